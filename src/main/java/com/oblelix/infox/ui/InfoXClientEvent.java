/*
 * Builds a modal dialog whose area FormLayout divides into a left-hand panel and a vertical
 * separator line, with no controls inside the panels. open() creates the contents and then runs
 * the SWT event loop until the shell is disposed, then returns result.
 */
package com.oblelix.infox.ui;

import com.swtdesigner.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class InfoXClientEvent extends Dialog {
	protected Object result;

	protected Shell shell;

	/**
	 * InfoXClientEvent constructor
	 * 
	 * @param parent
	 *            the parent
	 */
	public InfoXClientEvent(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * InfoXClientEvent constructor
	 * 
	 * @param parent
	 *            the parent
	 */
	public InfoXClientEvent(Shell parent) {
		this(parent, 0);
	}

	/**
	 * Open the dialog
	 * 
	 * @return the result
	 */
	public Object open() {
		createContents();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// Dispatches events until the shell is disposed, so open() blocks while the dialog is
		// visible.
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
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		shell.setImage(SWTResourceManager
				.getImage(InfoXClientEvent.class,
						"/com/oblelix/infox/images/toolkit.ico"));
		shell.setLayout(new FormLayout());
		shell.setSize(500, 375);
		shell.setText("SWT Dialog");

		final Label label = new Label(shell, SWT.SEPARATOR);
		final FormData formData = new FormData();
		// Each attachment uses 0 percent plus an offset, so positions are fixed pixels from the
		// parent's top or left edge: the separator spans y 5 to 336 and x 95 to 102, which makes
		// it 7 px wide.
		formData.bottom = new FormAttachment(0, 336);
		formData.top = new FormAttachment(0, 5);
		formData.right = new FormAttachment(0, 102);
		formData.left = new FormAttachment(0, 95);
		label.setLayoutData(formData);

		final Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayout(new FormLayout());
		final FormData formData_1 = new FormData();
		formData_1.bottom = new FormAttachment(0, 336);
		formData_1.top = new FormAttachment(0, 5);
		// The panel runs from x 0 to 96, so it overlaps the separator's first pixel column at 95.
		formData_1.right = new FormAttachment(0, 96);
		formData_1.left = new FormAttachment(0, 0);
		composite.setLayoutData(formData_1);

		// composite_1 is attached inside composite, so its offsets (0 to 331 tall, 0 to 96 wide)
		// are measured from that panel, not from the shell.
		final Composite composite_1 = new Composite(composite, SWT.NONE);
		final FormData formData_2 = new FormData();
		formData_2.bottom = new FormAttachment(0, 331);
		formData_2.top = new FormAttachment(0, 0);
		formData_2.right = new FormAttachment(0, 96);
		formData_2.left = new FormAttachment(0, 0);
		composite_1.setLayoutData(formData_2);
	}
}
