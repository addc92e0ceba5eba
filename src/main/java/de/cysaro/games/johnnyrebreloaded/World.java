/*
 * Runs a real-time battle between a Confederate and a Union army on one shared grid map. The
 * constructor builds both armies, their scripted command lists and the Union reinforcement
 * schedule, and update() turns frame time into fixed simulation steps. Each step moves, fires,
 * melees and resupplies every unit of both sides, advances shot tracers, calls the Union
 * reinforcement handling, runs the scripted strategy for AI-controlled sides and then checks for
 * victory. Unit actions are paced by wall-clock time: a step waits until the unit's last action
 * point plus a duration in seconds lies before System.currentTimeMillis(), which is why
 * updateAfterPause shifts those timestamps. Combat changes strength, kills, losses and morale, and
 * a unit whose strength reaches zero is removed from its army and the map and dropped as a target
 * by the other side.
 */
package de.cysaro.games.johnnyrebreloaded;

import de.cysaro.games.johnnyrebreloaded.Army.ArmySide;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.UnitExperienceLevel;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.UnitType;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.WeaponType;
import framework.FileIO;

import java.util.ArrayList;

/**
 * Both armies, both strategies and the map are fields shared by every method; the targeting and
 * counting helpers pick the own or opposing Army by comparing unit.getSide() with ArmySide.Union.
 */
public class World {
	public static final int WORLD_WIDTH = 200;
	public static final int WORLD_HEIGHT = 200;
	public static final int SCORE_INCREMENT = 10;  
	/**
	 * Length in seconds of one simulation step; the tick field starts from it and nothing in this
	 * class changes it, so update() runs one step per 0.05 s of accumulated frame time, up to 20
	 * steps per second.
	 */
	public static final float TICK_INITIAL = 0.05f;
	public static final float TICK_DECREMENT = 0.05f;
	/**
	 * Copied into restTime by the no-argument constructor (and so also by the multiplayer one
	 * through this()) and by reInitWorldWithLevel; nothing in this class counts it down.
	 */
	public static final float INITIAL_PHASE_TIME = 120;	// 2 minutes rest time per level
	public static final float EXTRA_LEVEL_TIME = 0;
	public static final float EXTRA_LEVEL_TIME_STEP = 60;

	/**
	 * update() does nothing at all once gameOver or gameWon is set; checkVictoryConditions sets
	 * gameOver, while reInitWorldWithLevel clears levelOver and gameWon but leaves gameOver alone.
	 */
	public boolean gameOver = false;
	public boolean levelOver = false;
	public boolean gameWon = false;

	public int score = 0;
	public float restTime = 0.0f;
	/**
	 * Seconds of frame time summed in update() while the battle runs, independent of how many
	 * simulation steps they produce.
	 */
	public float missionTime = 0.0f;
	
	/**
	 * Set only by checkVictoryConditions; both victory flags can become true in the same step when
	 * both armies are empty at once.
	 */
	public boolean confederateVictory = false;
	public boolean unionVictory = false;
	/**
	 * Once set it stays true, because nothing in this class sets it back to false, so the
	 * Confederate victory is repeated on every later check.
	 */
	public boolean cityCaptured = false;
	
	ArrayList<GameLocation> locations = new ArrayList<GameLocation>();
	/**
	 * Frame time not yet consumed by a simulation step; the remainder carries over to the next
	 * update() call.
	 */
	float tickTime = 0;
	float tick = TICK_INITIAL;
	
	Map gameMap = new Map(0);
	Army confederateArmy = new Army(ArmySide.Confederate);
	Army unionArmy = new Army(ArmySide.Union);
	/**
	 * Each strategy maps units to their scripted UnitCommandList; both are filled in the
	 * constructor, but executeStrategy only runs for the sides that numPlayers and playerside
	 * leave to the AI.
	 */
	ArmyStrategy confederateStrategy = new ArmyStrategy();
	ArmyStrategy unionStrategy = new ArmyStrategy();
	/**
	 * With 1 the side opposite playerside is run by its strategy, with 0 both sides are, and with
	 * any other value neither strategy runs.
	 */
	private int numPlayers;
	private ArmySide playerside;

	
	/**
	 * Shot tracers in flight; the list is created in the no-argument constructor, so the
	 * multiplayer constructor has to go through this() before anything can add a shot.
	 */
	ArrayList<Shot> shots;

	// Base game constructor
	public World() {
		// All three builders work on the same gameMap; Union reinforcement units are only
		// registered with the army and the strategy here, not placed on the map.
		initUnionArmy(unionArmy, gameMap, unionStrategy);
		initUnionReinforcements(unionArmy, gameMap, unionStrategy);
		initConfederateArmy(confederateArmy, gameMap, confederateStrategy);
		// Default single-player set-up: the player commands the Confederates, so the Union side is
		// driven by its strategy in update().
		numPlayers = 1;
		playerside = ArmySide.Confederate;
		shots = new ArrayList<Shot>();
		restTime = INITIAL_PHASE_TIME;
	}
	
	// MP constructor
	public World(int numPlayers, ArmySide playerside) {
		// Builds the full default world first, so armies, map, strategies and the shot list exist,
		// and then overrides only the player count and side.
		this();
		this.numPlayers = numPlayers;
		this.playerside = playerside;
	}
	
	/**
	 * Turns variable frame time into fixed steps of tick seconds. Example with tick = 0.05 and
	 * tickTime starting at 0: a frame of 0.12 s runs two steps (0.12 to 0.07 to 0.02) and keeps
	 * 0.02 for the next call, while a frame of 0.03 runs no step and only adds to tickTime.
	 */
	public void update(float deltaTime) {
		// After the battle is decided no time is accumulated any more, so missionTime stops as
		// well.
		if (gameOver || gameWon) {
			return;
		}
		
		if (levelOver) {
			boolean adFinished = MainActivity.adFinished;
		}
		
		// update the next turn time when it is time...
		tickTime += deltaTime;
		missionTime += deltaTime;
		// The strict comparison means a remainder exactly equal to tick waits for the next frame
		// before it is used.
		while (tickTime > tick) {
			tickTime -= tick;
			// Order inside a step matters: Confederate units act before Union units, so when both
			// could take the same field or hit each other in one step the Confederate unit goes
			// first; reinforcements and AI orders follow movement and combat, and the victory
			// check sees the final state of the step.
			updateArmy(confederateArmy);
			updateArmy(unionArmy);
			updateShots(shots);
			// Called every step with this World; only the Union army is given reinforcement units
			// in this class.
			unionArmy.performReinforcement(this);
			
			// Player routing: with one player only the side opposite playerside gets scripted
			// orders.
			if (numPlayers == 1) {
				if (playerside == ArmySide.Confederate) {
					// unionside is controlled by AI
					executeStrategy(unionArmy, unionStrategy);
				}
				else {
					// confederateArmy is controlled by AI
					executeStrategy(confederateArmy, confederateStrategy);															
				}
			}
			else if (numPlayers == 0) {
				// both sides are controlled by AI
				executeStrategy(unionArmy, unionStrategy);
				executeStrategy(confederateArmy, confederateStrategy);				
			}
			// otherwise in Multiplayer get user interactions from input
						
			checkVictoryConditions();			
		}
	}

	/**
	 * Feeds each unit of an AI army its scripted commands one at a time. A list whose current
	 * index is below zero has not started yet: its first command is fetched and issued unless it
	 * is already done. Otherwise the current command is issued again every step until isDone
	 * reports true, and only then is the next one fetched. A fetched command that is already done
	 * is not issued; it becomes current and is passed over on the following step, so a list
	 * advances by at most one command per step. Units without a list are skipped.
	 */
	private void executeStrategy(Army army, ArmyStrategy strategy) {
		for (ArmyUnit unit : army.getAllUnits()) {
			UnitCommandList commandList = strategy.getCommandListFor(unit);
			if (commandList != null) {
				if (commandList.getCurrentCommandIndex() < 0) {
					// first turn = initialization with first command					
					if (commandList.hasNextCommand()) {
						UnitCommand command = commandList.getNextCommand();
						if (!command.isDone(this, unit)) {
							command.giveCommand(this, unit);								
						}	
					}		
				}
				else if (!commandList.getCurrentCommand().isDone(this, unit)) {
					commandList.getCurrentCommand().giveCommand(this, unit);
				}
				else if (commandList.hasNextCommand()) {
					UnitCommand command = commandList.getNextCommand();
					if (!command.isDone(this, unit)) {
						command.giveCommand(this, unit);								
					}						
				}
			}
		}
	}

	/**
	 * Advances each shot once per step and drops those that are no longer between their start and
	 * goal. Finished shots are collected first and removed after the loop, because removing from
	 * an ArrayList inside its for-each loop throws ConcurrentModificationException.
	 */
	private void updateShots(ArrayList<Shot> shots2) {
		ArrayList<Shot> outsideShots = new ArrayList<Shot>();
		for (Shot shot : shots2) {
			shot.advance();
			if (!shot.betweenStartAndGoal()) {
				outsideShots.add(shot);
			}
		}
		shots2.removeAll(outsideShots);		
	}

	/**
	 * Runs one simulation step for every unit of the given army. Fleeing and Meleeing units ignore
	 * their action command completely; all others first handle a command change, then act on the
	 * command, then take ammunition from an adjacent supply unit. Morale is updated for every unit
	 * afterwards, and that is where units are switched into or out of Fleeing for the next step.
	 */
	private void updateArmy(Army army) {
		for (ArmyUnit unit : army.getAllUnits()) {
			// check and fulfill orders and actions
			if (unit.getActionState() == ArmyUnit.ActionState.Fleeing || unit.getActionState() == ArmyUnit.ActionState.Meleeing) {
				// fleeing / melee is exclusive (no order countermanding) and keeps unit from wasting ammunition, reloading and the like
				if (unit.getActionState() == ArmyUnit.ActionState.Fleeing) {
					// here someone is running away (better: retreat)
					GameLocation escapeLocation = null;
					// Each side flees towards its own escape location, set at the start of
					// initUnionArmy and initConfederateArmy.
					if (unit.getSide() == ArmySide.Union) {
						escapeLocation = unionArmy.getEscapeLocation();
					}
					else {
						escapeLocation = confederateArmy.getEscapeLocation();
					}
					// This is a reference comparison; a fleeing unit whose location is the escape
					// location object does nothing further until morale takes it out of Fleeing.
					if (escapeLocation != unit.getUnitLocation()) {
						// An empty path means the flight is not planned yet: the route is computed
						// in this step and the first field is entered on a later step through
						// fleeUnit.
						if (unit.getMovementPath().size() == 0) {
							// get shortest path (fleeing is the same as moving without enemies in the surrounding fields and an escape unit location)
							unit.setMovementPath(gameMap.findFastestPathWithAStar(unit.getUnitLocation(), escapeLocation));
							// Restarting the timer makes the first flight step wait a full
							// movement time from the moment the route was planned.
							unit.resetActionTimer();
							unit.setActionState(ArmyUnit.ActionState.Fleeing);
						}
						else {
							// advance along the escape path
							fleeUnit(unit);
						}
					}
				}
				else {
					// here someone is in melee with an enemy unit
					meleeUnit(unit);
				}
			}
			else {
				// The command differs from the one seen in the previous step, so the timer
				// restarts and target and path are dropped so that nothing carries over from the
				// old command. The same check fires when this class changes a command itself, for
				// example Charge becoming Move when stamina runs out, which forces a fresh path
				// for the Move.
				if (unit.getActionCommand() != unit.getLastActionCommand()) {
					// new command so (re-)initialize action timer and determine new command as last command for future checks
					unit.resetActionTimer();
					unit.setLastActionCommand(unit.getActionCommand());
					// new command so clear old target
					unit.clearTargetUnit();
					if (unit.getMovementPath().size() > 0) {
						// new command so clear movement path since it would not be valid anymore
						unit.getMovementPath().clear();
					}
				}
				// Commands without a case here leave the unit as it is apart from resupply and
				// morale.
				switch (unit.getActionCommand()) {
				// HoldFire is the idle command: on every step it wipes path and target, keeps the
				// unit Waiting and lets stamina recover.
				case HoldFire:
					if (unit.getMovementPath().size() > 0) {
						// no movement while holding, so clear movement path
						unit.getMovementPath().clear();
					}		
					unit.clearTargetUnit();
					regenerateStamina(unit);
					// Waiting is written on every step, so a unit switched to HoldFire while
					// Reloading or Firing loses that state at once.
					unit.setActionState(ArmyUnit.ActionState.Waiting);
					break;
				case Move:
					// The first step of a Move only plans the A* path and sets Moving; movement
					// along the path starts on later steps through advanceUnit, and nothing
					// happens once the unit stands on its action location.
					if (unit.getActionLocation() != unit.getUnitLocation()) {
						if (unit.getMovementPath().size() == 0) {
							// state changed to command so get shortest path with a* algorithm
							unit.setMovementPath(gameMap.findFastestPathWithAStar(unit.getUnitLocation(), unit.getActionLocation()));
							unit.resetActionTimer();
							unit.setActionState(ArmyUnit.ActionState.Moving);
						}
						else {
							advanceUnit(unit);
						}
					}
					break;
				case Charge:
					// Charging plans its path the same way, but chargeUnit then moves at half the
					// movement time, spends stamina and can start a melee.
					if (unit.getActionLocation() != unit.getUnitLocation()) {
						if (unit.getMovementPath().size() == 0) {
							// state changed to command so get shortest path with a* algorithm
							unit.setMovementPath(gameMap.findFastestPathWithAStar(unit.getUnitLocation(), unit.getActionLocation()));
							unit.resetActionTimer();
							unit.setActionState(ArmyUnit.ActionState.Charging);
						}
						else {
							chargeUnit(unit);
						}
					}
					break;
				// The timer was restarted when DigIn became the command, so digIn measures the
				// digging time from that moment.
				case DigIn:
					digIn(unit);
					break;
				// Fire runs a cycle over several steps: with a loaded weapon the unit picks a
				// target and, if it is in range and visible, goes Aiming while fire() waits the
				// aiming time; the shot sets Firing and unloads; fire() then waits the firing time
				// and sets Waiting; on the next step, neither loaded nor Firing, the unit sets
				// Reloading and reloadWeapon waits the reload time before loading one round.
				case Fire:
					if (unit.isWeaponLoaded()) {
						// unit is ready... so if there is no target acquire one
						if (!unit.hasTargetUnit()) {
							// The target is the enemy within weapon range that is closest to the
							// commanded action location, not to the unit; the result is null when
							// there is no action location or no enemy in range.
							unit.setTargetUnit(findUnitInRangeWithShortestDistanceToTargetLocation(unit));
						}
						// Checked again right after the search, so a newly found target can be
						// aimed at in the same step.
						if (unit.hasTargetUnit()) {
							// Range is re-checked on every step while loaded, so a target that
							// leaves weapon range is dropped here and a new one is searched on the
							// next step.
							if (unit.isTargetUnitInRange()) {
								if (hasLineOfSight(unit)) {
									// acquire target - simulate aiming time
									unit.setActionState(ArmyUnit.ActionState.Aiming);
									fire(unit);
								}
								else {
									// out of sight so wait
									unit.setActionState(ArmyUnit.ActionState.Waiting);
								}
							}
							else {
								// target is out of range so drop it
								unit.clearTargetUnit();
								unit.setActionState(ArmyUnit.ActionState.Waiting);
							}
						}
						else {
							// nothing to shoot at and no reason to move... 
							unit.setActionState(ArmyUnit.ActionState.Waiting);
						}								
					}
					else {
						// Firing with an unloaded weapon is the pause right after a shot; fire()
						// ends it once the firing time has passed.
						if (unit.getActionState() == ArmyUnit.ActionState.Firing) {
							// last turn you have fired so finish the firing period first
							fire(unit);
						}
						else {
							// Reloading is written on every unloaded step; with no ammunition left
							// reloadWeapon replaces it with Waiting, and the unit returns here
							// each step without loading.
							unit.setActionState(ArmyUnit.ActionState.Reloading);
							reloadWeapon(unit);
						}
					}					
					break;
				default:
					break;
				}
				// Resupply happens only in this branch, so a unit that is fleeing or in melee is
				// not refilled.
				resupplyIfInRange(unit);
	
			}
			// Runs for every unit, including fleeing and meleeing ones, after its action for this
			// step.
			updateMoraleOnTime(unit);
		}
	}

