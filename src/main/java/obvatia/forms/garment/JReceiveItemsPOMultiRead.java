/*
 * Receives goods against a purchase order, and for unique items it collects ID codes through a
 * multi-read scan dialog. actionAssign validates the form, closes the com ports, gathers header
 * data from the selected PO line, the PO header, the customer, the reason code, the grade and the
 * stockroom locations, and passes it to the dialog's batch contents table. It then shows the
 * dialog, reopens the ports and refreshes the grid. Mapping a PO, or toggling the inactive-only
 * filter, selects the first line with outstanding quantity. actionProductSelected decides between
 * the multi-read route and the parent's grade-based handling, working on inherited fields such as
 * pol, product and stockRoomLocationIDs.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.garment.PurchaseOrderLine;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.ReasonCode;
import obvatia.forms.scan.HeaderInfoKeys;
import obvatia.forms.scan.MultiReadDirectIssuePoolBatchContentsTable;
import obvatia.forms.scan.MultiReadScanDialog;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.util.ExceptionHandler;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An implementation of the JReceiveItemsPO using a multi-read scan to pick up the ID codes.
 */
public class JReceiveItemsPOMultiRead extends JReceiveItemsPO {
    private MultiReadScanDialog multiReadScanDialog;
    int row = -1;

    public JReceiveItemsPOMultiRead() {

    }

    public JReceiveItemsPOMultiRead( DataEntryFormIC parent ) {

    }

    @Override
    protected ABSGridBagPanel createScanPanel() {
        // Rebuilding the scan panel also closes and disposes any dialog left over from a previous
        // scan.
        ABSGridBagPanel gridBagPanel = super.createScanPanel();
        if( multiReadScanDialog != null ) {
            multiReadScanDialog.actionClose();
            multiReadScanDialog.dispose();
        }
        return gridBagPanel;
    }

    @Override
    protected void actionMultiread() {
        // The multi-read action is routed to the same assign flow.
        actionAssign();
    }

