/*
 * Shows the supplier products of one product size in a grid, fetched from the product manager
 * using the size's product and size IDs, a reference date and an active-only flag. Nothing loads
 * until setProductSize has supplied a size. After that, toggling the checkbox or changing the date
 * reloads the grid through populate. Rows open in a dialog whose screen reloads the selected row's
 * size record together with its supplier product. The first four columns are tinted yellow when
 * either of the row's inactive dates compares at or below today.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.ProductSize;
import obvatia.dto.product.DTOSupplierPerProductSizes;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.calendar.DateChangeEvent;
import obvatia.swing.calendar.DateChangeListener;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Grid that shows all supplier products for a product size.
 * Existing records can only be viewed from here.
 */

public class SupplierPerProductSizesTable extends JABSTablePanel {
	
	ABSResourceBundle res = ABSResourceBundle.getBundle("Supplier_Res");
	ABSResourceBundle resButtons = ABSResourceBundle.getBundle("Buttons_Res");
	
	/**If checked it shows only the active supplier products*/
	protected JCheckBox cbOnlyShowActive;

	protected JABSButton btnSelectForBackOrders;
	protected JABSDateField dfDateReference;
	protected ProductSize productSize;
	protected AggSupplierProductSizeDialog dialog;
	
	/**
	 * The checkbox and date field are dereferenced here without a null check, so they must already
	 * exist when the constructor body runs. The date field's enabled state starts out matching the
	 * checkbox.
	 */
	public SupplierPerProductSizesTable(JABSPresentationObject parentPresentationObject){
		super(true, 98);
		setAccessLevel(1);
		setTitle(res.getString("titleSupplierPerProductSizes"));
		cbOnlyShowActive.addItemListener(new MyItemListener());
		dfDateReference.setEnabled(cbOnlyShowActive.isSelected());
	}
	
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new AggSupplierProductSizeDialog(
				1, getTableModel());
	}
	
	protected IABSTableModel initTableModel() {
		return new SupplierPerProductSizesTableModel();
	}

	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();

		tcm.addColumn(new TableColumn(0, 150)); //supplier code 
		tcm.addColumn(new TableColumn(1, 100)); //supplier description
		tcm.addColumn(new TableColumn(2, 150)); //supplier ref code
		tcm.addColumn(new TableColumn(3, 150)); //descriptional quality
		tcm.addColumn(new TableColumn(4, 100)); //code model
		tcm.addColumn(new TableColumn(5, 150)); //description model
		tcm.addColumn(new TableColumn(6, 100)); // date active
		tcm.addColumn(new TableColumn(7, 100)); // date inactive
		tcm.addColumn(new TableColumn(8, 100)); // back-order priority
		tcm.addColumn(new TableColumn(9, 100)); // order priority
		tcm.addColumn(new TableColumn(10, 100)); //Orders pending quantity
		tcm.addColumn(new TableColumn(11, 100)); //Supplier end date

		return tcm;
	}

	/**
	 * The incoming conditions are ignored. The reference date is converted to a long, and the
	 * checkbox decides whether only active rows are requested. Returns null while no product size
	 * is set.
	 */
	public Collection getCollection(SelectionCriteria conditions) throws Exception {
		if(productSize != null){
			return ProxyAppServer.getInstance().getProductMgr()
								.getAllAggSupplierProductsForProductSize(productSize.getProduct().getID(), productSize.getID(), 
									ABSUtil.fromDateToLong(dfDateReference.getSQLDate()),
									cbOnlyShowActive.isSelected());
		}
		return null;
	}

	public void deleteRecord(long id) throws Exception {
	}
	
	/**
	 * Builds the back-order button with a text, tooltip and icon, and starts it disabled.
	 */
	protected void createActionsAndButtons(){
		super.createActionsAndButtons();
		
		ABSResourceBundle res = ABSResourceBundle.getBundle("Supplier_Res");
		btnSelectForBackOrders = new JABSButton(true);
		btnSelectForBackOrders.setText(res.getString("btnSelectForBackOrders"));
		btnSelectForBackOrders.setToolTipText(res.getString("btnSelectForBackOrders"));
		btnSelectForBackOrders.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Process.gif"));
		btnSelectForBackOrders.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				actionSelectForBackOrders();
			}
		});
		btnSelectForBackOrders.setEnabled(false);

	}
	
	/**
	 * Appends the back-order button to whatever list the superclass provides, creating a new list
	 * when it returns null.
	 */
	protected ArrayList getButtonsToolBarSpecial(){
		ArrayList tb = super.getButtonsToolBarSpecial();
		if(tb == null){
			tb = new ArrayList();
		}
		tb.add(btnSelectForBackOrders);

		return tb;
	}
	
	/**
	 * Builds the checkbox and the reference-date field, and turns the standard modify button into
	 * a view button.
	 */
	protected void createAddToolPanel(){
		ABSResourceBundle res = ABSResourceBundle.getBundle("Product_Res");
		addToolPanel = new JPanel();

		cbOnlyShowActive = new JCheckBox(res.getString("cbOnly_show_active"));
		addToolPanel.add(cbOnlyShowActive);
		
		dfDateReference = new JABSDateField();
		// Starts disabled to match the unchecked checkbox; MyItemListener enables it once the
		// checkbox is ticked.
		dfDateReference.setEnabled(false);
		dfDateReference.addDateChangeListener(new DateChangeListener(){
			public void dateChanged(DateChangeEvent e){
				// A date change before a product size is set does nothing. Otherwise the grid
				// reloads, and any failure goes to ExceptionHandler.
				if(productSize == null)
					return;
				
				try{
					populate();
				}catch(Exception ex){
					ExceptionHandler.handle(ex);
				}
			}});
		addToolPanel.add(dfDateReference);

		// Guards against resButtons still being null when this method runs.
		if(resButtons == null){
			resButtons = ABSResourceBundle.getBundle("Buttons_Res");
		}

		// The modify button gets the find icon and the view text, and is always enabled.
		btnModify.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/find.gif"));
		btnModify.setText(resButtons.getString("btnView"));
		btnModify.setToolTipText(resButtons.getString("btnView_ToolTipText"));
		// The toolbar text is applied only when the global settings ask for it.
		if(ABSSettings.isShowToolbarText()){
			btnModify.setABSText();
		}
		btnModify.setEnabled(true);
		
	}
	
	private void actionSelectForBackOrders(){
	}
	
	public ProductSize getProductSize(){
		return productSize;
	}
	
	public void setProductSize(ProductSize productSize){
		this.productSize = productSize;
	}
	
	/**
	 * Keeps the date field usable only while the checkbox is ticked, then reloads if a product
	 * size is set. Unticking therefore disables the date field and still triggers a reload.
	 */
	private class MyItemListener implements ItemListener{

		public void itemStateChanged(ItemEvent e) {
			dfDateReference.setEnabled(cbOnlyShowActive.isSelected());
			if(productSize == null)
				return;
			populate();
		}
	}
	
	protected void refreshToolbar(){
		super.refreshToolbar();
		// Passes true whatever the panel's access level is.
		super.adjustToolbarButtons(true);

	}
	
	private class AggSupplierProductSizeDialog extends JDataEntryDialog{
		ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
		
		public AggSupplierProductSizeDialog(int accessLevel, IABSTableModel myModel) throws Exception {
			super(accessLevel, myModel,true);
			// Forces access level 1 after the superclass constructor has used the given level.
			setAccessLevel(1);
			super.setTitleForm(res.getString("titleSupplierProductSize"));
		}
		protected JABSPresentationObject createPresentationObject() {
			JAggSupplierProductSize screen = new JAggSupplierProductSize(this){
				/**
				 * Loads the size record of the selected row and attaches
				 * its supplier product to it
				 */
				public PersistentObject load(long oID) throws Exception{
					// The oID argument is overwritten with the ID from the selected row's DTO, so
					// a row must be selected when this runs.
					oID = ((DTOSupplierPerProductSizes)SupplierPerProductSizesTable.this.getSelectedObject()).getId();
					AggSupplierProductSize aggsps = (AggSupplierProductSize)ProxyAppServer.getInstance().getProductMgr()
											.genericLoad(oID, AggSupplierProductSize.class);
					// The supplier product is loaded separately by the ID held in the size record,
					// then attached in place of the reference the size record carried.
					AggSupplierProduct aggsp = (AggSupplierProduct)ProxyAppServer.getInstance().getProductMgr().genericLoad(
							aggsps.getAggSupplierProduct().getID(), AggSupplierProduct.class);
					aggsps.setAggSupplierProduct(aggsp);
					return aggsps;
				}
				/**
				 * Disables the order terms level button and sets the access level of the terms tables
				 */
				public void enableTermsLevel(int levelOrderTerms, int levelPriceTerms){
					// Both parameters are ignored. The terms-level button at index 1 is disabled,
					// and the three terms tables get access level 1.
					rbOrderTermsLevel.getRBButton(1).setEnabled(false);
					rbOrderTermsLevel.getRBButton(1).setEnabled(false);
					supplierModelOrderingTermsTable.setAccessLevel(1);
					supplierModelPiecesPerItemTable.setAccessLevel(1);
					supplierModelVolumePricesTable.setAccessLevel(1);
				}
			};
			
			return screen;
		}
	}

	protected void configureTable(){
		// A single renderer instance is shared by columns 0 to 3; the other columns keep their
		// default rendering.
		MyTableCellRenderer mtcr = new MyTableCellRenderer();
		table.setCellRenderer(0, mtcr);
		table.setCellRenderer(1, mtcr);
		table.setCellRenderer(2, mtcr);
		table.setCellRenderer(3, mtcr);
	}
	
	public class MyTableCellRenderer extends DefaultTableCellRenderer{
		public java.awt.Component getTableCellRendererComponent(JTable table, Object value, 
				boolean isSelected, boolean hasFocus, int row, int col) {
			// Starts from the table's own background, so null cells and rows that fail both date
			// checks are not tinted.
			Color color = table.getBackground();
			
			if(value != null){
				// Reads the DTO for the row straight from the table model, so the row index must
				// refer to the model's order.
				DTOSupplierPerProductSizes dto = (DTOSupplierPerProductSizes)((ABSPOTableModel)getTableModel()).getObjectAt(row);
				Date currentDate = new Date(System.currentTimeMillis());
				// The row turns yellow when either the supplier's or the supplier product's
				// inactive date compares at or below today's date.
				if((ABSUtil.compareSQLDates(dto.getSupplierDateInactive(), currentDate) <= 0) || 
						(ABSUtil.compareSQLDates(dto.getSupplierProductDateInactive(), currentDate) <= 0)){
					color = ABSStyleProperties.NEW_YELLOW_COLOR;
				}
			}

			// DefaultTableCellRenderer keeps this value as its unselected background, so selected
			// rows still show the table's selection colour after the super call.
			setBackground(color);
			java.awt.Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			return comp;
		}
	}
	
}
