/*
 * Draws the framework's primitives and images with one Canvas onto the frame buffer bitmap that
 * AndroidGame shares with the render view. One Paint and two Rects are reused by every call, so
 * each method sets the colour, style or bounds it needs just before drawing.
 */
package framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import framework.Graphics;
import framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
	AssetManager assets;
	Bitmap frameBuffer;
	Canvas canvas;
	Paint paint = new Paint();
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		Config config;
		// Each PixmapFormat maps to a Bitmap config, with ARGB8888 as the fallback; the decoder
		// treats the config only as a preference.
		if (format == PixmapFormat.RGB565) {
			config = Config.RGB_565;
		} else if (format == PixmapFormat.ARGB4444) {
			config = Config.ARGB_4444;
		} else {
			config = Config.ARGB_8888;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;

		// The asset stream is closed on every path; decodeStream returns null for data it cannot
		// decode, and that is reported with the same message as an I/O failure.
		try (InputStream in = assets.open(fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null) {
				throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
			}
			return new AndroidPixmap(bitmap);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
		}
	}

	@Override
	public void drawLine(int x, int y, int x2, int y2, int color) {
		paint.setColor(color);
		canvas.drawLine(x, y, x2, y2, paint);
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// Canvas takes right and bottom edges, so width and height are added: (10, 20, 5, 5) fills
		// from (10, 20) up to (15, 25).
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void drawCircle(int x, int y, int radius, int color) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(x, y, radius, paint);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		// The destination size is the source size, so the region is copied unscaled.
		drawPixmap(pixmap, x, y, srcWidth, srcHeight, srcX, srcY, srcWidth, srcHeight);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y, int dstWidth, int dstHeight, int srcX, int srcY,
			int srcWidth, int srcHeight) {
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		dstRect.set(x, y, x + dstWidth, y + dstHeight);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
	}

	@Override
	public int getWidth() {
		return frameBuffer.getWidth();
	}
}
