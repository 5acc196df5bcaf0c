/*
 * Loads a list of coordinators from the server and shows it in a vertical list. A toolbar menu
 * item opens the screen for creating a coordinator. onCreate sets up the session, toolbar and
 * list, then sends one asynchronous request. A successful reply replaces the list and installs a
 * new adapter. Error replies are parsed for a message, which goes to a shared handler.
 */
package com.prirolix.adminreport.utilityreport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.prirolix.R;
import com.prirolix.adminreport.ListOfCoOrdinatorAdapter;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MCoOrdinatorData;
import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MTransferCoOrdinator;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class CoOrdinatorList extends AppCompatActivity implements ActivityInitializer {

    /**
     * Starts empty and is replaced by the server's list on a successful load.
     */
    private List<MCoOrdinatorData> mCoOrdinatorDataList = new ArrayList<>();

    private RecyclerView rvCoOrdinatorList;
    private SessionManager session;
    private ListOfCoOrdinatorAdapter mListOfCoOrdinatorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_co_ordinator_list);
        // init creates the session first, and getCoOrdinatorList needs it for the token.
        init();
        Log.e("OK ", "On Create");
        getCoOrdinatorList();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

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

        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rvCoOrdinatorList = findViewById(R.id.rvCoOrdinatorList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCoOrdinatorList.setLayoutManager(linearLayoutManager);
        rvCoOrdinatorList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvCoOrdinatorList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // initOther runs first, so the session exists before anything else needs it.
        initOther();
        initToolbar();
        initViews();
    }

    private void getCoOrdinatorList() {
        try {
            String token = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            // Unlike the batch screen, this call isn't kept in a field, so nothing cancels it when
            // the activity closes.
            AdminReport callTransferList = RetroFitClient.getClient().create(AdminReport.class);
            callTransferList.getCoOrdinatorList(token, "APP").enqueue(new Callback<MTransferCoOrdinator>() {
                @Override
                public void onResponse(@NonNull Call<MTransferCoOrdinator> call, @NonNull Response<MTransferCoOrdinator> response) {
                    // The spinner is dismissed before the reply is examined, so it closes on every
                    // outcome handled below.
                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        if (response.isSuccessful()) {

                            if (response.body().isStatus()) {
                                MCoOrdinatorData mCoOrdinatorData = response.body().getData();
                                if (mCoOrdinatorData != null) {

                                    List<MCoOrdinatorData> coOrdinatorDataList = mCoOrdinatorData.getResult();

                                    // The field now refers to the server's list itself. An empty
                                    // result gives an empty list view.
                                    mCoOrdinatorDataList = coOrdinatorDataList;
                                    refreshAdapter(mCoOrdinatorDataList);
                                }
                            }

                        } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            // The error body is parsed into the reply model only to read its
                            // message.
                            final Converter<ResponseBody, MTransferCoOrdinator> converter = RetroFitClient.getClient().responseBodyConverter(MTransferCoOrdinator.class, new Annotation[0]);

                            try {
                                MTransferCoOrdinator checkPhone = converter.convert(response.errorBody());
                                // All message handling happens in ResponseConstants, unlike
                                // BatchDetails, which has its own switch.
                                ResponseConstants.handleCommonResponces(CoOrdinatorList.this, checkPhone.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(CoOrdinatorList.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));

                            }

                        }

                    } catch (Exception e) {

                        // Catches anything thrown while handling the reply, for example a null
                        // body on a successful response, and shows the generic try-again dialog.
                        AlertDialogManager.showDialog(CoOrdinatorList.this, getString(R.string.dialog_title),
                                getString(R.string.msg_tryagain));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MTransferCoOrdinator> call, @NonNull Throwable t) {
                    // Any transport failure gets the timeout message; there is no check for
                    // cancellation here.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    Dialog.dismiss();
                }
            });

        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }


    private void refreshAdapter(List<MCoOrdinatorData> mCoOrdinatorDataList) {
        rvCoOrdinatorList.setHasFixedSize(true);
        // Holds one view per row in the cache, so rows aren't rebound while scrolling.
        rvCoOrdinatorList.setItemViewCacheSize(mCoOrdinatorDataList.size());
        mListOfCoOrdinatorAdapter = new ListOfCoOrdinatorAdapter(mCoOrdinatorDataList, this);
        rvCoOrdinatorList.setAdapter(mListOfCoOrdinatorAdapter);
        mListOfCoOrdinatorAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_user_menu, menu);
        // The menu is inflated above, and the return value comes from super, which decides whether
        // it is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_adduser) {

            // This branch has no return of its own, so the selection also goes to
            // super.onOptionsItemSelected below.
            startActivity(new Intent(CoOrdinatorList.this, CreateCoOrdinatorActivity.class));

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only calls super, so Back behaves as the default.
        super.onBackPressed();
    }

}
