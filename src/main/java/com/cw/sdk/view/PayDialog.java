/*
 * Shows a grid of payment-way tiles built from a PayWayItem array and starts the chosen item's
 * showPay with the PayParams. When built, every RelativeLayout and FrameLayout child is resized by
 * the ratio of the screen to 1920x1080 (swapped in portrait). The tile sizes and the window size
 * in show() are derived from the same ratios. Tapping a tile pays at once and dismisses the
 * dialog, and the OK button pays with the current selection. With a single item, show() skips the
 * dialog and pays directly. The scroll view and the custom scroll bar mirror each other's position
 * as inverted percentages.
 */
package com.cw.sdk.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cw.sdk.CWSDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.R;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("InflateParams")
public class PayDialog extends Dialog {
	/**
	 * These static fields are overwritten by every fixSize call and shared by all instances.
	 */
	public static Configuration mConfiguration; // configuration parameter
	public static WindowManager wm; // window manager
	/**
	 * fixWidth, fixHeight and fixSize are set in fixSize during construction, and getViews and
	 * show read them afterwards.
	 */
	private float fixWidth;     // fix width
	private float fixHeight;    // fix height
	private float fixSize;      // fix size

	/**
	 * The array order sets the tile order, and the index into it is stored in selected.
	 */
	private PayWayItem[] payWayItems;       // items of pay way
	private PayParams payParams;            // pay parameter
	/**
	 * Starts at 0, so pressing OK without tapping a tile pays with the first item.
	 */
	private int selected;                   // selected way

	private LinearLayout ll_payway;         // linear pay way
	private PayScrollView scrollView;       // scroll view
	private PayScrollBar scrollBar;         // scroll bar
	private ImageButton positiveBtn;        // positive button
	private ImageButton negativeBtn;         // negative button

	/**
	 * setup PayDialog
	 *
	 * @param payWayItems pay ways to show
	 * @param pParams     pay parameter
	 * @return pay dialog
	 */
	public static PayDialog create(Context context, PayWayItem[] payWayItems, PayParams pParams) {
		// Reported when the dialog is created, even if it is never shown.
		CWSDK.getInstance().onAddedToCart(pParams);
		return new PayDialog(context, payWayItems, pParams);
	}

	private PayDialog(Context context, PayWayItem[] payWayItems, PayParams pParams) {
		super(context, R.style.payDialog);
		//set parameter
		this.payWayItems = payWayItems;
		this.payParams = pParams;
		//set views
		setContentView(getViews(context));
		setCancelable(false);
	}

