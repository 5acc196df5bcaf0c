/*
 * Plays one lesson video for a submodule and, when the video ends, asks a four-option
 * multiple-choice question whose answer is posted to a Retrofit endpoint. init() wires the views
 * and starts the YouTube player asynchronously. onInitializationSuccess() resolves the submodule
 * id and posts a "start" event, and the reply supplies the video URL, the question and the next
 * uuid in mData. onVideoEnded() opens popupCfu() unless playFlag is 1, and the submit button posts
 * an "answer" event whose reply message picks the branch: next video, wrong-answer replay, or
 * moving on to SubModule2_4_5. Progress is kept between screens in the NEXTUUID, NEXTSOURCE,
 * INIT_POPUP, TRACKSOURCE and M2COMPSTATUS preference files.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.modelfive.cfu.MCfu;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MOption;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SubModule2_4_4 extends AppYouTubeBaseActivity implements  YouTubePlayer.OnInitializedListener, ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {

    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private TextView tvPlayPause;
    private ImageView ivFullScreen;
    private TextView tvTitle;
    private TextView tvIndex;
    private ImageView ivNavArrow;
    /**
     * playVideo comes from the "PAUSE_PLAY" extra; the value "PAUSE" makes the first video from
     * the server cued rather than auto-played, after which it is cleared to "".
     */
    private String src, playVideo;
    /**
     * Holds the data block from the latest successful reply; popupCfu() reads the question,
     * options and next uuid from it, so it stays null until a reply arrives.
     */
    private MCfuData mData;
    private MyPlaybackEventListener playbackEventListener;
    private YouTubePlayer player;
    private SessionManager session;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private String val;
    private AlertDialog alert;
    /**
     * Option key of the chosen answer, sent only with the "answer" event; the "start" event always
     * sends an empty option.
     */
    private String optionToSubmit = "";
    /**
     * Static, so the last video URL given to geturl() outlives this instance; the wrong-answer
     * dialog reloads this URL.
     */
    private static String playlist_ID = "";
    /**
     * When 1, the end of the video does not open the question dialog. It is set in unlock mode and
     * while the dialog is open, and reset to 0 on submit and in onResume().
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button, never by rotation; onBackPressed() reads it.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // The instruction popup keeps appearing on every visit until the "ok" reply branch stores
        // 1 under this key.
        if (pref.getInt("L2POPUP_FLAG2_4_4", 0) != 1) {
            MitraDialogs.instructionPopup(SubModule2_4_4.this, getString(R.string.msgSuchana), getString(R.string.beforeVideo2_4_4I));
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY", "");
        }
        // The arrow leaves for the submodule navigation screen and finishes this activity, so Back
        // from there does not return here.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubModule2_4_4.this, SubModule2_4Navigation.class);
                startActivity(intent);
                finish();
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is assigned only in onInitializationSuccess(), so each control does
                // nothing until initialization finishes.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Steps back ten seconds from the current position, e.g. 25000 ms becomes 15000
                // ms.
                int time = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(time);
            }
        });

        // Starts in the Play state; the toggle below decides from player.isPlaying() and not from
        // the label, so the label cannot get out of step.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    /**
     * Stores the URL in the static field used by the wrong-answer replay.
     */
    private static void geturl(String playlist_ID1) {
        playlist_ID = playlist_ID1;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;

        //For auto play if user not complete the video
        try {
            String id = "";
            String video_id = "";

            // The submodule id comes from the "SubModule" extra, and otherwise from the uuid saved
            // in NEXTUUID by the last reply; both fallbacks default to "".
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                id = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                id = extras.getString("SubModule");
                if (id == null) {
                    id = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            String intentUUID = id;
            // "UNLOCK" replays a finished submodule: it cues the parent URL saved under "module
            // 2.4.4" by the finish branch, makes no server call, and sets playFlag so no question
            // follows.
            if (!intentUUID.equals("UNLOCK")) {
                boolean ononline = isConnected();
                if (ononline) {
                    moduleOneCfuStartAnswer(id, "start");
                    // TRACKSOURCE defaults to true and is set to false right after, so the source
                    // event fires only on the first online start.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK2_4_4", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(SubModule2_4_4.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK2_4_4", false);
                    editor.apply();

                } else {
                    // When offline, no start event is sent, so no video is loaded until the screen
                    // is opened again.
                    AlertDialogManager.showDialog(SubModule2_4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }

            } else {
                playFlag = 1;
                SharedPreferences settings = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                video_id = settings.getString("module 2.4.4", "");
                SubModule2_4_4.geturl(video_id);
                player.cueVideo(video_id);
            }
        } catch (Exception e) {
        }


        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // The minimal style goes with the custom replay, play/pause and full-screen controls; the
        // playback listener built in initOther() holds the same play/pause views.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String s) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {

                // Leaves full screen first, then shows the question unless playFlag is 1. Any
                // exception from the player or the dialog is dropped.
                try {
                    player.setFullscreen(false);
                    if (playFlag != 1) {
                        popupCfu();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {


            }
        });

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors get the library's dialog; its result returns to
        // onActivityResult() under RECOVERY_DIALOG_REQUEST.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Runs for any result code of the recovery dialog and initializes the same view again
            // with this activity as the listener.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection shows a dialog; reconnecting does not resume anything.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule2_4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous. player stays null until onInitializationSuccess, and the
        // control button handlers do nothing until it is set.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_4_C));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_4_CT));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, which initViews() assigns, so it must run after
        // initViews().
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: the toolbar and view fields must exist before initOther() hands them
        // to the playback listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Nothing on this screen is validated through this method.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The question dialog is dropped on pause rather than kept across the pause; because
        // onResume() resets playFlag, the question can open again the next time the video ends.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playFlag = 0;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Builds the request body from the uuid, the event name and, for answers, optionToSubmit, then
     * posts it with the session auth key and the "APP" value. A progress bar stays up until either
     * callback runs.
     */
    private void moduleOneCfuStartAnswer(final String UUID, String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(UUID);
            mBody.setEvent(event);
            MResult body = new MResult();
            body.setBody(mBody);
            String authKey = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Retrofit retrofit = RetroFitClient.getClientLevel2();
            Module2 service = retrofit.create(Module2.class);
            Call<MVideoCfu> call = service.moduleTwoVideoCfuStart(authKey, "APP", body);
            call.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only a true status is handled, and the branch is chosen by the exact
                            // message text; any other message leaves the screen as it was after
                            // the progress bar closes.
                            if (response.body().isStatus()) {
                                String status = response.body().getMessage();
                                switch (status) {
                                    // Plays the next video (cued if playVideo is "PAUSE",
                                    // otherwise loaded and auto-played), saves the next uuid for
                                    // the next start, and marks the instruction popup as seen.
                                    case "ok":
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        //Initialize the YouTubePlayer from a URL by calling cueVideo
                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor popupEditor = pref.edit();
                                        popupEditor.putInt("L2POPUP_FLAG2_4_4", 1);
                                        popupEditor.apply();
                                        break;

                                    case "your answer is correct":

                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        //Initialize the YouTubePlayer from a URL by calling cueVideo
                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();
                                        String nxtSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                        if (nxtSource.equals("module 2.4.4.1")) {
                                            SharedPreferences.Editor editor11 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor11.putString("SOURCE", "module 2.4.4.2");
                                            editor11.apply();
                                        } else if (nxtSource.equals("module 2.4.4.2")) {
                                            SharedPreferences.Editor editor12 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor12.putString("SOURCE", "module 2.4.4.3");
                                            editor12.apply();
                                        }

                                        break;

                                    // The dialog's OK button restarts the current video, so the
                                    // question comes back when it ends.
                                    case "wrong answer":
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));
                                        break;
                                    case "submodule finish next uuid is":

                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        String parentUrl = mData.getParenturl();
                                        if (parentUrl != null) {
                                            if (!parentUrl.equals("")) {
                                                SharedPreferences settings1 = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor2 = settings1.edit();
                                                editor2.putString("module 2.4.4", parentUrl);
                                                editor2.apply();
                                            }
                                        }
                                        editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 2.4.5.1");
                                        editor1.apply();
                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_4.this, 5);
                                        Intent intent = new Intent(SubModule2_4_4.this, SubModule2_4_5.class);
                                        editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();
                                        intent.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(intent);
                                        finish();


                                        break;

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MCfu> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                        MCfu srv;
                        try {
                            srv = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule2_4_4.this, srv.getMessage());
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    // Network failures and timeouts show the timeout message and close the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
        }

    }

    private void popupCfu() {
        // Set before building the dialog so that a second end-of-video event cannot stack another
        // question on top of it.
        playFlag = 1;
        try {
            View dialoglayout = View.inflate(SubModule2_4_4.this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule2_4_4.this).create();
            alert.setView(dialoglayout);
            alert.setCancelable(false);
            TextView heading = (TextView) dialoglayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgWeeklyGroup = (RadioGroup) dialoglayout.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) dialoglayout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialoglayout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialoglayout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialoglayout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) dialoglayout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until the radio group reports a checked option.
            btnSumbitCfu.setEnabled(false);
            // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                heading.setText(Html.fromHtml(mData.getQuestion()));
            } else{
                heading.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // Shuffles mData's own option list in place, so the order changes on each popup. There
            // must be at least four options: get(3) would throw otherwise, and the catch below
            // means no dialog appears.
            final List<MOption> mOption = mData.getOptions();
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
            rgWeeklyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rgGroup, @IdRes int checkedId) {
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
                        btnSumbitCfu.setEnabled(true);
                    }
                    // The shown text is mapped back to its option key through the shuffled list.
                    // For example, if option "B" with text "X" lands on rbtOption1, choosing it
                    // sets val to "X" and optionToSubmit to "B". If two options share the same
                    // text, the first match wins.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ononline = isConnected();
                    if (ononline) {
                        // Answers against the next uuid from the last reply, which is the id the
                        // question was served for; when offline, the dialog stays open so the user
                        // can retry.
                        String UUID = mData.getNextuuid();
                        moduleOneCfuStartAnswer(UUID, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule2_4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                    }

                }
            });
            // A transparent window background lets the inflated layout's own background show
            // without the default dialog frame.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void wrongAnswerDialog(String message) {
        View dialoglayout = View.inflate(SubModule2_4_4.this, R.layout.layout_wrong_answer_popup, null);
        // This local dialog hides the alert field, so onPause() does not dismiss it.
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule2_4_4.this).create();
        alert.setView(dialoglayout);
        alert.setCancelable(false);
        TextView lblMessage = (TextView) dialoglayout.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) dialoglayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) dialoglayout.findViewById(R.id.btnOk);
        lblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Restarts the stored video from the start with auto-play; since submit has
                // already reset playFlag, the question opens again when the video ends.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // Applies the dialog's window animation style before showing it.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    //For Language Change
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }

    //Fullscreen in landscape, normal view in portrait
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rotation alone switches full screen on or off, without touching fullScreenFlag.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }
        }
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    //Back press only leaves fullscreen mode
    @Override
    public void onBackPressed() {
        // Only full screen entered through the button is left here, because fullScreenFlag is
        // never set on rotation.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
