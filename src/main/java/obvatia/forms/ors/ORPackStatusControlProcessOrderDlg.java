/*
 * Lets the user filter open OR pack orders and process the selected ones on the application
 * server. The filter controls (business unit, product, sterile type, packing date) are read by
 * populateOrdersTable, which the table triggers itself each time it gains focus. Choosing a
 * product forces and locks the sterile type to match it; unchecking the product filter unlocks it
 * and goes back to both types. The two process buttons send the selected rows with an all-ordered
 * flag, the clear-queue choice, the product, the converted sterile type and the delivery point set
 * through setDeliveryPointID, then dispose the window.
 */
package obvatia.forms.ors;

import obvatia.bl.ors.ORDeliverBusinessUnit;
import obvatia.bl.ors.ProductORPack;
import obvatia.forms.MainFrame;
import obvatia.forms.product.ProductComboBox;
import obvatia.models.plant.ORDeliverBusinessUnitComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Top-level frame rather than a dialog; it is disposed when closed, so each use needs a new
 * instance.
 */
public class ORPackStatusControlProcessOrderDlg extends JFrame {
    /**
     * Resource bundle.
     */
    private ABSResourceBundle res = ABSResourceBundle.getBundle("ORPackStatusControl_Res");

    // Controls
    // Form title
    private JABSFaddingLabel titleLabel;

    // Controls "Select orders"
    private JABSCheckBox cbShowOnlyBU;

    private JABSCheckBox cbShowOnlyProduct;

    private JABSCheckBox cbClearQueue;

    private ProductComboBox cmbProduct;

    private ORDeliverBusinessUnitComboBox cmbBusinessUnit;

    private JLabel processLabel;

    private JABSButton allOrderedButton;

    private JABSButton notOrderedButton;

    private JABSCancelButton cancelButton;
    
    private JABSCheckBox cbPackingDate;

    private JABSDateField dfPackingDate;

    private JABSRedisplayDate txtPackingDate;

    // Button group for process types
    private ABSRBBtnGroup processType;

    // OR packs table
    private ORPackProcessOrdersTable ordersTable;
    
    // Deliverypoint ID
    private long deliverypointID;

    /**
     * initDialog must run before paintDialog, which only places controls that already exist; pack
     * then sizes the frame before it is centered on the main window.
     */
    public ORPackStatusControlProcessOrderDlg() {
        initDialog();
        paintDialog();
        setIconImage(MainFrame.getInstance().getIconImage());
        pack();
        // set the location
        setLocation(MainFrame.getCenterPoint(this, MainFrame.getInstance()));
        // set the title
        setTitle(res.getString("procesOrderTitle"));
    }

