/*
 * Exercises the home screen before any directory is stored. The first test pauses Robolectric's
 * frame clock to read the splash text, then advances the main looper to see the date, toggle the
 * bottom sheet and check the settings icon's target. The second checks that each card needing the
 * directory starts the download screen. started() clicks a card and returns the class name of the
 * activity that click started.
 */
package com.lanvovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanvovia.app.activities.CRUDActivity;
import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.app.activities.LogoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Job 1: the home screen on first start, and its routing with no directory stored. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    static String started(DashboardActivity home, int card) {
        home.findViewById(card).performClick();
        // getNextStartedActivity returns null if the click started nothing, and the test then
        // fails with a NullPointerException.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartGreetsThenShowsDateLogoTogglesSheetSettingsOpensLogout() {
        // Unpaused, Robolectric's frames advance the clock through the whole splash during setup.
        ShadowChoreographer.setPaused(true);
        DashboardActivity home = AppFlow.home();
        // The user row with key 1 exists before any login, with isLoggedin set to "0".
        assertEquals("0", AppFlow.database().getUSerInfoDao().getUserByPrimaryKey(1).getIsLoggedin());
        TextView month = home.findViewById(R.id.textViewMonth);
        assertEquals("Acme Holdings © 2019", month.getText().toString());
        // Two seconds of looper time replace the splash text with the date: a one- or two-digit
        // day, a month word of letters in any script, and a four-digit year, so localised month
        // names also match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(month.getText().toString(), month.getText().toString().matches("\\d{1,2} \\p{L}+ \\d{4}"));

        // Frames must run again so the sheet's state changes can settle during idleFor.
        ShadowChoreographer.setPaused(false);
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(home.findViewById(R.id.bottom_sheet5));
        // Each tap on the logo flips the sheet, and a second of looper time lets it reach its
        // final state before the check.
        home.findViewById(R.id.cardviewlogo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        home.findViewById(R.id.cardviewlogo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        assertEquals(LogoutActivity.class.getName(), started(home, R.id.imageViewSettings));
    }

    @Test
    public void withoutDirectoryTheCardsLeadToDownload() {
        DashboardActivity home = AppFlow.home();
        for (int card : new int[]{R.id.phoneBook, R.id.attendenceButtonn, R.id.payslip, R.id.inOutTime}) {
            assertEquals(CRUDActivity.class.getName(), started(home, card));
        }
    }
}
