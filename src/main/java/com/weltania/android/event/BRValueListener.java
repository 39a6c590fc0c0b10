/*
 * Receives one value per event; BRUIChat passes a BRMessage for each line.
 */
package com.weltania.android.event;

public interface BRValueListener {
    void onValue(Object value);
}
