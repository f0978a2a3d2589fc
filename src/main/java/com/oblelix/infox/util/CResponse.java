/*
 * Holds one platform response and converts it both ways between fields and the CRESPONSE XML text,
 * mirroring CRequest. The parsing constructor reads the action, result flag, Base64 result data
 * and parameters. It reads the error level and code only when the flag is ERROR in any case, and
 * parse2xml writes the EDATA block under the same condition. getXml caches the built XML until
 * setErrorCode or setErrorLevel clears it. A business stream and its length can be attached
 * separately; close releases the stream and getBusinessStream reads from it.
 */
package com.oblelix.infox.util;

import com.oblelix.infox.client.Environment;
import com.oblelix.infox.common.InterfaceConstant;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.obj.InfoXStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.CDATA;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 平台通信响应数据保存类，响应数据ECXML结构： <pre>
 * <CRESPONSE DTD="XML-CRESPONSE" VERSION="">
 *   <RDATA>
 *     <ACTION_ID />
 *     <RESULT_FLAG />
 *     <RESULT_DATA />
 *   </RDATA>
 *   <PDATA>
 *     <PARAM NAME="" VALUE="" />
 *   </PDATA>
 *   <EDATA>
 *     <ERROR_LEVEL />
 *     <ERROR_CODE />
 *   </EDATA>
 * </CRESPONSE>
 * </pre>
 */
public class CResponse {
    /**
     * Values meant for errorLevel; the parsing constructor copies whatever text ERROR_LEVEL holds
     * without checking it against these.
     */
    public static final String EL_FITAL = "FITAL";
    public static final String EL_ERROR = "ERROR";
    public static final String EL_WARN = "WARN";

    /** 动作代码 */
    private static String PATH_ACTION_ID = null;

    /** 结果标志 */
    private static String PATH_RESULT_FLAG = null;

    /** 业务响应数据 */
    private static String PATH_RESULT_DATA = null;

    /** 返回参数 */
    private static String PATH_PARAM = null;

    /** 错误级别 */
    private static String PATH_ERROR_LEVEL = null;

    /** 错误代码 */
    private static String PATH_ERROR_CODE = null;

    /** 动做ID */
    private String actionId = null;

    /** 结果标志 */
    private String resultFlag = null;

    /** 结果数据 */
    private byte[] resultData = null;

    /** 结果参数PARAM */
    private HashMap parameters = null;

    /** [FITAL/ERROR/WARN] */
    private String errorLevel = null;

    /** ERROR时返回的错误代码 */
    private String errorCode = null;

    /**
     * Attached stream with the business payload; it is not part of the XML. getBusinessStream
     * dereferences it, so it must be set through setInfoXStream first, while close does nothing
     * when it is null.
     */
    private InfoXStream stream = null;

    /**
     * The length is stored and returned as given; nothing in this class derives it.
     */
    private long bcLength = 0;

    /** 解析生成的ec xml数据 */
    private String xml = null;

    
    /**
     * errorLevel and errorCode start null here, so set them before getXml when resultFlag is
     * ERROR, since parse2xml writes them into EDATA. resultFlag must be non-null for parse2xml,
     * and resultData non-null for its Base64 step.
     */
    public CResponse(String actionId, String resultFlag,
                      HashMap parameters, byte[] resultData) {
        this.actionId = actionId;
        this.resultFlag = resultFlag;
        this.parameters = parameters;
        this.resultData = resultData;
    }


