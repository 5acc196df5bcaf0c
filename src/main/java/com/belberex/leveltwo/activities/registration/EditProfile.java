/*
 * Lets a signed-in user view and edit a profile made of four sections (basic, personal, service,
 * educational), plus a profile picture. Each section runs the same cycle. Its edit button unlocks
 * and recolours the fields. Save runs that section's check and then an insertEdit...Details
 * method, which posts a Response wrapped in an MResult with the session token through
 * RegistrationAPI. Cancel calls getProfileDetail and locks the fields again. The picture goes from
 * the camera or gallery through the system crop activity into onActivityResult, is written to the
 * cache folder and uploaded by uploadImgOnServer; getUserPic downloads a local copy when none
 * exists.
 */
package com.belberex.leveltwo.activities.registration;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.support.annotation.IdRes;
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
import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.MaterialSpinner;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MFIle;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.registration.Response;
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

public class EditProfile extends AppCompatActivity implements ActivityInitializer {
    /**
     * Filled from the displayed mobile number and e-mail just before the change dialogs open.
     * Being public static, they can be read without a reference to this activity.
     */
    public static String strOldMobNo, strOldEmailId;
    /**
     * These static view references are assigned in initViews, so they point at the views of the
     * instance that ran initViews most recently.
     */
    public static TextView tvEmailPrf, tvMobileNumPrf;
    /**
     * When one of these is 1, the next selection on the matching spinner keeps the typed
     * specialisation or subject and resets the flag to 0. At 0, a selection clears that text. As
     * statics, the values are shared by every instance of the screen.
     */
    private static int proFlag, ugFlag, pgFlag;
    private final String Des = "";
    /**
     * Date-of-birth verdict read by checkValidationPersonal. onDateSet sets 0 for a picked year in
     * 1957..1998 and 2 for any other year. The field starts at 0, so an untouched date is not
     * stopped by this flag.
     */
    int flag = 0;
    private ImageButton btnSubject, btnEditBasicDetail, btnEditPersonalDetail, btnEditServiceDetail, btnEditEducationDetail,
            ImgEditEmailPrf, ImgEditMobileNumPrf;
    /**
     * Shows the picked date as dd-MM-yyyy and opens SetDatePickerDialog when tapped. Its error
     * marker is cleared by an in-range pick and by the personal cancel button.
     */
    TextView tvDateOfBirth;

    /**
     * Holds the screen for the OK handler of the date error dialog (DateErrorDialogListener).
     */
    static class EditDateListener {
        final EditProfile editProfile;

        EditDateListener(EditProfile editProfile) {
            this.editProfile = editProfile;
        }
    }
    /**
     * tvGenderDisp and tvDesignationDisp are filled by the radio listeners with the fixed tokens
     * male/female and headmaster/teacher. Their text, not the localized radio label, is what the
     * personal and basic saves send.
     */
    private TextView tvGender, tvSchoolNmIndPrf, tvSchoolNmPrf, tvAadhaarNoPrf, tvDateOfBirthDispTl, tvDesignation, tvDateOfJoiningDisp, tvDateOfJoiningTl, tvSubDisp, tvClassDisp, tvSAddress, tvGenderDisp, tvBanknmPrf, tvBankIFSCPrf, tvAcntNoPrf, tvDesignationDisp, tvEmlVerifyPop, tvSteeperBasic, tvSteeperPersonal, tvSelectedSub, tvGrades, tvSteeperService, tvSteeperEducational, tvDateOfBirthDisp, tvUGDisp, tvPGDisp, tvProfessionDisp, tvug, tvProf, tvProfSub, tvOther, tvUgSpecialization, tvPg, tvPgSpl;
    private RadioButton rdoGender, rdoDesignation;
    private MaterialEditText etFullName, etAddress, etBanknmPrfDisp, etBankIFSCPrfDisp, etAcntNoPrfDisp, etAadhaarPrf, etOthers, etOtherUg, etUdrGtSpecialisation, etPstGtSpecialisation, etProfessionalSub, etOtherPg;
    private ImageView ivProfilePicPrf;
    private LinearLayout llEducational, llPersonal, llBasic, llService, llBtnGrpBasic, llBtnGrpPersonal, llClass, llBtnGrpService, llBtnGrpEducational;
    private FloatingActionButton fabEditProfile;
    private Button btnSaveBasicDetail, btnCancleBasicDetail, btnSavePersonalDetail, btnCanclePersonalDetail, btnSaveServiceDetail, btnCancleServiceDetail, btnSaveEducationalDetail, btnCancleEducationalDetail;
    private RadioButton rbFemale, rbMale, rbHeadMaster, rbTeacher;
    private RadioGroup rgGender, rgDesignation;
    /**
     * Built once by setDateField in onCreate and reused for every tap, so the dialog keeps the
     * last date the user chose.
     */
    private DatePickerDialog SetDatePickerDialog;
    /**
     * dateToShow holds the server-format date (yyyy-MM-dd) and is set only in onDateSet, so it is
     * still null when a save happens before any pick. picUserPathUrl is the file path read from
     * the MediaStore DATA column. strPROF is the text of the last professional spinner selection.
     */
    private String dateToShow, strPosition, picUserPathUrl = "", strGender, strPROF;
    /**
     * The last bitmap taken from a crop result. uploadImgOnServer's success branch compresses it
     * again into the external cached picture, so it must be set before an upload starts;
     * onActivityResult sets it first.
     */
    private Bitmap newBitmap;
    /**
     * dateFormatter gives the server format yyyy-MM-dd and dateFormat the display format
     * dd-MM-yyyy. Both are fixed to Locale.UK, so their output does not follow the locale chosen
     * for the app.
     */
    private SimpleDateFormat dateFormatter, dateFormat;
    private CheckBox chkClass8th, chkClass9th, chkClass10th;
    /**
     * Locked until the service edit button is pressed. Its selected item's text is sent as the
     * date of joining.
     */
    private MaterialSpinner spYearOfJoining;
    private Spinner spUnderGraduate, spPostGraduate, spProfessional;
    /**
     * Used after every save and cancel to recolour a whole section layout through disableAllColor.
     */
    private Validation val;
    private SessionManager session;
    private AllDialogs allDialogs;
    /**
     * Content Uri of the MediaStore row that getPath inserts before the camera starts. The camera
     * writes into it, and the IMAGE_CAPTURE branch reads the file path back from it.
     */
    private Uri imageUri;
    /**
     * Each counter goes up on every selection reported by its spinner. The personal cancel button
     * resets all three to 0.
     */
    private int ugCount = 0, pgCount = 0, proCount = 0;
    /**
     * Items shown by showProfileStatusDialog, each prefixed with "- ". While this list is not
     * empty, onBackPressed shows that dialog instead of leaving the screen.
     */
    private final ArrayList incompleteList = new ArrayList();
    /**
     * Items are cast to CharSequence when showComSupportDialog builds its text. Any other element
     * type throws ClassCastException there, and onBackPressed's catch would then swallow it.
     */
    private final ArrayList incompleteOtherList = new ArrayList();
    /**
     * PROFILE serves as the request code for both the permission request and the gallery pick.
     * IMAGE_CAPTURE is the camera request, and RESULT_CROP is the crop request that
     * onActivityResult handles after its switch.
     */
    private static final int PROFILE = 1, IMAGE_CAPTURE = 2, RESULT_CROP = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // init must run before everything below. It binds the views and creates the formatters,
        // allDialogs and session that the listeners and network calls depend on.
        init();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        getProfileDetail();
        SharedPreferences sharedPref1 = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // USER_ID names the locally cached picture file and is the id getUserPic asks the server
        // for.
        String strUserId = sharedPref1.getString("USER_ID", "");

        /*-------Profile Pic-------*/
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile");
        // The cached picture sits at external storage/.CPD/.Profile/EXAMPLE-<USER_ID>.jpg.
        // getUserPic and uploadImgOnServer build the same path, so all three places must change
        // together.
        File file = new File(mediaStorageDir, "EXAMPLE-" + strUserId + ".jpg");

