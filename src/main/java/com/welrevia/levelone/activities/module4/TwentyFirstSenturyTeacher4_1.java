/*
 * Runs a step-by-step quiz: statements with two options each are read from a bundled JSON asset
 * and shown one at a time. Checking an option opens a dialog saying whether that option's id
 * matches the statement's answer. The field i is the shared cursor: setStatementView renders
 * statement i, and getNextStatementIfAnsTrue moves it forward, either from the correct-answer
 * dialog or from the submit button. Once i reaches 12 the submit button becomes a finish button,
 * and pressing it posts a "finish" event through moduleFourStart, whose reply stores the next
 * submodule uuid in shared preferences and opens the completion dialog. Shared preferences also
 * gate the instruction popup and a one-time analytics event.
 */
package com.welrevia.levelone.activities.module4;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module4API;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefour.MRootUrlData;
import com.welrevia.levelone.model.modulefour.Module4Test;
import com.welrevia.levelone.model.modulefour.OptionM4;
import com.welrevia.levelone.model.modulefour.ResponseM4;
import com.welrevia.levelone.model.modulefour.Statement;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Screen setup follows init() (toolbar, views, other) from onCreate, and
 * onNetworkConnectionChanged handles connectivity changes for the ConnectivityReceiver listener
 * interface.
 */
