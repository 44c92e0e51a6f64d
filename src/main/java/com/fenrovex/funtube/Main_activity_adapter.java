/*
 * Fills a list with one row per video id, showing the title at the same index and a thumbnail that
 * Picasso loads from YouTube's image host. The search flag picks one of two row layouts, and rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.fenrovex.funtube;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class Main_activity_adapter extends BaseAdapter {

	Activity context;
	String vid[];
	String title[];
	String description[];
	boolean search;

	public Main_activity_adapter(Activity context, String videos[],
			String titlearr[],boolean search,String description[]) {
		this.context = context;
		this.vid = videos;
		this.title = titlearr;
		this.description = description;
		this.search = search;
		
	}

	@Override
	public int getCount() {
		// Row count follows vid alone, so title needs at least as many entries; a null vid gives
		// an empty list.
		return vid != null ? vid.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater(); // comes
																// from
		// Activity

		ViewHolder holder;

		// Only a fresh row is inflated and searched for its views; a recycled row reuses the views
		// found the first time.
		if (convertView == null) {

			if (search) {
				convertView = inflater.inflate(R.layout.ssmain_activity_items,
						null);
			} else {
				convertView = inflater.inflate(R.layout.main_activity_items,
						null);
			}

			holder = new ViewHolder();
			holder.tv_title = convertView.findViewById(R.id.title);
			holder.img_pic = convertView.findViewById(R.id.pic);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();


		}
		
		holder.tv_title.setText(title[position]);
		String img_url = "http://img.youtube.com/vi/" + vid[position]
				+ "/hqdefault.jpg";
		Picasso.with(context).load(img_url).into(holder.img_pic);

		return convertView;
	}

	private class ViewHolder {
		TextView tv_title;
		ImageView img_pic;
	}

	
}
