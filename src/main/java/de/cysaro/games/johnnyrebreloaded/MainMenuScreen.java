/*
 * Main menu that starts a game only after an interstitial ad. Each update first checks the ad
 * flags it shares with MainActivity. While an ad is showing it does nothing; once the ad has
 * finished, it clears both flags and opens the game screen for the mode flag that a tap set.
 * Otherwise it asks MainActivity to refresh adReady and handles taps on six stacked buttons. The
 * three game buttons act only when adReady is true, while help, credits and high scores switch
 * screens at once.
 */
package de.cysaro.games.johnnyrebreloaded;

import framework.Game;
import framework.Graphics;
import framework.Input;
import framework.Screen;

import java.util.List;

public class MainMenuScreen extends Screen {
    public boolean showIsLoading = false;
    public boolean loadingScreenIsShowing = false;
    /**
     * Mode flags are set by a tap and read once the ad finishes. If several are set, the if/else
     * chain in update picks the Confederate single-player game first.
     */
    public boolean onePlayerConferedateGame;
    public boolean onePlayerUnionGame;
    public boolean twoPlayerGame;

    public MainMenuScreen(Game game) {
        super(game);
        showIsLoading = false;
        onePlayerConferedateGame = false;
        onePlayerUnionGame = false;
        twoPlayerGame = false;
    }

    @Override
    public void update(float deltaTime) {
        if (MainActivity.adStarted && !MainActivity.adFinished) {
            return;
        }

        if (MainActivity.adStarted && MainActivity.adFinished) {
            MainActivity.adFinished = false;
            MainActivity.adStarted = false;

            if (onePlayerConferedateGame) {
                game.setScreen(new GameScreen(game, 1, Army.ArmySide.Confederate));
            } else if (onePlayerUnionGame) {
                game.setScreen(new GameScreen(game, 1, Army.ArmySide.Union));
            } else if (twoPlayerGame) {
                // Two-player games are created with the Confederate side value.
                game.setScreen(new GameScreen(game, 2, Army.ArmySide.Confederate));
            }

            return;
        }

        // The result arrives on the UI thread later, so the adReady reads below may still reflect
        // the previous check.
        MainActivity.checkOnUiThread();

        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // All buttons share x=64, width 192 and height 34, and they are stacked 34 px
                // apart starting at y=220.
                if (inBounds(event, 64, 220, 192, 34)) {
                    if (MainActivity.adReady == true) {
                        onePlayerConferedateGame = true;
                        showAddOnce();
                    }
                    if (Settings.soundEnabled) {
                        Assets.click.play(1f);
                    }
                }
                if (inBounds(event, 64, 254, 192, 34)) {
                    if (MainActivity.adReady == true) {
                        onePlayerUnionGame = true;
                        showAddOnce();
                    }
                    if (Settings.soundEnabled) {
                        Assets.click.play(1f);
                    }
                }
                if (inBounds(event, 64, 288, 192, 34)) {
                    if (MainActivity.adReady == true) {
                        twoPlayerGame = true;
                        showAddOnce();
                    }
                    if (Settings.soundEnabled) {
                        Assets.click.play(1f);
                    }
                }
                if (inBounds(event, 64, 322, 192, 34)) {
                    game.setScreen(new HelpScreen(game));
                    if (Settings.soundEnabled) {
                        Assets.click.play(1f);
                    }
                }
                if (inBounds(event, 64, 356, 192, 34)) {
                    game.setScreen(new CreditsScreen(game));
                    if (Settings.soundEnabled) {
                        Assets.click.play(1f);
                    }
                }
                if (inBounds(event, 64, 390, 192, 34)) {
                    game.setScreen(new HighScoreScreen(game));
                    if (Settings.soundEnabled) {
                        Assets.click.play(1f);
                    }
                }
            }
        }
    }

    /**
     * Bounds are exclusive on every side. For x=64 and width 192, a touch hits only for x from 65
     * to 254, so a tap at y=253 or 254, between the first two buttons, hits neither.
     */
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
                             int height) {
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void present(float deltaTime) {
        if (!MainActivity.adStarted) {
            Graphics g = game.getGraphics();
            g.drawPixmap(Assets.background1, 0, 0);
            g.drawPixmap(Assets.logo1, 32, 20);
            if (MainActivity.adReady == true) {
                g.drawPixmap(Assets.mainmenu1, 64, 220);
            } else {
                g.drawPixmap(Assets.mainmenu1_preparingAd, 64, 220);
            }
        }
    }

    @Override
    public void pause() {
        // Writing settings on pause keeps the sound flag and high scores when the app goes to the
        // background.
        Settings.save(game.getFileIO());
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    /**
     * The adStarted guard ensures that several taps in one event batch request only one
     * interstitial.
     */
    private void showAddOnce()
    {
        if (!MainActivity.adStarted)
        {
            MainActivity.adStarted = true;
            MainActivity.showAndRunOnUiThread();
        }
    }
}
