/*
 * Shows a staff directory read from a local Room database: a row of SBU chips, a row of department
 * chips and a contact list. Tapping an SBU chip rebuilds the contact list and the department chips
 * from the full employee list, and tapping a department chip filters that contact list. A separate
 * result card is filled by a case-insensitive name search, started by the search button, the
 * keyboard's Done action or voice input. Tapping a contact in either list opens a bottom dialog
 * with call, SMS, email, add-contact and extension actions. Before any SBU is tapped, a delayed
 * task fills the main list with one default SBU after a fixed wait.
 */
package com.lanvovia.app.activities;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.util.Log;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.lanvovia.app.R;
import com.lanvovia.app.adapters.CustomAttendenceSearchAdapter;
import com.lanvovia.app.adapters.CustomSearchAdapter;
import com.lanvovia.app.adapters.LandScapeAdapter;
import com.lanvovia.app.adapters.LandScapeAdapter2;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.entities.SearchableItems;
import com.lanvovia.app.model.DeptLocal;
import com.lanvovia.app.model.EmployeeInfoLocal;
import com.lanvovia.app.model.SbuLocal;
import com.lanvovia.app.utilities.AppDatabase;
import com.github.florent37.viewanimator.ViewAnimator;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements LandScapeAdapter2.ItemClickListener, LandScapeAdapter.ItemClickListener, CustomSearchAdapter.ItemClickListener, CustomAttendenceSearchAdapter.ItemClickListener {
    /**
     * Adapter for the search result card. It is rebuilt on every search with type 2, so its clicks
     * reach the showDialog == 2 branch.
     */
    private CustomSearchAdapter adapterEditTextSeach;
    MaterialEditText searchEditText;
    RecyclerView recyclerViewDept, recyclerViewSbu, recyclerViewSearch, recyclerView_search_display;
    LandScapeAdapter adapterDept;
    LandScapeAdapter2 adapterSbu;
    List<SbuLocal> sbuLocals;
    List<DeptLocal> deptLocals;
    /**
     * Department names from the department table, added by FetchOperation. adapterDept is built on
     * this list, so the department chips list every department until an SBU is tapped.
     */
    List<String> positionDept = new ArrayList<>();
    /**
     * Scratch list of the department names for one SBU. It may hold duplicates until an SBU tap
     * removes them and sorts it.
     */
    List<String> tempPositionDept = new ArrayList<>();
    /**
     * SBU short forms backing adapterSbu. FetchOperation fills it, and onItemClick reads a chip's
     * value back through adapterSbu.getSBU.
     */
    List<String> sbuGroup = new ArrayList<>();
    /**
     * Name-search results. The list is cleared and refilled in place on each search, then wrapped
     * in a new adapter.
     */
    private List<SearchableItems> employeeDataSeach = new ArrayList<>();
    /**
     * Holds one placeholder row for the first contact adapter. The delayed task clears it.
     */
    private List<SearchableItems> employeeDataDummy = new ArrayList<>();
    /**
     * Backs the main contact list. It is filled in place, so any adapterContacts built on it sees changes
     * after notifyDataSetChanged.
     */
    private List<SearchableItems> employeeData = new ArrayList<>();
    /**
     * Opened in onCreate and closed in onDestroy.
     */
    AppDatabase database;
    EmployeeDAO employeeDAO;
    /**
     * Request code sent with the CALL_PHONE request and checked again in
     * onRequestPermissionsResult.
     */
    private int CALL_PHONE_PERMISSION_CODE = 1;
    ImageView navButton, searchButton, backButton, imageViewVoice;
    ProgressBar progressBar;

    private CustomSearchAdapter adapterContacts;

    /**
     * The TextView of the highlighted department chip, kept so that its colours can be reset when
     * another chip is tapped.
     */
    TextView selectedDeptChip = null;
    /**
     * The TextView of the highlighted SBU chip. When it is non-null, the delayed default fill in
     * onCreate is also skipped.
     */
    TextView selectedSbuChip = null;
    int allCounter = 0;
    /**
     * Every employee row, loaded once in onCreate. The default list, each SBU list and each search
     * are built from it, and it is reassigned rather than filled in place.
     */
    List<EmployeeInfoLocal> employeeListFull = new ArrayList<>();

    /**
     * Wires up the views, loads all three tables synchronously, schedules the default contact fill
     * and starts FetchOperation to fill the chip lists. FetchOperation is started last, after
     * sbuLocals and deptLocals have been assigned, because its background loop iterates them.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);




        searchEditText = (MaterialEditText) findViewById(R.id.editTextSearch);
        recyclerViewDept = (RecyclerView) findViewById(R.id.landscapeRecycler);
        recyclerViewSbu = (RecyclerView) findViewById(R.id.recyclerx);
        // A single placeholder row, shown by the first adapter. That adapter is replaced later in
        // onCreate by one built on employeeData.
        employeeDataDummy.add(new SearchableItems(13, "Loading....", "Loading....", "Loading....",
                "Loading....", "Loading....", "Loading....", "Loading....", "Loading....", "Loading....."));
        adapterContacts = new CustomSearchAdapter(employeeDataDummy, 1);
        adapterContacts.setClickListener(this);
        recyclerViewSearch = (RecyclerView) findViewById(R.id.search_recycler);
        recyclerViewSearch.setHasFixedSize(true);
        LinearLayoutManager layoutManagerContacts = new LinearLayoutManager(this);
        recyclerViewSearch.setLayoutManager(layoutManagerContacts);
        recyclerViewSearch.setAdapter(adapterContacts);
        recyclerViewSearch.setNestedScrollingEnabled(false);

        progressBar = (ProgressBar) findViewById(R.id.progressBar2);

        recyclerView_search_display = (RecyclerView) findViewById(R.id.search_display);
        // Horizontal layout for the SBU chip row.
        LinearLayoutManager layoutManagerSbu = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerViewSbu.setLayoutManager(layoutManagerSbu);
        backButton = (ImageView) findViewById(R.id.imageViewback);
        imageViewVoice = (ImageView) findViewById(R.id.imageViewVoice);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

       adapterSbu = new LandScapeAdapter2(this, sbuGroup);

        recyclerViewSbu.setNestedScrollingEnabled(false);

        recyclerViewSbu.setAdapter(adapterSbu);
        adapterSbu.setClickListener(this);

        navButton = (ImageView) findViewById(R.id.imageViewNav);

        // Slides the SBU row in from 450 dp to its place over 800 ms. The department row below
        // takes 1000 ms, so the two arrive one after the other.
        ViewAnimator
                .animate(recyclerViewSbu)
                .dp().translationX(450, 0)
                .decelerate()
                .duration(800)
                .start();

        ViewAnimator
                .animate(recyclerViewDept)
                .dp().translationX(450, 0)
                .decelerate()
                .duration(1000)
                .start();

        searchButton = (ImageView) findViewById(R.id.imageViewCancel);

        // Setting a listener, even an empty one, makes the result card clickable, so taps on the
        // card are taken by it and not by the views behind.
        findViewById(R.id.seachDisplayCard2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Only hides the result card. employeeDataSeach keeps its rows until the next search
        // clears it.
        findViewById(R.id.dialogCancelButton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.seachDisplayCard2).setVisibility(View.GONE);

            }
        });


        // Clears the search box before launching the recognizer. The spoken text comes back
        // through onActivityResult with request code 10.
        imageViewVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                getSpeechInput();
            }
        });




        // Searches every employee in every SBU, not only the selected one, by case-insensitive
        // substring on the name. For example, "AN" and "an" give the same matches. Empty text
        // matches every employee, because contains("") is true.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.seachDisplayCard2).setVisibility(View.VISIBLE);
                employeeDataSeach.clear();

                for (EmployeeInfoLocal local : employeeListFull
                ) {
                    if (local.getEMPLOYEE_NAME().toLowerCase()
                            .contains(searchEditText.getText().toString().toLowerCase())) {
                        employeeDataSeach.add(new SearchableItems(13,
                                local.getWORK_MOBILE(), local.getEMPLOYEE_NAME(), local.getDESIG_NAME(),
                                local.getDEPT_NAME(), local.getSBU_SHORT_FORM(),
                                local.getWORK_EMAIL(), local.getPHONE_EXT(), local.getIMAGE_URL(), local.getWORK_EMAIL()));
                    }


                }

                // A new type 2 adapter is made per search, and its positions index
                // employeeDataSeach. The showDialog == 2 dialog reads rows through this adapter.
                adapterEditTextSeach = new CustomSearchAdapter(employeeDataSeach, 2);
                adapterEditTextSeach.setClickListener(MainActivity.this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
                recyclerView_search_display.setLayoutManager(layoutManager);
                recyclerView_search_display.hasFixedSize();
                recyclerView_search_display.setAdapter(adapterEditTextSeach);
            }


        });


        // Horizontal layout for the department chip row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewDept.setLayoutManager(layoutManager);

        // Built on positionDept, which is still empty here. FetchOperation fills it later and
        // notifies this adapter.
        adapterDept = new LandScapeAdapter(this, positionDept);
        adapterDept.setClickListener(this);
        recyclerViewDept.setNestedScrollingEnabled(false);

        recyclerViewDept.hasFixedSize();

        recyclerViewDept.setAdapter(adapterDept);

        // allowMainThreadQueries lets the three reads below run synchronously on the UI thread, so
        // onCreate waits for all of them. The "mydb" database is closed in onDestroy.
        database = Room.databaseBuilder(MainActivity.this, AppDatabase.class, "mydb").allowMainThreadQueries().build();

        // These two lists are only read by FetchOperation to fill the chip lists.
        sbuLocals = database.getSbuDAO().getSbuInfo();
        deptLocals = database.getDeptDAO().getDeptInfo();
        employeeDAO = database.getEmployeeDAO();
        employeeListFull = employeeDAO.getEmployeeInfo();
        // Replaces the placeholder adapter with one on employeeData, which is empty until the
        // delayed task or an SBU tap fills it.
        adapterContacts = new CustomSearchAdapter(employeeData, 1);
        adapterContacts.setClickListener(this);
        recyclerViewSearch.setAdapter(adapterContacts);
        progressBar.setVisibility(View.VISIBLE);
        // After a fixed 2500 ms, employeeData is filled with only "DCO" rows, unless an SBU chip
        // has been chosen by then (the first selects itself when bound), whose list stays. The
        // progress bar is shown for exactly that time, not for the length of any work.
        // String.matches needs the whole short form to equal the pattern.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.GONE);
                // The placeholder list is emptied even when the default fill below is skipped.
                employeeDataDummy.clear();
                if (selectedSbuChip != null) return;
                employeeData.clear();
                for (EmployeeInfoLocal local : employeeListFull
                ) {
                    if (local.getSBU_SHORT_FORM().matches("DCO")) {
                        employeeData.add(new SearchableItems(13,
                                local.getWORK_MOBILE(), local.getEMPLOYEE_NAME(), local.getDESIG_NAME(),
                                local.getDEPT_NAME(), local.getSBU_SHORT_FORM(),
                                local.getWORK_EMAIL(), local.getPHONE_EXT(), local.getIMAGE_URL(), local.getWORK_EMAIL()));


                    }

                }

                // Departments are collected here without removing duplicates. They are
                // deduplicated and handed to the department adapter, as a copy, only on an SBU
                // click, which clears this list first.
                for (EmployeeInfoLocal local : employeeListFull
                ) {
                    if (local.getSBU_SHORT_FORM().matches("DCO")) {
                        tempPositionDept.add(local.getDEPT_NAME());
                    }

                }


                // The rows were added to employeeData in place, and adapterContacts wraps that
                // same list, so a notify is enough to show them.
                adapterContacts.notifyDataSetChanged();

            }
        }, 2500);


        // Done on the keyboard runs the same name search as the search button. It returns true to
        // mark the action as handled, and every other action returns false so the default handling
        // still runs.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findViewById(R.id.seachDisplayCard2).setVisibility(View.VISIBLE);
                    employeeDataSeach.clear();

                    for (EmployeeInfoLocal local : employeeListFull
                    ) {
                        if (local.getEMPLOYEE_NAME().toLowerCase()
                                .contains(searchEditText.getText().toString().toLowerCase())) {
                            employeeDataSeach.add(new SearchableItems(13,
                                    local.getWORK_MOBILE(), local.getEMPLOYEE_NAME(), local.getDESIG_NAME(),
                                    local.getDEPT_NAME(), local.getSBU_SHORT_FORM(),
                                    local.getWORK_EMAIL(), local.getPHONE_EXT(), local.getIMAGE_URL(), local.getWORK_EMAIL()));
                        }


                    }

                    adapterEditTextSeach = new CustomSearchAdapter(employeeDataSeach, 2);
                    adapterEditTextSeach.setClickListener(MainActivity.this);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
                    recyclerView_search_display.setLayoutManager(layoutManager);
                    recyclerView_search_display.hasFixedSize();
                    recyclerView_search_display.setAdapter(adapterEditTextSeach);
                    return true;


                }
                return handled;
            }
        });

        // CALL_PHONE is requested at start-up only when it is not already granted.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            requestCallPhonePermission();
        }

        FetchOperation fetchOperation = new FetchOperation();
        fetchOperation.execute("");

    }

    /**
     * Department chip tap. It moves the highlight to the tapped chip and filters the current
     * adapterContacts by the chip text. adapterContacts is replaced on each SBU tap, so the filter applies to
     * the latest SBU's list.
     */
    @Override
    public void onItemClick(View view, int position) {

        if (R.id.cardViewSelector == view.getId()) {

            TextView selectedText = view.findViewById(R.id.textView2);

            // Resets the previous chip to white with light grey text. Tapping the same chip again
            // resets it and then highlights it again, so it stays highlighted.
            if (selectedDeptChip != null) {
                selectedDeptChip.setBackgroundColor(getResources().getColor(R.color.white));
                selectedDeptChip.setTextColor(getResources().getColor(R.color.lightGrey));
            }
            selectedText.setBackgroundColor(getResources().getColor(R.color.colorHighlights));
            selectedText.setTextColor(getResources().getColor(R.color.white));


            selectedDeptChip = selectedText;

            adapterContacts.getFilter().filter("" + selectedText.getText().toString());
            // Moves focus to the department row after the filter has been started.
            recyclerViewDept.requestFocus();
        }


    }

    /**
     * Asks for CALL_PHONE under request code CALL_PHONE_PERMISSION_CODE. The explanation dialog
     * appears only when shouldShowRequestPermissionRationale returns true. Choosing cancel
     * dismisses it without making any request.
     */
    private void requestCallPhonePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of this and that")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_PERMISSION_CODE);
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
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == CALL_PHONE_PERMISSION_CODE && grantResults.length > 0) {
            // The first grant result is read only when the request code matches and at least one
            // result came back.
            int result = grantResults[0];
        }
    }

    /**
     * cardSelector is an SBU chip. For contactBox, showDialog 1 means a row from the main list
     * (adapterContacts) and 2 means a row from search results (adapterEditTextSeach). position indexes
     * into that same adapter.
     */
    @Override
    public void onItemClick(View view, int position, int showDialog) {

        if (R.id.cardSelector == view.getId()) {
            TextView selectedText = view.findViewById(R.id.textViewx);
            // The department highlight is reset only when an SBU chip was already selected.
            // selectedDeptChip keeps its reference, so the next department tap resets it again
            // before highlighting the new chip.
            if (selectedSbuChip != null) {
                selectedSbuChip.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                selectedSbuChip.setTextColor(getResources().getColor(R.color.white));

                if (selectedDeptChip != null) {
                    selectedDeptChip.setBackgroundColor(getResources().getColor(R.color.white));
                    selectedDeptChip.setTextColor(getResources().getColor(R.color.lightGrey));
                }
            }

            selectedText.setBackgroundColor(getResources().getColor(R.color.colorHighlights));
            selectedText.setTextColor(getResources().getColor(R.color.white));
            selectedSbuChip = selectedText;

            // The SBU short form for the tapped position, used both to pick employees and to
            // collect departments.
            String sbu = adapterSbu.getSBU(position);
            // Cleared in place, then refilled with this SBU's rows. The adapter built below wraps
            // this same list.
            employeeData.clear();
            for (EmployeeInfoLocal local : employeeListFull
            ) {


                // The whole short form must equal sbu.
                if (local.getSBU_SHORT_FORM().equals(sbu)) {
                    // A row with any null field is only logged and left out of the contact list.
                    // For example, an employee of this SBU with no extension does not appear in
                    // it.
                    if (local.getWORK_MOBILE()==null || local.getEMPLOYEE_NAME()==null || local.getDESIG_NAME()==null ||
                            local.getDEPT_NAME()==null || local.getSBU_SHORT_FORM()==null || local.getWORK_EMAIL()==null ||
                            local.getPHONE_EXT()== null || local.getIMAGE_URL()==null || local.getWORK_EMAIL()==null){
                            Log.d("MainActivity", "onItemClick: "+local.getWORK_MOBILE()+local.getEMPLOYEE_NAME()+local.getDESIG_NAME()+
                            local.getDEPT_NAME()+local.getSBU_SHORT_FORM()+local.getWORK_EMAIL()+local.getPHONE_EXT()+local.getIMAGE_URL()+local.getWORK_EMAIL());}
                else {
                        employeeData.add(new SearchableItems(13, local.getWORK_MOBILE(), local.getEMPLOYEE_NAME(), local.getDESIG_NAME(),
                                local.getDEPT_NAME(), local.getSBU_SHORT_FORM(), local.getWORK_EMAIL(), local.getPHONE_EXT(), local.getIMAGE_URL(), local.getWORK_EMAIL()));

                    }
                }

            }

            // A new adapterContacts is built on every SBU tap. Department filtering and the showDialog ==
            // 1 dialog both read adapterContacts, so they see this list.
            adapterContacts = new CustomSearchAdapter(employeeData, 1);
            // The click listener must be set again on each new adapter, or taps on contacts would
            // not reach onItemClick.
            adapterContacts.setClickListener(this);
            recyclerViewSearch.setAdapter(adapterContacts);
            // Notifies the newly attached adapter of the list it was just built on.
            adapterContacts.notifyDataSetChanged();
            // Departments are collected from every row of this SBU, including rows dropped above
            // for null fields. A department can therefore have a chip while none of its people are
            // listed.
            tempPositionDept.clear();
            for (EmployeeInfoLocal local : employeeListFull
            ) {
                if (local.getSBU_SHORT_FORM().equals(sbu))
                    tempPositionDept.add(local.getDEPT_NAME());
            }

            // A HashSet removes duplicates, and the sort puts the names in natural String order.
            // For example, ["HR", "IT", "HR"] becomes ["HR", "IT"].
            Set<String> hashSet = new HashSet<String>(tempPositionDept);
            tempPositionDept.clear();
            tempPositionDept.addAll(hashSet);

            Collections.sort(tempPositionDept);

            // The bar is shown for a fixed 1500 ms, not for the length of any work.
            progressBar.setVisibility(View.VISIBLE);

            // A separate list is passed, so clearing tempPositionDept on the next SBU tap leaves
            // it unchanged.
            adapterDept.setAdapter(new ArrayList<>(tempPositionDept));
            adapterDept.notifyDataSetChanged();
            // Filters the new adapter with the SBU text as the query.
            adapterContacts.getFilter().filter(sbu);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    progressBar.setVisibility(View.GONE);

                }
            }, 1500);


        }

        // Builds the contact dialog from adapterContacts. Here position indexes the list of the
        // latest SBU, or the default list.
        if (R.id.contactBox == view.getId() && showDialog == 1) {


            // Uses the WideDialog style with no title bar and a transparent background, so only
            // the layout's own shape shows. It is placed at the bottom of the screen, full width,
            // with its height following the content.
            final Dialog dialog = new Dialog(MainActivity.this, R.style.WideDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_display_contact);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setAttributes(wlp);


            ImageView dialogCloseButton = (ImageView) dialog.findViewById(R.id.close);
            dialogCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Bitmap bitmap;
            CircleImageView circleImageView = (CircleImageView) dialog.findViewById(R.id.imageView5);
            // decodeFile yields null when the file cannot be decoded. The image is set only when
            // the path names an existing regular file, so the default image stays otherwise.
            bitmap = BitmapFactory.decodeFile(adapterContacts.getImageURI(position));

            if (new File(adapterContacts.getImageURI(position)).isFile()) {
                circleImageView.setImageBitmap(bitmap);
            }


            TextView textViewName = (TextView) dialog.findViewById(R.id.textViewName);
            TextView textViewDept = (TextView) dialog.findViewById(R.id.textViewDept);
            TextView textViewDesignation = (TextView) dialog.findViewById(R.id.textViewDesignation);
            TextView textViewSBU = (TextView) dialog.findViewById(R.id.textViewSBU);
            TextView textViewExt = (TextView) dialog.findViewById(R.id.textViewExt);
            TextView textViewMobile = (TextView) dialog.findViewById(R.id.textViewMobile);
            TextView textViewEmail = (TextView) dialog.findViewById(R.id.textViewEmail);
            // Concatenating with "" turns a null value into the text "null".
            textViewMobile.setText("" + adapterContacts.getPhone(position));
            textViewEmail.setText("" + adapterContacts.getEmail(position));
            textViewName.setText("" + adapterContacts.getName(position));
            textViewDept.setText("" + adapterContacts.getDepartment(position));
            textViewSBU.setText("" + adapterContacts.getSBU(position));
            textViewDesignation.setText("" + adapterContacts.getType(position));
            // A missing extension, or one of exactly "0" or an empty string, hides the extension
            // row. Any other value is shown.
            if (adapterContacts.getExt(position) == null || adapterContacts.getExt(position).matches("0") || adapterContacts.getExt(position).matches("")) {
                // The extension text and its holder are both hidden, so no empty extension row is
                // left.
                textViewExt.setVisibility(View.GONE);
                dialog.findViewById(R.id.extHolder).setVisibility(View.GONE);
            } else {
                textViewExt.setText("" + adapterContacts.getExt(position));
            }

            // An ACTION_VIEW with an "sms:" URI opens a messaging app addressed to the mobile
            // number, with an empty body.
            dialog.findViewById(R.id.imageViewMessage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.setData(Uri.parse("sms:" + adapterContacts.getPhone(position)));
                    smsIntent.putExtra("sms_body", "");
                    startActivity(smsIntent);
                }
            });

            // ACTION_SENDTO with a "mailto" URI matches only email apps. The chooser lets the user
            // pick one, and the subject is prefilled with "Subject:".
            dialog.findViewById(R.id.imageViewEmail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", adapterContacts.getEmail(position), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject:");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
            });

            // getLaunchIntentForPackage returns null when that package is not installed. In that
            // case only a toast is shown.
            dialog.findViewById(R.id.imageViewCallYeastar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager manager = getPackageManager();
                    Intent intent = manager.getLaunchIntentForPackage("com.yeastar.linkus");
                    if (intent == null) {
                        Toast.makeText(MainActivity.this, "Linkus app not Installed. Please Install the app to continue", Toast.LENGTH_LONG).show();
                    } else {
                        // The contact's extension is sent, and shown in the toast that follows.
                        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, adapterContacts.getExt(position));
                        startActivity(intent);
                        Toast.makeText(MainActivity.this, "Extension Number: " + adapterContacts.getExt(position), Toast.LENGTH_LONG).show();
                    }


                }
            });

            // Opens the system's new-contact screen with the name, phone and email filled in. The
            // user saves the contact there.
            dialog.findViewById(R.id.imageViewAddContact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

                    intent.putExtra(ContactsContract.Intents.Insert.NAME, adapterContacts.getName(position));
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, adapterContacts.getPhone(position));
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, adapterContacts.getEmail(position));

                    startActivity(intent);
                }
            });

            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // it does not need the CALL_PHONE grant.
            dialog.findViewById(R.id.imageViewCall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adapterContacts.getPhone(position)));
                    startActivity(dialIntent);
                }
            });


            dialog.show();


        }

        // SEARCH SHOW DIALOG ON CLICK
        if (R.id.contactBox == view.getId() && showDialog == 2) {


            // Same dialog as above, but every value comes from adapterEditTextSeach, so position
            // indexes the latest search results, not the main list.
            final Dialog dialog = new Dialog(MainActivity.this, R.style.WideDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_display_contact);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;


            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setAttributes(wlp);


            ImageView dialogCloseButton = (ImageView) dialog.findViewById(R.id.close);
            dialogCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Bitmap bitmap;
            CircleImageView circleImageView = (CircleImageView) dialog.findViewById(R.id.imageView5);
            // As above, the image is set only when the path names an existing regular file.
            bitmap = BitmapFactory.decodeFile(adapterEditTextSeach.getImageURI(position));

            if (new File(adapterEditTextSeach.getImageURI(position)).isFile()) {
                circleImageView.setImageBitmap(bitmap);
            }

            TextView textViewName = (TextView) dialog.findViewById(R.id.textViewName);
            TextView textViewDept = (TextView) dialog.findViewById(R.id.textViewDept);
            TextView textViewDesignation = (TextView) dialog.findViewById(R.id.textViewDesignation);
            TextView textViewSBU = (TextView) dialog.findViewById(R.id.textViewSBU);
            TextView textViewExt = (TextView) dialog.findViewById(R.id.textViewExt);
            TextView textViewMobile = (TextView) dialog.findViewById(R.id.textViewMobile);
            TextView textViewEmail = (TextView) dialog.findViewById(R.id.textViewEmail);
            textViewMobile.setText("" + adapterEditTextSeach.getPhone(position));
            textViewEmail.setText("" + adapterEditTextSeach.getEmail(position));
            textViewName.setText("" + adapterEditTextSeach.getName(position));
            textViewDept.setText("" + adapterEditTextSeach.getDepartment(position));
            textViewSBU.setText("" + adapterEditTextSeach.getSBU(position));
            textViewDesignation.setText("" + adapterEditTextSeach.getType(position));
            // Same rule as the main-list dialog: a null extension, "0" or an empty string hides
            // the extension row.
            if (adapterEditTextSeach.getExt(position) == null || adapterEditTextSeach.getExt(position).matches("0") || adapterEditTextSeach.getExt(position).matches("")) {
                textViewExt.setVisibility(View.GONE);
                dialog.findViewById(R.id.extHolder).setVisibility(View.GONE);
            } else {
                textViewExt.setText("" + adapterEditTextSeach.getExt(position));
            }

            dialog.findViewById(R.id.imageViewMessage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.setData(Uri.parse("sms:" + adapterEditTextSeach.getPhone(position)));
                    smsIntent.putExtra("sms_body", "");
                    startActivity(smsIntent);
                }
            });

            dialog.findViewById(R.id.imageViewEmail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", adapterEditTextSeach.getEmail(position), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject:");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
            });

            dialog.findViewById(R.id.imageViewCallYeastar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager manager = getPackageManager();
                    Intent intent = manager.getLaunchIntentForPackage("com.yeastar.linkus");
                    if (intent == null) {
                        Toast.makeText(MainActivity.this, "Linkus app not Installed. Please Install the app to continue", Toast.LENGTH_LONG).show();
                    } else {
                        // Sends the search row's extension to the launched app and shows it in the
                        // toast that follows.
                        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, adapterEditTextSeach.getExt(position));
                        startActivity(intent);
                        Toast.makeText(MainActivity.this, "Extension Number: " + adapterEditTextSeach.getExt(position), Toast.LENGTH_LONG).show();
                    }


                }
            });

            dialog.findViewById(R.id.imageViewAddContact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

                    intent.putExtra(ContactsContract.Intents.Insert.NAME, adapterEditTextSeach.getName(position));
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, adapterEditTextSeach.getPhone(position));
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, adapterEditTextSeach.getEmail(position));

                    startActivity(intent);
                }
            });

            dialog.findViewById(R.id.imageViewCall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adapterEditTextSeach.getPhone(position)));
                    startActivity(dialIntent);
                }
            });


            dialog.show();


        }
    }

    /**
     * Asks for free-form speech in the device's default locale. resolveActivity checks that a
     * recognizer exists first, and a toast is shown if none does.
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
        // Only request code 10, the speech request, is handled. Other codes fall through with no
        // action.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> res = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Keeps the first result, trimmed and with all whitespace removed. For
                    // example, "a b c" becomes "abc" before the name search runs.
                    String inSpeech =res.get(0).trim().replaceAll("\\s+","") ;
                    searchEditText.setText(inSpeech);
                    // Reuses the search button's listener, so spoken and typed searches share one
                    // path.
                    searchButton.callOnClick();
                }

                break;
        }
    }

    /**
     * Closes the Room database opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    /**
     * Copies the SBU short forms and department names loaded in onCreate into sbuGroup and
     * positionDept on a background thread. It then notifies both chip adapters from onPostExecute
     * on the UI thread. The argument passed to execute is not read.
     */
    private class FetchOperation extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Items are appended, not replaced, so each run adds to whatever the lists already
            // hold.
            for (SbuLocal local : sbuLocals
            ) {
                sbuGroup.add(local.getSBU_SHORT_FORM());
            }
            for (DeptLocal local : deptLocals
            ) {
                positionDept.add(local.getDEPT_NAME());
            }


            return "result2";
        }


        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // doInBackground always returns "result2", so both adapters are notified whenever the
            // task completes.
            if (result.matches("result2")) {

                adapterDept.notifyDataSetChanged();
                adapterSbu.notifyDataSetChanged();
            }


        }
    }


}
