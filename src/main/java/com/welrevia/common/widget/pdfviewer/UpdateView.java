/*
 * Callback that receives the current page index and total page count.
 */
package com.welrevia.common.widget.pdfviewer;

public interface UpdateView {
    void updateNextPrev(int currentPage, int totalPageCnt);
}
