/*
 * Shows Question statements with checkboxes and lets the user tick at most five, reporting the new
 * selection size to the hosting SubModule2_1_1 after each change. Ticked questions are kept in
 * mSatementListChk. Each bind reads that list to restore a recycled row's checkbox and text
 * colour. The static cntSelected counts the ticks. The constructor also writes FLAG = 2 to the
 * FLAGVALUE shared preferences and reads it back into flag.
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
import com.belberex.common.utilities.CommonUtility;
import com.belberex.leveltwo.activities.module2.SubModule2_1_1;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sub2_1_1Adapter extends RecyclerView.Adapter<Sub2_1_1Adapter.MyViewHolder> {

    /**
     * Static, so the count is shared by every instance and a new adapter starts from whatever
     * value earlier ones left.
     */
    public static int cntSelected;
    private final List<Question> mSatementListChk;
    private final List<Question> mStatementsNew;
    private final HashMap<String, String> priorityHashMap;
    SubModule2_1_1 subModule2_1_1;
    private List<Question> mSatementList;
    private Question mSatement;
    private int flag;
    private Context context;

    public Sub2_1_1Adapter(List<Question> mStatementsNew, Context context) {

        mSatement = null;
        flag = 0;
        mSatementListChk = new ArrayList<>();
        // Copies the caller's list, so later changes to that list do not reach the rows.
        this.mStatementsNew = new ArrayList<>();
        this.mStatementsNew.addAll(mStatementsNew);
        priorityHashMap = new HashMap<>();
        this.context = context;


        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the read below already sees 2.
        SharedPreferences.Editor editor = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).edit();

        editor.putInt("FLAG", 2);

        editor.apply();

        flag = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).getInt("FLAG", 0);

        Log.e("CHECKFLAG", "222222      " + flag);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement2_1_1_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Question mSatement2 = mStatementsNew.get(position);
        holder.tvIdNew.setText("");
        holder.cvStatement.setTag(position);
        holder.tvId.setText(mSatement2.getQuestionid() + "");
        holder.tvStatement.setText(mSatement2.getQuestion());
        holder.chkStatement.setVisibility(View.VISIBLE);

        String serialNumber = CommonUtility.convertNumbers(String.valueOf(position + 1));

        holder.tvIdNew.setText(String.valueOf(serialNumber));

        // The serial number is set but hidden, and INVISIBLE still keeps its layout space.
        holder.tvIdNew.setVisibility(View.INVISIBLE);

        // Clearing the old listener before setChecked stops the recycled row's previous listener
        // from firing for the restored state and changing the list and count.
        holder.chkStatement.setOnCheckedChangeListener(null);
        boolean isChecked = mSatementListChk.contains(mSatement2);
        holder.chkStatement.setChecked(isChecked);
        // Uses the same two colours the listener sets, so a restored row looks like one that was
        // just toggled.
        holder.tvStatement.setTextColor(Color.parseColor(isChecked ? "#0dba5f" : "#263238"));

        holder.chkStatement.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mSatement2.setSelected(b);
                String strQuest = mStatementsNew.get(position).getQuestion();
                String strQuestionTableId = String.valueOf(mStatementsNew.get(position).getQuestionid());
                if (b) {

                    // At most five statements may be selected
                    if (cntSelected > 4) {
                        // Unchecking re-enters this listener with false. The question is not in
                        // the list, so remove returns false and the count stays put. For example,
                        // with five ticked, a sixth tick is undone and the host is told the size
                        // is still 5.
                        compoundButton.setChecked(false);
                    } else {
                        cntSelected = cntSelected + 1;
                        mSatementListChk.add(mStatementsNew.get(position));
                        // The Context must be a SubModule2_1_1, because any other Context throws
                        // ClassCastException on the first change.
                        subModule2_1_1 = (SubModule2_1_1) context;
                        subModule2_1_1.onClickListGetSize(mSatementListChk.size());

                        holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));
                    }
                } else {
                    // The count drops only when the question was actually in the list, which keeps
                    // it in step with the list size.
                    if (mSatementListChk.remove(mStatementsNew.get(position))) {
                        cntSelected = cntSelected - 1;
                    }
                    subModule2_1_1 = (SubModule2_1_1) context;
                    subModule2_1_1.onClickListGetSize(mSatementListChk.size());
                    holder.tvStatement.setTextColor(Color.parseColor("#263238"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStatementsNew.size();
    }

    public List<Question> getSeletedList() {
        return mSatementListChk;
    }

    public HashMap<String, String> getPriorityList() {
        return priorityHashMap;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final CardView cvStatement;
        final TextView tvId;
        final TextView tvIdNew;
        final TextView tvStatement;
        final CheckBox chkStatement;

        public MyViewHolder(View view) {
            super(view);
            cvStatement = view.findViewById(R.id.cvStatement);
            tvId = view.findViewById(R.id.tvId);
            tvStatement = view.findViewById(R.id.tvStatement);
            tvIdNew = view.findViewById(R.id.tvIdNew);

            chkStatement = view.findViewById(R.id.chkStatement);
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
}
