/*
 * Implements the InfoX client operations as one-shot requests to a fixed server address and port.
 * Every networked method builds a CRequest (an action name, an optional parameter map and a body),
 * sends it through a new InfoXClient, and turns a null reply or a non-"OK" result flag into an
 * InfoXException. Send methods describe the message as XML through MessageParser and stream the
 * payload beside it. Receive methods parse the reply XML back into an InfoXMessage and then either
 * buffer the payload or hand its stream to the caller. Commit, rollback and dead-letter calls send
 * only a message id, plus a reason for dead letters.
 */
package com.oblelix.infox.client;

import com.oblelix.infox.common.CommonConstant;
import com.oblelix.infox.common.InterfaceConstant;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.obj.Message;
import com.oblelix.infox.util.Base64Encode;
import com.oblelix.infox.util.CRequest;
import com.oblelix.infox.util.CResponse;
import com.oblelix.infox.util.InfoXClient;
import com.oblelix.infox.util.InfoXValidate;
import com.oblelix.infox.util.MessageParser;
import com.oblelix.infox.util.StringUtil;
import com.oblelix.infox.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * InfoXImpl实现了InfoX接口，具体实现InfoX与内核的网络连接、命令交互。
 * 
 */
public class InfoXImpl implements InfoX {
	/**
	 * InfoX服务地址
	 * 
	 */
	private String HOST = "localhost";

	/**
	 * InfoX服务端口
	 * 
	 */
	private int PORT = 16000;

	/**
	 * Stores the server address and port that every later request in this instance connects to;
	 * nothing else in the class changes them.
	 */
	public InfoXImpl(String HOST, int PORT) {
		this.HOST = HOST;
		this.PORT = PORT;
	}

