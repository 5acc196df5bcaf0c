/*
 * Binds each statement of a list to a row with up to four radio options and remembers the user's
 * choice for each statement in a map held by the adapter. The map, not the views, is what lasts:
 * on each bind the row's radio group is cleared and the stored answer is checked again, so answers
 * survive row recycling. A new listener per bind captures that row's statement number and options,
 * and writes the chosen option code into the map. The caller reads the answers through
 * getAnsStatement.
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
import com.welrevia.levelone.model.modulethree.Test6.Option;
import com.welrevia.levelone.model.modulethree.Test6.Statement;

import java.util.HashMap;
import java.util.List;

/**
 * Shows each statement of 3.6 with its options as radio buttons and records the chosen option
 * against the statement number ("1" for the first row).
 */
public class StateList6Adapter extends RecyclerView.Adapter<StateList6Adapter.MyViewHolder> {

    private final List<Statement> mStatList;
    /**
     * Maps a statement number such as "3" to the option code of the chosen option; statements with
     * no answer have no entry.
     */
    private final HashMap<String, String> mapAns = new HashMap<>();

    public StateList6Adapter(List<Statement> mStatList, Context context) {
        this.mStatList = mStatList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baseline_statement_question, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Statement mState = mStatList.get(position);
        // The position is 0-based and the number is 1-based, so row 0 is stored under "1".
        final String statementNo = String.valueOf(position + 1);
        holder.tvStatId.setText(statementNo);
        holder.tvStatementId.setText(mState.getStatementId());
        holder.tvStatement.setText(mState.getDescription());

        final List<Option> options = mState.getOptions();
        // The listener left over from the row's previous binding is removed first. Otherwise
        // clearCheck and the restored check below would fire it and write this row's option under
        // the old row's statement number.
        holder.rgMcq.setOnCheckedChangeListener(null);
        holder.rgMcq.clearCheck();
        // The layout has four buttons. Buttons past the statement's option count are hidden, and
        // options past the fourth are not shown at all.
        for (int i = 0; i < holder.rbtOpt.length; i++) {
            if (i < options.size()) {
                holder.rbtOpt[i].setVisibility(View.VISIBLE);
                holder.rbtOpt[i].setText(options.get(i).getValue());
                // A button is checked when its option code equals the stored answer; a null code
                // never matches.
                if (options.get(i).getOption() != null && options.get(i).getOption().equals(mapAns.get(statementNo))) {
                    holder.rbtOpt[i].setChecked(true);
                }
            } else {
                holder.rbtOpt[i].setVisibility(View.GONE);
            }
        }
        holder.rgMcq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rbg, @IdRes int checkedId) {
                // The loop stops at the shorter of the buttons and the options. Only a checked
                // button writes to the map, so when every button is cleared the previous answer
                // stays.
                for (int i = 0; i < holder.rbtOpt.length && i < options.size(); i++) {
                    if (holder.rbtOpt[i].isChecked()) {
                        mapAns.put(statementNo, options.get(i).getOption());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStatList.size();
    }

    /**
     * The chosen option of each answered statement, keyed by statement number. Returns the live map.
     */
    public HashMap<String, String> getAnsStatement() {
        return mapAns;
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
