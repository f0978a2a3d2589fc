/*
 * Checked exception under InfoXException; the four constructors only forward message and cause, so
 * errorCode stays 0 and getMessage reads like "ErrorCode:0 msg".
 */
package com.oblelix.infox.exception;

/**
 * 信讯通被检测异常。XML格式异常。
 * 此异常一般由于在解释XML字符串时发生。
 */
public class IXXMLDocumentException extends InfoXException{
	private static final long serialVersionUID = -4726048074120138107L;
	
	public IXXMLDocumentException() {
		super();
	}

	public IXXMLDocumentException(String msg) {
		super(msg);
	}

	public IXXMLDocumentException(String msg, Throwable e) {
		super(msg, e);
	}

	public IXXMLDocumentException(Throwable e) {
		super(e);
	}
}
