/*
 * Signs a user in through a Retrofit API, records the result in a local Room table and then opens
 * DashboardActivity. The login button sends the user name, the password and the selected spinner
 * value to getUserAuth. A successful response whose authentication result matches "1.0" triggers
 * getUserPriv, and the SBU values it returns are joined into one string. That string, the employee
 * name from the local employee table and the ids from the auth response are then inserted or
 * updated through UserInfoDAO. Either network failure shows a non-cancelable dialog whose one
 * button still opens DashboardActivity. The animated background runs only between onResume and
 * onPause.
 */
package com.lanvovia.app.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.Room;

import com.lanvovia.app.R;
import com.lanvovia.app.api.DekkoApi;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.dao.UserInfoDAO;
import com.lanvovia.app.entities.UserAuthInfo;
import com.lanvovia.app.entities.UserPriv;
import com.lanvovia.app.model.EmployeeInfoLocal;
import com.lanvovia.app.model.UserInfoLocal;
import com.lanvovia.app.utilities.AppDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {
    LinearLayout loginButton;
    private ConstraintLayout constraintLayout;
    MaterialEditText editTextPassword, editTextUserName;
    private AnimationDrawable animationDrawable;
    Retrofit retrofit;
    /**
     * Each login click replaces these calls with new ones.
     */
    Call<UserAuthInfo> call;
    Call<List<UserPriv>> call2;
    DekkoApi api;
    /**
     * Read once in onCreate, so the insert-or-update choice below uses the table's contents as
     * they were when the screen opened.
     */
    List<UserInfoLocal> userList = new ArrayList<>();
    Spinner spin;
    AppDatabase database;
    EmployeeDAO employeeDAO;
    UserInfoDAO userInfoDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().

                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
// Spinner Drop down elements
        String[] sbs = new String[3];
        // The chosen value is sent as the third login parameter and stored with the user's local
        // record.
        sbs[0] = "GROUP";
        sbs[1] = "ACCESSORIES";
        sbs[2] = "FOOD";
// Spinner element
        spin = findViewById(R.id.spinner1);

// Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sbs);

// Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
        spin.setAdapter(dataAdapter);

        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        // The layout background must be an AnimationDrawable or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) constraintLayout.getBackground();

        // retrofit creating
        retrofit = new Retrofit.Builder().baseUrl(DekkoApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        // Builds the API client from the DekkoApi interface.
        api = retrofit.create(DekkoApi.class);


        editTextPassword = findViewById(R.id.editTextPassword);
        editTextUserName = findViewById(R.id.editTextUserName);
        loginButton = findViewById(R.id.loginButton);
        //room database creating
        database = Room.databaseBuilder(LoginActivity.this, AppDatabase.class, "mydb").allowMainThreadQueries().build();
        employeeDAO = database.getEmployeeDAO();
        userInfoDAO = database.getUSerInfoDao();
        // Cached rows decide below whether the login inserts a new record or updates an existing
        // one.
        userList = userInfoDAO.getUserInfo();



        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Field values and the spinner choice are read at click time, not when the screen
                // opens.
                call = api.getUserAuth(editTextUserName.getText().toString(), editTextPassword.getText().toString(), spin.getSelectedItem().toString());
                call.enqueue(new Callback<UserAuthInfo>() {
                    @Override
                    public void onResponse(Call<UserAuthInfo> call, Response<UserAuthInfo> response) {
                        // A non-successful HTTP status skips straight to the Login Not Sucessfull
                        // toast.
                        if (response.isSuccessful()) {
                            UserAuthInfo temp = response.body();
                            Log.d("ERROR ID", "onResponse: " + temp.getEmployee_office_id());
                            // Looked up before the result check. It is null when the office id is
                            // not in the local employee table, and that decides between insert and
                            // update below.
                            EmployeeInfoLocal tempEmp = employeeDAO.getEmployerByID(temp.getEmployee_office_id());

                            // String.matches treats its argument as a regular expression and
                            // requires the whole result string to match.
                            if (temp.getAuthentication_result().matches("1.0")) {
                                call2 = api.getUserPriv(temp.getEmployee_office_id());

                                call2.enqueue(new Callback<List<UserPriv>>() {
                                    @Override
                                    public void onResponse(Call<List<UserPriv>> call, Response<List<UserPriv>> response) {
                                        if (response.isSuccessful()) {


                                            // Each SBU is prefixed with a space. For example, SBUs
                                            // A and B give " A B", and an empty list leaves "".
                                            String personPriv = "";

                                            for (UserPriv userPriv : response.body()) {
                                                personPriv = personPriv + " " + userPriv.getSBU();
                                            }

                                            // Inserts only when the cached user table was empty
                                            // and the employee is known locally. Every other case
                                            // updates. When no employee was found, the update uses
                                            // the typed user name in place of the employee name.
                                            if (userList.size() == 0 && tempEmp != null) {

                                                UserInfoLocal userInfoLocal = new UserInfoLocal(tempEmp.getEMPLOYEE_NAME(), "1", temp.getEmployee_office_id(), personPriv, temp.getEmployee_ref_id(), spin.getSelectedItem().toString());
                                                userInfoDAO.insert(userInfoLocal);
                                            } else {


                                                userInfoDAO.updateUserInfo("1", tempEmp != null ? tempEmp.getEMPLOYEE_NAME() : editTextUserName.getText().toString(), temp.getEmployee_office_id(), personPriv, temp.getEmployee_ref_id(), spin.getSelectedItem().toString(), 1);


                                            }

                                            // CLEAR_TOP combined with finish removes this screen,
                                            // so pressing back from the dashboard does not return
                                            // to login.
                                            Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Shows the raw response body of the failed privilege
                                            // request.
                                            Toast.makeText(LoginActivity.this, "ERROR " + response.raw().body(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<UserPriv>> call, Throwable t) {
                                        // Network failure of the privilege request. It shows the
                                        // same bottom dialog as an auth failure.
                                        final Dialog dialog = new Dialog(LoginActivity.this, R.style.WideDialog);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                        //Your custom dialog layout goes here
                                        dialog.setContentView(R.layout.layout_dialog_no_internet);

                                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        Window window = dialog.getWindow();
                                        WindowManager.LayoutParams wlp = window.getAttributes();

                                        wlp.gravity = Gravity.BOTTOM;

                                        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        window.setAttributes(wlp);
                                        // Not cancelable, so the dialog's button is the only way
                                        // out of it.
                                        dialog.setCancelable(false);
                                        View nav = dialog.findViewById(R.id.textView9);
                                        nav.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Opens the dashboard without writing any user
                                                // record.
                                                Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                dialog.dismiss();
                                                startActivity(intent);
                                                finish();
                                            }
                                        });


                                        dialog.show();


                                    }
                                });
                            } else {
                                // Auth replied successfully, but the result did not match "1.0".
                                Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_LONG).show();
                            }


                        } else {

                            Toast.makeText(LoginActivity.this, "Login Not Sucessfull", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserAuthInfo> call, Throwable t) {
                        // Network failure of the login request itself.
                        final Dialog dialog = new Dialog(LoginActivity.this, R.style.WideDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        //Your custom dialog layout goes here
                        dialog.setContentView(R.layout.layout_dialog_no_internet);

                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        wlp.gravity = Gravity.BOTTOM;

                        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        window.setAttributes(wlp);
                        // Back key cannot close this dialog; leaving it goes through the button
                        // only.
                        dialog.setCancelable(false);
                        View nav = dialog.findViewById(R.id.textView9);
                        nav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the dashboard without a completed login.
                                Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                dialog.dismiss();
                                startActivity(intent);
                                finish();
                            }
                        });


                        dialog.show();


                    }
                });

            }
        });


        // Fade durations apply to each frame change of the background animation.
        animationDrawable.setEnterFadeDuration(5000);
        animationDrawable.setExitFadeDuration(2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the background animation each time the screen comes to the front.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            // start the animation
            animationDrawable.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the animation while the screen is not in the foreground.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            // stop the animation
            animationDrawable.stop();
        }
    }
}
