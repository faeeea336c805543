/*
 * Receives a parsed payment status code, or -1 with an error text when the reply could not be
 * parsed.
 */
package com.pay.applay;

public interface AlixPayListener {
      public void payResult(int status,String desc);
      public void payException(int status,String desc);//解析支付结果出错时的回调
}
