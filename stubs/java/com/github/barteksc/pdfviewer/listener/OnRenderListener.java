// Stand-in for com.github.barteksc.pdfviewer.listener.OnRenderListener of AndroidPdfViewer (not served
// by any registry): told once, after a document is shown the first time.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
