/*
 * Drives the hotline screen by moving data between the shared store in I366_Data, the display list
 * and the I366Main_Hotline activity. On a page switch or a server reply, it copies the shared page
 * list into the display list. It then tells the activity, based on the page's sent_all_flag,
 * whether to show data, the empty view, the header view or the footer. Requests for more members
 * are queued on the TCP manager, and the reply handler reads only the reply's status and order
 * type, because the members come from the shared store. It also opens the profile screen for a
 * tapped member and drops a member from the display list when a returned result clears its
 * bookmark.
 */
package com.i366.com.hotline;

import android.content.Intent;

import com.i366.com.hotline.data.I366Main_Hotline_Information;
import com.i366.com.hotline.data.I366Main_Hotline_MyInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ConsultantInfoChanged;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantList;

import org.i366.data.I366_Data;

public class I366Main_Hotline_Logic
{
	private I366_Data i366Data;
	
	private I366Main_Hotline i366Main_Hotline;

	private I366Main_Hotline_Data_UI i366Main_Hotline_Data;// 热线会员数据
	
	// 请求判断是否加入书签
	public static final String REQ_BOOKMARK = "Bookmark_flag";
	public static final int REQ_RESULT_CODE = 1;
	public static final String REQ_USERID = "userid";

	public I366Main_Hotline_Logic(I366Main_Hotline i366Main_Hotline, I366Main_Hotline_Data_UI i366Main_Hotline_Data)
	{
		this.i366Main_Hotline = i366Main_Hotline;
		this.i366Main_Hotline_Data = i366Main_Hotline_Data;
		i366Data = (I366_Data) i366Main_Hotline.getApplication();
	}
	
	
	/**
	 * 切页刷新数据
	 */
	protected void siftData(int order_type)
	{
		// The order type has to be set first, because every later read of the shared store here is
		// keyed by it.
		i366Main_Hotline_Data.setOrder_type(order_type);// 当前订单类型
		i366Main_Hotline_Data.clearArrayList();
		i366Main_Hotline_Data.addAllArrayList(i366Data.getI366Main_Hotline_Data().getArrayList(i366Main_Hotline_Data.getOrder_type()));
        //如果没有数据并且没有完成send_all_flag==1显示下拉显示view
		if (i366Main_Hotline_Data.getArrayListSize()==0 && i366Data.getI366Main_Hotline_Data().getSent_all_flag(i366Main_Hotline_Data.getOrder_type())!=1) 
		{
			i366Main_Hotline.onHeaderView(true);
		}else
		{
			//回调
			i366Main_Hotline.onRefreshComplete();
			// 数据
			if(i366Main_Hotline_Data.getArrayListSize() == 0)
				i366Main_Hotline.showNotData();
			else
				i366Main_Hotline.showData();
			
			i366Main_Hotline.notifyDataSetChanged();
			//判断是否显示FooterView
			if (i366Data.getI366Main_Hotline_Data().getSent_all_flag(i366Main_Hotline_Data.getOrder_type())==1) 
			{
				i366Main_Hotline.onCancelFooterView();
			}else
			{
				i366Main_Hotline.onShowFooterView();
			}
		}
	}
	
	/**
	 * 下拉获取数据
	 * @param start_cid
	 */
	protected void onRefreshPull(int start_cid)
	{

		getConsultantList(start_cid);
	}
	
