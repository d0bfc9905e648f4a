/*
 * Holds a schedule response: a code and a list of dates, each date with its matches as time, host,
 * away and result strings.
 */
package com.dravitro.soccerstorm.bean;

import java.util.List;

public class AgainstBean {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One date with that date's matches.
     */
    public static class DataBean {
        private String date;
        private List<ScduleBean> scdule;

        public String getDate() {
            return date;
        }

        public List<ScduleBean> getScdule() {
            return scdule;
        }

        /**
         * Every match field is a string, so RecyclerXunAdapter shows the result exactly as
         * received.
         */
        public static class ScduleBean {
            private String time;
            private String host;
            private String away;
            private String result;

            public String getTime() {
                return time;
            }

            public String getHost() {
                return host;
            }

            public String getAway() {
                return away;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
