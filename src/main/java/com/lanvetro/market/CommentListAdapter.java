/*
 * Binds one comment row per list position: it reuses or inflates an mk_it_comment view and fills
 * it with the item's name, info and time text and a rating image. Item storage and the loading and
 * reloading rows come from AsyncListAdapter, which this class extends only with getView.
 */
package com.lanvetro.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.CommentItem;
import com.lanvetro.market.widget.AsyncListAdapter;
import com.lanvetro.market.widget.ImageLoader;

class CommentListAdapter extends AsyncListAdapter<CommentItem>  {
	
	/**
	 * Used only for its layout inflater when a new row has to be built.
	 */
	final ActivityCommentList activity;
	
	public CommentListAdapter(ActivityCommentList activity, ListView list, Context context, int loadingLayout, int reloadingLayout, ImageLoader imageLoader) {
		super(list, context, loadingLayout, reloadingLayout, imageLoader);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row, so it is reused and every field below is
		// overwritten so the previous comment does not show through.
		if(convertView==null){
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.mk_it_comment, parent, false);
		}
		TextView niceName = (TextView) convertView.findViewById(R.id.mk_niceName);
		TextView info = (TextView) convertView.findViewById(R.id.mk_info);
		TextView time = (TextView) convertView.findViewById(R.id.mk_time);
		ImageView score = (ImageView) convertView.findViewById(R.id.mk_score);
		
		CommentItem p = (CommentItem) getItem(position);
		
		niceName.setText(p.name);
		info.setText(p.info);
		time.setText(p.time);
		
		// Ratings 0 to 5 pick the matching drawable; any other value, such as 7 or -1, falls to
		// default and shows mk_rating_0.
		switch (p.rating) {
	    case 0:
	      score.setImageResource(R.drawable.mk_rating_0);
	      break;
	    case 1:
	      score.setImageResource(R.drawable.mk_rating_1);
	      break;
	    case 2:
	      score.setImageResource(R.drawable.mk_rating_2);
	      break;
	    case 3:
	      score.setImageResource(R.drawable.mk_rating_3);
	      break;
	    case 4:
	      score.setImageResource(R.drawable.mk_rating_4);
	      break;
	    case 5:
	      score.setImageResource(R.drawable.mk_rating_5);
	      break;
	    default:
	      score.setImageResource(R.drawable.mk_rating_0);
	    }
		return convertView;
	}
}
