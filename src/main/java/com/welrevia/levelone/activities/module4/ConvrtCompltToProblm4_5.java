/*
 * Runs a five-step multiple-choice exercise read from a bundled JSON asset, then reports the
 * submodule as finished to the server. onCreate loads the statements, shows the first one through
 * setStatementView, and wires two listeners: checking a radio option opens an answer popup, and
 * the submit button either moves on or, once its label reads the finish text, calls
 * moduleFourStart. statementIndex is the shared cursor: getNextStatementIfAnsTrue advances it,
 * setStatementView reads it, and the popup and option listener use it together with strAnswer and
 * optionM4sCls, which must be loaded for the current statement before any option is checked.
 * SharedPreferences flags in INIT_POPUP, TRACKSOURCE, NEXTUUID and NEXTSOURCE carry progress
 * across launches.
 */
package com.welrevia.levelone.activities.module4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module4API;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefour.MRootUrlData;
import com.welrevia.levelone.model.modulefour.Module4Test;
import com.welrevia.levelone.model.modulefour.OptionM4;
import com.welrevia.levelone.model.modulefour.ResponseM4;
import com.welrevia.levelone.model.modulefour.Statement;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class ConvrtCompltToProblm4_5 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener{

        /**
         * Zero-based position of the shown statement within the first response's statement list;
         * only getNextStatementIfAnsTrue increases it, and nothing resets it while the activity
         * lives.
         */
        private int statementIndex=0;
        private ScrollView svRoot;
        private CardView cvMcqLayout;
        private Button btnSubmitStatement;
        private TextView tvQuestion, tvStatementId, tvStatement;
        //Radio button
        private RadioGroup rgMcq;
        private RadioButton rbtMcqOpt1, rbtMcqOpt2, rbtMcqOpt3, rbtMcqOpt4;

        /**
         * Starts empty and is replaced by getStatement with the parsed asset list; onCreate reads
         * index 0 right after, so the asset must hold at least one response.
         */
        private List<ResponseM4> responseList = new ArrayList<>();
        /**
         * Statements of the first response entry, reassigned on every setStatementView call.
         */
        private List<Statement> statementCls;
        /**
         * Options of the current statement as read by the option listener, used only to find the
         * text of the correct option.
         */
        private List<OptionM4> optLst;
        /**
         * Options shown on the four radio buttons in list order, so indexes 0 to 3 map to
         * rbtMcqOpt1 to rbtMcqOpt4 and the selected option id is read back by position.
         */
        private List<OptionM4> optionM4sCls;
        /**
         * strOptVal holds the correct option's text for the popup, strSelected the id of the
         * checked option and strAnswer the correct id for the current statement; the popup
         * compares strSelected with strAnswer to decide right or wrong.
         */
        private String strOptVal="",strSelected,strAnswer;
        private SessionManager session;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after setContentView because initToolbar and initViews look up views in this
        // layout.
        setContentView(R.layout.activity_convrt_complt_to_problm4_5);
        init();

        //Show instruction popup until the submodule is finished
        SharedPreferences shPrefTrackOflMdl = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // The instruction popup shows on every visit until moduleFourStart stores POPUP_FLAG as 1
        // after a successful finish; a missing key reads as 0, so a first visit shows it.
        if(shPrefTrackOflMdl.getInt("POPUP_FLAG", 0) != 1){
        String msgBodyConvertCompltToProblm4_5 = getString(R.string.msgM4_5mInstruction);
        AlertDialogManager.displayInstructionPopup(this,msgBodyConvertCompltToProblm4_5);
        }

        //Source tracking for offline module
        SharedPreferences spTrackSrcOflMdl = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // TRACK4_5 defaults to true, so the source event fires only on the first launch; the lines
        // below store false right after, whichever branch ran.
        if(spTrackSrcOflMdl.getBoolean("TRACK4_5", true)){
        FireBaseCustomEvents mFireBaseObj = new FireBaseCustomEvents();
        mFireBaseObj.generateModuleSourceEvent(this);
        }
        //store tracking flag into shared preferences
        SharedPreferences.Editor shPrefEdtTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        shPrefEdtTrack.putBoolean("TRACK4_5", false);
        shPrefEdtTrack.apply();

        //Find all converting complete to problem statement module data
        getStatement();
        // responseList is filled by getStatement just above; the question comes from the response
        // at statementIndex, which is 0 here, while setStatementView always takes statements from
        // entry 0.
        tvQuestion.setText(responseList.get(statementIndex).getQuestion());
        setStatementView();

        // Fires on every check change, including the clearCheck in setStatementView; then no
        // button is checked, so only strOptVal is refreshed and no popup opens.
        rgMcq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

@Override
public void onCheckedChanged(RadioGroup rgRadioButton, @IdRes int id){
        // Guards the state after the cursor has moved past the last statement, where
        // statementCls.get would throw.
        if (statementIndex >= statementCls.size()){
        return;
        }
        optLst = statementCls.get(statementIndex).getOption();
        // Picks the text of the option whose id equals strAnswer; with no match, strOptVal keeps
        // its earlier value.
        for (int i=0; i<optLst.size(); i++){
        if (optLst.get(i).getId().equals(strAnswer)){
        strOptVal = optLst.get(i).getOpt();
        }
        }
        // The checked button's position selects the option id, e.g. checking the third button
        // reads optionM4sCls.get(2).getId() into strSelected before the popup compares it.
        if (rbtMcqOpt1.isChecked()){
        strSelected=optionM4sCls.get(0).getId();
        displayAnswerPopup();
        } else if (rbtMcqOpt2.isChecked()){
        strSelected=optionM4sCls.get(1).getId();
        displayAnswerPopup();
        } else if (rbtMcqOpt3.isChecked()){
        strSelected=optionM4sCls.get(2).getId();
        displayAnswerPopup();
        } else if (rbtMcqOpt4.isChecked()){
        strSelected=optionM4sCls.get(3).getId();
        displayAnswerPopup();
        }
        }
        });

        btnSubmitStatement.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view){
        // Checks run in order: connectivity, then that an option is checked, then whether the
        // label has already become the finish text set by getNextStatementIfAnsTrue.
        if (isConnected()){
        if(rbtMcqOpt1.isChecked()||rbtMcqOpt2.isChecked()||rbtMcqOpt3.isChecked()||rbtMcqOpt4.isChecked()){
        if (!btnSubmitStatement.getText().equals(getString(R.string.msgFinishExam))){
        getNextStatementIfAnsTrue();
        // Scrolls back to the top so the newly loaded statement is seen from its start.
        svRoot.fullScroll(ScrollView.FOCUS_UP);
        } else {
        //Finish submodule finish
        svRoot.fullScroll(ScrollView.FOCUS_DOWN);
        // NEXTUUID holds the id reported as finished; when it equals UNLOCK no request is sent and
        // the tap only scrolls.
        SharedPreferences shPrefNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        String strNextUUID = shPrefNextUUID.getString("UUID", "");
        if (!strNextUUID.equals("UNLOCK")){
        moduleFourStart(strNextUUID);
        }
        }
        } else {
        try{
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
        }catch (Exception e){
        e.printStackTrace();
        }
        }
        } else {
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
        }
        });
        }

