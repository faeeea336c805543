/*
 * Builds the ranking screen's list rows from the data held by RankingLogic: row 0 is an advert
 * pager with up to five page dots, row 1 holds the day, week and month tabs plus an empty-state
 * area, and every later row shows one ranked user. getView inflates a layout for each row kind
 * once, keeps its child views in a ViewHolder, and on every call fills them through onShowAdvert,
 * onShowStyle or onShowRankData. The inner RankingListener switches the rank type when a tab is
 * tapped and receives the avatar images that displayImage asks ImageLoader for. The rank type read
 * from mLogic picks which tab is highlighted and which light count each user row shows.
 */
package com.i366.com.ranking;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.ListViewPager;

import org.i366.data.I366Application;

public class RankingAdapter extends BaseAdapter {
	private RankingLogic mLogic;
	private LayoutInflater inflater;
	/**
	 * The three row kinds returned by getItemViewType, with type_size as their count.
	 * getViewTypeCount reports that count so the list only recycles a row into a row of the same
	 * kind, which keeps the holder cast in getView matching its layout.
	 */
	private final int advert_type = 0, style_type = 1, data_type = 2, type_size = 3;
	private RankingListener listener;
	private RankingFragment mFragment;
	/**
	 * Set only when the advert row is inflated. onShowAdvert relies on it, which holds because
	 * that row always passes through the inflate branch before it is first shown.
	 */
	private RankingPagerAdapter mPagerAdapter;
	private Resources mResources;
	private ListView data_list;
	private I366Application mApp;

	public RankingAdapter(RankingFragment mFragment, RankingLogic mLogic, ListView data_list) {
		this.mFragment = mFragment;
		this.mApp = (I366Application) mFragment.getActivity().getApplication();
		this.data_list = data_list;
		this.mLogic = mLogic;
		inflater = LayoutInflater.from(mFragment.getActivity());
		mResources = mFragment.getResources();
		listener = new RankingListener();
	}

