package com.oblelix.infox.client;

import com.oblelix.infox.exception.InfoXException;

import java.io.File;

/**
 * InfoX Interface
 */
public interface InfoX {
	/**
	 * Asynchronous Sending Message
	 * 
	 * @param message
	 * @return Message ID
	 * @throws InfoXException
	 */
	public String AsyncSend(InfoXMessage message) throws InfoXException;

	/**
	 * Overload without a File argument; the message itself has getFile() and getInputStream()
	 * accessors.
	 */
	public String AsyncSendFile(InfoXMessage message) throws InfoXException;
	
	public String AsyncSendFile(InfoXMessage message,File file) throws InfoXException;

	/**
	 * Returns nothing, unlike AsyncSend, so a group send gives the caller no message ID.
	 */
	public void AsyncGroupSend(InfoXMessage message, String groupId) throws InfoXException;

	public void AsyncGroupSendFile(InfoXMessage message, String groupId) throws InfoXException;
	
	public void AsyncGroupSendFile(InfoXMessage message,String groupId,File file) throws InfoXException;
	
	/**
	 * Receive  Asynchronous Message
	 * 
	 * @param domainID
	 *            domain
	 * @param source
	 *            source
	 * @param destination
	 *            destination
	 * @param businessCode1
	 *            businessCode1
	 * @param businessCode2
	 *            businessCode2
	 * @param businessCode3
	 *            businessCode3
	 * @param businessCode4
	 *            businessCode4
	 * @param businessCode5
	 *            businessCode5
	 * @return receivedMessage
	 * @throws InfoXException
	 */
	public InfoXMessage AsyncReceive(String domainID, String source,
			String destination, String appType,String application,String businessCode1, String businessCode2,
			String businessCode3, String businessCode4, String businessCode5)
			throws InfoXException;

	/**
	 * Takes the same ten filter parameters as AsyncReceive above, in the same order.
	 */
	public InfoXMessage AsyncReceiveStream(String domainID, String source,
			String destination, String appType,String application,String businessCode1, String businessCode2,
			String businessCode3, String businessCode4, String businessCode5)
			throws InfoXException;

	/**
	 * This method is used to commit receiving information after receiving a
	 * message
	 * 
	 * @param messageID
	 * @throws InfoXException
	 */
	public void AsyncCommit(String messageID) throws InfoXException;

	/**
	 * This method is used to rollback receiving a message
	 * 
	 * @param messageID
	 * @throws InfoXException
	 */
	public void AsyncRollback(String messageID) throws InfoXException;

	/**
	 * Add an invalid Message to the Dead Letter
	 * 
	 * @param messageID
	 * @param reason
	 * @return ID
	 * @throws InfoXException
	 */
	public String AsyncDead(String messageID, String reason)
			throws InfoXException;

	/**
	 * Acquiring Remote synchronization Method For Call Service
	 * 
	 * @param serviceName
	 * @param message
	 * @return feedbackMessage
	 * @throws InfoXException
	 */
	public InfoXMessage SyncSend(String serviceName, InfoXMessage message)
			throws InfoXException;

	/**
	 * Receive Asynchronous Message
	 * 
	 * @param domainID
	 * @param source
	 * @param destination
	 * @param businessCode1
	 * @param businessCode2
	 * @param businessCode3
	 * @return receivedMessage
	 * @throws InfoXException
	 */
	public InfoXMessage AsyncReceive(String domainID, String source,
			String destination,String  appType,String application,String businessCode1, String businessCode2,
			String businessCode3) throws InfoXException;

	/**
	 * Eight-filter form: the same order as the ten-parameter form, without businessCode4 and
	 * businessCode5.
	 */
	public InfoXMessage AsyncReceiveStream(String domainID, String source,
			String destination, String appType,String application,String businessCode1, String businessCode2, String businessCode3)
			throws InfoXException;

	/**
	 * Remove Specified Message to Dead Letter
	 * 
	 * @param messageID
	 * @throws InfoXException
	 */
	public void RemoveToDeadLetter(String messageID) throws InfoXException;

	/**
	 * Overload that also takes a domain along with the message ID.
	 */
	public void RemoveToDeadLetter(String messageID, String domain)
			throws InfoXException;

	/**
	 * Overloads that take the whole message instead of its ID string.
	 */
	public void AsyncCommit(InfoXMessage message) throws InfoXException;

	public void AsyncRollback(InfoXMessage message) throws InfoXException;
}
