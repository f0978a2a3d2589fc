/*
 * Converts between a Message object and an XML document whose MESSAGE root holds HEADER,
 * PROPERTIES and BODY. The Message constructor keeps the object and defers building the XML until
 * getXml calls parse2xml, which caches the result. The String constructor parses the text with
 * dom4j, reads each header field by an absolute XPath, collects the PROPERTY entries into a map,
 * and Base64-decodes BODY into the content bytes. PATH_ constants drive reading and NODE_
 * constants drive writing, and each pair names the same element, so renaming an element means
 * changing both. Parse and format failures surface as InfoXException with code 5004, and body
 * decoding failures with code 5005.
 */
package com.oblelix.infox.util;

import com.oblelix.infox.common.InterfaceConstant;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.obj.Message;

import java.io.IOException;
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
 * 消息XML解析类 包括2个方法：一个是从Message对象生成XML文档； 另一个是从XML文档生成Message对象。
 */
public class MessageParser {

    /**
     * Absolute XPath evaluated from the document root; selectSingleNode takes the first match, so
     * a duplicated header element after the first is ignored.
     */
    private static final String PATH_ID = "/MESSAGE/HEADER/ID";

    private static final String PATH_TYPE = "/MESSAGE/HEADER/TYPE";

    private static final String PATH_DOMAIN_ID = "/MESSAGE/HEADER/DOMAIN_ID";

    private static final String PATH_VERSION = "/MESSAGE/HEADER/VERSION";

    private static final String PATH_PRIORITY = "/MESSAGE/HEADER/PRIORITY";

    private static final String PATH_SOURCE = "/MESSAGE/HEADER/SOURCE";

    private static final String PATH_DESTINATION = "/MESSAGE/HEADER/DESTINATION";

    private static final String PATH_BEGIN_TIME = "/MESSAGE/HEADER/BEGIN_TIME";

    private static final String PATH_END_TIME = "/MESSAGE/HEADER/END_TIME";

    private static final String PATH_CORRELATION_ID = "/MESSAGE/HEADER/CORRELATION_ID";

    private static final String PATH_REDELIVERY = "/MESSAGE/HEADER/REDELIVERY";

    private static final String PATH_ENCRYPTED = "/MESSAGE/HEADER/ENCRYPTED";

    private static final String PATH_ENCRYPTED_KEY = "/MESSAGE/HEADER/ENCRYPTED_KEY";

    private static final String PATH_MULTI = "/MESSAGE/HEADER/MULTI";

    private static final String PATH_DEF_TTL = "/MESSAGE/HEADER/DEF_TTL";

    private static final String PATH_ACK_TTL = "/MESSAGE/HEADER/ACK_TTL";

    private static final String PATH_ERR_TTL = "/MESSAGE/HEADER/ERR_TTL";

    private static final String PATH_RETRY_TIMES = "/MESSAGE/HEADER/RETRY_TIMES";

    private static final String PATH_RETRY_INTERVAL = "/MESSAGE/HEADER/RETRY_INTERVAL";

    private static final String PATH_SIZE = "/MESSAGE/HEADER/SIZE";

    private static final String PATH_APPLICATION = "/MESSAGE/HEADER/APPLICATION";

    private static final String PATH_APPTYPE = "/MESSAGE/HEADER/APPTYPE";

    private static final String PATH_BUSINESS_CODE1 = "/MESSAGE/HEADER/BUSINESS_CODE1";

    private static final String PATH_BUSINESS_CODE2 = "/MESSAGE/HEADER/BUSINESS_CODE2";

    private static final String PATH_BUSINESS_CODE3 = "/MESSAGE/HEADER/BUSINESS_CODE3";

    private static final String PATH_BUSINESS_CODE4 = "/MESSAGE/HEADER/BUSINESS_CODE4";

    private static final String PATH_BUSINESS_CODE5 = "/MESSAGE/HEADER/BUSINESS_CODE5";

    private static final String PATH_ROLLBACK_COUNT = "/MESSAGE/HEADER/ROLLBACK_COUNT";

