/*
 * Shows a per-taluka progress report for one district. The district name and the district list
 * come from the launching intent, and a request asking for all talukas of that district is sent.
 * The result rows are appended to a shared list, sorted by taluka name and shown in the
 * RecyclerView through a fresh adapter. Tapping the district field opens a picker; choosing a
 * district empties the list and fetches again. The options menu opens a dialog that sorts the same
 * list by a chosen column and direction, then rebinds it.
 */
package com.prirolix.adminreport.progressreport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ExampleAllParticepant;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.Data;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.RequestSendTalukaName;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.ResponseModelTalukaAggregate;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.ResultTalukaWiseAggregate;
import com.prirolix.adminreport.talukawiseaggregatereport.TalukaWiseAggregateReportAdapterPart1;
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
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class TalukaWiseAggregateModuleActivityPart1 extends AppCompatActivity implements ActivityInitializer {
    private RecyclerView rvMain;
    TextView tvReportNameDistrict;
    EditText etSelectDistrict;
    /**
     * Every row fetched for the current district. Requests append to it, the sort dialog reorders
     * it in place, and each adapter is handed this same list.
     */
    List<ResultTalukaWiseAggregate> resultTalukaWiseAggregatesList;
    private ArrayAdapter<String> adaptDistrict;
    /**
     * Filled from the "districtList" extra and used only to build the picker's adapter.
     */
    private ArrayList<String> alDistrict;
    private AlertDialog.Builder dialogDistrict;
    private SessionManager session;
    /**
     * Set from the extras and updated by the picker. Adapters built by the sort dialog get this
     * value, while refreshAdapter passes the field's trimmed text instead.
     */
    String strSelectedDistrictName;
    /**
     * Replaced on every successful fetch and every sort. It stays null until the first one, which
     * is why openDistrictDialog checks it before notifying.
     */
    TalukaWiseAggregateReportAdapterPart1 talukaWiseAggregateReportAdapterPart1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_taluka_wise_aggregate_module_part1);
        // Views and session are set up before getBundleDetails runs, because that step writes to
        // the district field and starts a request that reads the session token.
        init();
    }

    @Override
    public void initToolbar() {
        Toolbar mToolBar = findViewById(R.id.toolbar);
        mToolBar.setLogo(R.drawable.aviratalogolt);
        mToolBar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        resultTalukaWiseAggregatesList = new ArrayList<>();
        rvMain = findViewById(R.id.rvMain);
        tvReportNameDistrict = findViewById(R.id.tvReportNameDistrict);
        etSelectDistrict = findViewById(R.id.etSelectDistrict);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(linearLayoutManager);
        rvMain.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvMain.setItemAnimator(new DefaultItemAnimator());
        // The listener returns true for every event, so the field never takes focus or shows a
        // keyboard. The picker opens only on ACTION_UP, so each tap opens it once.
        etSelectDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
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
        initViews();
        initToolbar();
        initOther();
        getBundleDetails();
    }

    @Override
    public boolean checkValidation() {
        // The screen has no form input, so this always reports false.
        return false;
    }

    private void refreshAdapter(List<ResultTalukaWiseAggregate> resultTalukaWiseAggregateList) {
        try {
            // The view cache is sized to the row count, so off-screen rows are kept rather than
            // rebound; for example, 14 talukas keep up to 14 cached views.
            rvMain.setHasFixedSize(true);
            rvMain.setItemViewCacheSize(resultTalukaWiseAggregateList.size());
            // A new adapter is built on each refresh rather than updating the old one. It receives
            // the district text currently shown in the field, trimmed.
            talukaWiseAggregateReportAdapterPart1 = new TalukaWiseAggregateReportAdapterPart1(resultTalukaWiseAggregateList, TalukaWiseAggregateModuleActivityPart1.this, etSelectDistrict.getText().toString().trim());
            rvMain.setAdapter(talukaWiseAggregateReportAdapterPart1);
            talukaWiseAggregateReportAdapterPart1.notifyDataSetChanged();
            tvReportNameDistrict.setText(etSelectDistrict.getText().toString());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void getAllTalukaAggregateModuleStatusCount(String districtName) {
        try {
            RequestSendTalukaName.Body body = new RequestSendTalukaName.Body();
            // The value "all" asks for every taluka in the given district instead of a single one.
            body.setTaluka("all");
            body.setDistrict(districtName);
            RequestSendTalukaName requestSendTalukaName = new RequestSendTalukaName();
            requestSendTalukaName.setBody(body);
            // The stored user details string is sent as the login token, with "APP" as the second
            // argument of the call.
            String loginToken = session.getUserDetails();
            final LoadingProgressBar progressBar = new LoadingProgressBar(this);
            // The progress bar is shown before the call is enqueued and dismissed first thing in
            // both onResponse and onFailure.
            progressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2().create(AdminReport.class).getTalukaAggregateReportAll(loginToken, "APP", requestSendTalukaName).enqueue(new Callback<ResponseModelTalukaAggregate>() {
                @Override
                public void onResponse(Call<ResponseModelTalukaAggregate> call, Response<ResponseModelTalukaAggregate> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // The list changes only when status is true and the message is exactly
                            // "ok". Any other successful body leaves the screen unchanged, with no
                            // message.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    Data data = new Data();
                                    data = response.body().getData();
                                    List<ResultTalukaWiseAggregate> resultTalukaWiseAggregatesPart1 = new ArrayList<>();
                                    resultTalukaWiseAggregatesPart1 = data.getResult();
                                    // Rows are appended rather than replaced, so the list must be
                                    // cleared before a new district is fetched, as
                                    // openDistrictDialog does.
                                    resultTalukaWiseAggregatesList.addAll(resultTalukaWiseAggregatesPart1);
                                    // Sorts the whole list by taluka name, ignoring case, so
                                    // "beta", "Alpha" become "Alpha", "beta". This is the default
                                    // order before any choice in the sort dialog.
                                    Collections.sort(resultTalukaWiseAggregatesList, new Comparator<ResultTalukaWiseAggregate>() {
                                        @Override
                                        public int compare(ResultTalukaWiseAggregate s1, ResultTalukaWiseAggregate s2) {
                                            return s1.getTaluka_name().compareToIgnoreCase(s2.getTaluka_name());
                                        }
                                    });
                                    refreshAdapter(resultTalukaWiseAggregatesList);

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(TalukaWiseAggregateModuleActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                // The error body is decoded with the converter of the client from
                                // getClient() into ExampleAllParticepant, so its message can be
                                // matched.
                                Converter<ResponseBody, ExampleAllParticepant> converter = RetroFitClient.getClient().responseBodyConverter(ExampleAllParticepant.class, new Annotation[0]);

                                ExampleAllParticepant error;
                                try {
                                    error = converter.convert(response.errorBody());

                                    // Messages are compared exactly and case-sensitively. The two
                                    // token errors send the user to log in again, access denied
                                    // shows its own dialog, district and taluka errors show try
                                    // again, and the rest are only logged. An unmatched message
                                    // does nothing.
                                    if (error.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(TalukaWiseAggregateModuleActivityPart1.this, getString(R.string.msgTokenNotFound));
                                    } else if (error.getMessage().equals("source required")) {
                                        Log.e("NEGATIVE_RESPONSE", "Source Required");
                                    } else if (error.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(TalukaWiseAggregateModuleActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    } else if (error.getMessage().equals("unknown source")) {
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    } else if (error.getMessage().equals("token not matches")) {
                                        AlertDialogManager.sessionExpireRelogin(TalukaWiseAggregateModuleActivityPart1.this, getString(R.string.msgTokenNotMatch));
                                    } else if (error.getMessage().equals("activity key required")) {
                                        Log.e("NEGATIVE_RESPONSE", "activity key required");
                                    } else if (error.getMessage().equals("Wrong activity")) {
                                        Log.e("NEGATIVE_RESPONSE", "wrong activity");
                                    } else if (error.getMessage().equals("district not found")) {
                                        AlertDialogManager.showDialog(TalukaWiseAggregateModuleActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    } else if (error.getMessage().equals("json key error")) {
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                    } else if (error.getMessage().equals("invalid taluka")) {
                                        AlertDialogManager.showDialog(TalukaWiseAggregateModuleActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                } catch (IOException | RuntimeException e) {
                                    AlertDialogManager.showDialog(TalukaWiseAggregateModuleActivityPart1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidTalukaName));
                                    progressBar.dismissProgressBar();
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseModelTalukaAggregate> call, Throwable t) {
                    // Network or conversion failures land here: the cause is logged, an error
                    // toast is shown and the progress bar is closed.
                    Log.e("In Failure: ", "In Failure: " + t.getMessage());
                    Toasty.error(TalukaWiseAggregateModuleActivityPart1.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects the extras "districtName" and "districtList". If either is missing, the
     * NullPointerException is caught, so the steps after it are skipped: the field text, the
     * picker adapter or the initial request.
     */
    private void getBundleDetails() {
        try {
            alDistrict = new ArrayList<>();
            Bundle bundle = getIntent().getExtras();
            strSelectedDistrictName = bundle.getString("districtName");
            // The name is trimmed for display, but the request below sends it as received.
            etSelectDistrict.setText(strSelectedDistrictName.trim());
            alDistrict = bundle.getStringArrayList("districtList");
            addDistrictDataAdapter(alDistrict);
            getAllTalukaAggregateModuleStatusCount(strSelectedDistrictName);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Closes this screen without passing a result back.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like back.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_batch_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item's id is menu_batch_details, but here it opens the sort dialog.
        if (item.getItemId() == R.id.menu_batch_details) {
            sortBatchDialog(TalukaWiseAggregateModuleActivityPart1.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog with two radio groups: rgSort picks the direction and rgBatch picks the
     * column. Checking a column once a direction is set sorts the list, rebinds it and closes the
     * dialog.
     */
    public void sortBatchDialog(Context mContext1) {
        final View[] view = {View.inflate(mContext1, R.layout.sort_report_district_aggregate, null)};
        final RadioGroup rgSort = (RadioGroup) view[0].findViewById(R.id.rgSort);
        // Both groups start unchecked, so each time the dialog opens the user picks a direction
        // and a column again.
        rgSort.clearCheck();
        final RadioButton rdoAscending = (RadioButton) view[0].findViewById(R.id.rdoAscending);
        final RadioButton rdoDescending = (RadioButton) view[0].findViewById(R.id.rdoDescending);
        final RadioGroup rgBatch = (RadioGroup) view[0].findViewById(R.id.rgBatch);
        rgBatch.clearCheck();
        final ImageButton ibClose = (ImageButton) view[0].findViewById(R.id.ibClose);
        final android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(mContext1).create();
        alert.setView(view[0]);
        // The dialog cannot be dismissed by back or an outside tap. Only the close button or a
        // completed sort dismisses it.
        alert.setCancelable(false);

        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("Event", "Occured");

                final RadioButton rb = (RadioButton) rgSort.findViewById(checkedId);


                if (null != rb) {
                    Log.e("Event", "Occured 11111");
                    // Changing the direction clears the column, so the user must pick a column
                    // again, which is what triggers the sort.
                    rgBatch.clearCheck();

                }
            }
        });

        rgBatch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // clearCheck also calls this with an id of -1. findViewById then returns null, and the
            // null check below ignores it.
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                final RadioButton rb = (RadioButton) rgBatch.findViewById(checkedId);

                if (null != rb) {
                    // If no direction is checked, picking a column does nothing and the dialog
                    // stays open.
                    if (rdoAscending.isChecked()) {

                        if (rb.isChecked()) {
                            Collections.sort(resultTalukaWiseAggregatesList, new Comparator<ResultTalukaWiseAggregate>() {
                                @Override
                                public int compare(ResultTalukaWiseAggregate lhs, ResultTalukaWiseAggregate rhs) {
                                    // rdoDist compares taluka names ignoring case, and the other
                                    // ids compare long counts. An unmatched id returns 0, and
                                    // because Collections.sort is stable the order is kept. For
                                    // example, not-started counts 5, 2, 9 become 2, 5, 9.
                                    return rb.getId() == R.id.rdoDist ? lhs.getTaluka_name().compareToIgnoreCase(rhs.getTaluka_name()) :
                                            rb.getId() == R.id.rdoNotStarted ? Long.compare(lhs.getNot_started(), rhs.getNot_started()) :
                                                    rb.getId() == R.id.rdoAllComplete ? Long.compare(lhs.getCompleted(), rhs.getCompleted()) :
                                                            rb.getId() == R.id.rdoModuleOne ? Long.compare(lhs.getCom_module1(), rhs.getCom_module1()) :
                                                                    rb.getId() == R.id.rdoModuleTwo ? Long.compare(lhs.getCom_module2(), rhs.getCom_module2()) :
                                                                            rb.getId() == R.id.rdoModuleThree ? Long.compare(lhs.getCom_module3(), rhs.getCom_module3()) :
                                                                                    rb.getId() == R.id.rdoModuleFour ? Long.compare(lhs.getCom_module4(), rhs.getCom_module4()) :
                                                                                            rb.getId() == R.id.rdoModuleFive ? Long.compare(lhs.getCom_module5(), rhs.getCom_module5()) : 0;
                                }
                            });
                            // The rebuilt adapter gets strSelectedDistrictName instead of the
                            // field text used in refreshAdapter.
                            talukaWiseAggregateReportAdapterPart1 = new TalukaWiseAggregateReportAdapterPart1(resultTalukaWiseAggregatesList, TalukaWiseAggregateModuleActivityPart1.this, strSelectedDistrictName);
                            rvMain.setAdapter(talukaWiseAggregateReportAdapterPart1);
                            alert.dismiss();

                        }

                    } else if (rdoDescending.isChecked()) {
                        if (rb.isChecked()) {
                            Collections.sort(resultTalukaWiseAggregatesList, new Comparator<ResultTalukaWiseAggregate>() {
                                @Override
                                public int compare(ResultTalukaWiseAggregate lhs, ResultTalukaWiseAggregate rhs) {
                                    // Descending swaps the operands of each comparison, so counts
                                    // 5, 2, 9 become 9, 5, 2, and names sort Z to A ignoring case.
                                    return rb.getId() == R.id.rdoDist ? rhs.getTaluka_name().compareToIgnoreCase(lhs.getTaluka_name()) :
                                            rb.getId() == R.id.rdoNotStarted ? Long.compare(rhs.getNot_started(), lhs.getNot_started()) :
                                                    rb.getId() == R.id.rdoAllComplete ? Long.compare(rhs.getCompleted(), lhs.getCompleted()) :
                                                            rb.getId() == R.id.rdoModuleOne ? Long.compare(rhs.getCom_module1(), lhs.getCom_module1()) :
                                                                    rb.getId() == R.id.rdoModuleTwo ? Long.compare(rhs.getCom_module2(), lhs.getCom_module2()) :
                                                                            rb.getId() == R.id.rdoModuleThree ? Long.compare(rhs.getCom_module3(), lhs.getCom_module3()) :
                                                                                    rb.getId() == R.id.rdoModuleFour ? Long.compare(rhs.getCom_module4(), lhs.getCom_module4()) :
                                                                                            rb.getId() == R.id.rdoModuleFive ? Long.compare(rhs.getCom_module5(), lhs.getCom_module5()) : 0;

                                }
                            });
                            talukaWiseAggregateReportAdapterPart1 = new TalukaWiseAggregateReportAdapterPart1(resultTalukaWiseAggregatesList, TalukaWiseAggregateModuleActivityPart1.this, strSelectedDistrictName);
                            rvMain.setAdapter(talukaWiseAggregateReportAdapterPart1);
                            alert.dismiss();
                        }
                    }

                }
            }
        });

        // Closing this way leaves the current order unchanged.
        ibClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Builds the adapter for the district selection dialog
     */
    private void addDistrictDataAdapter(ArrayList<String> alResult) {
        try {
            // openDistrictDialog reads this adapter. If it is never built, for example because the
            // extras were missing, the picker has no adapter.
            adaptDistrict = new ArrayAdapter<>(getApplicationContext(), R.layout.adapter_text_view, alResult);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void openDistrictDialog() {
        // A new builder is made on each tap, so the dialog always reflects the current adapter.
        dialogDistrict = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialogDistrict.setTitle("Select District");
        dialogDistrict.setAdapter(adaptDistrict, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                String selectedItem = adaptDistrict.getItem(position).toString();
                etSelectDistrict.setText(selectedItem);
                // Keeps the field and the stored name in step, so a later sort passes the newly
                // chosen district to its adapter.
                strSelectedDistrictName = selectedItem;
                // The list is cleared before fetching because the fetch appends to it. Notifying
                // the current adapter removes the old rows from view while the request runs.
                resultTalukaWiseAggregatesList.clear();
                if (talukaWiseAggregateReportAdapterPart1 != null) {
                    talukaWiseAggregateReportAdapterPart1.notifyDataSetChanged();
                }
                // The chosen name is sent as shown in the list, without trimming.
                getAllTalukaAggregateModuleStatusCount(selectedItem);
            }
        });
        dialogDistrict.show();
    }


}
