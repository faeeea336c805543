package com.i366.unpackdata;

/**
 * My online status (type 17). The invite manager only checks that this type arrived; the package
 * carries no field it reads.
 */
public class ST_V_C_MY_ONLINE_STATUS {
}
