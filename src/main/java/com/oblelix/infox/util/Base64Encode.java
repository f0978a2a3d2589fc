/*
 * Wraps the JDK MIME Base64 codec: encoders emit text broken into lines, and decoders skip line
 * breaks and other non-alphabet characters. The String overloads convert with the platform default
 * charset before encoding or decoding.
 */
package com.oblelix.infox.util;

import java.io.IOException;

import java.util.Base64;

public class Base64Encode {  
  
/** 
 * @param byteInput 需要被编码的数据 
 */  
public static byte[] getBase64Encode(byte[] byteInput) throws Exception {
	return Base64.getMimeEncoder().encode(byteInput);  
  
}  
public static   String getBase64EncodeStr(byte[] byteInput) throws Exception{
	return Base64.getMimeEncoder().encodeToString(byteInput);
}

public static byte[] getBase64Encode(String sInput) throws Exception {  
  
	return getBase64Encode(sInput.getBytes());  
  
}  
  
public static byte[] getBase64Descode(byte[] byteInput) throws Exception {  
  
	return Base64.getMimeDecoder().decode(byteInput);  
  
}  
  
public static byte[] getBase64Descode(String sInput) throws Exception {  
  
	return getBase64Descode(sInput.getBytes());  
  
}
public static byte[] encodeByBase64(byte[] src){
		return Base64.getMimeEncoder().encode(src);
	}
public static byte[] decodeByBase64(String src) throws IOException{
	try {
		return Base64.getMimeDecoder().decode(src);
	} catch (IllegalArgumentException e) {
		// Malformed input comes out as a checked IOException that carries only the message, which
		// CRequest and CResponse map to their decode error codes.
		throw new IOException(e.getMessage());
	}
}
	
}
