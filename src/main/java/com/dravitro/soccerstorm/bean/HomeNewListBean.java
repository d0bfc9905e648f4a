/*
 * Holds the home feed response, with banner images and news rows under data.
 */
package com.dravitro.soccerstorm.bean;

import java.util.List;

public class HomeNewListBean {
    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerListBean> bannerList;
        private List<NewsListBean> newsList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        /**
         * Each banner carries only its image address.
         */
        public static class BannerListBean {
            private String bannerImg;

            public String getBannerImg() {
                return bannerImg;
            }
        }

        public static class NewsListBean {
            /**
             * This is the value HomeNewsAdapter passes as "newsid" to open the article's detail
             * screen.
             */
            private int id;
            private String title;
            private String createTime;
            private int readNumber;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getReadNumber() {
                return readNumber;
            }
        }
    }
}
