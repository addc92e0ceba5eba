package framework;

/**
 * The game as the screens see it: its input, files, graphics and audio, and the screen that runs.
 */
public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Graphics getGraphics();

	public Audio getAudio();

	/**
	 * Pauses and disposes the current screen and resumes the given one, which runs from the next
	 * update on.
	 */
	public void setScreen(Screen screen);

	public Screen getCurrentScreen();

	/**
	 * The first screen. The host creates it before the first frame is drawn.
	 */
	public Screen getStartScreen();
}
