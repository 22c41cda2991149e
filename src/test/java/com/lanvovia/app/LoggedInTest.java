/*
 * Drives the logged-in home screen through Robolectric. Before each test, StandIn is started, the
 * directory is downloaded and one GROUP user is logged in through AppFlow, and then each test
 * reopens home and taps a card. Screens started by a tap are read from the shadow of the activity
 * that started them, and dialogs are read from ShadowDialog. So each check depends on what the
 * tapped view started or showed last.
 */
package com.lanvovia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.app.activities.LoginActivity;
import com.lanvovia.app.activities.LogoutActivity;
import com.lanvovia.app.activities.MovementRegisterActivity;
import com.lanvovia.app.activities.MovementRegisterAllActivity;
import com.lanvovia.app.activities.MyQrCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logged in: logout from the settings icon (job 4), the QR code from the login card (job 5), the movement dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInTest {

    /**
     * Runs before each test, so every test starts from the same logged-in user row. The download
     * comes before login, so the directory tables are already filled when home is reopened.
     */
    @Before
    public void logIn() throws Exception {
        StandIn.start();
        AppFlow.home();
        AppFlow.download();
        AppFlow.logIn("farhana", "farhana@123", "GROUP");
    }

    /**
     * After logout, the settings screen first shows the logged-in user's full name. Logging out
     * restarts home, and from then on each of the four cards must start LoginActivity.
     */
    @Test
    public void afterLogoutTheCardsLeadToLogin() {
        DashboardActivity home = AppFlow.home();
        home.findViewById(R.id.imageViewSettings).performClick();
        LogoutActivity logout = AppFlow.next(home, LogoutActivity.class);
        assertEquals("Farhana Akter", ((TextView) logout.findViewById(R.id.textViewUserName)).getText().toString());
        logout.findViewById(R.id.buttonLogout).performClick();
        home = AppFlow.next(logout, DashboardActivity.class);
        // HomeTest.started taps the card on this home, and its result is compared with
        // LoginActivity's class name for every card id in the array.
        for (int card : new int[]{R.id.loginButton, R.id.attendenceButtonn, R.id.payslip, R.id.inOutTime}) {
            assertEquals(LoginActivity.class.getName(), HomeTest.started(home, card));
        }
    }

    /**
     * The movement card opens a dialog with two choices. The card is tapped again for the second
     * choice because the first tap on a choice starts a screen.
     */
    @Test
    public void movementCardOffersAllAndMine() {
        DashboardActivity home = AppFlow.home();
        for (int choice : new int[]{R.id.textview39, R.id.textView38}) { // mine, then all: read back last first
            home.findViewById(R.id.inOutTime).performClick();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        }
        // Each getNextStartedActivity call consumes one started intent, so these two assertions
        // must stay in this order.
        assertEquals(MovementRegisterAllActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MovementRegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * While logged in, the login card starts MyQrCodeActivity instead of the login screen, and it
     * shows the user's employee id both as text and as a QR image.
     */
    @Test
    public void loginCardShowsTheOfficeIdAsQrCode() throws Exception {
        DashboardActivity home = AppFlow.home();
        home.findViewById(R.id.loginButton).performClick();
        MyQrCodeActivity qr = AppFlow.next(home, MyQrCodeActivity.class);
        assertEquals("E1004", ((TextView) qr.findViewById(R.id.textViewEmpId)).getText().toString());
        // The image is decoded back with ZXing, so the test checks the encoded content and not
        // just that a drawable exists. Its pixels are copied with a stride of w into one array,
        // wrapped as a luminance source, binarized and then read.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageViewQrCode)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals("E1004", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
    }
}
