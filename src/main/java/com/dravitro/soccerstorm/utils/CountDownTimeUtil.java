package com.dravitro.soccerstorm.utils;

import android.os.CountDownTimer;

/**
 * 倒计时工具类
 */

@SuppressWarnings("CanBeFinal")
public class CountDownTimeUtil extends CountDownTimer {

    private CountDownFinishListener finishListener;

    private boolean isString;

    public CountDownTimeUtil(long millisInFuture, long countDownInterval, CountDownFinishListener finishListener, boolean isString) {
        super(millisInFuture, countDownInterval);
        this.finishListener = finishListener;
        this.isString = isString;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Splits the remaining milliseconds into units, e.g. 90061000 ms gives 1 day, 1 hour, 1
        // minute, 1 second.
        int day = (int) (millisUntilFinished / 86400000L);
        int hour = (int) (millisUntilFinished % 86400000L / 3600000L);
        int minute = (int) (millisUntilFinished % 3600000L / 60000L);
        int second = (int) (millisUntilFinished % 60000L / 1000L);
        // Zero-pads each value to two digits; days of 100 or more keep all their digits.
        String dayString = day < 10 ? "0" + day : "" + day;
        String hourString = hour < 10 ? "0" + hour : "" + hour;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        String secondString = second < 10 ? "0" + second : "" + second;
        // isString picks which single callback fires each tick: strings or ints.
        if (isString) {
            finishListener.onTickTimeString(dayString, hourString, minuteString, secondString);
        } else
            finishListener.onTickTimeInt(day, hour, minute, second);
    }

    @Override
    public void onFinish() {
        finishListener.finish();
    }

    public void stopCountDown() {
        cancel();
    }


    public interface CountDownFinishListener {
        void finish();

        void onTickTimeString(String day, String hour, String minute, String second);

        void onTickTimeInt(int day, int hour, int minute, int second);
    }
}
