/*
 * Shows a scrollable list of registered trainees for one taluka, fetched from the server. onCreate
 * sets up the views and session through init, reads the taluka id saved in the "REGISTRATION"
 * preferences, then getRegTraineeList sends that id with the session key through Retrofit. The
 * asynchronous callback closes the progress dialog and branches on the server's response text. A
 * session or token problem sends the user to the login screen, and an access refusal or a parse
 * error shows a message. A non-empty result list is bound to the RecyclerView through a new
 * adapter.
 */
package com.belberex.leveltwo.activities.registration;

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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.leveltwo.adapter.RegTrainneListAdapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MRegTrainee;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RegTraineeList extends AppCompatActivity implements ActivityInitializer {
    private SessionManager session;
    private RecyclerView rvRegTrainee;
    /**
     * Holds the trainee rows from the last non-empty response; it starts as an empty list from
     * initOther and is replaced, not appended to, on each successful load.
     */
    private List<MRegTrainee> nRggTraList;
    private RegTrainneListAdapter regTrainneListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_trainee_list);
        // init must run before the request, because the request reads the session created in
        // initOther and the callback writes into rvRegTrainee, which initViews looks up.
        init();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // If the key is missing this yields an empty string, which is still sent as the taluka id;
        // what comes back then depends on the server.
        String TalukaId = sharedPreferences.getString("TALUKA_ID", "");
        getRegTraineeList(TalukaId);
    }

    private void getRegTraineeList(String talukaId) {
        try {
            // The stored user details string is sent as the request key; the server checks it
            // against the session and reports a mismatch in the response text tested below.
            String key = session.getUserDetails();

            final ProgressDialog Dialog = new ProgressDialog(RegTraineeList.this);
            Dialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot interact with the screen until onResponse or
            // onFailure dismisses it.
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            Retrofit retrofit = RetroFitClient.getClient();
            RegistrationAPI exampleapi = retrofit.create(RegistrationAPI.class);
            Call<MRegTrainee> call = exampleapi.getRegTraineeList(talukaId, key);
            // enqueue runs the request in the background and Retrofit on Android delivers the
            // callback on the main thread, so views and dialogs can be touched directly inside it.
            call.enqueue(new Callback<MRegTrainee>() {
                @Override
                public void onResponse(@NonNull Call<MRegTrainee> call, @NonNull Response<MRegTrainee> response) {
                    // The spinner is closed first, so any alert shown by the branches below
                    // appears without it on top.
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    // A null body or null response text throws inside this block and lands in the
                    // catch below, which shows the try-again message.
                    try {
                        // The comparisons are exact and case-sensitive, so a server message worded
                        // any other way falls through to the results branch.
                        if (response.body().getResponse().equals("session not matches please re-login")) {

                            final AlertDialog alertDialog = new AlertDialog.Builder(RegTraineeList.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));

                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The login screen is looked up by class name at run time.
                                        // If that class cannot be found, the stack trace is
                                        // printed and this activity stays open, but the alert is
                                        // still dismissed.
                                        Intent in = new Intent(RegTraineeList.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(in);
                                        RegTraineeList.this.finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("token not found")) {

                            final AlertDialog alertDialog = new AlertDialog.Builder(RegTraineeList.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));

                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent in = new Intent(RegTraineeList.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(in);
                                        RegTraineeList.this.finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else if (response.body().getResponse().equals("access denied")) {
                            AlertDialogManager.showDialog(RegTraineeList.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));

                        } else {
                            // With zero results no adapter is set, so the list stays blank with no
                            // message; a null results list throws and shows the try-again dialog.
                            int i = response.body().getResults().size();
                            if (i != 0) {

                                nRggTraList = response.body().getResults();
                                // A new adapter is built for each load over the list the response
                                // returned.
                                regTrainneListAdapter = new RegTrainneListAdapter(nRggTraList, RegTraineeList.this);
                                rvRegTrainee.setAdapter(regTrainneListAdapter);

                            }
                        }

                    } catch (Exception e) {
                        AlertDialogManager.showDialog(RegTraineeList.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MRegTrainee> call, Throwable t) {
                    // On a network error or timeout a timeout message is shown through the
                    // application context, and the progress dialog is closed so the screen can be
                    // used again.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    Dialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Catches errors raised while building or queuing the request, before any callback
            // runs.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves the same as the back button.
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
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // view's own size, so it can skip resizing itself.
        rvRegTrainee.setHasFixedSize(true);
        RecyclerView.LayoutManager nLayoutManager = new LinearLayoutManager(this);
        rvRegTrainee.setLayoutManager(nLayoutManager);
        rvRegTrainee.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvRegTrainee.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        nRggTraList = new ArrayList<>();
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that the locale chosen in LocaleHelper applies to this
        // screen's resources, including the strings used in its dialogs.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no input to validate.
        return false;
    }
}
