/*
 * Runs one quiz step: five questions with two choices each, plus a free-text post. On creation it
 * works out the sub-module id and, unless the id is "UNLOCK", sends a "start" event whose reply
 * fills in the question and option text. Radio listeners record each choice in mapAns. The Next
 * button sends the answers and the post as a "finish" event. A successful reply records
 * completion, saves the next id and opens the next activity. The flag flg is shared by the button
 * and the request callbacks, so only one post is in flight at a time.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.modulefour.forum.MBody4_3Post;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.model.moduletwo.MBody3_5_2;
import com.belberex.leveltwo.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class L3SubModule5_22 extends BaseActivity implements ActivityInitializer {
    private TextView tvQuestion11;
    private RadioGroup radioGroup11;
    private CardView cvMcq11;
    private TextView tvQuestion22;
    private RadioGroup radioGroup22;
    private RadioButton rbtnOpt11;
    private RadioButton rbtnOpt12;
    private RadioButton rbtnOpt21;
    private RadioButton rbtnOpt22;
    private CardView cvMcq22;
    private RadioGroup radioGroup33;
    private RadioButton rbtnOpt31;
    private RadioButton rbtnOpt32;
    private RadioGroup radioGroup44;
    private RadioGroup radioGroup55;
    private RadioButton rbtnOpt41;
    private RadioButton rbtnOpt42;
    private RadioButton rbtnOpt51;
    private RadioButton rbtnOpt52;
    private CardView cvMcq44;
    private CardView cvMcq33;
    private TextView tvQuestion33;
    private TextView tvQuestion44;
    private TextView tvQuestion55;
    private MaterialEditText etPost;
    private CardView cvMcq55;
    private ScrollView svMcq;
    private Button btnNext;

    /**
     * Holds the data block of the latest reply. Its result list feeds setMcqData, and after a
     * successful post its next id picks the following step.
     */
    private MMcqTestData mMcqData;
    /**
     * Set in onCreate before any request is made; both requests send it as the sub-module id.
     */
    private String subMobId = "", optionToSubmit = "";
    /**
     * Replaced by the "start" reply. setMcqData reads indexes 0 to 4 and two options from each, so
     * the reply must carry at least five questions with two options apiece.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Attached to the request body only when moduleOneMcqStartAnswer gets an event other than
     * "start".
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    private int i = 0;
    /**
     * setMcqData writes the display text of a right answer here. Each later question that matches
     * overwrites it, so it ends with the value from the last matching question.
     */
    private String val = "";
    private SessionManager session;
    /**
     * Holds one entry per question under a fixed key. Picking again in the same group replaces
     * that entry, so a size of 5 means all five groups have a selection.
     */
    private HashMap<String, String> mapAns = new HashMap<>();
    /**
     * True while a post may be sent; cleared on tap and set again when the post attempt ends.
     */
    private boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init, because initViews looks up views in this layout;
        // init must finish before the listeners below are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module4_3);
        init();
        try {
            // Prefers the "SubModule" extra. If there are no extras or that key is missing, it
            // falls back to "UUID" in the "NEXTUUID" preferences, which moduleSendPost writes on
            // success, defaulting to "".
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);
            // With "UNLOCK" no start request is made, so the questions keep whatever text the
            // layout has.
            if (!subMobId.equals("UNLOCK")) {
                // The start request is skipped when offline; only a dialog is shown and nothing
                // retries it.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The flag defaults to true and is set to false just after, so the source event fires only
        // on the first creation. Later creations, of this or any other code reading the same flag,
        // skip it.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L2TRACK4_3", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }

        // Written on every creation, whether or not the event was sent.
        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor1.putBoolean("L2TRACK4_3", false);
        editor1.apply();

        // Each group listener maps its first button to "a" and its second to "b" under that
        // question's key. If neither button is checked, for example after the group is cleared,
        // the old entry is left as it was.
        radioGroup11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbtnOpt11.isChecked()) {
                    // For example, picking the second button of the first group stores "48" ->
                    // "b", replacing an earlier "48" -> "a".
                    mapAns.put("48", "a");
                } else if (rbtnOpt12.isChecked()) {
                    mapAns.put("48", "b");
                }
            }
        });

        radioGroup22.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbtnOpt21.isChecked()) {
                    mapAns.put("49", "a");
                } else if (rbtnOpt22.isChecked()) {
                    mapAns.put("49", "b");
                }
            }
        });



        radioGroup33.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()

        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbtnOpt31.isChecked()) {
                    mapAns.put("50", "a");
                } else if (rbtnOpt32.isChecked()) {
                    mapAns.put("50", "b");
                }
            }
        });

        radioGroup44.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()

        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbtnOpt41.isChecked()) {

                    mapAns.put("51", "a");
                } else if (rbtnOpt42.isChecked()) {
                    mapAns.put("51", "b");
                }
            }
        });


        radioGroup55.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()

        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbtnOpt51.isChecked()) {
                    mapAns.put("52", "a");
                } else if (rbtnOpt52.isChecked()) {
                    mapAns.put("52", "b");
                }
            }
        });


        // Checks run in this order: connectivity, then all five answers, then the in-flight guard,
        // then the word check on the post.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // For example, with four groups answered the size is 4, so the warning toast
                    // shows and no request is sent.
                    if (mapAns.size() == 5) {
                        // The word check runs on the trimmed text; its boolean alone decides
                        // whether the post may be sent.
                        Boolean isWored = CommonUtility.wordsCounterPost(etPost.getText().toString().trim());
                        // Ignores taps while a submission is in flight. The guard is re-armed
                        // below if the text fails the word check, and when the post's reply or
                        // failure arrives, so the user can edit and retry.
                        if (flg) {
                            flg = false;
                            if (isWored) {
                                // The trimmed text is sent, together with the same mapAns instance
                                // the listeners keep writing to.
                                moduleSendPost(subMobId, mapAns, etPost.getText().toString().trim());
                            } else {
                                flg = true;
                                Toasty.warning(L3SubModule5_22.this, getString(R.string.msgPostRequired) + " " + getString(R.string.valid_wordsssPost), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                    } else {
                        Toasty.warning(L3SubModule5_22.this, getString(R.string.msgSelectOptionn), Toast.LENGTH_SHORT, true).show();
                    }
                    // Logs the current answers on every tap made while online, whatever the
                    // outcome.
                    Log.e("dskjcbvshkfv", " ===  " + mapAns);
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_22.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // setSupportActionBar must run before getSupportActionBar, or the two calls after it would
        // have no action bar to act on.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Binds the question, radio and input views by id. The listeners in onCreate and
        // setMcqData both need these fields set first.
        tvQuestion11 = (TextView) findViewById(R.id.tvQuestion11);
        tvQuestion22 = (TextView) findViewById(R.id.tvQuestion22);
        tvQuestion33 = (TextView) findViewById(R.id.tvQuestion33);
        tvQuestion44 = (TextView) findViewById(R.id.tvQuestion44);
        tvQuestion55 = (TextView) findViewById(R.id.tvQuestion55);
        radioGroup11 = (RadioGroup) findViewById(R.id.radioGroup11);
        radioGroup22 = (RadioGroup) findViewById(R.id.radioGroup22);
        radioGroup33 = (RadioGroup) findViewById(R.id.radioGroup33);
        radioGroup44 = (RadioGroup) findViewById(R.id.radioGroup44);
        radioGroup55 = (RadioGroup) findViewById(R.id.radioGroup55);
        rbtnOpt11 = (RadioButton) findViewById(R.id.rbtnOpt11);
        rbtnOpt12 = (RadioButton) findViewById(R.id.rbtnOpt12);
        rbtnOpt21 = (RadioButton) findViewById(R.id.rbtnOpt21);
        rbtnOpt22 = (RadioButton) findViewById(R.id.rbtnOpt22);
        rbtnOpt31 = (RadioButton) findViewById(R.id.rbtnOpt31);
        rbtnOpt32 = (RadioButton) findViewById(R.id.rbtnOpt32);
        rbtnOpt41 = (RadioButton) findViewById(R.id.rbtnOpt41);
        rbtnOpt42 = (RadioButton) findViewById(R.id.rbtnOpt42);
        rbtnOpt51 = (RadioButton) findViewById(R.id.rbtnOpt51);
        rbtnOpt52 = (RadioButton) findViewById(R.id.rbtnOpt52);
        etPost = (MaterialEditText) findViewById(R.id.etPost);
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        // The session supplies the token for both requests, so it must exist before any request is
        // sent.
        session = new SessionManager(L3SubModule5_22.this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first so that the session exists; the views are bound last, but still
        // before onCreate attaches listeners.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through backPressedL2 instead of the default up navigation, and
        // returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean checkValidation() {
        // Part of the interface; this screen does its checks inside the Next button's click
        // handler.
        return false;
    }

    /**
     * Fills five question labels and two option labels each by fixed index. A shorter list throws,
     * and the caller's catch turns that into a try-again toast.
     */
    private void setMcqData() {

        tvQuestion11.setText(mMcqTestDataList.get(0).getQuestion());
        tvQuestion22.setText(mMcqTestDataList.get(1).getQuestion());
        tvQuestion33.setText(mMcqTestDataList.get(2).getQuestion());
        tvQuestion44.setText(mMcqTestDataList.get(3).getQuestion());
        tvQuestion55.setText(mMcqTestDataList.get(4).getQuestion());

        List<MMcqOption> optList1 = mMcqTestDataList.get(0).getOptions();
        rbtnOpt11.setText(optList1.get(0).getValue());
        rbtnOpt12.setText(optList1.get(1).getValue());

        List<MMcqOption> optList2 = mMcqTestDataList.get(1).getOptions();
        rbtnOpt21.setText(optList2.get(0).getValue());
        rbtnOpt22.setText(optList2.get(1).getValue());

        List<MMcqOption> optList3 = mMcqTestDataList.get(2).getOptions();
        rbtnOpt31.setText(optList3.get(0).getValue());
        rbtnOpt32.setText(optList3.get(1).getValue());


        List<MMcqOption> optList4 = mMcqTestDataList.get(3).getOptions();
        rbtnOpt41.setText(optList4.get(0).getValue());
        rbtnOpt42.setText(optList4.get(1).getValue());


        List<MMcqOption> optList5 = mMcqTestDataList.get(4).getOptions();
        rbtnOpt51.setText(optList5.get(0).getValue());
        rbtnOpt52.setText(optList5.get(1).getValue());

        // For each question, compares every option's code with the right answer and copies the
        // matching option's display text into val.
        for (int h = 0; h < optList1.size(); h++) {
            String crtAns = (optList1.get(h).getOption());
            String option = mMcqTestDataList.get(0).getRightanswer();
            if (crtAns.equals(option)) {
                val = optList1.get(h).getValue();
            }
        }
        for (int h = 0; h < optList2.size(); h++) {
            String crtAns = (optList2.get(h).getOption());
            String option = mMcqTestDataList.get(1).getRightanswer();
            if (crtAns.equals(option)) {
                val = optList2.get(h).getValue();
            }
        }
        for (int h = 0; h < optList3.size(); h++) {
            String crtAns = (optList3.get(h).getOption());
            String option = mMcqTestDataList.get(2).getRightanswer();
            if (crtAns.equals(option)) {
                val = optList3.get(h).getValue();
            }
        }
        for (int h = 0; h < optList4.size(); h++) {
            String crtAns = (optList4.get(h).getOption());
            String option = mMcqTestDataList.get(3).getRightanswer();
            if (crtAns.equals(option)) {
                val = optList4.get(h).getValue();
            }
        }
        for (int h = 0; h < optList5.size(); h++) {
            String crtAns = (optList5.get(h).getOption());
            String option = mMcqTestDataList.get(4).getRightanswer();
            if (crtAns.equals(option)) {
                val = optList5.get(h).getValue();
            }
        }
    }

    /**
     * Builds the request body, shows a progress dialog and enqueues the call. The reply is handled
     * in the callbacks below.
     */
    private void moduleOneMcqStartAnswer(String subMobId, String event) {
        try {

            MBody3_5_2 data = new MBody3_5_2();
            // The "start" event sends no answers; any other event attaches ansMap.
            if (!event.equals("start")) {
                data.setUseranswer(ansMap);
            }
            data.setSubmoduleid(subMobId);
            data.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(data);

            // The session token goes in the call with the fixed "APP" value and the wrapped body.
            String token = session.getUserDetails();
            final LoadingProgressBar pDialog = new LoadingProgressBar(L3SubModule5_22.this);
            pDialog.showProgressBar(getString(R.string.progress_msg));

            Module4 apiService = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MMcqTest> call = apiService.sendUserPost(token, "APP", mResult);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    // The dialog is dismissed before the reply is inspected, so every branch below
                    // leaves it closed.
                    pDialog.dismissProgressBar();
                    if (response.isSuccessful()) {

                        try {
                            // Only replies with status true are acted on, chosen by their exact
                            // message text. Any other message is ignored, and a null message
                            // throws in the switch, which the catch below handles.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {

                                    // Stores the data, swaps in the new question list and redraws
                                    // the questions.
                                    case "submodule started":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                    // On this path a submit reply only frees the guard and stores
                                    // the data; it does not navigate.
                                    case "post submitted successfully":
                                        flg = true;
                                        mMcqData = response.body().getData();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(L3SubModule5_22.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Turns the error body into the same reply type and passes its message to
                        // the shared handler; a read failure shows a try-again dialog.
                        Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest error;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(L3SubModule5_22.this, error.getMessage());
                        } catch (IOException e1) {
                            AlertDialogManager.showDialog(L3SubModule5_22.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable throwable) {
                    Log.e("onFailure", " : " + call.toString() + " : " + throwable.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    pDialog.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches failures while building or enqueuing the request, such as the progress bar
            // or session calls, and shows a try-again toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(L3SubModule5_22.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Sends the "finish" event with all answers and the post text through the same endpoint as the
     * start request.
     */
    private void moduleSendPost(String subMobId, HashMap<String, String> ansMap, String posted) {
        try {
            MBody4_3Post data = new MBody4_3Post();
            data.setSubmoduleid(subMobId);
            data.setUseranswer(ansMap);
            data.setPost(posted);
            data.setEvent("finish");

            MResult mResult = new MResult();
            mResult.setBody(data);

            String token = session.getUserDetails();
            final LoadingProgressBar pDialog = new LoadingProgressBar(L3SubModule5_22.this);
            pDialog.showProgressBar(getString(R.string.progress_msg));

            Module4 apiService = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MMcqTest> call = apiService.sendUserPost(token, "APP", mResult);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    pDialog.dismissProgressBar();
                    // Frees the guard as soon as any reply arrives, success or error, so the user
                    // can tap again.
                    flg = true;
                    if (response.isSuccessful()) {

                        try {
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {

                                    // Handled the same way as in moduleOneMcqStartAnswer, in case
                                    // the server answers this request with a start reply.
                                    case "submodule started":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                    // The success steps run in this order: record the source, mark
                                    // completion, save the next id, then open the next screen.
                                    case "post submitted successfully":
                                        flg = true;
                                        mMcqData = response.body().getData();
                                        // Stores "module 5.22" under "SOURCE" in "NEXTSOURCE"
                                        // before the next screen opens.
                                        SharedPreferences sharedPreferencesCS = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editorCS = sharedPreferencesCS.edit();
                                        editorCS.putString("SOURCE", "module 5.22");
                                        editorCS.apply();
                                        // Marks step 22 of "module 5" complete, then makes the
                                        // getCompleteModuleList call for "module 5.23.1".
                                        SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_22.this, 22, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(L3SubModule5_22.this, "module 5.23.1");

                                        Toasty.success(L3SubModule5_22.this, getString(R.string.msgM1_7mPostSubmitSuccessss), Toast.LENGTH_LONG, true).show();
                                        Intent mainIntent = new Intent(L3SubModule5_22.this, L3SubModule5_23_1.class);
                                        // Saves the next id under the same "NEXTUUID"/"UUID" key
                                        // that onCreate here reads when no extra is given.
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                        editor1.putString("UUID", mMcqData.getNextuuid());
                                        editor1.apply();
                                        // The next id is also passed as the "SubModule" extra, the
                                        // key this screen's onCreate reads first.
                                        mainIntent.putExtra("SubModule", mMcqData.getNextuuid());
                                        startActivity(mainIntent);
                                        // Closes this screen so back navigation does not return to
                                        // the finished quiz.
                                        finish();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Catches a null body or data while reading the reply and shows a
                            // try-again toast; the guard was already freed above.
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(L3SubModule5_22.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Same error-body handling as the start request: the message goes to the
                        // shared handler, and a read failure shows a dialog.
                        Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest error;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(L3SubModule5_22.this, error.getMessage());
                        } catch (IOException e1) {
                            AlertDialogManager.showDialog(L3SubModule5_22.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable throwable) {
                    // Frees the guard so the user can retry after a network failure, and shows a
                    // try-again toast.
                    Log.e("onFailure", " : " + call.toString() + " : " + throwable.toString());
                    flg = true;
                    Toasty.error(L3SubModule5_22.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    pDialog.dismissProgressBar();

                }
            });
        } catch (Exception e) {
            // If building or enqueuing fails, no callback will arrive, so the guard is freed here.
            flg = true;
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(L3SubModule5_22.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Adds a watcher that shows or clears the word-count hint under the post box.
     */
    private void textChangeEvent(final MaterialEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before the edit and looks at the old text: non-empty old text shows the red
                // hint, empty old text clears it.
                if (!editText.getText().toString().trim().equals("")) {
                    editText.setHelperText(getString(R.string.valid_wordsssPost));
                    editText.setHelperTextColor(Color.RED);
                } else {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs after the text changes and overrides what beforeTextChanged set. For
                // example, once the trimmed text passes the check the hint is cleared and its
                // colour set to blue.
                Boolean isWored = CommonUtility.wordsCounterPost(editText.getText().toString().trim());
                if (isWored) {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                } else {
                    editText.setHelperText(getString(R.string.valid_wordsssPost));
                    editText.setHelperTextColor(Color.RED);
                }
            }

            // The hint is already final after onTextChanged, so nothing is done here.
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
