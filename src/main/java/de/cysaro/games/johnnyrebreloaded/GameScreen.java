/*
 * Runs one battle on screen. update reads the frame's touch events and passes them to a handler
 * chosen by GameState, and present draws the matching overlay for the same state. In the running
 * states, taps above the bottom button bar become map cells through the shared zoomFactor and pan
 * offsets, taps on the bar pick commands, and drags move the offsets. The selected unit,
 * selectedCommand and inputState together form a small state machine that ends with a command and
 * a target written onto a unit. In two-player mode, timers rotate a Confederate command phase, a
 * Union command phase and a battle phase, and the World only advances in the battle phase. The
 * rewards screen asks MainActivity for a video through static flags, and update polls those flags
 * to apply the chosen reward and restore the earlier state.
 */
package de.cysaro.games.johnnyrebreloaded;

import android.graphics.Color;

import de.cysaro.games.johnnyrebreloaded.Army.ArmySide;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.DefenseState;

import framework.Game;
import framework.Graphics;
import framework.Input;
import framework.Screen;

import java.util.List;

public class GameScreen extends Screen {
	/**
	 * Steps of giving an order. UnitSelection moves to CommandSelection when a tap lands on one of
	 * the player's units. A Move, Fire or Charge button then moves it to DestinationSelection, and
	 * a target tap assigns the order and returns it to UnitSelection. Every cancel, HoldFire,
	 * DigIn and phase change also returns it to UnitSelection.
	 */
	enum InputState {
		UnitSelection,CommandSelection,DestinationSelection, CommandConfirmation

	}

	/**
	 * update and present both branch on this value. Running, InGamePause and the two command
	 * phases share updateRunning and drawRunningUI, but world.update only runs in the states that
	 * are not paused or command phases.
	 */
	enum GameState {
		Ready, Running, Paused, GameOver, GameWon, InGamePause, UnionCommandPhase, ConfederateCommandPhase, Rewards
	}

	/**
	 * Chosen by a button on the rewards screen before the video starts, then applied by
	 * rewardAfterVideo once MainActivity reports the video as rewarded. None means nothing is
	 * pending.
	 */
	enum RewardType {
		None, MusketToRifle, GreenToSeasoned, SeasonedToVeteran, Cannons6lbTo12Lb, Cannons12lbTo3Inch, RestoreMorale, RestoreAmmo, 
		RestoreStrength
	}
	
	/**
	 * Phase lengths in seconds, used only with two players. They are multiplied by 1000L and
	 * compared against phaseStartPoint in milliseconds, so a command phase lasts 120 000 ms and a
	 * battle phase 60 000 ms.
	 */
	public static final int COMMAND_PHASE_TIME = 120;
	public static final int BATTLE_PHASE_TIME = 60;
	
	/**
	 * Starts as Running. The two-player constructor replaces it with ConfederateCommandPhase.
	 */
	GameState state = GameState.Running;
	InputState inputState = InputState.UnitSelection;
	RewardType rewardType = RewardType.None;
	/**
	 * Written when the rewards button is pressed. It is restored by the rewards close button and
	 * again after any finished video, rewarded or not, so the game returns to whichever running or
	 * command state opened the rewards screen.
	 */
	GameState stateBeforeReward;
	
	/**
	 * Seconds left in the current two-player phase. It is recomputed on every updateRunning call
	 * in two-player mode only, and it is the number drawTime shows there.
	 */
	int phaseRestTimeInSeconds;
	/**
	 * Wall-clock millisecond stamp at which the current two-player phase began. Every phase switch
	 * resets it, and both the expiry check and the remaining time are measured from it.
	 */
	long phaseStartPoint;
	/**
	 * Set only when the Confederate command phase begins, and not when the Union one follows.
	 * Subtracting it from commandPhaseEndTime therefore spans both command phases, and that span
	 * is passed to world.updateAfterPause when battle resumes.
	 */
	long commandPhaseStartTime;
	long commandPhaseEndTime;
	
	/**
	 * Last score turned into text. Comparing against it lets updateRunning rebuild the score
	 * string only when world.score changes.
	 */
	int oldScore = 0;
	String score = "0";
	String restTime = "0";
	/**
	 * Besides holding text, its length is used to centre the clock in drawRunningUI.
	 */
	String missionTime = "0";
	/**
	 * Screen pixels per map cell. Cell (x, y) is drawn at x*zoomFactor+offsetX,
	 * y*zoomFactor+offsetY, and a tap is mapped back by the inverse. The zoom-out button keeps it
	 * at least 1. At 5 or below, every draw method switches from sprites to plain coloured
	 * squares.
	 */
	int zoomFactor = 20;
	/**
	 * Pan offsets in screen pixels. They are added after scaling by zoomFactor, so panning does
	 * not depend on zoom.
	 */
	int offsetX = 0;
	int offsetY = 0;
	/**
	 * Drag anchor. TOUCH_DOWN in the map area sets it. A value of -1 means no anchor, and then
	 * dragging does not pan. A map-area TOUCH_UP resets it to -1.
	 */
	int initialX = -1;
	int initialY = -1;
	/**
	 * Command picked from the button bar and waiting for a target. It is null when none is picked,
	 * and isCommandSelected tests exactly that.
	 */
	ArmyUnit.ActionCommand selectedCommand;
	/**
	 * Stamps of a single-player in-game pause. Their difference is passed to
	 * world.updateAfterPause on resume.
	 */
	long inGamePauseStartTime;
	long inGamePauseEndTime;
	public World world;
	GameLocation currentLocation = null;
	GameLocation previousLocation = null;
	
	
	/**
	 * Uses the default World and keeps the field defaults, Running and UnitSelection.
	 */
	public GameScreen(Game game) {
		super(game);
		// Initialize game objects here
		world = new World();
	}
	
	/**
	 * The field initializers already give Running and UnitSelection, so passing true writes the
	 * same values again and passing false keeps them.
	 */
	public GameScreen(Game game, boolean startRunning) {
		super(game);
		// Initialize game objects here
		world = new World();
		if(startRunning)
		{
			state=GameState.Running;
			inputState=InputState.UnitSelection;
		}
	}
	
	/**
	 * With two players the screen opens in the Confederate command phase, with both the phase
	 * clock and the command-span start set to the same moment. Any other count starts in Running.
	 * The World gets the player count and side in both cases.
	 */
	public GameScreen(Game game, int numplayers, Army.ArmySide playerside) {
		super(game);
		// Initialize game objects here
		if (numplayers==2)
		{
			this.state=GameState.ConfederateCommandPhase;
			phaseStartPoint = System.currentTimeMillis();
			commandPhaseStartTime = phaseStartPoint;
		}
		else
		{
			this.state=GameState.Running;
		}
		world = new World(numplayers, playerside);
	}
	
	/**
	 * Called each frame by the framework. While a rewarded-video request is in flight it does
	 * nothing at all, so neither input nor the world moves until MainActivity marks the video
	 * finished.
	 */
	@Override
	public void update(float deltaTime) {	
		
		// Video shown but not finished: skip the whole frame, leaving game state frozen behind the
		// video.
		if(MainActivity.videoStarted==true && MainActivity.videoFinished==false) return;
		// Video finished: apply the reward only if MainActivity flagged it as earned, restore the
		// state saved on entering the rewards screen, and clear every video flag so the next frame
		// runs normally. The frame itself handles no input.
		if(MainActivity.videoStarted==true && MainActivity.videoFinished==true)
		{
			if(MainActivity.videoRewarded)
			{
				rewardAfterVideo();
				// Cleared only after a reward was applied. An unrewarded video leaves the last
				// choice in place until another button overwrites it.
				rewardType=RewardType.None;
			}
			// This returns straight to the game, not to the rewards screen that launched the
			// video.
			state = stateBeforeReward;
			MainActivity.videoStarted=false;
			MainActivity.videoFinished=false;
			MainActivity.videoClosed=false;
			MainActivity.videoRewarded=false;
			return;
		}
		
		// Touch events are read once and passed to whichever handlers run below.
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched, and the result is not used.
		game.getInput().getKeyEvents();
		
		// These are separate ifs, not else-ifs, so a handler that changes state lets a later
		// branch run in the same frame with the same events. A touch in Ready sets Running and
		// updateRunning then also sees that touch. A game over found in updateRunning sends the
		// events on to updateGameOver.
		if (state == GameState.Ready)
			updateReady(touchEvents);
		// The four states share one handler. Inside it, world.update is skipped for the pause and
		// command-phase states.
		if (state == GameState.Running || state == GameState.InGamePause  || state==GameState.UnionCommandPhase  || state==GameState.ConfederateCommandPhase)
			updateRunning(touchEvents, deltaTime);
		if (state == GameState.Paused)
			updatePaused(touchEvents);
		if (state == GameState.GameOver)
			updateGameOver(touchEvents);
		if (state == GameState.GameWon)
			updateGameWon(touchEvents);
		if (state == GameState.Rewards)
			updateRewards(touchEvents);
	}