	public CResponse(String response) throws InfoXException {
		// 将字符串解析成DOM对象
		Document document = null;
		try {
			document = parseXml(response);
		} catch (DocumentException de) {
			throw new InfoXException(response, InterfaceConstant.EC_5002_RESPONSE_XML_PARSE_FAILED);
		}

		// 解析动作ID
		Element actionId = (Element) document
				.selectSingleNode(getPath("ACTION_ID"));
		// ACTION_ID, RESULT_FLAG and RESULT_DATA must exist: selectSingleNode returns null for a
		// missing node, and getText then throws a NullPointerException.
		this.actionId = actionId.getText();

		// 解析结果标志
		Element resultFlag = (Element) document
				.selectSingleNode(getPath("RESULT_FLAG"));
		this.resultFlag = resultFlag.getText();

		// 解析业务响应二进制数据
		Element resultData = (Element) document
				.selectSingleNode(getPath("RESULT_DATA"));
		try {
			// Decoding ignores the line breaks the MIME encoder put into the CDATA text. Malformed
			// Base64 becomes the response data decode error code.
			this.resultData = Base64Encode.decodeByBase64(resultData.getText());
		} catch (IOException ioe) {
			throw new InfoXException(resultData.getText(), InterfaceConstant.EC_5003_RESPONSE_DATA_DECODE_FAILED);
		}

		// 解析结果参数
		HashMap params = new HashMap();
		Iterator itr = document.selectNodes(getPath("PARAM")).iterator();
		while (itr.hasNext()) {
			Element param = (Element) itr.next();
			// A repeated NAME keeps the last VALUE, and a PARAM without VALUE maps to null.
			params.put(param.attributeValue("NAME"), param
					.attributeValue("VALUE"));
		}
		this.parameters = params;

		//如果结果标志是错误信息
		if (this.resultFlag.equalsIgnoreCase("ERROR")) {
			// 解析错误级别
			Element errorLevel = (Element) document
					.selectSingleNode(getPath("ERROR_LEVEL"));
			// Only reached for an ERROR flag, matched ignoring case; then EDATA with both children
			// must be present or getText throws. For any other flag, errorLevel and errorCode stay
			// null.
			this.errorLevel = errorLevel.getText();
			// 解析错误代码
			Element errorCode = (Element) document
					.selectSingleNode(getPath("ERROR_CODE"));
			this.errorCode = errorCode.getText();
		}
	}

