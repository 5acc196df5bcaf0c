/*
 * Drives the sub-module menu for module 2.4: it binds one title per RecyclerView row and sends a
 * tap on a row to that row's screen. Each bind reads a saved progress index and colours rows as
 * passed, current or not yet reached, and it disables the not-yet-reached rows. On a tap, the
 * listener reads a saved source string and UUID from two preference files and trims the source to
 * a sub-module prefix. It then switches on the row position. When the saved source belongs to that
 * row, the screen is resumed with the saved UUID. Otherwise even rows up to 8 open in UNLOCK mode,
 * odd rows up to 9 show an alert, and row 10 does nothing. The Context given to the constructor
 * must be an Activity, because the listener casts it to finish the current screen after starting
 * another.
 */
package com.belberex.leveltwo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.leveltwo.activities.module2.DownloadPdf2_4_10_2;
import com.belberex.leveltwo.activities.module2.SubModule2_4_0;
import com.belberex.leveltwo.activities.module2.SubModule2_4_1;
import com.belberex.leveltwo.activities.module2.SubModule2_4_10_1;
import com.belberex.leveltwo.activities.module2.SubModule2_4_2;
import com.belberex.leveltwo.activities.module2.SubModule2_4_3;
import com.belberex.leveltwo.activities.module2.SubModule2_4_4;
import com.belberex.leveltwo.activities.module2.SubModule2_4_5;
import com.belberex.leveltwo.activities.module2.SubModule2_4_6;
import com.belberex.leveltwo.activities.module2.SubModule2_4_7;
import com.belberex.leveltwo.activities.module2.SubModule2_4_8;
import com.belberex.leveltwo.activities.module2.SubModule2_4_9;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose row position is the only key to which sub-module screen a tap opens, so row order
 * in the supplied list must match the switch cases 0 to 10.
 */
public class Sub2_4NavAdapter extends RecyclerView.Adapter<Sub2_4NavAdapter.MyViewHolder> {

    /**
     * Row titles, one per row. The constructor replaces this with the caller's list reference
     * itself, not a copy, so the initial empty list is only a placeholder.
     */
    private List<String> navList = new ArrayList<>();

    /**
     * Used for preferences, strings, colours and starting activities, and cast to Activity in the
     * click handler, so anything but an Activity throws ClassCastException on most taps.
     */
    private Context context;

    /**
     * These three fields are shared by every row's listener and overwritten on each tap, so they
     * hold only the values from the most recent click.
     */
    private String source = "";
    private String alertMsg = "";
    private String UpdatedUuid = "";

