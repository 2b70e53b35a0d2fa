/*
 * Swing form for editing a LegalEntity. The initialize method builds and configures every label,
 * field and combo box, and jbInit arranges them as a header above three tabs produced by the
 * jbInit*Panel helpers. The two map methods copy values between those widgets and a LegalEntity,
 * and the bank institution combo fills the BIC, account and IBAN fields both when the user picks
 * an entry and when an object is shown. load, store, create and remove hand the current object or
 * an ID to the billing manager reached through ProxyAppServer.
 */
package obvatia.forms.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.BankInstitution;
import obvatia.bl.billing.LegalEntity;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Country;
import obvatia.forms.customer.CountryComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class JLegalEntity extends JABSPresentationObject {
	
	/**
	 * Loaded in initialize and read again by jbInit for the tab titles, so initialize has to run
	 * before any title lookup.
	 */
	protected ABSResourceBundle res;
	
	protected JPanel panelMain;
	protected ABSGridBagPanel headerPanel;
	protected JLabel lblCode;
	protected JABSStringTextField txtCode;
	protected JLabel lblName;
	protected JABSStringTextField txtName;
	protected JLabel lblExtraName1;
	protected JABSStringTextField txtExtraName1;
	protected JLabel lblExtraName2;
	protected JABSStringTextField txtExtraName2;
	protected JLabel lblLegalName;
	protected JABSStringTextField txtLegalName;
	protected JABSCheckBox cbActive;

	protected JTabbedPane tabbedPane;

	protected JPanel panelGeneralInformation;
	protected ABSGridBagPanel generalInfoGridBagPanel;
	protected JABSFaddingLabel lblTitleGeneralInformation;
	protected JLabel lblVatNumber;
	protected JABSStringTextField txtVatNumber;
	protected JLabel lblCocNumber;
	protected JABSStringTextField txtCocNumber;
	protected JLabel lblPhoneNumber;
	protected JABSStringTextField txtPhoneNumber;
	protected JLabel lblFaxNumber;
	protected JABSStringTextField txtFaxNumber;
	protected JLabel lblEmail;
	protected JABSStringTextField txtEmail;
	protected JLabel lblWebSite;
	protected JABSStringTextField txtWebSite;

	protected JPanel 			panelAddressInformation;
	protected ABSGridBagPanel 	addressInformationGridBagPanel;
	protected JABSFaddingLabel	lblTitleAddressInformation;
	protected JLabel			lblStreet1;
	protected JABSStringTextField txtStreet1;
	protected JLabel			lblStreet2;
	protected JABSStringTextField txtStreet2;
	protected JLabel			lblZipCode;
	protected JABSStringTextField txtZipCode;
	protected JLabel			lblCity;
	protected JABSStringTextField txtCity;
	protected JLabel			lblCounty;
	protected JABSStringTextField txtCounty;
	protected JLabel			lblState;
	protected JABSStringTextField txtState;
	protected JLabel			lblCountry;
	protected CountryComboBox   cmbCountry;
	
	protected JPanel			panelBankInformation;
	protected ABSGridBagPanel   bankInformationGridBagPanel;
	protected JABSFaddingLabel	lblTitleBankInformation;
	protected JLabel			lblBankInstitution;
	protected BankInstitutionComboBox cmbBankInstitution;
	protected JLabel			lblBIC;
	protected JABSRedisplayField txtBIC;
	protected JLabel			lblBankAccountNo;
	protected JABSRedisplayField txtBankAccountNo;
	protected JLabel			lblIBAN;
	protected JABSRedisplayField txtIBAN;
	
	/**
	 * Starts the form on a fresh, empty LegalEntity, so create and the map methods have an object
	 * to work on before anything is loaded.
	 */
	public JLegalEntity() {
		super();
		setCurrentObject(new LegalEntity());
	}
	
	/**
	 * Only creates and configures components; nothing is added to a container here. Each text
	 * field gets its own length limit and, where needed, a required flag. For example, code is
	 * required and limited to 10 characters, name is required and limited to 40, and legal name is
	 * required and limited to 80.
	 */
	protected void initialize() {
		res = ABSResourceBundle.getBundle("LegalEntity_Res");

		panelMain = new JPanel();
		headerPanel = new ABSGridBagPanel();

		lblCode = new JLabel();
		lblCode.setText(res.getString("lblCode"));
		txtCode = new JABSStringTextField();
		txtCode.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		txtCode.setNotNull(true);
		txtCode.setNoOfChars(10);
		lblCode.setLabelFor(txtCode);

		lblName = new JLabel();
		lblName.setText(res.getString("lblName"));
		txtName = new JABSStringTextField();
		txtName.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtName.setNotNull(true);
		txtName.setNoOfChars(40);
		lblName.setLabelFor(txtName);

		lblExtraName1 = new JLabel();
		lblExtraName1.setText(res.getString("lblExtraName1"));
		txtExtraName1 = new JABSStringTextField();
		txtExtraName1.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtExtraName1.setNoOfChars(40);
		lblExtraName1.setLabelFor(txtExtraName1);

		lblExtraName2 = new JLabel();
		lblExtraName2.setText(res.getString("lblExtraName2"));
		txtExtraName2 = new JABSStringTextField();
		txtExtraName2.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtExtraName2.setNoOfChars(40);
		lblExtraName2.setLabelFor(txtExtraName2);

		lblLegalName = new JLabel();
		lblLegalName.setText(res.getString("lblLegalName"));
		txtLegalName = new JABSStringTextField();
		txtLegalName.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		txtLegalName.setNotNull(true);
		txtLegalName.setNoOfChars(80);
		lblLegalName.setLabelFor(txtLegalName);

		cbActive = new JABSCheckBox();
		cbActive.setText(res.getString("lblActive"));
		
		tabbedPane = new JTabbedPane();

		panelGeneralInformation = new JPanel();
		generalInfoGridBagPanel = new ABSGridBagPanel();

		lblTitleGeneralInformation = new JABSFaddingLabel();
		lblTitleGeneralInformation.setText(res.getString("titleGeneralInformation"));

		lblVatNumber = new JLabel();
		lblVatNumber.setText(res.getString("lblVatNumber"));
		txtVatNumber = new JABSStringTextField();
		txtVatNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_4_FIELD);
		txtVatNumber.setNoOfChars(30);

		lblCocNumber = new JLabel();
		lblCocNumber.setText(res.getString("lblCocNumber"));
		txtCocNumber = new JABSStringTextField();
		txtCocNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_4_FIELD);
		txtCocNumber.setNoOfChars(20);
		// Of the general-information fields, only the CoC number is marked required. VAT, phone,
		// fax, email and web site may stay blank.
		txtCocNumber.setNotNull(true);
		lblCocNumber.setLabelFor(txtCocNumber);

		lblPhoneNumber = new JLabel();
		lblPhoneNumber.setText(res.getString("lblPhoneNumber"));
		txtPhoneNumber = new JABSStringTextField();
		txtPhoneNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_4_FIELD);
		txtPhoneNumber.setNoOfChars(30);

		lblFaxNumber = new JLabel();
		lblFaxNumber.setText(res.getString("lblFaxNumber"));
		txtFaxNumber = new JABSStringTextField();
		txtFaxNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_4_FIELD);
		txtFaxNumber.setNoOfChars(30);

		lblEmail = new JLabel();
		lblEmail.setText(res.getString("lblEmail"));
		txtEmail = new JABSStringTextField();
		txtEmail.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		txtEmail.setNoOfChars(300);

		lblWebSite = new JLabel();
		lblWebSite.setText(res.getString("lblWebSite"));
		txtWebSite = new JABSStringTextField();
		txtWebSite.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		txtWebSite.setNoOfChars(80);

		panelAddressInformation = new JPanel();
		addressInformationGridBagPanel = new ABSGridBagPanel();
		lblTitleAddressInformation = new JABSFaddingLabel();
		lblTitleAddressInformation.setText(res.getString("lblTitleAddressInformation"));
		lblStreet1 = new JLabel();
		lblStreet1.setText(res.getString("lblStreet1"));
		txtStreet1 = new JABSStringTextField();
		txtStreet1.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtStreet1.setNoOfChars(40);		
		// In the address group, street 1, zip code, city and country are required, while street 2,
		// county and state are optional.
		txtStreet1.setNotNull(true);
		lblStreet1.setLabelFor(txtStreet1);
		lblStreet2 = new JLabel();
		lblStreet2.setText(res.getString("lblStreet2"));
		txtStreet2 = new JABSStringTextField();
		txtStreet2.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtStreet2.setNoOfChars(40);
		lblZipCode = new JLabel();
		lblZipCode.setText(res.getString("lblZipCode"));
		txtZipCode = new JABSStringTextField();
		txtZipCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		txtZipCode.setNoOfChars(40);		
		txtZipCode.setNotNull(true);
		lblZipCode.setLabelFor(txtZipCode);
		lblCity = new JLabel();
		lblCity.setText(res.getString("lblCity"));
		txtCity = new JABSStringTextField();
		txtCity.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		txtCity.setNoOfChars(40);
		txtCity.setNotNull(true);
		lblCity.setLabelFor(txtCity);
		lblCounty = new JLabel();
		lblCounty.setText(res.getString("lblCounty"));
		txtCounty = new JABSStringTextField();
		txtCounty.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtCounty.setNoOfChars(20);
		lblState = new JLabel();
		lblState.setText(res.getString("lblState"));
		txtState = new JABSStringTextField();
		txtState.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtState.setNoOfChars(20);
		
		lblCountry = new JLabel();
		lblCountry.setText(res.getString("lblCountry"));
		// The country combo comes from a factory method and is marked required, but unlike the
		// other inputs it gets no preferred size here.
		cmbCountry = CountryComboBox.createComboBox();
		cmbCountry.setNotNull(true);
		lblCountry.setLabelFor(cmbCountry);
		
		panelBankInformation = new JPanel();
		bankInformationGridBagPanel = new ABSGridBagPanel();
		lblTitleBankInformation = new JABSFaddingLabel();
		lblTitleBankInformation.setText(res.getString("lblTitleBankInformation"));		
		lblBankInstitution	= new JLabel();
		lblBankInstitution.setText(res.getString("lblBankInstitution"));
		cmbBankInstitution = BankInstitutionComboBox.createComboBox();
		cmbBankInstitution.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbBankInstitution.setNotNull(true);
		lblBankInstitution.setLabelFor(cmbBankInstitution);
		// The list is refreshed before the listener below is registered.
		cmbBankInstitution.refresh(true);
		// Keeps the three bank detail fields in step with the chosen institution. The listener
		// uses txtBIC, txtBankAccountNo and txtIBAN, which are assigned further down, so those
		// fields must exist before any selection change reaches it.
		cmbBankInstitution.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BankInstitution bankInstitution = (BankInstitution)cmbBankInstitution.getSelectedItem(); 
				// With no selection, the handler leaves the detail fields as they are; clearing
				// them for a null institution is left to mapObjectToScreen.
				if (bankInstitution != null) {
					txtBIC.setText(bankInstitution.getInternalIdCode());
					txtBankAccountNo.setText(bankInstitution.getLaundryBankAccount());
					txtIBAN.setText(bankInstitution.getIbanno());
				}
			}
		});
		
		lblBIC				= new JLabel();
		lblBIC.setText(res.getString("lblBIC"));
		// The BIC, account and IBAN fields are only ever filled from the selected BankInstitution.
		// mapScreenToObject never reads them back.
		txtBIC				= new JABSRedisplayField();
		txtBIC.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblBankAccountNo    = new JLabel();
		lblBankAccountNo.setText(res.getString("lblBankAccountNo"));
		txtBankAccountNo    = new JABSRedisplayField();
		txtBankAccountNo.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblIBAN             = new JLabel();
		lblIBAN.setText(res.getString("lblIBAN"));
		txtIBAN             = new JABSRedisplayField();
		txtIBAN.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
	}
	
	/**
	 * Calls initialize itself, so every component exists before the helpers place it. The helper
	 * results replace the header and grid panels that initialize created.
	 */
	protected void jbInit() {
		initialize();
		headerPanel = jbInitHeaderPanel();
		generalInfoGridBagPanel = jbInitGeneralInfoPanel();
		addressInformationGridBagPanel = jbInitAddressPanel();
		bankInformationGridBagPanel = jbInitBankInformation();
		
		// Make panels
		JPanel panelGI = new JPanel(new BorderLayout());
		// Each grid is put in the NORTH slot of a BorderLayout, which gives it its preferred
		// height, so its rows stay packed at the top of the tab instead of stretching with the
		// window.
		JPanel panelAI = new JPanel(new BorderLayout());
		JPanel panelBI = new JPanel(new BorderLayout());
		panelGI.add(generalInfoGridBagPanel, BorderLayout.NORTH);
		panelAI.add(addressInformationGridBagPanel, BorderLayout.NORTH);
		panelBI.add(bankInformationGridBagPanel, BorderLayout.NORTH);
		
		// Tab order is general, address, bank. The titles come from the bundle, so the same keys
		// must exist in LegalEntity_Res.
		tabbedPane.add(res.getString("titleGeneralInformation"), panelGI);
		tabbedPane.add(res.getString("titleAddressInformation"), panelAI);
		tabbedPane.add(res.getString("titleBankInformation"), panelBI);
		
		// Make the main panel
		JPanel panel1 = new JPanel(new BorderLayout());
		// Placing the header at WEST keeps it at its preferred width and aligned left rather than
		// stretched across the form.
		panel1.add(headerPanel, BorderLayout.WEST);		

		// The form itself uses BorderLayout: the header strip takes its preferred height at the
		// top, and the tabbed pane fills all remaining space.
		setLayout(new BorderLayout());
		add(panel1, BorderLayout.NORTH);
		add(tabbedPane, BorderLayout.CENTER);		
	}
	
	protected ABSGridBagPanel jbInitHeaderPanel() {
		ABSGridBagPanel headerPanel = new ABSGridBagPanel();
		// Labels go in column 1 and their fields in column 2 on the same row. The post-increment
		// on the field call moves to the next row only after both are placed. For example, lblCode
		// and txtCode land on row 1 and line becomes 2 for lblName.
		int line = 1;
		headerPanel.addComponent(lblCode, line, 1);
		headerPanel.addComponent(txtCode, line++, 2);
		headerPanel.addComponent(lblName, line, 1);
		headerPanel.addComponent(txtName, line++, 2);
		headerPanel.addComponent(lblExtraName1, line, 1);
		headerPanel.addComponent(txtExtraName1, line++, 2);
		headerPanel.addComponent(lblExtraName2, line, 1);
		headerPanel.addComponent(txtExtraName2, line++, 2);
		headerPanel.addComponent(lblLegalName, line, 1);
		headerPanel.addComponent(txtLegalName, line++, 2);
		// The active checkbox has no label of its own; its text is on the box, so it sits alone in
		// column 2 of row 6.
		headerPanel.addComponent(cbActive, line++, 2);
		return headerPanel;
	}
	
	protected ABSGridBagPanel jbInitGeneralInfoPanel() {
		ABSGridBagPanel generalPanel = new ABSGridBagPanel();
		int line = 1;
		// The fading title takes row 1, so the first field pair starts on row 2.
		generalPanel.addFilledComponent(lblTitleGeneralInformation,line++, 1, 2, 1, 2);
		
		generalPanel.addComponent(lblVatNumber, line, 1);
		generalPanel.addComponent(txtVatNumber, line++, 2);
		generalPanel.addComponent(lblCocNumber, line, 1);
		generalPanel.addComponent(txtCocNumber, line++, 2);
		generalPanel.addComponent(lblPhoneNumber, line, 1);
		generalPanel.addComponent(txtPhoneNumber, line++, 2);
		generalPanel.addComponent(lblFaxNumber, line, 1);
		generalPanel.addComponent(txtFaxNumber, line++, 2);
		generalPanel.addComponent(lblEmail, line, 1);
		generalPanel.addComponent(txtEmail, line++, 2);
		generalPanel.addComponent(lblWebSite, line, 1);
		generalPanel.addComponent(txtWebSite, line++, 2);		
		return generalPanel;
	}
	
	protected ABSGridBagPanel jbInitAddressPanel() {
		ABSGridBagPanel addressPanel = new ABSGridBagPanel();
		int line = 1;
		// This panel uses four columns, unlike the other panels, so that zip code and city can
		// share a row.
		addressPanel.addFilledComponent(lblTitleAddressInformation, line++, 1, 4, 1, 2);
		
		addressPanel.addComponent(lblStreet1, line, 1, 1, 1);
		addressPanel.addComponent(txtStreet1, line++, 2, 3, 1);
		addressPanel.addComponent(lblStreet2, line, 1, 1, 1);
		addressPanel.addComponent(txtStreet2, line++, 2, 3, 1);
		addressPanel.addComponent(lblZipCode, line, 1, 1, 1);
		// Zip code and city sit on one row. Zip uses columns 1–2 and city uses columns 3–4, and
		// line is only advanced after txtCity, so county starts on the next row.
		addressPanel.addComponent(txtZipCode, line, 2, 1, 1);
		addressPanel.addComponent(lblCity, line, 3, 1, 1);
		addressPanel.addComponent(txtCity, line++, 4, 1, 1);
		addressPanel.addComponent(lblCounty, line, 1, 1, 1);
		addressPanel.addComponent(txtCounty, line++, 2, 3, 1);
		addressPanel.addComponent(lblState, line, 1, 1, 1);
		addressPanel.addComponent(txtState, line++, 2, 3, 1);
		addressPanel.addComponent(lblCountry, line, 1, 1, 1);
		addressPanel.addComponent(cmbCountry, line++, 2, 3, 1);
		return addressPanel;
	}

	protected ABSGridBagPanel jbInitBankInformation() {
		ABSGridBagPanel bankInfoPanel = new ABSGridBagPanel();
		int line = 1;
		bankInfoPanel.addFilledComponent(lblTitleBankInformation, line++, 1, 2, 1, 2);
		bankInfoPanel.addComponent(lblBankInstitution, line, 1);
		bankInfoPanel.addComponent(cmbBankInstitution, line++, 2);
		bankInfoPanel.addComponent(lblBIC, line, 1);
		bankInfoPanel.addComponent(txtBIC, line++, 2);
		bankInfoPanel.addComponent(lblBankAccountNo, line, 1);
		bankInfoPanel.addComponent(txtBankAccountNo, line++, 2);
		bankInfoPanel.addComponent(lblIBAN, line, 1);
		bankInfoPanel.addComponent(txtIBAN, line++, 2);
				
		return bankInfoPanel;
		
	}
	
	/**
	 * Does nothing on null. Any other argument is cast to LegalEntity, so passing a different
	 * PersistentObject subtype throws ClassCastException.
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
		if (po == null) {
			return;
		}
		LegalEntity le = (LegalEntity)po;
		
		le.setCode(txtCode.getText());
		le.setName(txtName.getText());
		le.setExtraName1(txtExtraName1.getText());
		le.setExtraName2(txtExtraName2.getText());
		le.setLegalName(txtLegalName.getText());
		le.setActive(cbActive.isSelected());

		le.setVatNumber(txtVatNumber.getText());
		le.setCocNumber(txtCocNumber.getText());
		le.setPhone(txtPhoneNumber.getText());
		le.setFax(txtFaxNumber.getText());
		le.setEmail(txtEmail.getText());
		le.setWebSite(txtWebSite.getText());
		// The country is stored on the legal entity itself, not on the Address built below,
		// although it is shown in the address tab.
		le.setCountry((Country)cmbCountry.getSelectedItem());
		
		// A new Address is built on every mapping. When the entity already has an address, its ID
		// is copied over so the replacement keeps that identity; otherwise the ID stays as a new
		// Address sets it.
		Address address = new Address();
		if (le.getAddress() != null)
			address.setID(le.getAddress().getID());
		address.setStreet(txtStreet1.getText());
		address.setStreet2(txtStreet2.getText());
		address.setZipCode(txtZipCode.getText());
		address.setCity(txtCity.getText());
		address.setCounty(txtCounty.getText());
		address.setState(txtState.getText());
		le.setAddress(address);
		
		// Only the institution object is stored. The BIC, account and IBAN fields are not copied
		// back, because they are derived from this selection.
		le.setBankInstitution((BankInstitution)cmbBankInstitution.getSelectedItem());
		
	}

	/**
	 * Does nothing on null; otherwise the argument is cast to LegalEntity, like its counterpart
	 * mapScreenToObject.
	 */
	@Override
	protected void mapObjectToScreen(PersistentObject po) {		
		if (po == null) {
			return;
		}
		LegalEntity le = (LegalEntity) po;

		txtCode.setText(le.getCode());
		txtName.setText(le.getName());
		txtExtraName1.setText(le.getExtraName1());
		txtExtraName2.setText(le.getExtraName2());
		txtLegalName.setText(le.getLegalName());
		cbActive.setSelected(le.isActive());
		
		txtVatNumber.setText(le.getVatNumber());
		txtCocNumber.setText(le.getCocNumber());
		txtPhoneNumber.setText(le.getPhone());
		txtFaxNumber.setText(le.getFax());
		txtEmail.setText(le.getEmail());
		txtWebSite.setText(le.getWebSite());
		// When the entity has no address, each address field is set to null instead of being left
		// with text from a previously shown object.
		txtStreet1.setText(le.getAddress() != null ? le.getAddress().getStreet() : null);
		txtStreet2.setText(le.getAddress() != null ? le.getAddress().getStreet2() : null);
		txtZipCode.setText(le.getAddress() != null ? le.getAddress().getZipCode() : null);
		txtCity.setText(le.getAddress() != null ? le.getAddress().getCity() : null);
		txtCounty.setText(le.getAddress() != null ? le.getAddress().getCounty() : null);
		txtState.setText(le.getAddress() != null ? le.getAddress().getState() : null);
		cmbCountry.setSelectedItem(le.getCountry());
		// Setting the selection may or may not trigger the combo's listener, so the bank detail
		// fields are filled explicitly below either way.
		cmbBankInstitution.setSelectedItem(le.getBankInstitution());
		
		// The else branch covers the null case that the selection listener skips, so a new or
		// bank-less entity never shows the previous entity's BIC, account or IBAN.
		if (le.getBankInstitution() != null) {
			txtBIC.setText(le.getBankInstitution().getInternalIdCode());
			txtBankAccountNo.setText(le.getBankInstitution().getLaundryBankAccount());
			txtIBAN.setText(le.getBankInstitution().getIbanno());
		} else {
			txtBIC.setText(null);
			txtBankAccountNo.setText(null);
			txtIBAN.setText(null);			
		}
	}

	@Override
	public PersistentObject load(long id) throws Exception {
		PersistentObject po;
		po = ProxyAppServer.getInstance().getBillingMgr().genericLoad(id, LegalEntity.class);
		return po;
	}

	@Override
	public void remove() throws Exception {
		// Deletes using the ID of the current object, so a record must be loaded or created first
		// for the ID to refer to a stored entity.
		ProxyAppServer.getInstance().getBillingMgr().genericDelete(getCurrentObject().getID(), LegalEntity.class);
	}

	@Override
	public void store() throws Exception {
		// Sends the current object as it stands, so screen values reach it only if
		// mapScreenToObject has been applied before.
		ProxyAppServer.getInstance().getBillingMgr().genericUpdate(getCurrentObject());
	}

	@Override
	public void create() throws Exception {
		// The ID returned by genericCreate is written back onto the current object, so a later
		// store or remove on this form targets the newly created record.
		getCurrentObject().setID(ProxyAppServer.getInstance().getBillingMgr().genericCreate(getCurrentObject()));
	}
}
