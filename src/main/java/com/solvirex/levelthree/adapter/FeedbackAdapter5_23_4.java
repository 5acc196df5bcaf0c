/*
 * Shows a reorderable list of statements and derives each one's priority from its row position,
 * with the top row as 1. Drag moves and swipe dismissals arrive through the ItemTouchHelperAdapter
 * methods. A move swaps two entries in the adapter's own copy of the list and a dismiss removes
 * one; both then rebind the affected rows. Each bind writes the row's shown number into
 * priorityHashMap under the statement id, and getPriorityList rewrites every entry from the
 * current order before returning the map.
 */
package com.solvirex.levelthree.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvirex.R;
import com.solvirex.common.utility.MyDiffUtilCallbackSub5_23_4;
import com.belberex.leveltwo.interfaces.ItemTouchHelperAdapter;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.interfaces.OnStartDragListener;
import com.belberex.leveltwo.model.moduletwo.Statementlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FeedbackAdapter5_23_4 extends RecyclerView.Adapter<FeedbackAdapter5_23_4.MyViewHolder>
        implements ItemTouchHelperAdapter {

    private final List<Statementlist> mSatementListChk = new ArrayList<>();
    /**
     * The adapter's own copy of the incoming list; moves and dismissals change this copy, not the
     * caller's list.
     */
    private final List<Statementlist> mStatementsNew = new ArrayList<>();
    /**
     * Statement id text to priority text, e.g. "12" -> "3" for the statement in the third row.
     */
    private final HashMap<String, String> priorityHashMap = new HashMap<>();
    public static int cntSelected;
    private List<Statementlist> mSatementList;
    private Statementlist mSatement = null;
    private int flag = 0;
    private Context context;

    /**
     * Set Adapter
     *  @param mSeletedList List
     * @param context      Context
     * @param mListener    OnStartDragListener
     */
    public FeedbackAdapter5_23_4(List<Statementlist> mSeletedList, Context context, OnStartDragListener mListener) {
        this.mStatementsNew.addAll(mSeletedList);
        //STORE THE FLAG VALUE IN SHARED PREFERENCES
        SharedPreferences.Editor flagvalue = (context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE)).edit();
        // apply updates the in-memory preferences at once, so the read below already returns 2.
        flagvalue.putInt("FLAGL3", 2);
        flagvalue.apply();
        //GET CHECK FLAG VALUE
        flag = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).getInt("FLAGL3", 0);
        Log.e("CHECKFLAG", "222222   " + flag);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only the two endpoints are swapped, which equals a move when the rows are adjacent. For
        // example, moving row 0 to 1 turns [A, B, C] into [B, A, C].
        Collections.swap(mStatementsNew, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        updateList((ArrayList<Statementlist>) mStatementsNew);
        // Rebinding both rows refreshes their shown numbers and their priorityHashMap entries, so
        // after the swap above B's entry becomes "1" and A's becomes "2".
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);

        return true;
    }

    /**
     * Computes a DiffUtil result between the adapter's list and newList and sends the resulting
     * change events to this adapter.
     */
    private void updateList(ArrayList<Statementlist> newList) {
        final MyDiffUtilCallbackSub5_23_4 diffCallback = new MyDiffUtilCallbackSub5_23_4(mStatementsNew, newList);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onItemDismiss(int position) {
        // The removed statement's priority entry goes with it, and the rows below are rebound so
        // their shown numbers and priorityHashMap entries move up by one.
        priorityHashMap.remove(mStatementsNew.remove(position).getStatementid() + "");
        notifyItemRemoved(position);
        // With 5 rows, dismissing position 1 leaves 4, and rows 1 to 3 (a count of 4 - 1 = 3) are
        // rebound.
        notifyItemRangeChanged(position, mStatementsNew.size() - position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement5_23_4_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Statementlist statementClsObj = mStatementsNew.get(position);

        holder.tvIdNew.setText("");
        holder.cvStatement.setTag(position);
        holder.tvId.setText(statementClsObj.getStatementid() + "");
        holder.tvStatement.setText(statementClsObj.getStatement());
        holder.chkStatement.setVisibility(View.GONE);

        // Shown numbers are 1-based positions, so the top row shows "1".
        holder.tvIdNew.setText(String.valueOf(position + 1));
        // The map is keyed by statement id text. getPriorityList also writes the entries of rows
        // never bound.
        priorityHashMap.put(holder.tvId.getText().toString(), String.valueOf(holder.tvIdNew.getText().toString()));
        Log.e("sdcnjknvjk", "ncjkwefjnwejnfjwej=  " + priorityHashMap);
    }

    @Override
    public int getItemCount() {
        return mStatementsNew.size();
    }

    public List<Statementlist> getSeletedList() {
        return mSatementListChk;
    }

    // Return the priority of each statement, keyed by statement id
    public HashMap<String, String> getPriorityList() {
        // Writing from list order makes the map cover every statement, including rows never
        // scrolled into view. For example, ids [9, 4] give {"9": "1", "4": "2"}.
        for (int i = 0; i < mStatementsNew.size(); i++) {
            priorityHashMap.put(mStatementsNew.get(i).getStatementid() + "", String.valueOf(i + 1));
        }
        return priorityHashMap;
    }

    /**
     * View Holder Class
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        final TextView tvId;
        final TextView tvIdNew;
        final TextView tvStatement;
        final CardView cvStatement;
        final CheckBox chkStatement;


        public MyViewHolder(View view) {
            super(view);
            cvStatement = (CardView) view.findViewById(R.id.cvStatement);
            tvId = (TextView) view.findViewById(R.id.tvId);
            tvStatement = (TextView) view.findViewById(R.id.tvStatement);
            tvIdNew = (TextView) view.findViewById(R.id.tvIdNew);
            chkStatement = (CheckBox) view.findViewById(R.id.chkStatement);
        }

        @Override
        public void onItemSelected() {
            // Shades the row light grey while it is being dragged; onItemClear sets colour 0,
            // which is fully transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }
}
