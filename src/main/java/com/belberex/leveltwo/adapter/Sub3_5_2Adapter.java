/*
 * Binds a list of statements to cards, each with a check box, and records which statements the
 * user has checked. The constructor copies the given statements into the adapter's own list and
 * writes a flag value to shared preferences. onBindViewHolder shows each statement, restores its
 * check state from the selected list, and then attaches a listener that toggles membership.
 * Selection is held twice: as the list of checked statements and as a map from statement id to
 * checked state. The getters at the end return both as live objects for the hosting screen to
 * read.
 */
package com.belberex.leveltwo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.module3.SubModule3_5_2;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.model.moduletwo.Statementlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sub3_5_2Adapter extends RecyclerView.Adapter<Sub3_5_2Adapter.MyViewHolder> {

    SubModule3_5_2 subModule2_1_1;


    /**
     * Holds one card's views. Through ItemTouchHelperViewHolder it tints the row light gray while
     * a touch helper has picked it up and clears the tint on release.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final CardView cvStatement;

        final TextView tvId;
        final TextView tvStatement;

        final TextView tvIdNew;

        final CheckBox chkStatement;

        public MyViewHolder(View itemView) {
            super(itemView);
            cvStatement = (CardView) itemView.findViewById(R.id.cvStatement);

            tvId = (TextView) itemView.findViewById(R.id.tvId);
            tvStatement = (TextView) itemView.findViewById(R.id.tvStatement);

            tvIdNew = (TextView) itemView.findViewById(R.id.tvIdNew);
            chkStatement = (CheckBox) itemView.findViewById(R.id.chkStatement);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Zero is a fully transparent color, so the row shows what lies behind it again.
            itemView.setBackgroundColor(0);
        }
    }

    private final List<Statementlist> mStatementsNew = new ArrayList<Statementlist>();
    /**
     * Holds the checked statements in the order they were checked. Membership goes through
     * List.contains and remove, so it depends on how Statementlist defines equality.
     */
    private final List<Statementlist> mSatementListChk = new ArrayList<Statementlist>();

    private List<Statementlist> mSatementList;

    /**
     * Maps a statement id, as text, to whether that statement is checked; rows with the same id
     * share one entry.
     */
    private final HashMap<String, Boolean> booleanHashMap = new HashMap<>();

    private Statementlist mSatement = null;

    private int flag = 0;
    private Context context;

    public static int cntSelected;
    private final HashMap<String, String> priorityHashMap = new HashMap<>();

    public Sub3_5_2Adapter(List<Statementlist> mSatementsNew, Context context) {
        // Copies the references into the adapter's own list, so later adds or removes on the
        // caller's list do not reach the adapter.
        this.mStatementsNew.addAll(mSatementsNew);
        this.context = context;


        // Store FLAG = 2 and read it back (default 0).

        SharedPreferences.Editor editor = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).edit();
        editor.putInt("FLAG", 2);
        editor.apply();
        flag = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).getInt("FLAG", 0);
        Log.e("CHECKFLAG", "222222      " + flag);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement2_1_1_list_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Statementlist statement = mStatementsNew.get(position);
        holder.tvIdNew.setText("");
        holder.cvStatement.setTag(position);
        holder.tvId.setText("" + statement.getStatementid());
        holder.tvStatement.setText(statement.getStatement());

        holder.chkStatement.setVisibility(View.VISIBLE);
        // The listener is cleared before setChecked so that restoring the state on a recycled
        // holder does not fire the previous row's listener and toggle a selection as a side
        // effect.
        holder.chkStatement.setOnCheckedChangeListener(null);
        holder.chkStatement.setChecked(mSatementListChk.contains(statement));

        holder.tvIdNew.setVisibility(View.GONE);

        // Holds a one-based row number, for example "1" for position 0, although the view has just
        // been set GONE.
        holder.tvIdNew.setText(String.valueOf(position + 1));

        // Every bind writes the current selection for this statement id; check changes after that
        // bind update it.
        booleanHashMap.put(String.valueOf(statement.getStatementid()), mSatementListChk.contains(statement));


        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                context.getResources().getDrawable(R.drawable.highlight);
                // Toggles membership: a checked statement is removed and mapped to false, an
                // unchecked one is added and mapped to true, and the statement text switches
                // between two fixed colors to match.
                if (mSatementListChk.contains(mStatementsNew.get(position))) {
                    mSatementListChk.remove(mStatementsNew.get(position));

                    if (booleanHashMap.containsKey(String.valueOf(mStatementsNew.get(position).getStatementid())))
                        booleanHashMap.remove(String.valueOf(mStatementsNew.get(position).getStatementid()));
                    booleanHashMap.put(String.valueOf(mStatementsNew.get(position).getStatementid()), false);
                    holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));

                } else {
                    mSatementListChk.add(mStatementsNew.get(position));

                    if (booleanHashMap.containsKey(String.valueOf(mStatementsNew.get(position).getStatementid())))
                        booleanHashMap.remove(String.valueOf(mStatementsNew.get(position).getStatementid()));
                    booleanHashMap.put(String.valueOf(mStatementsNew.get(position).getStatementid()), true);
                    holder.tvStatement.setTextColor(Color.parseColor("#263238"));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mStatementsNew.size();
    }


    /**
     * Returns the live list rather than a copy, so callers see later toggles, and any change they
     * make alters what onBindViewHolder restores.
     */
    public List<Statementlist> getSeletedList() {
        return mSatementListChk;
    }

    public HashMap<String, String> getPriorityList() {
        return priorityHashMap;
    }

    /**
     * Returns the live map; a statement gets an entry only once its row has been bound or toggled,
     * so ids of rows never shown are absent.
     */
    public HashMap<String, Boolean> getSelectedHashMap() {
        return booleanHashMap;
    }
}
