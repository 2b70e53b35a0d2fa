/*
 * Builds the legal-entity list as seven declared columns: ID, code, name, legal name, VAT number,
 * city and active. The constructor registers the columns and mapObjectToRow flattens one
 * LegalEntity into a row list in the same order.
 */
package obvatia.models.billing;

import java.util.ArrayList;

import obvatia.bl.billing.LegalEntity;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The list of legal entities (Billing > Legal entities).
 */
public class LegalEntityTableModel extends ABSDefaultTableModel {

    public LegalEntityTableModel() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("LegalEntity_Res");
        // The ID column has a fixed title rather than a bundle text; the order of these calls is
        // the order that mapObjectToRow must follow.
        addColumn("COLUMN_0", "ID", Long.class, false, null);
        addColumn("COLUMN_1", res.getString("lblCode"), String.class, true, "code");
        addColumn("COLUMN_2", res.getString("lblName"), String.class, true, "name");
        addColumn("COLUMN_3", res.getString("lblLegalName"), String.class, true, "legalName");
        addColumn("COLUMN_4", res.getString("lblVatNumber"), String.class, true, "vatNumber");
        addColumn("COLUMN_5", res.getString("lblCity"), String.class, true, null);
        addColumn("COLUMN_6", res.getString("lblActive"), Boolean.class, true, "active");
    }

    protected ArrayList mapObjectToRow(Object obj) {
        LegalEntity le = (LegalEntity) obj;
        // Values are added in the constructor's column order, seven in all, so each value lands
        // under its title.
        ArrayList row = new ArrayList(7);
        row.add(Long.valueOf(le.getID()));
        row.add(le.getCode());
        row.add(le.getName());
        row.add(le.getLegalName());
        row.add(le.getVatNumber());
        // The city comes from the entity's address and is null when there is no address.
        row.add(le.getAddress() != null ? le.getAddress().getCity() : null);
        row.add(Boolean.valueOf(le.isActive()));
        return row;
    }
}