@Override
        public void initToolbar(){
        // Uses the layout's toolbar as the action bar with its logo shown and title hidden; the up
        // arrow enabled here is handled in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

@Override
        public void initViews(){
        // These layouts are kept only as locals and are not used after this method.
        LinearLayout llMain = findViewById(R.id.llMain);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llRootStatement = findViewById(R.id.llRootStatement);
        LinearLayout llStatement = findViewById(R.id.llStatement);
        LinearLayout llOption = findViewById(R.id.llOption);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvStatementId = findViewById(R.id.tvStatementId);
        tvStatement = findViewById(R.id.tvStatement);
        svRoot = findViewById(R.id.svRoot);
        cvMcqLayout = findViewById(R.id.cvMcqLayout);
        //Radio Group and Radio Button
        rgMcq = findViewById(R.id.rgMcq);
        rbtMcqOpt1 = findViewById(R.id.rbtMcqOpt1);
        rbtMcqOpt2 = findViewById(R.id.rbtMcqOpt2);
        rbtMcqOpt3 = findViewById(R.id.rbtMcqOpt3);
        rbtMcqOpt4 = findViewById(R.id.rbtMcqOpt4);
        btnSubmitStatement = findViewById(R.id.btnSubmitStatement);
        }

@Override
        public void initOther(){
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Alert Dialog or Pop-up Dialog
        new AlertDialogManager();
        // Creating Slide animation object
        new ActivityLayoutAnimation(this);
        //session manager
        session = new SessionManager(this);
        }

@Override
        public void init(){
        // Order matters for later use: views are bound here, and session, created in initOther, is
        // read later by moduleFourStart.
        initToolbar();
        initViews();
        initOther();
        }

@Override
        public boolean checkValidation(){
        // Always returns false; nothing in this class calls it.
        return false;
        }

@Override
        public void onNetworkConnectionChanged(boolean isConnected){
        // Only a lost connection shows a dialog; regaining it does nothing, and any exception
        // while showing the dialog is ignored.
        if (!isConnected){
        try{
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }catch (Exception e){
        //ignored
        }
        }
        }

@Override
        protected void attachBaseContext(Context newBase){
        // The base context is replaced by the one from LocaleHelper.onAttach before the activity
        // uses its resources, so the getString calls in this class read through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
        }

/** Load all Milestones and Problem statement with question from assets */
private void getStatement(){
        // Parses the whole asset with Gson into Module4Test and keeps only its response list; an
        // IOException on open is printed, not rethrown.
        InputStream is = null;
        try{
        is = getAssets().open("module4/module4_5.json");
        } catch (IOException e){
        e.printStackTrace();
        }
        Gson gsonConvrToProblm4_5 = new Gson();
        Module4Test test = gsonConvrToProblm4_5.fromJson(new InputStreamReader(is), Module4Test.class);
        responseList = test.getResponse();
        }

/** Set All Milestones, Problem Statement and Options are here */
private void setStatementView(){
        // Clearing the check triggers the option listener with nothing checked, and enabling the
        // buttons readies them for the new statement.
        rgMcq.clearCheck();
        radioButtonEnable();
        // Statements always come from the first response entry, whatever statementIndex is.
        statementCls=responseList.get(0).getStatements();
        // When the cursor equals the list size nothing is redrawn, so the previous statement stays
        // visible with its options unchecked.
        if (!(statementCls.size()==statementIndex)){

        //text fromHtml Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        tvStatement.setText(CommonUtility.fromHtml(statementCls.get(statementIndex).getStatement()));
        tvStatementId.setText(CommonUtility.fromHtml(statementCls.get(statementIndex).getStateid()));
        } else {
        tvStatement.setText(CommonUtility.fromHtml(statementCls.get(statementIndex).getStatement()));
        tvStatementId.setText(CommonUtility.fromHtml(statementCls.get(statementIndex).getStateid()));
        }

        // strAnswer and optionM4sCls are set here for the option listener and popup; the four get
        // calls need at least four options, and any beyond the fourth are not shown.
        strAnswer=statementCls.get(statementIndex).getAnswer();
        optionM4sCls=statementCls.get(statementIndex).getOption();
        rbtMcqOpt1.setText(optionM4sCls.get(0).getOpt());
        rbtMcqOpt2.setText(optionM4sCls.get(1).getOpt());
        rbtMcqOpt3.setText(optionM4sCls.get(2).getOpt());
        rbtMcqOpt4.setText(optionM4sCls.get(3).getOpt());
        }
        }

