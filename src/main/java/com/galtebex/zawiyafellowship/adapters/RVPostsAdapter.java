/*
 * Binds a list of Post objects to RecyclerView rows. Each row shows the title and body decoded
 * from HTML, plus the featured image loaded by Glide, with the splash logo as a placeholder. The
 * adapter does not copy the list: the constructor and setItemList keep the caller's ArrayList, so
 * insertItems and any outside change act on the same object. A row click passes only the row's
 * current adapter position to the listener, which looks the post up itself, for example through
 * getItemList.
 */
package com.galtebex.zawiyafellowship.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtebex.zawiyafellowship.R;
import com.galtebex.zawiyafellowship.databinding.ItemPostLayoutBinding;
import com.galtebex.zawiyafellowship.interfaces.OnPostItemClickListener;
import com.galtebex.zawiyafellowship.response.model.Post;

import java.util.ArrayList;

/** Rows of posts: title and excerpt rendered from HTML, and the featured image. */
public class RVPostsAdapter extends RecyclerView.Adapter<RVPostsAdapter.PostViewHolder> {
    private final Context context;
    /**
     * Not final because setItemList swaps it. It is the caller's own reference, and insertItems
     * appends to it.
     */
    private ArrayList<Post> itemList;
    private final OnPostItemClickListener clickListener;

    public RVPostsAdapter(Context context, ArrayList<Post> itemList, OnPostItemClickListener clickListener) {
        this.context = context;
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PostViewHolder(ItemPostLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        // position is always below itemList.size(), because getItemCount reports that size.
        Post post = itemList.get(position);
        // The Spanned from Html.fromHtml is set directly, so any styling in the title is kept.
        holder.binding.tvPostTitle.setText(Html.fromHtml(post.getTitle()));
        // The body is flattened to plain text and trimmed, which drops the blank lines that
        // paragraph markup leaves at its ends.
        holder.binding.tvPostBody.setText(Html.fromHtml(post.getBody()).toString().trim());
        Glide.with(context)
                .load(post.getFeatured_img())
                .centerCrop()
                .placeholder(R.drawable.ic_splash_logo)
                .into(holder.binding.imgPost);
        // The position is read when the click happens, not captured at bind time, so it stays
        // right after insertions. It can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed.
        holder.binding.getRoot().setOnClickListener(view -> clickListener.onPostClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /** Replaces the list that the adapter shows; the caller notifies. */
    public void setItemList(ArrayList<Post> itemList) {
        this.itemList = itemList;
    }

    public ArrayList<Post> getItemList() {
        return itemList;
    }

    /**
     * Appends at the end and announces only the new range. With 10 posts shown and 5 added, start
     * is 10 and rows 10 to 14 are reported as inserted, so the existing rows are not rebound.
     */
    public void insertItems(ArrayList<Post> posts) {
        int start = itemList.size();
        itemList.addAll(posts);
        notifyItemRangeInserted(start, posts.size());
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {
        final ItemPostLayoutBinding binding;

        PostViewHolder(ItemPostLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
