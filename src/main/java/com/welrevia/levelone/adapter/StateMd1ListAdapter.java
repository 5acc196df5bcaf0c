/*
 * Shows the baseline statements as a tickable list and writes each tick into the statement's
 * selected flag. It also keeps the ticks in its own list, in the order they were made. A shared
 * static count caps the ticks and is shown on BaselineTest1_4's static counter view after every
 * accepted change.
 */
package com.welrevia.levelone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.levelone.activities.module1.BaselineTest1_4;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;

import java.util.ArrayList;
import java.util.List;

/**
 * StateMd1ListAdapter : This class is used for showing the baseline statement List with check boxes
 * in Recycler View (section one of 1.4). The count of ticked statements is shown on BaselineTest1_4.
 */

public class StateMd1ListAdapter extends RecyclerView.Adapter<StateMd1ListAdapter.MyViewHolder> {

    private final List<MBaseLine2Statement> mSatementList;
    /**
     * Static like the endline adapter's count: BaselineTest1_4 resets it when it starts. New
     * selections are refused once it exceeds 9.
     */
    public static int cntSelected;
    /**
     * Statements ticked through this adapter, in tick order. getSeletedList hands out this same
     * list, and each accepted tick or untick changes it and cntSelected together.
     */
    private final List<MBaseLine2Statement> mSatementListChk = new ArrayList<>();

    public StateMd1ListAdapter(List<MBaseLine2Statement> mSatementList, Context context) {
        // The list is kept as given, so the selected flags set in the check listener land on the
        // caller's statements.
        this.mSatementList = mSatementList;
    }

    static public class MyViewHolder extends RecyclerView.ViewHolder {
        final CardView cvStatement;
        final TextView tvId, tvStatement, tvIdNew;
        final CheckBox chkStatement;

        MyViewHolder(View itemView) {
            super(itemView);
            cvStatement = itemView.findViewById(R.id.cvStatement);
            tvId = itemView.findViewById(R.id.tvId);
            tvStatement = itemView.findViewById(R.id.tvStatement);
            tvIdNew = itemView.findViewById(R.id.tvIdNew);
            chkStatement = itemView.findViewById(R.id.chkStatement);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement1_4_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MBaseLine2Statement mSatement = mSatementList.get(position);
        // Holders are recycled, so each bind resets every field of the row.
        holder.tvIdNew.setText("");
        holder.cvStatement.setTag(position);
        holder.tvId.setText(mSatement.getStatementId());
        holder.tvStatement.setText(mSatement.getStatement());
        // The listener is detached before the box is set, so restoring a recycled row's tick does
        // not run the counting code below.
        holder.chkStatement.setOnCheckedChangeListener(null);
        // A row shows ticked if its statement is flagged selected or is already in the ticked
        // list.
        holder.chkStatement.setChecked(mSatement.isSelected() || mSatementListChk.contains(mSatement));
        holder.tvStatement.setTextColor(Color.parseColor(holder.chkStatement.isChecked() ? "#0dba5f" : "#263238"));
        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is written before the cap check. A refused tick is undone by the
                // setChecked(false) below, which fires this listener again with false and clears
                // the flag.
                mSatementList.get(position).setSelected(isChecked);
                if (isChecked) {
                    // Ticks are taken while the count is 0 to 9: at 9 a tick raises it to 10, and
                    // the next tick is refused, so at most ten are counted.
                    if (cntSelected > 9) {
                        buttonView.setChecked(false);
                    } else {
                        cntSelected = cntSelected + 1;
                        mSatementListChk.add(mSatementList.get(position));
                        holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));
                        BaselineTest1_4.tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(cntSelected)));
                    }
                } else if (mSatementListChk.remove(mSatementList.get(position))) {
                    cntSelected = cntSelected - 1;
                    holder.tvStatement.setTextColor(Color.parseColor("#263238"));
                    BaselineTest1_4.tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(cntSelected)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSatementList.size();
    }

    /**
     * getSeletedList : fetches a list of selected items from List, in the order they were ticked
     *
     * @return list of selected Items [MBaseLine2Statement type]
     */
    public List<MBaseLine2Statement> getSeletedList() {
        return mSatementListChk;
    }
}
