package com.dravitro.soccerstorm.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of DataFgrament's league sheet: an area header, or one league.
 */
public class Navigation extends SectionEntity<Navigation.NavigationItem> {

    /**
     * Header row: the area name goes in header, and t stays null.
     */
    public Navigation(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * League row: header stays null.
     */
    public Navigation(NavigationItem item) {
        super(item);
    }

    public static class NavigationItem {
        private String title;

        public NavigationItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
