/*
 * Holds a unit that waits to enter the map at a fixed cell after a delay. canBePlaced is polled,
 * and placeReinforcementUnit is called once it returns true.
 */
package de.cysaro.games.johnnyrebreloaded;

public class ReinforcementUnit {

	private long startTime;
	private int secondsDelay;
	private ArmyUnit reinforcementUnit;
	private int xpos;
	private int ypos;
	
	public ReinforcementUnit()
	{
		
	}
	
	public ReinforcementUnit(long startTime, int secondsDelay, ArmyUnit reinforcementUnit, int xpos, int ypos)
	{
		this.startTime = startTime;
		this.secondsDelay = secondsDelay;
		this.reinforcementUnit = reinforcementUnit;
		this.xpos = xpos;
		this.ypos = ypos;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getSecondsDelay() {
		return secondsDelay;
	}

	public ArmyUnit getReinforcementUnit() {
		return reinforcementUnit;
	}

	public int getXpos() {
		return xpos;
	}

	public int getYpos() {
		return ypos;
	}
	
	public boolean canBePlaced(World world)
	{
		// Example: with startTime T and a delay of 30, the unit becomes eligible after T+30,000
		// ms. If the cell is occupied then, the delay grows to 90, so the next chance comes after
		// T+90,000 ms. Each further block adds another 60 seconds.
		if (this.startTime + this.secondsDelay*1000 < System.currentTimeMillis())
		{
			if (!world.gameMap.isUnitAtLocation(this.xpos, this.ypos))
			{
				return true;
			}
			else
			{
				this.secondsDelay += 60;
			}
		}
		
		return false;
	}
	
	public void placeReinforcementUnit(World world)
	{
		world.gameMap.addUnitToMap(reinforcementUnit, xpos, ypos);
	}
}
