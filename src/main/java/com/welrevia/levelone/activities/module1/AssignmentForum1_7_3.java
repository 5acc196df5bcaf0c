/*
 * Shows one forum post whose id, text and author name arrive as intent extras, loads that post's
 * comments from the server, and lets the user add a new comment to it. onCreate runs init, which
 * sets up the toolbar, then the views and adapter, then the session. One second later it fetches
 * comments if a connection is available. The response is split into top-level comments and
 * replies, and both lists go to the pagination adapter. Submitting trims the input, rejects it if
 * empty, and calls postComment. On the server's success message, postComment opens
 * AssignmentForum1_7_2 and finishes this screen. Both requests send the session token with "APP".
 * Error bodies are parsed into MForumRoot, and their message picks a dialog, a re-login prompt or
 * a log line.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.welrevia.levelone.adapter.PaginationAdapterComment;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.moduleone.forum.MForumBody;
import com.welrevia.levelone.model.moduleone.forum.MForumComment;
import com.welrevia.levelone.model.moduleone.forum.MForumData;
import com.welrevia.levelone.model.moduleone.forum.MForumRoot;
import com.welrevia.levelone.model.registration.MResult;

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
 * Implements ActivityInitializer, whose toolbar, views and other setup steps are chained by
 * init(), and the connectivity listener whose callback reports lost connections.
 */
