/*
 * Binds question items to cards. Each card shows four radio buttons for a single answer, or four
 * check boxes for several, depending on whether the item's id is in MULTI_ANSWER. Answers are kept
 * in three maps keyed by the question id string rather than in the views. Because of that, a
 * recycled card is reset and rebuilt from the maps on every bind. Old listeners are detached
 * before the reset, so clearing a card never writes under the previous item's id.
 * mFeedBackAnswerBody can read the maps into a request body at any time.
 */
package com.belberex.leveltwo.adapter.modulesix;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_2Answer;
import com.belberex.leveltwo.model.modulesix.subone.Option;
import com.belberex.leveltwo.model.modulesix.subone.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the feedback questions of 6.2.2. Questions 47, 48, 49 and 60 take one option (a to d);
 * 52, 53, 57, 58 and 59 take any number of options. The follow-up question (subque) of 47, 48
 * and 49 opens for the answer that asks for it ("b" for 47 and 48, "a" for 49) and takes a
 * written answer. mFeedBackAnswerBody collects the answers given so far.
 */
public class Sub6_5_2Adapter extends RecyclerView.Adapter<Sub6_5_2Adapter.MyViewHolder> {

    /**
     * Ids of questions that show check boxes; all other ids show radio buttons.
     */
    private static final List<String> MULTI_ANSWER = Arrays.asList("52", "53", "57", "58", "59");
    /**
     * Index i names option i, so the first button stores "a" and the fourth stores "d".
     */
    private static final String[] LETTERS = {"a", "b", "c", "d"};

    /**
     * Items in display order; position passed to onBindViewHolder indexes this list.
     */
    private final List<Result> mStatementsNew = new ArrayList<>();
    /**
     * Question id to the single chosen letter of a radio question.
     */
    private final HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Question id to the ticked letters of a check-box question; an entry exists only while at
     * least one letter is ticked.
     */
    private final HashMap<String, List<String>> multiAnsMap = new HashMap<>();
    /**
     * Question id to the trimmed written follow-up answer; an entry exists only while the
     * follow-up is open and not blank.
     */
    private final HashMap<String, String> subAnsMap = new HashMap<>();
    private final Context context;

