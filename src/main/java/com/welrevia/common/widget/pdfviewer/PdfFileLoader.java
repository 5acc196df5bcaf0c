/*
 * Shows a PDF file in a PDFView with horizontal swiping, and keeps the previous and next buttons
 * visible only where they can move. loadFile configures the view and attaches listeners for
 * errors, page changes, load completion and first render. Each page change forwards the page and
 * count to UpdateView, then recomputes button visibility. Load errors are reported by casting the
 * Context to FileChecker, so the Context passed in must implement that interface. The pageNumber
 * field sets the page the document opens at, and this class's own onPageChanged stores the latest
 * page there.
 */
package com.welrevia.common.widget.pdfviewer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.welrevia.levelone.interfaces.FileChecker;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

public class PdfFileLoader implements OnPageChangeListener,
        OnLoadCompleteListener, OnRenderListener {

    private final PDFView pdfView;
    private Integer pageNumber = 0;
    private boolean recycled = true;
    private Context context;

    private UpdateView updateView;


    public PdfFileLoader(Context context, PDFView pdfView, UpdateView updateView){
        this.context = context;
        this.pdfView = pdfView;
        this.updateView = updateView;
    }

    public void loadFile(File pdfFile, final ImageButton btnPrev, final ImageButton btnNext) {
        try {

            Log.e("In Download", "In Download : " + pdfFile.getName());
                    // Any exception thrown while building or starting the load is caught below and
                    // only printed.
                    pdfView.fromFile(pdfFile)
                    .defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            Log.e("PDF File Loader", "onError");
                            ((FileChecker) context).isCorrupted();
                        }
                    })
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            Log.e("PDF File Loader", "Called");
                            updateView.updateNextPrev(page, pageCount);
                            // Pages are zero-based, so this condition holds only on the first
                            // page.
                            if (pdfView.getCurrentPage() + 1 == 1) {
                                btnPrev.setVisibility(View.GONE);
                            } else {
                                btnPrev.setVisibility(View.VISIBLE);
                            }
                            // Worked example: with pageCount 5 and page 4, next is hidden and prev
                            // is shown because 4 > 1. With a single page (page 0, count 1), both
                            // buttons end up hidden.
                            if (page == (pageCount - 1)) {
                                btnNext.setVisibility(View.GONE);
                                if (page > 1) {
                                    btnPrev.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnNext.setVisibility(View.VISIBLE);
                            }
                        }
                    }).enableAnnotationRendering(true)
                    .onLoad(this)
                    .spacing(10) // in dp
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                            // Only the previous button is set on first render. The next button
                            // first gets its visibility from a page-change callback.
                            if (pdfView.getCurrentPage() + 1 == 1) {
                                btnPrev.setVisibility(View.GONE);
                            } else {
                                btnPrev.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .load();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the bookmark tree depth first, recursing into each child list and adding one dash to
     * sep per level.
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Stored so that a later loadFile opens at this page through defaultPage.
        pageNumber = page;
    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        pdfView.fitToWidth();
    }
}