    public Sub2_4NavAdapter(List<String> arrayList, Context context) {
        navList = arrayList;
        this.context = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The title view, which also carries the colour state, the enabled flag and the click
         * listener for the row.
         */
        final TextView tvHead;

        public MyViewHolder(View view) {
            super(view);
            tvHead = view.findViewById(R.id.tvHead);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout is not attached to the parent here (attachToRoot false) because
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_item,
                        parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Captured as a final local so the click listener below keeps the position from bind time.
        // It also indexes navList and selects the switch case.
        final int pos = holder.getAdapterPosition();
        Log.e("dckjsdsnjk", "**** " + pos);
        holder.tvHead.setText(navList.get(pos));

        // Progress index for this module. A missing key reads as 0, so
        // only the first row is highlighted.
        SharedPreferences spSTR = context.getSharedPreferences("MOD2_4", Context.MODE_PRIVATE);
        int str = spSTR.getInt("Source2_4", 0);
        Log.e("List Size", " : " + str);

        // Holders are recycled, so a view disabled for a later row must be re-enabled before it is
        // reused for an earlier one.
        holder.tvHead.setEnabled(true);
        // Example with a stored index of 3: rows 0 to 2 turn black, row 3 takes the accent colour,
        // and rows 4 and above turn gray and are disabled.
        if (str > pos) {
            holder.tvHead.setTextColor(Color.BLACK);

        } else if (str == pos) {
            holder.tvHead.setTextColor(ContextCompat.getColor(context, R.color.accent));
        } else {
            holder.tvHead.setTextColor(Color.GRAY);
            // A disabled view does not deliver clicks, so rows past the progress index cannot
            // reach the navigation switch below.
            holder.tvHead.setEnabled(false);
        }


        // A new listener is set on every bind, which replaces the one left from the holder's
        // previous position.
        holder.tvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences spStr = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                SharedPreferences spSource = context.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

                // Both preference reads fall back to an empty string. An empty source leaves
                // newSRC empty and fails every exact comparison below.
                source = spSource.getString("SOURCE", "");
                UpdatedUuid = spStr.getString("UUID", "");

                // Stays empty when the source is 11 characters or shorter, so the prefix checks in
                // cases 0, 1, 7 and 9 then fail.
                String newSRC = "";

                // Reduce the saved source to its sub-module prefix, e.g. "module 2.4.1"
                if (source.length() > 11) {

                    if (source.equals("module 2.4.10.1") || source.equals("module 2.4.10.2")) {
                        newSRC = source.substring(0, 13);
                    } else {
                        newSRC = source.substring(0, 12);
                    }
                }

                // Positions above 10 have no case, so tapping them does nothing.
                switch (pos) {
                    case 0:

                        // A source of exactly "module 2.4.0" is 12 characters long and is kept
                        // whole by substring(0, 12), so it matches here, as does any longer
                        // "module 2.4.0..." value.
                        if (newSRC.equals("module 2.4.0")) {

                            Log.e("LOCK :", "2.4.0");

                            Intent pauseLess = new Intent(context, SubModule2_4_0.class);
                            pauseLess.putExtra("PAUSE_PLAY", "PAUSE");
                            // Writes the UUID just read back under the same NEXTUUID key before
                            // launching, and passes it as the SubModule extra so the screen can
                            // resume that item.
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            pauseLess.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(pauseLess);
                            ((Activity) context).finish();

                        } else {

                            Log.e("UNLOCK :", "2.4.0");

                            Intent pauseLess = new Intent(context, SubModule2_4_0.class);
                            // When the saved source is elsewhere, the screen gets the literal
                            // "UNLOCK" in place of a UUID, and no PAUSE_PLAY extra is sent.
                            pauseLess.putExtra("SubModule", "UNLOCK");
                            context.startActivity(pauseLess);
                            ((Activity) context).finish();
                        }
                        break;

                    case 1:

                        // Odd rows compare only the sub-module prefix, so any "module 2.4.1..."
                        // source resumes this screen with the saved UUID.
                        if (newSRC.equals("module 2.4.1")) {

                            Intent mod1 = new Intent(context, SubModule2_4_1.class);
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            mod1.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(mod1);
                            ((Activity) context).finish();

                        } else {
                            try {
                                // The alert text puts this row's title string in single quotes
                                // between two shared message strings. The current screen stays
                                // open because no navigation happens.
                                alertMsg = context.getString(R.string.msg1TO5_3) + " '"
                                        + context.getString(R.string.M2_2_4TT)
                                        + "' "
                                        + context.getString(R.string.msgM3_exit);;
                                // Shows the alert with the dashboard title. Any exception from
                                // building or showing it is caught below.
                                MitraDialogs.subModuleAlreadyDoneDialog(context,
                                        context.getString(R.string.dashTitle),
                                        alertMsg);
                            } catch (Exception e) {
                                // On failure the stack trace is printed, and the tap ends with no
                                // dialog and no navigation.
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 2:

                        Log.e("Top Src 555", source);

                        // Even rows compare the full source against a fixed set, so a bare "module
                        // 2.4.2" or a suffix not listed here takes the UNLOCK branch.
                        if (source.equals("module 2.4.2.1") || source.equals("module 2.4.2.2") || source.equals("module 2.4.2.3")) {
                            Intent goNext = new Intent(context, SubModule2_4_2.class);
                            goNext.putExtra("PAUSE_PLAY", "PAUSE");
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            goNext.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(goNext);
                            ((Activity) context).finish();
                        } else {

                            Log.e("UNLOCK :", "2.4.2");

                            Intent ok = new Intent(context, SubModule2_4_2.class);
                            ok.putExtra("SubModule", "UNLOCK");
                            context.startActivity(ok);
                            ((Activity) context).finish();
                        }
                        break;

                    case 3:

                        if (source.equals("module 2.4.3.1") || source.equals("module 2.4.3.2")
                                || source.equals("module 2.4.3.3") || source.equals("module 2.4.3.4") || source.equals("module 2.4.3.5")) {

                            // Reads the UUID again from the same preferences, which yields the
                            // value read at the top of the click unless it changed in between.
                            UpdatedUuid = spStr.getString("UUID", "");
                            Intent pdf = new Intent(context, SubModule2_4_3.class);
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            pdf.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(pdf);
                            ((Activity) context).finish();
                        } else {
                            try {
                                alertMsg = context.getString(R.string.msg1TO5_3) + " '"
                                        + context.getString(R.string.M2_2_4_BT)
                                        + "' "
                                        + context.getString(R.string.msgM3_exit);;
                                MitraDialogs.subModuleAlreadyDoneDialog(context,
                                        context.getString(R.string.dashTitle),
                                        alertMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 4:

                        // Same resume-or-unlock pattern as rows 0 and 2, with the PAUSE_PLAY extra
                        // set only on the resume path.
                        if (source.equals("module 2.4.4.1") || source.equals("module 2.4.4.2") || source.equals("module 2.4.4.3")) {
                            Intent pauseLess = new Intent(context, SubModule2_4_4.class);
                            pauseLess.putExtra("PAUSE_PLAY", "PAUSE");
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            pauseLess.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(pauseLess);
                            ((Activity) context).finish();
                        } else {

                            Log.e("UNLOCK :", "2.4.4");

                            Intent pauseLess = new Intent(context, SubModule2_4_4.class);
                            pauseLess.putExtra("SubModule", "UNLOCK");
                            context.startActivity(pauseLess);
                            ((Activity) context).finish();
                        }
                        break;

                    case 5:

                        // Five listed suffixes count as belonging to this row. Any other source
                        // shows the alert for this row's title.
                        if (source.equals("module 2.4.5.1") || source.equals("module 2.4.5.2") || source.equals("module 2.4.5.3")
                                || source.equals("module 2.4.5.4") || source.equals("module 2.4.5.5")) {

                            UpdatedUuid = spStr.getString("UUID", "");
                            Intent mod1 = new Intent(context, SubModule2_4_5.class);
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            mod1.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(mod1);
                            ((Activity) context).finish();
                        } else {
                            try {
                                alertMsg = context.getString(R.string.msg1TO5_3) + " '"
                                        + context.getString(R.string.M2_2_4_DT)
                                        + "' "
                                        + context.getString(R.string.msgM3_exit);;
                                MitraDialogs.subModuleAlreadyDoneDialog(context,
                                        context.getString(R.string.dashTitle),
                                        alertMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;

                    case 6:

                        // Three listed suffixes resume this screen with PAUSE_PLAY; any other
                        // source opens it in UNLOCK mode.
                        if (source.equals("module 2.4.6.1") || source.equals("module 2.4.6.2") || source.equals("module 2.4.6.3")) {

                            Intent pauseLess = new Intent(context, SubModule2_4_6.class);
                            pauseLess.putExtra("PAUSE_PLAY", "PAUSE");
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            pauseLess.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(pauseLess);
                            ((Activity) context).finish();
                        } else {

                            Log.e("UNLOCK :", "2.4.4");

                            Intent pauseLess = new Intent(context, SubModule2_4_6.class);
                            pauseLess.putExtra("SubModule", "UNLOCK");
                            context.startActivity(pauseLess);
                            ((Activity) context).finish();
                        }


                        break;

                    case 7:

                        // Prefix match as in row 1. The 12-character trim keeps a "module 2.4.7.x"
                        // source at "module 2.4.7".
                        if (newSRC.equals("module 2.4.7")) {
                            Intent mod1 = new Intent(context, SubModule2_4_7.class);
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            mod1.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(mod1);
                            ((Activity) context).finish();
                        } else {
                            try {
                                alertMsg = context.getString(R.string.msg1TO5_3) + " '"
                                        + context.getString(R.string.M2_2_4_FT)
                                        + "' "
                                        + context.getString(R.string.msgM3_exit);;
                                MitraDialogs.subModuleAlreadyDoneDialog(context,
                                        context.getString(R.string.dashTitle),
                                        alertMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 8:
                        // Four listed suffixes resume this screen. Any other source opens it in
                        // UNLOCK mode.
                        if (source.equals("module 2.4.8.1") || source.equals("module 2.4.8.2")
                                || source.equals("module 2.4.8.3") || source.equals("module 2.4.8.4")) {
                            Intent pauseLess = new Intent(context, SubModule2_4_8.class);
                            pauseLess.putExtra("PAUSE_PLAY", "PAUSE");
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            pauseLess.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(pauseLess);
                        } else {

                            Log.e("UNLOCK :", "2.4.8");

                            Intent pauseLess = new Intent(context, SubModule2_4_8.class);
                            pauseLess.putExtra("SubModule", "UNLOCK");
                            context.startActivity(pauseLess);
                            ((Activity) context).finish();
                        }

                        break;

                    case 9:

                        // Prefix match on "module 2.4.9", which no 2.4.10 source can produce
                        // because those keep 13 characters.
                        if (newSRC.equals("module 2.4.9")) {
                            Intent mod1 = new Intent(context, SubModule2_4_9.class);
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            mod1.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(mod1);
                            ((Activity) context).finish();
                        } else {
                            try {
                                alertMsg = context.getString(R.string.msg1TO5_3) + " '"
                                        + context.getString(R.string.M2_2_4_HT)
                                        + "' "
                                        + context.getString(R.string.msgM3_exit);;
                                MitraDialogs.subModuleAlreadyDoneDialog(context,
                                        context.getString(R.string.dashTitle),
                                        alertMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 10:

                        if (source.equals("module 2.4.10.1")) {

                            UpdatedUuid = spStr.getString("UUID", "");
                            Intent goNext = new Intent(context, SubModule2_4_10_1.class);
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            goNext.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(goNext);
                            ((Activity) context).finish();

                        } else if (source.equals("module 2.4.10.2")) {

                            UpdatedUuid = spStr.getString("UUID", "");
                            // The second 2.4.10 source goes to the PDF download screen, and the
                            // UUID is stored and passed the same way as in the other resume
                            // branches.
                            Intent pdf = new Intent(context, DownloadPdf2_4_10_2.class);
                            SharedPreferences.Editor spUid = context.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                            spUid.putString("UUID", UpdatedUuid);
                            spUid.apply();
                            pdf.putExtra("SubModule", UpdatedUuid);
                            context.startActivity(pdf);
                            ((Activity) context).finish();
                        }

                        break;
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        // One row per title. Only the first 11 rows, positions 0 to 10, have a navigation case.
        return navList.size();
    }
}
