/*
 * Runs a question-and-answer assignment screen. The first tap of the submit button reveals the
 * answer card and posts a "start" request; each later tap validates the typed answer and posts it
 * with the shown question id. Both requests go through submitAssignment, which wraps an MData in
 * an MResult, sends it with the session token over Retrofit, and updates the card from the reply.
 * A UUID kept in the NEXTUUID preferences links the calls: it is read before each request and
 * overwritten with the next UUID the server returns. When an answer is accepted while the button
 * shows the finish text, the sub-module is recorded as complete and a dialog leads on to
 * AssignmentsColleges5_14.
 */
package com.welrevia.levelone.activities.module5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.AppOne;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.model.modulefive.assignment.MAssignment;
import com.welrevia.levelone.model.modulefive.assignment.MData;
import com.welrevia.levelone.model.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/****************
 * Activity is used to submit assignment response of module 5.13 and move to its next module.
 * it sends and get data from server.
 ****************/
public class AssignmentsCareer5_13 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    //Initialise Views
    private int flag = 0;
    /**
     * Cards swapped on the first tap: the instruction and app-link cards are hidden and the
     * question card is shown in their place.
     */
    private CardView cvInterestQuesAns, cvAssignClgInstruction, cvAppLink;
    private ImageView ivAppLink;
    /**
     * tvInterestQuesId holds the current question id as text, and that text is what
     * submitAssignment sends back as the question id; tvInterestQues holds the question wording.
     */
    private TextView tvInterestQuesId, tvWebLink, tvInterestQues;
    private MaterialEditText etQuestionAns;
    /**
     * The button label doubles as state: once it reads the finish text, the next accepted answer
     * takes the completion branch.
     */
    private Button btnSubmitAssignment;
    //Session manager instances
    private SessionManager session;
    /**
     * Data from the last successful reply, replaced on each "ok" or accepted-answer response and
     * read for the next question and next UUID.
     */
    private MData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_assignments);

        // Runs after setContentView because findViewById in initViews needs the inflated layout;
        // every listener set up below uses the fields it fills.
        init();
        //Display rich Text string of link
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            // Below API 24 only the single-argument fromHtml exists.
            tvWebLink.setText(Html.fromHtml(getString(R.string.webLink)));

        } else {

            // Legacy mode matches the pre-24 parsing, so the link text renders the same on both
            // paths.
            tvWebLink.setText(Html.fromHtml(getString(R.string.webLink), Html.FROM_HTML_MODE_LEGACY));
        }
        //clicking on application online link
        ivAppLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a fixed listing URI to whichever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=app.com.mahacareer"));
                startActivity(intent);
            }
        });
        tvWebLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the image link: the text link opens a fixed web page externally.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.mahacareermitra.in/#/howItWorks"));
                startActivity(intent);
            }
        });
        //Tracking source of module with firebase analitics
        boolean track = getApplicationContext().getSharedPreferences(
                "TRACKSOURCE", 0).getBoolean("TRACK5_13", true);
        // TRACK5_13 defaults to true, so the source event fires only on the first visit; the write
        // below turns it off for every later visit.
        if (track) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }
        // Written unconditionally after the check, so a first visit clears the flag too; apply
        // saves asynchronously.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(
                "TRACKSOURCE", 0).edit();
        editor.putBoolean("TRACK5_13", false);
        editor.apply();

        //start Assignment click event
        btnSubmitAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Connectivity is checked on each tap; when offline nothing is sent and flag
                    // is left unchanged, so the same step is retried on the next tap.
                    if (isConnected()) {

                        // flag 0 means the start request has not been sent. It becomes 1 as soon
                        // as the request is queued, not when a reply arrives, so every later tap
                        // takes the answer path.
                        if (flag == 0) {
                            cvAssignClgInstruction.setVisibility(View.GONE);
                            cvInterestQuesAns.setVisibility(View.VISIBLE);
                            cvAppLink.setVisibility(View.GONE);
                            SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                    "NEXTUUID", 0);
                            // An empty string is used when no UUID was saved, and it is sent as
                            // is.
                            String uuid = prefs.getString("UUID", "");
                            //post data to server as a start listener
                            submitAssignment(uuid, "start");
                            flag = 1;
                        } else {
                            //check validation for edit text and post data to server as a Answer listener.
                            if (checkValidation()) {
                                // Only reached once validation passes, so an empty answer is never
                                // posted.
                                SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                        "NEXTUUID", 0);
                                String uuid = prefs.getString("UUID", "");

                                submitAssignment(uuid, "Answer");
                            }
                        }
                    } else {
                        // Offline taps only show this dialog.
                        AlertDialogManager.showDialog(AssignmentsCareer5_13.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));

                    }
                } catch (Exception ignore) {

                }
            }
        });

    }

    /**
     * Method for both start and Answer listener of submit button
     *
     * @param subModuleUuid Previous uuid value
     * @param event         event is start--> post prev module uuid start value to get starting data form server
     *                      event is Answer--> post prev module uuid, question id and answer to server
     */
    private void submitAssignment(String subModuleUuid, String event) {
        try {
            // A fresh payload per call: "start" sets only the event, an answer sets only question
            // id and answer, and both set the submodule id.
            MData mAssignData = new MData();
            if (event.equals("start")) {
                mAssignData.setEvent("start");
            } else {
                // The question id is read back from the text view, so it is whatever the last
                // reply displayed.
                mAssignData.setQuestionId(tvInterestQuesId.getText().toString());
                mAssignData.setAnswer(etQuestionAns.getText().toString());
            }
            mAssignData.setSubmoduleid(subModuleUuid);
            MResult mAssignment = new MResult();
            mAssignment.setBody(mAssignData);
            // The stored user details string is sent as the auth token, so session must be set by
            // init before any tap.
            String authtoken = session.getUserDetails();

            // The progress bar is dismissed in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(AssignmentsCareer5_13.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module5API module5API = RetroFitClient.getClient().create(Module5API.class);
            // "APP" is a fixed client tag sent with every request.
            Call<MAssignment> responseCall = module5API.assignment(authtoken, "APP", mAssignment);
            // enqueue runs the request off the main thread; Retrofit on Android delivers these
            // callbacks on the main thread, so views are updated directly.
            responseCall.enqueue(new Callback<MAssignment>() {
                @Override
                public void onResponse(Call<MAssignment> call, Response<MAssignment> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        // The reply message picks the branch; any other message falls to default
                        // and changes nothing beyond the dismissed progress bar.
                        switch (response.body().getMessage()) {
                            case "ok":
                                mData = response.body().getData();
                                cvInterestQuesAns.setAnimation(ActivityLayoutAnimation.slideLeft);
                                // Example: if the reply carries question id "3", the id view shows
                                // 3 and the next answer is posted for question 3.
                                tvInterestQuesId.setText(String.valueOf(mData.getQuestionId()));
                                tvInterestQues.setText(mData.getQuestion());
                                // Question 7 is treated as the last one: the button switches to
                                // the finish text so the next accepted answer completes the
                                // sub-module.
                                if (mData.getQuestionId().equals("7")) {
                                    btnSubmitAssignment.setText(getString(R.string.msgFinishExam));
                                }
                                break;
                            case "answer submited successfully":
                                mData = response.body().getData();
                                // Clears the field so the next question starts empty.
                                etQuestionAns.setText("");
                                // Example: a reply gave id "7", the button switched to the finish
                                // text, the user answered and the server accepted it, so this
                                // branch runs instead of showing another question.
                                if (btnSubmitAssignment.getText().equals(getString(R.string.msgFinishExam))) {

                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences(
                                            "NEXTUUID", 0).edit();
                                    // The next UUID is saved so the following module's start
                                    // request uses it.
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();

                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences(
                                            "NEXTSOURCE", 0).edit();
                                    // Records the next module as the source for later tracking.
                                    editor2.putString("SOURCE", "module 5.14");
                                    editor2.apply();

                                    // Marks module 5.13 complete within module 5 before the
                                    // completion dialog is shown.
                                    SharedPrefSingleton.setCompleteSubModuleList(AssignmentsCareer5_13.this, "module 5.13", "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(AssignmentsCareer5_13.this, "module 5.13");

                                    // Title and message are assembled from string resources, so
                                    // they follow the locale set in attachBaseContext.
                                    String titleMsg = "'" + getString(R.string.msgM5_13m) + " " + getString(R.string.msgM5_13List3Careers) + "' " + getString(R.string.msg1TO5_1Success);

                                    String messageMsg = getString(R.string.msg1TO5_2Success) + " '" + getString(R.string.msgM5_14m) + " " + getString(R.string.msgM5_14SearchCollege) + "' " + getString(R.string.msg1TO5_3Success);

                                    // The completion dialog leads on to AssignmentsColleges5_14.
                                    AlertDialogManager.displayModuleCompleteDialog(AssignmentsCareer5_13.this, titleMsg, messageMsg, AssignmentsColleges5_14.class, false);
                                } else {
                                    SharedPrefSingleton.getCompleteModuleList(AssignmentsCareer5_13.this, "module 5.13");
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences(
                                            "NEXTUUID", 0).edit();
                                    // Saving the next UUID here ties the following answer to the
                                    // step the server returned.
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();
                                    // Shows the next question id and wording; reaching id "7" here
                                    // flips the button to the finish text as well.
                                    tvInterestQuesId.setText(String.valueOf(mData.getQuestionId()));
                                    if (mData.getQuestionId().equals("7")) {
                                        btnSubmitAssignment.setText(getString(R.string.msgFinishExam));
                                    }
                                    tvInterestQues.setText(mData.getQuestion());

                                }
                                break;
                            default:
                                break;
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        // For non-2xx replies the error body is parsed with the client's converter
                        // for MAssignment so its message can be read.
                        if (response.errorBody() != null) {
                            Converter<ResponseBody, MAssignment> errorConverter =
                                    RetroFitClient.getClient().responseBodyConverter(MAssignment.class, new Annotation[0]);
                            try {
                                MAssignment errorBody = errorConverter.convert(response.errorBody());
                                // String.valueOf turns a null message into the text "null", which
                                // falls to default instead of throwing in the switch.
                                switch (String.valueOf(errorBody.getMessage())) {
                                    case "token not match":
                                        // A token mismatch sends the user to log in again.
                                        AlertDialogManager.sessionExpireRelogin(AssignmentsCareer5_13.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "invalid questionId":
                                        AlertDialogManager.showDialog(AssignmentsCareer5_13.this, getString(R.string.dialog_title),
                                                getString(R.string.msgInvalidQuestionId));
                                        break;
                                    case "invalid uuid":
                                        AlertDialogManager.showDialog(AssignmentsCareer5_13.this, getString(R.string.dialog_title),
                                                getString(R.string.msgInvalidUuid));
                                        break;
                                    case "json Key Error":
                                        // A key error is only logged; the user sees no dialog.
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(AssignmentsCareer5_13.this, getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                        break;
                                    default:
                                        break;
                                }
                            } catch (IOException e) {
                                // If the error body cannot be parsed, a generic try-again dialog
                                // is shown.
                                AlertDialogManager.showDialog(AssignmentsCareer5_13.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MAssignment> call, Throwable t) {
                    // Transport failures, such as no response at all, show an error toast.
                    Toasty.error(AssignmentsCareer5_13.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or queuing the request end here with the same toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }


    /*********************
     * Methods implemented from ActivityInitializer
     * Methods are initToolbar(),initViews() ,initOther(),checkValidation(),init()
     *********************/
    @Override
    public void initToolbar() {
        // Sets up the toolbar with a logo in place of a title.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        // A zero inset keeps the logo next to the up arrow.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is handled in onOptionsItemSelected below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Initialise the view components defined inside a xml file
     * by associating object to respective Ids.
     */
    @Override
    public void initViews() {
        // Fields used by the listeners and by submitAssignment; all lookups need the inflated
        // layout.
        btnSubmitAssignment = findViewById(R.id.btnSubmitAssignment);
        tvInterestQuesId = findViewById(R.id.tvInterestQuesId);
        tvWebLink = findViewById(R.id.tvWebLink);
        tvInterestQues = findViewById(R.id.tvInterestQues);
        etQuestionAns = findViewById(R.id.etQuestionAns);
        ivAppLink = findViewById(R.id.ivAppLink);
        cvAppLink = findViewById(R.id.cvAppLink);
        cvInterestQuesAns = findViewById(R.id.cvInterestQuesAns);
        cvAssignClgInstruction = findViewById(R.id.cvAssignClgInstruction);
    }

    /**
     * Initialise the other objects and listeners
     */
    @Override
    public void initOther() {
        // Keeps the keyboard hidden when the screen opens, even though the answer field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // Provides the auth token read in submitAssignment.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    /**
     * Function of parent interface
     * Calling all the three other method  in one method.
     */
    @Override
    public void init() {
        // Toolbar first, then views, then session and helpers; the click listeners in onCreate
        // rely on all three.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Overridden method for field validation
     *
     * @return boolean true or false
     */
    @Override
    public boolean checkValidation() {
        // Starts as valid and fails only when the answer field has no text; Validation.hasText is
        // given the required-answer message.
        boolean ret = true;
        View focusView = null;
        if (!Validation.hasText(etQuestionAns, getString(R.string.msgAnsRequird))) {
            ret = false;
            focusView = etQuestionAns;
        }
        // Moves focus to the empty field so the user can type straight away.
        if (focusView != null) focusView.requestFocus();
        return ret;
    }


    /**
     * Register this activity as the connectivity listener
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so connection changes reach this screen while it is in
        // front.
        AppOne.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            // Only a lost connection shows a dialog; regaining one does nothing.
            if (!isConnected) {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));

            }
        } catch (Exception ignore) {

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale so every getString call here resolves in
        // that language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes through with no extra handling.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar up arrow goes through AlertDialogManager.backPressed; returning true
            // marks the event as handled.
            AlertDialogManager.backPressed(AssignmentsCareer5_13.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Disabling back press by overriding onbackpressed method
     */
    @Override
    public void onBackPressed() {
    }
}
