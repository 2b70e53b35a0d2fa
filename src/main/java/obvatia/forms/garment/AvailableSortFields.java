/*
 * Base for choosing sort fields, shared by the per-customer and per-plant dialogs. Each
 * SortingDefinition is shown by its field label and number. Candidates come from the parent's
 * SortingDefinitionTableModel, and fields already present in the parent table are stripped out.
 * Subclasses supply the parent object, build the header and turn a chosen entry into a table row.
 * After cancel or save, the toolbar of the parent SortingDefinitionGenericTable is refreshed.
 */
package obvatia.forms.garment;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.SortingDefinition;
import obvatia.bl.plant.Plant;
import obvatia.models.garment.SortingDefinitionTableModel;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumnModel;

abstract class AvailableSortFields extends JABSAvailableOptions {

	private ABSResourceBundle res = ABSResourceBundle.getBundle("SortingDefinition_Res");
	

	public AvailableSortFields(int accessLevel, JABSTablePanel tablePanel, boolean dbAccessEnabled) {
		
		super(accessLevel, tablePanel, dbAccessEnabled);
		this.setTitleForm(res.getString("lblSortField"));
		this.setTitleAvailable(res.getString("lblAvailableSortField"));
		this.setTitleSelected(res.getString("lblSelectedSortField"));
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new myTableModel();
	}

	@Override
	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		// Only model column 0, the field label, is laid out, at width 180.
		tcm.addColumn( new javax.swing.table.TableColumn(0,180));
		return tcm;
	}

	@Override
	public ArrayList getCollectionSelected() {

		// Keeps every parent row not flagged 'D', as the same instances.
		ArrayList selectedArray = new ArrayList();
		Iterator it = this.parentTablePanel.getTableModel().getDataArray().iterator();
		SortingDefinition sd;

		while (it.hasNext()) {
			sd = (SortingDefinition)it.next();
			if (sd.getDbFlag() != 'D') {
				selectedArray.add(sd);
			}
			
		}

		return selectedArray;

	}
	
	/**
	 * Removes entries from allData in place, at most one per parent row with an equal sort field,
	 * and ignores parent rows flagged 'D'. For example, candidates 1, 2, 3 with parent rows 2 and
	 * 3 (3 flagged 'D') leave 1, 3. The break right after a removal keeps index j valid. A null
	 * list comes back as null, after any exception it causes is reported.
	 */
	public ArrayList getInitialCollectionAvailable (ArrayList allData){
		
		
		try {
			// Remove All selected
			Iterator it = this.parentTablePanel.getTableModel().getDataArray().iterator();
			while (it.hasNext()) {
				SortingDefinition sortingDefinition = (SortingDefinition) it.next();
				
				for (int j = 0; j < allData.size(); j++) {
					SortingDefinition sd = (SortingDefinition) allData.get(j);
					if(sd.getSortfield() == sortingDefinition.getSortfield()){
						if (sortingDefinition.getDbFlag() != 'D') {
							allData.remove(j);
							break;
							
						}
					}
				}
			}
			
			
		}catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		return allData;
		
	}
	
	
	/**
	 * Returns null when the parent table's model is not a SortingDefinitionTableModel. Otherwise
	 * the model picks the candidates for the given customer or plant, either of which may be null.
	 */
	public ArrayList getSortDefinitionDataFromTableModel(Customer cust, Plant plant) {
		if (this.parentTablePanel.getTableModel() instanceof SortingDefinitionTableModel) {
			SortingDefinitionTableModel model = ((SortingDefinitionTableModel) this.parentTablePanel.getTableModel());
			return model.getAvailableSortFields(cust, plant);
		}
		return null;
	}

	@Override
	public void fillHeaderPanelControls() {
	}

	public class myTableModel extends ABSPOTableModel {


		public myTableModel() {
			super();
		}

		private myTableModel(ArrayList objectList) {
			super(objectList);
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int col) {
		    // Reloads the outer bundle on every call before choosing the header.
		    AvailableSortFields.this.res = ABSResourceBundle.getBundle("SortingDefinition_Res");
			switch (col) {
			case 0:
			    return res.getString("lblSort_Fields");
                        case 1:
                           return res.getString("lblSort_Field_Number");
			default:
				return null;
			}
		}

		@Override
		public Class getColumnClass(int col) {
                    switch (col) {
                        case 0:
                            return String.class;
                        case 1:
                            return Integer.class;
                        default:
                            return null;
                    }
		}

		@Override
		public Object getValueAt(int row, int col) {
			try {
				if (getObjectAt(row).equals(nullValue))
					return null;

				SortingDefinition sd = (SortingDefinition) getObjectAt(row);
				switch (col) {
				case 0:
					// Column 0 shows the text label for the field number, column 1 the number
					// itself, and other columns give null.
					return getSortingDefinitionLabel(sd.getSortfield());
                                case 1:
                                        return sd.getSortfield();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected String getSortingDefinitionLabel(int sortField) {
			return SortingDefinitionTableModel.getSortFieldString(sortField);
		}
	}
	
	@Override
    public void actionCancel() {
        super.actionCancel();
        ((SortingDefinitionGenericTable)getParentTablePanel()).refreshToolbar();
    }
    
    @Override
    public boolean actionSave() {
        boolean ok = super.actionSave();
        ((SortingDefinitionGenericTable)getParentTablePanel()).refreshToolbar();
        return ok;
    }
    @Override
    protected void createGrids() {
        super.createGrids();
        // this.table is built by super.createGrids(), so sorting can only be switched off after
        // that call.
        this.table.setSortingAllowed(false);
    }
}
