/*
 * Follows the download card from home into CRUDActivity and back. Each test polls with
 * StandIn.idleUntil until the result is visible, then uses AppFlow.next to follow the started
 * intent to DashboardActivity. The success test reads the tables through AppDatabase's DAOs and
 * the queued photo through DownloadManager. The failure test runs the same path twice, once with
 * the server stopped and once with an error answer.
 */
package com.lanvovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lanvovia.app.activities.CRUDActivity;
import com.lanvovia.app.activities.DashboardActivity;
import com.lanvovia.app.api.DekkoApi;
import com.lanvovia.app.utilities.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** Job 2: the download card fills the three tables and queues the photo; without a server, the dialog leads home. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    @Test
    public void downloadCardFillsTablesQueuesPhotoAndReturnsHome() throws Exception {
        DashboardActivity home = AppFlow.home();
        home.findViewById(R.id.crud).performClick();
        CRUDActivity crud = AppFlow.next(home, CRUDActivity.class);
        AppDatabase db = AppFlow.database();
        // The wait needs both a started activity and the final table sizes, so AppFlow.next has an
        // intent to follow and the tables are complete when checked.
        StandIn.idleUntil(() -> shadowOf(crud).peekNextStartedActivity() != null
                && db.getDeptDAO().getDeptInfo().size() == 7 && db.getSbuDAO().getSbuInfo().size() == 5);
        AppFlow.next(crud, DashboardActivity.class);
        assertEquals(21, db.getEmployeeDAO().getEmployeeInfo().size()); // 14 from the server, 7 added
        assertEquals("Farhana Akter", db.getEmployeeDAO().getEmployerByID("E1004").getEMPLOYEE_NAME());

        // An empty Query has no filter, so the count covers every queued download.
        Cursor queued = ((DownloadManager) crud.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(DekkoApi.BASE_URL + "photos/E1005.png", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        String stored = db.getEmployeeDAO().getEmployerByID("E1005").getIMAGE_URL();
        // The download's local target is the file URI of the path stored for that employee, so the
        // photo lands where the employee row points.
        assertEquals(Uri.fromFile(new File(stored)).toString(), queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
    }

    @Test
    public void withoutServerOrOnAnErrorStatusTheDialogLeadsHome() throws Exception {
        StandIn.stop();
        failedDownloadLeadsHome();
        // A latch created at zero is already open, so the error answer is sent without holding.
        StandIn.startFailing(new CountDownLatch(0));
        failedDownloadLeadsHome();
    }

    private static void failedDownloadLeadsHome() throws Exception {
        // Resetting clears the dialogs recorded by the first pass, so the count of three below
        // counts only this pass.
        ShadowDialog.reset();
        DashboardActivity home = AppFlow.home();
        home.findViewById(R.id.crud).performClick();
        CRUDActivity crud = AppFlow.next(home, CRUDActivity.class);
        // The run is done once three dialogs have been shown, and the latest one is the failure
        // dialog whose textView9 leads home.
        StandIn.idleUntil(() -> ShadowDialog.getShownDialogs().size() == 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textView9).performClick();
        AppFlow.next(crud, DashboardActivity.class);
        // A failed download leaves no employees stored.
        assertEquals(0, AppFlow.database().getEmployeeDAO().getEmployeeInfo().size());
    }
}