    public Sub6_5_2Adapter(List<Result> list, Context context) {
        // The items are copied into this adapter's own list.
        mStatementsNew.addAll(list);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feedback6_5_2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Result mStatement = mStatementsNew.get(position);
        // The id's string form is the key in all three maps and is what MULTI_ANSWER and the
        // follow-up checks compare against.
        final String questionId = String.valueOf(mStatement.getQuestionid());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            holder.tvQuestion.setText(Html.fromHtml(mStatement.getQuestion()));
        } else {
            holder.tvQuestion.setText(Html.fromHtml(mStatement.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        List<Option> mOptionList = mStatement.getOptions();
        final boolean multi = MULTI_ANSWER.contains(questionId);
        holder.radioGroup.setVisibility(multi ? View.GONE : View.VISIBLE);
        holder.llCheck.setVisibility(multi ? View.VISIBLE : View.GONE);
        // Hidden on every bind; the radio listener reopens it when a saved answer is restored
        // further down.
        holder.llSubQue.setVisibility(View.GONE);
        // The recycled holder still carries the previous item's listener. If it ran during
        // clearCheck, it could drop that other question's written follow-up from subAnsMap.
        holder.radioGroup.setOnCheckedChangeListener(null);
        holder.radioGroup.clearCheck();
        // Removing the old watcher first stops the setText below from storing or removing text
        // under the previous item's question id.
        if (holder.subWatcher != null) {
            holder.etSubAnswer.removeTextChangedListener(holder.subWatcher);
        }
        holder.etSubAnswer.setText(subAnsMap.get(questionId));

        // Only four buttons exist: options past the fourth are never shown, and fewer than four
        // hides the rest.
        for (int i = 0; i < 4; i++) {
            // An option that is missing or has an empty value hides its button.
            String value = (mOptionList != null && i < mOptionList.size()) ? mOptionList.get(i).getValue() : "";
            View button = multi ? holder.chkOpts[i] : holder.rbtnOpts[i];
            if (value != null && !value.equals("")) {
                ((CompoundButton) button).setText(value);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }

        if (multi) {
            for (int i = 0; i < 4; i++) {
                final String letter = LETTERS[i];
                // Detached before setChecked so restoring the saved ticks does not run a listener.
                holder.chkOpts[i].setOnCheckedChangeListener(null);
                List<String> saved = multiAnsMap.get(questionId);
                holder.chkOpts[i].setChecked(saved != null && saved.contains(letter));
                holder.chkOpts[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        List<String> answers = multiAnsMap.get(questionId);
                        if (answers == null) {
                            answers = new ArrayList<>();
                        }
                        // The contains check keeps a letter from being added twice; unticking
                        // removes it. For example, ticking a and c gives ["a","c"], and then
                        // unticking a leaves ["c"].
                        if (checked && !answers.contains(letter)) {
                            answers.add(letter);
                        } else if (!checked) {
                            answers.remove(letter);
                        }
                        // A question with no ticked option counts as unanswered.
                        if (answers.isEmpty()) {
                            multiAnsMap.remove(questionId);
                        } else {
                            multiAnsMap.put(questionId, answers);
                        }
                    }
                });
            }
        } else {
            if (mStatement.getSubque() != null) {
                holder.tvSubQuestion.setText(mStatement.getSubque());
            }
            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // The checked letter is found by scanning the four buttons rather than by
                    // decoding checkedId. When nothing is checked, ansMap keeps its old value.
                    for (int i = 0; i < 4; i++) {
                        if (holder.rbtnOpts[i].isChecked()) {
                            ansMap.put(questionId, LETTERS[i]);
                        }
                    }
                    // The follow-up opens only for the answer that asks for it.
                    String answer = ansMap.get(questionId);
                    // For example, 48 answered "b" is true, while 49 answered "b" is false.
                    boolean followUp = (("47".equals(questionId) || "48".equals(questionId)) && "b".equals(answer))
                            || ("49".equals(questionId) && "a".equals(answer));
                    holder.llSubQue.setVisibility(followUp ? View.VISIBLE : View.GONE);
                    // Closing the follow-up also drops its written answer, so a hidden follow-up
                    // is never sent.
                    if (!followUp) {
                        subAnsMap.remove(questionId);
                    }
                }
            });
            // This runs after the listener is attached on purpose. check() fires the listener,
            // which reopens the follow-up panel for a saved "b" on 47 or 48, or a saved "a" on 49.
            String saved = ansMap.get(questionId);
            for (int i = 0; i < 4; i++) {
                if (LETTERS[i].equals(saved)) {
                    holder.radioGroup.check(holder.rbtnOpts[i].getId());
                }
            }
            // A new watcher is made per bind so it captures this item's questionId. It is kept on
            // the holder so the next bind can detach it.
            holder.subWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text is trimmed before both the test and the store, so "  yes " is saved as
                    // "yes" and whitespace alone counts as no answer.
                    if (s.toString().trim().isEmpty()) {
                        subAnsMap.remove(questionId);
                    } else {
                        subAnsMap.put(questionId, s.toString().trim());
                    }
                }
            };
            holder.etSubAnswer.addTextChangedListener(holder.subWatcher);
        }
    }

    @Override
    public int getItemCount() {
        return mStatementsNew.size();
    }

    /**
     * The answers given so far. An unanswered question stays null in the body.
     */
    public MFeedback6_5_2Answer mFeedBackAnswerBody() {
        // Radio answers and follow-ups become single values, and check-box answers become lists.
        // The lists handed over are the same objects multiAnsMap holds and keeps editing.
        MFeedback6_5_2Answer answer = new MFeedback6_5_2Answer();
        answer.set47(ansMap.get("47"));
        answer.set48(ansMap.get("48"));
        answer.set49(ansMap.get("49"));
        answer.set60(ansMap.get("60"));
        answer.set_471(subAnswer("47"));
        answer.set_481(subAnswer("48"));
        answer.set_491(subAnswer("49"));
        answer.set52(multiAnsMap.get("52"));
        answer.set53(multiAnsMap.get("53"));
        answer.set57(multiAnsMap.get("57"));
        answer.set58(multiAnsMap.get("58"));
        answer.set59(multiAnsMap.get("59"));
        return answer;
    }

    private List<String> subAnswer(String questionId) {
        String text = subAnsMap.get(questionId);
        // Wraps the one written answer in a one-element list, so "yes" becomes ["yes"]; no stored
        // text gives null.
        return text == null ? null : new ArrayList<>(Arrays.asList(text));
    }

    /**
     * The option arrays are filled in the same order as LETTERS, so index i of rbtnOpts and
     * chkOpts both stand for letter i.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView tvQuestion, tvSubQuestion;
        final CardView cvStatement;
        final RadioGroup radioGroup;
        final RadioButton[] rbtnOpts;
        final LinearLayout llCheck, llSubQue;
        final CheckBox[] chkOpts;
        final EditText etSubAnswer;
        /**
         * The watcher last added to etSubAnswer, or null before the first radio-question bind; the
         * next bind uses it to detach.
         */
        TextWatcher subWatcher;

        public MyViewHolder(View view) {
            super(view);
            cvStatement = view.findViewById(R.id.cvStatement);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            radioGroup = view.findViewById(R.id.radioGroup);
            rbtnOpts = new RadioButton[]{view.findViewById(R.id.rbtnOpt1), view.findViewById(R.id.rbtnOpt2),
                    view.findViewById(R.id.rbtnOpt3), view.findViewById(R.id.rbtnOpt4)};
            llCheck = view.findViewById(R.id.llCheck);
            chkOpts = new CheckBox[]{view.findViewById(R.id.chkOpt1), view.findViewById(R.id.chkOpt2),
                    view.findViewById(R.id.chkOpt3), view.findViewById(R.id.chkOpt4)};
            llSubQue = view.findViewById(R.id.llSubQue);
            tvSubQuestion = view.findViewById(R.id.tvSubQuestion);
            etSubAnswer = view.findViewById(R.id.etSubAnswer);
        }

        @Override
        public void onItemSelected() {
            // Shades the card grey while it is selected for a touch-helper action.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, which removes the grey shade.
            itemView.setBackgroundColor(0);
        }
    }
}
