/*
 * Holds the full state of one unit: side, type, weapon, experience, the current action, command
 * and target, timestamps, and the strength, morale, ammunition and stamina counters next to their
 * starting values. The no-argument constructor sets only the Waiting state, so initUnit must run
 * before most other methods; it fills every counter and timing from the unit type and weapon.
 * Range checks, terrain modifiers and melee methods read unitLocation, and the range methods also
 * read targetUnit, so both must be set first. The modifier methods return multipliers and caps
 * that callers combine into combat and morale results.
 */
package de.cysaro.games.johnnyrebreloaded;

import java.util.ArrayList;

public class ArmyUnit {
	/**
	 * time how long the morale need between updates
	 */
    public static final int MORALE_UPDATE_TIME = 20;

    /**
     * basic types of units in the military, here infantry, cavalry, artillery and supply
     *
     */
	public enum UnitType {
        Infantry, Cavalry, Artillery, Supply
    }

    /**
     * flags whether the unit has dug in
     *
     */
    public enum DefenseState {
        None,
        Dugin
    }

	/**types of weapons in the game
	 * - musket
	 * - rifle
	 * - carabine_sabre
	 * - SixPounder
	 * - TwelvePounder
 	 * - ThreeIncher
	 */
    public enum WeaponType {
        None,
        Musket,
        Rifle,
        Carabine_Sabre,
        SixPounder,
        TwelvePounder,
        ThreeIncher
    }

	/**
	 * the level of experience of each unit
	 */
    public enum UnitExperienceLevel {
        Regular,
        Veteran,
        Seasoned,
        Green
    }

	/**
	 * possible states of the unit
	 *	Waiting, Moving, Charging, Aiming, Firing, Reloading, Fleeing, Dying, Digging, Meleeing
	 */
    public enum ActionState {
        Waiting, // does nothing
        Moving, // moves from one place to another
        Charging, // moves from one place to another in charging mode
        Aiming, // aiming before firing(also used for "move and fire")
        Firing, // fires a volley
        Reloading, // reloading the weapon
        Fleeing, // runs away from an enemy unit
        Dying, // rendered cadavers ;)
        Digging, // unit digs & improves the defense level
        Meleeing // unit is engaged in hand2hand combat
    }

    /**
     * possible commands from 5 possible
     * 	HoldFire, Fire, Move, Charge, DigIn
     *
     */
    public enum ActionCommand {
        HoldFire,
        Fire,
        Move,
        Charge,
        DigIn
    }

   

    public enum UnitAmmunitionLevel {
        WellSupplied,
        LessThan10,
        LessThan3
    }

    /**
     * determines if a unit is healthy or rather weak with many casualties or all healthy
     *
     */
    public enum UnitStrenghtLevel {
        AllHealthy,
        SomeCasualities,
        Weak
    }


    /**
     * represents morale level of unites if very high, rather shaken or in a bad condition
     * @see updateMoraleOnKills
     * @see updateMoraleWithTime
     */
    public enum UnitMoraleLevel {
        VeryHigh,
        RatherShaken,
        InABadWay 
    }

    private Army.ArmySide side;
    private UnitType unitType;
    private UnitExperienceLevel unitExperienceLevel;
    private WeaponType weaponType;
    private boolean weaponLoaded;
    private ActionState actionState;
    private ActionCommand actionCommand;
    private GameLocation actionLocation;
    private ActionCommand lastActionCommand;
    /**
     * Both time stamps hold System.currentTimeMillis values; initUnit sets them, and
     * resetActionTimer refreshes the action one.
     */
    private long lastActionPointInTime;
    private long lastMoraleUpdateInTime;
    private GameLocation unitLocation;
    private ArrayList<GameLocation> movementPath;
    private ArmyUnit targetUnit;
    private int strength;
    private int initialStrength;
    private int morale;
    private int initialMorale;
    private int ammunition;
    private int initialAmmunition;
    private int stamina;
    private int initialStamina;
    /**
     * initUnit leaves this unset; getDefenseStateModifier treats an unset value like None.
     */
    private DefenseState defenseState;
    private int movementTime;
    private int diggingTime;
    /**
     * Nothing in this class assigns a value except the setter, so it stays 0 unless set from
     * outside.
     */
    private int regenerationTime;
    private int firingTime;
    private int reloadingTime;
    private int weaponRange;
    private int aimingTime;
    private int meleeTime;
    private int kills;
    private int losses;
    private int shotsFired;
    

