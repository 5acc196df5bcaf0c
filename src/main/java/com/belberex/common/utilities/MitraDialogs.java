/*
 * Static helpers that build and show modal dialogs from custom layouts, used for completion
 * notices, instructions and answer feedback. Every method follows the same sequence: inflate the
 * layout, create an AlertDialog around it, make it non-cancelable, fill in the text views, wire
 * the buttons, then set the window animation and a transparent background before showing it. Some
 * OK handlers only dismiss. Others start another activity, finish the caller and apply a slide
 * transition, so those methods need a Context that is an Activity or the cast throws
 * ClassCastException. One handler also records a flag in shared preferences.
 */
package com.belberex.common.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.belberex.R;
import com.belberex.leveltwo.DashboardLevelTwo;

import de.hdodenhof.circleimageview.CircleImageView;

public class MitraDialogs
{
	/**
	 * On OK, starts actClass and finishes the calling Activity. The next screen gets the UUID
	 * stored under "UUID" in the "NEXTUUID" preferences as the "SubModule" extra, plus
	 * "PAUSE_PLAY" set to "PAUSE". The context must be an Activity because it is cast for finish
	 * and the transition.
	 */
	public static void subModuleFinishDialog(Context context, String msg, final Class<?> actClass, final boolean isVideo)
	{
		Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_submodule_complete_popup, null );
		
		// create() is used instead of show() so the window can be configured before the dialog
		// appears.
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		// Back and outside taps are ignored, so the OK button is the only way to close the dialog
		// and run its handler.
		alert.setCancelable( false );
		
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		tvMessage.setText( msg );
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				
				
					alert.dismiss();
					
				// isVideo selects a branch. Each branch reads the stored UUID, writes it back,
				// attaches the same two extras and finishes the caller.
				if(isVideo)
				{
					
					// If nothing has been stored yet, the default "" is passed on as the SubModule
					// extra.
					String nextUuid= mContext.getApplicationContext().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).getString("UUID",""); 
					
					Intent intent=new Intent(mContext,actClass);
					
					// Stores the value just read back under the same key, so the preference still
					// holds it after this screen finishes.
					SharedPreferences.Editor editor =mContext.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
					editor.putString("UUID", nextUuid);
					editor.apply();
					
					intent.putExtra("SubModule", nextUuid);
					intent.putExtra("PAUSE_PLAY", "PAUSE");
					
