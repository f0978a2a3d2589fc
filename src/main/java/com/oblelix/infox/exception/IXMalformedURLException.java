package com.oblelix.infox.exception;

/**
 * 信讯通被检测异常。URL错误。
 * 信讯通设置URL错误。 
 * 一般由包含无法识别的协议引起。
 */
public class IXMalformedURLException extends IXHttpException{
	
	/**
	 * 类的序列化ID号。
	 */
	private static final long serialVersionUID = 94687983070033676L;

	/**
	 * 构造方法。
	 */
	public IXMalformedURLException() {
		// No constructor here takes a cause or a code, so the error code is always 0.
		super();
	}

	/**
	 * 构造方法。
	 * @param msg 异常信息。
	 */
	public IXMalformedURLException(String msg) {
		super(msg);
	}

}
