/*
 * A projectile that moves in a straight line from its start toward a goal, a fixed distance per
 * advance call. Callers read distanceToGoal and betweenStartAndGoal to see how close it is and
 * whether it has passed the goal. The nested line types and the intersection helpers describe a
 * line either as a base point plus a multiple of a direction, or as a slope and an intercept.
 */
package de.cysaro.games.johnnyrebreloaded;

public class Shot
{
    public static final int BOTTOM =3;
    public static final int LEFT =4;
    public static final int RIGHT =2;
    public static final int TOP =1;
    public double distanceToGoal;
    public double velocity=2;
    public int radius=2;
    public double x;
    public double y;
    public double startX;
    public double startY;
    public double goalX;
    public double goalY;
    public double movingVectorX;
    public double movingVectorY;
    private int color;


    public Shot(double x, double y, double goalX, double goalY) {
        super();
        this.x=x;
        this.y=y;
        startX=x;
        startY=y;
        this.goalX=goalX;
        this.goalY=goalY;
        movingVectorX=goalX-x;
        movingVectorY=goalY-y;
        color = 0xffcccccc;
    }

    public void advance() {
        // Example: from (0,0) toward (6,8) the direction has length 10, so each call moves the
        // shot by (1.2, 1.6). After five calls it sits on the goal; a sixth call carries it past
        // to (7.2, 9.6), and distanceToGoal grows again.
        advanceDistance(velocity*1.0);
        double deltaX=goalX-x;
        double deltaY=goalY-y;
        distanceToGoal=Math.sqrt((deltaX*deltaX)+(deltaY*deltaY));

    }

    private void advanceDistance(double distance) {
        // If start and goal coincide, the length is zero and the division turns x and y into NaN.
        double vectorLenght=Math.sqrt((movingVectorX*movingVectorX)+(movingVectorY*movingVectorY));
        x += (movingVectorX*distance)/vectorLenght;
        y += (distance*movingVectorY)/vectorLenght;
    }

    public boolean betweenStartAndGoal() {
        double x1;
        double x2;
        if(startX < goalX) {
            x1 = startX;
            x2 = goalX;
        } else {
            x1 = goalX;
            x2 = startX;
        }
        double y1;
        double y2;
        if(startY < goalY) {
            y1 = startY;
            y2 = goalY;
        } else {
            y1 = goalY;
            y2 = startY;
        }
        // The shot stays on the line from start to goal, so this inclusive bounding-box test shows
        // whether it has overshot; (7.2, 9.6) lies outside the box from (0,0) to (6,8).
        if(x1<=x && x<=x2 &&
                y1<=y && y<=y2) {
            return true;
        } else {
            return false;
        }
    }

    double calcIntersectionPointX(VectorGerade bahn, VectorGerade wand) {
        double s;
        double schnittpunktX;
        // Solves for the path parameter s where the path meets the wall. Example: a path from
        // (0,0) along (1,1) and a wall through (5,0) along (0,1) give s=5 and the point (5,5).
        // Parallel lines make the denominator zero.
        s = (wand.a1*(bahn.b2-wand.b2) - wand.a2*(bahn.b1-wand.b1))/(bahn.a1*wand.a2-wand.a1*bahn.a2);
        schnittpunktX = bahn.a1*s+bahn.b1;
        return schnittpunktX;
    }

    double calcIntersectionPointY(VectorGerade bahn, VectorGerade wand) {
        double s;
        double schnittpunktY;
        s = (wand.a1*(bahn.b2-wand.b2) - wand.a2*(bahn.b1-wand.b1))/(bahn.a1*wand.a2-wand.a1*bahn.a2);
        schnittpunktY = bahn.a2*s+bahn.b2;
        return schnittpunktY;
    }

    public class Gerade {
        public double m;
        public double b;


        public Gerade(double m, double b) {
            this.m = m;
            this.b = b;
        }

        public Gerade(double x1, double y1, double x2, double y2) {
            // Equal x values make the slope infinite, and the clamp below limits it to ±1,000,000.
            // Identical points give NaN, which passes the clamps unchanged.
            m = (y2-y1)/(x2-x1);
            //prevent overflow when calculation 1/mG
            if(m>1000000) m=1000000;
            if(m<-1000000) m=-1000000;
            b = y2-(m*x2);
            //prevent overflow when calculation 1/mG
            if(b>1000000) b=1000000;
            if(b<-1000000) b=-1000000;
        }

    }

    /**
     * a1, a2 is the direction and b1, b2 the base point, as the two intersection helpers use them.
     */
    public class VectorGerade {
        public double a1;
        public double a2;
        public double b1;
        public double b2;
        public VectorGerade(double a1, double a2, double b1, double b2) {
            super();
            this.a1 = a1;
            this.a2 = a2;
            this.b1 = b1;
            this.b2 = b2;
        }

    }

    // the requested color is ignored, shots always use the fixed color
    public void setColor(int color) {
        this.color = 0xffcccccc;
    }

    public int getColor() {
        return color;
    }

}
