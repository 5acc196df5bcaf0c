/*
 * Shows one section of the user's profile at a time: personal, basic, service or education. It
 * lets the user edit that section and save it. onCreate builds the views, the picker dialogs and
 * the date picker through init() and setDateField(), then getProfileDetailsFromDB() fills every
 * field from the local Room table for the user id kept in shared preferences. Each section runs
 * the same cycle: its edit button enables its fields and shows its Save/Cancel group, and Save
 * runs that section's validation and posts a MProfileEdit through Retrofit. Only a success reply
 * copies the same view values into the local table. Every other reply, any failure and Cancel
 * reload the fields from the table, which discards unsaved edits. The activity fields flag (date
 * of birth state) and grades (joined class list) carry values between the pickers, the checks and
 * the local update.
 */
package com.welrevia.levelone.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MProfileEdit;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.sqliteroom.AppDatabase;
import com.welrevia.levelone.sqliteroom.sqmodels.MSProfileDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ActivityInitializer so init() can call initToolbar, initOther and initViews in a
 * fixed order. It also acts as the one click listener for every edit, save and cancel button,
 * telling them apart by view id in onClick.
 */
public class ProfileViewEditActivity extends BaseActivity implements ActivityInitializer, View.OnClickListener {
    /**
     * Each of the four cards holds one section; initViews makes only the card named by the intent
     * extra visible.
     */
    private CardView cvPersonalDetails, cvBasicDetails, cvServiceDetails, cvEducationDetails;
    /**
     * The header layouts change colour to mark a section as being edited: accent while editing,
     * primary_dark otherwise.
     */
    private RelativeLayout rlPersonalDetails, rlBasicDetail, rlServiceDetails,
            rlEducationDetails, rlBankDetails;
    private Toolbar toolbar;
    /**
     * Each builder is rebuilt every time its open*Dialog method runs, so these fields only hold
     * the most recent one.
     */
    private AlertDialog.Builder dialogGender, dialogDesignatoion, dialogJoiningYear,
            dialogUnderGraduates, dialogPostGraduates, dialogProfessional;
    /**
     * Picker fields such as gender, date of birth, designation, joining year, subject and the
     * degree selectors are never typed into; touch listeners in initViews open a dialog that
     * writes their text.
     */
    private EditText etFullName,
            etGender, etMobileNo, etEmail, etAadhaarPrf, etDOB, etAddress, etBanknmPrfDisp,
            etBankIFSCPrfDisp, etAcntNoPrfDisp, etSchoolNmPrf, etSchoolNmIndPrf, etDesignation,
            etYearOfJoining, etSubject, etOther, etUdrGtSpecialisation,
            etPstGtSpecialisation, etProfSub, etDistrictPrf, etTalukaPrf, etSelectPostGraduates,
            etSelectProfessional, etSelectUnderGraduates;
    /**
     * Extra free-text fields shown only when the matching degree selector reads Other; their text
     * replaces the word Other when the degree is saved.
     */
    private EditText etOtherUg;
    private EditText etOtherPg;
    private TextView tvClassDisp;
    private ImageButton ibEditPersonalDetails, ibEditBasicDetails, ibEditServiceDetails,
            ibEditEducationsDetails;
    private Button btnSavePersonalDetail, btnCanclePersonalDetail, btnSaveBasicDetail,
            btnCancleBasicDetail, btnSaveServiceDetail, btnCancleServiceDetail,
            btnSaveEducationalDetail, btnCancleEducationalDetail;
    /**
     * The class checkboxes are turned into and parsed back from the grade text, in the form "8, 9,
     * 10".
     */
    private CheckBox chkClass8th, chkClass9th, chkClass10th;

    /**
     * Fixed option lists filled once by the add*DataAdapter methods. alUnderGraduates and
     * alPostGraduates are also read by getProfileDetailsFromDB to decide whether a stored degree
     * is a listed one or belongs in the Other field.
     */
    private ArrayList<String> alGender, alDesignation, alJoiningYear, alUnderGraduates,
            alPostGraduates, alProfessional;
    /**
     * Each adapter wraps the list of the same name and backs one single-choice dialog; the dialog
     * reads the picked item back through the adapter by position.
     */
    private ArrayAdapter<String> adaptGender, adaptDesignation, adaptJoiningYear,
            adaptUnderGraduates, adaptPostGraduates, adaptProfessional;
    /**
     * distId and talId hold the district and taluka ids read from the table. The visible fields
     * show only the names, so the basic save sends these ids back as they were loaded. dateToShow
     * is the last picked date in yyyy-MM-dd form, and strClick is the intent extra that chooses
     * the visible card.
     */
    private String dateToShow, distId, talId, strClick;
    private LinearLayout llBtnGrpPersonal, llBtnGrpBasic, llBtnGrpService,
            llBtnGrpEducational, llClass;
    /**
     * Set in onCreate before any load; every read and local update goes through its
     * profileDetailsDao().
     */
    private AppDatabase db;
    private SimpleDateFormat dateFormatter, dateFormat;
    private final String Des = "";
    /**
     * Supplies the session code sent with every update request, separately from the request body.
     */
    private SessionManager session;
    AllDialogs allDialogs;
    long id_2;
    /**
     * Rows read for the current user; cleared and refilled on every reload. When more than one row
     * comes back, the loop in getProfileDetailsFromDB leaves the last row's values on screen.
     */
    ArrayList<MSProfileDetails> msProfileDetailsArrayList;
    /**
     * cls8, cls9, cls10 and grades are filled by insertEditServiceDetails. grades is read again by
     * updateServiceDetailsInLocalDB after the server agrees, so the local row stores exactly the
     * text that was sent. userID comes from shared preferences and keys every DAO query and
     * update.
     */
    public String cls8, cls9, cls10, grades, userID;
    /**
     * Built once in setDateField and shown again each time the date of birth field is released.
     */
    private DatePickerDialog SetDatePickerDialog;
    /**
     * Static, so shared by every instance of this activity; both are overwritten with the stored
     * mobile number and email on each reload.
     */
    static public String oldMobile, oldEmail;
    /**
     * Date of birth state. 0 means the last picked year was in range and 2 means it was outside
     * it. checkValidationPersonal refuses to save while the value is 1 or 2.
     */
    int flag = 0;
    private final ArrayList incompleteListPersonal = new ArrayList();
    private final ArrayList incompleteListBasic = new ArrayList();
    private final ArrayList incompleteListService = new ArrayList();
    private final ArrayList incompleteListEducation = new ArrayList();
    private final ArrayList incompleteOtherList = new ArrayList();

