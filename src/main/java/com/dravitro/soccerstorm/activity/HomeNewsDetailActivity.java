/*
 * Shows one news article. initView reads the news id from the launching intent, binds the header
 * views and starts getHomeDetail, which fetches the article over Retrofit and fills the title, the
 * author block and a WebView. The article body is HTML from the server. getHtmlData wraps it in a
 * page with viewport and CSS rules, and loadUrl loads that page. Once the page finishes, loadUrl
 * injects a script that sends image taps to a Java bridge and draws a poster frame for each video.
 * returnImageUrlsFromHtml and initWebView offer a second WebView setup that hands the article's
 * image URLs to a separate bridge.
 */
package com.dravitro.soccerstorm.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.dravitro.soccerstorm.MJavascriptInterface;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.bean.HomeDetailBean;
import com.dravitro.soccerstorm.net.Apis;
import com.dravitro.soccerstorm.net.UploadService;
import com.dravitro.soccerstorm.net.WebViewImageClickInterface;
import com.dravitro.soccerstorm.utils.MyWebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeNewsDetailActivity extends BaseActivity {
    private WebView webView;
    /**
     * News id read from the "newsid" extra; it is 0 when the extra is absent and is sent as-is in
     * the detail request.
     */
    private  int newid;
    private TextView tv_tittle,tv_date,tv_readNumber,tv_username,tv_tag;
    private ImageView img_back;
    CircleImageView img_user;
    /**
     * Detail from the last successful response; it stays null until then, or when the server sends
     * no data.
     */
    private HomeDetailBean.DataBean  data;


    @Override
    public Object setLayout() {
        return R.layout.activity_home_news_detail;
    }

    @Override
    public void initView() {
        // The wait dialog opened here is dismissed only in getHomeDetail's onResponse, so it stays
        // up until the server answers with some HTTP response.
        WaitDialog.show("正在加载中");
        newid = this.getIntent().getIntExtra("newsid",0);
        webView = findViewById(R.id.webview);
        tv_tittle = findViewById(R.id.tv_tittle);
        tv_readNumber = findViewById(R.id.tv_readNumber);
        img_back = findViewById(R.id.img_back);
        tv_date = findViewById(R.id.tv_date);
        tv_username = findViewById(R.id.tv_username);
        img_user = findViewById(R.id.img_user);
        tv_tag = findViewById(R.id.tv_tag);
        Log.i("=======我是详情====",new Gson().toJson(newid));
        // The request must start after every view is bound, because its callback writes into them.
        getHomeDetail();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Collects the src of each img tag in the given HTML, in document order. It returns null
     * rather than an empty array when nothing matches, so callers must accept null. A quoted value
     * runs up to its closing quote, and an unquoted value is cut at its first whitespace.
     */
    public static String[] returnImageUrlsFromHtml(String htmlCode) {

        List<String> imageSrcList = new ArrayList<String>();

        Pattern p = Pattern
                .compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>",
                        Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(htmlCode);

        while (m.find()) {
            String quote = m.group(1);
            // Unquoted example: for <img src=a.png alt=x> the greedy group 2 captures "a.png
            // alt=x", and splitting on whitespace keeps "a.png". For src="b.jpg", group 2 stops at
            // the quote and gives "b.jpg".
            String src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("\\s+")[0] : m.group(2);
            imageSrcList.add(src);
        }

        if (imageSrcList.size() == 0) {
            Log.e("imageSrcList", "资讯中未匹配到图片链接");
            return null;
        } else {
            return imageSrcList.toArray(new String[imageSrcList.size()]);
        }

    }
    /**
     * Wraps the fragment in a full HTML page. Its viewport fixes the scale to device width, and
     * its CSS stretches images and videos to 100% width, removes page margins and sets paragraph
     * and span text sizes.
     */
    private static String getHtmlData(String bodyHTML) {

        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{display: block; width:100%; height:auto;}video{ width:100%; height:auto;}" +
                "html, body {margin: 0px;padding: 0px;}p{color:#000000;font-size: 18px!important;word-break: break-word;}" +
                "" +
                "span{color: #666;font-size: 14px!important;}</style></head><body style:'height:auto; width:100%;'>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the HTML body into the given WebView. JavaScript and the ImageClickInterface bridge
     * are set up before loadDataWithBaseURL because a bridge added with addJavascriptInterface is
     * only visible to pages loaded after the call. Any WebViewClient set earlier on the view is
     * replaced.
     */
    public static void loadUrl(Context context,WebView view, String paramString){
        view.getSettings().setJavaScriptEnabled(true);
        view.addJavascriptInterface(new WebViewImageClickInterface(context), "ImageClickInterface");
        view.setWebViewClient(new WebViewClient() {
            // The script runs after every page finish. It sets each img's onclick to pass its src
            // to the bridge. For each video it seeks to 0.1 s, and the seeked event then draws
            // that frame onto a canvas of the video's size, sets it as the poster as a PNG data
            // URL and pauses the video.
            @Override
            public void onPageFinished(WebView view, String url) {
                // webview加载完成的时候注入图片点击和视频封面脚本
                view.loadUrl("javascript:" + "(function() { " +
                        // 遍历所有img节点
                        "var images = document.getElementsByTagName('img');"
                        // 添加遍历到的img节点的监听(供js调用)
                        + "for(var i = 0; i < images.length; i++) {" +
                        "   images[i].onclick = function() {" +
                        "       ImageClickInterface.onImageClick(this.src);" +
                        "   }" +
                        "}"+
                        "var videos = document.getElementsByTagName('video');" +
                        "for (var i = 0; i < videos.length; i++) {" +
                        "    var video = videos[i];" +
                        "    (function(i) {" +
                        "        video.currentTime = 0.1;" +

                        "        video.addEventListener('seeked', function() {" +
                        "            var canvas = document.createElement('canvas');" +
                        "            canvas.width = video.videoWidth;" +
                        "            canvas.height = video.videoHeight;" +

                        "            canvas.getContext('2d').drawImage(video, 0, 0, canvas.width, canvas.height);" +
                        "            var dataURL = canvas.toDataURL('image/png');" +
                                "            video.poster = dataURL;"+
                        "            video.pause();" +
                        "        });" +
                        "    })(i);" +
                        "}"+
                        "})()");
            }
        });
        // The wrapped page, not the raw body, is what gets loaded, with a null base URL and UTF-8
        // encoding.
        view.loadDataWithBaseURL(null, getHtmlData(paramString), "text/html", "UTF-8", null);
    }
    /**
     * Builds a fresh Retrofit client on each call and asks for the "getNewsDetailV2" action for
     * newid. Retrofit delivers both callbacks on the main thread, so they may touch views
     * directly.
     */
    public void getHomeDetail(){
        UploadService Service = new Retrofit.Builder()
                .baseUrl(Apis.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UploadService.class);
        Call<HomeDetailBean> call= Service.getHomeDetail("android","getNewsDetailV2",newid);
        call.enqueue(new Callback<HomeDetailBean>() {
            @Override
            public void onResponse(Call<HomeDetailBean> call, Response<HomeDetailBean> response) {
                WaitDialog.dismiss();
                // Retrofit gives a null body for non-2xx responses, so an error status leaves the
                // screen empty apart from the closed dialog.
                if (response.body() != null) {
                        Log.i("====我是===", new Gson().toJson(response.body()));
                        data = response.body().getData();

                        if (data != null) {
                        tv_tittle.setText(data.getTitle());
                            loadUrl(HomeNewsDetailActivity.this,webView,data.getContent());
                            // Two layouts. With an expert name, the avatar, name, date, read count
                            // and expert title each go to their own view. With an empty name, the
                            // avatar, name and date views are hidden, and tv_tag and tv_readNumber
                            // are reused to show the read count and the creation time.
                            if (!data.getExpertName().equals("")){
                                Glide.with(HomeNewsDetailActivity.this).load(data.getExpertIcon()).into(img_user);
                                tv_username.setText(data.getExpertName());
                                tv_date.setText(data.getCreateTime());
                                tv_readNumber.setText("阅读量: "+data.getReadNumber());
                                tv_tag.setText(data.getExpertTitle());
                            }else {
                                img_user.setVisibility(View.GONE);
                                tv_username.setVisibility(View.GONE);
                                tv_tag.setText("阅读量: "+data.getReadNumber());
                                tv_date.setVisibility(View.GONE);
                                tv_readNumber.setText(data.getCreateTime());
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeDetailBean> call, Throwable t) {
                Log.i("======失败====", t.toString());
                // A network or parsing failure shows an error tip, and the article stays blank.
                TipDialog.show("加载失败", WaitDialog.TYPE.ERROR);
            }
        });
    }
    /**
     * Configures the screen's WebView for content t and reloads it. Network images are blocked
     * while settings are applied and unblocked again near the end. The image URLs found in t, or
     * null if there are none, go to MJavascriptInterface under the name "imagelistener".
     * MyWebViewClient and a plain WebChromeClient handle navigation and browser callbacks.
     */
    public void initWebView(String t) {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);//支持js
        setting.setUseWideViewPort(true);//自适应屏幕
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);//缩放
        setting.setBuiltInZoomControls(true);//设置缩放按钮
        setting.setBlockNetworkImage(true); //把图片加载放在最后来加载渲染
        setting.setAllowFileAccess(true);
        setting.setSaveFormData(true);//保存表单数据
        setting.setGeolocationEnabled(true);//启用地理定位
        setting.setDomStorageEnabled(true);//启用DOM存储
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口

        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // 把内容中的图片链接提供给js交互接口
        String[] strings = returnImageUrlsFromHtml(t);
        webView.addJavascriptInterface(new MJavascriptInterface(this,strings), "imagelistener");
        webView.setWebViewClient(new MyWebViewClient());

        webView.setWebChromeClient(new WebChromeClient());

        // Mixed content mode exists only from Lollipop on; here it is set on API levels above it,
        // which lets https pages load http resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);//恢复加载网络图片
        webView.setBackgroundColor(Color.TRANSPARENT);//透明背景色

        // A software layer makes rendering of this view skip hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Reloads so the page is fetched again with the new settings and bridge, which take effect
        // only on a new load.
        webView.reload();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        System.out.println("aaa----2---->>>onSaveInstanceState ");
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }
    @Override
    public int setStatusBarColor() {
        return 0;
    }

    @Override
    public boolean userBlackStatusBar() {
        return false;
    }

    /**
     * The loading hooks from BaseActivity stay empty; this screen shows progress through
     * WaitDialog instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String str, int type) {

    }

    @Override
    public void hideLoading() {

    }
}
