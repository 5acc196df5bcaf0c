/*
 * Runs one multiple-choice quiz screen: on open it asks the server to start the sub-module, shows
 * the returned question with up to four options, checks the picked letter against the answer held
 * on the device, and after a right or wrong dialog posts the answer to get the next question or
 * the finish notice. The reply message picks the branch in moduleOneMcqStartAnswer, and each
 * branch updates shared preferences (NEXTSOURCE position, NEXTUUID id, completion markers) that
 * later calls read. State shared across callbacks lives in fields: the current payload, the chosen
 * letter, the shown question number and the flg guard. init must run first, since it creates the
 * session and binds the views that the listeners and the request use.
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

/**
 * Quiz screen driven by the ActivityInitializer hooks; onCreate calls init, then starts the
 * sub-module and wires the Next button.
 */
public class L3SubModule3_11 extends BaseActivity implements ActivityInitializer {

    private TextView tvQuestion;
    private TextView tvPrevNext;
    private TextView tvDescription;
    private TextView tvTitle;
    private TextView tvNo;
    private CardView cvRoot1_6;
    private ScrollView svMain1_6;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1;
    private RadioButton rbtnOpt2;
    private RadioButton rbtnOpt3;
    private RadioButton rbtnOpt4;
    private ImageView imgView;
    private Button btnNext;
    /**
     * Letter of the correct option, "a" to "d", from the question last shown by setMcqData; it is
     * null until a first question arrives, which checkMcq treats as not ready.
     */
    private String rightAnswerCheck;
    /**
     * Sub-module id read in onCreate and sent only with the start event; answer events send the id
     * stored under NEXTUUID instead.
     */
    private String subMobId = "";
    private SessionManager session;
    /**
     * Letter of the chosen option, set by the Next click just before checkMcq and sent as
     * useranswer on answer events; cleared to empty when the next question arrives.
     */
    private String optionToSubmit = "";
    /**
     * Latest server payload; its description feeds the result dialogs and its next id is stored
     * after each answer and at finish.
     */
    private MMcqData mMcqData;
    private int cnt = 1;
    /**
     * Question number shown on screen, 1 to 5, taken from the NEXTSOURCE position; it stays 0 if
     * no known position matched at start.
     */
    private int id_2 = 0;
    private int i = 0;
    /**
     * Single-submit guard for the Next button. A click clears it before an answer is checked, so a
     * second tap cannot open a second result dialog or post twice. It is set back to true when no
     * option was chosen, when the server returns the next question, or when the answer is not sent.
     */
    boolean flg = true;
    /**
     * Questions from the latest payload; setMcqData reads text, image and right answer from it and
     * the options from its first entry.
     */
    private List<Mcq_QuestionList> questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since initViews looks up every view in it.
        setContentView(R.layout.activity_l3_sub_module3_7);

