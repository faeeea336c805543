/* Host stand-in for a name Android's TLS provider answers and the JVM's does not: SSLContext "SSLv3". */
package com.i366.stubs;

import java.security.Provider;
import java.security.Security;

/**
 * The app asks for SSLContext "SSLV3" (com.i366.recharge.CupPayHttps). On Android the platform's
 * provider answers with a TLS context. On the JVM the name reaches SunJSSE's TLSv1-only context,
 * whose protocols the JDK disables and which cannot start under Robolectric's Conscrypt provider.
 * Put first, this provider gives the name to Conscrypt's TLS context (the one "TLS" and "SSL" give).
 */
final class AndroidTlsNames extends Provider {

	private static final String NAME = "AndroidTlsNames";

	private AndroidTlsNames(String tlsContext) {
		super(NAME, "1", "SSLContext SSLv3 as Android answers it");
		put("SSLContext.SSLv3", tlsContext);
	}

	/** Puts this sandbox's provider first, in place of an earlier one (none without Conscrypt). */
	static void install() {
		Security.removeProvider(NAME);
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt != null) {
			Security.insertProviderAt(new AndroidTlsNames(conscrypt.getProperty("SSLContext.TLS")), 1);
		}
	}
}
