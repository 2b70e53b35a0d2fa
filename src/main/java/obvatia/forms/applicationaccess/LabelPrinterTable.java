/*
 * Lists the configured label printers in a sortable table panel, opens a LabelPrinterDialog for
 * editing a row, and adds a toolbar button that previews a test label. The constructor registers
 * the panel as a selection listener and loads the rows at once; getCollection fetches them through
 * the application access manager. valueChanged enables the test button from the current row, the
 * access level and the printer's generatePrintFile value. actionPrintTestLabel checks that the
 * printer's print directory exists and is writable, asks the server for the default label layout,
 * and opens a preview. The inner dialog reloads the table after a save or close and reselects the
 * previous row position.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.garment.LabelLayout;
import obvatia.forms.MainFrame;
import obvatia.models.applicationaccess.LabelPrinterTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class LabelPrinterTable extends JABSTablePanel implements ListSelectionListener {

  ABSResourceBundle res = ABSResourceBundle.getBundle("LabelPrinters_Res");
  private PrintLabelButton btnPrintTest;

  public LabelPrinterTable( Frame f ) {
    super( true, 111 );
    
    // The listener is registered before populate, and valueChanged returns early while the test
    // button is still null.
    table.getSelectionModel().addListSelectionListener( this );

    this.setTitle( res.getString("titleLabelPrinter") );
    populate();
  }

  @Override
  protected void configureTable() {
    // Rows are sorted on column 0 first, then on column 2, and the sort is applied at once.
    table.addSortCriteria(0,true,false);
    table.addSortCriteria(2,true,true);
    table.sort();
  }
  
  @Override
  public Collection getCollection( SelectionCriteria conditions ) throws Exception {
    // Null criteria are replaced by a new SelectionCriteria, so the server call never receives
    // null.
    if( conditions == null )
      conditions = new SelectionCriteria();
    return ProxyAppServer.getInstance().getApplicationAccessMgr().getAllLabelPrinters(conditions);
  }

  @Override
  public void deleteRecord( long id ) throws Exception {
    ProxyAppServer.getInstance().getApplicationAccessMgr().deleteLabelPrinter( id );
  }

  @Override
  protected DataEntryFormIC createDataEntryDialog() throws Exception {
    return new LabelPrinterDialog( getAccessLevel(), tableModel ); 
  }

  @Override
  protected IABSTableModel initTableModel() {
    return new LabelPrinterTableModel();
  }
  
  @Override
  protected TableColumnModel initTableColumnModel() {
    // Eight columns, model indexes 0 to 7, each with its preferred width in pixels.
    TableColumnModel tcm = new DefaultTableColumnModel();
    tcm.addColumn( new TableColumn(0, 45 ) );
    tcm.addColumn( new TableColumn(1, 110) );
    tcm.addColumn( new TableColumn(2, 80 ) );
    tcm.addColumn( new TableColumn(3, 100 ) );
    tcm.addColumn( new TableColumn(4, 120 ) );
    tcm.addColumn( new TableColumn(5, 75 ) );
    tcm.addColumn( new TableColumn(6, 60 ) );
    tcm.addColumn( new TableColumn(7, 40 ) );
    return tcm;
  }
    @Override
  protected ArrayList getButtonsToolBarSpecial() {
    // The returned list holds only the test button. It is also kept in a field so that
    // valueChanged can enable or disable it.
    ArrayList tbList = new ArrayList();
    btnPrintTest = new PrintLabelButton(true);
    btnPrintTest.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e) {
        actionPrintTestLabel();
      }
    });
    tbList.add(btnPrintTest);
    return tbList;
  }
  
  public void actionPrintTestLabel(){
   /*
   * Opens a preview of a test label for the selected printer.  */
    // a row must be selected
    if (getTable().getSelectedRow() < 0){
      JOptionPane.showMessageDialog(this, res.getString("msgNoRowSelected") + ".");
      return;
    }
    // The view row is converted to a model row because sorting reorders the view; without this the
    // wrong printer would be read.
    int row = getTable().convertViewRowToModelRow(getTable().getSelectedRow());
    LabelPrinter labelprinter = (LabelPrinter)tableModel.getObjectAt(row);
   // check if the Printdirectory exists
       File file = new File(labelprinter.getPrintDirectory());
       if( !file.exists() ) {
         JOptionPane.showMessageDialog(this, res.getString("msgNoFolder1") + " " + labelprinter.getPrintDirectory() + 
                                              " " + res.getString("msgNoFolder2") + "."+ res.getString("msgNoFolder3") + ".");
         return;  
       }
       // Writability is checked only after the directory is known to exist, so each failure gets
       // its own message.
       if ( !file.canWrite() ) {
         JOptionPane.showMessageDialog(this, res.getString("msgCannotWrite") + " "+ labelprinter.getPrintDirectory());
         return;  
       }
    /* if printdirectory exist then
       * 1) get the default layout configured for the printer
       * 2) show it   */
  LabelLayout labelLayout = null;  
  try {
    // A printer with no default layout configured stops here with a message instead of opening an
    // empty preview.
    labelLayout = ProxyAppServer.getInstance().getApplicationAccessMgr().getDefaultConfiguredLabelLayout(labelprinter);
       if (labelLayout == null ){
         JOptionPane.showMessageDialog(this, res.getString("msgNoLayout1") + "." + res.getString("msgNoLayout2") + ".");
         return;  
       }
         // The preview gets no persistent object, the layout's label type, the printer, the layout
         // and the number 1.
         new PrintLabelPreviewDialog( getParentFrame(), (PersistentObject)null, labelLayout.getLabelType(), labelprinter, labelLayout,  1);
   } catch (Exception ex) {
    // Any failure while fetching the layout or opening the preview goes to ExceptionHandler, and
    // no other message is shown.
    ExceptionHandler.handle(ex);
  }
   }

  @Override
  public JFrame getParentFrame() {
    // When the inherited lookup returns null, the MainFrame instance is used so that dialogs still
    // have an owner.
    JFrame f = super.getParentFrame();
    if( f != null )
      return f;
    return MainFrame.getInstance();
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Intermediate events during a selection drag are ignored; only the final selection is
    // handled.
    if(e.getValueIsAdjusting())
      return;

    if(btnPrintTest == null)
      return;
    
    int selectedRow = table.getSelectedRow();
    
    if( selectedRow == -1 ) {
      btnPrintTest.setEnabled(false);
      return;
    }
    
    // The button is enabled only with access level 0, a non-null printer in the row, and
    // generatePrintFile not equal to 2. For example, level 0 with value 1 enables it, and value 2
    // disables it.
    boolean fullAccess = getAccessLevel() == 0;
    
    LabelPrinter lbl = (LabelPrinter)tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRow));

    btnPrintTest.setEnabled( fullAccess && lbl != null && lbl.getGeneratePrintFile() != 2 );
    
  }
  
  private class LabelPrinterDialog extends JDataEntryDialog {

    public LabelPrinterDialog( int accessLevel, IABSTableModel myModel ) throws Exception {
      super( accessLevel, myModel );
      setTitleForm( res.getString( "titleLabelPrinter" ) );
    }

    @Override
    protected JABSPresentationObject createPresentationObject() {
      return new JLabelPrinter();
    }

    @Override
    public boolean saveCurrentRecord() {
      // The selected view index is saved before the save. After a successful save the table is
      // reloaded and the same index is selected again if it still exists. For example, index 5 is
      // not reselected once only 4 rows remain.
      int row=table.getSelectedRow();
      boolean ret = super.saveCurrentRecord();
      if( ret ) 
        tablePanel.populate();
      if( row >= 0 && row < table.getRowCount() )
        table.setRowSelectionInterval(row,row);
      // The dialog's iterator is reset to the reloaded model order so that moving between records
      // follows the refreshed rows.
      updateIterator(table.getModelIndexIterator());
      return ret;
    }

    @Override
    public boolean actionClose() {
      // Same reload and reselection as after a save, but without resetting the iterator, since the
      // dialog is closing.
      int row=table.getSelectedRow();
      boolean ret = super.actionClose();
      if( ret ) 
        tablePanel.populate();
      if( row >= 0 && row < table.getRowCount() )
        table.setRowSelectionInterval(row,row);
      return ret;
    }
 
  }

  
}
