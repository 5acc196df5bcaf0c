package com.belberex.common.widget.pdfviewer;

/**
 * Callback that reports the status of a file
 * once it has been processed
 */
public interface AsyncFileLoader {

    /**
     * Method that informs whether the file was loaded
     * @param isLoaded true when the file is loaded
     */
    void isFileLoaded(boolean isLoaded);

}
