package com.welrevia.levelone.activities;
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
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MFIle;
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

/**
 * Drawer header showing the stored first name and login id, plus a profile picture kept on
 * external storage under .CPD/.Profile and fetched from the server only when that file is missing.
 */
public class NavigationDrawerFragment extends Fragment {
    private CircleImageView imgProfile;
    private TextView txtName, txtWebsite;
    private List<String> cModuleList = new ArrayList<>();
    private int call = 0;
    /**
     * Checks the stored list of completed modules
     *
     * @param item id of the module to check
     * @return true if the user has completed that module
     */
    private boolean isCompleted(String item) {
        SharedPreferences sp = getActivity().getApplicationContext().
                getSharedPreferences("CMODULE",
                        Context.MODE_PRIVATE);
        String cSource = sp.getString("CSource", "");
        // An empty CSource means nothing is stored, so the list from the previous call is kept
        // (empty on first use).
        if (!cSource.equals("")) {
            // CSource holds a JSON string array, e.g. ["3","7"], for which isCompleted("7") is
            // true.
            cModuleList = new Gson().fromJson(cSource,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        }
        try {
            // A stored value of "null" makes Gson return a null list; the catch turns that into
            // false.
            if (cModuleList.contains(item))
                return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Load user Details
     */
    private void loadNavHeader() {
        SharedPreferences prefs = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        prefs.getString("USER_TYPE", "");
        String userFirstName = prefs.getString("FIRST_NAME", "");
        String userLId = prefs.getString("UserLId", "");
        txtName.setText(userFirstName);
        txtWebsite.setText(userLId);
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditUserProfileMenuActivity.class);
                startActivity(intent);
            }
        });
        try {
            Clear_GlideCaches();
            SharedPreferences prefs2 = getActivity().getSharedPreferences("PIC", Context.MODE_PRIVATE);
            String picName = prefs2.getString("URIPIC", "");
            // The file name comes from PIC/URIPIC, so the local copy is looked up by that name
            // before any network call.
            File destination = new File(Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile", picName);
            if (!destination.exists()) {
                getUserPic();
            } else {
                Clear_GlideCaches();
                Log.e("chjdscbhsuvh", "dscvnsdvjsdvdsmvdsnvdsjnvois");
                GlideImageLoad.withFile(getActivity(), destination, imgProfile, true, DiskCacheStrategy.ALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get the User profile Pic
     */
    private void getUserPic() {
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String user_id = prefs.getString("USER_ID", "");
            prefs.getString("USER_ID", "");
            SharedPreferences prefs2 = getActivity().getSharedPreferences("PIC", Context.MODE_PRIVATE);
            final String picName = prefs2.getString("URIPIC", "");
            // An empty or non-numeric USER_ID makes parseInt throw, which the outer catch turns
            // into the retry dialog.
            final Call<MFIle> call = RetroFitClient.getClient()
                    .create(RegistrationAPI.class).getUserProfilePic(Integer.parseInt(user_id));
            call.enqueue(new Callback<MFIle>() {
                @Override
                public void onResponse(@NonNull Call<MFIle> call,
                                       @NonNull Response<MFIle> response) {
                    try {
                        // An empty result list shows the default picture; a null body throws and
                        // reaches the same fallback in the catch.
                        if (response.body().getResults().size() != 0) {
                            String key = response.body().getResults().get(0).getFile();
                            Glide.with(getActivity())
                                    .load(key).asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                            String path = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
                                            File direct = new File(path);
                                            // The hidden directories are created on demand before
                                            // the first write.
                                            if (!direct.exists()) {
                                                direct.mkdirs();
                                            }
                                            Clear_GlideCaches();
                                            File file = new File(path, picName);
                                            // An existing file is never overwritten; the first
                                            // saved picture is kept.
                                            if (!file.exists()) {
                                                try {
                                                    file.createNewFile();
                                                    OutputStream fOutputStream = new FileOutputStream(file);
                                                    // JPEG at quality 100, the highest setting.
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                                                    fOutputStream.flush();
                                                    fOutputStream.close();
                                                    // After saving, the view shows the default drawable;
                                                    // the saved file is shown by the next loadNavHeader.
                                                    GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, false, DiskCacheStrategy.ALL);
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    });
                        } else {
                            GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, false, DiskCacheStrategy.ALL);
                        }
                    } catch (
                            Exception e) {
                        GlideImageLoad.withResourceIdBitmapTransform(getActivity(), R.drawable.profile_picc, imgProfile, false, DiskCacheStrategy.ALL);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call,
                                      Throwable t) {
                    // On network failure only a toast is shown and the image view is left as it
                    // is.
                    Toasty.error(getActivity(), getString(R.string.msg_sel_sub), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

}
