/*
 * Lists coordinators in a RecyclerView and lets the user start a transfer for one of them. Each
 * row shows the user id, name, mobile number and district of one entry. Tapping the row's transfer
 * view opens the TransferCoOrdinator screen with that coordinator's details as string extras, then
 * closes the screen that hosts the list.
 */
package com.prirolix.adminreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.utilityreport.TransferCoOrdinator;
import com.belberex.common.utilities.SessionManager;
import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MCoOrdinatorData;

import java.util.ArrayList;
import java.util.List;

public class ListOfCoOrdinatorAdapter extends RecyclerView.Adapter<ListOfCoOrdinatorAdapter.MyViewHolder> {
    private SessionManager session;
    /**
     * Replaced by the list given to the constructor; that list must not be null, since
     * getItemCount calls size on it.
     */
    private List<MCoOrdinatorData> mCoOrdinatorDataList = new ArrayList<>();
    /**
     * Used for the string lookup, for starting the transfer screen and for finishing the current
     * one, so it must be an Activity.
     */
    private Context context;

    public ListOfCoOrdinatorAdapter(List<MCoOrdinatorData> mCoOrdinatorDataList, Context context) {
        this.mCoOrdinatorDataList = mCoOrdinatorDataList;
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coordinator_list_item, parent, false);

        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final MCoOrdinatorData mCoOrdinatorData = mCoOrdinatorDataList.get(holder.getAdapterPosition());
        // The user id is appended to the localized userID label text, giving one combined string.
        holder.tvUserId.setText(context.getString(R.string.userID) + String.valueOf(mCoOrdinatorData.getUserid()));
        holder.tvName.setText(mCoOrdinatorData.getName());
        holder.tvMobileNo.setText(mCoOrdinatorData.getMobile());
        holder.tvDistrictName.setText(mCoOrdinatorData.getDistrict());

        // A new listener is set on every bind and captures the final local, so a recycled row
        // always transfers the coordinator it currently shows.
        holder.tvTransferUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TransferCoOrdinator.class);
                // Extras are keyed "UserId", "Name", "MobileNo" and "DistNm", and the receiving
                // screen must read these exact keys. The user id is sent as a string, not a
                // number.
                intent.putExtra("UserId", String.valueOf(mCoOrdinatorData.getUserid()));
                intent.putExtra("Name", mCoOrdinatorData.getName());
                intent.putExtra("MobileNo", mCoOrdinatorData.getMobile());
                intent.putExtra("DistNm", mCoOrdinatorData.getDistrict());
                // The next screen is started before the current one is finished, so the transfer
                // screen replaces the list. The cast to Activity throws if the adapter was built
                // with a non-Activity context.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCoOrdinatorDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvUserId, tvName, tvDistrictName, tvMobileNo, tvTransferUser;

        MyViewHolder(View itemView) {
            super(itemView);

            tvUserId = itemView.findViewById(R.id.tvUserId);
            tvName = itemView.findViewById(R.id.tvName);
            tvDistrictName = itemView.findViewById(R.id.tvDistrictName);
            tvMobileNo = itemView.findViewById(R.id.tvMobileNo);
            tvTransferUser = itemView.findViewById(R.id.tvTransferUser);
            // Each holder creation builds a new SessionManager on the adapter's context and stores
            // it in the adapter's shared field, replacing the previous one.
            session = new SessionManager(context);

        }
    }
}
