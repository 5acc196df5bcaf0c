/*
 * AsyncTask that downloads one URL into a named file. onPreExecute shows a progress bar on the UI
 * thread, doInBackground ensures the Constants.CPD_ENV folder and file exist and hands both to
 * FileDownloader.downloadFile, and onPostExecute hides the bar and toasts success or error from
 * the returned flag.
 */
package com.welrevia.common.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.Constants;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;

import java.io.File;
import java.io.IOException;

public class AsyncFileDownloader extends AsyncTask<String, Void, Boolean> {
  /**
   * Held for the whole task so the UI-thread callbacks can show the bar and toasts; the lint
   * warning about keeping it is suppressed.
   */
  @SuppressLint("StaticFieldLeak")
  private final Context context;
    private LoadingProgressBar dialogs;
    public AsyncFileDownloader(Context context){
        this.context = context;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialogs = new LoadingProgressBar(context);
        dialogs.showProgressBar(context.getString(R.string.progress_msg));
    }
    @Override
    protected Boolean doInBackground(String... params) {
        // Expects execute(url, filename); fewer than two parameters throw
        // ArrayIndexOutOfBoundsException in the background.
        String downloadUrl = params[0];
        String filename = params[1];
        File folder = new File(Constants.CPD_ENV);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File pdfFile = new File(folder, filename);
        try {
            // If creating the file fails the error is only logged and the download is still
            // attempted into the same File.
            pdfFile.createNewFile();
        } catch (IOException e) {
            Log.e("Ok","Download");
            e.printStackTrace();
        }
        return FileDownloader.downloadFile(downloadUrl, pdfFile);
    }
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // A null result would fail on unboxing; the catch prints that or any toast error instead
        // of crashing.
        try {
            if (dialogs != null) {
                dialogs.dismissProgressBar();
            }
            // Success only when doInBackground reports the file downloaded.
            if (result) {
                Toasty.success(context, context.getString(R.string.file_download), Toast.LENGTH_LONG, true).show();
            } else {
                Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
