/*
 * Binds a list of trainee Result rows into cards that show the name, mobile number, school name,
 * school index, role and current module status. The adapter sets no click handling: the view
 * holder looks up its views, btnViewDetail included, and onBindViewHolder only writes text into
 * them. The list and context are fixed at construction, and each view holder replaces the
 * adapter-wide session with a new SessionManager.
 */
package com.prirolix.adminreport.adminreport.coordinatoradapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.mastertrainerreport.Result;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.ArrayList;
import java.util.List;

public class TraineeReportForCoordinatorAdapter extends RecyclerView.Adapter<TraineeReportForCoordinatorAdapter.MyViewHolder> {

    /**
     * Stored as passed in; rows are read from it by position, and its size is the item count.
     */
    private final List<Result> allDistrictNotStartedCount;
    private final Context context;
    /**
     * Assigned a new SessionManager each time a MyViewHolder is constructed.
     */
    private SessionManager session;

    private final List<String> mSchoolNameList = new ArrayList<>();
    private final List<String> mMobileNoList = new ArrayList<>();
    private final List<String> mNameList = new ArrayList<>();


    public TraineeReportForCoordinatorAdapter(List<Result> allDistrictNotStartedCount,
                                              Context context) {
        this.allDistrictNotStartedCount = allDistrictNotStartedCount;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_trainee_report, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // All three locals refer to the same element at position.
        final Result result = allDistrictNotStartedCount.get(position);
        final Result result1 = allDistrictNotStartedCount.get(position);
        final Result responsePosition = allDistrictNotStartedCount.get(position);

        if (allDistrictNotStartedCount.size() != 0) {
            holder.tvName.setText(result.getName());
            holder.tvMobileNo.setText(result1.getMobile());
            // The school name is placed in tvDesignation under the prefix "Module Status: ", the
            // same prefix that tvCurrentModuleStatus uses below.
            holder.tvDesignation.setText("Module Status: " + responsePosition.getSchool_name());

            // The labels are built by string concatenation, so a null value shows as the word
            // null, for example "Role: null".
            holder.tvSchoolIndex.setText("School Index: " + responsePosition.getSchool_Index());
            holder.tvRole.setText("Role: " + responsePosition.getRole());

            // The current module status is read as a String and shown with no conversion.
            String m1_no = responsePosition.getCurrent_module_status();
            holder.tvCurrentModuleStatus.setText("Module Status: " + m1_no);


        } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list as it stands; changes to that list show on screen only after
        // the adapter is notified.
        return allDistrictNotStartedCount.size();
    }

    /**
     * Each holder looks its views up by id once, so binding only has to set text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cvRoot;
        TextView tvNameTitle;
        TextView tvName;
        TextView tvDesignationTitle;
        TextView tvDesignation;
        TextView tvMobileNoTitle;
        TextView tvMobileNo;
        TextView tvRoleTitle;
        TextView tvRole;
        TextView tvCurrentModuleStatusTitle;
        TextView tvCurrentModuleStatus;
        TextView tvSchoolIndexTitle;
        TextView tvSchoolIndex;
        Button btnViewDetail;

        MyViewHolder(View view) {
            super(view);
            tvNameTitle = (TextView) view.findViewById(R.id.tvNameTitle);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDesignationTitle = (TextView) view.findViewById(R.id.tvDesignationTitle);
            tvDesignation = (TextView) view.findViewById(R.id.tvDesignation);
            tvMobileNoTitle = (TextView) view.findViewById(R.id.tvMobileNoTitle);
            tvMobileNo = (TextView) view.findViewById(R.id.tvMobileNo);
            tvRoleTitle = (TextView) view.findViewById(R.id.tvRoleTitle);
            tvRole = (TextView) view.findViewById(R.id.tvRole);
            tvCurrentModuleStatusTitle = (TextView) view.findViewById(R.id.tvCurrentModuleStatusTitle);
            tvCurrentModuleStatus = (TextView) view.findViewById(R.id.tvCurrentModuleStatus);
            tvSchoolIndexTitle = (TextView) view.findViewById(R.id.tvSchoolIndexTitle);
            tvSchoolIndex = (TextView) view.findViewById(R.id.tvSchoolIndex);
            btnViewDetail = (Button) view.findViewById(R.id.btnViewDetail);

            // Each new holder replaces the adapter-wide session with a fresh SessionManager built
            // from the adapter's context.
            session = new SessionManager(context);
        }
    }
}
