/*
 * Implements the server side of a sync exchange over servlet streams. A request is a fixed-size
 * head segment whose trimmed text carries the body length in its second '@'-separated field,
 * followed by that many bytes of UTF-8 text parsed by CRequest, whose data becomes the
 * InfoXMessage content. A response maps the InfoXMessage to a Message, turns it into XML with
 * MessageParser, wraps that in CResponse XML, and writes a head padded to the same segment size
 * followed by the UTF-8 body.
 */
package com.oblelix.infox.util;

import com.oblelix.infox.client.InfoXMessage;
import com.oblelix.infox.common.CommonConstant;
import com.oblelix.infox.common.InterfaceConstant;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.obj.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 用于Sync模式发送消息时的辅助类，此辅助类将Client的发送请求从服务端获取并将发回Client.
 */
public class SyncServiceHelper {

    /**
     * 从请求中读取同步消息并转换为InfoXMessage对象
     * 
     * @param request
     *            ServletRequest
     * @return InfoXMessage
     * @throws InfoXException
     */
    public static InfoXMessage getSyncMessage(ServletRequest request)
            throws InfoXException {
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            is = getRequestStream(request);
            // Consumes exactly the head segment, leaving the stream positioned at the request
            // body.
            String reqHead = readRequestHead(is);
            // A head like "SyncSend@1234@0" gives a length of 1234; fewer than two fields or a
            // non-numeric length throws a runtime exception that is not wrapped in InfoXException.
            String[] reqInfo = StringUtil.split("@", reqHead);
            int cRequestLength = Integer.parseInt(reqInfo[1]);

            // Twice the length lets readCrequest hold two reads of up to length bytes in the
            // buffer across mark and reset; a length of zero or less makes the constructor throw
            // IllegalArgumentException.
            bis = new BufferedInputStream(is, 2 * cRequestLength);
            byte[] byteRequest = readCrequest(bis, cRequestLength);
            String strRequest = null;
            try {
                // Falls back to the platform default charset only if UTF-8 is reported
                // unsupported.
                strRequest = new String(byteRequest, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                strRequest = new String(byteRequest);
            }

            CRequest cRequest = new CRequest(strRequest);

            InfoXMessage ixm = new InfoXMessage();
            ixm.setContent(cRequest.getData());

            String tempApplication = cRequest.getParameter("APPLICATION");
            // APPLICATION is sent Base64-encoded; if decoding throws IOException, the raw
            // parameter value is kept.
            try {
                ixm.setApplication(new String(Base64Encode
                        .decodeByBase64(tempApplication)));
            } catch (IOException e) {
                ixm.setApplication(tempApplication);
            }

            return ixm;
        } finally {

            // 如果建立了BufferedInputStream，关闭bis，不用单独关is
            if (bis != null) {
                // Closing the buffered stream also closes the wrapped request stream, so is is
                // closed only when bis was never created.
                try {
                    bis.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            } else if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * 生成Sync模式下的HTTP返回。
     * 
     * @param ixm
     *            InfoXMessage
     * @param response
     *            ServletResponse
     * @throws InfoXException
     */
    public static void makeSyncResponse(InfoXMessage ixm,
            ServletResponse response) throws InfoXException {
        byte[] resultData;
        // The inner message XML is encoded with the platform default charset, while the outer
        // CResponse XML below uses UTF-8.
        resultData = (new MessageParser(trans(ixm))).getXml().getBytes();
        CResponse cResponse = new CResponse("SyncSend", "OK", null, resultData);

        byte[] resXml = cResponse.getXml().getBytes(StandardCharsets.UTF_8);
        // The head records the byte length of the UTF-8 body, not its character count.
        byte[] resHead = makeResponseHead("SyncSend", resXml.length);

        try {
            writeResponse(response, resHead, resXml);
        } catch (IOException ioe) {
            // Write failures become InfoXException with code 3009, carrying the IOException
            // message.
            throw new InfoXException(ioe.getMessage(), InterfaceConstant.EC_3009_RES_INFO_WRITE_FAILED);
        }

    }

    private static InputStream getRequestStream(ServletRequest request)
            throws InfoXException {
        try {
            // IO failure here maps to code 3001.
            return request.getInputStream();
        } catch (IOException ioe) {
            throw new InfoXException(ioe.getMessage(), InterfaceConstant.EC_3001_NETWORK_IO_ERROR);
        }
    }

    private static String readRequestHead(InputStream is)
            throws InfoXException {
        byte[] byteHead = new byte[CommonConstant.HEAD_SEGMENT_SIZE];
        try {
            // readNBytes blocks until HEAD_SEGMENT_SIZE bytes arrive or the stream ends; on a
            // short stream the rest stays zero bytes, which trim removes below.
            is.readNBytes(byteHead, 0, CommonConstant.HEAD_SEGMENT_SIZE);
        } catch (IOException ioe) {
            throw new InfoXException(ioe.getMessage(), InterfaceConstant.EC_3006_REQ_HEAD_READ_ERROR);
        }
        // trim strips the zero padding written by makeResponseHead on the client side as well as
        // surrounding spaces.
        return new String(byteHead).trim();
    }

    private static byte[] readCrequest(BufferedInputStream bis, int length)
            throws InfoXException {
        // temp is only a probe buffer for detecting end of stream; its contents are never used.
        byte[] crequest = new byte[length];
        byte[] temp = new byte[length];

        try {
            // Loops while fewer than length bytes can be read without blocking; each pass reads
            // ahead, checks for end of stream, then rewinds.
            while (bis.available() < length) {
                // 标记当前位置，以便试读后回退
                bis.mark(1);
                // 试读数据到crequest
                int length1 = bis.read(crequest);

                // 继续试读，判断流是否已结束
                int length2 = bis.read(temp);
                // End of stream: with length 100, if 60 bytes arrived and then the stream ended,
                // length1 is 60 and the method throws with "60/100".
                if (length2 < 0) {
                    if (length1 < length) {
                        throw new InfoXException("请求数据不完整：" + length1 + "/" + length, InterfaceConstant.EC_3007_REQ_XML_READ_ERROR);
                    }
                    // Reached only when the first read already filled all length bytes before the
                    // stream ended.
                    return crequest;
                }
                // Rewinds to the mark so the bytes read ahead are read again on the next pass or
                // by the final read.
                bis.reset();
            }

            // 如果判断完数据能够全部读完则做实际读操作
            bis.read(crequest);
        } catch (IOException ioe) {
            throw new InfoXException(ioe.getMessage(), InterfaceConstant.EC_3007_REQ_XML_READ_ERROR);
        }
        return crequest;
    }

    private static Message trans(InfoXMessage ixm) {

        // Copies only the routing, TTL, retry, size, application, business-code and content
        // fields; all other Message fields keep whatever Message's constructor sets.
        Message message = new Message();

        message.setDomainId(ixm.getDomain());
        message.setSource(ixm.getSource());

        message.setDestination(ixm.getDestination());
        message.setPriority(ixm.getPriority());
        message.setAckTtl(ixm.getAcknowledgeTTL());
        message.setDefTtl(ixm.getDefaultTTL());
        message.setErrTtl(ixm.getErrorTTL());

        message.setSize(ixm.getMessageSize());

        message.setRetryInterval(ixm.getRetryInterval());
        message.setApplication(ixm.getApplication());
        message.setAppType(ixm.getAppType());
        message.setBusinessCode1(ixm.getBusinessCode1());
        message.setBusinessCode2(ixm.getBusinessCode2());
        message.setBusinessCode3(ixm.getBusinessCode3());
        message.setBusinessCode4(ixm.getBusinessCode4());
        message.setBusinessCode5(ixm.getBusinessCode5());

        message.setContent(ixm.getContent());

        return message;
    }

    /**
     * For "SyncSend" and 2048 this builds "SyncSend@2048@0", copied to the start of a zero-filled
     * segment; the text must fit in HEAD_SEGMENT_SIZE bytes or arraycopy throws.
     */
    private static byte[] makeResponseHead(String actionId, long resLength) {
        StringBuffer sbResHead = new StringBuffer(actionId);
        sbResHead.append("@").append(resLength);
        sbResHead.append("@").append(0);

        byte[] tempHead = sbResHead.toString().getBytes();
        byte[] resHead = new byte[CommonConstant.HEAD_SEGMENT_SIZE];

        System.arraycopy(tempHead, 0, resHead, 0, tempHead.length);

        return resHead;
    }

    private static void writeResponse(ServletResponse response, byte[] head,
            byte[] cresponse) throws IOException {
        // reset clears any buffered output and headers, and throws IllegalStateException if the
        // response is already committed, so it must run before anything is written.
        response.reset();
        response.setContentType("text/xml");

        OutputStream os = null;
        try {
            os = response.getOutputStream();
            // Head is written before the body because the reader takes a fixed-size head first and
            // uses its length field to read the body.
            os.write(head);
            os.write(cresponse);
            os.flush();
        } finally {
            // Closed in finally so the servlet output stream is released even when a write fails.
            if (os != null) {
                os.close();
            }
        }
    }
}
