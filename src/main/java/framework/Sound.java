package framework;

/**
 * A loaded sound. play returns without waiting for the sound to end.
 */
public interface Sound {
	/**
	 * volume runs from 0 to 1.
	 */
	public void play(float volume);
}
