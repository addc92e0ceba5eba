/*
 * Plays the whole game under Robolectric through a Host, which starts MainActivity, draws each
 * frame into a 320x480 bitmap and sends taps and drags to its window. Each test builds its own
 * Host. The Host constructor resets the static MainActivity flags and Settings values, which would
 * otherwise carry over between tests. Tests pick menu rows and bar buttons by tap position, set up
 * or read state through the fields of GameScreen, World and the units, and use Battlefield.age so
 * that timed actions finish without waiting for them in real time. The assertDrawn helpers compare
 * sampled pixels of the last frame with the asset bitmaps.
 */
package de.cysaro.games.johnnyrebreloaded;

import static de.cysaro.games.johnnyrebreloaded.Battlefield.age;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import de.cysaro.games.johnnyrebreloaded.Army.ArmySide;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.ActionCommand;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.ActionState;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.DefenseState;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.UnitExperienceLevel;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.UnitType;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.WeaponType;
import de.cysaro.games.johnnyrebreloaded.GameLocation.LocationType;
import de.cysaro.games.johnnyrebreloaded.GameScreen.GameState;
import de.cysaro.games.johnnyrebreloaded.GameScreen.InputState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Each thing the game offers, played from MainActivity's start with taps on the 320x480 window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-port-mdpi")
public class GameTest {
	/**
	 * Set by each test or by startBattle; every helper below reads it, so a Host must exist before
	 * any of them is called.
	 */
	private Host host;
	/**
	 * Counts plays of the sound lambdas that some tests put into Assets; it starts at zero in each
	 * test because JUnit makes a new instance for every test method.
	 */
	private int sounds;

	/**
	 * Two frames are drawn before the tap, then one after it, and only then is the current screen
	 * cast to GameScreen. The cast fails if the row did not start a battle. Rows used here: 237 is
	 * one player as Confederate, 271 is one player as Union, 305 is two players.
	 */
	private GameScreen startBattle(int menuRowY) {
		host = new Host();
		host.frames(2);
		host.tap(160, menuRowY);
		host.frames(1);
		return (GameScreen) host.screen();
	}

	/**
	 * Aims at the centre of a grid cell: cell times zoom, plus the pan offset, plus half a cell.
	 * With zoom 20 and offsets 0, which the dug-in check at (80, 200) size 20 implies, cell (4,
	 * 10) becomes the tap (90, 210).
	 */
	private void tapCell(GameScreen battle, int x, int y) {
		host.tap(x * battle.zoomFactor + battle.offsetX + battle.zoomFactor / 2,
				y * battle.zoomFactor + battle.offsetY + battle.zoomFactor / 2);
	}

	/**
	 * At least one simulation step, in real time.
	 */
	private void step() throws InterruptedException {
		// Host.run stops on the wall clock, so the number of frames depends on machine speed;
		// tests therefore age units rather than count steps.
		host.run(0.08);
	}

	/**
	 * Checks that the frame shows the asset at (x, y), scaled to width x height, at points near its
	 * corners that the asset covers.
	 */
	private void assertDrawn(String asset, int x, int y, int width, int height) throws IOException {
		// Sample points are taken in the scaled size and then mapped back to the source bitmap.
		Bitmap image = image(asset);
		// the bottom right corner is left out: buttons cover it on the full pages
		for (double[] at : new double[][] { { 0.1, 0.1 }, { 0.9, 0.1 }, { 0.1, 0.9 }, { 0.5, 0.5 } }) {
			// For a 20x20 draw the points are (2, 2), (18, 2), (2, 18) and (10, 10).
			int sx = (int) (width * at[0]), sy = (int) (height * at[1]);
			// Takes the source pixel under the centre of the scaled pixel. For example, a 40-wide
			// source drawn 20 wide maps sx 2 to (2.5 * 40 / 20) = 5.
			int expected = image.getPixel((int) ((sx + 0.5) * image.getWidth() / width),
					(int) ((sy + 0.5) * image.getHeight() / height));
			int actual = host.pixel(x + sx, y + sy);
			// Only fully opaque asset pixels are compared, because translucent ones blend with
			// whatever was drawn beneath them.
			if (Color.alpha(expected) == 255) {
				String where = asset + " at " + (x + sx) + "," + (y + sy);
				// A tolerance of 20 per channel allows for the smoothing that scaling adds.
				assertEquals(where, Color.red(expected), Color.red(actual), 20);
				assertEquals(where, Color.green(expected), Color.green(actual), 20);
				assertEquals(where, Color.blue(expected), Color.blue(actual), 20);
			}
		}
	}

