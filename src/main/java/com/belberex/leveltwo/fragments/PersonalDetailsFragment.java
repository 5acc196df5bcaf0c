/*
 * Collects one registration step's personal details: an Aadhaar number split over three boxes,
 * gender, date of birth, address, bank details and a profile picture. onCreateView binds the views
 * and builds the date formats through init, then builds the date picker in setDateField, then
 * wires the listeners. The picker listener records whether the picked year is in range in the
 * shared flag field, and checkValidation reads that flag when the validate button is pressed. For
 * the picture, a tap leads to the camera or gallery, then onActivityResult resolves a file path
 * and starts a crop. The crop result is shown, saved to the cache folder and uploaded through
 * Retrofit. After a successful check the values are written to the "REGISTRATION" preferences.
 */
package com.belberex.leveltwo.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.AbstractStep;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.FragmentInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

/**
 * Every view field is bound in initViews, so the listeners and callbacks below assume onCreateView
 * has already run init for the current view.
 */
public class  PersonalDetailsFragment extends AbstractStep implements FragmentInitializer{
    /**
     * Each of the first two boxes moves focus to the next box once it holds 4 characters. On save
     * the three boxes are joined with single spaces, so "1234", "5678" and "9012" become "1234
     * 5678 9012".
     */
    private EditText etAdharNo1, etAdharNo2, etAdharNo3;
    private MaterialEditText etAddress, etBankName, etIFSCode, etAccNo;
    private RadioGroup rgGender;
    /**
     * Not bound in initViews: it is looked up from the checked id of rgGender only when the
     * validate button is pressed.
     */
    private RadioButton rdoGender;
    private TextView tvDateOfBirth;
    private CircleImageView imgProfilePic;
    private Button btnValidate;
    private LinearLayout llRegistration2;

    //Camera
    private static final int IMAGE_CAPTURE = 2;
    /**
     * Request codes for startActivityForResult: gallery pick, camera capture and crop.
     * onActivityResult tells the three results apart by these codes.
     */
    private static final int PROFILE = 1;
    private static final int RESULT_CROP = 3;
    /**
     * Code used when the rationale dialog asks for permissions again. onRequestPermissionsResult
     * reacts only to this code.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Order matters: onRequestPermissionsResult checks the rationale for indexes 0, 1 and 2 one by
     * one.
     */
    private final String permissionsRequired[] = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * MediaStore entry created by getPath just before the camera starts. It is replaced each time
     * the camera option is chosen.
     */
    private Uri imageUri;
    /**
     * The filesystem path of the last picked or captured image. Cropping reads it.
     */
    private String picUserPathUrl = "";

