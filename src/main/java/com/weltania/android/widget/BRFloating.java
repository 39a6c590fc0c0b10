/*
 * An ImageView used as a floating button; the icon goes straight to setImageDrawable and the
 * auto-hide choice is held in a field.
 */
package com.weltania.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 悬浮按钮
 */
public class BRFloating extends ImageView {
    private boolean autoHide;

    public BRFloating(Context context) {
        super(context);
    }

    public void setIcon(Drawable icon) {
        setImageDrawable(icon);
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }
}
