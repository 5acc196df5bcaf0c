/*
 * Lets the user edit a profile split into basic, personal, service and educational sections, each
 * unlocked by its edit button, reverted by cancel and sent to the server by save through Retrofit.
 * onCreate binds views via init, loads the profile picture from a local file or the server, and
 * wires the listeners. The personal, service and educational saves run a section validator before
 * an insertEdit method wraps the fields in a Response inside an MResult and maps the reply string
 * to a dialog. A new picture flows from cameraGalleryDialog through onActivityResult and
 * performCrop to uploadImgOnServer. Spinner counters and flags, the date flag, dateToShow and
 * strPROF carry state between handlers.
 */
package com.welrevia.levelone.activities.registration;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.widget.MaterialSpinner;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MFIle;
import com.welrevia.levelone.model.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends AppCompatActivity implements ActivityInitializer {

    /**
     * Public and static, so other code can reach them without an instance. The mobile and email
     * edit buttons copy their text into strOldMobNo and strOldEmailId, and
     * insertEditPersonalDetails sends their text as the mobile number and email.
     */
    public static TextView tvEmailPrf, tvMobileNumPrf;
    private final String Des = "";
    /**
     * Date-of-birth field. Tapping it opens SetDatePickerDialog and onDateSet writes the
     * dd-MM-yyyy text into it. checkValidationPersonal treats text equal to the date_of_birth
     * string as no date chosen.
     */
    TextView tvDateOfBirth;
    private ImageButton ImgEditMobileNumPrf;
    private ImageButton ImgEditEmailPrf;
    private MaterialEditText etFullName;
    /**
     * tvGenderDisp holds the "male" or "female" value set by the gender listener and read by
     * insertEditPersonalDetails. tvClassDisp receives the joined class list built in
     * insertEditServiceDetails.
     */
    private TextView tvDateOfBirthDispTl, tvDateOfBirthDisp, tvGenderDisp, tvGrades, tvClassDisp;
    private TextView tvGender, tvSelectedSub;

    private FloatingActionButton fabEditProfile;
    private CheckBox chkClass8th, chkClass9th, chkClass10th;
    private RadioGroup rgGender, rgDesignation;
    /**
     * rdoGender and rdoDesignation hold whichever radio button was last found checked. The other
     * four are the fixed buttons that the edit, save and cancel handlers enable and disable.
     */
    private RadioButton rdoGender, rdoDesignation, rbMale, rbFemale, rbTeacher, rbHeadMaster;

    private MaterialEditText etProfessionalSub, etUdrGtSpecialisation,
            etPstGtSpecialisation, etAadhaarPrf, etOthers, etOtherUg, etOtherPg;

    /**
     * Last cropped or decoded picture. The success branch of uploadImgOnServer writes it to the
     * local profile file, so it must be set before that upload is started.
     */
    private Bitmap newBitmap;
    private ImageView ivProfilePicPrf;

    private MaterialEditText etAddress, etBanknmPrfDisp, etAcntNoPrfDisp, etBankIFSCPrfDisp;

    /**
     * tvDesignationDisp carries the "headmaster" or "teacher" value that insertEditBasicDetails
     * sends as the position. Most of the other labels are only recoloured when a section enters
     * edit mode.
     */
    private TextView tvUGDisp, tvPGDisp, tvProfessionDisp, tvDesignationDisp, tvDesignation,
            tvPg, tvProf, tvug, tvProfSub, tvOther, tvSteeperService, tvUgSpecialization, tvPgSpl, tvDateOfJoiningDisp, tvSteeperPersonal, tvSteeperBasic;
    private TextView tvAadhaarNoPrf, tvBanknmPrf, tvBankIFSCPrf, tvAcntNoPrf, tvSubDisp, tvDateOfJoiningTl, tvSAddress, tvSteeperEducational;

    private TextView tvSchoolNmPrf, tvSchoolNmIndPrf;
    private Button btnCancleBasicDetail, btnSaveBasicDetail, btnCanclePersonalDetail, btnSavePersonalDetail, btnCancleEducationalDetail, btnSaveEducationalDetail, btnSaveServiceDetail, btnCancleServiceDetail;
    /**
     * The llBtnGrp layouts hold each section's save and cancel buttons and are visible only while
     * that section is in edit mode. llBasic, llPersonal, llService and llEducational are handed to
     * Validation.disableAllColor when a section is locked again.
     */
    private LinearLayout llBasic, llPersonal, llService, llEducational, llBtnGrpEducational, llBtnGrpBasic, llClass, llBtnGrpService, llBtnGrpPersonal;
    private ImageButton btnEditBasicDetail, btnEditPersonalDetail, btnEditServiceDetail, btnEditEducationDetail;
    /**
     * Request codes for startActivityForResult. PROFILE also serves as the permission request code
     * in versionPermission. The three values must stay distinct so onActivityResult can tell a
     * gallery pick, a camera shot and a crop apart.
     */
    private static final int IMAGE_CAPTURE = 2;
    private static final int RESULT_CROP = 3;
    private static final int PROFILE = 1;
    /**
     * File path read from the MediaStore DATA column for the picked or captured picture, then
     * handed to performCrop.
     */
    private String picUserPathUrl = "";
    /**
     * MediaStore entry created by getPath just before the camera starts. The camera writes its
     * photo there, and the IMAGE_CAPTURE result reads the path back from it.
     */
    private Uri imageUri;
    /**
     * Values of the mobile and email views captured by their edit buttons just before the change
     * dialogs open.
     */
    public static String strOldMobNo, strOldEmailId;
    /**
     * When one of these is 1, the next selection event of the matching spinner keeps the texts
     * already typed in its dependent fields. The flag is then reset to 0, so later events clear
     * those fields again.
     */
    private static int proFlag, pgFlag, ugFlag;
    /**
     * Count of selection events per spinner. The personal cancel handler resets all three to 0.
     */
    private int ugCount = 0, pgCount = 0, proCount = 0;
    private ImageButton btnSubject;
    /**
     * strPROF is the professional spinner's latest selection and is sent as the professional
     * value. It stays null until that spinner fires an event.
     */
    private String strPROF, strPosition;
    /**
     * Gender label resolved from the checked radio; only the display text derived from it is sent.
     */
    private String strGender;

    private TextView tvEmlVerifyPop;

    /**
     * Built once by setDateField in onCreate. The date-of-birth field only calls show on it, so
     * setDateField must run before that field can be tapped.
     */
    private DatePickerDialog SetDatePickerDialog;
    /**
     * dateFormatter (yyyy-MM-dd) produces the value sent to the server and dateFormat (dd-MM-yyyy)
     * the text shown. Both use Locale.UK, so the digits stay ASCII whatever the device locale.
     */
    private SimpleDateFormat dateFormatter, dateFormat;
    /**
     * Server-format date of birth from the last picker choice. It stays null until a date is
     * picked in this session, and insertEditPersonalDetails sends it as is.
     */
    private String dateToShow;
    /**
     * Date-of-birth state. onDateSet sets 0 for a year from 1957 to 1998 and 2 otherwise.
     * checkValidationPersonal refuses to save while it is 1 or 2.
     */
    int flag;
    /**
     * onBackPressed reads these lists. A non-empty incompleteList, or failing that a non-empty
     * incompleteOtherList, shows a dialog instead of leaving the screen.
     */
    private final ArrayList incompleteList = new ArrayList<>(), incompleteOtherList = new ArrayList<>();
    private Spinner spUnderGraduate, spPostGraduate, spProfessional;
    private MaterialSpinner spYearOfJoining;
    /**
     * val, session and allDialogs are created in onCreate and initOther before any listener can
     * run. session supplies the auth string for every server call, and allDialogs supplies the
     * mobile, email, verify and logout dialogs.
     */
    private Validation val;
    private SessionManager session;
    private AllDialogs allDialogs;

    /**
     * Sets up the screen in a fixed order: secure window, layout, views and helpers, then the
     * profile picture, the date picker and every listener. Each section starts locked; its edit
     * button unlocks it, and its save or cancel button locks it again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window, which shows Aadhaar and bank details, out of screenshots
        // and blank in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_edit_profile);
        // init must run right after setContentView, because every later step and listener uses the
        // views and helpers it looks up and creates.
        init();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        getProfileDetail();
        // USER_ID comes from the REGISTRATION preferences. If the key is absent the result is an
        // empty string, which still yields a file name, just without an id.
        SharedPreferences sharedPreferences1 = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        String userId = sharedPreferences1.getString("USER_ID", "");

        // The same hidden folder path is rebuilt in getUserPic and uploadImgOnServer. All three
        // must stay identical, or the cached picture will not be found.
        String dir = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";

        File profile = new File(dir, "AVIRATA-" + userId + ".jpg");

        // With no local copy, the picture is fetched from the server, which also saves it into
        // this path. Otherwise the saved file is shown directly and no network call is made.
        if (!profile.exists()) {
            getUserPic();
        } else {
            GlideImageLoad.withFile(this, profile, ivProfilePicPrf, true, DiskCacheStrategy.ALL);
        }
        // Builds SetDatePickerDialog before the date field listener below can call show on it.
        setDateField();

        // val must exist before any save or cancel handler runs, since each one calls
        // val.disableAllColor.
        val = new Validation();

        // The educational spinners and the postgraduate specialisation stay disabled until the
        // educational edit button enables them.
        spUnderGraduate.setEnabled(false);
        spPostGraduate.setEnabled(false);
        spProfessional.setEnabled(false);

        etPstGtSpecialisation.setEnabled(false);

        // Fires the runtime permission request and opens the camera or gallery chooser together.
        // The chooser does not wait for the user's permission answer.
        fabEditProfile.setOnClickListener(v -> {
            versionPermission();
            cameraGalleryDialog();
        });

        // Maps the checked radio to the lowercase "male" or "female" value in tvGenderDisp, which
        // insertEditPersonalDetails sends. Any label other than the male string counts as female.
        rgGender.setOnCheckedChangeListener((group, checkedId) -> {
            int selectedId = rgGender.getCheckedRadioButtonId();
            rdoGender = (RadioButton) findViewById(selectedId);
            strGender = rdoGender.getText().toString().equals(getString(R.string.male)) ? getString(R.string.male) : getString(R.string.female);

            if (strGender.equals(getString(R.string.male))) {
                tvGenderDisp.setText("male");
            } else {
                tvGenderDisp.setText("female");
            }
        });

        // Maps the checked radio to "headmaster" or "teacher" in tvDesignationDisp, which
        // insertEditBasicDetails sends as the position. Any label other than the head_master
        // string counts as teacher.
        rgDesignation.setOnCheckedChangeListener((group, checkedId) -> {
            int RadioId = rgDesignation.getCheckedRadioButtonId();
            rdoDesignation = (RadioButton) findViewById(RadioId);
            strPosition = rdoDesignation.getText().toString().equals(getString(R.string.head_master)) ? getString(R.string.head_master) : getString(R.string.teacher);

            if (strPosition.equals(getString(R.string.head_master))) {
                tvDesignationDisp.setText("headmaster");
            } else {
                tvDesignationDisp.setText("teacher");
            }
        });


        // Puts only the basic section into edit mode: the stepper turns accent, the designation
        // radios are enabled and the save and cancel buttons appear. School name and index have no
        // editing step here and stay as shown.
        btnEditBasicDetail.setOnClickListener(v -> {
            tvSteeperBasic.setBackgroundColor(getResources().getColor(R.color.accent));
            tvSteeperBasic.setTextColor(Color.WHITE);
            btnCancleBasicDetail.setTextColor(Color.WHITE);
            btnSaveBasicDetail.setTextColor(Color.BLACK);

            rbTeacher.setEnabled(true);
            rbHeadMaster.setEnabled(true);
            llBtnGrpBasic.setVisibility(View.VISIBLE);

            tvDesignation.setTextColor(Color.BLACK);
            rbHeadMaster.setTextColor(Color.BLACK);
            rbTeacher.setTextColor(Color.BLACK);
        });

        // Sends the basic details without a section validator. The section locks again as soon as
        // the request is queued, before the server answers. Any exception is swallowed, which
        // leaves the section as it stands.
        btnSaveBasicDetail.setOnClickListener(v -> {
            tvSteeperBasic.setBackgroundColor(getResources().getColor(R.color.primary));
            int RadioId1 = rgDesignation.getCheckedRadioButtonId();
            rdoDesignation = (RadioButton) findViewById(RadioId1);
            try {
                insertEditBasicDetails();
                rbTeacher.setEnabled(false);
                rbHeadMaster.setEnabled(false);
                llBtnGrpBasic.setVisibility(View.GONE);
                val.disableAllColor(llBasic);
                tvSteeperBasic.setTextColor(Color.WHITE);
                btnCancleBasicDetail.setTextColor(Color.WHITE);
                btnSaveBasicDetail.setTextColor(Color.BLACK);

            } catch (Exception e) {
            }
        });

        // Calls getProfileDetail and locks the section in the same steps a save uses, without
        // sending anything to the server.
        btnCancleBasicDetail.setOnClickListener(v -> {
            tvSteeperBasic.setBackgroundColor(getResources().getColor(R.color.primary));
            getProfileDetail();
            rbTeacher.setEnabled(false);
            rbHeadMaster.setEnabled(false);
            llBtnGrpBasic.setVisibility(View.GONE);
            val.disableAllColor(llBasic);
            tvSteeperBasic.setTextColor(Color.WHITE);
            btnCancleBasicDetail.setTextColor(Color.WHITE);
            btnSaveBasicDetail.setTextColor(Color.BLACK);
        });

        // Unlocks every personal field, including the gender radios and the date field. Labels
        // turn black and inputs take the profile_edit_text colour, so the editable state is
        // visible.
        btnEditPersonalDetail.setOnClickListener(v -> {
            tvSteeperPersonal.setBackgroundColor(getResources().getColor(R.color.accent));
            etFullName.setEnabled(true);
            etAadhaarPrf.setEnabled(true);
            rbMale.setEnabled(true);
            rbFemale.setEnabled(true);
            tvDateOfBirth.setEnabled(true);
            llBtnGrpPersonal.setVisibility(View.VISIBLE);
            etAddress.setEnabled(true);
            etBankIFSCPrfDisp.setEnabled(true);
            etBanknmPrfDisp.setEnabled(true);
            tvDateOfBirthDisp.setEnabled(true);
            etAcntNoPrfDisp.setEnabled(true);
            tvGender.setTextColor(Color.BLACK);
            rbFemale.setTextColor(Color.BLACK);
            rbMale.setTextColor(Color.BLACK);

            tvSteeperBasic.setTextColor(Color.WHITE);

            tvAadhaarNoPrf.setTextColor(Color.BLACK);
            etAadhaarPrf.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            tvDateOfBirthDispTl.setTextColor(Color.BLACK);
            tvDateOfBirth.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            tvSAddress.setTextColor(Color.BLACK);
            etAddress.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            tvBanknmPrf.setTextColor(Color.BLACK);
            etBanknmPrfDisp.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            tvBankIFSCPrf.setTextColor(Color.BLACK);
            etBankIFSCPrfDisp.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            tvAcntNoPrf.setTextColor(Color.BLACK);
            etAcntNoPrfDisp.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            tvSteeperPersonal.setTextColor(Color.WHITE);
            btnCanclePersonalDetail.setTextColor(Color.WHITE);
            btnSavePersonalDetail.setTextColor(Color.BLACK);
        });


        // Reuses the one dialog built in setDateField, so it reopens on the last date picked
        // rather than the starting date.
        tvDateOfBirth.setOnClickListener(v -> SetDatePickerDialog.show());

        // Resetting ugCount, pgCount and proCount to 0 makes the next spinner events count as
        // first events again. The date field's error is cleared so it does not stay on a locked
        // section.
        btnCanclePersonalDetail.setOnClickListener(v -> {
            tvSteeperPersonal.setBackgroundColor(getResources().getColor(R.color.primary));
            getProfileDetail();
            ugCount = 0;
            pgCount = 0;
            proCount = 0;
            rbMale.setEnabled(false);
            rbFemale.setEnabled(false);
            tvDateOfBirth.setError(null);
            tvDateOfBirth.setEnabled(false);
            llBtnGrpPersonal.setVisibility(View.GONE);
            etAddress.setEnabled(false);
            etBanknmPrfDisp.setEnabled(false);
            etAcntNoPrfDisp.setEnabled(false);
            etBankIFSCPrfDisp.setEnabled(false);
            etAadhaarPrf.setEnabled(false);
            etFullName.setEnabled(false);

            val.disableAllColor(llPersonal);
            tvSteeperPersonal.setTextColor(Color.WHITE);
            btnCanclePersonalDetail.setTextColor(Color.WHITE);
            btnSavePersonalDetail.setTextColor(Color.BLACK);
        });

        // The stepper returns to primary even when checkValidationPersonal fails. In that case the
        // fields stay unlocked and the buttons stay visible for corrections. On success the
        // section locks before the server reply arrives.
        btnSavePersonalDetail.setOnClickListener(v -> {
            tvSteeperPersonal.setBackgroundColor(getResources().getColor(R.color.primary));

            if (checkValidationPersonal()) {
                insertEditPersonalDetails();
                llBtnGrpPersonal.setVisibility(View.GONE);
                rbMale.setEnabled(false);
                rbFemale.setEnabled(false);
                etAddress.setEnabled(false);
                tvDateOfBirth.setEnabled(false);
                etBanknmPrfDisp.setEnabled(false);
                etAcntNoPrfDisp.setEnabled(false);
                etBankIFSCPrfDisp.setEnabled(false);
                etAadhaarPrf.setEnabled(false);
                etFullName.setEnabled(false);
                val.disableAllColor(llPersonal);

                tvSteeperPersonal.setTextColor(Color.WHITE);
                btnCanclePersonalDetail.setTextColor(Color.WHITE);
                btnSavePersonalDetail.setTextColor(Color.BLACK);
            }
        });

        // Year of joining stays locked until the service edit button enables it.
        spYearOfJoining.setEnabled(false);

        // Shows the subject button and class checkboxes and enables the year spinner. Labels are
        // recoloured so the service section reads as editable.
        btnEditServiceDetail.setOnClickListener(v -> {
            tvSteeperService.setBackgroundColor(getResources().getColor(R.color.accent));
            btnSubject.setVisibility(View.VISIBLE);
            spYearOfJoining.setEnabled(true);
            llBtnGrpService.setVisibility(View.VISIBLE);
            llClass.setVisibility(View.VISIBLE);

            tvDateOfJoiningTl.setTextColor(Color.BLACK);
            tvSubDisp.setTextColor(Color.BLACK);

            tvClassDisp.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            chkClass8th.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            chkClass9th.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            chkClass10th.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            tvGrades.setTextColor(Color.BLACK);

            tvSelectedSub.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            tvSteeperService.setTextColor(Color.WHITE);
            btnCancleServiceDetail.setTextColor(Color.WHITE);
            btnSaveServiceDetail.setTextColor(Color.BLACK);

            // A fresh empty listener is set on each edit, so picking a year has no effect until
            // insertEditServiceDetails reads the current item.
            spYearOfJoining.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        });

        // The subject button is visible only while the service section is in edit mode, so the
        // dialog can only be opened then.
        btnSubject.setOnClickListener(v -> getSubjectDialog());

        // Hides the subject button and the class row again and relocks the year spinner without
        // sending anything.
        btnCancleServiceDetail.setOnClickListener(v -> {
            tvSteeperService.setBackgroundColor(getResources().getColor(R.color.primary));
            getProfileDetail();
            btnSubject.setVisibility(View.GONE);
            spYearOfJoining.setEnabled(false);
            llBtnGrpService.setVisibility(View.GONE);
            llClass.setVisibility(View.GONE);

            val.disableAllColor(llService);
            tvSteeperService.setTextColor(Color.WHITE);
            btnCancleServiceDetail.setTextColor(Color.WHITE);
            btnSaveServiceDetail.setTextColor(Color.BLACK);
        });

        // When checkValidationService fails, nothing changes on screen except its warning toast.
        // On success the section locks while the update request is in flight.
        btnSaveServiceDetail.setOnClickListener(v -> {
            if (checkValidationService()) {
                {
                    tvSteeperService.setBackgroundColor(getResources().getColor(R.color.primary));
                    insertEditServiceDetails();
                    btnSubject.setVisibility(View.GONE);
                    spYearOfJoining.setEnabled(false);
                    llBtnGrpService.setVisibility(View.GONE);
                    llClass.setVisibility(View.GONE);

                    val.disableAllColor(llService);
                    tvSteeperService.setTextColor(Color.WHITE);
                    btnCancleServiceDetail.setTextColor(Color.WHITE);
                    btnSaveServiceDetail.setTextColor(Color.BLACK);
                }

            }
        });

        // Enables the spinners and text fields, including etPstGtSpecialisation, which the
        // postgraduate listener may disable again on its next event.
        btnEditEducationDetail.setOnClickListener(v -> {
            tvSteeperEducational.setBackgroundColor(getResources().getColor(R.color.accent));
            etUdrGtSpecialisation.setEnabled(true);
            etProfessionalSub.setEnabled(true);
            spUnderGraduate.setEnabled(true);
            spPostGraduate.setEnabled(true);
            spProfessional.setEnabled(true);
            etOthers.setEnabled(true);
            etOtherUg.setEnabled(true);
            etOtherPg.setEnabled(true);
            llBtnGrpEducational.setVisibility(View.VISIBLE);

            tvSteeperEducational.setTextColor(Color.WHITE);
            btnCancleEducationalDetail.setTextColor(Color.WHITE);
            btnSaveEducationalDetail.setTextColor(Color.BLACK);

            tvug.setTextColor(Color.BLACK);
            tvProfSub.setTextColor(Color.BLACK);
            tvOther.setTextColor(Color.BLACK);
            tvUgSpecialization.setTextColor(Color.BLACK);
            tvPg.setTextColor(Color.BLACK);
            tvPgSpl.setTextColor(Color.BLACK);
            tvProf.setTextColor(Color.BLACK);

            etOtherPg.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            etOtherUg.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            etUdrGtSpecialisation.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            etPstGtSpecialisation.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            etProfessionalSub.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));
            etOthers.setTextColor(ContextCompat.getColor(this, R.color.profile_edit_text));

        });

        // Shows etOtherUg only while the Other entry is selected, and clears the dependent texts
        // on user-driven changes.
        spUnderGraduate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected text, not the position, picks the branch. Reordering entries keeps
                // this working as long as the Other entry keeps the other string.
                String ugString = parent.getSelectedItem().toString();

                // With ugFlag at 1, an event only sets etOtherUg's visibility and then clears the
                // flag, keeping the texts. With ugFlag at 0, an event also empties
                // etUdrGtSpecialisation and, for Other, etOtherUg. Example: with ugFlag 0 the user
                // picks Other, so etOtherUg appears blank and the specialisation is emptied.
                if (ugCount > 0) {
                    if (ugFlag == 1) {
                        if (ugString.equals(getString(R.string.other))) {
                            etOtherUg.setVisibility(View.VISIBLE);

                        } else {
                            etOtherUg.setVisibility(View.GONE);
                        }
                        ugFlag = 0;
                    } else {

                        if (ugString.equals(getString(R.string.other))) {
                            etOtherUg.setVisibility(View.VISIBLE);
                            etOtherUg.setText("");
                            etUdrGtSpecialisation.setText("");
                        } else {
                            etOtherUg.setVisibility(View.GONE);
                            etUdrGtSpecialisation.setText("");
                        }
                    }
                } else {
                    if (ugFlag == 1) {
                        if (ugString.equals(getString(R.string.other))) {
                            etOtherUg.setVisibility(View.VISIBLE);
                        } else {
                            etOtherUg.setVisibility(View.GONE);
                        }
                        ugFlag = 0;
                    } else {

                        if (ugString.equals(getString(R.string.other))) {
                            etOtherUg.setVisibility(View.VISIBLE);
                            etOtherUg.setText("");
                            etUdrGtSpecialisation.setText("");
                        } else {
                            etOtherUg.setVisibility(View.GONE);
                            etUdrGtSpecialisation.setText("");
                        }
                    }
                }
                // Counts every event whatever branch ran; the personal cancel handler resets it to
                // 0.
                ugCount++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Controls the postgraduate dependent fields. The specialisation is enabled only for a
        // real degree or Other, and etOtherPg is shown only for Other. The Other check here
        // ignores case, unlike the undergraduate one.
        spPostGraduate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String pgString = parent.getSelectedItem().toString();

                if (pgCount > 0) {
                    // With pgFlag at 1, the specialisation is disabled and only etOtherPg's
                    // visibility changes; the flag then resets to 0 and the typed texts survive
                    // this one event.
                    if (pgFlag == 1) {
                        etPstGtSpecialisation.setEnabled(false);
                        if (pgString.equalsIgnoreCase(getString(R.string.other))) {
                            etOtherPg.setVisibility(View.VISIBLE);
                        } else {
                            etOtherPg.setVisibility(View.GONE);
                        }
                        pgFlag = 0;
                    } else {
                        // The hard-coded Devanagari entry is the one insertEditEducationalDetails
                        // sends as an empty postgraduate value. Choosing it disables and empties
                        // the specialisation and hides etOtherPg.
                        if (pgString.equals("पदव्युत्तर पदवी निवडा")) {
                            etPstGtSpecialisation.setEnabled(false);
                            etOtherPg.setVisibility(View.GONE);
                            etPstGtSpecialisation.setText("");
                        } else {
                            if (pgString.equalsIgnoreCase(getString(R.string.other))) {
                                etOtherPg.setVisibility(View.VISIBLE);
                                etOtherPg.setText("");
                                etPstGtSpecialisation.setEnabled(true);
                                etPstGtSpecialisation.setText("");
                            } else {
                                etOtherPg.setVisibility(View.GONE);
                                etPstGtSpecialisation.setEnabled(true);
                                etPstGtSpecialisation.setText("");
                            }
                        }
                    }
                } else {
                    if (pgFlag == 1) {
                        etPstGtSpecialisation.setEnabled(false);
                        if (pgString.equalsIgnoreCase(getString(R.string.other))) {
                            etOtherPg.setVisibility(View.VISIBLE);
                        } else {
                            etOtherPg.setVisibility(View.GONE);
                        }
                        pgFlag = 0;
                    } else {
                        if (pgString.equals("पदव्युत्तर पदवी निवडा")) {
                            etPstGtSpecialisation.setEnabled(false);
                            etOtherPg.setVisibility(View.GONE);
                            etPstGtSpecialisation.setText("");
                        } else {
                            if (pgString.equalsIgnoreCase(getString(R.string.other))) {
                                etOtherPg.setVisibility(View.VISIBLE);
                                etOtherPg.setText("");
                                etPstGtSpecialisation.setEnabled(true);
                                etPstGtSpecialisation.setText("");
                            } else {
                                etOtherPg.setVisibility(View.GONE);
                                etPstGtSpecialisation.setEnabled(true);
                                etPstGtSpecialisation.setText("");
                            }
                        }
                    }
                }
                // Counts every event; the personal cancel handler resets it to 0.
                pgCount++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stores the selected entry in strPROF on every event. With proFlag 0 it also empties
        // etProfessionalSub, so changing the professional entry clears the subject unless proFlag
        // was 1.
        spProfessional.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if (proCount > 0) {
                    if (proFlag == 1) {
                        proFlag = 0;
                    } else {
                        etProfessionalSub.setText("");
                    }
                    strPROF = spProfessional.getSelectedItem().toString();

                } else {
                    if (proFlag == 1) {
                        proFlag = 0;
                    } else {
                        etProfessionalSub.setText("");
                    }
                    strPROF = spProfessional.getSelectedItem().toString();
                }

                proCount++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Disables every educational field, including etOtherUg and etOtherPg, which the edit
        // button enabled, and hides the buttons without sending anything.
        btnCancleEducationalDetail.setOnClickListener(v -> {
            tvSteeperEducational.setBackgroundColor(getResources().getColor(R.color.primary));
            getProfileDetail();
            spUnderGraduate.setEnabled(false);
            spPostGraduate.setEnabled(false);
            etOtherUg.setEnabled(false);
            etUdrGtSpecialisation.setEnabled(false);
            etPstGtSpecialisation.setEnabled(false);
            etOtherPg.setEnabled(false);
            spProfessional.setEnabled(false);
            etProfessionalSub.setEnabled(false);
            etOthers.setEnabled(false);
            llBtnGrpEducational.setVisibility(View.GONE);
            val.disableAllColor(llEducational);
            tvSteeperEducational.setTextColor(Color.WHITE);
            btnCancleEducationalDetail.setTextColor(Color.WHITE);
            btnSaveEducationalDetail.setTextColor(Color.BLACK);
        });

        // Runs checkValidationEducational first. Only on success does it send the update and lock
        // the fields, before the server reply arrives.
        btnSaveEducationalDetail.setOnClickListener(v -> {
            if (checkValidationEducational()) {
                {
                    tvSteeperEducational.setBackgroundColor(getResources().getColor(R.color.primary));
                    insertEditEducationalDetails();
                    etOtherPg.setEnabled(false);
                    etOtherUg.setEnabled(false);
                    etUdrGtSpecialisation.setEnabled(false);
                    etPstGtSpecialisation.setEnabled(false);
                    spUnderGraduate.setEnabled(false);
                    spPostGraduate.setEnabled(false);
                    spProfessional.setEnabled(false);
                    etProfessionalSub.setEnabled(false);
                    etOthers.setEnabled(false);
                    llBtnGrpEducational.setVisibility(View.GONE);
                    val.disableAllColor(llEducational);
                    tvSteeperEducational.setTextColor(Color.WHITE);
                    btnCancleEducationalDetail.setTextColor(Color.WHITE);
                    btnSaveEducationalDetail.setTextColor(Color.BLACK);
                }

            }
        });

        // Switches the app locale to the "mr" language tag through LocaleHelper, then saves the
        // shown number in the static strOldMobNo before the change dialog opens.
        ImgEditMobileNumPrf.setOnClickListener(v -> {
            LocaleHelper.setLocale(EditProfile.this, "mr");
            strOldMobNo = tvMobileNumPrf.getText().toString();
            allDialogs.checkChangeMobileDialog();
        });

        // Same steps as the mobile edit button, but for the email: the shown address goes into
        // strOldEmailId before the change dialog opens.
        ImgEditEmailPrf.setOnClickListener(v -> {
            LocaleHelper.setLocale(EditProfile.this, "mr");
            strOldEmailId = tvEmailPrf.getText().toString();
            allDialogs.checkChangeEmailDialog();
        });

        // After the same locale switch, passes the email and mobile number currently shown
        // straight to verifyEmailDialog.
        tvEmlVerifyPop.setOnClickListener(v -> {
            LocaleHelper.setLocale(EditProfile.this, "mr");
            String Email = tvEmailPrf.getText().toString();
            String mobNo = tvMobileNumPrf.getText().toString();
            allDialogs.verifyEmailDialog(Email, mobNo);
        });

    }

    /**
     * Installs the layout's toolbar as the action bar with an up arrow. onOptionsItemSelected
     * routes the arrow's android.R.id.home click to onBackPressed.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_setting);
    }

    /**
     * Looks up every view the handlers use. It must finish before onCreate attaches listeners,
     * since each of these fields is null until assigned here.
     */
    @Override
    public void initViews() {
        ImgEditMobileNumPrf = findViewById(R.id.ImgEditMobileNumPrf);
        ImgEditEmailPrf = findViewById(R.id.ImgEditEmailPrf);

        fabEditProfile = findViewById(R.id.fabEditProfile);

        ivProfilePicPrf = findViewById(R.id.ivProfilePicPrf);

        llBasic = findViewById(R.id.llBasic);
        llPersonal = findViewById(R.id.llPersonal);
        llService = findViewById(R.id.llService);
        llEducational = findViewById(R.id.llEducational);

        tvEmailPrf = findViewById(R.id.tvEmailPrf);
        tvMobileNumPrf = findViewById(R.id.tvMobileNumPrf);
        TextView tvUserName = findViewById(R.id.tvUserName);
        etFullName = findViewById(R.id.etFullName);

        tvSteeperBasic = findViewById(R.id.tvSteeperBasic);
        tvSchoolNmPrf = findViewById(R.id.tvSchoolNmPrf);
        tvSchoolNmIndPrf = findViewById(R.id.tvSchoolNmIndPrf);

        btnCancleBasicDetail = findViewById(R.id.btnCancleBasicDetail);
        btnSaveBasicDetail = findViewById(R.id.btnSaveBasicDetail);
        btnEditBasicDetail = findViewById(R.id.btnEditBasicDetail);
        llBtnGrpBasic = findViewById(R.id.llBtnGrpBasic);

        tvDesignation = findViewById(R.id.tvDesignation);
        tvDesignationDisp = findViewById(R.id.tvDesignationDisp);
        rgDesignation = findViewById(R.id.rgDesignation);
        rbTeacher = findViewById(R.id.rbTeacher);
        rbHeadMaster = findViewById(R.id.rbHeadMaster);

        tvAadhaarNoPrf = findViewById(R.id.tvAadhaarNoPrf);

        tvSteeperPersonal = findViewById(R.id.tvSteeperPersonal);

        etAadhaarPrf = findViewById(R.id.etAadhaarPrf);
        tvGender = findViewById(R.id.tvGender);
        tvGenderDisp = findViewById(R.id.tvGenderDisp);
        tvDateOfBirthDisp = findViewById(R.id.tvDateOfBirthDisp);
        tvDateOfBirth = findViewById(R.id.tvDateOfBirth);
        TextView tvEmlMsg = findViewById(R.id.tvEmlMsg);
        tvEmlVerifyPop = findViewById(R.id.tvEmlVerifyPop);
        etBankIFSCPrfDisp = findViewById(R.id.etBankIFSCPrfDisp);
        etBanknmPrfDisp = findViewById(R.id.etBanknmPrfDisp);
        etAcntNoPrfDisp = findViewById(R.id.etAcntNoPrfDisp);

        llBtnGrpPersonal = findViewById(R.id.llBtnGrpPersonal);
        btnCanclePersonalDetail = findViewById(R.id.btnCanclePersonalDetail);
        btnEditPersonalDetail = findViewById(R.id.btnEditPersonalDetail);
        btnSavePersonalDetail = findViewById(R.id.btnSavePersonalDetail);

        rgGender = findViewById(R.id.rgGender);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        etAddress = findViewById(R.id.etAddress);
        tvSteeperService = findViewById(R.id.tvSteeperService);
        tvDateOfJoiningDisp = findViewById(R.id.tvDateOfJoiningDisp);
        tvSelectedSub = findViewById(R.id.tvSelectedSub);
        tvGrades = findViewById(R.id.tvGrades);
        tvClassDisp = findViewById(R.id.tvClassDisp);
        spYearOfJoining = findViewById(R.id.spYearOfJoining);
        btnEditServiceDetail = findViewById(R.id.btnEditServiceDetail);
        btnSaveServiceDetail = findViewById(R.id.btnSaveServiceDetail);
        btnCancleServiceDetail = findViewById(R.id.btnCancleServiceDetail);
        btnSubject = findViewById(R.id.btnSubject);

        llClass = findViewById(R.id.llClass);
        llBtnGrpService = findViewById(R.id.llBtnGrpService);

        chkClass9th = findViewById(R.id.chkClass9th);
        chkClass8th = findViewById(R.id.chkClass8th);
        chkClass10th = findViewById(R.id.chkClass10th);

        tvSteeperEducational = findViewById(R.id.tvSteeperEducational);
        tvUGDisp = findViewById(R.id.tvUGDisp);
        tvPGDisp = findViewById(R.id.tvPGDisp);
        tvProfessionDisp = findViewById(R.id.tvProfessionDisp);
        btnEditEducationDetail = findViewById(R.id.btnEditEducationDetail);
        btnSaveEducationalDetail = findViewById(R.id.btnSaveEducationalDetail);
        btnCancleEducationalDetail = findViewById(R.id.btnCancleEducationalDetail);
        llBtnGrpEducational = findViewById(R.id.llBtnGrpEducational);
        spUnderGraduate = findViewById(R.id.spUnderGraduate);
        spPostGraduate = findViewById(R.id.spPostGraduate);
        spProfessional = findViewById(R.id.spProfessional);

        // Puts each spinner on its first entry without animation, before onCreate attaches its
        // listener.
        spUnderGraduate.setSelection(0, false);
        spPostGraduate.setSelection(0, false);
        spProfessional.setSelection(0, false);

        etOtherUg = findViewById(R.id.etOtherUg);
        etOtherPg = findViewById(R.id.etOtherPg);
        etUdrGtSpecialisation = findViewById(R.id.etUdrGtSpecialisation);
        etPstGtSpecialisation = findViewById(R.id.etPstGtSpecialisation);
        etOthers = findViewById(R.id.etOthers);
        etProfessionalSub = findViewById(R.id.etProfessionalSub);

        tvAadhaarNoPrf = findViewById(R.id.tvAadhaarNoPrf);
        tvDateOfBirthDispTl = findViewById(R.id.tvDateOfBirthDispTl);
        tvSAddress = findViewById(R.id.tvSAddress);
        tvBanknmPrf = findViewById(R.id.tvBanknmPrf);
        tvBankIFSCPrf = findViewById(R.id.tvBankIFSCPrf);
        tvAcntNoPrf = findViewById(R.id.tvAcntNoPrf);
        tvSubDisp = findViewById(R.id.tvSubDisp);
        tvDateOfJoiningTl = findViewById(R.id.tvDateOfJoiningTl);
        tvug = findViewById(R.id.tvug);
        tvProfSub = findViewById(R.id.tvProfSub);
        tvOther = findViewById(R.id.tvOther);
        tvUgSpecialization = findViewById(R.id.tvUgSpecialization);
        tvPg = findViewById(R.id.tvPg);
        tvPgSpl = findViewById(R.id.tvPgSpl);
        tvProf = findViewById(R.id.tvProf);
        TextView tvDistrictPrfTl = findViewById(R.id.tvDistrictPrfTl);
        TextView tvTalukaPrfTl = findViewById(R.id.tvTalukaPrfTl);
        TextView tvSchoolNmPrfTl = findViewById(R.id.tvSchoolNmPrfTl);
        TextView tvSchoolNmIndPrfTl = findViewById(R.id.tvSchoolNmIndPrfTl);
        tvDesignation = findViewById(R.id.tvDesignation);

        llPersonal = findViewById(R.id.llPersonal);
        llBasic = findViewById(R.id.llBasic);
        llEducational = findViewById(R.id.llEducational);
        llService = findViewById(R.id.llService);

    }

    /**
     * Hides the soft keyboard on entry and creates the date formats and the dialog and session
     * helpers that the handlers rely on.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // allDialogs and session must exist before any edit, save or menu handler runs. Every
        // server call reads its auth string from session.
        allDialogs = new AllDialogs(EditProfile.this);
        session = new SessionManager(EditProfile.this);
        try {
            Intent intent = getIntent();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the three ActivityInitializer steps in order: toolbar, then views, then formats and
     * helpers.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Asks the server for the user's picture URL, downloads it with Glide, saves it as the local
     * profile file and shows it. An empty result list or any error while reading the reply shows
     * the default drawable instead.
     */
    private void getUserPic() {

        try {
            SharedPreferences sharedpreferences = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            // Integer.parseInt throws on an empty or non-numeric USER_ID. The outer catch turns
            // that into a try-again dialog before any request is made.
            int userId = Integer.parseInt(sharedpreferences.getString("USER_ID", ""));
            final String user_id = sharedpreferences.getString("USER_ID", "");

            RetroFitClient.getClient().create(RegistrationAPI.class).getUserProfilePic(userId).enqueue(new Callback<MFIle>() {
                @Override
                public void onResponse(@NonNull Call<MFIle> call, @NonNull Response<MFIle> response) {

                    try {
                        // A null body throws here and lands in the catch below, which shows the
                        // default picture just as an empty result list does.
                        if (response.body().getResults().size() != 0) {
                            // Only the first result's file URL is used; any further results are
                            // ignored.
                            String prof_img = response.body().getResults().get(0).getFile();
                            Log.e("prof_url", "\t\t" + prof_img);

                            // asBitmap with a SimpleTarget hands the decoded bitmap to
                            // onResourceReady instead of a view, so it can be written to disk
                            // before it is shown.
                            Glide.with(EditProfile.this)
                                    .load(prof_img)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                            String Dir = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
                                            File directory = new File(Dir);
                                            // mkdirs creates the hidden folder, plus any missing
                                            // parent, on the first download.
                                            if (!directory.exists()) {
                                                directory.mkdirs();
                                            }
                                            File profile = new File(Dir, "AVIRATA-" + user_id + ".jpg");
                                            // An existing file is never overwritten here. The
                                            // bitmap is written as a quality-100 JPEG and shown
                                            // only when no file exists yet.
                                            if (!profile.exists()) {
                                                try {
                                                    profile.createNewFile();
                                                    OutputStream fo = new FileOutputStream(profile);
                                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                                                    fo.flush();
                                                    fo.close();
                                                    // The view is loaded from the saved file rather than
                                                    // the downloaded bitmap, so it shows the same
                                                    // picture later starts will read.
                                                    GlideImageLoad.withFile(EditProfile.this, profile, ivProfilePicPrf, false, DiskCacheStrategy.ALL);
                                                } catch (Exception ignored) {
                                                }

                                            }

                                        }
                                    });

                        } else {
                            GlideImageLoad.withResourceIdBitmapTransform(EditProfile.this, R.drawable.profile_picc, ivProfilePicPrf, false, DiskCacheStrategy.ALL);
                        }

                    } catch (Exception e) {
                        GlideImageLoad.withResourceIdBitmapTransform(EditProfile.this, R.drawable.profile_picc, ivProfilePicPrf, false, DiskCacheStrategy.ALL);
                    }
                }

                // A network failure only shows a try-again toast; the picture view keeps whatever
                // the layout gave it.
                @Override
                public void onFailure(@NonNull Call<MFIle> call, Throwable t) {

                    Toasty.error(EditProfile.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

        }

    }


    /**
     * Lists each incompleteList entry as "- entry" on its own line under the incomplete-profile
     * message. The dialog cannot be dismissed by back or an outside tap, only by OK.
     */
    private void showProfileStatusDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.incomplete_profile_alert, null);
        TextView msg = alertLayout.findViewById(R.id.tvMsg);
        msg.setText(getString(R.string.msg_profile_incomplete));
        TextView tvFields = alertLayout.findViewById(R.id.tvFields);

        for (int i = 0; i < incompleteList.size(); i++) {
            tvFields.append("- " + incompleteList.get(i));
            tvFields.append("\n");
        }

        AlertDialog.Builder Dialog = new AlertDialog.Builder(this);
        Dialog.setView(alertLayout);
        Dialog.setCancelable(false);
        Dialog.setPositiveButton(getString(R.string.btn_Ok), (dialog, which) -> dialog.dismiss());
        Dialog.create().show();
    }

    /**
     * Uses the same layout as showProfileStatusDialog, but with the support message and without
     * the dash prefix. Each entry is cast to CharSequence, so an entry of another type throws
     * ClassCastException, which onBackPressed swallows.
     */
    private void showComSupportDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.incomplete_profile_alert, null);
        TextView msg = alertLayout.findViewById(R.id.tvMsg);
        msg.setText(getString(R.string.msg_profile_support));
        TextView tvFields = alertLayout.findViewById(R.id.tvFields);

        for (int i = 0; i < incompleteOtherList.size(); i++) {
            tvFields.append((CharSequence) incompleteOtherList.get(i));
            tvFields.append("\n");
        }

        AlertDialog.Builder Dialog = new AlertDialog.Builder(this);
        Dialog.setView(alertLayout);
        Dialog.setCancelable(false);
        Dialog.setPositiveButton(getString(R.string.btn_Ok), (dialog, which) -> dialog.dismiss());
        Dialog.create().show();
    }

    /**
     * Requests storage, camera and fine location at run time, only on API 23 and above where
     * runtime permissions exist. PROFILE is reused as the request code.
     */
    private void versionPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, PROFILE);
        }

    }

    /**
     * Shows the camera and gallery choice. Each button plays a click animation, starts its
     * activity for a result and closes the dialog; any exception leaves the dialog open.
     */
    private void cameraGalleryDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.choose_photo, null);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        v.setAnimation(animation);
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyAlertTheme));
        dialog.setView(v);
        dialog.setCancelable(true);
        final AlertDialog btn = dialog.show();
        FloatingActionButton btn_Camera = btn.findViewById(R.id.fab_Camera);
        FloatingActionButton fab_Gallary = btn.findViewById(R.id.fab_Gallary);
        btn_Camera.setOnClickListener(cameraButton -> {
            try {
                Animation animation1;
                animation1 = AnimationUtils.loadAnimation(EditProfile.this, R.anim.click);
                cameraButton.startAnimation(animation1);

                // getPath must run first. It creates the MediaStore entry whose Uri receives the
                // full-size photo and is read back under IMAGE_CAPTURE.
                getPath();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, IMAGE_CAPTURE);
                btn.cancel();
            } catch (Exception ignored) {
            }
        });

        // ACTION_PICK on the external images collection returns a content Uri, which
        // onActivityResult resolves under PROFILE.
        fab_Gallary.setOnClickListener(galleryButton -> {
            try {
                Animation animation12;
                animation12 = AnimationUtils.loadAnimation(EditProfile.this, R.anim.click);
                galleryButton.startAnimation(animation12);

                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, PROFILE);
                btn.cancel();


            } catch (Exception e) {

            }
        });
    }

    /**
     * Inserts an empty image row into MediaStore with a title and description and keeps its Uri in
     * imageUri. If the insert throws, imageUri keeps its previous value.
     */
    private void getPath() {

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            imageUri = getApplicationContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception ignored) {
        }
    }

    /**
     * Handles three results. A gallery pick or camera shot is turned into a file path and passed
     * to performCrop; the crop result is shown and uploaded. Results other than RESULT_OK are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PROFILE:
                    // The DATA column gives the picture's file path. performCrop needs a path
                    // because it builds a file Uri from it.
                    Uri uri = data.getData();
                    String[] proj1 = {MediaStore.Images.Media.DATA};
                    Cursor cursor1 = getContentResolver().query(uri, proj1, null, null, null);
                    cursor1.moveToFirst();

                    picUserPathUrl = cursor1.getString(cursor1.getColumnIndex(proj1[0]));
                    cursor1.close();
                    // Some providers give no path; the pick is then dropped without a crop.
                    if (picUserPathUrl == null) {
                        break;
                    }
                    String[] prof = picUserPathUrl.split("/");
                    String[] fileName = prof[prof.length - 1].split("\\.");
                    String prambhchi = fileName[fileName.length - 1];
                    try {
                        // The crop is started from the path before the picked picture is decoded,
                        // so a decode failure below does not stop the crop screen.
                        performCrop(picUserPathUrl);
                        Bitmap bmp = getBitmapFromUri4Gallary(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;

                case IMAGE_CAPTURE:
                    try {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // The path is read back from the MediaStore row created by getPath, which
                        // the camera has filled with the photo.
                        Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
                        cursor.moveToFirst();
                        picUserPathUrl = cursor.getString(cursor.getColumnIndex(proj[0]));
                        performCrop(picUserPathUrl);
                    } catch (Exception | OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Checked after the switch because RESULT_CROP has no case there, so a crop result
            // runs only this block.
            if (requestCode == RESULT_CROP) {
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        Bundle extras = data.getExtras();
                        try {
                            newBitmap = extras.getParcelable("data");

                            ivProfilePicPrf.setImageBitmap(newBitmap);
                            // The cropped newBitmap is shown here, written to the file that is
                            // uploaded and, after a successful upload, written to the local copy.
                            uploadImgOnServer(saveCroppedImage(newBitmap));
                        } catch (Exception e) {
                            // Reached when the crop app gave no bitmap extra: a null Bundle or a
                            // null bitmap makes a call above throw. The picture is then decoded
                            // from the returned Uri at 500 by 600 and uploaded the same way.
                            Uri returnUri = data.getData();
                            Bitmap bitmap = null;
                            try {
                                bitmap = getLargeBitmapFromUri(returnUri);
                                newBitmap = bitmap;
                                ivProfilePicPrf.setImageBitmap(bitmap);
                                uploadImgOnServer(saveCroppedImage(bitmap));
                            } catch (Exception ignored) {
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Starts the system crop activity on the picture file with a 1:1 aspect and a 280 by 280
     * output. It asks for the result bitmap in the "data" extra, which onActivityResult reads
     * under RESULT_CROP. A device without a crop activity gets a warning toast; other exceptions
     * reach the caller's catch.
     */
    private void performCrop(String picUrl) {

        try {
            //Start Crop Activity

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            File f = new File(picUrl);
            Uri contentUri = Uri.fromFile(f);

            cropIntent.setDataAndType(contentUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);

            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, RESULT_CROP);

        } catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "your device doesn't support the crop action!";
            Toasty.warning(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Writes the cropped picture as a JPEG into the cache folder, under a new name each time, and
     * returns its path for the upload.
     */
    private String saveCroppedImage(Bitmap bitmap) throws IOException {
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file.getPath();
    }

    /**
     * Decodes the whole picture through a file descriptor, then scales it to 420 by 420 without
     * keeping the aspect ratio. Example: a 1000 by 500 image comes back squeezed into 420 by 420.
     */
    private Bitmap getBitmapFromUri4Gallary(Uri uri) throws IOException, OutOfMemoryError {
        ParcelFileDescriptor parcelFileDescriptor =
                getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return Bitmap.createScaledBitmap(image, 420, 420, true);
    }

    /**
     * Same decoding as getBitmapFromUri4Gallary, but scaled to 500 by 600 regardless of the source
     * shape. A very large source can raise OutOfMemoryError before scaling.
     */
    private Bitmap getLargeBitmapFromUri(Uri uri) throws IOException, OutOfMemoryError {
        ParcelFileDescriptor parcelFileDescriptor =
                getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return Bitmap.createScaledBitmap(image, 500, 600, true);
    }


    /**
     * Uploads the file at path as multipart form data while a non-cancelable progress dialog is
     * open. On the "Successfully" reply it confirms, stores the name and mobile number in the
     * REGISTRATION preferences and rewrites the local profile picture from newBitmap.
     */
    private void uploadImgOnServer(String path) {

        final ProgressDialog Dialog = new ProgressDialog(this);
        Dialog.setMessage("Uploading Image...");
        Dialog.setIndeterminate(true);
        Dialog.setCancelable(false);
        Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
        Dialog.show();

        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("**/"), file);

        // The part is named "file" and keeps the file's own name. That name is also sent as a
        // separate plain-text part.
        MultipartBody.Part fileName = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        String AUTH = session.getUserDetails();

        RetroFitClient.getClient().create(RegistrationAPI.class).uploadProfileImg(AUTH, fileName, text).enqueue(new Callback<MResult>() {
            @Override
            public void onResponse(Call<MResult> call, Response<MResult> response) {

                // The progress dialog is closed before any reply is inspected, so every branch
                // below, including the exception one, starts with it gone.
                if (Dialog.isShowing()) {
                    Dialog.dismiss();
                }

                try {
                    // The match is exact and case-sensitive, unlike most reply checks in the
                    // profile update methods.
                    if (response.body().getResponse().equals("Successfully")) {
                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_ImageUploaded));

                        SharedPreferences pref = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // The name and mobile number stored come from the screen's current text,
                        // not from a server reply.
                        editor.putString("FIRST_NAME", etFullName.getText().toString());
                        editor.putString("UserLId", tvMobileNumPrf.getText().toString());
                        editor.apply();

                        SharedPreferences sharedpreferences = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                        final String user_id = sharedpreferences.getString("USER_ID", "");

                        String Dir = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
                        final File directory = new File(Dir);
                        // File.delete removes a folder only when it is empty. mkdirs then
                        // recreates it, so the picture path below always has a parent folder.
                        if (directory.exists()) {
                            directory.delete();
                            directory.mkdirs();
                            Log.e("prof_url", "\t1111111111111111\t");
                        }

                        File profile = new File(Dir, "AVIRATA-" + user_id + ".jpg");
                        // Only an existing local copy is replaced with newBitmap. If none exists,
                        // nothing is written, and the next start downloads the new picture through
                        // getUserPic.
                        if (profile.exists()) {
                            try {
                                profile.delete();
                                profile.createNewFile();
                                OutputStream fo = new FileOutputStream(profile);
                                Log.e("prof_url", "\t222222222222222\t");
                                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                                fo.flush();
                                fo.close();

                            } catch (Exception ignored) {
                            }

                        }

                    } else {
                        // The session reply opens a dialog whose OK button loads the login screen
                        // by class name through reflection. If that class is not found, the error
                        // is only logged and this screen stays open.
                        if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(EditProfile.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), (dialog, which) -> {
                                Intent intent;
                                try {
                                    intent = new Intent(EditProfile.this, Class.forName("com.prirolix.login.LoginActivity"));
                                    startActivity(intent);
                                    finish();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                alertDialog.dismiss();
                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equalsIgnoreCase("Somthing Went Wrong")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_ErrorinUploadingImage));
                        }
                    }
                } catch (Exception e) {
                    // A null body or a null reply string throws above and ends here.
                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Dialog.dismiss();
                AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
            }
        });
    }


    /**
     * Sends school name, school index and the designation text, with event "updateprofile",
     * through updateUserProfile1. Success refreshes through getProfileDetail, the two
     * position-full replies refresh and explain, and every other reply shows an error dialog.
     */
    private void insertEditBasicDetails() {
        try {

            com.welrevia.levelone.model.registration.Response response = new com.welrevia.levelone.model.registration.Response();

            response.setSchoolName(tvSchoolNmPrf.getText().toString());
            response.setSchoolIndex(tvSchoolNmIndPrf.getText().toString());
            // tvDesignationDisp holds "headmaster" or "teacher" as set by the designation
            // listener, or the layout's own text if no radio was changed.
            response.setPosition(tvDesignationDisp.getText().toString());
            response.setEvent("updateprofile");
            String AUTH = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(response);

            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RetroFitClient.getClient().create(RegistrationAPI.class).updateUserProfile1(AUTH, mResult).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {

                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // The success, session and position-full replies ignore case, while the
                        // error strings further down must match exactly. An unmatched reply still
                        // reaches the final else.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            getProfileDetail();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(EditProfile.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), (dialog, which) -> {
                                Intent intent;
                                try {
                                    intent = new Intent(EditProfile.this, Class.forName("com.prirolix.login.LoginActivity"));
                                    startActivity(intent);
                                    finish();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                alertDialog.dismiss();
                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equalsIgnoreCase("already postion full for headmaster")) {
                            getProfileDetail();
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgAlrdyPosFlHeadmstr));
                        } else if (response.body().getResponse().equalsIgnoreCase("already postion full for teacher")) {
                            getProfileDetail();
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgAlrdyPosFlTeacher));
                        } else if (response.body().getResponse().equalsIgnoreCase("Select Proper Position")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSlePropPos));
                        } else if (response.body().getResponse().equals("invalid postion")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSlePropPos));
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }

                    } catch (Exception e) {

                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    // On a network failure the try-again message is shown and the progress dialog
                    // is then dismissed.
                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Dialog.dismiss();
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Sends name, mobile, email, gender, date of birth, address, Aadhaar and bank fields through
     * updateUserProfile2. The Aadhaar-already-associated reply reopens the section, because the
     * save handler locked it when the request was queued.
     */
    private void insertEditPersonalDetails() {
        try {

            com.welrevia.levelone.model.registration.Response response = new com.welrevia.levelone.model.registration.Response();

            response.setFullname(etFullName.getText().toString());
            response.setMobileNo(tvMobileNumPrf.getText().toString());
            response.setEmail(tvEmailPrf.getText().toString());
            response.setGender(tvGenderDisp.getText().toString());
            // dateToShow is null when no date was picked in this session, and it is sent that way.
            response.setDateOfBirth(dateToShow);
            response.setAddress(etAddress.getText().toString());
            response.setAadharNo(etAadhaarPrf.getText().toString());
            response.setBankName(etBanknmPrfDisp.getText().toString());
            response.setIfscCode(etBankIFSCPrfDisp.getText().toString());
            response.setAccno(etAcntNoPrfDisp.getText().toString());
            response.setEvent("updateprofile");

            String AUTH = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(response);
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RetroFitClient.getClient().create(RegistrationAPI.class).updateUserProfile2(AUTH, mResult).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {

                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {

                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            getProfileDetail();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(EditProfile.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), (dialog, which) -> {
                                Intent intent;
                                try {
                                    intent = new Intent(EditProfile.this, Class.forName("com.prirolix.login.LoginActivity"));
                                    startActivity(intent);
                                    finish();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                alertDialog.dismiss();
                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("Select Right Gender")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgAnsRequired));

                        } else if (response.body().getResponse().equals("aadhar number should unique")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgAadharNo));
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("aadhar number already associated with another")) {

                            // Repeats the personal edit button's unlocking steps, then empties the
                            // Aadhaar field and sets its error, so a new number must be typed
                            // before saving again.
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgAadharNo));
                            tvSteeperPersonal.setBackgroundColor(getResources().getColor(R.color.accent));
                            etFullName.setEnabled(true);
                            etAadhaarPrf.setEnabled(true);
                            rbMale.setEnabled(true);
                            rbFemale.setEnabled(true);
                            tvDateOfBirth.setEnabled(true);
                            llBtnGrpPersonal.setVisibility(View.VISIBLE);
                            etAddress.setEnabled(true);
                            etBankIFSCPrfDisp.setEnabled(true);
                            etBanknmPrfDisp.setEnabled(true);
                            tvDateOfBirthDisp.setEnabled(true);
                            etAcntNoPrfDisp.setEnabled(true);
                            tvGender.setTextColor(Color.BLACK);
                            rbFemale.setTextColor(Color.BLACK);
                            rbMale.setTextColor(Color.BLACK);

                            tvSteeperBasic.setTextColor(Color.WHITE);

                            tvAadhaarNoPrf.setTextColor(Color.BLACK);
                            etAadhaarPrf.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                            etAadhaarPrf.setText("");
                            etAadhaarPrf.setError(getString(R.string.required_adhar_no));
                            etAadhaarPrf.setFocusable(true);
                            tvDateOfBirthDispTl.setTextColor(Color.BLACK);
                            tvDateOfBirth.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                            tvSAddress.setTextColor(Color.BLACK);
                            etAddress.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                            tvBanknmPrf.setTextColor(Color.BLACK);
                            etBanknmPrfDisp.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                            tvBankIFSCPrf.setTextColor(Color.BLACK);
                            etBankIFSCPrfDisp.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                            tvAcntNoPrf.setTextColor(Color.BLACK);
                            etAcntNoPrfDisp.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                            tvSteeperPersonal.setTextColor(Color.WHITE);
                            btnCanclePersonalDetail.setTextColor(Color.WHITE);
                            btnSavePersonalDetail.setTextColor(Color.BLACK);

                        } else {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }

                    } catch (Exception e) {

                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Dialog.dismiss();
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Builds the date-of-birth picker. Each pick writes the display text and the server value,
     * then sets flag from the year. A year outside 1957 to 1998 also opens an alert.
     */
    private void setDateField() {

        Calendar newCalendar = Calendar.getInstance();
        // Calendar months start at 0, so (1957, 1, 1) opens the picker on 1 February 1957.
        newCalendar.set(1957, 1, 1);

        SetDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                tvDateOfBirth.setText(dateFormat.format(newDate.getTime()));
                dateToShow = dateFormatter.format(newDate.getTime());

                // The year is the first part of the yyyy-MM-dd string. Example: picking 15 August
                // 1990 shows 15-08-1990, stores 1990-08-15 and reads 1990, inside 1957 to 1998, so
                // flag becomes 0. Picking a date in 2001 sets flag to 2 and shows the alert.
                String scrtDate1 = dateToShow.split("-")[0];

                if (Integer.parseInt(scrtDate1) >= 1957 && Integer.parseInt(scrtDate1) <= 1998) {
                    flag = 0;
                    tvDateOfBirth.setError(null);
                } else {
                    flag = 2;
                    final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(EditProfile.this).create();
                    alertDialog.setTitle(getString(R.string.dialog_title));
                    alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
                    alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), (dialog, which) -> {
                        // OK keeps flag at 2 and leaves an empty error on the field, so
                        // checkValidationPersonal blocks the save until a date inside the range is
                        // picked.
                        flag = 2;
                        tvDateOfBirth.setError("");
                        alertDialog.dismiss();


                    });
                    alertDialog.show();
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Builds the class list from the three checkboxes and shows it. It then sends that list with
     * the year of joining and the selected subjects through updateUserProfile3.
     */
    private void insertEditServiceDetails() {

        try {
            boolean EightChecked = chkClass8th.isChecked();
            // The local Strings named like the checkbox fields hide those fields from here on.
            // Inside this method, chkClass8th and its siblings are the strings, not the
            // CheckBoxes.
            String chkClass8th;

            chkClass8th = EightChecked ? "8" : "";

            boolean NinthChecked = chkClass9th.isChecked();
            String chkClass9th;

            chkClass9th = NinthChecked ? "9" : "";


            boolean TenthChecked = chkClass10th.isChecked();
            String chkClass10th;

            chkClass10th = TenthChecked ? "10" : "";

            String chkClassName = "";

            // Covers every non-empty combination and joins the picked classes with ", " in
            // ascending order. Example: 8 and 10 checked gives "8, 10"; with none checked the
            // value stays the empty string.
            if (!chkClass8th.equals("") || !chkClass9th.equals("") || !chkClass10th.equals("")) {
                if (!chkClass8th.equals("") && !chkClass9th.equals("") && !chkClass10th.equals("")) {
                    chkClassName = chkClass8th + ", " + chkClass9th + ", " + chkClass10th;
                } else if (!chkClass8th.equals("") && !chkClass9th.equals("") && chkClass10th.equals("")) {
                    chkClassName = chkClass8th + ", " + chkClass9th;
                } else if (!chkClass8th.equals("") && chkClass9th.equals("") && chkClass10th.equals("")) {
                    chkClassName = chkClass8th;
                } else if (chkClass8th.equals("") && !chkClass9th.equals("") && !chkClass10th.equals("")) {
                    chkClassName = chkClass9th + ", " + chkClass10th;
                } else if (chkClass8th.equals("") && chkClass9th.equals("") && !chkClass10th.equals("")) {
                    chkClassName = chkClass10th;
                } else if (chkClass8th.equals("") && !chkClass9th.equals("") && chkClass10th.equals("")) {
                    chkClassName = chkClass9th;
                } else if (!chkClass8th.equals("") && chkClass9th.equals("") && !chkClass10th.equals("")) {
                    chkClassName = chkClass8th + ", " + chkClass10th;
                }

            }
            tvClassDisp.setText(chkClassName);

            com.welrevia.levelone.model.registration.Response response = new com.welrevia.levelone.model.registration.Response();

            // getSelectedItem returns null on an empty spinner, and toString then throws. The
            // outer catch ends the method silently, with no request sent.
            response.setDateOfJoining(spYearOfJoining.getSelectedItem().toString());
            // tvSelectedSub holds the text built by getSubjectDialog, which begins with a space.
            response.setSubject(tvSelectedSub.getText().toString());
            response.setGrade(chkClassName);
            response.setEvent("updateprofile");

            String AUTH = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(response);
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RetroFitClient.getClient().create(RegistrationAPI.class).updateUserProfile3(AUTH, mResult).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {

                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // Success refreshes through getProfileDetail. Any reply not matched below
                        // shows the update-not-successful message.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            getProfileDetail();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(EditProfile.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), (dialog, which) -> {
                                Intent intent;
                                try {
                                    intent = new Intent(EditProfile.this, Class.forName("com.prirolix.login.LoginActivity"));
                                    startActivity(intent);
                                    finish();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                alertDialog.dismiss();
                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_UpdateNotSuccessfully));
                        }

                    } catch (Exception e) {

                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Dialog.dismiss();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Opens a non-cancelable multi-choice list of subjects. OK writes the ticked names, joined by
     * commas, into tvSelectedSub; Cancel leaves it unchanged.
     */
    private void getSubjectDialog() {


        TextView text1 = new TextView(this);
        text1.setPadding(20, 10, 0, 0);
        text1.setTextSize(20F);
        text1.setTypeface(null, Typeface.BOLD);
        text1.setText(getString(R.string.sub_select));

        String[] subjectArray = {"English", "Gujrathi", "Geography", "Hindi", "History", "ICT", "Kannada", "Marathi", "Mathematics", "Other", "Physical Education", "Sanskrit", "Sindhi", "Science", "Self Defence", "Self Development and Art Appreciation", "Telagu", "Uradu"};

        // One flag per subjectArray entry, matched by index, so both arrays must keep the same
        // length. A fresh all-false array on each open means earlier picks are never pre-ticked.
        boolean[] checkedSubjects = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

        final List subjectList = Arrays.asList(subjectArray);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(text1);

        builder.setCancelable(false);

        // Each tick is written back into checkedSubjects, which the OK handler reads.
        builder.setMultiChoiceItems(subjectArray, checkedSubjects, (dialog, which, isChecked) -> checkedSubjects[which] = isChecked);

        builder.setPositiveButton(getString(R.string.msg_Ok), (dialog, which) -> {

            try {
                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < checkedSubjects.length; i++) {
                    boolean checked = checkedSubjects[i];
                    if (checked) {
                        stringBuffer.append(", " + subjectList.get(i));
                    }
                }
                // Removes the leading comma and leaves a leading space. Example: English and Hindi
                // ticked gives ", English, Hindi" and then " English, Hindi". With nothing ticked,
                // deleteCharAt(0) throws on the empty buffer and the catch sets the text to "",
                // which checkValidationService rejects.
                stringBuffer.deleteCharAt(0);
                tvSelectedSub.setText(stringBuffer);
            } catch (Exception e) {
                tvSelectedSub.setText("");

            }
        }).setNegativeButton(getString(R.string.msgCancel), (dialog, which) -> dialog.dismiss());

        builder.create().show();

    }


    /**
     * Resolves the degree values from the spinners or the Other fields, adds the specialisations,
     * strPROF and the free-text fields, and sends them through updateUserProfile4. Success
     * refreshes through getProfileDetail; every other reply shows an error dialog.
     */
    private void insertEditEducationalDetails() {

        try {

            com.welrevia.levelone.model.registration.Response response = new com.welrevia.levelone.model.registration.Response();

            if (spUnderGraduate.getSelectedItem().toString().equals(getString(R.string.other))) {
                response.setUnderGraduation(etOtherUg.getText().toString());
            } else {
                // Choosing the hard-coded Devanagari undergraduate entry leaves the undergraduate
                // value unset, while its postgraduate counterpart below sends an empty string.
                if (!spUnderGraduate.getSelectedItem().toString().equals("पदवी निवडा")) {
                    response.setUnderGraduation(spUnderGraduate.getSelectedItem().toString());
                }

            }
            response.setUgspecial(etUdrGtSpecialisation.getText().toString());
            if (spPostGraduate.getSelectedItem().toString().equals(getString(R.string.other))) {
                response.setPostGraduation(etOtherPg.getText().toString());
            } else {
                if (!spPostGraduate.getSelectedItem().toString().equals("पदव्युत्तर पदवी निवडा")) {
                    response.setPostGraduation(spPostGraduate.getSelectedItem().toString());
                } else {
                    response.setPostGraduation("");
                }
            }


            response.setPgspecial(etPstGtSpecialisation.getText().toString());
            // strPROF is null if the professional spinner never fired a selection event.
            response.setProfessional(strPROF);
            response.setProfessionalspecil(etProfessionalSub.getText().toString());
            response.setOther(etOthers.getText().toString());
            response.setEvent("updateprofile");

            String AUTH = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(response);
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RetroFitClient.getClient().create(RegistrationAPI.class).updateUserProfile4(AUTH, mResult).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {

                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // A switch on a String matches exactly and throws NullPointerException on
                        // a null reply, which the catch below turns into the exception dialog.
                        switch (response.body().getResponse()) {
                            case "Information added Successfully":
                                getProfileDetail();
                                break;
                            case "session not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(EditProfile.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), (dialog, which) -> {
                                    Intent intent;
                                    try {
                                        intent = new Intent(EditProfile.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(intent);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                });
                                alertDialog.show();
                                break;
                            case "provided data is incorrect":
                                AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                            case "json key error":
                                AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                            default:
                                AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                        }

                    } catch (Exception e) {

                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Dialog.dismiss();
                }
            });
        } catch (Exception e) {

            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }

    private void getProfileDetail() {
    }

    /**
     * Inflates the shared dashboard menu; onOptionsItemSelected handles its logout item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Leaves the screen only when both incomplete lists are empty; otherwise it shows the first
     * non-empty list's dialog. Leaving opens Dashboard and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        try {

            if (incompleteList.size() > 0) {
                showProfileStatusDialog();
            } else if (incompleteOtherList.size() > 0) {
                showComSupportDialog();
            } else {
                startActivity(new Intent(EditProfile.this, Dashboard.class));
                super.onBackPressed();
                startActivity(new Intent(EditProfile.this, Dashboard.class));
                finish();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Wraps the base context through LocaleHelper.onAttach, so the language saved by
     * LocaleHelper.setLocale applies to resources from the first inflation.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Returns false; the save handlers call the per-section validators instead.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Checks the personal fields in a fixed order and stops at the first failure: date chosen,
     * date flag, address, bank name, IFSC, account number, full name, Aadhaar present, Aadhaar
     * format. The text checks set their own errors and focus the field. The date checks set an
     * error or show an alert without moving focus.
     */
    private boolean checkValidationPersonal() {

        boolean ret = false;
        View v = null;

        // If the field still shows the date_of_birth string, no date was picked.
        if (tvDateOfBirth.getText().toString().equalsIgnoreCase(getString(R.string.date_of_birth))) {
            tvDateOfBirth.setError(getString(R.string.date_of_birth));

        } else if (this.flag == 1) {
            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(EditProfile.this).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1957andmorethan1992));
            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), (dialog, which) -> {
                flag = 1;
                tvDateOfBirth.setError("");
                alertDialog.dismiss();
            });
            alertDialog.show();
        } else if (this.flag == 2) {
            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(EditProfile.this).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), (dialog, which) -> {
                flag = 2;
                tvDateOfBirth.setError("");
                alertDialog.dismiss();
            });
            alertDialog.show();

        } else if (!Validation.hasText(etAddress, getString(R.string.enterAddress))) {
            v = etAddress;
        } else if (!Validation.hasText(etBanknmPrfDisp, getString(R.string.msg_bank_name))) {
            v = etBanknmPrfDisp;
        } else if (!Validation.isValidIFSCode(etBankIFSCPrfDisp, true, this)) {
            v = etBankIFSCPrfDisp;
        } else if (!Validation.hasText(etAcntNoPrfDisp, getString(R.string.msg_ac_no))) {
            v = etAcntNoPrfDisp;
        } else if (!Validation.hasText(etFullName, getString(R.string.msgRequiredFullName))) {
            v = etFullName;
        } else if (!Validation.hasText(etAadhaarPrf, getString(R.string.msgRequiredAadhar))) {
            v = etAadhaarPrf;
        } else if (!Validation.isValidAadhaarNoEditPrf(etAadhaarPrf, true, this)) {
            v = etAadhaarPrf;
        } else {
            ret = true;
        }
        if (v != null) {
            v.requestFocus();
        }

        return ret;
    }

    /**
     * The up arrow runs the same incomplete-profile checks as the back key. Logout is delegated to
     * AllDialogs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.mnu_logout) {
            allDialogs.logout();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * Requires at least one subject and one class. Each failure shows a warning toast without
     * focusing anything. An empty subject text also covers the case where getSubjectDialog found
     * nothing ticked.
     */
    private boolean checkValidationService() {

        boolean ret = false;

        if (tvSelectedSub.getText().toString().isEmpty()) {
            Toasty.warning(getApplicationContext(), getString(R.string.msg_sel_sub), Toast.LENGTH_SHORT, true).show();
        } else if (!chkClass8th.isChecked() && !chkClass9th.isChecked() && !chkClass10th.isChecked()) {
            Toasty.warning(getApplicationContext(), getString(R.string.msg_sel_class), Toast.LENGTH_SHORT, true).show();
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Checks in order and focuses the first failing view: undergraduate chosen, its Other text,
     * its specialisation, the postgraduate Other text and specialisation, then the professional
     * entry and subject. Example: postgraduate on Other with etOtherPg empty focuses etOtherPg.
     * Postgraduate left on the hard-coded Devanagari entry skips all postgraduate checks.
     */
    private boolean checkValidationEducational() {

        boolean ret = false;
        View v = null;

        if (!Validation.hasSpinner(spUnderGraduate, getString(R.string.msg_SelectUnderGraduate))) {
            v = spUnderGraduate;
        } else if (spUnderGraduate.getSelectedItem().toString().equals(getString(R.string.other))
                && !Validation.hasText(etOtherUg, getString(R.string.other_ug))) {
            v = etOtherUg;
        } else if (!Validation.hasText(etUdrGtSpecialisation, getString(R.string.msg_enter_UnderGraduate_sub))) {
            v = etUdrGtSpecialisation;

        } else if (spPostGraduate.getSelectedItem().toString().equals(getString(R.string.other))
                && !Validation.hasText(etOtherPg, getString(R.string.other_pg))) {
            v = etOtherPg;
        } else if (spPostGraduate.getSelectedItem().toString().equals(getString(R.string.other))
                && !Validation.hasText(etPstGtSpecialisation, getString(R.string.pg_subject))) {
            v = etPstGtSpecialisation;
        } else if (!spPostGraduate.getSelectedItem().toString().equals("पदव्युत्तर पदवी निवडा")
                && !Validation.hasText(etPstGtSpecialisation, getString(R.string.msg_enter_PostGraduate_sub))) {
            v = etPstGtSpecialisation;
        } else if (!Validation.hasSpinner(spProfessional, getString(R.string.msg_SelectProfessional))) {
            v = spProfessional;

        } else if (!Validation.hasText(etProfessionalSub, getString(R.string.val_profrssional_sub))) {
            v = etProfessionalSub;

        } else {
            ret = true;
        }


        if (v != null) {
            v.requestFocus();
        }

        return ret;

    }

    /**
     * Holds the screen for the date-of-birth dialog's button handler (DobDialogClickListener),
     * which reads its flag and date-of-birth field.
     */
    static class MyDateSetListener {
        /**
         * Set once by the constructor and final, so the holder always refers to the screen it was
         * built with.
         */
        final EditProfile editProfile;

        MyDateSetListener(EditProfile editProfile) {
            this.editProfile = editProfile;
        }
    }
}
