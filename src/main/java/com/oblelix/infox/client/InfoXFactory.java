/*
 * Each call builds and returns a new InfoXImpl, and nothing is cached or shared between calls.
 */
package com.oblelix.infox.client;

/**
 * Obtain an InfoX Instance
 */
public class InfoXFactory {
	public static InfoX getInfoX(String HOST, int PORT) {		
		return new InfoXImpl(HOST, PORT);
	}

	public static InfoX getInfoX() {
		return new InfoXImpl();
	}
}
