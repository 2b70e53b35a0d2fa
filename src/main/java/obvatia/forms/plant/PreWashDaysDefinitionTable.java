/*
 * Shows a business unit's pre-wash day definitions as a read-only table, one row per definition,
 * and opens an entry form for adding or changing one. Rows come from the plant manager through
 * getCollection, and deleteRecord removes them there by ID. The inner table model shows the start
 * date, seven pre-wash day values, the user name and the timestamp. The inner dialog builds its
 * form with the business unit held in bu. After each toolbar refresh, the modify button is
 * relabelled as a view button when the selected definition's start date is before sysDate.
 */
package obvatia.forms.plant;

import obvatia.bl.customer.Day;
import obvatia.bl.plant.BUPreWashDaysDefinition;
import obvatia.bl.plant.BusinessUnit;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;

public class PreWashDaysDefinitionTable extends JABSTablePanel
{

    protected transient ABSResourceBundle res = ABSResourceBundle.getBundle("BusinessUnit_Res");
    transient ABSResourceBundle resButtons = ABSResourceBundle.getBundle("Buttons_Res");
    /**
     * Starts empty and is never reassigned in this class; getDayDescription receives it as the
     * list it falls back on when fetching the days fails.
     */
    private ArrayList allDays = new ArrayList();
    /**
     * Read when an entry form is created, so setBu must be called before a dialog opens or the
     * form receives null.
     */
    private BusinessUnit bu;
    /**
     * Fixed at construction, so refreshButtons compares start dates with the day the panel was
     * built, not the day of the click.
     */
    private Date sysDate = new Date(System.currentTimeMillis());


    /**
     * The parent must be non-null because its access level is read here; the title is looked up in
     * the business unit bundle.
     */
    public PreWashDaysDefinitionTable(JABSPresentationObject parentPresentationObject)
    {
        super(false, 127);
        setParentPresentationObject(parentPresentationObject);
        setTitle(res.getString("btnPreWashDays"));
        setAccessLevel(parentPresentationObject.getAccessLevel());
        setDelFromDatabase(true);
    }


    /**
     * Method mapObjectToRow
     * 
     * @param obj
     * @return ArrayList
     */
    protected ArrayList mapObjectToRow(Object obj)
    {
        // Any other object type fails this cast with a ClassCastException. The row holds only the
        // definition ID and the owning business unit's ID.
        BUPreWashDaysDefinition buPreWash = (BUPreWashDaysDefinition) obj;
        ArrayList row = new ArrayList();
        row.add(new Long(buPreWash.getID()));
        row.add(new Long(buPreWash.getBusinessUnit().getID()));
        return row;
    }


    /**
     * Method createDataEntryDialog
     * 
     * @see obvatia.swing.JABSTablePanel#createDataEntryDialog()
     */
    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception
    {
        // The dialog gets this panel's table model, so entries saved there land in the same model
        // the table displays.
        return new PreWashDaysDefinitionDialog(getAccessLevel(), tableModel);
    }


    /**
     * Method getCollection
     * 
     * @param conditions
     * @return Collection
     * @throws Exception
     * @see obvatia.swing.JABSTablePanel#getCollection(obvatia.util.SelectionCriteria)
     */
    public Collection getCollection(SelectionCriteria conditions) throws Exception
    {

        // The conditions go to the plant manager unchanged; no business unit filter is added here.
        ArrayList preWashDaysDef = ProxyAppServer.getInstance().getPlantMgr().getCollectionForBUPreWashDaysDefinitionTable(conditions);
        return preWashDaysDef;

    }


    /**
     * Method deleteRecord
     * 
     * @param id
     * @throws Exception
     * @see obvatia.swing.JABSTablePanel#deleteRecord(long)
     */
    public void deleteRecord(long id) throws Exception
    {
        ProxyAppServer.getInstance().getPlantMgr().removeBUPreWashsDayDefinition(id);
    }


    /**
     * Method initTableModel
     * 
     * @return IABSTableModel
     */
    protected IABSTableModel initTableModel()
    {
        return new PreWashDaysDefinitionTableModel();
    }


