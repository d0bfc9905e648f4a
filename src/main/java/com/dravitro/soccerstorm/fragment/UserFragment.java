/*
 * Builds the profile screen and switches it between a logged-in and a logged-out look. initData
 * reads the "userinfo" string from the default MMKV store, parses it with Gson into a
 * LoginBean.DataBean, fills the avatar, name and close-account rows, and sets isLogin. It runs
 * when the view is created and again on every resume, so a login or logout done in another
 * activity shows on return. The header and logout rows read isLogin to choose between opening
 * LoginActivity and asking to log out, and logout empties the stored string so the next initData
 * takes the logged-out branch.
 */
package com.dravitro.soccerstorm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.dravitro.soccerstorm.MyApplication;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.activity.CloseAccountActivity;
import com.dravitro.soccerstorm.activity.LoginActivity;
import com.dravitro.soccerstorm.activity.WebViewActivity;
import com.dravitro.soccerstorm.bean.LoginBean;
import com.tencent.mmkv.MMKV;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment extends BaseFragment implements View.OnClickListener {


    public int tag;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    private RelativeLayout rl_back;//退出登录

    private TextView tv_text;//提示文字
    CircleImageView imguser;//用户头像
    private TextView tv_name;//用户姓名
    LinearLayout rl_login;//用户信息
    private RelativeLayout rl_update;//APP版本更新
    private TextView tv_left4;//退出登录/立即登录文字
    private RelativeLayout rl_zxaccount;//注销帐号
    View mViewLine;//横线
    private RelativeLayout rl_user;//服务协议

    private RelativeLayout rl_yinsi;//隐私协议
    LinearLayout lin_mz;
    private MMKV kv;
    /**
     * Recomputed by initData from storage on each call; the tap handlers read the value from the
     * last initData, not the store at tap time.
     */
    private boolean isLogin = false;     //是否登录
    private String userinfo;//用户信息
    @Override
    protected void initView(View view, Bundle saveInstanceState) {
        // Assigned first because initData, called at the end of this method, reads from kv.
        kv = MMKV.defaultMMKV();
        rl_login = view.findViewById(R.id.rl_login);
        imguser = view.findViewById(R.id.img_user);
        tv_name = view.findViewById(R.id.tv_name);
        tv_text = view.findViewById(R.id.tv_text);
        tv_left4 = view.findViewById(R.id.tv_left4);
        rl_back = view.findViewById(R.id.rl_back);
        rl_zxaccount = view.findViewById(R.id.rl_zxaccount);
        lin_mz = view.findViewById(R.id.lin_mz);
        rl_update = view.findViewById(R.id.rl_update);
        mViewLine = view.findViewById(R.id.view_line);
        rl_user = view.findViewById(R.id.rl_user);
        rl_yinsi = view.findViewById(R.id.rl_yinsi);
        lin_mz.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_user.setOnClickListener(this);
        rl_yinsi.setOnClickListener(this);
        rl_login.setOnClickListener(new View.OnClickListener() {//未登录点击进入登录页面
            @Override
            public void onClick(View view) {
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

        });
        rl_back.setOnClickListener(new View.OnClickListener() {//退出登录的点击事件
            @Override
            public void onClick(View view) {
                if (!isLogin) {//没登录就去登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {//登录了就去退出
                    MessageDialog.build()
                            .setTitle("确定要退出登录吗")
                            .setOkButton("确定", new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog dialog, View v) {
                                    isLogin = false;
                                    // Stores an empty string rather than removing the key;
                                    // initData treats null and empty alike, so its next run shows
                                    // the logged-out look.
                                    kv.encode("userinfo", "");
                                    ((MyApplication) getActivity().getApplication()).setHasLogin(false);//登录状态
                                    // This handler does not reset the views; when this fragment
                                    // resumes, onResume calls initData, which finds the empty
                                    // string and calls ClearUser.
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    return false;
                                }
                            })
                            .setCancelButton("取消")
                            .setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    return false;
                                }
                            })
                            .show();
                }
            }
        });
        rl_zxaccount.setOnClickListener(new View.OnClickListener() {//注销账号
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CloseAccountActivity.class);
                startActivity(intent);
            }
        });
        initData(); //获取登录信息


    }

    @Override
    public void onResume() {
        super.onResume();
        initData();

    }

    public void initData() {
        // decodeString gives null when the key was never written, and the check below handles that
        // the same as an empty string.
        userinfo = kv.decodeString("userinfo");//登录成功的登录信息
        if (userinfo != null && !userinfo.equals("")) {//用户登录后 显示用户信息和注销入口  否则相反
            isLogin = true;
            tv_left4.setText("退出登录");
            rl_zxaccount.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            LoginBean.DataBean logininfo = new Gson().fromJson(userinfo, LoginBean.DataBean.class);
            if (logininfo != null) {

                // When the icon address is null or empty no load is made, and the image view keeps
                // what it last showed, such as the gray placeholder from ClearUser.
                if (logininfo.getIconAddr() != null && !logininfo.getIconAddr().equals("")) {
                    Glide.with(getActivity())
                            .load(logininfo.getIconAddr())
                            .into(imguser);
                }
                tv_name.setText(logininfo.getUserName());
                tv_text.setVisibility(View.GONE);
            }
        } else {
            isLogin = false;
            // ClearUser undoes every view change the logged-in branch makes, so switching back and
            // forth leaves no stale name, hint or close-account row.
            ClearUser();
        }
    }

    public void setTag(int i) {
        tag = i;
    }

    /**
     * Uses getActivity for Glide, so it must run while the fragment is attached, as it does from
     * initData in initView and onResume.
     */
    public void ClearUser() {
        Glide.with(getActivity())
                .load(R.mipmap.img_usergray)
                .into(imguser);
        tv_name.setText("立即登录");
        tv_text.setVisibility(View.VISIBLE);
        tv_left4.setText("立即登录");
        rl_zxaccount.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.lin_mz:
                if (checkLogin()) {
                    // toJson on a String wraps it as a JSON string literal, so a stored {"a":1} is
                    // logged as "{\"a\":1}".
                    Log.i("====我登录了吗====", new Gson().toJson(userinfo));
                } else {
                    Log.i("====我登录了吗====", "你没有登录");
                }
                break;
            case R.id.rl_update:

                // No version check is made; every tap shows the same message.
                Toast.makeText(getActivity(), "您已经是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_user:

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // WebViewActivity is told which page to open by the type extra: 2 from rl_user
                // here, 1 from rl_yinsi below.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rl_yinsi:

                Intent intentyins = new Intent(getActivity(), WebViewActivity.class);
                intentyins.putExtra("type", 1);
                startActivity(intentyins);
                break;


        }
    }


}
