/*
 * Runs a multiple-choice question sequence for one submodule and keeps its progress in
 * SharedPreferences. onCreate gets the submodule id, may show an instruction popup, and sends a
 * "start" event. Each Next tap sends the chosen option letter as an "answer" event, using the uuid
 * saved from the previous reply. The shared callback handles each server reply by its message
 * text. "submodule started" shows the current question, "your answer stored next question and uuid
 * is" moves to the next question and saves the next uuid, and "submodule finish" records
 * completion and opens the finish dialog. The NEXTSOURCE and NEXTUUID preference files link these
 * steps across replies and later launches.
 */
package com.solvirex.levelthree.activities.mod3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jsibbold.zoomage.ZoomageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Activity whose ActivityInitializer methods are run through init() from onCreate, before any
 * request can be sent.
 */
public class L3SubModule3_1_2 extends BaseActivity implements ActivityInitializer
{

    /**
     * Created in initOther. Its getUserDetails result is the first argument of every
     * modulethreemcq call, so init must run before moduleOneMcqStartAnswer.
     */
    private SessionManager session;
    /**
     * Starts empty and is replaced in onCreate by SubModuleUUID. It is used only for the "start"
     * request; answers use the uuid stored in NEXTUUID instead.
     */
    private String subMobId = "";
    /**
     * Holds the letter "a" to "d" chosen in the Next listener. It is read only for "answer" events
     * and is cleared to empty once a stored-answer reply arrives.
     */
    private String optionToSubmit = "";
    private CardView cvRoot1_6;
    private ScrollView svMain1_6;
    private TextView tvQuestion, tvPrevNext, tvDescription, tvTitle, tvNo;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private ZoomageView imgView;
    private Button btnNext;
    private int cnt = 1;
    /**
     * Question number shown before the question text, from 1 to 8, taken from the NEXTSOURCE
     * string. It stays 0 on a fresh activity when the source matches none of the cases, and then
     * "0" is displayed.
     */
    private int id_2 = 0;

