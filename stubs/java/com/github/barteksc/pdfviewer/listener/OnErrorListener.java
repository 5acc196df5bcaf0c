// Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener of AndroidPdfViewer (not served
// by any registry): told why a document could not be read.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
