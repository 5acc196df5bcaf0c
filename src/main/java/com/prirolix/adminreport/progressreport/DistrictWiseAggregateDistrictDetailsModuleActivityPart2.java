/*
 * Shows one district's module progress report: counts and percentages of participants per module,
 * endline, completed, not started and not approved. The activity is opened with a district name
 * and a district list in its extras; it fetches that district's aggregate from the server and
 * fills the count and percentage views. Tapping the district field opens a picker built from the
 * same list, which re-runs the fetch for the picked name. The button forwards the current name and
 * the list to the taluka-level activity under the same extra keys this activity reads.
 */
package com.prirolix.adminreport.progressreport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ExampleAllParticepant;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.Data;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.RequestSendDistrictName;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.ResponseModelDistrictAggregate;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.ResultDistrictWiseAggregate;
import com.prirolix.adminreport.districtwiseaggregatereport.DistrictWiseAggregateReportAdapterPart2;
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

public class DistrictWiseAggregateDistrictDetailsModuleActivityPart2 extends AppCompatActivity implements ActivityInitializer{

    private RecyclerView rvMain;
    /**
     * Declared alongside the RecyclerView and its adapter field; the report below is written
     * straight into the fixed TextViews.
     */
    private List<ResultDistrictWiseAggregate> resultDistrictWiseAggregateList;

    /**
     * Label views for each report row; they are looked up in initViews but their text is left as
     * the layout defines it.
     */
    TextView tvReportNameDistrict, tvlblModuleName1, tvlblModuleName2, tvlblModuleName3, tvlblModuleName4, tvlblModuleName5, tvlblModuleEndline, tvlblModuleCompleted, tvlblModuleNotStarted, tvlblModuleNotApproved, tvlblModuleTotal;
    /**
     * One count view per row, filled from the matching field of the server result; the Total view
     * is the divisor for every percentage.
     */
    TextView tvModuleCount1, tvModuleCount2, tvModuleCount3, tvModuleCount4, tvModuleCount5, tvModuleCountEndline, tvModuleCountCompleted, tvModuleCountNotStarted, tvModuleCountNotApproved, tvModuleCountTotal;
    /**
     * Percentage views exist for every row except Total, since Total divided by itself is the
     * base.
     */
    TextView tvModuleCount1Percentage, tvModuleCount2Percentage, tvModuleCount3Percentage, tvModuleCount4Percentage, tvModuleCount5Percentage, tvModuleCountEndlinePercentage, tvModuleCountCompletedPercentage, tvModuleCountNotStartedPercentage, tvModuleCountNotApprovedPercentage;

    DistrictWiseAggregateReportAdapterPart2 districtWiseAggregateReportAdapterPart2;


    private AlertDialog.Builder dialogDistrict;
    private ArrayAdapter<String> adaptDistrict;
    /**
     * District names received from the launching activity; the same list object feeds the picker
     * adapter and is passed on to the next activity.
     */
    private ArrayList<String> alDistrict;
    String strSelectedDistrictName;
    private EditText etSelectDistrict;
    Button btnViewDetails;
    /**
     * Formats percentages with two fixed decimals and at least one integer digit, e.g. 5.0 becomes
     * "5.00" and 0.4567 becomes "0.46".
     */
    DecimalFormat df = new DecimalFormat("####0.00");
    /**
     * Each holds the last computed fraction (count divided by total, in the range 0 to 1 for valid
     * data), not the percentage; it is multiplied by 100 only when formatted.
     */
    double modulePercentage1,modulePercentage2,modulePercentage3,modulePercentage4,modulePercentage5,modulePercentageEndline,modulePercentageCompleted,modulePercentageNotStarted,modulePercentageNotApproved;

