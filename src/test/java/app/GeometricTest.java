/*
 * Tests the Geometric panel end to end: each test starts the application through Geometric.main,
 * finds the frame it opened and the panel inside it, then drives that panel with synthetic clicks
 * on its buttons and synthetic mouse events on its surface. Results are read by printing the panel
 * into an image and checking single pixels against black, white and red, or by counting F's in the
 * panel's current string. Every Swing call goes through run, so each step has finished on the
 * event thread before the next assertion reads state. A few tests call the panel's helper methods
 * directly.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the window that Geometric.main opens with the mouse events its listeners take, and reads
 * the pixels the panel paints.
 */
class GeometricTest {
    private static final int BLACK = Color.black.getRGB();
    private static final int WHITE = Color.white.getRGB();
    private static final int RED = Color.red.getRGB();
    private JFrame frame;
    private Geometric geometric;

    @BeforeEach
    void start() throws Exception {
        run(() -> Geometric.main(new String[0]));
        // Disposed frames from earlier tests are still listed but are not displayable, so only
        // this test's own frame is kept.
        for (Frame f : Frame.getFrames()) {
            if (f.isDisplayable()) {
                frame = (JFrame) f;
            }
        }
        // Expects the Geometric panel to be the first component of the content pane.
        geometric = (Geometric) frame.getContentPane().getComponent(0);
    }

    @AfterEach
    void close() throws Exception {
        run(() -> frame.dispose());
    }

    @Test
    void startOpensTheWindowWithDrawingAreaCellsAndControls() throws Exception {
        assertEquals("Geometric Iteration Fractal Application", frame.getTitle());
        assertTrue(frame.isShowing());
        BufferedImage img = paint();
        // Frame line at 9, white inside from 10 to 359, frame again at 360: a 350-pixel inside
        // framed at (9, 9).
        assertEquals(BLACK, img.getRGB(9, 9));
        assertEquals(WHITE, img.getRGB(10, 10));
        assertEquals(WHITE, img.getRGB(359, 359));
        assertEquals(BLACK, img.getRGB(360, 360));
        for (int i = 0; i < 7; i++) {
            // The seven cells repeat every 51 pixels, so cell i's frame column is at 9 + 51i.
            assertEquals(BLACK, img.getRGB(9 + 51 * i, 370));
            assertEquals(WHITE, img.getRGB(30 + 51 * i, 380));
        }
        assertTrue(button("F").isShowing());
        assertTrue(find(JTextField.class).isEnabled());
    }

    @Test
    void buttonsBuildTheCellPreviewAndLockTheAngle() throws Exception {
        press("F", "+");
        assertFalse(find(JTextField.class).isEnabled());
        press("F", "-", "-", "F", "+", "F");
        BufferedImage img = paint();
        // A rise to y 381 between x 20 and 30 fits 10-pixel steps starting at x 10 and a 60-degree
        // turn: 390 - 10 * sin 60 is about 381.3.
        assertEquals(BLACK, img.getRGB(15, 390));
        assertEquals(BLACK, img.getRGB(25, 381));
        assertEquals(BLACK, img.getRGB(35, 390));
        assertEquals(WHITE, img.getRGB(45, 390));
    }

    @Test
    void anFEndingOutsideTheCellIsRefused() throws Exception {
        press("F", "F", "F", "F", "F");
        BufferedImage img = paint();
        // Four F's reach x 50; a fifth would end at 60, beyond the cell, so nothing is expected at
        // x 55.
        assertEquals(BLACK, img.getRGB(49, 390));
        assertNotEquals(BLACK, img.getRGB(55, 390));
    }

    @Test
    void undoDropsTheLastCharacter() throws Exception {
        press("F", "F", "Undo Last Move");
        BufferedImage img = paint();
        // After the undo only the first step, x 10 to 20, remains.
        assertEquals(BLACK, img.getRGB(15, 390));
        assertEquals(WHITE, img.getRGB(25, 390));
    }

    @Test
    void theAngleFieldSetsTheCellsTurn() throws Exception {
        run(() -> find(JTextField.class).setText("90"));
        press("+", "F");
        BufferedImage img = paint();
        // At 90 degrees the + turns the step upward, so the line runs from y 390 to 380 at x 10
        // and leaves (15, 390) white.
        assertEquals(BLACK, img.getRGB(10, 385));
        assertEquals(WHITE, img.getRGB(15, 390));
        // A field that holds no number refuses the character and stays open to be corrected.
        press("Add To Toolbox");
        run(() -> find(JTextField.class).setText("abc"));
        press("F");
        assertTrue(find(JTextField.class).isEnabled());
        // After Add To Toolbox the next cell starts near x 61, so x 66 would be its first step.
        assertEquals(WHITE, paint().getRGB(66, 390));
    }

