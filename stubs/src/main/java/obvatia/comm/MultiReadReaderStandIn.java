package obvatia.comm;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Stands in for an RFID multi-read reader on a serial port: the tags are typed one per line and
 * Read hands them, without blanks and repeats, to the multi-read code as one read.
 */
public class MultiReadReaderStandIn extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTextArea txtTags = new JTextArea(4, 20);
    private final JButton btnRead = new JButton("Read");

    public MultiReadReaderStandIn(final Consumer<List<String>> onRead) {
        super(new BorderLayout());
        txtTags.setName("txtTags");
        add(new JScrollPane(txtTags), BorderLayout.CENTER);
        add(btnRead, BorderLayout.EAST);
        btnRead.addActionListener(e -> {
            LinkedHashSet<String> tags = new LinkedHashSet<String>();
            for (String line : txtTags.getText().split("\\R")) {
                if (line.trim().length() > 0) {
                    tags.add(line.trim());
                }
            }
            txtTags.setText("");
            if (!tags.isEmpty()) {
                onRead.accept(new ArrayList<String>(tags));
            }
        });
    }

    public JTextArea getTagsArea() {
        return txtTags;
    }

    public JButton getReadButton() {
        return btnRead;
    }
}
