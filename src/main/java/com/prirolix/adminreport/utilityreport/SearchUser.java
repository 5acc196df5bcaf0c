/*
 * Shows a screen where an administrator searches for one user by a 10- or 12-character mobile or
 * Abhar number and sees that user's module progress and profile details. After the length check
 * passes, searchUser posts the query with the session token through Retrofit and, on a positive
 * reply, fills the summary, module-status and detail panels from the first search hit. Error
 * bodies are parsed into the same reply type and mapped to dialogs, a re-login prompt or a log
 * entry. The four detail sections behave as an accordion through viewCollapsExpand: opening one
 * closes the other three, and Reset hides every result panel again.
 */
package com.prirolix.adminreport.utilityreport;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.SearchUser.MBody;
import com.prirolix.adminreport.adminreport.SearchUser.MUserData;
import com.prirolix.adminreport.adminreport.SearchUser.MUserSearch;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.SessionManager;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchUser extends AppCompatActivity implements ActivityInitializer {


    /**
     * Action buttons: Search validates the input and starts the request, Reset clears the input
     * and hides all result panels.
     */
    private Button btnReset, btnSearch;
    /**
     * Result panels that stay hidden until a successful search makes them visible together.
     */
    private CardView cvModuleStatus, cvPersonalDetails, cvBasicDetails, cvServiceDetail, cvEducationDetails;
    private EditText etMobileAbharNo;
    /**
     * rlUserInfo is the summary header; the four Expand layouts are the accordion bodies that
     * viewCollapsExpand shows or hides.
     */
    private RelativeLayout rlUserInfo, rlPersonalExpand, rlBasicExpand, rlServiceExpand, rlEducationExpand;
    /**
     * Arrow icons that toggle their matching Expand layout and are rotated to show open or closed
     * state.
     */
    private ImageView ivPersonalDetails, ivBasicDetails, ivServiceDetail, ivEducationDetails;
    /**
     * Text targets filled in onResponse; tvStartDt1 to tvStartDt7 hold module start dates, the
     * rest hold profile, service and education values.
     */
    private TextView tvSFullName, tvSMobileNo, tvSEmailId, tvStartDt1, tvStartDt2, tvStartDt3, tvStartDt4, tvStartDt5,
            tvStartDt6, tvStartDt7, tvSFullNm, tvSAadharNo, tvSDtOfBirth, tvSGender, tvSAddress, tvSBankName, tvSAcNumber, tvSIFSCCode,
            tvSDist, tvSTal, tvSSchoolName, tvSSchoolIndexNum, tvSDesignation, tvSDtOfJoining, tvSTeachingSub, tvSTeachingClass,
            tvSUdrGrad, tvSUnderGragSpec, tvSPstGrad, tvSPostGragSpec, tvSProfesnl, tvSProfesSpec, tvSOther;
    /**
     * Per-module icons set to the complete or uncomplete drawable from the module flags in the
     * reply.
     */
    private ImageView ivStatus1, ivStatus2, ivStatus3, ivStatus4, ivStatus5, ivStatus6, ivStatus7;

    /**
     * Created in initOther; searchUser reads the request token from it, so it must exist before
     * the first search.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests hardware acceleration for this window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_search_user);
        // Must run before the listeners below are attached, because it fills the view fields they
        // use; with the fields still null the setOnClickListener calls would fail.
        init();


        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input gets the required-field error; non-empty input is checked only by
                // length, so "98765" (5 characters) gets the invalid-number error while any 10- or
                // 12-character text, digits or not, is sent.
                if (!etMobileAbharNo.getText().toString().equals("")) {
                    String mobNo = etMobileAbharNo.getText().toString();
                    if ((mobNo.length() == 10) || (mobNo.length() == 12)) {
                        searchUser(mobNo);
                    } else {
                        etMobileAbharNo.setError(getString(R.string.invalid_mo_no));
                    }
                } else {
                    etMobileAbharNo.setError(getString(R.string.mo_no_required));
                }

            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the input and the panel visibility are reset; the text views keep the last
                // result until the next successful search overwrites them.
                etMobileAbharNo.setText("");
                rlUserInfo.setVisibility(View.GONE);
                cvModuleStatus.setVisibility(View.GONE);
                cvPersonalDetails.setVisibility(View.GONE);
                cvBasicDetails.setVisibility(View.GONE);
                cvServiceDetail.setVisibility(View.GONE);
                cvEducationDetails.setVisibility(View.GONE);
            }
        });

        // Each arrow toggles its own section; the accordion logic that closes the other sections
        // lives in viewCollapsExpand.
        ivPersonalDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewCollapsExpand(rlPersonalExpand, ivPersonalDetails);
            }
        });

        ivBasicDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewCollapsExpand(rlBasicExpand, ivBasicDetails);
            }
        });

        ivServiceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewCollapsExpand(rlServiceExpand, ivServiceDetail);
            }
        });

        ivEducationDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewCollapsExpand(rlEducationExpand, ivEducationDetails);
            }
        });


    }

    @Override
    public void initToolbar() {


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The saved level decides which toolbar logo appears; a missing key reads as an empty
        // string.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE); // 0 - for private mode
        String strCurrentLevel = pref.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);

        // Only the values "1", "2" and "3" set a logo; any other level leaves the toolbar without
        // one.
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }

        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }

        // Removes the gap between the Up arrow and the logo.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The logo stands in for the title, so the text title is turned off and the Up arrow
        // shown; its click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        // Looks up every view from activity_search_user; each ID must exist in that layout or the
        // field stays null and later calls on it fail.
        rlUserInfo = (RelativeLayout) findViewById(R.id.rlUserInfo);
        ivPersonalDetails = (ImageView) findViewById(R.id.ivPersonalDetails);
        rlPersonalExpand = (RelativeLayout) findViewById(R.id.rlPersonalExpand);
        ivBasicDetails = (ImageView) findViewById(R.id.ivBasicDetails);
        rlBasicExpand = (RelativeLayout) findViewById(R.id.rlBasicExpand);
        ivServiceDetail = (ImageView) findViewById(R.id.ivServiceDetail);
        rlServiceExpand = (RelativeLayout) findViewById(R.id.rlServiceExpand);
        ivEducationDetails = (ImageView) findViewById(R.id.ivEducationDetails);
        rlEducationExpand = (RelativeLayout) findViewById(R.id.rlEducationExpand);


        btnReset = (Button) findViewById(R.id.btnReset);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        cvModuleStatus = (CardView) findViewById(R.id.cvModuleStatus);
        cvPersonalDetails = (CardView) findViewById(R.id.cvPersonalDetails);
        cvBasicDetails = (CardView) findViewById(R.id.cvBasicDetails);
        cvServiceDetail = (CardView) findViewById(R.id.cvServiceDetail);
        cvEducationDetails = (CardView) findViewById(R.id.cvEducationDetails);
        etMobileAbharNo = (EditText) findViewById(R.id.etMobileAbharNo);
        tvSFullName = (TextView) findViewById(R.id.tvSFullName);
        tvSMobileNo = (TextView) findViewById(R.id.tvSMobileNo);
        tvSEmailId = (TextView) findViewById(R.id.tvSEmailId);
        ivStatus1 = (ImageView) findViewById(R.id.ivStatus1);
        tvStartDt1 = (TextView) findViewById(R.id.tvStartDt1);
        ivStatus2 = (ImageView) findViewById(R.id.ivStatus2);
        tvStartDt2 = (TextView) findViewById(R.id.tvStartDt2);
        ivStatus3 = (ImageView) findViewById(R.id.ivStatus3);
        tvStartDt3 = (TextView) findViewById(R.id.tvStartDt3);
        ivStatus4 = (ImageView) findViewById(R.id.ivStatus4);
        tvStartDt4 = (TextView) findViewById(R.id.tvStartDt4);
        ivStatus5 = (ImageView) findViewById(R.id.ivStatus5);
        tvStartDt5 = (TextView) findViewById(R.id.tvStartDt5);
        ivStatus6 = (ImageView) findViewById(R.id.ivStatus6);
        tvStartDt6 = (TextView) findViewById(R.id.tvStartDt6);
        ivStatus7 = (ImageView) findViewById(R.id.ivStatus7);
        tvStartDt7 = (TextView) findViewById(R.id.tvStartDt7);


        tvSFullNm = (TextView) findViewById(R.id.tvSFullNm);
        tvSAadharNo = (TextView) findViewById(R.id.tvSAadharNo);
        tvSDtOfBirth = (TextView) findViewById(R.id.tvSDtOfBirth);
        tvSGender = (TextView) findViewById(R.id.tvSGender);
        tvSAddress = (TextView) findViewById(R.id.tvSAddress);
        tvSBankName = (TextView) findViewById(R.id.tvSBankName);
        tvSAcNumber = (TextView) findViewById(R.id.tvSAcNumber);
        tvSIFSCCode = (TextView) findViewById(R.id.tvSIFSCCode);

        tvSDist = (TextView) findViewById(R.id.tvSDist);
        tvSTal = (TextView) findViewById(R.id.tvSTal);
        tvSSchoolName = (TextView) findViewById(R.id.tvSSchoolName);
        tvSSchoolIndexNum = (TextView) findViewById(R.id.tvSSchoolIndexNum);
        tvSDesignation = (TextView) findViewById(R.id.tvSDesignation);
        tvSDtOfJoining = (TextView) findViewById(R.id.tvSDtOfJoining);
        tvSTeachingSub = (TextView) findViewById(R.id.tvSTeachingSub);
        tvSTeachingClass = (TextView) findViewById(R.id.tvSTeachingClass);


        tvSUdrGrad = (TextView) findViewById(R.id.tvSUdrGrad);
        tvSUnderGragSpec = (TextView) findViewById(R.id.tvSUnderGragSpec);
        tvSPstGrad = (TextView) findViewById(R.id.tvSPstGrad);
        tvSPostGragSpec = (TextView) findViewById(R.id.tvSPostGragSpec);
        tvSProfesnl = (TextView) findViewById(R.id.tvSProfesnl);
        tvSProfesSpec = (TextView) findViewById(R.id.tvSProfesSpec);
        tvSOther = (TextView) findViewById(R.id.tvSOther);
    }

    @Override
    public void initOther() {
        session = new SessionManager(SearchUser.this);
        // Keeps the keyboard closed when the screen opens, so the form is visible before the user
        // taps the input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    public void init() {
        // Runs session setup first, then view lookup, then the toolbar, which needs the inflated
        // layout to find its view.
        initOther();
        initViews();
        initToolbar();
    }

    /**
     * Accordion toggle: a visible section is rotated closed, slid up and hidden; a hidden section
     * is rotated open and slid down, then setViewVisibility makes it the only visible section and
     * the other three arrows are rotated to closed. For example, opening Basic while Personal is
     * open hides Personal and rotates its arrow back.
     */
    private void viewCollapsExpand(RelativeLayout relativeLayout, ImageView imageView) {
        if (relativeLayout.getVisibility() == View.VISIBLE) {
            CommonUtility.rotateCollpsAnimation(imageView);
            CommonUtility.slide_up(SearchUser.this, relativeLayout);
            relativeLayout.setVisibility(View.GONE);
        } else {
            CommonUtility.rotateExpandAnimation(imageView);
            CommonUtility.slide_down(SearchUser.this, relativeLayout);
            // The branch is chosen by the layout's ID; a layout matching none of the four IDs is
            // only animated, and its visibility is left to slide_down.
            if (relativeLayout.getId() == R.id.rlPersonalExpand) {

                setViewVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                CommonUtility.rotateCollpsAnimation(ivBasicDetails);
                CommonUtility.rotateCollpsAnimation(ivServiceDetail);
                CommonUtility.rotateCollpsAnimation(ivEducationDetails);
            } else if (relativeLayout.getId() == R.id.rlBasicExpand) {

                setViewVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                CommonUtility.rotateCollpsAnimation(ivPersonalDetails);
                CommonUtility.rotateCollpsAnimation(ivServiceDetail);
                CommonUtility.rotateCollpsAnimation(ivEducationDetails);
            } else if (relativeLayout.getId() == R.id.rlServiceExpand) {

                setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                CommonUtility.rotateCollpsAnimation(ivPersonalDetails);
                CommonUtility.rotateCollpsAnimation(ivBasicDetails);
                CommonUtility.rotateCollpsAnimation(ivEducationDetails);
            } else if (relativeLayout.getId() == R.id.rlEducationExpand) {

                setViewVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                CommonUtility.rotateCollpsAnimation(ivPersonalDetails);
                CommonUtility.rotateCollpsAnimation(ivBasicDetails);
                CommonUtility.rotateCollpsAnimation(ivServiceDetail);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in initToolbar arrives as android.R.id.home and acts like Back;
        // other items go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets all four section bodies in one call, in the fixed order personal, basic, service,
     * education.
     */
    private void setViewVisibility(int personal, int basic, int service, int education) {

        rlPersonalExpand.setVisibility(personal);
        rlBasicExpand.setVisibility(basic);
        rlServiceExpand.setVisibility(service);
        rlEducationExpand.setVisibility(education);

    }

    /**
     * Builds the request, shows a blocking progress dialog and sends the call asynchronously; the
     * panels are filled only inside the callback, so this method returns before any result is
     * shown.
     */
    private void searchUser(String mobiOrAbharNo) {

        try {

            //Create Request
            MBody mBody = new MBody();
            // The raw input text is the search query, whether it is a mobile number or an Abhar
            // number.
            mBody.setQuery(mobiOrAbharNo);

            // The query body is wrapped in an MResult envelope, which is the object passed to
            // searchEUser.
            MResult pageItem = new MResult();
            pageItem.setBody(mBody);

            String strToken = session.getUserDetails();

            // Non-cancelable so the user cannot start another search or leave the screen state
            // half-filled while the call is in flight; both callbacks dismiss it.
            final ProgressDialog Dialog = new ProgressDialog(SearchUser.this);
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            Retrofit retrofit = RetroFitClient.getClient();
            AdminReport adminReport = retrofit.create(AdminReport.class);
            // Sends the session token and the fixed value "APP" together with the wrapped query.
            final Call<MUserSearch> call = adminReport.searchEUser(strToken, "APP", pageItem);

            // Retrofit on Android runs these callbacks on the main thread, so the views can be
            // updated directly inside them.
            call.enqueue(new Callback<MUserSearch>() {
                @Override
                public void onResponse(@NonNull Call<MUserSearch> call, @NonNull Response<MUserSearch> response) {
                    // Dismissed first so that any alert shown below is not hidden behind the
                    // progress dialog.
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        if (response.isSuccessful()) {
                            // A successful HTTP reply with a false status changes nothing on
                            // screen: the panels keep whatever they showed before.
                            if (response.body().isStatus()) {

                                // Only the first hit is used; an empty data list or a null body
                                // throws here and the outer catch shows the try-again dialog.
                                MUserData mUserData = response.body().getData().get(0).getSource();

                                //set user details
                                tvSFullName.setText(mUserData.getName());
                                // The Abhar number is written here and again to the same view
                                // further down; both writes use the same value.
                                tvSMobileNo.setText(mUserData.getMobile());
                                tvSAadharNo.setText(mUserData.getAadharNo());
                                tvSEmailId.setText(mUserData.getEmail());

                                //set module start details
                                if ("0000-00-00".equals(mUserData.getModule1Start()) || "undefined".equals(mUserData.getModule1Start())) {
                                    // "0000-00-00" and "undefined" mean no start date: modules 1
                                    // and 2 show "-", modules 3 to 7 show empty text. equals is
                                    // called on the literal, so a null date falls through to
                                    // setText(null) instead of throwing.
                                    tvStartDt1.setText("-");
                                } else {
                                    tvStartDt1.setText(mUserData.getModule1Start());
                                }

                                if ("0000-00-00".equals(mUserData.getModule2Start()) || "undefined".equals(mUserData.getModule2Start())) {
                                    tvStartDt2.setText("-");
                                } else {
                                    tvStartDt2.setText(mUserData.getModule2Start());
                                }

                                if ("0000-00-00".equals(mUserData.getModule3Start()) || "undefined".equals(mUserData.getModule3Start())) {
                                    tvStartDt3.setText("");
                                } else {
                                    tvStartDt3.setText(mUserData.getModule3Start());
                                }

                                if ("0000-00-00".equals(mUserData.getModule4Start()) || "undefined".equals(mUserData.getModule4Start())) {
                                    tvStartDt4.setText("");
                                } else {
                                    tvStartDt4.setText(mUserData.getModule4Start());
                                }

                                if ("0000-00-00".equals(mUserData.getModule5Start()) || "undefined".equals(mUserData.getModule5Start())) {
                                    tvStartDt5.setText("");
                                } else {
                                    tvStartDt5.setText(mUserData.getModule5Start());
                                }

                                if ("0000-00-00".equals(mUserData.getModule6Start()) || "undefined".equals(mUserData.getModule6Start())) {
                                    tvStartDt6.setText("");
                                } else {
                                    tvStartDt6.setText(mUserData.getModule6Start());
                                }

                                if ("0000-00-00".equals(mUserData.getModule7Start()) || "undefined".equals(mUserData.getModule7Start())) {
                                    tvStartDt7.setText("");
                                } else {
                                    tvStartDt7.setText(mUserData.getModule7Start());
                                }

                                //set module status
                                if (mUserData.isModule1()) {
                                    // A true module flag shows the complete icon and false shows
                                    // the uncomplete icon; every search sets all seven icons, so
                                    // no icon keeps a value from an earlier user.
                                    ivStatus1.setImageResource(R.drawable.ic_complete);
                                } else {
                                    ivStatus1.setImageResource(R.drawable.ic_uncomplete);
                                }

                                if (mUserData.isModule2()) {
                                    ivStatus2.setImageResource(R.drawable.ic_complete);
                                } else {
                                    ivStatus2.setImageResource(R.drawable.ic_uncomplete);
                                }
                                if (mUserData.isModule3()) {
                                    ivStatus3.setImageResource(R.drawable.ic_complete);
                                } else {
                                    ivStatus3.setImageResource(R.drawable.ic_uncomplete);
                                }
                                if (mUserData.isModule4()) {
                                    ivStatus4.setImageResource(R.drawable.ic_complete);
                                } else {
                                    ivStatus4.setImageResource(R.drawable.ic_uncomplete);
                                }
                                if (mUserData.isModule5()) {
                                    ivStatus5.setImageResource(R.drawable.ic_complete);
                                } else {
                                    ivStatus5.setImageResource(R.drawable.ic_uncomplete);
                                }
                                if (mUserData.isModule6()) {
                                    ivStatus6.setImageResource(R.drawable.ic_complete);
                                } else {
                                    ivStatus6.setImageResource(R.drawable.ic_uncomplete);
                                }
                                if (mUserData.isModule7()) {
                                    ivStatus7.setImageResource(R.drawable.ic_complete);
                                } else {
                                    ivStatus7.setImageResource(R.drawable.ic_uncomplete);
                                }

                                // The detail header shows the username, while the summary header
                                // above shows the name field.
                                tvSFullNm.setText(mUserData.getUsername());
                                tvSFullNm.setText(mUserData.getUsername());
                                tvSAadharNo.setText(mUserData.getAadharNo());
                                tvSDtOfBirth.setText(mUserData.getDateOfBirth());
                                tvSGender.setText(mUserData.getGender());
                                tvSAddress.setText(mUserData.getAddress());
                                //static
                                tvSBankName.setText("-");
                                // Bank name, account number and IFSC are always shown as "-"; the
                                // reply is not read for them.
                                tvSAcNumber.setText("-");
                                tvSIFSCCode.setText("-");

                                tvSDist.setText(mUserData.getDistrict());
                                tvSTal.setText(mUserData.getTaluka());
                                tvSSchoolName.setText(mUserData.getSchoolName());
                                tvSSchoolIndexNum.setText(mUserData.getSchoolIndex());
                                tvSDesignation.setText(mUserData.getPosition());
                                tvSDtOfJoining.setText(mUserData.getDateOfJoining());
                                tvSTeachingSub.setText(mUserData.getSubject());
                                tvSTeachingClass.setText(mUserData.getGrade());

                                tvSUdrGrad.setText(mUserData.getUnderGraduation());
                                tvSUnderGragSpec.setText(mUserData.getUgspecial());
                                tvSPstGrad.setText(mUserData.getPostGraduation());
                                tvSPostGragSpec.setText(mUserData.getPgspecial());
                                tvSProfesnl.setText(mUserData.getProfessional());
                                tvSProfesSpec.setText(mUserData.getProfspecial());
                                tvSOther.setText(mUserData.getOther());

                                // Panels become visible only after every field has been written,
                                // so a failure partway through leaves them in their previous
                                // state.
                                rlUserInfo.setVisibility(View.VISIBLE);
                                cvModuleStatus.setVisibility(View.VISIBLE);
                                cvPersonalDetails.setVisibility(View.VISIBLE);
                                cvBasicDetails.setVisibility(View.VISIBLE);
                                cvServiceDetail.setVisibility(View.VISIBLE);
                                cvEducationDetails.setVisibility(View.VISIBLE);

                            }
                        } else {
                            // This point is reached only after isSuccessful returned false, so the
                            // one case that returns silently, with no dialog, is a null error
                            // body.
                            if (response == null || response.isSuccessful() || response.errorBody() == null) {
                                return;
                            } else {
                                // The error body is parsed with the same converter Retrofit uses
                                // for success bodies, so a failed call is read as an MUserSearch
                                // and its message field drives the reaction.
                                Retrofit retrofit = RetroFitClient.getClient();
                                Converter<ResponseBody, MUserSearch> mError = retrofit.responseBodyConverter(MUserSearch.class, new Annotation[0]);

                                MUserSearch message;
                                try {
                                    message = mError.convert(response.errorBody());
                                    // Matching is exact and case-sensitive; a null message throws
                                    // here and ends in the outer catch's try-again dialog.
                                    switch (message.getMessage()) {
                                        case "unknown source":
                                            // The unknown-source and json-key-error replies are
                                            // only logged, so the user sees nothing after the
                                            // progress dialog closes.
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                            break;

                                        case "access denied":
                                            AlertDialogManager.showDialog(SearchUser.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                            break;

                                        case "token not match":
                                            // A token mismatch sends the user to sign in again
                                            // instead of showing a plain dialog.
                                            AlertDialogManager.sessionExpireRelogin(SearchUser.this, getString(R.string.msgTokenNotMatch));
                                            break;

                                        case "json key error":
                                            Log.e("NEGATIVE_RESPONSE", "json key error");
                                            break;

                                        case "no records found":
                                            // No matching user gets its own data-not-found dialog;
                                            // any unrecognised message falls to the default
                                            // try-again dialog.
                                            AlertDialogManager.showDialog(SearchUser.this, getString(R.string.dialog_title), getString(R.string.msg_DataNotFound));
                                            break;

                                        default:
                                            AlertDialogManager.showDialog(SearchUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                            break;
                                    }

                                } catch (IOException e) {
                                    // Reached when the error body cannot be read or converted.
                                    AlertDialogManager.showDialog(SearchUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }


                            }
                        }
                    } catch (Exception e) {
                        // Catches any failure while reading the reply or filling the views,
                        // dismisses the dialog if it is still open and shows the generic try-again
                        // message.
                        if (Dialog.isShowing()) {
                            Dialog.dismiss();
                        }
                        AlertDialogManager.showDialog(SearchUser.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MUserSearch> call, Throwable t) {
                    // Network failures and timeouts reach onFailure; the timeout message is shown
                    // with the application context, not the activity.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                }
            });
        } catch (Exception eC) {
            // Catches failures while building the request or showing the progress dialog, before
            // any call is sent; these get the exception message instead of try-again.
            Log.e("Ec", eC.toString());
            AlertDialogManager.showDialog(SearchUser.this, getString(R.string.dialog_title),getString(R.string.msg_exception_msg));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean checkValidation() {
        // Returns false; the input checks for this screen are done in the Search button's listener
        // in onCreate.
        return false;
    }
}
