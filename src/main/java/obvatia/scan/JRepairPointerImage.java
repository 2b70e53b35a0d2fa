/*
 * Draws a red circle numbered with the pointer's sequence over the label's picture for each held
 * repair pointer. setRepairsInfo replaces the list and removeAllItems empties it, each followed by
 * repaint.
 */
package obvatia.scan;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JLabel;

import obvatia.bl.scan.RepairPointerInfo;

/**
 * The picture of a garment with its repair pointers drawn on it: a numbered circle (the pointer's
 * sequence) at each pointer's place.
 */
public class JRepairPointerImage extends JLabel {

    private static final long serialVersionUID = 1L;

    private static final int SIZE = 18;

    private final ArrayList<RepairPointerInfo> repairs = new ArrayList<RepairPointerInfo>();

    public void removeAllItems() {
        repairs.clear();
        repaint();
    }

    public void setRepairsInfo(ArrayList repairsInfo) {
        repairs.clear();
        if (repairsInfo != null) {
            // The raw list must hold only RepairPointerInfo, or painting fails on the cast.
            repairs.addAll(repairsInfo);
        }
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (RepairPointerInfo rpi : repairs) {
            g.setColor(Color.RED);
            // The circle is centred on the pointer; for example, x = 100 gives a left edge at 91
            // and a width of 18.
            g.fillOval(rpi.getX() - SIZE / 2, rpi.getY() - SIZE / 2, SIZE, SIZE);
            g.setColor(Color.WHITE);
            g.drawString(String.valueOf(rpi.getSequence()), rpi.getX() - 4, rpi.getY() + 5);
        }
    }
}
