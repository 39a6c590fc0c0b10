/*
 * Keeps an in-process registry of receivers and their filters, and delivers each broadcast to the
 * receivers whose filter matches the intent's action. Delivery is posted to the main looper, so
 * onReceive runs on the main thread even when sendBroadcast is called from a background thread, as
 * DexLoader does. init must run first, because its application context is what every receiver
 * gets.
 */
package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/** In-process broadcasts between GameSDK and its core, delivered on the main thread. */
public final class LightBroadcastManager {
    private static final LightBroadcastManager instance = new LightBroadcastManager();
    /**
     * Insertion order means matching receivers are called in the order they registered;
     * registering the same receiver again replaces its filter.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static LightBroadcastManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    /**
     * 发送广播, 在主线程分发给匹配的接收者
     */
    public void sendBroadcast(final Intent intent) {
        handler.post(() -> {
            // Iterating over a copy lets a receiver register others during delivery without a
            // ConcurrentModificationException.
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : new LinkedHashMap<>(receivers).entrySet()) {
                if (entry.getValue().matchAction(intent.getAction())) {
                    entry.getKey().onReceive(context, intent);
                }
            }
        });
    }
}