    /**
     * The order matters. db must exist before getProfileDetailsFromDB, and init() must run first
     * because the load writes into the views and compares against alUnderGraduates and
     * alPostGraduates, both built in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view_edit);
        db = AppDatabase.getAppDatabase(this);
        init();
        setDateField();
        getProfileDetailsFromDB();
    }

    /**
     * Loads the stored profile and writes each column into its view. It is also the reset path:
     * Cancel, every failed save and every local update call it to put the screen back to what the
     * table holds. With no rows the views keep their current text. A NullPointerException anywhere
     * stops the fill part way and is only printed.
     */
    final void getProfileDetailsFromDB() {
        try {
            SharedPreferences sPrefs = getSharedPreferences("REGISTRATION",
                    Context.MODE_PRIVATE);
            // The user id comes from the REGISTRATION preferences and falls back to an empty
            // string when the key is absent, which then matches whatever rows the DAO has for that
            // empty id.
            userID = (sPrefs.getString("USER_ID", ""));

            // Copies the DAO result into a new list, so the clear() calls made before each reload
            // only touch this copy.
            msProfileDetailsArrayList = new ArrayList<>(db.profileDetailsDao().getProfileDetails(userID));
            for (MSProfileDetails profileDetails : msProfileDetailsArrayList) {
                //Set Values in Views
                etFullName.setText(profileDetails.getFullname());
                etMobileNo.setText(profileDetails.getMobileno());
                oldMobile = profileDetails.getMobileno();
                etEmail.setText(profileDetails.getEmail());
                oldEmail = profileDetails.getEmail();
                // Ids are kept aside for sending; the two fields below show only the names.
                distId = profileDetails.getDistrict();
                talId = profileDetails.getTaluka();
                etDistrictPrf.setText(profileDetails.getDistrictName());
                etTalukaPrf.setText(profileDetails.getTalukaName());
                etSchoolNmPrf.setText(profileDetails.getSchoolname());
                etSchoolNmIndPrf.setText(profileDetails.getSchoolindex());
                etAadhaarPrf.setText(profileDetails.getAadharno());
                etGender.setText(profileDetails.getGender());
                etDOB.setText(profileDetails.getDateofbirth());
                etBanknmPrfDisp.setText(profileDetails.getBankname());
                etBankIFSCPrfDisp.setText(profileDetails.getIfsccode());
                etAcntNoPrfDisp.setText(profileDetails.getAccno());
                etAddress.setText(profileDetails.getAddress());
                // Only the two designation strings used by alDesignation are shown. A non-null
                // position that matches neither leaves the field's current text in place, and null
                // clears it.
                if (profileDetails.getPosition() != null) {
                    if (profileDetails.getPosition().equals("\u0936\u093f\u0915\u094d\u0937\u0915")) {
                        etDesignation.setText("\u0936\u093f\u0915\u094d\u0937\u0915");
                    } else if (profileDetails.getPosition().equals("\u092e\u0941\u0916\u094d\u092f\u093e\u0927\u094d\u092f\u093e\u092a\u0915")) {
                        etDesignation.setText("\u092e\u0941\u0916\u094d\u092f\u093e\u0927\u094d\u092f\u093e\u092a\u0915");
                    }
                } else etDesignation.setText("");
                // The joining year is stored in the date of joining column and shown as plain
                // text.
                etYearOfJoining.setText(profileDetails.getDateofjoining());
                etSubject.setText(profileDetails.getSubject());
                tvClassDisp.setText(profileDetails.getGrade());
                //Split Class to Set
                chkClass8th.setChecked(false);
                chkClass9th.setChecked(false);
                chkClass10th.setChecked(false);
                if (profileDetails.getGrade() != null) {
                    // The grade is stored as class numbers joined by comma and space, the same
                    // form insertEditServiceDetails builds. For "8, 10" the parts are "8" and
                    // "10", which tick the 8th and 10th boxes. Any other part, such as "8,9"
                    // without the space, reaches default and clears all three boxes, including
                    // those ticked by earlier parts.
                    String[] parts = profileDetails.getGrade().split(", ");
                    for (String part : parts) {
                        switch (part) {
                            case "8":
                                chkClass8th.setChecked(true);
                                break;
                            case "9":
                                chkClass9th.setChecked(true);
                                break;
                            case "10":
                                chkClass10th.setChecked(true);
                                break;
                            default:
                                chkClass8th.setChecked(false);
                                chkClass9th.setChecked(false);
                                chkClass10th.setChecked(false);
                                break;
                        }
                    }
                } else {
                    // Here the grade is null, which a TextView shows as empty text.
                    tvClassDisp.setText(profileDetails.getGrade());
                }
                //Split Undergraduation based on alUndergraduation
                String str_ug = profileDetails.getUndergraduation();
                // Walks the fixed list until it finds the stored degree. Each item that does not
                // match sets the selector to Other and puts the stored text in etOtherUg; a match
                // overrides that, hides etOtherUg and stops. For "B.Com" the first pass sets Other
                // and the second shows "B.Com". A value outside the list, such as "BBA", never
                // matches, so the selector ends on Other with "BBA" in the extra field.
                for (String item : alUnderGraduates) {
                    if (item.equals(str_ug)) {
                        etOtherUg.setVisibility(View.GONE);
                        etSelectUnderGraduates.setText(item);
                        break;
                    } else {
                        etSelectUnderGraduates.setText("Other");
                        etOtherUg.setVisibility(View.VISIBLE);
                        etOtherUg.setText(str_ug);
                    }
                }
                //Split Postgraduation based on alPostgraduation
                String str_pg = profileDetails.getPostgraduation();
                // Same matching as the undergraduate loop, against alPostGraduates and etOtherPg.
                // A stored "M.Sc." is found on the third pass, after two passes that briefly set
                // Other.
                for (String item : alPostGraduates) {
                    if (item.equals(str_pg)) {
                        etOtherPg.setVisibility(View.GONE);
                        etSelectPostGraduates.setText(item);
                        break;
                    } else {
                        etSelectPostGraduates.setText("Other");
                        etOtherPg.setVisibility(View.VISIBLE);
                        etOtherPg.setText(str_pg);
                    }
                }
                etUdrGtSpecialisation.setText(profileDetails.getUgspecial());
                etPstGtSpecialisation.setText(profileDetails.getPgspecial());
                // The professional degree is shown exactly as stored; its list has no Other entry,
                // so no extra field is involved.
                etSelectProfessional.setText(profileDetails.getProfessional());
                etProfSub.setText(profileDetails.getProfspecial());
                etOther.setText(profileDetails.getOther());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the toolbar as the action bar and turns on its up arrow, which onSupportNavigateUp
     * sends to onBackPressed.
     */
    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_setting);
    }

    /**
     * Looks up every view, wires the buttons to onClick and the picker fields to their dialogs,
     * then shows the card named by the intent. It must run before getProfileDetailsFromDB, which
     * needs the views and the option lists set up here.
     */
    @Override
    public void initViews() {
        // Keeps the soft keyboard closed when the screen opens, since most fields are pickers.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Personal Details Views
        cvPersonalDetails = findViewById(R.id.cvPersonalDetails);
        cvBasicDetails = findViewById(R.id.cvBasicDetails);
        cvServiceDetails = findViewById(R.id.cvServiceDetails);
        cvEducationDetails = findViewById(R.id.cvEducationDetails);
        //Edit Buttons
        ibEditPersonalDetails = findViewById(R.id.ibEditPersonalDetails);
        //Relatiive Layout
        rlPersonalDetails = findViewById(R.id.rlPersonalDetails);
        // The bank block belongs to the personal section and is coloured, enabled and saved
        // together with it.
        rlBankDetails = findViewById(R.id.rlBankDetails);
        //Button Group
        llBtnGrpPersonal = findViewById(R.id.llBtnGrpPersonal);
        //EditText
        etFullName = findViewById(R.id.etFullName);
        etMobileNo = findViewById(R.id.etMobileNo);
        etEmail = findViewById(R.id.etEmail);
        etAadhaarPrf = findViewById(R.id.etAadhaarPrf);
        etGender = findViewById(R.id.etGender);
        etDOB = findViewById(R.id.etDOB);
        etAddress = findViewById(R.id.etAddress);
        etBanknmPrfDisp = findViewById(R.id.etBanknmPrfDisp);
        etBankIFSCPrfDisp = findViewById(R.id.etBankIFSCPrfDisp);
        etAcntNoPrfDisp = findViewById(R.id.etAcntNoPrfDisp);
        //Button
        btnSavePersonalDetail = findViewById(R.id.btnSavePersonalDetail);
        btnCanclePersonalDetail = findViewById(R.id.btnCanclePersonalDetail);
        btnCanclePersonalDetail.setTextColor(Color.WHITE);
        btnSavePersonalDetail.setTextColor(Color.BLACK);
        //Click Listener
        ibEditPersonalDetails.setOnClickListener(this);
        btnSavePersonalDetail.setOnClickListener(this);
        btnCanclePersonalDetail.setOnClickListener(this);

        ////////////Basic Details Views
        //Edit Buttons
        ibEditBasicDetails = findViewById(R.id.ibEditBasicDetails);
        //Relative Layout
        rlBasicDetail = findViewById(R.id.rlBasicDetail);
        //Button Group
        llBtnGrpBasic = findViewById(R.id.llBtnGrpBasic);
        //EditText
        etDistrictPrf = findViewById(R.id.etDistrictPrf);
        etTalukaPrf = findViewById(R.id.etTalukaPrf);
        etSchoolNmPrf = findViewById(R.id.etSchoolNmPrf);
        etSchoolNmIndPrf = findViewById(R.id.etSchoolNmIndPrf);
        etDesignation = findViewById(R.id.etDesignation);
        //Button
        btnCancleBasicDetail = findViewById(R.id.btnCancleBasicDetail);
        btnSaveBasicDetail = findViewById(R.id.btnSaveBasicDetail);
        //Click Listener
        ibEditBasicDetails.setOnClickListener(this);
        btnCancleBasicDetail.setOnClickListener(this);
        btnSaveBasicDetail.setOnClickListener(this);

        ////////////Service Details Views
        //Edit Buttons
        ibEditServiceDetails = findViewById(R.id.ibEditServiceDetails);
        //Relative Layout
        rlServiceDetails = findViewById(R.id.rlServiceDetails);
        //Button Group
        llBtnGrpService = findViewById(R.id.llBtnGrpService);
        // llClass wraps the three class checkboxes and is only visible while the service section
        // is being edited.
        llClass = findViewById(R.id.llClass);
        //EditText
        etYearOfJoining = findViewById(R.id.etYearOfJoining);
        etSubject = findViewById(R.id.etSubject);
        tvClassDisp = findViewById(R.id.tvClassDisp);
        //Check box
        chkClass9th = findViewById(R.id.chkClass9th);
        chkClass8th = findViewById(R.id.chkClass8th);
        chkClass10th = findViewById(R.id.chkClass10th);
        //Button
        btnCancleServiceDetail = findViewById(R.id.btnCancleServiceDetail);
        btnSaveServiceDetail = findViewById(R.id.btnSaveServiceDetail);
        //Click Listener
        ibEditServiceDetails.setOnClickListener(this);
        btnCancleServiceDetail.setOnClickListener(this);
        btnSaveServiceDetail.setOnClickListener(this);

        ///////////Educational Details Views
        //Edit Button
        ibEditEducationsDetails = findViewById(R.id.ibEditEducationsDetails);
        //EditText
        etSelectUnderGraduates = findViewById(R.id.etSelectUnderGraduates);
        etUdrGtSpecialisation = findViewById(R.id.etUdrGtSpecialisation);
        etSelectPostGraduates = findViewById(R.id.etSelectPostGraduates);
        etSelectPostGraduates = findViewById(R.id.etSelectPostGraduates);
        etPstGtSpecialisation = findViewById(R.id.etPstGtSpecialisation);
        etSelectProfessional = findViewById(R.id.etSelectProfessional);
        etProfSub = findViewById(R.id.etProfSub);
        etOther = findViewById(R.id.etOther);
        //Relative Layout
        rlEducationDetails = findViewById(R.id.rlEducationDetails);
        //Button Group
        llBtnGrpEducational = findViewById(R.id.llBtnGrpEducational);
        //Button
        btnCancleEducationalDetail = findViewById(R.id.btnCancleEducationalDetail);
        btnSaveEducationalDetail = findViewById(R.id.btnSaveEducationalDetail);
        //Edit Text Other Ug and Pg
        etOtherUg = findViewById(R.id.etOtherUg);
        etOtherPg = findViewById(R.id.etOtherPg);
        //Click Listener
        ibEditEducationsDetails.setOnClickListener(this);
        btnCancleEducationalDetail.setOnClickListener(this);
        btnSaveEducationalDetail.setOnClickListener(this);
        // Build the adapters used by the selection dialogs
        addGenderDataAdapter();
        addDesignationDataAdapter();
        addJoiningYearDataAdapter();
        addUnderGraduatesDataAdapter();
        addPostGraduatesDataAdapter();
        addProfessionalDataAdapter();

        //Set Dialog for
        //Gender
        etGender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openGenderDialog();
                }
                return true;
            }
        });
        //Mobile No
        etMobileNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    allDialogs.checkChangeMobileDialog();
                }
                return true;
            }
        });
        //DOB
        etDOB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    SetDatePickerDialog.show();
                }
                return true;
            }
        });
        //Designation
        etDesignation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openDesignationDialog();
                }
                return true;
            }
        });

        //Year of Joining
        etYearOfJoining.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openJoiningYearDialog();
                }
                return true;
            }
        });
        //Subject
        etSubject.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    getSubjectDialog();
                }
                return true;
            }
        });
        //UnderGraduates
        etSelectUnderGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openUnderGraduatesDialog();
                }
                return true;
            }
        });
        //PostGraduates
        etSelectPostGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openPostGraduatesDialog();
                }
                return true;
            }
        });
        //professional
        etSelectProfessional.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openProfessioanlDialog();
                }
                return true;
            }
        });

        //Make Visible
        try {
            strClick = getIntent().getExtras().getString("click");
            Log.e("Click", "Click" + strClick);
            switch (strClick) {
                case "personalInfo":
                    cvPersonalDetails.setVisibility(View.VISIBLE);
                    break;
                case "basicDetails":
                    cvBasicDetails.setVisibility(View.VISIBLE);
                    break;
                case "serviceDetails":
                    cvServiceDetails.setVisibility(View.VISIBLE);
                    break;
                case "educationDetails":
                    cvEducationDetails.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * dateFormatter produces the yyyy-MM-dd text the date of birth is shown and saved in.
     * Locale.UK keeps its digits fixed whatever the device language is. allDialogs is bound to
     * this activity for the mobile number dialog.
     */
    @Override
    public void initOther() {
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.UK);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
        session = new SessionManager(this);
        allDialogs = new AllDialogs(ProfileViewEditActivity.this);
    }

    /**
     * Runs initToolbar, initOther and initViews in that order, so the formatters, session and
     * AllDialogs exist before the views and listeners are set up.
     */
    @Override
    public void init() {
        initToolbar();
        initOther();
        initViews();
    }

    /**
     * The save paths call checkValidationPersonal, checkValidationService and
     * checkValidationEducational instead; this interface method returns false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Dispatches on view id, and every section has an edit, a save and a cancel branch. Edit gives
     * the header the accent colour, shows Save/Cancel and enables the fields. Save restores the
     * dark colour and locks the fields only when validation passes; the request is still running
     * at that point, and its reply later updates or reloads the fields. Cancel locks the fields,
     * clears their errors and reloads from the table to drop unsaved text.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ibEditPersonalDetails) {
            rlPersonalDetails.setBackgroundColor(getResources().getColor(R.color.accent));
            rlBankDetails.setBackgroundColor(getResources().getColor(R.color.accent));
            llBtnGrpPersonal.setVisibility(View.VISIBLE);
            etFullName.setEnabled(true);
            etMobileNo.setEnabled(true);
            etGender.setEnabled(true);
            etDOB.setEnabled(true);
            etEmail.setEnabled(true);
            etAadhaarPrf.setEnabled(true);
            etAddress.setEnabled(true);
            etBanknmPrfDisp.setEnabled(true);
            etBankIFSCPrfDisp.setEnabled(true);
            etAcntNoPrfDisp.setEnabled(true);
        } else if (id == R.id.btnSavePersonalDetail) {
            // On a failed check the section stays open, so the user can correct the field that
            // took focus or answer the date alert.
            if (checkValidationPersonal()) {
                insertEditPersonalDetails();
                rlPersonalDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
                rlBankDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
                llBtnGrpPersonal.setVisibility(View.GONE);
                etFullName.setEnabled(false);
                etMobileNo.setEnabled(false);
                etEmail.setEnabled(false);
                etAadhaarPrf.setEnabled(false);
                etGender.setEnabled(false);
                etDOB.setEnabled(false);
                etAddress.setEnabled(false);
                etBanknmPrfDisp.setEnabled(false);
                etBankIFSCPrfDisp.setEnabled(false);
                etAcntNoPrfDisp.setEnabled(false);
            }
        } else if (id == R.id.btnCanclePersonalDetail) {
            // Cancel clears the error marks as well as locking the fields, so a later edit starts
            // without leftover errors.
            rlPersonalDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            rlBankDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            llBtnGrpPersonal.setVisibility(View.GONE);
            etFullName.setEnabled(false);
            etFullName.setError(null);
            etGender.setEnabled(false);
            etMobileNo.setEnabled(false);
            etMobileNo.setError(null);
            etEmail.setEnabled(false);
            etEmail.setError(null);
            etAadhaarPrf.setEnabled(false);
            etAadhaarPrf.setError(null);
            etGender.setEnabled(false);
            etGender.setError(null);
            etDOB.setEnabled(false);
            etDOB.setError(null);
            etAddress.setEnabled(false);
            etAddress.setError(null);
            etBanknmPrfDisp.setEnabled(false);
            etBanknmPrfDisp.setError(null);
            etBankIFSCPrfDisp.setEnabled(false);
            etBankIFSCPrfDisp.setError(null);
            etAcntNoPrfDisp.setEnabled(false);
            etAcntNoPrfDisp.setError(null);
            // Reloading replaces every field, including the date of birth, with the stored values.
            // flag is not touched, so after a rejected date it stays 2 until a year in range is
            // picked.
            getProfileDetailsFromDB();
        } else if (id == R.id.ibEditBasicDetails) {
            rlBasicDetail.setBackgroundColor(getResources().getColor(R.color.accent));
            // Designation is the only field this section enables; district, taluka and school
            // fields stay locked and are sent back as loaded.
            llBtnGrpBasic.setVisibility(View.VISIBLE);
            etDesignation.setEnabled(true);
        } else if (id == R.id.btnSaveBasicDetail) {
            // Saves straight away; the only editable value comes from the designation picker,
            // which can only produce one of its two strings.
            insertEditBasicDetails();
            rlBasicDetail.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            llBtnGrpBasic.setVisibility(View.GONE);
            etDesignation.setEnabled(false);
        } else if (id == R.id.btnCancleBasicDetail) {
            rlBasicDetail.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            llBtnGrpBasic.setVisibility(View.GONE);
            etDesignation.setEnabled(false);
            getProfileDetailsFromDB();
        } else if (id == R.id.ibEditServiceDetails) {
            // Opening the service section also reveals the class checkboxes; outside edit mode
            // tvClassDisp shows the stored grade text instead.
            rlServiceDetails.setBackgroundColor(getResources().getColor(R.color.accent));
            llBtnGrpService.setVisibility(View.VISIBLE);
            llClass.setVisibility(View.VISIBLE);
            etYearOfJoining.setEnabled(true);
            etSubject.setEnabled(true);
        } else if (id == R.id.btnSaveServiceDetail) {
            if (checkValidationService()) {
                insertEditServiceDetails();
                rlServiceDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
                llBtnGrpService.setVisibility(View.GONE);
                // The checkboxes are hidden again only when validation passes; otherwise they stay
                // visible for correction.
                llClass.setVisibility(View.GONE);
                etYearOfJoining.setEnabled(false);
                etSubject.setEnabled(false);
            }
        } else if (id == R.id.btnCancleServiceDetail) {
            rlServiceDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            llBtnGrpService.setVisibility(View.GONE);
            llClass.setVisibility(View.GONE);
            etYearOfJoining.setEnabled(false);
            etYearOfJoining.setError(null);
            etSubject.setEnabled(false);
            etSubject.setError(null);
            getProfileDetailsFromDB();
        } else if (id == R.id.ibEditEducationsDetails) {
            // Both Other fields are enabled as well, whether or not they are visible at the
            // moment.
            rlEducationDetails.setBackgroundColor(getResources().getColor(R.color.accent));
            llBtnGrpEducational.setVisibility(View.VISIBLE);
            etSelectUnderGraduates.setEnabled(true);
            etUdrGtSpecialisation.setEnabled(true);
            etSelectPostGraduates.setEnabled(true);
            etPstGtSpecialisation.setEnabled(true);
            etSelectProfessional.setEnabled(true);
            etOtherUg.setEnabled(true);
            etOtherPg.setEnabled(true);
            etProfSub.setEnabled(true);
            etOther.setEnabled(true);
        } else if (id == R.id.btnSaveEducationalDetail) {
            if (checkValidationEducational()) {
                insertEditEducationalDetails();
                // Fields are locked as soon as the request is sent; on success the local update
                // reads these same locked values back.
                rlEducationDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
                llBtnGrpEducational.setVisibility(View.GONE);
                etSelectUnderGraduates.setEnabled(false);
                etUdrGtSpecialisation.setEnabled(false);
                etSelectPostGraduates.setEnabled(false);
                etPstGtSpecialisation.setEnabled(false);
                etSelectProfessional.setEnabled(false);
                etProfSub.setEnabled(false);
                etOtherUg.setEnabled(false);
                etOtherPg.setEnabled(false);
                etOther.setEnabled(false);
            }
        } else if (id == R.id.btnCancleEducationalDetail) {
            rlEducationDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            llBtnGrpEducational.setVisibility(View.GONE);
            etSelectUnderGraduates.setEnabled(false);
            etSelectUnderGraduates.setError(null);
            etUdrGtSpecialisation.setEnabled(false);
            etUdrGtSpecialisation.setError(null);
            etSelectPostGraduates.setEnabled(false);
            etSelectPostGraduates.setError(null);
            etPstGtSpecialisation.setEnabled(false);
            etPstGtSpecialisation.setError(null);
            etSelectProfessional.setEnabled(false);
            etSelectProfessional.setError(null);
            etProfSub.setEnabled(false);
            etProfSub.setError(null);
            etOther.setEnabled(false);
            etOther.setError(null);
            etOtherUg.setEnabled(false);
            etOtherUg.setError(null);
            etOtherPg.setError(null);
            getProfileDetailsFromDB();
        }
    }

    //Data adapters for the selection dialogs
    private void addGenderDataAdapter() {
        try {
            alGender = new ArrayList<>();
            alGender.add("male");
            alGender.add("female");

            // Every adapter uses the shared adapter_text_view row layout and the application
            // context; the dialogs themselves use the activity.
            adaptGender = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, alGender);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of the two strings sets their order in the picker. The same strings are matched
     * literally in getProfileDetailsFromDB, insertEditBasicDetails and
     * updateBasicDetailsInLocalDB, so a change here has to be made in all four places.
     */
    private void addDesignationDataAdapter() {
        try {
            alDesignation = new ArrayList<>();
            alDesignation.add("\u092e\u0941\u0916\u094d\u092f\u093e\u0927\u094d\u092f\u093e\u092a\u0915");
            alDesignation.add("\u0936\u093f\u0915\u094d\u0937\u0915");

            adaptDesignation = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, alDesignation);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every year from 1977 to 2017 inclusive, 41 entries in ascending order. The picked year
     * is sent and stored as text in the date of joining column.
     */
    private void addJoiningYearDataAdapter() {
        try {
            alJoiningYear = new ArrayList<>();
            alJoiningYear.add("1977");
            alJoiningYear.add("1978");
            alJoiningYear.add("1979");
            alJoiningYear.add("1980");
            alJoiningYear.add("1981");
            alJoiningYear.add("1982");
            alJoiningYear.add("1983");
            alJoiningYear.add("1984");
            alJoiningYear.add("1985");
            alJoiningYear.add("1986");
            alJoiningYear.add("1987");
            alJoiningYear.add("1988");
            alJoiningYear.add("1989");
            alJoiningYear.add("1990");
            alJoiningYear.add("1991");
            alJoiningYear.add("1992");
            alJoiningYear.add("1993");
            alJoiningYear.add("1994");
            alJoiningYear.add("1995");
            alJoiningYear.add("1996");
            alJoiningYear.add("1997");
            alJoiningYear.add("1998");
            alJoiningYear.add("1999");
            alJoiningYear.add("2000");
            alJoiningYear.add("2001");
            alJoiningYear.add("2002");
            alJoiningYear.add("2003");
            alJoiningYear.add("2004");
            alJoiningYear.add("2005");
            alJoiningYear.add("2006");
            alJoiningYear.add("2007");
            alJoiningYear.add("2008");
            alJoiningYear.add("2009");
            alJoiningYear.add("2010");
            alJoiningYear.add("2011");
            alJoiningYear.add("2012");
            alJoiningYear.add("2013");
            alJoiningYear.add("2014");
            alJoiningYear.add("2015");
            alJoiningYear.add("2016");
            alJoiningYear.add("2017");
            adaptJoiningYear = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, alJoiningYear);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last entry, Other, is special. Picking it shows etOtherUg, and on save the free text
     * typed there is sent instead of the word Other.
     */
    private void addUnderGraduatesDataAdapter() {
        try {
            alUnderGraduates = new ArrayList<>();
            alUnderGraduates.add("B.A.");
            alUnderGraduates.add("B.Com");
            alUnderGraduates.add("B.Sc.");
            alUnderGraduates.add("Other");
            adaptUnderGraduates = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, alUnderGraduates);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as the undergraduate list; picking Other shows etOtherPg, whose text replaces
     * Other when saving.
     */
    private void addPostGraduatesDataAdapter() {
        try {
            alPostGraduates = new ArrayList<>();
            alPostGraduates.add("M.A.");
            alPostGraduates.add("M.Com");
            alPostGraduates.add("M.Sc.");
            alPostGraduates.add("Other");
            adaptPostGraduates = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, alPostGraduates);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Six fixed degrees and no Other choice; the picked text is sent and stored unchanged.
     */
    private void addProfessionalDataAdapter() {
        try {
            alProfessional = new ArrayList<>();
            alProfessional.add("D.Ed.");
            alProfessional.add("B.Ed.");
            alProfessional.add("M.Ed.");
            alProfessional.add("B.P.Ed.");
            alProfessional.add("M.P.Ed.");
            alProfessional.add("A.T.D");
            adaptProfessional = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, alProfessional);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //Gender Dialog
    private void openGenderDialog() {
        dialogGender = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogGender.setTitle("Select Gender");
        // which is the tapped row's position, so getItem(which) returns the string at that index
        // of alGender.
        dialogGender.setAdapter(adaptGender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String Item = adaptGender.getItem(which);
                etGender.setText(Item);
            }
        });
        dialogGender.show();
    }

    //Designation Dialog
    private void openDesignationDialog() {
        dialogDesignatoion = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogDesignatoion.setTitle("\u0939\u0941\u0926\u094d\u0926\u093e \u0928\u093f\u0935\u0921\u093e");
        dialogDesignatoion.setAdapter(adaptDesignation, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String Item = adaptDesignation.getItem(which);
                etDesignation.setText(Item);
            }
        });
        dialogDesignatoion.show();
    }

    //Join Year Dialog
    private void openJoiningYearDialog() {
        dialogJoiningYear = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogJoiningYear.setTitle("\u0938\u0947\u0935\u0947\u0924 \u0926\u093e\u0916\u0932 \u0939\u094b\u0923\u094d\u092f\u093e\u091a\u0947 \u0935\u0930\u094d\u0937");
        dialogJoiningYear.setAdapter(adaptJoiningYear, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String Item = adaptJoiningYear.getItem(which);
                etYearOfJoining.setText(Item);
            }
        });
        dialogJoiningYear.show();
    }

    //UnderGraduates Dialog
    private void openUnderGraduatesDialog() {
        dialogUnderGraduates = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogUnderGraduates.setTitle("\u092a\u0926\u0935\u0940 \u0928\u093f\u0935\u0921\u093e");
        dialogUnderGraduates.setAdapter(adaptUnderGraduates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String Item = adaptUnderGraduates.getItem(which);
                etSelectUnderGraduates.setText(Item);
                if (Item.equals("Other")) {
                    etOtherUg.setVisibility(View.VISIBLE);
                } else {
                    etOtherUg.setVisibility(View.GONE);
                }
            }
        });
        dialogUnderGraduates.show();
    }

    //PostGraduates Dialog
    private void openPostGraduatesDialog() {
        dialogPostGraduates = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogPostGraduates.setTitle("\u092a\u0926\u0935\u094d\u092f\u0941\u0924\u094d\u0924\u0930 \u092a\u0926\u0935\u0940 \u0928\u093f\u0935\u0921\u093e");
        dialogPostGraduates.setAdapter(adaptPostGraduates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String Item = adaptPostGraduates.getItem(which);
                etSelectPostGraduates.setText(Item);
                if (Item.equals("Other")) {
                    etOtherPg.setVisibility(View.VISIBLE);
                } else {
                    etOtherPg.setVisibility(View.GONE);
                }
            }
        });
        dialogPostGraduates.show();
    }

    //Professioanl Dialog
    private void openProfessioanlDialog() {
        dialogProfessional = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogProfessional.setTitle("\u0935\u094d\u092f\u093e\u0935\u0938\u093e\u092f\u093f\u0915 \u092a\u0926\u0935\u0940 \u0928\u093f\u0935\u0921\u093e");
        dialogProfessional.setAdapter(adaptProfessional, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String Item = adaptProfessional.getItem(which);
                etSelectProfessional.setText(Item);
            }
        });
        dialogProfessional.show();
    }

    //DOB Dialog
    private void setDateField() {
        //DOB Dialog, opens at 1 February 1957
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(1957, Calendar.FEBRUARY, 1);
        SetDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day; only the date part reaches the
                // yyyy-MM-dd formatter.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                etDOB.setText(dateFormatter.format(newDate.getTime()));
                dateToShow = dateFormatter.format(newDate.getTime());
                // The year is the first of the three parts. For 12 March 1990 the text is
                // "1990-03-12", and 1990 lies in [1957, 1998), so it passes. A year of 1998 or
                // 1956 goes to the else branch.
                String[] myStringArray = dateToShow.split("-");
                String str_year = myStringArray[0];
                Log.e("Year Value ", "Year " + str_year);
                if (Integer.parseInt(str_year) >= 1957 && Integer.parseInt(str_year) < 1998) {
                    Log.e("In Valid DOB", "In Last Else");
                    flag = 0;
                    etDOB.setError(null);
                } else {
                    Log.e("In Valid DOB", "In else");
                    // Set before the alert shows, so a save tried before OK is pressed still fails
                    // checkValidationPersonal.
                    flag = 2;
                    final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                    alertDialog.setTitle(getString(R.string.dialog_title));
                    alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            flag = 2;
                            alertDialog.dismiss();
                            // The reload puts the stored date back into etDOB but leaves flag at
                            // 2.
                            getProfileDetailsFromDB();
                        }
                    });
                    alertDialog.show();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    //Multiple Select Subject Dialog
    private void getSubjectDialog() {
        String[] subjectArray = new String[]{
                "English",
                "Gujrathi",
                "Geography",
                "Hindi",
                "History",
                "ICT",
                "Kannada",
                "Marathi",
                "Mathematics",
                "Other",
                "Physical Education",
                "Sanskrit",
                "Sindhi",
                "Science",
                "Self Defence",
                "Self Development and Art Appreciation",
                "Telagu",
                "Uradu",
        };
        // One flag per subject, in the same order and of the same length as subjectArray. The
        // listener writes into it and OK reads it, so both must stay in step by index when a
        // subject is added or removed.
        boolean[] checkedSubjects = new boolean[]{
                false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false,
                false, false,
        };

        // The list view over the same array lets the OK handler fetch a subject name by index.
        final List<String> subjectList = Arrays.asList(subjectArray);

        //Set Title
        TextView myMsg = new TextView(ProfileViewEditActivity.this);
        myMsg.setPadding(20, 10, 0, 0);
        myMsg.setTextSize(20);
        myMsg.setTypeface(null, Typeface.BOLD);

        myMsg.setText(getString(R.string.sub_select));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ProfileViewEditActivity.this);
        builder.setCustomTitle(myMsg);
        builder.setCancelable(false);
        builder.setMultiChoiceItems(subjectArray, checkedSubjects,
                new DialogInterface.OnMultiChoiceClickListener() {

                    // indexSelected contains the index of item (of which checkbox checked)
                    @Override
                    public void onClick(DialogInterface dialog, int indexSelected,
                                        boolean isChecked) {
                        // indexSelected indexes subjectArray, so the same index in checkedSubjects
                        // and subjectList refers to the same subject.
                        checkedSubjects[indexSelected] = isChecked;
                    }
                })
                // Set the action buttons
                .setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            StringBuffer sb = new StringBuffer();

                            // Get Checked Item in Array
                            for (int i = 0; i < checkedSubjects.length; i++) {
                                if (checkedSubjects[i] == true) {
                                    sb.append(", " + subjectList.get(i));
                                }
                            }
                            sb.deleteCharAt(0);
                            // Show the selected items
                            etSubject.setText(sb);
                        } catch (Exception e) {
                            etSubject.setText("");
                        }
                    }
                })
                .setNegativeButton(getString(R.string.msgCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

    }

    //Validations
    private boolean checkValidationPersonal() {
        boolean ret;
        View focusView = null;
        //Get Values from views
        final String DOB = etDOB.getText().toString();
        // The date field fails when its text equals the date_of_birth string resource; the same
        // resource string is used as the error message.
        if (DOB.equalsIgnoreCase(getString(R.string.date_of_birth))) {
            etDOB.setError(getString(R.string.date_of_birth));
            ret = false;
        } else if (flag == 1) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1957andmorethan1992));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    flag = 1;
                    etDOB.setError("");
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
            ret = false;
        } else if (flag == 2) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    flag = 2;
                    etDOB.setError("");
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
            ret = false;
        } else if (!Validation.hasText(etAddress, getString(R.string.enterAddress))) {
            focusView = etAddress;
            ret = false;
        } else if (!Validation.isValidEmail(etEmail, false, this)) {
            focusView = etEmail;
            ret = false;
        } else if (!Validation.hasText(etBanknmPrfDisp, getString(R.string.msg_bank_name))) {
            focusView = etBanknmPrfDisp;
            ret = false;
        } else if (!Validation.isValidIFSCode(etBankIFSCPrfDisp, true, this)) {
            Log.e("In Validation", "");
            focusView = etBankIFSCPrfDisp;
            ret = false;
        } else if (!Validation.hasText(etAcntNoPrfDisp, getString(R.string.msg_ac_no))) {
            focusView = etAcntNoPrfDisp;
            ret = false;
        } else if (!Validation.hasText(etFullName, getString(R.string.msgRequiredFullName))) {
            focusView = etFullName;
            ret = false;
        } else if (!Validation.isValidAadhaarNoEditPrf(etAadhaarPrf, true, this)) {
            focusView = etAadhaarPrf;
            ret = false;
        } else {
            ret = true;
        }
        // Focus moves only after the whole chain has been decided, so the first failing field is
        // the only one focused.
        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;
    }

    /**
     * Needs a non-empty subject text and at least one ticked class, and shows an error toast for
     * each failure. The joining year is not part of this check.
     */
    private boolean checkValidationService() {
        boolean ret;
        if (etSubject.getText().toString().isEmpty()) {
            Toasty.error(this, getString(R.string.msg_sel_sub), Toast.LENGTH_SHORT, true).show();
            ret = false;
        } else if (chkClass8th.isChecked() || chkClass9th.isChecked() || chkClass10th.isChecked()) {
            ret = true;
        } else {
            Toasty.error(this, getString(R.string.msg_sel_class), Toast.LENGTH_SHORT, true).show();
            ret = false;
        }
        return ret;
    }

    /**
     * Required in order: an undergraduate choice, its specialisation, the Other text when the
     * choice is Other, a professional degree and its subject. The postgraduate fields and etOther
     * may be left empty.
     */
    private boolean checkValidationEducational() {
        View edit_text = null;
        boolean ret;
        if (!Validation.hasText(etSelectUnderGraduates, getString(R.string.msg_SelectUnderGraduate))) {
            edit_text = etSelectUnderGraduates;
            ret = false;
        } else if (!Validation.hasText(etUdrGtSpecialisation, getString(R.string.msg_enter_UnderGraduate_sub))) {
            edit_text = etUdrGtSpecialisation;
            ret = false;
        } else if (etSelectUnderGraduates.getText().toString().equals("Other") && !Validation.hasText(etOtherUg, getString(R.string.other_ug))) {
            edit_text = etOtherUg;
            ret = false;
        } else if (!Validation.hasText(etSelectProfessional, getString(R.string.msg_SelectProfessional))) {
            edit_text = etSelectProfessional;
            ret = false;
        } else if (!Validation.hasText(etProfSub, getString(R.string.val_profrssional_sub))) {
            edit_text = etProfSub;
            ret = false;
        } else {
            ret = true;
        }
        if (edit_text != null) {
            edit_text.requestFocus();
        }
        return ret;
    }

    //Insert Data in Online Database
    private void insertEditPersonalDetails() {
        try {

            //Create Model class
            MProfileEdit editProfile = new MProfileEdit();
            //Set Values
            editProfile.setFullname(etFullName.getText().toString());
            editProfile.setMobileno(etMobileNo.getText().toString());
            editProfile.setEmail(etEmail.getText().toString());
            editProfile.setGender(etGender.getText().toString());
            editProfile.setDateofbirth(etDOB.getText().toString());
            editProfile.setAddress(etAddress.getText().toString());
            // Empty Aadhaar text is sent as an empty string, and any other text is sent as typed.
            String ppAdhr = etAadhaarPrf.getText().toString();
            if (ppAdhr.equals("")) {
                editProfile.setAadharno("");
            } else {
                editProfile.setAadharno(etAadhaarPrf.getText().toString());
            }
            editProfile.setBankname(etBanknmPrfDisp.getText().toString());
            editProfile.setIfsccode(etBankIFSCPrfDisp.getText().toString());
            editProfile.setAccno(etAcntNoPrfDisp.getText().toString());
            // Every section sends the same event name; the four sections differ in the endpoint
            // and in which setters are filled.
            editProfile.setEvent("updateprofile");
            //Get Session
            String sessionCode = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(editProfile);
            //Loading
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ProfileViewEditActivity.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            //Retrofit
            Call<MResult> result = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .updateUserProfile2(sessionCode, mResult);
            // Retrofit's enqueue runs the request off the main thread and delivers onResponse and
            // onFailure back on it on Android, so the callbacks can touch views.
            result.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();
                    try{
                        // The server answers with a text in getResponse(), and the known replies
                        // are matched one by one. For an HTTP error status response.body() is
                        // null, and the NullPointerException that follows lands in the catch
                        // below, which shows the generic exception message and reloads.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            updatePersonalDetailsInLocalDB();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent textIntent = new Intent(ProfileViewEditActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(textIntent);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("Select Right Gender")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgAnsRequired));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("aadhar number should unique")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgAadharNo));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("aadhar number already associated with another")){
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgAadharNo));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                        else {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                    }catch(Exception e){
                        AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        msProfileDetailsArrayList.clear();
                        getProfileDetailsFromDB();
                    }
                }

                // Network or conversion failures arrive here; the stored values then replace
                // whatever the user typed.
                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    loadingProgressBar.dismissProgressBar();
                    msProfileDetailsArrayList.clear();
                    getProfileDetailsFromDB();
                }
            });
        } catch (Exception ex) {
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        }
    }

    //Update Data in local Database
    private void updatePersonalDetailsInLocalDB() {
        try {
            String fullName = etFullName.getText().toString();
            String mobileNo = etMobileNo.getText().toString();
            String email = etEmail.getText().toString();
            String gender = etGender.getText().toString();
            String DOB = etDOB.getText().toString();
            String address = etAddress.getText().toString();
            String bankName = etBanknmPrfDisp.getText().toString();
            String ifscCodeBank = etBankIFSCPrfDisp.getText().toString();
            String acNo = etAcntNoPrfDisp.getText().toString();

            // Same rule as the request: empty Aadhaar text becomes an empty string, and anything
            // else is stored as typed.
            String strAadhar = "";
            etAadhaarPrf.getText().toString();
            String aadhaarCard = etAadhaarPrf.getText().toString();
            if (aadhaarCard.equals(""))
                strAadhar = "";
            else
                strAadhar = etAadhaarPrf.getText().toString();


            // Arguments go in the DAO's parameter order, with userID last as the row key; Aadhaar
            // sits between email and gender in this call.
            int id = db.profileDetailsDao().updatePersonalData(fullName, mobileNo, email, strAadhar,
                    gender, DOB, address, bankName, ifscCodeBank, acNo, userID);

            Log.e("Update Personal Details", "Value " + id);
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the district and taluka ids, school name and index and the designation through
     * updateUserProfile1. The displayed designation is turned into a server code. Replies about
     * positions already filled or invalid each show a message before the reload. An exception
     * thrown while building the request is caught and dropped with no reload.
     */
    private void insertEditBasicDetails() {
        try {
            //Create Model class
            MProfileEdit editProfile = new MProfileEdit();
            //Set Values
            editProfile.setDistrict(distId);
            editProfile.setTaluka(talId);
            editProfile.setSchoolname(etSchoolNmPrf.getText().toString());
            editProfile.setSchoolindex(etSchoolNmIndPrf.getText().toString());
            // The first alDesignation entry is sent as "headmaster"; the other entry, and an empty
            // field, are sent as "teacher".
            if (etDesignation.getText().toString().equals("\u092e\u0941\u0916\u094d\u092f\u093e\u0927\u094d\u092f\u093e\u092a\u0915")) {
                editProfile.setPosition("headmaster");
            } else {
                editProfile.setPosition("teacher");
            }
            editProfile.setEvent("updateprofile");
            //Get Session
            String sessionCode = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(editProfile);
            //Loading
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ProfileViewEditActivity.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            //Retrofit
            Call<MResult> result = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .updateUserProfile1(sessionCode, mResult);
            result.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();
                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            // Only this reply leads to updateBasicDetailsInLocalDB; every other
                            // branch reloads the stored values.
                            updateBasicDetailsInLocalDB();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent textIntent = new Intent(ProfileViewEditActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(textIntent);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equalsIgnoreCase("already postion full for headmaster")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgAlrdyPosFlHeadmstr));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equalsIgnoreCase("already postion full for teacher")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgAlrdyPosFlTeacher));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equalsIgnoreCase("Select Proper Position")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSlePropPos));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("invalid postion")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSlePropPos));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        msProfileDetailsArrayList.clear();
                        getProfileDetailsFromDB();
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    loadingProgressBar.dismissProgressBar();
                    msProfileDetailsArrayList.clear();
                    getProfileDetailsFromDB();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Stores the displayed designation string, not the server code, so getProfileDetailsFromDB can
     * match and show it again. Text that matches neither designation string is stored as empty.
     * The ids come from distId and talId, unchanged since the last load.
     */
    private void updateBasicDetailsInLocalDB() {
        try {
            //Get Values from views
            String strSchoolName = etSchoolNmPrf.getText().toString();
            String schoolIndex = etSchoolNmIndPrf.getText().toString();
            String designtion = etDesignation.getText().toString();

            String str_desi = "";
            if (designtion != null) {
                if (designtion.equals("\u0936\u093f\u0915\u094d\u0937\u0915")) {
                    str_desi = "\u0936\u093f\u0915\u094d\u0937\u0915";
                } else if (designtion.equals("\u092e\u0941\u0916\u094d\u092f\u093e\u0927\u094d\u092f\u093e\u092a\u0915")) {
                    str_desi = "\u092e\u0941\u0916\u094d\u092f\u093e\u0927\u094d\u092f\u093e\u092a\u0915";
                }
            }
            int id = db.profileDetailsDao().updateBasicData(distId, talId, strSchoolName, schoolIndex,
                    str_desi, userID);

            Log.e("Update Basic Details", "Value " + id);
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the three class boxes into the grade text, then sends joining year, subject and grade
     * through updateUserProfile3. The grade text is kept in the grades field so
     * updateServiceDetailsInLocalDB can store the same value after a successful reply.
     */
    private void insertEditServiceDetails() {
        try {
            if (chkClass8th.isChecked()) {
                cls8 = "8";
            } else cls8 = "";

            if (chkClass9th.isChecked()) {
                cls9 = "9";
            } else cls9 = "";

            if (chkClass10th.isChecked()) {
                cls10 = "10";
            } else cls10 = "";
            // The branches cover all eight combinations of the three boxes and always list classes
            // in 8, 9, 10 order, joined by comma and space, the form getProfileDetailsFromDB
            // splits on. Ticking 9 and 10 gives "9, 10", only 8 gives "8", and none gives "",
            // though checkValidationService has already required at least one box.
            grades = "";

            if (cls8.equals("") && cls9.equals("") && cls10.equals("")) {
                grades = "";
            } else if (!cls8.equals("") && !cls9.equals("") && !cls10.equals("")) {
                grades = cls8 + ", " + cls9 + ", " + cls10;
            } else if (!cls8.equals("") && !cls9.equals("") && cls10.equals("")) {
                grades = cls8 + ", " + cls9;
            } else if (!cls8.equals("") && cls9.equals("") && cls10.equals("")) {
                grades = cls8;
            } else if (cls8.equals("") && !cls9.equals("") && !cls10.equals("")) {
                grades = cls9 + ", " + cls10;
            } else if (cls8.equals("") && cls9.equals("") && !cls10.equals("")) {
                grades = cls10;
            } else if (cls8.equals("") && !cls9.equals("") && cls10.equals("")) {
                grades = cls9;
            } else if (!cls8.equals("") && cls9.equals("") && !cls10.equals("")) {
                grades = cls8 + ", " + cls10;
            }

            //Create Model class
            MProfileEdit editProfile = new MProfileEdit();
            //Set Values
            editProfile.setDateofjoining(etYearOfJoining.getText().toString());
            editProfile.setSubject(etSubject.getText().toString());
            editProfile.setGrade(grades);
            editProfile.setEvent("updateprofile");
            //Get Session
            String sessionCode = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(editProfile);
            //Loading
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ProfileViewEditActivity.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            //Retrofit
            Call<MResult> result = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .updateUserProfile3(sessionCode, mResult);
            result.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();
                    try {
                        // Success hands over to updateServiceDetailsInLocalDB, which depends on
                        // grades still holding the value built above.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            updateServiceDetailsInLocalDB();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent textIntent = new Intent(ProfileViewEditActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(textIntent);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else {
                            // Unknown replies in this section use the update-failed message rather
                            // than the generic one.
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_UpdateNotSuccessfully));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        msProfileDetailsArrayList.clear();
                        getProfileDetailsFromDB();
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    loadingProgressBar.dismissProgressBar();
                    msProfileDetailsArrayList.clear();
                    getProfileDetailsFromDB();
                }
            });
        } catch (Exception ex) {
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        }
    }

    /**
     * Reads year and subject from the views but takes grades from the field set in
     * insertEditServiceDetails, so it must only run after that method in the same save.
     */
    private void updateServiceDetailsInLocalDB() {
        try {
            //Get Values from views
            String joiningYear = etYearOfJoining.getText().toString();
            String strSub = etSubject.getText().toString();

            // userID is the last argument and selects the row to update.
            int id = db.profileDetailsDao().updateServiceData(joiningYear, strSub, grades, userID);

            Log.e("Update Service Details", "Value " + id);
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the degrees through updateUserProfile4. For undergraduate and postgraduate, Other is
     * replaced by the text of the matching extra field, an empty choice is sent as empty, and a
     * listed degree is sent as shown. Picking Other and typing "BBA" sends "BBA", which on reload
     * matches nothing in alUnderGraduates and comes back as Other with "BBA".
     */
    private void insertEditEducationalDetails() {
        try {
            //Create Model class
            MProfileEdit editProfile = new MProfileEdit();
            //Set Values
            //UnderGraduate
            if(etSelectUnderGraduates.getText().toString().equals("Other")){
                editProfile.setUndergraduation(etOtherUg.getText().toString());
            }else if(etSelectUnderGraduates.getText().toString().isEmpty()){
                editProfile.setUndergraduation("");
            }else{
                editProfile.setUndergraduation(etSelectUnderGraduates.getText().toString());
            }
            editProfile.setUgspecial(etUdrGtSpecialisation.getText().toString());
            //PostGraduate
            if(etSelectPostGraduates.getText().toString().equals("Other")){
                editProfile.setPostgraduation(etOtherPg.getText().toString());
            }else if(etSelectPostGraduates.getText().toString().isEmpty()){
                editProfile.setPostgraduation("");
            }else{
                editProfile.setPostgraduation(etSelectPostGraduates.getText().toString());
            }
            editProfile.setPgspecial(etPstGtSpecialisation.getText().toString());
            // The professional subject goes through setProfessionalspecil, while the local table
            // reads it back through getProfspecial.
            editProfile.setProfessional(etSelectProfessional.getText().toString());
            editProfile.setProfessionalspecil(etProfSub.getText().toString());
            editProfile.setOther(etOther.getText().toString());
            editProfile.setEvent("updateprofile");
            //Get Session
            String sessionCode = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(editProfile);
            //Loading
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ProfileViewEditActivity.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            //Retrofit
            Call<MResult> result = RetroFitClient.getClient().create(RegistrationAPI.class)
                    .updateUserProfile4(sessionCode, mResult);
            result.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();
                    try{
                        // Replies here are matched case-sensitively, unlike the success and
                        // session replies in the other three sections.
                        if (response.body().getResponse().equals("Information added Successfully")) {
                            updateEducationDetailsInLocalDB();
                        } else if (response.body().getResponse().equals("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent textIntent = new Intent(ProfileViewEditActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(textIntent);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }else if(response.body().getResponse().equals("json key error")){
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                        else {
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        msProfileDetailsArrayList.clear();
                        getProfileDetailsFromDB();
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    msProfileDetailsArrayList.clear();
                    getProfileDetailsFromDB();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            AlertDialogManager.showDialog(ProfileViewEditActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        }
    }

    /**
     * Applies the same Other mapping as the request, so the local row and the server hold the same
     * degree text.
     */
    private void updateEducationDetailsInLocalDB() {
        try {
            //Get Values from views
            //UnderGraduate
            String strUG = "";
            if(etSelectUnderGraduates.getText().toString().equals("Other")){
                strUG =etOtherUg.getText().toString();
            }else if(etSelectUnderGraduates.getText().toString().isEmpty()){
                strUG = "";
            }else{
                strUG =etSelectUnderGraduates.getText().toString();
            }
            String strUGSp = etUdrGtSpecialisation.getText().toString();
            //PostGraduate
            String strPG = "";
            if(etSelectPostGraduates.getText().toString().equals("Other")){
                strPG = etOtherPg.getText().toString();
            }else if(etSelectPostGraduates.getText().toString().isEmpty()){
                strPG = "";
            }else{
                strPG = etSelectPostGraduates.getText().toString();
            }
            String strPGSp = etPstGtSpecialisation.getText().toString();
            String strProfessional = etSelectProfessional.getText().toString();
            String strProfSp = etProfSub.getText().toString();
            String strOther = etOther.getText().toString();

            // userID is the last argument and keys the row, as in the other local updates.
            int id = db.profileDetailsDao().updateEducationData(strUG, strUGSp, strPG, strPGSp,
                    strProfessional, strProfSp, strOther,userID);

            Log.e("Update Education", "Value " + id);
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes the screen and keeps no unsaved edits; the next visit loads from the table
     * again.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same path as the back key, and returning true
        // marks the navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * Wraps the base context with LocaleHelper.onAttach before anything else uses it, so resources
     * and every getString call here resolve through the context it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
