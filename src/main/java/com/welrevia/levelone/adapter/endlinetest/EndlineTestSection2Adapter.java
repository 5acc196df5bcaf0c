/*
 * Shows statements as a checklist where the user can tick a small number of them. Each tick or
 * untick updates the model's selected flag, the adapter's list of ticked statements and the static
 * cntSelected, then writes the new count to EndlineTest6_2_2_2.tvSelectedCount. Binding restores a
 * recycled row's checkbox from the model flag and from the ticked list, with the listener detached
 * while it does so. Callers read the ticked statements through getSeletedList.
 */
package com.welrevia.levelone.adapter.endlinetest;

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
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2_2;
import com.welrevia.levelone.interfaces.ItemTouchHelperViewHolder;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;

import java.util.ArrayList;
import java.util.List;

/**
 * EndlineTestSection2Adapter : This class is used for showing a selectable Statement List in Recycler View.
 */

public class EndlineTestSection2Adapter extends RecyclerView.Adapter<EndlineTestSection2Adapter.MyViewHolder> {

    private final List<MBaseLine2Statement> mSatementList;
    /**
     * Static, so the count is shared by every instance of this adapter and outlives any one of
     * them. It is a separate field from EndlineTest1ListAdapter.cntSelected.
     */
    public static int cntSelected;
    /**
     * Ticked statements in tick order, tested with List.contains, so statement equality decides
     * membership.
     */
    private final List<MBaseLine2Statement> mSatementListChk = new ArrayList<>();
    private MBaseLine2Statement mSatement = null;

    /**
     * Only the list is kept, by reference, so setSelected calls made while ticking change the
     * caller's statement objects too.
     */
    public EndlineTestSection2Adapter(List<MBaseLine2Statement> mSatementList, Context context, int sectionId) {
        this.mSatementList = mSatementList;
    }

    /**
     * Caches the row's views once per inflated layout; the gray and transparent backgrounds come
     * from the ItemTouchHelperViewHolder callbacks.
     */
    static public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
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

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement1_4_list_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // This list shows no rank, so the rank text is cleared on every bind.
        holder.tvIdNew.setText("");
        mSatement = mSatementList.get(position);
        holder.cvStatement.setTag(position);
        holder.tvId.setText(mSatement.getStatementId());
        holder.tvStatement.setText(mSatement.getStatement());
        // Detaching the listener first stops the restoring of a recycled row's tick from running
        // the counting code below.
        holder.chkStatement.setOnCheckedChangeListener(null);
        holder.chkStatement.setChecked(mSatement.isSelected());
        if (mSatementListChk.contains(mSatementList.get(position))) {
            holder.chkStatement.setChecked(true);
        }
        // The listener uses the position captured at bind time. While cntSelected is above 2, a
        // new tick is turned back off, so with three ticked a fourth is refused.
        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSatementList.get(position).setSelected(isChecked);
                String statement = mSatementList.get(position).getStatement();
                String statementId = mSatementList.get(position).getStatementId();
                if (isChecked) {
                    if (cntSelected > 2) {
                        buttonView.setChecked(false);
                    } else {
                        cntSelected = cntSelected + 1;
                        mSatementListChk.add(mSatementList.get(position));
                        // Green text marks a ticked statement and dark grey an unticked one.
                        holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));
                        // The count passes through CommonUtility.convertNumbers before it reaches
                        // the EndlineTest6_2_2_2 screen.
                        String count = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                        EndlineTest6_2_2_2.tvSelectedCount.setText(count);
                    }
                } else {
                    cntSelected = cntSelected - 1;
                    mSatementListChk.remove(mSatementList.get(position));
                    holder.tvStatement.setTextColor(Color.parseColor("#263238"));
                    String count = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                    EndlineTest6_2_2_2.tvSelectedCount.setText(count);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mSatementList.size();
    }

    /**
     * getSeletedList : fetches a list of selected items from List
     *
     * @return list of selected Items [MBaseLine2Statement type]
     */
    public List<MBaseLine2Statement> getSeletedList() {
        // Returns the adapter's own list, so later ticks still change what the caller holds.
        return mSatementListChk;
    }
}
