package com.welrevia.levelone.activities;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CompleteVideoUrl;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulefive.userstatus.MChild1;
import com.welrevia.levelone.model.modulefive.userstatus.MChild2;
import com.welrevia.levelone.model.modulefive.userstatus.MChild3;
import com.welrevia.levelone.model.modulefive.userstatus.MData;
import com.welrevia.levelone.model.modulefive.userstatus.MUserStutus;
import com.welrevia.levelone.model.registration.MResult;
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

public class NavigationDrawerFragment extends Fragment {
    private MData mData;

    /**
     * These hold the three levels of the latest status tree walked. They are reassigned from each
     * response rather than merged.
     */
    private List<MChild1> mChild1Lst;
    private List<MChild2> mChild2Lst;
    private List<MChild3> mChild3Lst;
    private final HashMap<String, String> mapCompleteUrl = new HashMap<>();

    private SessionManager session;
    /**
     * Maps a completed third-level source to its UUID.
     */
    private final HashMap<String, String> cModuleMap = new HashMap<>();

    /**
     * These lists and the maps above are only ever appended to by status responses in this
     * fragment. Each handled response adds its completed sources to what earlier responses left
     * here.
     */
    private List<String> cModuleList = new ArrayList<>();
    private List<String> cModule1List = new ArrayList<>();
    private List<String> cModule2List = new ArrayList<>();
    private List<String> cModule3List = new ArrayList<>();
    private List<String> cModule4List = new ArrayList<>();
    private List<String> cModule5List = new ArrayList<>();
    private List<String> cModule6List = new ArrayList<>();
    private List<String> cModule7List = new ArrayList<>();
    private ExpandableListAdapter expandableListAdapter;

    private int call = 0;
    /**
     * The most recent next-item UUID and source, mirrored into the NEXTUUID and NEXTSOURCE
     * preferences.
     */
    private String currentUUID;
    private String currentSource;

