/*
 * Shows a district-by-district aggregate progress report. On creation it sets up the views,
 * toolbar and session, then requests the aggregate for all districts with the session token and
 * lists the returned rows sorted by district name. The fetched rows live in one shared list. Both
 * the initial load and the sort dialog reorder that list in place and then hand it to a new
 * adapter. The options menu opens the dialog, where choosing a direction and then a column
 * re-sorts the list. Server errors are read from the error body and turned into dialogs, a
 * re-login prompt or log lines.
 */
package com.prirolix.adminreport.progressreport;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ExampleAllParticepant;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.Data;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.RequestSendDistrictName;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.ResponseModelDistrictAggregate;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.ResultDistrictWiseAggregate;
import com.prirolix.adminreport.districtwiseaggregatereport.DistrictWiseAggregateReportAdapterPart1;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The ActivityInitializer overrides below split setup into views, toolbar and other state, and
 * init() ties them together.
 */
public class DistrictWiseAggregateReportActivityPart1 extends AppCompatActivity implements ActivityInitializer {

    private RecyclerView rvMain;
    /**
     * A new instance replaces this on every load or sort instead of the old one being notified of
     * changes.
     */
    DistrictWiseAggregateReportAdapterPart1 districtWiseAggregateReportAdapterPart1;
    /**
     * Created in initOther and read only for the request token, so it must exist before
     * getAllDistrictAggregateModuleStatusCount runs.
     */
    private SessionManager session;
    /**
     * Read from the REGISTRATION shared preferences; only the values "1", "2" and "3" set a
     * toolbar logo.
     */
    private String strCurrentLevel;
    /**
     * One list shared by the loader and the sort dialog: fetched rows are appended to it and it is
     * sorted in place, so an adapter built from it shows the current order.
     */
    private List<ResultDistrictWiseAggregate> resultDistrictWiseAggregateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on hardware acceleration for this window before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_district_wise_aggregate_report_part1);
        // Must run before the request below, because it creates the list the response is added to
        // and the session whose token is sent.
        init();
        getAllDistrictAggregateModuleStatusCount();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing key yields an empty string, so the equals() checks below never see null, and
        // in that case no logo is set.
        strCurrentLevel = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);
        if (strCurrentLevel.equals("1"))
            toolbar.setLogo(com.prirolix.R.drawable.avirata_android_nav);
        if (strCurrentLevel.equals("2"))
            toolbar.setLogo(com.prirolix.R.drawable.aviratalogolt);
        if (strCurrentLevel.equals("3"))
            toolbar.setLogo(com.prirolix.R.drawable.aviratalogolevelthree);
        // Removes the start gap between the navigation icon and the logo.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden so only the logo shows; the up arrow is routed through
        // onSupportNavigateUp to onBackPressed.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Created here rather than at declaration, so initViews has to run before any response
        // arrives.
        resultDistrictWiseAggregateList=new ArrayList<>();
        rvMain = findViewById(R.id.rvMain);
        // Rows stack vertically in normal (not reversed) order, with a divider added between them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        rvMain.setLayoutManager(layoutManager);
        rvMain.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        rvMain.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initOther() {
        // The only use shown is getUserDetails(), which supplies the request token.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Order matters: the views and the list come first, then the toolbar, then the session
        // used by the request in onCreate.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Returns false unconditionally; nothing in this class calls it.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the item that opens the sort dialog.
        getMenuInflater().inflate(R.menu.menu_batch_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the menu_batch_details item is handled here; every other item goes to the
        // superclass.
        if (menuItem.getItemId() == R.id.menu_batch_details) {
            sortBatchDialog(this);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    private void refreshAdapter(List<ResultDistrictWiseAggregate> results) {
        // Tells RecyclerView that changes to its content do not alter its own size.
        rvMain.setHasFixedSize(true);
        // Keeps as many off-screen row views as there are rows. For example, 30 districts keep up
        // to 30 built views instead of rebinding them while scrolling.
        rvMain.setItemViewCacheSize(results.size());
        districtWiseAggregateReportAdapterPart1 = new DistrictWiseAggregateReportAdapterPart1(results, DistrictWiseAggregateReportActivityPart1.this);
        rvMain.setAdapter(districtWiseAggregateReportAdapterPart1);
        districtWiseAggregateReportAdapterPart1.notifyDataSetChanged();

    }

    /**
     * Posts a request for every district ("all") with the session token and the fixed source
     * "APP", and shows a progress bar until the asynchronous callback arrives. Results reach the
     * screen only through that callback.
     */
    public void getAllDistrictAggregateModuleStatusCount() {
        try {
            RequestSendDistrictName.Body body = new RequestSendDistrictName.Body();
            body.setDistrict("all");

            RequestSendDistrictName requestSendDistrictName = new RequestSendDistrictName();
            requestSendDistrictName.setBody(body);
            String token = session.getUserDetails();
            // Final so both callbacks can dismiss it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // Uses the level-2 client. enqueue returns at once, and Retrofit on Android delivers
            // the callbacks on the main thread, so views can be touched there.
            Call<ResponseModelDistrictAggregate> responseModelAllParticepantCall = RetroFitClient.getClientLevel2().create(AdminReport.class).getDistrictAggregateReportAll(token, "APP", requestSendDistrictName);
            responseModelAllParticepantCall.enqueue(new retrofit2.Callback<ResponseModelDistrictAggregate>() {
                @Override
                public void onResponse(Call<ResponseModelDistrictAggregate> call, Response<ResponseModelDistrictAggregate> response) {
                    // Dismissed first, so every later branch leaves no spinner, including the
                    // branches that show nothing.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A true status and the exact lowercase message "ok" are both
                            // required; any other success body shows nothing. A null body or null
                            // message throws here, and the catch below shows the retry dialog.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                                Data data = new Data();
                                data = response.body().getData();
                                List<ResultDistrictWiseAggregate> resultDistrictWiseAggregates = new ArrayList<>();
                                resultDistrictWiseAggregates = data.getResult();
                                // Appended to the shared list rather than replacing it, so
                                // anything already there stays.
                                resultDistrictWiseAggregateList.addAll(resultDistrictWiseAggregates);
                                // The initial order is by district name ignoring case. For
                                // example, "beta", "Alpha", "Gamma" become "Alpha", "beta",
                                // "Gamma". A null name would throw and reach the catch below.
                                Collections.sort(resultDistrictWiseAggregateList, new Comparator<ResultDistrictWiseAggregate>() {
                                    @Override
                                    public int compare(ResultDistrictWiseAggregate o1, ResultDistrictWiseAggregate o2) {
                                        return o1.getDistrict_name().compareToIgnoreCase(o2.getDistrict_name());
                                    }
                                });
                                refreshAdapter(resultDistrictWiseAggregateList);
                            }
                        } catch (Exception ex) {
                            // Any failure while reading or sorting the body ends in a generic
                            // try-again dialog.
                            ex.printStackTrace();
                            AlertDialogManager.showDialog(DistrictWiseAggregateReportActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Parses the error body as ExampleAllParticepant using the converter of
                        // RetroFitClient.getClient(), not the level-2 client that made the call. A
                        // non-2xx reply without an error body skips this branch and gets no
                        // feedback.
                        Converter<ResponseBody, ExampleAllParticepant> errorConverter =
                                RetroFitClient.getClient().responseBodyConverter(ExampleAllParticepant.class, new Annotation[0]);
                        ExampleAllParticepant errorResponse;
                        try {
                            errorResponse = errorConverter.convert(response.errorBody());
                            // Messages are matched exactly and case-sensitively. The two token
                            // errors send the user to re-login, the district and access errors
                            // show dialogs, the rest only log, and an unmatched message does
                            // nothing.
                            if (errorResponse.getMessage().equals("token not found")) {
                                AlertDialogManager.sessionExpireRelogin(DistrictWiseAggregateReportActivityPart1.this, getString(R.string.msgTokenNotFound));
                            } else if (errorResponse.getMessage().equals("source required")) {
                                Log.e("NEGATIVE_RESPONSE", "Source Required");
                            } else if (errorResponse.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(DistrictWiseAggregateReportActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            } else if (errorResponse.getMessage().equals("unknown source")) {
                                Log.e("NEGATIVE_RESPONSE", "unknown source");
                            } else if (errorResponse.getMessage().equals("token not matches")) {
                                AlertDialogManager.sessionExpireRelogin(DistrictWiseAggregateReportActivityPart1.this, getString(R.string.msgTokenNotMatch));
                            } else if (errorResponse.getMessage().equals("activity key required")) {
                                Log.e("NEGATIVE_RESPONSE", "activity key required");
                            } else if (errorResponse.getMessage().equals("Wrong activity")) {
                                Log.e("NEGATIVE_RESPONSE", "wrong activity");
                            } else if (errorResponse.getMessage().equals("district not found")) {
                                AlertDialogManager.showDialog(DistrictWiseAggregateReportActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            } else if (errorResponse.getMessage().equals("json key error")) {
                                Log.e("NEGATIVE_RESPONSE", "json key error");
                            } else if (errorResponse.getMessage().equals("invalid district")) {
                                AlertDialogManager.showDialog(DistrictWiseAggregateReportActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidDistrictName));
                            }
                        } catch (IOException | RuntimeException e1) {
                            // Thrown when the error body cannot be read or converted, or has no
                            // message, and shown as a generic retry.
                            AlertDialogManager.showDialog(DistrictWiseAggregateReportActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            loadingProgressBar.dismissProgressBar();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseModelDistrictAggregate> call, Throwable t) {
                    // Network and conversion failures land here: the cause is logged, a short
                    // error toast is shown and the spinner is removed.
                    Log.e("In Failure: ", "In Failure: " + t.getMessage());
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });


        } catch (Exception e) {
            // Catches only exceptions thrown while building or enqueuing the request; errors
            // inside the callbacks are handled there.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so Back always closes this screen.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back and reports the event as handled.
        onBackPressed();
        return true;
    }

    /**
     * Shows a sort dialog with a direction group and a column group. Picking a column after a
     * direction sorts the shared list in place, attaches a new adapter and closes the dialog; the
     * close button closes it without sorting. For example, with Not Started counts 5, 2, 9,
     * ascending gives 2, 5, 9 and descending gives 9, 5, 2.
     */
    public void sortBatchDialog(Context context) {
        View sortReportDistrict = View.inflate(context, R.layout.sort_report_district_aggregate, null);

        final RadioGroup rgSort = (RadioGroup) sortReportDistrict.findViewById(R.id.rgSort);
        // Both groups start with nothing checked, so a direction must be picked before a column
        // has any effect.
        rgSort.clearCheck();
        final RadioButton rdoAscending = sortReportDistrict.findViewById(R.id.rdoAscending);
        final RadioButton rdoDescending = sortReportDistrict.findViewById(R.id.rdoDescending);

        final RadioGroup rgBatch = (RadioGroup) sortReportDistrict.findViewById(R.id.rgBatch);
        rgBatch.clearCheck();


        ImageButton ibClose = (ImageButton) sortReportDistrict.findViewById(R.id.ibClose);

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(sortReportDistrict);
        // Back presses and outside taps do not close the dialog; only ibClose or a completed sort
        // dismisses it.
        alert.setCancelable(false);

        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                Log.e("Event", "Occured");
                // Choosing a direction clears the column choice, so the user picks a column again
                // and the sort always uses the latest direction.
                RadioButton rb = (RadioButton) radioGroup.findViewById(id);
                if (null != rb) {
                    Log.e("Event", "Occured 11111");
                    rgBatch.clearCheck();
                }
            }
        });

        rgBatch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                final RadioButton rb = (RadioButton) radioGroup.findViewById(id);
                // Null when the event comes from rgBatch.clearCheck() in the direction listener.
                // That call reports id -1, for which findViewById returns null, so clearing never
                // triggers a sort.
                if (null != rb) {
                    // If no direction is checked yet, the column choice is ignored and the dialog
                    // stays open.
                    if (rdoAscending.isChecked()) {
                        if (rb.isChecked()) {
                            Collections.sort(resultDistrictWiseAggregateList, new Comparator<ResultDistrictWiseAggregate>() {

                                @Override
                                public int compare(ResultDistrictWiseAggregate obj1, ResultDistrictWiseAggregate obj2) {
                                    // Compares by the field matching the checked column: the
                                    // district name ignoring case, or one of the counts via
                                    // Long.compare. An unknown id returns 0, and because
                                    // Collections.sort is stable the current order is kept.
                                    if (rb.getId() == R.id.rdoDist)
                                        return obj1.getDistrict_name().compareToIgnoreCase(obj2.getDistrict_name());
                                    else if (rb.getId() == R.id.rdoNotStarted) //Not Started
                                        return Long.compare(obj1.getNot_started(), obj2.getNot_started());
                                    else if (rb.getId() == R.id.rdoAllComplete) //Completed
                                        return Long.compare(obj1.getCompleted(), obj2.getCompleted());
                                    else if (rb.getId() == R.id.rdoModuleOne) //Module 1
                                        return Long.compare(obj1.getCom_module1(), obj2.getCom_module1());
                                    else if (rb.getId() == R.id.rdoModuleTwo) //Module 2
                                        return Long.compare(obj1.getCom_module2(), obj2.getCom_module2());
                                    else if (rb.getId() == R.id.rdoModuleThree) //Module 3
                                        return Long.compare(obj1.getCom_module3(), obj2.getCom_module3());
                                    else if (rb.getId() == R.id.rdoModuleFour) //Module 4
                                        return Long.compare(obj1.getCom_module4(), obj2.getCom_module4());
                                    else if (rb.getId() == R.id.rdoModuleFive) //Module 5
                                        return Long.compare(obj1.getCom_module5(), obj2.getCom_module5());
                                    else
                                        return 0;
                                }
                            });
                            // A new adapter is attached instead of notifying the existing one; the
                            // list it receives is the one just sorted.
                            districtWiseAggregateReportAdapterPart1 = new DistrictWiseAggregateReportAdapterPart1(resultDistrictWiseAggregateList, DistrictWiseAggregateReportActivityPart1.this);
                            rvMain.setAdapter(districtWiseAggregateReportAdapterPart1);
                            alert.dismiss();
                        }
                    } else if (rdoDescending.isChecked()) {
                        if (rb.isChecked()) {
                            Collections.sort(resultDistrictWiseAggregateList, new Comparator<ResultDistrictWiseAggregate>() {

                                @Override
                                public int compare(ResultDistrictWiseAggregate obj1, ResultDistrictWiseAggregate obj2) {
                                    // Same mapping as the ascending branch with obj1 and obj2
                                    // swapped, which reverses every comparison.
                                    if (rb.getId() == R.id.rdoDist)
                                        return obj2.getDistrict_name().compareToIgnoreCase(obj1.getDistrict_name());
                                    else if (rb.getId() == R.id.rdoNotStarted) //Not Started
                                        return Long.compare(obj2.getNot_started(), obj1.getNot_started());
                                    else if (rb.getId() == R.id.rdoAllComplete) //Completed
                                        return Long.compare(obj2.getCompleted(), obj1.getCompleted());
                                    else if (rb.getId() == R.id.rdoModuleOne) //Module 1
                                        return Long.compare(obj2.getCom_module1(), obj1.getCom_module1());
                                    else if (rb.getId() == R.id.rdoModuleTwo) //Module 2
                                        return Long.compare(obj2.getCom_module2(), obj1.getCom_module2());
                                    else if (rb.getId() == R.id.rdoModuleThree) //Module 3
                                        return Long.compare(obj2.getCom_module3(), obj1.getCom_module3());
                                    else if (rb.getId() == R.id.rdoModuleFour) //Module 4
                                        return Long.compare(obj2.getCom_module4(), obj1.getCom_module4());
                                    else if (rb.getId() == R.id.rdoModuleFive) //Module 5
                                        return Long.compare(obj2.getCom_module5(), obj1.getCom_module5());
                                    else
                                        return 0;
                                }
                            });
                            districtWiseAggregateReportAdapterPart1 = new DistrictWiseAggregateReportAdapterPart1(resultDistrictWiseAggregateList, DistrictWiseAggregateReportActivityPart1.this);
                            rvMain.setAdapter(districtWiseAggregateReportAdapterPart1);
                            alert.dismiss();
                        }
                    }
                }
            }
        });


        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without changing the order.
                alert.dismiss();
            }
        });
        alert.show();
    }


}
