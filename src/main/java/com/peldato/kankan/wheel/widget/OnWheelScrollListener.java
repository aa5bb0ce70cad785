package com.peldato.kankan.wheel.widget;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel popup scrolling
 * started (after ACTION_DOWN).
 * <p>
 * The onScrollingFinished() method is called after the wheel popup scrolling
 * finished (after ACTION_UP, ACTION_CANCEL or JUSTIFY animation finished).
 * <p>
 * Note that scrolling normally involves JUSTIFY animation, so after touch is
 * released, the wheel popup will be justified to the center. Thus, the wheel
 * may scroll some time after scrolling event is finished.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when popup scrolling started
	 * 
	 * @param wheel
	 *            the popup which has been scrolled
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when popup scrolling finished
	 * 
	 * @param wheel
	 *            the popup which has been scrolled
	 */
	void onScrollingFinished(WheelView wheel);
}
