/*
 * Runs one drag-and-drop matching exercise that has three parts, chosen by the SOURCE value stored
 * in the NEXTSOURCE preferences. A "start" request loads the question and its options. Four
 * statement views act as drag sources, each tagged with its response. Four target views hold the
 * same responses in shuffled order. onTouch starts a drag and remembers the statement, and onDrag
 * passes each drop to setOptionValue, which accepts it only when the target's tag equals the
 * statement's tag, then counts it. Next sends "finish" once four drops are counted; the reply
 * either moves SOURCE on and starts the next part, or ends the sub module and opens the next
 * screen.
 */
package com.solvirex.levelthree.activities.mod3;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.MQuesResponse;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the touch listener for the four statement views and the drag listener for the four
 * target views, so every drag and drop reads and writes the shared fields below.
 */
public class L3SubModule3_12 extends BaseActivity implements ActivityInitializer, View.OnTouchListener, View.OnDragListener {

    /**
     * The card is slid in and the scroll view jumped to the top when a "submodule finish next uuid
     * is" reply moves to the next part.
     */
    private CardView cvMcq;
    private ScrollView svMcq;
    /**
     * tvStep1 to tvStep4 are the drop targets and tvStat1 to tvStat4 are the draggable statements;
     * tvStudentFeedback gets its text only in parts 3.12.2 and 3.12.3.
     */
    private TextView tvQuestion, tvStep1, tvStep2, tvStep3, tvStep4, tvStat1, tvStat2, tvStat3, tvStat4, tvStudentFeedback;
    private Button btnReset, btnNext;
    private TextView tvNo;
    private TextView tvTitle;
    /**
     * tvStateTag is the statement most recently touched; on a drop, its tag is compared with the
     * target's tag, and it is hidden when they match.
     */
    private TextView tvPrevNext, tvStateTag = null;
    /**
     * Replaced by the data of every successful reply; setMcqData reads the question and options
     * from it.
     */
    private MMcqData mMcqData;
    private SessionManager session;
    /**
     * gson and type are created in setMcqData; reset and setOptionValue parse option values with
     * them, so both need a "start" reply to have been handled first.
     */
    private Type type;
    private Gson gson;
    /**
     * Options comes from the reply and is shuffled in place, so after setMcqData its order no
     * longer matches the statement views. Code below reads indices 0 to 3, so it needs at least
     * four entries.
     */
    private List<MMcqOption> Options;
    /**
     * touchPos is the index (0 to 3) of the touched statement; count is the number of correct
     * drops, and Next requires it to reach 4.
     */
    private int touchPos = 0, count = 0;
    /**
     * src mirrors the SOURCE preference ("module 3.12.1", "3.12.2" or "3.12.3") and is re-read
     * before each use because replies change it.
     */
    private String src;
    /**
     * Holds the UUID given by SubModuleUUID for the first "start", then the NEXTUUID value used
     * for "finish".
     */
    private String subMobId = "";
    /**
     * The part number shown in tvPrevNext: 1, 2 or 3 by SOURCE, and 0 until a "start" reply sets
     * it.
     */
    private int id_2 = 0;

