/*
 * Shows the signed-in user's profile hub: a completeness bar, the name, mobile and email read from
 * the local Room database, a profile picture, and rows that open edit screens, password and logout
 * actions. The picture comes from a file under the external .CPD/.Profile folder whose name is
 * kept in the PIC preferences; when no name is stored or that file is missing, it is fetched from
 * the server instead. Changing the picture runs through ChoosePhoto: the floating button creates
 * it, and onActivityResult hands it the gallery or camera result and then shows, records and
 * uploads the cropped image.
 */
package com.belberex.leveltwo.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.imgutil.ChoosePhoto;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.PercentageProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MFIle;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSProfileDetails;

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

public class EditUserProfileMenuActivity extends AppCompatActivity implements View.OnClickListener {
    private String[] img_shop1;
    private TextView tvUserName, tvUserMobile, tvUserEmail;
    private AllDialogs allDialogs;
    private RelativeLayout rlPersonalDetails, rlBasicDetails, rlServiceDetails,rlEducationDetails, rlSettingsLanguage, rlSettingsPassword, rlSettingsLogout;
    private RelativeLayout rlMarathiProfile;
    private SessionManager session;
    private PercentageProgressBar percentageProgressBar;
    private static final int PROFILE = 1;
    private ImageView ivProfilePicPrf;
    private FloatingActionButton fabEditProfile;
    private static final int IMAGE_CAPTURE = 2;
    private static final int RESULT_CROP = 3;
    private Bitmap bmp1;
    private Uri imageUri;
    private String picUserPathUrl="";
    private Bitmap newBitmap;
    /**
     * Null until the edit button is tapped or onCreate restores it; onActivityResult and
     * onRequestPermissionsResult use it directly, so they rely on it being set.
     */
    private ChoosePhoto choosePhoto=null;
    /**
     * Room database handle, set at the start of initAll; getProfileDetailsFromDB reads the profile
     * rows through it.
     */
    private AppDatabase db;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //prevent from screen shots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_edit_user_profile_menu_level_two);
        // initAll has to run after setContentView because every findViewById inside it looks in
        // that layout.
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
        // Uris are saved only once a photo flow has started; onCreate checks for the cameraUri key
        // to decide whether to rebuild ChoosePhoto.
        if (choosePhoto != null) {
            outState.putParcelable("cameraUri", choosePhoto.getCameraUri());
            outState.putParcelable("cropImageUri", choosePhoto.getCropImageUrl());
        }
    }


    private void initAll() {
        db= AppDatabase.getAppDatabase(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_setting);

        // Installs a VM policy built with no checks enabled, replacing any earlier one, so file
        // Uris handed to other apps, such as the camera or the crop screen, are not flagged.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        session = new SessionManager(this);
        rlPersonalDetails = (RelativeLayout) findViewById(R.id.rlPersonalDetails);
        rlBasicDetails = (RelativeLayout) findViewById(R.id.rlBasicDetails);
        rlServiceDetails = (RelativeLayout) findViewById(R.id.rlServiceDetails);
        rlEducationDetails = (RelativeLayout) findViewById(R.id.rlEducationDetails);
        rlSettingsLanguage = (RelativeLayout) findViewById(R.id.rlSettingsLanguage);
        rlSettingsPassword = (RelativeLayout) findViewById(R.id.rlSettingsPassword);
        rlSettingsLogout = (RelativeLayout) findViewById(R.id.rlSettingsLogout);
        fabEditProfile = (FloatingActionButton) findViewById(R.id.fabEditProfile);
        ivProfilePicPrf = (ImageView) findViewById(R.id.ivProfilePicPrf);
        rlMarathiProfile = (RelativeLayout) findViewById(R.id.rlMarathiProfile);


        percentageProgressBar = (PercentageProgressBar) findViewById(R.id.ppbProfile);

        rlPersonalDetails.setOnClickListener(this);
        rlBasicDetails.setOnClickListener(this);
        rlServiceDetails.setOnClickListener(this);
        rlEducationDetails.setOnClickListener(this);
        rlSettingsLanguage.setOnClickListener(this);
        rlSettingsPassword.setOnClickListener(this);
        rlSettingsLogout.setOnClickListener(this);
        rlMarathiProfile.setOnClickListener(this);

        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserEmail = (TextView) findViewById(R.id.tvUserEmail);
        tvUserMobile = (TextView) findViewById(R.id.tvUserMobile);

        allDialogs = new AllDialogs(this);

        fabEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new ChoosePhoto is created on each tap. The result callbacks use the latest
                // one (restored in onCreate after a re-creation), so they expect this button to
                // have been tapped first.
                choosePhoto=new ChoosePhoto(EditUserProfileMenuActivity.this);
            }
        });



        // Any exception in this block, including a NumberFormatException from the percentage,
        // skips everything after it: the bar colours, the picture and the first database read.
        // onResume still fills in the text.
        try {

            SharedPreferences preferences = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String percentage = preferences.getString("profileCompleteness", "");
            Log.e("percentage", "1111" + "\t" + percentage);
            SharedPreferences preferences1 = getSharedPreferences("PIC", Context.MODE_PRIVATE);
            String uri_img_name = preferences1.getString("URIPIC", "");
            // The stored value carries a percent sign, e.g. "75%" becomes "75 " and trims to 75. A
            // value without "%" turns into an empty string, which parseInt rejects.
            String percent =  (percentage.contains("%"))?percentage.replace("%", " "):"";
            Log.e("percentage ", "222"+"\t"+percentage +"****");
            int n = Integer.parseInt(percent.trim());
            percentageProgressBar.setProgress(n);

            // Colour bands: up to 50 uses red on the stepper colour; above 60 up to 90 uses the
            // accent colour on grey; the remaining values use green on grey.
            if (n <= 50) {
                percentageProgressBar.setReachedBarColor(Color.RED);
                percentageProgressBar.setUnreachedBarColor(getResources().getColor(R.color.material_stepper_active_text));
            } else if (n > 60 && n <= 90) {
                percentageProgressBar.setReachedBarColor(getResources().getColor(R.color.accent));
                percentageProgressBar.setUnreachedBarColor(Color.GRAY);
            } else {
                percentageProgressBar.setReachedBarColor(getResources().getColor(R.color.btn_green));
                percentageProgressBar.setUnreachedBarColor(Color.GRAY);
            }

            // Same folder that getUserPic writes downloaded pictures into; the two paths must
            // match for a saved file to be found here.
            String profSetting = Environment.getExternalStorageDirectory()
                    + File.separator + ".CPD" + File.separator + ".Profile";
            File imgFiles = new File(profSetting, uri_img_name);
            // Goes to the server when no name is stored or the named file is gone; otherwise the
            // local copy is loaded, passing DiskCacheStrategy.NONE.
            if (uri_img_name.isEmpty() || !imgFiles.exists()) {
                getUserPic();
            } else {
                GlideImageLoad.withFile(EditUserProfileMenuActivity.this, imgFiles, ivProfilePicPrf, true, DiskCacheStrategy.NONE);
            }

            getProfileDetailsFromDB();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the three text views from the profile rows stored for the USER_ID in the REGISTRATION
     * preferences. Each row overwrites the views, so with several rows the last one wins, and with
     * none the views keep their layout text. An empty field clears its view rather than leaving
     * only the label. A null field throws a NullPointerException that is caught, leaving that view
     * and the ones after it as they were.
     */
    private void getProfileDetailsFromDB() {
        try {
            SharedPreferences sharedPreferences1 = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String article_id = sharedPreferences1.getString("USER_ID", "");

            // The ArrayList constructor throws NullPointerException if the DAO returns null, which
            // the catch below absorbs.
            List<MSProfileDetails> msProfileDetailsList =new ArrayList<>(db.profileDetailsDao().getProfileDetails(article_id));
            Log.e("List Count" , "Count "+msProfileDetailsList.size());
            for (MSProfileDetails msProfileDetails: msProfileDetailsList) {
                {
                    // Each label string from resources is put directly in front of the value, e.g.
                    // the name label followed by the full name.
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
            }

        } catch (NullPointerException ne) {

            ne.printStackTrace();

        }
    }



    /******************************
     * This Function is used to get user profile pic from cloud
     ***********************/

    private void getUserPic() {
        String picName="";
        try {
            // An empty or non-numeric USER_ID makes parseInt throw before any request is sent; the
            // outer catch then shows the try-again dialog.
            int userId = Integer.parseInt(getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getString("USER_ID", ""));
            picName = getSharedPreferences("PIC", Context.MODE_PRIVATE).getString("URIPIC", "");
            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MFIle> call = registrationAPI.getUserProfilePic(userId);
            // Copied into a final local so the anonymous callbacks can read the name that was
            // stored when the request started.
            final String finalPicName = picName;
            call.enqueue(new Callback<MFIle>() {
                @Override
                public void onResponse(@NonNull Call<MFIle> call, @NonNull Response<MFIle> response) {
                    // A reply that comes after this screen was closed or re-created has no screen
                    // to show the picture on; Glide refuses a destroyed activity.
                    if (isDestroyed()) {
                        return;
                    }
                    try {
                        // Only the first result's file URL is used. An empty result list shows the
                        // bundled default picture, and a null body or result list throws here and
                        // ends in the same default through the catch.
                        if (response.body().getResults().size() != 0) {
                            String prof_url = response.body().getResults().get(0).getFile();
                            Log.e("prof_url", "\t" + "\t" + prof_url);
                            // Glide downloads and decodes the URL into a Bitmap and hands it to
                            // onResourceReady on the main thread.
                            Glide.with(EditUserProfileMenuActivity.this).load(prof_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap myBitMap, GlideAnimation<? super Bitmap> glideAnimation) {

                                    String profSetting = Environment.getExternalStorageDirectory()
                                            + File.separator + ".CPD" + File.separator + ".Profile";
                                    File profSettingDIr = new File(profSetting);
                                    // mkdirs creates the whole .CPD/.Profile path if needed, so
                                    // createNewFile below has a folder to write into.
                                    if (!profSettingDIr.exists()) {
                                        profSettingDIr.mkdirs();
                                    }
                                    File imageAgroShopCaptureFile = new File(profSetting, finalPicName);
                                    // With no stored name the bitmap is only shown, not saved, so
                                    // the next visit downloads it again. With a name and no file,
                                    // it is written as a JPEG at quality 100 under that name and
                                    // then shown from the file.
                                    if (finalPicName.isEmpty()) {
                                        ivProfilePicPrf.setImageBitmap(myBitMap);
                                    } else if (!imageAgroShopCaptureFile.exists()) {
                                        try {
                                            imageAgroShopCaptureFile.createNewFile();
                                            OutputStream outStream = new FileOutputStream(imageAgroShopCaptureFile);
                                            myBitMap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                            outStream.flush();
                                            outStream.close();
                                            GlideImageLoad.withFile(EditUserProfileMenuActivity.this, imageAgroShopCaptureFile, ivProfilePicPrf, true, DiskCacheStrategy.NONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        } else {
                            GlideImageLoad.withResourceIdBitmapTransform(EditUserProfileMenuActivity.this, R.drawable.profile_picc, ivProfilePicPrf, true, DiskCacheStrategy.NONE);
                        }
                    } catch (Exception e) {
                        GlideImageLoad.withResourceIdBitmapTransform(EditUserProfileMenuActivity.this, R.drawable.profile_picc, ivProfilePicPrf, true, DiskCacheStrategy.NONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFIle> call, Throwable t) {
                    // A network or conversion failure shows only a short toast; the picture view
                    // is left unchanged.
                    Toasty.error(EditUserProfileMenuActivity.this,getString(R.string.msg_tryagain) , Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws, for example on a bad USER_ID.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the picture and the stored name stay as they
        // were.
        if(resultCode == RESULT_OK) {
            if(requestCode == ChoosePhoto.CHOOSE_PHOTO_INTENT) {
                // A gallery pick returns its Uri in data; a camera capture writes to the Uri
                // ChoosePhoto prepared, so a missing data Uri is treated as a camera result.
                if(data != null && data.getData() != null)
                {
                    choosePhoto.handleGalleryResult(data);
                }
                else
                {
                    choosePhoto.handleCameraResult(choosePhoto.getCameraUri());
                }
            }
            else if(requestCode == ChoosePhoto.SELECTED_IMG_CROP)
            {
                // The cropped image is read from ChoosePhoto's crop Uri, not from the returned
                // data.
                ivProfilePicPrf.setImageURI(choosePhoto.getCropImageUrl());
                File finalFile = new File(choosePhoto.getCropImageUrl().getPath());
                Log.e("PATH"," : "+finalFile.getName());
                SharedPreferences preferences1 = getSharedPreferences("PIC", Context.MODE_PRIVATE);
                SharedPreferences.Editor et = preferences1.edit();
                // Only the file name is stored; initAll looks that name up inside the
                // .CPD/.Profile folder on the next start.
                et.putString("URIPIC", finalFile.getName());
                et.apply();

                // String.valueOf on a File gives its path, which uploadImgOnServer turns back into
                // a File.
                uploadImgOnServer(String.valueOf(finalFile));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == ChoosePhoto.SELECT_PICTURE_CAMERA) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto.showAlertDialog();
            }
        }
    }

    // Uploads the cropped profile image to the server
    private void uploadImgOnServer(String image_path) {

        // The progress bar stays up until one of the two callbacks dismisses it.
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

        File file = new File(image_path);

        RequestBody requestFile= RequestBody.create(MediaType.parse("**/"), file);
        // The form field "file" carries the image bytes under its file name, a separate plain-text
        // part repeats that name, and the session token from SessionManager is sent with both.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        String token = session.getUserDetails();

        RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);

        Call<MResult> call = registrationAPI.uploadProfileImg(token, body, name);
        call.enqueue(new Callback<MResult>() {
            @Override
            public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                loadingProgressBar.dismissProgressBar();
                try {
                    // The reply text picks the dialog: "Successfully" must match exactly, the next
                    // two phrases ignore case, and any other text shows the upload error. A null
                    // body throws and shows the exception message instead.
                    if (response.body().getResponse().equals("Successfully")) {
                        AlertDialogManager.showDialog(EditUserProfileMenuActivity.this, getString(R.string.dialog_title), getString(R.string.msg_ImageUploaded));
                    } else if(response.body().getResponse().equalsIgnoreCase("session not matches please re-login")){

                        final AlertDialog alertDialog = new AlertDialog.Builder(EditUserProfileMenuActivity.this).create();
                        alertDialog.setTitle(getString(R.string.dialog_title));
                        alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));

                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = null;

                                    // The login screen is looked up by class name at run time; if
                                    // it cannot be found the error is logged and this screen stays
                                    // open, but the dialog still closes.
                                    intent = new Intent(EditUserProfileMenuActivity.this,
                                            Class.forName("com.prirolix.login.LoginActivity"));

                                    startActivity(intent);
                                    // Finishing here removes this screen, so going back from the
                                    // login screen does not return to it.
                                    finish();

                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                alertDialog.dismiss();
                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                            }
                        });
                        alertDialog.show();
                    }
                    else if(response.body().getResponse().equalsIgnoreCase("Somthing Went Wrong")){
                        AlertDialogManager.showDialog(EditUserProfileMenuActivity.this,getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong));
                    }

                    else {
                        AlertDialogManager.showDialog(EditUserProfileMenuActivity.this, getString(R.string.dialog_title), getString(R.string.msg_ErrorinUploadingImage));
                    }
                } catch (Exception e) {
                    AlertDialogManager.showDialog(EditUserProfileMenuActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                }
            }


            @Override
            public void onFailure(Call call, Throwable t) {
                // Any transport failure gives the same try-again dialog, then the progress bar is
                // closed.
                AlertDialogManager.showDialog(EditUserProfileMenuActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                loadingProgressBar.dismissProgressBar();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // All four detail rows open ProfileViewEditActivity; the "click" extra tells it which
        // section was chosen. The intent is built on every click, even for rows that do not use
        // it.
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
        } else if (id == R.id.rlSettingsLogout) {
            // Logout and the password check are both handled by AllDialogs, created in initAll.
            allDialogs.logout();
        } else if (id == R.id.rlMarathiProfile) {
            Intent intent1=new Intent(getApplicationContext(),MarathiProfile.class);
            startActivity(intent1);
        } else if (id == R.id.rlSettingsPassword) {
            allDialogs.checkChangePasswordDialog();

        }
    }

    /*****************
     * ActionBar back button
     *************/
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finish alone closes the activity.
        finish();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-reads the details so that changes made on the edit screens show on return; on first
        // start this repeats the read already done in initAll.
        getProfileDetailsFromDB();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context goes through LocaleHelper.onAttach before the activity uses it, so
        // resources resolve through the context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

}
