/*
 * Shows a list of statements with one radio button per row and allows a single choice. A click
 * records the row's adapter position and calls notifyDataSetChanged. This rebinds every row, so
 * only the row at lastSelectedPosition is drawn checked. The click also replaces statementId with
 * a new list holding just that row's statement id, which getStatementId returns.
 */
package com.solvirex.levelthree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvirex.R;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Sub2_6Adapter extends RecyclerView.Adapter<Sub2_6Adapter.MyViewHolder> {


    private final List<Statementlist> mStatements = new ArrayList<>();
    private List<String> statementId;
    private Context context;
    private int flag = 0;
    public static int cntSelected;
    private RadioGroup lastCheckedRadioGroup = null;
    /**
     * -1 matches no position, so no row is checked until the first click.
     */
    private int lastSelectedPosition = -1;

    public Sub2_6Adapter(List<Statementlist> glist, Context context)
    {
        mStatements.addAll(glist);
        this.context = context;
        Log.e("CHECKFLAG","222222      "+flag);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement2_6_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        final Statementlist statementlist = mStatements.get(position);
        holder.rbtnOpt1.setText(statementlist.getStatement());
        // The checked state is worked out again on every bind rather than kept in the button, so
        // recycled rows cannot keep a stale check.
        holder.rbtnOpt1.setChecked(lastSelectedPosition == position);

    }

    @Override
    public int getItemCount() {
        return mStatements.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final CardView cvStatement;
        final RadioGroup radioGroup1;
        final RadioButton rbtnOpt1;

        public MyViewHolder(View view) {
            super(view);

            cvStatement = (CardView) view.findViewById(R.id.cvStatement);
            radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
            rbtnOpt1 = (RadioButton) view.findViewById(R.id.rbtnOpt1);

            View.OnClickListener rbtnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new list on each click means statementId only ever holds the latest
                    // choice, e.g. clicking rows 1 then 3 leaves only row 3's id.
                    statementId = new ArrayList<>();
                    lastSelectedPosition = getAdapterPosition();
                    Log.e("Adapter Position","Adapter Position"+getAdapterPosition());
                    // Rebinding all rows is what unchecks the previously chosen row, since each
                    // button sits in its own row.
                    notifyDataSetChanged();
                    statementId.add(mStatements.get(lastSelectedPosition).getStatementid());
                    Log.e("Size","Size"+statementId.size());
                }
            };

            rbtnOpt1.setOnClickListener(rbtnClick);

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
     * Returns null until the first click, because the field is only assigned inside the click
     * listener.
     */
    public List<String> getStatementId() {
        return statementId;
    }

}
