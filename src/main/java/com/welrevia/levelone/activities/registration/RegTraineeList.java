/*
 * Shows the registered trainees for the taluka whose ID was saved in the REGISTRATION preferences.
 * onCreate marks the window secure, then runs init to set up the RecyclerView, toolbar and
 * session. It then sends one Retrofit request with that taluka ID and the session value. The
 * asynchronous callback closes the progress dialog and turns the server's session and access error
 * strings into dialogs. Otherwise it binds the returned results to a new RegTrainneListAdapter,
 * and on a session error the user is sent to the login screen and this activity finishes.
 */
package com.welrevia.levelone.activities.registration;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.RegTrainneListAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MRegTrainee;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegTraineeList extends AppCompatActivity implements ActivityInitializer {

    private RecyclerView rvRegTrainee;
    private RegTrainneListAdapter regTrainneListAdapter;
    /**
     * Starts as an empty list in initOther and is replaced by the server's results only when those
     * results are non-empty.
     */
    private List<MRegTrainee> nRggTraList;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots, screen recordings and non-secure
        // displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_reg_trainee_list);
        //init session
        init();
        // init has to run before the request below, because the request reads session, which
        // initOther creates. A missing TALUKA_ID is sent as an empty string; the call is still
        // made.
        SharedPreferences shared = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        String _talukaID = (shared.getString("TALUKA_ID", ""));
        getRegTraineeList(_talukaID);

    }

    private void getRegTraineeList(String talukaID) {
        try {
            //session
            String sessionId = session.getUserDetails();
            // The user cannot dismiss this dialog; it stays up until onResponse or onFailure
            // closes it.
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progress.show();
            RegistrationAPI apiService = RetroFitClient.getClient().create(RegistrationAPI.class);
            // enqueue sends the request asynchronously, so this method returns at once and the
            // list is filled later in onResponse.
            Call<MRegTrainee> call = apiService.getRegTraineeList(talukaID, sessionId);
            call.enqueue(new Callback<MRegTrainee>() {
                @Override
                public void onResponse(@NonNull Call<MRegTrainee> call, @NonNull Response<MRegTrainee> response) {
                    // The dialog is dismissed before the body is inspected, so every response
                    // path, including the error dialogs, leaves no progress dialog on screen.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        // The server reports problems through exact response strings. A mismatched
                        // session and a missing token both show the same re-login dialog, while
                        // access denied shows a generic error. A null body throws here and lands
                        // in the catch below, which shows the try-again dialog.
                        if (response.body().getResponse().equals("session not matches please re-login")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(RegTraineeList.this).create();
                            //Setting Dialog Title
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            // Setting Dialog Message
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));

                            // Setting OK Button
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The login activity is looked up by class name at
                                        // runtime. If that class cannot be found, the exception is
                                        // only printed, this activity stays open and the dialog is
                                        // still dismissed.
                                        Intent loginWithMobileIntent = new Intent(RegTraineeList.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(loginWithMobileIntent);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            // Showing Alert Message
                            alertDialog.show();
                            // Returning here keeps the list from being bound behind the re-login
                            // dialog.
                            return;
                        } else if (response.body().getResponse().equals("token not found")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(RegTraineeList.this).create();
                            // Setting Dialog Title
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            // Setting Dialog Message
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));

                            // Setting OK Button
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent loginWithMobileIntent = new Intent(RegTraineeList.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(loginWithMobileIntent);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            // Showing Alert Message
                            alertDialog.show();
                            return;
                        } else if (response.body().getResponse().equals("access denied")) {
                            AlertDialogManager.showDialog(RegTraineeList.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            return;
                        }
                        // An empty result list leaves the RecyclerView without an adapter, so the
                        // screen stays blank. A null list throws and reaches the catch below.
                        if (!(response.body().getResults().size() != 0)) {
                            return;
                        }
                        nRggTraList = response.body().getResults();
                        // Each successful response creates a new adapter over the same list object
                        // now held in nRggTraList, rather than updating an earlier adapter.
                        regTrainneListAdapter = new RegTrainneListAdapter(nRggTraList, RegTraineeList.this);
                        rvRegTrainee.setAdapter(regTrainneListAdapter);

                    } catch (Exception e) {
                        // Alert for error
                        AlertDialogManager.showDialog(RegTraineeList.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                }

                // Network or conversion failures show a short error toast; no retry is made and
                // the list stays as it was.
                @Override
                public void onFailure(@NonNull Call<MRegTrainee> call, Throwable t) {
                    // Alert for error
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progress.dismiss();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, such as from the
            // session lookup or client setup, and reports them in a dialog.
            AlertDialogManager.showDialog(RegTraineeList.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.mdSubMnuAAkdewari);
    }

    @Override
    public void initViews() {
        rvRegTrainee = findViewById(R.id.rvRegTrainee);
        // setHasFixedSize tells RecyclerView that changes to its items do not alter its own size,
        // which lets it skip full relayouts.
        rvRegTrainee.setHasFixedSize(true);
        LinearLayoutManager lLayoutTrainee = new LinearLayoutManager(this);
        rvRegTrainee.setLayoutManager(lLayoutTrainee);
        rvRegTrainee.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvRegTrainee.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void initOther() {
        /**SESSION MANAGER*/
        session = new SessionManager(this);
        this.nRggTraList = new ArrayList<>();
    }

    @Override
    public void init() {
        // Views come first and the toolbar second here; the only part onCreate depends on is that
        // initOther has created session before the request starts.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach, so resources resolve through the
        // returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // Nothing on this screen is user input; validation reports false and is not called here.
        return false;
    }
}
