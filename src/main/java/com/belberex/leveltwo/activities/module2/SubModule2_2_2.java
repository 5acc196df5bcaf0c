/*
 * Hosts a sub-module screen that loads a list of statements from the server and collects exactly
 * three answers, which can be chosen statements plus typed "other" entries, before posting them
 * back. onCreate runs init(), finds the sub-module id from the intent extras or from the
 * "NEXTUUID" preferences, and requests the list with event "start". The response builds the
 * RecyclerView adapter. The adapter's selection count comes back through onClickListGetSize,
 * which, together with the "other" checkbox listener, decides how many free-text fields are
 * visible. The Next button combines the selected statement ids and the typed texts into answerMap
 * and posts it with event "answer". A "submodule finish" reply stores the next id and completion
 * flags, then opens the dialog that leads to SubModule2_3. The selection lists, answerMap and the
 * static "other" fields are shared state between these callbacks.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.Sub2_2_2Adapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.OnClick2_1_1Item;
import com.belberex.leveltwo.interfaces.OnStartDragListener;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.modelfive.assignment.MBody;
import com.belberex.leveltwo.model.moduleone.baseline2.MBaseLine2;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Data;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MBody2_1_2;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MStatementsRoot;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Question;
import com.belberex.leveltwo.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The ActivityInitializer contract is met by init, initOther, initViews, initToolbar and
 * checkValidation. OnClick2_1_1Item delivers the adapter's selection count to onClickListGetSize.
 * ConnectivityReceiverListener reports connection changes to onNetworkConnectionChanged.
 */
public class SubModule2_2_2 extends BaseActivity implements OnClick2_1_1Item, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnStartDragListener {

    private Button btnNext;
    private TextView tvInstruction;
    private SessionManager session;
    private RecyclerView recyclerview;
    private Sub2_2_2Adapter sub2_1_1Adapter;
    private Data mData;
    private List<Question> statementList;
    /**
     * Statements currently ticked in the adapter. It is re-read from getSeletedList() on every
     * checkbox change and every Next tap, so it reflects the latest taps. It is cleared when the
     * toolbar Up button is used.
     */
    private List<Question> selectedCheckedList;
    private CheckBox chkOther;
    private MaterialEditText etOtherOne, etOtherTwo, etOtherThree, etOtherFour, etOtherFive;
    /**
     * These are static, so the trimmed "other" texts captured in onClickListGetSize are shared by
     * every instance of this activity and outlive it.
     */
    private static String strOtherOne, strOtherTwo, strOtherThree, strOtherFour, strOtherFive;
    /**
     * Free-text answers that pass the checks on a Next tap. It is rebuilt on each tap and emptied
     * whenever the checkbox is unchecked or the adapter reports a count while the box is
     * unchecked.
     */
    private List<String> otherSelectedCheckedList = new ArrayList<>();
    /**
     * Static mirror of the "other" checkbox state, written only by the checkbox listener.
     */
    private static boolean isCheckedButton;

    /**
     * Sub-module id sent with both requests. The value "UNLOCK" makes onCreate skip loading the
     * list.
     */
    private String subMobId;
    private boolean changePriority;
    private int listSize;
    /**
     * Answers keyed by position as the strings "1", "2", "3". Values are statement ids or typed
     * text. It is posted only when it holds exactly three entries.
     */
    private HashMap<String, String> answerMap = new HashMap<>();

    private String strImgUrl = "";
    private HashMap<Integer, String> priorityHashMap;
    private final HashMap<Integer, String> originalHashMap = new HashMap<>();
    private final HashMap<Integer, String> originalStatementHashMap = new HashMap<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run after setContentView, because initViews and initToolbar look up views in
        // this layout.
        setContentView(R.layout.activity_2_1_1);
        // init() creates the session that getStatementList reads for the auth key, so it has to
        // run before the request below.
        init();

        /***  Initial Instruction Popup **/
        SharedPreferences popupPref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // The flag is set to 1 only in sendStatementList after the sub-module is finished. Until
        // then the instruction popup appears every time this screen opens.
        int value = popupPref.getInt("L2POPUP_FLAG2_2_2", 0);
        if (value != 1){

            MitraDialogs.instructionPopup(SubModule2_2_2.this,
                    getString(R.string.msgSuchana),
                    getString(R.string.beforeMcq));
        }

