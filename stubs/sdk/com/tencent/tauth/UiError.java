/* Stand-in for the QQ sign-in SDK (com.tencent.tauth): the error handed to IUiListener. */
package com.tencent.tauth;

public class UiError {
}
