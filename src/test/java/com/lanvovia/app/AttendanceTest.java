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
import com.lanvovia.app.activities.AttendenceActivity;
import com.lanvovia.app.activities.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private static final int[] TOTALS = {R.id.totalEmployee, R.id.textViewTotalPresent, R.id.textViewTotalLate,
            R.id.totalAbsent, R.id.textViewTotalOnLeave, R.id.totalReqularLate2};

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    /** Logs in, then taps home's attendance card and waits for the totals. */
    static AttendenceActivity open(String user, String password) throws Exception {
        AppFlow.home();
        AppFlow.download();
        AppFlow.logIn(user, password, "GROUP");
        DashboardActivity home = AppFlow.home();
        home.findViewById(R.id.attendenceButtonn).performClick();
        return loaded(AppFlow.next(home, AttendenceActivity.class));
    }

    static AttendenceActivity loaded(AttendenceActivity a) throws Exception {
        StandIn.idleUntil(() -> ((TextView) a.findViewById(R.id.totalReqularLate2)).length() > 0);
        return a;
    }

    static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) a.findViewById(id)).getText().toString());
        return out;
    }

    /** The text of the view with this id in each row of a list. */
    static List<String> column(View list, int id) throws Exception {
        StandIn.idleUntil(() -> true);
        int size = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 5000, 5000);
        List<String> out = new ArrayList<>();
        RecyclerView r = (RecyclerView) list;
        for (int i = 0; i < r.getChildCount(); i++) out.add(((TextView) r.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    static void tapChip(Activity a, int list, int label, String text) throws Exception {
        RecyclerView r = a.findViewById(list);
        r.getChildAt(column(r, label).indexOf(text)).performClick();
        long settled = System.currentTimeMillis() + 300; // a user's pause: the chip's list filter publishes
        StandIn.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    static List<Float> chart(Activity a) {
        List<Float> out = new ArrayList<>();
        for (PieEntry e : ((PieChart) a.findViewById(R.id.chart1)).getData().getDataSet().getEntries()) out.add(e.getValue());
        return out;
    }

    static String contactName(View row) {
        row.findViewById(R.id.contactBox).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewName)).getText().toString();
    }

    @Test
    public void attendanceCardShowsTotalsListsSearchAndContacts() throws Exception {
        AttendenceActivity a = open("rahim", "rahim@123");
        assertEquals(asList("14", "8", "2", "2", "2", "2"), texts(a, TOTALS));
        assertEquals(asList(2f, 2f, 2f, 8f), chart(a));

        a.findViewById(R.id.total_late).performClick();
        RecyclerView records = a.findViewById(R.id.recordDisplay);
        assertEquals(asList("Kamal Hossain", "Imran Kabir"), column(records, R.id.employeeName));
        assertEquals("Imran Kabir", contactName(records.getChildAt(1)));
        records.getChildAt(0).findViewById(R.id.viewJobCard).performClick();
        assertEquals("E1005", shadowOf(a).getNextStartedActivity().getStringExtra("SelectedEmployeeID"));

        EditText search = a.findViewById(R.id.editTextSearchAttendance);
        search.setText("nusrat");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView found = a.findViewById(R.id.search_display);
        assertEquals(asList("Nusrat Jahan"), column(found, R.id.employeeName));
        assertEquals(asList("08:40 AM"), column(found, R.id.textView31));
        assertEquals("Nusrat Jahan", contactName(found.getChildAt(0)));
    }

    @Test
    public void sbuThenDepartmentChipNarrowTotalsChartAndLists() throws Exception {
        AttendenceActivity a = open("rahim", "rahim@123");
        tapChip(a, R.id.recyclerx, R.id.textViewx, "DCO");
        assertEquals(asList("6", "3", "1", "1", "1", "1"), texts(a, TOTALS));
        assertEquals(asList(1f, 1f, 1f, 3f), chart(a));
        tapChip(a, R.id.landscapeRecycler, R.id.textView2, "Accounts");
        assertEquals(asList("2", "1", "0", "0", "1", "0"), texts(a, TOTALS));
        assertEquals(asList(0f, 0f, 1f, 1f), chart(a));
        a.findViewById(R.id.total_present).performClick();
        assertEquals(asList("Nusrat Jahan"), column(a.findViewById(R.id.recordDisplay), R.id.employeeName));
        a.findViewById(R.id.on_leave).performClick();
        assertEquals(asList("Tanvir Ahmed"), column(a.findViewById(R.id.recordDisplay), R.id.employeeName));
    }

    @Test
    public void onlyPermittedSbusAlsoWhenTheSideMenuStartsTheScreen() throws Exception {
        AttendenceActivity a = open("farhana", "farhana@123");
        assertEquals(asList("ALL", "DCO"), column(a.findViewById(R.id.recyclerx), R.id.textViewx));
        assertEquals(asList("6", "3", "1", "1", "1"), texts(a, TOTALS).subList(0, 5));

        a.findViewById(R.id.imageViewNav).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        List<String> started = new ArrayList<>();
        for (int entry : new int[]{R.id.mainMenuCard, R.id.phonebookCard, R.id.movementRegisterCard, R.id.jobCard}) {
            menu.findViewById(entry).performClick();
            started.add(shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(asList(".activities.DashboardActivity", ".activities.MainActivity",
                ".activities.MovementRegisterActivity", ".activities.EmployeeCardActivity"), started);
        menu.findViewById(R.id.attendanceRecordsCard).performClick();
        AttendenceActivity again = loaded(AppFlow.next(a, AttendenceActivity.class));
        assertEquals(asList("ALL", "DCO"), column(again.findViewById(R.id.recyclerx), R.id.textViewx));
        assertEquals(asList("6", "3", "1", "1", "1"), texts(again, TOTALS).subList(0, 5));
    }

    @Test
    public void voiceSearchGoesThroughTheEnterIconAndShowsPhotos() throws Exception {
        AttendenceActivity a = open("rahim", "rahim@123");
        File photo = new File(AppFlow.database().getEmployeeDAO().getEmployerByID("E1005").getIMAGE_URL());
        photo.getParentFile().mkdirs(); // the photo the download queued for Kamal Hossain has arrived
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ResolveInfo recognizer = new ResolveInfo(); // a device with speech input
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.applicationInfo = new ApplicationInfo();
        recognizer.activityInfo.packageName = recognizer.activityInfo.name = "speech";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        a.findViewById(R.id.imageViewVoice).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(asList(" kamal "))));
        assertEquals(asList("Kamal Hossain"), column(a.findViewById(R.id.search_display), R.id.employeeName));
        assertEquals(asList("09:47 AM"), column(a.findViewById(R.id.search_display), R.id.textView31));
    }
}
