/*
 * Collects the names and codes for an XML request and response exchange: a servlet path, error
 * keys and levels, element and attribute names, result flags, action names, parameter keys and
 * numeric error codes. Every member is public static final, so values are inlined at compile time
 * into the classes that read them, and a change needs those classes rebuilt. No behavior lives
 * here; each value's meaning comes from the code that uses it.
 */
package com.oblelix.infox.common;

/**
 * Service Constant
 */
public class InterfaceConstant {
	// Servlet

	public final static String WEB_CONTEXT = "/InfoXLive2/";
	/**
	 * Concatenating two constants gives another compile-time constant, "/InfoXLive2/AppResponser".
	 */
	public final static String WEB_RESPONSER_APP = WEB_CONTEXT + "AppResponser";

	public static final String WEB_RESPONSER_SYNC_SUBFIX = ".ix";

	// Exception Handling
	public static final String ERROR_CODE = "error_code";
	/**
	 * ERROR_LEVEL, ERROR_CODE and ERROR_DESC are key names; the upper-case ERROR_LEVEL_ constants
	 * below are the level values.
	 */
	public static final String ERROR_LEVEL = "error_level";		
	public static final String ERROR_LEVEL_ALL = "ALL";				
	public static final String ERROR_LEVEL_DEBUG = "DEBUG";
	public static final String ERROR_LEVEL_ERROR = "ERROR";
	public static final String ERROR_LEVEL_FATAL = "FATAL";
	public static final String ERROR_LEVEL_INFO = "INFO";
	public static final String ERROR_LEVEL_OFF = "OFF";
	public static final String ERROR_LEVEL_WARN = "WARN";
	public static final String ERROR_DESC = "error_desc";			
																	// detail
																	// interface
																	// exception
																	// code

	public static final int SYSTEM_ERR_NETWORK = 1008;

	/**
	 * These plain-named codes share the int space with the EC_ codes below.
	 * SYSTEM_EXCEPTION_FILE_NOT_EXIST has the same value, 8010, as EC_8010_BC_SIZE_OVERLARGE, so a
	 * received 8010 cannot be told apart by number, and the two cannot both be case labels in one
	 * switch.
	 */
	public static final int MESSAGE_DEST_FORMAT_ERROR = 4017;		// destination
																	// format
																	// error
	public static final int MESSAGE_PARAM_NOT_ENOUGH = 8070;		// parameter
																	// not
																	// enough
	public static final int SYSTEM_EXCEPTION_NOT_PRIORITY = 8090;	// PRIORITY
																	// INVALID
	public static final int SYSTEM_EXCEPTION_FILE_NOT_EXIST = 8010;
	/**
	 * Element names are upper case, and XML names are case-sensitive, so the spelling must match
	 * exactly.
	 */
	public static final String XML_NODE_CREQUEST = "CREQUEST";
	public static final String XML_NODE_CRESPONSE = "CRESPONSE";
	public static final String XML_NODE_BDATA = "BDATA";
	public static final String XML_NODE_RDATA = "RDATA";
	public static final String XML_NODE_PDATA = "PDATA";
	public static final String XML_NODE_MDATA = "MDATA";
	public static final String XML_NODE_EDATA = "EDATA";
	public static final String XML_NODE_STATION_ID = "STATION_ID";
	public static final String XML_NODE_ACTION_ID = "ACTION_ID";
	public static final String XML_NODE_PARAM = "PARAM";
	public static final String XML_NODE_RESULT_FLAG = "RESULT_FLAG";
	public static final String XML_NODE_RESULT_DATA = "RESULT_DATA";
	public static final String XML_NODE_ERROR_LEVEL = "ERROR_LEVEL";
	public static final String XML_NODE_ERROR_CODE = "ERROR_CODE";

	public static final String XML_ATT_DTD = "DTD";
	public static final String XML_ATT_VERSION = "VERSION";
	public static final String XML_ATT_NAME = "NAME";
	public static final String XML_ATT_VALUE = "VALUE";

	public static final String RESULT_FLAG_OK = "OK";
	public static final String RESULT_FLAG_ERROR = "ERROR";

	/**
	 * These match the InfoX interface's method names (AsyncSend, AsyncReceive and so on), except
	 * AsyncMultiSend, which has no method of that name there.
	 */
	public static final String ACTION_ASYNC_SEND = "AsyncSend";
	public static final String ACTION_ASYNC_MULTI_SEND = "AsyncMultiSend";
	public static final String ACTION_ASYNC_GROUP_SEND = "AsyncGroupSend";
	public static final String ACTION_ASYNC_RECEIVE = "AsyncReceive";
	public static final String ACTION_ASYNC_COMMIT = "AsyncCommit";
	public static final String ACTION_ASYNC_ROLLBACK = "AsyncRollback";
	public static final String ACTION_ASYNC_DEAD = "AsyncDead";
	public static final String ACTION_SYNC_SEND = "SyncSend";
	/**
	 * Apart from MSG_ID, GROUP_ID and ENCRYPT, these keys line up one-to-one with the ten filter
	 * arguments of InfoX.AsyncReceive.
	 */
	public static final String PK_MSG_ID = "MSG_ID";
	public static final String PK_DOMAIN_ID = "DOMAIN_ID";
	public static final String PK_SOURCE = "SOURCE";
	public static final String PK_DESTINATION = "DESTINATION";
	public static final String PK_APP_TYPE = "APP_TYPE";
	public static final String PK_APPLICATION = "APPLICATION";
	public static final String PK_BUSINESS_CODE1 = "BUSINESS_CODE1";
	public static final String PK_BUSINESS_CODE2 = "BUSINESS_CODE2";
	public static final String PK_BUSINESS_CODE3 = "BUSINESS_CODE3";
	public static final String PK_BUSINESS_CODE4 = "BUSINESS_CODE4";
	public static final String PK_BUSINESS_CODE5 = "BUSINESS_CODE5";
	public static final String PK_GROUP_ID = "GROUP_ID";
	public static final String PK_ENCRYPT = "ENCRYPT";

