/*
 * Runs one quiz screen of multiple-choice questions that a server sends one at a time. onCreate
 * sends the "start" event through moduleOneMcqStartAnswer, and its reply fills questionList and
 * mMcqData, which setMcqData draws. A Next tap records the picked letter, and checkMcq compares it
 * with the stored right answer to show rightAnswerDialog or wrongAnswerDialog. The OK button of
 * either dialog sends the letter with the "answer" event, and the reply either brings the next
 * question or finishes the screen. The question number lives in id_2 and is mirrored in the
 * NEXTSOURCE preference as "module 4.5.1" to "module 4.5.5", while the NEXTUUID preference holds
 * the id each answer is sent under.
 */
package com.solvirex.levelthree.activities.mod4;

import android.app.AlertDialog;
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
 * Quiz activity on BaseActivity; the ActivityInitializer methods must run before any view or
 * session field is used, and onCreate calls init right after setting the layout.
 */
public class L3SubModule4_5 extends BaseActivity implements ActivityInitializer {

    /**
     * Supplies the user details string sent with every quiz request; it is created in initOther,
     * so it stays null until init has run.
     */
    private SessionManager session;
    private ImageView imgView;
    private TextView tvTitle, tvNo, tvDescription, tvQuestion, tvPrevNext, tvOutOf;
    /**
     * Latest data block from the server; its description feeds the right-answer dialog and its
     * next uuid is written to NEXTUUID.
     */
    private MMcqData mMcqData;
    /**
     * Questions from the latest start or next-question reply, replaced on each one and drawn by
     * setMcqData.
     */
    private List<Mcq_QuestionList> questionList;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private CardView cvRoot1_6;
    private ScrollView svMain1_6;
    /**
     * Letter of the correct option, compared with "a", "b" and "c" in checkMcq; it is null until a
     * question is drawn, and checkMcq then only sets flg back to true.
     */
    private String rightAnswerCheck;
    /**
     * subMobId holds the id from SubModuleUUID; optionToSubmit holds the chosen letter, is reset
     * to "" on each new question, and is sent as useranswer only for the "answer" event.
     */
    private String  subMobId = "",optionToSubmit = "";
    private Button btnNext;
    /**
     * id_2 is the question number shown before the question text and in tvOutOf; it stays 0 until
     * a reply maps a known NEXTSOURCE value. i is reset to 0 per new question and otherwise only
     * logged.
     */
    private int cnt = 1,id_2 = 0,i = 0;
    /**
     * Blocks a second Next tap while a question is being answered. It is set back to true when no
     * option is picked, when the answer cannot be sent or its reply read, and again when the server
     * returns the next question.
     */
    private boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module3_7);
        // init must run here, before btnNext and session are used further down.
        init();

        try {
            // If the id lookup or the request setup throws, the empty catch swallows it and the
            // screen stays without a question.
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // An id equal to "UNLOCK" skips the start request, so no question is loaded.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // The "start" event sends an empty useranswer; its reply is handled by the
                    // "submodule started" case, which draws the first question.
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection),getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        }catch(Exception e){

        }

        SharedPreferences sharedPrefSourceCount = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // The flag defaults to true, so the source event below fires only on the first visit; it
        // is written false on every open afterwards.
        boolean flag = sharedPrefSourceCount.getBoolean("L3TRACK4_5", true);
        SharedPreferences sharedPrefs_instruction = this.getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        int check_popup_first_time = sharedPrefs_instruction.getInt("L3POPUP_FLAG4_5", 0);
        // The popup keeps appearing until a start reply stores 1 under L3POPUP_FLAG4_5, so a start
        // that fails shows it again on the next open.
        if (check_popup_first_time != 1) {
            MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
        }

        if (flag) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }
        SharedPreferences sharedPref = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Written false whether or not the event fired above, which keeps the event to one per
        // install of these preferences.
        editor.putBoolean("L3TRACK4_5", false);
        editor.apply();

        // A Next tap only checks the pick locally and opens a result dialog; the answer goes to
        // the server only from that dialog's OK button.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked before flg, so an offline tap shows the dialog below
                // and leaves flg untouched.
                if (isConnected()) {
                    if (flg) {
                        // flg is cleared first so further taps are ignored while the result dialog
                        // or its request is pending.
                        flg = false;

                        getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");

                        // With nothing checked, flg is restored at once so the user can pick and
                        // tap again.
                        if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {

                            try {
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule4_5.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        //checking which option is selected
                        else {
                            // The buttons are tested in order and map to "a" to "d"; only one
                            // branch runs, so the first checked button wins.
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
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_5.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
    }


    @Override
    public void initToolbar() {

        // The toolbar becomes the support action bar with its title hidden and the up arrow shown;
        // the arrow is handled in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        // The previous/next label is hidden; description, number and title below are fixed strings
        // for this screen.
        tvPrevNext.setVisibility(View.GONE);
        tvDescription = findViewById(R.id.tvDescription);
        tvDescription.setText(getString(R.string.msg4_5IL3));
        tvTitle = findViewById(R.id.tvTitle);
        tvOutOf = findViewById(R.id.tvOutOf);
        tvNo = findViewById(R.id.tvNo);
        tvNo.setText(R.string.M4_5);
        tvTitle.setText(R.string.M4_4_5TL3);
        cvRoot1_6 = findViewById(R.id.cvRoot1_6);
        svMain1_6 = findViewById(R.id.svMain1_6);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        imgView = findViewById(R.id.imgView);
        btnNext = findViewById(R.id.btnNext);
    }


    @Override
    public void initOther() {
        // The session must exist before moduleOneMcqStartAnswer reads user details from it.
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first so the session is ready; the views are looked up last, before
        // onCreate attaches the Next listener.
        initOther();
        initToolbar();
        initViews();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow is routed to AlertDialogManager.backPressedL3, and returning true stops
        // the default up handling.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule4_5.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        // Always false; nothing on this screen calls it.
        return false;
    }


    /**
     * Fills the question text, options and image from questionList; it is called from both the
     * start and the next-question replies, inside their try block.
     */
    private void setMcqData() {
        Log.e("sdbvjggdjfsy", " id Val = " + id_2);
        Log.e("sdbvjggdjfsy", " i Val= " + i);
        // Example: id_2 of 3 gives convertNumbers("3"), which becomes the prefix of the question
        // text.
        String convertedValueQN = CommonUtility.convertNumbers(String.valueOf(id_2));
        // Each pass writes the same views, so with several questions the last one's text, image
        // and right answer remain, while the options always come from the first question.
        for (Mcq_QuestionList questionVo : questionList) {
            String strImgUrl = questionVo.getUrl();
            rightAnswerCheck = questionVo.getRightanswer();
            // The list needs at least four entries; fewer throw IndexOutOfBoundsException, which
            // reaches the onSuccess catch, shows a toast and sets flg back to true.
            List<MMcqOption> optionVoList = questionList.get(0).getOptions();
            Log.e("Option List Size", "Option Size" + optionVoList.size());
            rbtnOpt1.setText(optionVoList.get(0).getValue());
            rbtnOpt2.setText(optionVoList.get(1).getValue());
            // Options three and four are hidden when blank after trimming, for example "  ";
            // options one and two are always shown with whatever text they carry.
            if (optionVoList.get(2).getValue().trim().equals("")) {
                rbtnOpt3.setVisibility(View.GONE);
            } else {
                rbtnOpt3.setVisibility(View.VISIBLE);
                rbtnOpt3.setText(optionVoList.get(2).getValue());
            }
            if (optionVoList.get(3).getValue().trim().equals("")) {
                rbtnOpt4.setVisibility(View.GONE);
            } else {
                rbtnOpt4.setVisibility(View.VISIBLE);
                rbtnOpt4.setText(optionVoList.get(3).getValue());
            }


            // Before API 24 the one-argument Html.fromHtml is used, otherwise legacy mode; the
            // question is prefixed "N. ", for example "3. ".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(convertedValueQN + ". " + questionVo.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(convertedValueQN + ". " + questionVo.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            Log.e("strImgUrl11", " = " + questionVo.getQuestion());

            // Only a null URL hides the image; any other value, including an empty string, is
            // passed to the Glide loader with the launcher background as placeholder.
            if (strImgUrl == null)
            {
                imgView.setVisibility(View.GONE);

            } else {
                imgView.setVisibility(View.VISIBLE);
                GlideImageLoad.GlideLoadWithListner(this, strImgUrl, imgView, false, getResources().getDrawable(com.belberex.R.drawable.ic_launcher_background));

            }


        }
    }


    //API Calling
    private void moduleOneMcqStartAnswer(String submoduleid, String event) {
        // Sends one quiz event, "start" or "answer", and handles the reply; the three message
        // cases in onSuccess drive the whole screen.
        try {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("submoduleid", submoduleid);
            // The "start" event always sends an empty answer, so a leftover letter from an earlier
            // question is never sent with it.
            hashMap.put("useranswer", (event.equals("start")) ? "" : optionToSubmit);
            hashMap.put("event", event);
            final MResult result = new MResult();
            // The request map travels as the body of an MResult, sent together with the session's
            // user details and "APP".
            result.setBody(hashMap);
            final String userDetailsString = session.getUserDetails();
            APIService.getInstance(this).modulefourmcq(userDetailsString, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject obj) {
                    try {
                        MMcqCommon mainGalleryData = convertToClass(obj, MMcqCommon.class);
                        // When status is false, or the message matches none of the cases, nothing
                        // on screen changes and flg keeps its current value.
                        if (mainGalleryData.isStatus()) {
                            switch (mainGalleryData.getMessage()) {
                                // First question: the popup flag is stored so the instruction
                                // popup is not shown again, and the number comes from NEXTSOURCE.
                                case "submodule started": {
                                    mMcqData = mainGalleryData.getData();
                                    questionList = new ArrayList<>();
                                    questionList = mMcqData.getQuestionList();
                                    Log.e("size qustion :", String.valueOf(questionList.size()));
                                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putInt("L3POPUP_FLAG4_5", 1);
                                    editor.apply();

                                    String getSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                    // Example: a stored "module 4.5.3" gives id_2 of 3; any value
                                    // outside 4.5.1 to 4.5.5 leaves id_2 as it was, 0 on a fresh
                                    // screen.
                                    switch (getSource) {
                                        case "module 4.5.1":
                                            id_2 = 1;
                                            break;
                                        case "module 4.5.2":
                                            id_2 = 2;
                                            break;
                                        case "module 4.5.3":
                                            id_2 = 3;
                                            break;
                                        case "module 4.5.4":
                                            id_2 = 4;
                                            break;
                                        case "module 4.5.5":
                                            id_2 = 5;
                                            break;
                                    }
                                    // The converted number is followed by the string resource
                                    // five, so question 3 shows the converted "3" then that text.
                                    tvOutOf.setText(String.valueOf(CommonUtility.convertNumbers(String.valueOf(id_2)) + (getString(R.string.five))));
                                    setMcqData();
                                    break;
                                }
                                // The previous answer was stored and the next question arrived;
                                // flg is released so Next works again.
                                case "your answer stored next question and uuid is": {
                                    flg = true;
                                    mMcqData = mainGalleryData.getData();
                                    questionList = new ArrayList<>();
                                    questionList = mMcqData.getQuestionList();
                                    Log.e("size qustion UuidIs :", String.valueOf(questionList.size()));
                                    if (mMcqData != null) {
                                        // The old pick is cleared so the new question starts with
                                        // no option checked and no letter pending.
                                        optionToSubmit = "";
                                        radioGroup1.clearCheck();
                                        btnNext.setText(getString(R.string.btn_next));
                                        i = 0;
                                        svMain1_6.fullScroll(ScrollView.FOCUS_UP);
                                        // The card slides left after the scroll view jumps to the
                                        // top, so the new question is shown from its beginning.
                                        cvRoot1_6.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        String getSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                        SharedPreferences sharedPrefsSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editorSource = sharedPrefsSource.edit();
                                        // Advances the number and NEXTSOURCE together: "module
                                        // 4.5.2" becomes id_2 of 3 and "module 4.5.3", so a
                                        // restart maps to the same question. "module 4.5.5" and
                                        // unknown values leave both unchanged.
                                        switch (getSource) {
                                            case "module 4.5.1":
                                                id_2 = 2;
                                                editorSource.putString("SOURCE", "module 4.5.2");
                                                editorSource.apply();
                                                break;
                                            case "module 4.5.2":
                                                id_2 = 3;
                                                editorSource.putString("SOURCE", "module 4.5.3");
                                                editorSource.apply();
                                                break;
                                            case "module 4.5.3":
                                                id_2 = 4;
                                                editorSource.putString("SOURCE", "module 4.5.4");
                                                editorSource.apply();
                                                break;
                                            case "module 4.5.4":
                                                id_2 = 5;
                                                editorSource.putString("SOURCE", "module 4.5.5");
                                                editorSource.apply();
                                                break;
                                        }
                                        tvOutOf.setText(String.valueOf(CommonUtility.convertNumbers(String.valueOf(id_2)) + (getString(R.string.five))));
                                        setMcqData();
                                    }

                                    SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPrefs.edit();
                                    // The next uuid is stored after the question is drawn; the
                                    // next OK tap sends its answer under this value.
                                    editor.putString("UUID", mMcqData.getNextuuid());
                                    editor.apply();
                                    break;
                                }


                                // Last answer stored: NEXTSOURCE and NEXTUUID are pointed at the
                                // following screen and completion is recorded.
                                case "submodule finish": {
                                    mMcqData = mainGalleryData.getData();
                                    SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor sourceEditor = sharedPrefs.edit();
                                    // The next screen reads "module 4.6.1" from NEXTSOURCE, and
                                    // NEXTUUID gets the next uuid from this reply.
                                    sourceEditor.putString("SOURCE", "module 4.6.1");
                                    sourceEditor.apply();

                                    SharedPreferences sharedPrefsUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor uuidEditor = sharedPrefsUuid.edit();
                                    uuidEditor.putString("UUID", mMcqData.getNextuuid());
                                    uuidEditor.apply();

                                    // Records sub-module 5 of "module 4" as complete through
                                    // SharedPrefSingleton.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_5.this, 5, "module 4");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_5.this, "module 4.5");

                                    SharedPreferences sharedPref5Sub = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editorPref5Sub = sharedPref5Sub.edit();
                                    // CURRENTMOD4 is set to 5 in MODCOMPLETESOURCE.
                                    editorPref5Sub.putFloat("CURRENTMOD4", Float.valueOf(5));
                                    editorPref5Sub.apply();

                                    // The message is HTML: the next sub-module's number and title
                                    // appear in bold between quotes, inside two fixed sentences.
                                    final String MessageSucess = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M4_6) + " " + getString(R.string.M4_4_6TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // The finish dialog is given L3SubModule4_6_1 as its target;
                                    // flg is not released in this case, so Next stays blocked.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule4_5.this, MessageSucess, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule4_6_1.class, false);

                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {

                        // Any exception while parsing the reply or drawing a question lands here;
                        // flg is released and a retry toast is shown.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        flg = true;
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }

                }

                @Override
                public void onFailure(String errorMsg) {

                    // On a failed call flg is released so the user can tap Next again, and the
                    // error text goes to the shared response handler.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule4_5.this, errorMsg);
                }
            });
        } catch (Exception e) {

            // Covers exceptions while building or sending the request; flg is not released here.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }


    }






    //Dialogs
    public void rightAnswerDialog(String message, final Drawable rlBtnOkBackground, Drawable btnOkBackground, Drawable tvTitleBackground, final Integer imageMitra) {
        // Shows the correct-answer dialog with a fixed heading; its OK button is the only place,
        // besides the wrong-answer dialog, that sends an answer.
        View vi = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(L3SubModule4_5.this).create();
        alert.setView(vi);
        // Not cancelable, so the OK button is the only way to close it and go on to the next
        // question.
        alert.setCancelable(false);  /*because not want to hide dialog when clicked outside*/
        TextView tvHead = vi.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        final TextView tvlblMessage = vi.findViewById(R.id.tvlblMessage);
        final Button btnOk = vi.findViewById(R.id.btnOk);
        btnOk.setBackground(btnOkBackground);
        RelativeLayout rlBtnOk = vi.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBtnOkBackground);
        RelativeLayout rlDescription = vi.findViewById(R.id.rlDescription);
        // The description block is hidden and the message view is looked up but left unset.
        rlDescription.setVisibility(View.GONE);
        LinearLayout linearRoot = vi.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = vi.findViewById(R.id.llTitleBack);
        ImageView imgMitra = vi.findViewById(R.id.imgMitra);

        LinearLayout linearRootAgain = vi.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(tvTitleBackground);
        // The picture comes from the given drawable resource id, with disk caching for all data.
        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(this, imageMitra, imgMitra, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The dialog is dismissed first. When offline, the answer is not sent and flg
                // is set back to true.
                if (isConnected()) {
                    // The selection is checked again before sending, since the letter in
                    // optionToSubmit is what goes to the server.
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(L3SubModule4_5.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SharedPreferences sharedPrefUUID=getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        // The answer is sent under the NEXTUUID value rather than subMobId; it is
                        // "" if nothing was ever stored there.
                        String uuidId=sharedPrefUUID.getString("UUID", "");
                        moduleOneMcqStartAnswer(uuidId, "answer");
                    }

                } else {
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule4_5.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }

            }
        });
        // Window animation and transparent background must be set before show so the custom
        // layout's rounded shape and animation apply.
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent); /* transparent dialog background */
        alert.show();
    }


    /**
     * Same flow as rightAnswerDialog, but the heading marks a wrong answer and the message, which
     * includes the correct option's text, is shown.
     */
    public void wrongAnswerDialog(String message, Drawable rlBtnOkBackground, Drawable btnOkBackground, Drawable tvTitleBackground, Integer imageMitra) {
        View vi = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(L3SubModule4_5.this).create();
        alert.setView(vi);
        alert.setCancelable(false);  /*because not want to hide dialog when clicked outside*/

        TextView tvlblMessage = vi.findViewById(R.id.tvlblMessage);
        TextView tvHead = vi.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        final Button btnOk = vi.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = vi.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBtnOkBackground);
        btnOk.setBackground(btnOkBackground);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The message is parsed as HTML, with the one-argument form before API 24 and legacy
            // mode after.
            tvlblMessage.setText(Html.fromHtml(message));
        } else {
            tvlblMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));

        }
        LinearLayout linearRoot = vi.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = vi.findViewById(R.id.llTitleBack);
        ImageView imgMitra = vi.findViewById(R.id.imgMitra);
        LinearLayout linearRootAgain = vi.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(tvTitleBackground);
        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(this, imageMitra, imgMitra, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // As in the right-answer dialog: offline releases flg, otherwise the checked
                // letter is sent under NEXTUUID.
                if (isConnected()) {
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(L3SubModule4_5.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SharedPreferences sharedPrefUUID=getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        String uuidId=sharedPrefUUID.getString("UUID", "");
                        moduleOneMcqStartAnswer(uuidId, "answer");
                    }

                } else {
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule4_5.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


    /**
     * Picks the result dialog for the chosen letter; it sends nothing itself, leaving the request
     * to the dialog's OK button.
     */
    private void checkMcq() {

        Log.e("OPTIONS", optionToSubmit);
        // Without a drawn question there is nothing to compare, so flg is released and no dialog
        // opens.
        if (rightAnswerCheck == null) {
            flg = true;
            return;
        }
        String rightAnswerTxt = "";
        // Example: a right answer of "c" takes option three's text; any value other than "a", "b"
        // or "c" falls through to option four.
        if (rightAnswerCheck.equals("a")) {
            rightAnswerTxt = rbtnOpt1.getText().toString();
        } else if (rightAnswerCheck.equals("b")) {
            rightAnswerTxt = rbtnOpt2.getText().toString();
        } else if (rightAnswerCheck.equals("c")) {
            rightAnswerTxt = rbtnOpt3.getText().toString();
        } else {
            rightAnswerTxt = rbtnOpt4.getText().toString();

        }

        // Both values are single letters, so a match means the picked button is the right one.
        if (rightAnswerCheck.equals(optionToSubmit)) {

            // The right-answer message is the explanation string followed by the current data
            // description.
            rightAnswerDialog(getString(R.string.msgExplanationRight) + mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn), getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);

            Log.e("111111", "ok");

        } else {
            // The wrong-answer message is the fixed prefix followed by the text of the correct
            // option found above.
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + rightAnswerTxt, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
            Log.e("222222", "ok");
        }

    }

}
