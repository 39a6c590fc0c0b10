/*
 * Runs a single floating customer-service button that can open a chat panel. openChat creates the
 * panel only under several conditions, and the button shows only while a panel exists. Each value
 * received through onValue starts a blinking alpha animation on the button. openPanel stops the
 * blinking and hands the panel to the base class, and dismissChat tears the panel down.
 */
package com.weltania.android.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.weltania.android.R;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.BRContextHolder;
import com.weltania.android.core.BRCoreManager;
import com.weltania.android.data.BRMessage;
import com.weltania.android.event.BRValueListener;
import com.weltania.android.utils.BRUtils;
import com.weltania.android.widget.BRFloating;

public class BRUISocket extends BRUIBase implements BRValueListener {
    private BRUIChat chatPanel;
    /**
     * Built eagerly at class load from the context in BRContextHolder.
     */
    private static BRUISocket instance = new BRUISocket();
    /**
     * Field initialisers run after the BRUIBase constructor, so this animates the floating view
     * that getFloating returns at that point.
     */
    private final ObjectAnimator pulseAnimator = createPulseAnimator();

    @Override
    public void onValue(Object value) {
        // The value must be a BRMessage; any other type throws ClassCastException.
        startPulse((BRMessage) value);
    }

    public static BRUISocket getInstance() {
        return instance;
    }

    private BRUISocket() {
        this(BRContextHolder.getContext());
    }

    public BRUISocket(Context context) {
        this(context, null);
    }

    public BRUISocket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BRUISocket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touch and long-press are turned off, and gravity 0 and margin 1.0 are passed to the base
        // class.
        setLongPress(false);
        setTouchable(false);
        setGravity(0);
        setMargin(1.0f);
    }


    private ObjectAnimator createPulseAnimator() {
        // Fades from 0 to 1 in 500 ms, then back again, and repeats without end (one full blink
        // per second) until openPanel cancels it.
        ObjectAnimator anim = ObjectAnimator.ofFloat(getFloating(), "alpha", 0.0F, 1.0F);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setDuration(500);
        return anim;
    }


    @Override
    public synchronized void setShowing(boolean show) {
        // Passing true while no chat panel exists still hides the button.
        super.setShowing(show && BRUtils.isNotEmpty(chatPanel));
    }

    @Override
    protected BRFloating createFloating(Context context) {
        BRFloating button = super.createFloating(context);
        button.setIcon(context.getDrawable(R.drawable.weltania_customer_service));
        button.setAutoHide(false);
        return button;
    }

    @Override
    protected int[] getDefaultLocation() {
        // The x position keeps a 48dp button's width inside the screen: if dp2px(48) gives 144 on
        // a 1080px-wide screen, x is 936; y is the full screen height.
        int maxX = BRUtils.getScreenWidth() - BRUtils.dp2px(48.0F);
        return new int[]{
                maxX,
                BRUtils.getScreenHeight()
        };
    }


    /**
     * 销毁cs面板
     */
    public void dismissChat() {
        if (BRUtils.isNotEmpty(chatPanel)) {
            // The panel is released before it is dismissed, then cleared so that openChat can
            // build a new one.
            chatPanel.release();
            chatPanel.dismiss();
            chatPanel = null;
        }
    }

    /**
     * 创建cs面板
     */
    public void openChat(WeltaNiaRole user) {
        // Requires SDK init, chat enabled, no existing panel and a non-empty user; otherwise it
        // does nothing, so repeat calls never replace a live panel.
        if (BRUtils.isInitialized() && BRCoreManager.getInstance().isChatEnabled() && BRUtils.isEmpty(chatPanel) && BRUtils.isNotEmpty(user)) {
            chatPanel = new BRUIChat(user, this);
        }
    }

    /**
     * 提示点击
     */
    public void startPulse(BRMessage message) {
        pulseAnimator.start();
    }


    /**
     * 显示CS客户端
     */
    @Override
    protected BRUIPanel openPanel() {
        // Stops the blink and restores full opacity before returning the panel, which is null if
        // openChat never created one.
        pulseAnimator.cancel();
        getFloating().setAlpha(1.0F);
        return chatPanel;
    }
}