    /**
     * Method refreshToolbar
     * 
     * @see obvatia.swing.JABSTablePanel#refreshToolbar()
     */
    protected void refreshToolbar()
    {
        // The base refresh runs first, then refreshButtons sets the modify button's icon and text
        // for the current selection.
        super.refreshToolbar();
        refreshButtons();
    }


    /**
     * Method refreshButtons. Shows the modify button as a view button for definitions
     * whose start date is in the past.
     */
    public void refreshButtons()
    {
        // Nothing changes without a modify button or a selection, so the button keeps its last
        // look.
        if (btnModify != null && getSelectedObject() != null)
        {
            BUPreWashDaysDefinition buPreWash = (BUPreWashDaysDefinition) getSelectedObject();
            // A negative comparison means the start date is before sysDate. For example, a start
            // date of yesterday gives the find icon and view text, while today or later gives the
            // modify icon and text.
            if (ABSUtil.compareSQLDates(buPreWash.getStartDate(), sysDate) < 0)
            {
                btnModify.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/find.gif"));
                btnModify.setText(resButtons.getString("btnView"));
                btnModify.setToolTipText(resButtons.getString("btnView_ToolTipText"));
                // The label is rewritten only when the toolbar is set to show text.
                if (ABSSettings.isShowToolbarText()) btnModify.setABSText();
            }
            else
            {
                btnModify.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Modify.gif"));
                btnModify.setText(resButtons.getString("btnModify"));
                btnModify.setToolTipText(resButtons.getString("btnModify_ToolTipText"));
                if (ABSSettings.isShowToolbarText()) btnModify.setABSText();
            }
        }
    }


    public class PreWashDaysDefinitionDialog extends JDataEntryDialog
    {
        ABSResourceBundle res = ABSResourceBundle.getBundle("BusinessUnit_Res");


        /**
         * Constructor for PreWashDaysDefinitionDialog.
         * 
         * @param accessLevel
         * @throws Exception
         */
        public PreWashDaysDefinitionDialog(int accessLevel, IABSTableModel myModel) throws Exception
        {
            super(accessLevel, myModel);
            setTitleForm(res.getString("titlePreWash"));
        }


        /**
         * Method createPresentationObject.
         * 
         * @return JABSPresentationObject
         */
        protected JABSPresentationObject createPresentationObject()
        {
            JPreWashDaysDefinition jPreWash = new JPreWashDaysDefinition();
            // The outer panel's current bu is handed to each new form, so forms made before and
            // after a setBu call can hold different units.
            jPreWash.setBu(bu);
            return jPreWash;
        }
    }


    public class PreWashDaysDefinitionTableModel extends ABSPOTableModel
    {
        ABSResourceBundle res = ABSResourceBundle.getBundle("BusinessUnit_Res");


        /**
         * isCellEditable redefines the same method defined in the parent class.
         * 
         * @param row: row where is the cell
         * @param col: column where is the cell
         * @return boolean
         */
        public boolean isCellEditable(int row, int col)
        {
            // No cell is editable, so changes go only through the entry dialog.
            return false;
        }


        /**
         * Method getColumnCount
         * 
         * @return int
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        @Override
        public int getColumnCount()
        {
            // Ten columns: 0 is the start date, 1 to 7 are the pre-wash days, 8 is the user name
            // and 9 is the timestamp. getColumnClass, getValueAt and getColumnName all follow this
            // order.
            return 10;
        }


        /**
         * Method getColumnClass
         * 
         * @param col
         * @return Class
         * @see javax.swing.table.TableModel#getColumnClass(int)
         */
        @Override
        public Class getColumnClass(int col)
        {
            switch (col)
            {
            case 0:
                return Date.class;

            case 1:
                return Byte.class;

            case 2:
                return Byte.class;

            case 3:
                return Byte.class;

            case 4:
                return Byte.class;

            case 5:
                return Byte.class;

            case 6:
                return Byte.class;

            case 7:
                return Byte.class;

            case 8:
                return String.class;

            case 9:
                return Timestamp.class;

            default:
                return String.class;
            }

        }


