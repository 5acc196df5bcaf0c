/*
 * Login screen activity. On creation it empties three preference files, reads the messaging token,
 * requests the missing storage and audio permissions, and shows the new-registration button
 * according to a Remote Config flag. On some device makers it also offers to open an auto-start
 * settings screen, and keeps offering until one of those screens resolves. Pressing login
 * validates the two fields and posts the username, password and token through Retrofit. A
 * successful reply is written to the REGISTRATION preferences and the session, then routes the
 * user to the dashboard, directly for coordinators and admins or after a notice dialog for others.
 * Error bodies are converted back into the reply model, and their message picks a localized toast.
 */
package com.prirolix;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.GetSystemDate;
import com.prirolix.common.utilities.LocaleHelper;
import com.prirolix.common.utilities.SessionManager;
import com.prirolix.common.utilities.Validation;
import com.prirolix.common.utilities.listener.ConnectivityReceiver;
import com.prirolix.common.widget.LoadingProgressBar;
import com.prirolix.common.widget.smarttoast.Toasty;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.levelone.activities.newregistration.UserExistCheck;
import com.welrevia.levelone.activities.registration.ForgotPassword;
import com.welrevia.levelone.activities.registration.PdfViewer;
import com.welrevia.levelone.activities.registration.SelectRole;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MDateRange;
import com.welrevia.levelone.model.registration.MLevelStatus;
import com.welrevia.levelone.model.registration.MLogin;
import com.welrevia.levelone.model.registration.MLoginData;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.registration.mLoginRoot;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * init comes from ActivityInitializer and runs initViews before initOther;
 * onNetworkConnectionChanged comes from the connectivity listener and only reacts to losing the
 * connection.
 */