	/**
	 * Refills ammunition to the initial amount whenever any friendly Supply unit stands in the 3x3
	 * block around the unit (getAllFriendliesAround with R = 1, diagonals included). Several
	 * supply units give the same result as one, and refilling costs no time. A Supply unit is
	 * never in its own neighbour list because that helper skips the unit itself.
	 */
	private void resupplyIfInRange(ArmyUnit unit) {
		ArrayList<ArmyUnit> neighbourUnits = getAllFriendliesAround(unit, 1);
		for (ArmyUnit neighbour : neighbourUnits) {
			if (neighbour.getUnitType() == ArmyUnit.UnitType.Supply) {
				unit.setAmmunition(unit.getInitialAmmunition());
			}
		}
	}

	/**
	 * One melee blow per meleeTime seconds: the blow lands on the first step after the last action
	 * point plus meleeTime * 1000 ms, and doInflictedDamage restarts the timer. Example: meleeTime
	 * 3 and a reset at time t put the next blow at the first step after t + 3000 ms.
	 */
	private void meleeUnit(ArmyUnit unit) {
		if (unit.getLastActionPointInTime() + unit.getMeleeTime() * 1000 < System.currentTimeMillis()) {
			calculateInflictedMeleeDamage(unit);
		}
	}

	/**
	 * Decides whether a blow counts. A target that is not fleeing always takes damage. A fleeing
	 * target is hit only when it stands on the field right after the attacker's current position
	 * on the attacker's own movement path, so the attacker has to be chasing it along that route.
	 * In every other case, including a missing target, the attacker switches to Waiting, which
	 * ends its Meleeing state so that it follows its action command again from the next step.
	 */
	private void calculateInflictedMeleeDamage(ArmyUnit unit) {
		if (unit.getTargetUnit() != null) {
			// inflict melee damage unless the target is fleeing
			if (unit.getTargetUnit().getActionState() != ArmyUnit.ActionState.Fleeing) {
				doInflictedDamage(unit);
			}
			else {
				// check if exactly same movement path...
				if (unit.getMovementPath() != null && unit.getMovementPath().size() > 0) {
					// indexOf gives -1 when the attacker is not on its own path; then index + 1 is
					// 0 and the first path field is compared.
					int index = unit.getMovementPath().indexOf(unit.getUnitLocation());
					if (unit.getTargetUnit().getUnitLocation() == unit.getMovementPath().get(index + 1)) {
						doInflictedDamage(unit);
					}
					else {
						// don't waste actionpoints so cancel action
						unit.setTargetUnit(null);
						unit.setActionState(ArmyUnit.ActionState.Waiting);						
					}
				}
				else {
					// don't waste actionpoints so cancel action
					unit.setTargetUnit(null);
					unit.setActionState(ArmyUnit.ActionState.Waiting);
				}
			}
		}
		else {
			// don't waste actionpoints so cancel action
			unit.setActionState(ArmyUnit.ActionState.Waiting);			
		}
	}

	/**
	 * Melee damage = meleeStrength times meleeModifier times the attacker's terrain attack
	 * advantage, divided by the target's terrain defence advantage, truncated to int. Example: 100
	 * * 1.2 * 1.5 / 2.0 = 90. The same amount is taken from the target's strength, added to its
	 * losses, to the attacker's kills and to both army totals, and fed into both units' morale.
	 * Unlike ranged fire it does not depend on the attacker's own strength or on distance.
	 */
	private void doInflictedDamage(ArmyUnit unit) {
		int inflictedDamage = (int)(unit.getMeleeStrength() * unit.getMeleeModifier() * 
									unit.getTerrainMeleeAttackAdvantage() 
									/ unit.getTargetUnit().getTerrainMeleeDefenseAdvantage());
		// always the same (in melee there is only attacking strength and defending strength)
		unit.getTargetUnit().setStrength(unit.getTargetUnit().getStrength() - inflictedDamage);
		unit.getTargetUnit().setLosses(unit.getTargetUnit().getLosses() + inflictedDamage);
		unit.setKills(unit.getKills() + inflictedDamage);
		// Army totals are kept per side: the attacker's army gains the kills and the other army
		// the same number of losses.
		if (unit.getSide() == ArmySide.Confederate) {
			confederateArmy.addKills(inflictedDamage);
			unionArmy.addLosses(inflictedDamage);
		}
		else {
			unionArmy.addKills(inflictedDamage);
			confederateArmy.addLosses(inflictedDamage);			
		}
		// update morale of involved units according to their inflicted losses
		unit.updateMoraleOnKills(inflictedDamage);
		unit.getTargetUnit().updateMoraleOnLosses(inflictedDamage);
		// A unit is removed once its strength drops to zero or below, and it is then clamped to 0.
		if (unit.getTargetUnit().getStrength() <= 0) {
			unit.getTargetUnit().setStrength(0);
			
			// change to waiting since target has been routed
			unit.setActionState(ArmyUnit.ActionState.Waiting);
			
			// investigate which divisions have had ties with the routed division
			if (unit.getTargetUnit().getSide() == ArmySide.Union) {
				// The unit is taken out of both its army list, which drives updates, targeting and
				// the victory check, and the map, which the movement code queries for occupied
				// fields.
				unionArmy.removeUnit(unit.getTargetUnit());
				gameMap.removeUnitFromMap(unit.getTargetUnit());
				// investigate target unit division
				ArmyUnit routedTargetUnit = unit.getTargetUnit();
				// Every unit on the attacking side that targeted the routed unit, the attacker
				// included, loses the target and is reset to Waiting with a fresh timer, so none
				// keeps striking a removed unit; the routed unit's own side is not searched.
				for (ArmyUnit divUnit : confederateArmy.getAllUnits()) {
					if (divUnit.getTargetUnit() == routedTargetUnit) {
						divUnit.clearTargetUnit();
						divUnit.setActionState(ArmyUnit.ActionState.Waiting);
						divUnit.resetActionTimer();
					}
				}
			}
			else {
				confederateArmy.removeUnit(unit.getTargetUnit());
				gameMap.removeUnitFromMap(unit.getTargetUnit());
				// investigate target unit division
				ArmyUnit routedTargetUnit = unit.getTargetUnit();
				for (ArmyUnit divUnit : unionArmy.getAllUnits()) {
					if (divUnit.getTargetUnit() == routedTargetUnit) {
						divUnit.clearTargetUnit();
						divUnit.setActionState(ArmyUnit.ActionState.Waiting);
						divUnit.resetActionTimer();
					}
				}
			}						
		}
		// The timer restarts after every blow, including the killing one, so the next blow is
		// again meleeTime away.
		unit.resetActionTimer();
	}

	/**
	 * Moves a fleeing unit one field along its escape path once movementTime, scaled by the
	 * terrain difficulty of the next field, has passed; the pace is the same as a normal move. An
	 * occupied next field blocks the step without resetting the timer, so the unit enters as soon
	 * as the field is free. Entering the last field clears the path and sets HoldFire, but the
	 * state stays Fleeing until morale recovers in updateMoraleOnTime.
	 */
	private void fleeUnit(ArmyUnit unit) {
		// indexOf gives -1 when the unit is not on its path, which makes the first path element
		// the next field.
		int currentIndex = unit.getMovementPath().indexOf(unit.getUnitLocation());
		if (currentIndex + 1 < unit.getMovementPath().size()) {
			GameLocation targetLocation = unit.getMovementPath().get(currentIndex + 1);
			// Example: movementTime 4 s and terrain difficulty 1.5 give a wait of 6000 ms before
			// the unit enters the field.
			double terrainModifier = gameMap.getTerrainDifficultyFor(targetLocation);
			// fleeing is the same as moving... simply going like hell in surprise...
			if (unit.getLastActionPointInTime() + (long)(unit.getMovementTime() * terrainModifier * 1000.0)
					< System.currentTimeMillis()) {
				// is the next field free?
				if (!gameMap.isUnitAtLocation(targetLocation)) {
					unit.setUnitLocation(targetLocation);	
					// Any step ends a dug-in or other defence state; the unit has to dig in again
					// after it arrives.
					unit.setDefenseState(ArmyUnit.DefenseState.None);
					unit.resetActionTimer();
					// True when the field just entered is the last path element; for a path of
					// four fields this is the step from index 2 to index 3.
					if (currentIndex + 1 == unit.getMovementPath().size() - 1) {
						// you are at the end of the movement path
						unit.setActionState(ArmyUnit.ActionState.Fleeing);
						unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
						unit.setActionLocation(null);
						unit.getMovementPath().clear();
					}
				}
			}
		}
	}

	/**
	 * Has two parts: a periodic morale update from the number of friendlies (the unit itself
	 * excluded) and enemies within Euclidean distance 5, and a check on every step of the morale
	 * ratio that switches the unit into or out of flight. Because the ratio check does not wait
	 * for the periodic update, morale lost in combat during this step takes effect at once.
	 */
	private void updateMoraleOnTime(ArmyUnit unit) {
		// update morale every 20 seconds
		if (unit.getLastMoraleUpdateInTime() + ArmyUnit.MORALE_UPDATE_TIME * 1000L < System.currentTimeMillis()) {
			// morale depends on the friendlies and enemies around
			unit.updateMoraleWithTime(getNumberOfFriendliesInRange(unit, 5), getNumberOfEnemiesInRange(unit, 5));
			unit.setLastMoraleUpdateInTime(System.currentTimeMillis());
		}
		// yes when morale is below a quarter of the initial morale you better run away and find some help...
		if (unit.getMorale() / (double)unit.getInitialMorale() <= 0.25) {
			if (unit.getActionState() != ArmyUnit.ActionState.Fleeing) {
				// Entering flight wipes command, target, destination and path; the empty path
				// makes updateArmy plan the route to the escape location on the next step.
				unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
				unit.setTargetUnit(null);
				unit.setActionLocation(null);
				unit.getMovementPath().clear();
				unit.setActionState(ArmyUnit.ActionState.Fleeing);
			}
		}
		else {
			if (unit.getActionState() == ArmyUnit.ActionState.Fleeing) {
				// Leaving flight leaves the unit idle on HoldFire; new orders come from
				// executeStrategy on AI sides or from input otherwise.
				unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
				unit.setTargetUnit(null);
				unit.setActionLocation(null);
				unit.getMovementPath().clear();
				unit.setActionState(ArmyUnit.ActionState.Waiting);
			}
		}
	}

	/**
	 * Second half of the Fire cycle. In Aiming it waits the aiming time, then plays the cannon
	 * asset for artillery (also adding damage to the target's location) or the rifle asset
	 * otherwise, adds a tracer, counts the shot, switches to Firing, applies damage and unloads.
	 * In Firing it waits the firing time and returns to Waiting with a fresh timer. Any other
	 * state is left alone.
	 */
	private void fire(ArmyUnit unit) {
		// check if the unit is aiming
		if (unit.getActionState() == ArmyUnit.ActionState.Aiming) {
			// wait until aiming time is over
			if (unit.getLastActionPointInTime() + unit.getAimingTime() * 1000L < System.currentTimeMillis()) {
				if (unit.getUnitType() == ArmyUnit.UnitType.Artillery) {
					// Artillery alone damages terrain; addDamageLevel is called on the
					// GameLocation object the target stands on.
					Assets.cannon.play(1);
					// damage terrain if artillery
					unit.getTargetUnit().getUnitLocation().addDamageLevel();
				} else {
					Assets.rifle.play(1);
				}
				
				// discharge weapon
				addShot(new Shot(unit.getUnitLocation().getXpos() + 0.5, unit.getUnitLocation().getYpos() + 0.5, unit.getTargetUnit().getUnitLocation().getXpos() + 0.5, unit.getTargetUnit().getUnitLocation().getYpos() + 0.5));
				unit.setShotsFired(unit.getShotsFired() + 1);
				// Restarting the timer here makes the firing pause count from the moment of the
				// shot.
				unit.resetActionTimer();
				unit.setActionState(ArmyUnit.ActionState.Firing);
				// If the target is destroyed, the loop in calculateInflictedDamage also clears
				// this unit's target, because this unit belongs to the side that loop searches.
				calculateInflictedDamage(unit);
				unit.setWeaponLoaded(false);
			}
		}
		else if (unit.getActionState() == ArmyUnit.ActionState.Firing) {
			if (unit.getLastActionPointInTime() + unit.getFiringTime() * 1000L < System.currentTimeMillis()) {
				unit.setActionState(ArmyUnit.ActionState.Waiting);
				unit.resetActionTimer();
			}
		}		
	}



