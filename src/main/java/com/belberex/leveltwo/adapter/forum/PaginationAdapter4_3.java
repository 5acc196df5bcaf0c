/*
 * Shows forum posts in a paged list and opens the comment screen for a post. Posts arrive page by
 * page through addAll, and each one is inserted with its own notification. While a page loads,
 * addLoadingFooter appends a blank Post, which getItemViewType reports as a progress row because
 * it sits last and the loading flag is set. removeLoadingFooter has to run before the next addAll.
 * Otherwise the newest post takes the last position and renders as the progress row, while the
 * blank Post renders as an ordinary post.
 */
package com.belberex.leveltwo.adapter.forum;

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

import com.belberex.R;
import com.belberex.leveltwo.activities.module4.SubModule4_3GetComments;
import com.belberex.leveltwo.model.modulefour.forum.Post;

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter4_3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<Post> mForumPostList;


    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True while the blank footer Post is the last element; getItemViewType relies on this flag
     * and the end of the list staying in step.
     */
    private boolean isLoadingAdded = false;

    public PaginationAdapter4_3(Context context) {
        this.context = context;
        mForumPostList = new ArrayList<>();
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
        View v1 = inflater.inflate(R.layout.layout_post_list4_3, parent, false);
        viewHolder = new ForumPostVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Fetched for every row; for the footer this is the blank Post, which the LOADING branch
        // ignores.
        Post post = mForumPostList.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                ForumPostVH PostVH = (ForumPostVH) holder;
                PostVH.tvPostId.setText("" + post.getPostid());
                PostVH.tvUserName.setText(post.getFullName());
                PostVH.tvPost.setText(post.getPost());
                // The label is the string resource followed by the comment count; a count of 3,
                // for example, gives the resource text then " ( 3 ) ".
                PostVH.btnViewComment.setText(context.getString(R.string.msgM1_7mViewComment) + " ( " + post.getCommentCount() + " ) ");


                // Both buttons open the comment screen with the post id, text and author read back
                // from this holder's views, then finish the current screen. The context passed to
                // the constructor must be an Activity, because it is cast without a check.
                PostVH.btnViewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SubModule4_3GetComments.class);

                        intent.putExtra("PostId", ((ForumPostVH) holder).tvPostId.getText().toString());
                        intent.putExtra("Post", ((ForumPostVH) holder).tvPost.getText().toString());
                        intent.putExtra("UserName", ((ForumPostVH) holder).tvUserName.getText().toString());
                        context.startActivity(intent);
                        ((Activity) context).finish();

                    }
                });

                PostVH.btnComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SubModule4_3GetComments.class);
                        intent.putExtra("PostId", ((ForumPostVH) holder).tvPostId.getText().toString());
                        intent.putExtra("Post", ((ForumPostVH) holder).tvPost.getText().toString());
                        intent.putExtra("UserName", ((ForumPostVH) holder).tvUserName.getText().toString());
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
                break;

            case LOADING:
                //Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        return (mForumPostList == null) ? 0 : mForumPostList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five posts plus the footer the size is 6, so only position 5 is LOADING; with the
        // flag cleared, every position is ITEM.
        return (position == mForumPostList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    private void add(Post r) {
        mForumPostList.add(r);
        // Notifies only the new last index, so a page of n posts sends n separate insertion
        // events.
        notifyItemInserted(mForumPostList.size() - 1);
    }

    public void addAll(List<Post> postArrayList) {
        for (Post post : postArrayList) {
            add(post);
        }
    }

    private void remove(Post r) {
        int position = mForumPostList.indexOf(r);
        if (position > -1) {
            mForumPostList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Post());
    }

    /**
     * Assumes the footer is the last element; on an empty list the index is -1 and getItem throws
     * IndexOutOfBoundsException. The flag is cleared first, so the last row's type reverts to ITEM
     * once the footer is gone.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = mForumPostList.size() - 1;
        Post item = getItem(position);

        if (item != null) {
            mForumPostList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private Post getItem(int position) {
        return mForumPostList.get(position);
    }

    /**
     * Holds a post row's views; its text views are also the source of the extras sent when either
     * button is tapped.
     */
    class ForumPostVH extends RecyclerView.ViewHolder {
        final TextView tvPostId;
        final TextView tvUserName;
        final TextView tvPost;

        final Button btnComment;
        final Button btnViewComment;

        ForumPostVH(View itemView) {
            super(itemView);

            tvPostId = (TextView) itemView.findViewById(R.id.tvPostId);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvPost = (TextView) itemView.findViewById(R.id.tvPost);

            btnComment = (Button) itemView.findViewById(R.id.btnComment);
            btnViewComment = (Button) itemView.findViewById(R.id.btnViewComment);

        }
    }

    class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
