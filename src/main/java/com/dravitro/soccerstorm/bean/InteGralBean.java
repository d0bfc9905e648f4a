/*
 * Holds a league's points table response, one DataBean per team row as MyIntegralAdapter shows it.
 */
package com.dravitro.soccerstorm.bean;

import java.util.List;

public class InteGralBean {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row of a league's points table.
     */
    public static class DataBean {
        /**
         * Shown in the row's first column, tv_number.
         */
        private int number;
        private String name;
        private int played;
        private int won;
        private int drawn;
        private int lost;
        /**
         * Goals are kept as text, not a number, and are displayed exactly as received.
         */
        private String goals;
        private int pts;

        public int getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public int getPlayed() {
            return played;
        }

        public int getWon() {
            return won;
        }

        public int getDrawn() {
            return drawn;
        }

        public int getLost() {
            return lost;
        }

        public String getGoals() {
            return goals;
        }

        public int getPts() {
            return pts;
        }
    }
}
