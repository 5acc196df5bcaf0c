/*
 * Confirmation screen for sub-module 2.9 that either sends the learner back to rethink their
 * answers or posts a final review and moves on to sub-module 2.10. onCreate builds the views
 * through init, works out the sub-module id from the launching intent or a stored preference,
 * fires a source event on first entry, and wires the two buttons. The continue button calls
 * finishReview, which posts a review body through Retrofit. A success reply whose message is
 * "review complete" stores the next uuid and source in preferences, marks 2.9 complete and shows a
 * completion dialog leading to WhatIsStress2_10. An error reply's message is mapped to a numeric
 * code, and each code is either logged or shown in a dialog.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module2API;
import com.welrevia.levelone.model.moduletwo.MBodyReview;
import com.welrevia.levelone.model.moduletwo.MData;
import com.welrevia.levelone.model.moduletwo.MRootResponse;
import com.welrevia.levelone.model.moduletwo.Useranswer;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Activity for the 2.9 review confirmation. It implements ActivityInitializer for the init steps
 * and ConnectivityReceiver's listener so it can report lost connectivity.
 */
public class ConfirmReview2_9 extends BaseActivity implements ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * Created in initOther. It supplies the string passed as the first argument of the review
     * call, so it must exist before any click reaches finishReview.
     */
    private SessionManager session;
    /**
     * Static, so it is shared by all instances of this activity. It is overwritten with the data
     * object from each successful "review complete" reply.
     */
    private static MData mData;
    /**
     * Looked up in initViews. init runs before onCreate attaches the click listeners, so these are
     * non-null by then.
     */
    private Button btnContinuee, btnYess;
    /**
     * One Useranswer instance created with the activity and placed unchanged into every review
     * body. This class never sets fields on it.
     */
    private final Useranswer useranswer = new Useranswer();
    /**
     * Sub-module id sent as submoduleid. It starts as "" and keeps that value if resolution below
     * throws before assigning.
     */
    private String subMobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews looks up views by id and would get
        // null otherwise.
        setContentView(R.layout.activity_confirm_review);
        init();



        //Initialization
        try {
            // Resolution order is the "SubModule" extra first, then the "UUID" entry of the
            // NEXTUUID preferences with "" as its default. A successful review writes that same
            // entry for the next screen.
            Bundle extra = getIntent().getExtras();
            if (extra == null){
                // With no extras at all, the value stored by the last completed review is used.
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE).getString("UUID","");
            }
            else if (extra != null) {
                // getString returns null when the key is absent, and that null falls through to
                // the same preference lookup.
                subMobId = extra.getString("SubModule");
                if (subMobId == null)
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE).getString("UUID","");
            }
        } catch (Exception ignore){}

        /*FireBase SourceEvents*/
        SharedPreferences sp = getApplicationContext().getSharedPreferences("TRACKSOURCE",MODE_PRIVATE);
        // TRACK2_9 defaults to true, so the source event fires only while the flag is unset or
        // true.
        if (sp.getBoolean("TRACK2_9",true)){
            FireBaseCustomEvents firebaseCustomEvents = new FireBaseCustomEvents();
            firebaseCustomEvents.generateModuleSourceEvent(this);}
        // The flag is set false on every creation, whether or not the event fired. Later openings
        // of this screen therefore skip the event.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE",MODE_PRIVATE).edit();
        editor.putBoolean("TRACK2_9", false);
        editor.apply();


        //----------all Button click event-----------------------------------------//
        btnYess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Open Previous Question module 2.9*/
                Intent myIntent = new Intent(ConfirmReview2_9.this, RethinkAnswer2_9.class);
                // Opens RethinkAnswer2_9 so the learner can revisit their answers.
                ConfirmReview2_9.this.startActivity(myIntent);
                // Finishing removes this screen, so going back from the rethink screen does not
                // return here.
                finish();
            }
        });
        btnContinuee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is only sent when isConnected reports a connection. Otherwise a
                // disconnection dialog is shown and nothing is posted.
                if(isConnected()){
                    //Open Next Question module 2.10
                    finishReview(subMobId,"reviewanswer");
                }else{
                    // Uses the same title and message strings as onNetworkConnectionChanged.
                    AlertDialogManager.showDialog(ConfirmReview2_9.this,getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
        //--------------------------------------------------------------------------//

    }

    @Override
    public void initToolbar() {
        // The toolbar shows the app logo instead of a title. A start inset of 0 removes the gap
        // after the navigation icon.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar is available here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Enabling home-as-up makes the toolbar arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // The container views are looked up but only the message text and the two buttons are used
        // further.
        ScrollView llMain = findViewById(R.id.svMain);
        CardView cvCvInstructionDetail = findViewById(R.id.cvInstructionDetail);
        LinearLayout llLlDetail = findViewById(R.id.llDetail);
        LinearLayout llLlSelectedAns = findViewById(R.id.llSelectedAns);
        TextView tvTvMsg = findViewById(R.id.tvMsg);
        btnContinuee = findViewById(R.id.btnContinuee);
        btnYess = findViewById(R.id.btnYess);

        // Fixed 2.9 instruction text. The continue button is labelled with the msgM2_9mBtnNo
        // string, and pressing it submits the review with review set to "no".
        tvTvMsg.setText(R.string.msgM2_9mRootInstruction);
        btnContinuee.setText(R.string.msgM2_9mBtnNo);
    }

    @Override
    public void initOther() {
        // Needs a Context, so it is created here rather than in a field initializer.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Views come first so the button fields are set. The session comes last but still before
        // onCreate can attach listeners.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach before the activity attaches
        // it. String lookups in this screen then resolve through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow is handed to AlertDialogManager.backPressed and the event is consumed.
        // Any other item goes to the default handling.
        if(item.getItemId()==(android.R.id.home)){
            AlertDialogManager.backPressed(ConfirmReview2_9.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a dialog, and regaining it does nothing. Any exception
        // while showing the dialog is swallowed.
        if(!isConnected){
            try{
                AlertDialogManager.showDialog(ConfirmReview2_9.this,getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }catch (Exception ignore){}}
    }

    /**
     * Builds a review body from the given sub-module id and event, posts it asynchronously, and
     * handles the reply on the callbacks. Any exception while building or enqueueing is caught by
     * the outer block with no further action, so the progress bar may remain shown in that case.
     */
    private void finishReview(String submoduleid, String event) {
        try {
            MBodyReview bodyReview = new MBodyReview();
            bodyReview.setSubmoduleid(submoduleid);
            bodyReview.setUseranswer(useranswer);
            bodyReview.setEvent(event);
            // The review field is fixed to "no" regardless of the arguments.
            bodyReview.setReview("no");

            // The server call takes the review wrapped inside an MResult body, not the MBodyReview
            // itself.
            MResult result = new MResult();
            result.setBody(bodyReview);

            String uuid = session.getUserDetails();
            // The progress bar is shown before enqueueing. Both onResponse and onFailure dismiss
            // it as their first or last step.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module2API cfuReview;
            cfuReview = RetroFitClient.getClient().create(Module2API.class);
            // "APP" is passed as the second argument alongside the session string and the wrapped
            // body.
            Call<MRootResponse> call = cfuReview.startModuleTwoCFUReview(uuid, "APP", result);
            // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
            // thread, so the dialogs and preference writes below run there.
            call.enqueue(new Callback<MRootResponse>() {
                @Override
                public void onResponse(@NonNull Call<MRootResponse> call, @NonNull Response<MRootResponse> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A 2xx reply does nothing beyond dismissing the progress bar unless status is
                    // true and the message equals "review complete" exactly. A null body or null
                    // message throws and ends in the try-again dialog.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus() && response.body().getMessage().equals("review complete")) {
                                MData data = response.body().getData();

                                // Kept in the static field so it outlives this activity instance.
                                mData = data;
                                /*module 2.9 review complete*/
                                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                // The next sub-module's uuid goes into the same NEXTUUID/UUID
                                // entry that onCreate reads as a fallback.
                                editor.putString("UUID",data.getNextuuid());
                                editor.apply();

                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE",MODE_PRIVATE);
                                SharedPreferences.Editor editors = sharedPreferences.edit();
                                // Records "module 2.10" as the next source under
                                // NEXTSOURCE/SOURCE.
                                editors.putString("SOURCE","module 2.10");
                                editors.apply();

                                // Marks "module 2.9" as completed within "module 2" through
                                // SharedPrefSingleton.
                                SharedPrefSingleton.setCompleteSubModuleList(ConfirmReview2_9.this,"module 2.9","module 2");
                                SharedPrefSingleton.getCompleteModuleList(ConfirmReview2_9.this,"module 2.9");

                                // Builds the quoted title plus the success suffix. For example,
                                // strings "A", "B" and "C" give "'A B' C".
                                String m2_9Title= "'"+getString(R.string.msgM2_9m)+" "
                                        +getString(R.string.msgM2_9RethinkOfTheAnswers)+"'"+" "
                                        +getString(R.string.msg1TO5_1Success);
                                // Built the same way with a leading phrase. For strings P, X, Y
                                // and S the result is "P 'X Y' S", naming sub-module 2.10.
                                String nextModule = getString(R.string.msg1TO5_2Success)+" '"+getString(R.string.msgM2_10m)+" "
                                        +getString(R.string.msgM2_10WhatIsStress)+"'"+" "
                                        +getString(R.string.msg1TO5_3Success);
                                // The completion dialog receives both texts and the
                                // WhatIsStress2_10 class to open next, with the final flag set to
                                // true.
                                AlertDialogManager.displayModuleCompleteDialog(ConfirmReview2_9.this,
                                        m2_9Title,nextModule,WhatIsStress2_10.class,true);
                            }
                        } catch (Exception e) {
                            // Reached when any step of the success path throws, such as a missing
                            // body, message or data field.
                            AlertDialogManager.showDialog(ConfirmReview2_9.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        // Stays -1 when there is no error body, and in that case nothing is shown
                        // to the learner.
                        int error = -1;
                        if (response.errorBody() != null) {
                            // Uses the Retrofit client's registered converter to parse the error
                            // body into the same MRootResponse type as a success reply.
                            Converter<ResponseBody, MRootResponse> errorConverter =
                                    RetroFitClient.getClient().responseBodyConverter(MRootResponse.class, new Annotation[0]);
                            try {
                                MRootResponse errorResponse = errorConverter.convert(response.errorBody());
                                String msg = errorResponse.getMessage();

                                // Maps the server's exact message text to a code, and any unlisted
                                // text becomes -1. A null message makes the string switch throw
                                // NullPointerException, which the catch below turns into the
                                // try-again dialog.
                                switch (msg){
                                    case "required submoduleid key":
                                        error = 0;
                                        break;
                                    case "required useranswer key":
                                        error = 1;
                                        break;
                                    case "required event key":
                                        error = 2;
                                        break;
                                    case "required review key":
                                        error = 3;
                                        break;
                                    case "token not found":
                                        error = 4;
                                        break;
                                    case "token not matches please re-login":
                                        error = 5;
                                        break;
                                    case "invalid uuid":
                                        error = 6;
                                        break;
                                    case "invalid event":
                                        error = 7;
                                        break;
                                    case "access denied":
                                        error = 8;
                                        break;
                                    case "invalid option":
                                        error = 9;
                                        break;
                                    case "invalid request":
                                        error = 10;
                                        break;
                                    case "invalid event or review":
                                        error = 11;
                                        break;
                                    case "invalid question id":
                                        error = 12;
                                        break;
                                    case "select wrong question":
                                        error = 13;
                                        break;
                                    case "source is required":
                                        error = 14;
                                        break;
                                    case "unknown source":
                                        error = 15;
                                        break;
                                    case "module not started":
                                        error = 16;
                                        break;
                                    case "qusetion not found":
                                        error = 17;
                                        break;
                                    case "wrong submodule id":
                                        error = 18;
                                        break;
                                    case "wrong answer":
                                        error = 19;
                                        break;
                                    default:
                                        error = -1;
                                        break;
                                }

                                // Codes 0 to 3, 7, 14, 15 and 18 are only logged under
                                // NEGATIVE_RESPONSE. Code 5 starts the re-login flow, code -1 does
                                // nothing, and the rest show a titled dialog. For example,
                                // "invalid uuid" maps to 6 and shows msgInvalidUuid.
                                switch (error) {
                                    case 0:
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case 1:
                                        Log.e("NEGATIVE_RESPONSE", "required useranswer key");
                                        break;
                                    case 2:
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case 3:
                                        Log.e("NEGATIVE_RESPONSE", "required review key");
                                        break;
                                    case 4:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgTokenNotFound));
                                        break;
                                    case 5:
                                        // A mismatched token sends the learner through
                                        // sessionExpireRelogin instead of a plain dialog.
                                        AlertDialogManager.sessionExpireRelogin(ConfirmReview2_9.this,
                                                getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case 6:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgInvalidUuid));
                                        break;
                                    case 7:
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case 8:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                        break;
                                    case 9:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgInvalidOption));
                                        break;
                                    case 10:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgInvalidRequest));
                                        break;
                                    case 11:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgInvalidEventOrReview));
                                        break;
                                    case 12:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgInvalidQuestionId));
                                        break;
                                    case 13:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgSelectWrongQuestion));
                                        break;
                                    case 14:
                                        Log.e("NEGATIVE_RESPONSE", "source is required");
                                        break;
                                    case 15:
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        break;
                                    case 16:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgModulenotstarted));
                                        break;
                                    case 17:
                                        // Codes 16 and 17 show the same msgModulenotstarted text.
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgModulenotstarted));
                                        break;
                                    case 18:
                                        Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                        break;
                                    case 19:
                                        AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgWronganswer));
                                        break;
                                }

                            } catch (Exception e) {
                                // Reached if the error body cannot be read or converted, or if the
                                // message is null.
                                AlertDialogManager.showDialog(ConfirmReview2_9.this,
                                        getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MRootResponse> call, Throwable t) {
                    // A transport-level failure, where no HTTP reply arrived, shows a short error
                    // toast. The progress bar is then dismissed.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }
    }
}