public class TwentyFirstSenturyTeacher4_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private LinearLayout llRootStatement;
    private TextView tvQuestion, tvStatement, tvDescriptionOne, tvDescriptionTwo, tvPrevNext;
    private Button btnSubmitStatement;
    private RadioButton rbOptionOne, rbOptionTwo;
    private ImageView ivOptionOne, ivOptionTwo;
    /**
     * Zero-based index of the statement on screen. It only grows, by one per call of
     * getNextStatementIfAnsTrue that finds an option checked, and it also picks the question from
     * responseList in onCreate.
     */
    private int i = 0;
    /**
     * Set by the option image click handlers just before zoomImage reads it: 1 means the first
     * option image, and any other value means the second.
     */
    private int zoomImg;

    /**
     * Options of the current statement, replaced by setStatementView. Index 0 backs rbOptionOne
     * and index 1 backs rbOptionTwo, so every statement needs at least two options.
     */
    private List<OptionM4> optionM4sCls;
    private ScrollView svRoot;
    /**
     * Starts empty and is replaced wholesale by getStatement with the list parsed from the asset.
     */
    private List<ResponseM4> responseList = new ArrayList<>();
    /**
     * strSelected holds the option id of the last radio button whose listener ran, and strAnswer
     * holds the current statement's answer id; the answer dialogs compare the two with equals.
     */
    private String strSelected, strAnswer;

    /**
     * Created in initOther and read by moduleFourStart for the user value sent with the request.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twenty_first_sentury_teacher4_1);
        // init must run first so every view field is bound before the listeners and
        // setStatementView below touch them.
        init();
        // Show popup first time i.e module four statrting.
        // For track popup value
        SharedPreferences initPopUpPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // The flag is written as 1 only after the server confirms this submodule finished, so the
        // instruction popup keeps appearing on each creation until then; a missing key reads as 0
        // and shows it.
        int strPopup = initPopUpPrefs.getInt("POPUP_FLAG", 0);
        if (strPopup != 1) {
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM4_1mInstruction));
        }

        // For FireBase Events Trackings...
        SharedPreferences sharedPrefTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, and the flag is cleared just below on every creation, so the source
        // event fires only on the first creation and later ones skip it.
        boolean isTrackM4_1 = sharedPrefTrack.getBoolean("TRACK4_1", true);
        if (isTrackM4_1) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("TRACK4_1", false);
        editor.apply();

        // Iterate and set the data to set data into views...
        getStatement();
        // getStatement has already replaced responseList; the question text is taken once from
        // entry i, which is 0 here, and it is not changed when the statement advances.
        tvQuestion.setText(responseList.get(i).getQuestion());
        // Renders statement 0 and also unchecks both radio buttons, which runs their listeners
        // only if a button was checked.
        setStatementView();

        // Checking the first option opens the answer dialog at once; the id comparison decides
        // which layout is built, and only the correct layout lets Continue advance.
        rbOptionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // This assignment runs before the isChecked test, so it also happens whenever this
                // button is unchecked, for example by the second option's handler after its dialog
                // is already showing.
                strSelected = optionM4sCls.get(0).getId();
                if (rbOptionOne.isChecked()) {
                    View view = View.inflate(TwentyFirstSenturyTeacher4_1.this, R.layout.answer_statement_layout, null);
                    final AlertDialog alert = new AlertDialog.Builder(TwentyFirstSenturyTeacher4_1.this).create();
                    alert.setView(view);
                    // Not cancelable, so the dialog closes only through btnReason, whose click
                    // handler dismisses it in both branches.
                    alert.setCancelable(false);

                    final LinearLayout llAnsPopupTitle = (LinearLayout) view.findViewById(R.id.llAnsPopupTitle);
                    final LinearLayout llSelectedAns = (LinearLayout) view.findViewById(R.id.llSelectedAns);
                    final LinearLayout llReason = (LinearLayout) view.findViewById(R.id.llReason);
                    final ImageView ivAnsImageIcon = (ImageView) view.findViewById(R.id.ivAnsImageIcon);
                    final ImageView ivRightImg = (ImageView) view.findViewById(R.id.ivRightImg);
                    final TextView tvAnsTitle = (TextView) view.findViewById(R.id.tvAnsTitle);
                    final TextView tvRightAns = (TextView) view.findViewById(R.id.tvRightAns);
                    final TextView tvSelectedAns = (TextView) view.findViewById(R.id.tvSelectedAns);
                    final TextView tvDividerOne = (TextView) view.findViewById(R.id.tvDividerOne);
                    Button btnReason = (Button) view.findViewById(R.id.btnReason);

                    // The right-answer image stays hidden in every case; only the right answer's
                    // text is shown, even though a drawable is still assigned to the image below.
                    ivRightImg.setVisibility(View.GONE);
                    tvRightAns.setVisibility(View.VISIBLE);

                    llReason.setVisibility(View.GONE);
                    // Example: if option 0's id equals the statement's answer id, the green
                    // correct layout is built and Continue advances; otherwise the red layout is
                    // built and names option two as the right answer.
                    if (strSelected.equals(strAnswer)) {
                        Glide.with(TwentyFirstSenturyTeacher4_1.this)
                                .load(R.drawable.img_right)
                                .crossFade()
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .fitCenter()
                                .into(ivAnsImageIcon);
                        // For set text for button
                        btnReason.setText(getString(R.string.msgContinue));

                        ivRightImg.setImageDrawable(ivOptionOne.getDrawable());
                        tvRightAns.setText(rbOptionOne.getText());

                        // On a correct pick the selected-answer row and its divider are hidden,
                        // since the right answer shown above is the same option.
                        llSelectedAns.setVisibility(View.GONE);
                        tvDividerOne.setVisibility(View.GONE);

                        llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.stepOk));
                        tvAnsTitle.setText(getString(R.string.msgM4_1mAns));

                        tvSelectedAns.setText(rbOptionOne.getText());

                        btnReason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The radio button is still checked when Continue is pressed, so
                                // getNextStatementIfAnsTrue passes its checked test, moves i
                                // forward and renders the next statement before the dialog closes.
                                getNextStatementIfAnsTrue();
                                alert.dismiss();


                            }
                        });
                    } else {
                        Glide.with(TwentyFirstSenturyTeacher4_1.this)
                                .load(R.drawable.img_wrong)
                                .crossFade()
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .fitCenter()
                                .into(ivAnsImageIcon);
                        // With only two options, a wrong pick of the first means the second is
                        // right, so the second option's image and text fill the right-answer slot
                        // and the chosen text fills the selected slot.
                        ivRightImg.setImageDrawable(ivOptionTwo.getDrawable());
                        tvRightAns.setText(rbOptionTwo.getText());
                        tvSelectedAns.setText(rbOptionOne.getText());

                        llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
                        tvAnsTitle.setText(getString(R.string.msgM4_1mWrong));

                        // A wrong answer only closes the dialog; i is unchanged, so the same
                        // statement stays on screen and the user can pick again.
                        btnReason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                            }
                        });
                    }
                    // The animation style is set on the window attributes before show so the
                    // dialog opens with it.
                    alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    alert.show();
                    // Unchecking the other option keeps at most one of the two checked. If it was
                    // checked, its own listener runs with isChecked false, which reassigns
                    // strSelected without opening a dialog.
                    rbOptionTwo.setChecked(false);
                }
            }
        });

        rbOptionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the first option's handler with the indexes swapped: option 1 is the
                // pick, and option 0 is shown as right on a mismatch.
                strSelected = optionM4sCls.get(1).getId();
                if (rbOptionTwo.isChecked()) {
                    View view = View.inflate(TwentyFirstSenturyTeacher4_1.this, R.layout.answer_statement_layout, null);
                    final AlertDialog alert = new AlertDialog.Builder(TwentyFirstSenturyTeacher4_1.this).create();
                    alert.setView(view);
                    alert.setCancelable(false);

                    final LinearLayout llAnsPopupTitle = (LinearLayout) view.findViewById(R.id.llAnsPopupTitle);
                    final ImageView ivAnsImageIcon = (ImageView) view.findViewById(R.id.ivAnsImageIcon);
                    final LinearLayout llReason = (LinearLayout) view.findViewById(R.id.llReason);
                    final ImageView ivRightImg = (ImageView) view.findViewById(R.id.ivRightImg);
                    final TextView tvAnsTitle = (TextView) view.findViewById(R.id.tvAnsTitle);
                    final TextView tvRightAns = (TextView) view.findViewById(R.id.tvRightAns);
                    final TextView tvSelectedAns = (TextView) view.findViewById(R.id.tvSelectedAns);
                    final TextView tvDividerOne = (TextView) view.findViewById(R.id.tvDividerOne);
                    final TextView tvSelectedAnsTitle = (TextView) view.findViewById(R.id.tvSelectedAnsTitle);
                    Button btnReason = (Button) view.findViewById(R.id.btnReason);

                    ivRightImg.setVisibility(View.GONE);
                    tvRightAns.setVisibility(View.VISIBLE);

                    llReason.setVisibility(View.GONE);
                    if (strSelected.equals(strAnswer)) {
                        Glide.with(TwentyFirstSenturyTeacher4_1.this)
                                .load(R.drawable.img_right)
                                .crossFade()
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .fitCenter()
                                .into(ivAnsImageIcon);
                        // For set text for button
                        btnReason.setText(getString(R.string.msgContinue));

                        // Here the selected-answer text and its title are hidden one by one,
                        // rather than through a containing row, before the right answer is filled
                        // in.
                        tvSelectedAns.setVisibility(View.GONE);
                        tvSelectedAnsTitle.setVisibility(View.GONE);
                        tvDividerOne.setVisibility(View.GONE);
                        ivRightImg.setImageDrawable(ivOptionTwo.getDrawable());
                        tvRightAns.setText(rbOptionTwo.getText());

                        llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.stepOk));
                        tvAnsTitle.setText(getString(R.string.msgM4_1mAns));

                        btnReason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Advances exactly as the first option's Continue does.
                                getNextStatementIfAnsTrue();
                                alert.dismiss();
                            }
                        });
                    } else {
                        Glide.with(TwentyFirstSenturyTeacher4_1.this)
                                .load(R.drawable.img_wrong)
                                .crossFade()
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .fitCenter()
                                .into(ivAnsImageIcon);
                        // On a mismatch the first option's image and text are shown as the right
                        // answer.
                        ivRightImg.setImageDrawable(ivOptionOne.getDrawable());
                        tvRightAns.setText(rbOptionOne.getText());
                        tvSelectedAns.setText(rbOptionTwo.getText());

                        llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
                        tvAnsTitle.setText(getString(R.string.msgM4_1mWrong));

                        btnReason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                            }
                        });
                    }
                    alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    alert.show();
                    // Mirrors the first handler: unchecking option one may run its listener and
                    // change strSelected to option 0's id.
                    rbOptionOne.setChecked(false);
                }
            }
        });

        ivOptionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zoomImg is set first because zoomImage reads the field rather than taking a
                // parameter.
                zoomImg = 1;
                zoomImage();
            }
        });
        ivOptionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomImg = 0;
                zoomImage();
            }
        });

        btnSubmitStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isConnected is inherited, not defined here; with no connection only the
                // disconnect dialog is shown and nothing advances.
                if (isConnected()) {
                    // Every path below needs a checked option; with none, the "at least one"
                    // dialog is shown instead.
                    if (rbOptionOne.isChecked() || rbOptionTwo.isChecked()) {
                        // The finish state is detected by comparing the button label with the
                        // finish string, which getNextStatementIfAnsTrue sets once i reaches 12;
                        // the label is the only marker kept for that state.
                        if (btnSubmitStatement.getText().equals(getString(R.string.msgFinishExam))) {
                            svRoot.fullScroll(ScrollView.FOCUS_DOWN);
                            // The uuid comes from preferences written elsewhere, and a missing key
                            // is passed on as the default; only the value "UNLOCK" skips the
                            // server call.
                            String nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                            if (!nextUUID.equals("UNLOCK"))
                                moduleFourStart(nextUUID);
                        } else {
                            // Before the finish label appears, submit advances with whichever
                            // option is checked, without comparing it to strAnswer, then scrolls
                            // back to the top for the next statement.
                            getNextStatementIfAnsTrue();
                            svRoot.fullScroll(ScrollView.FOCUS_UP);
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Function for init toolbar
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden and the up arrow shown; its clicks arrive in onOptionsItemSelected
        // as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Function for init views
     */
    @Override
    public void initViews() {
        RelativeLayout rlMainRoot = (RelativeLayout) findViewById(R.id.rlMainRoot);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.llRoot);
        llRootStatement = (LinearLayout) findViewById(R.id.llRootStatement);
        LinearLayout llStatement = (LinearLayout) findViewById(R.id.llStatement);
        // The statement block is hidden when the views are bound.
        llStatement.setVisibility(View.GONE);
        LinearLayout llOption = (LinearLayout) findViewById(R.id.llOption);
        LinearLayout llOptionOne = (LinearLayout) findViewById(R.id.llOptionOne);
        LinearLayout llOptionTwo = (LinearLayout) findViewById(R.id.llOptionTwo);
        svRoot = (ScrollView) findViewById(R.id.svRoot);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        TextView tvStatementId = (TextView) findViewById(R.id.tvStatementId);
        tvStatement = (TextView) findViewById(R.id.tvStatement);
        TextView tvSubMdId = (TextView) findViewById(R.id.tvSubMdId);
        tvDescriptionOne = (TextView) findViewById(R.id.tvDescriptionOne);
        tvDescriptionTwo = (TextView) findViewById(R.id.tvDescriptionTwo);
        // For scrollable description
        tvDescriptionOne.setMovementMethod(new ScrollingMovementMethod());
        tvDescriptionTwo.setMovementMethod(new ScrollingMovementMethod());

        CardView cvMcqLayout = (CardView) findViewById(R.id.cvMcqLayout);

        rbOptionOne = (RadioButton) findViewById(R.id.rbOptionOne);
        rbOptionTwo = (RadioButton) findViewById(R.id.rbOptionTwo);

        ivOptionOne = (ImageView) findViewById(R.id.ivOptionOne);
        ivOptionTwo = (ImageView) findViewById(R.id.ivOptionTwo);

        btnSubmitStatement = (Button) findViewById(R.id.btnSubmitStatement);
        EditText etFocus = (EditText) findViewById(R.id.etFocus);
    }

    /**
     * Function for init other
     */
    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager mAlertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation mActivityLayoutAnimation = new ActivityLayoutAnimation(this);
        // The session must exist before moduleFourStart runs, because that method reads the user
        // value from it.
        session = new SessionManager(this);
    }

    /**
     * Function initialize activity.
     */
    @Override
    public void init() {
        // The toolbar is set as the action bar, then views are bound, then the session is created,
        // and onCreate relies on all three being done.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * @return boolean
     * Function for checking validation for user input.
     */
    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    // For localization
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped through LocaleHelper.onAttach before super, so resources
        // fetched by getString in this activity come from the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Function for getting Statement From json
     */
    private void getStatement() {
        // The asset path is fixed. Gson maps the whole file onto Module4Test, and its response
        // list becomes responseList, replacing the empty list the field started with.
        InputStream is = null;
        try {
            is = getAssets().open("module4/module4_1.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Reader reader = new InputStreamReader(is);
        Module4Test mResponse = gson.fromJson(reader, Module4Test.class);
        responseList = mResponse.getResponse();
    }

    /**
     * Function for initiating set question
     */
    private void setStatementView() {
        // Both buttons are unchecked before the new options are bound. Any listener this triggers
        // reads optionM4sCls while it still holds the previous statement's options, and opens no
        // dialog since isChecked is false.
        rbOptionOne.setChecked(false);
        rbOptionTwo.setChecked(false);

        radioButtonEnable();
        // Statements always come from the first entry of responseList, whatever i is; i indexes
        // into that entry's statement list.
        List<Statement> stateDetail = responseList.get(0).getStatements();
        // When i equals the list size the views are left as they were, so a call past the last
        // statement only unchecks and re-enables the buttons.
        if (stateDetail.size() != i) {
            tvStatement.setText(stateDetail.get(i).getStatement());
            // The displayed counter is the statement's own stateid after
            // CommonUtility.convertNumbers, not i.
            String convetedStr = CommonUtility.convertNumbers(stateDetail.get(i).getStateid());
            tvPrevNext.setText(convetedStr);
            // strAnswer and optionM4sCls are replaced together, so the listeners compare against
            // the answer of the statement on screen.
            strAnswer = stateDetail.get(i).getAnswer();
            optionM4sCls = stateDetail.get(i).getOption();

            // The option images are the same fixed drawables for every statement; only the radio
            // texts below change with the data.
            Glide.with(this)
                    .load(R.drawable.option_a)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .into(ivOptionOne);

            String strImgOne = optionM4sCls.get(0).getOpt();

            Glide.with(this)
                    .load(R.drawable.option_b)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .into(ivOptionTwo);

            String strImTwo = optionM4sCls.get(1).getOpt();

            // Each radio button's label is its option's description, so indexes 0 and 1 must
            // exist.
            rbOptionOne.setText(optionM4sCls.get(0).getDescription());
            rbOptionTwo.setText(optionM4sCls.get(1).getDescription());
        }
    }

    /**
     * Function for moving on to the next statement
     */
    private void getNextStatementIfAnsTrue() {

        // Advancing needs a checked option; otherwise the "at least one" dialog is shown and i is
        // unchanged.
        if (rbOptionOne.isChecked() || rbOptionTwo.isChecked()) {
            i++;
            // Trace: when i goes from 11 to 12 the statement view is still redrawn, which changes
            // nothing if the list holds exactly 12 statements, and then the label below becomes
            // the finish text. Later calls raise i past 12 without redrawing.
            if (i <= 12) {

                // The slide animation starts on the statement container before its contents are
                // replaced.
                llRootStatement.startAnimation(ActivityLayoutAnimation.slideLeft);
                setStatementView();
            }
            if (i == 12) {
                btnSubmitStatement.setText(R.string.msgFinishExam);
            }
        } else {
            try {
                AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Function for enable radio button.
     */
    private void radioButtonEnable() {
        // setStatementView calls this for every statement so both options can be tapped again.
        rbOptionOne.setEnabled(true);
        rbOptionTwo.setEnabled(true);
    }


    /***
     * For Display zoommd image...
     */
    private void zoomImage() {


        // Cancelable, so the back button closes the zoom view.
        Dialog mBuilder = new Dialog(this);
        mBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBuilder.setCancelable(true);
        mBuilder.setContentView(R.layout.dialog_display_image);
        // The dialog window is shown full screen over a colored background drawable.
        mBuilder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#5e000000")));
        ImageView image = (ImageView) mBuilder.findViewById(R.id.ivDialogImage);
        TextView tvDialogImageDescription = (TextView) mBuilder.findViewById(R.id.tvDialogImageDescription);

        // zoomImg 1 shows option_a with the first description; any other value shows option_b with
        // the second description.
        if (zoomImg == 1) {
            Glide.with(this)
                    .load(R.drawable.option_a)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .into(image);
            tvDialogImageDescription.setText(tvDescriptionOne.getText().toString());
        } else {
            Glide.with(this)
                    .load(R.drawable.option_b)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .into(image);
            tvDialogImageDescription.setText(tvDescriptionTwo.getText().toString());
        }

        mBuilder.show();


    }


    // Sends the finish event for this submodule and opens the next one on success.
    private void moduleFourStart(String uuid) {
        try {
            // The request body names the given uuid as the current submodule and the event as
            // "finish", and it is wrapped in MResult before sending.
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(uuid);
            mBody.setEvent("finish");

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // The user value comes from session, so initOther must have run; "APP" is passed to
            // the API call as a fixed argument.
            String user = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is dismissed in both onResponse and onFailure. If an exception is
            // thrown before enqueue, the outer catch only shows a toast.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module4API module4API = RetroFitClient.getClient().create(Module4API.class);
            Call<MRootUrlData> call = module4API.startFinishModuleFour(user, "APP", mResult);
            // Retrofit on Android delivers enqueue callbacks on the main thread, so the dialogs
            // below can be shown directly.
            call.enqueue(new Callback<MRootUrlData>() {
                @Override
                public void onResponse(Call<MRootUrlData> call, Response<MRootUrlData> response) {

                    loadingProgressBar.dismissProgressBar();

                    // Success bodies are told apart only by their message text; any other message
                    // leaves the screen as it is, with no dialog.
                    if (response.isSuccessful()) {

                        try {

                            // A null body or null data makes these calls throw, and the catch
                            // below turns that into a try-again dialog.
                            if (response.body().getMessage().equals("module four started")) {
                                String nextuuid = response.body().getData().getNextuuid();
                                // Both success branches store the next uuid and source, mark this
                                // submodule complete through SharedPrefSingleton and set
                                // POPUP_FLAG to 1, so onCreate skips the instruction popup from
                                // then on. They differ only in the wording of the completion
                                // messages.
                                getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit().putString("UUID", nextuuid).apply();
                                getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit().putString("SOURCE", "module 4.2").apply();
                                SharedPrefSingleton.setCompleteSubModuleList(TwentyFirstSenturyTeacher4_1.this, "module 4.1", "module 4");
                                SharedPrefSingleton.getCompleteModuleList(TwentyFirstSenturyTeacher4_1.this, "module 4.1");
                                getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit().putInt("POPUP_FLAG", 1).apply();

                                String firstMsg = "' " + getString(R.string.msgM4_1Charactristics) + " ' " + getString(R.string.msg1TO5_1Success);
                                String secondMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM4_2ComplaintAndSol) + " ' " + getString(R.string.msg1TO5_3Success);

                                // The completion dialog receives ComplaintAndProblem4_2 as the
                                // next screen class.
                                AlertDialogManager.displayModuleCompleteDialog(TwentyFirstSenturyTeacher4_1.this, firstMsg, secondMsg, ComplaintAndProblem4_2.class, false);


                            } else if (response.body().getMessage().equals("submodule finish")) {
                                String nextuuid = response.body().getData().getNextuuid();
                                getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit().putString("UUID", nextuuid).apply();
                                getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit().putString("SOURCE", "module 4.2").apply();
                                SharedPrefSingleton.setCompleteSubModuleList(TwentyFirstSenturyTeacher4_1.this, "module 4.1", "module 4");
                                SharedPrefSingleton.getCompleteModuleList(TwentyFirstSenturyTeacher4_1.this, "module 4.1");
                                getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit().putInt("POPUP_FLAG", 1).apply();

                                // Unlike the first branch, these messages put the labels msgM4_1m
                                // and msgM4_2m before the titles.
                                String firstMsg = "'" + getString(R.string.msgM4_1m) + " " + getString(R.string.msgM4_1Charactristics) + "' " + getString(R.string.msg1TO5_1Success);
                                String secondMsg = getString(R.string.msg1TO5_2Success) + " '" + getString(R.string.msgM4_2m) + " " + getString(R.string.msgM4_2ComplaintAndSol) + "' " + getString(R.string.msg1TO5_3Success);

                                AlertDialogManager.displayModuleCompleteDialog(TwentyFirstSenturyTeacher4_1.this, firstMsg, secondMsg, ComplaintAndProblem4_2.class, false);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("CHECKSTATUS", "INGETMESSAGE CATCH");
                            AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        // A non-success body is not parsed automatically, so it is converted here
                        // with the client's own converter for MRootUrlData.
                        Converter<ResponseBody, MRootUrlData> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MRootUrlData.class, new Annotation[0]);
                        MRootUrlData errorResponse;

                        try {
                            errorResponse = converter.convert(response.errorBody());
                            Log.e("Converted : ", errorResponse.isStatus() + " " + errorResponse.getMessage());

                            // String.valueOf turns a null message into the text "null", which
                            // matches no case, so the switch cannot throw; any message not listed
                            // does nothing.
                            switch (String.valueOf(errorResponse.getMessage())) {
                                case "token not found":
                                    // Both token messages go to sessionExpireRelogin. The other
                                    // listed errors show a plain dialog, and the two "required ...
                                    // key" cases only log.
                                    AlertDialogManager.sessionExpireRelogin(TwentyFirstSenturyTeacher4_1.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "required currentsubmoduleid field":
                                    AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(TwentyFirstSenturyTeacher4_1.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "invalid event":
                                    AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    break;
                                case "invalid uuid":
                                    AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;

                            }

                        } catch (IOException e) {
                            // A body that cannot be converted ends in the generic try-again
                            // dialog.
                            Log.e("Ex : ", e.toString() + " : " + response.code() + " " + String.valueOf(response.body()));
                            AlertDialogManager.showDialog(TwentyFirstSenturyTeacher4_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MRootUrlData> call, Throwable t) {
                    // On a transport failure a short error toast is shown and the progress bar is
                    // closed. The button keeps its finish label, so submit can retry.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Covers exceptions raised while building or enqueuing the request.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /***
     * Method is called when there are changes in network connection.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing, and any exception from
        // showing the dialog is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }



    /***
     * Button click events for toolbar.
     * @param item Toolbar MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id;
        id = item.getItemId();
        // The toolbar's up arrow is handed to AlertDialogManager.backPressed and consumed by
        // returning true; other items fall back to the superclass.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /***
     * Method for back button pressed.
     */
    @Override
    public void onBackPressed() {
    }

}
