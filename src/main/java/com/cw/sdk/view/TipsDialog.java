/*
 * A modal prompt that only its own buttons can close. It reports Confirm as 1 and any other button
 * as 0 to an optional listener.
 */
package com.cw.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cw.sdk.R;

/**
 * A message with Confirm (position 1) and, when withCancel is set, Cancel (position 0). Each
 * button dismisses the dialog and reports its position.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

	/**
	 * While no listener is set, a tap only dismisses the dialog.
	 */
	private TipsDialog.OnClickListener clickListener = null;

	public TipsDialog(boolean withCancel, Activity activity, String message) {
		super(activity, R.style.CustomDialog);
		setContentView(R.layout.cw_dialog_tips);
		((TextView) findViewById(R.id.tv_tips_message)).setText(message);
		findViewById(R.id.btn_tips_confirm).setOnClickListener(this);
		View cancel = findViewById(R.id.btn_tips_cancel);
		cancel.setOnClickListener(this);
		// Cancel still has its click listener; it is only hidden, and is never removed.
		if (!withCancel) {
			cancel.setVisibility(View.GONE);
		}
		// Back and outside taps are both ignored, so a listener always hears one of the two
		// positions.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener runs, so it is gone even if the listener
		// throws.
		dismiss();
		if (clickListener != null) {
			// Any view other than Confirm reports 0.
			clickListener.onClick(v.getId() == R.id.btn_tips_confirm ? 1 : 0);
		}
	}

	public interface OnClickListener {

		void onClick(int position);
	}

	public void setClickListener(TipsDialog.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
