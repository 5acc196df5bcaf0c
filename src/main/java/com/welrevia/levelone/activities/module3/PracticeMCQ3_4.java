/*
 * Runs a practice quiz of multiple-choice statements read from the bundled asset
 * module3/module3_4.json, showing one statement with four radio options at a time. onCreate builds
 * the views, loads the asset with getStatement and draws the current statement with
 * setStatementView; that order matters because setStatementView reads the first parsed response.
 * Checking an option compares its id with the statement's answer and opens a feedback dialog. The
 * Next button, or the dialog's Continue button, advances the shared static index through
 * setNextQuestion. When the button shows the finish label, finishModule3 posts a finish event
 * through Retrofit; on the expected success message it records completion in shared preferences
 * and opens a dialog pointing to the next submodule.
 */
package com.welrevia.levelone.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module3API;
import com.welrevia.levelone.model.modulethree.MTData;
import com.welrevia.levelone.model.modulethree.MThreeStartFinish;
import com.welrevia.levelone.model.modulethree.Test4.MResponces;
import com.welrevia.levelone.model.modulethree.Test4.OptionM3;
import com.welrevia.levelone.model.modulethree.Test4.ResponseM3;
import com.welrevia.levelone.model.modulethree.Test4.StatementM3;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the ActivityInitializer steps (init, toolbar, views, other setup, validation) and
 * listens for connectivity changes so it can warn when the network drops.
 */
public class PracticeMCQ3_4 extends BaseActivity implements ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Static, so the position survives this activity being destroyed and recreated within the same
     * process. setNextQuestion increments it, and onCreate resets it when the screen starts fresh.
     */
    private static int statementIndex = 0;
    /**
     * Option buttons are filled in order from the first four entries of the current statement's
     * option list, so each button's position matches the list index used when reading the selected
     * id.
     */
    private RadioButton rbOpt1, rbOpt2, rbOpt3, rbOpt4;
    private RadioGroup rgMcq;
    private Button btnStatNext;
    private SessionManager session;
    /**
     * Starts empty and is replaced by getStatement; only its first element is used, as the source
     * of the statements.
     */
    private List<ResponseM3> responseList = new ArrayList<>();
    /**
     * Statements of the first response, reassigned on every setStatementView call and indexed by
     * statementIndex.
     */
    private List<StatementM3> statementCls;
    private List<OptionM3> optLst;
    private CardView cvStepperOne;
    /**
     * strAnswer is the current statement's correct option id and strSelected is the id of the
     * option just checked; displayAnswerPopup compares the two as strings.
     */
    private String strAnswer, strSelected;
    /**
     * Options of the statement on screen, set by setStatementView; the check listener reads ids
     * from it by position 0 to 3.
     */
    private List<OptionM3> optionM4sCls;
    private TextView tvStatement, tvPrevNext;
    /**
     * Text of the option whose id equals strAnswer, computed in the check listener and shown as
     * the right answer in the feedback dialog.
     */
    private String strOptVal = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_mcq3_4);
        if (savedInstanceState == null) {
            statementIndex = 0;
        }
        init();

        Log.e("III", String.valueOf(statementIndex));
