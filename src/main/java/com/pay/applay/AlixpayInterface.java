/*
 * Single entry point for starting a payment, implemented by the order-building payment class.
 */
package com.pay.applay;

public interface AlixpayInterface {
     public void defray();
}
