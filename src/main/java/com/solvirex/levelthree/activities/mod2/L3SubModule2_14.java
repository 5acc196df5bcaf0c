/*
 * Runs one free-text question step: unless the sub-module id is "UNLOCK", it checks connectivity,
 * shows an instruction popup until a start succeeds, and sends a "start" event that fills in the
 * question. A text watcher counts words and keeps wordFlag and the answer box colour in step with
 * the 5 to 150 word range. The Next button checks that range and posts an "answer" event carrying
 * a map of question id to answer text. On a "submodule finish" reply it saves the next UUID,
 * source and progress to preferences and opens the finish dialog. The field flag blocks a second
 * submit while a request is in flight.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.MFreeTextData;
import com.solvirex.levelthree.model.MFreeTextDataQuestionList;
import com.solvirex.levelthree.model.MResult;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextSendAnswer;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * The views, toolbar and session are only set by init(), so init() must run before the listeners
 * are attached or any request is made.
 */
public class L3SubModule2_14 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    private SessionManager session;
    private TextView tvQuestion, tvTitle, tvSuchana, tvIndex, tvlblWordLimitDisp;
    private EditText etAnsText;
    /**
     * strQueTd holds the question id from the "start" reply and stays empty until that reply
     * arrives; it becomes the key of the submitted answer.
     */
    private String subMobId = "", strQueTd = "", source;
    private Button btnNext;
    /**
     * Maps question id to the trimmed answer text and is sent as useranswer; a resubmit under the
     * same id overwrites the earlier entry.
     */
    private HashMap<String, String> ansHashmap = new HashMap<>();
    /**
     * True only while the watcher last saw a word count inside MIN_WORDS..MAX_WORDS; the Next
     * handler reads it rather than recounting the range.
     */
    public boolean wordFlag;
    /**
     * Both bounds are inclusive. The Next handler and the toast text use their own literal 150 and
     * 5, so changing these fields does not change them.
     */
    private int MAX_WORDS = 150, MIN_WORDS = 5;
    /**
     * Blocks repeat submissions: cleared just before the answer request and set back once the
     * request completes or fails.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module2_14);
        // Must come first: the text watcher, click listener and getFreeText all use views and the
        // session that init() creates.
        init();

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule2_14.this);
            Log.e("Module", ":" + subMobId);
            // With the "UNLOCK" id, both the popup and the start request are skipped, so no
            // question is loaded.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    SharedPreferences preferencesInitPoup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    // The value only becomes 1 in the "submodule started" branch of the reply, so
                    // the popup shows again on every open until a start request succeeds.
                    int showPopLevel = preferencesInitPoup.getInt("L3POPUP_FLAG2_14", 0);
                    if (showPopLevel != 1) {
                        MitraDialogsL3.instructionPopupL3(this
                                , getString(R.string.msgSuchana)
                                , getString(R.string.beforFreetext)
                                , getResources().getDrawable(R.color.btnbckgrdinstruction)
                                , getResources().getDrawable(R.color.instructionbtn)
                                , getResources().getDrawable(R.color.colorBlueLevel3)
                                , R.drawable.instruction);
                    }
                    // The reply sets the question text and strQueTd; with the "start" event the
                    // request body carries an empty useranswer.
                    getFreeText(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            // A failure here is only logged; the watcher and button below are still attached.
            e.printStackTrace();
        }

        // The key defaults to true and is set to false right after, whatever happened, so the
        // source event fires only on the first open of this step.
        SharedPreferences trackSharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean trackFirebase = trackSharedPreferences.getBoolean("L3TRACK2_14", true);
        if (trackFirebase) {
            FireBaseCustomEvents events1 = new FireBaseCustomEvents();
            events1.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK2_14", false);
        editor.apply();

        etAnsText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This callback sees the text before the edit, so its count lags by one keystroke.
                // afterTextChanged runs later and overwrites the label and colour for most counts.
                int size = countWords(s.toString());
                String newsize = CommonUtility.convertNumbers(String.valueOf(size));

                String maxwords = CommonUtility.convertNumbers(String.valueOf(MAX_WORDS));
                tvlblWordLimitDisp.setText("( " + newsize + " / " + maxwords + " )");
                Log.e("Word Length", "Word Length" + size);
                if (size >= MIN_WORDS && size <= MAX_WORDS) {
                    wordFlag = true;
                    etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
                } else {
                    Log.e("Over Limit", "Over Limit");
                    wordFlag = false;
                    etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = countWords(s.toString());
                // Handles exactly MIN_WORDS because the in-range branch of afterTextChanged only
                // acts when the count is above MIN_WORDS. Typing the fifth word gives a count of
                // 5, which this branch turns green.
                if (size == MIN_WORDS) {
                    wordFlag = true;
                    tvlblWordLimitDisp.setText("( " + size + " / " + MAX_WORDS + " )");
                    etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = countWords(s.toString());
                // Whitespace-only text counts as empty here, so it shows 0 words in red even
                // though the untrimmed text is not "".
                if (etAnsText.getText().toString().trim().equals("")) {
                    wordFlag = false;
                    tvlblWordLimitDisp.setText("( 0 / " + MAX_WORDS + " )");
                    etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
                } else if (size >= MIN_WORDS && size <= MAX_WORDS) {
                    // A count of exactly MIN_WORDS is left as onTextChanged set it.
                    if (size > MIN_WORDS) {
                        wordFlag = true;
                        tvlblWordLimitDisp.setText("( " + size + " / " + MAX_WORDS + " )");
                        etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
                    }
                } else {
                    wordFlag = false;
                    tvlblWordLimitDisp.setText("( " + size + " / " + MAX_WORDS + " )");
                    etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While flag is false a request is in flight, and taps are ignored without
                // feedback.
                if (flag) {
                    if (isConnected()) {
                        // The count uses trimmed text, but the emptiness check below uses the raw
                        // text. For "   " that check passes, then wordFlag, which is false, sends
                        // it to the error toast.
                        int size = countWords(etAnsText.getText().toString().trim());
                        Log.e("size: ", String.valueOf(size));
                        if (!etAnsText.getText().toString().equals("") && size <= 150) {
                            // Example: 3 words leaves wordFlag false and shows the toast; 40 words
                            // passes and submits.
                            if (wordFlag) {
                                Log.e("In Answer", "In Answer");
                                // The answer is posted under the UUID saved in NEXTUUID
                                // preferences, not subMobId. It defaults to "" when nothing has
                                // been saved.
                                String uuid = getApplicationContext()
                                        .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)
                                        .getString("UUID", "");
                                ansHashmap.put(strQueTd, etAnsText.getText().toString().trim());
                                // Cleared before the call so repeat taps are blocked. It is set
                                // back in onSuccess, onFailure, or the catch in getFreeText.
                                flag = false;
                                getFreeText(uuid, "answer");
                            } else {
                                // flag is already true on this path because of the outer check;
                                // the assignment only restates it.
                                flag = true;
                                Log.e("asdadasd::", "2222222222" + wordFlag + " " + flag);
                                Toasty.error(getApplicationContext(),
                                        getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3),
                                        Toast.LENGTH_SHORT, true).show();
                            }
                        } else {
                            flag = true;
                            Log.e("asdadasd::", "1111111111111111" + wordFlag + " " + flag);
                            Toasty.error(getApplicationContext(),
                                    getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3),
                                    Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_14.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            }
        });
    }

    /**
     * The hardware back key does nothing. Leaving goes through the toolbar home item, which opens
     * the back-press dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initViews() {

        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvSuchana = (TextView) findViewById(R.id.tvSuchana);
        tvlblWordLimitDisp = (TextView) findViewById(R.id.tvlblWordLimitDisp);
        etAnsText = (EditText) findViewById(R.id.etAnsText);
        btnNext = (Button) findViewById(R.id.btnNext);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_14));

        tvSuchana.setVisibility(View.GONE);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_14TL3));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
    }

    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();

    }


    /**
     * The "start" event sends a plain map with an empty useranswer. Every other event wraps
     * ansHashmap in an MMcqTypePrevNextSendAnswer. The reply is routed by its message string.
     */
    private void getFreeText(String subMobId, String msg) {
        try {
            HashMap<String, String> ansHashmap1;
            ansHashmap1 = new HashMap<>();
            MResult rspdata;
            rspdata = new MResult();
            if (msg.equals("start")) {
                ansHashmap1.put("submoduleid", subMobId);
                ansHashmap1.put("useranswer", "");
                ansHashmap1.put("event", msg);
                rspdata.setBody(ansHashmap1);
            } else {
                Log.e("Post Answer", "Post Answer");
                MMcqTypePrevNextSendAnswer sendAnswerMCQ = new MMcqTypePrevNextSendAnswer();
                sendAnswerMCQ.setSubmoduleid(subMobId);
                sendAnswerMCQ.setEvent(msg);
                sendAnswerMCQ.setUseranswer(ansHashmap);
                rspdata.setBody(sendAnswerMCQ);
            }

            String auth = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule2_14.this);
            service.freeTextM2(auth,
                    "APP",
                    rspdata,
                    getString(R.string.progress_msg),
                    new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject object) {

                            try {
                                // Reset before parsing so that a later exception in this block
                                // still leaves Next usable.
                                flag = true;
                                MFreeTextData freeTextData1 = (MFreeTextData) convertToClass(object, MFreeTextData.class);
                                if (freeTextData1.isStatus()) {
                                    String Message = freeTextData1.getMessage();
                                    // Only these two messages are acted on. Any other message, or
                                    // a false status, changes nothing on screen.
                                    switch (Message) {
                                        case "submodule started":

                                            SharedPreferences initPopupPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = initPopupPreferences.edit();
                                            // This is the only place the popup flag is set, so the
                                            // popup is dismissed for good only after a successful
                                            // start.
                                            editor.putInt("L3POPUP_FLAG2_14", 1);
                                            editor.apply();

                                            // Only the first question is used. An empty list
                                            // throws here, which the catch below turns into a
                                            // try-again toast.
                                            tvQuestion.setText(getString(R.string.prashna) + ": " + freeTextData1.getData().getQuestionlist().get(0).getQuestion());
                                            strQueTd = freeTextData1.getData().getQuestionlist().get(0).getQuestionid();
                                            break;

                                        case "submodule finish":
                                            flag = true;
                                            // Saved so the next step can read it from NEXTUUID
                                            // preferences, the same way this step reads its own
                                            // answer UUID.
                                            String nextUuid = freeTextData1.getData().getNextuuid();
                                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                            editor1.putString("UUID", nextUuid);
                                            editor1.apply();

                                            SharedPreferences sourceSharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = sourceSharedPreferences.edit();
                                            String sourceValue = "module 2.15.1";
                                            editor2.putString("SOURCE", sourceValue);
                                            editor2.apply();

                                            SharedPreferences completeModulePreferences = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor sourceEditor = completeModulePreferences.edit();
                                            // Records this step as number 14 under CURRENTMOD2 for
                                            // module progress.
                                            float currentModule = 14.0f;   //pass now running level
                                            sourceEditor.putFloat("CURRENTMOD2", currentModule);
                                            sourceEditor.apply();

                                            // Marks step 14 of "module 2" as complete before the
                                            // finish dialog opens.
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_14.this, 14, "module 2");

                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule2_14.this, "module 2.14");

                                            // Built as HTML, so the bold tags wrap the next step's
                                            // index and title inside the success text.
                                            String strSubModuleFinish = getString(R.string.msg1TO5_2Success) + "<b> "
                                                    + "' "
                                                    + getString(R.string.M2_2_15)
                                                    + " "
                                                    + getString(R.string.M2_2_15TL3)
                                                    + " ' "
                                                    + "</b>"
                                                    + getString(R.string.msg1TO5_3Success);
                                            // The dialog is given L3SubModule2_15_1 as the next
                                            // activity, matching the "module 2.15.1" source saved
                                            // above.
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule2_14.this, strSubModuleFinish
                                                    , getResources().getDrawable(R.color.btnbckgrdsubfinish)
                                                    , getResources().getDrawable(R.color.btnsubfinish)
                                                    , getResources().getDrawable(R.color.subfinishhesdnew)
                                                    , R.drawable.submodulefinish
                                                    , L3SubModule2_15_1.class, false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Covers failed conversion, a null data object or a missing
                                // question; flag has already been reset.
                                Toasty.error(L3SubModule2_14.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            flag = true;
                            // Error messages are handled by the shared ResponseConstants handler;
                            // flag is restored first so the user can retry.
                            ResponseConstants.handleCommonResponces(L3SubModule2_14.this, message);
                        }
                    });
        } catch (Exception e) {
            // A failure while building or sending the request, for example a null session, is
            // swallowed, but flag is restored so Next still works.
            flag = true;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale chosen through LocaleHelper before the activity's
        // resources load.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Shows the shared back-press dialog instead of finishing directly, matching the
            // disabled hardware back key.
            AlertDialogManager.backPressedL3(L3SubModule2_14.this);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Trims, then splits on runs of whitespace. "  a  b\nc " gives 3. The empty check is needed
     * because splitting "" would report 1.
     */
    private int countWords(String s) {
        s = s.trim();
        if (s.isEmpty())
            return 0;
        return s.split("\\s+").length; //separate string around spaces
    }

    @Override
    public boolean checkValidation() {
        // Always false; the Next handler does its own validation through countWords and wordFlag.
        return false;
    }
}
