/*
 * Creates the app's hidden folders and empty files in external storage, and shows a PDF file in a
 * PDFView with page-number labels and Prev, Next and Submit buttons. The static creation methods
 * share the isDIRCreated and isFileCreated flags, which hold only the latest result and are only
 * logged. loadFile configures and loads the viewer. Its inline page-change listener writes the
 * current page, page count and converted page text into static fields of PdfViewerMdFive, and its
 * inline render listener reads them back to fill the labels. This object itself is handed to the
 * viewer only as the load-complete listener.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belberex.application.Constants;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class FileOperation implements OnPageChangeListener, OnLoadCompleteListener,
        OnRenderListener {
	
	private Context context;
	/**
	 * Static, so every instance and static method overwrites the same two flags with the latest
	 * mkdir, mkdirs or createNewFile result; nothing reads them except the log calls.
	 */
	private static boolean isDIRCreated, isFileCreated;
	private final PDFView pdfView;
	/**
	 * Zero-based page the viewer opens on through defaultPage; it changes only in this object's
	 * own onPageChanged.
	 */
	private Integer pageNumber = 0;
	
	public FileOperation(Context context, PDFView pdfView) {
		this.context = context;
		this.pdfView = pdfView;
	}
	
	/**
	 * Uses mkdir, which creates only the last path segment, so the steps must run in this order:
	 * the root before Module3, Module5 and Level2, and Level2 before Level2/Module1. Swapping them
	 * makes the later mkdir return false and leaves that folder missing. Folders that already
	 * exist are skipped.
	 */
	public static void createFolder() {
		
		File apk1 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/");
		if (!apk1.exists()) {
			isDIRCreated = apk1.mkdir();
			Log.d("isDIRCreated :1", String.valueOf(isDIRCreated));
		}

		File apk2 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Module3");
		if (!apk2.exists()) {
			isDIRCreated = apk2.mkdir();
			Log.d("isDIRCreated :2", String.valueOf(isDIRCreated));
		}
		File apk3 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Module5");
		if (!apk3.exists()) {
			isDIRCreated = apk3.mkdir();
			Log.d("isDIRCreated :3", String.valueOf(isDIRCreated));
		}

		File apk4 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Level2");
		if (!apk4.exists()) {
			isDIRCreated = apk4.mkdir();
			Log.d("isDIRCreated :4", String.valueOf(isDIRCreated));
		}

		File apk5 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Level2/Module1");
		if (!apk5.exists()) {
			isDIRCreated = apk5.mkdir();
			Log.d("isDIRCreated :5", String.valueOf(isDIRCreated));
		}
		
	}
	
	/**
	 * Matches the label exactly and case-sensitively. "module 2" creates the module-2 path from
	 * Constants with mkdirs, which also builds missing parents. "Module 2" or "module 6" falls to
	 * the default branch, which only makes sure the root folder exists. A null label throws
	 * NullPointerException at the switch.
	 */
	public static void createLevel2Folders(String modName) {
        switch (modName) {
            case "module 1": {
                File apk1 = new File(Constants.MAACPD2_MODULE1_ENV);
                if (!apk1.exists()) {
                    isDIRCreated = apk1.mkdirs();
                    Log.d("isDIRCreated :6", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 2": {
                Log.e("Exist", "MOD_2");
                File apk2 = new File(Constants.MAACPD2_MODULE2_ENV);
                if (!apk2.exists()) {
                    isDIRCreated = apk2.mkdirs();
                    Log.d("isDIRCreated :7", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 3": {
                File apk3 = new File(Constants.MAACPD2_MODULE3_ENV);
                if (!apk3.exists()) {
                    isDIRCreated = apk3.mkdirs();
                    Log.d("isDIRCreated :8", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 4": {
                File apk4 = new File(Constants.MAACPD2_MODULE4_ENV);
                if (!apk4.exists()) {
                    isDIRCreated = apk4.mkdirs();
                    Log.d("isDIRCreated :9", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 5": {
                File apk5 = new File(Constants.MAACPD2_MODULE5_ENV);
                if (!apk5.exists()) {
                    isDIRCreated = apk5.mkdirs();
                    Log.d("isDIRCreated :10", String.valueOf(isDIRCreated));
                }
                break;
            }
            case "module 7": {
                File apk7 = new File(Constants.MAACPD2_MODULE7_ENV);
                if (!apk7.exists()) {
                    isDIRCreated = apk7.mkdirs();
                    Log.d("isDIRCreated :11", String.valueOf(isDIRCreated));
                }
                break;
            }
            default: {
                File apk6 = new File(Environment.getExternalStorageDirectory() + "/.MAACPD");
                if (!apk6.exists()) {
                    isDIRCreated = apk6.mkdir();
                    Log.d("isDIRCreated :12", String.valueOf(isDIRCreated));
                }
            }
        }
    }
	
	/**
	 * folPath is appended straight to the storage root, so it needs a leading slash:
	 * "/.MAACPD/Level2" with "a.pdf" gives <storage>/.MAACPD/Level2/a.pdf. mkdir makes only the
	 * last folder, so its parent must already exist; otherwise createNewFile throws an
	 * IOException, which is printed. An existing file is left as it is, and the flag becomes
	 * false.
	 */
	public static void createLevel2File(String pdfName, String folPath) {
		File folder = new File(Environment.getExternalStorageDirectory() + folPath);
		if (!folder.exists()) {
			isDIRCreated = folder.mkdir();
			Log.d("isDIRCreated :15", String.valueOf(isDIRCreated));
		}
		File newFile = new File(folder, pdfName);
		try {
			isFileCreated = newFile.createNewFile();
			Log.d("isFileCreated :1", String.valueOf(isFileCreated));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens file at pageNumber with horizontal swipe and 10 units of spacing. On each page change
	 * the buttons follow the position. On the last page Next is hidden, Prev shows if that page is
	 * not also the first, and Submit shows unless subMobId is "UNLOCK". On any other page Submit
	 * is hidden, Next shows, and Prev shows only past page 0. For a 5-page file, index 4 is the
	 * last page. subMobId must not be null. Exceptions raised while building or loading are
	 * printed, not rethrown.
	 */
	public void loadFile(final String subMobId, final Button btnSubmitPdf, final File file, final ImageButton btnPrev, final ImageButton btnNext, final TextView tvPageNum, final TextView pageNumTotal) {
		
		try {
			Log.e("In Download", "In Download");
			pdfView.fromFile(file)
					.defaultPage(pageNumber)
					.enableSwipe(true)
					.swipeHorizontal(true)
					.onPageChange(new OnPageChangeListener() {
						@Override
						public void onPageChanged(int page, int pageCount) {
							int currentPage = pdfView.getCurrentPage();
							int pageCountVal = pdfView.getPageCount();
							PdfViewerMdFive.totalPageCnt = pageCountVal;
							PdfViewerMdFive.curPage = currentPage;
							// Labels are one-based: index 0 becomes "1" before
							// CommonUtility.convertNumbers formats it.
							PdfViewerMdFive.strConvertedNum= CommonUtility.convertNumbers(String.valueOf(PdfViewerMdFive.curPage + 1));
							tvPageNum.setText(PdfViewerMdFive.strConvertedNum);

							if (currentPage == pageCountVal - 1) {
								btnNext.setVisibility(View.GONE);
								if (currentPage > 0) {
									btnPrev.setVisibility(View.VISIBLE);
								}
								if (!subMobId.equals("UNLOCK")) {
									btnSubmitPdf.setVisibility(View.VISIBLE);
								}
							} else {
								btnSubmitPdf.setVisibility(View.GONE);
								btnNext.setVisibility(View.VISIBLE);
								btnPrev.setVisibility(currentPage > 0 ? View.VISIBLE : View.GONE);
							}
						}
					})
					.enableAnnotationRendering(true)
					.onLoad(this)
					.spacing(10)
					.onRender(new OnRenderListener() {
						@Override
						public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {

							// Takes the current page and the total from the static fields that the
							// page-change listener stored, not from nbPages, so the labels show
							// what that listener last wrote.
							int i = PdfViewerMdFive.curPage + 1;
                            PdfViewerMdFive.strConvertedNum = CommonUtility.convertNumbers(String.valueOf(i));
							tvPageNum.setText(PdfViewerMdFive.strConvertedNum);

                            PdfViewerMdFive.strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(PdfViewerMdFive.totalPageCnt));
                            pageNumTotal.setText(PdfViewerMdFive.strCnvertdNum);

							// Prev is hidden only when the viewer is on the first page, index 0.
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
	 * Runs once the document has loaded, because loadFile passes this object to onLoad. The
	 * metadata is fetched but not used, and the bookmark walk produces no output.
	 */
	@Override
	public void loadComplete(int nbPages) {
		
		@SuppressWarnings("unused")
		PdfDocument.Meta meta = pdfView.getDocumentMeta();
		
		printBookmarksTree(pdfView.getTableOfContents(), "-");
		
	}
	
	/**
	 * Keeps the last page reported to this object, so a later loadFile reopens on that page.
	 */
	@Override
	public void onPageChanged(int page, int pageCount) {
		pageNumber = page;
	}
	
	/**
	 * Fits pages to the view width. loadFile gives the viewer its own inline render listener, so
	 * this runs only where this object is registered for rendering.
	 */
	@Override
	public void onInitiallyRendered(int pages, float pageWidth, float pageHeight) {
		pdfView.fitToWidth();
	}
	
	/**
	 * Recurses into each bookmark that has children, adding one "-" to sep per level ("-", "--",
	 * "---"); it stores and logs nothing.
	 */
	private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
		for (PdfDocument.Bookmark b : tree) {
			if (b.hasChildren()) {
				printBookmarksTree(b.getChildren(), sep + "-");
			}
		}
	}
}
