package framework;

/**
 * Makes the game's sounds. Each newSound call loads the file again.
 */
public interface Audio {
	/**
	 * Loads a sound from the assets.
	 */
	public Sound newSound(String fileName);
}
