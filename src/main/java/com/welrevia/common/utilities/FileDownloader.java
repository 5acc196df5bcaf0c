package com.welrevia.common.utilities;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader
{
    private static final int  MEGABYTE = 1024 * 1024;

    private Context context;

    public FileDownloader(Context context)
    {
        this.context = context;
    }


    /**
     * Writes the body at fileUrl to the path given as directory, which is opened as a file and
     * overwritten. Errors are printed, not thrown, and false is returned for them; true means the
     * body was copied to its end. A partly written file can remain after a failure.
     */
    public static boolean downloadFile(String fileUrl, File directory) {


        FileOutputStream outStream = null;
        InputStream inStream = null;
        HttpURLConnection urlConnection = null;

        try {
            Log.e("URL NAME :", fileUrl + " : " + directory.toString());
            URL url = new URL(fileUrl);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();


            // reads from the URL
            inStream = urlConnection.getInputStream();
            outStream = new FileOutputStream(directory);

            int totalSize = urlConnection.getContentLength();
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // Copies in chunks of up to one MiB until read reports the end of the stream.
            while((bufferLength = inStream.read(buffer))>0 ) {
                outStream.write(buffer, 0, bufferLength);


            }
            outStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {


            if(outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