	/** Error Codes **/
	public static final int EC_3000_RES_STATUS_ERROR = 3000; // !=200
	/**
	 * Each EC_ name embeds its own value, so EC_3001 is 3001, and changing a number means renaming
	 * the constant to keep the two in step; this block runs from 3000 to 3010 without gaps.
	 */
	public static final int EC_3001_NETWORK_IO_ERROR = 3001;
	public static final int EC_3002_NETWORK_COMMUNICATE_ERROR = 3002;
	public static final int EC_3003_RES_HEAD_READ_ERROR = 3003;
	public static final int EC_3004_RES_XML_READ_ERROR = 3004;
	public final static int EC_3005_RES_STREAM_CLOSE_FAILED = 3005;

	public final static int EC_3006_REQ_HEAD_READ_ERROR = 3006;

	public final static int EC_3007_REQ_XML_READ_ERROR = 3007;

	public final static int EC_3008_REQ_STREAM_CLOSE_FAILED = 3008;

	public final static int EC_3009_RES_INFO_WRITE_FAILED = 3009;

	public final static int EC_3010_BUSINESS_STREAM_CLOSE_FAILED = 3010;

	/**
	 * Codes 5000 to 5005 cover parsing and decoding failures for requests, responses and messages.
	 */
	public final static int EC_5000_REQUEST_XML_PARSE_FAILED = 5000;
	public final static int EC_5001_REQUEST_DATA_DECODE_FAILED = 5001;
	public final static int EC_5002_RESPONSE_XML_PARSE_FAILED = 5002;
	public final static int EC_5003_RESPONSE_DATA_DECODE_FAILED = 5003;
	public final static int EC_5004_MESSAGE_XML_PARSE_FAILED = 5004;
	public final static int EC_5005_MESSAGE_CONTENT_DECODE_FAILED = 5005;

	/**
	 * Codes 8000 to 8029 run without gaps; EC_8000_DESTINATION_INVALID and
	 * EC_8013_DESTINATION_INVALID differ only in number.
	 */
	public final static int EC_8000_DESTINATION_INVALID = 8000;
	public final static int EC_8001_PRIORITY_OUT_OF_RANGE = 8001;
	public final static int EC_8002_RES_HEAD_INVALID = 8002;
	public final static int EC_8003_INFOX_INTERNAL_ERROR = 8003;
	public final static int EC_8004_STATION_NOT_ACTIVATED = 8004;
	public final static int EC_8005_STATION_IS_EXPIRED = 8005;
	public final static int EC_8006_ACCESS_DENIED = 8006;
	public final static int EC_8007_ASYNC_ACCESS_DENIED = 8007;
	public final static int EC_8008_SYNC_PROCESS_DENIED = 8008;
	public final static int EC_8009_ASYNC_PROCESS_DENIED = 8009;
	public final static int EC_8010_BC_SIZE_OVERLARGE = 8010;
	public final static int EC_8011_DOMAIN_INVALID = 8011;
	public final static int EC_8012_SOURCE_INVALID = 8012;
	public final static int EC_8013_DESTINATION_INVALID = 8013;
	public final static int EC_8014_TRANS_NOT_ALLOWED = 8014;
	public final static int EC_8015_TRANS_BREAK_OR_DECRYPT_FAILED = 8015;
	public final static int EC_8016_MSG_ID_ENPTY = 8016;
	public final static int EC_8017_DEAD_REASON_OVERLARGE = 8017;
	public final static int EC_8018_APP_FILE_NOT_EXIST = 8018;
	public final static int EC_8019_APP_FILE_ACCESS_FAILED = 8019;
	public final static int EC_8020_MULTI_DEST_INVALID_OR_UNPRIVILEGED = 8020;
	public final static int EC_8021_GROUP_ID_EMPTY = 8021;
	public final static int EC_8022_GROUP_ID_UNREGISTERED = 8022;
	public final static int EC_8023_GROUP_DEST_EMPTY = 8023;
	public final static int EC_8024_GROUP_DEST_INVALID_OR_UNPRIVILEGED = 8024;
	public final static int EC_8025_SYNC_SERVICE_NAME_EMPTY = 8025;
	public final static int EC_8026_SYNC_SERVICE_UNREGISTERED = 8026;
	public final static int EC_8027_SYNC_SERVICE_UNAVAILABLE = 8027;
	public final static int EC_8028_SYNC_SERVICE_LIMITED = 8028;
	/**
	 * 8029 is the highest code declared, so a new code here takes 8030 and a name that carries
	 * that number.
	 */
	public final static int EC_8029_SYNC_SERVICE_URL_INVALID = 8029;
}
