// Stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener of AndroidPdfViewer (not
// served by any registry): told the shown page (zero-based) and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
