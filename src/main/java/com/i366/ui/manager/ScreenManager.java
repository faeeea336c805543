package com.i366.ui.manager;

import android.app.Activity;

import java.util.Stack;

public class ScreenManager {
	/**
	 * Static, so every ScreenManager sees one stack. Index 0 is the oldest activity and the last
	 * element is the newest.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	
	/** 向下 的时候 添加进入 的 Activity 实例  */
	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 清除全部的 Activity 实例  */
	public void popAllActivity() {
		while (activityStack != null && !activityStack.isEmpty()) {
			Activity activity = activityStack.lastElement();
			popActivity(activity);
		}
	}
	
	/**
	 * 清除 从顶部 到指定 LocalClassName 的全部活动窗口
	 */
	public void popAllActivity(String localClassName) {
		// Finishes from the top down to the first activity whose local class name equals the
		// argument, and leaves that one open. With no match, the whole stack is finished.
		while (activityStack != null && !activityStack.isEmpty()) {
			Activity activity = activityStack.lastElement();
			if (activity.getLocalClassName().equals(localClassName))
				break;
			popActivity(activity);
		}
	}

	/** 结束 并 移除 指定的 Activity 实例  */
	public boolean popActivity(Activity activity) {
		// Returns true for any non-null activity, even one no longer on the stack.
		boolean isPop = false;
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
			isPop = true;
		}
		return isPop;
	}
	
	/** 获取当前 Activity栈中元素个数 */
	public int getSizeActivity() {
		return activityStack != null ? activityStack.size() : 0;
	}
	
	/**
	 * 判断 Activity 栈中 是否拥有 LocalClassName 的活动
	 */
	public boolean containsActivity(String localClassName) {
		boolean isPop = false;
		for (int i = 0; i < activityStack.size(); i++) {
			// Substring match, unlike the exact equals() used by the other lookups.
			if (activityStack.get(i).getLocalClassName().contains(localClassName)) {
				isPop = true;
				break;
			}
		}
		return isPop;
	}

	/**
	 * 获取 Activity 中 的 LocalClassName 并且排除 栈底 元素
	 * 
	 * @param localClassName 活动名
	 */
	public Activity getBoonActivity(String localClassName) {
		Activity activity = null;
		// Starts at 1, so the bottom activity is never returned.
		for (int i = 1; i < activityStack.size(); i++) {
			if (activityStack.get(i).getLocalClassName().equals(localClassName)) {
				activity = activityStack.get(i);
				break;
			}
		}
		return activity;
	}

	/**
	 * 获取 Activity 中 的 LocalClassName 并且 包含 栈底 元素
	 * 
	 * @param localClassName 活动名
	 */
	public Activity getActivity(String localClassName) {
		Activity activity = null;
		for (int i = 0; i < activityStack.size(); i++) {
			if (activityStack.get(i).getLocalClassName().equals(localClassName)) {
				activity = activityStack.get(i);
				break;
			}
		}
		return activity;
	}
	
	/** 获取当前 Activity "该" 类名活动次数 */
	public int getNumOfActivityInStack(String localClassName) {
		int times = 0;
		for (int i = 0; i < activityStack.size(); i++) {
			if (activityStack.get(i).getLocalClassName().equals(localClassName)) {
				times++;
			}
		}
		return times;
	}	
	
	/** 获取当前 Activity栈  */
	public Stack<Activity> getActivityStack() {
		// Returns the live static stack, not a copy.
		return activityStack;
	}
	
	/** 获取栈底 Activity  */
	public Activity getActivityTop() {
		// Returns the bottom (oldest) activity at index 0.
		return (getSizeActivity() >= 1) ? activityStack.get(0) : null;
	}

	/** 清除 指定活动窗口 之上的 全部 活动窗口  */
	public void popActivityTop(Activity activity) {
		
		// If the given activity is not on the stack, every activity is finished.
		while (activityStack != null && !activityStack.isEmpty()) {
			if (activity == activityStack.lastElement()) {
				break;
			}
			popActivity(activityStack.lastElement());
		}
	}
	
}