//        The instruction popup is shown until POPUP_FLAG in INIT_POPUP is set to 1.
        int popUpFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0);
        if (popUpFlag != 1) {

//                Display a popup message.
            AlertDialogManager.displayInstructionPopup(PracticeMCQ3_4.this, getString(R.string.msgM3_Instruction));
        }

        // TRACK3_4 defaults to true, so the module source event is sent to Firebase only on the
        // first open of this screen; the flag is set to false right after and stays that way.
        SharedPreferences prefSourceModule = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean sourceModuleFlag = prefSourceModule.getBoolean("TRACK3_4", true);

        if (sourceModuleFlag) {

            FireBaseCustomEvents fireBaseEvents = new FireBaseCustomEvents();
            fireBaseEvents.generateModuleSourceEvent(PracticeMCQ3_4.this);
        }

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("TRACK3_4", false);
        editor.apply();

        // Loading must come before drawing, since setStatementView reads the first element of
        // responseList.
        getStatement();
        setStatementView();

        // Fires on every change of the group, including the clear done in setNextQuestion; after a
        // clear no button is checked, so none of the branches match and no dialog opens.
        rgMcq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                try {

                    // Finds the correct option's text by matching each option id against
                    // strAnswer, so the dialog can show it.
                    optLst = statementCls.get(statementIndex).getOption();

                    for (int i = 0; i < optLst.size(); i++) {
                        if (optLst.get(i).getId().equals(strAnswer)) {
                            strOptVal = optLst.get(i).getOpt();
                        }
                    }

                    // Maps the checked button to the option at the same position, e.g. the third
                    // button gives optionM4sCls.get(2).getId(), then opens the feedback dialog.
                    if (rbOpt1.isChecked()) {

                        strSelected = optionM4sCls.get(0).getId();
                        displayAnswerPopup();

                    } else if (rbOpt2.isChecked()) {

                        strSelected = optionM4sCls.get(1).getId();
                        displayAnswerPopup();

                    } else if (rbOpt3.isChecked()) {

                        strSelected = optionM4sCls.get(2).getId();
                        displayAnswerPopup();

                    } else if (rbOpt4.isChecked()) {

                        strSelected = optionM4sCls.get(3).getId();
                        displayAnswerPopup();
                    }
                } catch (Exception e) {

                }
            }

        });

        // Advances only when the base class's isConnected reports a connection; otherwise the
        // disconnect dialog is shown and the index is unchanged.
        btnStatNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {

                    setNextQuestion();

                } else {

                    AlertDialogManager.showDialog(PracticeMCQ3_4.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    /**
     * Moves to the next statement or, on the last one, finishes the submodule. Both the Next
     * button and the correct-answer dialog's Continue button call it, so it first requires some
     * option to be checked.
     */
    private void setNextQuestion() {

        if (rbOpt1.isChecked() || rbOpt2.isChecked() || rbOpt3.isChecked() || rbOpt4.isChecked()) {

            // The button text serves as the state: it switches to the finish label when the shown
            // statement's id is "10", so the next press finishes instead of advancing.
            if (btnStatNext.getText().equals(getString(R.string.msgFinishExam))) {

                // Hiding the button and disabling the options means neither a press nor a new
                // option choice can start this branch again on this screen.
                btnStatNext.setVisibility(View.GONE);
                radioButtonDisable();

                SharedPreferences sourceSharedPreference = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                String strSource = sourceSharedPreference.getString("SOURCE", "");

                // The server call is made only when the stored source is "module 3.4"; a
                // successful finish changes it to "module 3.5", after which this branch makes no
                // call.
                if (strSource.equals("module 3.4")) {

                    SharedPreferences uuidSharedPreference = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String strUuid = uuidSharedPreference.getString("UUID", "");

                    finishModule3(strUuid, "finish");

                }


            } else {

                // The index is raised first so setStatementView draws the next statement;
                // clearCheck then empties the group so the new statement starts with nothing
                // selected.
                statementIndex++;
                cvStepperOne.startAnimation(ActivityLayoutAnimation.slideLeft);
                rgMcq.clearCheck();
                setStatementView();
                // Example: moving from the statement with id "9" to id "10" sets the finish label,
                // so the following press takes the finish branch.
                if (statementCls.get(statementIndex).getStatementId().equals("10")) {
                    btnStatNext.setText(getString(R.string.msgFinishExam));
                }
            }

        } else {

            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
        }

    }


    /**
     * Sends the finish event of this submodule to the server.
     */
    @SuppressWarnings("LogNotTimber")
    private void finishModule3(final String m3SubModuleuuid, final String strEvent) {

        try {

            // The request body is an MThreeStartFinish holding the submodule id and event name,
            // set as the body of an MResult.
            MThreeStartFinish mThreeStartFinishObj = new MThreeStartFinish();
            mThreeStartFinishObj.setSubmoduleid(m3SubModuleuuid);
            mThreeStartFinishObj.setEvent(strEvent);

//            Creates the result class object.
            MResult result = new MResult();

//            Set the start or finish object to result.
            result.setBody(mThreeStartFinishObj);

//            Getting the x-access-token value using session object.
            String xAccessToken = session.getUserDetails();

            /*
            Declaring and initialising the progress bar
            class to show progress bar when data loading.
            */
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(PracticeMCQ3_4.this);
            // The bar is dismissed in both onResponse and onFailure, the two ways the enqueued
            // call ends.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

//            Creates the client and retrofit object.
            Retrofit retrofit = RetroFitClient.getClient();
            Module3API api = retrofit.create(Module3API.class);

            // Sends the session token and the fixed client tag "APP" with the body; enqueue runs
            // the call in the background and Retrofit delivers the callbacks on the main thread.
            Call<MThreeStartFinish> call = api.modThreeSrtFns(xAccessToken, "APP", result);
            call.enqueue(new Callback<MThreeStartFinish>() {
                @Override
                public void onResponse(Call<MThreeStartFinish> call, Response<MThreeStartFinish> response) {

                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {

                        try {

                            // Only a true status with the exact message "submodule finish" counts;
                            // any other successful body shows nothing. A null body or null data
                            // throws and reaches the catch below.
                            if (response.body().isStatus() && response.body().getMessage().equals("submodule finish")) {

//                                Getting the data class object from MThreeStartFinish class.
                                MTData mTData = response.body().getData();

                                // Replaces the stored UUID and source with the next submodule's
                                // values; once the source is no longer "module 3.4",
                                // setNextQuestion sends no further finish from here.
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor.putString("UUID", mTData.getNextuuid());
                                editor.apply();


                                SharedPreferences editSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor prefSource = editSrc.edit();
                                prefSource.putString("SOURCE", "module 3.5");
                                prefSource.apply();

                                final String strCompleteSubModuleValue = "module 3.4";
                                final String strCompleteModuleValue = "module 3";

                                // Records submodule "module 3.4" of "module 3" as completed
                                // through SharedPrefSingleton.
                                SharedPrefSingleton.setCompleteSubModuleList(PracticeMCQ3_4.this, strCompleteSubModuleValue, strCompleteModuleValue);
                                SharedPrefSingleton.getCompleteModuleList(PracticeMCQ3_4.this, strCompleteSubModuleValue);

                                // Setting POPUP_FLAG to 1 stops onCreate from showing the
                                // instruction popup on later visits.
                                SharedPreferences popUpSharedPref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editPopUpSharedPref = popUpSharedPref.edit();
                                editPopUpSharedPref.putInt("POPUP_FLAG", 1);
                                editPopUpSharedPref.apply();

                                // The completion dialog names this submodule and the next one and
                                // is given PdfViewMod3_5 as the screen to open next.
                                String strModuleName = ("' " + getString(R.string.msgM3_4PracticeMCQ) + " ' " + getString(R.string.msg1TO5_1Success));
                                String strModuleNextName = (getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM3_5DosAndDonts) + " ' " + getString(R.string.msg1TO5_3Success));

//                                        Displays popup.
                                AlertDialogManager.displayModuleCompleteDialog(PracticeMCQ3_4.this, strModuleName, strModuleNextName,
                                        PdfViewMod3_5.class, false);
                            }

                        } catch (Exception e) {

                            // Covers failures while reading a successful body, such as a missing
                            // body or missing data.
                            AlertDialogManager.showDialog(PracticeMCQ3_4.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }

                    } else {

                        if (response != null) {

                            if (!response.isSuccessful()) {

                                if (response.errorBody() != null) {

                                    // An unsuccessful response's error body is parsed into
                                    // MThreeStartFinish and its message picks the reaction: token
                                    // messages ask for a new login, some messages show a dialog,
                                    // missing-key and invalid-event messages are only logged, and
                                    // any other message does nothing.
                                    Converter<ResponseBody, MThreeStartFinish> converter = RetroFitClient.getClient().
                                            responseBodyConverter(MThreeStartFinish.class, new Annotation[0]);
                                    MThreeStartFinish errorResponse;

                                    try {

                                        errorResponse = converter.convert(response.errorBody());
                                        if (errorResponse.getMessage().equals("url not found")) {

                                            AlertDialogManager.showDialog(PracticeMCQ3_4.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgUrlNotFound));

                                        } else if (errorResponse.getMessage().equals("invalid event")) {

                                            Log.e("NEGATIVE_RESPONSE", "invalid event");

                                        } else if (errorResponse.getMessage().equals("token not match")) {

                                            AlertDialogManager.sessionExpireRelogin(PracticeMCQ3_4.this,
                                                    getString(R.string.msgTokenNotMatch));

                                        } else if (errorResponse.getMessage().equals("access denied")) {

                                            AlertDialogManager.showDialog(PracticeMCQ3_4.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgAccessDenied));

                                        } else if (errorResponse.getMessage().equals("token not found")) {

                                            AlertDialogManager.sessionExpireRelogin(PracticeMCQ3_4.this,
                                                    getString(R.string.msgTokenNotMatch));

                                        } else if (errorResponse.getMessage().equals("required submoduleid key")) {

                                            Log.e("NEGATIVE_RESPONSE", "required submoduleid key");

                                        } else if (errorResponse.getMessage().equals("required event key")) {

                                            Log.e("NEGATIVE_RESPONSE", "required event key");

                                        } else if (errorResponse.getMessage().equals("invalid request")) {

                                            AlertDialogManager.showDialog(PracticeMCQ3_4.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgInvalidRequest));
                                        }

                                    } catch (IOException | NullPointerException e) {

                                        // An error body that can't be read, or one without a
                                        // message, falls back to the try-again dialog.
                                        AlertDialogManager.showDialog(PracticeMCQ3_4.this, getString(R.string.dialog_title),
                                                getString(R.string.msg_tryagain));
                                    }

                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<MThreeStartFinish> call, Throwable t) {

                    // Transport failures, such as no response from the server, show a short error
                    // toast.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {

            // Reached only for errors raised while building or enqueuing the request; response
            // errors arrive in the callback instead.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    /**
     * Draws the statement at statementIndex and refreshes strAnswer and optionM4sCls, which the
     * check listener and the dialog use. The options are enabled first because the finish branch
     * disables them.
     */
    private void setStatementView() {

        radioButtonEnable();
        statementCls = responseList.get(0).getStatements();
        // When statementIndex equals the statement count nothing is drawn; with ten statements,
        // indexes 0 to 9 are shown.
        if (statementCls.size() != statementIndex) {
            tvStatement.setText(Html.fromHtml(statementCls.get(statementIndex).getStatement()));
            String strPrevNext = String.valueOf(statementCls.get(statementIndex).getStatementId());
            // The statement id passes through CommonUtility.convertNumbers before it is shown as
            // the position label.
            String strTemp = CommonUtility.convertNumbers(strPrevNext);
            tvPrevNext.setText(strTemp);
            strAnswer = statementCls.get(statementIndex).getAnswer();

            optionM4sCls = statementCls.get(statementIndex).getOption();

            // Each statement must have at least four options; only the first four are shown.
            rbOpt1.setText(optionM4sCls.get(0).getOpt());
            rbOpt2.setText(optionM4sCls.get(1).getOpt());
            rbOpt3.setText(optionM4sCls.get(2).getOpt());
            rbOpt4.setText(optionM4sCls.get(3).getOpt());

            // Checking the id here as well sets the finish label when the last statement is drawn
            // directly, as when a recreated activity keeps its static index.
            if (statementCls.get(statementIndex).getStatementId().equals("10")) {
                btnStatNext.setText(getString(R.string.msgFinishExam));
            }
        }

    }

    /**
     * Called at the start of every setStatementView draw.
     */
    private void radioButtonEnable() {

        rbOpt1.setEnabled(true);
        rbOpt2.setEnabled(true);
        rbOpt3.setEnabled(true);
        rbOpt4.setEnabled(true);

    }

    /**
     * Used once the finish starts, so no option change can open another feedback dialog.
     */
    private void radioButtonDisable() {

        rbOpt1.setEnabled(false);
        rbOpt2.setEnabled(false);
        rbOpt3.setEnabled(false);
        rbOpt4.setEnabled(false);

    }

    /**
     * Parses the asset with Gson into MResponces and keeps its response list; if opening or
     * parsing throws, responseList keeps its previous value.
     */
    private void getStatement() {


        try {

            InputStream is = getAssets().open("module3/module3_4.json");

            responseList = new Gson()
                    .fromJson(new InputStreamReader(is), MResponces.class)
                    .getResponse();

        } catch (Exception e) {

        }
    }

    /**
     * Shows the feedback dialog for the option just checked, using strSelected, strAnswer,
     * strOptVal and the current statement. A correct pick offers Continue, which advances; a wrong
     * pick can only close the dialog, after which the learner may pick again or press Next.
     */
    private void displayAnswerPopup() {

//        Inflate the dialog with custom view
        View mDialogView = View.inflate(PracticeMCQ3_4.this, R.layout.answer_statement_layout, null);

//        AlertDialogBuilder
        final AlertDialog alert = new AlertDialog.Builder(PracticeMCQ3_4.this).create();
        alert.setView(mDialogView);
        // Not cancelable, so the back key and outside touches leave it open; only its button
        // closes it.
        alert.setCancelable(false);

//        Objects
        final LinearLayout llAnsPopupTitle, llSelectedAns;
        final ImageView ivAnsImageIcon;
        final TextView tvAnsTitle, tvReason, tvRightAns, tvReasonTitle, tvDivider, tvDividerOne, tvSelectedAns;
        final Button btnReason;

//        IdInitialisation.
        llAnsPopupTitle = mDialogView.findViewById(R.id.llAnsPopupTitle);
        llSelectedAns = mDialogView.findViewById(R.id.llSelectedAns);
        ivAnsImageIcon = mDialogView.findViewById(R.id.ivAnsImageIcon);
        tvAnsTitle = mDialogView.findViewById(R.id.tvAnsTitle);
        tvReason = mDialogView.findViewById(R.id.tvReason);
        tvRightAns = mDialogView.findViewById(R.id.tvRightAns);
        tvReasonTitle = mDialogView.findViewById(R.id.tvReasonTitle);
        tvDivider = mDialogView.findViewById(R.id.tvDivider);
        tvDividerOne = mDialogView.findViewById(R.id.tvDividerOne);
        tvSelectedAns = mDialogView.findViewById(R.id.tvSelectedAns);
        btnReason = mDialogView.findViewById(R.id.btnReason);

        // The right-answer line is always visible, while the reason views start hidden and neither
        // branch below shows them.
        tvRightAns.setVisibility(View.VISIBLE);
        tvReason.setVisibility(View.GONE);
        tvReasonTitle.setVisibility(View.GONE);
        tvDivider.setVisibility(View.GONE);


        // Ids are compared as strings: e.g. selected "2" with answer "2" is correct, while
        // selected "3" with answer "2" is wrong.
        if (strSelected.equals(strAnswer)) {

            Glide.with(PracticeMCQ3_4.this).load(R.drawable.img_right)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .into(ivAnsImageIcon);

            btnReason.setText(getString(R.string.msgContinue));
            tvRightAns.setText(strOptVal);
            tvReason.setText(statementCls.get(statementIndex).getReason());

            llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.stepOk));
            tvAnsTitle.setText(getString(R.string.msgM4_1mAns));

            // A correct pick hides the selected-answer row, so only the right answer is visible.
            llSelectedAns.setVisibility(View.GONE);
            tvDividerOne.setVisibility(View.GONE);
            if (rbOpt1.isChecked()) {

                tvSelectedAns.setText(rbOpt1.getText());

            } else if (rbOpt2.isChecked()) {

                tvSelectedAns.setText(rbOpt2.getText());

            } else if (rbOpt3.isChecked()) {

                tvSelectedAns.setText(rbOpt3.getText());

            } else if (rbOpt4.isChecked()) {

                tvSelectedAns.setText(rbOpt4.getText());
            }

            // Continue closes the dialog and advances only when online; offline the dialog stays
            // open and the disconnect message is shown.
            btnReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isConnected()) {

                        alert.dismiss();
                        setNextQuestion();

                    } else {

                        AlertDialogManager.showDialog(PracticeMCQ3_4.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }

                }
            });

        } else {

            Glide.with(PracticeMCQ3_4.this).load(R.drawable.img_wrong)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .into(ivAnsImageIcon);

            tvRightAns.setText(strOptVal);
            tvReason.setText(statementCls.get(statementIndex).getReason());
            tvAnsTitle.setText(getString(R.string.msgM4_1mWrong));
            llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));

            // A wrong pick shows the chosen option's text next to the right answer.
            if (rbOpt1.isChecked()) {

                tvSelectedAns.setText(rbOpt1.getText());

            } else if (rbOpt2.isChecked()) {

                tvSelectedAns.setText(rbOpt2.getText());

            } else if (rbOpt3.isChecked()) {

                tvSelectedAns.setText(rbOpt3.getText());

            } else if (rbOpt4.isChecked()) {

                tvSelectedAns.setText(rbOpt4.getText());
            }

            // Closing leaves the wrong option checked; choosing a different option fires the check
            // listener again and opens a new dialog.
            btnReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alert.dismiss();


                }
            });
        }

        // The animation style is set on the window's attributes before show so the dialog uses it.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();

    }


    @Override
    public void initToolbar() {

        // The toolbar becomes the action bar with the up arrow shown; a press on that arrow is
        // handled in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Looks up views in the layout set in onCreate, so init must run after setContentView.
        cvStepperOne = findViewById(R.id.cvStepperOne);

        rgMcq = findViewById(R.id.rgMcq);
        rbOpt1 = findViewById(R.id.rbtOpt1);
        rbOpt2 = findViewById(R.id.rbtOpt2);
        rbOpt3 = findViewById(R.id.rbtOpt3);
        rbOpt4 = findViewById(R.id.rbtOpt4);
        btnStatNext = findViewById(R.id.btnStatNext);
        TextView tvStatementId = findViewById(R.id.tvStatementId);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvStatement = findViewById(R.id.tvStatement);
    }

    @Override

    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; a regained one does nothing.
        if (!isConnected) {

            try {
                AlertDialogManager.showDialog(PracticeMCQ3_4.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));

            } catch (Exception e) {
            }

        }

    }

    @Override
    public void initOther() {
        new ActivityLayoutAnimation(PracticeMCQ3_4.this);

        // The session supplies the access token that finishModule3 sends.
        session = new SessionManager(this);

        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first, so the session exists before the toolbar and views are set up.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Left empty, so the device back key does nothing; leaving goes through the toolbar's up arrow
     * instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean checkValidation() {
        // There is no form input on this screen, and this method always returns false.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is passed to AlertDialogManager.backPressed; all other items go to the
        // superclass.
        if (id == android.R.id.home) {

            AlertDialogManager.backPressed(PracticeMCQ3_4.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
