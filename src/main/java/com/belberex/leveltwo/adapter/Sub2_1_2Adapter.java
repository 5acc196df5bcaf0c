/*
 * Shows a reorderable list of statements, each row labelled with its rank, and keeps a map from
 * rank keys to statement ids. The adapter works on its own copy of the given list. A drag swaps
 * two entries in that copy and a swipe removes one, and both rebind the rows whose rank text has
 * changed. Binding records the rank of each row it shows, while getPriorityList rewrites every
 * rank from the copy before returning the map.
 */
package com.belberex.leveltwo.adapter;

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

import com.belberex.R;
import com.belberex.common.utilities.MyDiffUtilCallbackSub2_1_2;
import com.belberex.leveltwo.interfaces.ItemTouchHelperAdapter;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.interfaces.OnStartDragListener;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Sub2_1_2Adapter extends RecyclerView.Adapter<Sub2_1_2Adapter.MyViewHolder>
        implements ItemTouchHelperAdapter {

    public static int cntSelected = 0;
    private final List<Values> mSatementListChk = new ArrayList<>();
    /**
     * Working copy whose order defines the ranks, index i holding rank i + 1; it is created as an
     * ArrayList, which is what lets onItemMove cast it for updateList.
     */
    private final List<Values> mStatementsNew = new ArrayList<>();
    private List<Values> mSatementList;
    private Context context;
    private Values mSatement = null;
    private int flag = 0;
    /**
     * Keys are "priority" plus a 1-based rank and values are statement ids as text, e.g.
     * "priority2" maps to "17" when the statement with id 17 is second.
     */
    private final HashMap<String, String> priorityHashMap = new HashMap<>();


    public Sub2_1_2Adapter(List<Values> statements, Context context,
                           OnStartDragListener dragStartListener) {
        // Copies the elements, so reordering here changes this adapter's list and not the caller's
        // list object.
        mStatementsNew.addAll(statements);
        // apply() writes to disk in the background, but it updates the in-memory preferences at
        // once, so the read two lines below already returns 2.
        SharedPreferences.Editor editor = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).edit();
        editor.putInt("FLAG", 2);
        editor.apply();
        flag = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).getInt("FLAG", 0);
        Log.e("CHECKFLAG", "222222   " + flag);

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // With from 1 and to 3, the entries at indexes 1 and 3 trade places and index 2 stays
        // where it is.
        Collections.swap(mStatementsNew, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        updateList((ArrayList<Values>) mStatementsNew);
        // The moved rows keep their old rank text until they are rebound, so both positions are
        // rebound; after moving 0 to 1 the rows read 1 and 2 again.
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        return true;
    }

    /**
     * Computes a DiffUtil diff between the working list and the given list and sends the resulting
     * notifications to this adapter.
     */
    private void updateList(ArrayList<Values> newList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffUtilCallbackSub2_1_2(mStatementsNew, newList));
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onItemDismiss(int position) {
        mStatementsNew.remove(position);
        notifyItemRemoved(position);
        // The rows below move up one rank, so they are rebound to show it, and the last rank is
        // no longer held by any statement.
        notifyItemRangeChanged(position, mStatementsNew.size() - position);
        // With five statements, dismissing one leaves size 4, so the key removed is "priority5".
        priorityHashMap.remove("priority" + (mStatementsNew.size() + 1));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement1_4_list_item,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Values mSatement = mStatementsNew.get(position);
        holder.tvIdNew.setText("");
        holder.cvStatement.setTag(position);
        holder.tvId.setText("" + mSatement.getId());
        holder.tvStatement.setText(mSatement.getValue());
        holder.chkStatement.setVisibility(View.GONE);
        // The rank is the 1-based position, so position 0 shows 1.
        holder.tvIdNew.setText(String.valueOf(position + 1));
        // Maps the displayed rank ("priority1", ...) to the statement id at that rank
        priorityHashMap.put("priority" + holder.tvIdNew.getText().toString(), String.valueOf(holder.tvId.getText().toString()));
    }

    @Override
    public int getItemCount() {
        return mStatementsNew.size();
    }


    /**
     * onItemSelected paints the row light grey and onItemClear sets colour 0, which is fully
     * transparent.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView tvStatement;
        final TextView tvId;
        final TextView tvIdNew;
        final CardView cvStatement;
        final CheckBox chkStatement;

        public MyViewHolder(View v) {
            super(v);
            cvStatement = v.findViewById(R.id.cvStatement);
            tvId = v.findViewById(R.id.tvId);
            tvStatement = v.findViewById(R.id.tvStatement);
            tvIdNew = v.findViewById(R.id.tvIdNew);
            chkStatement = v.findViewById(R.id.chkStatement);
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


    public List<Values> getSeletedList() {
        return mSatementListChk;
    }

    /**
     * This is the live map, not a copy. It holds the rank of every statement, bound or not.
     */
    public HashMap<String, String> getPriorityList() {
        // Rank i + 1 goes to the statement at index i and overwrites what binding stored, so the
        // map follows the current list order.
        for (int i = 0; i < mStatementsNew.size(); i++) {
            priorityHashMap.put("priority" + (i + 1), "" + mStatementsNew.get(i).getId());
        }
        return priorityHashMap;
    }


}
