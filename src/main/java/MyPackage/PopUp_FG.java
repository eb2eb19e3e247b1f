/*
 * Shows a fixed-size window where the user picks one of eight foreground entries held by the main
 * window, each entry a pair of images. The constructor places eight flat buttons in two rows of
 * four at absolute positions. paint draws each pair as two overlapping shrunken previews above its
 * button. Clicking a button hides the window and passes the whole pair at the matching index to
 * the main window's setFG, so the foregrounds order and the button order must agree.
 */
package MyPackage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;

// same as PopUp_BG but for choosing foreground images
public class PopUp_FG extends JFrame  implements ActionListener {

    /**
     * Read once from the main window in the constructor; every preview image is drawn at this
     * size.
     */
    int width, height;

    /**
     * Owning frame; its foregrounds array is read on each repaint and its setFG receives the
     * choice.
     */
    FrameClass mainWindow;

    /**
     * btn1 to btn4 are the top row and btn5 to btn8 the bottom row; btnN selects foregrounds[N-1].
     */
    JButton btn1 = new JButton();
    JButton btn2 = new JButton();
    JButton btn3 = new JButton();
    JButton btn4 = new JButton();
    JButton btn5 = new JButton();
    JButton btn6 = new JButton();
    JButton btn7 = new JButton();
    JButton btn8 = new JButton();

    Color bgColor = new Color(50,50,50);
    Font myFont = new Font("Lato", Font.BOLD, 14);

    /**
     * The argument must be a FrameClass, or the cast throws a ClassCastException; it is also the
     * window this popup is centred on.
     */
    public PopUp_FG(JFrame location)
    {
        this.mainWindow = (FrameClass) location;

        // get size from the main window
        width = mainWindow.width;
        height = mainWindow.height;

        // set up buttons
        setUpBtn(btn1, "Zelda", 35, 250, 150, 30);
        // Button columns are 205 pixels apart starting at x 35; each button sits 200 pixels below
        // its preview pair.
        setUpBtn(btn2, "Link", 240, 250, 150, 30);
        setUpBtn(btn3, "Bunny", 445, 250, 150, 30);
        setUpBtn(btn4, "Chic Girl", 650, 250, 150, 30);
        setUpBtn(btn5, "Pinecone", 35, 550, 150, 30);
        setUpBtn(btn6, "Lighthouse", 240, 550, 150, 30);
        setUpBtn(btn7, "Lip Balm", 445, 550, 150, 30);
        setUpBtn(btn8, "Paper Cube", 650, 550, 150, 30);

        // Required so the absolute bounds set in setUpBtn are kept instead of being overridden by
        // a layout manager.
        getContentPane().setLayout(null);
        // add buttons
        getContentPane().add(btn1);
        getContentPane().add(btn2);
        getContentPane().add(btn3);
        getContentPane().add(btn4);
        getContentPane().add(btn5);
        getContentPane().add(btn6);
        getContentPane().add(btn7);
        getContentPane().add(btn8);
        // add action listeners
        btn1.addActionListener(this);
        btn2.addActionListener(this);
        btn3.addActionListener(this);
        btn4.addActionListener(this);
        btn5.addActionListener(this);
        btn6.addActionListener(this);
        btn7.addActionListener(this);
        btn8.addActionListener(this);
        // set up window
        setSize(850,650);
        setTitle("Select Foreground Image");
        setResizable(false);
        // Created hidden; closing later only hides it, so the owner can show the same instance
        // again.
        setVisible(false);
        setLocationRelativeTo(location);

        getContentPane().setBackground(bgColor);

        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    }

