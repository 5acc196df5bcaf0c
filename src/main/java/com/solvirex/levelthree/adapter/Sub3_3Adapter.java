/*
 * Binds a fixed list of questions to RecyclerView rows, each with question text, an id and an
 * answer box whose word count is checked against a minimum and a maximum. Answers are saved in a
 * map keyed by the row's trimmed id text, so they survive row recycling and callers can read them
 * through hashMapvalue, while getWordFlag reports the latest validity result. Each bind detaches
 * the holder's old TextWatcher, attaches a new one, and then restores the saved text through it.
 */
package com.solvirex.levelthree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirex.R;
import com.solvirex.levelthree.model.moduleone.sub1_14.SubModule1_14QuestionList;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sub3_3Adapter extends RecyclerView.Adapter<Sub3_3Adapter.MyViewHolder>
{

    private final List<SubModule1_14QuestionList> module1_14QuestionLists = new ArrayList<>();
    private Context context;
    private String source;
    private int flag = 0;
    private int MAX_WORDS = 150;
    private int MIN_WORDS = 5;
    /**
     * Every row's watcher writes this one field, so it holds the outcome of the latest edit or
     * bind anywhere in the list, not of all answers together.
     */
    public boolean wordFlag;
   public static  int cntSelected;
    /**
     * Keys are trimmed id texts and values are trimmed answers; a blank answer is removed, never
     * stored.
     */
    HashMap<String, String> answerHashmap = new HashMap<>();


    public Sub3_3Adapter(List<SubModule1_14QuestionList> lessons, Context context, String source) {
        this.module1_14QuestionLists.addAll(lessons);
        this.context = context;
        this.source = source;
        // Only source "1.11.2" keeps a 5-word minimum, and any other value lowers it to 1; a null
        // source throws here because equals is called on it.
        if (source.equals("1.11.2")) {
            this.MIN_WORDS = 5;
        } else {
            this.MIN_WORDS = 1;
        }
        Log.e("MIN_WORDS3.3Adapter", String.valueOf(MIN_WORDS));
        Log.e("CHECKFLAG", "222222      " + flag);
    }

    @Override
    public Sub3_3Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_module_l3_1_14, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Sub3_3Adapter.MyViewHolder holder, final int position) {
        final SubModule1_14QuestionList module1_14QuestionList = module1_14QuestionLists.get(position);

        // The two-argument Html.fromHtml exists only from API 24 (N); both branches style the text
        // the same way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The else branch sets NORMAL explicitly because a recycled holder may still be bold
            // from an earlier row.
            if (module1_14QuestionList.getQuestion().trim().equals("घटना")) {

                holder.tvlblQuestion.setText(Html.fromHtml(module1_14QuestionList.getQuestion()));
                holder.tvlblQuestion.setTypeface(holder.tvlblQuestion.getTypeface(), Typeface.BOLD);

            } else {
                holder.tvlblQuestion.setText(Html.fromHtml(module1_14QuestionList.getQuestion()));
                holder.tvlblQuestion.setTypeface(holder.tvlblQuestion.getTypeface(), Typeface.NORMAL);
            }

        } else {
            if (module1_14QuestionList.getQuestion().trim().equals("घटना")) {

                holder.tvlblQuestion.setText(Html.fromHtml(module1_14QuestionList.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
                holder.tvlblQuestion.setTypeface(holder.tvlblQuestion.getTypeface(), Typeface.BOLD);

            } else {
                holder.tvlblQuestion.setText(Html.fromHtml(module1_14QuestionList.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
                holder.tvlblQuestion.setTypeface(holder.tvlblQuestion.getTypeface(), Typeface.NORMAL);
            }
        }

        holder.tvlblQuestionId.setText(module1_14QuestionList.getQuestionid());

        // Without this removal a recycled holder would keep the watcher from every earlier bind,
        // and each of them would fire on every edit.
        if (holder.answerWatcher != null) {
            holder.etInputAnswer.removeTextChangedListener(holder.answerWatcher);
        }

        holder.answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs with the text as it was before the edit, so the counter and border set
                // here describe the previous content.
                int word = countWords(s.toString());
                String txt_count = CommonUtility.convertNumbers(String.valueOf(word));
                String txt_word_limit = CommonUtility.convertNumbers(String.valueOf(MAX_WORDS));
                holder.tvlblWordLimitDisp.setText("( " + txt_count + " / " + txt_word_limit + " )");
                Log.e("Word Length", "Word Length" + word);

                // With a minimum of 5 and the maximum of 150, 4 words turns the box red, 5 to 150
                // words turn it green, and 151 turns it red again.
                if (word < MIN_WORDS || word > MAX_WORDS) {
                    Log.e("Over Limit", "Over Limit");
                    wordFlag = false;
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(R.drawable.edit_text_border_style_red));

                } else {
                    wordFlag = true;
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(R.drawable.edit_text_border_style_green));
                }


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int word = countWords(s.toString());
                // This acts only when the count is exactly MIN_WORDS, and its counter shows plain
                // digits without convertNumbers.
                if (word == MIN_WORDS) {
                    wordFlag = true;
                    holder.tvlblWordLimitDisp.setText("( " + word + " / " + MAX_WORDS + " )");
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(R.drawable.edit_text_border_style_green));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                int word = countWords(s.toString());
                // The key is read at edit time, so it follows whichever question the holder is
                // bound to now.
                String typedId = holder.tvlblQuestionId.getText().toString().trim();
                if (s.toString().trim().equals("")) {
                    answerHashmap.remove(typedId);
                } else {
                    answerHashmap.put(typedId, s.toString().trim());
                }
                if (holder.etInputAnswer.getText().toString().trim().equals("")) {
                    wordFlag = false;
                    holder.tvlblWordLimitDisp.setText("( 0 / " + MAX_WORDS + " )");
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(R.drawable.edit_text_border_style_red));
                } else if (word >= MIN_WORDS && word <= MAX_WORDS) {
                    if (word > MIN_WORDS) {
                        wordFlag = true;
                        holder.tvlblWordLimitDisp.setText("( " + word + " / " + MAX_WORDS + " )");
                        holder.etInputAnswer.setBackground(context.getResources().getDrawable(R.drawable.edit_text_border_style_green));
                    }

                } else {
                    // This branch is reached for non-blank text outside the range, such as 151
                    // words, or 3 words when the minimum is 5.
                    wordFlag = false;
                    holder.tvlblWordLimitDisp.setText("( " + word + " / " + MAX_WORDS + " )");
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(R.drawable.edit_text_border_style_red));
                }

            }
        };
        // The watcher is attached before setText so that the restore runs through it, refreshing
        // the counter, border and wordFlag for the restored answer.
        holder.etInputAnswer.addTextChangedListener(holder.answerWatcher);
        holder.etInputAnswer.setText(answerHashmap.get(holder.tvlblQuestionId.getText().toString().trim()));

        // Answers are also captured when a row is bound, from the text just restored for its
        // question; blank text is not stored.
        String inputAnswer = holder.etInputAnswer.getText().toString().trim();
        String quesId = holder.tvlblQuestionId.getText().toString().trim();

        if (!(inputAnswer.equals(""))) {
            answerHashmap.put(quesId, inputAnswer);
        }
    }


    /**
     * Trims the text, returns 0 when it is empty, and otherwise splits on runs of any whitespace,
     * so "  one\ttwo   three " counts 3 and newlines also separate words.
     */
    private int countWords(String s) {
        s = s.trim();
        if (s.isEmpty()) {
            return 0;
        }
        String[] words = s.split("\\s+");
        return words.length;
    }

    @Override
    public int getItemCount() {
        return module1_14QuestionLists.size();
    }

    /**
     * Looks up its four views once, and answerWatcher keeps the watcher attached by the last bind
     * so the next bind can detach it. The two ItemTouchHelperViewHolder callbacks tint the row
     * while it is selected and clear the tint afterwards.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView tvlblQuestion, tvlblQuestionId, tvlblWordLimitDisp;
        EditText etInputAnswer;
        TextWatcher answerWatcher;


        public MyViewHolder(View view) {
            super(view);
            tvlblQuestion = (TextView) view.findViewById(R.id.tvlblQuestion);
            tvlblQuestionId = (TextView) view.findViewById(R.id.tvlblQuestionId);
            tvlblWordLimitDisp = (TextView) view.findViewById(R.id.tvlblWordLimitDisp);
            etInputAnswer = (EditText) view.findViewById(R.id.etInputAnswer);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    public boolean getWordFlag() {
        return wordFlag;
    }

    /**
     * Returns the live map, not a copy: callers see later edits, and changes they make alter what
     * rows restore on their next bind.
     */
    public HashMap<String, String> hashMapvalue() {

        return answerHashmap;
    }
}
