package obvatia.swing;

import obvatia.bl.applicationaccess.GridView;
import obvatia.swing.table.ABSGridInfo;
import obvatia.swing.table.IABSTableModel;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.table.TableColumnModel;

/** 
 * Serves for communication between contropnent
 * and issuer of this command
 */
public interface IGridSettings {

    public void reloadDataFromRemoteContainer();

    public void actionsAfterShowColumns();
    
    /**
     * Declares IllegalAccessException, which callers must handle or propagate.
     */
    public ABSGridInfo getABSGridInfo() throws IllegalAccessException;
    
    public JABSTable getTable();
    
    public IABSTableModel getTableModel();
    
    /**
     * Returns true if not all data from database is fetched
     */
    public boolean isFetchOnePage();
    
    public boolean isColumnSuposeToShow(int col);
    
    
    public GridView getCurrentGridView();
    
    /**
     * Returns the concrete ArrayList type, so implementations must supply one rather than any
     * List.
     */
    public ArrayList<GridView> getAllGridViews();

    public int getCurrentConfig();

    public void refreshGridView(GridView gridView);

    public TableColumnModel getDefaultTableColumnModel();
    
    public Window getParentWindow();
}
