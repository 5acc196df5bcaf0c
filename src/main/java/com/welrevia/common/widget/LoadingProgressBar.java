/*
 * Shows a non-cancelable loading dialog built from the loading_progress layout with a
 * caller-supplied message, and hides it again. The dialog is held in a static field, so every
 * instance shares it: showing replaces any dialog still open, and dismissing from any instance
 * closes the latest one.
 */
package com.welrevia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrevia.R;

public class LoadingProgressBar {
    private Context context;

    public LoadingProgressBar(Context ctx) {
        this.context = ctx;
    }

    private static AlertDialog avirataLoading;
    public void showProgressBar(String value) {
        try {
            View view = View.inflate(context, R.layout.loading_progress, null);
            // Closing the previous dialog first keeps at most one of this class's loading dialogs
            // on screen.
            if (avirataLoading != null) {
                try {
                    avirataLoading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                avirataLoading = null;
            }
            avirataLoading = new AlertDialog.Builder(context).create();
            avirataLoading.setView(view);
            avirataLoading.setCancelable(false);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            tvMsg.setText(value);

            WindowManager.LayoutParams params = avirataLoading.getWindow().getAttributes();
            params.windowAnimations = R.style.DialogAnimation;
            // The context must be an Activity; otherwise the cast throws and the outer catch only
            // prints the trace.
            if (!(((Activity)context).isFinishing()))
            {
                avirataLoading.show();
            }

            avirataLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            avirataLoading.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissProgressBar(){
        // The null check makes repeated calls, or a call before any show, do nothing.
        if (avirataLoading != null) {
            avirataLoading.dismiss();
            avirataLoading = null;
        }
    }

}
