package framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's private storage.
 */
public interface FileIO {
	/**
	 * Both take a bare file name in that storage. The caller closes the stream.
	 */
	public InputStream readFile(String fileName) throws IOException;

	public OutputStream writeFile(String fileName) throws IOException;
}
