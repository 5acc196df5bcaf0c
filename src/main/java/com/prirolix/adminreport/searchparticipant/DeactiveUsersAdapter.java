/*
 * Binds a list of Deactivate records to cards that show each record's name, position and username,
 * with the same inflate, look-up and bind steps as the active-user list. Each card's holder also
 * finds an unblock CardView alongside the three text fields.
 */
package com.prirolix.adminreport.searchparticipant;

import android.widget.Toast;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.blockandunblockuser.MBodyBlockAndUnblockUser;
import com.prirolix.adminreport.adminreport.searchparticipant.Deactivate;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.List;

public class DeactiveUsersAdapter extends RecyclerView.Adapter<DeactiveUsersAdapter.MyViewHolder> {
    /**
     * Kept by reference; the item count and binding both read it live, so changes need a notify
     * call.
     */
    private final List<Deactivate> deactivateList;
    private final Context context;
    private String strSchoolIndexNumber;
    private SessionManager session;

    RecyclerViewCilckListner  recyclerViewCilckListner;

    public DeactiveUsersAdapter(List<Deactivate> deactivateList, Context context,
                                String strSchoolIndexNumber) {
        this.deactivateList = deactivateList;
        this.context = context;
        this.strSchoolIndexNumber = strSchoolIndexNumber;
        this.recyclerViewCilckListner = recyclerViewCilckListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself while parent supplies the layout
        // params.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_deactive_user_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Caches the row's views once so each rebind only sets text instead of searching the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDesignation,tvMobileNo;
        CardView cvUnblockUser;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDesignation = (TextView) itemView.findViewById(R.id.tvDesignation);
            tvMobileNo = (TextView) itemView.findViewById(R.id.tvMobileNo);
            cvUnblockUser=(CardView) itemView.findViewById(R.id.cvUnblockUser);
            session=new SessionManager(context);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Positions come from RecyclerView and stay below getItemCount, which keeps this lookup in
        // range.
        final Deactivate list = deactivateList.get(position);

        if (deactivateList.size() != 0) {
            holder.tvName.setText(list.getName());
            holder.tvDesignation.setText(list.getPosition());
            holder.tvMobileNo.setText(list.getUsername());

        } else {
            Toasty.error(context,"MUserData Not Available",Toast.LENGTH_SHORT,true).show();
        }

    }

    @Override
    public int getItemCount() {
        // One row per record; an empty list shows no rows.
        return deactivateList.size();
    }



    /**
     * Callback shape for passing an MBodyBlockAndUnblockUser from a row to its host; onClickk is
     * its one method.
     */
    public interface RecyclerViewCilckListner{
        void onClickk(MBodyBlockAndUnblockUser list);
    }

}
