/*
 * Modal dialog that shows repair points drawn on an item image, a table of pending repair
 * pointers, an optional remark and front/back markers. A caller fills it through showRepairs,
 * setRemark and populateRepairRequestTable, then shows it. Pressing Add turns every row of the
 * pointer table into a new RepairHistory and appends it to the linked RepairTablePanel's model and
 * its list of unsaved histories, marking that panel as changed. The dialog closes only through its
 * two buttons, since the window close control is disabled.
 */
package obvatia.forms.scan;

import obvatia.bl.scan.RepairHistory;
import obvatia.bl.scan.RepairPointerInfo;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JRepairPointerImage;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSTextArea;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class RepairPointerShowDialog extends JDialog implements ActionListener {
  private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Repairscan_Res");

  private JABSFaddingLabel titleLabel;
  private JRepairPointerImage lblImage;
  private JScrollPane scrollPaneRemark;
  private JABSTextArea   txtRemark;
  private RepairPointerInfoTable repairPointerInfoTable;
  protected JABSButton btnClose;
  protected JABSButton btnAdd;
  /**
   * Created by field initializers, which run before the constructor body, so initControls can
   * style these labels.
   */
  protected JLabel     lblFront   = new JLabel();
  protected JLabel     lblBack    = new JLabel();
  /**
   * Starts true, so Add stays enabled after populateRepairRequestTable unless a constructor or a
   * previous Add has set it false.
   */
  protected boolean    isNewItemScanned = true;
  private RepairTablePanel repairTablePanel = null;
  /**
   * Stays null when only the Frame constructor is used; the other constructors fix it to the
   * construction day, which then supplies week, year and day for every repair added.
   */
  private Date         date = null;

  /**
   * RepairPointerShowDialog CONSTRUCTOR
   * @param parentFrame 
   * @throws Exception 
   */
  public RepairPointerShowDialog(Frame parentFrame) throws Exception {
    super(parentFrame);
    // Controls must exist before layoutControls adds them to panels, so this order cannot be
    // swapped.
    initControls();
    layoutControls();
    setTitle(res.getString("Title"));
    // Ignoring the window close control leaves btnClose or btnAdd as the only ways to dispose the
    // dialog.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setModal(true);
    setResizable(false);
    pack();
  }

  /**
   * RepairPointerShowDialog CONSTRUCTOR
   * @param parentFrame 
   * @param repairTablePanel RepairTable For Repair History Panel of Item. 
   * @throws Exception 
   */
  public RepairPointerShowDialog(Frame parentFrame,RepairTablePanel repairTablePanel) throws Exception {
    this(parentFrame);
    this.repairTablePanel = repairTablePanel;
    date = new Date(System.currentTimeMillis()); 
  }
  
  /**
   * RepairPointerShowDialog CONSTRUCTOR
   * @param parentFrame 
   * @param repairTablePanel RepairTable For Repair History Panel of Item. 
   * @param isNewItemScanned if a new scan of item is done or not (then there is no window for adding rpd repairPointer)
   * @throws Exception 
   */
  public RepairPointerShowDialog(Frame parentFrame,RepairTablePanel repairTablePanel, boolean isNewItemScanned) throws Exception {
    this(parentFrame);
    this.repairTablePanel = repairTablePanel;
    this.isNewItemScanned = isNewItemScanned;
    date = new Date(System.currentTimeMillis());
  }

  /**
   * Method used to set the repair Pointers which needs to be displayed as follows.
   * @param icon    Icon for image where the points should be displayed
   * @param repairs Collection 
   * @throws Exception
   */
  public void showRepairs(Icon icon, ArrayList repairs) throws Exception {
    // Clearing first keeps points from an earlier call from piling up when the dialog is reused.
    lblImage.removeAllItems();
    lblImage.setIcon(icon);
    lblImage.setRepairsInfo(repairs);
  }

  /**
   * Method used to set the text to display at the bottom of the repair image
   * @param repairRemark remarks to be displayed as text, no filter on blank, so empty string or null should be used to hide textfield from view
   */
  public void setRemark(String repairRemark) {
    // Only null or an empty string hides the remark; a string of spaces is still shown.
    if (repairRemark != null && !"".equals(repairRemark)) {
      txtRemark.setText(repairRemark);
      txtRemark.setVisible(true);
      scrollPaneRemark.setVisible(true);
    }
    else {
      txtRemark.clearField();
      txtRemark.setVisible(false);
      scrollPaneRemark.setVisible(false);
    }
    // Re-packing resizes the dialog so the remark pane's space appears or disappears with it.
    validate();
    pack();
  }

  /**
   * Method used to display the list of repair Request as a Table Also here one can add the Repair Type for a RepairPointer.  
   * @param uniqueID which is used to retrieve the Repair Request which are not yet partialy/fully processed .
   */
  public void populateRepairRequestTable(long uniqueID){
    SelectionCriteria sc = new SelectionCriteria();
    // The filter restricts the pointer table to rows for the given unique item.
    sc.addCondition("uniqueItemID",1,Long.valueOf(uniqueID),9);
    repairPointerInfoTable.populate(sc);
    // After an Add this flag is false, so showing the same instance again leaves Add disabled and
    // the pointers cannot be added twice.
    btnAdd.setEnabled( isNewItemScanned );
  }


  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource()==btnClose){
       this.dispose();
    }else if(e.getSource()==btnAdd){
        // Every row in the table model is converted, not just selected rows.
        ArrayList<RepairPointerInfo> repairPointers = repairPointerInfoTable.getTableModel().getDataArray();
        for(RepairPointerInfo rpi:repairPointers){
            // Repair date is the click time, while week, year and day come from the date captured
            // at construction, so they can differ if the dialog stays open past midnight.
            RepairHistory rh = new RepairHistory(-1L);
            rh.setDbFlag('I');
            rh.setRepairType(rpi.getRepairType());
            rh.setMinutes(rpi.getRepairType().getDefaultTime());
            rh.setRepairDate(new Timestamp(System.currentTimeMillis()));
            rh.setWeek(ABSUtil.getWeekNumber(date));
            rh.setYear(ABSUtil.getYearNumberOfWeek(date));
            rh.setDay(ABSUtil.getABSDayOfWeek(date));
            rh.setOriginalQuantity(0);
            rh.setBusinessUnit(ABSSettings.getCurrentBusinessUnit()); 
            rh.setQuantity(1);
            rh.setSequenceNumber(rpi.getSequence());
            rh.setIsRepairPointer(true);
            // Without a linked panel the histories are built but discarded, yet the dialog still
            // closes and disables further adds.
            if(repairTablePanel != null){
              try {
                repairTablePanel.getTableModel().addObject(rh);
                repairTablePanel.getNotSavedRepairHistoryList().add(rh);
                //select the new object in the table
                int viewRow = repairTablePanel.getTable().convertModelRowToViewRow(repairTablePanel.getTableModel().getRowCount()-1); 
                if (viewRow != -1){
                  repairTablePanel.getTable().setRowSelectionInterval(viewRow,viewRow);
                }
                // The panel's iterator is refreshed from the table's current model order so
                // navigation includes the new row.
                repairTablePanel.updateIterator(repairTablePanel.getTable().getModelIndexIterator());   
                repairTablePanel.enableButtons();	 
                repairTablePanel.setSomethingChanged(true);
                repairTablePanel.enableButtons();
              }
              catch (Exception ex) {
                // The try sits inside the loop, so a failed insert reports an error and the
                // remaining pointers are still processed.
                ExceptionHandler.handleWithDialog(ex, res.getString("msgCould_not_insert_new"));
              }
            } 
        }
        this.isNewItemScanned = false;
        this.dispose();
    }
  }

  /**
   * Method used to initialize the controls of the dialog
   * 
   */
  protected void initControls() {
    titleLabel = new JABSFaddingLabel();
    titleLabel.setText(res.getString("Title"));
    titleLabel.setFont(UIManager.getFont("ABSTitleLabel.font"));
    lblImage = new JRepairPointerImage();
    txtRemark = new JABSTextArea();
    txtRemark.setFont(ABSScanSettings.IDCODE_FONT);
    txtRemark.setEditable(false);
    txtRemark.setPreferredSize(new Dimension(400,38));
    txtRemark.setNoOfChars(80);
    txtRemark.setWrapStyleWord(true);
    txtRemark.setCaretPosition(0);

    // Built with a null parent; rows arrive later through populateRepairRequestTable.
    repairPointerInfoTable = new RepairPointerInfoTable(null);
    repairPointerInfoTable.setPreferredSize(new Dimension(400,38));

    btnClose = new JABSButton(false);
    btnClose.setText(res.getString("btnClose"));
    btnClose.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/close.gif"));
    btnClose.setToolTipText(res.getString("btnClose"));
    btnClose.setFont(ABSScanSettings.IDCODE_FONT);
    // Text is centred below the icon on both buttons.
    btnClose.setHorizontalTextPosition(SwingConstants.CENTER);
    btnClose.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnClose.addActionListener(this);
    
    btnAdd = new JABSButton(false);
    btnAdd.setText(res.getString("btnAdd"));
    btnAdd.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/AddWizard.gif"));
    btnAdd.setToolTipText(res.getString("btnAdd"));
    btnAdd.setFont(ABSScanSettings.IDCODE_FONT);
    btnAdd.setHorizontalTextPosition(SwingConstants.CENTER);
    btnAdd.setVerticalTextPosition(SwingConstants.BOTTOM);
    btnAdd.addActionListener(this);
    
    lblFront.setFont(ABSScanSettings.IDCODE_FONT);
    lblFront.setBackground(ABSStyleProperties.NEW_RED_COLOR);
    lblFront.setForeground(Color.white);
    lblFront.setOpaque(true);
    lblFront.setHorizontalAlignment(SwingConstants.CENTER);
    lblFront.setVerticalTextPosition(SwingConstants.CENTER);
    lblFront.setText(res.getString("lblFront"));             //front
    lblBack.setFont(ABSScanSettings.IDCODE_FONT);
    lblBack.setBackground(Color.blue);
    lblBack.setForeground(Color.white);
    lblBack.setOpaque(true);
    lblBack.setHorizontalAlignment(SwingConstants.CENTER);
    lblBack.setVerticalTextPosition(SwingConstants.CENTER);
    lblBack.setText(res.getString("lblBack"));              //back
  }

  /**
   * Method used for layout of components in the dialog
   */
  protected void layoutControls() {
    JScrollPane scrollPaneRepairPointer = new JScrollPane(repairPointerInfoTable);
    scrollPaneRepairPointer.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPaneRepairPointer.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPaneRepairPointer.setPreferredSize(new Dimension(300,150));

    JScrollPane scrollPane = new JScrollPane(lblImage);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setPreferredSize(new Dimension(400,400));

    // Kept in a field because setRemark toggles this pane's visibility along with the text area.
    scrollPaneRemark = new JScrollPane(txtRemark);
    scrollPaneRemark.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPaneRemark.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPaneRemark.setPreferredSize(new Dimension(400,75));
    scrollPaneRemark.getViewport().add(txtRemark, null);
    scrollPaneRemark.getViewport().setView(txtRemark);

    JPanel southPanel = new JPanel();
    // One row of three cells: front marker, button bar and back marker, placed in the order they
    // are added.
    southPanel.setLayout(new GridLayout(1, 3, 50, 50));
    //front
    southPanel.add(lblFront);
    
    JPanel toolBar = new JPanel(new GridLayout(1,2,20,20));
    toolBar.add(btnClose);
    toolBar.add(btnAdd);
    southPanel.add(toolBar);
    //back
    southPanel.add(lblBack);
    
    // Image on top, pointer table filling the middle and remark at the bottom.
    JPanel pnl = new JPanel(new BorderLayout());
    pnl.add(scrollPane,BorderLayout.NORTH);
    pnl.add(scrollPaneRepairPointer,BorderLayout.CENTER);
    pnl.add(scrollPaneRemark,BorderLayout.SOUTH);

    getContentPane().add(titleLabel,BorderLayout.NORTH);
    getContentPane().add(pnl,BorderLayout.CENTER);
    getContentPane().add(southPanel,BorderLayout.SOUTH);
  }

}
