/*
 * Measures a sliding drawer to wrap its handle plus content rather than take all the space
 * offered. The constructors read orientation and topOffset from the layout attributes into fields.
 * onMeasure then uses those fields to pick the stacking axis and to reserve the offset along it.
 */
package com.lantatix.nfcali;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrapSlidingDrawer extends SlidingDrawer {

	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	private static final int[] TOP_OFFSET = { android.R.attr.topOffset };

	/**
	 * Top offset in pixels, resolved from the android:topOffset dimension; zero when the attribute
	 * is absent.
	 */
	private int mTopOffset;
	/**
	 * True unless the orientation attribute is present with a value other than 1.
	 */
	private boolean mVertical;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int w, h;
		View handle = getHandle();
		View content = getContent();
		// The handle is measured first because its size is taken out of the content's budget
		// below.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if (mVertical) {
			int contentWidthSpec = widthMeasureSpec;
			// Example: height 800, handle 50 and offset 10 offer the content 740 in the parent's
			// mode; if the content measures 300, the drawer reports 360 tall.
			int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSize
					- handle.getMeasuredHeight() - mTopOffset, heightSpecMode);
			content.measure(contentWidthSpec, contentHeightSpec);
			w = content.getMeasuredWidth();
			h = handle.getMeasuredHeight() + mTopOffset
					+ content.getMeasuredHeight();
			// The reported width is the wider of handle and content.
			if (handle.getMeasuredWidth() > w) {
				w = handle.getMeasuredWidth();
			}
		} else {
			// Horizontal mirror of the branch above: handle width and offset come out of the
			// available width, and the height is the taller of the two children.
			int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSize
					- handle.getMeasuredWidth() - mTopOffset, widthSpecMode);
			int contentHeightSpec = heightMeasureSpec;
			getContent().measure(contentWidthSpec, contentHeightSpec);
			w = handle.getMeasuredWidth() + mTopOffset
					+ content.getMeasuredWidth();
			h = content.getMeasuredHeight();
			if (handle.getMeasuredHeight() > h) {
				h = handle.getMeasuredHeight();
			}
		}

		setMeasuredDimension(w, h);
	}

	/**
	 * @see android.widget.SlidingDrawer#SlidingDrawer(Context, AttributeSet)
	 */
	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read as a raw integer from the android namespace; the default of 1 makes a drawer
		// without the attribute vertical.
		int orientation = attrs.getAttributeIntValue(ANDROID, "orientation",
				1);
		// topOffset is a dimension ("10dp"), which only a TypedArray resolves.
		TypedArray a = context.obtainStyledAttributes(attrs, TOP_OFFSET);
		mTopOffset = (int) a.getDimension(0, 0);
		a.recycle();
		// 1 = vertical orientation
		mVertical = (orientation == 1);
	}

	/**
	 * @see android.widget.SlidingDrawer#SlidingDrawer(Context, AttributeSet,
	 *      int)
	 */
	public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int orientation = attrs.getAttributeIntValue(ANDROID, "orientation",
				1);
		// Resolves topOffset the same way as the two-argument constructor, but also applies the
		// defStyle style.
		TypedArray a = context.obtainStyledAttributes(attrs, TOP_OFFSET, defStyle, 0);
		mTopOffset = (int) a.getDimension(0, 0);
		a.recycle();
		// 1 = vertical orientation
		mVertical = (orientation == 1);
	}

}
