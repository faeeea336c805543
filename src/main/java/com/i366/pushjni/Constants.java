package com.i366.pushjni;

/**
 * Names of the extras that carry push data between the push service, its screens and the app.
 */
public class Constants {

	/** One PushData; with an index appended ("PushData0", ...) one entry of a list. */
	public static final String NAME_STRING = "PushData";

	/** How many indexed PushData entries follow. */
	public static final String NAME_STRING_SIZE = "PushDataSize";

	/** The system notices (String[]) to put in the message centre. */
	public static final String NAME_SYSM = "SystemMessage";

	/** The user id being logged out. */
	public static final String USER_ID = "UserId";
}
