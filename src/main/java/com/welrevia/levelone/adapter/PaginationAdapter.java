/*
 * Displays forum posts in a RecyclerView with an optional progress row at the end, for paged
 * loading. Callers append pages through addAll and bracket each fetch with addLoadingFooter and
 * removeLoadingFooter. The footer is a blank MForumPost kept in the same list as real posts, and
 * the isLoadingAdded flag tells getItemViewType to render the last position as a progress row.
 * Both buttons on a post row open the same comment screen with the texts shown in that row, then
 * finish the hosting Activity.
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
import com.welrevia.levelone.activities.module1.AssignmentForum1_7_3;
import com.welrevia.levelone.model.moduleone.forum.MForumPost;

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list element is the blank placeholder added by addLoadingFooter.
     */
    private boolean isLoadingAdded = false;

    private final Context context;
    /**
     * Holds the real posts plus, while loading, one trailing placeholder; indexes here are adapter
     * positions.
     */
    private List<MForumPost> mForumPostList;

    /**
     * Instantiates a new Pagination adapter module 1.
     *
     * @param context the context
     */

    public PaginationAdapter(Context context) {
        this.context = context;
        mForumPostList = new ArrayList<>();
    }

    /**
     * Builds a post row for ITEM and a bare progress row for LOADING; any other type returns null.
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
        View v1 = inflater.inflate(R.layout.post_list_layout, parent, false);
        viewHolder = new ForumPostVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Read before the type check, so for the footer row this is the blank placeholder, and it
        // is not used.
        MForumPost mForumPost = mForumPostList.get(position);
        switch (getItemViewType(position)) {

            case ITEM:
                final ForumPostVH forumPostVH = (ForumPostVH) holder;

                // Concatenating with an empty string turns the numeric id into text, and the click
                // handlers read that text back as the PostId extra.
                forumPostVH.tvPostId.setText(""+mForumPost.getPostId());
                forumPostVH.tvUserName.setText(mForumPost.getFullName());
                forumPostVH.tvPost.setText(mForumPost.getPost());
                // The label is the localized prefix plus the count; a count of 5 gives the prefix
                // followed by " ( 5 ) ".
                forumPostVH.btnViewComment.setText(context.getString(R.string.msgM1_7mViewComment)+" ( "+mForumPost.getCommentCount()+" ) ");

                forumPostVH.btnViewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Extras come from the row's TextViews rather than the model, so they
                        // carry the displayed strings. The context must be an Activity or the cast
                        // below throws ClassCastException, and finish() closes this list once the
                        // comment screen starts.
                        Intent imgOiIntent = new Intent(context, AssignmentForum1_7_3.class);
                        imgOiIntent.putExtra("PostId",((ForumPostVH) holder).tvPostId.getText().toString());
                        imgOiIntent.putExtra("Post",((ForumPostVH) holder).tvPost.getText().toString());
                        imgOiIntent.putExtra("UserName",((ForumPostVH) holder).tvUserName.getText().toString());
                        context.startActivity(imgOiIntent);
                        ((Activity)context).finish();
                    }
                });
                // Same target and extras as the view-comment button, so both buttons lead to one
                // screen.
                forumPostVH.btnComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent imgOiIntent = new Intent(context, AssignmentForum1_7_3.class);
                        imgOiIntent.putExtra("PostId",((ForumPostVH) holder).tvPostId.getText().toString());
                        imgOiIntent.putExtra("Post",((ForumPostVH) holder).tvPost.getText().toString());
                        imgOiIntent.putExtra("UserName",((ForumPostVH) holder).tvUserName.getText().toString());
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
        return mForumPostList == null ? 0 : mForumPostList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set; with 4
        // elements and the flag on, position 3 is LOADING and positions 0 to 2 are ITEM.
        return (position == mForumPostList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */

    private void add(MForumPost mForumPost) {
        mForumPostList.add(mForumPost);
        // Notifies one insertion at the new last index, so addAll with three posts sends three
        // separate insert events.
        notifyItemInserted(mForumPostList.size() - 1);
    }

    public void addAll(List<MForumPost> mForumPostList) {
        for (MForumPost mForumPost : mForumPostList) {
            add(mForumPost);
        }
    }

    private void remove(MForumPost mForumPost) {
        // indexOf relies on MForumPost equality; a post that is not found leaves the list and the
        // view unchanged.
        int position = mForumPostList.indexOf(mForumPost);
        if (position > -1) {
            mForumPostList.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * The flag is set before adding, so the new last row is reported as LOADING when it is bound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new MForumPost());
    }

    /**
     * Assumes the last element is the placeholder from addLoadingFooter; on an empty list
     * getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = mForumPostList.size() - 1;
        MForumPost item = getItem(position);
        if (item != null) {
            mForumPostList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private MForumPost getItem(int position) {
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
        /**
         * Views found in post_list_layout once per holder and reused on every bind.
         */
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
     * loader footer ViewHolder
     */
    class LoadingVH extends RecyclerView.ViewHolder {

        LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
