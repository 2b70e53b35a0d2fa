/*
 * Dialog that approves a list of purchase orders picked elsewhere and shows a summary of them: one
 * supplier or a placeholder when suppliers differ, and a summed amount when all orders share the
 * first order's currency. initializeMainPanel creates the components and lays them out in two
 * stages, passing the next free grid row from the first stage to the second. It then reads the
 * POAPPROVALRULE setting to show either a stockroom password section (rule 0) or an employee
 * number and pincode section (rule 1). actionOk checks the plant company and the credential for
 * the active rule, then approves each order through the application server and notifies a
 * JPurchasing parent. The employee used under rule 1 is loaded by a listener on the employee
 * number field, ahead of any OK click.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.PurchaseOrderApproval;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.EmployeeFunctionAuth;
import obvatia.bl.plant.PlantCompany;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.RecordChangedException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.ABSSelectionDialog;
import obvatia.forms.plant.PlantCompanyComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPasswordField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealRedisplayField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ApproveOrderHeaderForm extends ABSSelectionDialog {

  /**
   * Resource bundle for labels and messages; initialize and initializeForAuthRules both load it
   * from "Purchasing_Res".
   */
  ABSResourceBundle res;
  
  //Components for main panel
  private JLabel       lblSupplier;
  private JABSRedisplayField  txtSupplier;
  private JLabel       lblAmount;
  private JABSRealRedisplayField  txtAmount;
  private JABSRedisplayField  txtCurrencyCode;
  private JABSFaddingLabel lblEnterPassword;
  private JLabel lblPassword;
  private JABSPasswordField txtPassword;

  private JLabel lblPlantCompany;
  private PlantCompanyComboBox cmbPlantCompany;

  private JLabel lblPOPriority;
  private JABSRedisplayField txtPOPriority;
  private JLabel lblPriorityCategory;
  private JABSRedisplayField txtPriorityCategory;

  private JABSFaddingLabel titleAuthorization;
  private JLabel lblEmployeeNumber;
  private JABSTextField  txtEmployeeNumber;
  private JABSRedisplayField txtEmployeeName;
  private JLabel lblEnterPincode;
  private JABSPasswordField txtPincode;

  /**
   * First order of the list; its supplier, currency, stockroom and priority drive the summary
   * fields and the password check.
   */
  private PurchaseOrderHeader purchaseOrderHeader;
  /**
   * Assigned by updateEmployeeName when the number lookup returns an ID greater than zero; under
   * rule 1, actionOk refuses approval while it is null.
   */
  private Employee employee;
  ArrayList purchaseOrderHeaderList;
  private JABSPresentationObject parentPresObj;
  /**
   * 0 selects the stockroom password check, 1 the employee pincode check; actionOk treats every
   * non-zero value as the pincode branch.
   */
  int settingPOApprovalRule;

  /**
   * Convenience constructor with no parent and no orders; setPurchaseOrderHeader returns at once
   * on the null list.
   */
  public ApproveOrderHeaderForm(Frame f) throws Exception {
    this(f, null, null);
  }

  public ApproveOrderHeaderForm(Frame f, JABSPresentationObject parentPresObj, ArrayList purchaseOrderHeaderList) throws Exception {
    super(f);
    setTitle(res.getString("titleApproveOrder"));
    // Stores the list and fills the summary fields from it.
    setPurchaseOrderHeader(purchaseOrderHeaderList);
    this.parentPresObj = parentPresObj;
    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
  }

  /**
   * Order matters: components must exist before layout, jbInit returns the next free row so the
   * authorization rows stack below the password row, and visibility is set last because it touches
   * both sets of components.
   */
  public void initializeMainPanel() throws Exception {
    int line;
    initialize();
    initializeForAuthRules();
    line = jbInit();
    line = jbInitForAuthRules(line);
    setComponentVisibleForAuthRules();
  }
 
  public void initialize() {
    res = ABSResourceBundle.getBundle("Purchasing_Res");

    lblSupplier = new JLabel();
    lblSupplier.setText(res.getString("lblSupplier"));
    txtSupplier = new JABSRedisplayField();
    txtSupplier.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    lblAmount = new JLabel();
    lblAmount.setText(res.getString("lblOrderAmount"));
    txtAmount = new JABSRealRedisplayField(10,2);
    txtAmount.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    txtAmount.setEnabled(false);
    txtCurrencyCode = new JABSRedisplayField();
    txtCurrencyCode.setPreferredSize(ABSGridBagPanel.TINY_FIELD);

    lblPlantCompany = new JLabel();
    lblPlantCompany.setText(res.getString("lblPlantCompany"));
    cmbPlantCompany = new PlantCompanyComboBox();
    cmbPlantCompany.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    lblPlantCompany.setLabelFor(cmbPlantCompany);

    lblEnterPassword = new JABSFaddingLabel();
    lblEnterPassword.setText(res.getString("titleEnterPassword"));

    lblPassword = new JLabel();
    lblPassword.setText(res.getString("lblPassword_Text"));
    txtPassword = new JABSPasswordField();
    txtPassword.setNoOfChars(20);
    txtPassword.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    lblPassword.setLabelFor(txtPassword);

    // Pressing Enter in the password field acts as an OK click.
    txtPassword.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	btnOk.doClick();
      }
    });
  }

  public void initializeForAuthRules() {
    res = ABSResourceBundle.getBundle("Purchasing_Res");

    lblPOPriority = new JLabel();
    lblPOPriority.setText(res.getString("lblPOPriority"));
    txtPOPriority = new JABSRedisplayField();
    lblPriorityCategory = new JLabel();
    lblPriorityCategory.setText(res.getString("lblPriorityCategory"));
    txtPriorityCategory = new JABSRedisplayField();

    titleAuthorization = new JABSFaddingLabel();
    titleAuthorization.setText(res.getString("titleAuthorization"));
    lblEmployeeNumber = new JLabel();
    lblEmployeeNumber.setText(res.getString("lblEmployeeNumber"));
    txtEmployeeNumber = new JABSTextField();
    txtEmployeeNumber.setMargin(new Insets(0, 3, 0, 0));
    // Inserting or changing text re-queries the employee, while deleting text only clears the
    // shown name, so the previously loaded employee stays assigned.
    txtEmployeeNumber.getDocument().addDocumentListener(
            new DocumentListener() {
              //DocumentListener
              public void changedUpdate(DocumentEvent e) {
                updateEmployeeName();
              }
              public void insertUpdate(DocumentEvent e) {
                updateEmployeeName();
              }
              public void removeUpdate(DocumentEvent e) {
          	txtEmployeeName.setText("");
              }
            }
    );
    txtEmployeeName = new JABSRedisplayField();
    lblEnterPincode = new JLabel();
    lblEnterPincode.setText(res.getString("lblEnterPincode"));
    txtPincode = new JABSPasswordField();
	
  }

  /**
   * Each row puts a label in column 1 and a field in column 2, and line is advanced on the last
   * component of a row; with companies present the rows are 1 supplier, 2 amount, 3 company, 4
   * banner, 5 password and 6 is returned, without them 5 is returned.
   */
  public int jbInit() {
    int line= 1;
    int col1 = 1;
    int col2 = 2;
    int col3 = 3;
    int fillWidth1 = 2;
    int fillWidth2 = 1;
    mainPanel = new ABSGridBagPanel();
    Insets labelInsets   = new Insets(2, 10, 2, 2);
    mainPanel.addComponent(lblSupplier, line, col1);
    mainPanel.addFilledComponent(txtSupplier, line++, col2, fillWidth1, fillWidth2, GridBagConstraints.HORIZONTAL);
    mainPanel.addComponent(lblAmount, line, col1, fillWidth2, fillWidth2);
    mainPanel.addComponent(txtAmount, line, col2, fillWidth2, fillWidth2);
    mainPanel.addFilledComponent(txtCurrencyCode, line++, col3, fillWidth2, fillWidth2, GridBagConstraints.HORIZONTAL);
    // The company row is only added when the combo has entries, the same condition actionOk uses
    // before demanding a selection.
    if (cmbPlantCompany.getModel().getSize() > 0) {
      mainPanel.addComponent(lblPlantCompany, line, col1, fillWidth2, fillWidth2);
      mainPanel.addFilledComponent(cmbPlantCompany, line++, col2, fillWidth1, fillWidth2, GridBagConstraints.HORIZONTAL);
    }
    // The banner passes col3 (3) where field rows pass fillWidth1 (2).
    mainPanel.addFilledComponent(lblEnterPassword, line++, col1, col3, fillWidth2, GridBagConstraints.HORIZONTAL);
    mainPanel.addComponent(lblPassword, line, col1, fillWidth2, fillWidth2);
    mainPanel.addFilledComponent(txtPassword, line++, col2, fillWidth1, fillWidth2, GridBagConstraints.HORIZONTAL);
    return line;
  }

  /**
   * Adds six rows starting at the given line and returns line + 6; the components are always added
   * and setComponentVisibleForAuthRules decides which are shown.
   */
  public int jbInitForAuthRules(int line) {
    int col1 = 1;
    int col2 = 2;
    int col3 = 3;
    int fillWidth1 = 2;
    int fillWidth2 = 1;

    mainPanel.addComponent(lblPOPriority, line, col1, fillWidth2, fillWidth2);
    mainPanel.addFilledComponent(txtPOPriority, line++, col2, fillWidth1, fillWidth2, GridBagConstraints.HORIZONTAL);
    mainPanel.addComponent(lblPriorityCategory, line, col1, fillWidth2, fillWidth2);
    mainPanel.addFilledComponent(txtPriorityCategory, line++, col2, fillWidth1, fillWidth2, GridBagConstraints.HORIZONTAL);

    mainPanel.addFilledComponent(titleAuthorization, line++, col1, col3, fillWidth2, GridBagConstraints.HORIZONTAL);
    mainPanel.addComponent(lblEmployeeNumber, line, col1, fillWidth2, fillWidth2);
    mainPanel.addFilledComponent(txtEmployeeNumber, line++, col2, fillWidth1, fillWidth2, GridBagConstraints.HORIZONTAL);
    // The employee name sits alone on its own row under the number field, in column 2.
    mainPanel.addFilledComponent(txtEmployeeName, line++, col2, fillWidth1, fillWidth2, GridBagConstraints.HORIZONTAL);

    mainPanel.addComponent(lblEnterPincode, line, col1, fillWidth2, fillWidth2);
    mainPanel.addFilledComponent(txtPincode, line++, col2, fillWidth1, fillWidth2, GridBagConstraints.HORIZONTAL);
    return line;
  }

  /**
   * If the setting cannot be read, the handler is called and the field keeps its current value,
   * which is 0 unless set earlier, so the password section is shown.
   */
  public void setComponentVisibleForAuthRules() {
    try {
      settingPOApprovalRule = ProxyAppServer.getInstance().getIntegerSettingValue("POAPPROVALRULE");
    } catch (Exception e) {
      ExceptionHandler.handle(e);
    }

    // Rule 0 shows only the password section, rule 1 only the authorization section, and any other
    // value hides both.
    lblEnterPassword.setVisible(settingPOApprovalRule == 0);
    lblPassword.setVisible(settingPOApprovalRule == 0);
    txtPassword.setVisible(settingPOApprovalRule == 0);

    lblPOPriority.setVisible(settingPOApprovalRule == 1);
    txtPOPriority.setVisible(settingPOApprovalRule == 1);
    lblPriorityCategory.setVisible(settingPOApprovalRule == 1);
    txtPriorityCategory.setVisible(settingPOApprovalRule == 1);
    titleAuthorization.setVisible(settingPOApprovalRule == 1);
    lblEmployeeNumber.setVisible(settingPOApprovalRule == 1);
    txtEmployeeNumber.setVisible(settingPOApprovalRule == 1);
    txtEmployeeName.setVisible(settingPOApprovalRule == 1);
    lblEnterPincode.setVisible(settingPOApprovalRule == 1);
    txtPincode.setVisible(settingPOApprovalRule == 1);
  }

  /**
   * Expects a non-empty list, because the first element is taken without a check; all other orders
   * are compared against that first one.
   */
  public void setPurchaseOrderHeader(ArrayList purchaseOrderHeaderList) {
    PurchaseOrderHeader poh;
    boolean diffCurrency = false;
    boolean diffSupplier = false;
    double amount;

    this.purchaseOrderHeaderList = purchaseOrderHeaderList;
    if (purchaseOrderHeaderList == null)
      return;
    Iterator iter = purchaseOrderHeaderList.iterator();
    purchaseOrderHeader = (PurchaseOrderHeader)iter.next();
    amount = purchaseOrderHeader.getOrderAmount();

    // Supplier names are compared case-insensitively, and once one differs the placeholder text
    // stays. Amounts are added while currency codes match the first order; the first mismatch sets
    // amount to 0 and stops summing, so orders of 100 EUR, 50 EUR and 30 USD give 150 and then 0.
    while (iter.hasNext()) {
      poh = (PurchaseOrderHeader)iter.next();
      if (!diffSupplier) {
        if (purchaseOrderHeader.getSupplier().getName().compareToIgnoreCase(poh.getSupplier().getName()) != 0) {
          txtSupplier.setText(res.getString("txtSupplier_Text"));
          diffSupplier = true;
        } else
          diffSupplier = false;
      }

      if (!diffCurrency) {
        if (purchaseOrderHeader.getCurrency().getCode().compareToIgnoreCase(poh.getCurrency().getCode()) == 0) {
          amount += poh.getOrderAmount();
          diffCurrency = false;
        } else {
          amount = 0;
          diffCurrency = true;
        }
      }
    }

    // Decimal places come from the first order's currency, but only when an amount will be shown;
    // with no supplier the field falls back to 2 decimals.
    if (purchaseOrderHeader.getSupplier() != null) {
      if (!diffSupplier)
        txtSupplier.setText(
                String.valueOf(purchaseOrderHeader.getSupplier().getSupplierNumber()),
                purchaseOrderHeader.getSupplier().getName());
      if (amount != 0)
        txtAmount.setFractionDigits(purchaseOrderHeader.getCurrency().getInvoiceAmountDecimals());
    }
    else {
      txtSupplier.setText("");
      txtAmount.setFractionDigits(2);
    }

    // A zero amount, from mixed currencies or a real zero sum, blanks the amount and leaves the
    // currency code as it was.
    if (amount != 0) {
      txtAmount.setValue(amount);
      txtCurrencyCode.setText(purchaseOrderHeader.getCurrency().getCode());
    }
    else {
      txtAmount.setText("");
    }

    //authorization part
    if (settingPOApprovalRule == 1) {
      txtPOPriority.setText(purchaseOrderHeader.getOrderPriority().getCode() + " - " +
        purchaseOrderHeader.getOrderPriority().getDescription(ABSSettings.getCurrentLanguage()).getDescription());
      txtPriorityCategory.setText(getCategoryDescription(purchaseOrderHeader.getOrderPriority().getPurchaseCategory()));
    }
  }


  /**
   * Returns true only when every order was processed without an exception; each validation failure
   * shows a message and returns false before any order is approved.
   */
  public boolean actionOk() {
    boolean approved;
    String stockRoomPasword;
    boolean acceptPassword;
    PurchaseOrderHeader purchaseOrderHeader;
    String employeePincode;
    boolean acceptPincode;
    EmployeeFunctionAuth employeeFunctionAuth = new EmployeeFunctionAuth();
    boolean printMessage;
    boolean showedMessage;

    //check for company
    if (cmbPlantCompany.getSelectedItem() == null &&
        cmbPlantCompany.getModel().getSize() > 0) {
      JOptionPane.showMessageDialog(this, res.getString("msgNoComp"));
      return false;
    }

    // With no stockroom password, only an empty entry is accepted; otherwise the entry must match
    // exactly, so "abc" stored and "ABC" typed is rejected.
    if (settingPOApprovalRule == 0) {
        stockRoomPasword = this.purchaseOrderHeader.getStockRoom().getPasswordApprovePo();
        //check if password was correct... 
        acceptPassword = true;
        //the case when field is null but password typed
        if (stockRoomPasword == null && txtPassword.getText() != null && !"".equals(txtPassword.getText())) {
          acceptPassword = false;
        }  //the case when password field is filled but not compatible with field
        if (acceptPassword && stockRoomPasword != null &&
                (txtPassword.getText() == null || !stockRoomPasword.equals(txtPassword.getText()))) {
          acceptPassword = false;
        }
        if (!acceptPassword) {
          JOptionPane.showMessageDialog(this, res.getString("msgWrongPass"));
          return false;
        }
    } else { //authorization rules
        //no employee found for the entered number
        if (employee == null) {
          JOptionPane.showMessageDialog(this, res.getString("msgWrongPincode"));
          return false;
        }
        employeePincode = employee.getPoApprovalPincode();
        //check if pincode was correct... 
        acceptPincode = true;
        //the case when field is null but password typed
        if (employeePincode == null && txtPincode.getText() != null && !"".equals(txtPincode.getText())) {
          acceptPincode = false;
        }  //the case when password field is filled but not compatible with field
        if (acceptPincode && employeePincode != null &&
                (txtPincode.getText() == null || !employeePincode.equals(txtPincode.getText()))) {
          acceptPincode = false;
        }
        if (!acceptPincode) {
          JOptionPane.showMessageDialog(this, res.getString("msgWrongPincode"));
          return false;
        }

        //check user authorization
        try {
          // Loads the employee's authorization for order type 1; a server failure cancels the
          // approval.
          employeeFunctionAuth = ProxyAppServer.getInstance().getGarmentMgr().getAuthPerEmplOrderType(employee.getID(), 1);
        } catch (ServerArchipelException e) {
          ExceptionHandler.handle(e);
          return false;
        }
        // Authorization level 0 blocks approval, while a null authorization passes this check and
        // is handed to the server as it is.
        if (employeeFunctionAuth != null && employeeFunctionAuth.getAuthorizationLevel() == 0) {
          JOptionPane.showMessageDialog(this, res.getString("msgPOAuthNotAllowed"));
          return false;
        }
    }

    // Orders are approved one by one with the selected company set on each; an exception returns
    // at once, and orders approved before it stay approved because their server calls were already
    // made.
    Iterator iter = purchaseOrderHeaderList.iterator();
    showedMessage = false;
    while (iter.hasNext()) {
      approved = true;
      printMessage = false;
    try {
      purchaseOrderHeader = (PurchaseOrderHeader)iter.next();
      purchaseOrderHeader.setPlantCompany((PlantCompany)cmbPlantCompany.getSelectedItem());
      if (settingPOApprovalRule == 0)
        ProxyAppServer.getInstance().getGarmentMgr().approvePurchaseOrder(purchaseOrderHeader);
      else {
        // Under rule 1 the server returns a message: non-empty marks the order as not approved and
        // shows it, empty creates an approval record, and null counts as approved without a
        // record.
        String errorMessage = ProxyAppServer.getInstance().getGarmentMgr().approvePurchaseOrder(purchaseOrderHeader, employee, employeeFunctionAuth);
        if (errorMessage != null && !"".equals(errorMessage)) {
          approved = false;
          JOptionPane.showMessageDialog(this, errorMessage, res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
        }
        if (errorMessage != null && "".equals(errorMessage)) {
          PurchaseOrderApproval purchaseOrderApproval = new PurchaseOrderApproval();
          // The record references the order by ID only and stores today's date, the employee, the
          // employee's function, the current system user, and the ID returned by genericCreate.
          purchaseOrderApproval.setPurchaseOrderHeader(new PurchaseOrderHeader(purchaseOrderHeader.getID()));
          purchaseOrderApproval.setApprovalTimestamp(new Date(System.currentTimeMillis()));
          purchaseOrderApproval.setEmployeeID(employee.getID());
          purchaseOrderApproval.setEmployeeFunctionID(employee.getEmployeeFunction().getID());
          purchaseOrderApproval.setApprovalUserID(ProxyAppServer.getInstance().getCurrentSysUserID());
          purchaseOrderApproval.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(purchaseOrderApproval));
        }
      }
      // The success message appears once; later approved orders pass printMessage true to the
      // parent, so with three approvals the first passes false and the next two pass true.
      if (approved) {
        if (!showedMessage) {
          JOptionPane.showMessageDialog(this, res.getString("msgApprovedOrder"));
          showedMessage = true;
        }
        else 
          printMessage = true;
        if (parentPresObj instanceof JPurchasing) {
          ((JPurchasing)parentPresObj).actionPrintPurchaseOrder(purchaseOrderHeader, printMessage);
          ((JPurchasing)parentPresObj).processFinished();
        }
      }
    } catch (NoDataFoundException ndf) {
      ExceptionHandler.handleWithDialog(
              ndf,
              res.getString("msgErrorApproveAmt") +
              "\n" +
              res.getString("msgRecordDeleted"));
      return false;
    } catch (RecordChangedException rce) {
      ExceptionHandler.handleWithDialog(
              rce,
              res.getString("msgErrorApproveAmt") +
              "\n" +
              res.getString("msgRecord_changed_by") +
              " " +
              ProxyAppServer.getInstance().getSysUserName(rce.getPOUpdateInfo().getSystemUserID()) +
              " " +
              res.getString("at") + " " +
              rce.getPOUpdateInfo().getTimestamp());
      return false;
    } catch (Exception ex) {
      ExceptionHandler.handleWithDialog(
              ex,
              res.getString("msgErrorApproveAmt"));
      return false;
    } finally {
      if (parentPresObj instanceof JPurchasing)
        ((JPurchasing)parentPresObj).enableControlsWhenReturnToForm();
    }
    }

    return true;
  }

  /**
   * Re-enables the parent's controls before the base dialog handles the cancel.
   */
  public void actionCancel() {
    if (parentPresObj instanceof JPurchasing)
      ((JPurchasing)parentPresObj).enableControlsWhenReturnToForm();
    super.actionCancel();
  }
  private void doGenerate() throws Exception{
  }

  /**
   * Looks up EMPLOYEE_ID where EMPLOYEENUMBER equals the typed text, so every inserted character
   * triggers a server lookup; a server exception goes to the handler and leaves the name field as
   * it was.
   */
  private void updateEmployeeName() {
    long employeeID;
    employeeID = -1;
    try {
      employeeID = ProxyAppServer.getInstance().getHelperMgr().getIDByCode("EMPLOYEE",
                                                                     "EMPLOYEE_ID",
                                                                     1,
                                                                     new String[] {"EMPLOYEENUMBER"},
                                                                     new String[] {txtEmployeeNumber.getText()});
      if (employeeID > 0) {
        employee = (Employee) ProxyAppServer.getInstance().getHelperMgr().genericLoad(employeeID, Employee.class);
        if (employee != null) {
          txtEmployeeName.setText(employee.getName());
        } else {
          txtEmployeeName.setText("");
        }
      } else {
        txtEmployeeName.setText("");
      }
    } catch (ServerArchipelException e1) {
      ExceptionHandler.handle(e1);
    }
  }

 
  /**
   * Maps priority category codes 1 to 5 to texts from "OrderPriority_Res"; any other code returns
   * null, which is then passed to setText.
   */
  private String getCategoryDescription(int categoryCode) {
    ABSResourceBundle res;
    res = ABSResourceBundle.getBundle("OrderPriority_Res");
    switch (categoryCode) {
    case 1:
      return res.getString("categoryAll_text");
    case 2:
      return res.getString("categoryNewContract");
    case 3:
      return res.getString("categoryRenewal");
    case 4:
      return res.getString("categoryReplacement");
    case 5:
      return res.getString("categoryIncreaseStockLevel");
    default:
      return null;
    }
  }
}
