/*
 * Lets the user switch to another business unit from those the server returns for the current
 * system user, and shows the active unit in the table's header. The constructor builds every
 * component in initialize, lays them out in jbInit, then packs and centres the dialog.
 * Double-click, Enter and the select button all run actionSelect followed by actionCancel, so a
 * choice goes to the menu bar and the dialog then hides. Escape, the cancel button and the
 * window's close box go only through actionCancel, which saves the grid layout before hiding. The
 * inner SwitchBUTable places the outer dialog's label and field in its own header.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSMenuBar;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.LastUserProperties;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SwitchBUDialog extends JDialog implements ActionListener {

    private ABSResourceBundle res= ABSResourceBundle.getBundle("SelectBU_Res");
    private JLabel lblActiveBU;
    private JABSRedisplayField txtActiveBU;
    private JABSOKButton btnSelect;
    private JABSCancelButton btnCancel;
    private SwitchBUTable switchBUTable;
    
    public SwitchBUDialog()
    {
        super(MainFrame.getInstance());
        jbInit();
        setTitle(res.getString("titleSelectBU"));
        setIconImage(ABSIconProvider.getInstance().getImage("/obvatia/icons/abslogo.png"));
        pack();
        //center the dialog
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Offsets by half the leftover screen space on each axis; on a 1920x1080 screen a 450x300
        // dialog lands at (735, 390). pack() must run first so that getWidth and getHeight hold
        // real sizes.
        setLocation((d.width-getWidth())/2,(d.height - getHeight()) /2);
    }
    
    private void jbInit()
    {
        // Every component has to exist before the content pane adds switchBUTable and the button
        // panel below.
        initialize();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(switchBUTable, BorderLayout.CENTER);
        ABSGridBagPanel buttonsContainer = new ABSGridBagPanel();
            buttonsContainer.addComponent(btnSelect, 1, 1);
            buttonsContainer.addComponent(btnCancel, 1, 2);
        getContentPane().add(buttonsContainer, BorderLayout.SOUTH);
    }
  
    private void initialize()
    {
        BusinessUnit bu = ABSSettings.getCurrentBusinessUnit();
        btnSelect = new JABSOKButton();
        btnSelect.setText(res.getString("lblSelect"));
        // Bound to Enter below; it cancels after selecting, so the dialog hides even when no row
        // was selected.
        AbstractAction selectAction = new AbstractAction("select") {
            public void actionPerformed(ActionEvent e) {
                actionSelect();
                actionCancel();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Enter work wherever focus sits in the dialog, and the final
        // true fires on key release rather than press; the map key "select" matches the action's
        // name, which is registered on the next line.
        btnSelect.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), "select");
        btnSelect.getActionMap().put(selectAction.getValue("Name"), selectAction);
        btnSelect.addActionListener(this);
        btnSelect.requestFocus();
        btnCancel = new JABSCancelButton();
        btnCancel.setText(res.getString("lblCancel"));
        AbstractAction cancelAction = new AbstractAction("cancel") {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        };
        // Escape, on release, closes the dialog from anywhere in it without selecting.
        btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancel");
        btnCancel.getActionMap().put(cancelAction.getValue("Name"), cancelAction);
        btnCancel.addActionListener(this);
        
        lblActiveBU = new JLabel(res.getString("lblActiveBU"));
        txtActiveBU = new JABSRedisplayField();
        // Shows the business unit that is active at the moment the dialog is built.
        txtActiveBU.setText(bu.getCode(), bu.getDescription());
        txtActiveBU.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);

        // Built after lblActiveBU and txtActiveBU because SwitchBUTable.createHeaderPanel places
        // those two components in its header.
        switchBUTable = new SwitchBUTable();
        // Preselects the row equal to the unit from LastUserProperties.getPrevUsedBU(2); indexOf
        // relies on BusinessUnit equality and gives -1 when that unit is not in the loaded list.
        switchBUTable.setSelectedModelIndex(switchBUTable.getTableModel().getDataArray().indexOf(new BusinessUnit(LastUserProperties.getPrevUsedBU(2))));
        switchBUTable.setInnerFaddingLabelText(res.getString("titleOtherBU"));
        switchBUTable.setDisplayCounterInStatusBar(false);
        switchBUTable.showCounterOnInnerTitleLabel(false);
        
        switchBUTable.getTable().addMouseListener(new MouseAdapter()
        {
           public void mouseClicked(MouseEvent e) {
              // Only a double click chooses; a single click just moves the selection.
              if (e.getClickCount()==2)
              {
                 actionSelect();
                 actionCancel();
              }
           }
        });
        
    }
    
    /**
     * Handles clicks on both buttons: only btnSelect triggers a selection, but every source ends
     * in actionCancel, so either button hides the dialog.
     */
    public void actionPerformed(ActionEvent e) 
    {
        if (e.getSource() == btnSelect)
            actionSelect();
            
        actionCancel();
    }

    protected void processWindowEvent(WindowEvent e) 
    {
        // Sends the close box through actionCancel so the grid layout is saved just as with the
        // cancel button; super still does the default close handling.
        if (e.getID()==WindowEvent.WINDOW_CLOSING)
            actionCancel();
        
        super.processWindowEvent(e);
    }
    
    public void actionSelect()
    {
        // getSelectedObject is null when no row is selected, and then no switch happens.
        BusinessUnit bu = (BusinessUnit)switchBUTable.getSelectedObject();
        if (bu != null)
            JABSMenuBar.getInstance().actionBUSelected((BusinessUnit)switchBUTable.getSelectedObject());
    }

    public void actionCancel()
    {
        // Saves the table's grid settings before hiding, then detaches the dialog from btnSelect's
        // click events; the dialog is only hidden, not disposed.
        switchBUTable.storeDefaultGridInfo();
        btnSelect.removeActionListener(this);
        setVisible(false);
    }



    /**
     * Pick-only list: getCollection supplies the rows, the anonymous model shows code and
     * description, and it offers no entry dialog and no delete.
     */
    public final class SwitchBUTable extends JABSTablePanel
    {
        private ABSResourceBundle res= ABSResourceBundle.getBundle("SelectBU_Res");
        
        public SwitchBUTable()
        {
            super(true, 0);
            setDisplayCounterInStatusBar(false);
            setTitle(res.getString("titleSwitchBU"));
            populate();
        }
        
        protected void createHeaderPanel()
        {
            headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            headerPanel.add(lblActiveBU);
            headerPanel.add(txtActiveBU);
        }
        
        protected TableColumnModel initTableColumnModel()
        {
            TableColumnModel tcm = new DefaultTableColumnModel();
            // Code column is 75 wide and description 375; model indexes 0 and 1 match the columns
            // in getValueAt.
            tcm.addColumn(new TableColumn(0, 75));
            tcm.addColumn(new TableColumn(1, 375));
            return tcm;
        }
        
        public Collection getCollection(SelectionCriteria sc) throws Exception
        {
            // Returns only the business units the server links to the current system user; any
            // exception goes to the caller.
            return ProxyAppServer.getInstance().getPlantMgr().getBusinessUnitPerSystemUser();
        }
        
        protected IABSTableModel initTableModel()
        {
            return new ABSPOTableModel()
            {
                ABSResourceBundle res = ABSResourceBundle.getBundle("SelectBU_Res");
                
                public int getColumnCount()
                {
                    return 2;
                }

                public String getColumnName(int col)
                {
                    switch (col)
                    {
                        case 0:
                            return res.getString("colCode");
                        case 1:
                            return res.getString("colDescription");
                        default:
                            return null;
                    }
                }

                public Class getColumnClass(int col)
                {
                    switch (col)
                    {
                        case 0:
                            return String.class;
                        case 1:
                            return String.class;
                        default:
                            return null;
                    }
                }

                public Object getValueAt(int row, int col)
                {
                    // Each row object is a BusinessUnit loaded by getCollection; column 0 yields
                    // its code and column 1 its description.
                    BusinessUnit bu = (BusinessUnit)getObjectAt(row);
                    switch (col)
                    {
                        case 0:
                            return bu.getCode();
                        case 1:
                            return bu.getDescription();
                        default:
                            return null;
                    }
                }
            };
        }

        protected DataEntryFormIC createDataEntryDialog() {
            return null;
        }

        public void deleteRecord(long id) {
        }
    }
}
