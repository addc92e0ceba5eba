/*
 * Shows a single credits image with a next button and returns to the main menu when that button is
 * tapped.
 */
package de.cysaro.games.johnnyrebreloaded;

import framework.Game;
import framework.Graphics;
import framework.Input;
import framework.Screen;

import java.util.List;

public class CreditsScreen extends Screen {
	private int page = 1;

	public CreditsScreen(Game game) {
		super(game);
		page = 1;
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The tap area begins at (256,416), where present draws the 64x64 button.
				if (event.x > 256 && event.y > 416) {
					// With page at 1, page < 1 is false, so a tap goes straight to MainMenuScreen.
					if (page < 1) {
						page++;
					} else {
						game.setScreen(new MainMenuScreen(game));
					}
					if (Settings.soundEnabled)
						Assets.click.play(1);
					// Returning stops handling the frame's remaining touch events once a screen
					// change has been requested.
					return;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background2, 0, 0);
		if (page == 1) {
			g.drawPixmap(Assets.credits, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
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
