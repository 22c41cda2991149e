/*
 * Shows staff movement records (date, out and in times, from and to locations, purpose) fetched
 * from a remote API, and lets the user narrow them by SBU and department chips. onCreate opens the
 * local Room database, loads SBUs, departments and employees, fills the chip lists through a
 * background task, and requests movements for a fixed date; picking a date re-requests them
 * through updateLabel. Each successful response replaces fullList, and the two chip click handlers
 * rebuild the seven parallel row lists from fullList by matching movement employee ids against
 * local employees. Every database lookup, including those inside network callbacks and click
 * handlers, runs synchronously on the main thread.
 */
package com.lanvovia.app.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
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
import com.lanvovia.app.adapters.CustomSearchAdapter;
import com.lanvovia.app.adapters.LandScapeAdapter;
import com.lanvovia.app.adapters.LandScapeAdapter2Move;
import com.lanvovia.app.adapters.MovementAdapter;
import com.lanvovia.app.api.DekkoApi;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.dao.UserInfoDAO;
import com.lanvovia.app.entities.MovementInfo;
import com.lanvovia.app.entities.SearchableItems;
import com.lanvovia.app.model.DeptLocal;
import com.lanvovia.app.model.EmployeeInfoLocal;
import com.lanvovia.app.model.SbuLocal;
import com.lanvovia.app.model.UserInfoLocal;
import com.lanvovia.app.utilities.AppDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as click listener for all four adapters; the two onItemClick overloads tell chips apart by
 * the id of the clicked view, and clicks on any other view fall through both without effect.
 */
public class MovementRegisterAllActivity extends AppCompatActivity implements MovementAdapter.ItemClickListener,LandScapeAdapter2Move.ItemClickListener,LandScapeAdapter.ItemClickListener,CustomSearchAdapter.ItemClickListener {

    ImageView navButton;

    EmployeeDAO employeeDAO;
    UserInfoDAO userInfoDAO;
    List<SbuLocal> sbuLocals;
    List<DeptLocal> deptLocals;
    /**
     * Department names shown by the department chip row until an SBU is picked; FetchOperation
     * fills it with every department from the local table.
     */
    List<String> positionDept= new ArrayList<>();
    /**
     * Department names of the employees in the selected SBU, de-duplicated and handed to the
     * department adapter when an SBU chip is clicked.
     */
    List<String> tempPositionDept= new ArrayList<>();

    /**
     * SBU short forms backing the horizontal SBU chip row; filled by FetchOperation.
     */
    List<String> sbuGroup= new ArrayList<>();
    private List<SearchableItems> employeeDataDummy = new ArrayList<>();
    /**
     * Searchable employee entries for the current SBU, rebuilt from employeeListFull each time an
     * SBU chip is clicked.
     */
    private List<SearchableItems> employeeData = new ArrayList<>();

    /**
     * Request code passed with the CALL_PHONE request and checked again in
     * onRequestPermissionsResult.
     */
    private int CALL_PHONE_PERMISSION_CODE = 1;
    AppDatabase database;

    CardView displaymovement;
    String format;
    UserInfoLocal user;

    DekkoApi api;
    ProgressBar progressBar;
    ImageView backButton;
    /**
     * Requests are kept in fields: call2 fetches the initial date, call3 fetches each date picked
     * later.
     */
    Call<List<MovementInfo>> call2;
    Call<List<MovementInfo>> call3;
    /**
     * Scratch value overwritten for every movement processed: the movement's employee id converted
     * to a whole number.
     */
    int moverId;

    TimePickerDialog timepickerdialog;

    MaterialEditText searchEditText;
    RecyclerView recyclerViewDept;
    RecyclerView recyclerViewSbu;
    RecyclerView recyclerViewMovement;
    LandScapeAdapter2Move adapterSbu;
    MovementAdapter adapterMovement;
    LandScapeAdapter adapterDept;
    /**
     * The currently highlighted chips, remembered so the next click can restore the previous
     * chip's colours before highlighting the new one.
     */
    TextView selectedDeptChip=null;
    TextView selectedSbuChip=null;

