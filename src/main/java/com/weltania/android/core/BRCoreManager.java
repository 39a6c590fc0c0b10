/*
 * Singleton that records whether the channel reported init success, and reads the chat address
 * from GameSDK meta-data.
 */
package com.weltania.android.core;

import com.c3733.sdk.GameSDK;
import com.weltania.android.utils.BRUtils;

/**
 * 平台的初始化状态与客服配置
 */
public final class BRCoreManager {
    /** meta-data: 客服聊天地址, host:port */
    public static final String CHAT_ADDRESS = "weltania.chat.address";
    private static final BRCoreManager instance = new BRCoreManager();
    private boolean initialized;

    public static BRCoreManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * 客服聊天地址, 未配置时为null
     */
    public String getChatAddress() {
        // Read on every call rather than cached, so it reflects whatever MetaData is stored at
        // that moment.
        return GameSDK.defaultSDK().getMetaData().getString(CHAT_ADDRESS);
    }

    public boolean isChatEnabled() {
        // Chat counts as enabled whenever the address is non-empty; the host:port form is not
        // checked here.
        return BRUtils.isNotEmpty(getChatAddress());
    }
}
