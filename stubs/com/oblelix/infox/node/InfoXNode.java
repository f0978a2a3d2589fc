/*
 * Stand-in for the InfoX node (the InfoXLive2 server) that the toolkit and the
 * client library talk to; the node itself is not in this repository and no
 * registry serves it. It speaks the same wire format as util/InfoXClient and
 * keeps every message in memory:
 *   /InfoXLive2/AppResponser  AsyncSend, AsyncMultiSend, AsyncGroupSend,
 *                             AsyncReceive, AsyncCommit, AsyncRollback, AsyncDead
 *   /InfoXLive2/echo.ix       the example synchronous service (examples/)
 *   /InfoXLive2/<other>.ix    ERROR 8026
 * Start: InfoXNode [port, default 16000] [GROUPID=dest,dest ...]
 */
package com.oblelix.infox.node;

import com.oblelix.infox.common.CommonConstant;
import com.oblelix.infox.common.InterfaceConstant;
import com.oblelix.infox.examples.EchoService;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.obj.Message;
import com.oblelix.infox.util.CRequest;
import com.oblelix.infox.util.CResponse;
import com.oblelix.infox.util.MessageParser;
import com.oblelix.infox.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class InfoXNode extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** a message the node holds, with its content */
	private static class Held {
		Message message;
		byte[] content;
		boolean out = false;
	}

	private final Map<String, String> groups;

	private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

	/** the queue, oldest first */
	private final List<Held> queue = new ArrayList<Held>();

	public InfoXNode(Map<String, String> groups) {
		this.groups = groups;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 16000;
		Server server = start(port, Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
		System.out.println("InfoX node stand-in on port " + port + ", groups " + Arrays.toString(args));
		server.join();
	}

	/**
	 * Starts a node on port (0: a free one) with groups given as GROUPID=dest,dest.
	 */
	public static Server start(int port, String... groupArgs) throws Exception {
		Map<String, String> groups = new HashMap<String, String>();
		for (String arg : groupArgs) {
			String[] pair = arg.split("=", 2);
			groups.put(pair[0].trim(), pair[1].trim());
		}
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/InfoXLive2");
		context.addServlet(new ServletHolder(new InfoXNode(groups)), "/");
		context.addServlet(EchoService.class, "/echo.ix");
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		byte[] body = req.getInputStream().readAllBytes();
		String[] head = new String(body, 0, CommonConstant.HEAD_SEGMENT_SIZE, StandardCharsets.UTF_8).trim().split("@");
		int size = Integer.parseInt(head[2]);
		String xml = new String(body, CommonConstant.HEAD_SEGMENT_SIZE, body.length - CommonConstant.HEAD_SEGMENT_SIZE - size, StandardCharsets.UTF_8);
		byte[] content = Arrays.copyOfRange(body, body.length - size, body.length);
		String action = head[0];
		try {
			CRequest request = new CRequest(xml);
			if (!InterfaceConstant.WEB_RESPONSER_APP.equals(req.getRequestURI())) {
				throw new InfoXException(req.getRequestURI(), InterfaceConstant.EC_8026_SYNC_SERVICE_UNREGISTERED);
			}
			synchronized (this) {
				answer(resp, request, content);
			}
		} catch (InfoXException ixe) {
			CResponse error = new CResponse(action, InterfaceConstant.RESULT_FLAG_ERROR, null, new byte[0]);
			error.setErrorLevel(CResponse.EL_ERROR);
			error.setErrorCode(String.valueOf(ixe.getErrorCode()));
			write(resp, action, error, null);
		}
	}

	private void answer(HttpServletResponse resp, CRequest request, byte[] content)
			throws IOException, InfoXException {
		String action = request.getActionId();
		String msgId = StringUtil.safeTrim(request.getParameter(InterfaceConstant.PK_MSG_ID));
		String result = "";
		byte[] resultContent = null;
		if (action.equals(InterfaceConstant.ACTION_ASYNC_SEND)
				|| action.equals(InterfaceConstant.ACTION_ASYNC_MULTI_SEND)) {
			result = hold(parse(request), content);
		} else if (action.equals(InterfaceConstant.ACTION_ASYNC_GROUP_SEND)) {
			String groupId = StringUtil.safeTrim(request.getParameter(InterfaceConstant.PK_GROUP_ID));
			if (groupId.length() == 0) {
				throw new InfoXException(groupId, InterfaceConstant.EC_8021_GROUP_ID_EMPTY);
			}
			if (!groups.containsKey(groupId)) {
				throw new InfoXException(groupId, InterfaceConstant.EC_8022_GROUP_ID_UNREGISTERED);
			}
			Message message = parse(request);
			message.setDestination(groups.get(groupId));
			result = hold(message, content);
		} else if (action.equals(InterfaceConstant.ACTION_ASYNC_RECEIVE)) {
			Held next = null;
			for (Held held : queue) {
				if (!held.out && matches(request, held.message)
						&& (next == null || held.message.getPriority() > next.message.getPriority())) {
					next = held;
				}
			}
			if (next != null) {
				next.out = true;
				result = new MessageParser(next.message).getXml();
				resultContent = next.content;
			}
		} else if (action.equals(InterfaceConstant.ACTION_ASYNC_COMMIT)) {
			queue.remove(find(msgId));
		} else if (action.equals(InterfaceConstant.ACTION_ASYNC_ROLLBACK)) {
			Held held = find(msgId);
			if (held != null) {
				held.out = false;
				held.message.setRollbackCount(held.message.getRollbackCount() + 1);
			}
		} else if (action.equals(InterfaceConstant.ACTION_ASYNC_DEAD)) {
			Held held = find(msgId);
			if (held != null) {
				// to the dead letters: it can no longer be received
				queue.remove(held);
				result = msgId;
			}
		} else {
			throw new InfoXException(action, InterfaceConstant.EC_8003_INFOX_INTERNAL_ERROR);
		}
		CResponse ok = new CResponse(action, InterfaceConstant.RESULT_FLAG_OK, null,
				result.getBytes(StandardCharsets.UTF_8));
		write(resp, action, ok, resultContent);
	}

	private static Message parse(CRequest request) throws InfoXException {
		return new MessageParser(new String(request.getData(), StandardCharsets.UTF_8)).getMessage();
	}

	/** keeps the message under a new ID and returns the ID */
	private String hold(Message message, byte[] content) {
		Held held = new Held();
		message.setId(String.valueOf(ids.incrementAndGet()));
		message.setSize(Long.valueOf(content.length));
		held.message = message;
		held.content = content;
		queue.add(held);
		return message.getId();
	}

	private Held find(String msgId) {
		for (Held held : queue) {
			if (held.message.getId().equals(msgId)) {
				return held;
			}
		}
		return null;
	}

	private static boolean matches(CRequest request, Message message) {
		return match(request, InterfaceConstant.PK_DOMAIN_ID, message.getDomainId())
				&& match(request, InterfaceConstant.PK_MSG_ID, message.getId())
				&& match(request, InterfaceConstant.PK_SOURCE, message.getSource())
				&& match(request, InterfaceConstant.PK_APPLICATION, message.getApplication())
				&& match(request, InterfaceConstant.PK_APP_TYPE, message.getAppType())
				&& match(request, InterfaceConstant.PK_BUSINESS_CODE1, message.getBusinessCode1())
				&& match(request, InterfaceConstant.PK_BUSINESS_CODE2, message.getBusinessCode2())
				&& match(request, InterfaceConstant.PK_BUSINESS_CODE3, message.getBusinessCode3())
				&& match(request, InterfaceConstant.PK_BUSINESS_CODE4, message.getBusinessCode4())
				&& match(request, InterfaceConstant.PK_BUSINESS_CODE5, message.getBusinessCode5());
	}

	private static boolean match(CRequest request, String key, String value) {
		String wanted = StringUtil.safeTrim(request.getParameter(key));
		return wanted.length() == 0 || wanted.equals(value);
	}

	/** head, CRESPONSE and content in one write, with their Content-Length */
	private static void write(HttpServletResponse resp, String action, CResponse cResponse, byte[] content)
			throws IOException {
		byte[] xml = cResponse.getXml().getBytes(StandardCharsets.UTF_8);
		byte[] bc = content == null ? new byte[0] : content;
		byte[] head = (action + "@" + xml.length + "@" + bc.length).getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(Arrays.copyOf(head, CommonConstant.HEAD_SEGMENT_SIZE));
		body.write(xml);
		body.write(bc);
		resp.setContentType("text/xml");
		resp.setContentLength(body.size());
		body.writeTo(resp.getOutputStream());
	}
}
