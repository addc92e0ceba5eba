package framework;

import java.util.List;

public interface Input {
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		/**
		 * TOUCH_DOWN, TOUCH_UP or TOUCH_DRAGGED.
		 */
		public int type;
		/**
		 * Position in frame-buffer pixels.
		 */
		public int x, y;
	}

	public static class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		/**
		 * KEY_DOWN or KEY_UP.
		 */
		public int type;
		/**
		 * The platform's key code, passed on unchanged.
		 */
		public int keyCode;
	}

	/**
	 * The touch events that came since the last call.
	 */
	public List<TouchEvent> getTouchEvents();

	/**
	 * The key events that came since the last call.
	 */
	public List<KeyEvent> getKeyEvents();
}
