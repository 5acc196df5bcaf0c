/*
 * Prepares the hidden .MAACPD folder tree on external storage and shows a downloaded PDF in a
 * PDFView with page navigation buttons. The static helpers create folders and empty files by path
 * and keep no state. An instance binds one PDFView, and loadFile builds the view from a file,
 * opening at pageNumber. Its page-change and render callbacks update the page labels and the
 * previous, next and submit buttons. They also write page data into static fields of
 * PdfViewerMdFive, so the render callback shows whatever the page callback stored last.
 */
package com.welrevia.common.utilities;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrevia.application.Constants;
import com.welrevia.levelone.activities.module5.PdfViewerMdFive;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileOperation implements OnPageChangeListener, OnLoadCompleteListener, OnRenderListener {

    private final PDFView pdfView;
    private Context context;
    /**
     * Zero-based page that the next loadFile opens on; it is changed only by this object's
     * onPageChanged.
     */
    private Integer pageNumber = 0;

    public FileOperation(Context context, PDFView pdfView){
        this.context = context;
        this.pdfView = pdfView;
    }

    /**
     * Builds the root folder and its Module3, Module5, Level2 and Level2/Module1 subfolders.
     * mkdirs also makes missing parents, so each block would succeed without the ones before it,
     * and existing folders are left alone.
     */
    public static void createFolder(){
        //creating folder /.MAACPD under the external storage
        File envPath = new File( Environment.getExternalStorageDirectory()+"/.MAACPD");
        if (!envPath.exists()){
            envPath.mkdirs();
        }

        File FolderForModule3 = new File(Environment.getExternalStorageDirectory()+"/.MAACPD/Module3");
        if (!FolderForModule3.exists()){
            FolderForModule3.mkdirs();
        }

        File FolderForModule5 = new File(Environment.getExternalStorageDirectory()+"/.MAACPD/Module5");
        if (!FolderForModule5.exists()){
            FolderForModule5.mkdirs();
        }

        File FolderForLevelTwo = new File(Environment.getExternalStorageDirectory()+"/.MAACPD/Level2");
        if (!FolderForLevelTwo.exists()){
            FolderForLevelTwo.mkdirs();
        }

        File FolderForLevelTwoModuleOne = new File(Environment.getExternalStorageDirectory()+"/.MAACPD/Level2/Module1");
        if (!FolderForLevelTwoModuleOne.exists()){
            FolderForLevelTwoModuleOne.mkdirs();
        }
    }

    public static void createLevel2Folders(String moduleName){
        // Matching is exact and case-sensitive. A null name throws NullPointerException from the
        // string switch, and any unmatched name only ensures that the root .MAACPD folder exists.
        switch(moduleName){
            case "module 1":{
                File MODULE_ONE_FOLDER = new File(Constants.MAACPD1_MODULE1_ENV);
                if (!MODULE_ONE_FOLDER.exists()){
                    MODULE_ONE_FOLDER.mkdirs();
                }

                break;
            }
            // Module 2 also prepares the module 3 folder, so either name leaves that folder in
            // place.
            case "module 2":{
                Log.e("Exist", "MOD_2");
                File MODULE_TWO_FOLDER = new File(Constants.MAACPD1_MODULE2_ENV);
                if (!MODULE_TWO_FOLDER.exists()){
                    MODULE_TWO_FOLDER.mkdirs();
                }
                File MODULE_THREE_FOLDER = new File(Constants.MAACPD1_MODULE3_ENV);
                if (!MODULE_THREE_FOLDER.exists()){
                    MODULE_THREE_FOLDER.mkdirs();
                }
                break;
            }
            case "module 3":{
                    File MODULE_THREE_FOLDER = new File(Constants.MAACPD1_MODULE3_ENV);
                    if (!MODULE_THREE_FOLDER.exists()){
                        MODULE_THREE_FOLDER.mkdirs();
                    }
                break;
            }
            case "module 4":{
                File MODULE_FOUR_FOLDER = new File(Constants.MAACPD1_MODULE4_ENV);
                if (!MODULE_FOUR_FOLDER.exists()){
                    MODULE_FOUR_FOLDER.mkdirs();
                }
                break;
            }
            case "module 5":{
                File MODULE_FIVE_FOLDER = new File(Constants.MAACPD1_MODULE5_ENV);
                if (!MODULE_FIVE_FOLDER.exists()){
                    MODULE_FIVE_FOLDER.mkdirs();
                }
                break;
            }
            case "module 7":{
                File MODULE_SEVEN_FOLDER = new File(Constants.MAACPD1_MODULE7_ENV);
                if (!MODULE_SEVEN_FOLDER.exists()){
                    MODULE_SEVEN_FOLDER.mkdirs();
                }
                break;
            }
            default:{
                File FOLD_DEF = new File(Environment.getExternalStorageDirectory()+"/.MAACPD");
                if (!FOLD_DEF.exists()){
                    FOLD_DEF.mkdirs();
                }
            }
        }
    }


    /**
     * Creates the file moduleName inside the external storage directory fileName,
     * creating the directory first if needed
     * */
    public static void createLevel2File(String moduleName, String fileName){
        // fileName is appended straight to the storage path, so it needs a leading slash to become
        // a subfolder.
        File module = new File(Environment.getExternalStorageDirectory()+fileName);
        if (!module.exists()){
            module.mkdirs();
        }
        File moduleFile = new File(module, moduleName);

        try {
            // createNewFile leaves an existing file untouched, so calling this again keeps any
            // content. An IOException is printed and the method returns normally.
            moduleFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     *  Loading the PDF into pdf Viewer
     * **/
        public void loadFile(final String subMobId, final Button btnSubmitPdf, File filePdf, final ImageButton btnPrev, final ImageButton btnNext, final TextView tvPageNum, final TextView tvPageNumTotal) {
        try {
            Log.e("In Download", "In Download");
            // The listeners given here receive the view's callbacks for this document, while
            // onLoad(this) routes the load event to loadComplete below.
            pdfView.fromFile(filePdf)
                    .defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {

                            int cur = pdfView.getCurrentPage();
                            // The page count goes both into the shared static, which the render
                            // callback reads later, and into a local used for the last-page test.
                            int totalCount = PdfViewerMdFive.totalPageCnt = pdfView.getPageCount();
                            PdfViewerMdFive.curPage = cur;
                            // The label shows the one-based page, so index 0 is displayed from "1"
                            // passed through convertNumbers.
                            PdfViewerMdFive.strConvertedNum = CommonUtility.convertNumbers(String.valueOf(PdfViewerMdFive.curPage + 1));
                            tvPageNum.setText(PdfViewerMdFive.strConvertedNum);

                            // On the last page the next button is hidden and submit is shown,
                            // except when subMobId is "UNLOCK"; subMobId must be non-null. The
                            // previous button is shown on every page after the first.
                            if (cur == totalCount - 1) {
                                btnNext.setVisibility(View.GONE);
                                // With a single page, cur is 0 on the last page, so the previous
                                // button keeps whatever visibility it had. Example: with 5 pages
                                // and cur 4, next is hidden, previous is shown, and submit is
                                // shown unless the id is UNLOCK.
                                if (cur>0){
                                    btnPrev.setVisibility(View.VISIBLE);
                                }
                                if (!subMobId.equals("UNLOCK")) {
                                    btnSubmitPdf.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnSubmitPdf.setVisibility(View.GONE);
                                btnNext.setVisibility(View.VISIBLE);
                                // Example: with 5 pages and cur 0, submit and previous are hidden
                                // and next is shown. At cur 2, next and previous are shown and
                                // submit is hidden.
                                btnPrev.setVisibility(cur > 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .spacing(10) // in dp
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                            // Reads the shared curPage and totalPageCnt rather than asking the
                            // view. If no page callback has run yet for this document, these hold
                            // values stored earlier.
                            PdfViewerMdFive.strConvertedNum = CommonUtility.convertNumbers(String.valueOf(PdfViewerMdFive.curPage + 1));
                            tvPageNum.setText(PdfViewerMdFive.strConvertedNum);

                            PdfViewerMdFive.strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(PdfViewerMdFive.totalPageCnt));
                            tvPageNumTotal.setText(PdfViewerMdFive.strCnvertdNum);

                            // The current index plus one equals 1 only on the first page, and that
                            // case hides the previous button.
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

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta() ;
        // The table of contents is walked depth-first, starting with a one-dash separator.
        List<PdfDocument.Bookmark> topLevelBookmark = pdfView.getTableOfContents() ;
        printBookmarksTree(topLevelBookmark, "-");
    }

    /**
     * Recurses into each bookmark that has children and adds one dash to sep per nesting level, so
     * the recursion is as deep as the bookmark tree.
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tableOfContents, String sep) {
        for (PdfDocument.Bookmark b : tableOfContents) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }


    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the latest page so that a later loadFile on this object reopens there.
        pageNumber = page;
    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Scales the pages to the view's width once they are first drawn.
        pdfView.fitToWidth() ;
    }


}
