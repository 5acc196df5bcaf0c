/*
 * Drives one row layout in two modes, chosen by which constructor is used. The first is a
 * checklist of statements where ticks are counted against a limit and the count is shown in
 * EndlineTest6_2.tvPrevNext. The second is a ranking list over a copied priority list, whose rows
 * can be moved and dismissed through the ItemTouchHelperAdapter callbacks. The mode goes through
 * SharedPreferences: each constructor writes 1 or 2 under FLAGENDLINE, then reads it back into
 * flag, which onBindViewHolder and getItemCount branch on. In ranking mode each bound row shows
 * its 1-based position and records statement id to rank in priorityHashMap, and callers read
 * results with getSeletedList or getPriorityList.
 */
package com.welrevia.levelone.adapter.endlinetest;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.util.DiffUtil;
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
import com.welrevia.common.utilities.MyDiffUtilCallback;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.levelone.activities.module6.EndlineTest6_2;
import com.welrevia.levelone.interfaces.ItemTouchHelperAdapter;
import com.welrevia.levelone.interfaces.ItemTouchHelperViewHolder;
import com.welrevia.levelone.interfaces.OnStartDragListener;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * EndlineTest1ListAdapter : This class is used for showing items Statement List in Recycler View.
 */

public class EndlineTest1ListAdapter extends RecyclerView.Adapter<EndlineTest1ListAdapter.MyViewHolder> implements ItemTouchHelperAdapter {

    private List<MBaseLine2Statement> mSatementList;
    /**
     * Static, so the tick count is shared by every instance of this adapter and outlives any one
     * of them.
     */
    public static int cntSelected;
    /**
     * mSatementListChk holds ticked statements in tick order. mStatementsNew is the adapter's own
     * copy of the priority list, the one that moves and dismissals reorder.
     */
    private final List<MBaseLine2Statement> mSatementListChk = new ArrayList<>(), mStatementsNew = new ArrayList<>();
    private MBaseLine2Statement mSatement=null;
    /**
     * flag is 1 for the checklist mode and 2 for the ranking mode; getItemCount gives 0 for any
     * other value.
     */
    private int flag = 0;
    private final HashMap<Integer, String> priorityHashMap = new HashMap<>();

    public EndlineTest1ListAdapter(List<MBaseLine2Statement> mSatementList, Context context) {
        this.mSatementList = mSatementList;
        SharedPrefSingleton.initSharedPreferences(context,"FLAGVALUEENDLINE");
        SharedPrefSingleton.setSharedPreferencesValue("FLAGENDLINE", 1);
        flag = SharedPrefSingleton.getSharedPreferencesValue("FLAGENDLINE",0);

    }

