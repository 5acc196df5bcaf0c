/*
 * Backs a three-level dashboard screen: from REGISTRATION preferences it sets card icons, tints,
 * enabled states and bound level and certificate flags, and may show a one-time notice. Tapping a
 * card calls the level-status endpoint, stores module flags, dates, completed ids and percentages,
 * picks a module from the number of completed ids and asks the current-status endpoint about it.
 * That reply's child tree yields per-module counts, URLs and the next UUID and source. Then the
 * level's dashboard activity starts and this one finishes. Results go to SharedPreferences, while
 * counters and maps are fields that keep growing.
 */
package com.prirolix.leveldashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.databinding.ObservableField;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.common.base.BaseActivityViewModel;
import com.prirolix.common.base.BaseViewModelListener;
import com.prirolix.common.model.Data;
import com.prirolix.common.model.Daterange;
import com.prirolix.common.model.MLevelRequest;
import com.prirolix.common.model.MLevelRoot;
import com.prirolix.common.model.MLevelStatus;
import com.prirolix.common.model.Modulestatus;
import com.prirolix.common.utilities.AlertDialogManager;
import com.prirolix.common.utilities.SessionManager;
import com.prirolix.common.widget.LoadingProgressBar;
import com.prirolix.common.widget.smarttoast.Toasty;
import com.prirolix.interfaces.api.LevelStatus;
import com.welrevia.application.ResponseConstants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.model.registration.MResult;
import com.solvirex.common.utility.CompleteVideoUrl;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.solvirex.levelthree.navigation.ExpandableListAdapterLevelThree;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.belberex.leveltwo.model.modelfive.MExtra;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild1;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild2;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild3;
import com.belberex.leveltwo.model.modelfive.userstatus.MData;
import com.belberex.leveltwo.model.modelfive.userstatus.MUserStutus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Two handles reach Android here: getContext() from the base class, on which the window, view
 * lookup, layout inflater, startActivity and finish are called, and the context constructor
 * argument kept in a field. Preference files are opened through both; SharedPreferences are looked
 * up by file name within the app, so either handle reaches the same file.
 */
public class LevelDashboardActivityViewModel extends BaseActivityViewModel {

    /**
     * Created in the constructor from getContext(); its getUserDetails() string is sent as the
     * token argument of both the level-status and the current-status request.
     */
    private SessionManager session;
    /**
     * Copies of the REGISTRATION booleans LEVELONE, LEVELTWO and LEVELTHREE, each false when
     * absent. They are read once in the constructor and choose the branch in getLevelAccess;
     * nothing in this class writes them back after a request.
     */
    private boolean isLevelOne, isLevelTwo, isLevelThree;
    /**
     * Bound mirrors of the three level booleans, set once in the constructor and not updated later
     * in this class, so anything observing them sees the values read at construction.
     */
    public ObservableField<Boolean> levelStaus1, levelStaus2, levelStaus3;
    /**
     * Bound certificate flags for keys L1 to L4 of the e_certificate JSON, filled by
     * eCertificateVisibility: true when the key's value is non-empty. They start unset (null) and
     * stay so if parsing stops early.
     */
    public ObservableField<Boolean> level1Certificate;
    public ObservableField<Boolean> level2Certificate;
    public ObservableField<Boolean> level3Certificate;
    public ObservableField<Boolean> level4Certificate;
    /**
     * Bound current level derived from the REGISTRATION string CURRENTLEVELL: "1" gives 1, "2"
     * gives 2, and any other value, including "3", "completed" and the empty default, gives 3.
     */
    public ObservableField<Integer> currnetLevel;

    /**
     * Level icons and cards looked up by id in the constructor. They must be found before
     * getLevelAccess runs, because every branch there dereferences them without a null check.
     */
    private FloatingActionButton floatLevelOne, floatLevelTwo, floatLevelThree;
    private CardView cvLevelOne, cvLevelTwo, cvLevelThree;
    /**
     * USER_TYPE from REGISTRATION, default empty. Only the exact value "superadmin" changes
     * behaviour, and only when all three level flags are true.
     */
    private String userType = "";
    private String userId = "";

    /**
     * Child lists of the current-status reply, one per tree depth: mChild1Lst holds the direct
     * children of mData, mChild2Lst and mChild3Lst the most recently visited grandchild and
     * great-grandchild lists. Each is replaced as the walk moves on, so after a reply they hold
     * only the last lists seen.
     */
    private List<MChild1> mChild1Lst;
    private List<MChild2> mChild2Lst;
    private List<MChild3> mChild3Lst;
    private MData mData;
    private ExpandableListAdapterLevelThree expandableListAdapter;

    private String source;
    private String certificate = "";
    LevelDashboardActivityViewModel.LevelDashboardActivityListener listener;
    /**
     * Parsed form of the e_certificate JSON, keyed L1 to L4; null until eCertificateVisibility
     * finds a non-empty string.
     */
    private HashMap<String, String> certificateMap;

    //User Updated data
    private String currentUUID;
    private String UpdatedUuid;
    /**
     * Together with currentUUID, the UUID and source of the deepest current node met in the last
     * walk of a current-status reply; the same pair is written to NEXTUUID/UUID and
     * NEXTSOURCE/SOURCE. When several nodes are current, the last one visited wins.
     */
    private String currentSource;

    // Dialog Alert..
    private String alertMsg;
    /**
     * mCompletedModuleList holds the server's completed ids for levels one and two;
     * mCompletedModuleListtt is the copy read back from COMPLETEDMODULELIST after storing, and
     * only its size decides which module is requested next.
     */
    List<Integer> mCompletedModuleList = new ArrayList<>();
    List<Integer> mCompletedModuleListtt = new ArrayList<>();
    /**
     * JSON text of the last completed ids list, stored under COMPLETEDMODULELIST/IDLIST and logged
     * after navigation is started. A null list serialises as the text null, not as an empty
     * string.
     */
    private String strCompleteModuleId;
    public static int flgDispBtn;

    /**
     * Maps a child's source to its URL for children that carry one. It is final and never cleared,
     * so entries from earlier replies stay; the whole map is handed to
     * CompleteVideoUrl.setCompleteModUrl, and a later entry for the same source overwrites the
     * earlier URL.
     */
    private final HashMap<String, String> mapCompleteUrl = new HashMap<>();
    /**
     * Source to UUID of completed great-grandchildren under the current grandchild; a repeated
     * source keeps the last UUID seen.
     */
    private final HashMap<String, String> cModuleMap = new HashMap<>();
    /**
     * Sources of completed nodes appended during each walk. It is never cleared, so a second tap
     * on the same view model appends the same sources again.
     */
    private List<String> cModuleList = new ArrayList<>();
    /**
     * Constructor argument used for preference files, progress bars, toasts and dialogs, above all
     * in getCurrentUserStatus.
     */
    Context context;
    /**
     * Per-module counters for modules 0 to 7, starting at 0 for each view model instance and
     * raised by one per matching child in getCurrentUserStatus. Modules 6 and 7 are raised only in
     * the completed-parent shape of that reply.
     */
    private int cModule0List = 0;
    private int cModule1List = 0;
    private int cModule2List = 0;
    private int cModule3List = 0;
    private int cModule4List = 0;
    private int cModule5List = 0;
    private int cModule6List = 0;
    private int cModule7List = 0;

    private int call = 0;

