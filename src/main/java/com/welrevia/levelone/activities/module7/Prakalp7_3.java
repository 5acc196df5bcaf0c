/*
 * Screen that lets a user pick a Word or PDF document, checks its size and ending, asks for a
 * confirmation and uploads it as a multipart request, then lets the user view or save the copy the
 * server holds. onCreate wires each control to one step. The picker result lands in
 * onActivityResult, which keeps the accepted path in strFilepath. The upload button opens a
 * confirmation popup that sends that path through uploadAssignment or uploadAssignmentNewAPI,
 * chosen by apiFilter. Preview and download both fetch the server's file address first, then open
 * it or save it with an AsyncTask under the external-storage root. Progress across screens lives
 * in several SharedPreferences files, some of which this class writes after a finished upload.
 */
package com.welrevia.levelone.activities.module7;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FileDownloader;
import com.welrevia.common.utilities.FilePath;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module7API;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleseven.FilePrevData;
import com.welrevia.levelone.model.moduleseven.MFileUpload;
import com.welrevia.levelone.model.moduleseven.MdSevenBody;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer through init(), which onCreate calls before it touches any view
 * or starts any request.
 */
public class Prakalp7_3 extends BaseActivity implements ActivityInitializer {

    //Declare the variables
    private LinearLayout llSelectFile;
    /**
     * Row holding the preview and download actions; made visible when the stored preview flag is
     * set or after a successful upload, and this class never hides it again.
     */
    private LinearLayout llPrewiewFilee;
    private Button btnUploadFile;
    private TextView tvPreview,tvDownLoad;
    private ImageButton btnDoc;
    /**
     * Local path of the last accepted selection; starts empty, is replaced only after a pick
     * passes the size and extension checks, and both upload methods read it.
     */
    private String strFilepath="";
    /**
     * Shows the accepted file's name; the upload button treats blank text as nothing selected, and
     * a successful upload clears it.
     */
    private EditText etSelectFileName;
    private SessionManager session;
    /**
     * Progress bar shared by both download tasks: each task's onPreExecute stores a new bar here
     * and its onPostExecute dismisses whatever this field holds at that moment.
     */
    private LoadingProgressBar dialogs;
    /**
     * Full address of the template document, resolved once through RetroFitClient.baseUrl; the
     * template button hands it to DownloadFileDocument.
     */
    private final String docUrl=RetroFitClient.baseUrl("https://downloads.example/static/progressCard.docx");


    /**
     * Chooses the upload call: false sends uploadAssignment, true sends uploadAssignmentNewAPI. It
     * is set in onCreate from the stored sub-source list and switched to true after the first
     * upload finishes module 7.
     */
    private boolean apiFilter;
    /**
     * Sub-module id read from NEXTUUID in onCreate and sent as a plain-text part with each upload.
     */
    private String submodiId="";
    /**
     * Selects which of two output files DownloadFileDocument writes; the template button sets it
     * to 1 before starting the task.
     */
    private int flagFileDownLoad=0;

    private TextView tvInstr;

    /**
     * Request code given to the document picker; onActivityResult handles only results that carry
     * it.
     */
    private final int REQUEST_CODE_OPEN = 1;


    /*========   For Checking the Permission   =========*/
    private final String[] permissions = new String[] {
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Runs once per launch: builds the views, restores flags and ids from SharedPreferences, then
     * attaches click handlers that run later on the main thread.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prakalp7_3);

