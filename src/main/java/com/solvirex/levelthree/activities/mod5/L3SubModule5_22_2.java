/*
 * Screen that lists forum posts for one submodule in pages, loading the first page one second
 * after opening and later pages as the user scrolls. Paging follows the next link returned by the
 * server: NEXT_PAGE_URL, isLoading and isLastPage are shared between the fetch callbacks and the
 * scroll listener, and the callbacks keep them in step with the adapter's loading footer. init
 * must run before any fetch, since the requests read the session token and fill the adapter. A
 * preference flag makes a module-source analytics event fire only on the first opening, and
 * moduleSendPost submits answers with a "finish" event, then stores the next id and completion
 * marks.
 */
package com.solvirex.levelthree.activities.mod5;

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
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.levelthree.adapter.PaginationAdapter5_22;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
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
import com.google.gson.JsonObject;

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

public class L3SubModule5_22_2 extends BaseActivity implements ActivityInitializer {
    private RecyclerView rvPostList;
    private ProgressBar main_progress;
    private TextView tvNo, tvTitle;
    private Button btnNext, btnFormNext;

    private String subMobId = "";

    private PaginationAdapter5_22 mAdapter;
    /**
     * True from the moment a next page is requested until that request answers or cannot be made;
     * while true the listener is told a load is in progress.
     */
    private boolean isLoading = false;
    /**
     * Set once the server returns no next link; from then on the listener is told no more pages
     * exist.
     */
    private boolean isLastPage = false;
    /**
     * A constant 0, reported to the scroll listener through getTotalPageCount.
     */
    private final int TOTAL_PAGES = 0;
    /**
     * Starts at PAGE_START (1) and goes up by one per scroll-triggered request, but the page
     * actually requested is taken from NEXT_PAGE_URL.
     */
    private int currentPage = PAGE_START;
    private MMcqTestData mMcqData;
    private static final int PAGE_START = 1;