	/**
	 * Keeps the field defaults, so requests go to localhost on port 16000.
	 */
	public InfoXImpl() {

	}

	
	/**
	 * Sends in-memory content asynchronously. The destination and priority are checked before any
	 * network work, the message header is built as XML, and the content bytes become the body
	 * stream. Returns the server's result data decoded with the platform default charset.
	 */
	public String AsyncSend(InfoXMessage ixm) throws InfoXException {
		Trace.debug("in InfoXImpl.AsyncSend(InfoXMessage)");
		// 验证目的地、优先级信息
		Trace.info("验证目的地、优先级信息");
		String dest = ixm.getDestination();
		// Accepts only digits separated by single commas. For example "101,202" passes, while
		// ",101", "101," and "101,,202" are rejected, so splitting never yields an empty
		// destination.
		if (!dest.matches("[0-9,]+") || dest.startsWith(",") || dest.endsWith(",") || dest.contains(",,")){
			throw new InfoXException("消息目的地格式无效：" + dest, InterfaceConstant.EC_8000_DESTINATION_INVALID);
		}

		// 设置命令代码
		String actionId = "AsyncSend";
		// One destination keeps the "AsyncSend" action and two or more switch it to
		// "AsyncMultiSend". For example "101,202" splits into 2 parts and becomes a multi-send.
		String[] dests = dest.split(",");
		if (dests.length > 1) {
			actionId = "AsyncMultiSend";
		}
		
		// 验证消息优先级设定是否不越界
		boolean ispriority = InfoXValidate.IsPriority(ixm.getPriority());
		if(!ispriority){
			throw new InfoXException("消息优先级设置越界：" + ixm.getPriority(), InterfaceConstant.EC_8001_PRIORITY_OUT_OF_RANGE);
		}
		
		// 构造并设置消息对象
		Trace.info("构造并设置消息对象");
		Message message = new Message();
		message.setDomainId(ixm.getDomain());
		message.setEncrypted(ixm.isEncrypted());
		message.setSource(ixm.getSource());
		message.setDestination(ixm.getDestination());
		message.setDefTtl(ixm.getDefaultTTL());
		message.setErrTtl(ixm.getErrorTTL());
		message.setAckTtl(ixm.getAcknowledgeTTL());
		message.setPriority(ixm.getPriority());
		message.setBusinessCode1(ixm.getBusinessCode1());
		message.setBusinessCode2(ixm.getBusinessCode2());
		message.setBusinessCode3(ixm.getBusinessCode3());
		message.setBusinessCode4(ixm.getBusinessCode4());
		message.setBusinessCode5(ixm.getBusinessCode5());
		message.setRetryInterval(ixm.getRetryInterval());
		// The declared size comes from the content length and is copied to the request below, so
		// the header and the streamed body report the same byte count.
		message.setSize(ixm.getContentLength());
		message.setApplication(ixm.getApplication());
		message.setAppType(ixm.getAppType());
		
		// 构造并设置请求对象
		Trace.info("构造并设置请求对象");
		// The header travels as XML bytes in the platform default charset, and the parameter map
		// is null because everything is carried in the XML.
		CRequest request = new CRequest(actionId, null, new MessageParser(
				message).getXml().getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(ixm.getContent());
		request.setIs(bais);
		request.setSize(message.getSize());

		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			Trace.info("发起网络连接请求");
			response = client.performExecute(request, HOST, PORT,
					"/InfoXLive2/AppResponser");

			// A null reply is the only case reported as a network communication error; a reply
			// with any other flag is handled next.
			if (response == null) {
				Trace.info("网络连接失败");
				throw new InfoXException("网络通讯异常！", InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				// The server's error level becomes the exception message and its error code
				// becomes the numeric code. A non-numeric code throws NumberFormatException
				// instead, and the finally block still closes the reply.
				throw new InfoXException(response.getErrorLevel(), Integer
						.parseInt(response.getErrorCode()));
			}
			Trace.info("网络请求正常返回");

			String result = new String(response.getResultData());
			Trace.debug("out InfoXImpl.AsyncSend(InfoXMessage)");
			return result;

		} finally {
			// Runs on success and on every exception, so each reply is closed exactly once.
			if (response != null) {
				response.close();
			}
		}
	}
	

	/**
	 * Same flow as AsyncSend, but the body is read from the file attached to the message instead
	 * of from in-memory content.
	 */
	public String AsyncSendFile(InfoXMessage ixm) throws InfoXException{
		Trace.debug("in InfoXImpl.AsyncSendFile(InfoXMessage)");
		// 验证目的地、优先级信息
		Trace.info("验证目的地、优先级信息");
		String dest = ixm.getDestination();
		if (!dest.matches("[0-9,]+") || dest.startsWith(",") || dest.endsWith(",") || dest.contains(",,")){
			throw new InfoXException("消息目的地格式无效：" + dest, InterfaceConstant.EC_8000_DESTINATION_INVALID);
		}

		// 设置命令代码
		String actionId = "AsyncSend";
		String[] dests = dest.split(",");
		if (dests.length > 1) {
			actionId = "AsyncMultiSend";
		}
		
		// 验证消息优先级设定是否不越界
		boolean ispriority = InfoXValidate.IsPriority(ixm.getPriority());
		if(!ispriority){
			throw new InfoXException("消息优先级设置越界：" + ixm.getPriority(), InterfaceConstant.EC_8001_PRIORITY_OUT_OF_RANGE);
		}
		
		File file = ixm.getFile();
		// A null or missing file fails before anything is sent, with a code separate from the one
		// used when the file exists but cannot be opened.
		if(file == null || !file.exists()){
			throw new InfoXException("待发送的业务文件不存在", InterfaceConstant.EC_8018_APP_FILE_NOT_EXIST);
		}
		
		// 构造并设置消息对象
		Trace.info("构造并设置消息对象");
		Message message = new Message();
		message.setDomainId(ixm.getDomain());
		message.setEncrypted(ixm.isEncrypted());
		message.setSource(ixm.getSource());
		message.setDestination(ixm.getDestination());
		message.setDefTtl(ixm.getDefaultTTL());
		message.setErrTtl(ixm.getErrorTTL());
		message.setAckTtl(ixm.getAcknowledgeTTL());
		message.setPriority(ixm.getPriority());
		message.setBusinessCode1(ixm.getBusinessCode1());
		message.setBusinessCode2(ixm.getBusinessCode2());
		message.setBusinessCode3(ixm.getBusinessCode3());
		message.setBusinessCode4(ixm.getBusinessCode4());
		message.setBusinessCode5(ixm.getBusinessCode5());
		message.setRetryInterval(ixm.getRetryInterval());
		// The size is the file length at this moment, so the streamed body must still be that long
		// when the client reads it.
		message.setSize(file.length());
		message.setApplication(ixm.getApplication());
		message.setAppType(ixm.getAppType());
		
		// 构造并设置请求对象
		Trace.info("构造并设置请求对象");
		CRequest request = new CRequest(actionId, null, new MessageParser(
				message).getXml().getBytes());
		
		FileInputStream fis = null;
		try{
			// The file is opened only after the header is built. A FileNotFoundException, for
			// example from a directory or an unreadable file, is reported as a file access
			// failure.
			fis = new FileInputStream(file);
		}catch(FileNotFoundException fnfe){
			if(fis != null){
				try{
					fis.close();
				}catch(IOException ioe){}
			}
			throw new InfoXException("待发送的业务文件访问失败", InterfaceConstant.EC_8019_APP_FILE_ACCESS_FAILED);
		}
		request.setIs(fis);
		request.setSize(message.getSize());

		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			Trace.info("发起网络连接请求");
			response = client.performExecute(request, HOST, PORT,
					"/InfoXLive2/AppResponser");

			if (response == null) {
				Trace.info("网络连接失败");
				throw new InfoXException("网络通讯异常！", InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				throw new InfoXException(response.getErrorLevel(), Integer
						.parseInt(response.getErrorCode()));
			}
			Trace.info("网络请求正常返回");

			String result = new String(response.getResultData());
			Trace.debug("out InfoXImpl.AsyncSend(InfoXMessage)");
			return result;

		} finally {
			if (response != null) {
				response.close();
			}
		}
		
	}

	/**
	 * Attaches the file to the caller's message object, which keeps it afterwards, and then
	 * delegates.
	 */
	public String AsyncSendFile(InfoXMessage ixm, File file) throws InfoXException{
		ixm.setFile(file);
		return AsyncSendFile(ixm);
	}
	
	/**
	 * Sends in-memory content to a group rather than a destination list, so only the priority is
	 * validated and no destination is written into the header.
	 */
	public void AsyncGroupSend(InfoXMessage ixm, String groupId) throws InfoXException{
		Trace.debug("in InfoXImpl.AsyncGroupSend(InfoXMessage, String)");
		
		// 验证消息优先级设定是否不越界
		boolean ispriority = InfoXValidate.IsPriority(ixm.getPriority());
		if(!ispriority){
			throw new InfoXException("消息优先级设置越界：" + ixm.getPriority(), InterfaceConstant.EC_8001_PRIORITY_OUT_OF_RANGE);
		}

		// 构造并设置消息对象
		Trace.info("构造并设置消息对象");
		Message message = new Message();
		message.setDomainId(ixm.getDomain());
		message.setEncrypted(ixm.isEncrypted());
		message.setSource(ixm.getSource());
		message.setDefTtl(ixm.getDefaultTTL());
		message.setErrTtl(ixm.getErrorTTL());
		message.setAckTtl(ixm.getAcknowledgeTTL());
		message.setPriority(ixm.getPriority());
		message.setBusinessCode1(ixm.getBusinessCode1());
		message.setBusinessCode2(ixm.getBusinessCode2());
		message.setBusinessCode3(ixm.getBusinessCode3());
		message.setBusinessCode4(ixm.getBusinessCode4());
		message.setBusinessCode5(ixm.getBusinessCode5());
		message.setRetryInterval(ixm.getRetryInterval());
		message.setSize(ixm.getContentLength());
		message.setApplication(ixm.getApplication());
		message.setAppType(ixm.getAppType());
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The group id travels as a request parameter and is not validated here.
		params.put("GROUP_ID", groupId);
		
		// 构造并设置请求对象
		Trace.info("构造并设置请求对象");
		// The action is always "AsyncGroupSend", whatever the group contains.
		CRequest request = new CRequest("AsyncGroupSend", params, new MessageParser(
				message).getXml().getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(ixm.getContent());
		request.setIs(bais);
		request.setSize(message.getSize());

		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			Trace.info("发起网络连接请求");
			response = client.performExecute(request, HOST, PORT,
					"/InfoXLive2/AppResponser");

			if (response == null) {
				Trace.info("网络连接失败");
				throw new InfoXException("网络通讯异常！", InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				throw new InfoXException(response.getErrorLevel(), Integer
						.parseInt(response.getErrorCode()));
			}
			Trace.info("网络请求正常返回");

			// Success returns nothing; the reply's result data is not read.
			Trace.debug("out InfoXImpl.AsyncGroupSend(InfoXMessage, String)");
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	/**
	 * Group version of the file send: priority and file checks, a header sized from the file, and
	 * the file stream as the body.
	 */
	public void AsyncGroupSendFile(InfoXMessage ixm, String groupId) throws InfoXException {
		Trace.debug("in InfoXImpl.AsyncGroupSendFile(InfoXMessage, String)");
		
		// 验证消息优先级设定是否不越界
		boolean ispriority = InfoXValidate.IsPriority(ixm.getPriority());
		if(!ispriority){
			throw new InfoXException("消息优先级设置越界：" + ixm.getPriority(), InterfaceConstant.EC_8001_PRIORITY_OUT_OF_RANGE);
		}

		File file = ixm.getFile();
		if(file == null || !file.exists()){
			throw new InfoXException("待发送的业务文件不存在", InterfaceConstant.EC_8018_APP_FILE_NOT_EXIST);
		}
		
		// 构造并设置消息对象
		Trace.info("构造并设置消息对象");
		Message message = new Message();
		message.setDomainId(ixm.getDomain());
		message.setEncrypted(ixm.isEncrypted());
		message.setSource(ixm.getSource());
		message.setDefTtl(ixm.getDefaultTTL());
		message.setErrTtl(ixm.getErrorTTL());
		message.setAckTtl(ixm.getAcknowledgeTTL());
		message.setPriority(ixm.getPriority());
		message.setBusinessCode1(ixm.getBusinessCode1());
		message.setBusinessCode2(ixm.getBusinessCode2());
		message.setBusinessCode3(ixm.getBusinessCode3());
		message.setBusinessCode4(ixm.getBusinessCode4());
		message.setBusinessCode5(ixm.getBusinessCode5());
		message.setRetryInterval(ixm.getRetryInterval());
		// The header size is taken from the file length, in the same way as in AsyncSendFile.
		message.setSize(file.length());
		message.setApplication(ixm.getApplication());
		message.setAppType(ixm.getAppType());
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("GROUP_ID", groupId);
		
		// 构造并设置请求对象
		Trace.info("构造并设置请求对象");
		// The action name matches the in-memory group send; only the body source differs.
		CRequest request = new CRequest("AsyncGroupSend", params, new MessageParser(
				message).getXml().getBytes());
		
		FileInputStream fis = null;
		try{
			fis = new FileInputStream(file);
		}catch(FileNotFoundException fnfe){
			if(fis != null){
				try{
					fis.close();
				}catch(IOException ioe){}
			}
			throw new InfoXException("待发送的业务文件访问失败", InterfaceConstant.EC_8019_APP_FILE_ACCESS_FAILED);
		}
		request.setIs(fis);
		request.setSize(message.getSize());

		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			Trace.info("发起网络连接请求");
			response = client.performExecute(request, HOST, PORT,
					"/InfoXLive2/AppResponser");

			if (response == null) {
				Trace.info("网络连接失败");
				throw new InfoXException("网络通讯异常！", InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				throw new InfoXException(response.getErrorLevel(), Integer
						.parseInt(response.getErrorCode()));
			}
			Trace.info("网络请求正常返回");

			Trace.debug("out InfoXImpl.AsyncGroupSendFile(InfoXMessage, String)");
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}
	
	/**
	 * Sets the file on the caller's message before delegating, so the message keeps this file
	 * afterwards.
	 */
	public void AsyncGroupSendFile(InfoXMessage ixm, String groupId, File file) throws InfoXException {
		ixm.setFile(file);
		AsyncGroupSendFile(ixm, groupId);
	}

	/**
	 * Fetches one message from the server, matching on any of the given fields, and reads its
	 * whole payload into memory. Returns null when the server returns empty result data.
	 */
	public InfoXMessage AsyncReceive(String domain, String msgId, String source,
			String appType, String application, String businessCode1,
			String businessCode2, String businessCode3, String businessCode4,
			String businessCode5) throws InfoXException {

		Trace.debug("in InfoXImpl.AsynReceive(String10)");
		// 保证请求参数内容不为空
		domain = domain == null ? "" : domain.trim();
		msgId = msgId == null ? "" : msgId.trim();
		source = source == null ? "" : source.trim();
		application = application == null ? "" : application.trim();
		appType = appType == null ? "" : appType.trim();
		businessCode1 = businessCode1 == null ? "" : businessCode1.trim();
		businessCode2 = businessCode2 == null ? "" : businessCode2.trim();
		businessCode3 = businessCode3 == null ? "" : businessCode3.trim();
		businessCode4 = businessCode4 == null ? "" : businessCode4.trim();
		businessCode5 = businessCode5 == null ? "" : businessCode5.trim();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DOMAIN_ID", domain);
		params.put("MSG_ID", msgId);
		params.put("SOURCE", source);
		params.put("APPLICATION", application);
		params.put("APP_TYPE", appType);
		params.put("BUSINESS_CODE1", businessCode1);
		params.put("BUSINESS_CODE2", businessCode2);
		params.put("BUSINESS_CODE3", businessCode3);
		params.put("BUSINESS_CODE4", businessCode4);
		params.put("BUSINESS_CODE5", businessCode5);
		
		// 构造并设置请求对象
		Trace.info("构造并设置请求对象");
		// Receiving sends parameters only, with an empty body.
		CRequest request = new CRequest("AsyncReceive", params, "".getBytes());
		
		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			Trace.info("发起网络连接请求");
			response = client.performExecute(request, HOST, PORT,
					"/InfoXLive2/AppResponser");

			if (response == null) {
				Trace.info("网络连接失败");
				// Unlike the send methods, receive errors carry a null message; only the numeric
				// code distinguishes them.
				throw new InfoXException(null, InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				throw new InfoXException(null, Integer.parseInt(response
						.getErrorCode()));
			}
			Trace.info("网络请求正常返回");

			String result = new String(response.getResultData());

			// An empty result returns null, and the finally block still closes the reply.
			if (StringUtil.isEmpty(result)) {
				return null;
			}

			// 将XML结果转成Message对象
			Trace.info("解析返回结果");
			// The result data is the message header XML; the payload follows in a separate
			// business stream.
			Message message = new MessageParser(result).getMessage();

			// 构造并设置InfoXMessage对象，将返回结果传至客户端程序
			Trace.info("构造并设置InfoXMessage对象");
			InfoXMessage msg = new InfoXMessage();
			msg.setId(message.getId());
			msg.setDomain(message.getDomainId());
			msg.setSource(message.getSource());
			msg.setDestination(message.getDestination());
			msg.setDefaultTTL(message.getDefTtl());
			msg.setAcknowledgeTTL(message.getAckTtl());
			msg.setErrorTTL(message.getErrTtl());
			msg.setRetryInterval(message.getRetryInterval());
			msg.setPriority(message.getPriority());
			msg.setMessageSize(message.getSize());
			msg.setApplication(message.getApplication());
			msg.setAppType(message.getAppType());
			msg.setBusinessCode1(message.getBusinessCode1());
			msg.setBusinessCode2(message.getBusinessCode2());
			msg.setBusinessCode3(message.getBusinessCode3());
			msg.setBusinessCode4(message.getBusinessCode4());
			msg.setBusinessCode5(message.getBusinessCode5());
			msg.setRollbackcount(message.getRollbackCount());

			// 读取对方发送的消息内容
			InputStream is = response.getBusinessStream();
			// The payload length must fit a Java array index, so a negative length or one above
			// Integer.MAX_VALUE is rejected. The stream is closed before throwing because it is
			// not read.
			long bcLength = response.getBcLength();
			if (bcLength < 0 || bcLength > Integer.MAX_VALUE) {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ioe) {
						Trace.debug("应答业务内容流关闭失败！" + ioe.getMessage());
					}
				}
				throw new InfoXException(msg.getId(), InterfaceConstant.EC_8015_TRANS_BREAK_OR_DECRYPT_FAILED);
			}
			// The buffer is sized once from the announced length, and 1024-byte chunks are copied
			// into it.
			byte[] rec = new byte[(int) bcLength];
			byte[] r = new byte[1024];
			int i = 0;
			int j = 0;
			Trace.debug("读取应答业务内容流开始");
			try {
				// Reading stops when read returns 0 or -1. For an announced length of 2500, chunks
				// of 1024, 1024 and 452 fill it exactly. A stream delivering more fails when a
				// chunk exceeds the remaining space, for example 1024 > 2500 - 2048.
				while ((i = is.read(r)) > 0) {
					if (i > rec.length - j) {
						throw new InfoXException(msg.getId(), InterfaceConstant.EC_8015_TRANS_BREAK_OR_DECRYPT_FAILED);
					}
					System.arraycopy(r, 0, rec, j, i);
					j += i;
				}
			} catch (IOException ioe) {
				// Any read failure is reported as a network I/O error tagged with the message id;
				// the finally block closes the stream either way.
				throw new InfoXException(msg.getId(), InterfaceConstant.EC_3001_NETWORK_IO_ERROR);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ioe) {
						Trace.debug("应答业务内容流关闭失败！" + ioe.getMessage());
					}
				}
			}

			Trace.debug("实际内容长度：" + msg.getMessageSize());
			Trace.debug("读取到的内容长度：" + j);

			// The bytes read must equal the size declared in the header XML. For example, a header
			// of 2500 bytes with only 2048 read is treated as a broken transfer or failed
			// decryption.
			if (j != msg.getMessageSize()) {
				throw new InfoXException(msg.getId(), InterfaceConstant.EC_8015_TRANS_BREAK_OR_DECRYPT_FAILED);
			}
			Trace.debug("读取应答业务内容流结束");
			msg.setContent(rec);
			Trace.debug("out InfoXImpl.AsynReceive(String10)");
			return msg;
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	
	/**
	 * Receives without a message id or source; both are sent as empty strings after normalization.
	 */
	public InfoXMessage AsyncReceive(String domain, String application,
			String appType, String businessCode1, String businessCode2,
			String businessCode3, String businessCode4, String businessCode5)
			throws InfoXException {
		return AsyncReceive(domain, null, null, appType, application,
				businessCode1, businessCode2, businessCode3, businessCode4,
				businessCode5);
	}

	/**
	 * Same request as AsyncReceive, but the payload is not read here. On success the open reply
	 * stays alive so the caller can read the content stream.
	 */
	public InfoXMessage AsyncReceiveStream(String domain, String msgId,
			String source, String appType, String application,
			String businessCode1, String businessCode2, String businessCode3,
			String businessCode4, String businessCode5) throws InfoXException {

		Trace.debug("in InfoXImpl.AsyncReceiveStream(String10)");
		// 保证请求参数内容不为空
		domain = domain == null ? "" : domain.trim();
		msgId = msgId == null ? "" : msgId.trim();
		source = source == null ? "" : source.trim();
		application = application == null ? "" : application.trim();
		appType = appType == null ? "" : appType.trim();
		businessCode1 = businessCode1 == null ? "" : businessCode1.trim();
		businessCode2 = businessCode2 == null ? "" : businessCode2.trim();
		businessCode3 = businessCode3 == null ? "" : businessCode3.trim();
		businessCode4 = businessCode4 == null ? "" : businessCode4.trim();
		businessCode5 = businessCode5 == null ? "" : businessCode5.trim();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DOMAIN_ID", domain);
		params.put("MSG_ID", msgId);
		params.put("SOURCE", source);
		params.put("APPLICATION", application);
		params.put("APP_TYPE", appType);
		params.put("BUSINESS_CODE1", businessCode1);
		params.put("BUSINESS_CODE2", businessCode2);
		params.put("BUSINESS_CODE3", businessCode3);
		params.put("BUSINESS_CODE4", businessCode4);
		params.put("BUSINESS_CODE5", businessCode5);
		
		// 构造并设置请求对象
		Trace.info("构造并设置请求对象");
		CRequest request = new CRequest("AsyncReceive", params, "".getBytes());
		
		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			Trace.info("发起网络连接请求");

			response = client.performExecute(request, HOST, PORT,
					"/InfoXLive2/AppResponser");

			if (response == null) {
				Trace.info("网络连接失败");
				throw new InfoXException(null, InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				throw new InfoXException(null, Integer.parseInt(response
						.getErrorCode()));
			}
			Trace.info("网络请求正常返回");

			String result = new String(response.getResultData());

			// This method has no finally block, so the empty-result path must close the reply
			// itself.
			if (StringUtil.isEmpty(result)) {
				response.close();
				return null;
			}

			// 将XML结果转成Message对象
			Trace.info("解析返回结果");
			Message message = new MessageParser(result).getMessage();

			// 构造并设置InfoXMessage对象，将返回结果传至客户端程序
			Trace.info("构造并设置InfoXMessage对象");
			InfoXMessage msg = new InfoXMessage();
			msg.setId(message.getId());
			msg.setDomain(message.getDomainId());
			msg.setSource(message.getSource());
			msg.setDestination(message.getDestination());
			msg.setDefaultTTL(message.getDefTtl());
			msg.setAcknowledgeTTL(message.getAckTtl());
			msg.setErrorTTL(message.getErrTtl());
			msg.setRetryInterval(message.getRetryInterval());

			msg.setPriority(message.getPriority());
			msg.setMessageSize(message.getSize());
			msg.setApplication(message.getApplication());
			msg.setAppType(message.getAppType());
			msg.setBusinessCode1(message.getBusinessCode1());
			msg.setBusinessCode2(message.getBusinessCode2());
			msg.setBusinessCode3(message.getBusinessCode3());
			msg.setBusinessCode4(message.getBusinessCode4());
			msg.setBusinessCode5(message.getBusinessCode5());
			msg.setRollbackcount(message.getRollbackCount());

			// 业务内容流交由调用方读取，成功时不关闭响应
			msg.setInfoXStream(response.getInfoXStream());

			Trace.debug("out InfoXImpl.AsyncReceiveStream(String10)");

			return msg;
		} catch (InfoXException e) {
			if (response != null) {
				response.close();
			}
			throw e;
		}

	}

	
	/**
	 * Stream variant without a message id or source, passed as null and sent as empty strings.
	 */
	public InfoXMessage AsyncReceiveStream(String domain, String application,
			String appType, String businessCode1, String businessCode2,
			String businessCode3, String businessCode4, String businessCode5)
			throws InfoXException {
		return AsyncReceiveStream(domain, null, null, appType,
				application, businessCode1, businessCode2, businessCode3,
				businessCode4, businessCode5);
	}

	
	/**
	 * Confirms a received message with the "AsyncCommit" action through the shared confirm
	 * routine.
	 */
	public void AsyncCommit(String msgId) throws InfoXException {
		Trace.debug("in InfoXImpl.AsyncCommit(String)");
		AsyncConfirm(msgId, "AsyncCommit");
		Trace.debug("out InfoXImpl.AsyncCommit(String)");
	}

	
	/**
	 * Rolls back a received message with the "AsyncRollback" action through the same routine as
	 * commit.
	 */
	public void AsyncRollback(String msgId) throws InfoXException {
		Trace.debug("in InfoXImpl.AsyncRollback(String)");
		AsyncConfirm(msgId, "AsyncRollback");
		Trace.debug("out InfoXImpl.AsyncRollback(String)");
	}

	
	/**
	 * Moves a message to dead letters, sending the reason as the request body. Returns the
	 * server's trimmed result data; empty data is logged as no such dead message.
	 */
	public String AsyncDead(String msgId, String deadReason) throws InfoXException {
		Trace.debug("in InfoXImpl.AsyncDead(String, String)");
		// 验证消息编号、死信原因信息
		Trace.info("验证消息编号、死信原因信息");
		if( StringUtil.isEmpty(msgId)){
			throw new InfoXException("消息编号为空！", InterfaceConstant.EC_8016_MSG_ID_ENPTY);
		}
		
		// A null reason becomes empty and surrounding blanks are trimmed before the length check.
		deadReason = deadReason == null ? "" : deadReason.trim();
		
		// The limit counts characters of the trimmed reason, not encoded bytes.
		if (deadReason.length() > CommonConstant.MAX_DEAD_REASON_SIZE) {
			throw new InfoXException("死信原因设置过长!", InterfaceConstant.EC_8017_DEAD_REASON_OVERLARGE);
		}
		
		// 构造并设置请求对象
		Trace.info("构造并设置请求对象");
		HashMap params = new HashMap();
		params.put("MSG_ID", msgId);
		
		// The reason bytes use the platform default charset; an empty reason sends an empty body.
		CRequest request = new CRequest("AsyncDead", params, deadReason.getBytes());

		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			Trace.info("发起网络连接请求");

			response = client.performExecute(request, HOST, PORT,
					"/InfoXLive2/AppResponser");

			if (response == null) {
				Trace.info("网络连接失败");
				throw new InfoXException("网络通讯异常！", InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				throw new InfoXException(response.getErrorLevel(), Integer
						.parseInt(response.getErrorCode()));
			}
			Trace.info("网络请求正常返回");

			String resultData = new String(response.getResultData());

			// Whether the result is empty only changes the trace line; both cases return normally.
			if (!StringUtil.isEmpty(resultData)) {
				Trace.debug("异步置死信成功：" + msgId);
			} else {
				Trace.debug("不存在死信消息：" + msgId);
			}

			Trace.debug("out InfoXImpl.AsyncDead(String, String)");
			return StringUtil.safeTrim(resultData);

		} finally {
			if (response != null) {
				response.close();
			}
		}

	}

	
	/**
	 * Calls a named synchronous service and waits for its reply message. The path comes from the
	 * service name instead of the fixed async path, and the reply content comes from the parsed
	 * XML instead of a separate stream.
	 */
	public InfoXMessage SyncSend(String serviceName, InfoXMessage message)
			throws InfoXException {

		Trace.debug("in InfoXImpl.SyncSend(String, String, InfoXMessage)");

		// 验证同步服务名
		serviceName = StringUtil.safeTrim(serviceName);
		if (StringUtil.isEmpty(serviceName)) {
			throw new InfoXException("同步服务名为空！", InterfaceConstant.EC_8025_SYNC_SERVICE_NAME_EMPTY);
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ENCRYPT", message.isEncrypted() ? "Y" : "N");
		params.put("SOURCE", message.getSource());
		params.put("DESTINATION", message.getDestination());

		// The application name is Base64-encoded before going into the parameter map.
		String application = new String(Base64Encode.encodeByBase64(message
				.getApplication().getBytes()));
		params.put("APPLICATION", application);

		// 构造并设置请求对象
		Trace.info("构造并设置请求对象");
		// The outgoing content becomes the request body directly, without a header XML.
		CRequest request = new CRequest("SyncSend", params, message.getContent());

		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			response = client.performExecute(request, HOST, PORT,
					StringUtil.makeSyncUrl(serviceName));

			if (response == null) {
				Trace.info("网络连接失败");

				throw new InfoXException(null, InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				throw new InfoXException(null, Integer.parseInt(response
						.getErrorCode()));
			}
			Trace.info("网络请求正常返回");

			String result = new String(response.getResultData());

			if (StringUtil.isEmpty(result)) {
				return null;
			}

			// 将XML结果转成Message对象
			Trace.info("解析返回结果");
			Message msg = new MessageParser(result).getMessage();

			// 构造并设置InfoXMessage对象，将返回结果传至客户端程序
			Trace.info("构造并设置InfoXMessage对象");
			InfoXMessage ixm = new InfoXMessage();
			ixm.setId(msg.getId());
			ixm.setDomain(msg.getDomainId());
			ixm.setSource(msg.getSource());
			ixm.setDefaultTTL(msg.getDefTtl());
			ixm.setAcknowledgeTTL(msg.getAckTtl());
			ixm.setErrorTTL(msg.getErrTtl());
			ixm.setRetryInterval(msg.getRetryInterval());
			ixm.setMessageSize(msg.getSize());
			ixm.setApplication(msg.getApplication());
			ixm.setAppType(msg.getAppType());
			ixm.setBusinessCode1(msg.getBusinessCode1());
			ixm.setBusinessCode2(msg.getBusinessCode2());
			ixm.setBusinessCode3(msg.getBusinessCode3());
			ixm.setBusinessCode4(msg.getBusinessCode4());
			ixm.setBusinessCode5(msg.getBusinessCode5());
			ixm.setRollbackcount(msg.getRollbackCount());
			// The reply payload is taken from the parsed message rather than read from a business
			// stream.
			ixm.setContent(msg.getContent());

			Trace.debug("out InfoXImpl.SyncSend(String, String, InfoXMessage)");

			return ixm;
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	
	/**
	 * Uses a null reason, which AsyncDead turns into an empty one; the returned result is
	 * discarded.
	 */
	public void RemoveToDeadLetter(String msgId) throws InfoXException {
		AsyncDead(msgId, null);
	}

	
	public void RemoveToDeadLetter(String msgId, String deadReason)throws InfoXException {
		AsyncDead(msgId, deadReason);
	}

	
	/**
	 * Commits by the message's id; an empty id is rejected in the shared confirm routine.
	 */
	public void AsyncCommit(InfoXMessage message) throws InfoXException {
		AsyncCommit(message.getId());
	}

	
	public void AsyncRollback(InfoXMessage message) throws InfoXException {
		AsyncRollback(message.getId());
	}

	
	/**
	 * Shared by commit and rollback: actionId selects the command and msgId is the only parameter.
	 * Succeeds silently on an "OK" reply.
	 */
	private void AsyncConfirm(String msgId, String actionId) throws InfoXException {
		Trace.info("验证消息编号信息");
		if( StringUtil.isEmpty(msgId)){
			throw new InfoXException("消息编号为空！", InterfaceConstant.EC_8016_MSG_ID_ENPTY);
		}
		
		Trace.info("构造并设置请求对象");
		HashMap params = new HashMap();
		params.put("MSG_ID", msgId);
		// Confirmation carries no body, only the message id parameter.
		CRequest request = new CRequest(actionId, params, "".getBytes());

		// 发起网络连接请求
		InfoXClient client = new InfoXClient();
		CResponse response = null;

		try {
			Trace.info("发起网络连接请求");

			response = client.performExecute(request, HOST, PORT,
					"/InfoXLive2/AppResponser");

			if (response == null) {
				Trace.info("网络连接失败");
				throw new InfoXException("网络通讯异常！", InterfaceConstant.EC_3002_NETWORK_COMMUNICATE_ERROR);
			}
			if (!response.getResultFlag().equals("OK")) {
				Trace.info("网络请求异常返回");
				Trace.debug("错误代码：" + response.getErrorCode());

				throw new InfoXException(response.getErrorLevel(), Integer
						.parseInt(response.getErrorCode()));
			}
			Trace.info("网络请求正常返回");
			Trace.debug("异步确认成功：" + msgId);
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

}
