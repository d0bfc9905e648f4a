/*
 * Contract each screen implements: layout, view setup, data loading, listener wiring, status bar
 * color and EventBus use.
 */
package com.dravitro.soccerstorm.activity;

public interface IActivity {

    /**
     * 是否使用EventBus
     */
    boolean useEventBus();

    /**
     * 布局layout
     */
    Object setLayout();

    /**
     * 初始化View
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化监听
     */
    void setListener();

    /**
     * 设置状态栏颜色
     */
    int setStatusBarColor();

    boolean userBlackStatusBar();

}
