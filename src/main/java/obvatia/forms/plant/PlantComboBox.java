package obvatia.forms.plant;

import obvatia.bl.plant.Plant;
import obvatia.models.plant.PlantComboModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Combo box of plants whose contents are replaced by the refresh methods. Each refresh hands the
 * model a whole new data array.
 */
public class PlantComboBox extends JABSComboBox {

	private PlantComboModel plantCmbModel;
	private boolean headOfficeOnly = false;

	// This is marked private in order to enforce the creation of this class
	// through its 'createComboBox' in order for UI initialization, ie row
	// rendering to be effected properly
	private PlantComboBox(PlantComboModel plantCmbModel) {
		super(plantCmbModel);
		this.plantCmbModel = plantCmbModel;
	}

	/**
	 * A 'factory' method to correctly create a plant combo box.
	 * 
	 * @return the new combo box, filled with plants
	 */
	public static PlantComboBox createComboBox(boolean headOfficeOnly) {
		PlantComboModel plantCmbModel = new PlantComboModel();
		PlantComboBox cmbPlant = new PlantComboBox(plantCmbModel);
		// headOfficeOnly must be set before refresh, which reads it to choose between head offices
		// and all plants.
		cmbPlant.headOfficeOnly = headOfficeOnly;
		cmbPlant.refresh(null);
		return cmbPlant;
	}

	/**
	 * A 'factory' method to correctly create a plant combo box.
	 * 
	 * @return the new, empty combo box
	 */
	public static PlantComboBox createEmptyComboBox() {
		// Nothing is loaded here, so the caller fills it with one of the refresh methods.
		// headOfficeOnly stays false.
		PlantComboModel plantCmbModel = new PlantComboModel();
		PlantComboBox cmbPlant = new PlantComboBox(plantCmbModel);
		return cmbPlant;
	}

	public void refreshForOtherPlants(long plantID) {
		ArrayList dataArray = null;

		try {
			dataArray = ProxyAppServer.getInstance().getPlantMgr()
					.genericGetAll(null, Plant.class);
			// Removal goes by equals against a new Plant carrying only the ID. It drops an entry
			// only if Plant equality matches on ID.
			dataArray.remove(new Plant(plantID));

		} catch (Exception ex) {
			ExceptionHandler.handle(ex);

		} finally {
			// Runs even after an exception, so the model receives whatever was loaded before the
			// failure, possibly null.
			plantCmbModel.setDataArray(dataArray);
		}
	}

	public void refreshForCopyPurgePlantConfiguration(long plantIdToBeExcluded) {
		ArrayList dataArray = null;

		try {
			dataArray = ProxyAppServer.getInstance().getApplicationAccessMgr()
					.getAllPlantsForCopyPurgeConfiguration(plantIdToBeExcluded);
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		} finally {
			plantCmbModel.setDataArray(dataArray);
		}
	}

	public void refresh(Plant plant) {
		ArrayList dataArray = null;

		try {

			if (headOfficeOnly) {
				dataArray = ProxyAppServer.getInstance().getPlantMgr()
						.getAllHeadOffices();
				// If the plant being viewed in the parent class is not a head
				// office,
				// remove this plant from the collection
				if (plant != null) {
					if (plant.getHeadOffice() == null) {
						dataArray.remove(plant);
					}
				}
			} else {
				dataArray = ProxyAppServer.getInstance().getPlantMgr()
						.genericGetAll(null, Plant.class);

			}

		} catch (Exception ex) {
			ExceptionHandler.handle(ex);

		} finally {
			plantCmbModel.setDataArray(dataArray);
		}
	}

	public void refreshWithDetails(Plant plant) {
		ArrayList dataArray = null;

		try {

			if (headOfficeOnly) {
				dataArray = ProxyAppServer.getInstance().getPlantMgr()
						.getAllHeadOffices();
				// If the plant being viewed in the parent class is not a head
				// office,
				// remove this plant from the collection
				if (plant != null) {
					if (plant.getHeadOffice() == null) {
						dataArray.remove(plant);
					}
				}
			} else {
				dataArray = ProxyAppServer.getInstance().getPlantMgr()
						.getDetailsAllPlants(null);

			}

		} catch (Exception ex) {
			ExceptionHandler.handle(ex);

		} finally {
			plantCmbModel.setDataArray(dataArray);
		}
	}

	public void refreshForWebUserDialog() {
		ArrayList dataArray = null;
		try {
			dataArray = ProxyAppServer.getInstance().getPlantMgr()
					.getPlantsForWebUserDialog();

		} catch (Exception ex) {
			ExceptionHandler.handle(ex);

		} finally {
			plantCmbModel.setDataArray(dataArray);
		}

	}

	public void refreshForSystemUser(Plant plant) {
		ArrayList dataArray = null;
		try {
			dataArray = ProxyAppServer.getInstance().getPlantMgr()
					.getCollectionPerSystemUser();

		} catch (Exception ex) {
			ExceptionHandler.handle(ex);

		} finally {
			plantCmbModel.setDataArray(dataArray);
		}

	}

	public void refreshForSystemUserAndServicingStockroom() {
		ArrayList dataArray = null;

		try {
			dataArray = ProxyAppServer.getInstance().getPlantMgr()
					.getCollectionPerSystemUser(true);

		} catch (Exception ex) {
			ExceptionHandler.handle(ex);

		} finally {
			plantCmbModel.setDataArray(dataArray);
		}

	}

	public void refreshForSystemUserExceptPlant(long plantID) {
		ArrayList dataArray = null;
		try {
			dataArray = ProxyAppServer.getInstance().getPlantMgr()
					.getCollectionPerSystemUser();

			// Remove the excluded plant from the dataArray
			if (dataArray == null) {
				dataArray = new ArrayList();
			}

			// Every plant whose ID equals plantID is removed, not just the first, and null entries
			// are skipped.
			Iterator it = dataArray.iterator();
			boolean found = false;
			Plant p = null;

			while ((found == false) && (it.hasNext())) {
				p = (Plant) it.next();
				if (p != null) {
					if (p.getID() == plantID) {
						it.remove();
					}
				}
			}

		} catch (Exception ex) {
			ExceptionHandler.handle(ex);

		} finally {
			plantCmbModel.setDataArray(dataArray);
		}

	}
}