/** Answer popup according Right or Wrong */
private void displayAnswerPopup(){
        // Builds a non-cancelable dialog from answer_statement_layout, so it closes only through
        // its button.
        View ansPopupView = View.inflate(this, R.layout.answer_statement_layout, null);
        //Get instances of AlertDialog Builder
        final AlertDialog ansPopupAlertDlg = new AlertDialog.Builder(this).create();
        ansPopupAlertDlg.setView(ansPopupView);
        ansPopupAlertDlg.setCancelable(false);
        //Linear Layout Answer Title
        LinearLayout llAnsCatrogy = ansPopupView.findViewById(R.id.llAnsPopupTitle);
        LinearLayout llSelectedAns = ansPopupView.findViewById(R.id.llSelectedAns);
        ImageView ivIcon = ansPopupView.findViewById(R.id.ivAnsImageIcon);
        TextView tvAnsTitle = ansPopupView.findViewById(R.id.tvAnsTitle);
        TextView tvReasons = ansPopupView.findViewById(R.id.tvReason);
        TextView tvRightAns = ansPopupView.findViewById(R.id.tvRightAns);
        TextView tvReasonTitle = ansPopupView.findViewById(R.id.tvReasonTitle);
        TextView tvDivider = ansPopupView.findViewById(R.id.tvDivider);
        TextView tvDividerOne = ansPopupView.findViewById(R.id.tvDividerOne);
        TextView tvSelectedAns = ansPopupView.findViewById(R.id.tvSelectedAns);
        Button btnReasons = ansPopupView.findViewById(R.id.btnReason);

        // The correct option's text is shown in both branches, while the reason views stay hidden
        // even though the reason text is filled in.
        tvRightAns.setVisibility(View.VISIBLE);
        tvReasons.setVisibility(View.GONE);
        tvReasonTitle.setVisibility(View.GONE);
        tvDivider.setVisibility(View.GONE);

        // Right answer: green header, selected-answer row hidden and a continue button that
        // advances. Wrong answer: the button only closes the dialog, leaving statementIndex
        // unchanged so another option can be picked.
        if (strSelected.equals(strAnswer)){
        //Set image using Glide
        Glide.with(ConvrtCompltToProblm4_5.this).load(R.drawable.img_right).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(ivIcon);
        btnReasons.setText(getString(R.string.msgContinue));
        tvRightAns.setText(strOptVal);
        tvReasons.setText(statementCls.get(statementIndex).getReason());
        llAnsCatrogy.setBackgroundColor(getResources().getColor(R.color.stepOk));
        tvAnsTitle.setText(getString(R.string.msgM4_1mAns));
        llSelectedAns.setVisibility(View.GONE);
        tvDividerOne.setVisibility(View.GONE);

        // Copies the checked button's label into the selected-answer row, which this branch has
        // just hidden.
        if (rbtMcqOpt1.isChecked()){
        tvSelectedAns.setText(rbtMcqOpt1.getText());
        } else if (rbtMcqOpt2.isChecked()){
        tvSelectedAns.setText(rbtMcqOpt2.getText());
        } else if (rbtMcqOpt3.isChecked()){
        tvSelectedAns.setText(rbtMcqOpt3.getText());
        } else if (rbtMcqOpt4.isChecked()){
        tvSelectedAns.setText(rbtMcqOpt4.getText());
        }

        btnReasons.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view){
        // Advances before dismissing; the option is still checked at this point, so
        // getNextStatementIfAnsTrue passes its check and loads the next statement.
        getNextStatementIfAnsTrue();
        ansPopupAlertDlg.dismiss();
        }
        });
        } else {
        //Set image using Glide
        Glide.with(ConvrtCompltToProblm4_5.this).load(R.drawable.img_wrong).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(ivIcon);
        tvRightAns.setText(strOptVal);
        tvReasons.setText(statementCls.get(statementIndex).getReason());
        tvAnsTitle.setText(getString(R.string.msgM4_1mWrong));
        llAnsCatrogy.setBackgroundColor(getResources().getColor(R.color.ansWrong));

        if (rbtMcqOpt1.isChecked()){
        tvSelectedAns.setText(rbtMcqOpt1.getText());
        } else if (rbtMcqOpt2.isChecked()){
        tvSelectedAns.setText(rbtMcqOpt2.getText());
        } else if (rbtMcqOpt3.isChecked()){
        tvSelectedAns.setText(rbtMcqOpt3.getText());
        } else if (rbtMcqOpt4.isChecked()){
        tvSelectedAns.setText(rbtMcqOpt4.getText());
        }

        btnReasons.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view){
        // Closing without advancing keeps the current statement and its checked option on screen.
        ansPopupAlertDlg.dismiss();
        }
        });
        }
        //for animation
        ansPopupAlertDlg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ansPopupAlertDlg.show();
        }

