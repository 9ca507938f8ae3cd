/*
 * Converts both ways between scroll pixels and a percent from 0 to 100. Reporting and scrolling
 * use the same range, so a bar and this list can each move the other.
 */
package com.cw.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The pay ways' scroll view. It reports its scroll position as a percent (0 at the top, 100 at
 * the bottom) and scrolls to a percent, so PayDialog can join it to the PayScrollBar.
 */
public class PayScrollView extends ScrollView
{
	private OnScrollPercentChanged mListener;

	public interface OnScrollPercentChanged
	{
		void onPercentChanged(int percent);
	}

	public PayScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnScrollPercentChanged(OnScrollPercentChanged listener)
	{
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		int range = getScrollRange();
		// A range of 0 means the content fits, so no percent is reported and no division by zero
		// can happen.
		if (mListener != null && range > 0)
		{
			// With integer division, a range of 440 and t of 150 gives 15000 / 440 = 34. min caps
			// overscroll values above 100.
			mListener.onPercentChanged(Math.min(100, t * 100 / range));
		}
	}

	public void setPercent(int percent)
	{
		// A range of 440 and percent of 50 scroll to y 220. The scroll also triggers
		// onScrollChanged, so the listener hears the new percent too.
		scrollTo(0, getScrollRange() * percent / 100);
	}

	// How far the content can scroll: the child's height beyond the visible height.
	private int getScrollRange()
	{
		if (getChildCount() == 0)
		{
			return 0;
		}
		// Only the first child counts. For a child 1000 tall in a view 600 tall with 20 padding at
		// top and bottom, the range is 1000 - 560 = 440.
		return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}
}
