/*
 * Encodes a login request, checks the type and total length that the header carries, then decodes
 * the bytes into a fresh request and compares each field.
 */
package com.pack;

import static org.junit.Assert.assertEquals;

import com.pack.data.ST_V_C_LOG_IN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The package body: a login request goes through the codec and comes back whole. */
@RunWith(RobolectricTestRunner.class)
public class PackageCodecTest {

	@Test
	public void loginRequestRoundTrip() {
		ST_V_C_LOG_IN request = new ST_V_C_LOG_IN();
		request.setUserID(10001);
		request.setArrPhoneNum("13800000001");
		request.setPassword("111111");
		byte[] data = PackageCodec.encode(V_C_Client.DTYPE_ST_V_C_LOG_IN, request);
		assertEquals(V_C_Client.DTYPE_ST_V_C_LOG_IN, PackageCodec.getType(data));
		// Bytes 8 and 9 hold the whole package's length, high byte first: a 300-byte package
		// carries 0x01, 0x2C.
		assertEquals(data.length, ((data[8] & 0xFF) << 8) | (data[9] & 0xFF));
		ST_V_C_LOG_IN read = new ST_V_C_LOG_IN();
		PackageCodec.decode(data, data.length, read);
		assertEquals(10001, read.getUserID());
		assertEquals("13800000001", read.getArrPhoneNum());
		assertEquals("111111", read.getPassword());
	}
}
