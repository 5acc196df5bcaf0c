/*
 * Shows a RecyclerView of titled images and lets the user toggle each image as selected by tapping
 * it. The URL and title lists are copied at construction. Selection is stored as a list of chosen
 * URLs. Binding and tapping both mirror that list into a map keyed by 1-based position and show
 * selection as an overlay drawn as the card's foreground. Entries in that map exist only for
 * positions bound so far. The holder's onItemSelected and onItemClear tint the row light gray and
 * clear the tint again.
 */
package com.belberex.leveltwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.leveltwo.interfaces.ItemTouchHelperViewHolder;
import com.belberex.leveltwo.model.moduleone.baseline2.MBaseLine2Statement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sub1_1_1ImageAdapter extends RecyclerView.Adapter<Sub1_1_1ImageAdapter.MyViewHolder> {

    public static int cntSelected;
    private final List<String> mImageUrl;
    private final List<String> Titlelist;

    /**
     * Holds the URLs of selected images; because membership is by URL, two positions with the same
     * URL show as selected together.
     */
    private final List<String> mImageUrlChk;

    /**
     * Maps a position key to its selected flag; filled by binds and taps and handed out live by
     * getSelectedImageHashMap.
     */
    private final HashMap<String, Boolean> booleanHashMap;
    private final HashMap<String, String> priorityHashMap;
    private final List<MBaseLine2Statement> mSatementListChk;
    private List<MBaseLine2Statement> mSatementList;
    private MBaseLine2Statement mSatement;
    private int flag;
    private Context context;

    public Sub1_1_1ImageAdapter(List<String> mImageUrl, List<String> title, Context context) {

        mSatement = null;
        flag = 0;
        mSatementListChk = new ArrayList<>();
        // Copies the caller's lists, so later changes to those lists do not reach this adapter.
        this.mImageUrl = new ArrayList<>();
        Titlelist = new ArrayList<>();
        mImageUrlChk = new ArrayList<>();
        this.mImageUrl.addAll(mImageUrl);
        this.Titlelist.addAll(title);
        booleanHashMap = new HashMap<>();
        priorityHashMap = new HashMap<>();
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sub1_1_1selectimage, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String imgurl = mImageUrl.get(position);
        // Titles are read by the same index as URLs, so the title list must have at least as many
        // entries as the URL list or this throws IndexOutOfBoundsException.
        String title = Titlelist.get(position);
        Log.e("djfskhviydfuvofd", "onBind = " + imgurl);
        holder.tvTitle.setText(title);

        GlideImageLoad.GlideLoadWithListner(context, imgurl, holder.ivImage, false, context.getResources().getDrawable(R.drawable.ic_launcher_background));
        // Each bind restores this position's selection state and overlay from the checked list. Keys
        // are 1-based position strings, e.g. position 0 gives "1".
        boolean selected = mImageUrlChk.contains(imgurl);
        booleanHashMap.put(String.valueOf(position + 1), selected);
        holder.cvImageList.setForeground(selected ? context.getResources().getDrawable(R.drawable.selected_image) : null);
        // position is fixed when the row is bound; each rebind sets a new listener, but if items
        // shift without a rebind, a tap acts on the old index.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.getResources().getDrawable(R.drawable.highlight);

                // Toggle selection state of the tapped image
                if (mImageUrlChk.contains(mImageUrl.get(position))) {
                    // remove(Object) drops the first matching URL. The map entry is rewritten to
                    // false instead of deleted, so tapping position 2 twice leaves key "3" mapped
                    // to false.
                    mImageUrlChk.remove(mImageUrl.get(position));
                    booleanHashMap.remove(String.valueOf(position + 1));
                    booleanHashMap.put(String.valueOf(position + 1), false);
                    // The overlay is changed on the holder directly, so the tap shows at once
                    // without notifying the adapter.
                    holder.cvImageList.setForeground(null);

                } else {

                    // Adding the URL makes later binds of this position, and of any other position
                    // with the same URL, show as selected.
                    mImageUrlChk.add(mImageUrl.get(position));
                    booleanHashMap.remove(String.valueOf(position + 1));
                    booleanHashMap.put(String.valueOf(position + 1), true);
                    holder.cvImageList.setForeground(context.getResources().getDrawable(R.drawable.selected_image));

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageUrl.size();
    }

    public List<MBaseLine2Statement> getSeletedList() {
        return mSatementListChk;
    }

    /**
     * Returns the live map, with keys "1".."n" and true for each selected image that has been
     * bound.
     */
    public HashMap<String, Boolean> getSelectedImageHashMap() {
        return booleanHashMap;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final ImageView ivImage;
        final TextView tvTitle;
        final CheckBox chkStatement;
        final CardView cvImageList;

        MyViewHolder(View view) {
            super(view);

            ivImage = view.findViewById(R.id.ivImage);
            tvTitle = view.findViewById(R.id.tvTitle);
            chkStatement = view.findViewById(R.id.chkStatement);
            cvImageList = view.findViewById(R.id.cvImageList);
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
