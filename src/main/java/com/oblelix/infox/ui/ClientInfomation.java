/*
 * Shows a settings dialog where the user edits the server host, the port and a message-content
 * save path, each field filled in from the Config that open() loads. open() must load config
 * before createContents() runs, because every caption and starting value is read from it. Confirm
 * writes the three trimmed values through FileUtil.saveProperties and then copies them into static
 * text fields of InfoXClient, so the main window shows the new values. Cancel closes the dialog
 * without saving anything. open() blocks in an SWT event loop until the dialog shell is disposed.
 */
package com.oblelix.infox.ui;

import com.oblelix.infox.config.Config;
import com.oblelix.infox.config.ConfigFactory;
import com.oblelix.infox.util.FileUtil;
import com.swtdesigner.SWTResourceManager;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ClientInfomation extends Dialog {
	/**
	 * Static, so all instances share it; it is assigned at the start of each open() call and is
	 * null until the first open().
	 */
	private static Config config = null;
	/**
	 * Public; holds the save-path field and stays null until createContents() creates it.
	 */
	public Text setMessageContentTrace;

	private Text setPort;

	private Text setHost;

	protected Object result;

	protected Shell shell;

	/**
	 * ClientInfomation constructor
	 * 
	 * @param parent
	 *            the parent
	 */
	public ClientInfomation(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * ClientInfomation constructor
	 * 
	 * @param parent
	 *            the parent
	 */
	public ClientInfomation(Shell parent) {
		this(parent, 0);
	}

	/**
	 * Open the dialog
	 * 
	 * @return the result
	 */
	public Object open() {
		// Must come before createContents(), which dereferences config for every caption and
		// initial field value.
		config = ConfigFactory.getConfigProp();// 读取配置文件
		
		createContents();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// Pumps SWT events until the shell is disposed by Confirm, Cancel or the close box, so
		// open() returns only after the dialog is gone.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create the dialog contents
	 */
	protected void createContents() {

		// SWT.CLOSE gives a close box, and no modal style is set, so the application's other
		// windows keep taking input while open() dispatches events.
		shell = new Shell(getParent(), SWT.CLOSE);		
		shell.setImage(SWTResourceManager
				.getImage(ClientInfomation.class,
						"/com/oblelix/infox/images/toolkit.ico"));
		shell.setSize(375, 254);
		// Captions here and below are looked up through config.getProp by message key.
		shell.setText("InfoXLive ToolKit "+config.getProp("M0000","Configuration"));
		Composite composite = new Composite(shell, SWT.NONE);
		composite.setBounds(0, 0, 431, 263);
		Composite composite_1 = new Composite(composite, SWT.NONE);
		composite_1.setBounds(0, 0, 369, 220);

		// Title and host
		Label titleLabel = new Label(composite_1, SWT.NONE);
		titleLabel.setFont(SWTResourceManager.getFont("", 12, SWT.NONE));
		titleLabel.setAlignment(SWT.CENTER);
		titleLabel.setText(config.getProp("M0000","Configuration"));
		titleLabel.setBounds(164, 10, 70, 18);
		Label hostLabel = new Label(composite_1, SWT.NONE);
		hostLabel.setText(config.getProp("TS0001","Host"));
		hostLabel.setBounds(30, 56, 35, 16);
		setHost = new Text(composite_1, SWT.BORDER);
		setHost.setBounds(110, 53, 205, 25);
		// The fields start with the values currently held in config, not with whatever the main
		// window is showing.
		setHost.setText(config.getHost());

		// Port
		Label portLabel = new Label(composite_1, SWT.NONE);
		portLabel.setText(config.getProp("TS0002","Port"));
		portLabel.setBounds(30, 95, 35, 15);
		setPort = new Text(composite_1, SWT.BORDER);
		setPort.setBounds(110, 84, 205, 25);
		setPort.setText(config.getPort());

		Label savePathLabel = new Label(composite_1, SWT.NONE);
		savePathLabel.setText(config.getProp("TS0032","Save as"));
		savePathLabel.setBounds(30, 118, 73, 12);

		setMessageContentTrace = new Text(composite_1, SWT.BORDER);
		setMessageContentTrace.setBounds(109, 115, 206, 25);
		setMessageContentTrace
				.setText(config.getMessageContentSavePath());

		
		Button confirmButton = new Button(composite_1, SWT.BORDER);
		confirmButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					// A bare relative name, so which file is written depends on FileUtil and the
					// process's working directory.
					String path = "config.properties";
					System.out.println("path=" + path);

					// Each key is saved by a separate call, so if a later call throws, the keys
					// already saved stay written.
					FileUtil.saveProperties(path, "host",
							setHost.getText().trim());
					
					
					FileUtil
							.saveProperties(
									path,
									"port",
									setPort.getText().trim());
					
					FileUtil
							.saveProperties(
									path,
									"messageContentSavePath",
									setMessageContentTrace.getText().trim());
				} catch (IOException e1) {
					// A failed save stops the handler here, leaving the main window's fields
					// unchanged and the dialog open.
					e1.printStackTrace();
					return;
				}

				InfoXClient.setHost.setText(setHost.getText().trim());
				InfoXClient.setPort.setText(setPort.getText().trim());
				InfoXClient.setMHost.setText(setHost.getText().trim());
				InfoXClient.setMPort.setText(setPort.getText().trim());				
				InfoXClient.setGHost.setText(setHost.getText().trim());
				InfoXClient.setGPort.setText(setPort.getText().trim());
				InfoXClient.setGMHost.setText(setHost.getText().trim());
				InfoXClient.setGMPort.setText(setPort.getText().trim());
				
				InfoXClient.setSHost.setText(setHost.getText().trim());				
				InfoXClient.setSPort.setText(setPort.getText().trim());
				InfoXClient.setRHost.setText(setHost.getText().trim());
				InfoXClient.setRPort.setText(setPort.getText().trim());
				InfoXClient.asyncDeadHost.setText(setHost.getText().trim());
				InfoXClient.asyncDeadPort.setText(setPort.getText().trim());
				// The save path is copied as typed, without trimming.
				InfoXClient.asyncReceiveMessageSaveTrace
						.setText(setMessageContentTrace.getText());
				// Closing disposes the shell, which ends the event loop in open().
				shell.close();			
			}
		});
		confirmButton.setText(config.getProp("TS0043","Confirm"));
		confirmButton.setBounds(112, 165, 55, 25);

		Button cancelButton = new Button(composite_1, SWT.BORDER);
		cancelButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Writes each main-window field's current text back into itself, so those fields
				// keep their values and no properties file is touched.
				InfoXClient.setHost.setText(InfoXClient.setHost.getText());
				InfoXClient.setPort.setText(InfoXClient.setPort.getText());
				InfoXClient.setMHost.setText(InfoXClient.setMHost.getText());
				InfoXClient.setMPort.setText(InfoXClient.setMPort.getText());
				InfoXClient.setGHost.setText(InfoXClient.setGHost.getText());
				InfoXClient.setGPort.setText(InfoXClient.setGPort.getText());
				InfoXClient.setGMHost.setText(InfoXClient.setGMHost.getText());
				InfoXClient.setGMPort.setText(InfoXClient.setGMPort.getText());
				InfoXClient.setSHost.setText(InfoXClient.setSHost.getText());
				InfoXClient.setSPort.setText(InfoXClient.setSPort.getText());
				InfoXClient.setRHost.setText(InfoXClient.setRHost.getText());
				InfoXClient.setRPort.setText(InfoXClient.setRPort.getText());
				InfoXClient.asyncDeadHost.setText(InfoXClient.asyncDeadHost.getText());
				InfoXClient.asyncDeadPort.setText(InfoXClient.asyncDeadPort.getText());

				InfoXClient.asyncReceiveMessageSaveTrace.setText(InfoXClient.asyncReceiveMessageSaveTrace.getText());
				shell.close();
			}
		});
		cancelButton.setText(config.getProp("TS0044","Cancel"));
		cancelButton.setBounds(226, 165, 55, 24);
	}
	
	/**
	 * Standalone entry point that writes a fixed host value into config.properties under the
	 * working directory's source tree, then prints that path; a failed write only prints the stack
	 * trace.
	 */
	public static void main(String[] args){
	  // 指定磁盘位置
	  String path = System.getProperty("user.dir") + "/src/com/oblelix/infox/config/resource/config.properties";
	  try {
		FileUtil.saveProperties(path,"host", "fffffffff");
	} catch (IOException e) {
		e.printStackTrace();
	}
	  System.out.println(path);
	}
}
