/*
 * Runs a multiple-choice baseline test one question at a time. On creation it sends a "start"
 * event, keeps only the questions the server reports as unanswered, shuffles them and renders the
 * first with four radio options. Next reads the checked option into selectedAnswer and calls
 * checkMcq, which opens a right or wrong dialog. That dialog's OK button posts an "answer" event,
 * whose reply advances questionIndex and questionNumber, or, once the Next button shows the finish
 * text, a "finish" event that records completion in shared preferences. nextClickable and
 * answerSubmittable block repeated taps until a reply or failure resets them.
 */
package com.solvirex.levelthree.activities.baseline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.common.utility.encryptdecrypt.Base64Decrypt;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;
import com.jsibbold.zoomage.ZoomageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Lifecycle setup comes through the ActivityInitializer methods (init calls toolbar, views, then
 * other setup), and connectivity changes arrive through onNetworkConnectionChanged.
 */
public class L3Baseline0_3 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

	private TextView tvQuesId, tvQuestion, tvIndex, tvTitle, tvPrevNext, tvOutOf, tvInstruction, tvInstructionSec;
	private RadioGroup radioGroup1;
	private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
	private Toolbar toolbar;
	private Button btnNext, btnPrev;
	private LinearLayout llHead, llButton;
	private ZoomageView zivAnsImg;
	/**
	 * Holds the decoded correct letter of the question on screen. setQuestionView sets it and
	 * checkMcq compares it with selectedAnswer.
	 */
	private String strRightAns = "";
	/**
	 * Holds only the unanswered questions, copied out of the server list and shuffled.
	 * questionIndex indexes into this list, never into the full list.
	 */
	private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
	/**
	 * Holds the full question list from the "start" reply. Its size is the total shown after the
	 * slash, e.g. "/20".
	 */
	private List<MMcqTypePrevNextQuestion> mbaseLine2QuestionList = new ArrayList<>();
	private HashMap<String, String> answerHashMap = new HashMap<>();
	private SessionManager session;
	/**
	 * Holds one of "a" to "d" once an option is picked. It is sent as useranswer, and is still
	 * empty on the "start" request.
	 */
	private String selectedAnswer = "";
	/**
	 * questionIndex is the 0-based position in the shuffled list. questionNumber is the 1-based
	 * number shown, and it also counts questions answered earlier. Example: with 20 questions and
	 * 6 already answered, questionNumber starts at 7 while questionIndex starts at 0.
	 */
	private int questionIndex = 0, questionNumber = 1;
	/**
	 * Set to the quiz id of the question on screen, and sent with both "answer" and "finish"
	 * events.
	 */
	private static String questionId = "";
	/**
	 * Comes from SubModuleUUID. The value "UNLOCK" suppresses the start request, so no questions
	 * load.
	 */
	private String submodiId = "";
	private CardView cvBaseline1;
	private MMcqTypePrevNextData mBaseLine1Data;
	private String strNewAnsFromWeb;
	/**
	 * Next sets this to false. It becomes true again when no option is checked, when offline, or
	 * on any server reply or failure, so one tap yields at most one dialog and request.
	 */
	boolean nextClickable = true;
	/**
	 * The dialog OK buttons set this to false before posting. Callbacks reset it, which keeps a
	 * second answer from being sent while one is in flight.
	 */
	boolean answerSubmittable = true;
	/**
	 * Set to the current question's answer image URL so the wrong-answer dialog can show it.
	 */
	private String answerUrl="";
	private static boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init() so that findViewById in initViews resolves the
		// views.
		setContentView(R.layout.activity_sub_module2_1_2);

		// Must run before the listeners below, which use the radio buttons and Next button that
		// initViews looks up.
		init();
		if (isConnected()) {
			try {
				submodiId = SubModuleUUID.getSubModuleUuid(this);
				Log.e("Module", ":" + submodiId);
				// Only a real submodule id triggers the "start" request that fills the question
				// lists.
				if (!submodiId.equals("UNLOCK")) {
					if (isConnected()) {
						McqTypePrevNext(submodiId, "start", "");
					} else {
						AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
			// Defaults to true, so the analytics event fires on the first visit. The flag is
			// written false right after, so later visits skip it.
			boolean trackFlag = pref.getBoolean("L3TRACK0_3", true);

			SharedPreferences pref1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); // 0 - for private mode
			// Stays 0 until a "submodule started" reply stores 1. The instruction popup therefore
			// reappears on each online launch until the server start succeeds once.
			int countInitPopupFlag = pref1.getInt("L3POPUP_FLAG0_3", 0);

//          1 means the instruction popup was already shown
			if (countInitPopupFlag != 1) {
				MitraDialogsL3.instructionPopupL3(L3Baseline0_3.this, getString(R.string.msgSuchana), getString(R.string.beforeBaseLineL3_1), getResources().getDrawable(R.color.btnbckgrdinstruction),
						getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
			}


			if (trackFlag) {
				new FireBaseCustomEvents().generateModuleSourceEvent(L3Baseline0_3.this);
			}

			// Cleared on every online launch, whether or not the event fired.
			SharedPreferences sharedvar = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
			SharedPreferences.Editor mediavar = sharedvar.edit();
			mediavar.putBoolean("L3TRACK0_3", false);
			mediavar.apply(); // commit changes
		} else {
			// When offline, nothing loads, but the listeners below are still attached.
			AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
		}


//		When radio button is checked.
		rbtOpt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbtOpt1.isChecked()) {
					selectedAnswer = "a";
				}
			}
		});
		rbtOpt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbtOpt2.isChecked()) {
					selectedAnswer = "b";
				}
			}
		});
		rbtOpt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbtOpt3.isChecked()) {
					selectedAnswer = "c";
				}
			}
		});
		rbtOpt4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbtOpt4.isChecked()) {
					selectedAnswer = "d";
				}
			}
		});
