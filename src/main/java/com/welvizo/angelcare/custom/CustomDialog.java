package com.welvizo.angelcare.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import au.guider.angelcare.R;

/**
 * The app's alert: a title, a message and one centre button.
 */
public class CustomDialog extends Dialog {
	private TextView title;
	private TextView message;
	private Button centerButton;

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.custom_dialog);
		title = (TextView) findViewById(R.id.dialog_title);
		message = (TextView) findViewById(R.id.dialog_message);
		centerButton = (Button) findViewById(R.id.dialog_center_btn);
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	/** A click calls listener, when there is one, and dismisses the dialog. */
	public void setCenterButton(String text, final View.OnClickListener listener) {
		centerButton.setText(text);
		centerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dismiss();
			}
		});
	}
}
