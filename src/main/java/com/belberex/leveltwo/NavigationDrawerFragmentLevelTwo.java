package com.belberex.leveltwo;

import android.app.Activity;
import android.content.Context;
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
import com.belberex.R;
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
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationDrawerFragmentLevelTwo extends Fragment {
    private TextView txtName, txtWebsite;
    private CircleImageView imgProfile;
    private List<String> cModuleList = new ArrayList<>();
    private int call = 0;

    /**
     * Returns true only when the given name is in the module list stored as a JSON string array
     * under CMODULE/CSource.
     */
    private boolean isCompleted(String dataArray) {
        Context context = getActivity().getApplicationContext();
        SharedPreferences sharedCompliance = context.getSharedPreferences("CMODULE", Context.MODE_PRIVATE);
        String CSource = sharedCompliance.getString("CSource", "");
        // An empty stored value leaves cModuleList as it was, so the previous or initial empty
        // list is searched.
        if (!CSource.equals("")) {
            Gson gson = new Gson();
            cModuleList = gson.fromJson(CSource, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        // If the stored JSON is the literal null, the list becomes null; contains then throws and
        // the catch turns that into false.
        try {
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

        SharedPreferences sharedPreference = getActivity().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
        String USER_Type = sharedPreference.getString("USER_TYPE", "");
        String userName = sharedPreference.getString("FIRST_NAME", "");
        String userLId = sharedPreference.getString("UserLId", "");
        // name, website
        txtName.setText(userName);
        txtWebsite.setText(userLId);

        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                startActivity(intent1);
            }
        });
        try {
            Clear_GlideCaches();
            SharedPreferences sharedLoginPreference2 = getActivity().getSharedPreferences("PIC", Activity.MODE_PRIVATE);
            String uri = sharedLoginPreference2.getString("URIPIC", "");
            // Profile pictures are kept as files under .CPD/.Profile in external storage, named by
            // the stored URIPIC value.
            final String ALL_DATA_PATH = Environment.getExternalStorageDirectory() +
                    File.separator + ".CPD" + File.separator + ".Profile";
            // With an empty URIPIC this points at the .Profile directory itself, which exists once
            // created, so no download is started.
            File dir11 = new File(ALL_DATA_PATH, uri);
            // Download the picture when no cached copy exists
            if (!dir11.exists()) {
                getUserPic();
            } else {
                Clear_GlideCaches();
                Log.e("chjdscbhsuvh", "dscvnsdvjsdvdsmvdsnvdsjnvois");
                // The disk cache is skipped so a file rewritten at the same path is read fresh.
                GlideImageLoad.withFile(getActivity(), dir11, imgProfile, true, DiskCacheStrategy.NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's picture URL, downloads it as a bitmap, saves it under the URIPIC name and
     * shows it.
     */
    private void getUserPic() {
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String USER_ID = sharedPreferences.getString("USER_ID", "");
            SharedPreferences sharedLoginPreference2 = getActivity().getSharedPreferences("PIC", Activity.MODE_PRIVATE);
            final String uri = sharedLoginPreference2.getString("URIPIC", "");
            Call<MFIle> call;
            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            // An empty or non-numeric USER_ID throws NumberFormatException here, which the outer
            // catch reports with a retry dialog.
            call = service.getUserProfilePic(Integer.parseInt(USER_ID));

            call.enqueue(new Callback<MFIle>() {
                @Override
                public void onResponse(@NonNull Call<MFIle> call, @NonNull Response<MFIle> response) {
                    try {
                        // A missing body throws here and falls through to the default drawable in
                        // the catch below.
                        if (response.body().getResults().size() != 0) {
                            MFIle GetData = (MFIle) response.body().getResults().get(0);
                            String b = GetData.getFile();
                            // Only the first result is used; any further entries are ignored.
                            Glide.with(NavigationDrawerFragmentLevelTwo.this.getActivity())
                                    .load(b).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Save the downloaded picture to local storage and show it
                                    try {
                                        final String dir = Environment.getExternalStorageDirectory() +
                                                File.separator + ".CPD" + File.separator + ".Profile";

                                        File newdir = new File(dir);

                                        if (!newdir.exists()) {
                                            newdir.mkdirs();
                                        }
                                        Clear_GlideCaches();
                                        File file = new File(dir, uri);
                                        // An existing file is neither overwritten nor displayed by
                                        // this callback.
                                        if (!file.exists()) {
                                            try {
                                                file.createNewFile();
                                                OutputStream fOut = new FileOutputStream(file);
                                                Bitmap yup = resource;
                                                // Quality 100 keeps the JPEG re-encode as close to
                                                // the downloaded image as the format allows.
                                                yup.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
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
                            // No picture on the server, so the bundled default image is shown.
                            GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, true, DiskCacheStrategy.NONE);
                        }
                    } catch (Exception ex) {
                        GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, true, DiskCacheStrategy.NONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call, Throwable t) {
                    // A network failure leaves the current image in place and only shows a toast.
                    Toasty.error(getActivity(), (getString(R.string.msg_sel_sub)), Toast.LENGTH_SHORT, true).show();
                }
            });

        } catch (Exception e) {
            // Covers errors raised before the request is queued, such as the USER_ID parse.
            e.printStackTrace();
            String msg = getString(R.string.msg_tryagain);
            AlertDialogManager.showDialog(getActivity(),
                    getString(R.string.dialog_title), msg);
        }
    }
}
