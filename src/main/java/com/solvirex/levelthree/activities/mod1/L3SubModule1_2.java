/*
 * Runs a numbered two-option quiz for one submodule against a remote API and keeps its progress in
 * SharedPreferences. onCreate asks the server to start the submodule with the UUID from
 * SubModuleUUID. The reply's message text picks one of three branches in the
 * moduleOneMcqStartAnswer callback: the start reply shows the current question, a stored-answer
 * reply shows the next one, and the finish reply records completion and opens a dialog naming
 * L3SubModule1_3_1. Pressing Next grades the choice locally in checkMcq and shows a right or wrong
 * dialog; that dialog's button sends the answer with the UUID kept under NEXTUUID. The NEXTSOURCE
 * "SOURCE" string sets id_2, which drives the number shown and the label on Next.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.welrevia.common.utilities.GlideImageLoad;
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
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ActivityInitializer; init() calls the three init steps in a fixed order that the rest
 * of the class depends on.
 */
public class L3SubModule1_2 extends BaseActivity implements  ActivityInitializer {
    /**
     * Submodule UUID read in onCreate. The literal UNLOCK skips both the instruction popup and the
     * start request, so no question is loaded in that case.
     */
    private String subMobId="";
    private TextView tvQuestion, tvPrevNext;
    private CardView cvRoot1_6;
    private Button btnNext;
    /**
     * Letter of the chosen option, a or b, sent as useranswer on an answer event; it is reset to
     * empty when the next question arrives.
     */
    private String optionToSubmit = "";
    private ScrollView svMain1_6;

