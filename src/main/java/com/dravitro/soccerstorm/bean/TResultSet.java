package com.dravitro.soccerstorm.bean;

/**
 * Result of a match-store request; errCode 0 is success.
 */
public class TResultSet {
    /**
     * Stays 0, which reads as success, unless the response sets it.
     */
    private int errCode;

    public int getErrCode() {
        return errCode;
    }
}
