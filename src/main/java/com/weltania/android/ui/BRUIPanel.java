/*
 * Plain Dialog base for the panels that BRUIBase.openPanel returns, such as BRUIChat.
 */
package com.weltania.android.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * 悬浮按钮打开的面板
 */
public class BRUIPanel extends Dialog {
    public BRUIPanel(Context context) {
        super(context);
    }
}
