package de.cysaro.games.johnnyrebreloaded;

import de.cysaro.games.johnnyrebreloaded.Army.ArmySide;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.UnitExperienceLevel;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.UnitType;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.WeaponType;
import de.cysaro.games.johnnyrebreloaded.GameLocation.LocationType;

/**
 * A one-player world (the player commands the Confederates) emptied of units and reinforcements,
 * on plain terrain, for tests that set up their own units.
 */
class Battlefield {
	final World world = new World(1, ArmySide.Confederate);
	int sounds;

	Battlefield() {
		// Clears both armies, the map's unit list and the Union reinforcements, so only the units
		// a test places take part.
		world.confederateArmy.getAllUnits().clear();
		world.unionArmy.getAllUnits().clear();
		world.unionArmy.getReinforcements().clear();
		world.gameMap.getUnitsOnMap().clear();
		for (GameLocation location : world.gameMap.getLocations()) {
			location.setLocationType(LocationType.Plain);
		}
		// Sounds are replaced by counters, so tests can count shots and need no audio.
		Assets.rifle = volume -> sounds++;
		Assets.cannon = volume -> sounds++;
	}

	GameLocation at(int x, int y) {
		return world.gameMap.getGameLocationAt(x, y);
	}

	ArmyUnit unit(ArmySide side, UnitType type, WeaponType weapon, int x, int y) {
		return place(world, side, type, weapon, x, y);
	}

	/**
	 * A new seasoned unit on the world's map and in its side's army.
	 */
	static ArmyUnit place(World world, ArmySide side, UnitType type, WeaponType weapon, int x, int y) {
		ArmyUnit unit = new ArmyUnit();
		// Every test unit is seasoned, so results do not vary with experience.
		unit.initUnit(side, type, weapon, UnitExperienceLevel.Seasoned);
		world.gameMap.addUnitToMap(unit, x, y);
		(side == ArmySide.Union ? world.unionArmy : world.confederateArmy).addUnit(unit);
		return unit;
	}

	/**
	 * One simulation step.
	 */
	void step() {
		// Starting from tickTime 0 each time keeps every call to one step, whatever the calls
		// before it did.
		world.tickTime = 0;
		world.update(World.TICK_INITIAL * 1.5f);
	}

	/**
	 * Makes the unit's current action due, as if the given seconds had passed.
	 */
	static void age(ArmyUnit unit, double seconds) {
		// Backdates the last action time: 2.5 s moves it 2500 ms earlier.
		unit.setLastActionPointInTime(unit.getLastActionPointInTime() - (long) (seconds * 1000));
	}
}
