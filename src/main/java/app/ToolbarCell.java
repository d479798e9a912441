package app;

/**
 * ToolbarCell
 * A Tool Box cell: holds a sequence of F's, +'s, and -'s with its turn angle, and whether the
 * cell is selected, over the DrawingArea that shows it.
 */
public class ToolbarCell {
    private DrawingArea area;                 // area of the panel the cell is drawn in
    private String sequence = "";             // sequence of F's, +'s, and -'s, empty until built
    private double angle = 0;                 // turn angle of the sequence in degrees
    private boolean selected = false;         // tells us whether the cell is drawn in the drawing area

    /**
     * Constructor - sets up an empty, unselected cell over its area
     *
     * @param area DrawingArea
     */
    public ToolbarCell(DrawingArea area) {
        this.area = area;
    }

    /**
     * Getter method for String sequence
     *
     * @return String
     */
    public String getSequence() {
        return sequence;
    }

    /**
     * Setter method for String sequence
     *
     * @param sequence String
     */
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * Getter method for double angle
     *
     * @return double
     */
    public double getAngle() {
        return angle;
    }

    /**
     * Setter method for double angle
     *
     * @param angle double
     */
    public void setAngle(double angle) {
        this.angle = angle;
    }

    /**
     * Tells us whether the cell is selected
     *
     * @return boolean
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects the cell
     */
    public void select() {
        selected = true;
    }

    /**
     * Unselects the cell
     */
    public void unselect() {
        selected = false;
    }

    /**
     * Horizontal start of the cell's walk: the left edge of the cell's inside
     *
     * @return double
     */
    public double getX() {
        return area.getInnerX();
    }

    /**
     * Vertical start of the cell's walk, in the flipped y that reflectCell maps to the screen:
     * the cell's vertical middle, which that flip leaves in place (y 390 for the cell row)
     *
     * @return double
     */
    public double getY() {
        return area.getOuterY() + area.getSize() / 2;
    }

    /**
     * Tests if a point in panel coordinates lies within the cell's area
     *
     * @param x int
     * @param y int
     * @return boolean
     */
    public boolean contains(int x, int y) {
        return area.contains(x, y);
    }
}
