/*
 * Builds the level-three navigation drawer, an expandable list of module groups and sub-module
 * rows below a profile header, and decides what each row opens. The first tap on a module group
 * after the view is built fetches that module's status tree from the server. The response is
 * walked to count completed sub-modules per module, collect completed sources, and store the
 * current part's UUID and SOURCE in SharedPreferences, and then the adapter is refreshed. Row taps
 * read SOURCE and the saved completed list back through openSubModule and currentStatusActivity,
 * which open the current part's screen or a reviewActivity screen, or show an already-done dialog
 * or a not-accessible popup. The header shows the registered name and id, with a profile picture
 * read from a local file or downloaded and saved. The hosting activity must implement
 * NavigationDrawerCallbacks and call setUp before drawer toggle events arrive.
 */
package com.solvirex.levelthree.navigation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrevia.application.RetroFitClient;
import com.solvirex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.activities.EditUserProfileMenuActivity;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MFIle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrevia.common.utilities.SessionManager;
import com.solvirex.common.utility.CompleteVideoUrl;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.leveltwo.interfaces.api.LevelStatus;
import com.belberex.leveltwo.model.modelfive.MExtra;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild1;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild2;
import com.belberex.leveltwo.model.modelfive.userstatus.MChild3;
import com.belberex.leveltwo.model.modelfive.userstatus.MData;
import com.belberex.leveltwo.model.modelfive.userstatus.MUserStutus;
import com.belberex.leveltwo.registration.MResult;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModule;
import com.solvirex.levelthree.activities.L3FAQsActivity;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_1;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_2;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_3;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_4_1;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_4_2;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_4_3;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_1_2;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_2;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_3Unlock;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_3_1;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_4;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_5UnloackActivity;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_5_1;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_5_2;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_6;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_7;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_8;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_9;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_10;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_11_1;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_11_2;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_12;
import com.solvirex.levelthree.activities.mod1.PDFTableView1_9;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_1_1;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_1_2;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_2;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_3;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_4_1;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_4_2;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_5;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_6;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_7_1;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_7_2;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_8;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_9;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_10;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_11;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_12;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_13_1;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_13_2;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_14;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15Unlock;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15_1;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15_2;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15_3;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15_4;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15_5;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15_6;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_16Pdf;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_17;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_1_1;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_1_2;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_2;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_3;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_4_1;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_4_2;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_5;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_6;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_7;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_8;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_9;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_10;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_11;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_12;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_13_1;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_13_2;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_14;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_15;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16Unlock;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16_1;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16_2;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16_3;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16_4;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16_5;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16_6;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_17;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_18;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_1_1;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_1_2;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_2;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_3;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_4;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_5;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_6_1;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_6_2;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_7;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_8;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_9;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_10;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_11;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_12;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13Unlock;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13_1;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13_2;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13_3;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13_4;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13_5;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13_6;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_14;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_1_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_1_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_3;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_4;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_5;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_6_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_6_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_7;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_8;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_9;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_10;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_11;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_12;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_13;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_14;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_15UnloackActivity;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_15_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_15_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_16;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_17UnloackActivity;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_17_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_17_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_18_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_18_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_18_3;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_18_4;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_19;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_20;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_21UnloackActivity;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_21_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_21_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_21_3;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_22_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_23_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_23_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_23_3;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_23_4;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_23_5;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_23_6;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_24;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * State lives at two lifetimes. The counters, lists and map held in fields last only as long as
 * this instance. The SharedPreferences files CALL, CMODULE, NEXTUUID, NEXTSOURCE,
 * MODCOMPLETESOURCE, REGISTRATION and one file per module name outlive it. Each status response
 * adds to the fields and then rewrites the preferences from them, while the row-click handlers
 * decide from the preferences. A row tap therefore acts on what the last saved response recorded,
 * even when that response was handled by an earlier instance.
 */
public class NavigationDrawerFragmentLevelThree extends Fragment {
    /**
     * Both header text views are found in onCreateView and filled by loadNavHeader, which runs
     * from onResume. They are null until onCreateView has run, and the fragment lifecycle runs
     * onCreateView before onResume.
     */
    private TextView txtName, txtWebsite;
    /**
     * Found in onCreateView like the text views. loadNavHeader and getUserPic put the picture into
     * it through Glide, and a tap on it opens EditUserProfileMenuActivity.
     */
    private CircleImageView imgProfile;
    /**
     * Sources the user has finished. The list is handed to the adapter at construction, appended
     * to while a status response is walked, and saved as JSON under CSource in CMODULE.
     * isCompleted replaces it with the parsed saved list whenever that JSON is non-empty, so later
     * appends go to the parsed list and not to the object first given to the adapter.
     */
    private List<String> cModuleList = new ArrayList<>();
    /**
     * Holds the MCS flag that the group-click listener last read from CALL. A value of 0 means
     * that module's status has not been fetched since onCreateView reset the flags.
     */
    private int call = 0;

    /**
     * Answers whether path is one of the finished sources. When CSource holds JSON, the list is
     * re-read from preferences, so the answer follows the last saved response and not only this
     * instance's memory. When CSource is missing or empty, the in-memory list is used as it
     * stands. Matching is exact String equality: a stored "module 1.5" does not count as "module
     * 1.5.2" being done, nor the other way round.
     */
    private boolean isCompleted(String path) {
        SharedPreferences sb_cmodule = getActivity().getApplicationContext().getSharedPreferences("CMODULE", Context.MODE_PRIVATE);
        String json = sb_cmodule.getString("CSource", "");
        // The empty default from getString marks "never saved". In that case the current
        // cModuleList is left untouched rather than being replaced by an empty list.
        if (!json.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            cModuleList = gson.fromJson(json, type);
        }
        // If the saved JSON parses to null, contains throws a NullPointerException. The catch
        // turns that into a false answer instead of a crash.
        try {
            if (cModuleList.contains(path))
                return true;

        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Fills the header from the REGISTRATION preferences on every onResume, so a name changed in
     * the profile editor shows when the user comes back. It then shows the profile picture, either
     * from the saved file or by starting getUserPic when no usable file is found.
     */
    private void loadNavHeader() {
        SharedPreferences sb_registration = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String usertype = sb_registration.getString("USER_TYPE", "");
        String strName = sb_registration.getString("FIRST_NAME", "");
        // UserLId is the value shown in the second header line, through txtWebsite. FIRST_NAME
        // goes to the first line.
        String uid = sb_registration.getString("UserLId", "");
        // name
        txtName.setText(strName);
        // uid
        txtWebsite.setText(uid);
        // Tapping the name opens the same profile editor as tapping the picture. The listener is
        // set again on each resume and replaces the previous one.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                startActivity(intent);
            }
        });