    private static Document parseXml(String text) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // External DTDs and entities are turned off so only the given text is read. If the
            // parser rejects a feature, the SAXException is wrapped and the constructor reports it
            // as the response parse error.
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException se) {
            throw new DocumentException(se);
        }
        return reader.read(new StringReader(text));
    }

    public String getResultFlag() {
        return resultFlag;
    }


    public String getErrorCode() {
        // Null unless the response was parsed with an ERROR flag or setErrorCode was called.
        return errorCode;
    }

    /**
     * 获取请求参数哈希表
     *
     * @return 参数哈希表
     */
    public HashMap getParameters() {
        return parameters;
    }


    public byte[] getResultData() {
        return resultData;
    }


    public void close() {
        if (stream != null) {
            // Closing is delegated to the attached stream; without one this does nothing.
            stream.close();
        }
    }

    public String getXml() {
    	// Built once on demand and reused until setErrorCode or setErrorLevel clears it.
    	if (xml == null) xml = parse2xml();
    	return xml;
    }

    private String parse2xml(){
        // 设置CRESPONSE根节点
        Element cresponse = DocumentHelper.createElement("CRESPONSE");
        cresponse.addAttribute("DTD", "XML-CRESPONSE");
        cresponse.addAttribute("VERSION", Environment.TOOLKIT_VERSION);

        // 设置业务数据
        Element rData = DocumentHelper.createElement("RDATA");
        Element actionId = DocumentHelper.createElement("ACTION_ID");
        actionId.setText(this.actionId);
        rData.add(actionId);

        Element resFlag = DocumentHelper.createElement("RESULT_FLAG");
        resFlag.setText(resultFlag);
        rData.add(resFlag);

        Element resData = DocumentHelper.createElement("RESULT_DATA");
        // resultData is encoded with line breaks and wrapped in CDATA, which the parsing
        // constructor decodes back to the same bytes.
        byte[] encodedData = Base64Encode.encodeByBase64(this.resultData);
        CDATA resultData = DocumentHelper.createCDATA(new String(encodedData));
        resData.add(resultData);
        rData.add(resData);
        cresponse.add(rData);

        // 设置参数
        Element pData = DocumentHelper.createElement("PDATA");
        // A null or empty map still gives an empty PDATA element. Keys and values must be Strings
        // because of the casts.
        if (parameters != null && parameters.size() > 0) {
            Iterator itr = parameters.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry entry = (Map.Entry) itr.next();
                Element param = DocumentHelper.createElement("PARAM");
                param.addAttribute("NAME", (String) entry.getKey());
                param.addAttribute("VALUE", (String) entry.getValue());
                pData.add(param);
            }
        }
        cresponse.add(pData);

        // 设置错误数据
        if(resultFlag.equalsIgnoreCase("ERROR")) {
            // EDATA is written only for an ERROR flag, matching how the parsing constructor reads
            // it, so any other flag produces no EDATA element.
            Element eData = DocumentHelper.createElement("EDATA");
            Element eLevel = DocumentHelper.createElement("ERROR_LEVEL");
            eLevel.setText(errorLevel);
            eData.add(eLevel);

            Element eCode = DocumentHelper.createElement("ERROR_CODE");
            eCode.setText(errorCode);
            eData.add(eCode);
            cresponse.add(eData);
        }

        // 生成文档对象
        Document document = DocumentHelper.createDocument();
        document.setRootElement(cresponse);

        return document.asXML();
    }

    /**
     * 根据节点名称返回xPath字符串
     *
     * @param nodeName 节点名称
     * @return xPath字符串
     */
    private String getPath(String nodeName) {
        // Each branch builds its XPath once into a shared static field and returns the cached
        // string afterwards; for example, ERROR_CODE gives /CRESPONSE/EDATA/ERROR_CODE.
        if (nodeName.equals("ACTION_ID")) {
            if (PATH_ACTION_ID == null) {
                StringBuffer temp = new StringBuffer();
                temp.append("/").append("CRESPONSE");
                temp.append("/").append("RDATA");
                temp.append("/").append("ACTION_ID");
                PATH_ACTION_ID = temp.toString();
            }
            return PATH_ACTION_ID;
        }else if (nodeName.equals("RESULT_FLAG")) {
            if (PATH_RESULT_FLAG == null) {
                StringBuffer temp = new StringBuffer();
                temp.append("/").append("CRESPONSE");
                temp.append("/").append("RDATA");
                temp.append("/").append("RESULT_FLAG");
                PATH_RESULT_FLAG = temp.toString();
            }
            return PATH_RESULT_FLAG;
        }else if (nodeName.equals("RESULT_DATA")) {
            if (PATH_RESULT_DATA == null) {
                StringBuffer temp = new StringBuffer();
                temp.append("/").append("CRESPONSE");
                temp.append("/").append("RDATA");
                temp.append("/").append("RESULT_DATA");
                PATH_RESULT_DATA = temp.toString();
            }
            return PATH_RESULT_DATA;
        }else if (nodeName.equals("PARAM")) {
            if (PATH_PARAM == null) {
                StringBuffer temp = new StringBuffer();
                temp.append("/").append("CRESPONSE");
                temp.append("/").append("PDATA");
                temp.append("/").append("PARAM");
                PATH_PARAM = temp.toString();
            }
            return PATH_PARAM;
        }else if (nodeName.equals("ERROR_LEVEL")) {
            if (PATH_ERROR_LEVEL == null) {
                StringBuffer temp = new StringBuffer();
                temp.append("/").append("CRESPONSE");
                temp.append("/").append("EDATA");
                temp.append("/").append("ERROR_LEVEL");
                PATH_ERROR_LEVEL = temp.toString();
            }
            return PATH_ERROR_LEVEL;
        }else if (nodeName.equals("ERROR_CODE")) {
            if (PATH_ERROR_CODE == null) {
                StringBuffer temp = new StringBuffer();
                temp.append("/").append("CRESPONSE");
                temp.append("/").append("EDATA");
                temp.append("/").append("ERROR_CODE");
                PATH_ERROR_CODE = temp.toString();
            }
            return PATH_ERROR_CODE;
        } else {
            // Any unknown name falls back to the ACTION_ID path.
            if (PATH_ACTION_ID == null){
                StringBuffer temp = new StringBuffer();
                temp.append("/").append("CRESPONSE");
                temp.append("/").append("RDATA");
                temp.append("/").append("ACTION_ID");
                PATH_ACTION_ID = temp.toString();
            }
            return PATH_ACTION_ID;
        }
    }


    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        // Clears the cached XML so the next getXml includes the new code in EDATA.
        this.xml = null;
    }


    public void setErrorLevel(String errorLevel) {
        this.errorLevel = errorLevel;
        // Clears the cached XML for the same reason as setErrorCode.
        this.xml = null;
    }


    public String getErrorLevel() {
        return errorLevel;
    }

    public long getBcLength() {
        return this.bcLength;
    }


    public void setBcLength(long bcLength) {
        this.bcLength = bcLength;
    }


    public InputStream getBusinessStream() {
        // Throws a NullPointerException when no stream has been attached.
        return stream.getStream();
    }


    public InfoXStream getInfoXStream() {
        return stream;
    }


    public void setInfoXStream(InfoXStream stream) {
        // Replacing the stream does not close the previous one.
        this.stream = stream;
    }
}
