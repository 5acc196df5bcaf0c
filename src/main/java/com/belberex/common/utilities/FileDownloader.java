package com.belberex.common.utilities;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

private Context context;
private static final int MEGABYTE = 1024 * 1024;
public FileDownloader(Context context) {
        this.context = context;
}

    /**
     * Downloads fileUrl into the given File, which is opened and written as a file, not as a
     * folder. Failures are only logged, and false is returned for them; true means the body was
     * copied to its end.
     */
    public static boolean downloadFile(String fileUrl, File directory){
        FileOutputStream fileOutputStream = null;
        InputStream inputStream;
        try {
            Log.e("URL NAME :", fileUrl + " : " + directory.toString());
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            //Get InputStream for connection
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(directory);
            int totalSize = urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;

            // Copies in chunks of up to 1 MiB until read() returns -1 at end of stream.
            while((bufferLength = inputStream.read(buffer))>0 ){
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            // Closes on the success path. The finally block covers the exception path, and a
            // second close() on a closed stream has no effect.
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            Log.d("FileDownloader.java", e.getMessage());
        }finally {
            if(fileOutputStream!=null){
                try{
                    fileOutputStream.close();
                }catch(IOException e) {
                    Log.d("FileDownloader.java", e.getMessage());
                }
            }
        }
        return false;
    }
}
