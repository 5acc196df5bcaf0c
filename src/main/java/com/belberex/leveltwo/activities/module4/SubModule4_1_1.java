/*
 * Plays one submodule video in a YouTube player and reports the submodule's start and finish to a
 * server. When the server says the submodule is finished, it opens the next screen. onCreate
 * builds the screen through init, which also starts player initialization. The player callback
 * takes the submodule id from the "SubModule" extra or the "NEXTUUID" preference. It then either
 * requests the video url with event "start", or, for "UNLOCK", cues the url saved earlier under
 * "M4COMPSTATUS". When a video ends outside replay mode, the stored next id is sent with "finish",
 * and the reply stores the next id and source and opens SubModule4_1_2.
 */
package com.belberex.leveltwo.activities.module4;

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
import com.belberex.leveltwo.interfaces.api.Module4;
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

/**
 * The activity is its own player-initialization listener, screen initializer and connectivity
 * listener, so all three sets of callbacks share the fields below.
 */
public class SubModule4_1_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

  private SessionManager session;
  /**
   * Request code for the recovery dialog; onActivityResult matches it to retry initialization.
   */
  private static final int RECOVERY_DIALOG_REQUEST = 1;
  private YouTubePlayer player;
  private ImageView ivReplay,ivPlayPause;
  private TextView tvPlayPause;
  private ImageView ivFullScreen;
  private ImageView ivNavArrow;
  private TextView tvIndex, tvTitle;
  private AlertDialog alert;
  /**
   * Set to 1 in "UNLOCK" replay mode, where the end of a video sends no "finish" report. onResume
   * clears it unless the extra is "UNLOCK".
   */
  private int playFlag = 0;
  private MyPlaybackEventListener playbackEventListener;
  /**
   * Holds the last data object from the server; onCreate reads it back from saved state under
   * "MDATA".
   */
  private MImageVideoUrlData mData;
  private String src;
  /**
   * Holds the "PAUSE_PLAY" extra; the value "PAUSE" makes the next started video cue instead of
   * autoplay.
   */
  private String playVideo;
  /**
   * Set to 1 only by the full-screen button; onBackPressed reads it to decide whether to leave
   * full screen.
   */
  private int fullScreenFlag = 0;
  /**
   * Static, so the last url passed to geturl stays visible across instances of this activity.
   */
  private static String playlist_ID="";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.player_tv_layout_a);
    // init must run before the listeners below are attached, because it looks up every view they
    // use and starts player initialization, whose callback arrives later.
    init();

    if (savedInstanceState != null) {
      mData = (MImageVideoUrlData) savedInstanceState.getSerializable("MDATA");
    }

    // src is refreshed again when a video ends.
    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
    src = prefs.getString("SOURCE", "");

    ivNavArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AlertDialogManager.backPressedL2(SubModule4_1_1.this);
      }
    });

    ivFullScreen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // player stays null until onInitializationSuccess, so taps before then are ignored.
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
        // Seeks 10 seconds back, for example from 25000 ms to 15000 ms.
        int mTimePosition = player.getCurrentTimeMillis();
        int positionBackward = mTimePosition - 10000;
        player.seekToMillis(positionBackward);
      }
    });

    // The controls start in the "play" state because nothing is playing yet.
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
   * Records the current video url in the shared static field.
   */
  private static void geturl(String url){
    playlist_ID=url;
  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
    // Stored first so the button handlers work even if the steps below throw.
    this.player = player;
    try {
      // A missing extras bundle gives null here, so the saved id below is used.
      String SubModule = getIntent().getStringExtra("SubModule");
      if (SubModule == null) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "NEXTUUID", Context.MODE_PRIVATE);
        SubModule = prefs.getString("UUID", "");
      }

      // "UNLOCK" marks a replay of an already opened submodule, which needs no server request.
      if (!SubModule.equals("UNLOCK")) {
        if (isConnected()) {
          getVideoUrlData(SubModule, "start");

          // The "L2TRACK4_1_1" flag defaults to true and is written false right after, so the
          // event is sent only on the first connected start until that preference is reset.
          SharedPreferences prefs4 = getApplicationContext().getSharedPreferences(
              "TRACKSOURCE", Context.MODE_PRIVATE);
          boolean value = prefs4.getBoolean("L2TRACK4_1_1", true);
          if (value) {
            FireBaseCustomEvents customEvents = new FireBaseCustomEvents();
            customEvents.generateModuleSourceEvent(SubModule4_1_1.this);
          }
          SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
          editor4.putBoolean("L2TRACK4_1_1", false);
          editor4.apply();
        }
        else {
          // When offline, only a dialog is shown and nothing is requested; a later reconnect does
          // not repeat the request.
          AlertDialogManager.showDialog(SubModule4_1_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

      } else {
        Log.e("cdbscjhhhd", "**** IN IF 22222");
        // Replay mode cues the url that the "submodule started" reply saved, so the video waits
        // for play; if nothing was saved, an empty string is cued.
        playFlag = 1;
        SharedPreferences prefs = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
        String videoURL = prefs.getString("module 4.1", "");
        geturl(videoURL);
        player.cueVideo(videoURL);
      }
    }
     catch (Exception e) {
      e.printStackTrace();
    }

    // On Android, Retrofit delivers responses on the main thread, so playVideo is set here before
    // the start response reads it.
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    if(bundle == null){
      playVideo ="";
    }
    else {
      playVideo = bundle.getString("PAUSE_PLAY", "");
    }

    if (!wasRestored && this.player == null) {
      this.player = player;
    }
    // The minimal style shows few built-in controls; the layout's own buttons drive playback.
    player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
    // This listener was built in initOther with the play/pause views, so it keeps them in step
    // with playback.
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
        // On finish, the id sent is the one stored under "NEXTUUID", not the intent extra, and
        // full screen is dropped first. Any exception here is silently ignored.
        try {
          player.setFullscreen(false);
          SharedPreferences prefs = getApplicationContext().getSharedPreferences(
              "NEXTSOURCE", Context.MODE_PRIVATE);
          src = prefs.getString("SOURCE", "");
          if (playFlag != 1) {
            if (isConnected()) {
              SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
              String uuid = prefs2.getString("UUID", "");
              getVideoUrlData(uuid, "finish");
            }
            else {
              AlertDialogManager.showDialog(SubModule4_1_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
          }
        }
        catch (Exception e){
        }
      }

      @Override
      public void onError(YouTubePlayer.ErrorReason reason) {

      }
    });
  }

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider,
                                      YouTubeInitializationResult errorReason) {
    // Only errors the user can recover from get a dialog; other failures leave the player blank.
    if (errorReason.isUserRecoverableError()) {
      errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result code is not checked, so any return from the recovery dialog triggers a new
    // initialization.
    if (requestCode == RECOVERY_DIALOG_REQUEST) {
      // Retry initialization if user performed a recovery action
      getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
    }
  }

  /**
   * The player view itself serves as the provider for re-initialization.
   */
  private YouTubePlayer.Provider getYouTubePlayerProvider() {
    return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
  }

  @Override
  public void onNetworkConnectionChanged(boolean isConnected) {
    // Only a lost connection is reported; regaining it triggers nothing.
    if (!isConnected){
      try {
        AlertDialogManager.showDialog(SubModule4_1_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
      }
      catch (Exception e){
      }
    }
  }

  @Override
  public boolean checkValidation() {
    // There is no input on this screen to validate.
    return false;
  }

  @Override
  public void initViews() {
    YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    // Starts asynchronous initialization; this activity receives the success or failure callback.
    youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    View decorView = youTubePlayerView.getChildAt(0);

    ivReplay = (ImageView) findViewById(R.id.ivReplay);
    ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
    tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
    ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

    tvIndex = (TextView) findViewById(R.id.tvIndex);
    // Index and title text are fixed to the strings of module 4.1.
    tvIndex.setText(getString(R.string.M4_1));
    tvTitle = (TextView) findViewById(R.id.tvTitle);
    tvTitle.setText(getString(R.string.M4_1T));
  }

  @Override
  public void initOther() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    AlertDialogManager alertDialogManager = new AlertDialogManager();
    session = new SessionManager(this);
    // Depends on initViews having run, because the listener receives ivPlayPause and tvPlayPause.
    playbackEventListener = new MyPlaybackEventListener(SubModule4_1_1.this, ivPlayPause, tvPlayPause);
  }

  @Override
  public void initToolbar() {
    ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
  }

  @Override
  public void init() {
    // The order matters: initOther uses views found by initViews.
    initToolbar();
    initViews();
    initOther();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Dismisses and clears any dialog held in alert so it does not outlive the paused window.
    if (alert != null) {
      alert.dismiss();
      alert = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resuming keeps the "UNLOCK" replay mode, so a replay that ends after a resume reports no
    // "finish".
    if (!"UNLOCK".equals(getIntent().getStringExtra("SubModule"))) {
      playFlag = 0;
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
   * Sends the submodule id and event ("start" or "finish") wrapped in MResult, with the session
   * token. The reply's message decides whether to play the returned url or move to the next
   * submodule.
   */
  private void getVideoUrlData(String submoduleid, String status) {
    try {
      MBodyRequest mBodyRequest = new MBodyRequest();

      mBodyRequest.setSubmoduleid(submoduleid);
      mBodyRequest.setEvent(status);

      MResult mResult = new MResult();
      mResult.setBody(mBodyRequest);

      String token = session.getUserDetails();

      // The progress bar is dismissed in both onResponse and onFailure, so every request outcome
      // hides it.
      LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule4_1_1.this);
      loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

      Module4 fourthModuleModel = RetroFitClient.getClientLevel2().create(Module4.class);
      // The call takes the session token, the literal "APP" and the request body.
      Call<MImageVideoUrlRoot> call = fourthModuleModel.moduleFourSingleurl(token, "APP", mResult);
      call.enqueue(new Callback<MImageVideoUrlRoot>() {
        @Override
        public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {
          loadingProgressBar.dismissProgressBar();
          // A successful HTTP reply whose status is false changes nothing.
          if (response.isSuccessful()) {
            try {
              if (response.body().isStatus()) {
                // The server message tells whether the video starts or the next submodule opens
                switch (response.body().getMessage()) {
                  case "submodule started":
                    mData = response.body().getData();
                    geturl(mData.getUrl());
                    // "PAUSE" makes cueVideo prepare the video without playing, and it applies
                    // only once because playVideo is then cleared. Otherwise loadVideo starts
                    // playback at once.
                    if (playVideo.equalsIgnoreCase("PAUSE")) {
                      player.cueVideo(mData.getUrl());
                      playVideo = "";
                    } else {
                      player.loadVideo(mData.getUrl());
                    }

                    // Only a non-empty url is saved, for later replay in "UNLOCK" mode.
                    if (!mData.getUrl().equals("")) {
                      SharedPreferences prefs = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                      SharedPreferences.Editor editor = prefs.edit();
                      editor.putString("module 4.1", mData.getUrl());
                      editor.apply();
                    }
                    break;

                  // Stores the next id and the source "module 4.1.2", then replaces this screen
                  // with SubModule4_1_2 and passes the id as its "SubModule" extra.
                  case "submodule finish":
                    mData = response.body().getData();
                    String nextUUID = response.body().getData().getNextuuid();
                    SharedPreferences prefs2 = getApplicationContext().getSharedPreferences(
                        "NEXTUUID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("UUID", nextUUID);
                    editor2.apply();
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                        "NEXTSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("SOURCE", "module 4.1.2");
                    editor.apply();

                    Intent intent = null;
                    intent = new Intent(SubModule4_1_1.this, SubModule4_1_2.class);
                    intent.putExtra("SubModule", nextUUID);
                    startActivity(intent);
                    finish();
                    break;

                  // Handled exactly like "submodule finish".
                  case "submodule finish next uuid is":
                    mData = response.body().getData();
                    String nextUUID2 = response.body().getData().getNextuuid();
                    SharedPreferences prefs21 = getApplicationContext().getSharedPreferences(
                        "NEXTUUID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor21 = prefs21.edit();
                    editor21.putString("UUID", nextUUID2);
                    editor21.apply();
                    SharedPreferences prefs3 = getApplicationContext().getSharedPreferences(
                        "NEXTSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = prefs3.edit();
                    editor3.putString("SOURCE", "module 4.1.2");
                    editor3.apply();

                    Intent intent2;
                    intent2 = new Intent(SubModule4_1_1.this, SubModule4_1_2.class);
                    intent2.putExtra("SubModule", nextUUID2);
                    startActivity(intent2);
                    finish();
                    break;

                  // Any other message is ignored.
                  default:
                    break;
                }
              }
            }
            catch (Exception e) {
              // A missing body or data object ends up here, for example, and shows a retry toast.
              e.printStackTrace();
              Toasty.error(SubModule4_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            }

          }
          else {
            // The error body is parsed as the same root type so that its message can go to the
            // shared response handler.
            if (response != null) {
              if (!response.isSuccessful()) {
                if (response.errorBody() != null) {
                  Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                  MImageVideoUrlRoot error = null;
                  try {
                    error = converter.convert(response.errorBody());
                    String errorMessage = error.getMessage();
                    ResponseConstants.handleCommonResponces(SubModule4_1_1.this, errorMessage);
                  }
                  catch (IOException e) {
                    e.printStackTrace();
                    Toasty.error(SubModule4_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                  }
                }
              }
            }
          }
        }

        @Override
        public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
          // Called on network errors or timeouts; shows the timeout message and hides the progress
          // bar.
          AlertDialogManager.messageTimeOut(getApplicationContext());
          loadingProgressBar.dismissProgressBar();
        }
      });

    } catch (Exception e) {
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context through LocaleHelper so resources load in the chosen language.
    super.attachBaseContext(LocaleHelper.onAttach(newBase));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Landscape enters full screen and portrait leaves it; other orientation values change
    // nothing. fullScreenFlag is not updated here.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (player != null) {
        player.setFullscreen(true);
      }
    }
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (player != null) {
        player.setFullscreen(false);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back only leaves full screen; the screen is left through the nav arrow
    if (fullScreenFlag == 1) {
      player.setFullscreen(false);
      fullScreenFlag = 0;
    }
  }
}
