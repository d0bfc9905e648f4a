/*
 * Declares the backend calls as a Retrofit service; retrofit.create turns each method into an HTTP
 * POST resolved against Apis.BASEURL. All methods but getData send form-encoded fields, and some
 * add per-call headers. Several methods share the /api.jsp/ path and differ only in their headers
 * and fields. Because each path starts with a slash, Retrofit resolves it from the host root of
 * the base URL.
 */
package com.dravitro.soccerstorm.net;

import com.dravitro.soccerstorm.bean.AgainstBean;
import com.dravitro.soccerstorm.bean.CodeBean;
import com.dravitro.soccerstorm.bean.HomeDetailBean;
import com.dravitro.soccerstorm.bean.HomeNewListBean;
import com.dravitro.soccerstorm.bean.InteGralBean;
import com.dravitro.soccerstorm.bean.LeaguesBean;
import com.dravitro.soccerstorm.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface UploadService {

    /**
     * 获取首页资讯列表
     */
    @FormUrlEncoded
    @POST("/api.jsp/")
    Call<HomeNewListBean> getHomeList(@Header("x-pt") String x_pt, @Header("x-at") String x_at, @Field("pn") int pn,
                                      @Field("ps") int ps,
                                      @Field("type") int type
    );

    /**
     * 获取数据
     */
    @POST("/api/league.jsp/")
    Call<LeaguesBean> getData();

    /**
     * Posts the eid form field to /api/matchs.jsp/ with an x-pt header and parses the body as
     * AgainstBean.
     */
    @FormUrlEncoded
    @POST("/api/matchs.jsp/")
    Call<AgainstBean> getAgainst(@Header("x-pt") String x_pt, @Field("eid") int eid);


    /**
     * Same shape as getAgainst, sending the eid field with an x-pt header, but posts to
     * /api/points.jsp/ and parses the body as InteGralBean.
     */
    @FormUrlEncoded
    @POST("/api/points.jsp/")
    Call<InteGralBean> getPoints(@Header("x-pt") String x_pt, @Field("eid") int eid);


    /**
     * Uses the same /api.jsp/ path and headers as getHomeList, but sends a newsId field instead of
     * the paging fields.
     */
    @FormUrlEncoded
    @POST("/api.jsp/")
    Call<HomeDetailBean> getHomeDetail(@Header("x-pt") String x_pt, @Header("x-at") String x_at, @Field("newsId") int newsId);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/api.jsp/")
    Call<LoginBean> login(@Header("x-phoneType") String x_phoneType, @Field("mn") String mn,
                          @Field("mobile") String mobile,
                          @Field("yzm") String yzm);

    /**
     * 验证码
     */
    @FormUrlEncoded
    @POST("/api.jsp/")
    Call<CodeBean> getSmsCode(@Field("mn") String mn,
                              @Field("mobile") String mobile,
                              @Field("s") String s,
                              @Field("t") String t
    );

}
