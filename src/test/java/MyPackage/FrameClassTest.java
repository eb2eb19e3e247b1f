/*
 * Drives FrameClass through its buttons and popups and checks the resulting picture and painted
 * pixels. JUnit makes a fresh test instance per test, so each test gets its own frame, and close
 * disposes that frame and both popups afterwards. painted renders a window into an image so pixel
 * positions can be compared, and plain builds single-colour shots of the art's size so the matting
 * arithmetic can be checked exactly.
 */
package MyPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class FrameClassTest {

    FrameClass frame = new FrameClass();

    @After
    public void close() {
        // The popups are separate windows, so they are disposed alongside the frame.
        frame.popUpBG.dispose();
        frame.popUpFG.dispose();
        frame.dispose();
    }

    // what a window paints, as an image
    BufferedImage painted(JFrame window) {
        // Sized to the whole window, so its coordinates match those paint uses, including the
        // (25,50) art offset.
        BufferedImage img = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        window.paint(g);
        g.dispose();
        return img;
    }

    // a shot of the art's size in one colour
    BufferedImage plain(int rgb) {
        BufferedImage img = new BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < frame.height; y++) for (int x = 0; x < frame.width; x++) img.setRGB(x, y, rgb);
        return img;
    }

    @Test
    public void startsOnFirstBackground() {
        // assertSame holds because compose with no foreground keeps the background object itself.
        assertSame(frame.backgrounds[0], frame.picture);
        assertEquals(frame.backgrounds[0].getRGB(300, 300), painted(frame).getRGB(25 + 300, 50 + 300));
    }

    @Test
    public void buttonsOpenThePopupsWithTheirThumbnails() {
        frame.bgBtn.doClick();
        assertTrue(frame.popUpBG.isVisible());
        // fourth thumbnail, top row
        assertEquals(frame.backgrounds[3].getRGB(300, 300), painted(frame.popUpBG).getRGB(650 + 100, 50 + 100));

        frame.fgBtn.doClick();
        assertTrue(frame.popUpFG.isVisible());
        // last pair, bottom row: the first shot is drawn on top
        assertEquals(frame.foregrounds[7][0].getRGB(300, 300), painted(frame.popUpFG).getRGB(650 + 3 + 100, 350 + 3 + 100));
    }

    @Test
    public void choosingABackgroundHidesThePopupAndShowsIt() {
        frame.bgBtn.doClick();
        // btn5 is the fifth choice, so it maps to index 4.
        frame.popUpBG.btn5.doClick();
        assertFalse(frame.popUpBG.isVisible());
        assertSame(frame.backgrounds[4], frame.picture);
    }

    @Test
    public void choosingAForegroundMattesItOverTheBackground() {
        // Background 10, 20, 30 as red, green, blue.
        frame.setBG(plain(0x0a141e));
        // backing at (0,0), opaque object at (1,0), half-transparent at (2,0)
        frame.foregrounds[0][0] = plain(0x0000ff);
        // The two backings differ only in blue and green, so K1 is pure blue and K2 pure green.
        frame.foregrounds[0][1] = plain(0x00ff00);
        // The same colour in both shots gives dot 0 and alpha 1, so this pixel is kept exactly.
        frame.foregrounds[0][0].setRGB(1, 0, 0xc86432);
        frame.foregrounds[0][1].setRGB(1, 0, 0xc86432);
        frame.foregrounds[0][0].setRGB(2, 0, 0x643299);
        frame.foregrounds[0][1].setRGB(2, 0, 0x64b219);

        frame.fgBtn.doClick();
        frame.popUpFG.btn1.doClick();
        assertFalse(frame.popUpFG.isVisible());
        // The corner matches its own backing in both shots, so alpha is 0 and the background
        // colour comes through.
        assertEquals(0x0a141e, frame.picture.getRGB(0, 0) & 0xffffff);
        assertEquals(0xc86432, frame.picture.getRGB(1, 0) & 0xffffff);
        // alpha = 1 - 65280 / 130050: (100,50,153) + 0.502 * ((10,20,30) - (0,0,255))
        assertEquals(0x693c28, frame.picture.getRGB(2, 0) & 0xffffff);
    }

    @Test
    public void aBackgroundChosenAfterAForegroundKeepsIt() {
        // Popup buttons fire even though neither popup has been shown.
        frame.popUpFG.btn3.doClick();
        frame.popUpBG.btn2.doClick();
        // The loaded pair's corner is its own backing, so that pixel comes from backgrounds[1]; at
        // (300,300) the first shot is expected to pass through unchanged, which relies on the art
        // being opaque there.
        assertEquals(frame.backgrounds[1].getRGB(0, 0), frame.picture.getRGB(0, 0));
        assertEquals(frame.foregrounds[2][0].getRGB(300, 300), frame.picture.getRGB(300, 300));
    }
}
