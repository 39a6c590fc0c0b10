/*
 * Robolectric tests of WeltaNiaApi against the SdkCore stub. They cover init failure then success,
 * login returning the core's mem_id, role and payment fields converted for the core, and logout
 * returning through a broadcast. They also cover exit dialog answers, lifecycle and floating calls
 * logged under the WELTANIA tag, and a floating chat button that appears and connects only once a
 * chat address and a role exist. Results are read from events, the latest toast, SdkCore.last and
 * the log.
 */
package com.weltania.android.core;

import static android.content.DialogInterface.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.c3733.sdk.SdkTestCase;
import com.c3733.sdk.core.SdkCore;
import com.c3733.sdk.params.RoleInfo;
import com.weltania.android.bean.*;
import com.weltania.android.event.WeltaNiaListener;
import com.weltania.android.ui.BRUISocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.time.Duration;

public class WeltaNiaApiTest extends SdkTestCase {
    private final WeltaNiaApi api = WeltaNiaApi.getInstance();

    private void init() {
        api.init(activity, record(WeltaNiaListener.class));
        idle();
    }

    /**
     * Matches by prefix against every WELTANIA log line of the test so far.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("WELTANIA").stream().anyMatch(item -> item.msg.startsWith(start));
    }

    @Test
    public void initReportsFailureWithToastThenSuccess() {
        // No argument means no requested permissions, so the first init fails. The assert shows
        // the failure text equals the latest toast.
        setPermissions();
        init();
        setPermissions("android.permission.RECORD_AUDIO");
        init();
        assertEquals(asList("onInitFailure:" + ShadowToast.getTextOfLatestToast(), "onInitSuccess"), events);
    }

    @Test
    public void loginGivesCoreMemId() {
        init();
        api.onLogin();
        assertEquals(asList("onInitSuccess", "onLoginSuccess:" + SdkCore.last.session.mem_id), events);
    }

    @Test
    public void roleReachesCoreInChannelOrder() {
        init();
        // Strings are converted for the core. "12" becomes 12L, the unparsable "x" becomes 0L, and
        // the unset server name becomes empty text.
        api.onUpRole(new WeltaNiaRole().setRoleId("r1").setRoleName("hero").setServerId("s1").setRoleLevel("12").setCreateTime("x"));
        RoleInfo role = SdkCore.last.role;
        assertEquals(asList("r1", "hero", "s1", "", 12L, 0L), asList(role.roleId, role.roleName, role.serverId, role.serverName, role.level, role.createTime));
        assertEquals(asList("onInitSuccess", "onUpRoleSuccess"), events);
    }

    @Test
    public void paymentInCentsIsUnpaid() {
        init();
        // The price text 600 reaches the core as 6.0. The unpaid message is shown as a toast,
        // while the failure listener gets an empty string, hence the bare colon.
        api.onPayment(new WeltaNiaPay().setOrderNum("o1").setProductName("gem").setProductPrice("600"));
        assertEquals(6.0, SdkCore.last.order.totalPrice, 0.0);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("onInitSuccess", "onPaymentFailure:"), events);
    }

    @Test
    public void logoutComesBackThroughBroadcast() {
        init();
        api.onLogout();
        // Right after onLogout only the init event exists; success arrives once idle delivers the
        // broadcast.
        assertEquals(1, events.size());
        idle();
        assertEquals(asList("onInitSuccess", "onLogoutSuccess"), events);
    }

    @Test
    public void exitDialogGivesCancelOrSuccess() {
        init();
        // The core's exit dialog maps the negative button to onExitCancel and the positive button
        // to onExitSuccess.
        api.onExit();
        clickDialog(BUTTON_NEGATIVE);
        api.onExit();
        clickDialog(BUTTON_POSITIVE);
        assertEquals(asList("onInitSuccess", "onExitCancel", "onExitSuccess"), events);
    }

    @Test
    public void floatingAndActivityEventsReachChannel() {
        init();
        api.onFloating(false);
        // RESULT_OK is -1, which is why the expected log line below reads 7...-1...null.
        api.onActivityResult(7, Activity.RESULT_OK, null);
        api.onRequestPermissionsResult(8, new String[]{"p"}, new int[]{0});
        api.onConfigurationChanged(new Configuration());
        // Creating a separate activity shows that lifecycle callbacks of other activities are
        // logged too.
        Robolectric.buildActivity(Activity.class).create();
        assertTrue(logged("onFloating...start...false"));
        assertTrue(logged("onActivityResult...start...7...-1...null"));
        assertTrue(logged("onRequestPermissionsResult...start...8...[p]...[0]"));
        assertTrue(logged("onConfiguration...start..." + new Configuration()));
        assertTrue(logged("onActivityCreated...start..."));
    }

    @Test
    public void chatButtonShowsPulsesOpensAndCloses() throws Exception {
        // The server socket is bound to loopback on a free port with a backlog of one connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The chat address is host:port text placed in meta-data before init reads it.
            setMetaData(BRCoreManager.CHAT_ADDRESS, "127.0.0.1:" + server.getLocalPort());
            init();
            View button = BRUISocket.getInstance().getFloating();
            // Before any role is reported, onFloating(true) leaves the button detached.
            api.onFloating(true);
            assertNull(button.getParent());
            api.onUpRole(new WeltaNiaRole().setRoleId("r1"));
            api.onFloating(true);
            assertNotNull(button.getParent());
            // accept blocks until the button's connection arrives; the first line the client sends
            // is the role id.
            Socket client = server.accept();
            assertEquals("r1", new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
            // The PrintWriter is built with autoflush, so println sends hello immediately.
            new PrintWriter(client.getOutputStream(), true).println("hello");
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // The sleep gives the socket-reading thread real time to receive the line, and idleFor
            // advances the looper clock for the pulse. The loop stops once alpha drops below 1, or
            // after 100 rounds.
            for (int i = 0; i < 100 && button.getAlpha() == 1.0F; i++) {
                Thread.sleep(20);
                looper.idleFor(Duration.ofMillis(100));
            }
            assertTrue(button.getAlpha() < 1.0F);
            // Clicking opens the panel, and after 300 ms of looper time the alpha is back to 1.
            button.performClick();
            looper.idleFor(Duration.ofMillis(300));
            assertEquals(1.0F, button.getAlpha(), 0.0F);
            Dialog panel = ShadowDialog.getLatestDialog();
            assertTrue(panel.isShowing());
            // The panel's text1 view holds each received line followed by a newline.
            assertEquals("hello\n", ((TextView) panel.findViewById(android.R.id.text1)).getText().toString());
            // Logout closes the panel, detaches the button and closes the connection, so the
            // server's read sees end of stream, -1.
            api.onLogout();
            idle();
            assertFalse(panel.isShowing());
            assertNull(button.getParent());
            assertEquals(-1, client.getInputStream().read());
        }
    }

    @Test
    public void noChatAddressMakesNoPanel() {
        // Without a chat address, a reported role and onFloating(true) still attach no button.
        init();
        api.onUpRole(new WeltaNiaRole().setRoleId("r1"));
        api.onFloating(true);
        assertNull(BRUISocket.getInstance().getFloating().getParent());
    }
}
