/*
 * Shows registered trainees in a RecyclerView, each row with the trainee's full name and mobile
 * number and a View button. Tapping the button opens an AlertDialog built from the stored Context.
 * The dialog lists that trainee's role, contact details, school, district, taluka, registration
 * date, position and profile status. It cannot be cancelled and closes only through its OK button.
 */
package com.belberex.leveltwo.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.registration.MRegTrainee;

import java.util.List;

public class RegTrainneListAdapter extends RecyclerView.Adapter<RegTrainneListAdapter.MyViewHolder> {

    private final List<MRegTrainee> mRegTraineeList;
    /**
     * Used to inflate the detail layout and to build the AlertDialog, so it needs to be a Context
     * that can show dialogs, such as an Activity.
     */
    private final Context context;

    public RegTrainneListAdapter(List<MRegTrainee> mRegTrainList, Context context) {

        this.mRegTraineeList = mRegTrainList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trainee_registered_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {

        // Final so the click listener below captures this row's trainee. Each bind sets a new
        // listener, so a recycled row opens the trainee it now shows.
        final MRegTrainee mRegTraList = mRegTraineeList.get(pos);

        holder.tvTName.setText(mRegTraList.getFullname());

        holder.tvTMobileNo.setText(mRegTraList.getMobile());

        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegTraineeDialog(mRegTraList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRegTraineeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTName;
        final TextView tvTMobileNo;
        final Button btnView;

        MyViewHolder(View view) {
            super(view);

            tvTName = view.findViewById(R.id.tvTName);
            tvTMobileNo = view.findViewById(R.id.tvTMobileNo);
            btnView = view.findViewById(R.id.btnView);
        }
    }

    private void showRegTraineeDialog(MRegTrainee mTrainee) {

        // Inflated with a null parent because the view becomes the dialog's content through
        // setView.
        View customView = View.inflate(context, R.layout.reg_trainee_detail_dialog, null);

        TextView tvTitle = customView.findViewById(R.id.tvTitle);

        TextView tvSRole = customView.findViewById(R.id.tvSRole);
        TextView tvSMobileNo = customView.findViewById(R.id.tvSMobileNo);
        TextView tvSEmail = customView.findViewById(R.id.tvSEmail);

        TextView tvSSchoolInd = customView.findViewById(R.id.tvSSchoolInd);

        TextView tvSSchoolName = customView.findViewById(R.id.tvSSchoolName);
        TextView tvSDistName = customView.findViewById(R.id.tvSDistName);

        TextView tvSTalName = customView.findViewById(R.id.tvSTalName);

        TextView tvSDateOfReg = customView.findViewById(R.id.tvSDateOfReg);
        TextView tvSPosition = customView.findViewById(R.id.tvSPosition);

        TextView tvSProfileStatus = customView.findViewById(R.id.tvSProfileStatus);

        Button btn = customView.findViewById(R.id.btnOK);

        tvTitle.setText(mTrainee.getFullname());

        tvSRole.setText(mTrainee.getRole());

        tvSMobileNo.setText(mTrainee.getMobile());
        tvSEmail.setText(mTrainee.getEmail());

        tvSSchoolInd.setText(mTrainee.getSchoolindex());

        tvSSchoolName.setText(mTrainee.getSchoolname());

        tvSDistName.setText(mTrainee.getDistrictname());
        tvSTalName.setText(mTrainee.getTalukaname());

        tvSDateOfReg.setText(mTrainee.getDateofregistration());
        tvSPosition.setText(mTrainee.getPosition());

        tvSProfileStatus.setText(mTrainee.getProfilestatus());

        // create builds the dialog without showing it, so the view and cancel mode can be set
        // first. setCancelable(false) blocks the back key and outside touches, which leaves the OK
        // button as the only way to close it.
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(customView);
        alert.setCancelable(false);

        // The listener captures the final alert, so the OK button dismisses the dialog it sits in.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();

    }
}
