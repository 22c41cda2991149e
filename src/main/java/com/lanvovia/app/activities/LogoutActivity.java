/*
 * Decides whether anyone is logged in from the local user row with key 1 and offers a logout only
 * in that case. onCreate reads the row once, and the whole screen (the label text, whether the
 * logout button is enabled, what the click does) follows from that single read. Logout writes
 * fixed values back into the row and returns to DashboardActivity. Cancel and the back icon both
 * simply go back.
 */
package com.lanvovia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.lanvovia.app.R;
import com.lanvovia.app.dao.UserInfoDAO;
import com.lanvovia.app.model.UserInfoLocal;
import com.lanvovia.app.utilities.AppDatabase;

/**
 * Shows who is logged in and, on confirmation, resets the user row with key 1 to the same
 * placeholder values DashboardActivity stores on first start, so isLoggedin reads "0" again.
 */
public class LogoutActivity extends AppCompatActivity {

    AppDatabase database;
    UserInfoDAO userInfoDAO;
    UserInfoLocal user;
    TextView textViewUserName;
    Button logoutButton, cancelButton;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_logout);

        // allowMainThreadQueries lets the DAO calls below run synchronously on the UI thread;
        // without it Room throws when a query runs on the main thread.
        database = Room.databaseBuilder(LogoutActivity.this, AppDatabase.class, "mydb").allowMainThreadQueries().build();
        userInfoDAO = database.getUSerInfoDao();
        user = userInfoDAO.getUserByPrimaryKey(1);

        // A missing row and any isLoggedin value other than "1" both count as logged out; the null
        // check short-circuits, so getIsLoggedin is never called on null.
        final boolean loggedIn = user != null && "1".equals(user.getIsLoggedin());

        textViewUserName = findViewById(R.id.textViewUserName);
        textViewUserName.setText(loggedIn ? user.getUserName() : "Nobody is logged in");

        logoutButton = findViewById(R.id.buttonLogout);
        // With the button disabled its listener never fires, so the row is only rewritten when
        // someone was logged in at the time this screen opened.
        logoutButton.setEnabled(loggedIn);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The update runs synchronously, so the row is already reset before the dashboard
                // starts and reads it.
                userInfoDAO.updateUserInfo("0", "UserName", "0", "None", "0", "0", 1);
                Toast.makeText(LogoutActivity.this, "Logged out", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(LogoutActivity.this, DashboardActivity.class);
                // CLEAR_TOP removes any screens above an existing DashboardActivity in the task,
                // so back cannot return to screens of the ended session; finish() removes this
                // screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        View.OnClickListener goBack = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        cancelButton = findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(goBack);
        backButton = findViewById(R.id.imageViewback);
        backButton.setOnClickListener(goBack);
    }
}