    @Test
    void addToToolboxMovesOnAndDisablesEditingAfterTheSeventhCell() throws Exception {
        press("F", "Add To Toolbox", "F");
        assertEquals(BLACK, paint().getRGB(66, 390));
        press("Add To Toolbox", "Add To Toolbox", "Add To Toolbox", "Add To Toolbox", "Add To Toolbox");
        // Six cells have been finished here; editing stays open until the seventh.
        assertTrue(button("F").isEnabled());
        press("Add To Toolbox");
        for (String text : new String[]{"F", "+", "-", "Undo Last Move", "Add To Toolbox"}) {
            assertFalse(button(text).isEnabled(), text);
        }
        assertFalse(find(JTextField.class).isEnabled());
        // The disabled buttons' clicks must not reach an eighth cell.
        press("F", "+", "Undo Last Move", "Add To Toolbox");
    }

    @Test
    void clickingAFinishedCellSelectsIt() throws Exception {
        run(() -> find(JTextField.class).setText("90"));
        press("F", "Add To Toolbox");
        mouse(MouseEvent.MOUSE_CLICKED, 30, 390);
        // (7, 368) lies just above and left of cell 0's frame, where the selection mark is
        // expected.
        assertEquals(RED, paint().getRGB(7, 368));
        // The field shows the picked cell's angle, but not while a sequence being built locks it.
        assertEquals("90.0", find(JTextField.class).getText());
        run(() -> find(JTextField.class).setText("45"));
        press("+", "F");
        mouse(MouseEvent.MOUSE_CLICKED, 30, 390);
        // The field keeps "45" because the unfinished F+F... locks it.
        assertEquals("45", find(JTextField.class).getText());
    }

    @Test
    void clicksOnAnEmptyOrUnfinishedCellAreIgnored() throws Exception {
        press("F", "Add To Toolbox", "Add To Toolbox", "F");
        mouse(MouseEvent.MOUSE_CLICKED, 30, 390);
        // Cell 1 was added empty and cell 2 holds an unfinished F, so the selection is expected to
        // stay on cell 0.
        mouse(MouseEvent.MOUSE_CLICKED, 81, 390);
        mouse(MouseEvent.MOUSE_CLICKED, 132, 390);
        BufferedImage img = paint();
        assertEquals(RED, img.getRGB(7, 368));
        assertNotEquals(RED, img.getRGB(58, 368));
        assertNotEquals(RED, img.getRGB(109, 368));
    }

    @Test
    void draggingDrawsOneStageThenTheChosenLevel() throws Exception {
        koch(3);
        mouse(MouseEvent.MOUSE_PRESSED, 50, 200);
        mouse(MouseEvent.MOUSE_DRAGGED, 350, 200);
        paint();
        // Dragging shows a single stage of F+F--F+F, which has 4 F's.
        assertEquals(4, countF());
        mouse(MouseEvent.MOUSE_RELEASED, 350, 200);
        BufferedImage img = paint();
        // Releasing expands to level 3: 4^3 = 64 F's.
        assertEquals(64, countF());
        assertEquals(BLACK, img.getRGB(50, 200));
        // The Koch peak stands 300 * sqrt(3) / 6, about 86.6, above y 200, giving y 113 at the
        // middle x 200.
        assertEquals(BLACK, img.getRGB(200, 113));
        // At level 3 the curve bends away from the baseline over x 100, the middle of the first
        // third.
        assertEquals(WHITE, img.getRGB(100, 200));
    }

    @Test
    void fractalLevelRedrawsAtThatManyStages() throws Exception {
        drawKoch();
        run(() -> find(JTextField.class).setText("abc"));
        run(() -> find(JComboBox.class).setSelectedIndex(1));
        paint();
        // Level 2 gives 4^2 = 16 F's even with "abc" in the field, so the redraw doesn't read the
        // field's text.
        assertEquals(16, countF());
        // F+F at 90 degrees turns a quarter each stage, yet level 2 still sets off to the right.
        run(() -> find(JTextField.class).setText("90"));
        press("F", "+", "F", "Add To Toolbox");
        mouse(MouseEvent.MOUSE_CLICKED, 81, 390);
        paint();
        mouse(MouseEvent.MOUSE_PRESSED, 100, 250);
        mouse(MouseEvent.MOUSE_DRAGGED, 250, 250);
        mouse(MouseEvent.MOUSE_RELEASED, 250, 250);
        BufferedImage img = paint();
        // Midway along the 100 to 250 drag; nothing is expected left of the start point at x 25.
        assertEquals(BLACK, img.getRGB(175, 250));
        assertEquals(WHITE, img.getRGB(25, 250));
    }

    @Test
    void clearBlanksTheDrawingUntilTheNextPress() throws Exception {
        drawKoch();
        press("Clear Drawing Area");
        // Starting at 10 counts only the 350-pixel inside, so the frame lines don't count.
        assertEquals(0, blackPixels(paint(), 10));
        drawKoch();
        assertTrue(blackPixels(paint(), 10) > 0);
    }

