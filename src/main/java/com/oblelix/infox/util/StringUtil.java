package com.oblelix.infox.util;

import com.oblelix.infox.common.InterfaceConstant;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 判断字符串是否为空（null或全为空白）
	 * @param str 字符串
	 * @return boolean
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only counts as empty, so " " gives true.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 去掉字符串两端空白，null时返回空串
	 * @param str 字符串
	 * @return String
	 */
	public static String safeTrim(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * 按分隔符拆分字符串
	 * @param separator 分隔符
	 * @param str 字符串
	 * @return String[]
	 */
	public static String[] split(String separator, String str) {
		// The separator is matched literally: split(".", "a.b") gives ["a", "b"]. Trailing empty
		// parts are dropped, and str must not be null.
		return str.split(Pattern.quote(separator));
	}

	/**
	 * 生成同步服务在节点上的访问路径
	 * @param serviceName 同步服务名
	 * @return 如 /InfoXLive2/服务名.ix
	 */
	public static String makeSyncUrl(String serviceName) {
		return InterfaceConstant.WEB_CONTEXT + serviceName
				+ InterfaceConstant.WEB_RESPONSER_SYNC_SUBFIX;
	}
}
