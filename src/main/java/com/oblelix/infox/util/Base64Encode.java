package com.oblelix.infox.util;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Base64Encode {  
  
/** 
 * @param byteInput 需要被编码的数据 
 */  
public static byte[] getBase64Encode(byte[] byteInput) throws Exception {
	BASE64Encoder base64encoder =new BASE64Encoder();  
	byte[] byteResult = base64encoder.encode(byteInput).getBytes();  
	base64encoder = null;  
	
	return byteResult;  
  
}  
public static   String getBase64EncodeStr(byte[] byteInput) throws Exception{
	BASE64Encoder base64encoder =new BASE64Encoder();
	String strResult= base64encoder.encode(byteInput);
	base64encoder=null;
	return strResult;
}

public static byte[] getBase64Encode(String sInput) throws Exception {  
  
	return getBase64Encode(sInput.getBytes());  
  
}  
  
public static byte[] getBase64Descode(byte[] byteInput) throws Exception {  
  
	BASE64Decoder base64decoder = new BASE64Decoder();  
	byte[] byteResult = base64decoder.decodeBuffer(new String(byteInput));  
	base64decoder = null;  
	return byteResult;  
  
}  
  
public static byte[] getBase64Descode(String sInput) throws Exception {  
  
	return getBase64Descode(sInput.getBytes());  
  
}
public static byte[] encodeByBase64(byte[] src){
		sun.misc.BASE64Encoder encoder=new sun.misc.BASE64Encoder();
		byte[] msg=encoder.encode(src).getBytes();
		return msg;
	}
public static byte[] decodeByBase64(String src) throws IOException{
	sun.misc.BASE64Decoder decoder=new sun.misc.BASE64Decoder();
	return decoder.decodeBuffer(src);
}
	
}
