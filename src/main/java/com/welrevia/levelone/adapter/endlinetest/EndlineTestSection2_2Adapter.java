/*
 * Shows a list of statements as checkable cards in a RecyclerView and tracks which ones the user
 * ticks. Each bind reads one MBaseLine2Statement and restores its checkbox from the statement's
 * selected flag and from the adapter's own checked list. It then installs a listener that updates
 * both of these. A static counter limits how many ticks are accepted, and its value is written to
 * a count label owned by EndlineTest6_2_2_3. Callers read the ticked statements back through
 * getSeletedList.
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
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2_3;
import com.welrevia.levelone.interfaces.ItemTouchHelperViewHolder;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;

import java.util.ArrayList;
import java.util.List;

public class EndlineTestSection2_2Adapter extends RecyclerView.Adapter<EndlineTestSection2_2Adapter.MyViewHolder> {

    /**
     * Backing data: items are read by position and their selected flag is written here, so the
     * caller's list changes as the user ticks.
     */
    private final List<MBaseLine2Statement> mSatementList;
    /**
     * Statements ticked so far, in the order they were ticked.
     */
    private final List<MBaseLine2Statement> mSatementListChk = new ArrayList<>();
    private MBaseLine2Statement mSatement = null;

    /**
     * Static, so all adapter instances share the count, and the constructor does not reset it.
     */
    public static int cntSelected = 0;

    public EndlineTestSection2_2Adapter(List<MBaseLine2Statement> mSatementList, Context mContext, int mPosition) {
        this.mSatementList = mSatementList;
    }// end of constructor

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement1_4_list_item, parent, false);

        return new MyViewHolder(itemView);
    }// end of onCreateViewHolder

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Clears text that a recycled holder may still show from an earlier row.
        holder.tvIdNew.setText("");
        mSatement = mSatementList.get(position);

        holder.cvStatement.setTag(position);
        holder.tvId.setText(mSatement.getStatementId());
        holder.tvStatement.setText(mSatement.getStatement());


        // Set listener
        holder.chkStatement.setOnCheckedChangeListener(null);
        // The old listener was detached just above, so restoring the state of a recycled holder is
        // not counted as a user tick.
        holder.chkStatement.setChecked(mSatement.isSelected());

        // Membership is tested with equals, and it forces the box on even when the statement's
        // selected flag is false.
        if (mSatementListChk.contains(mSatementList.get(position))){
            holder.chkStatement.setChecked(true);
        }

        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

                // position is the value captured at bind time, so the flag is set on the statement
                // this holder was last bound to.
                mSatementList.get(position).setSelected(isChecked);

                String qtnType = mSatementList.get(position).getStatement();
                String qtnId = mSatementList.get(position).getStatementId();
                if (isChecked) {
                    // Accepted ticks move the counter 0 to 1, 1 to 2 and 2 to 3; at 3 this test is
                    // true, so a fourth tick is turned back off instead of being counted.
                    if (cntSelected > 2){
                        // For uncheck
                        mSatementList.get(position).setSelected(false);
                        buttonView.setChecked(false);

                    } else {
                        cntSelected++;
                        mSatementListChk.add(mSatementList.get(position));
                        holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));

                        String n = String.valueOf(cntSelected);
                        String cntSelectedValue = null;
                        // The count string goes through CommonUtility.convertNumbers before it is
                        // shown.
                        cntSelectedValue = (CommonUtility.convertNumbers(n));
                        // This writes to a static view on EndlineTest6_2_2_3, so that screen must
                        // have set tvSelectedCount before any tick arrives.
                        EndlineTest6_2_2_3.tvSelectedCount.setText(cntSelectedValue);
                    }

                } else {

                    // Unticking reverses the accepted path: the counter drops, the statement
                    // leaves the checked list and the text goes back to its default colour.
                    cntSelected--;
                    mSatementListChk.remove(mSatementList.get(position));

                    holder.tvStatement.setTextColor(Color.parseColor("#263238"));

                    String n = String.valueOf(cntSelected);
                    String cntSelectedValue = null;
                    cntSelectedValue = (CommonUtility.convertNumbers(n));
                    EndlineTest6_2_2_3.tvSelectedCount.setText(cntSelectedValue);
                }
            }
        });
    }// end of onBindViewHolder

    @Override
    public int getItemCount() {
        return mSatementList.size();
    }// end of getItemCount

    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        final TextView tvId, tvStatement, tvIdNew;
        final CheckBox chkStatement;
        final CardView cvStatement;

        MyViewHolder(View view) {
            super(view);

            cvStatement = view.findViewById(R.id.cvStatement);
            tvId = view.findViewById(R.id.tvId);
            tvStatement = view.findViewById(R.id.tvStatement);
            tvIdNew = view.findViewById(R.id.tvIdNew);
            chkStatement = view.findViewById(R.id.chkStatement);

        }// end of constructor

        @Override
        public void onItemSelected() {
            // Hook for ItemTouchHelperViewHolder: highlights the card while it is being dragged or
            // swiped.
            itemView.setBackgroundColor(Color.LTGRAY);
        }// end of onItemSelected

        @Override
        public void onItemClear() {
            // Zero is a fully transparent colour, so this drops the highlight.
            itemView.setBackgroundColor(0);
        }// end of onItemClear

    }// end of MyViewHolder

    /**
     * Returns the adapter's own list, not a copy, so it reflects later ticks and unticks.
     */
    public List<MBaseLine2Statement> getSeletedList() {
        return mSatementListChk;
    }

}// end of EndlineTestSection2_2Adapter class
