/*
 * Forwards screen-on, screen-off and unlock broadcasts to one listener. begin stores the listener
 * and registers a new receiver on the given context for those three actions. Every receiver reads
 * the shared listener field when a broadcast arrives, so calling begin again redirects all
 * receivers registered so far.
 */
package io.dcloud.chengmei.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、锁屏、解锁
 */
public class ScreenListenerUtils {
    private final Context context;
    private ScreenStateListener listener;

    public ScreenListenerUtils(Context context) {
        this.context = context;
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    /** 开始监听：注册广播接收器 */
    public void begin(ScreenStateListener listener) {
        // Set before registering, so a broadcast that arrives right after registration finds a
        // listener.
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new ScreenBroadcastReceiver(), filter);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only these three actions; anything else falls through unhandled.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {//开屏
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {//锁屏
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {//解锁
                listener.onUserPresent();
            }
        }
    }
}
