/*
 * Shows and edits a user's profile in Marathi: title, names, school, village, taluka, district and
 * two numbers. onCreate wires the views, locks the form and fetches the saved profile. If the
 * server reports no saved info, the form is unlocked for first entry; otherwise it stays read-only
 * until the edit button is pressed. Submit validates the Devanagari-only fields and posts them,
 * and on an insert or update reply the form is locked again and the profile is reloaded. One
 * TextWatcher shared by most text fields marks any field holding characters outside the allowed
 * set.
 */
package com.welrevia;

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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.LevelStatus;
import com.welrevia.levelone.model.marathiprofile.MMarathiData;
import com.welrevia.levelone.model.marathiprofile.MMarathiProfile;
import com.welrevia.levelone.model.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class MarathiProfile extends BaseActivity implements ActivityInitializer, TextWatcher {

    private RadioButton rdoShree, rdoShreemati, rdoKu;
    private Button btnReset, btnSubmit;
    private MaterialEditText etFName, etMName, etLName, etSchoolNo, etSchoolName, etVillage, etTaluka, etDistrict, etSaralNo;
    /**
     * Last profile received from the server; setProfileData reads it, so it must be assigned
     * before that call.
     */
    private MMarathiProfile mMarathiProfile;
    private SessionManager session;
    private TextView tvHead;
    ImageButton ibEditMarathiProfile;
    /**
     * Copied from the fetched profile; false opens the form for editing straight after loading.
     */
    boolean infoFlag;
    RelativeLayout rlPersonalDetails;
    static int i;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run first because setEnabledFalse and the listeners below use the views it
        // looks up; the fetch then runs last and may unlock the form again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marathi_profile);
        init();
        setEnabledFalse();
        getCallMarathiProfile();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked before validating, so offline users get the dialog
                // without any field being marked.
                if (isConnected()) {
                    if (checkValidation()) {
                        setCallMarathiProfile();
                    }
                } else {
                    AlertDialogManager.showDialog(MarathiProfile.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        ibEditMarathiProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing switches the header and edit button to the accent colour and shows Reset
                // and Submit; changeLayout later sets both back to grey and hides the buttons.
                tvHead.setBackgroundColor(getResources().getColor(R.color.accent));
                ibEditMarathiProfile.setBackgroundColor(getResources().getColor(R.color.accent));
                setEnabledTrue();
                btnReset.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);

            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blanks the text fields but leaves the title radio buttons and the school number
                // as they are.
                clear();
            }
        });
    }

    @Override
    public void init() {
        // initOther runs first so the session exists before any network call reads the token from
        // it.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so the two
        // calls below depend on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rdoShree = findViewById(R.id.rdoShree);
        rdoShreemati = findViewById(R.id.rdoShreemati);
        rdoKu = findViewById(R.id.rdoKu);
        tvHead = findViewById(R.id.tvHead);
        etLName = findViewById(R.id.etLName);
        // This activity is the watcher for each field registered here; afterTextChanged tells them
        // apart by their Editable. etSchoolNo is not registered.
        etLName.addTextChangedListener(this);
        etMName = findViewById(R.id.etMName);
        etMName.addTextChangedListener(this);
        etFName = findViewById(R.id.etFName);
        etFName.addTextChangedListener(this);
        etSchoolNo = findViewById(R.id.etSchoolNo);
        etSchoolName = findViewById(R.id.etSchoolName);
        etSchoolName.addTextChangedListener(this);
        etVillage = findViewById(R.id.etVillage);
        etVillage.addTextChangedListener(this);
        etTaluka = findViewById(R.id.etTaluka);
        etTaluka.addTextChangedListener(this);
        etDistrict = findViewById(R.id.etDistrict);
        etDistrict.addTextChangedListener(this);
        etSaralNo = findViewById(R.id.etSaralNo);
        etSaralNo.addTextChangedListener(this);
        btnReset = findViewById(R.id.btnReset);
        btnSubmit = findViewById(R.id.btnSubmit);
        ibEditMarathiProfile = findViewById(R.id.ibEditMarathiProfile);
        rlPersonalDetails = findViewById(R.id.rlPersonalDetails);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard closed when the screen opens, since the form usually starts
        // locked.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(MarathiProfile.this);
    }

    private void setProfileData() {
        // Both spellings, with and without a trailing period, select the matching radio button;
        // any other title leaves all three unchecked.
        if (mMarathiProfile.getTitle() != null) {
            if (mMarathiProfile.getTitle().toString().equals("श्री") || mMarathiProfile.getTitle().toString().equals("श्री.")) {
                rdoShree.setChecked(true);
            } else if (mMarathiProfile.getTitle().toString().equals("श्रीमती")) {
                rdoShreemati.setChecked(true);
            }
            // This test is a separate if, not part of the chain above, so it is evaluated even
            // when an earlier title matched.
            if (mMarathiProfile.getTitle().toString().equals("कु") || mMarathiProfile.getTitle().toString().equals("कु.")) {
                rdoKu.setChecked(true);
            }
        }

        // Each field is filled only when the server sent a value; a null keeps the field's current
        // text. Because setText fires the TextWatcher, loaded values are also checked by
        // isMarathi.
        if (mMarathiProfile.getLastName() != null)
            etLName.setText(mMarathiProfile.getLastName().toString());
        if (mMarathiProfile.getFirstName() != null)
            etFName.setText(mMarathiProfile.getFirstName().toString());
        if (mMarathiProfile.getMiddleName() != null)
            etMName.setText(mMarathiProfile.getMiddleName().toString());
        if (mMarathiProfile.getUdise() != null)
            etSchoolNo.setText(mMarathiProfile.getUdise().toString());
        if (mMarathiProfile.getSchoolName() != null)
            etSchoolName.setText(mMarathiProfile.getSchoolName().toString());
        if (mMarathiProfile.getVillage() != null)
            etVillage.setText(mMarathiProfile.getVillage().toString());
        if (mMarathiProfile.getTaluka() != null)
            etTaluka.setText(mMarathiProfile.getTaluka().toString());
        if (mMarathiProfile.getDistrict() != null)
            etDistrict.setText(mMarathiProfile.getDistrict().toString());
        if (mMarathiProfile.getSaralNo() != null)
            etSaralNo.setText(mMarathiProfile.getSaralNo().toString());

    }

    private void clear() {
        // etSchoolNo is not cleared here, so Reset keeps the school number.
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
     * Unlocks the editable fields and title buttons; etSchoolNo is not in this set, and the
     * section background set by setEnabledFalse is not changed back.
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
        // Locking also repaints the personal details section, so the locked state is visible as
        // well as enforced.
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
        // The checks form an else-if chain, so only the first failing field gets focus and the
        // rest are not checked on this pass; school number and Saral number are never checked
        // here.
        boolean ret = true;
        View focusView = null;
        if (!Validation.hasMarathiText(etLName, getString(R.string.req_lname))) {
            focusView = etLName;
            ret = false;
        } else if (!Validation.hasMarathiText(etFName, getString(R.string.req_fname))) {
            focusView = etFName;
            ret = false;
        } else if (!Validation.hasMarathiText(etMName, getString(R.string.req_mname))) {
            focusView = etMName;
            ret = false;
        } else if (!Validation.hasMarathiText(etSchoolName, getString(R.string.req_schoolname))) {
            focusView = etSchoolName;
            ret = false;
        } else if (!Validation.hasMarathiText(etVillage, getString(R.string.req_village_city_name))) {
            focusView = etVillage;
            ret = false;
        } else if (!Validation.hasMarathiText(etTaluka, getString(R.string.req_taluka1))) {
            focusView = etTaluka;
            ret = false;
        } else if (!Validation.hasMarathiText(etDistrict, getString(R.string.req_jilha))) {
            focusView = etDistrict;
            ret = false;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;
    }

    private void getCallMarathiProfile() {
        try {
            // The stored session value is sent as the token argument, together with the fixed
            // client type "APP".
            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(MarathiProfile.this);
            // The progress bar is dismissed in both callbacks, so it closes whether the call
            // returns or fails.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            LevelStatus api = RetroFitClient.getClient().create(LevelStatus.class);
            Call<MMarathiData> call = api.getMarathiProfile(token, "APP");
            call.enqueue(new retrofit2.Callback<MMarathiData>() {
                @Override
                public void onResponse(@NonNull Call<MMarathiData> call, @NonNull Response<MMarathiData> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A 2xx reply is applied only when its status is true and its message is
                    // exactly "ok"; any other message leaves the form as it is. A missing body
                    // throws here and is caught below as a retry toast.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    mMarathiProfile = response.body().getData();
                                    infoFlag = mMarathiProfile.isInfoFlag();
                                    // When the server has no saved info, the fetch itself opens
                                    // the form and shows the buttons, without the edit button
                                    // being pressed.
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
                        // For a non-2xx reply the error body is parsed with the same model so its
                        // message can go to the shared handler; if parsing throws IOException a
                        // generic retry dialog is shown instead.
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MMarathiData> converter = RetroFitClient.getClient().responseBodyConverter(MMarathiData.class, new Annotation[0]);
                                MMarathiData errorResponse;
                                try {
                                    errorResponse = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(MarathiProfile.this, errorResponse.getMessage());
                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(MarathiProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMarathiData> call, @NonNull Throwable t) {
                    // A network failure is only logged; the user sees the progress bar close and
                    // gets no message.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while building or queueing the call, not those raised
            // later inside the callbacks.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void setCallMarathiProfile() {
        try {
            // A new local object shadows the field, so the profile shown on screen is not changed
            // until the reload after a successful save.
            MMarathiProfile mMarathiProfile = new MMarathiProfile();
            // Title values come from string resources for two of the buttons and from the button's
            // own label for the third; with no button checked the title is left unset.
            if (rdoShree.isChecked()) {
                mMarathiProfile.setTitle(getString(R.string.wshree));
            } else if (rdoShreemati.isChecked()) {
                mMarathiProfile.setTitle(rdoShreemati.getText().toString());
            } else if (rdoKu.isChecked()) {
                mMarathiProfile.setTitle(getString(R.string.wku));

            }
            mMarathiProfile.setLastName(etLName.getText().toString());
            mMarathiProfile.setFirstName(etFName.getText().toString());
            mMarathiProfile.setMiddleName(etMName.getText().toString());
            mMarathiProfile.setUdise(etSchoolNo.getText().toString());
            mMarathiProfile.setSchoolName(etSchoolName.getText().toString());
            mMarathiProfile.setVillage(etVillage.getText().toString());
            mMarathiProfile.setTaluka(etTaluka.getText().toString());
            mMarathiProfile.setDistrict(etDistrict.getText().toString());
            mMarathiProfile.setSaralNo(etSaralNo.getText().toString());
            // The profile is wrapped as the body of an MResult, which is the object passed to the
            // update call.
            MResult mResult = new MResult();
            mResult.setBody(mMarathiProfile);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(MarathiProfile.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            LevelStatus api = RetroFitClient.getClient().create(LevelStatus.class);
            Call<MMarathiData> call = api.updateMarathiProfile(token, "APP", mResult);
            call.enqueue(new retrofit2.Callback<MMarathiData>() {
                @Override
                public void onResponse(@NonNull Call<MMarathiData> call, @NonNull Response<MMarathiData> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // "record inserted" and "record updated" lead to the same steps:
                                // grey header, success toast, hidden buttons, locked fields and a
                                // fresh fetch that repaints the form from the server. Any other
                                // message leaves the form open and shows nothing.
                                if (response.body().getMessage().equals("record inserted")) {
                                    tvHead.setBackgroundColor(getResources().getColor(R.color.colorDashboardGrey));
                                    Toasty.success(getApplicationContext(), getString(R.string.success)).show();
                                    changeLayout();
                                    setEnabledFalse();
                                    // This fetch shows a second progress bar of its own and may
                                    // unlock the form again if the reloaded profile still has its
                                    // info flag false.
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
                        // Same error-body handling as the fetch: the parsed message goes to the
                        // shared handler, and a parse IOException shows the retry dialog.
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MMarathiData> converter = RetroFitClient.getClient().responseBodyConverter(MMarathiData.class, new Annotation[0]);
                                MMarathiData errorResponse;
                                try {
                                    errorResponse = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(MarathiProfile.this, errorResponse.getMessage());
                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(MarathiProfile.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMarathiData> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void changeLayout() {
        // Restores the read-only look after a save; it hides the buttons and greys the headers but
        // does not lock fields, which is why setEnabledFalse follows it.
        btnSubmit.setVisibility(View.GONE);
        btnReset.setVisibility(View.GONE);
        ibEditMarathiProfile.setBackgroundColor(getResources().getColor(R.color.colorDashboardGrey));
        tvHead.setBackgroundColor(getResources().getColor(R.color.colorDashboardGrey));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in initToolbar arrives as android.R.id.home and simply closes this
        // screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Scans the text left to right and stops at the first character outside the allowed set,
     * giving that field an error. For example, with input "अ a" the Devanagari letter (0x0905) and
     * the space (0x20) pass, the Latin 'a' (0x61) fails all three tests and the error is set. It
     * only sets an error, never clears one, and every scanned character's code is logged.
     */
    private void isMarathi(String input, MaterialEditText edt) {
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            Log.e("char ascii", String.valueOf((int) c));

            // allowed: Devanagari range, space and ASCII digits
            if (!(c >= 0x0901 && c <= 0x0966 || c == 0x20 || c >= 0x30 && c <= 0x39)) {
                edt.setError("कृपया सर्व माहिती मराठी (देवनागरी) मधेच भरली आहे याची खात्री करा.");
                break;

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable passed in is compared by identity with each field's own Editable to find
        // which field changed. etSaralNo has this watcher but no branch here, so its text is not
        // checked.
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
}
