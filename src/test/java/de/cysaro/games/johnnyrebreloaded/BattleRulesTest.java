/*
 * Checks line of sight, fire and melee damage, morale, supply, reinforcements, AI command lists
 * and the battle's end by placing units on a Battlefield and driving World through single steps.
 * Time is faked by moving a unit's last action point into the past with age, so a timed action
 * becomes due on the next step. Most scenarios keep at least one unit on each side, because a side
 * with no units ends the battle, as the last test shows.
 */
package de.cysaro.games.johnnyrebreloaded;

import static de.cysaro.games.johnnyrebreloaded.Battlefield.age;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.cysaro.games.johnnyrebreloaded.Army.ArmySide;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.ActionCommand;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.ActionState;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.DefenseState;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.UnitType;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.WeaponType;
import de.cysaro.games.johnnyrebreloaded.GameLocation.LocationType;

import org.junit.Test;

/**
 * The battle rules that the game rests on, run through World's simulation steps.
 */
public class BattleRulesTest {
	/**
	 * JUnit builds a new instance for each test, so every test starts from its own empty plain
	 * map.
	 */
	private final Battlefield field = new Battlefield();
	private final World world = field.world;

	@Test
	public void lineOfSightIsBlockedByHillsAndMountainsAndCoverBlocksSmallArms() {
		ArmyUnit infantry = field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 2, 5);
		ArmyUnit artillery = field.unit(ArmySide.Confederate, UnitType.Artillery, WeaponType.TwelvePounder, 2, 8);
		ArmyUnit target = field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 6, 5);
		ArmyUnit gunTarget = field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 6, 8);
		assertTrue(world.hasLineOfSight(infantry, target));

		field.at(4, 5).setLocationType(LocationType.Forest);
		assertFalse(world.hasLineOfSight(infantry, target));
		field.at(4, 5).setLocationType(LocationType.Village);
		// With a village between them, the target drops off the rifle's list of shootable enemies.
		assertFalse(world.getAllShootableEnemies(infantry).contains(target));

		field.at(4, 8).setLocationType(LocationType.City);
		// A city between does not block the gun's view, but a hill does.
		assertTrue(world.hasLineOfSight(artillery, gunTarget));
		field.at(4, 8).setLocationType(LocationType.Hill);
		assertFalse(world.hasLineOfSight(artillery, gunTarget));
		// from a hill only a mountain between blocks the view
		artillery.getUnitLocation().setLocationType(LocationType.Hill);
		assertTrue(world.hasLineOfSight(artillery, gunTarget));
		field.at(4, 8).setLocationType(LocationType.Mountain);
		assertFalse(world.hasLineOfSight(artillery, gunTarget));
	}

	/**
	 * Orders fire at the target's cell and lets the aiming time pass; returns the target's losses.
	 */
	private int volley(ArmyUnit shooter, ArmyUnit target) {
		int before = target.getStrength();
		shooter.setActionCommand(ActionCommand.Fire);
		shooter.setActionLocation(target.getUnitLocation());
		// The first step only starts aiming; the shot lands on the step after the aiming time has
		// been aged away, so the strength difference covers exactly one volley.
		field.step();
		assertEquals(ActionState.Aiming, shooter.getActionState());
		age(shooter, shooter.getAimingTime() + 0.1);
		field.step();
		assertEquals(ActionState.Firing, shooter.getActionState());
		return before - target.getStrength();
	}

	private void reload(ArmyUnit shooter) {
		age(shooter, shooter.getFiringTime() + 0.1);
		field.step();
		// The state reads Reloading only after a second step, and the weapon is loaded again once
		// the reloading time has passed.
		field.step();
		assertEquals(ActionState.Reloading, shooter.getActionState());
		assertFalse(shooter.isWeaponLoaded());
		age(shooter, shooter.getReloadingTime() + 0.1);
		field.step();
		assertTrue(shooter.isWeaponLoaded());
	}

	@Test
	public void fireDamageFallsWithRangeCoverAndDiggingIn() {
		ArmyUnit shooter = field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 2, 5);
		ArmyUnit target = field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 4, 5);

		// Low morale, so the gain from the kills can be seen: 40 + 50 = 90.
		shooter.setMorale(40);
		// strength 100 x rifle 1.0 / range 2
		assertEquals(50, volley(shooter, target));
		// morale follows kills and losses
		assertEquals(90, shooter.getMorale());
		assertEquals(50, target.getMorale());
		assertEquals(50, world.confederateArmy.getKills());
		assertEquals(50, world.unionArmy.getLosses());
		// One rifle sound through the counter the Battlefield installs, and one entry in the
		// world's shot list.
		assertEquals(1, field.sounds);
		assertEquals(1, world.shots.size());
		reload(shooter);
		// The volley used one round.
		assertEquals(19, shooter.getAmmunition());

		// Looks the target up by its cell and moves it two cells further away; from range 4 into
		// forest, 100 / 4 / 1.5 = 16.67, truncated to the 16 expected next.
		world.gameMap.getUnitAtLocation(field.at(4, 5)).setUnitLocation(field.at(6, 5));
		field.at(6, 5).setLocationType(LocationType.Forest);
		// range 4, forest 1.5
		assertEquals(16, volley(shooter, target));
		reload(shooter);
		target.setDefenseState(DefenseState.Dugin);
		// Dug in, the same volley from range 4 into forest takes only 8.
		assertEquals(8, volley(shooter, target));
	}

	@Test
	public void artilleryShotsDamageTheTargetsCell() {
		ArmyUnit gun = field.unit(ArmySide.Confederate, UnitType.Artillery, WeaponType.TwelvePounder, 2, 5);
		ArmyUnit target = field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 6, 5);
		// strength 30 x twelve-pounder 3.0 / range 4
		assertEquals(22, volley(gun, target));
		// 30 x 3.0 / 4 = 22.5 truncates to 22, and the gun also raises the damage level of the
		// target's cell to 1.
		assertEquals(1, target.getUnitLocation().getDamageLevel());
		assertEquals(1, field.sounds);
	}

	@Test
	public void chargeCostsStaminaAndMeleeDamageDependsOnCover() {
		ArmyUnit cavalry = field.unit(ArmySide.Confederate, UnitType.Cavalry, WeaponType.Carabine_Sabre, 2, 5);
		ArmyUnit infantry = field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 4, 5);
		cavalry.setActionCommand(ActionCommand.Charge);
		cavalry.setActionLocation(infantry.getUnitLocation());
		field.step();
		assertEquals(ActionState.Charging, cavalry.getActionState());
		// a charge takes half the movement time
		age(cavalry, cavalry.getMovementTime() * 1.1 / 2 + 0.1);
		field.step();
		// After one cell the cavalry stands at (3, 5), next to its target, with stamina 7.
		assertSame(field.at(3, 5), cavalry.getUnitLocation());
		assertEquals(7, cavalry.getStamina());
		age(cavalry, cavalry.getMovementTime());
		field.step();
		// Reaching the target starts melee on both units, and the defender's target becomes the
		// charger.
		assertEquals(ActionState.Meleeing, cavalry.getActionState());
		assertEquals(ActionState.Meleeing, infantry.getActionState());
		assertSame(cavalry, infantry.getTargetUnit());

		// melee strength 10 x cavalry 2.0
		age(cavalry, cavalry.getMeleeTime() + 0.1);
		field.step();
		// 20 losses take the infantry from 100 to 80.
		assertEquals(80, infantry.getStrength());
		// infantry in a forest defends 1.5 times as well
		infantry.getUnitLocation().setLocationType(LocationType.Forest);
		age(cavalry, cavalry.getMeleeTime() + 0.1);
		field.step();
		// 20 / 1.5 = 13.33, truncated to 13, so 80 - 13 = 67.
		assertEquals(67, infantry.getStrength());
	}

	@Test
	public void moraleSendsAUnitFleeingToTheEscapeCellUntilItRecovers() {
		// Two friends at (3, 13) and (4, 13) and one enemy at (7, 11) are all within 5 cells of
		// the unit, so the morale update gives 2 - 1 = +1.
		ArmyUnit unit = field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 3, 11);
		field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 3, 13);
		field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 4, 13);
		field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 7, 11);

		// every 20 s: one point per friendly and minus one per enemy within 5 cells
		unit.setMorale(50);
		// Backdated 21 s, so the 20 s morale update is due on this step.
		unit.setLastMoraleUpdateInTime(System.currentTimeMillis() - 21000);
		field.step();
		assertEquals(51, unit.getMorale());

		unit.setMorale(20);
		field.step();
		// Morale 20 is low enough to send the unit fleeing.
		assertEquals(ActionState.Fleeing, unit.getActionState());
		// Three cells west along row 11, one per aged movement time, bring it to the Confederate
		// escape cell (0, 11).
		for (int cell = 0; cell < 3; cell++) {
			field.step();
			age(unit, unit.getMovementTime() * 1.1 + 0.1);
		}
		field.step();
		assertSame(world.confederateArmy.getEscapeLocation(), unit.getUnitLocation());
		assertSame(field.at(0, 11), unit.getUnitLocation());

		unit.setMorale(80);
		field.step();
		// With morale back at 80 the unit stops fleeing and waits.
		assertEquals(ActionState.Waiting, unit.getActionState());
	}

	@Test
	public void aSupplyUnitRefillsOnlyItsNeighbours() {
		// (5, 5) touches the supply cell (6, 6) diagonally while (9, 5) is three columns away; the
		// lone Union unit keeps the battle going.
		field.unit(ArmySide.Confederate, UnitType.Supply, WeaponType.None, 6, 6);
		ArmyUnit neighbour = field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 5, 5);
		ArmyUnit distant = field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 9, 5);
		field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 20, 20);
		neighbour.setAmmunition(0);
		distant.setAmmunition(0);
		field.step();
		assertEquals(20, neighbour.getAmmunition());
		assertEquals(0, distant.getAmmunition());
	}

	@Test
	public void reinforcementsArriveWhenDueAndWaitWhileTheirCellIsTaken() {
		// The Union unit at (23, 3) stands on the cell of the second reinforcement.
		field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 2, 2);
		field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 23, 3);
		long now = System.currentTimeMillis();
		ArmyUnit due = new ArmyUnit();
		due.initUnit(ArmySide.Union, UnitType.Cavalry, WeaponType.Carabine_Sabre, ArmyUnit.UnitExperienceLevel.Green);
		ArmyUnit blocked = new ArmyUnit();
		blocked.initUnit(ArmySide.Union, UnitType.Cavalry, WeaponType.Carabine_Sabre, ArmyUnit.UnitExperienceLevel.Green);
		ArmyUnit later = new ArmyUnit();
		later.initUnit(ArmySide.Union, UnitType.Cavalry, WeaponType.Carabine_Sabre, ArmyUnit.UnitExperienceLevel.Green);
		// Each reinforcement is due 300 s after its start time: one started 301 s ago is due, one
		// started 299 s ago is not yet.
		ReinforcementUnit waiting = new ReinforcementUnit(now - 301000, 300, blocked, 23, 3);
		world.unionArmy.addReinforcementUnit(new ReinforcementUnit(now - 301000, 300, due, 23, 2));
		world.unionArmy.addReinforcementUnit(waiting);
		world.unionArmy.addReinforcementUnit(new ReinforcementUnit(now - 299000, 300, later, 23, 4));
		field.step();

		assertTrue(world.unionArmy.getAllUnits().contains(due));
		assertSame(field.at(23, 2), due.getUnitLocation());
		assertFalse(world.unionArmy.getAllUnits().contains(blocked));
		// The blocked one stays queued with its delay raised from 300 s to 360 s; it and the
		// not-yet-due one are the two left.
		assertEquals(360, waiting.getSecondsDelay());
		assertFalse(world.unionArmy.getAllUnits().contains(later));
		assertEquals(2, world.unionArmy.getReinforcements().size());
	}

	@Test
	public void anAiUnitMovesOnThroughItsCommandList() {
		field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 0, 0);
		ArmyUnit unit = field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 10, 10);
		UnitCommandList commands = new UnitCommandList();
		// MoveFastTo becomes a Move order; once the unit stands on the cell, the list moves on to
		// Defend, which becomes DigIn.
		commands.addCommand(new UnitCommand(UnitCommand.CommandType.MoveFastTo, field.at(12, 10)));
		commands.addCommand(new UnitCommand(UnitCommand.CommandType.Defend, field.at(12, 10)));
		world.unionStrategy.setCommandListFor(unit, commands);

		field.step();
		assertEquals(ActionCommand.Move, unit.getActionCommand());
		assertSame(field.at(12, 10), unit.getActionLocation());
		// Two cells east, from (10, 10) to (12, 10), one aged movement time each.
		for (int cell = 0; cell < 2; cell++) {
			field.step();
			age(unit, unit.getMovementTime() * 1.1 + 0.1);
		}
		field.step();
		assertSame(field.at(12, 10), unit.getUnitLocation());
		assertEquals(1, commands.getCurrentCommandIndex());
		assertEquals(ActionCommand.DigIn, unit.getActionCommand());
	}

	@Test
	public void aRollingAttackStepsUpAndFiresInTurn() {
		field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 10, 4);
		ArmyUnit unit = field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 10, 10);
		// its last move ended on its own cell
		unit.setActionLocation(unit.getUnitLocation());
		// The target (10, 6) lies between the unit and the enemy at (10, 4), and the command
		// starts in its move phase.
		UnitCommand rolling = new UnitCommand(UnitCommand.CommandType.RollingAttack, field.at(10, 6));
		rolling.setRollingAttackMovePhase(true);
		UnitCommandList commands = new UnitCommandList();
		commands.addCommand(rolling);
		world.unionStrategy.setCommandListFor(unit, commands);

		// Each pass ages 30 s so any pending move, aim, fire or reload is due; 12 steps cap the
		// loop if the unit never reaches (10, 8).
		for (int i = 0; i < 12 && unit.getUnitLocation() != field.at(10, 8); i++) {
			field.step();
			age(unit, 30);
		}
		// it fired from (10, 9) and reloaded before its next step
		assertSame(field.at(10, 8), unit.getUnitLocation());
		assertTrue(unit.getShotsFired() > 0);
	}

	@Test
	public void preparingDefenceMovesUpAndDigsInBeforeItIsDone() {
		field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 0, 0);
		ArmyUnit unit = field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 10, 10);
		UnitCommand prepare = new UnitCommand(UnitCommand.CommandType.PrepareDefense, field.at(12, 10));
		UnitCommandList commands = new UnitCommandList();
		commands.addCommand(prepare);
		world.unionStrategy.setCommandListFor(unit, commands);

		field.step();
		// After the first step the unit is still at (10, 10) and not dug in, so the command is not
		// done.
		assertFalse(prepare.isDone(world, unit));
		// Ages 61 s per step so each move and the digging in come due; the loop ends once the unit
		// is dug in or after 10 steps.
		for (int i = 0; i < 10 && unit.getDefenseState() != DefenseState.Dugin; i++) {
			field.step();
			age(unit, 61);
		}
		assertSame(field.at(12, 10), unit.getUnitLocation());
		assertEquals(DefenseState.Dugin, unit.getDefenseState());
		assertTrue(prepare.isDone(world, unit));
	}

	@Test
	public void theBattleEndsWithAnEmptyArmyOrTheCityTaken() {
		// (23, 11) is not the city, so the first step ends nothing; moving the unit to (23, 12)
		// captures it.
		field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 23, 11);
		field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 20, 20);
		field.step();
		assertFalse(world.gameOver);
		world.confederateArmy.getAllUnits().get(0).setUnitLocation(field.at(23, 12));
		field.step();
		assertTrue(world.gameOver && world.confederateVictory && world.cityCaptured);

		// Fresh fields with one side only: an empty Union army is a Confederate win without the
		// city, and an empty Confederate army is a Union win.
		Battlefield other = new Battlefield();
		other.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 2, 2);
		other.step();
		assertTrue(other.world.gameOver && other.world.confederateVictory && !other.world.cityCaptured);

		Battlefield lost = new Battlefield();
		lost.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 2, 2);
		lost.step();
		assertTrue(lost.world.gameOver && lost.world.unionVictory && !lost.world.confederateVictory);
	}
}
