/*
 * Wraps the Geometric fractal panel in an applet, whose init builds it and adds it to the content
 * pane.
 */
package app;

import javax.swing.JApplet;

public class geometricApplet extends JApplet {
    private static final long serialVersionUID = 1L;
    private Geometric geom;

    public void init() {
        geom = new Geometric();
        setSize(575, 600);
        getContentPane().add(geom);
    }

}