	/**
	 * Handles the rewards screen. The eight reward buttons respond only while MainActivity reports
	 * a video as loaded, matching drawRewardsUI, which draws them only then. The close button
	 * works regardless. Each branch returns on its first hit, so later events in the same frame
	 * are ignored.
	 */
	private void updateRewards(List<Input.TouchEvent> touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Without a loaded video, taps in the reward column fall through to the close check
			// below and do nothing.
			if(MainActivity.videoLoaded)
			{
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					// Each hit box is one 30x30 button drawn by drawRewardsUI. Its y range follows
					// from firstButtonY = 70 and the uneven gaps there, giving tops at 70, 105, 165,
					// 220, 275, 325, 355 and 390. Change both places together. The bounds are strict,
					// so y = 355 falls in neither the RestoreAmmo box nor the RestoreMorale box.
					if (event.x > 10 && event.x < 40 && event.y > 70 && event.y < 100) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						rewardType = RewardType.MusketToRifle;
						// Set before the video is shown so that the next update call already sees
						// videoStarted and freezes the game until the video is reported finished.
						MainActivity.videoStarted=true;
						MainActivity.showVideoOnUiThread();
						return;
						
					}
				}
				
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					if (event.x > 10 && event.x < 40 && event.y > 105 && event.y < 135) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						rewardType = RewardType.Cannons6lbTo12Lb;
						MainActivity.videoStarted=true;
						MainActivity.showVideoOnUiThread();
						return;
						
					}
				}
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					if (event.x > 10 && event.x < 40 && event.y > 165 && event.y < 195) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						rewardType = RewardType.Cannons12lbTo3Inch;
						MainActivity.videoStarted=true;
						MainActivity.showVideoOnUiThread();
						return;
						
					}
				}

				if (event.type == Input.TouchEvent.TOUCH_UP) {
					if (event.x > 10 && event.x < 40 && event.y > 220 && event.y < 250) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						rewardType = RewardType.GreenToSeasoned;
						MainActivity.videoStarted=true;
						MainActivity.showVideoOnUiThread();
						return;
						
					}
				}
				
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					if (event.x > 10 && event.x < 40 && event.y > 275 && event.y < 305) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						rewardType = RewardType.SeasonedToVeteran;
						MainActivity.videoStarted=true;
						MainActivity.showVideoOnUiThread();
						return;
						
					}
				}

				if (event.type == Input.TouchEvent.TOUCH_UP) {
					if (event.x > 10 && event.x < 40 && event.y > 325 && event.y < 355) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						rewardType = RewardType.RestoreAmmo;
						MainActivity.videoStarted=true;
						MainActivity.showVideoOnUiThread();
						return;
						
					}
				}
				
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					if (event.x > 10 && event.x < 40 && event.y > 355 && event.y < 385) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						rewardType = RewardType.RestoreMorale;
						MainActivity.videoStarted=true;
						MainActivity.showVideoOnUiThread();
						return;
						
					}
				}
				
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					if (event.x > 10 && event.x < 40 && event.y > 390 && event.y < 420) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						rewardType = RewardType.RestoreStrength;
						MainActivity.videoStarted=true;
						MainActivity.showVideoOnUiThread();
						return;
						
					}
				}
			}

			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The bottom-right corner, matching the close button drawn at (255, 416). It
				// returns to the saved state without starting a video or applying a reward.
				if (event.x > 255 && event.y > 416) {
					if (Settings.soundEnabled)
						Assets.click.play(1);
					state = stateBeforeReward;
					return;
				}
			}
			

		}
	}

	
	

	
	/**
	 * Asks MainActivity to show an ad. The adStarted flag is set first, so any later call does
	 * nothing while it stays set.
	 */
	private void showAddOnce(){
		if(!MainActivity.adStarted)
		{
			MainActivity.adStarted=true;
			MainActivity.showAndRunOnUiThread();
		}
	}

	/**
	 * A tap inside the 64 by 64 button drawn at (128, 200) by drawGameWonUI leaves for the main
	 * menu. Any other tap is ignored.
	 */
	private void updateGameWon(List<Input.TouchEvent> touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (event.x > 128 && event.x < 192 && event.y > 200 && event.y < 264) {
					if (Settings.soundEnabled)
						Assets.click.play(1);
					game.setScreen(new MainMenuScreen(game));
					return;
				}
			}
		}
	}

	/**
	 * The hit area 62 to 200 by 100 to 300 lies over the game-over image drawn at (62, 100). Any
	 * tap there returns to the main menu.
	 */
	private void updateGameOver(List<Input.TouchEvent> touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (event.x > 62 && event.x < 200 && event.y > 100 && event.y < 300) {
					if (Settings.soundEnabled)
						Assets.click.play(1);
					game.setScreen(new MainMenuScreen(game));
					return;
				}
			}
		}
	}

	/**
	 * Two stacked 48-pixel bands over the pause image drawn at (80, 100). The upper band resumes
	 * and the lower one exits to the menu. Because the bounds are strict, y = 148 hits neither
	 * band.
	 */
	private void updatePaused(List<Input.TouchEvent> touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Resume sets Running directly. The pause method only switches into Paused from
				// Running, so that is the only state this screen can return to.
				if (event.x > 80 && event.x < 240) {
					if (event.y > 100 && event.y < 148) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						state = GameState.Running;
						return;
					}
					if (event.y > 148 && event.y < 196) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						game.setScreen(new MainMenuScreen(game));
						return;
					}
				}
			}
		}
	}

	/**
	 * Per-frame logic for Running, InGamePause and both command phases. It advances two-player
	 * phase timers, turns taps into map selections or button presses, pans on drags, steps the
	 * World when play is live, and then copies end-of-game flags and display strings out of the
	 * World.
	 */
	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
		// Two-player mode: switch phases when the current phase time has run out
		if (world.getNumPlayers() == 2) {
			// The phase has expired when its length has fully passed since phaseStartPoint. For
			// example, a command phase started at 10 000 ms ends at the first frame after 130 000
			// ms. Only Running and the two command phases can satisfy this test, so the remaining
			// cases below never run.
			if ((phaseStartPoint + COMMAND_PHASE_TIME*1000L < System.currentTimeMillis() && (state==GameState.ConfederateCommandPhase || state==GameState.UnionCommandPhase)   || 	(phaseStartPoint + BATTLE_PHASE_TIME*1000L < System.currentTimeMillis() && state==GameState.Running))) {
				switch (state)
				{
				
				// The rotation is battle, then Confederate orders, then Union orders, then battle
				// again. setPlayerside decides whose units a map tap can select, and null is
				// passed for the battle phase.
				case Running:
					state=GameState.ConfederateCommandPhase;
					commandPhaseStartTime = System.currentTimeMillis();
					phaseStartPoint = System.currentTimeMillis();
					world.setPlayerside(ArmySide.Confederate);
					break;
				case ConfederateCommandPhase:
					state=GameState.UnionCommandPhase;
					phaseStartPoint = System.currentTimeMillis();
					world.setPlayerside(ArmySide.Union);
					break;
				case UnionCommandPhase:
					state=GameState.Running;
					commandPhaseEndTime = System.currentTimeMillis();
					// Hands the World the time spent in both command phases, through the same call
					// single-player resume uses for its paused span.
					world.updateAfterPause(commandPhaseEndTime - commandPhaseStartTime);
					phaseStartPoint = System.currentTimeMillis();
					world.setPlayerside(null);
					break;	
				case GameOver:	
					break;
				case GameWon:
					break;
				case InGamePause:
					break;
				case Paused:
					break;
				case Ready:
					break;
				case Rewards:
					break;
				default:
					break;
				
				}
				
				// a selection made in the ended phase is not handed to the next one
				world.gameMap.deselectUnit();
				deselectCommand();
				world.gameMap.deselectTargetLocation();
				// Resetting the input step as well keeps it consistent with the cleared selection.
				// The command-bar branch below calls getSelectedUnit without a null check whenever
				// the step is CommandSelection or DestinationSelection.
				inputState = InputState.UnitSelection;
				
			}
			
			if(state==GameState.ConfederateCommandPhase || state==GameState.UnionCommandPhase)	
			{
				// Integer division truncates the elapsed seconds. With 59 999 ms gone, 59 seconds
				// are subtracted and a command phase shows 61. The value is computed after any
				// switch, so it counts from the new phase's start.
				phaseRestTimeInSeconds=(int) (COMMAND_PHASE_TIME-(System.currentTimeMillis()-phaseStartPoint)/1000);
			}
			else
			{
				phaseRestTimeInSeconds=(int) (BATTLE_PHASE_TIME-(System.currentTimeMillis()-phaseStartPoint)/1000);
			}
				
			
			
			
			

		}
		
		
		// Each event is handled in order. A TOUCH_UP may change inputState or state, and later
		// events in the same frame see the new values.
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only TOUCH_UP acts on buttons and map cells. TOUCH_DOWN and TOUCH_DRAGGED further
			// down only maintain the pan anchor and offsets.
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Above y 430 is the map. The button bar is drawn from y 430 downwards.
				if (event.y < 430) {
					// Dropping the anchor keeps a later drag that has no new TOUCH_DOWN from
					// panning from a stale point.
					initialX = -1;
					initialY = -1;

					// Inverts the drawing formula. With zoomFactor 20 and offsetX -40, a tap at x
					// 130 gives (130+40)/20 = 8. Java division truncates towards zero, so a tap up
					// to one cell left of or above the map edge, such as (-10)/20, still yields
					// cell 0.
					int calculatedXpos = (event.x - offsetX) / zoomFactor;
					int calculeatedYpos = (event.y - offsetY) / zoomFactor;

					// A map tap in CommandSelection re-selects. It switches to another of the
					// player's units or clears the selection, and any picked command stays set
					// until a button or an order clears it. If selectLocationAt leaves no location
					// selected, nothing changes.
					if (inputState == InputState.UnitSelection || inputState == InputState.CommandSelection) {

						world.gameMap.selectLocationAt(calculatedXpos, calculeatedYpos);
						if (world.gameMap.isLocationSelected()) {

							if (world.gameMap.isPlayerUnitAtSelectedLocation(world.getPlayerside())) {
								world.gameMap.setSelectedUnit(world.gameMap.getUnitAtSelectedLocation());
								inputState = InputState.CommandSelection;

							} else {
								world.gameMap.deselectUnit();
								inputState = InputState.UnitSelection;
							}
						}
					}

					else if (inputState == InputState.DestinationSelection) {
						// Nothing happens until both a target cell and a command are set.
						// Otherwise the step stays DestinationSelection and the next map tap tries
						// again.
						world.gameMap.selectTargetLocationAt(calculatedXpos, calculeatedYpos);

						if (world.gameMap.isTargetLocationSelected() && isCommandSelected()) {
							switch (getSelectedCommand()) {
							case Move:
								world.gameMap.getSelectedUnit().setActionCommand(getSelectedCommand());
								world.gameMap.getSelectedUnit().setActionLocation(world.gameMap.getSelectedTargetLocation());
								// Move and Charge also empty the unit's stored movement path. Fire
								// keeps the path.
								world.gameMap.getSelectedUnit().getMovementPath().clear();
								world.gameMap.deselectUnit();
								deselectCommand();
								world.gameMap.deselectTargetLocation();
								// After an order the selection, command and target are all
								// cleared, so the next tap starts over at choosing a unit.
								inputState = InputState.UnitSelection;
								break;

							case Charge:
								world.gameMap.getSelectedUnit().setActionCommand(getSelectedCommand());
								world.gameMap.getSelectedUnit().setActionLocation(world.gameMap.getSelectedTargetLocation());
								world.gameMap.getSelectedUnit().getMovementPath().clear();
								world.gameMap.deselectUnit();
								deselectCommand();
								world.gameMap.deselectTargetLocation();
								inputState = InputState.UnitSelection;
								break;
							case Fire:
								world.gameMap.getSelectedUnit().setActionCommand(getSelectedCommand());
								world.gameMap.getSelectedUnit().setActionLocation(world.gameMap.getSelectedTargetLocation());
								world.gameMap.deselectUnit();
								deselectCommand();
								world.gameMap.deselectTargetLocation();
								inputState = InputState.UnitSelection;
								break;
							default:
								break;
							}
						}

					}
				}

				else if (inputState == InputState.UnitSelection) {

					// With nothing selected, the bar holds four 50-pixel slots: zoom out at x <
					// 50, pause or phase at 100 to 150, rewards at 150 to 200 and zoom in at 200
					// to 250. This branch also catches y exactly 430, which matches no slot
					// because every slot test needs y > 430.
					if (event.x > 200 && event.x < 250 && event.y > 430) {
						// Zooming in has no upper limit here.
						zoomFactor++;
					}

					if (event.x < 50 && event.y > 430) {
						zoomFactor--;

						// The lower bound of 1 keeps zoomFactor positive, because it is a divisor
						// when taps are mapped to cells.
						if (zoomFactor < 1) {
							zoomFactor = 1;
						}

					}

					if (event.x > 150 && event.x < 200 && event.y > 430) {
						// The state is saved first so closing the rewards screen, or finishing its
						// video, returns here. From InGamePause or a command phase the game
						// returns to that same state.
						stateBeforeReward=state;
						state=GameState.Rewards;
					}
					
					if (event.x > 100 && event.x < 150 && event.y > 430) {
						// In single player the button toggles InGamePause, and on resume the
						// paused span goes to world.updateAfterPause. With two players the same
						// button ends the current phase early, using the same transitions as the
						// timer but without clearing the selection.
						if (world.getNumPlayers()<2)
						{
							if (state !=GameState.InGamePause) {
								inGamePauseStartTime = System.currentTimeMillis();
								state = GameState.InGamePause;
					
							} else {
								inGamePauseEndTime = System.currentTimeMillis();
								world.updateAfterPause(inGamePauseEndTime - inGamePauseStartTime);
								state = GameState.Running;
					
							}
						}
						else
						{
							// Mirrors the timed rotation above. In particular, ending the Union
							// phase still passes the span since the Confederate phase began.
							switch (state)
							{
							
							case ConfederateCommandPhase:
								state=GameState.UnionCommandPhase;
								phaseStartPoint = System.currentTimeMillis();
								world.setPlayerside(ArmySide.Union);
								break;
							case Running:
								state=GameState.ConfederateCommandPhase;
								commandPhaseStartTime = System.currentTimeMillis();
								phaseStartPoint = System.currentTimeMillis();
								world.setPlayerside(ArmySide.Confederate);
								break;
							case UnionCommandPhase:
								state=GameState.Running;
								commandPhaseEndTime = System.currentTimeMillis();
								world.updateAfterPause(commandPhaseEndTime - commandPhaseStartTime);
								phaseStartPoint = System.currentTimeMillis();
								world.setPlayerside(null);
								break;	
							case GameOver:	
								break;
							case GameWon:
								break;
							case InGamePause:
								break;
							case Paused:
								break;
							case Ready:
								break;
							case Rewards:
								break;
							default:
								break;
							
							}
							
						
						}
					}

				} else if (inputState == InputState.CommandSelection || inputState == InputState.DestinationSelection) {

					// Reached only in CommandSelection or DestinationSelection, which are entered
					// only once a unit is selected. Each unit type has its own bar of 50-pixel
					// slots, matching the button image drawn for it. Slot edges are strict, so x =
					// 50, 100, and so on hit nothing.
					switch (world.gameMap.getSelectedUnit().getUnitType()) {
					case Artillery:
						// HoldFire is written onto the unit at once and the selection ends. The
						// command field is set and then cleared at once, so it never waits for a
						// target.
						if (event.x < 50 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.HoldFire);
							world.gameMap.getSelectedUnit().setActionCommand(ArmyUnit.ActionCommand.HoldFire);
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}

						// Move and Fire only record the command and wait for a map tap. Pressing
						// another one while waiting replaces the pending command.
						if (event.x > 50 && event.x < 100 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Move);
							inputState = InputState.DestinationSelection;
						}

						if (event.x > 100 && event.x < 150 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Fire);
							inputState = InputState.DestinationSelection;
						}

						// The artillery bar's last slot cancels the selection without giving an
						// order.
						if (event.x > 150 && event.x < 200 && event.y > 430) {
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}

						break;
					// The cavalry bar adds Charge in the fourth slot, which moves cancel to the
					// fifth.
					case Cavalry:
						if (event.x < 50 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.HoldFire);
							world.gameMap.getSelectedUnit().setActionCommand(ArmyUnit.ActionCommand.HoldFire);
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}

						if (event.x > 50 && event.x < 100 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Move);
							inputState = InputState.DestinationSelection;
						}

						if (event.x > 100 && event.x < 150 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Fire);
							inputState = InputState.DestinationSelection;
						}

						if (event.x > 150 && event.x < 200 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Charge);
							inputState = InputState.DestinationSelection;
						}

						if (event.x > 200 && event.x < 250 && event.y > 430) {
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}
						break;

					// The infantry bar has six slots: HoldFire, Move, Fire, Charge, DigIn and
					// cancel.
					case Infantry:
						if (event.x < 50 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.HoldFire);
							world.gameMap.getSelectedUnit().setActionCommand(ArmyUnit.ActionCommand.HoldFire);
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}

						if (event.x > 50 && event.x < 100 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Move);
							inputState = InputState.DestinationSelection;
						}

						if (event.x > 100 && event.x < 150 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Fire);
							inputState = InputState.DestinationSelection;
						}

						if (event.x > 150 && event.x < 200 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Charge);
							inputState = InputState.DestinationSelection;
						}

						if (event.x > 200 && event.x < 250 && event.y > 430) {
							// Like HoldFire, DigIn is applied to the unit at once and ends the
							// selection without asking for a target.
							setSelectedCommand(ArmyUnit.ActionCommand.DigIn);
							world.gameMap.getSelectedUnit().setActionCommand(ArmyUnit.ActionCommand.DigIn);
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}

						if (event.x > 250 && event.x < 300 && event.y > 430) {
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}

						break;
					// The supply bar only has HoldFire, Move and cancel, so Fire and Charge cannot
					// be given to supply units.
					case Supply:
						if (event.x < 50 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.HoldFire);
							world.gameMap.getSelectedUnit().setActionCommand(ArmyUnit.ActionCommand.HoldFire);
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}

						if (event.x > 50 && event.x < 100 && event.y > 430) {
							setSelectedCommand(ArmyUnit.ActionCommand.Move);
							inputState = InputState.DestinationSelection;
						}

						if (event.x > 100 && event.x < 150 && event.y > 430) {
							deselectCommand();
							world.gameMap.deselectUnit();
							inputState = InputState.UnitSelection;
						}

						break;

					default:
						break;
					}
				}

			}

			// Handle panning the view
			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {

				// Panning needs an anchor from a map-area TOUCH_DOWN and stays above y 416.
				if (event.y < 416 && initialX >= 0 && initialY >= 0) {
					int xdiff = event.x - initialX;
					int ydiff = event.y - initialY;

					// Only the movement since the last event is added. The anchor then follows the
					// finger, so with the anchor at 100 and events at 112 and 115, the offset
					// grows by 12 and then by 3.
					offsetX += xdiff;
					offsetY += ydiff;

					initialX += xdiff;
					initialY += ydiff;
				}
			}

			if (event.type == Input.TouchEvent.TOUCH_DOWN) {

				// Touches that start on the button bar set no anchor, so dragging from the bar
				// never pans the map.
				if (event.y < 430) {
					initialX = event.x;
					initialY = event.y;
				}
			}
		}

		// World time stands still in the in-game pause and both command phases. Rewards is listed
		// because the rewards button may have switched state during this frame's loop, and the
		// World is then not stepped.
		if (state == GameState.InGamePause || state==GameState.UnionCommandPhase || state==GameState.ConfederateCommandPhase|| state==GameState.Rewards) {

		} else {
			world.update(deltaTime);
		}

		// Check gameover
		if (world.gameOver) {
			
			// GameWon is checked after this, so if the World sets both flags, GameWon is the state
			// that remains.
			state = GameState.GameOver;
		}

		// Check game won
		if (world.gameWon) {
			
			state = GameState.GameWon;
		}

		// Update score
		if (oldScore != world.score) {
			// Strings are rebuilt only on change, so present draws cached text.
			oldScore = world.score;
			score = "" + oldScore;

		}

		// The casts truncate, so the displayed seconds stay whole.
		restTime = "" + (int) world.restTime;
		missionTime = "" + (int) world.missionTime;
	}
		
	public ArmyUnit.ActionCommand getSelectedCommand() {
		
		return selectedCommand;
	}

	public void setSelectedCommand(ArmyUnit.ActionCommand selectedCommand) {
		this.selectedCommand = selectedCommand;
	}

	public void deselectCommand() {
		this.selectedCommand = null;
	}

	/**
	 * True exactly when selectedCommand is non-null. deselectCommand is the only shown way back to
	 * false.
	 */
	public boolean isCommandSelected() {
		boolean isSelected = false;

		if (selectedCommand != null)
			isSelected = true;

		return isSelected;

	}

	/**
	 * Any touch event of any type starts the game. Because update uses separate ifs, the same
	 * events then reach updateRunning in this frame.
	 */
	private void updateReady(List<Input.TouchEvent> touchEvents) {

		// When the user touches the screen, the game begins.
		// state now becomes GameState.Running.

		if (touchEvents.size() > 0) {
			state = GameState.Running;
		}
	}

	/**
	 * The background is drawn every frame before the state overlay. The rewards overlay then
	 * covers it with its own backgrounds.
	 */
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background1, 0, 0);
		

		// Mirrors the dispatch in update, so each state draws the view whose hit boxes its handler
		// checks.
		if (state == GameState.Ready)
			drawReadyUI();
		if (state == GameState.Running || state == GameState.InGamePause  || state == GameState.UnionCommandPhase  || state == GameState.ConfederateCommandPhase)
			drawRunningUI();
		if (state == GameState.Paused)
			drawPausedUI();
		if (state == GameState.GameOver)
			drawGameOverUI();
		if (state == GameState.GameWon)
			drawGameWonUI();
		if (state == GameState.Rewards)
			drawRewardsUI();
	}

	/**
	 * Draws the rewards panel with a column of reward buttons and the close button. Its geometry
	 * must stay in step with the hit boxes in updateRewards.
	 */
	private void drawRewardsUI() {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background2, 0, 0);
		g.drawPixmap(Assets.rewardsLarge, 0, 0);
		
		if(MainActivity.videoLoaded)
		{
			int buttonX=10;
			int firstButtonY=70;
			int buttonHeight=30;
			int buttonWidth=30;
			
			// Each step adds the 35-pixel pitch, and some steps add an extra gap of 25, 20, 20, 15
			// or -5 pixels. The buttons therefore sit at uneven heights next to the panel image.
			int buffer =buttonHeight+5;
			
			int y=0;
			// Each button is drawn 30 by 30 at x 10, the same box updateRewards tests.
			g.drawPixmap(Assets.buttons4, buttonX, y+firstButtonY, buttonWidth, buttonHeight, 0, 128, 64, 64);
			y=y+buffer;
			g.drawPixmap(Assets.buttons4, buttonX, y+firstButtonY, buttonWidth, buttonHeight, 0, 128, 64, 64);
			y=y+buffer+25;
			g.drawPixmap(Assets.buttons4, buttonX, y+firstButtonY, buttonWidth, buttonHeight, 0, 128, 64, 64);
			y=y+buffer+20;
			g.drawPixmap(Assets.buttons4, buttonX, y+firstButtonY, buttonWidth, buttonHeight, 0, 128, 64, 64);
			y=y+buffer+20;
			g.drawPixmap(Assets.buttons4, buttonX, y+firstButtonY, buttonWidth, buttonHeight, 0, 128, 64, 64);
			y=y+buffer+15;
			g.drawPixmap(Assets.buttons4, buttonX, y+firstButtonY, buttonWidth, buttonHeight, 0, 128, 64, 64);
			y=y+buffer-5;
			g.drawPixmap(Assets.buttons4, buttonX, y+firstButtonY, buttonWidth, buttonHeight, 0, 128, 64, 64);
			y=y+buffer;
			g.drawPixmap(Assets.buttons4, buttonX, y+firstButtonY, buttonWidth, buttonHeight, 0, 128, 64, 64);
			}
			
		// The close button is drawn whether or not a video is loaded, since closing does not
		// depend on one.
		g.drawPixmap(Assets.buttons4, 255, 416, 64, 64, 64, 64);

	}

	/**
	 * The button drawn at (128, 200) is the target updateGameWon tests.
	 */
	private void drawGameWonUI() {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.wonBG, 62, 100);
		g.drawPixmap(Assets.buttons, 128, 200, 0, 128, 64, 64);
		g.drawLine(0, 416, 480, 416, Color.BLACK);
	}

	private void drawGameOverUI() {
		Graphics g = game.getGraphics();

		// Confederate victories choose between two images depending on whether the city was
		// captured, and each image puts the kill and loss counts at its own offsets. Any other
		// result shows the Union image with Union counts.
		if (world.confederateVictory==true)
		{	
			if (world.cityCaptured==true)
			{
				g.drawPixmap(Assets.gameOverConfedrateVictoryCityCaptured, 62, 100);
				drawSmallText(g, "" + world.confederateArmy.getKills(), 150, 220);
				drawSmallText(g, "" + world.confederateArmy.getLosses(), 172, 250);
			}
			else
			{
				g.drawPixmap(Assets.gameOverConfedrateVictory, 62, 100);
				drawSmallText(g, "" + world.confederateArmy.getKills(), 155, 230);
				drawSmallText(g, "" + world.confederateArmy.getLosses(), 170, 260);
			}
		}
		else
		{
			g.drawPixmap(Assets.gameOverUnionVictory, 62, 100);
			drawSmallText(g, "" + world.unionArmy.getKills(), 135, 205);
			drawSmallText(g, "" + world.unionArmy.getLosses(), 160, 235);
		}
		
		
		
		g.drawLine(0, 416, 480, 416, Color.BLACK);
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.pauseBG, 80, 100);
		g.drawLine(0, 416, 480, 416, Color.BLACK);
	}

	/**
	 * The map comes first and every overlay is drawn on top of it. With a unit selected, the bar
	 * shows that unit's commands, the status panel fills the top rows and the clock moves down to
	 * y 54. Without a selection, the clock sits at y 14 over the main button bar.
	 */
	private void drawRunningUI() {
		drawWorld(world);
		Graphics g = game.getGraphics();
		
		if (world.gameMap.isUnitSelected()) {

			// Any side other than Confederate uses the Union button images.
			if (world.gameMap.getSelectedUnit().getSide() == Army.ArmySide.Confederate) {
				switch (world.gameMap.getSelectedUnit().getUnitType()) {
				case Artillery:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.confArtCommandButtons, 0, 430);
					break;
				case Cavalry:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.confCavCommandButtons, 0, 430);
					break;
				case Infantry:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.confInfCommandButtons, 0, 430);
					break;
				case Supply:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.confSupCommandButtons, 0, 430);
					break;
				default:
					break;
				}

			} else {

				switch (world.gameMap.getSelectedUnit().getUnitType()) {
				case Artillery:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.unionArtCommandButtons, 0, 430);
					break;
				case Cavalry:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.unionCavCommandButtons, 0, 430);
					break;
				case Infantry:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.unionInfCommandButtons, 0, 430);
					break;
				case Supply:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.unionSupCommandButtons, 0, 430);
					break;
				default:
					break;
				}

			}

			// The highlight is drawn over the command bar, so it must come after the bar image.
			drawSelectedCommand();
			drawUnitStatus(world.gameMap.getSelectedUnit());
			
			// Single player shows mission time. Two players show the time left in the phase,
			// marked with the flag of the side currently giving orders.
			if (world.getNumPlayers()<2)
			{
				// The x position centres 20-pixel glyphs by the length of missionTime in both
				// modes. With a screen width of 320 and a three-character string, x is 160 - 30 =
				// 130.
				drawTime(g, (int) world.missionTime ,g.getWidth() / 2 - missionTime.length() * 20 / 2, 54);
			}
			else
			{
				if (state == GameState.ConfederateCommandPhase)
				{
					g.drawPixmap(Assets.confederateFlag, 0, 54, 50, 33, 0, 0, 100, 66);
				}
				if (state == GameState.UnionCommandPhase)
				{
					g.drawPixmap(Assets.unionFlag, 0, 54, 50, 28, 0, 0, 100, 56);
				}
				drawTime(g, phaseRestTimeInSeconds ,g.getWidth() / 2 - missionTime.length() * 20 / 2, 54);
			}

		}
		else
		{
			if (world.getNumPlayers()<2)
			{
				drawTime(g, (int) world.missionTime ,g.getWidth() / 2 - missionTime.length() * 20 / 2, 14);
				g.drawLine(0, 430, 320, 430, Color.BLACK);

				// The single-player bar has a separate image for InGamePause, so the pause button
				// shows its toggled state.
				if (state == GameState.InGamePause) {
					g.drawPixmap(Assets.gameMainButtonsOnPause, 0, 430);
				} else {
					g.drawPixmap(Assets.gameMainButtons, 0, 430);
				}
			}
			else
			{
				drawTime(g, phaseRestTimeInSeconds ,g.getWidth() / 2 - missionTime.length() * 20 / 2, 14);
				// In two-player mode the main bar image tells which phase is active. The command
				// phases also show the side's flag under the clock.
				switch (state)
				{
				
				case Running:
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.gameMainButtonsTwoPlayerRunning, 0, 430);
					break;
				case ConfederateCommandPhase:
					g.drawPixmap(Assets.confederateFlag, 0, 14, 50, 33, 0, 0, 100, 66);
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.gameMainButtonsTwoPlayerConfederate, 0, 430);
					break;
				case UnionCommandPhase:
					g.drawPixmap(Assets.unionFlag, 0, 14, 50, 33, 0, 0, 100, 66);
					g.drawLine(0, 430, 320, 430, Color.BLACK);
					g.drawPixmap(Assets.gameMainButtonsTwoPlayerUnion, 0, 430);
					break;	
				case GameOver:	
					break;
				case GameWon:
					break;
				case InGamePause:
					break;
				case Paused:
					break;
				case Ready:
					break;
				case Rewards:
					break;
				default:
					break;
				
				}
			}
			

		}
	}

	

	/**
	 * Highlights the pending command at its slot, 50 pixels per slot, matching the input slots.
	 * HoldFire and DigIn never get a highlight because they are cleared as soon as they are
	 * applied.
	 */
	private void drawSelectedCommand() {
		if (isCommandSelected()) {
			Graphics g = game.getGraphics();
			switch (getSelectedCommand()) {
			case Move:
				g.drawPixmap(Assets.selectionRectT2, 50, 430);
				break;
			case Fire:
				g.drawPixmap(Assets.selectionRectT2, 100, 430);
				break;
			case Charge:
				g.drawPixmap(Assets.selectionRectT2, 150, 430);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Top status panel for one unit. It shows experience at (0, 0), weapon at (160, 0), and three
	 * traffic-light gauges for strength, morale and ammunition along y 25.
	 */
	private void drawUnitStatus(ArmyUnit u) {
		Graphics g = game.getGraphics();

		switch (u.getUnitExperienceLevel()) {
		case Green:
			g.drawPixmap(Assets.statusExperienceGreen, 0, 0);
			break;
		// Regular units reuse the Green image.
		case Regular:
			g.drawPixmap(Assets.statusExperienceGreen, 0, 0);
			break;
		case Seasoned:
			g.drawPixmap(Assets.statusExperienceSeasoned, 0, 0);
			break;
		case Veteran:
			g.drawPixmap(Assets.statusExperienceVeteran, 0, 0);
			break;

		default:
			break;
		}

		switch (u.getWeaponType()) {
		case Carabine_Sabre:
			g.drawPixmap(Assets.statusWeaponCarabineSabre, 160, 0);
			
			break;
		case Musket:
			g.drawPixmap(Assets.statusWeaponMusket, 160, 0);
			break;
		case None:
			g.drawPixmap(Assets.statusWeaponNone, 160, 0);
			break;
		case Rifle:
			g.drawPixmap(Assets.statusWeaponRifle, 160, 0);
			break;
		case SixPounder:
			g.drawPixmap(Assets.statusWeaponCannon6lb, 160, 0);
			break;
		case TwelvePounder:
			g.drawPixmap(Assets.statusWeaponCannon12lb, 160, 0);
			break;
		case ThreeIncher:
			g.drawPixmap(Assets.statusWeaponCannon3inch, 160, 0);
			break;
		default:
			break;

		}

		// Both values are cast to double so the ratio keeps its fraction. If both are zero the
		// result is NaN, every comparison below fails, and the yellow gauge is shown.
		double strength = (double) u.getStrength() / (double) u.getInitialStrength();

		// The bounds are strict. At 300 of 400 men the ratio is exactly 0.75, which is not above
		// 0.75, so the gauge is yellow.
		if (strength > 0.75) {
			g.drawPixmap(Assets.statusStrengthGreen, 0, 25);

		} else if (strength < 0.25) {
			g.drawPixmap(Assets.statusStrengthRed, 0, 25);
		} else {
			g.drawPixmap(Assets.statusStrengthYellow, 0, 25);
		}

		// Morale uses 0.7 and 0.3 as its limits, narrower than strength's 0.75 and 0.25.
		double morale = (double) u.getMorale() / (double) u.getInitialMorale();

		if (morale > 0.7) {
			g.drawPixmap(Assets.statusMoraleGreen, 105, 25);

		} else if (morale < 0.3) {
			g.drawPixmap(Assets.statusMoraleRed, 105, 25);
		} else {
			g.drawPixmap(Assets.statusMoraleYellow, 105, 25);
		}

		// Ammunition turns yellow at 0.5 or below and red under 0.2.
		double ammo = (double) u.getAmmunition() / (double) u.getInitialAmmunition();

		if (ammo > 0.5) {
			g.drawPixmap(Assets.statusAmmoGreen, 210, 25);

		} else if (ammo < 0.2) {
			g.drawPixmap(Assets.statusAmmoRed, 210, 25);
		} else {
			g.drawPixmap(Assets.statusAmmoYellow, 210, 25);
		}
	}

	private void drawReadyUI() {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.readyBG, 47, 100);
		g.drawLine(0, 416, 480, 416, Color.BLACK);
	}

	


	/**
	 * The draw order sets the layering: background fill, terrain cells, units, shots, then the
	 * selection frame on top. All world pieces share the zoomFactor and offset fields.
	 */
	private void drawWorld(World world) {
		Graphics g = game.getGraphics();
		// Paints a fixed 320 by 480 area in a brown fill under the map, so gaps around a panned
		// map show this colour.
		g.drawRect(0, 0, 320, 480, Color.rgb(203, 154, 116));


		for (GameLocation l : world.gameMap.getLocations()) {
			// A null entry is drawn as a black square at the offset origin, which is where cell
			// (0, 0) sits, because it has no coordinates of its own.
			if (l != null)
				drawLocationWithOffset(l, l, zoomFactor, offsetX, offsetY);
			else
				g.drawRect(0 + offsetX, 0 + offsetY, zoomFactor, zoomFactor, Color.BLACK);
		}
		for (ArmyUnit u : world.gameMap.getUnitsOnMap()) {
			drawUnitWithOffset(u, zoomFactor, offsetX, offsetY);
		}
		for (Shot s : world.shots) {
			drawShotWithOffset(s);
		}
		// The selection frame is drawn last, so it stays visible over the unit it marks.
		drawSelectionRectWithOffset(zoomFactor, offsetX, offsetY);

	}
	
	/**
	 * Frames the selected unit's cell with the same cell-to-screen formula used for units. If the
	 * selected unit has no location, nothing is drawn.
	 */
	private void drawSelectionRectWithOffset(int zoomFactor, int offsetX, int offsetY) {
		
		if (world.gameMap.isUnitSelected()) {
			
			GameLocation ul = world.gameMap.getSelectedUnit().getUnitLocation();
			if (ul != null) {
				Graphics g = game.getGraphics();
				int xpos = ul.getXpos();
				int ypos = ul.getYpos();
				int xOffset = 0;
				int yOffset = 0;

				// At zoomFactor 20 with offsets (15, 0), a unit at cell (3, 2) is framed at (75,
				// 40) and 20 pixels square.
				g.drawPixmap(Assets.selectionRectT1,
						xpos * zoomFactor + xOffset + offsetX,
						ypos * zoomFactor + yOffset +offsetY, zoomFactor, zoomFactor, 
						0, 0, 50, 50);
			}
				
		}
	}

	/**
	 * Chooses a unit sprite by side, then type, then action state, and scales it to one cell.
	 * Units without a location are not drawn. Any state without a case draws nothing, for example
	 * Charging for artillery or anything beyond Waiting, Moving and Fleeing for supply.
	 */
	private void drawUnitWithOffset(ArmyUnit u, int zoomFactor, int offsetX, int offsetY) {
		Graphics g = game.getGraphics();
		if (u.getUnitLocation() != null) {
			int xpos = u.getUnitLocation().getXpos();
			int ypos = u.getUnitLocation().getYpos();
			int xOffset = 0;
			int yOffset = 0;

			switch (u.getSide()) {
			case Confederate:
				// At zoomFactor 5 or below, units become flat squares: light grey for Confederate
				// and blue for Union.
				if (zoomFactor > 5) {
					switch (u.getUnitType()) {
					case Artillery:
						// Artillery has firing, moving and retreating sprites only, so Waiting,
						// Reloading and Meleeing reuse the moving sprite.
						switch (u.getActionState()) {
						case Aiming:
							g.drawPixmap(Assets.artConfFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Firing:
							g.drawPixmap(Assets.artConfFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;

						case Waiting:
							g.drawPixmap(Assets.artConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Moving:
							g.drawPixmap(Assets.artConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Reloading:
							g.drawPixmap(Assets.artConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Meleeing:
							g.drawPixmap(Assets.artConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Fleeing:
							g.drawPixmap(Assets.artConfRetreats, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;

						default:
							break;

						}
						break;
					case Cavalry:
						switch (u.getActionState()) {
						case Aiming:
							g.drawPixmap(Assets.cavConfFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Firing:
							g.drawPixmap(Assets.cavConfFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Waiting:
							g.drawPixmap(Assets.cavConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Moving:
							g.drawPixmap(Assets.cavConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Reloading:
							g.drawPixmap(Assets.cavConfReloads, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Meleeing:
							g.drawPixmap(Assets.cavConfCharges, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Charging:
							g.drawPixmap(Assets.cavConfCharges, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Fleeing:
							g.drawPixmap(Assets.cavConfRetreats, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						default:
							break;

						}
						break;

					case Infantry:
						switch (u.getActionState()) {
						case Aiming:
							g.drawPixmap(Assets.infConfFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Firing:
							g.drawPixmap(Assets.infConfFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Waiting:
							 // A waiting infantry unit that has dug in shows the dug-in sprite.
							 // While still Digging, it shows the moving sprite instead.
							 if (u.getDefenseState() == DefenseState.Dugin)
								{
								g.drawPixmap(Assets.infConfDugin, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
								}
							 else
							 {
								g.drawPixmap(Assets.infConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							 }
							break;
						case Moving:
							g.drawPixmap(Assets.infConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Reloading:
							g.drawPixmap(Assets.infConfReloads, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Digging:
							g.drawPixmap(Assets.infConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Meleeing:
							g.drawPixmap(Assets.infConfCharges, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Charging:
							g.drawPixmap(Assets.infConfCharges, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Fleeing:
							g.drawPixmap(Assets.infConfRetreats, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						default:
							break;

						}
						break;

					case Supply:
						switch (u.getActionState()) {
						case Waiting:
							g.drawPixmap(Assets.supConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Moving:
							g.drawPixmap(Assets.supConfMoves, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Fleeing:
							g.drawPixmap(Assets.supConfRetreats, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;

						default:
							break;

						}

						break;

					default:
						break;

					}
				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY,
							zoomFactor, zoomFactor, Color.LTGRAY);
				}
				break;
			case Union:
				// The same selection as the Confederate branch, using Union sprites and blue
				// squares when zoomed out.
				if (zoomFactor > 5) {
					switch (u.getUnitType()) {
					case Artillery:
						switch (u.getActionState()) {
						case Aiming:
							g.drawPixmap(Assets.artUnionFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Firing:
							g.drawPixmap(Assets.artUnionFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;

						case Waiting:
							g.drawPixmap(Assets.artUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Moving:
							g.drawPixmap(Assets.artUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Reloading:
							g.drawPixmap(Assets.artUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Meleeing:
							g.drawPixmap(Assets.artUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Fleeing:
							g.drawPixmap(Assets.artUnionRetreats, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;

						default:
							break;

						}
						break;
					case Cavalry:
						switch (u.getActionState()) {
						case Aiming:
							g.drawPixmap(Assets.cavUnionFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Firing:
							g.drawPixmap(Assets.cavUnionFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Waiting:
							g.drawPixmap(Assets.cavUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Moving:
							g.drawPixmap(Assets.cavUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Reloading:
							g.drawPixmap(Assets.cavUnionReloads, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Meleeing:
							g.drawPixmap(Assets.cavUnionCharges, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Charging:
							g.drawPixmap(Assets.cavUnionCharges, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Fleeing:
							g.drawPixmap(Assets.cavUnionRetreats, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						default:
							break;

						}
						break;

					case Infantry:
						switch (u.getActionState()) {
						case Aiming:
							g.drawPixmap(Assets.infUnionFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Firing:
							g.drawPixmap(Assets.infUnionFires, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Waiting:
							if (u.getDefenseState() == DefenseState.Dugin)
							{
							g.drawPixmap(Assets.infUnionDugin, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							}
							else
							{
								g.drawPixmap(Assets.infUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
								+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
								
							}
							
							break;
						case Moving:
							g.drawPixmap(Assets.infUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Reloading:
							g.drawPixmap(Assets.infUnionReloads, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Digging:
							g.drawPixmap(Assets.infUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor
									+ yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Meleeing:
							g.drawPixmap(Assets.infUnionCharges, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Charging:
							g.drawPixmap(Assets.infUnionCharges, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Fleeing:
							g.drawPixmap(Assets.infUnionRetreats, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						default:
							break;

						}
						break;

					case Supply:
						switch (u.getActionState()) {
						case Waiting:
							g.drawPixmap(Assets.supUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Moving:
							g.drawPixmap(Assets.supUnionMoves, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;
						case Fleeing:
							g.drawPixmap(Assets.supUnionRetreats, xpos * zoomFactor + xOffset + offsetX, ypos
									* zoomFactor + yOffset + offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
							break;

						default:
							break;

						}

						break;

					default:
						break;

					}
				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY,
							zoomFactor, zoomFactor, Color.BLUE);
				}

				break;

			}

		}

	}

	/**
	 * Only adjacentLocation is checked for null. Position, terrain type and damage all come from
	 * mainLocation, and drawWorld passes the same location for both. The damage level picks one of
	 * six sprites per terrain.
	 */
	private void drawLocationWithOffset(GameLocation adjacentLocation, GameLocation mainLocation, int zoomFactor,
			int offsetX, int offsetY) {
		Graphics g = game.getGraphics();
		if (adjacentLocation != null) {
			int xpos = mainLocation.getXpos();
			int ypos = mainLocation.getYpos();
			int xOffset = 0;
			int yOffset = 0;

			// Terrain types without a case use the plain sprite, or a light grey square when
			// zoomed out.
			switch (mainLocation.getLocationType()) {
			case City:
				if (zoomFactor > 5) {
					// Levels 0 to 4 each have their own sprite, and every level from 5 up shares
					// the last one. A negative level matches no test and leaves the cell undrawn
					// over the background fill.
					if (mainLocation.getDamageLevel() == 0) {
						g.drawPixmap(Assets.city1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.city1D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.city1D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.city1D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.city1D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.city1D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					// Zoomed out, each terrain becomes one flat colour. Several types share
					// colours, for example City and Village both use magenta.
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.MAGENTA);
				}
				break;

			case Path:
				if (zoomFactor > 5) {
					if (mainLocation.getDamageLevel() == 0) {
					g.drawPixmap(Assets.path1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.path1D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.path1D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.path1D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.path1D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.path1D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.DKGRAY);
				}
				break;

			case Plain:
				if (zoomFactor > 5) {
					if (mainLocation.getDamageLevel() == 0) {
					g.drawPixmap(Assets.plain4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.plain4D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.plain4D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.plain4D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.plain4D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.plain4D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.LTGRAY);
				}
				break;

			// Rivers and flat rivers have a single sprite and ignore damage.
			case River:
				if (zoomFactor > 5) {
					g.drawPixmap(Assets.river1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.BLUE);
				}
				break;
			case Forest:
				if (zoomFactor > 5) {
					if (mainLocation.getDamageLevel() == 0) {
					g.drawPixmap(Assets.forest1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.forest1D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.forest1D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.forest1D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.forest1D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.forest1D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.GREEN);
				}
				break;

			case Village:
				if (zoomFactor > 5) {
					if (mainLocation.getDamageLevel() == 0) {
					g.drawPixmap(Assets.village1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.village1D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.village1D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.village1D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.village1D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.village1D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.MAGENTA);
				}
				break;

			case Bridge:
				if (zoomFactor > 5) {
					if (mainLocation.getDamageLevel() == 0) {
					g.drawPixmap(Assets.bridge1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.bridge1D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.bridge1D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.bridge1D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.bridge1D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.bridge1D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.RED);
				}
				break;

			case Wheatfield:
				if (zoomFactor > 5) {
					if (mainLocation.getDamageLevel() == 0) {
					g.drawPixmap(Assets.wheat1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.wheat1D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.wheat1D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.wheat1D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.wheat1D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.wheat1D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.YELLOW);
				}
				break;

			case Hill:
				if (zoomFactor > 5) {
					if (mainLocation.getDamageLevel() == 0) {
					g.drawPixmap(Assets.hill1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.hill1D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.hill1D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.hill1D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.hill1D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.hill1D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.GRAY);
				}
				break;

			case Mountain:
				if (zoomFactor > 5) {
					if (mainLocation.getDamageLevel() == 0) {
					g.drawPixmap(Assets.mountain1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 1) {
						g.drawPixmap(Assets.mountain1D1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 2) {
						g.drawPixmap(Assets.mountain1D2, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 3) {
						g.drawPixmap(Assets.mountain1D3, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() == 4) {
						g.drawPixmap(Assets.mountain1D4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}
					if (mainLocation.getDamageLevel() >= 5) {
						g.drawPixmap(Assets.mountain1D5, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
								+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);
					}

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.BLACK);
				}
				break;

			case FlatRiver:
				if (zoomFactor > 5) {
					g.drawPixmap(Assets.flatriver1, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.GRAY);
				}
				break;
				
			default:
				if (zoomFactor > 5) {
					g.drawPixmap(Assets.plain4, xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset
							+ offsetY, zoomFactor, zoomFactor, 0, 0, 50, 50);

				} else {
					g.drawRect(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, zoomFactor,
							zoomFactor, Color.LTGRAY);
				}
				break;
			}

		}
	}

	/**
	 * Shots are positioned in map cells like units. The int cast drops the fraction before
	 * scaling, so x 3.7 at zoomFactor 20 lands on 60, not 74.
	 */
	private void drawShotWithOffset(Shot shot) {
		Graphics g = game.getGraphics();
		int xpos = (int) shot.x;
		int ypos = (int) shot.y;
		int xOffset = 0;
		int yOffset = 0;

		// The radius is passed unscaled, so shots keep the same pixel size at every zoom.
		g.drawCircle(xpos * zoomFactor + xOffset + offsetX, ypos * zoomFactor + yOffset + offsetY, shot.radius,
				shot.getColor());

	}

	/**
	 * Only Running switches to Paused. An in-game pause or a command phase is left as it is.
	 */
	@Override
	public void pause() {
		if (state == GameState.Running)
			state = GameState.Paused;
		
		// The score is stored only if the World has already ended the game when the screen pauses.
		if (world.gameOver) {
			Settings.addScore(world.score);
			Settings.save(game.getFileIO());
		}

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Formats seconds as minutes, a dot and two-digit seconds, because the glyph sheet has no
	 * colon. For example, 125 gives 2 and 5, padded to "2.05".
	 */
	public void drawTime(Graphics g, int time, int x, int y) {
		int minutes = time / 60 ;
		int seconds = time % 60 ;
		String strSeconds = null ;

		if(seconds < 10) {
		strSeconds = "0" + seconds ;
		} else {
		strSeconds = "" + seconds ;
		}
		String secondsPassed = minutes +"." + strSeconds ;
		drawText(g, secondsPassed, x, y);
	}

	/**
	 * Draws digits from a glyph sheet. Each digit is a 20-pixel column starting at x 0, the dot
	 * sits at x 200 and is 10 wide, and a space only advances 20 pixels. The sheet's colour
	 * follows the current phase: grey for Confederate orders, blue for Union orders, black
	 * otherwise.
	 */
	public void drawText(Graphics g, String line, int x, int y) {
	
		int len = line.length();
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);
		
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
				// A digit's column comes from its offset from '0', so '7' is read from x 140 to
				// 160.
				srcX = (character - '0') * 20;
				srcWidth = 20;
			}
			
			switch (this.state)
			{
			
			case Running:
				g.drawPixmap(Assets.numbersBlackTransparent, x, y, srcX, 0, srcWidth, 32);
				break;
			case ConfederateCommandPhase:
				g.drawPixmap(Assets.numbersGreyTransparent, x, y, srcX, 0, srcWidth, 32);
				break;
			case UnionCommandPhase:
				g.drawPixmap(Assets.numbersBlueTransparent, x, y, srcX, 0, srcWidth, 32);
				break;	
			default:
				g.drawPixmap(Assets.numbersBlackTransparent, x, y, srcX, 0, srcWidth, 32);
				break;
			}
			
			// The pen advances by the source width, so digits and dots keep their own spacing.
			x += srcWidth;
		}
	}
	
	/**
	 * Picks the same glyphs as drawText but draws each into a 15 by 20 box. The pen still moves by
	 * the source width of 20 or 10, so characters are spread wider than they are drawn.
	 */
	public void drawSmallText(Graphics g, String line, int x, int y) {
		
		int len = line.length();
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);
		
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
			
			switch (this.state)
			{
			
			case Running:
				g.drawPixmap(Assets.numbersBlackTransparent, x, y,15,20, srcX, 0, srcWidth, 32);
				break;
			case ConfederateCommandPhase:
				g.drawPixmap(Assets.numbersGreyTransparent, x, y, 15,20,srcX, 0, srcWidth, 32);
				break;
			case UnionCommandPhase:
				g.drawPixmap(Assets.numbersBlueTransparent, x, y,15,20, srcX, 0, srcWidth, 32);
				break;	
			default:
				g.drawPixmap(Assets.numbersBlackTransparent, x, y,15,20, srcX, 0, srcWidth, 32);
				break;
			}
			
			x += srcWidth;
		}
	}

	/**
	 * Applies the chosen reward to every matching unit of the player's army. A Confederate
	 * playerside selects the Confederate army, and any other value, including the null set during
	 * a two-player battle phase, selects the Union army.
	 */
	public void rewardAfterVideo() {
		
		Army army;
		if (world.getPlayerside()==ArmySide.Confederate)
		{
			army = world.confederateArmy;
		}
		else
		{
			army = world.unionArmy;
		}
		
		// Each upgrade changes only units at the exact starting level. GreenToSeasoned skips
		// Regular units, and SeasonedToVeteran leaves Green ones unchanged.
		switch(rewardType)
		{
			case MusketToRifle:
				for (ArmyUnit unit : army.getAllUnits())
				{
					if (unit.getUnitType()==ArmyUnit.UnitType.Infantry && unit.getWeaponType()==ArmyUnit.WeaponType.Musket)
					{
						unit.upgradeToRifle();
					}
				}
				
				break;
			case Cannons12lbTo3Inch:
				for (ArmyUnit unit : army.getAllUnits())
				{
					if (unit.getUnitType()==ArmyUnit.UnitType.Artillery && unit.getWeaponType()==ArmyUnit.WeaponType.TwelvePounder)
					{
						unit.upgradeTo3inch();
					}
				}
				
				break;
			case Cannons6lbTo12Lb:
				for (ArmyUnit unit : army.getAllUnits())
				{
					if (unit.getUnitType()==ArmyUnit.UnitType.Artillery && unit.getWeaponType()==ArmyUnit.WeaponType.SixPounder)
					{
						unit.upgradeTo12lb();
					}
				}
				
				break;
			case GreenToSeasoned:
				for (ArmyUnit unit : army.getAllUnits())
				{
					if (unit.getUnitExperienceLevel()==ArmyUnit.UnitExperienceLevel.Green)
					{
						unit.setUnitExperienceLevel(ArmyUnit.UnitExperienceLevel.Seasoned);
					}
				}
				
				break;
			// Restores refill every unit in the army to its initial value, whatever its type.
			case RestoreAmmo:
				for (ArmyUnit unit : army.getAllUnits())
				{
					unit.setAmmunition(unit.getInitialAmmunition());
				}
				
				break;
			case RestoreMorale:
				for (ArmyUnit unit : army.getAllUnits())
				{
					unit.setMorale(unit.getInitialMorale());
				}
				
				break;
			case RestoreStrength:
				for (ArmyUnit unit : army.getAllUnits())
				{
					unit.setStrength(unit.getInitialStrength());
				}
				
				break;
			case SeasonedToVeteran:
				for (ArmyUnit unit : army.getAllUnits())
				{
					if (unit.getUnitExperienceLevel()==ArmyUnit.UnitExperienceLevel.Seasoned)
					{
						unit.setUnitExperienceLevel(ArmyUnit.UnitExperienceLevel.Veteran);
					}
				}
				
				break;
		case None:
			break;
		default:
			break;
		
		}
		
		
		
		
	}

}
