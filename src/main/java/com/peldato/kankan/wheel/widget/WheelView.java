package com.peldato.kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel view. It draws the visible items of its adapter with the current item in the middle and
 * the label beside it. Dragging up or down changes the current item; a cyclic wheel wraps past
 * either end, another stops at its ends.
 */
public class WheelView extends View {

	/** Width in dp used when the adapter gives no maximum length */
	private static final int DEFAULT_WIDTH = 100;
	/** Text size in dp */
	private static final int TEXT_SIZE = 16;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private String label;
	private boolean cyclic = false;

	// Dragging: the finger's last y and how far the items are moved off their rows
	private float lastY;
	private float scrollOffset;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint centerPaint = new Paint();
	private float density;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		itemPaint.setTextSize(TEXT_SIZE * density);
		itemPaint.setColor(Color.BLACK);
		centerPaint.setColor(0xFFDDEEFF);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setLabel(String newLabel) {
		label = newLabel;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item and tells the changed listeners. On a cyclic wheel an index outside
	 * the items wraps, on another it is ignored.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		return (int) (TEXT_SIZE * density * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter != null ? adapter.getMaximumLength() : -1;
		float width = maxLength > 0 ? itemPaint.measureText("0") * maxLength : DEFAULT_WIDTH * density;
		if (label != null) {
			width += itemPaint.measureText(" " + label);
		}
		width += 8 * density;
		setMeasuredDimension(resolveSize((int) width, widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, centerPaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float textOffset = itemPaint.getTextSize() / 3;
		float left = 4 * density;
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			}
			String text = adapter.getItem(index);
			if (text != null) {
				canvas.drawText(text, left, center + i * itemHeight + scrollOffset + textOffset, itemPaint);
			}
		}
		if (label != null) {
			float labelLeft = getWidth() - 4 * density - itemPaint.measureText(label);
			canvas.drawText(label, labelLeft, center + textOffset, itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scrollOffset = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Moving the finger down by one row brings the item above to the middle
			int rows = (int) (scrollOffset / getItemHeight());
			scroll(rows);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Justify: the item nearest the middle becomes the current one
			scroll(Math.round(scrollOffset / getItemHeight()));
			scrollOffset = 0;
			invalidate();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}

	/**
	 * Steps the current item back by the given rows (forward when negative), stopping at the ends of a wheel that is not
	 * cyclic.
	 */
	private void scroll(int rows) {
		if (rows == 0) {
			return;
		}
		int index = currentItem - rows;
		int count = adapter.getItemsCount();
		if (!cyclic && (index < 0 || index >= count)) {
			index = Math.max(0, Math.min(index, count - 1));
			scrollOffset = 0;
		} else {
			scrollOffset -= rows * getItemHeight();
		}
		setCurrentItem(index);
	}
}
