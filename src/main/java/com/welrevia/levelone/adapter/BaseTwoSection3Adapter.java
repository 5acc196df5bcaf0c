/*
 * Lists statements with checkboxes and allows at most ten picks. It tracks them three ways: the
 * model's selected flag, the ordered list mSatementListChk, and booleanHashMap from statement id
 * to picked or not. Binding restores the row with its listener detached and records the id's
 * current state in the map. The listener then enforces the limit, updates the per-instance counter
 * and keeps the list and the map in step. getSeletedList and getSeletedHashMap return the live
 * structures, and the map covers only rows that have been bound at least once.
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
import com.welrevia.levelone.interfaces.ItemTouchHelperViewHolder;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseTwoSection3Adapter extends RecyclerView.Adapter<BaseTwoSection3Adapter.MyViewHolder> {

    /**
     * Number of statements currently selected in this adapter instance.
     */
    private int cntSelected = 0;
    private final List<MBaseLine2Statement> mSatementList;
    private final List<MBaseLine2Statement> mSatementListChk = new ArrayList<>();
    private MBaseLine2Statement mSatement = null;
    /**
     * Maps a statement id to whether that statement is in mSatementListChk.
     */
    private final HashMap<String, Boolean> booleanHashMap = new HashMap<>();

    public BaseTwoSection3Adapter(List<MBaseLine2Statement> mSatementList, Context context, int moduleId) {
        this.mSatementList = mSatementList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.statement1_4_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvIdNew.setText("");

        mSatement = mSatementList.get(position);
        holder.cvStatement.setTag(position);

        // Each bind writes this id's current selection. The map therefore only holds ids of rows
        // that have been bound.
        booleanHashMap.put(mSatement.getStatementId(), mSatementListChk.contains(mSatement));

        holder.tvId.setText(mSatement.getStatementId());
        holder.tvStatement.setText(mSatement.getStatement());
        // Detaching the listener keeps the restoring setChecked calls below from changing the
        // count, the list or the map.
        holder.chkStatement.setOnCheckedChangeListener(null);
        holder.chkStatement.setChecked(mSatement.isSelected());

        // A row shows as checked if its model flag is set or the statement is already in the pick
        // list.
        if (mSatementListChk.contains(mSatementList.get(position))) {
            holder.chkStatement.setChecked(true);
        }
        holder.tvStatement.setTextColor(Color.parseColor(holder.chkStatement.isChecked() ? "#0dba5f" : "#263238"));

        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mSatementList.get(position).setSelected(isChecked);
                String bstatement = mSatementList.get(position).getStatement();
                String sId = mSatementList.get(position).getStatementId();


                if (isChecked) {
                    // The test runs before the increment, so counts 0 through 9 are accepted and
                    // the eleventh tick (count 10) is refused. The forced uncheck re-enters the
                    // listener with isChecked false, which clears the model flag and removes
                    // nothing, so the count stays at 10.
                    if (cntSelected > 9) {

                        buttonView.setChecked(false);

                    } else {

                        cntSelected = cntSelected + 1;

                        mSatementListChk.add(mSatementList.get(position));

                        holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));

                        // Only ids already put by onBindViewHolder are updated. Removing and then
                        // putting leaves the same entry that a single put would.
                        if (booleanHashMap.containsKey(mSatementList.get(position).getStatementId())) {

                            booleanHashMap.remove(mSatementList.get(position).getStatementId());

                            booleanHashMap.put(mSatementList.get(position).getStatementId(), true);
                        }

                    }

                } else if (mSatementListChk.remove(mSatementList.get(position))) {
                    // only count down for statements that were actually counted
                    cntSelected = cntSelected - 1;

                    holder.tvStatement.setTextColor(Color.parseColor("#263238"));

                    // Unchecking follows the same rule: the id's entry becomes false only if the
                    // id is already a key.
                    if (booleanHashMap.containsKey(mSatementList.get(position).getStatementId())) {

                        booleanHashMap.remove(mSatementList.get(position).getStatementId());

                        booleanHashMap.put(mSatementList.get(position).getStatementId(), false);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mSatementList.size();
    }

    public List<MBaseLine2Statement> getSeletedList() {
        return mSatementListChk;
    }

    /**
     * Returns the live map. Ids of rows that were never bound are absent rather than false.
     */
    public HashMap<String, Boolean> getSeletedHashMap() {
        return booleanHashMap;
    }

    //Interface Methods...........................................................

    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        final CardView cvStatement;
        final TextView tvId;
        final TextView tvStatement;
        final TextView tvIdNew;
        final CheckBox chkStatement;

        MyViewHolder(View itemView) {
            super(itemView);

            cvStatement = itemView.findViewById(R.id.cvStatement);
            tvId = itemView.findViewById(R.id.tvId);
            tvStatement = itemView.findViewById(R.id.tvStatement);
            tvIdNew = itemView.findViewById(R.id.tvIdNew);
            chkStatement = itemView.findViewById(R.id.chkStatement);


        }


        /**
         * Item-touch handling calls this; the held row turns light grey.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }


        @Override
        public void onItemClear() {
            // Colour 0 is transparent, which removes the highlight.
            itemView.setBackgroundColor(0);
        }
    }

}