    int allCounter=0;
    /**
     * Every locally stored employee, read once in onCreate; the SBU filters scan this list instead
     * of querying again.
     */
    List<EmployeeInfoLocal> employeeListFull= new ArrayList<>();

    /**
     * SBU used by department clicks to select candidate employees; starts as "DCO" to match the
     * initial filtering in onCreate and changes on each SBU click.
     */
    String currentSbu="DCO";

    ImageView cancelDialog;
    Calendar calendar;
    ConstraintLayout cardViewOut,cardViewIntime,datPickerButton,datPickerButton2;

    ConstraintLayout cardviewConfirm;

    private int CalendarHour, CalendarMinute;
    MaterialEditText edittextFrom,edittextTo,editTextIntime,editTextDate,editTextOutTime,editTextPurpose;
    ImageView addNew,cancelButton;

    /**
     * Holds the date chosen in the date dialog; it starts at the current moment, so the first
     * dialog opens on today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Seven parallel lists feeding MovementAdapter: index i in each list describes the same
     * movement row, so every code path that changes them clears all seven together and adds one
     * value to each per row.
     */
    List<String> employeeNames= new ArrayList<>();
    List<String> date= new ArrayList<>();
    List<String> outTime= new ArrayList<>();
    List<String> inTime= new ArrayList<>();
    List<String> toLocation= new ArrayList<>();

