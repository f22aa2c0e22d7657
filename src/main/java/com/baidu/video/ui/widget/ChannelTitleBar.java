/*
 * A title bar for channel pages. It inflates its own layout, shows the title taken from its tag,
 * and sends clicks on the back, search, mute, history and download controls through one handler.
 * Each click is logged as a statistics event first and then passed to the listener given through
 * setOnClickListener. The mute area starts hidden, and the caller can hide the search area.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import unnamed.StatisticsHelper;

public class ChannelTitleBar extends RelativeLayout implements View.OnClickListener {
	private View backButton;
	private TextView titleView;
	private ViewGroup searchContainer;
	private ImageView historyButton;
	private ImageView downloadButton;
	/**
	 * This listener receives child clicks after they are logged; it is set by the overridden
	 * setOnClickListener.
	 */
	private OnClickListener clickListener;
	private View muteButton;
	private View muteContainer;

	public ChannelTitleBar(Context context) {
		super(context);
		initViews();
	}

	public ChannelTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ChannelTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	private void initViews() {
		ViewGroup layout = (ViewGroup) ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.channle_titlebar, this, true);
		backButton = layout.findViewById(R.id.titlebar_back);
		titleView = (TextView) layout.findViewById(R.id.titlebar_title);
		searchContainer = (ViewGroup) layout.findViewById(R.id.nav_search);
		muteContainer = layout.findViewById(R.id.view_yingyin);
		muteButton = layout.findViewById(R.id.nav_yingyin);
		muteContainer.setVisibility(View.GONE);
		historyButton = (ImageView) layout.findViewById(R.id.nav_history);
		downloadButton = (ImageView) layout.findViewById(R.id.nav_download);
		// A tag set before inflation, such as one from layout attributes, is shown here; later
		// tags are shown by setTag.
		String title = (String) getTag();
		titleView.setText(title);
		// Each control is tagged with a view id, but onClick switches on the view's own id, not on
		// this tag.
		backButton.setTag(R.id.titlebar_navigation);
		searchContainer.setTag(R.id.nav_search);
		muteButton.setTag(R.id.nav_yingyin);
		historyButton.setTag(R.id.nav_history);
		downloadButton.setTag(R.id.nav_download);
		backButton.setOnClickListener(this);
		searchContainer.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
	}

	public void setSearchVisibility(int visibility) {
		searchContainer.setVisibility(visibility);
	}

	public void setYingyinVisibility(int visibility) {
		muteContainer.setVisibility(visibility);
	}

	public void setTag(Object tag) {
		super.setTag(tag);
		// titleView stays null until initViews has run.
		if (titleView != null) {
			titleView.setText((String) tag);
		}
	}

	@Override
	public void onClick(View v) {
		// Back, mute and search log one event name, while history and download log another, each
		// with the control's label string as the value. Unknown ids are only forwarded.
		switch (v.getId()) {
		case R.id.titlebar_back:
			StatisticsHelper.onEvent(getContext(), "\u9891\u9053\u9875_titlebar_\u70b9\u51fb",
					getContext().getString(R.string.back));
			break;
		case R.id.nav_history:
			StatisticsHelper.onEvent(getContext(), "\u9996\u9875_titlebar_\u70b9\u51fb",
					getContext().getString(R.string.history));
			break;
		case R.id.nav_download:
			StatisticsHelper.onEvent(getContext(), "\u9996\u9875_titlebar_\u70b9\u51fb",
					getContext().getString(R.string.download));
			break;
		case R.id.nav_yingyin:
			StatisticsHelper.onEvent(getContext(), "\u9891\u9053\u9875_titlebar_\u70b9\u51fb",
					getContext().getString(R.string.yingyin));
			break;
		case R.id.nav_search:
			StatisticsHelper.onEvent(getContext(), "\u9891\u9053\u9875_titlebar_\u70b9\u51fb",
					getContext().getString(R.string.search));
			break;
		default:
			break;
		}
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}
}
