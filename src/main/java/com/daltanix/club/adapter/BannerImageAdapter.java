/*
 * Binds banner items, each given as a path string, to a view that holds both a video player and an
 * image. Only the item at position 0 whose path ends in ".mp4" is shown as video, and playback is
 * handed to the VideoPlay callback. Every other item is loaded into the image with Glide. The
 * image is cropped to fill when the context is MainTabActivity and fitted whole otherwise.
 */
package com.daltanix.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltanix.club.R;
import com.daltanix.club.activity.MainTabActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.BannerViewHolder> {
    private Context context;
    /**
     * This is set only by the three-argument constructor.
     */
    private VideoPlay videoPlay;
    public BannerImageAdapter(List<String> mDatas, Context ctx) {
        super(mDatas);
        this.context = ctx;
    }
    public BannerImageAdapter(List<String> mDatas, Context ctx, VideoPlay videoPlay) {
        super(mDatas);
        this.context = ctx;
        this.videoPlay = videoPlay;
    }

    public interface VideoPlay{
        void play(JzvdStd videoView, String videoPath);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // The extension is the text from the last "." to the end, so "media/intro.mp4" gives
        // ".mp4". The match is case-sensitive, so ".MP4" takes the image branch, as does a video
        // at any later position.
        if(position == 0 && ".mp4".equals(data.substring(data.lastIndexOf(".")))){
            holder.videoView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            // The callback receives the holder's player and the path, and it is responsible for
            // starting playback.
            videoPlay.play(holder.videoView,data);
        }else {
            holder.videoView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions();
            // centerCrop fills the banner and trims the overflow, while fitCenter shows the whole
            // image, possibly with empty margins.
            if(context instanceof MainTabActivity){
                requestOptions.centerCrop();
            }else{
                requestOptions.fitCenter();
            }
            Glide.with(context).load(data).apply(requestOptions).into(holder.imageView);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        JzvdStd videoView;
        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.banner_image);
            videoView = view.findViewById(R.id.banner_video);
            // These params make the image fill the item whatever the XML specifies.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // INVISIBLE hides the fullscreen button but, unlike GONE, keeps its space in the
            // player's layout.
            videoView.fullscreenButton.setVisibility(View.INVISIBLE);
        }
    }
}