    List<String> fromLocation= new ArrayList<>();
    List<String> purposes= new ArrayList<>();
    /**
     * Body of the most recent successful movement response; both chip filters read from it rather
     * than asking the server again.
     */
    List<MovementInfo> fullList= new ArrayList<>();
    /**
     * Counts rows added over the activity's whole life and is never reset, so the clear inside the
     * response loops runs only before the very first row ever added.
     */
    int counter=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own back and navigation buttons, so the action bar is hidden.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_movement_register_all);

        searchEditText=findViewById(R.id.editTextSearch);
        recyclerViewDept=findViewById(R.id.landscapeRecycler);
        recyclerViewSbu=findViewById(R.id.recyclerx);
        // A placeholder search entry; it is removed again once the employee table has been read
        // below.
        employeeDataDummy.add(new SearchableItems(13,"Loading....", "Loading....", "Loading....","Loading....", "Loading....", "Loading....", "Loading....", "Loading....", "Loading....."));

        progressBar=findViewById(R.id.progressBar2);
        LinearLayoutManager layoutManagerSbu= new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerViewSbu.setLayoutManager(layoutManagerSbu);

        backButton=findViewById(R.id.imageViewback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter keeps the sbuGroup reference, so later additions to that list appear after
        // notifyDataSetChanged.
        adapterSbu=new LandScapeAdapter2Move(MovementRegisterAllActivity.this,sbuGroup);

        recyclerViewSbu.setNestedScrollingEnabled(false);

        recyclerViewSbu.setAdapter(adapterSbu);
        adapterSbu.setClickListener(this);


        navButton=findViewById(R.id.imageViewNav);

        datPickerButton2=findViewById(R.id.cardviewDateToday2);
        datPickerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the date held in myCalendar; the chosen date goes to dateSetListener,
                // which starts a new movement request.
                new DatePickerDialog(MovementRegisterAllActivity.this, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        LinearLayoutManager layoutManagerDept= new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerViewDept.setLayoutManager(layoutManagerDept);

        // Initially backed by positionDept (all departments); an SBU click swaps in
        // tempPositionDept.
        adapterDept=new LandScapeAdapter(MovementRegisterAllActivity.this,positionDept);
        adapterDept.setClickListener(this);

        recyclerViewDept.setNestedScrollingEnabled(false);
        recyclerViewDept.hasFixedSize();
        recyclerViewDept.setAdapter(adapterDept);

        // allowMainThreadQueries lets every DAO call in this class run on the UI thread, so each
        // lookup blocks it until Room returns.
        database = Room.databaseBuilder(MovementRegisterAllActivity.this,
                AppDatabase.class, "mydb").allowMainThreadQueries().build();

        // These lists must be loaded before FetchOperation executes, because its background work
        // reads them rather than the database.
        sbuLocals=database.getSbuDAO().getSbuInfo();
        deptLocals=database.getDeptDAO().getDeptInfo();

        employeeDAO=database.getEmployeeDAO();
        employeeListFull=employeeDAO.getEmployeeInfo();

        employeeDataDummy.clear();

        // Mirrors the default currentSbu of "DCO": only employees of that SBU become search
        // entries at start-up.
        for (EmployeeInfoLocal employeeInfoLocal:employeeListFull
        ) {
            if (employeeInfoLocal.getSBU_SHORT_FORM().matches("DCO")){
                employeeData.add(new SearchableItems(13,
                        employeeInfoLocal.getWORK_MOBILE(),
                        employeeInfoLocal.getEMPLOYEE_NAME(),
                        employeeInfoLocal.getDESIG_NAME(),
                        employeeInfoLocal.getDEPT_NAME(),
                        employeeInfoLocal.getSBU_SHORT_FORM(),
                        employeeInfoLocal.getWORK_EMAIL(),
                        employeeInfoLocal.getPHONE_EXT(),
                        employeeInfoLocal.getIMAGE_URL(),
                        employeeInfoLocal.getWORK_EMAIL()));

            }
        }
        // Collects department names for "DCO" employees, duplicates included; the department
        // adapter keeps showing positionDept until an SBU chip is clicked.
        for (EmployeeInfoLocal employeeInfoLocal:employeeListFull
        ) {
            if (employeeInfoLocal.getSBU_SHORT_FORM().matches("DCO")){
                tempPositionDept.add(employeeInfoLocal.getDEPT_NAME());
            }
        }


        // Builds a new side menu dialog on each tap; every card starts another activity without
        // dismissing the dialog or finishing this one.
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MovementRegisterAllActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_navbar);
                dialog.setCancelable(true);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                View mainMenuCard = dialog.findViewById(R.id.mainMenuCard);

                mainMenuCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent= new Intent(MovementRegisterAllActivity.this, DashboardActivity.class);
                        startActivity(intent);

                    }
                });

                View phonebookCard = dialog.findViewById(R.id.phonebookCard);

                phonebookCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent= new Intent(MovementRegisterAllActivity.this, MainActivity.class);
                        startActivity(intent);

                    }
                });

                View attendanceRecordsCard = dialog.findViewById(R.id.attendanceRecordsCard);

                attendanceRecordsCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent= new Intent(MovementRegisterAllActivity.this, AttendenceActivity.class);
                        startActivity(intent);

                    }
                });

                View movementRegisterCard = dialog.findViewById(R.id.movementRegisterCard);

                movementRegisterCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent= new Intent(MovementRegisterAllActivity.this, MovementRegisterActivity.class);
                        startActivity(intent);

                    }
                });

                View jobCard = dialog.findViewById(R.id.jobCard);

                jobCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent= new Intent(MovementRegisterAllActivity.this, EmployeeCardActivity.class);
                        startActivity(intent);

                    }
                });


                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // A tap on this area is the only explicit dismissal; back or an outside tap also
                // closes the dialog because it is cancelable.
                View closeArea =dialog.findViewById(R.id.view2);
                closeArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Left gravity with full width and wrapped height makes the dialog sit against the
                // left edge like a drawer panel.
                wlp.gravity = Gravity.LEFT;
                window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.show();

            }
        });



        // The CALL_PHONE permission is requested at start-up only when it has not already been
        // granted.
        if (ContextCompat.checkSelfPermission(MovementRegisterAllActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestCallPhonePermission();
        }

        // The argument is ignored; the task only copies the already loaded SBU and department
        // names into the chip lists.
        FetchOperation fetchOperation= new FetchOperation();
        fetchOperation.execute("");



        api = new Retrofit.Builder()
                .baseUrl(DekkoApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DekkoApi.class);



        editTextDate=findViewById(R.id.datecurrent2);
        edittextFrom=findViewById(R.id.edittextFrom);
        editTextIntime=findViewById(R.id.editextTo);
        cardViewOut=findViewById(R.id.cardviewOutTime);
        cardviewConfirm=findViewById(R.id.cardviewConfirm);
        displaymovement=findViewById(R.id.displaymovement);
        editTextPurpose=findViewById(R.id.edittextPurpose);


        Date today = Calendar.getInstance().getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String output = sdf.format(today);

        ImageView back=findViewById(R.id.imageViewback);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        recyclerViewMovement=findViewById(R.id.recyclerMovement);
        // reverseLayout is true, so the adapter's last row is drawn at the top and the most
        // recently added movement shows first.
        LinearLayoutManager manager= new LinearLayoutManager(MovementRegisterAllActivity.this, LinearLayoutManager.VERTICAL, true);
        recyclerViewMovement.setLayoutManager(manager);
        recyclerViewMovement.setNestedScrollingEnabled(false);

        // The adapter holds these seven list objects; they are only cleared and appended to, never
        // reassigned, which keeps the adapter seeing every change after a notify call.
        adapterMovement=new MovementAdapter(MovementRegisterAllActivity.this,employeeNames,date,outTime,inTime,toLocation,fromLocation,purposes);
        recyclerViewMovement.setAdapter(adapterMovement);
        adapterMovement.setClickListener(this);

        editTextOutTime=findViewById(R.id.editTextOutTime);
        // This assignment replaces the one made to editTextIntime above, so the field ends up
        // holding the in-time view.
        editTextIntime=findViewById(R.id.edittextIntime);
        edittextTo=findViewById(R.id.editextTo);
        edittextFrom=findViewById(R.id.edittextFrom);
        addNew=findViewById(R.id.cardviewNew);
        cardViewIntime=findViewById(R.id.inTimeButton);



        database.close();// the one built above gives way to this one
        database = Room.databaseBuilder(MovementRegisterAllActivity.this,
                AppDatabase.class, "mydb").allowMainThreadQueries().build();

        // DAOs are fetched again from the new instance, since the earlier employeeDAO came from
        // the database that was just closed.
        employeeDAO=database.getEmployeeDAO();
        userInfoDAO=database.getUSerInfoDao();

        // Reads the stored user row whose primary key is 1.
        user=userInfoDAO.getUserByPrimaryKey(1);


        // One placeholder row per list keeps the seven lists the same length while the request is
        // pending; a successful response clears it, a failed one leaves it in place.
        employeeNames.add("loading...");
        date.add("Loading...");
        outTime.add("Loading...");
        inTime.add("Loading...");
        toLocation.add("Loading...");
        fromLocation.add("Loading...");
        purposes.add("Loading...");

        adapterMovement.notifyDataSetChanged();

        // Retrofit runs the request on a background thread and calls back on the main thread,
        // which is why the callback can change the lists and adapters directly.
        call2 = api.getMovementQueryAll("02-Sep-2019");
        call2.enqueue(new Callback<List<MovementInfo>>() {
            @Override
            public void onResponse(Call<List<MovementInfo>> call, Response<List<MovementInfo>> response) {

                if (response.isSuccessful()) {
                    // Stored so that later SBU and department clicks can filter this same response
                    // without a new request.
                    fullList=response.body();
                    employeeNames.clear();
                    date.clear();
                    outTime.clear();
                    inTime.clear();
                    toLocation.clear();
                    fromLocation.clear();
                    purposes.clear();

                    adapterMovement.notifyDataSetChanged();

                    for (MovementInfo movementInfo : fullList) {
                        // counter is never reset, so this branch is taken only for the first row
                        // ever added; the lists were already cleared above.
                        if (counter == 0) {
                            employeeNames.clear();
                            date.clear();
                            outTime.clear();
                            inTime.clear();
                            toLocation.clear();
                            fromLocation.clear();
                            purposes.clear();
                        }


                        // The id arrives as text that may carry a decimal part; for example
                        // "1234.0" parses to 1234.0 and is cast to 1234, then turned back into
                        // "1234" for the local lookup. Text that is not a number makes parseDouble
                        // throw.
                        String moverIdText = movementInfo.getEMPLOYEE_ID();
                        double moverIdNumber = Double.parseDouble(moverIdText);
                        moverId = (int) moverIdNumber;

                        EmployeeInfoLocal mover = employeeDAO.getEmployerByReferenceID("" +moverId);
                        // When no local employee has this id, the numeric id itself is shown in
                        // place of a name.
                        employeeNames.add("" + (mover == null ? moverId : mover.getEMPLOYEE_NAME()));
                        date.add(movementInfo.getMOVEMENT_DATE());
                        outTime.add(movementInfo.getOUT_DTTM());
                        inTime.add(movementInfo.getIN_DTTM());
                        toLocation.add(movementInfo.getLOCATION_TO());
                        fromLocation.add(movementInfo.getLOCATION_FROM());
                        purposes.add(movementInfo.getPURPOSE());


                        // Notifying inside the loop refreshes the list once per movement; one call
                        // after the loop would give the same final display.
                        adapterMovement.notifyDataSetChanged();
                        counter++;

                    }
                }
            }

            @Override
            public void onFailure(Call<List<MovementInfo>> call, Throwable t) {
                // Showing a dialog for an activity that is finishing or already destroyed fails,
                // so the callback returns without showing anything.
                if (isFinishing() || isDestroyed()) return;

                final Dialog dialog = new Dialog(MovementRegisterAllActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_no_internet);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.BOTTOM;

                window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);

                // Not cancelable, so the user must choose the button; back does not dismiss it.
                dialog.setCancelable(false);


                View retry = dialog.findViewById(R.id.textView9);

                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With FLAG_ACTIVITY_CLEAR_TOP and the standard launch mode, the existing
                        // instance is finished and a new one created, so onCreate runs again and
                        // repeats the request.
                        Intent intent = new Intent(MovementRegisterAllActivity.this, MovementRegisterAllActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                        startActivity(intent);

                    }
                });

                dialog.show();


            }
        });




    }

    /**
     * Background task whose work reads only lists loaded in onCreate; onPostExecute runs on the
     * main thread, where the chip adapters are told their lists have grown.
     */
    private class FetchOperation extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Appends to the lists the chip adapters display; running it twice would add every SBU and
         * department a second time.
         */
        protected String doInBackground(String... urls) {

            for (SbuLocal sbuLocal: sbuLocals
                 ) {
                sbuGroup.add(sbuLocal.getSBU_SHORT_FORM());
            }

            for (DeptLocal deptLocal: deptLocals
            ) {
                positionDept.add(deptLocal.getDEPT_NAME());
            }

            return "result2";
        }

        @Override
        protected void onPostExecute(String result) {

            // The string returned by doInBackground acts as a completion marker; matches treats it
            // as a pattern, which for these plain letters and digits equals exact comparison.
            if (result.matches("result2")) {
                adapterDept.notifyDataSetChanged();
                adapterSbu.notifyDataSetChanged();


            }


        }
    }

    @Override
    public void onItemClick(View view, int position) {



        // Only a department chip, whose root view id is cardViewSelector, triggers the filter.
        if (R.id.cardViewSelector == view.getId()) {

            TextView textView = view.findViewById(R.id.textView2);

            // The previous department chip goes back to white with grey text before the new one is
            // highlighted.
            if (selectedDeptChip != null) {
                selectedDeptChip.setBackgroundColor(getResources().getColor(R.color.white));
                selectedDeptChip.setTextColor(getResources().getColor(R.color.lightGrey));
            }

            textView.setBackgroundColor(getResources().getColor(R.color.colorHighlights));
            textView.setTextColor(getResources().getColor(R.color.white));
            selectedDeptChip = textView;

            // All seven lists are cleared together to keep them the same length before rows are
            // rebuilt.
            employeeNames.clear();
            date.clear();
            outTime.clear();
            inTime.clear();
            toLocation.clear();
            fromLocation.clear();
            purposes.clear();

            adapterMovement.notifyDataSetChanged();

            for (MovementInfo movementInfo : fullList) {

                List<EmployeeInfoLocal> sbuEmployees;
                // The employees of currentSbu are queried once per movement; with 3 movements and
                // 50 employees that is 3 queries and 150 comparisons.
                sbuEmployees=employeeDAO.getEmployerSbuById(currentSbu);

                for (EmployeeInfoLocal employeeInfoLocal: sbuEmployees)
                {
                    // The department name comes from whatever list the department adapter holds at
                    // the moment, so position must index that list.
                    if (employeeInfoLocal.getDEPT_NAME().equals(adapterDept.getDepartMent(position))) {
                        String moverIdText = movementInfo.getEMPLOYEE_ID();
                        double moverIdNumber = Double.parseDouble(moverIdText);
                        moverId = (int) moverIdNumber;

                        // matches uses the local employee id as a regular expression; for ids made
                        // only of digits it behaves as exact string equality.
                        if (!(moverId + "").matches(employeeInfoLocal.getEMPLOYEE_ID())) {


                        } else {

                            // Here the looked-up employee's name is used directly, with no
                            // fallback to the numeric id as in the response handlers.
                            employeeNames.add(""+employeeDAO.getEmployerByReferenceID(""+moverId).getEMPLOYEE_NAME());
                            date.add(movementInfo.getMOVEMENT_DATE());
                            outTime.add(movementInfo.getOUT_DTTM());
                            inTime.add(movementInfo.getIN_DTTM());
                            toLocation.add(movementInfo.getLOCATION_TO());
                            fromLocation.add(movementInfo.getLOCATION_FROM());
                            purposes.add(movementInfo.getPURPOSE());


                            adapterMovement.notifyDataSetChanged();



                        }
                    }
                }

            }
            // Moves focus to the department row after the list is rebuilt.
            recyclerViewDept.requestFocus();
        }
    }



    /**
     * When the system says a rationale should be shown, a dialog explains it and its ok button
     * makes the CALL_PHONE request; otherwise the request is made at once. The answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestCallPhonePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)){
            //If the user has denied the permission previously your code will come to this block
            //Explain here why you need this permission
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of this and that")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MovementRegisterAllActivity.this, new String[] {Manifest.permission.CALL_PHONE}, CALL_PHONE_PERMISSION_CODE);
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
            ActivityCompat.requestPermissions(this,new  String[] {Manifest.permission.CALL_PHONE}, CALL_PHONE_PERMISSION_CODE);
        }
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == CALL_PHONE_PERMISSION_CODE && grantResults.length > 0) {
            // An interrupted request delivers empty arrays, so the length check above keeps this
            // from indexing into nothing; only the first entry is read because a single permission
            // was asked for.
            int result = grantResults[0];
        }
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        // Only an SBU chip, whose root view id is cardSelector, is handled here.
        if (R.id.cardSelector == view.getId()) {

            TextView textView = view.findViewById(R.id.textViewx);

            // The department highlight is reset only inside this branch, that is, when an SBU chip
            // was already selected before this click.
            if (selectedSbuChip != null) {
                selectedSbuChip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                selectedSbuChip.setTextColor(getResources().getColor(R.color.white));

                if (selectedDeptChip != null) {
                    selectedDeptChip.setBackgroundColor(getResources().getColor(R.color.white));
                    selectedDeptChip.setTextColor(getResources().getColor(R.color.lightGrey));
                }
            }


            textView.setBackgroundColor(getResources().getColor(R.color.colorHighlights));
            textView.setTextColor(getResources().getColor(R.color.white));
            selectedSbuChip= textView;


            // The chosen SBU becomes currentSbu, so later department clicks filter employees of
            // this SBU.
            String selected = adapterSbu.getSBU(position);
            currentSbu = adapterSbu.getSBU(position);

            employeeData.clear();

            for (EmployeeInfoLocal employeeInfoLocal : employeeListFull) {
                // An employee becomes a search entry only when the SBU matches and every copied
                // field is non-null.
                if (employeeInfoLocal.getSBU_SHORT_FORM().matches(selected) &&
                        employeeInfoLocal.getWORK_MOBILE() != null &&
                        employeeInfoLocal.getEMPLOYEE_NAME() != null &&
                        employeeInfoLocal.getDESIG_NAME() != null &&
                        employeeInfoLocal.getDEPT_NAME() != null &&
                        employeeInfoLocal.getSBU_SHORT_FORM() != null &&
                        employeeInfoLocal.getWORK_EMAIL() != null &&
                        employeeInfoLocal.getPHONE_EXT() != null &&
                        employeeInfoLocal.getIMAGE_URL() != null &&
                        employeeInfoLocal.getWORK_EMAIL() != null) {
                    employeeData.add(new SearchableItems(13,
                            employeeInfoLocal.getWORK_MOBILE(),
                            employeeInfoLocal.getEMPLOYEE_NAME(),
                            employeeInfoLocal.getDESIG_NAME(),
                            employeeInfoLocal.getDEPT_NAME(),
                            employeeInfoLocal.getSBU_SHORT_FORM(),
                            employeeInfoLocal.getWORK_EMAIL(),
                            employeeInfoLocal.getPHONE_EXT(),
                            employeeInfoLocal.getIMAGE_URL(),
                            employeeInfoLocal.getWORK_EMAIL()));
                }
            }

            // Department names for the selected SBU are rebuilt from the full employee list.
            tempPositionDept.clear();


            for (EmployeeInfoLocal employeeInfoLocal:employeeListFull
            ) {
                if (employeeInfoLocal.getSBU_SHORT_FORM().matches(selected)){
                    tempPositionDept.add(employeeInfoLocal.getDEPT_NAME());
                }
            }

            // Duplicates are removed through a HashSet, which also drops the original order; for
            // example ["Sales", "IT", "Sales"] becomes two entries in unspecified order.
            HashSet<String> unique = new HashSet<String>(tempPositionDept);
            tempPositionDept.clear();
            tempPositionDept.addAll(unique);
            // The department chips now show only this SBU's departments, so a later department
            // click's position refers to this list.
            adapterDept.setAdapter(tempPositionDept);
            adapterDept.notifyDataSetChanged();

            // Rows are rebuilt without a department filter: every movement of any employee in the
            // selected SBU is listed.
            employeeNames.clear();
            date.clear();
            outTime.clear();
            inTime.clear();
            toLocation.clear();
            fromLocation.clear();
            purposes.clear();

            adapterMovement.notifyDataSetChanged();

            for (MovementInfo movementInfo : fullList) {

                List<EmployeeInfoLocal> sbuEmployees;
                // Queried again for every movement, as in the department filter; the cost grows
                // with movements times SBU employees.
                sbuEmployees=employeeDAO.getEmployerSbuById(selected);

                for (EmployeeInfoLocal employeeInfoLocal: sbuEmployees)
                {
                        String moverIdText = movementInfo.getEMPLOYEE_ID();
                        double moverIdNumber = Double.parseDouble(moverIdText);
                        moverId = (int) moverIdNumber;

                        // Same pattern-based equality as the department filter: the converted
                        // movement id must equal the local employee id.
                        if (!(moverId + "").matches(employeeInfoLocal.getEMPLOYEE_ID())) {


                        } else {

                            employeeNames.add(""+employeeDAO.getEmployerByReferenceID(""+moverId).getEMPLOYEE_NAME());
                            date.add(movementInfo.getMOVEMENT_DATE());
                            outTime.add(movementInfo.getOUT_DTTM());
                            inTime.add(movementInfo.getIN_DTTM());
                            toLocation.add(movementInfo.getLOCATION_TO());
                            fromLocation.add(movementInfo.getLOCATION_FROM());
                            purposes.add(movementInfo.getPURPOSE());


                            adapterMovement.notifyDataSetChanged();



                        }

                }

            }


        }
    }

    /**
     * Receives the date picked in the dialog opened from datPickerButton2.
     */
    final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear can be set
            // without adjustment.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Shows the picked date in editTextDate and requests that date's movements, sending the same
     * text that is displayed.
     */
    private void updateLabel() {
        // English month abbreviations and a two-digit year; for example 5 September 2019 formats
        // as "05-Sep-19".
        String myFormat = "dd-MMM-yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        editTextDate.setText(sdf.format(myCalendar.getTime()));



        // A new request replaces fullList on success, so any chip filter applied before is lost
        // until a chip is clicked again.
        call3 = api.getMovementQueryAll(sdf.format(myCalendar.getTime()));
        call3.enqueue(new Callback<List<MovementInfo>>() {
            @Override
            public void onResponse(Call<List<MovementInfo>> call, Response<List<MovementInfo>> response) {

                // Failed responses such as an HTTP error status leave the current rows and
                // fullList unchanged.
                if (response.isSuccessful()) {
                    fullList=response.body();
                    employeeNames.clear();
                    date.clear();
                    outTime.clear();
                    inTime.clear();
                    toLocation.clear();
                    fromLocation.clear();
                    purposes.clear();

                    adapterMovement.notifyDataSetChanged();

                    // Same row building as the initial request: one row per movement, in response
                    // order.
                    for (MovementInfo movementInfo : fullList) {
                        if (counter == 0) {
                            employeeNames.clear();
                            date.clear();
                            outTime.clear();
                            inTime.clear();
                            toLocation.clear();
                            fromLocation.clear();
                            purposes.clear();
                        }


                        String moverIdText = movementInfo.getEMPLOYEE_ID();
                        double moverIdNumber = Double.parseDouble(moverIdText);
                        moverId = (int) moverIdNumber;

                        // The numeric id is shown when no local employee matches it.
                        EmployeeInfoLocal mover = employeeDAO.getEmployerByReferenceID("" +moverId);
                        employeeNames.add("" + (mover == null ? moverId : mover.getEMPLOYEE_NAME()));
                        date.add(movementInfo.getMOVEMENT_DATE());
                        outTime.add(movementInfo.getOUT_DTTM());
                        inTime.add(movementInfo.getIN_DTTM());
                        toLocation.add(movementInfo.getLOCATION_TO());
                        fromLocation.add(movementInfo.getLOCATION_FROM());
                        purposes.add(movementInfo.getPURPOSE());


                        adapterMovement.notifyDataSetChanged();
                        counter++;

                    }
                }
            }

            @Override
            public void onFailure(Call<List<MovementInfo>> call, Throwable t) {
                // Returns without showing the dialog once the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed()) return;

                final Dialog dialog = new Dialog(MovementRegisterAllActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_no_internet);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.BOTTOM;

                window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);

                dialog.setCancelable(false);


                View okButton = dialog.findViewById(R.id.textView9);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the start-up failure dialog, this button leaves for the
                        // dashboard, clearing activities above it, and finishes this screen.
                        Intent intent = new Intent(MovementRegisterAllActivity.this, DashboardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                        startActivity(intent);
                        finish();

                    }
                });

                dialog.show();
            }
        });

    }

}