	/**
	 * Ranged damage = attacker strength times weapon fire modifier, divided by (range to target
	 * times the target's defence-state modifier times its terrain defence modifier), truncated to
	 * int. Example: 500 * 0.8 / (4 * 2 * 1) = 50, and at range 8 it would be 25, so damage halves
	 * when the distance doubles. Strength, losses, kills, army totals and morale are updated the
	 * same way as in melee.
	 */
	private void calculateInflictedDamage(ArmyUnit unit) {
		// subtract strength according to rifle type and firing distances and terrain at targetLocation from defender's strength
		int inflictedDamage = (int)(unit.getStrength() * unit.getWeaponFireModifier() 
									/ (unit.getRangeToTarget() * unit.getTargetUnit().getDefenseStateModifier() * unit.getTargetUnit().getTerrainDefenseModifier()));
		unit.getTargetUnit().setStrength(unit.getTargetUnit().getStrength() - inflictedDamage);
		unit.getTargetUnit().setLosses(unit.getTargetUnit().getLosses() + inflictedDamage);
		unit.setKills(unit.getKills() + inflictedDamage);
		if (unit.getSide() == ArmySide.Confederate) {
			confederateArmy.addKills(inflictedDamage);
			unionArmy.addLosses(inflictedDamage);
		}
		else {
			unionArmy.addKills(inflictedDamage);
			confederateArmy.addLosses(inflictedDamage);			
		}
		// update morale of involved units according to their inflicted losses
		unit.updateMoraleOnKills(inflictedDamage);
		unit.getTargetUnit().updateMoraleOnLosses(inflictedDamage);
		// Unlike melee, units that targeted the destroyed unit only lose their target and keep
		// their action state and timer; the Fire branch searches a new target on their next loaded
		// step.
		if (unit.getTargetUnit().getStrength() <= 0) {
			unit.getTargetUnit().setStrength(0);
			// investigate which divisions have had ties with the routed division
			if (unit.getTargetUnit().getSide() == ArmySide.Union) {
				unionArmy.removeUnit(unit.getTargetUnit());
				gameMap.removeUnitFromMap(unit.getTargetUnit());
				// investigate target unit division
				ArmyUnit routedTargetUnit = unit.getTargetUnit();
				for (ArmyUnit divUnit : confederateArmy.getAllUnits()) {
					if (divUnit.getTargetUnit() == routedTargetUnit) {
						divUnit.clearTargetUnit();
					}
				}
			}
			else {
				confederateArmy.removeUnit(unit.getTargetUnit());
				gameMap.removeUnitFromMap(unit.getTargetUnit());
				// investigate target unit division
				ArmyUnit routedTargetUnit = unit.getTargetUnit();
				for (ArmyUnit divUnit : unionArmy.getAllUnits()) {
					if (divUnit.getTargetUnit() == routedTargetUnit) {
						divUnit.clearTargetUnit();
					}
				}
			}						
		}
	}

	/**
	 * Applies the sight rules to the unit's current target with the same logic as the public
	 * overload. Ground to ground is blocked by any hill or mountain on the sight path; ground to
	 * hill and hill to ground only by a mountain; infantry and cavalry looking from ground to
	 * ground are also blocked by a village, city or forest, while artillery is not. Location pairs
	 * matched by none of these conditions count as visible.
	 */
	private boolean hasLineOfSight(ArmyUnit unit) {
		// check for line of sight - hills, mountains, forests, villages and cities on the way can block it
		// the sight path is determined with a Bresenham type algorithm along the grid line crossings
		ArrayList<GameLocation> path = getSightPathFrom(unit.getUnitLocation(), unit.getTargetUnit().getUnitLocation());
		boolean hasLOS = true;		
		if (unit.getUnitLocation().isGroundLocation() && unit.getTargetUnit().getUnitLocation().isGroundLocation()) {
			// This first assignment can set sight to true or false; every later check can only set
			// it to false.
			hasLOS = !(containsHillOrMountain(path));
		}
		if ((unit.getUnitLocation().isGroundLocation() && unit.getTargetUnit().getUnitLocation().getLocationType() == GameLocation.LocationType.Hill)
			|| (unit.getUnitLocation().getLocationType() == GameLocation.LocationType.Hill && unit.getTargetUnit().getUnitLocation().isGroundLocation())) {
			if (containsMountain(path)) {
				hasLOS = false;
			}
		}
		
		// Infantry and cavalry cannot see through forest/village/town
		if (unit.getUnitType() == ArmyUnit.UnitType.Infantry || unit.getUnitType() == ArmyUnit.UnitType.Cavalry) {
			if (unit.getUnitLocation().isGroundLocation() && unit.getTargetUnit().getUnitLocation().isGroundLocation()) {
				if (containsVillageCityOrForest(path)) {
					hasLOS = false;
				}
			}
		}
		return hasLOS;
	}
	
	/**
	 * Same rules for an arbitrary target, used by getAllShootableEnemies. Example: infantry on
	 * open ground looking at a unit on open ground with a forest field between them is blocked,
	 * while artillery in the same places can see it as long as no hill or mountain lies between.
	 */
	public boolean hasLineOfSight(ArmyUnit unit, ArmyUnit target) {
		// check for line of sight - hills, mountains, forests, villages and cities on the way can block it
		// the sight path is determined with a Bresenham type algorithm along the grid line crossings
		ArrayList<GameLocation> path = getSightPathFrom(unit.getUnitLocation(), target.getUnitLocation());
		boolean hasLOS = true;		
		if (unit.getUnitLocation().isGroundLocation() && target.getUnitLocation().isGroundLocation()) {
			hasLOS = !(containsHillOrMountain(path));
		}
		if ((unit.getUnitLocation().isGroundLocation() && target.getUnitLocation().getLocationType() == GameLocation.LocationType.Hill)
			|| (unit.getUnitLocation().getLocationType() == GameLocation.LocationType.Hill && target.getUnitLocation().isGroundLocation())) {
			if (containsMountain(path)) {
				hasLOS = false;
			}
		}
		
		// Infantry and cavalry cannot see through forest/village/town
		if (unit.getUnitType() == ArmyUnit.UnitType.Infantry || unit.getUnitType() == ArmyUnit.UnitType.Cavalry) {
			if (unit.getUnitLocation().isGroundLocation() && target.getUnitLocation().isGroundLocation()) {
				if (containsVillageCityOrForest(path)) {
					hasLOS = false;
				}
			}
		}
		return hasLOS;
	}
	