        init();
        // Grey text until a valid file is chosen; onActivityResult switches it to the normal text
        // colour when a pick is accepted.
        etSelectFileName.setTextColor(getResources().getColor(R.color.divider));
        //Instruction
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Devices before API 24 only have the single-argument fromHtml; the else branch passes
            // FROM_HTML_MODE_LEGACY, which keeps the same conversion on newer ones.
            tvInstr.setText(Html.fromHtml(getString(R.string.msgM8_2Instr)));
        }
        else {
            tvInstr.setText(Html.fromHtml(getString(R.string.msgM8_2Instr), Html.FROM_HTML_MODE_LEGACY));
        }
        //shard pref
        SharedPreferences spi = getApplicationContext().getSharedPreferences("PREVIEWHIDESHOW", Context.MODE_PRIVATE);
        // Defaults to false, so the preview row keeps its layout visibility unless the flag was
        // stored; this class reads the flag but never writes it.
        boolean Statusss = spi.getBoolean("PREVHIDESHOW", false);
        if (Statusss==true) {
            llPrewiewFilee.setVisibility(View.VISIBLE);
        }

        //Check the Permission
        checkPermissions();
        // Folders are created only when every listed permission is already granted. Otherwise
        // checkPermissions has just issued a request and returned false, and folder creation is
        // skipped for this launch.
        if(checkPermissions())
        {
            createFolderr();
        }

        SharedPreferences spfire = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, so the module event fires on the first visit; the flag is then written
        // false just below, so later visits skip the event.
        boolean aBoolean = spfire.getBoolean("TRACK7_3", true);
        if(aBoolean)
        {
            new FireBaseCustomEvents().generateModuleSourceEvent(Prakalp7_3.this);
        }

        //Firbase Flaging
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("TRACK7_3",false);
        editor.apply();

        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        // Empty string when nothing was stored; the value is still sent as the sub-module part of
        // an upload.
        submodiId =   sp.getString("UUID","");


        // Reads the JSON list of finished sub-sources for module 7, and apiFilter becomes true
        // when it already contains module 7.3. A missing or malformed value throws inside the try,
        // and apiFilter keeps its default of false.
        try {
            Gson gson = new Gson();
            String json = getSharedPreferences("module 7", Context.MODE_PRIVATE).getString("SubSource", "");
            List<String> outputStatus = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            apiFilter = outputStatus.contains("module 7.3");
        }catch (Exception ignored){}

        //Select the file using Browser to select
        llSelectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                // Older Word, PDF and newer Word types. The picker may still return other files,
                // so onActivityResult checks the name ending again.
                String[] mimeTypes =
                        {"application/msword","application/pdf","application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

                startActivityForResult(intent,REQUEST_CODE_OPEN);
            }
        });

        //Upload the file
        btnUploadFile.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // Blank text means no file has passed the checks yet, or the last one was already
                // uploaded and cleared, so the user is asked to select a file instead.
                if(!etSelectFileName.getText().toString().trim().equals(""))
                {
                    displayInstructionPopup();
                }else {
                    AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                        getString(R.string.msgFirstSelectFile));
                }
            }
        });

        //Preview
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before the call, so an offline tap shows a dialog
                // instead of starting a request.
                if(isConnected())
                {
                    getPreview();
                }else
                {
                    AlertDialogManager.showDialog(Prakalp7_3.this,getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });


        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No connectivity check here; a failed request ends in the error toast from
                // onFailure.
                getPreviewDownload();
            }
        });
        //downLoadFile
        btnDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before execute so doInBackground, which reads the field on the worker
                // thread, writes to outputFile2.
                flagFileDownLoad = 1;
                // The second argument is the file name saved under the external-storage root.
                new DownloadFileDocument().execute(docUrl,"Progress Card.doc");
            }
        });
    }

    /**
     * Shows a non-cancelable confirmation dialog whose Continue button stays disabled until the
     * checkbox is ticked, then queues the upload chosen by apiFilter.
     */
    private void displayInstructionPopup() {
        final View customLayout = View.inflate(this,R.layout.forum_popup_layout, null);

        final AlertDialog alert = new AlertDialog.Builder(Prakalp7_3.this).create();

        alert.setView(customLayout);
        // Back presses and outside taps cannot close it; only Cancel or a started upload dismisses
        // it.
        alert.setCancelable(false);
        TextView tvMsg = customLayout.findViewById(R.id.tvMsg);
        TextView tvCnfirm = customLayout.findViewById(R.id.tvAnsTitle);
        tvCnfirm.setText(getString(R.string.msgCnfirm));

        final Button btnContinue = customLayout.findViewById(R.id.btnContinue);
        // Disabled at first; the checkbox listener below is the only code that enables it.
        btnContinue.setEnabled(false);
        Button btnCancel = customLayout.findViewById(R.id.btnCancele);

        final CheckBox chkConfirm = customLayout.findViewById(R.id.chkConfirm);
        tvMsg.setText(getString(R.string.msgM7_3mPostPopup2));

        // Copies the checkbox state onto Continue, so unticking the box disables the button again.
        chkConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if(chkConfirm.isChecked())
                {
                    btnContinue.setEnabled(true);
                }else
                {
                    btnContinue.setEnabled(false);
                }
            }
        });
        btnCancel.setVisibility(View.VISIBLE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline the dialog stays open, so the user can retry after reconnecting
                // without ticking the box again.
                if(isConnected())
                {
                    // False uses uploadAssignment and true uses uploadAssignmentNewAPI. The dialog
                    // is dismissed as soon as the request is queued; the reply arrives later on
                    // the callback.
                    if(!apiFilter){
                        uploadAssignment(submodiId);
                        alert.dismiss();
                    } else {
                        uploadAssignmentNewAPI(submodiId);
                        alert.dismiss();
                    }
                } else {

                    AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.intr_connection),
                                                            getString(R.string.intr_dissconnect));
                }

            }
        });

        // Set before show() so the animation applies when the window first appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();

    }

    /**
     * Installs the toolbar as the action bar with the title hidden and the up arrow shown;
     * onOptionsItemSelected handles that arrow.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false); //Set the diable title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Looks up every view the handlers use; the file-name field is an EditText even though its id
     * is tvFileName.
     */
    @Override
    public void initViews() {

        btnUploadFile  = findViewById(R.id.btnUploadFile);
        tvPreview  = findViewById(R.id.tvPreview);
        tvDownLoad  = findViewById(R.id.tvDownLoad);
        btnDoc  = findViewById(R.id.btnDoc);
        llSelectFile = findViewById(R.id.llSelectFile);
        llPrewiewFilee = findViewById(R.id.llPrewiewFilee);
        etSelectFileName = findViewById(R.id.tvFileName);
        tvInstr = findViewById(R.id.tvInstr);

    }

    /**
     * Keeps the soft keyboard hidden on entry and creates the session whose token every request
     * sends.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //Object of AlertDialogManager
        new AlertDialogManager();

        //object of ActivityLayoutAnimation utilities class
        new ActivityLayoutAnimation(this);
        session = new SessionManager(this);
    }

    /**
     * Order matters: views must exist before onCreate styles them, and initOther creates session
     * before any click handler can start a request.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Wraps the base context before the activity is attached, so resources loaded later, including
     * every getString here, resolve through the context LocaleHelper returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Returns false in every case.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /*  For Permission method  */
    private boolean checkPermissions() {
        // Collects each listed permission not yet granted. If any remain, it asks for all of them
        // in one request with code 100 and returns false, so the caller must not assume access
        // yet. It returns true only when nothing is missing.
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions) {
            result = ContextCompat.checkSelfPermission(this,p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),100);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100 && grantResults.length>0) {
            int result = grantResults[0];
        }
    }

    /*
        ========  On Activity Result is Used for the Select the File ==========
    */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resolves the picked item to a local path and rejects files over 1024 KB or without a
        // pdf, doc or docx ending. Every rejection or error puts the previous path back, so
        // strFilepath holds the last accepted file; a cancelled pick leaves it untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_OPEN)
        {
            File selectedfile;
            String extension;
            // Saved first so that each failure branch below can restore it.
            String prevPath = strFilepath;
            try
            {
                ClipData clipData = data.getClipData();
                Uri currFileURI = data.getData();
                // With several items in ClipData, each pass overwrites strFilepath, so the last
                // item's path is the one kept.
                if (clipData != null)
                {
                    strFilepath = null;
                    for(int i=0;i<clipData.getItemCount();i++)
                    {
                        ClipData.Item currentItem = clipData.getItemAt(i);
                        Uri fileuri = currentItem.getUri();
                        strFilepath = FilePath.getPath(this,fileuri);
                    }
                } else //Handle Single File
                {
                    strFilepath = null;
                    // FilePath.getPath turns the content Uri into a file-system path; if it yields
                    // null, new File below throws and the catch restores the previous path.
                    strFilepath = FilePath.getPath(this,currFileURI);
                }
                selectedfile = new File(strFilepath);
                long selectedfileSize = selectedfile.length();
                // Size in whole KB by integer division: 1,049,599 bytes gives 1024 and is
                // accepted, while 1,049,600 bytes gives 1025 and is rejected. A file that does not
                // exist has length 0 and passes this check.
                String ConvertedFileSize = String.valueOf(selectedfileSize/1024);
                int OverallFileSize = Integer.parseInt(ConvertedFileSize);

                if(OverallFileSize>1024)
                {
                    strFilepath = prevPath;
                    AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                            getString(R.string.msgM7_3mFileSize));
                } else
                {
                    String tempString = selectedfile.getName();
                    // Last three characters of the name: notes.docx gives ocx and notes.pdf gives
                    // pdf. The comparison is case-sensitive, so NOTES.PDF is rejected, and a name
                    // shorter than three characters makes substring throw, which the catch treats
                    // as a rejection.
                    extension = tempString.substring(tempString.length()-3);

                    Log.e("extenction","\t"+extension);

                    if (extension.equals("pdf") || extension.equals("doc") || extension.equals("ocx"))
                    {
                        // Only an accepted pick puts text in the file-name field, and that text is
                        // what later lets the upload button proceed.
                        etSelectFileName.setText(selectedfile.getName());
                        etSelectFileName.setTextColor(getResources().getColor(R.color.secondary_text));
                    }
                    else
                    {
                        strFilepath = prevPath;
                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                getString(R.string.msgM7_3mPostPopup1));
                    }
                }
            } catch (Exception ignored)
            {
                // Any failure keeps the earlier selection and shows no message.
                strFilepath = prevPath;
            }
        }
    }
    /**
     * Sends the selected file through uploadAssign. When the server replies module7 finish, it
     * records module 7 as finished in several preference files and switches apiFilter to true.
     * Server error messages map to dialogs, re-login or logs, and a transport failure only closes
     * the progress bar.
     */
    private void uploadAssignment(String submuleId)
    {
        try {
            MdSevenBody mdSevenBody = new MdSevenBody();
            mdSevenBody.setSubmoduleid(submuleId);
            MResult mResult = new MResult();
            mResult.setBody(mdSevenBody);

            // The session token is the first argument of the call; the second is the fixed source
            // string APP.
            String tocken = session.getUserDetails();

            // Built from the current strFilepath; a null path throws here and the outer catch
            // shows the error toast.
            File fileupload = new File(strFilepath);

            RequestBody filePart = RequestBody.create(MediaType.parse("**/"), fileupload);
            // The file goes in a form part named file, under its own name; the name and the
            // sub-module id follow as two plain-text parts.
            MultipartBody.Part document = MultipartBody.Part.createFormData("file", fileupload.getName(), filePart);
            RequestBody filDesc = RequestBody.create(MediaType.parse("text/plain"), fileupload.getName());
            RequestBody subMd = RequestBody.create(MediaType.parse("text/plain"), submuleId);

            // Shown before enqueue and dismissed first in each callback, so it closes whatever the
            // outcome of the request.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(Prakalp7_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module7API service = RetroFitClient.getClient().create(Module7API.class);
            service.uploadAssign(tocken,"APP", document, filDesc, subMd)
                    .enqueue(new Callback<MFileUpload>()
                    {
                        @Override
                        public void onResponse(@NonNull Call<MFileUpload> call, @NonNull Response<MFileUpload> responces)
                        {
                            loadingProgressBar.dismissProgressBar();
                            // Only the exact message module7 finish triggers the completion steps.
                            // A successful reply with any other message changes nothing, and a
                            // null body throws into the catch below.
                            if (responces.isSuccessful())
                            {
                                try {
                                    if (responces.body().getMessage().equals("module7 finish")) {
                                        //Set the Visibility
                                        llPrewiewFilee.setVisibility(View.VISIBLE);
                                        etSelectFileName.setText("");
                                        //set Shared Pref
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("APIFILTER", Context.MODE_PRIVATE).edit();
                                        editor.putBoolean("FILTERVALUE", true);
                                        editor.apply();

                                        //level status value
                                        SharedPreferences.Editor ediltwo = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
                                        ediltwo.putBoolean("LEVELTWO", true);
                                        ediltwo.putString("CURRENTLEVELL", "2");
                                        ediltwo.apply();
                                        // advance status value
                                        SharedPreferences spfilter = getApplicationContext().getSharedPreferences("APIFILTER", Context.MODE_PRIVATE);
                                        apiFilter = spfilter.getBoolean("FILTERVALUE", false);

                                        // Builds the text as a quoted assignment title followed by
                                        // the success text; the quotes and spaces are added
                                        // literally.
                                        String msgFinish =   " ' ".concat(getString(R.string.msgM8_2AssignmentTwo))
                                                                                        .concat(" ' ").concat(getString(R.string.msg1TO5_1Success));
                                        String msgCpdFinish = getString(R.string.msgCPDFinish);

                                        AlertDialogManager.moduleFinishDialog(Prakalp7_3.this, msgFinish, msgCpdFinish,
                                                getString(R.string.gotodashboard), Dashboard.class,false);
                                        // Marks module 7.3 as complete within module 7 through the
                                        // shared helper before the ID list is updated.
                                        SharedPrefSingleton.setCompleteSubModuleList(Prakalp7_3.this,
                                                "module 7.3","module 7");

                                        // The IDLIST value is JSON holding an integer list. If the
                                        // key is empty or absent, fromJson gives null and a new
                                        // list is started.
                                        SharedPrefSingleton.getCompleteModuleList(Prakalp7_3.this,"module 7.3");
                                        String json = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).getString("IDLIST", "");
                                        ArrayList<Integer> moduleIDList;
                                        moduleIDList = new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>(){}.getType());
                                        if (moduleIDList == null) moduleIDList = new ArrayList<>();
                                        // Appends 7 on each finished upload; the list is not
                                        // searched first, so repeating this step adds another 7.
                                        moduleIDList.add(7);

                                        // The list is written back as JSON under the same key, so
                                        // the next read sees the appended id.
                                        String json2 = new Gson().toJson(moduleIDList);
                                        SharedPreferences.Editor editors = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                        editors.putString("IDLIST", json2);
                                        editors.apply();

                                        AlertDialogManager.moduleFinishDialog(Prakalp7_3.this, msgFinish, msgCpdFinish,
                                                getString(R.string.gotodashboard), Dashboard.class,false);
                                    }
                                }catch (Exception e)
                                {
                                    AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                    getString(R.string.msg_tryagain));
                                }

                            }else if (responces != null && !responces.isSuccessful() && responces.errorBody() != null)
                            {
                                // For an unsuccessful reply with an error body, the body is parsed
                                // as MBaseLine2 through the client's own converter, and its
                                // message picks the reaction. Messages not listed below do
                                // nothing, and an unsuccessful reply without an error body also
                                // shows nothing.
                                Converter<ResponseBody, MBaseLine2> converter =
                                        RetroFitClient.getClient().responseBodyConverter(MBaseLine2 .class, new Annotation[0]);
                                try
                                {
                                    MBaseLine2 errorResponse = converter.convert(responces.errorBody());
                                    String error_body = errorResponse.getMessage();

                                    switch(error_body)
                                    {
                                        // Both token messages send the user to log in again; the
                                        // key and event messages are only logged.
                                        case "token not found":
                                            AlertDialogManager.sessionExpireRelogin(Prakalp7_3.this,getString(R.string.msgTokenNotFound));
                                            break;
                                        case "json Key Error":
                                            Log.e("NEGATIVE_RESPONSE", "json key error");
                                            break;
                                        case "token not matches please re-login":
                                            AlertDialogManager.sessionExpireRelogin(Prakalp7_3.this,getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                            break;
                                        case "required event key":
                                            Log.e("NEGATIVE_RESPONSE", "required event key");
                                            break;
                                        case "invalid event":
                                            Log.e("NEGATIVE_RESPONSE", "invalid event");
                                            break;
                                        case "required submoduleid key":
                                            Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                            break;
                                        case "required currentsubmoduleid key":
                                            Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key" );
                                            break;
                                        case "access denied":
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                    getString(R.string.msgAccessDenied));
                                            break;
                                        case "required currentsubmoduleid field":
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                    getString(R.string.msgRequiredCurrentsubmoduleidField));
                                            break;
                                        case "not null submoduleid field":
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                    getString(R.string.msgNotNullSubmoduleidField));
                                            break;
                                        case "wrong submodule id":
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                    getString(R.string.msgWrongSubmoduleId));
                                            break;
                                        case "complete previous module first":
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                    getString(R.string.msgCompletePreviousModuleFirst));
                                            break;
                                        case "invalid uuid":
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                    getString(R.string.msgInvalidUuid));
                                            break;
                                    }
                                }catch (IOException e){
                                    // Reached when the error body cannot be read or converted.
                                    AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                    getString(R.string.msg_tryagain));
                                }
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call<MFileUpload> call, Throwable t)
                        {
                            // A transport failure, such as no network or a timeout, only closes
                            // the progress bar here, with no message to the user.
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        } catch (Exception ignored){
            // Catches failures while building or queueing the request, for example a null path.
            Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Same multipart request as uploadAssignment, but through uploadAssignNew; it is used once
     * apiFilter is true. Success is the message submited successfully and only resets the file
     * field and shows a success dialog. No progress flags are written, and a transport failure
     * shows an error toast.
     */
    private void uploadAssignmentNewAPI(String submuleId)
    {
        try {
            MdSevenBody mdSevenBody = new MdSevenBody();
            mdSevenBody.setSubmoduleid(submuleId);
            MResult mResult = new MResult();
            mResult.setBody(mdSevenBody);

            String tocken = session.getUserDetails();

            File fileupload = new File(strFilepath);

            RequestBody filePart = RequestBody.create(MediaType.parse("**/"), fileupload);
            MultipartBody.Part document = MultipartBody.Part.createFormData("file", fileupload.getName(), filePart);
            RequestBody filDesc = RequestBody.create(MediaType.parse("text/plain"), fileupload.getName());
            RequestBody subMd = RequestBody.create(MediaType.parse("text/plain"), submuleId);

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(Prakalp7_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module7API service = RetroFitClient.getClient().create(Module7API.class);
            service.uploadAssignNew(tocken,"APP", document, filDesc, subMd)
                    .enqueue(new Callback<MFileUpload>()
                    {
                        @Override
                        public void onResponse(@NonNull Call<MFileUpload> call, @NonNull Response<MFileUpload> responces)
                        {
                            loadingProgressBar.dismissProgressBar();
                            if (responces.isSuccessful())
                            {
                                try {
                                    // Exact, case-sensitive match on the server text; any other
                                    // message on a successful reply leaves the screen unchanged.
                                    if (responces.body().getMessage().equals("submited successfully")) {
                                        //Set the Visibility
                                        llPrewiewFilee.setVisibility(View.VISIBLE);
                                        etSelectFileName.setText("");

                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgSuccessFileUpload));
                                    }
                                }catch (Exception e)
                                {
                                    AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }

                            }else if (responces != null && !responces.isSuccessful() && responces.errorBody() != null)
                            {
                                Converter<ResponseBody, MBaseLine2> converter =
                                        RetroFitClient.getClient().responseBodyConverter(MBaseLine2 .class, new Annotation[0]);
                                try
                                {
                                    MBaseLine2 errorResponse = converter.convert(responces.errorBody());
                                    String error_body = errorResponse.getMessage();

                                    // This endpoint has its own message set, worded differently
                                    // from the first upload call.
                                    switch(error_body)
                                    {
                                        // A json key error here sends the user to log in again,
                                        // while the first upload call only logs its key error.
                                        case "json key error":
                                            AlertDialogManager.sessionExpireRelogin(Prakalp7_3.this,getString(R.string.msgJsonKeyError));
                                            break;
                                        case "token not match":
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgTokenNotMatch));
                                            break;
                                        case "unknown source":
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                            break;
                                        // Shows the raw server text, not a string resource.
                                        case "select file":
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                    "select file");
                                            break;
                                        // Besides the dialog, limit exceed stores MDSEVENStatus 1
                                        // in MDSEVENFLAG, a value this class only writes.
                                        case "limit exceed":{
                                            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgLimitExeed));
                                            SharedPreferences.Editor spA = getSharedPreferences("MDSEVENFLAG",Context.MODE_PRIVATE).edit();
                                            spA.putInt("MDSEVENStatus",1);
                                            spA.apply();
                                            break;
                                        }
                                    }
                                }catch (IOException e){
                                    AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call<MFileUpload> call, Throwable t)
                        {
                            Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        } catch (Exception ignored){
            Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /*  ================= File Preview open the PDF file View ============= */
    private void getPreview()
    {
        // Asks the server for the address of the uploaded file, stores it in PREVIEWFILEPATH,
        // reads it back and opens it by its last three characters. A pdf ending starts
        // PrakalpPreview, doc or ocx goes to openDocument, and anything else does nothing.
        String tocken = session.getUserDetails();

        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(Prakalp7_3.this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

        Module7API service = RetroFitClient.getClient().create(Module7API.class);
        service.getPreviewFile(tocken,"APP")
                .enqueue(new Callback<FilePrevData>()
                {
                    @Override
                    public void onResponse(@NonNull Call<FilePrevData> call, @NonNull Response<FilePrevData> responces)
                    {
                        loadingProgressBar.dismissProgressBar();
                        if (responces.isSuccessful())
                        {
                            try {

                                // Only the message ok is handled; a null body or null data throws
                                // into the catch and shows the retry dialog.
                                if (responces.body().getMessage().equals("ok"))
                                {
                                    String filePath =  responces.body().getData().getFile();

                                    //sp to store the file path of the 7.3 Module
                                    SharedPreferences.Editor editorss = getSharedPreferences("PREVIEWFILEPATH", Context.MODE_PRIVATE).edit();
                                    editorss.putString("PREVFILEPATH", filePath);
                                    editorss.apply();
                                    //Get the Path
                                    SharedPreferences sPrefPath = getApplicationContext().getSharedPreferences("PREVIEWFILEPATH", Context.MODE_PRIVATE);
                                    // Read back from the key just written; apply() has already
                                    // updated the in-memory copy, so the new value is returned.
                                    String path = sPrefPath.getString("PREVFILEPATH", "");

                                    // The length check keeps the substring below in range: a.pdf,
                                    // five characters long, gives pdf, while a value of three
                                    // characters or fewer is skipped.
                                    if(!path.equals(null)&& !path.equals("")&&path.length()>3)
                                    {
                                        String extenction = path.substring(path.length()-3);

                                        if(extenction.equals("pdf"))
                                        {
                                            // This Intent carries no extras; the address is left
                                            // only under PREVFILEPATH.
                                            startActivity(new Intent(Prakalp7_3.this, PrakalpPreview.class));
                                        }else if(extenction.equals("doc")||extenction.equals("ocx"))
                                        {
                                            openDocument(path);
                                        }
                                    }
                                }
                            }catch (Exception e)
                            {
                                AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }

                        }else if (responces != null && !responces.isSuccessful() && responces.errorBody() != null)
                        {
                            Converter<ResponseBody, MBaseLine2> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MBaseLine2 .class, new Annotation[0]);
                            try
                            {
                                MBaseLine2 errorResponse = converter.convert(responces.errorBody());
                                String error_body = errorResponse.getMessage();

                                // Same message table as the upload call, plus should be 10
                                // statement as the last case, so control simply leaves the switch
                                // after it.
                                switch(error_body)
                                {
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(Prakalp7_3.this,getString(R.string.msgTokenNotFound));
                                        break;
                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(Prakalp7_3.this,getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key" );
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                        break;
                                    case "required currentsubmoduleid field":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgWrongSubmoduleId));
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                    case "should be 10 statement":{
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgShouldBe10Statement));
                                    }

                                }
                            }catch (IOException e){
                                AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<FilePrevData> call, Throwable t)
                    {
                        // Here a transport failure shows an error toast as well as closing the
                        // progress bar.
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        loadingProgressBar.dismissProgressBar();
                    }
                });
    }


    /*  ================= File Download For Preview File ============= */
    private void getPreviewDownload()
    {
        // Makes the same address request as getPreview but saves the file instead of opening it.
        // The local name is chosen from the ending and stored under FILENAME/PATHH before
        // downloadFile2 starts the task that reads it.
        String tocken = session.getUserDetails();

        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(Prakalp7_3.this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

        Module7API service = RetroFitClient.getClient().create(Module7API.class);
        service.getPreviewFile(tocken,"APP")
                .enqueue(new Callback<FilePrevData>()
                {
                    @Override
                    public void onResponse(@NonNull Call<FilePrevData> call, @NonNull Response<FilePrevData> responces)
                    {
                        loadingProgressBar.dismissProgressBar();
                        if (responces.isSuccessful())
                        {
                            try {

                                if (responces.body().getMessage().equals("ok"))
                                {
                                    String filePath =  responces.body().getData().getFile();

                                    //sp to store the file path of the 7.3 Module
                                    SharedPreferences.Editor editorss = getSharedPreferences("PREVIEWFILEPATH", Context.MODE_PRIVATE).edit();
                                    editorss.putString("PREVFILEPATH", filePath);
                                    editorss.apply();
                                    //Get the Path
                                    SharedPreferences sPrefPath = getApplicationContext().getSharedPreferences("PREVIEWFILEPATH", Context.MODE_PRIVATE);
                                    String path = sPrefPath.getString("PREVFILEPATH", "");

                                    if(!path.equals(null)&& !path.equals("")&&path.length()>3)
                                    {
                                        String extenction = path.substring(path.length()-3);

                                        // A pdf ending saves as Prakalp File.pdf; both doc and
                                        // docx endings, the latter seen as ocx, save under the
                                        // .doc name.
                                        if(extenction.equals("pdf"))
                                        {
                                            // Written before downloadFile2 because both
                                            // downloadFile2 and DownloadPreviewFile read the name
                                            // from this key rather than from the argument.
                                            SharedPreferences.Editor editornam = getSharedPreferences("FILENAME", Context.MODE_PRIVATE).edit();
                                            editornam.putString("PATHH", "Prakalp File.pdf");
                                            editornam.apply();
                                            downloadFile2(path,"Prakalp File.pdf");
                                        }else if(extenction.equals("doc")||extenction.equals("ocx"))
                                        {
                                            SharedPreferences.Editor editornam = getSharedPreferences("FILENAME", Context.MODE_PRIVATE).edit();
                                            editornam.putString("PATHH", "Prakalp File.doc");
                                            editornam.apply();
                                            downloadFile2(path,"Prakalp File.doc");
                                        }
                                    }
                                }
                            }catch (Exception e)
                            {
                                AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                                getString(R.string.msg_tryagain));
                            }

                        }else if (responces != null && !responces.isSuccessful() && responces.errorBody() != null)
                        {
                            Converter<ResponseBody, MBaseLine2> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MBaseLine2 .class, new Annotation[0]);
                            try
                            {
                                MBaseLine2 errorResponse = converter.convert(responces.errorBody());
                                String error_body = errorResponse.getMessage();

                                switch(error_body)
                                {
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(Prakalp7_3.this,
                                                getString(R.string.msgTokenNotFound));
                                        break;
                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(Prakalp7_3.this,
                                                getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key" );
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                        break;
                                    case "required currentsubmoduleid field":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgWrongSubmoduleId));
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                    case "should be 10 statement":{
                                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                getString(R.string.msgShouldBe10Statement));
                                    }

                                }
                            }catch (IOException e){
                                AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<FilePrevData> call, Throwable t)
                    {
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        loadingProgressBar.dismissProgressBar();
                    }
                });
    }


    /**
     * The up arrow enabled in initToolbar goes through AlertDialogManager.backPressed and is
     * consumed; other items fall to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the two folders under the external-storage root when they are absent; mkdirs also
     * creates any missing parent folders.
     */
    private void createFolderr()
    {
        File folder = new File(Environment.getExternalStorageDirectory() + "/.MAACPD");
        if (!folder.exists())
        {
            folder.mkdirs();
        }
        // Checked separately so that a run in which only the parent exists still creates the
        // Documents folder.
        File folder1 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Documents");
        if (!folder1.exists())
        {
            folder1.mkdirs();
        }
    }

    /**
     * Opens the given address through a Uri with the MIME type taken from its extension.
     */
    private void openDocument(String path)
    {
        // ACTION_VIEW wrapped in a chooser lets the user pick a viewing app each time instead of a
        // stored default.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(path);
        // Extension taken from the address: one ending in report.pdf gives pdf, and MimeTypeMap
        // then maps it to a type if the platform knows it.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // With no extension or an unknown one, the generic type text is used and no warning is
        // shown; a known type also brings up the preview warning dialog before the chooser.
        if ( extension.equalsIgnoreCase("") || mimeType == null ) {
            intent.setDataAndType(uri, "text");
        } else {
            // get the MIME type of the file
            // set the data and Type and invoke the applicable Intent
            intent.setDataAndType(uri, mimeType);
            AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dialog_title),
                                                                        getString(R.string.msgPreviewFileWarn));
        }
        startActivity(Intent.createChooser(intent, "Choose an Application:"));
    }

    /**
     * Starts DownloadPreviewFile with the address and the name stored under PATHH, which
     * getPreviewDownload has just written.
     */
    private void downloadFile2(String url,String fileName)
    {
        SharedPreferences sPrefPath = getApplicationContext().getSharedPreferences("FILENAME", Context.MODE_PRIVATE);
        String resumeName = sPrefPath.getString("PATHH", "");
        new DownloadPreviewFile().execute(url,resumeName);
    }

    /**
     * Saves a server file to the external-storage root on a worker thread; onPreExecute and
     * onPostExecute run on the main thread and manage the shared progress bar.
     */
    class DownloadPreviewFile extends AsyncTask<String, Void, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            //Showing the ProgressDialog
            dialogs = new LoadingProgressBar(Prakalp7_3.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
        }
        @Override
        protected Boolean doInBackground(String... strings)
        {
            // Only the first argument is read here; the target name comes from FILENAME/PATHH.
            String fileUrl = strings[0];

            File apkStorage = null;
            File outputFilePDF = null;


            apkStorage = new File(Environment.getExternalStorageDirectory() + "/");
            if (!apkStorage.exists())
            {
                apkStorage.mkdirs();
            }
            apkStorage = new File(Environment.getExternalStorageDirectory()+"/");
            if (!apkStorage.exists())
            {
                apkStorage.mkdirs();
            }
            //============= Get the name

            SharedPreferences sPate = getApplicationContext().getSharedPreferences("FILENAME", Context.MODE_PRIVATE);
            String pathN= sPate.getString("PATHH", "");
            outputFilePDF = new File(apkStorage, pathN);
            try {
                // Creates an empty file if none exists and leaves an existing one in place for
                // FileDownloader; a failure here is only printed, and the download is still
                // attempted.
                outputFilePDF.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileDownloader's boolean result becomes the result passed to onPostExecute.
            return FileDownloader.downloadFile(fileUrl, outputFilePDF);
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            // The completion dialog appears only when the download succeeded.
            try
            {
                // dialogs is the shared field, so whichever task set it last has its bar dismissed
                // here.
                if (dialogs != null)
                {
                    dialogs.dismissProgressBar();
                }
                try {
                    // True shows the saved-file dialog and false shows an error toast; the outer
                    // catch still dismisses the bar if anything above throws.
                    if (result) {
                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dashTitle),
                                                                    getString(R.string.msgM4_9mMsg));
                    } else {
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }catch (Exception e)
                {  e.printStackTrace(); }

            }catch (Exception e)
            {
                if (dialogs != null)
                {
                    dialogs.dismissProgressBar();
                }
            }
        }
    }

    /**
     * Saves the template document to the external-storage root under the name given as the second
     * argument, with the same progress-bar handling as DownloadPreviewFile.
     */
    class DownloadFileDocument extends AsyncTask<String, Void, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            //Showing the ProgressDialog
            dialogs = new LoadingProgressBar(Prakalp7_3.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
        }
        @Override
        protected Boolean doInBackground(String... strings)
        {
            String fileUrl = strings[0];
            // The template button passes Progress Card.doc as this name.
            String fileName = strings[1];
            File apkStorage = null;
            File outputFile = null;
            File apkStorage2 = null;
            File outputFile2 = null;

            apkStorage = new File(Environment.getExternalStorageDirectory() + "/");
            if (!apkStorage.exists())
            {
                apkStorage.mkdirs();
            }
            // apkStorage2 is the same root folder as apkStorage, so outputFile and outputFile2
            // name the same file.
            apkStorage2 = new File(Environment.getExternalStorageDirectory() + "/");
            if (!apkStorage2.exists())
            {
                apkStorage2.mkdirs();
            }
            outputFile = new File(apkStorage, fileName);
            outputFile2 = new File(apkStorage2, fileName);
            try {
                outputFile.createNewFile();
                outputFile2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When flagFileDownLoad is 0 the download writes outputFile, and any other value
            // writes outputFile2; the template button sets 1 before the task starts.
            if(flagFileDownLoad==0) {
                return FileDownloader.downloadFile(fileUrl, outputFile);
            } else {
                return FileDownloader.downloadFile(fileUrl, outputFile2);
            }
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            try
            {
                if (dialogs != null)
                {
                    dialogs.dismissProgressBar();
                }
                try {
                    if (result) {
                        AlertDialogManager.showDialog(Prakalp7_3.this, getString(R.string.dashTitle),
                                                                    getString(R.string.msgM4_9mMsg));
                    } else {
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }catch (Exception e)
                {  e.printStackTrace(); }

            }catch (Exception e)
            {
                if (dialogs != null)
                {
                    dialogs.dismissProgressBar();
                }
            }
        }
    }
}
