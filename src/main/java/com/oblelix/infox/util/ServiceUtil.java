/*
 * Servlet-facing entry points for the sync exchange that delegate to SyncServiceHelper, one
 * reading a request into an InfoXMessage and one writing an InfoXMessage back as the response.
 */
package com.oblelix.infox.util;

import com.oblelix.infox.client.InfoXMessage;
import com.oblelix.infox.exception.InfoXException;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Servlet服务工具类。
 */
public class ServiceUtil {

    /**
     * 用于解析request请求，并且将消息内容转化成InfoXMessage对象返回。
     * @param request
     *            ServletRequest
     * @return InfoXMessage
     * @throws InfoXException
     */
    public static InfoXMessage getRequest(ServletRequest request)
            throws InfoXException {
        // Exceptions from reading or parsing the request reach the caller unchanged.
        return SyncServiceHelper.getSyncMessage(request);
    }

    /**
     * 用于设置response返回内容。
     * @param infoxmsg
     *            InfoXMessage
     * @param response
     *            ServletResponse
     * @throws IOException
     */
    public static void returnResponse(InfoXMessage infoxmsg,
            ServletResponse response) throws IOException {
        try {
            SyncServiceHelper.makeSyncResponse(infoxmsg, response);
        } catch (InfoXException ixe) {
            // Only the numeric error code survives, as the IOException message text; the original
            // message and cause are dropped.
            throw new IOException(String.valueOf(ixe.getErrorCode()));
        }
    }
}
