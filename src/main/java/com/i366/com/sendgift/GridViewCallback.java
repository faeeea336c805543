package com.i366.com.sendgift;

/**
 * 
 * 作用：自定义GridView回调接口
 */
public interface GridViewCallback {
}
