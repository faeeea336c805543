package com.weibo.net;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.conn.ClientConnectionManager;

/**
 * 用来记录微博分享过程中，腾讯，新浪，等微博分享平台中，未完成任务的连接
 *
 */
public class ShareThread {
	
	private static Stack<ClientConnectionManager> connectionStack = new Stack<ClientConnectionManager>();
	
	/**
	 * 释放堆栈中所有的元素
	 */
	public static void popAllElements() {
		// Each popped manager is shut down, so the stack is empty afterwards.
		while(!connectionStack.isEmpty()) {
			ClientConnectionManager clientconn = connectionStack.pop();
			clientconn.shutdown();
		}
	}
	
	/**
	 * 压入元素
	 * @param clientconn
	 */
	public static void pushElement(ClientConnectionManager clientconn) {
		connectionStack.push(clientconn);
	}
	
	/**
	 * 重启微博分享线程
	 * @param threadRef 原来的线程
	 * @param threadName 新建的线程名
	 * @param action 具体的动作
	 */
	public static final void restartShareThread(final AtomicReference<Thread> threadRef,
		final String threadName, final Runnable action) {
		Thread newThread = new Thread() {
			
			public void run() {
				try {
					action.run();
				}finally {
					// The reference is cleared only if it still points at this thread, so it never
					// wipes a newer one.
					threadRef.compareAndSet(this, null);
				}
			}
			
		};
		
		newThread.setName(threadName);
		Thread oldThread = threadRef.get();
		
		// If a thread is already recorded, nothing starts and action is never run.
		if(oldThread == null && threadRef.compareAndSet(null, newThread)) {
			newThread.start();
		}
	}
	
	/**
	 * @return If no element is on the stack, return true, otherwise return false.
	 */
	public static boolean isEmpty() {
		return connectionStack.isEmpty();
	}
	
}
