/*
 * Sort field choice for one customer, the parent object. The header shows that customer, and
 * candidates come from the table model for that customer with no plant. Each chosen field becomes
 * a new SortingDefinition flagged for insert.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.SortingDefinition;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;

import javax.swing.JPanel;

public class AvailableSortFieldsPerCustomer extends AvailableSortFields {

	
	private javax.swing.JLabel lblCustomer;
	private JABSRedisplayField txtCustomer;
	boolean isParentPlantTable;
	
	public AvailableSortFieldsPerCustomer(int accessLevel, JABSTablePanel tablePanel, boolean dbAccessEnabled) {
		
		super(accessLevel, tablePanel, dbAccessEnabled);
	}

	@Override
	public void fillHeaderPanelControls() {

		 Customer customer = (Customer) this.getParentObject();
		 
		 if (customer != null) {
			 // Number and name are passed to the field as separate parts; with no customer the
			 // field is cleared.
			 txtCustomer.setText("" + customer.getNumber(), customer.getName());
		 } else {
			 txtCustomer.setText("");
		 }
	}
	
	
	@Override
	protected void createHeaderPanel() {
		headerPanel = new JPanel();

		lblCustomer = new javax.swing.JLabel();
		lblCustomer.setText("Customer");
		txtCustomer = new JABSRedisplayField();
		txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblCustomer.setLabelFor(txtCustomer);
		fillHeaderPanelControls();
		headerPanel.add(lblCustomer);
		headerPanel.add(txtCustomer);
	}
	
	@Override
	public ArrayList getInitialCollectionAvailable() {
		ArrayList allData = new java.util.ArrayList();
		try {
			Customer customer = (Customer) this.getParentObject();
			 allData = getSortDefinitionDataFromTableModel(customer, null);

			// Drops fields already chosen in the parent table. Any failure is reported and null is
			// returned instead of a list.
			allData = getInitialCollectionAvailable(allData);
		}catch (Exception ex) {
			ExceptionHandler.handle(ex);
			return null;
		}
		return allData;
		
	}
	
	@Override
	public PersistentObject selectedObject2TableObject(PersistentObject po) {
		SortingDefinition sd = (SortingDefinition)po;
		// A fresh object copies the ID, customer and sort field and is flagged 'I'; the plant is
		// not copied.
		SortingDefinition sortingDefinition = new SortingDefinition(sd.getID());
		sortingDefinition.setCustomer(sd.getCustomer());
		sortingDefinition.setSortfield(sd.getSortfield());
		sortingDefinition.setDbFlag('I');
		return sortingDefinition;
	}
}
