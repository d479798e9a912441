package app;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * GeometricIterationFractalApplication
 * This program draws Iterated Function Systems fractals.
 * The user creates fractals by adding sequences of F's, +'s, and -'s to Tool Box cells.
 * Each sequence can have its own replacement angle as well.
 * The Tool Box can hold a maximum of seven sequences; a selected Tool Box cell
 * is drawn as a fractal in the main drawing area by dragging the mouse there.
 * The user can add F's, +'s, or -'s by clicking the specific buttons associated
 * and can undo the last character added to the sequence.
 * One must click the 'Add To Toolbox' button to finish the current sequence
 * and move on to the next Tool Box cell.
 * The user can copy the image to the clipboard by clicking the button allotted.
 */
public class Geometric extends JPanel implements MouseMotionListener, MouseListener {
    private DrawingArea draw;
    private JButton btnClearDrawingArea;      // button that clears the drawing area
    private JButton btnCopyToClipboard;       // set up JButton for copying the image of the panel to the clip board
    private Point pnt;                        // stores screen location used for capturing the drawing area
    private int size = 0;                     // size of fractal drawing
    /**
     * Shared scratch heading; the walking methods reset it to 0, so it carries nothing between
     * them.
     */
    private double angle = 0;                 // current heading in degrees
    private DoublePoint endPoint;             // stores ending point of a segment
    private double segmentLength = 5.0;       // initialized segment length
    private double length = 0;                // horizontal size of the drag in the drawing area
    private DoublePoint startPoint;           // stores starting point of a segment
    private String currentString = "";        // initial state of string
    private String replaceString = "";        // replacement string used in iteration
    private double angleIncrement = 60.0;     // 60 degrees
    /**
     * Forced to 1 while dragging and restored from selectedNumStages on release.
     */
    private int numStages = 1;                // pick however many stages at the beginning of the program
    private int selectedNumStages = 1;         // save state selected from the combo box
    private JButton btnForward;               // button that adds an 'F' to the sequence currently being developed for the 'Tool Box'
    private JButton btnPlus;                  // button that adds a '+' to the sequence currently being developed for the 'Tool Box'
    private JButton btnMinus;                 // button that adds a '-' to the sequence currently being developed for the 'Tool Box'
    private JButton btnUndoLastMove;          // removes the last character added by the above +,-, F buttons
    private JComboBox cboFractalLevel;        // drop down input of the initial depth level of a selected fractal
    private JTextField txtDegrees;            // degree input for the angle by which to rotate on turns
    private JLabel lblDrawingControls;        // drawing controls label
    private JLabel lblFractalLevel;           // fractal level label
    private JLabel lblDegrees;                // degree label
    private DrawingArea[] cellDrawingAreas;   // tool box cells that display Iterated Function Systems fractals in the Tool Box
    private ToolbarCell[] cells;              // User store fractal Iterated Function Systems fractals
    private JButton btnAddToToolbox;          // button to store current Iterated Function Systems fractal currently being edited to the Tool Box
    private static final int NUM_PREVIEW_CELLS = 7;  // number of preview cells
    /**
     * Also counts finished cells: only cells below this index are complete and selectable.
     */
    private int currentCellIndex = 0;         // current cell location to be added to
    private boolean isDragging = false;
    private DoublePoint beginPoint;           // type that stores the point where dragging started, used for calculations
    private boolean isTimeToDraw;             // draw a segment based on a condition flag
    private String stringToUse = "";          // sequence of F's, +'s, and -'s that the user will add to the current Tool Box cell
    /**
     * Stays true from Clear until the next press inside the drawing area with a cell selected.
     */
    private boolean hasBeenCleared = false;   // tells us whether the screen has just been cleared
    private boolean redrawFractal = false;     // tells us whether the selected cell's sequence and angle should be used for drawing

    /**
     * Constructor  - sets up initial fractal to be drawn and default fractal number iterations to iterate
     */
    public Geometric() {
        this.numStages = 1;
        // parseCurrentString reads beginPoint on every paint, so both points must exist before the
        // first repaint.
        beginPoint = new DoublePoint(0, 0);
        endPoint = new DoublePoint(0, 0);
        createInterface();
    }