public class Login extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

	private FirebaseAnalytics mFirebaseAnalytics;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	private HashMap<String, Object> firebaseDefaultMap;
	/**
	 * Remote Config keys. VERSION_CODE_KEY is read with getDouble, PLAY_STORE_URL with getString,
	 * and the two flags with getBoolean, which yields false when no value is held.
	 */
	public static final String VERSION_CODE_KEY = "force_update_current_version";
	public static final String PLAY_STORE_URL = "force_update_store_url";
	public static final String IS_UPDATE_REQUIRED = "force_update_required";
	public static final String IS_REGISTER_BTN_VISIBLE = "newRegBtnVisibility";
	/**
	 * Request code sent with the permission request in checkPermissions.
	 */
	private static final int MULTIPLE_PERMISSIONS = 10;

	private MaterialEditText etEmailId, etPasword;
	private Button btnSignUp, btnLogin, btnForgotPass, btnNewReg;
	private SessionManager session;
	/**
	 * Set to 7 when tvHowToRegister opens PdfViewer; being public static, it is one value shared
	 * across instances and readable from other classes.
	 */
	public static int id;
	private MLoginData mLoginDataResponse;
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	/**
	 * Selects the branch in showProfileStatusDialog and is also stored as STEP_FLAG. It is private
	 * and never assigned in this class, so it keeps its default of 0.
	 */
	private static int statusFlag;
	private String strCompleteModuleId;
	private TextView tvHowToRegister;
	private TextView tvMsgTitleInfo;
	/**
	 * Filled from the login reply for users outside the coordinator and admin groups, and compared
	 * with the exact literal "100%" once the dialog is confirmed.
	 */
	private String percentage = "";
	/**
	 * Sent as firebaseid in the login body. getToken can return null before an instance ID exists,
	 * which is why the token is read again on each login press.
	 */
	private String refreshedToken = "";
	/**
	 * Only the entries not yet granted are requested in checkPermissions.
	 */
	private final String[] permissions = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Set to 1 by the broadcast receiver on the registrationComplete action; checked before the
	 * topic subscription at the end of onCreate.
	 */
	private int firebaseFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_root);
		// Must follow setContentView, because initViews looks up views in this layout, and
		// btnNewReg is used a few lines below.
		init();

		//intialize remote config
		FirebaseApp.initializeApp(Login.this);
		// The flag read at the visibility check comes from whatever values this instance currently
		// holds.
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		//clear stored preferences
		SharedPreferences.Editor er = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
		// The three files are emptied on every creation of this screen, so nothing in them
		// survives into a new login; apply writes them asynchronously.
		er.clear();
		er.apply();

		SharedPreferences.Editor er1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
		er1.clear();
		er1.apply();

		SharedPreferences.Editor er2 = getApplicationContext().getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
		er2.clear();
		er2.apply();




		 // May be null at this point; the click handler reads it again before calling getLogin.
		 refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.e("shbvhjdbfk", "sendRegistrationToServer: " + refreshedToken);
		// The permission prompt is asynchronous, so setup continues while it is on screen.
		checkPermissions();
		// Only warns about the missing connection; the rest of the screen is still set up.
		if (!isConnected()) {
			AlertDialogManager.showDialog(Login.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
		}
		// The same visibility rule is applied again in checkForUpdate.
		if (mFirebaseRemoteConfig.getBoolean(IS_REGISTER_BTN_VISIBLE)) {
			btnNewReg.setVisibility(View.VISIBLE);
		} else {
			btnNewReg.setVisibility(View.GONE);
		}

		//onclick listner when login mBtn is clicked
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shown on every press, before the connection check and validation.
				Toasty.success(Login.this, "Login Call");

				if (isConnected()) {
					// On failure checkValidation focuses the first empty field, and no request is
					// sent.
					if (checkValidation()) {

						// Picks up a token that became available after onCreate.
						refreshedToken = FirebaseInstanceId.getInstance().getToken();

						getLogin();
					}

				} else {
					AlertDialogManager.showDialog(Login.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
				}
			}
		});

		//shows the instructions, then navigates to the select role screen
		btnSignUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The dialog is not cancelable, so only its three buttons close it, and only btnOk
				// goes on to SelectRole.
				final Dialog dialog = new Dialog(Login.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.imp_instruction_dialog);

				// set the custom dialog components - text, mImage and mBtn
				ImageButton ibCancelDialog = dialog.findViewById(R.id.ibClose);
				ibCancelDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});


				Button btnProcess = dialog.findViewById(R.id.btnOk);
				btnProcess.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

						Intent intent = new Intent(Login.this, SelectRole.class);
						startActivity(intent);
						// Applied right after startActivity, so the slide animation is used for
						// this launch.
						overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
					}
				});

				Button btnCancel = dialog.findViewById(R.id.btnCancle);
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();


			}
		});

		//navigates to the forgot password screen
		btnForgotPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Login.this, ForgotPassword.class);
				startActivity(intent);
				overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
			}
		});


		tvHowToRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Login.this, PdfViewer.class);
				startActivity(intent);
				// Assigned after startActivity returns. startActivity only queues the launch, so
				// the new activity's onCreate runs after this handler finishes.
				id = 7;
			}
		});
		//navigates to the user exist check screen
		btnNewReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Login.this, UserExistCheck.class);
				startActivity(intent);
			}
		});
		// AUTO_START stays false until autoStartPermission finds a screen that resolves, so the
		// prompt returns on every creation until then. The maker name is matched ignoring case,
		// and any other maker gets no prompt.
		if (!getSharedPreferences("MANUFACTURER", Context.MODE_PRIVATE).getBoolean("AUTO_START", false)) {
			String manufacturer = android.os.Build.MANUFACTURER;
			if ("xiaomi".equalsIgnoreCase(manufacturer)) {
				alertCustomDialog("xiaomi");
			} else if ("oppo".equalsIgnoreCase(manufacturer)) {
				alertCustomDialog("oppo");
			} else if ("vivo".equalsIgnoreCase(manufacturer)) {
				alertCustomDialog("vivo");
			} else if ("huawei".equalsIgnoreCase(manufacturer)) {
				alertCustomDialog("huawei");
			} else if ("oneplus".equalsIgnoreCase(manufacturer)) {
				alertCustomDialog("oneplus");
			} else if ("asus".equalsIgnoreCase(manufacturer)) {
				alertCustomDialog("asus");
			} else if ("Letv".equalsIgnoreCase(manufacturer)) {
				alertCustomDialog("Letv");
			}
		}

		// Built here but never registered in this class. It subscribes to the two topics when it
		// receives the registrationComplete action and ignores pushNotification.
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					// A null action throws here, and the catch below logs it.
					if (intent.getAction().equals("registrationComplete")) {
						// registration done, subscribe to the notification topics
						firebaseFlag = 1;
						Log.e("shbvhjdbfk", "REGISTRED OLD");
						FirebaseMessaging.getInstance().subscribeToTopic("general");
						FirebaseMessaging.getInstance().subscribeToTopic("localtest");
					} else if (intent.getAction().equals("pushNotification")) {
						// new push notification is received
					}
				} catch (Exception ex) {
					Log.e("Exception ", ex.getMessage());
				}
			}
		};

		// Subscribes to the same two topics the receiver uses, unless firebaseFlag already holds
		// 1.
		if (firebaseFlag != 1) {
			FirebaseMessaging.getInstance().subscribeToTopic("general");
			FirebaseMessaging.getInstance().subscribeToTopic("localtest");
		}
	}


	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {
		// Unregistered before super.onPause.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}

	/**
	 * Not cancelable, so its only way out is OK, which opens the maker's settings before
	 * dismissing.
	 */
	private void alertCustomDialog(final String manufacturer) {
		View dialogView = View.inflate(Login.this, R.layout.alert_dialog, null);
		final AlertDialog alert = new AlertDialog.Builder(Login.this).create();
		alert.setView(dialogView);
		alert.setCancelable(false);

		TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.app_name));

		TextView tvMsg = dialogView.findViewById(R.id.tvMsg);
		tvMsg.setText(getString(R.string.msgAutostartNotification));

		Button btnOk = dialogView.findViewById(R.id.btnOk);
		btnOk.setText(getString(R.string.btn_Ok));
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("Manufacture", "Manufacture" + manufacturer);
				// Receives the same maker string that onCreate matched.
				autoStartPermission(manufacturer);
				alert.dismiss();
			}
		});

		// A transparent window background lets the inflated layout draw its own frame; the style
		// sets the enter and exit animations.
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.show();
	}

	/**
	 * Builds an explicit intent for the given maker's settings screen and launches it only when
	 * the package manager can resolve it. Any exception is logged and the user simply stays on the
	 * login screen.
	 */
	private void autoStartPermission(String manufacturer) {
		try {
			Intent intent = new Intent();
			if (manufacturer.equalsIgnoreCase("xiaomi")) {
				intent.setComponent(new ComponentName
						("com.miui.securitycenter",
								"com.miui.permcenter.autostart.AutoStartManagementActivity"));
			} else if (manufacturer.equalsIgnoreCase("oppo")) {
				try {
					intent.setClassName("com.coloros.safecenter",
							"com.coloros.safecenter.permission.startup.StartupAppListActivity");
					startActivity(intent);
				} catch (Exception e) {
					try {
						intent.setClassName("com.oppo.safe",
								"com.oppo.safe.permission.startup.StartupAppListActivity");
					} catch (Exception ex) {
						try {
							intent.setClassName("com.coloros.safecenter",
									"com.coloros.safecenter.startupapp.StartupAppListActivity");
						} catch (Exception exx) {
							Log.e("Exception ", exx.getMessage());
						}
					}
				}
			} else if (manufacturer.equalsIgnoreCase("vivo")) {
				try {
					intent.setComponent(new ComponentName("com.iqoo.secure",
							"com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
				} catch (Exception e) {
					try {
						intent.setComponent(new ComponentName("com.vivo.permissionmanager",
								"com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
					} catch (Exception ex) {
						try {
							intent.setClassName("com.iqoo.secure",
									"com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
						} catch (Exception exx) {
							Log.e("Exception ", exx.getMessage());
						}
					}
				}
			} else if (manufacturer.equalsIgnoreCase("huawei")) {
				intent.setComponent(new ComponentName("com.huawei.systemmanager",
						"com.huawei.systemmanager.optimize.process.ProtectActivity"));
			} else if (manufacturer.equalsIgnoreCase("oneplus")) {
				intent.setComponent(new ComponentName("com.oneplus.security",
						"com.oneplus.security.chainlaunch.view.ChainLaunchAppListAct\u200c\u200bivity"));
			} else if (manufacturer.equalsIgnoreCase("asus")) {
				intent.setComponent(new ComponentName("com.asus.mobilemanager",
						"com.asus.mobilemanager.entry.FunctionActivity")).setData(android.net.Uri.parse("mobilemanager://function/entry/Auto-Start"));
			} else if (manufacturer.equalsIgnoreCase("Letv")) {
				intent.setComponent(new ComponentName("com.letv.android.letvsafe",
						"com.letv.android.letvsafe.AutobootManageActivity"));
			} else if (manufacturer.equals("realme")) {
				// no auto start screen is set for this manufacturer
			}

			// MATCH_DEFAULT_ONLY keeps only activities that accept default-category launches. An
			// empty list means no such screen is installed, so nothing is stored and the prompt
			// comes back next time.
			List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() > 0) {
				// The flag is applied before startActivity, so a launch that then throws still
				// leaves AUTO_START true.
				SharedPreferences.Editor editor = getSharedPreferences("MANUFACTURER", Context.MODE_PRIVATE).edit();
				editor.putBoolean("AUTO_START", true);
				editor.apply();
				startActivity(intent);
			}
		} catch (Exception e) {
			// Catches failures from resolving or launching, for example a screen that exists but
			// is not exported.
			Log.e("Else", "IN" + e.toString());
		}

	}

	@Override
	public void initViews() {

		btnLogin = findViewById(R.id.btnLogin);
		btnNewReg = findViewById(R.id.btnNewReg);

		//set message title
		tvMsgTitleInfo = (TextView) findViewById(R.id.tvMsgTitleInfo);
		// The one-argument fromHtml is deprecated from API 24 (N) on; the legacy mode there gives
		// the same paragraph handling as before.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			tvMsgTitleInfo.setText(Html.fromHtml(getString(R.string.app_info_root)));
		} else {
			tvMsgTitleInfo.setText(Html.fromHtml(getString(R.string.app_info_root), Html.FROM_HTML_MODE_LEGACY));
		}

		btnSignUp = findViewById(R.id.btnSignUp);

		etEmailId = findViewById(R.id.etUserId);
		etPasword = findViewById(R.id.etPassword);
		// The forgot-password control is bound as a Button even though its id starts with tv.
		btnForgotPass = findViewById(R.id.tvForgotPass);
		tvHowToRegister = findViewById(R.id.tvHowToRegister);


	}

	@Override
	public void initOther() {

		// Hide the virtual keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// create session manager
		session = new SessionManager(getApplicationContext());


	}

	@Override
	public void init() {
		// Views must exist before initOther and before the listeners in onCreate use them.
		initViews();
		initOther();
	}


	//makes API call , to get Login Data
	private void getLogin() {
		try {

			// Request body: an MLogin with the trimmed-nothing field texts and the current token,
			// wrapped as the body of an MResult and posted with the literal "APP" as the first
			// argument.
			MLogin login = new MLogin();
			String eMailId = etEmailId.getText().toString();
			String pWord = etPasword.getText().toString();
			login.setUsername(eMailId);
			login.setPassword(pWord);
			login.setFirebaseid(refreshedToken);
			MResult result = new MResult();
			result.setBody(login);

			// Shown before enqueue and dismissed first thing in both callbacks, so every reply
			// path clears it.
			final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(Login.this);
			loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			Retrofit retrofit = RetroFitClient.getClient();
			RegistrationAPI service = retrofit.create(RegistrationAPI.class);
			Call<mLoginRoot> call = service.userLogin("APP", result);
			// enqueue is asynchronous; on Android, Retrofit delivers these callbacks on the main
			// thread, so the views can be touched inside them.
			call.enqueue(new Callback<mLoginRoot>() {
				@Override
				public void onResponse(@NotNull Call<mLoginRoot> call, @NotNull Response<mLoginRoot> response) {
					//hide progress bar
					loadingProgressBar.dismissProgressBar();
					if (response.isSuccessful()) {
						try {
							// Both status true and a message of exactly "ok" (case-sensitive) are
							// required. Any other successful HTTP reply leaves the screen
							// unchanged and shows no message.
							if (response.body().isStatus()) {
								if (response.body().getMessage().equals("ok")) {
									mLoginDataResponse = response.body().getData();
									// Every key goes into one editor that is applied only further
									// down. If an exception occurs before that, none of these keys
									// are written, although the session token has already been
									// stored.
									SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
									editor.putString("UserLId", etEmailId.getText().toString());
									editor.putString("LOGIN_FIRST", "CURRENT_STATUS");
									session.createLoginSession(mLoginDataResponse.getToken());

									// The numeric IDs are stored as strings through
									// String.valueOf.
									editor.putString("USER_ID", String.valueOf(mLoginDataResponse.getUserId()));

									editor.putString("USER_TYPE", mLoginDataResponse.getGroupName());
									editor.putString("FIRST_NAME", mLoginDataResponse.getFirstname());
									editor.putString("TALUKA_ID", mLoginDataResponse.getTalukaid());
									editor.putString("DIST_ID", String.valueOf(mLoginDataResponse.getDistrictid()));
									editor.putString("TALUKA_NAME", mLoginDataResponse.getTalukaname());
									editor.putString("DIST_NAME", mLoginDataResponse.getDistrictname());
									// A position of "headmaster" stores the head-master label, and
									// any other value stores the teacher label. A null position
									// throws into the catch below, which shows the try-again
									// dialog.
									editor.putString("POS_REPORT", mLoginDataResponse.getPosition().equals("headmaster") ? getString(R.string.head_master) : getString(R.string.teacher));
									editor.putString("profileCompleteness", mLoginDataResponse.getPercentage());


									//save the level status and date range
									MLevelStatus mLevelStatus = mLoginDataResponse.getmLevelStatus();
									boolean level1 = mLevelStatus.isLevel1();
									boolean level2 = mLevelStatus.isLevel2();
									String mCurrentLevel = mLevelStatus.getCurrentlevel();
									editor.putBoolean("LEVELONE", level1);
									editor.putBoolean("LEVELTWO", level2);
									editor.putString("CURRENTLEVELL", mCurrentLevel);
									MDateRange mDateRange = mLoginDataResponse.getDaterange();
									editor.putString("START_DATE", mDateRange.getStartDate());
									editor.putString("END_DATE", mDateRange.getEndDate());
									editor.putBoolean("COORDI_APROVAL", mLoginDataResponse.isCoordinatorstatus());

									// A missing certificate is stored as an empty string, so
									// readers of e_certificate always get a string.
									if (mLoginDataResponse.getCertificate() != null) {
										editor.putString("e_certificate", mLoginDataResponse.getCertificate());
									} else {
										editor.putString("e_certificate", "");
									}

									Log.e("jdchsbckjsnc", "1 = " + level1);
									Log.e("jdchsbckjsnc", "2 = " + level2);

									editor.apply();

									//Firebase analytics
									GetSystemDate mGetSystemDate = new GetSystemDate();
									String getDateFromSystem = mGetSystemDate.getDate();
									Log.e("SHOWDATE", "\tCurrentDate\t" + getDateFromSystem);
									mFirebaseAnalytics = FirebaseAnalytics.getInstance(Login.this);
									Bundle param = new Bundle();
									// One comma-separated string of first name, login id,
									// district, taluka and date; for example a user "A" from
									// district "D" and taluka "T" gives "A, id, D, T, date".
									param.putString("UserData", mLoginDataResponse.getFirstname() + ", " + etEmailId.getText().toString()
											+ ", " + mLoginDataResponse.getDistrictname()
											+ ", " + mLoginDataResponse.getTalukaname() + ", " + getDateFromSystem);
									mFirebaseAnalytics.logEvent("UserLoginReportMR", param);

									session.createLoginSession(mLoginDataResponse.getToken());
									//co-ordinator or admin, show directly on dashboard
									if (mLoginDataResponse.getGroupName().equals("co_ordinator") ||
											mLoginDataResponse.getGroupName().equals("admin")) {
										Intent intent = new Intent(Login.this, RootDashBoard.class);
										startActivity(intent);
										finish();
										overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
									} else {
										//show mMsg corresponding to profile completeness
										percentage = mLoginDataResponse.getPercentage();
										showProfileStatusDialog();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							AlertDialogManager.showDialog(Login.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
						}
					} else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
						Converter<ResponseBody, mLoginRoot> errorConverter = RetroFitClient.getClient().responseBodyConverter(mLoginRoot.class, new Annotation[0]);
						try {
							mLoginRoot error = errorConverter.convert(response.errorBody());
							// Messages are matched ignoring case. Two different texts both map to
							// msg_usrNmNotVld and two to msg_userNotActive, "json key error" is
							// only logged, and anything unmatched shows the generic dialog.
							if (error.getMessage().equalsIgnoreCase("wrong username")) {
								Toasty.error(getApplicationContext(), getString(R.string.msg_usrNmNotVld), Toast.LENGTH_LONG, true).show();
							} else if (error.getMessage().equalsIgnoreCase("Unable to Login With Provided Credentials")) {
								Toasty.error(getApplicationContext(), getString(R.string.msg_unblLoginPrvdCred), Toast.LENGTH_LONG, true).show();
							} else if (error.getMessage().equalsIgnoreCase("email not verify")) {
								Toasty.error(getApplicationContext(), getString(R.string.msg_EmailNotvrfy), Toast.LENGTH_LONG, true).show();
							} else if (error.getMessage().equalsIgnoreCase("Mobile Number is not Verified")) {
								Toasty.error(getApplicationContext(), getString(R.string.msg_MobNoNotVrfy), Toast.LENGTH_LONG, true).show();
							} else if (error.getMessage().equalsIgnoreCase("Username is not Valid")) {
								Toasty.error(getApplicationContext(), getString(R.string.msg_usrNmNotVld), Toast.LENGTH_LONG, true).show();
							} else if (error.getMessage().equalsIgnoreCase("User Account is not Active")) {
								Toasty.error(getApplicationContext(), getString(R.string.msg_userNotActive), Toast.LENGTH_LONG, true).show();
							} else if (error.getMessage().equalsIgnoreCase("json key error")) {
								Log.e("NEGATIVEEXCEPTION", "json key error");
							} else if (error.getMessage().equalsIgnoreCase("user not exists")) {
								// The text is a literal here, not a string resource, so it does
								// not follow the locale.
								Toasty.error(getApplicationContext(), "वापरकर्ता अस्तित्वात नाही", Toast.LENGTH_LONG, true).show();
							} else if (error.getMessage().equalsIgnoreCase("wrong password")) {
								Toasty.error(getApplicationContext(), getString(R.string.msgWrongPassword), Toast.LENGTH_LONG, true).show();
							} else if (error.getMessage().equalsIgnoreCase("user not active")) {
								Toasty.error(getApplicationContext(), getString(R.string.msg_userNotActive), Toast.LENGTH_LONG, true).show();
							} else {
								Log.e("NEGATIVEEXCEPTION", "Else");

								AlertDialogManager.showDialog(Login.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
							}
						} catch (Exception ex) {
							// Reached when the error body cannot be converted or carries a null
							// message.
							Log.e("Exception 1", ex.toString());
							//show message if exceptio
							AlertDialogManager.showDialog(Login.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
						}
					}


				}

				@Override
				public void onFailure(Call<mLoginRoot> call, Throwable throwable) {
					// Covers network failures and cancellation; no retry is made.
					Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
					loadingProgressBar.dismissProgressBar();
				}
			});


		} catch (Exception e) {
			// Catches only exceptions thrown while building or enqueuing the request, not those
			// inside the callbacks.
			AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

		}
	}



	//Shows the message or mMsg corresponding to the profile completeness
	private void showProfileStatusDialog() {
		View view = getLayoutInflater().inflate(R.layout.incomplete_profile_alert, null);
		TextView tvTiltle = view.findViewById(R.id.tvMsg);
		TextView tvLine = view.findViewById(R.id.tvLine);
		TextView tvyMsgNew = view.findViewById(R.id.tvMsg1);

		LinearLayout llMsg = view.findViewById(R.id.llModulePopupTitle);

		// Both the line and the second message are hidden in the layout unless made visible here.
		tvLine.setVisibility(View.VISIBLE);
		tvyMsgNew.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			tvTiltle.setText(Html.fromHtml(getString(R.string.msg_copyright)));
			tvyMsgNew.setText(Html.fromHtml(getString(R.string.msg_copyright1)));
		} else {
			tvTiltle.setText(Html.fromHtml(getString(R.string.msg_copyright), Html.FROM_HTML_MODE_LEGACY));
			tvyMsgNew.setText(Html.fromHtml(getString(R.string.msg_copyright1), Html.FROM_HTML_MODE_LEGACY));
		}


		AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
		llMsg.setBackgroundColor(ContextCompat.getColor(Login.this, R.color.accent));
		builder.setView(view);

		// Not cancelable, so OK is the only way forward from the dialog.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.btn_Ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cases 4 and 5 are matched on statusFlag, and any other value, including its
				// current 0, takes default. Default and 5 behave the same: they store STEP_FLAG,
				// pass PERCENTAGE, and add START_FLAG COMPLETE only for exactly "100%"; otherwise
				// they add PROFILE_FLAG incomplete, so "85%" goes the incomplete way.
				switch (statusFlag) {

					default:
						if (percentage.equals("100%")) {
							SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
							editor.putInt("STEP_FLAG", statusFlag);
							editor.apply();
							Intent intent = new Intent(Login.this, RootDashBoard.class);
							intent.putExtra("PERCENTAGE", percentage);
							intent.putExtra("START_FLAG", "COMPLETE");
							startActivity(intent);
							finish();
						} else {
							SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
							editor.putInt("STEP_FLAG", statusFlag);
							editor.apply();
							Intent intent = new Intent(Login.this, RootDashBoard.class);
							intent.putExtra("PROFILE_FLAG", "incomplete");
							intent.putExtra("PERCENTAGE", String.valueOf(percentage));
							startActivity(intent);
							finish();
						}

						break;
					case 5:
						if (percentage.equals("100%")) {
							SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
							editor.putInt("STEP_FLAG", statusFlag);
							editor.apply();
							Intent intent = new Intent(Login.this, RootDashBoard.class);
							intent.putExtra("PERCENTAGE", percentage);
							intent.putExtra("START_FLAG", "COMPLETE");
							startActivity(intent);
							finish();
						} else {
							SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
							editor.putInt("STEP_FLAG", statusFlag);
							editor.apply();
							Intent intent = new Intent(Login.this, RootDashBoard.class);
							intent.putExtra("PROFILE_FLAG", "incomplete");
							intent.putExtra("PERCENTAGE", String.valueOf(percentage));
							startActivity(intent);
							finish();
						}

						break;

					// Unlike the other branches, this one stores no STEP_FLAG and passes no
					// PERCENTAGE, and it is the only one that applies the slide transition.
					case 4:

						if (percentage.equals("100%")) {
							Intent intent = new Intent(Login.this, RootDashBoard.class);
							intent.putExtra("START_FLAG", "COMPLETE");
							startActivity(intent);
							finish();

						} else {
							Intent intent = new Intent(Login.this, RootDashBoard.class);
							intent.putExtra("PROFILE_FLAG", "incomplete");
							startActivity(intent);
							finish();
						}

						overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
						break;


				}
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		// The context is wrapped before it is attached, so resources on this screen resolve in the
		// locale LocaleHelper returns.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@Override
	public void onBackPressed() {


		super.onBackPressed();

	}

	@Override
	public void initToolbar() {
		//do nothing
	}

	@Override
	public boolean checkValidation() {
		// The password is checked only once the id passes, so at most one field is flagged and
		// focused per press.
		boolean ret = true;
		View view = null;
		if (!Validation.hasText(etEmailId, getApplicationContext().getString(R.string.ent_emailId))) {
			view = etEmailId;
			ret = false;
		} else if (!Validation.hasText(etPasword, getApplicationContext().getString(R.string.ent_pwd))) {
			view = etPasword;
			ret = false;
		}
		if (view != null) {
			view.requestFocus();
		}

		return ret;
	}

	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		// Only a lost connection is reported; reconnecting shows nothing.
		if (!isConnected) {
			try {
				AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
			} catch (Exception ex) {
				Log.e("Exception ", ex.getMessage());
			}
		}
	}

	private void checkPermissions() {
		int result;
		List<String> listPermissionsNeeded = new ArrayList<>();
		// Each permission is checked on its own, and only the ungranted ones are collected; if all
		// are granted, no request is made.
		for (String p : permissions) {
			result = ContextCompat.checkSelfPermission(this, p);
			if (result != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(p);
			}
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
		}
	}

	/**
	 * Not cancelable: its single button opens the store URL and then dismisses, so the user cannot
	 * return to login from it.
	 */
	private void forceUpdateCustomDialog(Context mContext, String title, String mMsg, String strStoreUrl) {
		View dialogView = View.inflate(mContext, R.layout.alert_dialog, null);
		final AlertDialog alert = new AlertDialog.Builder(mContext).create();
		alert.setView(dialogView);
		alert.setCancelable(false);

		TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
		tvTitle.setText(title);

		TextView tvMsg = dialogView.findViewById(R.id.tvMsg);
		tvMsg.setText(mMsg);
		Button btnOk = dialogView.findViewById(R.id.btnOk);
		btnOk.setText(getString(R.string.msgForceUpdateButtonTitle));
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				redirectStore(strStoreUrl);
				alert.dismiss();
			}
		});


		alert.show();
	}

	private void redirectStore(String updateUrl) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
		// NEW_TASK lets the viewer start in its own task rather than this one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void checkForUpdate() {
		// getDouble turns the value into text, so 2.1 becomes "2.1" and 2 becomes "2.0". The
		// comparison below is an exact string match against the app's versionName.
		String latestVersion = String.valueOf(mFirebaseRemoteConfig.getDouble(VERSION_CODE_KEY));
		boolean isForceUpdate = mFirebaseRemoteConfig.getBoolean(IS_UPDATE_REQUIRED);
		String strStoreUrl = mFirebaseRemoteConfig.getString(PLAY_STORE_URL);
		boolean isVisible = mFirebaseRemoteConfig.getBoolean(IS_REGISTER_BTN_VISIBLE);
		Log.e("cshbvhbvdf", "**11** " + latestVersion);
		Log.e("cshbvhbvdf", "**22** " + isForceUpdate);
		Log.e("cshbvhbvdf", "**33** " + strStoreUrl);

		if (isForceUpdate) {
			String currentVersionName = getCurrentVersionCode();
			// Example: a remote value of 2.1 gives "2.1"; a versionName of "2.0" differs, so the
			// dialog shows. An exact match such as "2.1" shows nothing.
			if (!latestVersion.equals(currentVersionName)) {
				forceUpdateCustomDialog(Login.this, getString(R.string.msgForceUpdateTitle), getString(R.string.msgForceUpdate), strStoreUrl);
			}
		} else {
			Log.e("cshbvhbvdf", "Default value " + "UPDATE2222: " + mFirebaseRemoteConfig.getBoolean(IS_UPDATE_REQUIRED));
		}
		// Same visibility rule as in onCreate, applied to the values read here.
		if (isVisible) {
			btnNewReg.setVisibility(View.VISIBLE);
		} else {
			btnNewReg.setVisibility(View.GONE);
		}
	}

	private String getCurrentVersionCode() {
		String versionName = "";
		try {
			// The versionName from the installed package. If the lookup fails, the empty string
			// returned never equals a String.valueOf(double) result, so a forced update always
			// shows the dialog in that case.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			Log.e("Exception ", ex.getMessage());
		}
		return versionName;
	}
}
