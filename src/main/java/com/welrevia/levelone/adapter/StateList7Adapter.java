/*
 * Read-only counterpart of the answer list: it binds the same row layout, but each radio button is
 * disabled. It shows the user's stored answer as checked and colours the correct option. All state
 * comes from the Statement objects, so nothing needs restoring across recycling and no listener is
 * attached.
 */
package com.welrevia.levelone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.levelone.model.modulethree.Test6.Option;
import com.welrevia.levelone.model.modulethree.Test6.Statement;

import java.util.List;

/**
 * Shows the statements of 3.6 for reading in 3.7: the user's answer checked and the right answer in
 * green. Nothing can be changed.
 */
public class StateList7Adapter extends RecyclerView.Adapter<StateList7Adapter.MyViewHolder> {

    /**
     * Statements that already carry the user's answer and the right answer; the adapter only reads
     * them.
     */
    private final List<Statement> mStatList;

    public StateList7Adapter(List<Statement> mStatList, Context context) {
        this.mStatList = mStatList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baseline_statement_question, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Statement mState = mStatList.get(position);
        holder.tvStatId.setText(String.valueOf(position + 1));
        holder.tvStatementId.setText(mState.getStatementId());
        holder.tvStatement.setText(mState.getDescription());

        List<Option> options = mState.getOptions();
        // A recycled row may still show the previous statement's check, so the group is cleared
        // before the buttons are set again.
        holder.rgMcq.clearCheck();
        for (int i = 0; i < holder.rbtOpt.length; i++) {
            if (i < options.size()) {
                String option = options.get(i).getOption();
                holder.rbtOpt[i].setVisibility(View.VISIBLE);
                // Disabled buttons ignore taps, so the shown answers cannot be changed.
                holder.rbtOpt[i].setEnabled(false);
                holder.rbtOpt[i].setText(options.get(i).getValue());
                // Checked only when the option code equals the user's answer; a null code is never
                // checked.
                holder.rbtOpt[i].setChecked(option != null && option.equals(mState.getUseranswer()));
                // The right option is drawn in green and every other one in dark grey. For
                // example, if the user chose "b" and the right answer is "c", "b" is checked in
                // grey and "c" is unchecked in green.
                holder.rbtOpt[i].setTextColor(option != null && option.equals(mState.getRightanswer())
                        ? Color.parseColor("#0dba5f") : Color.parseColor("#263238"));
            } else {
                // Buttons past the option count are hidden; options past the fourth are not shown.
                holder.rbtOpt[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mStatList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView tvStatId;
        final TextView tvStatementId;
        final TextView tvStatement;
        final RadioGroup rgMcq;
        final RadioButton[] rbtOpt;

        MyViewHolder(View itemView) {
            super(itemView);
            tvStatId = itemView.findViewById(R.id.tvStatId);
            // The serial-number view is shown explicitly, whatever the shared layout sets for it.
            tvStatId.setVisibility(View.VISIBLE);
            tvStatementId = itemView.findViewById(R.id.tvStatementId);
            tvStatement = itemView.findViewById(R.id.tvStatement);
            rgMcq = itemView.findViewById(R.id.rgMcq);
            // Button order matches option order: button i shows option i.
            rbtOpt = new RadioButton[]{itemView.<RadioButton>findViewById(R.id.rbtMcqOpt1), itemView.<RadioButton>findViewById(R.id.rbtMcqOpt2),
                    itemView.<RadioButton>findViewById(R.id.rbtMcqOpt3), itemView.<RadioButton>findViewById(R.id.rbtMcqOpt4)};
        }
    }
}
