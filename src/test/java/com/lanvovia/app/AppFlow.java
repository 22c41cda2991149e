package com.lanvovia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.room.Room;

import com.lanvovia.app.activities.CRUDActivity;
import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.app.activities.LoginActivity;
import com.lanvovia.app.utilities.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The steps a user takes before most jobs, through the app's own screens against the stand-in:
 * open home, download the directory, log in.
 */
public final class AppFlow {

    private AppFlow() {
    }

    public static AppDatabase database() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "mydb")
                .allowMainThreadQueries().build();
    }

    public static DashboardActivity home() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent + (intent == null ? "" : " " + intent.getExtras()));
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The download screen fills the three tables, then returns home. */
    public static void download() throws InterruptedException {
        CRUDActivity crud = Robolectric.buildActivity(CRUDActivity.class).setup().get();
        StandIn.idleUntil(() -> shadowOf(crud).peekNextStartedActivity() != null);
        next(crud, DashboardActivity.class);
    }

    /** Types the user name and password, picks the reference and taps login. */
    public static LoginActivity typeLogin(String user, String password, String reference) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        ((Spinner) login.findViewById(R.id.spinner1))
                .setSelection(Arrays.asList("GROUP", "ACCESSORIES", "FOOD").indexOf(reference));
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** Home with the directory downloaded and this user of GROUP logged in. */
    public static DashboardActivity loggedInHome(String user, String password) throws InterruptedException {
        home();
        download();
        logIn(user, password, "GROUP");
        return home();
    }

    /** A full login that succeeds: home opens again with the user row logged in. */
    public static void logIn(String user, String password, String reference) throws InterruptedException {
        LoginActivity login = typeLogin(user, password, reference);
        StandIn.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, DashboardActivity.class);
    }
}