	private View getViews(Context context) {
		// set pay dialog
		final View mView = LayoutInflater.from(context).inflate(R.layout.pay_dialog, null);
		positiveBtn = (ImageButton) mView.findViewById(R.id.btn_ok);
		negativeBtn = (ImageButton) mView.findViewById(R.id.btn_back);
		scrollView = (PayScrollView) mView.findViewById(R.id.scrollView_Pay);
		scrollBar = (PayScrollBar) mView.findViewById(R.id.pay_scrollbar);
		scrollView.setOnScrollPercentChanged(new PayScrollView.OnScrollPercentChanged() {
			@Override
			public void onPercentChanged(int per) {
				// The two positions are inverted: scrolling to 30% sets the bar to 70, and
				// dragging the bar to 70 scrolls back to 30%.
				scrollBar.setProgress(100 - per);
			}
		});
		scrollBar.setListener(new PayScrollBar.OnVerticalSeekBarChangeListener() {
			@Override
			public void onProgressChanged(PayScrollBar verticalSeekBar, int progress) {
				scrollView.setPercent(100 - progress);
			}
		});

		//set item pramaters
		fixSize((ViewGroup) mView, context);
		// The scroll view's first child must be the LinearLayout that receives the tiles.
		ll_payway = (LinearLayout) scrollView.getChildAt(0);

		// /paymethod
		LinearLayout.LayoutParams para;

		if (payWayItems.length >= 3) {
			int payItemWidth = (int) (800f * fixSize * fixWidth);
			int payItemPadding = (int) (25f * fixSize * fixWidth);
			// Three tiles plus two gaps fill the container. Example: a height of 600 with padding
			// 25 gives (600 - 50) / 3 = 183 per tile.
			int payItemHeight = (ll_payway.getLayoutParams().height - payItemPadding * 2) / 3;

			// Exactly three tiles fit without scrolling, so they are wider and the bar is hidden;
			// with more than three, the list scrolls.
			if (payWayItems.length == 3) // only 3 items
			{
				payItemWidth = (int) (830f * fixSize * fixWidth);
				scrollBar.setVisibility(View.GONE);
			}
			// One LayoutParams object is shared by every tile after the first, and each setMargins
			// call writes the same gap into it.
			para = new LinearLayout.LayoutParams(payItemWidth, payItemHeight);

			// set view
			for (int i = 0; i < payWayItems.length; i++) {
				final int index = i;
				ImageView imageView = new ImageView(context);
				imageView.setClickable(true);

				//set drawable
				StateListDrawable drawable = new StateListDrawable();
				// StateListDrawable uses the first state that matches: focused or
				// enabled-and-pressed shows the press image, and the empty state set matches
				// everything else.
				drawable.addState(new int[]{android.R.attr.state_focused}, ContextCompat.getDrawable(context, payWayItems[i].getPayBacResPress()));
				drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, ContextCompat.getDrawable(context, payWayItems[i].getPayBacResPress()));
				drawable.addState(new int[]{}, ContextCompat.getDrawable(context, payWayItems[i].getPayBacResNormal()));
				imageView.setBackgroundDrawable(drawable);

				if (i != 0) {
					para.setMargins(0, payItemPadding, 0, 0);
					imageView.setLayoutParams(para);
				} else {
					// The first tile gets its own params with no top margin, so the list starts
					// flush and only later tiles get the payItemPadding gap.
					LinearLayout.LayoutParams firstPara = new LinearLayout.LayoutParams(payItemWidth, payItemHeight);
					imageView.setLayoutParams(firstPara);
				}

				ll_payway.addView(imageView);

				//set onclick
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setSelected(index);
					}
				});
			}
		} else {
			// With fewer than three items, tiles have a fixed 830x150 reference size. On a
			// 1920x1080 landscape screen they are 830x150 px, with a 40 top margin on the first
			// tile and 75 between tiles.
			para = new LinearLayout.LayoutParams((int) (830f * fixSize * fixWidth),
					(int) (150f * fixSize * fixHeight));

			// set not scroll bar
			scrollBar.setVisibility(View.GONE);

			// set view
			for (int i = 0; i < payWayItems.length; i++) {
				final int index = i;
				ImageView imageView = new ImageView(context);
				// Only this branch makes tiles focusable, which lets the focused state of the
				// drawable apply.
				imageView.setFocusable(true);
				imageView.setClickable(true);

				//set drawable

				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[]{android.R.attr.state_focused}, ContextCompat.getDrawable(context, payWayItems[i].getPayBacResPress()));
				drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, ContextCompat.getDrawable(context, payWayItems[i].getPayBacResPress()));
				drawable.addState(new int[]{}, ContextCompat.getDrawable(context, payWayItems[i].getPayBacResNormal()));
				imageView.setBackgroundDrawable(drawable);

				if (i != 0) {
					para.setMargins(0, (int) (75f * fixSize * fixHeight), 0, 0);
					imageView.setLayoutParams(para);
				} else {
					LinearLayout.LayoutParams firstPara = new LinearLayout.LayoutParams((int) (830f * fixSize * fixWidth),
							(int) (150f * fixSize * fixHeight));
					firstPara.setMargins(0, (int) (40f * fixSize * fixHeight), 0, 0);
					imageView.setLayoutParams(firstPara);
				}

				ll_payway.addView(imageView);

				//set onclick
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setSelected(index);
					}
				});
			}
		}

		// confirm and back button
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled while the call runs so repeated taps are ignored, and the
				// dialog is dismissed before showPay starts. Exceptions from showPay are printed,
				// and the button is enabled again either way.
				v.setClickable(false);
				dismiss();
				try {
					payWayItems[selected].showPay(payParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
				v.setClickable(true);
			}
		});
		negativeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return mView;
	}

	/**
	 * Restores the old tile to its normal image and gives the new one its press image, which
	 * replaces both StateListDrawables with fixed images. It then starts the payment. The dialog
	 * is dismissed only if showPay does not throw.
	 */
	private void setSelected(int index) {
		int oldSelected = selected;
		selected = index;
		ll_payway.getChildAt(oldSelected).setBackgroundResource(payWayItems[oldSelected].getPayBacResNormal());
		ll_payway.getChildAt(selected).setBackgroundResource(payWayItems[selected].getPayBacResPress());

		try {
			payWayItems[selected].showPay(payParams);
			this.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据分辨率修改布局中所有View的坐标
	 *
	 * @param pView
	 * @param pContext
	 */
	private void fixSize(ViewGroup pView, Context pContext) {
		wm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
		mConfiguration = pContext.getResources().getConfiguration();

		fixSize = 1f;
		// Landscape divides by 1920 wide and 1080 high; portrait swaps them and uses a constant
		// fixSize. Example: a 1280x720 landscape screen gives ratios of about 0.667, so a view 300
		// wide becomes 200.
		if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// horizontal
			fixHeight = wm.getDefaultDisplay().getHeight() / 1080f;
			fixWidth = wm.getDefaultDisplay().getWidth() / 1920f;
		} else {
			// vertical
			fixHeight = wm.getDefaultDisplay().getHeight() / 1920f;
			fixWidth = wm.getDefaultDisplay().getWidth() / 1080f;
			fixSize = 1.0029069f;
		}
		// Depth-first: nested ViewGroups are scaled before this loop scales their own params, and
		// each nested call recomputes the same ratios. Only RelativeLayout and FrameLayout params
		// change, and of their margins only top and left.
		for (int i = 0; i < pView.getChildCount(); i++) {
			View v = pView.getChildAt(i);
			if (v instanceof ViewGroup) {
				fixSize((ViewGroup) v, pContext);
			}
			ViewGroup.LayoutParams vp = v.getLayoutParams();
			if (vp instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) vp).topMargin = (int) (((RelativeLayout.LayoutParams) vp).topMargin * fixHeight * fixSize);
				((RelativeLayout.LayoutParams) vp).leftMargin = (int) (((RelativeLayout.LayoutParams) vp).leftMargin * fixWidth * fixSize);
				vp.width = (int) (vp.width * fixWidth * fixSize);
				vp.height = (int) (vp.height * fixHeight * fixSize);
				v.setLayoutParams(vp);
			} else if (vp instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) vp).topMargin = (int) (((FrameLayout.LayoutParams) vp).topMargin * fixHeight * fixSize);
				((FrameLayout.LayoutParams) vp).leftMargin = (int) (((FrameLayout.LayoutParams) vp).leftMargin * fixWidth * fixSize);
				vp.width = (int) (vp.width * fixWidth * fixSize);
				vp.height = (int) (vp.height * fixHeight * fixSize);
				v.setLayoutParams(vp);
			}
		}
	}

	@Override
	public void show() {
		// With one item, showPay runs without the dialog ever appearing, although its views were
		// already built in the constructor.
		if (payWayItems.length == 1) {
			payWayItems[0].showPay(payParams);
		} else {
			super.show();

			Window dialogWindow = this.getWindow();
			if (dialogWindow != null) {
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();

				// The window is sized 1032x823 in reference units, for example about 688x548 on a
				// 1280x720 landscape screen.
				lp.width = (int) (1032f * fixWidth * fixSize);
				lp.height = (int) (823f * fixHeight * fixSize);
				dialogWindow.setAttributes(lp);
				dialogWindow.setGravity(Gravity.CENTER);

				BitmapFactory.Options opt = new BitmapFactory.Options();
				// RGB_565 stores 2 bytes per pixel and has no alpha channel.
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				//使用BitmapFactory的decodeStream方法，并将字节流对象传入，同时使用BitmapFactory.Options来设置图片的属性
				InputStream in = getContext().getResources().openRawResource(R.drawable.pay_bk);
				Bitmap bm = BitmapFactory.decodeStream(in, null, opt);
				try {
					// The raw stream is closed right after decoding; a failure to close is only
					// printed.
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 生成背景图片
				BitmapDrawable bd = new BitmapDrawable(getContext().getResources(), bm);
				dialogWindow.setBackgroundDrawable(bd);
			}
		}
	}
}
