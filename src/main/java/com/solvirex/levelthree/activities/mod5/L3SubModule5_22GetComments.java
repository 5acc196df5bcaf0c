/*
 * Screen that shows one forum post handed over in the launching Intent, loads that post's comments
 * from the server and lets the user add a new top-level comment. onCreate runs init, which sets up
 * the toolbar, reads the Intent extras, wires the list adapter and creates the session. It then
 * schedules a comment fetch for one second later. getFirstCommentList splits the returned comments
 * into top-level entries and replies and passes both lists to the adapter. The submit button
 * checks the trimmed text and calls postComment, which on the expected success message opens
 * L3SubModule5_22_2 and finishes this screen.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.forum.PaginationAdapter4_3Comment;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.modulefour.forum.Data;
import com.belberex.leveltwo.model.modulefour.forum.MForumBody;
import com.belberex.leveltwo.model.modulefour.forum.MForumComment;
import com.belberex.leveltwo.model.modulefour.forum.MForumRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class L3SubModule5_22GetComments extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private PaginationAdapter4_3Comment paginationAdapterComment;
    private EditText etComment;
    /**
     * strPostId is read from the "PostId" extra and sent by both requests; it stays null when
     * there are no extras. strComment holds the trimmed text that postComment sends.
     */
    private String strPostId, strCommentTest, strComment;
    private SessionManager session;
    private ImageButton btnSubmitComment;
    /**
     * Reassigned with a fresh list on each successful load; holds only comments whose reference id
     * is null.
     */
    private List<MForumComment> mForumCommentList = new ArrayList<>();
    /**
     * Receives the comments that carry a reference id; it is filled in getFirstCommentList and
     * handed to the adapter together with the top-level list.
     */
    private final List<MForumComment> mForumReplyList = new ArrayList<MForumComment>();
    private Data mForumData;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submodule4_3_get_comments);

        // Must run before the delayed fetch and the click listener below, because session,
        // strPostId, the adapter and btnSubmitComment are all assigned inside init.
        init();

        /*
         * get Data from server
         * */
        final Handler handler = new Handler();
        // The connection is checked when the runnable fires, one second after creation, not when
        // it is scheduled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    getFirstCommentList();
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_22GetComments.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        }, 1000);


        /*
         *Post Comment
         * */
        btnSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strCommentTest = etComment.getText().toString();
                // Trimming makes whitespace-only input count as empty; for example "   " becomes
                // "" and shows the required-field dialog, while "  hi " is sent as "hi".
                strComment = strCommentTest.trim();

                if (strComment.equals("")) {
                    try {
                        AlertDialogManager.showDialog(L3SubModule5_22GetComments.this, getString(R.string.dashTitle),
                                getString(R.string.msgRequird));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isConnected()) {
                    postComment();
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_22GetComments.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        // The toolbar becomes the action bar with a logo and no title. Its home arrow is enabled
        // so that onOptionsItemSelected can handle it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        RecyclerView rvCommentList = findViewById(R.id.rvCommentList);
        RelativeLayout rlRoot = findViewById(R.id.rlRoot);
        LinearLayout llMain = findViewById(R.id.llMain);
        LinearLayout llButton = findViewById(R.id.llButton);
        ScrollView svMain = findViewById(R.id.svMain);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        TextView tvPost = findViewById(R.id.tvPost);
        TextView tvUserName = findViewById(R.id.tvUserName);
        etComment = findViewById(R.id.etComment);
        btnSubmitComment = findViewById(R.id.btnSubmitComment);
        ProgressBar progressBar = findViewById(R.id.main_progress);
        // The expected extras are "PostId", "Post" and "UserName"; when the bundle is null the two
        // text views keep their layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strPostId = bundle.getString("PostId");
            String post = bundle.getString("Post");
            String userName = bundle.getString("UserName");
            tvPost.setText(post);
            tvUserName.setText(userName);

        }

        // The adapter is created empty with the post id; rows arrive later through addAll in
        // getFirstCommentList.
        paginationAdapterComment = new PaginationAdapter4_3Comment(this, strPostId);
        LinearLayoutManager linearLayoutManagerScroll = new LinearLayoutManager
                (this, LinearLayoutManager.VERTICAL, false);
        rvCommentList.setLayoutManager(linearLayoutManagerScroll);
        rvCommentList.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        rvCommentList.setItemAnimator(new DefaultItemAnimator());
        rvCommentList.setAdapter(paginationAdapterComment);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains
        // the comment box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
        //activity Animation
        new ActivityLayoutAnimation(this);
        // session manager
        session = new SessionManager(L3SubModule5_22GetComments.this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; the comment box is checked inline in the submit click handler
        // instead.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity uses it, so getString
        // calls resolve in the locale that helper selects.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    // Shows a dialog when the network connection is lost
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; a restored connection does nothing, and any
        // exception thrown while showing the dialog is swallowed.
        if (!isConnected)
            try {
                AlertDialogManager.showDialog(this,
                        getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
    }

    /*
     * Home arrow back button click
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar home arrow is the only exit this class provides. It starts
            // L3SubModule5_22_2 and finishes this activity rather than popping the back stack.
            case android.R.id.home:
                Intent intent = new Intent(this, L3SubModule5_22_2.class);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The empty body with no super call makes the hardware back button do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Wraps the post id in an MForumBody inside an MResult and sends it with the session id and
     * the "APP" tag; the progress message string is passed to the service along with the request.
     */
    private void getFirstCommentList() {
        try {
            final MForumBody mForumBody = new MForumBody();
            mForumBody.setPostId(strPostId);
            final MResult loginObj = new MResult();
            loginObj.setBody(mForumBody);
            final String strSessionId = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule5_22GetComments.this);
            service.modulefivegetcomments(strSessionId, "APP", loginObj, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        MForumRoot objLoginRoot = convertToClass(result, MForumRoot.class);
                        // Three outcomes: "ok" fills the lists, "no comments" shows a warning
                        // toast, and any other message does nothing. A null message throws, which
                        // the catch below turns into an error toast.
                        if (objLoginRoot.getMessage().equals("ok")) {
                            mForumData = objLoginRoot.getData();
                            mForumCommentList = new ArrayList<>();
                            List<MForumComment> mForumCommentListtemp = mForumData.getComments();
                            for (int i = 0; i < mForumCommentListtemp.size(); i++) {
                                // For example, comments A (ref null), B (ref set) and C (ref null)
                                // give a top-level list of [A, C] and a reply list of [B].
                                if (mForumCommentListtemp.get(i).getRefCommentId() == null) {
                                    mForumCommentList.add(mForumCommentListtemp.get(i));
                                } else {
                                    mForumReplyList.add(mForumCommentListtemp.get(i));

                                }
                            }

                            // The adapter receives both lists and decides how replies are shown
                            // under their comments.
                            paginationAdapterComment.addAll(mForumCommentList, mForumReplyList);

                        } else if (objLoginRoot.getMessage().equals("no comments")) {
                            Toasty.warning(L3SubModule5_22GetComments.this, getString(R.string.msgNoComments), Toast.LENGTH_SHORT, true).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_22GetComments.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Server or transport failures are all passed to the shared response handler
                    // with the raw error message.
                    ResponseConstants.handleCommonResponces(L3SubModule5_22GetComments.this, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    /**
     * Sends the trimmed text as a new comment on strPostId; the empty reference id marks it as
     * top-level rather than a reply.
     */
    private void postComment() {
        try {
            final MForumBody mForumBody = new MForumBody();
            mForumBody.setPostId(strPostId);
            mForumBody.setRefCommentId("");
            mForumBody.setComment(strComment);
            final MResult loginObj = new MResult();
            loginObj.setBody(mForumBody);
            final String strSessionId = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule5_22GetComments.this);
            service.modulefivecomment(strSessionId, "APP", loginObj,
                    getString(R.string.progress_msg),
                    new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            try {
                                MForumRoot objLoginRoot = convertToClass(result, MForumRoot.class);
                                // Only this exact message counts as success; any other message is
                                // ignored without feedback, and the user stays on the screen.
                                if (objLoginRoot.getMessage().equals("comment submitted successfully")) {

                                    Toasty.success(L3SubModule5_22GetComments.this, getString(R.string.msgM1_7CommentSuccess), Toast.LENGTH_SHORT, true).show();
                                    Intent intent = new Intent(L3SubModule5_22GetComments.this, L3SubModule5_22_2.class);
                                    startActivity(intent);
                                    // Finishing after starting L3SubModule5_22_2 removes this
                                    // screen from the back stack, so the user does not return to
                                    // the stale comment list.
                                    finish();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toasty.error(L3SubModule5_22GetComments.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // Failures go to the same shared handler that the comment fetch uses.
                            ResponseConstants.handleCommonResponces(L3SubModule5_22GetComments.this, errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }

    }
}
