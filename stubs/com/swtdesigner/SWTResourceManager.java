/*
 * Stand-in for the SWT Designer helper com.swtdesigner.SWTResourceManager,
 * which no package registry serves: only the members the toolkit calls.
 * Each image, font and colour is made once and kept for reuse.
 */
package com.swtdesigner;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static Map<String, Image> images = new HashMap<String, Image>();

	private static Map<String, Font> fonts = new HashMap<String, Font>();

	private static Map<String, Color> colors = new HashMap<String, Color>();

	/**
	 * The image at path among the resources of clazz; null if there is none.
	 */
	public static Image getImage(Class<?> clazz, String path) {
		String key = clazz.getName() + '|' + path;
		Image image = images.get(key);
		if (image == null) {
			InputStream is = clazz.getResourceAsStream(path);
			if (is == null) {
				// A missing resource gives null in this stub, unlike the SWT Designer helper,
				// which returns a placeholder image.
				return null;
			}
			try {
				image = new Image(Display.getCurrent(), is);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			images.put(key, image);
		}
		return image;
	}

	public static Font getFont(String name, int size, int style) {
		String key = name + '|' + size + '|' + style;
		Font font = fonts.get(key);
		if (font == null) {
			font = new Font(Display.getCurrent(), name, size, style);
			fonts.put(key, font);
		}
		return font;
	}

	public static Color getColor(int r, int g, int b) {
		String key = r + "," + g + "," + b;
		Color color = colors.get(key);
		if (color == null) {
			color = new Color(Display.getCurrent(), r, g, b);
			colors.put(key, color);
		}
		return color;
	}
}
