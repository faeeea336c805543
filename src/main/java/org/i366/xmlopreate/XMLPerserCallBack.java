/*
 * Receives parse progress: one call per record and one at the end.
 */
package org.i366.xmlopreate;

public interface XMLPerserCallBack {
	/**
	 * 解释到一个元素进行回调用
	 */
	public void perserOneElement();

	/**
	 * 解释xml文档结束
	 */
	public void perserAll();
}
