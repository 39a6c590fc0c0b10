/*
 * Base view that owns a floating button and places it on the hosting activity's content. The
 * constructor creates the button and wires its click to openPanel, showing the panel when one is
 * returned. setShowing removes the button from any parent. When showing, it adds the button again
 * at the subclass's default location, clamped inside the screen, using the gravity and margin set
 * beforehand.
 */
package com.weltania.android.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltania.android.utils.BRUtils;
import com.weltania.android.widget.BRFloating;

/** Holds a floating button shown over the activity; a click shows the panel openPanel gives. */
public abstract class BRUIBase extends View {
    private final BRFloating floating;
    private boolean longPress;
    private boolean touchable;
    private int gravity;
    private float margin;

    public BRUIBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        floating = createFloating(context);
        floating.setOnClickListener(v -> {
            BRUIPanel panel = openPanel();
            if (panel != null) {
                panel.show();
            }
        });
    }

    /**
     * Overridable factory, called from the base constructor, so an override runs before the
     * subclass's own fields are initialised.
     */
    protected BRFloating createFloating(Context context) {
        return new BRFloating(context);
    }

    protected abstract int[] getDefaultLocation();

    protected abstract BRUIPanel openPanel();

    public BRFloating getFloating() {
        return floating;
    }

    public void setLongPress(boolean longPress) {
        this.longPress = longPress;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 与屏幕边缘的距离, 单位dp
     */
    public void setMargin(float margin) {
        this.margin = margin;
    }

    /**
     * 显示或移除悬浮按钮, 显示在默认位置并保持在屏幕内
     */
    public synchronized void setShowing(boolean show) {
        // Removing the button first means repeated calls never add it twice.
        ViewGroup parent = (ViewGroup) floating.getParent();
        if (parent != null) {
            parent.removeView(floating);
        }
        // The view's context must be an Activity, because the button is attached through
        // addContentView.
        if (show) {
            int size = BRUtils.dp2px(48.0F);
            int edge = BRUtils.dp2px(margin);
            int[] location = getDefaultLocation();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, gravity);
            // Clamps x into the range from edge to width - size - edge. If dp2px gives size 96 and
            // edge 16, then on a 1080 px wide screen x=2000 becomes 968 and x=0 becomes 16.
            params.leftMargin = Math.max(edge, Math.min(location[0], BRUtils.getScreenWidth() - size - edge));
            params.topMargin = Math.max(edge, Math.min(location[1], BRUtils.getScreenHeight() - size - edge));
            ((Activity) getContext()).addContentView(floating, params);
        }
    }
}
