package com.oblelix.infox.util;

import org.apache.log4j.Logger;

/**
 * 日志输出类，通过log4j记录调试与运行信息
 */
public class Trace {

	/**
	 * One logger serves all callers, so every message is logged under Trace's name.
	 */
	private static final Logger logger = Logger.getLogger(Trace.class);

	/**
	 * 输出调试信息
	 * @param message 信息
	 */
	public static void debug(String message) {
		logger.debug(message);
	}

	/**
	 * 输出运行信息
	 * @param message 信息
	 */
	public static void info(String message) {
		logger.info(message);
	}
}
