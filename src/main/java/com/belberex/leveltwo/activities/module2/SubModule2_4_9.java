/*
 * Runs one quiz step in which each question has four options and exactly two must be ticked.
 * onCreate works out a submodule id and asks the server to start that submodule. A "submodule
 * started" reply fills the question list, and setMcqData shows one question at a time, chosen by
 * the index i. The four checkbox listeners keep chkCnt and the letters opt1 and opt2 in step with
 * the ticks, and the Next button compares those letters with the question's right answer to open a
 * right or a wrong dialog. Each dialog's OK button stores the ticked pair under the question id,
 * then either moves to the next question or, on the last one, sends every stored pair with the
 * "answer" event; the reply to that opens the next activity.
 */
package com.belberex.leveltwo.activities.module2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.moduleone.MMcqBodySpecial;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;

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

/**
 * Activity for this quiz step; the listeners, the two result dialogs and the network callback all
 * read and change the fields below, so they must stay consistent with one another.
 */
public class SubModule2_4_9 extends BaseActivity implements ActivityInitializer {

    private TextView tvQuestion, tvPrevNext;
    private RadioGroup radioGroup1;
    private CheckBox chkOpt1, chkOpt2, chkOpt3, chkOpt4;
    private SessionManager session;
    private CardView cvMcq;
    private ScrollView svMcq;
    private Button btnNext;
    /**
     * Id sent with the start request, taken from the intent extra "SubModule" or, when that is
     * missing or null, from the "UUID" entry of the NEXTUUID preferences, which defaults to an
     * empty string so the equals check below never meets null.
     */
    private String subMobId = "";
    /**
     * Data part of the last successful reply; for "your answer stored" its next uuid is carried to
     * the following screen.
     */
    private MMcqTestData mMcqData;
    /**
     * Questions of the submodule, filled only by the "submodule started" reply; while it is empty,
     * Next shows the try-again dialog instead of grading.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Answers to submit: the question id as a string maps to the two ticked letters in tick order;
     * storing the same id again replaces the earlier pair.
     */
    private HashMap<String, ArrayList<String>> ansListData = new HashMap<>();
    private String correctAns = "";

    /**
     * i is the index in mMcqTestDataList of the question on screen; chkCnt counts the ticked boxes
     * and is kept between 0 and 2 by the listeners.
     */
    private int i = 0, chkCnt = 0;
    /**
     * Letters of the ticked boxes, 'a' to 'd' for chkOpt1 to chkOpt4; opt1 holds the first
     * still-ticked box and opt2 the second, and a space marks an empty slot.
     */
    private char opt1 = ' ', opt2 = ' ';

