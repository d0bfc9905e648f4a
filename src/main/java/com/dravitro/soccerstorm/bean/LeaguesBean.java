/*
 * Holds the leagues response: areas, each with its leagues given by id and name. The names become
 * page titles in MyFragmentItemAdapter.
 */
package com.dravitro.soccerstorm.bean;

import java.util.List;

public class LeaguesBean {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One area with its leagues.
     */
    public static class DataBean {
        private String area;
        private List<LeagueBean> league;

        public String getArea() {
            return area;
        }

        public List<LeagueBean> getLeague() {
            return league;
        }

        public static class LeagueBean {
            /**
             * An Integer rather than an int, so the id can be null.
             */
            private Integer id;
            private String name;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
