/*
 * Tests MainActivity's phone book on a very large screen, because the helpers read rows as child
 * views and the size leaves room for every row. Each test starts StandIn, downloads the directory,
 * opens the phone book from home and waits with settle. The SBU chips in R.id.recyclerx and the
 * department chips in R.id.landscapeRecycler narrow R.id.search_recycler, while a search fills
 * R.id.search_display. Tapping a contact opens a dialog whose fields and buttons are checked,
 * including the intents its buttons start.
 */
package com.lanvovia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.app.activities.MainActivity;
import com.lanvovia.standin.CompanyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 6: the phone book, opened from the home screen's card after the download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h4000dp")
public class PhoneBookTest {

    /**
     * The first SBU's staff, in the order the list shows them before any chip is tapped.
     */
    private static final List<String> DCO = Arrays.asList("Rahim Uddin", "Nusrat Jahan", "Tanvir Ahmed",
            "Farhana Akter", "Kamal Hossain", "Sadia Rahman");
    /**
     * The current test's phone book. openPhoneBook assigns it, and so do the tests that open a
     * second one.
     */
    private MainActivity main;

    /**
     * Public so the bracket test can run it again after pointing CompanyServer.DATA_PROPERTY at
     * its edited data.
     */
    @Before
    public void openPhoneBook() throws Exception {
        StandIn.start();
        AppFlow.home();
        AppFlow.download();
        DashboardActivity home = AppFlow.home();
        home.findViewById(R.id.phoneBook).performClick();
        main = AppFlow.next(home, MainActivity.class);
        settle();
    }

