/*
 * Pages through 18 full-screen instruction images, one per tap on the next button, and returns to
 * the main menu after the last one. update advances the page counter that present reads on the
 * next frame to pick the image, so both methods must agree on the range 1 to 18.
 */
package de.cysaro.games.johnnyrebreloaded;

import framework.Game;
import framework.Graphics;
import framework.Input;
import framework.Screen;

import java.util.List;

public class HelpScreen extends Screen {
	private int page = 1;

	public HelpScreen(Game game) {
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
				// Same hit area as the button drawn at (256,416) in present.
				if (event.x > 256 && event.y > 416) {
					// On pages 1 to 17 a tap shows the next page; on page 18 it switches to
					// MainMenuScreen, so with the counter starting at 1 it takes 18 taps to leave.
					if (page < 18) {
						page++;
					} else {
						game.setScreen(new MainMenuScreen(game));
					}
					if (Settings.soundEnabled)
						Assets.click.play(1);
					// Leaving after the first matching tap means two taps in one frame advance
					// only one page.
					return;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background2, 0, 0);
		// Each case draws its page over the cleared background and then the next button, which is
		// the 64x64 tile at source (0,64) of buttons4.
		switch (page) {
		case 1:
			g.drawPixmap(Assets.instr1BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 2:
			g.drawPixmap(Assets.instr2BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 3:
			g.drawPixmap(Assets.instr3BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 4:
			g.drawPixmap(Assets.instr4BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 5:
			g.drawPixmap(Assets.instr5BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 6:
			g.drawPixmap(Assets.instr6BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 7:
			g.drawPixmap(Assets.instr7BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 8:
			g.drawPixmap(Assets.instr8BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 9:
			g.drawPixmap(Assets.instr9BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 10:
			g.drawPixmap(Assets.instr10BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 11:
			g.drawPixmap(Assets.instr11BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 12:
			g.drawPixmap(Assets.instr12BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 13:
			g.drawPixmap(Assets.instr13BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 14:
			g.drawPixmap(Assets.instr14BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 15:
			g.drawPixmap(Assets.instr15BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 16:
			g.drawPixmap(Assets.instr16BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 17:
			g.drawPixmap(Assets.instr17BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
		case 18:
			g.drawPixmap(Assets.instr18BG2, 0, 0);
			g.drawPixmap(Assets.buttons4, 256, 416, 0, 64, 64, 64);
			break;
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
