package com.pack;

/**重新登录状态返回结构体*/
class ST_V_C_ResReLoginStatus {
	/**
	 * Response holder with no accessors. Only status 0 means success.
	 */
	private char iStatus = 0;// 返回状态 0表示成功 1表示该用户不存在 2表示密码错误3表示未审核通过
}