//		When NEXT button is clicked
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (nextClickable) {
					nextClickable = false;
					if (isConnected()) {
						if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked()) {
							if (rbtOpt1.isChecked()) {
								selectedAnswer = "a";
								checkMcq();
							}
							if (rbtOpt2.isChecked()) {
								selectedAnswer = "b";
								checkMcq();
							}
							if (rbtOpt3.isChecked()) {
								selectedAnswer = "c";
								checkMcq();
							}
							if (rbtOpt4.isChecked()) {
								selectedAnswer = "d";
								checkMcq();
							}
						} else {
							try {
								AlertDialogManager.showDialog(L3Baseline0_3.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
								// Re-enables Next because no request was made that would reset it.
								nextClickable = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// Re-enables Next when offline, for the same reason: no callback would
						// ever reset the flag.
						nextClickable = true;
						AlertDialogManager.showDialog(L3Baseline0_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
					}
				}
			}
		});
	}

	@Override
	public void initToolbar() {
//		Setting toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Shows the logo instead of a title and enables the up arrow. onOptionsItemSelected
		// handles the up arrow through android.R.id.home.
		toolbar.setLogo(R.drawable.aviratalogolevelthree);
		toolbar.setContentInsetStartWithNavigation(0);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void initViews() {
		tvQuesId = findViewById(R.id.tvQuesId);
		tvQuestion = findViewById(R.id.tvQuestion);
		tvIndex = findViewById(R.id.tvIndex);
		tvTitle = findViewById(R.id.tvTitle);
		zivAnsImg = (ZoomageView) findViewById(R.id.zivAnsImg);
		tvInstruction = findViewById(R.id.tvInstruction);
		tvInstruction.setText(getString(R.string.msg0_1IL3));
		tvInstructionSec = findViewById(R.id.tvInstructionSec);
		// The index label is hidden because the question number is shown through tvQuesId and
		// tvPrevNext instead.
		tvIndex.setVisibility(View.GONE);
		tvTitle.setText(getString(R.string.msgM1_3BaseLineTestOne));
		radioGroup1 = findViewById(R.id.radioGroup1);
		rbtOpt1 = findViewById(R.id.rbtOpt1);
		rbtOpt2 = findViewById(R.id.rbtOpt2);
		rbtOpt3 = findViewById(R.id.rbtOpt3);
		rbtOpt4 = findViewById(R.id.rbtOpt4);
		// Options three and four are forced visible because setQuestionView always fills all four.
		rbtOpt3.setVisibility(View.VISIBLE);
		rbtOpt4.setVisibility(View.VISIBLE);
		btnNext = findViewById(R.id.btnQNext);
		toolbar = findViewById(R.id.toolbar);
		btnPrev = findViewById(R.id.btnPrev);
		// The test only moves forward, so Previous stays hidden here and after each stored answer.
		btnPrev.setVisibility(View.GONE);
		toolbar = findViewById(R.id.toolbar);
		llHead = findViewById(R.id.llHead);
		LinearLayout llQuestion = findViewById(R.id.llQuestion);
		LinearLayout llBtnNP = findViewById(R.id.llBtnNP);
		llButton = findViewById(R.id.llButton);
		RelativeLayout rlTestStart = findViewById(R.id.rlTestStart);
		View line = findViewById(R.id.line);
		cvBaseline1 = (CardView) findViewById(R.id.cvBaseline1);
		tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
		tvOutOf = (TextView) findViewById(R.id.tvOutOf);
		tvPrevNext.setVisibility(View.VISIBLE);

	}

	@Override
	public void initOther() {
		// The session supplies the token sent with every request.
		session = new SessionManager(this);
		new ActivityLayoutAnimation(this);
	}

	@Override
	public void init() {
		initToolbar();
		initViews();
		initOther();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is replaced with the one LocaleHelper returns before any resources are
		// read.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@Override
	public boolean checkValidation() {
		// This screen has no form to validate.
		return false;
	}

	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		// Only a loss of connection is announced. Any exception from showing the dialog is ignored
		// so the callback cannot crash the activity.
		if (!isConnected) {
			try {
				AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
			} catch (Exception e) {

			}
		}
	}

//	get questions of the baseline
	private void McqTypePrevNext(final String mSubMUuId, final String event, String selsectedAns) {
		// Builds the request for either event. "answer" includes questionid. Any other event, used
		// here only for "start", sends just submoduleid, event and the current selectedAnswer. The
		// reply is dispatched by its message string, and other messages are ignored.
		try {
			HashMap<String, String> requestBody = new HashMap<>();
			if (event.equals("answer")) {
				requestBody.put("submoduleid", mSubMUuId);
				requestBody.put("useranswer", selectedAnswer);
				requestBody.put("questionid", questionId);
				requestBody.put("event", event);
			} else {
				requestBody.put("submoduleid", mSubMUuId);
				requestBody.put("event", event);
				requestBody.put("useranswer", selectedAnswer);
			}
			String tok = session.getUserDetails();
			MResult mMresult = new MResult();
			mMresult.setBody(requestBody);
			APIService apiService = APIService.getInstance(this);
			apiService.mcqTypePrevNxtBaseline(tok, "APP", mMresult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
				@Override
				public void onSuccess(JsonObject result) {
					try {
						MMcqTypePrevNextRoot mMCTypeMCQ = convertToClass(result, MMcqTypePrevNextRoot.class);
						// Both guards are reset on every parsed reply, even when status is false,
						// so the user can retry.
						boolean status = mMCTypeMCQ.isStatus();
						nextClickable = true;
						answerSubmittable = true;
						if (status) {
							switch (mMCTypeMCQ.getMessage()) {
								// A stored answer always increments questionNumber. The index
								// advances and a new question renders only while questionIndex is
								// below 19. Example: index 4 and number 9 become 5 and 10, and
								// shuffled item 5 is shown.
								case "your answer stored": {
									nextClickable = true;
									answerSubmittable = true;
									answerUrl="";
									mBaseLine1Data = mMCTypeMCQ.getData();
									Log.e("asdada33333", "BEFORE= " + String.valueOf(questionNumber) + " " + questionIndex);
									questionNumber++;
									Log.e("asdada33333", "AFTER= " + String.valueOf(questionNumber) + " " + questionIndex);

									if (questionIndex < 19) {
										Log.e("asdadainnnnn", String.valueOf(questionNumber) + " " + questionIndex);
										questionIndex++;
										// Clears the previous choice so the next question starts
										// unchecked.
										radioGroup1.clearCheck();
										cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
										setQuestionView();
									}
									Log.e("asdada2222", String.valueOf(questionNumber) + " " + questionIndex);

									Log.e("i++++++++", questionIndex + "  " + questionNumber + "  " + mbaseLine1QuestionList.size());
									btnPrev.setVisibility(View.GONE);
									break;
								}
								// Storing 1 here marks the instruction popup as seen for later
								// launches.
								case "submodule started": {
									nextClickable = true;
									answerSubmittable = true;
//									mark the instruction popup as shown
									SharedPreferences sl1pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
									SharedPreferences.Editor riglvlpref = sl1pref.edit();
									riglvlpref.putInt("L3POPUP_FLAG0_3", 1);
									riglvlpref.apply(); // commit changes
									answerUrl="";
									mBaseLine1Data = mMCTypeMCQ.getData();
									mbaseLine2QuestionList = mBaseLine1Data.getQuestions();
									Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());
									// An answer that is not empty means the question was answered
									// earlier: it only bumps questionNumber. Other questions are
									// copied into new objects in the unanswered list. Example: 20
									// questions, 7 answered, gives questionNumber 8 and 13 list
									// entries.
									for (int i = 0; i < mbaseLine2QuestionList.size(); i++) {
										Log.e("Nextid", "cdddddddddddd: " + mbaseLine2QuestionList.get(i).getQuiz_id());
										Log.e("Nextans", "cdddddddddddd: " + mbaseLine2QuestionList.get(i).getAnswer());
										if (!mbaseLine2QuestionList.get(i).getAnswer().equals("")) {
											questionNumber++;

										} else {
											MMcqTypePrevNextQuestion question = new MMcqTypePrevNextQuestion();

											question.setDescription(mbaseLine2QuestionList.get(i).getDescription());
											question.setQuestion(mbaseLine2QuestionList.get(i).getQuestion());
											Log.e("dfgdfgdfg", mbaseLine2QuestionList.get(i).getQuestion());
											question.setQuiz_id(mbaseLine2QuestionList.get(i).getQuiz_id());
											question.setRightanswer(mbaseLine2QuestionList.get(i).getRightanswer());
											question.setOptions(mbaseLine2QuestionList.get(i).getOptions());
											question.setAnswer(mbaseLine2QuestionList.get(i).getAnswer());
											question.setQuestion_url(mbaseLine2QuestionList.get(i).getQuestion_url());
											question.setAnswer_url(mbaseLine2QuestionList.get(i).getAnswer_url());

											mbaseLine1QuestionList.add(question);

										}
									}

									Log.e("Qustions", "Qustions: " + mbaseLine1QuestionList.toString());
									// Shuffling gives a random order on each start, so a resumed
									// test does not repeat the earlier order.
									Collections.shuffle(mbaseLine1QuestionList);
									Log.e("SSSSIZEEEE", String.valueOf(mbaseLine1QuestionList.size()));
									Log.e("SSSSIZEEEE222222", String.valueOf(mbaseLine2QuestionList.size()));
									Log.e("SSSSIZEEEE3333333", questionIndex + "  " + questionNumber);

									// When every question is already answered, the list is empty
									// and nothing is rendered.
									if (mbaseLine1QuestionList.size() != 0) {
										setQuestionView();
									}

									// Reaching 20 means the question shown is the last, so Next
									// switches to the finish text. The dialogs use that text to
									// pick the "finish" event.
									if (questionNumber == 20) {
										Log.e("asdadadasd11111", String.valueOf(questionNumber) + " " + questionIndex);
										btnNext.setText(getString(R.string.msgFinishExam));
									}
									break;
								}
							}
						}
					} catch (Exception e) {
						// Covers a reply that fails to parse or a model field that throws. The
						// user sees a retry toast.
						e.printStackTrace();
						Log.e("Exception Out", " : " + e.toString());
						Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
					}
				}

				/**
				 * On failure
				 *
				 * @param msg the msg
				 */
				@Override
				public void onFailure(String msg) {
					// Failures also reset both guards so the buttons work again.
					nextClickable = true;
					answerSubmittable = true;
					ResponseConstants.handleCommonResponces(L3Baseline0_3.this, msg);
				}
			});
		} catch (Exception e) {
			// Covers exceptions thrown while building or sending the request.
			AlertDialogManager.showDialog(L3Baseline0_3.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
		}
	}

	/**
	 * Sends the final answer with the event the caller passes, which the dialogs set to "finish".
	 * It acts only on a "submodule finish" reply, where it stores the next source, the next uuid
	 * and this module's completion mark, then opens the finish dialog.
	 */
	private void McqTypePrevNextAnswer(final String mSubMUuId, final String event) {
		try {
			HashMap<String, String> requestBody = new HashMap<>();
			requestBody.put("submoduleid", mSubMUuId);
			requestBody.put("useranswer", selectedAnswer);
			requestBody.put("questionid", questionId);
			requestBody.put("event", event);
			MResult mMresult = new MResult();
			mMresult.setBody(requestBody);
			String tok = session.getUserDetails();
			APIService apiService = APIService.getInstance(L3Baseline0_3.this);
			apiService.mcqTypePrevNxtBaseline(tok, "APP", mMresult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
				@Override
				public void onSuccess(JsonObject result) {
					try {
						MMcqTypePrevNextRoot mMCTypeMCQ = convertToClass(result, MMcqTypePrevNextRoot.class);
						boolean status = mMCTypeMCQ.isStatus();
						nextClickable = true;
						answerSubmittable = true;

						if (status) {
							switch (mMCTypeMCQ.getMessage()) {
								case "submodule finish": {
									nextClickable = true;
									answerSubmittable = true;
									// This local shadows the field. The finish data is read from
									// it and does not replace the field's value.
									MMcqTypePrevNextData mBaseLine1Data = new MMcqTypePrevNextData();
									mBaseLine1Data = mMCTypeMCQ.getData();
// updating UUID module for unlocking Variable value to unlock next module
									SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
									SharedPreferences.Editor editor1 = pref.edit();
									// Names the module the app should treat as next.
									editor1.putString("SOURCE", "module 0.4.1");
									editor1.apply();
//									updateNextModUUId
									SharedPreferences pref1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
									SharedPreferences.Editor editor2 = pref1.edit();
									// Stores the next module's uuid taken from the finish reply.
									editor2.putString("UUID", mBaseLine1Data.getNextuuid());
									editor2.apply();
//UPDATE THE COMPLETE CURRENT MODULE
									SharedPreferences currentSourcepref = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE); // 0 - for private mode
									SharedPreferences.Editor currentmodEditor = currentSourcepref.edit();
									// Records 3 under CURRENTMOD0 as the completed position in
									// module 0.
									currentmodEditor.putFloat("CURRENTMOD0", 3);
									currentmodEditor.apply();
									SharedPrefSingleton.setCompleteSubModuleList(L3Baseline0_3.this, 3, "module 0");
									SharedPrefSingleton.getCompleteModuleList(L3Baseline0_3.this, "module 0.3");
									// The message is HTML, with the next test's name in bold. The
									// dialog is given L3Baseline0_4_1 as its target class.
									String msg = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> '  " + getString(R.string.msgM1_4BaseLineTestTwo) + "</b> ' " + getString(com.belberex.R.string.msg1TO5_3Success);
									MitraDialogsL3.subModuleFinishDialog(L3Baseline0_3.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish),
											getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew),
											R.drawable.submodulefinish, L3Baseline0_4_1.class, true);

									break;
								}
								// Any other message does nothing, since the guards were already
								// reset above.
								default:
									break;
							}
						}
					} catch (Exception e) {
						Log.e("Exception Out", " : " + e.toString());
						Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

					}
				}

				/**
				 * On failure
				 *
				 * @param msg the msg
				 */
				@Override
				public void onFailure(String msg) {
					nextClickable = true;
					answerSubmittable = true;
					ResponseConstants.handleCommonResponces(L3Baseline0_3.this, msg);
				}
			});
		} catch (Exception e) {
			AlertDialogManager.showDialog(L3Baseline0_3.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
		}
	}

