/*
 * Shows four free-text questions loaded as JSON from shared preferences, checks that each answer
 * holds 1 to 150 words, and posts all four answers, keyed by question id, to the server in one
 * request. A CustomWatcher on each field updates that field's word counter and border colour as
 * the user types. Every watcher writes the shared wordFlag field, which the Next handler reads
 * before sending. The flag field blocks further taps until the request ends. A success reply
 * carrying the finish message saves the next submodule's uuid and progress markers in several
 * preference files, then opens the finish dialog that leads to L3SubModule2_17.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class L3SubModule2_16 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * Tap gate for btnNext; true means no submission is pending.
     */
    private boolean flag = true;

    /**
     * Filled from SubModuleUUID in onCreate and only logged; the request sends the uuid read from
     * the NEXTUUID preferences instead.
     */
    private String subMobId = "";

    private Button btnNext;
    private EditText etAnsText, etAnsText2, etAnsText3, etAnsText4;


    private String strQueTd = "";

    /**
     * Answers keyed by question id. This is an activity field, so entries persist between taps and
     * are overwritten on each valid tap; if two questions share an id, the later answer replaces
     * the earlier one under that key.
     */
    HashMap<String, String> ansHashmap = new HashMap();

    private TextView tvlblWordLimitDisp1, tvlblWordLimitDisp2, tvlblWordLimitDisp3, tvlblWordLimitDisp4;

    Toolbar toolbar;
    private TextView tvQuestion, tvQuestion2, tvQuestion3, tvQuestion4;
    /**
     * One field written by all four watchers on every edit, so it holds the verdict from the most
     * recent edit in any field; the Next handler sends only while it is true.
     */
    public boolean wordFlag;

    /**
     * Word bounds used by the watchers for colour and wordFlag; the Next handler checks the upper
     * limit with its own literal 150.
     */
    private int MAX_WORDS = 150;
    private int MIN_WORDS = 1;
    private SessionManager session;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module2_16);
        init();
        /*************set and get questions start*******/
        SharedPreferences sharedPreferences = getSharedPreferences("L32_16QUESTIONDATA", MODE_PRIVATE);
        // An empty default means no list is stored; quesList must hold at least four entries
        // because setQuestionView and the Next handler index 0 to 3.
        String questionList = sharedPreferences.getString("L32_16QUESTION", "");
        Log.e("2.16====>",questionList);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MFreeTextDataQuestionList objects rather than plain maps.
        Type type = new TypeToken<List<MFreeTextDataQuestionList>>() {
        }.getType();
        final List<MFreeTextDataQuestionList> quesList = gson.fromJson(questionList,
                type);
        setQuestionView(quesList);
        /*****set and get questions end*********/

        try {
            // Any exception is printed and ignored, leaving subMobId empty.
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("Module", ":" + subMobId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences trackSourcePref = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // Defaults to true, so the source event fires only on the first opening; the value is set
        // to false just below on every opening.
        Boolean isFirst = trackSourcePref.getBoolean("L3TRACK2_16", true);

        if (isFirst) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule2_16.this);
        }

        SharedPreferences.Editor trackSourceEdtr = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        trackSourceEdtr.putBoolean("L3TRACK2_16", false);
        trackSourceEdtr.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag blocks repeated taps while a submission is in flight. It is set back to
                // true on every validation failure, when offline, and once any response or
                // failure comes back.
                if (flag) {
                    flag = false;
                    if (isConnected()) {

                        // Word count per field, e.g. "  a  b c " trims to "a  b c" and counts 3.
                        int textLength = countWords(etAnsText.getText().toString().trim());
                        int textLength2 = countWords(etAnsText2.getText().toString().trim());
                        int textLength3 = countWords(etAnsText3.getText().toString().trim());
                        int textLength4 = countWords(etAnsText4.getText().toString().trim());

                        Log.e("size: ", String.valueOf(textLength));

                        // Each field must be non-empty after trimming and hold at most 150 words;
                        // one failing field blocks the whole submission.
                        if (!etAnsText.getText().toString().trim().equals("") && textLength <= 150
                                && !etAnsText2.getText().toString().trim().equals("") && textLength2 <= 150
                                && !etAnsText3.getText().toString().trim().equals("") && textLength3 <= 150
                                && !etAnsText4.getText().toString().trim().equals("") && textLength4 <= 150) {


                            SharedPreferences nextUuidPref = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            // This stored uuid goes out as the submodule id; an empty string is
                            // sent if nothing was saved.
                            String nextUUID = nextUuidPref.getString("UUID", "");


                            ansHashmap.put(quesList.get(0).getQuestionid(), etAnsText.getText().toString().trim());
                            ansHashmap.put(quesList.get(1).getQuestionid(), etAnsText2.getText().toString().trim());
                            ansHashmap.put(quesList.get(2).getQuestionid(), etAnsText3.getText().toString().trim());
                            ansHashmap.put(quesList.get(3).getQuestionid(), etAnsText4.getText().toString().trim());

                            if (!ansHashmap.containsValue("")) {

                                // wordFlag comes from the watchers, not from the counts computed
                                // on this tap.
                                if (wordFlag) {
                                    sendFreeText(nextUUID, "answer", ansHashmap);
                                } else {
                                    flag = true;
                                    Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) +" १ "+ getString(R.string.wordLimitFreeText2) +" १५० "+ getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                                }
                            } else {
                                flag = true;
                                Toasty.error(getApplicationContext(),  getString(R.string.wordLimitFreeText1) +" १ "+ getString(R.string.wordLimitFreeText2) +" १५० "+ getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }
                        } else {
                            flag = true;
                            if (!etAnsText.getText().toString().trim().equals("") && !etAnsText2.getText().toString().trim().equals("") && !etAnsText3.getText().toString().trim().equals("") && !etAnsText4.getText().toString().trim().equals("")){
                                Toasty.error(getApplicationContext(),getString(R.string.wordLimitFreeText1) +" १ "+ getString(R.string.wordLimitFreeText2) +" १५० "+ getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }else {
                                Toasty.error(getApplicationContext(),getString(R.string.wordLimitFreeText1) +" १ "+ getString(R.string.wordLimitFreeText2) +" १५० "+ getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    } else {
                        flag = true;
                        // Offline taps send nothing; flag is reset above so the user can tap again
                        // once connected.
                        AlertDialogManager.showDialog(L3SubModule2_16.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            }
        });

    }

    /**
     * Needs at least four items; items beyond the fourth are neither shown nor answered.
     */
    public void setQuestionView(List<MFreeTextDataQuestionList> quesList) {
        tvQuestion.setText(quesList.get(0).getQuestion());
        tvQuestion2.setText(quesList.get(1).getQuestion());
        tvQuestion3.setText(quesList.get(2).getQuestion());
        tvQuestion4.setText(quesList.get(3).getQuestion());
    }

    @Override
    public void initViews() {

        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvQuestion2 = (TextView) findViewById(R.id.tvQuestion2);
        tvQuestion3 = (TextView) findViewById(R.id.tvQuestion3);
        tvQuestion4 = (TextView) findViewById(R.id.tvQuestion4);

        tvlblWordLimitDisp1 = (TextView) findViewById(R.id.tvlblWordLimitDisp1);
        tvlblWordLimitDisp2 = (TextView) findViewById(R.id.tvlblWordLimitDisp2);
        tvlblWordLimitDisp3 = (TextView) findViewById(R.id.tvlblWordLimitDisp3);
        tvlblWordLimitDisp4 = (TextView) findViewById(R.id.tvlblWordLimitDisp4);

        etAnsText = (EditText) findViewById(R.id.etAnsText);
        etAnsText2 = (EditText) findViewById(R.id.etAnsText2);
        etAnsText3 = (EditText) findViewById(R.id.etAnsText3);
        etAnsText4 = (EditText) findViewById(R.id.etAnsText4);
        btnNext = (Button) findViewById(R.id.btnNext);

        // Each field gets its own watcher bound to its counter label, so the counters update
        // independently while wordFlag stays shared.
        etAnsText.addTextChangedListener(new CustomWatcher(etAnsText, tvlblWordLimitDisp1));
        etAnsText2.addTextChangedListener(new CustomWatcher(etAnsText2, tvlblWordLimitDisp2));
        etAnsText3.addTextChangedListener(new CustomWatcher(etAnsText3, tvlblWordLimitDisp3));
        etAnsText4.addTextChangedListener(new CustomWatcher(etAnsText4, tvlblWordLimitDisp4));


    }

    @Override
    public void initOther() {

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // sendFreeText reads the user details from session, so initOther must run before any tap
        // can reach it.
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

        // Toolbar and view lookups depend on the layout set in onCreate before init is called;
        // session is created last.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    private void sendFreeText(String subModuleId, String event, HashMap<String, String> ansHashmap) {

        try {

            // Reuses the MCQ send-answer model; the four answers travel as its user answer map.
            MMcqTypePrevNextSendAnswer submitAnsDetails = new MMcqTypePrevNextSendAnswer();

            submitAnsDetails.setSubmoduleid(subModuleId);
            submitAnsDetails.setEvent(event);
            submitAnsDetails.setUseranswer(ansHashmap);

            MResult mResult = new MResult();
            mResult.setBody(submitAnsDetails);


            String userDetials = session.getUserDetails();

            APIService service = APIService.getInstance(L3SubModule2_16.this);
            // The request carries the user details, the literal client tag APP and a progress
            // message; the callback runs later, so flag stays false until then.
            service.freeTextM2(userDetials, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    // Reset first so any reply, including one that is not a finish message,
                    // re-enables the button.
                    flag = true;
                    try {

                        MFreeTextData mFreeTextData = (MFreeTextData) convertToClass(result, MFreeTextData.class);
                        if (mFreeTextData.isStatus()) {

                            // Only this exact message advances. Any other status-true reply
                            // changes nothing else.
                            if (("submodule finish").equals(mFreeTextData.getMessage())) {
                                flag = true;
                                // getData must be non-null here, otherwise the catch below shows
                                // the retry toast.
                                String nextmoduleuuid = mFreeTextData.getData().getNextuuid();

                                SharedPreferences nextmoduleuuidPref = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                SharedPreferences.Editor nextmoduleuuidEditor = nextmoduleuuidPref.edit();
                                nextmoduleuuidEditor.putString("UUID", nextmoduleuuid);
                                nextmoduleuuidEditor.apply();

                                // Progress markers read elsewhere: 16 as the current module 2
                                // position, then the next screen's source label.
                                float currentMod2 = 16;
                                SharedPreferences modCompleteSrcPref = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor modCompleteSrcPrefEdit = modCompleteSrcPref.edit();
                                modCompleteSrcPrefEdit.putFloat("CURRENTMOD2", currentMod2);
                                modCompleteSrcPrefEdit.apply();

                                String nextSrc = "module 2.17";
                                SharedPreferences nextSrcPref = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor nextSrcEditor = nextSrcPref.edit();
                                nextSrcEditor.putString("SOURCE",nextSrc);
                                nextSrcEditor.apply();

                                // Marks submodule 16 of module 2 as complete in the shared
                                // completion list.
                                SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_16.this,16, "module 2");
                                SharedPrefSingleton.getCompleteModuleList(L3SubModule2_16.this, "module 2.16");

                                // Builds the message from string resources, with bold HTML tags
                                // around the next submodule's title.
                                String msgSubModuleFinish = getString(R.string.msg1TO5_2Success) + "<b> ' "  +getString(R.string.M2_2_17)+" "+getString(R.string.M2_2_17TL3)+ " ' </b>" + getString(R.string.msg1TO5_3Success);

                                // The dialog receives the target activity class L3SubModule2_17
                                // and a final false argument whose meaning is defined in
                                // MitraDialogsL3.
                                MitraDialogsL3.subModuleFinishDialog(L3SubModule2_16.this, msgSubModuleFinish, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule2_17.class, false);
                            }

                        }

                    } catch (Exception e) {
                        // Parse or cast errors in the reply end up here. flag was already reset
                        // above.
                        e.printStackTrace();
                        Toasty.error(L3SubModule2_16.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }
                }

                @Override
                public void onFailure(String reason) {

                    // Error handling is shared with other screens. flag is reset so the user can retry.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule2_16.this, reason);
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Routes the base context through LocaleHelper.onAttach before the activity loads any
        // resources from it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }

    /**
     * The hardware back button does nothing on this screen; leaving goes through the toolbar home
     * item.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Home opens the PDF screen and finishes this one, so any answers typed here are
                // discarded.
                Intent intent = new Intent(L3SubModule2_16.this, L3SubModule2_16Pdf.class);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Counts runs of non-whitespace. The empty check is needed because splitting an empty string
     * yields one element, so a blank field would otherwise count as one word.
     */
    private int countWords(String s) {

        String trim = s.trim();
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length; // separate string around spaces
    }

    /**
     * Keeps one field's counter label and border in step with its word count. For each edit
     * Android calls before, on, then after, and whichever callback writes last decides the label,
     * colour and wordFlag.
     */
    public class CustomWatcher implements TextWatcher {

        private boolean mWasEdited = false;
        private EditText editText;
        private TextView textView;

        CustomWatcher(EditText editText, TextView textView) {
            this.editText = editText;
            this.textView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // s is still the old text here, so this count lags by one edit. Typing the first
            // letter into an empty field first shows 0 with a red border, then onTextChanged
            // switches it to green with "( 1 / 150 )".
            int textLength = countWords(s.toString());
            // Only this callback passes the numbers through CommonUtility.convertNumbers; the
            // later callbacks write plain digits over the label.
            String sendTextLength = CommonUtility.convertNumbers(String.valueOf(textLength));
            String sendMax = CommonUtility.convertNumbers(String.valueOf(MAX_WORDS));

            textView.setText("( "+ sendTextLength + " / " + sendMax +" )");

            Log.e("Word Length", "Word Length" + textLength);
            if (textLength >= MIN_WORDS && textLength <= MAX_WORDS) {
                wordFlag = true;
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));


            } else {
                Log.e("Over Limit", "Over Limit");
                wordFlag = false;
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Acts on exactly 1 word and on 2 to 150 words; counts above 150 change nothing here
            // and are left to afterTextChanged.
            int textLength = countWords(s.toString());
            if (textLength == MIN_WORDS) {
                wordFlag = true;
                textView.setText("( "+ textLength + " / " + MAX_WORDS +" )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));


            } else if (textLength < MIN_WORDS && textLength > MAX_WORDS) {

                wordFlag = false;
                textView.setText("( "+ textLength + " / " + MAX_WORDS +" )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));


            } else if (textLength > MIN_WORDS && textLength <= MAX_WORDS) {

                wordFlag = true;
                textView.setText("( "+ textLength + " / " + MAX_WORDS +" )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            int textLength = countWords(s.toString());
            // A blank or whitespace-only field resets the label to zero, turns the border red and
            // clears wordFlag.
            if (editText.getText().toString().trim().equals("")) {
                wordFlag = false;
                textView.setText("( "+ 0 + " / " + MAX_WORDS +" )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));

            } else {
                // Exactly one word passes this check but changes nothing, keeping what
                // onTextChanged set. Above the limit, for example at 151 words, wordFlag becomes
                // false, the border turns red and the label reads "( 151 / 150 )".
                if (textLength >= MIN_WORDS && textLength <= MAX_WORDS) {


                    if (textLength > MIN_WORDS) {
                        wordFlag = true;
                        textView.setText("( "+ textLength + " / " + MAX_WORDS +" )");
                        editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));


                    }
                } else {
                    wordFlag = false;
                    textView.setText("( "+ textLength + " / " + MAX_WORDS +" )");
                    editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
                }
            }
        }
    }
}
