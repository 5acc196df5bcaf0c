/*
 * Shows one step of a module-two submodule: it asks a server for this submodule's statements,
 * shows them in the text views, and tells the server when the user finishes. The submodule id
 * comes from the launch intent or, failing that, from the "NEXTUUID" preferences. Both the start
 * and finish requests go through moduleTwoShoetList, whose asynchronous callback either fills the
 * statement views or stores the next submodule's id and opens SubModule2_4_2. A one-time
 * source-tracking event is sent on the first visit only, guarded by a flag in the "TRACKSOURCE"
 * preferences.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduletwo.MStatementData;
import com.belberex.leveltwo.model.moduletwo.MStatementList;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule2_4_1 extends BaseActivity implements ActivityInitializer {
    private TextView tvShortList1, tvShortList2, tvShortList3, tvShortList4,tvShortList5;

    private Button btnNext;

    private SessionManager session;
    /**
     * Id of the submodule sent with the "start" request; it stays empty only if neither the intent
     * nor the stored preference supplies one.
     */
    private String subMobId = "";
    /**
     * Replaced wholesale by the server's list when a "submodule started" reply arrives;
     * setStatements reads from it by index.
     */
    List<MStatementData> mStatementDataList = new ArrayList<>();
    /**
     * Latest data block from the server; on "submodule finish" its next uuid decides which
     * submodule opens next.
     */
    private MStatementData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_4_1);
        init();

        // Id resolution order: the "SubModule" intent extra first, then the stored "UUID"
        // preference if there are no extras or that extra is missing, with "" as the final
        // default.
        try {
            Bundle extra = getIntent().getExtras();
            if (extra == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extra.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }

            Log.e("Module", ":" + subMobId);

            // The value "UNLOCK" skips the start request entirely, so no statements are loaded and
            // the views keep their layout text.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoShoetList(subMobId,"start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The flag defaults to true, so the event fires only when the key was never written; the
        // write below sets it to false on every visit, making later visits skip the event.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK2_4_1", true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK2_4_1", false);
        editor.apply();

        // The finish request takes its id from the stored "UUID" preference, not from subMobId, so
        // it can differ when this screen was opened with an intent extra.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {

                   String subId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                   moduleTwoShoetList(subId,"finish");
                } else {

                    AlertDialogManager.showDialog(SubModule2_4_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvShortList1 = findViewById(R.id.tvShortList1);
        tvShortList2 = findViewById(R.id.tvShortList2);
        tvShortList3 = findViewById(R.id.tvShortList3);
        tvShortList4 = findViewById(R.id.tvShortList4);
        tvShortList5 = findViewById(R.id.tvShortList5);

        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no input to validate.
        return false;
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // initOther runs first so the session exists before onCreate calls moduleTwoShoetList,
        // which reads the access token from it.
        initOther();
        initToolbar();
        initViews();

    }

    /**
     * Reads indices 0 to 2 only, so the list must hold at least three statements; each one gets a
     * numbered prefix, and tvShortList4 and tvShortList5 are not set here.
     */
    private void setStatements() {
        tvShortList1.setText("१. " + mStatementDataList.get(0).getStatement());
        tvShortList2.setText("२. " + mStatementDataList.get(1).getStatement());
        tvShortList3.setText("३. " + mStatementDataList.get(2).getStatement());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button always opens the submodule 2.4 navigation screen explicitly and
            // finishes this one, instead of relying on the back stack.
            case android.R.id.home :
                Intent intent = new Intent(this,SubModule2_4Navigation.class);
                startActivity(intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Builds a request body from the submodule id and the event ("start" or "finish"), sends it
     * with the session token and the "APP" source, and handles the reply asynchronously; the
     * progress bar shown here is dismissed in every callback path.
     */
    private void moduleTwoShoetList(final String subm,String event) {
        try {
            MBodyRequest mBodyRequest = new MBodyRequest();
            mBodyRequest.setSubmoduleid(subm);
            mBodyRequest.setEvent(event);

            MResult result = new MResult();
            result.setBody(mBodyRequest);

            String accessToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 module2 = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MStatementList> mCall = module2.moduleTwoGetStatements(accessToken, "APP",result);
            mCall.enqueue(new retrofit2.Callback<MStatementList>() {

                @Override
                public void onResponse(@NonNull Call<MStatementList> call, @NonNull Response<MStatementList> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false falls through silently: no views change
                            // and no message is shown.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // Reply to the "start" event: the returned statements replace
                                    // the list and are written to the first three views.
                                    case "submodule started":
                                        mData = response.body().getData();
                                        mStatementDataList = mData.getStatements();
                                        setStatements();
                                        break;
                                    // Reply to the "finish" event: it records the next source
                                    // label, sets the 2.4 submodule progress to 2, and stores the
                                    // next uuid in preferences as well as passing it as an extra,
                                    // so both lookups in onCreate's pattern find the same id.
                                    case "submodule finish":
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 2.4.2.1");
                                        editor1.apply();

                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_1.this,2);

                                        Intent intent = new Intent(SubModule2_4_1.this, SubModule2_4_2.class);
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID",mData.getNextuuid());
                                        editor.apply();

                                        intent.putExtra("PAUSE_PLAY", "PAUSE");
                                       intent.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(intent);
                                        finish();
                                        break;
                                    // Any other message is only logged; the user sees nothing.
                                    default:
                                        Log.e("EX. TAG", "default");
                                }
                            }
                        } catch (Exception e) {
                            // Catches any failure while reading the body, such as a null body or
                            // missing data, and shows a generic retry toast.
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MStatementList> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MStatementList.class, new Annotation[0]);
                        MStatementList response_error = null;

                        try {
                            response_error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule2_4_1.this, response_error.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MStatementList> call, @NonNull Throwable t) {
                    // Called on network failure or timeout; it shows the timeout message and hides
                    // the progress bar, leaving the screen as it was.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Catches errors while building or sending the request; these are only printed, and if
            // one occurs after the progress bar is shown, that bar stays visible.
            e.printStackTrace();
        }
    }



}
