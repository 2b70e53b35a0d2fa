package obvatia.scan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTextField;

import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.comm.DeviceEvent;
import obvatia.util.ABSResourceBundle;

/**
 * The ID code field of the scan screens. A code typed and confirmed with Enter is a scan, as is a
 * code a keyboard-wedge scanner types or a device hands in through receiveMessage: every
 * IScanListener gets a ScanEvent. Unless the check is skipped, the code must lie in one of the ID
 * code ranges (when any range is defined). Serial ports are not used (stand-in: opening and
 * closing them does nothing), so the field stays editable.
 */
public class JIDCodeField extends JTextField {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("Scan_Res");
    private final ArrayList<IScanListener> listeners = new ArrayList<IScanListener>();
    private boolean skipCheckOnUniqueIDConfigurations;
    private ArrayList<UniqueIdConfiguration> uniqueIdConfigurations;
    private int codeType = ABSScanSettings.TYPE_UNIQUE_ITEM;
    private boolean setRedColorWhenPortClosed;

    public JIDCodeField() {
        setFont(ABSScanSettings.IDCODE_FONT);
        setColumns(15);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isEditable() && isEnabled()) {
                    fireScan(getText());
                }
            }
        });
    }

    public void addScanListener(IScanListener listener) {
        listeners.add(listener);
    }

    /** A code read by a device: shown and handled as a scan. */
    public void receiveMessage(DeviceEvent event) {
        setText(event.getString());
        fireScan(event.getString());
    }

    private void fireScan(String text) {
        String code = text == null ? "" : text.trim();
        String error = check(code);
        ScanEvent se = new ScanEvent(this, code, error == null, error);
        ArrayList<IScanListener> all = new ArrayList<IScanListener>(listeners);
        for (Iterator<IScanListener> it = all.iterator(); it.hasNext();) {
            it.next().scanPerformed(se);
        }
    }

    private String check(String code) {
        if (code.length() == 0) {
            return res.getString("msgNoIDCode");
        }
        if (skipCheckOnUniqueIDConfigurations) {
            return null;
        }
        ArrayList<UniqueIdConfiguration> ranges = uniqueIdConfigurations != null ? uniqueIdConfigurations
                : ABSScanSettings.getUniqueIdConfigurations(codeType);
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        for (Iterator<UniqueIdConfiguration> it = ranges.iterator(); it.hasNext();) {
            if (it.next().contains(code)) {
                return null;
            }
        }
        return res.getString("msgUnknownIDCodeFormat") + " " + code;
    }

    public void setSkipCheckOnUniqueIDConfigurations(boolean skip) {
        this.skipCheckOnUniqueIDConfigurations = skip;
    }

    public void setUniqueIdConfigurations(ArrayList<UniqueIdConfiguration> configurations) {
        this.uniqueIdConfigurations = configurations;
    }

    /** The field takes container codes: they are checked against the container ranges. */
    public void setContainerType() {
        codeType = ABSScanSettings.TYPE_CONTAINER;
    }

    public void setSetRedColorWhenPortClosed(boolean red) {
        this.setRedColorWhenPortClosed = red;
    }

    /** Stand-in: there are no serial ports; the field takes typed codes. */
    public void openComPorts() throws Exception {
        setEditable(true);
    }

    public void closeComPorts() {
    }

    /** Without ports the field's editability is set as asked. */
    public void makeEditableNoPorts(boolean editable) {
        setEditable(editable);
    }
}
