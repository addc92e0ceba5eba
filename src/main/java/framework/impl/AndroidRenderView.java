package framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Runs one frame each time it is drawn: the current screen's update and present, then the frame
 * buffer scaled onto the view. It then asks to be drawn again, so frames follow the display.
 */
public class AndroidRenderView extends View {
	AndroidGame game;
	Bitmap frameBuffer;
	Rect dstRect = new Rect();
	/**
	 * The first frame's delta counts from the view's creation.
	 */
	long startTime = System.nanoTime();

	public AndroidRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nanoseconds to seconds: 16,666,667 ns gives about 0.0167 s.
		float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
		startTime = System.nanoTime();

		game.getCurrentScreen().update(deltaTime);
		game.getCurrentScreen().present(deltaTime);

		dstRect.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(frameBuffer, null, dstRect, null);
		// Asks for the next onDraw, which runs the next frame.
		invalidate();
	}
}
