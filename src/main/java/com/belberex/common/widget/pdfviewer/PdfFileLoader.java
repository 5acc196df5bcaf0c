/*
 * Shows a PDF file in a PDFView and keeps the previous and next buttons in step with the current
 * page. loadFile configures the library's builder: it opens at the stored page, with horizontal
 * paging, swiping off, spacing of 10 and annotations drawn. Page changes go to an inline listener
 * that reports to UpdateView and toggles the buttons. Load completion goes to this instance, which
 * walks the bookmark tree, and load errors go to the context as a FileChecker.
 */
package com.belberex.common.widget.pdfviewer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.belberex.leveltwo.interfaces.FileChecker;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

/**
 * Class that displays the pdf from the directory
 * Additionally show the next and previous buttons if
 * required
 */
public class PdfFileLoader implements OnPageChangeListener, OnLoadCompleteListener, OnRenderListener {

    /**
     * Zero-based page index passed as the builder's default page, so loadFile opens at whatever
     * page onPageChanged last stored.
     */
    private Integer pageNumber = 0;
    private final PDFView pdfView;
    private boolean recycled = true;
    private UpdateView updateView;
    private Context context;

    /**
     * Constructor that initializes the values
     */
    public PdfFileLoader(Context context, PDFView pdfView, UpdateView updateView) {
        this.context = context;
        this.pdfView = pdfView;
        this.updateView = updateView;
    }

    /**
     * Different scenario that has to be met while
     * loading the pdf file
     */
    public void loadFile(File selectedFile, ImageButton btnPrev, ImageButton btnNext) {
        try {
            Log.e("In Download", "In Download : " + selectedFile.getName());
            // Exceptions raised while building or starting the load are caught and printed below;
            // failures the library reports later reach onError instead.
            pdfView.fromFile(selectedFile)
                    .defaultPage(pageNumber)
                    .enableSwipe(false)
                    .scrollHandle(null)
                    .swipeHorizontal(true)
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            // The context must implement FileChecker, or this cast throws inside
                            // the error callback.
                            Log.e("PDF File Loader", "onError");
                            ((FileChecker) context).isCorrupted();

                        }
                    })
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            Log.e("PDF File Loader", "Called");
                            updateView.updateNextPrev(page, pageCount);
                            // Current page index 0 is the first page, so Prev is hidden there and
                            // shown on every other page.
                            if (pdfView.getCurrentPage()+1 == 1) {
                                btnPrev.setVisibility(View.GONE);
                            } else {
                                btnPrev.setVisibility(View.VISIBLE);
                            }
                            // On the last page Next is hidden: with 5 pages, page 4 hides it while
                            // pages 0 to 3 show it. A single-page file ends with both buttons
                            // hidden.
                            if (page == pageCount - 1) {
                                btnNext.setVisibility(View.GONE);
                                if (page > 1) {
                                    btnPrev.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnNext.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(PdfFileLoader.this)
                    .spacing(10)
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                            // Only Prev is set on first render; Next keeps its existing visibility
                            // until the first page change.
                            if (pdfView.getCurrentPage()+1 == 1) {
                                btnPrev.setVisibility(View.GONE);
                            } else {
                                btnPrev.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .load();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Method that walks the bookmark tree recursively
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        // Depth-first visit: each level of children is walked with sep one dash longer, so
        // top-level bookmarks get "-" and their children "--".
        for (PdfDocument.Bookmark b : tree) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * Method that stores the current page number
     */
    @Override
    public void onPageChanged(int pageNumber, int pageCount) {
        this.pageNumber = pageNumber;

    }

    /**
     * Method that fits the page to the view width once rendered
     */
    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Scales the page so its width fills the view once the document first renders.
        pdfView.fitToWidth();

    }

}
