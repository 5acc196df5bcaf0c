/*
 * Moves a coordinator, whose user id, name, mobile number and current district arrive as intent
 * extras, to a district picked from a spinner, with a remark that must be filled in. onCreate runs
 * init to bind the views, the toolbar and the session. It then starts an asynchronous district
 * fetch whose results fill the same list the spinner adapter shows. Picking a district stores it
 * in objDist. The Transfer button checks the spinner and the remark, asks for confirmation, and
 * only then posts the district id, the mobile number and the remark with the session token. A
 * successful transfer, like the back and home actions, opens CoOrdinatorList and finishes this
 * activity.
 */
package com.prirolix.adminreport.utilityreport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.MaterialSpinner;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MTransferCoOrdinator;
import com.belberex.leveltwo.registration.MDistrict;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the view, toolbar, other-setup and validation hooks of ActivityInitializer. The
 * fields below are assigned in initViews and initOther, so init must run before any of them is
 * read.
 */
public class TransferCoOrdinator extends BaseActivity implements ActivityInitializer {
    private TextView tvUserId, tvSUserName, tvSMobileNo, tvSDistrict;
    private EditText etRemark;
    private MaterialSpinner spDistrict;
    private Button btnTransfer;
    /**
     * Backing list for the spinner. getAllDistrict creates it and returns it empty, and the
     * network callback appends MDistrict items later. The adapter holds this same reference, so
     * appended items show after notifyDataSetChanged.
     */
    private List<Object> distList;
    /**
     * District last picked in the spinner. It stays null until a real district is selected while
     * online, and transferCoOrdinator reads its id.
     */
    private MDistrict objDist;
    private SessionManager session;
    /**
     * Kept so the district callback can call notifyDataSetChanged after appending rows; it is null
     * until onCreate assigns it below.
     */
    private ArrayAdapter<Object> districtAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_transfer_coordinator);
        // init must come before getAllDistrict, which reads session; without it session would be
        // null and the fetch would end in its exception dialog.
        init();

        // Returns at once with an empty list; the rows arrive only when the request completes.
        final List<Object> list = getAllDistrict();
        ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<Object>(
                this, android.R.layout.simple_spinner_item, list);
        // The callback checks this field for null, which covers a response that arrives before
        // this assignment.
        districtAdapter = arrayAdapter;
        arrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spDistrict.setAdapter(arrayAdapter);
        spDistrict
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {
                        // Offline selections are not recorded: objDist keeps its earlier value and
                        // a disconnection dialog appears instead.
                        if (isConnected()) {
                            // Items whose text equals the prompt are skipped, so objDist is never
                            // set from it. An item that is not an MDistrict fails the cast, the
                            // error is logged and objDist is left unchanged.
                            if (!parent.getItemAtPosition(pos).toString()
                                    .equals("Select District")) {
                                try {
                                    objDist = (MDistrict) parent.getItemAtPosition(pos);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing else is shown when validation fails; checkValidation has already focused
                // the first field that failed.
                if(checkValidation()) {
                    String message = "Do you want to transfer Co-Ordinator?";
                    try {
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                TransferCoOrdinator.this).create();
                        alertDialog.setTitle(getString(R.string.dashTitlee));

                        // Setting Dialog Message
                        alertDialog.setMessage(message);

                        // Setting OK Button
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Okk), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();

                              // The confirmation is dismissed first, so the progress dialog of
                              // transferCoOrdinator is the only dialog left on screen.
                              transferCoOrdinator();
                            }
                        });
                        // Setting No Button
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.msg_Noo), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        // Showing Alert Message
                        alertDialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences pre = getApplicationContext().getSharedPreferences(
                "REGISTRATION", 0);
        // The level saved under REGISTRATION picks the toolbar logo. The values 1, 2 and 3 each
        // map to their own drawable, while any other value, including the empty default, leaves
        // the logo unchanged.
        String strCurrentLevel = pre.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }

        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }

    }

    @Override
    public void initViews() {
        tvUserId = (TextView) findViewById(R.id.tvUserId);
        tvSUserName = (TextView) findViewById(R.id.tvSUserName);
        tvSMobileNo = (TextView) findViewById(R.id.tvSMobileNo);
        tvSDistrict = (TextView) findViewById(R.id.tvSDistrict);
        final Intent intent = getIntent();
        // A missing extra yields null. For UserId, string concatenation then shows the userID
        // label followed by the text null, and the other three views receive null.
        if(intent != null){
            String UserId = intent.getStringExtra("UserId");
            String strName = intent.getStringExtra("Name");
            String strMobileNo = intent.getStringExtra("MobileNo");
            String strDistrict = intent.getStringExtra("DistNm");

            tvUserId.setText(this.getString(R.string.userID) + UserId);
            tvSUserName.setText(strName);
            tvSMobileNo.setText(strMobileNo);
            tvSDistrict.setText(strDistrict);
        }

        etRemark = (EditText) findViewById(R.id.etRemark);
        spDistrict = (MaterialSpinner) findViewById(R.id.spDistrict);
        btnTransfer = (Button) findViewById(R.id.btnTransfer);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so both paths lead to
            // CoOrdinatorList.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it opens CoOrdinatorList and finishes this screen
        // rather than simply popping it.
        startActivity(new Intent(TransferCoOrdinator.this, CoOrdinatorList.class));
        finish();
    }

    @Override
    public boolean checkValidation() {
        boolean ret = true;

        // The checks stop at the first failure, district before remark, so only one field gets
        // focus. Each helper receives the error text for its field.
        if (!Validation.hasSpinnerDistrict(spDistrict, getString(R.string.select_district))) {
            ret = false;
            spDistrict.requestFocus();
        }else if (!Validation.hasText(etRemark, getString(R.string.enter_remark))) {
            ret = false;
            etRemark.requestFocus();
        }
        return ret;
    }

    private void transferCoOrdinator() {
        try {
            // If objDist is still null, this line throws before any dialog opens, and the outer
            // catch shows the exception message. Otherwise each part is sent as text/plain: the
            // coordinatorid part carries the picked district's id, so a district with id 7 sends
            // 7, and the userid part carries the mobile number shown on screen.
            RequestBody rb_coordinatorid = RequestBody.create(MediaType.parse("text/plain"),String.valueOf(objDist.getDistrictid()));
            RequestBody rb_userid = RequestBody.create(MediaType.parse("text/plain"),tvSMobileNo.getText().toString());
            RequestBody rb_remark = RequestBody.create(MediaType.parse("text/plain"),etRemark.getText().toString());

            String TOKEN = session.getUserDetails();

            final ProgressDialog Dialog = new ProgressDialog(TransferCoOrdinator.this);
            Dialog.setMessage("Please wait...");
            // Not cancellable, so the user cannot start another action until a callback dismisses
            // it.
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            AdminReport adminReport = RetroFitClient.getClient().create(AdminReport.class);
            // The literal APP is sent with the token, as in the district request below.
            Call<MTransferCoOrdinator> result = adminReport.transferCoOrdinator(TOKEN, "APP",rb_coordinatorid,rb_userid,rb_remark);
            result.enqueue(new retrofit2.Callback<MTransferCoOrdinator>() {

                @Override
                public void onResponse(@NonNull Call<MTransferCoOrdinator> call, @NonNull Response<MTransferCoOrdinator> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        if (response.isSuccessful()) {
                            // A successful HTTP status still needs non-null data and a true
                            // status. A null body makes getData throw, and the catch below turns
                            // that into the try-again dialog.
                            if(response.body().getData() != null) {
                                if(response.body().isStatus()) {
                                    // A success dialog appears only when data is non-null, status
                                    // is true and the message matches this exact, case-sensitive
                                    // text. Any other successful response shows a try-again
                                    // message.
                                    if (response.body().getMessage().toString().equals("user transfer successfully")) {
                                        final AlertDialog alertDialog = new AlertDialog.Builder(TransferCoOrdinator.this).create();
                                        alertDialog.setTitle(TransferCoOrdinator.this.getString(R.string.dashTitlee));
                                        alertDialog.setMessage("Co-Ordinator Transfer successfully");
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, TransferCoOrdinator.this.getString(R.string.msg_Okk), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                                // Only the OK press of the success dialog leaves the
                                                // screen; until then the form stays as it was
                                                // submitted.
                                                Intent intent = new Intent(TransferCoOrdinator.this, CoOrdinatorList.class);
                                                startActivity(intent);
                                                finish();

                                            }
                                        });
                                        // Showing Alert Message
                                        alertDialog.show();
                                    } else {
                                        AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }else {
                                    // Tells the user the transfer failed when status is false.
                                    AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    return;
                                }
                            } else {
                                AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            final retrofit2.Converter<ResponseBody, MTransferCoOrdinator> errorMapper = RetroFitClient
                                    .getClient().responseBodyConverter(MTransferCoOrdinator.class, new Annotation[0]);
                            try {

                                final MTransferCoOrdinator errorResponse = errorMapper
                                        .convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(
                                        TransferCoOrdinator.this,
                                        errorResponse.getMessage());

                            } catch (IOException e) {

                                // The error body could not be read or converted, so only the
                                // generic try-again dialog is left to show.
                                AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                            }
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        // Catches anything thrown while reading the body, for example a null
                        // message in the text comparison, and still informs the user.
                        AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MTransferCoOrdinator> call, Throwable t) {
                    // The request never produced a response. The timeout message is shown through
                    // the application context, then the blocking progress dialog is closed so the
                    // screen can be used again.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    Dialog.dismiss();
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
            AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    private List<Object> getAllDistrict() {
        // A fresh list on each call. It is returned before the request finishes, so the caller
        // gets an empty list that fills later.
        distList = new ArrayList<>();
        try {
            String TOKEN = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(TransferCoOrdinator.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            // Unlike the transfer dialog, this one can be cancelled. Cancelling only hides it: the
            // request still completes and fills the list.
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MDistrict> result = registrationAPI.getAllDistrict(TOKEN, "APP");
            result.enqueue(new retrofit2.Callback<MDistrict>() {

                @Override
                public void onResponse(@NonNull Call<MDistrict> call, @NonNull Response<MDistrict> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // A null body throws here and lands in the exception dialog below.
                        List<MDistrict> districtList = response.body().getResults();
                        if (districtList != null) {
                            // Each result is copied into a new MDistrict that carries only the id
                            // and the name. For three results the list grows from 0 to 3 entries,
                            // and the spinner is redrawn once after the loop.
                            for (int i = 0; i < districtList.size(); i++) {
                                final MDistrict test = new MDistrict();
                                test.setDistrictid(districtList.get(i).getDistrictid());
                                test.setName(districtList.get(i).getName());
                                distList.add(test);
                            }
                            if (districtAdapter != null) {
                                districtAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A null results list counts as an error. Both session-mismatch texts
                            // show the re-login message, and any other response text shows the
                            // generic one. A null response text throws into the exception dialog.
                            if (response.body().getResponse().equals("token not matches")) {
                                AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            }else if(response.body().getResponse().equals("session not matches please re-login")) {
                                AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            }else {
                                AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }

                    } catch (Exception e) {
                        AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MDistrict> call, Throwable t) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    // A failed request leaves the list empty and shows only a short error toast,
                    // with no retry.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                }
            });
        } catch (Exception e) {
            // Catches errors raised before the request is queued, such as a null session when init
            // has not run.
            AlertDialogManager.showDialog(TransferCoOrdinator.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        // The same object the adapter wraps, so later appends by the callback become visible
        // through it.
        return distList;
    }
}