    /**
     * Start Iterated Function Systems Fractal Application
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Geometric Iteration Fractal Application");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new Geometric());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Paint Component method - draws the drawing area, the fractal and the preview cells
     */
    public void paintComponent(Graphics graphicsObject) {
        super.paintComponent(graphicsObject);

        // draw a black box around the drawing area
        graphicsObject.setColor(Color.black);
        // The black fill is 2 pixels wider than the white fill drawn over it, which leaves the
        // frame.
        graphicsObject.fillRect(draw.getOuterX(), draw.getOuterY(), draw.getSize() + 2, draw.getSize() + 2);

        graphicsObject.setColor(Color.white);
        graphicsObject.fillRect(draw.getInnerX(), draw.getInnerY(), draw.getSize(), draw.getSize());
        graphicsObject.setColor(Color.BLACK);

        drawFractal(graphicsObject);

        drawPreviewCells(graphicsObject);
    }

    /**
     * Draw fractal within the drawing area
     *
     * @param graphicsObject Graphics
     */
    public void drawFractal(Graphics graphicsObject) {
        // Rebuilding from a single "F" on every paint lets changes to depth, drag length or
        // replacement take effect without keeping old strings.
        currentString = "F";
        angle = 0;
        segmentLength = length;
        // draw with what's in the selected cell
        if (hasBeenCleared == false && redrawFractal) {
            int cellSelected = whichCellIsSelected();
            if (cellSelected > -1) {
                replaceString = cells[cellSelected].getSequence();
                angleIncrement = cells[cellSelected].getAngle();   // note this is taking from each specific cell!
            }
        } else if (!redrawFractal) { // a cell has just been selected, use it from the next repaint on
            redrawFractal = true;
        }
        // Each stage shrinks the segment by the replacement's horizontal span and expands the
        // string, and only the last stage draws. Example: "F+F--F+F" at 60 degrees spans 3 units,
        // so a 300-pixel drag gives 100, 33.3 and 11.1 over three stages, ending with 64 F's.
        for (int i = 0; i < numStages; i++) {
            segmentLength = computeSegmentLength(segmentLength, replaceString, angleIncrement);
            iterateOnString();
            isTimeToDraw = (i == (numStages - 1) ? true : false);
            parseCurrentString(graphicsObject, isTimeToDraw);
        }
        angle = 0;
    }

    /**
    * This method draws the small drawing area cells.
    * Each cell draws its own sequence once, starting at the cell's starting point and
    * turning by the cell's own angle.
    * @param graphicsObject  Graphics   graphics item used to draw on the canvas
    */
    public void drawPreviewCells(Graphics graphicsObject) {
        angle = 0;
        for (int i = 0; i < cellDrawingAreas.length; i++) {
            // draw a red box around the selected drawing area cell, otherwise a black box
            if (cells[i].isSelected()) {
                graphicsObject.setColor(Color.red);
                // The red fill starts 2 pixels outside the black frame's extent and is 4 pixels
                // wider, leaving a 2-pixel band around the cell.
                graphicsObject.fillRect(cellDrawingAreas[i].getOuterX() - 2, cellDrawingAreas[i].getOuterY() - 2, cellDrawingAreas[i].getSize() + 6, cellDrawingAreas[i].getSize() + 6);
            } else {
                graphicsObject.setColor(Color.black);
                graphicsObject.fillRect(cellDrawingAreas[i].getOuterX(), cellDrawingAreas[i].getOuterY(), cellDrawingAreas[i].getSize() + 2, cellDrawingAreas[i].getSize() + 2);
            }
            graphicsObject.setColor(Color.white);
            graphicsObject.fillRect(cellDrawingAreas[i].getInnerX(), cellDrawingAreas[i].getInnerY(), cellDrawingAreas[i].getSize(), cellDrawingAreas[i].getSize());
            // Preview cells draw the stored sequence once, with no iteration, in fixed 10-pixel
            // steps and the cell's own angle.
            DoublePoint startPoint = new DoublePoint(cells[i].getX(), cells[i].getY());
            char[] parsedString = cells[i].getSequence().toCharArray();
            angle = 0;
            for (int k = 0; k < parsedString.length; k++) {
                switch (parsedString[k]) {
                    case '+': // angle + angle increment
                        angle += cells[i].getAngle();
                        break;
                    case '-': // angle - angle increment
                        angle -= cells[i].getAngle();
                        break;
                    case 'F': //  Draw line
                        DoublePoint endPoint = computeEndPoint(startPoint, angle, 10.0);
                        graphicsObject.setColor(Color.black);
                        // The mirrored y makes '+' turn counter-clockwise on screen, as in the
                        // main drawing.
                        graphicsObject.drawLine((int) startPoint.getX(), (int) reflectCell(startPoint.getY()), (int) endPoint.getX(), (int) reflectCell(endPoint.getY()));
                        startPoint = endPoint;
                        break;
                }
            }
        }
        angle = 0;
    }

