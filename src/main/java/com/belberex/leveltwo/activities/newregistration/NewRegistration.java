/*
 * Collects a new registrant's educational details (subjects, classes 8 to 10, and undergraduate,
 * post-graduate and professional qualifications) and posts them to the server with Retrofit.
 * onCreate runs init, which creates the SessionManager, sets up the toolbar and binds the views.
 * Binding the views also builds the choice lists and the touch listeners that open picker dialogs
 * and write each choice back into its text field. Tapping submit checks connectivity, then
 * checkValidationEducational, then calls newUserRegister, which builds an MEducassionalBody from
 * the fields, wraps it in MResult and sends it asynchronously. A successful reply with the
 * expected message opens SetPasswordActivity and finishes this screen, while error replies go to
 * shared response handling.
 */
package com.belberex.leveltwo.activities.newregistration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.NewRegistrationAPI;
import com.belberex.leveltwo.model.newregistrationmodel.educassionaldetail.MEduResponse;
import com.belberex.leveltwo.model.newregistrationmodel.educassionaldetail.MEducassionalBody;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class NewRegistration extends BaseActivity implements ActivityInitializer {
    /**
     * Set by newUserRegister on each submit: each class field is "8", "9", "10" or "" according to
     * its checkbox, and grades joins the non-empty ones with ", ".
     */
    public String cls8, cls9, cls10, grades;
    /**
     * etOtherUg and etOtherPg take free text that is sent in place of the picked degree when
     * "Other" is chosen, and the picker dialogs show or hide them.
     */
    private EditText etSelectUnderGraduates, etUdrGtSpecialisation, etSelectPostGraduates,
            etPstGtSpecialisation, etSelectProfessional, etProfSub, etOther, etOtherUg, etOtherPg, etSubject;
    /**
     * The adapters are built once from the lists below during initViews and are reused by every
     * opening of the matching picker dialog.
     */
    private ArrayAdapter<String> adaptUnderGraduates, adaptPostGraduates, adaptProfessional;
    private ArrayList<String> alUnderGraduates, alPostGraduates, alProfessional;
    /**
     * A new builder is created each time a picker opens, so these fields only hold the most recent
     * one.
     */
    private AlertDialog.Builder dialogUnderGraduates, dialogPostGraduates, dialogProfessional;
    private SessionManager sessionManager;
    private CheckBox chkClass8th, chkClass9th, chkClass10th;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_registration);
        init();

        // Submission runs only if the connectivity check and then the form checks both pass, in
        // that order.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isConnected reports false, nothing further runs here.
                if (isConnected()) {
                    if (checkValidationEducational()) {
                        newUserRegister();
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.new_reg));

    }

    @Override
    public void initViews() {
        etSelectUnderGraduates = (EditText) findViewById(R.id.etSelectUnderGraduates);
        etUdrGtSpecialisation = (EditText) findViewById(R.id.etUdrGtSpecialisation);
        etSelectPostGraduates = (EditText) findViewById(R.id.etSelectPostGraduates);
        etSelectPostGraduates = (EditText) findViewById(R.id.etSelectPostGraduates);
        etPstGtSpecialisation = (EditText) findViewById(R.id.etPstGtSpecialisation);
        etSelectProfessional = (EditText) findViewById(R.id.etSelectProfessional);
        etProfSub = (EditText) findViewById(R.id.etProfSub);
        etOther = (EditText) findViewById(R.id.etOther);
        etOtherUg = (EditText) findViewById(R.id.etOtherUg);
        etOtherPg = (EditText) findViewById(R.id.etOtherPg);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        etSubject = (EditText) findViewById(R.id.etSubject);
        chkClass8th = (CheckBox) findViewById(R.id.chkClass8th);
        chkClass9th = (CheckBox) findViewById(R.id.chkClass9th);
        chkClass10th = (CheckBox) findViewById(R.id.chkClass10th);

        etSubject.setEnabled(true);
        etSelectUnderGraduates.setEnabled(true);
        etUdrGtSpecialisation.setEnabled(true);
        etSelectPostGraduates.setEnabled(true);
        etPstGtSpecialisation.setEnabled(true);
        etSelectProfessional.setEnabled(true);
        etOtherUg.setEnabled(true);
        etOtherPg.setEnabled(true);
        etProfSub.setEnabled(true);
        etOther.setEnabled(true);
        // The adapters must exist before any picker can open, so they are built here, before the
        // touch listeners that use them are attached.
        addUnderGraduatesDataAdapter();
        addPostGraduatesDataAdapter();
        addProfessionalDataAdapter();
        // Each picker field reacts only to ACTION_UP, so one tap opens one dialog. Returning true
        // consumes every touch event, so the field's own touch handling does not run.
        etSubject.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    getSubjectDialog();
                }
                return true;
            }
        });
        etSelectUnderGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openUnderGraduatesDialog();
                }
                return true;
            }
        });
        etSelectPostGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openPostGraduatesDialog();
                }
                return true;
            }
        });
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

    @Override
    public void initOther() {
        sessionManager = new SessionManager(this);
    }

    @Override
    public void init() {
        // initOther runs first so sessionManager exists before any submit can reach
        // newUserRegister.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Returns true only when the required fields are filled. The checks form an else-if chain, so
     * only the first failure is reported. Subject and class failures show a toast, while the
     * others leave the message to Validation.hasText and move focus to the failing field.
     */
    private boolean checkValidationEducational() {
        boolean ret = true;
        View focusView = null;
        if (etSubject.getText().toString().isEmpty()) {
            ret = false;
            Toasty.error(this, getString(R.string.msg_sel_sub), Toast.LENGTH_SHORT, true).show();
        } else if (!chkClass8th.isChecked() && !chkClass9th.isChecked() && !chkClass10th.isChecked()) {
            ret = false;
            Toasty.error(this, getString(R.string.msg_sel_class), Toast.LENGTH_SHORT, true).show();
        } else if (!Validation.hasText(etSelectUnderGraduates, getString(R.string.msg_SelectUnderGraduate))) {
            ret = false;
            focusView = etSelectUnderGraduates;
        } else if (!Validation.hasText(etUdrGtSpecialisation, getString(R.string.msg_enter_UnderGraduate_sub))) {
            ret = false;
            focusView = etUdrGtSpecialisation;
        } else if (etSelectUnderGraduates.getText().toString().equals("Other") && !Validation.hasText(etOtherUg, getString(R.string.other_ug))) {
            ret = false;
            focusView = etOtherUg;
        } else if (!Validation.hasText(etSelectProfessional, getString(R.string.msg_SelectProfessional))) {
            ret = false;
            focusView = etSelectProfessional;
        } else if (!Validation.hasText(etProfSub, getString(R.string.val_profrssional_sub))) {
            ret = false;
            focusView = etProfSub;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    /**
     * Shows a multi-choice subject list and, on OK, writes the checked names into etSubject. The
     * checked array is local, so every opening starts with nothing ticked, whatever etSubject
     * already holds.
     */
    private void getSubjectDialog() {
        final String[] item = {"English", "Gujrathi", "Geography",
                "Hindi", "History", "ICT", "Kannada", "Marathi", "Mathematics", "Other",
                "Physical Education", "Sanskrit", "Sindhi", "Science", "Self Defence",
                "Self Development and Art Appreciation", "Telagu", "Uradu"};
        // Needs exactly one flag per subject (18 of each), because the same index "which" is used
        // for both arrays.
        final boolean[] checkedSubject = {false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false};
        final List<String> subjectList = Arrays.asList(item);

        TextView title = new TextView(NewRegistration.this);
        title.setPadding(20, 10, 00, 00);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(getString(R.string.sub_select));

        // Creating and Building the Dialog
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                NewRegistration.this);
        builder.setCustomTitle(title);
        builder.setCancelable(false);
        builder.setMultiChoiceItems(item, checkedSubject,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        checkedSubject[which] = isChecked;
                    }
                });

        builder.setPositiveButton(getString(R.string.msg_Ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Each checked subject is appended as ", " plus its name. For example,
                            // English and Hindi give ", English, Hindi", and deleting the first
                            // character leaves " English, Hindi".
                            StringBuffer checked = new StringBuffer();
                            for (int i = 0; i < checkedSubject.length; i++) {
                                if (checkedSubject[i]) {
                                    checked.append(", " + subjectList.get(i));
                                }
                            }
                            // With nothing checked the buffer is empty, so deleteCharAt(0) throws
                            // and the catch below clears etSubject.
                            checked.deleteCharAt(0);
                            etSubject.setText(checked);
                        } catch (Exception e) {
                            etSubject.setText("");
                        }
                    }
                }).setNegativeButton(getString(R.string.msgCancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Showing the dialog
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Lets the user pick one undergraduate degree from a fixed title dialog. Picking exactly
     * "Other" shows etOtherUg, and any other pick hides it again.
     */
    private void openUnderGraduatesDialog() {
        dialogUnderGraduates = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogUnderGraduates.setTitle("पदवी निवडा");
        dialogUnderGraduates.setAdapter(adaptUnderGraduates, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String item = adaptUnderGraduates.getItem(which);
                etSelectUnderGraduates.setText(item);
                if (item.equals("Other")) {
                    etOtherUg.setVisibility(View.VISIBLE);
                } else {
                    etOtherUg.setVisibility(View.GONE);
                }
            }
        });
        dialogUnderGraduates.show();
    }

    /**
     * Works the same way as the undergraduate picker, but for post-graduate degrees and etOtherPg.
     */
    private void openPostGraduatesDialog() {
        dialogPostGraduates = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogPostGraduates.setTitle("पदव्युत्तर पदवी निवडा");
        dialogPostGraduates.setAdapter(adaptPostGraduates, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String item = adaptPostGraduates.getItem(which);
                etSelectPostGraduates.setText(item);
                if (item.equals("Other")) {
                    etOtherPg.setVisibility(View.VISIBLE);
                } else {
                    etOtherPg.setVisibility(View.GONE);
                }
            }
        });
        dialogPostGraduates.show();
    }

    /**
     * The professional list has no "Other" entry, so this picker only writes the chosen text.
     */
    private void openProfessioanlDialog() {
        dialogProfessional = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogProfessional.setTitle("व्यावसायिक पदवी निवडा");
        dialogProfessional.setAdapter(adaptProfessional, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String item = adaptProfessional.getItem(which);
                etSelectProfessional.setText(item);
            }
        });
        dialogProfessional.show();
    }

    /**
     * Fills the undergraduate list with three degrees plus "Other". That last entry must match the
     * "Other" string tested by the picker, the validation and newUserRegister.
     */
    private void addUnderGraduatesDataAdapter() {
        try {
            alUnderGraduates = new ArrayList<String>();
            alUnderGraduates.add("B.A.");
            alUnderGraduates.add("B.Com");
            alUnderGraduates.add("B.Sc.");
            alUnderGraduates.add("Other");
            adaptUnderGraduates = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_text_view,
                    alUnderGraduates);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void addPostGraduatesDataAdapter() {
        try {
            alPostGraduates = new ArrayList<String>();
            alPostGraduates.add("M.A.");
            alPostGraduates.add("M.Com");
            alPostGraduates.add("M.Sc.");
            alPostGraduates.add("Other");
            adaptPostGraduates = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_text_view,
                    alPostGraduates);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void addProfessionalDataAdapter() {
        try {
            alProfessional = new ArrayList<String>();
            alProfessional.add("D.Ed.");
            alProfessional.add("B.Ed.");
            alProfessional.add("M.Ed.");
            alProfessional.add("B.P.Ed.");
            alProfessional.add("M.P.Ed.");
            alProfessional.add("A.T.D");
            adaptProfessional = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_text_view,
                    alProfessional);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body from the current field values and sends it. The response is handled
     * asynchronously in the callback, and any exception while building or enqueueing is caught by
     * the outer catch, which shows a retry toast.
     */
    private void newUserRegister() {
        try {
            MEducassionalBody mNewRegistrationBody = new MEducassionalBody();
            // The mobile number comes from the "OTP_VERIFY" preferences, and it is set on the body
            // only when it is non-empty.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("OTP_VERIFY", Context.MODE_PRIVATE);
            String mobile_no_in = preferences.getString("MOBILE_NO", "");
            Log.e("Mobile IN", " : " + mobile_no_in);
            if (mobile_no_in.length() > 0) {
                mNewRegistrationBody.setMobile(mobile_no_in);
            }
            // Each checkbox maps to its class number or to "".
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
            grades = "";
            // The eight branches cover every on/off combination of the three classes. For example,
            // 8 and 10 ticked gives cls9 as "", so the last branch yields "8, 10".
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
            mNewRegistrationBody.setGrade(grades);
            mNewRegistrationBody.setSubject(etSubject.getText().toString());
            // When "Other" is picked, the free text in etOtherUg is sent instead of the word
            // "Other". An empty pick is sent as "".
            if (etSelectUnderGraduates.getText().toString().equals("Other")) {
                mNewRegistrationBody.setUndergraduation(etOtherUg.getText().toString());
            } else if (!etSelectUnderGraduates.getText().toString().isEmpty()) {
                mNewRegistrationBody.setUndergraduation(etSelectUnderGraduates.getText().toString());
            } else {
                mNewRegistrationBody.setUndergraduation("");
            }
            mNewRegistrationBody.setUgspecial(etUdrGtSpecialisation.getText().toString());
            if (etSelectPostGraduates.getText().toString().equals("Other")) {
                mNewRegistrationBody.setPostgraduation(etOtherPg.getText().toString());
            } else if (!etSelectPostGraduates.getText().toString().isEmpty()) {
                mNewRegistrationBody.setPostgraduation(etSelectPostGraduates.getText().toString());
            } else {
                mNewRegistrationBody.setPostgraduation("");
            }

            mNewRegistrationBody.setPgspecial(etPstGtSpecialisation.getText().toString());
            mNewRegistrationBody.setProfessional(etSelectProfessional.getText().toString());
            mNewRegistrationBody.setProfessionalspecial(etProfSub.getText().toString());
            mNewRegistrationBody.setOther(etOther.getText().toString());
            MResult mResult = new MResult();
            mResult.setBody(mNewRegistrationBody);
            // The token read from sessionManager is passed to insertNewUser along with the
            // constant "APP" and the wrapped body.
            final String TOKEN = sessionManager.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            NewRegistrationAPI mApiService = RetroFitClient.getClient().create(NewRegistrationAPI.class);
            Call<MEduResponse> response = mApiService.insertNewUser(TOKEN, "APP", mResult);
            // Retrofit delivers these callbacks on the Android main thread, so they can update the
            // UI directly. The progress bar is dismissed on both the response path and the failure
            // path.
            response.enqueue(new Callback<MEduResponse>() {
                @Override
                public void onResponse(@NonNull Call<MEduResponse> call, @NonNull Response<MEduResponse> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Navigation happens only when the status is true and the message
                            // matches this exact text. Any other successful reply leaves the
                            // screen as it is, with no message shown.
                            if (response.body().isStatus() && response.body().getMessage().equals("information stored succsessfully"))
                            {
                                Toasty.success(getApplicationContext(), getString(R.string.success), Toast.LENGTH_SHORT, true).show();
                                Intent i = new Intent(NewRegistration.this, SetPasswordActivity.class);
                                startActivity(i);
                                finish();
                            }
                        } catch (Exception e) {
                            // A null body or a null message throws here and ends up in this retry
                            // toast.
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // A non-2xx reply's error body is parsed with the client's own converter
                        // into MEduResponse, and its message goes to
                        // ResponseConstants.handleCommonResponces.
                        if (response != null && !response.isSuccessful() && (response.errorBody() != null)) {
                            Converter<ResponseBody, MEduResponse> responseBodyConverter = RetroFitClient.getClient().responseBodyConverter(
                                    MEduResponse.class, new Annotation[0]);
                            MEduResponse error;
                            try {
                                error = responseBodyConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(NewRegistration.this, error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(NewRegistration.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MEduResponse> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });

        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }
}
