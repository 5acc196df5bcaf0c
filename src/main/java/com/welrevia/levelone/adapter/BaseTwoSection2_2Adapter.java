/*
 * Lists statements with checkboxes and caps the picks at three, keeping them in mSatementListChk
 * and in each model's selected flag. Binding restores the checked state and text colour while the
 * listener is detached, then attaches a listener. The listener enforces the cap, updates the
 * static counter cntSelected and shows the count in the static tvSelectedCount view of
 * BaselineTest1_4_2_3. getSeletedList returns the live pick list. The holder implements
 * ItemTouchHelperViewHolder by shading its row light grey and then clearing it.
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
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2_3;
import com.welrevia.levelone.interfaces.ItemTouchHelperViewHolder;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;

import java.util.ArrayList;
import java.util.List;

public class BaseTwoSection2_2Adapter extends RecyclerView.Adapter<BaseTwoSection2_2Adapter.MyViewHolder>  {

    private final List<MBaseLine2Statement> mSatementList;
    /**
     * Holds the picks in the order they were made. contains and remove match by
     * MBaseLine2Statement equals.
     */
    private final List<MBaseLine2Statement> mSatementListChk = new ArrayList<>();
    private MBaseLine2Statement mSatement=null;
    /**
     * This counter is static, so every instance of this adapter reads and writes the same value.
     * It is not reset by the constructor, and it is kept in step by the listener rather than
     * recomputed from the pick list.
     */
    public static int cntSelected=0;

    public BaseTwoSection2_2Adapter(List<MBaseLine2Statement> mSatementList, Context context,int moduleId) {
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
        holder.tvId.setText(mSatement.getStatementId());
        holder.tvStatement.setText(mSatement.getStatement());
        // The listener must be off while the recycled checkbox is set, or restoring state would
        // change the count.
        holder.chkStatement.setOnCheckedChangeListener(null);
        holder.chkStatement.setChecked(mSatement.isSelected());

        // A row is checked when either its model flag is set or the statement is already in the
        // pick list.
        if(mSatementListChk.contains(mSatementList.get(position))) {
            holder.chkStatement.setChecked(true);
        }
        holder.tvStatement.setTextColor(Color.parseColor(holder.chkStatement.isChecked() ? "#0dba5f" : "#263238"));

        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSatementList.get(position).setSelected(isChecked);
                String bstatement = mSatementList.get(position).getStatement();
                String sId = mSatementList.get(position).getStatementId();


                if(isChecked){

                    // The cap is tested before counting, so ticks arriving at counts 0, 1 and 2
                    // succeed and one arriving at count 3 is undone. That setChecked(false)
                    // re-enters this listener with isChecked false, which resets the model flag
                    // and removes nothing, so the count is unchanged.
                    if (cntSelected > 2) {
                        buttonView.setChecked(false);
                    } else {
                        cntSelected++;
                        mSatementListChk.add(mSatementList.get(position));

                        holder.tvStatement.setTextColor(Color.parseColor("#0dba5f"));

                        // The number is formatted by CommonUtility.convertNumbers before it
                        // reaches the activity's view.
                        String mCount = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                        BaselineTest1_4_2_3.tvSelectedCount.setText(mCount);

                    }

                }else if (mSatementListChk.remove(mSatementList.get(position))) {
                    // only count down for statements that were actually counted
                    cntSelected--;

                    holder.tvStatement.setTextColor(Color.parseColor("#263238"));

                    String mCount = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                    BaselineTest1_4_2_3.tvSelectedCount.setText(mCount);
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

   //Interface Methods...........................................................

    public static class MyViewHolder extends RecyclerView.ViewHolder  implements ItemTouchHelperViewHolder {

       final CardView cvStatement;
       final TextView tvId;
       final TextView tvStatement;
       final TextView tvIdNew;
       final CheckBox chkStatement;

        MyViewHolder(View itemView) {
            super(itemView);

            cvStatement = itemView.findViewById(R.id.cvStatement);
            tvId =  itemView.findViewById(R.id.tvId);
            tvStatement =  itemView.findViewById(R.id.tvStatement);
            tvIdNew =  itemView.findViewById(R.id.tvIdNew);
            chkStatement =  itemView.findViewById(R.id.chkStatement);


        }


        /**
         * Item-touch handling calls this while the row is held; the background becomes light grey.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }


        @Override
        public void onItemClear() {
            // Resets the background to transparent (colour 0).
            itemView.setBackgroundColor(0);
        }
    }

}
