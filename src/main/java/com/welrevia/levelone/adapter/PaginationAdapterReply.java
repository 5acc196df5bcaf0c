/*
 * Lists the replies for one comment in a RecyclerView. It holds the caller's full reply list and
 * hides every row whose referenced comment id differs from the id given at construction. The item
 * count is the size of the whole list, so hidden rows still occupy positions but collapse to no
 * height. getItemViewType is not overridden, so every row has the default type 0, which matches
 * ITEM.
 */
package com.welrevia.levelone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.levelone.model.moduleone.forum.MForumComment;

import java.util.List;

public class PaginationAdapterReply extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Id of the comment whose replies stay visible; it is compared with each reply's ref comment
     * id and must be non-null.
     */
    private final String strCommentId;
    /**
     * The caller's list itself is held here, so changes made to it are seen on the next bind.
     */
    private final List<MForumComment> mForumReplyList ;

    /**
     * Instantiates a new Pagination adapter module 1.
     *
     * @param mForumReplyList the comment reply
     * @param context         the context
     * @param strCommentId    the str comment id
     */
    public PaginationAdapterReply(List<MForumComment> mForumReplyList, Context context, String strCommentId) {
        this.strCommentId = strCommentId;
        this.mForumReplyList = mForumReplyList;
    }

    /**
     * LOADING would inflate a progress row, but with the default view type only the ITEM branch
     * runs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }
    /**
     * Gets view holder.
     *
     * @param parent   the parent
     * @param inflater the inflater
     * @return the view holder
     */
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.reply_list_layout, parent, false);
        viewHolder = new ForumCommentVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        MForumComment mForumComment = mForumReplyList.get(position);
        switch (getItemViewType(position)) {

            case ITEM:
                final ForumCommentVH forumReplyVH = (ForumCommentVH) holder;

                // With strCommentId "12", a reply whose ref id is "12" is shown and one whose ref
                // id is "7" is hidden; a null ref id never matches, so that reply is hidden.
                if(strCommentId.equals(mForumComment.getRefCommentId())){
                    // a recycled holder may have been hidden for another comment's reply
                    forumReplyVH.cvReplyList.setVisibility(View.VISIBLE);
                    forumReplyVH.tvReplyId.setText(""+mForumComment.getCommentId());
                    forumReplyVH.tvUserName.setText(mForumComment.getFullName());
                    forumReplyVH.tvComment.setText(mForumComment.getComment());
                }else {
                    // GONE removes the card from layout, so a filtered reply takes no space; its
                    // texts are left as they were.
                    forumReplyVH.cvReplyList.setVisibility(View.GONE);
                }


                break;


            case LOADING:
//                Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts hidden replies too, since filtering happens only at bind time.
        return mForumReplyList == null ? 0 : mForumReplyList.size();
    }




    /*
    View Holders
    _________________________________________________________________________________________________
     */


    /**
     * Main list's content ViewHolder
     */
    class ForumCommentVH extends RecyclerView.ViewHolder {
        final TextView tvReplyId;
        final TextView tvUserName;
        final TextView tvComment;
        /**
         * Card wrapping the reply; its visibility acts as the per-row filter.
         */
        final CardView cvReplyList;

        ForumCommentVH(View itemView) {
            super(itemView);

            tvReplyId = (TextView) itemView.findViewById(R.id.tvReplyId);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            cvReplyList = (CardView) itemView.findViewById(R.id.cvReplyList);

        }

    }

    /**
     * loader footer ViewHolder
     */
     class LoadingVH extends RecyclerView.ViewHolder {

        LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
