/*
 * Turns one high-level order into the ArmyUnit's low-level action command, action location and
 * target unit, and judges when that order is finished. giveCommand asks the World for enemies,
 * allies and paths, then sets the unit's command fields and this object's own progress fields.
 * isDone reads the unit and those same fields. RollingAttack and Wait keep their progress in
 * instance fields between calls, so one instance serves one unit through one run of the order.
 * Locations are compared by identity, so the target must be the same GameLocation object the unit
 * reports when it stands there.
 */
package de.cysaro.games.johnnyrebreloaded;

import java.util.ArrayList;

public class UnitCommand {

    /**
     * Selects the branch in giveCommand and isDone; switching on a null value throws
     * NullPointerException, so it must be set before either is called.
     */
    private CommandType type;
    /**
     * Goal of the movement-based orders; for SupplyOtherUnits it is instead the centre of the
     * search for allies.
     */
    private GameLocation targetLocation;
    /**
     * Search radius passed to world.getAllFriendliesNear by SupplyOtherUnits; no other branch
     * reads it, and the two-argument constructor leaves it 0.
     */
    private int range;

    /**
     * has to be independent of ms-seconds, milli-seconds and
     * frames-per-second.
     * Though, how to realize this?
     *
     */
    private int waitTimeInSeconds;
    /**
     * Clock reading in milliseconds from System.currentTimeMillis, taken on the first Wait call;
     * isDone adds the wait time to it.
     */
    private long waitStartTime;
    /**
     * Set when giveCommand first handles Wait; isDone returns false for Wait while it is false, so
     * a Wait that was never given cannot finish.
     */
    private boolean waitHasBegun;

    /**
     * Set once the move phase has recorded its start location and issued its Move; cleared so that
     * the next move phase does this again.
     */
    private boolean rollingAttackMoveInitialized;
    private boolean rollingAttackFireInitialized;
    /**
     * Guards the phase switch so that leaving the start location triggers it only once per move
     * phase.
     */
    private boolean rollingAttackHasMoved;
    private boolean rollingAttackHasFired;
    private boolean rollingAttackHasReloaded;
    /**
     * Unit location at the start of a move phase; the move phase ends when the unit's location is
     * no longer this object.
     */
    private GameLocation rollingAttackMoveStartLocation;
    /**
     * Unit's shot count at the moment the Fire order was given; a different count later means at
     * least one shot went off.
     */
    private int rollingAttackFireStartShotsFired;
    /**
     * Both phase flags start false, so RollingAttack does nothing until a caller sets one of them;
     * after that the code hands control from move to fire and back.
     */
    private boolean rollingAttackFirePhase;
    private boolean rollingAttackMovePhase;

    public enum CommandType {
        Attack,
        RollingAttack,
        Storm,
        MoveFastTo,
        Defend,
        PrepareDefense,
        SupplyOtherUnits,
        Wait
    }



    /**
     * Used when the order needs a radius, as SupplyOtherUnits does.
     */
    public UnitCommand(CommandType type, GameLocation targetLoction, int range) {
        super();
        this.type = type;
        this.targetLocation = targetLoction;
        this.range = range;
    }

    public UnitCommand(CommandType type, GameLocation targetLocation) {
        super();
        this.type = type;
        this.targetLocation = targetLocation;
    }


    /**
     * Leaves type and target null, so setType and setTargetLocation must be called before the
     * command is used.
     */
    public UnitCommand(){
        super();
        this.targetLocation = null;
    }

    public CommandType getType() {
        return type;
    }

    public void setType(CommandType type) {
        this.type = type;
    }

