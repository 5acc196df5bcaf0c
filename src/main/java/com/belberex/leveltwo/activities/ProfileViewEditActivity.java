/*
 * Shows one user's profile in four cards (personal, basic, service and education), filled from the
 * local Room table, and lets each card be edited and saved on its own. onCreate runs init
 * (toolbar, then formatters and helpers, then views, pick lists and touch listeners), builds the
 * date-of-birth picker, and fills every field through getProfileDetailsFromDB. A card's edit
 * button enables its fields. Its save button validates, sends only that card's values to the
 * server through Retrofit and, on a success reply, writes them to the local table and reloads the
 * screen from it. Cancel, and every rejected or failed request, reload the fields from the local
 * table, so unsaved input is lost. The save paths and their callbacks share the fields userID,
 * grades, distId, talId and flag, which must be set before a reply arrives.
 */
package com.belberex.leveltwo.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MProfileEdit;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSProfileDetails;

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
 * Implements ActivityInitializer, so setup is split into initToolbar, initOther and initViews,
 * which init calls in that order. It is also the single OnClickListener for all twelve edit, save
 * and cancel controls, and onClick routes them by view id.
 */
public class ProfileViewEditActivity extends AppCompatActivity implements ActivityInitializer, View.OnClickListener {

    /**
     * Made the support action bar in initToolbar, which also gives it the up arrow handled by
     * onSupportNavigateUp.
     */
    private Toolbar toolbar;

    // CardView Details Show and Hide from Click
    private CardView cvPersonalDetails, cvBasicDetails, cvServiceDetails, cvEducationDetails;

    // EditText District, Taluka, School Name, School Index Number
    private RelativeLayout rlBankDetails;
    /**
     * The district and taluka fields show names only, while the ids the server expects are kept in
     * distId and talId. This class never calls setEnabled on these four fields, so the
     * basic-details save sends them back exactly as they were loaded.
     */
    private EditText etDistrictPrf, etTalukaPrf, etSchoolNmPrf, etSchoolNmIndPrf;

    // EditText to View Details
    public static String oldEmail, oldMobile;
    /**
     * Every one of these is filled by getProfileDetailsFromDB and read back by the save and
     * local-update methods. oldEmail and oldMobile above are static, so their values are shared by
     * all instances of this activity and stay set after it finishes; they hold the loaded values,
     * not edits.
     */
    private EditText etFullName, etMobileNo, etEmail, etAadhaarPrf, etGender, etDOB, etDesignation, etYearOfJoining, etUdrGtSpecialisation, etPstGtSpecialisation, etProfSub, etAddress, etBanknmPrfDisp, etBankIFSCPrfDisp, etAcntNoPrfDisp, etOther;

    // SessionManager
    private SessionManager session;

    // String Type Variables
    private String dateToShow, strClick, distId, talId;
    /**
     * Date-of-birth state read by checkValidationPersonal: the date picker sets 0 for a year from
     * 1957 to 1997 and 2 for any other year, and 1 is also checked there. It starts at 0 and only
     * a valid pick resets it, so after an out-of-range pick saving stays blocked until a valid
     * date is picked, even though the stored date is reloaded.
     */
    int flag = 0;

    private final String Des = "";

    private final ArrayList incompleteListPersonal = new ArrayList<>();
    private final ArrayList incompleteListBasic = new ArrayList<>();
    private final ArrayList incompleteListService = new ArrayList<>();
    private final ArrayList incompleteListEducation = new ArrayList<>();
    private final ArrayList incompleteOtherList = new ArrayList<>();

    //Alert Dialog
    private AlertDialog.Builder dialogGender, dialogDesignatoion, dialogJoiningYear, dialogUnderGraduates, dialogPostGraduates, dialogProfessional;

    // ArrayList
    private ArrayList<String> alGender, alDesignation, alJoiningYear, alUnderGraduates, alPostGraduates, alProfessional;

    // ArrayAdapter
    private ArrayAdapter<String> adaptGender, adaptDesignation, adaptJoiningYear, adaptUnderGraduates, adaptPostGraduates, adaptProfessional;

    //Buttons
    private Button btnSavePersonalDetail, btnCanclePersonalDetail, btnCancleBasicDetail, btnSaveBasicDetail, btnCancleServiceDetail, btnSaveServiceDetail, btnCancleEducationalDetail, btnSaveEducationalDetail;

    //ImageButtons
    private ImageButton ibEditPersonalDetails, ibEditBasicDetails, ibEditServiceDetails, ibEditEducationsDetails;

    // RelativeLayout
    private RelativeLayout rlPersonalDetails, rlBasicDetail, rlServiceDetails, rlEducationDetails;

    // LinearLayout Button Group & Class
    private LinearLayout llBtnGrpPersonal, llBtnGrpBasic, llBtnGrpService, llBtnGrpEducational, llClass;

    // DateFormat - Date Time Formatter
    private SimpleDateFormat dateFormatter, dateFormat;

    // DatePickerDialog for DOB
    private DatePickerDialog SetDatePickerDialog;

    // University & Professional Subject Selection
    private EditText etSubject, etSelectUnderGraduates, etSelectPostGraduates, etSelectProfessional, etOtherUg, etOtherPg;

    // CheckBox Standard Class
    private CheckBox chkClass8th, chkClass9th, chkClass10th;
    /**
     * Filled by insertEditServiceDetails from the three class boxes. grades is read again by
     * updateServiceDetailsInLocalDB when the server reply arrives, so it must still hold the value
     * that was sent.
     */
    public String cls8, cls9, cls10, grades;
    /**
     * Shows the stored grade string as it is, for example "8, 10"; the service save reads the
     * check boxes in llClass, not this text.
     */
    private TextView tvClassDisp;
    //database
    ArrayList<MSProfileDetails> msProfileDetailsArrayList;
    /**
     * Set in onCreate and used by the load and by the three local update methods.
     */
    private AppDatabase db;
    long id_2;
    /**
     * Read from shared preferences on each load. The local update methods use it to choose the row
     * to change, so they depend on a load having run first.
     */
    public String userID;
    /**
     * Created in initOther; the mobile-number touch listener hands its taps to it.
     */
    AllDialogs allDialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window shows Aadhaar, mobile and bank details; FLAG_SECURE keeps its content out of
        // screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile_view_edit);

        db = AppDatabase.getAppDatabase(this);