        try {
            // The id comes first from the "SubModule" extra. If there are no extras, or the extra
            // is missing, it falls back to the "UUID" value that sendStatementList stores, which
            // defaults to "" rather than null.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null){
                SharedPreferences uuidPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = uuidPref.getString("UUID", "");

            } else {
                subMobId = bundle.getString("SubModule"); // have current subModuleId

                if (subMobId == null)
                {
                    SharedPreferences uuidPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = uuidPref.getString("UUID", "");
                }
            }
            // For "UNLOCK" nothing is requested, so statementList and sub2_1_1Adapter stay null.
            // The listeners below treat that as no selections.
            if (!subMobId.equals("UNLOCK")) {

                /*** Get Statement List Results **/
                if (isConnected()) {

                    getStatementList(subMobId, "start");
                    /*** TRACKING MODULE TIME  AFTER LOGIN SET FALSE (START TIME SET) **/
                    SharedPreferences sourcePref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is written false after each connected start.
                    // As a result the source event fires only on the first connected opening.
                    boolean sourceFlag = sourcePref.getBoolean("L2TRACK2_2_2", true);
                    if (sourceFlag){
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule2_2_2.this);
                    }
                    SharedPreferences.Editor sourceFlagEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    sourceFlagEditor.putBoolean("L2TRACK2_2_2", false);
                    sourceFlagEditor.apply();

                } else {

                    // When offline, only a dialog is shown and nothing retries the load, so the
                    // list stays empty until the screen is opened again.
                    AlertDialogManager.showDialog(SubModule2_2_2.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored){ }

        chkOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // If the list has not loaded yet, the adapter is null and the selection is treated
                // as empty.
                selectedCheckedList = sub2_1_1Adapter != null ? sub2_1_1Adapter.getSeletedList() : new ArrayList<Question>();

                if (isChecked){
                    isCheckedButton = true;
                    Log.e("sdkjcbvkhsfbvjdf", "isCheckedButton in CheckChange = " + isCheckedButton);

                    // The target is three answers in total, so the number of fields shown is three
                    // minus the ticked statements. With 0 ticked, three fields are shown; with 1,
                    // two; with 2, one. The default branch covers four or more and hides every
                    // field.
                    if (selectedCheckedList.size() != 3){
                        switch (selectedCheckedList.size()) {

                            case 0:
                                etOtherOne.setVisibility(View.VISIBLE);
                                etOtherTwo.setVisibility(View.VISIBLE);
                                etOtherThree.setVisibility(View.VISIBLE);
                                break;

                            case 1:
                                etOtherOne.setVisibility(View.VISIBLE);
                                etOtherTwo.setVisibility(View.VISIBLE);
                                break;

                            case 2:
                                etOtherOne.setVisibility(View.VISIBLE);
                                break;

                            default:
                                etOtherOne.setVisibility(View.GONE);
                                etOtherTwo.setVisibility(View.GONE);
                                etOtherThree.setVisibility(View.GONE);
                                etOtherFour.setVisibility(View.GONE);
                                etOtherFive.setVisibility(View.GONE);
                                break;
                        }

                    } else {

                        // With three statements already ticked there is no room for free text.
                        // Unchecking here fires this listener again with isChecked false, which
                        // hides and empties the fields.
                        chkOther.setChecked(false);
                        Log.e("sdkjcbvkhsfbvjdf", "You have Choosen 5 statements");
                    }

                } else {
                    // Unchecking discards any typed text and the collected list, so stale entries
                    // cannot reach answerMap.
                    isCheckedButton = false;
                    otherSelectedCheckedList.clear();
                    Log.e("sdkjcbvkhsfbvjdf", " ==**== " + otherSelectedCheckedList.size());

                    etOtherOne.setVisibility(View.GONE);
                    etOtherTwo.setVisibility(View.GONE);
                    etOtherThree.setVisibility(View.GONE);
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFive.setVisibility(View.GONE);

                    etOtherOne.setText("");
                    etOtherTwo.setText("");
                    etOtherThree.setText("");
                    etOtherFour.setText("");
                    etOtherFive.setText("");
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // If the adapter is still null, this throws a NullPointerException. It is
                    // caught at the end of the handler, so tapping Next before the list loads does
                    // nothing.
                    selectedCheckedList = sub2_1_1Adapter.getSeletedList();
                    answerMap.clear();
                    // Both collections are rebuilt on every tap, so repeated taps never add the
                    // same text twice.
                    otherSelectedCheckedList.clear();

                    try {
                        Log.e("svjfbd", "etOtherOne val = " + etOtherOne.getText().toString());
                        // The first three fields are checked with wordsCounter2_2_2. A failing
                        // field gets an error and is left out, so the total falls short of three
                        // and the warning toast appears below. Text is read whether or not the
                        // field is visible.
                        if (!etOtherOne.getText().toString().trim().equals("")){
                            if (!CommonUtility.wordsCounter2_2_2(etOtherOne.getText().toString())){
                                etOtherOne.setError(getString(R.string.valid_wordsss));
                            } else {
                                otherSelectedCheckedList.add(etOtherOne.getText().toString());
                            }

                        }

                        if (!etOtherTwo.getText().toString().trim().equals("")){
                            if (!CommonUtility.wordsCounter2_2_2(etOtherTwo.getText().toString())){
                                etOtherTwo.setError(getString(R.string.valid_wordsss));
                            } else {
                                otherSelectedCheckedList.add(etOtherTwo.getText().toString());
                            }
                        }

                        if (!etOtherThree.getText().toString().trim().equals("")){
                            if (!CommonUtility.wordsCounter2_2_2(etOtherThree.getText().toString())){
                                etOtherThree.setError(getString(R.string.valid_wordsss));

                            } else {
                                otherSelectedCheckedList.add(etOtherThree.getText().toString());
                            }
                        }

                        // Fields four and five are added whenever they are non-blank, without the
                        // word check.
                        if (!etOtherFour.getText().toString().trim().equals("")){
                            otherSelectedCheckedList.add(etOtherFour.getText().toString());

                        }

                        if (!etOtherFive.getText().toString().trim().equals("")){
                            otherSelectedCheckedList.add(etOtherFive.getText().toString());
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }

                    Log.e("sdkjcbvkhsfbvjdf", "LIST SIZE SUM = " + otherSelectedCheckedList.size() + selectedCheckedList.size());
                    if (otherSelectedCheckedList != null){

                        // Typed texts are merged only when statements plus texts total exactly
                        // three. For example, one statement with id 7 plus the texts "a" and "b"
                        // becomes {"1":"7","2":"a","3":"b"}. Any other total keeps only the
                        // statement ids.
                        if ((otherSelectedCheckedList.size() + selectedCheckedList.size()) == 3) {

                            for (int i = 0; i < selectedCheckedList.size(); i++) {

                                answerMap.put(String.valueOf(i + 1), String.valueOf(selectedCheckedList.get(i).getQuestionid()));
                            }
                            Log.e("sdkjcbvkhsfbvjdf", "1111 HASHMAP values = " + String.valueOf(answerMap));

                            for (int m = 0; m < otherSelectedCheckedList.size(); m++) {

                                // The key uses the running map size, so free-text keys continue
                                // the numbering after the statements. With two statements already
                                // in the map, the next key is "3".
                                answerMap.put(String.valueOf(answerMap.size() + 1), String.valueOf(otherSelectedCheckedList.get(m)));
                            }
                            Log.e("sdkjcbvkhsfbvjdf", "2222 HASHMAP values = " + String.valueOf(answerMap));
                        } else {

                            // When the totals do not match, only statement ids go in. The map
                            // reaches three entries only if exactly three statements were ticked;
                            // otherwise the warning shows.
                            for (int i = 0; i < selectedCheckedList.size(); i++) {

                                answerMap.put(String.valueOf(i + 1), String.valueOf(selectedCheckedList.get(i).getQuestionid()));
                            }
                            Log.e("sdkjcbvkhsfbvjdf", "3333 HASHMAP values = " + String.valueOf(answerMap));

                        }

                        Log.e("sdkjcbvkhsfbvjdf", "4444 HASHMAP = " + String.valueOf(answerMap));
                    } else {

                        for (int i = 0; i < selectedCheckedList.size(); i++) {

                            answerMap.put(String.valueOf(i + 1), String.valueOf(selectedCheckedList.get(i).getQuestionid()));
                        }
                        Log.e("sdkjcbvkhsfbvjdf", "5555 HASHMAP values = " + String.valueOf(answerMap));
                    }

                    // The server is sent only a complete set of three answers.
                    if (answerMap.size() == 3) {

                        Log.e("sdkjcbvkhsfbvjdf", " POST CALL " + String.valueOf(answerMap));
                        sendStatementList(subMobId, "answer", answerMap);

                    } else {

                        Toasty.warning(SubModule2_2_2.this, getString(R.string.msgSelectOptionWarn3), Toast.LENGTH_SHORT, true).show();
                    }

                }catch (NullPointerException npe){
                }
            }
        });
    }

    @Override
    public void initToolbar() {

        // The Up arrow enabled here is handled by the android.R.id.home case in
        // onOptionsItemSelected. That is the exit route, since the system back button is disabled
        // below.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initOther() {

        TextView tvHeaderId = findViewById(R.id.tvTitleId);
        TextView tvHeader = findViewById(R.id.tvTitle);
        tvHeaderId.setText(getString(R.string.M2_2_2));
        tvHeader.setText(getString(R.string.M2_2_2T));
        // Keeps the soft keyboard closed when the screen opens, even though it contains text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(SubModule2_2_2.this);
        // The session must exist before getStatementList or sendStatementList run, because both
        // read the auth key from it.
        session = new SessionManager(SubModule2_2_2.this);
    }

    @Override
    public void initViews() {

        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setVisibility(View.VISIBLE);
        // The Html.fromHtml overload that takes a flags argument exists only from API 24 (N), so
        // older devices use the single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.M2_2_2II)));

        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.M2_2_2II), Html.FROM_HTML_MODE_LEGACY));
        }

        btnNext = findViewById(R.id.btnNext);
        recyclerview = findViewById(R.id.recyclerview);
        chkOther = findViewById(R.id.chkOther);
        etOtherOne = findViewById(R.id.etOtherOne);
        etOtherTwo = findViewById(R.id.etOtherTwo);
        etOtherTwo = findViewById(R.id.etOtherTwo);
        etOtherThree = findViewById(R.id.etOtherThree);
        etOtherFour = findViewById(R.id.etOtherFour);
        etOtherFive = findViewById(R.id.etOtherFive);

    }

    /**
     * initOther runs first so the session exists. initViews binds the fields that the listeners
     * set up in onCreate depend on.
     */
    @Override
    public void init() {

        initOther();
        initViews();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The base context is passed through LocaleHelper.onAttach before the framework attaches
        // it, so string lookups in this activity use the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Empty on purpose in effect: the system back button does nothing here, and leaving goes
     * through the toolbar Up button's dialog instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // The dialog is shown and the local answers are cleared straight away, without
                // waiting for the user's choice in the dialog.
                AlertDialogManager.backPressedL2(SubModule2_2_2.this);

                if (selectedCheckedList != null)
                    selectedCheckedList.clear();

                if (otherSelectedCheckedList != null)
                    otherSelectedCheckedList.clear();

                if (answerMap != null)
                    answerMap.clear();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection triggers a reaction. Reconnecting does not reload the list, and
        // any exception from showing the dialog is swallowed.
        if (!isConnected) {

            try {
                AlertDialogManager.showDialog(SubModule2_2_2.this,
                        (getString(R.string.intr_connection)),
                        getString(R.string.intr_dissconnect));

            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the sub-module id with an empty answer and the given event to getStatements2_2_2,
     * using the session auth key and the "APP" tag. The progress bar is dismissed in both
     * callbacks, so it never stays on screen after the reply.
     */
    private void getStatementList(String subMobKey, String event) {

        try {
            MBody body = new MBody();
            body.setSubmoduleid(subMobKey);
            body.setAnswer("");
            body.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(body);

            String authKey = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_2_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 mModule1 = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MStatementsRoot> call = mModule1.getStatements2_2_2(authKey, "APP", mResult);

            call.enqueue(new retrofit2.Callback<MStatementsRoot>() {
                @Override
                public void onResponse(@NonNull Call<MStatementsRoot> call, @NonNull Response<MStatementsRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {

                            // Only the message "ok" fills the list. Any other message in a
                            // successful reply is ignored silently. A null body throws inside this
                            // try and shows the retry toast.
                            if (response.body().getMessage().equals("ok")) {

                                mData = response.body().getData();
                                List<Question> mquestion = mData.getQuestions();

                                statementList = new ArrayList<>();
                                // The freshly created ArrayList is replaced at once, so
                                // statementList refers directly to the list from the response.
                                statementList = mquestion;
                                prepareRecyclerView();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule2_2_2.this, getString(R.string.msg_tryagain),
                                    Toast.LENGTH_SHORT, true).show();
                        }

                    } else {

                        if (response != null && !response.isSuccessful()) {

                            // The error body is converted into MBaseLine2 with the converter from
                            // RetroFitClient.getClient(), and its message goes to
                            // handleCommonResponces. If conversion fails with an IOException, the
                            // retry toast is shown instead.
                            if (response.errorBody() != null) {

                                Converter<ResponseBody, MBaseLine2> errorConverter = RetroFitClient.getClient()
                                        .responseBodyConverter(
                                                MBaseLine2.class, new Annotation[0]);
                                MBaseLine2 mError;
                                try {
                                    mError = errorConverter.convert(response.errorBody());
                                    String messageError = mError.getMessage();
                                    ResponseConstants.handleCommonResponces(SubModule2_2_2.this,
                                            messageError);

                                } catch (IOException e) {
                                    Toasty.error(SubModule2_2_2.this, getString(R.string.msg_tryagain),
                                            Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MStatementsRoot> call, Throwable t) {
                    // Called for network failures and timeouts, where no HTTP response exists. The
                    // timeout message is shown before the progress bar is dismissed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the three collected answers with event "answer" through the same getStatements2_2_2
     * endpoint that loads the list. The answers travel in an MBody2_1_2 whose answer is the map.
     */
    private void sendStatementList(String subMobKey, String event, HashMap<String, String> answerMap1) {

        try {
            MBody2_1_2 body = new MBody2_1_2();
            body.setSubmoduleid(subMobKey);
            body.setEvent(event);
            body.setAnswer(answerMap1);

            MResult mResult = new MResult();
            mResult.setBody(body);

            String authKey = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_2_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 mModule1 = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MStatementsRoot> call = mModule1.getStatements2_2_2(authKey, "APP", mResult);

            call.enqueue(new retrofit2.Callback<MStatementsRoot>() {
                @Override
                public void onResponse(@NonNull Call<MStatementsRoot> call, @NonNull Response<MStatementsRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {

                            // Only a "submodule finish" reply advances the flow; any other
                            // successful message leaves the screen as it is.
                            if (response.body().getMessage().equals("submodule finish")) {

                                mData = response.body().getData();

                                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor spe = sp.edit();
                                // The next id is stored where onCreate falls back to it, so
                                // opening a screen without extras continues with the following
                                // sub-module.
                                spe.putString("UUID", mData.getNextuuid());
                                spe.apply();

                                SharedPreferences sps = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor spes = sps.edit();
                                spes.putString("SOURCE", "module 2.3.1");
                                spes.apply();

                                /*** Set popup Visible = 1 when Next Uuid is sent  **/
                                SharedPreferences.Editor popEditor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                // Setting the flag to 1 stops the instruction popup in onCreate
                                // from showing again for this sub-module.
                                popEditor.putInt("L2POPUP_FLAG2_2_2", 1);
                                popEditor.apply();

                                /****   SUB MODULE COMPLETE SHARED PREF   ****/
                                SharedPrefSingleton.setCompleteSubModuleList(SubModule2_2_2.this, 2, "module 2");
                                SharedPrefSingleton.getCompleteModuleList(SubModule2_2_2.this, "module 2.2");

                                // The finish message wraps the next sub-module's title (M2_2_3T)
                                // in quotes between two fixed message strings.
                                String msg = getString(R.string.msg1TO5_2Success) + " ' "
                                        + getString(R.string.M2_2_3T) +
                                        " ' " + getString(R.string.msg1TO5_3Success);

                                // The finish dialog is given SubModule2_3.class as the screen to
                                // move to next.
                                MitraDialogs.subModuleFinishDialog(SubModule2_2_2.this,
                                        msg,
                                        SubModule2_3.class, true);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule2_2_2.this, getString(R.string.msg_tryagain),
                                    Toast.LENGTH_SHORT, true).show();
                        }

                    } else {

                        if (response != null && !response.isSuccessful()) {

                            if (response.errorBody() != null) {

                                Converter<ResponseBody, MBaseLine2> errorConverter = RetroFitClient.getClient()
                                        .responseBodyConverter(
                                                MBaseLine2.class, new Annotation[0]);
                                MBaseLine2 mError;
                                try {
                                    mError = errorConverter.convert(response.errorBody());
                                    String messageError = mError.getMessage();
                                    ResponseConstants.handleCommonResponces(SubModule2_2_2.this,
                                            messageError);

                                } catch (IOException e) {
                                    Toasty.error(SubModule2_2_2.this, getString(R.string.msg_tryagain),
                                            Toast.LENGTH_SHORT, true).show();
                                }
                            }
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
            e.printStackTrace();
        }
    }

    private void prepareRecyclerView() {

        // The layout is built only after the "ok" reply, because it needs the loaded
        // statementList.
        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SubModule2_2_2.this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(SubModule2_2_2.this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The view cache is sized to the number of statements, so every row's view can stay cached
        // instead of being rebound when it scrolls back into view.
        recyclerview.setItemViewCacheSize(statementList.size());
        sub2_1_1Adapter = new Sub2_2_2Adapter(statementList, SubModule2_2_2.this);

        // The adapter is always created, so getSeletedList can be called on it. It is attached
        // only when there are statements; with an empty list the RecyclerView has no adapter.
        if (statementList.size() != 0) {

            recyclerview.setAdapter(sub2_1_1Adapter);
        }
    }

    @Override
    public boolean checkValidation() {
        // Returns false unconditionally. The Next button does its checks inline instead.
        return false;
    }

    /**
     * Adds live helper text to a field. beforeTextChanged marks any non-empty text red, then
     * onTextChanged re-checks the new text with wordsCounter and sets either an empty blue hint or
     * the red warning. Because onTextChanged runs after beforeTextChanged, its result is what
     * remains on screen.
     */
    private void textChangeEvent(final MaterialEditText editText){

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if(!editText.getText().toString().equals("")){

                    editText.setHelperText(getString(R.string.valid_wordsss));
                    editText.setHelperTextColor(Color.RED);
                } else {

                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (CommonUtility.wordsCounter(editText.getText().toString())){

                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                } else {

                    editText.setHelperText(getString(R.string.valid_wordsss));
                    editText.setHelperTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The adapter reports how many statements are ticked. While the "other" box is checked, this
     * shows three minus that count fields and clears and hides the rest. For example, a count of 1
     * shows fields one and two, and empties and hides three to five.
     */
    @Override
    public void onClickListGetSize(final int list) {

        this.listSize = list;
        Log.e("sdkjcbvkhsfbvjdf", "******VAR LIST Size = " + listSize);
        Log.e("sdkjcbvkhsfbvjdf", "******VAR BOOLEAN = " + isCheckedButton);
        if (chkOther.isChecked()){


            switch (listSize){

                case 0:
                    Log.e("SHOWLIST POSITION", " **2222 " + listSize);
                    etOtherOne.setVisibility(View.VISIBLE);
                    etOtherTwo.setVisibility(View.VISIBLE);
                    etOtherThree.setVisibility(View.VISIBLE);


                    // Errors appear only when every visible field is blank. If any one field has
                    // text, all visible values are captured into the static strings and no error
                    // is set, even on the blank fields.
                    if (etOtherOne.getText().toString().trim().equals("") &&
                            etOtherTwo.getText().toString().trim().equals("") &&
                            etOtherThree.getText().toString().trim().equals("")) {

                        etOtherOne.setError(getString(R.string.msgAnsRequired));
                        etOtherTwo.setError(getString(R.string.msgAnsRequired));
                        etOtherThree.setError(getString(R.string.msgAnsRequired));

                    } else {

                        strOtherOne = etOtherOne.getText().toString().trim();
                        strOtherTwo = etOtherTwo.getText().toString().trim();
                        strOtherThree = etOtherThree.getText().toString().trim();

                        Log.e("sdkjcbvkhsfbvjdf", "******strOne Size 2 = " + strOtherOne);
                        Log.e("sdkjcbvkhsfbvjdf", "******strTwo Size 2 = " + strOtherTwo);
                        Log.e("sdkjcbvkhsfbvjdf", "******strThree Size 2 = " + strOtherThree);
                    }



                    etOtherFour.setVisibility(View.GONE);
                    etOtherFour.setText("");
                    etOtherFive.setVisibility(View.GONE);
                    etOtherFive.setText("");

                    break;

                case 1:
                    Log.e("SHOWLIST POSITION", " **3333 " + listSize);
                    etOtherOne.setVisibility(View.VISIBLE);
                    etOtherTwo.setVisibility(View.VISIBLE);

                    if (etOtherOne.getText().toString().trim().equals("") &&
                            etOtherTwo.getText().toString().trim().equals("")){

                        etOtherOne.setError(getString(R.string.msgAnsRequired));
                        etOtherTwo.setError(getString(R.string.msgAnsRequired));

                    } else {

                        strOtherOne = etOtherOne.getText().toString().trim();
                        strOtherTwo = etOtherTwo.getText().toString().trim();
                        Log.e("sdkjcbvkhsfbvjdf", "******strOne Size 3 = " + strOtherOne);
                        Log.e("sdkjcbvkhsfbvjdf", "******strTwo Size 3 = " + strOtherTwo);
                    }

                    etOtherThree.setVisibility(View.GONE);
                    etOtherThree.setText("");
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFour.setText("");
                    etOtherFive.setVisibility(View.GONE);
                    etOtherFive.setText("");


                    break;

                case 2:
                    Log.e("SHOWLIST POSITION", " **4444 " + listSize);
                    etOtherOne.setVisibility(View.VISIBLE);
                    // With two statements ticked, only field one can fill the third answer, so it
                    // alone is required.
                    if (!etOtherOne.getText().toString().trim().equals("")){

                        strOtherOne = etOtherOne.getText().toString().trim();
                        Log.e("sdkjcbvkhsfbvjdf", "******strOne Size 4 = " + strOtherOne);
                    } else {

                        etOtherOne.setError(getString(R.string.msgAnsRequired));
                    }

                    etOtherTwo.setVisibility(View.GONE);
                    etOtherTwo.setText("");
                    etOtherThree.setVisibility(View.GONE);
                    etOtherThree.setText("");
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFour.setText("");
                    etOtherFive.setVisibility(View.GONE);
                    etOtherFive.setText("");
                    break;

                case 3:
                    Log.e("SHOWLIST POSITION", " **5555 " + listSize);
                    Log.e("SHOWLIST POSITION", " **Already Selected 3 Statements ");
                    // Three ticked statements leave no room for free text. Unchecking the box here
                    // also runs the checkbox listener's unchecked branch, which clears the same
                    // fields a second time.
                    chkOther.setChecked(false);
                    etOtherOne.setVisibility(View.GONE);
                    etOtherTwo.setVisibility(View.GONE);
                    etOtherThree.setVisibility(View.GONE);
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFive.setVisibility(View.GONE);

                    etOtherOne.setText("");
                    etOtherTwo.setText("");
                    etOtherThree.setText("");
                    etOtherFour.setText("");
                    etOtherFive.setText("");
                    break;

                default:
                    // Counts above three, or negative, are handled the same way as three: the box
                    // is unchecked and every field is hidden and emptied.
                    chkOther.setChecked(false);
                    etOtherOne.setVisibility(View.GONE);
                    etOtherTwo.setVisibility(View.GONE);
                    etOtherThree.setVisibility(View.GONE);
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFive.setVisibility(View.GONE);

                    etOtherOne.setText("");
                    etOtherTwo.setText("");
                    etOtherThree.setText("");
                    etOtherFour.setText("");
                    etOtherFive.setText("");
                    break;
            }

        } else {

            // With the box unchecked, any leftover free text and the previous answer set are
            // dropped. The next Next tap rebuilds them from the current selection.
            otherSelectedCheckedList.clear();
            answerMap.clear();
            Log.e("sdkjcbvkhsfbvjdf", "******333333333333");
        }
    }
}
