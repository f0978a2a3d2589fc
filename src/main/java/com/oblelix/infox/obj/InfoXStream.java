/*
 * Bundles a server response stream with the POST method and connection manager behind it, so a
 * caller reads from getStream and then frees all three with one close call. Any of the three may
 * be null, and close skips whichever is null.
 */
package com.oblelix.infox.obj;

import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import com.oblelix.infox.util.Trace;

import java.io.IOException;
import java.io.InputStream;

/**
 * 信讯通保存与服务器交互时产生的输入流的类。
 */
public class InfoXStream {
	/**
	 * 保存与服务器交互时产生的输入流。
	 */
	private InputStream stream = null;
	/**
	 * 与服务器交互的HTTP POST方法类。
	 */
	private PostMethod method = null;
	/**
	 * HttpConnection管理。
	 */
	private MultiThreadedHttpConnectionManager conMgr = null;
	/**
	 * 构造方法。
	 * @param stream 保存与服务器交互时产生的输入流。
	 * @param method 与服务器交互的HTTP POST方法类。
	 * @param conMgr HttpConnection管理。
	 */
	public InfoXStream(InputStream stream, PostMethod method, MultiThreadedHttpConnectionManager conMgr){
		this.stream = stream;
		this.method = method;
		this.conMgr = conMgr;
	}
	
	/**
	 * 关闭本类。
	 * 关闭输入流，并关闭与通讯数据流有关所有的连接与资源。
	 */
	public void close() {
		if (stream != null) {
			// A failed stream close is only logged, so the method's connection below is still
			// released.
			try {
				stream.close();
			} catch (IOException ioe) {
				Trace.info("\u5e94\u7b54\u6570\u636e\u6d41\u5173\u95ed\u5931\u8d25!");
			}
		}
		if (method != null) {
			method.releaseConnection();
		}
 		if(conMgr != null){
			// Closes the manager's connections idle for more than 1 ms, then drops closed ones
			// from the manager.
			conMgr.closeIdleConnections(1L);
			conMgr.deleteClosedConnections();
		}
	}
	
	/**
	 * 得到保存与服务器交互时产生的输入流。
	 * @return Inputstream
	 */
	public InputStream getStream(){
		return stream;
	}

}