        // init must run before the load: it finds the views and builds the course lists that
        // getProfileDetailsFromDB compares against, and without them the load would stop at its
        // NullPointerException catch.
        init();
        // Builds the date-of-birth picker that the etDOB touch listener shows. Its callback
        // formats with dateFormatter, which init has already created through initOther.
        setDateField();
        getProfileDetailsFromDB();

    }/* End of onCreate Method */
    /**
     * Reads the user id saved under USER_ID in the REGISTRATION preferences (empty string if
     * absent) and fills every card from the matching local rows. If no row matches, the fields
     * keep what they already show; if several match, the last one wins because each row overwrites
     * the same views. It is also the common way back to stored values: the cancel buttons,
     * rejected saves and failed requests all call it to throw away unsaved input.
     */
    final void getProfileDetailsFromDB(){
        try {
            SharedPreferences prefs = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            userID = prefs.getString("USER_ID", "");
            // A fresh list is built on each call, replacing the one that callers clear before
            // calling this method.
            msProfileDetailsArrayList = new ArrayList<>(db.profileDetailsDao().getProfileDetails(userID));
            for (MSProfileDetails profileDetails : msProfileDetailsArrayList) {
                // Basic Details Show in EditText
                etFullName.setText(profileDetails.getFullname());
                etMobileNo.setText(profileDetails.getMobileno());
                // The loaded mobile number and email are copied into the static fields on every
                // reload, so after a successful personal save they hold the newly stored values.
                oldMobile = profileDetails.getMobileno();
                etEmail.setText(profileDetails.getEmail());
                oldEmail = profileDetails.getEmail();
                // The ids are kept for the basic-details save while only the names are shown;
                // nothing on this screen lets the user change the ids.
                distId = profileDetails.getDistrict();
                talId = profileDetails.getTaluka();
                etDistrictPrf.setText(profileDetails.getDistrictName());
                etTalukaPrf.setText(profileDetails.getTalukaName());
                etSchoolNmPrf.setText(profileDetails.getSchoolname());
                etSchoolNmIndPrf.setText(profileDetails.getSchoolindex());
                // Personal Details Show in EditText
                etAadhaarPrf.setText(profileDetails.getAadharno());
                etGender.setText(profileDetails.getGender());
                etDOB.setText(profileDetails.getDateofbirth());
                etBanknmPrfDisp.setText(profileDetails.getBankname());
                etBankIFSCPrfDisp.setText(profileDetails.getIfsccode());
                etAcntNoPrfDisp.setText(profileDetails.getAccno());
                etAddress.setText(profileDetails.getAddress());
                // Service Details Show in EditText
                String designation;
                designation = profileDetails.getPosition();
                Log.e("TAGGGG", " : " + designation);

                // Only the two labels offered by the designation picker are copied into the field.
                // A null value empties it, and any other non-null value, including the empty
                // string the local basic update can store, leaves whatever text the field already
                // had.
                if (designation != null) {
                    if (designation.equals("शिक्षक")) {
                        etDesignation.setText("शिक्षक");
                    } else if (designation.equals("मुख्याध्यापक")) {
                        etDesignation.setText("मुख्याध्यापक");
                    }
                } else {
                    etDesignation.setText("");
                }

                // The joining year is shown as stored, whatever it is; it is not checked against
                // the year list.
                etYearOfJoining.setText(profileDetails.getDateofjoining());
                etSubject.setText(profileDetails.getSubject());
                tvClassDisp.setText(profileDetails.getGrade());

                String getClass;
                getClass = profileDetails.getGrade();

                // The stored string is split on ", ", the same separator insertEditServiceDetails
                // writes, so "8, 10" ticks the 8th and 10th boxes and leaves the 9th clear, and
                // "9" ticks only the 9th.
                chkClass8th.setChecked(false);
                chkClass9th.setChecked(false);
                chkClass10th.setChecked(false);
                if (profileDetails.getGrade() != null) {
                    String[] strClass = getClass.split(", ");
                    for (String cls : strClass) {
                        switch (cls) {
                            case "8":
                                chkClass8th.setChecked(true);
                                break;
                            case "9":
                                chkClass9th.setChecked(true);
                                break;
                            case "10":
                                chkClass10th.setChecked(true);
                                break;
                            // Any other token unticks all three boxes, including ones ticked by
                            // earlier tokens of the same string. All boxes are unticked before the
                            // stored string is read.
                            default:
                                chkClass8th.setChecked(false);
                                chkClass9th.setChecked(false);
                                chkClass10th.setChecked(false);
                        }
                    }
                } else {
                    // With no stored grade the three boxes stay clear from the step above, and the
                    // text view is given the null value again.
                    tvClassDisp.setText(profileDetails.getGrade());
                }

                // Educational Details Show in EditText
                if (profileDetails.getUndergraduation() != null) {
                    // The stored value is compared as plain text against each list entry.
                    String UnderGraduate = profileDetails.getUndergraduation();
                    // Each entry that does not match first switches the selector to Other and puts
                    // the stored text in the visible free-text field, and a later match undoes
                    // that and stops the loop. Stored "B.Com": "B.A." misses, so Other is shown
                    // with "B.Com", then "B.Com" matches, the free-text field is hidden and the
                    // selector shows "B.Com". A value that matches nothing, such as "BCA", ends as
                    // Other with "BCA" in the free-text field.
                    for (String eUnderGraduate : alUnderGraduates) {
                        if (eUnderGraduate.equals(UnderGraduate)) {
                            etOtherUg.setVisibility(View.GONE);
                            etSelectUnderGraduates.setText(eUnderGraduate);
                            break;
                        } else {
                            etSelectUnderGraduates.setText("Other");
                            etOtherUg.setVisibility(View.VISIBLE);
                            etOtherUg.setText(UnderGraduate);
                        }
                    }
                }

                // Same matching as the undergraduate loop, against the post-graduate list. A null
                // value skips it, so the selector and its free-text field keep what they showed
                // before the reload.
                String PostGraduate = profileDetails.getPostgraduation();
                if (PostGraduate != null) {
                    for (String ePostGraduate : alPostGraduates) {
                        if (ePostGraduate.equals(PostGraduate)) {
                            etOtherPg.setVisibility(View.GONE);
                            etSelectPostGraduates.setText(ePostGraduate);
                            break;
                        } else {
                            etSelectPostGraduates.setText("Other");
                            etOtherPg.setVisibility(View.VISIBLE);
                            etOtherPg.setText(PostGraduate);
                        }
                    }
                }

                etUdrGtSpecialisation.setText(profileDetails.getUgspecial());
                etPstGtSpecialisation.setText(profileDetails.getPgspecial());
                // The professional degree is shown as stored with no list matching; its picker has
                // no Other entry and no free-text field.
                etSelectProfessional.setText(profileDetails.getProfessional());
                etProfSub.setText(profileDetails.getProfspecial());
                etOther.setText(profileDetails.getOther());

            }
        } catch (NullPointerException npe) {
            // A NullPointerException stops the filling where it happened; fields set before it
            // keep their new text and later ones keep their old text.
            npe.printStackTrace();
        }
    }

    @Override
    public void initToolbar() {
        // Finds the toolbar, makes it the action bar with an up arrow and sets the title;
        // onSupportNavigateUp turns a tap on the arrow into onBackPressed.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_setting);
    }

    /**
     * Finds every view, wires the edit, save and cancel buttons of the four cards to onClick,
     * builds the pick-list adapters, attaches the picker touch listeners and finally shows the
     * card named by the launching intent.
     */
    @Override
    public void initViews() {

        // Keeps the soft keyboard hidden when the screen opens, since most fields are filled
        // through pickers.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Find ID's of CardView's for Show and Hide according to Click
        cvPersonalDetails = findViewById(R.id.cvPersonalDetails);
        // Each card is looked up here; only the one named by the intent's "click" extra is made
        // visible at the end of this method.
        cvBasicDetails = findViewById(R.id.cvBasicDetails);
        cvServiceDetails = findViewById(R.id.cvServiceDetails);
        cvEducationDetails = findViewById(R.id.cvEducationDetails);

        // Find ID's For Personal Details
        ibEditPersonalDetails = findViewById(R.id.ibEditPersonalDetails);
        // The personal and bank areas are recoloured together by onClick, so both are part of the
        // personal card's edit mode.
        rlPersonalDetails = findViewById(R.id.rlPersonalDetails);
        rlBankDetails = findViewById(R.id.rlBankDetails);
        llBtnGrpPersonal = findViewById(R.id.llBtnGrpPersonal);
        etFullName = findViewById(R.id.etFullName);
        etMobileNo = findViewById(R.id.etMobileNo);
        etEmail = findViewById(R.id.etEmail);
        etAadhaarPrf = findViewById(R.id.etAadhaarPrf);
        etGender = findViewById(R.id.etGender);
        etDOB = findViewById(R.id.etDOB);
        etAddress = findViewById(R.id.etAddress);

        // EditText Bank Details for Display
        etBanknmPrfDisp = findViewById(R.id.etBanknmPrfDisp);
        etBankIFSCPrfDisp = findViewById(R.id.etBankIFSCPrfDisp);
        etAcntNoPrfDisp = findViewById(R.id.etAcntNoPrfDisp);

        btnSavePersonalDetail = findViewById(R.id.btnSavePersonalDetail);
        btnCanclePersonalDetail = findViewById(R.id.btnCanclePersonalDetail);
        // Only the personal card's buttons get text colours in code; the other cards' buttons keep
        // the colours from the layout.
        btnCanclePersonalDetail.setTextColor(Color.WHITE);
        btnSavePersonalDetail.setTextColor(Color.BLACK);

        // All three personal-card controls share this activity as listener, so onClick must know
        // each of their ids.
        ibEditPersonalDetails.setOnClickListener(this);
        btnSavePersonalDetail.setOnClickListener(this);
        btnCanclePersonalDetail.setOnClickListener(this);

        // Find ID's For Basic Information
        ibEditBasicDetails = findViewById(R.id.ibEditBasicDetails);
        rlBasicDetail = findViewById(R.id.rlBasicDetail);
        llBtnGrpBasic = findViewById(R.id.llBtnGrpBasic);
        etDistrictPrf = findViewById(R.id.etDistrictPrf);
        etTalukaPrf = findViewById(R.id.etTalukaPrf);
        etSchoolNmPrf = findViewById(R.id.etSchoolNmPrf);
        etSchoolNmIndPrf = findViewById(R.id.etSchoolNmIndPrf);
        etDesignation = findViewById(R.id.etDesignation);
        btnCancleBasicDetail = findViewById(R.id.btnCancleBasicDetail);
        btnSaveBasicDetail = findViewById(R.id.btnSaveBasicDetail);

        // The basic card's controls route to onClick the same way; its save has no validation
        // step.
        ibEditBasicDetails.setOnClickListener(this);
        btnCancleBasicDetail.setOnClickListener(this);
        btnSaveBasicDetail.setOnClickListener(this);

        // Find ID's For Service Details
        ibEditServiceDetails = findViewById(R.id.ibEditServiceDetails);
        rlServiceDetails = findViewById(R.id.rlServiceDetails);
        llBtnGrpService = findViewById(R.id.llBtnGrpService);
        // The class check boxes live in llClass, which onClick shows only while the service card
        // is in edit mode.
        llClass = findViewById(R.id.llClass);
        etYearOfJoining = findViewById(R.id.etYearOfJoining);
        etSubject = findViewById(R.id.etSubject);
        tvClassDisp = findViewById(R.id.tvClassDisp);
        chkClass9th = findViewById(R.id.chkClass9th);
        chkClass8th = findViewById(R.id.chkClass8th);
        chkClass10th = findViewById(R.id.chkClass10th);
        btnCancleServiceDetail = findViewById(R.id.btnCancleServiceDetail);
        btnSaveServiceDetail = findViewById(R.id.btnSaveServiceDetail);

        // The service card's controls route to onClick by id like the others.
        ibEditServiceDetails.setOnClickListener(this);
        btnCancleServiceDetail.setOnClickListener(this);
        btnSaveServiceDetail.setOnClickListener(this);

        // Find ID's For Educational Details
        ibEditEducationsDetails = findViewById(R.id.ibEditEducationsDetails);
        etSelectUnderGraduates = findViewById(R.id.etSelectUnderGraduates);
        etUdrGtSpecialisation = findViewById(R.id.etUdrGtSpecialisation);
        etSelectPostGraduates = findViewById(R.id.etSelectPostGraduates);
        etSelectPostGraduates = findViewById(R.id.etSelectPostGraduates);
        etPstGtSpecialisation = findViewById(R.id.etPstGtSpecialisation);
        etSelectProfessional = findViewById(R.id.etSelectProfessional);
        etProfSub = findViewById(R.id.etProfSub);
        etOther = findViewById(R.id.etOther);
        rlEducationDetails = findViewById(R.id.rlEducationDetails);
        llBtnGrpEducational = findViewById(R.id.llBtnGrpEducational);
        btnCancleEducationalDetail = findViewById(R.id.btnCancleEducationalDetail);
        btnSaveEducationalDetail = findViewById(R.id.btnSaveEducationalDetail);
        // The free-text fields for an unlisted undergraduate or post-graduate degree; the pickers
        // and the load show or hide them.
        etOtherUg = findViewById(R.id.etOtherUg);
        etOtherPg = findViewById(R.id.etOtherPg);

        // The education card's controls route to onClick by id like the others.
        ibEditEducationsDetails.setOnClickListener(this);
        btnCancleEducationalDetail.setOnClickListener(this);
        btnSaveEducationalDetail.setOnClickListener(this);

        // Calling Method addDataGender Adapter
        addGenderDataAdapter();

        // Calling Method addDataDesignation Adapter
        addDesignationDataAdapter();

        // Calling Method addDataJoiningYear Adapter
        addJoiningYearDataAdapter();

        // Calling Method addDataUnderGraduates Adapter
        addUnderGraduatesDataAdapter();

        // Calling Method addDataPostGraduates Adapter
        addPostGraduatesDataAdapter();

        // Calling Method addDataProfessional Adapter
        addProfessionalDataAdapter();

        // Personal Details on Touch View
        etGender.setOnTouchListener(new View.OnTouchListener() {
            // Each picker field uses the same pattern: act only on ACTION_UP so one tap opens one
            // dialog, and return true so the EditText never handles the touch itself and no cursor
            // or keyboard appears. Android calls a touch listener only while its view is enabled,
            // so these pickers work only after the card's edit button has enabled the field.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openGenderDialog();
                }
                return true;
            }
        });

        // Taps on the mobile number go to AllDialogs instead of editing the field in place; the
        // personal save still sends whatever text the field holds.
        etMobileNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    allDialogs.checkChangeMobileDialog();
                }
                return true;
            }
        });

        // Shows the single picker instance built by setDateField; the date chosen there is written
        // to etDOB by its callback.
        etDOB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    SetDatePickerDialog.show();
                }
                return true;
            }
        });

        // Basic Details Designation on Touch View
        etDesignation.setOnTouchListener(new View.OnTouchListener() {
            // Opens the two-label designation list; the chosen label is what
            // insertEditBasicDetails later maps to a server word.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Log.e("OK", "DONE");
                    openDesignationDialog();
                }
                return true;
            }
        });

        // Service Details on Touch View
        etYearOfJoining.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openJoiningYearDialog();
                }
                return true;
            }
        });

        // Opens the multi-choice subject dialog, which is rebuilt with nothing ticked on every
        // tap.
        etSubject.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    getSubjectDialog();

                }
                return true;
            }
        });

        // Educational Details on Touch View
        etSelectUnderGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openUnderGraduatesDialog();
                }
                return true;
            }
        });

        // Opens the post-graduate list, which also shows or hides its Other free-text field.
        etSelectPostGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openPostGraduatesDialog();
                }
                return true;
            }
        });

        // Opens the professional-degree list; it has no Other entry.
        etSelectProfessional.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openProfessioanlDialog();
                }
                return true;
            }
        });

        // The launching intent's "click" extra picks which card to show. With no extras, or with
        // no "click" value, the lookup or the switch on a null string throws a
        // NullPointerException that the catch logs, so no card is made visible here; an unknown
        // value also shows none.
        try {
            Intent i = getIntent();
            Bundle b = i.getExtras();

            strClick = b.getString("click");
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

                default:
                    break;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    public void initOther() {
        // Locale.UK gives ASCII digits, so the year split out of the formatted date of birth
        // always parses with Integer.parseInt; yyyy-MM-dd is also the text written to the field
        // and sent as the date of birth.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
        // session supplies the token sent with every save request.
        session = new SessionManager(this);
        // Created here, before initViews attaches the mobile listener that uses it.
        allDialogs = new AllDialogs(this);
    }

    @Override
    public void init() {
        // Order matters: initToolbar installs the action bar it then configures, and initOther
        // creates the formatter, session and dialog helper that the listeners in initViews rely
        // on.
        initToolbar();
        initOther();
        initViews(); // Init Views with ID
    }

    /**
     * Each card runs the same cycle keyed by the clicked view id. Edit paints the card accent,
     * shows its button row and enables its fields. Save validates first (except on the basic card)
     * and, only on success, starts the upload and returns the card to read-only at once, before
     * the server answers; a rejected reply later reloads the stored values. Cancel returns the
     * card to read-only, clears field errors and reloads from the local table.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibEditPersonalDetails) {
            rlPersonalDetails.setBackgroundColor(getResources().getColor(R.color.accent));
            rlBankDetails.setBackgroundColor(getResources().getColor(R.color.accent));

            llBtnGrpPersonal.setVisibility(View.VISIBLE);

            etFullName.setEnabled(true);

            // Enabling the mobile field lets its touch listener fire; the listener still stops
            // typing into it directly.
            etMobileNo.setEnabled(true);
            etGender.setEnabled(true);
            etEmail.setEnabled(true);
            etAddress.setEnabled(true);

            // EditText Bank Details for Display
            etBanknmPrfDisp.setEnabled(true);
            etBankIFSCPrfDisp.setEnabled(true);
            etAcntNoPrfDisp.setEnabled(true);

            // The Aadhaar number and the picker-driven gender and date fields become usable here;
            // gender is enabled twice in this branch.
            etAadhaarPrf.setEnabled(true);
            etGender.setEnabled(true);
            etDOB.setEnabled(true);

        } else if (id == R.id.btnSavePersonalDetail) {
            // When validation fails the card stays in edit mode and the input is kept, so the user
            // can correct the marked field.
            if (checkValidationPersonal()) {
                // Starts the asynchronous request; the lines below run straight away, so the
                // fields are read-only again while the reply is still pending.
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
            rlPersonalDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            rlBankDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            // Hiding the button row ends edit mode; errors set by validation are cleared field by
            // field below.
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

            // Reloading puts the stored values back over any unsaved edits in this card and in
            // every other card.
            getProfileDetailsFromDB();

        } else if (id == R.id.ibEditBasicDetails) {
            rlBasicDetail.setBackgroundColor(getResources().getColor(R.color.accent));
            llBtnGrpBasic.setVisibility(View.VISIBLE);
            // Only the designation becomes editable in the basic card; school, district and taluka
            // stay as loaded.
            etDesignation.setEnabled(true);

        } else if (id == R.id.btnSaveBasicDetail) {
            // No validation runs for this card, so an empty designation is sent as "teacher" by
            // insertEditBasicDetails.
            insertEditBasicDetails();
            rlBasicDetail.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            llBtnGrpBasic.setVisibility(View.GONE);
            etDesignation.setEnabled(false);

        } else if (id == R.id.btnCancleBasicDetail) {
            rlBasicDetail.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            llBtnGrpBasic.setVisibility(View.GONE);
            etDesignation.setEnabled(false);

            // Reload restores the stored designation in place of the one picked.
            getProfileDetailsFromDB();

        } else if (id == R.id.ibEditServiceDetails) {
            rlServiceDetails.setBackgroundColor(getResources().getColor(R.color.accent));
            llBtnGrpService.setVisibility(View.VISIBLE);
            llClass.setVisibility(View.VISIBLE);
            // Joining year and subject become pickable only while the service card is in edit
            // mode.
            etYearOfJoining.setEnabled(true);
            etSubject.setEnabled(true);

        } else if (id == R.id.btnSaveServiceDetail) {
            // Needs a subject and at least one class box; on failure the card stays in edit mode.
            if (checkValidationService()) {

                insertEditServiceDetails();
                rlServiceDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
                llBtnGrpService.setVisibility(View.GONE);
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
            // Reloading also re-ticks the class boxes from the stored grade string.
            getProfileDetailsFromDB();

        } else if (id == R.id.ibEditEducationsDetails) {
            rlEducationDetails.setBackgroundColor(getResources().getColor(R.color.accent));
            llBtnGrpEducational.setVisibility(View.VISIBLE);
            // All education fields, including both Other free-text fields, become editable
            // together.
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
            // On failure the failing field has focus and the card stays in edit mode.
            if (checkValidationEducational()) {
                insertEditEducationalDetails();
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
            // Reload rebuilds the selectors and the visibility of both Other fields from the
            // stored degrees.
            getProfileDetailsFromDB();
        }
    }

    // start----------------------------------------------------------------------
    // Personal Details Start

    // Personal Details Gender Selection Array Add Gender
    private void addGenderDataAdapter() {
        // The adapters are built once in initViews and reused by every later picker dialog; the
        // chosen item is copied into the field exactly as written in the list.
        try {
            alGender = new ArrayList<>();
            // These lowercase strings are what the gender field receives and what the personal
            // save sends.
            alGender.add("male");
            alGender.add("female");

            adaptGender = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alGender);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    } /* End of addGenderDataAdapter() */

    // Basic Details Designation Selection Array Add Designation
    private void addDesignationDataAdapter() {
        try {
            alDesignation = new ArrayList<>();
            // The list order is the order shown in the dialog. insertEditBasicDetails maps the
            // first label to "headmaster" and any other text to "teacher", while
            // getProfileDetailsFromDB and the local basic update recognise only these two exact
            // labels.
            alDesignation.add("मुख्याध्यापक");
            alDesignation.add("शिक्षक");

            adaptDesignation = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alDesignation);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }/* End of addDesignationDataAdapter() */

    // Service Details Year Of Joining Selection Array Add Joining Year From 1977 to 2017
    private void addJoiningYearDataAdapter() {
        try {
            alJoiningYear = new ArrayList<>();
            // Forty-one fixed years, 1977 through 2017, held as strings; the chosen one is sent
            // and stored unchanged as the joining date.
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

            adaptJoiningYear = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alJoiningYear);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    } /* End of addJoiningYearDataAdapter() */

    // Educational Details UnderGraduates Selection Array Add UnderGraduates
    private void addUnderGraduatesDataAdapter() {
        try {
            // "Other" must stay an exact match: the undergraduate dialog,
            // checkValidationEducational and both save paths compare the selected text with
            // "Other" to switch to the free-text field, and the load falls back to it for unlisted
            // values.
            alUnderGraduates = new ArrayList<>();
            alUnderGraduates.add("B.A.");
            alUnderGraduates.add("B.Com");
            alUnderGraduates.add("B.Sc.");
            alUnderGraduates.add("Other");

            adaptUnderGraduates = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alUnderGraduates);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    } /* End of addUnderGraduatesDataAdapter() */

    // Educational Details PostGraduates Selection Array Add PostGraduates
    private void addPostGraduatesDataAdapter() {
        try {
            // Same rule as the undergraduate list: "Other" is matched as exact text by the dialog,
            // the load and both save paths.
            alPostGraduates = new ArrayList<>();
            alPostGraduates.add("M.A.");
            alPostGraduates.add("M.Com");
            alPostGraduates.add("M.Sc.");
            alPostGraduates.add("Other");

            adaptPostGraduates = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alPostGraduates);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }/* End of addPostGraduatesDataAdapter() */

    // Educational Details Professional Selection Array Add Professional
    private void addProfessionalDataAdapter() {
        try {
            // Six fixed degrees with no Other entry, so the professional field can only hold one
            // of these or the stored value.
            alProfessional = new ArrayList<>();
            alProfessional.add("D.Ed.");
            alProfessional.add("B.Ed.");
            alProfessional.add("M.Ed.");
            alProfessional.add("B.P.Ed.");
            alProfessional.add("M.P.Ed.");
            alProfessional.add("A.T.D");

            adaptProfessional = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alProfessional);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    } /* End of addProfessionalDataAdapter() */

    // Gender Dialog for Selection
    private void openGenderDialog() {
        // A new builder is made on every tap. Picking an item writes it to the field and closes
        // the list; dismissing the dialog leaves the field unchanged.
        dialogGender = new AlertDialog.Builder(ProfileViewEditActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogGender.setTitle("Select Gender");
        dialogGender.setAdapter(adaptGender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = adaptGender.getItem(which);
                etGender.setText(strName);
            }
        });
        dialogGender.show();
    } /* End of openGenderDialog()  */

    // Designation Dialog for Selection
    private void openDesignationDialog() {
        // Built fresh on each tap like the gender dialog; the label picked here is stored locally
        // as is and translated only when sent.
        dialogDesignatoion = new AlertDialog.Builder(ProfileViewEditActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogDesignatoion.setTitle("हुद्दा निवडा");
        dialogDesignatoion.setAdapter(adaptDesignation, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strDesignation = adaptDesignation.getItem(which);
                etDesignation.setText(strDesignation);
            }
        });
        dialogDesignatoion.show();
    }/* End of openDesignationDialog()  */

    // Joining Year Dialog for Selection
    private void openJoiningYearDialog() {
        // The chosen year replaces the field text; leaving the dialog without a pick keeps the old
        // year.
        dialogJoiningYear = new AlertDialog.Builder(ProfileViewEditActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogJoiningYear.setTitle("सेवेत दाखल होण्याचे वर्ष");
        dialogJoiningYear.setAdapter(adaptJoiningYear, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strJoiningYear = adaptJoiningYear.getItem(which);
                etYearOfJoining.setText(strJoiningYear);
            }
        });
        dialogJoiningYear.show();
    } /* End of openJoiningYearDialog()  */

    // UnderGraduates Dialog for Selection
    private void openUnderGraduatesDialog() {
        // Choosing Other reveals the free-text field; any other choice hides it but keeps its
        // text, which the saves read only while Other is selected.
        dialogUnderGraduates = new AlertDialog.Builder(ProfileViewEditActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogUnderGraduates.setTitle("पदवी निवडा");
        dialogUnderGraduates.setAdapter(adaptUnderGraduates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strNmUnderGraduates = adaptUnderGraduates.getItem(which);
                etSelectUnderGraduates.setText(strNmUnderGraduates);
                if (strNmUnderGraduates.equals("Other")) {
                    etOtherUg.setVisibility(View.VISIBLE);
                } else {
                    etOtherUg.setVisibility(View.GONE);
                }
            }
        });
        dialogUnderGraduates.show();
    } /* End of openUnderGraduatesDialog()  */

    // PostGraduates Dialog for Selection
    private void openPostGraduatesDialog() {
        // Same behaviour as the undergraduate dialog, for the post-graduate selector and its
        // free-text field.
        dialogPostGraduates = new AlertDialog.Builder(ProfileViewEditActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogPostGraduates.setTitle("पदव्युत्तर पदवी निवडा");
        dialogPostGraduates.setAdapter(adaptPostGraduates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strNmPostGraduates = adaptPostGraduates.getItem(which);
                etSelectPostGraduates.setText(strNmPostGraduates);
                if (strNmPostGraduates.equals("Other")) {
                    etOtherPg.setVisibility(View.VISIBLE);
                } else {
                    etOtherPg.setVisibility(View.GONE);
                }
            }
        });
        dialogPostGraduates.show();
    } /* End of openPostGraduatesDialog()  */

    // Professioanl Dialog for Selection
    private void openProfessioanlDialog() {
        // The pick replaces the field text; no other field changes.
        dialogProfessional = new AlertDialog.Builder(ProfileViewEditActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogProfessional.setTitle("व्यावसायिक पदवी निवडा");
        dialogProfessional.setAdapter(adaptProfessional, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strNmpProfessioanl = adaptProfessional.getItem(which);
                etSelectProfessional.setText(strNmpProfessioanl);
            }
        });
        dialogProfessional.show();
    } /* End of openProfessioanlDialog()  */

    private void setDateField() {
        // Check User Age Birth Date Selection ---------------------------------------
        Calendar c_today = Calendar.getInstance();
        // Calendar months are zero-based, so (1957, 1, 1) opens the picker at 1 February 1957,
        // with the current time of day kept.
        c_today.set(1957, 1, 1);

        SetDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // The field is written before the range check, so an out-of-range date stays
                // visible until the warning's OK reloads the stored one.
                etDOB.setText(dateFormatter.format(newDate.getTime()));
                dateToShow = dateFormatter.format(newDate.getTime());
                String[] strYear = dateToShow.split("-");
                String getYear = strYear[0];
                Log.e("Year Value ", "Year " + getYear);

                // Example: 12 May 1990 gives "1990-05-12", the first part "1990" lies in 1957 <=
                // year < 1998, so flag becomes 0 and the error is cleared; 15 March 2001 gives
                // "2001", so flag becomes 2 and the warning opens.
                if (Integer.parseInt(getYear) >= 1957 && Integer.parseInt(getYear) < 1998) {
                    Log.e("In Valid DOB", "In Last Else");
                    flag = 0;
                    etDOB.setError(null);
                } else {
                    Log.e("In Valid DOB", "In else");
                    flag = 2;
                    final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                    alertDialog.setTitle(getString(R.string.dialog_title));
                    alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
                    alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            flag = 2;
                            alertDialog.dismiss();
                            // OK reloads from the local table, putting the stored date back into
                            // the field; flag stays 2, so checkValidationPersonal keeps refusing
                            // until a valid date is picked.
                            getProfileDetailsFromDB();
                        }
                    });
                    alertDialog.show();
                }
            }
        }, c_today.get(Calendar.YEAR), c_today.get(Calendar.MONTH), c_today.get(Calendar.DAY_OF_MONTH));
    }/* End of setDateField()  */

    private void getSubjectDialog() {
        // The custom title is a bold, larger TextView in place of a plain title string.
        TextView myMsg = new TextView(this);
        myMsg.setPadding(20, 10, 0, 0);
        myMsg.setTextSize(20);
        myMsg.setTypeface(null, Typeface.BOLD);
        myMsg.setText(getString(R.string.sub_select));
        // create the list of elements to be shown in the dialog box
        final String[] subject = {"English", "Gujrathi", "Geography", "Hindi", "History", "ICT", "Kannada", "Marathi", "Mathematics", "Other", "Physical Education", "Sanskrit", "Sindhi", "Science", "Self Defence", "Self Development and Art Appreciation", "Telagu", "Uradu"};

        // create a boolean array and set all the elements to false
        final boolean[] checkedSubject = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

        // convert the string array to a List
        final List<String> subjectList = Arrays.asList(subject);

        // build the alert dialog box with a title
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCustomTitle(myMsg);
        // Not cancelable, so only OK or Cancel closes it; Cancel leaves the subject field as it
        // was.
        builder.setCancelable(false);
        // call the setMultiChoiceItems() method that accepts three parameters
        builder.setMultiChoiceItems(subject, checkedSubject, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // record the checked state of the subject
                checkedSubject[which] = isChecked;
            }
        }).setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Example: ticking English and Hindi builds ", English, Hindi" in list order;
                    // deleteCharAt(0) drops the first comma, leaving " English, Hindi". With
                    // nothing ticked the buffer is empty, deleteCharAt throws, and the catch
                    // clears the field, which checkValidationService then rejects.
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < checkedSubject.length; i++) {
                        if (checkedSubject[i]) {
                            sb.append(", " + subjectList.get(i));
                        }
                    }
                    sb.deleteCharAt(0);
                    etSubject.setText(sb);
                } catch (Exception e) {
                    etSubject.setText("");
                }
            }
        }).setNegativeButton(getString(R.string.msgCancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, stop alert dialog box
                dialog.dismiss();
            }
        });
        // A support-library dialog is used here, while the other pickers use the platform
        // AlertDialog.
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    } /* End of getSubjectDialog() */

    // Personal Details Start

    private boolean checkValidationPersonal() {
        // Checks stop at the first failure, in this order: date still showing its placeholder,
        // flag 1 or 2, address, email, bank name, IFSC, account number, full name, Aadhaar; the
        // failing field gets focus. Example: with flag 0 and an empty address, etAddress is
        // focused and false is returned without checking the email.
        boolean ret = true;
        View focusView = null;

        // The date field still holding the date_of_birth string means no date has been picked or
        // loaded.
        if (etDOB.getText().toString().equalsIgnoreCase(getString(R.string.date_of_birth))) {
            etDOB.setError(getString(R.string.date_of_birth));
            ret = false;

        } else if (flag == 1) {
            // Flags 1 and 2 each open a dialog with a date-range message; its OK calls setError
            // with an empty string on the date field and leaves flag unchanged.
            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1957andmorethan1992));
            alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    flag = 1;
                    etDOB.setError("");
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
            ret = false;

        } else if (flag == 2) {
            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
            alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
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

        }

        // Focus moves only for the Validation-based checks; the date checks leave focusView null.
        if (focusView != null) focusView.requestFocus();
        return ret;
    } /* End of checkValidationPersonal() */
    // Personal Details End

    private boolean checkValidationService() {
        boolean ret = true;

        // Only two rules apply: some subject text and at least one class box. The joining year is
        // not checked, and failures show a Toasty error toast without moving focus.
        if (etSubject.getText().toString().isEmpty()) {
            Toasty.error(this, getString(R.string.msg_sel_sub), Toast.LENGTH_SHORT, true).show();
            ret = false;
        } else if (!chkClass8th.isChecked() && !chkClass9th.isChecked() && !chkClass10th.isChecked()) {
            Toasty.error(this, getString(R.string.msg_sel_class), Toast.LENGTH_SHORT, true).show();
            ret = false;
        }
        return ret;
    } /* End of checkValidationService() */
    // Service Details End

    private boolean checkValidationEducational() {
        boolean ret = true;
        View focusView = null;

        // Undergraduate degree and its specialisation are required, plus the free text when Other
        // is chosen, then the professional degree and its subject; post-graduate fields and
        // etOther are optional.
        if (!Validation.hasText(etSelectUnderGraduates, getString(R.string.msg_SelectUnderGraduate))) {
            focusView = etSelectUnderGraduates;
            ret = false;
        } else if (!Validation.hasText(etUdrGtSpecialisation, getString(R.string.msg_enter_UnderGraduate_sub))) {
            focusView = etUdrGtSpecialisation;
            ret = false;
        } else if (etSelectUnderGraduates.getText().toString().equals("Other")
                && !Validation.hasText(etOtherUg, getString(R.string.other_ug))) {
            focusView = etOtherUg;
            ret = false;
        } else if (!Validation.hasText(etSelectProfessional, getString(R.string.msg_SelectProfessional))) {
            focusView = etSelectProfessional;
            ret = false;
        } else if (!Validation.hasText(etProfSub, getString(R.string.val_profrssional_sub))) {
            focusView = etProfSub;
            ret = false;
        }
        // Only one field can fail per call because the checks form an else-if chain.
        if (focusView != null) focusView.requestFocus();
        return ret;
    } /* End of checkValidationEducational() */
    // Educational Details End

    private void insertEditPersonalDetails() {
        try {
            // Sends only the personal card's values, wrapped as the body of an MResult with event
            // "updateprofile" and the session token, through updateUserProfile2. The local table
            // changes only when the reply text is "Information added Successfully" (any case);
            // every other reply, a missing body or a network failure reloads the stored values
            // instead.
            MProfileEdit edtPersonal = new MProfileEdit();
            edtPersonal.setFullname(etFullName.getText().toString());
            edtPersonal.setMobileno(etMobileNo.getText().toString());
            edtPersonal.setEmail(etEmail.getText().toString());
            edtPersonal.setGender(etGender.getText().toString());
            edtPersonal.setDateofbirth(etDOB.getText().toString());
            edtPersonal.setAddress(etAddress.getText().toString());
            if (etAadhaarPrf.getText().toString().equals("")) {
                edtPersonal.setAadharno("");
            } else {
                edtPersonal.setAadharno(etAadhaarPrf.getText().toString());
            }
            edtPersonal.setBankname(etBanknmPrfDisp.getText().toString());
            edtPersonal.setIfsccode(etBankIFSCPrfDisp.getText().toString());
            edtPersonal.setAccno(etAcntNoPrfDisp.getText().toString());
            edtPersonal.setEvent("updateprofile");

            // The session token is passed as the first argument of the Retrofit call.
            String strToken = session.getUserDetails();

            MResult mResult = new MResult();
            mResult.setBody(edtPersonal);

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is dismissed in both onResponse and onFailure, so every reply or
            // failure ends it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // Retrofit's create builds a client for RegistrationAPI on each save.
            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);

            Call<MResult> calls = registrationAPI.updateUserProfile2(strToken, mResult);
            calls.enqueue(new Callback<MResult>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(@NonNull Call<MResult> calls, @NonNull Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();

                    try {
                        // Replies are matched by exact text: the first two ignore case, the rest
                        // are case-sensitive, and anything unlisted falls to the last else. An
                        // HTTP error leaves the body null, so getResponse throws and the catch
                        // shows the exception message and reloads.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {

                            // Runs on the main thread inside the callback, after the progress bar
                            // is gone.
                            updatePersonalDetailsInLocalDB();

                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The login screen is started by class name through
                                        // reflection; if that class cannot be loaded the error is
                                        // printed and the dialog still closes, leaving the user on
                                        // this screen.
                                        Intent i = new Intent(ProfileViewEditActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(i);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    // The slide animation is applied after the login screen is
                                    // started and this one is finishing.
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();

                        } else if (response.body().getResponse().equals("Select Right Gender")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgAnsRequired));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("aadhar number should unique")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgAadharNo));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("json key error")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("aadhar number already associated with another")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgAadharNo));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                    } catch (Exception e) {
                        // alertDialog start------------------
                        AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_exception_msg));
                        //alertDialog end--------------------
                        msProfileDetailsArrayList.clear();
                        getProfileDetailsFromDB();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> calls, @NonNull Throwable t) {
                    // alertDialog start------------------
                    AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_tryagain));
                    //alertDialog end--------------------
                    loadingProgressBar.dismissProgressBar();
                    // A network failure leaves the local table untouched; the reload removes the
                    // unsent edits from the screen.
                    msProfileDetailsArrayList.clear();
                    getProfileDetailsFromDB();
                }
            });
        } catch (Exception e) {
            // If building or starting the request throws, the stored values are reloaded but no
            // message is shown.
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        }
    } /* End of insertEditPersonalDetails() */

    private void updatePersonalDetailsInLocalDB() {
        try{
            // Runs after a success reply and reads the field texts again rather than the request
            // object, so it relies on them being unchanged while the request was pending; the save
            // path made the card read-only before the reply could arrive.
            String fullName = etFullName.getText().toString();
            String mobileNumber= etMobileNo.getText().toString();
            String email= etEmail.getText().toString();
            String gender= etGender.getText().toString();
            String dob= etDOB.getText().toString();
            String address= etAddress.getText().toString();
            String aadharCard= etAadhaarPrf.getText().toString();
            if(etAadhaarPrf.getText().toString().equals("")){
                aadharCard = "";
            }else {
                aadharCard = etAadhaarPrf.getText().toString();
            }
            String bankName= etBanknmPrfDisp.getText().toString();
            String bankIFSC = etBankIFSCPrfDisp.getText().toString();
            String accountNumber= etAcntNoPrfDisp.getText().toString();

            // Writes all ten personal values to the row of userID; the returned int is only
            // logged.
            int value = db.profileDetailsDao().updatePersonalData(fullName, mobileNumber, email, aadharCard, gender, dob, address, bankName, bankIFSC, accountNumber, userID);
            Log.e("Update Personal Details", "Value " +value);
            msProfileDetailsArrayList.clear();
            // Reloading refreshes the static old mobile and email with the values just saved.
            getProfileDetailsFromDB();

        }catch (NullPointerException npe){
            npe.printStackTrace();
        }

    }

    private void insertEditBasicDetails() {
        try {
            // Sends district and taluka ids as loaded, school name and index as shown, and the
            // designation translated to the server's word, through updateUserProfile1.
            MProfileEdit edtBasic = new MProfileEdit();
            edtBasic.setDistrict(distId);
            edtBasic.setTaluka(talId);
            edtBasic.setSchoolname(etSchoolNmPrf.getText().toString());
            edtBasic.setSchoolindex(etSchoolNmIndPrf.getText().toString());

            // Example: the first designation label sends "headmaster"; the second label, or an
            // empty field, sends "teacher".
            if (etDesignation.getText().toString().equals("मुख्याध्यापक")) {
                edtBasic.setPosition("headmaster");
            } else {
                edtBasic.setPosition("teacher");
            }

            edtBasic.setEvent("updateprofile");

            String strToken = session.getUserDetails();

            MResult mResult = new MResult();
            mResult.setBody(edtBasic);

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);

            Call<MResult> calls = registrationAPI.updateUserProfile1(strToken, mResult);
            calls.enqueue(new Callback<MResult>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(@NonNull Call<MResult> calls, @NonNull Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();

                    try {
                        // Besides the common replies, this call handles a full headmaster or
                        // teacher slot and an invalid position; each shows its message and reloads
                        // the stored designation.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            updateBasicDetailsInLocalDB();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent i = new Intent(ProfileViewEditActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(i);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            // Same relogin flow as the personal save.
                            alertDialog.show();

                        } else if (response.body().getResponse().equalsIgnoreCase("already postion full for headmaster")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgAlrdyPosFlHeadmstr));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equalsIgnoreCase("already postion full for teacher")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgAlrdyPosFlTeacher));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equalsIgnoreCase("Select Proper Position")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSlePropPos));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("invalid postion")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSlePropPos));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("json key error")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                    } catch (Exception e) {
                        // alertDialog start------------------
                        AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_exception_msg));
                        //alertDialog end--------------------
                        msProfileDetailsArrayList.clear();
                        getProfileDetailsFromDB();
                    }
                }

                // A failed request reloads the stored designation after the try-again message.
                @Override
                public void onFailure(@NonNull Call<MResult> calls, @NonNull Throwable t) {
                    // alertDialog start------------------
                    AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_tryagain));
                    //alertDialog end--------------------
                    loadingProgressBar.dismissProgressBar();
                    msProfileDetailsArrayList.clear();
                    getProfileDetailsFromDB();
                }
            });
        } catch (Exception e) {



        }
    } /* End of insertEditBasicDetails() */

    private void updateBasicDetailsInLocalDB() {
        try{
            // The local row keeps the picker's label rather than the server word, so the load can
            // show it again.
            String schoolName = etSchoolNmPrf.getText().toString();
            String schoolIndex= etSchoolNmIndPrf.getText().toString();
            String position = etDesignation.getText().toString();
            String tempPosition = "";

            // A field holding neither label stores an empty position locally.
            if(position!=null) {
                if (position.equals("शिक्षक")) {
                    tempPosition = "शिक्षक";
                } else if (position.equals("मुख्याध्यापक")) {
                    tempPosition = "मुख्याध्यापक";
                }
            }


            // Updates district, taluka, school and position for userID; the returned int is only
            // logged.
            int value = db.profileDetailsDao().updateBasicData(distId, talId, schoolName, schoolIndex, tempPosition , userID);
            Log.e("Update Basic Details", "Value " +value);
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();

        }catch (NullPointerException npe){
            npe.printStackTrace();
        }

    }

    private void insertEditServiceDetails() {
        // Turns the three class boxes into the grades string, sends it with the joining year and
        // subject text through updateUserProfile3, and on success writes the same values locally.
        try {
            // Class Selection Checkbox
            if (chkClass8th.isChecked()) {
                cls8 = "8";
            } else {
                cls8 = "";
            }
            if (chkClass9th.isChecked()) {
                cls9 = "9";
            } else {
                cls9 = "";
            }
            if (chkClass10th.isChecked()) {
                cls10 = "10";
            } else {
                cls10 = "";
            }
            // Reset before the branches below so a previous save's value cannot carry over.
            grades = "";

            // The chain covers all eight box combinations, always in 8, 9, 10 order joined by ",
            // ". Example: 8th and 10th ticked gives cls8 "8", cls9 "" and cls10 "10", which fails
            // every branch until the last, so grades becomes "8, 10".
            if (cls8.equals("") && cls9.equals("") && cls10.equals("")) { // no class
                grades = "";
            } else if (!cls8.equals("") && !cls9.equals("") && !cls10.equals("")) { // class 8, 9 and 10
                grades = cls8 + ", " + cls9 + ", " + cls10;
            } else if (!cls8.equals("") && !cls9.equals("") && cls10.equals("")) { // class 8 and 9
                grades = cls8 + ", " + cls9;
            } else if (!cls8.equals("") && cls9.equals("") && cls10.equals("")) { // class 8
                grades = cls8;
            } else if (cls8.equals("") && !cls9.equals("") && !cls10.equals("")) { // class 9 and 10
                grades = cls9 + ", " + cls10;
            } else if (cls8.equals("") && cls9.equals("") && !cls10.equals("")) { // class 10
                grades = cls10;
            } else if (cls8.equals("") && !cls9.equals("") && cls10.equals("")) { // class 9
                grades = cls9;
            } else if (!cls8.equals("") && cls9.equals("") && !cls10.equals("")) { // class 8 and 10
                grades = cls8 + ", " + cls10;
            }

            MProfileEdit edtService = new MProfileEdit();
            edtService.setDateofjoining(etYearOfJoining.getText().toString());
            edtService.setSubject(etSubject.getText().toString());

            // The same grades value is later written locally, where the load splits it on ", " to
            // tick the boxes again.
            edtService.setGrade(grades);
            edtService.setEvent("updateprofile");

            String strToken = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(edtService);

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);

            Call<MResult> calls = registrationAPI.updateUserProfile3(strToken, mResult);
            calls.enqueue(new Callback<MResult>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(@NonNull Call<MResult> calls, @NonNull Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();

                    try {
                        // Success relies on grades still holding the value computed above, since
                        // updateServiceDetailsInLocalDB reads that field.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {

                            updateServiceDetailsInLocalDB();

                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent i = new Intent(ProfileViewEditActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(i);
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
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("json key error")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_UpdateNotSuccessfully));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }
                    } catch (Exception e) {
                        // alertDialog start------------------
                        AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_exception_msg));
                        //alertDialog end--------------------
                        msProfileDetailsArrayList.clear();
                        getProfileDetailsFromDB();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> calls, @NonNull Throwable t) {
                    // alertDialog start------------------
                    AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_tryagain));
                    //alertDialog end--------------------
                    loadingProgressBar.dismissProgressBar();
                    // The failure path reloads, which also resets the class boxes from the stored
                    // grade string.
                    msProfileDetailsArrayList.clear();
                    getProfileDetailsFromDB();
                }
            });
        } catch (Exception e) {
            // If building or starting the request throws, the stored values are reloaded without a
            // message.
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        }
    } /* End of insertEditServiceDetails() */

    private void updateServiceDetailsInLocalDB() {
        try{
            // Reads year and subject from the fields at reply time; the card is read-only by then.
            String joiningYear = etYearOfJoining.getText().toString();
            String Subject= etSubject.getText().toString();

            // grades comes from the field set before the request, not from the check boxes, so it
            // matches what was sent; the returned int is only logged.
            int value = db.profileDetailsDao().updateServiceData(joiningYear, Subject, grades, userID);
            Log.e("Update Service Details", "Value " +value);
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();

        }catch (NullPointerException npe){
            npe.printStackTrace();
        }

    }

    private void insertEditEducationalDetails() {
        try {
            // For each degree, Other sends the free-text field, a listed choice sends itself, and
            // an empty selector sends an empty string. Example: Other with free text "BCA" sends
            // "BCA", so the next load finds no list match and shows Other with "BCA" again.
            MProfileEdit edtEducational = new MProfileEdit();

            if (etSelectUnderGraduates.getText().toString().equals("Other")) {
                edtEducational.setUndergraduation(etOtherUg.getText().toString());
            } else if (!etSelectUnderGraduates.getText().toString().isEmpty()) {
                edtEducational.setUndergraduation(etSelectUnderGraduates.getText().toString());
            } else {
                edtEducational.setUndergraduation("");
            }

            edtEducational.setUgspecial(etUdrGtSpecialisation.getText().toString());

            if (etSelectPostGraduates.getText().toString().equals("Other")) {
                edtEducational.setPostgraduation(etOtherPg.getText().toString());
            } else if (!etSelectPostGraduates.getText().toString().isEmpty()) {
                edtEducational.setPostgraduation(etSelectPostGraduates.getText().toString());
            } else {
                edtEducational.setPostgraduation("");
            }
            edtEducational.setPgspecial(etPstGtSpecialisation.getText().toString());
            // The professional degree and its subject go through unchanged; this card's save sends
            // the optional etOther text as well.
            edtEducational.setProfessional(etSelectProfessional.getText().toString());
            edtEducational.setProfessionalspecil(etProfSub.getText().toString());
            edtEducational.setOther(etOther.getText().toString());

            edtEducational.setEvent("updateprofile");

            String strToken = session.getUserDetails();

            MResult mResult = new MResult();
            mResult.setBody(edtEducational);

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);

            // Sent through updateUserProfile4 with the same token and event as the other cards.
            Call<MResult> calls = registrationAPI.updateUserProfile4(strToken, mResult);
            calls.enqueue(new Callback<MResult>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(@NonNull Call<MResult> calls, @NonNull Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();

                    try {
                        // Unlike the other saves, every reply text here is matched
                        // case-sensitively, including the success and relogin texts.
                        if (response.body().getResponse().equals("Information added Successfully")) {

                            updateEducationDetailsInLocalDB();

                        } else if (response.body().getResponse().equals("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(ProfileViewEditActivity.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent i = new Intent(ProfileViewEditActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(i);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            // Same relogin flow as the other saves.
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                        } else if (response.body().getResponse().equals("json key error")) {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        } else {
                            // alertDialog start------------------
                            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                            //alertDialog end--------------------
                            msProfileDetailsArrayList.clear();
                            getProfileDetailsFromDB();
                        }

                    } catch (Exception e) {
                        // alertDialog start------------------
                        AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_exception_msg));
                        //alertDialog end--------------------
                        msProfileDetailsArrayList.clear();
                        getProfileDetailsFromDB();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> calls, @NonNull Throwable t) {
                    // alertDialog start------------------
                    AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_tryagain));
                    //alertDialog end--------------------
                    msProfileDetailsArrayList.clear();
                    // The failure path reloads before dismissing the progress bar; both happen on
                    // the main thread in the callback.
                    getProfileDetailsFromDB();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // alertDialog start------------------
            AlertDialogManager.showDialog(ProfileViewEditActivity.this ,getString(R.string.dialog_title),getString(R.string.msg_exception_msg));
            //alertDialog end--------------------
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();
        }
    }

    // -----------------------------------------------------------------------------------------------

    private void updateEducationDetailsInLocalDB() {
        // Repeats the upload's Other, listed or empty choice for both degrees so the local row
        // matches what was sent, then writes all seven values for userID and reloads.
        try{
            String underGraduate;
            String PostGraduate;

            if (etSelectUnderGraduates.getText().toString().equals("Other")) {
                underGraduate= etOtherUg.getText().toString();
            } else if (!etSelectUnderGraduates.getText().toString().isEmpty()) {
                underGraduate= etSelectUnderGraduates.getText().toString();
            } else {
                underGraduate= "";
            }

            String ugSpeci = etUdrGtSpecialisation.getText().toString();

            if (etSelectPostGraduates.getText().toString().equals("Other")) {
                PostGraduate = etOtherPg.getText().toString();
            } else if (!etSelectPostGraduates.getText().toString().isEmpty()) {
                PostGraduate = etSelectPostGraduates.getText().toString();
            } else {
                PostGraduate = "";
            }

            String pgSpeci = etPstGtSpecialisation.getText().toString();
            String proffersional = etSelectProfessional.getText().toString();
            String prfSpeci = etProfSub.getText().toString();
            String other = etOther.getText().toString();

            // The returned int is only logged; the reload afterwards rebuilds the selectors and
            // Other fields from what was stored.
            int value = db.profileDetailsDao().updateEducationData(underGraduate, ugSpeci, PostGraduate, pgSpeci,
                    proffersional, prfSpeci, other,
                    userID);

            Log.e("Update Education", "Value " +value);
            msProfileDetailsArrayList.clear();
            getProfileDetailsFromDB();

        }catch (NullPointerException npe){
            npe.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back just finishes the activity, dropping unsaved edits in any card.
        this.finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleHelper.onAttach returns, so resources such
        // as the dialog strings resolve through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Required by ActivityInitializer; this screen checks input per card with
     * checkValidationPersonal, checkValidationService and checkValidationEducational, and this
     * override returns false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
