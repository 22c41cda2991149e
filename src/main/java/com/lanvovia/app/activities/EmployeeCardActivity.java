/*
 * Shows the signed-in employee's attendance as a grid with a fixed corner cell, a row of column
 * headers, a date column and a body, plus a calendar dialog. onCreate reads the user row and the
 * employee row from the local Room database and builds four layout regions whose pixel sizes come
 * from the screen size. It then fills the header cells and enqueues a Retrofit request for the job
 * card list. Each record returned becomes one date row and one row of four body cells, coloured by
 * its day status, and the present, absent and late totals are shown. The scroll callbacks keep
 * headers and body moving together sideways and dates and body together vertically, and the
 * fetched list is kept for the view-all calendar.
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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements both scroll listeners so this one instance receives the scroll events of all four
 * scrollers and can mirror each onto its partner.
 */
public class EmployeeCardActivity extends AppCompatActivity implements HorizontalScroll.ScrollViewListener, VerticalScroll.ScrollViewListener {

    // KEEP THE FONT SCALE FIXED AT 1.0 REGARDLESS OF THE SYSTEM SETTING
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The copy gets a font scale of 1.0, so text keeps one size inside cells whose widths and
        // heights are fixed in pixels from the screen size.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;

        // applyOverrideConfiguration exists only from API 17, so older devices keep the system
        // font scale; it must run before resources are first read, which is why it sits in
        // attachBaseContext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            applyOverrideConfiguration(override);
        }
    }

    /**
     * tableColumnCountB counts header columns (4 once onCreate has added them) and bounds the
     * per-row cell loops; tableRowCountC is the insert position for the next date row; the other
     * three tally the P, A and L statuses.
     */
    int tableColumnCountB = 0, tableRowCountC = 0,  lateCounter = 0, absentCounter = 0,presentCounter = 0;
    /**
     * Static, so shared by every instance of this activity and overwritten by each
     * getScreenDimension call; SCREEN_HEIGHT holds twice the display height.
     */
    private static int SCREEN_WIDTH;
    private static int SCREEN_HEIGHT;

    /**
     * A holds the fixed corner cell, B the column headers, C the date column and D the body cells.
     */
    TableLayout tableLayoutA, tableLayoutB, tableLayoutC, tableLayoutD;
    TextView employeeid, employeeName, employeeDesignation,sbu,department,date_join,duration,lateCounterTextView,absentCounterTextView,presentCounterTextView;
    ImageView viewall;
    /**
     * tableRow is a scratch reference reassigned by addRowToTableA, addColumnsToTableB and
     * addColumnToTableAtD; tableRowB is the one row that holds every header cell of B.
     */
    TableRow tableRow, tableRowB;
    RelativeLayout relativeLayoutA, relativeLayoutB, relativeLayoutC, relativeLayoutD, relativeLayoutMain;
    /**
     * B and D scroll sideways together, C and D vertically together; horizontalScrollViewD is
     * placed inside scrollViewD so the body can move on both axes.
     */
    HorizontalScroll horizontalScrollViewB, horizontalScrollViewD;
    VerticalScroll scrollViewC, scrollViewD;



    Retrofit retrofit;

    DekkoApi api;
    AppDatabase database;

    EmployeeDAO employeeDAO;
    UserInfoDAO userInfoDAO;
    UserInfoLocal user;
    /**
     * Holds the request that is enqueued in onCreate and cancelled in onDestroy.
     */
    Call<List<JobCard>> call;
    /**
     * Stays null until a successful response, and is read later by the calendar dialog.
     */
    List<JobCard> jobCards;
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_employee_card);

        retrofit = new Retrofit.Builder().baseUrl(DekkoApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        api = retrofit.create(DekkoApi.class);//get access to instance

        // allowMainThreadQueries lets the DAO reads below run synchronously on the UI thread, and
        // this method uses their results at once.
        database = Room.databaseBuilder(this, AppDatabase.class, "mydb").allowMainThreadQueries().build();

        employeeDAO = database.getEmployeeDAO();
        userInfoDAO = database.getUSerInfoDao();
        // The row with primary key 1 is taken as the signed-in user; its employee id selects both
        // the job card request and the employee record.
        user = userInfoDAO.getUserByPrimaryKey(1);//access user table in local db

        // Only builds the request; nothing is sent until enqueue is called.
        call = api.getJobCard(user.getUserEmployeeId());

        ImageView back = (ImageView) findViewById(R.id.imageViewback);
        viewall = (ImageView) findViewById(R.id.viewAll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
        employeeid = (TextView) findViewById(R.id.textViewEmployeeId);
        employeeName = (TextView) findViewById(R.id.textViewEmployeeName);
        employeeDesignation = (TextView) findViewById(R.id.textViewEmployeeDesig);
        sbu = (TextView) findViewById(R.id.textViewSbu);
        department = (TextView) findViewById(R.id.textViewDepartment);
        date_join = (TextView) findViewById(R.id.textViewEmployeeJoinDate);
        duration = (TextView) findViewById(R.id.textViewEmployeeDuration);


        relativeLayoutMain = (RelativeLayout) findViewById(R.id.relativeLayoutMain);

        lateCounterTextView = (TextView) findViewById(R.id.totalLateCounter);
        absentCounterTextView = (TextView) findViewById(R.id.totalAbsentCount);
        presentCounterTextView = (TextView) findViewById(R.id.totalPresentCounter);

        // The order matters: all sizes come from SCREEN_WIDTH and SCREEN_HEIGHT, the relative
        // layouts must be in relativeLayoutMain before the scrollers go into them, and the
        // scrollers must exist before the tables go into them.
        getScreenDimension();

        initializeRelativeLayout();

        initializeScrollers();

        initializeTableLayout();

        // DISABLE THE DEFAULT SCROLLBAR WHICH COMES WITH HORIZONTAL SCROLLVIEW
        horizontalScrollViewB.setVerticalScrollBarEnabled(false);
        horizontalScrollViewB.setHorizontalScrollBarEnabled(false);
        horizontalScrollViewD.setVerticalScrollBarEnabled(false);

        // SET CALLBACK FOR ON SCROLL CHANGED OF HORIZONTALSCROLLVIEW
        horizontalScrollViewB.setScrollViewListener(this);
        horizontalScrollViewD.setScrollViewListener(this);

        // MAKE VERTICAL SCROLLVIEW AS SYNCHRONIZED SCROLLING OF EACH OTHER
        scrollViewC.setScrollViewListener(this);
        scrollViewC.setVerticalScrollBarEnabled(false);
        scrollViewD.setScrollViewListener(this);
        scrollViewD.setVerticalScrollBarEnabled(false);


        // ADD DATA'S TO THE TABLES

        addRowToTableA();

        initializeRowForTableB();

        // Each call appends one header and increments tableColumnCountB, so after these four it is
        // 4; header k lines up with branch j == k in the response loops.
        addColumnsToTableB("Day", 0);
        addColumnsToTableB("In Time", 1);
        addColumnsToTableB("Out Time", 2);
        addColumnsToTableB("Late", 3);

        // From here the new Retrofit instance and database are used, and the call built below
        // replaces the one from earlier, so the call that is enqueued is the one onDestroy
        // cancels.
        retrofit = new Retrofit.Builder().baseUrl(DekkoApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        api = retrofit.create(DekkoApi.class);//get access to instance

        database.close();// the one built above gives way to this one
        database = Room.databaseBuilder(this, AppDatabase.class, "mydb").allowMainThreadQueries().build();

        employeeDAO = database.getEmployeeDAO();
        userInfoDAO = database.getUSerInfoDao();
        user = userInfoDAO.getUserByPrimaryKey(1);//access user table in local db

        call = api.getJobCard(user.userEmployeeId);

        // Read synchronously before the request is sent, so the employee header can be filled
        // without waiting on the network.
        final EmployeeInfoLocal employee = employeeDAO.getEmployerByID(user.getUserEmployeeId());


        // enqueue sends the request in the background, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the view changes inside them run on the UI thread;
        // the code after enqueue runs before either callback.
        call.enqueue(new Callback<List<JobCard>>() {
            @Override
            public void onResponse(Call<List<JobCard>> call, final Response<List<JobCard>> response) {

                // On an unsuccessful response nothing is drawn and the three total labels keep the
                // text the layout gave them.
                if (response.isSuccessful()) {
                    List<JobCard> infoFromServer = response.body();
                    jobCards = infoFromServer;

                    ///API request success and have some data from server
                    if (infoFromServer.size() != 0) {

                        // Joining date and duration are read from the first record only.
                        date_join.setText("" + infoFromServer.get(0).getJOINING_DATE());
                        duration.setText("" + infoFromServer.get(0).getDURATION());
                        // Every branch below adds exactly one row to C and one row to D at index
                        // i, so row i of C and row i of D describe the same record and vertical
                        // scrolling keeps them side by side.
                        for (int i = 0; i < infoFromServer.size(); i++) {
                            // ""+ turns a null status into "null", which reaches the final else;
                            // matches needs the whole string, so "P" is taken only when the status
                            // is exactly P.
                            if ((""+infoFromServer.get(i).getDAY_STATUS()).matches("P")){

                                // Only P, A and L change the counters; W, SL, CL, H and any other
                                // status are drawn but counted nowhere.
                                presentCounter++;

                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"black");

                                // j walks the four header columns, and each j fills the cell under
                                // header j: day name, in time, out time, late minutes.
                                for (int j = 0; j < tableColumnCountB; j++) {
                                    if (j == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"black");
                                    }
                                    if (j == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"black");
                                    }
                                    if (j == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"black");
                                    }
                                    if (j == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"black");
                                    }


                                }
                            }else if ((""+infoFromServer.get(i).getDAY_STATUS()).matches("W")){

                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"gray");

                                for (int j = 0; j < tableColumnCountB; j++) {
                                    if (j == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(), "gray");
                                    }
                                    if (j == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(), "gray");
                                    }
                                    if (j == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(), "gray");
                                    }
                                    if (j == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(), "gray");
                                    }


                                }
                            }else if ((""+infoFromServer.get(i).getDAY_STATUS()).matches("A")){
                                // An absent day shows "Absent" under the day header and three
                                // empty cells, so the row still has four cells like the others.
                                absentCounter++;
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"dark_red");

                                for (int j = 0; j < tableColumnCountB; j++) {
                                    if (j == 0) {
                                        addColumnToTableAtD(i, "Absent","dark_red");
                                    }
                                    if (j == 1) {
                                        addColumnToTableAtD(i, "","dark_red");
                                    }
                                    if (j == 2) {
                                        addColumnToTableAtD(i, "","dark_red");
                                    }
                                    if (j == 3) {
                                        addColumnToTableAtD(i, "","dark_red");
                                    }


                                }
                            }else if ((""+infoFromServer.get(i).getDAY_STATUS()).matches("L")){
                                // A late day is drawn like a present day but in the "red" style
                                // and counted in lateCounter.
                                lateCounter++;
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"red");

                                for (int j = 0; j < tableColumnCountB; j++) {
                                    if (j == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"red");
                                    }
                                    if (j == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"red");
                                    }
                                    if (j == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"red");
                                    }
                                    if (j == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"red");
                                    }


                                }
                            }
                            else if ((""+infoFromServer.get(i).getDAY_STATUS()).matches("SL")){

                                // SL keeps the day and times, while CL below replaces them with
                                // "On Leave" and empty cells; both use the "orange" style.
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"orange");

                                for (int j = 0; j < tableColumnCountB; j++) {
                                    if (j == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"orange");
                                    }
                                    if (j == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"orange");
                                    }
                                    if (j == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"orange");
                                    }
                                    if (j == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"orange");
                                    }

                                }
                            }
                            else if ((""+infoFromServer.get(i).getDAY_STATUS()).matches("CL")){

                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"orange");

                                for (int j = 0; j < tableColumnCountB; j++) {
                                    if (j == 0) {
                                        addColumnToTableAtD(i, "On Leave","orange");
                                    }
                                    if (j == 1) {
                                        addColumnToTableAtD(i,"","orange");
                                    }
                                    if (j == 2) {
                                        addColumnToTableAtD(i,"","orange");
                                    }
                                    if (j == 3) {
                                        addColumnToTableAtD(i,"","orange");
                                    }

                                }
                            }


                            else  if ((""+infoFromServer.get(i).getDAY_STATUS()).matches("H")){

                                // H is drawn in the same gray style as W.
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"gray");

                                for (int j = 0; j < tableColumnCountB; j++) {
                                    if (j == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"gray");
                                    }
                                    if (j == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"gray");
                                    }
                                    if (j == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"gray");
                                    }
                                    if (j == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"gray");
                                    }


                                }
                            }else {

                                // Any other status, including a missing one, is drawn in black and
                                // not counted.
                                initializeRowForTableD(i);
                                addRowToTableC(infoFromServer.get(i).getDUTY_DATE(),"black");

                                for (int j = 0; j < tableColumnCountB; j++) {
                                    if (j == 0) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getDUTY_DAY(),"black");
                                    }
                                    if (j == 1) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getIN_TIME(),"black");
                                    }
                                    if (j == 2) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getOUT_TIME(),"black");
                                    }
                                    if (j == 3) {
                                        addColumnToTableAtD(i, infoFromServer.get(i).getLATE_MIN(),"black");
                                    }


                                }
                            }

                        }


                    }

                    // Example: statuses P, P, L, A, W give "2 days" present, "1 days" late and "1
                    // days" absent, and the W day adds to none; an empty list gives "0 days" for
                    // all three.
                    absentCounterTextView.setText(absentCounter+" days");
                    lateCounterTextView.setText(lateCounter+" days");
                    presentCounterTextView.setText(presentCounter+" days");

                }

            }

            @Override
            public void onFailure(Call<List<JobCard>> call, Throwable t) {
                // Retrofit also reports a cancelled call through onFailure, as happens when
                // onDestroy cancels it, so no dialog is built for an activity that is closing.
                if (isFinishing() || isDestroyed()) return;

                final Dialog noInternetDialog = new Dialog(EmployeeCardActivity.this, R.style.WideDialog);
                noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                noInternetDialog.setContentView(R.layout.layout_dialog_no_internet);//display no internet layout
                noInternetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Window window = noInternetDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With cancel turned off, back and outside taps do not close the dialog; the
                // button is the only way out.
                noInternetDialog.setCancelable(false);
                View okButton = noInternetDialog.findViewById(R.id.textView9);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(EmployeeCardActivity.this, DashboardActivity.class);//onclick go back to the dashboard
                        // CLEAR_TOP removes any activities above an existing DashboardActivity in
                        // the task; finish() also removes this screen when none is there.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });//show dialog for no internet connection
                noInternetDialog.show();
            }
        });


        // These run right after enqueue and before any response, since the employee record comes
        // from the local database; ""+ shows a null field as the text "null".
        employeeid.setText(""+employee.getEMPLOYEE_OFFICE_ID());
        employeeName.setText(""+employee.getEMPLOYEE_NAME());
        employeeDesignation.setText(""+employee.getDESIG_NAME());
        // Shows the full SBU name followed by its short form in brackets.
        sbu.setText(employee.getSBU()+"("+employee.getSBU_SHORT_FORM()+")");
        department.setText(""+employee.getDEPT_NAME());


        // The calendar is rebuilt on each tap from whatever jobCards holds at that moment, so it
        // has no events until the request has succeeded.
        viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(EmployeeCardActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_display_calender);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Writing the attributes back applies the bottom gravity set above.
                window.setAttributes(wlp);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.close);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final CompactCalendarView compactCalendarView =(CompactCalendarView) dialog.findViewById(R.id.compactcalendar_view);

                // Weeks in the calendar start on Saturday.
                compactCalendarView.setFirstDayOfWeek(Calendar.SATURDAY);

                // The pattern is day, English short month name and four-digit year separated by
                // dashes; Locale.ENGLISH keeps month names parseable whatever the device language.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                // the job card may not have arrived from the server yet
                if (jobCards != null) {
                    for (JobCard jobCard : jobCards) {
                        long time = 0;
                        try {
                            // getTime gives milliseconds for local midnight of that day; a date
                            // that fails to parse, including a null one turned into "null", skips
                            // the record.
                            time = sdf.parse(""+jobCard.getDUTY_DATE_FULL()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                            continue;
                        }
                        // ""+ turns a null value into "null", so matches("null") below detects a
                        // missing value.
                        String lateMin = ""+jobCard.getLATE_MIN();
                        String inTime = ""+jobCard.getIN_TIME();


                        // The rule: late minutes present gives a red "Late" event; otherwise an in
                        // time gives a green "Present" event; with neither, the day gets no event.
                        if (lateMin.matches("null")){
                            if (inTime.matches("null")){
                                // no punch recorded: no event for this day
                            }else {
                                compactCalendarView.addEvent(new Event(Color.parseColor("#238823"), time, "Present"));
                            }
                        }else {
                            compactCalendarView.addEvent(new Event(Color.parseColor("#D2222D"), time, "Late"));

                        }
                    }
                }

                compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                    @Override
                    public void onDayClick(Date dateClicked) {
                        // Only the first event's data, "Present" or "Late", is shown for the
                        // tapped day.
                        List<Event> events = compactCalendarView.getEvents(dateClicked);
                        if (events.size() > 0) {
                            Toast.makeText(EmployeeCardActivity.this, "Status: " + events.get(0).getData(), Toast.LENGTH_LONG).show();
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
        // Cancelling stops the callbacks from updating this screen's views after it is gone, and
        // the database built in onCreate is closed here.
        call.cancel();
        database.close();
        super.onDestroy();
    }

    // GET SCREEN WIDTH AND SCREEN HEIGHT
    private void getScreenDimension() {

        // The display size in pixels is read once and stored in the static fields used by every
        // layout method.
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(this.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        SCREEN_WIDTH = Math.round(width);
        // Example: a 1080 x 1920 display gives SCREEN_WIDTH 1080 and SCREEN_HEIGHT 3840, so each
        // row is SCREEN_HEIGHT/32 = 120 px tall and each column SCREEN_WIDTH/5 = 216 px wide.
        SCREEN_HEIGHT = Math.round(height * (2));
    }


    /**
     * Places four regions in relativeLayoutMain: A top-left, B right of A, C below A, D below B
     * and right of C; the ids are set so the RIGHT_OF and BELOW rules can refer to them.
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

        // With the example sizes A is 216 x 120, B is 864 x 120, C is 216 x 3720 and D is 864 x
        // 3720; the subtractions keep the parts adding to the full width, e.g. a width of 1081
        // gives 216 + 865.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(SCREEN_WIDTH / 5, (SCREEN_HEIGHT / 32));

        relativeLayoutA.setLayoutParams(layoutParams1);
        relativeLayoutMain.addView(relativeLayoutA);


        layoutParams1 = new RelativeLayout.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), (SCREEN_HEIGHT / 32));
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayoutA);//b
        relativeLayoutB.setLayoutParams(layoutParams1);
        relativeLayoutMain.addView(relativeLayoutB);

        layoutParams1 = new RelativeLayout.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT - (SCREEN_HEIGHT / 32));
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.relativeLayoutA);//c
        relativeLayoutC.setLayoutParams(layoutParams1);
        relativeLayoutMain.addView(relativeLayoutC);

        layoutParams1 = new RelativeLayout.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT - (SCREEN_HEIGHT / 32));//d
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.relativeLayoutB);
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayoutC);
        relativeLayoutD.setLayoutParams(layoutParams1);
        relativeLayoutMain.addView(relativeLayoutD);
    }

    // INITIALIZE OUR SYNCHRONIZED HORIZONTAL AND VERTICAL SCROLLERS
    private void initializeScrollers() {

        horizontalScrollViewB = new HorizontalScroll(getApplicationContext());
        horizontalScrollViewB.setPadding(0, 0, 0, 0);

        horizontalScrollViewD = new HorizontalScroll(getApplicationContext());
        horizontalScrollViewD.setPadding(0, 0, 0, 0);

        scrollViewC = new VerticalScroll(getApplicationContext());
        scrollViewC.setPadding(0, 0, 0, 0);

        scrollViewD = new VerticalScroll(getApplicationContext());
        scrollViewD.setPadding(0, 0, 0, 0);

        // Each scroller gets the size of the region it will fill, and horizontalScrollViewD gets
        // the full body size inside scrollViewD.
        horizontalScrollViewB.setLayoutParams(new ViewGroup.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT / 32));
        scrollViewC.setLayoutParams(new ViewGroup.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT - (SCREEN_HEIGHT / 32)));
        scrollViewD.setLayoutParams(new ViewGroup.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT - (SCREEN_HEIGHT / 32)));
        horizontalScrollViewD.setLayoutParams(new ViewGroup.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT - (SCREEN_HEIGHT / 32)));


        relativeLayoutB.addView(horizontalScrollViewB);

        relativeLayoutC.addView(scrollViewC);

        // Nesting the horizontal scroller inside the vertical one lets the body move on both axes,
        // while B moves only sideways and C only vertically.
        scrollViewD.addView(horizontalScrollViewD);
        relativeLayoutD.addView(scrollViewD);
    }


    /**
     * A goes straight into relativeLayoutA so the corner never scrolls; B, C and D each go into
     * their own scroller.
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

        TableLayout.LayoutParams  tableLayoutParams=new TableLayout.LayoutParams(SCREEN_WIDTH/5,(SCREEN_HEIGHT/32));
        tableLayoutA.setLayoutParams(tableLayoutParams);
        tableLayoutA.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        relativeLayoutA.addView(tableLayoutA);

        tableLayoutParams = new TableLayout.LayoutParams(SCREEN_WIDTH - (SCREEN_WIDTH / 5), SCREEN_HEIGHT / 32);
        tableLayoutB.setLayoutParams(tableLayoutParams);
        tableLayoutB.setBackgroundColor(getResources().getColor(R.color.colorSecondary));


        horizontalScrollViewB.addView(tableLayoutB);

        tableLayoutParams = new TableLayout.LayoutParams(SCREEN_WIDTH / 5, SCREEN_HEIGHT - (SCREEN_HEIGHT / 32));
        tableLayoutC.setLayoutParams(tableLayoutParams);
        tableLayoutC.setBackgroundColor(getResources().getColor(R.color.lightGrey4));
        scrollViewC.addView(tableLayoutC);

        // D fills its scroller; its real width comes from its rows, four cells of SCREEN_WIDTH/5
        // each.
        tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableLayoutD.setLayoutParams(tableLayoutParams);
        horizontalScrollViewD.addView(tableLayoutD);

    }


    /*
     * HorizontalScrollView EVENT
     * OVERRIDE THE ACTION OF OnScrollChanged
     */
    @Override
    public void onScrollChanged(HorizontalScroll scrollView, int x, int y, int oldx, int oldy) {
        // if we MAKE A FLING WITH HorizontalScrollView B
        if (scrollView == horizontalScrollViewB) {
            // Header cells and body cells share the width SCREEN_WIDTH/5, so the same x offset
            // keeps each header over its column.
            horizontalScrollViewD.scrollTo(x, y);
        }
        // if we MAKE A FLING WITH HorizontalScrollView D
        else if (scrollView == horizontalScrollViewD) {
            horizontalScrollViewB.scrollTo(x, y);
        }
    }

    /*
     * VerticalScrollView EVENT
     * OVERRIDE THE ACTION OF OnScrollChanged
     */
    @Override
    public void onScrollChanged(VerticalScroll scrollview, int x, int y, int oldx, int oldy) {
        // IF WE ARE SCROLLING THE LEFT VerticalScrollView C
        if (scrollview == scrollViewC) {
            // Date rows and body rows share the height SCREEN_HEIGHT/32, so the same y offset
            // keeps each date beside its cells.
            scrollViewD.scrollTo(x, y);
        }
        // if we are scrolling the right VerticalScrollView D
        else if (scrollview == scrollViewD) {
            scrollViewC.scrollTo(x, y);
        }
    }

    /**
     * Builds the single corner cell labelled "Date" that sits above the date column.
     */
    private void addRowToTableA() {

        tableRow =new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParams =new TableRow.LayoutParams(SCREEN_WIDTH/5,(SCREEN_HEIGHT/32));
        tableRow.setLayoutParams(layoutParams);

        TextView label_date =new TextView(getApplicationContext());
        label_date.setTextColor(getResources().getColor(R.color.white));
        label_date.setText("Date");
        label_date.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
       tableRow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        label_date.setMaxLines(1);

        tableRow.addView(label_date);
        tableLayoutA.addView(tableRow);
    }

    /**
     * Creates the one header row; every later header cell is nested inside it so the headers sit
     * side by side.
     */
    private void initializeRowForTableB(){
        tableRowB =new TableRow(getApplicationContext());
        tableRowB.setPadding(0,0,0,0);
        tableLayoutB.addView(tableRowB);
    }

    /*
             *
             * ADD SOME BUNCH OF COLUMNS TO TABLE B
             *
             * */

    private synchronized void addColumnsToTableB(String colData, int id) {

        // Each header is its own TableRow, SCREEN_WIDTH/5 wide like a body cell, nested in
        // tableRowB and tagged with its column index.
        tableRow =new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(SCREEN_WIDTH/5, SCREEN_HEIGHT/32);
        tableRow.setPadding(3,3,3,4);
        tableRow.setLayoutParams(layoutParams);
        TextView label=new TextView(getApplicationContext());
        label.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        label.setTextColor(getResources().getColor(R.color.white));
        label.setText(colData);
        tableRow.addView(label);
        tableRow.setTag(id);
        tableRowB.addView(tableRow);
        tableColumnCountB++;
    }

    /*
             * ADD A ROW TO TABLE C
             *
             * */

    private synchronized void addRowToTableC(String colData,String color) {

        // A date cell has two levels: the inner row holds padding and the bold text, and the outer
        // row below carries the cell background.
        TableRow cell = new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(SCREEN_WIDTH/5, SCREEN_HEIGHT/32);
        cell.setPadding(3,3,3,4);
        cell.setLayoutParams(layoutParams);
        TextView label_date=new TextView(getApplicationContext());
        label_date.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        label_date.setText(colData);

        // Colour keys: "black" keeps the default, "red" and "dark_red" both use colorRed_900,
        // "gray" uses gray and "orange" uses colorPurple_900; any other key keeps the default.
        if (color.matches("black")){
            // keep the default text colour
        }else if (color.matches("red")){
            label_date.setTextColor(getResources().getColor(R.color.colorRed_900));
        }else if (color.matches("gray")){
            label_date.setTextColor(getResources().getColor(R.color.gray));
        }                                           else if (color.matches("dark_red")){
            label_date.setTextColor(getResources().getColor(R.color.colorRed_900));
        }else if (color.matches("orange")){
            label_date.setTextColor(getResources().getColor(R.color.colorPurple_900));

        }
        label_date.setTypeface(null, Typeface.BOLD);

        label_date.setMaxLines(1);

        cell.addView(label_date);


        TableRow tableRowC = new TableRow(getApplicationContext());
        TableRow.LayoutParams paramsC = new TableRow.LayoutParams(SCREEN_WIDTH/5, SCREEN_HEIGHT/32);
        tableRowC.setPadding(0,0,0,0);
        tableRowC.setLayoutParams(paramsC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            tableRowC.setBackground(getResources().getDrawable(R.drawable.cell_bacground));
        }
        tableRowC.addView(cell);
        // tableRowCountC equals the number of rows already added, so each row is appended, keeping
        // row i in step with row i of D.
        tableLayoutC.addView(tableRowC, tableRowCountC);
        tableRowCountC++;
    }


    /*
             * ADD AN EMPTY ROW TO TABLE D
             *
             * */

    private synchronized void initializeRowForTableD(int rowIndex) {

        // Adds an empty row at rowIndex; the loop passes indices in order, so this appends, and
        // the WRAP_CONTENT width lets the row grow as its cells are added.
        TableRow parent = new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, SCREEN_HEIGHT/32);
        parent.setPadding(0,0,0,0);
        parent.setLayoutParams(layoutParams);
        tableLayoutD.addView(parent, rowIndex);
    }

    /*
     * ADD A COLUMN WITH SOME FIXED WIDTH TO THE
     * RESPECTIVE ROW OF TABLE D
     *
     * */
    private synchronized void addColumnToTableAtD(int rowIndex, String colData, final String color) {

        // The row must already exist from initializeRowForTableD(rowIndex), or getChildAt returns
        // null.
        TableRow parent = (TableRow) tableLayoutD.getChildAt(rowIndex);

        tableRow =new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(SCREEN_WIDTH/5,SCREEN_HEIGHT/32);
        tableRow.setPadding(3,3,3,4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            tableRow.setBackground(getResources().getDrawable(R.drawable.cell_bacground));
        }

        tableRow.setLayoutParams(layoutParams);
        final TextView label=new TextView(getApplicationContext());
        label.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        label.setText(colData);

        // Uses the same colour keys as addRowToTableC, without the bold type.
        if (color.matches("black")){
            // keep the default text colour
        }else if (color.matches("red")){

            label.setTextColor(getResources().getColor(R.color.colorRed_900));
        }else if (color.matches("gray")){
            label.setTextColor(getResources().getColor(R.color.gray));

        }                                           else if (color.matches("dark_red")){
            label.setTextColor(getResources().getColor(R.color.colorRed_900));
        }else if (color.matches("orange")){
            label.setTextColor(getResources().getColor(R.color.colorPurple_900));

        }
        label.setMaxLines(1);

        // The label is limited to one line, so tapping shows its full text in a toast.
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(EmployeeCardActivity.this, ""+label.getText(), Toast.LENGTH_LONG).show();
            }
        });
        // The tag gives the cell row a reference to its label.
        tableRow.setTag(label);

        tableRow.addView(label);
        parent.addView(tableRow);
    }
}
