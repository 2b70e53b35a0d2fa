/*
 * Shows the purchase orders of one stockroom split into status tabs, with the set and order of
 * tabs chosen by an integer system setting that is read once in initialize. Tables are loaded only
 * on demand: switching tabs, or mapping in a different stockroom, populates just the table behind
 * the selected tab for the stockroom selected in the combo box. populateTableForSelectedTabIndex
 * turns a tab index back into a table using the same setting, so the tab order built in initialize
 * and the switch there must always match. The create, store, load and remove hooks do nothing, and
 * actionDestroy passes destruction on to each table.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.StockRoom;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Displays the status (ordered, completed, cancelled etc.) of PO's for a particular stockroom.
 */
public class JPurchaseOrderStatusControl extends JABSPresentationObject {

    ABSResourceBundle res;
    JLabel lblStockroom;
    StockRoomComboBox cmbStockroom;
    PurchaseOrdersCompletedStatusControlTable completedTable;
    PurchaseOrdersCancelledStatusControlTable cancelledTable;
    PurchaseOrdersNewStatusControlTable newTable;
    PurchaseOrdersInProgressStatusControlTable inProgressTable;

    JTabbedPane mainPanel;
    StockRoom stockroom;

    // 0 - only 1 tab ("ordered")
    // 1 - "To be ordered" goes before the "ordered"
    // 2 - "ordered" goes before "to be ordered"
    int intPOSTATUSCONTROLLAYOUT; // code for system setting

    /**
     * Not to be used from outside.
     */
    @Override
    protected void mapObjectToScreen( PersistentObject po ) {
        // Reloads only when the stockroom changes: a stockroom with ID 5 mapped again over ID 5
        // does nothing, while a null on either side always reselects and repopulates, and a null
        // po clears the field.
        if( stockroom == null || po == null || stockroom.getID() != po.getID() ) {
            stockroom = ( StockRoom ) po;
            cmbStockroom.setSelectedItem( stockroom );
            // Only the visible tab is refreshed here; the other tabs load when they are selected.
            populateTableForSelectedTabIndex( mainPanel.getSelectedIndex() );
        }
    }

    /**
     * Not to be used from outside.
     */
    @Override
    protected void mapScreenToObject( PersistentObject po ) {

    }

    /**
     * Not to be used from outside.
     */
    public PersistentObject load( long oID ) {
        return null;
    }

    /**
     * Not to be used from outside.
     */
    public void store() {

    }

    /**
     * Not to be used from outside.
     */
    public void create() {

    }

    /**
     * Not to be used from outside.
     */
    public void remove() {

    }

    /*
     * initializes all the gui components
     */
    protected void initialize() {
        try {
            intPOSTATUSCONTROLLAYOUT = ProxyAppServer.getInstance()
                    .getIntegerSettingValue( "POSTATUSCONTROLLAYOUT" );
        } catch( Exception e ) {
            // If the setting cannot be read, layout 1 is used, so "To be ordered" comes first and
            // "Ordered" second.
            intPOSTATUSCONTROLLAYOUT = 1;
        }

        // res bundle
        res = ABSResourceBundle.getBundle( "PurchaseOrder_Res" );

        // label & combo box for stockroom
        lblStockroom = new JLabel();
        lblStockroom.setText( res.getString( "lblStockroom_Text" ) );
        cmbStockroom = StockRoomComboBox.createComboBox();
        cmbStockroom.setNotNull( true );
        cmbStockroom.setPreferredSize( ABSGridBagPanel.LONG_FIELD );
        cmbStockroom.refreshCurrentBU();
        lblStockroom.setLabelFor( cmbStockroom );

        ABSGridBagPanel panel = new ABSGridBagPanel();

        panel.addComponent( lblStockroom, 1, 1 );
        panel.addComponent( cmbStockroom, 1, 2 );

        JPanel panelNorth = new JPanel( new BorderLayout() );
        panelNorth.add( panel, BorderLayout.WEST );

        // In layout 0 newTable is never created and stays null, which the switch in
        // populateTableForSelectedTabIndex and the null check in actionDestroy both allow for.
        if( intPOSTATUSCONTROLLAYOUT != 0 ) { // condition is "not equals to 0" - so
            // the 1 and 2 values will be handled
            // the same way
            newTable = new PurchaseOrdersNewStatusControlTable();
            newTable.setPreferredSize( new Dimension( 400, 300 ) );
            newTable.setParent( this );
        }

        inProgressTable = new PurchaseOrdersInProgressStatusControlTable();
        inProgressTable.setPreferredSize( new Dimension( 400, 300 ) );
        inProgressTable.setParent( this );

        completedTable = new PurchaseOrdersCompletedStatusControlTable();
        completedTable.setPreferredSize( new Dimension( 400, 300 ) );
        completedTable.setParent( this );

        cancelledTable = new PurchaseOrdersCancelledStatusControlTable();
        cancelledTable.setPreferredSize( new Dimension( 400, 300 ) );
        cancelledTable.setParent( this );

        mainPanel = new JTabbedPane();

        // Completed and Cancelled are always appended after these, so they are tabs 1 and 2 in
        // layout 0 and tabs 2 and 3 in layouts 1 and 2. A value other than 0, 1 or 2 adds neither
        // status tab here, and the switch below then has no case that loads anything.
        if( intPOSTATUSCONTROLLAYOUT == 0 ) {
            // In layout 0 the in-progress table sits under the "titleToBeOrd2" title.
            mainPanel.addTab( res.getString( "titleToBeOrd2" ), inProgressTable );
        } else if( intPOSTATUSCONTROLLAYOUT == 1 ) {
            mainPanel.addTab( res.getString( "titleToBeOrd" ), newTable );
            mainPanel.addTab( res.getString( "titleOrdered" ), inProgressTable );
        } else if( intPOSTATUSCONTROLLAYOUT == 2 ) {
            mainPanel.addTab( res.getString( "titleOrdered" ), inProgressTable );
            mainPanel.addTab( res.getString( "titleToBeOrd" ), newTable );
        }

        mainPanel.addTab( res.getString( "tabCompleted" ), completedTable );
        mainPanel.addTab( res.getString( "tabCancelled" ), cancelledTable );
        // Every tab change repopulates the newly selected table, so a table is refreshed each time
        // it is shown rather than once.
        mainPanel.addChangeListener( new ChangeListener() {
            public void stateChanged( ChangeEvent e ) {
                populateTableForSelectedTabIndex( mainPanel.getSelectedIndex() );
            }
        } );

        if( intPOSTATUSCONTROLLAYOUT != 0 ) { // condition is "not equals to 0" - so
            // the 1 and 2 values will be handled
            // the same way
            addChildObject( newTable );
        }
        addChildObject( inProgressTable );

        addChildObject( completedTable );
        addChildObject( cancelledTable );

        setLayout( new BorderLayout() );
        add( panelNorth, BorderLayout.NORTH );

        add( mainPanel, BorderLayout.CENTER );
    }

