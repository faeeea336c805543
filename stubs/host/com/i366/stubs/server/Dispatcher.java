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
	/** Request classes of the older types ShadowProtocol.requestClass does not know. */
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
		PhoneBindHandler.register(this);
		PasswordHandler.register(this);
		ThirdPartyLoginHandler.register(this);
		ProfileHandler.register(this);
		SettingsHandler.register(this);
		HelpHandler.register(this);
	}

	void on(int type, Handler handler) {
		if (handlers.put(type, handler) != null) throw new IllegalStateException("two handlers for " + type);
	}

	/**
	 * A handler for an older request type whose body the older packer (APP_INFO_PACKAGE) writes
	 * from requestClass, a type the newer table (ShadowProtocol.requestClass) lacks.
	 */
	void on(int type, Class<?> requestClass, Handler handler) {
		olderRequests.put(type, requestClass);
		on(type, handler);
	}

	void onSignedIn(int type, Class<?> requestClass, Handler handler) {
		olderRequests.put(type, requestClass);
		onSignedIn(type, handler);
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

	void dispatch(Session session, byte[] frame) {
		int type = PackageCodec.getType(frame);
		Handler handler = handlers.get(type);
		if (handler == null) {
			StandInServer.log("#" + session.number + " <- " + type + ": no handler, no reply");
			return;
		}
		Object request = null;
		Class<?> c = olderRequests.containsKey(type) ? olderRequests.get(type) : ShadowProtocol.requestClass(type);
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
