/*
 * Lists questions with a checkbox each and lets the user select at most three. Checking a row adds
 * its question to a selection list and raises a static counter. Unchecking removes the question
 * and lowers the counter only if the question was in the list. Both paths report the selection
 * size to the context, which must be a SubModule2_2_2, and recolour the text. Binding restores
 * each checkbox and colour from the selection list, so recycled rows show the right state.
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
import com.belberex.leveltwo.activities.module2.SubModule2_2_2;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sub2_2_2Adapter extends RecyclerView.Adapter<Sub2_2_2Adapter.MyViewHolder> {
    /**
     * Static, so one count is shared by every instance of this adapter, and the constructor does
     * not reset it.
     */
    public static int cntSelected = 0;
    /**
     * Questions currently checked, in the order they were checked; binding reads each row's
     * checked state from here.
     */
    private final List<Question> mSatementListChk = new ArrayList<>();
    private final List<Question> mStatementsNew = new ArrayList<>();
    SubModule2_2_2 subModule2_2_2;
    private List<Question> mSatementList;
    private Context context;
    private Question mSatement = null;
    private int flag = 0;
    private final HashMap<String, String> priorityHashMap = new HashMap<>();
    public Sub2_2_2Adapter(List<Question> statements, Context context) {
        mStatementsNew.addAll(statements);
        // Kept because the checkbox listener casts it to SubModule2_2_2, and any other Context
        // type makes that cast throw ClassCastException.
        this.context = context;
        SharedPreferences.Editor editor = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).edit();
        editor.putInt("FLAG", 2);
        editor.apply();
        flag = context.getSharedPreferences("FLAGVALUE", Context.MODE_PRIVATE).getInt("FLAG", 0);
        Log.e("CHECKFLAG", "222222      " + flag);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement2_1_1_list_item,
                parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Question mSatement2 = mStatementsNew.get(position);
        holder.tvIdNew.setText("");
        holder.cvStatement.setTag(position);
        String mQId = CommonUtility.convertNumbers(String.valueOf(mSatement2.getQuestionid()));
        holder.tvId.setText("" + mQId);
        holder.tvStatement.setText(mSatement2.getQuestion());
        holder.chkStatement.setVisibility(View.VISIBLE);
        // The old listener is removed first; otherwise restoring a recycled row's checked state
        // would fire the listener from its previous binding and change the selection.
        holder.chkStatement.setOnCheckedChangeListener(null);
        boolean isInList = mSatementListChk.contains(mSatement2);
        holder.chkStatement.setChecked(isInList);
        // Green marks a selected question and dark grey an unselected one; the listener below uses
        // the same two colours.
        holder.tvStatement.setTextColor(Color.parseColor(isInList ? "#0dba5f" : "#263238"));

        holder.tvIdNew.setVisibility(View.GONE);
        holder.tvIdNew.setText(String.valueOf(position + 1));

        holder.chkStatement.
                setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                        mSatement2.setSelected(isChecked);
                        mStatementsNew.get(position).getQuestion();
                        String mTempString = String.valueOf(mStatementsNew.get(position).getQuestionid());

                        if (isChecked) {
                            // At most three statements may be selected
                            if (cntSelected > 2) {
                                buttonView.setChecked(false);

                            } else {
                                cntSelected++;
                                // Uses the position captured when this row was bound.
                                mSatementListChk.add(mStatementsNew.get(position));
                                subModule2_2_2 = (SubModule2_2_2)
                                        context;
                                subModule2_2_2.onClickListGetSize(mSatementListChk.size());
                                holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));
                            }

                        } else {
                            // The counter drops only when the question was really in the list, so
                            // the rejected fourth pick does not lower it.
                            if (mSatementListChk.remove(mStatementsNew.get(position))) {
                                cntSelected--;
                            }
                            subModule2_2_2 = (SubModule2_2_2)
                                    context;
                            subModule2_2_2.onClickListGetSize(mSatementListChk.size());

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
     * onItemSelected paints the row light grey and onItemClear sets colour 0, which is fully
     * transparent.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final CheckBox chkStatement;
        final TextView tvId;
        final TextView tvIdNew;
        final TextView tvStatement;
        final CardView cvStatement;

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


    /**
     * Returns the live selection list, not a copy, so changes the caller makes show up in the rows
     * on the next bind.
     */
    public List<Question> getSeletedList() {
        return mSatementListChk;
    }

    public HashMap<String, String> getPriorityList() {
        return priorityHashMap;
    }

}
