/*
 * Lets an admin look up a school by its index number, show its active and deactivated users in two
 * lists, and block or unblock a user with a remark and an optional image or document. A search
 * posts the index with the session token, tallies headmasters and teachers from an ok reply, and
 * rebuilds both adapters. Tapping a row's card opens a two-step dialog. Picked attachments come
 * back through onActivityResult into the static fileMain or strFilepath, chosen by the static
 * valOption, and the submit methods read the same pair. Successful block or unblock replies and
 * onResume both rerun the last search.
 */
package com.prirolix.adminreport.utilityreport;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.blockandunblockuser.MBlockAndUnblockUserRoot;
import com.prirolix.adminreport.adminreport.searchparticipant.Activate;
import com.prirolix.adminreport.adminreport.searchparticipant.Deactivate;
import com.prirolix.adminreport.adminreport.searchparticipant.MBodySearchParticipant;
import com.prirolix.adminreport.adminreport.searchparticipant.MSearchParticipantData;
import com.prirolix.adminreport.adminreport.searchparticipant.MSearchParticipantRoot;
import com.prirolix.adminreport.searchparticipant.ActiveUsersAdapter;
import com.prirolix.adminreport.searchparticipant.DeactiveUsersAdapter;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FilePath;
import com.belberex.common.utilities.RecyclerTouchListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.imgutil.ChoosePhoto;
import com.belberex.common.utilities.imgutil.FileUtil;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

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
 * Implements ActivityInitializer, whose init runs initToolbar, initViews and initOther in that
 * order from onCreate. The views and the session must exist before the listeners and requests
 * below use them.
 */
public class SearchParticipant extends AppCompatActivity implements ActivityInitializer {


    /**
     * Request code for the document picker started from either dialog. onActivityResult reads a
     * document result only when the code equals this and valOption is 1.
     */
    private final int REQUEST_CODE_OPEN = 1;


    Button btnAddNewUser;
    private Toolbar toolbar;
    private EditText etSchoolIndexNo;
    private ImageButton btnSearchParticipant;
    RecyclerView rvActiveUsers, rvDeactiveUsers;
    private LinearLayout llUserList;

    /**
     * Created in initOther. Every request reads its auth token from getUserDetails, so init must
     * run before a search or a submit.
     */
    private SessionManager session;

    /**
     * Both adapters are replaced on each refresh, so these fields only hold the latest pair.
     */
    private DeactiveUsersAdapter deactiveUsersAdapter;
    private ActiveUsersAdapter activeUsersAdapter;

    /**
     * schoolName comes from the last ok search response and schoolIndex from that request's body.
     * Both are handed to CreateUserActivity.
     */
    String schoolName;
    String schoolIndex;

    /**
     * Tallied from the active list of the last ok response and passed to CreateUserActivity. Every
     * caller zeroes both before a new search because onResponse only adds to them. Without the
     * reset, searching a school with 1 headmaster and 4 teachers twice would report 2 and 8.
     */
    int headMasterCount;
    int teacherCount;

    /**
     * Created when the image icon in a dialog is tapped. onActivityResult calls it for gallery,
     * camera and crop results while valOption is 0.
     */
    private ChoosePhoto choosePhoto = null;

    /**
     * This and the dialog views below are fields rather than locals so that onActivityResult can
     * update the preview and the file label of whichever dialog was opened last.
     */
    private ImageView ivUploadImage;
    LinearLayout llUploadImage;
    /**
     * Static; assigned after a successful crop and cleared when a block or unblock dialog opens,
     * so only an image cropped in the current dialog is sent under valOption 0.
     */
    private static File fileMain;

    RadioGroup rdoGrpChooseOption;
    RadioButton rbtChooseImage, rbtChooseFile;

    private ImageView ivUploadFile;
    TextView tvSelectFileName;
    LinearLayout llUploadFile;
    /**
     * Set by the icon tapped in the dialog: 0 for an image through ChoosePhoto, 1 for a document
     * picker. onActivityResult and both submit methods branch on it, so it must be set before a
     * picker starts. It is static, starts at 0 and is reset to 0 when a dialog opens.
     */
    public static int valOption;
    /**
     * Path of the chosen document under valOption 1. It is set in onActivityResult and cleared to
     * null when a dialog opens or when a picked file is rejected by size or extension.
     */
    String strFilepath = "";

