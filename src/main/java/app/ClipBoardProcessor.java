package app;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * ClipBoardProcessor
 * Puts an image on the system clipboard, where other programs can paste it.
 */
public class ClipBoardProcessor implements Transferable {
    private Image image;                      // image held on the clipboard

    /**
     * Constructor - puts the image on the system clipboard as an image flavour
     *
     * @param image Image
     */
    public ClipBoardProcessor(Image image) {
        this.image = image;
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(this, null);
    }

    /**
     * Method must be implemented from the Transferable Interface
     *
     * @return DataFlavor[]  the image flavour only
     */
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DataFlavor.imageFlavor};
    }

    /**
     * Method must be implemented from the Transferable Interface
     *
     * @param flavor DataFlavor
     * @return boolean
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    /**
     * Method must be implemented from the Transferable Interface
     *
     * @param flavor DataFlavor
     * @return Object  the image
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return image;
    }
}
