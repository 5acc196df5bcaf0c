/*
 * Collects the details of a new teacher or headmaster for the school passed in through the
 * launching intent and submits them to the server through Retrofit. init runs initViews, which
 * reads the intent extras and builds the gender and position lists, then initOther, which creates
 * the session, then initToolbar, and finally starts the district download. That order matters
 * because the position list depends on the headmaster count read from the extras, and every
 * network call reads the user details from the session. District and taluka lists arrive
 * asynchronously into lists already wrapped by adapters, and picking a district starts the taluka
 * download. The create button validates the form field by field, may ask for confirmation based on
 * the counts, and then calls createUserApi, which maps the fields into the request body and turns
 * each server message into a dialog or a log entry.
 */
package com.prirolix.adminreport.utilityreport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.model.userTransferandReplacement.MCreateUserRequestModel;
import com.belberex.leveltwo.model.userTransferandReplacement.MCreateUserResponseModel;
import com.belberex.leveltwo.registration.MDistrict;
import com.belberex.leveltwo.registration.MTaluka;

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
 * Implements the ActivityInitializer hooks (init, initViews, initOther, initToolbar,
 * checkValidation). The form state lives in the fields below and is shared by the selection
 * dialogs, the create button's click handler and createUserApi, so changing one field's meaning
 * affects all three.
 */
public class CreateUserActivity extends AppCompatActivity implements ActivityInitializer {
    TextView tvAvaliablePositionHeadmaster,tvAvaliablePositionTeacher, tvlblAvaliablePositions;
    /**
     * Gender, position, district and taluka receive their text only from the selection dialogs
     * opened by their touch listeners. The click handler and createUserApi later compare that text
     * against fixed values such as "Headmaster" and "Male".
     */
    EditText etFullName, etMobileNo, etAadhaarPrf, etSchoolIndex, etSchoolName, etGender, etPosition, etSelectDistrict, etSelectTaluka, etremark;

