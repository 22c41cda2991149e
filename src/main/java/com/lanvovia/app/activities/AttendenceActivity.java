/*
 * Shows an attendance dashboard. It downloads attendance records and a regular-late list over
 * Retrofit, joins each record with employee details from a local Room database, and sorts them
 * into present, late, absent and on-leave lists whose counts feed summary cards and a pie chart.
 * SBU and department chips rebuild filtered copies of those lists and totals, and tapping a
 * summary card copies the matching list into the records box. A typed or spoken name search joins
 * local employees with the downloaded records, and tapping a row opens a contact dialog. onCreate
 * binds views, opens the database and adds "ALL" to the SBU list before setupRectrofit runs,
 * because the network callbacks and the background FetchOperation read those fields.
 */
package com.lanvovia.app.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.lanvovia.app.R;
import com.lanvovia.app.adapters.CustomAttendenceAdapter;
import com.lanvovia.app.adapters.CustomAttendenceSearchAdapter;
import com.lanvovia.app.adapters.LandScapeAdapter;
import com.lanvovia.app.adapters.LandScapeAdapter2;
import com.lanvovia.app.api.DekkoApi;
import com.lanvovia.app.dao.DeptDAO;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.dao.SbuDAO;
import com.lanvovia.app.entities.AttendanceInfo;
import com.lanvovia.app.entities.LateAttenList;
import com.lanvovia.app.entities.SearchableItemsAttendence;
import com.lanvovia.app.model.DeptLocal;
import com.lanvovia.app.model.EmployeeInfoLocal;
import com.lanvovia.app.model.SbuLocal;
import com.lanvovia.app.utilities.AppDatabase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two-argument onItemClick handles taps on contact rows, job-card buttons and department
 * chips. The three-argument onItemClick handles SBU chips. Every list, count and chip selection
 * lives in fields of this instance, so both handlers and the summary-card listeners share the same
 * state.
 */
public class AttendenceActivity extends AppCompatActivity implements LandScapeAdapter2.ItemClickListener, LandScapeAdapter.ItemClickListener, CustomAttendenceSearchAdapter.ItemClickListener, CustomAttendenceAdapter.ItemClickListener {

    ImageView navButton, backButton;
    /**
     * Backing list of adapterSbu. onCreate adds "ALL" first, and FetchOperation then appends each
     * permitted SBU short form. The attendance response counts only records whose SBU equals one
     * of these entries.
     */
    List<String> sbuGroup = new ArrayList<>();
    CardView buttonPresent, buttonOnLeave, buttonAbsent, buttonLate, buttonRegularLate;
    RecyclerView recyclerViewSbu, recyclerView_search_display;
    LandScapeAdapter2 adapterSbu;
    LandScapeAdapter adapterDept;
    EmployeeDAO employeeDAO;

    /**
     * The Retrofit calls are kept in fields. Each is enqueued once from setupRectrofit.
     */
    Call<List<AttendanceInfo>> call;
    Call<List<LateAttenList>> call2;

