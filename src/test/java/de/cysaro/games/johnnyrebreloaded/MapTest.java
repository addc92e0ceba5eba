/*
 * Checks Map's distance, A* pathfinding, occupancy and selection on a Battlefield fixture, with no
 * activity and no Robolectric runner. Cells come from Battlefield.at, units are placed with
 * Battlefield.unit, and Battlefield.step and age move the world forward without real time.
 */
package de.cysaro.games.johnnyrebreloaded;

import static de.cysaro.games.johnnyrebreloaded.Battlefield.age;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.cysaro.games.johnnyrebreloaded.Army.ArmySide;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.ActionCommand;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.UnitType;
import de.cysaro.games.johnnyrebreloaded.ArmyUnit.WeaponType;
import de.cysaro.games.johnnyrebreloaded.GameLocation.LocationType;

import org.junit.Test;

import java.util.ArrayList;

public class MapTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh battlefield.
	 */
	private final Battlefield field = new Battlefield();
	private final Map map = field.world.gameMap;

	@Test
	public void thePathGoesRoundCostlyTerrainAndEndsOnItsTarget() {
		// Four cells apart on one row gives distance 4.
		assertEquals(4, map.getMapDistance(field.at(3, 4), field.at(7, 4)));
		// A river wall at x 5 for y 0 to 8 forces the path round its south end.
		for (int y = 0; y < 9; y++) {
			field.at(5, y).setLocationType(LocationType.River);
		}
		ArrayList<GameLocation> path = map.findFastestPathWithAStar(field.at(3, 4), field.at(7, 4));
		GameLocation previous = field.at(3, 4);
		for (GameLocation step : path) {
			// Each step is to one of the eight neighbouring cells.
			assertTrue(Math.max(Math.abs(step.getXpos() - previous.getXpos()),
					Math.abs(step.getYpos() - previous.getYpos())) == 1);
			assertTrue(step.getLocationType() != LocationType.River);
			previous = step;
		}
		assertSame(field.at(7, 4), previous);
		// The earliest way round is (4, 5), (4, 6), (4, 7), (4, 8) and then (5, 9) as the fifth
		// step.
		assertSame(field.at(5, 9), path.get(4));
	}

	@Test
	public void aCellIsTakenWhileAUnitStandsOnItAfterWorldMovedIt() {
		ArmyUnit unit = field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 3, 3);
		field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 20, 20);
		unit.setActionCommand(ActionCommand.Move);
		unit.setActionLocation(field.at(4, 3));
		// The first step starts the move; ageing past the movement time, with some margin, lets
		// the second step put the unit on (4, 3).
		field.step();
		age(unit, unit.getMovementTime() * 1.1 + 0.1);
		field.step();
		assertSame(field.at(4, 3), unit.getUnitLocation());
		assertTrue(map.isUnitAtLocation(4, 3));
		assertSame(unit, map.getUnitAtLocation(field.at(4, 3)));
		// The old cell counts as free once the world has moved the unit.
		assertFalse(map.isUnitAtLocation(field.at(3, 3)));
	}

	@Test
	public void selectionFollowsTheTappedCell() {
		ArmyUnit own = field.unit(ArmySide.Confederate, UnitType.Infantry, WeaponType.Rifle, 3, 3);
		field.unit(ArmySide.Union, UnitType.Infantry, WeaponType.Rifle, 5, 3);

		map.selectLocationAt(3, 3);
		assertTrue(map.isPlayerUnitAtSelectedLocation(ArmySide.Confederate));
		assertSame(own, map.getUnitAtSelectedLocation());
		map.selectLocationAt(5, 3);
		assertFalse(map.isPlayerUnitAtSelectedLocation(ArmySide.Confederate));
		// An empty cell can be selected; it simply has no unit.
		map.selectLocationAt(4, 3);
		assertTrue(map.isLocationSelected());
		assertNull(map.getUnitAtSelectedLocation());
		// x 24 leaves nothing selected, and x -1 leaves no target selected.
		map.selectLocationAt(24, 3);
		assertFalse(map.isLocationSelected());

		map.selectTargetLocationAt(7, 8);
		assertSame(field.at(7, 8), map.getSelectedTargetLocation());
		map.selectTargetLocationAt(-1, 8);
		assertFalse(map.isTargetLocationSelected());
	}
}