    /**
     * Loads the current user status for the given module, stores the module
     * progress and the current source and UUID, and shows dialogs for error responses.
     */
    private void getCurrentUserStatus(String mod) {
        try {
            String token = session.getUserDetails();
            MExtra objMExtra = new MExtra();
            objMExtra.setModule(mod);
            MResult objMResult = new MResult();
            objMResult.setBody(objMExtra);
            // The progress bar is created per request and dismissed in both callback paths, so it
            // must not be reused across calls.
            final LoadingProgressBar lp = new LoadingProgressBar(getActivity());
            lp.showProgressBar(getString(R.string.progress_msg));
            // The session token and the literal "APP" are sent with the request, and the module
            // number travels inside MExtra wrapped in MResult.
            com.welrevia.application.RetroFitClient.getClient().create(Module5API.class).userCurrentStatus(token, "APP", objMResult).enqueue(new Callback<MUserStutus>() {
                @Override
                public void onResponse(@NonNull Call<MUserStutus> call, @NonNull Response<MUserStutus> response) {
                    lp.dismissProgressBar();
                    try {
                        if (response.isSuccessful()) {
                            // Only an exact "ok" message updates any state. Any other message on a
                            // successful response does nothing and shows no dialog. A null body or
                            // null message throws, and the catch below turns that into the generic
                            // exception dialog.
                            if (response.body().getMessage().equals("ok")) {
                                updateCurStatus(mod);
                                mData = response.body().getData();
                                updateCallStatus(mod);
                                // These two editors are opened once and reused for every current
                                // entry found in the walk below. Each apply overwrites the stored
                                // value, so the last current entry visited decides the saved UUID
                                // and SOURCE.
                                SharedPreferences.Editor editor = getActivity().
                                        getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                SharedPreferences.Editor sourceEditor = getActivity().
                                        getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // Only a module that is current but not completed is walked level
                                // by level. A completed module takes the branch below. If neither
                                // flag holds, the response still rewrites CMODULE and refreshes
                                // the list, but with no new entries.
                                if (mData.isCurrentstatus() && !mData.isCompletedstatus()) {
                                    if (mData.getChildren().size() > 0) {
                                        mChild1Lst = mData.getChildren();
                                        for (int i = 0; i < mChild1Lst.size(); i++) {
                                            if (mChild1Lst.get(i).isCompletedstatus()) {
                                                // The checks use contains, so any source containing
                                                // "module 1" takes this first branch. For example
                                                // "module 1.8" lands here. Keep this else-if order
                                                // in mind before adding or reordering branches.
                                                if (mChild1Lst.get(i).getSource().contains("module 1")) {
                                                    cModule1List.add(mChild1Lst.get(i).getSource());

                                                    // Completing "module 1.8" sets FLAG1_8 to false.
                                                    // This uses the application context, while the
                                                    // per-module files below use the activity.
                                                    if (mChild1Lst.get(i).getSource().equals("module 1.8")) {
                                                        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("FLAG_1_8", Activity.MODE_PRIVATE).edit();
                                                        editor1.putBoolean("FLAG1_8", false);
                                                        editor1.apply();
                                                    }

                                                    if (mChild1Lst.get(i).getSource().equals("module 5.4")) {
                                                        cModule5List.add("module 5.5");
                                                    }

                                                    // The whole list so far is re-serialised on every
                                                    // completed child. The "SubSource" entry in the
                                                    // preference file named after the module therefore
                                                    // always holds the full JSON array, not just the
                                                    // latest source.
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule1List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 1",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 2")) {
                                                    cModule2List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule2List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 2",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 3")) {
                                                    cModule3List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule3List);
                                                    // Each module keeps its own preference file with the
                                                    // same "SubSource" key, so readers pick the module
                                                    // by file name.
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 3",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 4")) {
                                                    cModule4List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule4List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 4",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 5")) {
                                                    // Completing "module 5.4" also records "module 5.5"
                                                    // as completed. For example [module 5.1, module 5.4]
                                                    // becomes [module 5.1, module 5.4, module 5.5] in
                                                    // the stored JSON.
                                                    cModule5List.add(mChild1Lst.get(i).getSource());
                                                    if (mChild1Lst.get(i).getSource().equals("module 5.4")) {
                                                        cModule5List.add("module 5.5");
                                                    }
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule5List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 5",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 6")) {
                                                    cModule6List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule6List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 6",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 7")) {
                                                    cModule7List.add(mChild1Lst.get(i).getSource());
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule7List);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 7",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                }
                                                // Every completed first-level source also goes into
                                                // the overall list, whichever module branch above
                                                // matched. Sources that match no branch are still
                                                // recorded here.
                                                cModuleList.add(mChild1Lst.get(i).getSource());
                                                // Only non-null URLs are kept, keyed by source. A
                                                // later entry with the same source replaces the
                                                // earlier URL.
                                                if (mChild1Lst.get(i).getUrl() != null) {
                                                    mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());
                                                }

                                                // mapCompleteUrl is final and initialised at
                                                // declaration, so this check always passes. The
                                                // whole map is pushed again after each completed
                                                // child.
                                                if (mapCompleteUrl != null) {
                                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                }
                                            } else if (mChild1Lst.get(i).isCurrentstatus() && !mChild1Lst.get(i).isCompletedstatus()) {
                                                if (mChild1Lst.get(i).getChildren().size() > 0) {
                                                    mChild2Lst = mChild1Lst.get(i).getChildren();
                                                    for (int j = 0; j < mChild2Lst.size(); j++) {
                                                        if (mChild2Lst.get(j).isCompletedstatus()) {
                                                            // Completed second-level sources go only into the
                                                            // overall list, never into the per-module lists or
                                                            // preference files.
                                                            cModuleList.add(mChild2Lst.get(j).getSource());
                                                        } else if (mChild2Lst.get(j).isCurrentstatus() && !mChild2Lst.get(j).isCompletedstatus()) {
                                                            if (mChild2Lst.get(j).getChildren().size() > 0) {
                                                                mChild3Lst = mChild2Lst.get(j).getChildren();
                                                                for (int k = 0; k < mChild3Lst.size(); k++) {
                                                                    // Completed third-level entries are kept as source
                                                                    // to UUID in cModuleMap. They are not written to
                                                                    // preferences here.
                                                                    if (mChild3Lst.get(k).isCompletedstatus()) {
                                                                        cModuleMap.put(mChild3Lst.get(k).getSource(), mChild3Lst.get(k).getUuid());
                                                                    } else if (mChild3Lst.get(k).isCurrentstatus() && !mChild3Lst.get(k).isCompletedstatus()) {
                                                                        // The current third-level entry becomes the next
                                                                        // item to open, stored under UUID in NEXTUUID and
                                                                        // SOURCE in NEXTSOURCE.
                                                                        currentUUID = mChild3Lst.get(k).getUuid();
                                                                        currentSource = mChild3Lst.get(k).getSource();
                                                                        editor.putString("UUID", currentUUID);
                                                                        editor.apply();
                                                                        sourceEditor.putString("SOURCE", currentSource);
                                                                        sourceEditor.apply();

                                                                        if (mapCompleteUrl != null) {
                                                                            CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                                        }

                                                                    }
                                                                }
                                                            } else {
                                                                // A current second-level entry with no children is
                                                                // itself the next item.
                                                                currentUUID = mChild2Lst.get(j).getUuid();
                                                                currentSource = mChild2Lst.get(j).getSource();
                                                                editor.putString("UUID", currentUUID);
                                                                editor.apply();

                                                                sourceEditor.putString("SOURCE", currentSource);
                                                                sourceEditor.apply();
                                                            }

                                                        }

                                                    }
                                                    Log.e("URLS1", " parent :" + mChild1Lst.get(i).getUrl());
                                                    // The parent's URL is recorded after its children
                                                    // have been walked, so it is added even though the
                                                    // parent itself is not completed.
                                                    if (mChild1Lst.get(i).getUrl() != null) {
                                                        mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());
                                                    }
                                                    if (mapCompleteUrl != null) {
                                                        CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                    }
                                                } else {
                                                    currentUUID = mChild1Lst.get(i).getUuid();
                                                    currentSource = mChild1Lst.get(i).getSource();
                                                    editor.putString("UUID", currentUUID);
                                                    editor.apply();
                                                    sourceEditor.putString("SOURCE", currentSource);
                                                    sourceEditor.apply();

                                                    Log.e("URLS2", " parent :" + mChild1Lst.get(i).getUrl());
                                                    if (mapCompleteUrl != null) {
                                                        CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (mData.isCompletedstatus()) {
                                    mChild1Lst = mData.getChildren();
                                    int historySize = cModuleList.size();
                                    for (int i = 0; i < mChild1Lst.size(); i++) {
                                        if (mChild1Lst.get(i).isCompletedstatus()) {
                                            cModuleList.add(mChild1Lst.get(i).getSource());

                                            Log.e("URLS3", " parent :" + mChild1Lst.get(i).getUrl());
                                            if (mChild1Lst.get(i).getUrl() != null) {
                                                Log.e("In", " In1 :" + mChild1Lst.get(i).getUrl());
                                                mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());

                                            }

                                            Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");

                                            // The per-module list is chosen by the parent's
                                            // source, not the child's, and only an exact match
                                            // counts. A completed child under any other parent
                                            // source goes only into cModuleList. A null parent
                                            // source throws inside the switch, and the outer catch
                                            // reports it as an exception dialog.
                                            switch (mData.getSource()) {
                                                case "module 1":
                                                    cModule1List.add(mChild1Lst.get(i).getSource());

                                                    if (mChild1Lst.get(i).getSource().equals("module 1.8")) {
                                                        SharedPreferences.Editor editor1 = getActivity().getApplicationContext().getSharedPreferences("FLAG_1_8", Activity.MODE_PRIVATE).edit();
                                                        editor1.putBoolean("FLAG1_8", false);
                                                        editor1.apply();
                                                    }

                                                    // Variables declared in this case stay in scope for
                                                    // the whole switch block, and the later cases only
                                                    // reassign them. Moving, removing or reordering this
                                                    // case breaks compilation of every case after it.
                                                    Gson gson = new Gson();
                                                    String cModuleJSON = gson.toJson(cModule1List);
                                                    Log.e("JSON", cModuleJSON);
                                                    SharedPreferences.Editor editor1 = getActivity().
                                                            getSharedPreferences("module 1",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 2":
                                                    cModule2List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule2List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 2",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 3":
                                                    cModule3List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule3List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 3",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 4":
                                                    cModule4List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule4List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 4",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 5":
                                                    cModule5List.add(mChild1Lst.get(i).getSource());
                                                    if (mChild1Lst.get(i).getSource().equals("module 5.4")) {
                                                        cModule5List.add("module 5.5");
                                                    }
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule5List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 5",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 6":
                                                    cModule6List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule6List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 6",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                                case "module 7":
                                                    cModule7List.add(mChild1Lst.get(i).getSource());
                                                    gson = new Gson();
                                                    cModuleJSON = gson.toJson(cModule7List);
                                                    editor1 = getActivity().
                                                            getSharedPreferences("module 7",
                                                                    Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SubSource", cModuleJSON);
                                                    editor1.apply();
                                                    break;
                                            }
                                        }
                                    }
                                    Log.e("SIZEzz", " SIZE :" + mapCompleteUrl.size());
                                    // The URL map is pushed once here, after all children, rather
                                    // than per child as in the branch above.
                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                }
                                // CSource is rewritten on every "ok" response with the full
                                // accumulated list, whichever branch ran above.
                                SharedPreferences.Editor editor1 = getActivity().getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
                                Gson gson = new Gson();
                                editor1.putString("CSource", gson.toJson(cModuleList));
                                editor1.apply();

                                // The adapter must already be set when the response arrives. If it
                                // is null, the exception is caught below and shown as the generic
                                // exception dialog.
                                expandableListAdapter.notifyDataSetChanged();
                            }

                        } else {
                            if (response != null && !response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    // The error body is parsed with the same client's converter
                                    // into the same model as a successful response, so the message
                                    // field is read the same way.
                                    Converter<ResponseBody, MUserStutus> converter = RetroFitClient.getClient().responseBodyConverter(
                                            MUserStutus.class, new Annotation[0]);
                                    MUserStutus responseMessage = null;
                                    try {
                                        responseMessage = converter.convert(response.errorBody());
                                        String errorMsg = responseMessage.getMessage();
                                        // Each case compares against the server's message text
                                        // exactly, so every label must keep the server's spelling
                                        // as it stands. Any message not listed produces no dialog.
                                        // A null message throws and ends in the generic exception
                                        // dialog.
                                        switch (errorMsg) {
                                            case "user not in date":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgUserNotInDate));
                                                break;
                                            case "session not matches please re-login":
                                                AlertDialogManager.sessionExpireRelogin(getActivity(), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                break;
                                            case "worng module number":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                                break;
                                            case "json key error":
                                                Log.e("NEGATIVE_RESPONSE", "json key error");
                                                break;
                                            case "current status not available":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                                break;
                                            case "unknown source":
                                                Log.e("NEGATIVE_RESPONSE", "unknown source");
                                                break;
                                            case "authorization failed":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgAuthorisationFailed));
                                                break;
                                            case "coordinator not aprroved for this user":
                                                AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msgCoordinatorNotApprovedThisUser));
                                                break;
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MUserStutus> call, Throwable t) {
                    // Network or transport failures show a short toast instead of a dialog. The
                    // progress bar is dismissed on this path as well as in onResponse.
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    lp.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

}
