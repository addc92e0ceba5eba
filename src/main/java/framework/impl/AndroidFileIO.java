/*
 * Opens streams on named files inside the app's files directory, so every name is relative to that
 * directory.
 */
package framework.impl;

import android.content.Context;

import framework.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes files in the app's private storage.
 */
public class AndroidFileIO implements FileIO {
	Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		// A file that does not exist yet throws FileNotFoundException, which is an IOException.
		return new FileInputStream(new File(context.getFilesDir(), fileName));
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		// FileOutputStream replaces any existing file of that name, and the caller must close the
		// stream.
		return new FileOutputStream(new File(context.getFilesDir(), fileName));
	}
}
