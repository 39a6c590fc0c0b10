/*
 * Plays a full session under Robolectric and echoes logs to standard output. The game logs in,
 * reports a role as created and then as online, shows the floating button and pays 600 in cents.
 * It then logs out and confirms the exit dialog. The chat address comes from the chat system
 * property.
 */
package example;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.c3733.sdk.SdkTestCase;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.qijie.ActivityAdapter;
import com.quicksdk.apiadapter.qijie.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.core.BRCoreManager;
import com.weltania.android.core.WeltaNiaApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Example game: does the aggregator host's part (its notifiers and ActivityAdapter.onCreate), then
 * plays each step; the game's notifiers and every log line of the chain are printed. Run by the
 * README's start command, not by the tests.
 */
public class ExampleGame extends SdkTestCase {
    /**
     * A single activity implements both notifiers. onSuccess(UserInfo) is a login and onSuccess()
     * is a logout, and account switches print as logins because the same object is the switch
     * notifier.
     */
    public static class GameActivity extends Activity implements LoginNotifier, LogoutNotifier {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            // The notifiers are set before ActivityAdapter.onCreate, so they are in place for the
            // first login.
            QuickSDK.getInstance().setLoginNotifier(this).setSwitchAccountNotifier(this).setLogoutNotifier(this);
            ActivityAdapter.onCreate(this);
        }

        public void onSuccess(UserInfo user) { System.out.println("GAME: logged in as " + user.getUID()); }

        public void onSuccess() { System.out.println("GAME: logged out"); }

        public void onFailed(String message, String trace) { System.out.println("GAME: failed " + message); }

        public void onCancel() { System.out.println("GAME: canceled"); }
    }

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        // When the chat property is not given, getProperty returns null and that null is stored.
        setMetaData(BRCoreManager.CHAT_ADDRESS, System.getProperty("chat"));
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Lets the init started by onCreate finish before login is called.
        idle();
        UserAdapter user = UserAdapter.getInstance();
        user.login(game);
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("1001");
        role.setGameRoleName("hero");
        role.setGameRoleLevel("1");
        role.setGameRoleGender("男");
        user.setGameRoleInfo(game, role, true);
        user.setGameRoleInfo(game, role, false);
        WeltaNiaApi.getInstance().onFloating(true);
        // The core stub answers unpaid because SdkCore.paid stays false.
        WeltaNiaApi.getInstance().onPayment(new WeltaNiaPay().setOrderNum("order-1").setProductName("60 gems").setProductPrice("600"));
        user.logout(game);
        // Delivers the logout broadcast before the exit dialog opens.
        idle();
        WeltaNiaApi.getInstance().onExit();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }
}
