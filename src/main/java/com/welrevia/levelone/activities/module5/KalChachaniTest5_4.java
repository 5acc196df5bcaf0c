/*
 * Runs a multiple-choice test screen. On start, when online, it fetches the test's questions from
 * the server. It merges any answers already known, from the server reply or the per-user JSON map
 * stored in the Room answer row, into that one map, and lists only the unanswered questions in
 * quesList. Each Next click writes the chosen letter under the current question id in the stored
 * map and advances i. On the last question the button switches to the finish label, and a click
 * submits the stored map with the "finish" event. An "exam finish" reply clears the row, saves the
 * next submodule id and source, and opens the completion dialog.
 */
package com.welrevia.levelone.activities.module5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.model.modulefive.kalchachani.MData;
import com.welrevia.levelone.model.modulefive.kalchachani.MKalChachaniAnswer;
import com.welrevia.levelone.model.modulefive.kalchachani.MKalChachaniTest;
import com.welrevia.levelone.model.registration.MBaseLineTest;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.sqliteroom.AppDatabase;
import com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniAns;
import com.welrevia.levelone.sqliteroom.sqmodels.MSKalChachaniQuesMaster;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class KalChachaniTest5_4 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private Button btnNext;
    private TextView tvPrevNxtQuest, tvQuesId, tvQuestion;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private CardView cvKalChachani;
    /**
     * ans holds the letter (a to d) of the option clicked last, not the option text. subMobId is
     * the submodule id read from the NEXTUUID preferences and sent in both requests.
     */
    private String ans, subMobId;
    private AppDatabase db;
    /**
     * Index into quesList of the question on screen. The click handler, setQuestionView and the
     * fetch callback all read or reset it. It can reach quesList.size() once the last listed
     * question is stored.
     */
    private int i = 0;
    /**
     * Holds only questions with no stored answer, in server order. It is rebuilt from each
     * question reply and starts empty, so nothing is shown until a fetch succeeds.
     */
    private List<MSKalChachaniQuesMaster> quesList = new ArrayList<>();
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kal_chachani);
        // init() has to run first, because everything below reads the views, session and db that
        // it assigns.
        init();

        /*Show Initial Instruction Popup*/
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        // The popup keeps appearing on every launch until POPUP_FLAG becomes 1. That is written
        // only when the server answers "all questions".
        int mInit = prefs.getInt("POPUP_FLAG", 0);
        if (mInit != 1)
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM5_4mInstruction));

        /*Generate Event Source*/
        SharedPreferences trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // The flag defaults to true and is set to false right below, whatever the connectivity. So
        // the source event is generated only on the first launch of this screen.
        boolean trackSourceValue = trackSource.getBoolean("TRACK5_4", true);
        if (trackSourceValue)
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("TRACK5_4", false);
        editor.apply();
        if (isConnected()) {
            SharedPreferences prefUid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
            // subMobId is assigned only in this connected branch. Offline it stays null, and the
            // dialog below is shown instead of fetching.
            subMobId = prefUid.getString("UUID", "");
            SharedPreferences sp = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            String userId = sp.getString("USER_ID", "");
            // Questions are requested only while the answer DAO's count for this user is below
            // 140. Otherwise quesList stays empty and no question is shown.
            if (db.kalChachaniAnsDao().getCount(userId) < 140) {
                calChachaniTestMethod();
            }
        } else {
            AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
        //*************Radio Button**************************************
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ans = "a";
                btnNext.setEnabled(true);
            }
        });
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ans = "b";
                btnNext.setEnabled(true);
            }
        });
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ans = "c";
                btnNext.setEnabled(true);
            }
        });
        rbtOpt4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ans = "d";
                btnNext.setEnabled(true);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // A checked option is still required here, since clearCheck empties the group
                    // before each new question. With none checked, only the warning toast is
                    // shown.
                    if ((rbtOpt1).isChecked() || (rbtOpt2).isChecked() || (rbtOpt3).isChecked() || (rbtOpt4).isChecked()) {
                        SharedPreferences sp = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                        String userId = sp.getString("USER_ID", "");
                        // The stored row, not memory, is the source of truth. The map is re-read
                        // on every click, and a null or empty string starts an empty map.
                        String ansList = db.kalChachaniAnsDao().getKalAnswer(userId);

                        HashMap<String, String> hashMap = new HashMap<>();
                        if (ansList != null && !ansList.equals("")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            hashMap = gson.fromJson(ansList, type);
                        }
                        // When i equals quesList.size() every listed question has a stored answer,
                        // so a further click on the finish label submits them again.
                        if (quesList.size() != i) {
                            // Example: the stored map is {"3":"a"}, the current question id is "4"
                            // and ans is "b". The row becomes {"3":"a","4":"b"}, and i goes from
                            // its value to the next one.
                            hashMap.put(quesList.get(i).getQuestionId(), ans);
                            Type gsonType = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            String answer = new Gson().toJson(hashMap, gsonType);
                            // i advances only when the update reports a changed row. If no row
                            // exists for the user, the count is 0 and the same question stays on
                            // screen.
                            long response = db.kalChachaniAnsDao().updateKalAnswer(answer, userId);
                            if (response > 0)
                                i = i + 1;

                            // The finish label is set by setQuestionView on the last index. So
                            // after the last answer is stored, the whole map is submitted instead
                            // of moving on.
                            if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                                kalChachaniAnswerFinish("finish");
                            } else {
                                // clearCheck runs before setQuestionView so that the next question
                                // starts with no option selected and Next disabled.
                                cvKalChachani.startAnimation(ActivityLayoutAnimation.slideLeft);
                                radioGroup1.clearCheck();
                                setQuestionView();

                                String conQuesId = CommonUtility.convertNumbers(String.valueOf(quesList.get(i).getQuestionId()));
                                tvPrevNxtQuest.setText(conQuesId);
                            }
                        } else if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                            kalChachaniAnswerFinish("finish");
                        }

                    } else {
                        Toasty.warning(getApplicationContext(), KalChachaniTest5_4.this.getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    private void setQuestionView() {
        String conQuesId = CommonUtility.convertNumbers(quesList.get(i).getQuestionId());
        tvPrevNxtQuest.setText(conQuesId);

        tvQuesId.setText(quesList.get(i).getQuestionId());
        tvQuestion.setText(quesList.get(i).getQuestion());
        btnNext.setEnabled(false);

        if ((quesList.size() - 1) == i)
            btnNext.setText(getString(R.string.msgFinishExam));
    }

    /**
     * Sends the submodule id wrapped in an MResult body, with the session value as token and "APP"
     * as source. The reply message decides whether quesList is built from "remaining questions
     * are" or "all questions", or an error dialog is shown.
     */
    private void calChachaniTestMethod() {
        try {
            MBaseLineTest baseLineResource = new MBaseLineTest();
            baseLineResource.setSubmoduleid(subMobId);
            MResult result = new MResult();
            result.setBody(baseLineResource);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is dismissed in both onResponse and onFailure, so it never outlives
            // the call.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<MKalChachaniTest> call = RetroFitClient.getClient().create(Module5API.class).kalChachaniTestStart(token, "APP", result);

            call.enqueue(new retrofit2.Callback<MKalChachaniTest>() {
                @Override
                public void onResponse(@NonNull Call<MKalChachaniTest> call, @NonNull Response<MKalChachaniTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // This reply mixes answered and unanswered questions. Example: q1
                                // with answer "c", q2 and q3 with none. The map gains q1:"c",
                                // quesList becomes [q2, q3], and q2 is shown first.
                                if (response.body().getMessage().equals("remaining questions are")) {
                                    // An empty question list on this reply sends the user to the
                                    // relogin dialog with the token-not-found message.
                                    if (response.body().getData().size() > 0) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        SharedPreferences sp = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                        String userId = sp.getString("USER_ID", "");
                                        String ansList = db.kalChachaniAnsDao().getKalAnswer(userId);

                                        if (ansList != null && !ansList.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<HashMap<String, String>>() {
                                            }.getType();
                                            hashMap = gson.fromJson(ansList, type);
                                        }

                                        List<MData> data = response.body().getData();
                                        quesList = new ArrayList<>();
                                        for (MData mData : data) {
                                            if (mData.getAnswer() != null) {
                                                hashMap.put(mData.getQuestionid(), mData.getAnswer());
                                            } else {
                                                MSKalChachaniQuesMaster msKalChachaniQuesMaster = new MSKalChachaniQuesMaster();
                                                msKalChachaniQuesMaster.setQuestionId(mData.getQuestionid());
                                                msKalChachaniQuesMaster.setQuestion(mData.getQuestion());
                                                quesList.add(msKalChachaniQuesMaster);
                                            }
                                        }

                                        Type gsonType = new TypeToken<HashMap<String, String>>() {
                                        }.getType();
                                        String answerList = new Gson().toJson(hashMap, gsonType);

                                        // With no local row yet, one is created for the update
                                        // below and the later answers to write into.
                                        if (ansList == null) {
                                            MSKalChachaniAns msKalchachaniAns = new MSKalChachaniAns();
                                            msKalchachaniAns.setUserId(userId);
                                            db.kalChachaniAnsDao().insertKalchachaniAns(msKalchachaniAns);
                                        }
                                        // The merged map, with server answers added, overwrites
                                        // the row. i is reset to 0 only when that write changed a
                                        // row.
                                        long res = db.kalChachaniAnsDao().updateKalAnswer(answerList, userId);
                                        if (res > 0) {
                                            i = 0;
                                        }
                                        setQuestionView();
                                    } else
                                        AlertDialogManager.sessionExpireRelogin(KalChachaniTest5_4.this, getString(R.string.msgTokenNotFound));
                                } else if (response.body().getMessage().equals("all questions") && response.body().getData().size() > 0) {
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    SharedPreferences sp = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                    String userId = sp.getString("USER_ID", "");
                                    String ansList = db.kalChachaniAnsDao().getKalAnswer(userId);

                                    if (ansList != null && !ansList.equals("")) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<HashMap<String, String>>() {
                                        }.getType();
                                        hashMap = gson.fromJson(ansList, type);
                                    }

                                    List<MData> data = response.body().getData();
                                    quesList = new ArrayList<>();

                                    // An empty map means nothing is stored yet. A row with an
                                    // empty answer string is inserted, so later updates have a row
                                    // to write into, and every question is listed.
                                    if (hashMap.isEmpty()) {
                                        MSKalChachaniAns msKalchachaniAns = new MSKalChachaniAns();
                                        msKalchachaniAns.setUserId(userId);
                                        msKalchachaniAns.setAnswer("");

                                        db.kalChachaniAnsDao().insertKalchachaniAns(msKalchachaniAns);

                                        for (MData mData : data) {
                                            MSKalChachaniQuesMaster msKalChachaniQuesMaster = new MSKalChachaniQuesMaster();
                                            msKalChachaniQuesMaster.setQuestionId(mData.getQuestionid());
                                            msKalChachaniQuesMaster.setQuestion(mData.getQuestion());
                                            quesList.add(msKalChachaniQuesMaster);
                                        }
                                    } else {
                                        // Questions whose id is already a key in the map are
                                        // skipped. A resumed test therefore shows only the
                                        // unanswered ones, while stored answers stay in the row.
                                        for (MData mData : data) {
                                            if (!hashMap.containsKey(mData.getQuestionid())) {
                                                MSKalChachaniQuesMaster msKalChachaniQuesMaster = new MSKalChachaniQuesMaster();
                                                msKalChachaniQuesMaster.setQuestionId(mData.getQuestionid());
                                                msKalChachaniQuesMaster.setQuestion(mData.getQuestion());
                                                quesList.add(msKalChachaniQuesMaster);
                                            }
                                        }
                                    }
                                    // Unlike the other branch, i is reset here unconditionally
                                    // before the first question is shown.
                                    i = 0;
                                    setQuestionView();

                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        try {
                            // The error body is parsed with the client's own converter into the
                            // same reply type, and its message selects the action. An IOException
                            // from parsing is ignored here, so nothing is shown.
                            final Converter<ResponseBody, MKalChachaniTest> converter = RetroFitClient.getClient().responseBodyConverter(MKalChachaniTest.class, new Annotation[0]);
                            final MKalChachaniTest mKalChachaniTest = converter.convert(response.errorBody());
                            // String.valueOf turns a null message into the text "null". That falls
                            // to the default retry dialog instead of throwing in the switch.
                            switch (String.valueOf(mKalChachaniTest.getMessage())) {
                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(KalChachaniTest5_4.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "json key error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(KalChachaniTest5_4.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "previous submodule not complete":
                                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    break;
                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknow");
                                    break;
                                case "kalchachani completed successfully":
                                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), "kalchachani completed successfully");
                                    break;
                                default:
                                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    break;
                            }
                        } catch (IOException ignored) {
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MKalChachaniTest> call, Throwable t) {
                    // A transport failure shows only a toast. quesList keeps its earlier contents,
                    // which are empty on a first start.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueueing the request.
            AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

    /**
     * The parameter ans shadows the field and carries the event name; both callers pass "finish".
     * The raw stored JSON string, not a rebuilt map, is sent as the answer.
     */
    private void kalChachaniAnswerFinish(final String ans) {
        SharedPreferences sp = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        String userId = sp.getString("USER_ID", "");
        String ansList = db.kalChachaniAnsDao().getKalAnswer(userId);
        HashMap<String, String> hashMap = new HashMap<>();
        // Requires a stored row for the user, since ansList is compared without a null check.
        if (!ansList.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            hashMap = gson.fromJson(ansList, type);
        }
        MData mData = new MData();
        mData.setSubmoduleid(subMobId);
        mData.setEvent(ans);
        mData.setAnswer(ansList);

        MResult result = new MResult();
        result.setBody(mData);

        String token = session.getUserDetails();
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

        Call<MKalChachaniAnswer> call = RetroFitClient.getClient().create(Module5API.class).kalChachaniAnswer(token, "APP", result);
        call.enqueue(new retrofit2.Callback<MKalChachaniAnswer>() {
            @Override
            public void onResponse(Call<MKalChachaniAnswer> call, Response<MKalChachaniAnswer> response) {
                loadingProgressBar.dismissProgressBar();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            // "your answer successfully stored" leaves the screen as it is, with
                            // no further action.
                            if (response.body().getMessage().equals("your answer successfully stored")) {
                            } else if (response.body().getMessage().equals("exam finish")) {
                                SharedPreferences sp = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                String userId = sp.getString("USER_ID", "");
                                // The local row is cleared on "exam finish", so a later run of
                                // this test starts from an empty map.
                                db.kalChachaniAnsDao().clear(userId);

                                MData data = response.body().getData();
                                SharedPreferences prefUid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefUid.edit();
                                // The next submodule id and the source "module 5.5" are saved for
                                // the following screen, which reads them as this one reads
                                // NEXTUUID.
                                editor.putString("UUID", data.getNextuuid());
                                editor.apply();

                                SharedPreferences prefSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = prefSource.edit();
                                editor1.putString("SOURCE", "module 5.5");
                                editor1.apply();

                                String moduleName = "module 5.4";
                                // Records "module 5.4" as complete under "module 5" before the
                                // completion dialog is built.
                                SharedPrefSingleton.setCompleteSubModuleList(KalChachaniTest5_4.this, moduleName, "module 5");
                                SharedPrefSingleton.getCompleteModuleList(KalChachaniTest5_4.this, "module 5.4");
                                String msg1To5_1 = KalChachaniTest5_4.this.getString(R.string.msgM5_4KalchachniOnlineTest);
                                String msgComplete1 = "' " + msg1To5_1 + " ' " + KalChachaniTest5_4.this.getString(R.string.msg1TO5_1Success);
                                String msg1To5_2 = KalChachaniTest5_4.this.getString(R.string.msg1TO5_2Success);
                                String msg1To5_3 = KalChachaniTest5_4.this.getString(R.string.msg1TO5_3Success);
                                String msgModule5_5 = KalChachaniTest5_4.this.getString(R.string.msgM5_5KalchachniReport);
                                // The dialog's second message places the report title between two
                                // fixed phrases, the first message the test title in quotes. Its
                                // button leads to KalAhawal5_5.
                                String msgComplete2 = msg1To5_2 + " ' " + msgModule5_5 + " ' " + msg1To5_3;
                                AlertDialogManager.displayModuleCompleteDialog(KalChachaniTest5_4.this, msgComplete1, msgComplete2, KalAhawal5_5.class, false);
                            }
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        try {
                            final Converter<ResponseBody, MKalChachaniAnswer> converter = RetroFitClient.getClient().responseBodyConverter(MKalChachaniAnswer.class, new Annotation[0]);
                            final MKalChachaniAnswer mKalChachaniAnswer = converter.convert(response.errorBody());
                            switch (String.valueOf(mKalChachaniAnswer.getMessage())) {
                                // The server kept the answers but the test is not complete. OK
                                // puts back the Next label and fetches again, so the remaining
                                // questions reload and i starts over.
                                case "answer stored kalchachani not finish":
                                    AlertDialog alertDialog = new AlertDialog.Builder(KalChachaniTest5_4.this).create();
                                    alertDialog.setTitle(getString(R.string.dashTitle));
                                    alertDialog.setMessage(getString(R.string.msgAnswerStoredKalchachaniNotFinished));
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    btnNext.setText(getString(R.string.btn_nxt));
                                                    calChachaniTestMethod();
                                                }
                                            });
                                    alertDialog.show();
                                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), "answer stored kalchachani not finish");
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(KalChachaniTest5_4.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(KalChachaniTest5_4.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;
                                case "json key error":
                                    Log.e("NEGATIVE_RESPONSE", "josn key error");
                                    break;
                                case "select correct question":
                                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msgSelectCorrectQuestion));
                                    break;
                                case "select correct answer":
                                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msgSelectCorrectAnswer));
                                    break;
                                case "wrong event":
                                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    break;
                                case "wrong activity":
                                    AlertDialogManager.sessionExpireRelogin(KalChachaniTest5_4.this, getString(R.string.msg_tryagain));
                                    break;
                                default:
                                    break;
                            }
                        } catch (IOException ignored) {
                            AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                } catch (Exception e) {
                    // Covers exceptions anywhere in the reply handling, such as a null body or
                    // null data on "exam finish".
                    AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                }

            }

            @Override
            public void onFailure(Call<MKalChachaniAnswer> call, Throwable t) {
                // Nothing is retried automatically. The finish label stays, so another click
                // resends the stored map.
                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                loadingProgressBar.dismissProgressBar();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            if (!isConnected) {
                AlertDialogManager.showDialog(KalChachaniTest5_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        // setSupportActionBar must come before getSupportActionBar, which would otherwise give no
        // action bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuesId = findViewById(R.id.tvQuesId);
        tvQuestion = findViewById(R.id.tvQuestion);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtnOpt1);
        rbtOpt2 = findViewById(R.id.rbtnOpt2);
        rbtOpt3 = findViewById(R.id.rbtnOpt3);
        rbtOpt4 = findViewById(R.id.rbtnOpt4);
        btnNext = findViewById(R.id.btnQNext);
        // Next starts disabled and is enabled only by an option click.
        btnNext.setEnabled(false);
        cvKalChachani = findViewById(R.id.cvKalChachani);
        tvPrevNxtQuest = findViewById(R.id.tvPrevNxtQuest);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putBoolean("Rotate", false);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // The ActivityLayoutAnimation instance is not kept. The click handler later reads
        // ActivityLayoutAnimation.slideLeft.
        new ActivityLayoutAnimation(this);
        // db must be set before onCreate reaches the DAO count check, which init() guarantees.
        db = AppDatabase.getAppDatabase(this);
    }

    @Override
    public void init() {
        // Views are bound before initOther and before any listener is attached in onCreate.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every getString in this screen resolves against the context that LocaleHelper.onAttach
        // returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // Nothing is validated here; the Next handler does its own check for a selected option.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home button opens AlertDialogManager.backPressed and consumes the event by
            // returning true. Any other item is passed to the superclass.
            case android.R.id.home:
                AlertDialogManager.backPressed(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