//	set question view
	private void setQuestionView() {
		// Renders the question at questionIndex in the shuffled list, which must be in range. The
		// total after the slash comes from the full list, giving for example "8" beside "/20".
		tvOutOf.setText(CommonUtility.convertNumbers(String.valueOf("/" + mbaseLine2QuestionList.size())));
		Log.e("cdjsnchjebfh", "Value Of I= " + questionIndex);
		String question_url = mbaseLine1QuestionList.get(questionIndex).getQuestion_url();
		Log.e("Question Url", "Question Url: " + question_url);
		// Kept in the field so a wrong answer can show the explanation image for this question.
		answerUrl =   mbaseLine1QuestionList.get(questionIndex).getAnswer_url();
		Log.e("Answer Url", "Answer Url: " + answerUrl);
		// A null URL hides the image view, so a question without a picture leaves no empty space.
		if (question_url != null) {
			zivAnsImg.setVisibility(View.VISIBLE);
			loadImage(this, question_url, zivAnsImg);
		} else {
			zivAnsImg.setVisibility(View.GONE);
		}
		if (questionNumber == 20) {
			btnNext.setText(getString(R.string.msgFinishExam));
		}
		if (questionNumber == 1) {
			btnPrev.setVisibility(View.GONE);
		}
//		set ans and ques view
		questionId = mbaseLine1QuestionList.get(questionIndex).getQuiz_id();
		Log.e("cdjsnchjebfh", "Value Of Iksncjn = " + questionIndex);
		String currentQuestion = com.welrevia.common.utilities.CommonUtility.convertNumbers(String.valueOf(questionNumber));
		tvQuesId.setText(String.valueOf(currentQuestion + "."));
		tvPrevNext.setText(currentQuestion);
		tvQuestion.setText(mbaseLine1QuestionList.get(questionIndex).getQuestion());
		List<MMcqTypePrevNextOption> optionList = mbaseLine1QuestionList.get(questionIndex).getOptions();
		// Each question must have at least four options. Fewer would throw, and the exception
		// reaches the caller's catch and retry toast.
		rbtOpt1.setText(optionList.get(0).getValue());
		rbtOpt2.setText(optionList.get(1).getValue());
		rbtOpt3.setText(optionList.get(2).getValue());
		rbtOpt4.setText(optionList.get(3).getValue());
		Log.e("getRightanswer : ", mbaseLine1QuestionList.get(questionIndex).getRightanswer());
		// The stored right answer is decoded before use. checkMcq compares it with the letters "a"
		// to "d".
		strRightAns = Base64Decrypt.decrypt(mbaseLine1QuestionList.get(questionIndex).getRightanswer());
		// Html.fromHtml with a mode flag exists only from Android N. Older versions use the
		// single-argument form. Both branches append the description after a line break when it is
		// not empty.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			String strDes = mbaseLine1QuestionList.get(questionIndex).getDescription();
			if (strDes.equals("")) {
				tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(questionIndex).getQuestion()));
			} else
				tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(questionIndex).getQuestion() + "<br>" + strDes));

		} else {
			String strDes = mbaseLine1QuestionList.get(questionIndex).getDescription();
			if (strDes.equals("")) {
				tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(questionIndex).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
			} else
				tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(questionIndex).getQuestion() + "<br>" + strDes, Html.FROM_HTML_MODE_LEGACY));
		}
	}