    @Test
    void copyPutsTheDrawingAreaOnTheClipboard() throws Exception {
        drawKoch();
        BufferedImage img = paint();
        // Waits until queued events and repaints are done, so the copy sees a finished drawing.
        new Robot().waitForIdle();
        press("Copy to Clipboard");
        BufferedImage pic = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(350, pic.getWidth());
        assertEquals(350, pic.getHeight());
        // The clipboard image is the inside alone, so its offset 0 lines up with the panel's
        // offset 10.
        assertEquals(blackPixels(img, 10), blackPixels(pic, 0));
    }

    @Test
    void appletInitPutsAGeometricPanelInTheApplet() throws Exception {
        // A one-element array lets the lambda hand the applet back out of the event thread.
        geometricApplet[] applet = new geometricApplet[1];
        run(() -> {
            applet[0] = new geometricApplet();
            applet[0].init();
        });
        assertTrue(applet[0].getContentPane().getComponent(0) instanceof Geometric);
    }

    @Test
    void randomColorComponentsCoverZeroTo255() {
        int min = 255;
        int max = 0;
        // With 9000 component draws, the chance of never seeing 0 is about (255/256)^9000, roughly
        // e^-35.
        for (int i = 0; i < 3000; i++) {
            Color c = geometric.randomColor();
            min = Math.min(min, Math.min(c.getRed(), Math.min(c.getGreen(), c.getBlue())));
            max = Math.max(max, Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue())));
        }
        assertEquals(0, min);
        assertEquals(255, max);
    }

    @Test
    void segmentsShrinkByTheReplacementsHorizontalSpan() {
        // F+F--F+F at 60 degrees spans 1 + 0.5 + 0.5 + 1 = 3 step lengths, so 300 / 3 = 100; F+F
        // at 90 spans 1, so 300.
        assertEquals(100.0, geometric.computeSegmentLength(300, "F+F--F+F", 60), 1e-9);
        assertEquals(300.0, geometric.computeSegmentLength(300, "F+F", 90), 1e-9);
    }

    @Test
    void everyFIsReplacedEachStage() {
        geometric.setCurrentString("F");
        geometric.setReplaceString("F+F");
        geometric.iterateOnString();
        geometric.iterateOnString();
        // Stage 1 gives F+F, stage 2 replaces both F's: F+F+F+F.
        assertEquals("F+F+F+F", geometric.getCurrentString());
    }

    /** Builds F+F--F+F at 60 degrees in cell 0, selects it and chooses the level. */
    private void koch(int level) throws Exception {
        press("F", "+", "F", "-", "-", "F", "+", "F", "Add To Toolbox");
        mouse(MouseEvent.MOUSE_CLICKED, 30, 390);
        run(() -> find(JComboBox.class).setSelectedIndex(level - 1));
    }

    /** Draws the level 3 Koch curve 300 pixels wide from (50, 200). */
    private void drawKoch() throws Exception {
        // A red mark means cell 0 is already selected from an earlier call, so the Koch curve
        // isn't built into another cell.
        if (paint().getRGB(7, 368) != RED) {
            koch(3);
        }
        mouse(MouseEvent.MOUSE_PRESSED, 50, 200);
        mouse(MouseEvent.MOUSE_DRAGGED, 350, 200);
        mouse(MouseEvent.MOUSE_RELEASED, 350, 200);
    }

    private long countF() {
        return geometric.getCurrentString().chars().filter(c -> c == 'F').count();
    }

    private int blackPixels(BufferedImage img, int from) {
        int count = 0;
        for (int x = from; x < from + 350; x++) {
            for (int y = from; y < from + 350; y++) {
                if (img.getRGB(x, y) == BLACK) {
                    count++;
                }
            }
        }
        return count;
    }

    private void press(String... texts) throws Exception {
        for (String text : texts) {
            JButton b = button(text);
            // Sends a raw click event at (5, 5) rather than calling doClick, so the tests see
            // whatever the panel's listeners do with that event.
            run(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        }
    }

    private void mouse(int id, int x, int y) throws Exception {
        // A real drag carries the left button's down mask, so drag events get it too.
        int mask = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0;
        run(() -> geometric.dispatchEvent(new MouseEvent(geometric, id, 0, mask, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    private BufferedImage paint() throws Exception {
        BufferedImage img = new BufferedImage(geometric.getWidth(), geometric.getHeight(), BufferedImage.TYPE_INT_RGB);
        // An empty task waits for every event already queued, such as pending repaints, before
        // printing.
        run(() -> {});
        run(() -> geometric.print(img.getGraphics()));
        return img;
    }

    private JButton button(String text) {
        for (Component c : geometric.getComponents()) {
            if (c instanceof JButton && ((JButton) c).getText().equals(text)) {
                return (JButton) c;
            }
        }
        // Failing with the missing text names the button the test expected.
        throw new AssertionError(text);
    }

    private <T> T find(Class<T> type) {
        for (Component c : geometric.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        throw new AssertionError(type);
    }

    private static void run(Runnable task) throws Exception {
        // invokeAndWait rethrows a task's exception wrapped, and the declared Exception lets it
        // fail the test.
        SwingUtilities.invokeAndWait(task);
    }
}
