/*
 * Robolectric tests of GameSDK's calls through to the SdkCore it loads. init fails without
 * RECORD_AUDIO, and it saves a configured update jar into DexLoader's libs directory before
 * reporting. A login made while init is still running is held until init ends, whereas pay made
 * before init fails at once. exit without a core finishes the activity, while with a core it asks
 * through a dialog. Each test checks the ordered strings that recorded listeners add to events.
 */
package com.c3733.sdk;

import static android.content.DialogInterface.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;

import com.c3733.sdk.core.SdkCore;
import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.*;
import com.c3733.sdk.params.*;
import com.c3733.sdk.utils.DexLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.*;
import java.nio.file.Files;

public class GameSDKTest extends SdkTestCase {
    private GameSDK sdk;

    /**
     * idle runs the main-looper tasks that init posted, so their listener calls are in events
     * before the next step.
     */
    private void init() {
        sdk = GameSDK.defaultSDK();
        sdk.init(activity, record(OnInitListener.class));
        idle();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, and drains the main looper each round
     * for work done on other threads. On timeout it returns quietly and leaves the next assertion
     * to fail.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void initNeedsRecordAudioThenLoadsCoreAndRepeatReportsSuccess() {
        // INTERNET alone is not enough: this init must report the missing-permission message and
        // leave coreApi null.
        setPermissions("android.permission.INTERNET");
        init();
        assertNull(sdk.coreApi);
        // setPermissions replaces the whole list, so this init sees only RECORD_AUDIO and loads
        // the core.
        setPermissions("android.permission.RECORD_AUDIO");
        init();
        assertTrue(sdk.coreApi instanceof SdkCore);
        // Running init again on a loaded core still reports initSuccess.
        init();
        assertEquals(asList("initFailure:请在AndroidManifest.xml中配置android.permission.RECORD_AUDIO权限", "initSuccess", "initSuccess"), events);
    }

    @Test
    public void updateIsFetchedBeforeCoreLoads() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the update URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] jar = "new core".getBytes();
        // Fixed bytes are served so the saved file can be compared byte for byte.
        server.createContext("/update.jar", exchange -> {
            exchange.sendResponseHeaders(200, jar.length);
            exchange.getResponseBody().write(jar);
            exchange.close();
        });
        server.start();
        try {
            setMetaData(MetaData.UPDATE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/update.jar");
            init();
            awaitEvents(1);
        } finally {
            // Stopping in finally frees the port even when init or the wait throws.
            server.stop(0);
        }
        assertEquals(asList("initSuccess"), events);
        assertArrayEquals(jar, Files.readAllBytes(new File(DexLoader.getLibsDir(activity), "update.jar").toPath()));
    }

    @Test
    public void loginIsAnsweredByCoreAndQueuedUntilInitEnds() throws Exception {
        // The socket is bound but never accepts, so the update request gets no answer and init is
        // still running when login is called. Leaving the try block closes the socket and lets
        // init finish.
        try (ServerSocket silent = new ServerSocket(0)) {
            setMetaData(MetaData.UPDATE_URL, "http://127.0.0.1:" + silent.getLocalPort() + "/update.jar");
            init();
            sdk.login(activity, record(OnLoginListener.class));
            assertTrue(events.isEmpty());
        }
        awaitEvents(2);
        // first is read only after both events arrived, from the session that the held login got.
        // The second login must produce a new mem_id.
        String first = SdkCore.last.session.mem_id;
        sdk.login(activity, record(OnLoginListener.class));
        assertEquals(asList("initSuccess", "loginSuccess:" + first, "loginSuccess:" + SdkCore.last.session.mem_id), events);
        assertNotEquals(first, SdkCore.last.session.mem_id);
    }

    @Test
    public void logoutReachesNotifyListener() {
        init();
        sdk.registerOnLogoutNotifyListener(record(OnLogoutNotifyListener.class));
        sdk.logout();
        // The logout notice is delivered through the main looper, so it appears only after idle.
        idle();
        assertEquals(asList("initSuccess", "onLogout"), events);
    }

    @Test
    public void payBeforeInitFailsAndCoreAnswersUnpaid() {
        // This uses a fresh default instance before any init, and pay fails at once with the
        // not-initialized message.
        GameSDK.defaultSDK().pay(activity, "role", 6.0, "s1", "gem", "", "", record(OnPaymentListener.class));
        init();
        // After init the core answers with the unpaid message because SdkCore.paid is left false.
        sdk.pay(activity, new PayParams("role", 6.0, "s1", "gem", "", ""), record(OnPaymentListener.class));
        assertEquals(asList("payError:SDK尚未初始化完成", "initSuccess", "payError:未支付"), events);
    }

    @Test
    public void exitWithoutCoreFinishesAndWithCoreAsks() {
        // With no core loaded, exit finishes the activity itself and still calls onExit.
        GameSDK.defaultSDK().exit(activity, record(OnExitListener.class));
        assertTrue(activity.isFinishing());
        // A new activity replaces the finishing one so the dialogs below attach to a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init();
        sdk.exit(activity, record(OnExitListener.class));
        // The negative button gives onBackGame and the positive gives onExit; the last assert
        // shows the core path leaves finishing to the game.
        clickDialog(BUTTON_NEGATIVE);
        sdk.exit(activity, record(OnExitListener.class));
        clickDialog(BUTTON_POSITIVE);
        assertEquals(asList("onExit", "initSuccess", "onBackGame", "onExit"), events);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void submitRoleInfoAndExtendReachCore() {
        init();
        RoleInfo role = new RoleInfo("r1", "hero", "s1", "server 1", 10, 1700000000L);
        sdk.submitRoleInfo(role);
        // assertSame proves the same RoleInfo object reaches the core unaltered.
        assertSame(role, SdkCore.last.role);
        // A null role is refused with a toast instead of being passed on.
        sdk.submitRoleInfo(null);
        assertEquals("游戏角色信息不能为空", ShadowToast.getTextOfLatestToast());
        // extend returns the core's result, which here is the action followed by its arguments in
        // list form.
        assertEquals("gift[7, gold]", sdk.extend("gift", 7, "gold"));
    }
}
