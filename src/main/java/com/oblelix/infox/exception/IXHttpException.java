package com.oblelix.infox.exception;

/**
 * 信讯通被检测异常。
 * 信讯通HTTP异常。
 */
public class IXHttpException extends InfoXException {

	/**
	 * 类的序列化ID号。
	 */
	private static final long serialVersionUID = 5173925715990064193L;

	/**
	 * 构造方法。
	 */
	public IXHttpException() {
		// None of this class's constructors passes an error code, so getErrorCode returns 0 and
		// getMessage starts with "ErrorCode:0".
		super();
	}

	/**
	 * 构造方法。
	 * @param message 异常信息。
	 * @param cause 初始异常。
	 */
	public IXHttpException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 构造方法。
	 * @param message 异常信息。
	 */
	public IXHttpException(String message) {
		super(message);
	}

	/**
	 * 构造方法。
	 * @param cause 初始异常。
	 */
	public IXHttpException(Throwable cause) {
		super(cause);
	}

}
