/*
 * Lets an administrator move a user to another school, chosen by its index, with a remark and an
 * optional image or document attached; the user's name, mobile number and position arrive in the
 * launching intent. When the school index field loses focus, a lookup fills in the school name and
 * counts the school's active teachers and headmasters. The transfer button uses the teacher count
 * to ask for confirmation, checks the fields, then posts everything as a multipart request. The
 * static valOption, set by tapping the image or file icon, decides both how onActivityResult reads
 * a picker result and which attachment transferUser sends. fileMain holds the chosen image and
 * strFilepath the chosen document.
 */
package com.prirolix.adminreport.utilityreport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.MTransferResult;
import com.prirolix.adminreport.adminreport.searchparticipant.Activate;
import com.prirolix.adminreport.adminreport.searchparticipant.MBodySearchParticipant;
import com.prirolix.adminreport.adminreport.searchparticipant.MSearchParticipantData;
import com.prirolix.adminreport.adminreport.searchparticipant.MSearchParticipantRoot;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FilePath;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.Validation;
import com.belberex.common.utilities.imgutil.ChoosePhoto;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.MaterialSpinner;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MDistrict;
import com.belberex.leveltwo.registration.MTaluka;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer, supplying its init, initViews, initToolbar, initOther and
 * checkValidation hooks. init must run before any listener is attached, because it assigns every
 * view field those listeners use.
 */
public class TransferUser extends AppCompatActivity implements ActivityInitializer {

    /**
     * Created in initOther. Its getUserDetails value is the first argument of every request made
     * in this class.
     */
    private SessionManager session;
    private TextView tvSUserName, tvSMobileNo, tvSPosition;
    private RadioButton rbHeadMaster, rbTeacher;
    private Button btnTransfer;
    private TextView tvSchoolName,tvSchoolNm;
    /**
     * The school index text is both looked up when the field loses focus and sent with the
     * transfer.
     */
    private EditText etSchoolIndex, etRemark;
    private MaterialSpinner spDistrict, spTaluka;
    private MDistrict objDist;
    private MTaluka objMTaluka;
    /**
     * Filled asynchronously by getAllDistrict and getTaluka. Each call replaces the list with a
     * new one.
     */
    private List<Object> distList, talList;
    /**
     * Active teacher and headmaster counts at the looked-up school. A successful lookup resets and
     * recomputes them, and they stay 0 until one succeeds.
     */
    private int cntHm = 0, cntT = 0;
    /**
     * Created afresh on each tap of the image icon, then read back in onActivityResult for the
     * camera, gallery and crop results.
     */
    private ChoosePhoto choosePhoto = null;


