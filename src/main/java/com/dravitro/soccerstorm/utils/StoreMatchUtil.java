package com.dravitro.soccerstorm.utils;

import android.content.Context;

import com.dravitro.soccerstorm.bean.TResultSet;

/**
 * 收藏赛事提供的工具
 */
@SuppressWarnings("unused")
public class StoreMatchUtil {

    /**
     * Mode values for the storeMatch and cancleStoreMatch matchStoreMode parameter.
     */
    public static final int SCORE_LIVE_MODE = 0;//实时比分模式
    public static final int INFO_MATCH_MODE = 1;//赛事资讯模式
    public static final int SCORE_LIVE_ALL_MATCH_MODE = 10;//实时比分所有赛事模式

    private OnStoreMatchListener mListener;//收藏赛事监听器

    /**
     * 收藏赛事
     *
     * @param context        上下文
     * @param userToken      用户token
     * @param matchKey       赛事（比赛）key
     * @param matchStoreMode 收藏赛事的类型标识，可选值：{@link #SCORE_LIVE_MODE}、{@link #INFO_MATCH_MODE}、{@link
     *                       #SCORE_LIVE_ALL_MATCH_MODE}
     */
    public void storeMatch(final Context context, String userToken, String matchKey, int matchStoreMode) {
    }

    /**
     * 取消收藏赛事
     *
     * @param context   上下文
     * @param userToken 用户token
     * @param matchKey  赛事（比赛）key
     */
    public void cancleStoreMatch(Context context, String userToken, String matchKey, int matchStoreMode) {
    }

    /**
     * 收藏实时比分中的比赛
     *
     * @param context   上下文
     * @param userToken 用户token
     * @param matchKey  赛事（比赛）key
     */
    public void storeLiveMatch(Context context, String userToken, String matchKey) {
        // Only an empty token is rejected; a null token passes this check.
        if ("".equals(userToken)) {
            ToastManager.showShortToast(context, "请先登录后再试!");
            return;
        }

    }

    /**
     * 取消收藏实时比分中的比赛
     *
     * @param context   上下文
     * @param userToken 用户token
     * @param matchKey  赛事（比赛）key
     */
    public void cancelStoreLiveMatch(Context context, String userToken, String matchKey) {
        // Only an empty token is rejected; a null token passes this check.
        if ("".equals(userToken)) {
            ToastManager.showShortToast(context, "请先登录后再试!");
            return;
        }
    }

    private void onError(int code) {

    }

    /**
     * 网络请求成功后的的回调
     *
     * @param t 结果集
     */
    private void onSuccess(TResultSet t) {
        // A null result counts as a failure, and onFailed receives null.
        if (t != null) {
            // errCode 0 is the only success code.
            if (t.getErrCode() == 0) {
                // The listener is optional; without one the result is dropped.
                if (null != mListener) {
                    mListener.onSuccess(t);
                }
            } else {
                if (null != mListener) {
                    mListener.onFailed(t);
                }
            }
        } else {
            if (null != mListener) {
                mListener.onFailed(t);
            }
        }
    }

    public OnStoreMatchListener getOnStoreMatchListener() {
        return mListener;
    }

    public void setOnStoreMatchListener(OnStoreMatchListener listener) {
        this.mListener = listener;
    }

    /**
     * 实现此接口内方法，去执行某些操作
     */
    public interface OnStoreMatchListener {
        void onSuccess(TResultSet t);

        void onFailed(TResultSet t);
    }

}
