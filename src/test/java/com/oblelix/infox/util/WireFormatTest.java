/*
 * Checks that the request, response and message encodings read back what they write, by
 * serialising each object to XML and building a new one from that XML. It also checks the byte
 * layout and length FileRequestEntity writes, that MessageParser refuses a missing or non-numeric
 * PRIORITY with 5004, that CompressData restores its input, and how FileUtil.copy behaves on
 * success and on a missing source.
 */
package com.oblelix.infox.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.oblelix.infox.commons.httpclient.methods.FileRequestEntity;
import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.obj.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/**
 * The request, response and message formats that every call to the node rests on.
 */
public class WireFormatTest {

	/** longer than one Base64 line, so the decoder has to skip line breaks */
	private static final byte[] DATA = new byte[300];
	static {
		// The cast wraps at 256, so DATA is 0 to 255 followed by 0 to 43 and holds every byte
		// value.
		for (int i = 0; i < DATA.length; i++) {
			DATA[i] = (byte) i;
		}
	}

	@Test
	public void requestReadsBackItsActionParametersAndData() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("MSG_ID", "42");
		params.put("GROUP_ID", "G1");
		// The inner CRequest writes XML and the outer parses it, so action id, parameter map and
		// data must all survive the round trip.
		CRequest read = new CRequest(new CRequest("AsyncGroupSend", params, DATA).getXml());

		assertEquals("AsyncGroupSend", read.getActionId());
		assertEquals(params, read.getParameters());
		assertArrayEquals(DATA, read.getData());
	}

	@Test
	public void responseReadsBackOkAndError() throws Exception {
		CResponse ok = new CResponse(new CResponse("AsyncSend", "OK", null, "123".getBytes()).getXml());
		assertEquals("OK", ok.getResultFlag());
		assertEquals("123", new String(ok.getResultData()));
		// An OK response carries no error code, and getErrorCode returns null for it.
		assertNull(ok.getErrorCode());

		CResponse error = new CResponse("AsyncGroupSend", "ERROR", null, new byte[0]);
		// Error level and code set after construction must still appear in the XML read back.
		error.setErrorLevel(CResponse.EL_ERROR);
		error.setErrorCode("8022");
		CResponse read = new CResponse(error.getXml());
		assertEquals("ERROR", read.getResultFlag());
		assertEquals("8022", read.getErrorCode());
		assertEquals(CResponse.EL_ERROR, read.getErrorLevel());
	}

	private static Message message() {
		Message message = new Message();
		message.setId("7");
		message.setDomainId("D");
		message.setSource("1000");
		message.setDestination("1001,1002");
		message.setPriority(75);
		message.setApplication("app");
		message.setAppType("type");
		// Only codes 1 and 5 are set; the parser returns "" for an unset code such as code 2, not
		// null.
		message.setBusinessCode1("c1");
		message.setBusinessCode5("c5");
		message.setRollbackCount(2);
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("k", "v");
		message.setProperties(properties);
		message.setContent(DATA);
		return message;
	}

	@Test
	public void messageGoesThroughTheParserAndBack() throws Exception {
		Message read = new MessageParser(new MessageParser(message()).getXml()).getMessage();
		assertEquals("7", read.getId());
		assertEquals("1001,1002", read.getDestination());
		assertEquals(Integer.valueOf(75), read.getPriority());
		assertEquals("app", read.getApplication());
		assertEquals("type", read.getAppType());
		assertEquals("c1", read.getBusinessCode1());
		assertEquals("", read.getBusinessCode2());
		assertEquals("c5", read.getBusinessCode5());
		assertEquals(Integer.valueOf(2), read.getRollbackCount());
		assertEquals(message().getProperties(), read.getProperties());
		assertArrayEquals(DATA, read.getContent());
	}

	@Test
	public void entityWritesHeadXmlAndContentWithTheirLength() throws Exception {
		// The request has both XML data "<MESSAGE/>" and a 300-byte stream; close is overridden to
		// record that writeRequest closed the stream.
		CRequest request = new CRequest("AsyncSend", null, "<MESSAGE/>".getBytes());
		final boolean[] closed = { false };
		request.setIs(new ByteArrayInputStream(DATA) {
			public void close() {
				closed[0] = true;
			}
		});
		request.setSize(DATA.length);
		FileRequestEntity entity = new FileRequestEntity(request);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeRequest(out);
		byte[] body = out.toByteArray();

		byte[] xml = request.getXml().getBytes(StandardCharsets.UTF_8);
		// The reported length must equal what was written: 100 head bytes, the XML and the 300
		// stream bytes.
		assertEquals(body.length, entity.getContentLength());
		assertEquals(100 + xml.length + DATA.length, body.length);
		assertEquals("text/xml", entity.getContentType());
		assertEquals("AsyncSend@" + xml.length + "@" + DATA.length + "@2.0.0",
				new String(body, 0, 100).trim());
		assertArrayEquals(xml, Arrays.copyOfRange(body, 100, 100 + xml.length));
		assertArrayEquals(DATA, Arrays.copyOfRange(body, 100 + xml.length, body.length));
		assertTrue(closed[0]);
	}

	@Test
	public void messageWithoutAHeaderFieldOrWithAWrongNumberIsAParseError() throws Exception {
		String xml = new MessageParser(message()).getXml();
		// Two broken forms, PRIORITY removed and PRIORITY "high", must both be refused with 5004.
		for (String broken : new String[] { xml.replaceAll("<PRIORITY>.*</PRIORITY>", ""),
				xml.replaceAll("<PRIORITY>.*</PRIORITY>", "<PRIORITY>high</PRIORITY>") }) {
			try {
				new MessageParser(broken);
				fail("parsed " + broken);
			} catch (InfoXException ixe) {
				assertEquals(5004, ixe.getErrorCode());
			}
		}
	}

	@Test
	public void compressedStringUnzipsBack() throws Exception {
		CompressData zip = new CompressData();
		// The string is turned back into bytes with ISO-8859-1, which maps characters 0 to 255 one
		// to one, and getZip must restore DATA from them.
		assertArrayEquals(DATA, zip.getZip(zip.comperessByte2Str(DATA).getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	public void copyKeepsTheSourceAndOnFailureTheDestination() throws Exception {
		File folder = Files.createTempDirectory("copy").toFile();
		File source = new File(folder, "a.txt");
		File dest = new File(folder, "b.txt");
		Files.write(source.toPath(), "source".getBytes());
		// Copying leaves the source in place and gives the destination the same content.
		FileUtil.getInstance().copy(source.getPath(), dest.getPath());
		assertEquals("source", new String(Files.readAllBytes(source.toPath())));
		assertEquals("source", new String(Files.readAllBytes(dest.toPath())));

		Files.write(dest.toPath(), "kept".getBytes());
		try {
			// Copying a missing file throws IOException and leaves the existing destination's
			// "kept" content as it was.
			FileUtil.getInstance().copy(new File(folder, "missing.txt").getPath(), dest.getPath());
			fail("copied a missing file");
		} catch (IOException expected) {
			assertEquals("kept", new String(Files.readAllBytes(dest.toPath())));
		}
	}
}
