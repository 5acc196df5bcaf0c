/*
 * Runs one multiple-choice quiz screen whose questions come from the server one at a time, grades
 * the picked option on the device, and then submits it. onCreate sends a "start" event, and the
 * reply's message text decides whether the first question, the next question or the finish dialog
 * is shown. Tapping Next calls checkMcq, which opens a right or wrong dialog; that dialog's OK
 * button sends the "answer" event, whose reply loads the next screen. The flg field, the current
 * mMcqData and the chosen and correct letters are shared across these calls. The NEXTSOURCE and
 * NEXTUUID preferences carry the current question and the id for the next request across launches.
 */
package com.solvirex.levelthree.activities.mod3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.Mcq_QuestionList;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ActivityInitializer; init() calls the three init hooks, and the overridden back
 * handling means only the toolbar arrow leaves the screen.
 */
public class L3SubModule3_5 extends BaseActivity implements ActivityInitializer {

    private ImageView imgView;
    private TextView tvDescription, tvTitle, tvNo, tvPrevNext, tvQuestion;
    private Button btnNext;
    private ScrollView svMain1_6;
    private CardView cvRoot1_6;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private SessionManager session;
    /**
     * optionToSubmit holds the letter "a" to "d" of the checked radio button and is sent as
     * useranswer; rightAnswerCheck holds the correct letter, copied from the question data by
     * setMcqData.
     */
    private String subMobId = "", optionToSubmit = "", rightAnswerCheck;
    /**
     * Latest data block from the server; checkMcq reads its description, and the next-question and
     * finish branches read its next UUID.
     */
    private MMcqData mMcqData;
    private List<Mcq_QuestionList> questionList;
    /**
     * id is the question number printed before the question text, set from the stored NEXTSOURCE
     * value; i is set back to 0 for each new question.
     */
    private int cnt = 1, id = 0, i = 0;
    /**
     * Gate for the Next button: true lets a tap grade the answer, and the tap sets it false before
     * grading starts.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module3_7);
        // init() must run first, because the request below reads session and btnNext must exist
        // before it gets its listener.
        init();

        try {
            // When the stored id equals "UNLOCK", neither the popup nor the start request runs, so
            // no question is loaded on this screen.
            subMobId = SubModuleUUID.getSubModuleUuid(this);

            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences shrsP2_233 = getApplicationContext().getSharedPreferences(
                        "INIT_POPUP", Context.MODE_PRIVATE); // 0 - for private mode
                // The instruction popup shows on every launch until a "submodule started" reply
                // writes 1 under L3POPUP_FLAG3_5.
                if (shrsP2_233.getInt("L3POPUP_FLAG3_5", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_5.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }

                // With no connection, only a dialog is shown; the start request is not retried
                // later, so the screen stays empty until it is reopened.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else AlertDialogManager.showDialog(L3SubModule3_5.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
            }
        } catch (Exception ex){ }


        // Firebase source event, sent only once..
        SharedPreferences shrsp_Source = getApplicationContext().getSharedPreferences(
                "TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
        // The flag defaults to true, so the source event is sent on the first launch. The write
        // just after always stores false, so later launches skip it while the preferences remain.
        if (shrsp_Source.getBoolean("L3TRACK3_5", true)) {
            FireBaseCustomEvents event = new FireBaseCustomEvents();
            event.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor6 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor6.putBoolean("L3TRACK3_5", false);
        editor6.apply();


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps show the connection dialog and leave flg as it is.
                if (isConnected()) {
                    // flg stays false from the first tap until the server sends the next question
                    // (299), no option is chosen (140) or the answer is not sent, so repeated taps
                    // cannot open a second result dialog or submit twice.
                    if (flg) {
                        flg = false;
                        SharedPreferences shared = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String se = shared.getString("UUID", "");

                        // At least one button must be checked; otherwise the else branch reopens
                        // the gate and asks the user to pick one.
                        if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {

                            // Buttons map in order to "a", "b", "c" and "d", the same letters the
                            // server uses for the correct answer, so checkMcq can compare them
                            // directly.
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = "a";
                                checkMcq();

                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = "b";
                                checkMcq();
                            } else if (rbtnOpt3.isChecked()) {
                                optionToSubmit = "c";
                                checkMcq();
                            } else if (rbtnOpt4.isChecked()) {
                                optionToSubmit = "d";
                                checkMcq();
                            }
                        } else {
                            try {
                                // Nothing was graded, so the gate reopens at once and the next tap
                                // is handled again.
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule3_5.this, getString(com.belberex.R.string.dialog_title),
                                        getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                } else {
                    AlertDialogManager.showDialog(L3SubModule3_5.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Enabling the up arrow is what makes the toolbar send android.R.id.home to
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion = (TextView) this.findViewById(R.id.tvQuestion);
        tvPrevNext = (TextView) this.findViewById(R.id.tvPrevNext);
        tvDescription = (TextView) this.findViewById(R.id.tvDescription);
        // The description, number and title texts are fixed for this screen; only the question,
        // options and image change per question.
        tvDescription.setText(getString(R.string.msg3_5IL3));
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvNo = (TextView) this.findViewById(R.id.tvNo);
        tvNo.setText(R.string.M3_5);
        tvTitle.setText(R.string.M3_3_5TL3);

        cvRoot1_6 = (CardView) this.findViewById(R.id.cvRoot1_6);
        svMain1_6 = (ScrollView) this.findViewById(R.id.svMain1_6);
        radioGroup1 = (RadioGroup) this.findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) this.findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) this.findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = (RadioButton) this.findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = (RadioButton) this.findViewById(R.id.rbtnOpt4);
        rbtnOpt4 = (RadioButton) this.findViewById(R.id.rbtnOpt4);
        imgView = (ImageView) this.findViewById(R.id.imgView);

        btnNext = (Button) this.findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        // The session must exist before any request, because moduleOneMcqStartAnswer reads the
        // auth key from it.
        session = new SessionManager(this);
        ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // Order matters only in that all three run before onCreate goes on to use session and the
        // views.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // Always false; the Next handler checks the radio buttons itself instead of calling this.
        return false;
    }


    /**
     * Empty body, so the hardware back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow is the only way out, and it is handed to the shared L3 back-press
            // handler.
            AlertDialogManager.backPressedL3(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void setMcqData() {
        Log.e("sdbvjggdjfsy", " = " + id);
        // The question number passes through convertNumbers, and the same converted string
        // prefixes the question text; for example, id 3 shows the converted "3" and then ". "
        // before the question.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id)));
        String strId = CommonUtility.convertNumbers(String.valueOf(id));

        // Each pass overwrites the same widgets and rightAnswerCheck, so after the loop they hold
        // the last item's question, image and answer. An empty list leaves the previous question
        // and answer on screen.
        for (Mcq_QuestionList item : questionList) {
            String strImgUrl = item.getUrl();
            rightAnswerCheck = item.getRightanswer();

            // Option texts always come from the first question in the list. Fewer than four
            // options throws IndexOutOfBoundsException, which the catch in onSuccess turns into
            // the retry toast.
            List<MMcqOption> optionList = new ArrayList<>(questionList.get(0).getOptions());
            Log.e("Option List Size", "Option Size" + optionList.size());

            // Options one and two are always shown. Options three and four are hidden when their
            // value is blank after trimming, so values "Yes", "No", " " and "" show just two
            // buttons.
            rbtnOpt1.setText(optionList.get(0).getValue());
            rbtnOpt2.setText(optionList.get(1).getValue());


            if (optionList.get(2).getValue().trim().equals("")) {
                rbtnOpt3.setVisibility(View.GONE);

            } else {
                rbtnOpt3.setVisibility(View.VISIBLE);
                rbtnOpt3.setText(optionList.get(2).getValue());
            }

            if (optionList.get(3).getValue().trim().equals("")) {
                rbtnOpt4.setVisibility(View.GONE);
            } else {
                rbtnOpt4.setVisibility(View.VISIBLE);
                rbtnOpt4.setText(optionList.get(3).getValue());
            }


            // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
            // single-argument form, which gives the same legacy parsing.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {

                tvQuestion.setText(Html.fromHtml(strId + ". " + item.getQuestion()));
            }
            else {
                tvQuestion.setText(Html.fromHtml(strId + ". " + item.getQuestion(), Html.FROM_HTML_MODE_LEGACY));

            }
            Log.e("strImgUrl11", " = " + item.getQuestion());

            // A null or empty URL hides the image; any other value is loaded through Glide, with
            // the launcher background drawable passed as the fallback image.
            if (strImgUrl == null) {
                imgView.setVisibility(View.GONE);
            } else {
                if (strImgUrl.equals("")) {
                    imgView.setVisibility(View.GONE);
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    GlideImageLoad.GlideLoadWithListner(this, strImgUrl, imgView, false, getResources().getDrawable(com.belberex.R.drawable.ic_launcher_background));
                }
            }

        }
    }

    /**
     * status is "start" for the first load or "answer" for a graded answer; subMobId is the
     * sub-module id at start and the stored next UUID when answering.
     */
    private void moduleOneMcqStartAnswer(final String subMobId, final String status) {
        try {
            Map<String, String> m1 = new HashMap<>();
            m1.put("submoduleid", subMobId);
            // The start event always sends an empty answer, so a leftover letter from an earlier
            // question is never sent with it.
            m1.put("useranswer", (status.equals("start")) ? "" : optionToSubmit);
            m1.put("event", status);

            MResult reSub = new MResult();
            reSub.setBody(m1);
            // The auth key comes from the stored user details and goes with the "APP" value on
            // every quiz request.
            String authKey = session.getUserDetails();

            APIService.getInstance(L3SubModule3_5.this).modulethreemcq(authKey, "APP", reSub,
                    getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            try {
                                // The JSON reply is mapped onto MMcqCommon. A false status, or a
                                // message that matches no case below, leaves the screen unchanged.
                                MMcqCommon mMcqCommon = (MMcqCommon) convertToClass(result, MMcqCommon.class);
                                if (mMcqCommon.isStatus()) {

                                    // Each branch matches the server's message text exactly, so
                                    // any change in wording on the server skips every branch.
                                    switch (mMcqCommon.getMessage()) {

                                        case "your answer stored next question and uuid is":
                                            // The server accepted the answer, so the gate reopens
                                            // for the new question.
                                            flg = true;
                                            mMcqData = mMcqCommon.getData();
                                            questionList = new ArrayList<>();
                                            questionList = mMcqData.getQuestionList();
                                            Log.e("size qustion UuidIs :", String.valueOf(questionList.size()));

                                            if (mMcqData != null) {
                                                optionToSubmit = "";
                                                // Clearing the check and the letter keeps the
                                                // previous answer from being sent with the next
                                                // question.
                                                radioGroup1.clearCheck();
                                                btnNext.setText(getString(R.string.btn_next));
                                                i = 0;
                                                // The scroll goes back to the top and the card
                                                // slides in, so the new question starts at its
                                                // beginning.
                                                svMain1_6.fullScroll(ScrollView.FOCUS_UP);
                                                cvRoot1_6.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                SharedPreferences sharedData = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                                String id1 = sharedData.getString("SOURCE", "");
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();

                                                // The stored source names the question just
                                                // answered: the number becomes the next one and the
                                                // source moves on. For example, "module 3.5.2" gives
                                                // id 3 and stores "module 3.5.3". Any other value,
                                                // including "module 3.5.5", leaves both unchanged.
                                                switch (id1) {
                                                    case "module 3.5.1":
                                                        id = 2;
                                                        editor.putString("SOURCE", "module 3.5.2");
                                                        editor.apply();
                                                        break;
                                                    case "module 3.5.2":
                                                        id = 3;
                                                        editor.putString("SOURCE", "module 3.5.3");
                                                        editor.apply();
                                                        break;
                                                    case "module 3.5.3":
                                                        id = 4;
                                                        editor.putString("SOURCE", "module 3.5.4");
                                                        editor.apply();
                                                        break;
                                                    case "module 3.5.4":
                                                        id = 5;
                                                        editor.putString("SOURCE", "module 3.5.5");

                                                        editor.apply();
                                                        break;
                                                }
                                                setMcqData();

                                            }
                                            // This UUID is what the right and wrong dialogs send
                                            // as the sub-module id with the next answer.
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor2.putString("UUID", mMcqData.getNextuuid());
                                            editor2.apply();
                                            break;

                                        case "submodule finish":
                                            // On finish, progress is pointed at the first question
                                            // of the next sub-module, current progress is set to 5
                                            // for module 3, and sub-module 5 of "module 3" is
                                            // recorded as complete.
                                            mMcqData = mMcqCommon.getData();

                                            // Module Completion Tracking..

                                            SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor4.putString("SOURCE", "module 3.6.1");
                                            editor4.apply();

                                            SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor5.putString("UUID", mMcqData.getNextuuid());
                                            editor5.apply();

                                            SharedPreferences.Editor editor6 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                            editor6.putFloat("CURRENTMOD3", 5f);
                                            editor6.apply();
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_5.this, 5, "module 3");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule3_5.this, "module 3.5");

                                            String finishStr = "";
                                            // The message wraps the next sub-module's number and
                                            // title in bold, quoted HTML between two fixed success
                                            // strings.
                                            finishStr = getString(com.belberex.R.string.msg1TO5_2Success) +
                                                    "<b> ' " + getString(R.string.M3_6) + " " + getString(R.string.M3_3_6TL3) + " ' </b>" +
                                                    getString(com.belberex.R.string.msg1TO5_3Success);

                                            // Finish dialog in the sub-module colours, given
                                            // L3SubModule3_6.class as its target screen.
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule3_5.this,
                                                    finishStr,
                                                    getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                    getResources().getDrawable(R.color.btnsubfinish),
                                                    getResources().getDrawable(R.color.subfinishhesdnew),
                                                    R.drawable.submodulefinish, L3SubModule3_6.class, false);
                                            break;

                                        case "submodule started":
                                            // The first load of this sub-module, as a reply to the
                                            // start event.
                                            mMcqData = mMcqCommon.getData();
                                            questionList = new ArrayList<>();
                                            questionList = mMcqData.getQuestionList();
                                            Log.e("size qustion :", String.valueOf(questionList.size()));

                                            //Tutorial Popup...
                                            SharedPreferences.Editor popupEditor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                            // Writing 1 here stops the instruction popup in
                                            // onCreate from showing again.
                                            popupEditor.putInt("L3POPUP_FLAG3_5", 1);
                                            popupEditor.apply();

                                            SharedPreferences sharedData = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode

                                            String source = sharedData.getString("SOURCE", "");

                                            // Unlike the next-question branch, the number is read
                                            // without being advanced, so a resumed session shows
                                            // the stored question's number; for example, "module
                                            // 3.5.4" gives 4. An unmatched or empty source leaves
                                            // id at its starting 0.
                                            switch (source) {
                                                case "module 3.5.1":
                                                    id = 1;
                                                    break;
                                                case "module 3.5.2":
                                                    id = 2;
                                                    break;

                                                case "module 3.5.3":
                                                    id = 3;
                                                    break;
                                                case "module 3.5.4":
                                                    id = 4;
                                                    break;

                                                case "module 3.5.5":
                                                    id = 5;
                                                    break;
                                            }

                                            setMcqData();
                                            break;
                                    }

                                }
                            } catch (Exception e) {
                                // Any failure while parsing the reply or filling the views,
                                // including too few options, ends here with the retry toast.
                                e.printStackTrace();
                                Log.e("Exception Out", " : " + e.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }


                        }

