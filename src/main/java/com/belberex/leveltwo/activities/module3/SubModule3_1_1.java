/*
 * Plays one lesson video in a YouTube player with custom play, pause, rewind and fullscreen
 * controls, and reports its start and finish to a web service. Once the player is ready, the
 * sub-module id comes from the "SubModule" extra or, failing that, from the "NEXTUUID"
 * preferences. A normal id sends a "start" event, whose response loads the video and saves its URL
 * under "M3COMPSTATUS". When the video ends, a "finish" event is sent, and its response stores the
 * next id and source and opens SubModule3_1_2. The id "UNLOCK" instead replays the saved URL with
 * no reporting, which `playFlag` marks so the end-of-video handler stays silent.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module3;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule3_1_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener
{

    private ImageView ivNavArrow;
    private ImageView ivPlayPause;
    private TextView tvPlayPause;
    private ImageView ivReplay;
    private ImageView ivFullScreen;


    private AlertDialog alert;
    /**
     * Built in initOther with the play/pause icon and label, then attached to the player in
     * onInitializationSuccess.
     */
    private MyPlaybackEventListener playbackEventListener;


    /**
     * Data from the most recent successful service response, holding the video URL and the next
     * sub-module id.
     */
    private MImageVideoUrlData mData;
    /**
     * Supplies the authorization value sent with each service request.
     */
    private SessionManager session;
    private TextView tvIndex;
    private TextView tvTitle;
    /**
     * Stays null until player initialization succeeds, so every click handler checks it before
     * use.
     */
    private YouTubePlayer player;

    /**
     * Request code for the recoverable-error dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private String src;

    /**
     * Holds the "PAUSE_PLAY" extra; "PAUSE" makes the start response cue the video instead of
     * auto-playing it, and the value is cleared after one use.
     */
    private String playVideo;

    /**
     * 1 means replay mode (id "UNLOCK"), in which the end of the video sends no "finish" event; 0
     * means normal reporting.
     */
    private int playFlag=0;
    /**
     * Set to 1 only by the fullscreen button, so onBackPressed knows there is a fullscreen state
     * to leave.
     */
    private int fullScreenFlag=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must follow setContentView, because init looks up views in this layout and the click
        // handlers below use the fields it sets.
        init();

        SharedPreferences prefsName = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

        src = prefsName.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(SubModule3_1_1.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen button does nothing until the player exists; the flag lets the
                // back key undo this later.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag=1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Rewinds ten seconds from the current position; at 25000 ms the player seeks to
                // 15000 ms.
                int time = player.getCurrentTimeMillis();
                time = time - 10000;
                player.seekToMillis(time);
            }
        });
        // The control starts in the "play" state because no video is playing until a load or cue
        // happens.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (player == null) return;
                // Toggles on the player's actual state, not on the label, so the button stays
                // correct even if playback changed by another route.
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
     * @param url the video url to remember
     */
    private static String playlist_ID="";
    private static void geturl(String url){

        playlist_ID=url;

    }

    // Implementation of YouTubePlayer.OnInitializedListener
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {


        // Kept in the field so click handlers and the service callback can drive this player.
        this.player = player;
        try
        {
            // The intent extra wins; the "NEXTUUID" preference, written by an earlier finish
            // response, is the fallback, with an empty string if it was never written.
            String submoduleid = getIntent().getStringExtra("SubModule");
            if (submoduleid == null) {

                SharedPreferences prefs3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                submoduleid = prefs3.getString("UUID", "");
            }
            // "UNLOCK" picks replay mode; every other id is reported to the service.
            if (!submoduleid.equals("UNLOCK")) {
                if (isConnected()) {
                    getVideoUrlData(submoduleid, "start");
                    SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // Defaults to true, so the source event fires the first time this runs with a
                    // connection; the flag is then stored as false, so later visits skip it.
                    boolean flag=prefs2.getBoolean("L2TRACK3_1_1", true);
                    if(flag){
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences pref1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("L2TRACK3_1_1",false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Replay cues the URL that an earlier "start" response saved under "module 3.1";
                // cueVideo shows the video without starting playback.
                playFlag=1;
                SharedPreferences prefs = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                 String url = prefs.getString("module 3.1", "");
                geturl(url);
                player.cueVideo(url);
            }
        }
        catch (Exception e){e.printStackTrace();}
        // The service response comes back asynchronously, so playVideo is set here before the
        // callback reads it.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            playVideo= "";
        else
            playVideo=extras.getString("PAUSE_PLAY");

        if (!wasRestored && this.player==null) {
            this.player = player;
        }

        // Minimal style hides most built-in controls; the layout's own buttons take their place.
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

            // Leaves fullscreen first, then reports completion only outside replay mode; the
            // finish id comes from the "NEXTUUID" preference, not from the intent extra.
            @Override
            public void onVideoEnded() {
                try{
                    player.setFullscreen(false);
                    SharedPreferences prefsName = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

                    src = prefsName.getString("SOURCE", "");

                    if(playFlag!=1){
                    if (isConnected()) {
                        SharedPreferences prefs3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String submoduleid = prefs3.getString("UUID", "");
                        getVideoUrlData(submoduleid, "finish");
                    } else {
                        AlertDialogManager.showDialog(SubModule3_1_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                    }
                }
            } catch (Exception e){}
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
    }

    // Implementation of YouTubePlayer.OnInitializedListener
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can fix get a dialog; any other initialization failure leaves the
        // screen without a player.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of the recovery dialog opened in onInitializationFailure triggers a new
        // initialization.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The YouTubePlayerView in the layout doubles as the provider that initialize is called on.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection shows a dialog; reconnecting does nothing, and a failure to
        // show the dialog is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initViews() {
        // Initialization is asynchronous and reports back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_1));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_1T));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(SubModule3_1_1.this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    /**
     * Runs the toolbar, views and other setup in that order; the playback listener is built last
     * because it needs the play/pause views found in initViews.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no input to validate.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Every resume switches back to reporting mode, except during an unlock replay.
        if (!"UNLOCK".equals(getIntent().getStringExtra("SubModule"))) {
            playFlag=0;
        }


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
     * @param uuid sub-module id sent to the web service
     * @param from event name sent to the web service, "start" or "finish"
     */
    private void getVideoUrlData(String uuid, final String from) {
        try {

            // The request body pairs the sub-module id with the event name and is wrapped in an
            // MResult before sending.
            final MBodyRequest mBodyRequest = new MBodyRequest();
            mBodyRequest.setSubmoduleid(uuid);
            mBodyRequest.setEvent(from);
            MResult mResult = new MResult();
            mResult.setBody(mBodyRequest);
            String auth = session.getUserDetails();
            // A progress bar covers the request; both onResponse and onFailure dismiss it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            final Module3 module3Api = RetroFitClient.getClientLevel2().create(Module3.class);
            Call<MImageVideoUrlRoot> call = module3Api.moduleThreeSingleMitra(auth, "APP", mResult);

            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                String status = response.body().getMessage();
                                // Acts only when the body's status flag is true; a status with no
                                // matching case does nothing, and a null message throws inside the
                                // switch and lands in the catch below.
                                switch (status) {
                                    case "submodule started":
                                        mData = response.body().getData();
                                        geturl(mData.getUrl());
                                        // A "PAUSE" extra, sent by the previous screen, cues the
                                        // video so the user starts it; otherwise loadVideo begins
                                        // playback at once.
                                        if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getUrl());
                                        }
                                        // Saving the URL here is what later lets replay mode cue
                                        // this video without a service call.
                                        SharedPreferences compStatus = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor compEditor = compStatus.edit();
                                        compEditor.putString("module 3.1", mData.getUrl());
                                        compEditor.apply();

                                        break;
                                    // Both finish messages store the next id and the source name,
                                    // then open SubModule3_1_2 and close this screen.
                                    case "submodule finish next uuid is": {
                                        mData = response.body().getData();
                                        String nextUUID = response.body().getData().getNextuuid();

                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("UUID", nextUUID);
                                        editor.apply();

                                        SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor editor2 = prefs2.edit();
                                        editor2.putString("SOURCE", "module 3.1.2");
                                        editor2.apply();

                                        // Passes "PAUSE" so the next screen cues its video instead
                                        // of auto-playing, and passes the next id as its
                                        // "SubModule" extra.
                                        Intent intent = new Intent(SubModule3_1_1.this, SubModule3_1_2.class);
                                        intent.putExtra("PAUSE_PLAY", "PAUSE");
                                        intent.putExtra("SubModule", nextUUID);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    }
                                    // Same steps as the case above, for the message without the
                                    // "next uuid is" suffix.
                                    case "submodule finish": {
                                        mData = response.body().getData();
                                        String nextUUID = response.body().getData().getNextuuid();

                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("UUID", nextUUID);
                                        editor.apply();

                                        SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor editor2 = prefs2.edit();
                                        editor2.putString("SOURCE", "module 3.1.2");
                                        editor2.apply();

                                        Intent intent = new Intent(SubModule3_1_1.this, SubModule3_1_2.class);
                                        intent.putExtra("PAUSE_PLAY", "PAUSE");
                                        intent.putExtra("SubModule", nextUUID);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading a successful response ends up here, and
                            // the user sees a retry message.
                            Log.e("cdbscjhhhd", "11111111111111111111111111111111");
                            e.printStackTrace();
                            Toasty.error(SubModule3_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // An error body is parsed with the same Retrofit converter as a normal
                            // body, and its message is passed to the shared response handler.
                            Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            try {
                                MImageVideoUrlRoot errorResponse = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_1_1.this, errorResponse.getMessage());

                            } catch (IOException e) {
                                Log.e("cdbscjhhhd", "222222222222222222222222222222222");
                                e.printStackTrace();

                                Toasty.error(SubModule3_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // Called on network errors and timeouts, where no response exists; it shows
                    // the timeout message and clears the progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e1) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Wraps the base context so the activity uses the locale chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the player to fullscreen and portrait switches it back; other
        // orientations change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves fullscreen entered through the button; otherwise the press is consumed,
        // and the toolbar arrow is the way out.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
