package com.oblelix.infox.util;

import java.io.IOException;

import java.util.Base64;

public class Base64Encode {  
  
/** 
 * @param byteInput 需要被编码的数据 
 */  
public static byte[] getBase64Encode(byte[] byteInput) throws Exception {
	byte[] byteResult = Base64.getMimeEncoder().encode(byteInput);  
	
	return byteResult;  
  
}  
public static   String getBase64EncodeStr(byte[] byteInput) throws Exception{
	String strResult= Base64.getMimeEncoder().encodeToString(byteInput);
	return strResult;
}

public static byte[] getBase64Encode(String sInput) throws Exception {  
  
	return getBase64Encode(sInput.getBytes());  
  
}  
  
public static byte[] getBase64Descode(byte[] byteInput) throws Exception {  
  
	byte[] byteResult = Base64.getMimeDecoder().decode(byteInput);  
	return byteResult;  
  
}  
  
public static byte[] getBase64Descode(String sInput) throws Exception {  
  
	return getBase64Descode(sInput.getBytes());  
  
}
public static byte[] encodeByBase64(byte[] src){
		byte[] msg=Base64.getMimeEncoder().encode(src);
		return msg;
	}
public static byte[] decodeByBase64(String src) throws IOException{
	try {
		return Base64.getMimeDecoder().decode(src);
	} catch (IllegalArgumentException e) {
		throw new IOException(e.getMessage());
	}
}
	
}
