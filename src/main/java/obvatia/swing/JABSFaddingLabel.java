package obvatia.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Title of a part of a form: bold text on a band whose colour fades out to the right.
 */
public class JABSFaddingLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    private static final Color BAND_COLOR = new Color(170, 195, 230);

    public JABSFaddingLabel() {
        super();
        init();
    }

    /**
     * @param font the font of the text; null keeps the default
     */
    public JABSFaddingLabel(String text, Font font) {
        super(text);
        init();
        if (font != null) {
            setFont(font);
        }
    }

    private void init() {
        setOpaque(false);
        setFont(getFont().deriveFont(Font.BOLD));
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        Color end = new Color(BAND_COLOR.getRed(), BAND_COLOR.getGreen(), BAND_COLOR.getBlue(), 0);
        g2.setPaint(new GradientPaint(0, 0, BAND_COLOR, getWidth(), 0, end));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
        super.paintComponent(g);
    }
}
