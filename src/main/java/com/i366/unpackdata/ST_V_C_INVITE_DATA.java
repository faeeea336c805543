package com.i366.unpackdata;

/**
 * Video invite (type 24): the same fields as the newer class, so one body decodes into either.
 */
public class ST_V_C_INVITE_DATA extends com.pack.data.ST_V_C_INVITE_DATA {
}
