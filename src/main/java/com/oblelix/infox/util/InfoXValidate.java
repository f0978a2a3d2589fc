/*
 * Static checks that a priority lies within InfoXMessage's inclusive bounds, and that a file
 * exists given either a path string or a File.
 */
package com.oblelix.infox.util;

import com.oblelix.infox.client.InfoXMessage;

import java.io.File;

public class InfoXValidate {

	
	//检查Priority的有效性
	public static boolean IsPriority(int priority){
		// Both limits are inclusive, so PRIORITY_MIN and PRIORITY_MAX themselves are valid.
		if((priority > InfoXMessage.PRIORITY_MAX) || priority < InfoXMessage.PRIORITY_MIN)
			return false;
		else
			return true;
	}
	
	//检查文件是否存在
	public static boolean FileExist(String filename){
		File f = new File(filename);
		return f.exists();
	}
	
	//检查文件是否存在
	public static boolean FileExist(File file){
		return file.exists();
	}
}
