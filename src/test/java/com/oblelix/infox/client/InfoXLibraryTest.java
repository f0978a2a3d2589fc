/*
 * Exercises the InfoX client library end to end against an InfoXNode whose group G1 holds 1001 and
 * 1002, through one shared client created once for the class. Each test sends to and receives from
 * a domain of its own, so messages one test leaves behind are not picked up by another, whatever
 * order JUnit runs them in. The tests cover plain, file and group sends, receive filters, commit,
 * rollback, dead letters, synchronous calls answered by EchoService, a response head that arrives
 * in pieces, cloning, and the error codes returned for bad input.
 */
package com.oblelix.infox.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.oblelix.infox.exception.InfoXException;
import com.oblelix.infox.node.InfoXNode;
import com.oblelix.infox.util.CResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The library's calls against the node stand-in; each test keeps to a domain of its own.
 */
public class InfoXLibraryTest {

	private static Server node;

	private static InfoX infox;

	@BeforeClass
	public static void startNode() throws Exception {
		// The node is asked for port 0 and its real port is read back from the first connector;
		// "G1=1001,1002" is the group the group tests expect as the destination list.
		node = InfoXNode.start(0, "G1=1001,1002");
		infox = InfoXFactory.getInfoX("localhost", ((ServerConnector) node.getConnectors()[0]).getLocalPort());
	}

	@AfterClass
	public static void stopNode() throws Exception {
		node.stop();
	}

	/**
	 * Every message has source 1000; content uses the platform charset, the same one new String
	 * uses in the assertions.
	 */
	private static InfoXMessage message(String domain, String destination, String content) {
		InfoXMessage ixm = new InfoXMessage();
		ixm.setDomain(domain);
		ixm.setSource("1000");
		ixm.setDestination(destination);
		ixm.setContent(content.getBytes());
		return ixm;
	}

	private static InfoXMessage receive(String domain) throws InfoXException {
		// Passes null for every filter but the domain, so any message queued in that domain can
		// come back, or null when there is none.
		return infox.AsyncReceive(domain, null, null, null, null, null, null, null, null, null);
	}

	@Test
	public void sendIsReceivedWholeAndGoneOnceCommitted() throws Exception {
		String id = infox.AsyncSend(message("send", "1001", "one"));
		InfoXMessage received = receive("send");
		// The id AsyncSend returned is the id the received message carries.
		assertEquals(id, received.getId());
		assertEquals("one", new String(received.getContent()));
		infox.AsyncCommit(received);
		// Asking for the committed id again yields null, showing that commit removed it from the
		// queue.
		assertNull(infox.AsyncReceive("send", id, null, null, null, null, null, null, null, null));

		// A comma-separated destination list arrives as one message with the list unchanged.
		infox.AsyncSend(message("send", "1001,1002", "many"));
		received = receive("send");
		assertEquals("1001,1002", received.getDestination());
		assertEquals("many", new String(received.getContent()));
	}

	@Test
	public void sentFileIsReceivedAsAStream() throws Exception {
		File file = File.createTempFile("infox", ".bin");
		file.deleteOnExit();
		byte[] bytes = new byte[200000];
		// Seed 1 makes the 200000 bytes the same on every run, so a failed comparison can be
		// repeated.
		new Random(1).nextBytes(bytes);
		Files.write(file.toPath(), bytes);
		String id = infox.AsyncSendFile(message("file", "1001", ""), file);

		// The streaming receive hands the content over as an InfoXStream whose length is reported
		// by getMessageSize; the stream is closed in finally even when the comparison fails.
		InfoXMessage received = infox.AsyncReceiveStream("file", null, null, null, null, null, null, null, null, null);
		assertEquals(id, received.getId());
		assertEquals(bytes.length, received.getMessageSize());
		InputStream is = received.getInfoXStream().getStream();
		try {
			assertArrayEquals(bytes, is.readAllBytes());
		} finally {
			received.getInfoXStream().close();
		}
	}

	@Test
	public void groupSendsReachTheGroupsMembers() throws Exception {
		infox.AsyncGroupSend(message("group", "", "to all"), "G1");
		File file = File.createTempFile("infox", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "file to all".getBytes());
		infox.AsyncGroupSendFile(message("group", "", ""), "G1", file);

		// The text group send was made before the file group send, and the test expects them back
		// in that order, each addressed to both members of G1.
		InfoXMessage first = receive("group");
		InfoXMessage second = receive("group");
		assertEquals("1001,1002", first.getDestination());
		assertEquals("to all", new String(first.getContent()));
		assertEquals("1001,1002", second.getDestination());
		assertEquals("file to all", new String(second.getContent()));
	}

	@Test
	public void receiveFiltersOnApplicationAndType() throws Exception {
		// wrong swaps the two values of right, so only a receive that matches the fourth argument
		// against the type and the fifth against the application picks right, as the assertion
		// below checks.
		InfoXMessage wrong = message("filter", "1001", "wrong");
		wrong.setApplication("type-a");
		wrong.setAppType("app-a");
		infox.AsyncSend(wrong);
		InfoXMessage right = message("filter", "1001", "right");
		right.setApplication("app-a");
		right.setAppType("type-a");
		infox.AsyncSend(right);

		InfoXMessage received = infox.AsyncReceive("filter", null, null, "type-a", "app-a", null, null, null, null, null);
		assertEquals("right", new String(received.getContent()));
	}

