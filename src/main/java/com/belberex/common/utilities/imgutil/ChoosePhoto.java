package com.belberex.common.utilities.imgutil;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.File;

/**
 * Lets the user pick a profile photo from the camera or the gallery and then crop it square.
 * Creating it opens the choice (after asking for the camera and storage permissions if needed).
 * The activity passes its results back: CHOOSE_PHOTO_INTENT to handleGalleryResult or
 * handleCameraResult(getCameraUri()), SELECTED_IMG_CROP when getCropImageUrl() holds the crop, and
 * the permission answer for SELECT_PICTURE_CAMERA to showAlertDialog().
 */
public class ChoosePhoto {

    public static final int CHOOSE_PHOTO_INTENT = 101;
    public static final int SELECTED_IMG_CROP = 102;
    public static final int SELECT_PICTURE_CAMERA = 103;

    private static final String PROVIDER_AUTHORITY = "com.belberex.provider";

    private final Activity activity;
    private Uri cameraUri;
    private Uri cropImageUri;

    public ChoosePhoto(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * Takes back the camera and crop Uris of a re-created activity, without opening the choice
     * again, so the results that come back after the re-creation are handled.
     */
    public ChoosePhoto(Activity activity, Uri cameraUri, Uri cropImageUri) {
        this.activity = activity;
        this.cameraUri = cameraUri;
        this.cropImageUri = cropImageUri;
    }

    private void init() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            showAlertDialog();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, SELECT_PICTURE_CAMERA);
        }
    }

    /**
     * Asks Camera or Gallery; either opens its app with CHOOSE_PHOTO_INTENT as request code.
     */
    public void showAlertDialog() {
        final CharSequence[] items = {"Camera", "Gallery"};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            openCamera();
                        } else {
                            openGallery();
                        }
                    }
                })
                .show();
    }

    private void openCamera() {
        File photoFile = new File(imageDirectory(), "camera_" + System.currentTimeMillis() + ".jpg");
        cameraUri = Uri.fromFile(photoFile);
        Uri outputUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, PROVIDER_AUTHORITY, photoFile) : cameraUri;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(cameraIntent, CHOOSE_PHOTO_INTENT);
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        activity.startActivityForResult(galleryIntent, CHOOSE_PHOTO_INTENT);
    }

    /**
     * The picture the camera wrote (a file Uri), or null before the camera was opened.
     */
    public Uri getCameraUri() {
        return cameraUri;
    }

    /**
     * The cropped picture (a file Uri), set when the crop was started.
     */
    public Uri getCropImageUrl() {
        return cropImageUri;
    }

    public void handleGalleryResult(Intent data) {
        if (data != null && data.getData() != null) {
            cropImage(data.getData());
        }
    }

    public void handleCameraResult(Uri cameraPictureUri) {
        if (cameraPictureUri == null) {
            return;
        }
        Uri source = cameraPictureUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(cameraPictureUri.getScheme())) {
            source = FileProvider.getUriForFile(activity, PROVIDER_AUTHORITY, new File(cameraPictureUri.getPath()));
        }
        cropImage(source);
    }

    /**
     * Starts a square crop of the picture; the result comes back with SELECTED_IMG_CROP and is
     * written to getCropImageUrl().
     */
    private void cropImage(Uri source) {
        File cropFile = new File(imageDirectory(), "crop_" + System.currentTimeMillis() + ".jpg");
        cropImageUri = Uri.fromFile(cropFile);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 280);
        cropIntent.putExtra("outputY", 280);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(cropIntent, SELECTED_IMG_CROP);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            cropImageUri = null;
            Toast.makeText(activity, "No app found to crop the photo", Toast.LENGTH_LONG).show();
        }
    }

    private File imageDirectory() {
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
