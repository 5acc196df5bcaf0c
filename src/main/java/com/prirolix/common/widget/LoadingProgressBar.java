/*
 * Shows a non-cancelable loading dialog that displays a message in a custom layout, and dismisses
 * it. The dialog reference is static, so all instances share one indicator: showing a new one
 * first dismisses any current one, and any instance can dismiss it.
 */
package com.prirolix.common.widget;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.prirolix.R;

public class LoadingProgressBar {
    private Context context;
    /**
     * Null whenever no indicator is showing.
     */
    private  static AlertDialog avirataLoading;

    public LoadingProgressBar(Context context) {
        this.context = context;
    }


     public void showProgressBar(String progressMsg) {

         View v = View.inflate(context, R.layout.loading_progress, null);

         dismissProgressBar();
         avirataLoading = new AlertDialog.Builder(context).create();
         avirataLoading.setView(v);
         avirataLoading.setCancelable(false);
         TextView t= (TextView) v.findViewById(R.id.tvMsg);
         t.setText(progressMsg);
         avirataLoading.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
         avirataLoading.show();
         // The transparent background lets the inflated layout's own look replace the default
         // dialog frame, and the size wraps its content.
         avirataLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         avirataLoading.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Can be called when nothing is showing; clearing the field makes a repeated call do nothing.
     */
    public void dismissProgressBar(){
        if(avirataLoading!=null){
            avirataLoading.dismiss();
            avirataLoading=null;
        }
    }
}
