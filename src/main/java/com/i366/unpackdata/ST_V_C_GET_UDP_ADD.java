package com.i366.unpackdata;

/**
 * The media relay address (type 30): the same fields as the newer class.
 */
public class ST_V_C_GET_UDP_ADD extends com.pack.data.ST_V_C_GET_UDP_ADD {
}