    /**
     * Holds the cropped image that is sent in image mode. Being static, it keeps its value when
     * this screen is recreated, but a newly opened screen starts without one.
     */
    private static File fileMain;
    /**
     * Request code for the document picker. Image picks use ChoosePhoto's own request codes
     * instead.
     */
    private final int REQUEST_CODE_OPEN = 1;
    /**
     * Path of the chosen document. It is cleared to an empty string when the picked file is too
     * large or its ending is not accepted.
     */
    String strFilepath = "";
    RadioButton rbtChooseImage, rbtChooseFile;
    RadioGroup rdoGrpChooseOption;
    LinearLayout llUploadImage, llUploadFile;
    private ImageView ivUploadFile, ivUploadImage;
    private TextView tvSelectFileName;
    /**
     * 0 means image mode and 1 means document mode. It changes only when the image or file icon is
     * tapped, not when the radio buttons change. Being static, it is shared by every instance and
     * outlives a recreated screen; it starts at 0 only in a fresh process.
     */
    public static int valOption = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_transfer_user);
        // A null bundle means a fresh launch rather than a recreation, so an image left from an
        // earlier screen is dropped. After a rotation the chosen image is kept.
        if (savedInstanceState == null) {
            fileMain = null;
        }
        // Must come before the listeners below, which all use view fields assigned in initViews.
        init();
        etSchoolIndex.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup fires only when focus leaves the field and its trimmed text is not
                // blank, so tabbing through an empty field sends nothing.
                if (!hasFocus) {
                    if (!((EditText) v).getText().toString().trim().equals("")) {
                        getSearchParticipantList();
                    }
                }
            }
        });

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is checked untrimmed here, so a remark of spaces alone passes this
                // first gate before checkValidation runs.
                if(!etRemark.getText().toString().equals("")) {
                    // The position label comes from the intent's DESIGNATION and is matched
                    // exactly. Any value other than teacher or headmaster makes the button do
                    // nothing.
                    if (tvSPosition.getText().toString().equals("teacher")) {
                        // Example: a lookup that found two active teachers sets cntT to 2, so a
                        // teacher transfer first asks for confirmation; with one teacher it goes
                        // straight to validation. If no lookup has succeeded, cntT is 0 and no
                        // confirmation appears.
                        if (cntT >= 2) {
                            try {
                                final AlertDialog alertDialog = new AlertDialog.Builder(TransferUser.this).create();
                                alertDialog.setTitle(getString(R.string.dashTitlee));
                                alertDialog.setMessage("Already 2 position full for teacher. Do you want to transfer user?");
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Okk), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        // Validation still runs after confirming, so confirming
                                        // with an empty school index only shows its message and
                                        // focuses that field.
                                        if (checkValidation())
                                            transferUser();
                                    }
                                });
                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.msg_Noo), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception E) {
                                E.printStackTrace();
                            }
                        } else if (cntT < 2) {
                            if (checkValidation())
                                transferUser();
                        }
                    } else if (tvSPosition.getText().toString().equals("headmaster")) {
                        if (checkValidation())
                            transferUser();
                    }
                }
                else
                {
                    Toasty.warning(getApplicationContext(), R.string.enter_remark, Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Only toggles which upload panel is visible. The attachment mode valOption is left
        // unchanged here.
        rdoGrpChooseOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbtChooseImage.isChecked() || rbtChooseFile.isChecked()) {
                    if (rbtChooseImage.isChecked()) {
                        llUploadImage.setVisibility(View.VISIBLE);
                        llUploadFile.setVisibility(View.GONE);
                    } else if (rbtChooseFile.isChecked()) {
                        llUploadFile.setVisibility(View.VISIBLE);
                        llUploadImage.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("kvjdfk", "111111111111111");
                }
            }
        });
        ivUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the mode before the picker opens is what routes the later
                // onActivityResult call into the image branch.
                valOption = 0;
                // The instance is kept in a field because onActivityResult reads its camera URI
                // and crop URI back from it.
                choosePhoto = new ChoosePhoto(TransferUser.this);
            }
        });

        ivUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valOption = 1;
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for a document that can be opened
                // as a stream. The catch-all type plus EXTRA_MIME_TYPES narrows the picker to Word
                // and PDF files.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                String[] mimeTypes = {"application/msword", "application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                startActivityForResult(intent, REQUEST_CODE_OPEN);
            }
        });

    }

    /**
     * Dispatches first on valOption and then on the request code, so a result is read correctly
     * only if the matching icon was the last one tapped. Any exception in either branch is caught
     * at the end and only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("hvdsbkhfd", "000000000000  =  "+valOption);
            if (valOption == 0) {
                Log.e("hvdsbkhfd", "**********  =  "+valOption);
                if (resultCode == RESULT_OK) {
                    // A photo result without a data URI is handled as a camera capture from the
                    // URI ChoosePhoto stored. One with data is handled as a gallery pick.
                    if (requestCode == ChoosePhoto.CHOOSE_PHOTO_INTENT) {
                        if (data == null || data.getData() == null) {
                            choosePhoto.handleCameraResult(choosePhoto.getCameraUri());
                        } else
                            choosePhoto.handleGalleryResult(data);

                    } else if (requestCode == ChoosePhoto.SELECTED_IMG_CROP) {
                        // The cropped image becomes the upload: it is previewed in the icon, and
                        // its path is stored in fileMain for transferUser.
                        ivUploadImage.setImageURI(choosePhoto.getCropImageUrl());
                        fileMain = new File(choosePhoto.getCropImageUrl().getPath());
                        Log.e("PATH", " : " + fileMain.getName());
                    }

                }

            } else if (valOption == 1) {
                Log.e("hvdsbkhfd", "*********11111  =  "+valOption);
                if (resultCode == RESULT_OK) {
                    if (requestCode == REQUEST_CODE_OPEN) {

                        // A multi-item result arrives as ClipData. Each item overwrites
                        // strFilepath, so only the last item's path is kept.
                        ClipData clipData = data.getClipData();
                        Uri uri = data.getData();
                        if (clipData == null) {
                            strFilepath = null;
                            strFilepath = FilePath.getPath(TransferUser.this, data.getData());
                        } else {
                            strFilepath = null;
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item path = clipData.getItemAt(i);
                                Uri uri1 = path.getUri();
                                strFilepath = FilePath.getPath(TransferUser.this, uri1);
                            }
                        }
                        File file = new File(strFilepath);
                        // Integer division gives whole kilobytes, and anything over 1024 of them
                        // is rejected. Example: 1,049,599 bytes give 1024 and pass, while
                        // 1,049,600 bytes give 1025 and fail.
                        int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                        if (file_size > 1024) {
                            strFilepath = "";
                            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msgM7_3mFileSize));
                        } else {
                            if (file != null) {
                                String sFile = file.getName();
                                // Only the last three characters of the name are compared, so
                                // report.docx yields ocx and is accepted like pdf and doc. A name
                                // shorter than three characters throws, and the outer catch only
                                // prints it.
                                String string = sFile.substring(sFile.length() - 3);
                                Log.e("extenction", "\t" + string);

                                if (string.equals("pdf") || string.equals("doc") || string.equals("ocx")) {
                                    // The chosen name is shown in the secondary text colour.
                                    // strFilepath keeps the path for the upload.
                                    tvSelectFileName.setText("File Name: " + file.getName());
                                    tvSelectFileName.setTextColor(getResources().getColor(R.color.secondary_text));
                                } else {
                                    strFilepath = "";
                                    AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msgM7_3mPostPopup1));
                                }
                            }
                        }
                    }
                }

            } else {
                Log.e("hvdsbkhfd", "***********22222  =  "+valOption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void initToolbar() {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        // Levels "1", "2" and "3" each pick a toolbar logo; any other
        // value keeps the toolbar's default.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String strCurrentLevel = sharedPreferences.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);
        if (strCurrentLevel.equals("1"))
            tb.setLogo(R.drawable.avirata_android_nav);

        if (strCurrentLevel.equals("2"))
            tb.setLogo(R.drawable.aviratalogolt);

        if (strCurrentLevel.equals("3"))
            tb.setLogo(R.drawable.aviratalogolevelthree);

        // Sets the content inset next to the navigation button to zero, so the logo sits right
        // beside the up arrow.
        tb.setContentInsetStartWithNavigation(0);
        // getSupportActionBar returns the toolbar only after this call, so the two lines below
        // depend on this order.
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvSUserName = (TextView) findViewById(R.id.tvSUserName);
        tvSMobileNo = (TextView) findViewById(R.id.tvSMobileNo);
        tvSPosition = (TextView) findViewById(R.id.tvSPosition);
        ivUploadImage = (ImageView) findViewById(R.id.ivUploadImage);
        ivUploadFile = (ImageView) findViewById(R.id.ivUploadFile);

        llUploadImage = (LinearLayout) findViewById(R.id.llUploadImage);
        llUploadFile = (LinearLayout) findViewById(R.id.llUploadFile);

        rdoGrpChooseOption = (RadioGroup) findViewById(R.id.rdoGrpChooseOption);
        rbtChooseImage = (RadioButton) findViewById(R.id.rbtChooseImage);
        rbtChooseFile = (RadioButton) findViewById(R.id.rbtChooseFile);

        tvSelectFileName = (TextView) findViewById(R.id.tvSelectFileName);

        // Without the BUNDLE extra, all three labels keep their layout text, and the transfer
        // button branches on whatever the position label then holds.
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        if (args != null) {
            String userid = args.getString("USERID");
            String UserName = args.getString("USERNAME");
            String strDesignatin = args.getString("DESIGNATION");
            String  strMobno = args.getString("MOBILENO");
            tvSUserName.setText(UserName);
            tvSMobileNo.setText(strMobno);
            // This label is both the position sent with the transfer and the value the transfer
            // button branches on.
            tvSPosition.setText(strDesignatin);
        }

        tvSchoolName=(TextView)findViewById(R.id.tvSchoolName);
        tvSchoolNm=(TextView)findViewById(R.id.tvSchoolNm);
        etSchoolIndex = (EditText) findViewById(R.id.etSchoolIndex);
        etRemark = (EditText) findViewById(R.id.etRemark);
        rbHeadMaster = (RadioButton) findViewById(R.id.rbHeadMaster);
        rbTeacher = (RadioButton) findViewById(R.id.rbTeacher);

        spDistrict = (MaterialSpinner) findViewById(R.id.spDistrict);
        spTaluka = (MaterialSpinner) findViewById(R.id.spTaluka);
        btnTransfer = (Button) findViewById(R.id.btnTransfer);
    }

    @Override
    public void initOther() {
        // Must exist before any request is made, since every call reads the session details from
        // it.
        session = new SessionManager(TransferUser.this);
    }

    @Override
    public void init() {
        // initViews goes first because the listeners set up in onCreate right after init depend on
        // the fields it assigns.
        initViews();
        initToolbar();
        initOther();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back key.
            case android.R.id.home:

                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText(etSchoolIndex, getString(R.string.enter_school_index))) {
            ret = false;
            etSchoolIndex.requestFocus();
        } else if (!Validation.hasText(etRemark, getString(R.string.enter_remark))) {
            ret = false;
            etRemark.requestFocus();
        }

        return ret;
    }

    /**
     * Builds the multipart request from the current mode and form, then sends it asynchronously.
     * The callbacks dismiss the blocking progress dialog and turn the reply into a dialog.
     * Exceptions while building the request show a generic exception message.
     */
    private void transferUser() {
        try {
            RequestBody requestFileName = null;
            MultipartBody.Part fileToUpload = null;
            // In image mode the file parts are built only if a crop was completed. Otherwise both
            // stay null and the request is sent without an attachment.
            if (valOption == 0) {
                Log.e("hvdsbkhfd", "1111111111111  =  "+valOption);
                if (fileMain != null) {
                    RequestBody filePart = RequestBody.create(MediaType.parse("**/"), fileMain);
                    // The file travels under the form name file, and its name is sent a second
                    // time as a plain-text part.
                    fileToUpload = MultipartBody.Part.createFormData("file", fileMain.getName(), filePart);
                    String strFImage = fileMain.getName();
                    requestFileName = RequestBody.create(MediaType.parse("text/plain"), strFImage);
                }
            } else if (valOption == 1) {
                Log.e("hvdsbkhfd", "2222222222222222  =  "+valOption);
                // In document mode the attachment is whatever strFilepath holds at the moment the
                // button is tapped.
                File file = new File(strFilepath);
                RequestBody filePart = RequestBody.create(MediaType.parse("**/"), file);
                fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), filePart);
                String strImage = file.getName();
                requestFileName = RequestBody.create(MediaType.parse("text/plain"), strImage);
            } else {
                Log.e("hvdsbkhfd", "333333333333333  =   "+valOption);
            }




            RequestBody etSchoolIndexString = RequestBody.create(MediaType.parse("text/plain"), etSchoolIndex.getText().toString());
            RequestBody Position = RequestBody.create(MediaType.parse("text/plain"), tvSPosition.getText().toString());
            RequestBody Mobile = RequestBody.create(MediaType.parse("text/plain"), tvSMobileNo.getText().toString());
            RequestBody remark = RequestBody.create(MediaType.parse("text/plain"), etRemark.getText().toString());
            // As in the other calls of this class, the session details go first and APP second.
            String strSession = session.getUserDetails();

            // A new dialog is made for each transfer, and the callbacks close that same instance.
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please wait...");
            // Not cancelable, so the form cannot be used again until a reply or a failure
            // dismisses the dialog.
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            AdminReport checkVersionAPI = RetroFitClient.getClient().create(AdminReport.class);
            // Both file parts may be null here when no attachment was chosen in image mode.
            Call<MTransferResult> call = checkVersionAPI.transferUser(strSession, "APP", etSchoolIndexString, Position, Mobile, remark, fileToUpload, requestFileName);
            call.enqueue(new Callback<MTransferResult>() {
                @Override
                public void onResponse(@NonNull Call<MTransferResult> call, @NonNull Response<MTransferResult> response) {
                    // Dismissed first, whatever the parsing below then shows.
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        if (response.isSuccessful()) {
                            // The success dialog appears only when data is present, status is true
                            // and the message is exactly "user transfer successfully". Any other
                            // successful body shows a try-again message.
                            if (response.body().getData() != null) {
                                boolean bStatus = response.body().isStatus();
                                if (bStatus) {
                                    String strMsg = response.body().getMessage();
                                    if (strMsg.toString().equals("user transfer successfully")) {
                                        // This dialog comes from showDialogg, so its OK closes the
                                        // screen.
                                        showDialogg(TransferUser.this, getString(R.string.dashTitlee), "User Transfer successfully");
                                    } else {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                } else {
                                    AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            } else {
                                AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        } else {
                            // A non-2xx reply carries the same MTransferResult shape in its error
                            // body. The client's own converter decodes it, and the decoded message
                            // picks the dialog.
                            if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                Converter<ResponseBody, MTransferResult>
                                        converter2 = RetroFitClient.getClient().responseBodyConverter(MTransferResult.class, new Annotation[0]);
                                MTransferResult errorModel = converter2.convert(response.errorBody());
                                // Switching on a null message throws NullPointerException, which
                                // lands in the catch below and shows the try-again message.
                                switch (errorModel.getMessage()) {
                                    case "token not found": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                    }
                                    break;
                                    // Source and key-level errors are only logged, so the user
                                    // sees no dialog for them.
                                    case "source required": {
                                        Log.e("NEGATIVE_RESPONSE", "Source Required");
                                    }
                                    break;
                                    case "unknown source": {
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    }
                                    break;
                                    // token not matches, invalid position and invalid mobile go
                                    // through sessionExpireRelogin. token not found only shows a
                                    // plain dialog.
                                    case "token not matches": {
                                        AlertDialogManager.sessionExpireRelogin(TransferUser.this, getString(R.string.msgTokenNotMatch));
                                    }
                                    break;
                                    case "wrong body key": {
                                        Log.e("NEGATIVE_RESPONSE", "wrong body key");
                                    }
                                    break;
                                    case "required schoolindex key": {
                                        Log.e("NEGATIVE_RESPONSE", "required schoolindex key");
                                    }
                                    break;
                                    case "required position key": {
                                        Log.e("NEGATIVE_RESPONSE", "required position key");
                                    }
                                    break;
                                    case "required district key": {
                                        Log.e("NEGATIVE_RESPONSE", "required district key");
                                    }
                                    break;
                                    case "required taluka key": {
                                        Log.e("NEGATIVE_RESPONSE", "required taluka key");
                                    }
                                    break;
                                    case "required mobile key": {
                                        Log.e("NEGATIVE_RESPONSE", "required mobile key");
                                    }
                                    break;
                                    case "required schoolindex value": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    }
                                    break;
                                    case "invalid position": {
                                        AlertDialogManager.sessionExpireRelogin(TransferUser.this, getString(R.string.msgUnknownSource));
                                    }
                                    break;
                                    case "required position value": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    }
                                    break;
                                    case "required district value": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    }
                                    break;
                                    case "required taluka value": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    }
                                    break;
                                    case "required mobile value": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    }
                                    break;
                                    case "invalid district": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgInvalidDistrict));
                                    }
                                    break;
                                    case "invalid taluka": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgInvalidTaluka));
                                    }
                                    break;

                                    case "invalid mobile": {
                                        AlertDialogManager.sessionExpireRelogin(TransferUser.this, getString(R.string.msgUnknownSource));
                                    }
                                    break;
                                    case "access denied": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    }
                                    break;
                                    case "invalid schoolindex": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgInvalidSchoolindex));
                                    }
                                    break;
                                    case "users not exist": {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    }
                                    break;
                                    // Uses showDialogg, so acknowledging this reply closes the
                                    // screen just as a successful transfer does.
                                    case "already position full for headmaster" : {
                                        showDialogg(TransferUser.this, getString(R.string.dashTitlee), getString(R.string.msgPositionFullForHeadMaster));
                                    }
                                    break;


                                    // Any message not listed, including a different wording of a
                                    // listed one, falls back to the try-again dialog.
                                    default: {
                                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                                    }
                                    break;
                                }
                            }
                        }
                    } catch (final Exception e) {
                        // Reached for a null success body, a null error message, or a failed
                        // error-body conversion; all of them show the try-again message.
                        e.printStackTrace();
                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MTransferResult> call, Throwable t) {
                    // A failed call shows AlertDialogManager's timeout message and then releases
                    // the progress dialog.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    Dialog.dismiss();
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }
    /**
     * Shows a one-button dialog whose OK ends this activity. It is used for outcomes after which
     * the form has nothing more to do. Closing it with back or a touch outside, which an
     * AlertDialog allows by default, leaves the screen open.
     */
    public void showDialogg(final Context  context, String Title, String Msg) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(Title);
            alertDialog.setMessage(Msg);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.msgBtnOk), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                  finish();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Returns distList at once, while the request is still running. The list is empty on return
     * and is filled later, when the reply reaches the callback. Callers must read the field after
     * the callback rather than rely on the returned contents.
     */
    private List<Object> getAllDistrict() {
        distList = new ArrayList<>();
        try {
            String strSession = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            // Unlike the transfer dialog, this one can be cancelled; cancelling only hides it and
            // does not stop the request.
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            final RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MDistrict> call = registrationAPI.getAllDistrict(strSession, "APP");
            call.enqueue(new Callback<MDistrict>() {
                @Override
                public void onResponse(Call<MDistrict> call, Response<MDistrict> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    // A null body yields null results and takes the error branch below.
                    List<MDistrict> res = response.body() != null ? response.body().getResults() : null;
                    try {
                        if (res != null) {
                            for (int i = 0; i < res.size(); i++) {
                                // Each result is copied into a fresh MDistrict that holds only the
                                // id and the name.
                                MDistrict ObjDist = new MDistrict();
                                ObjDist.setDistrictid(res.get(i).getDistrictid());
                                ObjDist.setName(res.get(i).getName());
                                distList.add(ObjDist);
                            }
                        } else {
                            // With no results, the response text decides the message: both token
                            // and session mismatches show the re-login text. A null body here
                            // throws, and the exception message is shown.
                            if (response.body().getResponse().equals("token not matches")) {
                                AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else if (response.body().getResponse().equals("session not matches please re-login")) {
                                AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else {
                                AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }
                    } catch (final Exception e) {
                        AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MDistrict> call, Throwable t) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (final Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return distList;
    }

    /**
     * Works like getAllDistrict for the given district id: talList is replaced, returned empty,
     * and filled when the reply arrives. A reply without results adds nothing and shows nothing.
     */
    private List<Object> getTaluka(int DistrictId) {
        String strSession = session.getUserDetails();
        talList = new ArrayList<>();
        try {
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();
            final RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MTaluka> call = registrationAPI.getTalukaList(strSession, "APP", DistrictId);
            call.enqueue(new Callback<MTaluka>() {
                @Override
                public void onResponse(Call<MTaluka> call, Response<MTaluka> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    List<MTaluka> res = response.body() != null ? response.body().getResults() : null;
                    if (res != null) {
                        try {
                            for (int i = 0; i < res.size(); i++) {
                                MTaluka ObjTal = new MTaluka();
                                ObjTal.setTaluka_id(res.get(i).getTaluka_id());
                                ObjTal.setTaluka_name(res.get(i).getTaluka_name());
                                talList.add(ObjTal);
                            }
                        } catch (final Exception e) {
                            AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MTaluka> call, Throwable t) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (final Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        return talList;
    }

    // Looks up the school by its index, shows its name and counts its active teachers and headmasters
    public void getSearchParticipantList() {
        try {

            // The school index is sent wrapped in a body object inside MResult, unlike the
            // transfer, which uses multipart parts.
            MBodySearchParticipant objMBodySearchParticipant = new MBodySearchParticipant();
            objMBodySearchParticipant.setSchoolindex(etSchoolIndex.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(objMBodySearchParticipant);

            String strSession = session.getUserDetails();
            final LoadingProgressBar progressBar = new LoadingProgressBar(this);
            progressBar.showProgressBar(getString(R.string.progress_msg));
            AdminReport mS12API = RetroFitClient.getClient().create(AdminReport.class);
            Call<MSearchParticipantRoot> call = mS12API.getActiveDeactiveUsers(strSession, "APP", mResult);
            call.enqueue(new Callback<MSearchParticipantRoot>() {
                @Override
                public void onResponse(@NonNull Call<MSearchParticipantRoot> call, @NonNull Response<MSearchParticipantRoot> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // All three conditions must hold: status true, message exactly ok, and
                            // data present. Otherwise the labels and counts stay as they were.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok") && (response.body().getData()) != null) {
                                MSearchParticipantData objParticipantData = new MSearchParticipantData();
                                objParticipantData = response.body().getData();
                                // The school name labels are only ever made visible. A later
                                // lookup with no name leaves the earlier name on screen.
                                if (objParticipantData.getSchoolname() != null) {
                                    tvSchoolName.setVisibility(View.VISIBLE);
                                    tvSchoolNm.setVisibility(View.VISIBLE);
                                    tvSchoolName.setText(objParticipantData.getSchoolname());
                                }

                                List<Activate> arrayListActivate = new ArrayList<>();
                                arrayListActivate = objParticipantData.getActivate();
                                // Reset before counting so that looking up another school does not
                                // add to the previous counts. Example: active positions teacher,
                                // headmaster, teacher give cntT 2 and cntHm 1. Any other position
                                // string is not counted.
                                cntT = 0;
                                cntHm = 0;
                                for (int i = 0; i < arrayListActivate.size(); i++) {
                                    if (arrayListActivate.get(i).getPosition().equals("teacher")) {
                                        cntT = cntT + 1;
                                    } else if (arrayListActivate.get(i).getPosition().equals("headmaster")) {
                                        cntHm = cntHm + 1;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // The error body is decoded into MSearchParticipantRoot and matched on its
                        // message. Messages not listed show nothing.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MSearchParticipantRoot>
                                    converter = RetroFitClient.getClient().responseBodyConverter(MSearchParticipantRoot.class, new Annotation[0]);
                            try {
                                MSearchParticipantRoot errorModel = converter.convert(response.errorBody());
                                // Here token not found forces a re-login, whereas the transfer
                                // reply shows only a dialog for it.
                                if (errorModel.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(TransferUser.this, getString(R.string.msgTokenNotFound));
                                } else if (errorModel.getMessage().equals("source required")) {
                                    Log.e("NEGATIVE_RESPONSE", "Source Required");
                                } else if (errorModel.getMessage().equals("access denied")) {
                                    AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                } else if (errorModel.getMessage().equals("unknown source")) {
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                } else if (errorModel.getMessage().equals("token not matches")) {
                                    AlertDialogManager.sessionExpireRelogin(TransferUser.this, getString(R.string.msgTokenNotMatch));
                                } else if (errorModel.getMessage().equals("invalid schoolindex")) {
                                    AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), "invalid schoolindex");
                                } else if (errorModel.getMessage().equals("users not exist")) {
                                    AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), "users not exist");
                                } else if (errorModel.getMessage().equals("required schoolindex field")) {
                                    Log.e("NEGATIVE_RESPONSE", "required schoolindex field");
                                } else if (errorModel.getMessage().equals("required schoolindex key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required schoolindex key");
                                }
                            } catch (IOException | RuntimeException e) {
                                //serialize problems
                                Log.e("On Failure : ", e.toString());
                                // A null message also ends up here, as a NullPointerException from
                                // equals, and shows the try-again dialog.
                                AlertDialogManager.showDialog(TransferUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<MSearchParticipantRoot> call, Throwable t) {
                    // A failed lookup keeps the counts and school name from any earlier lookup.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Only printed: the user gets no message when building the lookup request fails.
            e.printStackTrace();
        }
    }

}
