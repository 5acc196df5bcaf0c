package com.solvirex.levelthree.navigation;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.SessionManager;
import com.solvirex.R;
import com.solvirex.common.utility.CompleteVideoUrl;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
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

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NavigationDrawerFragmentLevelThree extends Fragment {

    private MData mData;

    private List<MChild1> mChild1Lst;
    private List<MChild2> mChild2Lst;
    private List<MChild3> mChild3Lst;

    private SessionManager session;

    private String currentUUID;
    private String currentSource;

    private final HashMap<String, String> mapCompleteUrl = new HashMap<>();

    private ExpandableListAdapterLevelThree expandableListAdapter;

    private final HashMap<String, String> cModuleMap = new HashMap<>();
    private List<String> cModuleList = new ArrayList<>();

    /**
     * Per-module counts of completed items for modules 0 to 7. They are fields that this method
     * only increments, so values add up across successful calls for the life of the fragment. They
     * are passed to the adapter in this order.
     */
    private int cModule0List = 0;
    private int cModule1List = 0;
    private int cModule2List = 0;
    private int cModule3List = 0;
    private int cModule4List = 0;
    private int cModule5List = 0;
    private int cModule6List = 0;
    private int cModule7List = 0;
    private int call = 0;


    /*Current Status*/
    private void getCurrentUserStatus(final String mod) {
        // Covers failures before the request is queued, such as getString() on a detached
        // fragment. Errors inside the callbacks are handled there.
        try {
            Log.e("dbschjdsbjvs", "ckdsbchjbfvjkd");
            String tokenNO = session.getUserDetails();
            MExtra mExtra = new MExtra();
            mExtra.setModule(mod);

            MResult mResult = new MResult();
            mResult.setBody(mExtra);
            // Shown before the request is queued and closed in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(getActivity());
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            LevelStatus apiService = RetroFitClient.getClientLevel3().create(LevelStatus.class);
            // The request carries the session token, the fixed source "APP", and a body wrapping
            // only the module id.
            Call<MUserStutus> call = apiService.userCurrentStatusL3(tokenNO, "APP", mResult);
            call.enqueue(new Callback<MUserStutus>() {
                @Override
                public void onResponse(@NonNull Call<MUserStutus> call, @NonNull Response<MUserStutus> response) {
                    // Dismissed before any parsing, so the spinner closes even when handling the
                    // body throws.
                    loadingProgressBar.dismissProgressBar();
                    try {
                        if (response.isSuccessful()) {
                            // A null body or null message throws here and ends in the generic
                            // exception dialog from the outer catch of this callback.
                            String message = response.body().getMessage().toString();
                            // A successful response with any message other than "ok" does nothing:
                            // no preferences are written and the list is not refreshed.
                            if (message.equals("ok")) {
                                // Runs before any counter or UUID from this response is written.
                                CommonUtility.clearSubSource(getActivity());
                                updateCurStatus(mod);
                                mData = response.body().getData();
                                updateCallStatus(mod);
                                // Both editors are shared by every level of the walk below. Each
                                // current node found overwrites UUID and SOURCE, so the last
                                // current node in traversal order is the one that stays stored.
                                SharedPreferences.Editor editorUrl = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                SharedPreferences.Editor editorSource = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // Three cases. An in-progress module walks up to three child
                                // levels. A completed module walks only its direct children. A
                                // module that is neither walks nothing, yet CMODULE is still
                                // rewritten and the adapter still refreshed.
                                if (mData.isCurrentstatus() && !mData.isCompletedstatus()) {
                                    // A null children list throws and is reported through the
                                    // generic exception dialog. An empty list skips the walk.
                                    if (mData.getChildren().size() > 0) {
                                        mChild1Lst = mData.getChildren();
                                        Log.e("kkkkkkkkkkkkkkijm", "mChild1Lst.size() = " + mChild1Lst.size());
                                        for (int j = 0; j < mChild1Lst.size(); j++) {
                                            if (mChild1Lst.get(j).isCompletedstatus()) {
                                                Log.e("isCompletedstatus", "DONE" + mChild1Lst.get(j).getSource());
                                                // The match uses contains() and the tests run from 0
                                                // to 7, so the first hit wins. A source such as
                                                // "module 12" is counted under "module 1", and a
                                                // source naming none of 0..7 updates no counter but
                                                // is still added to cModuleList below.
                                                if (mChild1Lst.get(j).getSource().contains("module 0")) {
                                                    Log.e("Module 0 List Before : ",String.valueOf(cModule0List));
                                                    // Each completed first-level child adds one to its
                                                    // module's counter. The value is stored twice: as
                                                    // int "SubSource" in the preferences file named
                                                    // after the module, and as float "CURRENTMOD0" in
                                                    // MODCOMPLETESOURCE. For example, two completed
                                                    // "module 0" children on a fresh fragment give
                                                    // SubSource 2 and CURRENTMOD0 2.0.
                                                    cModule0List = cModule0List + 1;
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSource", cModule0List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    // The int counter is widened to float for this key.
                                                    editorModuleCur.putFloat("CURRENTMOD0", cModule0List);
                                                    editorModuleCur.apply();

                                                    Log.e("Module 0 List After : ",String.valueOf(cModule0List));
                                                } else if (mChild1Lst.get(j).getSource().contains("module 1")) {
                                                    cModule1List = cModule1List + 1;
                                                    Log.e("Module 1 List : ", String.valueOf(cModule1List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSource", cModule1List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD1", cModule1List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 2")) {
                                                    cModule2List = cModule2List + 1;
                                                    Log.e("Module 2 List : ", String.valueOf(cModule2List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSource", cModule2List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD2", cModule2List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 3")) {
                                                    cModule3List = cModule3List + 1;
                                                    Log.e("Module 3 List : ", String.valueOf(cModule3List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSource", cModule3List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD3", cModule3List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 4")) {
                                                    cModule4List = cModule4List + 1;
                                                    Log.e("Module 4 List : ", String.valueOf(cModule4List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSource", cModule4List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD4", cModule4List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 5")) {
                                                    cModule5List = cModule5List + 1;
                                                    Log.e("Module 5 List : ", String.valueOf(cModule5List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSource", cModule5List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD5", cModule5List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 6")) {
                                                    cModule6List = cModule6List + 1;
                                                    Log.e("Module 6 List : ", String.valueOf(cModule6List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSource", cModule6List);
                                                    editorSub.apply();
                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD6", cModule6List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 7")) {
                                                    cModule7List = cModule7List + 1;
                                                    Log.e("Module 7 List  RK : ", String.valueOf(cModule7List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSource", cModule7List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD7", cModule7List);
                                                    editorModuleCur.apply();
                                                }

                                                // Every completed first-level source is appended,
                                                // including ones matched by no module test. The list
                                                // is a field that is never cleared here, so repeated
                                                // calls append the same sources again.
                                                cModuleList.add(mChild1Lst.get(j).getSource());
                                                // Null URLs are not stored. The map is keyed by
                                                // source, so a repeated source keeps only its latest
                                                // URL.
                                                if (mChild1Lst.get(j).getUrl() != null) {
                                                    mapCompleteUrl.put(mChild1Lst.get(j).getSource(), mChild1Lst.get(j).getUrl());
                                                }
                                                // mapCompleteUrl is final and set at declaration, so
                                                // this check always passes. The whole map is pushed
                                                // again after every completed child.
                                                if (mapCompleteUrl != null)
                                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                            } else {
                                                // A child that is neither completed nor current is
                                                // skipped entirely: it adds no source, URL, counter
                                                // or UUID.
                                                if (mChild1Lst.get(j).isCurrentstatus() && !mChild1Lst.get(j).isCompletedstatus()) {
                                                    Log.e("jvnjkneejr", "11111111111111111111111111111111");
                                                    // A current child with children is searched deeper
                                                    // for the current item. A current child with no
                                                    // children is itself the current item, handled in
                                                    // the else branch below.
                                                    if (mChild1Lst.get(j).getChildren().size() > 0) {
                                                        Log.e("jvnjkneejr", "2222222222222222222222222222222");
                                                        mChild2Lst = mChild1Lst.get(j).getChildren();
                                                        for (int k = 0; k < mChild2Lst.size(); k++) {
                                                            Log.e("jvnjkneejr", "333333333333333333333");
                                                            if (mChild2Lst.get(k).isCompletedstatus()) {
                                                                // Completed second-level items only contribute their
                                                                // source to cModuleList. They add no counter and no
                                                                // URL.
                                                                cModuleList.add(mChild2Lst.get(k).getSource());
                                                                Log.e("jvnjkneejr", "44444444444444444444444444444444");
                                                            } else if (mChild2Lst.get(k).isCurrentstatus() && !mChild2Lst.get(k).isCompletedstatus()) {
                                                                // Same rule one level down: descend if the current
                                                                // second-level item has children, otherwise store
                                                                // that item as the current one.
                                                                if (mChild2Lst.get(k).getChildren().size() > 0) {
                                                                    mChild3Lst = mChild2Lst.get(k).getChildren();
                                                                    for (int l = 0; l < mChild3Lst.size(); l++) {
                                                                        if (mChild3Lst.get(l).isCompletedstatus()) {
                                                                            // Completed third-level items are kept as source →
                                                                            // UUID in cModuleMap. They are not added to
                                                                            // cModuleList or written to preferences here.
                                                                            cModuleMap.put(mChild3Lst.get(l).getSource(), mChild3Lst.get(l).getUuid());
                                                                        } else if (mChild3Lst.get(l).isCurrentstatus() && !mChild3Lst.get(l).isCompletedstatus()) {
                                                                            /*Child 3 Module */
                                                                            currentUUID = mChild3Lst.get(l).getUuid();
                                                                            currentSource = mChild3Lst.get(l).getSource();
                                                                            editorUrl.putString("UUID", currentUUID);
                                                                            editorUrl.apply();

                                                                            editorSource.putString("SOURCE", currentSource);
                                                                            editorSource.apply();
                                                                            if (mapCompleteUrl != null)
                                                                                CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                                        }
                                                                    }
                                                                } else {
                                                                    /*Child 2 Module*/
                                                                    currentUUID = mChild2Lst.get(k).getUuid();
                                                                    currentSource = mChild2Lst.get(k).getSource();
                                                                    editorUrl.putString("UUID", currentUUID);
                                                                    editorUrl.apply();

                                                                    editorSource.putString("SOURCE", currentSource);
                                                                    editorSource.apply();
                                                                }
                                                            }

                                                        }
                                                        Log.e("URLS1", " parent :" + mChild1Lst.get(j).getUrl());
                                                        // The parent's URL is stored after its children are
                                                        // walked, even though the parent itself is not
                                                        // completed.
                                                        if (mChild1Lst.get(j).getUrl() != null) {
                                                            mapCompleteUrl.put(mChild1Lst.get(j).getSource(), mChild1Lst.get(j).getUrl());
                                                        }

                                                        if (mapCompleteUrl != null)
                                                            CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);

                                                    } else {
                                                        /*Child 1 Module*/
                                                        currentUUID = mChild1Lst.get(j).getUuid();
                                                        currentSource = mChild1Lst.get(j).getSource();
                                                        editorUrl.putString("UUID", currentUUID);
                                                        editorUrl.apply();

                                                        editorSource.putString("SOURCE", currentSource);
                                                        editorSource.apply();
                                                        Log.e("URLS2", " parent :" + mChild1Lst.get(j).getUrl());
                                                        if (mapCompleteUrl != null)
                                                            CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (mData.isCompletedstatus()) {
                                    // A completed module walks only the first level: each
                                    // completed child adds its source to cModuleList and its
                                    // non-null URL to the map. Deeper levels, UUID and SOURCE are
                                    // not touched in this branch.
                                    mChild1Lst = mData.getChildren();
                                    for (int l = 0; l < mChild1Lst.size(); l++) {
                                        if (mChild1Lst.get(l).isCompletedstatus()) {
                                            Log.e("Else Completedstatus", "DONE");
                                            cModuleList.add(mChild1Lst.get(l).getSource());

                                            Log.e("All Module", " Parent URLs : " + mChild1Lst.get(l).getUrl());
                                            if (mChild1Lst.get(l).getUrl() != null) {
                                                Log.e("Module", " Not Null Parent URLs : " + mChild1Lst.get(l).getUrl());
                                                mapCompleteUrl.put(mChild1Lst.get(l).getSource(), mChild1Lst.get(l).getUrl());
                                            }
                                            Log.e("Module Completed Source", " : Start Here");
                                            // The counter is picked by the parent's source, not
                                            // the child's, so every completed child bumps the
                                            // parent's module. For example, parent "module 3" with
                                            // four completed children adds 4 to cModule3List (0 →
                                            // 4). The match is exact, unlike the contains() tests
                                            // above, and a source outside "module 0".."module 7"
                                            // changes no counter. A null source makes the switch
                                            // throw, which the catch below handles. No CURRENTMOD
                                            // float is written on this path.
                                            switch (mData.getSource()) {
                                                case "module 0":
                                                    cModule0List = cModule0List + 1;
                                                    Log.e("Module 0 List : ", String.valueOf(cModule0List));
                                                    SharedPreferences.Editor editorSub0 = getActivity().getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                    editorSub0.putInt("SubSource", cModule0List);
                                                    editorSub0.apply();
                                                    break;
                                                case "module 1":
                                                    cModule1List = cModule1List + 1;
                                                    Log.e("Module 1 List : ", String.valueOf(cModule1List));
                                                    SharedPreferences.Editor editorSub1 = getActivity().getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
                                                    editorSub1.putInt("SubSource", cModule1List);
                                                    editorSub1.apply();
                                                    break;

                                                case "module 2":
                                                    cModule2List = cModule2List + 1;
                                                    Log.e("Module 2 List : ", String.valueOf(cModule2List));
                                                    SharedPreferences.Editor editorSub2 = getActivity().getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
                                                    editorSub2.putInt("SubSource", cModule2List);
                                                    editorSub2.apply();
                                                    break;
                                                case "module 3":
                                                    cModule3List = cModule3List + 1;
                                                    Log.e("Module 3 List : ", String.valueOf(cModule3List));
                                                    SharedPreferences.Editor editorSub3 = getActivity().getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
                                                    editorSub3.putInt("SubSource", cModule3List);
                                                    editorSub3.apply();
                                                    break;
                                                case "module 4":
                                                    cModule4List = cModule4List + 1;
                                                    Log.e("Module 4 List : ", String.valueOf(cModule4List));
                                                    SharedPreferences.Editor editorSub4 = getActivity().getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
                                                    editorSub4.putInt("SubSource", cModule4List);
                                                    editorSub4.apply();
                                                    break;
                                                case "module 5":
                                                    cModule5List = cModule5List + 1;
                                                    Log.e("Module 5 List : ", String.valueOf(cModule5List));
                                                    SharedPreferences.Editor editorSub5 = getActivity().getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
                                                    editorSub5.putInt("SubSource", cModule5List);
                                                    editorSub5.apply();
                                                    break;
                                                case "module 6":
                                                    cModule6List = cModule6List + 1;
                                                    Log.e("Module 6 List : ", String.valueOf(cModule6List));
                                                    SharedPreferences.Editor editorSub6 = getActivity().getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
                                                    editorSub6.putInt("SubSource", cModule6List);
                                                    editorSub6.apply();
                                                    break;
                                                case "module 7":
                                                    cModule7List = cModule7List + 1;
                                                    Log.e("Module 7 List RK k: ", String.valueOf(cModule7List));
                                                    SharedPreferences.Editor editorSub7 = getActivity().getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
                                                    editorSub7.putInt("SubSource", cModule7List);
                                                    editorSub7.apply();
                                                    break;
                                            }
                                        }
                                    }
                                    Log.e("SIZEzz", " SIZE :" + mapCompleteUrl.size());
                                    // The URL map is pushed once, after every completed child has
                                    // been added.
                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                }

                                SharedPreferences.Editor editorCompModule;
                                editorCompModule = getActivity().getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
                                // Persists the completed sources as a JSON array of strings, e.g.
                                // ["module 1", "module 2"], replacing any previous CSource value.
                                editorCompModule.putString("CSource", new Gson().toJson(cModuleList));
                                editorCompModule.apply();

                                showLogs();
                                // Only reached when the message is "ok"; the counters are passed
                                // in module order 0 to 7.
                                expandableListAdapter.refresh(cModule0List, cModule1List, cModule2List, cModule3List, cModule4List, cModule5List, cModule6List, cModule7List);
                            }
                        } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            /*Error response: map the server message to a code*/
                            Retrofit client = RetroFitClient.getClient();
                            Converter<ResponseBody, MUserStutus> converter = client.responseBodyConverter(MUserStutus.class, new Annotation[0]);
                            try {
                                MUserStutus error = converter.convert(response.errorBody());
                                String message = error.getMessage();
                                // The server message is first mapped to a code, then the code
                                // picks the reaction. An unknown message gives -1, which shows
                                // nothing.
                                final int NEGATIVE_RESPONSE;
                                // A null message throws here, which the IOException catch does not
                                // handle. It reaches the outer catch and shows the generic
                                // exception dialog.
                                switch (message) {
                                    case "wrong module number":
                                        NEGATIVE_RESPONSE = 1;
                                        break;
                                    case "json key error":
                                        NEGATIVE_RESPONSE = 2;
                                        break;
                                    case "current status not available":
                                        NEGATIVE_RESPONSE = 3;
                                        break;
                                    case "unknown source":
                                        NEGATIVE_RESPONSE = 4;
                                        break;
                                    case "authorization failed":
                                        NEGATIVE_RESPONSE = 5;
                                        break;
                                    case "coordinator not aprroved for this user":
                                        NEGATIVE_RESPONSE = 6;
                                        break;
                                    case "user not in date":
                                        NEGATIVE_RESPONSE = 7;
                                        break;
                                    case "session not matches please re-login":
                                        NEGATIVE_RESPONSE = 0;
                                        break;
                                    default:
                                        NEGATIVE_RESPONSE = -1;
                                        break;
                                }

                                // Codes 0 and 5 send the user to re-login. Codes 1 and 3 ask to
                                // try again, and 6 and 7 show their specific messages. Codes 2 and
                                // 4 are only logged, so the user sees nothing for them.
                                switch (NEGATIVE_RESPONSE) {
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
                                        AlertDialogManager.sessionExpireRelogin(getActivity(), getString(R.string.msgAuthorisationFailed));
                                        break;
                                    case 6:
                                        Log.e("Co", "Apvd");
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgCoordinatorNotApprovedThisUser));
                                        break;
                                    case 7:
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgUserNotInDate));
                                        break;
                                    default:
                                        break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MUserStutus> call, Throwable t) {
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }
}
