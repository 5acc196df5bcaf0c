/*
 * Shows the profile and settings menu: the user's name, mobile and email come from the local Room
 * database, the completeness bar comes from the "REGISTRATION" preferences, and the profile
 * picture comes from a cached file or the server. Tapping a row opens an edit screen, the Marathi
 * profile screen, or a logout or password dialog. Changing the picture starts at the floating
 * button, which creates a ChoosePhoto; its results return through onActivityResult, and a cropped
 * image is uploaded as multipart. The "PIC"/"URIPIC" preference holds the picture's file name, so
 * the startup cache lookup, the download cache and the post-upload copy all use the same name
 * inside the .CPD/.Profile folder under external storage.
 */
package com.welrevia.levelone.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrevia.MarathiProfile;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.imgutil.ChoosePhoto;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.PercentageProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MFIle;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.sqliteroom.AppDatabase;
import com.welrevia.levelone.sqliteroom.sqmodels.MSProfileDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserProfileMenuActivity extends BaseActivity implements View.OnClickListener {
    private static final int IMAGE_CAPTURE = 2;
    private static final int RESULT_CROP = 3;
    /**
     * Request code used by versionPermission for its one combined permission request.
     */
    private static final int PROFILE = 1;
    private RelativeLayout rlPersonalDetails, rlBasicDetails, rlServiceDetails, rlEducationDetails, rlSettingsLanguage,
            rlSettingsPassword, rlSettingsLogout, rlMarathiProfile;
    private FloatingActionButton fabEditProfile;
    private ImageView ivProfilePicPrf;
    private Uri imageUri;
    private PercentageProgressBar percentageProgressBar;
    private TextView tvUserName, tvUserEmail, tvUserMobile;
    private AllDialogs allDialogs;
    private String[] img_shop1;
    private Bitmap bmp1, newBitmap;
    private String picUserPathUrl = "";
    private SessionManager session;
    /**
     * Holds the camera and crop Uris between launching the chooser and its results. It stays null
     * until the edit button is tapped or onCreate restores it.
     */
    private ChoosePhoto choosePhoto = null;
    private AppDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile_menu);
        initAll();
        // A photo being taken or cropped when the screen was re-created goes on with the Uris
        // kept in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("cameraUri")) {
            choosePhoto = new ChoosePhoto(this, (Uri) savedInstanceState.getParcelable("cameraUri"),
                    (Uri) savedInstanceState.getParcelable("cropImageUri"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both Uris only while a chooser exists, so the containsKey check in onCreate fails
        // when no photo flow was started.
        if (choosePhoto != null) {
            outState.putParcelable("cameraUri", choosePhoto.getCameraUri());
            outState.putParcelable("cropImageUri", choosePhoto.getCropImageUrl());
        }
    }

    /**
     * Looks up views, sets up the toolbar and listeners, then fills in the progress bar, the
     * picture and the profile text. One try covers all of these, so an exception in the progress
     * step also skips the picture and the database steps that follow it.
     */
    private void initAll() {
        db = AppDatabase.getAppDatabase(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_setting);
        // A builder with nothing enabled yields a VM policy with no detections, and it replaces
        // any VM policy installed earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        session = new SessionManager(this);
        rlPersonalDetails = findViewById(R.id.rlPersonalDetails);
        rlBasicDetails = findViewById(R.id.rlBasicDetails);
        rlServiceDetails = findViewById(R.id.rlServiceDetails);
        rlEducationDetails = findViewById(R.id.rlEducationDetails);
        rlSettingsLanguage = findViewById(R.id.rlSettingsLanguage);
        rlSettingsPassword = findViewById(R.id.rlSettingsPassword);
        rlSettingsLogout = findViewById(R.id.rlSettingsLogout);
        fabEditProfile = findViewById(R.id.fabEditProfile);
        ivProfilePicPrf = findViewById(R.id.ivProfilePicPrf);
        percentageProgressBar = findViewById(R.id.ppbProfile);
        rlMarathiProfile = findViewById(R.id.rlMarathiProfile);
        rlPersonalDetails.setOnClickListener(this);
        rlBasicDetails.setOnClickListener(this);
        rlServiceDetails.setOnClickListener(this);
        rlEducationDetails.setOnClickListener(this);
        rlSettingsLanguage.setOnClickListener(this);
        rlSettingsPassword.setOnClickListener(this);
        rlSettingsLogout.setOnClickListener(this);
        rlMarathiProfile.setOnClickListener(this);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserEmail = findViewById(R.id.tvUserEmail);
        tvUserMobile = findViewById(R.id.tvUserMobile);

        allDialogs = new AllDialogs(EditUserProfileMenuActivity.this);
        fabEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results from the chooser come back through this instance in onActivityResult and
                // onRequestPermissionsResult. Those callbacks use choosePhoto directly (restored in
                // onCreate after a re-creation), so they depend on this tap having happened first.
                choosePhoto = new ChoosePhoto(EditUserProfileMenuActivity.this);
            }
        });
        try {
            SharedPreferences prefProgress = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String completenessDigits = "";
            // Stored as text with a percent sign. For example, "75%" becomes "75 " after the
            // replace, trims to "75", and parses to 75.
            String percentageCompleteness = prefProgress.getString("profileCompleteness", "");
            Log.e("percentage", "1111\t" + percentageCompleteness);
            String imgPicUrl = getSharedPreferences("PIC", Context.MODE_PRIVATE).getString("URIPIC", "");
            // A value without "%" leaves completenessDigits empty, so the bar is left as it is.
            if (percentageCompleteness.contains("%")) {
                completenessDigits = percentageCompleteness.replace("%", " ");
            }
            Log.e("percentage ", "222\t" + percentageCompleteness + "****");
            if (!completenessDigits.trim().equals("")) {
                // Text that is not a number throws NumberFormatException here, which the outer
                // catch absorbs.
                int progress = Integer.parseInt(completenessDigits.trim());
                percentageProgressBar.setProgress(progress);
                // Colour bands: 0–50 is red on the stepper colour, 61–90 is the accent colour, and
                // every other value (51–60 and above 90, e.g. 55 or 95) falls to the green branch.
                if (progress <= 50) {
                    percentageProgressBar.setReachedBarColor(Color.RED);
                    percentageProgressBar.setUnreachedBarColor(getResources().getColor(R.color.material_stepper_active_text));
                } else if (progress > 60 && progress <= 90) {
                    percentageProgressBar.setReachedBarColor(getResources().getColor(R.color.accent));
                    percentageProgressBar.setUnreachedBarColor(Color.GRAY);
                } else {
                    percentageProgressBar.setReachedBarColor(getResources().getColor(R.color.btn_green));
                    percentageProgressBar.setUnreachedBarColor(Color.GRAY);
                }
            }

            // Locally cached profile picture; fetched from the server when missing
            String root = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
            // The cached picture's file name comes from "URIPIC". An empty name points at the
            // folder itself, which is why emptiness is tested before existence.
            File myDir = new File(root, imgPicUrl);
            if (imgPicUrl.isEmpty() || !myDir.exists()) {
                getUserPic();
            }else {
                GlideImageLoad.withFile(EditUserProfileMenuActivity.this, myDir, ivProfilePicPrf, true, DiskCacheStrategy.ALL);
            }
            getProfileDetailsFromDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the three text views from the Room rows for the stored USER_ID. It is called from
     * initAll and again from onResume, so edits made on ProfileViewEditActivity show up when the
     * user returns.
     */
    private void getProfileDetailsFromDB() {
        try {
            SharedPreferences preferences = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String uUserId = preferences.getString("USER_ID", "");
            List<MSProfileDetails> listSetProfileDetails = new ArrayList<>();
            listSetProfileDetails.addAll(db.profileDetailsDao().getProfileDetails(uUserId));
            Log.e("List Count", "Count " + listSetProfileDetails.size());
            // Each row overwrites the views, so with several rows the last one decides the text.
            // With no rows, the views keep whatever they showed before.
            for (MSProfileDetails msProfileDetails : listSetProfileDetails) {
                // A field that is null throws NullPointerException, which the catch below absorbs;
                // views already set for that row keep their new text.
                if (msProfileDetails.getFullname().length() > 0)
                    tvUserName.setText(getResources().getString(R.string.name) + msProfileDetails.getFullname());
                else
                    tvUserName.setText("");
                if (msProfileDetails.getMobileno().length() > 0)
                    tvUserMobile.setText(getResources().getString(R.string.mobile) + msProfileDetails.getMobileno());
                else
                    tvUserMobile.setText("");
                if (msProfileDetails.getEmail().length() > 0)
                    tvUserEmail.setText(getResources().getString(R.string.email) + msProfileDetails.getEmail());
                else
                    tvUserEmail.setText("");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks the server for the user's picture record and shows the first file URL. Where a file
     * name is known, it also writes the picture into the local cache folder.
     */
    private void getUserPic() {
        try {
            SharedPreferences preferences = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            // An empty or non-numeric USER_ID throws NumberFormatException here. The outer catch
            // then shows the try-again dialog, and no request is made.
            int userId = Integer.parseInt(preferences.getString("USER_ID", ""));
            SharedPreferences getUriName = getSharedPreferences("PIC", MODE_PRIVATE);
            // Captured before the request is sent, so the callback caches under the name stored at
            // call time.
            final String picName = getUriName.getString("URIPIC", "");
            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MFIle> fileCall = service.getUserProfilePic(userId);
            fileCall.enqueue(new Callback<MFIle>() {
                @Override
                public void onResponse(@NonNull Call<MFIle> call, @NonNull final Response<MFIle> response) {
                    // A reply that comes after this screen was closed or re-created has no screen
                    // to show the picture on; Glide refuses a destroyed activity.
                    if (isDestroyed()) {
                        return;
                    }
                    try {
                        // A null body or null result list throws inside this try, and the catch
                        // below falls back to the bundled placeholder, as an empty list does.
                        if (response.body().getResults().size() != 0) {
                            String prof_url = response.body().getResults().get(0).getFile();
                            Log.e("prof_url", "\t\t" + prof_url);


                            Glide.with(EditUserProfileMenuActivity.this)
                                    .load(prof_url)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // Same folder as the startup lookup in initAll, so a
                                            // file written here is found on the next launch.
                                            String storage_dir = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
                                            File aFile = new File(storage_dir);
                                            if (!aFile.exists()) {
                                                aFile.mkdirs();
                                            }
                                            File imgFile = new File(storage_dir, picName);
                                            // With no stored name there is no file to cache into,
                                            // so the bitmap is only shown. When the named file
                                            // already exists, neither branch runs and the view is
                                            // left unchanged.
                                            if (picName.isEmpty()) {
                                                ivProfilePicPrf.setImageBitmap(resource);
                                            } else if (!imgFile.exists()) {
                                                try {
                                                    imgFile.createNewFile();
                                                    // Writes the bitmap as JPEG at quality 100, then
                                                    // reloads the view from the file rather than from
                                                    // the in-memory bitmap. Any I/O error leaves the
                                                    // view as it was.
                                                    OutputStream fos = new FileOutputStream(imgFile);
                                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                                    fos.flush();
                                                    fos.close();
                                                    GlideImageLoad.withFile(EditUserProfileMenuActivity.this, imgFile, ivProfilePicPrf, true, DiskCacheStrategy.ALL);
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    });
                        } else {
                            GlideImageLoad.withResourceIdBitmapTransform(EditUserProfileMenuActivity.this,
                                    R.drawable.profile_picc, ivProfilePicPrf, false, DiskCacheStrategy.ALL);
                        }
                    } catch (Exception e) {
                        GlideImageLoad.withResourceIdBitmapTransform(EditUserProfileMenuActivity.this,
                                R.drawable.profile_picc, ivProfilePicPrf, false, DiskCacheStrategy.ALL);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call, Throwable t) {
                    // Network or conversion failure: only a toast is shown, and the picture view
                    // keeps its current content.
                    Toasty.error(EditUserProfileMenuActivity.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(EditUserProfileMenuActivity.this,
                    getString(R.string.dialog_title),
                    getString(R.string.msg_tryagain));
        }
    }


    /**
     * On API 23 and later, asks for storage read, camera and fine location in a single request
     * tagged PROFILE; older versions grant these at install.
     */
    private void versionPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, PROFILE);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an abandoned chooser changes nothing.
        if (resultCode == RESULT_OK) {
            // A result carrying a data Uri is treated as a gallery pick. Anything else is treated
            // as a camera shot saved to the Uri ChoosePhoto prepared earlier.
            if (requestCode == ChoosePhoto.CHOOSE_PHOTO_INTENT) {
                if (data != null && data.getData() != null) {
                    choosePhoto.handleGalleryResult(data);
                } else {
                    choosePhoto.handleCameraResult(choosePhoto.getCameraUri());
                }
            } else if (requestCode == ChoosePhoto.SELECTED_IMG_CROP) {
                ivProfilePicPrf.setImageURI(choosePhoto.getCropImageUrl());
                File file = new File(choosePhoto.getCropImageUrl().getPath());
                Log.e("PATH", " : " + file.getName());
                SharedPreferences nameOfUri = getSharedPreferences("PIC", MODE_PRIVATE);
                SharedPreferences.Editor editor = nameOfUri.edit();
                editor.putString("URIPIC", file.getName());
                editor.apply();
                uploadImgOnServer(String.valueOf(file));
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled, and only the first entry of grantResults is
        // checked before the choice dialog is reopened.
        if (requestCode == ChoosePhoto.SELECT_PICTURE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto.showAlertDialog();
            }
        }
    }


    /**
     * Uploads the cropped file as a multipart "file" part, plus a plain-text part with its name,
     * under the current session id. A spinner covers the request until a reply or failure comes
     * back.
     */
    private void uploadImgOnServer(String path) {
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(EditUserProfileMenuActivity.this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        final File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("**/"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), file.getName());

        // Session value from SessionManager that the server checks; a mismatch is reported by the
        // session-not-matches branch below.
        final String session_id = session.getUserDetails();
        RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
        Call<MResult> callLoginOutput = service.uploadProfileImg(session_id, body, name);
        callLoginOutput.enqueue(new Callback<MResult>() {
            @Override
            public void onResponse(Call<MResult> call, Response<MResult> response) {
                // The spinner is dismissed before the body is read, so it is gone on every
                // onResponse path, including the catch.
                loadingProgressBar.dismissProgressBar();
                try {
                    // "Successfully" is matched with exact case, while the other server messages
                    // below are matched ignoring case. A null body throws, and the catch shows the
                    // generic exception dialog.
                    if (response.body().getResponse().equals("Successfully")) {

                        AlertDialogManager.showDialog(EditUserProfileMenuActivity.this,
                                getString(R.string.dialog_title),
                                getString(R.string.msg_ImageUploaded));
                        SharedPreferences getUriName = getSharedPreferences("PIC", MODE_PRIVATE);
                        String picName = getUriName.getString("URIPIC", "");

                        String root = Environment.getExternalStorageDirectory() + File.separator + ".CPD" + File.separator + ".Profile";
                        File myDir = new File(root);
                        if (myDir.exists()) {
                            // File.delete removes a directory only when it is empty. mkdirs then
                            // makes sure the folder exists either way.
                            myDir.delete();
                            myDir.mkdirs();
                            Log.e("prof_url", "\t1111111111111111\t");
                        }
                        File imgPicMy = new File(root, picName);
                        newBitmap = BitmapFactory.decodeFile(file.getPath());
                        // The cached copy is replaced only if a file with the stored name already
                        // exists and the uploaded file decodes. Otherwise nothing is written here,
                        // and the cache is filled on a later download.
                        if (imgPicMy.exists() && newBitmap != null) {
                            try {
                                imgPicMy.delete();
                                imgPicMy.createNewFile();
                                OutputStream fos = new FileOutputStream(imgPicMy);
                                Log.e("prof_url", "\t222222222222222\t");
                                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                            }
                        }
                    } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(EditUserProfileMenuActivity.this).create();
                        alertDialog.setTitle(getString(R.string.dialog_title));
                        alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // If that class cannot be found, the stack trace is printed,
                                    // the dialog still closes and this screen stays open.
                                    Intent intent = new Intent(EditUserProfileMenuActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                    startActivity(intent);
                                    finish();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                alertDialog.dismiss();
                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);

                            }
                        });
                        alertDialog.show();
                    } else if (response.body().getResponse().equalsIgnoreCase("Somthing Went Wrong")) {
                        // Each remaining server message maps to its own dialog text; any
                        // unrecognised reply gets the upload-error message.
                        AlertDialogManager.showDialog(EditUserProfileMenuActivity.this,
                                getString(R.string.dialog_title),
                                getString(R.string.msgSomethingWentWrong));
                    } else {
                        AlertDialogManager.showDialog(EditUserProfileMenuActivity.this,
                                getString(R.string.dialog_title),
                                getString(R.string.msg_ErrorinUploadingImage));
                    }
                } catch (Exception e) {

                    AlertDialogManager.showDialog(EditUserProfileMenuActivity.this,
                            getString(R.string.dialog_title),
                            getString(R.string.msg_exception_msg));

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failure: the try-again dialog is shown and the spinner is dismissed,
                // as in onResponse.
                AlertDialogManager.showDialog(EditUserProfileMenuActivity.this,
                        getString(R.string.dialog_title),
                        getString(R.string.msg_tryagain));
                loadingProgressBar.dismissProgressBar();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One intent is built up front. The four detail rows reuse it and differ only in the
        // "click" extra, which tells ProfileViewEditActivity which section to open.
        Intent intent = new Intent(EditUserProfileMenuActivity.this, ProfileViewEditActivity.class);
        Bundle bundle = new Bundle();
        if (id == R.id.rlPersonalDetails) {
            bundle.putString("click", "personalInfo");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rlBasicDetails) {
            bundle.putString("click", "basicDetails");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rlServiceDetails) {
            bundle.putString("click", "serviceDetails");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rlEducationDetails) {
            bundle.putString("click", "educationDetails");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rlMarathiProfile) {
            // Opens the Marathi profile screen with a separate intent; the prepared one is not
            // used.
            startActivity(new Intent(getApplicationContext(), MarathiProfile.class));

        } else if (id == R.id.rlSettingsLogout) {
            // Logout and password changes are handled by AllDialogs and do not leave this screen.
            allDialogs.logout();
        } else if (id == R.id.rlSettingsPassword) {
            allDialogs.checkChangePasswordDialog();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes straight away, so the toolbar's up arrow and the back key both simply close
        // this screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        getProfileDetailsFromDB();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context comes from LocaleHelper.onAttach, so resources on this screen resolve
        // through the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
