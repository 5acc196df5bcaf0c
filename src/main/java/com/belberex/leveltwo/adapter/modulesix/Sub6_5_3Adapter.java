/*
 * Lists Result statements, each with a checkbox, and tracks which ones are ticked. Ticking or
 * unticking updates a list of ticked rows, used to restore checkbox state on rebind. It also
 * updates a map from statement id to "true" or "false" that callers read through
 * getSelectedImageHashMap. Only a toggle of the last row is reported to the host activity through
 * onClickListGetQueId, and that host is found by casting the adapter's Context to SubModule6_5_3.
 */
package com.belberex.leveltwo.adapter.modulesix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.module6.SubModule6_5_3;
import com.belberex.leveltwo.model.modulesix.subone.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sub6_5_3Adapter  extends RecyclerView.Adapter<Sub6_5_3Adapter.MyViewHolder>{
    private final List<Result> mImagesList;
    private final List<Result> mImageListChk = new ArrayList<>();
    private final Context context;
    private SubModule6_5_3 subModule6_5_3;
    /**
     * Statement id as a string, mapped to "true" or "false". A row gets an entry only once it has
     * been bound or toggled, so rows never scrolled into view are absent.
     */
    private final HashMap<String, String> booleanHashMap = new HashMap<>();

    /**
     * The Context must be a SubModule6_5_3, since the listener casts it and a different type
     * throws ClassCastException.
     */
    public Sub6_5_3Adapter(List<Result> qbank, Context context) {
        this.mImagesList = qbank;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement6_5_3list_item, parent, false);
        MyViewHolder gameViewHolder = new MyViewHolder(itemView);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Result dbQuestions = mImagesList.get(position);

        // The first bind writes "false" for the row; a value recorded before the row was rebound
        // is kept.
        if (!booleanHashMap.containsKey(String.valueOf(dbQuestions.getStatementid()))) {
            booleanHashMap.put(String.valueOf(dbQuestions.getStatementid()), "false");
        }

        holder.tvStatement.setText(dbQuestions.getStatement());
        holder.tvIdNew.setVisibility(View.GONE);
        // Detached before setChecked so restoring a recycled checkbox does not run the previous
        // row's listener.
        holder.chkStatement.setOnCheckedChangeListener(null);
        holder.chkStatement.setChecked(mImageListChk.contains(dbQuestions));

        holder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean value) {
                // The toggle direction comes from the checkbox value passed in.
                if (!value) {
                    mImageListChk.remove(mImagesList.get(position));
                    booleanHashMap.containsKey(String.valueOf(mImagesList.get(position).getStatementid()));
                    booleanHashMap.remove(String.valueOf(mImagesList.get(position).getStatementid()));
                    // An unticked row keeps an entry set to "false" rather than losing it.
                    booleanHashMap.put(String.valueOf(mImagesList.get(position).getStatementid()), "false");
                    subModule6_5_3 = (SubModule6_5_3) context;
                    // Only the last position calls back: with five rows, only unticking position 4
                    // calls onClickListGetQueId(false).
                    if (position== mImagesList.size()-1){
                        subModule6_5_3.onClickListGetQueId(false);
                        Log.e("Last element is:","IN FALSE "+(mImagesList.size()-1));
                    }


                } else {
                    // Ticking adds the row's Result, so the bind step finds it and draws the box
                    // checked.
                    mImageListChk.add(mImagesList.get(position));
                    booleanHashMap.containsKey(String.valueOf(mImagesList.get(position).getStatementid()));
                    booleanHashMap.remove(String.valueOf(mImagesList.get(position).getStatementid()));
                    booleanHashMap.put(String.valueOf(mImagesList.get(position).getStatementid()), "true");
                    subModule6_5_3 = (SubModule6_5_3) context;
                    // As in the untick branch, the host hears only about the last row, here with
                    // true.
                    if (position == mImagesList.size()-1){
                        subModule6_5_3.onClickListGetQueId(true);
                    }
                    Log.e("Last element is:","IN TRUE "+(mImagesList.size()-1));

                }

            }


        });
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    /**
     * Returns the live map, not a copy, so later toggles show through to the caller.
     */
    public HashMap<String,String> getSelectedImageHashMap() {
        return booleanHashMap;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvStatement;
        final TextView tvId;
        final CheckBox chkStatement;
        final TextView tvIdNew;

        MyViewHolder(View view) {
            super(view);
            chkStatement = view.findViewById(R.id.chkStatement);
            tvId = view.findViewById(R.id.tvId);
            tvIdNew = view.findViewById(R.id.tvIdNew);
            tvStatement = view.findViewById(R.id.tvStatement);
        }
    }
}
