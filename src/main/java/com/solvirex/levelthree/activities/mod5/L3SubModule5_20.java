/*
 * Shows one lesson PDF in a full-screen viewer: it gets the file's URL from the server, keeps the
 * file on disk and reports when the submodule starts and finishes. onCreate runs init and then
 * takes one of two paths. The "UNLOCK" path reloads the URL stored in "M5COMPSTATUS" and turns the
 * submit button into a dashboard link. The other path sends a "start" event, and its response
 * saves that URL and downloads the file when the saved source names this submodule. downloadFile
 * either hands the work to DownloadPdfAsyncTask or loads the cached file through PdfFileLoader,
 * whose callbacks isFileLoaded, isCorrupted and updateNextPrev drive the page counter and the
 * submit button. The submit button sends a "finish" event, and the finish response stores the next
 * source, the next id and the progress before showing the completion dialog.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.application.Constants;
import com.solvirex.common.utility.FileOperation;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.moduleone.subone.MUrlData;
import com.solvirex.levelthree.model.moduleone.subone.MUrlRoot;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

/**
 * Passes itself as the callback target to both DownloadPdfAsyncTask and PdfFileLoader, so load
 * results, corruption and page changes all come back to the overrides below.
 */
public class L3SubModule5_20 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Zero-based index of the page last reported through updateNextPrev; the next and previous
     * buttons jump relative to it.
     */
    private int curPage;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNum;
    private TextView tvPageNumTotal;
    private PDFView pdfView;
    /**
     * strPdfUrl is set only by the "submodule started" response; the other two hold the converted
     * total page count and the converted current page number for display.
     */
    private String strPdfUrl, strCnvertdNum, strConvertedNum;
    private Button btnSubmitPdf;
    private SessionManager session;
    private HashMap<String, String> mapPdfUrl;
    private MUrlData mData;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private LinearLayout llHead;
    private TextView tvIndex, tvTitle;
    private File pdfFile;
    private PdfFileLoader fileOperation;
    /**
     * Either the id from SubModuleUUID or the literal "UNLOCK", which selects review mode; it
     * starts empty so that comparisons made before onCreate assigns it have a value to compare.
     */
    private String subMobId = "";
    /**
     * Holds the "UNLOCK" intent extra; only the value "DOWNLOAD" keeps the download menu item
     * visible.
     */
    private String download = "";
    /**
     * strUrl is the URL saved for this submodule and is read on the UNLOCK path and by the
     * download menu item; src is the last source read from "NEXTSOURCE".
     */
    private String strUrl = "", src;
    /**
     * True while a finish request may still be sent from the submit button.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the window feature request
        // fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init must run before the steps below, because it sets btnSubmitPdf, the page buttons and
        // session, which the UNLOCK branch, the listeners and getPdfUrlData all use.
        init();
        // Folders are created here only when permissions are already granted; otherwise
        // onRequestPermissionsResult creates them once a grant arrives.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel3Folders("module 5");
        }
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // Review mode sends no start event and relies entirely on the URL saved by an earlier
            // "submodule started" response.
            if (subMobId.equals("UNLOCK")) {

                try {
                    Bundle extra = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + extra);
                    if (extra != null) {
                        // This value is read later by onCreateOptionsMenu to decide whether the
                        // download item shows.
                        download = extra.getString("UNLOCK");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences pref = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // The value is empty if the submodule was never started; downloadFile then still
                // loads a cached copy if one exists.
                strUrl = pref.getString("module 5.20", "");
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // Passing "false" means a download only happens when the cached file is missing or
                // under 1 KB.
                downloadFile(strUrl, "module 5.20", "false");
            } else {

                //show the instruction popup until the submodule has been started
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // This local int hides the boolean field of the same name. The started response
                // writes 1, so the popup appears on every open until the server confirms the
                // start.
                int flag = preferences.getInt("L3POPUP_FLAG5_20",0);
                if (flag != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforePPTTL3_1_9),getResources().getDrawable(R.color.btnbckgrdinstruction),getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3),R.drawable.instruction);
                }

                //to check whether device is connected to Internet or not
                if (isConnected()) {
                    //request the PDF url for this submodule
                    getPdfUrlData(subMobId, "start");
                    // The default of true makes the source event fire only on the first online
                    // open, because the preference is set to false just after.
                    boolean value = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_20", true);
                    if (value) {
                        FireBaseCustomEvents EVENTCLASS = new FireBaseCustomEvents();
                        EVENTCLASS.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor3.putBoolean("L3TRACK5_20", false);
                    editor3.apply();
                } else {
                    // When offline no start request goes out, so strPdfUrl stays unset and this
                    // path neither downloads nor loads a file.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks read curPage, which changes only when updateNextPrev is called back
                // with a new page.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev hides once curPage is below 1, which means the first page.
                pdfView.jumpTo(curPage - 1);

                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }

            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In review mode the button goes back to the dashboard and closes this screen
                // without sending any finish event.
                if (subMobId.equals("UNLOCK")) {
                    startActivity(new Intent(L3SubModule5_20.this, DashboardLevelThree.class));
                    finish();
                } else {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // The finish request uses the id saved under "NEXTUUID", not subMobId; it is
                    // empty if nothing has been saved there.
                    String subid = pref.getString("UUID", "");
                    // flag lets only one finish request go out per tap sequence. Any response but
                    // "submodule finish", or a failed request, sets it back to true, so after a
                    // successful finish later taps send nothing.
                    if (flag) {
                        flag = false;
                        getPdfUrlData(subid, "finish");
                    }
                }
            }
        });


    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        // Removes the gap between the up arrow and the logo.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow produces android.R.id.home, which onOptionsItemSelected sends to a
        // confirmation dialog instead of finishing directly.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        // The header row is shown with this submodule's index and title strings.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M5_20));
        tvTitle.setText(getString(R.string.M5_5_20TL3));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // session supplies the user details sent with every request in getPdfUrlData.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();

    }


    @Override
    public void init() {
        // The toolbar is set up first, then the views, then the rest; onCreate relies on all three
        // being done before it continues.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, so folder creation depends on the first
        // requested permission alone.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel3Folders("module 5");
            }
        }
    }



    //back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this screen resolve through the context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // There is nothing to validate on this screen, so it always reports false.
        return false;
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        // Only a successful load opens the viewer; a failure is just logged.
        if (isLoaded) {
            try {
                // This is the same path that downloadFile checks: the module 5 folder plus "module
                // 5.20.pdf".
                pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/" + "module 5.20" + ".pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile );
                fileOperation = new PdfFileLoader(this, pdfView, L3SubModule5_20.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    @Override
    public void isCorrupted() {
        // The corrupted file is downloaded again from strPdfUrl, which is set only by the
        // "submodule started" response, or on the UNLOCK path from the saved URL.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_20.this, "false", L3SubModule5_20.this);
        // The re-download passes "false" and the same file name and folder that downloadFile uses,
        // so it overwrites the same cached file.
        downloadPdfAsyncTask.execute(subMobId.equals("UNLOCK") ? strUrl : strPdfUrl, "module 5.20", "false", Constants.MAACPD3_MODULE5_ENV);
    }

    @Override
    public void updateNextPrev(int curPage, int totalPages) {
        this.curPage = curPage;
        // Submit appears only on the last page because curPage is zero-based; with 12 pages it
        // shows at curPage 11.
        if (curPage == totalPages - 1)
            btnSubmitPdf.setVisibility(View.VISIBLE);
        else
            btnSubmitPdf.setVisibility(View.GONE);
        // One is added so the user sees one-based numbers, for example 0 becomes 1, before the
        // text goes through convertNumbers.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPages));

        tvPageNumTotal.setText(strCnvertdNum);
    }

    private void downloadFile(String strPdfUrl, String fileName, String downloadFile) {
        Log.e("dbsvkuydfuyvdh", " in Download File 2.21");

        // The existence check uses fileName, but every download writes "module 5.20". Both call
        // sites pass that same name, so both refer to one file.
        File myFile = new File(Constants.MAACPD3_MODULE5_ENV + "/" + fileName + ".pdf");
        // It downloads when the file is missing or when "true" forces it from the download menu
        // item.
        if (!myFile.exists() || downloadFile.equals("true")) {
            // Any earlier task is asked to stop before a new one starts, so that only the latest
            // request keeps writing the file.
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, downloadFile, this);
            downloadPdfAsyncTask.execute(strPdfUrl, "module 5.20", downloadFile, Constants.MAACPD3_MODULE5_ENV);
        } else {
            // The size is counted in whole kilobytes: 800 bytes gives 0 and leads to a
            // re-download, while 5000 bytes gives 4 and the file is loaded.
            int file_size = Integer.parseInt(String.valueOf(myFile.length() / 1024));

            SharedPreferences preferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = preferences.getString("SOURCE", "");
            if (file_size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/" + "module 5.20" + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, L3SubModule5_20.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }

            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_20.this, downloadFile, L3SubModule5_20.this);
                downloadPdfAsyncTask.execute(strPdfUrl, "module 5.20", downloadFile, Constants.MAACPD3_MODULE5_ENV);
            }

        }

    }


    private void getPdfUrlData(final String strSubModuleId, String event) {
        try {

            // The body carries the submodule id, an empty user option and the event, which is
            // "start" or "finish"; the response message decides which branch runs.
            HashMap hashMap = new HashMap<>();
            hashMap.put("submoduleid", strSubModuleId);
            hashMap.put("useroption", "");
            hashMap.put("event", event);
            MResult uploadResult = new MResult();
            uploadResult.setBody(hashMap);
            String strUserDetails = session.getUserDetails();
            // The request goes out with the session's user details and the "APP" value while the
            // progress message shows; the outcome arrives in onSuccess or onFailure.
            APIService.getInstance(L3SubModule5_20.this).onlyVideoM5(strUserDetails, "APP", uploadResult,
                    getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject serviceResponse) {
                            try {
                                MUrlRoot modDetails = (MUrlRoot) convertToClass(serviceResponse, MUrlRoot.class);
                                // A false status only lets the submit button send again.
                                if (modDetails.isStatus()) {
                                    String message = modDetails.getMessage();

                                    // A null message throws here and falls to the catch, which
                                    // shows the retry toast. Messages other than the two cases
                                    // only let the button be tapped again.
                                    switch (message) {
                                        case "submodule started":
                                            // A start response also resets flag, because reaching
                                            // this case means no finish was pending.
                                            flag = true;
                                            SharedPreferences preferencess = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); // 0 - for private mode
                                            SharedPreferences.Editor editors = preferencess.edit();
                                            // Storing 1 stops the instruction popup from showing
                                            // on later opens.
                                            editors.putInt("L3POPUP_FLAG5_20", 1);
                                            editors.apply();
                                            SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            src = sharedPreferences.getString("SOURCE", "");
                                            Log.e("Source", "Source" + src);

                                            mData = modDetails.getData();
                                            strPdfUrl = mData.getUrl();

                                            // The file is fetched only when the saved source names
                                            // this submodule; otherwise the URL is saved below but
                                            // nothing is loaded.
                                            if (src.equals("module 5.20")) {
                                                Log.e("In Download File", "In download file");
                                                downloadFile(strPdfUrl, src, "false");
                                            }
                                            SharedPreferences pref = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();
                                            // This saved URL is what the UNLOCK path and the
                                            // download menu item reuse later without asking the
                                            // server.
                                            editor.putString("module 5.20", mData.getUrl());
                                            editor.apply();
                                            break;

                                        // flag is left false here, so any further taps on submit
                                        // send nothing.
                                        case "submodule finish":
                                            mData = modDetails.getData();

                                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = preferences.edit();
                                            // Moves the saved source to the next submodule, the
                                            // same key that a started response compares against
                                            // before it downloads.
                                            editor1.putString("SOURCE", "module 5.21.1");
                                            editor1.apply();

                                            SharedPreferences pref5 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor6 = pref5.edit();
                                            // The next submodule's id from the response goes under
                                            // "NEXTUUID", the key that the submit button reads.
                                            editor6.putString("UUID", mData.getNextuuid());
                                            editor6.apply();

                                            SharedPreferences pref6 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor7 = pref6.edit();
                                            // Records 20 as the current progress value for module
                                            // 5.
                                            editor7.putFloat("CURRENTMOD5", 20);
                                            editor7.apply();


                                            //for show already completed modules after refresh
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_20.this, 20,"module 5");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule5_20.this, "module 5.20");

                                            // Portrait is locked before the completion dialog,
                                            // which is posted to show 500 ms later.
                                            L3SubModule5_20.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String msg=getString(R.string.msg1TO5_2Success)+ "<b> ' "+getString(R.string.M5_21) +" "+getString(R.string.M5_5_21TL3)+" ' </b>"+getString(R.string.msg1TO5_3Success);
                                                    // The dialog receives L3SubModule5_21_1 as its
                                                    // target screen, and its message names that next
                                                    // submodule.
                                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_20.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_21_1.class, false);
                                                }
                                            }, 500);
                                            break;
                                        default:
                                            flag = true;
                                            break;
                                    }
                                } else {
                                    flag = true;
                                }
                            } catch (Exception e) {
                                flag = true;
                                e.printStackTrace();
                                Toasty.error(L3SubModule5_20.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failed request makes submit usable again, and the message goes to
                            // the shared response handler.
                            flag = true;
                            ResponseConstants.handleCommonResponces(L3SubModule5_20.this, message);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts "FLAGPOPUP" as 0 into the saved state; this class never reads it back.
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
        {
            // The up arrow shows the shared back dialog instead of closing this screen straight
            // away.
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        if (item.getItemId() == com.belberex.R.id.mnu_download) {
            // Forces a fresh download from strUrl. That URL is set only on the UNLOCK path, which
            // is also the only path where the "DOWNLOAD" extra can keep this item visible.
            downloadFile(strUrl, "module 5.20", "true");
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }
        } else if (item.getItemId() == R.id.mnu_rotate) {
            // The rotate item toggles the orientation: at 90 degrees it requests portrait, at 0
            // degrees landscape, and at 180 or 270 degrees it changes nothing.
            int phoneRotationPosition = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(phoneRotationPosition));
            if (phoneRotationPosition == Surface.ROTATION_90) {
                L3SubModule5_20.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (phoneRotationPosition == Surface.ROTATION_0) {
                L3SubModule5_20.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== "+download );
        // The download item stays hidden unless the intent extra was exactly "DOWNLOAD", while the
        // rotate item is always shown.
        if(!download.equals("DOWNLOAD"))
                menu.findItem(R.id.mnu_download).setVisible(false);
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }
}
