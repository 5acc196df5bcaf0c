/*
 * Shows a paged list of forum posts with an optional loading row at the end. Posts are appended
 * through addAll. addLoadingFooter and removeLoadingFooter add and drop a blank Post at the end of
 * the same list. getItemViewType treats the last position as the loading row only while
 * isLoadingAdded is set, and that row gets the progress layout. Both buttons on a post row open
 * L3SubModule5_22GetComments with the post's id, text and author name, then finish the hosting
 * activity.
 */
package com.solvirex.levelthree.adapter;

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

import com.solvirex.levelthree.activities.mod5.L3SubModule5_22GetComments;
import com.belberex.R;
import com.belberex.leveltwo.model.modulefour.forum.Post;

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter5_22 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * View types: ITEM for a post row, LOADING for the progress footer.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Holds the posts and, while isLoadingAdded is set, the blank footer Post as its last element.
     */
    private List<Post> mForumPostList;

    private boolean isLoadingAdded = false;

    public PaginationAdapter5_22(Context context) {
        this.context = context;
        mForumPostList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The type comes from getItemViewType, so LOADING is requested only for the last position
        // while the footer flag is set.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The post is read for every row, the footer included, but only ITEM rows use it.
        final Post post = mForumPostList.get(position);

        //setting data
        switch (getItemViewType(position)) {
            case ITEM:
                final ForumPostVH forumPostVH = (ForumPostVH) holder;
                forumPostVH.tvPostId.setText(post.getPostid() + "");
                forumPostVH.tvUserName.setText(post.getFullName());
                forumPostVH.tvPost.setText(post.getPost());

                // The button label ends with the comment count in brackets, e.g. a count of 3
                // appends " ( 3 ) ".
                forumPostVH.btnViewComment.setText(context.getString(R.string.msgM1_7mViewComment) + " ( " + post.getCommentcount() + " ) ");

                // The extras are read from the holder's text views at click time, so they match
                // the post last bound to that holder. The cast to Activity needs the Context
                // passed in to be an Activity.
                forumPostVH.btnViewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, L3SubModule5_22GetComments.class);
                        intent.putExtra("PostId", ((ForumPostVH) holder).tvPostId.getText().toString());
                        intent.putExtra("Post", ((ForumPostVH) holder).tvPost.getText().toString());
                        intent.putExtra("UserName", ((ForumPostVH) holder).tvUserName.getText().toString());
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });

                // Same navigation as the view-comments button, with the same three extras.
                forumPostVH.btnComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, L3SubModule5_22GetComments.class);
                        intent.putExtra("PostId", ((ForumPostVH) holder).tvPostId.getText().toString());
                        intent.putExtra("Post",
                                ((ForumPostVH) holder).tvPost.getText().toString());
                        intent.putExtra("UserName", ((ForumPostVH) holder).tvUserName.getText().toString());
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });

                break;
            case LOADING:
                // Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mForumPostList == null ? 0 : mForumPostList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 elements and the footer added, position 4 is LOADING and 0 to 3 are ITEM; without
        // the footer all five are ITEM. An empty list gives size - 1 = -1, which no position
        // matches.
        return (position == mForumPostList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers - bind Methods
   _________________________________________________________________________________________________
    */

    private void add(Post post) {
        mForumPostList.add(post);
        // Notifies the new last index, e.g. 0 for the first post added to an empty list.
        notifyItemInserted(mForumPostList.size() - 1);
    }

    public void addAll(List<Post> postList) {
        // Each post is appended and notified one at a time, in list order.
        for (Post post : postList) {
            add(post);
        }
    }

    private void remove(Post post) {
        int position = mForumPostList.indexOf(post);
        if (position > -1) {
            mForumPostList.remove(position);
            notifyItemRemoved(position);
        }
    }


    public void addLoadingFooter() {
        // Setting the flag first means the appended blank Post, now the last element, is typed
        // LOADING.
        isLoadingAdded = true;
        add(new Post());
    }

    public void removeLoadingFooter() {
        // The flag is cleared first, so the last element is typed ITEM until it is removed. This
        // method expects the footer to be the last element and removes whatever is there.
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

    /*
   View Holders
   _________________________________________________________________________________________________
    */

    /**
     * Main list's content ViewHolder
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

    /**
     * Loading ViewHolder
     */
    class LoadingVH extends RecyclerView.ViewHolder {
        /**
         * Holds only the progress layout; onBindViewHolder binds nothing for this type.
         */
        LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
