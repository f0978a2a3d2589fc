/*
 * Drives the SWT window InfoXClient as a user would: tab fields are filled through reflection,
 * buttons are fired with synthetic Selection events, and the display is pumped until a result row
 * appears in the tab's table. Setup starts an InfoXNode, writes host, port and save path into
 * config.properties in a temp folder, and sets FileUtil's mainClassPath to that folder, so the
 * window's configuration is read from and saved to that file. Each outcome is then checked on the
 * node directly through the client library, with one domain per test. Menu dialogs are driven by a
 * runnable queued with asyncExec before the menu item is fired.
 */
package com.oblelix.infox.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.oblelix.infox.client.InfoX;
import com.oblelix.infox.client.InfoXFactory;
import com.oblelix.infox.client.InfoXMessage;
import com.oblelix.infox.config.Config;
import com.oblelix.infox.config.ConfigFactory;
import com.oblelix.infox.node.InfoXNode;
import com.oblelix.infox.util.DateTimeUtil;
import com.oblelix.infox.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The toolkit window and its dialogs, used as a person uses them, against the node stand-in.
 * config.properties stands in a folder of the test's, where FileUtil is pointed.
 */
public class ToolkitWindowTest {

	private static Server node;

	private static String port;

	private static InfoX infox;

	private static File folder;

	private static InfoXClient window;

	/** what the fields of the last dialog showed when it opened */
	private static List<String> shown = new ArrayList<String>();

	/** its labels' texts, and "picture" for a label with an image */
	private static List<String> labels = new ArrayList<String>();

	@BeforeClass
	public static void openWindow() throws Exception {
		node = InfoXNode.start(0, "G1=1001,1002");
		port = String.valueOf(((ServerConnector) node.getConnectors()[0]).getLocalPort());
		infox = InfoXFactory.getInfoX("localhost", Integer.parseInt(port));
		// One temp folder per run holds config.properties, the data folder for received content
		// and the files the tests send.
		folder = Files.createTempDirectory("toolkit").toFile();
		Properties settings = new Properties();
		settings.setProperty("host", "localhost");
		settings.setProperty("port", port);
		// Received content is saved under folder/data, where receiveTabSavesAndCommits reads it
		// back.
		settings.setProperty("messageContentSavePath", new File(folder, "data").getPath());
		try (OutputStream out = new FileOutputStream(new File(folder, "config.properties"))) {
			settings.store(out, null);
		}
		// mainClassPath is static; pointing it at the folder makes the window's configuration use
		// the test's file, and configThatCannotBeSavedIsNotApplied moves it away and back.
		Field path = FileUtil.class.getDeclaredField("mainClassPath");
		path.setAccessible(true);
		path.set(null, folder.getPath());

		window = new InfoXClient();
		// The static config is set before createContents so the tabs start out filled with
		// localhost, the node's port and folder/data, which the config dialog test expects to see.
		Field config = InfoXClient.class.getDeclaredField("config");
		config.setAccessible(true);
		config.set(null, ConfigFactory.getConfigProp());
		window.createContents();
		// No event loop runs here; press and dialog pump the display themselves.
		window.shell.open();
	}

	@AfterClass
	public static void closeWindow() throws Exception {
		window.shell.dispose();
		node.stop();
	}

	/** types value into the window's field */
	private static void fill(String field, String value) throws Exception {
		// Looks the widget up by field name; a StyledText is handled apart, and anything else is
		// cast to Text.
		Field f = InfoXClient.class.getDeclaredField(field);
		f.setAccessible(true);
		Object widget = f.get(window);
		if (widget instanceof StyledText) {
			((StyledText) widget).setText(value);
		} else {
			((Text) widget).setText(value);
		}
	}

	/** presses the button and runs the event loop until the table shows its row */
	private static TableItem press(Button button, Table table) throws Exception {
		// The handler runs at once, but the result row may appear only after queued events run, so
		// the display is pumped until the table has a row or 20 seconds pass.
		button.notifyListeners(SWT.Selection, new Event());
		long deadline = System.currentTimeMillis() + 20000;
		while (table.getItemCount() == 0) {
			if (System.currentTimeMillis() > deadline) {
				fail("no result row");
			}
			// readAndDispatch returns false when no event is waiting, and the short sleep keeps
			// the loop from spinning.
			if (!InfoXClient.display.readAndDispatch()) {
				Thread.sleep(10);
			}
		}
		// The loop returns at once when rows already exist, so the button's handler is expected to
		// leave this press's result in row 0.
		return table.getItem(0);
	}

