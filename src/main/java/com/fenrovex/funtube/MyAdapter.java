/*
 * Binds video thumbnails and titles into a RecyclerView, optionally followed by one trailing
 * load-more item. Tapping a video opens PlayingVideo with its id, title and description. Tapping
 * the trailing item opens CategoryTabs or CuisinesTabs, chosen by isCat, on tab catPos. Each bind
 * sets the thumbnail width from the display width and rotation, and a catPos of 100 turns the
 * trailing item off, as in PlayingVideo's related-links strip.
 */
package com.fenrovex.funtube;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {

    Activity context;
    String vid[];
    String title[];
    String description[];
    boolean search;
    /**
     * Tab index handed to the opened tabs activity; the value 100 also removes the trailing item.
     */
    int catPos;
    boolean isCat = false;

    public MyAdapter(Activity context, String videos[],
                     String titlearr[], boolean search, String description[],int catPos,boolean isCat) {
        this.context = context;
        this.vid = videos;
        this.title = titlearr;
        this.description = description;
        this.search = search;
        this.catPos = catPos;
        this.isCat = isCat;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_activity_items, null);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        // Position vid.length exists only when getItemCount added the extra item, so it marks the
        // load-more slot; with 10 ids, positions 0 to 9 are videos and 10 is load more.
        if (position != vid.length) {
            holder.tv_title.setText(title[position]);
            // A holder last used for the "load more" item had its title hidden.
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setSingleLine(true);
            String img_url = "http://img.youtube.com/vi/" + vid[position]
                    + "/hqdefault.jpg";
            Picasso.with(context).load(img_url).into(holder.img_pic);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the static flag lets PlayingVideo show its interstitial again for
                    // the newly opened video.
                    PlayingVideo.oncead = false;
                    Intent n = new Intent(context, PlayingVideo.class);
                    n.putExtra("vid", vid[position]);
                    n.putExtra("title", title[position]);
                    n.putExtra("description", description[position]);
                    n.putExtra("date", "something");
                    context.startActivity(n);
                }
            });

            int displayWidth = context.getWindowManager().getDefaultDisplay().getWidth();

            // getOrientation gives the display rotation, so 90 or 270 degrees counts as landscape
            // and the image takes a third of the width (1920 px gives 640); upright it takes two
            // thirds (1080 px gives 720).
            if (context.getWindowManager().getDefaultDisplay()
                    .getOrientation() != Surface.ROTATION_0
                    && context.getWindowManager().getDefaultDisplay()
                    .getOrientation() != Surface.ROTATION_180) {


                holder.img_pic.getLayoutParams().width = displayWidth / 3;
            } else {

                holder.img_pic.getLayoutParams().width = (int) (displayWidth / 1.5);
            }

            holder.img_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // Shows a fixed drawable with the title hidden in place of a thumbnail.
            holder.img_pic.setImageResource(R.drawable.loadingmore);
            holder.tv_title.setVisibility(View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent n;
                    // isCat picks the tabs activity to open, and catPos picks which of its tabs is
                    // selected.
                    if (isCat) {
                         n = new Intent(context, CategoryTabs.class);
                    }
                    else {
                        n = new Intent(context, CuisinesTabs.class);
                    }

                    n.putExtra("position", catPos);
                    context.startActivity(n);
                }
            });

            int displayWidth = context.getWindowManager().getDefaultDisplay().getWidth();

            if (context.getWindowManager().getDefaultDisplay()
                    .getOrientation() != Surface.ROTATION_0
                    && context.getWindowManager().getDefaultDisplay()
                    .getOrientation() != Surface.ROTATION_180) {


                holder.img_pic.getLayoutParams().width = displayWidth / 3;
            } else {

                holder.img_pic.getLayoutParams().width = (int) (displayWidth / 1.5);
            }

            holder.img_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }


    }

    @Override
    public int getItemCount() {
        // A null vid yields zero items and no load-more entry; otherwise catPos 100 keeps the
        // count at vid.length, and any other value adds one.
        int count = vid != null ? vid.length : 0;
        if (vid == null || catPos == 100) {
            //No trailing "load more" item
        } else {
            count++;
        }
        return count;
    }

    /**
     * Keeps the title and image views found once per inflated item, so binding need not search the
     * view tree again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        protected TextView tv_title;
        protected ImageView img_pic;

        private MyHolder(View v) {

            super(v);
            tv_title = v.findViewById(R.id.title);
            img_pic = v.findViewById(R.id.pic);


        }

    }

}
