/*
 * One-method listener that takes no arguments, so no remaining time is passed.
 */
package com.gallalio.simple.interfaces;

/**
 * 倒计时结束回调
 */
public interface OnPsimCountDownTimerListener {
    void onFinish();
}
