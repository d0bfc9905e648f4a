package com.dravitro.soccerstorm.bean;

/**
 * Answer to the SMS code request; LoginActivity only looks at the HTTP status.
 */
public class CodeBean {
    private int code;
    private String msg;
}
