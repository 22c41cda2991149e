/*
 * Runs the app's home screen. onCreate plays a timed intro animation, opens the local Room
 * database, adds a default user row if the table is empty, and wires each dashboard card to its
 * next screen. Most cards check two values read from the database: an empty employee list sends
 * the user to CRUDActivity to download data, and a logged-in flag other than "1" on the user row
 * with primary key 1 sends them to LoginActivity. Before each launch a labelled progress overlay
 * is shown, and onResume hides it again. The background animation runs between onResume and
 * onPause, and onDestroy closes the database.
 */
package com.lanvovia.app.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.lanvovia.app.R;
import com.lanvovia.app.dao.UserInfoDAO;
import com.lanvovia.app.model.EmployeeInfoLocal;
import com.lanvovia.app.model.UserInfoLocal;
import com.lanvovia.app.utilities.AppDatabase;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DashboardActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and compared in onRequestPermissionsResult, so the
     * callback can tell which request an answer belongs to.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    CardView loginButton, attendenceButtonn, phoneBookButton, crudButton, paySlipButton, movementRegister;
    Animation frombottom;
    ImageView bgapp, clover;
    Calendar cal;
    SimpleDateFormat month_date;
    String month_name;
    TextView textViewMonth;
    TextView textDisplay;
    private AnimationDrawable animationDrawable;
    private ConstraintLayout constraintLayout;
    AppDatabase database;
    /**
     * Filled once in onCreate and kept for the life of this activity; the card listeners test its
     * size to choose between CRUDActivity and the screen that was asked for.
     */
    List<EmployeeInfoLocal> employeeList;
    UserInfoDAO userInfoDAO;
    /**
     * Starts empty and is replaced by the DAO result in onCreate; its size then decides whether
     * the placeholder user row is inserted.
     */
    List<UserInfoLocal> userList = new ArrayList<>();

    /**
     * Overlay made visible, with textDisplay as its label, just before each startActivity call,
     * and hidden again in onResume.
     */
    ConstraintLayout progressbox;
    LinearLayout layoutBottomSheet5;
    /**
     * Behavior of layoutBottomSheet5; the logo card toggles it between expanded and collapsed.
     */
    BottomSheetBehavior sheetBehavior5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar and sets the fullscreen window flag so the dashboard layout covers
        // the whole screen.
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dashboard);

        frombottom = AnimationUtils.loadAnimation(this, R.anim.frombottom);
        bgapp = (ImageView) findViewById(R.id.bgapp);
        clover = (ImageView) findViewById(R.id.clover);
        // Intro timing: bgapp waits 2000 ms and then slides up 3800 px over 800 ms, ending at 2800
        // ms. Clover and textView39 fade out by 2500 ms, and the animation view starts at 1800 ms
        // and is gone by 2300 ms, so every intro element has cleared once the bgapp slide ends.
        bgapp.animate().translationY(-3800).setDuration(800).setStartDelay(2000);
        // An empty listener makes the image clickable, so taps on it are consumed and do not reach
        // the cards beneath it while it still covers them.
        bgapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        clover.animate().alpha(0f).setDuration(500).setStartDelay(2000);
        findViewById(R.id.animation_view).animate().alpha(0).setDuration(500).setStartDelay(1800);
        findViewById(R.id.textView39).animate().alpha(0).setDuration(500).setStartDelay(2000);
        layoutBottomSheet5 = (LinearLayout) findViewById(R.id.bottom_sheet5);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior, which requires a CoordinatorLayout parent in the layout.
        sheetBehavior5 = BottomSheetBehavior.from(layoutBottomSheet5);
        setupBottomSheet(layoutBottomSheet5, sheetBehavior5);

        Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide3delayed);
        findViewById(R.id.cardviewlogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded, such as collapsed, dragging or settling, leads to
                // expansion. Only a fully expanded sheet is collapsed, and with a peek height of 0
                // that hides it completely.
                if (sheetBehavior5.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior5.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior5.setState(BottomSheetBehavior.STATE_COLLAPSED);

                }
            }
        });

        findViewById(R.id.imageViewSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DashboardActivity.this, LogoutActivity.class));
            }
        });

        // allowMainThreadQueries lets these reads and the DAO calls inside the click listeners run
        // synchronously on the UI thread, so each query blocks the screen while it runs.
        database = Room.databaseBuilder(this, AppDatabase.class, "mydb")
                .allowMainThreadQueries()
                .build();
        employeeList = database.getEmployeeDAO().getEmployeeInfo();
        userInfoDAO = database.getUSerInfoDao();
        userList = userInfoDAO.getUserInfo();

        constraintLayout = findViewById(R.id.constraintLayout);

        // The login card opens the QR code screen for a logged-in user and the login screen
        // otherwise.
        loginButton = (CardView) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.matches tests the whole string against the pattern, so only a flag of
                // exactly "1" counts as logged in; "0" or "11" do not. The row is fetched again on
                // each click, so it reflects login state written since onCreate.
                if (userInfoDAO.getUserByPrimaryKey(1).getIsLoggedin().matches("1")) {
                    Intent intent = new Intent(DashboardActivity.this, MyQrCodeActivity.class);
                    intent.putExtra("EMP_ID", userInfoDAO.getUserByPrimaryKey(1).getUserEmployeeId());
                    // progressbox and textDisplay are assigned further down in onCreate, but this
                    // code runs only on a click after onCreate has returned, so both are set by
                    // then.
                    progressbox.setVisibility(View.VISIBLE);
                    textDisplay.setText("Employee QR Code");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                    progressbox.setVisibility(View.VISIBLE);
                    textDisplay.setText("Login");
                    startActivity(intent);
                }
            }
        });

        // The cast requires the layout's background to be an AnimationDrawable and throws
        // ClassCastException otherwise. Each frame then fades in over 5000 ms and out over 2000 ms
        // at every switch. Playback itself begins in onResume.
        animationDrawable = (AnimationDrawable) constraintLayout.getBackground();
        animationDrawable.setEnterFadeDuration(5000);
        animationDrawable.setExitFadeDuration(2000);
        textDisplay = findViewById(R.id.textDisplay);

        cal = Calendar.getInstance();
        // The pattern "MMMM" gives the full month name in the device's default locale.
        month_date = new SimpleDateFormat("MMMM");
        month_name = month_date.format(cal.getTime());
        textViewMonth = findViewById(R.id.textViewMonth);
        // When the user table is empty, a placeholder row is inserted, because every click
        // listener later reads the row with primary key 1 and its logged-in flag.
        if (userList.size() == 0) {
            UserInfoLocal userInfoLocal = new UserInfoLocal(
                    "UserName",
                    "0",
                    "0",
                    "None",
                    "0",
                    "0"
            );
            userInfoDAO.insert(userInfoLocal);
            textViewMonth.setText("Acme Holdings © 2019");
        } else if (userInfoDAO.getUserByPrimaryKey(1).getIsLoggedin().matches("1")) {
            textViewMonth.setText("Logging In as :  " + userInfoDAO.getUserByPrimaryKey(1).getUserName());
            TextView title_text = findViewById(R.id.textviewLogin);
            title_text.setText("QR Code");
        } else {
            textViewMonth.setText("Acme Holdings © 2019");
        }

        // After 2000 ms, whichever status text was set above is replaced by the date as day, month
        // name and year, for example "5 " plus the MMMM month name plus " " plus the year. This
        // lands at about the same moment the intro animation finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textViewMonth.setText(cal.get(Calendar.DAY_OF_MONTH) + " "
                        + month_name + " "
                        + cal.get(Calendar.YEAR));
            }
        }, 2000);
        phoneBookButton = (CardView) findViewById(R.id.phoneBook);
        crudButton = (CardView) findViewById(R.id.crud);
        paySlipButton = (CardView) findViewById(R.id.payslip);
        progressbox = findViewById(R.id.progressBox);
        movementRegister = findViewById(R.id.inOutTime);

        movementRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty employee list means no data has been downloaded yet, so the download
                // screen opens instead of the requested one.
                if (employeeList.size() == 0 || employeeList == null) {
                    Intent intent = new Intent(DashboardActivity.this, CRUDActivity.class);
                    progressbox.setVisibility(View.VISIBLE);
                    textDisplay.setText("Downloading");
                    startActivity(intent);
                } else {
                    if (userInfoDAO.getUserByPrimaryKey(1).getIsLoggedin().matches("1")) {
                        // A logged-in user gets a dialog offering two movement register screens
                        // instead of a direct launch.
                        final Dialog dialog = new Dialog(DashboardActivity.this, R.style.WideDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.layout_dialog_view_add);

                        // Setting a transparent window background lets the dialog layout's own
                        // shape show. Bottom gravity together with a full-width, wrap-height
                        // layout pins the dialog along the bottom edge, and setAttributes applies
                        // the gravity change.
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        wlp.gravity = Gravity.BOTTOM;
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        window.setAttributes(wlp);

                        ImageView btn = dialog.findViewById(R.id.close);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.findViewById(R.id.textView38).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each option dismisses the dialog before starting its activity,
                                // so the dialog is not still open when the user comes back.
                                Intent intent = new Intent(DashboardActivity.this, MovementRegisterAllActivity.class);
                                progressbox.setVisibility(View.VISIBLE);
                                textDisplay.setText("Movement Register All");
                                dialog.dismiss();
                                startActivity(intent);
                            }
                        });
                        dialog.findViewById(R.id.textview39).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(DashboardActivity.this, MovementRegisterActivity.class);
                                progressbox.setVisibility(View.VISIBLE);
                                textDisplay.setText("Movement Register");
                                dialog.dismiss();
                                startActivity(intent);
                            }
                        });

                        dialog.show();
                    } else {
                        Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                        progressbox.setVisibility(View.VISIBLE);
                        textDisplay.setText("Login");
                        startActivity(intent);
                    }

                }
            }
        });
        // An empty listener consumes taps on the overlay, so cards behind it cannot be pressed
        // while the next screen is opening.
        progressbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Passes the same two checks as the movement card, downloaded data first and then login,
        // before opening EmployeeCardActivity.
        paySlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (employeeList.size() == 0 || employeeList == null) {
                    Intent intent = new Intent(DashboardActivity.this, CRUDActivity.class);
                    progressbox.setVisibility(View.VISIBLE);
                    textDisplay.setText("Downloading");
                    startActivity(intent);
                } else {
                    if (userInfoDAO.getUserByPrimaryKey(1).getIsLoggedin().matches("1")) {
                        Intent intent = new Intent(DashboardActivity.this, EmployeeCardActivity.class);
                        progressbox.setVisibility(View.VISIBLE);
                        textDisplay.setText("Employee Card");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                        progressbox.setVisibility(View.VISIBLE);
                        textDisplay.setText("Login");
                        startActivity(intent);
                    }

                }
            }
        });


        // The download card opens CRUDActivity every time, whatever the data or login state.
        crudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, CRUDActivity.class);
                textDisplay.setText("Download");
                progressbox.setVisibility(View.VISIBLE);
                startActivity(intent);
            }
        });
        // The phone book needs downloaded employee data but does not require a login.
        phoneBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (employeeList.size() == 0 || employeeList == null) {
                    Intent intent = new Intent(DashboardActivity.this, CRUDActivity.class);
                    progressbox.setVisibility(View.VISIBLE);
                    textDisplay.setText("Downloading");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                    progressbox.setVisibility(View.VISIBLE);
                    textDisplay.setText("PhoneBook");

                    startActivity(intent);
                }
            }
        });

        // The attendance screen needs both data and login, and it receives the user row's SBU
        // permission string under the key "SBU_PERMISSIONS".
        attendenceButtonn = (CardView) findViewById(R.id.attendenceButtonn);
        attendenceButtonn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (employeeList.size() == 0 || employeeList == null) {
                    Intent intent = new Intent(DashboardActivity.this, CRUDActivity.class);
                    progressbox.setVisibility(View.VISIBLE);
                    textDisplay.setText("Downloading");
                    startActivity(intent);
                } else {
                    if (userInfoDAO.getUserByPrimaryKey(1).getIsLoggedin().matches("1")) {
                        Intent intent = new Intent(DashboardActivity.this, AttendenceActivity.class);
                        intent.putExtra("SBU_PERMISSIONS", userInfoDAO.getUserByPrimaryKey(1).getsBUPermisions());
                        progressbox.setVisibility(View.VISIBLE);
                        textDisplay.setText("Attendance");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                        progressbox.setVisibility(View.VISIBLE);
                        textDisplay.setText("Login");
                        startActivity(intent);
                    }
                }
            }
        });
        // The storage request is made on every onCreate in which write access has not been granted
        // yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled, and it behaves like Back. The method returns true for
        // every item, so each menu selection is reported as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

        }

        return true;
    }

    /**
     * An empty click listener stops taps on the sheet from falling through to the views behind it.
     * A peek height of 0 means the collapsed state shows none of the sheet. The callback methods
     * are left empty, so state changes trigger nothing here.
     */
    private void setupBottomSheet(LinearLayout layoutBottomSheet, BottomSheetBehavior sheetBehavior) {
        layoutBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        sheetBehavior.setPeekHeight(0);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private void requestStoragePermission() {
        // shouldShowRequestPermissionRationale is true after an earlier denial that did not
        // include "don't ask again". In that case the dialog's ok button makes the request and
        // cancel only dismisses the dialog, so no request is made. In every other case the system
        // prompt is shown directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            //If the user has denied the permission previously, explain why it is needed
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of this and that")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(DashboardActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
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
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //Checking the request code of our request; the result itself is not acted on
        if (requestCode == STORAGE_PERMISSION_CODE) {

            // Only the first result is checked, because the request names a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the overlay that was shown before the last startActivity, so the dashboard looks
        // normal again when the user returns.
        progressbox.setVisibility(View.GONE);
        // The isRunning checks here and in onPause keep the background animation playing only
        // while the activity is in the foreground.
        if (animationDrawable != null && !animationDrawable.isRunning()) animationDrawable.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (animationDrawable != null && animationDrawable.isRunning()) animationDrawable.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate, which userInfoDAO and the click listeners depend
        // on.
        database.close();
    }

}