    /**
     * Draws over the already painted frame in frame coordinates, rescaling all sixteen images on
     * every repaint.
     */
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d=(Graphics2D) g;
        // smooth text
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);

        // size to fit on screen
        float scaleFactor = 0.333f;

        // draw
        drawPair(g, mainWindow.foregrounds[0][0], mainWindow.foregrounds[0][1], 35, 50, scaleFactor);
        // Row i of foregrounds holds the pair for button i+1; element 0 is passed as imgA and
        // element 1 as imgB.
        drawPair(g, mainWindow.foregrounds[1][0], mainWindow.foregrounds[1][1], 240, 50, scaleFactor);
        drawPair(g, mainWindow.foregrounds[2][0], mainWindow.foregrounds[2][1], 445, 50, scaleFactor);
        drawPair(g, mainWindow.foregrounds[3][0], mainWindow.foregrounds[3][1], 650, 50, scaleFactor);

        drawPair(g, mainWindow.foregrounds[4][0], mainWindow.foregrounds[4][1], 35, 350, scaleFactor);
        drawPair(g, mainWindow.foregrounds[5][0], mainWindow.foregrounds[5][1], 240, 350, scaleFactor);
        drawPair(g, mainWindow.foregrounds[6][0], mainWindow.foregrounds[6][1], 445, 350, scaleFactor);
        drawPair(g, mainWindow.foregrounds[7][0], mainWindow.foregrounds[7][1], 650, 350, scaleFactor);
    }

    // draw pair of fg images slightly offset from each other
    public void drawPair (Graphics g, BufferedImage imgA, BufferedImage imgB, int posX, int posY, float scale)
    {
        // The second image is drawn first, shifted up-left, so the first image lands on top
        // shifted down-right; at (35, 50) imgB goes to (32, 47) and imgA to (38, 53).
        int offset = 3;

        g.drawImage(scaleImage(imgB, scale), posX-offset, posY-offset, width, height, this);
        g.drawImage(scaleImage(imgA, scale), posX+offset, posY+offset, width, height, this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Identifies the button by reference, hides the popup, then passes the full two-image row,
        // not a single image; other sources are ignored.
        if (e.getSource() == btn1) {this.setVisible(false);mainWindow.setFG(mainWindow.foregrounds[0]);}
        else if (e.getSource() == btn2) {this.setVisible(false);mainWindow.setFG(mainWindow.foregrounds[1]);}
        else if (e.getSource() == btn3) {this.setVisible(false);mainWindow.setFG(mainWindow.foregrounds[2]);}
        else if (e.getSource() == btn4) {this.setVisible(false);mainWindow.setFG(mainWindow.foregrounds[3]);}
        else if (e.getSource() == btn5) {this.setVisible(false);mainWindow.setFG(mainWindow.foregrounds[4]);}
        else if (e.getSource() == btn6) {this.setVisible(false);mainWindow.setFG(mainWindow.foregrounds[5]);}
        else if (e.getSource() == btn7) {this.setVisible(false);mainWindow.setFG(mainWindow.foregrounds[6]);}
        else if (e.getSource() == btn8) {this.setVisible(false);mainWindow.setFG(mainWindow.foregrounds[7]);}
    }

    /**
     * Test entry point that only opens a main window; this popup is not created here.
     */
    public static void main(String[] args) {
        // test window
        FrameClass mainFrame = new FrameClass();

        mainFrame.setVisible(true);
    }

    // scale image
    public BufferedImage scaleImage(BufferedImage imageToScale, float scaleFactor) {
        // The output canvas keeps the source's width and height, so a factor of 0.333 leaves the
        // picture in roughly the top-left third of each side with transparent pixels elsewhere.
        int w = imageToScale.getWidth();
        int h = imageToScale.getHeight();

        BufferedImage after = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        AffineTransform at = new AffineTransform();
        at.scale(scaleFactor, scaleFactor);
        // Bilinear filtering smooths the downscale; filter fills the supplied destination and
        // returns it.
        AffineTransformOp scaleOp = 
        new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
        after = scaleOp.filter(imageToScale, after);

        return after;
    }

    // style a flat button with hover highlight
    public JButton setUpBtn (JButton inputBtn, String label, int xPos, int yPos, int btnWidth, int btnHeight) { 
        // Without the border, focus ring and look-and-feel fill, the opaque button shows only its
        // plain background colour.
        inputBtn.setBorderPainted(false);
        inputBtn.setFocusPainted(false); // don't paint focused state
        inputBtn.setContentAreaFilled(false); // don't fill
        inputBtn.setBounds(xPos, yPos, btnWidth, btnHeight);
        inputBtn.setText(label);
        inputBtn.setForeground(Color.WHITE);
        // About 102 of 255 grey at rest; hovering raises it to about 128 and leaving restores it.
        inputBtn.setBackground(new Color(0.4f,0.4f,0.4f));
        inputBtn.setOpaque(true);

        inputBtn.addMouseListener(new MouseAdapter() {
            // mouse hover actions
            public void mouseEntered(MouseEvent evt) {
                inputBtn.setBackground(new Color(0.5f, 0.5f, 0.5f));
            }
            public void mouseExited(MouseEvent evt) {
                inputBtn.setBackground(new Color(0.4f,0.4f,0.4f));
            }
        });

        // Returns the button it was given, already changed in place; callers here ignore the
        // return value.
        return inputBtn;
    }
}
