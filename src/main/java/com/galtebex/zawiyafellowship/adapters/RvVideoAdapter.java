/*
 * Shows video entries in RecyclerView rows, each with an HTML-decoded title and a thumbnail loaded
 * by Glide. Unlike the posts adapter, it owns its list. Callers fill it with insertItems and empty
 * it with clearVideoList, and each call reports exactly the range that changed. A row click passes
 * the row's current adapter position to the listener.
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
import com.galtebex.zawiyafellowship.databinding.ItemVideoLayoutBinding;
import com.galtebex.zawiyafellowship.interfaces.OnVideoItemClickListener;
import com.galtebex.zawiyafellowship.response.model.VideoDetails;

import java.util.ArrayList;
import java.util.List;

/** Rows of the channel's videos: title and thumbnail. */
public class RvVideoAdapter extends RecyclerView.Adapter<RvVideoAdapter.VideoViewHolder> {
    private final Context context;
    /**
     * Created here and never replaced. Every change goes through clearVideoList or insertItems,
     * which keeps the notifications in step with the list.
     */
    private final ArrayList<VideoDetails> videoList = new ArrayList<>();
    private final OnVideoItemClickListener clickListener;

    public RvVideoAdapter(Context context, OnVideoItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(ItemVideoLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoDetails video = videoList.get(position);
        // Html.fromHtml decodes entities in the title, so &amp; shows as &.
        holder.binding.tvVideoTitle.setText(Html.fromHtml(video.getVideoName()));
        // Loads the image at video.getURL(), center-cropped, and shows the splash logo until it
        // arrives.
        Glide.with(context)
                .load(video.getURL())
                .centerCrop()
                .placeholder(R.drawable.ic_splash_logo)
                .into(holder.binding.imgVideoThumbnail);
        // Reads the position at click time. It can be NO_POSITION (-1) if the row is being
        // removed.
        holder.binding.getRoot().setOnClickListener(view -> clickListener.onVideoItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void clearVideoList() {
        // The count is taken before clearing so the removed range covers the old rows. With 8
        // videos shown, rows 0 to 7 are reported removed. With none, the range is empty.
        int count = videoList.size();
        videoList.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void insertItems(List<VideoDetails> videos) {
        // After a clear the list is empty, so inserting 50 videos gives start 0 and reports rows 0
        // to 49.
        int start = videoList.size();
        videoList.addAll(videos);
        notifyItemRangeInserted(start, videos.size());
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final ItemVideoLayoutBinding binding;

        VideoViewHolder(ItemVideoLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
