/*
 * Collects a new co-ordinator's details on a form and posts them to the admin report service.
 * Fixed in-memory lists supply gender, position, joining year and degree choices, while district
 * and taluka lists come from asynchronous registration API calls. Choosing a district starts the
 * taluka fetch, and the chosen district id and taluka id are kept in fields until the create
 * button passes checkValidation and createUserApi reads them. A success message from the server
 * leads to the co-ordinator list and closes this screen. Leaving the screen switches the app
 * locale to "mr".
 */
package com.prirolix.adminreport.utilityreport;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.MResult;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MAddCoOrdinatorBody;
import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MAddCoOrdinatorData;
import com.belberex.leveltwo.registration.MDistrict;
import com.belberex.leveltwo.registration.MTaluka;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class CreateCoOrdinatorActivity extends AppCompatActivity implements ActivityInitializer {

    /**
     * Each builder is rebuilt every time its field is tapped, so a dialog always reads its adapter
     * as it is at that moment.
     */
    private AlertDialog.Builder dialogGender, dialogPosition, dialogDistrict, dialogTaluka, dialogJoiningYear,dialogProfessional,dialogUnderGraduates,dialogPostGraduates;
    /**
     * Most of these fields are picker targets whose touch listeners open a list dialog instead of
     * letting the user type; the rest are read as plain text in createUserApi.
     */
    private EditText etFullName, etMobileNo, etAadhaarPrf, etGender, etPosition, etSelectDistrict, etSelectTaluka, etDob, etDoj, etBanknmPrfDisp,
     etBankIFSCPrfDisp, etAcntNoPrfDisp,etSelectUnderGraduates,etSelectPostGraduates,etSelectProfessional,etUdrGtSpecialisation,etPstGtSpecialisation,etProfSub,etOther,etOtherUg,etOtherPg;
    /**
     * Only rdoYes is read: it alone decides the isstaff flag, so leaving both unchecked counts the
     * same as choosing rdoNo.
     */
    private RadioButton rdoYes, rdoNo;

    /**
     * Built once in setDateField and shown whenever etDob is tapped, so it reopens on the last
     * date the user picked.
     */
    private DatePickerDialog SetDatePickerDialog;
    /**
     * Holds the last picked birth date in yyyy-MM-dd form; the value actually submitted is read
     * back from etDob.
     */
    private String dateToShow;
    /**
     * These are the same list objects that getAllDistrict and getTaluka return, and those calls
     * fill them later from their network callbacks.
     */
    private List<Object> objDistList, objTalukaList;
    private ArrayList<String> alGender, alPosition,alJoiningYear,alProfessional,alUnderGraduates,alPostGraduates;
    /**
     * alDistrict and alTaluka are recreated on every fetch; objDistList and objTalukaList then
     * point at the new instances.
     */
    private ArrayList<Object> alDistrict, alTaluka;
    /**
     * Typed as Object because the lists hold MDistrict and MTaluka entries, so selections must be
     * cast back before their ids can be read.
     */
    private ArrayAdapter<Object> adaptDistrict, adaptTaluka;
    private ArrayAdapter<String> adaptGender, adaptPosition,adaptJoiningYear,adaptProfessional,adaptUnderGraduates,adaptPostGraduates;

    private Button btnCreateUser;

    /**
     * Hold the last entry picked in the district and taluka dialogs.
     */
    private MDistrict objDist;
    private MTaluka objTaluka;

    /**
     * Stays null until a taluka is picked; createUserApi sends it as the taluka value.
     */
    private String strTalukaId;
    /**
     * Stays 0 until a district is picked; it is sent as a string and also passed to getTaluka.
     */
    private int districtId;

    /**
     * Created in initOther; getAllDistrict, getTaluka and createUserApi read the user details from
     * it, so it must exist before the first fetch.
     */
    private SessionManager session;
    /**
     * Created in initOther with a UK locale so the yyyy-MM-dd output keeps ASCII digits whatever
     * the device language is.
     */
    private SimpleDateFormat dateFormater;

    /**
     * Builds the form through init and then attaches the pickers for birth date, joining year and
     * degrees; init must run first because these listeners use views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the content view is created under
        // hardware acceleration.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_create_coordinator);
        init();


        //for Date of Birth
        setDateField();
        // Returning true consumes every touch, so the EditText never runs its own handling (focus,
        // cursor, keyboard); acting only on ACTION_UP opens one picker per tap.
        etDob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    SetDatePickerDialog.show();
                }
                return true;
            }
        });

        //for Joining Year
        etDoj.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openJoiningYearDialog();
                }
                return true;
            }
        });

        //for Under Graduate Level Dialog
        etSelectUnderGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openUnderGraduatesDialog();
                }
                return true;
            }
        });

        //For Post Graduate Level Dialog
        etSelectPostGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openPostGraduatesDialog();
                }
                return true;
            }
        });

        //For Professional Dialog
        etSelectProfessional.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openProfessioanlDialog();
                }
                return true;
            }
        });

    }

    /**
     * Hides the title and turns on the up arrow, then picks the toolbar logo from the
     * "CURRENTLEVELL" value stored in the "REGISTRATION" preferences.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            SharedPreferences localStorage = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);

            // An empty default means that when the key is missing or has any value other than "1",
            // "2" or "3", none of the checks below match and no logo is set.
            String strCurrentLevel = localStorage.getString("CURRENTLEVELL", "");
            Log.e("strCurrentLevel==>", strCurrentLevel);
            if (strCurrentLevel.equals("1")) {
                actionBar.setLogo(R.drawable.avirata_android_nav);
            }
            if (strCurrentLevel.equals("2")) {
                actionBar.setLogo(R.drawable.aviratalogolt);
            }
            if (strCurrentLevel.equals("3")) {
                actionBar.setLogo(R.drawable.aviratalogolevelthree);
            }

        }
    }

    /**
     * Looks up every form view, builds the fixed-list adapters and attaches the listeners for the
     * gender, position, district, taluka and create controls.
     */
    @Override
    public void initViews() {

        //Text Fields
        etFullName = findViewById(R.id.etFullName);
        etMobileNo = findViewById(R.id.etMobileNo);
        etAadhaarPrf =  findViewById(R.id.etAadhaarPrf);
        etGender =  findViewById(R.id.etGender);
        etPosition = findViewById(R.id.etPosition);
        etSelectDistrict = findViewById(R.id.etSelectDistrict);
        // Starts disabled; the district response turns it on only when it delivers at least one
        // district, so an empty or failed fetch leaves it disabled.
        etSelectDistrict.setEnabled(false);
        etSelectTaluka = findViewById(R.id.etSelectTaluka);
        etDob =  findViewById(R.id.etDob);
        etDoj =  findViewById(R.id.etDoj);
        etBanknmPrfDisp =  findViewById(R.id.etBanknmPrfDisp);
        etBankIFSCPrfDisp =  findViewById(R.id.etBankIFSCPrfDisp);
        etAcntNoPrfDisp =  findViewById(R.id.etAcntNoPrfDisp);
        rdoYes = findViewById(R.id.rdoYes);
        rdoNo =  findViewById(R.id.rdoNo);
        etSelectUnderGraduates = findViewById(R.id.etSelectUnderGraduates);
        etUdrGtSpecialisation =  findViewById(R.id.etUdrGtSpecialisation);
        etSelectPostGraduates = findViewById(R.id.etSelectPostGraduates);
        etSelectPostGraduates = findViewById(R.id.etSelectPostGraduates);
        etPstGtSpecialisation =  findViewById(R.id.etPstGtSpecialisation);
        etSelectProfessional = findViewById(R.id.etSelectProfessional);
        etProfSub =  findViewById(R.id.etProfSub);
        etOther =  findViewById(R.id.etOther);
        etOtherUg =  findViewById(R.id.etOtherUg);
        etOtherPg =  findViewById(R.id.etOtherPg);


        //Buttons
        btnCreateUser = (Button) findViewById(R.id.btnCreateUser);

        // The adapters are built before any listener is attached because each dialog reads its
        // adapter at the moment it opens.
        addGenderDataAdapter();
        addPositionDataAdapter();
        addJoiningYearDataAdapter();
        addUnderGraduatesDataAdapter();
        addPostGraduatesDataAdapter();
        addProfessionalDataAdapter();


        // Same consume-on-touch pattern as the other pickers: the field itself never takes typed
        // input.
        etGender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openGenderDialog();
                }
                return true;
            }
        });

        etPosition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openPositionDialog();
                }
                return true;
            }
        });

        // Tapping opens the district list; this only responds once the field has been enabled by a
        // non-empty district response.
        etSelectDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openDistrictDialog();
                }
                return true;
            }
        });


        // Opening this before a district is chosen leaves adaptTaluka unset, because the taluka
        // adapter is created only inside the district selection handler.
        etSelectTaluka.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openTalukaDialog();
                }
                return true;
            }
        });

        // Submission happens only when checkValidation returns true; otherwise the errors it set
        // stay visible and nothing is sent.
        btnCreateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation() == true) {
                    createUserApi();
                }

            }
        });

    }

    /**
     * Builds the birth-date picker, which starts on today's date, and writes the chosen date into
     * etDob in yyyy-MM-dd form.
     */
    private void setDateField() {
        // The locale is switched to "en" before the picker is created, so the picker uses English;
        // onBackPressed later changes it to "mr".
        LocaleHelper.setLocale(CreateCoOrdinatorActivity.this,"en");

        Calendar newCalendar = Calendar.getInstance();
        SetDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar expects: picking 5 March 1990 gives
                // (1990, 2, 5), which the formatter writes as "1990-03-05".
                newDate.set(year, monthOfYear, dayOfMonth);
                etDob.setText(dateFormater.format(newDate.getTime()));
                dateToShow = dateFormater.format(newDate.getTime());
                // Splitting "1990-03-05" on "-" logs "1990" as the year part.
                Log.e("Year Value ","Year " + dateToShow.split("-")[0]);

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Shows the joining-year list and copies the picked year into etDoj as text; it does not have
     * to agree with the birth date.
     */
    private void openJoiningYearDialog() {
        dialogJoiningYear = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        dialogJoiningYear.setTitle("Date Of Joining");
        dialogJoiningYear.setAdapter(adaptJoiningYear, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strYear = adaptJoiningYear.getItem(which);
                etDoj.setText(strYear);
                // Clears any earlier error on the field so that a valid pick removes the warning.
                etDoj.setError(null);
            }
        });
        dialogJoiningYear.show();
    }

    /**
     * Copies the picked undergraduate degree into its field and shows the free-text etOtherUg box
     * only for "Other", hiding it for every other choice.
     */
    private void openUnderGraduatesDialog() {
        dialogUnderGraduates = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        dialogUnderGraduates.setTitle(getString(R.string.select_under_graduate));
        dialogUnderGraduates.setAdapter(adaptUnderGraduates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strYear = adaptUnderGraduates.getItem(which);
                etSelectUnderGraduates.setText(strYear);
                etSelectUnderGraduates.setError(null);
                // The match is exact and case-sensitive; createUserApi uses the same literal to
                // decide whether to send the typed text instead of "Other".
                if (strYear.equals("Other")) {
                    etOtherUg.setVisibility(View.VISIBLE);
                } else {
                    etOtherUg.setVisibility(View.GONE);
                }
                // Focus is moved back to the selector once the dialog closes.
                etSelectUnderGraduates.requestFocus();
            }
        });
        dialogUnderGraduates.show();
    }

    private void openPostGraduatesDialog() {
        dialogPostGraduates = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        dialogPostGraduates.setTitle(getString(R.string.select_post_graduate));
        dialogPostGraduates.setAdapter(adaptPostGraduates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strYear = adaptPostGraduates.getItem(which);
                etSelectPostGraduates.setText(strYear);
                etSelectPostGraduates.setError(null);
                if (strYear.equals("Other")) {
                    etOtherPg.setVisibility(View.VISIBLE);
                } else {
                    etOtherPg.setVisibility(View.GONE);
                }
                etSelectPostGraduates.requestFocus();
            }
        });
        dialogPostGraduates.show();
    }


    /**
     * Copies the picked professional degree into its field; this list has no "Other" entry, so no
     * extra text box is ever shown.
     */
    private void openProfessioanlDialog() {
        dialogProfessional = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        dialogProfessional.setTitle(getString(R.string.professional_degree));
        dialogProfessional.setAdapter(adaptProfessional, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strProfessional = adaptProfessional.getItem(which);
                etSelectProfessional.setText(strProfessional);
                etSelectProfessional.setError(null);
            }
        });
        dialogProfessional.show();
    }


    /**
     * Fills the joining-year choices with 1977 through 2018 in ascending order, 42 entries in all,
     * and wraps them in an adapter using the shared row layout.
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
            alJoiningYear.add("2018");

            // If this throws the NullPointerException caught below, adaptJoiningYear stays null
            // and the year dialog has no list to show.
            adaptJoiningYear = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alJoiningYear);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The "Other" entry at the end is what openUnderGraduatesDialog tests for to reveal the
     * free-text box.
     */
    private void addUnderGraduatesDataAdapter() {
        try {
            alUnderGraduates = new ArrayList<>();
            alUnderGraduates.add("B.A.");
            alUnderGraduates.add("B.Com");
            alUnderGraduates.add("B.Sc.");
            alUnderGraduates.add("Other");

            adaptUnderGraduates = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alUnderGraduates);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void addPostGraduatesDataAdapter() {
        try {
            alPostGraduates = new ArrayList<>();
            alPostGraduates.add("M.A.");
            alPostGraduates.add("M.Com");
            alPostGraduates.add("M.Sc.");
            alPostGraduates.add("Other");

            adaptPostGraduates = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alPostGraduates);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void addProfessionalDataAdapter() {
        try {
            alProfessional = new ArrayList<>();
            alProfessional.add("D.Ed.");
            alProfessional.add("B.Ed.");
            alProfessional.add("M.Ed.");
            alProfessional.add("B.P.Ed.");
            alProfessional.add("M.P.Ed.");
            alProfessional.add("A.T.D");

            adaptProfessional = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alProfessional);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the soft keyboard when the screen opens and creates the session and date formatter
     * that later steps depend on.
     */
    @Override
    public void initOther() {
        // Since every picker field consumes its touches, the keyboard appears only when a plain
        // text field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);

        // The pattern yields dates such as "2001-12-31", and setDateField's log step relies on "-"
        // as the separator.
        dateFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

    }

    /**
     * The order is deliberate: views and listeners first, then the session, then the toolbar, and
     * only after that the district fetch, which needs the session.
     */
    @Override
    public void init() {
        initViews();
        initOther();
        initToolbar();
        // getAllDistrict returns its list at once, while it is still empty; the adapter built next
        // wraps that same list, so districts appear in the dialog after the response fills it.
        try {
            objDistList = getAllDistrict();
            addDistrictDataAdapter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns false if any required field fails. Name, gender, birth date and mobile are checked
     * in order, stopping at the first empty one. A second chain then checks Aadhaar, district and
     * taluka, and focus moves to the earliest failing field.
     */
    @Override
    public boolean checkValidation() {

        // check collects the overall result, while view remembers the first failing field so that
        // only one field asks for focus.
        boolean check = true, tempCheck;
        View view = null;

        // Mobile is checked only for presence here, not for its length or its digits.
        tempCheck = Validation.hasText(etFullName, "Enter Full Name");
        if (tempCheck == false) {
            check = false;
            view = etFullName;
        } else {
            tempCheck = Validation.hasText(etGender, "Select Gender");
            if (tempCheck == false) {
                check = false;
                view = etGender;
            } else {
                tempCheck = Validation.hasText(etDob, "Select Date Of Birth");
                if (tempCheck == false) {
                    check = false;
                    view = etDob;
                } else {
                    tempCheck = Validation.hasText(etMobileNo, "Enter Mobile Number");
                    if (tempCheck == false) {
                        check = false;
                        view = etMobileNo;
                    }
                }

            }
        }

        // Aadhaar, district and taluka are checked even when an earlier field failed
        if (etAadhaarPrf.getText().toString().isEmpty() == false && etAadhaarPrf.getText().length() != 12) {
            // Aadhaar may be left empty; if filled it must be exactly 12 characters, so an
            // 11-digit entry fails with an error. When it fails, district and taluka are not
            // checked, and focus does not move to this field.
            check = false;
            etAadhaarPrf.setError(getResources().getString(R.string.msgEngValidAadhar));
        } else {

            // This chain does not depend on the first one: with an empty name and an empty
            // district, both fields are flagged, but focus goes to the name because view is
            // already set.
            tempCheck = Validation.hasText(etSelectDistrict, "Select District");
            if (tempCheck == false) {
                check = false;
                // The view == null guard keeps focus on a field from the first chain whenever one
                // has already failed.
                if (view == null)
                    view = etSelectDistrict;
            } else {
                tempCheck = Validation.hasText(etSelectTaluka, "Select Taluka");
                if (tempCheck == false) {
                    check = false;
                    if (view == null)
                        view = etSelectTaluka;
                }
            }
        }


        // No field asks for focus when only the Aadhaar length failed, since that branch does not
        // set view.
        if (view != null)
            view.requestFocus();
        return check;

    }


    /**
     * Shows a progress bar and starts the district request, then returns the new list at once
     * while it is still empty. The callback fills the list in the background and turns on the
     * district field. Each path through the callback dismisses the progress bar.
     */
    private List<Object> getAllDistrict() {

        // A new list on every call, so the adapter must be rebuilt from the returned reference;
        // init handles this through addDistrictDataAdapter.
        alDistrict = new ArrayList<Object>();
        final LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        try {

            String user_detail = session.getUserDetails();
            RegistrationAPI objRetro = RetroFitClient.getClient().create(RegistrationAPI.class);
            // The user details from the session and the "APP" tag go with every call this screen
            // makes.
            objRetro.getAllDistrictReport(user_detail, "APP").enqueue(new Callback<MDistrict>() {
                @Override
                public void onResponse(@NonNull Call<MDistrict> call, @NonNull Response<MDistrict> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A missing body, as with a non-2xx response, shows the generic error dialog,
                    // and the district field stays disabled.
                    if (response.body() == null) {
                        AlertDialogManager.showDialog(CreateCoOrdinatorActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        return;
                    }
                    // A null results list means the server sent a status message instead of data,
                    // which the else branch handles.
                    List<MDistrict> lstDistrict = response.body().getResults();

                    try {
                        if (lstDistrict != null) {

                            for (int i = 0; i < lstDistrict.size(); i++) {
                                // A local that hides the field of the same name: only the id and
                                // name are copied into a fresh MDistrict, and the objDist field is
                                // assigned only when a district is picked.
                                MDistrict objDist = new MDistrict();
                                objDist.setDistrictid(lstDistrict.get(i).getDistrictid());
                                objDist.setName(lstDistrict.get(i).getName());

                                //Adding object in arraylist
                                alDistrict.add(objDist);

                                // Enabling inside the loop means an empty results list never
                                // enables the field.
                                etSelectDistrict.setEnabled(true);
                            }
                        } else {

                            // Both session-mismatch replies show the same re-login message; if
                            // getResponse() returns null, the equals call throws and the catch
                            // below shows the exception dialog.
                            if (response.body().getResponse().equals("token not matches")) {
                                AlertDialogManager.showDialog(CreateCoOrdinatorActivity.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else if (response.body().getResponse().equals("session not matches please re-login")) {
                                AlertDialogManager.showDialog(CreateCoOrdinatorActivity.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else {
                                AlertDialogManager.showDialog(CreateCoOrdinatorActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }
                    } catch (Exception e) {

                        // Any exception while copying the results or reading the response text
                        // ends up here.
                        AlertDialogManager.showDialog(CreateCoOrdinatorActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MDistrict> call, @NonNull Throwable thr) {
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while the request is being set up, before any callback can
            // run.
            loadingProgressBar.dismissProgressBar();
            AlertDialogManager.showDialog(getApplicationContext(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        // The list returned here is still empty; callers must not read it right away.
        return alDistrict;
    }

    /**
     * Starts the taluka request for the given district and returns an empty list that the callback
     * fills later. A cancelable progress dialog is shown and is dismissed only when the response
     * arrives.
     */
    private List<Object> getTaluka(int _nDistrictId) {

        // A new list per call means every district change gives the taluka adapter a different
        // backing list.
        alTaluka = new ArrayList<Object>();
        try {
            String user_detail = session.getUserDetails();

            // Showing Progress Dialog
            final ProgressDialog Dialog = new ProgressDialog(CreateCoOrdinatorActivity.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            // Because the dialog can be cancelled, the isShowing check in the callback keeps
            // dismiss from acting on a dialog the user already closed.
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI objRetro = RetroFitClient.getClient().create(RegistrationAPI.class);
            objRetro.getTalukaListReport(user_detail, "APP", _nDistrictId).enqueue(new Callback<MTaluka>() {
                @Override
                public void onResponse(@NonNull Call<MTaluka> call, @NonNull Response<MTaluka> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    // A missing body shows only a short error toast, and the taluka list stays
                    // empty.
                    if (response.body() == null) {
                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        return;
                    }
                    List<MTaluka> lstTaluka = response.body().getResults();
                    // A null results list is skipped without any message, so the taluka dialog
                    // simply shows no entries.
                    if (lstTaluka != null) {
                        try {
                            for (int i = 0; i < lstTaluka.size(); i++) {
                                MTaluka objTaluka = new MTaluka();
                                objTaluka.setTaluka_id(lstTaluka.get(i).getTaluka_id());
                                objTaluka.setTaluka_name(lstTaluka.get(i).getTaluka_name());

                                //Adding object in arraylist
                                alTaluka.add(objTaluka);
                            }

                        } catch (Exception e) {

                            AlertDialogManager.showDialog(CreateCoOrdinatorActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MTaluka> call, @NonNull Throwable thr) {
                    // Network failure shows the same toast as an empty body, and the progress
                    // dialog stays open until the user cancels it.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(CreateCoOrdinatorActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        // The list is returned empty; openDistrictDialog wraps it in adaptTaluka straight away.
        return alTaluka;
    }

    /**
     * Display labels "Male" and "Female"; createUserApi lowercases the chosen label before sending
     * it.
     */
    private void addGenderDataAdapter() {
        try {
            alGender = new ArrayList<>();
            alGender.add("Male");
            alGender.add("Female");

            adaptGender = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alGender);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Two fixed position labels; the chosen text is sent as it is.
     */
    private void addPositionDataAdapter() {
        try {
            alPosition = new ArrayList<>();
            alPosition.add("Sr. Lecturer");
            alPosition.add("Lecturer");

            adaptPosition = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alPosition);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * Wraps objDistList, the list getAllDistrict is still filling, so the dialog shows whatever
     * has arrived by the time it opens.
     */
    private void addDistrictDataAdapter() {
        try {
            adaptDistrict = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, objDistList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the taluka text before wrapping the new list, so a taluka from the previous district
     * cannot pass validation.
     */
    private void addTalukaDataAdapter() {
        try {
            // strTalukaId is not cleared here, but because validation needs taluka text, the user
            // has to pick again before submitting, which overwrites it.
            etSelectTaluka.setText("");
            adaptTaluka = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, objTalukaList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the gender list and writes the picked label into etGender.
     */
    private void openGenderDialog() {
        dialogGender = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        dialogGender.setTitle("Select Gender");
        dialogGender.setAdapter(adaptGender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strGender = adaptGender.getItem(which);
                etGender.setText(strGender);
            }
        });
        dialogGender.show();
    }

    /**
     * Shows the position list and writes the picked label into etPosition.
     */
    private void openPositionDialog() {
        dialogPosition = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        dialogPosition.setTitle("Select Position");
        dialogPosition.setAdapter(adaptPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strPosition = adaptPosition.getItem(which);
                etPosition.setText(strPosition);
            }
        });
        dialogPosition.show();
    }

    /**
     * Shows the district list. On a pick it stores the MDistrict and its id, fills the field, and
     * starts a taluka fetch for that district.
     */
    private void openDistrictDialog() {
        dialogDistrict = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        dialogDistrict.setTitle("Select District");
        dialogDistrict.setAdapter(adaptDistrict, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text shown in the field is the item's toString(), the same text the adapter
                // shows in the list.
                String strDistrict = adaptDistrict.getItem(which).toString();
                // The adapter holds Object, so the item is cast back to MDistrict to reach its id.
                objDist = (MDistrict) adaptDistrict.getItem(which);
                districtId = objDist.getDistrictid();
                Log.e("District Id ","District Id: "+districtId);
                etSelectDistrict.setText(strDistrict);
                try {
                    // getTaluka returns before any talukas arrive; the taluka field is enabled
                    // straight away, and its dialog fills in once the response lands.
                    objTalukaList = getTaluka(districtId);
                    etSelectTaluka.setEnabled(true);
                    addTalukaDataAdapter();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
        dialogDistrict.show();
    }


    /**
     * Shows the taluka list for the chosen district and stores the picked taluka's id in
     * strTalukaId for submission.
     */
    private void openTalukaDialog() {
        dialogTaluka = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        dialogTaluka.setTitle("Select Taluka");
        dialogTaluka.setAdapter(adaptTaluka, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field text comes from toString(), while the id stored below is what the
                // server receives.
                String strTaluka = adaptTaluka.getItem(which).toString();
                objTaluka = (MTaluka) adaptTaluka.getItem(which);
                strTalukaId = objTaluka.getTaluka_id();
                etSelectTaluka.setText(strTaluka);
            }
        });
        dialogTaluka.show();
    }

    /**
     * Builds the request body from the form and the stored district and taluka ids, wraps it in
     * MResult and posts it. Only a server reply with status true and one of two exact messages
     * leads to the success dialog.
     */
    private void createUserApi() {
        final LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        try {

            MAddCoOrdinatorBody body = new MAddCoOrdinatorBody();
            // Any state other than rdoYes being checked, including neither button checked, sends
            // 0.
            if (rdoYes.isChecked() == true) {
                body.setIsstaff(1);
            } else {
                body.setIsstaff(0);
            }
            body.setFullname(etFullName.getText().toString());
            body.setDob(etDob.getText().toString());
            // "Male" becomes "male", so the server receives lowercase gender values.
            body.setGender(etGender.getText().toString().toLowerCase());
            body.setMobile(etMobileNo.getText().toString());
            body.setAadharno(etAadhaarPrf.getText().toString());
            body.setDateofjoining(etDoj.getText().toString());
            body.setAccno(etAcntNoPrfDisp.getText().toString());
            body.setBankname(etBanknmPrfDisp.getText().toString());
            body.setIfsccode(etBankIFSCPrfDisp.getText().toString());
            // Validation requires district text, which is set only in openDistrictDialog together
            // with districtId, so a validated form never sends the default 0.
            body.setDistrict(String.valueOf(districtId));
            // Taluka text is set only when strTalukaId is assigned, so after validation this holds
            // the id from the current pick.
            body.setTaluka(strTalukaId);
            body.setPosition(etPosition.getText().toString());

            // When "Other" is chosen, the typed text from etOtherUg is sent instead of the literal
            // word, and the same rule applies to postgraduate below.
            if (etSelectUnderGraduates.getText().toString().equals("Other")) {
                body.setUndergraduation(etOtherUg.getText().toString());
            } else {
                body.setUndergraduation(etSelectUnderGraduates.getText().toString());
            }
            if (etSelectPostGraduates.getText().toString().equals("Other")) {
                body.setPostgraduation(etOtherPg.getText().toString());
            } else {
                body.setPostgraduation(etSelectPostGraduates.getText().toString());
            }

            body.setUgspecial(etUdrGtSpecialisation.getText().toString());
            body.setPgspecial(etPstGtSpecialisation.getText().toString());
            body.setProfessional(etSelectProfessional.getText().toString());
            body.setProfessionalspecil(etProfSub.getText().toString());
            body.setOther(etOther.getText().toString());


            // The body is sent inside MResult.
            MResult result = new MResult();
            result.setBody(body);

            String user_detail = session.getUserDetails();


            AdminReport objRetro = RetroFitClient.getClient().create(AdminReport.class);
            // The call is queued, so this method returns at once and all results arrive in the
            // callbacks.
            objRetro.addCoOrdinator(user_detail, "APP", result).enqueue(new Callback<MAddCoOrdinatorData>() {
                @Override
                public void onResponse(@NonNull Call<MAddCoOrdinatorData> call, @NonNull Response<MAddCoOrdinatorData> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A 2xx reply still needs status true and one of the two exact messages below;
                    // any other message or a false status only dismisses the progress bar.
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            // The message comparison is exact and case-sensitive, so a reworded
                            // server message shows nothing.
                            if (response.body().getMessage().equals("user added successfully")) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(CreateCoOrdinatorActivity.this).create();
                                alertDialog.setTitle(getString(R.string.dashTitlee));
                                // The dialog cannot be cancelled, so pressing OK is the only way
                                // forward, and that leads to the co-ordinator list.
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Co-Ordinator Added successfully");
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msgBtnOk),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                                // The list screen is started before finish(), so
                                                // going back from it does not return to this form.
                                                Intent objIntent = new Intent(CreateCoOrdinatorActivity.this, CoOrdinatorList.class);
                                                startActivity(objIntent);
                                                finish();
                                            }
                                        });

                                alertDialog.show();

                            } else if (response.body().getMessage().equals("user updated successfully")) {
                                // Same flow as the added case, with only the message text
                                // different.
                                final AlertDialog alertDialog = new AlertDialog.Builder(CreateCoOrdinatorActivity.this).create();
                                alertDialog.setTitle(getString(R.string.dashTitlee));
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Co-Ordinator Updated successfully");
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msgBtnOk),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                                Intent objIntent = new Intent(CreateCoOrdinatorActivity.this, CoOrdinatorList.class);
                                                startActivity(objIntent);
                                                finish();
                                            }
                                        });

                                alertDialog.show();


                            }
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        // Error replies are decoded with the client's own converter into the same
                        // type, and the message is handed to the shared response handler.
                        loadingProgressBar.dismissProgressBar();
                        Converter<ResponseBody, MAddCoOrdinatorData> converter = RetroFitClient.getClient().responseBodyConverter(MAddCoOrdinatorData.class, new Annotation[0]);
                        try {
                            loadingProgressBar.dismissProgressBar();
                            MAddCoOrdinatorData objCustomResponse = converter.convert(response.errorBody());
                            // The server's error message decides what the shared handler shows,
                            // such as a prompt to log in again.
                            ResponseConstants.handleCommonResponces(CreateCoOrdinatorActivity.this, objCustomResponse.getMessage());
                        } catch (IOException e) {

                            // An error body that cannot be read as MAddCoOrdinatorData falls back
                            // to a try-again dialog.
                            AlertDialogManager.showDialog(CreateCoOrdinatorActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }


                }

                @Override
                public void onFailure(@NonNull Call<MAddCoOrdinatorData> call, @NonNull Throwable thr) {
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Exceptions while building the body or the call end up here, after the progress bar
            // has already been shown.
            loadingProgressBar.dismissProgressBar();
            AlertDialogManager.showDialog(getApplicationContext(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sets the locale to "mr", changing the "en" setting made in setDateField, then closes the
     * screen without saving the form.
     */
    @Override
    public void onBackPressed() {
        LocaleHelper.setLocale(CreateCoOrdinatorActivity.this,"mr");
        finish();
    }

    /**
     * The toolbar up arrow goes through the same locale change and close as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The home item is routed through onBackPressed so that every way out applies the same locale
     * change; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
