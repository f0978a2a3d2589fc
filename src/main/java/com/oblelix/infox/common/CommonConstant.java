/*
 * Groups compile-time constants: timeouts and default message timing values in milliseconds,
 * string tokens, encoding and content-type names, and buffer sizes. As static final primitives and
 * strings, they are inlined into the classes that use them, so a change needs those classes
 * recompiled.
 */
package com.oblelix.infox.common;

/**
 * Common Constant
 */
public class CommonConstant {
	/**
	 * Evaluates to 60,000 ms, three times HTTP_CON_TIMEOUT.
	 */
	public final static int TIME_OUT = 1 * 60 * 1000;// The connection timeout

	public final static String MDAK_VERSION = "1.0.0";// MDAK version
	/**
	 * 1*24*60*60*1000 is evaluated in int as 86,400,000, which fits, and is then widened to long;
	 * 24 retries at the one-hour retry interval span the same 86,400,000 ms.
	 */
	public final static long MDAK_DEFAULT_TTL = 1 * 24 * 60 * 60 * 1000;// InfoX
																		// Message
																		// Time
																		// to
																		// Live
	public final static long MDAK_ACKNOWLEDGE_TTL = 1 * 24 * 60 * 60 * 1000;// InfoX
																			// Response
																			// Message
																			// Time
																			// to
																			// Live
	public final static long MDAK_ERROR_TTL = 1 * 24 * 60 * 60 * 1000;// InfoX
																		// Error
																		// Message
																		// Time
																		// to
																		// Live
	public final static long MDAK_RETRY_INTERVAL = 1 * 60 * 60 * 1000;// Message
																		// failed
																		// resend
																		// interval
	public final static int MDAK_RETRY_TIMES = 24;// Message Failed Resend Times

	public final static String CMD_GET_DOMAIN_NODE = "CMD_GET_DOMAIN_NODE";
	public static final String CHAR_EMPTY = "";
	public static final String CHAR_AT = "@";
	public static final String CHAR_SLASH = "/";
	public static final String CHAR_COMMA = ",";
	public static final String CHAR_COLONE = ":";
	public static final String CHAR_Y = "Y";
	public static final String CHAR_N = "N";

	public final static String ENCODING_ISO_8859_1 = "ISO-8859-1";
	public final static String ENCODING_UTF_8 = "UTF-8";
	public final static String CONTENT_TYPE_XML = "text/xml";
	public final static String CONTENT_TYPE_HTML = "text/html";

	/**
	 * Evaluates to 65,536.
	 */
	public final static int STREAM_SEGMENT_SIZE = 1024 * 64;
	public final static int HEAD_SEGMENT_SIZE = 100;

	/**
	 * Both HTTP timeouts evaluate to 20,000 ms.
	 */
	public final static int HTTP_CON_TIMEOUT = 1000 * 20;
	public final static int HTTP_SOC_TIMEOUT = 1000 * 20;

	public final static int MAX_DEAD_REASON_SIZE = 100;
}
