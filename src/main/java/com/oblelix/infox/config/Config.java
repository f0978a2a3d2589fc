package com.oblelix.infox.config;

import com.oblelix.infox.client.Environment;

import java.util.Properties;

/**
 * 工具配置，取自程序旁的config.properties
 */
public class Config {

	private Properties prop = null;

	/**
	 * The given Properties is kept as it is, not copied.
	 */
	public Config(Properties prop) {
		this.prop = prop;
	}

	/**
	 * 读取配置项
	 * @param key 配置项名
	 * @param defaultValue 配置项不存在时的缺省值
	 * @return 配置项值
	 */
	public String getProp(String key, String defaultValue) {
		// The default applies only to an absent key; a key that is present with an empty value
		// returns "".
		return prop.getProperty(key, defaultValue);
	}

	/**
	 * InfoX服务地址，未配置时为空串
	 * @return String
	 */
	public String getHost() {
		// An unset host gives "", not null.
		return getProp("host", "");
	}

	/**
	 * InfoX服务端口，未配置时为空串
	 * @return String
	 */
	public String getPort() {
		return getProp("port", "");
	}

	/**
	 * 接收消息内容的保存路径
	 * @return String
	 */
	public String getMessageContentSavePath() {
		return getProp("messageContentSavePath", Environment.MESSAGE_CONTENT_SAVE_TRACE);
	}
}
