/*
 * Lists the five stored high scores as digit images and returns to the main menu when the
 * bottom-left back button is tapped. The display strings are built once in the constructor, so
 * scores changed while the screen is open are not shown.
 */
package de.cysaro.games.johnnyrebreloaded;

import framework.Game;
import framework.Graphics;
import framework.Input;
import framework.Screen;

import java.util.List;

public class HighScoreScreen extends Screen {
	String lines[] = new String[5];

	public HighScoreScreen(Game game) {
		super(game);

		// Defining a couple of display lines for the high scores.
		for (int i = 0; i < 5; i++) {
			// Rank 1 with score 120 becomes "1. 120".
			lines[i] = "" + (i + 1) + ". " + Settings.highscores[i];
		}
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (event.x < 64 && event.y > 416) {
					if (Settings.soundEnabled)
						Assets.click.play(1);
					game.setScreen(new MainMenuScreen(game));
					return;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background1, 0, 0);
		g.drawPixmap(Assets.mainmenu1,
			64, 20,
			0, 42,
			196, 42);
		// Rows start at y = 100 and step 50 pixels, so the fifth row lands at y = 300.
		int y = 100;
		for (int i = 0; i < 5; i++) {
			drawText(g, lines[i], 20, y);
			y += 50;
		}
		g.drawPixmap(Assets.buttons, 0, 416, 64, 64, 64, 64);
	}

	public void drawText(Graphics g, String line, int x, int y) {
		int len = line.length();
		for (int i = 0; i < len; i++) {
			int character = line.charAt(i);
			// A space draws nothing but advances 20 pixels; for "1. 120" the period adds 10 and
			// the space 20 before the score digits.
			if (character == ' ') {
				x += 20;
				continue;
			}

			int srcX = 0;
			int srcWidth = 0;
			if (character == '.') {
				srcX = 200;
				srcWidth = 10;
			} else {
				srcX = (character - '0') * 20;
				srcWidth = 20;
			}
			g.drawPixmap(Assets.numbersBG, x, y, srcX, 0, srcWidth, 32);
			x += srcWidth;
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
