/*
 * Takes the host's part for MainActivity under Robolectric. The constructor resets static game
 * state and sets up the activity. frames draws the window's decor view into a 320x480 bitmap and
 * then idles the main looper so that posted work runs. tap and drag send touch events to that view
 * and then draw a frame. pixel and shot read only what the last frame drew.
 */
package de.cysaro.games.johnnyrebreloaded;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import framework.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Does the host's part for the game under Robolectric: starts MainActivity, runs frames by drawing
 * its window as a display would, and sends touches to the window. Needs the 320x480 qualifiers
 * w320dp-h480dp-port-mdpi.
 */
public class Host {
	/**
	 * Gives tests the lifecycle, for example pause and resume.
	 */
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	/**
	 * Matches the 320x480 mdpi window; each frame draws over it.
	 */
	public final Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);

	/**
	 * Static fields keep their values between tests in one JVM, so they are reset here before the
	 * activity starts.
	 */
	public Host() {
		// A fresh process starts with the static state at its defaults.
		MainActivity.adStarted = false;
		MainActivity.adFinished = false;
		MainActivity.adReady = false;
		MainActivity.videoLoaded = false;
		MainActivity.videoStarted = false;
		MainActivity.videoFinished = false;
		MainActivity.videoClosed = false;
		MainActivity.videoRewarded = false;
		Settings.soundEnabled = false;
		Settings.highscores = new int[] { 100, 80, 50, 30, 10 };
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	public Screen screen() {
		return activity.getCurrentScreen();
	}

	public void frames(int count) {
		View decor = activity.getWindow().getDecorView();
		for (int i = 0; i < count; i++) {
			// Drawing the decor view stands in for the display, so pixels come from the game's own
			// drawing.
			decor.draw(new Canvas(screen));
			// Runs the messages waiting on the main looper after each frame.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Runs frames for the given real time.
	 */
	public void run(double seconds) throws InterruptedException {
		// A wall-clock deadline; each pass sleeps 20 ms, so 0.08 s gives at most four frames.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			frames(1);
			Thread.sleep(20);
		}
	}

	public void tap(int x, int y) {
		// Down and up arrive at one point with no frame between them; then one frame shows the
		// result.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		// A frame after the down lets it be handled on its own before the moves.
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int step = 1; step <= 4; step++) {
			// Four moves at quarter steps with integer division; (200, 200) to (150, 180) passes
			// (188, 195), (175, 190), (163, 185) and (150, 180).
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; meta state 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		// Returns the event to the pool once it has been dispatched.
		event.recycle();
	}

	public int pixel(int x, int y) {
		return screen.getPixel(x, y);
	}

	public File shot(String name) throws IOException {
		// The path is relative to the working directory, and a shot with the same name overwrites
		// the earlier file.
		File file = new File("target/play/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
