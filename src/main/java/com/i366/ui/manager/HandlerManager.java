/*
 * Keeps one static stack of Android Handler objects that every HandlerManager instance shares; the
 * stack is created lazily on the first push. Callers push handlers, read the top entry or the
 * size, and remove one handler or all of them. compareTopHandler trims the stack until the given
 * handler is on top.
 */
package com.i366.ui.manager;

import android.os.Handler;

import java.util.Stack;

public class HandlerManager {
	private static Stack<Handler> handlerStack = null;
	/** 添加 Handler 实例  */
	public void pushHandler(Handler handler) {
		if (handlerStack == null) {
			handlerStack = new Stack<Handler>();			
		}
		handlerStack.push(handler);
		
	}

	/** 清除全部的 Handler 实例  */
	public void popAllHandler() {
		while (handlerStack != null && !handlerStack.isEmpty()) {
			Handler handler = handlerStack.lastElement();
			popHandler(handler);
		}
	}

	/** 清除 指定的 Handler 实例  */
	public void popHandler(Handler handler) {
		if (handler != null && handlerStack != null) {
			handlerStack.remove(handler);
		}
	}
	
	/** 获取当前 Handler栈中元素个数 */
	public int getSizeHandler() {
		return handlerStack != null ? handlerStack.size() : 0;
	}
	
	/** 获取当前 Handler*/
	public Handler getTopHandler() {
		return (getSizeHandler() > 0) ? handlerStack.get(getSizeHandler() - 1): null;
	}
	
	// 比较 当前 Handler 与 引用的 是否 相同
	public void compareTopHandler(Handler handler) {
		if (getSizeHandler() > 0) {
			Handler curHandler = getTopHandler();
			if (handler != curHandler) {
				handlerStack.removeElement(curHandler);
				compareTopHandler(handler);
			}
		}
		else {
			pushHandler(handler);
		}
			
	}				
}
