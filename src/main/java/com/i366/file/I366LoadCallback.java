package com.i366.file;

public interface I366LoadCallback {
	/**
	* @Title: OnStart 当前文件的开始
	* @param @param path 路径名
	* @param @param name 文件名
	* @return void    返回类型
	 */
	public abstract void OnStart(String  path, String  name);
	/**
	* @Title: OnProgress 当前文件的进度
	* @param @param path 路径名
	* @param @param name 文件名
	* @param @param progress 为进度百分比
	* @return void    返回类型
	 */
	public abstract void OnProgress(String  path, String  name, float progress);
	/**
	* @Title: OnComplete 当前文件的完成
	* @param @param path 路径名
	* @param @param name 文件名
	* @param @param isComplete 失败为false，成功为true
	* @return void	 返回类型
	 */
	public abstract void OnComplete(String  path, String  name, boolean isComplete);
}
