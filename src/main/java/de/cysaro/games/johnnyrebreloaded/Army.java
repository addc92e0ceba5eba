/*
 * Keeps one side's fighting force: the list of units on the field, reinforcements still waiting to
 * enter, an escape location, and running kill and loss totals. Units enter the field through
 * performReinforcement, which moves each placeable reinforcement's unit from the pending list into
 * the unit list. The reinforcement list is created only by the side constructor, so the
 * reinforcement methods need an Army built that way.
 */
package de.cysaro.games.johnnyrebreloaded;

import java.util.ArrayList;

public class Army {
	
/**
 * two sides of the US Civil War
 *
 */
    public enum ArmySide {
        Union, Confederate
    }
    
    public ArmySide getSide() {
        return side;
    }

    public void setSide(ArmySide side) {
        this.side = side;
    }

    private ArrayList<ArmyUnit> units = new ArrayList<ArmyUnit>();
    private GameLocation escapeLocation;
    private ArmySide side;
    private ArrayList<ReinforcementUnit> reinforcements;
    private int losses;
    private int kills;

    public Army() {
    }

    public Army(ArmySide side) {
        this();
        this.side = side; 
        this.reinforcements = new ArrayList<ReinforcementUnit>();
        this.losses = 0;
        this.kills = 0;
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds or removes entries changes
     * this army's units directly.
     */
    public ArrayList<ArmyUnit> getAllUnits() {
        return this.units;
    }

    public void addUnit(ArmyUnit unit) {
        this.units.add(unit);
    }

    public void removeUnit(ArmyUnit unit) {
        this.units.remove(unit);
    }

    public GameLocation getEscapeLocation() {
        return escapeLocation;
    }

    public void setEscapeLocation(GameLocation escapeLocation) {
        this.escapeLocation = escapeLocation;
    }

    public ArrayList<ReinforcementUnit> getReinforcements() {
        return reinforcements;
    }

    /**
     * removeAll drops every pending entry equal to one in the given list, including duplicates.
     */
    public void removeUsedReinforcements(ArrayList<ReinforcementUnit> reinforcements) {
        this.reinforcements.removeAll(reinforcements);
    }

    public void addReinforcementUnit(ReinforcementUnit reinforcement) {
        this.reinforcements.add(reinforcement);
    }

    /**
     * Placeable reinforcements are first collected in a separate list and removed after the loop,
     * because removing them from this.reinforcements while iterating it would break the for-each
     * iteration. Entries that cannot be placed yet stay pending for a later call.
     */
    public void performReinforcement(World world) {
        ArrayList<ReinforcementUnit> removeUnits = new ArrayList<ReinforcementUnit>();
        for (ReinforcementUnit reinforcement : this.reinforcements) {
            if (reinforcement.canBePlaced(world)) {
                reinforcement.placeReinforcementUnit(world);
                this.units.add(reinforcement.getReinforcementUnit());
                removeUnits.add(reinforcement);
            }
        }
        this.reinforcements.removeAll(removeUnits);
    }

    public int getKills() {
        return kills;
    }

    public int getLosses() {
        return losses;
    }
    
    public void addLosses(int count) {
        this.losses += count;
    }

    public void addKills(int count) {
        this.kills += count;
    }
}
