package obvatia.models.garment;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.SortingDefinition;
import obvatia.bl.plant.Plant;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;

/**
 * The sort fields of a customer or a plant: the name of the field and its number.
 */
public class SortingDefinitionTableModel extends ABSPOTableModel {

    /** The sort fields there are, numbered from 1. */
    public static final int NUMBER_OF_SORT_FIELDS = 6;

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        return ABSResourceBundle.getBundle("SortingDefinition_Res").getString(col == 0 ? "lblSort_Fields" : "lblSort_Field_Number");
    }

    public Class getColumnClass(int col) {
        return col == 0 ? String.class : Integer.class;
    }

    public Object getValueAt(int row, int col) {
        SortingDefinition sd = (SortingDefinition) getObjectAt(row);
        return col == 0 ? getSortFieldString(sd.getSortfield()) : Integer.valueOf(sd.getSortfield());
    }

    /** The name of the sort field with that number. */
    public static String getSortFieldString(int sortField) {
        ABSResourceBundle res = ABSResourceBundle.getBundle("SortingDefinition_Res");
        return sortField >= 1 && sortField <= NUMBER_OF_SORT_FIELDS ? res.getString("sortField" + sortField) : String.valueOf(sortField);
    }

    /** A new (not stored) definition of every sort field for the customer or the plant. */
    public ArrayList getAvailableSortFields(Customer customer, Plant plant) {
        ArrayList all = new ArrayList();
        for (int i = 1; i <= NUMBER_OF_SORT_FIELDS; i++) {
            SortingDefinition sd = new SortingDefinition();
            sd.setSortfield(i);
            sd.setCustomer(customer);
            sd.setPlant(plant);
            all.add(sd);
        }
        return all;
    }
}
