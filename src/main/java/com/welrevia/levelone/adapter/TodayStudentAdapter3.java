/*
 * Lays out two image lists side by side, one row per index, with the old images in the views whose
 * ids end in 1 and the new images in the others. The constructor sorts both caller lists in place
 * by image id and builds matching sorted id lists, so index i of each id list holds the id of item
 * i of its image list. On bind, an image whose id is missing from the other side's id list gets
 * the bordercardview background, while a matched image gets back the background its holder saved
 * when created. The row count is the longer list, and past the end of the shorter list that side's
 * card is made invisible.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.levelone.model.moduleone.todaystudent1_5.MImageDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * TodayStudentAdapter3 : This class is used for showing old and new Images side by side in Recycler View.
 */

public class TodayStudentAdapter3 extends RecyclerView.Adapter<TodayStudentAdapter3.MyViewHolder> {

    private final List<MImageDetail> mImagesListOld, mImagesListNew;
    /**
     * Raw lists of image ids, one per image, in the same ascending natural order as the sorted
     * image lists. Binding uses them for index checks and for contains lookups across the two
     * sides.
     */
    private final ArrayList arrOldList, arrNewList;
    final private Context context;
    private final HashMap<String, Boolean> booleanHashMap;

    public TodayStudentAdapter3(List<MImageDetail> oldImagesList, List<MImageDetail> newImagesList, Context context) {
        arrOldList = new ArrayList();
        arrNewList = new ArrayList();
        booleanHashMap = new HashMap<>();
        this.mImagesListOld = oldImagesList;
        this.mImagesListNew = newImagesList;
        this.context = context;

        // Re-sorting after each add still leaves arrOldList holding every old id in ascending
        // order when the loop ends.
        for (int i = 0; i < oldImagesList.size(); i++) {
            arrOldList.add(oldImagesList.get(i).getImageId());
            Collections.sort(arrOldList);
        }
        for (int j = 0; j < newImagesList.size(); j++) {
            arrNewList.add(newImagesList.get(j).getImageId());
            Collections.sort(arrNewList);
        }

        // Sorts the caller's own list in place by the id's natural ordering, the same ordering the
        // id lists got, so both sides line up by index.
        Collections.sort(mImagesListOld, new Comparator<MImageDetail>() {
            @Override
            public int compare(MImageDetail MImageDetail, MImageDetail t1) {
                return MImageDetail.getImageId().compareTo(t1.getImageId());
            }
        });

        Collections.sort(mImagesListNew, new Comparator<MImageDetail>() {
            @Override
            public int compare(MImageDetail MImageDetail, MImageDetail t1) {
                return MImageDetail.getImageId().compareTo(t1.getImageId());
            }
        });
    }

    @Override
    public TodayStudentAdapter3.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_split_layout, parent, false);
        TodayStudentAdapter3.MyViewHolder viewHolder = new TodayStudentAdapter3.MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TodayStudentAdapter3.MyViewHolder holder, final int position) {
        // Any exception raised while binding is printed, and the row stays as far as it got.
        try {
            // Each side is filled only while the index lies inside its list. With 3 old and 5 new
            // images, rows 3 and 4 show only the new card, and INVISIBLE keeps the empty card's
            // space, unlike GONE.
            if (position < mImagesListOld.size()) {
                holder.cvImageList1.setVisibility(View.VISIBLE);
                MImageDetail mImageDetailOld = mImagesListOld.get(position);
                // Picture and description are set only when the id at this index in arrOldList
                // matches the item's id.
                if (arrOldList.get(position) == mImageDetailOld.getImageId()) {
                    //Add Image to ImageView
                    GlideImageLoad.withImageUrl(context, mImageDetailOld.getImageurlold(), holder.imgOption1, false, DiskCacheStrategy.ALL);
                    holder.tvImgDescription1.setText(mImageDetailOld.getDescription());
                }
                // Highlight old images missing from the new list
                if (!arrNewList.contains(mImageDetailOld.getImageId())) {
                    holder.llImageList1.setBackground(context.getResources().getDrawable(R.drawable.bordercardview));
                } else {
                    // Restoring the saved background undoes a border that a recycled row may still
                    // carry from an earlier bind.
                    holder.llImageList1.setBackground(holder.llImageList1Background);
                }
            } else {
                holder.cvImageList1.setVisibility(View.INVISIBLE);
            }

            if (position < mImagesListNew.size()) {
                holder.cvImageList.setVisibility(View.VISIBLE);
                MImageDetail mImageDetailNew = mImagesListNew.get(position);
                if (arrNewList.get(position) == mImageDetailNew.getImageId()) {
                    //Add Image to ImageView
                    GlideImageLoad.withImageUrl(context, mImageDetailNew.getImageurl(), holder.imgOption, false, DiskCacheStrategy.ALL);
                    holder.tvImgDescription.setText(mImageDetailNew.getDescription());
                }
                // Highlight new images missing from the old list
                if (!arrOldList.contains(mImageDetailNew.getImageId())) {
                    holder.llImageList.setBackground(context.getResources().getDrawable(R.drawable.bordercardview));
                } else {
                    holder.llImageList.setBackground(holder.llImageListBackground);
                }
            } else {
                holder.cvImageList.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 old and 6 new images give 6 rows; equal sizes give that shared size.
        if (mImagesListOld.size() > mImagesListNew.size()) {
            return mImagesListOld.size();
        } else {
            return mImagesListNew.size();
        }
    }

    static public class MyViewHolder extends RecyclerView.ViewHolder {
        final CardView cvImageList, cvImageList1;
        final ImageView imgOption, imgOption1;
        final TextView tvImgDescription, tvImgDescription1;
        final LinearLayout llImageList, llImageList1;
        /**
         * Both backgrounds are read when the holder is built, before any bind has replaced them,
         * so the unhighlighted look can be restored on later binds.
         */
        final Drawable llImageListBackground, llImageList1Background;

        MyViewHolder(View itemView) {
            super(itemView);
            cvImageList = itemView.findViewById(R.id.cvImageList);
            cvImageList1 = itemView.findViewById(R.id.cvImageList1);
            imgOption = itemView.findViewById(R.id.imgOption);
            tvImgDescription = itemView.findViewById(R.id.tvImgDescription);
            llImageList = itemView.findViewById(R.id.llImageList);
            imgOption1 = itemView.findViewById(R.id.imgOption1);
            tvImgDescription1 = itemView.findViewById(R.id.tvImgDescription1);
            llImageList1 = itemView.findViewById(R.id.llImageList1);
            llImageListBackground = llImageList.getBackground();
            llImageList1Background = llImageList1.getBackground();
        }
    }

}
