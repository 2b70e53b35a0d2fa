/*
 * Builds and shows a fixed-size dialog with the account code and three tabs: user licences,
 * application-server licences and module licences. The constructor runs jbInit, which first
 * creates every label, field and table in initialize, then arranges them in nested grid panels and
 * tab panes, and then fills the user-licence figures from the configuration manager. The account
 * code and user counts are read once, while the dialog is built, and are not refreshed afterwards.
 * The OK button hides and disposes the dialog.
 */
package obvatia.forms;

import obvatia.forms.applicationaccess.ApplicationServerTable;
import obvatia.forms.applicationaccess.HistoryTotalPeakUsersTable;
import obvatia.forms.applicationaccess.ModuleTable;
import obvatia.forms.applicationaccess.PeakUsersTable;
import obvatia.forms.applicationaccess.ServerTotalPeakUsersTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

//------------------------------------------------------------
//
//    The dialog box displaying the account code
//    and License information
//
//------------------------------------------------------------
//

public class JLicenseInfo extends JDialog {

  // ---------------------------------------------------------
  // Fields in the form itself
  // ---------------------------------------------------------

  ABSResourceBundle res = ABSResourceBundle.getBundle("LicenseInfo_Res"); //$NON-NLS-1$

  JABSOKButton btnOK = new JABSOKButton();
  JLabel lblAccountCode;
  JABSRedisplayField dfAccountCode;
  
  /**
   * Header label shown across the top of the user-licence grid; the three plain labels after it
   * head the Licensed, Current and Peak columns.
   */
  JABSFaddingLabel lblUserLicenses;
  JLabel lblLicensed;
  JLabel lblCurrent;
  JLabel lblPeak;
  JLabel lblSingleTaskUsers;
  JLabel lblFullTaskUsers;
  /**
   * Six read-only cells forming a two-by-three grid: single-task and full-task users against
   * licensed, current and peak counts, all filled by getUsersData.
   */
  JABSRedisplayField dfSingleLicensed;
  JABSRedisplayField dfSingleCurrent;
  JABSRedisplayField dfSinglePeak;
  JABSRedisplayField dfFullLicensed;
  JABSRedisplayField dfFullCurrent;
  JABSRedisplayField dfFullPeak;
  
  /**
   * Five tables, each sized in initialize and placed in its own panel inside a tab; their data
   * loading is left to the table classes.
   */
  ApplicationServerTable serverKeysTable;
  PeakUsersTable peakUsersTable;
  HistoryTotalPeakUsersTable historyTotalTable;
  ServerTotalPeakUsersTable serverTotalTable;
  ModuleTable moduleTable; 

  /**
   * Kept alongside the owner passed to super so the owning frame stays reachable from this dialog.
   */
  Frame parent = null;

  public JLicenseInfo(Frame parent) {
    super(parent);
    this.parent = parent;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Any exception while building the dialog is printed and swallowed, so the constructor still
    // returns a dialog that may be partly built and not packed.
    try {
      jbInit();
      setResizable(false);
      // pack runs after setResizable(false), so the dialog's size is fixed by the preferred sizes
      // set on the fields and tables.
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // ---------------------------------------------------------
  // All action handlers
  // ---------------------------------------------------------

  private void btnOK_actionPerformed() {
    // Hides the window and then releases its native resources.
    hide();
    dispose();
  }

  // ---------------------------------------------------------
  /**
   * Set up the fields on the form.
   * 
   * @throws Exception
   */

  private void initialize() throws Exception {

    String title = res.getString("titleTitle");
    // In enterprise mode a space and the edition name are appended, so a bundle title "License"
    // becomes "License Enterprise Edition".
    if (ABSSettings.isEnterpriseMode()) {
      title += " " + "Enterprise Edition";
    }
    setTitle(title);

    btnOK.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        btnOK_actionPerformed();
      }
    });

