/*
 * Shows one row per MMtList entry, with its name and mobile number. The adapter keeps the caller's
 * list and reads it again on each bind, so the list must not shrink below a position the
 * RecyclerView still asks for.
 */
package com.welrevia.levelone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.levelone.model.registration.MMtList;

import java.util.ArrayList;
import java.util.List;

public class MtListAdapter extends RecyclerView.Adapter<MtListAdapter.MyViewHolder> {

    private final List<MMtList> mtList;

    public MtListAdapter(List<MMtList> mtList, Context context) {
        this.mtList = mtList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.mt_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The item is copied into a one-element list, so the loop below runs exactly once and the
        // row shows the values of mtList.get(position).
        List<MMtList> mmtList = new ArrayList<>();

        mmtList.add(mtList.get(position));

        String mastername = "";
        String mobilenumber = "";

        for (int i = 0; i < mmtList.size(); i++) {

            mastername = mmtList.get(i).getMastername();
            mobilenumber = mmtList.get(i).getMobilenumber();

            holder.tvSMtName.setText(mastername);

            holder.tvSMobileNo.setText(mobilenumber);

        }


    }


    @Override
    public int getItemCount() {
        return mtList.size();
    }


    /**
     * A non-static inner holder that finds its two text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView tvSMtName;
        final TextView tvSMobileNo;

        MyViewHolder(View itemView) {
            super(itemView);

            tvSMtName = itemView.findViewById(R.id.tvSMtName);
            tvSMobileNo = itemView.findViewById(R.id.tvSMobileNo);

        }

    }

}