	private static File file(String content) throws Exception {
		// The content doubles as the file name, so each different content makes its own file in
		// the folder.
		File file = new File(folder, content);
		Files.write(file.toPath(), content.getBytes());
		return file;
	}

	/** sends content to 1001 through the library and returns the message id */
	private static String send(String domain, String content) throws Exception {
		InfoXMessage sent = new InfoXMessage();
		sent.setDomain(domain);
		sent.setDestination("1001");
		sent.setContent(content.getBytes());
		return infox.AsyncSend(sent);
	}

	private static InfoXMessage received(String domain, String id) throws Exception {
		return infox.AsyncReceive(domain, id, null, null, null, null, null, null, null, null);
	}

	@Test
	public void sendFileTab() throws Exception {
		File file = file("file for one");
		fill("setDomain", "ui-file");
		fill("setDestination", "1001");
		fill("setContent", file.getPath());
		TableItem row = press(InfoXClient.asyncButton, InfoXClient.asyncTable);
		// Column 4 holds the error text, empty on success; column 1 the size as length plus
		// "BYTE", e.g. "file for one" gives "12BYTE"; column 0 the id used to fetch the message
		// back.
		assertEquals("", row.getText(4));
		assertEquals(file.length() + "BYTE", row.getText(1));
		assertEquals("file for one", new String(received("ui-file", row.getText(0)).getContent()));
	}

	@Test
	public void sendMessageTab() throws Exception {
		fill("setMDomain", "ui-text");
		fill("setMDestination", "1001,1002");
		fill("setMContent", "typed text");
		TableItem row = press(InfoXClient.asyncMButton, InfoXClient.asyncMTable);
		assertEquals("", row.getText(4));
		// Fetching by the id from column 0 returns the message with the destination list
		// unchanged.
		InfoXMessage held = received("ui-text", row.getText(0));
		assertEquals("1001,1002", held.getDestination());
		assertEquals("typed text", new String(held.getContent()));
	}

	@Test
	public void groupSendFileTab() throws Exception {
		fill("setGDomain", "ui-gfile");
		fill("setGGroupId", "G1");
		fill("setGPriority", "75");
		fill("setGContent", file("file for the group").getPath());
		// On the group tabs column 0 holds the error text, empty when the send succeeded.
		assertEquals("", press(InfoXClient.asyncGroupButton, InfoXClient.asyncGTable).getText(0));
		InfoXMessage held = received("ui-gfile", null);
		assertEquals("1001,1002", held.getDestination());
		assertEquals("file for the group", new String(held.getContent()));
		assertEquals(75, held.getPriority());
		// A second receive finds nothing: the group send queued one message for both members, not
		// one per member.
		assertNull(received("ui-gfile", null));
	}

	@Test
	public void groupSendFileTabLabelsStandBesideTheirFields() throws Exception {
		// The five fields setGBussinessCode1 to setGBussinessCode5 share one parent; each label
		// there whose text starts "Extended attributes " is paired with the field its trailing
		// number names.
		Text[] codes = new Text[5];
		for (int i = 0; i < codes.length; i++) {
			Field code = InfoXClient.class.getDeclaredField("setGBussinessCode" + (i + 1));
			code.setAccessible(true);
			codes[i] = (Text) code.get(window);
		}
		List<Control> all = new ArrayList<Control>();
		controls(codes[0].getParent(), all);
		for (Control control : all) {
			if (control instanceof Label && ((Label) control).getText().startsWith("Extended attributes ")) {
				// The prefix "Extended attributes " is 20 characters, so "Extended attributes 3"
				// yields 3 and the field setGBussinessCode3 at index 2.
				Text code = codes[Integer.parseInt(((Label) control).getText().substring(20)) - 1];
				// The label's top must lie inside the field's height below the field's top; with
				// the field at y 40 and height 21, a label at y 40 to 60 passes.
				int offset = control.getBounds().y - code.getBounds().y;
				assertTrue(((Label) control).getText(), offset >= 0 && offset < code.getBounds().height);
			}
		}
	}

	@Test
	public void groupSendMessageTab() throws Exception {
		fill("setGMDomain", "ui-gtext");
		fill("setGMGroupId", "G1");
		fill("setGMPriority", "80");
		fill("setGMContent", "text for the group");
		assertEquals("", press(InfoXClient.asyncGMButton, InfoXClient.groupGMTable).getText(0));
		InfoXMessage held = received("ui-gtext", null);
		assertEquals("1001,1002", held.getDestination());
		assertEquals("text for the group", new String(held.getContent()));
		assertEquals(80, held.getPriority());
	}

