/*
 * An Android screen where the user writes a free-text forum answer, which is checked against a
 * word range as it is typed and then posted to the server. onCreate runs init() to set up the
 * toolbar, views and session, then attaches a TextWatcher that updates the word counter, the
 * border colour and wordFlag. It then reads the sub-module UUID; unless it is "UNLOCK" and while
 * connected, it shows the instruction popup and fires a tracking event. The Next button checks
 * connectivity, flg, the word count and wordFlag before calling sendFreeText. flg is shared
 * between the click handler and the request callbacks and works as a gate against repeated
 * submissions.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.MResult;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextSendAnswer;
import com.solvirex.levelthree.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Needs init() to run before the watcher and click listener are attached, because both use
 * etAnsText, tvlblWordLimitDisp and btnNext, which are only assigned in initViews.
 */
public class L3SubModule5_22_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Built in initOther and read by sendFreeText for the auth string, so it is null until init()
     * has run.
     */
    private SessionManager session;
    private String source, src;
    private MMcqCommon mData;

    Toolbar toolbar;
    private String subMobId = "";
    private String strQueTd = "";

    private TextView tvQuestion, tvNo, tvTitle;
    private EditText etAnsText;
    private Button btnNext;

    private HashMap<String, String> ansHashmap = new HashMap<>();
    private TextView tvlblWordLimitDisp;
    /**
     * Written only by the TextWatcher callbacks and read by the Next click handler, which refuses
     * to send while it is false.
     */
    public boolean wordFlag;
    /**
     * The allowed range is inclusive, 5 to 150 words, in the watcher; the click handler repeats
     * 150 as a literal, so changing MAX_WORDS alone does not change that check.
     */
    private int MAX_WORDS = 150, MIN_WORDS = 5;
    /**
     * Gate for submission: true lets a tap through, and it is set false only just before a request
     * is sent.
     */
    public boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module2_22);

        init();
        etAnsText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Counts the text as it was before the edit, so the counter and border here lag
                // one keystroke behind; afterTextChanged runs later for the same edit and
                // overwrites them.
                int wordsLength = countWords(s.toString());
                String wl = String.valueOf(wordsLength);
                String Max = String.valueOf(MAX_WORDS);
                tvlblWordLimitDisp.setText("( " + CommonUtility.convertNumbers(wl) + " / " + CommonUtility.convertNumbers(Max) + " )");
                Log.e("Word Length", "Word Length" + wordsLength);
                if (wordsLength >= MIN_WORDS && wordsLength <= MAX_WORDS) {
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
                int sendWordLength = countWords(s.toString());

                // Covers only a count of exactly MIN_WORDS, since afterTextChanged's green branch
                // needs more than MIN_WORDS; for "a b c d e" (5 words), this is the only place
                // that turns wordFlag true.
                if (sendWordLength == MIN_WORDS) {
                    wordFlag = true;
                    tvlblWordLimitDisp.setText("( " + sendWordLength + " / " + MAX_WORDS + " )");
                    etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                int sendWordLength = countWords(s.toString());
                // Whitespace-only text counts as empty here: it shows 0, goes red and clears
                // wordFlag.
                if (etAnsText.getText().toString().trim().equals("")) {
                    wordFlag = false;
                    tvlblWordLimitDisp.setText("( 0" + " / " + MAX_WORDS + " )");
                    etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
                } else {
                    // For example, 3 words or 151 words go red with wordFlag false, and 6 to 150
                    // go green. At exactly 5 neither branch runs, so the state set by
                    // onTextChanged is kept.
                    if (sendWordLength < MIN_WORDS || sendWordLength > MAX_WORDS) {
                        wordFlag = false;
                        tvlblWordLimitDisp.setText("( " + sendWordLength + " / " + MAX_WORDS + " )");
                        etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
                    } else if (sendWordLength > MIN_WORDS) {
                        wordFlag = true;
                        tvlblWordLimitDisp.setText("( " + sendWordLength + " / " + MAX_WORDS + " )");
                        etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
                    }
                }
            }
        });

        try {
            // The value "UNLOCK" skips both the instruction popup and the tracking event; any
            // other value enables them when there is a connection.
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule5_22_1.this);

            if (!subMobId.equals("UNLOCK")) {

                if (isConnected()) {

                    // The popup keeps appearing on each visit until sendFreeText stores 1 under
                    // this key after a successful post.
                    if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG5_22_1", 0) != 1) {
                        MitraDialogsL3.instructionPopupL3Forum(this, getString(R.string.msgSuchana), getString(R.string.msgM5_22Fouram), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }

                    // The key defaults to true and is set to false just below on every connected
                    // entry, so the event fires at most once per stored preference.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_22", true)) {

                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor setTrackingEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    setTrackingEditor.putBoolean("L3TRACK5_22", false);
                    setTrackingEditor.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }

            Log.e("Module", ":" + subMobId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {
                    if (flg) {

                        // The trimmed count is used for the upper limit; fewer than 5 words is not
                        // caught here but by wordFlag in the else branch.
                        int size = countWords(etAnsText.getText().toString().trim());

                        Log.e("size: ", String.valueOf(size));
                        // The empty test uses the untrimmed text, so whitespace-only input passes
                        // it; it then counts 0 words and is stopped because wordFlag is false.
                        if (etAnsText.getText().toString().equals("") || size > 150) {

                            flg = true;

                            Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();


                        } else {

                            // The UUID saved by the previous screen's successful post is what
                            // identifies this sub-module in the request.
                            String nextuuidFinal = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

                            if (wordFlag) {
                                // Cleared before the request, so later taps do nothing while flg
                                // stays false. The validation and no-connection branches, and a
                                // failed request, set it back to true.
                                flg = false;
                                sendFreeText(nextuuidFinal, "answer", etAnsText.getText().toString().trim());

                            } else {
                                flg = true;

                                // For example, 3 words pass the first check, but the watcher has
                                // left wordFlag false, so this toast shows and nothing is sent.
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }


                        }
                    }
                } else {
                    flg = true;

                    AlertDialogManager.showDialog(L3SubModule5_22_1.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });

    }

    // Counts whitespace-separated words.
    private int countWords(String s) {
        // Trimming first stops leading spaces from producing an empty first token, and the early
        // return is needed because splitting an empty string gives one element. For example, "
        // hello   world " counts as 2.
        String trimmed = s.trim();
        if (trimmed.isEmpty()) {
            return 0;
        }
        return trimmed.split("\\s+").length;
    }

    @Override
    public boolean checkValidation() {


        return false;
    }

    @Override
    public void initViews() {

        // Sets the fixed question text and colours; the answer field, counter and button are
        // assigned here before onCreate attaches listeners to them.
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestion.setText(getString(R.string.prashnaforum));
        tvQuestion.setBackground(getResources().getDrawable(R.color.back_color));
        tvQuestion.setTextColor(getResources().getColor(R.color.white));
        etAnsText = findViewById(R.id.etAnsText);
        tvlblWordLimitDisp = findViewById(R.id.tvlblWordLimitDisp);

        btnNext = findViewById(R.id.btnNext);
        tvNo = findViewById(R.id.tvNo);
        tvTitle = findViewById(R.id.tvTitle);
        tvNo.setText(getString(R.string.M5_22));
        tvTitle.setText(getString(R.string.M5_5_22TL3));
    }

    @Override
    public void initOther() {

        // Must run before any tap on Next, since sendFreeText reads the user details from this
        // session.
        session = new SessionManager(this);
    }

    @Override
    public void initToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void init() {

        // Order matters only in that the views and session must exist before onCreate continues;
        // the toolbar being first does not feed the other two.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so resources resolve in the locale chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow hands control to a shared back dialog instead of calling
                // super, so the activity is not simply finished here.
                AlertDialogManager.backPressedL3(L3SubModule5_22_1.this);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Empty on purpose in effect: the hardware back key is ignored, leaving the toolbar arrow and
     * the finish dialog as the ways out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Wraps the answer in MMcqTypePrevNextSendAnswer inside an MResult body and posts it. Every
     * failure path sets flg back to true so the user can retry.
     */
    private void sendFreeText(String submodid, String event, String ans) {

        try {

            MMcqTypePrevNextSendAnswer mMcqTypePrevNextSendAnswer = new MMcqTypePrevNextSendAnswer();

            mMcqTypePrevNextSendAnswer.setSubmoduleid(submodid);
            mMcqTypePrevNextSendAnswer.setEvent(event);
            mMcqTypePrevNextSendAnswer.setPost(ans);

            MResult mResult = new MResult();

            mResult.setBody(mMcqTypePrevNextSendAnswer);

            APIService apiService = APIService.getInstance(L3SubModule5_22_1.this);

            // The session's user details go in as the auth string on the request.
            String authString = session.getUserDetails();

            // The progress message string is passed with the call; the result comes back through
            // the onSuccess or onFailure callback below.
            apiService.modulefivepost(authString, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    try {

                        // A reply that does not parse, or has null data, throws and lands in the
                        // catch below, which resets flg and shows a retry toast.
                        MMcqCommon mFreeText = convertToClass(result, MMcqCommon.class);

                        if (mFreeText.isStatus()) {

                            // Progress is saved and the finish dialog shown only for this exact
                            // message with status true. Any other reply leaves the screen as it
                            // is and sets flg back to true.
                            if ("post submitted successfully".equals(mFreeText.getMessage())) {
                                // Marks the instruction popup as done, so onCreate stops showing
                                // it on later visits.
                                SharedPreferences.Editor popupEdit = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                popupEdit.putInt("L3POPUP_FLAG5_22_1", 1);
                                popupEdit.apply();

                                // The next UUID replaces the stored one, so the following screen
                                // sends the id the server just returned.
                                String nextuuidFinal = mFreeText.getData().getNextuuid();

                                SharedPreferences.Editor editorUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editorUUID.putString("UUID", nextuuidFinal);
                                editorUUID.apply();

                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                // Records 22 as the latest completed sub-module of module 5.
                                editor.putFloat("CURRENTMOD5", 22);
                                editor.apply();

                                SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // Names the next source for whatever screen reads NEXTSOURCE.
                                editorSource.putString("SOURCE", "module 5.23.1");
                                editorSource.apply();

                                String msg = "";

                                // Marks sub-module 22 of module 5 as complete before the finish
                                // dialog is built.
                                SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_22_1.this, 22, "module 5");
                                SharedPrefSingleton.getCompleteModuleList(L3SubModule5_22_1.this, "module 5.22");
                                msg = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_5_23) + " " + getString(R.string.M5_5_23TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success) + getString(R.string.msgM5_22After);

                                // Passes L3SubModule5_22_2 as the target class; flg stays false
                                // here, so Next remains locked while the dialog is shown.
                                MitraDialogsL3.subModuleFinishDialog(L3SubModule5_22_1.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_22_2.class, false);
                            } else {
                                flg = true;
                            }
                        } else {
                            flg = true;
                        }

                    } catch (Exception e) {
                        // Covers parse errors and null data, re-enabling Next and asking the user
                        // to try again.
                        flg = true;
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_22_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorCode) {
                    // Server or network errors re-enable Next and pass the code to the shared
                    // response handler.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_22_1.this, errorCode);
                }
            });

        } catch (Exception e) {
            // A failure while building or sending the request re-enables Next without showing any
            // message.
            flg = true;
        }
    }

}
