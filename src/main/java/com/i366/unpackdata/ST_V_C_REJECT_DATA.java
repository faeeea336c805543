package com.i366.unpackdata;

/**
 * Video invite refused (type 25): the same fields as the newer class.
 */
public class ST_V_C_REJECT_DATA extends com.pack.data.ST_V_C_REJECT_DATA {
}