                        @Override
                        public void onFailure(String msg) {
                            // Failure messages are handled by the shared response handler, and flg
                            // is reset so that Next can be tapped again.
                            flg = true;
                            // The shared response handler deals with failure messages for every
                            // screen.
                            ResponseConstants.handleCommonResponces(L3SubModule3_5.this, msg);
                        }
                    });

        } catch (Exception ex) {
            // Catches errors thrown while building or sending the request, before any reply comes
            // back.
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Builds a general dialog from the instructions layout, using the given heading, HTML message,
     * colours and image drawable; OK only closes it.
     */
    public void showDescription(Context mContext, Drawable btnShapeDrawable,
                                Drawable btnShapeDrawable1, String msgHead, String msgArea,
                                Drawable layoutColor, Drawable drawableMitra, String s) {

        View viewInflated = View.inflate(mContext, R.layout.l3layout_instructions, null);

        final AlertDialog alert = new AlertDialog.Builder(mContext).create();
        alert.setView(viewInflated);
        // Not cancelable, so the dialog closes only through OK.
        alert.setCancelable(false);

        TextView tvHead = (TextView) viewInflated.findViewById(R.id.tvHead);
        tvHead.setText(msgHead);
        TextView tvlblMessage = (TextView) viewInflated.findViewById(R.id.tvlblMessage);

        // Same API 24 split for Html.fromHtml as in setMcqData.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(msgArea));
        }
        else {
            tvlblMessage.setText(Html.fromHtml(msgArea, Html.FROM_HTML_MODE_LEGACY));

        }

        LinearLayout linearRoot = (LinearLayout) viewInflated.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) viewInflated.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) viewInflated.findViewById(R.id.imgMitra);
        LinearLayout lLWhole = (LinearLayout) viewInflated.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(layoutColor);
        imgMitra.setImageDrawable(drawableMitra);

        Button btnOk = (Button) viewInflated.findViewById(R.id.btnOk);
        btnOk.setText(mContext.getString(R.string.btn_Ok));
        RelativeLayout rlBtnOk = (RelativeLayout) viewInflated.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(btnShapeDrawable);
        btnOk.setBackground(btnShapeDrawable1);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                alert.dismiss();
            }
        });

        // The window gets the dialog animation and a transparent background, so only the inflated
        // layout is drawn.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Shows the correct-answer dialog; s is the HTML message, and imgMitra is a drawable resource
     * id loaded into the dialog image through Glide with full disk caching.
     */
    public void rightAnswerDialog(String s, Drawable btnShapeDrawable,
                                  Drawable btnShapeDrawable1, Drawable layoutColour,
                                  Integer imgMitra) {
        View viewInflated = View.inflate(L3SubModule3_5.this, R.layout.l3layout_instructions, null);

        final AlertDialog alert = new AlertDialog.Builder(L3SubModule3_5.this).create();
        alert.setView(viewInflated);
        // Not cancelable, so OK is the only way out, and OK is what submits the answer.
        alert.setCancelable(false);


        TextView tvHead = (TextView) viewInflated.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));


        TextView tvlblMessage = (TextView) viewInflated.findViewById(R.id.tvlblMessage);


        Button btnOk = (Button) viewInflated.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = (RelativeLayout) viewInflated.findViewById(R.id.rlBtnOk);
        btnOk.setBackground(btnShapeDrawable1);
        rlBtnOk.setBackground(btnShapeDrawable);

        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(s));
        }
        else {
            tvlblMessage.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));

        }


        LinearLayout linearRoot = (LinearLayout) viewInflated.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) viewInflated.findViewById(R.id.llTitleBack);
        ImageView imgMitra1 = (ImageView) viewInflated.findViewById(R.id.imgMitra);
        LinearLayout lLWhole = (LinearLayout) viewInflated.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(layoutColour);

        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(this, imgMitra, imgMitra1, false, DiskCacheStrategy.ALL);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is closed before the request, so a failed or offline submit returns
                // the user to the question.
                alert.dismiss();

                if (isConnected()) {

                    // The check is still in place, because the radio group is cleared only after
                    // the server accepts the answer.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {

                        SharedPreferences shared = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String se = shared.getString("UUID", "");
                        // The stored next UUID is sent as the sub-module id with the "answer"
                        // event, and the reply's message then chooses the next question or the
                        // finish dialog.
                        moduleOneMcqStartAnswer(se, "answer");

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule3_5.this, getString(com.belberex.R.string.dialog_title),
                                    getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }


                } else {
                    // Offline, the answer is not sent and the gate reopens, so Next can grade
                    // again and show this dialog once more.
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule3_5.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }


    /**
     * Same flow as rightAnswerDialog, but with the wrong-answer heading and a message that names
     * the correct option.
     */
    public void wrongAnswerDialog(String s, Drawable btnShapeDrawable,
                                  Drawable btnShapeDrawable1, Drawable layoutColour,
                                  Integer imgMitra) {
        View viewInflated = View.inflate(L3SubModule3_5.this, R.layout.l3layout_instructions, null);

        final AlertDialog alert = new AlertDialog.Builder(L3SubModule3_5.this).create();
        alert.setView(viewInflated);
        alert.setCancelable(false);


        TextView tvlblMessage = (TextView) viewInflated.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) viewInflated.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) viewInflated.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = (RelativeLayout) viewInflated.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(btnShapeDrawable);
        btnOk.setBackground(btnShapeDrawable1);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(s));
        }
        else {
            tvlblMessage.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));

        }


        LinearLayout linearRoot = (LinearLayout) viewInflated.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) viewInflated.findViewById(R.id.llTitleBack);
        ImageView imgMitra1 = (ImageView) viewInflated.findViewById(R.id.imgMitra);
        LinearLayout lLWhole = (LinearLayout) viewInflated.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(layoutColour);

        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(this, imgMitra, imgMitra1, false, DiskCacheStrategy.ALL);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is closed before anything is submitted, as in rightAnswerDialog.
                alert.dismiss();

                if (isConnected()) {

                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {

                        SharedPreferences shared = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String se = shared.getString("UUID", "");
                        // The answer is submitted even though it was wrong, in the same way as a
                        // correct one, so the server gets every answer.
                        moduleOneMcqStartAnswer(se, "answer");

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule3_5.this, getString(com.belberex.R.string.dialog_title),
                                    getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }


                } else {
                    // Offline, the gate reopens and nothing is submitted.
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule3_5.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });


        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }


    /**
     * Grades the chosen letter on the device against rightAnswerCheck and opens the matching
     * dialog; the submit happens only from that dialog's OK.
     */
    private void checkMcq() {

        Log.e("OPTIONS", optionToSubmit);
        // rightAnswerCheck is null until a question has loaded. The gate reopens so the user can
        // try again once data arrives.
        if (rightAnswerCheck == null) {
            flg = true;
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            return;
        }
        String rightAnswerStr = "";
        // Turns the correct letter into that option's shown text for the wrong-answer message. Any
        // value other than "a", "b" or "c" uses the fourth button; for example, "c" uses the third
        // button's text.
        if (rightAnswerCheck.equals("a")) {
            rightAnswerStr = rbtnOpt1.getText().toString();
        } else if (rightAnswerCheck.equals("b")) {
            rightAnswerStr = rbtnOpt2.getText().toString();
        } else if (rightAnswerCheck.equals("c")) {
            rightAnswerStr = rbtnOpt3.getText().toString();
        } else {
            rightAnswerStr = rbtnOpt4.getText().toString();
        }


        // Letters are compared as strings. A match shows the right-answer explanation followed by
        // the server description; otherwise the message gives the correct option's text, then the
        // explanation and the description.
        if (rightAnswerCheck.equals(optionToSubmit)) {

            rightAnswerDialog(getString(R.string.msgExplanationRight) +
                            mMcqData.getDescription(),
                    getResources().getDrawable(R.color.btnbckgrdright),
                    getResources().getDrawable(R.color.rightbtn),
                    getResources().getDrawable(R.color.greennew),
                    R.drawable.right_ans_new
            );

            Log.e("111111", "ok");

        } else {
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + rightAnswerStr +
                            getString(R.string.msgExplanation) +
                            mMcqData.getDescription(),
                    getResources().getDrawable(R.color.btnbckgrdwrong),
                    getResources().getDrawable(R.color.wrongbtn),
                    getResources().getDrawable(R.color.rednew),
                    R.drawable.wrong_ans_new);
            Log.e("222222", "ok");
        }

    }

}
