/*
 * Shows a list of statements, each with a four-option radio group, and remembers one answer letter
 * per statement id. The constructor takes two parallel lists, ids and statement texts, which are
 * read at the same position. getItemCount follows the id list, so the text list must be at least
 * as long. onBindViewHolder restores any saved letter into the row and then attaches a listener
 * that writes new choices into statementWithOption, which getStatementWithOptionList hands out as
 * the live map.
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

import java.util.ArrayList;
import java.util.HashMap;

public class BaseLine2StateQueAdapter extends RecyclerView.Adapter<BaseLine2StateQueAdapter.MyViewHolder> {


    private ArrayList<String> statementIdList=new ArrayList<>();
    private ArrayList<String> statementArrList=new ArrayList<>();
    /**
     * Maps a statement id to "a", "b", "c" or "d" for options one to four. Entries are added or
     * overwritten but never removed, so a statement with no choice has no key.
     */
    private final HashMap<String, String> statementWithOption = new HashMap<>();

    public BaseLine2StateQueAdapter(ArrayList<String> statementIdList, ArrayList<String> statementArrList,  Context context) {
        this.statementIdList = statementIdList;
        this.statementArrList = statementArrList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.baseline_statement_question, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String statementId = statementIdList.get(position);
        // The serial number is one-based: position 0 shows "1".
        holder.tvStatId.setText(String.valueOf(position+1));
        holder.tvStatementId.setText(statementIdList.get(position));
        holder.tvStatement.setText(statementArrList.get(position));

        // The listener is detached before clearCheck and the restore, so resetting and restoring
        // the row does not run the map-writing logic.
        holder.rgMcq.setOnCheckedChangeListener(null);
        // Clearing first means a recycled row that showed another statement's answer starts empty,
        // and an id with no saved letter stays unchecked.
        holder.rgMcq.clearCheck();
        String savedAns = statementWithOption.get(statementId);
        if ("a".equals(savedAns)) {
            holder.rbtMcqOpt1.setChecked(true);
        } else if ("b".equals(savedAns)) {
            holder.rbtMcqOpt2.setChecked(true);
        } else if ("c".equals(savedAns)) {
            holder.rbtMcqOpt3.setChecked(true);
        } else if ("d".equals(savedAns)) {
            holder.rbtMcqOpt4.setChecked(true);
        }

        holder.rgMcq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rbg, @IdRes int checkedId) {
                boolean isOne = holder.rbtMcqOpt1.isChecked();
                boolean isTwo = holder.rbtMcqOpt2.isChecked();
                boolean isThree = holder.rbtMcqOpt3.isChecked();
                boolean isFour = holder.rbtMcqOpt4.isChecked();

                if (isOne) {
                    statementWithOption.put(holder.tvStatementId.getText().toString(), "a");
                } else if (isTwo) {
                    statementWithOption.put(holder.tvStatementId.getText().toString(), "b");
                } else if (isThree) {
                    statementWithOption.put(holder.tvStatementId.getText().toString(), "c");
                } else if (isFour) {
                    statementWithOption.put(holder.tvStatementId.getText().toString(), "d");
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return statementIdList.size();
    }

    /**
     * Returns the adapter's own map, so callers see later answers too.
     */
    public HashMap<String, String> getStatementWithOptionList(){
        return statementWithOption;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder  {

        final TextView tvStatId;
        final TextView tvStatementId;
        final TextView tvStatement;

        final RadioGroup rgMcq;
        final RadioButton rbtMcqOpt1;
        final RadioButton rbtMcqOpt2;
        final RadioButton rbtMcqOpt3;
        final RadioButton rbtMcqOpt4;


        /**
         * Looks up the row's views once per holder and forces the serial-number view visible.
         */
        MyViewHolder(View itemView) {
            super(itemView);

            tvStatId =  itemView.findViewById(R.id.tvStatId);
            tvStatId.setVisibility(View.VISIBLE);
            tvStatementId =  itemView.findViewById(R.id.tvStatementId);
            tvStatement =  itemView.findViewById(R.id.tvStatement);

            rgMcq = itemView.findViewById(R.id.rgMcq);
            rbtMcqOpt1 =  itemView.findViewById(R.id.rbtMcqOpt1);
            rbtMcqOpt2 =  itemView.findViewById(R.id.rbtMcqOpt2);
            rbtMcqOpt3 =  itemView.findViewById(R.id.rbtMcqOpt3);
            rbtMcqOpt4 =  itemView.findViewById(R.id.rbtMcqOpt4);

        }

    }

}
