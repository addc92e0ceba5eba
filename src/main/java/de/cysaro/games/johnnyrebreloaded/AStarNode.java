package de.cysaro.games.johnnyrebreloaded;

/**
 * Search node linking a location to its predecessor, carrying the accumulated path cost and the
 * target used for the estimate.
 */
public class AStarNode {
    private GameLocation ownLocation;
    private AStarNode referencedNode;
    private GameLocation targetLocation;
    private double currentPathCost;

    /**
     * Leaves every field null or zero; callers must set a location and target before calling
     * getEstimatedOverallCost.
     */
    public AStarNode() {
    	
    }
    
    /**
     * Create AStar Node for ownLocation without referencing node --> initial
     * Node for search from ownLocation to targetLocation
     * 
     * @param ownLocation
     * @param targetLocation
     */
    public AStarNode(GameLocation ownLocation, GameLocation targetLocation) {
        this();

        this.ownLocation = ownLocation;
        this.targetLocation = targetLocation;

        this.referencedNode = null;

        // A start node has cost 0 and no predecessor, so calculateCurrentPathCost is never called
        // for it.
        this.currentPathCost = 0;
    }

    /**
     * Create AStar Node for ownLocation knowing the previous node in search
     * algorithm --> next Node for search from ownLocation to targetLocation
     * 
     * @param referencedNode
     * @param ownLocation
     * @param targetLocation
     */
    public AStarNode(GameLocation ownLocation, AStarNode referencedNode,
    		GameLocation targetLocation) {

        this();

        this.ownLocation = ownLocation;
        this.referencedNode = referencedNode;
        this.targetLocation = targetLocation;

        calculateCurrentPathCost();
    }

    

    /**
     * path cost of the previous node plus the terrain difficulty of its location
     * 
     */
    private void calculateCurrentPathCost() {
        // The referenced node must be set before this runs; a null predecessor throws here. The
        // cost added is the terrain difficulty of the predecessor's location, not of this node's
        // own location.
        this.currentPathCost = this.getReferencedNode().getCurrentPathCost()
                + this.getReferencedNode().getOwnLocation()
                        .getTerrainDifficulty();
    }

    /**
     * returns the current path cost
     * 
     * @return
     */
    public double getCurrentPathCost() {
        return this.currentPathCost;
    }

    /**
     * returns location
     * 
     * @return
     */
    public GameLocation getOwnLocation() {
        return this.ownLocation;
    }

    public AStarNode getReferencedNode() {
        return this.referencedNode;
    }

    public GameLocation getTargetLocation() {
        return this.targetLocation;
    }

    
    
    /**
     * sets target location
     * @param targetLocation
     */
    public void setTargetLocation(GameLocation targetLocation) {
        this.targetLocation = targetLocation;
    }

    public void setCurrentPathCost(double currentPathCost) {
        this.currentPathCost = currentPathCost;
    }

    
    
    public void setOwnLocation(GameLocation ownLocation) {
        this.ownLocation = ownLocation;
    }

    public void setReferencedNode(AStarNode referencedNode) {
        this.referencedNode = referencedNode;
    }

    /**
     * calculation of overall costs
     * 
     * @return
     */
    public double getEstimatedOverallCost() {
        // Heuristic is path cost plus the smaller axis distance. Example: own (2,3), target (7,5)
        // gives deltaX 5, deltaY 2, so the estimate is cost + 2.
        double deltaX = Math.abs(this.targetLocation.getXpos()
                - this.ownLocation.getXpos());
        double deltaY = Math.abs(this.targetLocation.getYpos()
                - this.ownLocation.getYpos());

        // Both branches add the same terms; only which delta is added differs.
        return (deltaX >= deltaY ? this.getCurrentPathCost() + deltaY
                : deltaX + this.getCurrentPathCost());
    }
}
