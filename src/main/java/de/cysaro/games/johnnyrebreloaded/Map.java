package de.cysaro.games.johnnyrebreloaded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.PriorityQueue;

/**
 * The battle map: a grid of cells, the units standing on it, path finding and the player's
 * selection. Each cell keeps one GameLocation for the map's whole life, so locations can be
 * compared by reference.
 */
public class Map {
	public static final int MAP_WIDTH = 24;
	public static final int MAP_HEIGHT = 30;

	private ArrayList<GameLocation> locations = new ArrayList<GameLocation>();
	private ArrayList<ArmyUnit> unitsOnMap = new ArrayList<ArmyUnit>();
	private GameLocation selectedLocation;
	private GameLocation selectedTargetLocation;
	private ArmyUnit selectedUnit;

	/**
	 * There is one map, so the level does not change it. Every cell gets a random terrain.
	 */
	public Map(int level) {
		for (int y = 0; y < MAP_HEIGHT; y++) {
			for (int x = 0; x < MAP_WIDTH; x++) {
				GameLocation location = new GameLocation(x, y);
				location.setRandomLocationType();
				locations.add(location);
			}
		}
	}

	/**
	 * Returns null off the map.
	 */
	public GameLocation getGameLocationAt(int x, int y) {
		if (x < 0 || x >= MAP_WIDTH || y < 0 || y >= MAP_HEIGHT) {
			return null;
		}
		// Cells are stored row by row, so (3, 2) is at index 2 * 24 + 3 = 51.
		return locations.get(y * MAP_WIDTH + x);
	}

	public ArrayList<GameLocation> getLocations() {
		return locations;
	}

	public double getTerrainDifficultyFor(GameLocation location) {
		return location.getTerrainDifficulty();
	}

	public void addUnitToMap(ArmyUnit unit, int x, int y) {
		// Coordinates off the map give the unit a null location.
		unit.setUnitLocation(getGameLocationAt(x, y));
		unitsOnMap.add(unit);
	}

	public void removeUnitFromMap(ArmyUnit unit) {
		unitsOnMap.remove(unit);
	}

	public ArrayList<ArmyUnit> getUnitsOnMap() {
		return unitsOnMap;
	}

	public boolean isUnitAtLocation(int x, int y) {
		return isUnitAtLocation(getGameLocationAt(x, y));
	}

	public boolean isUnitAtLocation(GameLocation location) {
		return getUnitAtLocation(location) != null;
	}

	/**
	 * Units move by changing their own location, so this asks the units where they stand now.
	 */
	public ArmyUnit getUnitAtLocation(GameLocation location) {
		for (ArmyUnit unit : unitsOnMap) {
			// Comparing by reference works because each cell keeps one GameLocation.
			if (unit.getUnitLocation() == location) {
				return unit;
			}
		}
		return null;
	}

	/**
	 * A* search over the eight neighbouring cells, with AStarNode's path cost and estimate. The
	 * path holds the cells after from, up to and including to; it is empty when from is to.
	 */
	public ArrayList<GameLocation> findFastestPathWithAStar(GameLocation from, GameLocation to) {
		// Cheapest estimated total first. A cell can be queued more than once, so stale entries
		// stay in the queue.
		PriorityQueue<AStarNode> open = new PriorityQueue<AStarNode>(11,
				(a, b) -> Double.compare(a.getEstimatedOverallCost(), b.getEstimatedOverallCost()));
		// A neighbour is queued only when its path beats the cheapest one known for that cell.
		HashMap<GameLocation, Double> bestCost = new HashMap<GameLocation, Double>();
		HashSet<GameLocation> closed = new HashSet<GameLocation>();
		open.add(new AStarNode(from, to));
		bestCost.put(from, 0.0);

		while (!open.isEmpty()) {
			AStarNode node = open.poll();
			GameLocation location = node.getOwnLocation();
			if (location == to) {
				ArrayList<GameLocation> path = new ArrayList<GameLocation>();
				// Walks back to the start node, which has no reference, so from never enters the
				// path.
				for (AStarNode n = node; n.getReferencedNode() != null; n = n.getReferencedNode()) {
					path.add(0, n.getOwnLocation());
				}
				return path;
			}
			// Only the first, cheapest poll of a cell expands it. Later copies are skipped.
			if (!closed.add(location)) {
				continue;
			}
			// The pair dx = dy = 0 is the cell itself, which is already closed and so skipped.
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					GameLocation neighbour = getGameLocationAt(location.getXpos() + dx, location.getYpos() + dy);
					if (neighbour == null || closed.contains(neighbour)) {
						continue;
					}
					AStarNode next = new AStarNode(neighbour, node, to);
					Double known = bestCost.get(neighbour);
					if (known == null || next.getCurrentPathCost() < known) {
						bestCost.put(neighbour, next.getCurrentPathCost());
						open.add(next);
					}
				}
			}
		}
		// Empty when to is never reached, the same result as when from is to.
		return new ArrayList<GameLocation>();
	}

	/**
	 * The number of steps on the fastest path between the two cells.
	 */
	public int getMapDistance(GameLocation from, GameLocation to) {
		// Diagonal steps count as one. The result is 0 both when from is to and when no path is
		// found.
		return findFastestPathWithAStar(from, to).size();
	}

	/**
	 * A tap off the map selects nothing.
	 */
	public void selectLocationAt(int x, int y) {
		selectedLocation = getGameLocationAt(x, y);
	}

	public boolean isLocationSelected() {
		return selectedLocation != null;
	}

	public boolean isPlayerUnitAtSelectedLocation(Army.ArmySide side) {
		ArmyUnit unit = getUnitAtSelectedLocation();
		return unit != null && unit.getSide() == side;
	}

	public ArmyUnit getUnitAtSelectedLocation() {
		return getUnitAtLocation(selectedLocation);
	}

	public void setSelectedUnit(ArmyUnit unit) {
		selectedUnit = unit;
	}

	public ArmyUnit getSelectedUnit() {
		return selectedUnit;
	}

	public boolean isUnitSelected() {
		return selectedUnit != null;
	}

	public void deselectUnit() {
		selectedUnit = null;
	}

	public void selectTargetLocationAt(int x, int y) {
		selectedTargetLocation = getGameLocationAt(x, y);
	}

	public boolean isTargetLocationSelected() {
		return selectedTargetLocation != null;
	}

	public GameLocation getSelectedTargetLocation() {
		return selectedTargetLocation;
	}

	public void deselectTargetLocation() {
		selectedTargetLocation = null;
	}
}