	@Override
	public int getCount() {
		// Two fixed rows (advert and tabs) come before the ranked users, so an empty ranking still
		// gives 2 rows and 10 users give 12.
		return mLogic.getRankingList().size() + 2;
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
	public int getItemViewType(int position) {
		// Positions 0 and 1 are the fixed rows; every position from 2 on is a user row.
		int type = data_type;
		switch (position) {
		case 0:
			type = advert_type;
			break;
		case 1:
			type = style_type;
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return type_size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int ViewType = getItemViewType(position);

		ViewHolder mViewHolder;
		// A new view is inflated and its children are looked up once. A recycled view brings its
		// holder back through the tag, and because recycling keeps row kinds apart, that holder
		// already has the fields this kind needs.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			switch (ViewType) {
			case advert_type:
				convertView = inflater.inflate(R.layout.list_ranking_pager_item, null);
				mViewHolder.view_data_layout = (RelativeLayout) convertView.findViewById(R.id.view_data_layout);
				mViewHolder.mViewPager = (ListViewPager) convertView.findViewById(R.id.view_pager);
				mViewHolder.dot_image_1 = (ImageView) convertView.findViewById(R.id.dot_image_1);
				mViewHolder.dot_image_2 = (ImageView) convertView.findViewById(R.id.dot_image_2);
				mViewHolder.dot_image_3 = (ImageView) convertView.findViewById(R.id.dot_image_3);
				mViewHolder.dot_image_4 = (ImageView) convertView.findViewById(R.id.dot_image_4);
				mViewHolder.dot_image_5 = (ImageView) convertView.findViewById(R.id.dot_image_5);

				// The pager adapter receives this holder along with the ranking data, and it is
				// also registered below as the page-change listener.
				mPagerAdapter = new RankingPagerAdapter(mFragment, mLogic.getRankingData(), inflater, mViewHolder);
				mViewHolder.mViewPager.setAdapter(mPagerAdapter);
				mViewHolder.mViewPager.setCurrentItem(300, false);
				mViewHolder.mViewPager.setOnPageChangeListener(mPagerAdapter);

				mViewHolder.dot_image_1.setTag("dot_image_1");
				mViewHolder.dot_image_2.setTag("dot_image_2");
				mViewHolder.dot_image_3.setTag("dot_image_3");
				mViewHolder.dot_image_4.setTag("dot_image_4");
				mViewHolder.dot_image_5.setTag("dot_image_5");

				// The banner height follows the screen width at a 7:15 ratio, so a 1080-pixel-wide
				// screen gives 1080 * 7 / 15 = 504 pixels. The cast requires the layout's parent
				// to be a LinearLayout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.view_data_layout.getLayoutParams();
				int widthPixels = mFragment.getResources().getDisplayMetrics().widthPixels;
				params.height = widthPixels * 7 / 15;
				mViewHolder.view_data_layout.setLayoutParams(params);
				break;
			case style_type:
				convertView = inflater.inflate(R.layout.list_ranking_style_item, null);
				mViewHolder.day_text = (TextView) convertView.findViewById(R.id.day_text);
				mViewHolder.line_day_image = (ImageView) convertView.findViewById(R.id.line_day_image);
				mViewHolder.week_text = (TextView) convertView.findViewById(R.id.week_text);
				mViewHolder.line_week_image = (ImageView) convertView.findViewById(R.id.line_week_image);
				mViewHolder.month_text = (TextView) convertView.findViewById(R.id.month_text);
				mViewHolder.line_month_image = (ImageView) convertView.findViewById(R.id.line_month_image);
				mViewHolder.style_layout = (FrameLayout) convertView.findViewById(R.id.style_layout);
				mViewHolder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
				mViewHolder.data_not_text = (TextView) convertView.findViewById(R.id.data_not_text);
				break;
			default:
				convertView = inflater.inflate(R.layout.list_ranking_data_item, null);
				mViewHolder.line_top_image = (ImageView) convertView.findViewById(R.id.line_top_image);
				mViewHolder.line_left_30_image = (ImageView) convertView.findViewById(R.id.line_left_30_image);
				mViewHolder.line_left_0_image = (ImageView) convertView.findViewById(R.id.line_left_0_image);
				mViewHolder.item_rank_image = (ImageView) convertView.findViewById(R.id.item_rank_image);
				mViewHolder.item_rank_text = (TextView) convertView.findViewById(R.id.item_rank_text);
				mViewHolder.item_head_layout = (FrameLayout) convertView.findViewById(R.id.item_head_layout);
				mViewHolder.item_head_image = (ImageView) convertView.findViewById(R.id.item_head_image);
				mViewHolder.item_sex_image = (ImageView) convertView.findViewById(R.id.item_sex_image);
				mViewHolder.add_follow_image = (ImageView) convertView.findViewById(R.id.add_follow_image);

				mViewHolder.item_name_text = (TextView) convertView.findViewById(R.id.item_name_text);
				mViewHolder.item_level_text = (TextView) convertView.findViewById(R.id.item_level_text);
				mViewHolder.item_light_text = (TextView) convertView.findViewById(R.id.item_light_text);
				break;
			}
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		switch (ViewType) {
		case advert_type:
			onShowAdvert(mViewHolder);
			break;
		case style_type:
			onShowStyle(mViewHolder);
			break;
		default:
			// Subtracting the two fixed rows turns list position 2 into ranking index 0.
			onShowRankData(mViewHolder, position - 2);
			break;
		}

		return convertView;
	}

	/**
	 * Hides all five dots, then uses switch fall-through to show one dot per advert: with 3
	 * adverts, cases 3, 2 and 1 run and show dots 3, 2 and 1. With 0 adverts, or more than 5, no
	 * dot is shown. The pager adapter is then told to refresh from the current advert data.
	 */
	private void onShowAdvert(ViewHolder mViewHolder) {
		mViewHolder.dot_image_1.setVisibility(View.GONE);
		mViewHolder.dot_image_2.setVisibility(View.GONE);
		mViewHolder.dot_image_3.setVisibility(View.GONE);
		mViewHolder.dot_image_4.setVisibility(View.GONE);
		mViewHolder.dot_image_5.setVisibility(View.GONE);
		switch (mLogic.getRankingData().getAdvertListSize()) {
		case 5:
			mViewHolder.dot_image_5.setVisibility(View.VISIBLE);
		case 4:
			mViewHolder.dot_image_4.setVisibility(View.VISIBLE);
		case 3:
			mViewHolder.dot_image_3.setVisibility(View.VISIBLE);
		case 2:
			mViewHolder.dot_image_2.setVisibility(View.VISIBLE);
		case 1:
			mViewHolder.dot_image_1.setVisibility(View.VISIBLE);
			break;
		}
		mPagerAdapter.notifyDataSetChanged();
	}

	private void onShowStyle(ViewHolder mViewHolder) {
		// Every tab is first reset to the plain color with its underline hidden, because a
		// recycled row may still show the previous selection. The switch then highlights only the
		// current tab, and any type other than weekly or monthly is treated as daily.
		mViewHolder.day_text.setTextColor(mResources.getColor(R.color.text_7a7a7a));
		mViewHolder.line_day_image.setVisibility(View.INVISIBLE);
		mViewHolder.week_text.setTextColor(mResources.getColor(R.color.text_7a7a7a));
		mViewHolder.line_week_image.setVisibility(View.INVISIBLE);
		mViewHolder.month_text.setTextColor(mResources.getColor(R.color.text_7a7a7a));
		mViewHolder.line_month_image.setVisibility(View.INVISIBLE);

		switch (mLogic.getRank_type()) {
		case RankingData.weekly_rank_type:
			mViewHolder.week_text.setTextColor(mResources.getColor(R.color.text_fa5687));
			mViewHolder.line_week_image.setVisibility(View.VISIBLE);
			break;
		case RankingData.monthly_rank_type:
			mViewHolder.month_text.setTextColor(mResources.getColor(R.color.text_fa5687));
			mViewHolder.line_month_image.setVisibility(View.VISIBLE);
			break;
		default:
			mViewHolder.day_text.setTextColor(mResources.getColor(R.color.text_fa5687));
			mViewHolder.line_day_image.setVisibility(View.VISIBLE);
			break;
		}

		mViewHolder.day_text.setOnClickListener(listener);
		mViewHolder.week_text.setOnClickListener(listener);
		mViewHolder.month_text.setOnClickListener(listener);

		// With no users for the current type, the status area is shown. If that type's flag in
		// RankingData is set, the no-data text appears; otherwise the progress bar shows. With
		// users present, the area is hidden.
		if (mLogic.getRankingList().size() == 0) {
			mViewHolder.style_layout.setVisibility(View.VISIBLE);
			switch (mLogic.getRank_type()) {
			case RankingData.weekly_rank_type:
				if (mLogic.getRankingData().isWeekflag()) {
					mViewHolder.progressbar.setVisibility(View.GONE);
					mViewHolder.data_not_text.setVisibility(View.VISIBLE);
				} else {
					mViewHolder.progressbar.setVisibility(View.VISIBLE);
					mViewHolder.data_not_text.setVisibility(View.GONE);
				}
				break;
			case RankingData.monthly_rank_type:
				if (mLogic.getRankingData().isMonthflag()) {
					mViewHolder.progressbar.setVisibility(View.GONE);
					mViewHolder.data_not_text.setVisibility(View.VISIBLE);
				} else {
					mViewHolder.progressbar.setVisibility(View.VISIBLE);
					mViewHolder.data_not_text.setVisibility(View.GONE);
				}
				break;
			default:
				if (mLogic.getRankingData().isDayflag()) {
					mViewHolder.progressbar.setVisibility(View.GONE);
					mViewHolder.data_not_text.setVisibility(View.VISIBLE);
				} else {
					mViewHolder.progressbar.setVisibility(View.VISIBLE);
					mViewHolder.data_not_text.setVisibility(View.GONE);
				}
				break;
			}
		} else {
			mViewHolder.style_layout.setVisibility(View.GONE);
		}
	}

	private void onShowRankData(ViewHolder mViewHolder, int position) {
		onShowRankLine(mViewHolder, position);
		onShowRank(mViewHolder, position);

		int user_id = mLogic.getRankingList().get(position);
		// getRankingMap creates and stores an empty item for an unknown id, so item is never null
		// here, even before any details for that user are set.
		final RankingItem item = mLogic.getRankingData().getRankingMap(user_id);

		mViewHolder.item_name_text.setText(item.getUser_name());

		// sex 2 is female
		if (item.getSex() == 2) {
			mViewHolder.item_sex_image.setImageResource(R.drawable.ranking_female_icon);
			mViewHolder.item_head_layout.setBackgroundResource(R.drawable.title_head_bg);
		} else {
			mViewHolder.item_sex_image.setImageResource(R.drawable.ranking_men_icon);
			mViewHolder.item_head_layout.setBackgroundResource(R.drawable.title_head_man_bg);
		}

		// The level shown is the first element of the array that getLevelInfo derives from the
		// item's getConsume_ledou value.
		mViewHolder.item_level_text.setText("" + mApp.getLevelInfo().getLevelInfo(item.getConsume_ledou())[0]);

		// The light count follows the selected rank type, with daily as the fallback, in the same
		// way the tabs are highlighted.
		switch (mLogic.getRank_type()) {
		case RankingData.weekly_rank_type:
			mViewHolder.item_light_text.setText(mResources.getString(R.string.light_num_text, item.getLight_week()));
			break;
		case RankingData.monthly_rank_type:
			mViewHolder.item_light_text.setText(mResources.getString(R.string.light_num_text, item.getLight_month()));
			break;
		default:
			mViewHolder.item_light_text.setText(mResources.getString(R.string.light_num_text, item.getLight_day()));
			break;
		}

		displayImage(mViewHolder.item_head_image, item.getUser_pic(), position);

		// The current user's own row gets a different follow icon; the click listener below is
		// attached in both cases.
		if (user_id == mApp.getUserInfo().getUser_id()) {
			mViewHolder.add_follow_image.setImageResource(R.drawable.ranking_follow_not_icon);
		} else {
			mViewHolder.add_follow_image.setImageResource(R.drawable.ranking_follow_icon);
		}

		// A new listener is set on every bind, so a recycled row acts on the item it now shows
		// rather than the one it showed before.
		mViewHolder.add_follow_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLogic.onAddFollow(item);
			}
		});

	}

	/**
	 * The top divider appears only on the first user row. The last user row shows
	 * line_left_0_image instead of line_left_30_image, so with 5 users only index 4 gets
	 * line_left_0_image.
	 */
	private void onShowRankLine(ViewHolder mViewHolder, int position) {
		if (position == 0) {
			mViewHolder.line_top_image.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.line_top_image.setVisibility(View.GONE);
		}

		if (position == mLogic.getRankingList().size() - 1) {
			mViewHolder.line_left_0_image.setVisibility(View.VISIBLE);
			mViewHolder.line_left_30_image.setVisibility(View.GONE);
		} else {
			mViewHolder.line_left_0_image.setVisibility(View.GONE);
			mViewHolder.line_left_30_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Indexes 0 to 2 show rank images with their own light-text colors. From index 3 on, the
	 * number index + 1 is shown as text, so index 3 reads 4. Each branch sets visibility,
	 * background and color again, because recycled rows keep their last values.
	 */
	private void onShowRank(ViewHolder mViewHolder, int position) {
		switch (position) {
		case 0:
			mViewHolder.item_rank_image.setVisibility(View.VISIBLE);
			mViewHolder.item_rank_text.setVisibility(View.GONE);
			mViewHolder.item_rank_image.setImageResource(R.drawable.ranking_first_icon);
			mViewHolder.item_level_text.setBackgroundResource(R.drawable.ranking_consume_level_bg);
			mViewHolder.item_light_text.setTextColor(mResources.getColor(R.color.text_fa5687));
			break;
		case 1:
			mViewHolder.item_rank_image.setVisibility(View.VISIBLE);
			mViewHolder.item_rank_text.setVisibility(View.GONE);
			mViewHolder.item_rank_image.setImageResource(R.drawable.ranking_second_icon);
			mViewHolder.item_level_text.setBackgroundResource(R.drawable.ranking_consume_level_bg);
			mViewHolder.item_light_text.setTextColor(mResources.getColor(R.color.text_fa8a1d));
			break;
		case 2:
			mViewHolder.item_rank_image.setVisibility(View.VISIBLE);
			mViewHolder.item_rank_text.setVisibility(View.GONE);
			mViewHolder.item_rank_image.setImageResource(R.drawable.ranking_third_icon);
			mViewHolder.item_level_text.setBackgroundResource(R.drawable.ranking_consume_level_bg);
			mViewHolder.item_light_text.setTextColor(mResources.getColor(R.color.text_ffc835));
			break;
		default:
			mViewHolder.item_rank_image.setVisibility(View.GONE);
			mViewHolder.item_rank_text.setVisibility(View.VISIBLE);
			mViewHolder.item_rank_text.setText("" + (position + 1));
			mViewHolder.item_level_text.setBackgroundResource(R.drawable.ranking_consume_level_2_bg);
			mViewHolder.item_light_text.setTextColor(mResources.getColor(R.color.text_7a7a7a));
			break;
		}
	}

	/**
	 * One instance serves every tab in the style row and every avatar load started through
	 * displayImage.
	 */
	class RankingListener implements ImageLoadingListener, View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the three tab ids change the rank type; clicks from any other view are ignored.
			switch (v.getId()) {
			case R.id.day_text:
				mLogic.onSetRankType(RankingData.daily_rank_type);
				break;
			case R.id.week_text:
				mLogic.onSetRankType(RankingData.weekly_rank_type);
				break;
			case R.id.month_text:
				mLogic.onSetRankType(RankingData.monthly_rank_type);
				break;
			}
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			// A missing bitmap is replaced by the given resource only when that resource id is
			// positive; otherwise the bitmap is set as is, even when it is null.
			if (mBitmap == null && imageRes > 0) {
				imageView.setImageResource(imageRes);
			} else {
				imageView.setImageBitmap(mBitmap);
			}
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// The view is looked up by the load's tag inside the list, and nothing happens when no
			// view there carries that tag. An image is therefore only drawn on a view that still
			// has the tag.
			ImageView head_image = (ImageView) data_list.findViewWithTag(tag);
			if (head_image != null) {
				head_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}
	}

	/**
	 * Holds the views for all three row layouts. Only the fields of the row's own kind are filled,
	 * and the rest stay null.
	 */
	class ViewHolder {
		ImageView add_follow_image, dot_image_1, dot_image_2, dot_image_3, dot_image_4, dot_image_5, line_top_image, line_left_0_image, line_left_30_image, item_sex_image, item_head_image, item_rank_image,
				line_day_image, line_week_image, line_month_image;
		ViewPager mViewPager;
		TextView item_name_text, item_level_text, item_light_text, item_rank_text, data_not_text, day_text, week_text, month_text;
		FrameLayout item_head_layout, style_layout;
		RelativeLayout view_data_layout;
		ProgressBar progressbar;
	}

	/**
	 * The key and tag are built from the picture uri. For uri u at index 4, the key is u_640 and
	 * the tag is u_640_4, so rows with the same picture still get different tags. Load results
	 * come back to the shared listener.
	 */
	protected void displayImage(ImageView head_image, String uri, int position) {
		String key = uri + "_" + 640;
		String tag = key + "_" + position;
		ImageOptions options = new ImageOptions.Builder().setKey(key).setPictureType(ImageOptions.PictureType.PREVIEW).setTag(tag).setUri(uri).setRoundPixels(640)
				.setDstName(NetworkData.TcpPicAddress).setDstPort(NetworkData.TcpPicPort).showStratImage(R.drawable.create_head_icon).showImageForEmptyUri(R.drawable.create_head_icon).setType((short) 43)
				.setShowWidth(150.0F).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}
}
