/*
 * YouTube playback listener that keeps a play/pause label and icon in step with the player's
 * state. Buffering, seeking and stopping leave the views unchanged.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.R;
import com.google.android.youtube.player.YouTubePlayer;

public class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener
	{
		private ImageView ivPlayPause;
		private Context context;
		private TextView tvPlayPause;
		
		public MyPlaybackEventListener(Context context, ImageView ivPlayPause, TextView tvPlayPause)
		{
			this.context=context;
			this.ivPlayPause=ivPlayPause;
			this.tvPlayPause=tvPlayPause;
		}
		
		public void onBuffering(boolean arg0)
		{
		}
		
		public void onPaused()
		{
			// While paused, the controls offer "play", the action a tap would take next.
			tvPlayPause.setText( context.getString( R.string.play ) );
			ivPlayPause.setImageDrawable( context.getResources().getDrawable( R.drawable.ic_play ) );
		}
		
		public void onPlaying()
		{
			// While playing, they switch to the pause text and icon.
			tvPlayPause.setText( context.getString( R.string.pause ) );
			ivPlayPause.setImageDrawable( context.getResources().getDrawable( R.drawable.ic_pause ) );
			
		}
		
		public void onSeekTo(int arg0)
		{
			
		}
		
		public void onStopped()
		{
			
		}
	}