    public ArmyUnit() {
        this.actionState = ActionState.Waiting;
    }

   
    /**
     * Fills the unit's stats from a fixed table keyed on unit type and, for infantry and
     * artillery, weapon type. Cavalry ignores weaponType for its timings. The Supply branch sets
     * no aiming, firing, reloading or range values and only infantry gets a diggingTime, so those
     * fields keep their previous values (0 on a new unit). Every unit starts loaded, Waiting and
     * under HoldFire, with lastActionCommand matching the current command.
     */
    public void initUnit(Army.ArmySide side, UnitType unitType,
            WeaponType weaponType, UnitExperienceLevel unitExperienceLevel) {

        this.side = side;
        this.weaponType = weaponType;
        this.weaponLoaded = true;
        this.unitType = unitType;
        this.unitExperienceLevel = unitExperienceLevel;
        this.actionState = ActionState.Waiting;
        this.actionCommand = ActionCommand.HoldFire;
        this.lastActionCommand = this.actionCommand;
        this.targetUnit = null;
        this.actionLocation = null;
        this.movementPath = new ArrayList<GameLocation>();
        this.lastActionPointInTime = System.currentTimeMillis();
        this.lastMoraleUpdateInTime = System.currentTimeMillis();
        this.kills = 0;
        this.losses = 0;
        this.shotsFired = 0;
        if (this.unitType == UnitType.Cavalry) {
            this.initialStamina = 8;
            this.stamina = this.initialStamina;
            this.initialStrength = 50;
            this.strength = this.initialStrength;
            this.initialAmmunition = 20;
            this.ammunition = this.initialAmmunition;
            this.initialMorale = 100;
            this.morale = this.initialMorale;
            this.movementTime = 5;
            this.aimingTime = 2;
            this.firingTime = 3;
            this.meleeTime = 5;
            this.reloadingTime = 2;
            this.weaponRange = 5;

        } else if (this.unitType == UnitType.Infantry) {
            this.initialStamina = 4;
            this.stamina = this.initialStamina;
            this.initialStrength = 100;
            this.strength = this.initialStrength;
            this.initialAmmunition = 20;
            this.ammunition = this.initialAmmunition;
            this.initialMorale = 100;
            this.morale = this.initialMorale;
            this.movementTime = 10;
            this.diggingTime = 60;
            this.meleeTime = 5;
            // Any infantry weapon other than Musket gets the rifle values, the same as
            // upgradeToRifle: faster reloading (15 rather than 25) and range 8 rather than 5.
            if (this.weaponType == WeaponType.Musket) {
                this.aimingTime = 2;
                this.firingTime = 3;
                this.reloadingTime = 25;
                this.weaponRange = 5;
            } else {
                this.aimingTime = 2;
                this.firingTime = 3;
                this.reloadingTime = 15;
                this.weaponRange = 8;
            }
        } else if (this.unitType == UnitType.Artillery) {
            this.initialStamina = 0;
            this.stamina = this.initialStamina;
            this.initialStrength = 30;
            this.strength = this.initialStrength;
            this.initialAmmunition = 20;
            this.ammunition = this.initialAmmunition;
            this.initialMorale = 100;
            this.morale = this.initialMorale;
            this.movementTime = 15;
            this.meleeTime = 5;
            if (this.weaponType == WeaponType.SixPounder) {
                this.aimingTime = 2;
                this.firingTime = 3;
                this.reloadingTime = 25;
                this.weaponRange = 11;
            } else if (this.weaponType == WeaponType.TwelvePounder) {
                this.aimingTime = 2;
                this.firingTime = 3;
                this.reloadingTime = 25;
                this.weaponRange = 14;
            } else {
                this.aimingTime = 2;
                this.firingTime = 3;
                this.reloadingTime = 20;
                this.weaponRange = 18;
            }
        } else { // Supply or default
            this.initialStamina = 0;
            this.stamina = this.initialStamina;
            this.initialStrength = 10;
            this.strength = this.initialStrength;
            this.initialAmmunition = 1000;
            this.ammunition = this.initialAmmunition;
            this.initialMorale = 100;
            this.morale = this.initialMorale;
            this.movementTime = 15;
            this.meleeTime = 5;
        }
    }

