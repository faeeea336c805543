/*
 * Holds process-wide connection settings: the app server host and port read from NetworkData, plus
 * file server fields that other code can overwrite.
 */
package com.callatra.appcenterjni;

import org.i366.data.NetworkData;

public class Config {

    public static Object[] AppServerAddress = new Object[]{NetworkData.AppServerAddress, NetworkData.AppServerPort};

    public static String FileServerAddress = "";
    public static int FileServerPort = 0;
}
