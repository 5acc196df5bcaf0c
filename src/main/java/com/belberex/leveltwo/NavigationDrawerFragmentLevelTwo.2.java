package com.belberex.leveltwo;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;
import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.CompleteVideoUrl;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.api.LevelStatus;
import com.belberex.leveltwo.model.modelfive.MExtra;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild1;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild2;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild3;
import com.belberex.leveltwo.model.modelfive.userstatus.MData;
import com.belberex.leveltwo.model.modelfive.userstatus.MUserStutus;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class NavigationDrawerFragmentLevelTwo extends Fragment {

    private String currentUUID, currentSource;

    private SessionManager session;

    private final HashMap<String, String> mapCompleteUrl = new HashMap<>();
    private final HashMap<String, String> cModuleMap = new HashMap<>();
    private List<MChild1> mChild1Lst;
    private List<MChild2> mChild2Lst;
    private List<MChild3> mChild3Lst;

    private MData mData;

    private ExpandableListAdapterLevelTwo expandableListAdapter;

    private List<String> cModuleList = new ArrayList<>();

    private int cModule0List = 0, cModule1List = 0, cModule2List = 0, cModule3List = 0, cModule4List = 0, cModule5List = 0, cModule6List = 0, cModule7List = 0;

    private int call = 0;


    private void getCurrentUserStatus(final String mod) {

        try {
            Log.e("dbschjdsbjvs", "ckdsbchjbfvjkd");
            String token = session.getUserDetails();

            MExtra extra = new MExtra();
            extra.setModule(mod);

            MResult mResult = new MResult();
            mResult.setBody(extra);

            // Created per call and captured by the callback, so each request dismisses its own
            // progress bar.
            final LoadingProgressBar loadingPB = new LoadingProgressBar(getActivity());
            loadingPB.showProgressBar(getString(R.string.progress_msg));

            Call<MUserStutus> callUserStatus = RetroFitClient.getClientLevel2().create(LevelStatus.class).userCurrentStatusL2(token, "APP", mResult);
            callUserStatus.enqueue(new Callback<MUserStutus>() {
                @Override
                public void onResponse(@NonNull Call<MUserStutus> call, @NonNull Response<MUserStutus> response) {
                    // The progress bar is dismissed before any parsing. An exception later in the
                    // handler cannot leave it showing.
                    loadingPB.dismissProgressBar();

                    try {
                        if (response.isSuccessful()) {

                            MUserStutus mUserStutus = response.body();

                            // A successful HTTP response whose message is not "ok" does nothing
                            // beyond dismissing the progress bar. A null body throws here and ends
                            // in the exception dialog.
                            if (mUserStutus.getMessage().equals("ok")) {


                                // This runs before the new data is read, so the module counters
                                // stored below are written after clearSubSource has run.
                                CommonUtility.clearSubSource(getActivity());

                                updateCurStatus(mod);

                                mData = mUserStutus.getData();

                                updateCallStatus(mod);


                                // Both editors are opened once and reused for every current node
                                // found below. Each apply overwrites "UUID" and "SOURCE", so when
                                // several nodes are marked current, the last one visited is the
                                // value left on disk.
                                SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                SharedPreferences.Editor editor1 = Objects.requireNonNull(getActivity()).getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();


                                // Only an in-progress, not completed, root walks the tree for a
                                // resume point. A completed root takes the branch below. A root
                                // that is neither writes only CMODULE and refreshes the adapter
                                // with the counters unchanged.
                                if (mData.isCurrentstatus() && !mData.isCompletedstatus()) {


                                    if (mData.getChildren().size() > 0) {

                                        mChild1Lst = mData.getChildren();

                                        for (int i = 0; i < mChild1Lst.size(); i++) {

                                            if (mChild1Lst.get(i).isCompletedstatus()) {

                                                Log.e("isCompletedstatus", "DONE");

                                                // A source matches the first branch whose text it
                                                // contains, so the order of these checks decides
                                                // which module counter a source feeds. Contains is a
                                                // substring test, so any source holding "module 1"
                                                // as text lands in the module 1 branch.
                                                if (mChild1Lst.get(i).getSource().contains("module 0")) {

                                                    Log.e("Module 0 List : ", String.valueOf(cModule0List));

                                                    // Module 0 stores the child's index, not a count.
                                                    // Index 0 writes nothing; index 1 and higher store
                                                    // the index itself. Completed children at indices 0,
                                                    // 1 and 3 leave the stored value at 3 after the
                                                    // loop, whatever number of children were completed.
                                                    if (i == 1) {
                                                        cModule0List = 1;

                                                        SharedPreferences.Editor editor2 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                        editor2.putInt("SubSource", cModule0List);
                                                        editor2.apply();
                                                    } else if (i > 1) {

                                                        cModule0List = i;

                                                        SharedPreferences.Editor editor2 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                        editor2.putInt("SubSource", cModule0List);
                                                        editor2.apply();
                                                    }

                                                } else if (mChild1Lst.get(i).getSource().contains("module 1")) {


                                                    // These counters are fields that nothing in this
                                                    // method resets. A second successful call keeps
                                                    // adding to the values from the first, and each
                                                    // apply writes that running total under "SubSource".
                                                    cModule1List += 1;

                                                    Log.e("Module 1 List : ", String.valueOf(cModule1List));

                                                    SharedPreferences.Editor editor3 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
                                                    editor3.putInt("SubSource", cModule1List);
                                                    editor3.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 2")) {
                                                    cModule2List += 1;

                                                    Log.e("Module 2 List : ", String.valueOf(cModule2List));

                                                    SharedPreferences.Editor editor6 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
                                                    editor6.putInt("SubSource", cModule2List);
                                                    editor6.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 3")) {
                                                    cModule3List += 1;

                                                    Log.e("Module 3 List : ", String.valueOf(cModule3List));

                                                    SharedPreferences.Editor editor8 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
                                                    editor8.putInt("SubSource", cModule3List);
                                                    editor8.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 4")) {
                                                    cModule4List += 1;

                                                    Log.e("Module 4 List : ", String.valueOf(cModule4List));

                                                    SharedPreferences.Editor editor10 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
                                                    editor10.putInt("SubSource", cModule4List);
                                                    editor10.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 5")) {
                                                    cModule5List += 1;

                                                    Log.e("Module 5 List : ", String.valueOf(cModule5List));

                                                    SharedPreferences.Editor editor11 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
                                                    editor11.putInt("SubSource", cModule5List);
                                                    editor11.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 6")) {
                                                    cModule6List += 1;


                                                    Log.e("Module 6 List : ", String.valueOf(cModule6List));

                                                    SharedPreferences.Editor editor12 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
                                                    editor12.putInt("SubSource", cModule6List);
                                                    editor12.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 7")) {
                                                    cModule7List += 1;

                                                    Log.e("Module 7 List  RK : ", String.valueOf(cModule7List));

                                                    SharedPreferences.Editor editor13 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
                                                    editor13.putInt("SubSource", cModule7List);
                                                    editor13.apply();

                                                }

                                                // cModuleList is a field and only grows here.
                                                // Repeated calls append the same sources again, and
                                                // the JSON stored under CMODULE carries those
                                                // duplicates.
                                                cModuleList.add(mChild1Lst.get(i).getSource());

                                                if (mChild1Lst.get(i).getUrl() != null) {
                                                    mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());
                                                }

                                                if (mapCompleteUrl != null)
                                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                            } else if (mChild1Lst.get(i).isCurrentstatus() && !mChild1Lst.get(i).isCompletedstatus()) {

                                                // getChildren() is read without a null check. A null
                                                // list throws, which the outer catch reports as the
                                                // exception dialog and skips the rest of the
                                                // parsing.
                                                if (mChild1Lst.get(i).getChildren().size() > 0) {
                                                    mChild2Lst = mChild1Lst.get(i).getChildren();

                                                    for (int j = 0; j < mChild2Lst.size(); j++) {

                                                        if (mChild2Lst.get(j).isCompletedstatus()) {
                                                            cModuleList.add(mChild2Lst.get(j).getSource());
                                                        } else if (mChild2Lst.get(j).isCurrentstatus() && !mChild2Lst.get(j).isCompletedstatus()) {

                                                            if (mChild2Lst.get(j).getChildren().size() > 0) {
                                                                mChild3Lst = mChild2Lst.get(j).getChildren();

                                                                for (int g = 0; g < mChild3Lst.size(); g++) {

                                                                    if (mChild3Lst.get(g).isCompletedstatus()) {

                                                                        // Completed third-level items go only into
                                                                        // cModuleMap, keyed by source with the uuid as
                                                                        // value. A repeated source keeps the last uuid seen.
                                                                        // They are not added to cModuleList, unlike
                                                                        // completed first- and second-level items.
                                                                        cModuleMap.put(mChild3Lst.get(g).getSource(), mChild3Lst.get(g).getUuid());

                                                                    } else if (mChild3Lst.get(g).isCurrentstatus() && !mChild3Lst.get(g).isCompletedstatus()) {

                                                                        // The deepest current node wins. A current
                                                                        // third-level item replaces any UUID or source
                                                                        // written earlier in this pass.
                                                                        currentUUID = mChild3Lst.get(g).getUuid();
                                                                        currentSource = mChild3Lst.get(g).getSource();

                                                                        editor.putString("UUID", currentUUID);
                                                                        editor.apply();

                                                                        editor1.putString("SOURCE", currentSource);
                                                                        editor1.apply();

                                                                        if (mapCompleteUrl != null)
                                                                            CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                                    }

                                                                }

                                                            } else {
                                                                // A current second-level item with no children of
                                                                // its own is the resume point itself, so its uuid
                                                                // and source are stored.
                                                                currentUUID = mChild2Lst.get(j).getUuid();
                                                                currentSource = mChild2Lst.get(j).getSource();

                                                                editor.putString("UUID", currentUUID);
                                                                editor.apply();

                                                                editor1.putString("SOURCE", currentSource);
                                                                editor1.apply();
                                                            }
                                                        }
                                                    }

                                                    Log.e("URLS1", " parent :" + mChild1Lst.get(i).getUrl());

                                                    // The current parent's URL is added only after its
                                                    // children have been walked. Null URLs are skipped
                                                    // so the map never holds a null value.
                                                    if (mChild1Lst.get(i).getUrl() != null)
                                                        mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());

                                                    if (mapCompleteUrl != null)
                                                        CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                } else {

                                                    // A current first-level item with no children is the
                                                    // resume point. Its URL is only logged here and is
                                                    // not added to mapCompleteUrl.
                                                    currentUUID = mChild1Lst.get(i).getUuid();
                                                    currentSource = mChild1Lst.get(i).getSource();


                                                    editor.putString("UUID", currentUUID);
                                                    editor.apply();

                                                    editor1.putString("SOURCE", currentSource);
                                                    editor1.apply();

                                                    Log.e("URLS2", " parent :" + mChild1Lst.get(i).getUrl());

                                                    if (mapCompleteUrl != null)
                                                        CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                }

                                            }

                                        }

                                    }

                                } else if (mData.isCompletedstatus()) {

                                    // In the completed branch every completed child is recorded,
                                    // and no UUID or source is written. NEXTUUID and NEXTSOURCE
                                    // keep whatever an earlier call left.
                                    mChild1Lst = mData.getChildren();

                                    for (int k = 0; k < mChild1Lst.size(); k++) {

                                        if (mChild1Lst.get(k).isCompletedstatus()) {

                                            Log.e("Else Completedstatus", "DONE");

                                            cModuleList.add(mChild1Lst.get(k).getSource());
                                            Log.e("All Module", " Parent URLs : " + mChild1Lst.get(k).getUrl());
                                            if (mChild1Lst.get(k).getUrl() != null) {
                                                Log.e("Module", " Not Null Parent URLs : " + mChild1Lst.get(k).getUrl());
                                                mapCompleteUrl.put(mChild1Lst.get(k).getSource(), mChild1Lst.get(k).getUrl());
                                            }

                                            Log.e("Module Completed Source", " : Start Here");


                                            // This switch reads the parent's source, not the
                                            // child's, so every completed child adds one to the
                                            // parent module's counter. A null parent source throws
                                            // NullPointerException in the switch, which the catch
                                            // at the end of onResponse turns into the exception
                                            // dialog.
                                            switch (mData.getSource()) {
                                                case "module 0":
                                                    // Same index rule as the in-progress branch: k of 0
                                                    // stores nothing, any higher k stores k. The last
                                                    // completed child therefore sets the value for
                                                    // module 0.
                                                    if (k == 1) {

                                                        cModule0List = 1;

                                                        SharedPreferences.Editor editor2 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                        editor2.putInt("SubSource", cModule0List);
                                                        editor2.apply();
                                                    } else if (k > 1) {
                                                        cModule0List = k;

                                                        SharedPreferences.Editor editor2 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                        editor2.putInt("SubSource", cModule0List);
                                                        editor2.apply();
                                                    }

                                                    break;
                                                case "module 1":
                                                    cModule1List += 1;
                                                    Log.e("Module 1 List : ", String.valueOf(cModule1List));

                                                    SharedPreferences.Editor editor3 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
                                                    editor3.putInt("SubSource", cModule1List);
                                                    editor3.apply();
                                                    break;
                                                case "module 2":
                                                    cModule2List += 1;
                                                    Log.e("Module 2 List : ", String.valueOf(cModule2List));

                                                    SharedPreferences.Editor editor6 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
                                                    editor6.putInt("SubSource", cModule2List);
                                                    editor6.apply();
                                                    break;
                                                case "module 3":
                                                    cModule3List += 1;
                                                    Log.e("Module 3 List : ", String.valueOf(cModule3List));

                                                    SharedPreferences.Editor editor8 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
                                                    editor8.putInt("SubSource", cModule3List);
                                                    editor8.apply();
                                                    break;
                                                case "module 4":
                                                    cModule4List += 1;
                                                    Log.e("Module 4 List : ", String.valueOf(cModule4List));

                                                    SharedPreferences.Editor editor10 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
                                                    editor10.putInt("SubSource", cModule4List);
                                                    editor10.apply();
                                                    break;
                                                case "module 5":
                                                    cModule5List += 1;
                                                    Log.e("Module 5 List : ", String.valueOf(cModule5List));

                                                    SharedPreferences.Editor editor11 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
                                                    editor11.putInt("SubSource", cModule5List);
                                                    editor11.apply();
                                                    break;
                                                case "module 6":
                                                    cModule6List += 1;
                                                    Log.e("Module 6 List : ", String.valueOf(cModule6List));

                                                    SharedPreferences.Editor editor12 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
                                                    editor12.putInt("SubSource", cModule6List);
                                                    editor12.apply();
                                                    break;
                                                case "module 7":
                                                    cModule7List += 1;
                                                    Log.e("Module 7 List RK k: ", String.valueOf(cModule7List));

                                                    SharedPreferences.Editor editor13 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
                                                    editor13.putInt("SubSource", cModule7List);
                                                    editor13.apply();
                                                    break;
                                            }
                                        }
                                    }

                                    Log.e("SIZEzz", " SIZE :" + mapCompleteUrl.size());

                                    // The URL map is stored once after the loop, so it reflects
                                    // every completed child with a non-null URL from this and
                                    // earlier calls.
                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                }

                                // Written on every "ok" response, even when the tree walk found
                                // nothing, so readers of CMODULE see the list as it stands after
                                // this call.
                                SharedPreferences.Editor editor4 = Objects.requireNonNull(getActivity()).getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
                                editor4.putString("CSource", new Gson().toJson(cModuleList));
                                editor4.apply();

                                showLogs();
                                // The counters are passed in module order 0 to 7. Reordering these
                                // arguments changes which module each value is shown against.
                                expandableListAdapter.refresh(cModule0List, cModule1List, cModule2List, cModule3List, cModule4List, cModule5List, cModule6List, cModule7List
                                );

                            }
                        } else {

                            if (response != null) {
                                if (!response.isSuccessful()) {
                                    if (response.errorBody() != null) {

                                        try {

                                            // The error body is parsed into the same model as a
                                            // success body, so only its message is read. A message
                                            // not listed below leaves err at -1, and no dialog is
                                            // shown.
                                            Converter<ResponseBody, MUserStutus> converter = RetroFitClient.getClient().responseBodyConverter(MUserStutus.class, new Annotation[0]);

                                            MUserStutus mUserStutusError = converter.convert(response.errorBody());
                                            // Unknown messages keep -1 and show nothing
                                            int err = -1;
                                            // A null message throws NullPointerException in this
                                            // string switch. That is not an IOException, so it
                                            // reaches the outer catch and shows the general
                                            // exception dialog.
                                            switch (mUserStutusError.getMessage()) {
                                                case "session not matches please re-login":
                                                    err = 0;
                                                    break;
                                                case "wrong module number":
                                                    err = 1;
                                                    break;

                                                case "json key error":
                                                    err = 2;
                                                    break;

                                                case "current status not available":
                                                    err = 3;
                                                    break;

                                                case "unknown source":
                                                    err = 4;
                                                    break;

                                                case "authorization failed":
                                                    err = 5;
                                                    break;

                                                case "coordinator not aprroved for this user":
                                                    err = 6;
                                                    break;

                                                case "user not in date":
                                                    err = 7;
                                                    break;
                                            }

                                            // Codes 2 and 4 are only logged. Codes 1 and 3 share
                                            // the retry message. Only code 0 sends the user to log
                                            // in again.
                                            switch (err) {
                                                case 0:
                                                    AlertDialogManager.sessionExpireRelogin(getActivity(), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                    break;

                                                case 1:
                                                    AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                                    break;

                                                case 2:
                                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                                    break;

                                                case 3:
                                                    AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                                    break;

                                                case 4:
                                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                                    break;

                                                case 5:
                                                    AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgAuthorisationFailed));
                                                    break;

                                                case 6:
                                                    Log.e("Co", "Apvd");
                                                    AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgCoordinatorNotApprovedThisUser));
                                                    break;

                                                case 7:
                                                    AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgUserNotInDate));
                                                    break;
                                            }


                                        } catch (IOException e) {
                                            // Conversion failure of the error body falls back to
                                            // the generic retry dialog.
                                            e.printStackTrace();
                                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        }

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any runtime failure while parsing the response ends here. Counters and
                        // preferences already applied before the failure stay written.
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MUserStutus> call, Throwable t) {
                    // Network failure only shows a toast. Nothing is stored and the adapter is not
                    // refreshed.
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingPB.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // This catch covers only building and enqueuing the call. Failures inside the
            // callbacks happen later and are handled inside onResponse.
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }


}
