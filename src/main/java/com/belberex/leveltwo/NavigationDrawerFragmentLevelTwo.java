/*
 * Builds and runs a level-two navigation drawer: an expandable list of course, module and account
 * groups, with a profile header above them. Tapping an unlocked module group fetches that module's
 * progress from the level-two status API, and keeps doing so on later taps until an "ok" reply
 * marks it fetched. The reply is walked up to three levels deep to store completed source ids
 * (CMODULE/CSource), the current step (NEXTUUID/UUID and NEXTSOURCE/SOURCE), per-module completion
 * counters and video URLs, and then the adapter is refreshed. Tapping a child turns its position
 * into a sub-module id, and openSubModule with currentStatusActivity compares that id with the
 * stored SOURCE and the completed list to resume it, open it for review or refuse it. The header
 * shows name and id from REGISTRATION and a profile picture read from external storage, or
 * downloaded when no copy exists. The host activity must implement NavigationDrawerCallbacks and
 * call setUp before the drawer toggle is used.
 */
package com.belberex.leveltwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.CompleteVideoUrl;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SubModule;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.activities.EditUserProfileMenuActivity;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_2;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_3;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_4_1;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_4_2;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_4_3;
import com.belberex.leveltwo.activities.basemodule.SubModule0_1UnloackActivity;
import com.belberex.leveltwo.activities.module1.PDFTableView1_10;
import com.belberex.leveltwo.activities.module1.SubModule1_10;
import com.belberex.leveltwo.activities.module1.SubModule1_11;
import com.belberex.leveltwo.activities.module1.SubModule1_12;
import com.belberex.leveltwo.activities.module1.SubModule1_13;
import com.belberex.leveltwo.activities.module1.SubModule1_1UnloackActivity;
import com.belberex.leveltwo.activities.module1.SubModule1_1_1;
import com.belberex.leveltwo.activities.module1.SubModule1_1_2;
import com.belberex.leveltwo.activities.module1.SubModule1_2;
import com.belberex.leveltwo.activities.module1.SubModule1_3;
import com.belberex.leveltwo.activities.module1.SubModule1_4;
import com.belberex.leveltwo.activities.module1.SubModule1_5;
import com.belberex.leveltwo.activities.module1.SubModule1_6;
import com.belberex.leveltwo.activities.module1.SubModule1_7;
import com.belberex.leveltwo.activities.module1.SubModule1_8;
import com.belberex.leveltwo.activities.module1.SubModule1_9;
import com.belberex.leveltwo.activities.module2.SubModule2_1_1;
import com.belberex.leveltwo.activities.module2.SubModule2_1_2;
import com.belberex.leveltwo.activities.module2.SubModule2_2_1;
import com.belberex.leveltwo.activities.module2.SubModule2_2_2;
import com.belberex.leveltwo.activities.module2.SubModule2_3;
import com.belberex.leveltwo.activities.module2.SubModule2_4Navigation;
import com.belberex.leveltwo.activities.module2.SubModule2_4UnloackActivity;
import com.belberex.leveltwo.activities.module2.SubModule2_5_1;
import com.belberex.leveltwo.activities.module2.SubModule2_5_2;
import com.belberex.leveltwo.activities.module2.SubModule2_6_1;
import com.belberex.leveltwo.activities.module2.SubModule2_6_2;
import com.belberex.leveltwo.activities.module2.SubModule2_7;
import com.belberex.leveltwo.activities.module3.SubModule3_10UnloackActivity;
import com.belberex.leveltwo.activities.module3.SubModule3_10_1;
import com.belberex.leveltwo.activities.module3.SubModule3_10_2;
import com.belberex.leveltwo.activities.module3.SubModule3_11;
import com.belberex.leveltwo.activities.module3.SubModule3_12;
import com.belberex.leveltwo.activities.module3.SubModule3_13;
import com.belberex.leveltwo.activities.module3.SubModule3_14;
import com.belberex.leveltwo.activities.module3.SubModule3_15;
import com.belberex.leveltwo.activities.module3.SubModule3_16;
import com.belberex.leveltwo.activities.module3.SubModule3_17;
import com.belberex.leveltwo.activities.module3.SubModule3_1_1;
import com.belberex.leveltwo.activities.module3.SubModule3_1_2;
import com.belberex.leveltwo.activities.module3.SubModule3_2;
import com.belberex.leveltwo.activities.module3.SubModule3_3;
import com.belberex.leveltwo.activities.module3.SubModule3_4;
import com.belberex.leveltwo.activities.module3.SubModule3_5_1;
import com.belberex.leveltwo.activities.module3.SubModule3_5_2;
import com.belberex.leveltwo.activities.module3.SubModule3_6;
import com.belberex.leveltwo.activities.module3.SubModule3_7;
import com.belberex.leveltwo.activities.module3.SubModule3_8UnloackActivity;
import com.belberex.leveltwo.activities.module3.SubModule3_8_1;
import com.belberex.leveltwo.activities.module3.SubModule3_8_2;
import com.belberex.leveltwo.activities.module3.SubModule3_9;
import com.belberex.leveltwo.activities.module3.UnloackPdfView3_14;
import com.belberex.leveltwo.activities.module3.UnloackPdfView3_16;
import com.belberex.leveltwo.activities.module3.UnloackPdfView3_17;
import com.belberex.leveltwo.activities.module4.DownloadImage4_6_3;
import com.belberex.leveltwo.activities.module4.DownloadImage4_8_2;
import com.belberex.leveltwo.activities.module4.SubModule4_10;
import com.belberex.leveltwo.activities.module4.SubModule4_11;
import com.belberex.leveltwo.activities.module4.SubModule4_12;
import com.belberex.leveltwo.activities.module4.SubModule4_13;
import com.belberex.leveltwo.activities.module4.SubModule4_14;
import com.belberex.leveltwo.activities.module4.SubModule4_15;
import com.belberex.leveltwo.activities.module4.SubModule4_1_1;
import com.belberex.leveltwo.activities.module4.SubModule4_1_2;
import com.belberex.leveltwo.activities.module4.SubModule4_2;
import com.belberex.leveltwo.activities.module4.SubModule4_2Suchana;
import com.belberex.leveltwo.activities.module4.SubModule4_3;
import com.belberex.leveltwo.activities.module4.SubModule4_4;
import com.belberex.leveltwo.activities.module4.SubModule4_5;
import com.belberex.leveltwo.activities.module4.SubModule4_6UnloackActivity;
import com.belberex.leveltwo.activities.module4.SubModule4_6_1;
import com.belberex.leveltwo.activities.module4.SubModule4_6_2;
import com.belberex.leveltwo.activities.module4.SubModule4_6_4;
import com.belberex.leveltwo.activities.module4.SubModule4_7;
import com.belberex.leveltwo.activities.module4.SubModule4_8;
import com.belberex.leveltwo.activities.module4.SubModule4_8UnloackActivity;
import com.belberex.leveltwo.activities.module4.SubModule4_9;
import com.belberex.leveltwo.activities.module4.UnloackPdfView4_10;
import com.belberex.leveltwo.activities.module4.UnloackPdfView4_12;
import com.belberex.leveltwo.activities.module4.UnloackPdfView4_14;
import com.belberex.leveltwo.activities.module4.UnloackPdfView4_5;
import com.belberex.leveltwo.activities.module5.SubModule5_10;
import com.belberex.leveltwo.activities.module5.SubModule5_11;
import com.belberex.leveltwo.activities.module5.SubModule5_12;
import com.belberex.leveltwo.activities.module5.SubModule5_13;
import com.belberex.leveltwo.activities.module5.SubModule5_1_2;
import com.belberex.leveltwo.activities.module5.SubModule5_2;
import com.belberex.leveltwo.activities.module5.SubModule5_3;
import com.belberex.leveltwo.activities.module5.SubModule5_4;
import com.belberex.leveltwo.activities.module5.SubModule5_5UnloackActivity;
import com.belberex.leveltwo.activities.module5.SubModule5_5_1;
import com.belberex.leveltwo.activities.module5.SubModule5_5_2;
import com.belberex.leveltwo.activities.module5.SubModule5_6_1;
import com.belberex.leveltwo.activities.module5.SubModule5_6_2;
import com.belberex.leveltwo.activities.module5.SubModule5_7;
import com.belberex.leveltwo.activities.module5.SubModule5_8;
import com.belberex.leveltwo.activities.module5.SubModule5_9;
import com.belberex.leveltwo.activities.module5.UnloackPdfView5_10;
import com.belberex.leveltwo.activities.module5.UnloackPdfView5_11;
import com.belberex.leveltwo.activities.module5.UnloackPdfView5_7;
import com.belberex.leveltwo.activities.module5.UnloackPdfView5_8;
import com.belberex.leveltwo.activities.module5.UnloackPdfView5_9;
import com.belberex.leveltwo.activities.module6.BaseModule6_1;
import com.belberex.leveltwo.activities.module6.BaseModule6_2;
import com.belberex.leveltwo.activities.module6.BaseModule6_3;
import com.belberex.leveltwo.activities.module6.BaseModule6_4;
import com.belberex.leveltwo.activities.module6.SubModule6_5_1;
import com.belberex.leveltwo.activities.module6.SubModule6_5_2;
import com.belberex.leveltwo.activities.module6.SubModule6_5_3;
import com.belberex.leveltwo.activities.module6.SubModule6_5_4;
import com.belberex.leveltwo.activities.module7.PdfViewDownload7_1;
import com.belberex.leveltwo.activities.module7.SubModule7_2;
import com.belberex.leveltwo.activities.module7.SubModule7_3;
import com.belberex.leveltwo.activities.registration.FAQsActivity;
import com.belberex.leveltwo.interfaces.api.LevelStatus;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.model.modelfive.MExtra;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild1;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild2;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild3;
import com.belberex.leveltwo.model.modelfive.userstatus.MData;
import com.belberex.leveltwo.model.modelfive.userstatus.MUserStutus;
import com.belberex.leveltwo.registration.MFIle;
import com.belberex.leveltwo.registration.MResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrevia.application.RetroFitClient;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

