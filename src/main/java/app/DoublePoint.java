package app;

/**
 * DoublePoint
 * A point whose coordinates are doubles, used for the walks that draw the fractals.
 */
public class DoublePoint {
    private double x;                         // horizontal coordinate
    private double y;                         // vertical coordinate

    /**
     * Constructor - sets up the point at the given coordinates
     *
     * @param x double
     * @param y double
     */
    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Getter method for double x
     *
     * @return double
     */
    public double getX() {
        return x;
    }

    /**
     * Getter method for double y
     *
     * @return double
     */
    public double getY() {
        return y;
    }

    /**
     * Setter method for double y
     *
     * @param y double
     */
    public void setY(double y) {
        this.y = y;
    }
}
