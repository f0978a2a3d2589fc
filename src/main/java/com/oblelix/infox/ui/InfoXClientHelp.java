package com.oblelix.infox.ui;

import com.oblelix.infox.config.Config;
import com.oblelix.infox.config.ConfigFactory;
import com.swtdesigner.SWTResourceManager;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

public class InfoXClientHelp extends Dialog {
	/**
	 * Static, and assigned at the start of each open(); createContents() reads it, so it has to be
	 * set before that runs.
	 */
	private static Config config = null;

	Object result;

	protected Shell shell;

	/**
	 * InfoXClientHelp constructor
	 * 
	 * @param parent
	 *            the parent
	 */
	public InfoXClientHelp(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * InfoXClientHelp constructor
	 * 
	 * @param parent
	 *            the parent
	 */
	public InfoXClientHelp(Shell parent) {
		this(parent, 0);
	}

	/**
	 * Open the dialog
	 * 
	 * @return the result
	 */
	public Object open() {
		config = ConfigFactory.getConfigProp();// config properties file
		createContents();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// Blocks here, dispatching events, until Confirm or the close box disposes the shell.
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
		// APPLICATION_MODAL keeps the rest of the application from taking input until this dialog
		// closes.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setImage(SWTResourceManager
				.getImage(InfoXClientHelp.class,
						"/com/oblelix/infox/images/toolkit.ico"));
		shell.setSize(392, 284);
		shell.setText("InfoXLive ToolKit-Help");
		Composite composite = new Composite(shell, SWT.NONE);
		composite.setBounds(0, 0, 392, 266);
		Composite composite_1 = new Composite(composite, SWT.NONE);
		composite_1.setBounds(0, 0, 382, 264);

		CLabel label_4 = new CLabel(composite_1, SWT.NONE);
		// Gives the image label the system widget background, so it matches the surrounding
		// dialog.
		label_4.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));
		label_4.setAlignment(SWT.CENTER);
		label_4.setFont(SWTResourceManager.getFont("", 12, SWT.BOLD));
		label_4.setImage(SWTResourceManager.getImage(InfoXClientHelp.class,
						"/com/oblelix/infox/images/infoxhelp2.JPG"));
		label_4.setBounds(0, 0, 105, 57);

		Button button = new Button(composite_1, SWT.NONE);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Closing disposes the shell, which ends the event loop in open().
				shell.close();
			}
		});
		button.setFont(SWTResourceManager.getFont("", 10, SWT.NONE));
		// The caption is looked up through config by message key, which is why config must already
		// be loaded.
		button.setText(config.getProp("TS0043","Confirm"));
		button.setBounds(156, 206, 55, 22);

		Label label = new Label(composite_1, SWT.NONE);
		// This label and label_1 each carry one half of a single sentence, placed in fixed bounds
		// with no wrap style.
		label.setText("InfoXLive ToolKit 是示例软件公司的InfoX消息中");
		label.setBounds(37, 81, 345, 23);

		Label label_1 = new Label(composite_1, SWT.NONE);
		label_1.setText("间件的辅助工具。版权归示例软件公司所有。");
		label_1.setBounds(22, 120, 345, 19);

		String url = "http://www.vendor.example";
		Link link = new Link(composite_1, SWT.NONE);
		// SWT Link renders the anchor as clickable text, and when the link is clicked the href
		// value arrives in the selection event's text field.
		link.setText("<a href=\"" + url + "\">www.vendor.example"
				+ "</a>");
		link.setBounds(22, 175, 136, 25);

		Label label_3 = new Label(composite_1, SWT.NONE);
		label_3.setFont(SWTResourceManager.getFont("", 12, SWT.BOLD));
		label_3.setAlignment(SWT.CENTER);
		label_3.setText("InfoX ToolKit V1.2.0");
		label_3.setBounds(111, 24, 197, 29);

		Label label_5 = new Label(composite_1, SWT.RIGHT);
		label_5.setText("Copyright @ 2006-11-21");
		label_5.setBounds(156, 157, 196, 13);

		// Opens the link target in the system browser
		link.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				try
				{
					// Runtime.exec(String) splits the command on whitespace, so the padding spaces
					// are dropped and explorer.exe gets the href as its only argument; an
					// IOException from a failed launch is swallowed, and the dialog stays open
					// with no message.
					Runtime.getRuntime().exec("explorer.exe   " + e.text);
				}
				catch (IOException ex) {
				}
				
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			
		});

	}
}