    lblAccountCode = new JLabel();
    lblAccountCode.setText(res.getString("lblAccountCode_Text"));
    dfAccountCode = new JABSRedisplayField();
    dfAccountCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
    lblAccountCode.setLabelFor(dfAccountCode);
    // The code is read from the ProxyAppServer singleton once, at build time.
    dfAccountCode.setText(ProxyAppServer.getInstance().getDatabaseCode());

    lblUserLicenses = new JABSFaddingLabel();
    lblUserLicenses.setText(res.getString("lblUserLicenses_Text"));
    
    lblLicensed = new JLabel();
    lblLicensed.setText(res.getString("lblLicensed_Text"));
    
    lblCurrent = new JLabel();
    lblCurrent.setText(res.getString("lblCurrent_Text"));
    
    lblPeak = new JLabel();
    lblPeak.setText(res.getString("lblPeak_Text"));
    
    lblSingleTaskUsers = new JLabel();
    lblSingleTaskUsers.setText(res.getString("lblSingleTaskUsers_Text"));
    
    lblFullTaskUsers = new JLabel();
    lblFullTaskUsers.setText(res.getString("lblFullTaskUsers_Text"));
    
    dfSingleLicensed = new JABSRedisplayField();
    dfSingleLicensed.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
    
    dfSingleCurrent = new JABSRedisplayField();
    dfSingleCurrent.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
    
    dfSinglePeak = new JABSRedisplayField();
    dfSinglePeak.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
    
    dfFullLicensed = new JABSRedisplayField();
    dfFullLicensed.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
    
    dfFullCurrent = new JABSRedisplayField();
    dfFullCurrent.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
    
    dfFullPeak = new JABSRedisplayField();
    dfFullPeak.setPreferredSize(ABSGridBagPanel.TINY_FIELD);

    // The server and module tables get 600x350, and the three peak-user tables, which sit inside a
    // nested tab pane, get 600x250, so together they set most of the packed dialog's size.
    serverKeysTable = new ApplicationServerTable();
    serverKeysTable.setPreferredSize(new Dimension(600, 350));
    
    peakUsersTable = new PeakUsersTable();
    peakUsersTable.setPreferredSize(new Dimension(600, 250));
    
    historyTotalTable = new HistoryTotalPeakUsersTable();
    historyTotalTable.setPreferredSize(new Dimension(600, 250));
    
    serverTotalTable = new ServerTotalPeakUsersTable();
    serverTotalTable.setPreferredSize(new Dimension(600, 250));
    
