/*
 * Holds the login response: code and msg for the outcome, and under data the user's name and icon
 * address.
 */
package com.dravitro.soccerstorm.bean;

public class LoginBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String iconAddr;
        private String mobile;

        public String getUserName() {
            return userName;
        }

        public String getIconAddr() {
            return iconAddr;
        }
    }
}