	@Test
	public void syncSendTab() throws Exception {
		fill("setSyncServiceName", "echo");
		fill("syncContent", "ping");
		// On the sync tab column 0 shows the reply content.
		assertEquals("echo: ping", press(InfoXClient.syncButton, InfoXClient.syncTable).getText(0));
	}

	@Test
	public void receiveTabSavesAndCommits() throws Exception {
		String id = send("ui-recv", "to be saved");
		fill("setRDomain", "ui-recv");
		TableItem row = press(InfoXClient.asyncRButton, InfoXClient.asyncRtable);
		// On the receive tab column 5 holds the error text, column 0 the id and column 4 the saved
		// path, folder/data/<current date>/<id>.
		assertEquals("", row.getText(5));
		assertEquals(id, row.getText(0));
		File saved = new File(new File(new File(folder, "data"), String.valueOf(DateTimeUtil.currentDate())), id);
		assertEquals(saved.getPath(), row.getText(4));
		assertArrayEquals("to be saved".getBytes(), Files.readAllBytes(saved.toPath()));
		// null here shows that the tab committed the message after saving it.
		assertNull(received("ui-recv", null));

		// A second press with the domain empty shows the no-message text in column 0.
		assertEquals("InfoX本地队列不存在可接收消息！", press(InfoXClient.asyncRButton, InfoXClient.asyncRtable).getText(0));
	}

	@Test
	public void receiveTabThatCannotSaveLeavesTheMessageOnTheNode() throws Exception {
		String id = send("ui-unsaved", "not saved");
		fill("setRDomain", "ui-unsaved");
		// The save path is pointed at an existing file so saving fails, and it is restored in
		// finally for the other tests.
		String saveTo = InfoXClient.asyncReceiveMessageSaveTrace.getText();
		InfoXClient.asyncReceiveMessageSaveTrace.setText(file("a file, not a folder").getPath());
		try {
			// Column 5 must start with code 8019.
			assertTrue(press(InfoXClient.asyncRButton, InfoXClient.asyncRtable).getText(5).startsWith("8019"));
		} finally {
			InfoXClient.asyncReceiveMessageSaveTrace.setText(saveTo);
		}
		// The message is still on the node, so a failed save is not followed by a commit.
		assertEquals("not saved", new String(received("ui-unsaved", id).getContent()));
	}

	@Test
	public void deadTab() throws Exception {
		String id = send("ui-dead", "");
		fill("asyncDeadMessageId", id);
		fill("asyncDeadReason", "no use");
		// The success text ends with the id, while an unknown id 999 gives a not-found text
		// instead of an error row.
		assertEquals("异步置死信成功：" + id, press(InfoXClient.asyncDeadButton, InfoXClient.asyncDeadTable).getText(0));
		assertNull(received("ui-dead", null));

		fill("asyncDeadMessageId", "999");
		assertEquals("不存在死信消息：999", press(InfoXClient.asyncDeadButton, InfoXClient.asyncDeadTable).getText(0));
	}

	private static MenuItem menu(int menu, int item) {
		// menu(0, 0) is the configuration dialog and menu(1, 2) the about dialog, as the tests use
		// them.
		return window.shell.getMenuBar().getItem(menu).getMenu().getItem(item);
	}

	/**
	 * Collects every descendant control depth first in child order, which fixes the order in which
	 * dialog meets the Text fields.
	 */
	private static void controls(Composite parent, List<Control> all) {
		for (Control control : parent.getChildren()) {
			all.add(control);
			if (control instanceof Composite) {
				controls((Composite) control, all);
			}
		}
	}

