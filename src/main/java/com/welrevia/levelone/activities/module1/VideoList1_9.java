/*
 * Plays one of eight workplace scenario videos in an embedded YouTube player. The video ids come
 * from a JSON map saved in the M1COMPSTATUS preferences under "module 1.9", keyed 1.9.1 to 1.9.8,
 * and each of eight cards cues and plays its own id. init() binds the views, starts asynchronous
 * player setup and creates the playback listener that updates the play/pause controls. The player
 * field stays null until the success callback, so most click handlers check it first. Full screen
 * is switched by the full-screen button, by orientation changes and by a video ending, and the
 * back key only leaves full screen.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.MyPlaybackEventListener;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class VideoList1_9 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Null until onInitializationSuccess delivers the player.
     */
    private YouTubePlayer player;
    /**
     * Request code given to the recovery error dialog and matched in onActivityResult to retry
     * setup.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Built in initOther and attached to the player in onInitializationSuccess.
     */
    private MyPlaybackEventListener playbackEventListener;
    private ImageView ivNavArrow;
    private TextView tvTitle, tvIndex;
    private CardView cvVideoItem1, cvVideoItem2, cvVideoItem3, cvVideoItem4, cvVideoItem5, cvVideoItem6, cvVideoItem7, cvVideoItem8;
    /**
     * Holds the id most recently cued, read from mapParent.
     */
    private String playId = "";
    /**
     * Maps sub-module keys such as "1.9.4" to video ids, filled from the stored JSON in onCreate.
     */
    private HashMap<String, String> mapParent;
    private ImageView ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvPlayPause;
    /**
     * Static and empty; it is cued only when the player was not restored.
     */
    private static String playlist_ID = "";
    /**
     * Set to 1 when the full-screen button is used and reset to 0 by onBackPressed.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list1_9);
        init();
        // The "module 1.9" entry is a JSON object of string pairs; the TypeToken lets Gson rebuild
        // it as a HashMap.
        SharedPreferences sharedPreferenceCN = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
        String json = sharedPreferenceCN.getString("module 1.9", "");
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        mapParent = gson.fromJson(json, type);

        // A view holds one click listener, so the null-checking full-screen listener registered
        // further down replaces this one.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        // Each card looks up its own key (card 3 uses "1.9.3"), cues that id and calls play() so
        // it starts at once. Clicks before the player is ready are ignored.
        cvVideoItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                playId = mapParent.get("1.9.1");
                player.cueVideo(playId);
                player.play();
            }
        });

        cvVideoItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                playId = mapParent.get("1.9.2");
                player.cueVideo(playId);
                player.play();
            }
        });
        cvVideoItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                playId = mapParent.get("1.9.3");
                player.cueVideo(playId);
                player.play();
            }
        });
        cvVideoItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                playId = mapParent.get("1.9.4");
                player.cueVideo(playId);
                player.play();
            }
        });
        cvVideoItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                playId = mapParent.get("1.9.5");
                player.cueVideo(playId);
                player.play();
            }
        });
        cvVideoItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                playId = mapParent.get("1.9.6");
                player.cueVideo(playId);
                player.play();
            }
        });

        cvVideoItem7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                playId = mapParent.get("1.9.7");
                player.cueVideo(playId);
                player.play();
     }        });
         // The eighth card follows the same pattern with key "1.9.8".
         cvVideoItem8.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (player == null) return;
                 playId = mapParent.get("1.9.8");
                 player.cueVideo(playId);
                 player.play();
             }
         });

        // The on-screen arrow goes through AlertDialogManager.backPressed, which is separate from
        // the hardware back key handled below.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressed(VideoList1_9.this);
            }
        });
        // Enters full screen and sets fullScreenFlag so that the next back press leaves full
        // screen.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });
        // Jumps back ten seconds from the current position. For example, at 25,000 ms it seeks to
        // 15,000 ms.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int time = player.getCurrentTimeMillis();
                time = time - 10000;
                player.seekToMillis(time);
            }
        });

        // Before anything plays, the control shows the play label and icon.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The label and icon always show the action the next tap will take: pause when
                // playing, play when paused.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initToolbar() {
        // Only the nav arrow is bound here; init() calls this before onCreate attaches the arrow's
        // listener.
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);

    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);

        // Setup is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure with this activity as listener.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM1_9m));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_9WorkplaceDcenario));

        cvVideoItem1 = (CardView) findViewById(R.id.cvVideoItem1);
        cvVideoItem2 = (CardView) findViewById(R.id.cvVideoItem2);
        cvVideoItem3 = (CardView) findViewById(R.id.cvVideoItem3);
        cvVideoItem4 = (CardView) findViewById(R.id.cvVideoItem4);
        cvVideoItem5 = (CardView) findViewById(R.id.cvVideoItem5);
        cvVideoItem6 = (CardView) findViewById(R.id.cvVideoItem6);
        cvVideoItem7 = (CardView) findViewById(R.id.cvVideoItem7);
        cvVideoItem8 = (CardView) findViewById(R.id.cvVideoItem8);
        LinearLayout llVideoList = (LinearLayout) findViewById(R.id.llVideoList);

        // The eight cards share the scenario title, and each gets its own letter suffix in card
        // order 1 to 8.
        llVideoList.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvTitle1)).setText(getString(R.string.msgM1_9WorkplaceDcenario)+" (अ)");
        ((TextView) findViewById(R.id.tvTitle2)).setText(getString(R.string.msgM1_9WorkplaceDcenario)+" (ब)");
        ((TextView) findViewById(R.id.tvTitle3)).setText(getString(R.string.msgM1_9WorkplaceDcenario)+" (क)");
        ((TextView) findViewById(R.id.tvTitle4)).setText(getString(R.string.msgM1_9WorkplaceDcenario)+" (ड)");
        ((TextView) findViewById(R.id.tvTitle5)).setText(getString(R.string.msgM1_9WorkplaceDcenario)+" (इ)");
        ((TextView) findViewById(R.id.tvTitle6)).setText(getString(R.string.msgM1_9WorkplaceDcenario)+" (फ)");
        ((TextView) findViewById(R.id.tvTitle7)).setText(getString(R.string.msgM1_9WorkplaceDcenario)+" (ग)");
        ((TextView) findViewById(R.id.tvTitle8)).setText(getString(R.string.msgM1_9WorkplaceDcenario)+" (ह)");
    }

    @Override
    public void initOther() {
        // The listener is given ivPlayPause and tvPlayPause, so this must run after initViews has
        // bound them.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void init() {
        // Views first, then the listener that needs them, then the nav arrow.
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // A dialog is shown only on loss of connection; any exception while showing it is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stores the player for the click handlers and cues scenario 1.9.1 so the first video is
        // ready.
        this.player = player;
        playId = mapParent.get("1.9.1");
        player.cueVideo(playId);

        // On a fresh start, the static playlist_ID is also cued after 1.9.1.
        if (!wasRestored) {
            player.cueVideo(playlist_ID);
        }

        // MINIMAL style keeps the player's own controls small, since this screen supplies replay,
        // play/pause and full-screen buttons.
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

            // Leaves full screen when a video finishes, returning to the card list.
            @Override
            public void onVideoEnded() {
                player.setFullscreen(false);
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries setup on this request code whatever the result code is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }


    /**
     * YouTubePlayerView itself implements YouTubePlayer.Provider, so the view found by id is
     * returned as the provider.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show a dialog; other failures leave the player null, so the
        // controls stay inactive.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the player to full screen and portrait switches it back, provided the
        // player exists.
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
        // Back only exits full screen entered through the button; super is not called, so
        // otherwise the key does nothing.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
