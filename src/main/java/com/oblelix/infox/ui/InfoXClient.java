/*
 * Builds and runs a desktop SWT window for exercising a messaging client through seven tabs: send
 * a file or typed text asynchronously to one destination or to a group, send text synchronously to
 * a named service, receive messages, and mark a message dead. Each tab's action button reads that
 * tab's text boxes into a reused static InfoXMessage or into static strings, disables itself,
 * empties its result table, and hands the work to a new RunThread along with host, port and, where
 * present, a thread count. Every caption and the default host, port and save path come from the
 * static Config, so open must load it before createContents runs. Many widgets, counters and
 * last-used values are public static fields, shared by every instance and reachable from other
 * classes without a reference to the window.
 */
package com.oblelix.infox.ui;

import com.oblelix.infox.client.Environment;
import com.oblelix.infox.client.InfoXMessage;
import com.oblelix.infox.config.Config;
import com.oblelix.infox.config.ConfigFactory;
import com.oblelix.infox.obj.Message;
import com.oblelix.infox.util.DateTimeUtil;
import com.oblelix.infox.util.FileUtil;
import com.oblelix.infox.util.Trace;
import com.swtdesigner.SWTResourceManager;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class InfoXClient {
	/**
	 * Loaded in open and read throughout createContents for captions, default host and port, and
	 * the message save path; because it is static, every instance sees the most recently loaded
	 * value.
	 */
	private static Config config;
	private Text setSyncServiceName;
	private Text asyncReceiveBussinessCode5;
	private Text asyncReceiveBussinessCode4;
	private Text asyncReceiveBussinessCode3;
	private Text asyncReceiveBussinessCode2;
	private Text asyncReceiveBussinessCode1;
	private StyledText syncContent;
	/**
	 * Result table of the group text tab; this class only creates, clears and empties it, and
	 * being public static it can be reached from any class without a window reference.
	 */
	public static Table groupGMTable;
	/**
	 * Read-only box showing a thread counter for the group text tab; it starts at "0" and this
	 * class never writes it again.
	 */
	public static Text gMMThreadCount;
	private Text setGMBusinessCode5;
	private Text setGMBusinessCode4;
	private Text setGMBusinessCode3;
	private Text setGMBusinessCode2;
	private Text setGMBusinessCode1;
	private Text setGMErrorTTL;
	private Text setGMAckTTL;
	private Text setGMDefaultTTL;
	private Text setGMMultiThread;
	private Text setGMContent;
	private Text setGMAPPType;
	private Text setGMApplication;
	private Text setGMPriority;
	private Text setGMGroupId;
	private Text setGMSource;
	private Text setGMDomain;
	public static Text setGMPort;
	public static Text setGMHost;
	private Text setGBussinessCode5;
	private Text setGErrorTTL;
	private Text setGBussinessCode4;
	private Text setGBussinessCode3;
	private Text setGBussinessCode2;
	private Text setGBussinessCode1;
	/**
	 * Result table of the single-destination text tab, emptied at the start of each send from that
	 * tab.
	 */
	public static Table asyncMTable;
	private Text setMBusinessCode5;
	private Text setMBusinessCode4;
	/**
	 * Read-only thread-counter box for the text tab; it is set to "0" when built and is public
	 * static so other classes can write it.
	 */
	public static Text setMAsyncThreadCount;
	private Text setMMultiThread;
	private Text setMBusinessCode3;
	private Text setMContent;
	private Text setMApplication;
	private Text setMPriority;
	private Text bussinessCode5;
	private Text bussinessCode4;
	private Text bussinessCode2;
	private Text bussinessCode1;
	private Text bussinessCode3;
	private Label label_2;
	private Text setMAPPType;
	private Text setMBusinessCode2;
	private Text setMDestination;
	private Text setMBusinessCode1;
	private Text setMSource;
	private Text setMAckTTL;
	private Text setMDomain;
	private Text setMErrorTTL;
	public static Text setMPort;
	private Text setMDefaultTTL;
	public static Text setMHost;
	private Label label_1;
	private Label sIsEncrypt;
	private Label limitpriority;
	/**
	 * Zero-width text box holding the message save path from config; it is public static, so the
	 * path can be read from it from elsewhere even though it does not show on screen.
	 */
	public static Text asyncReceiveMessageSaveTrace;
	private TabFolder tabFolder;
	private Label port;
	private Label apptype;
	private Label source;
	private Label host;
	private Button content;
	private Label domain;
	private Label msLabel_2;
	private Label msLabel_1;
	private Label msLabel;
	private Label label;
	private Group group_1;
	private Button button_1;
	private Label threadMulti;
	private Label application;
	private Label priority;
	private Label errorttl;
	private Label acknowledgettl;
	private Label defaultttl;
	private Label destination;
	/**
	 * Receive button and result table; the button is disabled when a receive starts, and nothing
	 * in this class enables it again.
	 */
	public static Button asyncRButton;
	public static TableItem asyncRTi;
	public static Table asyncRtable;
	/**
	 * Thread counters for the tabs; they start at zero, this class increments none of them, and
	 * the only one it resets is syncThreadCnt, on each sync press.
	 */
	public static int receiveThreadCnt = 0;
	/**
	 * Receive filters copied, trimmed, from the receive tab on each press; they keep the last
	 * request's values until the next press and are also passed directly to asyncRRunExecute.
	 */
	public static String domainR = "";
	public static String messageIdR = "";
	public static String sourceR = "";
	public static String applicationR = "";
	public static String typeR = "";
	public static String bussinessRCode1 = "";
	public static String bussinessRCode2 = "";
	public static String bussinessRCode3 = "";
	public static String bussinessRCode4 = "";
	public static String bussinessRCode5 = "";
	private Text setRType;
	private Text setRApplication;
	private Text setRDomain;
	private Text setRMessageId;
	private Text setRSource;
	public static Text setRPort;
	public static Text setRHost;
	public static Text asyncDeadHost;
	public static Text asyncDeadPort;
	private Text asyncDeadMessageId;
	private Text asyncDeadReason;
	public static Text asyncDeadMessageSaveTrace;
	public static Button asyncDeadButton;
	/**
	 * Message id and dead reason last submitted on the dead-message tab; the id is never empty
	 * when a request is started, because the handler returns first in that case.
	 */
	public static String asyncDeadMessageIdValue = "";
	public static String asyncDeadReasonValue = "";
	public static Table asyncDeadTable;
	public static Button syncButton;
	public static Table syncTable;
	public static TableItem syncTi;
	/**
	 * Byte count of the sync content, computed with String.getBytes in the platform default
	 * charset on each sync press.
	 */
	public static long syncSize;
	public static int syncThreadCnt = 0;
	public static Text setSyncThreadCount;
	private Text setSMultiThread;
	/**
	 * Trimmed sync content and application from the last sync press; dataS also supplies syncSize
	 * and the bytes put into syncmsg.
	 */
	public static String dataS = "";
	public static String destinationS = "";
	public static String applicationS = "";
	public static HashMap paramsS = new HashMap();
	private Text setSyncApplication;
	private Text setSyncDestination;
	private Text setSyncSource;
	private Text setSyncDomain;
	public static Text setSPort;
	public static Text setSHost;
	public static int groupMThreadCnt = 0;
	public static Button asyncGMButton;
	/**
	 * Content length of the last group text message, taken from the message after its content is
	 * set.
	 */
	public static long asyncGMSize;
	public static Button asyncGroupButton;
	public static TableItem asyncGTi;
	/**
	 * Length in bytes of the file chosen for the last group file send; File.length makes it 0 for
	 * a file that does not exist.
	 */
	public static long asyncGSize;
	public static Table asyncGTable;
	public static int groupThreadCnt = 0;
	public static Text setGroupThreadCount;
	/**
	 * Reused for every group file send: each press overwrites only the properties it sets, so any
	 * property it does not set keeps whatever value the object already held.
	 */
	private static InfoXMessage msgGroupFile = new InfoXMessage();
	/**
	 * Group code shared by the group file and group text tabs; whichever tab was pressed last
	 * decides its value.
	 */
	private static String group = "";
	private Text setGMultiThread;
	private Text setGContent;
	private Text setGGroupId;
	private Text setGAppType;
	private Text setGApplication;
	private Text setGPriority;
	private Text setGAcknowledgeTTL;
	private Text setGDefaultTTL;
	private Text setGSource;
	private Text setGDomain;
	public static Text setGPort;
	public static Text setGHost;
	public static Button asyncMButton;
	public static Button asyncButton;
	public static TableItem ti;
	/**
	 * Shared by the file tab (file length) and the text tab (content byte count), so it holds the
	 * size from whichever of those two sends ran last.
	 */
	public static long size = 0;
	public static String asyncMessageId = "";
	public static Table asyncTable;
	public static int asyncThreadCnt = 0;
	public static int asyncMThreadCnt = 0;
	public static Text setAsyncThreadCount;
	private Text setMultiThread;
	public static Text setHost;
	public static Text setPort;
	private Text setAppType;
	private Text setApplication;
	private Text setContent;
	private Text setPriority;
	private Text setErrorTTL;
	private Text setAcknowledgeTTL;
	private Text setDefaultTTL;
	private Text setDestination;
	private Text setSource;
	private Text setDomain;
	protected Shell shell;
	/**
	 * One static message per send tab, reused across presses instead of created anew.
	 */
	private static InfoXMessage msgFile = new InfoXMessage();
	private static InfoXMessage msgMessage = new InfoXMessage();
	private static InfoXMessage msgGroupMessage = new InfoXMessage();
	private static InfoXMessage syncmsg = new InfoXMessage();
	/**
	 * Display.getDefault runs during class initialization, so the display belongs to the thread
	 * that first loads this class; main runs on that thread, and every widget call here happens on
	 * it through the event loop in open.
	 */
	public static Display display = Display.getDefault();

	/**
	 * Logging is configured before the window is built so that output during setup uses the loaded
	 * settings; if building or running the window throws, the exception is printed and main
	 * returns.
	 */
	public static void main(String[] args) throws Exception {
		initLog();
		try {
			InfoXClient window = new InfoXClient();
			window.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads toolkitlog.properties from the class path into a Properties object and gives it to
	 * log4j's PropertyConfigurator; any exception while loading or configuring is printed to
	 * standard output and startup continues without those settings.
	 */
	private static void initLog() {
		java.util.Properties logPro = new java.util.Properties();
		try {
			InputStream in = FileUtil
					.getClassPathResource("toolkitlog.properties");
			logPro.load(in);
			org.apache.log4j.PropertyConfigurator.configure(logPro);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Opens the main window and runs the SWT event loop.
	 */
	public void open() {
		// Config has to be loaded before createContents, because every caption and default value
		// set there is read from it.
		config = ConfigFactory.getConfigProp();
		createContents();
		// The shell is shown and laid out only after every tab and menu exists, so it first
		// appears complete.
		shell.open();
		shell.layout();
		// readAndDispatch handles one pending event and returns false when nothing is waiting, in
		// which case sleep blocks until the next event; the loop ends once the shell is disposed,
		// for example after an Exit button closes it.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	/**
	 * Returns the elapsed time between two timestamps as "&lt;n&gt;ms".
	 */
	public static String TimeHandle(long time1, long time2) {
		// Plain subtraction with a unit suffix: time1 = 1000 and time2 = 1250 give "250ms", and a
		// time2 smaller than time1 gives a negative figure such as "-50ms".
		return String.valueOf(time2 - time1) + "ms";
	}

	/**
	 * Create the Shell
	 */
	protected void createContents() {
		// SWT.MIN gives the shell only a minimize control, and it is fixed at 600 by 520; every
		// child below is placed with absolute setBounds and no layout manager, so moving or
		// resizing a control means editing its coordinates.
		shell = new Shell(SWT.MIN);
		shell.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		shell.setImage(SWTResourceManager.getImage(InfoXClient.class,
				"/com/oblelix/infox/images/toolkit.ico"));
		shell.setSize(600, 520);
		shell.setText("InfoXLive ToolKit_1.2.0");
		// Tabs appear in the order their TabItems are created; each tab's control is a Composite
		// that holds a fixed-size inner Composite, and the inner Composite carries the widgets.
		tabFolder = new TabFolder(shell, SWT.NONE);
		tabFolder.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		// Captions throughout are fetched by key with config.getProp, which is called with an
		// English string alongside the key.
		tabItem.setText(config.getProp("P0000", "AsyncSendFile"));
		Composite composite = new Composite(tabFolder, SWT.NONE);
		tabItem.setControl(composite);
		final Composite canvas = new Composite(composite,
				SWT.NONE);
		canvas.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		canvas.setCapture(true);
		canvas.setBounds(0, 0, 550, 450);
		domain = new Label(canvas, SWT.NONE);
		domain.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		domain.setText(config.getProp("TS0003", "Domain Code"));
		domain.setBounds(0, 63, 41, 16);
		setDomain = new Text(canvas, SWT.BORDER);
		setDomain.setBounds(56, 60, 173, 23);
		source = new Label(canvas, SWT.NONE);
		source.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		source.setText(config.getProp("TS0004", "Source"));
		source.setBounds(1, 88, 49, 13);

		setSource = new Text(canvas, SWT.BORDER);
		setSource.setBounds(56, 85, 174, 23);

		destination = new Label(canvas, SWT.NONE);
		destination.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		destination.setText(config.getProp("TS0005", "Destination"));
		destination.setBounds(0, 113, 46, 13);
		setDestination = new Text(canvas, SWT.BORDER);
		setDestination.setTabs(30);

		setDestination.setBounds(56, 110, 173, 23);
		defaultttl = new Label(canvas, SWT.NONE);
		defaultttl.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		defaultttl.setText(config.getProp("TS0010", "Acquiescence cap"));
		defaultttl.setBounds(244, 13, 62, 12);
		setDefaultTTL = new Text(canvas, SWT.BORDER);
		setDefaultTTL.setBounds(311, 10, 145, 23);
		// The three time-to-live boxes start at "24", beside labels read from key TS0021; on send,
		// each trimmed value goes through DateTimeUtil.changeToMessageField before it is set on
		// the message.
		setDefaultTTL.setText("24");
		acknowledgettl = new Label(canvas, SWT.NONE);
		acknowledgettl.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		acknowledgettl.setText(config.getProp("TS0012", "Response cap"));
		acknowledgettl.setBounds(244, 63, 62, 12);
		setAcknowledgeTTL = new Text(canvas, SWT.BORDER);
		setAcknowledgeTTL.setBounds(311, 60, 145, 23);
		setAcknowledgeTTL.setText("24");
		errorttl = new Label(canvas, SWT.NONE);
		errorttl.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		errorttl.setText(config.getProp("TS0011", "Error cap"));
		errorttl.setBounds(244, 38, 62, 12);
		setErrorTTL = new Text(canvas, SWT.BORDER);
		setErrorTTL.setBounds(311, 35, 146, 23);
		setErrorTTL.setText("24");
		priority = new Label(canvas, SWT.NONE);
		priority.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		priority.setText(config.getProp("TS0007", "Priority"));
		priority.setBounds(0, 163, 36, 12);
		setPriority = new Text(canvas, SWT.BORDER);
		setPriority.setBounds(56, 161, 97, 23);
		// The default priority comes from Message.PRIORITY_NORMAL; the nearby label shows a range,
		// but nothing here checks that range, and a non-integer makes Integer.valueOf throw when
		// Send is pressed.
		setPriority.setText(new Integer(Message.PRIORITY_NORMAL).toString());
		// One file dialog and one message box serve both the file button and the send button of
		// this tab, so each handler sets the box's text immediately before opening it.
		final FileDialog filechoose = new FileDialog(shell);
		final MessageBox mBox = new MessageBox(shell, SWT.ICON_INFORMATION);
		content = new Button(canvas, SWT.LEFT);
		// Opens the file picker and returns at once if it is cancelled, since open returns null
		// then; otherwise it joins the filter path, the platform separator and the file name into
		// the read-only path box and checks the file's length.
		content.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// The message is set before the picker opens so that the size check below shows
				// the upload error; the catch replaces it with the opening error.
				mBox.setMessage(config.getProp("MS0001", "Error for Upload"));
				if (filechoose.open() == null)
					return;
				String filename = filechoose.getFileName();
				String filepath = filechoose.getFilterPath();
				setContent.setText(filepath
						+ System.getProperty("file.separator") + filename);
				try {
					File file = new File(setContent.getText());
					long size = file.length();
					// The comparison is strict: a file exactly at Environment.MESSAGE_CONTENT_MAX
					// bytes is kept, one byte over is rejected and the path box is cleared; a
					// missing file has length 0 and always passes.
					if (size > Environment.MESSAGE_CONTENT_MAX) {
						mBox.open();
						setContent.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
					mBox.setMessage(config.getProp("MS0002",
							"Error for Opening File!"));
					mBox.open();
					setContent.setText("");
				}
			}
		});
		content.setText(config.getProp("TS0009", "File"));
		content.setBounds(0, 216, 41, 20);
		// Read-only, so a path can only come from the picker; the send handler refuses to run
		// while it is empty.
		setContent = new Text(canvas, SWT.READ_ONLY | SWT.BORDER);
		setContent.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		setContent.setTabs(50);
		setContent.setBounds(56, 214, 173, 23);

		application = new Label(canvas, SWT.NONE);
		application.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		application.setText(config.getProp("TS0008", "Application"));
		application.setBounds(-1, 191, 42, 12);
		setApplication = new Text(canvas, SWT.BORDER);
		setApplication.setTabs(30);
		setApplication.setBounds(56, 188, 173, 23);
		apptype = new Label(canvas, SWT.NONE);
		apptype.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		apptype.setText(config.getProp("TS0006", "Application Type"));
		apptype.setBounds(0, 138, 54, 12);
		setAppType = new Text(canvas, SWT.BORDER);
		setAppType.setBounds(56, 136, 173, 23);
		threadMulti = new Label(canvas, SWT.NONE);
		threadMulti.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		threadMulti.setText(config.getProp("TS0033", "Concurrent"));
		threadMulti.setBounds(0, 244, 46, 12);
		setMultiThread = new Text(canvas, SWT.BORDER);
		setMultiThread.setBounds(56, 240, 173, 23);
		setMultiThread.setText("1");

		// The Y and N check boxes act as a pair in which exactly one is ticked, kept that way by
		// the two listeners below; N is ticked first, so messages start out unencrypted.
		final Button yButton = new Button(canvas, SWT.CHECK);
		yButton.setText("Y");
		yButton.setBounds(311, 218, 31, 16);
		final Button nButton = new Button(canvas, SWT.CHECK);

		// A click has already toggled Y when this runs: Y now unticked means N gets ticked, and Y
		// now ticked means N gets unticked, so every click on Y swaps the pair.
		yButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton.getSelection());
				if (flag.equals("false")) {
					yButton.setSelection(false);
					nButton.setSelection(true);
				} else {
					yButton.setSelection(true);
					nButton.setSelection(false);
				}
			}
		});
		// Reads Y rather than N: when Y is unticked the click was on a ticked N, so the pair flips
		// to Y; when Y is ticked the click was on an unticked N, so N becomes ticked and Y
		// unticked.
		nButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton.getSelection());
				if (flag.equals("false")) {
					nButton.setSelection(false);
					yButton.setSelection(true);
				} else {
					nButton.setSelection(true);
					yButton.setSelection(false);
				}
			}
		});
		nButton.setSelection(true);
		nButton.setText("N");
		nButton.setBounds(357, 218, 44, 16);

		asyncButton = new Button(canvas, SWT.NONE);
		asyncButton.setText(config.getProp("TS0024", "nysncSend"));
		// Checks for a file path, copies the tab's fields into msgFile, disables the button,
		// empties the result table, and starts the send on a new RunThread.
		asyncButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String content = setContent.getText();
				// The trim check also catches a path made only of spaces; in that case a dialog is
				// shown and nothing is sent.
				if ((content.equals("")) || (content.trim().length() == 0)) {
					mBox.setMessage(config.getProp("MS0003",
							"The content is not allowed empty"));
					mBox.open();
					return;
				}

				String HOST = setHost.getText().trim();
				String port = setPort.getText().trim();
				int PORT = 0;
				// An empty port becomes 0; a non-numeric port makes Integer.parseInt throw
				// NumberFormatException and the handler stops before the message is touched.
				if (!port.equals(""))
					PORT = Integer.parseInt(port);
				msgFile.setDomain(setDomain.getText().trim());
				msgFile.setSource(setSource.getText().trim());
				msgFile.setBusinessCode1(bussinessCode1.getText().trim());
				msgFile.setBusinessCode2(bussinessCode2.getText().trim());
				msgFile.setBusinessCode3(bussinessCode3.getText().trim());
				msgFile.setBusinessCode4(bussinessCode4.getText().trim());
				msgFile.setBusinessCode5(bussinessCode5.getText().trim());
				// Encryption follows the N box: N ticked means not encrypted, and since the
				// listeners keep exactly one box ticked, this matches Y being ticked.
				String tempFlag = String.valueOf(nButton.getSelection());
				if (tempFlag.equals("true"))
					msgFile.setEncrypted(false);
				else
					msgFile.setEncrypted(true);

				msgFile.setDestination(setDestination.getText().trim());

				// Acknowledge, default and error TTLs are read from their text boxes, trimmed, and
				// passed through DateTimeUtil.changeToMessageField.
				msgFile.setAcknowledgeTTL(DateTimeUtil
						.changeToMessageField(setAcknowledgeTTL.getText()
								.trim()));

				msgFile.setDefaultTTL(DateTimeUtil
						.changeToMessageField(setDefaultTTL.getText().trim()));

				msgFile.setErrorTTL(DateTimeUtil.changeToMessageField(setErrorTTL
						.getText().trim()));

				msgFile.setPriority(Integer.valueOf(setPriority.getText().trim())
						.intValue());
				// Neither constructing a File nor File.length throws for a missing path; that case
				// yields size 0, which is stored both in the shared size field and as the message
				// size.
				try {
					File file = new File(content);
					size = file.length();
					msgFile.setFile(file);
					msgFile.setMessageSize(size);
				} catch (Exception e) {
					e.printStackTrace();
					mBox.setMessage(config.getProp("MS0002",
							"Error for Opening File"));
					mBox.open();
				}
				msgFile.setApplication(setApplication.getText().trim());
				msgFile.setAppType(setAppType.getText().trim());
				Trace.debug("msgFile.getMessageSize()========="
						+ msgFile.getMessageSize());
				Trace.debug("Message1:" + msgFile.toString(true));
				// The button is disabled before the table is cleared; clearAll followed by
				// setItemCount(0) removes every row of the virtual table, and redraw repaints it
				// empty.
				asyncButton.setEnabled(false);
				asyncTable.clearAll();
				asyncTable.setItemCount(0);
				asyncTable.redraw();
				// The thread count comes straight from the Concurrent box, which defaults to "1";
				// it is parsed without trimming, so surrounding spaces make parseInt throw.
				int threadCNT = Integer
						.parseInt(setMultiThread.getText());
				Trace.debug("ThreadCNT=========" + threadCNT);
				RunThread rt = new RunThread();
				// RunThread receives the thread count, the shared msgFile, and the host and port
				// read above; this class never enables asyncButton again.
				rt.asyncRunExecute(threadCNT, msgFile, HOST, PORT);
			}
		});
		asyncButton.setBounds(148, 276, 75, 28);
		port = new Label(canvas, SWT.NONE);
		port.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		port.setText(config.getProp("TS0002", "Port"));
		port.setBounds(0, 38, 44, 12);
		setPort = new Text(canvas, SWT.BORDER);
		setPort.setBounds(56, 35, 173, 23);
		// Host and port boxes are filled from config, and the send handler reads their trimmed
		// contents on every press.
		setPort.setText(config.getPort());
		host = new Label(canvas, SWT.NONE);
		host.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		host.setText(config.getProp("TS0001", "Host"));
		host.setBounds(0, 13, 43, 12);
		setHost = new Text(canvas, SWT.BORDER);
		setHost.setBounds(56, 10, 174, 23);
		setHost.setText(config.getHost());
		button_1 = new Button(canvas, SWT.NONE);
		button_1.setText(config.getProp("TS0023", "Exit"));
		// Closing the top-level shell disposes it, which ends the event loop in open.
		button_1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				shell.close();
			}
		});
		button_1.setBounds(311, 276, 74, 27);
		group_1 = new Group(canvas, SWT.NONE);
		group_1.setBounds(339, -17, 329, 14);

		label = new Label(canvas, SWT.NONE);
		label.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		label.setText(config.getProp("TS0034", "Thread counter"));
		label.setBounds(244, 243, 62, 12);

		// Starts at "0" and, unlike the other tabs' counter boxes, is left editable.
		setAsyncThreadCount = new Text(canvas, SWT.BORDER);
		setAsyncThreadCount.setText("0");
		setAsyncThreadCount.setBounds(311, 238, 74, 23);
		msLabel = new Label(canvas, SWT.NONE);
		msLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		msLabel.setText(config.getProp("TS0021", "hours"));
		msLabel.setBounds(462, 15, 24, 12);
		msLabel_1 = new Label(canvas, SWT.NONE);
		msLabel_1.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		msLabel_1.setText(config.getProp("TS0021", "hours"));
		msLabel_1.setBounds(463, 40, 30, 12);

		msLabel_2 = new Label(canvas, SWT.NONE);
		msLabel_2.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		msLabel_2.setText(config.getProp("TS0021", "hours"));
		msLabel_2.setBounds(462, 66, 31, 12);
		// Virtual table with five columns in this order: message code, content size, time, start
		// time, error code.
		asyncTable = new Table(canvas, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
		asyncTable.setLinesVisible(true);
		asyncTable.setHeaderVisible(true);
		asyncTable.setRedraw(true);
		asyncTable.setBounds(0, 316, 500, 124);

		TableColumn asyncMessageCode = new TableColumn(asyncTable, SWT.NONE);
		asyncMessageCode.setAlignment(SWT.CENTER);
		asyncMessageCode.setWidth(100);
		asyncMessageCode.setText(config.getProp("TS0035", "Message Code"));
		TableColumn asyncMessageSize = new TableColumn(asyncTable, SWT.NONE);
		asyncMessageSize.setAlignment(SWT.CENTER);
		asyncMessageSize.setWidth(100);
		asyncMessageSize.setText(config.getProp("TS0036", "ContentSize"));
		TableColumn asyncMessageTime = new TableColumn(asyncTable, SWT.NONE);
		asyncMessageTime.setAlignment(SWT.CENTER);
		asyncMessageTime.setWidth(100);
		asyncMessageTime.setText(config.getProp("TS0037", "Time"));
		TableColumn asyncBeginTime = new TableColumn(asyncTable, SWT.NONE);
		asyncBeginTime.setAlignment(SWT.CENTER);
		asyncBeginTime.setWidth(100);
		asyncBeginTime.setText(config.getProp("TS0039", "Start Time"));
		TableColumn asyncErrorCode = new TableColumn(asyncTable, SWT.NONE);
		asyncErrorCode.setAlignment(SWT.CENTER);
		asyncErrorCode.setWidth(100);
		asyncErrorCode.setText(config.getProp("TS0038", "Error Code"));
		limitpriority = new Label(canvas, SWT.NONE);
		limitpriority.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		limitpriority.setText(config.getProp("TS0022", "1to100"));
		limitpriority.setBounds(159, 167, 63, 12);

		label_1 = new Label(canvas, SWT.NONE);
		label_1.setText(config.getProp("TS0018", "Is Encryption"));
		label_1.setBounds(244, 216, 56, 12);

		label_2 = new Label(canvas, SWT.NONE);
		label_2.setText(config.getProp("TS0015", "Extended attributes 3"));
		label_2.setBounds(244, 138, 54, 12);

		bussinessCode3 = new Text(canvas, SWT.BORDER);
		bussinessCode3.setBounds(311, 136, 182, 23);

		final Label label_3 = new Label(canvas, SWT.NONE);
		label_3.setText(config.getProp("TS0016", "Extended attributes 4"));
		label_3.setBounds(244, 163, 54, 12);

		final Label label_4 = new Label(canvas, SWT.NONE);
		label_4.setText(config.getProp("TS0017", "Extended attributes 5"));
		label_4.setBounds(244, 191, 54, 12);

		final Label label_5 = new Label(canvas, SWT.NONE);
		label_5.setText(config.getProp("TS0013", "Extended attributes 1"));
		label_5.setBounds(244, 88, 52, 12);

		final Label label_6 = new Label(canvas, SWT.NONE);
		label_6.setText(config.getProp("TS0014", "Extended attributes 2"));
		label_6.setBounds(244, 113, 54, 12);

		bussinessCode1 = new Text(canvas, SWT.BORDER);
		bussinessCode1.setBounds(311, 85, 182, 23);

		bussinessCode2 = new Text(canvas, SWT.BORDER);
		bussinessCode2.setBounds(311, 110, 182, 23);

		bussinessCode4 = new Text(canvas, SWT.BORDER);
		bussinessCode4.setBounds(311, 161, 182, 23);

		bussinessCode5 = new Text(canvas, SWT.BORDER);
		bussinessCode5.setBounds(311, 188, 182, 23);
		// Tab-key traversal on this canvas follows the order of this array, and only controls
		// listed in it take part.
		canvas.setTabList(new Control[] { content, setContent, domain,
				setDomain, source, setSource, destination, setDestination,
				defaultttl, setDefaultTTL, acknowledgettl, setAcknowledgeTTL,
				errorttl, setErrorTTL, priority, setPriority, application,
				setApplication, apptype, setAppType, threadMulti,
				setMultiThread, asyncButton, port, setPort, host, setHost,
				button_1, group_1, label, setAsyncThreadCount, msLabel,
				msLabel_1, msLabel_2, asyncTable, limitpriority, label_1,
				label_2, bussinessCode4 });

		// Second tab: sends the text typed into a box as the content of msgMessage instead of a
		// file.
		TabItem tabItem_5 = new TabItem(tabFolder, SWT.NONE);
		tabItem_5.setText(config.getProp("P0001", "AsyncSendMessage"));
		Composite composite_2 = new Composite(tabFolder, SWT.NONE);
		tabItem_5.setControl(composite_2);
		final Composite canvas_2 = new Composite(composite_2, SWT.NONE);
		canvas_2.setBounds(0, 0, 550, 447);
		Label label_2 = new Label(canvas_2, SWT.NONE);
		label_2.setText(config.getProp("TS0001", "Host"));
		label_2.setBounds(0, 13, 35, 12);
		Label label_31 = new Label(canvas_2, SWT.NONE);
		label_31.setText(config.getProp("TS0002", "Port"));
		label_31.setBounds(0, 38, 35, 12);

		setMHost = new Text(canvas_2, SWT.BORDER);
		setMHost.setText(config.getHost());
		setMHost.setBounds(56, 10, 174, 23);

		Label label_41 = new Label(canvas_2, SWT.NONE);
		label_41.setText(config.getProp("TS0010", "Acquiescence cap"));
		label_41.setBounds(263, 13, 54, 12);

		setMDefaultTTL = new Text(canvas_2, SWT.BORDER);
		setMDefaultTTL.setText("24");
		setMDefaultTTL.setBounds(329, 10, 145, 23);

		setMPort = new Text(canvas_2, SWT.BORDER);
		setMPort.setText(config.getPort());
		setMPort.setBounds(56, 35, 174, 23);

		final Label label_51 = new Label(canvas_2, SWT.NONE);
		label_51.setText(config.getProp("TS0011", "Error cap"));
		label_51.setBounds(263, 38, 54, 12);

		setMErrorTTL = new Text(canvas_2, SWT.BORDER);
		setMErrorTTL.setText("24");
		setMErrorTTL.setBounds(329, 35, 145, 23);

		final Label label_61 = new Label(canvas_2, SWT.NONE);
		label_61.setText(config.getProp("TS0003", "Domain Code"));
		label_61.setBounds(0, 63, 35, 12);

		setMDomain = new Text(canvas_2, SWT.BORDER);
		setMDomain.setBounds(56, 60, 174, 23);

		Label label_7 = new Label(canvas_2, SWT.NONE);
		label_7.setText(config.getProp("TS0012", "Response cap"));
		label_7.setBounds(263, 63, 54, 12);

		setMAckTTL = new Text(canvas_2, SWT.BORDER);
		setMAckTTL.setText("24");
		setMAckTTL.setBounds(329, 60, 145, 23);

		Label label_8 = new Label(canvas_2, SWT.NONE);
		label_8.setText(config.getProp("TS0004", "Source"));
		label_8.setBounds(0, 88, 54, 12);

		setMSource = new Text(canvas_2, SWT.BORDER);
		setMSource.setBounds(56, 85, 174, 23);

		Label label_9 = new Label(canvas_2, SWT.NONE);
		label_9.setText(config.getProp("TS0013", "Extended attributes 1"));
		label_9.setBounds(263, 88, 54, 12);

		setMBusinessCode1 = new Text(canvas_2, SWT.BORDER);
		setMBusinessCode1.setBounds(329, 85, 182, 23);

		Label label_10 = new Label(canvas_2, SWT.NONE);
		label_10.setText(config.getProp("TS0005", "Destination"));
		label_10.setBounds(0, 113, 38, 12);

		setMDestination = new Text(canvas_2, SWT.BORDER);
		setMDestination.setBounds(56, 110, 174, 23);

		Label label_11 = new Label(canvas_2, SWT.NONE);
		label_11.setText(config.getProp("TS0014", "Extended attributes 2"));
		label_11.setBounds(263, 113, 54, 12);

		setMBusinessCode2 = new Text(canvas_2, SWT.BORDER);
		setMBusinessCode2.setBounds(329, 110, 182, 23);

		Label label_12 = new Label(canvas_2, SWT.NONE);
		label_12.setText(config.getProp("TS0006", "Application Type"));
		label_12.setBounds(0, 138, 54, 12);

		setMAPPType = new Text(canvas_2, SWT.BORDER);
		setMAPPType.setBounds(56, 135, 174, 23);

		Label label_13 = new Label(canvas_2, SWT.NONE);
		label_13.setText(config.getProp("TS0007", "Priority"));
		label_13.setBounds(0, 163, 52, 12);

		Label label_14 = new Label(canvas_2, SWT.NONE);
		label_14.setText(config.getProp("TS0008", "Application"));
		label_14.setBounds(0, 188, 54, 14);

		Label label_16 = new Label(canvas_2, SWT.NONE);
		label_16.setText(config.getProp("TS0015", "Extended attributes 3"));
		label_16.setBounds(263, 138, 54, 12);

		Label label_17 = new Label(canvas_2, SWT.NONE);
		label_17.setText(config.getProp("TS0016", "Extended attributes 4"));
		label_17.setBounds(263, 163, 54, 12);

		Label label_18 = new Label(canvas_2, SWT.NONE);
		label_18.setText(config.getProp("TS0017", "Extended attributes 5"));
		label_18.setBounds(263, 188, 54, 12);

		Label label_19 = new Label(canvas_2, SWT.NONE);
		label_19.setText(config.getProp("TS0018", "Is Encryption"));
		label_19.setBounds(263, 213, 54, 12);

		setMPriority = new Text(canvas_2, SWT.BORDER);
		// Priority defaults to the literal "50" here, unlike the file tabs, which use
		// Message.PRIORITY_NORMAL.
		setMPriority.setText("50");
		setMPriority.setBounds(56, 160, 113, 23);

		setMApplication = new Text(canvas_2, SWT.BORDER);
		setMApplication.setBounds(56, 185, 174, 23);

		setMContent = new Text(canvas_2, SWT.BORDER);
		setMContent.setBounds(56, 210, 174, 23);

		setMBusinessCode3 = new Text(canvas_2, SWT.BORDER);
		setMBusinessCode3.setBounds(329, 135, 182, 23);

		// Same exactly-one-ticked pairing as on the file tab, with N ticked first.
		final Button yButton_1 = new Button(canvas_2, SWT.CHECK);
		final Button button_2 = new Button(canvas_2, SWT.CHECK);

		yButton_1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton_1.getSelection());
				if (flag.equals("false")) {
					yButton_1.setSelection(false);
					button_2.setSelection(true);
				} else {
					yButton_1.setSelection(true);
					button_2.setSelection(false);
				}
			}
		});
		yButton_1.setText("Y");
		yButton_1.setBounds(329, 211, 30, 16);

		button_2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton_1.getSelection());
				if (flag.equals("false")) {
					button_2.setSelection(false);
					yButton_1.setSelection(true);
				} else {
					button_2.setSelection(true);
					yButton_1.setSelection(false);
				}
			}
		});
		button_2.setSelection(true);
		button_2.setText("N");
		button_2.setBounds(362, 211, 39, 16);

		Label label_15 = new Label(canvas_2, SWT.NONE);
		label_15.setText(config.getProp("TS0033", "Concurrent"));
		label_15.setBounds(0, 243, 54, 12);

		setMMultiThread = new Text(canvas_2, SWT.BORDER);
		setMMultiThread.setText("1");
		setMMultiThread.setBounds(56, 235, 174, 23);

		Label label_20 = new Label(canvas_2, SWT.NONE);
		label_20.setText(config.getProp("TS0034", "Thread counter"));
		label_20.setBounds(263, 243, 54, 12);

		// Read-only, white thread-counter box starting at "0"; it is public static.
		setMAsyncThreadCount = new Text(canvas_2, SWT.READ_ONLY | SWT.BORDER);
		setMAsyncThreadCount
				.setBackground(Display.getCurrent().getSystemColor(
						SWT.COLOR_WHITE));
		setMAsyncThreadCount.setText("0");
		setMAsyncThreadCount.setBounds(329, 235, 95, 23);

		setMBusinessCode4 = new Text(canvas_2, SWT.BORDER);
		setMBusinessCode4.setBounds(329, 160, 182, 23);

		setMBusinessCode5 = new Text(canvas_2, SWT.BORDER);
		setMBusinessCode5.setBounds(329, 185, 182, 23);

		asyncMButton = new Button(canvas_2, SWT.NONE);

		// No emptiness check here, so empty text gives zero-byte content; every field is read,
		// trimmed and set on msgMessage before the button is disabled and the table emptied.
		asyncMButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String HOST = setMHost.getText().trim();
				String port = setMPort.getText().trim();
				int PORT = 0;
				if (!port.equals(""))
					PORT = Integer.parseInt(port);
				msgMessage.setDomain(setMDomain.getText().trim());
				msgMessage.setSource(setMSource.getText().trim());
				msgMessage.setApplication(setMApplication.getText().trim());
				msgMessage.setAppType(setMAPPType.getText().trim());
				// Integer.parseInt on a non-numeric priority throws and stops the handler before
				// encryption, content or the table are touched.
				msgMessage.setPriority(Integer.parseInt(setMPriority.getText()
						.trim()));
				msgMessage.setDestination(setMDestination.getText().trim());
				msgMessage.setAcknowledgeTTL(DateTimeUtil
						.changeToMessageField(setMAckTTL.getText().trim()));
				msgMessage.setErrorTTL(DateTimeUtil
						.changeToMessageField(setMErrorTTL.getText().trim()));
				msgMessage.setDefaultTTL(DateTimeUtil
						.changeToMessageField(setMDefaultTTL.getText().trim()));
				msgMessage.setBusinessCode1(setMBusinessCode1.getText().trim());
				msgMessage.setBusinessCode2(setMBusinessCode2.getText().trim());
				msgMessage.setBusinessCode3(setMBusinessCode3.getText().trim());
				msgMessage.setBusinessCode4(setMBusinessCode4.getText().trim());
				msgMessage.setBusinessCode5(setMBusinessCode5.getText().trim());
				String tempFlag = String.valueOf(button_2.getSelection());
				if (tempFlag.equals("true"))
					msgMessage.setEncrypted(false);
				else
					msgMessage.setEncrypted(true);
				// getBytes uses the platform default charset, so the size is a byte count and not
				// a character count: "héllo" is 6 bytes under UTF-8.
				byte[] contentByte = setMContent.getText().trim().getBytes();
				msgMessage.setContent(contentByte);
				// Writes the shared static size field that the file tab also writes.
				size = contentByte.length;
				msgMessage.setMessageSize(size);
				Trace.debug("msgMessage====" + msgMessage.toString(true));
				asyncMButton.setEnabled(false);
				asyncMTable.clearAll();
				asyncMTable.setItemCount(0);
				asyncMTable.redraw();
				int threadCNT = Integer
						.parseInt(setMMultiThread.getText());
				Trace.debug("ThreadCNT=========" + threadCNT);
				RunThread rt = new RunThread();
				// Hands the thread count, the shared msgMessage, and the host and port to a new
				// RunThread.
				rt.asyncMRunExecute(threadCNT, msgMessage, HOST, PORT);

			}

		});
		asyncMButton.setText(config.getProp("TS0024", "AsyncSend"));
		asyncMButton.setBounds(138, 276, 54, 22);

		Button button_5 = new Button(canvas_2, SWT.NONE);
		button_5.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				shell.close();
			}
		});
		button_5.setText(config.getProp("TS0023", "Exit"));
		button_5.setBounds(269, 276, 54, 22);
		// Virtual table with five columns: message code, message size, time, start time, error
		// code.
		asyncMTable = new Table(canvas_2, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
		asyncMTable.setLinesVisible(true);
		asyncMTable.setHeaderVisible(true);
		asyncMTable.setBounds(0, 320, 524, 117);

		TableColumn newColumnTableColumn = new TableColumn(asyncMTable,
				SWT.NONE);
		newColumnTableColumn.setAlignment(SWT.CENTER);
		newColumnTableColumn.setWidth(104);
		newColumnTableColumn.setText(config.getProp("TS0035", "Message Code"));

		TableColumn newColumnTableColumn_1 = new TableColumn(asyncMTable,
				SWT.NONE);
		newColumnTableColumn_1.setWidth(104);
		newColumnTableColumn_1
				.setText(config.getProp("TS0040", "Message Size"));

		TableColumn newColumnTableColumn_2 = new TableColumn(asyncMTable,
				SWT.NONE);
		newColumnTableColumn_2.setWidth(104);
		newColumnTableColumn_2.setText(config.getProp("TS0037", "Time"));

		TableColumn newColumnTableColumn_3 = new TableColumn(asyncMTable,
				SWT.NONE);
		newColumnTableColumn_3.setWidth(104);
		newColumnTableColumn_3.setText(config.getProp("TS0039", "Start Time"));
		TableColumn newColumnTableColumn_4 = new TableColumn(asyncMTable,
				SWT.NONE);
		newColumnTableColumn_4.setWidth(104);
		newColumnTableColumn_4.setText(config.getProp("TS0038", "Error Code"));
		Label label_26 = new Label(canvas_2, SWT.NONE);
		label_26.setText(config.getProp("TS0021", "hours"));
		label_26.setBounds(491, 13, 30, 12);
		Label label_27 = new Label(canvas_2, SWT.NONE);
		label_27.setText(config.getProp("TS0021", "hours"));
		label_27.setBounds(494, 38, 30, 12);
		Label label_28 = new Label(canvas_2, SWT.NONE);
		label_28.setText(config.getProp("TS0021", "hours"));
		label_28.setBounds(491, 63, 30, 12);
		Label label_48 = new Label(canvas_2, SWT.NONE);
		label_48.setText(config.getProp("TS0019", "Content"));
		label_48.setBounds(0, 213, 54, 14);

		Label label_21 = new Label(canvas_2, SWT.NONE);
		label_21.setText(config.getProp("TS0022", "1to100"));
		label_21.setBounds(175, 163, 43, 12);

		// Third tab: sends a chosen file to the group named in the Multicast Code box.
		TabItem tabItem_9 = new TabItem(tabFolder, SWT.NONE);
		tabItem_9.setText(config.getProp("P0002", "AsyncGroupSendFile"));

		Composite composite_1 = new Composite(tabFolder, SWT.NONE);
		tabItem_9.setControl(composite_1);
		final Composite canvas1 = new Composite(composite_1,
				SWT.NONE);
		canvas1.setBounds(0, 0, 550, 446);

		Label host = new Label(canvas1, SWT.NONE);
		host.setText(config.getProp("TS0001", "Host"));
		host.setBounds(0, 13, 42, 12);

		setGHost = new Text(canvas1, SWT.BORDER);
		setGHost.setBounds(56, 10, 174, 23);
		setGHost.setText(config.getHost());
		Label port = new Label(canvas1, SWT.NONE);
		port.setText(config.getProp("TS0002", "Port"));
		port.setBounds(1, 38, 41, 12);

		setGPort = new Text(canvas1, SWT.BORDER);
		setGPort.setBounds(56, 35, 174, 23);
		setGPort.setText(config.getPort());

		Label domain = new Label(canvas1, SWT.NONE);
		domain.setText(config.getProp("TS0003", "Domain Code"));
		domain.setBounds(0, 63, 39, 12);

		setGDomain = new Text(canvas1, SWT.BORDER);
		setGDomain.setBounds(56, 60, 174, 23);

		Label source = new Label(canvas1, SWT.NONE);
		source.setText(config.getProp("TS0004", "Source"));
		source.setBounds(0, 88, 50, 12);

		setGSource = new Text(canvas1, SWT.BORDER);
		setGSource.setBounds(56, 85, 174, 23);
		Label defaultttl = new Label(canvas1, SWT.NONE);
		defaultttl.setText(config.getProp("TS0010", "Acquiescence cap"));
		defaultttl.setBounds(244, 13, 49, 12);

		setGDefaultTTL = new Text(canvas1, SWT.BORDER);
		setGDefaultTTL.setBounds(311, 10, 145, 23);
		setGDefaultTTL.setText("24");
		Label acknowledgettl = new Label(canvas1, SWT.NONE);
		acknowledgettl.setText(config.getProp("TS0012", "Response cap"));
		acknowledgettl.setBounds(244, 38, 53, 12);

		setGAcknowledgeTTL = new Text(canvas1, SWT.BORDER);
		setGAcknowledgeTTL.setBounds(311, 35, 145, 23);
		setGAcknowledgeTTL.setText("24");
		Label priority = new Label(canvas1, SWT.NONE);
		priority.setText(config.getProp("TS0007", "Priority"));
		priority.setBounds(0, 138, 42, 12);

		setGPriority = new Text(canvas1, SWT.BORDER);
		setGPriority.setBounds(56, 135, 94, 23);
		setGPriority.setText(new Integer(Message.PRIORITY_NORMAL).toString());

		Label application = new Label(canvas1, SWT.NONE);
		application.setText(config.getProp("TS0008", "Application"));
		application.setBounds(0, 163, 42, 12);
		setGApplication = new Text(canvas1, SWT.BORDER);
		setGApplication.setTabs(30);

		setGApplication.setBounds(56, 160, 174, 23);
		Label apptype = new Label(canvas1, SWT.NONE);
		apptype.setText(config.getProp("TS0006", "Application Type"));
		apptype.setBounds(0, 188, 48, 12);

		setGAppType = new Text(canvas1, SWT.BORDER);
		setGAppType.setBounds(56, 185, 174, 23);

		Label groupid = new Label(canvas1, SWT.NONE);
		groupid.setText(config.getProp("TS0020", "Multicast Code"));
		groupid.setBounds(0, 113, 51, 12);

		setGGroupId = new Text(canvas1, SWT.BORDER);
		setGGroupId.setBounds(56, 110, 174, 23);

		final FileDialog filechoose1 = new FileDialog(shell);
		final MessageBox mBox1 = new MessageBox(shell, SWT.ICON_INFORMATION);
		final Button yButton1 = new Button(canvas1, SWT.CHECK);
		yButton1.setText("Y");
		yButton1.setBounds(311, 213, 34, 16);
		final Button nButton1 = new Button(canvas1, SWT.CHECK);

		// Same pairing logic as the other Y listeners: Y's new state decides whether N is unticked
		// or ticked.
		yButton1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton1.getSelection());
				if (flag.equals("false")) {
					yButton1.setSelection(false);
					nButton1.setSelection(true);
				} else {
					yButton1.setSelection(true);
					nButton1.setSelection(false);
				}
			}
		});
		// Unlike the other N listeners this one reads N's own new state, with the same outcome: N
		// unticked by the click ticks Y, and N ticked by the click unticks Y.
		nButton1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(nButton1.getSelection());
				if (flag.equals("false")) {
					nButton1.setSelection(false);
					yButton1.setSelection(true);
				} else {
					nButton1.setSelection(true);
					yButton1.setSelection(false);
				}
			}
		});
		nButton1.setSelection(true);
		nButton1.setText("N");
		nButton1.setBounds(348, 213, 33, 16);

		final Button content = new Button(canvas1, SWT.LEFT);

		// Same picker flow as the file tab: cancel returns, a file over MESSAGE_CONTENT_MAX gets
		// the upload error and a cleared path, and an exception is only printed.
		content.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				if (filechoose1.open() == null)
					return;
				String filename = filechoose1.getFileName();
				String filepath = filechoose1.getFilterPath();
				setGContent.setText(filepath
						+ System.getProperty("file.separator") + filename);
				try {
					File file = new File(setGContent.getText().trim());
					long size = file.length();
					if (size > Environment.MESSAGE_CONTENT_MAX) {
						mBox1
								.setMessage(config.getProp("MS0001",
										"Error for Upload"));
						mBox1.open();
						setGContent.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		content.setText(config.getProp("TS0009", "File"));
		content.setBounds(-1, 213, 43, 24);
		setGContent = new Text(canvas1, SWT.READ_ONLY | SWT.BORDER);
		setGContent.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		setGContent.setTabs(50);
		setGContent.setBounds(56, 210, 176, 23);

		asyncGroupButton = new Button(canvas1, SWT.NONE);
		// Checks for a path, parses the thread count before anything else changes, fills
		// msgGroupFile, stores the group code, empties the table, and starts the group send.
		asyncGroupButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String gContent = setGContent.getText();
				if ((gContent.equals("")) || (gContent.trim().length() == 0)) {
					mBox1.setMessage(config.getProp("MS0003",
							"The content is not allowed empty"));
					mBox1.open();
					return;
				}
				String threadCount = setGMultiThread.getText();
				// Parsed without trimming, ahead of host and port, so a bad count stops the
				// handler before any message field is written.
				int threadCNT = Integer.parseInt(threadCount);
				String HOST = setGHost.getText().trim();
				String port = setGPort.getText().trim();
				int PORT = 0;
				if (!port.equals(""))
					PORT = Integer.parseInt(port);

				msgGroupFile.setDomain(setGDomain.getText().trim());
				// As on the file tab, N ticked means unencrypted.
				String tempFlag = String.valueOf(nButton1.getSelection());
				if (tempFlag.equals("true"))
					msgGroupFile.setEncrypted(false);
				else
					msgGroupFile.setEncrypted(true);
				msgGroupFile.setBusinessCode1(setGBussinessCode1.getText().trim());
				msgGroupFile.setBusinessCode2(setGBussinessCode2.getText().trim());
				msgGroupFile.setBusinessCode3(setGBussinessCode3.getText().trim());
				msgGroupFile.setBusinessCode4(setGBussinessCode4.getText().trim());
				msgGroupFile.setBusinessCode5(setGBussinessCode5.getText().trim());
				msgGroupFile.setSource(setGSource.getText().trim());

				msgGroupFile.setAcknowledgeTTL(DateTimeUtil
						.changeToMessageField(setGAcknowledgeTTL.getText()
								.trim()));

				msgGroupFile.setDefaultTTL(DateTimeUtil
						.changeToMessageField(setGDefaultTTL.getText().trim()));

				msgGroupFile.setErrorTTL(DateTimeUtil.changeToMessageField(setGErrorTTL
						.getText().trim()));

				msgGroupFile.setPriority(Integer.valueOf(setGPriority.getText().trim())
						.intValue());

				// The file length goes to asyncGSize; the file itself is attached with setFile,
				// while the message size is not set in this handler.
				try {
					File file = new File(setGContent.getText().trim());
					asyncGSize = file.length();
					Trace.debug("setGContent.getText():"
							+ setGContent.getText());
					msgGroupFile.setFile(file);
				} catch (Exception e) {
					mBox1.setMessage(config.getProp("MS0002",
							"Error for Opening File"));
					mBox1.open();
					e.printStackTrace();
				}
				msgGroupFile.setApplication(setGApplication.getText().trim());
				msgGroupFile.setAppType(setGAppType.getText().trim());
				Trace.debug("infoxmessage====" + msgGroupFile.toString(true));
				// The group code is stored in the static group field shared with the group text
				// tab and is also passed to asyncGRunExecute as its own argument.
				group = setGGroupId.getText().trim();
				asyncGroupButton.setEnabled(false);
				asyncGTable.clearAll();
				asyncGTable.setItemCount(0);
				asyncGTable.redraw();
				RunThread rt = new RunThread();
				rt.asyncGRunExecute(threadCNT, msgGroupFile, group, HOST, PORT);

			}
		});
		asyncGroupButton.setText(config.getProp("TS0025", "MulticastFile"));
		asyncGroupButton.setBounds(48, 276, 54, 22);

		Button button_1 = new Button(canvas1, SWT.NONE);
		button_1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// The try only wraps the close call, so any exception from closing is printed and
				// the window stays as it is.
				try {
					shell.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		button_1.setText(config.getProp("TS0023", "Exit"));
		button_1.setBounds(189, 276, 54, 22);

		Label threadMulti = new Label(canvas1, SWT.NONE);
		threadMulti.setText(config.getProp("TS0033", "Concurrent"));
		threadMulti.setBounds(0, 243, 62, 12);

		setGMultiThread = new Text(canvas1, SWT.BORDER);
		setGMultiThread.setBounds(68, 235, 162, 25);
		setGMultiThread.setText("1");

		Label label = new Label(canvas1, SWT.NONE);
		label.setText(config.getProp("TS0034", "Thread counter"));
		label.setBounds(244, 238, 61, 12);

		// Read-only white counter box starting at "0".
		setGroupThreadCount = new Text(canvas1, SWT.READ_ONLY | SWT.BORDER);
		setGroupThreadCount.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		setGroupThreadCount.setText("0");
		setGroupThreadCount.setBounds(311, 235, 145, 25);
		Label msLabel_1 = new Label(canvas1, SWT.NONE);
		msLabel_1.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		msLabel_1.setText(config.getProp("TS0021", "hours"));
		msLabel_1.setBounds(470, 13, 23, 12);

		Label msLabel = new Label(canvas1, SWT.NONE);
		msLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		msLabel.setText(config.getProp("TS0021", "hours"));
		msLabel.setBounds(470, 38, 23, 12);
		// Not virtual, unlike most result tables; four columns: error code, content size, time,
		// start time.
		asyncGTable = new Table(canvas1, SWT.FULL_SELECTION | SWT.BORDER);
		asyncGTable.setLinesVisible(true);
		asyncGTable.setHeaderVisible(true);
		asyncGTable.setRedraw(true);
		asyncGTable.setBounds(0, 310, 465, 126);

		TableColumn asyncGErrorInfo = new TableColumn(asyncGTable, SWT.NONE);
		asyncGErrorInfo.setWidth(111);
		asyncGErrorInfo.setText(config.getProp("TS0038", "Error Code"));
		TableColumn asyncGMessageSize = new TableColumn(asyncGTable, SWT.NONE);
		asyncGMessageSize.setWidth(111);
		asyncGMessageSize.setText(config.getProp("TS0036", "Content Size"));
		TableColumn asyncGTime = new TableColumn(asyncGTable, SWT.NONE);
		asyncGTime.setWidth(119);
		asyncGTime.setText(config.getProp("TS0037", "Time"));

		TableColumn asyncGBegin = new TableColumn(asyncGTable, SWT.NONE);
		asyncGBegin.setWidth(120);
		asyncGBegin.setText(config.getProp("TS0039", "Start Time"));

		Label glimitpriority = new Label(canvas1, SWT.NONE);
		glimitpriority.setText(config.getProp("TS0022", "1to100"));
		glimitpriority.setBounds(156, 138, 58, 12);

		Label gIsEncrypt = new Label(canvas1, SWT.NONE);
		gIsEncrypt.setText(config.getProp("TS0018", "Is Encryption"));
		gIsEncrypt.setBounds(244, 213, 53, 12);

		Label label_211 = new Label(canvas1, SWT.NONE);
		label_211.setText(config.getProp("TS0013", "Extended attributes 1"));
		label_211.setBounds(244, 88, 54, 12);

		setGBussinessCode1 = new Text(canvas1, SWT.BORDER);
		setGBussinessCode1.setBounds(311, 85, 182, 23);

		Label label_22 = new Label(canvas1, SWT.NONE);
		label_22.setText(config.getProp("TS0014", "Extended attributes 2"));
		label_22.setBounds(244, 113, 54, 12);

		final Label label_23 = new Label(canvas1, SWT.NONE);
		label_23.setText(config.getProp("TS0015", "Extended attributes 3"));
		label_23.setBounds(244, 138, 54, 12);

		final Label label_24 = new Label(canvas1, SWT.NONE);
		label_24.setText(config.getProp("TS0016", "Extended attributes 4"));
		label_24.setBounds(244, 163, 54, 12);

		final Label label_25 = new Label(canvas1, SWT.NONE);
		label_25.setText(config.getProp("TS0017", "Extended attributes 5"));
		label_25.setBounds(244, 188, 54, 12);

		setGBussinessCode2 = new Text(canvas1, SWT.BORDER);
		setGBussinessCode2.setBounds(311, 110, 182, 23);

		setGBussinessCode3 = new Text(canvas1, SWT.BORDER);
		setGBussinessCode3.setBounds(311, 135, 182, 23);

		setGBussinessCode4 = new Text(canvas1, SWT.BORDER);
		setGBussinessCode4.setBounds(311, 160, 182, 23);

		Label label_29 = new Label(canvas1, SWT.NONE);
		label_29.setText(config.getProp("TS0011", "Error cap"));
		label_29.setBounds(244, 63, 57, 12);

		setGErrorTTL = new Text(canvas1, SWT.BORDER);
		setGErrorTTL.setText("24");
		setGErrorTTL.setBounds(311, 60, 145, 25);
		Label label_30 = new Label(canvas1, SWT.NONE);
		label_30.setText(config.getProp("TS0021", "hours"));
		label_30.setBounds(470, 63, 30, 12);

		setGBussinessCode5 = new Text(canvas1, SWT.BORDER);
		setGBussinessCode5.setBounds(311, 185, 182, 23);

		// Fourth tab: sends typed text to the group named in its group code box.
		TabItem tabItem_6 = new TabItem(tabFolder, SWT.NONE);
		tabItem_6.setText(config.getProp("P0003", "AsyncGroupSendMessage"));
		Composite composite_3 = new Composite(tabFolder, SWT.NONE);
		tabItem_6.setControl(composite_3);
		Composite canvas_3 = new Composite(composite_3, SWT.NONE);
		canvas_3.setBounds(0, 0, 550, 447);
		Label label_212 = new Label(canvas_3, SWT.NONE);
		label_212.setText(config.getProp("TS0001", "Host"));
		label_212.setBounds(0, 13, 41, 12);

		setGMHost = new Text(canvas_3, SWT.BORDER);
		setGMHost.setText(config.getHost());
		setGMHost.setBounds(56, 10, 174, 23);
		Label label_221 = new Label(canvas_3, SWT.NONE);
		label_221.setText(config.getProp("TS0002", "Port"));
		label_221.setBounds(0, 38, 40, 12);

		final Label label_231 = new Label(canvas_3, SWT.NONE);
		label_231.setText(config.getProp("TS0003", "Domain Code"));
		label_231.setBounds(0, 63, 44, 12);

		Label label_241 = new Label(canvas_3, SWT.NONE);
		label_241.setText(config.getProp("TS0004", "Source"));
		label_241.setBounds(0, 88, 54, 12);
		Label label_251 = new Label(canvas_3, SWT.NONE);
		label_251.setText(config.getProp("TS0020", "Multicast Code"));
		label_251.setBounds(0, 113, 54, 12);
		Label label_291 = new Label(canvas_3, SWT.NONE);
		label_291.setText(config.getProp("TS0007", "Priority"));
		label_291.setBounds(0, 138, 44, 12);
		Label label_301 = new Label(canvas_3, SWT.NONE);
		label_301.setText(config.getProp("TS0008", "Application"));
		label_301.setBounds(0, 163, 54, 14);
		Label label_311 = new Label(canvas_3, SWT.NONE);
		label_311.setText(config.getProp("TS0006", "Application Type"));
		label_311.setBounds(0, 188, 54, 12);
		Label label_32 = new Label(canvas_3, SWT.NONE);
		label_32.setText(config.getProp("TS0019", "Content"));
		label_32.setBounds(0, 213, 54, 14);
		Label label_33 = new Label(canvas_3, SWT.NONE);
		label_33.setText(config.getProp("TS0033", "Concurrent"));
		label_33.setBounds(0, 238, 54, 12);

		setGMPort = new Text(canvas_3, SWT.BORDER);
		setGMPort.setText(config.getPort());
		setGMPort.setBounds(56, 35, 174, 23);
		setGMDomain = new Text(canvas_3, SWT.BORDER);
		setGMDomain.setBounds(56, 60, 174, 23);
		setGMSource = new Text(canvas_3, SWT.BORDER);
		setGMSource.setBounds(56, 85, 174, 23);
		setGMGroupId = new Text(canvas_3, SWT.BORDER);
		setGMGroupId.setBounds(56, 110, 174, 23);
		setGMPriority = new Text(canvas_3, SWT.BORDER);
		setGMPriority.setText("50");
		setGMPriority.setBounds(56, 135, 102, 23);
		setGMApplication = new Text(canvas_3, SWT.BORDER);
		setGMApplication.setBounds(56, 160, 174, 23);
		setGMAPPType = new Text(canvas_3, SWT.BORDER);
		setGMAPPType.setBounds(56, 185, 174, 23);
		setGMContent = new Text(canvas_3, SWT.BORDER);
		setGMContent.setBounds(56, 210, 174, 23);

		setGMMultiThread = new Text(canvas_3, SWT.BORDER);
		setGMMultiThread.setText("1");
		setGMMultiThread.setBounds(56, 235, 174, 23);

		Label label_34 = new Label(canvas_3, SWT.NONE);
		label_34.setText(config.getProp("TS0010", "Acquiescence cap"));
		label_34.setBounds(244, 13, 54, 12);

		setGMDefaultTTL = new Text(canvas_3, SWT.BORDER);
		setGMDefaultTTL.setText("24");
		setGMDefaultTTL.setBounds(311, 10, 145, 23);

		Label label_35 = new Label(canvas_3, SWT.NONE);
		label_35.setText(config.getProp("TS0012", "Response cap"));
		label_35.setBounds(244, 38, 54, 12);

		Label label_36 = new Label(canvas_3, SWT.NONE);
		label_36.setText(config.getProp("TS0011", "Error cap"));
		label_36.setBounds(244, 63, 54, 12);

		Label label_37 = new Label(canvas_3, SWT.NONE);
		label_37.setText(config.getProp("TS0013", "Extended attributes 1"));
		label_37.setBounds(244, 88, 54, 12);

		Label label_38 = new Label(canvas_3, SWT.NONE);
		label_38.setText(config.getProp("TS0014", "Extended attributes 2"));
		label_38.setBounds(244, 113, 54, 12);

		Label label_39 = new Label(canvas_3, SWT.NONE);
		label_39.setText(config.getProp("TS0015", "Extended attributes 3"));
		label_39.setBounds(244, 138, 54, 12);

		Label label_40 = new Label(canvas_3, SWT.NONE);
		label_40.setText(config.getProp("TS0016", "Extended attributes 4"));
		label_40.setBounds(244, 163, 54, 12);

		Label label_411 = new Label(canvas_3, SWT.NONE);
		label_411.setText(config.getProp("TS0017", "Extended attributes 5"));
		label_411.setBounds(244, 188, 54, 12);

		Label label_42 = new Label(canvas_3, SWT.NONE);
		label_42.setText(config.getProp("TS0018", "Is Encryption"));
		label_42.setBounds(244, 213, 54, 12);

		setGMAckTTL = new Text(canvas_3, SWT.BORDER);
		setGMAckTTL.setText("24");
		setGMAckTTL.setBounds(311, 35, 145, 23);

		setGMErrorTTL = new Text(canvas_3, SWT.BORDER);
		setGMErrorTTL.setText("24");
		setGMErrorTTL.setBounds(311, 60, 145, 23);

		setGMBusinessCode1 = new Text(canvas_3, SWT.BORDER);
		setGMBusinessCode1.setBounds(311, 85, 182, 23);

		setGMBusinessCode2 = new Text(canvas_3, SWT.BORDER);
		setGMBusinessCode2.setBounds(311, 110, 182, 23);

		setGMBusinessCode3 = new Text(canvas_3, SWT.BORDER);
		setGMBusinessCode3.setBounds(311, 135, 182, 23);

		setGMBusinessCode4 = new Text(canvas_3, SWT.BORDER);
		setGMBusinessCode4.setBounds(311, 160, 182, 23);

		setGMBusinessCode5 = new Text(canvas_3, SWT.BORDER);
		setGMBusinessCode5.setBounds(311, 185, 182, 23);

		// Same pairing logic as the other tabs; N is ticked first.
		final Button yButton_2 = new Button(canvas_3, SWT.CHECK);
		final Button button_6 = new Button(canvas_3, SWT.CHECK);

		yButton_2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton_2.getSelection());
				if (flag.equals("false")) {
					yButton_2.setSelection(false);
					button_6.setSelection(true);
				} else {
					yButton_2.setSelection(true);
					button_6.setSelection(false);
				}
			}
		});
		yButton_2.setText("Y");

		yButton_2.setBounds(311, 211, 42, 16);

		button_6.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton_2.getSelection());
				if (flag.equals("false")) {
					button_6.setSelection(false);
					yButton_2.setSelection(true);
				} else {
					button_6.setSelection(true);
					yButton_2.setSelection(false);
				}
			}
		});
		button_6.setSelection(true);
		button_6.setText("N");
		button_6.setBounds(359, 211, 43, 16);

		Label label_43 = new Label(canvas_3, SWT.NONE);
		label_43.setText(config.getProp("TS0033", "Concurrent"));
		label_43.setBounds(244, 238, 54, 12);

		// Read-only counter box for the group text tab, starting at "0".
		gMMThreadCount = new Text(canvas_3, SWT.READ_ONLY | SWT.BORDER);
		gMMThreadCount.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		gMMThreadCount.setText("0");
		gMMThreadCount.setBounds(311, 235, 80, 23);
		Label label_44 = new Label(canvas_3, SWT.NONE);
		label_44.setText(config.getProp("TS0021", "hours"));
		label_44.setBounds(462, 13, 30, 12);

		Label label_45 = new Label(canvas_3, SWT.NONE);
		label_45.setText(config.getProp("TS0021", "hours"));
		label_45.setBounds(462, 38, 30, 12);

		Label label_46 = new Label(canvas_3, SWT.NONE);
		label_46.setText(config.getProp("TS0021", "hours"));
		label_46.setBounds(463, 63, 30, 12);

		asyncGMButton = new Button(canvas_3, SWT.NONE);
		// Parses the thread count first, then fills msgGroupMessage from the tab, sets its size
		// from the content just stored, overwrites the shared group code, empties the table, and
		// starts the send.
		asyncGMButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {

				String threadCount = setGMMultiThread.getText();
				int threadCNT = Integer.parseInt(threadCount);

				String groupMHost = setGMHost.getText().trim();
				String port = setGMPort.getText().trim();
				int groupMPort = 0;
				if (!port.equals(""))
					groupMPort = Integer.parseInt(port);
				String domain = setGMDomain.getText().trim();
				msgGroupMessage.setDomain(domain);
				String source = setGMSource.getText().trim();
				msgGroupMessage.setSource(source);
				// Encryption is read from Y directly instead of being derived from N; given the
				// pairing, both read the same.
				msgGroupMessage.setEncrypted(yButton_2.getSelection());
				msgGroupMessage.setAppType(setGMAPPType.getText().trim());
				msgGroupMessage.setApplication(setGMApplication.getText()
						.trim());

				msgGroupMessage.setAcknowledgeTTL(DateTimeUtil
						.changeToMessageField(setGMAckTTL.getText().trim()));
				msgGroupMessage.setErrorTTL(DateTimeUtil
						.changeToMessageField(setGMErrorTTL.getText().trim()));
				msgGroupMessage.setDefaultTTL(DateTimeUtil
						.changeToMessageField(setGMDefaultTTL.getText().trim()));
				msgGroupMessage.setPriority(Integer.valueOf(setGMPriority.getText().trim())
						.intValue());
				msgGroupMessage.setBusinessCode1(setGMBusinessCode1.getText()
						.trim());
				msgGroupMessage.setBusinessCode2(setGMBusinessCode2.getText()
						.trim());
				msgGroupMessage.setBusinessCode3(setGMBusinessCode3.getText()
						.trim());
				msgGroupMessage.setBusinessCode4(setGMBusinessCode4.getText()
						.trim());
				msgGroupMessage.setBusinessCode5(setGMBusinessCode5.getText()
						.trim());
				String contentGM = setGMContent.getText().trim();
				// Content is stored with platform-default encoding, and both the message size and
				// asyncGMSize come from the message's content length read right after it is set.
				msgGroupMessage.setContent(contentGM.getBytes());
				msgGroupMessage.setMessageSize(msgGroupMessage.getContentLength());
				asyncGMSize = msgGroupMessage.getContentLength();

				Trace.debug("da xiao " + asyncGMSize);
				// Overwrites the shared static group field last written by the group file tab.
				group = setGMGroupId.getText().trim();
				asyncGMButton.setEnabled(false);
				groupGMTable.clearAll();
				groupGMTable.setItemCount(0);
				groupGMTable.redraw();
				RunThread rt = new RunThread();
				rt.asyncGMRunExecute(threadCNT, msgGroupMessage, group,
						groupMHost, groupMPort);
			}

		});
		asyncGMButton.setText(config.getProp("TS0026", "Multicast Code"));
		asyncGMButton.setBounds(56, 276, 54, 22);

		Button button_8 = new Button(canvas_3, SWT.NONE);
		button_8.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				shell.close();
			}
		});
		button_8.setText(config.getProp("TS0023", "Exit"));
		button_8.setBounds(244, 276, 48, 22);
		// Virtual table with four columns: error code, content size, time, start time.
		groupGMTable = new Table(canvas_3, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
		groupGMTable.setLinesVisible(true);
		groupGMTable.setHeaderVisible(true);

		groupGMTable.setBounds(0, 317, 493, 100);

		TableColumn newColumnTableColumn_5 = new TableColumn(groupGMTable,
				SWT.NONE);
		newColumnTableColumn_5.setAlignment(SWT.CENTER);
		newColumnTableColumn_5.setWidth(117);
		newColumnTableColumn_5.setText(config.getProp("TS0038", "Error Code"));

		TableColumn newColumnTableColumn_6 = new TableColumn(groupGMTable,
				SWT.NONE);
		newColumnTableColumn_6.setAlignment(SWT.CENTER);
		newColumnTableColumn_6.setWidth(126);
		newColumnTableColumn_6.setText(config.getProp("TS0036", "Content Size"));

		TableColumn newColumnTableColumn_7 = new TableColumn(groupGMTable,
				SWT.NONE);
		newColumnTableColumn_7.setAlignment(SWT.CENTER);
		newColumnTableColumn_7.setWidth(117);
		newColumnTableColumn_7.setText(config.getProp("TS0037", "Time"));

		TableColumn newColumnTableColumn_8 = new TableColumn(groupGMTable,
				SWT.NONE);
		newColumnTableColumn_8.setAlignment(SWT.CENTER);
		newColumnTableColumn_8.setWidth(128);
		newColumnTableColumn_8.setText(config.getProp("TS0039", "Start Time"));

		Label label_310 = new Label(canvas_3, SWT.NONE);
		label_310.setText(config.getProp("TS0022", "1to100"));
		label_310.setBounds(164, 138, 66, 12);
		// Fifth tab: sends text synchronously to a named service, with a source, destination and
		// domain.
		TabItem tabItem_8 = new TabItem(tabFolder, SWT.NONE);
		tabItem_8.setText(config.getProp("P0004", "SyncSendMessage"));
		Composite composite1 = new Composite(tabFolder, SWT.NONE);
		tabItem_8.setControl(composite1);
		final Composite canvas2 = new Composite(composite1, SWT.NONE);
		canvas2.setBounds(0, 0, 550, 446);
		Label host1 = new Label(canvas2, SWT.NONE);
		host1.setText(config.getProp("TS0001", "Host"));
		host1.setBounds(0, 13, 36, 12);

		setSHost = new Text(canvas2, SWT.BORDER);
		setSHost.setBounds(60, 10, 174, 23);
		setSHost.setText(config.getHost());

		Label port1 = new Label(canvas2, SWT.NONE);
		port1.setText(config.getProp("TS0002", "Port"));
		port1.setBounds(0, 38, 35, 12);

		setSPort = new Text(canvas2, SWT.BORDER);
		setSPort.setBounds(60, 35, 174, 23);
		setSPort.setText(config.getPort());

		Label setSyncDomainLabel = new Label(canvas2, SWT.NONE);
		setSyncDomainLabel.setText(config.getProp("TS0003", "Domain Code"));
		setSyncDomainLabel.setBounds(0, 63, 36, 12);

		setSyncDomain = new Text(canvas2, SWT.BORDER);
		setSyncDomain.setTabs(30);
		setSyncDomain.setBounds(60, 60, 174, 23);
		Label parameter1 = new Label(canvas2, SWT.NONE);
		parameter1.setText(config.getProp("TS0029", "Source node"));
		parameter1.setBounds(263, 13, 53, 12);

		setSyncSource = new Text(canvas2, SWT.BORDER);
		setSyncSource.setTabs(50);

		setSyncSource.setBounds(323, 10, 182, 23);

		Label parameter2 = new Label(canvas2, SWT.NONE);
		parameter2.setText(config.getProp("TS0030", "Destination"));
		parameter2.setBounds(263, 38, 50, 12);

		setSyncDestination = new Text(canvas2, SWT.BORDER);
		setSyncDestination.setTabs(50);

		setSyncDestination.setBounds(323, 35, 182, 23);
		Label application1 = new Label(canvas2, SWT.NONE);
		application1.setText(config.getProp("TS0008", "Application"));
		application1.setBounds(0, 88, 39, 12);

		setSyncApplication = new Text(canvas2, SWT.BORDER);
		setSyncApplication.setTabs(50);

		setSyncApplication.setBounds(60, 85, 174, 23);
		final Button yButton2 = new Button(canvas2, SWT.CHECK);
		final Button button = new Button(canvas2, SWT.CHECK);

		yButton2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton2.getSelection());
				if (flag.equals("false")) {
					yButton2.setSelection(false);
					button.setSelection(true);
				} else {
					yButton2.setSelection(true);
					button.setSelection(false);
				}
			}
		});
		yButton2.setText("Y");
		yButton2.setBounds(323, 60, 35, 16);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String flag = String.valueOf(yButton2.getSelection());
				if (flag.equals("false")) {
					button.setSelection(false);
					yButton2.setSelection(true);
				} else {
					button.setSelection(true);
					yButton2.setSelection(false);
				}
			}
		});
		button.setSelection(true);
		button.setText("N");
		button.setBounds(380, 60, 37, 16);
		// Resets syncThreadCnt, parses the thread count, fills syncmsg with domain, source,
		// destination, content, encryption and application, then disables the button, empties the
		// table and calls syncRunExecute with the service name.
		syncButton = new Button(canvas2, SWT.NONE);
		syncButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				// Of all the thread counters in this class, this is the only one set back to zero
				// before a run.
				syncThreadCnt = 0;
				String threadCount = setSMultiThread.getText();
				int threadCNT = Integer.parseInt(threadCount);

				String HOST = setSHost.getText().trim();
				String port = setSPort.getText().trim();
				int PORT = 0;
				if (!port.equals(""))
					PORT = Integer.parseInt(port);
				String syncSource = setSyncSource.getText().trim();

				String syncDestination = setSyncDestination.getText().trim();

				String syncServiceName = setSyncServiceName.getText().trim();

				// The content is trimmed first, so syncSize counts the bytes of the trimmed text:
				// "  ab  " gives 2.
				dataS = syncContent.getText().trim();
				syncSize = dataS.getBytes().length;
				applicationS = setSyncApplication.getText().trim();

				String syncDomain = setSyncDomain.getText().trim();
				syncmsg.setDomain(syncDomain);
				syncmsg.setSource(syncSource);
				syncmsg.setDestination(syncDestination);
				syncmsg.setContent(dataS.getBytes());
				// Encryption is taken from Y directly; syncmsg gets no priority or TTL values from
				// this tab.
				boolean tempFlag = yButton2.getSelection();
				syncmsg.setEncrypted(tempFlag);

				syncmsg.setApplication(applicationS);

				syncButton.setEnabled(false);
				syncTable.clearAll();
				syncTable.setItemCount(0);
				syncTable.redraw();
				RunThread rt = new RunThread();
				// The service name goes to syncRunExecute as its own argument and is not set on
				// syncmsg.
				rt.syncRunExecute(threadCNT, syncServiceName, syncmsg, HOST,
						PORT);
			}
		});
		syncButton.setText(config.getProp("TS0028", "SyncSend"));
		syncButton.setBounds(96, 285, 54, 22);

		Button button_11 = new Button(canvas2, SWT.NONE);
		button_11.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				try {
					shell.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		button_11.setText(config.getProp("TS0023", "Exit"));
		button_11.setBounds(279, 285, 54, 22);

		Label threadMulti1 = new Label(canvas2, SWT.NONE);
		threadMulti1.setText(config.getProp("TS0033", "Concurrent"));
		threadMulti1.setBounds(263, 88, 58, 12);

		setSMultiThread = new Text(canvas2, SWT.BORDER);
		setSMultiThread.setBounds(323, 85, 174, 23);
		setSMultiThread.setText("1");

		Label label1 = new Label(canvas2, SWT.NONE);
		label1.setText(config.getProp("TS0034", "Thread counter"));
		label1.setBounds(263, 113, 59, 14);

		// Editable counter box starting at "0" and public static.
		setSyncThreadCount = new Text(canvas2, SWT.BORDER);
		setSyncThreadCount.setText("0");
		setSyncThreadCount.setBounds(322, 110, 95, 25);
		// Not virtual; five columns: return content, content size, time, error code, start time.
		syncTable = new Table(canvas2, SWT.FULL_SELECTION | SWT.BORDER);
		syncTable.setLinesVisible(true);
		syncTable.setHeaderVisible(true);
		syncTable.setRedraw(true);
		syncTable.setBounds(0, 320, 505, 116);

		TableColumn syncReturnContent = new TableColumn(syncTable, SWT.NONE);
		syncReturnContent.setWidth(86);
		syncReturnContent
				.setText(config.getProp("TS0041", "Return Content"));

		TableColumn syncContentSize = new TableColumn(syncTable, SWT.NONE);
		syncContentSize.setWidth(90);
		syncContentSize.setText(config.getProp("TS0036", "Content Size"));
		TableColumn syncTime = new TableColumn(syncTable, SWT.NONE);
		syncTime.setWidth(90);
		syncTime.setText(config.getProp("TS0037", "Time"));
		TableColumn syncErrorInfo = new TableColumn(syncTable, SWT.NONE);
		syncErrorInfo.setWidth(86);
		syncErrorInfo.setText(config.getProp("TS0038", "Error Code"));
		TableColumn syncBegin = new TableColumn(syncTable, SWT.NONE);
		syncBegin.setWidth(90);
		syncBegin.setText(config.getProp("TS0039", "Start Time"));
		Label label_47 = new Label(canvas2, SWT.NONE);
		label_47.setText(config.getProp("TS0019", "TS0019"));
		label_47.setBounds(0, 162, 54, 14);

		// StyledText allows multi-line, wrapping input for the sync content; getColor(0, 0, 255)
		// sets a blue selection background from RGB values.
		syncContent = new StyledText(canvas2, SWT.WRAP | SWT.BORDER
				| SWT.MULTI);
		syncContent.setSelectionBackground(SWTResourceManager.getColor(0, 0,
				255));
		syncContent.setRedraw(true);
		syncContent.setBounds(56, 153, 449, 112);

		Label label_312 = new Label(canvas2, SWT.NONE);
		label_312.setText(config.getProp("TS0018", "Is Encryption"));
		label_312.setBounds(263, 63, 54, 12);

		Label label_49 = new Label(canvas2, SWT.NONE);
		label_49.setText(config.getProp("TS0027", "AsyncReceive"));
		label_49.setBounds(0, 113, 58, 12);

		// Holds the service name, read and trimmed on each sync press.
		setSyncServiceName = new Text(canvas2, SWT.BORDER);
		setSyncServiceName.setBounds(60, 110, 174, 23);

		// Sixth tab: receives messages that match the filters entered here.
		TabItem tabItem_3 = new TabItem(tabFolder, SWT.NONE);
		tabItem_3.setText(config.getProp("P0005", "AsyncReceiveMessage"));
		Composite composite_11 = new Composite(tabFolder, SWT.NONE);
		tabItem_3.setControl(composite_11);
		final Composite canvas_1 = new Composite(composite_11, SWT.NONE);
		canvas_1.setBounds(0, 0, 550, 447);
		Label hostLabel = new Label(canvas_1, SWT.NONE);
		hostLabel.setText(config.getProp("TS0001", "Host"));
		hostLabel.setBounds(0, 13, 48, 12);

		setRHost = new Text(canvas_1, SWT.BORDER);
		setRHost.setBounds(56, 10, 174, 23);
		setRHost.setText(config.getHost());

		Label port2 = new Label(canvas_1, SWT.NONE);
		port2.setText(config.getProp("TS0002", "Port"));
		port2.setBounds(0, 38, 35, 12);

		setRPort = new Text(canvas_1, SWT.BORDER);
		setRPort.setBounds(56, 35, 174, 23);
		setRPort.setText(config.getPort());

		Label domain1 = new Label(canvas_1, SWT.NONE);
		domain1.setText(config.getProp("TS0003", "Domain Code"));
		domain1.setBounds(0, 63, 49, 12);

		setRDomain = new Text(canvas_1, SWT.BORDER);
		setRDomain.setBounds(56, 60, 174, 23);
		Label messageIdLabel = new Label(canvas_1, SWT.NONE);
		messageIdLabel.setText(config.getProp("TS0035", "Message Code"));
		messageIdLabel.setBounds(0, 88, 48, 12);

		setRMessageId = new Text(canvas_1, SWT.BORDER);
		setRMessageId.setBounds(56, 85, 174, 23);
		Label sourceLable = new Label(canvas_1, SWT.NONE);
		sourceLable.setText(config.getProp("TS0004", "Source"));
		sourceLable.setBounds(0, 113, 48, 12);

		setRSource = new Text(canvas_1, SWT.BORDER);
		setRSource.setBounds(56, 110, 174, 23);
		Label application2 = new Label(canvas_1, SWT.NONE);
		application2.setText(config.getProp("TS0008", "Application"));
		application2.setBounds(0, 138, 43, 12);

		setRApplication = new Text(canvas_1, SWT.BORDER);
		setRApplication.setTabs(30);

		setRApplication.setBounds(56, 135, 174, 23);
		asyncRButton = new Button(canvas_1, SWT.NONE);

		// Copies the trimmed filters into the static receive fields and passes them to
		// asyncRRunExecute; no field is checked, so an empty box is passed as an empty string.
		asyncRButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				String HOST = setRHost.getText().trim();
				int PORT = 0;
				String port = setRPort.getText().trim();
				if (!port.equals(""))
					PORT = Integer.parseInt(port);
				domainR = setRDomain.getText().trim();
				applicationR = setRApplication.getText().trim();
				typeR = setRType.getText().trim();
				messageIdR = setRMessageId.getText().trim();
				sourceR = setRSource.getText().trim();

				bussinessRCode1 = asyncReceiveBussinessCode1.getText().trim();
				bussinessRCode2 = asyncReceiveBussinessCode2.getText().trim();
				bussinessRCode3 = asyncReceiveBussinessCode3.getText().trim();
				bussinessRCode4 = asyncReceiveBussinessCode4.getText().trim();
				bussinessRCode5 = asyncReceiveBussinessCode5.getText().trim();
				Trace.debug("DDDDDDDD" + bussinessRCode1);
				asyncRButton.setEnabled(false);
				asyncRtable.clearAll();
				asyncRtable.setItemCount(0);
				asyncRtable.redraw();
				RunThread rt = new RunThread();
				rt.asyncRRunExecute(HOST, PORT, domainR, applicationR, typeR,
						messageIdR, sourceR, bussinessRCode1, bussinessRCode2,
						bussinessRCode3, bussinessRCode4, bussinessRCode5);
			}
		});
		asyncRButton.setText(config.getProp("TS0031", "AsyncReceive"));
		asyncRButton.setBounds(107, 162, 93, 37);

		Button button1 = new Button(canvas_1, SWT.NONE);
		button1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				try {
					shell.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		button1.setText(config.getProp("TS0023", "Exit"));
		button1.setBounds(249, 163, 99, 34);
		// Virtual table with six columns: message code, message size, time, start time, content
		// path, error code.
		asyncRtable = new Table(canvas_1, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
		asyncRtable.setLinesVisible(true);
		asyncRtable.setHeaderVisible(true);
		asyncRtable.setRedraw(true);
		asyncRtable.setBounds(0, 296, 539, 126);

		TableColumn asyncRMessageCode = new TableColumn(asyncRtable, SWT.NONE);
		asyncRMessageCode.setAlignment(SWT.CENTER);
		asyncRMessageCode.setText(config.getProp("TS0035", "Message Code"));
		asyncRMessageCode.setWidth(82);

		TableColumn asyncRMessageSize = new TableColumn(asyncRtable, SWT.NONE);
		asyncRMessageSize.setWidth(84);
		asyncRMessageSize
				.setText(config.getProp("TS0040", "Message Size"));

		TableColumn asyncRTime = new TableColumn(asyncRtable, SWT.NONE);
		asyncRTime.setWidth(85);
		asyncRTime.setText(config.getProp("TS0037", "Time"));

		TableColumn asyncRBeginTime = new TableColumn(asyncRtable, SWT.NONE);
		asyncRBeginTime.setWidth(84);
		asyncRBeginTime.setText(config.getProp("TS0039", "Start Time"));
		TableColumn asyncRContentPath = new TableColumn(asyncRtable, SWT.NONE);
		asyncRContentPath.setWidth(110);
		asyncRContentPath.setText(config.getProp("TS0042", "Content Path"));
		TableColumn asyncRErrorCode = new TableColumn(asyncRtable, SWT.NONE);
		asyncRErrorCode.setWidth(90);
		asyncRErrorCode.setText(config.getProp("TS0038", "Error Code"));
		asyncReceiveMessageSaveTrace = new Text(canvas_1, SWT.NONE);
		asyncReceiveMessageSaveTrace.setForeground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		asyncReceiveMessageSaveTrace.setBackground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_RED));
		// Width 0 keeps this box from showing; it exists to hold the save path from config.
		asyncReceiveMessageSaveTrace.setBounds(306, 74, 0, 25);
		asyncReceiveMessageSaveTrace.setText(config.getMessageContentSavePath());
		Label label_313 = new Label(canvas_1, SWT.NONE);
		label_313.setText(config.getProp("TS0013", "Extended attributes 1"));
		label_313.setBounds(263, 13, 54, 12);

		Label label_410 = new Label(canvas_1, SWT.NONE);
		label_410.setText(config.getProp("TS0014", "Extended attributes 2"));
		label_410.setBounds(263, 38, 54, 12);

		Label label_52 = new Label(canvas_1, SWT.NONE);
		label_52.setText(config.getProp("TS0015", "Extended attributes 3"));
		label_52.setBounds(263, 63, 54, 12);

		Label label_62 = new Label(canvas_1, SWT.NONE);
		label_62.setText(config.getProp("TS0016", "Extended attributes 4"));
		label_62.setBounds(263, 88, 54, 12);

		Label label_71 = new Label(canvas_1, SWT.NONE);
		label_71.setText(config.getProp("TS0017", "Extended attributes 5"));
		label_71.setBounds(263, 113, 54, 12);

		Label type = new Label(canvas_1, SWT.NONE);
		type.setText(config.getProp("TS0006", "Application Type"));
		type.setBounds(263, 138, 54, 12);

		asyncReceiveBussinessCode1 = new Text(canvas_1, SWT.BORDER);
		asyncReceiveBussinessCode1.setBounds(330, 10, 182, 23);

		asyncReceiveBussinessCode2 = new Text(canvas_1, SWT.BORDER);
		asyncReceiveBussinessCode2.setBounds(330, 35, 182, 23);

		asyncReceiveBussinessCode3 = new Text(canvas_1, SWT.BORDER);
		asyncReceiveBussinessCode3.setBounds(330, 60, 182, 23);

		asyncReceiveBussinessCode4 = new Text(canvas_1, SWT.BORDER);
		asyncReceiveBussinessCode4.setBounds(330, 85, 182, 23);

		asyncReceiveBussinessCode5 = new Text(canvas_1, SWT.BORDER);
		asyncReceiveBussinessCode5.setBounds(330, 110, 182, 23);

		setRType = new Text(canvas_1, SWT.BORDER);
		setRType.setBounds(330, 135, 182, 23);

		// Seventh tab: marks a message dead by its id, with a reason.
		TabItem tabItem_10 = new TabItem(tabFolder, SWT.NONE);
		tabItem_10.setText(config.getProp("P0006", "AsyncDeadMessage"));
		Composite composite_12 = new Composite(tabFolder, SWT.NONE);
		tabItem_10.setControl(composite_12);
		final Composite canvas_11 = new Composite(composite_12, SWT.NONE);
		canvas_11.setBounds(0, 0, 550, 447);
		Label hostLabel1 = new Label(canvas_11, SWT.NONE);
		hostLabel1.setText(config.getProp("TS0001", "Host"));
		hostLabel1.setBounds(0, 13, 48, 12);

		asyncDeadHost = new Text(canvas_11, SWT.BORDER);
		asyncDeadHost.setBounds(56, 10, 174, 23);
		asyncDeadHost.setText(config.getHost());

		Label port3 = new Label(canvas_11, SWT.NONE);
		port3.setText(config.getProp("TS0002", "Port"));
		port3.setBounds(0, 38, 35, 12);

		asyncDeadPort = new Text(canvas_11, SWT.BORDER);
		asyncDeadPort.setBounds(56, 35, 174, 23);
		asyncDeadPort.setText(config.getPort());

		// This tab's own message box, used only to report an empty message id.
		final MessageBox mBox3 = new MessageBox(shell, SWT.ICON_INFORMATION);

		asyncDeadButton = new Button(canvas_11, SWT.NONE);
		// The id is trimmed before the test, so an id made only of spaces also counts as empty and
		// shows the dialog; the reason may be empty.
		asyncDeadButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				asyncDeadMessageIdValue = asyncDeadMessageId.getText().trim();
				if (asyncDeadMessageIdValue.equals("")
						|| (asyncDeadMessageIdValue.trim().length() == 0)) {
					mBox3.setMessage(config.getProp("MS0005",
							"The MessageId is not allowed empty"));
					mBox3.open();
					return;
				}
				String HOST = asyncDeadHost.getText().trim();
				int PORT = 0;
				String port = asyncDeadPort.getText().trim();
				if (!port.equals(""))
					PORT = Integer.parseInt(port);
				asyncDeadReasonValue = asyncDeadReason.getText().trim();
				asyncDeadButton.setEnabled(false);
				asyncDeadTable.clearAll();
				asyncDeadTable.setItemCount(0);
				asyncDeadTable.redraw();
				RunThread rt = new RunThread();
				rt.asyncDeadRunExecute(HOST, PORT, asyncDeadMessageIdValue,
						asyncDeadReasonValue);
			}
		});
		asyncDeadButton.setText(config.getProp("TS0045", "AsyncDead"));
		asyncDeadButton.setBounds(107, 162, 93, 37);

		Button button2 = new Button(canvas_11, SWT.NONE);
		button2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				try {
					shell.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		button2.setText(config.getProp("TS0023", "Exit"));
		button2.setBounds(249, 163, 99, 34);
		// Virtual table with three columns: result, time, start time.
		asyncDeadTable = new Table(canvas_11, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
		asyncDeadTable.setLinesVisible(true);
		asyncDeadTable.setHeaderVisible(true);
		asyncDeadTable.setRedraw(true);
		asyncDeadTable.setBounds(0, 296, 539, 126);

		TableColumn asyncDeadResult = new TableColumn(asyncDeadTable,
				SWT.NONE);
		asyncDeadResult.setWidth(178);
		asyncDeadResult.setText(config.getProp("TS0047", "Result"));

		TableColumn asyncDeadTime = new TableColumn(asyncDeadTable, SWT.NONE);
		asyncDeadTime.setWidth(178);
		asyncDeadTime.setText(config.getProp("TS0037", "Time"));

		TableColumn asyncDeadBegin = new TableColumn(asyncDeadTable, SWT.NONE);
		asyncDeadBegin.setWidth(178);
		asyncDeadBegin.setText(config.getProp("TS0039", "Start Time"));
		// Same zero-width save-path holder as on the receive tab.
		asyncDeadMessageSaveTrace = new Text(canvas_11, SWT.NONE);
		asyncDeadMessageSaveTrace.setForeground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		asyncDeadMessageSaveTrace.setBackground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_RED));
		asyncDeadMessageSaveTrace.setBounds(306, 74, 0, 25);
		asyncDeadMessageSaveTrace.setText(config.getMessageContentSavePath());
		Label label_314 = new Label(canvas_11, SWT.NONE);
		label_314.setText(config.getProp("TS0035", "Message Code"));
		label_314.setBounds(263, 13, 54, 12);

		Label label_412 = new Label(canvas_11, SWT.NONE);
		label_412.setText(config.getProp("TS0046", "DeadReason"));
		label_412.setBounds(263, 38, 54, 12);

		asyncDeadMessageId = new Text(canvas_11, SWT.BORDER);
		asyncDeadMessageId.setBounds(330, 10, 182, 23);

		asyncDeadReason = new Text(canvas_11, SWT.BORDER);
		asyncDeadReason.setBounds(330, 35, 182, 23);
		// The tab folder fills the shell's 592 by 472 client area; its bounds are set only once
		// every tab is built.
		tabFolder.setBounds(0, 0, 592, 472);

		// Menu bar with a ToolKit menu holding a config entry, and a help menu holding an event
		// entry and an about entry.
		Menu menu = new Menu(shell, SWT.BAR);
		shell.setMenuBar(menu);

		MenuItem infoxclientMenuItem = new MenuItem(menu, SWT.CASCADE);
		infoxclientMenuItem.setText("ToolKit");

		Menu menu_1 = new Menu(infoxclientMenuItem);
		infoxclientMenuItem.setMenu(menu_1);

		MenuItem menuItem_2 = new MenuItem(menu_1, SWT.NONE);

		// Each selection builds a new ClientInfomation dialog with this shell as parent and opens
		// it.
		menuItem_2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				ClientInfomation clientInfomation = new ClientInfomation(shell);
				clientInfomation.open();
			}
		});
		menuItem_2.setText(config.getProp("M0000", "Config"));

		MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
		menuItem.setText(config.getProp("M0001", "Help"));

		Menu menu_2 = new Menu(menuItem);
		menuItem.setMenu(menu_2);

		MenuItem menuItem_3 = new MenuItem(menu_2, SWT.NONE);
		// Disabled when built, so the event dialog cannot be opened from the menu.
		menuItem_3.setEnabled(false);
		menuItem_3.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				InfoXClientEvent infoxclientevent = new InfoXClientEvent(shell);
				infoxclientevent.open();
			}
		});
		menuItem_3.setText(config.getProp("M0006", "Event"));

		new MenuItem(menu_2, SWT.SEPARATOR);

		MenuItem menuItem_1 = new MenuItem(menu_2, SWT.NONE);
		// Each selection builds and opens a new InfoXClientHelp dialog parented to this shell.
		menuItem_1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent arg0) {
				InfoXClientHelp infoClient = new InfoXClientHelp(shell);
				infoClient.open();
			}
		});
		menuItem_1.setText(config.getProp("M0005", "About Toolkit"));
		// At shell level only the tab folder is in the tab order; traversal inside each tab
		// follows its canvas.
		shell.setTabList(new Control[] { tabFolder });
	}
}
