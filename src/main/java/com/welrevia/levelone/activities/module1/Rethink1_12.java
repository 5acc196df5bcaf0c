/*
 * Lets the user keep or revise a post made earlier in the module, then marks the module finished.
 * onCreate builds the views, may show an instruction popup, resolves the submodule id subMobId,
 * and wires three buttons. Yes calls getPreviousComment, which loads the earlier post into the
 * edit box and into strOldPost. No and Submit call postNwComment, which sends the post and, on a
 * "module1 finish" reply, updates several preference files and opens a completion dialog leading
 * to the dashboard. subMobId, strPost and strOldPost are the state these handlers share.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.modulefive.cfu.MData;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer, whose init runs initViews, initToolbar and initOther in that
 * order, and listens for connectivity changes through onNetworkConnectionChanged.
 */
public class Rethink1_12 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * The Yes button hides cvCmtChange and shows cvPrevCmt and cvNewCmt, switching from the
     * keep-or-change choice to the editing view.
     */
    private CardView cvPrevCmt, cvCmtChange, cvNewCmt;
    private EditText etNewComment;
    private Button btnYes, btnNo, btnSubmit;
    /**
     * Trimmed edit-box text captured when Submit is pressed; postNwComment reads this field rather
     * than a parameter, and only when isRePost is true.
     */
    private String strPost;
    /**
     * Built in initOther and used to supply the auth token sent with every request, so init must
     * run before any button can fire a request.
     */
    private SessionManager session;
    /**
     * Data from the last successful previous-comment reply; strOldPost and the edit box are both
     * filled from its post.
     */
    private MData mData;
    /**
     * subMobId starts empty and is replaced in onCreate. strOldPost stays empty until
     * getPreviousComment succeeds, so a Submit before that compares the new text with an empty
     * string, which trimmed non-empty text never equals, and the text goes out as a repost.
     */
    private String subMobId = "", strOldPost = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rethink1_12);
        // init must come before the listener set-up below, because it assigns the button, card and
        // edit-box fields those listeners use.
        init();
        
        SharedPreferences prInstruction = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int flag = prInstruction.getInt("POPUP_FLAG", 0);
        // The popup appears unless POPUP_FLAG in INIT_POPUP is exactly 1; a missing key reads as
        // 0, so it shows until something stores 1.
        if (flag != 1) {
            AlertDialogManager.displayInstructionPopup(Rethink1_12.this,
                    getString(R.string.msgM1_12mInstruction));
        }
        try {
            Bundle mExtras = getIntent().getExtras();
            // Without extras the id comes from the UUID key of NEXTUUID, defaulting to an empty
            // string.
            if (mExtras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                // With extras, SubModule is read only when online; offline, subMobId keeps its
                // empty initial value and a disconnect dialog is shown.
                if (isConnected()) {
                    subMobId = mExtras.getString("SubModule");
                } else {
                    AlertDialogManager.showDialog(Rethink1_12.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
                // Covers a missing SubModule extra, which getString returns as null, by falling
                // back to the stored UUID. The offline branch leaves an empty string rather than
                // null, so this fallback does not run then.
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            // TRACK1_12 defaults to true, so the source event fires only while the flag is unset
            // or true; the lines below then store false on every visit, so later visits skip the
            // event.
            Boolean status = preferences.getBoolean("TRACK1_12", true);
            if (status) {
                new FireBaseCustomEvents().generateModuleSourceEvent(Rethink1_12.this);
            }
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            editor.putBoolean("TRACK1_12", false);
            editor.apply();
        } catch (Exception e) {
        }
        
        Log.e("CHECKBTNSTATUS", "CLICKED111111111111");
        
        // Yes reveals the previous and new comment cards at once and asks the server for the
        // earlier post; the edit box is filled only when that reply arrives, so it may briefly
        // show as empty.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CHECKBTNSTATUS", "CLICKED22222222");
                if (isConnected()) {
                    Log.e("CHECKBTNSTATUS", "CLICKED");
                    cvCmtChange.setVisibility(View.GONE);
                    cvNewCmt.setVisibility(View.VISIBLE);
                    cvPrevCmt.setVisibility(View.VISIBLE);
                    getPreviousComment(subMobId);
                } else {
                    AlertDialogManager.showDialog(Rethink1_12.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        
        // No sends an empty post with repost false straight away, without showing the edit box.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                if (isConnected()) {
                    postNwComment(subMobId, false);
                } else {
                    AlertDialogManager.showDialog(Rethink1_12.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        
        // Submit has three outcomes: empty text sets an error on the field, text equal to the
        // loaded old post asks for confirmation, and any other text is sent as a repost.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                if (isConnected()) {
                    // Stored in the field because postNwComment reads strPost instead of receiving
                    // the text.
                    strPost = etNewComment.getText().toString().trim();
                    if (strPost.equals("")) {
                        etNewComment.setError(getString(R.string.msgM1_ansRequred));
                    } else if (strPost.equals(strOldPost)) {
                        // For unchanged text, OK sends the same request as the No button, an empty
                        // post with repost false, not the unchanged text; setCancelable(false)
                        // means only the two buttons close the dialog.
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Rethink1_12.this);
                        builder.setTitle(getString(R.string.
                                dashTitle));
                        builder.setMessage(getString(R.string.msgM1_12RepostMsg));
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.msg_Ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        postNwComment(subMobId, false);
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(getString(R.string.msg_no),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    } else {
                        // Changed text goes out with repost true and strPost as the post.
                        postNwComment(subMobId, true);
                    }
                } else {
                    AlertDialogManager.showDialog(Rethink1_12.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        
    }
    
    /**
     * The body is empty, so the system back button does nothing on this screen; leaving goes
     * through the toolbar's home arrow handled in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        
    }
    
    /**
     * Installs the toolbar as the action bar with a logo, no title and an up arrow, whose tap
     * arrives in onOptionsItemSelected as android.R.id.home.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    /**
     * Always returns false; the Submit handler does its own empty-text check instead of calling
     * this.
     */
    @Override
    public boolean checkValidation() {
        
        return false;
    }
    
    @Override
    public void initViews() {
        
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        LinearLayout llDetail = (LinearLayout) findViewById(R.id.llDetail);
        LinearLayout llRootComment = (LinearLayout) findViewById(R.id.llRootComment);
        LinearLayout llSelectedAns = (LinearLayout) findViewById(R.id.llSelectedAns);
        LinearLayout llNewComment = (LinearLayout) findViewById(R.id.llNewCmt);
        ScrollView svMain = (ScrollView) findViewById(R.id.svMain);
        
        CardView cvInstruction = (CardView) findViewById(R.id.cvInstructionDetail);
        cvPrevCmt = (CardView) findViewById(R.id.cvPrevCmt);
        cvCmtChange = (CardView) findViewById(R.id.cvCmtChange);
        cvNewCmt = (CardView) findViewById(R.id.cvNewCmt);
        
        TextView tvMsg = (TextView) findViewById(R.id.tvMsg);
        etNewComment = (EditText) findViewById(R.id.etNewComment);
        btnYes = (Button) findViewById(R.id.btnYes);
        btnNo = (Button) findViewById(R.id.btnNo);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        
        // Sets the No label at run time from R.string.msg_no, the same string the repost dialog
        // uses for its negative button.
        btnNo.setText(getString(R.string.msg_no));
        
    }
    
    @Override
    public void initOther() {
        session = new SessionManager(Rethink1_12.this);
    }
    
    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }
    
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection shows a dialog; regaining it does nothing here. Any exception
        // raised while showing the dialog is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(Rethink1_12.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every string resource this activity reads later resolves through the context
        // LocaleHelper.onAttach returns, since it replaces the base context before onCreate.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    
    /**
     * Asks the server for the user's earlier post in this submodule. The request wraps an MBody
     * holding only the submodule id inside an MResult and is sent with the session token and the
     * fixed source value APP. A progress bar is shown before enqueueing and dismissed first in
     * both callbacks.
     */
    private void getPreviousComment(String subMobId) {
        try {
            
            MBody body = new MBody();
            body.setSubmoduleid(subMobId);
            MResult result = new MResult();
            result.setBody(body);
            
            String authToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API apiInterface = RetroFitClient.getClient().create(Module1API.class);
            Call<MCfu> call = apiInterface.getPrevComment(authToken, "APP", result);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A reply only counts when status is true and the message is exactly "ok";
                    // otherwise mData, strOldPost and the edit box are left as they were.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    
                                    mData = response.body().getData();
                                    // Keeping the old post lets Submit recognise unchanged text;
                                    // pre-filling the edit box lets the user edit instead of
                                    // retyping.
                                    strOldPost = mData.getPost();
                                    etNewComment.setText(mData.getPost());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A null body, message or data, or any other exception while reading
                            // the reply, ends here with the generic retry dialog.
                            AlertDialogManager.showDialog(Rethink1_12.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // For a non-2xx reply the error body is parsed with the Retrofit client's
                        // own converter into MCfu so its message text can be matched below.
                        Converter<ResponseBody, MCfu> converter =
                                RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu error = converter.convert(response.errorBody());
                            String errorMsg = error.getMessage();
                            // A null message maps to an empty string, which matches no case,
                            // because switching on a null String throws. Key and event errors are
                            // only logged, validation errors show a dialog, and the three token
                            // errors start the re-login flow. Any unlisted message is ignored
                            // without feedback.
                            switch (errorMsg == null ? "" : errorMsg) {
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "required useranswer key":
                                    Log.e("NEGATIVE_RESPONSE", "required useranswer key");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "required review key":
                                    Log.e("NEGATIVE_RESPONSE", "required review key");
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "invalid question id":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidQuestionId));
                                    break;
                                case "invalid uuid":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                    break;
                                case "invalid option":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    break;
                                case "invalid request":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                    break;
                                case "invalid event or review":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidEventOrReview));
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(Rethink1_12.this,
                                            getString(R.string.msgTokenNotFound));
                                    break;
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(Rethink1_12.this,
                                            getString(R.string.msgTokenNotMatch));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(Rethink1_12.this,
                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(Rethink1_12.this, getString(R.string.dialog_title),
                                            getString(R.string.msgAccessDenied));
                                    break;
                            }
                        } catch (IOException e) {
                            // An error body that cannot be parsed gives the generic retry dialog.
                            AlertDialogManager.showDialog(Rethink1_12.this,
                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }
                
                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Retrofit calls this for a network failure or an exception while building the
                    // request or handling the reply; a short error toast is shown and the edit box
                    // is left unchanged.
                    Toasty.error(Rethink1_12.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT,
                            true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
        }
    }
    
    /**
     * Sends the user's final post for this submodule. With isRePost true the body carries strPost
     * and repost true; with false it carries an empty post and repost false, whatever is in the
     * edit box. The reply is read as MBaseLine2, but error bodies are parsed as MCfu, as in
     * getPreviousComment.
     */
    private void postNwComment(String subMobId, boolean isRePost) {
        
        try {
            MResult body = null;
            if (isRePost) {
                MBody rBody = new MBody();
                rBody.setSubmoduleid(subMobId);
                rBody.setPost(strPost);
                rBody.setRepost(true);
                body = new MResult();
                body.setBody(rBody);
            } else {
                MBody rBody = new MBody();
                rBody.setSubmoduleid(subMobId);
                rBody.setPost("");
                rBody.setRepost(isRePost);
                body = new MResult();
                body.setBody(rBody);
            }
            
            String authToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API apiInterface = RetroFitClient.getClient().create(Module1API.class);
            // Uses the same token, source value and progress-bar pattern as getPreviousComment,
            // with the forumPost endpoint instead.
            Call<MBaseLine2> call = apiInterface.forumPost(authToken, "APP", body);
            call.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(Call<MBaseLine2> call, Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Only the exact message "module1 finish" triggers completion; any
                                // other successful reply just leaves the screen as it is, with the
                                // progress bar gone.
                                if (response.body().getMessage().equals("module1 finish")) {
                                    
                                    MBaseLine2Data data = response.body().getData();
                                    
                                    SharedPreferences.Editor registerPr =
                                            getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
                                    // Stores whether module 2 is open, as reported in the reply's
                                    // data, under MODULE_2 in REGISTRATION.
                                    registerPr.putBoolean("MODULE_2", data.isModule2());
                                    registerPr.apply();
                                    
                                    SharedPreferences prCompletedList =
                                            getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                    // The completed-module list is kept as a JSON array of
                                    // integers under IDLIST; a missing key reads as an empty
                                    // string.
                                    String jsonIdList = prCompletedList.getString("IDLIST", "");
                                    Gson gson = new Gson();
                                    List<Integer> idList = gson.fromJson(jsonIdList,
                                            new TypeToken<ArrayList<Integer>>() {
                                            }.getType());
                                    // Gson parses an empty string to null, so a first completion
                                    // starts a new list. Example: stored "[3]" becomes "[3,1]",
                                    // and "" becomes "[1]"; appending does not look for an
                                    // existing 1, so "[1]" becomes "[1,1]".
                                    if (idList == null) idList = new ArrayList<>();
                                    idList.add(1);
                                    String json = new Gson().toJson(idList);
                                    SharedPreferences.Editor editorList =
                                            getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                    editorList.putString("IDLIST", json);
                                    editorList.apply();
                                    
                                    SharedPreferences.Editor editor_source =
                                            Rethink1_12.this.getApplicationContext()
                                                    .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // Records "module 2" as the next source in NEXTSOURCE.
                                    editor_source.putString("SOURCE", "module 2");
                                    editor_source.apply();
                                    // Marks submodule "module 1.12" complete under "module 1"
                                    // through the shared preference helper.
                                    SharedPrefSingleton.setCompleteSubModuleList(Rethink1_12.this,
                                            "module 1.12", "module 1");
                                    
                                    SharedPrefSingleton.getCompleteModuleList(Rethink1_12.this, "module 1.12");
                                    
                                    // The title puts the rethink-on-answer label in quotes before
                                    // the success text; the body below names module one as
                                    // finished and module two as the next step.
                                    String msgTitle = "' " + getString(R.string.msgM1_12RethinkOnAnswer) + " ' " + getString(R.string.msg1TO5_1Success);
                                    
                                    String strMsg = getString(R.string.msgModuleComplete) + " '" + getString(R.string.md_ModuleOne)
                                            + "'" + getString(R.string.msg1TO5_1Success) + " " + getString(R.string.md_ModuleTwo)
                                            + "' " + getString(R.string.msg1TO5_3Success);
                                    
                                    
                                    // The continue button of this dialog leads to Dashboard.
                                    AlertDialogManager.moduleFinishDialog(Rethink1_12.this, msgTitle, strMsg, getString(R.string.msgContinue), Dashboard.class, false);
                                }
                            }
                        } catch (Exception e) {
                            // A null body, message or data, or a failure while writing the
                            // preferences above, ends with the generic retry dialog.
                            AlertDialogManager.showDialog(Rethink1_12.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Error bodies use the same MCfu converter as getPreviousComment, so only
                        // the message field is read.
                        Converter<ResponseBody, MCfu> converter =
                                RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu error = converter.convert(response.errorBody());
                            String errorMsg = error.getMessage();
                            // Same message table as getPreviousComment, except that "token not
                            // matches please re-login" shows an ordinary dialog here instead of
                            // the re-login flow.
                            switch (errorMsg == null ? "" : errorMsg) {
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "required useranswer key":
                                    Log.e("NEGATIVE_RESPONSE", "required useranswer key");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "required review key":
                                    Log.e("NEGATIVE_RESPONSE", "required review key");
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "invalid question id":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidQuestionId));
                                    break;
                                case "invalid uuid":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                    break;
                                case "invalid option":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    break;
                                case "invalid request":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                    break;
                                case "invalid event or review":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidEventOrReview));
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(Rethink1_12.this,
                                            getString(R.string.msgTokenNotFound));
                                    break;
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(Rethink1_12.this,
                                            getString(R.string.msgTokenNotMatch));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.showDialog(Rethink1_12.this,
                                            getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(Rethink1_12.this, getString(R.string.dialog_title),
                                            getString(R.string.msgAccessDenied));
                                    break;
                            }
                        } catch (IOException e) {
                            // An error body that cannot be parsed gives the generic retry dialog.
                            AlertDialogManager.showDialog(Rethink1_12.this,
                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }
                
                @Override
                public void onFailure(Call<MBaseLine2> call, Throwable t) {
                    // Network or processing failure shows a short error toast; nothing is written
                    // to preferences, so the user can press the button again.
                    Toasty.error(Rethink1_12.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT,
                            true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled, delegated to AlertDialogManager.backPressed;
        // every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressed(Rethink1_12.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
