/*
 * Runs a countdown on Android's CountDownTimer and, on each tick, splits the remaining
 * milliseconds into days, hours, minutes and seconds for a listener. The isString flag fixed at
 * construction picks whether the listener gets zero-padded strings or plain ints. The inherited
 * start() begins the countdown, and stopCountDown cancels it.
 */
package com.dravitro.soccerstorm.utils;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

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
        // Each unit is the remainder under the next larger unit, divided by its own size. For
        // example, 90061000 ms is 1 day, 1 hour, 1 minute and 1 second.
        int day = (int) (millisUntilFinished / DateUtils.DAY_IN_MILLIS);
        int hour = (int) (millisUntilFinished % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS);
        int minute = (int) (millisUntilFinished % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS);
        int second = (int) (millisUntilFinished % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS);
        // Values under 10 get a leading zero, so 7 becomes "07". A day count of 100 or more keeps
        // all of its digits.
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

    /**
     * Cancelling stops further ticks, and CountDownTimer does not call onFinish after cancel, so
     * finish() is not reported.
     */
    public void stopCountDown() {
        cancel();
    }


    public interface CountDownFinishListener {
        void finish();

        void onTickTimeString(String day, String hour, String minute, String second);

        void onTickTimeInt(int day, int hour, int minute, int second);
    }
}
