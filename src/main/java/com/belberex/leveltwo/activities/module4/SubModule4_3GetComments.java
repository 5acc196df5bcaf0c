/*
 * Shows the comments on one forum post and lets the user add a new top-level comment. onCreate
 * runs init (toolbar, views, then session), which reads the post id, text and author from the
 * intent extras and attaches the list adapter. One second later it fetches the comments through
 * Retrofit, splits them into top-level comments and replies, and hands both lists to the adapter.
 * Submitting non-blank text posts it with the session token, and a confirmed success returns to
 * the post list screen. Both requests share the same error handling: a non-2xx body is converted
 * to MForumRoot and its message is passed to ResponseConstants.
 */
package com.belberex.leveltwo.activities.module4;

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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.forum.PaginationAdapter4_3Comment;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.modulefour.forum.Data;
import com.belberex.leveltwo.model.modulefour.forum.MForumBody;
import com.belberex.leveltwo.model.modulefour.forum.MForumComment;
import com.belberex.leveltwo.model.modulefour.forum.MForumRoot;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule4_3GetComments extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
	private ImageButton btnSubmitComment;
	private EditText etComment;
	private SessionManager session;
	private PaginationAdapter4_3Comment paginationAdapterComment;
	/**
	 * strPostId comes from the "PostId" extra and is used by the adapter and by both requests.
	 * strCommentTest holds the raw input and strComment the trimmed text that gets sent.
	 */
	private String strPostId, strComment, strCommentTest;
	/**
	 * Top-level comments, replaced by a new list on each successful fetch.
	 */
	private List<MForumComment> mForumCommentList = new ArrayList<>();
	/**
	 * Replies to other comments. The list is final and only ever appended to, unlike
	 * mForumCommentList.
	 */
	private final List<MForumComment> mForumReplyList = new ArrayList<>();
	/**
	 * Data from the last "ok" fetch response.
	 */
	private Data mForumData;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submodule4_3_get_comments);
		// init must run before the delayed fetch and the click listener, because both use the
		// views, session and strPostId it sets up.
		init();

		// The Handler is created on the main thread, so after 1000 ms the connectivity check and
		// fetch start there. Connectivity is tested when the runnable runs, not at creation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (isConnected()) {

					getFirstCommentList();
				} else {
					AlertDialogManager.showDialog(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.intr_connection), SubModule4_3GetComments.this.getString(R.string.intr_dissconnect));

				}
			}
		}, 1000);

		btnSubmitComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				strCommentTest = etComment.getText().toString();
				// Trimming makes whitespace-only input such as "   " equal "", so it shows the
				// required-field dialog instead of being posted.
				strComment = strCommentTest.trim();

				if (strComment.equals("")) {

					try {
						// Showing Alert Message her
						AlertDialogManager.showDialog(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.dashTitle), SubModule4_3GetComments.this.getString(R.string.msgRequird));
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					if (isConnected()) {

						postComment();
					} else {
						AlertDialogManager.showDialog(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.intr_connection), SubModule4_3GetComments.this.getString(R.string.intr_dissconnect));

					}
				}

			}
		});

	}

	@Override
	public void initToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setLogo(R.drawable.aviratalogolt);
		toolbar.setContentInsetStartWithNavigation(0);
		setSupportActionBar(toolbar);
		// getSupportActionBar is non-null here only because setSupportActionBar was just called.
		// The up arrow is handled in onOptionsItemSelected.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean checkValidation() {
		// Always false. Blank input is checked inline in the submit click listener instead.
		return false;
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

		// Without extras, strPostId stays null, and both the adapter and the requests receive
		// null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			strPostId = b.getString("PostId");
			String strPost = b.getString("Post");
			String userName = b.getString("UserName");
			tvPost.setText(strPost);
			tvUserName.setText(userName);

		}
		// The adapter is built with the post id and attached below, before any comments exist, so
		// it starts empty until addAll.
		paginationAdapterComment = new PaginationAdapter4_3Comment(SubModule4_3GetComments.this, strPostId);

		rvCommentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvCommentList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		rvCommentList.setItemAnimator(new DefaultItemAnimator());
		rvCommentList.setAdapter(paginationAdapterComment);


	}

	@Override
	public void initOther() {

		// Keeps the keyboard hidden when the screen opens. The session created below supplies the
		// token for both requests, so those calls depend on init having run.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(SubModule4_3GetComments.this);
		session = new SessionManager(SubModule4_3GetComments.this);
	}

	@Override
	public void init() {

		// Order matters: initViews needs the window content, and the session must exist before any
		// request.
		initToolbar();
		initViews();
		initOther();
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context through LocaleHelper so the resources resolve in the locale it
		// selects.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));

	}


	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		// Only a lost connection is reported. Any exception from showing the dialog is swallowed.
		if (!isConnected) {
			try {

				AlertDialogManager.showDialog(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.intr_connection), SubModule4_3GetComments.this.getString(R.string.intr_dissconnect));

			} catch (Exception e) {
			}
		}


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				// Up navigation explicitly starts the post list and finishes this screen instead
				// of relying on parent-activity handling.
				startActivity(new Intent(SubModule4_3GetComments.this, SubModule4_3_GetPost.class));
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void getFirstCommentList() {

		// The request body carries only the post id, wrapped in MResult and sent with the session
		// token and the literal "APP".
		MForumBody mForumBody = new MForumBody();
		mForumBody.setPostId(strPostId);
		MResult mResult = new MResult();
		mResult.setBody(mForumBody);

		String tokan = session.getUserDetails();

		final LoadingProgressBar lProgressBar = new LoadingProgressBar(SubModule4_3GetComments.this);
		lProgressBar.showProgressBar(getString(R.string.progress_msg));

		Module4 service = RetroFitClient.getClientLevel2().create(Module4.class);
		Call<MForumRoot> call = service.getForumComment(tokan, "APP", mResult);

		call.enqueue(new Callback<MForumRoot>() {
			@Override
			public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {

				// Dismissed first so the progress bar closes on every response, successful or not.
				lProgressBar.dismissProgressBar();

				if (response.isSuccessful()) {

					try {

						// A null body or message throws inside the try and ends in the try-again
						// toast. A successful message other than "ok" or "no comments" changes
						// nothing.
						if (response.body().getMessage().equals("ok")) {
							mForumData = response.body().getData();
							mForumCommentList = new ArrayList<>();
							List<MForumComment> allComments = new ArrayList<>();
							allComments = mForumData.getComments();

							// Top-level comments have no referenced comment; the rest are replies
							for (int i = 0; i < allComments.size(); i++) {

								// A null reference id marks a top-level comment. Example: A(ref
								// null), B(ref A), C(ref null) gives the comment list [A, C] and
								// the reply list [B], each in server order.
								if (allComments.get(i).getRefCommentId() == null) {

									mForumCommentList.add(allComments.get(i));
								}
								else
								{

									mForumReplyList.add(allComments.get(i));
								}
							}
							// Both lists go to the adapter in one call.
							paginationAdapterComment.addAll(mForumCommentList, mForumReplyList);
						} else if (response.body().getMessage().equals("no comments")) {
							Toasty.warning(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.msgNoComments), Toast.LENGTH_SHORT, true).show();
						}


					} catch (Exception e) {
						e.printStackTrace();
						Toasty.error(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
					}

				} else {
					if (response != null) {

						if (!response.isSuccessful()) {
							if (response.errorBody() != null) {
								// The error body is parsed with the same client's converter into
								// MForumRoot, and its message goes to the shared handler. If
								// parsing fails with an IOException, the try-again toast appears
								// instead.
								Converter<ResponseBody, MForumRoot> converter = RetroFitClient.getClientLevel2()
										.responseBodyConverter(MForumRoot.class, new Annotation[0]);
								MForumRoot errorResponse;

								try {
									errorResponse = converter.convert(response.errorBody());

									final String strMessage = errorResponse.getMessage();
									ResponseConstants.handleCommonResponces(SubModule4_3GetComments.this, strMessage);

								} catch (IOException e) {
									Toasty.error(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(@NonNull Call<MForumRoot> call, Throwable t) {

				// Called when no HTTP response arrived at all. Shows the timeout message using the
				// application context, then closes the progress bar.
				AlertDialogManager.messageTimeOut(SubModule4_3GetComments.this.getApplicationContext());
				lProgressBar.dismissProgressBar();
			}
		});
	}

	private void postComment() {

		MForumBody mForumBody = new MForumBody();
		mForumBody.setPostId(strPostId);
		// The reference comment id is sent as "" rather than a parent id.
		mForumBody.setRefCommentId("");
		mForumBody.setComment(strComment);
		MResult mResult = new MResult();
		mResult.setBody(mForumBody);

		String tokan = session.getUserDetails();

		final LoadingProgressBar lProgressBar = new LoadingProgressBar(SubModule4_3GetComments.this);
		lProgressBar.showProgressBar(getString(R.string.progress_msg));

		Module4 service = RetroFitClient.getClientLevel2().create(Module4.class);
		Call<MForumRoot> call = service.sendForumComment(tokan, "APP", mResult);

		call.enqueue(new Callback<MForumRoot>() {
			@Override
			public void onResponse(@NonNull Call<MForumRoot> call, @NonNull Response<MForumRoot> response) {

				lProgressBar.dismissProgressBar();

				if (response.isSuccessful()) {

					try {

						// Only this exact message counts as success. The screen then reopens the
						// post list and finishes, rather than refreshing its own list.
						if (response.body().getMessage().equals("comment submitted successfully")) {
							Toasty.success(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.msgM1_7CommentSuccess), Toast.LENGTH_SHORT, true).show();
							Intent i = new Intent(SubModule4_3GetComments.this, SubModule4_3_GetPost.class);
							startActivity(i);
							finish();
						}


					} catch (Exception e) {
						e.printStackTrace();
						Toasty.error(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
					}

				} else {
					if (response != null) {

						// Same error path as the fetch: the server message is converted and
						// handled centrally, with the try-again toast if parsing fails.
						if (!response.isSuccessful()) {
							if (response.errorBody() != null) {
								Converter<ResponseBody, MForumRoot> converter = RetroFitClient.getClientLevel2()
										.responseBodyConverter(MForumRoot.class, new Annotation[0]);
								MForumRoot errorResponse;

								try {
									errorResponse = converter.convert(response.errorBody());

									final String strMessage = errorResponse.getMessage();
									ResponseConstants.handleCommonResponces(SubModule4_3GetComments.this, strMessage);

								} catch (IOException e) {
									Toasty.error(SubModule4_3GetComments.this, SubModule4_3GetComments.this.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(@NonNull Call<MForumRoot> call, Throwable t) {

				// On a failed post, the typed comment stays in the field so the user can resubmit.
				AlertDialogManager.messageTimeOut(SubModule4_3GetComments.this.getApplicationContext());
				lProgressBar.dismissProgressBar();
			}
		});
	}

	/**
	 * Empty override, so the hardware back button does nothing. The screen is left through toolbar
	 * up navigation or after a successful post.
	 */
	@Override
	public void onBackPressed() {


	}

}
