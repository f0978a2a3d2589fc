/*
 * Holds process-wide settings in non-final public static fields, so a runtime change is seen by
 * every caller; MESSAGE_CONTENT_MAX is 4,194,304.
 */
package com.oblelix.infox.client;

public class Environment {
	public static String PROTOCAL = "HTTP";
	public static boolean IFDEBUG = false;
	public static boolean IFINFO = false;

	public static String TOOLKIT_VERSION = "2.0.0";

	public static String MESSAGE_VERSION = "2.0.0";
	public static String INTERFACEDTD = "XML-INTERFACE";

	public static long MESSAGE_CONTENT_MAX = 1024 * 1024 * 4;

	public static String MESSAGE_CONTENT_SAVE_TRACE = "C:\\InfoXLive\\ToolKit\\Data";
}
