/*
 * Runs a drag-and-drop matching exercise across a chain of server-driven rounds, labelled module
 * 1.8.1 to 1.8.5. On open it sends a "start" request for the submodule id. Each "submodule
 * started" reply fills four draggable option views with shuffled sub-questions, each tagged with
 * its option letter. Dragging an option onto the step view whose fixed letter matches shows its
 * answer and hides the option; after four correct drops, Next sends "finish". A reply carrying a
 * next id advances the stored round label and chains straight into "start" for that id, while a
 * plain "submodule finish" reply records completion and opens the finish dialog; shared
 * preferences carry the round label, next id and one-time flags between calls and screens.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.SharedPreferences;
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
 * Listens for touches on the four option views (tvStat1 to tvStat4) and for drops on the four step
 * views (tvStep1 to tvStep4). The touch records which option is being dragged, and the drop
 * compares its tag with the step's letter.
 */
public class L3SubModule1_8 extends BaseActivity implements ActivityInitializer, View.OnTouchListener, View.OnDragListener {
    private Button btnNext;
    private CardView cvMcq;
    private ScrollView svMcq;
    private TextView tvQuestion;
    private TextView tvStep1, tvStep2, tvStep3, tvStep4;
    /**
     * Latest server payload, replaced by each successful reply that reaches the switch in
     * moduleOneMcqDragDrop; its getNextuuid drives the next request.
     */
    private MMcqData mMcqData;
    private TextView tvStat1, tvStat2, tvStat3, tvStat4;
    private TextView tvPrevNext;
    private Button btnReset;
    private SessionManager session;
    /**
     * Option list from the latest start reply, shuffled in place by setMcqData; index i fills
     * tvStat(i+1). It stays null until the first start reply arrives, which onTouch checks.
     */
    private List<MMcqOption> Options;
    private String src;
    private String subMobId = "";
    /**
     * Parser and target type for option values, both created in setMcqData; setOptionValue needs
     * them in both its fill and drop modes.
     */
    private Gson gson;
    private Type type;
    /**
     * Round number 1 to 5, taken from the NEXTSOURCE label when a start reply arrives and shown in
     * tvPrevNext; any other label leaves the previous value (0 at first).
     */
    private int id_2 = 0;
    /**
     * The option view last touched; setOptionValue reads its tag when a drop arrives and hides it
     * when the drop matches.
     */
    private TextView tvStateTag = null;
    /**
     * Index into Options of that touched view, 0 for tvStat1 up to 3 for tvStat4, used to read its
     * answer on a matching drop.
     */
    private int touchPos = 0;

