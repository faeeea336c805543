/*
 * Defines a Binder interface with two calls that take no arguments and return nothing. Stub
 * registers itself under DESCRIPTOR, and onTransact checks the descriptor, runs the matching
 * method and writes an empty success reply.
 */
package com.i366.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Lets KeepService and NotifyService start and stop each other. Written in the form the aidl
 * tool generates, with the service side only.
 */
public interface StrongService extends IInterface {

	/** Local-side implementation stub. */
	public static abstract class Stub extends Binder implements StrongService {
		private static final String DESCRIPTOR = "com.i366.service.StrongService";

		/**
		 * The codes count up from FIRST_CALL_TRANSACTION in declaration order, and a caller must
		 * send the same numbers.
		 */
		static final int TRANSACTION_startService = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_stopService = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the standard descriptor query, so a client can check which interface this
			// binder implements.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_startService:
				// Throws SecurityException if the interface token the caller wrote does not match
				// DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				this.startService();
				reply.writeNoException();
				return true;
			case TRANSACTION_stopService:
				data.enforceInterface(DESCRIPTOR);
				this.stopService();
				reply.writeNoException();
				return true;
			}
			// Other codes go to Binder, which handles the system's own transactions and returns
			// false for the rest.
			return super.onTransact(code, data, reply, flags);
		}
	}

	public void startService() throws RemoteException;

	public void stopService() throws RemoteException;
}