	/**
	 * Opens the menu item's dialog, types values into its fields and presses the button
	 * labelled button, which closes the dialog or, where closes is false, leaves it open.
	 */
	private static void dialog(MenuItem item, final boolean closes, final String button, final String... values) {
		// The runnable only runs when an event loop on the display thread dispatches it, by which
		// time the menu item's dialog is expected to be the newest shell.
		InfoXClient.display.asyncExec(new Runnable() {
			public void run() {
				Shell shell = InfoXClient.display.getShells()[InfoXClient.display.getShells().length - 1];
				try {
					List<Control> all = new ArrayList<Control>();
					controls(shell, all);
					shown.clear();
					labels.clear();
					Button pressed = null;
					for (Control control : all) {
						if (control instanceof Text) {
							// Each Text's text is recorded before values are typed in the same
							// order, so values needs at least as many entries as the dialog has
							// Text fields.
							shown.add(((Text) control).getText());
							((Text) control).setText(values[shown.size() - 1]);
						} else if (control instanceof Button && ((Button) control).getText().equals(button)) {
							pressed = (Button) control;
						} else if (control instanceof Label) {
							labels.add(((Label) control).getText());
						} else if (control instanceof CLabel && ((CLabel) control).getImage() != null) {
							labels.add("picture");
						}
					}
					pressed.notifyListeners(SWT.Selection, new Event());
				} finally {
					// A dialog still open is closed so it does not block the test, and whether it
					// stayed open is compared with what closes expects.
					boolean open = !shell.isDisposed();
					if (open) {
						shell.close();
					}
					assertEquals("the dialog stays open", !closes, open);
				}
			}
		});
		item.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void configConfirmSavesAndFillsTheTabs() throws Exception {
		String saved = new File(folder, "saved").getPath();
		String data = new File(folder, "data").getPath();
		// Confirm with new host, port and save path; shown must hold what the dialog opened with:
		// localhost, the node's port and folder/data.
		dialog(menu(0, 0), true, "Confirm", "node.example", "16001", saved);
		try {
			assertEquals(Arrays.asList("localhost", port, data), shown);
			// A fresh read of config.properties shows the new values reached the file.
			Config config = ConfigFactory.getConfigProp();
			assertEquals("node.example", config.getHost());
			assertEquals("16001", config.getPort());
			assertEquals(saved, config.getMessageContentSavePath());
			// All seven tabs' host and port fields, and the receive tab's save path, are refilled
			// from the confirmed values.
			for (Text host : new Text[] { InfoXClient.setHost, InfoXClient.setMHost, InfoXClient.setGHost,
					InfoXClient.setGMHost, InfoXClient.setSHost, InfoXClient.setRHost, InfoXClient.asyncDeadHost }) {
				assertEquals("node.example", host.getText());
			}
			for (Text tabPort : new Text[] { InfoXClient.setPort, InfoXClient.setMPort, InfoXClient.setGPort,
					InfoXClient.setGMPort, InfoXClient.setSPort, InfoXClient.setRPort, InfoXClient.asyncDeadPort }) {
				assertEquals("16001", tabPort.getText());
			}
			assertEquals(saved, InfoXClient.asyncReceiveMessageSaveTrace.getText());
		} finally {
			// the node's settings back, through the dialog, which shows what was saved
			dialog(menu(0, 0), true, "Confirm", "localhost", port, data);
		}
		// shown holds what the second dialog opened with, showing it read back the saved values;
		// setRPort shows the restore reached the tabs.
		assertEquals(Arrays.asList("node.example", "16001", saved), shown);
		assertEquals(port, InfoXClient.setRPort.getText());
	}

	@Test
	public void configCancelChangesNothing() throws Exception {
		// Cancel must leave the file byte for byte as it was and the tab fields unchanged.
		byte[] before = Files.readAllBytes(new File(folder, "config.properties").toPath());
		dialog(menu(0, 0), true, "Cancel", "elsewhere", "1", "/elsewhere");
		assertArrayEquals(before, Files.readAllBytes(new File(folder, "config.properties").toPath()));
		assertEquals("localhost", InfoXClient.setGHost.getText());
		assertEquals(port, InfoXClient.asyncDeadPort.getText());
	}

	@Test
	public void configThatCannotBeSavedIsNotApplied() throws Exception {
		Field path = FileUtil.class.getDeclaredField("mainClassPath");
		path.setAccessible(true);
		// With mainClassPath on an empty temp folder the dialog cannot save, so it must stay open
		// and the tabs keep localhost and the node's port.
		path.set(null, Files.createTempDirectory("no-config").toFile().getPath());
		try {
			dialog(menu(0, 0), false, "Confirm", "node.example", "16001", "/elsewhere");
		} finally {
			path.set(null, folder.getPath());
		}
		assertEquals("localhost", InfoXClient.setHost.getText());
		assertEquals(port, InfoXClient.setRPort.getText());
	}

	@Test
	public void aboutOpensWithItsPictureAndCloses() throws Exception {
		// The about dialog has no Text fields, so no values are passed; its labels must include an
		// image and the version text.
		dialog(menu(1, 2), true, "Confirm");
		assertTrue(labels.contains("picture"));
		assertTrue(labels.contains("InfoX ToolKit V1.2.0"));
	}
}
