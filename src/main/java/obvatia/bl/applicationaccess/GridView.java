package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.swing.table.ABSGridInfo;

/**
 * A named layout of a grid that a user saved: which columns the grid of a screen (its class)
 * shows, in which order and width. The user's default view is applied when the screen opens.
 */
public class GridView extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String className;
    private String name;
    private long userID;
    private boolean defaultView;
    private ABSGridInfo gridInfo;

    public GridView() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The system user the view belongs to.
     */
    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public boolean isDefaultView() {
        return defaultView;
    }

    public void setDefaultView(boolean defaultView) {
        this.defaultView = defaultView;
    }

    public ABSGridInfo getGridInfo() {
        return gridInfo;
    }

    public void setGridInfo(ABSGridInfo gridInfo) {
        this.gridInfo = gridInfo;
    }

    public String toString() {
        return name == null ? "" : name;
    }
}
