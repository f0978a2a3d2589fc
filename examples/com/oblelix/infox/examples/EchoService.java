/*
 * Reads an InfoX request from the servlet request, decodes its content as UTF-8, prefixes "echo: "
 * and writes back a new message that carries only the request's application and the echoed bytes.
 */
package com.oblelix.infox.examples;

import com.oblelix.infox.client.InfoXMessage;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.util.ServiceUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 同步服务示例：读取SyncSend请求，把"echo: "加在内容前返回。
 * 在节点上发布为 /InfoXLive2/echo.ix。
 */
public class EchoService extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		InfoXMessage ixm;
		try {
			ixm = ServiceUtil.getRequest(request);
		} catch (InfoXException ixe) {
			// A request that cannot be read ends the call with a ServletException, so no reply is
			// written.
			throw new ServletException(ixe);
		}
		InfoXMessage reply = new InfoXMessage();
		reply.setApplication(ixm.getApplication());
		// Decoding and re-encoding with UTF-8 keeps multibyte text intact, so "ping" comes back as
		// "echo: ping".
		reply.setContent(("echo: " + new String(ixm.getContent(),
				StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		ServiceUtil.returnResponse(reply, response);
	}
}
