/*
 * Shows a progress-card step and lets the user download its file as a PDF or a DOC. onCreate picks
 * the current submodule id from the intent extra "SubModule", or else from the "NEXTUUID"
 * preference. With a normal id it asks the server for the file links (event "cfustart"). With
 * "UNLOCK" it reads the links cached earlier under "module 4.9" in "M4COMPSTATUS". The two image
 * buttons run DownloadFileDocument, an AsyncTask that writes into a folder on external storage,
 * and the submit button either closes the screen or sends the "finish" event, whose reply decides
 * which preference files are updated and which completion dialog routes the user onward. The
 * PDFView listener methods do little beyond fitting the first render to the page width.
 */
package com.welrevia.levelone.activities.module4;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FileDownloader;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module5.CareerProcessNotEvent5_1;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module4API;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefour.MRootUrlData;
import com.welrevia.levelone.model.modulefour.MUrlData;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class ProgressCard4_9 extends BaseActivity implements ActivityInitializer,
        OnPageChangeListener,
        OnLoadCompleteListener,
        OnRenderListener,
        ScrollHandle {

    /**
     * Map parsed from a JSON object string, read only for its "pdf" and "doc" keys; it is filled
     * either from the server reply in moduleFourStartCFU or from the cached copy in onCreate.
     */
    private HashMap<String, String> mapParent;
    /**
     * Both links stay null until one of those two paths succeeds, and the download buttons pass
     * them unchanged to DownloadFileDocument.
     */
    private String pdfUrl, docUrl;
    private PDFView pdfView;
    private Button btnSubmitPdf;
    private ImageButton btnPdf, btnDoc;
    private SessionManager session;
    private LoadingProgressBar dialogs;
    /**
     * Chooses which of the two File objects doInBackground writes to: 0 selects the first, any
     * other value the second. Only the DOC button assigns it, setting it to 1, and no method in
     * this class sets it back to 0.
     */
    private int flagFileDownLoad = 0;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Checked entry by entry in checkPermissions; only entries not yet granted are put into the
     * runtime request.
     */
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_module_four_nine);

        // Must run before the branches below, which use btnSubmitPdf (UNLOCK branch) and session
        // (inside moduleFourStartCFU).
        init();

        // If permission is already granted the folder is created now. Otherwise the system dialog
        // is shown and onRequestPermissionsResult creates the folder once the first result comes
        // back granted.
        if (checkPermissions()) {
            createFolderr();
        }

        // The whole id lookup and setup sits in one try. For example, if the cached map for the
        // UNLOCK path is missing or unparsable, mapParent.get fails, the catch swallows it, and
        // the links stay null with the button text unchanged.
        try {
            String currentUuid;
            Bundle bundle = getIntent().getExtras();
            // The NEXTUUID fallback is used both when there are no extras at all and when the
            // extras lack a "SubModule" entry.
            if (bundle == null) {
                SharedPreferences spfNextModuleUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                currentUuid = spfNextModuleUUID.getString("UUID", "");
            } else {
                currentUuid = bundle.getString("SubModule");
                if (currentUuid == null) {
                    SharedPreferences spfNextModuleUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    currentUuid = spfNextModuleUUID.getString("UUID", "");
                }
            }
            // The value "UNLOCK" skips the server call entirely; any other value, including the
            // empty default, goes to the online branch.
            if (!currentUuid.equals("UNLOCK")) {
                // isConnected comes from BaseActivity. When it is false, only the dialog below is
                // shown and no links are loaded.
                if (isConnected()) {
                    moduleFourStartCFU(currentUuid);
                    // TRACK4_9 defaults to true, so the source event fires only on the first
                    // connected visit. The flag is then written false on every connected visit, so
                    // later visits skip the event.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK4_9", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(ProgressCard4_9.this);
                    }
                    SharedPreferences.Editor prefEdSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    prefEdSource.putBoolean("TRACK4_9", false);
                    prefEdSource.apply();
                } else {
                    AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                SharedPreferences sharedPreferencesGetM4Status = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                String mM4Compdata = sharedPreferencesGetM4Status.getString("module 4.9", "");
                Gson gson = new Gson(); // this is the deserializer
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                // Restores the same JSON string that moduleFourStartCFU saved under "module 4.9",
                // so the download buttons work without a network call.
                mapParent = gson.fromJson(mM4Compdata, type);
                pdfUrl = mapParent.get("pdf");
                docUrl = mapParent.get("doc");
                // The button label doubles as a state flag: the submit handler compares against
                // this exact string to decide between finish() and the finish request.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
            }
        } catch (Exception ignored) {
        }

        btnPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Task parameters are positional: index 0 is the URL and index 1 is the file name
                // saved inside the download folder.
                new DownloadFileDocument().execute(pdfUrl, "Progress Card.pdf");
            }
        });

        btnDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the task starts so doInBackground, running later on a worker thread,
                // already sees 1.
                flagFileDownLoad = 1;
                new DownloadFileDocument().execute(docUrl, "Progress Card.doc");
            }
        });

        // Connectivity is checked before the label, so even the dashboard path shows the offline
        // dialog when there is no connection.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else {
                        // This reads the id from NEXTUUID, not from the "SubModule" extra used in
                        // onCreate, so the finish request always carries the stored id.
                        String currentUuid;
                        SharedPreferences spfNextModuleUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        currentUuid = spfNextModuleUUID.getString("UUID", "");
                        // A stored value of "UNLOCK" sends nothing, and the click then has no
                        // visible effect.
                        if (!currentUuid.equals("UNLOCK")) {
                            moduleFourStart(currentUuid);
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * setSupportActionBar must come before getSupportActionBar, which returns null until a toolbar
     * is installed. The home-as-up arrow is handled in onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * The views exist only after setContentView in onCreate, which is why init is called after it.
     */
    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnPdf = findViewById(R.id.btnPdf);
        btnDoc = findViewById(R.id.btnDoc);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // session supplies the user details string sent as the first argument of both server
        // calls.
        session = new SessionManager(this);
    }

    /**
     * Fixed order: toolbar, then views, then session and window settings.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    createFolderr();
                break;
            }
        }
    }

    /**
     * Creates the download folder directly under the external storage root; mkdirs also creates
     * any missing parents and does nothing when the folder already exists.
     */
    private void createFolderr() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + "Pragati_Pustak");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File folder1 = new File(Environment.getExternalStorageDirectory() + "/" + "Pragati_Pustak");
        if (!folder1.exists()) {
            folder1.mkdirs();
        }
    }

    /**
     * Returns true only when every listed permission is already granted. Otherwise it starts an
     * asynchronous request for the missing ones and returns false at once; the outcome arrives
     * later in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(ProgressCard4_9.this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(ProgressCard4_9.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Inner non-static task, so it can reach the activity's fields dialogs and flagFileDownLoad
     * and call getString on the activity.
     */
    class DownloadFileDocument extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the outer field rather than a local, because onPostExecute reads it from
            // there to dismiss the spinner.
            dialogs = new LoadingProgressBar(ProgressCard4_9.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Runs off the main thread. The URL and name come from the execute call in the button
            // handlers, for example (pdfUrl, "Progress Card.pdf").
            String fileUrl = strings[0];
            String fileName = strings[1];

            File folder = new File(Environment.getExternalStorageDirectory() + "/" + "Pragati_Pustak");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File folder1 = new File(Environment.getExternalStorageDirectory() + "/" + "Pragati_Pustak");
            if (!folder1.exists()) {
                folder1.mkdirs();
            }
            // folder and folder1 name the same directory and both Files use the same name, so doc
            // and pdf refer to one path.
            File doc = new File(folder, fileName);
            File pdf = new File(folder1, fileName);

            try {
                // createNewFile returns false when the file already exists. An IOException here is
                // only printed, and the download is still attempted.
                doc.createNewFile();
                pdf.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After a DOC click the flag is 1, so the second branch runs. Both branches pass the
            // same path, so only the URL and name differ between the two buttons.
            if (flagFileDownLoad == 0) {
                // The boolean from FileDownloader.downloadFile becomes the task result handed to
                // onPostExecute.
                return FileDownloader.downloadFile(fileUrl, doc);
            } else {
                return FileDownloader.downloadFile(fileUrl, pdf);
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);
            try {
                if (dialogs != null) {
                    dialogs.dismissProgressBar();
                }
                try {
                    // The completion dialog is shown only when the download succeeded.
                    if (downloaded) {
                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dashTitle), getString(R.string.msgM4_9mMsg));
                    } else {
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Depth-first walk of the PDF outline: every bookmark with children is recursed into, with sep
     * growing by one dash per level ("-", "--", ...). Nothing else is done with each node.
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        Integer pageNumber = page;
    }

    /**
     * The ScrollHandle methods from here down to hideDelayed have empty bodies, and shown()
     * reports false, so no scroll-handle view is drawn or updated.
     */
    @Override
    public void setupLayout(PDFView view) {

    }

    @Override
    public void destroyLayout() {

    }

    @Override
    public void setPageNum(int pageNum) {

    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        pdfView.fitToWidth();
    }

    @Override
    public void setScroll(float position) {

    }

    @Override
    public boolean shown() {
        return false;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void hideDelayed() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Sends event "cfustart" for the given submodule id. On a "cfu start" reply, data.url is
     * parsed as a JSON map, the pdf and doc links are set, and the raw string is cached under
     * "module 4.9" so a later UNLOCK visit can restore it.
     */
    private void moduleFourStartCFU(final String currentUuid) {
        try {
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(currentUuid);
            mBody.setEvent("cfustart");

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String userDetails = session.getUserDetails();

            // Local final copy that shadows the dialogs field, so the callbacks below dismiss this
            // spinner and not the one the download task uses.
            final LoadingProgressBar dialogs = new LoadingProgressBar(ProgressCard4_9.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
            Module4API module4API = RetroFitClient.getClient().create(Module4API.class);
            // enqueue runs the call asynchronously; Retrofit on Android delivers onResponse and
            // onFailure on the main thread, so the UI work in them is allowed.
            module4API.startFinishModuleFour(userDetails, "APP", mResult).enqueue(new Callback<MRootUrlData>() {
                @Override
                public void onResponse(Call<MRootUrlData> call, Response<MRootUrlData> response) {
                    // Dismissed first, before any branching, so every reply path removes the
                    // spinner.
                    dialogs.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A success reply with any other message is ignored. A null body or
                            // null message throws inside the try, and the catch shows the
                            // try-again dialog.
                            if (response.body().getMessage().equals("cfu start")) {
                                MUrlData mUrlData = response.body().getData();
                                String mFileData = mUrlData.getUrl();
                                // A null url leaves the links and the cache untouched, so the
                                // download buttons keep whatever values they had.
                                if (mFileData != null) {
                                    Gson gson = new Gson(); // this is the deserializer
                                    Type type = new TypeToken<HashMap<String, String>>() {
                                    }.getType();
                                    mapParent = gson.fromJson(mFileData, type);

                                    pdfUrl = mapParent.get("pdf");
                                    docUrl = mapParent.get("doc");
                                    SharedPreferences sharedPreferencesM4CompStatus = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                                    SharedPreferences.Editor editorM4CompStatus = sharedPreferencesM4CompStatus.edit();
                                    editorM4CompStatus.putString("module 4.9", mFileData);
                                    editorM4CompStatus.apply();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            // Error bodies are not parsed automatically, so the client's converter
                            // for MRootUrlData is fetched with no annotations and applied to
                            // errorBody by hand.
                            final Converter<ResponseBody, MRootUrlData> converter = RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);
                            MRootUrlData errorResponse = null;
                            try {
                                errorResponse = converter.convert(response.errorBody());
                                // Two-step mapping: the message string is turned into a flag
                                // number, then the flag into an action. Messages that match no
                                // case keep -1 and nothing is shown.
                                int msgFlag = -1;
                                // String.valueOf turns a null message into the text "null", so the
                                // string switch does not throw and simply falls through to -1.
                                switch (String.valueOf(errorResponse.getMessage())) {
                                    case "token not found":
                                        msgFlag = 0;
                                        break;
                                    case "required currentsubmoduleid key":
                                        msgFlag = 1;
                                        break;
                                    case "required currentsubmoduleid field":
                                        msgFlag = 2;
                                        break;
                                    case "required event key":
                                        msgFlag = 3;
                                        break;
                                    case "invalid event":
                                        msgFlag = 4;
                                        break;
                                    case "token not matches please re-login":
                                        msgFlag = 5;
                                        break;
                                    case "required submoduleid key":
                                        msgFlag = 6;
                                        break;
                                    case "access denied":
                                        msgFlag = 7;
                                        break;
                                    case "not null submoduleid field":
                                        msgFlag = 8;
                                        break;
                                    case "wrong submodule id":
                                        msgFlag = 9;
                                        break;
                                    case "complete previous module first":
                                        msgFlag = 10;
                                        break;
                                }
                                // Flags 0 and 5 send the user to log in again; flags 1, 3, 4 and 6
                                // are only logged; the rest show a titled dialog.
                                switch (msgFlag) {
                                    case 0:
                                        AlertDialogManager.sessionExpireRelogin(ProgressCard4_9.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case 1:
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case 2:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;
                                    case 3:
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case 4:
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case 5:
                                        AlertDialogManager.sessionExpireRelogin(ProgressCard4_9.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case 6:
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case 7:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case 8:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case 9:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                        break;
                                    case 10:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                }
                            } catch (IOException e) {
                                // Reached when the error body cannot be read or converted.
                                AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<MRootUrlData> call, Throwable t) {
                    // On a transport failure such as no response, the msgCfuAnswer text is shown
                    // and the spinner dismissed; the links remain unset.
                    String failure = getString(R.string.msgCfuAnswer);
                    Toasty.success(ProgressCard4_9.this.getApplicationContext(), failure, Toast.LENGTH_SHORT, true).show();
                    dialogs.dismissProgressBar();
                }
            });

        } catch (Exception ignored) {
        }
    }

    /**
     * Same request shape as moduleFourStartCFU but with event "finish". The reply message picks
     * one of two success paths: the whole module is finished, or only this submodule is.
     */
    private void moduleFourStart(final String currentUuid) {
        try {
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(currentUuid);
            mBody.setEvent("finish");

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String userDetails = session.getUserDetails();
            final LoadingProgressBar dialogs = new LoadingProgressBar(ProgressCard4_9.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
            Module4API module4API = RetroFitClient.getClient().create(Module4API.class);
            module4API.startFinishModuleFour(userDetails, "APP", mResult).enqueue(new Callback<MRootUrlData>() {
                @Override
                public void onResponse(Call<MRootUrlData> call, Response<MRootUrlData> response) {
                    dialogs.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Whole-module path: records the MODULE_5 flag, appends 4 to the
                            // completed id list, sets the next source, marks the submodule
                            // complete, raises POPUP_FLAG and shows a dialog that leads to
                            // Dashboard.
                            if (response.body().getMessage().equals("module4 finish")) {
                                MUrlData mUrlData = response.body().getData();

                                //Module 5 Flag
                                SharedPreferences sharedPreferencesRegistration = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                SharedPreferences.Editor editorRegistration = sharedPreferencesRegistration.edit();
                                // isModule5 comes straight from the reply data and overwrites any
                                // earlier value of MODULE_5.
                                editorRegistration.putBoolean("MODULE_5", mUrlData.isModule5());
                                editorRegistration.apply();
                                //Store Module 4 Completed ID in shared preferences
                                SharedPreferences sharedPreferencesCompleteModuleList = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                String strCompleteModuleIdMD2 = sharedPreferencesCompleteModuleList.getString("IDLIST", "");
                                Gson gsonComModulesMD2 = new Gson();
                                // Parses the stored list of completed module ids. If IDLIST is
                                // missing or empty, fromJson returns null and a new list is started.
                                List<Integer> mCompletedMdlLstModule2 = gsonComModulesMD2.fromJson(strCompleteModuleIdMD2, new TypeToken<ArrayList<Integer>>() {
                                }.getType());
                                if (mCompletedMdlLstModule2 == null) mCompletedMdlLstModule2 = new ArrayList<>();
                                Log.e("mCompletedMdlLstModule2", "\t\t" + mCompletedMdlLstModule2.size());
                                // 4 is appended without checking for duplicates. For example, a
                                // stored "[1,2,3]" becomes "[1,2,3,4]", and a second finish would
                                // give "[1,2,3,4,4]".
                                mCompletedMdlLstModule2.add(4);
                                strCompleteModuleIdMD2 = gsonComModulesMD2.toJson(mCompletedMdlLstModule2);
                                Log.e("strCompleteModuleIdMD2", strCompleteModuleIdMD2);
                                SharedPreferences sharedPreferencesMD2 = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                SharedPreferences.Editor editorMD2 = sharedPreferencesMD2.edit();
                                editorMD2.putString("IDLIST", strCompleteModuleIdMD2);
                                editorMD2.apply();

                                //source set
                                SharedPreferences sharedPreferencesNextModuleSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor editorNextModuleSource = sharedPreferencesNextModuleSource.edit();
                                editorNextModuleSource.putString("SOURCE", "module 5");
                                editorNextModuleSource.apply();
                                //Set Complete Submodule Status
                                SharedPrefSingleton.setCompleteSubModuleList(ProgressCard4_9.this, "module 4.9", "module 4");
                                SharedPrefSingleton.getCompleteModuleList(ProgressCard4_9.this, "module 4.9");

                                SharedPreferences settings = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                // POPUP_FLAG is set to 1 in both success paths, in the shared
                                // "INIT_POPUP" preferences.
                                editor.putInt("POPUP_FLAG", 1);
                                editor.apply();
                                // The title quotes the progress-card name and is followed by the
                                // success suffix. The message then names module four as done and
                                // module five as next.
                                String dialogTitle = "' " + getString(R.string.msgM4_9ProgressCard) + " ' " + getString(R.string.msg1TO5_1Success);

                                String dialogMsg = getString(R.string.msgModuleComplete) + " '" + getString(R.string.md_ModuleFour) + "'" + getString(R.string.msg1TO5_1Success) + " " + getString(R.string.md_ModuleFive) + "' " + getString(R.string.msg1TO5_3Success);

                                // moduleFinishDialog receives Dashboard.class as the target,
                                // together with the continue label.
                                AlertDialogManager.moduleFinishDialog(ProgressCard4_9.this, dialogTitle, dialogMsg, getString(R.string.msgContinue), Dashboard.class, true);
                            } else if (response.body().getMessage().equals("submodule finish")) {
                                MUrlData mUrlData = response.body().getData();
                                String mNext = mUrlData.getNextuuid();
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("UUID", mNext);
                                editor.apply();
                                // source set
                                SharedPreferences sharedPreferencesNextModuleSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor editorNextModuleSource = sharedPreferencesNextModuleSource.edit();
                                editorNextModuleSource.putString("SOURCE", "module 5");
                                editorNextModuleSource.apply();
                                SharedPrefSingleton.getCompleteModuleList(ProgressCard4_9.this, "module 4.9");
                                SharedPreferences settings = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = settings.edit();
                                editor1.putInt("POPUP_FLAG", 1);
                                editor1.apply();

                                String dialogTitle = "' " + getString(R.string.msgM4_9ProgressCard) + " ' " + getString(R.string.msg1TO5_1Success);

                                String dialogMsg = getString(R.string.msg1TO5_2Success) + " '" + getString(R.string.msgM5_1m) + " " + getString(R.string.msgM5_1CareerProcessNotEvent) + "' " + getString(R.string.msg1TO5_3Success);

                                // Routes to CareerProcessNotEvent5_1 through
                                // displayModuleCompleteDialog, not to Dashboard.
                                AlertDialogManager.displayModuleCompleteDialog(ProgressCard4_9.this, dialogTitle, dialogMsg, CareerProcessNotEvent5_1.class, true);
                            }
                        } catch (Exception e) {
                            // Also catches a null body or null data; the preference writes that
                            // ran before the failure stay in effect.
                            AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            final Converter<ResponseBody, MRootUrlData> converter = RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);
                            MRootUrlData errorResponse = null;
                            try {
                                errorResponse = converter.convert(response.errorBody());
                                int msgFlag = -1;
                                // The mapping here differs from moduleFourStartCFU: "invalid uuid"
                                // is flag 8 and "complete previous module first" is flag 9, while
                                // the "not null submoduleid field" and "wrong submodule id"
                                // messages have no case and fall through to -1.
                                switch (String.valueOf(errorResponse.getMessage())) {
                                    case "token not found":
                                        msgFlag = 0;
                                        break;
                                    case "required currentsubmoduleid key":
                                        msgFlag = 1;
                                        break;
                                    case "required currentsubmoduleid field":
                                        msgFlag = 2;
                                        break;
                                    case "required event key":
                                        msgFlag = 3;
                                        break;
                                    case "invalid event":
                                        msgFlag = 4;
                                        break;
                                    case "token not matches please re-login":
                                        msgFlag = 5;
                                        break;
                                    case "required submoduleid key":
                                        msgFlag = 6;
                                        break;
                                    case "access denied":
                                        msgFlag = 7;
                                        break;
                                    case "invalid uuid":
                                        msgFlag = 8;
                                        break;
                                    case "complete previous module first":
                                        msgFlag = 9;
                                        break;
                                }
                                switch (msgFlag) {
                                    case 0:
                                        AlertDialogManager.sessionExpireRelogin(ProgressCard4_9.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case 1:
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case 2:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;
                                    case 3:
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case 4:
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case 5:
                                        AlertDialogManager.sessionExpireRelogin(ProgressCard4_9.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case 6:
                                        // Unlike the "cfustart" path, flag 6 here shows a dialog
                                        // as well as logging.
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case 7:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case 8:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                        break;
                                    case 9:
                                        AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                }
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(ProgressCard4_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<MRootUrlData> call, Throwable t) {
                    // A transport failure shows the generic try-again text as an error toast.
                    // Nothing is written to preferences, so pressing submit again resends the same
                    // request.
                    String failure = getString(R.string.msg_tryagain);
                    Toasty.error(ProgressCard4_9.this.getApplicationContext(), failure, Toast.LENGTH_SHORT, true).show();
                    dialogs.dismissProgressBar();
                }
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stores 0 under FLAGPOPUP, whatever the popup state is.
        int flagPopup = 0;
        outState.putInt("FLAGPOPUP", flagPopup);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int actionID = item.getItemId();
        switch (actionID) {
            // The toolbar's up arrow hands off to AlertDialogManager.backPressed and reports the
            // item as handled; every other item goes to the superclass.
            case android.R.id.home:
                AlertDialogManager.backPressed(ProgressCard4_9.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