    public void actionAssign() {
        // A failed validation returns before the com ports are touched.
        if( !super.validateObject( false, true ) ) {
            return;
        }
        // The ports stay closed while the scan runs and are reopened on both exits below: the one
        // with no line selected and the one after the dialog.
        closeComports();

        // create the multi-read scan dialog
        multiReadScanDialog = new MultiReadScanDialog( getParentFrame(), this, null, 7 ) {
        };
        HashMap<HeaderInfoKeys, Object> info = new HashMap<HeaderInfoKeys, Object>();
        PurchaseOrderLine pol = ( PurchaseOrderLine ) productsTable.getSelectedObject();

        if( pol == null ) {
            // nothing selected: reopen the com ports closed above
            try {
                openComports();
            } catch( Exception e ) {
                ExceptionHandler.handle( e );
            }
            return;
        }
        QualityGrade requestedGrade = null;

        // With a view selection, the line is re-read through the view-to-model row conversion, so
        // a sorted grid still gives the right line. For a product without passive stock, the
        // location list becomes the single entry -1; otherwise checkToFitInLocation is run with
        // the ordered quantity.
        if( productsTable.getTable().getSelectedRow() >= 0 ) {
            pol = ( PurchaseOrderLine ) productsTable.getTableModel().getObjectAt(
                    productsTable.getTable().convertViewRowToModelRow( productsTable.getTable().getSelectedRow() ) );
            if( po.getPurchaseorderType() == 0 ) {
                requestedGrade = pol.getQualityGrade();
            }

            // product is the inherited field set by the last actionProductSelected, not read from
            // this line.
            if( !product.isRecordPassiveStock() ) {
                stockRoomLocationIDs = new ArrayList<Long>();
                stockRoomLocationIDs.add( Long.valueOf( -1 ) );
            } else {
                checkToFitInLocation( pol.getQuantityOrdered() );
            }
        }

        int type = ( ( PurchaseOrderHeader ) srfPurchaseOrder.getPersistentObject() ).getPurchaseorderType();
        // Transfer stock is updated only when that option is on and the PO type is 1.
        boolean isUpdatingTransferStock = hasTransferStock && type == 1;

        info.put( HeaderInfoKeys.PO_ID, pol.getPurchaseOrderHeader().getID() );
        info.put( HeaderInfoKeys.PO_NUMBER,
                ( ( PurchaseOrderHeader ) srfPurchaseOrder.getPersistentObject() ).getPurchaseOrderNumber() );
        info.put( HeaderInfoKeys.POL_ID, pol.getID() );
        // The to-do quantity passed is the full ordered quantity, not the outstanding amount.
        info.put( HeaderInfoKeys.TO_DO_QTY, ( long ) pol.getQuantityOrdered() );
        info.put( HeaderInfoKeys.CUSTOMER, srfCustomer.getSelectedCustomer() );
        info.put( HeaderInfoKeys.PRODUCT_ID, pol.getProduct().getID() );
        info.put( HeaderInfoKeys.SIZE_ID, pol.getSizeDefinition().getID() );
        // Builds "code | description" plus a space and the size code, using an empty description
        // when none exists for the current language, e.g. "A100 | Shirt M".
        String strProduct = pol.getProduct().getCode()
                + " | "
                + ( pol.getProduct().getDescription( ABSSettings.getCurrentLanguage() ) != null ? pol.getProduct()
                        .getDescription( ABSSettings.getCurrentLanguage() ).getDescription() : "" );
        String strSize = pol.getSizeDefinition().getCode();
        info.put( HeaderInfoKeys.PRODUCT_SIZE_DESC, ( strProduct != null ? strProduct : "" ) + " "
                + ( strSize != null ? strSize : "" ) );

        info.put( HeaderInfoKeys.STOCKROOM_LOCATION_IDs, stockRoomLocationIDs );

        info.put( HeaderInfoKeys.STOCKROOM_ID, po.getStockRoom().getID() );

        // -1 is the default reason and is replaced below when the reason combo has a selection.
        info.put( HeaderInfoKeys.REASON_ID, -1l );

        info.put( HeaderInfoKeys.CUSTOMER_OWNED, cbCustomerOwned.isSelected() );
        info.put( HeaderInfoKeys.IS_TEMPORARY_ID, Boolean.FALSE ); // this is not a temporary transaction
        info.put( HeaderInfoKeys.SUPPLIER_ID, po.getSupplier().getID() );

        info.put( HeaderInfoKeys.IS_PASSIVE_STOCK_OWNED, product.isRecordPassiveStock() );

        info.put( HeaderInfoKeys.UPDATING_TRANSFER_STOCK, isUpdatingTransferStock );

        if( this.cmbReasoncode.getSelectedItem() != null ) {
            info.put( HeaderInfoKeys.REASON_ID, ( ( ReasonCode ) this.cmbReasoncode.getSelectedItem() ).getID() );
        }

        // The grade keys are left out entirely when the line has no quality grade.
        if( pol.getQualityGrade() != null ) {
            info.put( HeaderInfoKeys.GRADE_ID, pol.getQualityGrade().getID() );
            info.put( HeaderInfoKeys.GRADE, pol.getQualityGrade().getCode() );
        }

        ( ( MultiReadDirectIssuePoolBatchContentsTable ) multiReadScanDialog.getMultiRead().getBatchContentsTable() )
                .fillHeaderInfo( info );

        // After the dialog returns, the ports are reopened and the grid is refreshed so any
        // received quantities show up.
        multiReadScanDialog.setPreferredSize( new Dimension( 1024, 600 ) );
        // show the scan
        multiReadScanDialog.showDialog( getParentFrame() );

        // reopen the com ports
        try {
            openComports();
        } catch( Exception e ) {
            ExceptionHandler.handle( e );
        }

        // refresh the grid so that any changes are shown
        productsTable.actionRefreshGrid();
    }

    private void selectFirstRowToIssue() {
        if( productsTable == null ) {
            return;
        }
        // selectedRow is reset before the scan, so it stays at MIN_VALUE if no line qualifies.
        selectedRow = Integer.MIN_VALUE;

        // go through the product table & find out the first product which can be issued
        for( int j = 0; j < productsTable.getTableModel().getRowCount(); j++ ) {
            // Each model row is selected in turn, so when no line qualifies the last row remains
            // selected.
            productsTable.setSelectedModelIndex( j );
            PurchaseOrderLine pol = ( PurchaseOrderLine ) productsTable.getSelectedObject();

            // Outstanding quantity is ordered minus the unreceived direct-issue part (never
            // negative), minus received, minus cancelled. For example, 10 ordered with 4
            // direct-issue ordered and 1 received leaves 3 reserved; then 2 received and 1
            // cancelled gives 10-3-2-1 = 4, so the line is selected.
            int quantity = pol.getQuantityOrdered() - Math.max( 0, //
                    pol.getQuantityOrderedDirrectIssue() - pol.getQuantityReceivedDirectIssue() ) //
                    - pol.getQuantityReceived() - pol.getQuantityCancelled();

            if( pol != null && quantity > 0 ) {
                actionProductSelected();
                break;
            }
        }
    }

