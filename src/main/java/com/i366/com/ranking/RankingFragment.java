/*
 * Shows a ranking screen. initView wires every click, scroll and item listener to one
 * RankingListener, then builds a RankingLogic and a RankingAdapter over the list before asking the
 * logic to load data. The logic owns the rank type and the list of user ids, and it calls back
 * into this fragment to restyle the day/week/month tabs, refresh the adapter and show or cancel
 * the progress dialog. The head refresh, broadcast and head image entry points do nothing until
 * the view exists, because mView stays null before onCreateView runs.
 */
package com.i366.com.ranking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.main.I366MainActivity;
import com.i366.com.user.SetUserActivity;
import com.i366.dialog.ProgressDialog;

import org.i366.system.AndroidSystem;

/**
 * 排行榜界面
 * 
 */
public class RankingFragment extends Fragment {
	private View mView;
	private ListView data_list;
	/**
	 * Strip holding the day, week and month tabs; onScroll sets its visibility from the list
	 * position.
	 */
	private View ranking_style;
	private TextView day_text;
	private ImageView line_day_image;
	private TextView week_text;
	private ImageView line_week_image;
	private TextView month_text;
	private ImageView line_month_image;
	private ImageView title_head_image;
	private ProgressDialog mProgressDialog;
	private RankingLogic mLogic;
	private RankingAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_ranking, container, false);
		initView();
		return mView;
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		ImageView status_bar_image = (ImageView) mView.findViewById(R.id.status_bar_image);
		// The status bar spacer is shown only when isKitkat reports true; otherwise it is GONE and
		// takes no space.
		boolean isStatus = AndroidSystem.getIntent().isKitkat();
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);

		title_head_image = (ImageView) mView.findViewById(R.id.title_head_image);
		data_list = (ListView) mView.findViewById(R.id.data_list);
		// 去掉listView按住时背景变黑的问题
		data_list.setSelector(new ColorDrawable(Color.TRANSPARENT));

		ranking_style = mView.findViewById(R.id.ranking_style);
		day_text = (TextView) ranking_style.findViewById(R.id.day_text);
		line_day_image = (ImageView) ranking_style.findViewById(R.id.line_day_image);
		week_text = (TextView) ranking_style.findViewById(R.id.week_text);
		line_week_image = (ImageView) ranking_style.findViewById(R.id.line_week_image);
		month_text = (TextView) ranking_style.findViewById(R.id.month_text);
		line_month_image = (ImageView) ranking_style.findViewById(R.id.line_month_image);

		RankingListener listener = new RankingListener();
		mView.findViewById(R.id.title_head_layout).setOnClickListener(listener);
		mView.findViewById(R.id.title_user_image).setOnClickListener(listener);
		data_list.setOnScrollListener(listener);
		data_list.setOnItemClickListener(listener);
		day_text.setOnClickListener(listener);
		week_text.setOnClickListener(listener);
		month_text.setOnClickListener(listener);
		mProgressDialog = new ProgressDialog(getActivity(), listener);

		// Order matters: the logic must exist before the adapter that reads from it. onInitData
		// runs last because its first onSetRankType(1) calls onShowStyle and
		// onNotifyDataSetChanged, which use the tab views and mAdapter set above.
		mLogic = new RankingLogic(this);
		mAdapter = new RankingAdapter(this, mLogic, data_list);
		data_list.setAdapter(mAdapter);
		mLogic.onInitData();
	}

	/**
	 * 刷新数据
	 */
	protected void onNotifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 切换标签
	 */
	protected void onShowStyle() {
		// Resets all three tabs to the grey colour with hidden underlines, then highlights only
		// the tab that matches the logic's rank type.
		day_text.setTextColor(getResources().getColor(R.color.text_7a7a7a));
		line_day_image.setVisibility(View.INVISIBLE);

		week_text.setTextColor(getResources().getColor(R.color.text_7a7a7a));
		line_week_image.setVisibility(View.INVISIBLE);

		month_text.setTextColor(getResources().getColor(R.color.text_7a7a7a));
		line_month_image.setVisibility(View.INVISIBLE);

		switch (mLogic.getRank_type()) {
		case 1:
			// 日排行
			day_text.setTextColor(getResources().getColor(R.color.text_fa5687));
			line_day_image.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 周排行
			week_text.setTextColor(getResources().getColor(R.color.text_fa5687));
			line_week_image.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 月排行
			month_text.setTextColor(getResources().getColor(R.color.text_fa5687));
			line_month_image.setVisibility(View.VISIBLE);
			break;
		// Any other type, including the 0 the logic holds before its first selection, falls back
		// to highlighting the day tab.
		default:
			// 日排行
			day_text.setTextColor(getResources().getColor(R.color.text_fa5687));
			line_day_image.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void onRefreshHeadView() {// 刷新HeadView
		if (mView != null) {
			mLogic.onRefreshHeadView();
		}
	}

	/**
	 * 广播
	 * 
	 * @param intent
	 */
	public void onBroadcastReceiver(Intent intent) {
		if (mView != null) {
			mLogic.onBroadcastReceiver(intent);
		}
	}

	/**
	 * Sets the title head image; the call is ignored before the view has been created.
	 */
	public void onSetImageResource(int resid) {
		if (mView != null) {
			title_head_image.setImageResource(resid);
		}
	}

	/**
	 * 显示进度条
	 */
	protected void onShowProgressDialog() {
		// RankingLogic shows this before sending a follow request so that the response handler can
		// dismiss it.
		mProgressDialog.showDialog("", R.string.audir_processing);
	}

	public void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	public boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	/**
	 * 监听使用
	 */
	class RankingListener implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ProgressDialog.CancelListener {

		@Override
		public void onClick(View v) {
			// The tabs only pass a type to the logic, and the logic ignores a type equal to the
			// current one, so tapping the selected tab does nothing.
			switch (v.getId()) {
			case R.id.title_head_layout:
				((I366MainActivity) getActivity()).onShowMenu(true);
				break;
			case R.id.title_user_image:
				// Started from the host activity with request code 1, so the result goes to the
				// activity's onActivityResult rather than to this fragment.
				getActivity().startActivityForResult(new Intent(getActivity(), SetUserActivity.class), 1);
				break;
			case R.id.day_text:
				mLogic.onSetRankType(1);
				break;
			case R.id.week_text:
				mLogic.onSetRankType(2);
				break;
			case R.id.month_text:
				mLogic.onSetRankType(3);
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Shows the tab strip once the first row has scrolled out of view (first visible
			// position 1 or more) and hides it while the top row is visible.
			if (data_list.getFirstVisiblePosition() >= 1) {
				ranking_style.setVisibility(View.VISIBLE);
			} else {
				ranking_style.setVisibility(View.GONE);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Subtracting 2 maps list position 2 to index 0 of the logic's ranking list. Taps on
			// positions 0 and 1 give negative indexes, which RankingLogic.onItemClick ignores.
			mLogic.onItemClick(arg2 - 2);
		}

		@Override
		public void onCancel(String tag) {
			// Cancelling only closes the dialog; a later follow response then finds no dialog
			// showing and shows no toast.
			mProgressDialog.cancelDialog();
		}
	}
}
