package com.pack;

/**获取分享内容应答结构体*/
class ST_V_C_ResShareContent {
	private char iStatus = 0;// 请求发送状态 1.发送成功 5.发送失败
	private int iShareId = 0;// 返回获取到内容的ID
	private String arrContent = ""; // 分享内容

	/**
	 * Only the content is exposed; status and share id have no getters. Content starts empty, not
	 * null.
	 */
	public String getContent() {
		return arrContent;
	}

}
