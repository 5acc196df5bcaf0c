/*
 * Callback that reports the current page index and the total page count.
 */
package com.belberex.common.widget.pdfviewer;

public interface UpdateView {

    void updateNextPrev(int currentPage, int total);
}
