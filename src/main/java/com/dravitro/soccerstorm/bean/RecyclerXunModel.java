package com.dravitro.soccerstorm.bean;

import java.util.List;

/**
 * One date of a league's schedule with that date's matches.
 */
public class RecyclerXunModel {
    private String mDate;
    private List<AgainstBean.DataBean.ScduleBean> scdule;

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public List<AgainstBean.DataBean.ScduleBean> getScdule() {
        return scdule;
    }

    public void setScdule(List<AgainstBean.DataBean.ScduleBean> scdule) {
        this.scdule = scdule;
    }

    /**
     * Each model starts a new date, so its date title shows whenever it has a date.
     */
    public boolean getVisibleTitle() {
        // A null date hides the title. An empty string still shows an empty title.
        return mDate != null;
    }
}
