/*
 * Runs a four-item drag-and-match quiz that a server hands out one part at a time, with optional
 * audio played before each part. onCreate asks the server to start the part whose id SubModuleUUID
 * gives. The "submodule started" reply stores that part in mMcqData and either plays its audio or
 * reveals the quiz, and setMcqData binds four steps and the same four answers, in shuffled order,
 * to views tagged with their option identifiers. Dragging a step onto an answer goes through
 * onTouch, onDrag and setOptionValue, which add tag matches to count. Once count reaches 4, Next
 * sends a finish event, and the reply either starts the next part, moving the SOURCE preference
 * from module 1.10.1 toward 1.10.5, or ends the sub-module with a finish dialog. The flg field and
 * the NEXTSOURCE, NEXTUUID and INIT_POPUP preferences carry state between these steps.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.Context;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.PermissionUtility;
import com.welrevia.common.utilities.base.BaseActivityWithPermissions;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.MQuesResponse;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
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
import com.example.perfectaudioplayer.OnCompletionListener;
import com.example.perfectaudioplayer.PerfectAudioPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ActivityInitializer for its init sequence, and is its own touch listener for the four
 * step views and its own drag listener for the four answer views.
 */
public class L3SubModule1_10 extends BaseActivityWithPermissions implements ActivityInitializer, View.OnTouchListener, View.OnDragListener {

    private TextView tvQuestion;
    /**
     * Four drop targets showing the answer half of each option in shuffled order. Each holds its
     * option identifier as its tag and turns green once matched.
     */
    private TextView tvStat1;
    private TextView tvStat2;
    private TextView tvStat3;
    private TextView tvStat4;
    /**
     * Four draggable steps showing each option's sub-question in the server's order; a matched
     * step becomes invisible.
     */
    private TextView tvStep1;
    private TextView tvStep2;
    private TextView tvStep3;
    private TextView tvStep4;
    /**
     * Shows the part number id_2; it stays hidden with tvOutOf until the quiz is revealed.
     */
    private TextView tvPrevNext;
    private TextView tvOutOf;
    private ScrollView svMcq;
    private CardView cvMcq;
    private Button btnNext;
    private Button btnReset;

    private String src;
    private SessionManager session;
    private LinearLayout llbtn;
    private PerfectAudioPlayer apPerfect;

    /**
     * Built in setMcqData, so setStep and setOptionValue may only run after it; each option's
     * value is a JSON string parsed with these into MQuesResponse.
     */
    private Type type;
    private Gson gson;
    /**
     * Options of the current part. setMcqData shuffles this list in place after binding the steps,
     * so index i then matches tvStat(i+1). It stays null until the first started reply, which
     * onTouch checks for.
     */
    private List<MMcqOption> Options;
    /**
     * The current part from the latest reply; a finish reply replaces it before the next start
     * reply arrives.
     */
    private MMcqData mMcqData;

    /**
     * Sub-module id sent to the server: first the one from SubModuleUUID, then the NEXTUUID value
     * when Next finishes a part.
     */
    private String subMobId = "";

