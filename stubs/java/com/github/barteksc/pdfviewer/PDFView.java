// Stand-in for com.github.barteksc.pdfviewer.PDFView of AndroidPdfViewer (not served by any registry).
// A view usable in layouts that reads the document it is given with PDFBox (org.apache.pdfbox) for its
// real page count and first page size, and reports, posted on the main looper as the real viewer does
// after its background load: onLoad(pages), onPageChange(defaultPage, pages), onRender(pages, w, h);
// a file that cannot be read as a PDF reaches onError instead (only logged when no onError is set).
// Pages are not drawn. jumpTo shows another page and reports it to onPageChange.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Counts loads, so the answer of a load that was replaced by a newer one is dropped. */
    private int loadGeneration;

    private boolean loaded;
    private int pageCount;
    private int currentPage;
    private float pageWidth;
    private float pageHeight;
    private float zoom = 1f;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void jumpTo(int page) {
        if (!loaded) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Zooms so that the page width fills the view. */
    public void fitToWidth() {
        zoom = 1f;
        invalidate();
    }

    /** The document's metadata record; this stand-in does not fill it. */
    public PdfDocument.Meta getDocumentMeta() {
        return loaded ? new PdfDocument.Meta() : null;
    }

    /** The document's outline; this stand-in does not read outlines, so the list is empty. */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    private void recycle() {
        loaded = false;
        pageCount = 0;
        currentPage = 0;
        onPageChangeListener = null;
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
    }

    public class Configurator {

        private final File file;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean annotationRendering;
        private int spacing;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnRenderListener onRenderListener;
        private OnErrorListener onErrorListener;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Reads the document and posts the answers; the view shows it from defaultPage. */
        public void load() {
            recycle();
            final int generation = ++loadGeneration;
            int pages = 0;
            float width = 0f;
            float height = 0f;
            Throwable error = null;
            PDDocument document = null;
            try {
                document = PDDocument.load(file);
                pages = document.getNumberOfPages();
                if (pages > 0) {
                    PDRectangle box = document.getPage(0).getMediaBox();
                    width = box.getWidth();
                    height = box.getHeight();
                }
            } catch (Throwable t) {
                error = t;
            } finally {
                if (document != null) {
                    try {
                        document.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            final int nbPages = pages;
            final float firstWidth = width;
            final float firstHeight = height;
            final Throwable loadError = error;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation != loadGeneration) {
                        return;
                    }
                    if (loadError != null) {
                        if (onErrorListener != null) {
                            onErrorListener.onError(loadError);
                        } else {
                            Log.e(TAG, "load pdf error", loadError);
                        }
                        return;
                    }
                    shown(nbPages, firstWidth, firstHeight);
                }
            });
        }

        private void shown(int nbPages, float firstWidth, float firstHeight) {
            loaded = true;
            pageCount = nbPages;
            // the first page fitted to the view's width, when the view has been laid out
            if (getWidth() > 0 && firstWidth > 0) {
                pageHeight = firstHeight * getWidth() / firstWidth;
                pageWidth = getWidth();
            } else {
                pageWidth = firstWidth;
                pageHeight = firstHeight;
            }
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.scrollHandle = scrollHandle;
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(nbPages);
            }
            jumpTo(defaultPage);
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(nbPages, pageWidth, pageHeight);
            }
        }
    }
}
