/*
 * Shows Competitor objects in a five-column table model. The constructor registers each column
 * with a key, a header, a value class, a flag and a property name, and mapObjectToRow turns one
 * competitor into a row list in the same order.
 */
package obvatia.models.customer;

import obvatia.bl.customer.Competitor;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.StringAsNumber;

import java.sql.Timestamp;
import java.util.ArrayList;

public class CompetitorTableModel extends ABSDefaultTableModel{
    private ABSResourceBundle res = ABSResourceBundle.getBundle("Competitor_Res");
    
    

    public CompetitorTableModel(){
		
        // The ID column has a fixed header and the only false flag; code and description are the
        // only columns given property names.
        addColumn("Column_0", "ID", Long.class, false, null);
		addColumn("Column_1", res.getString("lblCode_Text"), StringAsNumber.class, true, "code");
		addColumn("Column_2", res.getString("lblDescription_Text"), String.class, true, "description");
		addColumn("Column_3", res.getString("lblSystem_user"), String.class, true, null);
        addColumn("Column_4", res.getString("lblTimestamp"), Timestamp.class, true, null);
    }

    
    protected ArrayList mapObjectToRow(Object obj){
        Competitor c = (Competitor)obj;
		// The position of each element must follow the column order set in the constructor,
		// because element i fills column i.
		ArrayList row = new ArrayList(5);
		
		row.add(Long.valueOf(c.getID()));
		row.add(c.getCode());		
		row.add(c.getDescription());
		row.add(ProxyAppServer.getInstance().getSysUserName(c.getSystemUserID()));
      	row.add(c.getTimestamp());  
		
		return row;
	}    
}