    /**
     * Order matters: preference values are read first, the level views are looked up next, and
     * only then do getLevelAccess and eCertificateVisibility run, because both dereference views
     * or bound fields created above. The one-time dialog may be shown before the views are looked
     * up, as it inflates its own layout.
     */
    public LevelDashboardActivityViewModel(AppCompatActivity activity, LevelDashboardActivityViewModel.LevelDashboardActivityListener listener, Context context) {
        super(activity);
        this.context = context;
        this.listener = listener;

        levelStaus1 = new ObservableField<>();
        levelStaus2 = new ObservableField<>();
        levelStaus3 = new ObservableField<>();
        level1Certificate = new ObservableField<>();
        level2Certificate = new ObservableField<>();
        level3Certificate = new ObservableField<>();
        level4Certificate = new ObservableField<>();
        // USER_TYPE and USER_ID default to empty strings, which keeps the non-superadmin path in
        // getLevelAccess when no user type has been stored.
        SharedPreferences spUtLl = context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        userType = spUtLl.getString("USER_TYPE", "");
        userId = spUtLl.getString("USER_ID", "");

        currnetLevel = new ObservableField<>();

        session = new SessionManager(getContext());

        // Keeps the soft keyboard hidden when the screen opens; getLevelStatus sets the same mode
        // again before each request.
        getContext().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A true POPUP flag in SHOWPOPUPLOGIN shows the notice dialog; showProfileStatusDialog
        // resets the flag to false, so the dialog appears once for each time the flag is set to
        // true.
        SharedPreferences mPrefs = getContext().getSharedPreferences("SHOWPOPUPLOGIN", Context.MODE_PRIVATE);
        boolean showPopUp = mPrefs.getBoolean("POPUP", false);
        if (showPopUp) {
            showProfileStatusDialog();
        }

        // Same REGISTRATION file as above, opened again through getContext(). Missing keys give
        // false for the level flags and an empty current level.
        SharedPreferences spLevels = getContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        isLevelOne = spLevels.getBoolean("LEVELONE", false);
        isLevelTwo = spLevels.getBoolean("LEVELTWO", false);
        isLevelThree = spLevels.getBoolean("LEVELTHREE", false);
        String crntLevel = spLevels.getString("CURRENTLEVELL", "");


        // Example: CURRENTLEVELL "2" sets currnetLevel to 2; "completed" or "" falls to the else
        // branch and sets 3.
        if (crntLevel.equals("1")) {
            currnetLevel.set(1);
        } else if (crntLevel.equals("2")) {
            currnetLevel.set(2);
        } else {
            currnetLevel.set(3);
        }

        levelStaus1.set(isLevelOne);
        levelStaus2.set(isLevelTwo);
        levelStaus3.set(isLevelThree);


        floatLevelOne = getContext().findViewById(R.id.floatLevelOne);
        floatLevelTwo = getContext().findViewById(R.id.floatLevelTwo);
        floatLevelThree = getContext().findViewById(R.id.floatLevelThree);

        cvLevelOne = getContext().findViewById(R.id.cvLevelOne);
        cvLevelTwo = getContext().findViewById(R.id.cvLevelTwo);
        cvLevelThree = getContext().findViewById(R.id.cvLevelThree);

        // Passes the field values just read; inside getLevelAccess the parameters shadow the
        // fields of the same names.
        getLevelAccess(isLevelOne, isLevelTwo, isLevelThree);
        // Runs last so the certificate flags are set after the level state; it may leave some
        // flags null when a key is missing.
        eCertificateVisibility();
    }

    /**
     * Inflates its own layout, fills two text views from HTML string resources, clears the POPUP
     * flag and shows a non-cancelable dialog with a single OK button. The flag is cleared while
     * the dialog is being built, before show, so even if the screen closes while the dialog is
     * open it will not reappear on the next construction.
     */
    private void showProfileStatusDialog() {

        final View vAlert = getContext().getLayoutInflater().inflate(R.layout.incomplete_profile_alert, null);
        TextView tvMsg = vAlert.findViewById(R.id.tvMsg);

        TextView tvLine = vAlert.findViewById(R.id.tvLine);
        TextView tvMsg1 = vAlert.findViewById(R.id.tvMsg1);
        tvLine.setVisibility(View.VISIBLE);
        tvMsg1.setVisibility(View.VISIBLE);

        // Html.fromHtml(String, int) exists only from Android N onward, so older releases use the
        // one-argument form; FROM_HTML_MODE_LEGACY keeps the newer call close to the old
        // rendering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvMsg.setText(Html.fromHtml(getContext().getString(R.string.msg_copyright)));
            tvMsg1.setText(Html.fromHtml(getContext().getString(R.string.msg_copyright1)));
        } else {
            tvMsg.setText(Html.fromHtml(getContext().getString(R.string.msg_copyright), Html.FROM_HTML_MODE_LEGACY));
            tvMsg1.setText(Html.fromHtml(getContext().getString(R.string.msg_copyright1), Html.FROM_HTML_MODE_LEGACY));
        }

        SharedPreferences mPrefs = getContext().getSharedPreferences("SHOWPOPUPLOGIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean("POPUP", false);
        // apply() updates the in-memory preferences at once and writes to disk later, so a view
        // model constructed right after this already reads POPUP as false.
        ed.apply();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LinearLayout llMODULEPopupTitle = vAlert.findViewById(R.id.llModulePopupTitle);
        llMODULEPopupTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
        dialogBuilder.setView(vAlert);
        // Back presses and outside taps do not close the dialog; only the OK button, which just
        // dismisses it, does.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getContext().getString(R.string.btn_Ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Maps the tapped card to a level number for getLevelStatus: cvLevelOne to 1, cvLevelTwo to 2,
     * cvLevelThree to 3. Any other view id does nothing. Cards disabled by getLevelAccess do not
     * deliver clicks, so only enabled cards reach here.
     */
    public void onLevelClick(View view) {

        switch (view.getId()) {

            case R.id.cvLevelOne:
                getLevelStatus(1);
                break;
            case R.id.cvLevelTwo:
                getLevelStatus(2);
                break;
            case R.id.cvLevelThree:
                getLevelStatus(3);
                break;
        }

    }

    /**
     * Sets the level icons and enables or disables the level cards according to levels status.
     *
     * @param isLevelOne
     * @param isLevelTwo
     * @param isLevelThree
     */

    private void getLevelAccess(boolean isLevelOne, boolean isLevelTwo, boolean isLevelThree) {

        // Four combinations are handled: all three flags, level one only, levels one and two, and
        // none. Any other combination, such as level two without level one, changes no view and
        // leaves the layout's defaults. With all three set, a superadmin gets a fixed display,
        // everyone else a display chosen by CURRENTLEVELL and the stored date range.
        if (isLevelOne && isLevelTwo && isLevelThree) {
            Log.e("ehbchjerbhjfbjer", "1111111111111111111111");
            // Superadmin display: levels one and two show a check on gray, level three an unlock
            // icon on green. No card is disabled here, so all three stay tappable.
            if (userType.equals("superadmin")) {
                Log.e("In Super Admin", "In Super Admin");
                floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));

                floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));

                floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

            } else {

                // getLevelStatus in this class stores START_DATE and END_DATE as yyyy-MM-dd
                // strings from each successful level-status reply; when absent they read as empty
                // strings.
                SharedPreferences spExpEnProg = getContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);

                String start_Date = spExpEnProg.getString("START_DATE", "");
                String end_Date = spExpEnProg.getString("END_DATE", "");

                String crntLevel = spExpEnProg.getString("CURRENTLEVELL", "");

                // Days left until the end date
                String expiredStatus;
                // An empty or malformed date makes parse throw ParseException, which jumps to the
                // catch below: no icon, tint or enabled state is changed, so the cards keep their
                // layout defaults.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                try {
                    Date dateTo = dateFormat.parse(start_Date);
                    Date dateFrom = dateFormat.parse(end_Date);
                    // Each date is formatted to dd-MM-yyyy and parsed back; the round trip gives
                    // the same local-midnight date the first parse produced.
                    SimpleDateFormat monthFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
                    String m_Start_date = monthFormat.format(dateTo);// Module Start Date
                    String m_End_date = monthFormat.format(dateFrom);// Module End Date
                    //Current Date
                    String CurrentDate;
                    // Formatting today with dd-MM-yyyy and parsing it back drops the time of day,
                    // so currentDate is today's local midnight and the difference below counts
                    // whole days.
                    Date c = Calendar.getInstance().getTime();
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
                    CurrentDate = dateFormat1.format(c);
                    Log.e("Current Date: ", "Current MUserData: " + CurrentDate);
                    Date userSelectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(m_End_date);//User selected module end date
                    Date currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(CurrentDate);// Current Date
                    // Integer division truncates toward zero. Example: an end date three days
                    // ahead gives 3 × 86,400,000 ms, so days is 3; an end date equal to today
                    // gives 0, still in range; an end date one day back gives -1 and takes the
                    // else branch. A two-day span shortened by a daylight-saving hour, 47 hours,
                    // truncates to 1.
                    long diff = userSelectedDate.getTime() - currentDate.getTime();
                    long days = diff / 1000L / 60L / 60L / 24L;
                    expiredStatus = String.valueOf(days);
                    Log.d("days", "" + days);
                    // The day count goes through a string back to an int; zero or a positive count
                    // means the end date is today or later.
                    if (Integer.parseInt(expiredStatus) >= 0) {
                        // Only the strings "1", "2", "3" and "completed" change views; any other
                        // CURRENTLEVELL value leaves the cards as inflated. Cards not disabled
                        // here keep whatever enabled state the layout gives them.
                        if (crntLevel.equals("1")) {

                            // Level one in progress: its card stays tappable, while levels two and
                            // three are locked and disabled.
                            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

                            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
                            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelTwo.setEnabled(false);

                            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
                            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelThree.setEnabled(false);

                        } else if (crntLevel.equals("2")) {

                            // Level two in progress: level one shows done and is disabled, level
                            // two is open, level three locked and disabled.
                            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelOne.setEnabled(false);

                            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

                            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
                            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelThree.setEnabled(false);

                        } else if (crntLevel.equals("3")) {

                            // Level three in progress: one and two done and disabled, three open
                            // and tappable.
                            Log.e("In L3", "In L3");

                            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelOne.setEnabled(false);

                            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelTwo.setEnabled(false);

                            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

                        } else if (crntLevel.equals("completed")) {

                            // All done: three checks, level three tinted green rather than gray,
                            // and only the level three card left enabled.
                            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelOne.setEnabled(false);

                            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelTwo.setEnabled(false);

                            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));
                        }
                    } else {
                        // Past the end date, only the "1" case differs from the in-date branch:
                        // level one shows a check but its card stays enabled, and level two shows
                        // an unlock icon on green while its card is disabled. The "2", "3" and
                        // "completed" cases below repeat the in-date ones exactly.
                        if (crntLevel.equals("1")) {

                            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));

                            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));
                            cvLevelTwo.setEnabled(false);

                            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
                            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelThree.setEnabled(false);

                        } else if (crntLevel.equals("2")) {

                            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelOne.setEnabled(false);

                            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

                            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
                            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelThree.setEnabled(false);

                        } else if (crntLevel.equals("3")) {

                            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelOne.setEnabled(false);

                            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelTwo.setEnabled(false);

                            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

                        } else if (crntLevel.equals("completed")) {

                            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelOne.setEnabled(false);

                            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                            cvLevelTwo.setEnabled(false);

                            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

                        }
                    }

                } catch (Exception exception) {
                    // Covers ParseException from the date parsing and a NullPointerException from
                    // any unfound view; the stack trace is printed and the method returns with the
                    // views partly or not at all updated.
                    exception.printStackTrace();
                }
            }


        } else if (isLevelOne && !isLevelTwo && !isLevelThree) {
            // Level one only: same display as the in-date "1" case, decided without reading the
            // dates or CURRENTLEVELL.
            Log.e("ehbchjerbhjfbjer", "2222222222222222222222222222");

            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
            cvLevelTwo.setEnabled(false);

            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
            cvLevelThree.setEnabled(false);
        } else if (isLevelOne && isLevelTwo && !isLevelThree) {
            // Levels one and two: same display as the "2" case above, again without the date
            // check.
            Log.e("ehbchjerbhjfbjer", "333333333333333333333333");

            floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
            floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
            cvLevelOne.setEnabled(false);

            floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
            floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.green)));

            floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
            floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
            cvLevelThree.setEnabled(false);
        } else if (!isLevelOne & !isLevelTwo & !isLevelThree) {
            Log.e("ehbchjerbhjfbjer", "44444444444444444444444444444");
            Log.e("cdsbvhjdsc", "schjbsdhjfbhjsbfhjb");
            // Same inputs as the all-levels path; an empty or bad date still throws before any
            // view changes, leaving the layout defaults.
            SharedPreferences spExpEnProg = getContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);

            String start_Date = spExpEnProg.getString("START_DATE", "");
            String end_Date = spExpEnProg.getString("END_DATE", "");

            String crntLevel = spExpEnProg.getString("CURRENTLEVELL", "");

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            try {
                Date dateTo = dateFormat.parse(start_Date);
                Date dateFrom = dateFormat.parse(end_Date);
                SimpleDateFormat monthFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
                String m_Start_date = monthFormat.format(dateTo);// Module Start Date
                String m_End_date = monthFormat.format(dateFrom);// Module End Date
                //Current Date
                String CurrentDate;
                Date c = Calendar.getInstance().getTime();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
                CurrentDate = dateFormat1.format(c);
                Log.e("Current Date: ", "Current MUserData: " + CurrentDate);
                Date userSelectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(m_End_date);//User selected module end date
                Date currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(CurrentDate);// Current Date
                // days is only logged; it does not choose a branch here.
                long diff = userSelectedDate.getTime() - currentDate.getTime();
                long days = diff / 1000L / 60L / 60L / 24L;
                Log.d("days", "" + days);
                // Level one shows an unlock icon but on gray, and its card is disabled like the
                // other two.
                if (crntLevel.equals("1")) {
                    floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                    floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelOne.setEnabled(false);


                    floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
                    floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelTwo.setEnabled(false);

                    floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
                    floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelThree.setEnabled(false);

                } else if (crntLevel.equals("2")) {

                    // Level one done, level two unlock icon on gray, level three locked; all three
                    // disabled.
                    floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                    floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelOne.setEnabled(false);

                    floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                    floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelTwo.setEnabled(false);

                    floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_locked));
                    floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelThree.setEnabled(false);

                } else if (crntLevel.equals("3")) {

                    // Levels one and two done, level three unlock icon on gray; all three
                    // disabled.
                    floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                    floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelOne.setEnabled(false);

                    floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                    floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelTwo.setEnabled(false);

                    floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock_level));
                    floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelThree.setEnabled(false);


                } else if (crntLevel.equals("completed")) {

                    // Three checks on gray; all three disabled.
                    floatLevelOne.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                    floatLevelOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelOne.setEnabled(false);


                    floatLevelTwo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                    floatLevelTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelTwo.setEnabled(false);


                    floatLevelThree.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_white));
                    floatLevelThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_level3)));
                    cvLevelThree.setEnabled(false);

                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Moves to current level according to level status.
     */
    private void getLevelStatus(int level) {
        // Asynchronous flow: builds the request, shows a progress bar and enqueues the call; the
        // rest runs in the Retrofit callback on the main thread. On an ok reply it stores module
        // state, sends the current-status request for the module picked from the completed ids,
        // and then opens the level's dashboard. A reply that is not ok only dismisses the progress
        // bar.
        try {
            // The level number is wrapped in MLevelRequest, which in turn becomes the body of an
            // MResult; that wrapper is what the endpoint receives.
            final MLevelRequest mLevelRequest = new MLevelRequest();
            mLevelRequest.setLevel(level);

            MResult mResult = new MResult();
            mResult.setBody(mLevelRequest);
            // Shown before the call and dismissed first thing in both onResponse and onFailure, so
            // every completed call removes it.
            final LoadingProgressBar progressBar = new LoadingProgressBar(context);
            progressBar.showProgressBar(getContext().getString(R.string.progress_msg));
            String token = session.getUserDetails();
            getContext().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            // A fresh service proxy is created from the shared Retrofit client on each tap; the
            // token and the literal "APP" are passed with the wrapped body.
            LevelStatus levelStatus = RetroFitClient.getClient().create(LevelStatus.class);
            Call<MLevelRoot> call = levelStatus.getLevelStatus(token, "APP", mResult);
            call.enqueue(new Callback<MLevelRoot>() {
                @Override
                public void onResponse(Call<MLevelRoot> call, Response<MLevelRoot> response) {

                    // Dismissed before any parsing so an exception below cannot leave the progress
                    // bar on screen.
                    progressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // Both the status flag and the message "ok" are required. A null body
                            // throws here and is caught below, which shows the try-again dialog; a
                            // false status or another message ends the callback with no further
                            // effect.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    Data data = new Data();
                                    data = response.body().getData();

                                    // One editor collects the module flags and dates for both
                                    // level branches and is applied inside each branch;
                                    // getLevelAccess reads START_DATE and END_DATE from this file
                                    // the next time the view model is built.
                                    SharedPreferences sp = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ed = sp.edit();
                                    Log.e("vbbvberverje", "level = " + level);

                                    // Level three replies carry a per-module status list; levels
                                    // one and two carry fixed boolean fields instead.
                                    if (level == 3) {

                                        Modulestatus modulestatus = data.getModulestatus();

                                        List<MLevelStatus> mLevelStatus = modulestatus.getLevel3();

                                        Daterange daterange = modulestatus.getDaterange();

                                        ed.putString("START_DATE", daterange.getStartDate());
                                        ed.putString("END_DATE", daterange.getEndDate());

                                        Gson gson = new Gson();
                                        MLevelStatus mLevelStatusObj;

                                        // Each entry's module string selects the keys: module "0"
                                        // writes MODULE_0 and the entry's Gson JSON under
                                        // 0_MODULE_obj, and so on up to "5". A later entry with
                                        // the same module overwrites the earlier one.
                                        for (int i=0; i<mLevelStatus.size(); i++) {

                                            // This local shadows the field of the same name.
                                            final String source = mLevelStatus.get(i).getModule();

                                            // A null module string throws from the switch and
                                            // lands in the catch below; modules outside "0" to "5"
                                            // write no per-module keys but still appear in
                                            // MODULEStatusList.
                                            switch (source)
                                            {
                                                case "0":
                                                    ed.putBoolean("MODULE_0", mLevelStatus.get(i).isStatus());
                                                    mLevelStatusObj = mLevelStatus.get(i);
                                                    String json_0 = gson.toJson(mLevelStatusObj);
                                                    ed.putString("0_MODULE_obj", json_0);
                                                    break;
                                                case "1":
                                                    ed.putBoolean("MODULE_1", mLevelStatus.get(i).isStatus());
                                                    mLevelStatusObj = mLevelStatus.get(i);
                                                    String json_1 = gson.toJson(mLevelStatusObj);
                                                    ed.putString("1_MODULE_obj", json_1);
                                                    break;
                                                case "2":
                                                    ed.putBoolean("MODULE_2", mLevelStatus.get(i).isStatus());
                                                    mLevelStatusObj = mLevelStatus.get(i);
                                                    String json_2 = gson.toJson(mLevelStatusObj);
                                                    ed.putString("2_MODULE_obj", json_2);
                                                    break;
                                                case "3":
                                                    ed.putBoolean("MODULE_3", mLevelStatus.get(i).isStatus());
                                                    mLevelStatusObj = mLevelStatus.get(i);
                                                    String json_3 = gson.toJson(mLevelStatusObj);
                                                    ed.putString("3_MODULE_obj", json_3);
                                                    break;
                                                case "4":
                                                    ed.putBoolean("MODULE_4", mLevelStatus.get(i).isStatus());
                                                    mLevelStatusObj = mLevelStatus.get(i);
                                                    String json_4 = gson.toJson(mLevelStatusObj);
                                                    ed.putString("4_MODULE_obj", json_4);
                                                    break;
                                                case "5":
                                                    ed.putBoolean("MODULE_5", mLevelStatus.get(i).isStatus());
                                                    mLevelStatusObj = mLevelStatus.get(i);
                                                    String json_5 = gson.toJson(mLevelStatusObj);
                                                    ed.putString("5_MODULE_obj", json_5);
                                                    break;
                                            }
                                        }

                                        // The whole list is also kept as one JSON array under
                                        // MODULEStatusList, in the order the server sent it.
                                        String json = gson.toJson(mLevelStatus);
                                        ed.putString("MODULEStatusList",json);
                                        // Applies the module flags, per-module JSON, the list and
                                        // the dates in one batch.
                                        ed.apply();


                                        // The server's completed ids; only their count decides the
                                        // next step, and the values are only stored.
                                        List<Integer> mCompletionList = new ArrayList<>();
                                        mCompletionList = modulestatus.getLastCompletedIds();

                                        Gson gson1 = new Gson();
                                        strCompleteModuleId = gson1.toJson(mCompletionList);

                                        // Stored under COMPLETEDMODULELIST/IDLIST and read
                                        // straight back below. apply() updates the in-memory copy
                                        // at once, so the read returns the string just written
                                        // even before the disk write finishes.
                                        SharedPreferences sp2 = getContext().getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor ed2 = sp2.edit();
                                        ed2.putString("IDLIST", strCompleteModuleId);
                                        ed2.apply();

                                        /* Retrieving Saved Completion numbers */
                                        SharedPreferences sp4 = context.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                        String strCMListId = sp4.getString("IDLIST","");

                                        // Reset before the read so an empty stored string yields
                                        // an empty list and the zero-count branch. If the server
                                        // sent no list, the stored text is null, fromJson returns
                                        // null, and the size() call in the log throws into the
                                        // catch below, showing the try-again dialog without
                                        // navigating.
                                        mCompletedModuleListtt = new ArrayList<>();
                                        if (!strCMListId.equals("")) {
                                            Gson gson123 = new Gson();
                                            Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
                                            mCompletedModuleListtt = gson123.fromJson(strCMListId, type);
                                            Log.e("Completed Module List", "Completed Modules L3: " + mCompletedModuleListtt.size());
                                        }

                                        // Progress values go to MODULEPERCENTAGE under
                                        // M1Percentage to M5Percentage, with "0" written when an
                                        // entry's percent is null.
                                        SharedPreferences spp = getContext().getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edp = spp.edit();

                                        // Picked by list position 1 to 5, not by the module
                                        // strings used above, so entry 1 becomes M1Percentage
                                        // whatever its module says. The list needs at least six
                                        // entries; a shorter one throws IndexOutOfBoundsException
                                        // into the catch below, after the flags were already
                                        // applied but before the percentages and navigation.
                                        String percent = mLevelStatus.get(1).getPercent();
                                        String percent1 = mLevelStatus.get(2).getPercent();
                                        String percent2 = mLevelStatus.get(3).getPercent();
                                        String percent3 = mLevelStatus.get(4).getPercent();
                                        String percent4 = mLevelStatus.get(5).getPercent();

                                        if (percent != null) {
                                            edp.putString("M1Percentage", mLevelStatus.get(1).getPercent());
                                            Log.e("Percentage","Percentage++++++++++++++++++++"+ mLevelStatus.get(1).getPercent());
                                        }
                                        else {
                                            edp.putString("M1Percentage", "0");
                                        }

                                        if (percent1 != null) {
                                            edp.putString("M2Percentage", mLevelStatus.get(2).getPercent());
                                        }
                                        else {
                                            edp.putString("M2Percentage", "0");
                                        }

                                        if (percent2 != null) {
                                            edp.putString("M3Percentage", mLevelStatus.get(3).getPercent());
                                        }
                                        else {
                                            edp.putString("M3Percentage", "0");
                                        }

                                        if (percent3 != null) {
                                            edp.putString("M4Percentage", mLevelStatus.get(4).getPercent());
                                        }
                                        else {
                                            edp.putString("M4Percentage", "0");
                                        }

                                        if (percent4 != null) {
                                            edp.putString("M5Percentage", mLevelStatus.get(5).getPercent());
                                        }
                                        else {
                                            edp.putString("M5Percentage", "0");
                                        }

                                        edp.apply();


                                    } else {
                                        // Levels one and two: eight fixed flags MODULE_0 to
                                        // MODULE_7 and the date range; no per-module JSON, status
                                        // list or percentages are written. A null Modulestatus or
                                        // Daterange throws into the catch below before apply, so
                                        // nothing from this batch is stored.
                                        Modulestatus modulestatus = data.getModulestatus();
                                        ed.putBoolean("MODULE_0", modulestatus.isModule0());
                                        ed.putBoolean("MODULE_1", modulestatus.isModule1());
                                        ed.putBoolean("MODULE_2", modulestatus.isModule2());
                                        ed.putBoolean("MODULE_3", modulestatus.isModule3());
                                        ed.putBoolean("MODULE_4", modulestatus.isModule4());
                                        ed.putBoolean("MODULE_5", modulestatus.isModule5());
                                        ed.putBoolean("MODULE_6", modulestatus.isModule6());
                                        ed.putBoolean("MODULE_7", modulestatus.isModule7());

                                        Daterange daterange = modulestatus.getDaterange();

                                        ed.putString("START_DATE", daterange.getStartDate());
                                        ed.putString("END_DATE", daterange.getEndDate());

                                        ed.apply();

                                        // The server's completed ids go through the same
                                        // store-and-read-back round trip as in the level three
                                        // branch; the list kept here is separate from
                                        // mCompletedModuleListtt, which is what decides the next
                                        // step.
                                        mCompletedModuleList = new ArrayList<>();
                                        mCompletedModuleList = modulestatus.getLastCompletedIds();

                                        Gson gson = new Gson();
                                        strCompleteModuleId = gson.toJson(mCompletedModuleList);

                                        SharedPreferences sp1 = getContext().getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor ed1 = sp1.edit();
                                        ed1.putString("IDLIST", strCompleteModuleId);
                                        ed1.apply();

                                        /* Retrieving Saved Completion numbers */
                                        SharedPreferences sp3 = context.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                        String strCMListId1 = sp3.getString("IDLIST","");

                                        // Same reset and null handling as in the level three
                                        // branch.
                                        mCompletedModuleListtt = new ArrayList<>();
                                        if (!strCMListId1.equals("")) {
                                            Gson gson1 = new Gson();
                                            Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
                                            mCompletedModuleListtt = gson1.fromJson(strCMListId1, type);
                                            Log.e("Completed Module List", "Completed Modules: " + mCompletedModuleListtt.size());
                                        }

                                    }

                                    // The count of completed ids picks the module source for
                                    // getCurrentUserStatus and the fixed presets written to
                                    // MODCOMPLETESOURCE. Example: two ids write CURRENTMOD0 and
                                    // CURRENTMOD1 and request module "2"; zero ids write nothing
                                    // and request "0". The ids themselves are not consulted.
                                    if (mCompletedModuleListtt.size() == 0) {
                                        Log.e("In Current Status", "In current Status");
                                        String sSource = "0";
                                        getCurrentUserStatus(sSource);
                                    } else if (mCompletedModuleListtt.size() == 1) {
                                        // The count itself becomes the module string, so one
                                        // completed id requests module "1".
                                        int mIDCmpleted = mCompletedModuleListtt.size();
                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edSubsource = spk.edit();
                                        // Each branch writes fixed preset floats for CURRENTMOD0
                                        // up to CURRENTMOD of the count minus one, repeating the
                                        // earlier keys with the same values and adding one more;
                                        // they are constants, not taken from the reply.
                                        edSubsource.putFloat("CURRENTMOD0", 4);
                                        edSubsource.apply();
                                        Log.e("In Current Status else ", "In current Status 0");
                                        getCurrentUserStatus(String.valueOf(mIDCmpleted));


                                    } else if (mCompletedModuleListtt.size() == 2) {
                                        int mIDCmpleted = mCompletedModuleListtt.size();

                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edSubsource = spk.edit();
                                        edSubsource.putFloat("CURRENTMOD0", 4);
                                        edSubsource.putFloat("CURRENTMOD1", 12);
                                        edSubsource.apply();

                                        Log.e("In Current Status else ", "In current Status 1");
                                        getCurrentUserStatus(String.valueOf(mIDCmpleted));

                                    } else if (mCompletedModuleListtt.size() == 3) {
                                        int mIDCmpleted = mCompletedModuleListtt.size();

                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edSubsource = spk.edit();
                                        edSubsource.putFloat("CURRENTMOD0", 4);
                                        edSubsource.putFloat("CURRENTMOD1", 12);
                                        edSubsource.putFloat("CURRENTMOD2", 17);
                                        edSubsource.apply();

                                        Log.e("In Current Status else", "In current Status 2");
                                        getCurrentUserStatus(String.valueOf(mIDCmpleted));

                                    } else if (mCompletedModuleListtt.size() == 4) {
                                        int mIDCmpleted = mCompletedModuleListtt.size();
                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edSubsource = spk.edit();
                                        edSubsource.putFloat("CURRENTMOD0", 4);
                                        edSubsource.putFloat("CURRENTMOD1", 12);
                                        edSubsource.putFloat("CURRENTMOD2", 17);
                                        edSubsource.putFloat("CURRENTMOD3", 18);
                                        edSubsource.apply();

                                        Log.e("In Current Status else ", "In current Status 3");
                                        getCurrentUserStatus(String.valueOf(mIDCmpleted));

                                    } else if (mCompletedModuleListtt.size() == 5) {
                                        int mIDCmpleted = mCompletedModuleListtt.size();
                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edSubsource = spk.edit();
                                        edSubsource.putFloat("CURRENTMOD0", 4);
                                        edSubsource.putFloat("CURRENTMOD1", 12);
                                        edSubsource.putFloat("CURRENTMOD2", 17);
                                        edSubsource.putFloat("CURRENTMOD3", 18);
                                        edSubsource.putFloat("CURRENTMOD4", 14);
                                        edSubsource.apply();

                                        Log.e("In Current Status else", "In current Status 4");
                                        getCurrentUserStatus(String.valueOf(mIDCmpleted));

                                    } else if (mCompletedModuleListtt.size() == 6) {
                                        // Six ids write all six presets but send no current-status
                                        // request; a count above six writes nothing and sends
                                        // none. Navigation below still happens in every case.
                                        int mIDCmpleted = mCompletedModuleListtt.size();
                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edSubsource = spk.edit();
                                        edSubsource.putFloat("CURRENTMOD0", 4);
                                        edSubsource.putFloat("CURRENTMOD1", 12);
                                        edSubsource.putFloat("CURRENTMOD2", 17);
                                        edSubsource.putFloat("CURRENTMOD3", 18);
                                        edSubsource.putFloat("CURRENTMOD4", 14);
                                        edSubsource.putFloat("CURRENTMOD5", 24);
                                        edSubsource.apply();
                                        Log.e("In Current Status else", "In current Status 5");

                                    }

                                    // Levels one and two start their dashboard at once and finish
                                    // this activity, while the current-status request sent above
                                    // may still be running.
                                    if (level == 1) {
                                        Intent intent = new Intent(getContext(), Dashboard.class);
                                        getContext().startActivity(intent);
                                        getContext().finish();
                                    } else if (level == 2) {
                                        Intent intent = new Intent(getContext(), DashboardLevelTwo.class);
                                        getContext().startActivity(intent);
                                        getContext().finish();
                                    } else if (level == 3) {

                                        // Level three waits 1500 ms on a Handler bound to the main
                                        // looper before starting DashboardLevelThree and finishing
                                        // this activity. The current-status reply may arrive
                                        // before or after that; nothing here orders the two.
                                        new android.os.Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(getContext(), DashboardLevelThree.class);
                                                        getContext().startActivity(intent);
                                                        getContext().finish();
                                                    }
                                                }
                                                , 1500);

                                    } else {
                                        // Only reached for a level outside 1 to 3; onLevelClick
                                        // passes only those three.
                                        Toasty.warning(getContext().getApplicationContext(), "Invalid Level", Toast.LENGTH_SHORT, true).show();
                                    }

                                    // These logs run after navigation was started or scheduled;
                                    // finish() does not stop the rest of this callback.
                                    Log.e("CheckStatus", "strCompleteModuleId Value" + "\t\t" + strCompleteModuleId);
                                    Log.e("CheckStatus", "mCompletedModuleList SIZE" + "\t\t" + mCompletedModuleListtt.size());

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any runtime failure while handling a successful reply, such as a
                            // null body, a null field or a short status list, shows the try-again
                            // dialog. Writes applied before the failure stay stored.
                            AlertDialogManager.showDialog(getContext(), getContext().getString(R.string.dialog_title), getContext().getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A non-2xx reply with a body is converted to MLevelRoot with the shared
                        // client's converter, and its message goes to
                        // ResponseConstants.handleCommonResponces. A non-2xx reply without a body
                        // gets no handling beyond the dismissed progress bar.
                        Converter<ResponseBody, MLevelRoot> errorConverter = RetroFitClient.getClient().responseBodyConverter(MLevelRoot.class, new Annotation[0]);
                        try {
                            MLevelRoot error = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(context, error.getMessage());
                        } catch (Exception exception) {
                            // Reached when the error body cannot be converted or handling its
                            // message throws; shows the try-again dialog.
                            Log.e("Exception 1", exception.toString());
                            AlertDialogManager.showDialog(getContext(), getContext().getString(R.string.dialog_title),
                                    getContext().getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MLevelRoot> call, Throwable t) {
                    // Network failures and success bodies that cannot be converted land here: a
                    // try-again toast, then the progress bar is dismissed.
                    Toasty.error(getContext().getApplicationContext(), getContext().getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Catches failures while building or enqueuing the call; only the stack trace is
            // printed, so the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Reads the e_certificate JSON object from REGISTRATION and sets one bound flag per key L1 to
     * L4. An empty string sets all four to false.
     */
    private void eCertificateVisibility() {

        certificate = getContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getString("e_certificate", "");
        try {
            Log.e("Certificate", " : " + certificate);
            if (!certificate.equals("")) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                // Example: {"L1":"a","L2":"","L3":"b","L4":""} gives true, false, true, false for
                // the four flags.
                certificateMap = gson.fromJson(certificate, type);
                Log.e("Certificate", " : " + certificateMap.size());

                // A missing key returns null and length() throws NullPointerException, caught
                // below: flags already set keep their values and the rest stay as they were, null
                // on first run. A null value in the JSON behaves the same way.
                if (certificateMap.get("L1").length() > 0)
                    level1Certificate.set(true);
                else
                    level1Certificate.set(false);

                if (certificateMap.get("L2").length() > 0)
                    level2Certificate.set(true);
                else
                    level2Certificate.set(false);

                if (certificateMap.get("L3").length() > 0)
                    level3Certificate.set(true);
                else
                    level3Certificate.set(false);

                if (certificateMap.get("L4").length() > 0)
                    level4Certificate.set(true);
                else
                    level4Certificate.set(false);

            } else {
                level1Certificate.set(false);
                level2Certificate.set(false);
                level3Certificate.set(false);
                level4Certificate.set(false);
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught; malformed JSON makes Gson throw
            // JsonSyntaxException, which propagates out of the constructor. A stored string that
            // is just the JSON null leaves certificateMap null and also lands here through the
            // size() call.
            e.printStackTrace();
        }
    }


    /**
     * Adds no methods to BaseViewModelListener; the instance passed to the constructor is kept in
     * the listener field.
     */
    public interface LevelDashboardActivityListener extends BaseViewModelListener {

    }

    /**
     * Sends the current-status request for one module source and walks the reply's tree of
     * children. The walk counts children per module into the cModule counters and preference
     * files, collects completed sources and URLs, and records the UUID and source of the deepest
     * current node. Error messages from the server map to dialogs, a re-login prompt or log lines.
     */
    private void getCurrentUserStatus(String source) {
        try {
            Log.e("In Current Status", "In Current Status");
            String token = session.getUserDetails();
            // source is the module string picked in getLevelStatus, such as "0" for no completed
            // ids or "3" for three; it is wrapped in MExtra and then in a second MResult type from
            // a different package.
            MExtra mRequestCount = new MExtra();
            mRequestCount.setModule(source);

            com.belberex.leveltwo.registration.MResult mResult = new com.belberex.leveltwo.registration.MResult();
            mResult.setBody(mRequestCount);

            // A LoadingProgressBar from a different package than the one in getLevelStatus, shown
            // on the context field; both callbacks dismiss it.
            final com.belberex.common.widget.LoadingProgressBar progressBar = new com.belberex.common.widget.LoadingProgressBar(context);
            progressBar.showProgressBar(context.getString(R.string.progress_msg));

            // Uses the client returned by getClientLevel3, not the one used for the level-status
            // request.
            com.belberex.leveltwo.interfaces.api.LevelStatus levelStatus = RetroFitClient.getClientLevel3().create(com.belberex.leveltwo.interfaces.api.LevelStatus.class);
            Call<MUserStutus> call = levelStatus.userCurrentStatusL3(token, "APP", mResult);
            call.enqueue(new Callback<MUserStutus>() {
                @Override
                public void onResponse(@NonNull Call<MUserStutus> call, @NonNull Response<MUserStutus> response) {
                    progressBar.dismissProgressBar();

                    // Any exception thrown in this block, including a null body or null child
                    // lists, is swallowed by the empty catch at the end, so the user sees no
                    // message and the rest of the walk does not run.
                    try {
                        if (response.isSuccessful()) {

                            // Only the message "ok" is handled. clearSubSource runs first, before
                            // any count, UUID or source below is written.
                            if (response.body().getMessage().equals("ok")) {
                                CommonUtility.clearSubSource(context);
                                mData = response.body().getData();
                                // Editors for NEXTUUID and NEXTSOURCE; each put during the walk is
                                // applied right away, so the stored UUID and SOURCE end as the
                                // last current node visited.
                                SharedPreferences spUUID = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor uTUId = spUUID.edit();
                                SharedPreferences spSource = context.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor uSource = spSource.edit();
                                // Two shapes are handled: the parent current but not completed,
                                // which is walked in depth, and the parent completed, which only
                                // counts and lists completed children. A parent that is neither
                                // writes nothing beyond clearSubSource.
                                if (mData.isCurrentstatus() && !mData.isCompletedstatus()) {
                                    Log.e("In If 1", "In if 1");

                                    if (mData.getChildren().size() > 0) {
                                        mChild1Lst = mData.getChildren();
                                        Log.e("kkkkkkkkkkkkkkijm", "mChild1Lst.size() = " + mChild1Lst.size());
                                        if (mChild1Lst.size() > 0) {
                                            // Each direct child is completed, current, or neither;
                                            // neither is skipped. Completed children are counted
                                            // and listed, current ones are counted and then
                                            // descended into.
                                            for (int c = 0; c < mChild1Lst.size(); c++) {
                                                if (mChild1Lst.get(c).isCompletedstatus()) {
                                                    Log.e("isCompletedstatus", "DONE" + mChild1Lst.get(c).getSource());

                                                    // Matching uses contains and the first test that
                                                    // succeeds, in order 0 to 5, so a source such as
                                                    // "module 2.4" counts toward module 2. Sources for
                                                    // modules 6 and 7 match none of these tests and are
                                                    // not counted in this shape.
                                                    if (mChild1Lst.get(c).getSource().contains("module 0")) {
                                                        Log.e("Module 0 List Before : " , "Module 0"+ String.valueOf(cModule0List));
                                                        // The counters are instance fields and are never
                                                        // reset, so a second reply handled by the same view
                                                        // model adds to the first. Each count is written
                                                        // both as an int under SubSourceCount in the preference
                                                        // file named after the module (SubSource there is the
                                                        // level-one JSON list, read as a string) and as a float under
                                                        // CURRENTMODn in MODCOMPLETESOURCE. This replaces
                                                        // the fixed presets written in getLevelStatus.
                                                        cModule0List = cModule0List + 1;

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 0", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule0List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD0", cModule0List);
                                                        edLogin.apply();
                                                    }
                                                    else if (mChild1Lst.get(c).getSource().contains("module 1")) {
                                                        cModule1List = cModule1List + 1;
                                                        Log.e("Module 1 List : " , String.valueOf(cModule1List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 1", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule1List);
                                                        spSubSourc.apply();

                                                        // Opens MODCOMPLETESOURCE through getContext()
                                                        // rather than the context field; preference files
                                                        // are shared by name, so the write lands in the same
                                                        // file either way.
                                                        SharedPreferences spk = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD1", cModule1List);
                                                        edLogin.apply();
                                                    }
                                                    else if (mChild1Lst.get(c).getSource().contains("module 2")) {
                                                        cModule2List = cModule2List + 1;
                                                        Log.e("Module 2 List : " , String.valueOf(cModule2List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 2", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule2List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD2", cModule2List);
                                                        edLogin.apply();
                                                    }
                                                    else if (mChild1Lst.get(c).getSource().contains("module 3")) {
                                                        cModule3List = cModule3List + 1;
                                                        Log.e("Module 3 List : " , String.valueOf(cModule3List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 3", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule3List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD3", cModule3List);
                                                        edLogin.apply();
                                                    }
                                                    else if (mChild1Lst.get(c).getSource().contains("module 4")) {
                                                        cModule4List = cModule4List + 1;
                                                        Log.e("Module 4 List : " , String.valueOf(cModule4List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 4", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule4List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD4", cModule4List);
                                                        edLogin.apply();
                                                    }

                                                    else if (mChild1Lst.get(c).getSource().contains("module 5")) {
                                                        cModule5List = cModule5List + 1;
                                                        Log.e("Module 5 List : " , String.valueOf(cModule5List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 5", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule5List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD5", cModule5List);
                                                        edLogin.apply();
                                                    }

                                                    // Every completed child is listed whether or not a
                                                    // module test matched.
                                                    cModuleList.add(mChild1Lst.get(c).getSource());

                                                    // Only children with a URL enter the map; the whole
                                                    // map is saved after each completed child, so the
                                                    // last save holds every URL gathered so far.
                                                    if (mChild1Lst.get(c).getUrl() != null)
                                                        mapCompleteUrl.put(mChild1Lst.get(c).getSource(), mChild1Lst.get(c).getUrl());
                                                    if (mapCompleteUrl != null) {
                                                        CompleteVideoUrl.setCompleteModUrl(context, mapCompleteUrl);
                                                    }
                                                } else if (mChild1Lst.get(c).isCurrentstatus() && !mChild1Lst.get(c).isCompletedstatus()) {
                                                    Log.e("jvnjkneejr", "11111111111111111111111111111111");

                                                    // A current child is counted as well, so the count
                                                    // includes the child in progress. Example on a fresh
                                                    // view model: completed "module 0.1" and "module
                                                    // 0.2" followed by current "module 0.3" raise
                                                    // cModule0List to 1, 2 and then 3, and CURRENTMOD0
                                                    // ends at 3.
                                                    if (mChild1Lst.get(c).getSource().contains("module 0")) {
                                                        Log.e("Module 0 List Before : " , "Module 0" + String.valueOf(cModule0List));
                                                        cModule0List = cModule0List + 1;

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 0", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule0List);
                                                        spSubSourc.apply();

                                                        // This reads the current child's own source, not the
                                                        // source passed to getCurrentUserStatus. Any exception
                                                        // here falls into the silent catch at the end of
                                                        // onResponse.
                                                        if (mChild1Lst.get(c).getSource().equals("module 0.1")) {
                                                            // When the current child is "module 0.1",
                                                            // CURRENTMOD0 is written as 0 while SubSourceCount
                                                            // records the raised counter, 1 on a fresh view
                                                            // model, so the two stores differ for that case.
                                                            SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor edLogin = spk.edit();
                                                            edLogin.putFloat("CURRENTMOD0", 0);
                                                            edLogin.apply();
                                                        } else {
                                                            SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor edLogin = spk.edit();
                                                            edLogin.putFloat("CURRENTMOD0", cModule0List);
                                                            edLogin.apply();
                                                        }

                                                    }
                                                    else if (mChild1Lst.get(c).getSource().contains("module 1")) {
                                                        // Modules 1 to 5 have no first-child case: the
                                                        // current child is counted and written like a
                                                        // completed one.
                                                        cModule1List = cModule1List + 1;
                                                        Log.e("Module 1 List : " , String.valueOf(cModule1List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 1", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule1List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD1", cModule1List);
                                                        edLogin.apply();
                                                    }
                                                    else if (mChild1Lst.get(c).getSource().contains("module 2")) {
                                                        cModule2List = cModule2List + 1;
                                                        Log.e("Module 2 List : " , String.valueOf(cModule2List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 2", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule2List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD2", cModule2List);
                                                        edLogin.apply();
                                                    }
                                                    else if (mChild1Lst.get(c).getSource().contains("module 3")) {
                                                        cModule3List = cModule3List + 1;
                                                        Log.e("Module 3 List : " , String.valueOf(cModule3List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 3", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule3List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD3", cModule3List);
                                                        edLogin.apply();
                                                    }
                                                    else if (mChild1Lst.get(c).getSource().contains("module 4")) {
                                                        cModule4List = cModule4List + 1;
                                                        Log.e("Module 4 List : " , String.valueOf(cModule4List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 4", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule4List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD4", cModule4List);
                                                        edLogin.apply();
                                                    }

                                                    else if (mChild1Lst.get(c).getSource().contains("module 5")) {
                                                        cModule5List = cModule5List + 1;
                                                        Log.e("Module 5 List : " , String.valueOf(cModule5List));

                                                        SharedPreferences spSubSource = context.getSharedPreferences("module 5", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                        spSubSourc.putInt("SubSourceCount", cModule5List);
                                                        spSubSourc.apply();

                                                        SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor edLogin = spk.edit();
                                                        edLogin.putFloat("CURRENTMOD5", cModule5List);
                                                        edLogin.apply();
                                                    }

                                                    // A current child with children is descended into;
                                                    // one without children is itself the position to
                                                    // resume, handled in the else below.
                                                    if (mChild1Lst.get(c).getChildren().size() > 0) {
                                                        mChild2Lst = mChild1Lst.get(c).getChildren();

                                                        // Grandchildren: completed ones are listed by
                                                        // source, current ones are descended into or, if
                                                        // they have no children, recorded as the position;
                                                        // any other is skipped. Grandchildren are not
                                                        // counted.
                                                        for (int j = 0; j < mChild2Lst.size(); j++) {

                                                            if (mChild2Lst.get(j).isCompletedstatus()) {
                                                                cModuleList.add(mChild2Lst.get(j).getSource());
                                                            } else if (mChild2Lst.get(j).isCurrentstatus() && !mChild2Lst.get(j).isCompletedstatus()) {
                                                                if (mChild2Lst.get(j).getChildren().size() > 0) {
                                                                    mChild3Lst = mChild2Lst.get(j).getChildren();
                                                                    for (int k = 0; k < mChild3Lst.size(); k++) {
                                                                        // Completed great-grandchildren record source to
                                                                        // UUID in cModuleMap; a repeated source keeps the
                                                                        // last UUID.
                                                                        if (mChild3Lst.get(k).isCompletedstatus()) {
                                                                            cModuleMap.put(mChild3Lst.get(k).getSource(), mChild3Lst.get(k).getUuid());
                                                                        } else if (mChild3Lst.get(k).isCurrentstatus() && !mChild3Lst.get(k).isCompletedstatus()) {

                                                                            // The current great-grandchild becomes the stored
                                                                            // position: its UUID under NEXTUUID/UUID and source
                                                                            // under NEXTSOURCE/SOURCE. If several are current,
                                                                            // the last one visited overwrites the others.
                                                                            currentUUID = mChild3Lst.get(k).getUuid();
                                                                            currentSource = mChild3Lst.get(k).getSource();
                                                                            uTUId.putString("UUID", currentUUID);
                                                                            uTUId.apply();
                                                                            uSource.putString("SOURCE", currentSource);
                                                                            uSource.apply();

                                                                            if (mapCompleteUrl != null) {
                                                                                CompleteVideoUrl.setCompleteModUrl(context, mapCompleteUrl);
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    // A current grandchild without children is itself
                                                                    // stored as the position, replacing any value
                                                                    // written earlier in this walk.
                                                                    currentUUID = mChild2Lst.get(j).getUuid();
                                                                    currentSource = mChild2Lst.get(j).getSource();
                                                                    uTUId.putString("UUID", currentUUID);
                                                                    uTUId.apply();
                                                                    uSource.putString("SOURCE", currentSource);
                                                                    uSource.apply();
                                                                }
                                                            }
                                                        }

                                                        // The current child's own URL is added after its
                                                        // subtree has been walked, and the map is saved once
                                                        // more.
                                                        if (mChild1Lst.get(c).getUrl() != null)
                                                            mapCompleteUrl.put(mChild1Lst.get(c).getSource(), mChild1Lst.get(c).getUrl());
                                                        if (mapCompleteUrl != null) {
                                                            CompleteVideoUrl.setCompleteModUrl(context, mapCompleteUrl);
                                                        }
                                                    } else {
                                                        // A current child with no children is stored as the
                                                        // position directly.
                                                        currentUUID = mChild1Lst.get(c).getUuid();
                                                        currentSource = mChild1Lst.get(c).getSource();
                                                        uTUId.putString("UUID", currentUUID);
                                                        uTUId.apply();
                                                        uSource.putString("SOURCE", currentSource);
                                                        uSource.apply();
                                                        if (mapCompleteUrl != null) {
                                                            CompleteVideoUrl.setCompleteModUrl(context, mapCompleteUrl);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (mData.isCompletedstatus()) {
                                    Log.e("In else 2", "In else 2");
                                    // Completed parent: only completed children are looked at, and
                                    // none is descended into. No UUID or source is written in this
                                    // shape.
                                    mChild1Lst = mData.getChildren();
                                    for (int t = 0; t < mChild1Lst.size(); t++) {
                                        if (mChild1Lst.get(t).isCompletedstatus()) {
                                            // Each completed child is listed and its URL kept when
                                            // present.
                                            cModuleList.add(mChild1Lst.get(t).getSource());
                                            if (mChild1Lst.get(t).getUrl() != null)
                                                mapCompleteUrl.put(mChild1Lst.get(t).getSource(), mChild1Lst.get(t).getUrl());

                                            // The switch uses the parent's source with exact
                                            // matching, not the child's, so each completed child
                                            // raises the parent's counter. Example on a fresh view
                                            // model: parent "module 2" with four completed
                                            // children raises cModule2List from 0 to 4, ending
                                            // with SubSourceCount 4 and CURRENTMOD2 4.0. Any other
                                            // parent source, such as "module 2.1", matches no
                                            // case.
                                            switch (mData.getSource())
                                            {
                                                case "module 0":
                                                    cModule0List = cModule0List + 1;
                                                    Log.e("Module 0 List : " , String.valueOf(cModule0List));
                                                    Log.e("In Module 0" , "In Module 0");

                                                    SharedPreferences spSubSource = context.getSharedPreferences("module 0", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor spSubSourc = spSubSource.edit();
                                                    spSubSourc.putInt("SubSourceCount", cModule0List);
                                                    spSubSourc.apply();

                                                    SharedPreferences spk0 = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edLoginz = spk0.edit();
                                                    edLoginz.putFloat("CURRENTMOD0", cModule0List);
                                                    edLoginz.apply();
                                                    break;


                                                case "module 1":
                                                    cModule1List = cModule1List + 1;
                                                    Log.e("Module 1 List : " , String.valueOf(cModule1List));

                                                    SharedPreferences spSubSource1 = context.getSharedPreferences("module 1", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor spSubSourc1 = spSubSource1.edit();
                                                    spSubSourc1.putInt("SubSourceCount", cModule1List);
                                                    spSubSourc1.apply();

                                                    SharedPreferences spk = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edLogin1 = spk.edit();
                                                    edLogin1.putFloat("CURRENTMOD1", cModule1List);
                                                    edLogin1.apply();
                                                    break;


                                                case "module 2":
                                                    cModule2List = cModule2List + 1;
                                                    Log.e("Module 2 List : " , String.valueOf(cModule2List));

                                                    SharedPreferences spSubSource2 = context.getSharedPreferences("module 2", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor spSubSourc2 = spSubSource2.edit();
                                                    spSubSourc2.putInt("SubSourceCount", cModule2List);
                                                    spSubSourc2.apply();
                                                    SharedPreferences spk2 = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edLogin2 = spk2.edit();
                                                    edLogin2.putFloat("CURRENTMOD2", cModule2List);
                                                    edLogin2.apply();
                                                    break;


                                                case "module 3":
                                                    cModule3List = cModule3List + 1;
                                                    Log.e("Module 3 List : " , String.valueOf(cModule3List));

                                                    SharedPreferences spSubSource3 = context.getSharedPreferences("module 3", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor spSubSourc3 = spSubSource3.edit();
                                                    spSubSourc3.putInt("SubSourceCount", cModule3List);
                                                    spSubSourc3.apply();

                                                    SharedPreferences spk3 = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edLogin3 = spk3.edit();
                                                    edLogin3.putFloat("CURRENTMOD3", cModule3List);
                                                    edLogin3.apply();
                                                    break;


                                                case "module 4":
                                                    cModule4List = cModule4List + 1;
                                                    Log.e("Module 4 List : " , String.valueOf(cModule4List));

                                                    SharedPreferences spSubSource4 = context.getSharedPreferences("module 4", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor spSubSourc4 = spSubSource4.edit();
                                                    spSubSourc4.putInt("SubSourceCount", cModule4List);
                                                    spSubSourc4.apply();

                                                    SharedPreferences spk4 = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edLogin4 = spk4.edit();
                                                    edLogin4.putFloat("CURRENTMOD4", cModule4List);
                                                    edLogin4.apply();
                                                    break;

                                                case "module 5":
                                                    cModule5List = cModule5List + 1;
                                                    Log.e("Module 5 List : " , String.valueOf(cModule5List));

                                                    SharedPreferences spSubSource5 = context.getSharedPreferences("module 5", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor spSubSourc5 = spSubSource5.edit();
                                                    spSubSourc5.putInt("SubSourceCount", cModule5List);
                                                    spSubSourc5.apply();

                                                    SharedPreferences spk5 = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edLogin5 = spk5.edit();
                                                    edLogin5.putFloat("CURRENTMOD5", cModule5List);
                                                    edLogin5.apply();
                                                    break;

                                                // Modules 6 and 7 write only SubSourceCount to their
                                                // own file; no CURRENTMOD6 or CURRENTMOD7 is written
                                                // anywhere in this class.
                                                case "module 6":
                                                    cModule6List = cModule6List + 1;
                                                    Log.e("Module 6 List : " , String.valueOf(cModule6List));

                                                    SharedPreferences spSubSource6 = context.getSharedPreferences("module 6", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor spSubSourc6 = spSubSource6.edit();
                                                    spSubSourc6.putInt("SubSourceCount", cModule6List);
                                                    spSubSourc6.apply();
                                                    break;


                                                case "module 7":
                                                    cModule7List = cModule7List + 1;
                                                    Log.e("Module 7 List RK k: " , String.valueOf(cModule7List));

                                                    SharedPreferences spSubSource7 = context.getSharedPreferences("module 7", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor spSubSourc7 = spSubSource7.edit();
                                                    spSubSourc7.putInt("SubSourceCount", cModule7List);
                                                    spSubSourc7.apply();
                                                    break;

                                                default:
                                                    break;
                                            }

                                        }

                                    }
                                    // The URL map is saved once after the loop, including entries
                                    // kept from earlier replies.
                                    Log.e("SIZEzz", " SIZE :" + mapCompleteUrl.size());
                                    CompleteVideoUrl.setCompleteModUrl(context, mapCompleteUrl);

                                }
                            }
                        } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // A non-2xx reply with a body is converted with the converter of the
                            // client from getClient(), not of the level-three client that sent the
                            // request.
                            Converter<ResponseBody, MUserStutus> errorConverter = RetroFitClient.getClient().responseBodyConverter(MUserStutus.class, new Annotation[0]);
                            try {
                                MUserStutus error = errorConverter.convert(response.errorBody());
                                // Known messages map to actions: two are only logged, four show a
                                // dialog with a fixed text, and two prompt a fresh login. Unlisted
                                // messages do nothing. A null message makes the switch throw
                                // NullPointerException, which the IOException catch does not
                                // cover, so it ends silently in the outer empty catch.
                                switch (error.getMessage()) {
                                    case "json key error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "unknown source":
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        break;
                                    case "current status not available":
                                        // "current status not available" and "wrong module number"
                                        // both show the generic try-again text.
                                        com.belberex.common.utilities.AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_tryagain));
                                        break;
                                    case "user not in date":
                                        com.belberex.common.utilities.AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgUserNotInDate));
                                        break;
                                    case "coordinator not aprroved for this user":
                                        Log.e("Co", "Apvd");
                                        com.belberex.common.utilities.AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msgCoordinatorNotApprovedThisUser));
                                        break;
                                    case "authorization failed":
                                        // Authorization failure and session mismatch go through
                                        // sessionExpireRelogin with their own messages instead of
                                        // a plain dialog.
                                        com.belberex.common.utilities.AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgAuthorisationFailed));
                                        break;
                                    case "wrong module number":
                                        com.belberex.common.utilities.AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_tryagain));
                                        break;
                                    case "session not matches please re-login":
                                        com.belberex.common.utilities.AlertDialogManager.sessionExpireRelogin(context, context.getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                }
                            } catch (IOException e) {
                                // A conversion IOException is only printed; the user sees nothing
                                // for that reply.
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MUserStutus> call, Throwable t) {
                    // Network failure or a body that cannot be converted: an error toast on the
                    // context field, then the progress bar is dismissed.
                    com.belberex.common.widget.smarttoast.Toasty.error(context, context.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches failures while building or enqueuing the request; unlike getLevelStatus,
            // this one shows a dialog with the generic exception message.
            com.belberex.common.utilities.AlertDialogManager.showDialog(context, context.getString(R.string.dialog_title), context.getString(R.string.msg_exception_msg));
        }
    }
}
