package com.i366.ui.prompts;

/**
 * The older screens' name for org.i366.log.I366Log.
 */
public class I366Log extends org.i366.log.I366Log {
}
