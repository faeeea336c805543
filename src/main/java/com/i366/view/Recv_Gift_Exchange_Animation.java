/*
 * Plays queued gift-received animations one at a time inside the given container. startAnimation
 * appends an entry, and only the first entry of an empty queue starts playback. The head stays in
 * the list while it plays, so later entries just wait. A Handler drives the steps: the gift info,
 * then nine cloud drawable levels, then the i-bean amount, after which the head is removed and the
 * next entry starts.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

import java.util.ArrayList;

/**
 * 收礼物　百合兑ｉ豆动画
 * 
 * 
 */
public class Recv_Gift_Exchange_Animation {

	private class AnimationData {
		private Bitmap gift;
		private int giftNum;
		private float money;

		private AnimationData(Bitmap gift, int giftNum, float money) {
			this.gift = gift;
			this.giftNum = giftNum;
			this.money = money;
		}
	}

	private final int handler_what_gift = 1;// handler 礼物
	private final int handler_what_cloud = 2;// handler 云
	private final int handler_what_money = 3;// handler money
	/**
	 * The Handler binds to the looper of the constructing thread, so this object must be created
	 * and used on a thread that has a Looper, such as the UI thread.
	 */
	private MyHander hander = new MyHander();
	private ArrayList<AnimationData> list;// 数据列表
	private int count = 0;// 云动画执行次数
	private final int max = 9;// 云动画最大次数
	private final long gift_delay = 500;// 500毫秒后显示 收到礼物任务
	private final long cloud_delay = 120;// 每个120毫秒
	private final long money_delay = 500;// 500毫秒后显示 百合兑ｉ豆
	private LinearLayout container;// 总布局
	private LinearLayout giftLayout;// 收到礼物信息（礼物图片和数量）布局
	private ImageView giftImg;
	private TextView giftNumTv;
	private TextView moneyTv;// ｉ豆
	private ImageView cloudImg;

	public Recv_Gift_Exchange_Animation(Context aContext,
			LinearLayout aContainer) {
		this.container = aContainer;
		LayoutInflater layoutInflate = LayoutInflater.from(aContext);
		View layout = layoutInflate.inflate(
				R.layout.recv_gift_exchange_animation_item, null);
		aContainer.addView(layout);
		giftLayout = (LinearLayout) layout
				.findViewById(R.id.recv_gift_img_num_layout);
		giftImg = (ImageView) layout.findViewById(R.id.recv_gift_image);
		giftNumTv = (TextView) layout.findViewById(R.id.recv_gift_num);
		moneyTv = (TextView) layout.findViewById(R.id.recv_gift_ibeans);
		cloudImg = (ImageView) layout.findViewById(R.id.recv_gift_cloud_img);
		list = new ArrayList<Recv_Gift_Exchange_Animation.AnimationData>();
	}

	/**
	 * 添加数据
	 * 
	 * @param gift
	 * @param giftNum
	 * @param money
	 */
	public void startAnimation(Bitmap gift, int giftNum, float money) {
		// Appends at the tail. A size of 1 afterwards means the queue was empty and nothing is
		// playing.
		list.add(list.size(), new AnimationData(gift, giftNum, money));
		if (list.size() == 1) {// 第一条数据，开启数据
			start();
		}
	}

	/**
	 * 开始播放
	 * 
	 * @param gift
	 *            图片
	 * @param giftNum
	 *            数量
	 * @param money
	 *            ｉ豆
	 */
	private void start(Bitmap gift, int giftNum, float money) {
		moneyTv.setText(" " + money);
		giftNumTv.setText(" +" + giftNum);
		giftImg.setImageBitmap(gift);
		cloudImg.setVisibility(View.INVISIBLE);
		moneyTv.setVisibility(View.INVISIBLE);
		giftLayout.setVisibility(View.VISIBLE);
		// Resetting the counter makes the next cloud step swap the gift layout for the i-bean
		// text.
		count = 0;
		hander.sendEmptyMessageDelayed(handler_what_gift, gift_delay);// 500毫秒后开始
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * 开始播放
	 * 
	 */
	private void start() {
		if (list.size() > 0) {
			start(list.get(0).gift, list.get(0).giftNum, list.get(0).money);
		}
	}

	/**
	 * 播放之后，把此数据回收
	 */
	private void again() {
		list.remove(0);
		start();
	}

	private class MyHander extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 礼物信息
			case handler_what_gift:
				cloudImg.setVisibility(View.VISIBLE);
				// Timing per entry: the gift message fires at 500 ms and the cloud levels 0 to 8
				// at 500, 620 … 1460 ms. The tenth cloud message, at 1580 ms, schedules the money
				// step for 2080 ms.
				hander.sendEmptyMessageDelayed(handler_what_cloud, 0);
				break;
			// 云
			case handler_what_cloud:
				if (count == 0) {
					cloudImg.setVisibility(View.VISIBLE);
					moneyTv.setVisibility(View.VISIBLE);
					giftLayout.setVisibility(View.INVISIBLE);
					giftImg.setImageBitmap(null);
				}
				if (count < max) {
					// The cloud image must have a drawable that changes with its level; if there
					// is no drawable, getDrawable() returns null and this call throws.
					cloudImg.getDrawable().setLevel(count);
					count++;
					hander.sendEmptyMessageDelayed(handler_what_cloud,
							cloud_delay);// 120毫秒后执行
				} else {
					count = 0;
					hander.sendEmptyMessageDelayed(handler_what_money,
							money_delay);
				}
				break;
			// ｉ豆
			case handler_what_money:
				moneyTv.setVisibility(View.INVISIBLE);
				container.setVisibility(View.GONE);
				// Removing the head and calling start() again plays the next queued entry; if the
				// list is now empty, the container stays hidden.
				again();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