    /**
     * Blocks a second "finish" request while one is pending. The "submodule finish next uuid is"
     * response, a failed request, a false status or an unlisted message set it back to true.
     */
    boolean flg = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because initViews looks up its views with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_14);
        this.init();

        // Read here so that the value is available, but setMcqData and the replies read SOURCE
        // again on their own.
        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = prefs1.getString("SOURCE", "");

        try {

            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // With "UNLOCK" the activity shows no popup and sends no request, so Options stays
            // null and onTouch ignores touches.
            if (!subMobId.equals("UNLOCK")) {

                SharedPreferences preflag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The popup is shown until the first successful "start" reply stores 1 under this
                // key, so a start that failed shows it again on the next launch.
                int flag9 = preflag.getInt("L3POPUP_FLAG3_12", 0);
                if (flag9 != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_12.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction
                    );
                }

                // When offline, only a dialog is shown and no data loads; Next checks the
                // connection again before sending anything.
                if (isConnected()) {
                    moduleOneMcqDragDrop(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }


        // The source event is logged only on the first launch: the flag defaults to true and is
        // set to false right after, whether or not the event was sent.
        SharedPreferences prf = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean flag = prf.getBoolean("L3TRACK3_12", true);
        if (flag) {
            new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule3_12.this);
        }

        SharedPreferences.Editor sourceeditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        sourceeditor.putBoolean("L3TRACK3_12", false);
        sourceeditor.apply();

        // btnReset is hidden in initViews, so this listener only runs if another part of the app
        // makes the button visible.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next checks the connection first, and with flg false (a finish still pending, or
                // the sub module already finished) it does nothing at all.
                if (isConnected()) {
                    if (flg) {
                        // All four items must be placed before finishing
                        if (count >= 4) {
                            // The finish uses the UUID stored under NEXTUUID. Each "submodule
                            // finish next uuid is" reply writes there the part it then starts, so
                            // on later parts this names the part on screen.
                            SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            subMobId = prefs1.getString("UUID", "");

                            // Cleared before the request so that repeated taps during the call
                            // send no second finish; the reply or failure handlers set it back.
                            flg = false;
                            moduleOneMcqDragDrop(subMobId, "finish");
                        } else {
                            // Too few correct drops: an error toast is shown and Next stays
                            // usable.
                            flg = true;
                            Toasty.error(getApplicationContext(), getString(R.string.forDragDropl3), Toast.LENGTH_LONG, true).show();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Starts the round again: count goes back to zero, all four statements are shown again, and
     * the target texts are refilled from a fresh shuffle in black, non-bold type. The targets'
     * tags stay as setMcqData set them. It relies on gson, type and Options from an earlier
     * "start" reply, and throws if Options has fewer than four entries.
     */
    private void reset() {
        count = 0;
        tvStat1.setVisibility(View.VISIBLE);
        tvStat2.setVisibility(View.VISIBLE);
        tvStat3.setVisibility(View.VISIBLE);
        tvStat4.setVisibility(View.VISIBLE);
        // Shuffling again changes only the order of the target texts; the statements keep their
        // texts and tags.
        Collections.shuffle(Options);
        String values1 = Options.get(0).getValue();
        String values2 = Options.get(1).getValue();
        String values3 = Options.get(2).getValue();
        String values4 = Options.get(3).getValue();

        MQuesResponse value1 = gson.fromJson(values1, type);
        MQuesResponse value2 = gson.fromJson(values2, type);
        MQuesResponse value3 = gson.fromJson(values3, type);
        MQuesResponse value4 = gson.fromJson(values4, type);

        tvStep1.setText(value1.getResponse());
        tvStep1.setTextColor(getResources().getColor(R.color.black));
        // Typeface.create with NORMAL removes the bold style that a correct drop applied to the
        // target.
        tvStep1.setTypeface(Typeface.create(tvStep1.getTypeface(), Typeface.NORMAL));
        tvStep2.setText(value2.getResponse());
        tvStep2.setTextColor(getResources().getColor(R.color.black));
        tvStep2.setTypeface(Typeface.create(tvStep2.getTypeface(), Typeface.NORMAL));
        tvStep3.setText(value3.getResponse());
        tvStep3.setTextColor(getResources().getColor(R.color.black));
        tvStep3.setTypeface(Typeface.create(tvStep3.getTypeface(), Typeface.NORMAL));
        tvStep4.setText(value4.getResponse());
        tvStep4.setTextColor(getResources().getColor(R.color.black));
        tvStep4.setTypeface(Typeface.create(tvStep4.getTypeface(), Typeface.NORMAL));
    }

    /**
     * Called after every correct drop, so the success toast first shows on the fourth match, e.g.
     * count going from 3 to 4.
     */
    private void checkSize() {
        if (count >= 4) {
            Toasty.success(L3SubModule3_12.this, getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void initToolbar() {

        // The up arrow enabled here is handled in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        btnNext = (Button) findViewById(R.id.btnNext);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvStep1 = (TextView) findViewById(R.id.tvStep1);
        tvStep2 = (TextView) findViewById(R.id.tvStep2);
        tvStep3 = (TextView) findViewById(R.id.tvStep3);
        tvStep4 = (TextView) findViewById(R.id.tvStep4);
        tvStat1 = (TextView) findViewById(R.id.tvStat1);
        tvStat2 = (TextView) findViewById(R.id.tvStat2);
        tvStat3 = (TextView) findViewById(R.id.tvStat3);
        tvStat4 = (TextView) findViewById(R.id.tvStat4);

        // Targets get only a drag listener and statements only a touch listener, so drags always
        // start from a statement and end on a target.
        tvStep1.setOnDragListener(this);
        tvStep2.setOnDragListener(this);
        tvStep3.setOnDragListener(this);
        tvStep4.setOnDragListener(this);
        tvStat1.setOnTouchListener(this);
        tvStat2.setOnTouchListener(this);
        tvStat3.setOnTouchListener(this);
        tvStat4.setOnTouchListener(this);

        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        btnReset = (Button) findViewById(R.id.btnReset);
        // Hidden from the start, so reset normally runs only from the "submodule finish next uuid
        // is" reply.
        btnReset.setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvStudentFeedback = (TextView) findViewById(R.id.tvStudentFeedback);

        tvNo = (TextView) findViewById(R.id.tvNo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Sets the sub module number and title; the part number goes into tvPrevNext separately,
        // in setMcqData.
        tvNo.setText(R.string.M3_12);
        tvTitle.setText(R.string.M3_3_12TL3);
    }

    @Override
    public void initOther() {
        // The session created here supplies the cookie for every request, and init calls initOther
        // first so it exists before onCreate sends "start".
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // Order matters: the session first, then the toolbar, then the views, whose listeners need
        // the activity fully set up.
        this.initOther();
        this.initToolbar();
        this.initViews();
    }

    @Override
    public boolean checkValidation() {
        // Nothing to validate before Next; the only check is the count test in the Next listener.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes to AlertDialogManager.backPressedL3 from the welrevia package
                // instead of the default up navigation, which is used only for other items.
                com.welrevia.common.utilities.AlertDialogManager.backPressedL3(L3SubModule3_12.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the screen for one part after a "start" reply. The statements get option texts in
     * server order first, then Options is shuffled and the targets get the responses as both text
     * and tag. For example, option 0 with response "A" fills tvStat1 with its sub-question and tag
     * "A", while "A" may land on any tvStep after the shuffle.
     */
    private void setMcqData() {
        // The part number goes through CommonUtility.convertNumbers before it is shown.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));
        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = prefs1.getString("SOURCE", "");

        // Only parts 3.12.2 and 3.12.3 set feedback text; part 3.12.1 leaves the view unchanged.
        if (src.equals("module 3.12.2")) {
            tvStudentFeedback.setText(getResources().getString(R.string.str3_12_2));
        } else if (src.equals("module 3.12.3")) {
            tvStudentFeedback.setText(getResources().getString(R.string.str3_12_3));
        }

        // The two-argument Html.fromHtml exists only from API 24 (Build.VERSION_CODES.N), so older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        Options = mMcqData.getOptions();
        gson = new Gson();
        type = new TypeToken<MQuesResponse>() {
        }.getType();
        // Runs before the shuffle, so statement i always gets option i as sent by the server.
        setOptionValue(tvStat1, 0, "");
        setOptionValue(tvStat2, 1, "");
        setOptionValue(tvStat3, 2, "");
        setOptionValue(tvStat4, 3, "");

        // Drop targets get the responses in a different, random order
        Collections.shuffle(Options);

        String values1 = Options.get(0).getValue();
        String values2 = Options.get(1).getValue();
        String values3 = Options.get(2).getValue();
        String values4 = Options.get(3).getValue();

        MQuesResponse value1 = gson.fromJson(values1, type);
        MQuesResponse value2 = gson.fromJson(values2, type);
        MQuesResponse value3 = gson.fromJson(values3, type);
        MQuesResponse value4 = gson.fromJson(values4, type);

        tvStep1.setText(value1.getResponse());
        // The target's tag is its response, which onDrag reads and setOptionValue compares with
        // the dragged statement's tag.
        tvStep1.setTag(value1.getResponse());
        tvStep2.setText(value2.getResponse());
        tvStep2.setTag(value2.getResponse());
        tvStep3.setText(value3.getResponse());
        tvStep3.setTag(value3.getResponse());
        tvStep4.setText(value4.getResponse());
        tvStep4.setTag(value4.getResponse());

    }

    /**
     * Has two modes. An empty tag fills statement view tv from option number no. A non-empty tag
     * handles a drop of tvStateTag onto target tv, where tag is the target's response. A match
     * writes "sub-question-response" in green bold onto the target, hides the statement and counts
     * it; a mismatch only shows an error toast.
     */
    private void setOptionValue(TextView tv, int no, String tag) {
        String values;
        if (tag.isEmpty()) {
            Log.e("dschbhjbcew", "OPTION: " + Options.get(no).getValue());

            values = Options.get(no).getValue();

            // An empty option value leaves the statement without text or tag.
            if (!values.equals("")) {
                MQuesResponse value = gson.fromJson(values, type);
                // The three known parts fill the view the same way; any other SOURCE leaves it
                // without text or tag.
                if (src.equals("module 3.12.1")) {
                    tv.setText(value.getSub_que());
                    tv.setTag(value.getResponse());
                } else if (src.equals("module 3.12.2")) {
                    tv.setText(value.getSub_que());
                    tv.setTag(value.getResponse());
                } else if (src.equals("module 3.12.3")) {
                    tv.setText(value.getSub_que());
                    tv.setTag(value.getResponse());
                }
            }

        } else {
            Log.e("New Tag : ", tvStateTag.getTag().toString());
            // A drop is correct when the target's tag matches the dragged item's tag
            if (tag.equals(tvStateTag.getTag().toString())) {
                Log.e("NewTagRK : ", tvStateTag.getTag().toString() + " : " + touchPos + " : " + count);
                // The text shown on the target is built from the option whose response equals
                // the matched tag.
                values = Options.get(touchPos).getValue();
                // touchPos gives the statement's index in server order, but Options was shuffled
                // after the statements were filled, so get(touchPos) is only a fallback. The loop
                // replaces it with the first non-empty option whose response equals the tag.
                // Example: tvStat2 with response "X" dropped on a target tagged "X" picks the
                // option holding "X" wherever the shuffle put it.
                for (MMcqOption option : Options) {
                    if (!option.getValue().equals("") && tag.equals(((MQuesResponse) gson.fromJson(option.getValue(), type)).getResponse())) {
                        values = option.getValue();
                        break;
                    }
                }
                MQuesResponse value = gson.fromJson(values, type);
                Log.e("dschbhjbcew", "Options.get(touchPos).getValue(): " + Options.get(touchPos).getValue());
                Log.e("dschbhjbcew", "value1: " + values);
                Log.e("dschbhjbcew", "OPTION1111: " + value.getTeacheropenion());
                SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                // SOURCE is read again, because a reply may have changed it since setMcqData ran.
                src = prefs1.getString("SOURCE", "");

                if (src.equals("module 3.12.1")) {
                    tv.setText(value.getSub_que() + "-" + value.getResponse());
                    tv.setTextColor(getResources().getColor(R.color.green));
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    // An INVISIBLE view gets no touch events, so a matched statement cannot be
                    // dragged again; this keeps count from going past four correct drops.
                    tvStateTag.setVisibility(View.INVISIBLE);
                } else if (src.equals("module 3.12.2")) {
                    tv.setText(value.getSub_que() + "-" + value.getResponse());
                    tv.setTextColor(getResources().getColor(R.color.green));
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    Log.e("dschbhjbcew", "OPTION22222222: " + value.getTeacheropenion());
                    tvStateTag.setVisibility(View.INVISIBLE);
                } else if (src.equals("module 3.12.3")) {
                    tv.setText(value.getSub_que() + "-" + value.getResponse());
                    tv.setTextColor(getResources().getColor(R.color.green));
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    tvStateTag.setVisibility(View.INVISIBLE);
                }
                // Each SOURCE branch increments the count, including an unknown SOURCE, where the
                // target text and the statement stay unchanged.
                count++;
                checkSize();
            } else {
                // A wrong drop changes nothing but shows the toast; the statement stays visible
                // and can be dragged again.
                Toasty.error(getApplicationContext(), getString(R.string.forDragDropl3), Toast.LENGTH_LONG, true).show();
            }

        }
    }

    /**
     * Sends one progress event ("start" or "finish") for the given sub module UUID, and dispatches
     * on the reply message. "submodule started" loads a part, "submodule finish next uuid is"
     * moves to the next part and starts it, and "submodule finish" closes the sub module. Every
     * path except "submodule finish" and the outer catch sets flg back to true.
     */
    private void moduleOneMcqDragDrop(final String submoduleuuid, String event) {
        try {
            // The request body has exactly two keys, submoduleid and event, wrapped in an MResult.
            HashMap<String, Object> finBody = new HashMap<>();
            finBody.put("submoduleid", submoduleuuid);
            finBody.put("event", event);
            Log.e("dsfnnervhker", "Event: " + event);
            MResult result = new MResult();
            result.setBody(finBody);
            // The session's user details are sent as the cookie argument of the call.
            String cookie = session.getUserDetails();

            APIService.getInstance(this).modulethreemcqonefinish(cookie, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    try {
                        // convertToClass, from the base activity, maps the JSON reply onto
                        // MMcqCommon; any exception in this handler ends in the catch below.
                        MMcqCommon mMcqCommon = (MMcqCommon) convertToClass(jsonObject, MMcqCommon.class);
                        if (mMcqCommon.isStatus()) {
                            switch (mMcqCommon.getMessage()) {
                                case "submodule started":
                                    mMcqData = mMcqCommon.getData();

                                    String src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                    SharedPreferences preflag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorflag = preflag.edit();
                                    // Marks the instruction popup as seen, so onCreate does not
                                    // show it again.
                                    editorflag.putInt("L3POPUP_FLAG3_12", 1);
                                    editorflag.apply();
                                    Log.e("nfvndfvhjberhjb", "**cdvd***:  " + src);
                                    Log.e("nfvndfvhjberhjb", "*****:  " + mMcqData.getQuestion());
                                    Log.e("nfvndfvhjberhjb", "**OPTION***:  " + mMcqData.getOptions());
                                    // Part numbers follow SOURCE: 3.12.1 gives 1, 3.12.2 gives 2
                                    // and 3.12.3 gives 3; any other value leaves id_2 as it was.
                                    switch (src) {
                                        case "module 3.12.1":
                                            id_2 = 1;
                                            break;
                                        case "module 3.12.2":
                                            tvStudentFeedback.setText(getResources().getString(R.string.str3_12_2));
                                            id_2 = 2;
                                            break;
                                        case "module 3.12.3":
                                            tvStudentFeedback.setText(getResources().getString(R.string.str3_12_3));
                                            id_2 = 3;
                                            break;
                                    }
                                    setMcqData();
                                    break;
                                case "submodule finish next uuid is":
                                    // The finish was handled, so Next may send again for the
                                    // coming part.
                                    flg = true;
                                    Log.e("nfvndfvhjberhjb", "**cdvd***:  ***************");
                                    mMcqData = mMcqCommon.getData();
                                    // With no data in the reply the screen stays as it is, and no
                                    // next part is started.
                                    if (mMcqData != null) {
                                        reset();
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorUUID = prefs.edit();
                                        // Stored so that the next tap on Next finishes the part
                                        // that is about to start.
                                        editorUUID.putString("UUID", mMcqData.getNextuuid());
                                        editorUUID.apply();

                                        String currentSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        // Advance to the next part of sub module 3.12
                                        switch (currentSrc) {
                                            case "module 3.12.1":
                                                editor1.putString("SOURCE", "module 3.12.2");
                                                editor1.apply();
                                                break;
                                            case "module 3.12.2":
                                                editor1.putString("SOURCE", "module 3.12.3");
                                                editor1.apply();
                                                break;
                                            // From "module 3.12.3" or any other value SOURCE stays
                                            // unchanged; the server's "submodule finish" reply
                                            // ends the chain instead.
                                            default:
                                                break;
                                        }

                                        // The reply to this call runs setMcqData under the new
                                        // SOURCE, e.g. "module 3.12.2" gives part number 2 and its
                                        // feedback text.
                                        moduleOneMcqDragDrop(mMcqData.getNextuuid(), "start");
                                    }
                                    break;
                                // Last part done. flg stays false here, so later taps on Next send
                                // nothing while the finish dialog leads on.
                                case "submodule finish":
                                    mMcqData = mMcqCommon.getData();
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // The next screen is prepared by setting SOURCE to its first
                                    // part and NEXTUUID to the UUID from the reply.
                                    editor.putString("SOURCE", "module 3.13.1");
                                    editor.apply();
                                    SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = prefs1.edit();
                                    editor1.putString("UUID", mMcqData.getNextuuid());
                                    editor1.apply();

                                    SharedPreferences prefsMod = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorMod = prefsMod.edit();
                                    // Records 12 as the current sub module of module 3 in
                                    // MODCOMPLETESOURCE, alongside the SharedPrefSingleton lists
                                    // updated below.
                                    editorMod.putFloat("CURRENTMOD3", 12);
                                    editorMod.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_12.this, 12, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_12.this, "module 3.12");

                                    // The message wraps the next sub module's number and title in
                                    // <b> tags between two fixed strings.
                                    String feedback = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M3_13) + " " + getString(R.string.M3_3_13TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);

                                    // The dialog is given L3SubModule3_13_1 as the screen to open
                                    // next.
                                    MitraDialogsL3.subModuleFinishDialog(
                                            L3SubModule3_12.this,
                                            feedback,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish,
                                            L3SubModule3_13_1.class,
                                            false
                                    );
                                    break;
                                default:
                                    // Any other message re-enables Next and leaves the screen as
                                    // it is.
                                    flg = true;
                                    break;
                            }
                        } else {
                            flg = true;
                        }
                    } catch (Exception e) {
                        // A parse or handling error re-enables Next and asks the user to try
                        // again.
                        flg = true;
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failed call re-enables Next; the error text goes to
                    // ResponseConstants.handleCommonResponces.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule3_12.this, error);
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Returns true for ACTION_DRAG_STARTED (through the break), which Android requires for a view
     * to receive the later events of that drag, including ACTION_DROP. Only unknown actions return
     * false.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                Log.e("TAGGGAGGA", event.getClipDescription().getLabel().toString());
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                return true;
            // v is the target that received the drop. Its own tag (its response) is passed to
            // setOptionValue, which compares it with the dragged statement stored in tvStateTag.
            case DragEvent.ACTION_DROP:
                Log.e("TAGGGAGGA 2", event.getClipDescription().getLabel().toString());
                Log.e("ACTION_DROP : ", v.getTag().toString());

                int viewId = v.getId();
                if (viewId == R.id.tvStep1) {
                    setOptionValue(tvStep1, 0, v.getTag().toString());
                } else if (viewId == R.id.tvStep2) {
                    setOptionValue(tvStep2, 0, v.getTag().toString());
                } else if (viewId == R.id.tvStep3) {
                    setOptionValue(tvStep3, 0, v.getTag().toString());
                } else if (viewId == R.id.tvStep4) {
                    setOptionValue(tvStep4, 0, v.getTag().toString());
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                return true;
            default:
                return false;
        }

        return true;
    }

    /**
     * Starts a drag from a statement view on the first touch event it receives. The clip label and
     * item are the view's tag, which is its response text. With no options loaded (no start reply
     * yet, offline or a failed start) the views have no tag, and the touch does nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Options == null) {
            return false;
        }
        // The clip carries the statement's tag as both label and text; onDrag only logs the label
        // and matches through tvStateTag instead.
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
        ClipData.Item item = new ClipData.Item(v.getTag().toString());
        String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData dragData = new ClipData(v.getTag().toString(), clipDescription, item);
        // Stored before the drag starts, so the drop handler knows which statement to compare and
        // hide.
        tvStateTag = (TextView) v;
        Log.e("onTouch : ", v.getTag().toString());
        int viewId = v.getId();
        if (viewId == R.id.tvStat1) {
            touchPos = 0;
            // startDragAndDrop exists only from API 24 (Build.VERSION_CODES.N); older devices use
            // the older startDrag call with the same arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
            } else {
                v.startDrag(dragData, shadowBuilder, null, 0);
            }
        } else if (viewId == R.id.tvStat2) {
            touchPos = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
            } else {
                v.startDrag(dragData, shadowBuilder, null, 0);
            }
        } else if (viewId == R.id.tvStat3) {
            touchPos = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
            } else {
                v.startDrag(dragData, shadowBuilder, null, 0);
            }
        } else if (viewId == R.id.tvStat4) {
            touchPos = 3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
            } else {
                v.startDrag(dragData, shadowBuilder, null, 0);
            }
        }
        // Returning false leaves the touch unconsumed, so the view's default touch handling still
        // runs.
        return false;
    }
}