    /**
     * Created in initOther and read in getDistrictModuleStatusCount for the auth value, so it must
     * exist before any fetch starts.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on hardware acceleration for this activity's window before the content view is
        // set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_district_wise_aggregate_district_details_module_part2);
        // All view lookup and the first network request happen from here, during onCreate.
        init();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {

        // These lookups must run before getBundleDetails, which writes into etSelectDistrict and
        // starts the fetch whose callback writes these views.
        tvReportNameDistrict = (TextView) findViewById(R.id.tvReportNameDistrict);
        etSelectDistrict = (EditText) findViewById(R.id.etSelectDistrict);
        btnViewDetails = (Button) findViewById(R.id.btnViewDetails);

        tvlblModuleName1 = (TextView) findViewById(R.id.tvlblModuleName1);
        tvlblModuleName2 = (TextView) findViewById(R.id.tvlblModuleName2);
        tvlblModuleName3 = (TextView) findViewById(R.id.tvlblModuleName3);
        tvlblModuleName4 = (TextView) findViewById(R.id.tvlblModuleName4);
        tvlblModuleName5 = (TextView) findViewById(R.id.tvlblModuleName5);
        tvlblModuleEndline = (TextView) findViewById(R.id.tvlblModuleEndline);
        tvlblModuleCompleted = (TextView) findViewById(R.id.tvlblModuleCompleted);
        tvlblModuleNotStarted = (TextView) findViewById(R.id.tvlblModuleNotStarted);
        tvlblModuleNotApproved = (TextView) findViewById(R.id.tvlblModuleNotApproved);
        tvlblModuleTotal = (TextView) findViewById(R.id.tvlblModuleTotal);



        tvModuleCount1 = (TextView) findViewById(R.id.tvModuleCount1);
        tvModuleCount2 = (TextView) findViewById(R.id.tvModuleCount2);
        tvModuleCount3 = (TextView) findViewById(R.id.tvModuleCount3);
        tvModuleCount4 = (TextView) findViewById(R.id.tvModuleCount4);
        tvModuleCount5 = (TextView) findViewById(R.id.tvModuleCount5);
        tvModuleCountEndline = (TextView) findViewById(R.id.tvModuleCountEndline);
        tvModuleCountCompleted = (TextView) findViewById(R.id.tvModuleCountCompleted);
        tvModuleCountNotStarted = (TextView) findViewById(R.id.tvModuleCountNotStarted);
        tvModuleCountNotApproved = (TextView) findViewById(R.id.tvModuleCountNotApproved);
        tvModuleCountTotal = (TextView) findViewById(R.id.tvModuleCountTotal);


        tvModuleCount1Percentage = (TextView) findViewById(R.id.tvModuleCount1Percentage);
        tvModuleCount2Percentage = (TextView) findViewById(R.id.tvModuleCount2Percentage);
        tvModuleCount3Percentage = (TextView) findViewById(R.id.tvModuleCount3Percentage);
        tvModuleCount4Percentage = (TextView) findViewById(R.id.tvModuleCount4Percentage);
        tvModuleCount5Percentage = (TextView) findViewById(R.id.tvModuleCount5Percentage);
        tvModuleCountEndlinePercentage = (TextView) findViewById(R.id.tvModuleCountEndlinePercentage);
        tvModuleCountCompletedPercentage = (TextView) findViewById(R.id.tvModuleCountCompletedPercentage);
        tvModuleCountNotStartedPercentage = (TextView) findViewById(R.id.tvModuleCountNotStartedPercentage);
        tvModuleCountNotApprovedPercentage = (TextView) findViewById(R.id.tvModuleCountNotApprovedPercentage);



        // Returning true consumes every touch, so the EditText never receives the events itself
        // and acts as a tap target; the picker opens only on ACTION_UP, giving one dialog per tap
        // instead of one per down and up event.
        etSelectDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {

                    openDistrictDialog();
                }
                return true;
            }
        });

        btnViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Sends the field's current text, which is either the name received at launch or
                // the last name picked in the dialog, trimmed of surrounding spaces.
                bundle.putString("districtName", etSelectDistrict.getText().toString().trim());
                // Uses the same "districtName" and "districtList" keys that getBundleDetails
                // reads, so the district list travels unchanged to the next screen.
                bundle.putStringArrayList("districtList", alDistrict);
                Intent i = new Intent(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, TalukaWiseAggregateModuleActivityPart1.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Order matters: views first, then the toolbar, then the session, and only then the bundle
        // step, which needs both the views and the session to start its request.
        initViews();
        initToolbar();
        initOther();
        getBundleDetails();
    }

    @Override
    public boolean checkValidation() {

        return false;
    }

    /**
     * Reads the launch extras, shows the district name, prepares the picker adapter and starts the
     * first fetch. When the activity is started without extras, getExtras returns null and the
     * NullPointerException is caught, so the screen stays empty and no request is made.
     */
    private void getBundleDetails() {
        try {
            // This empty list is replaced two lines later by the list from the bundle.
            alDistrict = new ArrayList<>();
            Bundle bundle = getIntent().getExtras();
            strSelectedDistrictName = bundle.getString("districtName");
            // Logged at error level with the selected name, only as a trace of what was received.
            Log.e("District ", "District Name:"+strSelectedDistrictName);
            alDistrict = bundle.getStringArrayList("districtList");
            etSelectDistrict.setText(strSelectedDistrictName);
            addDistrictDataAdapter(alDistrict);
            getDistrictModuleStatusCount(strSelectedDistrictName);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void addDistrictDataAdapter(ArrayList<String> alDistrict) {
        try {
            // Each district name is rendered with the adapter_text_view layout; the adapter is
            // built once here and reused every time the picker opens.
            adaptDistrict = new ArrayAdapter<String>(getApplicationContext(), R.layout.adapter_text_view, alDistrict);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new builder is made on each tap, so each tap shows a fresh dialog listing the names from
     * adaptDistrict.
     */
    private void openDistrictDialog() {
        dialogDistrict = new AlertDialog.Builder(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, AlertDialog.THEME_HOLO_LIGHT);
        dialogDistrict.setTitle("Select District");
        dialogDistrict.setAdapter(adaptDistrict, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The index i is the row tapped in the dialog, which maps directly to the adapter
                // position.
                String strName = adaptDistrict.getItem(i).toString();

                etSelectDistrict.setText(strName);
                // Picking a name both updates the field and immediately fetches that district's
                // figures, replacing what the views showed before.
                getDistrictModuleStatusCount(strName);

            }
        });
        dialogDistrict.show();

    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly; the toolbar's up arrow is routed here as well.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts the district name to the aggregate report endpoint and fills the views from the reply.
     * The call is asynchronous; Retrofit on Android delivers the callback on the main thread, so
     * the views can be written there. A progress bar is shown before the call and dismissed in
     * every callback path.
     */
    public void getDistrictModuleStatusCount(final String strName) {
        try {
            final RequestSendDistrictName.Body body = new RequestSendDistrictName.Body();
            // The name is trimmed, so a stray space from the field or the list does not change the
            // request; a null name throws here and is caught by the outer catch before any request
            // is sent.
            body.setDistrict(strName.trim());
            final RequestSendDistrictName sendDistrictName = new RequestSendDistrictName();

            sendDistrictName.setBody(body);
            // The stored user details are sent as the auth value, and "APP" is sent as a fixed
            // second argument.
            final String authValue = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<ResponseModelDistrictAggregate> call = RetroFitClient.getClientLevel2().create(AdminReport.class).getDistrictAggregateReportAll(authValue, "APP", sendDistrictName);
            call.enqueue(new Callback<ResponseModelDistrictAggregate>() {
                @Override
                public void onResponse(@NonNull Call<ResponseModelDistrictAggregate> call, @NonNull retrofit2.Response<ResponseModelDistrictAggregate> response) {
                    // Dismissed first so the spinner is gone whatever happens while parsing the
                    // reply.
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // Views are only updated when the status flag is true and the message
                            // is exactly "ok"; any other successful reply leaves the screen
                            // unchanged with no message.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                                Data data = new Data();
                                data = response.body().getData();

                                List<ResultDistrictWiseAggregate> districtWiseAggregateList = new ArrayList<>();
                                districtWiseAggregateList = data.getResult();

                                // Each entry writes into the same set of views, so when the result
                                // holds several entries the last one is what remains on screen.
                                for (ResultDistrictWiseAggregate districtWiseAggregate : districtWiseAggregateList) {
                                    try{
                                        // The heading copies the field's text at the moment the
                                        // reply arrives, not the name the request was sent with.
                                        tvReportNameDistrict.setText(etSelectDistrict.getText().toString());
                                        tvModuleCount1.setText(String.valueOf(districtWiseAggregate.getCom_module1()));
                                        tvModuleCount2.setText(String.valueOf(districtWiseAggregate.getCom_module2()));
                                        tvModuleCount3.setText(String.valueOf(districtWiseAggregate.getCom_module3()));
                                        tvModuleCount4.setText(String.valueOf(districtWiseAggregate.getCom_module4()));
                                        tvModuleCount5.setText(String.valueOf(districtWiseAggregate.getCom_module5()));
                                        tvModuleCountEndline.setText(String.valueOf(districtWiseAggregate.getEndline()));
                                        tvModuleCountCompleted.setText(String.valueOf(districtWiseAggregate.getCompleted()));
                                        tvModuleCountNotStarted.setText(String.valueOf(districtWiseAggregate.getNot_started()));
                                        tvModuleCountNotApproved.setText(String.valueOf(districtWiseAggregate.getNot_approve()));
                                        tvModuleCountTotal.setText(String.valueOf(districtWiseAggregate.getTotal()));
                                        // Both operands are cast to double so the ratio keeps its
                                        // fraction; an integer division would give 0 for any count
                                        // below the total. Example: 37 of 120 gives 0.30833, times
                                        // 100 is 30.833, formatted as "( 30.83 %)".
                                        modulePercentage1 = (double) districtWiseAggregate.getCom_module1() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCount1Percentage.setText("( " + df.format(modulePercentage1 * 100) + " %)");

                                        modulePercentage2 = (double) districtWiseAggregate.getCom_module2() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCount2Percentage.setText("( " + df.format(modulePercentage2 * 100) + " %)");

                                        modulePercentage3 = (double) districtWiseAggregate.getCom_module3() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCount3Percentage.setText("( " + df.format(modulePercentage3 * 100) + " %)");

                                        modulePercentage4 = (double) districtWiseAggregate.getCom_module4() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCount4Percentage.setText("( " + df.format(modulePercentage4 * 100) + " %)");

                                        modulePercentage5 = (double) districtWiseAggregate.getCom_module5() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCount5Percentage.setText("( " + df.format(modulePercentage5 * 100) + " %)");

                                        // Endline, completed, not started and not approved use the
                                        // same total as the base, so these rows are shares of one
                                        // district total.
                                        modulePercentageEndline = (double) districtWiseAggregate.getEndline() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCountEndlinePercentage.setText("( " + df.format(modulePercentageEndline * 100) + " %)");

                                        modulePercentageCompleted = (double) districtWiseAggregate.getCompleted() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCountCompletedPercentage.setText("( " + df.format(modulePercentageCompleted * 100) + " %)");

                                        modulePercentageNotStarted = (double) districtWiseAggregate.getNot_started() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCountNotStartedPercentage.setText("( " + df.format(modulePercentageNotStarted * 100) + " %)");

                                        modulePercentageNotApproved = (double) districtWiseAggregate.getNot_approve() / (double) districtWiseAggregate.getTotal();
                                        tvModuleCountNotApprovedPercentage.setText("( " + df.format(modulePercentageNotApproved * 100) + " %)");



                                    }catch (NullPointerException e){
                                        e.printStackTrace();
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the converter from getClient, a different
                        // client from the getClientLevel2 one used for the request, into the type
                        // that carries the server's message.
                        Converter<ResponseBody, ExampleAllParticepant> converter = RetroFitClient.getClient().responseBodyConverter(ExampleAllParticepant.class, new Annotation[0]);
                        ExampleAllParticepant errorResponse = null;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            // Messages are matched exactly and case-sensitively. The two token
                            // messages send the user to log in again, the access and district
                            // messages show a dialog, the others are only logged, and an unlisted
                            // message does nothing visible.
                            if (errorResponse.getMessage().equals("token not found")) {
                                AlertDialogManager.sessionExpireRelogin(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, getString(R.string.msgTokenNotFound));
                            } else if (errorResponse.getMessage().equals("source required")) {
                                Log.e("NEGATIVE_RESPONSE", "Source Required");
                            } else if (errorResponse.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            } else if (errorResponse.getMessage().equals("unknown source")){
                                Log.e("NEGATIVE_RESPONSE", "unknown source");
                            } else if (errorResponse.getMessage().equals("token not matches")){
                                AlertDialogManager.sessionExpireRelogin(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, getString(R.string.msgTokenNotMatch));
                            } else if (errorResponse.getMessage().equals("activity key required")){
                                Log.e("NEGATIVE_RESPONSE", "activity key required");
                            } else if (errorResponse.getMessage().equals("Wrong activity")){
                                Log.e("NEGATIVE_RESPONSE", "wrong activity");
                            } else if (errorResponse.getMessage().equals("district not found")){
                                AlertDialogManager.showDialog(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            } else if (errorResponse.getMessage().equals("json key error")){
                                Log.e("NEGATIVE_RESPONSE", "json key error");
                            } else if (errorResponse.getMessage().equals("invalid district")){
                               AlertDialogManager.showDialog(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidDistrictName));
                            }
                        } catch (IOException | RuntimeException e) {
                            AlertDialogManager.showDialog(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            loadingProgressBar.dismissProgressBar();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseModelDistrictAggregate> call, Throwable t) {
                    Log.e("In Failure: ", "In Failure: " + t.getMessage());
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
