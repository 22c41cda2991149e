/*
 * Lists, adds, changes and deletes the logged-in user's movement records through the DekkoApi
 * endpoints. onCreate first checks the local user row with key 1 and sends anyone not logged in to
 * LoginActivity. Loaded rows are spread over eight parallel lists that MovementAdapter shares, so
 * a reload only refills them and notifies the adapter. Add and change use one bottom-sheet form,
 * and every write goes through send, which reloads the list when it succeeds. Any network failure
 * opens a no-internet dialog that can only lead back to the dashboard.
 */
package com.lanvovia.app.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.lanvovia.app.R;
import com.lanvovia.app.adapters.MovementAdapter;
import com.lanvovia.app.api.DekkoApi;
import com.lanvovia.app.entities.MovementInfo;
import com.lanvovia.app.model.UserInfoLocal;
import com.lanvovia.app.utilities.AppDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The logged-in user's own movements (query_movement_register with the user row's employee_ref_id,
 * i.e. the EMPLOYEE_ID, and its reference). "Add new" and a tap on a movement open the same form;
 * the list is loaded again after every insert, update or delete.
 */
public class MovementRegisterActivity extends AppCompatActivity implements MovementAdapter.ItemClickListener {

    UserInfoLocal user;
    DekkoApi api;
    ProgressBar progressBar;
    TextView textViewEmpty;
    MovementAdapter adapterMovement;

    /**
     * The lists are parallel: index i of each one describes the same movement. The adapter keeps
     * these same list objects, so refilling them in place is what changes the view.
     */
    List<String> employeeNames = new ArrayList<>();
    List<String> date = new ArrayList<>();
    List<String> outTime = new ArrayList<>();
    List<String> inTime = new ArrayList<>();
    List<String> toLocation = new ArrayList<>();
    List<String> fromLocation = new ArrayList<>();
    List<String> purposes = new ArrayList<>();
    List<String> movementIds = new ArrayList<>();
    /**
     * Arrays.asList holds references to the eight lists above, so clearing an element of columns
     * clears the list the adapter reads.
     */
    List<List<String>> columns = Arrays.asList(employeeNames, date, outTime, inTime, toLocation, fromLocation, purposes, movementIds);

