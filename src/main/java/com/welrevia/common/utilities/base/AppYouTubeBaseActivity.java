package com.welrevia.common.utilities.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrevia.R;
import com.welrevia.common.utilities.GlideImageLoad;

/**
 * Base of the screens that play YouTube videos: the connection check, the response parsing and
 * the level-three wrong-answer dialog whose OK plays the video again from the start.
 */
public class AppYouTubeBaseActivity extends YouTubeBaseActivity {

    /**
     * True when the device has a network that is connected or connecting.
     */
    public boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr == null ? null : conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Screens that registered with AppOne.setConnectivityListener hear here when the connection
     * changes; a lost connection is told in the same dialog as AlertDialogManager.showDialog.
     * Screens may override it.
     */
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.intr_connection));
            alertDialog.setMessage(getString(R.string.intr_dissconnect));
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), (DialogInterface.OnClickListener) null);
            alertDialog.show();
        }
    }

    /**
     * Maps a JSON response body onto the given model class with Gson.
     */
    public <T> T convertToClass(JsonObject data, Class<T> clz) {
        Gson gson = new Gson();
        return clz.cast(gson.fromJson(String.valueOf(data), clz));
    }

    /**
     * Tells the user the answer was wrong, in the level-three dialog with the given backgrounds and
     * picture. OK closes it and plays the video (playlistId) again from the start.
     */
    public void wrongAnswerDialogL3(String message, final String playlistId, final YouTubePlayer player,
                                    Drawable rlBtnOkBackground, Drawable btnOkBackground, Drawable titleBackground,
                                    Integer drawable) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        tvlblMessage.setText(message);

        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        llTitleBack.setBackground(titleBackground);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);
        GlideImageLoad.WithResourceId(this, drawable, imgMitra, false, DiskCacheStrategy.ALL);

        RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBtnOkBackground);
        Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setBackground(btnOkBackground);
        btnOk.setText(getString(R.string.btn_Ok));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (player != null) {
                    player.seekToMillis(0);
                    player.loadVideo(playlistId);
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
}
