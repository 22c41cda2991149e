/*
 * Shows one employee's attendance records as a table with a fixed header row and a fixed date
 * column, and offers a calendar popup of the same records. onCreate builds the screen in a fixed
 * order: it measures the screen, then creates four quadrant containers, their scrollers and their
 * tables, then the header cells. It then reads the employee's profile from the local Room database
 * and fetches job card records through Retrofit. Each record adds one date row on the left and one
 * cell row in the body, coloured by its day status, and present, absent and late days are counted.
 * The scroll callbacks mirror offsets between the header, the date column and the body, and
 * onDestroy cancels the request and closes the database.
 */
package com.lanvovia.app.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.lanvovia.app.R;
import com.lanvovia.app.api.DekkoApi;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.dao.UserInfoDAO;
import com.lanvovia.app.entities.JobCard;
import com.lanvovia.app.model.EmployeeInfoLocal;
import com.lanvovia.app.model.UserInfoLocal;
import com.lanvovia.app.utilities.AppDatabase;
import com.lanvovia.app.utilities.HorizontalScroll;
import com.lanvovia.app.utilities.VerticalScroll;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements both scroll listener interfaces so that one activity instance can relay scroll
 * offsets between the four table quadrants.
 */
public class ViewJobCardActivity extends AppCompatActivity implements HorizontalScroll.ScrollViewListener, VerticalScroll.ScrollViewListener {
    Retrofit retrofit;
    DekkoApi api;
    /**
     * Stays null until a successful response arrives. The calendar popup checks for null, so it
     * can be opened before the data loads.
     */
    List<JobCard> jobCards;
    AppDatabase database;
    EmployeeDAO employeeDAO;
    UserInfoDAO userInfoDAO;
    UserInfoLocal user;

    /**
     * Kept as a field so that onDestroy can cancel the request if the activity closes before the
     * response arrives.
     */
    Call<List<JobCard>> call;

    /**
     * Static, so all instances share it and each onCreate overwrites it. Every cell and quadrant
     * size is derived from these two values, so getScreenDimension must run before any layout
     * code.
     */
    private static int SCREEN_HEIGHT;
    private static int SCREEN_WIDTH;
    RelativeLayout relativeLayoutMain, relativeLayoutA, relativeLayoutB, relativeLayoutC, relativeLayoutD;
    TableLayout tableLayoutA, tableLayoutB, tableLayoutC, tableLayoutD;
    TableRow tableRow, tableRowB;
    VerticalScroll scrollViewC, scrollViewD;
    HorizontalScroll horizontalScrollViewB, horizontalScrollViewD;

