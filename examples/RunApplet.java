/*
 * Stands in for the applet host (a browser's Java plug-in or appletviewer), which no longer runs on
 * Java 17: it does the host's part and no more. It creates the applet, calls init() then start() as
 * a host does, and shows the applet in a window at the size that init sets.
 */
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import app.geometricApplet;

public class RunApplet {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            geometricApplet applet = new geometricApplet();
            applet.init();
            applet.start();
            JFrame frame = new JFrame("Geometric applet");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            applet.setPreferredSize(applet.getSize());
            frame.getContentPane().add(applet);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
