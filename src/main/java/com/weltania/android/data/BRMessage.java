/*
 * Immutable chat line that BRUIChat passes to its value listener, one per line received.
 */
package com.weltania.android.data;

/**
 * 客服消息
 */
public class BRMessage {
    public final String content;

    public BRMessage(String content) {
        this.content = content;
    }
}
