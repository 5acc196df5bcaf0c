/*
 * Shows the comments of one forum post in a paged list, using the same item-or-progress-row scheme
 * as the post list. addAll inserts each comment into the displayed list with its own notification.
 * Replies go into a separate list that is neither counted nor bound, so only comments appear as
 * rows. Each bound row shows the comment id, the author name and the comment text.
 */
package com.belberex.leveltwo.adapter.forum;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.model.modulefour.forum.MForumComment;

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter4_3Comment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String strPostId;
    private List<MForumComment> mForumCommentList;
    /**
     * Keeps replies apart from the displayed comments; adding one sends no notification and does
     * not change getItemCount.
     */
    private final List<MForumComment> forumReplyList = new ArrayList<>();

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * When true, getItemViewType treats the last comment position as the progress row.
     */
    private boolean isLoadingAdded = false;

    public PaginationAdapter4_3Comment(Context context, String strPostId) {
        this.context = context;
        this.strPostId = strPostId;
        mForumCommentList = new ArrayList<>();
    }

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

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.send_comment_layout4_3, parent, false);
        viewHolder = new ForumCommentVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the type check, so the position must lie within the comment list for both
        // kinds of row.
        MForumComment forumComment = mForumCommentList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                ForumCommentVH CommentVH = (ForumCommentVH) holder;
                CommentVH.tvCommentId.setText("" + forumComment.getCommentId());
                CommentVH.tvUserName.setText(forumComment.getFullName());
                CommentVH.tvComment.setText(forumComment.getComment());
                break;

            case LOADING:
                //Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        return (mForumCommentList == null) ? 0 : mForumCommentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compares only against the comment list size, so replies never shift positions; for
        // example, four comments with the flag set make position 3 the progress row.
        return (position == mForumCommentList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    private void add(MForumComment r) {
        mForumCommentList.add(r);
        // Announces only the appended index, so a page of n comments yields n insertion events.
        notifyItemInserted(mForumCommentList.size() - 1);
    }

    private void addReply(MForumComment r) {
        forumReplyList.add(r);
    }

    /**
     * All comments are added before any reply, each comment with its own insertion notice.
     */
    public void addAll(List<MForumComment> forumCommentList, List<MForumComment> forumCommentReplyList) {
        // Either list being null throws NullPointerException at its loop; an empty list adds
        // nothing and sends no notification.
        for (MForumComment forumComment : forumCommentList) {
            add(forumComment);
        }
        for (MForumComment forumCommentReply : forumCommentReplyList) {
            addReply(forumCommentReply);
        }
    }

    private void remove(MForumComment r) {
        // indexOf relies on how MForumComment defines equality; a comment that is not present
        // gives -1, and the list stays unchanged.
        int position = mForumCommentList.indexOf(r);
        if (position > -1) {
            mForumCommentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private MForumComment getItem(int position) {
        return mForumCommentList.get(position);
    }

    /**
     * Holds the views of a single comment row; the reply button is looked up here along with the
     * text views.
     */
    class ForumCommentVH extends RecyclerView.ViewHolder {
        final TextView tvCommentId;
        final TextView tvUserName;
        final TextView tvComment;

        final Button btnReply;

        ForumCommentVH(View itemView) {
            super(itemView);

            tvCommentId = (TextView) itemView.findViewById(R.id.tvCommentId);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);

            btnReply = (Button) itemView.findViewById(R.id.btnReply);

        }
    }

    class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
