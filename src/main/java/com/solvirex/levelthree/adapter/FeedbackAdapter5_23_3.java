/*
 * Shows a list of statements, each with a checkbox, and records which are ticked in three ways.
 * The ticked Statementlist objects restore checkboxes on rebind, a map holds "true"/"false" per
 * statement id, and a list holds the ticked ids in the order they were ticked. Each bind seeds the
 * map entry if absent, then sets the checkbox with its listener detached. Ticking or unticking the
 * last row also reports to the hosting L3SubModule5_23_3 through onClickListGetQueId, so the
 * Context passed in must be that activity.
 */
package com.solvirex.levelthree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvirex.levelthree.activities.mod5.L3SubModule5_23_3;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.belberex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackAdapter5_23_3 extends RecyclerView.Adapter<FeedbackAdapter5_23_3.MyViewHolder> {

    /**
     * Statement ids in tick order; unticking removes the first matching id.
     */
    private final List<String> userAnswerList = new ArrayList<>();
    /**
     * Membership decides the checkbox state on bind and is tested with contains, so it depends on
     * Statementlist's equals.
     */
    private final List<Statementlist> mImageListChk = new ArrayList<>();
    /**
     * Every statement bound at least once has an entry here: "true" when ticked and "false"
     * otherwise.
     */
    private final HashMap<String,String> booleanHashMap = new HashMap<>();
    private final List<Statementlist> mImagesList;
    private final Context context;
    private L3SubModule5_23_3 subModule5_23_3;

    /**
     * Set Adapter
     *
     * @param mImagesList List
     * @param context     Context
     */
    public FeedbackAdapter5_23_3(List<Statementlist> mImagesList, Context context) {
        this.mImagesList = mImagesList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement6_5_3list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Statementlist statementlist = mImagesList.get(position);
        // The first bind writes "false" for this statement; a value recorded before the row was
        // rebound is kept.
        if (!booleanHashMap.containsKey(String.valueOf(statementlist.getStatementid()))) {
            booleanHashMap.put(String.valueOf(statementlist.getStatementid()), "false");
        }
        holder.tvStatement.setText(statementlist.getStatement());
        holder.tvIdNew.setVisibility(View.GONE);
        // Detaching the listener first keeps setChecked on a recycled row from firing the previous
        // row's listener and changing that row's stored state.
        holder.chkStatement.setOnCheckedChangeListener(null);
        holder.chkStatement.setChecked(mImageListChk.contains(statementlist));

        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle direction comes from the checkbox value passed in.
                if (!isChecked) {
                    // Unticking drops the statement object and its id and sets the map entry back
                    // to "false".
                    mImageListChk.remove(mImagesList.get(position));
                    if (booleanHashMap.containsKey(String.valueOf(mImagesList.get(position).getStatementid()))) {
                        booleanHashMap.remove(String.valueOf(mImagesList.get(position).getStatementid()));
                    }
                    booleanHashMap.put(String.valueOf(mImagesList.get(position).getStatementid()), "false");
                     userAnswerList.remove(mImagesList.get(position).getStatementid());
                    Log.e("cdsnmcvhjsdbv", "***********     " + userAnswerList.size());

                    // The cast needs the Context to be L3SubModule5_23_3. Only the last row
                    // notifies it: with 4 statements, only position 3 calls onClickListGetQueId.
                    subModule5_23_3 = (L3SubModule5_23_3) context;
                    if (position == mImagesList.size() - 1) {
                        subModule5_23_3.onClickListGetQueId(false);
                        Log.e("Last element is:", "IN FALSE " + (mImagesList.size() - 1));
                    }
                } else {
                    // Ticking adds the statement object and its id and marks the map entry "true".
                    mImageListChk.add(mImagesList.get(position));
                    if (booleanHashMap.containsKey(String.valueOf(mImagesList.get(position).getStatementid()))) {
                        booleanHashMap.remove(String.valueOf(mImagesList.get(position).getStatementid()));
                    }
                    booleanHashMap.put(String.valueOf(mImagesList.get(position).getStatementid()), "true");
                     userAnswerList.add(mImagesList.get(position).getStatementid());

                    subModule5_23_3 = (L3SubModule5_23_3) context;
                    if (position == mImagesList.size() - 1) {
                        subModule5_23_3.onClickListGetQueId(true);
                    }
                    Log.e("Last element is:", "IN TRUE " + (mImagesList.size() - 1));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    /**
     * Returns the live list of ticked statement ids in tick order.
     */
    public  List<String> getSelectedList() {
        return userAnswerList;
    }

    // Return the checked state of each statement, keyed by statement id
    public HashMap<String, String> getSelectedImageHashMap() {
        return booleanHashMap;
    }

    /**
     * View Holder Class
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView tvId;
        final TextView tvIdNew;
        final TextView tvStatement;
        final CheckBox chkStatement;

        MyViewHolder(View view) {
            super(view);
            chkStatement = (CheckBox) view.findViewById(R.id.chkStatement);
            tvId = (TextView) view.findViewById(R.id.tvId);
            tvIdNew = (TextView) view.findViewById(R.id.tvIdNew);
            tvStatement = (TextView) view.findViewById(R.id.tvStatement);
        }
    }
}