    /**
     * Shared by the form's prefill and its date picker; showForm resets it each time the form
     * opens.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Locale.ENGLISH keeps the month abbreviation (Mar, Oct) independent of the device language,
     * so the text stays readable by this same parser.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH);
    /**
     * hh with a gives 12-hour text: 14:30 is written as "02:30 PM".
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_movement_register);

        AppDatabase database = Room.databaseBuilder(MovementRegisterActivity.this, AppDatabase.class, "mydb").allowMainThreadQueries().build();
        user = database.getUSerInfoDao().getUserByPrimaryKey(1);
        // return stops onCreate here, since api, the views and the adapter are never set up for a
        // user who is not logged in.
        if (user == null || !"1".equals(user.getIsLoggedin())) {
            startActivity(new Intent(MovementRegisterActivity.this, LoginActivity.class));
            finish();
            return;
        }

        // The Gson converter turns the JSON responses into the MovementInfo lists the callbacks
        // receive.
        api = new Retrofit.Builder().baseUrl(DekkoApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(DekkoApi.class);

        progressBar = findViewById(R.id.progressBar2);
        textViewEmpty = findViewById(R.id.textViewEmpty);
        findViewById(R.id.imageViewback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.cardviewNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForm(-1);
            }
        });

        RecyclerView recyclerViewMovement = findViewById(R.id.recyclerMovement);
        recyclerViewMovement.setLayoutManager(new LinearLayoutManager(MovementRegisterActivity.this, LinearLayoutManager.VERTICAL, false));
        adapterMovement = new MovementAdapter(MovementRegisterActivity.this, employeeNames, date, outTime, inTime, toLocation, fromLocation, purposes, movementIds);
        recyclerViewMovement.setAdapter(adapterMovement);
        adapterMovement.setClickListener(this);

        loadMovements();
    }

    /**
     * The call is asynchronous; Retrofit on Android delivers both callbacks on the main thread, so
     * they can touch the views and lists directly.
     */
    private void loadMovements() {
        progressBar.setVisibility(View.VISIBLE);
        textViewEmpty.setVisibility(View.GONE);
        api.getMovementQuery(user.getEmployee_ref_id(), user.getReference()).enqueue(new Callback<List<MovementInfo>>() {
            @Override
            public void onResponse(Call<List<MovementInfo>> call, Response<List<MovementInfo>> response) {
                progressBar.setVisibility(View.GONE);
                // On an HTTP error or an empty body the lists are left untouched, so the rows from
                // the previous load stay on screen.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(MovementRegisterActivity.this, "ERROR " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Clearing first keeps rows from doubling when the list reloads after a write.
                for (List<String> column : columns) column.clear();
                for (MovementInfo movementInfo : response.body()) {
                    // Every row gets the logged-in user's name, because the query only returns
                    // that user's movements.
                    employeeNames.add(user.getUserName());
                    // textOf turns null fields into "", so the adapter and the change form never
                    // get null text. The ids below are added as they come.
                    date.add(textOf(movementInfo.getMOVEMENT_DATE()));
                    outTime.add(textOf(movementInfo.getOUT_DTTM()));
                    inTime.add(textOf(movementInfo.getIN_DTTM()));
                    toLocation.add(textOf(movementInfo.getLOCATION_TO()));
                    fromLocation.add(textOf(movementInfo.getLOCATION_FROM()));
                    purposes.add(textOf(movementInfo.getPURPOSE()));
                    movementIds.add(movementInfo.getMOVEMENT_ID());
                }
                adapterMovement.notifyDataSetChanged();
                // The empty label shows only after a successful response with zero movements.
                textViewEmpty.setVisibility(employeeNames.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<MovementInfo>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Covers no connection, timeouts and bodies that cannot be parsed as a movement
                // list.
                showNoInternet();
            }
        });
    }

    @Override
    public void onItemClick(View view, final int position) {
        final String movementId = adapterMovement.getMovementID(position);
        new AlertDialog.Builder(MovementRegisterActivity.this)
                .setTitle(adapterMovement.getdate(position) + "  " + adapterMovement.getOutTime(position) + " - " + adapterMovement.getInTime(position))
                .setItems(new String[]{"Change", "Delete"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // which is the index in the items array: 0 is "Change", 1 is "Delete".
                        if (which == 0) showForm(position);
                        // No form is open for a delete, so null is passed and send has nothing to
                        // dismiss.
                        if (which == 1) send(api.getMovementDelete(movementId), null, "Movement deleted");
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Opens the add/change form: position -1 adds a movement, any other position changes that one.
     */
    private void showForm(final int position) {
        final Dialog dialog = bottomDialog(R.layout.layout_dialog_movement_form);
        // With position -1 the id stays null; only the update path reads it.
        final String movementId = position < 0 ? null : adapterMovement.getMovementID(position);

        final MaterialEditText editTextDate = dialog.findViewById(R.id.edittextDate);
        final MaterialEditText editTextOutTime = dialog.findViewById(R.id.editTextOutTime);
        final MaterialEditText editTextIntime = dialog.findViewById(R.id.edittextIntime);
        final MaterialEditText edittextFrom = dialog.findViewById(R.id.edittextFrom);
        final MaterialEditText edittextTo = dialog.findViewById(R.id.editextTo);
        final MaterialEditText editTextPurpose = dialog.findViewById(R.id.edittextPurpose);

        // Resetting to now makes the add form's date picker start today instead of on a date left
        // over from an earlier form.
        myCalendar.setTimeInMillis(System.currentTimeMillis());
        if (position >= 0) {
            ((TextView) dialog.findViewById(R.id.textViewFormTitle)).setText("Change movement");
            String oldDate = adapterMovement.getdate(position);
            try {
                // "yy" also reads a four-digit year literally, so dd-MMM-yyyy dates parse too.
                myCalendar.setTime(dateFormat.parse(oldDate));
                // Parsing and formatting again writes the date in this form's own format. If
                // parsing fails, the raw text is kept and the calendar stays at now.
                editTextDate.setText(dateFormat.format(myCalendar.getTime()));
            } catch (ParseException e) {
                editTextDate.setText(oldDate);
            }
            editTextOutTime.setText(adapterMovement.getOutTime(position));
            editTextIntime.setText(adapterMovement.getInTime(position));
            edittextFrom.setText(adapterMovement.getFromLocation(position));
            edittextTo.setText(adapterMovement.getToLocation(position));
            editTextPurpose.setText(adapterMovement.getPurposes(position));
        }

        // The calendar button and the date field share this listener, so either one opens the
        // picker at the calendar's current day.
        View.OnClickListener pickDate = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(MovementRegisterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based like Calendar's, so they pass straight
                        // through; the time fields of myCalendar are left as they were.
                        myCalendar.set(year, month, dayOfMonth);
                        editTextDate.setText(dateFormat.format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        dialog.findViewById(R.id.datePickerButton).setOnClickListener(pickDate);
        editTextDate.setOnClickListener(pickDate);
        setTimePicker(dialog.findViewById(R.id.cardviewOutTime), editTextOutTime);
        setTimePicker(dialog.findViewById(R.id.inTimeButton), editTextIntime);

        dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cardviewConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String movementDate = editTextDate.getText().toString().trim();
                String out = editTextOutTime.getText().toString().trim();
                String in = editTextIntime.getText().toString().trim();
                String from = edittextFrom.getText().toString().trim();
                String to = edittextTo.getText().toString().trim();
                String purpose = editTextPurpose.getText().toString().trim();
                // In-time may be left empty (a movement not yet returned); the other five fields
                // are required.
                if (movementDate.isEmpty() || out.isEmpty() || from.isEmpty() || to.isEmpty() || purpose.isEmpty()) {
                    Toast.makeText(MovementRegisterActivity.this, "Please fill in date, out time, from, to and purpose", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (position < 0) {
                    // An insert is keyed by the user's employee_ref_id; an update below is keyed
                    // by the movement id instead.
                    send(api.getMovementInsert(user.getEmployee_ref_id(), movementDate, out, in, from, to, purpose), dialog, "Movement added");
                } else {
                    send(api.getMovementUpdate(movementDate, out, in, from, to, purpose, movementId), dialog, "Movement changed");
                }
            }
        });

        dialog.show();
    }

    /**
     * The picker button and the field itself open a TimePickerDialog starting at the field's time
     * (or now); the picked time is written as hh:mm AM/PM.
     */
    private void setTimePicker(View button, final MaterialEditText target) {
        View.OnClickListener pickTime = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar start = Calendar.getInstance();
                try {
                    // Parsing "02:30 PM" gives a Date on the epoch day, but only HOUR_OF_DAY and
                    // MINUTE are read below, so the day part does not matter.
                    start.setTime(timeFormat.parse(target.getText().toString()));
                } catch (ParseException e) {
                    // not a time written by this form: start at the current time
                }
                new TimePickerDialog(MovementRegisterActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        picked.set(Calendar.MINUTE, minute);
                        // Only the hour and minute of picked are formatted, so today's date in it
                        // never shows.
                        target.setText(timeFormat.format(picked.getTime()));
                    }
                }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), false).show();
            }
        };
        button.setOnClickListener(pickTime);
        target.setOnClickListener(pickTime);
    }

