/*
 * Shows a RecyclerView list of MMtList entries, one row per entry, with the entry's master name
 * and mobile number.
 */
package com.belberex.leveltwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.registration.MMtList;

import java.util.ArrayList;
import java.util.List;

public class MtListAdapter extends RecyclerView.Adapter<MtListAdapter.MyViewHolder> {

    private final List<MMtList> mtList;

    public MtListAdapter(List<MMtList> mtList, Context context) {
        // Keeps the caller's list itself rather than a copy, so the row count and the bound values
        // follow that list once the adapter is notified of changes.
        this.mtList = mtList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false applies the parent's layout params while leaving the
        // RecyclerView to attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mt_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {

        // Wraps the one item at pos in a single-element list, so the loop below runs exactly once
        // and sets both text views from that item.
        List<MMtList> lstMt = new ArrayList<>();
        lstMt.add(mtList.get(pos));

        for (int i = 0; i < lstMt.size(); i++) {
            String strMstName = lstMt.get(i).getMastername();
            String strMobile = lstMt.get(i).getMobilenumber();

            holder.tvSMtName.setText(strMstName);

            holder.tvSMobileNo.setText(strMobile);
        }

    }

    @Override
    public int getItemCount() {
        return mtList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSMobileNo;
        final TextView tvSMtName;

        MyViewHolder(View view) {
            super(view);
            tvSMtName = view.findViewById(R.id.tvSMtName);
            tvSMobileNo = view.findViewById(R.id.tvSMobileNo);
        }
    }
}
