/*
 * Holds one message as a mutable bean with routing fields, a priority, timing values, five
 * business codes, an application pair, a byte payload and optional file or stream payloads. String
 * fields start empty and content starts as a zero-length array, so their getters return non-null
 * until a setter is given null. The file and stream fields start null. Domain, source and
 * destination are trimmed when set, and every other value is stored as passed. clone(boolean)
 * builds a copy through the setters, and toString(boolean) renders the header fields; each can
 * also take in the content.
 */
package com.oblelix.infox.client;

import com.oblelix.infox.obj.InfoXStream;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * InfoX Message
 */
public class InfoXMessage {


	/**
	 * These priority levels are not final, and setPriority stores any int without checking it
	 * against them.
	 */
	public static int PRIORITY_MAX = 100;

	public static int PRIORITY_URGENT = 75;

	public static int PRIORITY_NORMAL = 50;

	public static int PRIORITY_LOOSE = 25;

 	public static int PRIORITY_MIN = 1;

	private String id = "";
	private String domain = "";
	private String source = "";
	private String destination = "";
	/**
	 * Read from PRIORITY_NORMAL when each instance is built, so it is 50 unless that static was
	 * changed first.
	 */
	private int priority = PRIORITY_NORMAL;
	private long defaultTTL = 0;
	private long acknowledgeTTL = 0;
	private long errorTTL = 0;
	private boolean isEncrypted = false;
	private File file;
	private InputStream inputStream;
	private InfoXStream stream;
	private String businessCode1 = "";
	private String businessCode2 = "";
	private String businessCode3 = "";
	private String businessCode4 = "";
	private String businessCode5 = "";
	private long retryInterval = 0;
	/**
	 * A zero-length array, so getContentLength returns 0 for a fresh message, the same as for null
	 * content.
	 */
	private byte[] content = "".getBytes();
	private String application = "";
	private String appType = "";
	private long messageSize = 0;
	private int rollbackcount = 0;

	public int getRollbackcount() {
		return rollbackcount;
	}

	public void setRollbackcount(int rollbackcount) {
		this.rollbackcount = rollbackcount;
	}

	public long getAcknowledgeTTL() {
		return acknowledgeTTL;
	}

	public void setAcknowledgeTTL(long acknowledgeTTL) {
		this.acknowledgeTTL = acknowledgeTTL;
	}

	public byte[] getContent() {
		return content;
	}

	/**
	 * Keeps the caller's array reference, so later writes to that array change this message's
	 * content.
	 */
	public void setContent(byte[] content) {
		this.content = content;
	}

	public long getDefaultTTL() {
		return defaultTTL;
	}

	public void setDefaultTTL(long defaultTTL) {
		this.defaultTTL = defaultTTL;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		// trim() dereferences its argument, so null throws NullPointerException, and "  X1 " is
		// stored as "X1".
		this.destination = destination.trim();
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		// Uses the same trimming rule as setDestination.
		this.domain = domain.trim();
	}

	public long getErrorTTL() {
		return errorTTL;
	}

	public void setErrorTTL(long errorTTL) {
		this.errorTTL = errorTTL;
	}

	public String getBusinessCode1() {
		return businessCode1;
	}

	public void setBusinessCode1(String businessCode1) {
		// Unlike domain, source and destination, business codes are stored untrimmed, and null is
		// accepted.
		this.businessCode1 = businessCode1;
	}

	public String getBusinessCode2() {
		return businessCode2;
	}

	public void setBusinessCode2(String businessCode2) {
		this.businessCode2 = businessCode2;
	}

	public String getBusinessCode3() {
		return businessCode3;
	}

	public void setBusinessCode3(String businessCode3) {
		this.businessCode3 = businessCode3;
	}

	public String getBusinessCode4() {
		return businessCode4;
	}

	public void setBusinessCode4(String businessCode4) {
		this.businessCode4 = businessCode4;
	}

	public void setBusinessCode5(String businessCode5) {
		this.businessCode5 = businessCode5;
	}

	public String getBusinessCode5() {
		return businessCode5;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public long getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(long retryInterval) {
		this.retryInterval = retryInterval;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source.trim();
	}
	
	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}
	
	/**
	 * Builds one semicolon-separated line of header fields. Content is appended only when the flag
	 * is true; it is decoded as UTF-8, or shown as the word null when the array is null.
	 */
	public String toString(boolean content) {
		String str = "";
		str += ("InfoXMessage: [");
		str += ("id=" + id);
		str += (";domain=" + domain);
		str += (";source=" + source);
		str += (";isEncrypted=" + isEncrypted);
		str += (";messageSize=" + messageSize);
		str += (";destinations=" + destination);
		str += (";priority=" + priority);
		str += (";defultTTL=" + defaultTTL);
		str += (";acknowledgeTTL=" + acknowledgeTTL);
		str += (";errorTTL=" + errorTTL);
		str += (";retryInterval=" + retryInterval);
		str += (";application=" + application);
		str += (";appType=" + appType);
		str += (";businessCode1=" + businessCode1);
		str += (";businessCode2=" + businessCode2);
		str += (";businessCode3=" + businessCode3);
		str += (";businessCode4=" + businessCode4);
		str += (";businessCode5=" + businessCode5);
		if (content) {
			try {
				str += (";content=" + (this.content == null ? "null"
						: new String(this.content, "UTF-8")));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				str += (";<content has a UnsupportedEncodingException>");
			}
		}
		str += ("]");
		return str;
	}
	
	/**
	 * This is an overload, not Object.clone(). It copies every header field and the rollback count
	 * through the setters, while the file, the input stream and the InfoXStream stay null in the
	 * copy.
	 */
	public InfoXMessage clone(boolean hasContent) {
		InfoXMessage msg = new InfoXMessage();
		msg.setId(id);
		msg.setEncrypted(isEncrypted);
		msg.setDomain(domain);
		msg.setSource(source);
		msg.setMessageSize(messageSize);
		msg.setDestination(destination);
		msg.setPriority(priority);
		msg.setDefaultTTL(defaultTTL);
		msg.setAcknowledgeTTL(acknowledgeTTL);
		msg.setErrorTTL(errorTTL);
		msg.setRetryInterval(retryInterval);
		msg.setBusinessCode1(businessCode1);
		msg.setBusinessCode2(businessCode2);
		msg.setBusinessCode3(businessCode3);
		msg.setBusinessCode4(businessCode4);
		msg.setBusinessCode5(businessCode5);
		msg.setApplication(application);
		msg.setAppType(appType);
		msg.setRollbackcount(rollbackcount);
		// With the flag set, the copy shares the same content array; without it, the copy keeps
		// its own zero-length array.
		if (hasContent) {
			msg.setContent(content);
		}
		return msg;
	}

	public long getMessageSize() {
		return messageSize;
	}

	public void setMessageSize(long messageSize) {
		this.messageSize = messageSize;
	}

	public boolean isEncrypted() {
		return isEncrypted;
	}

	public void setEncrypted(boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	
	public InfoXStream getInfoXStream() {
		return stream;
	}

	public void setInfoXStream(InfoXStream stream) {
		this.stream = stream;
	}
	
	/**
	 * Measures the byte array only; messageSize is a separate stored value and is not updated
	 * here.
	 */
	public long getContentLength() {
		if (content == null) {
			return 0;
		}
		return content.length;
	}
}
