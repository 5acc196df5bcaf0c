/*
 * Shows a paged list of forum posts fetched from a Retrofit service, then routes the user onward
 * when they press the Next button. onCreate builds the UI through init(), may show an instruction
 * popup, and fetches the first page after one second. Each further page is fetched when the
 * RecyclerView's scroll listener asks for more. The shared fields isLoading, isLastPage and
 * NEXT_PAGE_URL connect the two fetch methods and the listener: the listener reads the flags, and
 * the fetch callbacks update them. Several SharedPreferences files decide whether the popup
 * appears and which screen the Next button opens.
 */
package com.welrevia.levelone.activities.module1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.module5.PdfViewerMdFive;
import com.welrevia.levelone.adapter.PaginationAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.PaginationScrollListener;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.moduleone.forum.MForumData;
import com.welrevia.levelone.model.moduleone.forum.MForumPost;
import com.welrevia.levelone.model.moduleone.forum.MForumRoot;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Gets its views, session and adapter from init(), which must run before either fetch, since both
 * use session and mAdapter. It also listens for connectivity changes so it can warn when the
 * device goes offline.
 */
public class AssignmentForum1_7_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private Button btnFormNext;

    /**
     * currentPage starts from this value and is incremented once per loadMoreItems call.
     */
    private static final int PAGE_START = 1;
    /**
     * Raised in loadMoreItems and cleared in every outcome of getNextPostList, and also when the
     * device is offline. The scroll listener reads it through isLoading(), so another page is not
     * requested while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Set to true once a successful "ok" response has a null next link. Nothing resets it, so once
     * the last page is reached this screen loads no more pages.
     */
    private boolean isLastPage = false;
    /**
     * Final and assigned only in the constructor, so getTotalPageCount() always returns 0.
     */
    private final int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    private PaginationAdapter mAdapter;

    private ProgressBar main_progress;
    private SessionManager session;
    private MForumData mForumData;
    /**
     * Holds only the latest page's posts, because each "ok" response replaces it before it is
     * passed to mAdapter.addAll.
     */
    private List<MForumPost> mForumPostList = new ArrayList<>();


    /**
     * Holds the FLAG1_8 value read when the user confirms the Next dialog. It is not read anywhere
     * else.
     */
    private boolean flagMob1_8;

    /**
     * Holds the "next" link from the latest page's response. Null means the server reported no
     * further page.
     */
    private String NEXT_PAGE_URL = null;

    /**
     * Assigning 0 here is the only write to the final TOTAL_PAGES.
     */
    public AssignmentForum1_7_2() {
        TOTAL_PAGES = 0;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_forum1_7_2);
        // Must run before the delayed fetch below, because getFirstPostList needs session,
        // main_progress and mAdapter.
        init();

        // POPUP_FLAG defaults to 1, so the popup shows until getFirstPostList gets an "ok"
        // response and stores 0. After that, later launches skip the popup.
        if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 1) != 0) {
            displayInstructionPopup();
        }
        // The first page is requested one second after onCreate. Connectivity is checked when the
        // Runnable runs, not when it is posted, so a connection lost in that second still leads to
        // the dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isConnected()) {
                    getFirstPostList();
                } else {
                    AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        }, 1000);

        btnFormNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AssignmentForum1_7_2.this);
                builder.setTitle(getString(R.string.dashTitle));
                builder.setMessage(getString(R.string.msgM1_foram_next));
                // Because the dialog cannot be cancelled, the only way out is the OK button, which
                // always starts another screen and finishes this one.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        getString(R.string.msg_Ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The source defaults to "module 1.8" when NEXTSOURCE has never
                                // been written. Only the exact string "module 5.15" leads to
                                // PdfViewerMdFive; any other value takes the RashtriyKruti1_8
                                // path.
                                String checkVal = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "module 1.8");
                                if(checkVal.equals("module 5.15")){
                                    Log.e("MOD5_15", " : " + checkVal);
                                    Intent intent = new Intent(AssignmentForum1_7_2.this, PdfViewerMdFive.class);
                                    // PdfViewerMdFive receives the "5_15_FINISH" extra with value
                                    // "1_7To5_15".
                                    intent.putExtra("5_15_FINISH","1_7To5_15");
                                    startActivity(intent);
                                    finish();

                                }else {

                                    SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("FLAG_1_8", Context.MODE_PRIVATE);
                                    // FLAG1_8 defaults to true, so the first confirmation takes
                                    // the branch below that stores false. Every later confirmation
                                    // takes the else branch.
                                    flagMob1_8 = sharedPreference.getBoolean("FLAG1_8", true);
                                    Log.e("FALSE", " ; "+ flagMob1_8);
                                    if(flagMob1_8){

                                            String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                                            Intent intent = new Intent(AssignmentForum1_7_2.this, RashtriyKruti1_8.class);
                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor.putString("UUID", uuid);
                                            editor.apply();

                                            // Storing false makes every later visit open
                                            // RashtriyKruti1_8 with the SubModule "UNLOCK" extra
                                            // instead.
                                            SharedPreferences.Editor flagEditor = getApplicationContext().getSharedPreferences("FLAG_1_8", Context.MODE_PRIVATE).edit();
                                            flagEditor.putBoolean("FLAG1_8", false);
                                            flagEditor.apply();

                                            startActivity(intent);
                                            finish();

                                    }else {
                                        // This path runs after FLAG1_8 has been cleared. Only here
                                        // does RashtriyKruti1_8 get the "UNLOCK" extra.
                                        Intent intent = new Intent(AssignmentForum1_7_2.this, RashtriyKruti1_8.class);
                                        intent.putExtra("SubModule","UNLOCK");
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                                // Runs after startActivity and finish() in every branch, closing
                                // the dialog while the activity is finishing.
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar() refers to
        // it here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The Up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        RecyclerView mRecyclerView;
        TextView tvInstruction;


        mRecyclerView = findViewById(R.id.rvPostList);
        tvInstruction = findViewById(R.id.tvInstruction);
        main_progress = findViewById(R.id.main_progress);

        // Both fetch callbacks add posts to this adapter and add or remove its loading footer.
        mAdapter = new PaginationAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        btnFormNext = findViewById(R.id.btnFormNext);

        // The listener gets its state through the overrides below: isLoading() and isLastPage()
        // return the activity's own fields, and getTotalPageCount() returns TOTAL_PAGES, which is
        // 0.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set at once rather than in the delayed Runnable. That way
                // isLoading() already reports true during the one-second wait as well as during
                // the request.
                isLoading = true;
                currentPage++;

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isConnected()) {
                            getNextPostList();
                        } else {
                            // When offline, isLoading is cleared so a later scroll can ask again.
                            // currentPage stays incremented, and NEXT_PAGE_URL is unchanged, so
                            // the retry asks for the same page.
                            isLoading = false;
                            AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                        }
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });

    }


    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alert = new AlertDialogManager();
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
        // Both fetch methods read the user id from this session, so initOther must run before the
        // first fetch.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Toolbar first, then views, then session. getFirstPostList, run later, needs the last
        // two.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper before the activity uses it, so resources load
        // in the locale it applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // A dialog is shown only on disconnection. Any exception while showing it is swallowed.
        try {
            if (!isConnected) {
                AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests the first page with getForumPost(user_id, "APP"), without a page index. On an "ok"
     * response it stores posts, the next link and the popup flag.
     */
    private void getFirstPostList() {
        final LoadingProgressBar loadingProgressBar;
        final String user_id;

        user_id = session.getUserDetails();
        loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        Module1API m1_api = RetroFitClient.getClient().create(Module1API.class);

        Call<MForumRoot> m1_forumCall = m1_api.getForumPost(user_id, "APP");
        m1_forumCall.enqueue(new Callback<MForumRoot>() {
            @Override
            public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {
                // The progress dialog is dismissed before the body is checked, so every response
                // closes it, including error responses.
                loadingProgressBar.dismissProgressBar();

                if (response.isSuccessful()) {
                    try {
                        // A null body or null message throws inside the try. The catch below turns
                        // this into the "try again" dialog.
                        if (response.body().getMessage().equals("ok")) {
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                            @SuppressLint("CommitPrefEdits")
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The popup flag is cleared only after the first page loads
                            // successfully, so a failed first load leaves the popup to show on the
                            // next launch.
                            editor.putInt("POPUP_FLAG", 0);
                            editor.apply();

                            mForumData = response.body().getData();
                            mForumPostList = new ArrayList<>();
                            mForumPostList = mForumData.getPosts();

                            NEXT_PAGE_URL = response.body().getNext();

                            main_progress.setVisibility(View.GONE);
                            mAdapter.addAll(mForumPostList);

                            // A null next link means this first page is the only one, so the list
                            // is marked last and no footer is added. Otherwise a loading footer is
                            // appended after the posts.
                            if (NEXT_PAGE_URL == null) {
                                isLastPage = true;
                            } else {
                                mAdapter.addLoadingFooter();
                            }

                        } else if (response.body().getMessage().equals("no post")) {
                            AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.dialog_title), getString(R.string.msgNoPost));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                } else {
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the same converter type as a success body,
                        // so the server's error message can be read from MForumRoot.getMessage().
                        Converter<ResponseBody, MForumRoot> htmlResErr = RetroFitClient.getClient().responseBodyConverter(MForumRoot.class, new Annotation[0]);
                        try {
                            MForumRoot mError = htmlResErr.convert(response.errorBody());
                            // A null message becomes "", which matches no case, so nothing happens
                            // for it.
                            String errorMesg = mError.getMessage() != null ? mError.getMessage() : "";

                            // The three token messages send the user to re-login, and "access
                            // denied" shows a dialog. The other listed messages are only logged,
                            // and unlisted messages are ignored.
                            switch (errorMesg) {
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_2.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required currentsubmoduleid field":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_2.this, getString(R.string.msgTokenNotMatch));
                                    break;
                            }
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MForumRoot> call, Throwable t) {
                // A network failure or an unconvertible response shows an error toast and closes
                // the progress dialog. No state fields change here.
                Toasty.error(AssignmentForum1_7_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                loadingProgressBar.dismissProgressBar();
            }
        });
    }

    /**
     * Requests the page named by NEXT_PAGE_URL with getForumPostNext. It then removes the old
     * footer, appends the new posts, and either re-adds the footer or marks the last page.
     */
    private void getNextPostList() {
        final LoadingProgressBar loadingProgressBar;
        final String user_id;

        user_id = session.getUserDetails();
        loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        Module1API m1_api = RetroFitClient.getClient().create(Module1API.class);

        // the page index is whatever follows the first '=' of the next-page URL
        String pageIndex = null;
        if(NEXT_PAGE_URL == null){
            pageIndex = null;
        } else {
            pageIndex = NEXT_PAGE_URL.substring(NEXT_PAGE_URL.indexOf("=")+1, NEXT_PAGE_URL.length());
            Log.e("STRURL\t\t", pageIndex);
        }


        // When NEXT_PAGE_URL is null, a null pageIndex is passed to the call.
        Call<MForumRoot> m1_forumCall = m1_api.getForumPostNext(user_id, "APP", pageIndex);
        m1_forumCall.enqueue(new Callback<MForumRoot>() {
            @Override
            public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {
                loadingProgressBar.dismissProgressBar();
                // isLoading is cleared before the status is checked, so every response, whether
                // success or error, lets the listener request again.
                isLoading = false;
                if (response.isSuccessful()) {
                    try {

                        if (response.body().getMessage().equals("ok")) {
                            mForumData = response.body().getData();
                            mForumPostList = new ArrayList<>();
                            mForumPostList = mForumData.getPosts();
                            NEXT_PAGE_URL = response.body().getNext();

                             main_progress.setVisibility(View.GONE);
                             // The old footer is removed before the new posts are added, so the
                             // list does not show a loading row between pages.
                             mAdapter.removeLoadingFooter();
                             isLoading = false;
                            mAdapter.addAll(mForumPostList);

                            // The footer is re-added after the new posts so it stays the last row,
                            // and only while a next link exists. A null link sets isLastPage,
                            // which stops further loads.
                            if (NEXT_PAGE_URL != null) {
                                mAdapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                } else {
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MForumRoot> htmlResErr = RetroFitClient.getClient().responseBodyConverter(MForumRoot.class, new Annotation[0]);
                        try {
                            MForumRoot mError = htmlResErr.convert(response.errorBody());
                            String errorMesg = mError.getMessage() != null ? mError.getMessage() : "";

                            switch (errorMesg) {
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_2.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required currentsubmoduleid field":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_2.this, getString(R.string.msgTokenNotMatch));
                                    break;
                            }
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(AssignmentForum1_7_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MForumRoot> call, Throwable t) {
                // On failure isLoading is cleared so a later scroll can retry. The footer and
                // NEXT_PAGE_URL stay as they were, so the retry asks for the same page.
                Toasty.error(AssignmentForum1_7_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                loadingProgressBar.dismissProgressBar();
                isLoading = false;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow goes to AlertDialogManager.backPressed instead of finishing the
        // activity directly.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The method body is empty, so the system back action does nothing. The toolbar Up arrow is
     * the only back path.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Builds a cancelable dialog from instruction_popup with a fixed message. Its button only
     * dismisses it. onCreate calls this only while POPUP_FLAG is not 0.
     */
    private void displayInstructionPopup() {

        final View alertLayout = View.inflate(this, R.layout.instruction_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(alertLayout);
        alert.setCancelable(true);
        final TextView tvMsg = (TextView) alertLayout.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) alertLayout.findViewById(R.id.btnContinue);

        btnContinue.setText(getString(R.string.btn_Ok));
        tvMsg.setText(getString(R.string.msgM5_15mWarn));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });


        Window window = alert.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The animation style is set on the window's layout parameters before show() is called.
        wlp.windowAnimations = R.style.DialogAnimation;

        alert.show();
    }
}
