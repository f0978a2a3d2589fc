/*
 * Plain holder for a message id, a key id and a key value, each read and written through its own
 * getter and setter.
 */
package com.oblelix.infox.obj;

/**
 * 信讯通Destination类。
 * 接受节点的秘钥信息。
 */
public class Destination {
	/**
	 * Fields start as empty strings, but a setter stores its argument as is, so a null passed in
	 * is returned by the getter.
	 */
	private String MessageId = "";
	private String KeyId = "";
	private String KeyValue = "";
	public void setMessageId(String messageid) {
		this.MessageId = messageid;
	}
	public String getMessageId() {
		return MessageId;
	}
	public void setKeyId(String keyid) {
		this.KeyId = keyid;
	}
	public String getKeyId() {
		return KeyId;
	}
	public void setKeyValue(String keyvalue) {
		this.KeyValue = keyvalue;
	}
	public String getKeyValue() {
		return KeyValue;
	}

}
