/*
 * Drives a TextView as a resend countdown. While the timer runs, the view is unclickable and shows
 * the remaining seconds in red before a fixed suffix. When the timer ends, the view gets its
 * prompt back and becomes clickable again. The caller passes the view, the total time and the tick
 * interval, then calls start().
 */
package com.cyrolia.travelagency.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * @ClassName: CountDownTimerUtils
 * @Description: 验证码发送按钮计时
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param mTextView          传递的参数Text View
     * @param millisInFuture     要启动的计时器，直到调用{@link #onFinish()}为止
     * @param countDownInterval  在{@link #onTick(long)}回调之间的间隔来接收通知
     */
    public CountDownTimerUtils(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Seconds are truncated, so 59999 ms shows as 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新发送");
        //将秒数部分设为红色

        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);

        // The red span covers as many leading characters as the number has digits: three from 100
        // seconds up, two from 10, otherwise one. For 59 it colors the first two characters.
        if (millisUntilFinished / 1000 >= 100) {
            spannableString.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (millisUntilFinished / 1000 >= 10) {
            spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
    }
}
