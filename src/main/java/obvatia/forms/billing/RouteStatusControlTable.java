/*
 * Lists route controls with the status of their straight even return and of their soil count, read
 * from the billing manager. The selected controls open in a straight even return form inside a new
 * window. The toolbar's one special button starts openStraightEvenReturn. The button is switched
 * off while that window is open. When the window is closed, the button is switched on again and
 * the list is reloaded with the last selection criteria, so changed statuses show.
 */
package obvatia.forms.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;

import obvatia.bl.billing.RouteControl;
import obvatia.forms.MainFrame;
import obvatia.forms.delivery.StraightEvenReturnForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The route controls with their straight even return and soil count status; the selected
 * controls' straight even return opens in its own window (StraightEvenReturnForm, not independent).
 */
public class RouteStatusControlTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a field because setEnableControlsForStraightEvenReturn switches it. It is null until
     * getButtonsToolBarSpecial has run.
     */
    private JABSButton btnStraightEvenReturn;

    public RouteStatusControlTable() {
        // Only the refresh button of the standard toolbar is asked for. The straight even return
        // button is added through getButtonsToolBarSpecial.
        super(true, button_refresh);
    }

    protected ArrayList getButtonsToolBarSpecial() {
        btnStraightEvenReturn = new JABSButton(true);
        btnStraightEvenReturn.setText(ABSResourceBundle.getBundle("StraightEvenReturnEntry_Res").getString("titleStraight_Even_Return"));
        btnStraightEvenReturn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openStraightEvenReturn();
            }
        });
        ArrayList buttons = new ArrayList();
        buttons.add(btnStraightEvenReturn);
        return buttons;
    }

    /** Opens the straight even return of the selected controls; the button stays off until it closes. */
    void openStraightEvenReturn() {
        ArrayList selected = new ArrayList();
        int[] rows = getTable().getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // Selected rows are view indexes. Converting them to model rows means a sorted table
            // still yields the controls the user picked.
            selected.add(getTableModel().getObjectAt(getTable().convertViewRowToModelRow(rows[i])));
        }
        // With nothing selected, no window opens and the button stays enabled.
        if (selected.isEmpty()) {
            return;
        }
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            // Closing the window through its close control re-enables the button and reloads the
            // list. DISPOSE_ON_CLOSE then frees the frame.
            public void windowClosing(java.awt.event.WindowEvent e) {
                setEnableControlsForStraightEvenReturn(true);
            }
        });
        StraightEvenReturnForm form = new StraightEvenReturnForm(this, getAccessLevel(), frame);
        form.setIndependentForm(false);
        form.fillRouteControls(selected);
        frame.setTitle(form.getTitle());
        frame.getContentPane().add(form);
        frame.setSize(700, 400);
        // The location is computed after setSize, so getCenterPoint sees the frame's final size.
        frame.setLocation(MainFrame.getCenterPoint(frame, MainFrame.getInstance()));
        // Disabled just before the window is shown, so a second window cannot be opened from this
        // list while one is open.
        setEnableControlsForStraightEvenReturn(false);
        frame.setVisible(true);
    }

    /** Turns the straight even return button on or off; on again the list is read anew. */
    public void setEnableControlsForStraightEvenReturn(boolean enable) {
        btnStraightEvenReturn.setEnabled(enable);
        if (enable) {
            // Reloading with the last criteria makes statuses changed in the closed form visible
            // in the list.
            populateLastSelectionCriteria();
        }
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // Fetches all RouteControl records matching the criteria from the billing manager.
        return ProxyAppServer.getInstance().getBillingMgr().genericGetAll(sc, RouteControl.class);
    }

    public void deleteRecord(long id) {
    }

    protected DataEntryFormIC createDataEntryDialog() {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private final ABSResourceBundle res = ABSResourceBundle.getBundle("StraightEvenReturnEntry_Res");

            public int getColumnCount() {
                return 4;
            }

            public String getColumnName(int col) {
                // The column index picks the resource key. An index outside 0 to 3 throws
                // ArrayIndexOutOfBoundsException.
                return res.getString(new String[] {"colRoute", "colDriving_Date", "colStatus", "colSoil_Count_Status"}[col]);
            }

            public Object getValueAt(int row, int col) {
                RouteControl rc = (RouteControl) getObjectAt(row);
                switch (col) {
                    // A control without a route shows an empty cell instead of failing on null.
                    case 0: return rc.getRoute() != null ? rc.getRoute().toString() : null;
                    case 1: return rc.getDrivingDate();
                    case 2: return Integer.valueOf(rc.getStraightEvenReturnStatus());
                    // The default branch covers column 3, the soil count status.
                    default: return Integer.valueOf(rc.getSoilcountstatus());
                }
            }
        };
    }
}