	/** 
	 * 请求数据
	 */
	private void getConsultantList(int start_idx)
	{
		// Asks for members starting at start_idx for the current page; the request is only queued
		// here, and nothing comes back from this call.
		OUT_REQUEST_DATA outData = i366Data.getPackage().getConsultantList(start_idx, i366Main_Hotline_Data.getOrder_type(), 0, 0);
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	/** 处理热线会员列表返回数据 */
	protected void reqGetBookMarkConsultantList(ST_V_C_ReqGetConsultantList obj)
	{
		// A non-zero status leaves the display list and views unchanged.
		if (obj.getStatus() == (byte) 0)// 返回成功
		{
			i366Main_Hotline_Data.clearArrayList();
			i366Main_Hotline_Data.addAllArrayList(i366Data.getI366Main_Hotline_Data().getArrayList(i366Main_Hotline_Data.getOrder_type()));
			i366Main_Hotline.notifyDataSetChanged();
			//回调
			if (i366Main_Hotline_Data.getOrder_type()==(obj.getServer_order_type()))
			{
				i366Main_Hotline.onRefreshComplete();
			}
			// 数据
			if(i366Main_Hotline_Data.getArrayListSize() == 0)
				i366Main_Hotline.showNotData();
			else
				i366Main_Hotline.showData();
			//判断是否显示FooterView
			if (i366Data.getI366Main_Hotline_Data().getSent_all_flag(i366Main_Hotline_Data.getOrder_type())==1) 
			{
				i366Main_Hotline.onCancelFooterView();
			}else
			{
				i366Main_Hotline.onShowFooterView();
			}
		}
	}
	
	/**
	 * 重启数据执行
	 */
	protected void onRestartData()
	{
		// 界面列表无数据时
		if (i366Main_Hotline_Data.getArrayListSize() == 0)
		{
			// 查看当前页面的数据列表是否有数据
			if (i366Data.getI366Main_Hotline_Data().getArrayListSize(i366Main_Hotline_Data.getOrder_type())>0)
			{
				//当前i366Main_Hotline_Data界面中无数据，i366Data.getI366Main_Hotline_Data()中有数据,插入数据并刷新显示
				i366Main_Hotline_Data.clearArrayList();
				i366Main_Hotline_Data.addAllArrayList(i366Data.getI366Main_Hotline_Data().getArrayList(i366Main_Hotline_Data.getOrder_type()));
				i366Main_Hotline.notifyDataSetChanged();
				i366Main_Hotline.showData();
			}else
			{
				i366Main_Hotline.onHeaderView(true);
			}
		}else
		{
			i366Main_Hotline.showData();
		}
		
	}
	
	//执行收藏刷新操作
	protected void onActivityResult(Intent data)
	{
		if (data == null) 
		{
			return;
		}
		//单独处理数据
		if (i366Data.getI366Hotline_Logic().isOrderAttention())
		{
			// Missing extras default to 0, so a result without REQ_BOOKMARK counts as unbookmarked
			// and the member is removed.
			int UserId = data.getIntExtra(REQ_USERID, 0);
			if (i366Main_Hotline_Data.containsArrayList(UserId))
			{
				int Bookmark_flag = data.getIntExtra(REQ_BOOKMARK, 0);
				if (Bookmark_flag==0) 
				{
					// 移除书签当前会员
					i366Main_Hotline_Data.removeArrayList(UserId);
					i366Main_Hotline.notifyDataSetChanged();
					

					// 修改i366Data中的数据
					if (i366Main_Hotline_Data.getArrayListSize()==0) 
						i366Data.getI366Main_Hotline_Data().clearArrayList(i366Main_Hotline_Data.getOrder_type());
				}
			}
		}
	}
	//会员信息有变化的回调
	protected void reqConsultantInfoHasChanged(ST_V_C_ConsultantInfoChanged obj)
	{
		// Redraws just the one member whose details changed.
		i366Main_Hotline.notifyOneDataSetChanged(obj.getConsultant_id());
	}
	//进入个人资料
	protected void onItemClick(int position)
	{
		Intent intent;
		int userID = i366Main_Hotline_Data.getArrayListItem(position);
		// 进入自己页面
		if (userID == i366Data.myData.getiUserID()) 
		{
			intent = new Intent(i366Main_Hotline, I366Main_Hotline_MyInfo.class);
		}else
		{
			intent = new Intent(i366Main_Hotline, I366Main_Hotline_Information.class);
			//设置id打开用户
			intent.putExtra("USER_ID", userID);
		}
		
		//回调界面
		i366Main_Hotline.startActivityForResult(intent, REQ_RESULT_CODE);
	}
	
	
}