    /**
     * Sends an insert, update or delete; on success closes the form (if any) and reloads the list.
     */
    private void send(Call<ResponseBody> call, final Dialog form, final String done) {
        // On an HTTP error the form stays open with its input so the user can try again. On a
        // network failure it closes before the no-internet dialog appears.
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (form != null) form.dismiss();
                    Toast.makeText(MovementRegisterActivity.this, done, Toast.LENGTH_SHORT).show();
                    loadMovements();
                } else {
                    Toast.makeText(MovementRegisterActivity.this, "ERROR " + response.code(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (form != null) form.dismiss();
                showNoInternet();
            }
        });
    }

    private void showNoInternet() {
        final Dialog dialog = bottomDialog(R.layout.layout_dialog_no_internet);
        // Not cancelable, so back and outside taps do nothing; the only way out is the textView9
        // tap below.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.textView9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MovementRegisterActivity.this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Dismissing before finishing avoids a dialog window that outlives its activity.
                dialog.dismiss();
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * A full-width dialog docked to the bottom, set up like the other screens' dialogs.
     */
    private Dialog bottomDialog(int layout) {
        // WideDialog supplies the base look; the steps below drop the title, set the slide
        // animation and dock the sheet at the bottom.
        Dialog dialog = new Dialog(MovementRegisterActivity.this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The transparent window background lets the layout's own shape and corners show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Full width, with the height following the layout's content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * Maps null to "" and returns any other value unchanged.
     */
    private static String textOf(String value) {
        return value == null ? "" : value;
    }
}
