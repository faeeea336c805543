/*
 * Holds the selected rank type and the list of user ids on display, and connects the fragment, the
 * cached RankingData and the RankingPackage that sends requests. Switching type fills the list
 * from the cache when that type's flag is set; otherwise it sends a request, and the list stays
 * empty until the matching broadcast reaches onBroadcastReceiver. Broadcast handlers let the
 * package update RankingData, then rebuild the list and ask the fragment to refresh. Item taps
 * open either the user's own settings screen or a profile built from the cached item.
 */
package com.i366.com.ranking;

import android.content.Intent;
import android.os.Parcelable;

import com.i366.com.party.PartyItem;
import com.i366.com.party.info.PartyInfoActivity;
import com.i366.com.user.SetUserActivity;
import com.i366.com.user.UserPackage;
import com.pack.data.ST_V_C_AdvertisementList;
import com.pack.data.ST_V_C_LightUserRankingList;

import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

/**
 * 排行榜逻辑控制
 * 
 */
public class RankingLogic {
	/**
	 * 1 is day, 2 is week and 3 is month; it starts at 0 so the first onSetRankType(1) is not
	 * skipped as unchanged.
	 */
	private int rank_type;
	private RankingFragment mFragment;
	private I366Application mApp;
	private RankingData mRankingData;
	private RankingPackage mPackage;
	/**
	 * User ids in display order for the current type; the adapter reads this list through
	 * getRankingList. It is cleared and refilled on every type switch and on every ranking
	 * response.
	 */
	private ArrayList<Integer> mRankingList;
	private I366Toast mToast;

	public RankingLogic(RankingFragment mFragment) {
		super();
		this.mFragment = mFragment;
		this.mRankingData = new RankingData();
		// Reads the activity, so the fragment must already be attached when this is constructed.
		this.mApp = (I366Application) mFragment.getActivity().getApplication();
		this.mRankingList = new ArrayList<Integer>();
		this.mPackage = RankingPackage.getIntent(mFragment.getActivity());
		this.mToast = I366Toast.getToast(mFragment.getActivity());
	}

	protected int getRank_type() {
		return rank_type;
	}

	protected RankingData getRankingData() {
		return mRankingData;
	}

	protected ArrayList<Integer> getRankingList() {
		return mRankingList;
	}

	protected void onInitData() {// 初始化
		mPackage.onGetAdvertisementList();
		onSetRankType(1);
	}

	protected void onRefreshHeadView() {// 刷新HeadView
		mRankingData.clearAllData();
		// The reset to 0 is needed because onSetRankType skips a type equal to the current one;
		// without it, a refresh while on the day tab would not reload the cleared data.
		rank_type = 0;
		mPackage.onGetAdvertisementList();
		onSetRankType(1);
	}

	protected void onItemClick(int index) {
		if (index >= 0 && index < mRankingList.size()) {
			int user_id = mRankingList.get(index);
			// Compares against the logged-in user's id. The user's own entry opens
			// SetUserActivity; any other entry opens PartyInfoActivity with a PartyItem copied
			// from the cached RankingItem.
			if (user_id == mApp.getUserInfo().getUser_id()) {// 自己
				mFragment.getActivity().startActivityForResult(new Intent(mFragment.getActivity(), SetUserActivity.class), 1);
			} else {// 其他人
				RankingItem mItem = mRankingData.getRankingMap(user_id);
				PartyItem item = new PartyItem();
				item.setUser_id(user_id);
				item.setNick_name(mItem.getUser_name());
				item.setPic_url(mItem.getUser_pic());
				item.setSex(mItem.getSex());
				item.setConsume_ledou(mItem.getConsume_ledou());
				Intent intent = new Intent(mFragment.getActivity(), PartyInfoActivity.class);
				intent.putExtra("PartyItem", item);
				// Started from the fragment, so this result comes back to the fragment, unlike the
				// own-profile case, which starts from the activity.
				mFragment.startActivityForResult(intent, 1);
			}
		}
	}

	/**
	 * 关注
	 * 
	 * @param item
	 */
	protected void onAddFollow(RankingItem item) {
		// No request is sent for the user's own entry. The dialog is shown first so that
		// onRevBookmarkSomebody can dismiss it and choose the toast.
		if (item.getUser_id() != mApp.getUserInfo().getUser_id()) {
			mFragment.onShowProgressDialog();
			UserPackage.getIntent(mFragment.getActivity()).onBookmarkSomebody(item.getUser_id(), 1);
		}
	}

