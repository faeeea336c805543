/* Stand-in for com.lanronia.os.CurrencyEntry: CurrencyList only holds it as a type. */
package com.lanronia.os;

import java.io.Serializable;

public class CurrencyEntry implements Serializable {

	private static final long serialVersionUID = 1L;
}
