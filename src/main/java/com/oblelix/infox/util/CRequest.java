/*
 * Holds one platform request and converts it both ways between fields and the CREQUEST XML text.
 * One constructor takes values directly, and getXml builds the XML lazily through parse2xml,
 * caching it until a setter that affects the XML clears the cache. The other constructor parses
 * XML back into the fields using the XPath strings from getPath. getHead and getHeadByte frame the
 * request with the action, the UTF-8 byte length of the XML, the separately set stream size and
 * the toolkit version. Binary data travels as MIME Base64 inside a CDATA section of MDATA.
 */
package com.oblelix.infox.util;

import com.oblelix.infox.client.Environment;
import com.oblelix.infox.common.CommonConstant;
import com.oblelix.infox.common.InterfaceConstant;
import com.oblelix.infox.exception.InfoXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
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
 * 平台通信请求数据保存类，请求数据ECXML结构：
 * <CREQUEST DTD="XML-CREQUEST" VERSION="">
 *   <BDATA>
 *     <STATION_ID/>
 *     <ACTION_ID/>
 *   </BDATA>
 *   <PDATA>
 *     <PARAM NAME="" VALUE="" />
 *   </PDATA>
 *   <MDATA />
 * </CREQUEST>
 */
public class CRequest {
	/**
	 * XPath strings shared by all instances, built on first use by getPath and reused afterwards.
	 */
	private static String PATH_STATION_ID = null;
	private static String PATH_ACTION_ID = null;
	private static String PATH_PARAM = null;
	private static String PATH_DATA = null;

	/** 工作站 ID */
	private String stationId = "";

	/** 动作代码 */
	private String actionId = "";

	/** 参数哈希表 */
	private HashMap parameters = null;

	/** 二进制数据 */
	private byte[] data = null;

	/** 解析生成的ECXML数据 */
	private String xml = null;

	/**
	 * The stream and its length are carried alongside the XML. Size goes into the head, but
	 * neither is part of the XML, so their setters leave the cached xml alone.
	 */
	private InputStream is = null;
	private long size = 0;

	/**
	 * stationId keeps its empty default here, so the built XML has an empty STATION_ID element.
	 */
	public CRequest(String actionId, HashMap parameters, byte[] data) {
		this.actionId = actionId;
		this.parameters = parameters;
		this.data = data;
	}

	public CRequest(String request) throws InfoXException {
		// 将字符串解析成DOM对象
		Document document = null;
		try {
			document = parseXml(request);
		} catch (DocumentException de) {
			throw new InfoXException(request, InterfaceConstant.EC_5000_REQUEST_XML_PARSE_FAILED);
		}

		// 解析工作站ID
		Element stationId = (Element) document
				.selectSingleNode(getPath("STATION_ID"));
		// STATION_ID, ACTION_ID and MDATA must be present: a missing node yields null, and getText
		// then throws a NullPointerException.
		this.stationId = stationId.getText();

		// 解析动作ID
		Element actionId = (Element) document
				.selectSingleNode(getPath("ACTION_ID"));
		this.actionId = actionId.getText();

		// 解析参数
		HashMap params = new HashMap();
		Iterator itr = document.selectNodes(getPath("PARAM")).iterator();
		while (itr.hasNext()) {
			Element param = (Element) itr.next();
			// A repeated NAME keeps the last VALUE, and a PARAM without a VALUE attribute stores
			// null.
			params.put(param.attributeValue("NAME"), param
					.attributeValue("VALUE"));
		}
		this.parameters = params;

		// 解析二进制数据
		Element mData = (Element) document.selectSingleNode(getPath("MDATA"));
		try {
			// The MIME decoder ignores the line breaks the encoder inserted, so text produced by
			// parse2xml decodes back to the same bytes.
			this.data = Base64Encode.decodeByBase64(mData.getText());
		} catch (IOException ioe) {
			throw new InfoXException(mData.getText(), InterfaceConstant.EC_5001_REQUEST_DATA_DECODE_FAILED);
		}
	}

