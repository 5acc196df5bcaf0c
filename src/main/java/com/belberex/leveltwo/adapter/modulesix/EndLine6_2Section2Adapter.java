/*
 * Shows a list of Question rows, each with a checkbox, and lets the user tick at most three of
 * them. Each tick or untick updates several things: the Question's selected flag, the adapter's
 * list of ticked questions, the row's text colour, and a shared count. That count is formatted
 * with CommonUtility.convertNumbers and written to the static BaseModule6_2.tvSelectedCount view.
 * The count lives in a static field, so every instance of this adapter reads and changes the same
 * number.
 */
package com.belberex.leveltwo.adapter.modulesix;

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

import com.belberex.R;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.leveltwo.activities.module6.BaseModule6_2;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Question;

import java.util.ArrayList;
import java.util.List;

public class EndLine6_2Section2Adapter extends RecyclerView.Adapter<EndLine6_2Section2Adapter.MyViewHolder> {

    /**
     * Questions ticked through this adapter, in tick order. Rows found here are drawn checked on
     * rebind, and getSeletedList hands out this same list.
     */
    private final List<Question> mSatementListChk = new ArrayList<>();
    /**
     * Number of ticked rows, shared by all instances because it is static. The listener compares
     * it against 2 to cap selections and shows it in the count view.
     */
    public static int cntSelected = 0;
    private final List<Question> mSatementList;

    /**
     * The list is kept by reference, so setSelected calls in the listener change the caller's
     * Question objects.
     */
    public EndLine6_2Section2Adapter(List<Question> mSatementList, Context context, int flag) {
        this.mSatementList = mSatementList;
    }

    private Question mSatement = null;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement1_4_list_item, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are recycled, so the extra id label is blanked on every bind.
        holder.tvIdNew.setText("");
        mSatement = mSatementList.get(position);
        holder.cvStatement.setTag(position);
        holder.tvId.setText(String.valueOf(mSatement.getQuestionid()));
        holder.tvStatement.setText(mSatement.getQuestion());
        // The listener is detached first so that setting the restored state on a recycled checkbox
        // does not run the previous row's listener and change the count.
        holder.chkStatement.setOnCheckedChangeListener(null);
        holder.chkStatement.setChecked(mSatement.isSelected());
        // A row in the ticked list is shown checked even if its Question's selected flag is false.
        if (mSatementListChk.contains(mSatementList.get(position))) {
            holder.chkStatement.setChecked(true);
        }

        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean value) {
                mSatementList.get(position).setSelected(value);
                String Top3Id;
                String Top3Question;
                Top3Question = mSatementList.get(position).getQuestion();
                Top3Id = String.valueOf(mSatementList.get(position).getQuestionid());
                if (value) {
                    // Example: with three rows ticked, cntSelected is 3, 3 > 2 holds, and a fourth
                    // tick is turned back. Ticks made at counts 0, 1 and 2 pass and raise it to 1,
                    // 2 and 3.
                    if (cntSelected > 2) {
                        // At most three statements may be selected; undo without counting a deselection
                        mSatementList.get(position).setSelected(false);
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        // Reattaching this same listener keeps later taps on the checkbox handled.
                        buttonView.setOnCheckedChangeListener(this);
                    } else {
                        cntSelected++;
                        mSatementListChk.add(mSatementList.get(position));
                        // Green text marks a ticked row; unticking restores the dark colour below.
                        holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));
                        String strcnt = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                        // BaseModule6_2.tvSelectedCount is a static view, so that activity must
                        // set it before any row is ticked.
                        BaseModule6_2.tvSelectedCount.setText(strcnt);

                    }
                } else {
                    // Unticking lowers the count and drops the first equal Question from the
                    // ticked list.
                    cntSelected--;
                    mSatementListChk.remove(mSatementList.get(position));
                    holder.tvStatement.setTextColor(Color.parseColor("#263238"));
                    String strcnt = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                    BaseModule6_2.tvSelectedCount.setText(strcnt);
                }
            }


        });
    }

    @Override
    public int getItemCount() {
        return mSatementList.size();
    }

    /**
     * Returns the live list, not a copy, so later ticks show through to the caller.
     */
    public List<Question> getSeletedList() {
        return mSatementListChk;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView tvStatement;
        final TextView tvId;

        final CardView cvStatement;
        final CheckBox chkStatement;
        final TextView tvIdNew;

        MyViewHolder(View view) {
            super(view);
            cvStatement = view.findViewById(R.id.cvStatement);
            tvId = view.findViewById(R.id.tvId);
            tvStatement = view.findViewById(R.id.tvStatement);
            tvIdNew=view.findViewById(R.id.tvIdNew);
            chkStatement = view.findViewById(R.id.chkStatement);
        }

        /**
         * Light grey background while the row is selected through ItemTouchHelperViewHolder;
         * onItemClear sets colour 0, which is fully transparent.
         */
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
