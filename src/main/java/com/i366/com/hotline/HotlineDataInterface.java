package com.i366.com.hotline;

import com.i366.com.R;

/**
 * 热线量化服务接口
 */
public interface HotlineDataInterface {
	
	// 热线量化服务星级图片
	public static final int[] levelLogo = new int[]{
		R.drawable.hotline_levellogo_1,
		R.drawable.hotline_levellogo_2,
		R.drawable.hotline_levellogo_3,
		R.drawable.hotline_levellogo_4,
		R.drawable.hotline_levellogo_5
	};
	
}
