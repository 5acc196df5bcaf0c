// Stand-in for com.github.barteksc.pdfviewer.scroll.ScrollHandle of AndroidPdfViewer (not served by
// any registry): the interface the app's screens implement; PDFView calls setupLayout when a document
// is shown, setPageNum on each page change and destroyLayout when the document is replaced.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setScroll(float position);

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