    /**
     * Compares the straight-line distance to the target with weapon range plus a height bonus
     * taken from this unit's own location. The bonus is 1 on a Hill (2 for artillery), 2 on a
     * Mountain (4 for artillery), and 0 elsewhere, so its starting value of 2 is always
     * overwritten. The test is strict: a rifle unit (range 8) on a Mountain reaches up to 10, so a
     * target at dx 6, dy 8 (distance exactly 10) is out of range. targetUnit and both locations
     * must be non-null.
     */
    public boolean isTargetUnitInRange() {
        double x = Math.abs(this.getUnitLocation().getXpos()  - this.targetUnit.getUnitLocation().getXpos());
        double y = Math.abs(this.getUnitLocation().getYpos()  - this.targetUnit.getUnitLocation().getYpos());
        double directRange = Math.sqrt(x*x+y*y);

        int terrainBonus = 2;
        switch (this.getUnitLocation().getLocationType()) {
            case Hill:
                terrainBonus = (this.getUnitType() == ArmyUnit.UnitType.Artillery) ? 2 : 1;
                break;
            case Mountain:
                terrainBonus = (this.getUnitType() == ArmyUnit.UnitType.Artillery) ? 4 : 2;
                break;
            default:
                terrainBonus = 0;
                break;
        }
        return directRange < (this.getWeaponRange()+terrainBonus);
    }

    /**
     * Same distance as isTargetUnitInRange but floored and without a terrain bonus, e.g. dx 3, dy
     * 5 gives sqrt(34) ≈ 5.83, returned as 5.
     */
    public int getRangeToTarget() {
        double x = Math.abs(this.getUnitLocation().getXpos()  - this.targetUnit.getUnitLocation().getXpos());
        double y = Math.abs(this.getUnitLocation().getYpos()  - this.targetUnit.getUnitLocation().getYpos());
        return (int)Math.floor(Math.sqrt(x*x+y*y));
    }

  
    public Army.ArmySide getSide() {
        return side;
    }

    
    public void setSide(Army.ArmySide side) {
        this.side = side;
    }
   
    public DefenseState getDefenseState() {
        return defenseState;
    }

    public void setDefenseState(DefenseState defenseState) {
        this.defenseState = defenseState;
    }

    public GameLocation getUnitLocation() {
        return unitLocation;
    }

    public void setUnitLocation(GameLocation location) {
        this.unitLocation = location;
    }

    public ActionState getActionState() {
        return actionState;
    }

