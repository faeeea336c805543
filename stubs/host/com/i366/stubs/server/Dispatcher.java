// Stand-in server: routes each session frame by its type to the handler registered for it,
// decoding the body into the class the client wrote it from (ShadowProtocol.requestClass).
package com.i366.stubs.server;

import com.i366.stubs.ShadowProtocol;
import com.pack.PackageCodec;

import java.util.HashMap;
import java.util.Map;

/** Type to handler; one frame is handled at a time, under the server's lock. */
final class Dispatcher {

	/** One request type's work: read the request, change the state, reply or push. */
	interface Handler {
		void handle(ServerState state, Session session, int type, Object request);
	}

	private final StandInServer server;
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	/** The request classes of the older types ShadowProtocol.requestClass does not know. */
	private final Map<Integer, Class<?>> olderRequests = new HashMap<Integer, Class<?>>();

	Dispatcher(StandInServer server) {
		this.server = server;
		LoginHandler.register(this);
		ConsultantHandler.register(this);
		UserHandler.register(this);
		LevelHandler.register(this);
		VersionHandler.register(this);
		MailHandler.register(this);
		SubjectHandler.register(this);
		GiftShopHandler.register(this);
		MyGiftHandler.register(this);
		OrderHandler.register(this);
		SignInHandler.register(this);
		ExchangeHandler.register(this);
		HotlineHandler.register(this);
		CallHandler.register(this);
		LeaveMessageHandler.register(this);
		ConsultantProfileHandler.register(this);
		ApplyHandler.register(this);
		InstantMessageHandler.register(this);
	}

	void on(int type, Handler handler) {
		if (handlers.put(type, handler) != null) throw new IllegalStateException("two handlers for " + type);
	}

	/** A handler for signed-in sessions only; a request before login is logged and dropped. */
	void onSignedIn(int type, Handler handler) {
		on(type, (state, session, t, request) -> {
			if (session.userId == 0) {
				StandInServer.log("#" + session.number + " " + t + " before login: no reply");
			} else {
				handler.handle(state, session, t, request);
			}
		});
	}

	/** A signed-in handler of an older request type, whose body is read into request (fields by name). */
	void onSignedIn(int type, Class<?> request, Handler handler) {
		olderRequests.put(type, request);
		onSignedIn(type, handler);
	}

	void dispatch(Session session, byte[] frame) {
		int type = PackageCodec.getType(frame);
		Handler handler = handlers.get(type);
		if (handler == null) {
			StandInServer.log("#" + session.number + " <- " + type + ": no handler, no reply");
			return;
		}
		Object request = null;
		Class<?> c = ShadowProtocol.requestClass(type);
		if (c == null) c = olderRequests.get(type);
		if (c != null) {
			try {
				request = c.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			PackageCodec.decode(frame, frame.length, request);
		}
		StandInServer.log("#" + session.number + " <- " + type);
		synchronized (server.lock) {
			handler.handle(server.state, session, type, request);
		}
	}

	void onClosed(Session session) {
		synchronized (server.lock) {
			server.state.onClosed(session);
		}
	}
}