    //date of birth picker
    private SimpleDateFormat dateFormatter, dateFormat;
    /**
     * Built once per view creation by setDateField and shown whenever the date text is tapped.
     */
    private DatePickerDialog SetDatePickerDialog;
    /**
     * The same picked date in two forms: strDob uses dateFormat and dateToShow uses dateFormatter.
     * Picking 5 March 1980 gives "05-03-1980" and "1980-03-05".
     */
    private String strDob, dateToShow;
    /**
     * Created in initOther. uploadImgOnServer reads the user details from it and sends them with
     * the image.
     */
    private SessionManager session;
    /**
     * 0 means the picked date passed its range check. 1 or 2 means the picked date was
     * rejected for the first or second range.
     */
    private int flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the two date strings are kept across recreation. The flag and the picked picture
        // are not saved here.
        super.onSaveInstanceState(outState);
        outState.putString("strDob", strDob);
        outState.putString("dateToShow", dateToShow);
    }

    @Override
    public String name() {
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootview = inflater.inflate(R.layout.fragment_personal_details, container, false);

        // Must run before setDateField, because the picker listener writes to tvDateOfBirth and
        // formats with dateFormat and dateFormatter, all of which are set up here.
        init(rootview);

        setDateField();

        // This runs after setDateField so the date text is restored with the picker already built.
        // Both strDob and dateToShow are saved and restored.
        if (savedInstanceState != null) {
            strDob = savedInstanceState.getString("strDob");
            dateToShow = savedInstanceState.getString("dateToShow");
            // Only the display form is put back on screen. dateToShow is kept in the field so the
            // validate button can store it.
            if (strDob != null)
                tvDateOfBirth.setText(strDob);
        }

        imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are requested and the chooser is opened at once. The chooser does
                // not wait for the permission result.
                versionPermission();
                cameraGalleryDialog();
            }
        });

        etAdharNo1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the length from the field rather than from the callback arguments. The
                // third box has no watcher, so focus stays there once it is filled.
                if (etAdharNo1.getText().toString().length() == 4)
                    etAdharNo2.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etAdharNo2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etAdharNo2.getText().toString().length() == 4)
                    etAdharNo3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetDatePickerDialog.show();
            }
        });

        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefSingleton.initSharedPreferences(getActivity(), "STEPPER_TAB");
                // The step position is stored under "STEPPER_TAB" before validation runs, so it is
                // written even when validation fails.
                SharedPrefSingleton.setSharedPreferencesValue("TAB", getArguments().getInt("position", 0));

                if (checkValidation()) {

                    // The field values below are written only after every check in checkValidation
                    // has passed.
                    SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");

                    SharedPrefSingleton.setSharedPreferencesValue("AdhaarNo", etAdharNo1.getText() + " " + etAdharNo2.getText() + " " + etAdharNo3.getText());

                    int selectedId = rgGender.getCheckedRadioButtonId();
                    rdoGender = (RadioButton) rootview.findViewById(selectedId);
                    // Stores the male string when the checked button's text equals R.string.male,
                    // and stores the female string for any other text.
                    SharedPrefSingleton.setSharedPreferencesValue("Gender", rdoGender.getText().toString().equals(getActivity().getString(R.string.male)) ? getActivity().getString(R.string.male) : getActivity().getString(R.string.female));

                    // The text still equals the R.string.date_of_birth placeholder until a date is
                    // picked. A picked date is saved in both forms: DOB as dd-MM-yyyy and
                    // DOBTOSHOW as yyyy-MM-dd.
                    if (!tvDateOfBirth.getText().toString().equalsIgnoreCase(getActivity().getString(R.string.date_of_birth))) {
                        SharedPrefSingleton.setSharedPreferencesValue("DOB", tvDateOfBirth.getText().toString());
                        SharedPrefSingleton.setSharedPreferencesValue("DOBTOSHOW", dateToShow);
                    } else
                        SharedPrefSingleton.setSharedPreferencesValue("DOB", "");

                    SharedPrefSingleton.setSharedPreferencesValue("Address", etAddress.getText().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("BankName", etBankName.getText().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("IFSCCode", etIFSCode.getText().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("AccNo", etAccNo.getText().toString());

                    // The dialog is shown only after every value has been written to the
                    // preferences.
                    new AllDialogs(getActivity()).displayPersonalDetailDialog(btnValidate, llRegistration2);
                }

            }
        });

        return rootview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setDateField() {

        SharedPrefSingleton.initSharedPreferences(getActivity(), "REGISTRATION");
        // The saved designation, defaulting to "", chooses both where the picker opens and which
        // year range is accepted. Both are fixed when the dialog is built.
        final String designation = SharedPrefSingleton.getSharedPreferencesValue("Designation", "");

        final Calendar newCalendar = Calendar.getInstance();

        if(designation.equals("\u092e\u0941\u0916\u094d\u092f\u093e\u0927\u094d\u092f\u093e\u092a\u0915"))
        {
            // Calendar months are zero-based, so month 1 means the picker opens on 1 February of
            // 1957 or 1965.
            newCalendar.set(1957, 1,1);
        }else {
            newCalendar.set(1965, 1,1);
        }
        SetDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Starts from the current instant and overwrites only the date. The formats print
                // only day, month and year, so the time of day never shows.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                // Both strings are stored before the range check, so a rejected date still stays
                // on screen and in strDob.
                tvDateOfBirth.setText(dateFormat.format(newDate.getTime()));
                dateToShow = dateFormatter.format(newDate.getTime());
                strDob = dateFormat.format(newDate.getTime());

                // The first element is the year, because dateToShow is yyyy-MM-dd. For example,
                // "1980-03-05" gives "1980".
                String arrsplit[] = dateToShow.split("-");

                if(designation.equals("\u092e\u0941\u0916\u094d\u092f\u093e\u0927\u094d\u092f\u093e\u092a\u0915")) {
                    // The year range is inclusive at both ends, 1957 to 1995, for the designation
                    // matching this literal. The flag is set to 1 as soon as the rejection
                    // dialog is shown.
                    if (Integer.parseInt(arrsplit[0]) >= 1957 && Integer.parseInt(arrsplit[0]) <= 1995) {
                        flag = 0;
                        // Clears any error mark left by an earlier rejected pick.
                        tvDateOfBirth.setError(null);
                    } else {
                        flag = 1;
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle(getString(R.string.dialog_title));
                        alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1957andmorethan1992));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                flag = 1;
                                // An empty error still marks the field. The date text is not the
                                // placeholder, so checkValidation gets past the placeholder test
                                // and stops at the flag 1 branch.
                                tvDateOfBirth.setError("");
                            }
                        });
                        alertDialog.show();
                    }
                }else {
                    // Other designations accept 1965 to 1995, inclusive at both ends. For example,
                    // 1964 sets flag 2 and 1995 sets flag 0.
                    if (Integer.parseInt(arrsplit[0]) >= 1965 && Integer.parseInt(arrsplit[0]) <= 1995) {
                        flag = 0;
                        tvDateOfBirth.setError(null);
                    } else {
                        flag = 2;
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle(getString(R.string.dialog_title));
                        alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                flag = 2;
                                tvDateOfBirth.setError("");
                            }
                        });
                        // Same handling as the first range: the rejected date stays displayed, and
                        // checkValidation keeps refusing until a year in range is picked.
                        alertDialog.show();
                    }
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            for (int i = 0; i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED; i++) {
            }

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])) {

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera,Read And Write External Storage permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Asks for all three permissions again under the same request code.
                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                Toasty.error(getActivity(), getString(R.string.msg_UnabletogetPermission), Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PROFILE:

                    // The gallery returns a content Uri. Its DATA column is queried to get a
                    // filesystem path that performCrop can turn into a File.
                    Uri returnUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(returnUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    // The DATA column gives a filesystem path. performCrop builds a File from it.
                    picUserPathUrl = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    cursor.close();
                    // With no path there is nothing to crop, so the result is dropped without a
                    // message.
                    if (picUserPathUrl == null) {
                        break;
                    }
                    String[] fname = picUserPathUrl.split("/");
                    String ff = fname[fname.length - 1];
                    String arrsplit[] = ff.split("\\.");
                    // Takes the extension after the last dot of the file name. For example,
                    // "/sdcard/DCIM/img_01.jpg" gives "img_01.jpg" and then "jpg".
                    String m = arrsplit[arrsplit.length - 1];

                    try {
                        // Any failure while starting the crop or decoding the picked image ends in
                        // the shared exception dialog. OutOfMemoryError is caught as well, because
                        // the full-size image is decoded before it is scaled.
                        performCrop(picUserPathUrl);
                        getBitmapFromUri4Gallary(returnUri);
                        String profileName = "Profile" + "." + arrsplit[arrsplit.length - 1];

                    } catch (Exception | OutOfMemoryError e) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                    break;

                case IMAGE_CAPTURE:
                    try {
                        String[] filePathColumn1 = {MediaStore.Images.Media.DATA};
                        // imageUri was filled by getPath before the capture intent was sent, and
                        // the camera wrote into it through EXTRA_OUTPUT. Its file path is read
                        // back here for cropping.
                        Cursor cursor1 = getActivity().getContentResolver().query(imageUri, filePathColumn1, null, null, null);
                        // Only the first row is read, because the Uri names a single MediaStore
                        // entry.
                        cursor1.moveToFirst();
                        picUserPathUrl = cursor1.getString(cursor1.getColumnIndex(filePathColumn1[0]));
                        performCrop(picUserPathUrl);
                    } catch (Exception | OutOfMemoryError e) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }

                    break;
            }

            // The crop result needs a non-null intent. The bitmap may come from the extras or from
            // the intent's Uri.
            if (requestCode == RESULT_CROP) {

                if (data != null && resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();//We get the cropped image with the method .getexTras().
                    Bitmap selectedBitmap;
                    try {
                        // With return-data the crop app returns a small bitmap under the "data"
                        // extra. If the extras or the bitmap are missing this throws, and the catch
                        // falls back to decoding the result Uri. Either way the cropped bitmap
                        // shown is written to a file and that file is uploaded.
                        selectedBitmap = extras.getParcelable("data");
                        imgProfilePic.setImageBitmap(selectedBitmap);
                        // The image is uploaded only after the bitmap is shown and saved, so a
                        // failed save skips the upload and moves to the Uri fallback below.
                        uploadImgOnServer(saveCroppedImage(selectedBitmap));
                    } catch (Exception e) {
                        Uri uri = data.getData();
                        try {
                            Bitmap bitmap = getLargeBitmapFromUri(uri);
                            imgProfilePic.setImageBitmap(bitmap);
                            uploadImgOnServer(saveCroppedImage(bitmap));
                        } catch (Exception e1) {
                            // Reached only when both the extras bitmap and the Uri decoding fail.
                            // A toast and a dialog are both shown.
                            Toasty.error(getActivity(), "Sorry dont't crop in Google Images...please try again", Toast.LENGTH_SHORT, true).show();
                            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the cropped picture as a JPEG into the cache folder, under a new name each time, and
     * returns its path for the upload.
     */
    private String saveCroppedImage(Bitmap bitmap) throws IOException {
        File file = new File(getActivity().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 is the highest JPEG setting. An IOException from opening or writing reaches
        // the caller, and in onActivityResult that leads to the Uri fallback.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file.getPath();
    }

    /**
     * Decodes the whole image and then scales it to exactly 280 by 280, so a non-square image is
     * stretched. The descriptor is closed before scaling, which is fine because the bitmap is
     * already in memory.
     */
    private Bitmap getBitmapFromUri4Gallary(Uri uri) throws OutOfMemoryError, IOException {
        ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

        parcelFileDescriptor.close();
        return Bitmap.createScaledBitmap(image, 280, 280, true);//resize Bitmap
    }

    /**
     * Sends the file to an external crop activity. The file must exist at the given path, and the
     * result comes back under RESULT_CROP.
     */
    private void performCrop(String picUri) {

        try {
            //Start Crop Activity

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            File f = new File(picUri);
            Uri contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(), "com.belberex.provider", f) : Uri.fromFile(f);

            cropIntent.setDataAndType(contentUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);

            // Together with the 1:1 aspect and the 280 by 280 output, return-data asks the crop
            // app to put the small bitmap in the result extras, where onActivityResult looks
            // first. The read flag lets the crop app open the content Uri.
            cropIntent.putExtra("return-data", true);
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(cropIntent, RESULT_CROP);

        } catch (ActivityNotFoundException anfe) {
            Toasty.error(getActivity(), "your device doesn't support the crop action!", Toast.LENGTH_SHORT, true).show();
            AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }

    /**
     * Binds every view field used elsewhere. It must run before any listener is set or
     * setDateField is called.
     */
    private void initViews(View rootview)
    {
        imgProfilePic = rootview.findViewById(R.id.ivProfilePic);
        etAdharNo1 = rootview.findViewById(R.id.etAdharNo1);
        etAdharNo2 = rootview.findViewById(R.id.etAdharNo2);
        etAdharNo3 = rootview.findViewById(R.id.etAdharNo3);
        rgGender = rootview.findViewById(R.id.rgGender);
        tvDateOfBirth = rootview.findViewById(R.id.tvDateOfBirth);
        etAddress = rootview.findViewById(R.id.etAddress);
        etBankName = rootview.findViewById(R.id.etBankName);
        etIFSCode = rootview.findViewById(R.id.etIFSCode);
        etAccNo = rootview.findViewById(R.id.etAccNo);
        btnValidate = rootview.findViewById(R.id.btnValidate);
        llRegistration2 = rootview.findViewById(R.id.llRegistration2);
    }

    /**
     * Hides the keyboard when the screen opens and builds the two date formats. Locale.US keeps
     * the digits and separators fixed whatever the device language, which the year split in
     * setDateField relies on.
     */
    public void initOther() {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        //Initialize Alert Dialog Manager
        new AlertDialogManager();

        //Initialize SessionManager
        session = new SessionManager(getActivity());

    }

    /**
     * Uploads the saved JPEG as multipart part "file" under its own name, plus a text/plain part
     * holding that name, with the session's user details as the first argument. The progress
     * dialog can be cancelled, but the call keeps running.
     */
    private void uploadImgOnServer(String imagePath)
    {
        final ProgressDialog Dialog = new ProgressDialog(getActivity());
        Dialog.setMessage("Uploading Image...");
        Dialog.setIndeterminate(true);
        Dialog.setCancelable(true);
        Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
        Dialog.show();

        File file = new File(imagePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("**/"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), file.getName());

        // Read when the upload starts, so a later session change does not affect a call already in
        // flight.
        String UserDetails = session.getUserDetails();

        RegistrationAPI uploadimage = RetroFitClient.getClient().create(RegistrationAPI.class);
        Call<MResult> fileUpload = uploadimage.uploadProfileImg(UserDetails, fileToUpload, fileName);

        fileUpload.enqueue(new Callback<MResult>() {
            @Override
            public void onResponse(Call<MResult> call, Response<MResult> response) {

                // The progress dialog is dismissed before the isAdded check, so it closes even if
                // the fragment has been detached by then.
                if (Dialog.isShowing())
                    Dialog.dismiss();
                // Once the fragment is detached, getActivity and getString can no longer be used,
                // so the callback stops here.
                if (!isAdded())
                    return;

                try {

                    // Retrofit gives a null body for a non-success HTTP status. That throws here
                    // and ends in the exception dialog. The first reply string is compared exactly
                    // and the session reply ignoring case.
                    if (response.body().getResponse().equals("Successfully")) {
                        Toasty.error(getActivity(), getString(R.string.msg_ImageUploaded), Toast.LENGTH_SHORT, true).show();
                    } else if (response.body().getResponse().equalsIgnoreCase("session not matches please re-login")) {
                        AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                    } else {
                        Toasty.error(getActivity(), getString(R.string.msg_ErrorinUploadingImage), Toast.LENGTH_SHORT, true).show();
                    }
                } catch (Exception e) {
                    AlertDialogManager.showDialog(getActivity(), getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Called for network failures and call errors rather than HTTP statuses. It shows
                // the connection message once the fragment is still attached.
                Dialog.dismiss();
                if (!isAdded())
                    return;
                AlertDialogManager.showDialog(getActivity(), getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });


    }

    private void init(View rootview)
    {
        initViews(rootview);
        initOther();
    }

    /**
     * Used only on the crop fallback path. It scales to exactly 500 by 600, which changes the
     * aspect of the 1:1 crop.
     */
    private Bitmap getLargeBitmapFromUri(Uri uri) throws OutOfMemoryError, IOException {
        ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

        parcelFileDescriptor.close();
        return Bitmap.createScaledBitmap(image, 500, 600, true);//resize Bitmap
    }

    /**
     * Runtime permission requests exist only from Android M onward. Older versions grant
     * permissions at install time, so nothing is asked there.
     */
    private void versionPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                    PROFILE);
        }

    }

    /**
     * Inserts an empty MediaStore image row with a title and description, and keeps its Uri in
     * imageUri as the camera's output target.
     */
    private void getPath() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        imageUri = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Shows a chooser with camera and gallery buttons. The buttons are looked up on the dialog
     * only after show, because the inflated view is attached to the dialog at that point.
     */
    private void cameraGalleryDialog() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View getAttachmentView = inflater.inflate(R.layout.choose_photo, null);
        getAttachmentView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_down));
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.MyAlertTheme));
        builder.setView(getAttachmentView);
        builder.setCancelable(true);

        final android.support.v7.app.AlertDialog dialog = builder.show();

        FloatingActionButton camera = (FloatingActionButton) dialog.findViewById(R.id.fab_Camera);
        FloatingActionButton gallery = (FloatingActionButton) dialog.findViewById(R.id.fab_Gallary);

        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.click));
                // getPath must run first, so that EXTRA_OUTPUT points at the new MediaStore entry
                // that the IMAGE_CAPTURE branch later queries.
                getPath();
                Intent photoIntent = new Intent(

                        MediaStore.ACTION_IMAGE_CAPTURE);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(photoIntent, IMAGE_CAPTURE);
                dialog.cancel();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.click));
                Intent galeryIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galeryIntent, PROFILE);
                // The chooser closes right after the activity starts. The result arrives through
                // onActivityResult, not through this dialog.
                dialog.cancel();
            }
        });

    }

    /**
     * The checks form one else-if chain, so only the first failure is reported. The order is
     * Aadhaar boxes 1 to 3, unpicked date, out-of-range flag, address, bank name, IFSC code and
     * account number. For example, valid Aadhaar boxes with flag 2 show the 1965 dialog, and the
     * address is not checked.
     */
    private boolean checkValidation(){
        boolean ret = true;

        View focus = null;

        if (!Validation.isValidAadhaarNo(etAdharNo1, true, getActivity()))
        {
            ret = false;
            focus = etAdharNo1;
        }
        else if (!Validation.isValidAadhaarNo(etAdharNo2, true, getActivity()))
        {
            ret = false;
            focus = etAdharNo2;
        }
        else if (!Validation.isValidAadhaarNo(etAdharNo3, true, getActivity()))
        {
            ret = false;
            focus = etAdharNo3;
        }
        else if(tvDateOfBirth.getText().toString().equalsIgnoreCase(getActivity().getString(R.string.date_of_birth))) {
            ret = false;
            // A date failure only sets an error on the text view. It sets no focus target, so
            // focus does not move for this case or for the flag cases.
            tvDateOfBirth.setError(getActivity().getString(R.string.date_of_birth));
        }
        else if (flag == 1)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1957andmorethan1992));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    flag = 1;
                    tvDateOfBirth.setError("");
                }
            });
            alertDialog.show();
            ret = false;
        }
        else if (flag == 2)
        {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(getString(R.string.dialog_title));
            alertDialog.setMessage(getString(R.string.msg_Dateofbirthshouldnotlessthan1965andmorethan1992));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    flag = 2;
                    tvDateOfBirth.setError("");
                }
            });
            alertDialog.show();
            ret = false;
        }

        else if (!Validation.hasText(etAddress, getString(R.string.enterAddress)))
        {
            ret = false;
            focus = etAddress;
        }

        else if (!Validation.hasText(etBankName, getString(R.string.msg_bank_name)))
        {
            ret = false;
            focus = etBankName;
        }

        else if (!Validation.isValidIFSCode(etIFSCode, true, getActivity()))
        {
            ret = false;
            focus = etIFSCode;
        }

        else if (!Validation.hasText(etAccNo, getString(R.string.msg_ac_no)))
        {
            ret = false;
            focus = etAccNo;
        }

        // Only edit-field failures set focus, so the first invalid box gets the cursor.
        if (focus != null) focus.requestFocus();
        return ret;
    }
}
