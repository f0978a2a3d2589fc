/*
 * A Properties subclass that declares nothing beyond its serialVersionUID.
 */
package com.oblelix.infox.util.aid;

import java.util.Properties;

/**
 * 保存配置文件时使用的属性表：读入文件中全部配置项，修改其一后整体写回，其余配置项保持不变。
 */
public class SafeProperties extends Properties {

	private static final long serialVersionUID = 1L;
}
