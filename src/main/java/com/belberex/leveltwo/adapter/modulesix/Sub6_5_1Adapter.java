/*
 * Renders each Result as an HTML question followed by up to four radio options, and records the
 * chosen option per question as a letter. Options with empty text are hidden. Choices are stored
 * in ansMap, keyed by the question id as a string, with values "a" to "d", and each bind reads
 * that map back to restore the checked button on recycled rows. The constructor also writes 2
 * under FLAG in the FLAGVALUE shared preferences and reads it back into flag. Callers collect the
 * answers from getAnswerMap.
 */
package com.belberex.leveltwo.adapter.modulesix;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.module2.SubModule2_2_2;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.model.modulesix.subone.Option;
import com.belberex.leveltwo.model.modulesix.subone.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sub6_5_1Adapter extends RecyclerView.Adapter<Sub6_5_1Adapter.MyViewHolder> {
    private final List<Result> mSatementListChk = new ArrayList<>();
    public static int cntSelected = 0;
    private List<Result> mSatementList;
    /**
     * Copy of the list passed to the constructor; adding to or removing from the caller's list
     * later does not change the rows shown.
     */
    private final List<Result> mStatementsNew = new ArrayList<>();
    private List<Option> mOptionList = new ArrayList<>();
    /**
     * Question id as a string, mapped to the picked option letter; questions never answered have
     * no entry.
     */
    private HashMap<String, String> ansMap = new HashMap<>();

    SubModule2_2_2 subModule2_1_1;


    private Result mSatement = null;
    private int flag = 0;
    private final HashMap<String, String> priorityHashMap = new HashMap<>();
    private Context context;

    public Sub6_5_1Adapter(List<Result> list, Context context) {
        mStatementsNew.addAll(list);
        this.context = context;
        // apply updates the in-memory preferences at once, so the read just after returns 2 even
        // before the disk write finishes.
        SharedPreferences.Editor myEdit = context.getSharedPreferences("FLAGVALUE", context.MODE_PRIVATE).edit();
        myEdit.putInt("FLAG", 2);
        myEdit.apply();
        SharedPreferences sh = context.getSharedPreferences("FLAGVALUE", context.MODE_PRIVATE);
        flag = sh.getInt("FLAG", 0);
        Log.e("CHECKFLAG", "222222      " + flag);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feedback6_5_1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Result mStatement = mStatementsNew.get(position);
        // The two-argument Html.fromHtml with a mode flag exists only from API 24 (N); older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            holder.tvQuestion.setText(Html.fromHtml(mStatement.getQuestion()));

        } else {
            holder.tvQuestion.setText(Html.fromHtml(mStatement.getQuestion(), Html.FROM_HTML_MODE_LEGACY));

        }
        // Each question needs at least four options, since get(3) below throws
        // IndexOutOfBoundsException when there are fewer.
        mOptionList = mStatement.getOptions();


        // An empty value hides its button with GONE so it takes no space. For options "Yes", "No",
        // "", "" only the first two buttons show.
        if (!mOptionList.get(0).getValue().equals("")) {
            holder.rbtnOpt1.setText(mOptionList.get(0).getValue());
            holder.rbtnOpt1.setVisibility(View.VISIBLE);
        } else {
            holder.rbtnOpt1.setVisibility(View.GONE);
        }

        if (!mOptionList.get(1).getValue().equals("")) {
            holder.rbtnOpt2.setText(mOptionList.get(1).getValue());
            holder.rbtnOpt2.setVisibility(View.VISIBLE);
        } else {
            holder.rbtnOpt2.setVisibility(View.GONE);
        }

        if (!mOptionList.get(2).getValue().equals("")) {
            holder.rbtnOpt3.setText(mOptionList.get(2).getValue());
            holder.rbtnOpt3.setVisibility(View.VISIBLE);
        } else {
            holder.rbtnOpt3.setVisibility(View.GONE);
        }
        if (!mOptionList.get(3).getValue().equals("")) {
            holder.rbtnOpt4.setText(mOptionList.get(3).getValue());
            holder.rbtnOpt4.setVisibility(View.VISIBLE);
        } else {
            holder.rbtnOpt4.setVisibility(View.GONE);
        }


        // Detaching the listener first keeps clearCheck and the restore below from writing the
        // previous row's answer into ansMap for this position.
        holder.radioGroup.setOnCheckedChangeListener(null);
        holder.radioGroup.clearCheck();
        // No entry gives null, which matches none of the letters and leaves the group cleared.
        String savedAns = ansMap.get(String.valueOf(mStatement.getQuestionid()));
        if ("a".equals(savedAns)) {
            holder.rbtnOpt1.setChecked(true);
        } else if ("b".equals(savedAns)) {
            holder.rbtnOpt2.setChecked(true);
        } else if ("c".equals(savedAns)) {
            holder.rbtnOpt3.setChecked(true);
        } else if ("d".equals(savedAns)) {
            holder.rbtnOpt4.setChecked(true);
        }

        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The outer test skips callbacks that report no checked button, leaving any stored
                // answer in place.
                if (holder.rbtnOpt1.isChecked() || holder.rbtnOpt2.isChecked() || holder.rbtnOpt3.isChecked() || holder.rbtnOpt4.isChecked()) {
                    // Letters follow button order: picking the third button stores "c", which the
                    // bind step above maps back to rbtnOpt3.
                    if (holder.rbtnOpt1.isChecked()) {
                        ansMap.put(String.valueOf(mStatementsNew.get(position).getQuestionid()), "a");
                    } else if (holder.rbtnOpt2.isChecked()) {
                        ansMap.put(String.valueOf(mStatementsNew.get(position).getQuestionid()), "b");

                    } else if (holder.rbtnOpt3.isChecked()) {
                        ansMap.put(String.valueOf(mStatementsNew.get(position).getQuestionid()), "c");

                    } else if (holder.rbtnOpt4.isChecked()) {
                        ansMap.put(String.valueOf(mStatementsNew.get(position).getQuestionid()), "d");

                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mStatementsNew.size();
    }

    /**
     * Returns the live map, so answers picked after the call also show through.
     */
    public HashMap<String, String> getAnswerMap() {
        return ansMap;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final TextView tvStatement;
        final TextView tvQuestion;

        final CardView cvStatement;
        final RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
        final RadioGroup radioGroup;


        public MyViewHolder(View view) {
            super(view);
            cvStatement = view.findViewById(R.id.cvStatement);
            tvStatement = view.findViewById(R.id.tvStatement);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            rbtnOpt1 = view.findViewById(R.id.rbtnOpt1);
            rbtnOpt2 = view.findViewById(R.id.rbtnOpt2);
            rbtnOpt3 = view.findViewById(R.id.rbtnOpt3);
            rbtnOpt4 = view.findViewById(R.id.rbtnOpt4);
            radioGroup = view.findViewById(R.id.radioGroup);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }
}