    /**
     * The first contact has an extension, so its dialog shows the number and keeps the extension
     * holder visible.
     */
    @Test
    public void listsDcoStaffWithChipsAndOpensAContact() {
        assertEquals(DCO, texts(R.id.search_recycler, R.id.employeeName));
        // The five SBU chips keep this order, and the department chips belong to the first SBU.
        assertEquals(Arrays.asList("DCO", "LGS", "TRM", "FPU", "FMB"), texts(R.id.recyclerx, R.id.textViewx));
        assertEquals(Arrays.asList("Accounts", "Human Resources", "Information Technology"),
                texts(R.id.landscapeRecycler, R.id.textView2));
        Dialog dialog = tapContact(R.id.search_recycler, 0);
        assertEquals("Rahim Uddin", text(dialog, R.id.textViewName));
        assertEquals("101", text(dialog, R.id.textViewExt));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.extHolder).getVisibility());
    }

    @Test
    public void sbuChipRelistsAndDepartmentChipFilters() throws Exception {
        // Index 2 is the third SBU chip, which relists both the staff and the department chips.
        // Its first department chip then drops the one person outside that department.
        tap(R.id.recyclerx, 2);
        assertEquals(Arrays.asList("Arif Chowdhury", "Mitu Das", "Jahid Hasan"), texts(R.id.search_recycler, R.id.employeeName));
        assertEquals(Arrays.asList("Production", "Sales"), texts(R.id.landscapeRecycler, R.id.textView2));
        tap(R.id.landscapeRecycler, 0);
        assertEquals(Arrays.asList("Arif Chowdhury", "Jahid Hasan"), texts(R.id.search_recycler, R.id.employeeName));
    }

    /**
     * Opens a second phone book and taps the chip after only brief idles, before settle's
     * three-second idle. The chip's staff must then remain, rather than being replaced by the
     * first load once it runs.
     */
    @Test
    public void sbuChipTappedBeforeTheFirstLoadKeepsItsStaff() throws Exception {
        DashboardActivity home = AppFlow.home();
        home.findViewById(R.id.phoneBook).performClick();
        main = AppFlow.next(home, MainActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(R.id.recyclerx, 2);
        assertEquals(Arrays.asList("Arif Chowdhury", "Mitu Das", "Jahid Hasan"), texts(R.id.search_recycler, R.id.employeeName));
        assertEquals(Arrays.asList("Production", "Sales"), texts(R.id.landscapeRecycler, R.id.textView2));
    }

    @Test
    public void departmentInBracketsFiltersAndContactWithoutExtensionOpens() throws Exception {
        // Copies the data to a temp file with one department renamed to include brackets and one
        // PHONE_EXT entry removed. The property points to the file only while openPhoneBook runs,
        // and the finally block clears it and deletes the file even if opening fails.
        Path data = Files.createTempFile("company-data", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get(CompanyServer.DEFAULT_DATA)), StandardCharsets.UTF_8)
                .replace("\"DEPT_NAME\": \"Supply Chain\"", "\"DEPT_NAME\": \"Supply Chain (Port)\"")
                .replace("\"PHONE_EXT\": \"302\",", "").getBytes(StandardCharsets.UTF_8));
        System.setProperty(CompanyServer.DATA_PROPERTY, data.toString());
        try {
            openPhoneBook();
        } finally {
            System.clearProperty(CompanyServer.DATA_PROPERTY);
            Files.delete(data);
        }
        // The second SBU now lists the bracketed department name. Tapping that chip must match it
        // exactly, leaving one person.
        tap(R.id.recyclerx, 1);
        assertEquals(Arrays.asList("Accounts", "Supply Chain (Port)"), texts(R.id.landscapeRecycler, R.id.textView2));
        tap(R.id.landscapeRecycler, 1);
        assertEquals(Arrays.asList("Imran Kabir"), texts(R.id.search_recycler, R.id.employeeName));

        // Searching then finds the contact whose extension was removed, and that dialog hides the
        // extension holder.
        EditText field = main.findViewById(R.id.editTextSearch);
        field.setText("mitu");
        // In these tests the cancel icon, tapped with text in the field, lists matches in
        // search_display, just as the done action does.
        main.findViewById(R.id.imageViewCancel).performClick();
        settle();
        Dialog dialog = tapContact(R.id.search_display, 0);
        assertEquals("Mitu Das", text(dialog, R.id.textViewName));
        assertEquals(View.GONE, dialog.findViewById(R.id.extHolder).getVisibility());
    }

    /**
     * Search matches regardless of case. A query with no match leaves an empty result list, and a
     * voice result is searched like typed text.
     */
    @Test
    public void searchesByDoneIconAndVoice() throws Exception {
        EditText field = main.findViewById(R.id.editTextSearch);
        field.setText("RAHIM");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.seachDisplayCard2).getVisibility());
        assertEquals(Arrays.asList("Rahim Uddin"), texts(R.id.search_display, R.id.employeeName));
        field.setText("nobody");
        main.findViewById(R.id.imageViewCancel).performClick();
        settle();
        assertEquals(Arrays.asList(), texts(R.id.search_display, R.id.employeeName));

        // Registers an activity for the speech-recognition action so the voice icon finds one that
        // can handle it. The result then carries two heard candidates, and the search must list
        // one contact.
        ComponentName recognizer = new ComponentName("org.example.voice", "org.example.voice.Recognizer");
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(recognizer, filter);
        main.findViewById(R.id.imageViewVoice).performClick();
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("farhana", "fur hana")));
        // receiveResult answers the intent that the voice icon started, with RESULT_OK, as a
        // recognizer would.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, heard);
        settle();
        assertEquals(Arrays.asList("Farhana Akter"), texts(R.id.search_display, R.id.employeeName));
    }

    /**
     * This contact's dialog shows all six fields, hides the extension holder, and checks the
     * intent each action button starts.
     */
    @Test
    public void searchResultDialogHidesZeroExtensionAndStartsIntents() throws Exception {
        EditText field = main.findViewById(R.id.editTextSearch);
        field.setText("sadia");
        main.findViewById(R.id.imageViewCancel).performClick();
        settle();
        Dialog dialog = tapContact(R.id.search_display, 0);
        assertEquals(Arrays.asList("Sadia Rahman", "Human Resources", "Officer", "DCO", "01710000106",
                        "sadia.rahman@lanvovia.example"),
                Arrays.asList(text(dialog, R.id.textViewName), text(dialog, R.id.textViewDept),
                        text(dialog, R.id.textViewDesignation), text(dialog, R.id.textViewSBU),
                        text(dialog, R.id.textViewMobile), text(dialog, R.id.textViewEmail)));
        assertEquals(View.GONE, dialog.findViewById(R.id.extHolder).getVisibility());

        // started taps a button and pops the intent it started. The call button dials with a tel:
        // URI and the message button views an sms: URI.
        assertEquals(Intent.ACTION_DIAL + " tel:01710000106", line(started(dialog, R.id.imageViewCall)));
        assertEquals(Intent.ACTION_VIEW + " sms:01710000106", line(started(dialog, R.id.imageViewMessage)));
        // The email button's intent carries the SENDTO mailto intent in EXTRA_INTENT, as a chooser
        // does, so the address is read from the inner intent's scheme-specific part.
        Intent email = started(dialog, R.id.imageViewEmail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto sadia.rahman@lanvovia.example",
                email.getAction() + " " + email.getScheme() + " " + email.getData().getSchemeSpecificPart());
        Intent contact = started(dialog, R.id.imageViewAddContact);
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertEquals(Arrays.asList("Sadia Rahman", "01710000106", "sadia.rahman@lanvovia.example"),
                Arrays.asList(contact.getStringExtra(ContactsContract.Intents.Insert.NAME),
                        contact.getStringExtra(ContactsContract.Intents.Insert.PHONE),
                        contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL)));
        // When the app for extension calls is absent, this button shows a toast instead of
        // starting anything.
        dialog.findViewById(R.id.imageViewCallYeastar).performClick();
        assertEquals("Linkus app not Installed. Please Install the app to continue", ShadowToast.getTextOfLatestToast());
    }

    /** Lays out the next frame, lets the list filter's thread publish, then the delayed load run. */
    private static void settle() throws InterruptedException {
        // The first idle lays out the frame. The sleep gives the filter's thread time to publish,
        // and the three-second idle lets the delayed load run. Changing this order can leave a
        // list unfilled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * The index is a child position among the laid-out rows, so it matches an adapter position
     * only while every row is on screen.
     */
    private void tap(int recycler, int index) throws InterruptedException {
        ((RecyclerView) main.findViewById(recycler)).getChildAt(index).performClick();
        settle();
    }

    /**
     * The click goes to the row's contactBox view, which opens the contact dialog, not to the row
     * itself.
     */
    private Dialog tapContact(int recycler, int index) {
        ((RecyclerView) main.findViewById(recycler)).getChildAt(index).findViewById(R.id.contactBox).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Pops the most recently started intent from the main screen's shadow, so each button's intent
     * must be read right after its tap.
     */
    private Intent started(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String line(Intent intent) {
        return intent.getAction() + " " + intent.getDataString();
    }

    /**
     * Reads the text view in each laid-out row in child order, and returns an empty list when the
     * recycler has no rows.
     */
    private List<String> texts(int recycler, int textId) {
        ViewGroup list = main.findViewById(recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