    /*
     * refreshes the PO information for the selected tab & stockroom
     */
    protected void populateTableForSelectedTabIndex( int tabIndex ) {
        // The stockroom is taken from the combo box, not from the stockroom field, so a manual
        // change in the combo applies to the next tab switch.
        StockRoom stockRoom = ( StockRoom ) cmbStockroom.getSelectedItem();

        // The tab index is mapped to a table according to the layout; for example, in layout 2
        // index 1 is the "To be ordered" table, while in layout 1 index 1 is the in-progress
        // table.
        switch( intPOSTATUSCONTROLLAYOUT ) {
        case 0:
            switch( tabIndex ) {
            case 0:
                refreshInProgressTable();
                break;
            case 1:
                refreshCompletedTable();
                break;
            case 2:
                cancelledTable.populate( stockRoom );
                cancelledTable.displayCounter();
                break;
            }
            break;
        case 1:
            switch( tabIndex ) {
            case 0:
                newTable.populate( stockRoom );
                newTable.displayCounter();
                break;
            case 1:
                refreshInProgressTable();
                break;
            case 2:
                refreshCompletedTable();
                break;
            case 3:
                cancelledTable.populate( stockRoom );
                cancelledTable.displayCounter();
                break;
            }
            break;
        case 2:
            switch( tabIndex ) {
            case 0:
                refreshInProgressTable();
                break;
            case 1:
                newTable.populate( stockRoom );
                newTable.displayCounter();
                break;
            case 2:
                refreshCompletedTable();
                break;
            case 3:
                cancelledTable.populate( stockRoom );
                cancelledTable.displayCounter();
                break;
            }
            break;
        }
    }

    /*
     * (non-Javadoc)
     * @see obvatia.swing.JABSPresentationObject#jbInit()
     */
    @Override
    protected void jbInit() {
        initialize();
    }

    /*
     * refreshes the information in 'ordered' tab
     */
    public void refreshInProgressTable() {
        // Uses the combo's current stockroom, just like the tab switch does.
        inProgressTable.populate( ( StockRoom ) cmbStockroom.getSelectedItem() );
        inProgressTable.displayCounter();
    }

    /*
     * refreshes the information in 'completed' tab
     */
    public void refreshCompletedTable() {
        completedTable.populate( ( StockRoom ) cmbStockroom.getSelectedItem() );
        completedTable.displayCounter();
    }

    /*
     * used for clean up
     */
    @Override
    public void actionDestroy() {
        // Each table is null-checked because newTable is absent in layout 0 and none exist if
        // initialize never ran.
        super.actionDestroy();
        if( newTable != null ) newTable.actionDestroy();
        if( inProgressTable != null ) inProgressTable.actionDestroy();
        if( completedTable != null ) completedTable.actionDestroy();
        if( cancelledTable != null ) cancelledTable.actionDestroy();
    }
}
