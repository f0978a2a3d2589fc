/*
 * Sends a request as an HTTP POST and reads back a fixed-size header whose "@"-separated fields
 * give the response body length and a second length. It then reads that many bytes as UTF-8 into a
 * CResponse. On success, the open stream, the POST method and a per-call connection manager are
 * handed to the caller inside an InfoXStream, so later data can still be read. On failure, all
 * three are released, and the exception is turned into an InfoXException with a network, I/O or
 * internal error code. performExecute wraps the call in a retry loop bounded by RETRY_TIMES.
 */
package com.oblelix.infox.util;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import com.oblelix.infox.common.CommonConstant;
import com.oblelix.infox.common.InterfaceConstant;
import com.oblelix.infox.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.obj.InfoXStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class InfoXClient {
	
	/**
	 * With the value 1, performExecute makes a single attempt and rethrows its failure.
	 */
	private static final int RETRY_TIMES = 1;
	
    public static final int TYPE_NORMAL = 0;
    
    public static final int TYPE_STREAM = 1;

	/**
	 * 向服务端发送HTTP请求并读取应答
	 * @param host:IP地址
	 * @param port:端口号
	 * @param webService:服务
	 * @param cRequest:CRequest
	 * @return CResponse
	 * @throws InfoXException 
	 */
	public static CResponse sendRequest(String host, int port, String webService, CRequest cRequest)
            throws InfoXException {
    	Trace.debug("in InfoXClient.sendRequest()");
        StringBuffer sbUrl = new StringBuffer("http://");        
        sbUrl.append(host)
                .append(":")
                .append(port)
                .append(webService);
       PostMethod post = new PostMethod(sbUrl.toString());
       post.setRequestEntity(new FileRequestEntity(cRequest));
       // 20秒
       int timeout = 1000 * 20;
       // The same 20000 ms applies to the method's socket timeout and to the manager's connection
       // and socket timeouts.
       post.getParams().setSoTimeout(timeout);
       MultiThreadedHttpConnectionManager connMgr = new MultiThreadedHttpConnectionManager();
       connMgr.getParams().setSoTimeout(timeout);
       connMgr.getParams().setConnectionTimeout(timeout);

       // client 设定缺省的连接设定
       HttpClient client = new HttpClient(connMgr);
       client.getHttpConnectionManager().getParams().setConnectionTimeout(timeout);
       client.getParams().setSoTimeout(timeout); 
       
          BufferedInputStream bis  = null;
          CResponse cresponse = null;
       
          int responseCode = 0;
   	   Trace.info("发送请求到服务端开始");
          try {
       	   
              // A status other than 200 becomes EC_3000; the catch below releases resources and
              // rethrows it unchanged.
              if ((responseCode = client.executeMethod(post)) != HttpStatus.SC_OK) {
                  throw new InfoXException("HTTP请求失败，返回代码为："
                          + responseCode, InterfaceConstant.EC_3000_RES_STATUS_ERROR);
              } else {
           	   Trace.info("发送请求到服务端结束,开始读取应答段");
                  InputStream in = post.getResponseBodyAsStream();
                  byte[] headDataResponse = new byte[CommonConstant.HEAD_SEGMENT_SIZE];
                  // readNBytes blocks until HEAD_SEGMENT_SIZE bytes arrive or the stream ends; the
                  // header text is then trimmed of padding.
                  in.readNBytes(headDataResponse, 0, CommonConstant.HEAD_SEGMENT_SIZE);

                  String strResHead = (new String(headDataResponse)).trim();
           	   Trace.info("来自"+host+"的应答报文头："+strResHead);
                  // Field 0 is ignored. For "X@120@4096", the body length is 120 and bcLength is
                  // 4096, and missing or non-numeric fields give EC_8002.
                  String[] paramResponse = strResHead.split("@");
                  int cResponseLength = 0;
                  int bcLength = 0;
                  try {
                      cResponseLength = Integer.parseInt(paramResponse[1]);
                      bcLength = Integer.parseInt(paramResponse[2]);
                  } catch (Exception ex) {
                      throw new InfoXException(strResHead, InterfaceConstant.EC_8002_RES_HEAD_INVALID);
                  }
                  
                  byte[] response = new byte[cResponseLength];
                  byte[] tempResponse = new byte[cResponseLength];
                  bis = new BufferedInputStream(in,cResponseLength*2);
                  // Once available() covers cResponseLength, the body is read in one call.
                  // Otherwise the loop reads forward and resets to the mark, and it stops if a
                  // read reaches the end of the stream.
                  while(true){   
                	   if(bis.available() >= cResponseLength){
                		   bis.read(response);
                		   break;
                	   }else{
                		   bis.mark(1);
                		   bis.read(response);  
                		   int length2 = bis.read(tempResponse);
                		   if(length2 < 0){
                			   break;
                		   }
                		   bis.reset(); 
                	   }  
                  }
                 
                  cresponse=new CResponse(new String(response, "UTF-8").trim());
                  cresponse.setBcLength(bcLength);

              }
          } catch (Exception e) {
        	  // The caller gets no InfoXStream on failure, so the stream, the method's connection
        	  // and the manager are closed here.
        	  if(bis != null){
        		  try {
					bis.close();
				} catch (IOException e1) {
					bis = null;
				}
        	  }
      		if (post != null) {
     			 post.releaseConnection();
     		  }
 		  
     		  if (connMgr != null) {
     			  connMgr.closeIdleConnections(1L);
     			  connMgr.deleteClosedConnections();
     			  connMgr.shutdown();
     		  }
              int errorCode = 0;
              if ((e instanceof ConnectTimeoutException)
                      ||(e instanceof SocketTimeoutException)
                      ||(e instanceof ConnectException)) {
                  errorCode = InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR;
              } else if (e instanceof IOException) {
                  errorCode = InterfaceConstant.EC_3001_NETWORK_IO_ERROR;
              } else if(e instanceof InfoXException){
            	  throw (InfoXException)e;
              } else{
            	  errorCode = InterfaceConstant.EC_8003_INFOX_INTERNAL_ERROR;
            	  e.printStackTrace();
              }
              throw new InfoXException(e.getMessage(), errorCode);
          } 
          // The caller takes over bis, post and connMgr through this object; bis continues just
          // after the body.
          InfoXStream ixs = new InfoXStream(bis,post,connMgr);
          cresponse.setInfoXStream(ixs);
		Trace.debug("out InfoXClient.sendRequest()");
		return cresponse;
    }
	
	/** 
	 * 调用InfoXClient的sendRequest进行通讯
	 * @param request:CRequest
	 * @param host:IP地址
	 * @param port:端口号
	 * @param url: 服务
	 * @return CResponse
	 * @throws InfoXException 
	 */
	public CResponse performExecute(CRequest request,
			String host,int port,String url)
			throws InfoXException {
		Trace.debug("in InfoXClient.performExecute()");
		int i = 0;
		CResponse response=null;
		boolean success = false;
		// A failure before the last attempt is logged and retried; the failure on the last attempt
		// is thrown to the caller.
		while (i < RETRY_TIMES && !success){
			try {
				response =InfoXClient.sendRequest(host, port,url,request);
				success = true;
			} catch (InfoXException e) {
				if (i + 1 < RETRY_TIMES) {
					Trace.debug("发送请求过程中发生异常："+e.getMessage());
				} else {
					throw e;
				}
			}finally{
				// Incremented in finally, so success and failure both use up an attempt.
				i++;
			}
		}
		Trace.debug("out InfoXClient.performExecute()");
		return response;
	}

}
