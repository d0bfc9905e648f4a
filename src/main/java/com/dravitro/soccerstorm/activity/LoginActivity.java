/*
 * Logs a user in by phone number and SMS code. Tapping the code link checks for an 11-digit
 * number, then getCode signs the number with Md5, which also sets the time field sent beside it.
 * On an HTTP 200 reply, sendCode starts a one-minute countdown that keeps the link disabled. The
 * login button is enabled only while both fields are long enough, and tapping it also requires the
 * agreement box and an 11-digit number before Login posts phone and code. A code-0 reply marks the
 * app as logged in, stores the user data as JSON in MMKV under "userinfo", opens MainActivity and
 * closes this screen.
 */
package com.dravitro.soccerstorm.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.dravitro.soccerstorm.MainActivity;
import com.dravitro.soccerstorm.MyApplication;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.bean.CodeBean;
import com.dravitro.soccerstorm.bean.LoginBean;
import com.dravitro.soccerstorm.net.Apis;
import com.dravitro.soccerstorm.net.UploadService;
import com.dravitro.soccerstorm.utils.CountDownTimeUtil;
import com.dravitro.soccerstorm.utils.MTextWatherListener;
import com.dravitro.soccerstorm.utils.Md5Util;
import com.dravitro.soccerstorm.utils.SpannableBuilder;
import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvcode;
    private Button loginbutton;
    TextInputEditText telEditPhone,telEditCode;
    private CheckBox checkBox;
    private TextView tv_agreement,tv_yssm,tv_tittle1;
    private Retrofit retrofit;
    private UploadService uploadService;
    /**
     * Timestamp string set by Md5 and sent with the SMS request. It must come from the same call
     * that produced the signature, so Md5 has to run before the request is built.
     */
    private String time;
    /**
     * Kept so onDestroy can stop a running countdown.
     */
    private CountDownTimeUtil countDownTimeUtil;
    private MMKV kv;

    @Override
    public Object setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        kv = MMKV.defaultMMKV();
        loginbutton = findViewById(R.id.loginButton);
        telEditPhone = findViewById(R.id.telEdit);
        telEditCode = findViewById(R.id.telEdit1);
        mTvcode = findViewById(R.id.codeTv);
        tv_tittle1 = findViewById(R.id.tv_tittle1);
        tv_tittle1.setText("登录");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkBox = findViewById(R.id.checkBox);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_yssm = findViewById(R.id.tv_yssm);
        // Each watcher checks both fields, since either one can change last. With an 11-digit
        // phone, a 5-character code keeps the button disabled and a sixth character enables it.
        telEditPhone.addTextChangedListener(new MTextWatherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() >= 11 && telEditCode.getText().toString().length() > 5){
                    loginbutton.setSelected(true);
                    loginbutton.setEnabled(true);
                }else {
                    loginbutton.setSelected(false);
                    loginbutton.setEnabled(false);
                }
            }
        });
        telEditCode.addTextChangedListener(new MTextWatherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>5 && telEditPhone.getText().toString().length() >= 11){
                    loginbutton.setSelected(true);
                    loginbutton.setEnabled(true);
                }
                else {
                    loginbutton.setSelected(false);
                    loginbutton.setEnabled(false);
                }
            }
        });
        // Starts disabled; only the watchers above can enable it.
        loginbutton.setSelected(false);
        loginbutton.setEnabled(false);
    }

    @Override
    public void setListener() {
        mTvcode.setOnClickListener(this);
        loginbutton.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_yssm.setOnClickListener(this);
    }
    /**
     * Counts down one minute in one-second ticks. The view stays disabled and selected until
     * finish restores its text, background and clickability.
     */
    public void sendCode(TextView btn_getcode) {

        // 60s倒计时，期间按钮不可点击
        btn_getcode.setSelected(true);
        btn_getcode.setEnabled(false);
        countDownTimeUtil = new CountDownTimeUtil(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS, new CountDownTimeUtil.CountDownFinishListener() {
            @Override
            public void finish() {
                btn_getcode.setSelected(false);
                btn_getcode.setEnabled(true);
                btn_getcode.setText("获取验证码");
                btn_getcode.setBackgroundResource(R.drawable.login_verification_code_select);
            }

            @Override
            public void onTickTimeInt(int day, int hour, int minute, int second) {
                btn_getcode.setBackgroundResource(R.drawable.login_verification_code_select);
                // Shows the seconds left through the sms_is_sent format string.
                btn_getcode.setText(String.format(getResources().getString(R.string.sms_is_sent), second));
            }

            @Override
            public void onTickTimeString(String day, String hour, String minute, String second) {

            }
        }, false);
        countDownTimeUtil.start();
    }

    @Override
    public void initData() {
        // Builds the agreement line from two spans of 12dp text, the second in a different color;
        // clicking tv_agreement opens the agreement page.
        Spannable spannable = SpannableBuilder.create(LoginActivity.this)
                .append("已阅读并同意", R.dimen.dp_12, R.color.clo_313131)
                .append("《用户服务协议》", R.dimen.dp_12, R.color.clo_df3030)
                .build();
        tv_agreement.setText(spannable);
    }

    /**
     * Signs the phone number with chained upper-case MD5 hex. The round count comes from the last
     * two characters of the timestamp, which are seconds. For "37", (37 + 100) % 7 + 1 = 5 extra
     * rounds after the first hash, so six hashes in all. The extra rounds always range from 1 to
     * 7.
     */
    public String Md5( String phone){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyymmddhhmmss");
        // The time field is overwritten on every call, and getCode sends this exact value with the
        // signature.
        time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String substring = time.substring(time.length() - 2, time.length());
        Log.i("===========",substring);
        int num = (Integer.valueOf(substring) + 100) % 7 + 1;
        Log.i("===========",phone);
        String s = Md5Util.md5Hex(phone + "SALT_PLACEHOLDER_1").toUpperCase();
        for (int i=0;i<num;i++){
            s = Md5Util.md5Hex(s + "SALT_PLACEHOLDER_2").toUpperCase();
        }
        return s;
    }

    /**
     * Returns the lowercase hex MD5 of s's bytes in the platform default charset. Each byte is
     * masked with 0xFF so negative bytes print as two digits (for example -1 becomes "ff"), giving
     * 32 characters. Returns an empty string if MD5 is unavailable.
     */
    public String md5Hex(String s) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());
            byte mds[] = m.digest();
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < mds.length; i++) {
                hex.append(String.format("%02x", 0xFF & mds[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.codeTv:
                String s = telEditPhone.getText().toString();
                // The length check alone rejects the empty case: anything but exactly 11
                // characters gets the phone-number toast and no request.
                if (s.isEmpty() || s.length() != 11){
                    showToast("请输入正确的手机号");
                }else {
                    getCode(telEditPhone.getText().toString());
                }
                break;
            case R.id.loginButton:
                // The agreement box is checked first, then the phone length. The code field is not
                // checked here, because the button is only enabled with more than 5 code
                // characters.
                if (!checkBox.isChecked()){
                    showToast("请阅读协议并同意勾选后才可进行登录");
                    return;
                }else if (telEditPhone.getText().toString().isEmpty() || telEditPhone.getText().toString().length() != 11){
                    showToast("请输入正确的手机号");
                    return;
                }
                Login(telEditPhone.getText().toString(),telEditCode.getText().toString());
                break;
            case R.id.tv_agreement:
                // Both text links open WebViewActivity and differ only in the "type" extra: 2 for
                // tv_agreement, 1 for tv_yssm.
                Intent intent = new Intent(LoginActivity.this,WebViewActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.tv_yssm:
                Intent intent1 = new Intent(LoginActivity.this,WebViewActivity.class);
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;
        }
    }
    /**
     * The signature and time are computed before the request so they match. The Retrofit client
     * and service are rebuilt on each call and kept in fields.
     */
    public void getCode(String phone){
        String s = Md5(phone);
        retrofit = new Retrofit.Builder()
                .baseUrl(Apis.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        uploadService = retrofit.create(UploadService.class);
        Call<CodeBean> call = uploadService.getSmsCode("getUserMobileLoginYzm", phone, s, time);
        call.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                // Only the HTTP status is checked; the CodeBean body is not read, and any other
                // status shows nothing.
                if (response.code() == 200) {
                    showToast("短信下发成功");
                    sendCode(mTvcode);
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                showToast("网络请求失败");
            }
        });
    }
    /**
     * Posts phone and code with the "userMobileLogin" action on a fresh Retrofit client.
     */
    public void Login(String phone, String code){



        UploadService Service = new Retrofit.Builder()
                .baseUrl(Apis.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UploadService.class);

        Call<LoginBean> call  = Service.login("android","userMobileLogin", phone, code);
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // The progress dialog opens only once the reply has arrived, and every branch
                // below closes it.
                showProgressDialog();
                LoginBean body = response.body();
                // 非2xx响应时没有响应体
                if (body == null) {
                    dismissProgressDialog();
                    return;
                }

                // Code 0 means success. The login flag is set and the user data saved before
                // MainActivity starts, and finish removes this screen from the back stack.
                if (body.getCode() == 0){
                    showToast("登录成功");
                    Gson gson = new Gson();
                    Log.i("=======",gson.toJson(body));
                    LoginBean.DataBean data = body.getData();
                    MyApplication myApplication = (MyApplication)getApplication();
                    myApplication.setHasLogin(true);
                    kv.encode("userinfo",gson.toJson(data));
                    dismissProgressDialog();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // Any other code shows the server's message and leaves the user on this
                    // screen.
                    showToast(body.getMsg());
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                showToast("网络请求失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks don't update the view after the activity is gone.
        if (countDownTimeUtil != null) countDownTimeUtil.stopCountDown();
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
     * The loading hooks from BaseActivity stay empty; login uses showProgressDialog instead.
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
