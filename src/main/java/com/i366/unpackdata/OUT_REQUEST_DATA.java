package com.i366.unpackdata;

/**
 * The request buffer of the older generation: the same thing as the newer one.
 */
public class OUT_REQUEST_DATA extends com.pack.data.OUT_REQUEST_DATA {
}
