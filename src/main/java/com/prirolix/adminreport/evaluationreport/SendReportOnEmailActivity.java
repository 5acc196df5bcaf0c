/*
 * Lets a signed-in user pick a district, then a taluka in that district, then a report type, and
 * asks the server to email that report. Each choice is made in a list dialog opened by tapping a
 * field. Picking a district starts the taluka download, and picking a taluka starts the
 * report-type download. Each download fills a list that the next dialog's adapter reads. The
 * chosen ids are stored in fields and sent with the session token once all three fields hold text.
 * Every server call runs asynchronously through Retrofit, so the fetch methods return their list
 * at once and their callbacks fill it later.
 */
package com.prirolix.adminreport.evaluationreport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.SendReportOnMail.MasterReportInfo;
import com.prirolix.adminreport.adminreport.SendReportOnMail.SendEmailRequestDataBody;
import com.prirolix.adminreport.adminreport.SendReportOnMail.SendMailOnReport;
import com.prirolix.adminreport.adminreport.SendReportOnMail.SendReportOnMailResponseModel;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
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
 * The screen keeps one adapter, one backing list, one chosen item and one chosen id per level
 * (district, taluka, report type). Each level is fed by the choice made at the level before it.
 */
public class SendReportOnEmailActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Adapters read by the open...Dialog methods; each is rebuilt whenever its list is requested
     * again, so a dialog opened afterwards shows the newest list.
     */
    private ArrayAdapter<Object> adaptReportType;
    private ArrayAdapter<Object> adaptDistrict;
    private ArrayAdapter<Object> adaptTaluka;
    /**
     * Builders are created anew on every tap, so each dialog picks up whichever adapter is current
     * at that moment.
     */
    private AlertDialog.Builder dialogReportType;
    private AlertDialog.Builder dialogDistrict;
    private AlertDialog.Builder dialogTaluka;

    /**
     * The three fields act as pickers. Their text is set only by a dialog choice or cleared by
     * code, and the send handler treats non-empty text as "chosen".
     */
    EditText etSelectDistrict;
    EditText etSelectTaluka;
    EditText etSelectReport;
    Button btnSendReportOnMail;

    /**
     * The last chosen items, cast from the adapters; only their ids are used afterwards.
     */
    private MDistrict objDist;
    private MTaluka objTaluka;
    private MasterReportInfo objReportType;

    /**
     * Lists handed to the adapters. Each is the same object that the matching fetch method
     * returned and that its callback appends to.
     */
    List<Object> objDistList;
    private List<Object> objTalukaList;
    private List<Object> objReportTypeList;

    /**
     * Backing lists created fresh by each fetch; the Retrofit callbacks add the downloaded entries
     * to them.
     */
    private ArrayList<Object> alDistrict;
    private ArrayList<Object> alTaluka;
    private ArrayList<Object> alReport;

    /**
     * Ids of the current choices, read by sendEmailRequestApi. The district id is an int and is
     * turned into a string for the body; the taluka and report ids stay strings as the models
     * return them. They keep their old values when the fields are cleared, but the cleared text
     * blocks sending until new picks overwrite them.
     */
    int strDistrictId;
    String strTalukaId;
    String strReportId;
    /**
     * Supplies the token passed as the first argument of every request on this screen.
     */
    private SessionManager session;
    /**
     * Sets up the window and a toolbar that shows a logo instead of a title plus an up arrow, then
     * wires the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for hardware acceleration on this window; it is set before setContentView so it
        // applies to the views inflated next.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_send_report_on_email);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setLogo(R.drawable.aviratalogolt);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initAll();
    }

    /**
     * Finds the views and starts with the send button disabled. It attaches the three picker
     * listeners and the send handler, then starts the district download so the first picker has
     * data.
     */
    private void initAll() {
        etSelectDistrict = findViewById(R.id.etSelectDistrict);
        etSelectTaluka = findViewById(R.id.etSelectTaluka);
        etSelectReport = findViewById(R.id.etSelectReport);
        btnSendReportOnMail = findViewById(R.id.btnSendReportOnMail);
        btnSendReportOnMail.setEnabled(false);
        // Created before any fetch, because each fetch reads the token from this session.
        session = new SessionManager(SendReportOnEmailActivity.this);

        // The etSelectDistrict on touch listener
        etSelectDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event opens the dialog, so one tap opens it once rather than
                // twice. Returning true for every event means the field's own touch handling never
                // runs, so the tap places no cursor and brings up no keyboard.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openDistrictDialog();
                }
                return true;
            }
        });

        // The etSelectTaluka on touch listener
        etSelectTaluka.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same tap handling as the district field: open on finger-up and consume every
                // event.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openTalukaDialog();
                }
                return true;
            }
        });

        // The etSelectReport on touch listener
        etSelectReport.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same tap handling; this opens the report-type list, which is filled only after a
                // taluka has been chosen.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    openReportTypeDialog();
                }
                return true;
            }
        });

        // The report field is the last one filled in the chain, so its text alone drives whether
        // the send button is enabled.
        etSelectReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Choosing a report named
                // "Monthly" replaces the text with 7 characters (count 7) and enables the button,
                // while setText("") inserts 0 characters and disables it.
                if (count > 0) {
                    btnSendReportOnMail.setEnabled(true);
                }
                else {
                    btnSendReportOnMail.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only registers the click handler; nothing is sent until the button is pressed.
        sendEmailRequest();

        // getAllDistrict returns at once with an empty list that its callback fills later. The
        // adapter is built on that same list object, so districts that arrive afterwards appear
        // the next time the dialog opens.
        try {
            objDistList = getAllDistrict();
            addDistrictDataAdapter();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*Get All District Report*/
    private List<Object> getAllDistrict() {
        alDistrict = new ArrayList<>();
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SendReportOnEmailActivity.this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        try {
            String token = this.session.getUserDetails();
            RegistrationAPI objAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MDistrict> response_district = objAPI.getAllDistrictReport(token, "APP");
            response_district.enqueue(new Callback<MDistrict>() {

                @Override
                public void onResponse(Call<MDistrict> call, Response<MDistrict> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A response without a parsed body stops here with the generic error dialog,
                    // and nothing is added to the list.
                    if (response.body() == null) {
                        AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        return;
                    }
                    // Results are present on success. When they are null, the server's response
                    // text explains why.
                    List<MDistrict> getDistrict = response.body().getResults();
                    try {
                        if (getDistrict != null) {
                            for (int i = 0; i < getDistrict.size(); i++) {
                                // Only the id and name are copied into a new MDistrict; the name
                                // is what the adapter and the field display.
                                MDistrict objCity = new MDistrict();
                                objCity.setDistrictid(getDistrict.get(i).getDistrictid());
                                objCity.setName(getDistrict.get(i).getName());
                                alDistrict.add(objCity);
                            }
                        } else if (response.body().getResponse().equals("token not matches")) {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                        } else if (response.body().getResponse().equals("session not matches please re-login")) {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                        } else {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MDistrict> call, Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        }
        catch (Exception e) {
            loadingProgressBar.dismissProgressBar();
            AlertDialogManager.showDialog(getApplicationContext(), getString(R.string.dialog_title),
                    getString(R.string.msg_exception_msg));
        }
        // Returned before the request completes, so callers must keep this reference rather than
        // read its contents now.
        return alDistrict;
    }

    /*Get Taluka Of Selected District*/
    private List<Object> getTaluka(final int strDist) {
        alTaluka = new ArrayList<>();
        try {
            final String token = this.session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(SendReportOnEmailActivity.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            final RegistrationAPI objAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            // The int district id from the dialog choice is sent as the third argument, next to
            // the token and the "APP" source.
            Call<MTaluka> response = objAPI.getTalukaListReport(token, "APP", strDist);
            response.enqueue(new Callback<MTaluka>() {
                @Override
                public void onResponse(Call<MTaluka> call, Response<MTaluka> response) {
                    // The dialog is dismissed before the body is checked, so it closes whatever
                    // the answer is.
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (response.body() == null) {
                        AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        return;
                    }
                    List<MTaluka> getTaluka = response.body().getResults();
                    // A null result list adds nothing and shows no message, which leaves the
                    // taluka picker empty.
                    if (getTaluka != null) {
                        try {
                            for (int i = 0; i < getTaluka.size(); i++) {
                                // Only the id and the name are kept; the name is the text shown in
                                // the list and in the field.
                                MTaluka objTaluka = new MTaluka();
                                objTaluka.setTaluka_id(getTaluka.get(i).getTaluka_id());
                                objTaluka.setTaluka_name(getTaluka.get(i).getTaluka_name());

                                alTaluka.add(objTaluka);
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MTaluka> call, Throwable t) {
                    // Network failures show the time-out message and leave the taluka list empty.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return alTaluka;
    }

    /*Get Report Type*/
    private List<Object> getReportType() {
        alReport = new ArrayList<>();
        try {
            final String token = this.session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(SendReportOnEmailActivity.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            final AdminReport objAdminReport = RetroFitClient.getClientLevel2().create(AdminReport.class);
            Call<MasterReportInfo> getReportType = objAdminReport.getReportType(token,"APP");
            getReportType.enqueue(new Callback<MasterReportInfo>() {
                @Override
                public void onResponse(@NonNull Call<MasterReportInfo> call, @NonNull Response<MasterReportInfo> response) {
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (response.body() == null) {
                        AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        return;
                    }
                    // The report types arrive under getData, unlike the district and taluka
                    // answers, which use getResults.
                    List<MasterReportInfo> getReport = response.body().getData();
                    Log.e("Message: ", "Message " + response.body().getData());
                    try {
                        // On a null list the message picks the reaction: both source messages are
                        // only logged, the token, access and no-data messages show their own
                        // dialogs, and anything else shows the generic error.
                        if (getReport != null) {
                            for (int i = 0; i < getReport.size(); i++) {
                                MasterReportInfo objReport = new MasterReportInfo();
                                objReport.setReportid(getReport.get(i).getReportid());
                                objReport.setName(getReport.get(i).getName());

                                alReport.add(objReport);
                            }
                        } else if (response.body().getMessage().equals("source required")) {
                            Log.e("NEGATIVE_RESPONSE", "Source Required");
                        } else if (response.body().getMessage().equals("unknown source")) {
                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                        } else if (response.body().getMessage().equals("token not found")) {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                        } else if (response.body().getMessage().equals("token not matches")) {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatch));
                        } else if (response.body().getMessage().equals("access denied")) {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                        } else if (response.body().getMessage().equals("data not found")) {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_DataNotFound));
                        } else {
                            AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MasterReportInfo> call, Throwable t) {
                    if (Dialog != null && Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(getApplicationContext(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return alReport;
    }

    /*set Adapter District*/
    private void addDistrictDataAdapter() {
        try {
            adaptDistrict = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, objDistList);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /*Set Adapter Taluka*/
    private void addTalukaDataAdapter() {
        // A new district makes any earlier taluka and report choice invalid, so both fields are
        // cleared. Clearing the report field also disables the send button through the text
        // watcher.
        try {
            etSelectTaluka.setText("");
            etSelectReport.setText("");
            adaptTaluka = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, objTalukaList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*Set Adapter Report Type*/
    private void addReportTypeDataAdapter() {
        try {
            // A new taluka makes the earlier report choice invalid; clearing it disables the send
            // button until a report is picked again.
            etSelectReport.setText("");
            adaptReportType = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.adapter_text_view, objReportTypeList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the districts in a new Holo light list dialog on every tap. Tapping a row closes the
     * dialog and calls onClick with that row's position.
     */
    private void openDistrictDialog() {
        dialogDistrict = new AlertDialog.Builder(SendReportOnEmailActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogDistrict.setTitle("Select District");

        dialogDistrict.setAdapter(adaptDistrict, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label is the item's toString, the same text the row shows, so the field
                // displays exactly what was tapped.
                String strDistrict = adaptDistrict.getItem(which).toString();
                objDist = (MDistrict) adaptDistrict.getItem(which);
                // The id is stored before the field text is set, so a non-empty district field
                // always has a matching id.
                strDistrictId = objDist.getDistrictid();
                Log.e("District Id ","District Id: "+strDistrictId);
                etSelectDistrict.setText(strDistrict);
                try {
                    // Starts the taluka download for this id and builds the taluka adapter on the
                    // list it will fill. That step also clears the taluka and report fields.
                    objTalukaList = getTaluka(strDistrictId);
                    // Android delivers touches to the listener only while the view is enabled, so
                    // this lets the taluka picker open.
                    etSelectTaluka.setEnabled(true);
                    addTalukaDataAdapter();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        });
        dialogDistrict.show();
    }

    /**
     * Shows the talukas of the chosen district in a new list dialog. A tap stores the taluka and
     * starts the report-type download.
     */
    private void openTalukaDialog() {
        dialogTaluka = new AlertDialog.Builder(SendReportOnEmailActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogTaluka.setTitle("Select Taluka");

        dialogTaluka.setAdapter(adaptTaluka, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strTaluka = adaptTaluka.getItem(which).toString();
                objTaluka = (MTaluka) adaptTaluka.getItem(which);
                // The taluka id is a string taken from the model and sent unchanged in the request
                // body.
                strTalukaId = objTaluka.getTaluka_id();
                etSelectTaluka.setText(strTaluka);
                Log.e("Taluka Id ","Taluka Id: "+strTalukaId);
                try {
                    // Enabling the report field lets its touch listener open the report dialog
                    // once report types have loaded.
                    etSelectReport.setEnabled(true);
                    // Report types do not depend on the chosen taluka; they are fetched again
                    // after every taluka choice, and the field is cleared each time.
                    objReportTypeList = getReportType();
                    addReportTypeDataAdapter();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        });
        dialogTaluka.show();
    }

    /**
     * Shows the report types in a new list dialog; a tap stores the chosen report and its id.
     */
    private void openReportTypeDialog() {
        dialogReportType = new AlertDialog.Builder(SendReportOnEmailActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogReportType.setTitle("Select Report");

        dialogReportType.setAdapter(adaptReportType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strReport = adaptReportType.getItem(which).toString();
                objReportType = (MasterReportInfo) adaptReportType.getItem(which);
                strReportId = objReportType.getReportid();
                Log.e("Report Id ","Report Id: "+strReportId);
                // Setting a non-empty name fires the text watcher, which enables the send button.
                etSelectReport.setText(strReport);
            }
        });
        dialogReportType.show();
    }

    /**
     * Attaches the send handler. It checks the three fields in chain order and calls the API only
     * when all three hold text.
     */
    private void sendEmailRequest() {
        btnSendReportOnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run district, then taluka, then report, so the warning names the first
                // empty field. For example, with a district chosen but no taluka, only "Select
                // Taluka" appears.
                if (!etSelectDistrict.getText().toString().equals("")) {
                    if (!etSelectTaluka.getText().toString().equals("")) {
                        if (!etSelectReport.getText().toString().equals("")) {
                            sendEmailRequestApi();
                        }
                        else {
                            Toasty.warning(getApplicationContext(), "Select Report Type",Toast.LENGTH_SHORT,true).show();                        }
                    }
                    else {
                        Toasty.warning(getApplicationContext(), "Select Taluka",Toast.LENGTH_SHORT,true).show();                    }
                } else {
                    Toasty.warning(getApplicationContext(), "Select District",Toast.LENGTH_SHORT,true).show();                }
            }
        });
    }

    /**
     * Builds the request from the three stored ids and posts it with the token through the
     * level-two client. Except for a confirmed success or an error message not listed below, every
     * outcome clears the form and disables the button, so the user must pick again.
     */
    private void sendEmailRequestApi() {
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SendReportOnEmailActivity.this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

        try {
            final String token = this.session.getUserDetails();
            final AdminReport objAPI = RetroFitClient.getClientLevel2().create(AdminReport.class);

            // The district int becomes a string here, so id 12 is sent as "12". The body is
            // wrapped in SendMailOnReport, which is the object actually posted.
            final SendEmailRequestDataBody body = new SendEmailRequestDataBody();
            body.setDistrict(String.valueOf(strDistrictId));
            body.setTaluka(strTalukaId);
            body.setReportid(strReportId);

            final SendMailOnReport objSendMailOnReport = new SendMailOnReport();
            objSendMailOnReport.setBody(body);

            Call<SendReportOnMailResponseModel> response_send_mail_on_report = objAPI.sendEmailRequest(token, "APP", objSendMailOnReport);
            response_send_mail_on_report.enqueue(new Callback<SendReportOnMailResponseModel>() {

                @Override
                public void onResponse(@NonNull Call<SendReportOnMailResponseModel> call, @NonNull Response<SendReportOnMailResponseModel> response) {
                    loadingProgressBar.dismissProgressBar();
                    // On a 2xx status Retrofit has parsed the body into the response model.
                    if (response.isSuccessful()) {
                        Log.e("Hiiii", "Hiii");
                        /*Positive case*/
                        if (response.body().isStatus() && response.body().getMessage().equals("success")) {
                            Toasty.success(getApplicationContext(), getString(R.string.msgReportSendSuccessfully),Toast.LENGTH_SHORT,true).show();
                            etSelectDistrict.setText("");
                            etSelectTaluka.setText("");
                            etSelectReport.setText("");
                            btnSendReportOnMail.setEnabled(false);

                            // The screen closes after a confirmed request; the field resets above
                            // run just before it goes.
                            finish();
                        }
                    } else {
                        // On a non-2xx status the reason is in the raw error body, which Retrofit
                        // does not parse. It is converted here with the getClient instance's
                        // converter into the same response model, so its message can be matched.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            /*Converte Retrofit error body in java object*/
                            final Converter<ResponseBody, SendReportOnMailResponseModel> converter = RetroFitClient.getClient().
                                    responseBodyConverter(SendReportOnMailResponseModel.class, new Annotation[0]);
                            try {
                                final SendReportOnMailResponseModel error = converter.convert(response.errorBody());
                                /*Negative case*/
                                if (error.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(SendReportOnEmailActivity.this, getString(R.string.msgTokenNotFound));
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                }
                                else if (error.getMessage().equals("source required")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "Source Required");
                                }
                                else if (error.getMessage().equals("access denied")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title),
                                            getString(R.string.msgAccessDenied));
                                }
                                else if (error.getMessage().equals("unknown source")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                }
                                else if (error.getMessage().equals("token not matches")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    AlertDialogManager.sessionExpireRelogin(SendReportOnEmailActivity.this, getString(R.string.msgTokenNotMatch));
                                }
                                else if (error.getMessage().equals("activity key required")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "activity key required");
                                }
                                else if (error.getMessage().equals("Wrong activity")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "wrong activity");
                                }
                                else if (error.getMessage().equals("district not found")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    AlertDialogManager.showDialog(SendReportOnEmailActivity.this,
                                            getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                                else if (error.getMessage().equals("wrong body key"))
                                {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "wrong body key");
                                }
                                else if (error.getMessage().equals("required district key")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "required district key");
                                }
                                else if (error.getMessage().equals("required district field")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    AlertDialogManager.showDialog(SendReportOnEmailActivity.this,
                                            getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                                else if (error.getMessage().equals("wrong district")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title),
                                            getString(R.string.msgWrogDistrict));
                                }
                                else if (error.getMessage().equals("required taluka field")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "required taluka field");
                                }
                                else if (error.getMessage().equals("wrong taluka")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title),
                                            getString(R.string.msgWrogTaluka));
                                }
                                else if (error.getMessage().equals("required reportid key")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "required reportid key");
                                }
                                else if (error.getMessage().equals("required reportid field")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                    Log.e("NEGATIVE_RESPONSE", "required reportid field");
                                }
                                else if (error.getMessage().equals("wrong reportid")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    Log.e("NEGATIVE_RESPONSE", "wrong reportid");
                                }
                                else if (error.getMessage().equals("request already exist")) {
                                    etSelectDistrict.setText("");
                                    etSelectTaluka.setText("");
                                    etSelectReport.setText("");
                                    btnSendReportOnMail.setEnabled(false);
                                    AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title),
                                            getString(R.string.msgReportRequestExists));
                                }
                            } catch (IOException e) {
                                etSelectDistrict.setText("");
                                etSelectTaluka.setText("");
                                etSelectReport.setText("");
                                btnSendReportOnMail.setEnabled(false);
                                AlertDialogManager.showDialog(SendReportOnEmailActivity.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SendReportOnMailResponseModel> call, Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    etSelectDistrict.setText("");
                    etSelectTaluka.setText("");
                    etSelectReport.setText("");
                    btnSendReportOnMail.setEnabled(false);
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            loadingProgressBar.dismissProgressBar();
            etSelectDistrict.setText("");
            etSelectTaluka.setText("");
            etSelectReport.setText("");
            btnSendReportOnMail.setEnabled(false);
            AlertDialogManager.showDialog(getApplicationContext(),
                    getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
