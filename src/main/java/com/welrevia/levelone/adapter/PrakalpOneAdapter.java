/*
 * Shows yes/no statements as radio groups and records each answer in a map keyed by statement id,
 * with "a" for the first option and "b" for the second. On each bind the row's selection is
 * cleared and restored from that map while the listener is detached, so a recycled row neither
 * shows another statement's choice nor writes answers while it is being reset. getAnswerHashmap
 * hands the live map to the caller, and statements left unanswered have no key.
 */
package com.welrevia.levelone.adapter;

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
import com.welrevia.levelone.model.modulefour.OptionM4;
import com.welrevia.levelone.model.modulefour.Statement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrakalpOneAdapter extends RecyclerView.Adapter<PrakalpOneAdapter.MyViewHolder> {
    private List<Statement> statementCls = new ArrayList<>();
    /**
     * Maps each statement id to "a" or "b"; holds one entry per answered statement, overwritten
     * when the answer changes.
     */
    private final HashMap<String,String> stringHashMap = new HashMap<>();

    /**
     * Instantiates a new Prakalp one adapter.
     *
     * @param context     the context
     * @param statementCls the statement cls
     */
    public PrakalpOneAdapter(Context context, List<Statement> statementCls){
        this.statementCls = statementCls;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.prakalp_one_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        String question = statementCls.get(position).getStatement();
        String statementId = statementCls.get(position).getStatementId();
        List<OptionM4> option = statementCls.get(position).getOption();

        myViewHolder.tvQue.setText(question);

        // Assumes each statement has at least two options; index 0 labels the yes button and index
        // 1 the no button.
        myViewHolder.rbtYes.setText(option.get(0).getOpt());
        myViewHolder.rbtNo.setText(option.get(1).getOpt());

        // Detached first because clearCheck and the restore below fire the change listener, which
        // would otherwise store answers under the position this holder was last bound to.
        myViewHolder.rgQue.setOnCheckedChangeListener(null);
        myViewHolder.rgQue.clearCheck();
        String savedAns = stringHashMap.get(statementId);
        if ("a".equals(savedAns)) {
            myViewHolder.rbtYes.setChecked(true);
        } else if ("b".equals(savedAns)) {
            myViewHolder.rbtNo.setChecked(true);
        }

        myViewHolder.rgQue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Runs on every change, including clears; only a checked button writes, so
                // clearing never removes a saved answer.
                if (myViewHolder.rbtYes.isChecked()|| myViewHolder.rbtNo.isChecked()) {

                    if (myViewHolder.rbtYes.isChecked()) {
                        myViewHolder.rbtYes.setChecked(true);
                        // Looks up the id through the bound position; checking No on position 2
                        // stores that statement's id with "b", replacing any earlier "a".
                        stringHashMap.put(statementCls.get(position).getStatementId(),"a");
                    }
                    if (myViewHolder.rbtNo.isChecked()) {
                        myViewHolder.rbtNo.setChecked(true);
                        stringHashMap.put(statementCls.get(position).getStatementId(),"b");
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return statementCls.size();
    }

    /**
     * Returns the adapter's own map, so it keeps updating as the user answers.
     */
    public HashMap<String,String> getAnswerHashmap(){

        return stringHashMap;
    }

    /**
     * The type My view holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView tvQue;
        final RadioGroup rgQue;
        final RadioButton rbtYes;
        final RadioButton rbtNo;


        /**
         * Instantiates a new My view holder.
         *
         * @param view the view
         */
        MyViewHolder(View view) {
            super(view);

            tvQue = view.findViewById(R.id.tvQue);
            rgQue = view.findViewById(R.id.rgQue);
            rbtYes = view.findViewById(R.id.rbtYes);
            rbtNo = view.findViewById(R.id.rbtNo);

        }
    }
}