    /**
     * Empty until the attendance response arrives, then replaced by the response body. A name
     * search run before then finds nothing, because the search joins against this list.
     */
    List<AttendanceInfo> attendanceInfoFromServer = new ArrayList<>();
    ImageView imageViewVoice, cancelButton, imageViewEnter, cancelButtonDialog;
    private CustomAttendenceAdapter adapterRecordDisplay;
    ProgressBar progressBar;
    RecyclerView recyclerViewRecordDisplay, recyclerViewDept;
    ConstraintLayout recordBox;
    /**
     * The list shown in the records box. It starts with two "Loading...." rows. Each summary card
     * clears it and refills it from a master or filtered status list, then notifies
     * adapterRecordDisplay.
     */
    private List<SearchableItemsAttendence> employeeDataDummy = new ArrayList<>();
    /**
     * Results of the latest name search. The list is cleared and rebuilt on every search.
     */
    private List<SearchableItemsAttendence> employeeDataSeach = new ArrayList<>();
    /**
     * Master status lists. The attendance response fills the present, absent, on-leave and late
     * lists once, and the regular-late response fills employeeDataRegularLate. Chip handlers only
     * read them.
     */
    private List<SearchableItemsAttendence> employeeDataPresent = new ArrayList<>();
    private List<SearchableItemsAttendence> employeeDataAbsent = new ArrayList<>();
    private List<SearchableItemsAttendence> employeeDataOnLeave = new ArrayList<>();
    private List<SearchableItemsAttendence> employeeDataRegularLate = new ArrayList<>();
    /**
     * The temp lists hold the subset of each master list that matches the selected SBU and, after
     * a department tap, the selected department. Every chip tap clears them and rebuilds them.
     */
    private List<SearchableItemsAttendence> tempEmployeeDataRegularLate = new ArrayList<>();
    private List<SearchableItemsAttendence> employeeDataLate = new ArrayList<>();
    private List<SearchableItemsAttendence> tempEmployeeDataPresent = new ArrayList<>();
    private List<SearchableItemsAttendence> tempEmployeeDataLate = new ArrayList<>();
    private List<SearchableItemsAttendence> tempEmployeeDataAbsent = new ArrayList<>();
    private List<SearchableItemsAttendence> tempEmployeeDataOnLeave = new ArrayList<>();
    MaterialEditText searchEditText;
    TextView textViewTitle;
    TextView totalPresentTextview, totalLateTextview, totalAbsentTextview, totalOnLeaveTextview, totalEmpoyeeTextview, totalEmpoyeeReqularLateTextview;
    private CustomAttendenceSearchAdapter adapterEditTextSeach;
    AppDatabase database;
    Calendar cal;
    SimpleDateFormat month_date;
    String month_name;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private int CALL_PHONE_PERMISSION_CODE = 1;
    List<EmployeeInfoLocal> employeeInfoLocals;
    List<SbuLocal> sbuLocals;
    PieChart pieChart;
    /**
     * The currently highlighted chip text views. They are remembered so that the next tap can
     * restore their default colours.
     */
    TextView selectedDeptChip = null, selectedSbuChip = null;
    long delay = 1000;
    long last_text_edit = 0;
    Handler handler = new Handler();
    /**
     * The totals without a temp prefix hold counts from the whole response and never change after
     * it. The temp totals hold counts for the current SBU or department selection and are
     * recomputed on each chip tap.
     */
    int totalPresent = 0, totalLate = 0, totalAbsent = 0, totalOnLeave = 0, totalEmployee = 0, tempTotalPresent = 0, tempTotalLate = 0, tempTotalAbsent = 0, tempTotalOnLeave = 0, tempTotalEmployee = 0;
    List<DeptLocal> deptLocals;
    /**
     * positionDept receives every department name from FetchOperation. tempPositionDept receives
     * the deduplicated, sorted departments of the chosen SBU and is handed to adapterDept on each
     * SBU tap.
     */
    List<String> positionDept = new ArrayList<>();
    List<String> tempPositionDept = new ArrayList<>();
    /**
     * The sentinel "ALL" means no SBU filter. The summary cards and the SBU handler both branch on
     * it.
     */
    String currentSbu = "ALL";
    String currentDepartment = null;
    /**
     * A single string of permitted SBU short forms. Membership is tested with String.contains, so
     * it is a substring check: a short form that appears inside this string anywhere is accepted.
     */
    String SBU_PERMISSION;
    /**
     * Ensures that CRUDActivity is launched at most once per instance, even when many downloaded
     * records have no matching local employee.
     */
    boolean crudStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_attendence);
        // Must run after setContentView, because findViewById only finds views in the inflated
        // layout. It must also run before any code below that uses the bound fields.
        intitializeView();

        // The permissions extra is optional. When it is missing, SBU_PERMISSION is filled from the
        // stored user row after the database opens.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SBU_PERMISSION = extras.getString("SBU_PERMISSIONS");
        }


        // The department adapter starts over positionDept, which FetchOperation fills in the
        // background. The first SBU tap swaps in tempPositionDept.
        adapterDept = new LandScapeAdapter(this, positionDept);
        adapterDept.setClickListener(this);
        LinearLayoutManager horizontalLayoutManagerDept = new LinearLayoutManager(AttendenceActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewDept.setLayoutManager(horizontalLayoutManagerDept);
        recyclerViewDept.setNestedScrollingEnabled(false);
        recyclerViewDept.hasFixedSize();
        recyclerViewDept.setAdapter(adapterDept);

        LinearLayoutManager horizontalLayoutManagerSbu = new LinearLayoutManager(AttendenceActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSbu.setLayoutManager(horizontalLayoutManagerSbu);
        backButton = (ImageView) findViewById(R.id.imageViewback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);

        // Placeholder data: four equal values, so each slice shows 25% until the attendance
        // response replaces them with real counts.
        List<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(25f, "Absent"));
        entries.add(new PieEntry(25f, "Late"));
        entries.add(new PieEntry(25f, "On Leave"));
        entries.add(new PieEntry(25f, "Present"));


        PieDataSet set = new PieDataSet(entries, "");
        pieChart.getDescription().setText("");
        set.setColors(ColorTemplate.COLORFUL_COLORS);
        PieData data = new PieData(set);
        data.setValueTextSize(18f);
        data.setValueTextColor(Color.WHITE);
        data.setValueFormatter(new PercentFormatter(pieChart));
        pieChart.setUsePercentValues(true);
        pieChart.setData(data);
        pieChart.invalidate();

        // A first "Loading...." row is added before the adapter is built and a second one after,
        // so two placeholder rows back the records box until a summary card is tapped.
        employeeDataDummy.add(new SearchableItemsAttendence(13, "Loading....", "Loading....", "Loading....", "Loading....", "Loading....", "Loading....", "Loading....", "Loading.....", "Loading.....", "Loading.....", "Loading.....", "Loading.....", "0"));
        adapterRecordDisplay = new CustomAttendenceAdapter(AttendenceActivity.this, employeeDataDummy);
        adapterRecordDisplay.setClickListener(this);

        employeeDataDummy.add(new SearchableItemsAttendence(13, "Loading....", "Loading....", "Loading....", "Loading....", "Loading....", "Loading....", "Loading....", "Loading.....", "Loading.....", "Loading.....", "Loading.....", "Loading.....", "0"));


        LinearLayoutManager layoutManagerRecordDisplay = new LinearLayoutManager(AttendenceActivity.this);
        recyclerViewRecordDisplay.setLayoutManager(layoutManagerRecordDisplay);
        recyclerViewRecordDisplay.setNestedScrollingEnabled(false);
        recyclerViewRecordDisplay.setAdapter(adapterRecordDisplay);


        // The header date reads as the unpadded day of the month, the full month name in the
        // device's default locale, and the four-digit year.
        cal = Calendar.getInstance();
        month_date = new SimpleDateFormat("MMMM");
        month_name = month_date.format(cal.getTime());


        TextView currentDate = (TextView) findViewById(R.id.currentDate);
        currentDate.setText(cal.get(Calendar.DAY_OF_MONTH) + " " + month_name + " " + cal.get(Calendar.YEAR));
        navButton = (ImageView) findViewById(R.id.imageViewNav);

        // setUpOnClicks runs after navButton is bound on the line above, because its first
        // listener attaches to navButton.
        setUpOnClicks();

        adapterSbu = new LandScapeAdapter2(this, sbuGroup);
        recyclerViewSbu.setNestedScrollingEnabled(false);
        recyclerViewSbu.setAdapter(adapterSbu);
        adapterSbu.setClickListener(this);


        navButton = (ImageView) findViewById(R.id.imageViewNav);


        // allowMainThreadQueries lets every DAO call in this class run synchronously on the UI
        // thread. That includes the calls inside the Retrofit callbacks, which Retrofit delivers
        // on Android's main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "mydb").allowMainThreadQueries().build();
        // Fallback for when no permissions extra was passed. It reads the user row with primary
        // key 1.
        if (SBU_PERMISSION == null) SBU_PERMISSION = database.getUSerInfoDao().getUserByPrimaryKey(1).getsBUPermisions();
        DeptDAO deptDAO = database.getDeptDAO();
        SbuDAO sbuDAO = database.getSbuDAO();
        deptLocals = deptDAO.getDeptInfo();
        sbuLocals = sbuDAO.getSbuInfo();
        employeeDAO = database.getEmployeeDAO();
        // Snapshot of all local employees, read once here. The name search iterates this list
        // rather than querying again.
        employeeInfoLocals = employeeDAO.getEmployeeInfo();


        // Hides the search results card without clearing the search text or results.
        findViewById(R.id.dialogCancelButton3).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        findViewById(R.id.seachDisplayCard).setVisibility(View.GONE);

                    }
                });


        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                boolean handled = false;

                // Only the keyboard's Done action runs a search. Other actions return false, so
                // the default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findViewById(R.id.seachDisplayCard).setVisibility(View.VISIBLE);
                    employeeDataSeach.clear();

                    // Case-insensitive substring match on the name. An empty query matches every
                    // name, so every employee that has a downloaded record is listed. Each match
                    // is then joined to its attendance record by office ID. An employee without a
                    // record is left out, and one with several records appears once per record.
                    for (EmployeeInfoLocal currentEmployee : employeeInfoLocals) {
                        if (currentEmployee.getEMPLOYEE_NAME().toLowerCase().contains(searchEditText.getText().toString().toLowerCase())) {

                            for (AttendanceInfo checkID : attendanceInfoFromServer) {
                                // String.matches treats the downloaded ID as a regular expression
                                // and requires the whole office ID to match it.
                                if (currentEmployee.getEMPLOYEE_OFFICE_ID().matches(checkID.getEMPLOYEE_ID())) {
                                    employeeDataSeach.add(new SearchableItemsAttendence(13, currentEmployee.getWORK_MOBILE(), currentEmployee.getEMPLOYEE_NAME(), currentEmployee.getDESIG_NAME(), currentEmployee.getDEPT_NAME(), currentEmployee.getSBU_SHORT_FORM(), currentEmployee.getWORK_EMAIL(), currentEmployee.getPHONE_EXT(), currentEmployee.getIMAGE_URL(), checkID.getIN_DTTM(), checkID.getOUT_DTTM(), checkID.getDAY_STATUS(), checkID.getEMPLOYEE_ID(), "0"));
                                }
                            }

                        }
                    }

                    // A new adapter is built for every search over the freshly rebuilt
                    // employeeDataSeach, and this activity is registered as its row click
                    // listener.
                    adapterEditTextSeach = new CustomAttendenceSearchAdapter(AttendenceActivity.this, employeeDataSeach);
                    adapterEditTextSeach.setClickListener(AttendenceActivity.this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AttendenceActivity.this);

                    recyclerView_search_display.setLayoutManager(linearLayoutManager);
                    recyclerView_search_display.hasFixedSize();
                    recyclerView_search_display.setAdapter(adapterEditTextSeach);

                    handled = true;
                }


                return handled;
            }
        });


        imageViewVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the old text before launching speech recognition. onActivityResult writes
                // the recognised phrase back and triggers the search.
                searchEditText.setText("");
                getSpeechInput();
            }
        });

        // Runs the same name search as the Done action. onActivityResult also invokes it through
        // callOnClick after a voice result.
        imageViewEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.seachDisplayCard).setVisibility(View.VISIBLE);
                employeeDataSeach.clear();

                for (EmployeeInfoLocal currentEmployee : employeeInfoLocals) {
                    if (currentEmployee.getEMPLOYEE_NAME().toLowerCase().contains(searchEditText.getText().toString().toLowerCase())) {

                        for (AttendanceInfo checkID : attendanceInfoFromServer) {
                            if (currentEmployee.getEMPLOYEE_OFFICE_ID().matches(checkID.getEMPLOYEE_ID())) {
                                employeeDataSeach.add(new SearchableItemsAttendence(13, currentEmployee.getWORK_MOBILE(), currentEmployee.getEMPLOYEE_NAME(), currentEmployee.getDESIG_NAME(), currentEmployee.getDEPT_NAME(), currentEmployee.getSBU_SHORT_FORM(), currentEmployee.getWORK_EMAIL(), currentEmployee.getPHONE_EXT(), currentEmployee.getIMAGE_URL(), checkID.getIN_DTTM(), checkID.getOUT_DTTM(), checkID.getDAY_STATUS(), checkID.getEMPLOYEE_ID(), "0"));
                            }
                        }

                    }
                }

                adapterEditTextSeach = new CustomAttendenceSearchAdapter(AttendenceActivity.this, employeeDataSeach);
                adapterEditTextSeach.setClickListener(AttendenceActivity.this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AttendenceActivity.this);

                recyclerView_search_display.setLayoutManager(linearLayoutManager);
                recyclerView_search_display.hasFixedSize();
                recyclerView_search_display.setAdapter(adapterEditTextSeach);

            }
        });


        // Added after adapterSbu is bound and before setupRectrofit starts FetchOperation, so
        // "ALL" is always the first chip.
        sbuGroup.add("ALL");

        // The dialog's direct call actions depend on CALL_PHONE, so a request is made only while
        // it is not yet granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestCallPhonePermission();
        }

        // Runs last, because its background task and callbacks read sbuGroup, employeeDAO,
        // sbuLocals, deptLocals and SBU_PERMISSION, all of which are set above.
        setupRectrofit();

    }


    /**
     * Binds every view field from activity_attendence by ID. searchEditText is assigned twice, and
     * the later lookup of editTextSearchAttendance is the one that remains.
     */
    private void intitializeView() {

        searchEditText = (MaterialEditText) findViewById(R.id.editTextSearch);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        recyclerViewSbu = (RecyclerView) findViewById(R.id.recyclerx);
        recyclerViewRecordDisplay = (RecyclerView) findViewById(R.id.recordDisplay);
        recyclerView_search_display = (RecyclerView) findViewById(R.id.search_display);
        cancelButtonDialog = (ImageView) findViewById(R.id.dialogCancelButton);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        imageViewEnter = (ImageView) findViewById(R.id.imageViewEnter);
        imageViewVoice = (ImageView) findViewById(R.id.imageViewVoice);
        recyclerViewDept = (RecyclerView) findViewById(R.id.landscapeRecycler);
        buttonPresent = (CardView) findViewById(R.id.total_present);
        buttonOnLeave = (CardView) findViewById(R.id.on_leave);
        buttonAbsent = (CardView) findViewById(R.id.absent);
        buttonRegularLate = (CardView) findViewById(R.id.totalReqularLate);
        buttonLate = (CardView) findViewById(R.id.total_late);
        recordBox = (ConstraintLayout) findViewById(R.id.cardviewRecordsbox);
        totalPresentTextview = (TextView) findViewById(R.id.textViewTotalPresent);
        totalLateTextview = (TextView) findViewById(R.id.textViewTotalLate);
        totalAbsentTextview = (TextView) findViewById(R.id.totalAbsent);
        totalOnLeaveTextview = (TextView) findViewById(R.id.textViewTotalOnLeave);
        totalEmpoyeeTextview = (TextView) findViewById(R.id.totalEmployee);
        totalEmpoyeeReqularLateTextview = (TextView) findViewById(R.id.totalReqularLate2);
        searchEditText = (MaterialEditText) findViewById(R.id.editTextSearchAttendance);
        pieChart = (PieChart) findViewById(R.id.chart1);
    }

    /**
     * Starts FetchOperation, then enqueues two independent requests. The attendance callback fills
     * the four status lists, the totals and the pie chart, or shows a blocking dialog on failure.
     * The late-list callback fills employeeDataRegularLate. The two callbacks can complete in
     * either order.
     */
    private void setupRectrofit() {

        // Runs concurrently with the requests below. The attendance callback's SBU match therefore
        // sees whatever permitted SBUs FetchOperation has appended by the time the response
        // arrives.
        new FetchOperation().execute("");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DekkoApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        DekkoApi dekkoApi = retrofit.create(DekkoApi.class);

        call = dekkoApi.getAttendanceInfo();
        call.enqueue(new Callback<List<AttendanceInfo>>() {
            @Override
            public void onResponse(Call<List<AttendanceInfo>> call, Response<List<AttendanceInfo>> response) {

                // A response without a body, such as an HTTP error, is routed to onFailure with a
                // message built from the status code and reason. For example, 404 becomes "404 Not
                // Found", and the no-internet dialog is shown.
                if (response.body() == null) {
                    onFailure(call, new Exception(response.code() + " " + response.message()));
                    return;
                }
                attendanceInfoFromServer = response.body();


                // Each record is compared against every sbuGroup entry. The record is counted once
                // for each entry its SBU equals, so a record whose SBU is not in sbuGroup is
                // neither counted nor listed.
                for (AttendanceInfo checkSbu : attendanceInfoFromServer) {
                    for (String sbuSting : sbuGroup) {
                        if (sbuSting.matches(checkSbu.getSBU())) {
                            // Day statuses are compared as whole strings. A record with any other
                            // status still adds to totalEmployee below but joins no list.
                            if (checkSbu.getDAY_STATUS().matches("Absent")) {
                                // The count is raised before the local lookup. If the employee ID
                                // is missing from the database, the total therefore exceeds the
                                // list size.
                                totalAbsent++;

                                // The employee is looked up by the downloaded ID to supply contact
                                // details. A miss sends the user to CRUDActivity once, presumably
                                // to refresh local data.
                                EmployeeInfoLocal currentEmployee = employeeDAO.getEmployerByID(checkSbu.getEMPLOYEE_ID());
                                if (currentEmployee != null) {
                                    employeeDataAbsent.add(new SearchableItemsAttendence(13, currentEmployee.getWORK_MOBILE(), currentEmployee.getEMPLOYEE_NAME(), currentEmployee.getDESIG_NAME(), currentEmployee.getDEPT_NAME(), currentEmployee.getSBU_SHORT_FORM(), currentEmployee.getWORK_EMAIL(), currentEmployee.getPHONE_EXT(), currentEmployee.getIMAGE_URL(), checkSbu.getIN_DTTM(), checkSbu.getOUT_DTTM(), checkSbu.getDAY_STATUS(), checkSbu.getEMPLOYEE_ID(), "0"));
                                } else if (!crudStarted) {
                                    crudStarted = true;
                                    Intent intent = new Intent(AttendenceActivity.this, CRUDActivity.class);
                                    startActivity(intent);

                                }


                            } else if (checkSbu.getDAY_STATUS().matches("Leave")) {
                                totalOnLeave++;

                                EmployeeInfoLocal currentEmployee = employeeDAO.getEmployerByID(checkSbu.getEMPLOYEE_ID());
                                if (currentEmployee != null) {
                                    employeeDataOnLeave.add(new SearchableItemsAttendence(13, currentEmployee.getWORK_MOBILE(), currentEmployee.getEMPLOYEE_NAME(), currentEmployee.getDESIG_NAME(), currentEmployee.getDEPT_NAME(), currentEmployee.getSBU_SHORT_FORM(), currentEmployee.getWORK_EMAIL(), currentEmployee.getPHONE_EXT(), currentEmployee.getIMAGE_URL(), checkSbu.getIN_DTTM(), checkSbu.getOUT_DTTM(), checkSbu.getDAY_STATUS(), checkSbu.getEMPLOYEE_ID(), "0"));
                                } else if (!crudStarted) {
                                    crudStarted = true;
                                    Intent intent = new Intent(AttendenceActivity.this, CRUDActivity.class);
                                    startActivity(intent);
                                }
                            } else if (checkSbu.getDAY_STATUS().matches("Present-OnTime")) {
                                totalPresent++;

                                EmployeeInfoLocal currentEmployee = employeeDAO.getEmployerByID(checkSbu.getEMPLOYEE_ID());
                                if (currentEmployee != null) {
                                    employeeDataPresent.add(new SearchableItemsAttendence(13, currentEmployee.getWORK_MOBILE(), currentEmployee.getEMPLOYEE_NAME(), currentEmployee.getDESIG_NAME(), currentEmployee.getDEPT_NAME(), currentEmployee.getSBU_SHORT_FORM(), currentEmployee.getWORK_EMAIL(), currentEmployee.getPHONE_EXT(), currentEmployee.getIMAGE_URL(), checkSbu.getIN_DTTM(), checkSbu.getOUT_DTTM(), checkSbu.getDAY_STATUS(), checkSbu.getEMPLOYEE_ID(), "0"));
                                } else if (!crudStarted) {
                                    crudStarted = true;
                                    Intent intent = new Intent(AttendenceActivity.this, CRUDActivity.class);
                                    startActivity(intent);
                                }
                            } else if (checkSbu.getDAY_STATUS().matches("Present-Late")) {
                                totalLate++;

                                EmployeeInfoLocal currentEmployee = employeeDAO.getEmployerByID(checkSbu.getEMPLOYEE_ID());
                                if (currentEmployee != null) {
                                    employeeDataLate.add(new SearchableItemsAttendence(13, currentEmployee.getWORK_MOBILE(), currentEmployee.getEMPLOYEE_NAME(), currentEmployee.getDESIG_NAME(), currentEmployee.getDEPT_NAME(), currentEmployee.getSBU_SHORT_FORM(), currentEmployee.getWORK_EMAIL(), currentEmployee.getPHONE_EXT(), currentEmployee.getIMAGE_URL(), checkSbu.getIN_DTTM(), checkSbu.getOUT_DTTM(), checkSbu.getDAY_STATUS(), checkSbu.getEMPLOYEE_ID(), "0"));
                                } else if (!crudStarted) {
                                    crudStarted = true;
                                    Intent intent = new Intent(AttendenceActivity.this, CRUDActivity.class);
                                    startActivity(intent);
                                }
                            }
                            // Counts every record of a matching SBU, whatever its status. It is
                            // not the sum of the four status counters.
                            totalEmployee++;
                        }
                    }
                }

                // With no on-time records, the present list gets a single "None" row so that its
                // card shows something. That row's SBU is "None", so SBU filters drop it.
                if (totalPresent == 0) {
                    employeeDataPresent.add(new SearchableItemsAttendence(13, "None", "None", "None", "None", "None", "None", "None", "None", "None", "None", "None", "none", "0"));
                }

                totalPresentTextview.setText(totalPresent + "");
                totalAbsentTextview.setText(totalAbsent + "");
                totalOnLeaveTextview.setText(totalOnLeave + "");
                totalEmpoyeeTextview.setText(totalEmployee + "");
                totalLateTextview.setText(totalLate + "");

                // Real counts replace the placeholders. With usePercentValues, each slice is shown
                // as its share of the sum. For example, 2 absent, 1 late, 1 on leave and 6 present
                // display as 20%, 10%, 10% and 60%.
                List<PieEntry> entries = new ArrayList<PieEntry>();
                entries.add(new PieEntry(totalAbsent, "Absent"));
                entries.add(new PieEntry(totalLate, "Late"));
                entries.add(new PieEntry(totalOnLeave, "On Leave"));
                entries.add(new PieEntry(totalPresent, "Present"));


                PieDataSet set = new PieDataSet(entries, "");
                pieChart.getDescription().setText("");
                set.setColors(ColorTemplate.COLORFUL_COLORS);
                PieData data = new PieData(set);
                data.setValueTextSize(18f);
                data.setValueTextColor(Color.WHITE);
                data.setValueFormatter(new PercentFormatter(pieChart));
                pieChart.setUsePercentValues(true);

                // The legend sits above the chart, centred and horizontal, with circle markers.
                // Word wrap lets four labels fit on narrow screens.
                Legend legend = pieChart.getLegend();
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

                legend.setDrawInside(false);
                legend.setForm(Legend.LegendForm.CIRCLE);
                legend.setXEntrySpace(7f);
                legend.setYEntrySpace(0f);
                legend.setYOffset(0f);

                legend.setWordWrapEnabled(true);

                legend.setDrawInside(false);

                legend.getCalculatedLineSizes();


                // Data is set after the legend is configured, and invalidate redraws the chart
                // with both.
                pieChart.setData(data);
                pieChart.invalidate();


            }

            @Override
            public void onFailure(Call<List<AttendanceInfo>> call, Throwable t) {

                // The dialog is built after the toast, which shows the raw exception message.
                final Dialog dialog = new Dialog(AttendenceActivity.this, R.style.WideDialog);

                Toast toast = Toast.makeText(AttendenceActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT);
                toast.show();

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_no_internet);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Window window = dialog.getWindow();

                WindowManager.LayoutParams wlp = window.getAttributes();
                // Bottom-anchored and full width, with height wrapping its content.
                wlp.gravity = Gravity.BOTTOM;

                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);

                // Not cancelable, so back and outside taps do nothing. The only way out is the
                // textView9 button.
                dialog.setCancelable(false);


                dialog.findViewById(R.id.textView9).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(AttendenceActivity.this, DashboardActivity.class);


                        // CLEAR_TOP returns to an existing DashboardActivity in the task, closing
                        // the activities above it. The finish call then ends this screen as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                        finish();

                    }
                });

                dialog.show();

            }
        });

        // The date is formatted as a two-digit day, an abbreviated month and a four-digit year.
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        // The second argument is sent as given.
        call2 = dekkoApi.getLateAttList(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(cal.getTime()), "5");
        call2.enqueue(new Callback<List<LateAttenList>>() {
            @Override
            public void onResponse(Call<List<LateAttenList>> call, Response<List<LateAttenList>> response) {
                // Only successful responses are processed. A failed request leaves the
                // regular-late list empty and its card's count unchanged.
                if (response.isSuccessful()) {
                    List<LateAttenList> lateAttenLists = response.body();

                    for (LateAttenList currentRecord : lateAttenLists) {

                        EmployeeInfoLocal currentEmployee = employeeDAO.getEmployerByID(currentRecord.getAUTO_FORMATED_ID());
                        if (currentEmployee != null) {
                            // Rows are built with type 1 instead of 13. Name, designation and
                            // department come from the server record, and contact fields come from
                            // the local employee. The time and status fields are "no Data", and
                            // the late count is stored as text in the last field.
                            employeeDataRegularLate.add(new SearchableItemsAttendence(1, currentEmployee.getWORK_MOBILE(), currentRecord.getEMPLOYEE_FULL_NAME(), currentRecord.getDESIG_NAME(), currentRecord.getDEPT_NAME(), currentEmployee.SBU_SHORT_FORM, currentEmployee.getWORK_EMAIL(), currentEmployee.getPHONE_EXT(), currentEmployee.getIMAGE_URL(), "no Data", "no Data", "no Data", currentRecord.getAUTO_FORMATED_ID(), currentRecord.getLATE_COUNT() + ""));
                        } else if (!crudStarted) {
                            crudStarted = true;
                            Intent intent = new Intent(AttendenceActivity.this, CRUDActivity.class);
                            startActivity(intent);
                        }

                        // Set on every pass, but the value is always the full server list size,
                        // which includes records whose employee was not found locally. An empty
                        // list leaves the text unchanged.
                        totalEmpoyeeReqularLateTextview.setText(lateAttenLists.size() + "");
                    }

                }
            }

            @Override
            public void onFailure(Call<List<LateAttenList>> call, Throwable t) {

            }
        });

    }

    /**
     * Wires the navigation dialog, the five summary cards and the two ways of closing the records
     * box.
     */
    private void setUpOnClicks() {


        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(AttendenceActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_navbar);
                // Cancelable, unlike the failure dialog, so back or an outside tap closes the
                // menu.
                dialog.setCancelable(true);

                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.findViewById(R.id.mainMenuCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        startActivity(new Intent(AttendenceActivity.this, DashboardActivity.class));

                    }
                });

                dialog.findViewById(R.id.phonebookCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        startActivity(new Intent(AttendenceActivity.this, MainActivity.class));

                    }
                });

                dialog.findViewById(R.id.attendanceRecordsCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts a fresh instance of this same screen on top of the current one,
                        // which re-runs onCreate and both downloads.
                        startActivity(new Intent(AttendenceActivity.this, AttendenceActivity.class));
                    }
                });

                dialog.findViewById(R.id.movementRegisterCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(AttendenceActivity.this, MovementRegisterActivity.class));
                    }
                });

                dialog.findViewById(R.id.jobCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        startActivity(new Intent(AttendenceActivity.this, EmployeeCardActivity.class));


                    }
                });

                Window window = dialog.getWindow();

                WindowManager.LayoutParams wlp = window.getAttributes();

                // view2 acts as the dismiss area of the menu layout.
                dialog.findViewById(R.id.view2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                // Anchored to the left edge, full width, with height wrapping its content.
                wlp.gravity = Gravity.LEFT;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.show();
            }
        });


        // Each summary card follows the same pattern. It shows the records box, empties the
        // displayed list, and copies in the master list when currentSbu is "ALL" or the filtered
        // temp list otherwise. It then notifies the adapter and sets the box title.
        buttonPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordBox.setVisibility(View.VISIBLE);
                employeeDataDummy.clear();

                if (currentSbu.matches("ALL")) {
                    employeeDataDummy.addAll(employeeDataPresent);
                } else {
                    employeeDataDummy.addAll(tempEmployeeDataPresent);
                }
                adapterRecordDisplay.notifyDataSetChanged();
                textViewTitle.setText("Employees Present");
            }
        });

        // The regular-late list comes from the second request, so it is empty if that response has
        // not arrived or failed.
        buttonRegularLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordBox.setVisibility(View.VISIBLE);
                employeeDataDummy.clear();

                if (currentSbu.matches("ALL")) {
                    employeeDataDummy.addAll(employeeDataRegularLate);
                } else {
                    employeeDataDummy.addAll(tempEmployeeDataRegularLate);
                }
                adapterRecordDisplay.notifyDataSetChanged();
                textViewTitle.setText("Employees Reqular Late");
            }
        });

        buttonOnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recordBox.setVisibility(View.VISIBLE);
                employeeDataDummy.clear();

                if (currentSbu.matches("ALL")) {
                    employeeDataDummy.addAll(employeeDataOnLeave);
                } else {
                    employeeDataDummy.addAll(tempEmployeeDataOnLeave);
                }
                adapterRecordDisplay.notifyDataSetChanged();
                textViewTitle.setText("Employees On Leave");
            }
        });

        buttonAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                recordBox.setVisibility(View.VISIBLE);
                employeeDataDummy.clear();

                if (currentSbu.matches("ALL")) {
                    employeeDataDummy.addAll(employeeDataAbsent);
                } else {
                    employeeDataDummy.addAll(tempEmployeeDataAbsent);
                }
                adapterRecordDisplay.notifyDataSetChanged();
                textViewTitle.setText("Employees Absent");
            }
        });

        // Shows the "Present-Late" records, as opposed to the regular-late list from the second
        // request.
        buttonLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recordBox.setVisibility(View.VISIBLE);
                employeeDataDummy.clear();

                if (currentSbu.matches("ALL")) {
                    employeeDataDummy.addAll(employeeDataLate);
                } else {
                    employeeDataDummy.addAll(tempEmployeeDataLate);
                }
                adapterRecordDisplay.notifyDataSetChanged();
                textViewTitle.setText("Employees Late");
            }
        });


        // Tapping anywhere on the box, not only its close button, hides it. The displayed list is
        // kept until the next card is tapped.
        recordBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordBox.setVisibility(View.GONE);
            }
        });


        cancelButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordBox.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Handles rows and chips from the row adapters and LandScapeAdapter by dispatching on the
     * tapped view's ID. A contact box opens a contact dialog, the job-card button opens
     * ViewJobCardActivity, and a department chip recomputes filtered lists, totals and the chart.
     * Any other ID does nothing.
     */
    @Override
    public void onItemClick(View view, final int position) {
        if (R.id.contactBox == view.getId()) {
            // a row of the search results reads the search list, any other row the records box
            final CustomAttendenceAdapter rowAdapter = recyclerView_search_display.findContainingItemView(view) != null ? new CustomAttendenceAdapter(this, employeeDataSeach) : adapterRecordDisplay;


            // The contact dialog is rebuilt on each tap. Its actions read through rowAdapter at
            // the captured position, which must stay valid while the dialog is open.
            final Dialog dialog = new Dialog(AttendenceActivity.this, R.style.WideDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_display_contact);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Window window = dialog.getWindow();

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setAttributes(wlp);


            ImageView cancelButton = (ImageView) dialog.findViewById(R.id.close);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            CircleImageView imageViewProfle = (CircleImageView) dialog.findViewById(R.id.imageView5);
            // decodeFile yields null for a missing or unreadable file. The bitmap is applied only
            // when the path names an existing regular file, so the layout's default image stays
            // otherwise.
            Bitmap bitmap = BitmapFactory.decodeFile(rowAdapter.getImageURI(position));

            if (new File(rowAdapter.getImageURI(position)).isFile()) {
                imageViewProfle.setImageBitmap(bitmap);
            }


            TextView name = (TextView) dialog.findViewById(R.id.textViewName);
            TextView department = (TextView) dialog.findViewById(R.id.textViewDept);
            TextView designation = (TextView) dialog.findViewById(R.id.textViewDesignation);
            TextView sbu_shortform = (TextView) dialog.findViewById(R.id.textViewSBU);
            TextView ext = (TextView) dialog.findViewById(R.id.textViewExt);
            TextView phone = (TextView) dialog.findViewById(R.id.textViewMobile);
            TextView email = (TextView) dialog.findViewById(R.id.textViewEmail);


            phone.setText(rowAdapter.getPhone(position) + "");
            email.setText(rowAdapter.getEmail(position) + "");
            name.setText(rowAdapter.getName(position) + "");
            department.setText(rowAdapter.getDepartment(position) + "");
            sbu_shortform.setText(rowAdapter.getSBU(position) + "");
            designation.setText(rowAdapter.getType(position) + "");


            // String.matches is a whole-string test here, so the extension row is hidden only when
            // the value is exactly "0" or exactly empty.
            if (rowAdapter.getExt(position).matches("0") || rowAdapter.getExt(position).matches("")) {
                ext.setVisibility(View.GONE);
                dialog.findViewById(R.id.extHolder).setVisibility(View.GONE);
            } else {
                ext.setText(rowAdapter.getExt(position) + "");
            }

            // Opens the default messaging app addressed to the mobile number, with an empty body.
            dialog.findViewById(R.id.imageViewMessage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("sms:" + rowAdapter.getPhone(position)));
                    i.putExtra("sms_body", "");
                    startActivity(i);

                }
            });

            // mailto with ACTION_SENDTO limits the chooser to email apps. The subject is prefilled
            // with "Subject:".
            dialog.findViewById(R.id.imageViewEmail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", rowAdapter.getEmail(position), null));
                    Email.putExtra(Intent.EXTRA_SUBJECT, "Subject:");
                    Email.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(Email, "Send email..."));

                }
            });

            dialog.findViewById(R.id.imageViewCallYeastar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a separately installed app by package name and passes it the
                    // extension, not the mobile number.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.yeastar.linkus");
                    // null when the package is not installed
                    if (launchIntent != null) {
                        launchIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, rowAdapter.getExt(position));
                        startActivity(launchIntent);
                    }
                }
            });

            // Opens the system contact editor prefilled with name, mobile and email. The user
            // still confirms the save.
            dialog.findViewById(R.id.imageViewAddContact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_INSERT);
                    i.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    i.putExtra(ContactsContract.Intents.Insert.NAME, rowAdapter.getName(position));
                    i.putExtra(ContactsContract.Intents.Insert.PHONE, rowAdapter.getPhone(position));
                    i.putExtra(ContactsContract.Intents.Insert.EMAIL, rowAdapter.getEmail(position));

                    startActivity(i);

                }
            });


            // ACTION_DIAL only opens the dialer with the number filled in, so it works without the
            // CALL_PHONE permission.
            dialog.findViewById(R.id.imageViewCall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + rowAdapter.getPhone(position)));

                    startActivity(intent);
                }
            });


            dialog.show();

        } else if (R.id.viewJobCard == view.getId()) {

            // The ID is read from adapterRecordDisplay at the tapped position.
            Intent viewJobCardIntent = new Intent(AttendenceActivity.this, ViewJobCardActivity.class);
            viewJobCardIntent.putExtra("SelectedEmployeeID", adapterRecordDisplay.getIDEmployee(position));
            startActivity(viewJobCardIntent);

        } else if (R.id.cardViewSelector == view.getId()) {


            // The chip's label is the department name, and it becomes currentDepartment for the
            // filters below.
            TextView textViewDept = (TextView) view.findViewById(R.id.textView2);
            currentDepartment = textViewDept.getText().toString();


            // Restores the previous chip to its default white background and grey text before
            // highlighting the new one.
            if (selectedDeptChip != null) {

                selectedDeptChip.setBackgroundColor(getResources().getColor(R.color.white));
                selectedDeptChip.setTextColor(getResources().getColor(R.color.lightGrey));

            }

            textViewDept.setBackgroundColor(getResources().getColor(R.color.colorHighlights));
            textViewDept.setTextColor(getResources().getColor(R.color.white));
            selectedDeptChip = textViewDept;

            // All five temp lists are rebuilt from the master lists, so this tap replaces any
            // earlier SBU-only filtering.
            tempEmployeeDataRegularLate.clear();
            tempEmployeeDataPresent.clear();
            tempEmployeeDataAbsent.clear();
            tempEmployeeDataOnLeave.clear();
            tempEmployeeDataLate.clear();

            for (SearchableItemsAttendence sb : employeeDataRegularLate) {


                // An item passes when its SBU equals currentSbu or no SBU is selected. Only then
                // is its department checked.
                if (sb.getSbu_short_form().matches(currentSbu) || currentSbu.matches("ALL")) {

                    // Pattern.quote makes the department name match literally. A name such as
                    // "Sales (North)" would otherwise be read as a regex group and fail to equal
                    // itself.
                    if (sb.getDepartment().matches(Pattern.quote(currentDepartment))) {
                        tempEmployeeDataRegularLate.add(sb);
                    }
                }


            }


            for (SearchableItemsAttendence sb : employeeDataPresent) {


                if (sb.getSbu_short_form().matches(currentSbu) || currentSbu.matches("ALL")) {

                    if (sb.getDepartment().matches(Pattern.quote(currentDepartment))) {
                        tempEmployeeDataPresent.add(sb);
                    }
                }


            }

            for (SearchableItemsAttendence sb : employeeDataAbsent) {


                if (sb.getSbu_short_form().matches(currentSbu) || currentSbu.matches("ALL")) {

                    if (sb.getDepartment().matches(Pattern.quote(currentDepartment))) {
                        tempEmployeeDataAbsent.add(sb);
                    }
                }


            }
            for (SearchableItemsAttendence sb : employeeDataOnLeave) {


                if (sb.getSbu_short_form().matches(currentSbu) || currentSbu.matches("ALL")) {

                    if (sb.getDepartment().matches(Pattern.quote(currentDepartment))) {
                        tempEmployeeDataOnLeave.add(sb);
                    }
                }


            }
            for (SearchableItemsAttendence sb : employeeDataLate) {


                if (sb.getSbu_short_form().matches(currentSbu) || currentSbu.matches("ALL")) {

                    if (sb.getDepartment().matches(Pattern.quote(currentDepartment))) {
                        tempEmployeeDataLate.add(sb);
                    }
                }


            }


            // The total is the sum of the four filtered status lists. For example, 3 present, 1
            // absent, 0 on leave and 2 late give 6. Unlike totalEmployee, it leaves out records
            // with other statuses.
            tempTotalPresent = tempEmployeeDataPresent.size();
            tempTotalAbsent = tempEmployeeDataAbsent.size();
            tempTotalOnLeave = tempEmployeeDataOnLeave.size();
            tempTotalLate = tempEmployeeDataLate.size();
            tempTotalEmployee = tempTotalPresent + tempTotalAbsent + tempTotalOnLeave + tempTotalLate;


            totalEmpoyeeReqularLateTextview.setText(tempEmployeeDataRegularLate.size() + "");
            totalPresentTextview.setText(tempTotalPresent + "");
            totalAbsentTextview.setText(tempTotalAbsent + "");
            totalOnLeaveTextview.setText(tempTotalOnLeave + "");
            totalEmpoyeeTextview.setText(tempTotalEmployee + "");
            totalLateTextview.setText(tempTotalLate + "");

            List<PieEntry> entries = new ArrayList<PieEntry>();
            entries.add(new PieEntry(tempTotalAbsent, "Absent"));
            entries.add(new PieEntry(tempTotalLate, "Late"));
            entries.add(new PieEntry(tempTotalOnLeave, "On Leave"));
            entries.add(new PieEntry(tempTotalPresent, "Present"));


            PieDataSet set = new PieDataSet(entries, "");
            pieChart.getDescription().setText("");
            set.setColors(ColorTemplate.COLORFUL_COLORS);
            PieData data = new PieData(set);
            data.setValueTextSize(18f);
            data.setValueTextColor(Color.WHITE);
            data.setValueFormatter(new PercentFormatter(pieChart));
            pieChart.setUsePercentValues(true);
            pieChart.setData(data);
            pieChart.invalidate();
            // The department text is also handed to the records adapter's Filter. Android filters
            // publish their results asynchronously.
            adapterRecordDisplay.getFilter().filter("" + textViewDept.getText().toString());


        }


    }

    /**
     * Calls finish after the default back handling so that this screen is closed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    /**
     * If the rationale check is true, an explanation dialog is shown first and its OK button makes
     * the request. Otherwise CALL_PHONE is requested at once. Either way the answer arrives in
     * onRequestPermissionsResult under CALL_PHONE_PERMISSION_CODE.
     */
    private void requestCallPhonePermission() {


        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
            //Explain here why you need this permission
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of this and that")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(AttendenceActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    CALL_PHONE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();


        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_PERMISSION_CODE);
        }

    }


    /**
     * Only results for CALL_PHONE_PERMISSION_CODE are inspected. grantResults can be empty when
     * the request is interrupted, hence the length check before reading the first entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == CALL_PHONE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {

            }
        }
    }

    /**
     * Handles SBU chip taps. It highlights the chip, rebuilds the temp lists filtered by SBU
     * alone, rebuilds the department chips for that SBU, and shows either the global totals (for
     * "ALL") or the filtered totals in the cards and the pie chart.
     */
    @Override
    public void onItemClick(View view, int position, int section) {
        if (R.id.cardSelector == view.getId()) {


            TextView textViewSbu = (TextView) view.findViewById(R.id.textViewx);


            // The previous SBU chip goes back to the primary colour. The department highlight is
            // also cleared, since the department list is about to be replaced. currentDepartment
            // keeps its old value.
            if (selectedSbuChip != null) {

                selectedSbuChip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                selectedSbuChip.setTextColor(getResources().getColor(R.color.white));

                if (selectedDeptChip != null) {
                    selectedDeptChip.setBackgroundColor(getResources().getColor(R.color.white));
                    selectedDeptChip.setTextColor(getResources().getColor(R.color.lightGrey));

                }

            }

            textViewSbu.setBackgroundColor(getResources().getColor(R.color.colorHighlights));
            textViewSbu.setTextColor(getResources().getColor(R.color.white));
            selectedSbuChip = textViewSbu;


            tempEmployeeDataRegularLate.clear();
            tempEmployeeDataPresent.clear();
            tempEmployeeDataAbsent.clear();
            tempEmployeeDataOnLeave.clear();
            tempEmployeeDataLate.clear();


            // With "ALL" selected, the loops below keep only items whose short form is literally
            // "ALL", so the temp lists are normally empty. The "ALL" branch further down shows the
            // global totals instead.
            currentSbu = adapterSbu.getSBU(position);
            for (SearchableItemsAttendence sb : employeeDataRegularLate) {

                if (sb.getSbu_short_form().matches(currentSbu)) {
                    tempEmployeeDataRegularLate.add(sb);
                }

            }

            for (SearchableItemsAttendence sb : employeeDataPresent) {

                if (sb.getSbu_short_form().matches(currentSbu)) {
                    tempEmployeeDataPresent.add(sb);
                }

            }

            for (SearchableItemsAttendence sb : employeeDataAbsent) {

                if (sb.getSbu_short_form().matches(currentSbu)) {
                    tempEmployeeDataAbsent.add(sb);
                }

            }
            for (SearchableItemsAttendence sb : employeeDataOnLeave) {

                if (sb.getSbu_short_form().matches(currentSbu)) {
                    tempEmployeeDataOnLeave.add(sb);
                }

            }
            for (SearchableItemsAttendence sb : employeeDataLate) {

                if (sb.getSbu_short_form().matches(currentSbu)) {
                    tempEmployeeDataLate.add(sb);
                }

            }


            tempTotalPresent = tempEmployeeDataPresent.size();
            tempTotalAbsent = tempEmployeeDataAbsent.size();
            tempTotalOnLeave = tempEmployeeDataOnLeave.size();
            tempTotalLate = tempEmployeeDataLate.size();
            // The sum of the four filtered status lists, as in the department handler.
            tempTotalEmployee = tempEmployeeDataPresent.size() + tempEmployeeDataAbsent.size() + tempEmployeeDataOnLeave.size() + tempTotalLate;


            // departments of the chosen SBU, or of every permitted SBU for "ALL"
            tempPositionDept.clear();
            // Reads the employees from the database again. Departments come from employees of the
            // chosen SBU, or, for "ALL", of any SBU whose short form appears in SBU_PERMISSION.
            for (EmployeeInfoLocal ds : employeeDAO.getEmployeeInfo()) {
                if (ds.getSBU_SHORT_FORM().matches(currentSbu)) {
                    tempPositionDept.add(ds.getDEPT_NAME());
                } else {
                    if (currentSbu.matches("ALL")) {
                        if (SBU_PERMISSION.contains(ds.getSBU_SHORT_FORM())) {
                            tempPositionDept.add(ds.getDEPT_NAME());
                        }
                    }

                }
            }
            // A HashSet removes duplicates and the sort restores a stable order. For example,
            // Sales, Accounts, Sales becomes Accounts, Sales.
            HashSet hashSet = new HashSet(tempPositionDept);
            tempPositionDept.clear();
            tempPositionDept.addAll(hashSet);
            Collections.sort(tempPositionDept);
            adapterDept.setAdapter(tempPositionDept);
            adapterDept.notifyDataSetChanged();


            // "ALL" restores the counts from the full response, including regular-late, so the
            // cards match their state before any chip was tapped.
            if (currentSbu.matches("ALL")) {
                totalPresentTextview.setText(totalPresent + "");
                totalAbsentTextview.setText(totalAbsent + "");
                totalOnLeaveTextview.setText(totalOnLeave + "");
                totalEmpoyeeTextview.setText(totalEmployee + "");
                totalLateTextview.setText(totalLate + "");
                totalEmpoyeeReqularLateTextview.setText(employeeDataRegularLate.size() + "");
                List<PieEntry> entries = new ArrayList<PieEntry>();
                entries.add(new PieEntry(totalAbsent, "Absent"));
                entries.add(new PieEntry(totalLate, "Late"));
                entries.add(new PieEntry(totalOnLeave, "On Leave"));
                entries.add(new PieEntry(totalPresent, "Present"));


                PieDataSet set = new PieDataSet(entries, "");
                pieChart.getDescription().setText("");
                set.setColors(ColorTemplate.COLORFUL_COLORS);
                PieData data = new PieData(set);
                data.setValueTextSize(18f);
                data.setValueTextColor(Color.WHITE);
                data.setValueFormatter(new PercentFormatter(pieChart));
                pieChart.setUsePercentValues(true);
                pieChart.setData(data);
                pieChart.invalidate();
            } else {

                // A specific SBU shows the filtered counts and a pie chart built from them.
                totalEmpoyeeReqularLateTextview.setText(tempEmployeeDataRegularLate.size() + "");
                totalPresentTextview.setText(tempTotalPresent + "");
                totalAbsentTextview.setText(tempTotalAbsent + "");
                totalOnLeaveTextview.setText(tempTotalOnLeave + "");
                totalEmpoyeeTextview.setText(tempTotalEmployee + "");
                totalLateTextview.setText(tempTotalLate + "");

                List<PieEntry> entries = new ArrayList<PieEntry>();
                entries.add(new PieEntry(tempTotalAbsent, "Absent"));
                entries.add(new PieEntry(tempTotalLate, "Late"));
                entries.add(new PieEntry(tempTotalOnLeave, "On Leave"));
                entries.add(new PieEntry(tempTotalPresent, "Present"));


                PieDataSet set = new PieDataSet(entries, "");
                pieChart.getDescription().setText("");
                set.setColors(ColorTemplate.COLORFUL_COLORS);
                PieData data = new PieData(set);
                data.setValueTextSize(18f);
                data.setValueTextColor(Color.WHITE);
                data.setValueFormatter(new PercentFormatter(pieChart));
                pieChart.setUsePercentValues(true);
                pieChart.setData(data);
                pieChart.invalidate();
            }


        }

    }

    /**
     * Requests free-form recognition in the device's default language. resolveActivity returns
     * null when no installed app handles the intent, in which case a toast is shown instead.
     * Request code 10 is matched in onActivityResult.
     */
    public void getSpeechInput() {


        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 10);
        } else {
            Toast.makeText(this, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // A cancelled recognition or a missing result intent leaves the search box empty,
                // as voice input cleared it before launching.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // EXTRA_RESULTS lists alternatives from most to least likely, and the first
                    // one is taken. Trimming and collapsing whitespace turns "  sales   team "
                    // into "sales team".
                    searchEditText.setText(result.get(0).trim().replaceAll("\\s+", " "));
                    // callOnClick runs the enter button's listener directly, so the search runs
                    // without a tap.
                    imageViewEnter.callOnClick();
                }
                break;
        }

    }


    /**
     * Fills sbuGroup with permitted SBU short forms and positionDept with every department name
     * off the main thread. It then notifies the SBU adapter on the main thread.
     */
    private class FetchOperation extends AsyncTask<String, Void, String> {
        //Before running code in separate thread
        @Override
        protected void onPreExecute() {

        }

        //The code to be executed in a background thread.
        @Override
        protected String doInBackground(String... params) {


            // Only SBUs whose short form occurs in SBU_PERMISSION become chips. This reads
            // SBU_PERMISSION, so onCreate must set it before setupRectrofit.
            for (SbuLocal checkSbu : sbuLocals) {
                if (SBU_PERMISSION.contains(checkSbu.getSBU_SHORT_FORM())) {
                    sbuGroup.add(checkSbu.getSBU_SHORT_FORM());
                }
            }

            // Every department is added regardless of SBU. The SBU handler later replaces this
            // list with per-SBU departments.
            for (DeptLocal sb : deptLocals) {

                positionDept.add(sb.getDEPT_NAME());

            }

            // A fixed marker that onPostExecute checks before refreshing the chips.
            return "result2";
        }

        //After executing the code in the thread
        @Override
        protected void onPostExecute(String result) {
            // The SBU chips are redrawn on the main thread once the background work has appended
            // the permitted SBUs.
            if (result.matches("result2")) {
                adapterSbu.notifyDataSetChanged();

            }

        }

        //Update the progress
        @Override
        protected void onProgressUpdate(Void... values) {
            //do nothing
        }
    }
}
