package framework.impl;

import android.view.MotionEvent;
import android.view.View;

import framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touch and key events for the next update. Touch positions are scaled from
 * the view to the frame buffer. Events arrive and are read on the UI thread.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
	int frameBufferWidth;
	int frameBufferHeight;
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public AndroidInput(View view, int frameBufferWidth, int frameBufferHeight) {
		this.frameBufferWidth = frameBufferWidth;
		this.frameBufferHeight = frameBufferHeight;
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// Key events reach the listener only while the view has focus.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture counts as a lifted finger, so no touch stays down.
		case MotionEvent.ACTION_CANCEL:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		default:
			// Other actions, such as a second finger going down, are consumed without an event.
			return true;
		}
		// View pixels to buffer pixels. On a 640-pixel-wide view, x 320 becomes 320 * 320 / 640 =
		// 160.
		touchEvent.x = (int) (event.getX() * frameBufferWidth / v.getWidth());
		touchEvent.y = (int) (event.getY() * frameBufferHeight / v.getHeight());
		touchEvents.add(touchEvent);
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		KeyEvent keyEvent = new KeyEvent();
		// Any action but ACTION_DOWN counts as KEY_UP.
		keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
		keyEvent.keyCode = keyCode;
		keyEvents.add(keyEvent);
		// The activity still handles the key, so back leaves the game as usual.
		return false;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		// Hands over the list and starts a new one, so each event is returned once.
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}

	@Override
	public List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = keyEvents;
		keyEvents = new ArrayList<KeyEvent>();
		return events;
	}
}
