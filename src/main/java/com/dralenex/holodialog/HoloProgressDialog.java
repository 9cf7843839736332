/*
 * A HoloAlertDialog whose custom panel holds a spinner layout with its own message view.
 * setMessage writes to that view instead of the base dialog's message panel, and setIndeterminate
 * passes straight to the progress bar.
 */
package com.dralenex.holodialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralenex.dralenex.R;

/**
 * A wait dialog: a spinner beside its message (layout dialog_progress_spinner).
 */
public class HoloProgressDialog extends HoloAlertDialog {

	private final ProgressBar mProgress;
	private final TextView mMessage;

	public HoloProgressDialog(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_spinner, null);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		mMessage = (TextView) view.findViewById(R.id.message);
		setView(view);
	}

	/**
	 * Only the spinner (0) is laid out.
	 */
	public void setProgressStyle(int style) {
	}

	public void setIndeterminate(boolean indeterminate) {
		mProgress.setIndeterminate(indeterminate);
	}

	/**
	 * Overrides the base method, so contentPanel stays hidden and the text sits beside the
	 * spinner.
	 */
	@Override
	public void setMessage(CharSequence message) {
		mMessage.setText(message);
	}
}
