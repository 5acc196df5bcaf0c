/*
 * Binds a list of Activate records to cards that show each record's name, position and username,
 * and opens TransferUser for a tapped card. onCreateViewHolder inflates the card and MyViewHolder
 * looks up its views, then onBindViewHolder fills them and attaches the transfer click. The click
 * reads the values back from the card's TextViews, so the next screen gets exactly the text that
 * was bound.
 */
package com.prirolix.adminreport.searchparticipant;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.searchparticipant.Activate;
import com.prirolix.adminreport.utilityreport.TransferUser;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.List;

public class ActiveUsersAdapter extends RecyclerView.Adapter<ActiveUsersAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; after changing it the caller must notify the adapter so
     * getItemCount and get(position) agree.
     */
    private final List<Activate> activateList;
    private final Context context;
    private  String strSchoolIndexNumber;

    RecyclerView rvActiveUsers, rvDeactiveUsers;
    private SessionManager session;

    public ActiveUsersAdapter(List<Activate> activateList, Context context, String strSchoolIndexNumber) {
        this.activateList = activateList;
        this.context = context;
        this.strSchoolIndexNumber = strSchoolIndexNumber;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout's params are resolved against it.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_active_user_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDesignation,tvMobileNo;
        CardView cvBlockUser,cvTransferUser;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDesignation = (TextView) itemView.findViewById(R.id.tvDesignation);
            tvMobileNo = (TextView) itemView.findViewById(R.id.tvMobileNo);
            cvBlockUser=(CardView) itemView.findViewById(R.id.cvBlockUser);
            cvTransferUser=(CardView) itemView.findViewById(R.id.cvTransferUser);
            session=new SessionManager(context);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so this lookup stays in range
        // as long as the list is not changed without a notify call.
        final Activate list = activateList.get(position);

   if (activateList.size() != 0) {
           holder.tvName.setText(list.getName());
           holder.tvDesignation.setText(list.getPosition());
           holder.tvMobileNo.setText(list.getUsername());

       } else {
           Toasty.error(context,"MUserData Not Available",Toast.LENGTH_SHORT,true).show();
       }

        // A new listener is set on every bind, replacing the one from the holder's previous row,
        // so a recycled card never opens the old row's data.
        holder.cvTransferUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,TransferUser.class);
                Bundle bundle=new Bundle();
                // Values are trimmed copies of the displayed text: USERNAME carries the name and
                // MOBILENO carries the username field.
                bundle.putString("USERNAME",holder.tvName.getText().toString().trim());
                bundle.putString("DESIGNATION",holder.tvDesignation.getText().toString().trim());
                bundle.putString("MOBILENO",holder.tvMobileNo.getText().toString().trim());
                // The bundle is nested under one extra, so TransferUser has to call
                // getBundleExtra("BUNDLE") before reading the three strings.
                intent.putExtra("BUNDLE",bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return activateList.size();
    }



}
