/*
 * Runs a questionnaire: a start request loads the server's question list, and setQuestionView
 * shows the entry at the static questionIndex with up to four radio options, opening a comment
 * card for certain option and type pairs. Option letters and comment texts live in answerHashMap
 * and subAnswerHashMap, saved as JSON in SharedPreferences and read back by setQuestionView to
 * restore choices. Next posts through McqTypePrevNext, whose stored-answer reply posts the
 * following entry and advances; Prev steps back and reposts through McqTypePrevNextPRVVVVV. On the
 * finish label, McqTypePrevNextAnswer posts the last answer, then a finish event, and opens the
 * next screen.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the initializer contract through init, which runs initToolbar, initViews and
 * initOther in that order, and reacts to connectivity changes in onNetworkConnectionChanged.
 * Position lives in static fields; answers live in two maps mirrored to the L3ANSHASHMAP
 * preferences file under ANSHASHMAP5_23_1 and ANSHASHMAP5_23_1SUB.
 */
public class L3SubModule5_23_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    /**
     * questionId, questionNumber and questionIndex are static. They outlive this activity instance
     * and are shared by every instance in the process. onCreate resets questionNumber and
     * questionIndex on a new opening; a screen recreated after rotation keeps its place.
     */
    private static String questionId = "";
    /**
     * The four options stand for the answer letters "a" to "d". Only rbtOpt1 on type "5", rbtOpt2
     * on types "6" to "8" and rbtOpt3 on types "1" to "4" open the comment card cvBaseline2;
     * rbtOpt4 never does.
     */
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private LinearLayout llHead, llButton;
    /**
     * Counts from 1 and moves in step with questionIndex; setQuestionView and the Prev handler
     * hide Prev when it equals 1.
     */
    private static int questionNumber = 1;
    /**
     * Zero-based position in mbaseLine1QuestionList of the entry on screen. Each answer-stored
     * reply to McqTypePrevNext adds one and Prev subtracts two, so a Next and a Prev each cover an
     * entry together with the one that follows it.
     */
    private static int questionIndex = 0;
    /**
     * The text of btnNext doubles as state: once setQuestionView gives it the finish label, its
     * click handler takes the finish path instead of the normal answer chain.
     */
    private Button btnNext, btnPrev;
    /**
     * Comment field inside cvBaseline2. Its trimmed text is the comment answer, and an empty field
     * blocks Next when the option paired with the entry's type is checked.
     */
    private EditText etComment;
    /**
     * Replaced by the data of each successful reply; only the start reply's data is read for its
     * question list.
     */
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Empty until the start reply replaces it with the server's list, which is why the option and
     * Next handlers test isEmpty before indexing. Several reads also take the entry after
     * questionIndex, so the list is expected to hold a following entry for each entry that is
     * shown.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    /**
     * tvQuesId2 and tvQuestion2 label the comment card with the following entry's type and a fixed
     * prompt; tvOutOf and tvPrevNext are filled by setQuestionView but stay hidden.
     */
    private TextView tvQuesId, tvQuestion, tvIndex, tvTitle, tvInstruction, tvQuestion2, tvQuesId2, tvPrevNext, tvOutOf;
    /**
     * Cleared before setQuestionView on each move so a previous choice does not carry over to an
     * entry with nothing saved.
     */
    private RadioGroup radioGroup1;
    /**
     * Supplies the auth header read by every request this screen sends.
     */
    private SessionManager session;
    /**
     * cvBaseline1 holds the question and is animated on each move; cvBaseline2 is the comment card
     * shown only for a paired option.
     */
    private CardView cvBaseline1, cvBaseline2;
    /**
     * selectedAnswer usually holds the letter of the checked option, but the reply handlers
     * overwrite it with the comment text, or an empty string, before posting the following entry.
     * strNewAnsFromWeb carries one server answer at a time while the start reply is copied into
     * answerHashMap.
     */
    private String strNewAnsFromWeb,selectedAnswer = "";
    /**
     * Maps a quiz id to a stored answer: option letters for shown entries and, after the
     * answer-stored chain, the comment text under the following entry's id. Saved as JSON under
     * ANSHASHMAP5_23_1; setQuestionView replaces this map with the saved copy.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    /**
     * Holds comment texts under fixed per-type keys written by the Next handler, plus the server's
     * answers for entries whose type ends in ".1", keyed by their quiz id. Saved as JSON under
     * ANSHASHMAP5_23_1SUB and reloaded by setQuestionView.
     */
    private HashMap<String, String> subAnswerHashMap = new HashMap<>();
    private static boolean flag;
    /**
     * Trimmed comment text. McqTypePrevNext sends it instead of selectedAnswer when the entry at
     * questionIndex has a type ending in ".1".
     */
    private String SUBans = "";
    /**
     * Sub-module id read from SubModuleUUID in onCreate and again before the finish requests; the
     * value "UNLOCK" skips the start request, which leaves the question list empty.
     */
    private String submodiId = "";

    // Guards the Next button: true when a new click may be handled
    boolean requestInFlight = true;

    /**
     * The layout is set and the views looked up first, because the listeners registered below and
     * the start reply both write to those views. A new opening (no saved state) resets the static
     * position to the first entry; a recreated screen keeps it, and the start reply then shows the
     * entry at that kept index.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module5_23_1);
        init();
        if (savedInstanceState == null) {
            questionNumber = 1;
            questionIndex = 0;
        }
        // Offline at launch nothing is requested and the disconnect dialog appears; the question
        // list stays empty, so Next only shows a try-again toast until the screen is opened again.
        if (isConnected()) {
            try {
                // Any exception from here up to the start request, from the id lookup or the
                // popup, is printed and passed over, leaving the screen without questions.
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId);
                if (!submodiId.equals("UNLOCK")) {
                    // The start reply writes 1 to this flag, so the instruction popup keeps
                    // appearing on each opening until a start request has succeeded once; the
                    // default 0 means it never has.
                    SharedPreferences sharedprefe = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    int f = sharedprefe.getInt("L3POPUP_FLAG5_23_1", 0);
                    if (f != 1) {
                        MitraDialogsL3.instructionPopupL3(L3SubModule5_23_1.this, getString(R.string.msgSuchana), getString(R.string.endLine),
                                getResources().getDrawable(R.color.btnbckgrdinstruction),
                                getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3),
                                R.drawable.instruction);
                    }
                    // Connectivity is checked a second time just before the start request; the
                    // start event carries only the sub-module id, an empty answer and the event
                    // name, with no question id.
                    if (isConnected()) {
                        McqTypePrevNext(submodiId, "start", "");

                    } else {
                        // Reached only when the connection drops between the two connectivity
                        // checks.
                        AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // generateModuleSourceEvent runs only while L3TRACK5_23_1 is unset or true, and the
            // flag is then written false, so later connected openings skip the event until the
            // preferences are cleared.
            SharedPreferences trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            if (trackSource.getBoolean("L3TRACK5_23_1", true)) {

                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule5_23_1.this);
            }
            // Written on every connected opening, whether or not the event ran just now; apply
            // saves the change asynchronously.
            SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            edit.putBoolean("L3TRACK5_23_1", false);
            edit.apply();


        } else {
            AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Option 1 pairs with type "5": checking it on such an entry opens the comment card and
        // fills it from the type-5 key of subAnswerHashMap; on any other type, or when unchecked,
        // the card is hidden and emptied. Unlike options 2 to 4, this handler leaves answerHashMap
        // alone; the Next handler records "a" there.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no question loaded there is no type to pair the option with; Next then asks
                // to try again.
                if (mbaseLine1QuestionList.isEmpty()) return;
                if (rbtOpt1.isChecked()) {
                    selectedAnswer = "a";
                    // The current entry's type decides whether the comment card belongs to this
                    // option.
                    String qTyp = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();
                    if (qTyp.equals("5")) {
                        if (rbtOpt1.isChecked()) {
                            cvBaseline2.setVisibility(View.VISIBLE);
                            // This log reads the entry after questionIndex, so that entry has to
                            // exist in the list for the handler to reach the card.
                            Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id()));
                            Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp);
                            switch (qTyp) {
                                case "5":

                                    String s1 = "";
                                    s1 = subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id());
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + qTyp);
                                    // String concatenation turns the stored value into text for
                                    // the field, and SUBans then takes the trimmed copy of
                                    // whatever the field shows.
                                    etComment.setText("" + subAnswerHashMap.get("9Kemw26NDq"));
                                    SUBans = etComment.getText().toString().trim();
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****ET= " + "    " + SUBans);
                                    break;
                            }
                        } else {
                            SUBans = "";
                            cvBaseline2.setVisibility(View.GONE);
                            etComment.setText("");
                        }
                    } else {
                        SUBans = "";
                        cvBaseline2.setVisibility(View.GONE);
                        etComment.setText("");

                    }
                } else {
                    SUBans = "";
                    cvBaseline2.setVisibility(View.GONE);
                    etComment.setText("");
                }
            }
        });
        // Option 2 pairs with types "6", "7" and "8", each refilling the card from its own key in
        // subAnswerHashMap. After any checked click, "b" is stored under questionId and the whole
        // answerHashMap is saved as JSON, so setQuestionView can restore the choice later.
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no question loaded there is no type to pair the option with; Next then asks
                // to try again.
                if (mbaseLine1QuestionList.isEmpty()) return;
                if (rbtOpt2.isChecked()) {
                    selectedAnswer = "b";
                    String qTyp = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();
                    if (qTyp.equals("6") || qTyp.equals("7") || qTyp.equals("8")) {
                        if (rbtOpt2.isChecked()) {
                            cvBaseline2.setVisibility(View.VISIBLE);
                            // As with option 1, this log needs an entry after questionIndex in the
                            // list.
                            Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id()));
                            Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp);
                            switch (qTyp) {
                                case "6":

                                    String s1 = "";
                                    s1 = subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id());
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + qTyp);
                                    etComment.setText("" + subAnswerHashMap.get("jPVxOGnx5v"));
                                    SUBans = etComment.getText().toString().trim();
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****ET= " + "    " + SUBans);
                                    break;
                                case "7":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****222= " + "    " + qTyp);
                                    // Types "7" and "8" set the map value directly rather than
                                    // through concatenation, then copy the trimmed field text into
                                    // SUBans.
                                    etComment.setText(subAnswerHashMap.get("pY5NRkYm7y"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                                case "8":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****3333= " + "    " + qTyp);
                                    etComment.setText(subAnswerHashMap.get("6rqaByEm4e"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                            }
                        } else {
                            SUBans = "";
                            cvBaseline2.setVisibility(View.GONE);
                            etComment.setText("");
                        }
                    } else {
                        SUBans = "";
                        cvBaseline2.setVisibility(View.GONE);
                        etComment.setText("");
                    }
                    // questionId is the id setQuestionView set for the entry on screen, so the
                    // letter lands under that entry.
                    answerHashMap.put(questionId, selectedAnswer);
                    Gson gson = new Gson();
                    String value = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + value);
                    // apply writes asynchronously; setQuestionView reads this same file and key
                    // back when the entry is shown again.
                    SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putString("ANSHASHMAP5_23_1", value);
                    editor.apply();
                } else {
                    SUBans = "";
                    cvBaseline2.setVisibility(View.GONE);
                    etComment.setText("");
                }
            }
        });
        // Option 3 pairs with types "1" to "4", each with its own sub-answer key, and the card
        // opens only on those types.
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no question loaded there is no type to pair the option with; Next then asks
                // to try again.
                if (mbaseLine1QuestionList.isEmpty()) return;
                if (rbtOpt3.isChecked()) {
                    selectedAnswer = "c";
                    String qTyp = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();
                    if (qTyp.equals("1") || qTyp.equals("2") || qTyp.equals("3") || qTyp.equals("4")) {
                        if (rbtOpt3.isChecked()) {
                            cvBaseline2.setVisibility(View.VISIBLE);
                            Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id()));
                            Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp);
                            switch (qTyp) {
                                case "1":

                                    String s1 = "";
                                    s1 = subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id());
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + qTyp);
                                    // Type "1" fills the field through concatenation like option 1
                                    // does; types "2" to "4" pass the map value directly.
                                    etComment.setText("" + subAnswerHashMap.get("dDjaX6nNOL"));
                                    SUBans = etComment.getText().toString().trim();
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****ET= " + "    " + SUBans);
                                    break;
                                case "2":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****222= " + "    " + qTyp);
                                    etComment.setText(subAnswerHashMap.get("Y1XmY3exA7"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                                case "3":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****3333= " + "    " + qTyp);
                                    etComment.setText(subAnswerHashMap.get("7ZJaLK2mvr"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                                case "4":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****4444= " + "    " + qTyp);
                                    etComment.setText(subAnswerHashMap.get("qEwNDW7xrJ"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                            }
                        } else {
                            SUBans = "";
                            cvBaseline2.setVisibility(View.GONE);
                            etComment.setText("");
                        }
                    }
                    // The save sits after the type check, so "c" is stored for the entry whatever
                    // its type.
                    answerHashMap.put(questionId, selectedAnswer);
                    Gson gson = new Gson();
                    String value = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + value);
                    SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putString("ANSHASHMAP5_23_1", value);
                    editor.apply();
                } else {
                    SUBans = "";
                    cvBaseline2.setVisibility(View.GONE);
                    etComment.setText("");
                }
            }
        });
        // Option 4 never opens the comment card: checking it hides and empties the card and saves
        // "d". It has no empty-list guard because it never reads the question list.
        rbtOpt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt4.isChecked()){
                    selectedAnswer = "d";
                    cvBaseline2.setVisibility(View.GONE);
                    etComment.setText("");
                    answerHashMap.put(questionId, selectedAnswer);
                    Gson gson = new Gson();
                    String value = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + value);
                    SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putString("ANSHASHMAP5_23_1", value);
                    editor.apply();
                }
            }
        });

        /*Next Button OnClick */
        btnNext.setOnClickListener(new View.OnClickListener() {
            // Records the checked option, then on the finish label posts through
            // McqTypePrevNextAnswer; otherwise it checks that a paired option has its comment and
            // posts through McqTypePrevNext. Offline, it reopens requestInFlight and shows the
            // disconnect dialog without sending.
            @Override
            public void onClick(View v) {
                if (isConnected()) {

                    // The keyboard opened by the comment field is hidden before any dialog or
                    // toast below is shown.
                    hideSoftKeyboard(L3SubModule5_23_1.this);
                    Log.e("cdhjbchefheuh", "**************************************= " + requestInFlight);
                    Log.e("cdhjbchefheuh", "**************************************= " + etComment.getText().toString().trim() + "");

                    // requestInFlight is cleared here. It is set back to true on every path that
                    // sends nothing (no question loaded, no option chosen, or a required comment
                    // left empty) and by the "your answer stored" handlers. As a result, only one
                    // answer chain runs at a time.
                    if (requestInFlight) {
                        requestInFlight = false;
                        // No question is loaded when the start request failed or was not sent
                        // (offline at launch, or UNLOCK), so there is nothing to answer yet.
                        if (mbaseLine1QuestionList.isEmpty()) {
                            requestInFlight = true;
                            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            return;
                        }
                        // With no option checked a dialog asks for a choice and the guard is
                        // reopened. The options are cleared together through radioGroup1, so
                        // normally one of the four save blocks below runs.
                        if (!(rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked())) {
                            try {
                                requestInFlight = true;

                                AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            // Each save block stores the letter under questionId and rewrites the
                            // whole map to ANSHASHMAP5_23_1 before any request is sent, so the
                            // choice is kept even if the request fails.
                            if (rbtOpt1.isChecked()) {
                                selectedAnswer = "a";
                                Log.e("cdhjbchefheuh", "******************111********************");
                                answerHashMap.put(questionId, selectedAnswer);
                                Gson gson = new Gson();
                                String value = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + value);
                                SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedpref.edit();
                                editor.putString("ANSHASHMAP5_23_1", value);
                                editor.apply();
                                Log.e("cdhjbchefheuh", "*************66666*************************");
                            }
                            if (rbtOpt2.isChecked()) {
                                selectedAnswer = "b";
                                answerHashMap.put(questionId, selectedAnswer);
                                Gson gson = new Gson();
                                String value = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + value);
                                SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedpref.edit();
                                editor.putString("ANSHASHMAP5_23_1", value);
                                editor.apply();
                            }

                            if (rbtOpt3.isChecked()) {
                                selectedAnswer = "c";
                                Log.e("cdhjbchefheuh", "*****************7777*********************");
                                answerHashMap.put(questionId, selectedAnswer);
                                Gson gson = new Gson();
                                String value = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + value);
                                SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedpref.edit();
                                editor.putString("ANSHASHMAP5_23_1", value);
                                editor.apply();
                                Log.e("cdhjbchefheuh", "*****************8888*********************");
                            }

                            if (rbtOpt4.isChecked()) {
                                selectedAnswer = "d";
                                answerHashMap.put(questionId, selectedAnswer);
                                Gson gson = new Gson();
                                String value = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + value);
                                SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedpref.edit();
                                editor.putString("ANSHASHMAP5_23_1", value);
                                editor.apply();
                            }
                            // setQuestionView sets the finish label when it shows an entry of type
                            // "8", and Prev restores the normal label unless questionIndex is 4;
                            // until then this branch posts through McqTypePrevNext.
                            if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {

                                Log.e("UUid:::: ", submodiId);
                                Log.e("cdhjbchefheuh", "******************9999********************");

                                // The three type groups below are separate if statements rather
                                // than an else-if chain; the trailing else belongs only to the "6"
                                // to "8" group and logs for every other type.
                                String qTyp = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();

                                // Types "1" to "4" pair with option 3. With option 3 checked, an
                                // empty comment stops here with a warning and reopens the guard;
                                // otherwise the comment is stored under the type's fixed key, the
                                // sub-answer map is saved, and the answer is posted. Any other
                                // option posts at once.
                                if ((qTyp.equals("1") || qTyp.equals("2") || qTyp.equals("3") || qTyp.equals("4"))) {
                                    Log.e("cdhjbchefheuh", "******************12121********************");
                                    if (rbtOpt3.isChecked()) {
                                        if (etComment.getText().toString().trim().equals("")) {
                                            requestInFlight = true;

                                            Log.e("cdhjbchefheuh", "*****************131313*********************");
                                            Toasty.warning(L3SubModule5_23_1.this, getString(R.string.pleaseFillTextBox), Toast.LENGTH_SHORT, true).show();
                                        } else {
                                            Log.e("cdhjbchefheuh", "*******************141414*******************");
                                            Log.e("cmnwdbgvwvhkjc", "In Else1111" + qTyp);
                                            switch (qTyp) {
                                                case "1":
                                                    SUBans = etComment.getText().toString().trim();
                                                    subAnswerHashMap.put("dDjaX6nNOL", SUBans);
                                                    break;
                                                case "2":
                                                    SUBans = etComment.getText().toString().trim();
                                                    subAnswerHashMap.put("Y1XmY3exA7", SUBans);
                                                    break;
                                                case "3":
                                                    SUBans = etComment.getText().toString().trim();
                                                    subAnswerHashMap.put("7ZJaLK2mvr", SUBans);
                                                    break;
                                                case "4":
                                                    SUBans = etComment.getText().toString().trim();
                                                    subAnswerHashMap.put("qEwNDW7xrJ", SUBans);
                                                    break;
                                            }
                                            // The whole sub-answer map is saved after the put
                                            // because setQuestionView replaces the in-memory map
                                            // from this key; without the save the new comment
                                            // would be lost on the next redraw.
                                            Gson gson = new Gson();
                                            String value = gson.toJson(subAnswerHashMap);
                                            SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedpref.edit();
                                            editor.putString("ANSHASHMAP5_23_1SUB", value);
                                            editor.apply();
                                            Log.e("cmnwdbgvwvhkjc", "NEW SUBMAP= " + String.valueOf(subAnswerHashMap));
                                            requestInFlight = false;
                                            // The guard is already false from the top of the
                                            // handler; the assignment keeps it closed while the
                                            // answer chain runs.
                                            McqTypePrevNext(submodiId, "answer", "NXT");
                                        }
                                    } else {

                                        requestInFlight = false;
                                        Log.e("cmnwdbgvwvhkjc", "In Else2222" + qTyp);
                                        McqTypePrevNext(submodiId, "answer", "NXT");
                                    }
                                }

                                // Type "5" follows the same rule with option 1 and a single fixed
                                // key.
                                if (qTyp.equals("5")) {
                                    if (rbtOpt1.isChecked()) {
                                        if (etComment.getText().toString().trim().equals("")) {
                                            requestInFlight = true;

                                            Toasty.warning(L3SubModule5_23_1.this, getString(R.string.pleaseFillTextBox), Toast.LENGTH_SHORT, true).show();
                                        } else {
                                            Log.e("cmnwdbgvwvhkjc", "In ElseQ5555" + qTyp);
                                            SUBans = etComment.getText().toString().trim();
                                            subAnswerHashMap.put("9Kemw26NDq", SUBans);
                                            Gson gson = new Gson();
                                            String value = gson.toJson(subAnswerHashMap);
                                            SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedpref.edit();
                                            editor.putString("ANSHASHMAP5_23_1SUB", value);
                                            editor.apply();
                                            Log.e("cmnwdbgvwvhkjc", "NEW SUBMAP= " + String.valueOf(subAnswerHashMap));
                                            // This path leaves requestInFlight as the top of the
                                            // handler set it, false, while the chain runs.
                                            McqTypePrevNext(submodiId, "answer", "NXT");
                                        }
                                    } else {
                                        Log.e("cmnwdbgvwvhkjc", "In5 ElseQ5555= " + qTyp);
                                        McqTypePrevNext(submodiId, "answer", "NXT");
                                    }
                                }

                                // Types "6" to "8" follow the same rule with option 2 and one
                                // fixed key per type.
                                if ((qTyp.equals("6") || qTyp.equals("7") || qTyp.equals("8"))) {

                                    if (rbtOpt2.isChecked()) {
                                        if (etComment.getText().toString().trim().equals("")) {
                                            requestInFlight = true;

                                            Toasty.warning(L3SubModule5_23_1.this, getString(R.string.pleaseFillTextBox), Toast.LENGTH_SHORT, true).show();
                                        } else {
                                            switch (qTyp) {
                                                case "6":
                                                    SUBans = etComment.getText().toString().trim();
                                                    subAnswerHashMap.put("jPVxOGnx5v", SUBans);
                                                    break;
                                                case "7":
                                                    SUBans = etComment.getText().toString().trim();
                                                    subAnswerHashMap.put("pY5NRkYm7y", SUBans);
                                                    break;
                                                case "8":
                                                    SUBans = etComment.getText().toString().trim();
                                                    subAnswerHashMap.put("6rqaByEm4e", SUBans);
                                                    break;
                                            }
                                            Gson gson = new Gson();
                                            String value = gson.toJson(subAnswerHashMap);
                                            SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedpref.edit();
                                            editor.putString("ANSHASHMAP5_23_1SUB", value);
                                            editor.apply();
                                            Log.e("cmnwdbgvwvhkjc", "NEW SUBMAP= " + String.valueOf(subAnswerHashMap));
                                            McqTypePrevNext(submodiId, "answer", "NXT");
                                        }
                                    } else {
                                        McqTypePrevNext(submodiId, "answer", "NXT");
                                    }
                                } else {
                                    Log.e("cmnwdbgvwvhkjc", "In Else3333= " + qTyp);
                                }
                            } else {
                                Log.e("UUid:::: ", submodiId);
                                Log.e("LOGSS", "1111111111111111");
                                // On the finish label the last answer goes through
                                // McqTypePrevNextAnswer with a fixed question id after the
                                // sub-module id is read again; its reply then sends the finish
                                // event. This path makes no empty-comment check.
                                requestInFlight = false;
                                // Overwrites the id read in onCreate with a fresh read before the
                                // final requests.
                                submodiId = SubModuleUUID.getSubModuleUuid(L3SubModule5_23_1.this);
                                McqTypePrevNextAnswer(submodiId, "answer", "BYXa7QKNPW", selectedAnswer);
                            }
                        }
                    }
                } else {
                    // Offline nothing was sent, so the guard is set open before the dialog and
                    // Next works once the connection returns.
                    requestInFlight = true;

                    AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        /*Prev Button Onclick*/
        btnPrev.setOnClickListener(new View.OnClickListener() {
            // Moves back two entries, mirroring the two answer-stored steps a Next causes; for
            // example, from questionIndex 4 and questionNumber 5 it goes to 2 and 3.
            // setQuestionView runs before McqTypePrevNextPRVVVVV, so that request carries the
            // questionId it set and whatever selectedAnswer holds after the restore.
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (questionIndex != 0) {

                        questionNumber = questionNumber - 2;
                        questionIndex = questionIndex - 2;

                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        // setQuestionView checks a button only when an answer is saved for the
                        // entry, so the group is cleared first or the old choice would stay
                        // checked.
                        radioGroup1.clearCheck();
                        setQuestionView();
                        Log.e("Prrrrrivvve==>",selectedAnswer+"  "+questionId);
                        McqTypePrevNextPRVVVVV(submodiId, "answer", "PRV");
                        btnNext.setVisibility(View.VISIBLE);

                        // The Next guard is reopened without waiting for the reply to the Prev
                        // post.
                        requestInFlight = true;

                        // At the first entry there is nothing earlier, so Prev hides itself and
                        // Next stays visible.
                        if (questionNumber == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs whether or not the position moved: any questionIndex other than 4 gets
                    // the normal Next label back, replacing a finish label set by setQuestionView.
                    if (questionIndex != 4) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                } else {

                    AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Shows the logo and an up arrow with no title; the up arrow reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Looks up every view the handlers use and sets the starting state: fixed title text, hidden
     * instruction, hidden comment card, hidden tvOutOf and tvPrevNext, and option 3 visible.
     */
    @Override
    public void initViews() {
        tvQuesId = findViewById(R.id.tvQuesId);
        tvQuesId2 = findViewById(R.id.tvQuesId2);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestion2 = findViewById(R.id.tvQuestion2);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msg3_7IL3));
        tvInstruction.setVisibility(View.GONE);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msg5_23P1));
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        rbtOpt4 = findViewById(R.id.rbtOpt4);
        rbtOpt3.setVisibility(View.VISIBLE);
        btnNext = findViewById(R.id.btnQNext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llHead = findViewById(R.id.llHead);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llButtons = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        RelativeLayout rlTestStart = findViewById(R.id.rlTestStart);
        findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        cvBaseline2 = findViewById(R.id.cvBaseline2);
        cvBaseline2.setVisibility(View.GONE);
        etComment = findViewById(R.id.etComment);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        tvOutOf.setVisibility(View.GONE);
        tvPrevNext.setVisibility(View.GONE);

    }

    /**
     * Creates the session used for the auth header of every request. The animation helper is kept
     * only in a local; later code uses its static slideLeft and slideRigth fields.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);


    }


    /**
     * Called from onCreate right after setContentView: views must exist before initViews looks
     * them up, and session must exist before the start request reads the auth header.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Returns false for every call.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The incoming context passes through LocaleHelper.onAttach before being attached, so
     * getString here, including the labels compared in the Next handler, reads from the returned
     * context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Shows the disconnect dialog only when connectivity is lost; regaining it shows nothing. Any
     * exception while showing the dialog is ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }


    /**
     * Posts one event to feedback5_23_1 and routes the reply. "start" sends only the sub-module
     * id, an empty answer and the event; "answer" adds questionId and picks the value by the type
     * of the entry at questionIndex. "submodule started" loads the list, "your answer stored"
     * posts the following entry and moves one step, and other messages do nothing; prvNxt only
     * sets that step's direction.
     */
    private void McqTypePrevNext(String subModuleId, final String event, final String prvNxt) {
        try {
            HashMap<String, String> requestBody = new HashMap<>();
            if (event.equals("answer")) {
                requestBody.put("submoduleid", subModuleId);
                // The type is read while the body is built, so when the answer-stored handler
                // calls back in before moving questionIndex, it is still the type of the entry
                // just answered.
                String qTyp = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();

                // A type ending in ".1" sends SUBans and records it in subAnswerHashMap; every
                // other type sends selectedAnswer and records it in answerHashMap. Only the
                // in-memory maps change here; nothing is saved to preferences.
                if (qTyp.equals("1.1") || qTyp.equals("2.1") || qTyp.equals("3.1") || qTyp.equals("4.1") || qTyp.equals("5.1") || qTyp.equals("6.1") || qTyp.equals("7.1") || qTyp.equals("8.1")) {
                    requestBody.put("useranswer", SUBans);
                    subAnswerHashMap.put(questionId, SUBans);
                } else {
                    requestBody.put("useranswer", selectedAnswer);
                    answerHashMap.put(questionId, selectedAnswer);
                }
                requestBody.put("questionid", questionId);
                requestBody.put("event", event);

            } else {
                requestBody.put("submoduleid", subModuleId);
                requestBody.put("useranswer", "");
                requestBody.put("event", event);
            }
            // The body is wrapped in MResult, and the call gets the session's auth header, the
            // fixed "APP" value, a progress message and the reply callback.
            MResult mResult = new MResult();
            mResult.setBody(requestBody);
            String authHeader = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule5_23_1.this);
            service.feedback5_23_1(authHeader, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {

                @Override
                public void onSuccess(JsonObject result) {
                    try {

                        // A failure to convert the reply, or any exception in the handling below,
                        // lands in the catch, which shows a try-again toast.
                        MMcqTypePrevNextRoot mBaseLine1Root = convertToClass(result, MMcqTypePrevNextRoot.class);
                        if (mBaseLine1Root.isStatus()) {
                            // The message text becomes a number: 0 for a started sub-module, 1 for
                            // a stored answer, and the initial -2 for anything else, which neither
                            // case handles.
                            int value = -2;
                            switch (mBaseLine1Root.getMessage()) {
                                case "submodule started":
                                    value = 0;
                                    break;
                                case "your answer stored":
                                    value = 1;
                                    break;
                            }
                            switch (value) {
                                case 0:
                                    // Setting the popup flag only here means the instruction popup
                                    // in onCreate stops appearing once a start request has
                                    // succeeded.
                                    SharedPreferences sharedprefe = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedprefe.edit();
                                    edit.putInt("L3POPUP_FLAG5_23_1", 1);
                                    edit.apply();

                                    mBaseLine1Data = mBaseLine1Root.getData();
                                    // The server's list replaces the local one, and each entry's
                                    // stored answer is copied into one of the two maps by type, so
                                    // returning to this screen restores earlier choices.
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                    for (int i3 = 0; i3 < mbaseLine1QuestionList.size(); i3++) {
                                        String qTyp = mbaseLine1QuestionList.get(i3).getQuestion_type();

                                        if (qTyp.equals("1.1") || qTyp.equals("2.1") || qTyp.equals("3.1") || qTyp.equals("4.1") || qTyp.equals("5.1") || qTyp.equals("6.1") || qTyp.equals("7.1") || qTyp.equals("8.1")) {
                                            subAnswerHashMap.put(mbaseLine1QuestionList.get(i3).getQuiz_id(), mbaseLine1QuestionList.get(i3).getAnswer());
                                        } else {
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i3).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i3).getQuiz_id(), strNewAnsFromWeb);
                                        }
                                        // Both maps are serialized and saved on every pass of the
                                        // loop; the last pass leaves the complete maps in
                                        // preferences for setQuestionView to read.
                                        Gson gson = new Gson();
                                        String json = gson.toJson(answerHashMap);
                                        String json1 = gson.toJson(subAnswerHashMap);
                                        SharedPreferences sharedpref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedpref.edit();
                                        editor.putString("ANSHASHMAP5_23_1", json);
                                        editor.putString("ANSHASHMAP5_23_1SUB", json1);
                                        editor.apply();
                                    }
                                    Log.e("fnvfdjnjkfdvjk", "ROOTHASHMAP= " + String.valueOf(answerHashMap));
                                    Log.e("fnvfdjnjkfdvjk", "SUBHASHMAP= " + String.valueOf(subAnswerHashMap));
                                    Log.e("fnvfdjnjkfdvjk", "On Started Value Of I=   " + questionIndex);
                                    mbaseLine1QuestionList.get(questionIndex).getQuestion_type();

                                    // The first question shown is the one at the static
                                    // questionIndex, 0 on a new opening.
                                    if (mbaseLine1QuestionList.size() != 0) {
                                        // The comment field is emptied before the entry is drawn,
                                        // since setQuestionView refills it only for a saved paired
                                        // choice.
                                        etComment.setText("");
                                        setQuestionView();
                                    }
                                    break;
                                case 1:
                                    // The Next guard reopens as soon as an answer is confirmed,
                                    // before the follow-up post for the following entry is sent.
                                    requestInFlight = true;

                                    mBaseLine1Data = mBaseLine1Root.getData();
                                    cvBaseline2.setVisibility(View.GONE);

                                    // The type of the entry just answered decides what the
                                    // following entry receives: the comment text when the paired
                                    // option is checked, otherwise an empty answer. questionId
                                    // moves to the following entry first, so the nested
                                    // McqTypePrevNext posts under that id.
                                    String qType = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();
                                    Log.e("csdncewkb", "qTypee **= " + qType);
                                    if ((qType.equals("1") || qType.equals("2") || qType.equals("3") || qType.equals("4"))) {

                                        if (rbtOpt3.isChecked()) {
                                            selectedAnswer = etComment.getText().toString().trim();
                                            // questionIndex still points at the answered entry
                                            // here, so index plus one is the following entry, and
                                            // the list has to hold it.
                                            questionId = mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id();
                                            Log.e("csdncewkb", "86426428648614164= " + String.valueOf(subAnswerHashMap));
                                            McqTypePrevNext(submodiId, "answer", "NXT");
                                        } else {
                                            selectedAnswer = "";
                                            questionId = mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id();
                                            McqTypePrevNext(submodiId, "answer", "NXT");
                                        }
                                    }

                                    if (qType.equals("5")) {
                                        if (rbtOpt1.isChecked()) {
                                            selectedAnswer = etComment.getText().toString().trim();
                                            questionId = mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id();
                                            Log.e("csdncewkb", "86426428648614164 55555= " + String.valueOf(subAnswerHashMap));
                                            McqTypePrevNext(submodiId, "answer", "NXT");
                                        } else {
                                            selectedAnswer = "";
                                            questionId = mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id();
                                            McqTypePrevNext(submodiId, "answer", "NXT");
                                        }
                                    }

                                    if ((qType.equals("6") || qType.equals("7") || qType.equals("8"))) {
                                        if (rbtOpt2.isChecked()) {
                                            if (qType.equals("6") || qType.equals("7") || qType.equals("8")) {
                                                selectedAnswer = etComment.getText().toString().trim();
                                                questionId = mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id();
                                                McqTypePrevNext(submodiId, "answer", "NXT");
                                            } else {
                                                selectedAnswer = etComment.getText().toString().trim();
                                                submodiId = SubModuleUUID.getSubModuleUuid(L3SubModule5_23_1.this);
                                                Log.e("LOGSS", "22222222222222222222");
                                                McqTypePrevNextAnswer(submodiId, "finish", "", "");
                                            }
                                        } else {
                                            if (qType.equals("6") || qType.equals("7") || qType.equals("8")) {
                                                selectedAnswer = "";
                                                questionId = mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id();
                                                McqTypePrevNext(submodiId, "answer", "NXT");
                                            } else {
                                                selectedAnswer = etComment.getText().toString().trim();
                                                submodiId = SubModuleUUID.getSubModuleUuid(L3SubModule5_23_1.this);
                                                Log.e("LOGSS", "333333333333333333333");
                                                McqTypePrevNextAnswer(submodiId, "finish", "", "");
                                            }

                                        }
                                    } else {
                                        Log.e("csdncewkb", "IN DEFAULT");
                                    }
                                    // Example: answering a type "1" entry at questionIndex 0 with
                                    // option 3 posts "c" for entry 0; its reply posts the comment
                                    // for entry 1 and this step moves to index 1. When entry 1's
                                    // type is outside the groups above, such as "1.1", the reply
                                    // to that post only moves to index 2, so one Next advances two
                                    // entries and questionNumber goes from 1 to 3.
                                    if (prvNxt.equals("NXT")) {
                                        questionIndex = questionIndex + 1;
                                        questionNumber = questionNumber + 1;
                                    } else if (prvNxt.equals("PRV")) {
                                        questionNumber = questionNumber - 1;
                                        questionIndex = questionIndex - 1;
                                    }
                                    // Prev becomes visible after any confirmed step.
                                    btnPrev.setVisibility(View.VISIBLE);

                                    // When questionIndex reaches the list size there is no entry
                                    // to draw, so the screen stays as it was.
                                    if (mbaseLine1QuestionList.size() != questionIndex) {
                                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        // The check and comment are cleared first so the previous
                                        // entry's choice and text do not appear on an entry that
                                        // has nothing saved.
                                        radioGroup1.clearCheck();
                                        etComment.setText("");
                                        setQuestionView();
                                    }

                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(L3SubModule5_23_1.this.getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Failure messages go to ResponseConstants.handleCommonResponces with this
                    // activity.
                    ResponseConstants.handleCommonResponces(L3SubModule5_23_1.this, message);
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request shows a generic error dialog
            // rather than a toast.
            AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }
    /**
     * Posts the entry restored by Prev with the current selectedAnswer and questionId. On an "your
     * answer stored" reply it reopens the Next guard and, when the checked option is the one
     * paired with the entry's type, reopens the comment card from that type's fixed key and copies
     * the text into selectedAnswer; otherwise selectedAnswer becomes empty and the card is hidden.
     */
    private void McqTypePrevNextPRVVVVV(String submodiId, final String event, final String prvNxt) {
        try {
            HashMap<String, String> requestBody = new HashMap<>();
            // The only call in this file passes "answer"; the else branch would send an empty
            // answer without a question id.
            if (event.equals("answer")) {
                Log.e("PrrrrrivvveANS==>",selectedAnswer+" "+questionId);
                requestBody.put("submoduleid", submodiId);
                requestBody.put("useranswer", selectedAnswer);
                requestBody.put("questionid", questionId);
                requestBody.put("event", event);

            } else {
                Log.e("PrrrrrivvveNotANS==>",selectedAnswer+" "+questionId);
                requestBody.put("submoduleid", submodiId);
                requestBody.put("useranswer", "");
                requestBody.put("event", event);
            }
            MResult mResult = new MResult();
            mResult.setBody(requestBody);
            String authHeader = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule5_23_1.this);
            service.feedback5_23_1(authHeader, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {

                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        MMcqTypePrevNextRoot mBaseLine1Root = convertToClass(result, MMcqTypePrevNextRoot.class);
                        if (mBaseLine1Root.isStatus()) {
                            // Only "your answer stored" is handled; any other message changes
                            // nothing, not even the Next guard.
                            String strCasess = mBaseLine1Root.getMessage();
                            switch (strCasess) {


                                case "your answer stored":
                                    requestInFlight = true;
                                    mBaseLine1Data = mBaseLine1Root.getData();
                                    String qTyp = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();
                                    // Grouped case labels let types "1" to "4" share one check on
                                    // option 3, and the inner switch then picks the key per type.
                                    switch (qTyp) {
                                        case "1":
                                        case "2":
                                        case "3":
                                        case "4":

                                            if (rbtOpt3.isChecked()) {
                                                cvBaseline2.setVisibility(View.VISIBLE);
                                                Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get("dDjaX6nNOL"));
                                                Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp);
                                                switch (qTyp) {
                                                    case "1":

                                                        String s1 = "";
                                                        s1 = subAnswerHashMap.get("dDjaX6nNOL");
                                                        Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + qTyp);
                                                        Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + s1);
                                                        etComment.setText(subAnswerHashMap.get("dDjaX6nNOL"));
                                                        selectedAnswer = etComment.getText().toString().trim();
                                                        break;
                                                    case "2":
                                                        etComment.setText(subAnswerHashMap.get("Y1XmY3exA7"));
                                                        selectedAnswer = etComment.getText().toString().trim();
                                                        // Case "2" also writes the trimmed text back under
                                                        // its own key in subAnswerHashMap.
                                                        subAnswerHashMap.put("Y1XmY3exA7", selectedAnswer);
                                                        Log.e("vkfjnvjrnjnv", "*****  "+selectedAnswer+"");
                                                        break;
                                                    case "3":
                                                        etComment.setText(subAnswerHashMap.get("7ZJaLK2mvr"));
                                                        selectedAnswer = etComment.getText().toString().trim();
                                                        break;
                                                    case "4":
                                                        etComment.setText(subAnswerHashMap.get("qEwNDW7xrJ"));
                                                        selectedAnswer = etComment.getText().toString().trim();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } else {
                                                selectedAnswer="";
                                                cvBaseline2.setVisibility(View.GONE);

                                            }
                                            break;
                                        case "5":
                                            // Type "5" reopens the card only for option 1, reading
                                            // its single fixed key.
                                            if (rbtOpt1.isChecked()) {
                                                cvBaseline2.setVisibility(View.VISIBLE);
                                                Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get("9Kemw26NDq"));
                                                Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp);
                                                switch (qTyp) {
                                                    case "5":
                                                        String s1 = "";
                                                        s1 = subAnswerHashMap.get("9Kemw26NDq");
                                                        Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + qTyp);
                                                        Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + s1);
                                                        etComment.setText(s1);
                                                        selectedAnswer = etComment.getText().toString().trim();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } else {
                                                selectedAnswer="";
                                                cvBaseline2.setVisibility(View.GONE);

                                            }
                                            break;
                                        case "6":
                                        case "7":
                                        case "8":
                                            // Types "6" to "8" reopen the card only for option 2,
                                            // each from its own key.
                                            if (rbtOpt2.isChecked()) {
                                                cvBaseline2.setVisibility(View.VISIBLE);
                                                Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get("jPVxOGnx5v"));
                                                Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp);
                                                switch (qTyp) {
                                                    case "6":

                                                        String s1 = "";
                                                        s1 = subAnswerHashMap.get("jPVxOGnx5v");
                                                        Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + qTyp);
                                                        Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****= " + "    " + s1);
                                                        etComment.setText(s1);
                                                        selectedAnswer = etComment.getText().toString().trim();
                                                        break;
                                                    case "7":
                                                        etComment.setText(subAnswerHashMap.get("pY5NRkYm7y"));
                                                        selectedAnswer = etComment.getText().toString().trim();
                                                        break;
                                                    case "8":
                                                        etComment.setText(subAnswerHashMap.get("6rqaByEm4e"));
                                                        selectedAnswer = etComment.getText().toString().trim();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } else {
                                                selectedAnswer="";
                                                cvBaseline2.setVisibility(View.GONE);

                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(L3SubModule5_23_1.this.getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_23_1.this, message);
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }
    /**
     * Fills the screen from the entry at questionIndex and restores its saved choice. It sets
     * questionId, which the answer requests then use, and needs at least four options on the entry
     * and an entry after it in the list. Both maps are first reloaded from preferences, replacing
     * the in-memory maps.
     */
    private void setQuestionView() {
        Log.e("cdjsnchjebfh", "Value Of I= " + questionIndex);
        // The displayed number comes from the entry's type passed through
        // CommonUtility.convertNumbers, not from questionNumber.
        String qType = CommonUtility.convertNumbers(String.valueOf(mbaseLine1QuestionList.get(questionIndex).getQuestion_type()));
        // An entry of type "8" switches Next to the finish label, which sends the Next handler
        // down the finish path.
        if (mbaseLine1QuestionList.get(questionIndex).getQuestion_type().equals("8")) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        if (questionNumber == 1) {
            btnPrev.setVisibility(View.GONE);
        }
        // questionId follows the shown entry from here; the answer-stored handler moves it to the
        // following entry only for its follow-up post, and the next redraw sets it back.
        questionId = mbaseLine1QuestionList.get(questionIndex).getQuiz_id();
        Log.e("ccjkernvjnerjn", "Que Val =   " + questionNumber);
        // Both branches produce the converted type followed by a dot.
        if (questionIndex == 0) {
            String quesId = CommonUtility.convertNumbers(String.valueOf(mbaseLine1QuestionList.get(questionIndex).getQuestion_type()));
            tvQuesId.setText(quesId + ".");
        } else {
            tvQuesId.setText(qType + ".");
        }

        // initViews keeps tvOutOf and tvPrevNext hidden, so these texts are set but not seen.
        tvOutOf.setText(qType + getString(R.string.five));
        tvPrevNext.setText(qType);
        tvQuestion.setText(mbaseLine1QuestionList.get(questionIndex).getQuestion());
        // The first three options are set without any visibility check; the fourth is shown only
        // when its value is not an empty string.
        List<MMcqTypePrevNextOption> optionslist = mbaseLine1QuestionList.get(questionIndex).getOptions();
        rbtOpt1.setText(optionslist.get(0).getValue());
        rbtOpt2.setText(optionslist.get(1).getValue());
        rbtOpt3.setText(optionslist.get(2).getValue());
        if (!optionslist.get(3).getValue().equals("")) {
            rbtOpt4.setVisibility(View.VISIBLE);
            rbtOpt4.setText(optionslist.get(3).getValue());
        }
        else
        {
            rbtOpt4.setVisibility(View.GONE);
        }
        // The card starts hidden on every redraw and is reopened below only for a saved paired
        // choice.
        cvBaseline2.setVisibility(View.GONE);
        // The card's label uses the raw, unconverted type of the following entry.
        tvQuesId2.setText(mbaseLine1QuestionList.get((questionIndex) + 1).getQuestion_type());
        tvQuestion2.setText(getString(R.string.feedbackReason));

        /******** GETTING HASHMAP BY SHARED PREFERENCE****************************************************/
        SharedPreferences sp = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
        // Reading back the keys the handlers and the start reply write keeps the in-memory maps in
        // step with what was saved.
        String getCreditMap1 = sp.getString("ANSHASHMAP5_23_1", "");
        String getCreditMap2 = sp.getString("ANSHASHMAP5_23_1SUB", "");
        Log.e("fnvfdjnjkfdvjk", "1111111111ROOT= " + getCreditMap1);
        Log.e("fnvfdjnjkfdvjk", "1111111111SUB= " + getCreditMap2);
        // An empty stored string means nothing was saved yet, and the current map is kept.
        if (!getCreditMap1.equals("")) {
            Gson gson = new Gson();
            answerHashMap = gson.fromJson(getCreditMap1, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        if (!getCreditMap2.equals("")) {
            Gson gson = new Gson();
            subAnswerHashMap = gson.fromJson(getCreditMap2, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        // When no answer is stored for questionId the buttons are left as they are, so callers
        // clear the group first when an old choice must not carry over.
        String value = answerHashMap.get(questionId);
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + value);
        if ((value != null)) {
            switch (value) {
                // Restoring mirrors the option handlers: "a" on type "5", "b" on types "6" to "8"
                // and "c" on types "1" to "4" reopen the card with the saved comment and set
                // SUBans.
                case "a":
                    rbtOpt1.setChecked(true);
                    selectedAnswer = "a";
                    String qTyp = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();
                    if (qTyp.equals("5")) {
                        if (rbtOpt1.isChecked()) {
                            cvBaseline2.setVisibility(View.VISIBLE);
                            Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id()));
                            Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp);
                            Log.e("nbvfbvheb", "ckmvkrmjbnt subAnswerHashMap= " + "    " + subAnswerHashMap);
                            switch (qTyp) {
                                case "5":
                                    etComment.setText("" + subAnswerHashMap.get("9Kemw26NDq"));
                                    SUBans = etComment.getText().toString().trim();
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****ET= " + "    " + SUBans);
                                    break;
                            }
                        } else {
                            SUBans = "";
                            cvBaseline2.setVisibility(View.GONE);
                        }
                    }

                    break;
                case "b":
                    rbtOpt2.setChecked(true);
                    selectedAnswer = "b";
                    // qTyp declared under case "a" stays in scope for the rest of the switch
                    // block, so this case assigns it instead of declaring it again.
                    qTyp = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();
                    if (qTyp.equals("6") || qTyp.equals("7") || qTyp.equals("8")) {
                        if (rbtOpt2.isChecked()) {
                            cvBaseline2.setVisibility(View.VISIBLE);
                            Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id()));
                            Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp);
                            Log.e("nbvfbvheb", "ckmvkrmjbnt subAnswerHashMap= " + "    " + subAnswerHashMap);
                            switch (qTyp) {
                                case "6":
                                    etComment.setText("" + subAnswerHashMap.get("jPVxOGnx5v"));
                                    SUBans = etComment.getText().toString().trim();
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****ET= " + "    " + SUBans);
                                    break;
                                case "7":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****222= " + "    " + qTyp);
                                    etComment.setText(subAnswerHashMap.get("pY5NRkYm7y"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                                case "8":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****3333= " + "    " + qTyp);
                                    etComment.setText(subAnswerHashMap.get("6rqaByEm4e"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                            }
                        } else {
                            SUBans = "";
                            cvBaseline2.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "c":
                    rbtOpt3.setChecked(true);
                    selectedAnswer = "c";
                    String qTyp1 = mbaseLine1QuestionList.get(questionIndex).getQuestion_type();
                    if (qTyp1.equals("1") || qTyp1.equals("2") || qTyp1.equals("3") || qTyp1.equals("4")) {
                        if (rbtOpt3.isChecked()) {
                            cvBaseline2.setVisibility(View.VISIBLE);

                            Log.e("nbvfbvheb", "ckmvkrmjbnt= " + "    " + subAnswerHashMap.get(mbaseLine1QuestionList.get((questionIndex) + 1).getQuiz_id()));
                            Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp= " + "    " + qTyp1);
                            Log.e("nbvfbvheb", "ckmvkrmjbnt subAnswerHashMap= " + "    " + subAnswerHashMap);
                            switch (qTyp1) {
                                case "1":
                                    etComment.setText("" + subAnswerHashMap.get("dDjaX6nNOL"));
                                    SUBans = etComment.getText().toString().trim();
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****ET= " + "    " + SUBans);
                                    break;
                                case "2":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****222= " + "    " + qTyp1);
                                    etComment.setText(subAnswerHashMap.get("Y1XmY3exA7"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                                case "3":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****3333= " + "    " + qTyp1);
                                    etComment.setText(subAnswerHashMap.get("7ZJaLK2mvr"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                                case "4":
                                    Log.e("nbvfbvheb", "ckmvkrmjbnt qTyp*****4444= " + "    " + qTyp1);
                                    etComment.setText(subAnswerHashMap.get("qEwNDW7xrJ"));
                                    SUBans = etComment.getText().toString().trim();
                                    break;
                            }

                        } else {
                            SUBans = "";
                            cvBaseline2.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Option 4 has no comment card, so only the button is checked and selectedAnswer
                // keeps its previous value.
                case "d":
                    rbtOpt4.setChecked(true);
                    break;
                // Any other stored value, such as comment text saved under a following entry's id,
                // clears the group.
                default:
                    radioGroup1.clearCheck();
                    break;

            }
        }


    }

    /**
     * Posts an event with an explicit question id and answer, and drives the end of the
     * questionnaire. A stored-answer reply sends the finish event with the comment text under a
     * fixed key; a finish reply saves the next screen's source label and id, then opens
     * L3SubModule5_23_2.
     */
    private void McqTypePrevNextAnswer(String submoduleid, String event, String quizId, String userAnswer) {
        try {
            HashMap<String, String> requestBody = new HashMap<>();
            requestBody.put("submoduleid", submoduleid);
            requestBody.put("useranswer", userAnswer);
            requestBody.put("questionid", quizId);
            requestBody.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(requestBody);
            String authHeader = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule5_23_1.this);
            // This call takes R.string.progress_msg from this module's resources, while the other
            // two senders use a progress string from another resource class.
            service.feedback5_23_1(authHeader, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {

                @Override
                public void onSuccess(JsonObject result) {
                    try {

                        MMcqTypePrevNextRoot mBaseLine1Root = convertToClass(result, MMcqTypePrevNextRoot.class);
                        if (mBaseLine1Root.isStatus()) {
                            String strMsg = mBaseLine1Root.getMessage();
                            // Here 1 means a stored answer and 0 a finished sub-module; other
                            // messages keep -2 and are ignored.
                            int value = -2;
                            switch (strMsg) {
                                case "your answer stored":
                                    value = 1;
                                    break;
                                case "submodule finish":
                                    value = 0;
                                    break;
                            }
                            switch (value) {
                                case 0:
                                    // The new object is replaced by the reply's data at once; its
                                    // next uuid is saved under NEXTUUID and passed to the next
                                    // screen as the SubModule extra.
                                    MMcqTypePrevNextData data = new MMcqTypePrevNextData();
                                    data = mBaseLine1Root.getData();
                                    // The source label and the next uuid go to separate
                                    // preferences files, NEXTSOURCE and NEXTUUID, each under its
                                    // own key.
                                    SharedPreferences sharedSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit1 = sharedSource.edit();
                                    edit1.putString("SOURCE", "module 5.23.2");
                                    edit1.apply();
                                    SharedPreferences sharedUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedUUID.edit();
                                    edit.putString("UUID", data.getNextuuid());
                                    edit.apply();
                                    Intent i = new Intent(L3SubModule5_23_1.this, L3SubModule5_23_2.class);
                                    i.putExtra("PAUSE_PLAY", "PAUSE");
                                    i.putExtra("SubModule",data.getNextuuid());
                                    startActivity(i);
                                    // finish removes this screen after starting the next one, so
                                    // going back from the next screen does not return here.
                                    finish();
                                    break;
                                case 1:
                                    // Reopens the guard before the finish event is sent.
                                    requestInFlight = true;


                                    mBaseLine1Data = mBaseLine1Root.getData();
                                    cvBaseline2.setVisibility(View.GONE);
                                    Log.e("LOGSS", "5555555555555555555555555" + mbaseLine1QuestionList.get(questionIndex).getQuestion_type());
                                    // With option 2 checked the finish event is sent only when the
                                    // comment is non-empty; with any other option it is sent with
                                    // whatever the comment holds, possibly empty, after the
                                    // sub-module id is read again.
                                    if (rbtOpt2.isChecked()) {
                                        selectedAnswer = etComment.getText().toString().trim();
                                        if (!selectedAnswer.equals("")) {
                                            McqTypePrevNextAnswer(submodiId, "finish", "6rqaByEm4e", selectedAnswer);
                                        }

                                    } else {
                                        selectedAnswer = etComment.getText().toString().trim();
                                        submodiId = SubModuleUUID.getSubModuleUuid(L3SubModule5_23_1.this);
                                        Log.e("LOGSS", "6666666666666666666666666666");
                                        McqTypePrevNextAnswer(submodiId, "finish", "6rqaByEm4e", selectedAnswer);

                                    }

                                    break;
                            }


                        }

                    } catch (Exception e) {
                        // Unlike the other reply handlers, this catch logs the exception without
                        // printing its stack trace before the try-again toast.
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(L3SubModule5_23_1.this.getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_23_1.this, message);
                }
            });
        } catch (Exception e) {

            AlertDialogManager.showDialog(L3SubModule5_23_1.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }
    /**
     * The up arrow goes to AlertDialogManager.backPressedL3, since the Back key does nothing on
     * this screen; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL3(L3SubModule5_23_1.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