					mContext.startActivity(intent);
					((Activity)mContext).finish();
				}
				else
				{
					String nextUuid= mContext.getApplicationContext().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).getString("UUID",""); 
					Log.e("First ", nextUuid);
					
					Intent i=new Intent(mContext,actClass);
					i.putExtra("SubModule", nextUuid);
					i.putExtra("PAUSE_PLAY", "PAUSE");
					SharedPreferences.Editor editor =mContext.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
					editor.putString("UUID", nextUuid);
					editor.apply();
					
					mContext.startActivity( i );
					
					((Activity)mContext).finish();
				}
				
				
				((Activity)mContext).overridePendingTransition( R.anim.card_slide_right_in,R.anim.card_slide_right_out );
			}
		} );
		
		// The window exists once create() has returned. Setting the animation style here, before
		// show(), makes the entrance use DialogAnimation.
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// A transparent window background leaves only the inflated layout's own background visible
		// around the content.
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Shows hd as the heading and msg as the body. On OK it opens DashboardLevelTwo, finishes the
	 * calling Activity and slides right, so context must be an Activity.
	 */
	public static void moduleFinishDialog( Context context, String msg, String hd)
	{
		final Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_submodule_complete_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvHead=(TextView)promptsView.findViewById( R.id.tvHead );
		tvHead.setText( hd );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		tvMessage.setVisibility( View.VISIBLE );
		tvMessage.setText( msg );
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
				
				// No extras are passed, so the dashboard starts with only its own defaults.
				Intent i=new Intent( mContext,(DashboardLevelTwo.class) );
				mContext.startActivity( i );
				((Activity)mContext).finish();
				((Activity)mContext).overridePendingTransition( R.anim.card_slide_right_in,R.anim.card_slide_right_out );
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Same as moduleFinishDialog, except OK opens the level-three dashboard. That class is
	 * resolved by its name string at click time, not referenced directly.
	 */
	public static void moduleFinishDialogLevelThree( Context context, String msg, String hd)
	{
		final Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_submodule_complete_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvHead=(TextView)promptsView.findViewById( R.id.tvHead );
		tvHead.setText( hd );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		tvMessage.setVisibility( View.VISIBLE );
		tvMessage.setText( msg );
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				try 
				{
					alert.dismiss();
					
					// Class.forName throws ClassNotFoundException if the named class is absent
					// from the app. In that case no activity is started.
					Intent i=new Intent(mContext,Class.forName("com.solvirex.levelthree.navigation.DashboardLevelThree")   );
					mContext.startActivity( i );
					((Activity)mContext).finish();
					((Activity)mContext).overridePendingTransition( R.anim.card_slide_right_in,R.anim.card_slide_right_out );
					
				} catch (ClassNotFoundException e) {
					// On that failure the dialog has already been dismissed, so the user stays on
					// the current screen and only a stack trace is printed.
					e.printStackTrace();
				}
					
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Level-complete notice using its own layout. The message zooms in, and OK returns to
	 * DashboardLevelTwo and finishes the calling Activity.
	 */
	public static void levelFinishDialog(Context context, String msg)
	{
		final Context mContext=context;
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_zoom_in );
		View promptsView = View.inflate( mContext,R.layout.layout_level_complete_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		tvMessage.setVisibility( View.VISIBLE );
		// The zoom-in animation starts on the message view before the dialog is shown, so it plays
		// as the dialog appears.
		tvMessage.startAnimation( anim );
		tvMessage.setText( msg );
		
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
				mContext.startActivity( new Intent(mContext, DashboardLevelTwo.class));
				((Activity)mContext).finish();
				((Activity)mContext).overridePendingTransition( R.anim.card_slide_right_in,R.anim.card_slide_right_out );
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Informational dialog with heading hd and body msg. OK only dismisses it, with no navigation.
	 */
	public static void subModuleAlreadyDoneDialog(Context context, String hd, String msg)
	{
		final Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_submodule_complete_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvHead=(TextView)promptsView.findViewById( R.id.tvHead );
		tvHead.setText( hd );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		tvMessage.setText( msg );
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Shows instructions whose body msg is parsed as HTML, so markup in the string is rendered
	 * rather than shown as text.
	 */
	public static void instructionPopup(Context context, String head, String msg)
	{
		final Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_instructions_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvHead=(TextView)promptsView.findViewById( R.id.tvHead );
		tvHead.setText( head );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		// The single-argument fromHtml is used below API 24. From API 24 on, FROM_HTML_MODE_LEGACY
		// keeps the same block spacing as that older form.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N)
		{
		 tvMessage.setText( Html.fromHtml( msg ) );
		} 
		else
		{
			tvMessage.setText(Html.fromHtml( msg, Html.FROM_HTML_MODE_LEGACY ) );
		}
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Instruction dialog that also plays a bundled demo video. Replay restarts playback, and OK
	 * dismisses the dialog.
	 */
	public static void instructionPopup2_4_5(Context context, String head, String msg)
	{
		final Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_instructions_popup2_4_5, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvHead=(TextView)promptsView.findViewById( R.id.tvHead );
		tvHead.setText( head );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		Button btnReplay=(Button)promptsView.findViewById( R.id.btnReplay );
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N)
		{
		 tvMessage.setText( Html.fromHtml( msg ) );
		} 
		else
		{
			tvMessage.setText(Html.fromHtml( msg, Html.FROM_HTML_MODE_LEGACY ) );
		}
		
		
		final VideoView video_view=(VideoView) promptsView.findViewById( R.id.VideoView );
		// An android.resource URI built from the package name and the raw resource id lets
		// VideoView play the bundled clip.
		Uri resource=Uri.parse( "android.resource://"+mContext.getPackageName()+"/"+R.raw.drag_dropdemo );
		video_view.setMediaController( new MediaController( mContext ) );
		video_view.setVideoURI( resource );
		// Playback starts while the dialog is still being built, before show() is called.
		video_view.start();
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
			}
		} );
		
		
		// The VideoView is final so this listener can capture it. Each tap calls start() again on
		// the same view.
		btnReplay.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				video_view.start();
				
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Same body as instructionPopup: an HTML-parsed message with an OK button that only dismisses.
	 */
	public static void instructionPopup0_1(Context context, String head, String msg)
	{
		final Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_instructions_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvHead=(TextView)promptsView.findViewById( R.id.tvHead );
		tvHead.setText( head );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N)
		{
		 tvMessage.setText( Html.fromHtml( msg ) );
		} 
		else
		{
			tvMessage.setText(Html.fromHtml( msg, Html.FROM_HTML_MODE_LEGACY ) );
		}
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		
		
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Builds the body text from string resources and two names, then shows it as HTML in the
	 * instructions layout.
	 */
	public static void nonAccessSubModulePopup(Context context, String head, String sub_arr1, String sub_arr2 )
	{
		final Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_instructions_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvHead=(TextView)promptsView.findViewById( R.id.tvHead );
		tvHead.setText( head );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		
		// Each name is wrapped in single quotes and spaces, and sub_arr2 appears twice. For
		// sub_arr1 "A" and sub_arr2 "B" the result is msg1TO5_1 + " 'A' " + msg1TO5_2 + " " +
		// msg1TO5_3 + " 'B' " + msg1TO5_4 + " 'B' " + msg1TO5_5 + msg1TO5_6Warning.
		String msg=mContext.getString(R.string.msg1TO5_1)+" '"+sub_arr1+"' "+mContext.getString(R.string.msg1TO5_2)+" "+
				mContext.getString(R.string.msg1TO5_3)+" '"+sub_arr2+"' "+mContext.getString(R.string.msg1TO5_4)+
				" '"+ sub_arr2+"' "+ mContext.getString(R.string.msg1TO5_5)+mContext.getString(R.string.msg1TO5_6Warning);
		
		
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N)
		{
		 tvMessage.setText( Html.fromHtml( msg ));
		} 
		else
		{
			tvMessage.setText(Html.fromHtml( msg, Html.FROM_HTML_MODE_LEGACY ) );
		}
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		
		
		
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Instruction dialog that swaps in an instructions icon. When OK is tapped it records in
	 * preferences that the popup has been seen.
	 */
	public static void instructionPopupNavigation(Context context, String head, String msg)
	{
		final Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layput_instructions_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		TextView tvHead=(TextView)promptsView.findViewById( R.id.tvHead );
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		CircleImageView ivProfilePic=(CircleImageView)promptsView.findViewById( R.id.ivProfilePicPrf );
		btnOk.setText( mContext.getString(  R.string.btn_Ok ) );
		// Replaces the image in the layout's ivProfilePicPrf view with the instructions drawable.
		ivProfilePic.setImageDrawable( mContext.getResources().getDrawable( R.drawable.ic_instructions ) );
		
		tvHead.setText( head );
		// From API 24 on, FROM_HTML_MODE_COMPACT separates block-level elements with single line
		// breaks. Older versions use the one-argument parse.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
		{
			tvMessage.setText( Html.fromHtml( msg, Html.FROM_HTML_MODE_COMPACT ) );
		}
		else
			tvMessage.setText(Html.fromHtml(msg));
		
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				// The flag is written only when OK is tapped. Because the dialog cannot be
				// cancelled, it is not set unless the user confirms.
				SharedPreferences prefs = mContext.getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("L2POPUP_FLAGNAV", 1); //1 will show that navigation l2 popup done
				editor.apply();
				
				alert.dismiss();
			}
		} );
		
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Shows msg in the right-answer layout. OK only dismisses.
	 */
	public static void rightAnswerDialog(Context context, String msg)
	{
		Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layout_right_answer_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		// The button text is not set here, so whatever the layout defines is shown.
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		
		tvMessage.setText( msg );
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}
	
	/**
	 * Shows msg in the wrong-answer layout. OK only dismisses, and the button keeps its layout
	 * text.
	 */
	public static void wrongAnswerDialog(Context context, String msg)
	{
		Context mContext=context;
		View promptsView = View.inflate( mContext, R.layout.layout_wrong_answer_popup, null );
		
		final AlertDialog alert = new AlertDialog.Builder( mContext ).create();
		alert.setView( promptsView );
		alert.setCancelable( false );
		TextView tvMessage=(TextView)promptsView.findViewById( R.id.tvlblMessage );
		Button btnOk=(Button)promptsView.findViewById( R.id.btnOk );
		
		tvMessage.setText( msg );
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				alert.dismiss();
			}
		} );
		
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
		alert.show();
	}

}
