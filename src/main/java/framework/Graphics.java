package framework;

/**
 * Draws onto the game's frame buffer. Coordinates are frame-buffer pixels; colours are ARGB ints.
 */
public interface Graphics {
	/**
	 * ARGB4444 and RGB565 take half the memory of ARGB8888. RGB565 has no alpha.
	 */
	public static enum PixmapFormat {
		ARGB8888, ARGB4444, RGB565
	}

	/**
	 * Loads an image from the assets.
	 */
	public Pixmap newPixmap(String fileName, PixmapFormat format);

	public void drawLine(int x, int y, int x2, int y2, int color);

	/**
	 * Fills width x height pixels from (x, y).
	 */
	public void drawRect(int x, int y, int width, int height, int color);

	/**
	 * Fills the circle round (x, y).
	 */
	public void drawCircle(int x, int y, int radius, int color);

	public void drawPixmap(Pixmap pixmap, int x, int y);

	/**
	 * Draws the source region at its own size at (x, y).
	 */
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

	/**
	 * Draws the source region scaled to dstWidth x dstHeight at (x, y).
	 */
	public void drawPixmap(Pixmap pixmap, int x, int y, int dstWidth, int dstHeight, int srcX, int srcY,
			int srcWidth, int srcHeight);

	/**
	 * The width of the frame buffer in pixels, not of the display.
	 */
	public int getWidth();
}
