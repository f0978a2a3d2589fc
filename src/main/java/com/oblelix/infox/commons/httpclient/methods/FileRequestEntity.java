/*
 * Writes an HTTP request body in three parts: the CRequest's head bytes, its XML as UTF-8, then up
 * to getSize() bytes from its input stream when one is set. The XML is encoded once in the
 * constructor so the bytes written and getContentLength agree.
 */
package com.oblelix.infox.commons.httpclient.methods;

import com.oblelix.infox.common.CommonConstant;
import com.oblelix.infox.util.CRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.httpclient.methods.RequestEntity;

/**
 * 请求数据实体：100位报文头，CREQUEST报文，随后是业务内容（文件或文本）的输入流。
 */
public class FileRequestEntity implements RequestEntity {

	private CRequest cRequest = null;

	private byte[] xml = null;

	public FileRequestEntity(CRequest cRequest) {
		this.cRequest = cRequest;
		this.xml = cRequest.getXml().getBytes(StandardCharsets.UTF_8);
	}

	public boolean isRepeatable() {
		// The input stream is read once and closed by writeRequest, so the body cannot be sent a
		// second time.
		return false;
	}

	public void writeRequest(OutputStream out) throws IOException {
		out.write(cRequest.getHeadByte());
		out.write(xml);
		InputStream is = cRequest.getIs();
		if (is == null) {
			return;
		}
		try {
			byte[] buffer = new byte[CommonConstant.STREAM_SEGMENT_SIZE];
			long left = cRequest.getSize();
			int len;
			// Each read asks for at most the bytes still owed, and the loop stops early if the
			// stream ends first.
			while (left > 0 && (len = is.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
				out.write(buffer, 0, len);
				left -= len;
			}
		} finally {
			is.close();
		}
	}

	public long getContentLength() {
		return CommonConstant.HEAD_SEGMENT_SIZE + xml.length
				+ (cRequest.getIs() == null ? 0 : cRequest.getSize());
	}

	public String getContentType() {
		return CommonConstant.CONTENT_TYPE_XML;
	}
}
