/*
 * Non-cancellable dialog with two agreement checkboxes, each with a title and an icon that opens a
 * FullScreenDialog for url1 or url2. The checkbox listeners keep the positive button enabled only
 * while both boxes are checked. Pressing the button dismisses the dialog and reports 1 to the
 * listener given to setClickListener. Back presses and outside touches are ignored, so that button
 * is the only way to close it. The URLs are read when an icon is tapped, so setUrl1 and setUrl2
 * may be called after construction but must come before the taps.
 */
package com.cw.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.sdk.R;

public class AgreementDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * When null, the positive button only dismisses the dialog.
	 */
	private AgreementDialog.OnClickListener clickListener = null;
	
	private String url1;
	private String url2;
	
    private final View posBtn;
    private final CheckBox cb1;
    private final CheckBox cb2;

	public AgreementDialog(@NonNull Context context,String title1, String title2) {
        super(context, R.style.CustomDialog);
        
        // With a non-null root, the two-argument inflate attaches the layout to the new
        // RelativeLayout and returns that wrapper. mView is therefore the wrapper, and the
        // layout's root keeps its XML layout params.
        View mView = LayoutInflater.from(context).inflate(R.layout.view_agreement, new RelativeLayout(context));

        posBtn = mView.findViewById(R.id.btn_pos);
        // The button's starting enabled state comes from the layout; the listeners below only
        // change it when a box is toggled.
        posBtn.setClickable(true);
        posBtn.setOnClickListener(this);
        cb1 = (CheckBox)mView.findViewById(R.id.checkBox1);
        cb2 = (CheckBox)mView.findViewById(R.id.checkBox2);
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both listeners test the same condition, so the order of toggles does not matter:
				// checking both enables the button, and unchecking either disables it.
				if (isChecked && cb2.isChecked()) {
					posBtn.setEnabled(true);
				} else {
					posBtn.setEnabled(false);
				}
			}
		});
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked && cb1.isChecked()) {
					posBtn.setEnabled(true);
				} else {
					posBtn.setEnabled(false);
				}
			}
		});
        
        TextView tv1 = (TextView)mView.findViewById(R.id.agree_title1);
        TextView tv2 = (TextView)mView.findViewById(R.id.agree_title2);
        tv1.setText(title1);
        tv2.setText(title2);
        tv1.setTextColor(Color.WHITE);
        tv2.setTextColor(Color.WHITE);
        
        ImageView iv1 = (ImageView)mView.findViewById(R.id.agree_first);
        ImageView iv2 = (ImageView)mView.findViewById(R.id.agree_second);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        
        setContentView(mView);
        // The user cannot leave without the positive button, because both cancel paths are turned
        // off.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
	
	@Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pos) {
        	// The dialog is dismissed before the callback runs, so the callback may show another
        	// window.
        	this.dismiss();
        	if (clickListener != null ) {
        		// 1 is the only value this dialog ever passes.
        		clickListener.onClick(1);
        	}
        } else if ( id == R.id.agree_first) {
			// url1 is read at click time; if it was never set, FullScreenDialog receives null.
			FullScreenDialog dialog = new FullScreenDialog(getContext(),url1);  
			dialog.show(); 
        } else if (id == R.id.agree_second) {
        	FullScreenDialog dialog = new FullScreenDialog(getContext(),url2);  
			dialog.show();
        }
    }
	
	/**
	 * Fired once for each press of the positive button.
	 */
	public interface OnClickListener {
		
		void onClick(int i);
	}
	
	public void setClickListener(AgreementDialog.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void setUrl1(String url1) {
		this.url1 = url1;
	}
	
	public void setUrl2(String url2) {
		this.url2 = url2;
	}
}
