package app;

/**
 * DrawingArea
 * A square area of the panel: a 1-pixel black frame at (x, y) around a white inside that
 * starts at (x + 1, y + 1) and is size pixels wide.
 */
public class DrawingArea {
    private int x;                            // left edge of the frame
    private int y;                            // top edge of the frame
    private int size;                         // width and height of the white inside

    /**
     * Constructor - sets up the area with its frame corner and inside size
     *
     * @param x    int
     * @param y    int
     * @param size int
     */
    public DrawingArea(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    /**
     * Getter method for the frame's left edge
     *
     * @return int
     */
    public int getOuterX() {
        return x;
    }

    /**
     * Getter method for the frame's top edge
     *
     * @return int
     */
    public int getOuterY() {
        return y;
    }

    /**
     * Getter method for the inside's left edge
     *
     * @return int
     */
    public int getInnerX() {
        return x + 1;
    }

    /**
     * Getter method for the inside's top edge
     *
     * @return int
     */
    public int getInnerY() {
        return y + 1;
    }

    /**
     * Getter method for int size
     *
     * @return int
     */
    public int getSize() {
        return size;
    }

    /**
     * Tests if a point in panel coordinates lies within the area, its frame included
     *
     * @param px int
     * @param py int
     * @return boolean
     */
    public boolean contains(int px, int py) {
        return px >= x && px <= x + size + 1 && py >= y && py <= y + size + 1;
    }
}
