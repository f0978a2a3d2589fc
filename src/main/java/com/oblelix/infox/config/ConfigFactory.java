/*
 * Builds a Config from the classpath resource config.properties, loading it afresh on every call.
 * A missing file gives empty properties, so each getter falls back to its default; read and close
 * failures are only logged.
 */
package com.oblelix.infox.config;

import com.oblelix.infox.util.FileUtil;
import com.oblelix.infox.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件config.properties，每次读取都取文件当前的内容
 */
public class ConfigFactory {

	public static Config getConfigProp() {
		Properties prop = new Properties();
		InputStream is = FileUtil.getClassPathResource("config.properties");
		if (is != null) {
			try {
				prop.load(is);
			} catch (IOException ioe) {
				Trace.info("配置文件读取失败：" + ioe.getMessage());
			} finally {
				try {
					is.close();
				} catch (IOException ioe) {
					Trace.debug("配置文件关闭失败：" + ioe.getMessage());
				}
			}
		}
		return new Config(prop);
	}
}