//  When answer is correct, it shows dialog
	public void rightAnswerDialog(String title, Drawable drawRl, Drawable drawBtn, Drawable drawLinear, Integer resID) {
		View view = View.inflate(this, R.layout.l3layout_instructions, null);
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setView(view);
		alert.setCancelable(false);
		TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
		tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
		TextView tvlblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
		final Button btnOk = (Button) view.findViewById(R.id.btnOk);
		RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);
		rlBtnOk.setBackground(drawRl);
		btnOk.setBackground(drawBtn);
		RelativeLayout rlDescription = view.findViewById(R.id.rlDescription);
		rlDescription.setVisibility(View.GONE);
		LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
		LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
		ImageView imgMitra = view.findViewById(R.id.imgMitra);
		LinearLayout linearRootRightImg = view.findViewById(R.id.linearRoot);
		llTitleBack.setBackground(drawLinear);
		GlideImageLoad.WithResourceId(this, resID, imgMitra, false, DiskCacheStrategy.ALL);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.dismiss();
				Log.e("UUid:::: ", submodiId);
				if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
					Log.e("UUid11:::: ", submodiId);
					if (answerSubmittable) {
						answerSubmittable = false;
						McqTypePrevNextAnswer(submodiId, "finish");
					}
				} else {
					if (answerSubmittable) {
						answerSubmittable = false;
						Log.e("UUid:::: ", submodiId);
						McqTypePrevNext(submodiId, "answer", "NXT");
					}
				}
			}
		});
		// Applies the shared dialog animation and a transparent window background so the layout's
		// own shapes show.
		alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alert.show();
	}