    /**
     * Copying with addAll means reordering rows changes the adapter's list, not the caller's,
     * although both hold the same statement objects.
     */
    public EndlineTest1ListAdapter(List<MBaseLine2Statement> priorityList, Context context, OnStartDragListener startDragListener) {
        mStatementsNew.addAll(priorityList);
        SharedPrefSingleton.initSharedPreferences(context,"FLAGVALUEENDLINE");
        SharedPrefSingleton.setSharedPreferencesValue("FLAGENDLINE", 2);
        flag = SharedPrefSingleton.getSharedPreferencesValue("FLAGENDLINE",0);

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swapping the two entries and then rebinding both positions makes each row show its new
        // rank and rewrite its priorityHashMap entry. Moving row 0 to 1 makes the statement that
        // was second show 1.
        Collections.swap(mStatementsNew, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        updateList((ArrayList<MBaseLine2Statement>) mStatementsNew);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        return true;
    }

    private void updateList(ArrayList<MBaseLine2Statement> newList) {
        // Computes a DiffUtil diff between mStatementsNew and newList through MyDiffUtilCallback,
        // and sends the resulting change notifications to this adapter.
        final MyDiffUtilCallback diffCallback = new MyDiffUtilCallback(this.mStatementsNew, newList);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onItemDismiss(int position) {
        // Rows after the removed one shift down by one position, so they are rebound to show and
        // store their new ranks; the removed statement's priority entry goes with it.
        priorityHashMap.remove(Integer.valueOf(mStatementsNew.remove(position).getStatementId()));
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mStatementsNew.size() - position);
    }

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
            // Light gray marks the row between onItemSelected and onItemClear; color 0 is fully
            // transparent.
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
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (1 == flag) {
            holder.tvIdNew.setText("");
            mSatement = mSatementList.get(position);
            holder.cvStatement.setTag(position);
            holder.tvId.setText(mSatement.getStatementId());
            holder.tvStatement.setText(mSatement.getStatement());
            // Detaching the listener before setChecked keeps the restoring of a recycled row's
            // state from running the counting code.
            holder.chkStatement.setOnCheckedChangeListener(null);
            holder.chkStatement.setChecked(mSatement.isSelected());
            if (mSatementListChk.contains(mSatementList.get(position))) {
                holder.chkStatement.setChecked(true);
            }
            // Ticked rows get green text and others dark grey, recomputed on every bind because
            // rows are recycled.
            holder.tvStatement.setTextColor(Color.parseColor(holder.chkStatement.isChecked() ? "#0dba5f" : "#263238"));
            // The listener keeps the model's selected flag, the ticked list and the shared count
            // in step. While cntSelected is above 9, a new tick is turned back off instead of
            // added.
            holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mSatementList.get(position).setSelected(isChecked);
                    String statement = mSatementList.get(position).getStatement();
                    String statementId = mSatementList.get(position).getStatementId();
                    if (isChecked) {
                        if (cntSelected > 9) {
                            buttonView.setChecked(false);
                        } else {
                            cntSelected = cntSelected + 1;
                            mSatementListChk.add(mSatementList.get(position));
                            holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));
                            // The count passes through CommonUtility.convertNumbers before it
                            // reaches EndlineTest6_2.tvPrevNext.
                            String count= CommonUtility.convertNumbers(String.valueOf(cntSelected));
                            EndlineTest6_2.tvPrevNext.setText(count);
                        }
                    } else {
                        cntSelected = cntSelected - 1;
                        mSatementListChk.remove(mSatementList.get(position));
                        holder.tvStatement.setTextColor(Color.parseColor("#263238"));
                        String count= CommonUtility.convertNumbers(String.valueOf(cntSelected));
                        EndlineTest6_2.tvPrevNext.setText(count);
                    }
                }
            });
        } else if (2 == flag) {
            MBaseLine2Statement data = mStatementsNew.get(position);
            holder.tvIdNew.setText("");
            holder.cvStatement.setTag(position);
            holder.tvId.setText(data.getStatementId());
            holder.tvStatement.setText(data.getStatement());
            // Ranking rows have no checkbox. The rank is position + 1, so the top row shows 1.
            holder.chkStatement.setVisibility(View.GONE);
            holder.tvIdNew.setText(String.valueOf(position+1));
            // The id is parsed from tvId's text, so statement ids must be integer text, or
            // Integer.valueOf throws NumberFormatException.
            priorityHashMap.put(Integer.valueOf(holder.tvId.getText().toString()), String.valueOf(holder.tvIdNew.getText().toString()));
        }
    }

    @Override
    public int getItemCount() {
        // For example, in ranking mode with 8 statements, the count is 7 after one is dismissed.
        return (0 != flag) ? ((1 == flag) ? mSatementList.size() : (2 == flag) ? mStatementsNew.size() : 0) : 0;
    }

    /**
     * getSeletedList : fetches a list of selected items from List
     *
     * @return list of selected Items [MBaseLine2Statement type]
     */
    public List<MBaseLine2Statement> getSeletedList() {
        return mSatementListChk;
    }

    /**
     * getPriorityList : fetches the priority of each item, keyed by statement id
     *
     * @return map of statement id to priority
     */
    public HashMap<Integer, String> getPriorityList() {
        // Every statement gets its entry here too, as rows that were never bound have none.
        // This returns the adapter's own map.
        for (int i = 0; i < mStatementsNew.size(); i++) {
            // For statements ordered with ids 12 then 5, this writes 12 -> "1" and 5 -> "2".
            priorityHashMap.put(Integer.valueOf(mStatementsNew.get(i).getStatementId()), String.valueOf(i + 1));
        }
        return priorityHashMap;
    }
}
