/*
 * Countdown for a resend button. While it runs, the TextView shows the remaining seconds and
 * cannot be clicked. When it finishes, the view shows the retry label and becomes clickable again.
 */
package com.gallalio.simple.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描    述: 倒计时
 */
public class PsimCountDownUtil extends CountDownTimer {

    TextView textView;

    public PsimCountDownUtil(long millisInFuture, long countDownInterval,TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView=textView;
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59400 ms shows "59秒".
        textView.setText(millisUntilFinished / 1000  + "秒");
    }
}
