package com.dravitro.soccerstorm.net;

public class Apis {

    /**
     * Base URL that every UploadService path is resolved against; the system property
     * soccerstorm.baseurl points it elsewhere (the backend stand-in on this machine).
     */
    public static final String BASEURL = System.getProperty("soccerstorm.baseurl", "https://sports-api.example");//正式域名

    public static final String USER = "https://sports-api.example/hz/user.html";//用户协议
    public static final String YINSI = "https://sports-api.example/hz/yinsi.html";//隐私政策

}