	/**
	 * 获取排行榜服务
	 */
	protected void onGetLightUserRankingList() {
		mPackage.onGetLightUserRankingList(rank_type);
	}

	/**
	 * 设置排行版类型
	 * 
	 * @param rank_type
	 *            1-日排行,2-周排行,3-月排行
	 */
	protected void onSetRankType(int rank_type) {
		// Passing the same type again does nothing at all: no list change, no restyle and no
		// refresh.
		if (this.rank_type != rank_type) {
			this.rank_type = rank_type;
			mRankingList.clear();
			switch (rank_type) {
			case 2:
				onSetWeekRankType();
				break;
			case 3:
				onSetMonthRankType();
				break;
			default:
				onSetDayRankType();
				break;
			}
			// The restyle and refresh run even when a request was just sent, so the list shows
			// empty until the response arrives.
			mFragment.onShowStyle();
			mFragment.onNotifyDataSetChanged();
		}
	}

	/**
	 * 日排行
	 */
	private void onSetDayRankType() {
		if (mRankingData.isDayflag()) {
			mRankingList.addAll(mRankingData.getDayList());
		} else {// 无数据向服务器请求数据
			onGetLightUserRankingList();
		}
	}

	/**
	 * 月排行
	 */
	private void onSetMonthRankType() {
		if (mRankingData.isMonthflag()) {
			mRankingList.addAll(mRankingData.getMonthList());
		} else {// 无数据向服务器请求数据
			onGetLightUserRankingList();
		}
	}

	/**
	 * 周排行
	 */
	private void onSetWeekRankType() {
		if (mRankingData.isWeekflag()) {
			mRankingList.addAll(mRankingData.getWeekList());
		} else {// 无数据向服务器请求数据
			onGetLightUserRankingList();
		}
	}

	/**
	 * 广播
	 * 
	 * @param intent
	 */
	protected void onBroadcastReceiver(Intent intent) {
		// Dispatches on the type extra. Unknown types, and a missing extra (which defaults to 0),
		// are ignored.
		switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
		case 1104:// 获取广告列表
			Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
			onRevGetAdvertisementList(mParcelable);
			break;
		case 1122:// 标记某人为最爱
			onRevBookmarkSomebody(intent.getIntExtra("com.i366.com.receiver.result", 0));
			break;
		case 1125:// 获得灯光加分的排行榜
			mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
			onRevGetLightUserRankingList(mParcelable);
			break;
		default:
			break;
		}
	}

	/**
	 * 广播获取广告列表
	 * 
	 * @param mParcelable
	 */
	private void onRevGetAdvertisementList(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_AdvertisementList) {
			mPackage.onRevGetAdvertisementList(mRankingData, (ST_V_C_AdvertisementList) mParcelable);
			mFragment.onNotifyDataSetChanged();
		}
	}

	/**
	 * 广播标记某人为最爱
	 * 
	 * @param mResult
	 */
	private void onRevBookmarkSomebody(int mResult) {
		// Handled only while the dialog is showing, so a response after the user cancelled
		// produces no toast. A result of 0 counts as success and any other value as failure.
		if (mFragment.isShowing()) {
			mFragment.onCancelProgressDialog();
			if (mResult == 0) {
				mToast.showToast("关注成功");
			} else {
				mToast.showToast("关注失败");
			}
		}
	}

	/**
	 * 获得灯光加分的排行榜
	 * 
	 * @param mParcelable
	 */
	private void onRevGetLightUserRankingList(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_LightUserRankingList) {
			mPackage.onRevGetLightUserRankingList(mRankingData, (ST_V_C_LightUserRankingList) mParcelable);

			mRankingList.clear();
			// Rebuilds from the cache for the currently selected type, not for the type in the
			// response. If rank_type is 0, no case matches and the list stays empty.
			switch (rank_type) {
			case 1:// 日排行
				mRankingList.addAll(mRankingData.getDayList());
				break;
			case 2:// 周排行
				mRankingList.addAll(mRankingData.getWeekList());
				break;
			case 3:// 月排行
				mRankingList.addAll(mRankingData.getMonthList());
				break;
			}

			mFragment.onNotifyDataSetChanged();
		}
	}

}