/** Move to the next statement once an option is selected */
private void getNextStatementIfAnsTrue(){
        // Requires a checked option; the callers are the submit button and the popup's continue
        // button.
        if(rbtMcqOpt1.isChecked()||rbtMcqOpt2.isChecked()||rbtMcqOpt3.isChecked()||rbtMcqOpt4.isChecked()){
        // Worked example: from index 3 a tap moves to 4, which passes both tests, so the fifth
        // statement is loaded and the button label becomes the finish text; an advance from 4
        // gives 5, which loads nothing.
        statementIndex+=1;
        if (statementIndex<=4){
        cvMcqLayout.startAnimation(ActivityLayoutAnimation.slideLeft);
        setStatementView();
        }
        if (statementIndex==4){
        btnSubmitStatement.setText(R.string.msgFinishExam);
        }
        } else {
        try{
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
        }catch (Exception e){
        e.printStackTrace();
        }
        }
        }

/** Enable all radio buttons */
private void radioButtonEnable(){
        rbtMcqOpt1.setEnabled(true);
        rbtMcqOpt2.setEnabled(true);
        rbtMcqOpt3.setEnabled(true);
        rbtMcqOpt4.setEnabled(true);
        }

/** Api call for submodule finish */
private void moduleFourStart(String currentModuleId){
        try{
        // The body carries the submodule id and the event finish, wrapped in MResult; the
        // session's user details and the literal APP are sent with it to startFinishModuleFour.
        MBody mBody = new MBody();
        mBody.setCurrentsubmoduleid(currentModuleId);
        mBody.setEvent("finish");
        //Send all the information to api to call
        final MResult mResult = new MResult();
        mResult.setBody(mBody);
        //get user details from session
        String userDetails = session.getUserDetails();
        //Loading progress bar object
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ConvrtCompltToProblm4_5.this);
        // The progress bar is shown before the request and dismissed first in both onResponse and
        // onFailure.
        loadingProgressBar.showProgressBar(ConvrtCompltToProblm4_5.this.getString(R.string.progress_msg));

        //call their api
        Module4API module4API = RetroFitClient.getClient().create(Module4API.class);
        retrofit2.Call<MRootUrlData> call = module4API.startFinishModuleFour(userDetails,"APP",mResult);
        call.enqueue(new retrofit2.Callback<MRootUrlData>() {
@Override
public void onResponse(retrofit2.Call<MRootUrlData> call, Response<MRootUrlData> response) {
        loadingProgressBar.dismissProgressBar();
        // With message submodule finish, this stores the next uuid, sets NEXTSOURCE to module 4.6,
        // records module 4.5 as complete and sets POPUP_FLAG; any other message skips the storing
        // and shows the same completion dialog.
        if (response.isSuccessful()){
        try{
        // A null body or message throws here and lands in the catch below, which shows the
        // try-again dialog.
        String strMsg = response.body().getMessage();
        if (strMsg.equals("submodule finish")){
        String strNextUUID = response.body().getData().getNextuuid();
        SharedPreferences shPrefNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        SharedPreferences.Editor shPrefEditor = shPrefNextUUID.edit();
        shPrefEditor.putString("UUID", strNextUUID);
        shPrefEditor.apply();
        SharedPreferences mSpNxtSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor mNxtSrc = mSpNxtSrc.edit();
        mNxtSrc.putString("SOURCE", "module 4.6");
        mNxtSrc.apply();
        //current module sending for completed module
        String strLevel = "module 4";
        String strCurrentModule = "module 4.5";
        SharedPrefSingleton.setCompleteSubModuleList(ConvrtCompltToProblm4_5.this, strCurrentModule, strLevel);
        SharedPrefSingleton.getCompleteModuleList(ConvrtCompltToProblm4_5.this, strCurrentModule);

        //Then set the popup flag so the instruction popup is not shown again
        SharedPreferences shPrefInitPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = shPrefInitPopup.edit();
        spEditor.putInt("POPUP_FLAG", 1);
        spEditor.apply();

        //Module complete dialog messages
        String msgBodyModulesomplete = "' "+ConvrtCompltToProblm4_5.this.getString(R.string.msgM4_5PracticeConvertObsatcal)+" ' "+ConvrtCompltToProblm4_5.this.getString(R.string.msg1TO5_1Success);
        String strFixedFooterMsg = ConvrtCompltToProblm4_5.this.getString(R.string.msg1TO5_2Success)+" ' "+ConvrtCompltToProblm4_5.this.getString(R.string.msgM4_6ProblemStatement)+" ' "+ConvrtCompltToProblm4_5.this.getString(R.string.msg1TO5_3Success);
        // The completion dialog is given FindProblmSolution4_6 as the next screen.
        AlertDialogManager.displayModuleCompleteDialog(ConvrtCompltToProblm4_5.this, msgBodyModulesomplete, strFixedFooterMsg, FindProblmSolution4_6.class, false);
        } else {
        String msgBodyModulesomplete = "' "+ConvrtCompltToProblm4_5.this.getString(R.string.msgM4_5PracticeConvertObsatcal)+" ' "+ConvrtCompltToProblm4_5.this.getString(R.string.msg1TO5_1Success);
        String strFixedFooterMsg = ConvrtCompltToProblm4_5.this.getString(R.string.msg1TO5_2Success)+" ' "+ConvrtCompltToProblm4_5.this.getString(R.string.msgM4_6ProblemStatement)+" ' "+ConvrtCompltToProblm4_5.this.getString(R.string.msg1TO5_3Success);
        AlertDialogManager.displayModuleCompleteDialog(ConvrtCompltToProblm4_5.this, msgBodyModulesomplete, strFixedFooterMsg, FindProblmSolution4_6.class, false);
        }
        }catch (Exception e){
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
        } else if (!response.isSuccessful() && (response != null && response.errorBody() != null)){
        Converter<ResponseBody, MRootUrlData> errorConverter = RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);
        try{
        //Parse error body
        MRootUrlData myRootUrlData = errorConverter.convert(response.errorBody());
        String strErrorMsg = myRootUrlData.getMessage();
        int RESPONSE_CODE=-1;
        // Server messages are first mapped to local codes, then codes to actions; a null message
        // becomes an empty string and, like any unlisted message, leaves the code at -1 so the
        // second switch does nothing.
        switch (strErrorMsg == null ? "" : strErrorMsg){
        case "token not found":
        RESPONSE_CODE=0;
        break;
        case "required currentsubmoduleid field":
        RESPONSE_CODE=2;
        break;
        case "required event key":
        RESPONSE_CODE=3;
        break;
        case "invalid event":
        RESPONSE_CODE=4;
        break;
        case "token not matches please re-login":
        RESPONSE_CODE=5;
        break;
        case "required submoduleid key":
        RESPONSE_CODE=6;
        break;
        case "access denied":
        RESPONSE_CODE=7;
        break;
        case "invalid uuid":
        RESPONSE_CODE=8;
        break;
        case "complete previous module first":
        RESPONSE_CODE=9;
        break;
        case "required currentsubmoduleid key":
        RESPONSE_CODE=1;
        break;
        }
        switch (RESPONSE_CODE){
        // Codes 0 and 5 send the user to log in again, codes 1, 3, 4 and 6 are only logged, and 2,
        // 7, 8 and 9 show a dialog.
        case 0:
        AlertDialogManager.sessionExpireRelogin(ConvrtCompltToProblm4_5.this, getString(R.string.msgTokenNotFound));
        break;
        case 1:
        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
        break;
        case 2:
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
        break;
        case 3:
        Log.e("NEGATIVE_RESPONSE", "required event key");
        break;
        case 4:
        Log.e("NEGATIVE_RESPONSE", "invalid event");
        break;
        case 5:
        AlertDialogManager.sessionExpireRelogin(ConvrtCompltToProblm4_5.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
        break;
        case 6:
        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
        break;
        case 7:
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
        break;
        case 8:
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
        break;
        case 9:
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
        break;
        }
        }catch (IOException e){
        // An IOException while converting the error body shows the try-again dialog.
        AlertDialogManager.showDialog(ConvrtCompltToProblm4_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
        }
        }
@Override
public void onFailure(retrofit2.Call<MRootUrlData> call, Throwable t){
        // A failure before any response arrives shows an error toast and then closes the progress
        // bar.
        Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
        loadingProgressBar.dismissProgressBar();
        }
        });
        }catch (Exception e){
        // Any exception thrown while building or enqueueing the request shows the same toast.
        Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
        }
        }

/** Toolbar home navigation */
@Override
        public boolean onOptionsItemSelected(MenuItem menuItem){
        int id = menuItem.getItemId();
        // The toolbar up arrow goes through AlertDialogManager.backPressed instead of finishing
        // the activity directly.
        if (id == android.R.id.home){
        AlertDialogManager.backPressed(ConvrtCompltToProblm4_5.this);
        return true;
        } else {
        return super.onOptionsItemSelected(menuItem);
        }
        }

/**
 * The body is empty, so the system back key never leaves this screen; leaving through the toolbar
 * goes via onOptionsItemSelected.
 */
@Override
        public void onBackPressed(){
        //Disable back click
        }

}
