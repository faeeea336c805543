package com.i366.com.dev;

/**
 * The result a ResultCallback is handed. Nothing in the app fills one in yet.
 */
public class ResultData {
}