    /**
     * Part number from 1 to 5, taken from the SOURCE preference on each started reply. A SOURCE
     * outside module 1.10.1 to 1.10.5 leaves it unchanged, so it would still show 0 for a first
     * part.
     */
    private int id_2 = 0;
    /**
     * Correct drops in the current part; Next only submits at 4 or more, and reset sets it back to
     * 0.
     */
    private int count = 0;
    /**
     * The step view that the last touch began dragging; a drop compares its tag with the target's
     * tag.
     */
    private TextView tvStateTag = null;
    private int touchPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l3activity_sub_module1_12);
        // init must come first, because every later line here uses views found in initViews.
        init();
        btnReset.setVisibility(View.GONE);

        // The quiz card, part counter and buttons stay hidden until the audio finishes playing,
        // or show at once when a part has no audio or the permission is refused. Each new part
        // hides them again.
        apPerfect.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplete() {
                showQuiz();
            }
        });

        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        try {
            // For unlock
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule1_10.this);
            // UNLOCK makes onCreate send no start request, so no part loads and the card stays
            // hidden.
            if (!subMobId.equals("UNLOCK")) {
                // The popup shows until a started reply sets L3POPUP_FLAG1_10 to 1, so it appears
                // again on each launch whose start request never succeeded.
                if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG1_10", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule1_10.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                // Without a connection no part loads, and the dialog is the only feedback.
                if (isConnected()) {
                    moduleOneMcqDragDrop(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule1_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
        // The source event fires only while L3TRACK1_10 is missing or true; the flag is set to
        // false right after, so it fires once until that preference is cleared.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK1_10", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule1_10.this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK1_10", false);
        editor.apply();

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset restores the count, colours and step visibility, and setMcqData then
                // rebinds the same part with a new shuffle, which also rewrites the answer texts.
                reset();
                setMcqData();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flg blocks a second submit while a finish request is in flight. It is cleared
                // before the request and set again by a "submodule finish next uuid is" reply or a
                // failed request.
                if (flg) {
                    if (isConnected()) {
                        // Cleared before the count check; the too-few branch sets it back so Next
                        // stays usable.
                        flg = false;
                        // Example: after three correct drops count is 3, so the error toast shows
                        // and nothing is sent; the fourth correct drop raises it to 4 and allows
                        // the submit.
                        if (count >= 4) {
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            // The finish event uses the id saved in NEXTUUID, not the id the part
                            // was started with. For the first part, this is whatever value was
                            // stored before this screen opened.
                            subMobId = sp.getString("UUID", "");
                            moduleOneMcqDragDrop(subMobId, "finish");
                        } else {
                            flg = true;
                            Toasty.error(getApplicationContext(), getString(R.string.forDragDropl3), Toast.LENGTH_LONG, true).show();
                        }
                    } else {
                        // When offline, flg keeps its true value, so Next can be pressed again.
                        AlertDialogManager.showDialog(L3SubModule1_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            }
        });

    }

    /**
     * Returns the matching state to its starting point for a new part or a retry. The answer texts
     * are left as they are, and setMcqData rewrites them.
     */
    private void reset() {
        count = 0;
        btnReset.setVisibility(View.GONE);
        tvStep1.setVisibility(View.VISIBLE);
        tvStep2.setVisibility(View.VISIBLE);
        tvStep3.setVisibility(View.VISIBLE);
        tvStep4.setVisibility(View.VISIBLE);

        tvStat1.setTextColor(Color.GRAY);
        tvStat2.setTextColor(Color.GRAY);
        tvStat3.setTextColor(Color.GRAY);
        tvStat4.setTextColor(Color.GRAY);
    }

    /**
     * Called after each correct drop; the success toast appears on the fourth correct drop and on
     * any later one.
     */
    private void checkSize() {
        if (count >= 4) {
            Toasty.success(L3SubModule1_10.this, getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

        }
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up button arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // audioTitle must be set before any started reply, which passes it to the player.
        audioTitle = getString(R.string.M1_1_12TL3);
        btnNext = findViewById(R.id.btnNext);
        cvMcq = findViewById(R.id.cvMcq);
        llbtn = findViewById(R.id.llbtn);
        svMcq = findViewById(R.id.svMcq);
        // The quiz card and buttons start hidden; the audio player's completion listener reveals
        // them, or showQuiz when there is no audio to play.
        llbtn.setVisibility(View.GONE);
        cvMcq.setVisibility(View.GONE);

        tvQuestion = findViewById(R.id.tvQuestion);
        tvStep1 = findViewById(R.id.tvStep1);
        tvStep2 = findViewById(R.id.tvStep2);
        tvStep3 = findViewById(R.id.tvStep3);
        tvStep4 = findViewById(R.id.tvStep4);
        tvStat1 = findViewById(R.id.tvStat1);
        tvStat2 = findViewById(R.id.tvStat2);
        tvStat3 = findViewById(R.id.tvStat3);
        tvStat4 = findViewById(R.id.tvStat4);

        tvStat1.setTextColor(Color.GRAY);
        tvStat2.setTextColor(Color.GRAY);
        tvStat3.setTextColor(Color.GRAY);
        tvStat4.setTextColor(Color.GRAY);

        // Steps are the drag sources and answers the drop targets, and this activity is the
        // listener for both.
        tvStep1.setOnTouchListener(this);
        tvStep2.setOnTouchListener(this);
        tvStep3.setOnTouchListener(this);
        tvStep4.setOnTouchListener(this);

        tvStat1.setOnDragListener(this);
        tvStat2.setOnDragListener(this);
        tvStat3.setOnDragListener(this);
        tvStat4.setOnDragListener(this);


        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        btnReset = findViewById(R.id.btnReset);

        apPerfect = (PerfectAudioPlayer) findViewById(R.id.apPerfect1);
        apPerfect.setVisibility(View.VISIBLE);
        apPerfect.seekBackwardTime = 10000;

        tvPrevNext.setVisibility(View.GONE);
        tvOutOf.setVisibility(View.GONE);
        // Called last because it styles views inside apPerfect, which is found just above.
        coustomPlayerDesign();
    }

    @Override
    public void initOther() {
        session = new SessionManager(L3SubModule1_10.this);
        ActivityLayoutAnimation animation = new ActivityLayoutAnimation(L3SubModule1_10.this);
    }

    @Override
    public void init() {
        // initOther creates session, which moduleOneMcqDragDrop needs for the user id; initViews
        // finds every view the other methods use.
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
        // Handle presses on the action bar items

        switch (item.getItemId()) {
            case android.R.id.home:
                // checkPermissions requests RECORD_AUDIO when it is missing, so pressing up can
                // bring up the permission prompt. The player is reloaded with an empty path and
                // title only when the permission is already held, and its errors are ignored.
                if (checkPermissions()) {
                    try {
                        apPerfect.initSong("", "");
                    } catch (Exception e) {
                    }
                }
                // The L3 back dialog decides whether to leave; the system Back key does nothing
                // here, see onBackPressed.
                AlertDialogManager.backPressedL3(L3SubModule1_10.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds mMcqData to the card. Steps take options 0 to 3 in server order, then the list is
     * shuffled and the answers take 0 to 3 in the new order, so each answer's tag names the step
     * that belongs on it. Example: options A, B, C, D give steps A, B, C, D; a shuffle to C, A, D,
     * B gives tvStat1 tag C and tvStat2 tag A, so dropping tvStep1 onto tvStat2 matches. Fewer
     * than four options throws IndexOutOfBoundsException.
     */
    private void setMcqData() {

        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));

        // Below Android N only the one-argument fromHtml exists; from N on, the legacy mode flag
        // keeps the same parsing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        Options = mMcqData.getOptions();
        gson = new Gson();
        type = new TypeToken<MQuesResponse>() {
        }.getType();

        setStep(tvStep1, 0);
        setStep(tvStep2, 1);
        setStep(tvStep3, 2);
        setStep(tvStep4, 3);

        // Shuffling after the steps are bound is what makes the two orders differ; tags, not
        // positions, decide a match.
        Collections.shuffle(Options);
        setOptionValue(tvStat1, 0, "");
        setOptionValue(tvStat2, 1, "");
        setOptionValue(tvStat3, 2, "");
        setOptionValue(tvStat4, 3, "");
    }

    /**
     * Parses the option's JSON value into MQuesResponse and shows its sub-question with the option
     * identifier as tag. An empty value leaves the view's earlier text and tag in place, from a
     * previous part if there was one.
     */
    private void setStep(TextView tvStep, int pos) {
        String stepStr = Options.get(pos).getValue();
        if (!stepStr.equals("")) {
            MQuesResponse response = gson.fromJson(stepStr, type);
            tvStep.setText(response.getSub_que());
            tvStep.setTag(Options.get(pos).getOption());
        }
    }

    /**
     * Serves both setup and drops. An empty msgValue binds the answer text and tag for position
     * pos. A non-empty one is a drop, where the dragged step's tag in tvStateTag is compared with
     * this answer's tag rather than with msgValue itself.
     */
    private void setOptionValue(TextView tvSortValue, int pos, String msgValue) {
        if (msgValue.isEmpty()) {
            String stepStr = Options.get(pos).getValue();
            if (!stepStr.equals("")) {
                MQuesResponse response = gson.fromJson(stepStr, type);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    tvSortValue.setText(Html.fromHtml(response.getResponse()));
                } else {
                    tvSortValue.setText(Html.fromHtml(response.getResponse(), Html.FROM_HTML_MODE_LEGACY));
                }
                tvSortValue.setTag(Options.get(pos).getOption());
            }
        } else
        {
            Log.e("New Tag : ", tvStateTag.getTag ().toString ());
            if(tvStateTag.getTag ().equals (tvSortValue.getTag ())) {
                Log.e("NewTagRK : ", tvStateTag.getTag().toString() + " : " + touchPos + " : " + count);
                String stepStr = Options.get(pos).getValue();
                // Options.get(pos) is the option this answer view was bound to, since the list has
                // not been reordered since setMcqData.
                MQuesResponse response = gson.fromJson(stepStr, type);
                // Shows the sub-question and answer joined by a colon, using the one-argument
                // fromHtml on every Android version.
                tvSortValue.setText(Html.fromHtml(response.getSub_que() + " : " + response.getResponse()));
                tvSortValue.setTextColor(Color.GREEN);
                // INVISIBLE rather than GONE keeps the remaining steps in their places.
                tvStateTag.setVisibility(View.INVISIBLE);
                count++;
                checkSize();
            }
            else
            {
                // A wrong drop shows the step again and leaves count unchanged.
                tvStateTag.setVisibility(View.VISIBLE);
                Toasty.error(getApplicationContext(), getString(R.string.forDragDropl3), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends a start or finish event for one sub-module id and handles the three reply messages.
     * Replies chain: a finish answered with the next-uuid message triggers a start for that uuid,
     * and its started reply loads the part. A message matching none of the cases changes nothing,
     * so flg keeps the value the caller left.
     */
    private void moduleOneMcqDragDrop(String subMobId, String event) {

        try {
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("submoduleid", subMobId);
            mMap.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(mMap);
            // session comes from initOther, so init must have run before any request.
            final String userid = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule1_10.this);
            service.moduleonemcqonefinish(userid, "APP", mResult,
                    getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject object) {
                            try {
                                final MMcqCommon mMcqCommon = (MMcqCommon) convertToClass(object, MMcqCommon.class);
                                // A reply with status false shows no toast; it only lets Next
                                // submit again.
                                if (mMcqCommon.isStatus()) {
                                    switch (mMcqCommon.getMessage()) {
                                        case "submodule finish next uuid is": {

                                            // Re-enables Next and hides the card, counters and
                                            // buttons until the next part's audio ends or showQuiz
                                            // runs.
                                            flg = true;
                                            mMcqData = mMcqCommon.getData();
                                            cvMcq.setVisibility(View.GONE);
                                            cvMcq.setVisibility(View.GONE);
                                            tvPrevNext.setVisibility(View.GONE);
                                            tvOutOf.setVisibility(View.GONE);
                                            llbtn.setVisibility(View.GONE);

                                            // With no data the screen stays hidden and no next
                                            // start is sent.
                                            if (mMcqData != null) {
                                                reset();
                                                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                // Saved so that the next part's Next button finishes
                                                // this same new id.
                                                editor.putString("UUID", mMcqData.getNextuuid());
                                                editor.apply();

                                                String src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                                Log.e("SOURCE :::", src);

                                                SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor1 = sp1.edit();
                                                // Advance the source to the next part
                                                switch (src) {
                                                    // Example: SOURCE module 1.10.2 becomes module
                                                    // 1.10.3, which the started reply then turns into
                                                    // part number 3. Any other SOURCE value is kept.
                                                    case "module 1.10.1":
                                                        editor1.putString("SOURCE", "module 1.10.2");
                                                        editor1.apply();
                                                        break;
                                                    case "module 1.10.2":
                                                        editor1.putString("SOURCE", "module 1.10.3");
                                                        editor1.apply();
                                                        break;
                                                    case "module 1.10.3":
                                                        editor1.putString("SOURCE", "module 1.10.4");
                                                        editor1.apply();
                                                        break;
                                                    case "module 1.10.4":
                                                        editor1.putString("SOURCE", "module 1.10.5");
                                                        editor1.apply();
                                                        break;
                                                }
                                                // apply updates the in-memory preferences at once,
                                                // so the started reply for this call reads the new
                                                // SOURCE when it sets id_2.
                                                moduleOneMcqDragDrop(mMcqData.getNextuuid(), "start");
                                            }
                                            break;
                                        }
                                        case "submodule finish": {
                                            // The last part: flg is not set back here, so Next
                                            // stays blocked while the finish dialog shows.
                                            mMcqData = mMcqCommon.getData();
                                            SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putString("SOURCE", "module 1.11.1");
                                            editor.apply();

                                            SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor nextEditor = sp1.edit();
                                            nextEditor.putString("UUID", mMcqData.getNextuuid());
                                            nextEditor.apply();

                                            SharedPreferences sp2 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = sp2.edit();
                                            editor2.putFloat("CURRENTMOD1", 10.0F);
                                            editor2.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_10.this, 10, "module 1");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule1_10.this, "module 1.10");

                                            // Builds HTML with the next sub-module's name in bold
                                            // between the two message strings; the dialog gets
                                            // L3SubModule1_11_1 as its target screen.
                                            String msgLoc = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M1_1_11) + " " + getString(R.string.M1_1_14TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule1_10.this, msgLoc, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                    getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule1_11_1.class, true);

                                            break;
                                        }
                                        case "submodule started":
                                            SharedPreferences sp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            // Set on the first successful start, which stops the
                                            // instruction popup in later onCreate calls.
                                            editor.putInt("L3POPUP_FLAG1_10", 1);
                                            editor.apply();

                                            mMcqData = mMcqCommon.getData();
                                            // Kept in the field so that onRequestPermissionsResult
                                            // can load it after a grant.
                                            audioUrl = mMcqCommon.getData().getUrl();
                                            // When RECORD_AUDIO is missing, checkPermissions
                                            // starts the request and returns false. The card then
                                            // stays hidden until onRequestPermissionsResult plays
                                            // the audio or shows the quiz.
                                            if (checkPermissions()) {
                                                if (!"".equals(audioUrl)) {
                                                    apPerfect.setVisibility(View.VISIBLE);
                                                    try {
                                                        apPerfect.initSong(audioUrl, audioTitle);
                                                    } catch (Exception e) {
                                                    }
                                                } else {
                                                    showQuiz();
                                                }
                                            }
                                            String src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                            // Example: SOURCE module 1.10.5 gives id_2 a value of
                                            // 5 and renames Next to the finish string.
                                            switch (src) {
                                                case "module 1.10.1":
                                                    id_2 = 1;
                                                    break;
                                                case "module 1.10.2":
                                                    id_2 = 2;
                                                    break;
                                                case "module 1.10.3":
                                                    id_2 = 3;
                                                    break;
                                                case "module 1.10.4":
                                                    id_2 = 4;
                                                    break;
                                                case "module 1.10.5":
                                                    btnNext.setText(getString(R.string.finish));
                                                    id_2 = 5;
                                                    break;
                                            }
                                            // Runs even while audio plays, so the card is already
                                            // filled when it is shown.
                                            setMcqData();
                                            break;
                                    }
                                } else {
                                    flg = true;
                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply re-enables Next and shows
                                // a retry toast.
                                flg = true;
                                Log.e("Exception Out", " : " + e.toString());
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String errorResponseBody) {
                            flg = true;
                            ResponseConstants.handleCommonResponces(L3SubModule1_10.this, errorResponseBody);
                        }
                    });
        } catch (Exception e) {
            // Only errors while building or sending the request land here, and flg keeps its
            // current value.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    /**
     * Returning true from ACTION_DRAG_STARTED is what registers each answer view for the later
     * events of that drag. The logging cases change no state.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.e("ACTION_DRAG_STARTED", event.getClipDescription().getLabel().toString());
                return true;

            case DragEvent.ACTION_DRAG_ENTERED:
                Log.e("ACTION_DRAG_ENTERED", event.getClipDescription().getLabel().toString());

                return true;

            case DragEvent.ACTION_DRAG_LOCATION:
                Log.e("ACTION_DRAG_LOCATION", "Okok");

                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                Log.e("ACTION_DRAG_EXITED", "Okok");

                return true;

            case DragEvent.ACTION_DROP:
                // The label is the dragged step's tag, set in onTouch. Here it only serves as a
                // non-empty marker that tells setOptionValue this is a drop.
                String itemInfo = event.getClipDescription().getLabel().toString();
                Log.e("ACTION_DROP", itemInfo);

                // The view id picks the answer position, which must match the order used in
                // setMcqData: tvStat1 is 0 and so on up to tvStat4 as 3.
                int id = v.getId();
                if (id == R.id.tvStat1) {
                    setOptionValue(tvStat1, 0, itemInfo);
                } else if (id == R.id.tvStat2) {
                    setOptionValue(tvStat2, 1, itemInfo);
                } else if (id == R.id.tvStat3) {
                    setOptionValue(tvStat3, 2, itemInfo);
                } else if (id == R.id.tvStat4) {
                    setOptionValue(tvStat4, 3, itemInfo);
                }
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
                Log.e("ACTION_DRAG_ENDED", "ACTION_DRAG_ENDED : ");
                return true;

            // Actions not listed above return false.
            default:
                Log.e("default", "default");
                break;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The step's tag becomes both the clip label and its text, and the step is remembered as
        // tvStateTag before the drag begins. With no options loaded (no start reply yet, offline or
        // a failed start) the steps have no tag, and the touch does nothing.
        if (Options == null) {
            return false;
        }
        // No MotionEvent action is checked, so every event delivered to a step, not only the
        // first, reaches the drag call.
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

        ClipData.Item item = new ClipData.Item(v.getTag().toString());
        String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};

        ClipData dragData = new ClipData(v.getTag().toString(), mimeType, item);

        tvStateTag = (TextView) v;

        int id = v.getId();
        if (id == R.id.tvStep1) {
            // startDragAndDrop exists from Android N on; startDrag is used on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
            else
                v.startDrag(dragData, shadowBuilder, null, 0);
        } else if (id == R.id.tvStep2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
            else
                v.startDrag(dragData, shadowBuilder, null, 0);
        } else if (id == R.id.tvStep3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
            else
                v.startDrag(dragData, shadowBuilder, null, 0);
        } else if (id == R.id.tvStep4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                v.startDragAndDrop(dragData, shadowBuilder, null, 0);
            else
                v.startDrag(dragData, shadowBuilder, null, 0);
        }
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }

    // For permission
    private static final int[] permissions = {PermissionUtility.RECORD_AUDIO};
    String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
    boolean flg = true;
    /**
     * Audio of the current part; when empty, the part has no audio and the quiz shows at once.
     */
    String audioUrl = "";
    String audioTitle;
    @Override
    protected void onDenied() {
        // Asks for the permission again through the base-class helper.
        checkAndRequestPermissions(L3SubModule1_10.this, permissions);
    }

    @Override
    protected void onGranted() {

    }

    /**
     * Returns true only when every listed permission is held. Otherwise it requests the missing
     * ones with code 100 and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permission) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The home button's check also uses code 100, so a grant from there also loads audioUrl,
        // or shows the quiz when it is empty.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!"".equals(audioUrl)) {
                    try {
                        apPerfect.initSong(audioUrl, audioTitle);
                    } catch (Exception e) {
                    }
                } else {
                    showQuiz();
                }
            } else {
                // A refusal shows the quiz without the audio; the next started part asks again.
                showQuiz();
            }
        }
    }

    /**
     * The one place where the card, counters and buttons become visible; the audio player is
     * hidden in the same step.
     */
    private void showQuiz() {
        apPerfect.setVisibility(View.GONE);
        cvMcq.setVisibility(View.VISIBLE);
        tvPrevNext.setVisibility(View.VISIBLE);
        tvOutOf.setVisibility(View.VISIBLE);
        llbtn.setVisibility(View.VISIBLE);
    }
    /**
     * Loads a song behind a progress dialog: after a 200 millisecond delay on a Handler for the
     * calling thread, the dialog is dismissed and the player is loaded, with errors ignored.
     */
    public void setPlayerWithSong(final String songpath, final String songTitle) {
        final ProgressDialog progDailog = ProgressDialog.show(L3SubModule1_10.this, "", "Loading. Please wait...", true);
        progDailog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                progDailog.dismiss();
                try {
                    apPerfect.initSong(songpath, songTitle);
                } catch (Exception e) {
                }
            }
        }, 200);
    }

    /**
     * No super call, so the system Back key leaves the screen open; leaving goes through the
     * toolbar up button and its dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Applies the logo_back and back_color resources to the player's exposed views. It needs
     * apPerfect to be set, which is why it runs at the end of initViews.
     */
    public void coustomPlayerDesign() {
        apPerfect.playerFooterBackground.setBackgroundColor(getResources().getColor(R.color.logo_back));
        apPerfect.playerTitleHeaderBackground.setBackgroundColor(getResources().getColor(R.color.logo_back));
        apPerfect.songProgressBar.setBackgroundColor(getResources().getColor(R.color.logo_back));
        apPerfect.llBtnBackground.setBackgroundColor(getResources().getColor(R.color.logo_back));
        apPerfect.rootLayout.setBackgroundColor(getResources().getColor(R.color.logo_back));
        apPerfect.songTitleLabel.setTextColor(getResources().getColor(R.color.back_color));
        apPerfect.songCurrentDurationLabel.setTextColor(getResources().getColor(R.color.back_color));
        apPerfect.songTotalDurationLabel.setTextColor(getResources().getColor(R.color.back_color));
    }
}
