/* Stand-in for com.lanronia.common.codec.TextDecoder: decodes nothing. */
package com.lanronia.common.codec;

public class TextDecoder {

	/** Always null, so the caller keeps the value it had. */
	public static String decode(String s) {
		return null;
	}
}
