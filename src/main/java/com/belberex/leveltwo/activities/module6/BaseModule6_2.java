/*
 * Drives a screen that loads a list of statements from the Level 2 API, lets the user pick exactly
 * three of them and posts their question ids back. onCreate runs init, reads the current submodule
 * id from the "NEXTUUID" preferences and calls getAllStatements with event "start", which fills
 * the RecyclerView through EndLine6_2Section2Adapter. The Next button reads the adapter's selected
 * list, copies the three ids into answerSec2 and calls sendSelectedList with event "answer". When
 * the server reports the answer stored, the next id is written back to preferences and
 * instructionPopup opens BaseModule6_3. Both requests share subMobId, the session and the same
 * endLineSec2 endpoint.
 */
package com.belberex.leveltwo.activities.module6;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.modulesix.EndLine6_2Section2Adapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.modulesix.AnswerSec2;
import com.belberex.leveltwo.model.modulesix.BodySec2;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Data;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MStatementsRoot;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Question;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class BaseModule6_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Stays null until the first fetch succeeds, so the Next handler returns early if the user
     * taps it before the list has loaded.
     */
    private EndLine6_2Section2Adapter baseTwoSection2Adapter;
    private RecyclerView recyclerview;
    /**
     * mBaseLine2Data holds the data from the "start" fetch; mData holds the data from the "answer"
     * reply, whose next id is saved and handed to the next screen.
     */
    private Data mBaseLine2Data, mData;
    private List<Question> mStatementsList;
    private List<com.belberex.leveltwo.model.moduletwo.sub2_1_1.Question> mStatementsNewList;
    private Button btnNext;
    /**
     * Defaults to an empty string and is overwritten in onCreate from preferences; the same value
     * is sent as the submodule id in both requests.
     */
    private String subMobId = "";
    private SessionManager session;
    /**
     * Created once and refilled on each valid Next tap, so a repeated submit after a failed send
     * overwrites the previous three ids.
     */
    private final AnswerSec2 answerSec2 = new AnswerSec2();
    /**
     * Static, so it refers to the view of whichever instance last ran initViews.
     */
    public static TextView tvSelectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_6_2);
        // init must run before the fetch because getAllStatements reads session, which is only
        // created in initOther.
        init();
        if (isConnected()) {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
            // When nothing has been stored yet, the empty default is still sent as the submodule
            // id.
            subMobId = (prefs.getString("UUID", ""));
            getAllStatements(subMobId, "start");
        } else {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (baseTwoSection2Adapter == null)
                        return;
                    // The adapter owns the selection, so the list read here reflects whatever rows
                    // are checked at tap time.
                    mStatementsNewList = baseTwoSection2Adapter.getSeletedList();
                    // exactly three statements must be selected
                    if (mStatementsNewList.size() != 3) {
                        try {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgM1_4mBaseLineSecTwoWarn), Toast.LENGTH_SHORT, true).show();
                        } catch (Exception ignored) {

                        }
                    } else {

                        for (int i = 0; i < mStatementsNewList.size(); i++) {
                            // Positions 0, 1 and 2 of the selected list go to answer slots 1, 2
                            // and 3, so the order the adapter returns decides which slot each id
                            // fills.
                            answerSec2.set_1(String.valueOf(mStatementsNewList.get(0).getQuestionid()));
                            answerSec2.set_2(String.valueOf(mStatementsNewList.get(1).getQuestionid()));
                            answerSec2.set_3(String.valueOf(mStatementsNewList.get(2).getQuestionid()));
                        }
                        // Sent only when the count is exactly three; for example, two or four
                        // selections show the warning toast and nothing is posted.
                        sendSelectedList(subMobId, "answer");
                    }
                } else {
                    AlertDialogManager.showDialog(BaseModule6_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });


    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        recyclerview.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        btnNext = findViewById(R.id.btbNext);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        tvSelectedCount = findViewById(R.id.tvSelectedCount);
        // The two-argument Html.fromHtml needs API 24, so older devices use the single-argument
        // form, which renders the same legacy HTML.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)     /* 24 */
            tvInstruction.setText(Html.fromHtml(getString(R.string.beforeEndLine6_2)));
        else
            tvInstruction.setText(Html.fromHtml(getString(R.string.beforeEndLine6_2), Html.FROM_HTML_MODE_LEGACY));
        TextView textView = (TextView) findViewById(R.id.tvTitleId);
        // The layout holds two title views; this screen hides the id title and shows the text
        // title instead.
        textView.setVisibility(View.GONE);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.M6_2_1T));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, since the screen is a selection
        // list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation animation = new ActivityLayoutAnimation(this);
        // Both requests read the session id from this manager, so it has to exist before either
        // one is made.
        session = new SessionManager(this);
        // Starts empty and is replaced by the server's question list on a successful fetch.
        mStatementsList = new ArrayList<>();
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows the dialog; regaining it does not re-run the fetch, so the
        // user must reopen the screen to load the list.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds an MResult wrapping an MBody with the submodule id and event, posts it with the
     * session id and the "APP" tag, and on an "ok" reply installs a new adapter over the returned
     * questions.
     */
    private void getAllStatements(String subIdd, String event) {
        try {
            MBody m = new MBody();
            m.setSubmoduleid(subIdd);
            m.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(m);
            String sessionid = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is shown before enqueueing and dismissed in both callbacks, so each
            // outcome clears it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module6 module6 = RetroFitClient.getClientLevel2().create(Module6.class);
            Call<MStatementsRoot> call = module6.endLineSec2(sessionid, "APP", mResult);
            call.enqueue(new Callback<MStatementsRoot>() {
                @Override
                public void onResponse(@NonNull Call<MStatementsRoot> call, @NonNull Response<MStatementsRoot> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // Any message other than "ok" on a successful response leaves the list
                            // empty and shows no message.
                            if (response.body().getMessage().equals("ok")) {
                                mBaseLine2Data = response.body().getData();
                                mStatementsList = mBaseLine2Data.getQuestions();
                                // A cache as large as the list keeps every row's view alive
                                // instead of rebinding it while scrolling; with 12 questions, 12
                                // row views are kept.
                                recyclerview.setItemViewCacheSize(mStatementsList.size());
                                baseTwoSection2Adapter = new EndLine6_2Section2Adapter(mStatementsList, BaseModule6_2.this, 1);
                                recyclerview.setAdapter(baseTwoSection2Adapter);

                            }
                        } catch (Exception e) {
                            // A missing body, message or data throws inside this block and ends up
                            // as the generic try-again dialog.
                            AlertDialogManager.showDialog(BaseModule6_2.this, BaseModule6_2.this.getString(R.string.dialog_title), BaseModule6_2.this.getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Only an unsuccessful response with an error body continues; otherwise
                        // the callback returns without telling the user anything.
                        if (response == null || response.isSuccessful() || response.errorBody() == null)
                            return;

                        // The error body is parsed into the same MStatementsRoot type so its
                        // message can go to the shared response handler.
                        Converter<ResponseBody, MStatementsRoot> converter =
                                RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MStatementsRoot.class, new Annotation[0]);

                        MStatementsRoot error;

                        try {
                            error = converter.convert(response.errorBody());
                            // The shared handler decides what to do from the server's message
                            // text.
                            ResponseConstants.handleCommonResponces(BaseModule6_2.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(BaseModule6_2.this, BaseModule6_2.this.getString(R.string.dialog_title), BaseModule6_2.this.getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MStatementsRoot> call, Throwable t) {
                    // A network failure or timeout shows the timeout message; the list stays empty
                    // and no retry is made.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });


        } catch (Exception ignored) {

        }
    }

    /**
     * Uses the same endLineSec2 endpoint as the fetch, but with a BodySec2 body that carries
     * answerSec2 alongside the submodule id and event.
     */
    private void sendSelectedList(String module_id, String event) {
        try {
            BodySec2 m = new BodySec2();
            m.setSubmoduleid(module_id);
            m.setEvent(event);
            m.setAnswer(answerSec2);
            MResult mResult = new MResult();
            mResult.setBody(m);
            String sessionid = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module6 module6 = RetroFitClient.getClientLevel2().create(Module6.class);
            Call<MStatementsRoot> call = module6.endLineSec2(sessionid, "APP", mResult);
            call.enqueue(new Callback<MStatementsRoot>() {
                @Override
                public void onResponse(@NonNull Call<MStatementsRoot> call, @NonNull Response<MStatementsRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only this exact message counts as success; any other text on a
                            // successful response closes the progress bar and leaves the user on
                            // the screen.
                            if (response.body().getMessage().equals("your answer stored")) {
                                mData = response.body().getData();
                                SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                // Replacing UUID here means the next screen, or a restart that
                                // reads "NEXTUUID", starts from the submodule the server named.
                                editor.putString("UUID", mData.getNextuuid());
                                editor.apply();
                                SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = prefs1.edit();
                                // Stored under a separate preferences file from the UUID, so each
                                // value is applied independently.
                                editor1.putString("SOURCE", "module 6.1.3");
                                editor1.apply();
                                // The next id is passed into the popup so its OK button can hand
                                // it to BaseModule6_3 as an intent extra.
                                instructionPopup(BaseModule6_2.this, getString(R.string.msgSuchana), getString(R.string.M0_4BI), mData.getNextuuid());
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(BaseModule6_2.this, BaseModule6_2.this.getString(R.string.dialog_title), BaseModule6_2.this.getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response == null || response.isSuccessful() || response.errorBody() == null)
                            return;

                        Converter<ResponseBody, MStatementsRoot> converter =
                                RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MStatementsRoot.class, new Annotation[0]);

                        MStatementsRoot error;

                        try {
                            error = converter.convert(response.errorBody());
                            // Same error-body path as the fetch: the parsed message goes to the
                            // shared handler, and a parse failure shows the try-again dialog.
                            ResponseConstants.handleCommonResponces(BaseModule6_2.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(BaseModule6_2.this, BaseModule6_2.this.getString(R.string.dialog_title), BaseModule6_2.this.getString(R.string.msg_tryagain));
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MStatementsRoot> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });


        } catch (Exception e) {
            // Reached when building or enqueueing the request throws, for example if session is
            // null, before any network call is made.
            Toasty.error(BaseModule6_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar Up button is the only way off this screen, since onBackPressed does
                // nothing.
                AlertDialogManager.backPressedL2(BaseModule6_2.this);
                // The adapter's selection counter is static, so it is reset here to keep a later
                // instance of the screen from starting with a stale count.
                EndLine6_2Section2Adapter.cntSelected = 0;
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With an empty body the system back key is ignored and does not finish the activity.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }

    /**
     * Shows a non-cancelable dialog with a header and HTML body; its only exit is the OK button,
     * which moves the flow to BaseModule6_3 with nextUUID.
     */
    public void instructionPopup(Context ctx, String header, String body, final String nextUUID) {
        View view = View.inflate(ctx, R.layout.layput_instructions_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(ctx).create();
        alert.setView(view);
        // Non-cancelable so that outside taps and back cannot dismiss it without continuing.
        alert.setCancelable(false);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(header);
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(body));
        } else {
            tvlblMessage.setText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
        }
        Button btnok = view.findViewById(R.id.btnOk);
        btnok.setText(ctx.getString(R.string.ms_continue));
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The next id travels under the "SubModule" extra key; the receiving screen must
                // read that exact key.
                Intent objIntent6 = new Intent(BaseModule6_2.this, BaseModule6_3.class);
                objIntent6.putExtra("SubModule", nextUUID);
                BaseModule6_2.this.startActivity(objIntent6);
                // Finishing here removes this screen from the back stack, so the answered
                // statements cannot be submitted again by navigating back.
                BaseModule6_2.this.finish();

            }
        });
        // Animation and transparent background are set on the window before show so the first
        // appearance already uses them.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Returns false unconditionally; the three-selection rule is enforced in the Next click
     * handler instead.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