	@Test
	public void rolledBackMessageComesAgainWithItsCount() throws Exception {
		// Rolling back puts the message back in the queue; the next receive returns the same id
		// with rollback count 1.
		String id = infox.AsyncSend(message("rollback", "1001", "again"));
		infox.AsyncRollback(receive("rollback"));
		InfoXMessage again = receive("rollback");
		assertEquals(id, again.getId());
		assertEquals(1, again.getRollbackcount());
	}

	@Test
	public void deadMessageLeavesTheQueue() throws Exception {
		String id = infox.AsyncSend(message("dead", "1001", "dead"));
		// AsyncDead returns the id it marked, and for an unknown id such as 999 it returns an
		// empty string instead of throwing.
		assertEquals(id, infox.AsyncDead(id, "no use"));
		assertNull(receive("dead"));
		assertEquals("", infox.AsyncDead("999", "unknown"));
	}

	@Test
	public void syncSendIsAnsweredByTheExampleService() throws Exception {
		// The reply content comes from EchoService, which prefixes "echo: " to the content sent.
		InfoXMessage reply = infox.SyncSend("echo", message("sync", "1001", "ping"));
		assertEquals("echo: ping", new String(reply.getContent()));

		// the head gives the request's length in bytes, which a source in Chinese makes longer
		InfoXMessage chinese = message("sync", "1001", "ping");
		chinese.setSource("源地址");
		assertEquals("echo: ping", new String(infox.SyncSend("echo", chinese).getContent()));
	}

	@Test
	public void responseHeadArrivingInPiecesIsReadWhole() throws Exception {
		// A separate Jetty server on a free port answers every POST with a fixed AsyncSend reply,
		// writing the 100-byte head as 5 bytes, a flush and the other 95, so the client has to
		// keep reading until the head is complete.
		Server pieces = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new HttpServlet() {
			protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				byte[] xml = new CResponse("AsyncSend", "OK", null, "77".getBytes()).getXml().getBytes(StandardCharsets.UTF_8);
				// The head is "AsyncSend@<xml length>@0" padded with zero bytes to 100, the same
				// head size the request side uses.
				byte[] head = Arrays.copyOf(("AsyncSend@" + xml.length + "@0").getBytes(), 100);
				OutputStream out = resp.getOutputStream();
				out.write(head, 0, 5);
				out.flush();
				out.write(head, 5, 95);
				out.write(xml);
			}
		}), "/*");
		pieces.setHandler(context);
		pieces.start();
		try {
			int port = ((ServerConnector) pieces.getConnectors()[0]).getLocalPort();
			// The result data "77" comes back as the id only if the split head and the XML after
			// it were read correctly.
			assertEquals("77", InfoXFactory.getInfoX("localhost", port).AsyncSend(message("pieces", "1001", "x")));
		} finally {
			pieces.stop();
		}
	}

	@Test
	public void cloneKeepsApplicationAndType() {
		InfoXMessage ixm = message("clone", "1001", "x");
		ixm.setApplication("app");
		ixm.setAppType("type");
		// The copy must keep application and type as set on the original.
		InfoXMessage copy = ixm.clone(false);
		assertEquals("app", copy.getApplication());
		assertEquals("type", copy.getAppType());
	}

	@Test
	public void mistakesComeBackWithTheirCodes() throws Exception {
		// A destination list with an empty entry, "12,,3", gives 8000, and the exception's message
		// names the list.
		assertTrue(expect(8000, () -> infox.AsyncSend(message("err", "12,,3", "x"))).getMessage().contains("12,,3"));
		InfoXMessage priority = message("err", "1001", "x");
		// Priority 0 on a single send and 101 on a group send both give 8001, bounding the
		// accepted range from outside.
		priority.setPriority(0);
		expect(8001, () -> infox.AsyncSend(priority));
		priority.setPriority(101);
		expect(8001, () -> infox.AsyncGroupSend(priority, "G1"));
		// An empty or null message id gives 8016, and a dead reason of 101 characters gives 8017.
		expect(8016, () -> infox.AsyncCommit(""));
		expect(8016, () -> infox.AsyncDead(null, "x"));
		expect(8017, () -> infox.AsyncDead("1", "x".repeat(101)));
		// A file that does not exist gives 8018.
		expect(8018, () -> infox.AsyncSendFile(message("err", "1001", ""), new File("/no/such/file")));
		// A blank group id gives 8021 and an unknown group G9 gives 8022; a blank service name
		// gives 8025 and an unknown service 8026.
		expect(8021, () -> infox.AsyncGroupSend(message("err", "", "x"), " "));
		expect(8022, () -> infox.AsyncGroupSend(message("err", "", "x"), "G9"));
		expect(8025, () -> infox.SyncSend(" ", message("err", "1001", "x")));
		expect(8026, () -> infox.SyncSend("nothere", message("err", "1001", "x")));
		int free;
		// Binding and then closing a ServerSocket yields a port with no listener, so connecting
		// there gives 3002.
		try (ServerSocket socket = new ServerSocket(0)) {
			free = socket.getLocalPort();
		}
		expect(3002, () -> InfoXFactory.getInfoX("localhost", free).AsyncSend(message("err", "1001", "x")));
	}

	/**
	 * Lets the lambdas below throw the checked InfoXException, which Runnable does not allow.
	 */
	private interface Call {
		void run() throws InfoXException;
	}

	/**
	 * A call that returns normally fails the test; otherwise the exception's code is compared and
	 * the exception is returned so a caller can check its message too.
	 */
	private static InfoXException expect(int code, Call call) {
		try {
			call.run();
			fail("expected " + code);
			return null;
		} catch (InfoXException ixe) {
			assertEquals(code, ixe.getErrorCode());
			return ixe;
		}
	}
}