    /**
     * Holds the server's link to the following page: null before the first load and after the last
     * page, which is how both fetch methods decide whether to add a loading footer.
     */
    private String NEXT_PAGE_URL = null;
    Data mForumData = new Data();
    List<Post> mForumPostList = new ArrayList<>();
    private SessionManager session;
    private boolean flagMob1_8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module4_3_get_post);
        // Must run before the delayed fetch below, because getFirstPostList reads the session set
        // in initOther and fills the adapter and progress view set in initViews.
        init();

        /*Api call*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Connectivity is checked when the delayed task runs, not when the screen opens;
                // if offline, only a dialog is shown and no retry is scheduled here.
                if (isConnected()) {
                    getFirstPostList();
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_22_2.this,
                            L3SubModule5_22_2.this.getString(R.string.intr_connection),
                            L3SubModule5_22_2.this.getString(R.string.intr_dissconnect));
                }
            }
        }, 1000L);


        SharedPreferences sharedPref5 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, so on the very first opening the flag is absent and the event fires.
        boolean flagModuleSource = sharedPref5.getBoolean("L2TRACK5_22_2", true);

        if (flagModuleSource) {
            FireBaseCustomEvents flic5 = new FireBaseCustomEvents();
            flic5.generateModuleSourceEvent(L3SubModule5_22_2.this);
        }

        // Written as false on every opening, so the event above fires once until this preference
        // data is cleared.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK5_22_2", false);
        editor.apply();

        // The bottom button and the toolbar's home arrow both end in backPressedL3, so both leave
        // the screen the same way.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressedL3(L3SubModule5_22_2.this);
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(com.solvirex.R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rvPostList = findViewById(R.id.rvPostList);
        btnNext = findViewById(R.id.btnNext);
        main_progress = findViewById(R.id.main_progress);

        tvNo = findViewById(R.id.tvNo12);
        tvTitle = findViewById(R.id.tvTitle);

        tvNo.setText(getString(R.string.M5_22));
        tvTitle.setText(getString(R.string.M5_5_22TL3));
        btnNext.setVisibility(View.VISIBLE);

        // The adapter is created here and shared with both fetch methods, which append posts and
        // add or remove its loading footer.
        mAdapter = new PaginationAdapter5_22(L3SubModule5_22_2.this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(L3SubModule5_22_2.this, LinearLayoutManager.VERTICAL, false);
        rvPostList.setLayoutManager(linearLayoutManager);
        rvPostList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvPostList.setItemAnimator(new DefaultItemAnimator());
        rvPostList.setAdapter(mAdapter);

        // These overrides expose this activity's flags to the listener; isLoading and isLastPage
        // are the values the fetch callbacks update to allow or stop further loads.
        rvPostList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the one-second delay so the scroll listener cannot request another
                // page while this one is pending. It is cleared once the request ends or cannot
                // be made, so later scrolling can ask again.
                isLoading = true;
                // Incremented for each scroll request, even one that later fails; the request
                // itself sends the token cut from NEXT_PAGE_URL.
                currentPage++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (L3SubModule5_22_2.this.isConnected()) {
                            getNextPostList();
                        } else {
                            // Cleared when offline so that a later scroll can request again;
                            // currentPage keeps its increment.
                            isLoading = false;
                            AlertDialogManager.showDialog(L3SubModule5_22_2.this, L3SubModule5_22_2.this.getString(R.string.intr_connection), L3SubModule5_22_2.this.getString(R.string.intr_dissconnect));
                        }
                    }
                }, 1000L);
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
        // Created first in init because both fetch methods and moduleSendPost read the user token
        // from it.
        session = new SessionManager(L3SubModule5_22_2.this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is handled here and the event consumed; any other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    private void getFirstPostList() {
        try {
            String mToken = session.getUserDetails();
            String mUUidUrl;
            // The cut value is only logged; the request below passes null as the page argument, so
            // this call always asks for the first page.
            if (NEXT_PAGE_URL != null) {
                mUUidUrl = NEXT_PAGE_URL.substring(NEXT_PAGE_URL.indexOf("=") + 1, NEXT_PAGE_URL.length());
                Log.e("STRURL\t\t", mUUidUrl);
            }
            APIService.getInstance(this).modulefivepostdisplay(mToken, "APP", null, getString(com.solvirex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    try {
                        // The raw JSON is mapped onto MForumRoot; if the status is false nothing
                        // else happens and main_progress stays visible.
                        MForumRoot mForumRoot = (MForumRoot) convertToClass(model, MForumRoot.class);
                        if (mForumRoot.isStatus()) {
                            try {
                                if (mForumRoot.getMessage().equals("ok")) {
                                    // A successful first load resets this submodule's popup flag
                                    // to 0 in INIT_POPUP.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor.putInt("L2POPUP_FLAG5_22_2", 0);
                                    editor.apply();

                                    mForumData = mForumRoot.getData();
                                    // The fresh list is replaced at once; the field ends up
                                    // holding whatever getPosts returns.
                                    mForumPostList = new ArrayList<>();
                                    mForumPostList = mForumData.getPosts();
                                    NEXT_PAGE_URL = mForumRoot.getNext();
                                    main_progress.setVisibility(View.GONE);
                                    mAdapter.addAll(mForumPostList);
                                    // A null next link means everything fits on one page, so
                                    // isLastPage is set and no footer is added; otherwise the
                                    // footer marks that more can load.
                                    if (NEXT_PAGE_URL == null) {
                                        isLastPage = true;
                                    } else {
                                        mAdapter.addLoadingFooter();
                                    }

                                } else if (mForumRoot.getMessage().equals("posts not found")) {
                                    ResponseConstants.handleCommonResponces(L3SubModule5_22_2.this, mForumRoot.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toasty.error(L3SubModule5_22_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.welrevia.common.widget.smarttoast.Toasty.error(L3SubModule5_22_2.this, L3SubModule5_22_2.this.getString(com.solvirex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String message) {
                    // Transport or server failures on the first load go to the common handler;
                    // isLoading is untouched here because the first load never sets it.
                    ResponseConstants.handleCommonResponces(L3SubModule5_22_2.this, message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toasty.error(L3SubModule5_22_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void getNextPostList() {
        try {
            String mToken = session.getUserDetails();
            String mUUidUrl = null;
            if (NEXT_PAGE_URL != null) {
                // Keeps the text after the first '='; for a link "posts?cursor=7" indexOf gives
                // 12, so the token is "7", and a link with no '=' gives indexOf -1, so the whole
                // link is sent.
                mUUidUrl = NEXT_PAGE_URL.substring(NEXT_PAGE_URL.indexOf("=") + 1, NEXT_PAGE_URL.length());
                Log.e("STRURL\t\t", mUUidUrl);
            }
            APIService.getInstance(this).modulefivepostdisplay(mToken, "APP", mUUidUrl, getString(com.solvirex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    // Cleared first so that any answer, including a false status or a message
                    // other than "ok", lets a later scroll request again.
                    isLoading = false;
                    try {
                        MForumRoot mForumRoot = (MForumRoot) convertToClass(model, MForumRoot.class);
                        if (mForumRoot.isStatus()) {
                            try {
                                if (mForumRoot.getMessage().equals("ok")) {
                                    mForumData = mForumRoot.getData();
                                    mForumPostList = new ArrayList<>();
                                    mForumPostList = mForumData.getPosts();
                                    // Replaced with the new next link, so the following scroll
                                    // request continues from where this page ended.
                                    NEXT_PAGE_URL = mForumRoot.getNext();

                                    main_progress.setVisibility(View.GONE);

                                    // The footer is removed before the new posts are appended and
                                    // added again afterwards, keeping it as the last row.
                                    mAdapter.removeLoadingFooter();
                                    isLoading = false;
                                    mAdapter.addAll(mForumPostList);

                                    // When the server sends no further link the listener is
                                    // stopped through isLastPage and no footer is shown.
                                    if (NEXT_PAGE_URL != null) {
                                        mAdapter.addLoadingFooter();
                                    } else {
                                        isLastPage = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toasty.error(L3SubModule5_22_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.welrevia.common.widget.smarttoast.Toasty.error(L3SubModule5_22_2.this, L3SubModule5_22_2.this.getString(com.solvirex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String message) {
                    // Cleared on failure as well, so the user can retry by scrolling.
                    isLoading = false;
                    ResponseConstants.handleCommonResponces(L3SubModule5_22_2.this, message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toasty.error(L3SubModule5_22_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void moduleSendPost(String subModuleId, HashMap<String, String> mAnswerList) {
        try {
            // The body names the submodule, carries the answers keyed as given, and marks the
            // event as "finish"; MResult wraps it as the request payload.
            MBody3_5_2 mBody = new MBody3_5_2();
            mBody.setSubmoduleid(subModuleId);
            mBody.setUseranswer(mAnswerList);
            mBody.setEvent("finish");

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String mToken = session.getUserDetails();

            // A progress bar is shown before the call and dismissed first in both the response and
            // failure callbacks.
            LoadingProgressBar pb = new LoadingProgressBar(this);
            pb.showProgressBar(getString(R.string.progress_msg));

            // This request uses the level-two Retrofit client and the Module4 interface, separate
            // from the APIService used for the post list.
            Module4 mService = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MMcqTest> listCall = mService.sendUserPost(mToken, "APP", mResult);
            listCall.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    pb.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A null body or message throws here, since switching on a null string
                            // raises NullPointerException, and ends in the catch below with a
                            // retry toast.
                            if (response.body().isStatus()) {
                                String mMessage = response.body().getMessage();
                                // Only two messages are acted on; any other message with a true
                                // status leaves all state as it was.
                                switch (mMessage) {
                                    case "submodule started":
                                        mMcqData = response.body().getData();
                                        break;

                                    case "post submitted successfully":
                                        mMcqData = response.body().getData();
                                        // The next id from the response is kept under
                                        // NEXTUUID/UUID for use by other screens.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mMcqData.getNextuuid());
                                        editor.apply();

                                        // Records "module 5.22" as complete under "module 5" in
                                        // the shared lists.
                                        SharedPrefSingleton.getCompleteModuleList(L3SubModule5_22_2.this, "module 5.22");
                                        SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_22_2.this, "module 5.22", "module 5");

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(L3SubModule5_22_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null) {
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            // The error body is decoded into the same MMcqTest model with the same
                            // client's converter, so the server's message reaches the common
                            // handler; a decoding IOException falls back to the retry toast.
                            Converter<ResponseBody, MMcqTest> converter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            try {
                                MMcqTest error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(L3SubModule5_22_2.this, error.getMessage());

                            } catch (IOException e) {
                                Toasty.error(L3SubModule5_22_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Network failures or timeouts are logged, the progress bar is removed, and a
                    // timeout message is shown.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    pb.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(L3SubModule5_22_2.this.getApplicationContext());
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(L3SubModule5_22_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }
}
