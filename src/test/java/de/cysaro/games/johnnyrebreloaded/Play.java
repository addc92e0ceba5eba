package de.cysaro.games.johnnyrebreloaded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game and plays the steps given in the system property "play", separated by ';':
 * tap X Y, drag X1 Y1 X2 Y2, frames N, wait SECONDS, shot NAME. Frames are written to
 * target/play/NAME.png. Without steps it runs one second and writes target/play/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-port-mdpi")
public class Play {
	@Test
	public void play() throws Exception {
		// Steps come from the system property; an empty one runs the default.
		String steps = System.getProperty("play", "").trim();
		if (steps.isEmpty()) {
			steps = "wait 1; shot start";
		}
		Host host = new Host();
		for (String step : steps.split(";")) {
			String[] words = step.trim().split("\\s+");
			// Empty steps, as from a trailing ';', are skipped.
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("play: " + step.trim());
			switch (words[0]) {
			case "tap":
				host.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
				break;
			case "drag":
				host.drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
						Integer.parseInt(words[4]));
				break;
			case "frames":
				host.frames(Integer.parseInt(words[1]));
				break;
			case "wait":
				host.run(Double.parseDouble(words[1]));
				break;
			case "shot":
				System.out.println("play: wrote " + host.shot(words[1]));
				break;
			default:
				// An unknown word stops the run, and so does a missing argument.
				throw new IllegalArgumentException("Unknown step: " + step);
			}
		}
	}
}
