/*
 * Shows a teacher's profile form with a title, names and school and location details, loaded from
 * and saved to the server through the LevelStatus Retrofit API. onCreate finds the views, locks
 * the form and starts a fetch. The fetch callback stores the profile, unlocks the form when the
 * server's info flag is false, and then copies the values into the fields. Submit checks the
 * connection, the chosen title and the field validation before posting the form. A successful save
 * hides the buttons, locks the form and fetches again. A text watcher marks any watched field that
 * holds characters outside the accepted Devanagari range, spaces and digits.
 */
package com.belberex.leveltwo.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.LevelStatus;
import com.belberex.leveltwo.model.marathiprofile.MMarathiData;
import com.belberex.leveltwo.model.marathiprofile.MMarathiProfile;
import com.belberex.leveltwo.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Acts as its own TextWatcher, so one afterTextChanged serves every field registered in initViews
 * and must tell them apart by their Editable.
 */
public class MarathiProfile extends BaseActivity implements ActivityInitializer, TextWatcher {
    private MaterialEditText etFName, etMName, etLName, etSchoolNo, etSchoolName, etVillage, etTaluka, etDistrict, etSaralNo;
    private RadioButton rdoShree, rdoShreemati, rdoKu;
    private RadioButton rbtMarathi, rbtEnglish;
    private TextView tvLangMr, tvHead;
    private Button btnSubmit, btnReset;
    private SessionManager session;
    /**
     * Holds the profile from the last successful fetch and is read by setProfileData. Only
     * getCallMarathiProfile assigns it; submitting builds a separate local object.
     */
    private MMarathiProfile mMarathiProfile;
    /**
     * Copied from the fetched profile. When it is false, the fetch callback opens the form for
     * editing straight away instead of waiting for the edit button.
     */
    boolean infoFlag;
    static int i;
    RelativeLayout rlPersonalDetails;
    LinearLayout llRoot;
    ImageButton ibEditMarathiProfile;
    RadioGroup rgLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() has to run first because every later step uses views and the session that it sets
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marathi_profile);
        init();
        // Locks the fields before the fetch, so they stay read-only until the server reply decides
        // whether editing is open.
        setEnabledFalse();
        getCallMarathiProfile();
        // Switching language swaps labels, title texts and hints between the two resource sets and
        // empties every field, including the school number and any loaded profile values. The user
        // must retype them or refetch. The two branches are separate ifs, but the group lets only
        // one of them match.
        rgLang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Header and language label get the same resources in both branches; only titles,
                // hints and button texts differ.
                if (rbtMarathi.isChecked()){
                    tvHead.setText(getString(R.string.info_form));
                    tvLangMr.setText(getString(R.string.lanMr));
                    rdoShree.setText(getString(R.string.shree));
                    rdoShreemati.setText(getString(R.string.shreemati));
                    rdoKu.setText(getString(R.string.ku));

                    // Clearing happens before the new hints are set. Each setText also fires
                    // afterTextChanged for the watched fields, and with an empty string the check
                    // loop does nothing.
                    etLName.setText("");
                    etFName.setText("");
                    etMName.setText("");
                    etSchoolNo.setText("");
                    etSchoolName.setText("");
                    etVillage.setText("");
                    etTaluka.setText("");
                    etDistrict.setText("");
                    etSaralNo.setText("");

                    etLName.setHint(getString(R.string.lname));
                    etFName.setHint(getString(R.string.fname));
                    etMName.setHint(getString(R.string.mname));
                    etSchoolNo.setHint(getString(R.string.schoolno));
                    etSchoolName.setHint(getString(R.string.schoolname));
                    etVillage.setHint(getString(R.string.village_city_name));
                    etTaluka.setHint(getString(R.string.taluka1));
                    etDistrict.setHint(getString(R.string.jilha));
                    etSaralNo.setHint(getString(R.string.saralno));
                    btnReset.setText(getString(R.string.reset_btn));
                    btnSubmit.setText(getString(R.string.submit_btn));
                }
                if (rbtEnglish.isChecked()){
                    tvHead.setText(getString(R.string.info_form));
                    tvLangMr.setText(getString(R.string.lanMr));
                    rdoShree.setText(getString(R.string.shreeE));
                    rdoShreemati.setText(getString(R.string.shreematiE));
                    rdoKu.setText(getString(R.string.kuE));

                    etLName.setText("");
                    etFName.setText("");
                    etMName.setText("");
                    etSchoolNo.setText("");
                    etSchoolName.setText("");
                    etVillage.setText("");
                    etTaluka.setText("");
                    etDistrict.setText("");
                    etSaralNo.setText("");

                    etLName.setHint(getString(R.string.lnameE));
                    etFName.setHint(getString(R.string.fnameE));
                    etMName.setHint(getString(R.string.mnameE));
                    etSchoolNo.setHint(getString(R.string.schoolnoE));
                    etSchoolName.setHint(getString(R.string.schoolnameE));
                    etVillage.setHint(getString(R.string.village_city_nameE));
                    etTaluka.setHint(getString(R.string.taluka1E));
                    etDistrict.setHint(getString(R.string.jilhaE));
                    etSaralNo.setHint(getString(R.string.saralnoE));
                    btnReset.setText(getString(R.string.reset_btnE));
                    btnSubmit.setText(getString(R.string.submit_btnE));
                }

            }
        });


        // Checks run in a fixed order: connection, then a chosen title, then checkValidation. The
        // request is sent only when all three pass, so setCallMarathiProfile can rely on one title
        // being checked.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {
                    if (rdoKu.isChecked() || rdoShree.isChecked() || rdoShreemati.isChecked()) {

                        if (checkValidation())
                            setCallMarathiProfile();
                    } else {
                        Toasty.warning(MarathiProfile.this, getString(R.string.nametitle)).show();
                    }

                } else {
                    AlertDialogManager.showDialog(MarathiProfile.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });


        // Opens the form for editing: accent colour on the header and on this button, enabled
        // fields, and visible Reset and Submit. changeLayout undoes the colours and button
        // visibility after a save.
        ibEditMarathiProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvHead.setBackgroundColor(getResources().getColor(R.color.accent));
                ibEditMarathiProfile.setBackgroundColor(getResources().getColor(R.color.accent));
                setEnabledTrue();
                btnReset.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);

            }
        });

        // Reset empties the text fields but leaves the title choice and the school number as they
        // are.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The level is read from the REGISTRATION preferences. The default is an empty string,
        // which matches none of the checks below and leaves the toolbar without a logo.
        SharedPreferences registrationSpref = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String strCurrentLevel = registrationSpref.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>",strCurrentLevel);
        // Each value from "1" to "3" selects its own logo. Any other value sets none.
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }

        // A zero inset keeps the logo next to the up arrow, and the title is hidden so the logo
        // stands alone.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rdoShree = (RadioButton) findViewById(R.id.rdoShree);
        rdoShreemati = (RadioButton) findViewById(R.id.rdoShreemati);
        rdoKu = (RadioButton) findViewById(R.id.rdoKu);
        rgLang = (RadioGroup) findViewById(R.id.rgLang);
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        tvLangMr = (TextView) findViewById(R.id.tvLangMr);
        tvHead = (TextView) findViewById(R.id.tvHead);
        etLName = (MaterialEditText) findViewById(R.id.etLName);
        // Each text field except etSchoolNo registers this activity as its watcher. The school
        // number is never checked for script.
        etLName.addTextChangedListener(this);
        etMName = (MaterialEditText) findViewById(R.id.etMName);
        etMName.addTextChangedListener(this);
        etFName = (MaterialEditText) findViewById(R.id.etFName);
        etFName.addTextChangedListener(this);
        etSchoolNo = (MaterialEditText) findViewById(R.id.etSchoolNo);
        etSchoolName = (MaterialEditText) findViewById(R.id.etSchoolName);
        etSchoolName.addTextChangedListener(this);
        etVillage = (MaterialEditText) findViewById(R.id.etVillage);
        etVillage.addTextChangedListener(this);
        etTaluka = (MaterialEditText) findViewById(R.id.etTaluka);
        etTaluka.addTextChangedListener(this);
        etDistrict = (MaterialEditText) findViewById(R.id.etDistrict);
        etDistrict.addTextChangedListener(this);
        etSaralNo = (MaterialEditText) findViewById(R.id.etSaralNo);
        etSaralNo.addTextChangedListener(this);
        btnReset = (Button) findViewById(R.id.btnReset);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        ibEditMarathiProfile = (ImageButton) findViewById(R.id.ibEditMarathiProfile);
        rlPersonalDetails = (RelativeLayout) findViewById(R.id.rlPersonalDetails);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though a field could take
        // focus.
        MarathiProfile.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The session must exist before getCallMarathiProfile runs, because it provides the auth
        // key.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Order matters only in that initOther creates the session before anything reads it. The
        // toolbar and views do not depend on each other.
        initOther();
        initToolbar();
        initViews();
    }


    private void setProfileData() {
        // Titles are matched on exact Marathi strings, with or without a trailing dot. Any other
        // value leaves all three title buttons as they were. A null field is skipped.
        if (mMarathiProfile.getTitle() != null) {
            if (mMarathiProfile.getTitle().toString().equals("श्री") || mMarathiProfile.getTitle().toString().equals("श्री."))
                rdoShree.setChecked(true);
            else if (mMarathiProfile.getTitle().toString().equals("श्रीमती"))

                rdoShreemati.setChecked(true);
            if (mMarathiProfile.getTitle().toString().equals("कु") || mMarathiProfile.getTitle().toString().equals("कु."))

                rdoKu.setChecked(true);
        }
        // Each text field is written only when its value is non-null. A null value leaves whatever
        // the field already showed, for example text typed before the fetch returned.
        if (mMarathiProfile.getLastName() != null) {
            etLName.setText(mMarathiProfile.getLastName().toString());
        }
        if (mMarathiProfile.getMiddleName() != null) {
            etMName.setText(mMarathiProfile.getMiddleName().toString());
        }
        if (mMarathiProfile.getFirstName() != null) {
            etFName.setText(mMarathiProfile.getFirstName().toString());
        }
        if (mMarathiProfile.getUdise() != null) {
            etSchoolNo.setText(mMarathiProfile.getUdise().toString());
        }
        if (mMarathiProfile.getSchoolName() != null) {
            etSchoolName.setText(mMarathiProfile.getSchoolName().toString());
        }
        if (mMarathiProfile.getVillage() != null) {
            etVillage.setText(mMarathiProfile.getVillage().toString());
        }
        if (mMarathiProfile.getTaluka() != null) {
            etTaluka.setText(mMarathiProfile.getTaluka().toString());
        }
        if (mMarathiProfile.getDistrict() != null) {
            etDistrict.setText(mMarathiProfile.getDistrict().toString());
        }
        if (mMarathiProfile.getSaralNo() != null) {
            etSaralNo.setText(mMarathiProfile.getSaralNo().toString());
        }

    }

    /**
     * Leaves etSchoolNo untouched, unlike the language switch, which also empties it.
     */
    private void clear() {
        etLName.setText("");
        etFName.setText("");
        etMName.setText("");
        etSchoolName.setText("");
        etVillage.setText("");
        etTaluka.setText("");
        etDistrict.setText("");
        etSaralNo.setText("");

    }

    /**
     * etSchoolNo is not toggled here or in setEnabledFalse, so its enabled state is whatever the
     * layout sets.
     */
    private void setEnabledTrue() {
        etLName.setEnabled(true);
        etFName.setEnabled(true);
        etMName.setEnabled(true);
        etSchoolName.setEnabled(true);
        etVillage.setEnabled(true);
        etTaluka.setEnabled(true);
        etDistrict.setEnabled(true);
        etSaralNo.setEnabled(true);
        rdoKu.setEnabled(true);
        rdoShreemati.setEnabled(true);
        rdoShree.setEnabled(true);

    }

    private void setEnabledFalse() {
        // Also darkens the personal details block. setEnabledTrue does not restore this colour.
        rlPersonalDetails.setBackgroundColor(getResources().getColor(R.color.primary_dark));
        etLName.setEnabled(false);
        etFName.setEnabled(false);
        etMName.setEnabled(false);
        etSchoolName.setEnabled(false);
        etVillage.setEnabled(false);
        etTaluka.setEnabled(false);
        etDistrict.setEnabled(false);
        etSaralNo.setEnabled(false);
        rdoKu.setEnabled(false);
        rdoShreemati.setEnabled(false);
        rdoShree.setEnabled(false);
    }


    @Override
    public boolean checkValidation() {
        // Only the first failing field in the order below is reported and focused; later fields
        // are not checked in that pass. For example, a valid last name and an empty first name
        // stop at etFName and return false. School number and Saral number are never checked here.
        View focusView = null;
        boolean cancel = false;

        if (!Validation.hasMarathiText(etLName, getString(R.string.req_lname))) {
            focusView = etLName;
            cancel = true;
        } else if (!Validation.hasMarathiText(etFName, getString(R.string.req_fname))) {
            focusView = etFName;
            cancel = true;
        } else if (!Validation.hasMarathiText(etMName, getString(R.string.req_mname))) {
            focusView = etMName;
            cancel = true;
        } else if (!Validation.hasMarathiText(etSchoolName, getString(R.string.req_schoolname))) {
            focusView = etSchoolName;
            cancel = true;
        } else if (!Validation.hasMarathiText(etVillage, getString(R.string.req_village_city_name))) {
            focusView = etVillage;
            cancel = true;
        } else if (!Validation.hasMarathiText(etTaluka, getString(R.string.req_taluka1))) {
            focusView = etTaluka;
            cancel = true;
        } else if (!Validation.hasMarathiText(etDistrict, getString(R.string.req_jilha))) {
            focusView = etDistrict;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, because every branch that sets cancel
        // also sets focusView.
        if (cancel) {
            focusView.requestFocus();
        }
        return !cancel;

    }


    private void getCallMarathiProfile() {
        try {

            // The value from the session is sent as the auth key, together with the fixed client
            // tag "APP".
            final String authKey = session.getUserDetails();
            //fetch data from server.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(MarathiProfile.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            LevelStatus apiInterface = RetroFitClient.getClient().
                    create(LevelStatus.class);
            Call<MMarathiData> call = apiInterface.getMarathiProfile(authKey, "APP");
            call.enqueue(new Callback<MMarathiData>() {

                @Override
                public void onResponse(@NonNull Call<MMarathiData> call, @NonNull Response<MMarathiData> response) {

                    // Retrofit runs this callback on the main thread, so touching views here is
                    // allowed.
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {

                            // The profile is used only when HTTP succeeded, the status flag is
                            // true and the message is exactly "ok". Any other message closes the
                            // progress bar and changes nothing.
                            if (response.body().isStatus()) {

                                if (response.body().getMessage().equals("ok")) {

                                    mMarathiProfile = response.body().getData();
                                    // The flag has to be read before setProfileData so the form is
                                    // already open when a profile with the flag false is shown.
                                    infoFlag = mMarathiProfile.isInfoFlag();
                                    if (!infoFlag) {
                                        setEnabledTrue();
                                        btnReset.setVisibility(View.VISIBLE);
                                        btnSubmit.setVisibility(View.VISIBLE);
                                    }

                                    setProfileData();
                                }
                            }

                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // An error status is decoded with the same converter as a normal reply, so
                        // the server's message can go to the shared response handler. A body that
                        // cannot be read falls back to a generic retry dialog.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            final Converter<ResponseBody, MMarathiData> errorConverter =
                                    RetroFitClient.getClient().responseBodyConverter(MMarathiData.class, new Annotation[0]);
                            MMarathiData error;
                            try {
                                error = errorConverter.convert(response.errorBody());
                                final String message = error.getMessage();
                                ResponseConstants.handleCommonResponces(MarathiProfile.this, message);
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(MarathiProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMarathiData> call, @NonNull Throwable t) {

                    // A network failure or timeout shows the timeout message. No retry is made
                    // here.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();

                }
            });
        } catch (Exception ex) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void setCallMarathiProfile() {

        try {


            // This local object shadows the field of the same name, so the stored profile stays as
            // fetched until the refetch after a successful save.
            MMarathiProfile mMarathiProfile = new MMarathiProfile();

            // Each title sends a fixed string whatever language is shown.
            if (rdoShree.isChecked())
                mMarathiProfile.setTitle(getString(R.string.wshree));
            else if (rdoShreemati.isChecked())
                mMarathiProfile.setTitle(getString(R.string.shreemati));
            else if (rdoKu.isChecked())
                mMarathiProfile.setTitle(getString(R.string.wku));
            // Text is sent exactly as typed. Fields that checkValidation does not check, the
            // school number and Saral number, can go as empty strings.
            mMarathiProfile.setLastName(etLName.getText().toString());
            mMarathiProfile.setFirstName(etFName.getText().toString());
            mMarathiProfile.setMiddleName(etMName.getText().toString());
            mMarathiProfile.setUdise(etSchoolNo.getText().toString());
            mMarathiProfile.setSchoolName(etSchoolName.getText().toString());
            mMarathiProfile.setVillage(etVillage.getText().toString());
            mMarathiProfile.setTaluka(etTaluka.getText().toString());
            mMarathiProfile.setDistrict(etDistrict.getText().toString());
            mMarathiProfile.setSaralNo(etSaralNo.getText().toString());

            // The profile is wrapped as the body of an MResult, which is what updateMarathiProfile
            // sends.
            MResult result = new MResult();

            result.setBody(mMarathiProfile);
            final String authKey = session.getUserDetails();
            //fetch data from server.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(MarathiProfile.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            LevelStatus apiInterface = RetroFitClient.getClient().create(LevelStatus.class);
            Call<MMarathiData> call = apiInterface.updateMarathiProfile(authKey, "APP", result);
            call.enqueue(new Callback<MMarathiData>() {

                @Override
                public void onResponse(@NonNull Call<MMarathiData> call, @NonNull Response<MMarathiData> response) {

                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {

                            if (response.body().isStatus()) {

                                // "record inserted" and "record updated" are handled the same way:
                                // success toast, hidden buttons, locked fields and a fresh fetch,
                                // so the form shows what the server now holds. Any other message
                                // only closes the progress bar.
                                if (response.body().getMessage().equals("record inserted")) {
                                    tvHead.setBackgroundColor(getResources().getColor(R.color.colorDashboardGrey));
                                    Toasty.success(getApplicationContext(), getString(R.string.success)).show();
                                    changeLayout();
                                    setEnabledFalse();
                                    // The refetch can open the form again if the server still
                                    // reports the info flag as false.
                                    getCallMarathiProfile();
                                } else if (response.body().getMessage().equals("record updated")) {
                                    tvHead.setBackgroundColor(getResources().getColor(R.color.colorDashboardGrey));
                                    Toasty.success(getApplicationContext(), getString(R.string.success)).show();
                                    changeLayout();
                                    setEnabledFalse();
                                    getCallMarathiProfile();
                                }
                            }

                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // Same error-body handling as the fetch: decode the message with
                        // MMarathiData's converter, or show a retry dialog if reading fails.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            final Converter<ResponseBody, MMarathiData> errorConverter =
                                    RetroFitClient.getClient().responseBodyConverter(MMarathiData.class, new Annotation[0]);
                            MMarathiData error;
                            try {
                                error = errorConverter.convert(response.errorBody());
                                final String message = error.getMessage();
                                ResponseConstants.handleCommonResponces(MarathiProfile.this, message);
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(MarathiProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMarathiData> call, @NonNull Throwable t) {

                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();

                }
            });
        } catch (Exception ex) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Returns the screen to read-only look after a save. The edit button's handler reverses the
     * colours and visibility.
     */
    private void changeLayout() {
        btnSubmit.setVisibility(View.GONE);
        btnReset.setVisibility(View.GONE);
        ibEditMarathiProfile.setBackgroundColor(getResources().getColor(R.color.colorDashboardGrey));
        tvHead.setBackgroundColor(getResources().getColor(R.color.colorDashboardGrey));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in initToolbar just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Routing works by identity: the Editable passed in is compared with each field's own
        // Editable. etSaralNo also registers this watcher but has no branch, so its changes are
        // ignored.
        if (s == etFName.getEditableText()) {
            isMarathi(etFName.getText().toString(), etFName);
        } else if (s == etMName.getEditableText()) {
            isMarathi(etMName.getText().toString(), etMName);
        } else if (s == etLName.getEditableText()) {
            isMarathi(etLName.getText().toString(), etLName);
        } else if (s == etSchoolName.getEditableText()) {
            isMarathi(etSchoolName.getText().toString(), etSchoolName);
        } else if (s == etVillage.getEditableText()) {
            isMarathi(etVillage.getText().toString(), etVillage);
        } else if (s == etTaluka.getEditableText()) {
            isMarathi(etTaluka.getText().toString(), etTaluka);
        } else if (s == etDistrict.getEditableText()) {
            isMarathi(etDistrict.getText().toString(), etDistrict);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Scans the text and stops at the first rejected character, putting one Marathi error message
     * on the field. A fully accepted or empty string leaves the field's current error as it is.
     */
    private void isMarathi(final String strText, MaterialEditText mEtText) {

        for (int i = 0; i < strText.length(); i++) {

            final char c = strText.charAt(i);
            // Logs the code of every character scanned, once for each change.
            Log.e("char ascii", String.valueOf((int) c));
            // Devanagari letters, spaces and ASCII digits are accepted
            if ((c >= 2305 && c <= '\u0966') || c == 32 || (c >= '0' && c <= '9')) {
            } else {

                mEtText.setError("कृपया सर्व माहिती मराठी (देवनागरी) मधेच भरली आहे याची खात्री करा.");
                break;
            }
        }
    }
}