public class AssignmentForum1_7_3 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /* View Declaretion */
    private EditText etComment;
    /**
     * Assigned in initViews; onCreate attaches its click listener only after init() has run, so
     * that order must be kept.
     */
    private ImageButton btnSubmitComment;


    /* String Declaretion */
    private String strComment, strPostId,strCommentTest;

    /**
     * Holds the data of the most recent successful comment load; it is only read inside that
     * load's callback.
     */
    private MForumData mForumData;
    /**
     * Replaced with a new list on each successful load and filled with comments whose ref comment
     * id is null.
     */
    private List<MForumComment> mForumCommentList = new ArrayList<>();
    /**
     * Collects loaded comments that carry a ref comment id; it is passed to the adapter together
     * with the top-level list.
     */
    private final List<MForumComment> mForumReplyList = new ArrayList<>();


    /* Object Declaretion */
    private SessionManager session;
    /**
     * Built in initViews with the post id, so strPostId must already be read from the extras at
     * that point.
     */
    private PaginationAdapterComment paginationAdapterComment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because initToolbar and initViews look up views in
        // it with findViewById.
        setContentView(R.layout.activity_assignment_forum1_7_3);

        init();

        // The fetch runs one second after creation on the handler of the thread running onCreate.
        // Connectivity is checked when the runnable fires, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isConnected()) {
                    getFirstCommentList();

                } else {
                    AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }


            }
        }, 1000);


        btnSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strCommentTest = etComment.getText().toString();
                // Trimming makes whitespace-only input such as "   " become "", so it is rejected
                // by the check below instead of being posted.
                strComment = strCommentTest.trim();

                // Any exception thrown while showing the validation dialog is printed and
                // otherwise ignored.
                if (strComment.equals("")) {
                    try {
                        AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dashTitle), getString(R.string.msgRequird));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Connectivity is checked again on every submit, so a lost connection shows
                    // the disconnect dialog instead of starting a request.
                    if (isConnected()) {
                        postComment();
                    } else {
                        AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        RecyclerView rvComentList = findViewById(R.id.rvCommentList);
        RelativeLayout rlRoot = findViewById(R.id.rlRoot);
        LinearLayout llMain = findViewById(R.id.llMain);
        LinearLayout llBUtton = findViewById(R.id.llButton);
        ScrollView svMain = findViewById(R.id.svMain);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        TextView tvPost = findViewById(R.id.tvPost);
        TextView tvUserName =findViewById(R.id.tvUserName);
        etComment = findViewById(R.id.etComment);
        btnSubmitComment = findViewById(R.id.btnSubmitComment);
        ProgressBar pbMainProgress = findViewById(R.id.main_progress);

        // Extras can be null; then strPostId stays null, and both the adapter and the requests
        // receive a null post id.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            strPostId = extras.getString("PostId");
            String strPost = extras.getString("Post");
            String strUserName = extras.getString("UserName");

            tvPost.setText(strPost);
            tvUserName.setText(strUserName);

        }

        // The adapter gets the post id as well as the comment lists it is later given through
        // addAll.
        paginationAdapterComment = new PaginationAdapterComment(this,strPostId);

        rvComentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        rvComentList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvComentList.setItemAnimator(new DefaultItemAnimator());

        rvComentList.setAdapter(paginationAdapterComment);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though the comment field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ActivityLayoutAnimation am = new ActivityLayoutAnimation(this);
        // Both request methods read the token from this session. They only run after init(), so it
        // is set before use.
        session = new SessionManager(this);
    }

    @Override
    public void onBackPressed() {
        // Returns without calling super, so the system back key does nothing here. Leaving the
        // screen goes through the toolbar home button.
        return ;
    }

    @Override
    public boolean checkValidation() {
        // Always false; input is validated inline in the submit click listener instead.
        return false;
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so resources resolve in the locale it selects.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    // Shows a dialog when the connection is lost
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported. Any exception thrown while showing the dialog is
        // swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Home explicitly starts AssignmentForum1_7_2 and finishes this activity, instead
                // of relying on the back stack.
                Intent i = new Intent(AssignmentForum1_7_3.this,AssignmentForum1_7_2.class);
                startActivity(i);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to get the comment list from server
     */
    private void getFirstCommentList() {

        MForumBody mForumBody = new MForumBody();
        mForumBody.setPostId(strPostId);

        MResult mResult = new MResult();
        // The request body is the MForumBody wrapped in an MResult, which is what
        // displayForumComment takes along with the token.
        mResult.setBody(mForumBody);

        String token = session.getUserDetails();

        final LoadingProgressBar mProgressbar = new LoadingProgressBar(this);
        // The progress bar stays up until onResponse or onFailure dismisses it.
        mProgressbar.showProgressBar(getString(R.string.progress_msg));

        Call<MForumRoot> call = RetroFitClient.getClient().create(Module1API.class).displayForumComment(token, "APP", mResult);
        call.enqueue(new Callback<MForumRoot>() {
            @Override
            public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {
                mProgressbar.dismissProgressBar();
                if (response.isSuccessful()) {
                    try {
                        // Only the message "ok" fills the lists; any other successful message
                        // leaves the screen unchanged. A null body or message raises an exception,
                        // which the catch below turns into the try-again dialog.
                        if (response.body().getMessage().equals("ok")) {

                            mForumData=response.body().getData();
                            // A new list is made so the adapter is not given comments from an
                            // earlier load.
                            mForumCommentList=new ArrayList<>();
                            List<MForumComment> mLists=new ArrayList<>();

                            mLists = mForumData.getComments();

                            // Comments without a referenced comment are top-level, the rest are replies
                            for(int i=0;i<mLists.size();i++){
                                // For comments A with no ref id and B with ref id A, A goes to the
                                // top-level list and B goes to the reply list.
                                if (mLists.get(i).getRefCommentId()==null){
                                    mForumCommentList.add(mLists.get(i));
                                }else{
                                    mForumReplyList.add(mLists.get(i));
                                }
                            }
                            // Both lists are handed over in one call, so the adapter can place
                            // replies against their top-level comments.
                            paginationAdapterComment.addAll(mForumCommentList,mForumReplyList);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    // Non-2xx responses carry an MForumRoot-shaped error body, so the client's own
                    // converter is reused to read its message.
                    Converter<ResponseBody, MForumRoot> converter =
                            RetroFitClient.getClient().responseBodyConverter(MForumRoot.class, new Annotation[0]);

                    try {
                        // String.valueOf turns a null message into "null", which matches no case,
                        // so nothing is shown. Messages not listed here are also silently ignored.
                        switch (String.valueOf(converter.convert(response.errorBody()).getMessage())) {
                            case "access denied":
                                AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                break;
                            case "token not match":
                                AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_3.this, getString(R.string.msgTokenNotMatch));
                                break;
                            case "token not matches please re-login":
                                AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_3.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                break;
                            case "invalid event":
                                Log.e("NEGATIVE_RESPONSE", "invalid event");
                                break;
                            case "json Key Error":
                                Log.e("NEGATIVE_RESPONSE", "json key error");
                                break;
                            // An empty comment list comes back as an error response with this
                            // message and is shown to the user as a dialog.
                            case "no comments":
                                AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dialog_title), getString(R.string.msgNoComments));
                                break;
                            case "required currentsubmoduleid key":
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                break;
                            case "required currentsubmoduleid field":
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                break;
                            case "required submoduleid key":
                                Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                break;
                            case "required event key":
                                Log.e("NEGATIVE_RESPONSE", "required event key");
                                break;
                            case "token not found":
                                AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_3.this, getString(R.string.msgTokenNotFound));
                                break;
                        }
                    } catch (IOException e) {
                        // A failure to read or convert the error body falls back to the generic
                        // try-again dialog.
                        AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MForumRoot> call, Throwable t) {
                // onFailure covers requests that got no HTTP response at all, such as network
                // errors. The user sees a toast rather than a dialog.
                Toasty.error(AssignmentForum1_7_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                mProgressbar.dismissProgressBar();
            }
        });
    }

    /**
     * Sends the trimmed text in strComment as a new comment on the current post. It is called only
     * after the click listener has checked that the text is non-empty and a connection exists.
     */
    private void postComment() {

        MForumBody mForumBody = new MForumBody();
        mForumBody.setPostId(strPostId);
        // An empty ref comment id is always sent, so this screen only posts comments on the post
        // itself, never replies.
        mForumBody.setRefCommentId("");
        mForumBody.setComment(strComment);

        MResult mResult = new MResult();
        mResult.setBody(mForumBody);

        String token = session.getUserDetails();

        final LoadingProgressBar mProgressbar = new LoadingProgressBar(this);
        mProgressbar.showProgressBar(getString(R.string.progress_msg));

        // Uses the same token and "APP" arguments as the comment load, but calls postForumComment.
        Call<MForumRoot> call = RetroFitClient.getClient().create(Module1API.class).postForumComment(token, "APP", mResult);
        call.enqueue(new Callback<MForumRoot>() {
            @Override
            public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {
                mProgressbar.dismissProgressBar();
                if (response.isSuccessful()) {
                    try {
                        // The success check compares the exact string "submited successfully", so
                        // any other successful message leaves the user on this screen.
                        if (response.body().getMessage().equals("submited successfully")) {

                            // After posting, the user is taken back to AssignmentForum1_7_2 and
                            // this activity is finished, so the comment list here is not reloaded.
                            Intent nextIntent = (new Intent(AssignmentForum1_7_3.this, AssignmentForum1_7_2.class));
                                startActivity(nextIntent);
                            finish();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Converter<ResponseBody, MForumRoot> converter =
                            RetroFitClient.getClient().responseBodyConverter(MForumRoot.class, new Annotation[0]);

                    try {
                        switch (String.valueOf(converter.convert(response.errorBody()).getMessage())) {
                            case "access denied":
                                AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                break;
                            case "token not match":
                                AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_3.this, getString(R.string.msgTokenNotMatch));
                                break;
                            case "token not matches please re-login":
                                AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_3.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                break;
                            case "invalid event":
                                // Unlike the comment load, which only logs this case, a rejected
                                // post with "invalid event" is shown to the user as a dialog.
                                AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                break;
                            case "json Key Error":
                                Log.e("NEGATIVE_RESPONSE", "json key error");
                                break;
                            case "required currentsubmoduleid key":
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                break;
                            case "required currentsubmoduleid field":
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                break;
                            case "required submoduleid key":
                                Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                break;
                            case "required event key":
                                Log.e("NEGATIVE_RESPONSE", "required event key");
                                break;
                            case "token not found":
                                AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_3.this, getString(R.string.msgTokenNotFound));
                                break;
                        }
                    } catch (IOException e) {
                        // The same fallback as the comment load: if the error body cannot be read,
                        // the generic try-again dialog is shown.
                        AlertDialogManager.showDialog(AssignmentForum1_7_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MForumRoot> call, Throwable t) {
                // Transport failures show an error toast, then dismiss the progress bar so the
                // screen becomes usable again.
                Toasty.error(AssignmentForum1_7_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                mProgressbar.dismissProgressBar();
            }
        });
    }
}
