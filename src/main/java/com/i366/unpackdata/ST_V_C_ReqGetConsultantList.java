package com.i366.unpackdata;

/**
 * A page of the consultant list (type 924): the same fields as the newer class.
 */
public class ST_V_C_ReqGetConsultantList extends com.pack.data.ST_V_C_ReqGetConsultantList {
}
