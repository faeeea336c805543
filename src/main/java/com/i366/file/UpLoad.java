package com.i366.file;

/**
 * 异步文件上传
 * @ClassName: UpLoad 
 */
public interface UpLoad {
	/**
	* @Title: AddItem 加入队列
	* @param @param i366UploadItem
	* @return boolean 是否加入成功
	 */
	public boolean AddItem(I366UploadItem i366UploadItem);
	/**
	* @Title: getItem 获取队列的一个对象
	* @param @return I366UploadItem  如果为空，表示队列没有了
	 */
	public I366UploadItem getItem();
	/**
	* @Title: ClearItem 清理当前队列中所有的数据
	* @return void
	 */
	public void ClearItem();
}
