/*
 * Sort field choice for one plant, the parent object, with an empty header. Candidates come from
 * the table model for that plant with no customer.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.SortingDefinition;
import obvatia.bl.garment.SortingDefinitionRS;
import obvatia.bl.plant.Plant;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;

import javax.swing.JPanel;

public class AvailableSortFieldsPerPlant extends AvailableSortFields {

	public AvailableSortFieldsPerPlant(int accessLevel, JABSTablePanel tablePanel, boolean dbAccessEnabled) {
		
		super(accessLevel, tablePanel, dbAccessEnabled);
	}

	@Override
	public void fillHeaderPanelControls() {

	}
	
	
	@Override
	protected void createHeaderPanel() {
		headerPanel = new JPanel();

		fillHeaderPanelControls();
	}
	
	@Override
	public ArrayList getInitialCollectionAvailable() {
		ArrayList allData = new java.util.ArrayList();

		try {
			Plant plant = (Plant) this.getParentObject();
			// As in the customer variant, a failure reports the error and returns null.
			allData = getSortDefinitionDataFromTableModel(null, plant);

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
		SortingDefinition sortingDefinition = null;
		// A source that is a SortingDefinitionRS gives a SortingDefinitionRS copy. The copy keeps
		// the ID, plant and sort field and is flagged 'I'.
		if(po instanceof SortingDefinitionRS) {
			sortingDefinition = new SortingDefinitionRS(sd.getID());
		}else {
			sortingDefinition = new SortingDefinition(sd.getID());
		}
		sortingDefinition.setPlant(sd.getPlant());
		sortingDefinition.setSortfield(sd.getSortfield());
		sortingDefinition.setDbFlag('I');
		return sortingDefinition;
	}
}