        // init creates the session that the start request reads its token from and binds btnNext
        // before the listener is attached below.
        init();

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule3_11.this);
            // When the id equals the literal UNLOCK, neither the popup nor the start request runs,
            // so no question is loaded.
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The counter reads 0 until a successful start writes 1, so the instruction popup
                // shows on every open until the server has once confirmed the start.
                int counter = mPrefs.getInt("L3POPUP_FLAG3_11", 0);
                if (counter != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_11.this
                            , getString(R.string.msgSuchana)
                            , getString(R.string.beforeMcqq)
                            , getResources().getDrawable(R.color.btnbckgrdinstruction)
                            , getResources().getDrawable(R.color.instructionbtn)
                            , getResources().getDrawable(R.color.colorBlueLevel3)
                            , R.drawable.instruction);

                }

                // The start request is sent only when connected; offline, a dialog is shown and
                // nothing retries it from here.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {

        }

        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true, so the source event fires on the first open only; it is
        // written false right after, whatever the branch above did.
        boolean flag = mPrefs.getBoolean("L3TRACK3_11", true);
        if (flag) {
            new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule3_11.this);
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("L3TRACK3_11", false);
        editor.apply();



        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked before the guard, so an offline tap shows a dialog and
                // leaves flg as it was.
                if (isConnected()) {
                    if (flg) {
                        // Cleared before dispatch so further taps are ignored until a result path
                        // sets it back to true.
                        flg = false;
                        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String UUID = mPrefs.getString("UUID", "");
                        // The buttons sit in one radio group, so at most one is checked; button 1
                        // to 4 map to "a" to "d". Example: the third button checked gives "c",
                        // which checkMcq then compares with rightAnswerCheck.
                        if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() ||
                                rbtnOpt4.isChecked()) {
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
                                // Nothing was chosen, so the guard is reopened and the user can
                                // pick an option and tap again.
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule3_11.this, getString(com.belberex.R.string.dialog_title),
                                        getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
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
        // The title is hidden so only the logo shows; home-as-up adds the arrow handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        // Heading, number and description are fixed for this sub-module and set once; question and
        // option texts come later from setMcqData.
        tvDescription.setText(getString(R.string.msg3_11IL3));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNo = (TextView) findViewById(R.id.tvNo);
        tvNo.setText(R.string.M3_11);
        tvTitle.setText(R.string.M3_3_11TL3);
        cvRoot1_6 = (CardView) findViewById(R.id.cvRoot1_6);
        svMain1_6 = (ScrollView) findViewById(R.id.svMain1_6);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = (RadioButton) findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = (RadioButton) findViewById(R.id.rbtnOpt4);
        rbtnOpt4 = (RadioButton) findViewById(R.id.rbtnOpt4);
        imgView = (ImageView) findViewById(R.id.imgView);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        // The session must exist before moduleOneMcqStartAnswer reads the user token from it.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first so the session is ready; initViews runs last and fills the fields
        // the listeners use.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed to backPressedL3 and consumed; other items fall to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule3_11.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void setMcqData() {

        Log.e("sdbvjggdjfsy", " = " + id_2);
        // The number goes through CommonUtility.convertNumbers and the same converted string
        // prefixes the question text.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));

        String questionNo = CommonUtility.convertNumbers(String.valueOf(id_2));
        // Each pass overwrites the text, image and right answer, so with several entries the last
        // one's values remain; a one-entry list simply shows that entry.
        for (Mcq_QuestionList question : questionList) {


            String strImgUrl = question.getUrl();
            rightAnswerCheck = question.getRightanswer();

            // The Html.fromHtml overload with a mode flag exists from API 24 (N); older devices
            // use the single-argument form. Example: id_2 = 3 yields the converted "3" plus ". "
            // before the question HTML.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(questionNo + ". " + question.getQuestion()));

            } else {
                tvQuestion.setText(Html.fromHtml(questionNo + ". " + question.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            Log.e("strImgUrl13", " = " + question.getQuestion());

            // A blank or whitespace-only URL hides the image; a null URL throws here, and the
            // catch in onSuccess turns that into the try-again toast.
            if (strImgUrl.trim().equals("")) {
                imgView.setVisibility(View.GONE);
            } else {
                imgView.setVisibility(View.VISIBLE);
                // The launcher background drawable is passed along to the loader with the URL and
                // target view.
                GlideImageLoad.GlideLoadWithListner(L3SubModule3_11.this, strImgUrl
                        , imgView
                        , false
                        , getResources().getDrawable(com.belberex.R.drawable.ic_launcher_background));
            }
        }


        // Options come from the first question and at least four entries are needed, since index 3
        // is read; a shorter list throws IndexOutOfBoundsException, ending in the try-again toast
        // from onSuccess.
        List<MMcqOption> newList = questionList.get(0).getOptions();
        Log.e("Option List Size", "Option Size" + newList.size());
        rbtnOpt1.setText(newList.get(0).getValue());
        rbtnOpt2.setText(newList.get(1).getValue());

        // Options 1 and 2 are always shown; 3 and 4 are hidden when their value is blank, and set
        // VISIBLE again otherwise because the same views are reused for each question.
        if (newList.get(2).getValue().trim().equals("")) {
            rbtnOpt3.setVisibility(View.GONE);
        } else {
            rbtnOpt3.setVisibility(View.VISIBLE);
            rbtnOpt3.setText(newList.get(2).getValue());
        }
        if (newList.get(3).getValue().trim().equals("")) {
            rbtnOpt4.setVisibility(View.GONE);
        } else {
            rbtnOpt4.setVisibility(View.VISIBLE);
            rbtnOpt4.setText(newList.get(3).getValue());
        }

    }

    /**
     * str is the sub-module id for the start event or the stored next id for answers; check is the
     * event name sent, "start" or "answer".
     */
    private void moduleOneMcqStartAnswer(String str, final String check) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", str);
            // A start sends an empty answer; an answer sends optionToSubmit as it stands when this
            // is called.
            map.put("useranswer", check.equals("start") ? "" : optionToSubmit);
            map.put("event", check);

            MResult registration = new MResult();
            registration.setBody(map);
            // The token comes from the session created in initOther, so this must not run before
            // init.
            String token = session.getUserDetails();

            // The request carries the token, the "APP" marker and the body map; the reply arrives
            // in the callback below.
            APIService.getInstance(L3SubModule3_11.this).
                    modulethreemcq(token, "APP", registration, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject object) {
                            try {
                                MMcqCommon json = convertToClass(object, MMcqCommon.class);
                                // Only a true status reaches the message switch, and a message
                                // matching no case changes nothing.
                                if (json.isStatus()) {
                                    switch (json.getMessage()) {
                                        case "submodule started":
                                            mMcqData = json.getData();
                                            // The payload's list replaces the one in the field.
                                            questionList = new ArrayList<>();
                                            questionList = mMcqData.getQuestionList();
                                            Log.e("size qustion :", String.valueOf(questionList.size()));

                                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // Marks the instruction popup as seen, so onCreate
                                            // stops showing it on later opens.
                                            editor.putInt("L3POPUP_FLAG3_11", 1);
                                            editor.apply();

                                            SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            String source = mPrefs.getString("SOURCE", "");
                                            // Maps the stored position to the shown number.
                                            // Example: "module 3.11.4" gives 4; a position
                                            // matching no case leaves id_2 as it was, 0 on a fresh
                                            // screen.
                                            switch (source) {
                                                case "module 3.11.1":
                                                    id_2 = 1;
                                                    break;
                                                case "module 3.11.2":
                                                    id_2 = 2;
                                                    break;
                                                case "module 3.11.3":
                                                    id_2 = 3;
                                                    break;
                                                case "module 3.11.4":
                                                    id_2 = 4;
                                                    break;
                                                case "module 3.11.5":
                                                    id_2 = 5;
                                                    break;
                                            }

                                            setMcqData();
                                            break;

                                        case "your answer stored next question and uuid is":
                                            // The next question has arrived, so the Next button is
                                            // reopened.
                                            flg = true;
                                            mMcqData = json.getData();
                                            questionList = new ArrayList<>();
                                            questionList = mMcqData.getQuestionList();
                                            Log.e("size qustion UuidIs :", String.valueOf(questionList.size()));
                                            if (mMcqData != null) {
                                                optionToSubmit = "";
                                                // Clears the previous selection and chosen letter so
                                                // the last answer is not carried to the new
                                                // question.
                                                radioGroup1.clearCheck();
                                                btnNext.setText(getString(R.string.btn_next));
                                                i = 0;
                                                // Scrolls back to the top and slides the card in, so
                                                // the new question starts from its first line.
                                                svMain1_6.fullScroll(ScrollView.FOCUS_UP);
                                                cvRoot1_6.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                SharedPreferences mPrefs1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                String source1 = mPrefs1.getString("SOURCE", "");
                                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                // Move the stored position on to the next question
                                                switch (source1) {
                                                    // Example: "module 3.11.2" becomes "module 3.11.3"
                                                    // with id_2 = 3; "module 3.11.5" has no case, so
                                                    // both position and number stay unchanged.
                                                    case "module 3.11.1":
                                                        id_2 = 2;
                                                        editor1.putString("SOURCE", "module 3.11.2");
                                                        editor1.apply();
                                                        break;
                                                    case "module 3.11.2":
                                                        id_2 = 3;
                                                        editor1.putString("SOURCE", "module 3.11.3");
                                                        editor1.apply();
                                                        break;
                                                    case "module 3.11.3":
                                                        id_2 = 4;
                                                        editor1.putString("SOURCE", "module 3.11.4");
                                                        editor1.apply();
                                                        break;
                                                    case "module 3.11.4":
                                                        id_2 = 5;
                                                        editor1.putString("SOURCE", "module 3.11.5");
                                                        editor1.apply();
                                                        break;
                                                }
                                                // Called after id_2 is updated so the new number
                                                // prefixes the new question.
                                                setMcqData();
                                            }

                                            // The next id is stored so that the OK button of the
                                            // following result dialog posts the answer under it.
                                            SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor5.putString("UUID", mMcqData.getNextuuid());
                                            editor5.apply();

                                            break;

                                        case "submodule finish":
                                            mMcqData = json.getData();
                                            // The stored position moves to the first question of
                                            // sub-module 3.12, which the next screen starts from.
                                            SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor1.putString("SOURCE", "module 3.12.1");
                                            editor1.apply();

                                            // The next id from the finish payload is stored for
                                            // the next screen.
                                            SharedPreferences.Editor editor6 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor6.putString("UUID", mMcqData.getNextuuid());
                                            editor6.apply();

                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                            // Records 11 as the current progress value for module
                                            // 3.
                                            editor2.putFloat("CURRENTMOD3", (float) 11);
                                            editor2.apply();

                                            // Both calls receive this sub-module's position: 11
                                            // within "module 3" and the name "module 3.11".
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_11.this, 11, "module 3");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule3_11.this, "module 3.11");

                                            // The message is the two success strings with the
                                            // bold, quoted number and title of sub-module 3.12
                                            // placed between them.
                                            final String msgDescription = getString(com.belberex.R.string.msg1TO5_2Success)
                                                    + "<b> ' " + getString(R.string.M3_12)
                                                    + " " + getString(R.string.M3_3_12TL3) + " ' </b>"
                                                    + getString(com.belberex.R.string.msg1TO5_3Success);
                                            // The finish dialog gets L3SubModule3_12 as its target
                                            // screen and the colours and image for this level.
                                            MitraDialogsL3.subModuleFinishDialog(
                                                    L3SubModule3_11.this
                                                    , msgDescription
                                                    , getResources().getDrawable(R.color.btnbckgrdsubfinish)
                                                    , getResources().getDrawable(R.color.btnsubfinish)
                                                    , getResources().getDrawable(R.color.subfinishhesdnew)
                                                    , R.drawable.submodulefinish
                                                    , L3SubModule3_12.class
                                                    , false);

                                            break;
                                    }

                                }
                            } catch (Exception e) {
                                // Any exception while parsing or showing the reply, including
                                // short option lists or null fields, ends in the try-again toast.
                                e.printStackTrace();
                                Log.e("Exception Out", " : " + e.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // A failed call reopens the Next button and hands the message to the
                            // shared response handler.
                            flg = true;
                            ResponseConstants.handleCommonResponces(L3SubModule3_11.this, errorMessage);
                        }
                    });
        } catch (Exception e) {
            // Catches errors thrown while building or sending the request, before any callback
            // runs.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    /**
     * Shows the instruction layout as a dialog only OK can close, since it is not cancelable; OK
     * posts an answer under the given strUuid, not the id stored under NEXTUUID.
     */
    public void showDescription(final Context context
            , Drawable btnOkBackgroundLayoutdes
            , Drawable btnOkBackgrounddes
            , String dialogTitletitledes
            , String valueMsgdes
            , Drawable btnOkBackgroundBordersdes,
                                Drawable mImageUrldes, final String strUuid) {
        View view = View.inflate(context, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
        tvHead.setText(dialogTitletitledes);
        TextView tvlblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        // Same API 24 split for HTML as in setMcqData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(valueMsgdes));
        } else {
            tvlblMessage.setText(Html.fromHtml(valueMsgdes, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView mImage = (ImageView) view.findViewById(R.id.imgMitra);
        LinearLayout llMain = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(btnOkBackgroundBordersdes);
        mImage.setImageDrawable(mImageUrldes);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        btnOk.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlBtnOk = (RelativeLayout) view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(btnOkBackgroundLayoutdes);
        btnOk.setBackground(btnOkBackgrounddes);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                moduleOneMcqStartAnswer(strUuid, "answer");
            }
        });
        // The transparent window background lets the layout's own shape show, and the dialog uses
        // the app's animation style.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Shown after a correct pick; the title is the fixed right-answer string and desc, rendered as
     * HTML, holds the explanation.
     */
    public void rightAnswerDialog(String desc
            , Drawable btnOkBackgroundLayout
            , Drawable btnOkBackground
            , Drawable btnOkBackgroundBorder
            , Integer mitraImage) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        TextView tvlblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        btnOk.setBackground(btnOkBackground);
        RelativeLayout rlBtnOk = (RelativeLayout) view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(btnOkBackgroundLayout);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(desc));
        } else {
            tvlblMessage.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView mImage = (ImageView) view.findViewById(R.id.imgMitra);
        LinearLayout llMain = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(btnOkBackgroundBorder);
        // The image is loaded from a drawable resource id with disk caching of all versions.
        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(this
                , mitraImage
                , mImage
                , false
                , DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // OK dismisses first, then checks the connection and the selection again before
                // posting the answer.
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() ||
                            rbtnOpt4.isChecked() ) {

                        // The id is the one last stored by a server reply, or an empty string if
                        // none was stored yet.
                        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String UUID = mPrefs.getString("UUID", "");

                        moduleOneMcqStartAnswer(UUID, "answer");

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule3_11.this, getString(com.belberex.R.string.dialog_title),
                                    getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Offline, the answer is not sent, so the guard is reopened and Next can be
                    // tapped again after reconnecting.
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule3_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Shown after a wrong pick; it matches rightAnswerDialog except for its title and colours, and
     * desc names the correct option.
     */
    public void wrongAnswerDialog(String desc
            , Drawable btnOkBackgroundLayout
            , Drawable btnOkBackground
            , Drawable btnOkBackgroundBorder,
                                  Integer mitraImage) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvlblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = (RelativeLayout) view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(btnOkBackgroundLayout);
        btnOk.setBackground(btnOkBackground);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(desc));
        } else {
            tvlblMessage.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView mImage = (ImageView) view.findViewById(R.id.imgMitra);
        LinearLayout llMain = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(btnOkBackgroundBorder);
        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(this
                , mitraImage
                , mImage
                , false
                , DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Same OK path as in rightAnswerDialog: connection and selection checks, then the
                // answer is posted under the stored next id.
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() ||
                            rbtnOpt4.isChecked() ) {
                        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String UUID = mPrefs.getString("UUID", "");
                        moduleOneMcqStartAnswer(UUID, "answer");

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule3_11.this, getString(com.belberex.R.string.dialog_title),
                                    getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The answer was not sent, so the guard is reopened for another try.
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule3_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Called only from the Next click, after optionToSubmit is set; it picks the result dialog,
     * whose OK then posts the answer.
     */
    private void checkMcq() {
        Log.e("OPTIONS", optionToSubmit);
        // Without a loaded question or payload there is nothing to compare, so the guard is
        // reopened and the try-again toast shown.
        if (rightAnswerCheck == null || mMcqData == null) {
            flg = true;
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            return;
        }
        // Maps the right letter to its option text; any letter other than "a", "b" or "c" falls to
        // option 4. Example: right "c", chosen "b" gives ans = option 3's text.
        String ans = rightAnswerCheck.equals("a") ? rbtnOpt1.getText().toString()
                : rightAnswerCheck.equals("b") ? rbtnOpt2.getText().toString()
                : rightAnswerCheck.equals("c") ? rbtnOpt3.getText().toString() :
                rbtnOpt4.getText().toString();
        // A match shows the right-answer explanation with the payload description; otherwise the
        // wrong dialog shows the correct option's text, then the explanation and description.
        if (rightAnswerCheck.equals(optionToSubmit)) {
            rightAnswerDialog(getString(R.string.msgExplanationRight) + mMcqData.getDescription()
                    , getResources().getDrawable(R.color.btnbckgrdright)
                    , getResources().getDrawable(R.color.rightbtn)
                    , getResources().getDrawable(R.color.greennew)
                    , R.drawable.right_ans_new);

            Log.e("111111", "ok");
        } else {
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + ans + getString(R.string.msgExplanation) + mMcqData.getDescription()
                    , getResources().getDrawable(R.color.btnbckgrdwrong)
                    , getResources().getDrawable(R.color.wrongbtn)
                    , getResources().getDrawable(R.color.rednew)
                    , R.drawable.wrong_ans_new);

            Log.e("222222", "ok");
        }

    }

}
