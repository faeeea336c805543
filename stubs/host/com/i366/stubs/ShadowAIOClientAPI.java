/* Robolectric shadow standing in for the native library behind com.welsalor.aiojni.AIOClientAPI. */
package com.i366.stubs;

import com.welsalor.aiojni.AIOClientAPI;

import org.robolectric.annotation.Implements;

/**
 * No push, app-centre or recharge codec: every native answers false, 0 or null, which the callers read as a failed step.
 */
@Implements(AIOClientAPI.class)
public class ShadowAIOClientAPI {
}