	/**
	 * Early return on the first mountain field; an empty path, such as between adjacent fields,
	 * contains none.
	 */
	private boolean containsMountain(ArrayList<GameLocation> path) {
		for (GameLocation location : path) {
			if (location.getLocationType() == GameLocation.LocationType.Mountain) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hills block only in the ground-to-ground case that uses this helper; a shot between ground
	 * and hill uses containsMountain instead.
	 */
	private boolean containsHillOrMountain(ArrayList<GameLocation> path) {
		for (GameLocation location : path) {
			if (location.getLocationType() == GameLocation.LocationType.Mountain
					|| location.getLocationType() == GameLocation.LocationType.Hill) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only consulted for infantry and cavalry, so these three terrain types never block artillery.
	 */
	private boolean containsVillageCityOrForest(ArrayList<GameLocation> path) {
		for (GameLocation location : path) {
			if (location.getLocationType() == GameLocation.LocationType.Village
					|| location.getLocationType() == GameLocation.LocationType.City
					|| location.getLocationType() == GameLocation.LocationType.Forest) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Collects the fields crossed by a straight line between the centres of two fields. It walks
	 * along the longer axis: at each grid line crossed strictly between the two fields it
	 * evaluates the line and takes the field on the far side of that grid line, plus the field on
	 * the near side when the line has moved into a new row or column since the previous crossing.
	 * Start and end fields are removed at the end, so adjacent fields give an empty path.
	 */
	private ArrayList<GameLocation> getSightPathFrom(GameLocation startLocation, GameLocation endLocation) {
		ArrayList<GameLocation> path = new ArrayList<GameLocation>();
		int dx = Math.abs(startLocation.getXpos()- endLocation.getXpos());
		int dy = Math.abs(startLocation.getYpos() - endLocation.getYpos());
		// Walking the longer axis gives one line evaluation per grid line crossed; an exact
		// diagonal, dx equal to dy, takes this x branch.
		if (dx >= dy) {
			// more horizontal than vertical so less grid intersections and line segment fixation on vertical intersections
			// dx grid line crossings
			if (startLocation.getXpos() <= endLocation.getXpos()) {
				int startX = startLocation.getXpos();
				int startY = startLocation.getYpos();
				int endX = endLocation.getXpos();
				int endY = endLocation.getYpos();
				
				// y = mx + b => b = y - mx
				double m = (double) (endY - startY) / (endX - startX);
				// field center = (x + 0,5 , y + 0.5)
				double b = (startY + 0.5) - ((startX + 0.5) * m);
				// floor(startY + 0.5) equals startY, so row tracking starts in the start field's
				// row.
				int lastY = (int)Math.floor(startY + 0.5);
				
				// check for every vertical line crossing at (x, y) the two horizontally neighboured fields
				for (int x = startX + 1; x < startX + dx; x++) {
					double y = x * m + b;
					int currentY = (int)Math.floor(y);
					// ensures that the line segment passes upwards/downwards between the two cells
					if (m < 0) {
						if (y == currentY) {
							currentY--;
						}
					}
					path.add(gameMap.getGameLocationAt(x, currentY));
					// On an exact diagonal every crossing hits a grid corner, so the extra
					// near-side field is skipped and one field is taken per crossing.
					if (dx != dy) {
						if (lastY != currentY) {
							// add field with previous x and new y coordinate to path
							path.add(gameMap.getGameLocationAt(x - 1, currentY));
							lastY = currentY;
						}
					}
				}				
			}
			else {
				// Start and end are swapped so the walk still runs towards increasing x; the order
				// of the path does not matter to the blocking checks that read it.
				int startX = endLocation.getXpos();
				int startY = endLocation.getYpos();
				int endX = startLocation.getXpos();
				int endY = startLocation.getYpos();
				
				// y = mx + b => b = y - mx
				double m = (double) (endY - startY) / (endX - startX);
				// field center = (x + 0,5 , y + 0.5)
				double b = (startY + 0.5) - ((startX + 0.5) * m);
				int lastY = (int)Math.floor(startY + 0.5);
				
				// check for every vertical line crossing at (x, y) the two horizontally neighboured fields
				for (int x = startX + 1; x < startX + dx; x++) {
					double y = x * m + b;
					int currentY = (int)Math.floor(y);
					// ensures that the line segment passes upwards/downwards between the two cells
					if (m < 0) {
						if (y == currentY) {
							currentY--;
						}
					}
					path.add(gameMap.getGameLocationAt(x, currentY));
					if (dx != dy) {
						if (lastY != currentY) {
							// add field with previous x and new y coordinate to path
							path.add(gameMap.getGameLocationAt(x - 1, currentY));
							lastY = currentY;
						}
					}

				}
			}
		}
		else {
			// more vertical than horizontal so less grid intersections and line segment fixation on horizontal intersections
			// dy grid line crossings
			if (startLocation.getYpos() <= endLocation.getYpos()) {
				int startX = startLocation.getXpos();
				int startY = startLocation.getYpos();
				int endX = endLocation.getXpos();
				int endY = endLocation.getYpos();
				
				// x = my + b => b = x - my
				double m = (double) (endX - startX) / (endY - startY);
				// field center = (x + 0,5 , y + 0.5)
				double b = (startX + 0.5) - ((startY + 0.5) * m);
				int lastX = (int)Math.floor(startX + 0.5);
				
				// check for every horizontal line crossing at (x, y) the two vertically neighboured fields
				for (int y = startY + 1; y < startY + dy; y++) {
					double x = y * m + b;
					int currentX = (int)Math.floor(x);
					// ensures that the line segment passes left/right between the two cells
					if (m < 0) {
						if (x == currentX) {
							currentX--;
						}
					}
					path.add(gameMap.getGameLocationAt(currentX, y));
					if (dx != dy) {
						if (lastX != currentX) {
							// add field with new x and previous y coordinate to path
							path.add(gameMap.getGameLocationAt(currentX, y - 1));
							lastX = currentX;
						}
					}
				}				
			}
			else {
				// Swapped so the walk runs towards increasing y, as in the x branch.
				int startX = endLocation.getXpos();
				int startY = endLocation.getYpos();
				int endX = startLocation.getXpos();
				int endY = startLocation.getYpos();
				
				// x = my + b => b = x - my
				double m = (double) (endX - startX) / (endY - startY);
				// field center = (x + 0,5 , y + 0.5)
				double b = (startX + 0.5) - ((startY + 0.5) * m);
				int lastX = (int)Math.floor(startX + 0.5);

				// check for every horizontal line crossing at (x, y) the two vertically neighboured fields
				for (int y = startY + 1; y < startY + dy; y++) {
					double x = y * m + b;
					int currentX = (int)Math.floor(x);
					// ensures that the line segment passes left/right between the two cells
					if (m < 0) {
						if (x == currentX) {
							currentX--;
						}
					}
					path.add(gameMap.getGameLocationAt(currentX, y));
					if (dx != dy) {
						if (lastX != currentX) {
							// add field with new x and previous y coordinate to path
							path.add(gameMap.getGameLocationAt(currentX, y - 1));
							lastX = currentX;
						}
					}
				}
			}
		}
			
		// Removing the shooter's and target's own fields means their terrain never blocks sight
		// between them.
		if (path.contains(startLocation)) {
			path.remove(startLocation);
		}
		if (path.contains(endLocation)) {
			path.remove(endLocation);
		}
		return path;
	}

	/**
	 * Loads one round once reloadingTime seconds have passed since the last timer reset, which in
	 * the Fire cycle is the end of the firing pause; each load costs one ammunition. Example: with
	 * 3 ammunition left the unit can load three more times and then only waits until a supply unit
	 * is adjacent.
	 */
	private void reloadWeapon(ArmyUnit unit) {
		if (unit.getAmmunition() > 0) {
			if (unit.getLastActionPointInTime() + unit.getReloadingTime() * 1000 < System.currentTimeMillis()) {
				unit.setWeaponLoaded(true);
				unit.setAmmunition(unit.getAmmunition() - 1);
				unit.resetActionTimer();
			}			
		}
		else {
			unit.setActionState(ArmyUnit.ActionState.Waiting);
		}
	}

	/**
	 * Returns null without searching when no action location is set, because nearness is measured
	 * to that location.
	 */
	private ArmyUnit findUnitInRangeWithShortestDistanceToTargetLocation(ArmyUnit unit) {
		// without an action location there is no target
		if (unit.getActionLocation() != null) {
			ArrayList<ArmyUnit> enemies = getAllEnemiesInWeaponRange(unit);
			return getNearestEnemyToActionLocation(enemies, unit);
		}
		else {
			return null;
		}

	}

	/**
	 * Linear scan by Euclidean distance from the unit's action location; the strict comparison
	 * keeps the first of several equally near enemies, only enemies closer than the starting bound
	 * of 1000 can be chosen, and an empty list gives null.
	 */
	private ArmyUnit getNearestEnemyToActionLocation(ArrayList<ArmyUnit> enemies, ArmyUnit unit) {
		double minDistance = 1000;
		ArmyUnit nearestEnemy = null;
		for (ArmyUnit enemy : enemies) {
			double xdiff = (unit.getActionLocation().getXpos() - enemy.getUnitLocation().getXpos());
			double ydiff = (unit.getActionLocation().getYpos() - enemy.getUnitLocation().getYpos());
			double currentDistance = Math.sqrt(xdiff * xdiff + ydiff * ydiff);
			if (currentDistance < minDistance) {
				nearestEnemy = enemy;
				minDistance = currentDistance;
			}
		}
		return nearestEnemy;
	}

	/**
	 * Same scan, but measured from the unit's own field instead of its action location.
	 */
	public ArmyUnit getNearestEnemyToUnitLocation(ArrayList<ArmyUnit> enemies, ArmyUnit unit) {
		double minDistance = 1000;
		ArmyUnit nearestEnemy = null;
		for (ArmyUnit enemy : enemies) {
			double xdiff = (unit.getUnitLocation().getXpos() - enemy.getUnitLocation().getXpos());
			double ydiff = (unit.getUnitLocation().getYpos() - enemy.getUnitLocation().getYpos());
			double currentDistance = Math.sqrt(xdiff * xdiff + ydiff * ydiff);
			if (currentDistance < minDistance) {
				nearestEnemy = enemy;
				minDistance = currentDistance;
			}
		}
		return nearestEnemy;
	}


	/**
	 * Compares the Euclidean distance between field coordinates with the weapon range, inclusive:
	 * with range 3 an enemy three fields straight away is in range, one at offset (2,3), about
	 * 3.61, is not. Line of sight is not considered here.
	 */
	public ArrayList<ArmyUnit> getAllEnemiesInWeaponRange(ArmyUnit unit) {
		ArrayList<ArmyUnit> inRangeEnemies = new ArrayList<ArmyUnit>();
		Army enemyArmy = confederateArmy;
		if (unit.getSide() == ArmySide.Union) {
			enemyArmy = confederateArmy;
		}
		else {
			enemyArmy = unionArmy;
		}
		double maxDistance = unit.getWeaponRange();
		for (ArmyUnit enemy : enemyArmy.getAllUnits()) {
			double xdiff = (unit.getUnitLocation().getXpos() - enemy.getUnitLocation().getXpos());
			double ydiff = (unit.getUnitLocation().getYpos() - enemy.getUnitLocation().getYpos());
			double currentDistance = Math.sqrt(xdiff * xdiff + ydiff * ydiff);
			if (currentDistance <= maxDistance) {
				inRangeEnemies.add(enemy);
			}
		}
		return inRangeEnemies;
	}
	
	/**
	 * Weapon range first, then line of sight for each remaining enemy through the public
	 * hasLineOfSight overload.
	 */
	public ArrayList<ArmyUnit> getAllShootableEnemies(ArmyUnit unit) {
		ArrayList<ArmyUnit> shootableEnemies = getAllEnemiesInWeaponRange(unit);
		ArrayList<ArmyUnit> unblockedShootableEnemies = new ArrayList<ArmyUnit>();
		for (ArmyUnit enemy : shootableEnemies) {
			if (hasLineOfSight(unit, enemy)) {
				unblockedShootableEnemies.add(enemy);
			}
		}
		return unblockedShootableEnemies;
	}

	/**
	 * Euclidean range like the enemy helpers; there is no self check, so the unit, standing at
	 * distance 0 in its own army, is part of the result.
	 */
	private ArrayList<ArmyUnit> getAllFriendliesInRange(ArmyUnit unit, int range) {
		// cannot go for a specific range without double loop to search around range according to Bresenham algorithm around unit's location
		ArrayList<ArmyUnit> inRangeFriendlies = new ArrayList<ArmyUnit>();
		Army friendlyArmy = unionArmy;
		if (unit.getSide() == ArmySide.Union) {
			friendlyArmy = unionArmy;
		}
		else {
			friendlyArmy = confederateArmy;
		}
		for (ArmyUnit friendly : friendlyArmy.getAllUnits()) {
			double xdiff = (unit.getUnitLocation().getXpos() - friendly.getUnitLocation().getXpos());
			double ydiff = (unit.getUnitLocation().getYpos() - friendly.getUnitLocation().getYpos());
			double currentDistance = Math.sqrt(xdiff * xdiff + ydiff * ydiff);
			if (currentDistance <= range) {
				inRangeFriendlies.add(friendly);
			}
		}
		return inRangeFriendlies;
	}

	/**
	 * Square neighbourhood: a friendly is included when both coordinate differences are at most R,
	 * so R = 1 covers the eight surrounding fields and the same field, and a diagonal neighbour at
	 * (1,1) counts even though its Euclidean distance is about 1.41; the unit itself is skipped.
	 */
	public ArrayList<ArmyUnit> getAllFriendliesAround(ArmyUnit unit, int R) {
		// cannot go for a specific range without double loop to search around range according to Bresenham algorithm around unit's location
		ArrayList<ArmyUnit> friendlies = new ArrayList<ArmyUnit>();
		Army friendlyArmy = unionArmy;
		if (unit.getSide() == ArmySide.Union) {
			friendlyArmy = unionArmy;
		}
		else {
			friendlyArmy = confederateArmy;
		}
		for (ArmyUnit friendly : friendlyArmy.getAllUnits()) {
			if (unit != friendly) {
				int xdiff = Math.abs(unit.getUnitLocation().getXpos() - friendly.getUnitLocation().getXpos());
				int ydiff = Math.abs(unit.getUnitLocation().getYpos() - friendly.getUnitLocation().getYpos());
				if (xdiff <= R && ydiff <= R) {
					friendlies.add(friendly);
				}
			}
		}
		return friendlies;		
	}

	/**
	 * Same square test centred on an arbitrary location instead of the unit, still skipping the
	 * unit itself; with R = 2 it covers the 5x5 block around targetLocation.
	 */
	public ArrayList<ArmyUnit> getAllFriendliesNear(GameLocation targetLocation, ArmyUnit unit, int R) {
		// cannot go for a specific range without double loop to search around range according to Bresenham algorithm around unit's location
		ArrayList<ArmyUnit> friendlies = new ArrayList<ArmyUnit>();
		Army friendlyArmy = unionArmy;
		if (unit.getSide() == ArmySide.Union) {
			friendlyArmy = unionArmy;
		}
		else {
			friendlyArmy = confederateArmy;
		}
		for (ArmyUnit friendly : friendlyArmy.getAllUnits()) {
			if (unit != friendly) {
				int xdiff = Math.abs(targetLocation.getXpos() - friendly.getUnitLocation().getXpos());
				int ydiff = Math.abs(targetLocation.getYpos() - friendly.getUnitLocation().getYpos());
				if (xdiff <= R && ydiff <= R) {
					friendlies.add(friendly);
				}
			}
		}
		return friendlies;		
	}

	/**
	 * Euclidean counterpart of getAllEnemiesInWeaponRange that takes the radius as a parameter
	 * instead of the weapon range.
	 */
	private ArrayList<ArmyUnit> getAllEnemiesInRange(ArmyUnit unit, int range) {
		// cannot go for a specific range without double loop to search around range according to Bresenham algorithm around unit's location
		ArrayList<ArmyUnit> inRangeEnemies = new ArrayList<ArmyUnit>();
		Army enemyArmy = confederateArmy;
		if (unit.getSide() == ArmySide.Union) {
			enemyArmy = confederateArmy;
		}
		else {
			enemyArmy = unionArmy;
		}
		for (ArmyUnit enemy : enemyArmy.getAllUnits()) {
			double xdiff = (unit.getUnitLocation().getXpos() - enemy.getUnitLocation().getXpos());
			double ydiff = (unit.getUnitLocation().getYpos() - enemy.getUnitLocation().getYpos());
			double currentDistance = Math.sqrt(xdiff * xdiff + ydiff * ydiff);
			if (currentDistance <= range) {
				inRangeEnemies.add(enemy);
			}
		}
		return inRangeEnemies;
	}


	/**
	 * Counts enemies within Euclidean distance range; updateMoraleOnTime passes 5, so an enemy at
	 * offset (3,4) counts and one at (4,4), about 5.66, does not.
	 */
	public int getNumberOfEnemiesInRange(ArmyUnit unit, int range) {
		// cannot go for a specific range without double loop to search around range according to Bresenham algorithm around unit's location
		int numberOfEnemies = 0;
		ArrayList<ArmyUnit> enemies = new ArrayList<ArmyUnit>();
		Army enemyArmy = confederateArmy;
		if (unit.getSide() == ArmySide.Union) {
			enemyArmy = confederateArmy;
		}
		else {
			enemyArmy = unionArmy;
		}
		for (ArmyUnit enemy : enemyArmy.getAllUnits()) {
			double xdiff = (unit.getUnitLocation().getXpos() - enemy.getUnitLocation().getXpos());
			double ydiff = (unit.getUnitLocation().getYpos() - enemy.getUnitLocation().getYpos());
			double currentDistance = Math.sqrt(xdiff * xdiff + ydiff * ydiff);
			if (currentDistance <= range) {
				enemies.add(enemy);
			}
		}
		numberOfEnemies = enemies.size();
		return numberOfEnemies;
	}

	/**
	 * Counts friendlies within Euclidean distance range, skipping the unit itself so a lone unit
	 * gets 0.
	 */
	public int getNumberOfFriendliesInRange(ArmyUnit unit, int range) {
		// cannot go for a specific range without double loop to search around range according to Bresenham algorithm around unit's location
		int numberOfFriendlies = 0;
		ArrayList<ArmyUnit> friendlies = new ArrayList<ArmyUnit>();
		Army friendlyArmy = unionArmy;
		if (unit.getSide() == ArmySide.Union) {
			friendlyArmy = unionArmy;
		}
		else {
			friendlyArmy = confederateArmy;
		}
		for (ArmyUnit friendly : friendlyArmy.getAllUnits()) {
			if (friendly != unit) {
				double xdiff = (unit.getUnitLocation().getXpos() - friendly.getUnitLocation().getXpos());
				double ydiff = (unit.getUnitLocation().getYpos() - friendly.getUnitLocation().getYpos());
				double currentDistance = Math.sqrt(xdiff * xdiff + ydiff * ydiff);
				if (currentDistance <= range) {
					friendlies.add(friendly);
				}
			}
		}
		numberOfFriendlies = friendlies.size();
		return numberOfFriendlies;
	}

	/**
	 * Digging in completes once diggingTime seconds have passed since the timer reset made when
	 * DigIn became the command. It then sets Dugin, switches the command to HoldFire so the unit
	 * stays put, and sets Waiting. Because HoldFire is a new command, the next step restarts the
	 * timer, and stamina regeneration counts from there. A unit that is already dug in is switched
	 * to HoldFire at once, and any later step onto another field sets its defence state back to
	 * None.
	 */
	private void digIn(ArmyUnit unit) {
		// wait for diggingTime before digging in and then just change defense state and change to waiting mode
		if (unit.getDefenseState() != ArmyUnit.DefenseState.Dugin) {
			// are you done digging?
			if (unit.getLastActionPointInTime() + unit.getDiggingTime() * 1000 < System.currentTimeMillis()) {
				// set diggin defense state
				unit.setDefenseState(ArmyUnit.DefenseState.Dugin);
				// set idle action command so defense state stays active
				unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
				unit.setActionState(ArmyUnit.ActionState.Waiting);
			}
		}
		else {
			// just set defense state and idle (no more action) for fast execution
			unit.setDefenseState(ArmyUnit.DefenseState.Dugin);
			unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
			unit.setActionState(ArmyUnit.ActionState.Waiting);
		}
	}
	
	/**
	 * Adds one stamina point per regenerationTime seconds while the unit holds, up to its initial
	 * stamina; at full stamina the timer is not reset. Example: regenerationTime 10 and stamina 7
	 * of 10 give back three points over about 30 s.
	 */
	private void regenerateStamina(ArmyUnit unit) {
		// wait for regeneration time to restore stamina without movement
		if (unit.getLastActionPointInTime() + unit.getRegenerationTime() * 1000 < System.currentTimeMillis()) {
			if (unit.getStamina() < unit.getInitialStamina()) {
				unit.setStamina(unit.getStamina() + 1);
				// reset action timer for duration of next stamina cycle
				unit.resetActionTimer();
			}
		}
	}

	/**
	 * Walks one field per interval along the planned path; the wait is movementTime times the
	 * terrain difficulty of the field being entered, in seconds. An occupied field blocks the step
	 * without resetting the timer, so the unit enters as soon as the field is free. On the last
	 * field the unit becomes idle: Waiting, HoldFire, no action location and an empty path.
	 */
	private void advanceUnit(ArmyUnit unit) {
		int currentIndex = unit.getMovementPath().indexOf(unit.getUnitLocation());
		if (currentIndex + 1 < unit.getMovementPath().size()) {
			GameLocation targetLocation = unit.getMovementPath().get(currentIndex + 1);
			double terrainModifier = gameMap.getTerrainDifficultyFor(targetLocation);
			// basically you are moving B->D in a grid field so it takes sqrt(2) times a vertical or horizontal vector in distance but same time so bottom left to top right = top left to bottom right
			if (unit.getLastActionPointInTime() + (long)(unit.getMovementTime() * terrainModifier * 1000.0)
					< System.currentTimeMillis()) {
				// is the next field free?
				if (!gameMap.isUnitAtLocation(targetLocation)) {
					unit.setUnitLocation(targetLocation);	
					unit.setDefenseState(ArmyUnit.DefenseState.None);
					unit.resetActionTimer();
					if (currentIndex + 1 == unit.getMovementPath().size() - 1) {
						// you are at the end of the movement path
						unit.setActionState(ArmyUnit.ActionState.Waiting);
						// HoldFire counts as a command change on the next step, which restarts the
						// timer and clears any target.
						unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
						unit.setActionLocation(null);
						unit.getMovementPath().clear();
					}
				}
			}
		}
	}
	
	/**
	 * A charge moves twice as fast as advanceUnit and costs one stamina per field. Example:
	 * movementTime 4 s on terrain difficulty 1.5 gives 3000 ms per field instead of 6000. If the
	 * next field holds an enemy, both units target each other and enter Meleeing, which updateArmy
	 * then handles exclusively. With stamina at 0 the command becomes Move; the next step sees the
	 * change, drops the path and plans a fresh Move path.
	 */
	private void chargeUnit(ArmyUnit unit) {
		if (unit.getStamina() > 0) {
			int currentIndex = unit.getMovementPath().indexOf(unit.getUnitLocation());
			if (currentIndex + 1 < unit.getMovementPath().size()) {
				GameLocation targetLocation = unit.getMovementPath().get(currentIndex + 1);
				double terrainModifier = gameMap.getTerrainDifficultyFor(targetLocation);
				// charging is advancing with adrenaline, twice as fast as moving
				// basically you are moving B->D in a grid field so it takes sqrt(2) times a vertical or horizontal vector in distance but same time so bottom left to top right = top left to bottom right
				if (unit.getLastActionPointInTime() + (long)(unit.getMovementTime() * terrainModifier * 1000.0 / 2.0)
						< System.currentTimeMillis()) {
					// is the next field free?
					if (!gameMap.isUnitAtLocation(targetLocation)) {
						unit.setUnitLocation(targetLocation);	
						unit.setDefenseState(ArmyUnit.DefenseState.None);
						unit.setStamina(unit.getStamina() - 1);
						unit.resetActionTimer();
						if (currentIndex + 1 == unit.getMovementPath().size() - 1) {
							// you are at the end of the movement path
							unit.setActionState(ArmyUnit.ActionState.Waiting);
							unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
							unit.setActionLocation(null);
							unit.getMovementPath().clear();
						}
					}
					else {
						// field is occupied - if it is an enemy start melee
						ArmyUnit enemyUnit = gameMap.getUnitAtLocation(targetLocation);
						// A friendly occupant leads to no action, so the charge waits behind it
						// and tries again each step.
						if (unit.isEnemy(enemyUnit)) {
							unit.setTargetUnit(enemyUnit);
							unit.setActionState(ArmyUnit.ActionState.Meleeing);
							unit.resetActionTimer();
							// opposite unit hits back
							enemyUnit.setTargetUnit(unit);
							enemyUnit.setActionState(ArmyUnit.ActionState.Meleeing);
							enemyUnit.resetActionTimer();
						}
					}
				}
			}
		}
		else {
			// out of stamina so continue with normal movement
			unit.setActionState(ArmyUnit.ActionState.Moving);
			unit.setActionCommand(ArmyUnit.ActionCommand.Move);

		}
	}
	
	/**
	 * Builds the Union starting force. For each unit: create it with side, type, weapon and
	 * experience level, place it on the map at an x, y field, add it to the army, and register its
	 * UnitCommandList with the strategy. The lists are either a single Defend, a MoveFastTo
	 * followed by a Defend of the same field, or for the supply unit a MoveFastTo followed by
	 * SupplyOtherUnits at the same field.
	 */
	private void initUnionArmy(Army unionArmy, Map gameMap, ArmyStrategy unionStrategy) {
		// escape location of the union army
		unionArmy.setEscapeLocation(gameMap.getGameLocationAt(23, 13));

		ArmyUnit lohnUnit = new ArmyUnit();
		lohnUnit.initUnit(unionArmy.getSide(), ArmyUnit.UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Veteran);
		// addUnitToMap takes the x and y field coordinates; the army list that addUnit fills is
		// what updateArmy, targeting and checkVictoryConditions iterate.
		gameMap.addUnitToMap(lohnUnit, 14, 14);
		unionArmy.addUnit(lohnUnit);
		UnitCommandList unit1Commands = new UnitCommandList();
		GameLocation ziThuLo = gameMap.getGameLocationAt(15, 10);
		// The variable called attack is reused for Defend and MoveFastTo commands; only the
		// CommandType decides what the unit is ordered to do.
		UnitCommand attack = new UnitCommand(UnitCommand.CommandType.Defend, ziThuLo);
		unit1Commands.addCommand(attack);
		unionStrategy.setCommandListFor(lohnUnit, unit1Commands);
		
		ArmyUnit quijonesUnit = new ArmyUnit();
		quijonesUnit.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(quijonesUnit, 9, 11);
		unionArmy.addUnit(quijonesUnit);
		UnitCommandList unit2Commands = new UnitCommandList();
		GameLocation ziThuQuijones = gameMap.getGameLocationAt(16, 16);
		attack = new UnitCommand(UnitCommand.CommandType.MoveFastTo, ziThuQuijones);
		unit2Commands.addCommand(attack);
		UnitCommand defend = new UnitCommand(UnitCommand.CommandType.Defend, ziThuQuijones);
		unit2Commands.addCommand(defend);
		unionStrategy.setCommandListFor(quijonesUnit, unit2Commands);
		
		ArmyUnit regensUnit = new ArmyUnit();
		regensUnit.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(regensUnit, 21, 13);
		unionArmy.addUnit(regensUnit);
		UnitCommandList unit9Commands = new UnitCommandList();
		GameLocation ziThuRegens = gameMap.getGameLocationAt(17, 15);
		attack = new UnitCommand(UnitCommand.CommandType.MoveFastTo, ziThuRegens);
		unit9Commands.addCommand(attack);
		defend = new UnitCommand(UnitCommand.CommandType.Defend, ziThuRegens);
		unit9Commands.addCommand(defend);
		unionStrategy.setCommandListFor(regensUnit, unit9Commands);
		
		ArmyUnit zhengUnit = new ArmyUnit();
		zhengUnit.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(zhengUnit, 16, 21);
		unionArmy.addUnit(zhengUnit);
		UnitCommandList unit3Commands = new UnitCommandList();
		GameLocation ziThuZheng = gameMap.getGameLocationAt(14, 27);
		defend = new UnitCommand(UnitCommand.CommandType.Defend, ziThuZheng);
		unit3Commands.addCommand(defend);
		unionStrategy.setCommandListFor(zhengUnit, unit3Commands);
		
		ArmyUnit linsUnit = new ArmyUnit();
		linsUnit.initUnit(unionArmy.getSide(), UnitType.Infantry, WeaponType.Rifle,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(linsUnit, 20, 14);
		unionArmy.addUnit(linsUnit);
		UnitCommandList unit4Commands = new UnitCommandList();
		GameLocation ziThuLins = gameMap.getGameLocationAt(16, 12);
		defend = new UnitCommand(UnitCommand.CommandType.Defend, ziThuLins);
		unit4Commands.addCommand(defend);
		unionStrategy.setCommandListFor(linsUnit, unit4Commands);

		ArmyUnit wroblewskiUnit = new ArmyUnit();
		wroblewskiUnit.initUnit(unionArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.TwelvePounder,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(wroblewskiUnit, 22, 14);
		unionArmy.addUnit(wroblewskiUnit);
		UnitCommandList unit5Commands = new UnitCommandList();
		GameLocation ziThuWroblewski = gameMap.getGameLocationAt(16, 11);
		defend = new UnitCommand(UnitCommand.CommandType.Defend, ziThuWroblewski);
		unit5Commands.addCommand(defend);
		unionStrategy.setCommandListFor(wroblewskiUnit, unit5Commands);


		ArmyUnit magistratUnit = new ArmyUnit();
		magistratUnit.initUnit(unionArmy.getSide(), UnitType.Supply, ArmyUnit.WeaponType.None,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(magistratUnit, 23, 14);
		unionArmy.addUnit(magistratUnit);
		UnitCommandList unit11Commands = new UnitCommandList();
		GameLocation ziThuMagistrat = gameMap.getGameLocationAt(18, 8);
		// Both supply commands take a third integer argument, 6 here; how it is used is decided by
		// UnitCommand.
		attack = new UnitCommand(UnitCommand.CommandType.MoveFastTo, ziThuMagistrat, 6);
		unit11Commands.addCommand(attack);
		UnitCommand support = new UnitCommand(UnitCommand.CommandType.SupplyOtherUnits, ziThuMagistrat, 6);
		unit11Commands.addCommand(support);
		unionStrategy.setCommandListFor(magistratUnit, unit11Commands);
		
		ArmyUnit thuyUnit = new ArmyUnit();
		thuyUnit.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(thuyUnit, 18, 12);
		unionArmy.addUnit(thuyUnit);
		UnitCommandList unit6Commands = new UnitCommandList();
		GameLocation ziThuThuy = gameMap.getGameLocationAt(16, 6);
		attack = new UnitCommand(UnitCommand.CommandType.MoveFastTo, ziThuThuy);
		unit6Commands.addCommand(attack);
		defend = new UnitCommand(UnitCommand.CommandType.Defend, ziThuThuy);
		unit6Commands.addCommand(defend);
		unionStrategy.setCommandListFor(thuyUnit, unit6Commands);

		ArmyUnit synnUnit = new ArmyUnit();
		synnUnit.initUnit(unionArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.TwelvePounder,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(synnUnit, 19, 12);
		unionArmy.addUnit(synnUnit);
		UnitCommandList unit7Commands = new UnitCommandList();
		GameLocation ziThuSynn = gameMap.getGameLocationAt(17, 6);
		attack = new UnitCommand(UnitCommand.CommandType.MoveFastTo, ziThuSynn);
		unit7Commands.addCommand(attack);
		defend = new UnitCommand(UnitCommand.CommandType.Defend, ziThuSynn);
		unit7Commands.addCommand(defend);
		unionStrategy.setCommandListFor(synnUnit, unit7Commands);

		ArmyUnit lauUnit = new ArmyUnit();
		lauUnit.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(lauUnit, 18, 21);
		unionArmy.addUnit(lauUnit);
		UnitCommandList unit12Commands = new UnitCommandList();
		GameLocation ziThuLau = gameMap.getGameLocationAt(16, 24);
		defend = new UnitCommand(UnitCommand.CommandType.MoveFastTo, ziThuLau);
		unit12Commands.addCommand(defend);
		defend = new UnitCommand(UnitCommand.CommandType.Defend, ziThuLau);
		unit12Commands.addCommand(defend);
		unionStrategy.setCommandListFor(lauUnit, unit12Commands);
	}

	/**
	 * Prepares Union units that are not yet on the map. Each gets its command list registered with
	 * the strategy now and is wrapped in a ReinforcementUnit built from the current time, a second
	 * timing value (5 * 60, 8 * 60, 15 * 60 or 25 * 60), the unit and an x, y field, then handed
	 * to the army through addReinforcementUnit. update() calls performReinforcement on the Union
	 * army every step.
	 */
	private void initUnionReinforcements(Army unionArmy, Map gameMap, ArmyStrategy unionStrategy) {
		ArmyUnit unit13 = new ArmyUnit();
		unit13.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Seasoned);
		GameLocation ziThuRein1 = gameMap.getGameLocationAt(15, 0);
		UnitCommandList unit13Commands = new UnitCommandList();
		// The supply reinforcement uses MoveFastTo then SupplyOtherUnits; every other
		// reinforcement list starts with an Attack order.
		UnitCommand attack1 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein1);
		unit13Commands.addCommand(attack1);
		UnitCommand defend = new UnitCommand(UnitCommand.CommandType.Defend,  ziThuRein1);	// defend pontually determined location ziThuRein1
		unit13Commands.addCommand(defend);
		
		unionStrategy.setCommandListFor(unit13, unit13Commands);
		// The first argument is the start time that updateAfterPause shifts after a pause, so
		// every schedule here counts from when the World is built.
		ReinforcementUnit reinforcement13 = new ReinforcementUnit(System.currentTimeMillis(), 5 * 60, unit13, 23, 2);
		unionArmy.addReinforcementUnit(reinforcement13);

		ArmyUnit unit14 = new ArmyUnit();
		unit14.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Seasoned);
		GameLocation ziThuRein2 = gameMap.getGameLocationAt(17, 5);
		UnitCommandList unit14Commands = new UnitCommandList();
		UnitCommand attack2 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein2);
		unit14Commands.addCommand(attack2);
		defend = new UnitCommand(UnitCommand.CommandType.Defend,  ziThuRein2);	// defend pontually determined location ziThuRein2
		unit14Commands.addCommand(defend);
		unionStrategy.setCommandListFor(unit14, unit14Commands);
		ReinforcementUnit reinforcement14 = new ReinforcementUnit(System.currentTimeMillis(), 5 * 60, unit14, 23, 3);
		unionArmy.addReinforcementUnit(reinforcement14);

		ArmyUnit unit15 = new ArmyUnit();
		unit15.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Seasoned);
		GameLocation ziThuRein3 = gameMap.getGameLocationAt(18, 18);
		UnitCommandList unit15Commands = new UnitCommandList();
		UnitCommand attack3 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein3);
		unit15Commands.addCommand(attack3);
		defend = new UnitCommand(UnitCommand.CommandType.Defend,  ziThuRein3);	// defend pontually determined location ziThuRein3
		unit15Commands.addCommand(defend);
		unionStrategy.setCommandListFor(unit15, unit15Commands);
		ReinforcementUnit reinforcement15 = new ReinforcementUnit(System.currentTimeMillis(), 8 * 60, unit15, 22, 12);
		unionArmy.addReinforcementUnit(reinforcement15);

		ArmyUnit unit16 = new ArmyUnit();
		unit16.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein4 = gameMap.getGameLocationAt(17, 11);
		UnitCommandList unit16Commands = new UnitCommandList();
		UnitCommand attack4 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein4);
		unit16Commands.addCommand(attack4);
		defend = new UnitCommand(UnitCommand.CommandType.Defend,  gameMap.getGameLocationAt(16, 11));	// or defend here
		unit16Commands.addCommand(defend);
		unionStrategy.setCommandListFor(unit16, unit16Commands);
		ReinforcementUnit reinforcement16 = new ReinforcementUnit(System.currentTimeMillis(), 8 * 60, unit16, 22, 13);
		unionArmy.addReinforcementUnit(reinforcement16);

		ArmyUnit unit17 = new ArmyUnit();
		unit17.initUnit(unionArmy.getSide(), UnitType.Supply, ArmyUnit.WeaponType.None,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein5 = gameMap.getGameLocationAt(20, 17);
		UnitCommandList unit17Commands = new UnitCommandList();
		UnitCommand attack5 = new UnitCommand(UnitCommand.CommandType.MoveFastTo, ziThuRein5);
		unit17Commands.addCommand(attack5);
		UnitCommand defend2 = new UnitCommand(UnitCommand.CommandType.SupplyOtherUnits, gameMap.getGameLocationAt(19, 17), 5);
		unit17Commands.addCommand(defend2);
		unionStrategy.setCommandListFor(unit17, unit17Commands);
		ReinforcementUnit reinforcement17 = new ReinforcementUnit(System.currentTimeMillis(), 8 * 60, unit17, 23, 12);
		unionArmy.addReinforcementUnit(reinforcement17);

		ArmyUnit unit18 = new ArmyUnit();
		unit18.initUnit(unionArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.ThreeIncher,
				UnitExperienceLevel.Veteran);
		GameLocation ziThuRein6 = gameMap.getGameLocationAt(18, 17);
		UnitCommandList unit18Commands = new UnitCommandList();
		UnitCommand attack6 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein6);
		unit18Commands.addCommand(attack6);
		defend2 = new UnitCommand(UnitCommand.CommandType.Defend,  gameMap.getGameLocationAt(17, 16));	// or defend here
		unit18Commands.addCommand(defend2);
		unionStrategy.setCommandListFor(unit18, unit18Commands);
		ReinforcementUnit reinforcement18 = new ReinforcementUnit(System.currentTimeMillis(), 8 * 60, unit18, 23, 13);
		unionArmy.addReinforcementUnit(reinforcement18);

		ArmyUnit unit19 = new ArmyUnit();
		unit19.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Veteran);
		GameLocation ziThuRein7 = gameMap.getGameLocationAt(13, 13);
		UnitCommandList unit19Commands = new UnitCommandList();
		UnitCommand attack7 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein7);
		unit19Commands.addCommand(attack7);
		attack7 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(10, 12));
		unit19Commands.addCommand(attack7);
		unionStrategy.setCommandListFor(unit19, unit19Commands);
		ReinforcementUnit reinforcement19 = new ReinforcementUnit(System.currentTimeMillis(), 15 * 60, unit19, 22, 15);
		unionArmy.addReinforcementUnit(reinforcement19);

		ArmyUnit unit20 = new ArmyUnit();
		unit20.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Seasoned);
		GameLocation ziThuRein8 = gameMap.getGameLocationAt(13, 14);
		UnitCommandList unit20Commands = new UnitCommandList();
		UnitCommand attack8 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein8);
		unit20Commands.addCommand(attack8);
		attack8 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(10, 14));
		unit20Commands.addCommand(attack8);
		unionStrategy.setCommandListFor(unit20, unit20Commands);
		ReinforcementUnit reinforcement20 = new ReinforcementUnit(System.currentTimeMillis(), 15 * 60, unit20, 22, 17);
		unionArmy.addReinforcementUnit(reinforcement20);

		ArmyUnit unit21 = new ArmyUnit();
		unit21.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein9 = gameMap.getGameLocationAt(17, 18);
		UnitCommandList unit21Commands = new UnitCommandList();
		UnitCommand attack9 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein9);
		unit21Commands.addCommand(attack9);
		defend2 = new UnitCommand(UnitCommand.CommandType.Defend,  ziThuRein9);	// defend pontually determined location ziThuRein9
		unit21Commands.addCommand(defend2);
		unionStrategy.setCommandListFor(unit21, unit21Commands);
		ReinforcementUnit reinforcement21 = new ReinforcementUnit(System.currentTimeMillis(), 15 * 60, unit21, 23, 15);
		unionArmy.addReinforcementUnit(reinforcement21);

		ArmyUnit unit22 = new ArmyUnit();
		unit22.initUnit(unionArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein10 = gameMap.getGameLocationAt(20, 18);
		UnitCommandList unit22Commands = new UnitCommandList();
		UnitCommand attack10 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein10);
		unit22Commands.addCommand(attack10);
		defend2 = new UnitCommand(UnitCommand.CommandType.Defend,  ziThuRein10);	// defend pontually determined location ziThuRein10
		unit22Commands.addCommand(defend2);
		unionStrategy.setCommandListFor(unit22, unit22Commands);
		ReinforcementUnit reinforcement22 = new ReinforcementUnit(System.currentTimeMillis(), 15 * 60, unit22, 23, 17);
		unionArmy.addReinforcementUnit(reinforcement22);

		ArmyUnit unit23 = new ArmyUnit();
		unit23.initUnit(unionArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.TwelvePounder,
				UnitExperienceLevel.Seasoned);
		GameLocation ziThuRein11 = gameMap.getGameLocationAt(13, 12);
		UnitCommandList unit23Commands = new UnitCommandList();
		UnitCommand attack11 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein11);
		unit23Commands.addCommand(attack11);
		attack11 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(10, 13));
		unit23Commands.addCommand(attack11);
		unionStrategy.setCommandListFor(unit23, unit23Commands);
		ReinforcementUnit reinforcement23 = new ReinforcementUnit(System.currentTimeMillis(), 15 * 60, unit23, 22, 16);
		unionArmy.addReinforcementUnit(reinforcement23);

		ArmyUnit unit24 = new ArmyUnit();
		unit24.initUnit(unionArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.SixPounder,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein12 = gameMap.getGameLocationAt(14, 12);
		UnitCommandList unit24Commands = new UnitCommandList();
		UnitCommand attack12 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein12);
		unit24Commands.addCommand(attack12);
		attack12 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(8, 6));
		unit24Commands.addCommand(attack12);
		unionStrategy.setCommandListFor(unit24, unit24Commands);
		ReinforcementUnit reinforcement24 = new ReinforcementUnit(System.currentTimeMillis(), 15 * 60, unit24, 23, 16);
		unionArmy.addReinforcementUnit(reinforcement24);

		ArmyUnit unit25 = new ArmyUnit();
		unit25.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Veteran);
		GameLocation ziThuRein13 = gameMap.getGameLocationAt(15, 1);
		UnitCommandList unit25Commands = new UnitCommandList();
		UnitCommand attack13 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein13);
		unit25Commands.addCommand(attack13);
		attack13 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(9, 2));
		unit25Commands.addCommand(attack13);
		attack13 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(4, 5));
		unit25Commands.addCommand(attack13);
		unionStrategy.setCommandListFor(unit25, unit25Commands);
		ReinforcementUnit reinforcement25 = new ReinforcementUnit(System.currentTimeMillis(), 25 * 60, unit25, 23, 4);
		unionArmy.addReinforcementUnit(reinforcement25);

		ArmyUnit unit26 = new ArmyUnit();
		unit26.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Seasoned);
		GameLocation ziThuRein14 = gameMap.getGameLocationAt(15, 3);
		UnitCommandList unit26Commands = new UnitCommandList();
		UnitCommand attack14 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein14);
		unit26Commands.addCommand(attack14);
		attack14 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(9, 3));
		unit26Commands.addCommand(attack14);
		attack14 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(3, 8));
		unit26Commands.addCommand(attack14);
		unionStrategy.setCommandListFor(unit26, unit26Commands);
		ReinforcementUnit reinforcement26 = new ReinforcementUnit(System.currentTimeMillis(), 25 * 60, unit26, 23, 5);
		unionArmy.addReinforcementUnit(reinforcement26);

		ArmyUnit unit27 = new ArmyUnit();
		unit27.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein15 = gameMap.getGameLocationAt(15, 4);
		UnitCommandList unit27Commands = new UnitCommandList();
		UnitCommand attack15 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein15);
		unit27Commands.addCommand(attack15);
		attack15 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(8, 7));
		unit27Commands.addCommand(attack15);
		attack15 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(3, 12));
		unit27Commands.addCommand(attack15);
		unionStrategy.setCommandListFor(unit27, unit27Commands);
		ReinforcementUnit reinforcement27 = new ReinforcementUnit(System.currentTimeMillis(), 25 * 60, unit27, 23, 6);
		unionArmy.addReinforcementUnit(reinforcement27);

		ArmyUnit unit28 = new ArmyUnit();
		unit28.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein16 = gameMap.getGameLocationAt(13, 27);
		UnitCommandList unit28Commands = new UnitCommandList();
		UnitCommand attack16 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein16);
		unit28Commands.addCommand(attack16);
		attack16 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(9, 21));
		unit28Commands.addCommand(attack16);
		unionStrategy.setCommandListFor(unit28, unit28Commands);
		ReinforcementUnit reinforcement28 = new ReinforcementUnit(System.currentTimeMillis(), 25 * 60, unit28, 22, 21);
		unionArmy.addReinforcementUnit(reinforcement28);

		ArmyUnit unit29 = new ArmyUnit();
		unit29.initUnit(unionArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.SixPounder,
				UnitExperienceLevel.Seasoned);
		GameLocation ziThuRein17 = gameMap.getGameLocationAt(18, 3);
		UnitCommandList unit29Commands = new UnitCommandList();
		UnitCommand attack17 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein17);
		unit29Commands.addCommand(attack17);
		attack17 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(7, 4));
		unit29Commands.addCommand(attack17);
		attack17 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(2, 11));
		unit29Commands.addCommand(attack17);
		unionStrategy.setCommandListFor(unit29, unit29Commands);
		ReinforcementUnit reinforcement29 = new ReinforcementUnit(System.currentTimeMillis(), 25 * 60, unit29, 23, 7);
		unionArmy.addReinforcementUnit(reinforcement29);

		ArmyUnit unit30 = new ArmyUnit();
		unit30.initUnit(unionArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.SixPounder,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein18 = gameMap.getGameLocationAt(14, 28);
		UnitCommandList unit30Commands = new UnitCommandList();
		UnitCommand attack18 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein18);
		unit30Commands.addCommand(attack18);
		attack18 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(8, 23));
		unit30Commands.addCommand(attack18);
		attack18 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(3, 15));
		unit30Commands.addCommand(attack18);
		unionStrategy.setCommandListFor(unit30, unit30Commands);
		ReinforcementUnit reinforcement30 = new ReinforcementUnit(System.currentTimeMillis(), 25 * 60, unit30, 23, 20);
		unionArmy.addReinforcementUnit(reinforcement30);
		
		ArmyUnit unit31 = new ArmyUnit();
		unit31.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Veteran);
		GameLocation ziThuRein19 = gameMap.getGameLocationAt(13, 28);
		UnitCommandList unit31Commands = new UnitCommandList();
		UnitCommand attack19 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein19);
		unit31Commands.addCommand(attack19);
		attack19 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(9, 18));
		unit31Commands.addCommand(attack19);
		unionStrategy.setCommandListFor(unit31, unit31Commands);
		ReinforcementUnit reinforcement31 = new ReinforcementUnit(System.currentTimeMillis(), 25 * 60, unit31, 23, 21);
		unionArmy.addReinforcementUnit(reinforcement31);

		ArmyUnit unit32 = new ArmyUnit();
		unit32.initUnit(unionArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Green);
		GameLocation ziThuRein20 = gameMap.getGameLocationAt(13, 29);
		UnitCommandList unit32Commands = new UnitCommandList();
		UnitCommand attack20 = new UnitCommand(UnitCommand.CommandType.Attack, ziThuRein20);
		unit32Commands.addCommand(attack20);
		attack20 = new UnitCommand(UnitCommand.CommandType.Attack, gameMap.getGameLocationAt(6, 19));
		unit32Commands.addCommand(attack20);
		unionStrategy.setCommandListFor(unit32, unit32Commands);
		ReinforcementUnit reinforcement32 = new ReinforcementUnit(System.currentTimeMillis(), 25 * 60, unit32, 23, 22);
		unionArmy.addReinforcementUnit(reinforcement32);
	}

	/**
	 * Builds the Confederate starting force in the same way as initUnionArmy. Combat units usually
	 * get a chain of Attack orders towards larger x ending with a Defend of the last attacked
	 * field; supply units get a MoveFastTo followed by a SupplyOtherUnits order with a third
	 * integer argument.
	 */
	private void initConfederateArmy(Army confederateArmy, Map gameMap, ArmyStrategy confederateStrategy) {
		// escape location of the confederate army
		confederateArmy.setEscapeLocation(gameMap.getGameLocationAt(0, 11));
		ArmyUnit zi1 = new ArmyUnit();
		zi1.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Veteran);
		// Confederate starting fields lie at x 0 to 4, while the Union starting force lies at x 9
		// to 23.
		gameMap.addUnitToMap(zi1, 4, 10);
		confederateArmy.addUnit(zi1);
		UnitCommandList zi1Commands = new UnitCommandList();
		GameLocation lingyuTun1 = gameMap.getGameLocationAt(11, 2);
		UnitCommand command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun1);
		zi1Commands.addCommand(command);
		GameLocation zhuoliMiao1 = gameMap.getGameLocationAt(18, 4);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zhuoliMiao1);
		zi1Commands.addCommand(command);
		GameLocation yunsuKu1 = gameMap.getGameLocationAt(18, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, yunsuKu1);
		zi1Commands.addCommand(command);
		GameLocation zhuoke1 = gameMap.getGameLocationAt(18, 13);
		command = new UnitCommand(UnitCommand.CommandType.Defend, zhuoke1);
		zi1Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi1, zi1Commands);

		ArmyUnit zi2 = new ArmyUnit();
		zi2.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(zi2, 4, 12);
		confederateArmy.addUnit(zi2);
		UnitCommandList zi2Commands = new UnitCommandList();
		GameLocation siliangDu1 = gameMap.getGameLocationAt(9, 12);
		command = new UnitCommand(UnitCommand.CommandType.Attack, siliangDu1);
		zi2Commands.addCommand(command);
		GameLocation tianjin1 = gameMap.getGameLocationAt(15, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, tianjin1);
		zi2Commands.addCommand(command);
		GameLocation beijing1 = gameMap.getGameLocationAt(18, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, beijing1);
		zi2Commands.addCommand(command);
		GameLocation qianmen1 = gameMap.getGameLocationAt(18, 13);
		command = new UnitCommand(UnitCommand.CommandType.Defend, qianmen1);
		zi2Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi2, zi2Commands);
		
		ArmyUnit zi3 = new ArmyUnit();
		zi3.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(zi3, 4, 15);
		confederateArmy.addUnit(zi3);
		UnitCommandList zi3Commands = new UnitCommandList();
		GameLocation xianfeng1 = gameMap.getGameLocationAt(9, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, xianfeng1);
		zi3Commands.addCommand(command);
		GameLocation beijing2 = gameMap.getGameLocationAt(18, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, beijing2);
		zi3Commands.addCommand(command);
		GameLocation qianmen2 = gameMap.getGameLocationAt(18, 13);
		command = new UnitCommand(UnitCommand.CommandType.Defend, qianmen2);
		zi3Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi3, zi3Commands);

		ArmyUnit zi4 = new ArmyUnit();
		zi4.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(zi4, 1, 12);
		confederateArmy.addUnit(zi4);
		UnitCommandList zi4Commands = new UnitCommandList();
		GameLocation lingyuTun2 = gameMap.getGameLocationAt(10, 2);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun2);
		zi4Commands.addCommand(command);
		GameLocation zhuoliMiao2 = gameMap.getGameLocationAt(19, 2);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zhuoliMiao2);
		zi4Commands.addCommand(command);
		GameLocation caj = gameMap.getGameLocationAt(20, 5);
		command = new UnitCommand(UnitCommand.CommandType.Attack, caj);
		zi4Commands.addCommand(command);
		GameLocation zhangjiakou1 = gameMap.getGameLocationAt(20, 5);
		command = new UnitCommand(UnitCommand.CommandType.Defend, zhangjiakou1);
		zi4Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi4, zi4Commands);

		ArmyUnit zi5 = new ArmyUnit();
		zi5.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(zi5, 2, 12);
		confederateArmy.addUnit(zi5);
		UnitCommandList zi5Commands = new UnitCommandList();
		GameLocation siliangDu2 = gameMap.getGameLocationAt(11, 3);
		command = new UnitCommand(UnitCommand.CommandType.Attack, siliangDu2);
		zi5Commands.addCommand(command);
		GameLocation tianjin2 = gameMap.getGameLocationAt(15, 6);
		command = new UnitCommand(UnitCommand.CommandType.Attack, tianjin2);
		zi5Commands.addCommand(command);
		GameLocation beijing3 = gameMap.getGameLocationAt(16, 12);
		command = new UnitCommand(UnitCommand.CommandType.Attack, beijing3);
		zi5Commands.addCommand(command);
		GameLocation qianmen4 = gameMap.getGameLocationAt(16, 12);
		command = new UnitCommand(UnitCommand.CommandType.Defend, qianmen4);
		zi5Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi5, zi5Commands);

		ArmyUnit zi6 = new ArmyUnit();
		zi6.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(zi6, 3, 12);
		confederateArmy.addUnit(zi6);
		UnitCommandList zi6Commands = new UnitCommandList();
		GameLocation lingyuTun3 = gameMap.getGameLocationAt(8, 11);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun3);
		zi6Commands.addCommand(command);
		GameLocation zhuoliMiao3 = gameMap.getGameLocationAt(14, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zhuoliMiao3);
		zi6Commands.addCommand(command);
		GameLocation caj2 = gameMap.getGameLocationAt(23, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, caj2);
		zi6Commands.addCommand(command);
		GameLocation zhangjiakou2 = gameMap.getGameLocationAt(23, 13);
		command = new UnitCommand(UnitCommand.CommandType.Defend, zhangjiakou2);
		zi6Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi6, zi6Commands);

		ArmyUnit zi7 = new ArmyUnit();
		zi7.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(zi7, 1, 15);
		confederateArmy.addUnit(zi7);
		UnitCommandList zi7Commands = new UnitCommandList();
		GameLocation lingyuTun4 = gameMap.getGameLocationAt(9, 28);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun4);
		zi7Commands.addCommand(command);
		GameLocation zhuoliMiao4 = gameMap.getGameLocationAt(16, 28);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zhuoliMiao4);
		zi7Commands.addCommand(command);
		GameLocation cpp = gameMap.getGameLocationAt(18, 18);
		command = new UnitCommand(UnitCommand.CommandType.Attack, cpp);
		zi7Commands.addCommand(command);
		GameLocation fuxikou1 = gameMap.getGameLocationAt(18, 18);
		command = new UnitCommand(UnitCommand.CommandType.Defend, fuxikou1);
		zi7Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi7, zi7Commands);

		ArmyUnit zi8 = new ArmyUnit();
		zi8.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Musket,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(zi8, 2, 15);
		confederateArmy.addUnit(zi8);
		UnitCommandList zi8Commands = new UnitCommandList();
		GameLocation lingyuTun5 = gameMap.getGameLocationAt(10, 28);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun5);
		zi8Commands.addCommand(command);
		GameLocation zhuoliMiao5 = gameMap.getGameLocationAt(17, 28);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zhuoliMiao5);
		zi8Commands.addCommand(command);
		GameLocation jzp = gameMap.getGameLocationAt(21, 17);
		command = new UnitCommand(UnitCommand.CommandType.Attack, jzp);
		zi8Commands.addCommand(command);
		GameLocation fuxikou2 = gameMap.getGameLocationAt(21, 17);
		command = new UnitCommand(UnitCommand.CommandType.Defend, fuxikou2);
		zi8Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi8, zi8Commands);

		ArmyUnit zi9 = new ArmyUnit();
		zi9.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(zi9, 3, 15);
		confederateArmy.addUnit(zi9);
		UnitCommandList zi9Commands = new UnitCommandList();
		GameLocation lingyuTun6 = gameMap.getGameLocationAt(8, 15);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun6);
		zi9Commands.addCommand(command);
		GameLocation siliangDu3 = gameMap.getGameLocationAt(13, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, siliangDu3);
		zi9Commands.addCommand(command);
		GameLocation daxian = gameMap.getGameLocationAt(16, 16);
		command = new UnitCommand(UnitCommand.CommandType.Attack, daxian);
		zi9Commands.addCommand(command);
		GameLocation jzp2 = gameMap.getGameLocationAt(21, 16);
		command = new UnitCommand(UnitCommand.CommandType.Attack, jzp2);
		zi9Commands.addCommand(command);
		GameLocation yanshan = gameMap.getGameLocationAt(23, 14);
		command = new UnitCommand(UnitCommand.CommandType.Attack, yanshan);
		zi9Commands.addCommand(command);
		GameLocation fuxikou3 = gameMap.getGameLocationAt(23, 14);
		command = new UnitCommand(UnitCommand.CommandType.Defend, fuxikou3);
		zi9Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi9, zi9Commands);
		
		ArmyUnit zi10 = new ArmyUnit();
		zi10.initUnit(confederateArmy.getSide(), UnitType.Infantry, ArmyUnit.WeaponType.Rifle,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(zi10, 0, 12);
		confederateArmy.addUnit(zi10);
		UnitCommandList zi10Commands = new UnitCommandList();
		GameLocation siliangDu4 = gameMap.getGameLocationAt(10, 3);
		command = new UnitCommand(UnitCommand.CommandType.Attack, siliangDu4);
		zi10Commands.addCommand(command);
		GameLocation tianjin3 = gameMap.getGameLocationAt(19, 3);
		command = new UnitCommand(UnitCommand.CommandType.Attack, tianjin3);
		zi10Commands.addCommand(command);
		GameLocation beijing4 = gameMap.getGameLocationAt(21, 11);
		command = new UnitCommand(UnitCommand.CommandType.Attack, beijing4);
		zi10Commands.addCommand(command);
		GameLocation qianmen5 = gameMap.getGameLocationAt(21, 11);
		command = new UnitCommand(UnitCommand.CommandType.Defend, qianmen5);
		zi10Commands.addCommand(command);
		confederateStrategy.setCommandListFor(zi10, zi10Commands);

		ArmyUnit za1 = new ArmyUnit();
		za1.initUnit(confederateArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.SixPounder,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(za1, 0, 13);
		confederateArmy.addUnit(za1);
		UnitCommandList za1Commands = new UnitCommandList();
		GameLocation lingyuTun7 = gameMap.getGameLocationAt(8, 1);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun7);
		za1Commands.addCommand(command);
		GameLocation zhuoliMiao6 = gameMap.getGameLocationAt(18, 3);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zhuoliMiao6);
		za1Commands.addCommand(command);
		GameLocation caj3 = gameMap.getGameLocationAt(19, 6);
		command = new UnitCommand(UnitCommand.CommandType.Attack, caj3);
		za1Commands.addCommand(command);
		GameLocation zhangjiakou3 = gameMap.getGameLocationAt(19, 6);
		command = new UnitCommand(UnitCommand.CommandType.Defend, zhangjiakou3);
		za1Commands.addCommand(command);
		confederateStrategy.setCommandListFor(za1, za1Commands);

		ArmyUnit za2 = new ArmyUnit();
		za2.initUnit(confederateArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.SixPounder,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(za2, 0, 14);
		confederateArmy.addUnit(za2);
		UnitCommandList za2Commands = new UnitCommandList();
		GameLocation lingyuTun8 = gameMap.getGameLocationAt(8, 2);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun8);
		za2Commands.addCommand(command);
		GameLocation zhuoliMiao7 = gameMap.getGameLocationAt(16, 5);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zhuoliMiao7);
		za2Commands.addCommand(command);
		GameLocation caj4 = gameMap.getGameLocationAt(17, 6);
		command = new UnitCommand(UnitCommand.CommandType.Attack, caj4);
		za2Commands.addCommand(command);
		GameLocation zhangjiakou4 = gameMap.getGameLocationAt(17, 6);
		command = new UnitCommand(UnitCommand.CommandType.Defend, zhangjiakou4);
		za2Commands.addCommand(command);
		confederateStrategy.setCommandListFor(za2, za2Commands);

		ArmyUnit za3 = new ArmyUnit();
		za3.initUnit(confederateArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.TwelvePounder,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(za3, 0, 16);
		confederateArmy.addUnit(za3);
		UnitCommandList za3Commands = new UnitCommandList();
		GameLocation lingyuTun9 = gameMap.getGameLocationAt(7, 12);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun9);
		za3Commands.addCommand(command);
		GameLocation siliangDu5 = gameMap.getGameLocationAt(17, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, siliangDu5);
		za3Commands.addCommand(command);
		GameLocation jwh = gameMap.getGameLocationAt(20, 17);
		command = new UnitCommand(UnitCommand.CommandType.Attack, jwh);
		za3Commands.addCommand(command);
		GameLocation cuntunbu = gameMap.getGameLocationAt(20, 17);
		command = new UnitCommand(UnitCommand.CommandType.Defend, cuntunbu);
		za3Commands.addCommand(command);
		confederateStrategy.setCommandListFor(za3, za3Commands);
		
		ArmyUnit za4 = new ArmyUnit();
		za4.initUnit(confederateArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.TwelvePounder,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(za4, 1, 16);
		confederateArmy.addUnit(za4);
		UnitCommandList za4Commands = new UnitCommandList();
		GameLocation lingyuTun10 = gameMap.getGameLocationAt(8, 12);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun10);
		za4Commands.addCommand(command);
		GameLocation siliangDu6 = gameMap.getGameLocationAt(16, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, siliangDu6);
		za4Commands.addCommand(command);
		GameLocation dx = gameMap.getGameLocationAt(18, 16);
		command = new UnitCommand(UnitCommand.CommandType.Attack, dx);
		za4Commands.addCommand(command);
		GameLocation qq = gameMap.getGameLocationAt(18, 16);
		command = new UnitCommand(UnitCommand.CommandType.Defend, qq);
		za4Commands.addCommand(command);
		confederateStrategy.setCommandListFor(za4, za4Commands);

		ArmyUnit za5 = new ArmyUnit();
		za5.initUnit(confederateArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.SixPounder,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(za5, 2, 16);
		confederateArmy.addUnit(za5);
		UnitCommandList za5Commands = new UnitCommandList();
		GameLocation lingyuTun11 = gameMap.getGameLocationAt(8, 14);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lingyuTun11);
		za5Commands.addCommand(command);
		GameLocation zhuoliMiao8 = gameMap.getGameLocationAt(15, 14);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zhuoliMiao8);
		za5Commands.addCommand(command);
		GameLocation jumaku = gameMap.getGameLocationAt(21, 13);
		command = new UnitCommand(UnitCommand.CommandType.Attack, jumaku);
		za5Commands.addCommand(command);
		GameLocation qt = gameMap.getGameLocationAt(21, 13);
		command = new UnitCommand(UnitCommand.CommandType.Defend, qt);
		za5Commands.addCommand(command);
		confederateStrategy.setCommandListFor(za5, za5Commands);

		ArmyUnit m1 = new ArmyUnit();
		m1.initUnit(confederateArmy.getSide(), UnitType.Supply, ArmyUnit.WeaponType.None,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(m1, 0, 15);
		confederateArmy.addUnit(m1);
		UnitCommandList m1Commands = new UnitCommandList();
		GameLocation danyuan = gameMap.getGameLocationAt(7, 1);
		command = new UnitCommand(UnitCommand.CommandType.MoveFastTo, danyuan);
		m1Commands.addCommand(command);
		GameLocation caj5 = gameMap.getGameLocationAt(13, 3);
		command = new UnitCommand(UnitCommand.CommandType.SupplyOtherUnits, caj5, 8);
		m1Commands.addCommand(command);
		confederateStrategy.setCommandListFor(m1, m1Commands);

		ArmyUnit m2 = new ArmyUnit();
		m2.initUnit(confederateArmy.getSide(), UnitType.Supply, ArmyUnit.WeaponType.None,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(m2, 0, 17);
		confederateArmy.addUnit(m2);
		UnitCommandList m2Commands = new UnitCommandList();
		GameLocation zuolin = gameMap.getGameLocationAt(6, 12);
		command = new UnitCommand(UnitCommand.CommandType.MoveFastTo, zuolin);
		m2Commands.addCommand(command);
		GameLocation qianmen6 = gameMap.getGameLocationAt(13, 13);
		command = new UnitCommand(UnitCommand.CommandType.SupplyOtherUnits, qianmen6, 10);
		m2Commands.addCommand(command);
		confederateStrategy.setCommandListFor(m2, m2Commands);

		ArmyUnit lkq1 = new ArmyUnit();
		lkq1.initUnit(confederateArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Veteran);
		gameMap.addUnitToMap(lkq1, 1, 23);
		confederateArmy.addUnit(lkq1);
		UnitCommandList lkq1Commands = new UnitCommandList();
		GameLocation jztl = gameMap.getGameLocationAt(12, 28);
		command = new UnitCommand(UnitCommand.CommandType.Attack, jztl);
		lkq1Commands.addCommand(command);
		GameLocation cuntunbu2 = gameMap.getGameLocationAt(17, 17);
		command = new UnitCommand(UnitCommand.CommandType.Attack, cuntunbu2);
		lkq1Commands.addCommand(command);
		GameLocation qixingjing = gameMap.getGameLocationAt(17, 17);
		command = new UnitCommand(UnitCommand.CommandType.Defend, qixingjing);
		lkq1Commands.addCommand(command);
		confederateStrategy.setCommandListFor(lkq1, lkq1Commands);

		ArmyUnit lkq2 = new ArmyUnit();
		lkq2.initUnit(confederateArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(lkq2, 1, 24);
		confederateArmy.addUnit(lkq2);
		UnitCommandList lkq2Commands = new UnitCommandList();
		GameLocation tt = gameMap.getGameLocationAt(13, 28);
		command = new UnitCommand(UnitCommand.CommandType.Attack, tt);
		lkq2Commands.addCommand(command);
		GameLocation huairou = gameMap.getGameLocationAt(19, 18);
		command = new UnitCommand(UnitCommand.CommandType.Attack, huairou);
		lkq2Commands.addCommand(command);
		GameLocation fxk2 = gameMap.getGameLocationAt(19, 18);
		command = new UnitCommand(UnitCommand.CommandType.Defend, fxk2);
		lkq2Commands.addCommand(command);
		confederateStrategy.setCommandListFor(lkq2, lkq2Commands);

		ArmyUnit lkq3 = new ArmyUnit();
		lkq3.initUnit(confederateArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(lkq3, 1, 25);
		confederateArmy.addUnit(lkq3);
		UnitCommandList lkq3Commands = new UnitCommandList();
		GameLocation conger = gameMap.getGameLocationAt(14, 28);
		command = new UnitCommand(UnitCommand.CommandType.Attack, conger);
		lkq3Commands.addCommand(command);
		GameLocation zunhua = gameMap.getGameLocationAt(17, 20);
		command = new UnitCommand(UnitCommand.CommandType.Attack, zunhua);
		lkq3Commands.addCommand(command);
		GameLocation hs = gameMap.getGameLocationAt(17, 20);
		command = new UnitCommand(UnitCommand.CommandType.Defend, hs);
		lkq3Commands.addCommand(command);
		confederateStrategy.setCommandListFor(lkq3, lkq3Commands);

		ArmyUnit za6 = new ArmyUnit();
		za6.initUnit(confederateArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.SixPounder,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(za6, 0, 23);
		confederateArmy.addUnit(za6);
		UnitCommandList za6Commands = new UnitCommandList();
		GameLocation dq = gameMap.getGameLocationAt(10, 21);
		command = new UnitCommand(UnitCommand.CommandType.Attack, dq);
		za6Commands.addCommand(command);
		GameLocation qdg = gameMap.getGameLocationAt(10, 21);
		command = new UnitCommand(UnitCommand.CommandType.Defend, qdg);
		za6Commands.addCommand(command);
		confederateStrategy.setCommandListFor(za6, za6Commands);

		ArmyUnit m3 = new ArmyUnit();
		m3.initUnit(confederateArmy.getSide(), UnitType.Supply, ArmyUnit.WeaponType.None,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(m3, 0, 24);
		confederateArmy.addUnit(m3);
		UnitCommandList m3Commands = new UnitCommandList();
		GameLocation cuntunbu3 = gameMap.getGameLocationAt(9, 21);
		command = new UnitCommand(UnitCommand.CommandType.MoveFastTo, cuntunbu3);
		m3Commands.addCommand(command);
		GameLocation qixingjing2 = gameMap.getGameLocationAt(9, 21);
		command = new UnitCommand(UnitCommand.CommandType.SupplyOtherUnits, qixingjing2, 5);
		m3Commands.addCommand(command);
		confederateStrategy.setCommandListFor(m3, m3Commands);

		ArmyUnit za7 = new ArmyUnit();
		za7.initUnit(confederateArmy.getSide(), UnitType.Artillery, ArmyUnit.WeaponType.SixPounder,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(za7, 0, 25);
		confederateArmy.addUnit(za7);
		UnitCommandList za7Commands = new UnitCommandList();
		GameLocation sheng = gameMap.getGameLocationAt(10, 26);
		command = new UnitCommand(UnitCommand.CommandType.Attack, sheng);
		za7Commands.addCommand(command);
		GameLocation yz = gameMap.getGameLocationAt(10, 26);
		command = new UnitCommand(UnitCommand.CommandType.Defend, yz);
		za7Commands.addCommand(command);
		confederateStrategy.setCommandListFor(za7, za7Commands);

		ArmyUnit lkq4 = new ArmyUnit();
		lkq4.initUnit(confederateArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Seasoned);
		gameMap.addUnitToMap(lkq4, 0, 3);
		confederateArmy.addUnit(lkq4);
		UnitCommandList lkq4Commands = new UnitCommandList();
		GameLocation lks = gameMap.getGameLocationAt(15, 2);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lks);
		lkq4Commands.addCommand(command);
		GameLocation myp = gameMap.getGameLocationAt(17, 5);
		command = new UnitCommand(UnitCommand.CommandType.Attack, myp);
		lkq4Commands.addCommand(command);
		GameLocation lg = gameMap.getGameLocationAt(17, 5);
		command = new UnitCommand(UnitCommand.CommandType.Defend, lg);
		lkq4Commands.addCommand(command);
		confederateStrategy.setCommandListFor(lkq4, lkq4Commands);

		ArmyUnit lkq5 = new ArmyUnit();
		lkq5.initUnit(confederateArmy.getSide(), UnitType.Cavalry, ArmyUnit.WeaponType.Carabine_Sabre,
				UnitExperienceLevel.Green);
		gameMap.addUnitToMap(lkq5, 0, 4);
		confederateArmy.addUnit(lkq5);
		UnitCommandList lkq5Commands = new UnitCommandList();
		GameLocation lks2 = gameMap.getGameLocationAt(15, 3);
		command = new UnitCommand(UnitCommand.CommandType.Attack, lks2);
		lkq5Commands.addCommand(command);
		GameLocation myp2 = gameMap.getGameLocationAt(16, 6);
		command = new UnitCommand(UnitCommand.CommandType.Attack, myp2);
		lkq5Commands.addCommand(command);
		GameLocation shs = gameMap.getGameLocationAt(17, 6);
		command = new UnitCommand(UnitCommand.CommandType.Defend, shs);
		lkq5Commands.addCommand(command);
		confederateStrategy.setCommandListFor(lkq5, lkq5Commands);
		
	}

	/**
	 * Public so other classes can add tracers too; fire() adds one per shot, and shots are
	 * advanced and removed only in updateShots during a step.
	 */
	public void addShot(Shot shot) {
		shots.add(shot);
	}
	
	public void removeShot(Shot shot) {
		shots.remove(shot);
	}

	/**
	 * Resets the rest time, levelOver and gameWon and clears the two ad flags kept in
	 * MainActivity; armies, map, score, the victory flags and gameOver are left as they are.
	 */
	public void reInitWorldWithLevel(int i) {
		restTime = INITIAL_PHASE_TIME;
		levelOver = false;
		MainActivity.adStarted = false;
		MainActivity.adFinished = false;
		gameWon = false;		
	}

	public ArmySide getPlayerside() {
		return playerside;
	}

	/**
	 * update() reads playerside on every step, so a change takes effect with the next step.
	 */
	public void setPlayerside(ArmySide playerside) {
		this.playerside = playerside;
	}
	
    /**
     * Three end conditions, checked in this order every step: no Confederate units left (Union
     * wins), no Union units left (Confederates win), or any Confederate unit standing on the
     * location at (23, 12) (Confederates win). Only the sizes of the getAllUnits() lists are used
     * for the first two.
     */
    private void checkVictoryConditions() {
    	// check for battle end conditions - an army without units or the captured city
    	if (confederateArmy.getAllUnits().size() == 0) {
    		unionVictory = true;
    		gameOver = true;
    	}
    	if (unionArmy.getAllUnits().size() == 0) {
    		confederateVictory = true;
    		gameOver = true;
    	}
    	GameLocation cityToSave = gameMap.getGameLocationAt(23,  12);
    	for (ArmyUnit unit : confederateArmy.getAllUnits()) {
    		// Reference comparison with the map's location object; the loop stops at the first
    		// Confederate unit found there.
    		if (unit.getUnitLocation() == cityToSave) {
    			cityCaptured = true;
    			break;
    		}
    	}
    	if (cityCaptured) {
    		confederateVictory = true;
    		gameOver = true;
    	}
    }
    
    /**
     * Addiere einfach die pausenzeit (ermittelt beim resume) an allen units und reinforcements an deren entsprechende
     * System Uhrzeit
     * @param pauseTimeInMillis
     */
	public void updateAfterPause(long pauseTimeInMillis) {
		// Timers compare stored wall-clock times with System.currentTimeMillis(), so without this
		// shift every wait would look finished after a pause. Example: a unit that started a 6000
		// ms move 2000 ms before a 30000 ms pause has its timestamp moved 30000 ms later and still
		// has 4000 ms to go. Units returned by getUnitsOnMap and the reinforcement start times of
		// both armies are shifted.
		for (ArmyUnit unit : gameMap.getUnitsOnMap()) {
			unit.setLastActionPointInTime(unit.getLastActionPointInTime() + pauseTimeInMillis);
		}
		for (ReinforcementUnit reinforcement : unionArmy.getReinforcements()) {
			reinforcement.setStartTime(reinforcement.getStartTime() + pauseTimeInMillis);
		}
		for (ReinforcementUnit reinforcement : confederateArmy.getReinforcements()) {
			reinforcement.setStartTime(reinforcement.getStartTime() + pauseTimeInMillis);
		}
	}
	
	public int getNumPlayers() {
		return numPlayers;
	}
	
	public static void save(World world, FileIO fileIO) {
	}

	public static void load(World world, FileIO fileIO) {
	}


	private void checkOrCreateNewLoactionAt(int i, int j) {
	}

}
