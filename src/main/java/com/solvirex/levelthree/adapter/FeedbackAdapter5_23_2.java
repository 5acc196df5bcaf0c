/*
 * Shows a list of three-option questions, one radio group per row, and keeps the chosen option of
 * each question in a map keyed by quiz id. Each bind detaches the row's listener and restores the
 * stored letter ("a", "b" or "c") into the radio buttons. It then attaches a listener that writes
 * any new choice back to the map. getAnswerHashmap hands that same map to the caller.
 */
package com.solvirex.levelthree.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrevia.R;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackAdapter5_23_2 extends RecyclerView.Adapter<FeedbackAdapter5_23_2.MyViewHolder> {

    /**
     * Quiz id to chosen option letter; a question the user never answered has no entry.
     */
    private final HashMap<String,String> stringHashMap = new HashMap<>();
    private List<MMcqTypePrevNextQuestion> statementCls = new ArrayList<>();

    /**
     * Set Adapter
     *
     * @param context      Context
     * @param statementCls List
     */
    public FeedbackAdapter5_23_2(Context context, List<MMcqTypePrevNextQuestion> statementCls) {
        this.statementCls = statementCls;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prakalp_one_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each question must carry at least three options, because indexes 0 to 2 are read without
        // a size check.
        final String question = statementCls.get(position).getQuestion();
        final String quiz_id = statementCls.get(position).getQuiz_id();
        final List<MMcqTypePrevNextOption> options = statementCls.get(position).getOptions();

        holder.tvQue.setText(question);
        holder.rbtOpt1.setText(options.get(0).getValue());
        holder.rbtOpt2.setText(options.get(1).getValue());
        holder.rbtOpt3.setText(options.get(2).getValue());

        // The listener is removed before clearCheck and the restore. Otherwise resetting a
        // recycled row would fire the old listener and write into the map under this row's quiz id
        // or a previous row's.
        holder.rgQue.setOnCheckedChangeListener(null);
        holder.rgQue.clearCheck();
        // With no stored answer, every button stays unchecked after clearCheck, as when a question
        // is first shown.
        String savedAns = stringHashMap.get(quiz_id);
        if ("a".equals(savedAns)) {
            holder.rbtOpt1.setChecked(true);
        } else if ("b".equals(savedAns)) {
            holder.rbtOpt2.setChecked(true);
        } else if ("c".equals(savedAns)) {
            holder.rbtOpt3.setChecked(true);
        }

        holder.rgQue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The outer test skips callbacks where no button is checked. A RadioGroup keeps
                // one button checked at a time, so only one letter is stored. For example, tapping
                // the second option of quiz "q5" stores "q5" -> "b" and replaces any earlier
                // letter for that quiz.
                if (holder.rbtOpt1.isChecked() || holder.rbtOpt2.isChecked() || holder.rbtOpt3.isChecked()) {
                    if(holder.rbtOpt1.isChecked()) {
                        holder.rbtOpt1.setChecked(true);
                        stringHashMap.put(statementCls.get(position).getQuiz_id(), "a");
                    }
                    if(holder.rbtOpt2.isChecked()){
                        holder.rbtOpt2.setChecked(true);
                        stringHashMap.put(statementCls.get(position).getQuiz_id(), "b");
                    }
                    if(holder.rbtOpt3.isChecked()){
                        holder.rbtOpt3.setChecked(true);
                        stringHashMap.put(statementCls.get(position).getQuiz_id(), "c");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return statementCls.size();
    }

    // Return the selected answers keyed by quiz id
    public HashMap<String, String> getAnswerHashmap() {
        return stringHashMap;
    }

    /**
     *  View Holder Class
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView tvQue;
        final RadioGroup rgQue;
        final RadioButton rbtOpt1;
        final RadioButton rbtOpt2;
        final RadioButton rbtOpt3;

        MyViewHolder(View view) {
            super(view);
            tvQue = (TextView) view.findViewById(R.id.tvQue);
            rgQue = (RadioGroup) view.findViewById(R.id.rgQue);
            rbtOpt1 = (RadioButton) view.findViewById(R.id.rbtOpt1);
            rbtOpt2 = (RadioButton) view.findViewById(R.id.rbtOpt2);
            rbtOpt3 = (RadioButton) view.findViewById(R.id.rbtOpt3);

        }
    }
}
