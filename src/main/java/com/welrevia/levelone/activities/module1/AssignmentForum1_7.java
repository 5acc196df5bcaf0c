/*
 * Runs the forum-post step of submodule 1.7. On creation it reads the stored next-UUID and, if the
 * device is online, shows a popup whose Continue button stays disabled until a checkbox is ticked.
 * On submit, the trimmed text is checked for emptiness, then sent by one of two Retrofit calls,
 * chosen by the REGISTRATION flag SUB_MODULE1_7: submitPost sends the stored submodule id, and
 * submitPostMS sends a fixed key. Each call shows a loader that both callbacks dismiss. Only the
 * exact success message writes progress flags to shared preferences and moves on; error bodies are
 * parsed into the same model and mapped by message text to dialogs, re-login prompts or log lines.
 * The click handler sets strPost, which both submit methods read, so it must be filled before
 * either runs.
 */
package com.welrevia.levelone.activities.module1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements the initializer callbacks that init() runs in a fixed order, and the connectivity
 * callback that reacts only to disconnection.
 */
public class AssignmentForum1_7 extends AppCompatActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {


    private EditText etPost;
    private Button btnSubmitPost;
    private SessionManager session;
    /**
     * strTestPost holds the raw EditText text and strPost its trimmed copy, which both submit
     * methods put into the request. subMobId starts empty and is replaced once in onCreate.
     */
    private String strPost, strTestPost,subMobId="";
    /**
     * Filled only by a successful submitPost response; its next UUID is then written back to the
     * NEXTUUID preferences.
     */
    private MBaseLine2Data mBaseLine2Data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because initViews looks up etPost and
        // btnSubmitPost in it; without them, setting the click listener below would throw a
        // NullPointerException.
        setContentView(R.layout.activity_assignment_forum1_7);
        // initialize objects
        init();
        // subMobId is read only here, once, whether or not the device is online at creation.
        SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        // If no UUID has been stored yet, subMobId stays an empty string, and that is exactly what
        // submitPost sends as the submodule id.
        subMobId = sharedPreferences2.getString("UUID","");
        // Connectivity is tested once at creation. When offline, only the disconnection dialog
        // appears.
        if (ConnectivityReceiver.isConnected(this)){
            displayInstructionPopup();
        }else
            AlertDialogManager.showDialog(this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));

        // Connectivity is checked again on every tap, so a device that went offline after creation
        // gets the disconnection dialog instead of a request.
        btnSubmitPost.setOnClickListener(new View.OnClickListener() {  // onClickListener for button
            @Override
            public void onClick(View view) {
                if (ConnectivityReceiver.isConnected(AssignmentForum1_7.this)) {
                    strTestPost = etPost.getText().toString();
                    // Trimming means input such as "  hello  " is sent as "hello", while input
                    // made only of spaces becomes "" and takes the required-field branch.
                    strPost = strTestPost.trim();  // string1 trimming and assigning to string2
                    if (strPost.equals("")) {
                        try {
                            AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dashTitle), getString(R.string.msgRequirdd)); // showing alert if no post is entered
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else{
                    // SUB_MODULE1_7 defaults to false, so submitPost is used unless the flag was
                    // set to true elsewhere; submitPostMS resets it to false after its own
                    // success.
                    SharedPreferences preferences = getSharedPreferences("REGISTRATION", MODE_PRIVATE);

                        if (preferences.getBoolean("SUB_MODULE1_7",false)){
                            submitPostMS();
                        }
                        else{
                            submitPost(subMobId);
                        }



                    }

                }else
                    AlertDialogManager.showDialog(AssignmentForum1_7.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));

            }
        });
    }


    @Override
    public void initToolbar(){

        // The toolbar must be set as the support action bar before getSupportActionBar() is used
        // on the next lines.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav); // loading logo
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow this enables is handled in onOptionsItemSelected, not by the system back
        // key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
    @Override
    public void initViews(){

        etPost = findViewById(R.id.etPost);
        btnSubmitPost = findViewById(R.id.btnSubmitPost);
    }
    @Override
    public void initOther(){
        // hiding keyboard by default
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
        // Both submit methods read the request token from session, so initOther must have run
        // before any submit.
        session = new SessionManager(this);

    }
    // initialising objects for class
    @Override
    public  void init(){

        // Views are looked up after the toolbar and before initOther; onCreate relies on all three
        // having run before it attaches the click listener.
        initToolbar();
        initViews();
        initOther();

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleHelper returns before the activity loads
        // any resources, so every getString here resolves against that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // A reconnection does nothing here. Any exception while showing the dialog is ignored so
        // the callback cannot crash the activity.
        if (!isConnected){
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }catch (Exception e){
                // ignore
            }
        }
    }
    /**
     * Alert dialog for successful message
     */
    private void showDialogg(Context context, String title, String message) {
        // The dialog cannot be cancelled, so its OK button is the only way out. OK opens
        // AssignmentForum1_7_2 and finishes this screen, so back navigation does not return to the
        // submitted form.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent1 = new Intent(AssignmentForum1_7.this, AssignmentForum1_7_2.class);
                startActivity(intent1);
                finish();

            }
        });

        alertDialog.show();
    }
    /**
     * method to submit post of submodule 1.7 after assignment
     */
    private void submitPost(String submoduleid) {

        // This try covers building and enqueuing the request; an exception there shows the
        // try-again toast instead of a dialog.
        try {
        MBody body = new MBody();
        // The submodule id comes from the value read in onCreate, not from the UUID this method
        // saves after a success.
        body.setSubmoduleid(submoduleid);
        body.setPost(strPost);
        // passing parent body
        MResult mResult = new MResult();
        // The post body is sent wrapped in an MResult.
        mResult.setBody(body);
        // The session token and the fixed "APP" value are sent with the request, and the server's
        // token errors below depend on this token.
        String token=session.getUserDetails();
        // showing custom loader bar
        final LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

        // Retrofit call implementation
        Call<MBaseLine2> call = RetroFitClient.getClient().create(Module1API.class).forumPost(token, "APP", mResult);
        // The request runs asynchronously; Retrofit on Android delivers onResponse and onFailure
        // on the main thread, so they can touch views and show dialogs directly.
        call.enqueue(new Callback<MBaseLine2>() {
    @Override
    public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
        // The loader is dismissed first, so it closes whether the response is a success, an error,
        // or an unexpected message.
        loadingProgressBar.dismissProgressBar();

        // if response code is other than 200, below if condition handle that
        if (response.isSuccessful()) {
            try {
                MBaseLine2 mModule1L1S1 = response.body();
                String strMessage = mModule1L1S1.getMessage();
                // The message must match exactly. A successful response with any other text just
                // closes the loader and shows nothing; a null body or message throws and is caught
                // below, giving the try-again dialog.
                if (strMessage.equals("post submited successfully")) {
                    mBaseLine2Data = response.body().getData();
                    // saving nextuuid to sharedpreferences
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Writes the next UUID under the same NEXTUUID/UUID key that onCreate reads,
                    // so the next screen created that way starts from the new id.
                    editor.putString("UUID",mBaseLine2Data.getNextuuid());
                    editor.apply();
                    SharedPreferences sharedPreferencesNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferencesNextSource.edit();
                    // Records "module 1.8" as the next source in the NEXTSOURCE preferences.
                    editor1.putString("SOURCE","module 1.8");
                    editor1.apply();

                    SharedPreferences sharedPreferencesTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // TRACK1_7 defaults to true, so the event fires on the first success; the
                    // lines below then store false, so a second success, for example after a
                    // resubmit, skips it.
                    if (sharedPreferencesTrack.getBoolean("TRACK1_7",true)){
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(AssignmentForum1_7.this);
                    }
                    SharedPreferences sharedPreferencesTrack1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreferencesTrack1.edit();
                    editor2.putBoolean("TRACK1_7",false);
                    editor2.apply();
                    // updating completed module 1.7status to sharedpref
                    SharedPrefSingleton.setCompleteSubModuleList(AssignmentForum1_7.this,
                            "module 1.7","module 1");
                    SharedPrefSingleton.getCompleteModuleList(AssignmentForum1_7.this,"module 1.7");
                    // success dialog
                    showDialogg(AssignmentForum1_7.this, getString(R.string.dashTitle), getString(R.string.msgM1_7mPostSubmitSuccess));

                }


            } catch (Exception e) {
                // This catch covers a null body, message or data, as well as failures while saving
                // progress, and shows the try-again dialog.
                AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
            }
        }
        else {

        // Inside this else branch the response is already known to be unsuccessful; if errorBody()
        // is null, nothing is shown beyond the dismissed loader.
        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
            // Response error handling from server end
            Converter<ResponseBody, MBaseLine2> converter =
                    RetroFitClient.getClient()
                            .responseBodyConverter(MBaseLine2.class, new Annotation[0]);
            try {
                // The error body is parsed with the same Retrofit instance's converter into the
                // success model. A malformed body throws an IOException or RuntimeException, and a
                // null message makes the switch throw a NullPointerException; both land in the
                // catch and show the try-again dialog.
                MBaseLine2 error = converter.convert(response.errorBody());
                String strError = error.getMessage();
                // Cases match the server text exactly; any message not listed produces no dialog
                // and no log line.
                switch (strError) {
                    case "token not found":
                        // The three token messages route to the re-login flow, each with its own
                        // localized text.
                        AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7.this, getString(R.string.msgTokenNotFound));
                        break;
                    case "token not matches please re-login":
                        AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                        break;
                    case "access denied":
                        AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                        break;
                    case "token not match":
                        AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7.this, getString(R.string.msgTokenNotMatch));
                        break;
                    case "required submoduleid key":
                        // In this method a missing submodule id key is shown to the user as well
                        // as logged, unlike in submitPostMS, where it is only logged.
                        AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                        Log.e("NEGATIVE_RESPONSE","required submoduleid key");
                        break;
                    case "json Key Error":
                        Log.e("NEGATIVE_RESPONSE","json key error");
                        break;
                    case "required currentsubmoduleid key":
                        Log.e("NEGATIVE_RESPONSE","required currentsubmoduleid key");
                        break;
                    case "required currentsubmoduleid field":
                        Log.e("NEGATIVE_RESPONSE","required currentsubmoduleid field");
                        break;
                    case "required event key":
                        Log.e("NEGATIVE_RESPONSE","required event key");
                        break;
                    case "invalid event":
                        Log.e("NEGATIVE_RESPONSE","required currentsubmoduleid key");
                        break;


                }

            } catch (IOException | RuntimeException e) {
                AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
            }
        }
        }
        }

    @Override
    public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
        // Called for network failures or exceptions while processing the response; the toast is
        // shown and the loader closed.
        Toasty.error(AssignmentForum1_7.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
        loadingProgressBar.dismissProgressBar();
    }
});
        }catch (Exception e){
            Toasty.error(AssignmentForum1_7.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
        }
    }
    /**
     * Unlike submitPost, this sends a fixed key instead of the submodule id and calls msforumPost.
     * On success it only clears SUB_MODULE1_7, fires the one-time event and opens the Dashboard,
     * leaving NEXTUUID, NEXTSOURCE and the completion list untouched.
     */
    private void submitPostMS() {
        /**
         * method to submit post of submodule 1.7 after assignment
         */


        try {
            MBody body = new MBody();
            // The fixed key "module_1_7" replaces the submodule id that submitPost sends.
            body.setKey("module_1_7");
            body.setPost(strPost);
            // passing parent body
            MResult mResult = new MResult();
            mResult.setBody(body);
            String token=session.getUserDetails();
            // showing custom loader bar
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // Retrofit call implementation
            Call<MBaseLine2> call = RetroFitClient.getClient().create(Module1API.class).msforumPost(token, "APP", mResult);
            call.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    // Dismissing first closes the loader on every response branch, including the
                    // silent ones below.
                    loadingProgressBar.dismissProgressBar();



                    // if response code is other than 200, below if condition handle that
                    if (response.isSuccessful()) {
                        try {
                            MBaseLine2 mModule1L1S1 = response.body();
                            String strMessage = mModule1L1S1.getMessage();
                            // Only this exact success text leads to navigation; any other
                            // successful message leaves the user on this screen with the loader
                            // closed.
                            if (strMessage.equals("post submited successfully")) {

                                SharedPreferences sp = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                // Clearing the flag makes the click handler choose submitPost on
                                // any later submit.
                                editor.putBoolean("SUB_MODULE1_7",false);
                                editor.apply();

                                SharedPreferences sharedPreferencesTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                // Uses the same TRACK1_7 flag as submitPost, so the event fires at
                                // most once across both paths until the flag is reset elsewhere.
                                if (sharedPreferencesTrack.getBoolean("TRACK1_7",true)){
                                    FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                                    fireBaseCustomEvents.generateModuleSourceEvent(AssignmentForum1_7.this);
                                }
                                SharedPreferences sharedPreferencesTrack1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor2 = sharedPreferencesTrack1.edit();
                                editor2.putBoolean("TRACK1_7",false);
                                editor2.apply();


                                // Goes straight to the Dashboard without a success dialog;
                                // finish() keeps back navigation from returning here.
                                Intent intentResult = new Intent(AssignmentForum1_7.this, Dashboard.class);
                                startActivity(intentResult);
                                finish();
                            }


                        } catch (Exception e) {
                            AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                    else {
                    // An unsuccessful response with a null error body falls through silently, with
                    // only the loader dismissed.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Response error handling from server end
                        Converter<ResponseBody, MBaseLine2> converter =
                                RetroFitClient.getClient()
                                        .responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                        try {
                            MBaseLine2 error = converter.convert(response.errorBody());
                            String strError = error.getMessage();
                            // This switch handles a different set of messages than submitPost's.
                            // For example, "json Key Error" shows a dialog here but is only logged
                            // there.
                            switch (strError) {
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7.this, getString(R.string.msgTokenNotMatch));
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE","required submoduleid key");
                                    break;
                                case "json Key Error":
                                    AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                    break;
                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE","unknown source");
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE","invalid event");
                                    break;
                                case "invalid post":
                                    AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE","required event key");
                                    break;
                                case "invalid key":
                                    AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidKay));
                                    break;
                                // "post already taken" is matched but does nothing, so the user
                                // stays on the form with no message.
                                case "post already taken":
                                    break;

                            }

                        } catch (IOException | RuntimeException e) {
                            // Covers malformed error bodies and a null message in the switch, as
                            // in submitPost.
                            AlertDialogManager.showDialog(AssignmentForum1_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    Toasty.error(AssignmentForum1_7.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        }catch (Exception e){
            Toasty.error(AssignmentForum1_7.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // System back is swallowed by the empty onBackPressed, so this toolbar arrow is the user's
        // normal way out; the exit is delegated to AlertDialogManager.backPressed, and true marks
        // the event as handled.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayInstructionPopup() {
        // layout inflater for assign inflater to view
        View viewInflated = View.inflate(this, R.layout.forum_popup_layout, null);
        // alert dialog builder obj here
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = alert.create();
        alertDialog.setView(viewInflated);
        // The popup cannot be cancelled, so ticking the checkbox and pressing Continue is the only
        // way to close it.
        alertDialog.setCancelable(false);

        TextView tvMsg = viewInflated.findViewById(R.id.tvMsg);
        Button btnContinue = viewInflated.findViewById(R.id.btnContinue);
        // Continue starts disabled, and the checkbox listener below is the only code that enables
        // it.
        btnContinue.setEnabled(false);
        final CheckBox chkConfirm = viewInflated.findViewById(R.id.chkConfirm);
        tvMsg.setText(getString(R.string.msgM1_7mPostPopup));

        // onCheckChageListener for this checkbox

        chkConfirm.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The button follows the checkbox state, so unticking disables Continue again.
                if (chkConfirm.isChecked()){
                    btnContinue.setEnabled(true);
                }
                else
                    btnContinue.setEnabled(false);

            }
        });
        // Add button to our alertBox, its call back and action.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only dismisses the popup and records nothing, so the popup appears again each
                // time the activity is created while online.
                alertDialog.dismiss();

            }
        });

        // The animation style is set on the window attributes before show(), so it applies when
        // the dialog first appears.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // finally showing our alert dialog on screen
        alertDialog.show();
    }


    @Override
    public boolean checkValidation() {
        // Always returns false; the empty-post check is done inline in the submit click handler
        // instead.
        return false;
    }



    /**
     * disabling back button
     */
    @Override
    public void onBackPressed() {

    }

}
