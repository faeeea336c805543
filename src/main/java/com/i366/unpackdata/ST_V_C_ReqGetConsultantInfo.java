package com.i366.unpackdata;

/**
 * One consultant's profile (type 922): the same fields as the newer class.
 */
public class ST_V_C_ReqGetConsultantInfo extends com.pack.data.ST_V_C_ReqGetConsultantInfo {
}
