/*
 * The binder contract between push screens and NotificationService. A screen passes the bound
 * IBinder to Stub.asInterface and gets either the service object itself (same process) or a Proxy.
 * Each Proxy call writes the interface token and its arguments into a Parcel and transacts with a
 * fixed code. On the service side, onTransact checks the token, reads the arguments in the same
 * order, calls the Stub subclass and writes the reply. Booleans travel as ints, 1 for true.
 */
package com.i366.pushjni;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What screens bound to NotificationService may ask of it: push log-in and log-out, and the
 * flags telling it which push screens are open. Written in the form the aidl tool generates.
 */
public interface INotificationService extends IInterface {

	/** Local-side implementation stub. */
	public static abstract class Stub extends Binder implements INotificationService {
		/**
		 * Written first by every proxy call and checked by enforceInterface; also the key
		 * attachInterface registers for queryLocalInterface.
		 */
		private static final String DESCRIPTOR = "com.i366.pushjni.INotificationService";

		/**
		 * Each code routes a proxy call to its case in onTransact, so both sides must use the same
		 * numbers (isVideoCallOpen is FIRST_CALL_TRANSACTION + 6).
		 */
		static final int TRANSACTION_connectLogin = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_connectClose = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_clearRecordToMessageList = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_setMessageBoxOpen = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_setNotificationEnable = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_setVideoCallOpen = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_isVideoCallOpen = IBinder.FIRST_CALL_TRANSACTION + 6;

		public Stub() {
			// Registers this object so queryLocalInterface finds it and in-process callers skip
			// the Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The service itself when it runs in this process, otherwise a proxy that calls it through
		 * the binder.
		 */
		public static INotificationService asInterface(IBinder obj) {
			// A null binder, as when the service is not bound, yields null rather than a proxy.
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof INotificationService) {
				return (INotificationService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// The system's interface query is answered with the descriptor alone.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_connectLogin: {
				// enforceInterface throws SecurityException when the caller's token differs, so no
				// argument is read.
				data.enforceInterface(DESCRIPTOR);
				// Read in the order the Proxy writes them: int, string, int.
				int userId = data.readInt();
				String userPsw = data.readString();
				int timeToNow = data.readInt();
				this.connectLogin(userId, userPsw, timeToNow);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_connectClose:
				data.enforceInterface(DESCRIPTOR);
				this.connectClose(data.readInt());
				reply.writeNoException();
				return true;
			case TRANSACTION_clearRecordToMessageList:
				data.enforceInterface(DESCRIPTOR);
				this.clearRecordToMessageList();
				reply.writeNoException();
				return true;
			case TRANSACTION_setMessageBoxOpen:
				data.enforceInterface(DESCRIPTOR);
				// Any non-zero int counts as true.
				this.setMessageBoxOpen(data.readInt() != 0);
				reply.writeNoException();
				return true;
			case TRANSACTION_setNotificationEnable:
				data.enforceInterface(DESCRIPTOR);
				this.setNotificationEnable(data.readInt() != 0);
				reply.writeNoException();
				return true;
			case TRANSACTION_setVideoCallOpen:
				data.enforceInterface(DESCRIPTOR);
				this.setVideoCallOpen(data.readInt() != 0);
				reply.writeNoException();
				return true;
			case TRANSACTION_isVideoCallOpen: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.isVideoCallOpen();
				reply.writeNoException();
				// The result follows the no-exception marker, matching the order the Proxy reads
				// them.
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			}
			// Codes not listed here go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/** Calls a service in another process. */
		private static class Proxy implements INotificationService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void connectLogin(int userId, String userPsw, int timeToNow)
					throws RemoteException {
				// Pooled Parcels are recycled in finally, so they go back to the pool even when
				// transact throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(userId);
					data.writeString(userPsw);
					data.writeInt(timeToNow);
					mRemote.transact(TRANSACTION_connectLogin, data, reply, 0);
					// Rethrows in this process an exception the service reported through the
					// reply.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void connectClose(int userId) throws RemoteException {
				// The user id is the only argument, so the shared int helper carries it.
				transactInt(TRANSACTION_connectClose, userId);
			}

			@Override
			public void clearRecordToMessageList() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_clearRecordToMessageList, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setMessageBoxOpen(boolean isOpen) throws RemoteException {
				transactInt(TRANSACTION_setMessageBoxOpen, isOpen ? 1 : 0);
			}

			@Override
			public void setNotificationEnable(boolean enable) throws RemoteException {
				transactInt(TRANSACTION_setNotificationEnable, enable ? 1 : 0);
			}

			@Override
			public void setVideoCallOpen(boolean isOpen) throws RemoteException {
				transactInt(TRANSACTION_setVideoCallOpen, isOpen ? 1 : 0);
			}

			@Override
			public boolean isVideoCallOpen() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isVideoCallOpen, data, reply, 0);
					reply.readException();
					// Read only after readException, so a reported failure throws instead of
					// giving a bogus result.
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/** A call whose only argument is one int. */
			private void transactInt(int code, int value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(value);
					// Flags 0 make a two-way call that waits for the reply.
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	/** Logs in to the push server as userId (the service keeps trying until it succeeds). */
	public void connectLogin(int userId, String userPsw, int timeToNow) throws RemoteException;

	/** Logs out of the push server if userId is logged in (0: whoever is). */
	public void connectClose(int userId) throws RemoteException;

	/** Forgets the pushes received and removes their notification. */
	public void clearRecordToMessageList() throws RemoteException;

	/**
	 * While the message box is open, I366PushAgreement broadcasts new messages to it instead of
	 * renewing the notification.
	 */
	public void setMessageBoxOpen(boolean isOpen) throws RemoteException;

	/**
	 * While true, I366PushAgreement.onTextMessage shows nothing for incoming texts.
	 */
	public void setNotificationEnable(boolean enable) throws RemoteException;

	/**
	 * While true, an incoming call push does not start another VideoCall screen.
	 */
	public void setVideoCallOpen(boolean isOpen) throws RemoteException;

	/**
	 * The one call that returns a value, read back as an int.
	 */
	public boolean isVideoCallOpen() throws RemoteException;
}