    public GameLocation getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(GameLocation targetLocation) {
        this.targetLocation = targetLocation;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public boolean waitHasBegun(){
        return waitHasBegun;
    }

    public void setWaitHasBegun(boolean value){
        this.waitHasBegun = value;
    }
    public int getWaitTimeInSeconds() {
        return waitTimeInSeconds;
    }

    public void setWaitStartTime(long waitStartTime) {
        this.waitStartTime = waitStartTime;
    }

    public long getWaitStartTime(){
        return this.waitStartTime;
    }
    public void setWaitTimeInSeconds(int waitTimeInSeconds) {
        this.waitTimeInSeconds = waitTimeInSeconds;
    }

    public boolean isRollingAttackFirePhase() {
        return rollingAttackFirePhase;
    }

    public boolean isRollingAttackMovePhase() {
        return rollingAttackMovePhase;
    }

    public void setRollingAttackFirePhase(boolean rollingAttackFirePhase) {
        this.rollingAttackFirePhase = rollingAttackFirePhase;
    }

    public void setRollingAttackMovePhase(boolean rollingAttackMovePhase) {
        this.rollingAttackMovePhase = rollingAttackMovePhase;
    }


    /**
     * Re-evaluates the order against the current battlefield and updates the unit's action
     * command, action location and target. Most branches write only when the wanted command or
     * location differs from what the unit already has, so repeated calls do not restart an order
     * in progress.
     */
    public void giveCommand(World world,ArmyUnit unit){

        /**
         * When the unit is in meleeing or fleeing state
         * than nothing in the command can be changed until this is finished
         */

        if(unit.getActionState() == ArmyUnit.ActionState.Meleeing || unit.getActionState() == ArmyUnit.ActionState.Fleeing)
            return;


        switch (this.type) {
            case Attack:
                ArrayList<ArmyUnit> enemiesNear = world.getAllShootableEnemies(unit);
                // Nothing to shoot: advance toward the target, reissuing Move only when the unit
                // is not already moving there, so a move in progress is not reset.
                if(enemiesNear.size()==0){
                    if( (unit.getActionCommand() != ArmyUnit.ActionCommand.Move) || (unit.getActionLocation() != this.targetLocation )) {
                        unit.setActionLocation(this.targetLocation);
                        unit.setActionCommand(ArmyUnit.ActionCommand.Move);
                    }
                    return;
                }

                // A target that is still shootable is kept; only a lost or absent target leads to
                // choosing the nearest enemy.
                if(!enemiesNear.contains(unit.getTargetUnit())){
                    ArmyUnit nearestEnemy = world.getNearestEnemyToUnitLocation(enemiesNear,unit);
                    unit.setTargetUnit(nearestEnemy);
                    // With ammunition or a round already loaded the unit fires; otherwise cavalry
                    // and infantry charge the enemy's location, and every other type holds fire
                    // with no target.
                    if (unit.getAmmunition() > 0 || unit.isWeaponLoaded()) { // we are in shooting range and loaded
                        unit.setActionCommand(ArmyUnit.ActionCommand.Fire);
                    } else {
                        if (unit.getUnitType() == ArmyUnit.UnitType.Cavalry || unit.getUnitType() == ArmyUnit.UnitType.Infantry) {
                            //just charge into the enemy
                            unit.setActionLocation(nearestEnemy.getUnitLocation());
                            unit.setActionCommand( ArmyUnit.ActionCommand.Charge);
                        } else {
                            //hold fire. this unit has not enough ammo to fight
                            unit.setActionCommand( ArmyUnit.ActionCommand.HoldFire);
                            unit.setTargetUnit(null);
                        }
                    }
                }
                return;

            //--recharge--
            case RollingAttack:
                //first move up to a target location
                if(rollingAttackMovePhase) {
                    // Runs once per move phase. It records the start location and, if the target
                    // is at least one map step away, orders a Move to the first element of the
                    // path from findFastestPathWithAStar rather than to the target itself. If the
                    // unit already stands on the target, no Move is issued and the phase lasts
                    // until the unit's location changes some other way.
                    if(!rollingAttackMoveInitialized) {
                        this.rollingAttackMoveStartLocation = unit.getUnitLocation();
                        //move if not already moving to the point
                        if(unit.getUnitLocation() != this.targetLocation){
                            //check if it is a wanted action
                            if(world.gameMap.getMapDistance(unit.getUnitLocation(), this.targetLocation) >=1) {
                                unit.setActionCommand( ArmyUnit.ActionCommand.Move );
                                ArrayList<GameLocation> routeToLocation = world.gameMap.findFastestPathWithAStar(unit.getUnitLocation(),this.targetLocation);
                                unit.setActionLocation(routeToLocation.get(0));
                            }
                        }
                        rollingAttackHasMoved = false;
                        rollingAttackMoveInitialized = true;
                    }

                    //once the unit has left its start location, switch to the fire phase
                    if(!rollingAttackHasMoved && unit.getUnitLocation() != this.rollingAttackMoveStartLocation){
                        // Because the fire block below is checked later in this same call, the
                        // fire phase starts on the very call that detects the move.
                        rollingAttackMoveInitialized = false;
                        rollingAttackHasMoved = true;
                        this.rollingAttackFirePhase = true;
                        this.rollingAttackMovePhase = false;
                        rollingAttackFireInitialized = false;
                    }
                }

                if(this.rollingAttackFirePhase) {
                    // Runs once per fire phase. It clears the fired and reloaded flags and, when
                    // shootable enemies exist and the current target is not among them, picks the
                    // nearest one and orders Fire, Charge or HoldFire as Attack does. If no enemy
                    // is shootable, or the target is still shootable, the unit's command is left
                    // as it was.
                    if(!rollingAttackFireInitialized) {
                        rollingAttackHasFired = false;
                        rollingAttackHasReloaded = false;
                        ArrayList<ArmyUnit> allShootableEnemies = world.getAllShootableEnemies(unit);
                        if( allShootableEnemies.size() != 0 && !allShootableEnemies.contains(unit.getTargetUnit())) {
                            //set a new target
                            ArmyUnit nearestEnemyUnit = world.getNearestEnemyToUnitLocation(allShootableEnemies, unit);
                            unit.setTargetUnit(nearestEnemyUnit);

                            if (unit.getAmmunition() > 0 || unit.isWeaponLoaded()) { // we are in shooting range and loaded
                                // the world aims a new Fire command at the enemy nearest its action location
                                unit.setActionLocation(nearestEnemyUnit.getUnitLocation());
                                unit.setActionCommand(ArmyUnit.ActionCommand.Fire);
                                // Recorded only when a Fire order is given here; the shot check
                                // below compares against it.
                                this.rollingAttackFireStartShotsFired = unit.getShotsFired();
                            } else {
                                if (unit.getUnitType() == ArmyUnit.UnitType.Cavalry || unit.getUnitType() == ArmyUnit.UnitType.Infantry) {
                                    //just charge into the enemy
                                    unit.setActionLocation(nearestEnemyUnit.getUnitLocation());
                                    unit.setActionCommand( ArmyUnit.ActionCommand.Charge);
                                } else {
                                    //hold fire. this unit has not enough ammo to fight
                                    unit.setActionCommand( ArmyUnit.ActionCommand.HoldFire);
                                    unit.setTargetUnit( null );
                                }
                            }
                        }
                        rollingAttackFireInitialized = true;
                    }

                    // Example: a count of 4 is recorded with the Fire order; once the unit reports
                    // 5, the shot is counted.
                    if(!rollingAttackHasFired && this.rollingAttackFireStartShotsFired != unit.getShotsFired()){
                        rollingAttackHasFired = true;
                    }

                    //move on once the weapon is loaded again after the ordered shot, or no
                    //ammunition is left
                    if(!rollingAttackHasReloaded){
                        // The phase ends when a round is loaded and either the ordered shot went
                        // off or the unit is not on a Fire command. Example: after firing,
                        // isWeaponLoaded turns true again, and that call returns to the move
                        // phase, which then records a fresh start location.
                        if(unit.isWeaponLoaded() && (rollingAttackHasFired || unit.getActionCommand() != ArmyUnit.ActionCommand.Fire)){
                            rollingAttackHasReloaded = true;
                            this.rollingAttackMovePhase = true;
                            this.rollingAttackFirePhase = false;
                            this.rollingAttackMoveInitialized = false;
                        } else if(unit.getAmmunition() == 0){
                            //charging cavalry and infantry keep on charging
                            if ((unit.getUnitType() != ArmyUnit.UnitType.Cavalry && unit.getUnitType() != ArmyUnit.UnitType.Infantry)
                                    || unit.getActionCommand() != ArmyUnit.ActionCommand.Charge) {
                                // A unit with no ammunition that is not a charging cavalry or
                                // infantry unit goes back to the move phase instead of waiting for
                                // a loaded weapon, which the condition above requires.
                                rollingAttackHasReloaded = true;
                                this.rollingAttackMovePhase = true;
                                this.rollingAttackFirePhase = false;
                                this.rollingAttackMoveInitialized = false;
                            }
                        }
                    }
                }

                return;

                //--assault --
            case Storm:
                //move with higher speed up to the targetLocation and charge into the enemy
                ArrayList<ArmyUnit> enemiesInRange = world.getAllEnemiesInWeaponRange(unit);
                // An unloaded unit keeps charging the target location instead of stopping,
                // reissuing Charge only when it differs from the current order.
                if( !unit.isWeaponLoaded() ){
                    if( (unit.getActionCommand() != ArmyUnit.ActionCommand.Charge) || (unit.getActionLocation() != this.targetLocation )) {
                        unit.setActionLocation(this.targetLocation);
                        unit.setActionCommand(ArmyUnit.ActionCommand.Charge);
                    }
                    return;
                }
                // Loaded but nothing shootable: keep charging the target location, again reissuing
                // only when needed.
                enemiesNear = world.getAllShootableEnemies(unit);
                if(enemiesNear.size() == 0){
                    if( (unit.getActionCommand() != ArmyUnit.ActionCommand.Charge) || (unit.getActionLocation() != this.targetLocation )) {
                        unit.setActionLocation(this.targetLocation);
                        unit.setActionCommand( ArmyUnit.ActionCommand.Charge);
                    }
                    return;
                } else if(! enemiesInRange.contains(unit.getTargetUnit())){
                    // The new target is chosen from the enemies in weapon range, not from the
                    // shootable list tested above.
                    ArmyUnit nearestEnemyUnit = world.getNearestEnemyToUnitLocation(enemiesInRange, unit);
                    unit.setTargetUnit(nearestEnemyUnit);
                    if (unit.getAmmunition() > 0 || unit.isWeaponLoaded()) { // we are in shooting range and loaded
                        unit.setActionCommand( ArmyUnit.ActionCommand.Fire);
                    } else {
                        if (unit.getUnitType() == ArmyUnit.UnitType.Cavalry || unit.getUnitType() == ArmyUnit.UnitType.Infantry) {
                            //just charge into the enemy
                            unit.setActionLocation(unit.getTargetUnit().getUnitLocation());
                            unit.setActionCommand(ArmyUnit.ActionCommand.Charge);
                        } else {
                            //hold fire. this unit has not enough ammo to fight
                            unit.setActionCommand( ArmyUnit.ActionCommand.HoldFire);
                            unit.setTargetUnit( null);
                        }
                    }
                }
                return;


            //--Attention!--
            case Defend:
                //move up to the targetLocation and Dig in afterwards
                //or if no enemies are near...
                enemiesNear = world.getAllShootableEnemies(unit);
                // With no enemy shootable, a unit already on the target or already moving to it is
                // left alone, except that infantry standing on the target and not yet dug in is
                // ordered to DigIn once. Any other unit is sent to the target with Move.
                if(enemiesNear.size() == 0){
                    if( (unit.getActionCommand() == ArmyUnit.ActionCommand.Move && unit.getActionLocation() == this.targetLocation )
                            || unit.getUnitLocation() == this.targetLocation) {
                        // some extra zone for deployed units. the place where they may be placed or
                        // something like "button down! d#mn you private!"
                        if( unit.getUnitLocation() == this.targetLocation ){
                            if(unit.getDefenseState() != ArmyUnit.DefenseState.Dugin && unit.getUnitType() == ArmyUnit.UnitType.Infantry){
                                if(unit.getActionCommand() != ArmyUnit.ActionCommand.DigIn) {
                                    unit.setActionLocation(this.targetLocation);
                                    unit.setActionCommand( ArmyUnit.ActionCommand.DigIn);

                                }
                            }
                        }
                    } else {
                        unit.setActionLocation(this.targetLocation);
                        unit.setActionCommand( ArmyUnit.ActionCommand.Move);
                    }
                    return;
                } else if(! enemiesNear.contains(unit.getTargetUnit())){
                    // With enemies present, targeting follows the same rules as Attack.
                    ArmyUnit nearestEnemyUnit = world.getNearestEnemyToUnitLocation(enemiesNear, unit);
                    unit.setTargetUnit(nearestEnemyUnit);
                    if (unit.getAmmunition() > 0 || unit.isWeaponLoaded()) { // we are in shooting range and loaded
                        unit.setActionCommand( ArmyUnit.ActionCommand.Fire);
                    } else {
                        if (unit.getUnitType() == ArmyUnit.UnitType.Cavalry || unit.getUnitType() == ArmyUnit.UnitType.Infantry) {
                            //just charge into the enemy
                            unit.setActionLocation(unit.getTargetUnit().getUnitLocation());
                            unit.setActionCommand( ArmyUnit.ActionCommand.Charge);
                        } else {
                            //hold fire. this unit has not enough ammo to fight
                            unit.setActionCommand( ArmyUnit.ActionCommand.HoldFire);
                            unit.setTargetUnit( null );
                        }
                    }
                }
                return;


            case MoveFastTo:
                // Reissues Move only when the unit is not already moving to the target; isDone
                // ends the order on arrival.
                if( (unit.getActionCommand() != ArmyUnit.ActionCommand.Move) || (unit.getActionLocation() != this.targetLocation )) {
                    unit.setActionLocation(this.targetLocation);
                    unit.setActionCommand( ArmyUnit.ActionCommand.Move);
                }
                return;

            case PrepareDefense:
                //this command is similar to the defend command
                //but it will not begin to defend with fire
                //just move until in position and prepare for defense
                if( ((unit.getActionCommand() == ArmyUnit.ActionCommand.Move) && (unit.getActionLocation() == this.targetLocation ))
                        || unit.getUnitLocation() == this.targetLocation) {
                    // some extra zone for deployed units. the place where they may be placed or
                    // something like "button down! d#mn you private!"
                    if( unit.getUnitLocation() == this.targetLocation ){
                        // Same arrival logic as Defend without the enemy check: a non-infantry
                        // unit gets no further command on arrival, and infantry is told to DigIn
                        // until its defense state is Dugin.
                        if(unit.getDefenseState() != ArmyUnit.DefenseState.Dugin && unit.getUnitType() == ArmyUnit.UnitType.Infantry){
                            if(unit.getActionCommand() != ArmyUnit.ActionCommand.DigIn) {
                                unit.setActionLocation(this.targetLocation);
                                unit.setActionCommand(ArmyUnit.ActionCommand.DigIn);
                            }
                        }
                    }
                } else {
                    unit.setActionLocation(this.targetLocation);
                    unit.setActionCommand( ArmyUnit.ActionCommand.Move);
                }
                return;

            case Wait:
                //just stay here for a while
                //just wait. do not fire, do not anything else.
                if(!waitHasBegun){
                    // The start time is taken only on the first call, so later calls do not extend
                    // the wait; after that, any other command the unit picked up is replaced by
                    // HoldFire again.
                    this.waitStartTime = System.currentTimeMillis();
                    unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
                    unit.setActionLocation(null);
                    waitHasBegun = true;
                }else if(unit.getActionCommand() != ArmyUnit.ActionCommand.HoldFire){
                    unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
                    unit.setActionLocation(null);
                }

                return;
            case SupplyOtherUnits:
                //move to another near by unit to support them in order to 
                //fill them up with ammunition
                ArrayList<ArmyUnit> alliesNear = world.getAllFriendliesNear(this.targetLocation, unit, this.range);
                // Allies with 5 or fewer rounds need supplies. Example: nearby allies with 12 and
                // 3 rounds give a list holding only the second.
                ArrayList<ArmyUnit> alliesThatNeedSupplies = new ArrayList<ArmyUnit>();
                for (ArmyUnit armyUnit : alliesNear) {
                    if(armyUnit.getAmmunition() <= 5){
                        alliesThatNeedSupplies.add(armyUnit);
                    }
                }
                if(alliesThatNeedSupplies.size() > 0 ){
                    // go to this unit and supply it up
                    ArmyUnit alliedArmyUnit = alliesThatNeedSupplies.get(0);
                    if(alliedArmyUnit.getUnitLocation() != unit.getActionLocation()){
                        unit.setActionLocation(alliedArmyUnit.getUnitLocation());
                        unit.setActionCommand(ArmyUnit.ActionCommand.Move);
                    }
                } else {
                    //no unit near by needs supplies, so stay and hold fire
                    unit.setActionCommand(ArmyUnit.ActionCommand.HoldFire);
                    // Clearing the action location leaves the unit with no destination while no
                    // ally needs supplies.
                    unit.setActionLocation(null);
                }
                return;
            default:
                return;
        }


    }

    /**
     * Reports whether the order is complete. Attack and MoveFastTo finish on arrival at the target
     * even if enemies are still near. RollingAttack, Storm, Defend and SupplyOtherUnits return
     * false for every input.
     */
    public boolean isDone(World world, ArmyUnit unit){
        switch (this.type) {
            case Attack:
                if (unit.getUnitLocation() == this.targetLocation)
                    return true;
                else
                    return false;

            case RollingAttack:
                return false;

            case Storm:
                return false;

            case MoveFastTo:
                if (unit.getUnitLocation() == this.targetLocation)
                    return true;
                else
                    return false;

            case Defend:
                return false;

            case PrepareDefense:
                // Done once the unit stands on the target and, if it is infantry, has dug in.
                if (unit.getUnitLocation() == this.targetLocation
                        && (unit.getDefenseState() == ArmyUnit.DefenseState.Dugin || unit.getUnitType() != ArmyUnit.UnitType.Infantry))
                    return true;
                else
                    return false;

            case SupplyOtherUnits:
                return false;

            case Wait:
                // Example: waitTimeInSeconds 5 and waitStartTime 10000 report done once the clock
                // exceeds 15000 milliseconds; only whole seconds can be expressed.
                if(waitHasBegun && (System.currentTimeMillis() > (waitStartTime + 1000 * waitTimeInSeconds))){
                    return true;
                }else {
                    return false;
                }

            default:
                return false;
        }
    }



}
