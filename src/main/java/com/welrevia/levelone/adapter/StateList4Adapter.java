/*
 * Lists statements with checkboxes and lets the user pick exactly three, recording the order of
 * picking as a priority for each statement id. The hosting context must implement Increamenter,
 * which receives the running count after every change, and ActivityToFragment, whose continue
 * button is enabled only when the count is three. Checked state lives on each Statement, while cnt
 * and mapAns live in the adapter and change only through the checkbox listener.
 */
package com.welrevia.levelone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.levelone.interfaces.ActivityToFragment;
import com.welrevia.levelone.interfaces.api.Increamenter;
import com.welrevia.levelone.model.modulethree.Statement;

import java.util.HashMap;
import java.util.List;

public class StateList4Adapter extends RecyclerView.Adapter<StateList4Adapter.MyViewHolder> {

    private final List<Statement> mStatList;
    private final Context context;
    /**
     * Maps each statement id to its pick number at the time it was checked; checking A, B and C in
     * turn gives A=1, B=2 and C=3.
     */
    private final HashMap<String,Integer> mapAns;
    /**
     * Number of statements counted as picked, kept between 0 and 3 by the listener.
     */
    private int cnt = 0;
    /**
     * Instantiates a new State list 4 adapter.
     *
     * @param mStatList the stat list
     * @param context   the context
     */
    public StateList4Adapter(List<Statement> mStatList,Context context){
        this.mStatList = mStatList;
        this.context = context;
        mapAns = new HashMap<>();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stat_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        final Statement mState = mStatList.get(position);
        myViewHolder.tvStatement.setText(mState.getStatement());
        // Detached so that restoring the saved checked state does not run the counting logic.
        myViewHolder.chkStatement.setOnCheckedChangeListener(null);
        myViewHolder.chkStatement.setChecked(mState.isSelected());

        myViewHolder.chkStatement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mState.setSelected(isChecked);
                if(mState.isSelected()){
                    // A fourth pick is undone: setChecked(false) re-enters this listener with
                    // isChecked false, which clears the model flag and leaves cnt at 3 because
                    // that id was never added to mapAns.
                    if(cnt >2){
                        buttonView.setChecked(false);
                    }else {
                        cnt = cnt + 1;
                        mapAns.put(mState.getStatementId(), cnt);
                    }
                }else {

                    // only statements that were counted lower the count
                    if (mapAns.remove(mState.getStatementId()) != null) {
                        cnt = cnt -1;
                    }
                }
                ((Increamenter)context).setIncreamentedValue(cnt);
                // After a rejected fourth pick, the outer call continues with cnt still 3, so the
                // host again receives 3 and the button stays enabled.
                if(cnt==3){
                    ((ActivityToFragment)context).enableContinueButton(true);
                }
                else {
                    ((ActivityToFragment)context).enableContinueButton(false);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mStatList.size();
    }

    /**
     * Gets ans mapping.
     *
     * @return the ans mapping
     */
    public HashMap<String,Integer> getAnsPriority(){
        // Returns the live map, so its entries reflect the current picks whenever it is read.
        return mapAns;
    }

    /**
     * The type My view holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView tvStatement;
        final CheckBox chkStatement;

        /**
         * Instantiates a new My view holder.
         *
         * @param view the view
         */
        MyViewHolder(final View view) {
            super(view);

            tvStatement = view.findViewById(R.id.tvStatement);
            chkStatement = view.findViewById(R.id.chkStatement);
        }
    }
}
