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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrevia.application.RetroFitClient;
import com.solvirex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.activities.EditUserProfileMenuActivity;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MFIle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationDrawerFragmentLevelThree extends Fragment {
    private TextView txtName, txtWebsite;
    private CircleImageView imgProfile;
    private List<String> cModuleList = new ArrayList<>();
    private int call;

    /**
     * Returns true only when path is in the stored list; any failure, such as a list Gson left
     * null, counts as not completed.
     */
    private boolean isCompleted(String path) {
        SharedPreferences sb_color_picker = getActivity().getApplicationContext().getSharedPreferences("CMODULE", 0);
        String json = sb_color_picker.getString("CSource", "");
        // An empty stored string keeps the list from the previous read, or the initial empty list.
        if (!json.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            cModuleList = gson.fromJson(json, type);
        }
        try {
            if (cModuleList.contains(path))
                return true;

        } catch (Exception ex) {
        }
        return false;
    }

    private void loadNavHeader() {
        SharedPreferences sb_registration = getActivity().getSharedPreferences("REGISTRATION", 0);
        String usertype = sb_registration.getString("USER_TYPE", "");
        String strName = sb_registration.getString("FIRST_NAME", "");
        String uid = sb_registration.getString("UserLId", "");
        // name
        txtName.setText(strName);
        // uid
        txtWebsite.setText(uid);
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                startActivity(intent);
            }
        });

        try {
            Clear_GlideCaches();
            SharedPreferences profileimage = getActivity().getSharedPreferences("PIC", 0);
            final String strUriPic = profileimage.getString("URIPIC", "");


            // This folder and the file name from URIPIC must match the path getUserPic writes to,
            // or the picture is downloaded again on every load.
            String destPath = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
            File saveimage = new File(destPath, strUriPic);
            /*Download the picture if it is not saved locally yet*/
            if (!saveimage.exists()) {
                // Asynchronous: the header keeps its current picture until the download finishes
                // and is saved.
                getUserPic();
            } else {
                Clear_GlideCaches();
                Log.e("chjdscbhsuvh", "dscvnsdvjsdvdsmvdsnvdsjnvois");
                GlideImageLoad.withFile(getActivity(), saveimage, imgProfile, true, DiskCacheStrategy.NONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void getUserPic() {
        try {
            SharedPreferences sb_registration = getActivity().getSharedPreferences("REGISTRATION", 0);
            final String strUserId = sb_registration.getString("USER_ID", "");

            SharedPreferences profileimage = getActivity().getSharedPreferences("PIC", 0);
            final String strUriPic = profileimage.getString("URIPIC", "");

            RegistrationAPI apiService1 = RetroFitClient.getClient().create(RegistrationAPI.class);
            // An empty or non-numeric USER_ID makes parseInt throw before the request is sent,
            // which ends in the outer catch and its dialog.
            Call<MFIle> loginCall1 = apiService1.getUserProfilePic(Integer.parseInt(strUserId));
            loginCall1.enqueue(new Callback<MFIle>() {

                @Override
                public void onResponse(@NonNull Call<MFIle> call, @NonNull Response<MFIle> response) {

                    try {
                        // A null body throws here and is caught below, so it shows the default
                        // picture the same as an empty result list.
                        if (response.body().getResults().size() != 0) {
                            // Only the first result is used.
                            String strImageUrl = response.body().getResults().get(0).getFile();
                            Glide.with(getActivity()).load(strImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    try {
                                        String destPath = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";

                                        File myDir = new File(destPath);
                                        if (!myDir.exists()) {
                                            // Creates both the .CPD and .Profile folders if either
                                            // is absent.
                                            myDir.mkdirs();
                                        }
                                        Clear_GlideCaches();
                                        File saveimage = new File(destPath, strUriPic);
                                        // Writes only when the file is absent, so an existing
                                        // picture is never overwritten by this download.
                                        if (!saveimage.exists()) {

                                            try {
                                                saveimage.createNewFile();
                                                OutputStream fOut = new FileOutputStream(saveimage);
                                                // Always stored as JPEG at quality 100, whatever
                                                // format the server sent.
                                                resource.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                                                // Flush and close before loading so Glide reads the
                                                // complete file.
                                                fOut.flush();
                                                fOut.close();
                                                // DiskCacheStrategy.NONE makes Glide read the saved
                                                // file rather than an earlier cached copy.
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

                            GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, true, DiskCacheStrategy.NONE);
                        }
                    } catch (Exception e) {

                        GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, true, DiskCacheStrategy.NONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call,
                                      Throwable t) {
                    // A network failure only shows a toast; the header picture is left unchanged.
                    Toasty.error(getActivity(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only for errors raised before or while sending the request, not for failures
            // reported in the callback.
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }


}