    /**
     * This method looks to see where you clicked on one of the preview cells.
     * The preview cells are located below the drawing area.
     * If you clicked on a finished preview cell and it is not empty, select it!
     *
     * @param event MouseEvent
     */
    public void mouseClicked(MouseEvent event) {
        for (int i = 0; i < cells.length; i++) {
            // Only finished, non-empty cells below currentCellIndex can be picked; the cell being
            // edited cannot.
            if (cells[i].contains(event.getX(), event.getY()) && !cells[i].getSequence().equals("") && currentCellIndex > i) {
                // The field shows the picked cell's angle, unless a sequence being built has locked
                // it, since each F, + and - stores the field's value in that cell.
                if (txtDegrees.isEnabled() || currentCellIndex == NUM_PREVIEW_CELLS)
                    txtDegrees.setText("" + cells[i].getAngle());
                cells[i].select();
                // Unselecting every other cell keeps at most one selected, which
                // whichCellIsSelected relies on.
                for (int j = 0; j < i; j++)
                    cells[j].unselect();
                for (int k = i + 1; k < cells.length; k++)
                    cells[k].unselect();
                // With this false, the next paint only re-arms redrawFractal; the cell's sequence
                // and angle are loaded from the paint after that.
                redrawFractal = false;
                repaint();
            }
        }
    }

    /**
     * Mouse Pressed method captures position of left mouse button down event and resets
     * the drag length.
     *
     * @param event MouseEvent
     */
    public void mousePressed(MouseEvent event) {
        int cellSelected = whichCellIsSelected();
        // Presses outside the drawing area, or with no cell selected, leave the previous start
        // point and length untouched.
        if (cellSelected > -1 && draw.contains(event.getX(), event.getY())) {
            if (hasBeenCleared) {
                hasBeenCleared = false;
            }
            beginPoint = new DoublePoint(event.getX(), event.getY());
            // Stores y measured upward from below the drawing area, the orientation reflect maps
            // back to screen coordinates.
            beginPoint.setY((draw.getInnerY() + size + 10) - event.getY());
            // Both fields refer to the same object until a drag replaces endPoint.
            endPoint = beginPoint;
            length = 0;
        }
    }

    /**
     * Mouse Dragged method captures mouse dragged event
     *
     * @param event MouseEvent
     */
    public void mouseDragged(MouseEvent event) {
        int cellSelected = whichCellIsSelected();
        if (cellSelected > -1 && draw.contains(event.getX(), event.getY())) {
            isDragging = true;
            endPoint = new DoublePoint(event.getX(), event.getY());
            // Only horizontal drag distance sets the size. Dragging left gives a negative length,
            // which turns every segment half a turn about the press point.
            length = endPoint.getX() - beginPoint.getX();
            // One stage is drawn while dragging; mouseReleased restores the depth chosen in the
            // combo box.
            numStages = 1;
            repaint();
        }
    }

