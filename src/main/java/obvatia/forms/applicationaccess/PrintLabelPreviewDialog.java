/*
 * Previews a label and writes it as a print file. The constructor builds the text area, a copies
 * spinner and Print and Close buttons, then shows the modal dialog. labelText makes the text from
 * the layout, label type, printer and source, or a test-label line when there is no source.
 * actionPrint writes the copies count and that same text into a new file in the printer's print
 * folder, then closes.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.garment.LabelLayout;
import obvatia.swing.JABSSpinField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Preview of a label of a layout for a label printer (a test label when there is no source
 * object); Print writes the label's print file into the printer's print folder, once per copy
 * asked. The dialog shows itself, modal, when it is made.
 */
public class PrintLabelPreviewDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("LabelPrinters_Res");
    private final PersistentObject source;
    private final int labelType;
    private final LabelPrinter printer;
    private final LabelLayout layout;
    private final JTextArea txtPreview = new JTextArea(8, 40);
    private final JABSSpinField spnCopies = new JABSSpinField();
    private final JABSButton btnPrint = new PrintLabelButton(false);

    public PrintLabelPreviewDialog(JFrame owner, PersistentObject source, int labelType, LabelPrinter printer,
            LabelLayout layout, int copies) {
        // true makes the dialog modal, so setVisible at the end blocks until the dialog closes.
        super(owner, true);
        this.source = source;
        this.labelType = labelType;
        this.printer = printer;
        this.layout = layout;
        setTitle(res.getString("titlePreview") + " " + printer.getCode());
        txtPreview.setEditable(false);
        // The preview and the print file both use labelText, so the file holds what was shown.
        txtPreview.setText(labelText());
        // The copies range from 1 to 999; the given count is the starting value.
        spnCopies.setMinMaxValues(1, 999);
        spnCopies.setIntValue(copies);
        // Print is enabled unless the printer's print-file setting is no.
        btnPrint.setEnabled(printer.getGeneratePrintFile() != LabelPrinter.PRINT_FILE_NO);
        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionPrint();
            }
        });
        JABSButton btnClose = new JABSCancelButton();
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JLabel lblCopies = new JLabel(res.getString("lblCopies"));
        lblCopies.setLabelFor(spnCopies);
        south.add(lblCopies);
        south.add(spnCopies);
        south.add(btnPrint);
        south.add(btnClose);
        getContentPane().add(new JScrollPane(txtPreview), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /** The content of the label as it is printed. */
    private String labelText() {
        StringBuffer text = new StringBuffer();
        text.append(res.getString("lblLayout")).append(": ").append(layout.getCode()).append(' ')
                .append(layout.getDescription() == null ? "" : layout.getDescription()).append('\n');
        text.append(res.getString("lblLabelType")).append(": ").append(labelType).append('\n');
        text.append(res.getString("lblPrinter")).append(": ").append(printer.getCode()).append(' ')
                .append(printer.getDescription() == null ? "" : printer.getDescription()).append('\n');
        // The last line is the source's toString, or the test-label text when no source was given.
        text.append(source == null ? res.getString("lblTestLabel") : source.toString()).append('\n');
        return text.toString();
    }

    /** Writes the print file of the label, with the copies asked, into the printer's print folder. */
    public void actionPrint() {
        int copies = spnCopies.getIntValue();
        // The file name joins the printer code and a 17-digit timestamp down to the millisecond,
        // for example label_P1_ followed by those digits and .txt, so prints a millisecond apart
        // get different files.
        File file = new File(printer.getPrintDirectory(), "label_" + printer.getCode() + "_"
                + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".txt");
        try {
            // The file is written in UTF-8.
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            try {
                // The first line gives the copy count, for example copies=3; the label text
                // follows.
                out.println("copies=" + copies);
                out.print(labelText());
            } finally {
                // Closing in finally releases the file even when writing throws.
                out.close();
            }
            // Only a successful write closes the dialog; on an IOException a message naming the
            // folder is shown and the dialog stays open.
            dispose();
        } catch (IOException ex) {
            ExceptionHandler.handleWithDialog(ex, res.getString("msgCannotWrite") + " " + printer.getPrintDirectory(), null);
        }
    }
}