    private static final String PATH_FILE_START = "/MESSAGE/HEADER/FILE_START";

    private static final String PATH_FILE_END = "/MESSAGE/HEADER/FILE_END";

    /**
     * PROPERTY may repeat, so it is read with selectNodes rather than selectSingleNode.
     */
    private static final String PATH_PROPERTY = "/MESSAGE/PROPERTIES/PROPERTY";

    /**
     * On writing, BODY holds the Base64 text inside a CDATA section, and getText on reading
     * returns that text without the CDATA markers.
     */
    private static final String PATH_BODY = "/MESSAGE/BODY";

    /**
     * Bare element names used only by parse2xml; the output order comes from the order of the add
     * calls there, not from these declarations.
     */
    private static final String NODE_MESSAGE = "MESSAGE";

    private static final String NODE_HEADER = "HEADER";

    private static final String NODE_ID = "ID";

    private static final String NODE_TYPE = "TYPE";

    private static final String NODE_DOMAIN_ID = "DOMAIN_ID";

    private static final String NODE_VERSION = "VERSION";

    private static final String NODE_PRIORITY = "PRIORITY";

    private static final String NODE_SOURCE = "SOURCE";

    private static final String NODE_DESTINATION = "DESTINATION";

    private static final String NODE_BEGIN_TIME = "BEGIN_TIME";

    private static final String NODE_END_TIME = "END_TIME";

    private static final String NODE_CORRELATION_ID = "CORRELATION_ID";

    private static final String NODE_REDELIVERY = "REDELIVERY";

    private static final String NODE_ENCRYPTED = "ENCRYPTED";

    private static final String NODE_ENCRYPTED_KEY = "ENCRYPTED_KEY";

    private static final String NODE_MULTI = "MULTI";

    private static final String NODE_DEF_TTL = "DEF_TTL";

    private static final String NODE_ACK_TTL = "ACK_TTL";

    private static final String NODE_ERR_TTL = "ERR_TTL";

    private static final String NODE_RETRY_TIMES = "RETRY_TIMES";

    private static final String NODE_RETRY_INTERVAL = "RETRY_INTERVAL";

    private static final String NODE_SIZE = "SIZE";

    private static final String NODE_APPLICATION = "APPLICATION";

    private static final String NODE_APPTYPE = "APPTYPE";

    private static final String NODE_BUSINESS_CODE1 = "BUSINESS_CODE1";

    private static final String NODE_BUSINESS_CODE2 = "BUSINESS_CODE2";

    private static final String NODE_BUSINESS_CODE3 = "BUSINESS_CODE3";

    private static final String NODE_BUSINESS_CODE4 = "BUSINESS_CODE4";

    private static final String NODE_BUSINESS_CODE5 = "BUSINESS_CODE5";

    private static final String NODE_ROLLBACK_COUNT = "ROLLBACK_COUNT";

    private static final String NODE_FILE_START = "FILE_START";

    private static final String NODE_FILE_END = "FILE_END";

    /**
     * Container for PROPERTY children; parse2xml always writes it, even with no properties.
     */
    private static final String NODE_PROPERTIES = "PROPERTIES";

    /**
     * Each PROPERTY carries its key and value in NAME and VALUE attributes rather than as text.
     */
    private static final String NODE_PROPERTY = "PROPERTY";

    private static final String NODE_BODY = "BODY";

    /**
     * 用Message对象初始化MessageParser类。
     * 
     * @param message
     *            Message
     */
    public MessageParser(Message message) {
        super();
        // The XML is not built here; xml stays null until the first getXml call.
        this.message = message;
    }