//  When answer is wrong, it shows dialog
	public void wrongAnswerDialog(String title, Drawable drawRl, Drawable drawBtn, Drawable drawLinear, Integer resID, String answerUrl) {

		View view = View.inflate(this, R.layout.l3layout_instructions_with_image, null);
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setView(view);
		alert.setCancelable(false);
		TextView tvlblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
		TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
		tvHead.setText(getString(R.string.msgM4_1mWrong));
		final Button btnOk = (Button) view.findViewById(R.id.btnOk);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			tvlblMessage.setText(Html.fromHtml(title));
		} else {

			tvlblMessage.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));

		}

		RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);
		rlBtnOk.setBackground(drawRl);
		btnOk.setBackground(drawBtn);
		LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
		LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
		ImageView imgMitra = view.findViewById(R.id.imgMitra);
		ImageView answerImg = view.findViewById(R.id.answerImg);

		// This is the parameter, which checkMcq fills from the field set in setQuestionView.
		if (answerUrl != null) {
			answerImg.setVisibility(View.VISIBLE);
			loadImage(this, answerUrl, answerImg);
		} else {
			answerImg.setVisibility(View.GONE);
		}

		LinearLayout linearRootRightImg = view.findViewById(R.id.linearRoot);
		llTitleBack.setBackground(drawLinear);
		GlideImageLoad.WithResourceId(this, resID, imgMitra, false, DiskCacheStrategy.ALL);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.dismiss();
				Log.e("UUid:::: ", submodiId);
				if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
					Log.e("UUid11:::: ", submodiId);
					if (answerSubmittable) {
						answerSubmittable = false;
						McqTypePrevNextAnswer(submodiId, "finish");
					}
				} else {
					if (answerSubmittable) {
						answerSubmittable = false;
						Log.e("UUid:::: ", submodiId);
						McqTypePrevNext(submodiId, "answer", "NXT");

					}
				}
			}
		});
		alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
		alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alert.show();
	}


	/**
	 * Compares selectedAnswer with the decoded right letter and opens the matching dialog. Both
	 * dialogs are given the correct option's text. Example: right "b" and selected "c" opens the
	 * wrong dialog with the text of the second option.
	 */
	private void checkMcq() {
//		Answer selected by the user
		Log.e("OPTIONS", selectedAnswer);
		Log.e("strRightAns", strRightAns);
//		Correct answer
		String ansValue = getAnsValue(strRightAns);
		if (strRightAns.equals(selectedAnswer)) {
			rightAnswerDialog(getString(R.string.msgRightAnswer) + ansValue, getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn),
					getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
			Log.e("111111", "ok");
		} else {
			wrongAnswerDialog(getString(R.string.msgRightAnswer) + ansValue, getResources().getDrawable(R.color.btnbckgrdwrong),
					getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new,answerUrl);
			Log.e("222222", "ok");
		}
	}

