/*
 * Creates hidden working folders on external storage and drives a PDF page viewer with page
 * buttons. The static helpers build the folder tree with mkdir or mkdirs and keep only the latest
 * outcome in shared flags. An instance wraps one PDFView: loadFile configures and loads a
 * document, its page-change listener publishes the current and total page into static fields of
 * PdfViewerMdFive and toggles the previous, next and submit buttons, and its render listener fills
 * the page labels from those same fields.
 */
package com.solvirex.common.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvirex.application.Constants;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.PdfViewerMdFive;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileOperation implements OnPageChangeListener, OnLoadCompleteListener, OnRenderListener {
    /**
     * Both flags hold only the outcome of the latest mkdir, mkdirs or createNewFile call across
     * all helpers, and within this class they are only logged.
     */
    private static boolean isDIRCreated;
    private static boolean isFileCreated;
    /**
     * pageNumber is the page loadFile opens at; it starts at the first page, 0, and changes only
     * through this object's onPageChanged.
     */
    private Integer pageNumber = 0;

    private Context context;

    private final PDFView pdfView;

    public FileOperation(Context context, PDFView pdfView) {
        this.context = context;
        this.pdfView = pdfView;
    }


    /* function for create download folder */
    @SuppressLint("sdCardPath")
    public static void createFolder() {
        // mkdir creates one level only, so the root folder must be made before its subfolders, and
        // Level3 before Level3/Module1; reordering these blocks would make the child mkdir fail
        // where no folders exist yet.
        File mMAACPDDir = new File(Environment.getExternalStorageDirectory() + "/.MAACPD");
        if (!mMAACPDDir.exists()) {
            isDIRCreated = mMAACPDDir.mkdir();
            Log.d("isDIRCreated :1", String.valueOf(isDIRCreated));
        }

        File mMAACPDSubDir3 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Module3");
        if (!mMAACPDSubDir3.exists()) {
            isDIRCreated = mMAACPDSubDir3.mkdir();
            Log.d("isDIRCreated :2", String.valueOf(isDIRCreated));
        }

        File mMAACPDSubDir5 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Module5");
        if (!mMAACPDSubDir5.exists()) {
            isDIRCreated = mMAACPDSubDir5.mkdir();
            Log.d("isDIRCreated :3", String.valueOf(isDIRCreated));
        }

        File mLevel3SubDir = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Level3");
        if (!mLevel3SubDir.exists()) {
            isDIRCreated = mLevel3SubDir.mkdir();
            Log.d("isDIRCreated :4", String.valueOf(isDIRCreated));
        }

        File mLevel3Module1 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Level3/Module1");
        if (!mLevel3Module1.exists()) {
            isDIRCreated = mLevel3Module1.mkdir();
            Log.d("isDIRCreated :5", String.valueOf(isDIRCreated));
        }
    }

    /**
     * Matches only the exact strings "module 1" to "module 5" and "module 7"; mkdirs also creates
     * any missing parent folders. A null name throws from the string switch.
     */
    public static void createLevel3Folders(String ModuleName) {
        switch (ModuleName) {
            case "module 1": {
                File mMAACPD3MODULE1 = new File(Constants.MAACPD3_MODULE1_ENV);
                if (!mMAACPD3MODULE1.exists()) {
                    isDIRCreated = mMAACPD3MODULE1.mkdirs();
                    Log.d("isDIRCreated :6", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 2": {
                Log.e("Exist", "MOD_2");
                File mMAACPD3MODULE2 = new File(Constants.MAACPD3_MODULE2_ENV);
                if (!mMAACPD3MODULE2.exists()) {
                    isDIRCreated = mMAACPD3MODULE2.mkdirs();
                    Log.d("isDIRCreated :7", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 3": {
                File mMAACPD3MODULE3 = new File(Constants.MAACPD3_MODULE3_ENV);
                if (!mMAACPD3MODULE3.exists()) {
                    isDIRCreated = mMAACPD3MODULE3.mkdirs();
                    Log.d("isDIRCreated :8", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 4": {
                File mMAACPD3MODULE4 = new File(Constants.MAACPD3_MODULE4_ENV);
                if (!mMAACPD3MODULE4.exists()) {
                    isDIRCreated = mMAACPD3MODULE4.mkdirs();
                    Log.d("isDIRCreated :9", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 5": {
                File mMAACPD3MODULE5 = new File(Constants.MAACPD3_MODULE5_ENV);
                if (!mMAACPD3MODULE5.exists()) {
                    isDIRCreated = mMAACPD3MODULE5.mkdirs();
                    Log.d("isDIRCreated :10", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 7": {
                File mMAACPD3MODULE7 = new File(Constants.MAACPD3_MODULE7_ENV);
                if (!mMAACPD3MODULE7.exists()) {
                    isDIRCreated = mMAACPD3MODULE7.mkdirs();
                    Log.d("isDIRCreated :11", String.valueOf(isDIRCreated));
                }
                break;
            }
            // Any other name, such as "module 6" or "Module 1", only ensures the root folder
            // exists.
            default: {
                File mMAACPD3MODULE = new File(Environment.getExternalStorageDirectory() + "/.MAACPD");
                if (!mMAACPD3MODULE.exists()) {
                    isDIRCreated = mMAACPD3MODULE.mkdir();
                    Log.d("isDIRCreated :12", String.valueOf(isDIRCreated));
                }
                break;
            }
        }
    }

    /**
     * strAudVidPath is appended straight to the storage path, so it needs a leading separator; for
     * example "/.MAACPD/Level3" with name "a.mp3" gives <storage>/.MAACPD/Level3/a.mp3.
     */
    public static void createLevel3File(String strAudVidName, String strAudVidPath) {
        File level3Dir = new File(Environment.getExternalStorageDirectory() + strAudVidPath);

        // Only the last path segment is created, so its parent must already exist, for example
        // from createFolder.
        if (!level3Dir.exists()) {
            isDIRCreated = level3Dir.mkdir();
            Log.d("isDIRCreated :15", String.valueOf(isDIRCreated));
        }

        File mMAACPD3File = new File(level3Dir, (strAudVidName));

        try {
            // createNewFile returns false and leaves the file as it is if it already exists; if
            // the folder is missing, the IOException is printed and swallowed.
            isFileCreated = mMAACPD3File.createNewFile();
            Log.d("isFileCreated :1", String.valueOf(isFileCreated));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadFile(final String subMobId, Button btnSubmitPdf, File fileSrc, final ImageButton btnPrev, final ImageButton btnNext, final TextView tvPageNum, final TextView tvPageNumTotal) {
        try {
            Log.e("In Download", "In Download");

            // Only onLoad is routed to this object; page changes and the first render go to the
            // anonymous listeners below, not to this class's own overrides.
            pdfView.fromFile(fileSrc)
                    .defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // Reads page and count back from the view rather than from the
                            // callback arguments, and stores them in PdfViewerMdFive's static
                            // fields, which the render listener also reads.
                            int curPage = pdfView.getCurrentPage();
                            int totalCnt = pdfView.getPageCount();
                            PdfViewerMdFive.totalPageCnt=totalCnt;
                            PdfViewerMdFive.curPage=curPage;
                            // The label is one-based: page index 2 is shown as the converted form
                            // of "3".
                            PdfViewerMdFive.strConvertedNum = CommonUtility.convertNumbers(String.valueOf(PdfViewerMdFive.curPage + 1));
                            tvPageNum.setText(PdfViewerMdFive.strConvertedNum);
                            // Example with 5 pages: index 4 is the last, so next is hidden,
                            // previous shown and submit shown unless subMobId is "UNLOCK"; index 2
                            // hides submit and shows next and previous.
                            if (curPage == totalCnt-1) {
                                btnNext.setVisibility(View.GONE);
                                // Previous is shown on every page after the first.
                                if(curPage>0){
                                    btnPrev.setVisibility(View.VISIBLE);
                                }
                                // subMobId must be non-null once the last page is reached, since
                                // equals is called on it.
                                if (!subMobId.equals("UNLOCK")) {
                                    btnSubmitPdf.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnSubmitPdf.setVisibility(View.GONE);
                                btnNext.setVisibility(View.VISIBLE);
                                btnPrev.setVisibility(curPage > 0 ? View.VISIBLE : View.GONE);
                            }

                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .spacing(10) // in dp
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                            // Labels come from the static fields last stored by the page-change
                            // listener, not from nbPages, so they show whatever page data was most
                            // recently published there.
                            PdfViewerMdFive.strConvertedNum = CommonUtility.convertNumbers(String.valueOf(PdfViewerMdFive.curPage + 1));
                            tvPageNum.setText(PdfViewerMdFive.strConvertedNum);
                            PdfViewerMdFive.strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(PdfViewerMdFive.totalPageCnt + 0));
                            tvPageNumTotal.setText(PdfViewerMdFive.strCnvertdNum);
                            // Previous is hidden only when the view is on its first page.
                            if (pdfView.getCurrentPage() + 1 == 1) {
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

    /**
     * Runs once the document is loaded and walks its table of contents, starting with a one-dash
     * separator.
     */
    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();

        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Descends depth-first into bookmarks that have children, adding one dash to sep per level;
     * bookmarks without children are passed over.
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tableOfContents, String sep) {
        for (PdfDocument.Bookmark tocItem : tableOfContents) {
            if (tocItem.hasChildren()) {
                printBookmarksTree(tocItem.getChildren(), sep + "-");
            }
        }
    }

    /**
     * Keeps the latest page, so a later loadFile reopens the document there through defaultPage.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
    }

    /**
     * Scales the page to the view's width after the first render.
     */
    @Override
    public void onInitiallyRendered(int pageCount, float pageWidth, float pageHeight) {
        pdfView.fitToWidth();
    }


}
