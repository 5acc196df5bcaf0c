/*
 * Runs a server-driven quiz of two-choice questions and records progress in shared preferences.
 * onCreate asks the server to start, and the callback in moduleOneMcqStartAnswer acts on the
 * reply's message: it shows the first question, advances after a stored answer, or marks the
 * submodule complete. Next compares the chosen letter with rightAns locally and opens a right or
 * wrong dialog, whose OK sends optionToSubmit with the UUID stored under NEXTUUID. The NEXTSOURCE
 * SOURCE value, "module 2.3.1" to "module 2.3.5", marks the current question, and flg blocks
 * repeat submissions while a request is pending.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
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
 * The Next handler, the feedback dialogs and the network callback all read and write the same
 * fields, so flg, optionToSubmit and rightAns must stay consistent across all three whenever one
 * of them changes.
 */
public class L3SubModule2_3 extends BaseActivity implements ActivityInitializer {


    // Session Manager Class
    private SessionManager session;
    private Toolbar toolbar;
    private TextView tvIndex;
    private TextView tvOutOf;
    private TextView tvInstruction;
    private TextView tvQuestion;

    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1;
    private RadioButton rbtnOpt2;
    private RadioButton rbtnOpt3;
    private RadioButton rbtnOpt4;
    private Button btnPrev;
    private Button btnNext;

    /**
     * Letter "a" to "d" of the option chosen with Next. It is set before the radio group is
     * cleared and is read later by moduleOneMcqStartAnswer when the event is "answer", so it must
     * keep its value until the dialog's OK is pressed. Start requests send an empty answer
     * instead.
     */
    private String optionToSubmit = "";
    /**
     * Position of the current question, 1 to 5, derived from the NEXTSOURCE SOURCE value and shown
     * in the tvOutOf counter. It stays 0 if SOURCE matches none of the known values.
     */
    private int id_2 = 0;
    private int cnt = 1;

    private CardView cvMcq;
    private ScrollView svMcq;

    /**
     * Letter of the correct option for the shown question, taken from the first entry of
     * questionList in setMcqData. It stays null until the first start reply has been handled, and
     * the null check in the Next handler depends on that.
     */
    private String rightAns;
    /**
     * Questions from the latest server reply; setMcqData reads the options and the right answer
     * from index 0.
     */
    private List<Mcq_QuestionList> questionList;
    /**
     * Data block of the latest reply. Its description is appended to the feedback dialogs, and its
     * next UUID is saved under NEXTUUID.
     */
    private MMcqData mMcqData;

    private String src;
    /**
     * Submodule UUID read in onCreate and sent with the start request.
     */
    private String subMobId = "";
    private TextView tvTitle;

