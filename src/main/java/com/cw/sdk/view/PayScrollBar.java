package com.cw.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.cw.sdk.R;

public class PayScrollBar extends View
{
	private int m_nMax = 100; // 진행바의 최대값

	private Drawable mThumb;				// 사용자의 활동을 통해 내용이 교체되는 진행바그림들
	private Drawable mBackground;			// 배경그림
	private int m_nBackgroundWidth;			// 배경그림의 너비길이
	private int m_nBackgroundHeight;			// 배경그림의 높이길이
	private int m_nSeekBarHeight;			// 배경그림과 진행바그림사이의 높이차
	private int m_nThumbWidth;				// 진행바그림의 너비길이
	private int m_nThumbHeight;				// 진행바그림의 높이길이
	private int m_nThumbLeft;				// 진행바그림의 수평위치
	private int m_nThumbTop;				// 진행바그림의 수직위치
	private int m_nProgress = 100;			// the last progress, to place the thumb again on each draw

	private OnVerticalSeekBarChangeListener mListener;		// 진행바의 값을 직접적으로 리용한다.

	public interface OnVerticalSeekBarChangeListener
	{
		void onProgressChanged(PayScrollBar pSeekBar, int progress);
	}

	/**
	 * Creates a new PayScrollBar with the given context and specified set of attributes.
	 * @param context
	 *            the Context
	 * @param attrs
	 *            an AttributeSet
	 */
	public PayScrollBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		mBackground = ContextCompat.getDrawable(context, R.drawable.pay_scrollbk);
		mThumb = ContextCompat.getDrawable(context,R.drawable.pay_scrollbar);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// This runs before the first onDraw, while the travel height is still 0, so the thumb
		// starts 4 px from the top.
		refresh(m_nMax, false);
	}

	/*
	 * 	OnDraw의 기능: 그림을 화면에 현시하기 위한 오버롯과 호출
	 * */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Sizes are recomputed from the view on every draw, so the thumb follows resizes.
		m_nBackgroundWidth = getWidth();
		m_nBackgroundHeight = getHeight();
		// The thumb is a fixed fraction of the view. A 28x465 view gives a 12x119 thumb and 346 px
		// of travel.
		m_nThumbWidth = m_nBackgroundWidth * 12 / 28;
		m_nThumbHeight = m_nBackgroundHeight * 119 / 465;
		m_nSeekBarHeight = m_nBackgroundHeight - m_nThumbHeight;
		m_nThumbTop = getThumbTop(m_nProgress);
		m_nThumbLeft = (m_nBackgroundWidth - m_nThumbWidth) / 2;

		mBackground.setBounds(0, 0, m_nBackgroundWidth, m_nBackgroundHeight);
		// The thumb's bottom edge is drawn 8 px short of its computed height.
		mThumb.setBounds(m_nThumbLeft, m_nThumbTop, m_nThumbLeft+m_nThumbWidth, m_nThumbTop+m_nThumbHeight-8);

		mBackground.draw(canvas);
		mThumb.draw(canvas);
	}

	/**
	 * This moves the thumb and requests a redraw. The listener is told only when fromUser is
	 * false, so setProgress never notifies it.
	 */
	private void refresh(int progress, boolean fromUser)
	{
		m_nProgress = progress;
		m_nThumbTop = getThumbTop(progress);
		mThumb.setBounds(m_nThumbLeft, m_nThumbTop, m_nThumbLeft+m_nThumbWidth, m_nThumbTop+m_nThumbHeight-8);

		invalidate();

		if (mListener != null && !fromUser)
		{
			mListener.onProgressChanged(this, progress);
		}
	}

	private int getThumbTop(int progress)
	{
		// Progress m_nMax puts the thumb 4 px from the top, and progress 0 puts it at 350 px in a
		// 465 px view. m_nMax must not be 0.
		return 4 + (m_nMax - progress) * m_nSeekBarHeight / m_nMax;
	}

	/*
	 * 진행바의 값을 설정한다.
	 * 	setProgress(): 진행바의 값을 설정한다.
	 * */
	public void setProgress(int progress)
	{
		refresh(progress, true);
	}

	public void setListener(OnVerticalSeekBarChangeListener listener)
	{
		mListener = listener;
	}
}
