/*
 * Shows one forum comment with its replies and lets the user post a reply to it. onCreate calls
 * init, which runs initToolbar, initViews and initOther in that order. initViews reads the post
 * id, comment id, comment text and user name from the launching intent's extras and fills the
 * reply list from a parcelable list extra; initOther creates the session that later supplies the
 * token. The submit button checks the trimmed text and connectivity before postReply sends the
 * reply through Retrofit. A reply the server accepts, like the toolbar home button, opens
 * AssignmentForum1_7_2 and finishes this screen.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.PaginationAdapterReply;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.PaginationScrollListener;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.moduleone.forum.MForumBody;
import com.welrevia.levelone.model.moduleone.forum.MForumRoot;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class AssignmentForum1_7_4 extends AppCompatActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private EditText etReply;
    private ImageButton btnSubmitReply;
    private SessionManager session;
    /**
     * Set from the intent extras in initViews when extras exist; otherwise both stay null and
     * postReply sends them as null.
     */
    private String strPostId, strCommentId;
    /**
     * Set by the click listener to the trimmed input just before postReply reads it for the
     * request body.
     */
    private String strReply="";
    /**
     * Set to true by loadMoreItems; the scroll listener reads it back through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Being final, these make the scroll listener always report that a further page exists and a
     * total page count of zero.
     */
    private final boolean isLastPage = false;
    private final int TOTAL_PAGES = 0;
    private static final int PAGE_START = 1;
    /**
     * Starts at PAGE_START (1), and each loadMoreItems call adds one, so the first call moves it
     * to 2.
     */
    private int currentPage = PAGE_START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_forum1_7_4);
        // init must run before the listener is attached, because btnSubmitReply is only assigned
        // inside initViews; setting the listener earlier would throw a NullPointerException.
        init();

        btnSubmitReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read and trimmed on every click, so input such as "   " becomes ""
                // and shows the required-field dialog instead of being sent.
                strReply=etReply.getText().toString();
                strReply=strReply.trim();
                if (strReply.equals("")) {
                    try {
                        AlertDialogManager.showDialog(AssignmentForum1_7_4.this,
                                getString(R.string.dashTitle), getString(R.string.msgRequird));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(ConnectivityReceiver.isConnected(AssignmentForum1_7_4.this)){
                    postReply();
                }else {
                    AlertDialogManager.showDialog(AssignmentForum1_7_4.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 1000);
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is hidden so only the logo shows; home-as-up makes the android.R.id.home item
        // that onOptionsItemSelected handles.
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        RecyclerView rvReplies = findViewById(R.id.rvReplyList);
        TextView tvUserName = findViewById(R.id.tvUserName);
        TextView tvComment = findViewById(R.id.tvComment);
        etReply=findViewById(R.id.etReply);
        //get intent  you have passed from previous activity
        Bundle bundle = getIntent().getExtras();
        // Without extras the header views keep their layout text, and both ids stay null for the
        // adapter and the request.
        if (bundle != null) {
            strPostId = bundle.getString("PostId");
            String strComment = bundle.getString("Comment");
            String strUsername = bundle.getString("UserName");
            strCommentId = bundle.getString("CommentId");

            tvComment.setText(strComment);
            tvUserName.setText(strUsername);

        }

        Intent intent = getIntent();
        ArrayList replist = new ArrayList<>();
        // getParcelableArrayListExtra returns null when "REPLYLIST" is absent, and that value
        // replaces the list made on the line above, so the adapter then receives null.
        replist = intent.getParcelableArrayListExtra("REPLYLIST");
        // strCommentId is passed to the adapter here, so this must come after the extras block
        // that sets it.
        PaginationAdapterReply forumAdapter=new PaginationAdapterReply(replist, AssignmentForum1_7_4.this,strCommentId);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvReplies.setLayoutManager(layoutManager);
        rvReplies.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvReplies.setItemAnimator(new DefaultItemAnimator());
        rvReplies.setAdapter(forumAdapter);
        // Assigned here rather than with the other views; onCreate relies on init having run
        // before it uses this button.
        btnSubmitReply=findViewById(R.id.btnSubmitReply);
        /*   set pagination  on the forum  */
        rvReplies.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks a load as running and moves to the next page; the delayed runnable posted
                // after it has an empty body.
                isLoading = true;
                currentPage += 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);

            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }
        });

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though etReply is on screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //instantiate session
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always false; input is checked in the submit click listener instead.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity is built on the context LocaleHelper.onAttach returns, so later getString
        // calls read resources through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; a restored connection is ignored, and any
        // exception from showing the dialog is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(AssignmentForum1_7_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }

        }
    }

    //Post reply to the forum comment
    private void postReply(){
        // The reply carries the post id, the parent comment id as its reference and the text, and
        // is wrapped in an MResult body before sending.
        MForumBody request=new MForumBody();
        request.setPostId(strPostId);
        request.setRefCommentId(strCommentId);
        request.setComment(strReply);

        MResult result=new MResult();
        result.setBody(request);

        // The stored user token goes in as the first call argument, next to the fixed "APP" value.
        String token=session.getUserDetails();
        // The progress bar is shown before the call is queued and dismissed in both onResponse and
        // onFailure.
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        Module1API loginAPI= RetroFitClient.getClient().create(Module1API.class);
        loginAPI.postForumComment(token,"APP",result).enqueue(new Callback<MForumRoot>() {
            @Override
            public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {
                loadingProgressBar.dismissProgressBar();
                if(response.isSuccessful()){
                    try{
                        // Only the exact message "submited successfully" leads back to
                        // AssignmentForum1_7_2; any other message in a successful response leaves
                        // the screen open with no feedback. A null body or message throws inside
                        // the try and shows the try-again dialog.
                        if(response.body().getMessage().equals("submited successfully")){
                            Intent intent=new Intent(AssignmentForum1_7_4.this,AssignmentForum1_7_2.class);
                            startActivity(intent);
                            AssignmentForum1_7_4.this.finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        AlertDialogManager.showDialog(AssignmentForum1_7_4.this, getString(R.string.dialog_title),
                                getString(R.string.msg_tryagain));
                    }
                }else if(response!=null){
                    if (!response.isSuccessful() && response.errorBody()!=null) {
                        Converter<ResponseBody, MForumRoot> errorConverter = RetroFitClient.getClient().responseBodyConverter(MForumRoot.class, new Annotation[0]);
                        try {
                            MForumRoot error = errorConverter.convert(response.errorBody());
                            // String.valueOf turns a null message into "null", which matches no
                            // case, so the switch does nothing rather than throwing.
                            switch (String.valueOf(error.getMessage())) {
                                // Token messages send the user to log in again, key and field
                                // errors are only logged, access denied shows a dialog, and
                                // unmatched messages do nothing.
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_4.this,
                                            getString(R.string.msgTokenNotMatch));
                                    break;
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_4.this,
                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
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
                                    AlertDialogManager.sessionExpireRelogin(AssignmentForum1_7_4.this,
                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(AssignmentForum1_7_4.this,
                                            getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                            }

                        } catch (IOException e) {
                            // A conversion failure on the error body falls back to the generic
                            // try-again dialog.
                            AlertDialogManager.showDialog(AssignmentForum1_7_4.this, getString(R.string.dialog_title)
                                    , getString(R.string.msg_tryagain));

                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MForumRoot> call, Throwable t) {
                // Network or conversion failures reach here: a short error toast is shown and the
                // progress bar is dismissed.
                Toasty.error(AssignmentForum1_7_4.this, getString(R.string.msg_tryagain),
                        Toast.LENGTH_SHORT, true).show();
                loadingProgressBar.dismissProgressBar();
            }
        });

    }

    //Handles the toolbar home button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Rather than just finishing, home opens AssignmentForum1_7_2 again and then finishes
            // this screen, the same route a successful reply takes.
            Intent intent=new Intent(AssignmentForum1_7_4.this,AssignmentForum1_7_2.class);
            startActivity(intent);
            AssignmentForum1_7_4.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Back button is disabled on this screen
    @Override
    public void onBackPressed() {
    }
}