    /**
     * Guards Next against double submission. It is set false when a submission begins, and set
     * back to true when no option is chosen, the answer cannot be sent, or the server confirms
     * the stored answer.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The quiz layout supplies every view that initViews looks up, so init must run after this
        // call.
        setContentView(R.layout.activity_submodule_1_5);
        init();

        try {
            // Resolves the submodule UUID. The value "UNLOCK" skips both the instruction popup and
            // the start request, so no question is loaded on that path.
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("Module", ":" + subMobId);

            if (subMobId.equals("UNLOCK")) {

            } else {

                // The instruction popup is shown until L3POPUP_FLAG2_3 becomes 1. That happens
                // only when a "submodule started" reply is handled, so a start that fails shows
                // the popup again on the next visit.
                SharedPreferences sp3 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                int flag = sp3.getInt("L3POPUP_FLAG2_3", 0);
                if (flag == 1) {

                } else {
                    MitraDialogsL3.instructionPopupL3(L3SubModule2_3.this, getString(R.string.msgSuchana),
                            getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction
                    );
                }

                // Without a connection the start request is not sent and rightAns stays null, so a
                // later Next that finds a connection shows a retry toast.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The source event fires only while L3TRACK2_3 still has its default of true. The flag is
        // then written false unconditionally, so the event is sent once per preference store, on
        // the first opening.
        SharedPreferences tracksource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        boolean flag = tracksource.getBoolean("L3TRACK2_3", true);
        if (flag) {
            FireBaseCustomEvents fire = new FireBaseCustomEvents();
            fire.generateModuleSourceEvent(L3SubModule2_3.this);
        }
        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor1.putBoolean("L3TRACK2_3", false);
        editor1.apply();


        // flg is cleared before validation so a second tap during the dialog or request is
        // ignored. Each early exit (no selection, no loaded question) sets it back to true.
        // Otherwise it stays false until the answer reply, a failure or the dialog's offline
        // branch restores it.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flg) {
                    if (isConnected()) {
                        flg = false;

                        // Options three and four are hidden in initViews, so in practice this
                        // tests the two visible buttons.
                        if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()
                                && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                            try {

                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule2_3.this, getString(com.belberex.R.string.dialog_title),
                                        getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {


                            // rightAns is assigned only after a start reply, so this catches a tap
                            // made before any question has loaded.
                            if (rightAns == null) {
                                flg = true;
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                return;
                            }

                            // Maps the checked button to the letter the server expects: the first
                            // button gives a, the second b, and so on.
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = "a";
                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = "b";
                            } else if (rbtnOpt3.isChecked()) {
                                optionToSubmit = "c";
                            } else if (rbtnOpt4.isChecked()) {
                                optionToSubmit = "d";
                            }

                            SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            String subModId = sp.getString("UUID", "");

                            // Scroll, slide and clear run before the dialog opens. Clearing the
                            // check is harmless here because the letter has already been copied
                            // into optionToSubmit.
                            svMcq.fullScroll(ScrollView.FOCUS_UP);

                            cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                            radioGroup1.clearCheck();


                            Log.e("OPTIONS", optionToSubmit);

                            // Text of the correct option for the wrong-answer message, chosen from
                            // the two visible buttons. With rightAns "a" it is the first option's
                            // text and with any other value the second's; for example, "b" gives
                            // rbtnOpt2's text.
                            String option = "";
                            if (rightAns.equals("a")) {
                                option = rbtnOpt1.getText().toString();
                            } else {
                                option = rbtnOpt2.getText().toString();
                            }

                            // The correctness check is local and only picks which dialog to show;
                            // the answer itself is sent when that dialog's OK is pressed.
                            if (optionToSubmit.equals(rightAns)) {
                                rightAnswerDialog(getString(R.string.msgExplanationRight) + mMcqData.getDescription(),
                                        getResources().getDrawable(R.color.btnbckgrdright),
                                        getResources().getDrawable(R.color.rightbtn),
                                        getResources().getDrawable(R.color.greennew),
                                        R.drawable.right_ans_new
                                );
                                Log.e("111111", "ok");
                            } else {
                                wrongAnswerDialog(getString(R.string.msgRightAnswer) + option + getString(R.string.msgExplanation) + mMcqData.getDescription(),
                                        getResources().getDrawable(R.color.btnbckgrdwrong),
                                        getResources().getDrawable(R.color.wrongbtn),
                                        getResources().getDrawable(R.color.rednew),
                                        R.drawable.wrong_ans_new
                                );
                                Log.e("222222", "ok");
                            }

                        }

                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_3.this,
                                getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            }
        });

    }

    /**
     * Builds a dialog that cannot be cancelled, from l3layout_instructions, with msg2 as heading,
     * message rendered as HTML, and the given backgrounds and image. Its OK dismisses it and sends
     * an "answer" event for uuid, which carries whatever optionToSubmit holds at that moment.
     */
    public void showDescription(final Context context, final Drawable rlBtnOkBackground,
                                final Drawable btnBackground, String msg2,
                                String message, final Drawable titleBackground,
                                final Drawable imageDrawable, final String uuid) {

        final View dialogView = View.inflate(context, R.layout.l3layout_instructions, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The dialog is created before its view is set so the OK listener below can capture and
        // dismiss this instance.
        final AlertDialog alert = builder.create();

        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(msg2);
        TextView tvlblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);

        // Html.fromHtml with a flags argument exists only from API 24 (N); older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(message));
        } else {
            tvlblMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }


        LinearLayout linearRoot = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) dialogView.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) dialogView.findViewById(R.id.imgMitra);
        linearRoot = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackground);
        imgMitra.setImageDrawable(imageDrawable);

        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        btnOk.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlBackground = (RelativeLayout) dialogView.findViewById(R.id.rlBtnOk);
        rlBackground.setBackground(rlBtnOkBackground);
        btnOk.setBackground(btnBackground);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                moduleOneMcqStartAnswer(uuid, "answer");

            }
        });
        // Sets the dialog's window animation and a transparent window background so only the
        // inflated layout's own shapes show.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();


    }

    /**
     * Success dialog shown after a correct choice. mMsg2 is HTML holding the explanation, and
     * drawable is a resource id loaded into the image through GlideImageLoad. It uses the platform
     * AlertDialog, where showDescription uses the support one.
     */
    public void rightAnswerDialog(String mMsg2, final Drawable rlBtnOkBackground,
                                  final Drawable btnBackground, final Drawable titleBackground, Integer drawable) {
        final View dialogView = View.inflate(this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final android.app.AlertDialog alert = builder.create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) dialogView.findViewById(com.belberex.R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        final TextView tvlblMessage = (TextView) dialogView.findViewById(com.belberex.R.id.tvlblMessage);
        Button btnOk = (Button) dialogView.findViewById(com.belberex.R.id.btnOk);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(mMsg2));
        } else {
            tvlblMessage.setText(Html.fromHtml(mMsg2, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearRoot = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        final LinearLayout llTitleBack = (LinearLayout) dialogView.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) dialogView.findViewById(R.id.imgMitra);

        RelativeLayout rlbackground = (RelativeLayout) dialogView.findViewById(R.id.rlBtnOk);
        rlbackground.setBackground(rlBtnOkBackground);
        btnOk.setBackground(btnBackground);

        linearRoot = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackground);


        // The image is loaded from the resource id with DiskCacheStrategy.ALL.
        GlideImageLoad.WithResourceId(this, drawable, imgMitra, false, DiskCacheStrategy.ALL);


        // SOURCE "module 2.3.5" means the fifth question is current, so the button gets the finish
        // label. The finish flow itself still runs only when a reply's message is "submodule
        // finish".
        SharedPreferences sp3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String source = sp3.getString("SOURCE", "");

        if (source.equals("module 2.3.5")) {
            btnOk.setText(getString(com.belberex.R.string.msgFinishExam));
        }

        // Sends the stored answer with the UUID last saved under NEXTUUID. On the connected path
        // flg is left for the reply callback to reset. Offline, flg is reset so Next can be
        // pressed again, but the check was already cleared, so an option must be chosen once more.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alert.dismiss();
                if (isConnected()) {
                    SharedPreferences sp2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    String subModId = sp2.getString("UUID", "");
                    moduleOneMcqStartAnswer(subModId, "answer");

                    svMcq.fullScroll(ScrollView.FOCUS_UP);
                    cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                    radioGroup1.clearCheck();

                } else {
                    flg = true;
                    com.belberex.common.utilities.AlertDialogManager.showDialog(L3SubModule2_3.this,
                            getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }

            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Same flow as rightAnswerDialog but with the wrong-answer heading; mMsg2 here carries the
     * correct option's text followed by the explanation.
     */
    public void wrongAnswerDialog(String mMsg2, final Drawable rlBtnOkBackground,
                                  final Drawable btnBackground, final Drawable titleBackground, Integer drawable) {
        final View dialogView = View.inflate(this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final android.app.AlertDialog alert = builder.create();
        alert.setView(dialogView);
        alert.setCancelable(false);
        final TextView tvlblMessage = (TextView) dialogView.findViewById(com.belberex.R.id.tvlblMessage);

        TextView tvHead = (TextView) dialogView.findViewById(com.belberex.R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mWrong));

        Button btnOk = (Button) dialogView.findViewById(com.belberex.R.id.btnOk);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(mMsg2));
        } else {
            tvlblMessage.setText(Html.fromHtml(mMsg2, Html.FROM_HTML_MODE_LEGACY));
        }


        LinearLayout linearRoot = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        final LinearLayout llTitleBack = (LinearLayout) dialogView.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) dialogView.findViewById(R.id.imgMitra);

        RelativeLayout rlbackground = (RelativeLayout) dialogView.findViewById(R.id.rlBtnOk);
        rlbackground.setBackground(rlBtnOkBackground);
        btnOk.setBackground(btnBackground);

        linearRoot = (LinearLayout) dialogView.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackground);


        GlideImageLoad.WithResourceId(this, drawable, imgMitra, false, DiskCacheStrategy.ALL);

        SharedPreferences sp3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String source = sp3.getString("SOURCE", "");

        // Same finish-label rule as the success dialog, keyed on SOURCE "module 2.3.5".
        if (source.equals("module 2.3.5")) {
            btnOk.setText(getString(com.belberex.R.string.msgFinishExam));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

                // The same "answer" request is sent for right and wrong choices; only the dialog
                // shown before it differs.
                if (isConnected()) {
                    SharedPreferences sp2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    String subModId = sp2.getString("UUID", "");

                    moduleOneMcqStartAnswer(subModId, "answer");

                    svMcq.fullScroll(ScrollView.FOCUS_UP);
                    cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                    radioGroup1.clearCheck();

                } else {
                    flg = true;
                    com.belberex.common.utilities.AlertDialogManager.showDialog(L3SubModule2_3.this,
                            getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Fills the screen from questionList: the counter comes from id_2, and the correct letter and
     * both option texts come from the first entry. questionList must hold at least one entry with
     * at least two options; otherwise get throws, and the caller's catch resets flg and shows a
     * retry toast.
     */
    private void setMcqData() {
        Log.e("nferjk", "id+ " + id_2);
        // CommonUtility.convertNumbers turns id_2 into display digits. The counter text is those
        // digits, a slash and a fixed escaped character; for example, id_2 of 3 gives the
        // converted "3" and then the slash.
        String firstseven = CommonUtility.convertNumbers(String.valueOf(id_2));
        tvOutOf.setText(firstseven + "/\u096b");

        rightAns = questionList.get(0).getRightanswer();

        // Each pass overwrites tvQuestion, so the text left on screen comes from the last entry of
        // the list.
        for (int i = 0; i < questionList.size(); i++) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(questionList.get(i).getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(questionList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
        }

        List<MMcqOption> options = questionList.get(0).getOptions();
        Log.e("Option List Size", "Option Size" + options.size());

        // Only two option texts are set, matching the two buttons left visible.
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());


    }

    /**
     * Binds every view and sets the fixed index, title and instruction text. Options three and
     * four are hidden, so the quiz offers exactly two choices.
     */
    @Override
    public void initViews() {
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_3));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_3TL3));

        tvOutOf = (TextView) findViewById(R.id.tvOutOf);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = (RadioButton) findViewById(R.id.rbtnOpt3);
        rbtnOpt3.setVisibility(View.GONE);
        rbtnOpt4 = (RadioButton) findViewById(R.id.rbtnOpt4);
        rbtnOpt4.setVisibility(View.GONE);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnNext = (Button) findViewById(R.id.btnNext);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_4)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_4), Html.FROM_HTML_MODE_LEGACY));
        }

    }

    /**
     * Creates the session that supplies the token for each request; it must exist before onCreate
     * sends the start request. The ActivityLayoutAnimation object is built here and is not kept in
     * a field.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation anim = new ActivityLayoutAnimation(this);
    }

    /**
     * Sets the toolbar logo, hides its title and shows the Up arrow, whose tap is handled in
     * onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * onCreate relies on all three steps having run before it reads any view or sends a request.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Returns false unconditionally; the input checks for this screen happen in the Next handler.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Sends one request to the quiz endpoint. start is the event name, "start" or "answer"; for
     * "start" the user answer is empty, otherwise it is optionToSubmit. The body map is wrapped in
     * MResult and sent with the session token and "APP", and the callback below handles the reply.
     */
    private void moduleOneMcqStartAnswer(String subModId, String start) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("submoduleid", subModId);
            body.put("useranswer", start.equals("start") ? "" : optionToSubmit);
            body.put("event", start);

            MResult result = new MResult();
            result.setBody(body);

            // The token comes from the SessionManager created in initOther.
            String token = session.getUserDetails();

            APIService service = APIService.getInstance(this);
            service.moduletwomcqone(token, "APP", result,
                    getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject model) {
                            try {
                                // Converts the raw JSON to MMcqCommon; only replies whose status
                                // is true are acted on.
                                MMcqCommon resp = (MMcqCommon) convertToClass(model, MMcqCommon.class);

                                if (resp.isStatus()) {

                                    // A switch on a String throws NullPointerException for a null
                                    // message, and the catch below turns that into a retry toast
                                    // with flg reset. Messages other than the three listed are
                                    // ignored.
                                    switch (resp.getMessage()) {
                                        case "submodule started":
                                            // Marks that a start has succeeded, so the instruction
                                            // popup is not shown on later visits.
                                            SharedPreferences sp3 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                            SharedPreferences.Editor editor3 = sp3.edit();
                                            editor3.putInt("L3POPUP_FLAG2_3", 1);
                                            editor3.apply();

                                            mMcqData = resp.getData();
                                            questionList = new ArrayList<>();
                                            questionList = mMcqData.getQuestionList();
                                            Log.e("asdds", resp.getData().toString());


                                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            String source = preferences.getString("SOURCE", "");
                                            // Maps SOURCE "module 2.3.N" to question number N; for
                                            // example, "module 2.3.3" gives 3. Any other value
                                            // leaves id_2 as it was.
                                            switch (source) {
                                                case "module 2.3.1":
                                                    id_2 = 1;
                                                    break;
                                                case "module 2.3.2":
                                                    id_2 = 2;
                                                    break;
                                                case "module 2.3.3":
                                                    id_2 = 3;
                                                    break;
                                                case "module 2.3.4":
                                                    id_2 = 4;
                                                    break;
                                                case "module 2.3.5":
                                                    id_2 = 5;
                                                    break;

                                            }

                                            // id_2 is set before this call because setMcqData
                                            // builds the counter text from it.
                                            setMcqData();
                                            break;
                                        // flg is released here so Next works for the new question.
                                        case "your answer stored next question and uuid is":
                                            flg = true;
                                            mMcqData = resp.getData();
                                            questionList = new ArrayList<>();
                                            questionList = mMcqData.getQuestionList();
                                            if (mMcqData != null) {
                                                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                radioGroup1.clearCheck();
                                                svMcq.fullScroll(ScrollView.FOCUS_UP);

                                                SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                String source1 = preferences1.getString("SOURCE", "");

                                                SharedPreferences.Editor nextsourceo = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();

                                                // Advances SOURCE and id_2 together by one step; for
                                                // example, "module 2.3.2" becomes "module 2.3.3"
                                                // with id_2 set to 3. "module 2.3.5" has no case, so
                                                // on the last question both stay unchanged.
                                                switch (source1) {
                                                    case "module 2.3.1":
                                                        id_2 = 2;
                                                        nextsourceo.putString("SOURCE", "module 2.3.2");
                                                        nextsourceo.apply();
                                                        break;
                                                    case "module 2.3.2":
                                                        id_2 = 3;
                                                        nextsourceo.putString("SOURCE", "module 2.3.3");
                                                        nextsourceo.apply();
                                                        break;
                                                    case "module 2.3.3":
                                                        id_2 = 4;
                                                        nextsourceo.putString("SOURCE", "module 2.3.4");
                                                        nextsourceo.apply();
                                                        break;
                                                    case "module 2.3.4":
                                                        id_2 = 5;
                                                        nextsourceo.putString("SOURCE", "module 2.3.5");
                                                        nextsourceo.apply();
                                                        break;

                                                }

                                                setMcqData();
                                            }
                                            // Saves the UUID that the next answer must be sent
                                            // with; the dialogs' OK buttons read it back from
                                            // NEXTUUID.
                                            SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editor4.putString("UUID", mMcqData.getNextuuid());
                                            editor4.apply();

                                            break;
                                        // On completion, SOURCE moves to "module 2.4.1",
                                        // CURRENTMOD2 is set to 3.0 in MODCOMPLETESOURCE, and the
                                        // next UUID is saved before the finish dialog appears.
                                        case "submodule finish":
                                            mMcqData = resp.getData();

                                            SharedPreferences.Editor nextsource2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            nextsource2.putString("SOURCE", "module 2.4.1");
                                            nextsource2.apply();

                                            SharedPreferences sp5 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor editor5 = sp5.edit();
                                            editor5.putFloat("CURRENTMOD2", 3.0f);
                                            editor5.apply();

                                            SharedPreferences.Editor editor6 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editor6.putString("UUID", mMcqData.getNextuuid());
                                            editor6.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_3.this, 3, "module 2");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule2_3.this, "module 2.3");

                                            // The finish message puts the next submodule's index
                                            // and title, in bold and inside quotes, between two
                                            // fixed texts. The dialog is given L3SubModule2_4_1 as
                                            // its target class.
                                            String ms = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M2_2_4) + " " + getString(R.string.M2_2_4TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule2_3.this, ms, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                    getResources().getDrawable(R.color.btnsubfinish),
                                                    getResources().getDrawable(R.color.subfinishhesdnew),
                                                    R.drawable.submodulefinish,
                                                    L3SubModule2_4_1.class,
                                                    false

                                            );
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while handling a reply, including a question or
                                // option list that is too short in setMcqData, reopens Next and
                                // shows a retry toast.
                                flg = true;
                                Log.e("Exception Out", " : " + e.toString());
                                e.printStackTrace();
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // A failed request reopens Next and passes the error text to
                            // ResponseConstants for the shared handling.
                            flg = true;
                            ResponseConstants.handleCommonResponces(L3SubModule2_3.this, errorMessage);
                        }
                    });

        } catch (Exception e) {
            // Covers errors thrown while building or sending the request, before any reply exists.
            e.printStackTrace();
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The toolbar Up item goes through AlertDialogManager.backPressedL3 instead of the default Up
     * handling; other items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Not calling super keeps the activity open when the system back key is pressed; the toolbar
     * Up item handled above is the way to leave.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

}
