/*
 * Represents one map cell with grid coordinates, a terrain type, a movement cost derived from that
 * type and a damage counter. The type is either set directly or drawn at random by
 * setRandomLocationType, and getTerrainDifficulty and isGroundLocation read it. After the
 * two-argument constructor, which leaves the type null, it must be set before
 * getTerrainDifficulty, whose switch on a null enum throws NullPointerException.
 */
package de.cysaro.games.johnnyrebreloaded;

public class GameLocation {
    public enum LocationType {
    	Bridge, Path, Plain, Village, City, Forest, River, FlatRiver, Wheatfield, Hill, Mountain
    };

    private int xpos;
    private int ypos;
    private LocationType locationType;
    private int damageLevel;

    public GameLocation() {
    }

    public GameLocation(int xpos, int ypos) {
    	this();
    	this.xpos = xpos;
    	this.ypos = ypos;
    	this.damageLevel = 0;
    }

    public GameLocation(int xpos, int ypos, GameLocation.LocationType locationType) {
    	this();
    	this.xpos = xpos;
    	this.ypos = ypos;
    	this.locationType = locationType;
    }

	public int getXpos() {
		return xpos;
	}

	public void setXpos(int xpos) {
		this.xpos = xpos;
	}

	public int getYpos() {
		return ypos;
	}

	public void setYpos(int ypos) {
		this.ypos = ypos;
	}

	public GameLocation.LocationType getLocationType() {
		return locationType;
	}

	public void setLocationType(GameLocation.LocationType locationType) {
		this.locationType = locationType;
	}

	public void setRandomLocationType() {
		// ceil(random * 9) gives 1 to 9 for any nonzero random value, so each case has chance 1/9:
		// Plain takes six of nine, 7 and 8 split 2:1 between Forest and Wheatfield, and 9 splits
		// 2:1 between Village and City; overall Plain 18/27, Forest 4/27, Wheatfield 2/27, Village
		// 2/27, City 1/27.
		int rnd = (int)Math.ceil(Math.random()*9);
		switch (rnd) {
		case 1:
			setLocationType(LocationType.Plain);
			break;
		case 2:
			setLocationType(LocationType.Plain);
			break;
		case 3:
			setLocationType(LocationType.Plain);
			break;
		case 4:
			setLocationType(LocationType.Plain);
			break;
		case 5:
			setLocationType(LocationType.Plain);
			break;
		case 6:
			setLocationType(LocationType.Plain);
			break;
		case 7:
			rnd = (int)Math.ceil(Math.random()*3);
			switch (rnd) {
			case 1:
				setLocationType(LocationType.Forest);
				break;
			case 2:
				setLocationType(LocationType.Forest);
				break;
			case 3:
				setLocationType(LocationType.Wheatfield);
				break;
			}
			break;
		case 8:
			rnd = (int)Math.ceil(Math.random()*3);
			switch (rnd) {
			case 1:
				setLocationType(LocationType.Forest);
				break;
			case 2:
				setLocationType(LocationType.Forest);
				break;
			case 3:
				setLocationType(LocationType.Wheatfield);
				break;
			}
			break;
		case 9:
			rnd = (int)Math.ceil(Math.random()*3);
			switch (rnd) {
			case 1:
				setLocationType(LocationType.Village);
				break;
			case 2:
				setLocationType(LocationType.Village);
				break;
			case 3:
				setLocationType(LocationType.City);
				break;
			}
			break;
		// Reached only when Math.random returns exactly 0, which gives 0 after ceil.
		default:
			setLocationType(LocationType.Plain);
			break;
		}
	}

	public double getTerrainDifficulty() {
		// Bridge and Path keep this base cost of 1; River at 10 is the largest cost.
		double result=1;
		switch(getLocationType()) {
		case Bridge:
			break;
		case City:
			result=1.1;
			break;
		case Path:
			break;
		case Plain:
			result=1.1;
			break;
		case Forest:
			result=1.7;
			break;
		case River:
			result=10;
			break;
		case Village:
			result=1.1;
			break;
		case Wheatfield:
			result=1.3;
			break;
		case FlatRiver:
			result=2;
			break;
		case Hill:
			result=2;
			break;
		case Mountain:
			result=4;
			break;
		}
		return result;
	}

	/**
	 * Every type except Hill and Mountain counts, including both rivers; a null type gives false.
	 */
	public boolean isGroundLocation() {
		return locationType == LocationType.Bridge
			|| locationType == LocationType.Path
			|| locationType == LocationType.City
			|| locationType == LocationType.Village
			|| locationType == LocationType.FlatRiver
			|| locationType == LocationType.Forest
			|| locationType == LocationType.Plain
			|| locationType == LocationType.Wheatfield
			|| locationType == LocationType.River
			;
	}

	public int getDamageLevel() {
		return damageLevel;
	}

	public void addDamageLevel() {
		// Rivers never accumulate damage; other types rise by one per call up to a cap of 6, so
		// damageLevel stays within 0 to 6.
		if (locationType == LocationType.FlatRiver || locationType == LocationType.River)
			return;
		if (damageLevel < 6)
			damageLevel++;
	}
}
