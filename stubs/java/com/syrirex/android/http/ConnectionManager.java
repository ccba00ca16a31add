/*
 * Stand-in for com.syrirex.android.http.ConnectionManager of the AEYE face-recognition SDK, which cannot be
 * had: the queue HttpConnectionUtils requests go through. push queues a request and starts it when fewer
 * than MAX_CONNECTIONS run; didComplete (called by the request at its end) starts the next queued one.
 */
package com.syrirex.android.http;

import java.util.ArrayList;
import java.util.List;

public class ConnectionManager {

	public static final int MAX_CONNECTIONS = 5;

	private static ConnectionManager instance;

	private final List<Runnable> active = new ArrayList<Runnable>();
	private final List<Runnable> queue = new ArrayList<Runnable>();

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public synchronized void push(Runnable runnable) {
		queue.add(runnable);
		if (active.size() < MAX_CONNECTIONS) {
			startNext();
		}
	}

	public synchronized void didComplete(Runnable runnable) {
		active.remove(runnable);
		startNext();
	}

	private void startNext() {
		if (!queue.isEmpty()) {
			Runnable next = queue.remove(0);
			active.add(next);
			new Thread(next).start();
		}
	}
}
