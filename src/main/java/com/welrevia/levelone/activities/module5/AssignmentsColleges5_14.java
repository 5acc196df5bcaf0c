/*
 * Runs one college-search assignment screen in two steps: an instruction card first, then a
 * single-answer form that is posted to the server. onCreate wires the views through init, sets up
 * the two link views, records a one-time source event and installs the submit button's handler.
 * The handler first swaps the cards, then on later taps validates the answer and calls
 * submitAssignment. On success, submitAssignment writes the next submodule id and source into
 * SharedPreferences and opens the completion dialog; server errors are mapped to dialogs by
 * message text. Connectivity is checked before each tap and watched while resumed.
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
import android.view.MenuItem;
import android.view.View;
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
import com.welrevia.levelone.activities.registration.PdfViewer;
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

/**
 * The screen reads the current submodule id from the "NEXTUUID" preferences and, on a successful
 * submission, overwrites it with the next one, so the following module's screen picks it up.
 */
public class AssignmentsColleges5_14 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {


    private Button btnSubmitAssignment;
    private SessionManager session;
    /**
     * Holds the data from the last successful response; submitAssignment builds its own local
     * MData for the request instead of using this field.
     */
    private MData mData;
    private MaterialEditText etQuestionAns;
    private ImageView ivAppLink;
    private TextView tvWebLink;
    private CardView cvAppLink, cvInterestQuesAns, cvAssignClgInstruction;

