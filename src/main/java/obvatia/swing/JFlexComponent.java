/*
 * Builds a Swing panel of extra input fields for one dialog code and moves their values to and
 * from a business object. initialize fetches the characteristic templates from the application
 * server and creates one control per template line, choosing the control type through
 * buildCharacteristicInputControl. The controls sit in the compFlexField array, which
 * mapObjectToScreen, mapScreenToObject and validateObject all walk, so initialize must run first.
 * Each load resets controls to their defaults through fillDefaults before stored values are
 * applied.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.DialogFlexFields;
import obvatia.bl.applicationaccess.IFlexFieldsAwarePO;
import obvatia.bl.customer.Language;
import obvatia.bl.garment.Characteristic;
import obvatia.bl.garment.CharacteristicPredefValue;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.garment.CharacteristicsTemplateLine;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JFlexComponent extends JPanel {
	
	/**
	 * Key sent to the server in initialize to select which templates are shown; the constructor
	 * only stores it.
	 */
	protected String dialogCode;
	ArrayList<CharacteristicsTemplate> data;
	private  JABSFaddingLabel[]			lblFlexFieldFadding;
	private  JLabel[][]						lblFlexField;
	/**
	 * Controls indexed by template group, then by template line, in the same order as data; filled
	 * by initialize and read by every mapping and validation method.
	 */
	private  IFlexField[][] 				compFlexField;
	private  Object						currentObject;
	private  ABSResourceBundle res;
	
	
	public JFlexComponent(String dialogCode, JABSPresentationObject parent) {
		this.dialogCode=dialogCode;
	}
	

	public JPanel initialize() {
		// The bundle is kept for the error messages built in validateComp.
		res = ABSResourceBundle.getBundle("FlexField_Res");
		 try {
				// If this call throws, the trace is printed and data keeps its previous value,
				// which is null on a first call, so the method returns null just below.
				data=ProxyAppServer.getInstance().getGarmentMgr().getAllFlexFieldsPerDialog(dialogCode);
			
		} catch (ServerArchipelException e) {
			e.printStackTrace();
		}
		// A null result tells the caller there is nothing to show; the control arrays are then
		// left unbuilt.
		if (data == null || data.size() == 0)
			return null;
		
		ABSGridBagPanel innerPanel = new ABSGridBagPanel();
		int noOfGroups = data.size();
		CharacteristicsTemplate ct=null;
		Language lang = ABSSettings.getCurrentLanguage();
		int noOfFlexGroups = data.size();
		int line=0;
		ABSGridBagPanel panelFlexFields= new ABSGridBagPanel();
		int startLine=0; 
		int startColFirstGroup = 1;
		int startColSecondGroup = 5;
		int maxNumberOfFieldsPrevGroups=0;
		int startCol=0;
		
		lblFlexField = new JLabel[noOfFlexGroups][]; 
		compFlexField= new IFlexField[noOfFlexGroups][]; 		
		for (int tIdx=0;tIdx<noOfFlexGroups;tIdx++){

			// groups are laid out two per row: even index in the first column block, odd index beside it
			boolean isOdd =((tIdx%2)==0);
			// sav keeps the tallest field count of the row just finished, so an even group can
			// start below both groups of that row.
			int sav=maxNumberOfFieldsPrevGroups;
			maxNumberOfFieldsPrevGroups =((isOdd==true)?0:maxNumberOfFieldsPrevGroups);
			startCol=(isOdd==true)?startColFirstGroup:startColSecondGroup;
			startLine =(isOdd==false)?startLine:startLine+sav+1;
			System.out.println("GROUP "+tIdx+", isOdd = "+isOdd+", maxNumberOfFieldsPrevGroups = "+maxNumberOfFieldsPrevGroups+", startCol = "+startCol+", startLine = "+startLine);
			ct=data.get(tIdx);
			
			String strDesc="";
			if(ct.getDescription(lang)!=null) {
				strDesc=ct.getDescription(lang).getDescription();
				if(strDesc==null)
					strDesc="";
			}
			JABSFaddingLabel lblFlexFieldFadding=new JABSFaddingLabel();
			lblFlexFieldFadding.setText(strDesc);
			int col=tIdx%2;
			if (col==0)
				line++;

			int noOfFlexFields=ct.getCharacteristicsTemplateLines().size();
			lblFlexField[tIdx]= new JLabel[noOfFlexFields];
			compFlexField[tIdx]= new IFlexField[noOfFlexFields];
			ArrayList<CharacteristicsTemplateLine> characteristics=ct.getCharacteristicsTemplateLines();
			// The group heading spans four columns, matching the label column plus the three
			// columns of each control below it, which is why the second group starts at column 5.
			panelFlexFields.addFilledComponent(lblFlexFieldFadding,startLine,startCol,4,1,2);
			for (int cIdx=0;cIdx<noOfFlexFields;cIdx++){
				CharacteristicsTemplateLine ctl = characteristics.get(cIdx);
				strDesc="";
				// Each template line is cast to Characteristic, so every line in a template must
				// be one.
				Characteristic cht=(Characteristic)ctl;
				if (cht.getDescription(lang)!=null)
					if (cht.getDescription(lang).getDescription()!=null)
						strDesc=cht.getDescription(lang).getDescription();
				lblFlexField[tIdx][cIdx] = new JLabel();
				lblFlexField[tIdx][cIdx].setText(strDesc);
				compFlexField[tIdx][cIdx] = buildCharacteristicInputControl(cht);
				// Linking the label to the control makes the label act for that control in Swing's
				// focus and accessibility handling.
				lblFlexField[tIdx][cIdx].setLabelFor((JComponent)compFlexField[tIdx][cIdx]);
				panelFlexFields.addComponent(lblFlexField[tIdx][cIdx],startLine+1+cIdx,startCol);
				// Date controls are placed with addComponent, while every other control type uses
				// addFilledComponent.
				if (compFlexField[tIdx][cIdx] instanceof JFlexSelectDateField) 
					panelFlexFields.addComponent((JComponent) compFlexField[tIdx][cIdx],startLine+1+cIdx,
							startCol+1, 3, 1);
				else 
					panelFlexFields.addFilledComponent((JComponent) compFlexField[tIdx][cIdx],startLine+1+cIdx,
							startCol+1, 3, 1,2);
			}
			// Tracks the largest field count seen since the last even group; the reset at the top
			// of the loop clears it only when a new row begins.
			if(maxNumberOfFieldsPrevGroups<noOfFlexFields) {
				maxNumberOfFieldsPrevGroups=noOfFlexFields;
			}
		}

		JPanel p=new JPanel (new BorderLayout());
		p.add(panelFlexFields,BorderLayout.CENTER);
		return p;
		
	}
	
	
	
	/**
	 * Chooses the control from the characteristic's datatype code: 1 gives a real number field, 3
	 * a date picker, 5 a combo box of predefined values, and any other code a string field. Each
	 * control starts with the characteristic's default, mandatory flag and tooltip.
	 */
	private IFlexField buildCharacteristicInputControl(Characteristic ch) {
		IFlexField comp = null;
		Language language = ABSSettings.getCurrentLanguage();
		String chDesc = null;
		switch (ch.getDatatype()) {
			case 1:
				// With length 5 and decimals 2 the field gets 6 columns and room for 5+1+2=8
				// characters.
				comp = new JFlexRealTextField(ch,ch.getLength()+1,ch.getDecimals());
				((JFlexRealTextField) comp).setHorizontalAlignment(SwingConstants.LEFT);
				((JFlexRealTextField) comp).setNoOfChars(ch.getLength()+1+ch.getDecimals());
				if (ch.getDefNumberValue() != null)
					((JFlexRealTextField) comp).setValue(ch.getDefNumberValue());
				else
					((JFlexRealTextField) comp).clearField();
				((JFlexRealTextField) comp).setNotNull(ch.isMandatory());
				((JFlexRealTextField) comp).setABSToolTipText(ch.getTooltip());
				// The description becomes the component name, which validateComp puts into its
				// error messages; it stays null when no description exists for the current
				// language.
				if (ch.getDescription(language) != null && ch.getDescription(language).getDescription() != null)
					chDesc = ch.getDescription(language).getDescription();
				((JFlexRealTextField) comp).setName(chDesc);
			break;
			case 3:
			comp =  new JFlexSelectDateField(ch,4,null,null,true,ch.isMandatory(),false);
			// Only the default text CURRENT, in any case, presets today's date; any other default
			// leaves the date empty.
			if (ch.getDefStringValue() != null && ch.getDefStringValue().equalsIgnoreCase("CURRENT"))
				((JFlexSelectDateField) comp).setDate(new Date(System.currentTimeMillis()));
			else
				((JFlexSelectDateField) comp).setDate(null);
			((JFlexSelectDateField) comp).setToolTip(ch.getTooltip());
			if (ch.getDescription(language) != null && ch.getDescription(language).getDescription() != null)
				chDesc = ch.getDescription(language).getDescription();
			((JFlexSelectDateField) comp).setName(chDesc);
			break;
			case 5:
			ch.getCharacteristicsPredefValues().size();
			comp = new JFlexComboBox(ch,ch.getCharacteristicsPredefValues());
			Iterator<CharacteristicPredefValue> it = ch.getCharacteristicsPredefValues().iterator();
			// The loop does not stop at a match, so if several values are flagged as default the
			// last one is selected.
			while (it.hasNext()) {
				CharacteristicPredefValue cpv = it.next();
				if (cpv.isDefaultValue())
					((JFlexComboBox) comp).setSelectedItem(cpv);
			}
			((JFlexComboBox)comp).setABSToolTipText(ch.getTooltip());
			((JFlexComboBox)comp).setNotNull(ch.isMandatory());
			break;
			default:
			comp = new JFlexStringTextField(ch,ch.getLength());
			((JFlexStringTextField) comp).setHorizontalAlignment(SwingConstants.LEFT);
			((JFlexStringTextField) comp).setNoOfChars(ch.getLength());
			((JFlexStringTextField) comp).setText(ch.getDefStringValue());
			((JFlexStringTextField) comp).setNotNull(ch.isMandatory());
			((JFlexStringTextField) comp).setABSToolTipText(ch.getTooltip());
		}
		return comp;
	}
	
	
	/**
	 * Every control is first reset to its default, so characteristics with no stored entry on the
	 * object show defaults rather than values left from a previous object.
	 */
	public void mapObjectToScreen(IFlexFieldsAwarePO po) {	
		for (int i = 0; i < compFlexField.length; i++) 
			for (int j = 0; j < compFlexField[i].length; j++)
				fillDefaults(compFlexField[i][j], compFlexField[i][j].getCharacteristic());
		
		if (po.getAllDialogFlexFields() != null && po.getAllDialogFlexFields().size() > 0) {
			DialogFlexFields dff = null;
			for (int cIdx = 0; cIdx < po.getAllDialogFlexFields().size(); cIdx++) {
				dff = (DialogFlexFields) po.getAllDialogFlexFields().get(cIdx);
				boolean found = false;
				for (int i = 0; i < compFlexField.length; i++) 
					for (int j = 0; j < compFlexField[i].length; j++)
						if (compFlexField[i][j].isForCharacteristic(dff.getCharacteristic())) {
							compFlexField[i][j].setFlexObject(dff.getFlexObject());
							found = true;
							break;
						}
			}
		}
	}
	
	
	/**
	 * For each control, an existing entry for its characteristic gets the new value; otherwise a
	 * new entry is appended, creating the list when the object has none. After one call every
	 * control has an entry, so later calls only update.
	 */
	public void mapScreenToObject(IFlexFieldsAwarePO po) {
		DialogFlexFields dff = null;
		boolean found = false;
		for (int i = 0; i < compFlexField.length; i++) 	
			for (int j = 0; j < compFlexField[i].length; j++) {
				found = false;
				if (po.getAllDialogFlexFields() != null && po.getAllDialogFlexFields().size() > 0) {
					for (int cIdx = 0; cIdx < po.getAllDialogFlexFields().size(); cIdx++) {
						dff = (DialogFlexFields) po.getAllDialogFlexFields().get(cIdx);
						if (compFlexField[i][j].isForCharacteristic(dff.getCharacteristic())) {
							dff.setFlexObject(compFlexField[i][j].getFlexObject());
							found = true;
							break;
						}
					}
				}
				if (!found) {
					DialogFlexFields dialogFlexFields = new DialogFlexFields();
					dialogFlexFields.setFlexObject(compFlexField[i][j].getFlexObject());
					dialogFlexFields.setCharacteristic(compFlexField[i][j].getCharacteristic());
					if (po.getAllDialogFlexFields() == null) {
						ArrayList<DialogFlexFields> newDialogFlexFields = new ArrayList<DialogFlexFields>();
						newDialogFlexFields.add(dialogFlexFields);
						po.setAllDialogFlexFields(newDialogFlexFields);
					}
					else
						po.getAllDialogFlexFields().add(dialogFlexFields);
				}
			}
	}
	
	
	/**
	 * Repeats the default rules of buildCharacteristicInputControl for an existing control; the
	 * casts rely on the control having been built for the same datatype.
	 */
	private void fillDefaults(IFlexField comp, Characteristic ch) {
		switch (ch.getDatatype()) {
			case 1:
			if (ch.getDefNumberValue() != null)
				((JFlexRealTextField) comp).setValue(ch.getDefNumberValue());
			else
				((JFlexRealTextField) comp).clearField();
			break;
			case 3:
			if (ch.getDefStringValue() != null && ch.getDefStringValue().equalsIgnoreCase("CURRENT"))
				((JFlexSelectDateField) comp).setDate(new Date(System.currentTimeMillis()));
			else
				((JFlexSelectDateField) comp).setDate(null);
			break;
			case 5:
			// If no value is flagged as default, the selection is cleared.
			((JFlexComboBox) comp).setSelectedItem(null);
			Iterator<CharacteristicPredefValue> it = ch.getCharacteristicsPredefValues().iterator();
			while (it.hasNext()) {
				CharacteristicPredefValue cpv = it.next();
				if (cpv.isDefaultValue())
					((JFlexComboBox) comp).setSelectedItem(cpv);
			}
			break;
			default:
			((JFlexStringTextField) comp).setText(ch.getDefStringValue());
		}
	}
	
	
	/**
	 * Stops at the first invalid control, so only one error dialog is shown per call.
	 */
	public boolean validateObject() {
		for (int i = 0; i < compFlexField.length; i++) 
			for (int j = 0; j < compFlexField[i].length; j++) {
				boolean isValid = validateComp(compFlexField[i][j], compFlexField[i][j].getCharacteristic());
				if (!isValid)
					return false;
			}
		return true;
	}
	
	
	private boolean validateComp(IFlexField comp, Characteristic ch) {
		// Only datatypes 3 and 1 are checked; combo and string controls always pass here.
		if (ch.getDatatype() == 3) {
			if (((JFlexSelectDateField) comp).getDate() == null && ch.isMandatory()) {
				JOptionPane.showMessageDialog(this,res.getString("flexFieldTitle")+" " +((JFlexSelectDateField) comp).getName()+" "+res.getString("shouldBeFilled"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		else
			if (ch.getDatatype() == 1) {
				// Values of -999.0 or 0.0 skip the range check, and the range is checked only when
				// both bounds are set. With bounds 10 and 20, a value of 25 shows the error and
				// returns false.
				if (((JFlexRealTextField) comp).getValue() != -999.0d && 
					((JFlexRealTextField) comp).getValue() != 0.0d) {
					if (ch.getMinValue() != null && ch.getMaxValue() != null) {						
						if (((JFlexRealTextField) comp).getValue() < ch.getMinValue() || 
							((JFlexRealTextField) comp).getValue() > ch.getMaxValue()) {
							JOptionPane.showMessageDialog(this,res.getString("flexFieldTitle")+" " +((JFlexRealTextField) comp).getName()+" "+res.getString("numberValuesBetween")+" "+ch.getMinValue()+" "+res.getString("numberValuesAnd")+" "+ch.getMaxValue(), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				}
			}
		return true;
	}
}
