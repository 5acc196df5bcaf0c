/*
 * Shows a paged list of forum posts from the level-two API in a RecyclerView and fetches further
 * pages as the user scrolls. onCreate builds the screen through init and, one second later,
 * requests the first page with getFirstPostList. The scroll listener then asks for later pages
 * through getNextPostList. Both requests share NEXT_PAGE_URL, isLoading and isLastPage to decide
 * whether another page exists and whether one is already pending. moduleSendPost submits answers
 * with a "finish" event and, on success, stores the next id and updates the completed-module
 * lists.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.forum.PaginationAdapter4_3;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.PaginationScrollListener;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.modulefour.forum.Data;
import com.belberex.leveltwo.model.modulefour.forum.MForumRoot;
import com.belberex.leveltwo.model.modulefour.forum.Post;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.model.moduletwo.MBody3_5_2;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule4_3_GetPost extends BaseActivity implements ActivityInitializer{

    /**
     * Created in initOther; every request reads the user token from it, so it must exist before
     * any request is made.
     */
    private SessionManager session;
    private boolean flagMob1_8;
    private Button btnFormNext,btnNext;
    private String subMobId="";
    /**
     * Holds the data object from the latest successful submission response; its next uuid is what
     * gets saved to shared preferences.
     */
    private MMcqTestData mMcqData;

    private PaginationAdapter4_3 mAdapter;
    private RecyclerView rvPostList;
    private ProgressBar main_progress;

    /**
     * Reported to the scroll listener so it does not trigger a second page load while one is
     * delayed or in flight.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a response carries a null next link, and nothing here sets it back to
     * false, so paging stops for the life of the activity.
     */
    private boolean isLastPage = false;
    private final int TOTAL_PAGES = 0;
    private static final int PAGE_START = 1;
    /**
     * Only counted up on each scroll load; the page actually fetched is chosen by NEXT_PAGE_URL,
     * not by this number.
     */
    private int currentPage = PAGE_START;
    /**
     * Next-page link from the latest response; null means the server reported no further page.
     */
    private String NEXT_PAGE_URL = null;
    /**
     * Both fields hold only the most recent page and are replaced on each response, while the
     * adapter keeps the accumulated list.
     */
    Data mForumData = new Data();
    List<Post> mForumPostList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module4_3_get_post);
        // Must run before the delayed request below, which needs session, mAdapter and
        // main_progress to be set.
        init();

        // Connectivity is checked when the delayed task fires, not at creation; when offline, only
        // a dialog is shown and no retry is scheduled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isConnected())
                    getFirstPostList();
                else
                    AlertDialogManager.showDialog(SubModule4_3_GetPost.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
            }
        }, 1000);

        // The flag defaults to true, so the source event fires on the first visit only; it is then
        // stored as false in the same preferences file, so later visits skip the event.
        boolean flgSrc=getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK4_3", true);
        if(flgSrc)new FireBaseCustomEvents().generateModuleSourceEvent(SubModule4_3_GetPost.this);
        SharedPreferences.Editor insrt51 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        insrt51.putBoolean("L2TRACK4_3",false);
        insrt51.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // Home-as-up is enabled here, and its press is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rvPostList=(RecyclerView)findViewById(R.id.rvPostList);
        btnNext=(Button)findViewById(R.id.btnNext);
        main_progress=(ProgressBar)findViewById(R.id.main_progress);


        // One adapter instance serves the whole screen; each page is appended to it with addAll
        // rather than replacing its contents.
        mAdapter = new PaginationAdapter4_3(SubModule4_3_GetPost.this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPostList.setLayoutManager(linearLayoutManager);
        rvPostList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvPostList.setItemAnimator(new DefaultItemAnimator());
        rvPostList.setAdapter(mAdapter);

        // The listener calls loadMoreItems only when isLoading() and isLastPage() both allow it,
        // so those two fields control all further paging.
        rvPostList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the one-second delay so the scroll listener does not ask again while
                // this page is pending. It is cleared once the request ends or cannot be made, so
                // later scrolling can ask again.
                isLoading = true;
                currentPage += 1;
                // Applies the same one-second delay as the first load, so the loading footer stays
                // visible at least that long.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isConnected()) {

                            getNextPostList();
                        } else {
                            // Cleared here because no request is made; otherwise isLoading would
                            // stay true and scrolling could never request the page again.
                            isLoading = false;
                            AlertDialogManager.showDialog(SubModule4_3_GetPost.this,
                                    getString(R.string.intr_connection),
                                    getString(R.string.intr_dissconnect));
                        }
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                return 0;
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
        session = new SessionManager(this);

        new ActivityLayoutAnimation(this);

    }


    @Override
    public void init() {
        // initOther runs first because it creates the session that later requests depend on.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar home button is routed through the level-two back-press dialog and the event
        // is consumed, so the default up navigation does not run.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the first page with the session token and the "APP" sorting value, showing a
     * blocking progress dialog that either callback dismisses.
     */
    private void getFirstPostList() {
        final String token = session.getUserDetails();
        final LoadingProgressBar progressBar = new LoadingProgressBar(this);
        progressBar.showProgressBar(getString(R.string.progress_msg));

        final String sorting = "APP";
        Module4 apiService = RetroFitClient.getClientLevel2().create(Module4.class);
        Call<MForumRoot> call = apiService.getPosts(token, sorting);
        call.enqueue(new Callback<MForumRoot>() {

            @Override
            public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {

                progressBar.dismissProgressBar();
                if (response.isSuccessful()) {
                    try {

                        // A null body throws here, which the catch below turns into a retry toast.
                        if (response.body().getMessage().equals("ok")) {

                            // On a successful first load, L2POPUP_FLAG4_3_1 is stored as 0 in the
                            // INIT_POPUP preferences.
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                            editor.putInt("L2POPUP_FLAG4_3_1", 0);
                            editor.apply();

                            mForumData=response.body().getData();
                            mForumPostList=new ArrayList<>();
                            mForumPostList = mForumData.getPosts();
                            NEXT_PAGE_URL = response.body().getNext();
                            main_progress.setVisibility(View.GONE);

                            mAdapter.addAll(mForumPostList);
                            // A null next link marks the end at once; otherwise a loading footer
                            // row is appended, which getNextPostList removes before adding the
                            // next page.
                            if (NEXT_PAGE_URL==null) {
                                isLastPage = true;
                            } else {
                                mAdapter.addLoadingFooter();
                            }
                        } else if(response.body().getMessage().equals("posts not found")){
                            ResponseConstants.handleCommonResponces(SubModule4_3_GetPost.this,response.body().getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    // failed to get response
                    Converter<ResponseBody, MForumRoot> errorConverter =
                            RetroFitClient.getClientLevel2().responseBodyConverter(MForumRoot.class, new Annotation[0]);
                    // The error body is parsed with the same response model so its message can go
                    // to the common handler; if parsing fails, only a retry toast appears.
                    try {
                        MForumRoot error = errorConverter.convert(response.errorBody());
                        ResponseConstants.handleCommonResponces(SubModule4_3_GetPost.this, error.getMessage());

                    } catch (IOException e) {
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }


            @Override
            public void onFailure(@NonNull Call<MForumRoot> call, Throwable e) {

                // Network or conversion failures end here; isLoading is untouched, because the
                // first load never sets it.
                Toasty.error(SubModule4_3_GetPost.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                progressBar.dismissProgressBar();

            }
        });
    }

    /**
     * Requests the page named by NEXT_PAGE_URL and appends it, keeping the footer and paging flags
     * in step with the server's next link.
     */
    private void getNextPostList() {
                final String token = session.getUserDetails();
                final LoadingProgressBar progressBar = new LoadingProgressBar(this);
                progressBar.showProgressBar(getString(R.string.progress_msg));

                final String sorting = "APP";
                // the next-page token is the part of the URL after the first '='
                String shortURI=null;
                if(NEXT_PAGE_URL==null)
                    shortURI=null;
                else {
                    // Example: a next link ending in "posts?cursor=AB12" yields "AB12". Everything
                    // after the first '=' is kept, including any later parameters. A link with no
                    // '=' gives indexOf -1, so the whole link is sent.
                    shortURI = NEXT_PAGE_URL.substring(NEXT_PAGE_URL.indexOf("=") + 1, NEXT_PAGE_URL.length());
                    Log.e("STRURL\t\t",shortURI);
                }

        Module4 apiService = RetroFitClient.getClientLevel2().create(Module4.class);
        Call<MForumRoot> call = apiService.getPostsNextPage(token,sorting,shortURI);
                call.enqueue(new Callback<MForumRoot>() {

                    @Override
                    public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {

                        progressBar.dismissProgressBar();
                        // Cleared at the start of every response, whatever its outcome, so the
                        // listener can ask again after errors.
                        isLoading = false;

                if (response.isSuccessful()) {
                    try {

                        // Any message other than "ok" leaves the footer in place.
                        if (response.body().getMessage().equals("ok")) {

                            mForumData=response.body().getData();
                            mForumPostList=new ArrayList<>();
                            mForumPostList = mForumData.getPosts();
                            NEXT_PAGE_URL = response.body().getNext();
                            main_progress.setVisibility(View.GONE);
                            // The footer is removed before appending so new posts follow the last
                            // real post rather than the footer row, and it is added again only
                            // when another page exists.
                            mAdapter.removeLoadingFooter();
                            isLoading = false;

                            mAdapter.addAll(mForumPostList);
                            if (NEXT_PAGE_URL!=null) {
                                mAdapter.addLoadingFooter();
                            } else {
                                // With no next link, the footer stays removed and isLastPage stops
                                // further scroll loads.
                                isLastPage = true;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    // failed to get response
                    Converter<ResponseBody, MForumRoot> errorConverter =
                            RetroFitClient.getClientLevel2().responseBodyConverter(MForumRoot.class, new Annotation[0]);
                    // Same error-body handling as the first load; isLoading was already cleared
                    // above.
                    try {
                        MForumRoot error = errorConverter.convert(response.errorBody());
                        ResponseConstants.handleCommonResponces(SubModule4_3_GetPost.this, error.getMessage());

                    } catch (IOException e) {
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<MForumRoot> call, Throwable e) {

               Toasty.error(SubModule4_3_GetPost.this, getString(R.string.msg_tryagain),
                        Toast.LENGTH_SHORT, true).show();
                progressBar.dismissProgressBar();
                // Clearing the flag here lets the next scroll retry the page. currentPage,
                // however, was already advanced and is not rolled back.
                isLoading = false;

            }
        });
    }

    /**
     * Wraps the submodule id, the answer map and the "finish" event in an MBody3_5_2 inside an
     * MResult, then posts it with the session token and "APP".
     */
    private void moduleSendPost(String subModuleId,HashMap<String,String> userAnswers) {

        try {

            MBody3_5_2 model = new MBody3_5_2();
            model.setSubmoduleid(subModuleId);
            model.setUseranswer(userAnswers);
            model.setEvent("finish");
            MResult modules = new MResult();
            modules.setBody(model);
            final String token = session.getUserDetails();

            final LoadingProgressBar progressBar = new LoadingProgressBar(this);
            progressBar.showProgressBar(getString(R.string.progress_msg));

            Module4 apiService = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MMcqTest> call = apiService.sendUserPost(token, "APP", modules);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {

                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Nothing happens unless the response status is true; the message text
                            // then selects the action.
                            if (response.body().isStatus()) {

                                switch (response.body().getMessage()) {

                                    // A started submodule only stores the returned data and writes
                                    // nothing to preferences.
                                    case "submodule started":
                                        mMcqData = response.body().getData();
                                        break;

                                    // On a submitted post, the next uuid is saved under UUID in
                                    // the NEXTUUID preferences, then the completion lists are
                                    // updated for "module 4.3" within "module 4".
                                    case "post submitted successfully":
                                        mMcqData = response.body().getData();
                                        SharedPreferences.Editor insrt1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        insrt1.putString("UUID", mMcqData.getNextuuid());
                                        insrt1.apply();
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_3_GetPost.this, "module 4.3");
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_3_GetPost.this, "module 4.3", "module 4");
                                        break;

                                    // Any other message is ignored.
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // failed to get response
                        Converter<ResponseBody, MMcqTest> errorConverter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        // Same pattern as the post-list requests: the error body is parsed into
                        // the response model to get a message for the common handler.
                        try {
                            MMcqTest error = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule4_3_GetPost.this, error.getMessage());
                        } catch (IOException e) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {

                    // Failures here show the timeout message through AlertDialogManager instead of
                    // the retry toast used by the list requests.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    progressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request; callback errors
            // are handled inside the callbacks themselves.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }


    }

}
