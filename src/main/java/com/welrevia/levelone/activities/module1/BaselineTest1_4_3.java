/*
 * Runs one question screen of a baseline test: it loads a list of statements from the server, lets
 * the user tick statements and optionally add their own "other" answer, checks the choices, and
 * posts them back. onCreate reads the current submodule id from the "NEXTUUID" preferences and
 * calls getAllStatements. A successful load builds BaseTwoSection3Adapter, which owns the checked
 * state of each row. On Next, the click handler pulls the selected list and answer map out of that
 * adapter, checks them against the "other" checkbox and text, then calls sendSelectedList. A
 * successful submit stores the next submodule id under the same preferences key and opens
 * BaselineTest1_4_3_1.
 */
package com.welrevia.levelone.activities.module1;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.BaseTwoSection3Adapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;
import com.welrevia.levelone.model.moduleone.baseline2.sectionthree.MISec3Body;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that pairs the statement list with the free-text "other" option. It takes part in
 * connectivity change callbacks, and its setup steps come from ActivityInitializer.
 */
public class BaselineTest1_4_3 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener
{

    /**
     * The submit button. Its click handler does all validation before any post is sent.
     */
    private Button btnNext;
    private RecyclerView recyclerview;
    /**
     * Statements from the load response that feed the adapter. Starts as an empty list in
     * initOther and is replaced only when a load succeeds.
     */
    private List<MBaseLine2Statement> mStatementsList;
    /**
     * The rows the adapter reports as selected, read again on each Next click. Only its size is
     * used, to choose between the two validation branches.
     */
    private List<MBaseLine2Statement> mStatementsNewList;
    /**
     * Stays null until a load succeeds, and the Next handler does nothing while it is null. This
     * blocks a submit when loading failed or the device was offline at start.
     */
    private BaseTwoSection3Adapter baseTwoSection3Adapter;
    private SessionManager session;
    /**
     * Data from a successful submit response. Only its next uuid is read.
     */
    private MBaseLine2Data mData;
    /**
     * Trimmed text of the "other" field, sent as the other value in the post body. It is assigned
     * only on the branches where the other box is checked, so otherwise it keeps its earlier value
     * (initially "").
     */
    private String strOtherTest="";
    /**
     * Answer map sent to the server. Each Next click replaces it with the adapter's map and then
     * sets an "other" entry before posting.
     */
    private HashMap<String, Boolean> selectedBooleanHashMap=new HashMap<>();
    private CheckBox chkOther;
    /**
     * Mirrors the other checkbox and is updated by its change listener. The Next handler branches
     * on it instead of reading the checkbox.
     */
    private boolean otherChecked;
    private EditText etOther;
    private MBaseLine2Data mBaseLine2Data;
    /**
     * Submodule id used by both the load and the submit. It is read once in onCreate, only when
     * connected, and stays "" if the key is missing.
     */
    private String subMobId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4_3);
        // Must run before the listeners below, because init finds chkOther and btnNext; calling
        // setOn... on unassigned fields would throw.
        init();


        // Offline at start means no load is attempted: a dialog is shown, the adapter stays null,
        // and Next stays inert for the life of this screen.
        if (isConnected())
        {
            // The previous step's successful submit leaves the current id under "UUID" in this
            // shared file, just as this screen's own submit writes the following id there.
            SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
            subMobId=sharedPreferences.getString("UUID","");

            /*Api calling*/
            getAllStatements(subMobId);
        }
            else
            AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                    getString(R.string.intr_connection),
                    getString(R.string.intr_dissconnect));


        // Shows the free-text field and sets otherChecked when the box is ticked, and hides it and
        // clears the flag when it is unticked.
        chkOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (chkOther.isChecked())
                {
                    etOther.setVisibility(View.VISIBLE);
                    otherChecked=true;

                }
                else
                {
                    etOther.setVisibility(View.GONE);
                    otherChecked=false;
                }
            }
        });




        // Validation table. With no statements selected: the box unchecked shows
        // msg_other_require, checked with blank text shows the ...WarnChk message, and checked
        // with text posts other=true. With statements selected: checked with blank text shows the
        // ...Warn message, checked with text posts other=true, and unchecked posts other=false.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected())
                {


                    if (baseTwoSection3Adapter == null)
                        return;
                    // Read fresh on every click, so the selection reflects the current row states
                    // rather than an earlier attempt.
                    mStatementsNewList = baseTwoSection3Adapter.getSeletedList();
                    selectedBooleanHashMap = baseTwoSection3Adapter.getSeletedHashMap();
                    // An empty selection is accepted only when the other answer is given. For
                    // example, 0 rows plus the text "yoga" posts {other=true} with other "yoga".
                    if(mStatementsNewList.size() == 0)
                    {
                        if (otherChecked) {

                    /*other checkBox value*/
                            final String strother = etOther.getText().toString();
                            // Trimmed so that text made only of spaces, e.g. "   ", becomes "" and
                            // counts as missing.
                            strOtherTest = strother.trim();

                            if (strOtherTest.equals(""))
                            {
                                try {
                                    AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                            getString(R.string.dashTitle),
                                            getString(R.string.msgM1_4mBaseLineSecThreeWarnChk));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else{
                                // Marks the user's own answer as chosen in the map that is posted
                                // next.
                                selectedBooleanHashMap.put("other",true);
                                sendSelectedList(subMobId);
                            }

                        }
                       else if(!otherChecked)
                        {

                            try {
                                AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                        getString(R.string.dashTitle),
                                        getString(R.string.msg_other_require));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    else
                    {
                                // At least one statement is selected here, so the other answer is
                                // optional but must not be blank if its box is ticked.
                                if(otherChecked)
                                {

                                    /*other checkBox value*/
                                    final String strother = etOther.getText().toString();
                                    strOtherTest = strother.trim();


                                    if (strOtherTest.equals("")) {
                                        try {
                                            AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                    getString(R.string.dashTitle),
                                                    getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    else{
                                        selectedBooleanHashMap.put("other",true);
                                        sendSelectedList(subMobId);
                                    }
                                }
                               else if (!otherChecked)
                                {
                                    // Puts an explicit false for "other" so the posted map always
                                    // carries that key, even when the adapter's map already had
                                    // one.
                                    selectedBooleanHashMap.remove("other");
                                    selectedBooleanHashMap.put("other",false);
                                    sendSelectedList(subMobId);
                                }

                    }

                }
                else
                    AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));

            }
        });
    }


    /**
     * The empty body swallows the system back key. The screen is left only through the toolbar up
     * action or by finishing after a successful submit.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initViews() {
        // Sets up the vertical list with divider lines and default animations. Row views come from
        // the adapter set later in getAllStatements.
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        btnNext = findViewById(R.id.btbNext);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        chkOther = (CheckBox)findViewById(R.id.chkOther);
        etOther = (EditText)findViewById(R.id.etOther);

        // Fixed instruction text for this section.
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineSecThree));


    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Shows the logo in place of a title and turns on the up arrow, which
        // onOptionsItemSelected handles.
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initOther() {


        //hiding keyboard initially
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        @SuppressWarnings("unused")
        AlertDialogManager alertDialogManager = new AlertDialogManager();

        @SuppressWarnings("unused")
        ActivityLayoutAnimation myAnimator=new ActivityLayoutAnimation(this);

        /*Session Manager*/
        session=new SessionManager(this);

        // statement
        mStatementsList = new ArrayList<>();


    }

    @Override
    public void init() {
        // The order matters only in that initOther creates the session that onCreate's load uses
        // right after init returns.
        initViews();
        initToolbar();
        initOther();

    }

    @Override
    public boolean checkValidation() {
        // Always returns false. Input checking for this screen is done inside the Next click
        // handler.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        // Only loss of connection is reported; regaining it does not retry the load. Any exception
        // from showing the dialog is swallowed.
        if (!isConnected)
        {
            try
            {

                AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }
            catch (Exception e)
            {
            }

        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar up arrow goes through AlertDialogManager.backPressed, and returning true
        // stops the default up handling.
        if (id == android.R.id.home)
        {
            AlertDialogManager.backPressed(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the submodule id, wrapped as MResult holding an MBody, to baselineSection3 with the
     * session auth key and the "APP" value. A progress bar stays up until one of the callbacks
     * dismisses it.
     */
    private void getAllStatements(final String submoduleid)
    {
        try
        {



            MBody body = new MBody();
            body.setSubmoduleid(submoduleid);
            MResult mResult = new MResult();
            mResult.setBody(body);

            String authKey = session.getUserDetails();


            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaselineTest1_4_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API service = RetroFitClient.getClient().create(Module1API.class);
            Call<MBaseLine2> call = service.baselineSection3(
                    authKey,
                    "APP",
                    mResult
            );


            // Runs asynchronously. Retrofit on Android delivers both callbacks on the main thread,
            // so they can touch views directly.
            call.enqueue(new Callback<MBaseLine2>()
            {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response)
                {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful())
                    {
                        try {
                            // Only the exact message "ok" builds the list; any other message on a
                            // success response leaves the screen empty without a notice. A null
                            // body or message throws and lands in the catch, which shows the
                            // try-again dialog.
                            if (response.body().getMessage().equals("ok"))
                            {
                                mBaseLine2Data=response.body().getData();
                                mStatementsList=mBaseLine2Data.getStatements();

                                /*cache every statement row*/
                                recyclerview.setItemViewCacheSize(mStatementsList.size());

                                baseTwoSection3Adapter = new BaseTwoSection3Adapter(mStatementsList,BaselineTest1_4_3.this,2);
                                // From here on the Next handler stops returning early.
                                recyclerview.setAdapter(baseTwoSection3Adapter);


                            }
                        }
                        catch
                         (Exception e)
                        {
                            AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    }
                    else
                    {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // The error body is decoded with the same converter used for normal
                            // responses, so its message field can be read the same way.
                            retrofit2.Converter<ResponseBody, MBaseLine2> errorConverter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            try {

                                MBaseLine2 errorBody = errorConverter.convert(response.errorBody());



                                // Token-related messages trigger a re-login flow, a few are shown
                                // to the user, and the rest are only logged. A message that
                                // matches no case does nothing, and a null message makes the
                                // switch throw, which the catch below turns into the try-again
                                // dialog.
                                switch (errorBody.getMessage()) {
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_3.this,getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_3.this,getString(R.string.msgTokenNotMatch));
                                        break;

                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;

                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_3.this,getString(R.string.msgTokenNotFound));
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "required currentsubmoduleid field":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgCompletePreviousModuleFirst));
                                        break;

                                }
                            } catch (IOException | RuntimeException e) {
                                AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                        getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                                // handle failure to read error
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    Toasty.error(BaselineTest1_4_3.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        }
        catch (Exception e)
        {
            // Catches errors raised while building or enqueuing the request, before any callback
            // can run.
            Toasty.error(BaselineTest1_4_3.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
        }

    }

    /**
     * Sends the submodule id, the other text and the answer map through baselineSection3Post. It
     * uses the same auth, progress and error handling pattern as getAllStatements.
     */
    private void sendSelectedList(final String submoduleid)
    {
        try
        {


            MISec3Body body = new MISec3Body();
            body.setSubmoduleid(submoduleid);
            body.setOther(strOtherTest);
            // The map posted here already includes the "other" entry that the click handler set
            // just before calling this method.
            body.setAnswer(selectedBooleanHashMap);
            MResult mResult = new MResult();
            mResult.setBody(body);

            String authKey = session.getUserDetails();


            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaselineTest1_4_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API service = RetroFitClient.getClient().create(Module1API.class);
            Call<MBaseLine2> call = service.baselineSection3Post(
                    authKey,
                    "APP",
                    mResult
            );


            call.enqueue(new Callback<MBaseLine2>()
            {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response)
                {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful())
                    {
                        try {
                            // Only this exact message counts as success; any other message on a
                            // success response does nothing.
                            if (response.body().getMessage().equals("answer submited successfully"))
                            {
                                mData=response.body().getData();

                                /*nextuuid*/
                                SharedPreferences sharedPreferences = BaselineTest1_4_3.this.getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("UUID",mData.getNextuuid());
                                editor.apply();

                                SharedPreferences preferences = getSharedPreferences("NEWLISTSTATE", MODE_PRIVATE);
                                SharedPreferences.Editor editPref = preferences.edit();
                                // Stores the value 2 under "ListStatus" in a separate preferences
                                // file.
                                editPref.putInt("ListStatus", 2);
                                editPref.apply();

                                AlertDialog.Builder builder = new AlertDialog.Builder(BaselineTest1_4_3.this);
                                builder.setTitle(getString(R.string.dashTitle));
                                builder.setMessage(getString(R.string.msgM1_4mBaseLineSecTwo));
                                // Not cancelable, so OK is the only way out of the dialog. That
                                // guarantees navigation happens after the id is saved.
                                builder.setCancelable(false);
                                builder.setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        Intent intent = new Intent(BaselineTest1_4_3.this, BaselineTest1_4_3_1.class);
                                        startActivity(intent);
                                        // Finishing removes this screen from the back stack, so
                                        // the answered question cannot be reopened by going back.
                                        finish();

                                    }
                                });

                                builder.show();

                            }

                        }
                        catch
                                (Exception e)
                        {
                            AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    }
                    else
                    {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            retrofit2.Converter<ResponseBody, MBaseLine2> errorConverter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            try {

                                MBaseLine2 errorBody = errorConverter.convert(response.errorBody());



                                // Handles the same messages as the load, plus three that only a
                                // submit returns: the statement count check ("should be 10
                                // statement"), "other empty" and "other False", each shown to the
                                // user in a dialog.
                                switch (errorBody.getMessage()) {
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_3.this,getString(R.string.msgTokenNotMatechesPleaseRelogin));

                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_3.this,getString(R.string.msgTokenNotMatch));

                                        break;

                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");

                                        break;

                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_3.this,getString(R.string.msgTokenNotFound));

                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");

                                        break;
                                    case "required currentsubmoduleid field":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");

                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");

                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");

                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");

                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        Log.e("NEGATIVE_RESPONSE", "wrong submodule id");

                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                    case "should be 10 statement":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgShouldBe10Statement));
                                        break;
                                    case "other empty":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgOtherEmpty));
                                        break;
                                    case "other False":
                                        AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgOtherFalse));
                                        break;

                                }
                            } catch (IOException | RuntimeException e) {
                                AlertDialogManager.showDialog(BaselineTest1_4_3.this,
                                        getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                                // handle failure to read error
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Dismisses the progress bar after the toast. The user can tap Next again to
                    // resend, because no state was changed.
                    Toasty.error(BaselineTest1_4_3.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        }
        catch (Exception e)
        {
            Toasty.error(BaselineTest1_4_3.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
        }

    }
}
