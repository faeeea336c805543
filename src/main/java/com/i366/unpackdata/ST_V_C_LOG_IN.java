package com.i366.unpackdata;

import com.pack.PackageCodec;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.i366.data.V_C_Client;

/**
 * Login request and result (type 23): the same fields as the newer class. The older screens pass
 * it in a broadcast as a Serializable; the newer class is not one, so its fields travel as a
 * package body.
 */
public class ST_V_C_LOG_IN extends com.pack.data.ST_V_C_LOG_IN implements Serializable {

	private static final long serialVersionUID = 1L;

	private void writeObject(ObjectOutputStream out) throws IOException {
		byte[] data = PackageCodec.encode(V_C_Client.DTYPE_ST_V_C_LOG_IN, this);
		out.writeInt(data.length);
		out.write(data);
	}

	private void readObject(ObjectInputStream in) throws IOException {
		byte[] data = new byte[in.readInt()];
		in.readFully(data);
		PackageCodec.decode(data, data.length, this);
	}
}
