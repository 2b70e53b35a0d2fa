/*
 * Combo box of shipment types loaded from the delivery manager through the static factory,
 * optionally limited to active types. When inactive types are to be highlighted, the factory
 * returns an anonymous subclass that marks each inactive ShipmentType.
 */
package obvatia.forms.garment;

import obvatia.bl.delivery.ShipmentType;
import obvatia.models.garment.ShipmentTypeComboModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

public class ShipmentTypeComboBox extends JABSComboBox {

	private ShipmentTypeComboModel shipmentTypeTableModel;
	
	
	/**
	 * Private, so instances only come from createComboBox.
	 */
	private ShipmentTypeComboBox(ShipmentTypeComboModel shipmentTypeTableModel) {
		super(shipmentTypeTableModel);
		this.shipmentTypeTableModel = shipmentTypeTableModel;
	}
	
	public static ShipmentTypeComboBox createComboBox(boolean onlyActive, boolean displayInactiveHighlighted) {
		ArrayList data = null;
		SelectionCriteria sc = new SelectionCriteria();
		if (onlyActive) {
			sc.addCondition("active", 1, Boolean.valueOf(true), 9);
		}
		
		try {
			data = ProxyAppServer.getInstance().getDeliveryMgr().getAllShipmentTypes(sc);
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		
		ShipmentTypeComboModel shipmentTypeTableModel = new ShipmentTypeComboModel(data);
		if (displayInactiveHighlighted) {
			return new ShipmentTypeComboBox(shipmentTypeTableModel) {
				@Override
				protected boolean shouldAppearHightlighted(Object obj) {
					// Anything that is not a ShipmentType, null included, is never highlighted.
					if (obj == null || !(obj instanceof ShipmentType)) {
						return false;
					}
					return !((ShipmentType) obj).isActive();
				}
			};	
		}
		else {
			return new ShipmentTypeComboBox(shipmentTypeTableModel);
		}
	}

}
