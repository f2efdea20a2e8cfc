/*
 * Modal spinner dialog with a caption that stays empty until setLoadingText is called. show and
 * close are guarded so that repeated or late calls do nothing.
 */
package com.android.splus.sdk.apiinterface.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal spinner with a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	public interface DismissListener {
		void dimiss();
	}

	private final Activity activity;
	private final TextView textView;
	private boolean interceptBack = false;
	private DismissListener dismissListener;

	public LoadingDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 24 dp converted to pixels: at density 2.0 the padding is 48 px.
		int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(activity));
		textView = new TextView(activity);
		textView.setGravity(Gravity.CENTER);
		layout.addView(textView);
		setContentView(layout);
		// Touches outside never close it; the back key closes it unless setInterceptBack(true)
		// made it non-cancelable.
		setCanceledOnTouchOutside(false);
		// The listener field is read at dismissal time, so it may be set after construction. It
		// runs both for close() and for a back-key cancel.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismissListener != null) {
					dismissListener.dimiss();
				}
			}
		});
	}

	/** Whether the back key is kept from closing the dialog. */
	public LoadingDialog setInterceptBack(boolean interceptBack) {
		this.interceptBack = interceptBack;
		setCancelable(!interceptBack);
		return this;
	}

	public LoadingDialog setDimissListener(DismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	/** null shows the default text. */
	public void setLoadingText(String text) {
		textView.setText(text == null ? "Loading..." : text);
	}

	@Override
	public void show() {
		// Showing for a finishing activity is skipped, and so is showing twice.
		if (activity.isFinishing() || isShowing()) {
			return;
		}
		super.show();
	}

	public void close() {
		if (isShowing()) {
			dismiss();
		}
	}
}
