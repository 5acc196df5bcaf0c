/*
 * Displays the comments of one post in a RecyclerView and opens a reply screen for the tapped
 * comment. addAll appends visible comments to one list and collects replies in a separate list
 * that is not shown here. Every reply tap sends that whole reply list together with the post id
 * given at construction and the tapped row's texts, then finishes the hosting Activity. The footer
 * logic mirrors the post adapter, but isLoadingAdded stays false here, so every row is bound as
 * ITEM.
 */
package com.welrevia.levelone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7_4;
import com.welrevia.levelone.model.moduleone.forum.MForumComment;

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapterComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Context context;
    /**
     * Post id given by the caller and forwarded unchanged as the PostId extra on every reply tap.
     */
    private final String strPostId;
    /**
     * Replies for all comments on the page, accumulated across addAll calls and not filtered per
     * comment.
     */
    private final List<MForumComment> forumReplyList = new ArrayList<>();
    /**
     * Rows actually shown; indexes here are adapter positions.
     */
    private List<MForumComment> mForumCommentList;
    private boolean isLoadingAdded = false;;


    /**
     * Instantiates a new Pagination adapter module 1.
     *
     * @param context the context
     */

    public PaginationAdapterComment(Context context, String strPostId) {
        this.context = context;
        this.strPostId = strPostId;
        mForumCommentList = new ArrayList<>();
    }

    /**
     * ITEM inflates a comment row and LOADING a progress row; any other type yields null.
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
    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.send_comment_layout, parent, false);
        viewHolder = new ForumCommentVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        MForumComment mForumComment = mForumCommentList.get(position);
        switch (getItemViewType(position)) {

            case ITEM:
                final ForumCommentVH forumCommentVH = (ForumCommentVH) holder;

                // Empty-string concatenation converts the id to text, which the click handler
                // later reads back as the CommentId extra.
                forumCommentVH.tvCommentId.setText(""+mForumComment.getCommentId());
                forumCommentVH.tvUserName.setText(mForumComment.getFullName());
                forumCommentVH.tvComment.setText(mForumComment.getComment());

                forumCommentVH.btnReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent imgOiIntent = new Intent(context, AssignmentForum1_7_4.class);
                        // The raw cast lets the List be passed as an ArrayList of Parcelables. It
                        // relies on the list being an ArrayList, as created at its declaration,
                        // and on MForumComment being Parcelable.
                        imgOiIntent.putParcelableArrayListExtra("REPLYLIST",(ArrayList) forumReplyList);
                        imgOiIntent.putExtra("PostId", strPostId);
                        // Comment id, text and user name come from the row's TextViews, so they
                        // match what was displayed; the context must be an Activity for the
                        // finish() call below.
                        imgOiIntent.putExtra("CommentId",((ForumCommentVH) holder).tvCommentId.getText().toString());
                        imgOiIntent.putExtra("Comment",((ForumCommentVH) holder).tvComment.getText().toString());
                        imgOiIntent.putExtra("UserName",((ForumCommentVH) holder).tvUserName.getText().toString());
                        context.startActivity(imgOiIntent);
                        ((Activity)context).finish();
                    }
                });


                break;


            case LOADING:
//                Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mForumCommentList == null ? 0 : mForumCommentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With isLoadingAdded false this always returns ITEM.
        return (position == mForumCommentList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */

    private void add(MForumComment mForumComment) {
        mForumCommentList.add(mForumComment);
        // Each appended comment gets its own insert notification at the new last index.
        notifyItemInserted(mForumCommentList.size() - 1);
    }
    private void addReply(MForumComment mForumComment) {
        // Replies go only to the side list, so they never change getItemCount or trigger a
        // notification.
        forumReplyList.add(mForumComment);
    }

    /**
     * Both lists are appended to, not replaced, so calling this twice with the same replies stores
     * them twice in forumReplyList.
     */
    public void addAll(List<MForumComment> mForumCommentList, List<MForumComment> forumReplyList) {
        for (MForumComment mForumComment : mForumCommentList) {
            add(mForumComment);
        }

        for (MForumComment mForumComment : forumReplyList) {
            addReply(mForumComment);
        }
    }

    private void remove(MForumComment mForumComment) {
        // A comment not found by equals leaves the list untouched.
        int position = mForumCommentList.indexOf(mForumComment);
        if (position > -1) {
            mForumCommentList.remove(position);
            notifyItemRemoved(position);
        }
    }


    private MForumComment getItem(int position) {
        return mForumCommentList.get(position);
    }


    /*
    View Holders
    _________________________________________________________________________________________________
     */


    /**
     * Main list's content ViewHolder
     */
    class ForumCommentVH extends RecyclerView.ViewHolder {
        /**
         * Views looked up in send_comment_layout once per holder.
         */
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

    /**
     * loader footer ViewHolder
     */
    class LoadingVH extends RecyclerView.ViewHolder {

        LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
