package com.brinofen.b2c.api.util;

import android.os.CountDownTimer;

/**
 * Holds one shared countdown whose callbacks only write to the log.
 */
public class TimerUtil {
    private static TimerUtil instance;
    private static MyTime countdownTimer;

    private TimerUtil(){};
    public static TimerUtil getInstance(){
        if(instance == null){
            synchronized (TimerUtil.class){
                if(instance == null){
                    instance = new TimerUtil();
                    if(countdownTimer == null){
                        // 6 * 1000 gives a 6-second countdown with a tick about every 1000 ms.
                        countdownTimer = new MyTime(6 * 1000, 1000);
                    }
                }
            }
        }

        return instance;
    }

    public void setTimer(){
        countdownTimer.start();
    }

    public void stopTimer(){
        // Guards against a null timer, but it is always created together with the instance.
        if(countdownTimer != null){
            countdownTimer.cancel();
        }
    }

    static class MyTime extends CountDownTimer{

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 5,999 ms remaining logs as 5.
            LogUtil.writer("倒计时："+millisUntilFinished/1000);
        }

        @Override
        public void onFinish() {
            LogUtil.writer("计时结束，开始调wap收银台");

        }
    }
}