/**
 * State lives both in fields and in SharedPreferences files (CALL, CMODULE, NEXTUUID, NEXTSOURCE,
 * REGISTRATION, PIC and one file per "module n"), so a value written by one callback is read back
 * by a later tap rather than passed along directly.
 */
public class NavigationDrawerFragmentLevelTwo extends Fragment {
    private TextView txtName, txtWebsite;
    private CircleImageView imgProfile;
    /**
     * Completed source ids such as "module 1.3". The status walk appends to it without checking
     * for an existing entry and saves the whole list as JSON, so an id can appear more than once;
     * contains-based checks give the same answer either way.
     */
    private List<String> cModuleList = new ArrayList<>();
    /**
     * MCS value for the tapped module, read on each group click; 0 means no "ok" status reply has
     * been stored for that module since this view was created.
     */
    private int call = 0;

    /**
     * Answers whether an id is recorded as done. When CSource holds JSON, the field is replaced by
     * the parsed list before the lookup, so the answer follows what was last saved rather than
     * what is in memory; with CSource empty the in-memory list is used. Matching is exact: with
     * only "module 1.1.1" stored, "module 1.1" is not found.
     */
    private boolean isCompleted(String dataArray) {
        Context context = getActivity().getApplicationContext();
        SharedPreferences sharedCompliance = context.getSharedPreferences("CMODULE", Context.MODE_PRIVATE);
        String CSource = sharedCompliance.getString("CSource", "");
        // An empty string is the default for a missing key and means no list has been saved yet.
        if (!CSource.equals("")) {
            Gson gson = new Gson();
            cModuleList = gson.fromJson(CSource, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        try {
            // If the saved JSON text was "null", Gson yields a null list, contains throws and the
            // catch below answers false.
            if (cModuleList.contains(dataArray)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /***
     * Load navigation menu header information:
     * name, website and profile image
     */
    private void loadNavHeader() {

        // The name and the UserLId value fill the two header lines; values missing from
        // REGISTRATION show as empty text.
        SharedPreferences sharedPreference = getActivity().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
        String USER_Type = sharedPreference.getString("USER_TYPE", "");
        String userName = sharedPreference.getString("FIRST_NAME", "");
        String userLId = sharedPreference.getString("UserLId", "");
        // name, website
        txtName.setText(userName);
        txtWebsite.setText(userLId);

        // Same target as the profile picture tap set in onCreateView, so both header items open
        // the profile editor.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                startActivity(intent1);
            }
        });
        try {
            // Glide's memory and disk caches are emptied before any load, so a picture saved again
            // under the same file name is read from storage rather than from a cached copy.
            Clear_GlideCaches();
            SharedPreferences sharedLoginPreference2 = getActivity().getSharedPreferences("PIC", Activity.MODE_PRIVATE);
            String uri = sharedLoginPreference2.getString("URIPIC", "");
            // Hidden folders under the external storage root; getUserPic writes into this same
            // path, and the two must stay in step for the saved copy to be found here.
            final String ALL_DATA_PATH = Environment.getExternalStorageDirectory() +
                    File.separator + ".CPD" + File.separator + ".Profile";
            // With an empty URIPIC this points at the .Profile directory itself, so the picture is
            // fetched instead.
            File profilePicFile = new File(ALL_DATA_PATH, uri);
            // Download the picture when no cached copy exists
            if (uri.isEmpty() || !profilePicFile.exists()) {
                getUserPic();
            } else {
                // A saved copy exists, so it is drawn directly and no network call is made.
                Clear_GlideCaches();
                Log.e("chjdscbhsuvh", "dscvnsdvjsdvdsmvdsnvdsjnvois");
                // DiskCacheStrategy.NONE keeps Glide from writing its own copy, so the file on
                // storage stays the only cached version of the picture.
                GlideImageLoad.withFile(getActivity(), profilePicFile, imgProfile, true, DiskCacheStrategy.NONE);
            }
        } catch (Exception e) {
            // Failures here, such as the fragment having no activity or context, are only printed
            // and leave the header picture as it was.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile picture URL for USER_ID, downloads it as a bitmap and, when URIPIC names
     * a file, saves it as a JPEG under the .Profile folder before showing it. An empty or
     * non-numeric USER_ID makes parseInt throw, which the outer catch turns into a try-again
     * dialog.
     */
    private void getUserPic() {
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String USER_ID = sharedPreferences.getString("USER_ID", "");
            SharedPreferences sharedLoginPreference2 = getActivity().getSharedPreferences("PIC", Activity.MODE_PRIVATE);
            // Captured as final so the asynchronous Glide callback below uses the file name as it
            // was when the request started.
            final String uri = sharedLoginPreference2.getString("URIPIC", "");
            Call<MFIle> call;
            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            // The user id is sent as an int; the reply is read as MFIle, whose results list holds
            // the picture entries.
            call = service.getUserProfilePic(Integer.parseInt(USER_ID));

            call.enqueue(new Callback<MFIle>() {
                @Override
                public void onResponse(@NonNull Call<MFIle> call, @NonNull Response<MFIle> response) {
                    // Replies can arrive after the fragment has left its activity; getActivity
                    // would then be null, so the reply is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        // Only the first result is used. A null body throws here and, like an
                        // empty result list, ends with the bundled placeholder picture.
                        if (response.body().getResults().size() != 0) {
                            MFIle GetData = response.body().getResults().get(0);
                            String pictureUrl = GetData.getFile();
                            // Glide fetches the URL on its own threads and hands the decoded
                            // bitmap to the target on the main thread, where the image view can be
                            // set.
                            Glide.with(NavigationDrawerFragmentLevelTwo.this.getActivity())
                                    .load(pictureUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // The bitmap download is a second asynchronous step, so the
                                    // attachment check is repeated before any view or context is
                                    // touched.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Save the downloaded picture to local storage and show it
                                    try {
                                        final String dir = Environment.getExternalStorageDirectory() +
                                                File.separator + ".CPD" + File.separator + ".Profile";

                                        File newdir = new File(dir);

                                        // mkdirs creates .CPD and .Profile together when neither
                                        // exists; its result is not checked, so a failure shows up
                                        // later as an exception from createNewFile, which the
                                        // inner catch prints.
                                        if (!newdir.exists()) {
                                            newdir.mkdirs();
                                        }
                                        Clear_GlideCaches();
                                        // The file name is the stored URIPIC, so the saved copy
                                        // lands exactly where loadNavHeader looks for it on the
                                        // next resume.
                                        File file = new File(dir, uri);
                                        // With no file name the bitmap is shown but not saved, so
                                        // the next onResume finds no copy and downloads it again.
                                        if (uri.isEmpty()) {
                                            imgProfile.setImageBitmap(resource);
                                        } else if (!file.exists()) {
                                            // Only a missing file is written; a file that already
                                            // exists is left as is and nothing is drawn from this
                                            // callback.
                                            try {
                                                file.createNewFile();
                                                OutputStream fOut = new FileOutputStream(file);
                                                // Quality 100 is the highest JPEG setting; the
                                                // stream is flushed and closed before Glide reads
                                                // the file back in the next step.
                                                resource.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                                fOut.flush();
                                                fOut.close();
                                                GlideImageLoad.withFile(getActivity(), file, imgProfile, true, DiskCacheStrategy.NONE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            });
                        } else {
                            // No results: the bundled profile_picc drawable is shown instead.
                            GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, true, DiskCacheStrategy.NONE);
                        }
                    } catch (Exception ex) {
                        GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, true, DiskCacheStrategy.NONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // Network or conversion failure: a short error toast, and the header picture
                    // keeps whatever it had.
                    Toasty.error(getActivity(), (getString(R.string.msg_sel_sub)), Toast.LENGTH_SHORT, true).show();
                }
            });

        } catch (Exception e) {
            // Reached when building or queueing the request fails, for example on a non-numeric
            // USER_ID.
            e.printStackTrace();
            String msg = getString(R.string.msg_tryagain);
            AlertDialogManager.showDialog(getActivity(),
                    getString(R.string.dialog_title), msg);
        }
    }


    /**
     * Uuid and source of the last in-progress entry found by the status walk; the same values are
     * written to NEXTUUID and NEXTSOURCE.
     */
    private String currentUUID, currentSource;

    /**
     * Created in onCreateView; supplies the token sent with each status request, so
     * getCurrentUserStatus depends on the view having been created first.
     */
    private SessionManager session;

    /**
     * Source id to video URL for entries that carry a URL. Nothing here removes entries, so it
     * gathers them across status replies, and the whole map is handed to CompleteVideoUrl each
     * time.
     */
    private final HashMap<String, String> mapCompleteUrl = new HashMap<>();
    /**
     * Completed third-level source ids mapped to their uuid; these entries do not go into
     * cModuleList. A later entry with the same source replaces the earlier uuid.
     */
    private final HashMap<String, String> cModuleMap = new HashMap<>();
    /**
     * Children lists of the latest reply, one per level of the walk; each is replaced whenever
     * another node's children are walked.
     */
    private List<MChild1> mChild1Lst;
    private List<MChild2> mChild2Lst;
    private List<MChild3> mChild3Lst;

    /**
     * Top node of the latest "ok" reply; its own current and completed flags choose which branch
     * the walk takes.
     */
    private MData mData;

    private ExpandableListAdapterLevelTwo expandableListAdapter;


    /**
     * Posts the module number mod, "0" to "7", in an MExtra body together with the session token
     * and "APP" to the level-two status endpoint. A progress bar covers the wait and is dismissed
     * first thing in both callbacks. An "ok" reply updates stored progress and refreshes the
     * adapter; an error body is decoded and mapped to a dialog, a log line or nothing.
     */
    private void getCurrentUserStatus(final String mod) {

        try {
            Log.e("dbschjdsbjvs", "ckdsbchjbfvjkd");
            String token = session.getUserDetails();

            // The request body is MResult wrapping MExtra, whose module field carries mod.
            MExtra extra = new MExtra();
            extra.setModule(mod);

            MResult mResult = new MResult();
            mResult.setBody(extra);

            // Created per request and held in a local, so each callback dismisses only the bar of
            // its own request.
            final LoadingProgressBar loadingPB = new LoadingProgressBar(getActivity());
            loadingPB.showProgressBar(getString(R.string.progress_msg));

            Call<MUserStutus> callUserStatus = RetroFitClient.getClientLevel2().create(LevelStatus.class).userCurrentStatusL2(token, "APP", mResult);
            callUserStatus.enqueue(new Callback<MUserStutus>() {
                @Override
                public void onResponse(@NonNull Call<MUserStutus> call, @NonNull Response<MUserStutus> response) {
                    // Dismissed before parsing, so an exception further down still leaves no
                    // progress bar on screen.
                    loadingPB.dismissProgressBar();

                    try {
                        if (response.isSuccessful()) {

                            MUserStutus mUserStutus = response.body();

                            // Any other message in a successful reply leaves stored values and the
                            // adapter untouched; a null message throws and ends in the generic
                            // exception dialog.
                            if (mUserStutus.getMessage().equals("ok")) {


                                // Runs before the SubSourceCount writes below, so those values are
                                // written after whatever it changes.
                                CommonUtility.clearSubSource(getActivity());

                                // Records "STATUS" plus mod as LOGIN_FIRST in REGISTRATION; see
                                // updateCurStatus.
                                updateCurStatus(mod);

                                // Replaces the previous reply's node; the walk below reads only
                                // this one.
                                mData = mUserStutus.getData();

                                // Sets MCS plus mod to 1 in CALL, so later taps on this group skip
                                // the request until onCreateView resets the flags.
                                updateCallStatus(mod);


                                // One editor per file; each apply below writes at once, so when
                                // several current entries are found, the last one visited decides
                                // the stored UUID and SOURCE.
                                SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                SharedPreferences.Editor editor1 = Objects.requireNonNull(getActivity()).getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();


                                // An in-progress module is walked through up to three levels of
                                // children; a completed one is read only at the first level. A
                                // module that is neither records nothing here but still has
                                // CSource saved and the adapter refreshed below.
                                if (mData.isCurrentstatus() && !mData.isCompletedstatus()) {


                                    // The children list must be non-null; a null list throws and
                                    // ends in the generic exception dialog.
                                    if (mData.getChildren().size() > 0) {

                                        mChild1Lst = mData.getChildren();

                                        // For each first-level child, a completed one is counted
                                        // and recorded, and a current one is either stored as the
                                        // step to resume or descended into.
                                        for (int i = 0; i < mChild1Lst.size(); i++) {

                                            if (mChild1Lst.get(i).isCompletedstatus()) {

                                                Log.e("isCompletedstatus", "DONE");

                                                // contains matches the module part of ids such as
                                                // "module 0.3", so the counter chosen depends on the
                                                // child's own source, not on mod.
                                                if (mChild1Lst.get(i).getSource().contains("module 0")) {

                                                    Log.e("Module 0 List : ", String.valueOf(cModule0List));

                                                    // The count comes from the position rather than an
                                                    // increment: a completed child at position 0 writes
                                                    // nothing, position 1 writes 1 and any position k
                                                    // above 1 writes k. With children at positions 0, 1
                                                    // and 2 done, the stored count ends at 2.
                                                    if (i == 1) {
                                                        cModule0List = 1;

                                                        SharedPreferences.Editor editor2 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                        editor2.putInt("SubSourceCount", cModule0List);
                                                        editor2.apply();
                                                    } else if (i > 1) {

                                                        cModule0List = i;

                                                        SharedPreferences.Editor editor2 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                        editor2.putInt("SubSourceCount", cModule0List);
                                                        editor2.apply();
                                                    }

                                                } else if (mChild1Lst.get(i).getSource().contains("module 1")) {


                                                    // These counters are fields that nothing in this
                                                    // method resets. A second successful call keeps
                                                    // adding to the values from the first, and each
                                                    // apply writes that running total under "SubSourceCount" (level one keeps
                                                    // its JSON list under "SubSource" in the same file).
                                                    cModule1List += 1;

                                                    Log.e("Module 1 List : ", String.valueOf(cModule1List));

                                                    SharedPreferences.Editor editor3 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
                                                    editor3.putInt("SubSourceCount", cModule1List);
                                                    editor3.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 2")) {
                                                    cModule2List += 1;

                                                    Log.e("Module 2 List : ", String.valueOf(cModule2List));

                                                    SharedPreferences.Editor editor6 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
                                                    editor6.putInt("SubSourceCount", cModule2List);
                                                    editor6.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 3")) {
                                                    cModule3List += 1;

                                                    Log.e("Module 3 List : ", String.valueOf(cModule3List));

                                                    SharedPreferences.Editor editor8 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
                                                    editor8.putInt("SubSourceCount", cModule3List);
                                                    editor8.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 4")) {
                                                    cModule4List += 1;

                                                    Log.e("Module 4 List : ", String.valueOf(cModule4List));

                                                    SharedPreferences.Editor editor10 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
                                                    editor10.putInt("SubSourceCount", cModule4List);
                                                    editor10.apply();
                                                } else if (mChild1Lst.get(i).getSource().contains("module 5")) {
                                                    cModule5List += 1;

                                                    Log.e("Module 5 List : ", String.valueOf(cModule5List));

                                                    SharedPreferences.Editor editor11 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
                                                    editor11.putInt("SubSourceCount", cModule5List);
                                                    editor11.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 6")) {
                                                    cModule6List += 1;


                                                    Log.e("Module 6 List : ", String.valueOf(cModule6List));

                                                    SharedPreferences.Editor editor12 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
                                                    editor12.putInt("SubSourceCount", cModule6List);
                                                    editor12.apply();

                                                } else if (mChild1Lst.get(i).getSource().contains("module 7")) {
                                                    cModule7List += 1;

                                                    Log.e("Module 7 List  RK : ", String.valueOf(cModule7List));

                                                    SharedPreferences.Editor editor13 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
                                                    editor13.putInt("SubSourceCount", cModule7List);
                                                    editor13.apply();

                                                }

                                                // Recorded whatever its module number, including a
                                                // source that matched none of the branches above.
                                                cModuleList.add(mChild1Lst.get(i).getSource());

                                                // Only non-null URLs are mapped; the map is then
                                                // pushed to CompleteVideoUrl after each completed
                                                // child, not once at the end of the loop.
                                                if (mChild1Lst.get(i).getUrl() != null) {
                                                    mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());
                                                }

                                                if (mapCompleteUrl != null)
                                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                            } else if (mChild1Lst.get(i).isCurrentstatus() && !mChild1Lst.get(i).isCompletedstatus()) {

                                                // Reached for a child that is current and not
                                                // completed; a child that is neither is skipped.
                                                // With children, the step to resume lies deeper;
                                                // without, this child is itself that step.
                                                if (mChild1Lst.get(i).getChildren().size() > 0) {
                                                    mChild2Lst = mChild1Lst.get(i).getChildren();

                                                    for (int j = 0; j < mChild2Lst.size(); j++) {

                                                        // Completed second-level ids go into cModuleList, so
                                                        // isCompleted sees them, while completed third-level
                                                        // ids below go only to cModuleMap.
                                                        if (mChild2Lst.get(j).isCompletedstatus()) {
                                                            cModuleList.add(mChild2Lst.get(j).getSource());
                                                        } else if (mChild2Lst.get(j).isCurrentstatus() && !mChild2Lst.get(j).isCompletedstatus()) {

                                                            // Same split as one level up: a current entry with
                                                            // children is searched one level further, one
                                                            // without is the step itself.
                                                            if (mChild2Lst.get(j).getChildren().size() > 0) {
                                                                mChild3Lst = mChild2Lst.get(j).getChildren();

                                                                for (int g = 0; g < mChild3Lst.size(); g++) {

                                                                    if (mChild3Lst.get(g).isCompletedstatus()) {

                                                                        // Third-level completed entries are kept by source
                                                                        // with their uuid, away from the completed list that
                                                                        // isCompleted reads.
                                                                        cModuleMap.put(mChild3Lst.get(g).getSource(), mChild3Lst.get(g).getUuid());

                                                                    } else if (mChild3Lst.get(g).isCurrentstatus() && !mChild3Lst.get(g).isCompletedstatus()) {

                                                                        // The deepest level read; its uuid and source become
                                                                        // the resume point read later by openSubModule and
                                                                        // currentStatusActivity.
                                                                        currentUUID = mChild3Lst.get(g).getUuid();
                                                                        currentSource = mChild3Lst.get(g).getSource();

                                                                        // UUID and SOURCE live in two files, each applied on
                                                                        // its own, and both are read back on the next child
                                                                        // tap.
                                                                        editor.putString("UUID", currentUUID);
                                                                        editor.apply();

                                                                        editor1.putString("SOURCE", currentSource);
                                                                        editor1.apply();

                                                                        if (mapCompleteUrl != null)
                                                                            CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                                    }

                                                                }

                                                            } else {
                                                                // The current second-level child has no children, so
                                                                // it is the step itself.
                                                                currentUUID = mChild2Lst.get(j).getUuid();
                                                                currentSource = mChild2Lst.get(j).getSource();

                                                                editor.putString("UUID", currentUUID);
                                                                editor.apply();

                                                                editor1.putString("SOURCE", currentSource);
                                                                editor1.apply();
                                                            }
                                                        }
                                                    }

                                                    // After the deeper walk, the parent's URL is added
                                                    // to the map even though the parent itself is not
                                                    // complete.
                                                    Log.e("URLS1", " parent :" + mChild1Lst.get(i).getUrl());

                                                    if (mChild1Lst.get(i).getUrl() != null)
                                                        mapCompleteUrl.put(mChild1Lst.get(i).getSource(), mChild1Lst.get(i).getUrl());

                                                    if (mapCompleteUrl != null)
                                                        CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                                } else {

                                                    // The first-level child has no children, so it is
                                                    // itself the resume point.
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

                                    // There is no size check here: an empty list skips the loop,
                                    // while a null one throws into the generic exception dialog.
                                    mChild1Lst = mData.getChildren();

                                    for (int k = 0; k < mChild1Lst.size(); k++) {

                                        // Only completed first-level children count; deeper levels
                                        // are not read for a completed module.
                                        if (mChild1Lst.get(k).isCompletedstatus()) {

                                            Log.e("Else Completedstatus", "DONE");

                                            // Added whatever the module source, including one that
                                            // matches no counter case below.
                                            cModuleList.add(mChild1Lst.get(k).getSource());
                                            Log.e("All Module", " Parent URLs : " + mChild1Lst.get(k).getUrl());
                                            if (mChild1Lst.get(k).getUrl() != null) {
                                                Log.e("Module", " Not Null Parent URLs : " + mChild1Lst.get(k).getUrl());
                                                mapCompleteUrl.put(mChild1Lst.get(k).getSource(), mChild1Lst.get(k).getUrl());
                                            }

                                            Log.e("Module Completed Source", " : Start Here");


                                            // The switch reads the module's own source, not the
                                            // child's, so each completed child adds one to that
                                            // module's counter. Example: source "module 2" with
                                            // five completed children raises cModule2List by 5. A
                                            // source other than "module 0" to "module 7" counts
                                            // nothing.
                                            switch (mData.getSource()) {
                                                case "module 0":
                                                    // As in the in-progress branch, module 0 takes the
                                                    // position k, so three completed children at
                                                    // positions 0 to 2 leave the count at 2.
                                                    if (k == 1) {

                                                        cModule0List = 1;

                                                        SharedPreferences.Editor editor2 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                        editor2.putInt("SubSourceCount", cModule0List);
                                                        editor2.apply();
                                                    } else if (k > 1) {
                                                        cModule0List = k;

                                                        SharedPreferences.Editor editor2 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                        editor2.putInt("SubSourceCount", cModule0List);
                                                        editor2.apply();
                                                    }

                                                    break;
                                                case "module 1":
                                                    cModule1List += 1;
                                                    Log.e("Module 1 List : ", String.valueOf(cModule1List));

                                                    SharedPreferences.Editor editor3 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
                                                    editor3.putInt("SubSourceCount", cModule1List);
                                                    editor3.apply();
                                                    break;
                                                case "module 2":
                                                    cModule2List += 1;
                                                    Log.e("Module 2 List : ", String.valueOf(cModule2List));

                                                    SharedPreferences.Editor editor6 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
                                                    editor6.putInt("SubSourceCount", cModule2List);
                                                    editor6.apply();
                                                    break;
                                                case "module 3":
                                                    cModule3List += 1;
                                                    Log.e("Module 3 List : ", String.valueOf(cModule3List));

                                                    SharedPreferences.Editor editor8 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
                                                    editor8.putInt("SubSourceCount", cModule3List);
                                                    editor8.apply();
                                                    break;
                                                case "module 4":
                                                    cModule4List += 1;
                                                    Log.e("Module 4 List : ", String.valueOf(cModule4List));

                                                    SharedPreferences.Editor editor10 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
                                                    editor10.putInt("SubSourceCount", cModule4List);
                                                    editor10.apply();
                                                    break;
                                                case "module 5":
                                                    cModule5List += 1;
                                                    Log.e("Module 5 List : ", String.valueOf(cModule5List));

                                                    SharedPreferences.Editor editor11 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
                                                    editor11.putInt("SubSourceCount", cModule5List);
                                                    editor11.apply();
                                                    break;
                                                case "module 6":
                                                    cModule6List += 1;
                                                    Log.e("Module 6 List : ", String.valueOf(cModule6List));

                                                    SharedPreferences.Editor editor12 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
                                                    editor12.putInt("SubSourceCount", cModule6List);
                                                    editor12.apply();
                                                    break;
                                                case "module 7":
                                                    cModule7List += 1;
                                                    Log.e("Module 7 List RK k: ", String.valueOf(cModule7List));

                                                    SharedPreferences.Editor editor13 = Objects.requireNonNull(getActivity()).getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
                                                    editor13.putInt("SubSourceCount", cModule7List);
                                                    editor13.apply();
                                                    break;
                                            }
                                        }
                                    }

                                    Log.e("SIZEzz", " SIZE :" + mapCompleteUrl.size());

                                    // Pushed once after the loop here, whereas the in-progress
                                    // branch pushes after each entry.
                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                }

                                // The full list, including entries from earlier replies, replaces
                                // CSource; isCompleted reads it back on the next child tap.
                                SharedPreferences.Editor editor4 = Objects.requireNonNull(getActivity()).getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
                                editor4.putString("CSource", new Gson().toJson(cModuleList));
                                editor4.apply();

                                showLogs();
                                // The adapter received the counters by value at construction, so
                                // this call is how new counts reach it.
                                expandableListAdapter.refresh(cModule0List, cModule1List, cModule2List, cModule3List, cModule4List, cModule5List, cModule6List, cModule7List
                                );

                            }
                        } else {

                            // A non-2xx reply: its error body is decoded with the same model so
                            // its message can be read.
                            if (response != null) {
                                if (!response.isSuccessful()) {
                                    if (response.errorBody() != null) {

                                        try {

                                            // Converter taken from the default Retrofit client; an
                                            // IOException while reading the body lands in the
                                            // catch below.
                                            Converter<ResponseBody, MUserStutus> converter = RetroFitClient.getClient().responseBodyConverter(MUserStutus.class, new Annotation[0]);

                                            MUserStutus mUserStutusError = converter.convert(response.errorBody());
                                            // Unknown messages keep -1 and show nothing
                                            int err = -1;
                                            // Switching on a null message throws a
                                            // NullPointerException, which the outer catch turns
                                            // into the generic exception dialog.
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

                                            // Code 0 asks for a fresh login, 1 and 3 ask to try
                                            // again, 5 to 7 show their own messages, and 2 and 4
                                            // are only logged.
                                            switch (err) {
                                                case 0:
                                                    // A session mismatch uses the re-login dialog rather
                                                    // than the plain titled dialog the other codes use.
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
                                            // A body that cannot be read or parsed ends in the
                                            // try-again dialog.
                                            e.printStackTrace();
                                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        }

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Also reached on a null body in a successful reply, or when
                        // requireNonNull finds no activity while writing progress.
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MUserStutus> call, Throwable t) {
                    // Network or conversion failure: a toast only; MCS stays 0, so the next tap on
                    // the group sends the request again.
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingPB.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Failures before the request is queued, such as while building the client or the
            // progress bar.
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Set in onAttach from the host activity.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Drawer view found by setUp; selectItem closes the drawer through it.
     */
    private View mFragmentContainerView;
    /**
     * Flat list position of the last selected row, written into the instance state bundle.
     */
    private int mCurrentSelectedPosition = 0;

    /**
     * SOURCE as last read by currentStatusActivity.
     */
    private String source;

    /**
     * Completed counts for the base module and modules one to seven, in that order, as handed to
     * the adapter.
     */
    private int cModule0List =0, cModule1List =0, cModule2List =0, cModule3List =0, cModule4List =0, cModule5List =0, cModule6List =0, cModule7List =0;
    /**
     * UUID read back in currentStatusActivity.
     */
    private String UpdatedUuid;

    /**
     * Opens the screen only when the id is the stored SOURCE; an id that passes but is not current
     * gets the already-done dialog, and one that fails gets the not-accessible popup. Every
     * exception is swallowed, so a failure shows nothing.
     */
    private void currentStatusActivity(String subModuleId, Class<?> anActivity, String title, String subModule) {
        SharedPreferences registration = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences source_new = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

        try {
            source = source_new.getString("SOURCE", "");
            // Passing means recorded as done or contained in SOURCE. Example: SOURCE "module
            // 1.1.2" and id "module 1.1" pass through contains, fail equals and get the
            // already-done dialog.
            if (isCompleted(subModuleId) || source.contains(subModuleId)) {
                if (source.equals(subModuleId)) {
                    // Read only when the id is current; for other ids UpdatedUuid keeps its
                    // previous value.
                    UpdatedUuid = registration.getString("UUID", "");
                    Intent intent = new Intent(getActivity(), anActivity);
                    SharedPreferences.Editor pauseEditor = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    // The UUID just read is written back unchanged, so NEXTUUID keeps its value.
                    pauseEditor.putString("UUID", UpdatedUuid);
                    pauseEditor.apply();
                    startActivity(intent);
                }
                //Already Done
                else {
                    // The title shown is the group title passed in by the caller.
                    MitraDialogs.subModuleAlreadyDoneDialog(getActivity(),
                            getActivity().getString(R.string.dashTitle),
                            title);
                }
            } else {
                // The hint text is derived from the stored SOURCE, not from the tapped id.
                String hintMessage = SubModule.getSubMobuleIdNml2(getActivity(), source);
                MitraDialogs.nonAccessSubModulePopup(getActivity(),
                        getActivity().getString(R.string.msgSuchana),
                        subModule,
                        hintMessage
                );
            }
        } catch (Exception ingnored) {
        }
    }

    /**
     * This overload treats a passing but non-current id differently from the one above. It opens
     * the activity flagged with SubModule=UNLOCK (and PDFNAME, UNLOCK=DOWNLOAD) instead of showing a dialog. When sTest is true,
     * both launch paths add PAUSE_PLAY=PAUSE. There is no try/catch here, so exceptions reach the
     * caller.
     */
    private void currentStatusActivity(String subModuleId, Class<?> anActivity, String title, boolean sTest) {
        SharedPreferences registration = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences source_new = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        source = source_new.getString("SOURCE", "");

        // Example with SOURCE "module 1.5": openSubModule passes "module 1.5" itself for that
        // child, so equals holds and SubModule1_5 opens to resume. A tap on module 1.2 passes only
        // if "module 1.2" is recorded as done, and then opens its review screen in UNLOCK mode; a
        // tap on module 1.7 fails both tests and shows the popup.
        if (isCompleted(subModuleId) || source.contains(subModuleId)) {
            if (source.equals(subModuleId)) {
                UpdatedUuid = registration.getString("UUID", "");
                Intent intent = new Intent(getActivity(), anActivity);
                SharedPreferences.Editor pauseEditor = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                pauseEditor.putString("UUID", UpdatedUuid);
                pauseEditor.apply();
                if (sTest)
                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                startActivity(intent);
            } else {
                //Already Done
                Intent intent = new Intent(getActivity(), anActivity);
                intent.putExtra("SubModule", "UNLOCK");
                // The PDF review screens (UnloackPdfView*) read the file name and download mode.
                intent.putExtra("PDFNAME", subModuleId);
                intent.putExtra("UNLOCK", "DOWNLOAD");

                if (sTest)
                    intent.putExtra("PAUSE_PLAY", "PAUSE");

                startActivity(intent);
            }
        } else {

            // Here the tapped title is shown, while the other overload receives a separate
            // sub-module label for this popup.
            String hintMessage = SubModule.getSubMobuleIdNml2(getActivity(), source);
            MitraDialogs.nonAccessSubModulePopup(getActivity(),
                    getActivity().getString(R.string.msgSuchana),
                    title,
                    hintMessage
            );
        }
    }

    /**
     * Marks MCS plus the number as 1 in CALL for a module number "0" to "7". Any other value
     * matches no case, and the apply then writes nothing new; a null value makes the string switch
     * throw. Example: "3" becomes 3 and sets MCS3 to 1.
     */
    private void updateCallStatus(String statusCode) {
        SharedPreferences.Editor callEditor = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE).edit();
        // -1 stands for an unrecognised value and matches no case of the second switch.
        int statusCode_new = -1;
        switch (statusCode){
            case "0" : statusCode_new = 0; break;
            case "1" : statusCode_new = 1; break;
            case "2" : statusCode_new = 2; break;
            case "3" : statusCode_new = 3; break;
            case "4" : statusCode_new = 4; break;
            case "5" : statusCode_new = 5; break;
            case "6" : statusCode_new = 6; break;
            case "7" : statusCode_new = 7; break;
        }

        switch (statusCode_new) {
            case 0:
                callEditor.putInt("MCS0", 1);
                break;
            case 1:
                callEditor.putInt("MCS1", 1);
                break;
            case 2:
                callEditor.putInt("MCS2", 1);
                break;
            case 3:
                callEditor.putInt("MCS3", 1);
                break;
            case 4:
                callEditor.putInt("MCS4", 1);
                break;
            case 5:
                callEditor.putInt("MCS5", 1);
                break;
            case 6:
                callEditor.putInt("MCS6", 1);
                break;
            case 7:
                callEditor.putInt("MCS7", 1);
                break;
        }
        callEditor.apply();
    }

    /**
     * Stores "STATUS" plus the module number under LOGIN_FIRST in REGISTRATION, so "4" gives
     * STATUS4. Values outside "0" to "7" write nothing, and apply is not called for them.
     */
    private void updateCurStatus(String statusCode) {
        SharedPreferences.Editor userCurStatEditor = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
        int statusCode_new = -1;
        switch (statusCode){
            case "0" : statusCode_new = 0; break;
            case "1" : statusCode_new = 1; break;
            case "2" : statusCode_new = 2; break;
            case "3" : statusCode_new = 3; break;
            case "4" : statusCode_new = 4; break;
            case "5" : statusCode_new = 5; break;
            case "6" : statusCode_new = 6; break;
            case "7" : statusCode_new = 7; break;
        }

        switch (statusCode_new) {
            case 0:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS0");
                userCurStatEditor.apply();
                break;
            case 1:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS1");
                userCurStatEditor.apply();
                break;
            case 2:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS2");
                userCurStatEditor.apply();
                break;
            case 3:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS3");
                userCurStatEditor.apply();
                break;
            case 4:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS4");
                userCurStatEditor.apply();
                break;
            case 5:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS5");
                userCurStatEditor.apply();
                break;
            case 6:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS6");
                userCurStatEditor.apply();
                break;

            case 7:
                userCurStatEditor.putString("LOGIN_FIRST", "STATUS7");
                userCurStatEditor.apply();
                break;
        }
    }

   /**
    * Users of this fragment must call this method to set up the navigation
    * drawer interactions.
    *
    * @param fragmentId
    * The android:id of this fragment in its activity's layout.
    * @param drawerLayout
    * The DrawerLayout containing this fragment's UI.
    */
   public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
      // Looked up in the activity, so setUp must run after the activity's layout, which holds this
      // fragment's container, has been set.
      mFragmentContainerView = getActivity().findViewById(fragmentId);
      mDrawerLayout = drawerLayout;

      mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

      // ActionBarDrawerToggle ties together the the proper interactions between the navigation drawer and the action bar app icon.
      mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open,R.string.drawer_close) {
            /**
             * Called when a drawer has finished closing.
             */
         @Override
         public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // The drawer can finish closing after the fragment is detached, when getActivity would
            // return null.
            if (!isAdded()) {
               return;
            }
            getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
         }

         /**
          * Called when a drawer has finished opening.
          */
         @Override
         public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            if (!isAdded()) {
               return;
            }
            getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
         }
        };

        // Posted so syncState runs after the layout pass, when the drawer's restored open or
        // closed state is known and the indicator can match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        // Registers the toggle so drawer slides and open or close events reach it and the
        // overridden callbacks above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Reached only from taps on the header row. Each step checks for null, so a call before setUp
     * or before the list exists skips the missing parts.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            // Closing targets the fragment's container view found in setUp.
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            // The host receives the flat list position, in which the header row is 0.
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the interface fails at attach time with this message
            // rather than at the first selection.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Remember the position of the selected item.
        outState.putInt("selected_navigation_drawer_position", mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forward the new configuration the drawer toggle component.
        super.onConfigurationChanged(newConfig);
        // mDrawerToggle exists only after setUp, so a configuration change before setUp throws a
        // NullPointerException here; the same holds for onOptionsItemSelected.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
    }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toggle consumes the home button tap and opens or closes the drawer; other items go to
      // the default handling.
      if (mDrawerToggle.onOptionsItemSelected(item)) {
         return true;
      }
      return super.onOptionsItemSelected(item);
   }


    /*
    * Callbacks interface that all activities using this fragment must implement.
    */
    public static interface NavigationDrawerCallbacks {
        /** Called when an item in the navigation drawer is selected.*/
        void onNavigationDrawerItemSelected(int position);
    }

    public interface FragmentDrawerListener {

    }

    public void setDrawerListener(FragmentDrawerListener listener) {

    }

    /**
     * Shown whenever group ITEM1 is tapped while its status has not been fetched, just before the
     * request starts. The dialog is cancelable, so a back press or an outside tap also closes it.
     */
    private void dispInstrucMod1Popup() {

        final View dialogView = View.inflate(getActivity(), R.layout.instruction_popup, null);
        final AlertDialog alert = (new AlertDialog.Builder(getActivity())).create();
        alert.setView(dialogView);
        alert.setCancelable(true);
        LinearLayout llModulePopupTitle = (LinearLayout) dialogView.findViewById(R.id.llModulePopupTitle);
        llModulePopupTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.accent));

        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tvMsg);
        TextView tvAnsTitle = (TextView) dialogView.findViewById(R.id.tvAnsTitle);
        tvAnsTitle.setText(getString(R.string.msg_suchana));

        // Before Android N only the one-argument fromHtml exists; from N on, FROM_HTML_MODE_LEGACY
        // gives the same rendering.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1)));
        } else {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1), Html.FROM_HTML_MODE_LEGACY));
        }


        Button okBtn = (Button) dialogView.findViewById(R.id.btnContinue);
        okBtn.setText(getActivity().getString(R.string.msg_Ok));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // Set on the window attributes before show so the animation applies when the dialog
        // appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.show();
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, hence the handler
     * post and the AsyncTask. The Handler binds to the calling thread's looper, so callers must be
     * on the main thread, as onResume and the Glide callback are. getContext returns null once
     * detached, which throws here.
     */
    private void Clear_GlideCaches() {

        final Context appContext = getContext().getApplicationContext();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The application context is taken when the tasks are queued, so it stays valid
                // after the fragment is detached.
                Glide.get(appContext).clearMemory();
            }
        }, 0);

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on AsyncTask's shared serial executor, so it finishes at some point after
                // this method returns.
                Glide.get(appContext).clearDiskCache();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header is refilled on each resume, so edits made in the profile editor show when the
        // user comes back.
        loadNavHeader();
    }

    /**
     * Log labels count from 1, so "MODULE 1" prints the base module counter cModule0List.
     */
    private void showLogs() {
        Log.e("MODULE 1", " : "+cModule0List);
        Log.e("MODULE 2", " : "+cModule1List);
        Log.e("MODULE 3", " : "+cModule2List);
        Log.e("MODULE 4", " : "+cModule3List);
        Log.e("MODULE 5", " : "+cModule4List);
        Log.e("MODULE 6", " : "+cModule5List);
        Log.e("MODULE 7", " : "+cModule6List);
        Log.e("MODULE 8", " : "+cModule7List);
    }

    /**
     * Users of any other type, or with no USER_TYPE, get no message.
     */
    private void notAccessMessage() {
        SharedPreferences registration = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String user_type = registration.getString("USER_TYPE", "");
        // USER_TYPE values are compared exactly, so a value in different case gets no toast.
        if (user_type.equals("master_trainer")) {
            Toasty.warning(getActivity(), R.string.msgNavMenuNotAccess, Toast.LENGTH_LONG, true).show();
        }
        else if (user_type.equals("trainee")) {
            Toasty.warning(getActivity(), R.string.msgNavMenuNotAccessTrainee, Toast.LENGTH_LONG, true).show();
        }
        else if (user_type.equals("co_ordinator")) {
            Toasty.warning(getActivity(), R.string.msgNavMenuNotAccessCo_or, Toast.LENGTH_LONG, true).show();
        }
    }

    /**
     * Created in onCreateView; used for the logout group.
     */
    private AllDialogs allDialogs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the fragment gets no onOptionsItemSelected calls, and the toggle would not
        // see the home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Every view creation sets MCS0 to MCS7 in the CALL file to zero, so the first click on
        // each unlocked module group after the drawer is rebuilt fetches that module's status once.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE).edit();
        for (int i = 0; i <= 7; i++) {
            editor.putInt("MCS" + i, 0);
        }
        editor.apply();

        // The layout's root must be an ExpandableListView, as the cast requires; it is also the
        // view this method returns.
        mDrawerListView = (ExpandableListView) inflater.inflate(
                R.layout.drawer_drawer, container, false);
        // Only taps on the header row reach this listener; groups and children have their own.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // Group positions below follow the insertion order of this map: 0 course, 1 base module,
        // 2 to 8 modules one to seven (8 the project), 9 profile, 10 logout, 11 FAQ.
        final HashMap<String, List<String>> expandableListDetail = ExpandableListDataPumpLevelTwo.getData(getActivity());
        final List<String> expandableListTitle = new ArrayList<>(expandableListDetail.keySet());

        session = new SessionManager(getActivity());
        allDialogs = new AllDialogs(getActivity());

        // cModuleList is shared by reference, while the eight counters are copied as ints; later
        // counts reach the adapter only through refresh.
        expandableListAdapter = new ExpandableListAdapterLevelTwo(getActivity(), expandableListTitle, expandableListDetail, cModuleList,
                cModule0List, cModule1List, cModule2List, cModule3List, cModule4List, cModule5List, cModule6List, cModule7List);
        mDrawerListView.setAdapter(expandableListAdapter);

        // Returning false lets the group expand; true consumes the click.
        mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups 1 to 8 are the base module and modules one to seven ("0" to "7" for the
                // status call). MODULE_n in REGISTRATION says which of them are open.
                if (groupPosition >= ExpandableListAdapterLevelTwo.ITEM0 && groupPosition <= ExpandableListAdapterLevelTwo.ITEM7) {
                    // Example: group 3 gives mod "2", so MODULE_2 decides access and MCS2 decides
                    // whether a fetch is needed.
                    String mod = String.valueOf(groupPosition - 1);
                    SharedPreferences registration = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                    if (registration.getBoolean("MODULE_" + mod, false)) {
                        // Read fresh from CALL rather than cached, because updateCallStatus
                        // changes it from the response callback.
                        call = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE).getInt("MCS" + mod, 0);
                        // A fetch that failed left MCS at 0, so the next tap tries again.
                        if (call == 0) {
                            if (groupPosition == ExpandableListAdapterLevelTwo.ITEM1) {
                                dispInstrucMod1Popup();
                            }
                            getCurrentUserStatus(mod);
                        }
                        // The group expands at once; the request, if one was started, finishes
                        // later and refreshes the adapter.
                        return false;
                    }
                    // A locked module group falls through to the final true, so it does not
                    // expand.
                    notAccessMessage();
                }
                if (groupPosition == ExpandableListAdapterLevelTwo.ITEM8) {
                    Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                    startActivity(intent);
                }
                if (groupPosition == ExpandableListAdapterLevelTwo.ITEM9) {
                    // Logout is handled by AllDialogs.
                    allDialogs.logout();
                }
                if (groupPosition == ExpandableListAdapterLevelTwo.ITEM10) {
                    Intent intent = new Intent(getActivity(), FAQsActivity.class);
                    startActivity(intent);
                }
                // Profile, logout, FAQ and locked groups consume the click, so none of them
                // expands.
                return true;
            }
        });

        // A child tap opens a sub-module. Child n of module group g is "module (g-1).(n+1)"; for
        // example, group 2, child 4 is "module 1.5". The base module's first child holds both
        // intro videos 0.1 and 0.2, so its later children are 0.3 and 0.4.
        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String title = expandableListTitle.get(groupPosition);
                // Example: group 4, child 0 gives sub 1 and the id "module 3.1"; in the base
                // module group, child 1 gives 1 + 2 = 3 and the id "module 0.3".
                int sub = (groupPosition == ExpandableListAdapterLevelTwo.ITEM0 && childPosition > 0) ? childPosition + 2 : childPosition + 1;
                String subModule = "module " + (groupPosition - 1) + "." + sub;

                // For each sub-module: the review screen (opened with SubModule=UNLOCK once it is
                // done), whether its first screen is a video, then its parts as source id and
                // screen. The part whose id begins the stored SOURCE is the one resumed.
                switch (subModule) {
                    // Both intro parts resume in BaseModule0_2; when neither is current, the
                    // review screen opens for a done sub-module.
                    case "module 0.1": openSubModule(subModule, title, SubModule0_1UnloackActivity.class, true, "module 0.1", BaseModule0_2.class, "module 0.2", BaseModule0_2.class); break;
                    case "module 0.3": openSubModule(subModule, title, BaseModule0_3.class, false, "module 0.3", BaseModule0_3.class); break;
                    case "module 0.4": openSubModule(subModule, title, BaseModule0_4_1.class, false, "module 0.4.1", BaseModule0_4_1.class, "module 0.4.2", BaseModule0_4_2.class, "module 0.4.3", BaseModule0_4_3.class); break;

                    case "module 1.1": openSubModule(subModule, title, SubModule1_1UnloackActivity.class, true, "module 1.1.1", SubModule1_1_1.class, "module 1.1.2", SubModule1_1_2.class); break;
                    // Single-part sub-modules pass their own id as the part, so SOURCE "module
                    // 1.2" or any "module 1.2." followed by more opens SubModule1_2 to resume.
                    case "module 1.2": openSubModule(subModule, title, SubModule1_2.class, false, subModule, SubModule1_2.class); break;
                    case "module 1.3": openSubModule(subModule, title, SubModule1_3.class, true, subModule, SubModule1_3.class); break;
                    case "module 1.4": openSubModule(subModule, title, SubModule1_4.class, false, subModule, SubModule1_4.class); break;
                    case "module 1.5": openSubModule(subModule, title, SubModule1_5.class, true, subModule, SubModule1_5.class); break;
                    case "module 1.6": openSubModule(subModule, title, SubModule1_6.class, false, subModule, SubModule1_6.class); break;
                    case "module 1.7": openSubModule(subModule, title, SubModule1_7.class, true, subModule, SubModule1_7.class); break;
                    case "module 1.8": openSubModule(subModule, title, SubModule1_8.class, true, subModule, SubModule1_8.class); break;
                    case "module 1.9": openSubModule(subModule, title, SubModule1_9.class, true, subModule, SubModule1_9.class); break;
                    // The review screen differs from the resume screen here: PDFTableView1_10 for
                    // a done sub-module, SubModule1_10 for the current one.
                    case "module 1.10": openSubModule(subModule, title, PDFTableView1_10.class, false, subModule, SubModule1_10.class); break;
                    case "module 1.11": openSubModule(subModule, title, SubModule1_11.class, false, subModule, SubModule1_11.class); break;
                    case "module 1.12": openSubModule(subModule, title, SubModule1_12.class, false, subModule, SubModule1_12.class); break;
                    case "module 1.13": openSubModule(subModule, title, SubModule1_13.class, true, subModule, SubModule1_13.class); break;

                    case "module 2.1": openSubModule(subModule, title, SubModule2_1_1.class, false, "module 2.1.1", SubModule2_1_1.class, "module 2.1.2", SubModule2_1_2.class); break;
                    case "module 2.2": openSubModule(subModule, title, SubModule2_2_1.class, true, "module 2.2.1", SubModule2_2_1.class, "module 2.2.2", SubModule2_2_2.class); break;
                    case "module 2.3": openSubModule(subModule, title, SubModule2_3.class, true, subModule, SubModule2_3.class); break;
                    case "module 2.4": openSubModule(subModule, title, SubModule2_4UnloackActivity.class, false, subModule, SubModule2_4Navigation.class); break;
                    case "module 2.5": openSubModule(subModule, title, SubModule2_5_1.class, true, "module 2.5.1", SubModule2_5_1.class, "module 2.5.2", SubModule2_5_2.class); break;
                    case "module 2.6": openSubModule(subModule, title, SubModule2_6_1.class, true, "module 2.6.1", SubModule2_6_1.class, "module 2.6.2", SubModule2_6_2.class); break;
                    case "module 2.7": openSubModule(subModule, title, SubModule2_7.class, false, subModule, SubModule2_7.class); break;

                    case "module 3.1": openSubModule(subModule, title, SubModule3_1_1.class, true, "module 3.1.1", SubModule3_1_1.class, "module 3.1.2", SubModule3_1_2.class); break;
                    case "module 3.2": openSubModule(subModule, title, SubModule3_2.class, true, subModule, SubModule3_2.class); break;
                    case "module 3.3": openSubModule(subModule, title, SubModule3_3.class, true, subModule, SubModule3_3.class); break;
                    case "module 3.4": openSubModule(subModule, title, SubModule3_4.class, false, subModule, SubModule3_4.class); break;
                    case "module 3.5": openSubModule(subModule, title, SubModule3_5_1.class, true, "module 3.5.1", SubModule3_5_1.class, "module 3.5.2", SubModule3_5_2.class); break;
                    case "module 3.6": openSubModule(subModule, title, SubModule3_6.class, true, subModule, SubModule3_6.class); break;
                    case "module 3.7": openSubModule(subModule, title, SubModule3_7.class, false, subModule, SubModule3_7.class); break;
                    case "module 3.8": openSubModule(subModule, title, SubModule3_8UnloackActivity.class, true, "module 3.8.1", SubModule3_8_1.class, "module 3.8.2", SubModule3_8_2.class); break;
                    case "module 3.9": openSubModule(subModule, title, SubModule3_9.class, false, subModule, SubModule3_9.class); break;
                    case "module 3.10": openSubModule(subModule, title, SubModule3_10UnloackActivity.class, true, "module 3.10.1", SubModule3_10_1.class, "module 3.10.2", SubModule3_10_2.class); break;
                    case "module 3.11": openSubModule(subModule, title, SubModule3_11.class, false, subModule, SubModule3_11.class); break;
                    case "module 3.12": openSubModule(subModule, title, SubModule3_12.class, false, subModule, SubModule3_12.class); break;
                    case "module 3.13": openSubModule(subModule, title, SubModule3_13.class, false, subModule, SubModule3_13.class); break;
                    case "module 3.14": openSubModule(subModule, title, UnloackPdfView3_14.class, false, subModule, SubModule3_14.class); break;
                    case "module 3.15": openSubModule(subModule, title, SubModule3_15.class, false, subModule, SubModule3_15.class); break;
                    case "module 3.16": openSubModule(subModule, title, UnloackPdfView3_16.class, false, subModule, SubModule3_16.class); break;
                    case "module 3.17": openSubModule(subModule, title, UnloackPdfView3_17.class, false, subModule, SubModule3_17.class); break;

                    case "module 4.1": openSubModule(subModule, title, SubModule4_1_1.class, true, "module 4.1.1", SubModule4_1_1.class, "module 4.1.2", SubModule4_1_2.class); break;
                    // Part "module 4.2.1" resumes in the same class used for review.
                    case "module 4.2": openSubModule(subModule, title, SubModule4_2Suchana.class, false, "module 4.2.1", SubModule4_2Suchana.class, "module 4.2.2", SubModule4_2.class); break;
                    case "module 4.3": openSubModule(subModule, title, SubModule4_3.class, false, subModule, SubModule4_3.class); break;
                    case "module 4.4": openSubModule(subModule, title, SubModule4_4.class, true, subModule, SubModule4_4.class); break;
                    case "module 4.5": openSubModule(subModule, title, UnloackPdfView4_5.class, false, subModule, SubModule4_5.class); break;
                    // Four parts; the third resumes in DownloadImage4_6_3 rather than in a
                    // SubModule class.
                    case "module 4.6": openSubModule(subModule, title, SubModule4_6UnloackActivity.class, false, "module 4.6.1", SubModule4_6_1.class, "module 4.6.2", SubModule4_6_2.class, "module 4.6.3", DownloadImage4_6_3.class, "module 4.6.4", SubModule4_6_4.class); break;
                    case "module 4.7": openSubModule(subModule, title, SubModule4_7.class, false, subModule, SubModule4_7.class); break;
                    case "module 4.8": openSubModule(subModule, title, SubModule4_8UnloackActivity.class, false, "module 4.8.1", SubModule4_8.class, "module 4.8.2", DownloadImage4_8_2.class); break;
                    case "module 4.9": openSubModule(subModule, title, SubModule4_9.class, false, subModule, SubModule4_9.class); break;
                    case "module 4.10": openSubModule(subModule, title, UnloackPdfView4_10.class, false, subModule, SubModule4_10.class); break;
                    case "module 4.11": openSubModule(subModule, title, SubModule4_11.class, false, subModule, SubModule4_11.class); break;
                    case "module 4.12": openSubModule(subModule, title, UnloackPdfView4_12.class, false, subModule, SubModule4_12.class); break;
                    case "module 4.13": openSubModule(subModule, title, SubModule4_13.class, false, subModule, SubModule4_13.class); break;
                    case "module 4.14": openSubModule(subModule, title, UnloackPdfView4_14.class, false, subModule, SubModule4_14.class); break;
                    case "module 4.15": openSubModule(subModule, title, SubModule4_15.class, false, subModule, SubModule4_15.class); break;

                    case "module 5.1": openSubModule(subModule, title, SubModule5_1_2.class, false, subModule, SubModule5_1_2.class); break;
                    case "module 5.2": openSubModule(subModule, title, SubModule5_2.class, true, subModule, SubModule5_2.class); break;
                    case "module 5.3": openSubModule(subModule, title, SubModule5_3.class, false, subModule, SubModule5_3.class); break;
                    case "module 5.4": openSubModule(subModule, title, SubModule5_4.class, true, subModule, SubModule5_4.class); break;
                    case "module 5.5": openSubModule(subModule, title, SubModule5_5UnloackActivity.class, true, "module 5.5.1", SubModule5_5_1.class, "module 5.5.2", SubModule5_5_2.class); break;
                    // Part order matters here: "module 5.6.1" is tested first, and the second part
                    // id is the sub-module id itself. SOURCE "module 5.6.1" opens SubModule5_6_1,
                    // while "module 5.6" or "module 5.6.2" opens SubModule5_6_2.
                    case "module 5.6": openSubModule(subModule, title, SubModule5_6_1.class, false, "module 5.6.1", SubModule5_6_1.class, subModule, SubModule5_6_2.class); break;
                    case "module 5.7": openSubModule(subModule, title, UnloackPdfView5_7.class, false, subModule, SubModule5_7.class); break;
                    case "module 5.8": openSubModule(subModule, title, UnloackPdfView5_8.class, false, subModule, SubModule5_8.class); break;
                    case "module 5.9": openSubModule(subModule, title, UnloackPdfView5_9.class, false, subModule, SubModule5_9.class); break;
                    case "module 5.10": openSubModule(subModule, title, UnloackPdfView5_10.class, false, subModule, SubModule5_10.class); break;
                    case "module 5.11": openSubModule(subModule, title, UnloackPdfView5_11.class, false, subModule, SubModule5_11.class); break;
                    case "module 5.12": openSubModule(subModule, title, SubModule5_12.class, false, subModule, SubModule5_12.class); break;
                    case "module 5.13": openSubModule(subModule, title, SubModule5_13.class, true, subModule, SubModule5_13.class); break;

                    case "module 6.1": openSubModule(subModule, title, BaseModule6_1.class, false, "module 6.1.1", BaseModule6_1.class, "module 6.1.2", BaseModule6_2.class, "module 6.1.3", BaseModule6_3.class, "module 6.1.4", BaseModule6_4.class); break;
                    // Ids 6.2.1 to 6.2.4 open the SubModule6_5 classes in the same order.
                    case "module 6.2": openSubModule(subModule, title, SubModule6_5_1.class, false, "module 6.2.1", SubModule6_5_1.class, "module 6.2.2", SubModule6_5_2.class, "module 6.2.3", SubModule6_5_3.class, "module 6.2.4", SubModule6_5_4.class); break;

                    case "module 7.1": openSubModule(subModule, title, PdfViewDownload7_1.class, false, subModule, PdfViewDownload7_1.class); break;
                    case "module 7.2": openSubModule(subModule, title, SubModule7_2.class, false, subModule, SubModule7_2.class); break;
                    case "module 7.3": openSubModule(subModule, title, SubModule7_3.class, false, subModule, SubModule7_3.class); break;
                    // An id matched by no case, such as one built for a group without sub-modules,
                    // does nothing.
                    default:
                        break;
                }
                // Every child click is consumed.
                return true;
            }
        });

        // Checks the saved flat position, which is 0 on a new fragment.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

        //Profile header
        View header = inflater.inflate(R.layout.nav_header_main, null);
        txtName = (TextView) header.findViewById(R.id.name);
        txtWebsite = (TextView) header.findViewById(R.id.website);
        imgProfile = (CircleImageView) header.findViewById(R.id.img_profile);
        // Same destination as the name tap in loadNavHeader.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                startActivity(intent);
            }
        });
        // The header takes flat position 0 ahead of the groups; group and child positions in the
        // click listeners do not count it. loadNavHeader fills it in onResume.
        mDrawerListView.addHeaderView(header);

        return mDrawerListView;
    }

    /**
     * Opens a sub-module from its drawer child through currentStatusActivity. parts are pairs of
     * a source id and its screen: when the stored SOURCE is the sub-module's own id or begins with
     * a part's id, that part is the current step and opens to resume. Otherwise a done sub-module
     * opens its review screen in UNLOCK mode, and one not reached yet shows the not-accessible
     * popup.
     */
    private void openSubModule(String subModuleId, String title, Class<?> review, boolean video, Object... parts) {
        // Read on every tap, so a SOURCE written by a status reply or by another screen is seen at
        // once.
        String current = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        // parts must hold id and class pairs: with an odd count, a match on the last id throws
        // ArrayIndexOutOfBoundsException, and a swapped pair throws ClassCastException on the cast
        // to String.
        for (int i = 0; i < parts.length; i += 2) {
            String partId = (String) parts[i];
            // SOURCE "module 1.1.2" matches the part "module 1.1.2" exactly. The added dot means a
            // part "module 1.1" would match "module 1.1.2" but not "module 1.10".
            if (current.equals(partId) || current.startsWith(partId + ".")) {
                // The current SOURCE is passed as the id, so currentStatusActivity's equals test
                // holds and the part's screen opens to resume.
                currentStatusActivity(current, (Class<?>) parts[i + 1], title, video);
                return;
            }
        }
        // Reached for multi-part sub-modules when SOURCE is the sub-module id itself; for "module
        // 0.4" this opens BaseModule0_4_1, the first part.
        if (current.equals(subModuleId)) {
            currentStatusActivity(current, (Class<?>) parts[1], title, video);
            return;
        }
        // Otherwise the review screen opens for a done sub-module, or the not-accessible popup
        // appears.
        currentStatusActivity(subModuleId, review, title, video);
    }
}
