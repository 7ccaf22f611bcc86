/*
 * Adapter for the menu grids. Each list element becomes a centered white TextView, sized in dp
 * through ScreenMetrics, and a recycled view is reused when the grid passes one in. getItem and
 * getItemId both return the position, so the click listeners switch on position.
 */
package org.jalrolio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.jaldator.music.ScreenMetrics;

public final class TextGridAdapter extends BaseAdapter {

	final MusicListActivity activity;
	Context context;
	List list;

	public TextGridAdapter(MusicListActivity activity, Context context, List list) {
		super();
		this.activity = activity;
		this.context = context;
		this.list = list;
	}

	@Override
	public final int getCount() {
		return list.size();
	}

	@Override
	public final Object getItem(int position) {
		// This returns the position, not the label, so callers that need the text must read the
		// list.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		TextView oView = null;

		// Any convertView was made earlier by this method, so the cast holds, and every call
		// restyles the view in full.
		if (convertView == null) {
			oView = new TextView(context);
		} else {
			oView = (TextView) convertView;
		}

		// Fixed cells of 110 by 30 dp, converted to pixels on each call.
		oView.setLayoutParams(new AbsListView.LayoutParams(
				ScreenMetrics.getInstance(context).dpToPx(110.0F),
				ScreenMetrics.getInstance(context).dpToPx(30.0F)));

		oView.setTextColor(Color.WHITE);
		oView.setGravity(Gravity.CENTER);
		oView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance(context).dpToPx(10.0F));
		// toString lets an element of any type be shown as text.
		oView.setText(list.get(position).toString());

		return oView;
	}

}