    @Override
    protected void mapObjectToScreen( PersistentObject po ) {
        super.mapObjectToScreen( po );

        // Once the parent has mapped the PO, the first line that can still be received is
        // selected.
        selectFirstRowToIssue();
    }

    /**
     * Takes over the selected PO line and shows the quality grade fields only for non-unique items.
     */
    @Override
    public boolean actionProductSelected() {
        int currentRow = productsTable.getTable().getSelectedRow();
        // With no selection, it returns false and leaves the previous line's state untouched.
        if( currentRow < 0 ) return false;
        selectedRow = productsTable.getTable().getSelectedRow();
        pol = ( PurchaseOrderLine ) productsTable.getTableModel().getObjectAt(
                productsTable.getTable().convertViewRowToModelRow( productsTable.getTable().getSelectedRow() ) );
        product = pol.getProduct();
        size = pol.getSizeDefinition();

        int quantity = pol.getQuantityOrdered()
                - Math.max( 0, pol.getQuantityOrderedDirrectIssue() - pol.getQuantityReceivedDirectIssue() ) //
                - pol.getQuantityReceived() - pol.getQuantityCancelled();

        // Passive-stock products enable location entry; for other products the location fields and
        // location state are cleared, and the area field is cleared only when areas are in use
        // (setting 1).
        if( product.isRecordPassiveStock() ) {
            btnRowLocation.setEnabled( true );

            refreshRowLocationInfo();
        } else {
            btnRowLocation.setEnabled( false );
            txtRow.setText( "" );
            txtLocation.setText( "" );
            if( useStockRoomLocationArea == 1 ) {
                txtArea.setText( "" );
            }
            stockRoomLocations = null;
            stockRoomLocationIDs = null;
            quantities = null;
        }

        ReasonCode rcode = null;

        // The default reason is the external one for type 0 (used only if it is above 0) or the
        // internal one for type 1 (used unless it is -1). It is preselected only when the fixed
        // setting for that PO kind is on.
        if( getPurchaseOrder() != null ) {
            switch( getPurchaseOrder().getPurchaseorderType() ) {
            case 0:
                if( this.reasonCodeExtID > 0 ) {
                    rcode = new ReasonCode( this.reasonCodeExtID );
                }
                break;

            case 1:
                if( this.reasonCodeIntID != -1 ) {
                    rcode = new ReasonCode( this.reasonCodeIntID );
                }
                break;

            default:
                rcode = null;
                break;
            }

            if( getPurchaseOrder().getPurchaseorderType() == 1 ) {
                if( rcode != null && this.fixedSystemSettingInternalPO ) {
                    this.cmbReasoncode.setSelectedItem( rcode );
                }
            } else {
                if( rcode != null && this.fixedSystemSettingExternalPO ) {
                    this.cmbReasoncode.setSelectedItem( rcode );
                }
            }
        }

        // Unique items are received by multi-read, so the grade is hidden; non-unique items show
        // the grade, disable multi-read and go through the parent's selection handling.
        if( pol.isUniqueitem() ) {

            lblQualityGrade.setVisible( false );
            cmbQualityGrade.setVisible( false );
            idCodesPanel.enableMultireadButton( true );

        } else {

            lblQualityGrade.setVisible( true );
            cmbQualityGrade.setVisible( true );
            idCodesPanel.enableMultireadButton( false );

            // let the parent class handle the selection of a non-unique product
            super.actionProductSelected();
        }

        return true;
    }

    /**
     * After the inactive-only filter is toggled, the grid's rows change, so the first receivable
     * line is selected again.
     */
    protected void actionAfterPressingShowOnlyInactiveInGrid() {
        // select the first record to be issued
        selectFirstRowToIssue();
    }

    @Override
    public void actionDestroy() {
        // The scan dialog is closed before the parent tears down the form.
        if( multiReadScanDialog != null ) {
            multiReadScanDialog.actionClose();
        }
        super.actionDestroy();
    }

    public void closeReader() {
    }

}
