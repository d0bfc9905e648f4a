/*
 * Holds one news article's response under data: title, content, the expert's name, icon and title,
 * the creation time and the read count.
 */
package com.dravitro.soccerstorm.bean;

public class HomeDetailBean {
    /**
     * code and msg have no getters, so outside code can read only data.
     */
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String expertName;
        private String expertIcon;
        private String expertTitle;
        private String createTime;
        private int readNumber;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getExpertName() {
            return expertName;
        }

        public String getExpertIcon() {
            return expertIcon;
        }

        public String getExpertTitle() {
            return expertTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadNumber() {
            return readNumber;
        }
    }
}