    Button btnCreateUser;
    private SessionManager session;
    /**
     * Last district and taluka picked in their dialogs; the district's id is copied into
     * districtId and the taluka's into strTalukaId.
     */
    private MDistrict objDist;
    private MTaluka objTaluka;
    /**
     * The same list objects that getAllDistrict and getTaluka return while still empty and fill
     * later from their callbacks; the district and taluka adapters are built over them.
     */
    List<Object> objDistList, objTalukaList;
    /**
     * A fresh list is created on every download, so a new district selection does not append to
     * the talukas of the previous one.
     */
    private ArrayList<Object> alDistrict, alTaluka;
    // Adapters
    private ArrayAdapter<Object> adaptDistrict, adaptTaluka;
    private ArrayAdapter<String> adaptPosition, adaptGender;
    /**
     * alPosition holds one or two entries depending on isHeadmaster; alGender always holds Male
     * and Female.
     */
    private ArrayList<String> alPosition, alGender;
    // Selection dialogs
    private AlertDialog.Builder dialogDistrict, dialogTaluka, dialogGender, dialogPosition;
    LinearLayout llAvaliablePositions;
    /**
     * Both counts come from the intent extras. headMasterCount decides isHeadmaster, and a
     * teacherCount of 2 or more makes a teacher request ask for confirmation first.
     */
    int teacherCount, headMasterCount;
    /**
     * strTalukaId holds the id of the taluka chosen in the taluka dialog and is sent unchanged as
     * the taluka in the request.
     */
    String strDistrictId, strTalukaId;
    /**
     * Id of the chosen district, 0 until one is picked; createUserApi sends it as text, so 7
     * becomes "7".
     */
    int  districtId;
    /**
     * Copied from the intent extras into the two school fields; the request later reads the school
     * index back from its field, not from this value.
     */
    String  schoolIndex, schoolName;
    /**
     * True when the intent reported at least one headmaster (headMasterCount >= 1). It removes
     * Headmaster from the position list and makes a Headmaster request show an information dialog
     * instead of being sent.
     */
    boolean isHeadmaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on hardware acceleration for this window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_create_user);
        // init looks views up by id, so it must run after setContentView; before it, findViewById
        // finds nothing.
        init();
    }

    /**
     * Installs the layout's toolbar as the action bar with an up arrow and no title, then picks
     * its logo from the stored current level.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);

            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            // The level is read with an empty default, so a missing value matches none of the
            // checks below and the toolbar keeps its default logo.
            String strCurrentLevel = sharedpreferences.getString("CURRENTLEVELL", "");
            Log.e("strCurrentLevel==>", strCurrentLevel);

            // Only the values "1", "2" and "3" set a logo; the three checks are separate, but a
            // single string can match only one of them.
            if (strCurrentLevel.equals("1")) {
                ab.setLogo(R.drawable.avirata_android_nav);
            }
            if (strCurrentLevel.equals("2")) {
                ab.setLogo(R.drawable.aviratalogolt);
            }
            if (strCurrentLevel.equals("3")) {
                ab.setLogo(R.drawable.aviratalogolevelthree);
            }

        }

    }

    /**
     * Binds every view, reads the intent extras and builds the fixed lists, then attaches the
     * listeners. getBundleDetails must run before addPositionDataAdapter, because the position
     * list is built from isHeadmaster, which getBundleDetails sets.
     */
    @Override
    public void initViews() {
        etFullName = (EditText) findViewById(R.id.etFullName);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etAadhaarPrf = (EditText) findViewById(R.id.etAadhaarPrf);
        etSchoolIndex = (EditText) findViewById(R.id.etSchoolIndex);
        etSchoolName = (EditText) findViewById(R.id.etSchoolName);
        etGender = (EditText) findViewById(R.id.etGender);
        etPosition = (EditText) findViewById(R.id.etPosition);
        etSelectDistrict = (EditText) findViewById(R.id.etSelectDistrict);
        // District stays disabled until the district callback adds at least one entry and enables
        // it.
        etSelectDistrict.setEnabled(false);
        etSelectTaluka = (EditText) findViewById(R.id.etSelectTaluka);
        etSelectTaluka = (EditText) findViewById(R.id.etSelectTaluka);

        etremark = (EditText) findViewById(R.id.etremark);

        llAvaliablePositions = (LinearLayout) findViewById(R.id.llAvaliablePositions);
        tvAvaliablePositionHeadmaster = (TextView) findViewById(R.id.tvAvaliablePositionHeadmaster);
        tvAvaliablePositionTeacher = (TextView) findViewById(R.id.tvAvaliablePositionTeacher);
        tvlblAvaliablePositions = (TextView) findViewById(R.id.tvlblAvaliablePositions);

        btnCreateUser = (Button) findViewById(R.id.btnCreateUser);
        // The create button starts disabled and is switched on and off only by the remark watcher
        // below.
        btnCreateUser.setEnabled(false);

        getBundleDetails();
        addGenderDataAdapter();
        addPositionDataAdapter();

        // Each picker field returns true from its touch listener, consuming the touch so the
        // field's own touch handling does not run. The dialog opens on ACTION_UP only, so a tap
        // opens it once and not once per touch event.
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
        // Android does not call touch listeners on a disabled view, so this dialog can open only
        // after the district download has enabled the field.
        etSelectDistrict.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openDistrictDialog();
                }
                return true;
            }
        });
        // Opens the taluka list built for the most recently selected district.
        etSelectTaluka.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openTalukaDialog();
                }
                return true;
            }
        });
        // Only onTextChanged is used; it decides whether the create button is enabled.
        etremark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, not the field length. Typing a
                // letter gives 1 and enables the button; a deletion gives 0 and disables it, even
                // if some text remains, until another character is typed.
                if (count > 0) {
                    btnCreateUser.setEnabled(true);
                } else {
                    btnCreateUser.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only attaches the click handler; the field values are read when the button is clicked,
        // not now.
        onCreateUserClick();
    }

    /**
     * Keeps the soft keyboard hidden on entry and creates the session from which getAllDistrict,
     * getTaluka and createUserApi read the user details.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
    }

    /**
     * Runs initViews, initOther and initToolbar, then starts the district download. The download
     * reads session, so it must follow initOther.
     */
    @Override
    public void init() {
        initViews();
        initOther();
        initToolbar();
        // Get District List
        try {
            // getAllDistrict returns its list at once, still empty. Its callback fills that same
            // list later, and the adapter built next wraps it, so the entries show once they
            // arrive.
            objDistList = getAllDistrict();
            addDistrictDataAdapter();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the counts and school details from the launching intent and sets up the availability
     * labels. If the intent has no extras, b is null, the first getInt throws, and the catch
     * leaves both counts at 0, the school values null and isHeadmaster false.
     */
    private void getBundleDetails(){
        try{
            Bundle b = getIntent().getExtras();
            // Bundle.getInt returns 0 for a missing key, so an absent count reads as nobody in
            // that position.
            headMasterCount=b.getInt( "headMasterCount");

            Log.e("Headmaster Count", "Headmaster Count"+headMasterCount);
            teacherCount=b.getInt( "teacherCount");

            schoolIndex=b.getString("schoolIndex");
            schoolName=b.getString("schoolName");

            etSchoolIndex.setText(schoolIndex);
            etSchoolName.setText(schoolName);

            // Example: headMasterCount 1 sets isHeadmaster and shows Headmaster as not available
            // in red; headMasterCount 0 shows both positions available in green. Teacher is shown
            // as available in both branches, whatever teacherCount is.
            if(headMasterCount>=1){
                isHeadmaster=true;
            }else{
                isHeadmaster=false;
            }
            if(isHeadmaster){
                llAvaliablePositions.setVisibility(View.VISIBLE);
                tvlblAvaliablePositions.setBackgroundColor(getResources().getColor(R.color.btn_green));

                tvAvaliablePositionHeadmaster.setVisibility(View.VISIBLE);
                tvAvaliablePositionTeacher.setVisibility(View.VISIBLE);

                tvAvaliablePositionHeadmaster.setText("1. Headmaster ( Not Available )");
                tvAvaliablePositionHeadmaster.setTextColor(Color.RED);

                tvAvaliablePositionTeacher.setText("2. Teacher ( Available )");
                tvAvaliablePositionTeacher.setTextColor(getResources().getColor(R.color.btn_green));
            } else {
                llAvaliablePositions.setVisibility(View.VISIBLE);
                tvlblAvaliablePositions.setBackgroundColor(getResources().getColor(R.color.btn_green));

                tvAvaliablePositionHeadmaster.setVisibility(View.VISIBLE);
                tvAvaliablePositionTeacher.setVisibility(View.VISIBLE);

                tvAvaliablePositionHeadmaster.setText("1. Headmaster ( Available )");
                tvAvaliablePositionHeadmaster.setTextColor(getResources().getColor(R.color.btn_green));

                tvAvaliablePositionTeacher.setText("2. Teacher ( Available )");
                tvAvaliablePositionTeacher.setTextColor(getResources().getColor(R.color.btn_green));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    // District List
    private List<Object> getAllDistrict() {
        // Shows a progress bar, requests the district report for the session user with source
        // "APP", and returns alDistrict right away. The callback copies only the id and name of
        // each result into a new MDistrict, adds it to that list and enables the district field.
        alDistrict = new ArrayList<Object>();

        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

        try {
            String email = session.getUserDetails();
            RegistrationAPI apiService = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MDistrict> call = apiService.getAllDistrictReport(email,"APP");
            call.enqueue(new Callback<MDistrict>() {
                @Override
                public void onResponse(Call<MDistrict> call, Response<MDistrict> response) {
                    loadingProgressBar.dismissProgressBar();

                    // A missing body gives a null list, which sends control to the else branch.
                    List<MDistrict> districClass = response.body() != null ? response.body().getResults() : null;
                    try {
                        if (districClass != null) {
                            for (int i = 0; i < districClass.size(); i++) {
                                MDistrict obj = new MDistrict();
                                obj.setDistrictid(districClass.get(i).getDistrictid());
                                obj.setName(districClass.get(i).getName());
                                alDistrict.add(obj);
                                etSelectDistrict.setEnabled(true);
                            }
                        } else {
                            // Both session-mismatch messages show the same re-login text, and any
                            // other message shows a generic error. If the body itself is null,
                            // reading its response throws and the catch below shows the exception
                            // message.
                            if (response.body().getResponse().equals("token not matches")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else if(response.body().getResponse().equals("session not matches please re-login")){
                                AlertDialogManager.showDialog(CreateUserActivity.this,
                                        getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MDistrict> call, Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    // On a network failure or timeout the progress bar is dismissed and a timeout
                    // message shown; the list stays empty and the district field stays disabled.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the call throws; the returned list is then empty.
            loadingProgressBar.dismissProgressBar();
            AlertDialogManager.showDialog(getApplicationContext(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return alDistrict;
    }


    // Taluka List
    private List<Object> getTaluka(int districtID) {
        // Works like getAllDistrict for talukas of the given district: returns a new empty list at
        // once and fills it from the callback with the id and name of each result. It shows a
        // cancelable ProgressDialog instead of the loading bar.
        alTaluka = new ArrayList<Object>();
        try {
            String email = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MTaluka> talukacall = registrationAPI.getTalukaListReport(email,"APP", districtID);
            talukacall.enqueue(new Callback<MTaluka>() {
                @Override
                public void onResponse(Call<MTaluka> call, Response<MTaluka> response) {
                    // The dialog is cancelable, so the user may already have closed it before the
                    // response arrives.
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    List<MTaluka> TalukaClass = response.body() != null ? response.body().getResults() : null;
                    // A missing body or null results add nothing, so the taluka dialog then shows
                    // an empty list.
                    if (TalukaClass != null) {
                        try {
                            for (int i = 0; i < TalukaClass.size(); i++) {
                                MTaluka obj = new MTaluka();
                                obj.setTaluka_id(TalukaClass.get(i).getTaluka_id());
                                obj.setTaluka_name(TalukaClass.get(i).getTaluka_name());
                                alTaluka.add(obj);
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MTaluka> call, Throwable t) {
                    // A failure shows only a short error toast; no taluka entries are added.
                    Toasty.error(CreateUserActivity.this.getApplicationContext(),  getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });

        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return alTaluka;
    }
    // Gender List
    private void addGenderDataAdapter() {
        try {
            // The gender choices are fixed; createUserApi maps "Male" to male and any other text
            // to female.
            alGender = new ArrayList<>();
            alGender.add("Male");
            alGender.add("Female");

            adaptGender = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_text_view, alGender);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    // Position List
    private void addPositionDataAdapter() {
        try {
            alPosition = new ArrayList<>();
            // With an existing headmaster only Teacher is offered, otherwise Headmaster and
            // Teacher. The chosen entry's text is what the click handler and createUserApi compare
            // against "Headmaster".
            if(isHeadmaster){
                alPosition.add("Teacher");
                adaptPosition = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_text_view, alPosition);
            } else {
                alPosition.add("Headmaster");
                alPosition.add("Teacher");
                adaptPosition = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_text_view, alPosition);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //  District List
    private void addDistrictDataAdapter() {
        try {
            // Wraps objDistList, the same list the district callback keeps filling, so entries
            // added after this point still appear when the dialog opens.
            adaptDistrict = new ArrayAdapter<Object>(this.getApplicationContext(), R.layout.adapter_text_view, objDistList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Taluka List
    private void addTalukaDataAdapter() {
        try {
            // Clears any taluka chosen under the previous district before the new list is wrapped.
            etSelectTaluka.setText("");
            // objTalukaList is the list getTaluka just returned, which its callback fills after
            // this adapter exists.
            adaptTaluka = new ArrayAdapter<Object>(getApplicationContext(), R.layout.adapter_text_view, objTalukaList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Gender Dialog Box
    private void openGenderDialog() {
        // A new builder is made on each tap; picking an item writes its text into the gender
        // field.
        dialogGender = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogGender.setTitle("Select Gender");
        dialogGender.setAdapter(adaptGender, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int position) {
                String strItemName = adaptGender.getItem(position);
                etGender.setText(strItemName);
            }

        });
        dialogGender.show();
    }

    // Position Dialog Box
    private void openPositionDialog() {
        // Offers only the entries built by addPositionDataAdapter; the chosen text goes into the
        // position field as shown.
        dialogPosition = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogPosition.setTitle("Select Position");
        dialogPosition.setAdapter(adaptPosition, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int position) {
                String strItemName = adaptPosition.getItem(position);
                etPosition.setText(strItemName);
            }

        });
        dialogPosition.show();
    }

    // District Dialog Box
    private void openDistrictDialog() {
        // Picking a district stores it and its id, shows its name, starts the taluka download for
        // that id, enables the taluka field and rebuilds the taluka adapter over the list being
        // filled.
        dialogDistrict = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogDistrict.setTitle("Select District");
        dialogDistrict.setAdapter(adaptDistrict, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int position) {
                // The item's toString supplies the shown name. The cast holds because
                // getAllDistrict adds only MDistrict objects to the district list.
                String strItemName = adaptDistrict.getItem(position).toString();
                objDist = (MDistrict) adaptDistrict.getItem(position);
                districtId = objDist.getDistrictid();
                Log.e("District Id ", "District Id: " + strDistrictId);
                etSelectDistrict.setText(strItemName);
                try {
                    // getTaluka returns before its data arrives; addTalukaDataAdapter then wraps
                    // the list that the callback will fill.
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

    // Taluka Dialog Box
    private void openTalukaDialog() {
        // Picking a taluka stores the object and its id and shows its name; the list holds only
        // MTaluka objects, which the cast relies on.
        dialogTaluka = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogTaluka.setTitle("Select Taluka");
        dialogTaluka.setAdapter(adaptTaluka, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                String strItemName = adaptTaluka.getItem(position).toString();
                objTaluka = (MTaluka) adaptTaluka.getItem(position);
                // The taluka id stays the string the model returns and goes into the request
                // unchanged.
                strTalukaId = objTaluka.getTaluka_id();
                etSelectTaluka.setText(strItemName);
            }
        });
        dialogTaluka.show();
    }



    // Create User Button Click
    private void onCreateUserClick(){
        // Checks fields in a fixed order and stops at the first failure, setting an error on that
        // field: full name, gender, mobile present, mobile of exactly 10 characters, Aadhaar empty
        // or 12 characters, position, district, taluka, remark. Only emptiness and length are
        // checked here, not which characters were typed.
        btnCreateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fullName = etFullName.getText().toString();
                String gender = etGender.getText().toString();
                String mobileno = etMobileNo.getText().toString();
                String aadharnumber = etAadhaarPrf.getText().toString();
                String position = etPosition.getText().toString();
                String district = etSelectDistrict.getText().toString();
                String taluka = etSelectTaluka.getText().toString();
                String remark = etremark.getText().toString();

                if(!fullName.isEmpty()) {
                    if (!gender.isEmpty()) {
                        if (!mobileno.isEmpty()) {
                            // Example: "98765" has 5 characters and gets the valid-mobile error;
                            // any 10 characters pass this check.
                            if (mobileno.length() == 10) {
                                // Aadhaar is optional, but must have 12 digits when given
                                if (!aadharnumber.isEmpty() && aadharnumber.length() != 12) {
                                    etAadhaarPrf.setError(getResources().getString(R.string.msgEngValidAadhar));
                                } else if (!position.isEmpty()) {
                                    if (!district.isEmpty()) {
                                        if (!taluka.isEmpty()) {
                                            if (!remark.isEmpty()) {
                                                Log.e("kdfbmjifbfg"," POSITION : "+position);
                                                Log.e("kdfbmjifbfg"," teacherCount : "+teacherCount);
                                                // Headmaster while one already exists only shows an
                                                // information dialog; both of its buttons just close
                                                // it and no request is sent. The field text is
                                                // checked even though the position list then omits
                                                // Headmaster.
                                                if(position.equals("Headmaster") && isHeadmaster) {

                                                    try {
                                                        final AlertDialog alertDialog = new AlertDialog.Builder(CreateUserActivity.this).create();
                                                        alertDialog.setTitle(CreateUserActivity.this.getString(R.string.dashTitlee));
                                                        alertDialog.setMessage("Already position full for Headmaster.");

                                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, CreateUserActivity.this.getString(R.string.eng_yes), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                alertDialog.dismiss();
                                                            }
                                                        });
                                                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, CreateUserActivity.this.getString(R.string.eng_no), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                alertDialog.dismiss();
                                                            }
                                                        });
                                                        alertDialog.show();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                // With two or more teachers, a teacher request is
                                                // sent only after Yes in the confirmation dialog.
                                                // Otherwise it is sent straight away.
                                                } else if(!position.equals("Headmaster") && teacherCount >= 2){
                                                    // Yes closes the dialog and sends the request, No
                                                    // only closes it. Example: teacherCount 2 with
                                                    // Teacher asks first, while teacherCount 1 falls
                                                    // through to the direct call below.
                                                    try {
                                                        final AlertDialog alertDialog = new AlertDialog.Builder(CreateUserActivity.this).create();
                                                        alertDialog.setTitle(CreateUserActivity.this.getString(R.string.dashTitlee));
                                                        alertDialog.setMessage("Already 2 position full for teacher. Do you want to transfer user?");

                                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, CreateUserActivity.this.getString(R.string.eng_yes), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                alertDialog.dismiss();
                                                                createUserApi();
                                                            }
                                                        });
                                                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, CreateUserActivity.this.getString(R.string.eng_no), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                alertDialog.dismiss();
                                                            }
                                                        });
                                                        alertDialog.show();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    // Reached for Headmaster when no headmaster exists,
                                                    // or for Teacher with fewer than two teachers.
                                                    createUserApi();
                                                }

                                            } else {
                                                etremark.setError(getResources().getString(R.string.msgEngRemarkRequired));
                                            }
                                        } else {
                                            etSelectTaluka.setError(getResources().getString(R.string.msgEngTalukaRequired));
                                        }
                                    } else {
                                        etSelectDistrict.setError(getResources().getString(R.string.msgEngDistrictRequired));
                                    }
                                } else {
                                    etPosition.setError(getResources().getString(R.string.msgEngPositioinRequired));
                                }
                            } else {
                                etMobileNo.setError(getResources().getString(R.string.msgEngValidMobile));
                            }
                        } else {
                            etMobileNo.setError(getResources().getString(R.string.msgEngMobileRequired));
                        }
                    } else {
                        etGender.setError(getResources().getString(R.string.msgEngGenderRequired));
                    }
                } else {
                    etFullName.setError(getResources().getString(R.string.msgEngFullNameRequired));
                }
            }
        });
    }

    //Create User Api
    private void createUserApi() {

        // Builds the request from the current field texts and the ids stored by the dialogs, posts
        // it for the session user with source "APP", and reports the outcome in dialogs or log
        // entries.
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        try {
            String email = session.getUserDetails();
            AdminReport apiService = RetroFitClient.getClient().create(AdminReport.class);
            MCreateUserRequestModel.MCreateUserRequestBody body = new MCreateUserRequestModel.MCreateUserRequestBody();
            // The school index is read from its field, which getBundleDetails filled from the
            // intent.
            body.setSchoolindex( etSchoolIndex.getText().toString());
            // Position and gender use fixed mappings: "Headmaster" becomes headmaster and any
            // other text teacher; further down, "Male" becomes male and any other text female.
            if (etPosition.getText().toString().equals("Headmaster")){
                body.setPosition("headmaster");
            } else {
                body.setPosition("teacher");
            }
            body.setMobile(etMobileNo.getText().toString());
            // The district goes as the numeric id in text, so 12 becomes "12"; the taluka goes as
            // the stored id string.
            body.setDistrict(String.valueOf(districtId));
            body.setTaluka(strTalukaId);
            // The Aadhaar text is sent even when empty, since the form accepts a blank Aadhaar.
            body.setAadharno(etAadhaarPrf.getText().toString());
            body.setFullname(etFullName.getText().toString());
            if (etGender.getText().toString().equals("Male")){
                body.setGender("male");
            } else {
                body.setGender("female");
            }
            body.setRemark(etremark.getText().toString());
            MCreateUserRequestModel objMcreate = new MCreateUserRequestModel();
            objMcreate.setBody(body);

            Call<MCreateUserResponseModel> savePlaceType = apiService.createUser(email,"APP",objMcreate);
            savePlaceType.enqueue(new Callback<MCreateUserResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<MCreateUserResponseModel> call,
                                       @NonNull Response<MCreateUserResponseModel> response) {
                    loadingProgressBar.dismissProgressBar();
                    // The success dialog appears only when status is true and the message is one
                    // of the two known texts, which both show the same created text; any other
                    // message shows nothing.
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            if(response.body().getMessage().equals("user added successfully")){
                                AlertDialogManager.showDialogCreateUser(CreateUserActivity.this, getString(R.string.dialog_title), "User Created successfully");
                            } else if(response.body().getMessage().equals("user updated successfully")){
                                AlertDialogManager.showDialogCreateUser(CreateUserActivity.this, getString(R.string.dialog_title), "User Created successfully");
                            }
                        }
                    }else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A non-2xx response with an error body: the body is parsed with the
                        // client's own converter into the response model so that its message can
                        // be matched below.
                        loadingProgressBar.dismissProgressBar();
                        Converter<ResponseBody, MCreateUserResponseModel> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MCreateUserResponseModel.class, new Annotation[0]);
                        try {
                            loadingProgressBar.dismissProgressBar();
                            // Each known message either shows a dialog or is only logged. Both
                            // token messages go to the relogin helper, and any message not listed
                            // falls to the generic try-again dialog at the end.
                            MCreateUserResponseModel serverError = converter.convert(response.errorBody());
                            if (serverError.getMessage().equals("token not found")) {
                                AlertDialogManager.sessionExpireRelogin(CreateUserActivity.this, getString(R.string.msgTokenNotFound));
                            }
                            else if (serverError.getMessage().equals("source required")) {
                                Log.e("NEGATIVE_RESPONSE", "Source Required");
                            }
                            else if (serverError.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            }
                            else if (serverError.getMessage().equals("unknown source")) {
                                Log.e("NEGATIVE_RESPONSE", "unknown source");
                            }
                            else if (serverError.getMessage().equals("token not matches")) {
                                AlertDialogManager.sessionExpireRelogin(CreateUserActivity.this, getString(R.string.msgTokenNotMatch));
                            }
                            else if (serverError.getMessage().equals("activity key required")) {
                                Log.e("NEGATIVE_RESPONSE", "activity key required");
                            }
                            else if (serverError.getMessage().equals("Wrong activity")) {
                                Log.e("NEGATIVE_RESPONSE", "wrong activity");
                            }
                            else if (serverError.getMessage().equals("district not found")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (serverError.getMessage().equals("wrong body key")) {
                                Log.e("NEGATIVE_RESPONSE", "wrong body key");
                            }
                            else if (serverError.getMessage().equals("required district key")) {
                                Log.e("NEGATIVE_RESPONSE", "required district key");
                            }
                            else if (serverError.getMessage().equals("required district field")) {
                                Log.e("NEGATIVE_RESPONSE", "required district field");
                            }
                            else if (serverError.getMessage().equals("wrong district")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgWrogDistrict));
                            }
                            else if (serverError.getMessage().equals("required taluka field")) {
                                Log.e("NEGATIVE_RESPONSE", "required taluka field");
                            }
                            else if (serverError.getMessage().equals("wrong taluka")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgWrogTaluka));
                            }
                            else if (serverError.getMessage().equals("required schoolindex key")) {
                                Log.e("TAG", "required schoolindex key");
                            }
                            else if (serverError.getMessage().equals("required position key")) {
                                Log.e("TAG", "required position key");
                            }
                            else if (serverError.getMessage().equals("required mobile key")) {
                                Log.e("TAG", "required mobile key");
                            }
                            else if (serverError.getMessage().equals("required aadharno key")) {
                                Log.e("TAG", "required aadharno key");
                            }
                            else if (serverError.getMessage().equals("required fullname key")) {
                                Log.e("TAG", "required fullname key");
                            }
                            else if (serverError.getMessage().equals("required gender key")) {
                                Log.e("TAG", "required gender key");
                            }
                            else if (serverError.getMessage().equals("required schoolindex field")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (serverError.getMessage().equals("required position field")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (serverError.getMessage().equals("required mobile field")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (serverError.getMessage().equals("required aadharno field")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (serverError.getMessage().equals("required fullname field")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (serverError.getMessage().equals("required gender field")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (serverError.getMessage().equals("required remark field")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (serverError.getMessage().equals("invalid position")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgInvalidPosition));
                            }
                            else if (serverError.getMessage().equals("already position full for headmaster")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgPositionFullForHeadMaster));
                            }
                            else if (serverError.getMessage().equals("invalid schoolindex")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgInvalidSchoolindex));
                            }
                            else if (serverError.getMessage().equals("aadhar number already associated with another")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgAadharNumberAlreadyExists));
                            }
                            else if (serverError.getMessage().equals("district must have digit")) {
                                Log.e("TAG", "district must have digit");
                            }
                            else if (serverError.getMessage().equals("taluka must have digit")) {
                                Log.e("TAG", "taluka must have digit");
                            }
                            else if (serverError.getMessage().equals("invalid district")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgInvalidDistrict));
                            }
                            else if (serverError.getMessage().equals("invalid taluka")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgInvalidTaluka));
                            }
                            else if (serverError.getMessage().equals("select right gender")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgInvalidGender));
                            }
                            else if (serverError.getMessage().equals("mobile already exists")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgMobileExists));
                            }
                            else if (serverError.getMessage().equals("already position full for teacher")) {
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msgPositionFullForTeacher));
                            }
                            else {
                                // Reached by every message not matched above, including texts the
                                // server may add later.
                                AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        } catch (IOException e) {
                            // handle failure to read error
                            AlertDialogManager.showDialog(CreateUserActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }


                    }

                }

                @Override
                public void onFailure(Call<MCreateUserResponseModel> call, Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    // On a network failure or timeout the form keeps its values, so the user can
                    // tap the button again.
                    AlertDialogManager.messageTimeOut(getApplicationContext());

                }
            });

        }catch (Exception e) {
            // Reached when building the request or the call throws; the bar is closed and a
            // generic exception dialog shown.
            loadingProgressBar.dismissProgressBar();
            AlertDialogManager.showDialog(getApplicationContext(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

        }
    }


    /**
     * Back only finishes this activity; the toolbar's up arrow is routed here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true to report the up navigation as handled after finishing.
        onBackPressed();
        return true;
    }

    /**
     * Always returns false; the form checks live in the create button's click handler instead.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

}
