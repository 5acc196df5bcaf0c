/*
 * Lists forum comments in a RecyclerView and shows only the replies that belong to one parent
 * comment. Every position of the list is bound. A row's card is shown and filled with reply id,
 * user name and text only when the item's ref comment id equals the id given to the constructor,
 * and other rows are collapsed. getItemViewType keeps its default of 0, so rows are created and
 * bound as ITEM.
 */
package com.belberex.leveltwo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.model.moduleone.forum.MForumComment;

import java.util.List;

public class PaginationAdapterReply extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes checked in onCreateViewHolder and onBindViewHolder; ITEM equals
     * RecyclerView's default view type of 0.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final List<MForumComment> mForumReplyList;
    /**
     * Parent comment id; only replies whose ref comment id equals it are shown.
     */
    private final String strCommentId;

    public PaginationAdapterReply(List<MForumComment> mForumList, Context context, String strReplyId) {
        strCommentId = strReplyId;
        mForumReplyList = mForumList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;

        View v1 = inflater.inflate(R.layout.reply_list_layout, parent, false);
        viewHolder = new ForumCommentVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MForumComment mr = mForumReplyList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                ForumCommentVH comment = (ForumCommentVH) holder;
                // strCommentId is the receiver of equals, so a reply whose ref comment id is null
                // or different simply compares false and is hidden.
                if (strCommentId.equals(mr.getRefCommentId())) {
                    comment.cvReplyList.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the id into text, so setText takes
                    // the CharSequence overload and not the one for string resource ids.
                    comment.tvReplyId.setText("" + mr.getCommentId());
                    comment.tvUserName.setText(mr.getFullName());
                    comment.tvComment.setText(mr.getComment());
                } else {
                    // Holders are recycled, so a non-matching row must be set to GONE explicitly,
                    // or it would keep a card that was visible for an earlier reply.
                    comment.cvReplyList.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mForumReplyList == null ? 0 : mForumReplyList.size();
    }

    class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(View itemView) {
            super(itemView);
        }
    }

    class ForumCommentVH extends RecyclerView.ViewHolder {

        final TextView tvComment;
        final TextView tvReplyId;
        final TextView tvUserName;
        final CardView cvReplyList;

        ForumCommentVH(View itemView) {
            super(itemView);

            tvReplyId = itemView.findViewById(R.id.tvReplyId);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvComment = itemView.findViewById(R.id.tvComment);
            cvReplyList = itemView.findViewById(R.id.cvReplyList);
        }

    }
}