	private Bitmap image(String asset) throws IOException {
		try (InputStream in = host.activity.getAssets().open(asset)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/**
	 * Checks the asset at its own size, unscaled.
	 */
	private void assertDrawn(String asset, int x, int y) throws IOException {
		Bitmap image = image(asset);
		assertDrawn(asset, x, y, image.getWidth(), image.getHeight());
	}

	@Test
	public void startLoadsEveryAssetAndShowsTheMenuOnceAnAdIsReady() throws Exception {
		host = new Host();
		host.frames(1);
		// Each public field of Assets is read statically; one frame after start all of them must
		// be loaded.
		for (Field field : Assets.class.getFields()) {
			assertNotNull(field.getName(), field.get(null));
		}
		assertTrue(host.screen() instanceof MainMenuScreen);
		assertDrawn("logo1.png", 32, 20);
		assertDrawn("mainmenu1_preparingAd.png", 64, 220);
		// while no interstitial is loaded the game rows do nothing
		MainActivity.interstitialAd = new InterstitialAd(host.activity);
		// The first game row; it must neither start the ad nor change the menu image.
		host.tap(160, 237);
		assertFalse(MainActivity.adStarted);
		assertDrawn("mainmenu1_preparingAd.png", 64, 220);
		// Once the ad reports loaded, the next frame draws the normal menu.
		MainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
		host.frames(1);
		assertDrawn("mainmenu1.png", 64, 220);
	}

	@Test
	public void onePlayerAsConfederateStartsABattleAfterTheInterstitialAgainstTheUnionAi() throws Exception {
		host = new Host();
		host.frames(2);
		// With an ad loaded, the tap shows it, and its show call reports the ad closed at once, so
		// both flags are set by the tap's frame.
		host.tap(160, 237);
		assertTrue(MainActivity.adStarted && MainActivity.adFinished);
		host.frames(1);
		GameScreen battle = (GameScreen) host.screen();
		// After the next frame the battle is current and both flags are cleared again.
		assertFalse(MainActivity.adStarted || MainActivity.adFinished);
		assertEquals(ArmySide.Confederate, battle.world.getPlayerside());
		// the cavalry at (9, 11) is ordered to move fast to (16, 16)
		assertOnlyTheAiCommands(battle.world, battle.world.confederateArmy, 9, 11, 16, 16);
	}

	/**
	 * After a step the player's units still hold, and the AI's unit at (x, y) moves to its
	 * command's cell.
	 */
	private void assertOnlyTheAiCommands(World world, Army player, int x, int y, int toX, int toY)
			throws InterruptedException {
		// No command is given to the player's side, so every unit in that army must still hold
		// fire after the step.
		step();
		for (ArmyUnit unit : player.getAllUnits()) {
			assertEquals(ActionCommand.HoldFire, unit.getActionCommand());
		}
		ArmyUnit unit = world.gameMap.getUnitAtLocation(world.gameMap.getGameLocationAt(x, y));
		assertEquals(ActionCommand.Move, unit.getActionCommand());
		// assertSame works because the map hands out the same GameLocation object for a cell each
		// time.
		assertSame(world.gameMap.getGameLocationAt(toX, toY), unit.getActionLocation());
	}

	@Test
	public void onePlayerAsUnionLeavesTheConfederatesToTheAi() throws Exception {
		GameScreen battle = startBattle(271);
		assertEquals(ArmySide.Union, battle.world.getPlayerside());
		// the supply unit at (0, 24) is ordered to move fast to (9, 21)
		assertOnlyTheAiCommands(battle.world, battle.world.unionArmy, 0, 24, 9, 21);
	}

	@Test
	public void twoPlayersAlternateCommandPhasesWithTheWorldFrozen() throws Exception {
		GameScreen battle = startBattle(305);
		assertEquals(GameState.ConfederateCommandPhase, battle.state);
		assertEquals(ArmySide.Confederate, battle.world.getPlayerside());
		host.frames(1);
		// A command phase allows 120 seconds.
		assertEquals(120, battle.phaseRestTimeInSeconds);
		// Samples a pixel in the top left corner; it must differ once the Union takes its phase.
		int confederateFlag = host.pixel(10, 20);
		float missionTime = battle.world.missionTime;
		// The mission clock stands still while players give commands.
		host.run(0.2);
		assertEquals(missionTime, battle.world.missionTime, 0);

		// In this state the tap ends the current phase: from Confederate commands to Union
		// commands, then to a running battle with no player side.
		host.tap(125, 455);
		assertEquals(GameState.UnionCommandPhase, battle.state);
		assertEquals(ArmySide.Union, battle.world.getPlayerside());
		assertNotEquals(confederateFlag, host.pixel(10, 20));
		host.tap(125, 455);
		assertEquals(GameState.Running, battle.state);
		assertNull(battle.world.getPlayerside());
		host.run(0.2);
		assertTrue(battle.world.missionTime > missionTime);

		// the battle phase lasts 60 s
		battle.phaseStartPoint -= 61000;
		host.frames(1);
		assertEquals(GameState.ConfederateCommandPhase, battle.state);
		// a unit selected when a command phase runs out is not handed to the next player
		tapCell(battle, 4, 10);
		assertNotNull(battle.world.gameMap.getSelectedUnit());
		// 121000 ms is past the 120 s command phase.
		battle.phaseStartPoint -= 121000;
		host.frames(1);
		assertEquals(GameState.UnionCommandPhase, battle.state);
		assertNull(battle.world.gameMap.getSelectedUnit());
		assertEquals(InputState.UnitSelection, battle.inputState);
	}

	@Test
	public void helpTurnsEighteenPagesThenReturnsToTheMenu() throws Exception {
		host = new Host();
		host.frames(2);
		// The help row; pages are turned by the button at (290, 450).
		host.tap(160, 339);
		assertDrawn("Instr_introduction.PNG", 0, 0);
		// Seventeen taps turn from page 1 to page 18; the tap after the loop leaves help.
		for (int page = 1; page < 18; page++) {
			host.tap(290, 450);
		}
		assertTrue(host.screen() instanceof HelpScreen);
		assertDrawn("Instr_goal.PNG", 0, 0);
		host.tap(290, 450);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void creditsReturnToTheMenu() throws Exception {
		host = new Host();
		host.frames(2);
		// The credits row.
		host.tap(160, 373);
		assertDrawn("creditsjrr.PNG", 0, 0);
		host.tap(290, 450);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void highScoresListTheStoredScores() throws Exception {
		host = new Host();
		host.frames(2);
		// Set before the screen opens so that its lines are built from these values, in the form
		// "rank. score".
		Settings.highscores = new int[] { 900, 700, 500, 300, 100 };
		host.tap(160, 407);
		HighScoreScreen scores = (HighScoreScreen) host.screen();
		assertEquals("1. 900", scores.lines[0]);
		assertEquals("5. 100", scores.lines[4]);
		// The back button sits at the bottom left, unlike the help and credits button.
		host.tap(30, 450);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void tappingAPlayerUnitSelectsItAndShowsItsCommandsAndStatus() throws Exception {
		GameScreen battle = startBattle(237);
		World world = battle.world;
		// At the start, cell (4, 10) holds a Confederate veteran infantry with rifles, as the
		// checks below show.
		ArmyUnit infantry = world.gameMap.getUnitAtLocation(world.gameMap.getGameLocationAt(4, 10));
		tapCell(battle, 4, 10);
		assertSame(infantry, world.gameMap.getSelectedUnit());
		assertEquals(InputState.CommandSelection, battle.inputState);
		assertDrawn("Conf_Inf_Command_Buttons_2.png", 0, 430);
		assertDrawn("ExperienceVeteran.png", 0, 0);
		assertDrawn("WeaponRifle.png", 160, 0);
		assertDrawn("StrengthGreen.png", 0, 25);
		// These values move the bars to other colours: strength 50 shows yellow, and morale 20 and
		// ammunition 2 show red.
		infantry.setStrength(50);
		infantry.setMorale(20);
		infantry.setAmmunition(2);
		host.frames(1);
		assertDrawn("StrengthYellow.png", 0, 25);
		assertDrawn("MoraleRed.png", 105, 25);
		assertDrawn("AmmoRed.png", 210, 25);

		// cancel
		host.tap(275, 455);
		assertNull(world.gameMap.getSelectedUnit());
		assertEquals(InputState.UnitSelection, battle.inputState);
		// a Union unit is not the player's
		tapCell(battle, 9, 11);
		assertNull(world.gameMap.getSelectedUnit());
		tapCell(battle, 4, 10);
		// A tap at the top left corner, where the status row is drawn while a unit is selected,
		// also leaves no unit selected.
		host.tap(1, 1);
		assertNull(world.gameMap.getSelectedUnit());
	}

	@Test
	public void aMovedUnitWalksItsPathAtItsPaceAndWaitsForATakenCell() throws Exception {
		GameScreen battle = startBattle(237);
		World world = battle.world;
		ArmyUnit infantry = world.gameMap.getUnitAtLocation(world.gameMap.getGameLocationAt(4, 10));
		for (int cell = 0; cell < 3; cell++) {
			// Turns the diagonal to plain terrain so that the path to (7, 7) runs straight through
			// (5, 9), (6, 8) and (7, 7).
			world.gameMap.getGameLocationAt(4 + cell, 10 - cell).setLocationType(LocationType.Plain);
		}
		tapCell(battle, 4, 10);
		// The move button of the command bar, followed by a tap on the target cell.
		host.tap(75, 455);
		tapCell(battle, 7, 7);
		assertEquals(ActionCommand.Move, infantry.getActionCommand());
		step();
		assertEquals(ActionState.Moving, infantry.getActionState());
		// The path leaves out the start cell, so index 2 is the target.
		assertSame(world.gameMap.getGameLocationAt(7, 7), infantry.getMovementPath().get(2));

		GameLocation first = infantry.getMovementPath().get(0);
		// The time to enter a cell is the unit's movement time times that cell's terrain
		// difficulty. One second short of it, the unit stays put; 1.2 more takes it past.
		double pace = infantry.getMovementTime() * first.getTerrainDifficulty();
		age(infantry, pace - 1);
		step();
		assertSame(world.gameMap.getGameLocationAt(4, 10), infantry.getUnitLocation());
		age(infantry, 1.2);
		step();
		assertSame(first, infantry.getUnitLocation());

		GameLocation second = infantry.getMovementPath().get(1);
		// A friendly unit on the next cell blocks it; even with 100 more aged the unit waits on
		// the first cell.
		ArmyUnit blocker = Battlefield.place(world, ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle,
				second.getXpos(), second.getYpos());
		age(infantry, 100);
		step();
		assertSame(first, infantry.getUnitLocation());
		// Removing the blocker from both map and army frees the cell; the timer is already aged,
		// so one step moves the unit on.
		world.gameMap.removeUnitFromMap(blocker);
		world.confederateArmy.removeUnit(blocker);
		step();
		assertSame(second, infantry.getUnitLocation());
	}

	@Test
	public void firingAtATappedCellHitsTheEnemyThereAndReloads() throws Exception {
		GameScreen battle = startBattle(237);
		World world = battle.world;
		// Counts rifle shots instead of playing a sound.
		Assets.rifle = volume -> sounds++;
		// Plain ground from (4, 10) to (7, 10) fixes the terrain between the shooter and the
		// target three cells away.
		for (int x = 4; x <= 7; x++) {
			world.gameMap.getGameLocationAt(x, 10).setLocationType(LocationType.Plain);
		}
		ArmyUnit infantry = world.gameMap.getUnitAtLocation(world.gameMap.getGameLocationAt(4, 10));
		ArmyUnit enemy = Battlefield.place(world, ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 7, 10);
		tapCell(battle, 4, 10);
		// The fire button of the command bar; the tapped enemy cell becomes the target.
		host.tap(125, 455);
		tapCell(battle, 7, 10);
		assertEquals(ActionCommand.Fire, infantry.getActionCommand());
		step();
		assertEquals(ActionState.Aiming, infantry.getActionState());
		// Aiming must run out before the shot is fired.
		age(infantry, infantry.getAimingTime() + 0.1);
		step();
		assertEquals(1, sounds);
		assertEquals(1, infantry.getShotsFired());
		assertFalse(infantry.isWeaponLoaded());
		// strength 100, rifle 1.0, range 3
		assertEquals(67, enemy.getStrength());
		assertEquals(67, enemy.getMorale());

		// After the firing time, two steps pass before the unit shows Reloading.
		age(infantry, infantry.getFiringTime() + 0.1);
		step();
		step();
		assertEquals(ActionState.Reloading, infantry.getActionState());
		age(infantry, infantry.getReloadingTime() + 0.1);
		step();
		assertTrue(infantry.isWeaponLoaded());
		// One shot used out of a full 20, the value the rewards restore.
		assertEquals(19, infantry.getAmmunition());
	}

	@Test
	public void aChargeCostsStaminaAndRunningIntoAnEnemyStartsMelee() throws Exception {
		GameScreen battle = startBattle(237);
		World world = battle.world;
		ArmyUnit infantry = world.gameMap.getUnitAtLocation(world.gameMap.getGameLocationAt(4, 10));
		// The enemy stands two cells away, so the charge needs one free cell and then runs into
		// it.
		ArmyUnit enemy = Battlefield.place(world, ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 6, 10);
		tapCell(battle, 4, 10);
		// The charge button of the command bar.
		host.tap(175, 455);
		tapCell(battle, 6, 10);
		step();
		assertEquals(ActionState.Charging, infantry.getActionState());
		age(infantry, infantry.getMovementTime());
		step();
		assertSame(infantry.getMovementPath().get(0), infantry.getUnitLocation());
		// Each cell charged costs one point of stamina.
		assertEquals(infantry.getInitialStamina() - 1, infantry.getStamina());
		age(infantry, infantry.getMovementTime());
		step();
		// Entering the enemy's cell starts melee on both sides, each unit targeting the other.
		assertEquals(ActionState.Meleeing, infantry.getActionState());
		assertEquals(ActionState.Meleeing, enemy.getActionState());
		assertSame(enemy, infantry.getTargetUnit());
		assertSame(infantry, enemy.getTargetUnit());
	}

	@Test
	public void infantryDigsInAfterItsDiggingTime() throws Exception {
		GameScreen battle = startBattle(237);
		World world = battle.world;
		ArmyUnit infantry = world.gameMap.getUnitAtLocation(world.gameMap.getGameLocationAt(4, 10));
		tapCell(battle, 4, 10);
		// The dig-in button; it needs no target, so the command is set at once.
		host.tap(225, 455);
		assertEquals(ActionCommand.DigIn, infantry.getActionCommand());
		step();
		age(infantry, infantry.getDiggingTime() - 1);
		step();
		assertFalse(infantry.getDefenseState() == DefenseState.Dugin);
		age(infantry, 1.2);
		step();
		assertEquals(DefenseState.Dugin, infantry.getDefenseState());
		assertEquals(ActionCommand.HoldFire, infantry.getActionCommand());
		// Once dug in, the unit holds fire and gets a defense modifier of 2.0; the dug-in sprite
		// is drawn over its cell at (80, 200).
		assertEquals(2.0, infantry.getDefenseStateModifier(), 0);
		assertDrawn("Infantry_Conf3_dugin.png", 80, 200, 20, 20);
	}

	@Test
	public void theBarZoomsAndDraggingPansTheMap() throws Exception {
		GameScreen battle = startBattle(237);
		// With no unit selected, the bar's first button zooms out from 20 to 19 and the button at
		// 225 zooms in by one per tap.
		host.tap(25, 455);
		assertEquals(19, battle.zoomFactor);
		host.tap(225, 455);
		host.tap(225, 455);
		assertEquals(21, battle.zoomFactor);
		// The pan follows the whole drag, (-50, -20), from offsets 0.
		host.drag(200, 200, 150, 180);
		assertEquals(-50, battle.offsetX);
		assertEquals(-20, battle.offsetY);
	}

	@Test
	public void pauseStopsTheWorldAndResumingShiftsItsTimers() throws Exception {
		GameScreen battle = startBattle(237);
		ArmyUnit infantry = battle.world.gameMap.getUnitAtLocation(battle.world.gameMap.getGameLocationAt(4, 10));
		// Milliseconds, like the 300 checked below.
		long lastAction = infantry.getLastActionPointInTime();
		// With no unit selected, this position is the pause button.
		host.tap(125, 455);
		assertEquals(GameState.InGamePause, battle.state);
		assertDrawn("Game_Main_Buttons_2.png", 0, 430);
		float missionTime = battle.world.missionTime;
		host.run(0.3);
		assertEquals(missionTime, battle.world.missionTime, 0);
		host.tap(125, 455);
		assertEquals(GameState.Running, battle.state);
		// On resume, the unit's timers move forward by at least the 0.3 s spent paused.
		assertTrue(infantry.getLastActionPointInTime() - lastAction >= 300);
	}

	@Test
	public void eachRewardVideoUpgradesOrRestoresThePlayersArmy() throws Exception {
		GameScreen battle = startBattle(237);
		Army army = battle.world.confederateArmy;
		ArmyUnit infantry = battle.world.gameMap.getUnitAtLocation(battle.world.gameMap.getGameLocationAt(4, 10));
		// Tops of the eight reward rows; each tap at x 25 lands 15 below a top and plays its
		// video, which is watched to the end at once.
		int[] rows = { 70, 105, 165, 220, 275, 325, 355, 390 };
		// Low ammunition, morale and strength give the restoring rewards something to fill.
		infantry.setAmmunition(0);
		infantry.setMorale(10);
		infantry.setStrength(10);
		for (int row : rows) {
			// The rewards button opens the reward page for each row in turn.
			host.tap(175, 455);
			assertEquals(GameState.Rewards, battle.state);
			host.tap(25, row + 15);
			host.frames(1);
			assertEquals(GameState.Running, battle.state);
		}
		for (ArmyUnit unit : army.getAllUnits()) {
			assertEquals(UnitExperienceLevel.Veteran, unit.getUnitExperienceLevel());
			assertFalse(unit.getWeaponType() == WeaponType.Musket || unit.getWeaponType() == WeaponType.SixPounder
					|| unit.getWeaponType() == WeaponType.TwelvePounder);
		}
		assertEquals(WeaponType.ThreeIncher,
				battle.world.gameMap.getUnitAtLocation(battle.world.gameMap.getGameLocationAt(0, 23)).getWeaponType());
		assertEquals(20, infantry.getAmmunition());
		assertEquals(100, infantry.getMorale());
		assertEquals(100, infantry.getStrength());
		// the AI's army gets nothing
		assertEquals(WeaponType.Musket,
				battle.world.gameMap.getUnitAtLocation(battle.world.gameMap.getGameLocationAt(16, 21)).getWeaponType());

		// Opening the page again and leaving by the button at (290, 450) returns to the running
		// battle without a reward.
		host.tap(175, 455);
		host.tap(290, 450);
		assertEquals(GameState.Running, battle.state);
	}

	@Test
	public void unionReinforcementsArriveOnSchedule() throws Exception {
		GameScreen battle = startBattle(237);
		Army union = battle.world.unionArmy;
		ReinforcementUnit first = union.getReinforcements().get(0);
		step();
		assertFalse(union.getAllUnits().contains(first.getReinforcementUnit()));
		// The start time is in milliseconds and the delay in seconds; moving the start back by the
		// delay makes the first reinforcement due.
		first.setStartTime(first.getStartTime() - first.getSecondsDelay() * 1000L);
		step();
		assertTrue(union.getAllUnits().contains(first.getReinforcementUnit()));
		// It enters at (23, 2) and gets a move order on the following step.
		assertSame(battle.world.gameMap.getGameLocationAt(23, 2), first.getReinforcementUnit().getUnitLocation());
		step();
		assertEquals(ActionCommand.Move, first.getReinforcementUnit().getActionCommand());
	}

	@Test
	public void theBattleEndsWhenAnArmyIsGoneAndTheScoreIsKept() throws Exception {
		GameScreen battle = startBattle(237);
		battle.world.score = 90;
		// An empty Union army ends the battle in a Confederate victory on the next step.
		battle.world.unionArmy.getAllUnits().clear();
		step();
		assertEquals(GameState.GameOver, battle.state);
		assertTrue(battle.world.confederateVictory);
		assertDrawn("gameover_confVictory.png", 62, 100);
		// The game-over image depends on these flags, which are read at draw time, so changing
		// them and drawing again shows each variant.
		battle.world.cityCaptured = true;
		host.frames(1);
		assertDrawn("gameover_confVictory_cityCaptured.png", 62, 100);
		battle.world.confederateVictory = false;
		host.frames(1);
		assertDrawn("gameover_unionVictory.png", 62, 100);
		// A tap on the game-over screen returns to the menu and records the score.
		host.tap(130, 200);
		assertTrue(host.screen() instanceof MainMenuScreen);
		// 90 is inserted into the Host's default table {100, 80, 50, 30, 10} after 100, and 10
		// drops out.
		int[] table = { 100, 90, 80, 50, 30 };
		assertArrayEquals(table, Settings.highscores);

		// The new Host resets the table to its defaults, so the check below passes only if the
		// scores were stored and loaded again.
		host = new Host();
		host.frames(1);
		assertArrayEquals(table, Settings.highscores);
	}

	@Test
	public void leavingTheAppMidBattleShowsThePauseMenu() throws Exception {
		GameScreen battle = startBattle(237);
		// Leaving the app pauses the battle, and on return the pause menu is drawn.
		host.controller.pause();
		assertEquals(GameState.Paused, battle.state);
		host.controller.resume();
		host.frames(1);
		assertDrawn("pausemenuBG.png", 80, 100);
		// The first pause menu row resumes the battle; the second quits to the menu.
		host.tap(160, 124);
		assertEquals(GameState.Running, battle.state);
		host.controller.pause();
		host.controller.resume();
		host.tap(160, 172);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void settingsSurviveARestartAndTheClickFollowsTheSoundFlag() throws Exception {
		host = new Host();
		host.frames(2);
		Assets.click = volume -> sounds++;
		// With sound off, opening help plays no click.
		host.tap(160, 339);
		assertEquals(0, sounds);
		host.tap(290, 450);
		// With sound on, one page turn plays one click.
		Settings.soundEnabled = true;
		host.tap(290, 450);
		assertEquals(1, sounds);

		Settings.highscores = new int[] { 500, 400, 300, 200, 100 };
		// Pages 3 to 18 are sixteen taps: fifteen turn pages and the last leaves help.
		for (int page = 3; page <= 18; page++) {
			host.tap(290, 450);
		}
		assertTrue(host.screen() instanceof MainMenuScreen);
		// The activity is paused as the app would be when left; the new Host then resets both
		// settings, so the checks only pass if they were stored.
		host.controller.pause();

		host = new Host();
		host.frames(1);
		assertTrue(Settings.soundEnabled);
		assertArrayEquals(new int[] { 500, 400, 300, 200, 100 }, Settings.highscores);
	}
}
