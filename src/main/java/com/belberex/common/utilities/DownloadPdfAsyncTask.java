/*
 * Downloads a file from a URL into a fixed directory on a background thread while a progress
 * dialog shows the percentage. onPreExecute shows the dialog, doInBackground streams the response
 * to disk and publishes progress, and then either onPostExecute or onCancelled closes the dialog.
 * On success an alert with the e_cert_download string appears. The background method returns
 * "TryAgain" when the target file already exists, and it cancels the task on any exception, which
 * routes the end to onCancelled instead of onPostExecute.
 */
package com.belberex.common.utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belberex.R;
import com.belberex.application.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPdfAsyncTask extends AsyncTask<String, String, String> {
    /**
     * Read buffer size: 1024 * 1024 = 1,048,576 bytes.
     */
    private static final int MEGABYTE = 1024 * 1024;
    /**
     * Created on the UI thread in onPreExecute and set to null once dismissed, so later dismiss
     * paths skip it.
     */
    private ProgressDialog dialog;
    private Context context;
    private Handler handler = new Handler(Looper.myLooper());


    public DownloadPdfAsyncTask(Context context) {
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("onPreExecute", " : " + "DONE");

        dialog = new ProgressDialog(context);
        dialog.setMessage("File Downloading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The user cannot dismiss the dialog while the download runs. It is closed only in
        // onPostExecute or onCancelled.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        File createdFile = null;
        try {
            // Callers pass the URL first and the file name second. Fewer than two arguments throw,
            // and the catch below treats that as a failed download.
            String downloadUrl = params[0];//Download URL
            String fileName = params[1];//Name of the file to save

            Log.e("doInBackground", " : " + downloadUrl + " : " + fileName);

            //Start Downloading Task
            String PATH = Constants.MAACPD_CERTIFICATE_ENV;
            File file = new File(PATH);
            boolean isDirCreated = file.mkdirs();
            Log.e("isDirCreated", " : " + isDirCreated);

            file = new File(file, fileName);
            // createNewFile() returns false when the file already exists, so an existing file is
            // kept and no download starts.
            boolean isFileCreated = file.createNewFile();
            Log.e("isFileCreated", " : " + isFileCreated);

            if (isFileCreated) {
                createdFile = file;
                URL downString = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) downString.openConnection();
                // Requests an uncompressed body so that getContentLength() counts the same bytes
                // that read() returns, which the percentage below divides by.
                connection.setRequestProperty("Accept-Encoding", "identity");
                long bytesTotal = connection.getContentLength();
                long bytesRead = 0;

                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(file);
                int bufferLength = 0;
                byte[] buffer = new byte[MEGABYTE];

                // Download the file in chunks.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    bytesRead += bufferLength;
                    // Update the progress bar.
                    publishProgress("" + (int) ((bytesRead * 100) / bytesTotal));
                    outputStream.write(buffer, 0, bufferLength);

                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();

                return "Downloaded at : " + file;

            } else {
                return "TryAgain";
            }
        } catch (Exception e) {
            Log.d("DownloadPdfAsy.java", e.getMessage());
            // Deletes only a file this call created. cancel(true) then makes the task end in
            // onCancelled, so no success alert appears.
            if (createdFile != null) {
                createdFile.delete();
            }
            cancel(true);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.d("DownloadPdfAsy.java", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return "TryAgain";
    }

    //Show the progress bar on window
    @Override
    protected void onProgressUpdate(final String... progress) {
        // Runs on the UI thread. The string from publishProgress is parsed back to an int on the
        // dialog's 0 to 100 scale.
        dialog.setProgress(Integer.parseInt(progress[0]));


    }

    @Override
    protected void onCancelled(String result) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        try {
            Log.d("onPostExecute", " : " + "DONE " + result);
            // Both non-exception failure paths return "TryAgain", so any other result here is a
            // completed download.
            if (!result.equals("TryAgain")) {
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        context).create();
                alertDialog.setTitle(context.getString(R.string.dialog_title));

                // Setting Dialog Message
                alertDialog.setMessage(context.getString(R.string.e_cert_download));

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }
        } catch (Exception e) {
            Log.d("DownloadPdfAsy.java", e.getMessage());
            cancel(true);

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
