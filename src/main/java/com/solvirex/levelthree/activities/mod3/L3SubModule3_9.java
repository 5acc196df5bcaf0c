/*
 * Runs one quiz screen of multiple-choice questions for a submodule, talking to a server through a
 * single request method that handles three replies: start, stored answer with next question, and
 * finish. onCreate reads the submodule id, shows an instruction popup until a start has succeeded,
 * and sends the start event. The start reply fills the question list, and setMcqData draws the
 * question, its image and up to four options. Next maps the checked radio button to a letter, and
 * checkMcq judges it locally and shows a right or wrong dialog; the answer is sent only when that
 * dialog's OK is pressed, against the uuid saved in the NEXTUUID preferences. The flg field and
 * the NEXTSOURCE, NEXTUUID and INIT_POPUP preferences are the state these steps share.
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
import java.util.Locale;

public class L3SubModule3_9 extends BaseActivity implements ActivityInitializer {
    private TextView tvQuestion;
    private TextView tvPrevNext, tvDescription;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1 , rbtnOpt2 , rbtnOpt3 , rbtnOpt4 ;
    private SessionManager session;
    private ImageView imgView ;
    private TextView tvTitle, tvNo;
    private Button btnNext ;
    /**
     * Holds the submodule id read in onCreate. When it equals "UNLOCK", no popup, start request or
     * start retry is made, so no question is ever loaded.
     */
    private String subMobId = "";
    /**
     * Letter of the right option for the question on screen, written by setMcqData. It stays null
     * until a question loads, and checkMcq treats null as the sign that the start request has not
     * yet succeeded.
     */
    private String rightAnswerCheck;
    /**
     * Letter a, b, c or d picked by the Next handler and sent as useranswer on "answer" events. A
     * start event sends an empty answer instead, and this field is cleared when the next question
     * arrives.
     */
    private String optionToSubmit = "";
    private int cnt =Integer.parseInt("1");
    private List<Mcq_QuestionList> questionList ;
    /**
     * Data from the latest successful reply. checkMcq reads its description for the feedback text,
     * and the answer and finish branches save its next uuid.
     */
    private MMcqData mMcqData ;
    /**
     * Question number shown on screen and in front of the question text, taken from the saved
     * NEXTSOURCE value. It stays 0 if that value matches none of the module 3.9 cases.
     */
    private int id_2 =Integer.parseInt("0");
    private ScrollView svMain1_6;
    private CardView cvRoot1_6;
    private int i= Integer.parseInt("0") ;
    /**
     * Starts true so the first Next press is accepted; the Next handler explains when it is
     * cleared and restored.
     */
    boolean flg = true ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module3_7);
        // init() must run first: it creates the session used for the request header and looks up
        // btnNext, which gets its listener at the end of this method.
        init();
        try {
            // The same id is sent as submoduleid for the start request here and for any start
            // retry made by checkMcq.
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule3_9.this);
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences sp_EnglishPage = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The INIT_POPUP flag is set to 1 only in the "submodule started" reply, so the
                // instruction popup keeps appearing on each visit until a start request has
                // succeeded once.
                int EnglishPageRead = sp_EnglishPage.getInt("L3POPUP_FLAG3_9", 0);
                if (EnglishPageRead != 1) {
                    MitraDialogsL3.instructionPopupL3(
                            L3SubModule3_9.this,
                            L3SubModule3_9.this.getString(R.string.msgSuchana),
                            L3SubModule3_9.this.getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);

                }
                // Without a connection only the dialog appears. The start request is retried when
                // Next is pressed before a question has loaded.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_9.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        }catch (Exception ex){

        }

        // This per-screen flag defaults to true, so the source event below fires on the first
        // opening of this screen. The flag is then stored as false, which keeps later openings
        // from sending the event again.
        SharedPreferences sp_default = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean isAppOpen = sp_default.getBoolean("L3TRACK3_9", true);
        if (isAppOpen) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule3_9.this);
        }
        // The flag is written as false on every opening, whether or not the event fired.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK3_9", false);
        editor.apply();



        // Submits only when online. An offline press just shows the connection dialog and leaves
        // flg as it was.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {

                    // flg blocks a second submit while an answer is in progress. It is cleared
                    // before the checks and set back to true when no option is chosen, when the
                    // server returns the next question or when the answer is not sent, so Next
                    // does nothing in between.
                    if (flg){
                        flg = false ;
                        SharedPreferences sp_next_uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        sp_next_uuid.getString("UUID", "");
                        // With none of the four options checked, the press is refused and flg is
                        // restored at once, so the user can pick an option and press again.
                        if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked() ) {
                            try {
                                flg = true ;
                                AlertDialogManager.showDialog(L3SubModule3_9.this, L3SubModule3_9.this.getString(com.belberex.R.string.dialog_title), L3SubModule3_9.this.getString(com.belberex.R.string.msgAtleastOneMsg));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }else  {
                            // Buttons map to letters in order: option 1 is a, 2 is b, 3 is c and 4
                            // is d. The first checked button in this order decides the letter
                            // before checkMcq runs.
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = "a";
                                checkMcq();
                            }
                            else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = "b";
                                checkMcq();
                            }
                            else if (rbtnOpt3.isChecked()) {
                                optionToSubmit = "c";
                                checkMcq();
                            }
                            else if (rbtnOpt4.isChecked()) {
                                optionToSubmit = "d";
                                checkMcq();
                            }



                        }
                    }

                }else {
                    AlertDialogManager.showDialog(L3SubModule3_9.this, L3SubModule3_9.this.getString(com.belberex.R.string.intr_connection), L3SubModule3_9.this.getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Installs the toolbar as the action bar with a logo, no title and an up arrow;
     * onOptionsItemSelected handles presses on that arrow.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Looks up every view the screen uses and sets this submodule's fixed description, number and
     * title. It must finish before onCreate attaches the Next listener and before any reply calls
     * setMcqData.
     */
    @Override
    public void initViews() {
        tvQuestion = (TextView)findViewById(R.id.tvQuestion) ;
        tvPrevNext = (TextView)findViewById(R.id.tvPrevNext) ;
        tvDescription = (TextView)findViewById(R.id.tvDescription) ;
        tvDescription.setText(R.string.msg3_9IL3);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvNo = (TextView)findViewById(R.id.tvNo);
        tvNo.setText(R.string.M3_9);
        tvTitle.setText(R.string.M3_3_9TL3);
        cvRoot1_6 = findViewById(R.id.cvRoot1_6);
        svMain1_6 = (ScrollView)findViewById(R.id.svMain1_6);
        radioGroup1 =(RadioGroup)findViewById(R.id.radioGroup1) ;
        rbtnOpt1 =(RadioButton)findViewById(R.id.rbtnOpt1);
        rbtnOpt2 =(RadioButton)findViewById(R.id.rbtnOpt2);
        rbtnOpt3 =(RadioButton)findViewById(R.id.rbtnOpt3);
        rbtnOpt4 =(RadioButton)findViewById(R.id.rbtnOpt4);
        imgView = (ImageView)findViewById(R.id.imgView) ;
        btnNext = (Button)findViewById(R.id.btnNext) ;

    }

    /**
     * The session must exist before any request, because moduleOneMcqStartAnswer reads the header
     * from session.getUserDetails().
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(this);


    }

    /**
     * Order matters: initOther creates the session, initToolbar installs the action bar, and
     * initViews looks up and fills the views.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }


    /**
     * The toolbar's up arrow is routed to AlertDialogManager.backPressedL3; returning true stops
     * the default handling for that item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL3(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the current question from questionList. Each loop pass overwrites the right answer,
     * question text and image, so with several entries the last one stays on screen, while the
     * options always come from the first entry. The question gets the converted number as a
     * prefix: for example, id_2 = 3 gives "3. " followed by the question HTML.
     */
    private void setMcqData(){
        Log.e("sdbvjggdjfsy"," = "+id_2);
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));
        String id = CommonUtility.convertNumbers(String.valueOf(id_2));
        String strImgUrl = "" ;
        for (Mcq_QuestionList item2 : questionList) {
            strImgUrl = item2.getUrl() ;
            rightAnswerCheck = item2.getRightanswer();
            // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(id+ ". "+item2.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(id+ ". "+item2.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            Log.e("strImgUrl11", " = " + item2.getQuestion());

            // A blank url hides the image view entirely. Any other url is loaded through
            // GlideImageLoad, with the launcher background drawable passed in.
            if (strImgUrl.trim().equals("")){
                imgView.setVisibility(View.GONE);
            }else {
                imgView.setVisibility(View.VISIBLE);
                GlideImageLoad.GlideLoadWithListner(L3SubModule3_9.this, strImgUrl, imgView, false, getResources().getDrawable(com.belberex.R.drawable.ic_launcher_background));
            }
        }
        // Calls get(0) to get(3), which need a non-empty list and at least four options in the
        // first question. Fewer throws, and inside onSuccess that lands in its catch, which
        // re-enables Next and shows the try-again toast.
        List<MMcqOption> value = questionList.get(0).getOptions();
        Log.e("Option List Size","Option Size"+value.size());
        rbtnOpt1.setText(value.get(0).getValue());
        rbtnOpt2.setText(value.get(1).getValue());
        // Options 3 and 4 are hidden when the question has no text for them
        if (value.get(2).getValue().trim().equals("")){
            rbtnOpt3.setVisibility(View.GONE);
        }else {
            rbtnOpt3.setVisibility(View.VISIBLE);
            rbtnOpt3.setText(value.get(2).getValue());
        }
        if (value.get(3).getValue().trim().equals("")){
            rbtnOpt4.setVisibility(View.GONE);
        }else {
            rbtnOpt4.setVisibility(View.VISIBLE);
            rbtnOpt4.setText(value.get(3).getValue());
        }




    }
    /**
     * Sends one event to the server and handles the reply. agreed is "start" or "answer":
     * answering option b sends submoduleid as the given uuid, useranswer "b" and event "answer",
     * while a start sends an empty useranswer. The request carries the session header and the
     * fixed "APP" value. A reply with a false status, or with a message matching none of the three
     * cases, changes nothing on screen.
     */
    private void moduleOneMcqStartAnswer(String subModuleId, String agreed) {

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", subModuleId);
            map.put("useranswer", agreed.equals("start")?"":optionToSubmit);
            map.put("event", agreed);


            MResult cs = new MResult();
            cs.setBody(map);
            String header = session.getUserDetails();
            APIService.getInstance(L3SubModule3_9.this).modulethreemcq( header, "APP", cs, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        MMcqCommon fbIssue = (MMcqCommon) convertToClass(result, MMcqCommon.class);
                        if (fbIssue.isStatus()) {
                            // The cases match the server's message text exactly, so any other
                            // wording falls through without effect.
                            switch (fbIssue.getMessage()){
                                case "submodule started":
                                    // Start reply: the questions are loaded, the instruction popup
                                    // is marked as seen for later visits, and the saved source
                                    // decides which question number to display.
                                    mMcqData = fbIssue.getData();
                                    questionList = new ArrayList<>();
                                    questionList = mMcqData.getQuestionList();
                                    Log.e("size qustion :", String.valueOf(questionList.size()));
                                    SharedPreferences sp_Frequency = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edt_Frequency = sp_Frequency.edit();
                                    edt_Frequency.putInt("L3POPUP_FLAG3_9", 1);
                                    edt_Frequency.apply();
                                    String str_source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).
                                            getString("SOURCE", "");
                                    // Question number shown for the saved source
                                    switch (str_source){
                                        case "module 3.9.1":
                                            // The literals 01 to 05 are octal in Java but equal 1
                                            // to 5. For example, a saved source of "module 3.9.3"
                                            // shows the question as number 3.
                                            id_2 = 01;
                                            break;
                                        case "module 3.9.2":
                                            id_2 = 02;
                                            break;
                                        case "module 3.9.3":
                                            id_2 = 03;
                                            break;
                                        case "module 3.9.4":
                                            id_2 = 04;
                                            break;
                                        case "module 3.9.5":
                                            id_2 = 05;
                                            break;

                                    }
                                    setMcqData();
                                    break;
                                case "your answer stored next question and uuid is":
                                    // Answer reply: Next is unlocked, then the form is reset for
                                    // the new question. The pending letter and the checked radio
                                    // button are cleared, the button text is reset, the scroll
                                    // view returns to the top and the card slides in.
                                    flg = true ;
                                    mMcqData = fbIssue.getData();
                                    questionList = new ArrayList<>();
                                    questionList = mMcqData.getQuestionList();
                                    Log.e("size qustion UuidIs :", String.valueOf(questionList.size()));

                                    if (mMcqData!=null) {
                                        optionToSubmit = "";
                                        radioGroup1.clearCheck();
                                    btnNext.setText(getString(R.string.btn_next));
                                    i= 0 ;
                                        svMain1_6.fullScroll(ScrollView.FOCUS_UP);
                                        cvRoot1_6.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        str_source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).
                                                getString("SOURCE", "");
                                        SharedPreferences sp_source_uuid = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edt_source_uuid = sp_source_uuid.edit();
                                        // Advance the saved source to the next question
                                        switch (str_source){
                                            // For example, a saved "module 3.9.2" becomes "module
                                            // 3.9.3" and the new question is numbered 3. A saved
                                            // "module 3.9.5" has no case, so neither the number
                                            // nor the saved source changes.
                                            case "module 3.9.1":
                                                id_2 = 02;
                                                edt_source_uuid.putString("SOURCE", "module 3.9.2");
                                                edt_source_uuid.apply();

                                                break;
                                            case "module 3.9.2":
                                                id_2 = 03;
                                                edt_source_uuid.putString("SOURCE", "module 3.9.3");
                                                edt_source_uuid.apply();

                                                break;
                                            case "module 3.9.3":
                                                id_2 = 04;
                                                edt_source_uuid.putString("SOURCE", "module 3.9.4");
                                                edt_source_uuid.apply();

                                                break;
                                            case "module 3.9.4":
                                                id_2 = 05;
                                                edt_source_uuid.putString("SOURCE", "module 3.9.5");
                                                edt_source_uuid.apply();
                                                break;


                                        }
                                        setMcqData();
                                    }
                                    // The feedback dialogs' OK buttons read the uuid saved here,
                                    // so the next answer is sent against it.
                                    SharedPreferences settingsUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor_prev_uuid = settingsUuid.edit();
                                    editor_prev_uuid.putString("UUID", mMcqData.getNextuuid());
                                    editor_prev_uuid.apply();

                                    break;
                                case "submodule finish":
                                    // Finish reply: the saved source moves to "module 3.10.1" and
                                    // the next uuid is saved. CURRENTMOD3 is stored as 9 and
                                    // submodule 9 of "module 3" is recorded as complete, all
                                    // before the finish dialog opens.
                                    mMcqData = fbIssue.getData();
                                    SharedPreferences sp3_10_1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edt2_10_1 = sp3_10_1.edit();
                                    edt2_10_1.putString("SOURCE", "module 3.10.1");
                                    edt2_10_1.apply();
                                    SharedPreferences settings_next_uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor_next_uuid = settings_next_uuid.edit();
                                    editor_next_uuid.putString("UUID", mMcqData.getNextuuid());
                                    editor_next_uuid.apply();

                                    SharedPreferences settings = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = settings.edit();
                                    editor1.putFloat("CURRENTMOD3",9);
                                    editor1.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_9.this, 9, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_9.this, "module 3.9");

                                    // The finish message has three parts: a prefix string, then
                                    // the quoted number and title of submodule 3.10 in bold, then
                                    // a suffix string.
                                    String msg = getString(com.belberex.R.string.msg1TO5_2Success);
                                    msg += "<b>" + " ' " + getString(R.string.M3_10) +" "+ getString(R.string.M3_3_10TL3) + " ' " + "</b>";
                                    msg += getString(com.belberex.R.string.msg1TO5_3Success);

                                    // The dialog receives L3SubModule3_10.class and false along
                                    // with the message, colours and image.
                                    MitraDialogsL3.subModuleFinishDialog(
                                            L3SubModule3_9.this,
                                            msg,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish,
                                            L3SubModule3_10.class,
                                            false
                                    );


                                    break;

                            }
                        }

                    } catch (Exception e) {
                        // Any error while reading the reply, such as a missing field or too few
                        // options, unlocks Next and shows a try-again toast.
                        flg = true ;
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }


                }

                @Override
                public void onFailure(String msg) {
                    // A failed request unlocks Next and passes the message to the shared response
                    // handler.
                    flg = true ;

                    ResponseConstants.handleCommonResponces(L3SubModule3_9.this, msg);
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request are only logged and shown as the
            // try-again toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }

    }

    /**
     * Builds a dialog from the instruction layout with the given header, HTML message, colours and
     * image. Its OK button dismisses it and sends an "answer" event for the given uuid with the
     * letter currently in optionToSubmit.
     */
    public void showDescription(
            final Context context,
            Drawable rlBtnOkBackground,
            Drawable btnOkBackground,
            String head,
            String msg,
            Drawable titleBackground,
            Drawable mitraImage,
            final String uuid
    ) {
        View promptView = View.inflate(context, R.layout.l3layout_instructions, null);
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(promptView);
        // A non-cancelable dialog ignores back presses and outside touches, so OK is the only way
        // to close it, and the follow-up request always runs when it closes.
        alert.setCancelable(false);
        TextView tvHead = promptView.findViewById(R.id.tvHead);
        tvHead.setText(head);
        TextView tvlblMessage = promptView.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(msg));
        } else {
            tvlblMessage.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearRoot = promptView.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = promptView.findViewById(R.id.llTitleBack);
        ImageView imgMitra = promptView.findViewById(R.id.imgMitra);
        LinearLayout linearRoot2 = promptView.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackground);
        imgMitra.setImageDrawable(mitraImage);
        Button btnOk = promptView.findViewById(R.id.btnOk);
        btnOk.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlBtnOk = promptView.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBtnOkBackground);
        btnOk.setBackground(btnOkBackground);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                moduleOneMcqStartAnswer(uuid, "answer");
            }
        });
        // The window background is made transparent so only the inflated layout is drawn, without
        // the default dialog background.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Feedback dialog for a correct pick, headed with the right-answer string and showing the
     * explanation. checkMcq judged the answer locally, and the server receives it only when OK is
     * pressed here.
     */
    public void rightAnswerDialog(String msg, Drawable rlBtnOkBackground, Drawable btnOkBackground, Drawable titleBackground, Integer image) {
        View promptView = View.inflate(this, R.layout.l3layout_instructions, null);
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(promptView);
        alert.setCancelable(false);
        TextView tvHead = promptView.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        TextView tvlblMessage = promptView.findViewById(R.id.tvlblMessage);
        Button btnOk = promptView.findViewById(R.id.btnOk);
        btnOk.setBackground(btnOkBackground);
        RelativeLayout rlBtnOk = promptView.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBtnOkBackground);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(msg));
        } else {
            tvlblMessage.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearRoot = promptView.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = promptView.findViewById(R.id.llTitleBack);
        ImageView imgMitra = promptView.findViewById(R.id.imgMitra);
        LinearLayout linearRoot2 = promptView.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackground);
        // The result image is loaded from its resource id through the shared Glide helper, with
        // DiskCacheStrategy.ALL.
        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(L3SubModule3_9.this,image,imgMitra,false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // OK re-checks the connection and the selection, since the radio buttons keep
                // their state until the next question arrives, and then sends the chosen letter.
                // When offline, flg is restored so Next can submit again once the connection
                // returns.
                if (isConnected()) {


                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                        try {

                            AlertDialogManager.showDialog(L3SubModule3_9.this, L3SubModule3_9.this.getString(com.belberex.R.string.dialog_title), L3SubModule3_9.this.getString(com.belberex.R.string.msgAtleastOneMsg));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // This class writes NEXTUUID only in the answer and finish replies. For
                        // the first question, the value read here is whatever was saved under that
                        // key before, or the empty default.
                        SharedPreferences sp_next_uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                         String nextUuid = sp_next_uuid.getString("UUID", "");
                         moduleOneMcqStartAnswer(nextUuid, "answer");

                    }
                }else {
                    flg = true ;
                    AlertDialogManager.showDialog(L3SubModule3_9.this, L3SubModule3_9.this.getString(com.belberex.R.string.intr_connection), L3SubModule3_9.this.getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
    /**
     * Feedback dialog for a wrong pick. It differs from rightAnswerDialog in its header string,
     * and its OK button follows the same path of re-checking and then sending the answer.
     */
    public void wrongAnswerDialog(String msg,Drawable rlBtnOkBackground, Drawable btnOkBackground,Drawable titleBackground,Integer image) {
        View promptView = View.inflate(this, R.layout.l3layout_instructions, null);
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(promptView);
        alert.setCancelable(false);
        TextView tvlblMessage = promptView.findViewById(R.id.tvlblMessage);
        TextView tvHead = promptView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = promptView.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = promptView.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBtnOkBackground);
        btnOk.setBackground(btnOkBackground);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(msg));
        } else {
            tvlblMessage.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearRoot = promptView.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = promptView.findViewById(R.id.llTitleBack);
        ImageView imgMitra = promptView.findViewById(R.id.imgMitra);
        LinearLayout linearRoot2 = promptView.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackground);

        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(L3SubModule3_9.this,image,imgMitra,false,DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {


                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                        try {

                            AlertDialogManager.showDialog(L3SubModule3_9.this, L3SubModule3_9.this.getString(com.belberex.R.string.dialog_title), L3SubModule3_9.this.getString(com.belberex.R.string.msgAtleastOneMsg));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        SharedPreferences sp_next_uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String nextUuid = sp_next_uuid.getString("UUID", "");
                        moduleOneMcqStartAnswer(nextUuid, "answer");

                    }
                }else {
                    flg = true ;
                    AlertDialogManager.showDialog(L3SubModule3_9.this, L3SubModule3_9.this.getString(com.belberex.R.string.intr_connection), L3SubModule3_9.this.getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
    /**
     * Decides right or wrong locally and opens the matching feedback dialog, whose OK then sends
     * the answer. If no question has loaded yet, it re-sends the start event instead, unless
     * subMobId is "UNLOCK".
     */
    private void checkMcq() {
        Log.e("OPTIONS", optionToSubmit);
        if (rightAnswerCheck == null || mMcqData == null) {
            // flg is restored here because no dialog follows to carry this submit forward.
            flg = true ;
            if (!"UNLOCK".equals(subMobId)) {
                moduleOneMcqStartAnswer(subMobId, "start");
            }
            return;
        }
        // The right letter is turned into the text of its option for the wrong-answer message. Any
        // letter other than a, b or c falls to option 4.
        String rightAnswer ;
        if (rightAnswerCheck.equals("a")) {
            rightAnswer=rbtnOpt1.getText().toString();
        }else   if (rightAnswerCheck.equals("b")) {
            rightAnswer=rbtnOpt2.getText().toString();
        }else   if (rightAnswerCheck.equals("c")) {
            rightAnswer=rbtnOpt3.getText().toString();
        }else{
            rightAnswer=rbtnOpt4.getText().toString();
        }
        // Matching letters, for example both "b", open the right dialog with msgExplanationRight
        // followed by the description. With right answer "c" and a pick of "a", the wrong dialog
        // shows msgRightAnswer, option 3's text, msgExplanation and then the description.
        if (rightAnswerCheck.equals(optionToSubmit)) {
            rightAnswerDialog(
                    getString(R.string.msgExplanationRight) + (String.format(Locale.ENGLISH, "%s", mMcqData.getDescription())),
                    getResources().getDrawable(R.color.btnbckgrdright),
                    getResources().getDrawable(R.color.rightbtn),
                    getResources().getDrawable(R.color.greennew),
                    R.drawable.right_ans_new
            );
            Log.e("111111","ok");

        } else {
            wrongAnswerDialog(
                    getString(R.string.msgRightAnswer) + (String.format(Locale.ENGLISH, "%s", rightAnswer)) + (getString(R.string.msgExplanation)) + (String.format(Locale.ENGLISH, "%s", mMcqData.getDescription())),
                    getResources().getDrawable(R.color.btnbckgrdwrong),
                    getResources().getDrawable(R.color.wrongbtn),
                    getResources().getDrawable(R.color.rednew),
                    R.drawable.wrong_ans_new
            );
            Log.e("222222","ok");
        }
    }
}
