/*
 * Contract for a queue of delete requests: take one, add one, or drop all pending.
 */
package com.i366.file;

public interface Deleteload {
	/**
	 * 返回元素
	 */
	public I366DeleteloadItem getItem();

	/**
	 * 添加元素
	 */
	public boolean AddItem(I366DeleteloadItem i366DeleteloadItem);

	/**
	 * 清空元素
	 */
	public void ClearItem();
}
