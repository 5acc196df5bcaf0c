/*
 * Shows a list of images as cards, each with its picture loaded through GlideImageLoad and its
 * description, and lets the user select or deselect an image by tapping it. Each tap updates
 * selection in two places together: mImageListChk, the selected MImageDetail objects, and
 * booleanHashMap, image id to selected state. Rows are recycled, so onBindViewHolder clears the
 * overlay, puts it back only for selected images, and then records the bound image's state in the
 * map. Callers read the result through getSelectedImageList and getSelectedImageHashMap, which
 * hand back the adapter's own collections.
 */
package com.welrevia.levelone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.levelone.model.moduleone.todaystudent1_5.MImageDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * TodayStudentAdapter2 : This class is used for showing a selectable Images List in Recycler View.
 */

public class TodayStudentAdapter2 extends RecyclerView.Adapter<TodayStudentAdapter2.MyViewHolder> {

    /**
     * mImagesList is the caller's list, kept by reference and shown in order. mImageListChk holds
     * the selected objects in tap order, and membership is tested with List.contains, so
     * MImageDetail equality decides it.
     */
    private final List<MImageDetail> mImagesList, mImageListChk;
    /**
     * flag picks what getItemCount measures: 1 for all images, 2 for the selected ones, and
     * anything else for none. The constructor sets it to 1.
     */
    private int flag = 0;
    final private Context context;
    /**
     * Keys are image ids as strings; an id gets an entry only once its row has been bound or
     * tapped.
     */
    private final HashMap<String, Boolean> booleanHashMap;

    public TodayStudentAdapter2(List<MImageDetail> mImagesList, Context context) {
        mImageListChk = new ArrayList<>();
        booleanHashMap = new HashMap<>();
        this.mImagesList = mImagesList;
        this.context = context;
        flag = 1;
    }

    @Override
    public TodayStudentAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fifteen_images_layout, parent, false);
        TodayStudentAdapter2.MyViewHolder viewHolder = new TodayStudentAdapter2.MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TodayStudentAdapter2.MyViewHolder holder, final int position) {
        MImageDetail mImageDetail = mImagesList.get(position);
        //Add Image to ImageView
        GlideImageLoad.withImageUrl(context, mImageDetail.getImageurl(), holder.imgOption, false, DiskCacheStrategy.ALL);

        //Add Description to TextView
        holder.cvImageList.setForeground(null);
        holder.tvImgDescription.setText(mImagesList.get(position).getDescription());
        // The overlay was cleared just above, so a recycled holder that last showed another,
        // selected image does not keep it here.
        if (mImageListChk.contains(mImagesList.get(position))) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.highlight);
            holder.cvImageList.setForeground(context.getResources().getDrawable(R.drawable.selected_image));
        }
        // Every bind writes this image's current selection from the selected list.
        booleanHashMap.put(String.valueOf(mImageDetail.getImageId()), mImageListChk.contains(mImagesList.get(position)));


        // Each tap flips this image's membership and updates the card directly, with no notify
        // call. For example, an unselected image with id 7 is added, gets "7" -> true and the
        // overlay; a second tap removes it, writes "7" -> false and clears the overlay.
        holder.imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.highlight);
                if (mImageListChk.contains(mImagesList.get(position))) {
                    mImageListChk.remove(mImagesList.get(position));
                    booleanHashMap.remove(String.valueOf(mImagesList.get(position).getImageId()));
                    booleanHashMap.put(String.valueOf(mImagesList.get(position).getImageId()), false);
                    holder.cvImageList.setForeground(null);
                } else {
                    mImageListChk.add(mImagesList.get(position));
                    booleanHashMap.remove(String.valueOf(mImagesList.get(position).getImageId()));
                    booleanHashMap.put(String.valueOf(mImagesList.get(position).getImageId()), true);

                    holder.cvImageList.setForeground(context.getResources().getDrawable(R.drawable.selected_image));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // With flag 1, as the constructor sets it, a list of 15 images gives 15 rows.
        return (0 != flag) ? ((1 == flag) ? mImagesList.size() : (2 == flag) ? mImageListChk.size() : 0) : 0;
    }


    static public class MyViewHolder extends RecyclerView.ViewHolder {
        final CardView cvImageList;
        final ImageView imgOption;
        final TextView tvImgDescription;

        MyViewHolder(View itemView) {
            super(itemView);
            cvImageList = itemView.findViewById(R.id.cvImageList);
            imgOption = itemView.findViewById(R.id.imgOption);
            tvImgDescription = itemView.findViewById(R.id.tvImgDescription);
        }
    }

    /**
     * getSelectedImageList : fetches a list of selected Images from List
     *
     * @return list of selected Images [MImageDetail type]
     */
    public List<MImageDetail> getSelectedImageList() {
        // Returns the live list, so taps made later still change what the caller holds.
        return mImageListChk;
    }

    /**
     * getSelectedImageHashMap : fetches the selection state of each image, keyed by image id
     *
     * @return map of image id to selected state
     */
    public HashMap<String, Boolean> getSelectedImageHashMap() {
        return booleanHashMap;
    }
}
