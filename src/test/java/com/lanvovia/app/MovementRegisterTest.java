/*
 * Tests the movement register screens reached from home's movement card, after StandIn is started
 * and a GROUP user is logged in. Lists are read through the MovementAdapter of
 * R.id.recyclerMovement rather than its child views. Data arrives asynchronously, so each check
 * polls with StandIn.idleUntil until the name column matches. The all screen is checked for date
 * picking, its navigation menu, SBU and department chips, a mover missing from the local
 * directory, and a slow server; the mine screen is checked for adding, changing and deleting one
 * movement.
 */
package com.lanvovia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.activities.AttendenceActivity;
import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.app.activities.EmployeeCardActivity;
import com.lanvovia.app.activities.MainActivity;
import com.lanvovia.app.activities.MovementRegisterActivity;
import com.lanvovia.app.activities.MovementRegisterAllActivity;
import com.lanvovia.app.adapters.LandScapeAdapter;
import com.lanvovia.app.adapters.LandScapeAdapter2Move;
import com.lanvovia.app.adapters.MovementAdapter;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.utilities.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovementRegisterTest {

    /**
     * Logged-in home, replaced before each test and used by open to reach either screen.
     */
    private DashboardActivity home;

    /**
     * Each test starts from a freshly logged-in home, so movements one test adds cannot leak into
     * another test's lists.
     */
    @Before
    public void startServer() throws Exception {
        StandIn.start();
        home = AppFlow.loggedInHome("rahim", "rahim@123");
    }

    /** Home's movement card, then "all" (R.id.textView38) or "mine" (R.id.textview39) in its dialog. */
    private <T extends Activity> T open(int choice, Class<T> screen) {
        home.findViewById(R.id.inOutTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return AppFlow.next(home, screen);
    }

    /**
     * Column 0 gives employee names and any other value gives to-locations. Both are read from the
     * adapter, so rows that are not laid out still count.
     */
    private static List<String> column(Activity screen, int column) {
        MovementAdapter a = (MovementAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerMovement)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) out.add(column == 0 ? a.getEmployeeName(i) : a.getToLocation(i));
        return out;
    }

    /**
     * Matches the names exactly and in order. With no names it waits for an empty list, so it can
     * also confirm that a list was cleared.
     */
    private static void waitFor(Activity screen, String... names) throws InterruptedException {
        StandIn.idleUntil(() -> column(screen, 0).equals(Arrays.asList(names)));
    }

    /**
     * The month is zero-based, as DatePickerDialog.updateDate takes it, so month 8 is the ninth
     * month, which is why the label later reads Sep. The helper waits for the picker to close so
     * the next step sees the reloaded list.
     */
    private static void pickDate(int year, int month, int day) throws InterruptedException {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> !picker.isShowing());
    }

    /** Scrolls the row to the position, lays it out and taps the view with that id there. */
    private static void tap(RecyclerView row, int position, int id) {
        // scrollToPosition only requests the scroll. The explicit layout binds the row's view
        // holder; without it, findViewHolderForAdapterPosition can return null.
        row.scrollToPosition(position);
        row.layout(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
        row.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /**
     * The all screen first lists the current day's four movements. Choosing another date reloads
     * the list and the date label. Each card of the navigation menu must then start its own
     * screen.
     */
    @Test
    public void allListsTheDatesMovementsAndItsMenuOpensTheScreens() throws Exception {
        MovementRegisterAllActivity all = open(R.id.textView38, MovementRegisterAllActivity.class);
        waitFor(all, "Nusrat Jahan", "Kamal Hossain", "Imran Kabir", "Mitu Das");

        // The first picked date has one movement and the label shows it as day, short month and
        // two-digit year. The next date has none, so the list empties.
        all.findViewById(R.id.cardviewDateToday2).performClick();
        pickDate(2019, 8, 3);
        waitFor(all, "Farhana Akter");
        assertEquals("03-Sep-19", ((TextView) all.findViewById(R.id.datecurrent2)).getText().toString());
        all.findViewById(R.id.cardviewDateToday2).performClick();
        pickDate(2019, 8, 4);
        waitFor(all);

        // The menu dialog is tapped five times. Each tap starts one screen and
        // getNextStartedActivity consumes it, so card i is matched with class i.
        all.findViewById(R.id.imageViewNav).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        int[] cards = {R.id.mainMenuCard, R.id.phonebookCard, R.id.attendanceRecordsCard, R.id.movementRegisterCard, R.id.jobCard};
        Class<?>[] screens = {DashboardActivity.class, MainActivity.class, AttendenceActivity.class,
                MovementRegisterActivity.class, EmployeeCardActivity.class};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The SBU chip narrows the movements and relists the department chips. A department chip then
     * narrows further, or empties the list when that department has no movement.
     */
    @Test
    public void sbuThenDepartmentChipsNarrowTheList() throws Exception {
        MovementRegisterAllActivity all = open(R.id.textView38, MovementRegisterAllActivity.class);
        waitFor(all, "Nusrat Jahan", "Kamal Hossain", "Imran Kabir", "Mitu Das");
        RecyclerView sbus = all.findViewById(R.id.recyclerx);
        RecyclerView departments = all.findViewById(R.id.landscapeRecycler);
        LandScapeAdapter2Move sbuChips = (LandScapeAdapter2Move) sbus.getAdapter();
        LandScapeAdapter departmentChips = (LandScapeAdapter) departments.getAdapter();

        assertEquals("DCO", sbuChips.getSBU(0));
        // Tapping the first SBU chip keeps two movers. Its department chips come in no fixed
        // order, so they are compared as a set.
        tap(sbus, 0, R.id.cardSelector);
        waitFor(all, "Nusrat Jahan", "Kamal Hossain");
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < departmentChips.getItemCount(); i++) listed.add(departmentChips.getDepartMent(i));
        assertEquals(new HashSet<>(Arrays.asList("Accounts", "Human Resources", "Information Technology")), new HashSet<>(listed));

        // Chips are found by text with indexOf because their order is not fixed. The second
        // department has no movement that day, so the list empties.
        tap(departments, listed.indexOf("Information Technology"), R.id.cardViewSelector);
        waitFor(all, "Kamal Hossain");
        tap(departments, listed.indexOf("Human Resources"), R.id.cardViewSelector);
        waitFor(all);

        // The second SBU chip replaces the first one's filter and shows that SBU's single mover.
        assertEquals("LGS", sbuChips.getSBU(1));
        tap(sbus, 1, R.id.cardSelector);
        waitFor(all, "Imran Kabir");
    }

    /**
     * Deletes the mover's employee row with reference 5510 before opening the screen. That row
     * must still be listed, showing its reference id in the name column.
     */
    @Test
    public void aMoverMissingFromThePhonesDirectoryIsListedByNumber() throws Exception {
        AppDatabase db = AppFlow.database(); // the phone's directory was downloaded before Mitu Das joined
        EmployeeDAO employees = db.getEmployeeDAO();
        employees.delete(employees.getEmployerByReferenceID("5510"));
        db.close();
        MovementRegisterAllActivity all = open(R.id.textView38, MovementRegisterAllActivity.class);
        waitFor(all, "Nusrat Jahan", "Kamal Hossain", "Imran Kabir", "5510");
    }

    /**
     * StandIn.startSilent returns a socket that the try block closes at the end. The chip is
     * tapped while the list request is still unanswered; after leaving with the back icon, the
     * pending requests are failed and no dialog may appear.
     */
    @Test
    public void aChipTappedBeforeASlowServerAnswersThenLeavingShowsNoDialog() throws Exception {
        try (ServerSocket silent = StandIn.startSilent()) {
            MovementRegisterAllActivity all = open(R.id.textView38, MovementRegisterAllActivity.class);
            RecyclerView sbus = all.findViewById(R.id.recyclerx);
            // The chips must be listed before one can be tapped, even though the movements have
            // not arrived.
            StandIn.idleUntil(() -> sbus.getAdapter().getItemCount() > 0);
            tap(sbus, 0, R.id.cardSelector);
            // With no server answer yet, the list stays empty after the chip tap.
            waitFor(all);

            all.findViewById(R.id.imageViewback).performClick();
            StandIn.failSilentRequestsAndExpectNoDialog(silent);
        }
    }

    /**
     * The mine screen starts empty for this user. A movement added through the form shows up on
     * both screens, is changed through its card's menu, and is then deleted.
     */
    @Test
    public void mineAddsChangesAndDeletesAMovement() throws Exception {
        MovementRegisterActivity mine = open(R.id.textview39, MovementRegisterActivity.class);
        // The empty view being visible confirms the list was loaded before anything is added.
        StandIn.idleUntil(() -> mine.findViewById(R.id.textViewEmpty).getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.cardviewNew).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.datePickerButton).performClick();
        pickDate(2019, 8, 2);
        // The time set here, 9 and 15, reappears in the change form as "09:15 AM".
        form.findViewById(R.id.cardviewOutTime).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(9, 15);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) form.findViewById(R.id.edittextFrom)).setText("Head Office");
        ((TextView) form.findViewById(R.id.editextTo)).setText("Bank");
        ((TextView) form.findViewById(R.id.edittextPurpose)).setText("Deposit");
        // Confirm is tapped only after the clock dialog has closed, so the form holds the picked
        // time.
        StandIn.idleUntil(() -> !clock.isShowing());
        form.findViewById(R.id.cardviewConfirm).performClick();
        waitFor(mine, "Rahim Uddin");

        // Adding one movement to the four existing ones gives five on the all screen. Only
        // membership and size are checked, because the order is not fixed.
        MovementRegisterAllActivity all = open(R.id.textView38, MovementRegisterAllActivity.class);
        StandIn.idleUntil(() -> column(all, 0).contains("Rahim Uddin") && column(all, 0).size() == 5);

        RecyclerView list = mine.findViewById(R.id.recyclerMovement);
        // A tap on a movement card opens a list dialog: item 0 opens the change form and item 1
        // deletes the movement.
        tap(list, 0, R.id.movement_card);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals("09:15 AM", ((TextView) change.findViewById(R.id.editTextOutTime)).getText().toString());
        ((TextView) change.findViewById(R.id.editextTo)).setText("Other Bank");
        change.findViewById(R.id.cardviewConfirm).performClick();
        // Only the to-location was edited, so the test waits until that column shows the new
        // value.
        StandIn.idleUntil(() -> column(mine, 1).equals(Arrays.asList("Other Bank")));

        tap(list, 0, R.id.movement_card);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(mine);
    }
}