    /**
     * Index of the last search started from the button. Block, unblock and onResume reload with it
     * rather than with the text now in the box. It is null until the first search.
     */
    private String strSchoolIndexNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests hardware acceleration for the whole window before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_search_participant);

        // Must come before the listeners below, which use views looked up in initViews.
        init();

        btnSearchParticipant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored in the field before the request so that later reloads
                // reuse it. An empty box only shows a warning and leaves the previous index and
                // lists untouched.
                strSchoolIndexNumber = etSchoolIndexNo.getText().toString().trim();
                if (!strSchoolIndexNumber.equals("")) {
                    headMasterCount = 0;
                    teacherCount = 0;
                    getSearchParticipantList(strSchoolIndexNumber);
                }else {
                    Toasty.warning(getApplicationContext(), "Enter School Index number", Toast.LENGTH_SHORT, true).show();
                }

            }
        });

        /*BLOCK USER*/
        rvActiveUsers.addOnItemTouchListener(new RecyclerTouchListener(SearchParticipant.this, rvActiveUsers, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Each row tap reported by RecyclerTouchListener attaches a new click listener to
                // that row's block card, replacing the previous one. The mobile number is read
                // from the row's text when the card is clicked, and it becomes the key of the
                // block request.
                final TextView tvMobileNo = view.findViewById(R.id.tvMobileNo);

                final CardView cvBlockUser = view.findViewById(R.id.cvBlockUser);
                cvBlockUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mobile = tvMobileNo.getText().toString().trim();
                        displayConfirmPopup(mobile);
                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        /*UNBLOCK USER*/
        rvDeactiveUsers.addOnItemTouchListener(new RecyclerTouchListener(SearchParticipant.this, rvActiveUsers, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Deactivated rows follow the same pattern: the unblock card gets its listener on
                // a row tap and passes the row's trimmed mobile number to the unblock dialog.
                CardView cvUnblockUser = view.findViewById(R.id.cvUnblockUser);
                final TextView tvMobileNo = view.findViewById(R.id.tvMobileNo);
                cvUnblockUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayConfirmUnblockPopup(tvMobileNo.getText().toString().trim());
                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The level is compared as a string; any value other than "1", "2"
        // or "3" keeps the default logo.
        final SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String strCurrentLevel = preferences2.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        // A zero inset keeps the logo next to the up arrow. The title is hidden so only the logo
        // shows, and the up arrow is handled in onOptionsItemSelected.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        llUserList = findViewById(R.id.llUserList);
        btnAddNewUser = findViewById(R.id.btnAddNewUser);
        etSchoolIndexNo = findViewById(R.id.etSchoolIndexNo);

        btnSearchParticipant = findViewById(R.id.btnSearchParticipant);

        rvActiveUsers = findViewById(R.id.rvActiveUsers);
        // Each list gets its own LinearLayoutManager because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        rvActiveUsers.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchParticipant.this);
        rvActiveUsers.setLayoutManager(layoutManager);
        rvActiveUsers.setItemAnimator(new DefaultItemAnimator());

        rvDeactiveUsers = findViewById(R.id.rvDeactiveUsers);
        rvDeactiveUsers.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(SearchParticipant.this);
        rvDeactiveUsers.setLayoutManager(layoutManager1);
        rvDeactiveUsers.setItemAnimator(new DefaultItemAnimator());


        btnAddNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only checks that the box is not empty. The counts, name and index sent come
                    // from the last ok search response. If the box was edited after searching,
                    // they still describe the earlier school. Before any ok search, both strings
                    // are null and both counts are 0.
                    if (!etSchoolIndexNo.getText().toString().equals("")) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(SearchParticipant.this, CreateUserActivity.class);
                        bundle.putInt("headMasterCount", headMasterCount);
                        bundle.putInt("teacherCount", teacherCount);
                        bundle.putString("schoolName", schoolName);
                        bundle.putString("schoolIndex", schoolIndex);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toasty.warning(getApplicationContext(), "Enter School Index Number", Toast.LENGTH_SHORT, true).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initOther() {
        session = new SessionManager(SearchParticipant.this);
    }

    @Override
    public void init() {
        // The order matters: the toolbar is set up first, then the views and their listeners, then
        // the session used by every request.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    public void getSearchParticipantList(String strSchoolIndexNumber) {

        try {
            MBodySearchParticipant mBodySearchParticipant = new MBodySearchParticipant();
            mBodySearchParticipant.setSchoolindex(strSchoolIndexNumber);
            MResult mResult = new MResult();
            mResult.setBody(mBodySearchParticipant);

            // The body is the school index wrapped in MResult, sent with the token and the fixed
            // source "APP". The progress bar shown here is dismissed in both onResponse and
            // onFailure.
            String authToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SearchParticipant.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            AdminReport adminReport = RetroFitClient.getClient().create(AdminReport.class);
            final Call<MSearchParticipantRoot> call = adminReport.getActiveDeactiveUsers(authToken, "APP", mResult);
            call.enqueue(new Callback<MSearchParticipantRoot>() {
                @Override
                public void onResponse(Call<MSearchParticipantRoot> call, Response<MSearchParticipantRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only a true status with the message exactly "ok" fills the lists.
                            // Any other 2xx reply closes the progress bar and changes nothing on
                            // screen. A null body or a null message throws inside this try and
                            // ends in the try-again dialog.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {

                                MSearchParticipantData mSearchParticipantData = new MSearchParticipantData();
                                mSearchParticipantData = response.body().getData();
                                // When data is null the list stays hidden, but the next call on
                                // data throws NullPointerException and the catch below shows the
                                // try-again dialog.
                                if (mSearchParticipantData != null) {
                                    llUserList.setVisibility(View.VISIBLE);

                                }
                                List<Activate> activateUserList = new ArrayList<>();
                                activateUserList = mSearchParticipantData.getActivate();
                                schoolName = mSearchParticipantData.getSchoolname();
                                // The index is taken from the request body rather than the
                                // response, so it is the exact trimmed text that was searched.
                                schoolIndex = mBodySearchParticipant.getSchoolindex();


                                // Only the exact lower-case position "headmaster" counts as a
                                // headmaster. Every other value, even "Headmaster", adds to
                                // teacherCount. Example: positions headmaster, teacher and clerk
                                // give 1 and 2. A null position throws and ends in the try-again
                                // dialog.
                                for (Activate userTypeDetail : activateUserList) {
                                    if (userTypeDetail.getPosition().equals("headmaster")) {
                                        headMasterCount = headMasterCount + 1;
                                        Log.e("HeadMaster Count", "Headmaster Count: " + headMasterCount);
                                    } else {
                                        teacherCount = teacherCount + 1;
                                        Log.e("Teacher Count", "Teacher Count: " + teacherCount);
                                    }
                                }

                                List<Deactivate> deactivateUserList = new ArrayList<>();
                                deactivateUserList = mSearchParticipantData.getDeactivate();

                                // The method's own argument, not the class field, is passed on to
                                // both adapters.
                                refreshAdapter(activateUserList, deactivateUserList, strSchoolIndexNumber);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    } else {
                        // Non-2xx replies are decoded from the error body into the same root type
                        // and matched on the exact message text. Token errors lead to a relogin.
                        // Access denied, an invalid index and missing users show a dialog. The
                        // other known messages are only logged, and an unknown message shows
                        // nothing.
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MSearchParticipantRoot> errorConverter = RetroFitClient.getClient().responseBodyConverter(MSearchParticipantRoot.class, new Annotation[0]);
                                try {
                                    MSearchParticipantRoot mErrorStatusRoot = errorConverter
                                            .convert(response.errorBody());
                                    if (mErrorStatusRoot.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(SearchParticipant.this, getString(R.string.msgTokenNotFound));

                                    } else if (mErrorStatusRoot.getMessage().equals("source required")) {
                                        Log.e("NEGATIVE_RESPONSE", "Source Required");
                                    } else if (mErrorStatusRoot.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    } else if (mErrorStatusRoot.getMessage().equals("unknown source")) {
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    } else if (mErrorStatusRoot.getMessage().equals("token not matches")) {
                                        AlertDialogManager.sessionExpireRelogin(SearchParticipant.this, getString(R.string.msgTokenNotMatch));
                                    } else if (mErrorStatusRoot.getMessage().equals("invalid schoolindex")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), "invalid schoolindex");
                                    } else if (mErrorStatusRoot.getMessage().equals("users not exist")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), "users not exist");
                                    } else if (mErrorStatusRoot.getMessage().equals("required schoolindex field")) {
                                        Log.e("NEGATIVE_RESPONSE", "required schoolindex field");
                                    } else if (mErrorStatusRoot.getMessage().equals("required schoolindex key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required schoolindex key");
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // An error body that cannot be decoded ends in the try-again
                                    // dialog.
                                    AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<MSearchParticipantRoot> call, Throwable t) {
                    // Network or conversion failures only show a toast, and the lists keep their
                    // previous contents.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Exceptions while building or enqueuing the request are only logged; the user sees no
            // message.
            e.printStackTrace();
        }
    }

    private void refreshAdapter(List<Activate> activateUserList, List<Deactivate> deactivateUserList, String strSchoolIndexNumber) {

        // Each call builds fresh adapters instead of updating the old ones, so the previous lists
        // are dropped whole. The item view cache is sized to the active list length, so up to that
        // many off-screen rows stay cached instead of being rebound.
        rvActiveUsers.setHasFixedSize(true);
        rvActiveUsers.setItemViewCacheSize(activateUserList.size());
        activeUsersAdapter = new ActiveUsersAdapter(activateUserList, this, strSchoolIndexNumber);
        rvActiveUsers.setAdapter(activeUsersAdapter);
        activeUsersAdapter.notifyDataSetChanged();

        rvDeactiveUsers.setHasFixedSize(true);
        rvDeactiveUsers.setItemViewCacheSize(activateUserList.size());
        deactiveUsersAdapter = new DeactiveUsersAdapter(deactivateUserList, this, strSchoolIndexNumber);
        rvDeactiveUsers.setAdapter(deactiveUsersAdapter);
        deactiveUsersAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key. Every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Plain dialog with one OK button whose listener is empty, so pressing it only closes the
     * dialog. The block outcomes use it, and failures while building or showing it are only
     * logged.
     */
    public void showDialogg(Context context, String title, String message) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msgBtnOk), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserBlock(String msgRemark, String msgMobileNumber) {

        try {
            // The attachment parts depend on valOption. With 0, a cropped image in fileMain is
            // sent, or nothing if no image was cropped. With 1, the document at strFilepath is
            // sent. Any other value sends no attachment. Both parts start null for the empty
            // cases.
            File file = null;
            MultipartBody.Part msgImage = null;
            RequestBody requestFile = null;
            if (valOption == 0) {
                Log.e("hvdsbkhfd", "1111111111111  = " + " " + valOption);
                if (fileMain == null) {
                    msgImage = null;
                    requestFile = null;
                } else {
                    // The file goes into a form part named "file" under its own name. requestFile
                    // is then reused for a second text/plain body that holds only the file name,
                    // and that text body is what the request receives as its last argument.
                    file = fileMain;
                    requestFile = RequestBody.create(MediaType.parse("**/"), file);
                    msgImage = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    requestFile = RequestBody.create(okhttp3.MediaType.parse("text/plain"), file.getName());

                }
            } else if (valOption == 1) {
                Log.e("hvdsbkhfd", "2222222222222222  = " + " " + valOption);

                // When no document was accepted, strFilepath is null. The File constructor then
                // throws NullPointerException and the outer catch shows the try-again dialog, so
                // the request is never sent.
                File fileee = new File(strFilepath);

                RequestBody propertyImage = RequestBody.create(MediaType.parse("**/"), fileee);
                msgImage = MultipartBody.Part.createFormData("file", fileee.getName(), propertyImage);

                requestFile = RequestBody.create(okhttp3.MediaType.parse("text/plain"), fileee.getName());

            } else {
                // Reached only if valOption holds something other than 0 or 1. The request then
                // goes out with both attachment parts null.
                Log.e("hvdsbkhfd", "333333333333333  = " + "  " + valOption);
            }


            // The mobile number and the remark travel as text/plain parts beside the attachment.
            RequestBody userMsgMobileNumber = RequestBody.create(okhttp3.MediaType.parse("text/plain"), msgMobileNumber);
            RequestBody userMsgRemark = RequestBody.create(okhttp3.MediaType.parse("text/plain"), msgRemark);

            String authToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SearchParticipant.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            AdminReport adminReport = RetroFitClient.getClient().create(AdminReport.class);
            // The progress bar is shown before enqueue and dismissed in both callbacks.
            final Call<MBlockAndUnblockUserRoot> call = adminReport.setUserBlock(authToken, "APP", userMsgMobileNumber, userMsgRemark, msgImage, requestFile);
            call.enqueue(new Callback<MBlockAndUnblockUserRoot>() {
                @Override
                public void onResponse(@NonNull Call<MBlockAndUnblockUserRoot> call, Response<MBlockAndUnblockUserRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Both "block successfully" and "user already blocked" show a dialog
                            // and rerun the last search with zeroed counters, so the row ends up
                            // in the right list. A true status with any other message, or a false
                            // status, closes the progress bar and shows nothing.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("block successfully")) {
                                    showDialogg(SearchParticipant.this, getString(R.string.dashTitlee), "User Blocked successfully");
                                    headMasterCount = 0;
                                    teacherCount = 0;
                                    getSearchParticipantList(strSchoolIndexNumber);
                                } else if (response.body().getMessage().equals("user already blocked")) {
                                    showDialogg(SearchParticipant.this, getString(R.string.dashTitlee), "User Already Blocked");
                                    headMasterCount = 0;
                                    teacherCount = 0;
                                    getSearchParticipantList(strSchoolIndexNumber);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dashTitlee), getString(R.string.msg_tryagain));

                        }
                    } else {
                        // Error bodies are decoded as for the search, with "user does not exist"
                        // and "json key error" added to the known messages. An unmatched message
                        // shows nothing.
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MBlockAndUnblockUserRoot> errorConverter = RetroFitClient.getClient().responseBodyConverter(MBlockAndUnblockUserRoot.class, new Annotation[0]);
                                try {
                                    MBlockAndUnblockUserRoot mErrorStatusRoot = errorConverter
                                            .convert(response.errorBody());
                                    if (mErrorStatusRoot.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(SearchParticipant.this, getString(R.string.msgTokenNotFound));
                                    } else if (mErrorStatusRoot.getMessage().equals("source required")) {
                                        Log.e("NEGATIVE_RESPONSE", "Source Required");
                                    } else if (mErrorStatusRoot.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    } else if (mErrorStatusRoot.getMessage().equals("unknown source")) {
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    } else if (mErrorStatusRoot.getMessage().equals("token not matches")) {
                                        AlertDialogManager.sessionExpireRelogin(SearchParticipant.this, getString(R.string.msgTokenNotMatch));
                                    } else if (mErrorStatusRoot.getMessage().equals("invalid schoolindex")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), "invalid schoolindex");
                                    } else if (mErrorStatusRoot.getMessage().equals("user does not exist")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), "user does not exist");
                                    } else if (mErrorStatusRoot.getMessage().equals("required schoolindex field")) {
                                        Log.e("NEGATIVE_RESPONSE", "required schoolindex field");
                                    } else if (mErrorStatusRoot.getMessage().equals("required schoolindex key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required schoolindex key");
                                    } else if (mErrorStatusRoot.getMessage().equals("json key error")) {
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                    }

                                } catch (IOException e) {
                                    // An error body that cannot be decoded ends in the try-again
                                    // dialog.
                                    AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MBlockAndUnblockUserRoot> call, Throwable t) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Reached when building the parts fails, for example with a null document path under
            // valOption 1. No request goes out in that case.
            e.printStackTrace();
            AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

    public void setUserUnblock(String msgRemark, String msgMobileNumber) {

        try {

            // Builds the same attachment parts as setUserBlock, chosen by valOption, but sends
            // them to the unblock endpoint.
            File file = null;
            MultipartBody.Part msgImage = null;
            RequestBody requestFile = null;
            if (valOption == 0) {
                Log.e("hvdsbkhfd", "1111111111111  = " + " " + valOption);
                if (fileMain == null) {
                    msgImage = null;
                    requestFile = null;

                } else {
                    file = fileMain;
                    requestFile = RequestBody.create(MediaType.parse("**/"), file);
                    msgImage = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    requestFile = RequestBody.create(okhttp3.MediaType.parse("text/plain"), file.getName());
                }
            } else if (valOption == 1) {
                Log.e("hvdsbkhfd", "2222222222222222  = " + " " + valOption);

                // As in setUserBlock, a null strFilepath makes this constructor throw, and the
                // outer catch shows the try-again dialog without sending.
                File fileee = new File(strFilepath);

                RequestBody propertyImage = RequestBody.create(MediaType.parse("**/"), fileee);
                msgImage = MultipartBody.Part.createFormData("file", fileee.getName(), propertyImage);

                requestFile = RequestBody.create(okhttp3.MediaType.parse("text/plain"), fileee.getName());

            } else {
                Log.e("hvdsbkhfd", "333333333333333  = " + "  " + valOption);
            }

            RequestBody userMsgMobileNumber = RequestBody.create(okhttp3.MediaType.parse("text/plain"), msgMobileNumber);
            RequestBody userMsgRemark = RequestBody.create(okhttp3.MediaType.parse("text/plain"), msgRemark);

            String authToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SearchParticipant.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            AdminReport adminReport = RetroFitClient.getClient().create(AdminReport.class);
            final Call<MBlockAndUnblockUserRoot> call = adminReport.setUserUnblock(authToken, "APP", userMsgMobileNumber, userMsgRemark, msgImage, requestFile);
            call.enqueue(new Callback<MBlockAndUnblockUserRoot>() {
                @Override
                public void onResponse(Call<MBlockAndUnblockUserRoot> call, Response<MBlockAndUnblockUserRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // The status flag is not read here; the outcome depends only on the
                            // message. "user unblock successfully" and "user already blocked" both
                            // show a dialog and reload the last search with zeroed counters. Any
                            // other message shows nothing.
                            if (response.body().getMessage().equals("user unblock successfully")) {
                                AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), "User Unblocked successfully");
                                headMasterCount = 0;
                                teacherCount = 0;
                                getSearchParticipantList(strSchoolIndexNumber);

                            } else if (response.body().getMessage().equals("user already blocked")) {
                                AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), "user already blocked");
                                headMasterCount = 0;
                                teacherCount = 0;
                                getSearchParticipantList(strSchoolIndexNumber);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    } else {
                        // This error table adds a dialog for "source required" and for a full
                        // headmaster position. Its final else shows the try-again dialog, so an
                        // unrecognised message still gets feedback.
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MBlockAndUnblockUserRoot> errorConverter = RetroFitClient.getClient().responseBodyConverter(MBlockAndUnblockUserRoot.class, new Annotation[0]);
                                try {
                                    MBlockAndUnblockUserRoot mErrorStatusRoot = errorConverter
                                            .convert(response.errorBody());
                                    if (mErrorStatusRoot.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(SearchParticipant.this, getString(R.string.msgTokenNotFound));
                                    } else if (mErrorStatusRoot.getMessage().equals("source required")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msgSourceIsRequired));
                                        Log.e("NEGATIVE_RESPONSE", "Source Required");
                                    } else if (mErrorStatusRoot.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    } else if (mErrorStatusRoot.getMessage().equals("unknown source")) {
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    } else if (mErrorStatusRoot.getMessage().equals("token not matches")) {
                                        AlertDialogManager.sessionExpireRelogin(SearchParticipant.this, getString(R.string.msgTokenNotMatch));
                                    } else if (mErrorStatusRoot.getMessage().equals("invalid schoolindex")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), "invalid schoolindex");
                                    } else if (mErrorStatusRoot.getMessage().equals("user does not exist")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), "user does not exist");
                                    } else if (mErrorStatusRoot.getMessage().equals("required schoolindex field")) {
                                        Log.e("NEGATIVE_RESPONSE", "required schoolindex field");
                                    } else if (mErrorStatusRoot.getMessage().equals("required schoolindex key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required schoolindex key");
                                    } else if (mErrorStatusRoot.getMessage().equals("json key error")) {
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                    } else if (mErrorStatusRoot.getMessage().equals("already position full for headmaster")) {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msgPositionFullForHeadMaster));
                                    } else {
                                        AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }

                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MBlockAndUnblockUserRoot> call, Throwable t) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by the static valOption before the request code, so valOption must
        // still hold the value set when the picker started. Failures anywhere below are only
        // logged.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            Log.e("hvdsbkhfd", "000000000000  = " + " " + valOption);

            if (valOption == 0) {
                Log.e("hvdsbkhfd", "**********  = " + " " + valOption);

                if (resultCode == RESULT_OK) {
                    // A gallery pick returns a data Uri. A camera shot returns no data, so the Uri
                    // that ChoosePhoto stored for the camera is used instead. Both hand the image
                    // to ChoosePhoto, whose later crop result arrives with SELECTED_IMG_CROP.
                    if (requestCode == ChoosePhoto.CHOOSE_PHOTO_INTENT) {
                        if (data != null && data.getData() != null) {
                            choosePhoto.handleGalleryResult(data);
                        } else {
                            choosePhoto.handleCameraResult(choosePhoto.getCameraUri());
                        }
                    } else if (requestCode == ChoosePhoto.SELECTED_IMG_CROP) {

                        // The cropped image is previewed in the dialog and kept in fileMain, which
                        // the submit methods send under valOption 0.
                        ivUploadImage.setImageURI(choosePhoto.getCropImageUrl());

                        fileMain = new File(choosePhoto.getCropImageUrl().getPath());
                        Log.e("PATH", " : " + fileMain.getName());
                    }
                }
            } else if (valOption == 1) {
                Log.e("hvdsbkhfd", "*********11111  = " + " " + valOption);

                if (resultCode == RESULT_OK) {
                    if (requestCode == REQUEST_CODE_OPEN) {
                        // A single pick arrives through getData, and a multi-pick through
                        // ClipData. A null data intent throws here and is caught below.
                        ClipData clipData = data.getClipData();
                        data.getData();
                        if (clipData == null) {
                            strFilepath = null;
                            // FileUtil resolves the content Uri to a file path. In the ClipData
                            // branch, the path comes from FilePath instead.
                            strFilepath = FileUtil.getRealPathFromURI(SearchParticipant.this, data.getData());
                            Log.e("strFilepath12121212=", strFilepath);

                        } else {
                            strFilepath = null;
                            // with several selected items, the last one wins
                            for (int z = 0; z < clipData.getItemCount(); z++) {
                                strFilepath = FilePath.getPath(this, clipData.getItemAt(z).getUri());
                            }
                        }
                        // The File is built from the resolved path. A null path from either
                        // resolver throws here and is caught below.
                        File fileee = new File(strFilepath);

                        // The size is measured in whole KiB by integer division and rejected above
                        // 1024. Example: 1,572,864 bytes gives 1536 and is rejected, while
                        // 1,049,599 bytes gives 1024 and passes.
                        int file_size = Integer.parseInt(String.valueOf(fileee.length() / 1024));
                        // A file over the limit gets a warning and its path is cleared; the file
                        // name label is left as it was.
                        if (file_size > 1024) {
                            strFilepath = null;
                            AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msgM7_3mFileSize));
                        } else {
                            String fileNameExtention = fileee.getName();
                            // The comparison is case-sensitive, so report.PDF gives "PDF" and is
                            // rejected. A name shorter than three characters makes substring
                            // throw, and the outer catch only logs it.
                            String extenction = fileNameExtention.substring(fileNameExtention.length() - 3);
                            Log.e("extenction", "\t" + extenction);

                            // Accepted documents are PDF, DOC and DOCX, the last matched through
                            // its final three letters. Anything else shows a warning and clears
                            // the path.
                            if (extenction.equals("pdf") || extenction.equals("doc") || extenction.equals("ocx")) {
                                tvSelectFileName.setText("File Name: " + fileee.getName());
                                tvSelectFileName.setTextColor(getResources().getColor(R.color.secondary_text));
                            } else {
                                strFilepath = null;
                                AlertDialogManager.showDialog(SearchParticipant.this, getString(R.string.dialog_title), getString(R.string.msgM7_3mPostPopup1));
                            }
                        }
                    }
                }
            } else {
                Log.e("hvdsbkhfd", "***********22222  = " + " " + valOption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-----------BLOCK USER Confirmation POPUP-------------*/
    private void displayConfirmPopup(final String msgMobileNumber) {

        // Two-step dialog for blocking: first a yes/no warning, then the remark box, the submit
        // button and the attachment chooser. Back and outside taps cannot cancel it; only the
        // close icon or No closes it.
        View popUpView = View.inflate(this, R.layout.layout_block_unblock_user, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(popUpView);
        alert.setCancelable(false);

        final TextView tvWarning = popUpView.findViewById(R.id.tvWarning);
        ImageView ivClose = popUpView.findViewById(R.id.ivClose);

        final EditText etRemark = popUpView.findViewById(R.id.etRemark);

        final Button btnYes = popUpView.findViewById(R.id.btnYes);
        final Button btnNo = popUpView.findViewById(R.id.btnNo);
        final Button btnSubmit = popUpView.findViewById(R.id.btnSubmit);

        // These lookups point the activity fields at this dialog's views, so onActivityResult
        // updates the dialog now shown.
        ivUploadImage = popUpView.findViewById(R.id.ivUploadImage);
        final LinearLayout llChooseOption = popUpView.findViewById(R.id.llChooseOption);

        ivUploadFile = popUpView.findViewById(R.id.ivUploadFile);

        llUploadImage = popUpView.findViewById(R.id.llUploadImage);
        llUploadFile = popUpView.findViewById(R.id.llUploadFile);

        rdoGrpChooseOption = popUpView.findViewById(R.id.rdoGrpChooseOption);

        rbtChooseImage = popUpView.findViewById(R.id.rbtChooseImage);
        rbtChooseFile = popUpView.findViewById(R.id.rbtChooseFile);

        tvSelectFileName = popUpView.findViewById(R.id.tvSelectFileName);
        tvWarning.setText("Do you really want to Block This User?");
        // Resetting the shared attachment state makes each dialog start in image mode with no
        // attachment, so nothing picked for an earlier user is sent with this one.
        fileMain = null;
        strFilepath = null;
        valOption = 0;

        ivUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image icon switches to image mode and creates a new ChoosePhoto.
                // onActivityResult routes the later results back through this instance.
                valOption = 0;
                choosePhoto = new ChoosePhoto(SearchParticipant.this);
            }
        });

        ivUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker accepts any openable content but narrows the choice to Word and PDF
                // types through EXTRA_MIME_TYPES. onActivityResult still checks the size and
                // extension itself.
                valOption = 1;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword", "application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
                startActivityForResult(intent, REQUEST_CODE_OPEN);

            }
        });
        rdoGrpChooseOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio buttons only swap which upload section is visible. valOption is set by
                // the icon tapped, not by the radio choice, so choosing File without picking a
                // document leaves image mode in place.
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

        // Yes sends nothing; it only hides the warning and its buttons and reveals the remark, the
        // submit button and the chooser.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvWarning.setVisibility(View.GONE);
                etRemark.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                btnYes.setVisibility(View.GONE);
                btnNo.setVisibility(View.GONE);
                llChooseOption.setVisibility(View.VISIBLE);

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark is required, and a blank or whitespace-only one keeps the dialog open
                // with a warning. On submit the request is started and the dialog closes at once,
                // before the reply, which arrives through setUserBlock's callbacks.
                String remark = etRemark.getText().toString().trim();
                if (!remark.equals("")) {
                    setUserBlock(remark, msgMobileNumber);
                    alert.dismiss();
                } else {
                    Toasty.warning(SearchParticipant.this, "Please Add Remark...", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // The animation style is set on the window attributes before show so that it applies when
        // the dialog opens.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /*--------UNBLOCK USER Confirmation POPUP-----------*/
    private void displayConfirmUnblockPopup(final String msgMobileNumber) {

        // Same layout and flow as the block dialog; only the warning text and the submit target,
        // setUserUnblock, differ. Both dialogs share the same attachment fields and valOption.
        View popUpView = View.inflate(this, R.layout.layout_block_unblock_user, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(popUpView);
        alert.setCancelable(false);

        final TextView tvWarning = popUpView.findViewById(R.id.tvWarning);
        ImageView ivClose = popUpView.findViewById(R.id.ivClose);
        final EditText etRemark = popUpView.findViewById(R.id.etRemark);

        final Button btnYes = popUpView.findViewById(R.id.btnYes);
        final Button btnNo = popUpView.findViewById(R.id.btnNo);
        final Button btnSubmit = popUpView.findViewById(R.id.btnSubmit);

        ivUploadImage = popUpView.findViewById(R.id.ivUploadImage);

        final LinearLayout llChooseOption = popUpView.findViewById(R.id.llChooseOption);

        ivUploadFile = popUpView.findViewById(R.id.ivUploadFile);

        llUploadImage = popUpView.findViewById(R.id.llUploadImage);
        llUploadFile = popUpView.findViewById(R.id.llUploadFile);

        rdoGrpChooseOption = popUpView.findViewById(R.id.rdoGrpChooseOption);

        rbtChooseImage = popUpView.findViewById(R.id.rbtChooseImage);
        rbtChooseFile = popUpView.findViewById(R.id.rbtChooseFile);

        tvSelectFileName = popUpView.findViewById(R.id.tvSelectFileName);

        tvWarning.setText("Do you really want to Unblock This User?");
        // The same reset as in the block dialog, so an attachment from an earlier dialog is never
        // reused.
        fileMain = null;
        strFilepath = null;
        valOption = 0;

        ivUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valOption = 0;
                choosePhoto = new ChoosePhoto(SearchParticipant.this);

            }
        });

        // The document picker is the same as in the block dialog, and its result is handled by the
        // same REQUEST_CODE_OPEN branch.
        ivUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valOption = 1;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword", "application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
                startActivityForResult(intent, REQUEST_CODE_OPEN);

            }
        });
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

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvWarning.setVisibility(View.GONE);
                btnYes.setVisibility(View.GONE);
                btnNo.setVisibility(View.GONE);
                etRemark.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                llChooseOption.setVisibility(View.VISIBLE);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A remark is required here too. The dialog closes as soon as setUserUnblock has
                // started its request.
                String remark = etRemark.getText().toString().trim();
                if (!remark.equals("")) {
                    setUserUnblock(remark, msgMobileNumber);
                    alert.dismiss();
                } else {
                    Toasty.warning(SearchParticipant.this, "Please Add Remark...", Toast.LENGTH_SHORT, true).show();

                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    @Override
    protected void onResume() {
        // Reruns the last search whenever the activity returns to the foreground, for example
        // after CreateUserActivity, so new users appear. Before any search strSchoolIndexNumber is
        // null, so equals throws; the catch logs it and no request is made. The literal text
        // "null" is also skipped. Returning from a picker or crop screen runs this too, after
        // onActivityResult, so the lists reload while a dialog stays open.
        super.onResume();

        try {
            if (!strSchoolIndexNumber.equals("") && !strSchoolIndexNumber.equals("null")) {
                headMasterCount = 0;
                teacherCount = 0;
                getSearchParticipantList(strSchoolIndexNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
