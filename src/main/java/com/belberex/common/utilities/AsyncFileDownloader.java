/*
 * Background task that shows a progress bar, downloads a file into the Constants.CPD_ENV folder,
 * and then reports success or failure with a toast. Execute it with two string parameters: the
 * source path first and the target file name second. onPreExecute, doInBackground and
 * onPostExecute run in that order and share the progress-bar field.
 */
package com.belberex.common.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;

import java.io.File;
import java.io.IOException;

public class AsyncFileDownloader extends AsyncTask<String, Void, Boolean> {

    /**
     * The context is kept for the task's whole life, because the progress bar and the toasts both
     * need it after the background work ends.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private LoadingProgressBar dialogs;

    public AsyncFileDownloader(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the progress bar is visible for the
        // whole download.
        dialogs = new LoadingProgressBar(context);
        dialogs.showProgressBar(context.getString(R.string.progress_msg));
    }

    @Override
    protected Boolean doInBackground(String... paramArrays) {

        // Assumes at least two parameters. Fewer throw ArrayIndexOutOfBoundsException on the
        // background thread.
        String path = paramArrays[0];
        String filename = paramArrays[1];
        File parentFolder = new File(Constants.CPD_ENV);

        // mkdirs also creates any missing parent folders. Its result is not checked, so a failure
        // shows up later as a failed file creation or download.
        if (!parentFolder.exists()) {
            parentFolder.mkdirs();
        }

        File filePath = new File(parentFolder, filename);

        // Create new file
        try {
            // createNewFile returns false if the file already exists, and an IOException is only
            // logged. In both cases the download is still attempted into the same File.
            boolean reminderStatus = filePath.createNewFile();
            Log.d("isCreated", String.valueOf(reminderStatus));
        } catch (IOException e) {
            Log.e("AsyncFileDownloader.ja", e.getMessage());
        }

        return FileDownloader.downloadFile(path, filePath);
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        super.onPostExecute(downloaded);

        // The success toast is shown only when doInBackground reports the file downloaded.
        try {
            // The null check guards against onPreExecute not having created the progress bar.
            // Dismissing it before the toast keeps the toast from appearing under the spinner.
            if (dialogs != null) {
                dialogs.dismissProgressBar();
            }

            // Chooses the success toast only when the downloader returns true. Any exception while
            // showing the toast is caught and printed, so it does not crash the UI thread.
            if (downloaded) {
                Toasty.success(
                        context,
                        context.getString(R.string.file_download),
                        Toast.LENGTH_LONG,
                        true).show();
            } else {
                Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
