package de.cysaro.games.johnnyrebreloaded;

import java.util.HashMap;

/**
 * stores the command lists of the army's units
 */

public class ArmyStrategy {

	/**
	 * A Hashmap relates army units with a list of commands
	 */
    private HashMap<ArmyUnit, UnitCommandList> unitCommands = new HashMap<ArmyUnit, UnitCommandList>();

    public ArmyStrategy() {

    }

    /**
     * returns the command list of the given unit
     *
     * @return
     */
    public UnitCommandList getCommandListFor(ArmyUnit unit) {
        // Returns null for a unit that has no stored list.
        return this.unitCommands.get(unit);
    }

    /**
     * stores the command list of the given unit
     *
     */
    public void setCommandListFor(ArmyUnit unit, UnitCommandList list) {
        // Replaces any list already stored for the unit.
        this.unitCommands.put(unit, list);
    }
}
