/*
 * Downloads a file from a URL into a ".pdf" file in a given directory on a background thread, with
 * a horizontal progress dialog on the UI thread. The task takes four string parameters: the URL,
 * the base file name, a mode flag and the directory path. doInBackground turns the byte count read
 * into percentages that onProgressUpdate shows in the dialog. It returns a status message, and
 * onPostExecute reads that message to decide success. The mode string "true" means downloading.
 * Any other value means loading, and only then is the AsyncFileLoader callback invoked.
 */
package com.welrevia.common.widget.pdfviewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPdfAsyncTask extends AsyncTask<String, String, String> {

    private static final int MEGABYTE = 1024 * 1024;
    private ProgressDialog dialog;
    private Context context;
    /**
     * Compared against the literal "true". The constructor value drives the dialog text, and
     * doInBackground later replaces it with params[2], which onPostExecute then reads.
     */
    private String isDownloadFile;
    private boolean isFileCreated = false;
    private boolean isDirCreated = false;
    private AsyncFileLoader asyncFileLoader;

    public DownloadPdfAsyncTask(Context context, String isDownloadFile, AsyncFileLoader asyncFileLoader) {
        this.context = context;
        this.asyncFileLoader = asyncFileLoader;
        this.isDownloadFile = isDownloadFile;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("onPreExecute", " : DONE ");
        /**
         * Progress Dialog for User Interaction
         */

        if (dialog == null)
            dialog = new ProgressDialog(context);
        else {
            dialog.dismiss();
        }

        if (isDownloadFile.equals("true")) {
            Log.e("downloading", "onPreExecute: Downloading...");
            dialog.setMessage("File Downloading...");
        } else {
            Log.e("downloading", "onPreExecute: Loading...");
            dialog.setMessage("File Loading...");
        }
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();

    }


    @Override
    protected String doInBackground(String... params) {
        FileOutputStream fos = null;
        try {

            // Parameters are read by position, so callers must pass exactly this order: URL, name,
            // mode, directory.
            String fileUrl = params[0];
            String mFileName = params[1];
            isDownloadFile = params[2];
            String directoryPath = params[3];
            Log.e("doInBackground", "DONBEkjdbbekja b : " + fileUrl + " : " + mFileName);
            File dir = new File(directoryPath);
            if (!dir.exists()) {
                isDirCreated = dir.mkdirs();
                Log.e("isDirCreated", " : " + isDirCreated);

            } else {
                isDirCreated = true;
            }

            File mFile = new File(dir, mFileName + ".pdf");

            // An existing file that is not writable leaves isFileCreated false, and the task
            // returns the failure message without opening a connection.
            if (!mFile.exists()) {
                isFileCreated = mFile.createNewFile();
            } else if (mFile.getAbsoluteFile().canWrite()) {
                isFileCreated = true;
            }

            if (!isFileCreated) {
                return "Something went wrong";
            } else {
                Log.e("url", "doInBackground: URL " + fileUrl);
                URL url = new URL(fileUrl);
                Log.e("url", "doInBackground: " + url);
                /**
                 * Request an uncompressed body so that getContentLength matches the bytes read from getInputStream
                 */
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                final int totalLength = urlConnection.getContentLength();
                InputStream inputStream = urlConnection.getInputStream();
                fos = new FileOutputStream(mFile);
                // Up to 1 MiB is read per call, so progress is published once per chunk actually
                // returned by read.
                byte[] buffer = new byte[MEGABYTE];
                int len;
                long total = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = inputStream.read(buffer)) > 0) {
                    total += len;
                    // This gives a whole percentage. For example, 524288 bytes read out of 2097152
                    // gives 52428800 / 2097152 = 25.
                    publishProgress("" + (int) ((total * 100) / totalLength));
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                inputStream.close();

                // onPostExecute detects success by this exact prefix, so changing the text here
                // breaks the callback result.
                return "Downloaded at: " + mFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This close covers the path where an exception skipped the close inside the try.
            // Closing an already closed FileOutputStream has no effect.
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return "Something went wrong";
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // The progress value arrives as a decimal string built in doInBackground and is parsed
        // back to an int here.
        dialog.setProgress(Integer.parseInt(progress[0]));
    }


    @Override
    protected void onPostExecute(String message) {
        // The dialog is dismissed in both modes. The callback is told whether the file was saved.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        try {
            Log.d("onPostExecute", " : DONE " + message);
            if (!isDownloadFile.equals("true")){
                Log.e("onPostExecute", " : equals " + message);
                // The callback fires only when the mode from params[2] is not "true". It receives
                // true only when doInBackground returned the "Downloaded at: " message.
                asyncFileLoader.isFileLoaded(message.startsWith("Downloaded at: "));

            }
        } catch (Exception ex) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            ex.printStackTrace();
        }
    }
}
