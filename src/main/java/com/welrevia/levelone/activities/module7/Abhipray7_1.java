/*
 * Walks the user through a feedback questionnaire loaded from a bundled JSON asset, one statement
 * at a time, and posts the collected answers to the server. onCreate builds the views, loads the
 * statements through getStatement and shows the first one with setQuestionView. The RadioGroup
 * listener shows or hides a card of follow-up checkboxes for some statement ids, and the Next
 * button checks the current choice, records it into the shared MFeedbackUserAnswer and calls
 * setNextQuestion. The fields i, Id and Que hold the position and move together. Under statement
 * id 15 the button submits through submitFeedBack, whose Retrofit callback stores the next
 * sub-module id and source in SharedPreferences and opens the completion dialog leading to
 * Prakalp7_2.
 */
package com.welrevia.levelone.activities.module7;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welrevia.levelone.interfaces.api.Module7API;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Root;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleseven.MFeedBackBody;
import com.welrevia.levelone.model.moduleseven.MFeedBackSubBody;
import com.welrevia.levelone.model.moduleseven.MFeedOption;
import com.welrevia.levelone.model.moduleseven.MFeedStatement;
import com.welrevia.levelone.model.moduleseven.MFeedSubOption;
import com.welrevia.levelone.model.moduleseven.MFeedbackUserAnswer;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer for the three init steps that init runs in order, and
 * ConnectivityReceiverListener so that losing the network raises a dialog while the questionnaire
 * is open.
 */
