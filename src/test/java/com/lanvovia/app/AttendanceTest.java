/*
 * Drives the attendance screen under Robolectric the way a user would. Each test logs in through
 * AppFlow, taps home's attendance card and waits with StandIn.idleUntil until the totals are
 * filled. It then reads the totals, pie chart values and list columns through the static helpers
 * below, which JobCardTest also calls. Chips, the side menu, voice input and other installed apps
 * are driven with clicks, shadow package-manager entries and delivered activity results, and each
 * assertion reads what those actions leave on screen.
 */
package com.lanvovia.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvovia.app.activities.AttendenceActivity;
import com.lanvovia.app.activities.CRUDActivity;
import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.standin.CompanyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * texts(a, TOTALS) returns the texts in exactly this order, so an expected list such as 14, 8,
     * 2, 2, 2, 2 is compared position by position against the employee, present, late, absent,
     * on-leave and totalReqularLate2 views.
     */
    private static final int[] TOTALS = {R.id.totalEmployee, R.id.textViewTotalPresent, R.id.textViewTotalLate,
            R.id.totalAbsent, R.id.textViewTotalOnLeave, R.id.totalReqularLate2};

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    /** Logs in, then taps home's attendance card and waits for the totals. */
    static AttendenceActivity open(String user, String password) throws Exception {
        // AppFlow.next turns the intent that home started into the running AttendenceActivity, so
        // the click must come before it.
        DashboardActivity home = AppFlow.loggedInHome(user, password);
        home.findViewById(R.id.attendenceButtonn).performClick();
        return loaded(AppFlow.next(home, AttendenceActivity.class));
    }

    static AttendenceActivity loaded(AttendenceActivity a) throws Exception {
        // The tests treat any text in totalReqularLate2 as the sign that the totals have arrived;
        // the chart and the other totals are read only after this returns.
        StandIn.idleUntil(() -> ((TextView) a.findViewById(R.id.totalReqularLate2)).length() > 0);
        return a;
    }

    /**
     * Returns one string per id, in argument order; an id that is not a TextView fails with a
     * ClassCastException rather than being skipped.
     */
    static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) a.findViewById(id)).getText().toString());
        return out;
    }

    /** The text of the view with this id in each row of a list. */
    static List<String> column(View list, int id) throws Exception {
        // An always-true condition makes idleUntil idle once, letting posted adapter updates land
        // before the list is measured.
        StandIn.idleUntil(() -> true);
        // A RecyclerView in a test has no children until it is measured and laid out; an exact
        // 5000 by 5000 box gives it room to bind every row the tests expect, so getChildCount
        // matches the rows shown.
        int size = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 5000, 5000);
        List<String> out = new ArrayList<>();
        RecyclerView r = (RecyclerView) list;
        // Children come back in layout order, top to bottom, so index i of the result matches
        // child i, which tapChip relies on.
        for (int i = 0; i < r.getChildCount(); i++) out.add(((TextView) r.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    static void tapChip(Activity a, int list, int label, String text) throws Exception {
        RecyclerView r = a.findViewById(list);
        // indexOf gives -1 when no chip has that label; getChildAt(-1) then returns null and the
        // click throws a NullPointerException, failing the test at this step.
        r.getChildAt(column(r, label).indexOf(text)).performClick();
        // System.currentTimeMillis is real time, so the condition becomes true only after 300 ms
        // have actually passed, however idleUntil moves the looper clock.
        long settled = System.currentTimeMillis() + 300; // a user's pause: the chip's list filter publishes
        StandIn.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    static List<Float> chart(Activity a) {
        List<Float> out = new ArrayList<>();
        // Values come from the chart's single data set in entry order; the cases below show the
        // third entry is the on-leave count and the fourth the present count. Before data is set
        // getData() is null, which is why callers wait in loaded first.
        for (PieEntry e : ((PieChart) a.findViewById(R.id.chart1)).getData().getDataSet().getEntries()) out.add(e.getValue());
        return out;
    }

    /** Another app on the phone that answers this intent. */
    static void install(Activity a, Intent intent, String packageName) {
        // A ResolveInfo registered for this intent makes the package manager report an app that
        // handles it; packageName and the activity name are both set to the given string.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.packageName = app.activityInfo.name = packageName;
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    static String contactName(View row) {
        // The contact box opens a dialog; reading the latest dialog right after the click ties the
        // name shown to the row that was tapped.
        row.findViewById(R.id.contactBox).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewName)).getText().toString();
    }

    @Test
    public void attendanceCardShowsTotalsListsSearchAndContacts() throws Exception {
        AttendenceActivity a = open("rahim", "rahim@123");
        // Present, late, absent and on leave add up to the total: 8 + 2 + 2 + 2 = 14.
        assertEquals(asList("14", "8", "2", "2", "2", "2"), texts(a, TOTALS));
        // Chart entries 2, 2, 2, 8 match the late and absent counts, then on leave 2, then present
        // 8.
        assertEquals(asList(2f, 2f, 2f, 8f), chart(a));

        // The late card fills recordDisplay with the late employees only: two rows here.
        a.findViewById(R.id.total_late).performClick();
        RecyclerView records = a.findViewById(R.id.recordDisplay);
        assertEquals(asList("Kamal Hossain", "Imran Kabir"), column(records, R.id.employeeName));
        assertEquals("Imran Kabir", contactName(records.getChildAt(1)));
        // A launcher app for the softphone package must exist before the call icon is tapped, or
        // that icon has no app to start.
        install(a, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.yeastar.linkus"), "com.yeastar.linkus");
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewCallYeastar).performClick(); // the softphone calls his extension
        // getNextStartedActivity removes the intent it returns, so the job card intent checked
        // next is not confused with this one.
        assertEquals("201", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        records.getChildAt(0).findViewById(R.id.viewJobCard).performClick();
        assertEquals("E1005", shadowOf(a).getNextStartedActivity().getStringExtra("SelectedEmployeeID"));

        EditText search = a.findViewById(R.id.editTextSearchAttendance);
        search.setText("nusrat");
        // Submitting with the IME done action fills search_display, not recordDisplay; the query
        // is a lower-case part of the name.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView found = a.findViewById(R.id.search_display);
        assertEquals(asList("Nusrat Jahan"), column(found, R.id.employeeName));
        // textView31 in a search row holds that employee's in-time.
        assertEquals(asList("08:40 AM"), column(found, R.id.textView31));
        assertEquals("Nusrat Jahan", contactName(found.getChildAt(0)));
    }

    @Test
    public void sbuThenDepartmentChipNarrowTotalsChartAndLists() throws Exception {
        AttendenceActivity a = open("rahim", "rahim@123");
        tapChip(a, R.id.recyclerx, R.id.textViewx, "DCO");
        // After the SBU chip, the totals shrink to 6, again the sum of present 3, late 1, absent 1
        // and leave 1; the chart follows as 1, 1, 1, 3.
        assertEquals(asList("6", "3", "1", "1", "1", "1"), texts(a, TOTALS));
        assertEquals(asList(1f, 1f, 1f, 3f), chart(a));
        tapChip(a, R.id.landscapeRecycler, R.id.textView2, "Accounts");
        // The department chip narrows within the chosen SBU: 2 employees, 1 present and 1 on
        // leave, so the chart shows 0, 0, 1, 1.
        assertEquals(asList("2", "1", "0", "0", "1", "0"), texts(a, TOTALS));
        assertEquals(asList(0f, 0f, 1f, 1f), chart(a));
        // The status cards list only employees matching both chips: one present and one on leave.
        a.findViewById(R.id.total_present).performClick();
        assertEquals(asList("Nusrat Jahan"), column(a.findViewById(R.id.recordDisplay), R.id.employeeName));
        a.findViewById(R.id.on_leave).performClick();
        assertEquals(asList("Tanvir Ahmed"), column(a.findViewById(R.id.recordDisplay), R.id.employeeName));
    }

    @Test
    public void onlyPermittedSbusAlsoWhenTheSideMenuStartsTheScreen() throws Exception {
        AttendenceActivity a = open("farhana", "farhana@123");
        // This login may see only one SBU, so the chip list holds ALL and that SBU, and the totals
        // match the SBU-filtered ones in the test above; the sixth total is left unchecked.
        assertEquals(asList("ALL", "DCO"), column(a.findViewById(R.id.recyclerx), R.id.textViewx));
        assertEquals(asList("6", "3", "1", "1", "1"), texts(a, TOTALS).subList(0, 5));

        a.findViewById(R.id.imageViewNav).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        List<String> started = new ArrayList<>();
        // The same menu dialog is tapped four times; each started intent is taken off the queue,
        // so the result keeps click order.
        for (int entry : new int[]{R.id.mainMenuCard, R.id.phonebookCard, R.id.movementRegisterCard, R.id.jobCard}) {
            menu.findViewById(entry).performClick();
            started.add(shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(asList(".activities.DashboardActivity", ".activities.MainActivity",
                ".activities.MovementRegisterActivity", ".activities.EmployeeCardActivity"), started);
        // Starting the screen from the side menu must keep the same SBU restriction as starting it
        // from home, so the chip list and totals are checked again on the new instance.
        menu.findViewById(R.id.attendanceRecordsCard).performClick();
        AttendenceActivity again = loaded(AppFlow.next(a, AttendenceActivity.class));
        assertEquals(asList("ALL", "DCO"), column(again.findViewById(R.id.recyclerx), R.id.textViewx));
        assertEquals(asList("6", "3", "1", "1", "1"), texts(again, TOTALS).subList(0, 5));
    }

    @Test
    public void voiceSearchGoesThroughTheEnterIconAndShowsPhotos() throws Exception {
        AttendenceActivity a = open("rahim", "rahim@123");
        File photo = new File(AppFlow.database().getEmployeeDAO().getEmployerByID("E1005").getIMAGE_URL());
        // The parent folders are made first because FileOutputStream fails when the directory is
        // missing.
        photo.getParentFile().mkdirs(); // the photo the download queued for Kamal Hossain has arrived
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering a speech app lets the voice icon find a recognizer and start it for a
        // result.
        install(a, new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), "speech"); // a device with speech input
        a.findViewById(R.id.imageViewVoice).performClick();
        // The recognized text comes back with spaces around it, and the search still finds the
        // employee, so the text is trimmed before matching.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(asList(" kamal "))));
        assertEquals(asList("Kamal Hossain"), column(a.findViewById(R.id.search_display), R.id.employeeName));
        assertEquals(asList("09:47 AM"), column(a.findViewById(R.id.search_display), R.id.textView31));

        a.findViewById(R.id.imageViewVoice).performClick(); // a first and a last name
        // Two spaces between the words still yield a match on the full name.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(asList("Nusrat  Jahan"))));
        assertEquals(asList("Nusrat Jahan"), column(a.findViewById(R.id.search_display), R.id.employeeName));
    }

    @Test
    public void searchWhileAttendanceLoadsThenAServerErrorShowsTheFailureDialog() throws Exception {
        DashboardActivity home = AppFlow.loggedInHome("rahim", "rahim@123");
        CountDownLatch answer = new CountDownLatch(1); // the server now answers slowly, and then with an error status
        // StandIn.startFailing holds the server's answers until the latch is counted down.
        StandIn.startFailing(answer);
        try {
            home.findViewById(R.id.attendenceButtonn).performClick();
            AttendenceActivity a = AppFlow.next(home, AttendenceActivity.class);
            EditText search = a.findViewById(R.id.editTextSearchAttendance);
            search.setText("nusrat");
            search.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // A search made before the attendance data arrives shows an empty list and does not
            // throw.
            assertEquals(asList(), column(a.findViewById(R.id.search_display), R.id.employeeName));

            answer.countDown();
            // Once the held error answer is released, the failure dialog must appear; the wait
            // ends when it is showing.
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.textView9).performClick();
            assertEquals(".activities.DashboardActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        } finally {
            // Counting down again in finally releases any answer still held when an assertion
            // fails earlier; a second countDown on a zero latch has no effect.
            answer.countDown();
        }
    }

    @Test
    public void staffHiredSinceTheDownloadOpenTheDownloadScreenOnce() throws Exception {
        // The login runs before the data changes, so the employees stored on the phone stay at the
        // original 14 while the server's list grows.
        DashboardActivity home = AppFlow.loggedInHome("rahim", "rahim@123");
        JsonObject data; // the server's directory gains two employees, both absent today
        try (Reader in = Files.newBufferedReader(Paths.get(CompanyServer.DEFAULT_DATA), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        JsonArray staff = data.getAsJsonArray("employees");
        for (String id : asList("E1015", "E1016")) {
            // Each hire copies the first employee and gets new ids: for E1015, replacing E1 with
            // 55 gives 55015.
            JsonObject hired = staff.get(0).getAsJsonObject().deepCopy();
            hired.addProperty("EMPLOYEE_OFFICE_ID", id);
            hired.addProperty("EMPLOYEE_ID", id.replace("E1", "55"));
            staff.add(hired);
        }
        Path file = Files.createTempFile("company-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only around start() and cleared in finally, so later tests that
        // start StandIn get the default data again.
        System.setProperty(CompanyServer.DATA_PROPERTY, file.toString());
        try {
            StandIn.start();
        } finally {
            System.clearProperty(CompanyServer.DATA_PROPERTY);
        }

        home.findViewById(R.id.attendenceButtonn).performClick();
        AttendenceActivity a = AppFlow.next(home, AttendenceActivity.class);
        // 16 is the 14 stored employees plus the 2 hires, so the totals now include people missing
        // from the phone's directory.
        StandIn.idleUntil(() -> texts(a, R.id.totalEmployee).equals(asList("16")));
        int downloads = 0;
        // Drains every started intent and counts those for CRUDActivity; two unknown employees
        // must lead to a single download start, not one per employee.
        for (Intent started; (started = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (CRUDActivity.class.getName().equals(started.getComponent().getClassName())) downloads++;
        }
        assertEquals(1, downloads);
    }
}
