// Stand-in server: routes each session frame by its type to the handler registered for it,
// decoding the body into the class the client wrote it from (ShadowProtocol.requestClass, or for
// an older request the com.i366.unpackdata class its handler names).
package com.i366.stubs.server;

import com.i366.stubs.ShadowProtocol;
import com.pack.PackageCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** Type to handler; one frame is handled at a time, under the server's lock. */
final class Dispatcher {

	/** One request type's work: read the request, change the state, reply or push. */
	interface Handler {
		void handle(ServerState state, Session session, int type, Object request);
	}

	private final StandInServer server;
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	/** Handlers of the register port's one-shot connections (no login there). */
	private final Map<Integer, Handler> registerHandlers = new HashMap<Integer, Handler>();
	/** The classes of the older requests (com.i366.unpackdata), which ShadowProtocol does not know. */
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
		PartyHandler.register(this);
		ProfileHandler.register(this);
		FollowHandler.register(this);
		RankingHandler.register(this);
		MyInfoHandler.register(this);
		ThirdPartyHandler.register(this);
		RegisterHandler.register(this);
		PasswordHandler.register(this);
		FeedbackHandler.register(this);
		OldLoginHandler.register(this);
		OldFriendHandler.register(this);
		OldUserHandler.register(this);
		OldSettingsHandler.register(this);
		TaskHandler.register(this);
		ScoreExchangeHandler.register(this);
		FaceHandler.register(this);
		MiscInfoHandler.register(this);
		CallHandler.register(this);
		GiftHandler.register(this);
		GameHandler.register(this);
		VoteHandler.register(this);
		FileHandler.register(this);
		PhoneBindHandler.register(this);
		ThirdPartyLoginHandler.register(this);
		SettingsHandler.register(this);
		GiftShopHandler.register(this);
		MyGiftHandler.register(this);
		OrderHandler.register(this);
		SignInHandler.register(this);
		HotlineCallHandler.register(this);
		LeaveMessageHandler.register(this);
		InstantMessageHandler.register(this);
		AnchorHandler.register(this);
		AnchorIncomeHandler.register(this);
		FriendHandler.register(this);
		PeopleHandler.register(this);
		ChatHandler.register(this);
		ThemeHandler.register(this);
		LiveRoomHandler.register(this);
		CarHandler.register(this);
	}

	void on(int type, Handler handler) {
		if (handlers.put(type, handler) != null) throw new IllegalStateException("two handlers for " + type);
	}

	/** A handler for a request on the register port (NetworkData.RegisterPort). */
	void onRegisterPort(int type, Handler handler) {
		if (registerHandlers.put(type, handler) != null) throw new IllegalStateException("two register handlers for " + type);
	}

	/** A handler of an older request, whose body is decoded into requestClass. */
	void on(int type, Class<?> requestClass, Handler handler) {
		olderRequests.put(type, requestClass);
		on(type, handler);
	}

	/** A handler of an older request for signed-in sessions only, its body decoded into requestClass. */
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
		dispatch(handlers, session, frame);
	}

	/** One frame of a register-port connection. */
	void dispatchRegister(Session session, byte[] frame) {
		dispatch(registerHandlers, session, frame);
	}

	private void dispatch(Map<Integer, Handler> handlers, Session session, byte[] frame) {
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

	/** Timed work of the handlers (a call's next charge), made on first use. */
	private Timer timer;

	/** Runs work under the server's lock after ms, unless the state was re-seeded meanwhile. */
	void later(long ms, ServerState state, Runnable work) {
		synchronized (server.lock) {
			if (timer == null) timer = new Timer("stand-in timer", true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					synchronized (server.lock) {
						if (server.state == state) work.run();
					}
				}
			}, ms);
		}
	}

	void onClosed(Session session) {
		synchronized (server.lock) {
			CallHandler.onClosed(server.state, session);
			server.state.onClosed(session);
		}
	}
}