    /**
     * Read by both answer dialogs: a value of 10 labels their button with the finish-exam text
     * instead of next.
     */
    private int cnt = 1;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    /**
     * Position of the current question, 1 to 5, derived from NEXTSOURCE SOURCE. A value of 5 turns
     * the Next button into finish, and it stays 0 if SOURCE matches no known case.
     */
    private int id_2 = 0;
    private int i = 0;
    private SessionManager session;
    /**
     * Question from the last successful reply. It is null until one arrives, and checkMcq treats
     * null as nothing to grade.
     */
    private MMcqData mMcqData;
    /**
     * true means Next may grade and submit; it starts true so the first press works.
     */
    boolean flg=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module1_3);
        // Runs after setContentView so that findViewById in initViews can find the layout's
        // widgets.
        init();
        try {
              // If anything in this block throws, the start request and popup are skipped and
              // nothing is reported.
              subMobId= SubModuleUUID.getSubModuleUuid(L3SubModule1_2.this);
              if (!subMobId.equals("UNLOCK")) {
                  // This flag becomes 1 only in the submodule started branch, so the instruction
                  // popup keeps appearing until the server has once confirmed a start.
                  int initFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG1_2", 0);
                  if (initFlag != 1) {
                      MitraDialogsL3.instructionPopupL3(L3SubModule1_2.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                  }
                  if (isConnected()) {
                      // Start event: useranswer is sent empty, and the submodule started branch of
                      // the reply fills in the question.
                      moduleOneMcqStartAnswer(subMobId, "start");
                  } else {
                      AlertDialogManager.showDialog(L3SubModule1_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
             }

        } catch (Exception e) {
        }


        // L3TRACK1_2 defaults to true, so the source event fires only on a launch where the flag
        // is still true; the lines below write false on every launch.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK1_2",true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule1_2.this);
        }

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK1_2", false);
        editor.apply();

        //actionEvents
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flg blocks a second submit while an answer is in flight. It is cleared here and
                // set back to true when no option is chosen, no question is loaded, the answer
                // cannot be sent or fails, or the server confirms it and sends the next question.
                if (flg) {
                    if (isConnected()) {
                        flg=false;
                        if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                            // Option 1 maps to the letter a and option 2 to b, the same letters
                            // getRightanswer returns.
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = "a";
                                checkMcq();

                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = "b";
                                checkMcq();
                            }

                        } else {

                            flg=true;
                            try {
                                AlertDialogManager.showDialog(L3SubModule1_2.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        // Offline: flg was never cleared on this path, so the button stays usable
                        // for another try.
                        AlertDialogManager.showDialog(L3SubModule1_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        // setSupportActionBar has to come before the getSupportActionBar calls below, or they have
        // no action bar to return.
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        tvQuestion = (TextView) findViewById(com.belberex.R.id.tvQuestion);
        tvPrevNext = (TextView) findViewById(com.belberex.R.id.tvPrevNext);

        cvRoot1_6 = (CardView) findViewById(com.belberex.R.id.cvRoot1_6);
        svMain1_6 = (ScrollView) findViewById(com.belberex.R.id.svMain1_6);

        radioGroup1 = (RadioGroup) findViewById(com.belberex.R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(com.belberex.R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(com.belberex.R.id.rbtnOpt2);


        btnNext = (Button) findViewById(com.belberex.R.id.btnNext);


    }

    @Override
    public void initOther() {
        // moduleOneMcqStartAnswer later reads the user token from this session, so it has to exist
        // before any request.
        session = new SessionManager(L3SubModule1_2.this);
        new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        // Session and animation helper first, then toolbar, then widget lookups that every later
        // method uses.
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
        // Take appropriate action for each action item click
        switch (item.getItemId()) {

            case android.R.id.home:
                // The up press goes to the shared level-three back handler and is marked handled
                // by returning true.
                AlertDialogManager.backPressedL3(L3SubModule1_2.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //--- Method to set data in views----//
    private void setMcqData() {
        // Position 5 is the highest mapped one, so its button reads finish; any other id_2 reads
        // next. This overrides the next label set earlier in the answer branch.
        if (id_2 == 5) {
            btnNext.setText(getString(com.belberex.R.string.finish));
        } else {
            btnNext.setText(getString(com.belberex.R.string.btn_next));
        }
        Log.e("sdbvjggdjfsy", " = " + id_2);
        // The position is shown after CommonUtility.convertNumbers, not as the raw digit string.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));
        List<MMcqOption> options = mMcqData.getOptions();

        // Question text is HTML. The overload with a mode flag exists only from API 24, so older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        // Only the first two options are shown. A question with fewer than two throws
        // IndexOutOfBoundsException, which reaches the catch in onSuccess and shows the retry
        // toast.
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());


    }

    //------------Method to Make API Call----//
    private void moduleOneMcqStartAnswer(String uuId, String event) {


        //---- Make Object of Hash Map class----//
        Map<String, Object> detailsMap;
        try {


            // submoduleid is the start UUID for a start event or the stored next UUID for an
            // answer. useranswer is empty for start and otherwise the a or b letter.
            detailsMap = new HashMap<>();             //--- Put all params according------//
            detailsMap.put("submoduleid", uuId);
            detailsMap.put("useranswer", event.equals("start") ? "" : optionToSubmit);
            detailsMap.put("event", event);


            MResult mResult = new MResult();
            // The parameter map travels as the body of an MResult.
            mResult.setBody(detailsMap);

            String usertoken = session.getUserDetails();

            APIService apiService = APIService.getInstance(L3SubModule1_2.this);
            // The request carries the session token, the literal APP and a progress message. The
            // callback below acts as the screen's state machine.
            apiService.moduleonemcqone(usertoken, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {

                    try {
                        // A reply with status false, or with a message that matches no case,
                        // changes nothing on screen.
                        MMcqCommon mCommon = convertToClass(object, MMcqCommon.class);
                        if (mCommon.isStatus()) //---- Check object status true ----//
                        {
                            // Branch is chosen by an exact match on the server's message text, so
                            // any change in wording falls through every case.
                            switch (mCommon.getMessage()) {
                                case "your answer stored next question and uuid is":
                                    // Re-enabled before the new question is loaded so Next can be
                                    // used again.
                                    flg=true;
                                    mMcqData = mCommon.getData();
                                    if (mMcqData != null) {
                                        optionToSubmit = "";
                                        // Clearing the check makes the next press require a fresh
                                        // choice instead of resubmitting the old one.
                                        radioGroup1.clearCheck();
                                        btnNext.setText(getString(com.belberex.R.string.btn_next));
                                        i = 0;
                                        // Scrolls back to the top and slides the card in so the
                                        // new question starts in view.
                                        svMain1_6.fullScroll(ScrollView.FOCUS_UP);
                                        cvRoot1_6.startAnimation(ActivityLayoutAnimation.slideLeft);

                                        // SOURCE names the question just answered, and each case
                                        // moves id_2 and SOURCE forward by one. For example,
                                        // module 1.2.3 gives id_2 4 and stores module 1.2.4. A
                                        // stored module 1.2.5, or any unknown value, matches no
                                        // case and leaves both unchanged.
                                        String module = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                        //-Condition for check
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        switch (module) {
                                            case "module 1.2.1":
                                                id_2 = 2;
                                                editor1.putString("SOURCE", "module 1.2.2");
                                                editor1.apply();
                                                break;
                                            case "module 1.2.2":
                                                id_2 = 3;
                                                editor1.putString("SOURCE", "module 1.2.3");
                                                editor1.apply();
                                                break;
                                            case "module 1.2.3":
                                                id_2 = 4;
                                                editor1.putString("SOURCE", "module 1.2.4");
                                                editor1.apply();
                                                break;
                                            case "module 1.2.4":
                                                id_2 = 5;
                                                editor1.putString("SOURCE", "module 1.2.5");
                                                editor1.apply();
                                                break;
                                        }

                                        setMcqData();
                                    }
                                    // The answer dialogs read this UUID and send it with the
                                    // following answer.
                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor2.putString("UUID", mMcqData.getNextuuid());
                                    editor2.apply();
                                    break;
                                case "submodule started":
                                    // Setting the flag to 1 here stops the instruction popup in
                                    // onCreate on later launches.
                                    SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor4.putInt("L3POPUP_FLAG1_2", 1);
                                    editor4.apply();

                                    //----  Getting data from objects----//
                                    mMcqData = mCommon.getData();
                                    // Unlike the answer branch, this reads SOURCE without
                                    // advancing it: module 1.2.1 to module 1.2.5 map to id_2 1 to
                                    // 5. For example, a stored module 1.2.3 displays question 3.
                                    String module1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                    //Condition check start
                                    switch (module1) {
                                        case "module 1.2.1":
                                            id_2 = 1;
                                            break;
                                        case "module 1.2.2":
                                            id_2 = 2;
                                            break;
                                        case "module 1.2.3":
                                            id_2 = 3;
                                            break;
                                        case "module 1.2.4":
                                            id_2 = 4;
                                            break;
                                        case "module 1.2.5":
                                            id_2 = 5;
                                            break;
                                    }
                                    setMcqData();

                                    //Condition check finish

                                    break;

                                case "submodule finish":


                                    //----  Getting data from objects----//
                                    mMcqData = mCommon.getData();

                                    //-Condition for check
                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // Points SOURCE at the first question name of the next
                                    // submodule, the form the next screen's switch statements
                                    // would read.
                                    editor3.putString("SOURCE", "module 1.3.1.1");
                                    editor3.apply();


                                    // stores new uuid at the end
                                    SharedPreferences.Editor editorUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    // Saves the UUID the reply gives for what follows this
                                    // submodule.
                                    editorUUID.putString("UUID", mMcqData.getNextuuid());
                                    editorUUID.apply();

                                    //  Stores value for mdodule Complete source
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    // Records 2 as a float under CURRENTMOD1 in MODCOMPLETESOURCE.
                                    editor1.putFloat("CURRENTMOD1", (float) 2);
                                    editor1.apply();

                                    //Setting Current Complted SubModule Details
                                    int number = 2;
                                    String messagelevel1 = "module 1";
                                    // Marks submodule number 2 under module 1 as completed through
                                    // SharedPrefSingleton.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_2.this, number, messagelevel1);

                                    String Module_Name = "module 1.2";

                                    // Runs the module-level list call for module 1.2; its return
                                    // value is not used here.
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_2.this, Module_Name);

                                    // HTML message: the submodule title is wrapped in bold and
                                    // quotes between two localized sentences.
                                    String message = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M1_1_3) + " " + getString(R.string.M1_1_4TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // The finish dialog receives L3SubModule1_3_1 as the class to
                                    // continue to, together with its colors and image.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule1_2.this, message, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule1_3_1.class, false);


                                    break;
                            }

                        }

                    } catch (Exception e) {
                        // Any parse or UI error in the branches above ends here with a retry
                        // toast.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failed call re-enables Next so the user can send again; the message goes
                    // to the shared response handler.
                    flg=true;
                    ResponseConstants.handleCommonResponces(L3SubModule1_2.this, msg);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or issuing the request, before any callback
            // exists.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }


    /**
     * Shows a non-cancelable dialog for a right answer. subtext is HTML, backgrounddrawable colors
     * the button area, backbtn the button, backtitle the title bar, and img is a drawable resource
     * id loaded with Glide. Its button, like the wrong dialog's, sends the graded answer to the
     * server.
     */
    public void rightAnswerDialog(String subtext, Drawable backgrounddrawable, Drawable backbtn, Drawable backtitle, Integer img) {
        LayoutInflater factory = LayoutInflater.from(L3SubModule1_2.this);
        final View dialogView = factory.inflate(R.layout.l3layout_instructions, null);
        final android.app.AlertDialog dialogCompass = new android.app.AlertDialog.Builder(L3SubModule1_2.this).create();
        dialogCompass.setView(dialogView);
        // Because the dialog cannot be cancelled, its button is the only way out, and that button
        // sends the answer.
        dialogCompass.setCancelable(false);
        TextView dialogHead = (TextView) dialogView.findViewById(R.id.tvHead);
        dialogHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        TextView text = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        Button dialogButton = (Button) dialogView.findViewById(R.id.btnOk);
        dialogButton.setBackground(backbtn);
        RelativeLayout backgroundbtn = (RelativeLayout) dialogView.findViewById(R.id.rlBtnOk);
        backgroundbtn.setBackground(backgrounddrawable);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            text.setText(Html.fromHtml(subtext));
        } else {
            text.setText(Html.fromHtml(subtext, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout background = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        LinearLayout title = (LinearLayout) dialogView.findViewById(R.id.llTitleBack);
        ImageView pmodiji = (ImageView) dialogView.findViewById(R.id.imgMitra);
        LinearLayout backgroundchange = (LinearLayout) dialogView.findViewById(R.id.linearRoot);

        title.setBackground(backtitle);
        GlideImageLoad.WithResourceId(this, img, pmodiji, false, DiskCacheStrategy.ALL);
        if (cnt == 10) {
            dialogButton.setText(getString(com.belberex.R.string.msgFinishExam));
        } else {
            dialogButton.setText(getString(com.belberex.R.string.btn_next));

        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the answer is sent with the UUID saved from
                // the last reply.
                dialogCompass.dismiss();
                if (isConnected()) {

                    // Checks the selection again; optionToSubmit still holds the letter chosen at
                    // grading time.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        // With no stored UUID the empty default is used, and the request carries
                        // an empty submoduleid.
                        String Url = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        moduleOneMcqStartAnswer(Url, "answer");

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule1_2.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }

                    }
                } else {
                    // Offline: Next is re-enabled so the user can grade and send again once
                    // connected.
                    flg=true;
                    AlertDialogManager.showDialog(L3SubModule1_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }

            }
        });
        // Animation and transparent background are set before show so they apply to this dialog's
        // window.
        dialogCompass.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        dialogCompass.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogCompass.show();

    }

    /**
     * Same layout and button flow as rightAnswerDialog, with the wrong-answer heading. Note the
     * argument roles: background colors the button area, backbtn the button and btntitle the title
     * bar.
     */
    public void wrongAnswerDialog(String subtext, Drawable background, Drawable backbtn, Drawable btntitle, Integer img) {
        LayoutInflater factory = LayoutInflater.from(L3SubModule1_2.this);
        final View dialogView = factory.inflate(R.layout.l3layout_instructions, null);
        final android.app.AlertDialog dialogCompass = new android.app.AlertDialog.Builder(L3SubModule1_2.this).create();
        dialogCompass.setView(dialogView);
        dialogCompass.setCancelable(false);
        TextView text = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        TextView dialogHead = (TextView) dialogView.findViewById(R.id.tvHead);
        dialogHead.setText(getString(R.string.msgM4_1mWrong));
        Button dialogButton = (Button) dialogView.findViewById(R.id.btnOk);
        RelativeLayout backgroundbtn = (RelativeLayout) dialogView.findViewById(R.id.rlBtnOk);
        backgroundbtn.setBackground(background);
        dialogButton.setBackground(backbtn);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            text.setText(Html.fromHtml(subtext));
        } else {
            text.setText(Html.fromHtml(subtext, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout backgroundchange = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        LinearLayout title = (LinearLayout) dialogView.findViewById(R.id.llTitleBack);
        ImageView pmodiji = (ImageView) dialogView.findViewById(R.id.imgMitra);
        LinearLayout background1 = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        title.setBackground(btntitle);
        // img is a drawable resource id, loaded into the image view through Glide with full disk
        // caching.
        GlideImageLoad.WithResourceId(this, img, pmodiji, false, DiskCacheStrategy.ALL);
        if (cnt == 10) {
            dialogButton.setText(getString(com.belberex.R.string.msgFinishExam));
        } else {
            dialogButton.setText(getString(com.belberex.R.string.btn_next));

        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCompass.dismiss();
                if (isConnected()) {

                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        String Url = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        // Same send path as the right-answer dialog: the stored next UUID with the
                        // answer event.
                        moduleOneMcqStartAnswer(Url, "answer");

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule1_2.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    // As in the right-answer dialog, going offline here restores Next before
                    // showing the connection message.
                    flg=true;
                    AlertDialogManager.showDialog(L3SubModule1_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }

            }
        });
        dialogCompass.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        dialogCompass.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogCompass.show();

    }

    /**
     * Grades on the device by comparing the chosen letter with the question's right answer, then
     * shows one of the two dialogs. Nothing is sent until that dialog's button is pressed.
     */
    private void checkMcq() {

        String correctAnswer;
        Log.e("OPTIONS", optionToSubmit);
        // No question loaded yet, for example because the start request failed, so Next is
        // re-enabled and nothing else happens.
        if (mMcqData == null) {
            flg=true;
            return;
        }

        // Text of the correct option, used in the wrong-answer message. A right answer of a picks
        // option 1's label, and any other letter picks option 2's.
        correctAnswer = mMcqData.getRightanswer().equals("a") ? rbtnOpt1.getText().toString() : rbtnOpt2.getText().toString();


        // Exact letter match. For example, with right answer b, checking option 2 gives the right
        // dialog, while checking option 1 gives the wrong dialog, which shows option 2's text.
        if (mMcqData.getRightanswer().equals(optionToSubmit)) {

            rightAnswerDialog(getString(R.string.msgExplanationRight) + mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn), getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
            Log.e("111111", "ok");
        } else {
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + correctAnswer + getString(R.string.msgExplanation) + mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
            Log.e("222222", "ok");


        }
    }



}
