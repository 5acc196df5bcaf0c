/*
 * Collects a new registrant's educational details (subjects, classes 9 and 10, and undergraduate,
 * postgraduate and professional qualifications) and sends them to the server. init() creates the
 * session manager, the toolbar, the views and three fixed choice lists, and the picker fields open
 * dialogs on touch that write the chosen text back into those fields. The EditText contents are
 * the only record of each choice; the literal "Other" ties the picker dialogs, the validation and
 * the request building together. Submit needs connectivity and a passing
 * checkValidationEducational() before newUserRegister() builds the request and posts it through
 * Retrofit. Only a success reply with the expected message moves on to SetPasswordActivity and
 * closes this screen.
 */
package com.welrevia.levelone.activities.newregistration;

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

import com.welrevia.R;
import com.welrevia.application.ResponseConstants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.NewRegistrationAPI;
import com.welrevia.levelone.model.newregistrationmodel.educassionaldetail.MEduResponse;
import com.welrevia.levelone.model.newregistrationmodel.educassionaldetail.MEducassionalBody;
import com.welrevia.levelone.model.registration.MResult;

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
    private Button btnSubmit;
    /**
     * Each picker field (subject, undergraduate, postgraduate, professional) is filled only
     * through its dialog. etOtherUg and etOtherPg hold free text that is used only when the
     * matching picker reads "Other".
     */
    private EditText etSelectUnderGraduates, etUdrGtSpecialisation, etSelectPostGraduates, etPstGtSpecialisation, etSelectProfessional, etProfSub,etOther,etOtherUg,etOtherPg;
    private TextView tvGrades;
    /**
     * The fixed choice lists, each built once in initViews(), and the adapters that show them in
     * the picker dialogs.
     */
    private ArrayList<String> alUnderGraduates, alPostGraduates, alProfessional;
    private ArrayAdapter<String> adaptUnderGraduates, adaptPostGraduates, adaptProfessional;
    /**
     * A new builder is made on every opening of a picker, so these fields hold only the builder
     * from the most recent opening.
     */
    private AlertDialog.Builder dialogUnderGraduates, dialogPostGraduates, dialogProfessional;
    private CheckBox chkClass9th, chkClass10th;
    /**
     * cls9, cls10 and grades are rebuilt from the checkboxes on every call to newUserRegister(),
     * so no value carries over between submissions.
     */
    public String cls9, cls10, cls8, grades;
    private EditText etSubject;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the activity is set up before the layout is inflated
        // and its views are looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_registration);
        // init() must come after setContentView, because it looks up views in the inflated layout
        // and btnSubmit must exist before its listener is attached.
        init();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isConnected() comes from BaseActivity. The validation and the network call run
                // only when it returns true, and only when validation also returns true.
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
        // getSupportActionBar() returns the toolbar that was just installed, which is why the
        // calls below it can use it directly.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.new_reg));
    }

    @Override
    public void initViews() {
        tvGrades = (TextView) findViewById(R.id.tvGrades);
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
        etSubject = findViewById(R.id.etSubject);
        chkClass9th = (CheckBox) findViewById(R.id.chkClass9th);
        chkClass10th = (CheckBox) findViewById(R.id.chkClass10th);

        // Every input is switched to enabled here, so the form starts editable no matter what
        // state the layout declares.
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

        // The adapters must be built before any picker can open, because the dialogs below pass
        // them to setAdapter.
        addUnderGraduatesDataAdapter();
        addPostGraduatesDataAdapter();
        addProfessionalDataAdapter();

        // Returning true consumes every touch event, so Android's own EditText handling does not
        // run for this field and the user cannot type into it. The dialog opens only on ACTION_UP,
        // which means a single tap opens it once.
        etSubject.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (MotionEvent.ACTION_UP == action) {
                    getSubjectDialog();
                }
                return true;
            }
        });

        etSelectUnderGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (MotionEvent.ACTION_UP == action) {
                    openUnderGraduatesDialog();
                }
                return true;
            }
        });

        etSelectPostGraduates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (MotionEvent.ACTION_UP == action) {
                    openPostGraduatesDialog();
                }
                return true;
            }
        });

        etSelectProfessional.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (MotionEvent.ACTION_UP == action) {
                    openProfessioanlDialog();
                }
                return true;
            }
        });
    }

    @Override
    public void initOther() {
        // The session manager is created before the views, and newUserRegister() later uses it to
        // read the session id.
        sessionManager = new SessionManager(this);
    }

    @Override
    public void init() {
        // The order matters only in that views are found after setContentView. The session manager
        // needs no views.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // The submit path does not call this interface method; it uses
        // checkValidationEducational() instead.
        return false;
    }

    /**
     * Returns true only when every required field passes. The else-if chain reports only the first
     * failure, checking in this order: subject, class, undergraduate choice, undergraduate
     * specialisation, the "Other" undergraduate text, professional choice, professional subject.
     * The postgraduate fields are never checked, so they may be empty.
     */
    private boolean checkValidationEducational() {
        View focusView = null;
        boolean cancel = false;

        // The subject and class checks show a toast and leave focusView null. The remaining checks
        // go through Validation.hasText, which is given the field and a message, and they record
        // the field that fails.
        if (etSubject.getText().toString().isEmpty()) {
            Toasty.error(NewRegistration.this, getString(R.string.msg_sel_sub), Toast.LENGTH_SHORT, true).show();
            cancel = false;
        } else if (!chkClass9th.isChecked() && !chkClass10th.isChecked()) {
            Toasty.error(NewRegistration.this, getString(R.string.msg_sel_class), Toast.LENGTH_SHORT, true).show();
            cancel = false;
        } else if (!Validation.hasText(etSelectUnderGraduates, getString(R.string.msg_SelectUnderGraduate))) {
            focusView = etSelectUnderGraduates;
        } else if (!Validation.hasText(etUdrGtSpecialisation, getString(R.string.msg_enter_UnderGraduate_sub))) {
            focusView = etUdrGtSpecialisation;
        } else if (etSelectUnderGraduates.getText().toString().equals("Other")
                && !Validation.hasText(etOtherUg, getString(R.string.other_ug))) {
            focusView = etOtherUg;
        } else if (!Validation.hasText(etSelectProfessional, getString(R.string.msg_SelectProfessional))) {
            focusView = etSelectProfessional;
        } else if (!Validation.hasText(etProfSub, getString(R.string.val_profrssional_sub))) {
            focusView = etProfSub;
        } else {
            // No errors: the form is valid.
            cancel = true;
        }

        // A failing field takes focus, and the result is forced to false even though cancel was
        // never set to true on this path.
        if (focusView != null) {
            // Then focus on it.
            focusView.requestFocus();
            cancel = false;
        }
        return cancel;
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
     * Builds a fresh multi-choice dialog each time it opens. Because every entry in checkedSubject
     * starts false, earlier picks are not shown ticked again. The eighteen subject names line up
     * index for index with the eighteen flags.
     */
    private void getSubjectDialog() {
        TextView txtTitleAction = new TextView(NewRegistration.this);
        txtTitleAction.setPadding(20, 10, 0, 0);
        txtTitleAction.setTextSize(20);
        txtTitleAction.setTypeface(null, Typeface.BOLD);
        txtTitleAction.setText(getString(R.string.sub_select));

        String[] subject = {"English", "Gujrathi", "Geography", "Hindi", "History", "ICT", "Kannada", "Marathi", "Mathematics", "Other", "Physical Education", "Sanskrit", "Sindhi", "Science", "Self Defence", "Self Development and Art Appreciation", "Telagu", "Uradu"};
        boolean[] checkedSubject = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

        final List<String> subjectList = Arrays.asList(subject);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(NewRegistration.this);
        builder.setCustomTitle(txtTitleAction);
        // The dialog cannot be closed by tapping outside it or pressing back, so it ends only
        // through OK or Cancel.
        builder.setCancelable(false);
        // The listener changes the captured array in place, and the OK handler later reads that
        // same array.
        builder.setMultiChoiceItems(subject, checkedSubject, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // user checked or unchecked a box
                checkedSubject[which] = isChecked;
            }
        });
        builder.setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Each checked subject is added with a leading ", ". For example, English and
                    // Hindi give ", English, Hindi". deleteCharAt(0) removes only the first comma,
                    // which leaves " English, Hindi".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < checkedSubject.length; i++) {
                        if (checkedSubject[i]) {
                            sb.append(", " + subjectList.get(i));
                        }
                    }
                    // When nothing is checked, the buffer is empty and deleteCharAt(0) throws
                    // StringIndexOutOfBoundsException. The catch then clears the field, and
                    // validation later rejects the empty subject.
                    sb.deleteCharAt(0);
                    etSubject.setText(sb);
                } catch (Exception e) {
                    etSubject.setText("");
                }
            }
        });
        builder.setNegativeButton(getString(R.string.msgCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        android.support.v7.app.AlertDialog cpdDialog = builder.create();
        cpdDialog.show();
    }

    /**
     * The chosen item's text goes straight into the picker field. Choosing "Other" shows the
     * free-text box, and any other choice hides it again.
     */
    private void openUnderGraduatesDialog() {
        dialogUnderGraduates = new AlertDialog.Builder(NewRegistration.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogUnderGraduates.setTitle("पदवी निवडा");
        dialogUnderGraduates.setAdapter(adaptUnderGraduates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = adaptUnderGraduates.getItem(which);
                etSelectUnderGraduates.setText(strName);
                // The comparison must match the literal in alUnderGraduates exactly, or the extra
                // box will never appear and newUserRegister() will not use its text.
                if (strName.equals("Other")){
                    etOtherUg.setVisibility(View.VISIBLE);
                }else {
                    etOtherUg.setVisibility(View.GONE);
                }
            }
        });

        dialogUnderGraduates.show();
    }

    /**
     * Works like the undergraduate picker, but shows or hides etOtherPg.
     */
    private void openPostGraduatesDialog() {
        dialogPostGraduates = new AlertDialog.Builder(NewRegistration.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogPostGraduates.setTitle("पदव्युत्तर पदवी निवडा");
        dialogPostGraduates.setAdapter(adaptPostGraduates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = adaptPostGraduates.getItem(which);
                etSelectPostGraduates.setText(strName);
                if (strName.equals("Other")){
                    etOtherPg.setVisibility(View.VISIBLE);
                }else {
                    etOtherPg.setVisibility(View.GONE);
                }
            }
        });
        dialogPostGraduates.show();
    }

    /**
     * The professional list has no "Other" entry, so this picker only copies the chosen text.
     */
    private void openProfessioanlDialog() {
        dialogProfessional = new AlertDialog.Builder(NewRegistration.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogProfessional.setTitle("व्यावसायिक पदवी निवडा");
        dialogProfessional.setAdapter(adaptProfessional, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = adaptProfessional.getItem(which);
                etSelectProfessional.setText(strName);
            }
        });
        dialogProfessional.show();
    }

    /**
     * The adapter is built on the application context with R.layout.adapter_text_view for each
     * row. If an exception is caught here, the adapter stays null and the picker's setAdapter
     * later receives null.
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
            alProfessional.add("B.Ed.");
            alProfessional.add("M.Ed.");
            alProfessional.add("B.P.Ed.");
            alProfessional.add("M.P.Ed.");
            adaptProfessional = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alProfessional);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every input into the request body, wraps it in MResult and posts it together with the
     * stored session id. Any exception while building or sending the request is caught by the
     * outer handler, which logs it and shows a retry toast.
     */
    private void newUserRegister() {
        try {
            final MEducassionalBody mEducassionalBody = new MEducassionalBody();
            // The mobile number is read from the "OTP_VERIFY" preferences with a default of "". It
            // is set on the body only when it is non-empty, so a missing number leaves that field
            // unset.
            SharedPreferences mPreference = getApplicationContext().getSharedPreferences("OTP_VERIFY", Context.MODE_PRIVATE);
            String mobileIn = mPreference.getString("MOBILE_NO", "");
            Log.e("Mobile IN", " : " + mobileIn);
            if (mobileIn.length() > 0) {
                mEducassionalBody.setMobile(mobileIn);
            }

            if(chkClass9th.isChecked()){
                cls9= "9";
            }else {
                cls9 = "";
            }

            if(chkClass10th.isChecked()){
                cls10= "10";
            }else {
                cls10 = "";
            }

            // The checkboxes become a text value. Both checked gives "9, 10", only class 9 gives
            // "9", only class 10 gives "10", and none gives "". Validation has already ruled out
            // the last case.
            grades = "";
            if (cls9.equals("") && cls10.equals("")){
                grades = "";
            }else if (!cls9.equals("") && !cls10.equals("")){
                grades = cls9 + ", " + cls10;
            }else if (!cls9.equals("") && cls10.equals("")){
                grades = cls9;
            }else if (cls9.equals("") && !cls10.equals("")){
                grades = cls10;
            }

            mEducassionalBody.setGrade(grades);
            mEducassionalBody.setSubject(etSubject.getText().toString());

            // When the picker reads "Other", the free text is sent in place of the word "Other".
            // Otherwise the chosen degree is sent, or "" when the field is empty.
            if (etSelectUnderGraduates.getText().toString().equals("Other")){
                mEducassionalBody.setUndergraduation(etOtherUg.getText().toString());
            }else if (!etSelectUnderGraduates.getText().toString().isEmpty()){
                mEducassionalBody.setUndergraduation(etSelectUnderGraduates.getText().toString());
            }else {
                mEducassionalBody.setUndergraduation("");
            }

            mEducassionalBody.setUgspecial(etUdrGtSpecialisation.getText().toString());

            // The postgraduate fields are not validated, so this often takes the empty branch and
            // sends "".
            if (etSelectPostGraduates.getText().toString().equals("Other")){
                mEducassionalBody.setPostgraduation(etOtherPg.getText().toString());
            }else if (!etSelectPostGraduates.getText().toString().isEmpty()){
                mEducassionalBody.setPostgraduation(etSelectPostGraduates.getText().toString());
            }else {
                mEducassionalBody.setPostgraduation("");
            }

            mEducassionalBody.setPgspecial(etPstGtSpecialisation.getText().toString());
            mEducassionalBody.setProfessional(etSelectProfessional.getText().toString());
            mEducassionalBody.setProfessionalspecial(etProfSub.getText().toString());
            mEducassionalBody.setOther(etOther.getText().toString());


            final MResult mResult = new MResult();
            mResult.setBody(mEducassionalBody);
            // The session id comes from the session manager and is sent as the first argument of
            // insertNewUser, with the fixed value "APP" as the second.
            String sessionId = sessionManager.getUserDetails();
            // The progress bar is shown before the call is queued, and each callback dismisses it
            // first thing.
            final LoadingProgressBar loadingProgressBar  = new LoadingProgressBar(NewRegistration.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClient().create(NewRegistrationAPI.class).insertNewUser(sessionId, "APP",mResult).enqueue(new Callback<MEduResponse>() {
                @Override
                public void onResponse(@NonNull Call<MEduResponse> call, @NonNull Response<MEduResponse> response) {
                    loadingProgressBar.dismissProgressBar();
                    // Navigation happens only when the body's status is true and its message
                    // equals the exact server text. Any other message, or a false status,
                    // dismisses the progress bar and nothing else.
                    if (response.isSuccessful()) {
                        try {
                            // A null body throws here, and the catch below turns that into a retry
                            // toast.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("information stored succsessfully")) {

                                    Toasty.success(getApplicationContext(), getString(R.string.new_reg_info), Toast.LENGTH_SHORT, true).show();

                                    // After a stored registration, the flow moves to
                                    // SetPasswordActivity. finish() removes this screen so that
                                    // back does not return to the form.
                                    Intent intent = new Intent(NewRegistration.this, SetPasswordActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // On an HTTP error, the error body is parsed with the same Retrofit
                        // converter as a normal reply, and its message goes to
                        // ResponseConstants.handleCommonResponces. If parsing throws IOException,
                        // a retry dialog is shown instead.
                        Converter<ResponseBody, MEduResponse> errorConverter = RetroFitClient.getClient().responseBodyConverter(MEduResponse.class, new Annotation[0]);
                        MEduResponse mErrorResponse;
                        try {
                            mErrorResponse = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(NewRegistration.this, mErrorResponse.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(NewRegistration.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MEduResponse> call, @NonNull Throwable t) {
                    // Network or conversion failures reach this callback, where they are logged
                    // and reported with a retry toast while the user stays on the form.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
}