    /**
     * 用XML字串初始化MessageParser类。
	 *
	 * @param strMessage
	 *            String
	 * @throws InfoXException
	 */
    public MessageParser(String strMessage) throws InfoXException {
        super();
        Document document = null;
        try {
            // A new reader per call, so concurrent parsers share no reader state.
            SAXReader reader = new SAXReader();
            // 禁止解析外部实体和外部DTD
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // setFeature can throw SAXException, which the second catch maps to the same parse
            // error code as a malformed document.
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Reading from a StringReader supplies characters directly, so the text is not decoded
            // again from bytes by the parser.
            document = reader.read(new StringReader(strMessage));
        } catch (DocumentException de) {
            // The whole input string becomes the exception's first argument, which helps when
            // diagnosing a failed request.
            throw new InfoXException(strMessage, InterfaceConstant.EC_5004_MESSAGE_XML_PARSE_FAILED);
        } catch (SAXException se) {
            throw new InfoXException(strMessage, InterfaceConstant.EC_5004_MESSAGE_XML_PARSE_FAILED);
        }
        // Created only after the XML parsed, so a malformed string never yields a half-filled
        // Message.
        message = new Message();

        // Every header element is required: a missing one makes selectSingleNode return null and
        // getText throw NullPointerException, and non-numeric text in a numeric field throws
        // NumberFormatException; both map to code 5004.
        try {
        Element id = (Element) document.selectSingleNode(PATH_ID);
        message.setId(id.getText());

        Element type = (Element) document.selectSingleNode(PATH_TYPE);
        message.setType(type.getText());

        Element domainId = (Element) document.selectSingleNode(PATH_DOMAIN_ID);
        message.setDomainId(domainId.getText());

        Element version = (Element) document.selectSingleNode(PATH_VERSION);
        message.setVersion(version.getText());

        Element priority = (Element) document.selectSingleNode(PATH_PRIORITY);
        // getText is not trimmed, so surrounding whitespace such as " 5" makes parseInt throw, and
        // the whole parse fails with 5004.
        message.setPriority(Integer.parseInt(priority.getText()));

        Element destination = (Element) document
                .selectSingleNode(PATH_DESTINATION);
        message.setDestination(destination.getText());

        Element source = (Element) document.selectSingleNode(PATH_SOURCE);
        message.setSource(source.getText());

        Element beginTime = (Element) document.selectSingleNode(PATH_BEGIN_TIME);
        // Times are parsed as long, matching parse2xml, which writes them with String.valueOf.
        message.setBeginTime(Long.parseLong(beginTime.getText()));

        Element endTime = (Element) document.selectSingleNode(PATH_END_TIME);
        message.setEndTime(Long.parseLong(endTime.getText()));

        Element correlationId = (Element) document
                .selectSingleNode(PATH_CORRELATION_ID);
        message.setCorrelationId(correlationId.getText());

        Element redelivery = (Element) document.selectSingleNode(PATH_REDELIVERY);
        // Only "Y" in either case gives true; "N", an empty element or any other text gives false.
        message.setRedelivery(redelivery.getText().equalsIgnoreCase("Y"));

        Element encrypted = (Element) document.selectSingleNode(PATH_ENCRYPTED);
        message.setEncrypted(encrypted.getText().equalsIgnoreCase("Y"));

        Element encryptedKey = (Element) document
                .selectSingleNode(PATH_ENCRYPTED_KEY);
        message.setEncryptedKey(encryptedKey.getText());

        Element defTtl = (Element) document.selectSingleNode(PATH_DEF_TTL);
        message.setDefTtl(Long.parseLong(defTtl.getText()));

        Element ackTtl = (Element) document.selectSingleNode(PATH_ACK_TTL);
        message.setAckTtl(Long.parseLong(ackTtl.getText()));

        Element errTtl = (Element) document.selectSingleNode(PATH_ERR_TTL);
        message.setErrTtl(Long.parseLong(errTtl.getText()));

        Element retryTimes = (Element) document
                .selectSingleNode(PATH_RETRY_TIMES);
        message.setRetryTimes(Integer.parseInt(retryTimes.getText()));

        Element retryInterval = (Element) document
                .selectSingleNode(PATH_RETRY_INTERVAL);
        message.setRetryInterval(Long.parseLong(retryInterval.getText()));

        Element size = (Element) document.selectSingleNode(PATH_SIZE);
        message.setSize(Long.parseLong(size.getText()));

        Element multi = (Element) document.selectSingleNode(PATH_MULTI);
        message.setMulti(multi.getText().equalsIgnoreCase("Y"));

        Element application = (Element) document
                .selectSingleNode(PATH_APPLICATION);
        message.setApplication(application.getText());

        Element appType = (Element) document.selectSingleNode(PATH_APPTYPE);
        message.setAppType(appType.getText());

        Element businessCode1 = (Element) document
                .selectSingleNode(PATH_BUSINESS_CODE1);
        message.setBusinessCode1(businessCode1.getText());

        Element businessCode2 = (Element) document
                .selectSingleNode(PATH_BUSINESS_CODE2);
        message.setBusinessCode2(businessCode2.getText());

        Element businessCode3 = (Element) document
                .selectSingleNode(PATH_BUSINESS_CODE3);
        message.setBusinessCode3(businessCode3.getText());

        Element businessCode4 = (Element) document
                .selectSingleNode(PATH_BUSINESS_CODE4);
        message.setBusinessCode4(businessCode4.getText());

        Element businessCode5 = (Element) document
                .selectSingleNode(PATH_BUSINESS_CODE5);
        message.setBusinessCode5(businessCode5.getText());

        Element rollbackCount = (Element) document
                .selectSingleNode(PATH_ROLLBACK_COUNT);
        message.setRollbackCount(Integer.parseInt(rollbackCount.getText()));

        Element fileStart = (Element) document.selectSingleNode(PATH_FILE_START);
        message.setFileStart(Long.parseLong(fileStart.getText()));

        Element fileEnd = (Element) document.selectSingleNode(PATH_FILE_END);
        message.setFileEnd(Long.parseLong(fileEnd.getText()));

        // A later PROPERTY with the same NAME overwrites the earlier one, and a missing attribute
        // is stored as a null key or value.
        HashMap params = new HashMap();
        for (Iterator itr = document.selectNodes(PATH_PROPERTY).iterator(); itr
                .hasNext();) {
            Element param = (Element) itr.next();
            params.put(param.attributeValue("NAME"), param
                    .attributeValue("VALUE"));
        }
        // With no PROPERTY elements the message gets an empty map, not null.
        message.setProperties(params);

        Element body = (Element) document.selectSingleNode(PATH_BODY);
        // Default used when BODY counts as empty for StringUtil.isEmpty, so an empty body becomes
        // a zero-length array rather than null.
        byte[] content = "".getBytes();
        if (!StringUtil.isEmpty(body.getText())) {
            try {
                // The decoded bytes are stored as they are; no character decoding is applied to
                // the content.
                content = Base64Encode.decodeByBase64(body.getText());
            } catch (IOException e) {
                // Raised inside the outer try but not caught by its handlers, so it reaches the
                // caller with code 5005 and the body text.
                throw new InfoXException(body.getText(), InterfaceConstant.EC_5005_MESSAGE_CONTENT_DECODE_FAILED);
            }
        }
        message.setContent(content);
        } catch (NullPointerException npe) {
            // Also covers a missing BODY element, whose null result fails at body.getText.
            throw new InfoXException(strMessage, InterfaceConstant.EC_5004_MESSAGE_XML_PARSE_FAILED);
        } catch (NumberFormatException nfe) {
            throw new InfoXException(strMessage, InterfaceConstant.EC_5004_MESSAGE_XML_PARSE_FAILED);
        }
    }

