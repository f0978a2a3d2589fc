package com.oblelix.infox.exception;

/**
 * 信讯通异常基类。
 * 信讯通所有的异常都从此异常类派生。
 */
public class InfoXException extends Exception {

	/**
	 * 异常的序列化ID。
	 */
	private static final long serialVersionUID = -431003397166936343L;
	/**
	 * 异常代码。
	 */
	private int errorCode = 0;

	/**
	 * 构造方法。
	 * @param message 异常的描述信息。
	 * @param errorCode 异常的异常代码。
	 */
	public InfoXException(String message, int errorCode) {
		// This is the only constructor that sets errorCode; every other one leaves it at 0.
		super(message);
		this.errorCode = errorCode;
	}
	
	/**
	 * 构造方法。
	 * @param message 异常的描述信息。
	 * @param cause 异常的初始原因。
	 */
	public InfoXException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 构造方法。
	 * @param message 异常的描述信息。
	 */
	public InfoXException(String message) {
		super(message);
	}
	
	/**
	 * 构造方法。
	 * @param cause 异常的初始原因。
	 */
	public InfoXException(Throwable cause){
		super(cause);
	}
	
	/**
	 * 构造方法。
	 */
	public InfoXException() {
		super();
	}
	
	/**
	 * 本异常的异常代码。
	 * @return 异常代码。
	 */
	public int getErrorCode(){
		return errorCode;
	}

	@Override
	public String getMessage() {
		// The code is always prefixed. For example, code 12 with message "bad" gives "ErrorCode:12
		// bad", and a null message gives "ErrorCode:12", so this never returns null.
		return new StringBuilder("ErrorCode:").append((new Integer(errorCode)).toString())
				.append(super.getMessage() == null ? "" : " " + super.getMessage()).toString();
	}

	@Override
	public String toString() {
		// The class name that Throwable.toString would add is left out; only the coded message is
		// returned.
		return getMessage();
	}

}