    /**
     * Replaced by each started or stored reply. setMcqData reads question text from every entry
     * but options only from entry 0.
     */
    private List<Mcq_QuestionList> questionList;
    private MMcqData mMcqData;
    private int i = 0;
    /**
     * Starts true so the first Next tap goes through.
     */
    private boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module3_2);
        init();

        try {
            // Every exception in this block is swallowed. onCreate then still runs the tracking
            // step and attaches the Next listener, but no question is loaded.
            subMobId = SubModuleUUID.getSubModuleUuid(this);

            // When the id is "UNLOCK", both the popup and the start request are skipped, so
            // questionList stays null and nothing is drawn until an answer reply arrives.
            if (!subMobId.equals("UNLOCK")) {
                // The popup keeps appearing until a successful start reply writes 1 under this
                // key. The default of 0 counts as not yet shown.
                if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG3_1_2", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_1_2.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }
                // Without a connection the start request is not retried here; only the disconnect
                // dialog is shown.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    // Internet Connection is not present
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {

        }

        // The event fires only on the first open. The key defaults to true and is set to false
        // just below whether or not the event fired.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK3_1_2", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("L3TRACK3_1_2", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Internet Connection is present
                if (isConnected()) {
                    // This flag blocks a second submission while a request is in flight. It is
                    // cleared before sending and set back to true when nothing was selected, when
                    // the "your answer stored" reply arrives, or when the request fails, returns a
                    // false status or cannot be parsed. Any other reply leaves it false, so further
                    // taps do nothing on this activity instance.
                    if (flg) {
                        flg = false;
                        // Saved by the previous stored-answer or finish reply. It falls back to an
                        // empty string if nothing was saved, and that value is sent as
                        // submoduleid.
                        String nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        // Nothing is selected, so the flag is set back to true and only a dialog
                        // appears; no request is sent.
                        if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                            try {
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule3_1_2.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The first checked button, in the order 1 to 4, decides the letter.
                            // Example: with button 3 checked, "c" is stored and an answer request
                            // is sent with nextUuid.
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = "a";
                                moduleOneMcqStartAnswer(nextUuid, "answer");
                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = "b";
                                moduleOneMcqStartAnswer(nextUuid, "answer");
                            } else if (rbtnOpt3.isChecked()) {
                                optionToSubmit = "c";
                                moduleOneMcqStartAnswer(nextUuid, "answer");
                            } else if (rbtnOpt4.isChecked()) {
                                optionToSubmit = "d";
                                moduleOneMcqStartAnswer(nextUuid, "answer");
                            }


                        }

                    }
                } else {
                    // Internet Connection is not present
                    AlertDialogManager.showDialog(L3SubModule3_1_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public boolean checkValidation() {
        // Returns false without checking anything; the Next listener does its own check that an
        // option is selected.
        return false;
    }

    @Override
    public void initToolbar() {
        // Sets up the toolbar as the action bar with a logo and no title, and shows the up arrow
        // handled in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        // Finds every view used later and fills in the fixed description, number and title texts
        // from resources.
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvDescription = findViewById(R.id.tvDescription);
        tvDescription.setText(R.string.msg3_1_2IL3);
        tvTitle = findViewById(R.id.tvTitle);
        tvNo = findViewById(R.id.tvNo);
        tvNo.setText(R.string.M3_1);
        tvTitle.setText(R.string.M3_3_1TL3);

        cvRoot1_6 = findViewById(R.id.cvRoot1_6);
        svMain1_6 = findViewById(R.id.svMain1_6);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        imgView = findViewById(R.id.imgView);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        // Must run before any request, because moduleOneMcqStartAnswer reads session.
        session = new SessionManager(this);
        // Prepares the shared layout animations such as slideLeft
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first so session exists. initViews fills the fields that onCreate uses
        // when it attaches the Next listener.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through backPressedL3 rather than finishing the activity
                // directly, and the event is reported as handled.
                AlertDialogManager.backPressedL3(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Draws the current question. It requires questionList to be non-null and entry 0 to have at
     * least four options. Otherwise an exception reaches the onSuccess catch and the try-again
     * toast appears. Example: with id_2 = 3, convertNumbers("3") is shown in tvPrevNext and
     * prefixed as "3. " to the question HTML.
     */
    private void setMcqData() {
        Log.e("sdbvjggdjfsy", " = " + id_2);
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));
        String finalvalue = CommonUtility.convertNumbers(String.valueOf(id_2));

        String strImgUrl = null;
        // Each entry overwrites the question text and image. With several entries, the last one
        // stays on screen; with one entry, text, image and options all come from the same
        // question.
        for (Mcq_QuestionList model : questionList) {
            strImgUrl = model.getUrl();
            // The flag form of Html.fromHtml is used from API 24 (N) on; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(finalvalue + ". " + model.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(finalvalue + ". " + model.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            Log.e("strImgUrl11", " = " + model.getQuestion());
            // A null URL hides the image. Any other value makes the image visible and loads it
            // through Glide with the launcher background as the drawable argument.
            if (strImgUrl == null) {
                imgView.setVisibility(View.GONE);
            } else {
                imgView.setVisibility(View.VISIBLE);
                GlideImageLoad.GlideLoadWithListner(this, strImgUrl, imgView, false, getResources().getDrawable(com.belberex.R.drawable.ic_launcher_background));
            }

        }

        // Exactly four option slots are read. A list shorter than four throws, and a null option
        // value throws on trim.
        List<MMcqOption> optionList = questionList.get(0).getOptions();
        Log.e("Option List Size", "Option Size" + optionList.size());
        rbtnOpt1.setText((optionList.get(0).getValue()));
        rbtnOpt2.setText((optionList.get(1).getValue()));
        // A blank third or fourth option hides its button, so a question can show two or three
        // choices. Options 1 and 2 are shown without any check.
        if (optionList.get(2).getValue().trim().equals("")) {
            rbtnOpt3.setVisibility(View.GONE);
        } else {
            rbtnOpt3.setVisibility(View.VISIBLE);
            rbtnOpt3.setText((optionList.get(2).getValue()));
        }
        if (optionList.get(3).getValue().trim().equals("")) {
            rbtnOpt4.setVisibility(View.GONE);
        } else {
            rbtnOpt4.setVisibility(View.VISIBLE);
            rbtnOpt4.setText((optionList.get(3).getValue()));
        }
    }

    /**
     * Builds a body with submoduleid, useranswer and event, wraps it in MResult, and posts it with
     * the session value and "APP". The reply is handled by the callback below, which updates
     * questions, progress keys and the flg flag.
     */
    private void moduleOneMcqStartAnswer(String uuid, String eventToSend) {

        try {
            HashMap<String, String> requestBody = new HashMap<>();
            requestBody.put("submoduleid", uuid);
            // A "start" event sends an empty answer; every other event sends the current
            // optionToSubmit.
            requestBody.put("useranswer", eventToSend.equals("start") ? "" : optionToSubmit);
            requestBody.put("event", eventToSend);

            MResult sendData = new MResult();
            sendData.setBody(requestBody);

            String userToken = session.getUserDetails();
            APIService.getInstance(this).modulethreemcq(userToken, "APP", sendData, getString(com.belberex.R.string.progress_msg),
                    new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject response) {

                            try {
                                // convertToClass comes from BaseActivity. A response that does not
                                // map to MMcqCommon ends in the catch below.
                                MMcqCommon moduleOneMcq = (MMcqCommon) convertToClass(response, MMcqCommon.class);

                                // A false status shows no dialog and only resets the button
                                // flag.
                                if (moduleOneMcq.isStatus()) {

                                    // Matching uses the exact message text. Any other text falls
                                    // to default and changes nothing on screen.
                                    switch (moduleOneMcq.getMessage()) {
                                        case "submodule started":
                                            //Submodule started: mark the instruction popup as shown and display the current question.
                                            mMcqData = moduleOneMcq.getData();

                                            // The empty list is replaced at once by the list from
                                            // the reply data.
                                            questionList = new ArrayList<>();
                                            questionList = mMcqData.getQuestionList();
                                            Log.e("size qustion :", String.valueOf(questionList.size()));


                                            // The popup flag is written only here, after a
                                            // successful start, so a failed start shows the popup
                                            // again on the next launch.
                                            SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();
                                            editor.putInt("L3POPUP_FLAG3_1_2", 1);
                                            editor.apply();

                                            String sourceNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                            Log.e("Sourceasdasd ::", sourceNext);

                                            switch (sourceNext) {
                                                case "module 3.1.2.1":
                                                    id_2 = 1;
                                                    break;
                                                case "module 3.1.2.2":
                                                    id_2 = 2;
                                                    break;
                                                case "module 3.1.2.3":
                                                    id_2 = 3;
                                                    break;
                                                case "module 3.1.2.4":
                                                    id_2 = 4;
                                                    break;
                                                case "module 3.1.2.5":
                                                    id_2 = 5;
                                                    break;
                                                case "module 3.1.2.6":
                                                    id_2 = 6;
                                                    break;
                                                case "module 3.1.2.7":
                                                    id_2 = 7;
                                                    break;
                                                case "module 3.1.2.8":
                                                    id_2 = 8;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            setMcqData();

                                            break;
                                        case "your answer stored next question and uuid is":
                                            //Answer stored: show the next question and advance the stored source.
                                            flg = true;
                                            // The reply data replaces the previous question set.
                                            L3SubModule3_1_2.this.mMcqData = moduleOneMcq.getData();
                                            questionList = new ArrayList<>();
                                            questionList = mMcqData.getQuestionList();
                                            Log.e("size qustion UuidIs :", String.valueOf(questionList.size()));

                                            // This null check guards only the screen update. The
                                            // uuid write below still reads mMcqData, so null data
                                            // throws and the catch shows the try-again toast.
                                            if (mMcqData != null) {
                                                optionToSubmit = "";
                                                // Clear RadioButton Selection
                                                radioGroup1.clearCheck();
                                                // Resets the button label and the view state for the
                                                // new question: scroll back to the top, then slide
                                                // the card in.
                                                btnNext.setText(getString(R.string.btn_next));
                                                i = 0;
                                                svMain1_6.fullScroll(ScrollView.FOCUS_UP);
                                                cvRoot1_6.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                // Stored source value into SharedPreference
                                                String sourceNext1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                                SharedPreferences pref3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor3 = pref3.edit();

                                                Log.e("SourceasdasdNext ::", sourceNext1);
                                                switch (sourceNext1) {
                                                    case "module 3.1.2.1":
                                                        id_2 = 2;
                                                        editor3.putString("SOURCE", "module 3.1.2.2");
                                                        editor3.apply();
                                                        break;
                                                    case "module 3.1.2.2":
                                                        id_2 = 3;
                                                        editor3.putString("SOURCE", "module 3.1.2.3");
                                                        editor3.apply();
                                                        break;
                                                    case "module 3.1.2.3":
                                                        id_2 = 4;
                                                        editor3.putString("SOURCE", "module 3.1.2.4");
                                                        editor3.apply();
                                                        break;
                                                    case "module 3.1.2.4":
                                                        id_2 = 5;
                                                        editor3.putString("SOURCE", "module 3.1.2.5");
                                                        editor3.apply();
                                                        break;
                                                    case "module 3.1.2.5":
                                                        id_2 = 6;
                                                        editor3.putString("SOURCE", "module 3.1.2.6");
                                                        editor3.apply();
                                                        break;
                                                    case "module 3.1.2.6":
                                                        id_2 = 7;
                                                        editor3.putString("SOURCE", "module 3.1.2.7");
                                                        editor3.apply();
                                                        break;
                                                    case "module 3.1.2.7":
                                                        id_2 = 8;
                                                        editor3.putString("SOURCE", "module 3.1.2.8");
                                                        editor3.apply();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                setMcqData();

                                            }
                                            // Saves the uuid that the next Next tap will submit
                                            // against.
                                            SharedPreferences pref4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editorUuid = pref4.edit();
                                            editorUuid.putString("UUID", mMcqData.getNextuuid());
                                            editorUuid.apply();
                                            break;

                                        // Finish reply: the source moves on to "module 3.2.1", the
                                        // next uuid is saved, CURRENTMOD3 is set to 1.0f, the
                                        // completion lists are updated, and a dialog leading to
                                        // L3SubModule3_2 is shown. flg is not reset in this
                                        // branch.
                                        case "submodule finish":
                                            mMcqData = moduleOneMcq.getData();
                                            // Stored source value into SharedPreference
                                            SharedPreferences prefSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor4 = prefSource.edit();
                                            editor4.putString("SOURCE", "module 3.2.1");
                                            editor4.apply();
                                            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editorUuid1 = pref1.edit();
                                            editorUuid1.putString("UUID", mMcqData.getNextuuid());
                                            editorUuid1.apply();
                                            SharedPreferences setCompletePref = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor6 = setCompletePref.edit();
                                            editor6.putFloat("CURRENTMOD3", 1.0f);
                                            editor6.apply();
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_1_2.this, 1, "module 3");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule3_1_2.this, "module 3.1");
                                            // The bold HTML part wraps the next module's number
                                            // and title, placed between the two success message
                                            // strings.
                                            String moduleFinishMsg = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M3_2) + " " + getString(R.string.M3_3_2TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule3_1_2.this, moduleFinishMsg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew),
                                                    R.drawable.submodulefinish, L3SubModule3_2.class, false);
                                            break;

                                        default:
                                            break;
                                    }
                                } else {
                                    flg = true;
                                }
                            } catch (Exception e) {
                                // Any parsing or rendering error ends here with the try-again
                                // toast. The submission flag is reset so Next works again.
                                flg = true;
                                e.printStackTrace();
                                Log.e("Exception Out", " : " + e.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // On any failure the flag is reset so Next works again, and the error
                            // text is passed to the common response handler.
                            flg = true;
                            ResponseConstants.handleCommonResponces(L3SubModule3_1_2.this, error);
                        }
                    });

        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request, before any callback
            // runs. It shows the same try-again toast as the reply handler.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }
}
