/*
 * Lists registered trainees by name and mobile number, and a row's button opens a dialog with that
 * trainee's full registration details. The list is the caller's own and is read at bind time. Each
 * dialog inflates a fresh detail view from the context given at construction. The dialog is not
 * cancelable, so its OK button is the only way to close it.
 */
package com.welrevia.levelone.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.levelone.model.registration.MRegTrainee;

import java.util.List;

public class RegTrainneListAdapter extends RecyclerView.Adapter<RegTrainneListAdapter.MyViewHolder> {
    /**
     * Used to inflate the detail view and build the dialog, so it has to be a context that can
     * show windows, such as an Activity.
     */
    private final Context context;
    /**
     * Kept by reference, so rows reflect the list's contents at the time they are bound.
     */
    private final List<MRegTrainee> mRegTraineeList ;

    /**
     * Instantiates a new Reg trainnee list adapter.
     *
     * @param mRegTraineeList the m reg trainee list
     * @param context         the context
     */
    public RegTrainneListAdapter(List<MRegTrainee> mRegTraineeList, Context context) {
        this.mRegTraineeList = mRegTraineeList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trainee_registered_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        // Final so the click listener below captures this bind's trainee; when the holder is
        // recycled, the next bind sets a new listener with its new trainee.
        final MRegTrainee mRegTraList = mRegTraineeList.get(position);
        myViewHolder.tvTName.setText(mRegTraList.getFullname());
        myViewHolder.tvTMobileNo.setText(mRegTraList.getMobile());

        myViewHolder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegTraineeDialog(mRegTraList);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mRegTraineeList.size();
    }

    /**
     * Builds a new view on every call, so nothing carries over from a previous dialog; each field
     * copies one getter of the trainee into its TextView.
     */
    private void showRegTraineeDialog(MRegTrainee mRegTraList) {
        // Inflated with no parent because the dialog supplies its own container through setView.
        View messageView = View.inflate(context, R.layout.reg_trainee_detail_dialog, null);

        TextView tvTitle = messageView.findViewById(R.id.tvTitle);
        TextView tvSRole = messageView.findViewById(R.id.tvSRole);
        TextView tvSMobileNo = messageView.findViewById(R.id.tvSMobileNo);
        TextView tvSEmail = messageView.findViewById(R.id.tvSEmail);
        TextView tvSSchoolInd = messageView.findViewById(R.id.tvSSchoolInd);
        TextView tvSSchoolName = messageView.findViewById(R.id.tvSSchoolName);
        TextView tvSDistName = messageView.findViewById(R.id.tvSDistName);
        TextView tvSTalName = messageView.findViewById(R.id.tvSTalName);
        TextView tvSDateOfReg = messageView.findViewById(R.id.tvSDateOfReg);
        TextView tvSPosition = messageView.findViewById(R.id.tvSPosition);
        TextView tvSProfileStatus = messageView.findViewById(R.id.tvSProfileStatus);
        Button btnOK = messageView.findViewById(R.id.btnOK);


        tvTitle.setText(mRegTraList.getFullname());
        tvSRole.setText(mRegTraList.getRole());
        tvSMobileNo.setText(mRegTraList.getMobile());
        tvSEmail.setText(mRegTraList.getEmail());
        tvSSchoolInd.setText(mRegTraList.getSchoolindex());
        tvSSchoolName.setText(mRegTraList.getSchoolname());
        tvSDistName.setText(mRegTraList.getDistrictname());
        tvSTalName.setText(mRegTraList.getTalukaname());
        tvSDateOfReg.setText(mRegTraList.getDateofregistration());
        tvSPosition.setText(mRegTraList.getPosition());
        tvSProfileStatus.setText(mRegTraList.getProfilestatus());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // The view is set on the created dialog rather than on the builder, and the OK listener
        // dismisses this exact instance, captured as final.
        final AlertDialog alert = alertDialogBuilder.create();
        alert.setView(messageView);
        alert.setCancelable(false);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();

    }

    /**
     * The type My view holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views looked up once in trainee_registered_list_item; btnView gets a new listener on
         * each bind.
         */
        final TextView tvTName;
        final TextView tvTMobileNo;
        final Button btnView;

        /**
         * Instantiates a new My view holder.
         *
         * @param view the view
         */
        MyViewHolder(View view) {
            super(view);
            tvTName = view.findViewById(R.id.tvTName);
            tvTMobileNo = view.findViewById(R.id.tvTMobileNo);
            btnView = view.findViewById(R.id.btnView);
        }
    }
}