        /**
         * Method getValueAt
         * 
         * @param row
         * @param col
         * @return Object
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        public Object getValueAt(int row, int col)
        {

            BUPreWashDaysDefinition buPreWash = (BUPreWashDaysDefinition) getObjectAt(row);

            switch (col)
            {
            case 0:
                return buPreWash.getStartDate();

            case 1:
                return buPreWash.getPreWashDay1();

            case 2:
                return buPreWash.getPreWashDay2();

            case 3:
                return buPreWash.getPreWashDay3();

            case 4:
                return buPreWash.getPreWashDay4();

            case 5:
                return buPreWash.getPreWashDay5();

            case 6:
                return buPreWash.getPreWashDay6();

            case 7:
                return buPreWash.getPreWashDay7();

            case 8:
                // The user name is fetched from the application server every time this cell is
                // read, not stored in the row.
                return ProxyAppServer.getInstance().getSysUserName(buPreWash.getSystemUserID());

            case 9:
                return buPreWash.getTimestamp();

            default:
                return null;
            }
        }


        /**
         * Method setValueAt
         * 
         * @param value
         * @param row
         * @param col
         * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
         */
        @Override
        public void setValueAt(Object value, int row, int col)
        {
            // A null value is ignored. Otherwise the row's object is passed to updateObject as it
            // is; the value itself is not written into it.
            if (value == null) return;

            BUPreWashDaysDefinition buPreWash = (BUPreWashDaysDefinition) getObjectAt(row);

            updateObject(row, buPreWash, false);
        }


        /**
         * Method getColumnName
         * 
         * @param col
         * @return String
         * @see javax.swing.table.AbstractTableModel#getColumnName(int)
         */
        @Override
        public String getColumnName(int col)
        {
            switch (col)
            {
            case 0:
                return res.getString("startDate");

            case 1:
                // Headers 1 to 7 are day names worked out by getDayDescription. Each header lookup
                // goes to the server again.
                return getDayDescription(1, allDays);

            case 2:
                return getDayDescription(2, allDays);

            case 3:
                return getDayDescription(3, allDays);

            case 4:
                return getDayDescription(4, allDays);

            case 5:
                return getDayDescription(5, allDays);

            case 6:
                return getDayDescription(6, allDays);

            case 7:
                return getDayDescription(7, allDays);

            case 8:
                return res.getString("systemUser");

            case 9:
                return res.getString("timestamp");
            default:
                return "";
            }
        }


        /**
         * @param dayNr
         * @param allDays
         * @return String
         */
        private String getDayDescription(int dayNr, ArrayList allDays)
        {
            try
            {
                // The fetched list is assigned only to the parameter, so the outer allDays field
                // stays as it was.
                allDays = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Day.class);
            }
            catch (Exception e)
            {
                // On failure an error dialog is shown, and the method goes on with the list it was
                // passed, which is empty and so yields an empty header.
                ExceptionHandler.handleWithDialog(e, res.getString("Cannot_retrieve_days_"));
            }
            if (allDays == null) { return ""; }

            String[] weekDays = new DateFormatSymbols().getShortWeekdays();
            // The day is found with indexOf, which compares each entry with a new Day built from
            // dayNr using equals.
            int idx = allDays.indexOf(new Day(dayNr));
            if (idx >= 0)
            {
                Day day = (Day) allDays.get(idx);
                // The description in the current language is used. When that code or its
                // description is missing, dayText is null.
                String dayText = day.getCode(ABSSettings.getCurrentLanguage()) == null ? null
                        : day.getCode(ABSSettings.getCurrentLanguage()).getDescription();
                // The fallback is the JVM's short weekday name. DateFormatSymbols indexes this
                // array by Calendar day constants, so the day number is converted first.
                if (dayText == null) dayText = weekDays[ABSUtil.fromABSToJavaDayOfWeek(day.getDayNumber())];

                return dayText;
            }
            else
            {
                // Day numbers that are not in the fetched list give an empty header.
                return "";
            }
        }
    }


    public BusinessUnit getBu()
    {
        return bu;
    }


    /**
     * @param bu
     */
    public void setBu(BusinessUnit bu)
    {
        this.bu = bu;
    }

}