public class Abhipray7_1 extends BaseActivity implements ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * The four radio choices inside rgQue. In the Next handler their order maps to the answer
     * letters a, b, c and d. setQuestionView shows as many of them as the current statement has
     * options.
     */
    private RadioButton rbtOne;
    private RadioButton rbtTwo;
    private RadioButton rbtThree;
    private RadioButton rbtFour;
    /**
     * Its check-change listener shows or hides the follow-up checkbox card. setNextQuestion clears
     * its selection before each new statement is shown.
     */
    private RadioGroup rgQue;
    /**
     * Shows the running question number held in Que, followed by a dot.
     */
    private TextView tvQueId;
    private TextView tvQue;
    /**
     * Heading of the checkbox card, filled from the subquestion of the statement whose follow-up
     * choices are being shown.
     */
    private TextView tvChkStatement;
    /**
     * Hidden, with llSuggession shown in its place, once i reaches 14 and again when the final
     * answer is submitted.
     */
    private LinearLayout llOption;
    private LinearLayout llSuggession;
    /**
     * Card that holds tvChkStatement and the six checkboxes. It is hidden for every statement
     * unless the listener reveals it.
     */
    private CardView cvCheckBox;
    /**
     * Created in initOther. submitFeedBack reads the user details from it, so init must run before
     * any submission.
     */
    private SessionManager session;
    /**
     * Free-text answer for statement id 15. It is trimmed and stored with set15.
     */
    private EditText etSuggession;
    /**
     * Drives validation and advancing. Its label changes to the finish text when i reaches 14.
     */
    private Button btnNext;
    /**
     * Six follow-up checkboxes mapped in order to the letters a to f. Ids 1, 8 and 14 use the
     * first three, and id 3 uses all six.
     */
    private CheckBox chkOne;
    private CheckBox chkTwo;
    private CheckBox chkThree;
    private CheckBox chkFour;
    private CheckBox chkFive;
    private CheckBox chkSix;
    /**
     * These hold the position, current statement id and displayed number for this activity
     * instance. A new instance starts from the first statement. i indexes
     * mFeedStatements, Id is the statementId of that entry and drives both switches, and Que is
     * the number shown beside the question.
     */
    private int i = 0;
    private int Id = 0;
    private int Que = 1;

    /**
     * Replaced as a whole in getStatement. The listener reads subquestions at fixed indexes, so
     * the statement with id N must sit at index N−1 for the card heading to match.
     */
    private List<MFeedStatement> mFeedStatements = new ArrayList<>();
    /**
     * Options of the current statement. setQuestionView refreshes it from mFeedStatements.get(i),
     * and setNextQuestion clears it before the next refresh.
     */
    private List<MFeedOption> mFeedOptions = new ArrayList<>();
    /**
     * Sub-options of the current statement, used to label the checkboxes. Its size decides whether
     * the listener's labelling loops run at all.
     */
    private List<MFeedSubOption> mFeedSubOptions = new ArrayList<>();
    /**
     * Letters of the checkboxes ticked for statement id 1. This same list object is passed to
     * set_111 every time.
     */
    private final ArrayList<String> ansFeedBackList1111 = new ArrayList<>();
    /**
     * Letters ticked for statement id 3, passed to set31.
     */
    private final ArrayList<String> ansFeedBackList3333 = new ArrayList<>();
    /**
     * Letters ticked for statement id 8, passed to set81.
     */
    private final ArrayList<String> ansFeedBackList8888 = new ArrayList<>();
    /**
     * Letters ticked for statement id 14, passed to set141.
     */
    private final ArrayList<String> ansFeedBackList1414 = new ArrayList<>();
    /**
     * Collects one answer per statement through its numbered setters. submitFeedBack wraps it as
     * the user answer of the request.
     */
    private final MFeedbackUserAnswer mFeedBackSendBody = new MFeedbackUserAnswer();

    /**
     * Trimmed suggestion text captured when statement id 15 is answered.
     */
    private String strFeedBack = "";
    /**
     * Sub-module id sent with the feedback. onCreate reads it from the NEXTUUID preferences, and
     * it is an empty string when none is stored.
     */
    private String submodiId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews looks up every widget in it.
        setContentView(R.layout.activity_abhipray7_1);
        // Must precede setQuestionView, which writes into tvQueId, tvQue and the radio buttons
        // looked up here.
        init();

        // Loads mFeedStatements before setQuestionView indexes it at i = 0.
        getStatement();

        // Shows the statement at index 0 and sets Id from its statementId, which both switches
        // below depend on.
        setQuestionView();

        SharedPreferences firebasePrefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true, so the module source event fires on the first opening. The
        // flag is then written false, so later openings skip it.
        boolean trackSource7 = firebasePrefs.getBoolean("TRACK7_1", true);

        if (trackSource7) {
            FireBaseCustomEvents event = new FireBaseCustomEvents();
            event.generateModuleSourceEvent(Abhipray7_1.this);
        }

        // Written on every opening, whatever the flag held before, so from here on it reads false.
        SharedPreferences.Editor trackSource7Prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        trackSource7Prefs.putBoolean("TRACK7_1", false);
        trackSource7Prefs.apply();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        // Takes whatever UUID a previous submission stored. submitFeedBack overwrites this key on
        // success.
        submodiId = prefs.getString("UUID", "");

        //RadioGroup Listener
        rgQue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // The int parameter shadows the field i and is not read. The branch is picked by the
            // field Id, that is, the id of the statement on screen. rgQue.clearCheck in
            // setNextQuestion can also fire this while Id still holds the previous id.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (Id) {
                    // Id 1: the first option hides the card and all checkboxes, and any other
                    // state shows three checkboxes under the subquestion of index 0.
                    case 1:
                        if (rbtOne.isChecked()) {
                            cvCheckBox.setVisibility(View.GONE);
                            chkOne.setVisibility(View.GONE);
                            chkTwo.setVisibility(View.GONE);
                            chkThree.setVisibility(View.GONE);
                            chkFour.setVisibility(View.GONE);
                            chkFive.setVisibility(View.GONE);
                            chkSix.setVisibility(View.GONE);
                            // When the list holds between one and three entries, it is emptied on
                            // the first pass, which ends the loop. With more than three entries it
                            // is left unchanged.
                            for (int j = 0; j < ansFeedBackList1111.size(); j++) {
                                if (ansFeedBackList1111.size() <= 3) {
                                    ansFeedBackList1111.clear();
                                }
                            }
                        } else {
                            // Also reached when nothing is checked. For example, after clearCheck
                            // the card can reappear here until setNextQuestion hides it again.
                            cvCheckBox.setVisibility(View.VISIBLE);
                            tvChkStatement.setText(mFeedStatements.get(0).getSubquestion());
                            chkOne.setVisibility(View.VISIBLE);
                            chkTwo.setVisibility(View.VISIBLE);
                            chkThree.setVisibility(View.VISIBLE);
                            chkFour.setVisibility(View.GONE);
                            chkFive.setVisibility(View.GONE);
                            chkSix.setVisibility(View.GONE);
                            // Runs only when sub-options exist and writes the same three labels on
                            // each pass. A non-empty list needs at least three entries, or get(2)
                            // throws. An empty list leaves the earlier labels in place.
                            for (int k = 0; k < mFeedSubOptions.size(); k++) {
                                chkOne.setText(mFeedSubOptions.get(0).getSubopt());
                                chkTwo.setText(mFeedSubOptions.get(1).getSubopt());
                                chkThree.setText(mFeedSubOptions.get(2).getSubopt());
                            }
                        }
                        break;
                    case 2:
                        if (rbtOne.isChecked()) {

                        } else {

                        }
                        break;
                    // Id 3 works like id 1, except that the card uses all six checkboxes and the
                    // subquestion at index 2.
                    case 3:
                        if (rbtOne.isChecked()) {
                            cvCheckBox.setVisibility(View.GONE);
                            chkOne.setVisibility(View.GONE);
                            chkTwo.setVisibility(View.GONE);
                            chkThree.setVisibility(View.GONE);
                            chkFour.setVisibility(View.GONE);
                            chkFive.setVisibility(View.GONE);
                            chkSix.setVisibility(View.GONE);
                        } else {
                            cvCheckBox.setVisibility(View.VISIBLE);
                            tvChkStatement.setText(mFeedStatements.get(2).getSubquestion());
                            chkOne.setVisibility(View.VISIBLE);
                            chkTwo.setVisibility(View.VISIBLE);
                            chkThree.setVisibility(View.VISIBLE);
                            chkFour.setVisibility(View.VISIBLE);
                            chkFive.setVisibility(View.VISIBLE);
                            chkSix.setVisibility(View.VISIBLE);
                            // A non-empty sub-option list must hold at least six entries here,
                            // since get(5) is read.
                            for (int k = 0; k < mFeedSubOptions.size(); k++) {
                                chkOne.setText(mFeedSubOptions.get(0).getSubopt());
                                chkTwo.setText(mFeedSubOptions.get(1).getSubopt());
                                chkThree.setText(mFeedSubOptions.get(2).getSubopt());
                                chkFour.setText(mFeedSubOptions.get(3).getSubopt());
                                chkFive.setText(mFeedSubOptions.get(4).getSubopt());
                                chkSix.setText(mFeedSubOptions.get(5).getSubopt());
                            }
                        }
                        break;
                    case 4:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        } else if (rbtThree.isChecked()) {

                        }
                        break;
                    case 5:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        } else if (rbtThree.isChecked()) {

                        }
                        break;
                    case 6:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        } else if (rbtThree.isChecked()) {

                        }
                        break;
                    case 7:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        } else if (rbtThree.isChecked()) {

                        }
                        break;
                    // Id 8 is inverted: the first option reveals three checkboxes under the
                    // subquestion at index 7, and any other state hides them.
                    case 8:
                        if (rbtOne.isChecked()) {
                            cvCheckBox.setVisibility(View.VISIBLE);
                            tvChkStatement.setText(mFeedStatements.get(7).getSubquestion());
                            chkOne.setVisibility(View.VISIBLE);
                            chkTwo.setVisibility(View.VISIBLE);
                            chkThree.setVisibility(View.VISIBLE);
                            chkFour.setVisibility(View.GONE);
                            chkFive.setVisibility(View.GONE);
                            chkSix.setVisibility(View.GONE);
                            for (int k = 0; k < mFeedSubOptions.size(); k++) {
                                chkOne.setText(mFeedSubOptions.get(0).getSubopt());
                                chkTwo.setText(mFeedSubOptions.get(1).getSubopt());
                                chkThree.setText(mFeedSubOptions.get(2).getSubopt());
                            }
                        } else {
                            cvCheckBox.setVisibility(View.GONE);
                            chkOne.setVisibility(View.GONE);
                            chkTwo.setVisibility(View.GONE);
                            chkThree.setVisibility(View.GONE);
                            chkFour.setVisibility(View.GONE);
                            chkFive.setVisibility(View.GONE);
                            chkSix.setVisibility(View.GONE);
                        }
                        break;
                    case 9:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        }
                        break;
                    case 10:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        }
                        break;
                    case 11:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        } else if (rbtThree.isChecked()) {

                        } else if (rbtFour.isChecked()) {

                        }
                        break;
                    case 12:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        }
                        break;
                    case 13:
                        if (rbtOne.isChecked()) {

                        } else if (rbtTwo.isChecked()) {

                        }
                        break;
                    // Id 14: the first option hides the card and the second reveals three
                    // checkboxes under the subquestion at index 13. With neither checked, the card
                    // keeps its current state.
                    case 14:
                        if (rbtOne.isChecked()) {
                            cvCheckBox.setVisibility(View.GONE);
                            chkOne.setVisibility(View.GONE);
                            chkTwo.setVisibility(View.GONE);
                            chkThree.setVisibility(View.GONE);
                            chkFour.setVisibility(View.GONE);
                            chkFive.setVisibility(View.GONE);
                            chkSix.setVisibility(View.GONE);
                        } else if (rbtTwo.isChecked()) {
                            cvCheckBox.setVisibility(View.VISIBLE);
                            tvChkStatement.setText(mFeedStatements.get(13).getSubquestion());
                            chkOne.setVisibility(View.VISIBLE);
                            chkTwo.setVisibility(View.VISIBLE);
                            chkThree.setVisibility(View.VISIBLE);
                            chkFour.setVisibility(View.GONE);
                            chkFive.setVisibility(View.GONE);
                            chkSix.setVisibility(View.GONE);
                            for (int k = 0; k < mFeedSubOptions.size(); k++) {
                                chkOne.setText(mFeedSubOptions.get(0).getSubopt());
                                chkTwo.setText(mFeedSubOptions.get(1).getSubopt());
                                chkThree.setText(mFeedSubOptions.get(2).getSubopt());
                            }
                        }
                        break;
                    // For id 15, any change in the radio selection makes the suggestion box
                    // visible.
                    case 15:
                        etSuggession.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            // Each press validates the answer for Id, records it, and advances only when the input
            // is complete. An incomplete answer shows the warning dialog and keeps the same
            // statement on screen.
            @Override
            public void onClick(View view) {
                // When offline, a press only shows the disconnect dialog. Nothing is recorded and
                // the position does not change.
                if (isConnected()) {
                    switch (Id) {
                        case 1:
                            // A radio choice is required. The first option needs no follow-up,
                            // while the second needs at least one of the three checkboxes.
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set1("a");
                                    // Attaches the follow-up list, which may be empty, so the
                                    // answer always carries a value for this key.
                                    mFeedBackSendBody.set_111(ansFeedBackList1111);
                                    setNextQuestion();
                                } else if (rbtTwo.isChecked()) {
                                    // Recorded before the checkbox test, so a press that is
                                    // rejected still leaves "b" stored until a later press
                                    // overwrites it.
                                    mFeedBackSendBody.set1("b");
                                    //Checkbox on click
                                    if (chkOne.isChecked() || chkTwo.isChecked() || chkThree.isChecked()) {
                                        // Letters are appended in checkbox order. For example,
                                        // with chkOne and chkThree ticked and an empty list, the
                                        // list becomes ["a", "c"].
                                        if (chkOne.isChecked()) {
                                            ansFeedBackList1111.add("a");
                                            mFeedBackSendBody.set_111(ansFeedBackList1111);
                                        }
                                        if (chkTwo.isChecked()) {
                                            ansFeedBackList1111.add("b");
                                            mFeedBackSendBody.set_111(ansFeedBackList1111);
                                        }
                                        if (chkThree.isChecked()) {
                                            ansFeedBackList1111.add("c");
                                            mFeedBackSendBody.set_111(ansFeedBackList1111);
                                        }
                                        // Reached only after at least one letter was appended, so
                                        // the list is never empty when id 1 is answered "b".
                                        setNextQuestion();
                                    } else {
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                                    }
                                }
                            } else {
                                // Shown when no radio button is checked, for example right after
                                // setNextQuestion cleared the group.
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 2:
                            // Id 2 is a plain two-way choice. The checked button's position
                            // becomes the letter, and ids 9, 10, 12 and 13 follow the same
                            // pattern.
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set2("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set2("b");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 3:
                            // Same rule as id 1, with six possible follow-ups lettered a to f
                            // stored through set31.
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set3("a");
                                    mFeedBackSendBody.set31(ansFeedBackList3333);
                                    setNextQuestion();
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set3("b");
                                    //Checkbox on click
                                    if (chkOne.isChecked() || chkTwo.isChecked() || chkThree.isChecked() || chkFour.isChecked() || chkFive.isChecked() || chkSix.isChecked()) {
                                        if (chkOne.isChecked()) {
                                            ansFeedBackList3333.add("a");
                                            mFeedBackSendBody.set31(ansFeedBackList3333);
                                        }
                                        if (chkTwo.isChecked()) {
                                            ansFeedBackList3333.add("b");
                                            mFeedBackSendBody.set31(ansFeedBackList3333);
                                        }
                                        if (chkThree.isChecked()) {
                                            ansFeedBackList3333.add("c");
                                            mFeedBackSendBody.set31(ansFeedBackList3333);
                                        }
                                        if (chkFour.isChecked()) {
                                            ansFeedBackList3333.add("d");
                                            mFeedBackSendBody.set31(ansFeedBackList3333);
                                        }
                                        if (chkFive.isChecked()) {
                                            ansFeedBackList3333.add("e");
                                            mFeedBackSendBody.set31(ansFeedBackList3333);
                                        }
                                        if (chkSix.isChecked()) {
                                            ansFeedBackList3333.add("f");
                                            mFeedBackSendBody.set31(ansFeedBackList3333);
                                        }
                                        // Advances only after at least one of the six letters was
                                        // added.
                                        setNextQuestion();
                                    } else {
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                                    }
                                }
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 4:
                            // Ids 4 to 7 accept three options, with the third button stored as
                            // "c".
                            if (rbtOne.isChecked() || rbtTwo.isChecked() || rbtThree.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set4("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set4("b");
                                } else if (rbtThree.isChecked()) {
                                    mFeedBackSendBody.set4("c");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 5:
                            if (rbtOne.isChecked() || rbtTwo.isChecked() || rbtThree.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set5("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set5("b");
                                } else if (rbtThree.isChecked()) {
                                    mFeedBackSendBody.set5("c");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 6:
                            if (rbtOne.isChecked() || rbtTwo.isChecked() || rbtThree.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set6("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set6("b");
                                } else if (rbtThree.isChecked()) {
                                    mFeedBackSendBody.set6("c");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 7:
                            if (rbtOne.isChecked() || rbtTwo.isChecked() || rbtThree.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set7("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set7("b");
                                } else if (rbtThree.isChecked()) {
                                    mFeedBackSendBody.set7("c");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 8:
                            // The reverse of id 1: here the first option requires follow-up
                            // checkboxes and the second does not.
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    // Recorded before the checkbox test, so a rejected press
                                    // leaves "a" stored.
                                    mFeedBackSendBody.set8("a");
                                    //Checkbox on click
                                    if (chkOne.isChecked() || chkTwo.isChecked() || chkThree.isChecked()) {
                                        if (chkOne.isChecked()) {
                                            ansFeedBackList8888.add("a");
                                            mFeedBackSendBody.set81(ansFeedBackList8888);
                                        }
                                        if (chkTwo.isChecked()) {
                                            ansFeedBackList8888.add("b");
                                            mFeedBackSendBody.set81(ansFeedBackList8888);
                                        }
                                        if (chkThree.isChecked()) {
                                            ansFeedBackList8888.add("c");
                                            mFeedBackSendBody.set81(ansFeedBackList8888);
                                        }
                                        setNextQuestion();
                                    } else {
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                                    }
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set8("b");
                                    // Attaches the list as it stands, possibly empty, so set81 is
                                    // always called for id 8.
                                    mFeedBackSendBody.set81(ansFeedBackList8888);
                                    setNextQuestion();
                                }
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 9:
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set9("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set9("b");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 10:
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set10("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set10("b");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 11:
                            // Id 11 is the only statement with four options, and the fourth button
                            // stores "d".
                            if (rbtOne.isChecked() || rbtTwo.isChecked() || rbtThree.isChecked() || rbtFour.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set11("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set11("b");
                                } else if (rbtThree.isChecked()) {
                                    mFeedBackSendBody.set11("c");
                                } else if (rbtFour.isChecked()) {
                                    mFeedBackSendBody.set11("d");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 12:
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set12("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set12("b");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 13:
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set13("a");
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set13("b");
                                }
                                setNextQuestion();
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 14:
                            // Same rule as id 1, with follow-ups stored through set141.
                            if (rbtOne.isChecked() || rbtTwo.isChecked()) {
                                if (rbtOne.isChecked()) {
                                    mFeedBackSendBody.set14("a");
                                    mFeedBackSendBody.set141(ansFeedBackList1414);
                                    setNextQuestion();
                                } else if (rbtTwo.isChecked()) {
                                    mFeedBackSendBody.set14("b");
                                    //Checkbox on click
                                    if (chkOne.isChecked() || chkTwo.isChecked() || chkThree.isChecked()) {
                                        if (chkOne.isChecked()) {
                                            ansFeedBackList1414.add("a");
                                            mFeedBackSendBody.set141(ansFeedBackList1414);
                                        }
                                        if (chkTwo.isChecked()) {
                                            ansFeedBackList1414.add("b");
                                            mFeedBackSendBody.set141(ansFeedBackList1414);
                                        }
                                        if (chkThree.isChecked()) {
                                            ansFeedBackList1414.add("c");
                                            mFeedBackSendBody.set141(ansFeedBackList1414);
                                        }
                                        setNextQuestion();
                                    } else {
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                                    }
                                }
                            } else {
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            }
                            break;
                        case 15:
                            // No input check is done here, so an empty box is sent as an empty
                            // string. For example, "  fine  " is stored as "fine".
                            String strSuggession = etSuggession.getText().toString();
                            strFeedBack = strSuggession.trim();
                            mFeedBackSendBody.set15(strFeedBack);
                            // Starts the network call. The result arrives later in the Retrofit
                            // callback while the lines below run at once.
                            submitFeedBack(submodiId);
                            // Swaps the options area for the suggestion area. The i == 14 check
                            // below repeats this because i is not advanced under id 15.
                            llOption.setVisibility(View.GONE);
                            llSuggession.setVisibility(View.VISIBLE);
                            break;
                    }

                    // After the press that moves from index 13 to index 14, i equals 14, so the
                    // form switches to suggestion mode and the button shows the finish label. The
                    // check also runs again on every later press under id 15.
                    if (i == 14) {
                        llOption.setVisibility(View.GONE);
                        llSuggession.setVisibility(View.VISIBLE);
                        btnNext.setText(getString(R.string.msgFinishExam));
                    }
                } else {
                    // Offline presses end here without touching i, Id or Que.
                    AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // The logo and zero inset are set before setSupportActionBar, so the action bar takes over
        // an already configured toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, and the title is
        // hidden so only the logo shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Only the widgets stored in fields are used by other methods. The rest are looked up into
        // locals of this method.
        RelativeLayout rlMainRoot = findViewById(R.id.rlMainRoot);
        ScrollView svRoot = findViewById(R.id.svRoot);
        LinearLayout llRoot = findViewById(R.id.llRoot);

        LinearLayout llRootStatement = findViewById(R.id.llRootStatement);
        LinearLayout llStatement = findViewById(R.id.llStatement);
        // llOption and llSuggession are swapped when the form reaches its suggestion step.
        llOption = findViewById(R.id.llOption);
        llSuggession = findViewById(R.id.llSuggession);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        tvQueId = findViewById(R.id.tvQueId);
        tvQue = findViewById(R.id.tvQue);

        CardView cvQueLayout = findViewById(R.id.cvQueLayout);
        rgQue = findViewById(R.id.rgQue);
        rbtOne = findViewById(R.id.rbtOne);
        rbtTwo = findViewById(R.id.rbtTwo);
        rbtThree = findViewById(R.id.rbtThree);
        rbtFour = findViewById(R.id.rbtFour);
        etSuggession = findViewById(R.id.etSuggession);

        // The card and its six checkboxes are stored so that the listener and setNextQuestion can
        // show, hide, label and reset them.
        cvCheckBox = findViewById(R.id.cvCheckBox);
        LinearLayout llRootOption = findViewById(R.id.llRootOption);
        LinearLayout llChkOption = findViewById(R.id.llChkOption);
        tvChkStatement = findViewById(R.id.tvChkStatement);
        chkOne = findViewById(R.id.chkOne);
        chkTwo = findViewById(R.id.chkTwo);
        chkThree = findViewById(R.id.chkThree);
        chkFour = findViewById(R.id.chkFour);
        chkFive = findViewById(R.id.chkFive);
        chkSix = findViewById(R.id.chkSix);

        LinearLayout llRadioOption = findViewById(R.id.llRadioOption);
        RadioGroup rgRadio = findViewById(R.id.rgRadio);
        RadioButton rbtOptOne = findViewById(R.id.rbtOptOne);
        RadioButton rbtOptTwo = findViewById(R.id.rbtOptTwo);
        RadioButton rbtOptThree = findViewById(R.id.rbtOptThree);
        RadioButton rbtOptFour = findViewById(R.id.rbtOptFour);

        // btnNext must be found here because onCreate attaches the click listener right after init
        // returns.
        btnNext = findViewById(R.id.btnNext);


    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though etSuggession is part
        // of the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(Abhipray7_1.this);
        //Session manager
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the base, so every getString call
        // in this activity resolves through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // Always returns false. Answers are checked inside the Next handler instead.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported. Any exception from showing the dialog is
        // swallowed, so a connectivity change cannot end the activity.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignore) {
                // ignored
            }
        }
    }

    /**
     * Reads module7/feedback.json from the app assets, maps it with Gson onto MFeedBackBody, and
     * keeps the statements of the first response entry.
     */
    private void getStatement() {
        InputStream is = null;
        try {
            is = getAssets().open("module7/feedback.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // InputStreamReader without a charset uses the platform default to decode the asset.
        Reader reader = new InputStreamReader(is);
        Gson gson = new Gson();
        MFeedBackBody feedBackResponse = gson.fromJson(reader, MFeedBackBody.class);
        // Only the first entry of the response list is used, so every statement of the
        // questionnaire must be inside it.
        mFeedStatements = feedBackResponse.getResponse().get(0).getStatements();
        // Primes the option lists from statement 0. setQuestionView reads them again for the
        // current index right after.
        mFeedOptions = mFeedStatements.get(0).getOption();
        mFeedSubOptions = mFeedStatements.get(0).getSuboption();
    }

    /**
     * Shows the statement at index i and sets Id, the key both switches use. The caller must keep
     * i below mFeedStatements.size().
     */
    private void setQuestionView() {
        // Going through String.valueOf parses the id whether the model holds it as a number or as
        // text. Text that is not a number throws NumberFormatException.
        Id = Integer.parseInt(String.valueOf(mFeedStatements.get(i).getStatementId()));
        // Que is turned into a string and passed through CommonUtility.convertNumbers before the
        // dot is appended.
        tvQueId.setText(String.valueOf(CommonUtility.convertNumbers(String.valueOf(Que)) + "."));
        tvQue.setText(mFeedStatements.get(i).getStatement());

        // Refreshes both option lists for the new index, so the listener labels the checkboxes
        // with this statement's sub-options.
        mFeedOptions = mFeedStatements.get(i).getOption();
        mFeedSubOptions = mFeedStatements.get(i).getSuboption();

        // The outer loop repeats the same switch once per option. The option count picks the case,
        // and a count other than 2, 3 or 4 leaves every radio button as it was.
        for (int j = 0; j < mFeedOptions.size(); j++) {
            switch (mFeedOptions.size()) {
                // With two options, the first two buttons take their texts from index 0 and 1, and
                // buttons three and four are hidden.
                case 2:
                    if (!mFeedOptions.get(0).equals("")) {
                        rbtOne.setVisibility(View.VISIBLE);
                        rbtOne.setText(mFeedOptions.get(0).getOpt());
                    } else {
                        rbtOne.setVisibility(View.GONE);
                    }
                    if (!mFeedOptions.get(1).equals("")) {
                        rbtTwo.setVisibility(View.VISIBLE);
                        rbtTwo.setText(mFeedOptions.get(1).getOpt());
                    } else {
                        rbtTwo.setVisibility(View.GONE);
                    }
                    rbtThree.setVisibility(View.GONE);
                    rbtFour.setVisibility(View.GONE);
                    break;

                // With three options, rbtOne to rbtThree are labelled and rbtFour is hidden.
                case 3:
                    if (!mFeedOptions.get(0).equals("")) {
                        rbtOne.setVisibility(View.VISIBLE);
                        rbtOne.setText(mFeedOptions.get(0).getOpt());
                    } else {
                        rbtOne.setVisibility(View.GONE);
                    }
                    if (!mFeedOptions.get(1).equals("")) {
                        rbtTwo.setVisibility(View.VISIBLE);
                        rbtTwo.setText(mFeedOptions.get(1).getOpt());
                    } else {
                        rbtTwo.setVisibility(View.GONE);
                    }
                    if (!mFeedOptions.get(2).equals("")) {
                        rbtThree.setVisibility(View.VISIBLE);
                        rbtThree.setText(mFeedOptions.get(2).getOpt());
                    } else {
                        rbtThree.setVisibility(View.GONE);
                    }
                    rbtFour.setVisibility(View.GONE);
                    break;

                // With four options, all four buttons are labelled from indexes 0 to 3.
                case 4:
                    if (!mFeedOptions.get(0).equals("")) {
                        rbtOne.setVisibility(View.VISIBLE);
                        rbtOne.setText(mFeedOptions.get(0).getOpt());
                    } else {
                        rbtOne.setVisibility(View.GONE);
                    }
                    if (!mFeedOptions.get(1).equals("")) {
                        rbtTwo.setVisibility(View.VISIBLE);
                        rbtTwo.setText(mFeedOptions.get(1).getOpt());
                    } else {
                        rbtTwo.setVisibility(View.GONE);
                    }
                    if (!mFeedOptions.get(2).equals("")) {
                        rbtThree.setVisibility(View.VISIBLE);
                        rbtThree.setText(mFeedOptions.get(2).getOpt());
                    } else {
                        rbtThree.setVisibility(View.GONE);
                    }
                    if (!mFeedOptions.get(3).equals("")) {
                        rbtFour.setVisibility(View.VISIBLE);
                        rbtFour.setText(mFeedOptions.get(3).getOpt());
                    } else {
                        rbtFour.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Advances i and Que by one, resets all inputs and shows the next statement. When i reaches
     * the list size, the view is left as it is.
     */
    private void setNextQuestion() {
        try {
            // Both counters move together, so Que stays at i + 1. For example, after the first
            // answer i is 1 and Que shows 2.
            i++;
            Que++;
            // Empties the current option lists before setQuestionView loads the next ones. Because
            // they are empty, the listener fired by clearCheck skips its labelling loops.
            mFeedOptions.clear();
            mFeedSubOptions.clear();
            // Clearing the selection can fire the check-change listener with the old Id, which may
            // show the checkbox card.
            rgQue.clearCheck();
            // The view is only refreshed while a statement remains at index i. Without this check,
            // get(i) would run past the end.
            if (mFeedStatements.size() != i) {
                rgQue.clearCheck();
                chkOne.setChecked(false);
                chkTwo.setChecked(false);
                chkThree.setChecked(false);
                chkFour.setChecked(false);
                chkFive.setChecked(false);
                chkSix.setChecked(false);
                // Runs after clearCheck, so any card the listener just revealed is hidden again
                // before the next statement appears.
                cvCheckBox.setVisibility(View.GONE);
                setQuestionView();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The toolbar up arrow goes to AlertDialogManager.backPressed and the event is consumed. Any
     * other item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(Abhipray7_1.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Submits the feedback answers for the given sub-module
     */
    private void submitFeedBack(String currentSubmoduleId) {

        // Builds the request as MResult holding MFeedBackSubBody, which holds the sub-module id
        // and the collected answers. A progress bar stays up until the callback answers.
        try {
            MFeedBackSubBody mFeedBackSubBody = new MFeedBackSubBody();
            mFeedBackSubBody.setSubmoduleid(currentSubmoduleId);
            mFeedBackSubBody.setUseranswer(mFeedBackSendBody);
            MResult mResultRequest = new MResult(); // Create object for model class
            mResultRequest.setBody(mFeedBackSubBody);

            // Get user details from the session
            String userDetails = session.getUserDetails();

            // Loading progress
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // Dismissed both in onResponse and in onFailure, so it closes whatever the result.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module7API moduleAPI = RetroFitClient.getClient().create(Module7API.class);
            // Sends the session's user details and the fixed source "APP" along with the request
            // body. The callback runs later, after the caller has already updated the layout.
            Call<MBaseLine1Root> call1 = moduleAPI.submitFeedback(userDetails, "APP", mResultRequest);
            call1.enqueue(new retrofit2.Callback<MBaseLine1Root>() {
                // Success handling runs only when the message equals "your answer stored". Any
                // other successful message dismisses the progress bar and does nothing else.
                @Override
                public void onResponse(@NonNull Call<MBaseLine1Root> call, @NonNull Response<MBaseLine1Root> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A null body or message throws inside this try, and the catch below
                            // shows the try-again dialog.
                            if (response.body().getMessage().equals("your answer stored")) {
                                // Stores the server's next uuid under NEXTUUID/UUID. The next
                                // screen reads it, just as onCreate here read the previous value.
                                String nextuuid = response.body().getData().getNextuuid();
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor.putString("UUID", nextuuid);
                                editor.apply();

                                // Records "module 7.2" under NEXTSOURCE/SOURCE alongside the new
                                // uuid.
                                SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                editorSource.putString("SOURCE", "module 7.2");
                                editorSource.apply();

                                // Marks "module 7.1" complete within "module 7" in the shared
                                // module lists.
                                SharedPrefSingleton.setCompleteSubModuleList(Abhipray7_1.this, "module 7.1", "module 7");
                                SharedPrefSingleton.getCompleteModuleList(Abhipray7_1.this, "module 7.1");

                                //For Congratulation Alert Dialog
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                // Sets POPUP_FLAG to 1 so that a congratulation popup is flagged
                                // for display.
                                editor1.putInt("POPUP_FLAG", 1);
                                editor1.apply();

                                //Calling for next module
                                String modPoints1 = "'" + " " + getString(R.string.msgM8_2Abhipray) + " ' " + getString(R.string.msg1TO5_1Success);
                                String modPoints2 = getString(R.string.msg1TO5_2Success) + " '" + " " + getString(R.string.msgM8_1AssignmentOne) + " ' " + getString(R.string.msg1TO5_3Success);
                                // Opens the completion dialog with the two message lines built
                                // above, pointing at Prakalp7_2.
                                AlertDialogManager.displayModuleCompleteDialog(Abhipray7_1.this, modPoints1, modPoints2, Prakalp7_2.class, false);
                            }
                        } catch (Exception e) {
                            // Any exception while handling a successful response ends in the
                            // generic try-again dialog.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Handles an error status by converting the error body into MBaseLine2 and
                        // branching on its message.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // parsing the response according to error body in json
                            Converter<ResponseBody, MBaseLine2> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);

                            MBaseLine2 mBase1Root2 = null;
                            try {
                                // Conversion uses the converter from RetroFitClient, so the error
                                // JSON is parsed the same way as normal responses.
                                mBase1Root2 = converter.convert(response.errorBody());
                                String message = mBase1Root2.getMessage();

                                // Messages about the token or uuid lead to the relogin dialog,
                                // field and access problems show their own dialog, and key errors
                                // are only logged. A message matching none of the cases is
                                // ignored, and a null message makes the switch throw, which the
                                // catch below handles.
                                switch (message) {
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(Abhipray7_1.this, getString(R.string.msgTokenNotFound));
                                        break;

                                    case "required currentsubmoduleid field":
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;

                                    case "required useranswer field":
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredUseranswerField));
                                        break;

                                    case "invalid uuid":
                                        AlertDialogManager.sessionExpireRelogin(Abhipray7_1.this, getString(R.string.msgInvalidUuid));
                                        break;

                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(Abhipray7_1.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;

                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;

                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;

                                    case "access denied":
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;

                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;

                                    case "wrong submodule id":
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                        break;

                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;

                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json Key error");
                                        break;

                                    case "required useranswer key":
                                        Log.e("NEGATIVE_RESPONSE", "required useranswer key");
                                        break;

                                    // An invalid question id reuses the text of the missing user
                                    // answer message.
                                    case "invalid question id":
                                        AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredUseranswerField));
                                        break;

                                    case "unknown source":
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        break;
                                }
                            } catch (IOException | RuntimeException e) {
                                // Reached when conversion fails or the message is null, and shows
                                // the generic try-again dialog.
                                AlertDialogManager.showDialog(Abhipray7_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                // Called on transport failure with no HTTP response. It shows an error toast and
                // closes the progress bar.
                @Override
                public void onFailure(@NonNull Call<MBaseLine1Root> call, Throwable t) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }

            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request. The progress bar
            // may already be showing here, and this branch does not dismiss it.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
}