//  To get the value of the given option from the option list
	private String getAnsValue(String str) {
		final String[] strOpt = {""};
		try {
			List<MMcqTypePrevNextOption> optionList = mbaseLine1QuestionList.get(questionIndex).getOptions();
			switch (str) {
				case "a":
					strOpt[0] = optionList.get(0).getValue();
					break;
				case "b":
					strOpt[0] = optionList.get(1).getValue();
					break;
				case "c":
					strOpt[0] = optionList.get(2).getValue();
					break;
				case "d":
					strOpt[0] = optionList.get(3).getValue();
					break;
			}
			Log.e("value:::", strOpt[0]);
		} catch (Exception e) {
			Log.e("Exception Out", " : " + e.toString());
			Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
		}
		return strOpt[0];
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
//      back btn
			case android.R.id.home:
				// The up arrow goes through the common back-confirmation dialog instead of
				// finishing directly.
				AlertDialogManager.backPressedL3(this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

//  back button press
	@Override
	public void onBackPressed() {
		// Both lists are emptied before the default back handling runs.
		mbaseLine1QuestionList.clear();
		mbaseLine2QuestionList.clear();
		super.onBackPressed();
	}

	public void loadImage(Context context, String strURl, ImageView imageView) {
		// Disk and memory caching are both off, so each load fetches the URL again.
		// thumbnail(0.1f) shows a tenth-size preview first.
		Glide.with(context).load(strURl).crossFade().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().fitCenter().skipMemoryCache(true).into(imageView);
	}

}
