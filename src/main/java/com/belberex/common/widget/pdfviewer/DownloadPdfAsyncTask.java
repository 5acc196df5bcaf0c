package com.belberex.common.widget.pdfviewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belberex.R;
import com.belberex.common.widget.smarttoast.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class that helps us to download the file from the
 * server and save inside in our phone
 */
public class DownloadPdfAsyncTask extends AsyncTask<String, String, String> {

    private ProgressDialog dialog;
    /**
     * Read buffer of 1024 * 1024 = 1048576 bytes.
     */
    private static final int MEGABYTE = 1024 * 1024;

    private Context context;
    private boolean isFileCreated = false;
    private boolean isDirCreated = false;
    private AsyncFileLoader asyncFileLoader;
    /**
     * Compared with the text "true": "true" means a download ending in a toast, any other value
     * means a load reported through the callback.
     */
    private String isDownloadFile;

    /**
     * Constructor that initializes the values
     * during the start up of the class
     */
    public DownloadPdfAsyncTask(Context context, String isDownloadFile, AsyncFileLoader asyncFileLoader) {
        this.context = context;
        this.asyncFileLoader = asyncFileLoader;
        this.isDownloadFile = isDownloadFile;
    }

    /**
     * Initial declaration of the values
     * that has to be done before the start of
     * the execution of the operations
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("onPreExecute", " : " + "DONE ");

        if (dialog == null) {
            dialog = new ProgressDialog(context);
        } else {
            dialog.dismiss();
        }

        // Uses the flag given to the constructor, so it must not be null; doInBackground replaces
        // it later with the third task argument.
        if (isDownloadFile.equals("true")) {
            Log.e("downloading", "onPreExecute: " + "Downloading...");
            dialog.setMessage("File Downloading...");
        } else {
            Log.e("downloading", "onPreExecute: " + "Loading...");
            dialog.setMessage("File Loading...");
        }

        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();

    }

    @Override
    protected String doInBackground(String... aurl) {
        //Check if the file exists, if not then create the file
        //Asynchronously we get the data from the server and convert it to byte & from the byte we save the pdf-file
        try {

            // Arguments in order: file URL, file name without extension, download flag, target
            // directory. Fewer than four throws and ends in the failure text below.
            String fileUrl = aurl[0];
            String filename = aurl[1];
            // This value, not the constructor's, decides what onPostExecute does.
            isDownloadFile = aurl[2];
            String path = aurl[3];


            Log.e("doInBackground", "DONBEkjdbbekja b : " + fileUrl + " : " + filename);

            File dirFolder = new File(path);
            if (!dirFolder.exists()) {
                isDirCreated = dirFolder.mkdirs();
                Log.e("isDirCreated", " : " + isDirCreated);
            } else {
                isDirCreated = true;
            }
            // ".pdf" is appended, so "notes" becomes notes.pdf inside the target directory.
            File folder = new File(dirFolder, filename + ".pdf");

            // An existing file is reused only if it is writable; otherwise nothing is fetched.
            if (!folder.exists()) {
                isFileCreated = folder.createNewFile();

            } else if (folder.getAbsoluteFile().canWrite()) {
                isFileCreated = true;
            }

            if (isFileCreated) {
                Log.e("url", "doInBackground: URL " + fileUrl);
                URL urlLink = new URL(fileUrl);
                Log.e("url", "doInBackground: " + urlLink);
                HttpURLConnection urlConnection = (HttpURLConnection) urlLink.openConnection();
                // Asks for an unencoded body so the content length matches the bytes actually read
                // and the percentage stays accurate.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                int totalSize = urlConnection.getContentLength();
                InputStream inputStream = urlConnection.getInputStream();
                // Opening without append replaces any earlier contents of the file.
                FileOutputStream fileOutputStream = new FileOutputStream(folder);
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength;
                long total = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    total += bufferLength;
                    // total is a long, so total * 100 cannot overflow; e.g. 524288 of 2097152
                    // bytes gives 25.
                    publishProgress("" + (int) (total * 100 / totalSize));
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                return "Downloaded at: " + folder;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned for any exception or unwritable file; onPostExecute reports this as a failure.
        return "Something went wrong";
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        // Progress values are whole percentages built in doInBackground.
        dialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected void onPostExecute(String status) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        try {
            Log.d("onPostExecute", " : " + "DONE " + status);

            // The callback receives whether the file was saved; the download path shows a toast
            // instead, only when the file was saved.
            boolean isSaved = status != null && status.startsWith("Downloaded at: ");
            if (!isDownloadFile.equals("true")) {
                Log.e("onPostExecute", " : " + "equals " + status);
                asyncFileLoader.isFileLoaded(isSaved);
            } else if (isSaved) {
                Toasty.success(context, context.getString(R.string.file_download), Toast.LENGTH_LONG, true).show();
            }

        } catch (Exception e) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            e.printStackTrace();
        }
    }
}
