/*
 * Callback that receives a single flag saying whether a file load succeeded.
 */
package com.welrevia.common.widget.pdfviewer;

public interface AsyncFileLoader {
    void isFileLoaded(boolean isLoaded);
}
