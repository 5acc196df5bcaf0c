/*
 * Shows one question per row with a free-text answer box and tracks each answer while the user
 * types. Binding renders the question as HTML, puts the question id in a hidden label, restores
 * any saved answer, then attaches a fresh TextWatcher. The watcher stores the trimmed answer in
 * answerHashmap under that id, counts its words against MIN_WORDS and MAX_WORDS, updates the count
 * label and red or green border, and sets wordFlag. Callers read the answers through hashMapvalue
 * and the last word check through getWordFlag.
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

public class Sub1_14Adapter extends RecyclerView.Adapter<Sub1_14Adapter.MyViewHolder> {



    /**
     * Filled by addAll in the constructor, so adding to or removing from the caller's list
     * afterwards does not change the rows shown here.
     */
    private final List<SubModule1_14QuestionList> module1_14QuestionLists = new ArrayList<>();
    private Context context;
    private int flag = 0;
    public static int cntSelected;
    private String source;
    /**
     * Upper word limit, shown as the right-hand number of the count label, e.g. "( 12 / 150 )".
     */
    private int MAX_WORDS = 150;
    private int MIN_WORDS = 1;
    public boolean wordFlag;
    /**
     * Keyed by the trimmed text of the row's question id label, so rows whose ids trim to the same
     * text share one entry.
     */
    HashMap<String, String> answerHashmap = new HashMap<>();

    public Sub1_14Adapter(List<SubModule1_14QuestionList> module1_14QuestionList, Context context, String source)
    {
        module1_14QuestionLists.addAll(module1_14QuestionList);
        this.context = context;
        this.source = source;

        // Only the source "1.11.2" raises the minimum to five words; any other source needs one
        // word.
        if(source.equals("1.11.2"))
        {
            MIN_WORDS = 5;
        }
        else
            {
                MIN_WORDS = 1;
            }

        Log.e("CHECKFLAG","222222      "+flag+"   "+MIN_WORDS);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_module_l3_1_14, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        final SubModule1_14QuestionList module1_14QuestionList = module1_14QuestionLists.get(position);
        // From Android N the two-argument Html.fromHtml is used; older versions fall back to the
        // one-argument form, which is why the method suppresses deprecation warnings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            // NORMAL is set explicitly in the other branch because a recycled holder may still
            // carry BOLD from a heading row it showed before.
            if (module1_14QuestionList.getQuestion().trim().equals("घटना")) {
                holder.tvlblQuestion.setText(Html.fromHtml(module1_14QuestionList.getQuestion()));
                holder.tvlblQuestion.setTypeface(holder.tvlblQuestion.getTypeface(), Typeface.BOLD);
            } else {
                holder.tvlblQuestion.setText(Html.fromHtml(module1_14QuestionList.getQuestion()));
                holder.tvlblQuestion.setTypeface(holder.tvlblQuestion.getTypeface(), Typeface.NORMAL);

            }

        }
        else
        {
            if(module1_14QuestionList.getQuestion().trim().equals("घटना"))
            {
                holder.tvlblQuestion.setText(Html.fromHtml(module1_14QuestionList.getQuestion(),Html.FROM_HTML_MODE_LEGACY));
                holder.tvlblQuestion.setTypeface(holder.tvlblQuestion.getTypeface(), Typeface.BOLD);
            }else
            {
                holder.tvlblQuestion.setText(Html.fromHtml(module1_14QuestionList.getQuestion(),Html.FROM_HTML_MODE_LEGACY));
                holder.tvlblQuestion.setTypeface(holder.tvlblQuestion.getTypeface(), Typeface.NORMAL);

            }

        }
        // The id must be set before the answer lookup and the watcher run, since both read their
        // key back from this label.
        holder.tvlblQuestionId.setText(module1_14QuestionList.getQuestionid());


        // Without this, each rebind of a recycled holder would stack another watcher on the same
        // box.
        if (holder.answerWatcher != null) {
            holder.etInputAnswer.removeTextChangedListener(holder.answerWatcher);
        }
        // The row's kept answer is put back before its watcher is added, so binding marks nothing.
        holder.etInputAnswer.setText(answerHashmap.get(holder.tvlblQuestionId.getText().toString().trim()));

        holder.answerWatcher = new TextWatcher() {

            // Saves or clears the answer, then checks the word count. With MIN_WORDS 5, "a b c d"
            // gives 4 words, so the second branch sets the label to "( 4 / 150 )" and a red
            // border. With MIN_WORDS 1, a single word matches no branch, so the label and border
            // stay as onTextChanged left them.
            public void afterTextChanged(Editable s) {

                String answerId = holder.tvlblQuestionId.getText().toString().trim();
                String answerText = s.toString().trim();
                // A cleared or whitespace-only box removes the key, so the map only ever holds
                // non-empty answers.
                if(answerText.equals(""))
                {
                    answerHashmap.remove(answerId);
                }
                else
                {
                    answerHashmap.put(answerId,answerText);
                }

                int word_len = countWords(s.toString());

                if(holder.etInputAnswer.getText().toString().trim().equals(""))
                {
                    wordFlag=false;

                    holder.tvlblWordLimitDisp.setText("( "+"0 / "+MAX_WORDS+" )");

                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(com.solvirex.R.drawable.edit_text_border_style_red));
                }
                else if(!(word_len>=MIN_WORDS && word_len<=MAX_WORDS))
                {
                    wordFlag=false;

                    holder.tvlblWordLimitDisp.setText("( "+word_len+" / "+MAX_WORDS+" )");

                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(com.solvirex.R.drawable.edit_text_border_style_red));
                }
                else if(word_len>MIN_WORDS && word_len<=MAX_WORDS)
                {
                    wordFlag = true;
                    holder.tvlblWordLimitDisp.setText("( "+word_len+" / "+MAX_WORDS+" )");

                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(com.solvirex.R.drawable.edit_text_border_style_green));
                }

            }

            // The text here is from before the edit, so this count trails the box by one change.
            // Its label uses CommonUtility.convertNumbers, and the later callbacks overwrite it
            // with plain digits whenever one of their branches runs.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                int word_len = countWords(s.toString());

                String txt_count = CommonUtility.convertNumbers(String.valueOf(word_len));
                String txt_word_limit = CommonUtility.convertNumbers(String.valueOf(MAX_WORDS));
                holder.tvlblWordLimitDisp.setText("( "+txt_count+" / "+txt_word_limit+" )");
                Log.e("Word Length","Word Length"+word_len);
                if(word_len>=MIN_WORDS && word_len<=MAX_WORDS)
                {
                    wordFlag=true;
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(com.solvirex.R.drawable.edit_text_border_style_green));
                }
                else
                {
                    Log.e("Over Limit","Over Limit");
                    wordFlag=false;
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(com.solvirex.R.drawable.edit_text_border_style_red));
                }

            }

            // Exactly MIN_WORDS words, or more than MIN_WORDS up to MAX_WORDS, turns the row
            // green. Any other count changes nothing here and is left to afterTextChanged.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int word_len = countWords(s.toString());
                if(word_len == MIN_WORDS)
                {
                    wordFlag=true;
                    holder.tvlblWordLimitDisp.setText("( "+word_len+" / "+MAX_WORDS+" )");
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(com.solvirex.R.drawable.edit_text_border_style_green));
                }
                else if(word_len<MIN_WORDS && word_len>MAX_WORDS)
                {
                    wordFlag=false;

                    holder.tvlblWordLimitDisp.setText("( "+word_len+" / "+MAX_WORDS+" )");

                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(com.solvirex.R.drawable.edit_text_border_style_red));
                }
                else if(word_len>MIN_WORDS && word_len<=MAX_WORDS)
                {
                    wordFlag = true;
                    holder.tvlblWordLimitDisp.setText("( "+word_len+" / "+MAX_WORDS+" )");
                    holder.etInputAnswer.setBackground(context.getResources().getDrawable(com.solvirex.R.drawable.edit_text_border_style_green));
                }
            }
        };
        // Added only after the saved answer has been restored, so the restore does not run the
        // watcher.
        holder.etInputAnswer.addTextChangedListener(holder.answerWatcher);

        // Answers are stored while typing and restored into the box above; an entry is kept only
        // for non-empty trimmed text.
        String question_id = holder.tvlblQuestionId.getText().toString().trim();
        String user_answer = holder.etInputAnswer.getText().toString().trim();

        if(!user_answer.equals(""))
        {
            answerHashmap.put(question_id,user_answer);
        }

    }

    /**
     * Trims the text and splits it on runs of whitespace, so "  one  two three " gives 3. A blank
     * string returns 0 early, because splitting an empty string would give a length of 1.
     */
    private int countWords(String s){

        s = s.trim();
        if (s.isEmpty())
        {
            return 0;
        }
        return s.split("\\s+").length; //separate string around spaces
    }

    @Override
    public int getItemCount() {
        return module1_14QuestionLists.size();
    }

    /**
     * There is one flag for the whole adapter, so it reflects whichever row's watcher ran last.
     */
    public boolean getWordFlag() {
        return wordFlag;
    }

    /**
     * Returns the field itself, so the caller sees later edits and any change the caller makes is
     * seen here.
     */
    public HashMap<String,String> hashMapvalue()
    {
        return answerHashmap;
    }
    /**
     * answerWatcher keeps the watcher from the last bind so the next bind can detach it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView tvlblQuestion;
        final TextView tvlblQuestionId;
        final TextView tvlblWordLimitDisp;
        final EditText etInputAnswer;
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
            // 0 is a fully transparent colour, which removes the light grey set in onItemSelected.
            itemView.setBackgroundColor(0);
        }
    }
}
