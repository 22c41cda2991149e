/*
 * Refreshes the local Room copies of departments, business-unit short forms and employees from the
 * REST service, then opens the dashboard. onCreate builds one Retrofit client and enqueues three
 * independent requests. Each success callback empties its table, refills it from the response and
 * appends fixed rows. Any failure, including an HTTP error with no body, shows a blocking bottom
 * dialog whose button leads to the dashboard and finishes this screen. The three callbacks can
 * complete in any order, so the employee callback may open the dashboard before the other two
 * tables are refilled. Employee photos are queued with the system DownloadManager into per-unit
 * folders, and each row records the local file path.
 */
package com.lanvovia.app.activities;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.lanvovia.app.R;
import com.lanvovia.app.api.DekkoApi;
import com.lanvovia.app.dao.DeptDAO;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.dao.SbuDAO;
import com.lanvovia.app.entities.Dept;
import com.lanvovia.app.entities.EmployeeInfo;
import com.lanvovia.app.entities.Sbu;
import com.lanvovia.app.model.DeptLocal;
import com.lanvovia.app.model.EmployeeInfoLocal;
import com.lanvovia.app.model.SbuLocal;
import com.lanvovia.app.utilities.AppDatabase;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CRUDActivity extends AppCompatActivity {
    //for api
    Call<List<EmployeeInfo>> call;
    /**
     * Each Call is created once in onCreate and enqueued once; a Retrofit Call cannot be enqueued
     * a second time, so a retry would need clone().
     */
    Call<List<Dept>> call2;
    Call<List<Sbu>> call3;

    //Room Database
    AppDatabase database;

    //Download Manager
    DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar colour only takes effect when translucent status is cleared and system
        // bar backgrounds are drawn; setStatusBarColor itself exists only from API 21, hence the
        // version check.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        setContentView(R.layout.activity_crud);

        //create api connection
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DekkoApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The calls below only describe requests; nothing goes over the network until each one is
        // enqueued.
        DekkoApi dekkoApi = retrofit.create(DekkoApi.class);
        call = dekkoApi.getEmployeeInfo();
        call2 = dekkoApi.getDept();
        call3 = dekkoApi.getSbu();

        //build db
        database = Room.databaseBuilder(this, AppDatabase.class, "mydb").allowMainThreadQueries().build();

        //calling api for dept
        call2.enqueue(new Callback<List<Dept>>() {
            @Override
            public void onResponse(Call<List<Dept>> call, Response<List<Dept>> response) {
                List<Dept> deptList = response.body();
                if (deptList == null) { // an HTTP error status has no body: shown as the failure it is
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // On Android, Retrofit runs these callbacks on the main thread, and the database
                // allows main-thread queries, so the DAO calls run synchronously here.
                DeptDAO deptDAO = database.getDeptDAO();
                // Deleting first makes the table hold only the latest response; an empty list
                // leaves just the fixed entry appended below.
                deptDAO.deleteAlldept();
                DeptLocal deptLocal;
                for(Dept dept: deptList){
                    deptLocal = new DeptLocal();
                    deptLocal.setDEPT_NAME(dept.getDEPT_NAME());
                    deptDAO.insert(deptLocal);
                }
                // One fixed department is appended after the server rows, and addHongBao uses the
                // same department name for its rows, so those contacts have a matching department
                // entry.
                deptLocal = new DeptLocal();
                deptLocal.setDEPT_NAME("Hongbao");
                deptDAO.insert(deptLocal);
            }

            @Override
            public void onFailure(Call<List<Dept>> call, Throwable t) {
                // Every failure uses the no-internet layout, whether the connection failed, the
                // body could not be parsed or the server returned an error status.
                Dialog dialog = new Dialog(CRUDActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_no_internet);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                // The bottom gravity is set on the window's parameters and takes effect when they
                // are passed back through setAttributes below.
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                // With cancelling disabled, back presses and outside touches do nothing, so the
                // button is the only way out of the dialog.
                dialog.setCancelable(false);

                // textView9 in the dialog layout acts as the OK button. It is looked up on the
                // dialog after setContentView, because it is not part of this activity's own
                // layout.
                View OkButton = dialog.findViewById(R.id.textView9);
                OkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // No CLEAR_TOP flag is added here, unlike the other two failure handlers;
                        // finish() still removes this screen from the back stack.
                        Intent intent = new Intent(CRUDActivity.this, DashboardActivity.class);
                        dialog.dismiss();
                        startActivity(intent);
                        finish();

                    }
                });
                dialog.show();
            }
        });


        //calling api for sbu
        call3.enqueue(new Callback<List<Sbu>>() {
            @Override
            public void onResponse(Call<List<Sbu>> call, Response<List<Sbu>> response) {
                List<Sbu> sbuList = response.body();
                if (sbuList == null) { // an HTTP error status has no body: shown as the failure it is
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                SbuDAO sbuDAO = database.getSbuDAO();
                // This uses the same replace-then-append steps as the department table, copying
                // only SBU_SHORT_FORM from each server row.
                sbuDAO.deleteAllSbu();
                SbuLocal sbuLocal;
                for(Sbu sbu: sbuList){
                    sbuLocal = new SbuLocal();
                    sbuLocal.setSBU_SHORT_FORM(sbu.getSBU_SHORT_FORM());
                    sbuDAO.insert(sbuLocal);
                }
                // The appended short form is the value addHongBao sets as both SBU and
                // SBU_SHORT_FORM, so those rows match a listed unit.
                sbuLocal = new SbuLocal();
                sbuLocal.setSBU_SHORT_FORM("FMB");
                sbuDAO.insert(sbuLocal);
            }

            @Override
            public void onFailure(Call<List<Sbu>> call, Throwable t) {
                Dialog dialog = new Dialog(CRUDActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_no_internet);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.setCancelable(false);

                View OkButton = dialog.findViewById(R.id.textView9);
                OkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(CRUDActivity.this, DashboardActivity.class);
                        // CLEAR_TOP: if a dashboard instance already sits below this activity in
                        // the task, everything above it, including this screen, is removed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dialog.dismiss();
                        startActivity(intent);
                        finish();

                    }
                });
                // Each failure handler builds its own dialog, so one dialog appears for every
                // request that fails.
                dialog.show();
            }
        });

        //calling api for employee info from server
        call.enqueue(new Callback<List<EmployeeInfo>>() {
            @Override
            public void onResponse(Call<List<EmployeeInfo>> call, Response<List<EmployeeInfo>> response) {
                List<EmployeeInfo> employeeInfoList = response.body();
                if (employeeInfoList == null) { // an HTTP error status has no body: shown as the failure it is
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                EmployeeDAO employeeDAO = database.getEmployeeDAO();
                // The server rows are copied field by field, except IMAGE_URL, which is rewritten
                // below.
                employeeDAO.deleteAllEmployees();

                EmployeeInfoLocal employeeInfoLocal;
                for (EmployeeInfo employee: employeeInfoList){
                    employeeInfoLocal = new EmployeeInfoLocal();
                    employeeInfoLocal.setDESIG_NAME(employee.getDESIG_NAME());
                    employeeInfoLocal.setWORK_MOBILE(employee.getWORK_MOBILE());
                    employeeInfoLocal.setSBU(employee.getSBU());
                    employeeInfoLocal.setDEPT_NAME(employee.getDEPT_NAME());
                    employeeInfoLocal.setPHONE_EXT(employee.getPHONE_EXT());
                    employeeInfoLocal.setSBU_SHORT_FORM(employee.getSBU_SHORT_FORM());
                    employeeInfoLocal.setEMPLOYEE_OFFICE_ID(employee.getEMPLOYEE_OFFICE_ID());
                    employeeInfoLocal.setEMPLOYEE_NAME(employee.getEMPLOYEE_NAME());
                    employeeInfoLocal.setWORK_EMAIL(employee.getWORK_EMAIL());
                    employeeInfoLocal.setEMPLOYEE_ID(employee.getEMPLOYEE_ID());
                    // A null URL, or one of three characters or fewer such as "" or "N/A", counts
                    // as no photo and is stored as the marker "None".
                    if (employee.getIMAGE_URL() == null || employee.getIMAGE_URL().length() <= 3){
                        employeeInfoLocal.setIMAGE_URL("None".trim());
                    } else {
                        // Otherwise the row stores the local file the download below writes to,
                        // not the server URL. For short form "S1" and office id "E42" that is
                        // <root>/S1/E42/E42.jpg, where root is the dot-named folder under external
                        // storage.
                        employeeInfoLocal.setIMAGE_URL((Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".DEKKO" + "/" +
                                employee.getSBU_SHORT_FORM() + "/" + employee.getEMPLOYEE_OFFICE_ID() + "/" + employee.getEMPLOYEE_OFFICE_ID() + ".jpg").trim());
                        // PATH is the same folder relative to the external storage root;
                        // downloadFile prefixes that root and appends the file name, so both paths
                        // name one file.
                        String PATH = "/" + ".DEKKO" + "/" + employee.getSBU_SHORT_FORM() + "/" + employee.getEMPLOYEE_OFFICE_ID();
                        // The download is queued asynchronously, and the row is inserted at once
                        // whether or not the file ever arrives.
                        downloadFile(Uri.parse(employee.getIMAGE_URL()), PATH.trim(), employee.getEMPLOYEE_OFFICE_ID() + ".jpg");
                    }
                    employeeDAO.insert(employeeInfoLocal);
                }

                // The fixed contacts are added after the server rows, so every refresh, which
                // begins with deleteAllEmployees, puts them back.
                addHongBao(employeeDAO);

                // Only the employee success opens the dashboard; the department and SBU successes
                // just write their tables. This path does not call finish(), so this screen stays
                // on the back stack unless CLEAR_TOP removes it because a dashboard instance is
                // already below it.
                Intent intent = new Intent(CRUDActivity.this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The fade applies to the transition started by the startActivity call just before
                // it, so it must follow that call.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onFailure(Call<List<EmployeeInfo>> call, Throwable t) {
                Dialog dialog = new Dialog(CRUDActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_no_internet);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.setCancelable(false);

                View OkButton = dialog.findViewById(R.id.textView9);
                OkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(CRUDActivity.this, DashboardActivity.class);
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

    /**
     * Inserts seven fixed contact rows, all under the department and business unit that the other
     * two callbacks append. Each row has matching mobile and extension values, 6001 through 6007,
     * and IMAGE_URL "None", so no photo download is attempted for them.
     */
    private void addHongBao(EmployeeDAO employeeDAO) {
        EmployeeInfoLocal employeeInfoLocal = new EmployeeInfoLocal();
        employeeInfoLocal.setDESIG_NAME("xxxxx");
        employeeInfoLocal.setWORK_MOBILE("6001");
        employeeInfoLocal.setSBU("FMB");
        employeeInfoLocal.setDEPT_NAME("Hongbao");
        employeeInfoLocal.setPHONE_EXT("6001");
        employeeInfoLocal.setSBU_SHORT_FORM("FMB");
        employeeInfoLocal.setEMPLOYEE_OFFICE_ID("xxxxx");
        employeeInfoLocal.setEMPLOYEE_NAME("Reception");
        employeeInfoLocal.setWORK_EMAIL("xxxxx");
        employeeInfoLocal.setEMPLOYEE_ID("xxxxx");
        employeeInfoLocal.setIMAGE_URL("None".trim());
        employeeDAO.insert(employeeInfoLocal);

        employeeInfoLocal = new EmployeeInfoLocal();
        employeeInfoLocal.setDESIG_NAME("xxxxx");
        employeeInfoLocal.setWORK_MOBILE("6002");
        employeeInfoLocal.setSBU("FMB");
        employeeInfoLocal.setDEPT_NAME("Hongbao");
        employeeInfoLocal.setPHONE_EXT("6002");
        employeeInfoLocal.setSBU_SHORT_FORM("FMB");
        employeeInfoLocal.setEMPLOYEE_OFFICE_ID("xxxxx");
        employeeInfoLocal.setEMPLOYEE_NAME("Security");
        employeeInfoLocal.setWORK_EMAIL("xxxxx");
        employeeInfoLocal.setEMPLOYEE_ID("xxxxx");
        employeeInfoLocal.setIMAGE_URL("None".trim());
        employeeDAO.insert(employeeInfoLocal);

        employeeInfoLocal = new EmployeeInfoLocal();
        employeeInfoLocal.setDESIG_NAME("xxxxx");
        employeeInfoLocal.setWORK_MOBILE("6003");
        employeeInfoLocal.setSBU("FMB");
        employeeInfoLocal.setDEPT_NAME("Hongbao");
        employeeInfoLocal.setPHONE_EXT("6003");
        employeeInfoLocal.setSBU_SHORT_FORM("FMB");
        employeeInfoLocal.setEMPLOYEE_OFFICE_ID("xxxxx");
        employeeInfoLocal.setEMPLOYEE_NAME("Main Kitchen");
        employeeInfoLocal.setWORK_EMAIL("xxxxx");
        employeeInfoLocal.setEMPLOYEE_ID("xxxxx");
        employeeInfoLocal.setIMAGE_URL("None".trim());
        employeeDAO.insert(employeeInfoLocal);

        employeeInfoLocal = new EmployeeInfoLocal();
        employeeInfoLocal.setDESIG_NAME("Manager");
        employeeInfoLocal.setWORK_MOBILE("6004");
        employeeInfoLocal.setSBU("FMB");
        employeeInfoLocal.setDEPT_NAME("Hongbao");
        employeeInfoLocal.setPHONE_EXT("6004");
        employeeInfoLocal.setSBU_SHORT_FORM("FMB");
        employeeInfoLocal.setEMPLOYEE_OFFICE_ID("xxxxx");
        employeeInfoLocal.setEMPLOYEE_NAME("Karim");
        employeeInfoLocal.setWORK_EMAIL("xxxxx");
        employeeInfoLocal.setEMPLOYEE_ID("xxxxx");
        employeeInfoLocal.setIMAGE_URL("None".trim());
        employeeDAO.insert(employeeInfoLocal);

        employeeInfoLocal = new EmployeeInfoLocal();
        employeeInfoLocal.setDESIG_NAME("xxxxx");
        employeeInfoLocal.setWORK_MOBILE("6005");
        employeeInfoLocal.setSBU("FMB");
        employeeInfoLocal.setDEPT_NAME("Hongbao");
        employeeInfoLocal.setPHONE_EXT("6005");
        employeeInfoLocal.setSBU_SHORT_FORM("FMB");
        employeeInfoLocal.setEMPLOYEE_OFFICE_ID("xxxxx");
        employeeInfoLocal.setEMPLOYEE_NAME("PDR-1");
        employeeInfoLocal.setWORK_EMAIL("xxxxx");
        employeeInfoLocal.setEMPLOYEE_ID("xxxxx");
        employeeInfoLocal.setIMAGE_URL("None".trim());
        employeeDAO.insert(employeeInfoLocal);

        employeeInfoLocal = new EmployeeInfoLocal();
        employeeInfoLocal.setDESIG_NAME("xxxxx");
        employeeInfoLocal.setWORK_MOBILE("6006");
        employeeInfoLocal.setSBU("FMB");
        employeeInfoLocal.setDEPT_NAME("Hongbao");
        employeeInfoLocal.setPHONE_EXT("6006");
        employeeInfoLocal.setSBU_SHORT_FORM("FMB");
        employeeInfoLocal.setEMPLOYEE_OFFICE_ID("xxxxx");
        employeeInfoLocal.setEMPLOYEE_NAME("PDR-2");
        employeeInfoLocal.setWORK_EMAIL("xxxxx");
        employeeInfoLocal.setEMPLOYEE_ID("xxxxx");
        employeeInfoLocal.setIMAGE_URL("None".trim());
        employeeDAO.insert(employeeInfoLocal);

        employeeInfoLocal = new EmployeeInfoLocal();
        employeeInfoLocal.setDESIG_NAME("xxxxx");
        employeeInfoLocal.setWORK_MOBILE("6007");
        employeeInfoLocal.setSBU("FMB");
        employeeInfoLocal.setDEPT_NAME("Hongbao");
        employeeInfoLocal.setPHONE_EXT("6007");
        employeeInfoLocal.setSBU_SHORT_FORM("FMB");
        employeeInfoLocal.setEMPLOYEE_OFFICE_ID("xxxxx");
        employeeInfoLocal.setEMPLOYEE_NAME("PDR-3");
        employeeInfoLocal.setWORK_EMAIL("xxxxx");
        employeeInfoLocal.setEMPLOYEE_ID("xxxxx");
        employeeInfoLocal.setIMAGE_URL("None".trim());
        employeeDAO.insert(employeeInfoLocal);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Queues one photo download and returns its DownloadManager ID. It returns 0 when nothing was
     * queued: the file already exists, its path resolves outside the root folder, or the URL is
     * rejected.
     */
    private long downloadFile(Uri uri, String folderPath, String displayName){
        String RootDir = Environment.getExternalStorageDirectory().getPath() + "/" + ".DEKKO";
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        long downloadID = 0;

        try {
            //skip the download if the file already exists on external storage
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folderPath + "/" + displayName);
            // isFile() lets later refreshes skip photos already on disk. isInsideDir resolves the
            // path first, so a short form of ".." gives <external>/.DEKKO/../E42/E42.jpg, which
            // resolves to <external>/E42/E42.jpg, lies outside the root and is skipped.
            if (!file.isFile() && isInsideDir(new File(RootDir), file)) {

                // The Request constructor throws IllegalArgumentException for URIs that are not
                // http or https, and the catch below turns that into a toast.
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("DEKKO Content: " + displayName);
                request.setDescription("Your file is downloading");
                request.setDestinationUri(Uri.fromFile(file));
                request.allowScanningByMediaScanner();
                // enqueue returns at once, and the download continues in the system service even
                // after this activity is gone.
                downloadID = downloadManager.enqueue(request);
            }
        }
        catch (IllegalArgumentException exp){
            // The toast appears once for each employee whose link fails, so several broken links
            // produce several toasts.
            Toast.makeText(this, "Download link is broken or not availale for download", Toast.LENGTH_LONG).show();
        }
        return downloadID;
    }

    private static boolean isInsideDir(File base, File file) {
        try {
            // The trailing separator keeps a sibling folder whose name merely starts with the
            // root's name, such as <root>2, from counting as inside. getCanonicalPath also
            // resolves ".." and symbolic links before the comparison.
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as outside, so downloadFile
            // queues nothing.
            return false;
        }
    }


}