    /**
     * Texts of the two right options for the question on screen, found by setMcqData and quoted in
     * both result dialogs.
     */
    private String val1 = "", val2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_4_9);
        // init has to run first, because the listeners below use the checkbox and button fields
        // that it fills, and the start request reads the session token that it creates.
        init();
        /*Checking submodule released or not*/
        try {
            Bundle b = getIntent().getExtras();
            if (b == null) {
                // No extras at all: fall back to the id saved by the screen that opened this one.
                SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = sp1.getString("UUID", "");
            } else {
                subMobId = b.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = sp1.getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);
            // The id "UNLOCK" skips the start request, so the question list stays empty and Next
            // only ever shows the try-again dialog.
            if (!subMobId.equals("UNLOCK")) {
                // The start request is made only here, so without a connection nothing loads and
                // nothing on this screen retries it.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*Track Click Event*/
        SharedPreferences spTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // The source event fires only on the first visit, because the flag defaults to true and is
        // stored as false straight after.
        boolean checkSource = spTrack.getBoolean("L2TRACK2_4_9", true);
        if (checkSource) {
            FireBaseCustomEvents mFirebaseEvents = new FireBaseCustomEvents();
            mFirebaseEvents.generateModuleSourceEvent(SubModule2_4_9.this);

        }
        SharedPreferences.Editor editors = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editors.putBoolean("L2TRACK2_4_9", false);
        editors.apply();

        // Ticking fills the first empty letter slot. For example, ticking chkOpt1 first sets opt1
        // to 'a'. A third tick while two boxes are ticked is undone at once, so no more than two
        // boxes stay ticked.
        chkOpt1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkCnt == 2 && isChecked) {
                    chkOpt1.setChecked(false);
                } else if (isChecked) {
                    /*Checking Append*/
                    chkCnt++;
                    if (chkCnt == 1) {
                        if (chkOpt1.getText().toString() != null) {
                            opt1 = 'a';
                            Log.e("APPEND", String.valueOf(opt1));
                        }
                    } else if (chkCnt == 2) {
                        if (chkOpt1.getText().toString() != null) {
                            opt2 = 'a';
                            Log.e("APPEND", String.valueOf(opt2));
                        }
                    }
                } else {
                    // Unticking frees a slot. For example, tick chkOpt1 then chkOpt3, giving opt1
                    // 'a' and opt2 'c'; unticking chkOpt1 brings chkCnt to 1, and because opt1 is
                    // 'a' the 'c' moves into opt1 and opt2 becomes a space.
                    chkCnt--;
                    if (chkCnt == 0) {
                        /*Checking Detach*/
                        if (chkOpt1.getText().toString() != null) {
                            opt1 = ' ';
                            Log.e("APPEND", " : " + opt1);
                        }
                    } else if (chkCnt == 1) {
                        if (chkOpt1.getText().toString() != null) {
                            // keep the option that is still checked in opt1
                            if (opt1 == 'a') {
                                opt1 = opt2;
                            }
                            opt2 = ' ';
                            Log.e("APPEND", " : " + opt2);
                        }
                    }
                    Log.e("APPEND", chkCnt + " :OK - " + opt1 + " : " + opt2);
                }
            }
        });
        // Same bookkeeping as chkOpt1, with the letter 'b'.
        chkOpt2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkCnt == 2 && isChecked) {
                    chkOpt2.setChecked(false);
                } else if (isChecked) {
                    /*Checking Append*/
                    chkCnt++;
                    if (chkCnt == 1) {
                        if (chkOpt2.getText().toString() != null) {
                            opt1 = 'b';
                            Log.e("APPEND", String.valueOf(opt1));
                        }
                    } else if (chkCnt == 2) {
                        if (chkOpt2.getText().toString() != null) {
                            opt2 = 'b';
                            Log.e("APPEND", String.valueOf(opt2));
                        }
                    }
                } else {
                    chkCnt--;
                    if (chkCnt == 0) {
                        /*Checking Detach*/
                        if (chkOpt2.getText().toString() != null) {
                            opt1 = ' ';
                            Log.e("APPEND", " : " + opt1);
                        }
                    } else if (chkCnt == 1) {
                        if (chkOpt2.getText().toString() != null) {
                            // keep the option that is still checked in opt1
                            if (opt1 == 'b') {
                                opt1 = opt2;
                            }
                            opt2 = ' ';
                            Log.e("APPEND", " : " + opt2);
                        }
                    }
                    Log.e("APPEND", chkCnt + " :OK - " + opt1 + " : " + opt2);
                }
            }
        });
        // Same bookkeeping as chkOpt1, with the letter 'c'.
        chkOpt3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkCnt == 2 && isChecked) {
                    chkOpt3.setChecked(false);
                } else if (isChecked) {
                    /*Checking Append*/
                    chkCnt++;
                    if (chkCnt == 1) {
                        if (chkOpt3.getText().toString() != null) {
                            opt1 = 'c';
                            Log.e("APPEND", String.valueOf(opt1));
                        }
                    } else if (chkCnt == 2) {
                        if (chkOpt3.getText().toString() != null) {
                            opt2 = 'c';
                            Log.e("APPEND", String.valueOf(opt2));
                        }
                    }
                } else {
                    chkCnt--;
                    if (chkCnt == 0) {
                        /*Checking Detach*/
                        if (chkOpt3.getText().toString() != null) {
                            opt1 = ' ';
                            Log.e("APPEND", " : " + opt1);
                        }
                    } else if (chkCnt == 1) {
                        if (chkOpt3.getText().toString() != null) {
                            // keep the option that is still checked in opt1
                            if (opt1 == 'c') {
                                opt1 = opt2;
                            }
                            opt2 = ' ';
                            Log.e("APPEND", " : " + opt2);
                        }
                    }
                    Log.e("APPEND", chkCnt + " :OK - " + opt1 + " : " + opt2);
                }
            }
        });
        // Same bookkeeping as chkOpt1, with the letter 'd'.
        chkOpt4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkCnt == 2 && isChecked) {
                    chkOpt4.setChecked(false);
                } else if (isChecked) {
                    /*Checking Append*/
                    chkCnt++;
                    if (chkCnt == 1) {
                        if (chkOpt4.getText().toString() != null) {
                            opt1 = 'd';
                            Log.e("APPEND", String.valueOf(opt1));
                        }
                    } else if (chkCnt == 2) {
                        if (chkOpt4.getText().toString() != null) {
                            opt2 = 'd';
                            Log.e("APPEND", String.valueOf(opt2));
                        }
                    }
                } else {
                    chkCnt--;
                    if (chkCnt == 0) {
                        /*Checking Detach*/
                        if (chkOpt4.getText().toString() != null) {
                            opt1 = ' ';
                            Log.e("APPEND", " : " + opt1);
                        }
                    } else if (chkCnt == 1) {
                        if (chkOpt4.getText().toString() != null) {
                            // keep the option that is still checked in opt1
                            if (opt1 == 'd') {
                                opt1 = opt2;
                            }
                            opt2 = ' ';
                            Log.e("APPEND", " : " + opt2);
                        }
                    }
                    Log.e("APPEND", chkCnt + " :OK - " + opt1 + " : " + opt2);
                }
            }
        });
        // Grades the question on screen. It needs a connection, a loaded list and exactly two
        // ticks, and it does not move on by itself; moving on happens in the result dialogs.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    if (mMcqTestDataList.isEmpty()) {
                        AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        return;
                    }
                    if (chkCnt == 2) {
                        // The right answer is read as letters at index 0 and index 2, so it must
                        // be at least three characters long; the character at index 1 is never
                        // used.
                        char ansOpt1 = mMcqTestDataList.get(i).getRightanswer().charAt(0);
                        char ansOpt2 = mMcqTestDataList.get(i).getRightanswer().charAt(2);
                        Log.e("Char", " : " + ansOpt1 + " : " + ansOpt2 + " : " + opt1 + " : " + opt2 + " -> " + mMcqTestDataList.get(i).getRightanswer());
                        // The match ignores order. For example, with right letters 'b' and 'd',
                        // ticking chkOpt4 then chkOpt2 gives opt1 'd' and opt2 'b'; 'b' equals
                        // opt2 and 'd' equals opt1, so the right dialog opens.
                        if ((ansOpt1 == opt1 || ansOpt1 == opt2) && (ansOpt2 == opt1 || ansOpt2 == opt2)) {
                            //// show right dialog
                            correctAns = getString(R.string.msgWYogya) + "\n\n" + val1 + "\n\n" + val2 + "\n\n" + getString(R.string.Desc) + mMcqTestDataList.get(i).getStatement();
                            rightAnswerDialog(correctAns);
                        } else {
                            //// show wrong dialog
                            correctAns = getString(R.string.msgWYogya) + "\n\n" + val1 + "\n\n" + val2 + "\n\n" + getString(R.string.Desc) + mMcqTestDataList.get(i).getStatement();
                            wrongAnswerDialog(correctAns);
                        }
                    } else {
                        // Reached with zero or one box ticked, since chkCnt never goes above 2.
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.dialog_title), getString(R.string.msgAtleastTwoMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        // getSupportActionBar is used only after setSupportActionBar has installed this toolbar as
        // the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        radioGroup1 = findViewById(R.id.radioGroup1);
        chkOpt1 = findViewById(R.id.chkOpt1);
        chkOpt2 = findViewById(R.id.chkOpt2);
        chkOpt3 = findViewById(R.id.chkOpt3);
        chkOpt4 = findViewById(R.id.chkOpt4);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        session = new SessionManager(SubModule2_4_9.this);
        new ActivityLayoutAnimation(SubModule2_4_9.this);
    }

    @Override
    public void init() {
        // The session and the layout animation are set up before the toolbar and the views are
        // looked up.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up opens the navigation screen and finishes this one, so going back does not
                // return to this quiz.
                Intent intent = new Intent(SubModule2_4_9.this, SubModule2_4Navigation.class);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setMcqData() {
        // Shows the position as 1-based, so i = 0 shows "1", passed through
        // CommonUtility.convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        List<MMcqOption> list = mMcqTestDataList.get(i).getOptions();
        // Only the first four options are shown, and the list must hold at least four, or get
        // throws.
        chkOpt1.setText(list.get(0).getValue());
        chkOpt2.setText(list.get(1).getValue());
        chkOpt3.setText(list.get(2).getValue());
        chkOpt4.setText(list.get(3).getValue());

        /*find right options*/
        String rightOpt1 = String.valueOf(mMcqTestDataList.get(i).getRightanswer().charAt(0));
        String rightOpt2 = String.valueOf(mMcqTestDataList.get(i).getRightanswer().charAt(2));
        // Each right letter is matched against every option's getOption value. For example, right
        // letters 'b' and 'd' pick the texts of the options labelled "b" and "d". A letter that
        // matches no option leaves val1 or val2 with its previous value.
        for (int j = 0; j < list.size(); j++) {
            if (rightOpt1.equals(list.get(j).getOption())) {
                val1 = list.get(j).getValue();
                Log.e("VAL 1 :", val1);
            }
            if (rightOpt2.equals(list.get(j).getOption())) {
                val2 = list.get(j).getValue();
                Log.e("VAL 2 :", val2);
            }
        }
    }

    /**********************API CALL TO START THE MCQ OR SUBMIT ANSWERS*************************************/
    private void moduleOneMcqStartAnswer(String subModId, String event) {
        // Sends one request for this submodule. The "start" event loads the questions, and any
        // other event sends all stored answers. The reply message then decides whether to show the
        // first question or leave for the next screen.
        try {
            MMcqBodySpecial mMcqBodySpecial = new MMcqBodySpecial();
            // A start request sends a null answer map; any other event sends the whole ansListData
            // built up by the dialogs.
            if (event.equals("start")) {
                mMcqBodySpecial.setAnswer(null);
            } else {
                mMcqBodySpecial.setAnswer(ansListData);
            }
            mMcqBodySpecial.setSubmoduleid(subModId);
            mMcqBodySpecial.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mMcqBodySpecial);
            String token = session.getUserDetails();
            // The progress bar is shown before the call is queued, and it is dismissed in both
            // onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_4_9.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 apiService = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MMcqTest> call = apiService.moduleTwoMultiMcq(token, "APP", mResult);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A null body or a null message throws here and ends in the catch
                            // below, which shows the try-again toast.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // "submodule finish" and any message not listed leave the
                                    // screen as it is.
                                    case "submodule finish":

                                        break;
                                    case "your answer stored":
                                        mMcqData = response.body().getData();
                                        // The saved answers were accepted: record where the user
                                        // goes next and open that screen.
                                        SharedPreferences spf = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = spf.edit();
                                        editor.putString("SOURCE", "module 2.4.10.1");
                                        editor.apply();
                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_9.this, 10);
                                        Intent intent = new Intent(SubModule2_4_9.this, SubModule2_4_10_1.class);
                                        // The next uuid goes both into NEXTUUID and into the
                                        // extra, so the next screen gets the same id whichever one
                                        // it reads.
                                        SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor nextUUid = sp1.edit();
                                        nextUUid.putString("UUID", mMcqData.getNextuuid());
                                        nextUUid.apply();
                                        intent.putExtra("SubModule", mMcqData.getNextuuid());
                                        startActivity(intent);
                                        // This screen is finished so that back does not return to
                                        // the submitted quiz.
                                        finish();
                                        break;

                                    case "submodule started":
                                        mMcqData = response.body().getData();

                                        // Replaces the list and shows question i, which is still 0
                                        // on this first load.
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A failed HTTP reply with an error body is converted into MMcqTest, so
                        // its message can go to the shared handler; a body that cannot be read
                        // shows the try-again dialog.
                        Converter<ResponseBody, MMcqTest> converter = null;
                        converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest errorResponse = null;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule2_4_9.this, errorResponse.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Network failure or timeout: the progress bar is removed and a timeout
                    // message is shown; the request is not retried.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Catches errors raised while the request is being built or queued, before any
            // callback runs.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }

    /*Right answer Message*/
    public void rightAnswerDialog(String msg) {
        // Shows the right-answer popup. It cannot be dismissed except by its button, whose click
        // stores the pair and either moves on or submits.
        View view = View.inflate(SubModule2_4_9.this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule2_4_9.this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        TextView tvLblMessage = view.findViewById(R.id.tvlblMessage);
        final Button btnOK = view.findViewById(R.id.btnOk);
        tvLblMessage.setText(msg);

        // On the last question the button label changes to the finish text. For example, with 5
        // questions, i = 4 gives 5 - 1 == 4.
        if (mMcqTestDataList.size() - 1 == i) {
            btnOK.setText(getString(R.string.msgFinishExam));
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    // chkCnt is still 2 here, because the dialog was opened only with two ticks
                    // and cannot be cancelled while it is up.
                    if (chkCnt == 2) {
                        // The pair is saved whether or not it was right. When moving on, the
                        // letters are cleared, and clearCheck below then fires the listener once
                        // per ticked box, bringing chkCnt from 2 back to 0.
                        ArrayList<String> ansList = new ArrayList<>();
                        ansList.add(String.valueOf(opt1));
                        ansList.add(String.valueOf(opt2));
                        Log.e("ansList", " : " + ansList);
                        /*Ans List For API HIT */
                        ansListData.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), ansList);

                        // The button label decides the branch: only the finish label submits the
                        // answers.
                        if (btnOK.getText().toString().equals(getString(R.string.msgFinishExam))) {
                            SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            String subModuleId = sp1.getString("UUID", "");
                            // The submission reads the id from NEXTUUID again instead of using
                            // subMobId.
                            moduleOneMcqStartAnswer(subModuleId, "answer");
                        } else {
                            // The new question scrolls into view from the top with a slide
                            // animation. i is increased only after clearCheck has run the
                            // listeners, and setMcqData then shows the new index.
                            svMcq.fullScroll(ScrollView.FOCUS_UP);
                            cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                            opt1 = ' ';
                            opt2 = ' ';
                            clearCheck();
                            i++;
                            setMcqData();
                        }

                    } else {
                        try {
                            // Shown only if chkCnt is not 2 when OK is pressed.
                            AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /*Wrong Answer Message*/
    public void wrongAnswerDialog(String msg) {
        // Same flow as rightAnswerDialog, with the wrong-answer layout and heading. The wrong pair
        // is still stored and sent, because grading only picks which dialog appears.
        View view = View.inflate(SubModule2_4_9.this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule2_4_9.this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvLblMessage = view.findViewById(R.id.tvlblMessage);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        final Button btnOK = view.findViewById(R.id.btnOk);
        tvLblMessage.setText(msg);
        // Same last-question test as in rightAnswerDialog: the finish label appears when i is the
        // last index.
        if (mMcqTestDataList.size() - 1 == i) {
            btnOK.setText(getString(R.string.msgFinishExam));
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    if (chkCnt == 2) {
                        ArrayList<String> ansList = new ArrayList<>();
                        ansList.add(String.valueOf(opt1));
                        ansList.add(String.valueOf(opt2));
                        Log.e("ansList", " : " + ansList);
                        /*Ans List For API HIT */
                        ansListData.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), ansList);
                        if (mMcqTestDataList.size() <= i) {
                            btnOK.setText(getString(R.string.msgFinishExam));
                        }
                        // As in the right dialog, the finish label sends every stored pair with
                        // the "answer" event, using the id saved in NEXTUUID.
                        if (btnOK.getText().toString().equals(getString(R.string.msgFinishExam))) {
                            SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            String subModuleId = sp1.getString("UUID", "");
                            moduleOneMcqStartAnswer(subModuleId, "answer");
                        } else {
                            // Moving on here follows the same order as in rightAnswerDialog: clear
                            // the letters, untick the boxes, then increase i and show the next
                            // question.
                            svMcq.fullScroll(ScrollView.FOCUS_UP);
                            cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                            opt1 = ' ';
                            opt2 = ' ';
                            clearCheck();
                            i++;
                            setMcqData();
                        }

                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    public boolean checkValidation() {
        // Grading checks chkCnt directly; this override always reports false.
        return false;
    }

    /**
     * Method to clear all option check boxes
     */
    private void clearCheck() {
        // Each box that was ticked fires its listener with false, which lowers chkCnt. Callers
        // clear opt1 and opt2 first, so two ticked boxes bring chkCnt from 2 to 0 and leave both
        // slots as spaces.
        chkOpt1.setChecked(false);
        chkOpt2.setChecked(false);
        chkOpt3.setChecked(false);
        chkOpt4.setChecked(false);
    }
}