    moduleTable = new ModuleTable();
    moduleTable.setPreferredSize(new Dimension(600, 350));
  }

  // ---------------------------------------------------------
  /**
   * Set up the dialog itself and map the constraints. The HEADER consists of the
   * account code. The MAIN part holds the tabs with user, application server
   * and module licenses. The FOOTER has the OK button.
   * 
   * @throws Exception
   */

  private void jbInit() throws Exception {
    // Must come first: every component added below is null until initialize creates it.
    initialize();
    ABSGridBagPanel panel = new ABSGridBagPanel();
    
    // the header part with account code
    ABSGridBagPanel header = new ABSGridBagPanel();
    header.addComponent(lblAccountCode, 1, 1);
    header.addAnchoredComponent(dfAccountCode, 1, 2, GridBagConstraints.WEST);
    panel.addAnchoredComponent(header, 1, 1, GridBagConstraints.WEST);
 
    // the panel with user licenses info
    ABSGridBagPanel panelUserLicenses = new ABSGridBagPanel();
    panelUserLicenses.addFilledComponent(lblUserLicenses, 1, 1, 4, 1, 1);
    // Each value cell below shares its first coordinate with its user-type label (3 single, 4
    // full) and its second with its column header (2 licensed, 3 current, 4 peak).
    panelUserLicenses.addComponent(lblLicensed, 2, 2);
    panelUserLicenses.addComponent(lblCurrent, 2, 3);
    panelUserLicenses.addComponent(lblPeak, 2, 4);
    panelUserLicenses.addComponent(lblSingleTaskUsers, 3, 1);
    panelUserLicenses.addComponent(lblFullTaskUsers, 4, 1);
    panelUserLicenses.addComponent(dfSingleLicensed, 3, 2);
    panelUserLicenses.addComponent(dfSingleCurrent, 3, 3);
    panelUserLicenses.addComponent(dfSinglePeak, 3, 4);
    panelUserLicenses.addComponent(dfFullLicensed, 4, 2);
    panelUserLicenses.addComponent(dfFullCurrent, 4, 3);
    panelUserLicenses.addComponent(dfFullPeak, 4, 4);
    
    // Called only after the six value fields exist, because getUsersData writes straight into
    // them.
    getUsersData();

    // panel with PeakUsers tables
    ABSGridBagPanel panelActualPeakUsers = new ABSGridBagPanel();
    panelActualPeakUsers.addComponent(peakUsersTable, 1, 1);
    
    ABSGridBagPanel panelHistoryPeakUsers = new ABSGridBagPanel();
    panelHistoryPeakUsers.addComponent(historyTotalTable, 1, 1);
    
    ABSGridBagPanel panelServerPeakUsers = new ABSGridBagPanel();
    panelServerPeakUsers.addComponent(serverTotalTable, 1, 1);
    
    // Nested tab pane with the current, all-time and per-server peak-user tables, placed under the
    // user rows in the same panel.
    JTabbedPane licensetab = new JTabbedPane();
    licensetab.addTab(res.getString("firstTabTitle"), panelActualPeakUsers); // actual
    licensetab.addTab(res.getString("secondTabTitle"), panelHistoryPeakUsers); // all
    licensetab.addTab(res.getString("thirdTabTitle"), panelServerPeakUsers); // by server
    panelUserLicenses.addComponent(licensetab, 5, 1, 4, 4);
    
    // panel with server licenses table
    ABSGridBagPanel panelServerLicenses = new ABSGridBagPanel();
    panelServerLicenses.addComponent(serverKeysTable, 1, 1);
    
    // panel with module licenses table
    ABSGridBagPanel panelModuleLicenses = new ABSGridBagPanel();
    panelModuleLicenses.addComponent(moduleTable, 1, 1);

    JTabbedPane tab = new JTabbedPane();
    // The user-licence tab reuses the header label's text as its title.
    tab.addTab(res.getString("lblUserLicenses_Text"), panelUserLicenses);
    tab.addTab(res.getString("tabApplication_Server"), panelServerLicenses);
    tab.addTab(res.getString("tabModule_Licenses"), panelModuleLicenses);
    panel.addComponent(tab, 2, 1);
    
    // The footer with OK button
    JPanel panelSouth = new JPanel();
    panelSouth.add(btnOK, BorderLayout.CENTER);
    // The footer sits in the third row of the outer panel, below the header (row 1) and the tab
    // pane (row 2).
    panel.addFilledComponent(panelSouth, 3, 1);

    // The content pane uses BorderLayout by default, so the whole panel fills its centre.
    getContentPane().add(panel);

  }

/**
 * Retrieve necessary data and populate screen with it
 */  
  private void getUsersData () {
    
    try {
      // The list is read by position: 0 single licensed, 1 full licensed, 2 single current, 3 full
      // current, 4 single peak, 5 full peak; each entry is shown through toString.
      ArrayList list = ProxyAppServer.getInstance().getConfigurationMgr().
          getDataForLicenseScreen();
      // A null list leaves all six cells empty; a list with fewer than six entries throws partway
      // through, so the cells already set keep their values and the exception goes to the handler.
      if (list!=null){
        dfSingleLicensed.setText(list.get(0).toString());
        dfFullLicensed.setText(list.get(1).toString());
        dfFullCurrent.setText(list.get(3).toString());
        dfSingleCurrent.setText(list.get(2).toString());
        dfSinglePeak.setText(list.get(4).toString());
        dfFullPeak.setText(list.get(5).toString());

      }
    } catch (Exception e) { ExceptionHandler.handle(e);}

  }
}
