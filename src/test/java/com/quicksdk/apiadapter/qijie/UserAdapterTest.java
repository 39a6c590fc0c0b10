/*
 * Tests UserAdapter after ActivityAdapter.onCreate with the SdkCore stub and Connect. A login is
 * verified by Connect and then reported through QuickSDK's login notifier, along with the age and
 * adult settings. A second login without logout goes to the switch-account notifier. Calls made
 * while WeltaNiaApi has no channel fail through the notifiers. Role reports are logged with the
 * events create, online and levelUp.
 */
package com.quicksdk.apiadapter.qijie;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.c3733.sdk.SdkTestCase;
import com.c3733.sdk.core.SdkCore;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.*;
import com.weltania.android.core.WeltaNiaApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

public class UserAdapterTest extends SdkTestCase {
    private final UserAdapter user = UserAdapter.getInstance();

    @Before
    public void setNotifiers() {
        // Called before each test so that the first login in a test is reported as a login and not
        // as an account switch.
        user.logoutSuccessed();
        // The prefixes tell the three notifiers apart in events.
        QuickSDK.getInstance().setLoginNotifier(record("login ", LoginNotifier.class))
                .setSwitchAccountNotifier(record("switch ", LoginNotifier.class)).setLogoutNotifier(record("logout ", LogoutNotifier.class));
    }

    private void start() {
        ActivityAdapter.onCreate(activity);
        idle();
    }

    @Test
    public void loginIsVerifiedWithAgeAndAdultRules() {
        start();
        // Each row holds realName, age, the expected adult flag and the expected age. An age of
        // "18" gives adult and 18. The text "null", or a real-name value of null with the
        // unparsable age "x9", gives not adult and age 0.
        for (String[] c : new String[][]{{"1", "18", "true", "18"}, {"2", "null", "false", "0"}, {null, "x9", "false", "0"}}) {
            Connect.realName = c[0];
            Connect.age = c[1];
            user.login(activity);
            assertEquals("login onSuccess:" + SdkCore.last.session.mem_id, events.get(events.size() - 1));
            assertEquals(SdkCore.last.session.mem_id, user.getUserInfo(activity).getUID());
            assertEquals(c[3], user.getUserInfo(activity).getAge());
            assertEquals(Boolean.parseBoolean(c[2]), ExtendAdapter.getInstance().isAdultChannel());
            assertEquals(Integer.parseInt(c[3]), ExtendAdapter.getInstance().getAgeChannel());
            // Logging out and draining the looper between rows makes the next row a fresh login
            // rather than a switch.
            user.logout(activity);
            idle();
        }
    }

    @Test
    public void secondLoginSwitchesAccountAndLogoutClearsUser() {
        start();
        user.login(activity);
        String first = SdkCore.last.session.mem_id;
        // A second login with no logout in between is reported on the switch notifier, and
        // getUserInfo then follows the newer session.
        user.login(activity);
        String second = SdkCore.last.session.mem_id;
        assertEquals(second, user.getUserInfo(activity).getUID());
        user.logout(activity);
        idle();
        assertEquals(asList("login onSuccess:" + first, "switch onSuccess:" + second, "logout onSuccess"), events);
        assertNull(user.getUserInfo(activity));
    }

    @Test
    public void callsBeforeOnCreateFail() throws Exception {
        // Clearing WeltaNiaApi's channel field makes login and logout run as if onCreate never
        // happened. Only the failure prefixes are checked, not the messages.
        Field channel = WeltaNiaApi.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(WeltaNiaApi.getInstance(), null);
        user.login(activity);
        user.logout(activity);
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("login onFailed:") && events.get(1).startsWith("logout onFailed:"));
    }

    @Test
    public void roleReportsGoOutAsCreateOnlineThenLevelUp() {
        start();
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleLevel("3");
        role.setGameRoleGender("男");
        // The create report is made before login, yet it still comes first in the log; the two
        // later reports give online and then levelUp.
        user.setGameRoleInfo(activity, role, true);
        user.login(activity);
        user.setGameRoleInfo(activity, role, false);
        user.setGameRoleInfo(activity, role, false);
        // The regex keeps only the roleEvent value from each log line starting with
        // onUpRole...start....
        assertEquals(asList("create", "online", "levelUp"), ShadowLog.getLogsForTag("WELTANIA").stream()
                .filter(item -> item.msg.startsWith("onUpRole...start...")).map(item -> item.msg.replaceAll(".*\"roleEvent\":\"(\\w+)\".*", "$1")).collect(Collectors.toList()));
        // Level text "3" reaches the core as 3L, and the name that was never set arrives as a
        // fixed placeholder.
        assertEquals(asList("r1", "无", 3L), asList(SdkCore.last.role.roleId, SdkCore.last.role.roleName, SdkCore.last.role.level));
    }
}
