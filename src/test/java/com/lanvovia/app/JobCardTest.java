/*
 * Checks the job card screens for an employee's own card, opened from home, and for another
 * employee's card, opened from the attendance absent list. loaded waits until the absent counter
 * is filled. cell finds the TableLayout under an area and checks one cell's text and colour.
 * calendar opens the month dialog, checks each day's event, then taps the first day with synthetic
 * touch events and returns the toast. The last test leaves both card screens while StandIn holds
 * requests unanswered, then fails them and expects no dialog.
 */
package com.lanvovia.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.lanvovia.app.activities.AttendenceActivity;
import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.app.activities.EmployeeCardActivity;
import com.lanvovia.app.activities.ViewJobCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class JobCardTest {

    /**
     * texts(card, DETAILS) returns id, name, designation, SBU, department, join date, length of
     * service and the present, late and absent counters, in this order.
     */
    private static final int[] DETAILS = {R.id.textViewEmployeeId, R.id.textViewEmployeeName, R.id.textViewEmployeeDesig,
            R.id.textViewSbu, R.id.textViewDepartment, R.id.textViewEmployeeJoinDate, R.id.textViewEmployeeDuration,
            R.id.totalPresentCounter, R.id.totalLateCounter, R.id.totalAbsentCount};

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    static <T extends Activity> T loaded(T card) throws Exception {
        // The absent counter ends in "days" only once it has its final value, so the other details
        // are read after that.
        StandIn.idleUntil(() -> ((TextView) card.findViewById(R.id.totalAbsentCount)).getText().toString().endsWith("days"));
        return card;
    }

    /** A cell of the table (area C: the dates; D: day, in, out, late): its text and colour (0: any). */
    static void cell(Activity card, int area, int row, int column, String text, int colour) {
        ViewGroup v = card.findViewById(area);
        while (!(v instanceof TableLayout)) v = (ViewGroup) v.getChildAt(0);
        // One row per day of a 31-day month, so row 0 is the first day and row 30 the last.
        assertEquals(31, v.getChildCount());
        // Each cell is a view in the row whose first child is the TextView; a null text or a
        // colour of 0 skips that check.
        TextView cell = (TextView) ((ViewGroup) ((ViewGroup) v.getChildAt(row)).getChildAt(column)).getChildAt(0);
        if (text != null) assertEquals(text, cell.getText().toString());
        if (colour != 0) assertEquals(card.getResources().getColor(colour), cell.getCurrentTextColor());
    }

    /** Opens "view all", checks the events of the days, taps 1 October 2019: the toast. */
    static String calendar(Activity card, String... dayAndEvent) throws Exception {
        card.findViewById(R.id.viewAll).performClick();
        CompactCalendarView cal = ShadowDialog.getLatestDialog().findViewById(R.id.compactcalendar_view);
        // Locale.ENGLISH lets "Oct" parse under any device locale, including the French one used
        // below.
        SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        for (int i = 0; i < dayAndEvent.length; i += 2) {
            List<Event> events = cal.getEvents(f.parse(dayAndEvent[i]));
            // The date is the assertion message, so a failure names the day; null means that day
            // has no event.
            assertEquals(dayAndEvent[i], dayAndEvent[i + 1], events.isEmpty() ? null : events.get(0).getData());
        }
        cal.setCurrentDate(f.parse("01-Oct-2019")); // as the user scrolls back to the stand-in's month
        StandIn.idleUntil(() -> cal.getWidth() > 0);
        // weeks start on Saturday: Tuesday the 1st is the fourth column of the first week's row
        float x = cal.getWidth() / 7f * 3.5f, y = cal.getHeightPerDay() * 2.5f;
        // A down and an up at the same point, 50 ms apart, make a tap that the calendar reads as a
        // day click.
        long t = SystemClock.uptimeMillis();
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles once so the toast posted by the tap is shown before it is read.
        StandIn.idleUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Rahim's attendance screen on its absent list, whose second row is Jahid Hasan. */
    private static AttendenceActivity absentList() throws Exception {
        AttendenceActivity attendance = AttendanceTest.open("rahim", "rahim@123");
        attendance.findViewById(R.id.absent).performClick();
        // The job card tests tap the second row, so they check here that it holds the expected
        // employee.
        assertEquals("Jahid Hasan", AttendanceTest.column(attendance.findViewById(R.id.recordDisplay), R.id.employeeName).get(1));
        return attendance;
    }

    @Test
    public void ownJobCardFromHome() throws Exception {
        DashboardActivity home = AppFlow.loggedInHome("farhana", "farhana@123");
        home.findViewById(R.id.payslip).performClick();
        EmployeeCardActivity card = loaded(AppFlow.next(home, EmployeeCardActivity.class));
        // Present 18, late 8 and absent 0 are the counters for this login's own month.
        assertEquals(asList("E1004", "Farhana Akter", "Software Engineer", "Central Corporate Office(DCO)",
                "Information Technology", "05-Sep-2016", "3 Years 1 Month 26 Days", "18 days", "8 days", "0 days"),
                AttendanceTest.texts(card, DETAILS));
        cell(card, R.id.relativeLayoutC, 0, 0, "01-Oct", R.color.colorRed_900); // late
        cell(card, R.id.relativeLayoutD, 0, 1, "09:13 AM", R.color.colorRed_900);
        // Column 3 of area D is the late column, here 13 for the first day.
        cell(card, R.id.relativeLayoutD, 0, 3, "13", 0);
        // Row 3 is the fourth day, a weekend day, shown in grey with no event in the calendar.
        cell(card, R.id.relativeLayoutD, 3, 0, "Fri", R.color.gray); // weekend
        cell(card, R.id.relativeLayoutC, 7, 0, "08-Oct", R.color.gray); // holiday
        assertEquals("Status: Late", calendar(card, "01-Oct-2019", "Late", "02-Oct-2019", "Present",
                "04-Oct-2019", null, "08-Oct-2019", null));
    }

    @Test
    public void anotherEmployeesJobCardFromTheAttendanceList() throws Exception {
        AttendenceActivity attendance = absentList();
        RecyclerView records = attendance.findViewById(R.id.recordDisplay);
        records.getChildAt(1).findViewById(R.id.viewJobCard).performClick();
        ViewJobCardActivity card = loaded(AppFlow.next(attendance, ViewJobCardActivity.class));
        assertEquals(asList("E1011", "Jahid Hasan", "Supervisor", "Trims and Labels Unit(TRM)", "Production",
                "09-Dec-2013", "5 Years 10 Months 22 Days", "23 days", "0 days", "1 days"),
                AttendanceTest.texts(card, DETAILS));
        // The last row, the 31st day, shows Absent in red.
        cell(card, R.id.relativeLayoutD, 30, 0, "Absent", R.color.colorRed_900);
        cell(card, R.id.relativeLayoutC, 13, 0, "14-Oct", R.color.colorPurple_900); // sick leave: the row's colour
        cell(card, R.id.relativeLayoutD, 13, 0, "Mon", R.color.colorPurple_900);
        assertEquals("Status: Present", calendar(card, "01-Oct-2019", "Present", "14-Oct-2019", null, "31-Oct-2019", null));
    }

    @Test
    @Config(qualifiers = "fr")
    public void calendarMarksTheRightDaysUnderAFrenchLocale() throws Exception {
        AttendenceActivity attendance = absentList();
        RecyclerView records = attendance.findViewById(R.id.recordDisplay);
        records.getChildAt(1).findViewById(R.id.viewJobCard).performClick();
        ViewJobCardActivity card = loaded(AppFlow.next(attendance, ViewJobCardActivity.class));
        assertEquals("Status: Present", calendar(card, "01-Oct-2019", "Present"));

        DashboardActivity home = AppFlow.home();
        home.findViewById(R.id.payslip).performClick();
        EmployeeCardActivity own = loaded(AppFlow.next(home, EmployeeCardActivity.class));
        assertEquals("Status: Present", calendar(own, "01-Oct-2019", "Present"));
    }

    @Test
    public void leavingBeforeASlowServerFailsShowsNoDialog() throws Exception {
        AttendenceActivity attendance = absentList();
        RecyclerView records = attendance.findViewById(R.id.recordDisplay);
        // The socket from startSilent is closed by try-with-resources when the test ends, even if
        // an assertion fails.
        try (ServerSocket silent = StandIn.startSilent()) {
            records.getChildAt(1).findViewById(R.id.viewJobCard).performClick();
            ActivityController<ViewJobCardActivity> other =
                    Robolectric.buildActivity(ViewJobCardActivity.class, shadowOf(attendance).getNextStartedActivity()).setup();
            other.get().findViewById(R.id.imageViewback).performClick();
            // Both screens are closed before any answer comes back, so a late failure must not
            // open a dialog on a closed activity.
            other.pause().stop().destroy();

            DashboardActivity home = AppFlow.home();
            home.findViewById(R.id.payslip).performClick();
            EmployeeCardActivity own = AppFlow.next(home, EmployeeCardActivity.class);
            own.findViewById(R.id.imageViewback).performClick();

            // Fails the held requests only now, after both screens are gone, and checks that no
            // dialog appears.
            StandIn.failSilentRequestsAndExpectNoDialog(silent);
        }
    }
}
