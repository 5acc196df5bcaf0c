/*
 * An activity that shows, for one taluka of a district, how many participants are in each module
 * status, plus each count as a share of the total, fetched from a report endpoint. onCreate calls
 * init, which binds the views, toolbar and session, then reads the district, taluka and taluka
 * list from the launching intent and asks the server for counts. Tapping the taluka field opens a
 * picker built from that list, and each pick sends a new request for the same district. The
 * Retrofit callback writes the returned counts and percentages into the bound views, or maps an
 * error message to a dialog, a re-login or a log line.
 */
package com.prirolix.adminreport.progressreport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ExampleAllParticepant;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.Data;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.RequestSendTalukaName;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.ResponseModelTalukaAggregate;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.ResultTalukaWiseAggregate;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class TalukaWiseDetailAggregateActivityReportPart2 extends AppCompatActivity implements ActivityInitializer {
    TextView tvReportNameTaluka;
    EditText etSelectTaluka;
    /**
     * Only the count views are written in this class; the label views are looked up in initViews
     * but their text is left as the layout sets it.
     */
    TextView tvlblModuleName1, tvlblModuleName2, tvlblModuleName3, tvlblModuleName4, tvlblModuleName5,tvlblModuleEndline, tvlblModuleCompleted, tvlblModuleNotStarted, tvlblModuleNotApproved, tvlblModuleTotal, tvModuleCount1, tvModuleCount2, tvModuleCount3, tvModuleCount4, tvModuleCount5, tvModuleCountEndline,tvModuleCountCompleted, tvModuleCountNotStarted, tvModuleCountNotApproved, tvModuleCountTotal;
    TextView tvModuleCount1Percentage,tvModuleCount2Percentage,tvModuleCount3Percentage,tvModuleCount4Percentage,tvModuleCount5Percentage,tvModuleCountEndlinePercentage,tvModuleCountCompletedPercentage,tvModuleCountNotStartedPercentage,tvModuleCountNotApprovedPercentage;



    /**
     * Filled from the intent extras; the district name stays fixed for the screen's life, while
     * later picks from the dialog do not update the taluka name.
     */
    String strSelectedDistrictName,strSelectedTalukaName;
    private AlertDialog.Builder dialogTaluka;
    private ArrayAdapter<String> adaptTaluka;
    private ArrayList<String> alTaluka;

    /**
     * The pattern gives at least one integer digit and exactly two decimals, so 37.5 prints as
     * "37.50" and 5 as "5.00".
     */
    DecimalFormat df = new DecimalFormat("####0.00");
    private SessionManager session;

    private List<ResultTalukaWiseAggregate> resultTalukaWiseAggregates;

    /**
     * Each holds count divided by total as a fraction, not yet multiplied by 100, for the last
     * result rendered; they are fields but are only read right after being set.
     */
    double modulePercentage1,modulePercentage2,modulePercentage3,modulePercentage4,modulePercentage5,modulePercentageEndline,modulePercentageCompleted,modulePercentageNotStarted,modulePercentageNotApproved;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Asks for hardware-accelerated drawing for this window, set before the content view is
        // inflated.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_taluka_wise_detail_aggregate_report_part2);
        // init performs all view binding and starts the first network request, so nothing else in
        // onCreate may touch the views before it.
        init();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        // Zero inset keeps the logo flush against the up arrow enabled below.
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is handled by onSupportNavigateUp, which closes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvReportNameTaluka = (TextView)findViewById(R.id.tvReportNameTaluka);
        etSelectTaluka = (EditText)findViewById(R.id.etSelectTaluka);

        tvlblModuleName1 = (TextView)findViewById(R.id.tvlblModuleName1);
        tvlblModuleName2 = (TextView)findViewById(R.id.tvlblModuleName2);
        tvlblModuleName3 = (TextView)findViewById(R.id.tvlblModuleName3);
        tvlblModuleName4 = (TextView)findViewById(R.id.tvlblModuleName4);
        tvlblModuleName5 = (TextView)findViewById(R.id.tvlblModuleName5);
        tvlblModuleEndline = (TextView)findViewById(R.id.tvlblModuleEndline);
        tvlblModuleCompleted = (TextView)findViewById(R.id.tvlblModuleCompleted);
        tvlblModuleNotStarted = (TextView)findViewById(R.id.tvlblModuleNotStarted);
        tvlblModuleNotApproved = (TextView)findViewById(R.id.tvlblModuleNotApproved);
        tvlblModuleTotal = (TextView)findViewById(R.id.tvlblModuleTotal);

        tvModuleCount1 = (TextView)findViewById(R.id.tvModuleCount1);
        tvModuleCount2 = (TextView)findViewById(R.id.tvModuleCount2);
        tvModuleCount3 = (TextView)findViewById(R.id.tvModuleCount3);
        tvModuleCount4 = (TextView)findViewById(R.id.tvModuleCount4);
        tvModuleCount5 = (TextView)findViewById(R.id.tvModuleCount5);
        tvModuleCountEndline = (TextView)findViewById(R.id.tvModuleCountEndline);
        tvModuleCountCompleted = (TextView)findViewById(R.id.tvModuleCountCompleted);
        tvModuleCountNotStarted = (TextView)findViewById(R.id.tvModuleCountNotStarted);
        tvModuleCountNotApproved = (TextView)findViewById(R.id.tvModuleCountNotApproved);
        tvModuleCountTotal = (TextView)findViewById(R.id.tvModuleCountTotal);

        tvModuleCount1Percentage = (TextView)findViewById(R.id.tvModuleCount1Percentage);
        tvModuleCount2Percentage = (TextView)findViewById(R.id.tvModuleCount2Percentage);
        tvModuleCount3Percentage = (TextView)findViewById(R.id.tvModuleCount3Percentage);
        tvModuleCount4Percentage = (TextView)findViewById(R.id.tvModuleCount4Percentage);
        tvModuleCount5Percentage = (TextView)findViewById(R.id.tvModuleCount5Percentage);
        tvModuleCountEndlinePercentage = (TextView)findViewById(R.id.tvModuleCountEndlinePercentage);
        tvModuleCountCompletedPercentage = (TextView)findViewById(R.id.tvModuleCountCompletedPercentage);
        tvModuleCountNotStartedPercentage = (TextView)findViewById(R.id.tvModuleCountNotStartedPercentage);
        tvModuleCountNotApprovedPercentage = (TextView)findViewById(R.id.tvModuleCountNotApprovedPercentage);


        // The field works as a picker: touches never reach the EditText's own handling because the
        // listener returns true, so it gets no focus or keyboard from the touch.
        etSelectTaluka.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The local value 1 matches MotionEvent.ACTION_UP, so the dialog opens once per
                // tap on finger lift rather than on the down and move events too.
                int ACTION_UP=1;
                if(ACTION_UP==motionEvent.getAction()){
                   openDistrictDialog();
                }
                return true;

            }
        });

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);

    }

    @Override
    public void init() {
        // The order matters: getBundleDetails writes to etSelectTaluka and the request reads the
        // auth token from session, so views and session must exist first.
        initViews();
        initToolbar();
        initOther();

        getBundleDetails();
    }

    /**
     * Any NullPointerException here, such as missing extras or a missing name, is printed and the
     * remaining steps are skipped, so no adapter is built and no request is sent.
     */
    private void getBundleDetails() {
        try {
            // This empty list is replaced two lines below by the list carried in the intent.
            alTaluka = new ArrayList<String>();
            Bundle talukaBundle = getIntent().getExtras();
            strSelectedDistrictName = talukaBundle.getString("districtName");
            strSelectedTalukaName = talukaBundle.getString("talukaName");
            Log.e("District ","District Name:"+strSelectedDistrictName);

            alTaluka = talukaBundle.getStringArrayList("talukaList");
            etSelectTaluka.setText(strSelectedTalukaName);
            addTalukaDataAdapter(alTaluka);
            // The names are trimmed before the first request, so surrounding spaces in the extras
            // do not reach the server.
            getTalukaModuleStatusCount(strSelectedDistrictName.trim(),strSelectedTalukaName.trim());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void addTalukaDataAdapter(ArrayList<String> alTaluka) {
        try{
            // The adapter is created once here and reused by every picker dialog; its rows are the
            // taluka names from the intent, in their given order.
            adaptTaluka = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_text_view,alTaluka);
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void openDistrictDialog() {
            // A new builder and dialog are made on each tap; they share only the adapter.
            dialogTaluka = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            dialogTaluka.setTitle("Select Taluka");

            dialogTaluka.setAdapter(adaptTaluka, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the position of the tapped row in adaptTaluka.
                    String strTalukaName = adaptTaluka.getItem(which).toString();
                    // The chosen name goes into the field first because the response handler
                    // copies the field's text into tvReportNameTaluka, so the header follows the
                    // latest pick.
                    etSelectTaluka.setText(strTalukaName);
                    // The district is the one from the intent; only the taluka changes between
                    // requests.
                    getTalukaModuleStatusCount(strSelectedDistrictName, strTalukaName.trim());

                }
            });
            dialogTaluka.show();

    }
    /**
     * Sends district and taluka in the request body, with the session's auth token and the literal
     * "APP" passed alongside it to the endpoint. A progress bar is shown before enqueue and
     * dismissed in each callback path. The call is asynchronous, and Retrofit on Android runs the
     * callbacks on the main thread, so the view updates below are allowed. Repeated picks can
     * leave more than one call in flight, and whichever answers last writes the views.
     */
    public void getTalukaModuleStatusCount(final String strDistName, String strTalName) {
        try {
            RequestSendTalukaName.Body body = new RequestSendTalukaName.Body();
            body.setTaluka(strTalName);
            body.setDistrict(strDistName);

            RequestSendTalukaName sendReqResetPassword = new RequestSendTalukaName();
            sendReqResetPassword.setBody(body);

            String authToken = session.getUserDetails();

            final LoadingProgressBar pb = new LoadingProgressBar(TalukaWiseDetailAggregateActivityReportPart2.this);
            pb.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2().create(AdminReport.class).getTalukaAggregateReportAll(authToken,"APP",sendReqResetPassword).enqueue(new Callback<ResponseModelTalukaAggregate>() {
                @Override
                public void onResponse(Call<ResponseModelTalukaAggregate> call, Response<ResponseModelTalukaAggregate> response) {
                    // Dismissed first so the bar closes whatever branch follows, including the
                    // error branch.
                    pb.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {  //*************** on status 200
                            // Both checks must pass; a 200 reply with status false or another
                            // message leaves the views unchanged and shows nothing.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                                Data data = new Data();
                                data = response.body().getData();

                                List<ResultTalukaWiseAggregate> results = new ArrayList<>();
                                results = data.getResult();
                                // Every result writes the same views, so with several entries the
                                // last one is what stays on screen; an empty list leaves the
                                // previous values in place.
                                for (ResultTalukaWiseAggregate result : results) {
                                    // A NullPointerException inside one result is only printed, so
                                    // views set before the failing getter keep their new values
                                    // while later ones keep the old.
                                    try{

                                        tvReportNameTaluka.setText(etSelectTaluka.getText().toString());
                                        tvModuleCount1.setText(String.valueOf(result.getCom_module1()));
                                        tvModuleCount2.setText(String.valueOf(result.getCom_module2()));
                                        tvModuleCount3.setText(String.valueOf(result.getCom_module3()));
                                        tvModuleCount4.setText(String.valueOf(result.getCom_module4()));
                                        tvModuleCount5.setText(String.valueOf(result.getCom_module5()));
                                        tvModuleCountEndline.setText(String.valueOf(result.getEndline()));
                                        tvModuleCountCompleted.setText(String.valueOf(result.getCompleted()));
                                        tvModuleCountNotStarted.setText(String.valueOf(result.getNot_started()));
                                        tvModuleCountNotApproved.setText(String.valueOf(result.getNot_approve()));
                                        // The total is shown as a plain count and gets no
                                        // percentage view of its own.
                                        tvModuleCountTotal.setText(String.valueOf(result.getTotal()));

                                        // Both operands are cast to double so the division is not
                                        // truncated; for example 45 completed of 120 gives 0.375,
                                        // shown as "( 37.50 %)". A total of zero does not throw
                                        // here: it yields NaN or Infinity, which the formatter
                                        // prints in place of a number.
                                        modulePercentage1 = (double) result.getCom_module1() / (double) result.getTotal();
                                        tvModuleCount1Percentage.setText("( " + (df.format(modulePercentage1 * 100))+" %)");

                                        modulePercentage2 = (double) result.getCom_module2() / (double) result.getTotal();
                                        tvModuleCount2Percentage.setText("( " + (df.format(modulePercentage2 * 100))+" %)");

                                        modulePercentage3 = (double) result.getCom_module3() / (double) result.getTotal();
                                        tvModuleCount3Percentage.setText("( " + (df.format(modulePercentage3 * 100))+" %)");

                                        modulePercentage4 = (double) result.getCom_module4() / (double) result.getTotal();
                                        tvModuleCount4Percentage.setText("( " + (df.format(modulePercentage4 * 100))+" %)");

                                        modulePercentage5 = (double) result.getCom_module5() / (double) result.getTotal();
                                        tvModuleCount5Percentage.setText("( " + (df.format(modulePercentage5 * 100))+" %)");

                                        modulePercentageEndline = (double) result.getEndline() / (double) result.getTotal();
                                        tvModuleCountEndlinePercentage.setText("( " + (df.format(modulePercentageEndline * 100))+" %)");

                                        modulePercentageCompleted = (double) result.getCompleted() / (double) result.getTotal();
                                        tvModuleCountCompletedPercentage.setText("( " + (df.format(modulePercentageCompleted * 100))+" %)");

                                        modulePercentageNotStarted = (double) result.getNot_started() / (double) result.getTotal();
                                        tvModuleCountNotStartedPercentage.setText("( " + (df.format(modulePercentageNotStarted * 100))+" %)");

                                        modulePercentageNotApproved = (double) result.getNot_approve() / (double) result.getTotal();
                                        tvModuleCountNotApprovedPercentage.setText("( " + (df.format(modulePercentageNotApproved * 100))+" %)");

                                    }catch(NullPointerException e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(TalukaWiseDetailAggregateActivityReportPart2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with a converter from
                        // RetroFitClient.getClient(), into a type separate from the success model;
                        // only its message field is read.
                        Converter<ResponseBody, ExampleAllParticepant> converter = RetroFitClient.getClient().responseBodyConverter(ExampleAllParticepant.class, new Annotation[0]);
                        try {
                            ExampleAllParticepant error = converter.convert(response.errorBody());
                            // Two token messages send the user to re-login; access denied,
                            // district not found and invalid taluka show a dialog; the rest are
                            // only logged. A message matching none of these does nothing visible.
                            if (error.getMessage().equals("token not found")) {
                                AlertDialogManager.sessionExpireRelogin(TalukaWiseDetailAggregateActivityReportPart2.this,getString(R.string.msgTokenNotFound));
                            }
                            else if (error.getMessage().equals("source required")) {
                                Log.e("NEGATIVE_RESPONSE","Source Required");
                            }
                            else if (error.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(TalukaWiseDetailAggregateActivityReportPart2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            }
                            else if (error.getMessage().equals("unknown source")) {
                                Log.e("NEGATIVE_RESPONSE","unknown source");
                            }
                            else if (error.getMessage().equals("token not matches")) {
                                AlertDialogManager.sessionExpireRelogin(TalukaWiseDetailAggregateActivityReportPart2.this,getString(R.string.msgTokenNotMatch));
                            }
                            else if (error.getMessage().equals("activity key required")) {
                                Log.e("NEGATIVE_RESPONSE","activity key requird");
                            }
                            else if (error.getMessage().equals("Wrong activity")) {
                                Log.e("NEGATIVE_RESPONSE","wrong activity");
                            }
                            else if (error.getMessage().equals("district not found")) {
                                AlertDialogManager.showDialog(TalukaWiseDetailAggregateActivityReportPart2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                            else if (error.getMessage().equals("json key error")) {
                                Log.e("NEGATIVE_RESPONSE","json key erroe");
                            }
                            else if (error.getMessage().equals("invalid taluka")) {
                                AlertDialogManager.showDialog(TalukaWiseDetailAggregateActivityReportPart2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidTalukaName));
                            }
                        } catch (IOException | NullPointerException e) {
                            AlertDialogManager.showDialog(TalukaWiseDetailAggregateActivityReportPart2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            // This repeats the dismissal already done at the top of onResponse.
                            pb.dismissProgressBar();
                        }
                    }
                }


                @Override
                public void onFailure(Call<ResponseModelTalukaAggregate> call, Throwable t) {
                    Log.e("In Failure: ", "In Failure: " + t.getMessage());
                    // Uses the application context, so the toast does not depend on this activity
                    // still being shown.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    pb.dismissProgressBar();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkValidation() {
        // Returns false without inspecting any view.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Closes this screen and returns to whatever launched it.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled, so the toolbar arrow behaves exactly
        // like the back button.
        onBackPressed();
        return true;
    }
}