	private static Document parseXml(String text) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			// External DTDs and entities are switched off, so parsing reads only the given string.
			// A parser that rejects a feature makes the constructor report the same parse error
			// code.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException se) {
			throw new DocumentException(se);
		}
		return reader.read(new StringReader(text));
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
		// Clearing the cache makes the next getXml rebuild the XML with the new value.
		this.xml = null;
	}

	public void setData(byte[] data) {
		this.data = data;
		this.xml = null;
	}

	public void setParameters(HashMap parameters) {
		this.parameters = parameters;
		this.xml = null;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public InputStream getIs() {
		return is;
	}

	public void setIs(InputStream is) {
		this.is = is;
	}

	/**
	 * 获取动作ID
	 * 
	 * @return 动作代码
	 */
	public String getActionId() {
		return actionId;
	}

	/**
	 * 获取请求二进制数据
	 * 
	 * @return 二进制数据
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * 获取请求参数哈希表
	 * 
	 * @return 参数哈希表
	 */
	public HashMap getParameters() {
		return parameters;
	}

	/**
	 * 根据参数名获取参数值
	 * 
	 * @param key
	 *            参数名
	 * @return 参数值
	 */
	public String getParameter(String key) {
		return (String) parameters.get(key);
	}

	public long getSize() {
		return size;
	}

	/**
	 * 获取头部数据，数据间以“@”分隔，固定格式如下：
	 * ActionId@ECXML Size@Size@Version
	 * 
	 * @return 命令头部数据
	 */
	public String getHead() {
		StringBuffer sb = new StringBuffer(actionId);
		// Uses getXml, so calling this builds and caches the XML if needed. The length counts
		// UTF-8 bytes, so each Chinese character in the XML adds 3, not 1.
		sb.append("@").append(String.valueOf(getXml().getBytes(StandardCharsets.UTF_8).length));
		sb.append("@").append(String.valueOf(getSize()));
		sb.append("@").append(com.oblelix.infox.client.Environment.TOOLKIT_VERSION);
		return sb.toString();
	}

	public byte[] getHeadByte() {
		
		// 返回值必须是100位byte[]
		byte[] tempHead = getHead().getBytes();
		// The head is left-aligned in a fixed HEAD_SEGMENT_SIZE array and the rest stays zero; a
		// head longer than that makes arraycopy throw IndexOutOfBoundsException. getBytes here
		// uses the platform default charset.
		byte[] byteHead = new byte[CommonConstant.HEAD_SEGMENT_SIZE]; // byte缺省值是0x00，剩余位置无需填充
		System.arraycopy(tempHead, 0, byteHead, 0, tempHead.length);
		return byteHead;
	}

	/**
	 * 获取请求明文ECXML数据
	 * 
	 * @return 请求明文ECXML数据
	 */
	public String getXml() {
		if (xml == null)
			xml = parse2xml();

		return xml;
	}

	/**
	 * 将类中的数据按照规定的格式生成ECXML数据
	 * 
	 * @return 请求明文ECXML数据
	 */
	private String parse2xml() {
		// 设置CREQUEST根节点
		Element crequest = DocumentHelper.createElement("CREQUEST");
		crequest.addAttribute("DTD", "XML-CREQUEST");
		crequest.addAttribute("VERSION", Environment.TOOLKIT_VERSION);

		// 设置业务数据
		Element bData = DocumentHelper.createElement("BDATA");
		Element stationId = DocumentHelper.createElement("STATION_ID");
		stationId.setText(this.stationId);
		bData.add(stationId);
		Element actionId = DocumentHelper.createElement("ACTION_ID");
		actionId.setText(this.actionId);
		bData.add(actionId);
		crequest.add(bData);

		// 设置参数
		Element pData = DocumentHelper.createElement("PDATA");
		// A null or empty map still yields an empty PDATA element. Keys and values are cast to
		// String, so the map must hold strings, and entries appear in HashMap iteration order.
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
		crequest.add(pData);

		// 设置二进制数据
		Element mData = DocumentHelper.createElement("MDATA");
		// data must be non-null here since it is encoded directly; an empty array gives an empty
		// CDATA.
		byte[] encodedData = Base64Encode.encodeByBase64(data);
		CDATA message = DocumentHelper.createCDATA(new String(encodedData));
		mData.add(message);
		crequest.add(mData);
		// 生成文档对象
		Document document = DocumentHelper.createDocument();
		document.setRootElement(crequest);
		return document.asXML();
	}

	/**
	 * 根据节点名称返回xPath字符串
	 * 
	 * @param nodeName
	 *            节点名称
	 * @return xPath字符串
	 */
	private String getPath(String nodeName) {
		if (nodeName.equals("STATION_ID")) {
			if (PATH_STATION_ID == null) {
				StringBuffer temp = new StringBuffer();
				temp.append("/").append("CREQUEST");
				temp.append("/").append("BDATA");
				temp.append("/").append("STATION_ID");
				PATH_STATION_ID = temp.toString();
			}
			return PATH_STATION_ID;
		} else if (nodeName.equals("ACTION_ID")) {
			if (PATH_ACTION_ID == null) {
				StringBuffer temp = new StringBuffer();
				temp.append("/").append("CREQUEST");
				temp.append("/").append("BDATA");
				temp.append("/").append("ACTION_ID");
				PATH_ACTION_ID = temp.toString();
			}
			return PATH_ACTION_ID;
		} else if (nodeName.equals("PARAM")) {
			if (PATH_PARAM == null) {
				StringBuffer temp = new StringBuffer();
				temp.append("/").append("CREQUEST");
				temp.append("/").append("PDATA");
				temp.append("/").append("PARAM");
				PATH_PARAM = temp.toString();
			}
			return PATH_PARAM;
		} else if (nodeName.equals("MDATA")) {
			if (PATH_DATA == null) {
				StringBuffer temp = new StringBuffer();
				temp.append("/").append("CREQUEST");
				temp.append("/").append("MDATA");
				PATH_DATA = temp.toString();
			}
			return PATH_DATA;
		} else {
			// Any other name falls back to the STATION_ID path.
			if (PATH_STATION_ID == null) {
				StringBuffer temp = new StringBuffer();
				temp.append("/").append("CREQUEST");
				temp.append("/").append("BDATA");
				temp.append("/").append("STATION_ID");
				PATH_STATION_ID = temp.toString();
			}
			return PATH_STATION_ID;
		}
	}
}