        try {
            // Glide's memory and disk caches are cleared before any load, and the file load below
            // uses DiskCacheStrategy.NONE. A picture replaced under the same file name is
            // therefore read from disk afresh instead of from an old cached copy.
            Clear_GlideCaches();
            SharedPreferences profileimage = getActivity().getSharedPreferences("PIC", Context.MODE_PRIVATE);
            final String strUriPic = profileimage.getString("URIPIC", "");


            // The picture lives in ".CPD/.Profile" under the external storage root, with URIPIC as
            // the file name. getUserPic writes to the same folder, and both places must build the
            // path the same way for the saved file to be found here.
            String destPath = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
            File saveimage = new File(destPath, strUriPic);
            /*Download the picture if it is not saved locally yet*/
            if (strUriPic.isEmpty() || !saveimage.exists()) {
                // No stored name or no file on disk sends the header to the server. On this path
                // the image view keeps its current content until the download callback fills it.
                getUserPic();
            } else {
                // The caches are cleared a second time on this branch, just before the file is
                // handed to Glide.
                Clear_GlideCaches();
                Log.e("chjdscbhsuvh", "dscvnsdvjsdvdsmvdsnvdsjnvois");
                // GlideImageLoad receives the file, the target view and DiskCacheStrategy.NONE, so
                // Glide does not keep a disk copy of the local file.
                GlideImageLoad.withFile(getActivity(), saveimage, imgProfile, true, DiskCacheStrategy.NONE);
            }


        } catch (Exception e) {
            // Failures here, such as a storage error, are only printed. The header then keeps
            // whatever picture it already showed.
            e.printStackTrace();
        }

    }


    /**
     * Asks the server for the user's picture list and uses only the first entry's file URL. Glide
     * downloads it as a Bitmap. When URIPIC names a file that does not exist yet, the bitmap is
     * written there as JPEG and shown from that file. When URIPIC is empty, the bitmap is shown
     * without saving. When the list is empty, or reading the response throws, the bundled default
     * drawable is shown instead.
     */
    private void getUserPic() {
        try {
            SharedPreferences sb_registration = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            final String strUserId = sb_registration.getString("USER_ID", "");

            SharedPreferences profileimage = getActivity().getSharedPreferences("PIC", Context.MODE_PRIVATE);
            final String strUriPic = profileimage.getString("URIPIC", "");

            RegistrationAPI apiService1 = RetroFitClient.getClient().create(RegistrationAPI.class);
            // USER_ID is parsed as an int before the call is built. An empty or non-numeric id
            // throws NumberFormatException, no request is sent, and the outer catch shows the
            // try-again dialog.
            Call<MFIle> profilePicCall = apiService1.getUserProfilePic(Integer.parseInt(strUserId));
            profilePicCall.enqueue(new Callback<MFIle>() {

                @Override
                public void onResponse(@NonNull Call<MFIle> call, @NonNull Response<MFIle> response) {
                    // Retrofit can deliver this callback after the fragment has left its activity.
                    // getActivity and getString need an attached fragment, so a detached fragment
                    // returns without touching the views.
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        // A null body, which an error status gives, throws here. The catch below
                        // then shows the default drawable, so every path through this callback
                        // leaves some picture in the view.
                        if (response.body().getResults().size() != 0) {
                            String strImageUrl = response.body().getResults().get(0).getFile();
                            // asBitmap makes Glide hand a decoded Bitmap to the SimpleTarget. The
                            // Bitmap is what the code below compresses into the saved file.
                            Glide.with(getActivity()).load(strImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    try {
                                        String destPath = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";

                                        File myDir = new File(destPath);
                                        // mkdirs creates both ".CPD" and ".Profile" when they are
                                        // absent. A failure there shows up as an exception from
                                        // createNewFile, which the inner catch prints.
                                        if (!myDir.exists()) {
                                            myDir.mkdirs();
                                        }
                                        Clear_GlideCaches();
                                        File saveimage = new File(destPath, strUriPic);
                                        // With no stored file name there is nowhere to save, so
                                        // the bitmap is only shown. Every later loadNavHeader
                                        // therefore downloads it again.
                                        if (strUriPic.isEmpty()) {
                                            imgProfile.setImageBitmap(resource);
                                        } else if (!saveimage.exists()) {

                                            try {
                                                saveimage.createNewFile();
                                                OutputStream fOut = new FileOutputStream(saveimage);
                                                // Written as JPEG at quality 100. flush and close
                                                // complete the file before GlideImageLoad reads it
                                                // back from disk on the next step.
                                                resource.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                                                fOut.flush();
                                                fOut.close();
                                                GlideImageLoad.withFile(getActivity(), saveimage, imgProfile, true, DiskCacheStrategy.NONE);
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    } catch (Exception e) {


                                    }
                                }
                            });

                        } else {

                            // An empty result list means the server has no picture for this user,
                            // so the bundled drawable is loaded with the same no-disk-cache
                            // setting.
                            GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, true, DiskCacheStrategy.NONE);
                        }
                    } catch (Exception e) {

                        GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, true, DiskCacheStrategy.NONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call,
                                      Throwable t) {
                    // On a network failure only a toast appears, and only while attached. The
                    // picture view is left as it was, and the next onResume tries the download
                    // again.
                    if (isAdded()) {
                        Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building or sending the request throws synchronously, for example on
            // the parseInt failure above.
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }





    /**
     * Root node of the last successful status response, standing for the fetched module. Its
     * children are that module's level-one sub-modules, each of which may carry two further
     * levels.
     */
    private MData mData;

    /**
     * Each holds the child list of the node last walked at that depth. They are reassigned during
     * every walk, so their content reflects only the most recent response.
     */
    private List<MChild1> mChild1Lst;
    private List<MChild2> mChild2Lst;
    private List<MChild3> mChild3Lst;

    /**
     * Created in onCreateView. getCurrentUserStatus reads the request token from it, which works
     * because group clicks can only happen after the view exists.
     */
    private SessionManager session;

    /**
     * Source and uuid of the node that the last walk found current but not completed. The same
     * values are written as UUID in NEXTUUID and SOURCE in NEXTSOURCE, which the row-click code
     * reads back.
     */
    private String currentUUID;
    private String currentSource;

    /**
     * Maps a level-one source to its non-null url. It is final and starts empty, grows across
     * every response this instance handles, and is passed whole to
     * CompleteVideoUrl.setCompleteModUrl after it changes.
     */
    private final HashMap<String, String> mapCompleteUrl = new HashMap<>();

    private ExpandableListAdapterLevelThree expandableListAdapter;

    /**
     * Filled from completed level-three nodes, mapping source to uuid. A source seen again
     * overwrites its earlier uuid.
     */
    private final HashMap<String, String> cModuleMap = new HashMap<>();

    /**
     * Count of completed level-one sub-modules for modules 0 to 7, summed over every response this
     * instance has walked. They start at zero in each new instance and only increase. After each
     * walk the adapter receives all eight through refresh.
     */
    private int cModule0List = 0;
    private int cModule1List = 0;
    private int cModule2List = 0;
    private int cModule3List = 0;
    private int cModule4List = 0;
    private int cModule5List = 0;
    private int cModule6List = 0;
    private int cModule7List = 0;


    /*Current Status*/
    private void getCurrentUserStatus(final String mod) {
        // Sends the module number, wrapped in MExtra inside MResult, with the session token and
        // "APP" to the level-three status endpoint, showing a progress bar until an answer comes.
        // On a message of "ok", the module is marked as fetched and recorded as LOGIN_FIRST, and
        // its tree is walked. The completed list is then saved and the adapter refreshed. Error
        // bodies are mapped to dialogs, and network failures to a toast.
        try {
            Log.e("dbschjdsbjvs", "ckdsbchjbfvjkd");
            String tokenNO = session.getUserDetails();
            MExtra mExtra = new MExtra();
            mExtra.setModule(mod);

            MResult mResult = new MResult();
            mResult.setBody(mExtra);
            // A new progress bar is made for each call, and both onResponse and onFailure dismiss
            // it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(getActivity());
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            LevelStatus apiService = RetroFitClient.getClientLevel3().create(LevelStatus.class);
            Call<MUserStutus> call = apiService.userCurrentStatusL3(tokenNO, "APP", mResult);
            call.enqueue(new Callback<MUserStutus>() {
                @Override
                public void onResponse(@NonNull Call<MUserStutus> call, @NonNull Response<MUserStutus> response) {
                    // The dismiss comes before the isAdded check, so the bar closes even if the
                    // fragment has been detached meanwhile.
                    loadingProgressBar.dismissProgressBar();
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        // A successful response whose message is anything other than exactly "ok"
                        // does nothing further. In that case no flags, lists or counters change,
                        // and the adapter is not refreshed.
                        if (response.isSuccessful()) {
                            String message = response.body().getMessage().toString();
                            if (message.equals("ok")) {
                                CommonUtility.clearSubSource(getActivity());
                                // The MCS flag is set before the walk. Because apply updates the
                                // in-memory preferences at once, a walk that later throws still
                                // stops the next group tap from fetching and counting this module
                                // again.
                                updateCurStatus(mod);
                                mData = response.body().getData();
                                updateCallStatus(mod);
                                // Both editors are opened once and reused. Each apply below
                                // commits that editor's pending edits, so the last value written
                                // for UUID or SOURCE in this walk is the one kept.
                                SharedPreferences.Editor editorUrl = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                SharedPreferences.Editor editorSource = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // Three outcomes. An in-progress module is walked for completed
                                // children and for the current part. A completed module has its
                                // completed children counted and listed. A module that is neither
                                // has nothing walked, but the save and refresh below still run.
                                if (mData.isCurrentstatus() && !mData.isCompletedstatus()) {
                                    if (mData.getChildren().size() > 0) {
                                        mChild1Lst = mData.getChildren();
                                        Log.e("kkkkkkkkkkkkkkijm", "mChild1Lst.size() = " + mChild1Lst.size());
                                        // Each level-one child is handled by state. A completed
                                        // child is counted, listed and has its url kept. A child
                                        // that is current but not completed is searched for the
                                        // current part. A child in neither state, not yet reached,
                                        // is skipped.
                                        for (int j = 0; j < mChild1Lst.size(); j++) {
                                            if (mChild1Lst.get(j).isCompletedstatus()) {
                                                Log.e("isCompletedstatus", "DONE" + mChild1Lst.get(j).getSource());
                                                // The module is picked with contains, testing
                                                // "module 0" through "module 7" in order, and the
                                                // first match wins. A completed source that names
                                                // none of the eight is not counted, but it is still
                                                // added to cModuleList below.
                                                if (mChild1Lst.get(j).getSource().contains("module 0")) {
                                                    Log.e("Module 0 List Before : ",String.valueOf(cModule0List));
                                                    // Each completed first-level child adds one to its
                                                    // module's counter. The value is stored twice: as
                                                    // int "SubSourceCount" in the preferences file named
                                                    // after the module, and as float "CURRENTMOD0" in
                                                    // MODCOMPLETESOURCE. For example, two completed
                                                    // "module 0" children on a fresh fragment give
                                                    // SubSourceCount 2 and CURRENTMOD0 2.0 ("SubSource" there is level one's JSON list).
                                                    cModule0List = cModule0List + 1;
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSourceCount", cModule0List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD0", cModule0List);
                                                    editorModuleCur.apply();

                                                    Log.e("Module 0 List After : ",String.valueOf(cModule0List));
                                                } else if (mChild1Lst.get(j).getSource().contains("module 1")) {
                                                    cModule1List = cModule1List + 1;
                                                    Log.e("Module 1 List : ", String.valueOf(cModule1List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSourceCount", cModule1List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD1", cModule1List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 2")) {
                                                    cModule2List = cModule2List + 1;
                                                    Log.e("Module 2 List : ", String.valueOf(cModule2List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSourceCount", cModule2List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD2", cModule2List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 3")) {
                                                    cModule3List = cModule3List + 1;
                                                    Log.e("Module 3 List : ", String.valueOf(cModule3List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSourceCount", cModule3List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD3", cModule3List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 4")) {
                                                    cModule4List = cModule4List + 1;
                                                    Log.e("Module 4 List : ", String.valueOf(cModule4List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSourceCount", cModule4List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD4", cModule4List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 5")) {
                                                    cModule5List = cModule5List + 1;
                                                    Log.e("Module 5 List : ", String.valueOf(cModule5List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSourceCount", cModule5List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD5", cModule5List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 6")) {
                                                    cModule6List = cModule6List + 1;
                                                    Log.e("Module 6 List : ", String.valueOf(cModule6List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSourceCount", cModule6List);
                                                    editorSub.apply();
                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD6", cModule6List);
                                                    editorModuleCur.apply();
                                                } else if (mChild1Lst.get(j).getSource().contains("module 7")) {
                                                    // Module 7 is the last name tested. Neither this
                                                    // counter nor the module 6 one is fed by the
                                                    // group-click listener, which only requests modules
                                                    // 0 to 5.
                                                    cModule7List = cModule7List + 1;
                                                    Log.e("Module 7 List  RK : ", String.valueOf(cModule7List));
                                                    SharedPreferences.Editor editorSub = getActivity().getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
                                                    editorSub.putInt("SubSourceCount", cModule7List);
                                                    editorSub.apply();

                                                    SharedPreferences.Editor editorModuleCur = getContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorModuleCur.putFloat("CURRENTMOD7", cModule7List);
                                                    editorModuleCur.apply();
                                                }

                                                // Every completed level-one source is appended,
                                                // whether or not a module name matched. add does not
                                                // look for duplicates, so the same source can appear
                                                // more than once in the saved list.
                                                cModuleList.add(mChild1Lst.get(j).getSource());
                                                // Only a non-null url is kept. A completed child
                                                // without one leaves no entry in the map and is not
                                                // passed to CompleteVideoUrl.
                                                if (mChild1Lst.get(j).getUrl() != null) {
                                                    mapCompleteUrl.put(mChild1Lst.get(j).getSource(), mChild1Lst.get(j).getUrl());
                                                }
                                                if (mapCompleteUrl != null)
                                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                            } else {
                                                // Only a current, unfinished child is descended
                                                // into. Its state decides how deep the current part
                                                // lies: inside its level-two children, inside their
                                                // level-three children, or the child itself.
                                                if (mChild1Lst.get(j).isCurrentstatus() && !mChild1Lst.get(j).isCompletedstatus()) {
                                                    Log.e("jvnjkneejr", "11111111111111111111111111111111");
                                                    if (mChild1Lst.get(j).getChildren().size() > 0) {
                                                        Log.e("jvnjkneejr", "2222222222222222222222222222222");
                                                        mChild2Lst = mChild1Lst.get(j).getChildren();
                                                        for (int k = 0; k < mChild2Lst.size(); k++) {
                                                            Log.e("jvnjkneejr", "333333333333333333333");
                                                            // Completed level-two sources join cModuleList, so
                                                            // isCompleted treats them as done. The surrounding
                                                            // level-one child itself stays out of the list until
                                                            // it is completed.
                                                            if (mChild2Lst.get(k).isCompletedstatus()) {
                                                                cModuleList.add(mChild2Lst.get(k).getSource());
                                                                Log.e("jvnjkneejr", "44444444444444444444444444444444");
                                                            } else if (mChild2Lst.get(k).isCurrentstatus() && !mChild2Lst.get(k).isCompletedstatus()) {
                                                                // A current level-two node with children hands the
                                                                // search down one more level. A childless one is
                                                                // itself the current part, written in the else
                                                                // branch below.
                                                                if (mChild2Lst.get(k).getChildren().size() > 0) {
                                                                    mChild3Lst = mChild2Lst.get(k).getChildren();
                                                                    for (int l = 0; l < mChild3Lst.size(); l++) {
                                                                        // Completed level-three sources go to cModuleMap and
                                                                        // not to cModuleList. isCompleted therefore never
                                                                        // reports a level-three source as done.
                                                                        if (mChild3Lst.get(l).isCompletedstatus()) {
                                                                            cModuleMap.put(mChild3Lst.get(l).getSource(), mChild3Lst.get(l).getUuid());
                                                                        } else if (mChild3Lst.get(l).isCurrentstatus() && !mChild3Lst.get(l).isCompletedstatus()) {
                                                                            /*Child 3 Module */
                                                                            currentUUID = mChild3Lst.get(l).getUuid();
                                                                            // Found a current level-three node. If several were
                                                                            // marked current, each write overwrites UUID and
                                                                            // SOURCE, and the last one walked is kept.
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
                                                                    // A current level-two node with no children is the
                                                                    // current part, so its uuid and source become UUID
                                                                    // and SOURCE.
                                                                    currentSource = mChild2Lst.get(k).getSource();
                                                                    editorUrl.putString("UUID", currentUUID);
                                                                    editorUrl.apply();

                                                                    editorSource.putString("SOURCE", currentSource);
                                                                    editorSource.apply();
                                                                }
                                                            }

                                                        }
                                                        // After the level-two walk, the url of the current
                                                        // level-one child is kept in the map as well, if it
                                                        // has one.
                                                        Log.e("URLS1", " parent :" + mChild1Lst.get(j).getUrl());
                                                        if (mChild1Lst.get(j).getUrl() != null) {
                                                            mapCompleteUrl.put(mChild1Lst.get(j).getSource(), mChild1Lst.get(j).getUrl());
                                                        }

                                                        if (mapCompleteUrl != null)
                                                            CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);

                                                    } else {
                                                        /*Child 1 Module*/
                                                        currentUUID = mChild1Lst.get(j).getUuid();
                                                        // A current level-one child with no children is
                                                        // itself the current part, so its uuid and source
                                                        // become UUID and SOURCE.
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
                                    // Completed module. Each completed level-one child is listed
                                    // and its url kept, and the switch below counts it.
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
                                            // The switch tests the module's own source, not the
                                            // child's. Every completed child therefore adds one to
                                            // that single module's counter. For example, a
                                            // completed "module 2" with five completed children
                                            // raises cModule2List by five, and the "module 2"
                                            // SubSourceCount ends at the new total. Unlike the
                                            // in-progress branch, MODCOMPLETESOURCE is not written
                                            // here.
                                            switch (mData.getSource()) {
                                                case "module 0":
                                                    cModule0List = cModule0List + 1;
                                                    Log.e("Module 0 List : ", String.valueOf(cModule0List));
                                                    SharedPreferences.Editor editorSub0 = getActivity().getSharedPreferences("module 0", Context.MODE_PRIVATE).edit();
                                                    editorSub0.putInt("SubSourceCount", cModule0List);
                                                    editorSub0.apply();
                                                    break;
                                                case "module 1":
                                                    cModule1List = cModule1List + 1;
                                                    Log.e("Module 1 List : ", String.valueOf(cModule1List));
                                                    SharedPreferences.Editor editorSub1 = getActivity().getSharedPreferences("module 1", Context.MODE_PRIVATE).edit();
                                                    editorSub1.putInt("SubSourceCount", cModule1List);
                                                    editorSub1.apply();
                                                    break;

                                                case "module 2":
                                                    cModule2List = cModule2List + 1;
                                                    Log.e("Module 2 List : ", String.valueOf(cModule2List));
                                                    SharedPreferences.Editor editorSub2 = getActivity().getSharedPreferences("module 2", Context.MODE_PRIVATE).edit();
                                                    editorSub2.putInt("SubSourceCount", cModule2List);
                                                    editorSub2.apply();
                                                    break;
                                                case "module 3":
                                                    cModule3List = cModule3List + 1;
                                                    Log.e("Module 3 List : ", String.valueOf(cModule3List));
                                                    SharedPreferences.Editor editorSub3 = getActivity().getSharedPreferences("module 3", Context.MODE_PRIVATE).edit();
                                                    editorSub3.putInt("SubSourceCount", cModule3List);
                                                    editorSub3.apply();
                                                    break;
                                                case "module 4":
                                                    cModule4List = cModule4List + 1;
                                                    Log.e("Module 4 List : ", String.valueOf(cModule4List));
                                                    SharedPreferences.Editor editorSub4 = getActivity().getSharedPreferences("module 4", Context.MODE_PRIVATE).edit();
                                                    editorSub4.putInt("SubSourceCount", cModule4List);
                                                    editorSub4.apply();
                                                    break;
                                                case "module 5":
                                                    cModule5List = cModule5List + 1;
                                                    Log.e("Module 5 List : ", String.valueOf(cModule5List));
                                                    SharedPreferences.Editor editorSub5 = getActivity().getSharedPreferences("module 5", Context.MODE_PRIVATE).edit();
                                                    editorSub5.putInt("SubSourceCount", cModule5List);
                                                    editorSub5.apply();
                                                    break;
                                                case "module 6":
                                                    cModule6List = cModule6List + 1;
                                                    Log.e("Module 6 List : ", String.valueOf(cModule6List));
                                                    SharedPreferences.Editor editorSub6 = getActivity().getSharedPreferences("module 6", Context.MODE_PRIVATE).edit();
                                                    editorSub6.putInt("SubSourceCount", cModule6List);
                                                    editorSub6.apply();
                                                    break;
                                                case "module 7":
                                                    cModule7List = cModule7List + 1;
                                                    Log.e("Module 7 List RK k: ", String.valueOf(cModule7List));
                                                    SharedPreferences.Editor editorSub7 = getActivity().getSharedPreferences("module 7", Context.MODE_PRIVATE).edit();
                                                    editorSub7.putInt("SubSourceCount", cModule7List);
                                                    editorSub7.apply();
                                                    break;
                                            }
                                        }
                                    }
                                    Log.e("SIZEzz", " SIZE :" + mapCompleteUrl.size());
                                    // In this branch the map is passed on once, after all children
                                    // have been walked.
                                    CompleteVideoUrl.setCompleteModUrl(getActivity(), mapCompleteUrl);
                                }

                                // The save runs after all three outcomes, so even a module that is
                                // neither current nor completed rewrites CSource with the list as
                                // it now stands.
                                SharedPreferences.Editor editorCompModule;
                                editorCompModule = getActivity().getSharedPreferences("CMODULE", Context.MODE_PRIVATE).edit();
                                editorCompModule.putString("CSource", new Gson().toJson(cModuleList));
                                editorCompModule.apply();

                                showLogs();
                                // The adapter gets the counters as totals for this instance,
                                // including earlier responses for other modules.
                                expandableListAdapter.refresh(cModule0List, cModule1List, cModule2List, cModule3List, cModule4List, cModule5List, cModule6List, cModule7List);
                            }
                        } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            /*Error response: map the server message to a code*/
                            Retrofit client = RetroFitClient.getClient();
                            // The error body is parsed into the same MUserStutus type through the
                            // converter of RetroFitClient.getClient(). An empty annotation array
                            // asks for the plain converter of that type.
                            Converter<ResponseBody, MUserStutus> converter = client.responseBodyConverter(MUserStutus.class, new Annotation[0]);
                            try {
                                // convert can throw IOException, which the catch below answers
                                // with the try-again dialog. A null message makes the switch on a
                                // String throw NullPointerException, which the outer catch answers
                                // with the generic exception dialog.
                                MUserStutus error = converter.convert(response.errorBody());
                                String message = error.getMessage();
                                final int NEGATIVE_RESPONSE;
                                // Known server messages map to codes 0 to 7. Any other text maps
                                // to -1, which the second switch ignores without a message.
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

                                // Codes 0 and 5 send the user to log in again. Codes 1 and 3 show
                                // try-again, and codes 6 and 7 show their own dialogs. Codes 2 and
                                // 4 only log. The MCS flag was not set on this path, so the next
                                // tap on the group asks again.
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
                        // Catches runtime failures in the handling above, such as a null body,
                        // message or children list, or getActivity returning null during the walk.
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MUserStutus> call, Throwable t) {
                    // The toast needs an attached fragment. The progress bar is dismissed either
                    // way. The MCS flag stays 0, so the next group tap retries the fetch.
                    if (isAdded()) {
                        Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueueing the request throws, before any callback can run.
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }



    /**
     * Set in onAttach from the hosting activity. selectItem notifies it of header taps.
     */
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Created in setUp and null until then. onConfigurationChanged and onOptionsItemSelected use
     * it without a null check, so setUp must run before either can be called.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    private View mFragmentContainerView;

    /**
     * Flat list position that selectItem last marked. It is saved in onSaveInstanceState, read
     * back in onCreate, and applied in onCreateView.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * source is rewritten from NEXTSOURCE by currentPart and by both currentStatusActivity
     * variants. openSubModule's later comparison therefore uses the value currentPart has just
     * read.
     */
    private String source, UpdatedUuid;

    /*keep call status for drawer*/
    private void updateCallStatus(String uuid) {
        // Marks a module "0" to "7" as fetched by setting its MCS key in CALL to 1, and the
        // group-click listener skips the fetch while it is 1. Any other string writes nothing,
        // though apply still runs. onCreateView resets only MCS0 to MCS5.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE).edit();

        switch (uuid) {
            case "0":
                Log.e("00000000", "0000000002");
                editor.putInt("MCS0", 1);
                break;
            case "1":
                editor.putInt("MCS1", 1);
                break;
            case "2":
                editor.putInt("MCS2", 1);
                break;
            case "3":
                editor.putInt("MCS3", 1);
                break;
            case "4":
                editor.putInt("MCS4", 1);
                break;
            case "5":
                editor.putInt("MCS5", 1);
                break;
            case "6":
                editor.putInt("MCS6", 1);
                break;
            case "7":
                editor.putInt("MCS7", 1);
                break;
        }
        editor.apply();
    }

    /*keep registration status for drawer*/
    private void updateCurStatus(String uuid) {
        // Stores "STATUS" plus the module number as LOGIN_FIRST in REGISTRATION, so the value
        // follows whichever module was fetched last. A string outside "0" to "7" leaves the old
        // value.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();

        switch (uuid) {
            case "0":
                Log.e("00000000", "0000000000001");
                editor.putString("LOGIN_FIRST", "STATUS0");
                editor.apply();
                break;
            case "1":
                editor.putString("LOGIN_FIRST", "STATUS1");
                editor.apply();
                break;
            case "2":
                editor.putString("LOGIN_FIRST", "STATUS2");
                editor.apply();
                break;
            case "3":
                editor.putString("LOGIN_FIRST", "STATUS3");
                editor.apply();
                break;
            case "4":
                editor.putString("LOGIN_FIRST", "STATUS4");
                editor.apply();
                break;
            case "5":
                editor.putString("LOGIN_FIRST", "STATUS5");
                editor.apply();
                break;
            case "6":
                editor.putString("LOGIN_FIRST", "STATUS6");
                editor.apply();
                break;
            case "7":
                editor.putString("LOGIN_FIRST", "STATUS7");
                editor.apply();
                break;
        }
    }

    /**
     * Decides what a row tap does for nextModule from SOURCE and the completed list. A nextModule
     * equal to SOURCE opens openActivity. One that is completed, or contained in SOURCE without
     * being equal to it, shows the already-done dialog with nonAccessTxt. Anything else shows the
     * not-accessible popup with accessTxt.
     */
    private void currentStatusActivity(String nextModule, Class<?> openActivity, String nonAccessTxt, String accessTxt) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences sPreferences = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // Any exception inside the try is caught and dropped, so such a tap then shows nothing at
        // all.
        try {
            source = sPreferences.getString("SOURCE", "");
            if (isCompleted(nextModule) || source.contains(nextModule))
                if (source.equals(nextModule)) {
                    // UUID is read and written back under the same key, so NEXTUUID holds the
                    // current part's uuid when the screen opens.
                    UpdatedUuid = sharedPreferences.getString("UUID", "");
                    Intent mainIntent = new Intent(getActivity(), openActivity);
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                    editor.putString("UUID", UpdatedUuid);
                    editor.apply();
                    startActivity(mainIntent);
                } else {
                    // A completed part that is not the current one shows this dialog.
                    // openSubModule builds its text from the row label.
                    MitraDialogsL3.subModuleAlreadyDoneDialog(getActivity(), getActivity().getString(R.string.dashTitle), nonAccessTxt, getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn)
                            , getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
            else
                MitraDialogsL3.nonAccessSubModulePopup(getActivity(), getActivity().getString(R.string.msgSuchana), accessTxt,
                        SubModule.getSubMobuleIdNml3(getActivity(), source)
                        , getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn)
                        , getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);

        } catch (Exception e) {

        }
    }

    // Variant that can ask the opened activity to pause playback
    private void currentStatusActivity(String videoSubModule, Class<?> openActivity, String accessTxt, boolean videoPause) {
        // Uses the same gate as the four-argument variant, with one difference: a completed part
        // that is not current opens openActivity in UNLOCK mode instead of showing a dialog. There
        // is no try block, so an exception here reaches the child-click listener. openSubModule
        // always passes false for videoPause.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences sPreferences = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        source = sPreferences.getString("SOURCE", "");
        // The same gate as the other variant: nextModule must be in CSource or contained in
        // SOURCE. Otherwise the not-accessible popup shows accessTxt and the id that SubModule
        // derives from SOURCE.
        if (isCompleted(videoSubModule) || source.contains(videoSubModule))

            if (source.equals(videoSubModule)) {
                UpdatedUuid = sharedPreferences.getString("UUID", "");
                Intent mainIntent = new Intent(getActivity(), openActivity);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                editor.putString("UUID", UpdatedUuid);
                editor.apply();
                if (videoPause) {
                    // The PAUSE_PLAY extra is set only when the caller asks for it. Without it,
                    // the opened activity gets no playback extra.
                    mainIntent.putExtra("PAUSE_PLAY", "PAUSE");
                }
                startActivity(mainIntent);
            } else {
                // A completed part is reopened without rewriting UUID. The two extras mark the
                // start as SubModule "UNLOCK" with UNLOCK "DOWNLOAD".
                Intent mainIntent2 = new Intent(getActivity(), openActivity);
                mainIntent2.putExtra("SubModule", "UNLOCK");
                mainIntent2.putExtra("UNLOCK", "DOWNLOAD"); // review: the PDF screens offer the download, as the review screens do

                if (videoPause) {
                    mainIntent2.putExtra("PAUSE_PLAY", "PAUSE");
                }
                startActivity(mainIntent2);
            }

        else
            MitraDialogsL3.nonAccessSubModulePopup(getActivity(), getActivity().getString(R.string.msgSuchana), accessTxt,
                    SubModule.getSubMobuleIdNml3(getActivity(), source)
                    , getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn)
                    , getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
    }

    /**
     * The log labels are one higher than the counter names, so "MODULE 1" prints cModule0List and
     * "MODULE 8" prints cModule7List.
     */
    private void showLogs() {
        Log.e("MODULE 1", " : " + cModule0List);
        Log.e("MODULE 2", " : " + cModule1List);
        Log.e("MODULE 3", " : " + cModule2List);
        Log.e("MODULE 4", " : " + cModule3List);
        Log.e("MODULE 5", " : " + cModule4List);
        Log.e("MODULE 6", " : " + cModule5List);
        Log.e("MODULE 7", " : " + cModule6List);
        Log.e("MODULE 8", " : " + cModule7List);
    }

    // Checks the user type; no message is shown for any of them
    private void notAccessMessage() {
        SharedPreferences registerdAs = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String as = registerdAs.getString("USER_TYPE", "");
        if (as.equals("trainee")) {
        } else if (as.equals("co_ordinator")) {
        } else if (as.equals("master_trainer")) {
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The fragment container is looked up in the activity's view tree, so setUp must be called
        // once the activity layout holding this fragment is set. selectItem closes the drawer
        // against this view.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // The toggle links the drawer's open and close state to the toolbar's indicator, using the
        // two strings as accessibility descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }
                // Invalidating the options menu makes the activity rebuild it for the new drawer
                // state. The isAdded check skips that when the drawer finishes animating after the
                // fragment has gone.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };
        // syncState is posted to run after the pending layout pass, when the drawer has restored
        // its open or closed state. Running it earlier could draw the indicator for the wrong
        // state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Marks the tapped flat position, closes the drawer and reports the position to the activity.
     * Groups and children have their own listeners, so only header taps arrive here, and the
     * position counts the header as 0.
     */
    private void selectItem(int position) {

        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast. An activity that does not implement NavigationDrawerCallbacks
            // gets a ClassCastException with a clear message during attach.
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
        // The key matches STATE_SELECTED_POSITION, which onCreate reads.
        outState.putInt("selected_navigation_drawer_position", mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home indicator and opens or closes the drawer. Other
        // items fall through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts a listener and keeps nothing of it.
     */
    public void setDrawerListener(FragmentDrawerListener drawerListener) {
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }


    /**
     * Builds and shows a cancellable dialog from the instruction_popup layout, with an
     * accent-coloured title bar, the msg_suchana title, HTML text from module_1, and an OK button
     * that only dismisses it.
     */
    private void dispInstrucMod1Popup() {
        final View view = View.inflate(getActivity(), R.layout.instruction_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setView(view);
        alert.setCancelable(true);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llModulePopupTitle);
        linearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.accent));
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvAnsTitle);
        tvTitle.setText(getString(R.string.msg_suchana));
        // Html.fromHtml with a flags argument exists from API 24 (N). Earlier versions use the
        // one-argument form, and both parse the same string resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1)));
        } else {
            tvMsg.setText(Html.fromHtml(getString(R.string.module_1), Html.FROM_HTML_MODE_LEGACY));
        }

        Button btnAction = (Button) view.findViewById(R.id.btnContinue);
        btnAction.setText(getActivity().getString(R.string.msg_Ok));
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The animation style is set on the window attributes before show, so it applies to the
        // dialog's entrance and exit.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Clears Glide's memory cache on the main thread and its disk cache on a background thread.
     * getContext needs an attached fragment, since a detached one returns null and the call
     * throws. Both callers run inside try blocks that catch this.
     */
    private void Clear_GlideCaches() {
        //glide caches clear
        final Context appContext = getContext().getApplicationContext();
        // A Handler built with no argument uses the calling thread's looper. The callers run on
        // the main thread, so clearMemory runs there after the current work, as Glide requires.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // This method must be called on the main thread
                Glide.get(appContext).clearMemory();

            }
        }, 0);

        // Glide requires clearDiskCache off the main thread, so it runs on AsyncTask's background
        // executor while clearMemory runs on the main thread. Both use the application context
        // taken above, which stays valid after the fragment is detached.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        });
    }

    public interface FragmentDrawerListener {
    }


    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, so the name, id and picture follow changes made
        // in other screens.
        loadNavHeader();
    }

    /**
     * Must equal the literal key used in onSaveInstanceState, or the restored position would
     * always be 0.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Created in onCreateView. The logout group calls its logout method.
     */
    private AllDialogs allDialogs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The position written by onSaveInstanceState is read back under the same key.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without setHasOptionsMenu the fragment would not receive onOptionsItemSelected, and the
        // drawer toggle would never see home-indicator taps.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Every view creation sets MCS0 to MCS5 in the CALL file to zero, so the first click on
        // each module group after the drawer is rebuilt fetches that module's status once. The
        // counters of this new fragment start from zero, so a second fetch would count twice.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE).edit();
        editor.putInt("MCS0", 0);
        editor.putInt("MCS1", 0);
        editor.putInt("MCS2", 0);
        editor.putInt("MCS3", 0);
        editor.putInt("MCS4", 0);
        editor.putInt("MCS5", 0);
        editor.apply();

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mDrawerListView = (ExpandableListView) inflater.inflate(
                R.layout.drawer_drawer, container, false);
        // Only taps on the header row reach this listener; groups and children have their own.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // Group positions below follow the insertion order of this map: 0 header, 1 start module,
        // 2 to 6 modules one to five, 7 profile, 8 logout, 9 FAQ.
        final HashMap<String, List<String>> expandableListDetail = ExpandableListDataPumpLevelThree.getData(getActivity());
        // Group titles are copied from the map's key set. Group positions in the click listeners
        // index this list.
        final List<String> expandableListTitle = new ArrayList<>(expandableListDetail.keySet());

        // Built here and not in onCreate, so status calls and logout rely on the view having been
        // created first.
        session = new SessionManager(getActivity());
        allDialogs = new AllDialogs(getActivity());

        // The adapter starts with this instance's counters, which are zero for a new fragment, and
        // with the current cModuleList. Later counts reach it through refresh after each status
        // response.
        expandableListAdapter = new ExpandableListAdapterLevelThree(getActivity(), expandableListTitle, expandableListDetail, cModuleList,
                cModule0List, cModule1List, cModule2List, cModule3List, cModule4List, cModule5List, cModule6List, cModule7List);
        mDrawerListView.setAdapter(expandableListAdapter);

        // Returning false lets the group expand; true consumes the click.
        mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups 1 to 6 are the start module and modules one to five ("0" to "5" for the
                // status call). The first open of each fetches its status, which colours its rows.
                if (groupPosition >= ExpandableListAdapterLevelThree.ITEM0 && groupPosition <= ExpandableListAdapterLevelThree.ITEM5) {
                    // The module number is the group position minus one. For example, a tap on
                    // group 3 reads MCS2 and, when it is 0, requests the status of module "2".
                    String mod = String.valueOf(groupPosition - 1);
                    call = getActivity().getSharedPreferences("CALL", Context.MODE_PRIVATE).getInt("MCS" + mod, 0);
                    if (call == 0) {
                        getCurrentUserStatus(mod);
                    }
                    // The group expands at once even when a fetch has started. Its rows update
                    // when the response's refresh arrives.
                    return false;
                }
                // The profile, logout and FAQ groups act and then return true, so they never
                // expand. The header group 0, and any position the earlier checks do not handle,
                // is also consumed without action.
                if (groupPosition == 7) {
                    Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                    startActivity(intent);
                }
                if (groupPosition == 8) {
                    allDialogs.logout();
                }
                if (groupPosition == 9) {
                    Intent intent = new Intent(getActivity(), L3FAQsActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

        // A child tap opens a sub-module. Child n of module group g is "module (g-1).(n+1)"; for
        // example, group 2, child 4 is "module 1.5".
        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The sub-module string built here must match the SOURCE values the server sends,
                // because currentPart and currentStatusActivity compare the two as text.
                String subModule = "module " + (groupPosition - 1) + "." + (childPosition + 1);
                // The adapter's child must be a String, otherwise this cast throws. The label
                // becomes the text of the dialogs and popups.
                String label = (String) expandableListAdapter.getChild(groupPosition, childPosition);

                // A review screen (or null: the already-done dialog) follows the label; then the
                // screens of the sub-module's parts in order.
                switch (subModule) {
                    case "module 0.1": openSubModule(subModule, label, L3Baseline0_1.class, L3Baseline0_1.class); break;
                    case "module 0.2": openSubModule(subModule, label, L3Baseline0_2.class, L3Baseline0_2.class); break;
                    // A null reviewActivity means a completed "module 0.3" shows the already-done
                    // dialog instead of reopening its screen.
                    case "module 0.3": openSubModule(subModule, label, null, L3Baseline0_3.class); break;
                    // Three parts: SOURCE inside "module 0.4.2" or "module 0.4.3" opens the second
                    // or third screen, and anything else opens L3Baseline0_4_1.
                    case "module 0.4": openSubModule(subModule, label, null, L3Baseline0_4_1.class, L3Baseline0_4_2.class, L3Baseline0_4_3.class); break;

                    case "module 1.1": openSubModule(subModule, label, L3SubModule1_1_2.class, L3SubModule1_1_2.class); break;
                    case "module 1.2": openSubModule(subModule, label, null, L3SubModule1_2.class); break;
                    case "module 1.3": openSubModule(subModule, label, L3SubModule1_3Unlock.class, L3SubModule1_3_1.class); break;
                    case "module 1.4": openSubModule(subModule, label, null, L3SubModule1_4.class); break;
                    case "module 1.5": openSubModule(subModule, label, L3SubModule1_5UnloackActivity.class, L3SubModule1_5_1.class, L3SubModule1_5_2.class); break;
                    case "module 1.6": openSubModule(subModule, label, null, L3SubModule1_6.class); break;
                    case "module 1.7": openSubModule(subModule, label, L3SubModule1_7.class, L3SubModule1_7.class); break;
                    case "module 1.8": openSubModule(subModule, label, null, L3SubModule1_8.class); break;
                    // Here the reviewActivity is a different class from the part screen, so a
                    // completed "module 1.9" opens PDFTableView1_9 in UNLOCK mode, while the
                    // current one opens L3SubModule1_9.
                    case "module 1.9": openSubModule(subModule, label, PDFTableView1_9.class, L3SubModule1_9.class); break;
                    case "module 1.10": openSubModule(subModule, label, null, L3SubModule1_10.class); break;
                    case "module 1.11": openSubModule(subModule, label, null, L3SubModule1_11_1.class, L3SubModule1_11_2.class); break;
                    case "module 1.12": openSubModule(subModule, label, L3SubModule1_12.class, L3SubModule1_12.class); break;

                    case "module 2.1": openSubModule(subModule, label, L3SubModule2_1_1.class, L3SubModule2_1_1.class, L3SubModule2_1_2.class); break;
                    case "module 2.2": openSubModule(subModule, label, L3SubModule2_2.class, L3SubModule2_2.class); break;
                    case "module 2.3": openSubModule(subModule, label, null, L3SubModule2_3.class); break;
                    case "module 2.4": openSubModule(subModule, label, L3SubModule2_4_1.class, L3SubModule2_4_1.class, L3SubModule2_4_2.class); break;
                    case "module 2.5": openSubModule(subModule, label, L3SubModule2_5.class, L3SubModule2_5.class); break;
                    case "module 2.6": openSubModule(subModule, label, null, L3SubModule2_6.class); break;
                    case "module 2.7": openSubModule(subModule, label, L3SubModule2_7_1.class, L3SubModule2_7_1.class, L3SubModule2_7_2.class); break;
                    case "module 2.8": openSubModule(subModule, label, L3SubModule2_8.class, L3SubModule2_8.class); break;
                    case "module 2.9": openSubModule(subModule, label, null, L3SubModule2_9.class); break;
                    case "module 2.10": openSubModule(subModule, label, L3SubModule2_10.class, L3SubModule2_10.class); break;
                    case "module 2.11": openSubModule(subModule, label, null, L3SubModule2_11.class); break;
                    case "module 2.12": openSubModule(subModule, label, L3SubModule2_12.class, L3SubModule2_12.class); break;
                    case "module 2.13": openSubModule(subModule, label, L3SubModule2_13_1.class, L3SubModule2_13_1.class, L3SubModule2_13_2.class); break;
                    case "module 2.14": openSubModule(subModule, label, null, L3SubModule2_14.class); break;
                    // Seven parts: L3SubModule2_15Unlock serves the completed case, and the six
                    // numbered screens serve "module 2.15.1" to "module 2.15.6" as parts.
                    case "module 2.15": openSubModule(subModule, label, L3SubModule2_15Unlock.class, L3SubModule2_15_1.class, L3SubModule2_15_2.class, L3SubModule2_15_3.class, L3SubModule2_15_4.class, L3SubModule2_15_5.class, L3SubModule2_15_6.class); break;
                    case "module 2.16": openSubModule(subModule, label, L3SubModule2_16Pdf.class, L3SubModule2_16Pdf.class); break;
                    case "module 2.17": openSubModule(subModule, label, L3SubModule2_17.class, L3SubModule2_17.class); break;

                    case "module 3.1": openSubModule(subModule, label, L3SubModule3_1_1.class, L3SubModule3_1_1.class, L3SubModule3_1_2.class); break;
                    case "module 3.2": openSubModule(subModule, label, L3SubModule3_2.class, L3SubModule3_2.class); break;
                    case "module 3.3": openSubModule(subModule, label, null, L3SubModule3_3.class); break;
                    case "module 3.4": openSubModule(subModule, label, L3SubModule3_4_1.class, L3SubModule3_4_1.class, L3SubModule3_4_2.class); break;
                    case "module 3.5": openSubModule(subModule, label, null, L3SubModule3_5.class); break;
                    case "module 3.6": openSubModule(subModule, label, L3SubModule3_6.class, L3SubModule3_6.class); break;
                    case "module 3.7": openSubModule(subModule, label, null, L3SubModule3_7.class); break;
                    case "module 3.8": openSubModule(subModule, label, L3SubModule3_8.class, L3SubModule3_8.class); break;
                    case "module 3.9": openSubModule(subModule, label, null, L3SubModule3_9.class); break;
                    case "module 3.10": openSubModule(subModule, label, L3SubModule3_10.class, L3SubModule3_10.class); break;
                    case "module 3.11": openSubModule(subModule, label, null, L3SubModule3_11.class); break;
                    case "module 3.12": openSubModule(subModule, label, null, L3SubModule3_12.class); break;
                    case "module 3.13": openSubModule(subModule, label, L3SubModule3_13_1.class, L3SubModule3_13_1.class, L3SubModule3_13_2.class); break;
                    case "module 3.14": openSubModule(subModule, label, L3SubModule3_14.class, L3SubModule3_14.class); break;
                    case "module 3.15": openSubModule(subModule, label, L3SubModule3_15.class, L3SubModule3_15.class); break;
                    case "module 3.16": openSubModule(subModule, label, L3SubModule3_16Unlock.class, L3SubModule3_16_1.class, L3SubModule3_16_2.class, L3SubModule3_16_3.class, L3SubModule3_16_4.class, L3SubModule3_16_5.class, L3SubModule3_16_6.class); break;
                    case "module 3.17": openSubModule(subModule, label, null, L3SubModule3_17.class); break;
                    case "module 3.18": openSubModule(subModule, label, L3SubModule3_18.class, L3SubModule3_18.class); break;

                    case "module 4.1": openSubModule(subModule, label, L3SubModule4_1_1.class, L3SubModule4_1_1.class, L3SubModule4_1_2.class); break;
                    case "module 4.2": openSubModule(subModule, label, null, L3SubModule4_2.class); break;
                    case "module 4.3": openSubModule(subModule, label, L3SubModule4_3.class, L3SubModule4_3.class); break;
                    case "module 4.4": openSubModule(subModule, label, L3SubModule4_4.class, L3SubModule4_4.class); break;
                    case "module 4.5": openSubModule(subModule, label, null, L3SubModule4_5.class); break;
                    case "module 4.6": openSubModule(subModule, label, L3SubModule4_6_1.class, L3SubModule4_6_1.class, L3SubModule4_6_2.class); break;
                    case "module 4.7": openSubModule(subModule, label, null, L3SubModule4_7.class); break;
                    case "module 4.8": openSubModule(subModule, label, null, L3SubModule4_8.class); break;
                    case "module 4.9": openSubModule(subModule, label, L3SubModule4_9.class, L3SubModule4_9.class); break;
                    case "module 4.10": openSubModule(subModule, label, L3SubModule4_10.class, L3SubModule4_10.class); break;
                    case "module 4.11": openSubModule(subModule, label, null, L3SubModule4_11.class); break;
                    case "module 4.12": openSubModule(subModule, label, null, L3SubModule4_12.class); break;
                    case "module 4.13": openSubModule(subModule, label, L3SubModule4_13Unlock.class, L3SubModule4_13_1.class, L3SubModule4_13_2.class, L3SubModule4_13_3.class, L3SubModule4_13_4.class, L3SubModule4_13_5.class, L3SubModule4_13_6.class); break;
                    case "module 4.14": openSubModule(subModule, label, L3SubModule4_14.class, L3SubModule4_14.class); break;

                    case "module 5.1": openSubModule(subModule, label, L3SubModule5_1_1.class, L3SubModule5_1_1.class, L3SubModule5_1_2.class); break;
                    case "module 5.2": openSubModule(subModule, label, L3SubModule5_2.class, L3SubModule5_2.class); break;
                    case "module 5.3": openSubModule(subModule, label, L3SubModule5_3.class, L3SubModule5_3.class); break;
                    case "module 5.4": openSubModule(subModule, label, L3SubModule5_4.class, L3SubModule5_4.class); break;
                    case "module 5.5": openSubModule(subModule, label, L3SubModule5_5.class, L3SubModule5_5.class); break;
                    case "module 5.6": openSubModule(subModule, label, L3SubModule5_6_1.class, L3SubModule5_6_1.class, L3SubModule5_6_2.class); break;
                    case "module 5.7": openSubModule(subModule, label, null, L3SubModule5_7.class); break;
                    case "module 5.8": openSubModule(subModule, label, L3SubModule5_8.class, L3SubModule5_8.class); break;
                    case "module 5.9": openSubModule(subModule, label, null, L3SubModule5_9.class); break;
                    case "module 5.10": openSubModule(subModule, label, L3SubModule5_10.class, L3SubModule5_10.class); break;
                    case "module 5.11": openSubModule(subModule, label, null, L3SubModule5_11.class); break;
                    case "module 5.12": openSubModule(subModule, label, L3SubModule5_12.class, L3SubModule5_12.class); break;
                    case "module 5.13": openSubModule(subModule, label, null, L3SubModule5_13.class); break;
                    case "module 5.14": openSubModule(subModule, label, L3SubModule5_14.class, L3SubModule5_14.class); break;
                    case "module 5.15": openSubModule(subModule, label, L3SubModule5_15UnloackActivity.class, L3SubModule5_15_1.class, L3SubModule5_15_2.class); break;
                    case "module 5.16": openSubModule(subModule, label, L3SubModule5_16.class, L3SubModule5_16.class); break;
                    case "module 5.17": openSubModule(subModule, label, L3SubModule5_17UnloackActivity.class, L3SubModule5_17_1.class, L3SubModule5_17_2.class); break;
                    // Four parts with no reviewActivity: a completed "module 5.18" shows the
                    // already-done dialog, and the current one opens the screen of its numbered
                    // part.
                    case "module 5.18": openSubModule(subModule, label, null, L3SubModule5_18_1.class, L3SubModule5_18_2.class, L3SubModule5_18_3.class, L3SubModule5_18_4.class); break;
                    case "module 5.19": openSubModule(subModule, label, L3SubModule5_19.class, L3SubModule5_19.class); break;
                    case "module 5.20": openSubModule(subModule, label, L3SubModule5_20.class, L3SubModule5_20.class); break;
                    case "module 5.21": openSubModule(subModule, label, L3SubModule5_21UnloackActivity.class, L3SubModule5_21_1.class, L3SubModule5_21_2.class, L3SubModule5_21_3.class); break;
                    case "module 5.22": openSubModule(subModule, label, null, L3SubModule5_22_1.class); break;
                    case "module 5.23": openSubModule(subModule, label, null, L3SubModule5_23_1.class, L3SubModule5_23_2.class, L3SubModule5_23_3.class, L3SubModule5_23_4.class, L3SubModule5_23_5.class, L3SubModule5_23_6.class); break;
                    case "module 5.24": openSubModule(subModule, label, L3SubModule5_24.class, L3SubModule5_24.class); break;
                    default:
                        // A row with no case here, such as one in a group beyond module five, does
                        // nothing when tapped.
                        break;
                }
                // Returning true marks every child tap as handled, whether or not a case matched.
                return true;
            }
        });

        // Applied to the restored position before the header is added, counting flat positions in
        // the list as it stands.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

        //Profile header
        View header = inflater.inflate(R.layout.nav_header_main, null);
        txtName = (TextView) header.findViewById(R.id.name);
        txtWebsite = (TextView) header.findViewById(R.id.website);
        imgProfile = (CircleImageView) header.findViewById(R.id.img_profile);
        // The picture opens the same profile editor as the name does.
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

        // The list, with its header, is the whole view of the fragment. setUp's container lookup
        // finds its parent in the activity layout.
        return mDrawerListView;
    }

    /**
     * The part of subModule that SOURCE names ("module 1.5.2.1" inside "module 1.5"), else
     * subModule itself. At a module's start SOURCE names only the module ("module 2"); its first
     * sub-module is then the current one.
     */
    private String currentPart(String subModule) {
        // Stores SOURCE in the source field as a side effect, and openSubModule relies on that
        // value right after this call. Example: with SOURCE "module 2" and subModule "module 2.1",
        // the ".1" rule strips two characters to give "module 2", which matches, so "module 2" is
        // returned.
        source = getActivity().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        // The "." after subModule keeps "module 1.1" from claiming a SOURCE such as "module
        // 1.12.1". The ".1" rule does not fire for "module 2.11", whose last two characters are
        // "11".
        if (source.equals(subModule) || source.startsWith(subModule + ".")
                || (subModule.endsWith(".1") && source.equals(subModule.substring(0, subModule.length() - 2)))) {
            return source;
        }
        return subModule;
    }

    /**
     * Opens the sub-module of a drawer row through currentStatusActivity: the current part's
     * screen when SOURCE lies inside it; once completed, reviewActivity in review ("UNLOCK")
     * mode, or the already-done dialog when reviewActivity is null; otherwise the
     * not-accessible popup. parts are the screens of "subModule.1", "subModule.2", ... in order.
     */
    private void openSubModule(String subModule, String label, Class<?> reviewActivity, Class<?>... parts) {
        // Chooses which screen serves the row. part is SOURCE when SOURCE lies inside subModule,
        // and subModule itself otherwise.
        String part = currentPart(subModule);
        Class<?> openActivity = parts[0];
        for (int i = parts.length; i > 1; i--) {
            if (part.startsWith(subModule + "." + i)) {
                openActivity = parts[i - 1];
                break;
            }
        }
        if (reviewActivity == null) {
            // The already-done message is the label in single quotes between two string resources.
            // The bare label is passed as the not-accessible text.
            String alertMsg = getActivity().getString(R.string.msg1TO5_3) + " '" + label + "' " + getActivity().getString(R.string.msgM3_exit);
            currentStatusActivity(part, openActivity, alertMsg, label);
        } else {
            // source equals part only when SOURCE lies inside this row. Then the current part's
            // screen opens. Otherwise reviewActivity is passed, and the boolean variant opens it
            // in UNLOCK mode if the row is completed, or shows the not-accessible popup if it is
            // not.
            currentStatusActivity(part, source.equals(part) ? openActivity : reviewActivity, label, false);
        }
    }
}