    /**
     * Initializes all controls.
     */
    private void initDialog() {
        // Title label
        titleLabel = new JABSFaddingLabel();
        titleLabel.setText(res.getString("procesOrderTitle"));

        // create Select BU combo and subobjects
        cmbBusinessUnit = new ORDeliverBusinessUnitComboBox();
        // Filled for the business unit from the workstation settings and disabled until the
        // business unit filter box is checked.
        cmbBusinessUnit.refresh(ABSSettings.getCurrentBusinessUnit().getID());
        cmbBusinessUnit.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbBusinessUnit.setEnabled(false);

        // create Select product combo and subobjects
        cmbProduct = ProductComboBox.createComboBox();
        cmbProduct.refreshForOrPacks();
        cmbProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbProduct.setEnabled(false);
        cmbProduct.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A product with sterile flag 1 forces "only sterile" (2), flag 0 forces "only
                // non-sterile" (3); any other flag keeps the current choice, but the group is
                // locked in every case where a product is selected.
                if (e.getSource() == cmbProduct) {
                    ProductORPack prod = (ProductORPack) cmbProduct.getSelectedItem();
                    if (prod != null) {
                        // sterile product: only sterile, non-sterile product: only non-sterile
                        if (prod.getSterile() == 1) {
                            processType.setSelectedValue(2);
                        } else if (prod.getSterile() == 0) {
                            processType.setSelectedValue(3);
                        }

                        processType.setEnabled(false);
                    }
                }
            }
        });

        cbShowOnlyBU = new JABSCheckBox(res.getString("onlyFromBU"));
        cbShowOnlyBU.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (e.getSource() == cbShowOnlyBU) {
                    if (cbShowOnlyBU.isSelected()) {
                        cmbBusinessUnit.setEnabled(true);
                    } else {
                        cmbBusinessUnit.setEnabled(false);
                        // Clearing the selection as well as disabling means a later recheck starts
                        // with no business unit chosen.
                        cmbBusinessUnit.setSelectedItem(null);
                    }
                }
            }
        });

        cbShowOnlyProduct = new JABSCheckBox(res.getString("onlyForProduct"));
        cbShowOnlyProduct.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (e.getSource() == cbShowOnlyProduct) {
                    if (cbShowOnlyProduct.isSelected()) {
                        cmbProduct.setEnabled(true);
                    } else {
                        cmbProduct.setEnabled(false);
                        // Undoes what a product selection did: no product, the radio group
                        // unlocked and reset to both sterile and non-sterile (1).
                        cmbProduct.setSelectedItem(null);
                        processType.setEnabled(true);
                        processType.setSelectedValue(1);
                    }
                }
            }
        });

        cbClearQueue = new JABSCheckBox(res.getString("clearQueue"));
        cbClearQueue.setSelected(true);

        processLabel = new JLabel("     " + res.getString("lblProcess"));
        processType = new ProcessTypeRBtnModel().createABSRBBtnGroup();
        processType.setSelectedValue(1);
        
        // create the cbPackingDate checkbox and subobjects
        cbPackingDate = new JABSCheckBox(res.getString("cbPackingDate"));
        // Checking the box pre-fills today's date and unlocks the field; unchecking clears the
        // field and the redisplayed text, so populateOrdersTable then uses no packing date filter.
        cbPackingDate.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                if (cbPackingDate.isSelected()) {
                    dfPackingDate.setDate(new Date(System.currentTimeMillis()));
                    dfPackingDate.setEnabled(true);
                } else {
                    dfPackingDate.setDate(null);
                    dfPackingDate.setEnabled(false);
                    txtPackingDate.setText(null);
                }
            }
        });

        dfPackingDate = new JABSDateField();
        dfPackingDate.setDate(null);
        dfPackingDate.setEnabled(false);
        txtPackingDate = new JABSRedisplayDate();
        // The redisplay field mirrors the date held in dfPackingDate.
        txtPackingDate.setRedisplayFor(dfPackingDate);
        // As wide as a date in full: a longer text no longer squeezes the header (and the date
        // field to a sliver) when Refresh lays the window out again.
        txtPackingDate.setPreferredSize(ABSGridBagPanel.MEDIUM_4_FIELD);

        ordersTable = new ORPackProcessOrdersTable(res.getString("processOrdersTableTitle"));
        ordersTable.setPreferredSize(new Dimension(685, 370));
        ordersTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Filter changes reach the table when it regains focus, because this listener is the shown
        // code's only call to populateOrdersTable.
        ordersTable.getTable().addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                populateOrdersTable();
            }
        });

        // create cancelButton
        cancelButton = new JABSCancelButton(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionClose();
            }
        });

        // create allOrderedButton
        allOrderedButton = new JABSButton(res.getString("allOrdered"));
        allOrderedButton.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
        allOrderedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passes true, so the server is told all selected orders are ordered; the second
                // button passes false.
                if (e.getSource() == allOrderedButton) {
                    actionProcessOrders(true);
                }
            }
        });

        // create notOrderedButton
        notOrderedButton = new JABSButton(res.getString("orderedNotAvailable"));
        notOrderedButton.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Okplus.gif"));
        notOrderedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == notOrderedButton) {
                    actionProcessOrders(false);
                }
            }
        });
    }

    /**
     * Paints the dialog.
     */
    private void paintDialog() {
        ABSGridBagPanel panel = new ABSGridBagPanel();
        
        // 1
        panel.addFilledComponent(titleLabel, 1, 1, 7, 1, GridBagConstraints.HORIZONTAL);
        
        // 2
        panel.addComponent(cbShowOnlyBU, 2, 1);
        panel.addComponent(cmbBusinessUnit, 2, 2, 3, 1);

        // 3
        panel.addComponent(cbShowOnlyProduct, 3, 1);
        panel.addComponent(cmbProduct, 3, 2, 3, 1);
        
        // 4
        panel.addComponent(processLabel, 2, 5, 1, 1);
        Box box = Box.createVerticalBox();
        box.add(processType.getRBButton(1));
        box.add(processType.getRBButton(2));
        box.add(processType.getRBButton(3));
        // The vertical box holds the three radio buttons in value order 1, 2, 3 and spans grid
        // rows 2 to 4 beside the filters.
        panel.addComponent(box, 2, 6, 1, 3);

        // 5
        panel.addComponent(cbPackingDate, 4, 1);
        panel.addComponent(dfPackingDate, 4, 2);
        panel.addComponent(txtPackingDate, 4, 3);
        
        // 6
        JPanel tablePanel = new JPanel(new BorderLayout());
        // The table sits in CENTER so it takes any extra window space; the clear-queue box sits
        // directly beneath it.
        tablePanel.add(ordersTable, BorderLayout.CENTER);
        tablePanel.add(cbClearQueue, BorderLayout.PAGE_END);
        
        // 7 button panel
        Box buttonPanel = Box.createHorizontalBox();
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(Box.createVerticalStrut(20));
        buttonPanel.add(allOrderedButton);
        buttonPanel.add(Box.createHorizontalStrut(20));
        buttonPanel.add(notOrderedButton);
        buttonPanel.add(Box.createHorizontalStrut(20));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());
        
        // Vertical glue above the buttons and a 10 pixel strut below keep the button row at the
        // bottom edge of the footer.
        Box footer = Box.createVerticalBox();
        footer.add(Box.createVerticalGlue());
        footer.add(buttonPanel);
        footer.add(Box.createVerticalStrut(10));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.NORTH);
        getContentPane().add(tablePanel, BorderLayout.CENTER);
        getContentPane().add(footer, BorderLayout.SOUTH);
    }

    /**
     * Populates the list of available orders based on the user selection
     */
    void populateOrdersTable() {
        // -1 marks "no filter" for business unit and product, and a null date marks no packing
        // date filter.
        long selectedBU = -1;
        long selectedProductId = -1;
        int sterileType = 0;
        Date packingDate = null;

        // A checked filter with nothing chosen falls back to -1; for example, product checked with
        // product ID 42 and nothing else gives populate(-1, 42, 1, null) with the default radio
        // choice.
        if (cbShowOnlyBU.isSelected() && cmbBusinessUnit.getSelectedItem() != null) {
            // When the box is checked but no business unit is selected, no business unit filter
            // applies.
            selectedBU = ((ORDeliverBusinessUnit) cmbBusinessUnit.getSelectedItem()).getID();
        }

        if (cbShowOnlyProduct.isSelected() && cmbProduct.getSelectedItem() != null) {
            selectedProductId = ((ProductORPack) cmbProduct.getSelectedItem()).getID();
        }

        // The raw radio value 1 to 3 is passed here; conversion for the database happens only when
        // processing.
        sterileType = processType.getSelectedValue();
        
        if (cbPackingDate.isSelected()) {
            packingDate = new Date(dfPackingDate.getDate().getTime());
        }

        ordersTable.populate(selectedBU, selectedProductId, sterileType, packingDate);
    }

    /**
     * Executes the process order action.
     * 
     * @param allOrdered
     */
    private void actionProcessOrders(boolean allOrdered) {
        long selectedProductId = -1;
        int sterileType = 0;

        // With no row selected the method returns at once and the window stays open.
        ArrayList selectedObjects = ordersTable.getAllSelected();
        if (selectedObjects.size() == 0) {
            return;
        }

        // The product is sent only when its filter is checked and a product is chosen; the
        // business unit filter is not sent.
        if (cbShowOnlyProduct.isSelected() && cmbProduct.getSelectedItem() != null) {
            selectedProductId = ((ProductORPack) cmbProduct.getSelectedItem()).getID();
        }

        sterileType = processType.getSelectedValue();

        try {
            // Sterile type goes through the table's convertSterileToDB, and deliverypointID is 0
            // unless setDeliveryPointID was called first.
            ProxyAppServer.getInstance().getOrsMgr().processOrders(selectedObjects, allOrdered,
                    cbClearQueue.isSelected(), selectedProductId, ordersTable.convertSterileToDB(sterileType),deliverypointID);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        
        // Reached after success and after a handled failure alike, so the window closes either
        // way.
        actionClose();
    }

    
    
    /**
     * Must be called before a process button is used, or the server receives delivery point 0.
     */
    public void setDeliveryPointID(long deliveryPointID) {
		this.deliverypointID = deliveryPointID;
	}

	/**
     * Closes the dialog.
     */
    private void actionClose() {
        // Disposes the frame and frees its resources, unlike the print labels dialog, which only
        // hides itself.
        dispose();
    }

    /**
     * Inner class for the process type radio buttons.
     * 
     */
    private class ProcessTypeRBtnModel extends ABSRBBtnGroupModel {
        /**
         * Constructor.
         */
        ProcessTypeRBtnModel() {
            // Values 1, 2 and 3 are the same numbers the listeners pass to setSelectedValue and
            // that populateOrdersTable reads back.
            optionValues = new int[3];
            optionText = new String[3];

            optionValues[0] = 1;
            optionText[0] = res.getString("radioBothSterileAndNon");

            optionValues[1] = 2;
            optionText[1] = res.getString("onlySterile");

            optionValues[2] = 3;
            optionText[2] = res.getString("onlyNonSterile");
        }
    }
}
