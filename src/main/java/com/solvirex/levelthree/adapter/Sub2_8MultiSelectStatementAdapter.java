/*
 * Shows statements as a checkbox list where any number can be chosen. Each check or uncheck
 * adjusts the static cntSelected counter, adds or removes the statement in StatementlistCheck and
 * its id in statementId, and reports the new state to the OnItemCheckListener given to the
 * constructor. StatementlistCheck decides which boxes are drawn checked when rows are rebound.
 * getStatementId exposes the ids chosen so far.
 */
package com.solvirex.levelthree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.solvirex.R;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Sub2_8MultiSelectStatementAdapter extends RecyclerView.Adapter<Sub2_8MultiSelectStatementAdapter.MyViewHolder> {


    private final List<Statementlist> mStatements = new ArrayList<>();
    private final List<Statementlist> StatementlistCheck = new ArrayList<>();
    private Context context;
    private int flag = 0;
    /**
     * Static, so it is shared by every instance of this adapter and is not reset when a new one is
     * built.
     */
    public static int cntSelected;
    private RadioGroup lastCheckedRadioGroup = null;
    private int lastSelectedPosition = -1;
    /**
     * Ids are kept in the order they were checked.
     */
    private List<String> statementId = new ArrayList<>();
    private List<String> rightAnswers = new ArrayList<>();
    private List<String> wrongAnswers = new ArrayList<>();
    @NonNull
    private OnItemCheckListener onItemCheckListener;

    public Sub2_8MultiSelectStatementAdapter(List<Statementlist> glist, Context context, @NonNull OnItemCheckListener onItemCheckListener)
    {
        mStatements.addAll(glist);
        this.context = context;
        this.onItemCheckListener = onItemCheckListener;
        Log.e("CHECKFLAG","222222      "+flag);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement2_8_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        final Statementlist statementlist = mStatements.get(position);
        holder.chkStatement.setText(statementlist.getStatement());

        // Detaching first stops setChecked below from firing the listener attached when this
        // holder showed another row, which would otherwise change the counter and both lists.
        holder.chkStatement.setOnCheckedChangeListener(null);

        // Uses Statementlist.equals; rows not found here are shown unchecked.
        holder.chkStatement.setChecked(StatementlistCheck.contains(mStatements.get(position)));

        // The new listener captures this bind's statementlist and position. Checking and then
        // unchecking the same row raises cntSelected by one and lowers it again, adds and then
        // removes the row in both lists, and reports true and then false.
        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cntSelected++;
                    StatementlistCheck.add(statementlist);
                        statementId.add(mStatements.get(position).getStatementid());
                        onItemCheckListener.onItemCheck(true);

                        Log.e("Right answer list","right answer list"+rightAnswers);
                        Log.e("Wrong answer list","wrong answer list"+wrongAnswers);
                        Log.e("Size", "Size" + statementId.size());

                } else {
                    cntSelected--;
                    StatementlistCheck.remove(statementlist);
                    onItemCheckListener.onItemCheck(false);
                    // List.remove(Object) drops only the first id equal to this one.
                    statementId.remove(mStatements.get(position).getStatementid());

                    Log.e("Size", "Size" + statementId.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStatements.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final CheckBox chkStatement;

        public MyViewHolder(View view) {
            super(view);
            // The id comes from the com.belberex R class, so the inflated layout must carry a
            // view with that id.
            chkStatement = (CheckBox) view.findViewById(com.belberex.R.id.chkStatement);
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

    /**
     * Returns the live list, so its contents keep changing as boxes are checked and unchecked.
     */
    public List<String> getStatementId() {
        return statementId;
    }


    /**
     * Called once per check change with the box's new state.
     */
    public interface OnItemCheckListener {
        void onItemCheck(boolean ischecked);
    }
}
