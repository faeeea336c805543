package com.i366.com.sendgift;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.hotline.msg.I366HotLine_Gift_Data;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.file.I366FileDownload;
import com.i366.ui.adapter.MyPagerAdapter;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ChattingGiftInfoList;
import com.i366.unpackdata.ST_V_C_PerLedouGiftInfoList;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_ReqGetRollingStringText;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.view.MyGridView;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public abstract class I366Gift_GridView {
	/**
	 *  每页礼物数
	 */
	private final int maxPageNum			= 8;
	/**
	 *  当前选中礼物页位置
	 */
	private int giftpageIndex				= -1;
	/**
	 * 礼物页数
	 */
	private int giftpageSize;
	
	/**
	 *  当前选中个人礼物页位置
	 */
	private int myGiftpageIndex				= -1;
	/**
	 * 个人礼物页数
	 */
	private int myGiftpageSize				= -1;
	/**
	 * 礼物
	 */
	private final int GIFT_TYPE				= 1;
	/**
	 * 个人礼物
	 */
	private final int MY_GIFT_TYPE			= 2;
	
	private int iType						= 0;		// 当前显示类型
	
	private LinearLayout has_gift_layout, no_gift_layout;
	
	private ViewPager viewPager;
	// 礼物文字、个人礼物文字,用户自己钻石
	private TextView gift_text, mygift_text, mymoney_text;
	// 礼物页数标记、个人礼物页数标记
	private LinearLayout gift_page_contain, mygift_gift_page_contain;
	// 礼物父容器
	private LinearLayout container;

	
	private ArrayList<View> gift_pageViews;
	private MyPagerAdapter gift_PagerAdapter;
	private I366Gift_Adapter[] gift_adapter;
	// 标记当前礼物页说显示
	private ImageView[] gift_page_contains;
	private MyGridView[] gift_GridViews;
	
	private ArrayList<View> myGift_pageViews;
	private MyPagerAdapter myGift_PagerAdapter;
	private I366Gift_Adapter[] myGift_adapter;
	// 标记个人礼物当前页说显示
	private ImageView[] myGift_page_contains;
	private MyGridView[] myGift_GridViews;

	/**
	 * 系统布局加载器
	 */
	private LayoutInflater inflater;
	
	private Activity mActivity;
	
	private I366Gift_GridView_Listener listener;
	
	private I366HotLine_Gift_Data Gift_Data;
	
	private I366Gift_Receiver i366Gift_Receiver;
	
	private I366_Data i366Data;
	public I366Gift_GridView(Activity activity, LinearLayout layout, LinkedHashMap<String, SoftReference<Bitmap>> imageCache, I366FileDownload i366FileDownload){
		mActivity = activity;
		container = layout;
		i366Data = (I366_Data)mActivity.getApplicationContext();
		Gift_Data = new I366HotLine_Gift_Data(imageCache, i366FileDownload);
		registerReceiver();
		initView();
	}
	
	/**
	 * 注销
	 */
	public void onDestroy(){
		unregisterReceiver();
		gift_pageViews.clear();
	}	

	/**
	 * 初始化界面
	 */
	private void initView(){
		inflater = LayoutInflater.from(mActivity);
		listener = new I366Gift_GridView_Listener();
		
		View view = inflater.inflate(R.layout.i366hotline_detail_info_gift_gridview, null);
		viewPager = (ViewPager)view.findViewById(R.id.i366hotline_detail_grid_viewpager);
		
		gift_page_contain = (LinearLayout)view.findViewById(R.id.i366hotline_detail_gift_page_contain_layout);
		mygift_gift_page_contain = (LinearLayout)view.findViewById(R.id.i366hotline_detail_mygift_page_contain_layout);
		
		gift_text = (TextView)view.findViewById(R.id.i366hotline_detail_gift_text);
		
		mygift_text = (TextView)view.findViewById(R.id.i366hotline_detail_mygift_text);
		mymoney_text = (TextView)view.findViewById(R.id.i366hotline_detail_mymoney_text);
		
		
		has_gift_layout = (LinearLayout)view.findViewById(R.id.i366hotline_detail_grid_layout);
		no_gift_layout = (LinearLayout)view.findViewById(R.id.i366hotline_detail_grid_not_layout);
		
		view.findViewById(R.id.i366hotline_detail_info_grid_gift_layout).setOnClickListener(listener);
		view.findViewById(R.id.i366hotline_detail_info_grid_mygift_layout).setOnClickListener(listener);
		
		viewPager.setOnPageChangeListener(listener);
		no_gift_layout.setOnClickListener(listener);
		
		gift_pageViews = new ArrayList<View>();
		gift_PagerAdapter = new MyPagerAdapter(gift_pageViews, new ArrayList<View>(GIFT_TYPE));
		
		myGift_pageViews = new ArrayList<View>();
		myGift_PagerAdapter = new MyPagerAdapter(myGift_pageViews, new ArrayList<View>(GIFT_TYPE));

		showGift();
		container.addView(view);
		
		showMoney();
		// 已登录
		if(i366Data.myData.getiUserID() != 0){
			//  请求礼物
			OUT_REQUEST_DATA outData = i366Data.getPackage().GetChattingGiftInfo(0);
			i366Data.getTcpManager().addDataItem(outData);
			
			//  请求个人礼物
			outData = i366Data.getPackage().GetPersonalLedouGiftInfo(0);
			i366Data.getTcpManager().addDataItem(outData);
			
			// 请求赠送礼物飞屏通知记录
			outData = i366Data.getPackage().getRollingStringText(2);
			i366Data.getTcpManager().addDataItem(outData);
		}
	}
	/**
	 * 显示最新用户余额
	 */
	public void showMoney(){
		
		Format mFormat = new DecimalFormat("#0.00");
		String str = mFormat.format(i366Data.myData.getiMoney()/100f);
		mymoney_text.setText(str);
	}
	/**
	 * 显示礼物界面
	 */
	private void showGift(){
		no_gift_layout.setVisibility(View.GONE);
		has_gift_layout.setVisibility(View.VISIBLE);
		Resources res = mActivity.getResources();
		gift_text.setTextColor(res.getColor(R.color.txt_black_333333));
		gift_text.setBackgroundColor(res.getColor(R.color.bg_white));
		
		mygift_text.setTextColor(res.getColor(R.color.txt_white));
		mygift_text.setBackgroundColor(Color.TRANSPARENT);
		
		gift_page_contain.setVisibility(View.VISIBLE);
		mygift_gift_page_contain.setVisibility(View.GONE);
		
		iType = GIFT_TYPE;
		viewPager.setAdapter(gift_PagerAdapter);
		viewPager.setCurrentItem(0);
		showGiftPageDots(0);
	}
	/**
	 * 显示个人礼物界面
	 */
	private void showMyGift(){
		Resources res = mActivity.getResources();
		gift_text.setTextColor(res.getColor(R.color.txt_white));
		gift_text.setBackgroundColor(Color.TRANSPARENT);
		
		mygift_text.setTextColor(res.getColor(R.color.txt_black_333333));
		mygift_text.setBackgroundColor(res.getColor(R.color.bg_white));
		
		iType = MY_GIFT_TYPE;
		
		if(Gift_Data.getMyGiftInfoListSize() == 0){
			no_gift_layout.setVisibility(View.VISIBLE);
			has_gift_layout.setVisibility(View.GONE);
			
			gift_page_contain.setVisibility(View.GONE);
			mygift_gift_page_contain.setVisibility(View.GONE);
		}else{
			no_gift_layout.setVisibility(View.GONE);
			has_gift_layout.setVisibility(View.VISIBLE);
			
			gift_page_contain.setVisibility(View.GONE);
			mygift_gift_page_contain.setVisibility(View.VISIBLE);
			
			viewPager.setAdapter(myGift_PagerAdapter);
			viewPager.setCurrentItem(0);
			
			showMyGiftPageDots(0);
		}
	}
	/**
	 * 添加礼物页面
	 */
	@SuppressWarnings("deprecation")
	private void addGift(){
		giftpageSize = getPageNum(Gift_Data.getChattingGiftInfoListSize());
		
		gift_page_contains = new ImageView[giftpageSize];
		gift_GridViews = new MyGridView[giftpageSize];
		gift_adapter = new I366Gift_Adapter[giftpageSize];
		gift_page_contain.removeAllViews();
		
		int ml = new I366Logic(mActivity).dip2px(10f);
		for(int i = 0 ; i < giftpageSize ; i++){
			gift_GridViews[i] = (MyGridView)inflater.inflate(R.layout.i366detail_info_gift_grid, null);
			
			gift_adapter[i] = new I366Gift_Adapter(mActivity, getList(i, Gift_Data.getChattingGiftInfoList()), gift_GridViews[i], Gift_Data, this, GIFT_TYPE);
			gift_GridViews[i].setAdapter(gift_adapter[i]);
			
			gift_GridViews[i].setSelector(new ColorDrawable(0));
			
			// 标记点
			gift_page_contains[i] = new ImageView(mActivity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if(i == 0){
				lp.setMargins(0, 0, 0, 0);
				gift_page_contains[i].setImageResource(R.drawable.tea_dot_logo);
			}else{
				lp.setMargins(ml, 0, 0, 0);
				gift_page_contains[i].setImageResource(R.drawable.hotline_declar_gray_dot);
			}
			
			gift_pageViews.add(gift_GridViews[i]);
			gift_page_contain.addView(gift_page_contains[i], lp);
		}
		gift_PagerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 根据数量获取页数
	 * @param num
	 * @return
	 */
	private int getPageNum(int num){
		int num_ = num / maxPageNum;
		if((num % maxPageNum) != 0){
			num_++;
		}
		return num_;
	}
	/**
	 * 重组礼物显示数据
	 * @param count 页数的索引位置
	 * @param scrList 待重组的集合
	 * @return
	 */
	private ArrayList<Integer> getList(int count, ArrayList<Integer> scrList){
		count = count * maxPageNum;
		int lastnum = count + maxPageNum;
		ArrayList<Integer> list = new ArrayList<Integer>(maxPageNum);
		for(int i = count ; i < scrList.size() ; i++){
			if(i < lastnum){
				list.add(scrList.get(i));
			}else{
				break;
			}
		}
		return list;
	}
	
	@SuppressWarnings("deprecation")
	private void addMyGift(){
		myGiftpageSize = getPageNum(Gift_Data.getMyGiftInfoListSize());
		
		myGift_page_contains = new ImageView[myGiftpageSize];
		myGift_GridViews = new MyGridView[myGiftpageSize];
		myGift_adapter = new I366Gift_Adapter[myGiftpageSize];
		
		int ml = new I366Logic(mActivity).dip2px(10f);

		
		myGift_pageViews.clear();
		mygift_gift_page_contain.removeAllViews();
		
		for(int i = 0 ; i < myGiftpageSize ; i++){
			myGift_GridViews[i] = (MyGridView)inflater.inflate(R.layout.i366detail_info_gift_grid, null);
			myGift_GridViews[i].setSelector(new ColorDrawable(0));
			myGift_adapter[i] = new I366Gift_Adapter(mActivity, getList(i, Gift_Data.getMyGiftInfoList()), myGift_GridViews[i], Gift_Data,  this, MY_GIFT_TYPE);
			myGift_GridViews[i].setAdapter(myGift_adapter[i]);
			
			
			// 标记点
			myGift_page_contains[i] = new ImageView(mActivity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if(i == 0){
				lp.setMargins(0, 0, 0, 0);
				myGift_page_contains[i].setImageResource(R.drawable.tea_dot_logo);
			}else{
				lp.setMargins(ml, 0, 0, 0);
				myGift_page_contains[i].setImageResource(R.drawable.hotline_declar_gray_dot);
			}
			
			myGift_pageViews.add(myGift_GridViews[i]);
			mygift_gift_page_contain.addView(myGift_page_contains[i], lp);
		}

		if(iType == MY_GIFT_TYPE){
			viewPager.setAdapter(myGift_PagerAdapter);
		}else{
			myGift_PagerAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 显示个人礼物信息
	 */
	private void showMyGiftInfo(){
		if(iType == MY_GIFT_TYPE){
			if(Gift_Data.getMyGiftInfoListSize() == 0){
				no_gift_layout.setVisibility(View.VISIBLE);
				has_gift_layout.setVisibility(View.GONE);
			}else{
				no_gift_layout.setVisibility(View.GONE);
				has_gift_layout.setVisibility(View.VISIBLE);
				mygift_gift_page_contain.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 切换礼物标记点
	 * @param index 切换页索引位置
	 */
	private void showGiftPageDots(int index){
		if((giftpageIndex >= 0) && (giftpageIndex < giftpageSize)){
			gift_page_contains[giftpageIndex].setImageResource(R.drawable.hotline_declar_gray_dot);
		}
		
		if((index < giftpageSize) && (index >= 0)){
			gift_page_contains[index].setImageResource(R.drawable.tea_dot_logo);
			gift_adapter[index].notifyDataSetChanged();
		}
		giftpageIndex = index;
	}
	/**
	 * 切换个人礼物标记点
	 * @param index 切换页索引位置
	 */
	private void showMyGiftPageDots(int index){
		if((myGiftpageIndex >=0 ) && (myGiftpageIndex < myGiftpageSize)){
			myGift_page_contains[myGiftpageIndex].setImageResource(R.drawable.hotline_declar_gray_dot);
		}
		if((index < myGiftpageSize) && (index >= 0)){
			myGift_page_contains[index].setImageResource(R.drawable.tea_dot_logo);
			myGift_adapter[index].notifyDataSetChanged();
		}
		myGiftpageIndex = index;
	}
	
	
	/**
	 * 礼品消息面板监听器
	 *		1、所有礼品切换
	 *		2、用户个人礼品切换
	 *		3、礼品翻页监听
	 */
	private class I366Gift_GridView_Listener implements OnPageChangeListener, OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.i366hotline_detail_info_grid_gift_layout:
				if(iType != GIFT_TYPE){
					showGift();
				}
				break;
			case R.id.i366hotline_detail_info_grid_mygift_layout:
				if(iType != MY_GIFT_TYPE){
					showMyGift();
				}
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int position) {
			if(iType == MY_GIFT_TYPE){
				showMyGiftPageDots(position);
			}else{
				showGiftPageDots(position);
			}
		}

	}
	
	
	
	
	
	
	/**
	 * 获取礼品信息
	 * @param obj
	 */
	protected void reqGetChattingGiftInfo(ST_V_C_ChattingGiftInfoList obj){
		if(obj.getStatus() == '\0'){
			if(obj.getStart_idx() == 0){
				Gift_Data.clearChattingGiftInfoList();
			}
			for(int i = 0 ; i < obj.getSent_num() ; i++){
				Gift_Data.addChattingGiftInfoListItem(obj.getGift_id()[i]);
				GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(obj.getGift_id()[i]);
				data.setStr_giftname(obj.getGift_name()[i]);
				data.setStr_giftpicname(obj.getGift_pic_name()[i]);
				data.setIgiftprice(obj.getGift_price_cents()[i]);
			}
			// 还有剩余数据时继续请求
			if(obj.getSent_all_flag() == 1){
				OUT_REQUEST_DATA data = i366Data.getPackage().GetChattingGiftInfo(Gift_Data.getChattingGiftInfoListSize());
				i366Data.getTcpManager().addDataItem(data);
			}else{
				addGift();
			}
		}
	}
	/**
	 * 赠送礼品
	 * @param obj
	 */
	protected void reqSendChattingGift(ST_V_C_SendChattingGift obj){
		if(obj.getStatus() == '\0'){
			if(obj.getState() == '\u0002'){
				if(Gift_Data.containsMyGiftInfoListItem(obj.getGift_id())){
					GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(obj.getGift_id());
					if(data.getInum() > obj.getSend_num()){
						data.setInum(data.getInum() - obj.getSend_num());
						addMyGift();
						viewPager.setAdapter(myGift_PagerAdapter);
						showMyGiftPageDots(0);
					}else{
						i366Data.getI366Gift_Data().removeMyGift(obj.getGift_id());
						Gift_Data.removeMyGiftInfoListItem(obj.getGift_id());
						data.setInum(0);
						addMyGift();
						showMyGiftInfo();
						viewPager.setAdapter(myGift_PagerAdapter);
						viewPager.setCurrentItem((myGiftpageIndex > myGiftpageSize - 1)?(myGiftpageSize - 1) : myGiftpageIndex);
					}
				}
			}else{
				showMoney();
			}
			onSendRevCallback(obj);
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_send_succeed);
		}else if(obj.getStatus() == '\u0004'){
			i366Data.getI366_Toast().showToast(R.string.i366hotline_user_money_not_enough);
		}else if(obj.getStatus() == '\u0005'){
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_gift_not_enough);
		}else{
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_send_fail);
		}
	}
	/**
	 * 赠送礼品
	 * @param obj
	 */
	protected void reqSendChattingGift(ST_V_C_SenfGift obj){
		if(obj.getiStatus() == '\0'){
			if(obj.getState() == 2){
				if(Gift_Data.containsMyGiftInfoListItem(obj.getiGiftid())){
					GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(obj.getiGiftid());
					if(data.getInum() > obj.getiGiftNum()){
						data.setInum(data.getInum() - obj.getiGiftNum());
						addMyGift();
						viewPager.setAdapter(myGift_PagerAdapter);
						showMyGiftPageDots(0);
					}else{
						i366Data.getI366Gift_Data().removeMyGift(obj.getiGiftid());
						Gift_Data.removeMyGiftInfoListItem(obj.getiGiftid());
						data.setInum(0);
						addMyGift();
						showMyGiftInfo();
						viewPager.setAdapter(myGift_PagerAdapter);
						viewPager.setCurrentItem((myGiftpageIndex > myGiftpageSize - 1)?(myGiftpageSize - 1) : myGiftpageIndex);
					}
				}
			}else{
				showMoney();
			}
			onSendRevCallback(obj);
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_send_succeed);
		}else if(obj.getiStatus() == '\u0004'){
			i366Data.getI366_Toast().showToast(R.string.i366hotline_user_money_not_enough);
		}else if(obj.getiStatus() == '\u0005'){
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_gift_not_enough);
		}else{
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_send_fail);
		}
	}
	
	
	/**
	 * 获取个人礼品信息
	 * @param obj
	 */
	protected void reqGetPersonalLedouGiftInfo(ST_V_C_PerLedouGiftInfoList obj){
		if(obj.getStatus() == '\0'){
			if(obj.getStart_idx() == 0){
				Gift_Data.clearMyGiftInfoList();
			}
			for(int i = 0 ; i < obj.getSent_num() ; i++){
				Gift_Data.addMyGiftInfoListItem(obj.getGift_id()[i]);
				GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(obj.getGift_id()[i]);
				data.setStr_giftname(obj.getGift_name()[i]);
				data.setStr_giftpicname(obj.getGift_pic_name()[i]);
				data.setIgiftprice(obj.getGift_price_cents()[i]);
				data.setInum(obj.getGift_sum()[i]);
			}
			// 还有剩余数据时继续请求
			if(obj.getSent_all_flag() == 1){
				OUT_REQUEST_DATA data = i366Data.getPackage().GetPersonalLedouGiftInfo(Gift_Data.getMyGiftInfoListSize());
				i366Data.getTcpManager().addDataItem(data);
			}else{
				addMyGift();
				showMyGiftInfo();
			}
		}
	}
	
	
	
	
	
	private void registerReceiver(){
		i366Gift_Receiver = new I366Gift_Receiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.sendgift.gift");
		mActivity.registerReceiver(i366Gift_Receiver, filter);
	}
	private void unregisterReceiver(){
		mActivity.unregisterReceiver(i366Gift_Receiver);
	}
	/**
	 * 聊天室赠送礼物接口
	 * @param giftid 礼物id
	 * @param Receive_id 接受用户id
	 * @param state 是否为个人礼物
	 * @param Receiver_type	接受类型
	 */
	public void sendGift(int Receive_id, int giftid, int state , char Receiver_type){
		OUT_REQUEST_DATA outData = i366Data.getPackage().SendChattingGift(giftid, Receive_id, 1, state, Receiver_type);
		i366Data.getTcpManager().addDataItem(outData);
	}
	public void sendGift(int dst_user_id, int giftid, int gift_num, int state){
		OUT_REQUEST_DATA outData = i366Data.getPackage().send_gift(giftid, gift_num, dst_user_id, state);
		i366Data.getTcpManager().addDataItem(outData);
	}
	/**
	 * 直播间赠送礼物接口
	 * @param dst_uid	接收礼物用户
	 * @param gift_id	赠送礼物id
	 * @param gift_num	赠送数量
	 * @param buy_info_flag	直接购买标识
	 * @param dst_idy	接收用户身份标识
	 */
	public void sendGift(int dst_uid, int gift_id, int gift_num, boolean buy_info_flag, int dst_idy){
		i366Data.getI366BCClientManager().onSendGift(i366Data.myData.getiUserID(), dst_uid, gift_id, gift_num, buy_info_flag, dst_idy);
	}
	
	/**
	 * 取消面板显示
	 */
	public void showGoneVisible(){
		container.setVisibility(View.GONE);
	}
	/**
	 * 验证是否显示
	 * @return
	 */
	public boolean isShowVisible(){
		return container.getVisibility() == View.VISIBLE;
	}
	/**
	 * 显示面板或取消显示面板
	 */
	public void showVisible(){
		if(container.getVisibility() != View.VISIBLE){
			container.setVisibility(View.VISIBLE);
		}else{
			
			showGoneVisible();
		}
	}
	
	
	/**
	 * 收到礼物赠送通知
	 * @param obj
	 */
	protected void onReceiveChattingGiftNotice(ST_V_C_ReceiveChattingGiftNotice obj){
		onReceiveGiftNotice(obj);
		showMoney();
	}
	
	/**
	 * 收到聊天室赠送礼物通知回调
	 * @param obj
	 */
	public abstract void onReceiveGiftNotice(ST_V_C_ReceiveChattingGiftNotice obj);
	/**
	 * 发送成功回调
	 * @param obj
	 */
	public abstract void onSendRevCallback(ST_V_C_SendChattingGift obj);
	public abstract void onSendRevCallback(ST_V_C_SenfGift obj);
	/**
	 * 发送状态回调
	 * @param data
	 * @param iType
	 */
	public abstract void onSendCallback(GiftInfoData data, int iType);

	
	/**
	 * 获取资源下载器
	 * @return
	 */
	public I366FileDownload getI366FileDownload(){
		return Gift_Data.getI366FileDownload();
	}
	/**
	 * 获取缓冲池
	 * @return
	 */
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache(){
		return Gift_Data.getImageCache();
	}
	
	
	protected void RevGetSendGiftLog(ST_V_C_ReqGetRollingStringText obj){
		if(obj.getStatus() == 0){
			ArrayList<I366live_Room_Chat_SpanData> list = new ArrayList<I366live_Room_Chat_SpanData>(10);
			int start = 0;
			int end = 0;
			StringBuffer mBuffer = new StringBuffer(1);
			I366live_Room_Chat_SpanData data;
			for(int i = 0 ; i < obj.getTotal_num() ; i++){
				start = mBuffer.length();
				mBuffer.append(obj.getSrc_name()[i]);
				end = mBuffer.length();
				
				data = new I366live_Room_Chat_SpanData();
				data.setStartIndex(start);
				data.setEndIndex(end);
				data.setiType(1);
				data.setColor(0xfff08503);
				list.add(data);
				
				mBuffer.append(" 送给了 ");
				start = mBuffer.length();
				mBuffer.append(obj.getDst_name()[i]);
				end = mBuffer.length();
				
				data = new I366live_Room_Chat_SpanData();
				data.setStartIndex(start);
				data.setEndIndex(end);
				data.setiType(1);
				data.setColor(0xfff08503);
				list.add(data);
				
				mBuffer.append(String.valueOf(obj.getGift_num()[i]) + obj.getGift_unit()[i] + obj.getGift_name()[i] + "\t\t");
			}
			onRevRollingInfo(list, mBuffer.toString());
		}
	}
	
	public abstract void onRevRollingInfo(ArrayList<I366live_Room_Chat_SpanData> span_list, String text);
}
