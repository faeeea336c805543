/* Robolectric shadow standing in for the native library behind com.selnoto.Version. */
package com.i366.stubs;

import com.selnoto.Version;

import org.robolectric.annotation.Implements;

/**
 * No CPU check: JninativeHasNeon answers 0 (no NEON), so the callers pick their plain builds.
 */
@Implements(Version.class)
public class ShadowVersion {
}
