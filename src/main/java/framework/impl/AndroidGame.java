/*
 * Builds the frame buffer, render view, graphics, file, audio and input objects in onCreate and
 * keeps the one current screen that the view drives each frame. Subclasses supply the first screen
 * through getStartScreen, and setScreen swaps screens in a fixed pause, dispose, resume order.
 */
package framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import framework.Audio;
import framework.FileIO;
import framework.Game;
import framework.Graphics;
import framework.Input;
import framework.Screen;

/**
 * The activity that hosts the game: it draws every frame into a 320x480 frame buffer, which its
 * view shows scaled, and passes the app's pause and resume on to the current screen.
 */
public abstract class AndroidGame extends Activity implements Game {
	public static final int FRAME_BUFFER_WIDTH = 320;
	public static final int FRAME_BUFFER_HEIGHT = 480;

	Graphics graphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	Screen screen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which comes last in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bitmap frameBuffer = Bitmap.createBitmap(FRAME_BUFFER_WIDTH, FRAME_BUFFER_HEIGHT,
				Bitmap.Config.RGB_565);
		AndroidRenderView renderView = new AndroidRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(getAssets());
		input = new AndroidInput(renderView, FRAME_BUFFER_WIDTH, FRAME_BUFFER_HEIGHT);
		// The screen is set before the view is attached, because every draw of the view calls
		// getCurrentScreen.
		screen = getStartScreen();
		setContentView(renderView);
	}

	@Override
	public void onResume() {
		super.onResume();
		screen.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		screen.pause();
		// Only a pause for good, when the activity is finishing, also frees the screen's
		// resources; an ordinary pause keeps them for onResume.
		if (isFinishing()) {
			screen.dispose();
		}
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen screen) {
		// Checked first, so a null argument leaves the current screen running untouched.
		if (screen == null) {
			throw new IllegalArgumentException("Screen must not be null");
		}
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}
}