    /**
     * tableColumnCountB counts header cells and bounds the per-record column loop. tableRowCountC
     * is the insertion index for the next date row, so it always equals the number of date rows
     * already added.
     */
    int tableColumnCountB = 0, tableRowCountC = 0;
    /**
     * Never reset. They only grow inside the single response callback of the request enqueued in
     * onCreate.
     */
    int lateCounter = 0,absentCounter = 0,presentCounter = 0;
    TextView employeeid,employeeName,employeeDesignation,sbu,department,date_join,duration,lateCounterTextView,absentCounterTextView,presentCounterTextView;
    ImageView viewall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_employee_card);

        ImageView back = findViewById(R.id.imageViewback);
        viewall=findViewById(R.id.viewAll);

        // The launching intent must carry the SelectedEmployeeID extra. With no extras at all,
        // getExtras returns null and this line throws.
        String id = getIntent().getExtras().getString("SelectedEmployeeID");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        employeeid= findViewById(R.id.textViewEmployeeId);
        employeeName=findViewById(R.id.textViewEmployeeName);
        employeeDesignation=findViewById(R.id.textViewEmployeeDesig);
        sbu=findViewById(R.id.textViewSbu);
        department=findViewById(R.id.textViewDepartment);
        date_join=findViewById(R.id.textViewEmployeeJoinDate);
        duration=findViewById(R.id.textViewEmployeeDuration);

        relativeLayoutMain = findViewById(R.id.relativeLayoutMain);

        lateCounterTextView=findViewById(R.id.totalLateCounter);
        absentCounterTextView=findViewById(R.id.totalAbsentCount);
        presentCounterTextView=findViewById(R.id.totalPresentCounter);


        // The order matters. Each step adds views into containers created by the step before, and
        // all sizes come from the dimensions measured first.
        getScreenDimension();
        initializeRelativeLayout();
        initializeScrollers();
        initializeTableLayout();

        // Scrollbars are hidden on the header and body scrollers because the mirrored offsets
        // already make the quadrants move as one table.
        horizontalScrollViewB.setVerticalScrollBarEnabled(false);
        horizontalScrollViewB.setHorizontalScrollBarEnabled(false);
        horizontalScrollViewD.setVerticalScrollBarEnabled(false);

        horizontalScrollViewB.setScrollViewListener(this);
        horizontalScrollViewD.setScrollViewListener(this);
        scrollViewC.setScrollViewListener(this);
        scrollViewC.setVerticalScrollBarEnabled(false);
        scrollViewD.setScrollViewListener(this);
        scrollViewD.setVerticalScrollBarEnabled(false);
        // Headers are added in the order Day, In Time, Out Time, Late, which leaves
        // tableColumnCountB at 4. The body loop writes its cells in the same k order, so each
        // value lands under its header.
        addRowToTableA();
        initializeRowForTableB();
        addColumnsToTableB("Day", 0);
        addColumnsToTableB("In Time", 1);
        addColumnsToTableB("Out Time", 2);
        addColumnsToTableB("Late", 3);

        // Gson converts the JSON response body into the JobCard list passed to the callback.
        retrofit = new Retrofit.Builder()
                .baseUrl(DekkoApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(DekkoApi.class);
        // allowMainThreadQueries lets the DAO lookups below run synchronously inside onCreate.
        // That way the employee record is available before the header fields are filled.
        database = Room.databaseBuilder(ViewJobCardActivity.this, AppDatabase.class, "mydb")
                .allowMainThreadQueries()
                .build();
        employeeDAO = database.getEmployeeDAO();
        userInfoDAO = database.getUSerInfoDao();
        user = userInfoDAO.getUserByPrimaryKey(1);

        // This only builds the request. It is sent by enqueue below, after the local employee
        // lookup.
        call = api.getJobCard(id);
        Log.d("Current ID", "=: " + id);
        // The local employee table must hold a row for this ID. The next log line and the header
        // fields below use the result without a null check.
        EmployeeInfoLocal employee = employeeDAO.getEmployerByID(id);
        Log.d("Current ID", "=: " + employee.getEMPLOYEE_NAME());

        // On Android, Retrofit delivers both callbacks on the main thread, which is why they can
        // change views directly.
        call.enqueue(new retrofit2.Callback<List<JobCard>>() {
            @Override
            public void onResponse(Call<List<JobCard>> call, Response<List<JobCard>> response) {
                // An unsuccessful HTTP response leaves the table and the counter labels untouched.
                if (response.isSuccessful()) {
                    List<JobCard> infoFromServer = response.body();
                    // Saved for the calendar popup, which reads DUTY_DATE_FULL, IN_TIME and
                    // LATE_MIN from these same records.
                    jobCards = infoFromServer;
                    // With an empty list no rows are drawn, and the counters below still show 0
                    // days. Joining date and duration come from the first record only.
                    if (infoFromServer.size() != 0) {
                        date_join.setText("" + infoFromServer.get(0).getJOINING_DATE());
                        duration.setText("" + infoFromServer.get(0).getDURATION());

                        // Each record takes exactly one branch. Every branch adds body row i and
                        // then date row i, so the two stay aligned row for row. DAY_STATUS is
                        // first turned into a string, so a null status becomes the text null and
                        // reaches the final else. matches requires the whole string to equal the
                        // pattern.
                        for (int i = 0; i < infoFromServer.size(); i++) {
                            // Status P is drawn in default black and counted in presentCounter.
                            if (("" + infoFromServer.get(i).getDAY_STATUS()).matches("P")) {
                                presentCounter+=1;
                                // Must come before addColumnToTableAtD, which looks this row up by
                                // index i and would get null if the row were missing.
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"black");

                                // k runs over the header count, and each k writes the record value
                                // for the header at that position.
                                for (int k = 0; k < tableColumnCountB; k++) {
                                    if (k == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"black");
                                    }
                                    if (k == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"black");
                                    }
                                    if (k == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"black");
                                    }
                                    if (k == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"black");
                                    }
                                }
                            } else if (("" + infoFromServer.get(i).getDAY_STATUS()).matches("W")) {
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"gray");
                                for (int k = 0; k < tableColumnCountB; k++) {
                                    if (k == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"gray");
                                    }
                                    if (k == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"gray");
                                    }
                                    if (k == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"gray");
                                    }
                                    if (k == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"gray");
                                    }
                                }
                            } else if (("" + infoFromServer.get(i).getDAY_STATUS()).matches("A")) {
                                absentCounter+=1;
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"dark_red");
                                for (int k = 0; k < tableColumnCountB; k++) {
                                    if (k == 0) {
                                        addColumnToTableAtD(i, "Absent","dark_red");
                                    }
                                    if (k == 1) {
                                        addColumnToTableAtD(i, "","dark_red");
                                    }
                                    if (k == 2) {
                                        addColumnToTableAtD(i, "","dark_red");
                                    }
                                    if (k == 3) {
                                        addColumnToTableAtD(i, "","dark_red");
                                    }
                                }
                            } else if (("" + infoFromServer.get(i).getDAY_STATUS()).matches("L")) {
                                lateCounter+=1;
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"red");
                                for (int k = 0; k < tableColumnCountB; k++) {
                                    if (k == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"red");
                                    }
                                    if (k == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"red");
                                    }
                                    if (k == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"red");
                                    }
                                    if (k == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"red");
                                    }
                                }
                            }  else if (("" + infoFromServer.get(i).getDAY_STATUS()).matches("SL")) {
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"orange");
                                for (int k = 0; k < tableColumnCountB; k++) {
                                    if (k == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"orange");
                                    }
                                    if (k == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"orange");
                                    }
                                    if (k == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"orange");
                                    }
                                    if (k == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"orange");
                                    }
                                }
                            }  else if (("" + infoFromServer.get(i).getDAY_STATUS()).matches("CL")) {
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"orange");
                                for (int k = 0; k < tableColumnCountB; k++) {
                                    if (k == 0) {
                                        addColumnToTableAtD(i, "On Leave","orange");
                                    }
                                    if (k == 1) {
                                        addColumnToTableAtD(i, "","orange");
                                    }
                                    if (k == 2) {
                                        addColumnToTableAtD(i, "","orange");
                                    }
                                    if (k == 3) {
                                        addColumnToTableAtD(i, "","orange");
                                    }
                                }
                            } else if (("" + infoFromServer.get(i).getDAY_STATUS()).matches("H")) {
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"gray");
                                for (int k = 0; k < tableColumnCountB; k++) {
                                    if (k == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"gray");
                                    }
                                    if (k == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"gray");
                                    }
                                    if (k == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"gray");
                                    }
                                    if (k == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"gray");
                                    }
                                }
                            } else {
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"black");
                                for (int k = 0; k < tableColumnCountB; k++) {
                                    if (k == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"black");
                                    }
                                    if (k == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"black");
                                    }
                                    if (k == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"black");
                                    }
                                    if (k == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"black");
                                    }
                                }
                            }
                        }

                    }
                    // These labels are set for every successful response, so they read 0 days when
                    // the list was empty.
                    absentCounterTextView.setText(absentCounter+" days");
                    lateCounterTextView.setText(lateCounter+" days");
                    presentCounterTextView.setText(presentCounter+" days");
                }
            }

            @Override
            public void onFailure(Call<List<JobCard>> call, Throwable t) {
                // Cancelling the call in onDestroy also reports through onFailure. This guard
                // skips building a dialog for an activity that is closing or already destroyed.
                if (isFinishing() || isDestroyed()) return;
                Dialog dialog = new Dialog(ViewJobCardActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_no_internet);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                // The window spans the full width, takes its content's height and is anchored to
                // the bottom.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The dialog cannot be cancelled, so the only way out is the button below, which
                // leads back to the dashboard.
                dialog.setCancelable(false);

                dialog.findViewById(R.id.textView9).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ViewJobCardActivity.this, DashboardActivity.class);
                        // If a DashboardActivity is already in the task, CLEAR_TOP closes the
                        // activities above it. finish closes this screen either way.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ViewJobCardActivity.this.startActivity(intent);
                        ViewJobCardActivity.this.finish();
                    }
                });
                dialog.show();
            }
        });
        // These lines run right after enqueue, before any response, so the header shows local data
        // while the table is still empty. Concatenating with an empty string turns null fields
        // into the text null instead of throwing.
        employeeid.setText(""+employee.getEMPLOYEE_OFFICE_ID());
        employeeName.setText(""+employee.getEMPLOYEE_NAME());
        employeeDesignation.setText(""+employee.getDESIG_NAME());
        sbu.setText(employee.getSBU()+"("+employee.getSBU_SHORT_FORM()+")");
        department.setText(""+employee.getDEPT_NAME());

        // PopUp for Calendar setup
        viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(ViewJobCardActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_display_calender);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                ImageView btnclose  = dialog.findViewById(R.id.close);
                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                final CompactCalendarView compactCalendarView = dialog.findViewById(R.id.compactcalendar_view);
                // Weeks in the calendar grid start on Saturday.
                compactCalendarView.setFirstDayOfWeek(Calendar.SATURDAY);
                String pattern = "dd-MMM-yyyy";
                // Locale.ENGLISH makes the month abbreviations parse the same way whatever the
                // device language is.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
                // The job card may not have been loaded yet
                if (jobCards != null) {
                    for (JobCard jobCard : jobCards) {
                        long time=0;
                        // A null DUTY_DATE_FULL becomes the text null, fails to parse, and the
                        // continue below skips that record.
                        String dutyDate=""+jobCard.getDUTY_DATE_FULL();
                        try {
                            time = sdf.parse(dutyDate).getTime();

                        } catch (ParseException ex) {
                            ex.printStackTrace();
                            continue;
                        }
                        // Concatenation turns null values into the text null, which is exactly
                        // what the matches checks below test for.
                        String late=""+jobCard.getLATE_MIN();
                        String in_time=""+jobCard.getIN_TIME();
                        // A null LATE_MIN with a non-null IN_TIME adds a Present event. Any
                        // non-null LATE_MIN, even an empty string, adds a Late event. When both
                        // are null, no event is added for that day.
                        if (late.matches("null")){
                            if (!in_time.matches("null")){
                                Event event = new Event(Color.parseColor("#238823"), time, "Present");
                                compactCalendarView.addEvent(event);
                            }
                        }else {
                            Event event = new Event(Color.parseColor("#D2222D"), time, "Late");
                            compactCalendarView.addEvent(event);
                        }
                    }
                }

                compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                    @Override
                    public void onDayClick(Date dateClicked) {
                        // Only the first event of the clicked day is shown. Tapping a day without
                        // events does nothing.
                        List<Event> events = compactCalendarView.getEvents(dateClicked);
                        if (events.size()>0) {
                            Toast.makeText(ViewJobCardActivity.this, "Status: " + events.get(0).getData(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onMonthScroll(Date firstDayOfNewMonth) {

                    }
                });
                dialog.show();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so that no UI work runs for a destroyed activity, then
        // releases the Room database opened in onCreate.
        call.cancel();
        database.close();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        final Configuration override_configuration = new Configuration(newBase.getResources().getConfiguration());
        override_configuration.fontScale = 1.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            applyOverrideConfiguration(override_configuration);
        }
    }

    /**
     * Reads the default display size in pixels and doubles the height. For a 1080 by 1920 display,
     * SCREEN_WIDTH is 1080 and SCREEN_HEIGHT is 3840. That makes every cell 216 wide (width / 5)
     * and 120 tall (height / 32).
     */
    private void getScreenDimension() {

        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        SCREEN_WIDTH = Math.round(size.x);
        SCREEN_HEIGHT = Math.round((size.y)) * 2;
    }


    /**
     * Splits relativeLayoutMain into four quadrants: A is the top-left corner, B the column
     * headers, C the date column and D the body. With the numbers above, A is 216 by 120, B 864 by
     * 120, C 216 by 3720 and D 864 by 3720. The IDs are set first because the RIGHT_OF and BELOW
     * rules refer to them.
     */
    private void initializeRelativeLayout() {

        relativeLayoutA = new RelativeLayout(getApplicationContext());
        relativeLayoutA.setId(R.id.relativeLayoutA);
        relativeLayoutA.setPadding(0, 0, 0, 0);

        relativeLayoutB = new RelativeLayout(getApplicationContext());
        relativeLayoutB.setId(R.id.relativeLayoutB);
        relativeLayoutB.setPadding(0, 0, 0, 0);

        relativeLayoutC = new RelativeLayout(getApplicationContext());
        relativeLayoutC.setId(R.id.relativeLayoutC);
        relativeLayoutC.setPadding(0, 0, 0, 0);

        relativeLayoutD = new RelativeLayout(getApplicationContext());
        relativeLayoutD.setId(R.id.relativeLayoutD);
        relativeLayoutD.setPadding(0, 0, 0, 0);


        RelativeLayout.LayoutParams paramA = new RelativeLayout.LayoutParams((SCREEN_WIDTH / 5), (SCREEN_HEIGHT / 32));
        relativeLayoutA.setLayoutParams(paramA);
        relativeLayoutMain.addView(relativeLayoutA);


        RelativeLayout.LayoutParams paramB = new RelativeLayout.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), (SCREEN_HEIGHT / 32));
        paramB.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayoutA);
        relativeLayoutB.setLayoutParams(paramB);
        relativeLayoutMain.addView(relativeLayoutB);


        RelativeLayout.LayoutParams paramC = new RelativeLayout.LayoutParams((SCREEN_WIDTH / 5), (SCREEN_HEIGHT - (SCREEN_HEIGHT / 32)));
        paramC.addRule(RelativeLayout.BELOW, R.id.relativeLayoutA);
        relativeLayoutC.setLayoutParams(paramC);
        relativeLayoutMain.addView(relativeLayoutC);


        // D needs both rules, below B and right of C, to sit in the bottom-right quadrant.
        RelativeLayout.LayoutParams paramD = new RelativeLayout.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT - (SCREEN_HEIGHT / 32));
        paramD.addRule(RelativeLayout.BELOW, R.id.relativeLayoutB);
        paramD.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayoutC);
        relativeLayoutD.setLayoutParams(paramD);
        relativeLayoutMain.addView(relativeLayoutD);
    }

    /**
     * Wraps B in a horizontal scroller and C in a vertical one. D gets a vertical scroller holding
     * a horizontal one, so the body scrolls both ways while each header scrolls in one direction.
     * Needs the quadrant layouts from initializeRelativeLayout.
     */
    private void initializeScrollers() {

        horizontalScrollViewB = new HorizontalScroll(getApplicationContext());
        horizontalScrollViewB.setPadding(0, 0, 0, 0);

        horizontalScrollViewD = new HorizontalScroll(getApplicationContext());
        horizontalScrollViewD.setPadding(0, 0, 0, 0);

        scrollViewC = new VerticalScroll(getApplicationContext());
        scrollViewC.setPadding(0, 0, 0, 0);

        scrollViewD = new VerticalScroll(getApplicationContext());
        scrollViewD.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams paramsB = new ViewGroup.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), (SCREEN_HEIGHT / 32));
        horizontalScrollViewB.setLayoutParams(paramsB);


        ViewGroup.LayoutParams paramsC = new ViewGroup.LayoutParams((SCREEN_WIDTH / 5), SCREEN_HEIGHT - (SCREEN_HEIGHT / 32));
        scrollViewC.setLayoutParams(paramsC);


        ViewGroup.LayoutParams paramsD = new ViewGroup.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT - (SCREEN_HEIGHT / 32));
        scrollViewD.setLayoutParams(paramsD);

        ViewGroup.LayoutParams paramsD2 = new ViewGroup.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT - (SCREEN_HEIGHT / 32));
        horizontalScrollViewD.setLayoutParams(paramsD2);


        relativeLayoutB.addView(horizontalScrollViewB);
        relativeLayoutC.addView(scrollViewC);
        scrollViewD.addView(horizontalScrollViewD);
        relativeLayoutD.addView(scrollViewD);
    }


    /**
     * Creates one table per quadrant and places it in its scroller, or directly in A for the fixed
     * corner. Must run after initializeScrollers, since it adds into those scrollers.
     */
    private void initializeTableLayout() {
        tableLayoutA = new TableLayout(getApplicationContext());
        tableLayoutA.setPadding(0, 0, 0, 0);

        tableLayoutB = new TableLayout(getApplicationContext());
        tableLayoutB.setPadding(0, 0, 0, 0);
        tableLayoutB.setId(R.id.tableLayoutB);

        tableLayoutC = new TableLayout(getApplicationContext());
        tableLayoutC.setPadding(0, 0, 0, 0);

        tableLayoutD = new TableLayout(getApplicationContext());
        tableLayoutD.setPadding(0, 0, 0, 0);
        TableLayout.LayoutParams paramsForTableA = new TableLayout.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT / 32);
        tableLayoutA.setLayoutParams(paramsForTableA);
        tableLayoutA.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        relativeLayoutA.addView(tableLayoutA);

        TableLayout.LayoutParams paramsForTableB = new TableLayout.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT / 32);
        tableLayoutB.setLayoutParams(paramsForTableB);
        tableLayoutB.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
        horizontalScrollViewB.addView(tableLayoutB);

        TableLayout.LayoutParams paramsForTableC = new TableLayout.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT - (SCREEN_HEIGHT / 32));
        tableLayoutC.setLayoutParams(paramsForTableC);
        tableLayoutC.setBackgroundColor(getResources().getColor(R.color.lightGrey4));
        scrollViewC.addView(tableLayoutC);

        // The body table uses MATCH_PARENT instead of a computed size, unlike the other three
        // tables.
        TableLayout.LayoutParams paramsForTableD = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableLayoutD.setLayoutParams(paramsForTableD);
        horizontalScrollViewD.addView(tableLayoutD);
    }


    /**
     * Copies a horizontal scroll of the header to the body, and the reverse. The echo stops
     * because View.scrollTo only triggers a scroll change when the offset actually differs, and
     * the mirrored view is already at that position.
     */
    @Override
    public void onScrollChanged(HorizontalScroll scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView == horizontalScrollViewB)
            horizontalScrollViewD.scrollTo(x, y);
        else if (scrollView == horizontalScrollViewD)
            horizontalScrollViewB.scrollTo(x, y);
    }

    /**
     * The same mirroring runs vertically between the date column and the body, keeping each date
     * beside its row.
     */
    @Override
    public void onScrollChanged(VerticalScroll scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView == scrollViewC)
            scrollViewD.scrollTo(x, y);
        else if (scrollView == scrollViewD)
            scrollViewC.scrollTo(x, y);
    }


    /**
     * Fills the fixed top-left corner with the Date label that sits above the date column.
     */
    private void addRowToTableA() {
        tableRow = new TableRow(getApplicationContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT / 32);
        tableRow.setLayoutParams(params);
        TextView label_date = new TextView(getApplicationContext());
        label_date.setTextColor(getResources().getColor(R.color.white));
        label_date.setText("Date");
        label_date.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        tableRow.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        label_date.setMaxLines(1);
        tableRow.addView(label_date);
        tableLayoutA.addView(tableRow);
    }


    /**
     * Creates the single header row that addColumnsToTableB appends to. It must run before any
     * column is added.
     */
    private void initializeRowForTableB() {
        tableRowB = new TableRow(getApplicationContext());
        tableRowB.setPadding(0, 0, 0, 0);
        tableLayoutB.addView(tableRowB);
    }

    /**
     * Each header is a nested TableRow as wide as a body cell (SCREEN_WIDTH / 5), which keeps
     * headers over their columns. The tag records the column position, and the counter it
     * increments bounds the body loop in the response handler.
     */
    private synchronized void addColumnsToTableB(String name, int position) {
        tableRow = new TableRow(getApplicationContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT / 32);
        tableRow.setPadding(3, 3, 3, 4);
        tableRow.setLayoutParams(params);
        TextView label = new TextView(getApplicationContext());
        label.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        label.setTextColor(getResources().getColor(R.color.white));
        label.setText(name);
        tableRow.addView(label);
        tableRow.setTag(position);
        tableRowB.addView(tableRow);
        tableColumnCountB += 1;
    }

    /**
     * Maps the colour name to a text colour. black and any unknown name keep the default, red and
     * dark_red share one resource, and orange uses colorPurple_900. The row is inserted at
     * tableRowCountC, which equals the current row count, so it is always appended.
     */
    private synchronized void addRowToTableC(String date,String color) {
        TableRow cell = new TableRow(getApplicationContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT / 32);
        cell.setPadding(3, 3, 3, 4);
        cell.setLayoutParams(params);
        TextView label_date = new TextView(getApplicationContext());
        label_date.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        label_date.setText(date);
        if (!(color.matches("black"))){
            if(color.matches("red")){
                label_date.setTextColor(getResources().getColor(R.color.colorRed_900));
            }else if (color.matches("gray")){
                label_date.setTextColor(getResources().getColor(R.color.gray));
            }else if (color.matches("dark_red")){
                label_date.setTextColor(getResources().getColor(R.color.colorRed_900));
            }else if (color.matches("orange")){
                label_date.setTextColor(getResources().getColor(R.color.colorPurple_900));
            }
        }
        label_date.setTypeface(null, Typeface.BOLD);
        label_date.setMaxLines(1);

        cell.addView(label_date);

        // The label row is wrapped in an outer row that carries the cell background and the fixed
        // cell size.
        TableRow tableRowC = new TableRow(getApplicationContext());

        TableRow.LayoutParams paramsC = new TableRow.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT / 32);
        tableRowC.setPadding(0, 0, 0, 0);
        tableRowC.setLayoutParams(paramsC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tableRowC.setBackground(getResources().getDrawable(R.drawable.cell_bacground));
        }

        tableRowC.addView(cell);
        tableLayoutC.addView(tableRowC, tableRowCountC);
        tableRowCountC += 1;
    }

    /**
     * Adds an empty body row at rowIndex. The index must not exceed the current row count, or
     * addView throws. The response loop passes 0, 1, 2 and so on in order, so each row is
     * appended.
     */
    private synchronized void initializeRowForTableD(int rowIndex) {
        TableRow row = new TableRow(getApplicationContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, SCREEN_HEIGHT / 32);
        row.setPadding(0, 0, 0, 0);

        row.setLayoutParams(params);
        tableLayoutD.addView(row, rowIndex);
    }

    /**
     * Appends one cell to body row rowIndex, which initializeRowForTableD must already have
     * created, since getChildAt returns null for a missing index. Colours follow the same mapping
     * as addRowToTableC. Labels are limited to one line, and tapping a cell shows its full text in
     * a toast.
     */
    private synchronized void addColumnToTableAtD(int rowIndex, String text, String color) {
        TableRow tableRowD = (TableRow) tableLayoutD.getChildAt(rowIndex);
        // Reuses the tableRow field as scratch. Each method that uses it assigns it before reading
        // it, so earlier values are never read.
        tableRow = new TableRow(getApplicationContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT / 32);
        tableRow.setPadding(3, 3, 3, 4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tableRow.setBackground(getResources().getDrawable(R.drawable.cell_bacground));
        }
        tableRow.setLayoutParams(params);
        final TextView label = new TextView(getApplicationContext());
        label.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        label.setText(text);
        if (!(color.matches("black"))){
            if(color.matches("red")){
                label.setTextColor(getResources().getColor(R.color.colorRed_900));
            }else if (color.matches("gray")){
                label.setTextColor(getResources().getColor(R.color.gray));
            }else if (color.matches("dark_red")){
                label.setTextColor(getResources().getColor(R.color.colorRed_900));
            }else if (color.matches("orange")){
                label.setTextColor(getResources().getColor(R.color.colorPurple_900));
            }
        }
        label.setMaxLines(1);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ViewJobCardActivity.this, ""+label.getText(), Toast.LENGTH_LONG).show();
            }
        });
        tableRow.setTag(label);
        tableRow.addView(label);
        tableRowD.addView(tableRow);
    }
}