    /**
     * Number of correct drops in this round; each match adds one, reset() sets it back to 0, and
     * Next submits only at 4 or more.
     */
    private int count = 0;
    /**
     * True while Next may submit; cleared when a finish request goes out.
     */
    private boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module1_10);
        // init must run first: the start request below needs session, and the click listeners need
        // btnReset and btnNext.
        init();

        // The reply handler reads this same key afresh each time rather than using this field.
        SharedPreferences srcPref = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = srcPref.getString("SOURCE", "");
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // A submodule id of UNLOCK skips both the popup and the start request, so no options
            // load and the option views stay inert.
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences sharedPref11;
                sharedPref11 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // The popup keeps appearing until a start reply succeeds, since only the submodule
                // started branch writes 1 to this flag.
                if (sharedPref11.getInt("L3POPUP_FLAG1_8", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                // Without a connection no start request is sent, and nothing in this screen
                // retries it.
                if (isConnected()) {
                    moduleOneMcqDragDrop(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }

        //<------- firebase ---------->
        SharedPreferences shtrack;
        shtrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // With the default of true, the source event fires on the first open only; the flag is
        // cleared right after, whatever the block above did.
        if (shtrack.getBoolean("L3TRACK1_8", true)) {
            FireBaseCustomEvents fire = new FireBaseCustomEvents();
            fire.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor edtrack;
        edtrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        edtrack.putBoolean("L3TRACK1_8", false);
        edtrack.apply();

        // Reset clears the round's progress but keeps the option texts and tags, so the same
        // shuffled layout can be redone without a reload.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // flg stops a second submit while a request is running. Each local early exit sets
                // it back to true, and so does a "submodule finish next uuid is" reply or a failed
                // request.
                if (flg) {
                    if (isConnected()) {
                        flg = false;
                        if (count >= 4) {
                            // Finish is sent for the id saved under NEXTUUID; after a chained
                            // round, this is the same id that round was started with.
                            SharedPreferences shnext = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            subMobId = shnext.getString("UUID", "");
                            moduleOneMcqDragDrop(subMobId, "finish");
                        } else {
                            flg = true;
                            Toasty.error(getApplicationContext(), getString(R.string.forDragDropl3), Toast.LENGTH_LONG, true).show();
                        }
                    } else {
                        flg = true;
                        AlertDialogManager.showDialog(L3SubModule1_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }


            }
        });
    }

    /**
     * Reverses every correct drop: count back to 0, all four options visible again and the step
     * texts cleared.
     */
    private void reset() {
        count = 0;
        btnReset.setVisibility(View.GONE);
        tvStat1.setVisibility(View.VISIBLE);
        tvStat2.setVisibility(View.VISIBLE);
        tvStat3.setVisibility(View.VISIBLE);
        tvStat4.setVisibility(View.VISIBLE);
        tvStep1.setText("");
        tvStep2.setText("");
        tvStep3.setText("");
        tvStep4.setText("");
    }

    private void checkSize() {
        // Only informs the user; submitting still waits for the Next tap.
        if (count >= 4) {
            Log.e("In Check Size", "In Check Size");
            Toasty.success(this, getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void initToolbar() {
        // The toolbar shows a logo and an up arrow; onOptionsItemSelected handles the arrow.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Wires every option view to this class's onTouch and every step view to onDrag; these are
        // the only drag sources and targets here.
        btnNext = findViewById(R.id.btnNext);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvStep1 = findViewById(R.id.tvStep1);
        tvStep2 = findViewById(R.id.tvStep2);
        tvStep3 = findViewById(R.id.tvStep3);
        tvStep4 = findViewById(R.id.tvStep4);
        tvStat1 = findViewById(R.id.tvStat1);
        tvStat2 = findViewById(R.id.tvStat2);
        tvStat3 = findViewById(R.id.tvStat3);
        tvStat4 = findViewById(R.id.tvStat4);
        tvStat1.setTextColor(getResources().getColor(R.color.primary_dark));
        tvStat2.setTextColor(getResources().getColor(R.color.primary_dark));
        tvStat3.setTextColor(getResources().getColor(R.color.primary_dark));
        tvStat4.setTextColor(getResources().getColor(R.color.primary_dark));
        tvStep1.setOnDragListener(this);
        tvStep2.setOnDragListener(this);
        tvStep3.setOnDragListener(this);
        tvStep4.setOnDragListener(this);
        tvStat1.setOnTouchListener(this);
        tvStat2.setOnTouchListener(this);
        tvStat3.setOnTouchListener(this);
        tvStat4.setOnTouchListener(this);

        tvPrevNext = findViewById(R.id.tvPrevNext);
        btnReset = findViewById(R.id.btnReset);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation anim = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow opens the level-three back dialog instead of finishing the screen directly.
        if (item.getItemId() == android.R.id.home) {
            com.welrevia.common.utilities.AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With an empty body the system back key does nothing, so the toolbar up arrow is the way out
     * of this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Fills the screen from mMcqData, so it must run only after a start reply has set it.
     */
    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));
        // Html.fromHtml with a flags argument exists from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        Options = mMcqData.getOptions();

        // The shuffle reorders Options itself, so list position i matches both tvStat(i+1) and
        // touchPos; the option letters travel in the tags, not in the positions.
        Collections.shuffle(Options);

        gson = new Gson();
        type = new TypeToken<MQuesResponse>() {
        }.getType();

        // An empty third argument selects fill mode. If the shuffle puts the option whose
        // getOption is c first, tvStat1 shows that sub-question and gets tag c.
        setOptionValue(tvStat1, 0, "");
        setOptionValue(tvStat2, 1, "");
        setOptionValue(tvStat3, 2, "");
        setOptionValue(tvStat4, 3, "");

    }

    /**
     * Two modes chosen by tgg: empty fills tt from Options[pos]; non-empty handles a drop on tt,
     * with tgg as the step's letter and pos unused.
     */
    private void setOptionValue(TextView tt, int pos, String tgg) {

        if (tgg.isEmpty()) {
            String optionValue = Options.get(pos).getValue();
            // An empty option value leaves tt's text and tag as they were.
            if (!(optionValue.equals(""))) {
                MQuesResponse mQuesResponse = gson.fromJson(optionValue, type);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    tt.setText(Html.fromHtml("प्रश्न : " + mQuesResponse.getSub_que()));
                } else {
                    tt.setText(Html.fromHtml("प्रश्न : " + mQuesResponse.getSub_que(), Html.FROM_HTML_MODE_LEGACY));
                }

                // The tag holds the option letter that a later drop compares against.
                tt.setTag(Options.get(pos).getOption());
            }
        } else {
            Log.e("New Tag : ", tvStateTag.getTag().toString());
            // Match rule: the step's letter must equal the dragged view's tag. Say tvStat2 is
            // tagged b (touchPos 1): dropped on tvStep2, the letters match, tvStep2 shows
            // Options[1]'s sub-question and response, tvStat2 is hidden and count goes from, say,
            // 1 to 2. Dropped on tvStep4 (d), only the error toast appears.
            if (tgg.equals(tvStateTag.getTag().toString())) {
                Log.e("NewTagRK : ", tvStateTag.getTag().toString() + " : " + touchPos + " : " + count);
                // touchPos, not pos, picks the entry, because the drop target cannot tell which
                // option was dragged.
                String optVal = Options.get(touchPos).getValue();
                MQuesResponse mQuesResponse = gson.fromJson(optVal, type);
                // Set as plain text, unlike fill mode, which parses HTML.
                tt.setText("प्रश्न : " + (mQuesResponse.getSub_que()) + "\nउत्तर : " + mQuesResponse.getResponse());
                // A hidden option can no longer be touched, so each option adds to count at most
                // once until reset.
                tvStateTag.setVisibility(View.GONE);
                count += 1;
                checkSize();
            } else {
                Toasty.error(getApplicationContext(), getString(R.string.forDragDropl3), Toast.LENGTH_LONG, true).show();
            }

        }


    }

    /**
     * Sends one start or finish event for a submodule id and drives the flow from the reply's
     * message. A false status, a parse error or a failed call each set flg back to true.
     */
    private void moduleOneMcqDragDrop(String subId, String event) {
        try {
            // The body holds two fields, submoduleid and event, wrapped in MResult and sent with
            // the session's user details.
            HashMap<String, Object> Params = new HashMap<>();
            Params.put("submoduleid", subId);
            Params.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(Params);

            String auth = session.getUserDetails();

            APIService service = APIService.getInstance(this);
            service.moduleonemcqonefinish(auth, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    MMcqCommon mMcqCommon;
                    try {
                        mMcqCommon = convertToClass(result, MMcqCommon.class);
                        if (mMcqCommon.isStatus()) {
                            // Messages other than the three handled ones change nothing, leaving
                            // flg as it was.
                            switch (mMcqCommon.getMessage()) {
                                case "submodule started":
                                    SharedPreferences.Editor edpop;
                                    // A successful start marks the instruction popup as seen, then
                                    // picks the round number from the label that the finish-next
                                    // branch advanced.
                                    edpop = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    edpop.putInt("L3POPUP_FLAG1_8", 1);
                                    edpop.apply();
                                    mMcqData = mMcqCommon.getData();
                                    // For example, label module 1.8.3 gives id_2 = 3; only 1.8.5
                                    // relabels Next as finish, marking the last round.
                                    switch (getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "")) {
                                        case "module 1.8.1":
                                            id_2 = 1;
                                            break;
                                        case "module 1.8.2":
                                            id_2 = 2;
                                            break;
                                        case "module 1.8.3":
                                            id_2 = 3;
                                            break;
                                        case "module 1.8.4":
                                            id_2 = 4;
                                            break;
                                        case "module 1.8.5":
                                            id_2 = 5;
                                            btnNext.setText(getString(R.string.finish));
                                            break;
                                    }


                                    setMcqData();
                                    break;
                                // Middle rounds: flg is freed, the screen is reset and animated,
                                // the next id and next round label are saved, then a start request
                                // for that id loads the new options.
                                case "submodule finish next uuid is":
                                    flg = true;
                                    mMcqData = mMcqCommon.getData();
                                    if (mMcqData != null) {
                                        reset();
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        SharedPreferences.Editor ednext;
                                        ednext = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        // Saved so the next Next tap finishes the round about to
                                        // start.
                                        ednext.putString("UUID", mMcqData.getNextuuid());
                                        ednext.apply();

                                        // Advances 1.8.1 to 1.8.2 and so on up to 1.8.4 to 1.8.5.
                                        // apply updates the in-memory preferences at once, so the
                                        // start reply below reads the new label.
                                        switch (getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "")) {
                                            case "module 1.8.1":
                                                ednext = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                ednext.putString("SOURCE", "module 1.8.2");
                                                ednext.apply();
                                                break;
                                            case "module 1.8.2":
                                                ednext = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                ednext.putString("SOURCE", "module 1.8.3");
                                                ednext.apply();
                                                break;
                                            case "module 1.8.3":
                                                ednext = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                ednext.putString("SOURCE", "module 1.8.4");
                                                ednext.apply();
                                                break;
                                            case "module 1.8.4":
                                                ednext = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                ednext.putString("SOURCE", "module 1.8.5");
                                                ednext.apply();
                                                break;
                                        }

                                        // Chained start; its reply goes through the submodule
                                        // started branch above.
                                        moduleOneMcqDragDrop(mMcqData.getNextuuid(), "start");
                                    }
                                    break;
                                case "submodule finish":
                                    // Last round: labels the next screen's start as module 1.9.1,
                                    // stores its id and records module 1 progress as 8 before the
                                    // dialog. flg stays false here, so further Next taps do
                                    // nothing.
                                    mMcqData = mMcqCommon.getData();
                                    SharedPreferences.Editor edsrc;
                                    edsrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    edsrc.putString("SOURCE", "module 1.9.1");
                                    edsrc.apply();

                                    SharedPreferences.Editor edsub;
                                    edsub = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // If the data is null, this call throws, and the catch below
                                    // frees flg and shows the retry toast.
                                    edsub.putString("UUID", mMcqData.getNextuuid());
                                    edsub.apply();

                                    SharedPreferences.Editor edmod;
                                    edmod = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    edmod.putFloat("CURRENTMOD1", 8);
                                    edmod.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_8.this, 8, "module 1");

                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_8.this, "module 1.8");

                                    // The message is HTML, with the next submodule's title in bold
                                    // quotes between two fixed phrases.
                                    String messageSM = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " +
                                            getString(R.string.M1_1_9) + " " + getString(R.string.M1_1_11TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // The dialog receives L3SubModule1_9.class along with the
                                    // message and colours.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule1_8.this, messageSM, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule1_9.class, false);

                                    break;
                            }
                        } else {
                            // A false status frees flg so that Next can be tried again.
                            flg = true;
                        }

                    } catch (Exception e) {
                        flg = true;
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String errorCode) {
                    // Network or server failures free flg and pass the code to the shared response
                    // handler.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule1_8.this, errorCode);
                }
            });
        } catch (Exception e) {
            // Errors raised while building or sending the request land here.
            flg = true;
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent e) {
        // Accepts every drag that reaches a step view; only ACTION_DROP changes anything.
        switch (e.getAction()) {
            // Nothing need to be done here, but method must
            // return true to receive further drag events
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                return true;

            // Dropped item is checked against the target step's tag
            case DragEvent.ACTION_DROP:
                // The clip label is the dragged view's tag, set in onTouch; the match itself uses
                // tvStateTag instead.
                Log.e("TAGGGAGGA 2", e.getClipDescription().getLabel().toString());
                Log.e("ACTION_DROP : ", v.getTag().toString());
                // Each step view maps to a fixed letter, a to d; the 0 passed as pos is ignored in
                // drop mode.
                int dropId = v.getId();
                if (dropId == R.id.tvStep1) {
                    setOptionValue(tvStep1, 0, "a");
                } else if (dropId == R.id.tvStep2) {
                    setOptionValue(tvStep2, 0, "b");
                } else if (dropId == R.id.tvStep3) {
                    setOptionValue(tvStep3, 0, "c");
                } else if (dropId == R.id.tvStep4) {
                    setOptionValue(tvStep4, 0, "d");
                }

                return true;

            // applies to view receiving drag event
            case DragEvent.ACTION_DRAG_ENTERED:
                Log.e("TAGGGAGGA", e.getClipDescription().getLabel().toString());
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
                return true;

            // unknown case
            default:
                break;
        }

        // Actions not listed above return false.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // With no options loaded (no start reply yet, offline or a failed start) the option views
        // have no tag, and the touch does nothing.
        if (Options == null) {
            return false;
        }
        // Starts a drag of the touched option on any motion event, without checking the action,
        // carrying its tag as plain-text clip data.
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
        ClipData.Item item = new ClipData.Item(v.getTag().toString());

        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);
        // Recorded before the drag starts, because the drop handling reads this view rather than
        // the clip data.
        tvStateTag = (TextView) v;

        Log.e("onTouch : ", v.getTag().toString());
        int touchId = v.getId();
        // touchPos mirrors the index setMcqData used for this view; for example, tvStat3 was
        // filled from Options[2].
        if (touchId == R.id.tvStat1) {
            touchPos = 0;
            // startDragAndDrop is the API 24 call; older devices use startDrag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(data, shadowBuilder, null, 0);
            } else {
                v.startDrag(data, shadowBuilder, null, 0);
            }
        } else if (touchId == R.id.tvStat2) {
            touchPos = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(data, shadowBuilder, null, 0);
            } else {
                v.startDrag(data, shadowBuilder, null, 0);
            }
        } else if (touchId == R.id.tvStat3) {
            touchPos = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(data, shadowBuilder, null, 0);
            } else {
                v.startDrag(data, shadowBuilder, null, 0);
            }
        } else if (touchId == R.id.tvStat4) {
            touchPos = 3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(data, shadowBuilder, null, 0);
            } else {
                v.startDrag(data, shadowBuilder, null, 0);
            }
        }


        // Returns false whether or not a drag began.
        return false;
    }
}
