/*
 * Loads eight backgrounds and eight pairs of foreground shots from the classpath, shows the
 * current composite in a fixed-size window, and opens one of two popups from its buttons. setBG
 * and setFG each store a choice and call compose, which rebuilds picture and repaints. paint then
 * draws picture scaled to the art's size. Until a foreground pair is set, picture is the
 * background object itself.
 */
package MyPackage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;

// main window: the chosen foreground matted over the chosen background
public class FrameClass extends JFrame  implements ActionListener {

    /**
     * Size of the first background; compose and paint assume every shot covers at least this area.
     */
    int width, height;

    BufferedImage[] backgrounds = new BufferedImage[8];
    /**
     * Index i holds the two shots of one subject, suffix a then b, each read later against its own
     * corner backing colour.
     */
    BufferedImage[][] foregrounds = new BufferedImage[8][2];

    BufferedImage bg; // current background
    BufferedImage[] fg; // current foreground pair, none at first
    BufferedImage picture; // what the window shows

    PopUp_BG popUpBG;
    PopUp_FG popUpFG;

    JButton bgBtn = new JButton();
    JButton fgBtn = new JButton();

    Color bgColor = new Color(50,50,50);

    public FrameClass()
    {
        // load art, then take its size before the popups read it
        for (int i = 0; i < backgrounds.length; i++) {
            backgrounds[i] = loadImage("bg" + (i+1) + ".png");
            foregrounds[i][0] = loadImage("fg" + (i+1) + "a.png");
            foregrounds[i][1] = loadImage("fg" + (i+1) + "b.png");
        }
        width = backgrounds[0].getWidth();
        height = backgrounds[0].getHeight();

        popUpBG = new PopUp_BG(this);
        popUpFG = new PopUp_FG(this);

        // set up buttons
        popUpBG.setUpBtn(bgBtn, "Background", 140, 660, 150, 30);
        popUpBG.setUpBtn(fgBtn, "Foreground", 360, 660, 150, 30);

        getContentPane().setLayout(null);
        getContentPane().add(bgBtn);
        getContentPane().add(fgBtn);
        bgBtn.addActionListener(this);
        fgBtn.addActionListener(this);
        // set up window
        setSize(650,750);
        setTitle("Compositor");
        setResizable(false);
        setLocationRelativeTo(null);

        getContentPane().setBackground(bgColor);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Runs compose while fg is still null, so the first picture is backgrounds[0] itself.
        setBG(backgrounds[0]);
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The offset is in frame coordinates; the tests read pixels back at the same (25,50)
        // offset from a painted frame.
        g.drawImage(picture, 25, 50, width, height, this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == bgBtn) {popUpBG.setVisible(true);}
        else if (e.getSource() == fgBtn) {popUpFG.setVisible(true);}
    }

    /**
     * Leaves fg untouched, so changing the background re-mattes the pair already chosen.
     */
    public void setBG(BufferedImage img) {
        bg = img;
        compose();
    }

    public void setFG(BufferedImage[] pair) {
        fg = pair;
        compose();
    }

    // triangulation matting: each shot's backing colour is its top-left pixel
    void compose() {
        // With no pair, picture refers to bg itself rather than a copy.
        picture = bg;
        if (fg != null) {
            picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            // Corner pixels are read once per compose as the two backing colours K1 and K2.
            int k1 = fg[0].getRGB(0, 0), k2 = fg[1].getRGB(0, 0);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int c1 = fg[0].getRGB(x, y), c2 = fg[1].getRGB(x, y), b = bg.getRGB(x, y);
                    // alpha = 1 - ((C1 - C2) . (K1 - K2)) / |K1 - K2|^2
                    double dot = 0, norm = 0;
                    // Shifts 0, 8 and 16 visit blue, green and red; the top byte is ignored. With
                    // backings pure blue and pure green, norm is 255² + 255² = 130050.
                    for (int shift = 0; shift <= 16; shift += 8) {
                        int dk = (k1 >> shift & 255) - (k2 >> shift & 255);
                        dot += ((c1 >> shift & 255) - (c2 >> shift & 255)) * dk;
                        norm += dk * dk;
                    }
                    // A pixel identical in both shots gives dot 0 and alpha 1, so it is kept as
                    // shot. A pixel equal to its backing in both gives dot = norm and alpha 0, so
                    // the background shows through. Clamping keeps alpha within 0..1.
                    double alpha = Math.min(1, Math.max(0, 1 - dot / norm));
                    // C1 - (1 - alpha) K1 + (1 - alpha) B
                    int rgb = 0;
                    for (int shift = 0; shift <= 16; shift += 8) {
                        // Removes the backing's share from the first shot and adds the same share
                        // of the background; e.g. blue 153, with 1 - alpha 0.502, B 30 and K1 255,
                        // gives 153 + 0.502 × (30 - 255) ≈ 40.
                        long v = Math.round((c1 >> shift & 255) + (1 - alpha) * ((b >> shift & 255) - (k1 >> shift & 255)));
                        // Each channel is clamped to 0..255 before packing, since rounding can
                        // overshoot.
                        rgb |= Math.min(255, Math.max(0, v)) << shift;
                    }
                    picture.setRGB(x, y, rgb);
                }
            }
        }
        repaint();
    }

    // read an image from the classpath
    BufferedImage loadImage(String name) {
        try {
            // Names resolve under /images on the classpath; read errors are rethrown unchecked, so
            // the constructor needs no throws clause.
            return ImageIO.read(getClass().getResource("/images/" + name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
