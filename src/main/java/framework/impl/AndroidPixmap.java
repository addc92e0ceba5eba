/*
 * Wraps a decoded Bitmap for AndroidGraphics to draw.
 */
package framework.impl;

import android.graphics.Bitmap;

import framework.Pixmap;

public class AndroidPixmap implements Pixmap {
	Bitmap bitmap;

	public AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