    /**
     * 获取解析结果。
	 *
	 * @return String
	 */
    public String getXml() {
        // Built once and cached, so changes made to the Message after the first call do not
        // appear; for a parsed string this returns XML rebuilt from the Message, not the original
        // input.
        if (xml == null) {
            xml = parse2xml();
        }
        return xml;
    }

    /**
     * 生成XML文档。
	 *
	 * @return String
	 */
    private String parse2xml() {
        // Rebuilds the full document from the Message fields; the element names match the XPaths
        // the String constructor reads, so output from here can be parsed back.
        Element msg = DocumentHelper.createElement(NODE_MESSAGE);
        Element header = DocumentHelper.createElement(NODE_HEADER);

        Element id = DocumentHelper.createElement(NODE_ID);
        // ID, DESTINATION, CORRELATION_ID, ENCRYPTED_KEY, APPLICATION, APPTYPE and the five
        // business codes pass through StringUtil.safeTrim, while TYPE, DOMAIN_ID, VERSION and
        // SOURCE are written as they are.
        id.setText(StringUtil.safeTrim(message.getId()));
        header.add(id);

        Element type = DocumentHelper.createElement(NODE_TYPE);
        type.setText(message.getType());
        header.add(type);

        Element domainId = DocumentHelper.createElement(NODE_DOMAIN_ID);
        domainId.setText(message.getDomainId());
        header.add(domainId);

        Element version = DocumentHelper.createElement(NODE_VERSION);
        version.setText(message.getVersion());
        header.add(version);

        Element priority = DocumentHelper.createElement(NODE_PRIORITY);
        // Numeric fields are written as decimal text so that parseInt and parseLong in the String
        // constructor can read them back, for example 5 becomes "5".
        priority.setText(String.valueOf(message.getPriority()));
        header.add(priority);

        Element destination = DocumentHelper.createElement(NODE_DESTINATION);
        destination.setText(StringUtil.safeTrim(message.getDestination()));
        header.add(destination);

        Element source = DocumentHelper.createElement(NODE_SOURCE);
        source.setText(message.getSource());
        header.add(source);

        Element beginTime = DocumentHelper.createElement(NODE_BEGIN_TIME);
        beginTime.setText(String.valueOf(message.getBeginTime()));
        header.add(beginTime);

        Element endTime = DocumentHelper.createElement(NODE_END_TIME);
        endTime.setText(String.valueOf(message.getEndTime()));
        header.add(endTime);

        Element correlationId = DocumentHelper
                .createElement(NODE_CORRELATION_ID);
        correlationId.setText(StringUtil.safeTrim(message.getCorrelationId()));
        header.add(correlationId);

        Element redelivery = DocumentHelper.createElement(NODE_REDELIVERY);
        // The Boolean flags must be non-null for booleanValue; true is written as "Y" and false as
        // "N", which the reader maps back through its "Y" test.
        redelivery.setText(message.getRedelivery().booleanValue() ? "Y" : "N");
        header.add(redelivery);

        Element encrypted = DocumentHelper.createElement(NODE_ENCRYPTED);
        encrypted.setText(message.getEncrypted().booleanValue() ? "Y" : "N");
        header.add(encrypted);

        Element encryptedKey = DocumentHelper.createElement(NODE_ENCRYPTED_KEY);
        encryptedKey.setText(StringUtil.safeTrim(message.getEncryptedKey()));
        header.add(encryptedKey);

        Element defTtl = DocumentHelper.createElement(NODE_DEF_TTL);
        defTtl.setText(String.valueOf(message.getDefTtl()));
        header.add(defTtl);

        Element ackTtl = DocumentHelper.createElement(NODE_ACK_TTL);
        ackTtl.setText(String.valueOf(message.getAckTtl()));
        header.add(ackTtl);

        Element errTtl = DocumentHelper.createElement(NODE_ERR_TTL);
        errTtl.setText(String.valueOf(message.getErrTtl()));
        header.add(errTtl);

        Element retryTimes = DocumentHelper.createElement(NODE_RETRY_TIMES);
        retryTimes.setText(String.valueOf(message.getRetryTimes()));
        header.add(retryTimes);

        Element retryInterval = DocumentHelper
                .createElement(NODE_RETRY_INTERVAL);
        retryInterval.setText(String.valueOf(message.getRetryInterval()));
        header.add(retryInterval);

        Element size = DocumentHelper.createElement(NODE_SIZE);
        size.setText(String.valueOf(message.getSize()));
        header.add(size);

        Element multi = DocumentHelper.createElement(NODE_MULTI);
        multi.setText(message.getMulti().booleanValue() ? "Y" : "N");
        header.add(multi);

        Element application = DocumentHelper.createElement(NODE_APPLICATION);
        application.setText(StringUtil.safeTrim(message.getApplication()));
        header.add(application);

        Element appType = DocumentHelper.createElement(NODE_APPTYPE);
        appType.setText(StringUtil.safeTrim(message.getAppType()));
        header.add(appType);

        Element businessCode1 = DocumentHelper.createElement(NODE_BUSINESS_CODE1);
        businessCode1.setText(StringUtil.safeTrim(message.getBusinessCode1()));
        header.add(businessCode1);

        Element businessCode2 = DocumentHelper.createElement(NODE_BUSINESS_CODE2);
        businessCode2.setText(StringUtil.safeTrim(message.getBusinessCode2()));
        header.add(businessCode2);

        Element businessCode3 = DocumentHelper.createElement(NODE_BUSINESS_CODE3);
        businessCode3.setText(StringUtil.safeTrim(message.getBusinessCode3()));
        header.add(businessCode3);

        Element businessCode4 = DocumentHelper.createElement(NODE_BUSINESS_CODE4);
        businessCode4.setText(StringUtil.safeTrim(message.getBusinessCode4()));
        header.add(businessCode4);

        Element businessCode5 = DocumentHelper.createElement(NODE_BUSINESS_CODE5);
        businessCode5.setText(StringUtil.safeTrim(message.getBusinessCode5()));
        header.add(businessCode5);

        Element rollbackCount = DocumentHelper.createElement(NODE_ROLLBACK_COUNT);
        rollbackCount.setText(String.valueOf(message.getRollbackCount()));
        header.add(rollbackCount);

        Element fileStart = DocumentHelper.createElement(NODE_FILE_START);
        fileStart.setText(String.valueOf(message.getFileStart()));
        header.add(fileStart);

        Element fileEnd = DocumentHelper.createElement(NODE_FILE_END);
        fileEnd.setText(String.valueOf(message.getFileEnd()));
        header.add(fileEnd);

        msg.add(header);

        // Always added to msg, so a message with null or empty properties still produces an empty
        // PROPERTIES element and parses back to an empty map.
        Element properties = DocumentHelper.createElement(NODE_PROPERTIES);
        if ((message.getProperties() != null)
                && (message.getProperties().size() > 0)) {
            Element property;
            Map.Entry entry;
            for (Iterator itr = message.getProperties().entrySet().iterator(); itr
                    .hasNext();) {
                // Keys and values are cast to String, so a map with non-String entries throws
                // ClassCastException here.
                entry = (Map.Entry) itr.next();
                property = DocumentHelper.createElement(NODE_PROPERTY);
                property.addAttribute("NAME", (String) entry.getKey());
                property.addAttribute("VALUE", (String) entry.getValue());
                properties.add(property);
            }
        }
        msg.add(properties);

        Element body = DocumentHelper.createElement(NODE_BODY);
        // Null content yields an empty body, which the String constructor turns into a zero-length
        // array, so null does not come back as null.
        String strBody = "";
        if (message.getContent() != null) {
            strBody = new String(Base64Encode
                    .encodeByBase64(message.getContent()));
        }
        // CDATA keeps the Base64 text out of XML escaping.
        CDATA resultData = DocumentHelper.createCDATA(strBody);
        body.add(resultData);
        msg.add(body);

        Document document = DocumentHelper.createDocument();
        // The assembled tree becomes the root only here, after HEADER, PROPERTIES and BODY have
        // been added in that order.
        document.setRootElement(msg);

        return document.asXML();
    }

    /**
     * 获取Message对象。
	 *
	 * @return Message
	 */
    public Message getMessage() {
        // For the Message constructor this is the same instance that was passed in; for the String
        // constructor it is the parsed result.
        return message;
    }

    /**
     * Set once by either constructor and read by parse2xml and getMessage.
     */
    private Message message = null;

    /**
     * Cache for getXml; null means not built yet.
     */
    private String xml = null;
}
