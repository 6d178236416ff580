/*
 * Binds a list of Video objects to single TextView rows, one per video, each showing its title.
 * add appends to that same list and announces only the new range, so rows already shown are not
 * rebound.
 */
package com.brivatro.haryanvi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatro.haryanvi.R;
import com.brivatro.haryanvi.model.Video;

import java.util.ArrayList;

/**
 * Shows each video's title in a row. It holds the very list it is given, so rows added later are
 * also in the caller's list.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Video> videos;

    public VideoAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void add(ArrayList<Video> more) {
        // start is the old size. With 20 rows and 5 more, positions 20 to 24 are announced as
        // inserted; an empty list gives a range of zero.
        int start = videos.size();
        videos.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_video must be a TextView, because it is cast and used as the whole row.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(videos.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
