/*
 * Wraps one accepted file-port socket in a Request2 bound to a SocketSession and registers that
 * request with MessageDispatcher and RequestRouter; TcpServer runs it on its thread pool.
 */
package com.evsatix.fileshare.connection;

import com.evsatix.fileshare.core.MessageDispatcher;
import com.evsatix.fileshare.util.Logger;

import java.net.Socket;

public class SocketDispatcher implements Runnable {
	private Socket socket;
	private MessageDispatcher dispatcher;

	public SocketDispatcher(Socket socket) {
		this.socket = socket;
		this.dispatcher = MessageDispatcher.getInstance();
	}

	public void dispatch() {

		if (isSocketValid()) {
			if (Logger.DEBUG) {
				Logger.debug(this, "start dispath by ui process %s", socket);
			}
			routeMessage();
		}
	}

	private void routeMessage() {
		Request2 request = new Request2();
		SocketSession socketSession = new SocketSession(socket);
		socketSession.setRequest(request);
		// Request and session point at each other before registration, so code holding either one
		// can reach the other.
		request.setSession(socketSession);
		dispatcher.register(request);
		RequestRouter.getInstance().register(request);
	}

	private boolean isSocketValid() {
		boolean flag = false;
		// Parsed as (socket non-null and open) || !Logger.DEBUG: with DEBUG off the request is
		// always routed, and only with DEBUG on is a null or closed socket rejected.
		if (socket != null && !socket.isClosed() || !Logger.DEBUG) {
			flag = true;
		} else {
			Logger.debug(SocketDispatcher.class, "dispath socket is null or is closed %s", socket);
		}
		return flag;
	}

	@Override
	public void run() {
		dispatch();
	}

}