    public void setActionState(ActionState actionState) {
        this.actionState = actionState;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public ActionCommand getActionCommand() {
        return actionCommand;
    }

    public void setActionLocation(GameLocation actionLocation) {
        this.actionLocation = actionLocation;
    }

    public GameLocation getActionLocation() {
        return this.actionLocation;
    }

    public ArmyUnit getTargetUnit() {
        return targetUnit;
    }

    public void setTargetUnit(ArmyUnit targetUnit) {
        this.targetUnit = targetUnit;
    }

    public void clearTargetUnit() {
        this.targetUnit = null;
    }

    public boolean hasTargetUnit() {
        return (this.targetUnit != null);
    }

    public void setActionCommand(ActionCommand actionCommand) {
        this.actionCommand = actionCommand;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getMorale() {
        return morale;
    }

    public void setMorale(int morale) {
        this.morale = morale;
    }

    public int getAmmunition() {
        return ammunition;
    }

    public void setAmmunition(int ammunition) {
        this.ammunition = ammunition;
    }

    public int getStamina() {
        return stamina;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public WeaponType getWeaponType() {
        return weaponType;
    }

    public void setWeaponType(WeaponType weaponType) {
        this.weaponType = weaponType;
    }

    public UnitExperienceLevel getUnitExperienceLevel() {
        return unitExperienceLevel;
    }

    public void setUnitExperienceLevel(
            UnitExperienceLevel unitExperienceLevel) {
        this.unitExperienceLevel = unitExperienceLevel;
    }

    public boolean isWeaponLoaded() {
        return weaponLoaded;
    }

    public void setWeaponLoaded(boolean weaponLoaded) {
        this.weaponLoaded = weaponLoaded;
    }

    public int getInitialAmmunition() {
        return initialAmmunition;
    }

    public int getInitialMorale() {
        return initialMorale;
    }

    public int getInitialStrength() {
        return initialStrength;
    }

    public void setInitialAmmunition(int initialAmmunition) {
        this.initialAmmunition = initialAmmunition;
    }

    public void setInitialMorale(int initialMorale) {
        this.initialMorale = initialMorale;
    }

    public void setInitialStrength(int initialStrength) {
        this.initialStrength = initialStrength;
    }

    public int getInitialStamina() {
        return initialStamina;
    }

    public void setInitialStamina(int initialStamina) {
        this.initialStamina = initialStamina;
    }

    public void resetActionTimer() {
        this.lastActionPointInTime = System.currentTimeMillis();
    }

    public long getLastActionPointInTime() {
        return lastActionPointInTime;
    }

    public void setLastActionPointInTime(long lastActionPointInTime) {
        this.lastActionPointInTime = lastActionPointInTime;
    }

    public ArrayList<GameLocation> getMovementPath() {
        return movementPath;
    }

    public void setMovementPath(ArrayList<GameLocation> movementPath) {
        this.movementPath = movementPath;
    }

    public int getMovementTime() {
        return movementTime;
    }

    public void setMovementTime(int movementTime) {
        this.movementTime = movementTime;
    }

    public int getDiggingTime() {
        return diggingTime;
    }

    public void setDiggingTime(int diggingTime) {
        this.diggingTime = diggingTime;
    }

    public int getRegenerationTime() {
        return regenerationTime;
    }

    public void setRegenerationTime(int regenerationTime) {
        this.regenerationTime = regenerationTime;
    }

    public void setLastActionCommand(ActionCommand lastActionCommand) {
        this.lastActionCommand = lastActionCommand;
    }

    public ActionCommand getLastActionCommand() {
        return lastActionCommand;
    }

    public int getFiringTime() {
        return firingTime;
    }
    
    public int getReloadingTime() {
        return reloadingTime;
    }
    
    public void setFiringTime(int firingTime) {
        this.firingTime = firingTime;
    }
    
    public void setReloadingTime(int reloadingTime) {
        this.reloadingTime = reloadingTime;
    }
    
    public int getWeaponRange() {
        return weaponRange;
    }
    
    public void setWeaponRange(int weaponRange) {
        this.weaponRange = weaponRange;
    }

    public int getAimingTime() {
        return aimingTime;
    }

    public void setAimingTime(int aimingTime) {
        this.aimingTime = aimingTime;
    }
    
    public int getKills() {
        return kills;
    }

    public int getLosses() {
        return losses;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }


    public int getShotsFired() {
        return shotsFired;
    }


    public void setShotsFired(int shotsFired) {
        this.shotsFired = shotsFired;
    }

    /**
     * Only the three cannon types raise fire effect (2.5, 3.0, 3.5); every small-arms weapon and
     * None falls through to 1.
     */
    public double getWeaponFireModifier() {
        switch (weaponType) {
            case SixPounder: return 2.5;
            case TwelvePounder: return 3.0;
            case ThreeIncher: return 3.5;
        }
        return 1;
    }

    
    /*
     * Modifier bei Hand2Hand-Kaempfen
     */
    public double getMeleeModifier() {
        // Cavalry doubles melee effect, artillery and supply are reduced to 0.8, infantry stays at
        // 1. The switch covers every UnitType, so the final return only satisfies the compiler.
        switch (unitType) {
            case Artillery: return 0.8;
            case Cavalry: return 2.0;
            case Infantry: return 1.0;
            case Supply: return 0.8;
        }
        return 1;
    }

    
    /*
     * Defense-Bonus eines eingegrabenen Defense-Modus
     */
    public double getDefenseStateModifier() {
        // Dug-in units count double; None or an unset state gives 1.
        if (this.defenseState == DefenseState.Dugin) return 2;
        return 1;
    }
    
    /**
     * Cover raises defense: forest 1.5, city 1.4, village 1.3, wheatfield 1.1; any other location
     * type gives 1. Requires unitLocation to be set.
     */
    public double getTerrainDefenseModifier() {
        switch (this.getUnitLocation().getLocationType()) {
            case Forest: return 1.5;
            case Village: return 1.3;
            case City: return 1.4;
            case Wheatfield: return 1.1;
        }
        return 1;
    }
     
    /**
     * Gain is kills times the experience modifier, truncated, and capped at initialMorale. For
     * example, 3 kills give a Green unit +1 (1.5 truncated) and a Veteran +6.
     */
    public void updateMoraleOnKills(int kills) {
        this.morale += (int)((double)kills * this.getUnitExperienceModifier());
        if (this.morale > this.initialMorale) this.morale = this.initialMorale;
    }
    
    /**
     * Loss is divided by the experience modifier, so veterans lose half and green units double,
     * and morale is floored at 0. For example, 5 losses cost a Green unit 10 points and a Veteran
     * 2 (2.5 truncated).
     */
    public void updateMoraleOnLosses(int losses) {
        this.morale -= (int)((double)losses / this.getUnitExperienceModifier());
        if (this.morale < 0) this.morale = 0;
    }
     
    /**
     * Applies one time step of gain and loss, each scaled by experience and truncated separately.
     * A Veteran with gain 2 and loss 3 changes by 4 minus 1 (1.5 truncated), i.e. +3. Unlike the
     * kill and loss updates, this result is not limited to 0..initialMorale.
     */
    public void updateMoraleWithTime(int moraleGainPerMinute, int moraleLossPerMinute) {
        this.morale = this.morale + (int)(moraleGainPerMinute * this.getUnitExperienceModifier()) - (int)(moraleLossPerMinute / this.getUnitExperienceModifier());
    }
     
    /**
     * Regular uses the default of 1.0. The loss divisions above depend on this never returning 0.
     */
    public double getUnitExperienceModifier() {
        switch (this.unitExperienceLevel) {
            case Veteran: return 2.0;
            case Seasoned: return 1.0;
            case Green: return 0.5;
            default: return 1.0;
        }
    }
 
    public long getLastMoraleUpdateInTime() {
        return lastMoraleUpdateInTime;
    }

 
    public void setLastMoraleUpdateInTime(long lastMoraleUpdateInTime) {
        this.lastMoraleUpdateInTime = lastMoraleUpdateInTime;
    }

    
    /**
     * Two units are enemies only if they are different objects on different sides; a unit whose
     * side is unset counts as an enemy of every unit with a side.
     */
    public boolean isEnemy(ArmyUnit otherUnit) {
        return (this != otherUnit && this.getSide() != otherUnit.getSide());
    }
 
    public int getMeleeTime() {
        return meleeTime;
    }
  
    public void setMeleeTime(int meleeTime) {
        this.meleeTime = meleeTime;
    }
 
    /**
     * Height gives the attacker 1.5 on a Hill and 2 on a Mountain, otherwise 1. The second
     * assignment keeps the Hill value unless the location is a Mountain.
     */
    public double getTerrainMeleeAttackAdvantage() {
    	GameLocation location = this.unitLocation;
        double attackAdvantage = (location.getLocationType() == GameLocation.LocationType.Hill) ? 1.5 : 1;
        attackAdvantage = (location.getLocationType() == GameLocation.LocationType.Mountain) ? 2 : attackAdvantage;
        return attackAdvantage;
    }

    
    /**
     * Defenders get the same height bonus as attackers. Infantry also gets 1.5 in forest, village
     * or city. Location types are exclusive, so at most one assignment actually changes the value
     * and the order does not matter.
     */
    public double getTerrainMeleeDefenseAdvantage() {
    	GameLocation location = this.unitLocation;
        double defenseAdvantage = (location.getLocationType() == GameLocation.LocationType.Hill) ? 1.5 : 1;
        defenseAdvantage = (location.getLocationType() == GameLocation.LocationType.Mountain) ? 2 : defenseAdvantage;
        if (this.unitType == UnitType.Infantry ) {
            defenseAdvantage = (location.getLocationType() == GameLocation.LocationType.Forest) ? 1.5 : defenseAdvantage;
            defenseAdvantage = (location.getLocationType() == GameLocation.LocationType.Village) ? 1.5 : defenseAdvantage;
            defenseAdvantage = (location.getLocationType() == GameLocation.LocationType.City) ? 1.5 : defenseAdvantage;
        }
        return defenseAdvantage;
    }
 
    /**
     * Caps how many soldiers take part in melee: 12 for Veteran, 8 for Green, 10 for any other
     * level. The result is the smaller of that cap and current strength, e.g. a Green unit at
     * strength 5 gives 5 and a Veteran at 100 gives 12.
     */
    public int getMeleeStrength() {
    	int maxMeleeStrength=10;
    	if (this.getUnitExperienceLevel() == UnitExperienceLevel.Veteran) maxMeleeStrength=12;
        if (this.getUnitExperienceLevel() == UnitExperienceLevel.Green) maxMeleeStrength=8;
        int meleeStrength = (this.getStrength() < maxMeleeStrength) ? this.getStrength() : maxMeleeStrength; 
        return meleeStrength;
    }
 
    /**
     * Copies the rifle values from initUnit's infantry table. The unit type is not checked, so any
     * unit can receive them.
     */
    public void upgradeToRifle() {
        this.weaponType = ArmyUnit.WeaponType.Rifle;
        this.aimingTime = 2;
        this.firingTime = 3;
        this.reloadingTime = 15;
        this.weaponRange = 8;
    }
    
    /**
     * Sets the TwelvePounder values from initUnit's artillery table without checking the unit
     * type.
     */
    public void upgradeTo12lb() {
        this.weaponType = ArmyUnit.WeaponType.TwelvePounder;
        this.aimingTime = 2;
        this.firingTime = 3;
        this.reloadingTime = 25;
        this.weaponRange = 14;
    }

    /**
     * Sets the ThreeIncher values from initUnit's artillery table (range 18, reload 20) without
     * checking the unit type.
     */
    public void upgradeTo3inch() {
        this.weaponType = ArmyUnit.WeaponType.ThreeIncher;
        this.aimingTime = 2;
        this.firingTime = 3;
        this.reloadingTime = 20;
        this.weaponRange = 18;
    }


}