    /**
     * Step marker for the submit button: 0 while the instruction card is shown, 1 once the
     * question card is visible and taps should submit.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_assignment_clg);
        // init must run before the listeners below, because it fills the view fields they use;
        // otherwise each of them would be null.
        init();

          // The two-argument Html.fromHtml only exists from API 24 (N), so older devices use the
          // flag-less overload.
          if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N)
        tvWebLink.setText(Html.fromHtml(getString(R.string.webLink)));
          else
              tvWebLink.setText(Html.fromHtml(getString(R.string.webLink),Html.FROM_HTML_MODE_LEGACY));
        // Opens a fixed store page through ACTION_VIEW, letting the system pick the app that
        // handles the URI.
        ivAppLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(Intent.ACTION_VIEW,

                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.careerapp"));
                startActivity(i);

            }
        });
        tvWebLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW,

                        Uri.parse("http://www.careerportal.example/#/howItWorks"));
                startActivity(i);
            }
        });

        // The flag defaults to true, so the source event fires only on the first visit; the lines
        // below set it to false right after, and later visits skip it.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK5_14", true)) {
            FireBaseCustomEvents customEvents = new FireBaseCustomEvents();
            customEvents.generateModuleSourceEvent(this);
        }

        SharedPreferences trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        SharedPreferences.Editor trackSourceEditor = trackSource.edit();
        trackSourceEditor.putBoolean("TRACK5_14", false);
        trackSourceEditor.apply();

        // Every tap first checks connectivity; offline taps only show the disconnect dialog and do
        // not change flag.
        btnSubmitAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // First tap: hide the instructions and the app-link card, show the answer
                    // card, and advance flag so the next tap submits.
                    if (flag == 0) {

                        cvAssignClgInstruction.setVisibility(View.GONE);
                        cvInterestQuesAns.setVisibility(View.VISIBLE);
                        cvAppLink.setVisibility(View.GONE);

                        flag = 1;
                    }
                    else {
                        // An empty answer stops here; checkValidation has already moved focus to
                        // the field.
                        if (checkValidation()) {
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            // Falls back to an empty string when no id was stored yet, and that
                            // value is sent as the submodule id.
                            String author = sp.getString("UUID", "");

                            submitAssignment(author);

                        }
                    }

                }
                 else
                AlertDialogManager.showDialog(AssignmentsColleges5_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });
    }


    /**
     * Builds the request from the given submodule id, the fixed question id "1" and the typed
     * answer, wraps it in MResult, and sends it asynchronously with the session token and the
     * "APP" source. A progress bar is shown until either callback dismisses it.
     */
    private void submitAssignment(String uuId) {
        try {
            MData mData = new MData();
            mData.setSubmoduleid(uuId);
            mData.setQuestionId("1");
            mData.setAnswer(etQuestionAns.getText().toString());


            MResult mResult = new MResult();
            mResult.setBody(mData);

            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module5API coOneAPI = RetroFitClient.getClient().create(Module5API.class);
            coOneAPI.assignment(token, "APP", mResult)
                    .enqueue(new Callback<MAssignment>() {
                        @Override
                        public void onResponse(Call<MAssignment> call, retrofit2.Response<MAssignment> response) {
                            // Dismissed first so it closes on every response, successful or not.
                            loadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()) {
                                String msgResponse = response.body().getMessage();
                                // Success is recognised only by this exact message text; a 2xx
                                // response with any other message dismisses the progress bar and
                                // does nothing else.
                                if (msgResponse.equals("answer submited successfully")) {
                                    AssignmentsColleges5_14.this.mData = response.body().getData();
                                    SharedPreferences spNextUUid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = spNextUUid.edit();
                                    // Stores the server-provided next id under the same key the
                                    // submit handler reads, moving the user on to the next
                                    // submodule.
                                    editor.putString("UUID", AssignmentsColleges5_14.this.mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences spNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor spEditor = spNextSource.edit();
                                    spEditor.putString("SOURCE", "module 5.15");
                                    spEditor.apply();
                                    // Marks "module 5.14" as complete within "module 5" before the
                                    // completion dialog is shown.
                                    SharedPrefSingleton.setCompleteSubModuleList(AssignmentsColleges5_14.this, "module 5.14", "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(AssignmentsColleges5_14.this, "module 5.14");

                                    // Both dialog texts are assembled from string resources,
                                    // quoting the finished and the next module titles, e.g. 'title
                                    // subtitle' followed by the success text.
                                    String moduleCompleteTitle = "'" + getString(R.string.msgM5_14m) + " " + getString(R.string.msgM5_14SearchCollege) + "' " + getString(R.string.msg1TO5_1Success);
                                    String moduleNextMessage = getString(R.string.msg1TO5_2Success) + " '" + getString(R.string.msgM5_15m) + " " + getString(R.string.msgM5_15HelpStudentToThinkAbtCareer) + "' " + getString(R.string.msg1TO5_3Success);

                                      AlertDialogManager.displayModuleCompleteDialog(AssignmentsColleges5_14.this, moduleCompleteTitle, moduleNextMessage, PdfViewer.class, false);

                                }
                            } else {
                                // Non-2xx responses carry their message in the error body, which
                                // Retrofit does not parse on its own, so it is converted here with
                                // the client's converter for MAssignment.
                                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                    Converter<ResponseBody, MAssignment> errorConverter =
                                            RetroFitClient.getClient().responseBodyConverter(MAssignment.class, new Annotation[0]);

                                    try {
                                        String error = errorConverter.convert(response.errorBody()).getMessage();
                                        // A null message is mapped to "" because switching on a
                                        // null String throws NullPointerException; "" and any
                                        // unknown message fall to default and show nothing.
                                        switch (error == null ? "" : error) {
                                            // A token mismatch goes to the session-expiry flow
                                            // rather than a plain dialog.
                                            case "token not match":

                                                AlertDialogManager.sessionExpireRelogin(AssignmentsColleges5_14.this, getString(R.string.msgTokenNotMatch));
                                                break;

                                            case "invalid questionId":
                                                AlertDialogManager.showDialog(AssignmentsColleges5_14.this, getString(R.string.dialog_title), getString(R.string.msgInvalidQuestionId));

                                                break;

                                            case "invalid uuid":
                                                AlertDialogManager.showDialog(AssignmentsColleges5_14.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));

                                                break;

                                            case "json Key Error":
                                                AlertDialogManager.showDialog(AssignmentsColleges5_14.this, getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));

                                                break;

                                            case "access denied":
                                                AlertDialogManager.showDialog(AssignmentsColleges5_14.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));

                                                break;
                                            default:
                                                break;
                                        }

                                    } catch (IOException e) {
                                        //handle error
                                        AlertDialogManager.showDialog(AssignmentsColleges5_14.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }


                        @Override
                        public void onFailure(Call<MAssignment> call, Throwable t) {
                            // Network-level failure such as timeout or no route: the user gets a
                            // short error toast and the progress bar is closed.
                            Toasty.error(AssignmentsColleges5_14.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request; it runs before
            // any callback.
            Toasty.error(this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }


    /**
     * Uses the app logo in place of a title and enables the home button, which
     * onOptionsItemSelected handles.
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

    @Override
    public void initViews() {
        // Fields are assigned here and used by onCreate's listeners, checkValidation and
        // submitAssignment.
        btnSubmitAssignment = findViewById(R.id.btnSubmitAssignment);
        TextView touuid = findViewById(R.id.tvInterestQuesId);
        TextView tvQuestion = findViewById(R.id.tvInterestQues);
        etQuestionAns = findViewById(R.id.etQuestionAns);
        ivAppLink=findViewById(R.id.ivAppLink);
        tvWebLink=findViewById(R.id.tvWebLink);
        cvAppLink=findViewById(R.id.cvAppLink);
        cvInterestQuesAns=findViewById(R.id.cvInterestQuesAns);
        cvAssignClgInstruction=findViewById(R.id.cvAssignClgInstruction);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though the answer field
        // exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // The session supplies the token sent with each assignment request.
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // The toolbar is set first, then the views, then the session, which submitAssignment
        // relies on.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * The hardware back button is ignored; the only way out is the toolbar's home item, routed
     * through AlertDialogManager.backPressed.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach so the getString lookups in this
        // activity go through the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns false when Validation.hasText rejects the answer field with the answer-required
     * message; in that case focus moves to the field.
     */
    @Override
    public boolean checkValidation() {
        boolean isValid = true;
        View focusView = null;

        if (!Validation.hasText(etQuestionAns, getString(R.string.msgAnsRequird))) {
            isValid = false;
            focusView = etQuestionAns;
        }
        if (focusView != null) focusView.requestFocus();
        return isValid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's up arrow; it is handled here, and any other item goes
        // to the superclass.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so this screen receives the connectivity callbacks below while
        // it is in front.
        AppOne.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing. Any exception from
        // showing the dialog is ignored, so a connectivity change cannot crash the screen.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(AssignmentsColleges5_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            } catch (Exception e) {
                //do nothing
            }
        }
    }
}