    /**
     * Method that tells us which cell is currently selected if any or -1 if none is
     */
    public int whichCellIsSelected() {
        int retValue = -1;  //no cell selected
        // If several cells were selected, the highest index would win.
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].isSelected()) {
                retValue = i;  //this is selected so log it's index
            }
        }
        return retValue;  //if none are selected return -1.
    }

    /**
     * Mouse Released method captures mouse released event and resets
     * isDragging flag.
     *
     * @param event MouseEvent
     */
    public void mouseReleased(MouseEvent event)
    {
        if (isDragging) {
            numStages = selectedNumStages;
            repaint();
            isDragging = false;
        }
    }

    /**
     * Method must be implemented from the MouseListener Interface
     *
     * @param event MouseEvent
     */
    public void mouseEntered(MouseEvent event) {
    }

    /**
     * Method must be implemented from the MouseListener Interface
     *
     * @param event MouseEvent
     */
    public void mouseExited(MouseEvent event) {
    }

    /**
     * Method must be implemented from the MouseMotionListener Interface
     *
     * @param event MouseEvent
     */
    public void mouseMoved(MouseEvent event) {
    }

    /**
     * Method generates a random color
     *
     * @return Color
     */
    public Color randomColor() {
        // A new generator is built on every call.
        RandomIntGenerator colorPick = new RandomIntGenerator(0, 255);
        return new Color(colorPick.nextValue(), colorPick.nextValue(), colorPick.nextValue());

    }

    /**
     * Method creates graphical User Interface setting up button listeners, default drop down combobox value setting, and text field
     * setup  for allowing Iterated Function Systems fractal variation input.
     */
    public void createInterface() {
        String[] fractalLevelValues = new String[]{"1", "2", "3", "4", "5", "6", "7"};
        cellDrawingAreas = new DrawingArea[NUM_PREVIEW_CELLS];
        cells = new ToolbarCell[NUM_PREVIEW_CELLS];
        int offset = 0;
        for (int i = 0; i < NUM_PREVIEW_CELLS; i++) {
            // Cells are 40 pixels square at y 370 and 51 pixels apart; cell 6 starts at x 315.
            cellDrawingAreas[i] = new DrawingArea(9 + offset, 370, 40);
            offset += 51;
            cells[i] = new ToolbarCell(cellDrawingAreas[i]);
        }
        // The 350-pixel main area also sets size, which flips y and sizes the clipboard capture.
        draw = new DrawingArea(9, 9, 350);
        size = draw.getSize();
        btnClearDrawingArea = new JButton("Clear Drawing Area");
        btnCopyToClipboard = new JButton("Copy to Clipboard");
        btnForward = new JButton("F");
        btnPlus = new JButton("+");
        btnMinus = new JButton("-");
        btnUndoLastMove = new JButton("Undo Last Move");
        lblDrawingControls = new JLabel("Drawing Controls:");
        lblFractalLevel = new JLabel("Fractal Level:");
        lblDegrees = new JLabel("Angle in Degrees:");
        cboFractalLevel = new JComboBox(fractalLevelValues);
        txtDegrees = new JTextField("60");
        btnAddToToolbox = new JButton("Add To Toolbox");
        // Enabled only after the first F, + or - for the current cell.
        btnAddToToolbox.setEnabled(false);
        btnClearDrawingArea.setName("Clear Drawing Area");
        // Mouse listeners still fire on disabled buttons, so each editing handler checks isEnabled
        // itself.
        btnClearDrawingArea.addMouseListener(new MouseListener() { //clear

            public void mouseClicked(MouseEvent event) {
                // Emptying replaceString blanks the main drawing on the next paint. hasBeenCleared
                // also stops startClick rereading the angle.
                hasBeenCleared = true;
                stringToUse = "";
                replaceString = "";
                startClick();

            }

            public void mousePressed(MouseEvent event) {
            }

            public void mouseReleased(MouseEvent event) {
            }

            public void mouseEntered(MouseEvent event) {
            }

            public void mouseExited(MouseEvent event) {
            }
        });
        btnCopyToClipboard.setName("Copy To Clipboard");
        btnCopyToClipboard.addMouseListener(new MouseListener() { //Copy to Clipboard

            public void mouseClicked(MouseEvent event) {
                pnt = getPoint();
                // The 350-pixel square matches the main drawing area, offset 10 pixels from the
                // point returned by getPoint.
                Rectangle rect = new Rectangle((int) pnt.getX() + 10, (int) pnt.getY() + 10, size, size);
                Robot robbie = null;
                try {
                    robbie = new Robot();
                } catch (AWTException e) {
                    e.printStackTrace();
                }
                BufferedImage pic = robbie.createScreenCapture(rect);
                new ClipBoardProcessor(pic);  // send image to the clipboard
            }

            public void mousePressed(MouseEvent event) {
            }

            public void mouseReleased(MouseEvent event) {
            }

            public void mouseEntered(MouseEvent event) {
            }

            public void mouseExited(MouseEvent event) {
            }
        });

        btnForward.addMouseListener(new MouseListener() { //  Button to Draw Forward

            public void mouseClicked(MouseEvent event) {
                if (btnForward.isEnabled()) {
                    // The angle field is locked once a sequence has characters, so all of a cell's
                    // turns share one angle. Add To Toolbox unlocks it.
                    txtDegrees.setEnabled(false);
                    stringToUse = stringToUse + "F";
                    // Only the walk's final point is tested, using the angle already stored in the
                    // cell. An F that ends outside is removed from stringToUse and the cell keeps
                    // its previous sequence.
                    if (isWithinToolbarCellBounds()) {
                        addToToolbox();
                    } else {
                        undoLastMove(false);
                    }
                    btnAddToToolbox.setEnabled(true);
                }
            }

            public void mousePressed(MouseEvent event) {
            }

            public void mouseReleased(MouseEvent event) {
            }

            public void mouseEntered(MouseEvent event) {
            }

            public void mouseExited(MouseEvent event) {
            }
        });

        btnPlus.addMouseListener(new MouseListener() { // Button to Turn Left

            public void mouseClicked(MouseEvent event) {
                if (btnPlus.isEnabled()) {
                    txtDegrees.setEnabled(false);
                    stringToUse = stringToUse + "+";
                    // Turns do not move the pen, so they skip the bounds check.
                    addToToolbox();
                    btnAddToToolbox.setEnabled(true);
                }
            }

            public void mousePressed(MouseEvent event) {
            }

            public void mouseReleased(MouseEvent event) {
            }

            public void mouseEntered(MouseEvent event) {
            }

            public void mouseExited(MouseEvent event) {
            }
        });

        btnMinus.addMouseListener(new MouseListener() { // Button to Turn Right

            public void mouseClicked(MouseEvent event) {
                if (btnMinus.isEnabled()) {
                    txtDegrees.setEnabled(false);
                    stringToUse = stringToUse + "-";
                    addToToolbox();
                    btnAddToToolbox.setEnabled(true);
                }
            }

            public void mousePressed(MouseEvent event) {
            }

            public void mouseReleased(MouseEvent event) {
            }

            public void mouseEntered(MouseEvent event) {
            }

            public void mouseExited(MouseEvent event) {
            }
        });

        cboFractalLevel.addActionListener(new ActionListener() { // action performed on the drawing area if any other fractal state is selected from default 1

            public void actionPerformed(ActionEvent event) {
                // Combo index 0 to 6 maps to 1 to 7 stages.
                selectedNumStages = cboFractalLevel.getSelectedIndex() + 1;
                numStages = selectedNumStages;
                startClick();
            }
        });

        btnAddToToolbox.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent event) {
                if (btnAddToToolbox.isEnabled()) {
                    // Stores the final sequence before moving on. Once all seven cells are filled
                    // every editing control is disabled, so currentCellIndex never indexes past
                    // the arrays.
                    addToToolbox();
                    currentCellIndex++;
                    txtDegrees.setEnabled(true);
                    if (currentCellIndex == NUM_PREVIEW_CELLS) {
                        btnAddToToolbox.setEnabled(false);
                        btnForward.setEnabled(false);
                        btnPlus.setEnabled(false);
                        btnMinus.setEnabled(false);
                        btnUndoLastMove.setEnabled(false);
                        txtDegrees.setEnabled(false);
                    }
                }
                // Cleared even when the button is disabled.
                stringToUse = "";
            }

            public void mousePressed(MouseEvent event) {
            }

            public void mouseReleased(MouseEvent event) {
            }

            public void mouseEntered(MouseEvent event) {
            }

            public void mouseExited(MouseEvent event) {
            }
        });

        btnUndoLastMove.addMouseListener(new MouseListener() { // Btn to Undo Last Move

            public void mouseClicked(MouseEvent event) {
                if (btnUndoLastMove.isEnabled()) {
                    // Undo reads and writes the cell itself, so stringToUse and the cell stay in
                    // step.
                    undoLastMove(true);
                }
            }

            public void mousePressed(MouseEvent event) {
            }

            public void mouseReleased(MouseEvent event) {
            }

            public void mouseEntered(MouseEvent event) {
            }

            public void mouseExited(MouseEvent event) {
            }
        });

        addMouseMotionListener(this);
        addMouseListener(this);
        setPreferredSize(new Dimension(560, 420));
        setLayout(null);
        add(btnClearDrawingArea);
        add(btnCopyToClipboard);
        add(btnForward);
        add(btnPlus);
        add(btnMinus);
        add(btnUndoLastMove);
        add(lblDrawingControls);
        add(lblFractalLevel);
        add(lblDegrees);
        add(cboFractalLevel);
        add(txtDegrees);
        add(btnAddToToolbox);
        btnClearDrawingArea.setBounds(375, 10, 175, 30);
        btnCopyToClipboard.setBounds(375, 45, 175, 30);
        lblDegrees.setBounds(375, 95, 175, 30);
        txtDegrees.setBounds(480, 90, 50, 30);
        lblDrawingControls.setBounds(375, 125, 175, 30);
        btnForward.setBounds(375, 155, 50, 30);
        btnPlus.setBounds(437, 155, 50, 30);
        btnMinus.setBounds(500, 155, 50, 30);
        btnUndoLastMove.setBounds(375, 190, 175, 30);
        btnAddToToolbox.setBounds(375, 225, 175, 30);
        lblFractalLevel.setBounds(375, 270, 175, 30);
        cboFractalLevel.setBounds(375, 300, 175, 30);
    }

    /**
     * Getter method for Point pnt.  (The screen location used for capturing the drawing area)
     *
     * @return Point
     */
    public Point getPoint() {
        pnt = new Point(getX(), getY());
        // Converts pnt in place from this panel's coordinates to screen coordinates.
        SwingUtilities.convertPointToScreen(pnt, this);
        return pnt;
    }

    /**
     * Tests if two doubles are equal
     *
     * @param i double
     * @param j double
     * @return boolean
     */
    public boolean doubleEquals(double i, double j) {
        final double tolerance = 0.00001;

        // Differences up to 0.00001 either way, inclusive, count as equal.
        if (i - j <= tolerance && i - j >= -tolerance) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the angle unless the drawing area was just cleared, then repaints
     */
    public void startClick() {
        if (!hasBeenCleared) {
            // A field that does not hold a number keeps the previous angle.
            try {
                angleIncrement = Double.parseDouble(txtDegrees.getText());
            } catch (NumberFormatException e) {
            }
        }
        repaint();
    }

    /** BEGIN Helper Method UI Interface Validation Methods **/
    /**
     * This method tells us if the current sequence being add to the current toolbar cell is
     * within the bounds of that cell.
     * @return  boolean  true if it does contain it and false if it does not
     */
    public boolean isWithinToolbarCellBounds() {
        // The turn angle comes from the cell, not the text field; addToToolbox is what writes the
        // field's value into the cell.
        DoublePoint startPoint = new DoublePoint(cells[currentCellIndex].getX(), cells[currentCellIndex].getY());
        DoublePoint endPoint = new DoublePoint(cells[currentCellIndex].getX(), cells[currentCellIndex].getY());
        char[] parsedString = stringToUse.toCharArray();
        angle = 0;
        for (int k = 0; k < parsedString.length; k++) {
            switch (parsedString[k]) {
                case '+': // angle + angle increment
                    angle += cells[currentCellIndex].getAngle();
                    break;
                case '-': // angle - angle increment
                    angle -= cells[currentCellIndex].getAngle();
                    break;
                case 'F': //  Draw line
                    endPoint = computeEndPoint(startPoint, angle, 10.0);
                    startPoint = endPoint;
                    break;
            }
        }
        // A path that leaves the cell and comes back inside still passes.
        return cells[currentCellIndex].contains((int) endPoint.getX(), (int) endPoint.getY());
    }
    /** END Helper Method UI Interface Validation Methods **/

    /** BEGIN Generic Iterated Function Systems Fractal Drawing Methods and Helper Methods **/
    /**
     * Computes the end point of a segment
     *
     * @param startPoint DoublePoint
     * @param angle      double in degrees
     * @param segLength  double
     */
    public DoublePoint computeEndPoint(DoublePoint startPoint, double angle, double segLength) {
        // Angles are in degrees. Example: from (0, 0) at 60 degrees with length 10 the end is (5,
        // 8.66).
        double endX = startPoint.getX() + segLength * cos(angle);
        double endY = startPoint.getY() + segLength * sin(angle);
        return new DoublePoint(endX, endY);
    }

    /**
     * Getter method for DoublePoint endPoint
     *
     * @return DoublePoint
     */
    public DoublePoint getEndPoint() {
        return endPoint;
    }

    /**
     * @param degrees
     * @return double
     */
    public double sin(double degrees) {
        return Math.sin(convertDegreesToRadians(degrees));
    }

    /**
     * @param degrees
     * @return double
     */
    public double cos(double degrees) {
        return Math.cos(convertDegreesToRadians(degrees));
    }

    /**
     * Converts degrees to radians
     *
     * @return double
     */
    public double convertDegreesToRadians(double degrees) {
        // Example: 90 degrees gives π/2, about 1.5708.
        return (degrees / 180) * Math.PI;
    }

    /**
     * Setter method for String currentString
     *
     * @param string String
     */
    public void setCurrentString(String string) {
        currentString = string;
    }

    /**
     * Getter method for String currentString
     *
     * @return String
     */
    public String getCurrentString() {
        return currentString;
    }

    /**
     * Replaces every F in the current string with the replacement string
     */
    public void iterateOnString() {
        // Every F is replaced at once, so a replacement with n F's multiplies the F count by n
        // each stage. The pattern is a regular expression, and button-built sequences hold only F,
        // + and -, none of which are special in a replacement.
        currentString = currentString.replaceAll("F", replaceString);
    }

    /**
     * Walks the current string and draws its segments if it is time to draw
     *
     * @param graphicsObject Graphics
     */
    public void parseCurrentString(Graphics graphicsObject, boolean isTimeToDraw) {
        // Every stage restarts at the press point, heading along the x axis, so the turns walked
        // in the stages that do not draw leave no rotation behind.
        startPoint = new DoublePoint(beginPoint.getX(), beginPoint.getY());
        angle = 0;
        char[] parsedString = currentString.toCharArray();
        for (int i = 0; i < parsedString.length; i++) {
            switch (parsedString[i]) {
                case '+': // angle + angle increment
                    angle += angleIncrement;
                    break;
                case '-': // angle - angle increment
                    angle -= angleIncrement;
                    break;
                case 'F': //  Draw line
                    DoublePoint endPoint = computeEndPoint(startPoint, angle, segmentLength);
                    if (isTimeToDraw) {
                        graphicsObject.drawLine((int) startPoint.getX(), (int) reflect(startPoint.getY()), (int) endPoint.getX(), (int) reflect(endPoint.getY()));
                    }
                    startPoint = endPoint;
                    break;
            }
        }
    }

    /**
     * Setter method for String replaceString
     *
     * @param string
     */
    public void setReplaceString(String string) {
        replaceString = string;
    }

    /**
     * Used to reflect the image over the canvas.
     *
     * @param y double
     * @return double
     */
    public double reflect(double y) {
        // Maps y to 370 - y, so y 0 lands at screen y 370 and larger y draws higher.
        return (size - y) + 10.0 + 10.0;
    }

    /**
     * Used to reflect the image over a preview cell.
     *
     * @param y double
     * @return double
     */
    public double reflectCell(double y) {
        // Same flip for the preview cells, mapping y to 780 - y.
        return (760.0 - y) + 10.0 + 10.0;
    }
    /** END Generic Iterated Function Systems Fractal Drawing Methods and Helper Methods **/

    /** Tool Box Interaction Methods and End Of Program Calculation Method **/
    /**
     * This method adds the current sequence of F's,+'s, and -'s to the currently selected toolbar cell
     * and assigns an angle to that particular toolbar cell as well.
     */
    public void addToToolbox() {
        // Reread on every change, but the field is disabled while a sequence is built, so the
        // value is the one present at the first character. A field that holds no number refuses
        // the new character and is unlocked to be corrected, leaving the cell as it was.
        double cellAngle;
        try {
            cellAngle = Double.parseDouble(txtDegrees.getText());
        } catch (NumberFormatException e) {
            stringToUse = cells[currentCellIndex].getSequence();
            txtDegrees.setEnabled(true);
            return;
        }
        cells[currentCellIndex].setSequence(stringToUse);
        cells[currentCellIndex].setAngle(cellAngle);
        repaint();
        angle = 0;
    }

    /**
     * This method removes the last character of the sequence the user is currently building.
     *
     *
     * @param undoFromToolbarCell  boolean  true if the undo should be applied to the current tool box cell rather than only to the sequence being built
     */
    public void undoLastMove(boolean undoFromToolbarCell) {
        String shorterSequence = "";
        String currentSequence;

        if (undoFromToolbarCell) {
            currentSequence = cells[currentCellIndex].getSequence();
        } else {
            currentSequence = stringToUse;
        }
        char[] parsedSequence = currentSequence.toCharArray();
        // Copies all but the last character; an empty sequence stays empty.
        for (int i = 0; i < parsedSequence.length - 1; i++) {
            shorterSequence += parsedSequence[i];
        }
        // stringToUse is updated in both modes; the cell only when undoing from the button.
        stringToUse = shorterSequence;
        // now that stringToUse has been updated, actually perform the update on the cell draw area.
        if (undoFromToolbarCell) {
            cells[currentCellIndex].setSequence(shorterSequence);
            repaint();
        }
    }

    /**
     * This method walks the replacement string with unit segments to compute the scaling factor
     * of a particular fractal in the Tool Box.
     * Computation of the scaling factor is required on the drawing area for each iteration and must be recomputed every time the scaling factor changes,
     * the degree angle changes, or the string replacement changes.
     * @param oldLength  double  the previous length
     * @param replace  String
     * @param angleInc double
     * @return  double
     */
    public double computeSegmentLength(double oldLength, String replace, double angleInc) {
        double xUnitsUsed = 0.0;
        double myAngle = 0;
        char[] parsedString = replace.toCharArray();
        DoublePoint startingPoint = new DoublePoint(0, 0);
        for (int i = 0; i < parsedString.length; i++) {
            switch (parsedString[i]) {
                case '+': // angle + angle increment
                    myAngle += angleInc;
                    break;
                case '-': // angle - angle increment
                    myAngle -= angleInc;
                    break;
                case 'F': //  No Draw line
                    // This assigns the endPoint field, not a local, so after every paint the field
                    // holds the last unit-walk point rather than the drag point.
                    endPoint = computeEndPoint(startingPoint, myAngle, 1.0);  // in here its only scaling!!!
                    // Only horizontal progress counts. Example: "F+F--F+F" at 60 degrees gives 1 +
                    // 0.5 + 0.5 + 1 = 3 units.
                    xUnitsUsed += (endPoint.getX() - startingPoint.getX());
                    startingPoint = endPoint;
                    break;
            }
        }
        // Zero units, from an empty replacement or one whose steps cancel horizontally, give an
        // infinite length, or NaN when oldLength is also zero.
        return oldLength / xUnitsUsed;
    }
    /** END Tool Box Interaction Methods and End Of Program Calculation Method **/
}