        // A cached file is shown directly and the server is asked only when the file is missing.
        // DiskCacheStrategy.NONE keeps Glide from serving its own disk copy after the file has
        // been rewritten.
        if (!file.exists())
            getUserPic();
        else
            GlideImageLoad.withFile(EditProfile.this, file, ivProfilePicPrf, true, DiskCacheStrategy.NONE);

        // Prepare the date of birth picker
        setDateField();

        val = new Validation();

        //----- Disabling Spinners -----
        spUnderGraduate.setEnabled(false);
        spPostGraduate.setEnabled(false);
        spProfessional.setEnabled(false);
        etPstGtSpecialisation.setEnabled(false);

        // requestPermissions returns at once and the grant arrives later. So the camera/gallery
        // chooser opens while the permission prompt may still be on screen.
        fabEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //----- For Version Higher Than Marshmallow -----
                versionPermission();
                cameraGalleryDialog();  // for getting image Dialog
            }
        });

        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The checked button's label is compared with the localized male string. Any other
                // label maps to female, so the outcome depends on the labels of the current
                // locale.
                int selectedId = rgGender.getCheckedRadioButtonId();

                rdoGender = (RadioButton) findViewById(selectedId);

                strGender = rdoGender.getText().toString().equals(getString(R.string.male)) ? getString(R.string.male) : getString(R.string.female);
                // The display view receives the fixed token, not the localized label, because
                // insertEditPersonalDetails sends tvGenderDisp's text.
                if (strGender.equals(getString(R.string.male)))
                    tvGenderDisp.setText("male");
                else
                    tvGenderDisp.setText("female");
            }
        });

        rgDesignation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int selectedId = rgDesignation.getCheckedRadioButtonId();

                rdoDesignation = (RadioButton) findViewById(selectedId);

                // Same mapping as gender. Any label other than the localized headmaster string
                // counts as teacher, and the fixed token lands in tvDesignationDisp for
                // insertEditBasicDetails.
                strPosition = rdoDesignation.getText().toString().equals(getString(R.string.head_master)) ? getString(R.string.head_master) : getString(R.string.teacher);

                if (strPosition.equals(getString(R.string.head_master)))
                    tvDesignationDisp.setText("headmaster");
                else
                    tvDesignationDisp.setText("teacher");
            }
        });

        // -------  START CODE FOR BASIC DETAILS -------

        btnEditBasicDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two designation radio buttons become editable in the basic section.
                // School name and index are display views and are sent exactly as shown.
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
            }
        });

        btnSaveBasicDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSteeperBasic.setBackgroundColor(getResources().getColor(R.color.primary));
                // rdoDesignation is refreshed from the group. However, the value sent comes from
                // tvDesignationDisp, which the group's change listener already set.
                int selectedId = rgDesignation.getCheckedRadioButtonId();
                rdoDesignation = (RadioButton) findViewById(selectedId);
                try {
                    // insertEditBasicDetails queues the request and catches its own exceptions. So
                    // the section locks below right away, before the server answers and even when
                    // the request could not be built.
                    insertEditBasicDetails();
                    rbTeacher.setEnabled(false);
                    rbHeadMaster.setEnabled(false);
                    llBtnGrpBasic.setVisibility(View.GONE);
                    val.disableAllColor(llBasic);
                    tvSteeperBasic.setTextColor(Color.WHITE);
                    btnCancleBasicDetail.setTextColor(Color.WHITE);
                    btnSaveBasicDetail.setTextColor(Color.BLACK);
                } catch (Exception ex) {

                }
            }
        });

        btnCancleBasicDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSteeperBasic.setBackgroundColor(getResources().getColor(R.color.primary));
                // Cancel sends nothing. It calls getProfileDetail and returns the section to its
                // locked, recoloured state.
                getProfileDetail();
                rbTeacher.setEnabled(false);
                rbHeadMaster.setEnabled(false);
                llBtnGrpBasic.setVisibility(View.GONE);
                val.disableAllColor(llBasic);
                tvSteeperBasic.setTextColor(Color.WHITE);
                btnCancleBasicDetail.setTextColor(Color.WHITE);
                btnSaveBasicDetail.setTextColor(Color.BLACK);
            }
        });
        // -------  END CODE FOR BASIC DETAILS -------


        // -------  START CODE FOR PERSONAL DETAILS -------

        btnEditPersonalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The personal edit unlocks name, Aadhaar, gender, date of birth, address and bank
                // fields. Mobile and e-mail stay read-only here and change only through the
                // dialogs opened by ImgEditMobileNumPrf and ImgEditEmailPrf.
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
            }
        });

        tvDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetDatePickerDialog.show();
            }
        });

        btnCanclePersonalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSteeperPersonal.setBackgroundColor(getResources().getColor(R.color.primary));
                getProfileDetail();
                // The spinner selection counters are reset here, and only by this cancel.
                ugCount = 0;
                pgCount = 0;
                proCount = 0;
                rbMale.setEnabled(false);
                rbFemale.setEnabled(false);
                // Clears the marker left by a rejected date. flag itself is left as is, so a
                // rejected pick still blocks the next personal save until an in-range date is
                // chosen.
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
            }
        });

        btnSavePersonalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSteeperPersonal.setBackgroundColor(getResources().getColor(R.color.primary));
                // checkValidationPersonal returns true only when every personal check passes. The
                // first failing check shows its own error and stops the save here.
                boolean fileStatus = checkValidationPersonal();
                if (fileStatus) {
                    // The request is queued, and the fields lock immediately below. If the server
                    // reports an Aadhaar conflict, the callback in insertEditPersonalDetails
                    // unlocks them again.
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

            }
        });
        // -------  END CODE FOR PERSONAL DETAILS -------

        // -------  START CODE FOR SERVICE DETAILS -------

        spYearOfJoining.setEnabled(false);

        btnEditServiceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSteeperService.setBackgroundColor(getResources().getColor(R.color.accent));
                btnSubject.setVisibility(View.VISIBLE);
                spYearOfJoining.setEnabled(true);
                llBtnGrpService.setVisibility(View.VISIBLE);
                llClass.setVisibility(View.VISIBLE);
                tvDateOfJoiningTl.setTextColor(Color.BLACK);
                tvSubDisp.setTextColor(Color.BLACK);
                tvClassDisp.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                chkClass8th.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                chkClass9th.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                chkClass10th.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                tvGrades.setTextColor(Color.BLACK);
                tvSelectedSub.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                tvSteeperService.setTextColor(Color.WHITE);
                btnCancleServiceDetail.setTextColor(Color.WHITE);
                btnSaveServiceDetail.setTextColor(Color.BLACK);

                // A listener that does nothing is installed on every edit press. The selected year
                // is read only at save time in insertEditServiceDetails.
                spYearOfJoining.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        btnSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the multi-choice subject list, whose OK button writes the comma-joined
                // choice into tvSelectedSub.
                getSubjectDialog();
            }
        });

        btnCancleServiceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSteeperService.setBackgroundColor(getResources().getColor(R.color.primary));
                // Cancel sends nothing. It hides the subject button and class checkboxes again
                // after calling getProfileDetail.
                getProfileDetail();
                btnSubject.setVisibility(View.GONE);
                spYearOfJoining.setEnabled(false);
                llBtnGrpService.setVisibility(View.GONE);
                llClass.setVisibility(View.GONE);
                val.disableAllColor(llService);
                tvSteeperService.setTextColor(Color.WHITE);
                btnCancleServiceDetail.setTextColor(Color.WHITE);
                btnSaveServiceDetail.setTextColor(Color.BLACK);
            }
        });

        btnSaveServiceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only when tvSelectedSub has text and at least one of the 8th, 9th and
                // 10th checkboxes is ticked. Otherwise a warning toast explains which one is
                // missing.
                boolean dialogFlag = checkValidationService();
                if (dialogFlag) {
                    tvSteeperService.setBackgroundColor(getResources().getColor(R.color.primary));
                    // The class string sent is built from the checkboxes inside
                    // insertEditServiceDetails, which also writes it into tvClassDisp.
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
        // -------  END CODE FOR SERVICE DETAILS -------

        // -------  START CODE FOR EDUCATIONAL DETAILS -------

        btnEditEducationDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post-graduate specialisation field is not unlocked here. The post-graduate
                // spinner listener enables it once a real degree or other is chosen.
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

                etOtherPg.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                etOtherUg.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                etUdrGtSpecialisation.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                etPstGtSpecialisation.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                etProfessionalSub.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
                etOthers.setTextColor(ContextCompat.getColor(EditProfile.this, R.color.profile_edit_text));
            }
        });

        spUnderGraduate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selection's text, since the choices below depend on the labels rather
                // than on the position.
                String spUg = parent.getSelectedItem().toString();
                // With ugFlag at 1, the selection only shows or hides the other-degree box,
                // keeping both typed texts, and then resets the flag.
                if (ugFlag == 1) {
                    if (spUg.equals(getString(R.string.other))) {
                        etOtherUg.setVisibility(View.VISIBLE);
                    } else {
                        etOtherUg.setVisibility(View.GONE);
                    }
                    ugFlag = 0;
                } else {
                    // A selection made by the user clears the specialisation. Switching to other
                    // also shows an empty other-degree box, so nothing typed for the previous
                    // degree carries over.
                    if (spUg.equals(getString(R.string.other))) {
                        etOtherUg.setVisibility(View.VISIBLE);
                        etOtherUg.setText("");
                        etUdrGtSpecialisation.setText("");
                    } else {
                        etOtherUg.setVisibility(View.GONE);
                        etUdrGtSpecialisation.setText("");
                    }
                }
                ugCount++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spPostGraduate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sppg = parent.getSelectedItem().toString();
                // With pgFlag at 1, the specialisation stays locked and only the other box is
                // toggled, after which the flag resets to 0.
                if (pgFlag == 1) {
                    etPstGtSpecialisation.setEnabled(false);
                    if (sppg.equalsIgnoreCase(getString(R.string.other))) {
                        etOtherPg.setVisibility(View.VISIBLE);
                    } else {
                        etOtherPg.setVisibility(View.GONE);
                    }
                    pgFlag = 0;
                } else {
                    // This literal item disables and clears the specialisation and hides the other
                    // box. insertEditEducationalDetails sends an empty post-graduation for the
                    // same item, and checkValidationEducational skips the specialisation check for
                    // it.
                    if (sppg.equals("पदव्युत्तर पदवी निवडा")) {
                        etPstGtSpecialisation.setEnabled(false);
                        etOtherPg.setVisibility(View.GONE);
                        etPstGtSpecialisation.setText("");
                    } else if (sppg.equalsIgnoreCase(getString(R.string.other))) {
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
                pgCount++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spProfessional.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // At proFlag 1 the professional subject text is kept once; otherwise every
                // selection empties it.
                if (proFlag == 1) {
                    proFlag = 0;
                } else {
                    etProfessionalSub.setText("");
                }
                // strPROF is the value insertEditEducationalDetails sends. It remains null until
                // this listener has reported a selection.
                strPROF = spProfessional.getSelectedItem().toString();
                proCount++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCancleEducationalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSteeperEducational.setBackgroundColor(getResources().getColor(R.color.primary));
                // Cancel sends nothing. It locks every educational field, including the
                // post-graduate specialisation that the spinner listener may have enabled.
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
            }
        });

        btnSaveEducationalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkValidationEducational returns true only after all degree, specialisation
                // and professional checks pass, and it moves focus to the first failing view.
                boolean dialogFlag = checkValidationEducational();
                if (dialogFlag) {
                    tvSteeperEducational.setBackgroundColor(getResources().getColor(R.color.primary));
                    // The request is queued, and the educational fields are locked before the
                    // server's answer arrives.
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

        ImgEditMobileNumPrf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locale is set to "mr" through LocaleHelper before the change-mobile dialog
                // is opened.
                LocaleHelper.setLocale(EditProfile.this, "mr");

                // The number currently displayed is stored in the static strOldMobNo right before
                // allDialogs opens its dialog.
                strOldMobNo = tvMobileNumPrf.getText().toString();
                allDialogs.checkChangeMobileDialog();

            }
        });

        ImgEditEmailPrf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocaleHelper.setLocale(EditProfile.this, "mr");

                // Like the mobile path, the e-mail shown on screen is stored in strOldEmailId
                // before the change-email dialog opens.
                strOldEmailId = tvEmailPrf.getText().toString();
                allDialogs.checkChangeEmailDialog();

            }
        });

        tvEmlVerifyPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocaleHelper.setLocale(EditProfile.this, "mr");

                String strEmail = tvEmailPrf.getText().toString();
                String strMobileNo = tvMobileNumPrf.getText().toString();
                // Both the displayed e-mail and mobile number are passed to the verification
                // dialog.
                allDialogs.verifyEmailDialog(strEmail, strMobileNo);

            }
        });

    }

    /**
     * Returns false without looking at any field. The per-section methods checkValidationPersonal,
     * checkValidationService and checkValidationEducational do the actual checks.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {
        // setSupportActionBar must come first, so that getSupportActionBar below returns the
        // toolbar's action bar for the up arrow and title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_setting);
    }

    @Override
    public void initViews() {
        // EditText
        etOthers = (MaterialEditText) findViewById(R.id.etOthers);
        etOtherUg = (MaterialEditText) findViewById(R.id.etOtherUg);
        etOtherPg = (MaterialEditText) findViewById(R.id.etOtherPg);
        etUdrGtSpecialisation = (MaterialEditText) findViewById(R.id.etUdrGtSpecialisation);
        etPstGtSpecialisation = (MaterialEditText) findViewById(R.id.etPstGtSpecialisation);
        etProfessionalSub = (MaterialEditText) findViewById(R.id.etProfessionalSub);
        etFullName = findViewById(R.id.etFullName);
        etAadhaarPrf = findViewById(R.id.etAadhaarPrf);
        etAddress = findViewById(R.id.etAddress);
        etBanknmPrfDisp = findViewById(R.id.etBanknmPrfDisp);
        etBankIFSCPrfDisp = findViewById(R.id.etBankIFSCPrfDisp);
        etAcntNoPrfDisp = findViewById(R.id.etAcntNoPrfDisp);

        // TextView
        tvMobileNumPrf = (TextView) findViewById(R.id.tvMobileNumPrf);
        tvEmailPrf = (TextView) findViewById(R.id.tvEmailPrf);

        tvSAddress = findViewById(R.id.tvSAddress);
        tvBanknmPrf = findViewById(R.id.tvBanknmPrf);
        tvBankIFSCPrf = findViewById(R.id.tvBankIFSCPrf);
        tvAcntNoPrf = findViewById(R.id.tvAcntNoPrf);

        tvSubDisp = findViewById(R.id.tvSubDisp);
        tvDateOfJoiningTl = findViewById(R.id.tvDateOfJoiningTl);

        tvGenderDisp = findViewById(R.id.tvGenderDisp);
        tvDateOfBirthDisp = findViewById(R.id.tvDateOfBirthDisp);
        spUnderGraduate = findViewById(R.id.spUnderGraduate);
        spPostGraduate = findViewById(R.id.spPostGraduate);
        spProfessional = findViewById(R.id.spProfessional);

        // Starts each degree spinner on its first item; the false argument means the change is not
        // animated.
        spUnderGraduate.setSelection(0, false);
        spPostGraduate.setSelection(0, false);
        spProfessional.setSelection(0, false);

        tvSchoolNmPrf = findViewById(R.id.tvSchoolNmPrf);
        tvSchoolNmIndPrf = findViewById(R.id.tvSchoolNmIndPrf);

        TextView tvUserName = findViewById(R.id.tvUserName);

        // Spinner
        spYearOfJoining = findViewById(R.id.spYearOfJoining);

        // CheckBox
        chkClass8th = findViewById(R.id.chkClass8th);
        chkClass9th = findViewById(R.id.chkClass9th);
        chkClass10th = findViewById(R.id.chkClass10th);

        // Button
        btnSaveBasicDetail = (Button) findViewById(R.id.btnSaveBasicDetail);
        btnCancleBasicDetail = (Button) findViewById(R.id.btnCancleBasicDetail);
        btnCanclePersonalDetail = (Button) findViewById(R.id.btnCanclePersonalDetail);
        btnSavePersonalDetail = (Button) findViewById(R.id.btnSavePersonalDetail);
        btnSaveServiceDetail = findViewById(R.id.btnSaveServiceDetail);
        btnCancleServiceDetail = findViewById(R.id.btnCancleServiceDetail);
        btnSaveEducationalDetail = (Button) findViewById(R.id.btnSaveEducationalDetail);
        btnCancleEducationalDetail = (Button) findViewById(R.id.btnCancleEducationalDetail);

        // Edit buttons
        btnEditBasicDetail = findViewById(R.id.btnEditBasicDetail);
        btnEditPersonalDetail = findViewById(R.id.btnEditPersonalDetail);
        btnEditServiceDetail = findViewById(R.id.btnEditServiceDetail);
        btnEditEducationDetail = (ImageButton) findViewById(R.id.btnEditEducationDetail);

        // LinearLayout where there is button save and cancle
        llBtnGrpPersonal = findViewById(R.id.llBtnGrpPersonal);
        llBtnGrpBasic = (LinearLayout) findViewById(R.id.llBtnGrpBasic);
        llBtnGrpService = findViewById(R.id.llBtnGrpService);
        llBtnGrpEducational = (LinearLayout) findViewById(R.id.llBtnGrpEducational);
        llClass = findViewById(R.id.llClass);

        // Image Button
        btnSubject = findViewById(R.id.btnSubject);

        // FloatingActionButton
        fabEditProfile = (FloatingActionButton) findViewById(R.id.fabEditProfile);

        // ImageButton
        ImgEditEmailPrf = (ImageButton) findViewById(R.id.ImgEditEmailPrf);
        ImgEditMobileNumPrf = (ImageButton) findViewById(R.id.ImgEditMobileNumPrf);

        tvGender = findViewById(R.id.tvGender);
        tvDateOfBirth = findViewById(R.id.tvDateOfBirth);
        tvAadhaarNoPrf = findViewById(R.id.tvAadhaarNoPrf);

        tvDateOfBirthDispTl = findViewById(R.id.tvDateOfBirthDispTl);

        //RadioButton
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);

        rbHeadMaster = findViewById(R.id.rbHeadMaster);
        rbTeacher = findViewById(R.id.rbTeacher);
        //RadioGroup
        rgGender = findViewById(R.id.rgGender);

        rgDesignation = findViewById(R.id.rgDesignation);
        // ImageView
        ivProfilePicPrf = (ImageView) findViewById(R.id.ivProfilePicPrf);

        tvSelectedSub = findViewById(R.id.tvSelectedSub);
        tvDateOfJoiningDisp = findViewById(R.id.tvDateOfJoiningDisp);
        tvDateOfBirth = findViewById(R.id.tvDateOfBirth);
        tvUgSpecialization = findViewById(R.id.tvUgSpecialization);
        tvOther = findViewById(R.id.tvOther);
        tvProfSub = findViewById(R.id.tvProfSub);
        tvProf = findViewById(R.id.tvProf);
        tvPgSpl = findViewById(R.id.tvPgSpl);
        tvPg = findViewById(R.id.tvPg);
        tvug = findViewById(R.id.tvug);
        TextView tvDistrictPrfTl = findViewById(R.id.tvDistrictPrfTl);
        TextView tvTalukaPrfTl = findViewById(R.id.tvTalukaPrfTl);
        TextView tvSchoolNmPrfTl = findViewById(R.id.tvSchoolNmPrfTl);
        TextView tvSchoolNmIndPrfTl = findViewById(R.id.tvSchoolNmIndPrfTl);

        tvGrades = findViewById(R.id.tvGrades);
        tvClassDisp = findViewById(R.id.tvClassDisp);
        tvEmlVerifyPop = findViewById(R.id.tvEmlVerifyPop);
        TextView tvEmlMsg = findViewById(R.id.tvEmlMsg);
        tvDesignation = findViewById(R.id.tvDesignation);
        tvDesignationDisp = findViewById(R.id.tvDesignationDisp);
        tvSteeperBasic = findViewById(R.id.tvSteeperBasic);
        tvSteeperPersonal = findViewById(R.id.tvSteeperPersonal);
        tvSteeperService = findViewById(R.id.tvSteeperService);
        tvSteeperEducational = findViewById(R.id.tvSteeperEducational);
        tvUGDisp = findViewById(R.id.tvUGDisp);
        tvPGDisp = findViewById(R.id.tvPGDisp);
        tvProfessionDisp = findViewById(R.id.tvProfessionDisp);

        //Layout
        llPersonal = findViewById(R.id.llPersonal);
        llEducational = findViewById(R.id.llEducational);
        llBasic = findViewById(R.id.llBasic);
        llService = findViewById(R.id.llService);
        llEducational = findViewById(R.id.llEducational);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, although the layout holds several
        // edit texts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Server and display date formats, used together in onDateSet to turn one picked date into
        // both strings.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // allDialogs is built with this activity and serves the mobile, e-mail, verification and
        // logout dialogs.
        allDialogs = new AllDialogs(EditProfile.this);
        // session supplies the token that each upload and update request carries.
        session = new SessionManager(EditProfile.this);

        try {
            Intent intent = getIntent();

        } catch (Exception ex) {

        }
    }

    @Override
    public void init() {
        // Order matters: the toolbar comes first, then the views, then the helpers that later code
        // uses.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Asks the server for the user's picture and stores the first result as the local cached file
     * before showing it. It runs only when onCreate finds no cached file.
     */
    private void getUserPic() {
        try {
            SharedPreferences sharedPref1 = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            // USER_ID is parsed as an int for the API call. An empty or non-numeric value throws
            // NumberFormatException, which reaches the outer catch and shows the try-again dialog.
            int intImgId = Integer.parseInt(sharedPref1.getString("USER_ID", ""));
            String userId = sharedPref1.getString("USER_ID", "");
            Call<MFIle> callPrfPic = RetroFitClient.getClient().create(RegistrationAPI.class).getUserProfilePic(intImgId);
            callPrfPic.enqueue(new Callback<MFIle>() {
                @Override
                public void onResponse(@NonNull Call<MFIle> call, @NonNull retrofit2.Response<MFIle> response) {
                    try {
                        // An empty result list shows the default drawable. A null body throws
                        // inside this try and also ends in the default drawable.
                        if (response.body().getResults().size() != 0) {
                            MFIle mFIle = response.body().getResults().get(0);
                            String path = mFIle.getFile();
                            Log.e("prof_url", "\t\t" + path);

                            /*-------Profile Pic-------*/
                            Glide.with(EditProfile.this)
                                    .load(path)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                            /*-------Profile Pic-------*/
                                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile");
                                            // Creates the .CPD/.Profile folders on the first
                                            // download.
                                            if (!mediaStorageDir.exists()) {
                                                mediaStorageDir.mkdirs();
                                            }
                                            File file = new File(mediaStorageDir, "EXAMPLE-" + userId + ".jpg");

                                            // The download is written only when no file exists
                                            // yet, then shown from that file. A write failure is
                                            // swallowed and leaves the view unchanged.
                                            if (!file.exists()) {
                                                try {
                                                    file.createNewFile();
                                                    OutputStream outStream = null;
                                                    outStream = new FileOutputStream(file);
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                                    outStream.flush();
                                                    outStream.close();

                                                    GlideImageLoad.withFile(EditProfile.this, file, ivProfilePicPrf, true, DiskCacheStrategy.NONE);

                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                    });
                        } else {

                            GlideImageLoad.withResourceIdBitmapTransform(EditProfile.this, R.drawable.profile_picc, ivProfilePicPrf, true, DiskCacheStrategy.NONE);
                        }
                    } catch (Exception ex) {

                        GlideImageLoad.withResourceIdBitmapTransform(EditProfile.this, R.drawable.profile_picc, ivProfilePicPrf, true, DiskCacheStrategy.NONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call, Throwable t) {
                    // A network failure shows a toast and leaves whatever image the view already
                    // has.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception ex) {

            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

    /**
     * Lists each incompleteList entry as "- entry" on its own line under the incomplete-profile
     * message. The dialog cannot be cancelled, so OK is the only way out.
     */
    private void showProfileStatusDialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View v = (layoutInflater.inflate(R.layout.incomplete_profile_alert, null));
        TextView textHead = v.findViewById(R.id.tvMsg);
        textHead.setText(getString(R.string.msg_profile_incomplete)); // set dynamic

        final TextView txtIncomplete = (TextView) v.findViewById(R.id.tvFields);
        for (int k = 0; k < incompleteList.size(); k++) {
            txtIncomplete.append("- " + incompleteList.get(k));
            txtIncomplete.append("\n");
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setView(v);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(
                getString(R.string.btn_Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Same layout as showProfileStatusDialog with the support message. Entries from
     * incompleteOtherList are added without the "- " prefix.
     */
    private void showComSupportDialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View v = (layoutInflater.inflate(R.layout.incomplete_profile_alert, null));
        TextView textHead = v.findViewById(R.id.tvMsg);
        textHead.setText(getString(R.string.msg_profile_support)); // set dynamic

        final TextView txtIncomplete = (TextView) v.findViewById(R.id.tvFields);
        for (int k = 0; k < incompleteOtherList.size(); k++) {
            txtIncomplete.append((CharSequence) incompleteOtherList.get(k));
            txtIncomplete.append("\n");
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setView(v);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(
                getString(R.string.btn_Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Only on Android M and above does this ask at run time for storage, camera and fine location
     * with request code PROFILE. The TargetApi annotation lets requestPermissions compile against
     * the lower minimum level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void versionPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSION = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            };
            requestPermissions(PERMISSION, PROFILE);
        }
    }

    /**
     * Shows the camera/gallery chooser. The dialog is shown before its buttons are looked up,
     * because AlertDialog.findViewById finds nothing until the dialog's content is created.
     */
    private void cameraGalleryDialog() {
        View view = LayoutInflater.from(EditProfile.this).inflate(R.layout.choose_photo, null);
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(EditProfile.this, R.style.MyAlertTheme));
        alertBuilder.setView(view);
        alertBuilder.setCancelable(true);
        final AlertDialog dialog = alertBuilder.show();

        FloatingActionButton fbCamera = dialog.findViewById(R.id.fab_Camera);
        FloatingActionButton fbGallery = dialog.findViewById(R.id.fab_Gallary);
        fbCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPath must run before the intent is built, so that EXTRA_OUTPUT carries the
                // new MediaStore Uri. The camera then writes the photo there instead of returning
                // it in the result intent.
                try {
                    v.startAnimation(AnimationUtils.loadAnimation(EditProfile.this, R.anim.click));
                    getPath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // start the image capture Intent
                    startActivityForResult(intent, IMAGE_CAPTURE);
                    dialog.cancel();
                } catch (Exception ex) {
                }
            }
        });
        fbGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    v.startAnimation(AnimationUtils.loadAnimation(EditProfile.this, R.anim.click));
                    // The gallery pick queries MediaStore's EXTERNAL_CONTENT_URI; its result is
                    // handled under PROFILE.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PROFILE);
                    dialog.cancel();
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Inserts an empty image row into external MediaStore with a title and description and keeps
     * its content Uri in imageUri. On an exception, imageUri keeps its previous value.
     */
    private void getPath() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");

            imageUri = getApplicationContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception ex) {
        }
    }

    /**
     * Handles the three request codes. The gallery and camera results are turned into a file path
     * and sent to performCrop, while the crop result is shown, saved and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are processed. A cancelled camera, gallery or crop leaves the
        // screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PROFILE:
                    // The picked content Uri is queried for its DATA column, because performCrop
                    // needs a file path to build a file Uri.
                    Uri pickedImage = data.getData();
                    // Let's read picked image path using content resolver
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(pickedImage, filePath, null, null, null);
                    cursor.moveToFirst();
                    picUserPathUrl = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    cursor.close();
                    // When the provider gives no path, nothing is cropped or uploaded.
                    if (picUserPathUrl == null) {
                        break;
                    }
                    // Example: "/storage/emulated/0/DCIM/a.b.jpg" splits to the file name
                    // "a.b.jpg", and splitting on dots gives the extension "jpg".
                    String filePathSegments[] = picUserPathUrl.split("/");
                    String fileName = filePathSegments[filePathSegments.length - 1];
                    String fileNameSegments[] = fileName.split("\\.");
                    String fileExtension = fileNameSegments[fileNameSegments.length - 1];

                    try {

                        performCrop(picUserPathUrl);
                        final Bitmap bitmap = getBitmapFromUri4Gallary(pickedImage);
                    } catch (Exception | OutOfMemoryError ex) {
                        ex.printStackTrace();
                    }
                    break;
                case IMAGE_CAPTURE:
                    try {

                        // Read the path of the captured image
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // The camera result intent may carry no data when EXTRA_OUTPUT was given,
                        // so the path is read back from imageUri instead.
                        Cursor cursorr = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                        cursorr.moveToFirst();
                        int columnIndex = cursorr.getColumnIndex(filePathColumn[0]);
                        picUserPathUrl = cursorr.getString(columnIndex);

                        performCrop(picUserPathUrl);
                    } catch (Exception | OutOfMemoryError ex) {
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

            // RESULT_CROP falls to the switch's default, so its result is handled here after the
            // switch.
            if (requestCode == RESULT_CROP) {
                if (null == data)
                    return;
                if (resultCode == Activity.RESULT_OK) {
                    final Bundle extras = data.getExtras();
                    try {
                        // Because performCrop asked for return-data, the cropped image comes back
                        // as the "data" extra. Missing extras or a null bitmap throw further on
                        // and lead to the Uri fallback below.
                        newBitmap = (Bitmap) extras.getParcelable("data");
                        ivProfilePicPrf.setImageBitmap(newBitmap);
                        // newBitmap, the cropped result, is shown here, written to a file that
                        // uploadImgOnServer sends and, after a successful upload, written to the
                        // local cache.
                        uploadImgOnServer(saveCroppedImage(newBitmap));
                    } catch (Exception ex) {

                        // Fallback: decodes the image behind the returned Uri, scaled to 500 by
                        // 600, and uploads it the same way. Any failure here is swallowed.
                        Uri picuri = data.getData();
                        try {
                            newBitmap = getLargeBitmapFromUri(picuri);
                            ivProfilePicPrf.setImageBitmap(newBitmap);
                            uploadImgOnServer(saveCroppedImage(newBitmap));

                        } catch (Exception ex2) {
                        }

                    }
                }
            }
        }
    }

    /**
     * Launches the system crop action on the file at the given path, asking for a square 280 by
     * 280 image returned inline. The result reaches onActivityResult under RESULT_CROP.
     */
    private void performCrop(String picUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            File f = new File(picUri);
            Uri contentUri = Uri.fromFile(f);

            cropIntent.setDataAndType(contentUri, "image/*");
            cropIntent.putExtra("crop", "true");
            // An aspect of 1:1 together with the 280 by 280 output makes the crop frame and the
            // result square.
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
            // The crop action is resolved implicitly; if no app handles it, a warning toast
            // appears and nothing is uploaded.
            Toasty.warning(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Writes the cropped picture as a JPEG into the cache folder, under a new name each time, and
     * returns its path for the upload.
     */
    private String saveCroppedImage(Bitmap bitmap) throws IOException {
        // The time in milliseconds makes each call write a new file, so consecutive crops do not
        // overwrite each other.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file.getPath();
    }

    /**
     * Decodes the whole image and scales it to exactly 420 by 420, ignoring its aspect. For
     * example, 1200 by 900 becomes 420 by 420, squeezing the width more than the height. An
     * undecodable file gives null and makes createScaledBitmap throw.
     */
    private Bitmap getBitmapFromUri4Gallary(Uri uri) throws OutOfMemoryError, IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        image = Bitmap.createScaledBitmap(image, 420, 420, true);
        return image;
    }

    /**
     * Scales to exactly 500 by 600. For example, 1000 by 800 becomes 500 by 600: the width is
     * halved while the height is only cut to three quarters, so the image is stretched vertically.
     */
    private Bitmap getLargeBitmapFromUri(Uri uri) throws OutOfMemoryError, IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        image = Bitmap.createScaledBitmap(image, 500, 600, true);

        return image;
    }

    private void uploadImgOnServer(String strPicPath) {
        // The progress dialog cannot be cancelled, so the user waits until one of the two
        // callbacks dismisses it.
        final ProgressDialog Dialog = new ProgressDialog(EditProfile.this);
        Dialog.setMessage("Uploading Image...");
        Dialog.setIndeterminate(true);
        Dialog.setCancelable(false);
        Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
        Dialog.show();
        final File destFile = new File(strPicPath);

        // The file goes in a multipart part named "file" under its own name, and the same name is
        // also sent as a separate text part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("**/"), destFile);
        MultipartBody.Part multipartBodyImage = MultipartBody.Part.createFormData("file", destFile.getName(), requestFile);
        RequestBody documentTitle = RequestBody.create(MediaType.parse("text/plain"), destFile.getName());
        // finally, execute the request

        String token = session.getUserDetails();

        Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).uploadProfileImg(token, multipartBodyImage, documentTitle);
        call.enqueue(new Callback<MResult>() {
            @Override
            public void onResponse(Call<MResult> call, retrofit2.Response<MResult> response) {
                if (Dialog.isShowing()) Dialog.dismiss();

                try {
                    // Only the exact text "Successfully" counts as success. A null body throws
                    // here and shows the exception message.
                    if (response.body().getResponse().equals("Successfully")) {
                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_ImageUploaded));

                        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();

                        // On success, the current name field and the displayed mobile number are
                        // written to the REGISTRATION preferences.
                        editor.putString("FIRST_NAME", etFullName.getText().toString());
                        editor.putString("UserLId", tvMobileNumPrf.getText().toString());
                        editor.apply();

                        SharedPreferences sharedPref1 = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                        String strUserId = sharedPref1.getString("USER_ID", "");

                        /*-------Profile Pic-------*/
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile");
                        // The folder is deleted and recreated only when it already exists.
                        if (mediaStorageDir.exists()) {
                            mediaStorageDir.delete();
                            mediaStorageDir.mkdirs();
                            Log.e("prof_url", "\t1111111111111111\t");
                        }
                        File file = new File(mediaStorageDir, "EXAMPLE-" + strUserId + ".jpg");

                        // The cached picture is rewritten from newBitmap only when the file
                        // already exists. Otherwise no local copy is written here.
                        if (file.exists()) {
                            OutputStream outStream = null;
                            try {
                                file.delete();
                                file.createNewFile();
                                outStream = new FileOutputStream(file);
                                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                outStream.flush();
                                outStream.close();

                            } catch (Exception ex) {
                            } finally {
                                if (outStream != null) {
                                    outStream.close();
                                }
                            }
                        }
                    } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {

                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                                EditProfile.this).create();
                        alertDialog.setTitle(getString(R.string.dialog_title));
                        alertDialog
                                .setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The login activity is loaded by class name at run
                                            // time. If the class cannot be found, the error is
                                            // logged, the dialog is dismissed and this screen
                                            // stays open.
                                            Class<?> aClass = Class.forName("com.prirolix.login.LoginActivity");
                                            Intent intent = new Intent(EditProfile.this, aClass);
                                            startActivity(intent);
                                            finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        alertDialog.dismiss();

                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                        return;
                                    }
                                });

                        alertDialog.show();


                    } else if (response.body().getResponse().equalsIgnoreCase("Somthing Went Wrong")) {
                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                    } else {
                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_ErrorinUploadingImage));
                    }
                } catch (Exception ex) {
                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                }
            }

            @Override
            public void onFailure(Call<MResult> call, Throwable t) {
                Dialog.dismiss();
                AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
            }
        });
    }

    /**
     * Sends the school name, school index and position, then maps the server's reply text to a
     * message. Success and a full-position reply both call getProfileDetail.
     */
    private void insertEditBasicDetails() {
        try {
            Response response = new Response();
            response.setSchoolName(tvSchoolNmPrf.getText().toString());
            response.setSchoolIndex(tvSchoolNmIndPrf.getText().toString());
            // The position sent is the token headmaster or teacher placed in tvDesignationDisp by
            // the designation listener.
            response.setPosition(tvDesignationDisp.getText().toString());
            // All four section saves send the event "updateprofile"; they differ in the fields
            // filled and in the endpoint, updateUserProfile1 to updateUserProfile4.
            response.setEvent("updateprofile");

            String token = session.getUserDetails();

            MResult mResult = new MResult();
            mResult.setBody(response);

            final ProgressDialog Dialog = new ProgressDialog(EditProfile.this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            // The token from session goes with the wrapped body to updateUserProfile1; the reply
            // arrives on the main thread through enqueue.
            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).updateUserProfile1(token, mResult);
            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull retrofit2.Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();

                    try {
                        // The first three checks ignore case, while the later ones from "invalid
                        // postion" on match exactly.
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            getProfileDetail();

                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                                    EditProfile.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog
                                    .setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                Class<?> aClass = Class.forName("com.prirolix.login.LoginActivity");
                                                Intent intent = new Intent(EditProfile.this, aClass);
                                                startActivity(intent);
                                                finish();
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }

                                            alertDialog.dismiss();

                                            overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            return;
                                        }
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
                    } catch (Exception ex) {
                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {

                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Dialog.dismiss();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Sends every personal field, including the read-only mobile and e-mail, and handles the reply
     * like the other saves. An Aadhaar conflict reopens the section for correction.
     */
    private void insertEditPersonalDetails() {
        try {
            Response response = new Response();
            response.setFullname(etFullName.getText().toString());
            response.setMobileNo(tvMobileNumPrf.getText().toString());
            response.setEmail(tvEmailPrf.getText().toString());
            // The gender sent is the male or female token from tvGenderDisp, not the localized
            // radio label.
            response.setGender(tvGenderDisp.getText().toString());
            // dateToShow is in yyyy-MM-dd form, for example 1985-07-04 while the screen shows
            // 04-07-1985. It is still null if no date was picked in this session.
            response.setDateOfBirth(dateToShow);
            response.setAddress(etAddress.getText().toString());
            response.setAadharNo(etAadhaarPrf.getText().toString());
            response.setBankName(etBanknmPrfDisp.getText().toString());
            response.setIfscCode(etBankIFSCPrfDisp.getText().toString());
            response.setAccno(etAcntNoPrfDisp.getText().toString());
            response.setEvent("updateprofile");
            String token = session.getUserDetails();

            MResult mResult = new MResult();
            mResult.setBody(response);

            final ProgressDialog Dialog = new ProgressDialog(EditProfile.this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            // updateUserProfile2 receives the token and the wrapped personal fields.
            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).updateUserProfile2(token, mResult);
            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, retrofit2.Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();

                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            getProfileDetail();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                                    EditProfile.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog
                                    .setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                Class<?> aClass = Class.forName("com.prirolix.login.LoginActivity");
                                                Intent intent = new Intent(EditProfile.this, aClass);
                                                startActivity(intent);
                                                finish();
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }

                                            alertDialog.dismiss();

                                            overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            return;
                                        }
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
                    } catch (Exception ex) {
                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {

                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Dialog.dismiss();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the date-of-birth picker and its handler. The handler fills both date strings and
     * sets flag from the picked year.
     */
    private void setDateField() {
        Calendar fromCal = Calendar.getInstance();
        // Calendar months count from 0, so month 1 is February and the picker first opens on 1
        // February 1957.
        fromCal.set(1957, 1, 1);

        SetDatePickerDialog = new DatePickerDialog(EditProfile.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // The display text and dateToShow are updated before the range check, so an
                // out-of-range date is still shown and would be sent if saving were allowed.
                tvDateOfBirth.setText(dateFormat.format(newDate.getTime()));
                dateToShow = dateFormatter.format(newDate.getTime());
                String[] parts = dateToShow.split("-");
                String part1 = parts[0];
                // Reads the year from the first part of yyyy-MM-dd. 1957 to 1998 inclusive is
                // accepted; for example, 1999-03-04 gives 1999, sets flag to 2 and opens the error
                // dialog.
                if (Integer.parseInt(part1) >= 1957 && Integer.parseInt(part1) <= 1998) {
                    flag = 0;
                    tvDateOfBirth.setError(null);
                } else {
                    flag = 2;
                    final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                            EditProfile.this).create();
                    alertDialog.setTitle(getString(R.string.dialog_title));
                    alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // flag is already 2 from the rejected pick.
                                    // checkValidationPersonal then refuses to save until a date in
                                    // range sets it back to 0.
                                    flag = 2;
                                    tvDateOfBirth.setError("");
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }

            }

        }, fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Turns the three class checkboxes into one grade string, shows it in tvClassDisp and sends it
     * with the subject list and joining year.
     */
    private void insertEditServiceDetails() {
        try {
            String sub_name = tvSelectedSub.getText().toString();
            String standard = "";

            boolean _8th = chkClass8th.isChecked();
            String str8th = "";
            if (_8th)
                str8th = "8";

            boolean _9th = chkClass9th.isChecked();
            String str9th = "";
            if (_9th)
                str9th = "9";

            boolean _10th = chkClass10th.isChecked();
            String str10 = "";
            if (_10th)
                str10 = "10";

            // The eight branches cover every combination of the three checkboxes. For example, 8
            // and 10 ticked gives "8, 10", and only 9 gives "9".
            if (str8th.equals("") && str9th.equals("") && str10.equals("")) {
                standard = "";
            } else if (!str8th.equals("") && !str9th.equals("") && !str10.equals("")) {
                standard = str8th + ", " + str9th + ", " + str10;
            } else if (!str8th.equals("") && !str9th.equals("") && str10.equals("")) {
                standard = str8th + ", " + str9th;
            } else if (!str8th.equals("") && str9th.equals("") && str10.equals("")) {
                standard = str8th;
            } else if (str8th.equals("") && !str9th.equals("") && !str10.equals("")) {
                standard = str9th + ", " + str10;
            } else if (str8th.equals("") && str9th.equals("") && !str10.equals("")) {
                standard = str10;
            } else if (str8th.equals("") && !str9th.equals("") && str10.equals("")) {
                standard = str9th;
            } else if (!str8th.equals("") && str9th.equals("") && !str10.equals("")) {
                standard = str8th + ", " + str10;
            }
            tvClassDisp.setText(standard);

            Response response = new Response();
            // The year comes from the spinner's selected item. If nothing is selected, toString
            // throws and the outer catch drops the save silently.
            response.setDateOfJoining(spYearOfJoining.getSelectedItem().toString());
            response.setSubject(sub_name);
            response.setGrade(standard);
            response.setEvent("updateprofile");

            String token = session.getUserDetails();
            MResult mResult = new MResult();
            mResult.setBody(response);
            final ProgressDialog Dialog = new ProgressDialog(EditProfile.this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            // updateUserProfile3 receives the token and the wrapped service fields.
            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).updateUserProfile3(token, mResult);
            call.enqueue(new Callback<MResult>() {

                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull retrofit2.Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();

                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Information added Successfully")) {
                            getProfileDetail();
                        } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                                    EditProfile.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog
                                    .setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                Class<?> aClass = Class.forName("com.prirolix.login.LoginActivity");
                                                Intent intent = new Intent(EditProfile.this, aClass);
                                                startActivity(intent);
                                                finish();
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }

                                            alertDialog.dismiss();

                                            overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            return;
                                        }
                                    });

                            alertDialog.show();
                        } else if (response.body().getResponse().equals("provided data is incorrect")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else if (response.body().getResponse().equals("json key error")) {
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else {
                            // Unlike the other saves, an unknown reply here shows the not-updated
                            // message instead of the generic error.
                            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_UpdateNotSuccessfully));
                        }
                    } catch (Exception ex) {
                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {

                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Dialog.dismiss();
                }
            });
        } catch (Exception ex) {
        }

    }

    /**
     * Shows a multi-choice subject list. OK joins the ticked names into tvSelectedSub, and cancel
     * leaves the earlier text in place.
     */
    private void getSubjectDialog() {

        TextView tv = new TextView(this);
        tv.setPadding(20, 10, 0, 0);
        tv.setTextSize(20);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setText(getString(R.string.sub_select));

        // Index i of this array lines up with index i of checkedColours, so both must keep the
        // same length (18) and order.
        final String[] subNames = {"English", "Gujrathi", "Geography", "Hindi",
                "History", "ICT", "Kannada", "Marathi", "Mathematics", "Other",
                "Physical Education", "Sanskrit", "Sindhi", "Science",
                "Self Defence", "Self Development and Art Appreciation", "Telagu", "Uradu"};

        // A fresh all-false array is made on each opening, so earlier choices are not ticked again
        // when the dialog reappears.
        final boolean[] checkedColours = {false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false};

        final List<String> subjectList = Arrays.asList(subNames);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(tv);
        builder.setCancelable(false);
        builder.setMultiChoiceItems(subNames, checkedColours,
                new DialogInterface.OnMultiChoiceClickListener() {

                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        // Update the current focused item's checked status
                        checkedColours[which] = isChecked;
                    }
                });
        builder.setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    StringBuffer strbuff = new StringBuffer();
                    // Each ticked subject is appended as ", name". For example, English and Hindi
                    // give ", English, Hindi", and deleting index 0 leaves " English, Hindi".
                    for (int i = 0; i < checkedColours.length; i++) {
                        boolean checked = checkedColours[i];
                        if (checked) {
                            strbuff.append(", " + subjectList.get(i));
                        }
                    }
                    // With nothing ticked the buffer is empty and deleteCharAt throws
                    // StringIndexOutOfBoundsException. The catch then empties tvSelectedSub, which
                    // checkValidationService rejects.
                    strbuff.deleteCharAt(0);
                    tvSelectedSub.setText(strbuff);
                } catch (Exception ex) {
                    tvSelectedSub.setText("");
                }
            }
        }).setNegativeButton(getString(R.string.msgCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Chooses the degree values from the spinners or their other boxes, adds the specialisations
     * and professional fields, and sends them to updateUserProfile4.
     */
    private void insertEditEducationalDetails() {
        try {
            Response response = new Response();
            // Other sends the typed degree, and any real degree sends its spinner text. For the
            // literal item, setUnderGraduation is not called at all.
            if (spUnderGraduate.getSelectedItem().toString().equals(getString(R.string.other))) {
                response.setUnderGraduation(etOtherUg.getText().toString());
            } else if (!spUnderGraduate.getSelectedItem().toString().equals("पदवी निवडा")) {
                response.setUnderGraduation(spUnderGraduate.getSelectedItem().toString());
            }

            response.setUgspecial(etUdrGtSpecialisation.getText().toString());
            // Post-graduation follows the same rule but sends an empty string for the literal item
            // instead of skipping the setter.
            if (spPostGraduate.getSelectedItem().toString().equals(getString(R.string.other))) {
                response.setPostGraduation(etOtherPg.getText().toString());
            } else if (!spPostGraduate.getSelectedItem().toString().equals("पदव्युत्तर पदवी निवडा")) {
                response.setPostGraduation(spPostGraduate.getSelectedItem().toString());
            } else {
                response.setPostGraduation("");
            }

            response.setPgspecial(etPstGtSpecialisation.getText().toString());
            response.setProfessional(strPROF);
            response.setProfessionalspecil(etProfessionalSub.getText().toString());
            response.setOther(etOthers.getText().toString());
            response.setEvent("updateprofile");

            String token = session.getUserDetails();

            MResult mResult = new MResult();
            mResult.setBody(response);
            final ProgressDialog Dialog = new ProgressDialog(EditProfile.this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).updateUserProfile4(token, mResult);
            call.enqueue(new Callback<MResult>() {

                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull retrofit2.Response<MResult> response) {
                    if (Dialog.isShowing()) Dialog.dismiss();

                    try {
                        // Switches on the reply text with exact matching. A null reply string
                        // throws and shows the exception message.
                        switch (response.body().getResponse()) {
                            case "Information added Successfully":
                                getProfileDetail();
                                break;
                            case "session not matches please re-login":
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                                        EditProfile.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog
                                        .setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    Class<?> aClass = Class.forName("com.prirolix.login.LoginActivity");
                                                    Intent intent = new Intent(EditProfile.this, aClass);
                                                    startActivity(intent);
                                                    finish();
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }

                                                alertDialog.dismiss();

                                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                                return;
                                            }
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
                    } catch (Exception ex) {
                        AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {

                    AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Dialog.dismiss();
                }
            });

        } catch (Exception ex) {
            // Unlike the other save methods, a failure while building this request shows the
            // exception dialog.
            AlertDialogManager.showDialog(EditProfile.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stays on the screen and shows a dialog while either list has entries; the incomplete list
     * takes precedence. Otherwise it opens DashboardLevelTwo and finishes. Exceptions are
     * swallowed, leaving the user here.
     */
    @Override
    public void onBackPressed() {
        try {
            if (incompleteList.size() > 0) {
                showProfileStatusDialog();
            } else if (incompleteOtherList.size() > 0) {
                showComSupportDialog();
            } else {
                startActivity(new Intent(EditProfile.this, DashboardLevelTwo.class));
                super.onBackPressed();
                Intent intent = new Intent(EditProfile.this, DashboardLevelTwo.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
        // resources load with the context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Runs the checks in order: date label, flag, address, bank name, IFSC, account number, full
     * name, Aadhaar text, Aadhaar format. The first failure stops and returns false; true comes
     * back only when every check passes.
     */
    private boolean checkValidationPersonal() {
        String strDate = tvDateOfBirth.getText().toString();
        View focusView = null;
        boolean cancel = false;
        // Text still equal to the date_of_birth label means no date was ever picked, so an error
        // marker is set and the save stops.
        if (strDate.equalsIgnoreCase(getString(R.string.date_of_birth))) {
            tvDateOfBirth.setError(getString(R.string.date_of_birth));
            cancel = false;
        } else if (flag == 1) {
            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                    EditProfile.this).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1957andmorethan1992));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            flag = 1;
                            tvDateOfBirth.setError("");
                            alertDialog.dismiss();
                        }
                    });

            alertDialog.show();
        } else if (flag == 2) {
            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                    EditProfile.this).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            flag = 2;
                            tvDateOfBirth.setError("");
                            alertDialog.dismiss();
                        }
                    });

            alertDialog.show();
        } else if (!Validation.hasText(etAddress, getString(R.string.enterAddress))) {
            focusView = etAddress;
            cancel = false;
        } else if (!Validation.hasText(etBanknmPrfDisp, getString(R.string.msg_bank_name))) {
            focusView = etBanknmPrfDisp;
            cancel = false;
        } else if (!Validation.isValidIFSCode(etBankIFSCPrfDisp, true, EditProfile.this)) {
            focusView = etBankIFSCPrfDisp;
            cancel = false;
        } else if (!Validation.hasText(etAcntNoPrfDisp, getString(R.string.msg_ac_no))) {
            focusView = etAcntNoPrfDisp;
            cancel = false;
        } else if (!Validation.hasText(etFullName, getString(R.string.msgRequiredFullName))) {
            focusView = etFullName;
            cancel = false;
        } else if (!Validation.hasText(etAadhaarPrf, getString(R.string.msgRequiredAadhar))) {
            focusView = etAadhaarPrf;
            cancel = false;
        } else if (!Validation.isValidAadhaarNoEditPrf(etAadhaarPrf, true, EditProfile.this)) {
            focusView = etAadhaarPrf;
            cancel = false;
        }else
            cancel = true;

        // Focus moves to the first failing field so that its error is visible.
        if (focusView != null) {
            focusView.requestFocus();
        }
        return cancel;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed, so the incomplete-profile rules apply
        // to it as well.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.mnu_logout) {
            allDialogs.logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when the subject text is not empty and at least one class checkbox is
     * ticked; each failure shows its own toast.
     */
    private boolean checkValidationService() {
        boolean m_edit8TH = chkClass8th.isChecked();
        boolean m_edit9th = chkClass9th.isChecked();
        boolean m_edit10th = chkClass10th.isChecked();
        boolean dialogFlag = false;

        if (tvSelectedSub.getText().toString().isEmpty()) {

            Toasty.warning(getApplicationContext(), getString(R.string.msg_sel_sub), Toast.LENGTH_SHORT, true).show();

        } else if (m_edit8TH == true || m_edit9th == true || m_edit10th == true) {
            dialogFlag = true;
        } else {
            Toasty.warning(getApplicationContext(), getString(R.string.msg_sel_class), Toast.LENGTH_SHORT, true).show();
        }

        return dialogFlag;
    }

    /**
     * Checks in order: the undergraduate choice, its other text, its specialisation, the
     * post-graduate other text and specialisation, then the professional choice and subject. The
     * first failure stops and moves focus.
     */
    private boolean checkValidationEducational() {
        boolean cancel = false;
        View focusView = null;
        if (!Validation.hasSpinner(spUnderGraduate, getString(R.string.msg_SelectUnderGraduate))) {
            focusView = spUnderGraduate;
            cancel = false;
        } else if (spUnderGraduate.getSelectedItem().toString().equals(getString(R.string.other))
                && !Validation.hasText(etOtherUg, getString(R.string.other_ug))) {
            focusView = etOtherUg;
            cancel = false;
        } else if (!Validation.hasText(etUdrGtSpecialisation, getString(R.string.msg_enter_UnderGraduate_sub))) {
            focusView = etUdrGtSpecialisation;
            cancel = false;
        } else if (spPostGraduate.getSelectedItem().toString().equals(getString(R.string.other))
                && !Validation.hasText(etOtherPg, getString(R.string.other_pg))) {
            focusView = etOtherPg;
            cancel = false;
        } else if (spPostGraduate.getSelectedItem().toString().equals(getString(R.string.other))
                && !Validation.hasText(etPstGtSpecialisation, getString(R.string.pg_subject))) {
            focusView = etPstGtSpecialisation;
            cancel = false;
        } else if (!spPostGraduate.getSelectedItem().toString().equals("पदव्युत्तर पदवी निवडा")
                && !Validation.hasText(etPstGtSpecialisation, getString(R.string.msg_enter_PostGraduate_sub))) {
            focusView = etPstGtSpecialisation;
            cancel = false;
        } else if (!Validation.hasSpinner(spProfessional, getString(R.string.msg_SelectProfessional))) {
            focusView = spProfessional;
            cancel = false;
        } else if (!Validation.hasText(etProfessionalSub, getString(R.string.val_profrssional_sub))) {
            focusView = etProfessionalSub;
            cancel = false;
        } else
            cancel = true;

        if (focusView != null) {
            focusView.requestFocus();
        }

        return cancel;
    }

    private void getProfileDetail() {
    }
}
