/*
 * Downloads one file in the background into the Constants.CPD_ENV folder and shows a loading bar
 * while it runs. onPreExecute creates and shows the bar on the UI thread. doInBackground makes the
 * folder and an empty file, then passes them to FileDownloader.downloadFile. onPostExecute closes
 * the bar and shows a success or error toast based on the returned flag. Call execute with the URL
 * first and the file name second.
 */
package com.prirolix.common.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.common.widget.LoadingProgressBar;
import com.prirolix.common.widget.smarttoast.Toasty;
import com.welrevia.application.Constants;
import com.welrevia.common.utilities.FileDownloader;

import java.io.File;
import java.io.IOException;

/**
 * <h>AsyncFileDownloader</h>
 * <p>
 * AsyncFileDownloader class is used to download files
 * </p>
 *
 *
 */


public class AsyncFileDownloader extends AsyncTask<String, Void, Boolean> {
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    /**
     * Stays null until onPreExecute runs, which is why onPostExecute checks it before dismissing.
     */
    private LoadingProgressBar dialogs;

    public AsyncFileDownloader(Context context) {
        this.context = context;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.dialogs = new  LoadingProgressBar(context);
        this.dialogs.showProgressBar(context.getString(R.string.progress_msg));

    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Boolean doInBackground(String... params) {

        // Passing fewer than two parameters throws ArrayIndexOutOfBoundsException on the worker
        // thread.
        String fileURL = params[0];
        String file_name = params[1];

        File folder = new File(Constants.CPD_ENV);

        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders. Its boolean result is not checked.
            folder.mkdirs();
        }

        File pdfFile = new File(folder, file_name);

        try {
            // A failure here is only logged. The download is still attempted into the same File.
            pdfFile.createNewFile();
        } catch (IOException e) {
            Log.e("Ok", "Download");
            e.printStackTrace();
        }
        return FileDownloader.downloadFile(fileURL, pdfFile);

    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Any exception from dismissing the bar or showing a toast is printed instead of crashing.
        // This includes a NullPointerException from unboxing a null result and a context that is
        // already gone.
        try {
            if (this.dialogs != null) {
                this.dialogs.dismissProgressBar();
            }
            // The success toast is shown only when doInBackground reports the file downloaded.
            if (result) {
                Toasty.success(context, context.getString(R.string.file_download), Toast.LENGTH_LONG, true).show();
            } else {
                Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
