/*
 * Shows the first-run agreement dialog over an activity. Tapping agree saves a boolean in the
 * "PersonData" preferences, starts MainActivity and finishes the host activity; tapping the
 * decline text ends the process. Two fixed character ranges of the agreement string are colored
 * red and made clickable. Each opens WebViewActivity with a different "type" extra.
 */
package com.dravitro.soccerstorm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravitro.soccerstorm.MainActivity;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.activity.WebViewActivity;

public class SplashDialog extends BaseDialog {

    private OnNextListener listener;
    private Activity activity;

    public SplashDialog(Activity context) {
        super(context);
        // Held separately from mContext so the agree button can finish this activity after
        // starting the next one.
        activity = context;
    }

    @Override
    public int getLayoutId() {
        // Called from onCreate before the content view is set, so the window background is cleared
        // here too.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return R.layout.dialog_splash_secret;
    }

    public void setOnNextListener(OnNextListener listener) {
        this.listener = listener;
    }

    /**
     * Callback shape for a listener stored through setOnNextListener.
     */
    interface OnNextListener {
        void next();

        void cancel();
    }

    @Override
    protected void initView(View mView) {

        TextView content = mView.findViewById(R.id.tv_text);
        TextView notAgree = mView.findViewById(R.id.tv_not_agree);
        Button agree = mView.findViewById(R.id.btn_agree);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag synchronously, so it is stored before the next activity
                // starts.
                SharedPreferences mPreferences = getContext().getSharedPreferences("PersonData", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = mPreferences.edit();
                edit.putBoolean("name", true);
                edit.commit();
                Intent intent = new Intent(getContext(), MainActivity.class);
                activity.startActivity(intent);
                // Finishing the host removes it from the back stack, so Back cannot return to this
                // screen.
                activity.finish();
            }
        });

        notAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process instead of only dismissing the dialog.
                System.exit(0);
            }
        });

        String text = getContext().getString(R.string.text_agreement_content);
        //构建SpannableStringBuilder
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        //设置字体前景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // A span object attached a second time is moved rather than copied, so each red range
        // needs its own instance. Offsets are start-inclusive and end-exclusive, so 35 to 40
        // covers five characters.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 35, 40, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(foregroundColorSpan, 42, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Link for the first range; it sends type 2 to WebViewActivity.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到协议页面
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default underline, so only the red color marks the link.
                ds.setUnderlineText(false);
            }
        };
        // Link for the second range; it sends type 1.
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到协议页面
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Without LinkMovementMethod, taps never reach the ClickableSpan handlers.
        content.setMovementMethod(LinkMovementMethod.getInstance()); // 使点击生效

        // Both ranges must lie inside the string's length, or setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(clickableSpan, 35, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置可点击
        spannable.setSpan(clickable, 42, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置可点击
        content.setText(spannable);
    }

}
