/*
 * Lets an admin send a push notification. The button first checks that title, message and topic
 * are filled and that the device is online. sendNotification then wraps the values in an
 * MBodySendNotification inside an MResult and posts it through AdminReport with the session's user
 * details. The callback closes the progress dialog first, then reports the outcome in a dialog,
 * and a successful send clears the three fields. init must run before any click, because the click
 * handler and the callback both use the views and session it sets up.
 */
package com.prirolix.adminreport.utilityreport;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirolix.R;
import com.prirolix.adminreport.MResult;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.sendnotification.MBodySendNotification;
import com.belberex.leveltwo.model.sendnotification.MSendNotificationRoot;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Admin form that sends a push notification (title and message) to the users subscribed to a
 * topic, such as a user type or "generallocalmsgtest".
 */
public class SendNotification extends BaseActivity implements ActivityInitializer {

    /**
     * Bound in initViews; read when sending and emptied after a successful send.
     */
    private EditText etMsgTitle, etMsgBody, etTopic;
    private Button btnSend;
    /**
     * Created in initOther; its getUserDetails value is the first argument of every send request.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notification);
        // Must come before the listener is attached, since it assigns btnSend, and it builds the
        // session before the views.
        init();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs before the connection check, so an empty field is flagged even
                // when offline.
                if (checkValidation()) {
                    if (isConnected()) {
                        // Trimmed values are sent, so surrounding spaces never reach the server;
                        // checkValidation has already rejected values that trim to empty.
                        sendNotification(etMsgTitle.getText().toString().trim(), etMsgBody.getText().toString().trim(), etTopic.getText().toString().trim());
                    } else {
                        AlertDialogManager.showDialog(SendNotification.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            }
        });
    }

    /**
     * Posts the message to notification/ for the topic. The form is cleared only when the server
     * answers with status true.
     */
    private void sendNotification(String title, String body, String topic) {
        try {
            MBodySendNotification mBody = new MBodySendNotification();
            // The event is always "topic" and regkey always empty here; only title, message and
            // topic come from the form.
            mBody.setEvent("topic");
            mBody.setMsgtitle(title);
            mBody.setMsgbody(body);
            mBody.setRegkey("");
            mBody.setTopic(topic);
            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // Shown before the call is queued and dismissed first in both onResponse and
            // onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            AdminReport adminReport = RetroFitClient.getClient().create(AdminReport.class);
            Call<MSendNotificationRoot> call = adminReport.sendNotification(session.getUserDetails(), "APP", mResult);
            // enqueue returns at once; Retrofit on Android runs the callback on the main thread,
            // so it can touch the views directly.
            call.enqueue(new Callback<MSendNotificationRoot>() {
                @Override
                public void onResponse(@NonNull Call<MSendNotificationRoot> call, @NonNull Response<MSendNotificationRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    try {
                        // Three outcomes: a 2xx body, an error body, or a failed reply with no
                        // error body, which shows no dialog.
                        if (response.isSuccessful()) {
                            // A 2xx reply can still carry status false; then the server's message
                            // is shown and the form keeps its text for another try. A null body
                            // throws here and falls to the outer catch.
                            if (response.body().isStatus()) {
                                etMsgTitle.setText("");
                                etMsgBody.setText("");
                                etTopic.setText("");
                                AlertDialogManager.showDialog(SendNotification.this, getString(R.string.dashTitlee), getString(R.string.msgNotificationSent));
                            } else {
                                AlertDialogManager.showDialog(SendNotification.this, getString(R.string.dialog_title), response.body().getMessage());
                            }
                        } else if (response.errorBody() != null) {
                            // Token messages send the user to log in again; any other message is
                            // shown as it is.
                            Converter<ResponseBody, MSendNotificationRoot> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MSendNotificationRoot.class, new Annotation[0]);
                            try {
                                // The error body is parsed with the reply type itself; a body that
                                // cannot be read lands in the IOException branch.
                                MSendNotificationRoot error = converter.convert(response.errorBody());
                                // Messages are compared exactly and case-sensitively; a null
                                // message throws here and is handled by the outer catch, not the
                                // IOException one.
                                if (error.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(SendNotification.this, getString(R.string.msgTokenNotFound));
                                } else if (error.getMessage().equals("token not matches")) {
                                    AlertDialogManager.sessionExpireRelogin(SendNotification.this, getString(R.string.msgTokenNotMatch));
                                } else if (error.getMessage().equals("access denied")) {
                                    // Unlike the token cases, the session is kept and only a
                                    // dialog is shown.
                                    AlertDialogManager.showDialog(SendNotification.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                } else {
                                    AlertDialogManager.showDialog(SendNotification.this, getString(R.string.dialog_title), error.getMessage());
                                }
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SendNotification.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    } catch (Exception e) {
                        // Any runtime error while handling the reply, such as a null body or
                        // message, ends in the generic try-again dialog.
                        e.printStackTrace();
                        AlertDialogManager.showDialog(SendNotification.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MSendNotificationRoot> call, @NonNull Throwable t) {
                    // Reached on network errors or when the reply cannot be processed; the cause
                    // is only logged, and the user sees the generic message.
                    loadingProgressBar.dismissProgressBar();
                    Log.e("SendNotification", "onFailure: " + t.getMessage());
                    AlertDialogManager.showDialog(SendNotification.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                }
            });
        } catch (Exception e) {
            // Catches failures while building or queueing the call; the user is shown nothing in
            // that case.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        etMsgTitle = (EditText) findViewById(R.id.etMsgTitle);
        etMsgBody = (EditText) findViewById(R.id.etMsgBody);
        etTopic = (EditText) findViewById(R.id.etTopic);
        btnSend = (Button) findViewById(R.id.btnSend);
    }

    @Override
    public void init() {
        initOther();
        initViews();
        initToolbar();
    }

    /**
     * Title, message and topic are all required; the first empty one is flagged and focused.
     */
    @Override
    public boolean checkValidation() {
        // Fields are checked in form order, so only the first empty one gets the error and focus:
        // with an empty title and topic, only the title is flagged.
        EditText[] fields = {etMsgTitle, etMsgBody, etTopic};
        for (EditText field : fields) {
            if (field.getText().toString().trim().equals("")) {
                field.setError(getString(R.string.msgFieldRequired));
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The logo follows the level saved under "CURRENTLEVELL" in the REGISTRATION preferences;
        // a missing value or any value other than "1", "2" or "3" leaves the default logo.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        String strCurrentLevel = pref.getString("CURRENTLEVELL", "");
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        // Removes the gap between the up arrow and the logo.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called with this toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }
}
