/*
 * Alert-style dialog that shows one message in its result text view, with a second description
 * view that callers may hide. The message given to a constructor is kept and only put on screen in
 * onCreate, once the layout exists, so the methods that touch views work only after the dialog has
 * been created, usually by show().
 */
package com.cyrolia.travelagency.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;

/**
 * 提示结果的dialog
 * 
 */
public class ResultDialog extends AlertDialog {
	private TextView loadingMsg;
	private TextView desc;
	private String message;
	private Resources mResources;

	public ResultDialog(Context context, String message) {
		super(context);
		this.message=message;
		this.setCancelable(true);
		this.mResources=context.getResources();
	}
	
	public ResultDialog(Context context,String message,int theme) {
		super(context, theme);
		this.message=message;
		this.setCancelable(true);
		this.mResources=context.getResources();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_result_dialog);
		loadingMsg = (TextView) findViewById(R.id.result);
		desc = (TextView) findViewById(R.id.desc);
		loadingMsg.setText(message);
	}

	private void setText(String message){
		this.message=message;
		loadingMsg.setText(this.message);
	}
	
	public void hideDes(){
		desc.setVisibility(View.GONE);
	}

	/**
	 * Takes a color resource id, not a color value, and resolves it through the context's
	 * resources.
	 */
	public void setTextColor(int color){
		loadingMsg.setTextColor(mResources.getColor(color));
	}

	public void setText(int resId) {
		setText(getContext().getResources().getString(resId));
	}
}
