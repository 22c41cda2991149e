/*
 * Tests login through LoginActivity against StandIn, reading the outcome from the Room user row
 * with primary key 1, from toasts and from dialogs. A good login restarts home. A wrong password
 * gives a toast. An unreachable server gives a dialog that leads home, and in both failure cases
 * the user row stays logged out.
 */
package com.lanvovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.app.activities.LoginActivity;
import com.lanvovia.app.model.UserInfoLocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: login from the home screen's login card, and its failures. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Builds a fresh Room handle on each call, so every read sees what the activity last wrote.
     * The logged-in flag is stored as the string "1" or "0".
     */
    private static UserInfoLocal user() {
        return AppFlow.database().getUSerInfoDao().getUserByPrimaryKey(1);
    }

    /**
     * The six expected fields are joined with "|", so a single mismatch reports all of them at
     * once. The permissions field is expected with a leading space.
     */
    @Test
    public void loginCardLogsInAndTheCardReadsQrCode() throws Exception {
        DashboardActivity home = AppFlow.home();
        AppFlow.download();
        home.findViewById(R.id.loginButton).performClick();
        AppFlow.next(home, LoginActivity.class);
        AppFlow.logIn("arif", "arif@123", "ACCESSORIES");
        UserInfoLocal user = user();
        assertEquals("1|Arif Chowdhury|E1009| TRM|5509|ACCESSORIES", user.getIsLoggedin() + "|" + user.getUserName() + "|"
                + user.getUserEmployeeId() + "|" + user.getsBUPermisions() + "|" + user.getEmployee_ref_id() + "|" + user.getReference());
        // Once logged in, the home login card's label changes to "QR Code".
        assertEquals("QR Code", ((TextView) AppFlow.home().findViewById(R.id.textviewLogin)).getText().toString());
    }

    /**
     * No download is run here, yet the login still writes the user row and marks it logged in, so
     * login does not wait for the directory.
     */
    @Test
    public void beforeTheDownloadLoginStillLogsIn() throws Exception {
        AppFlow.home();
        AppFlow.logIn("rahim", "rahim@123", "GROUP");
        assertEquals("1", user().getIsLoggedin());
        assertEquals("E1001", user().getUserEmployeeId());
    }

    /**
     * typeLogin is used instead of logIn because no activity starts on failure. The test waits for
     * the toast instead.
     */
    @Test
    public void wrongPasswordShowsLoginFailed() throws Exception {
        AppFlow.home();
        AppFlow.typeLogin("rahim", "rahim@124", "GROUP");
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user().getIsLoggedin());
    }

    /**
     * StandIn is stopped before typing, so the login request cannot reach the server. Tapping the
     * dialog's textView9 view must start home while the user row keeps "0".
     */
    @Test
    public void withoutServerTheDialogLeadsHome() throws Exception {
        AppFlow.home();
        StandIn.stop();
        LoginActivity login = AppFlow.typeLogin("rahim", "rahim@123", "GROUP");
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textView9).performClick();
        AppFlow.next(login, DashboardActivity.class);
        assertEquals("0", user().getIsLoggedin());
    }
}
