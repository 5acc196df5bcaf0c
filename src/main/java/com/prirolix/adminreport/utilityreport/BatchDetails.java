/*
 * Shows a list of batches fetched from the server, lets the user filter it through a search box in
 * the toolbar and re-sort it through a dialog of radio buttons. onCreate builds the views and
 * session, then starts one asynchronous request; its callback sorts the rows by district name and
 * installs a new adapter over them. The search box filters through the adapter's filter and does
 * nothing until that adapter exists. The sort dialog sorts the same shared list in place and
 * installs a fresh adapter. onDestroy cancels the pending request and closes the progress dialog.
 */
package com.prirolix.adminreport.utilityreport;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prirolix.R;
import com.prirolix.adminreport.BatchDetailsAdapter;
import com.prirolix.adminreport.adminreport.BatchDetails.MBatchDetails;
import com.prirolix.adminreport.adminreport.BatchDetails.MBatchResult;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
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

public class BatchDetails extends AppCompatActivity implements ActivityInitializer {

    /**
     * Starts empty in initOther, then is replaced by the server's list. Both the load callback and
     * the sort dialog sort this list in place, and each adapter is built over it.
     */
    private List<MBatchResult> mBatchResultList;
    private SessionManager session;
    private SearchView searchView;
    private RecyclerView rvBatchDetails;
    private BatchDetailsAdapter batchDetailsAdapter;
    /**
     * Kept so onDestroy can cancel the request if the activity closes before a reply arrives.
     */
    private Call<MBatchDetails> batchDetailsCall;
    /**
     * Kept so onDestroy can dismiss the spinner that getBatchDetails shows.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper before the activity uses it, so strings
        // and resources read later come from the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_batch_list);
        // init must come first: getBatchDetails reads the session, and the callback sorts the
        // list, and both are created in initOther.
        init();
        getBatchDetails();
    }

    @Override
    protected void onDestroy() {
        // A cancelled call reports through onFailure, which returns early when isCanceled is true,
        // so no timeout message is shown for a closing screen.
        if (batchDetailsCall != null) {
            batchDetailsCall.cancel();
        }
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_batch_details, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter is null until the first successful load, so typing before then
                // filters nothing.
                if (batchDetailsAdapter != null) {
                    batchDetailsAdapter.getFilter().filter(query);
                }
                // Returning false leaves the submit to the SearchView's default handling after the
                // filter has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (batchDetailsAdapter != null) {
                    batchDetailsAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_batch_details) {
            // The sort dialog uses this activity as its context.
            sortBatchDialog(BatchDetails.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The stored level picks the toolbar logo. An empty or unmatched value keeps the toolbar's
        // default logo.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        String checkLevel = preferences.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", checkLevel);
        if (checkLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (checkLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (checkLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }

        // A zero inset puts the logo right next to the up arrow.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rvBatchDetails = findViewById(R.id.rvBatchDetails);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBatchDetails.setLayoutManager(linearLayoutManager);
        rvBatchDetails.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvBatchDetails.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // An empty list exists before any reply, so the sort dialog can run on it without a null
        // check; sorting an empty list does nothing.
        mBatchResultList = new ArrayList<>();
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; this screen has no input to validate.
        return false;
    }

    private void getBatchDetails() {
        try {
            String token = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(this);
            // The dialog is also stored in a field so onDestroy can close it; the callback uses
            // the local copy.
            progressDialog = Dialog;
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            // Requests go through the level-2 client. The error-body converter below is taken from
            // getClient().
            AdminReport callBatchDetails = RetroFitClient.getClientLevel2().create(AdminReport.class);
            batchDetailsCall = callBatchDetails.getBatchDetail(token, "APP");
            batchDetailsCall.enqueue(new Callback<MBatchDetails>() {
                @Override
                public void onResponse(@NonNull Call<MBatchDetails> call, @NonNull Response<MBatchDetails> response) {
                    // The spinner is closed first so that it is gone on every outcome, including
                    // the catch blocks below.
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        if (response.isSuccessful()) {

                            // A successful HTTP reply can still carry a false status; then nothing
                            // changes and no message is shown.
                            if (response.body().isStatus()) {
                                MBatchResult mBatchResultData = response.body().getData();
                                if (mBatchResultData != null) {

                                    mBatchResultList = mBatchResultData.getResult();
                                    // Initial order is district name ignoring case, so "north" and
                                    // "North" sort as equal and Collections.sort keeps their
                                    // server order.
                                    Collections.sort(mBatchResultList, new Comparator<MBatchResult>() {
                                        @Override
                                        public int compare(MBatchResult o1, MBatchResult o2) {
                                            return o1.getDistrictName().compareToIgnoreCase(o2.getDistrictName());
                                        }
                                    });

                                    refreshAdapter(mBatchResultList);
                                }
                            }

                        } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            // A failed reply's body is parsed as the same model only to read its
                            // message text.
                            final Converter<ResponseBody, MBatchDetails> converter = RetroFitClient.getClient().responseBodyConverter(MBatchDetails.class, new Annotation[0]);

                            try {
                                MBatchDetails checkPhone = converter.convert(response.errorBody());
                                // A null message throws here, and the outer catch shows the
                                // generic try-again dialog.
                                switch (checkPhone.getMessage()) {
                                    case "token not found":
                                        AlertDialogManager.showDialog(BatchDetails.this, getString(R.string.dialog_title),
                                                getString(R.string.msgTokenNotFound));
                                        break;

                                    case "token not matches":
                                        AlertDialogManager.sessionExpireRelogin(BatchDetails.this, getString(R.string.msgTokenNotMatch));

                                        break;

                                    case "source required":
                                        // Source errors are only logged; the user sees no dialog
                                        // for them.
                                        Log.e("NEGATIVE_RESPONSE", "Source Required");
                                        break;

                                    case "unknown source":
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        break;

                                    case "access denied":
                                        AlertDialogManager.showDialog(BatchDetails.this, getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                        break;

                                    default:
                                        AlertDialogManager.showDialog(BatchDetails.this, getString(R.string.dialog_title),
                                                getString(R.string.msg_tryagain));
                                        break;
                                }

                            } catch (IOException e) {
                                // Raised when the error body can't be read or parsed.
                                AlertDialogManager.showDialog(BatchDetails.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));

                            }

                        }

                    } catch (Exception e) {
                        // Catches anything thrown while handling the reply, such as a null body on
                        // a successful response.
                        AlertDialogManager.showDialog(BatchDetails.this, getString(R.string.dialog_title),
                                getString(R.string.msg_tryagain));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBatchDetails> call, Throwable t) {
                    // Returning here skips the timeout message and the dismiss, because onDestroy
                    // has already closed the dialog.
                    if (call.isCanceled()) {
                        return;
                    }
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    Dialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Reached only if building or sending the request throws synchronously.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Builds a dialog with two radio groups: one chooses the direction and the other chooses the
     * field to sort by. Picking a field applies the sort and closes the dialog. The dialog can't
     * be cancelled by tapping outside it; it closes through a field pick or the close button.
     */
    public void sortBatchDialog(Context context) {
        View layout = View.inflate(context, R.layout.sort_batch_dialog, null);
        RadioGroup groupSort = layout.findViewById(R.id.rgSort);
        RadioButton rdoAscending = layout.findViewById(R.id.rdoAscending);
        RadioButton rdoDescending = layout.findViewById(R.id.rdoDescending);
        RadioGroup rgBatch = layout.findViewById(R.id.rgBatch);
        // The field group starts with nothing selected, so the first pick always fires its
        // listener.
        rgBatch.clearCheck();
        ImageButton ibClose = layout.findViewById(R.id.ibClose);

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        final AlertDialog alert = alertDialog.create();
        alert.setView(layout);
        alert.setCancelable(false);

        groupSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Log.e("Event", "Occured");
                RadioButton rb = radioGroup.findViewById(checkedId);
                if (rb != null) {
                    Log.e("Event", "Occured 11111");
                    // Clearing the field group makes the user pick a field again after changing
                    // direction. Clearing fires the field listener with id -1, findViewById
                    // returns null, and the null check there ignores it.
                    rgBatch.clearCheck();
                }
            }
        });

        rgBatch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                final RadioButton rb = radioGroup.findViewById(checkedId);
                // Null when the check was cleared rather than made.
                if (rb != null) {
                    // If no direction is checked yet, picking a field does nothing and the dialog
                    // stays open.
                    if (rdoAscending.isChecked()) {
                        if (rb.isChecked()) {

                            Collections.sort(mBatchResultList, new Comparator<MBatchResult>() {
                                @Override
                                public int compare(MBatchResult o1, MBatchResult o2) {
                                    // The checked button's id picks the key. Total users compares
                                    // as numbers, for example 5 before 12 when ascending. The
                                    // three date fields compare as text, character by character,
                                    // ignoring case. An unknown id returns 0 for every pair, so
                                    // the list keeps its order.
                                    return (rb.getId() == R.id.rdoDist) ? o1.getDistrictName().compareToIgnoreCase(o2.getDistrictName()) :
                                            (rb.getId() == R.id.rdoTotUsr) ? Long.compare(o1.getTotalUser(), o2.getTotalUser()) :
                                                    (rb.getId() == R.id.rdoStartDt) ? o1.getStartdate().compareToIgnoreCase(o2.getStartdate()) :
                                                            (rb.getId() == R.id.rdoEndDt) ? o1.getEnddate().compareToIgnoreCase(o2.getEnddate()) :
                                                                    (rb.getId() == R.id.rdoEndlineDt) ? o1.getEndlinedate().compareToIgnoreCase(o2.getEndlinedate()) : 0;
                                }
                            });

                            // A new adapter clears any search filter and shows the whole list in
                            // its new order.
                            batchDetailsAdapter = new BatchDetailsAdapter(mBatchResultList, BatchDetails.this);
                            rvBatchDetails.setAdapter(batchDetailsAdapter);
                            alert.dismiss();
                        }
                    } else if (rdoDescending.isChecked()) {
                        if (rb.isChecked()) {

                            Collections.sort(mBatchResultList, new Comparator<MBatchResult>() {
                                // Parameter names are swapped so the comparison yields descending order
                                @Override
                                public int compare(MBatchResult o2, MBatchResult o1) {
                                    return (rb.getId() == R.id.rdoDist) ? o1.getDistrictName().compareToIgnoreCase(o2.getDistrictName()) :
                                            (rb.getId() == R.id.rdoTotUsr) ? Long.compare(o1.getTotalUser(), o2.getTotalUser()) :
                                                    (rb.getId() == R.id.rdoStartDt) ? o1.getStartdate().compareToIgnoreCase(o2.getStartdate()) :
                                                            (rb.getId() == R.id.rdoEndDt) ? o1.getEnddate().compareToIgnoreCase(o2.getEnddate()) :
                                                                    (rb.getId() == R.id.rdoEndlineDt) ? o1.getEndlinedate().compareToIgnoreCase(o2.getEndlinedate()) : 0;
                                }
                            });

                            batchDetailsAdapter = new BatchDetailsAdapter(mBatchResultList, BatchDetails.this);
                            rvBatchDetails.setAdapter(batchDetailsAdapter);
                            alert.dismiss();
                        }
                    }
                }
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes without sorting; the list keeps its current order.
                alert.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Holds every row's view in the cache, because the cache size equals the list size. The
     * adapter is replaced rather than updated, which also resets any active filter.
     */
    private void refreshAdapter(List<MBatchResult> mBatchResultList) {
        rvBatchDetails.setHasFixedSize(true);
        rvBatchDetails.setItemViewCacheSize(mBatchResultList.size());
        batchDetailsAdapter = new BatchDetailsAdapter(mBatchResultList, this);
        rvBatchDetails.setAdapter(batchDetailsAdapter);
        // This runs after setAdapter on an adapter that was just attached.
        batchDetailsAdapter.notifyDataSetChanged();
    }

}
