/*
 * Runs a Swing search dialog for routes that filters by driving day, plant and a text match on a
 * chosen column with a chosen comparison, all collected into SelectionCriteria. Two inner models
 * supply the column and comparison choices to the combo boxes. Choosing the route-number column
 * limits the search text to digits.
 */
package obvatia.forms.delivery;

import obvatia.bl.customer.Day;
import obvatia.bl.plant.Plant;
import obvatia.forms.customer.DayComboBox;
import obvatia.forms.plant.PlantComboBox;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSExclusiveSearchDialog;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSSearchField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class JABSRouteSearchDialog extends JABSExclusiveSearchDialog
{
	/**
	 * Loaded first in initialiseInputControls; the inner models read their texts from it in their
	 * constructors, so they can only be built after it is set.
	 */
	private ABSResourceBundle res;
	private JLabel lblDrivingDay;
	private DayComboBox cmbDrivingDay;
	private JLabel lblPlant;
	private PlantComboBox cmbPlant;

	private JABSOptionsComboBox cmbField;
	private JABSOptionsComboBox cmbOption;

	/**
	 * Creates a new instance.
	 * 
	 * @param searchField
	 */
	public JABSRouteSearchDialog(final JABSSearchField searchField)
	{
		this(searchField, null);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param searchField
	 * @param frame
	 */
	public JABSRouteSearchDialog(final JABSSearchField searchField, final JFrame frame)
	{
		super(searchField, frame);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see obvatia.swing.JABSExclusiveSearchDialog#initialiseInputControls()
	 */
	@Override
	public void initialiseInputControls()
	{
		res = ABSResourceBundle.getBundle("Route_Res");

		lblDrivingDay = new JLabel(res.getString("lblDrivingDay"));
		cmbDrivingDay = DayComboBox.createComboBox();
		lblDrivingDay.setLabelFor(cmbDrivingDay);

		lblPlant = new JLabel(res.getString("lblPlant_Text"));
		cmbPlant = PlantComboBox.createComboBox(false);
		cmbPlant.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblPlant.setLabelFor(cmbPlant);

		cmbField = new RouteSearchFieldCmbModel().createComboBox(false);

		cmbField.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Switching to route number clears the text, since text typed for another column
				// may hold non-digits; switching away only lifts the digit limit and keeps the
				// text.
				if (cmbField.getSelectedOption() == 0)
				{ // route number
					txtSearchingFor.setText("");
					txtSearchingFor.setAllowOnlyDigits(true);
				} else
				{
					txtSearchingFor.setAllowOnlyDigits(false);
				}
			}
		});
		cmbField.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);

		cmbOption = new SearchOptionCmbModel().createComboBox(false);

		// The action listener reacts only to later changes, so the digit limit for the initially
		// selected column is applied here.
		txtSearchingFor = new JABSStringTextField(40);
		txtSearchingFor.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		if (cmbField.getSelectedOption() == 0)
		{ // route number
			txtSearchingFor.setAllowOnlyDigits(true);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see obvatia.swing.JABSExclusiveSearchDialog#configureTable()
	 */
	@Override
	protected void configureTable()
	{
		// Results are sorted on column 0.
		tblSearchResults.addSortCriteria(0, true, false);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see obvatia.swing.JABSExclusiveSearchDialog#paint_searchDialog()
	 */
	@Override
	public void paint_searchDialog()
	{
		myPanel.addComponent(lblDrivingDay, 1, 1);
		myPanel.addComponent(cmbDrivingDay, 1, 2);
		myPanel.addComponent(lblPlant, 1, 3);
		myPanel.addFilledComponent(cmbPlant, 1, 4, 1);
		myPanel.addComponent(find_stop_Panel, 1, 5, 1, 2);

		myPanel.addComponent(cmbField, 2, 1);
		myPanel.addComponent(cmbOption, 2, 2);
		myPanel.addComponent(txtSearchingFor, 2, 3, 2, 1);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see obvatia.swing.JABSExclusiveSearchDialog#createSelectionCriteria()
	 */
	@Override
	public SelectionCriteria createSelectionCriteria()
	{
		setNoRemoteDataContainer(true);
		SelectionCriteria sc = null;
		// Starts from makeCopy of the search field's additional criteria when there are any,
		// otherwise from an empty SelectionCriteria; a null copy also falls back to empty.
		if (searchField.getAdditionalSelectionCriteria() != null)
		{
			sc = (SelectionCriteria) searchField.getAdditionalSelectionCriteria().makeCopy();
		}
		if (sc == null)
		{
			sc = new SelectionCriteria();
		}

		// Each filter adds a condition only when set; a driving day or plant with no selection
		// restricts nothing, and a selected one matches by its id.
		if (searchField.isFilterForActive())
		{
			sc.addCondition("ACTIVE", 1, Boolean.TRUE, 9);
		}
		if (cmbDrivingDay.getSelectedItem() != null)
		{
			sc.addCondition("drivingday_id", 1, Long.valueOf(((Day) cmbDrivingDay.getSelectedItem()).getID()), 9);
		}
		if (cmbPlant.getSelectedItem() != null)
		{
			sc.addCondition("PLANT", 1, Long.valueOf(((Plant) cmbPlant.getSelectedItem()).getID()), 9);
		}
		// Blank or whitespace-only text adds no condition; otherwise the text is passed untrimmed.
		if ((txtSearchingFor.getText() != null) && !txtSearchingFor.getText().trim().equals(""))
		{
			// The selected option of cmbField picks the table column whose property is matched,
			// and the selected option of cmbOption becomes the comparison argument.
			sc.addCondition(tblSearchResultsModel.getColumnProperty(cmbField.getSelectedOption()), cmbOption.getSelectedOption(),
			    txtSearchingFor.getText(), 9);
		}

		return sc;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see obvatia.swing.JABSExclusiveSearchDialog#checkAllFields()
	 */
	@Override
	public boolean checkAllFields()
	{
		// No input is validated; any combination, including all filters empty, may search.
		return true;
	}

	/* #################################################################################### */
	/* Inner Classes */
	/* #################################################################################### */

	/**
	 * This class represents the combo box model of the route search fields
	 */
	public class RouteSearchFieldCmbModel extends ABSRBBtnGroupModel
	{
		/**
		 * Creates a new instance.
		 */
		public RouteSearchFieldCmbModel()
		{
			// Parallel arrays: entry i pairs optionValues[i] with its bundle text in
			// optionText[i]; the values run 0, 1, 4, 5 and so differ from the list positions after
			// the second entry.
			optionValues = new int[4];
			optionText = new String[4];
			optionValues[0] = 0;
			optionText[0] = res.getString("Route_Number");
			optionValues[1] = 1;
			optionText[1] = res.getString("Route_Description");
			optionValues[2] = 4;
			optionText[2] = res.getString("lblTruck_Text");
			optionValues[3] = 5;
			optionText[3] = res.getString("lblDriverName");

		}
	}

	/**
	 * This class represents the combo box model of the search options
	 */
	public class SearchOptionCmbModel extends ABSRBBtnGroupModel
	{
		/**
		 * Creates a new instance.
		 */
		public SearchOptionCmbModel()
		{
			// The selected option of this model is passed as the comparison argument to
			// addCondition; its values 1, 12 and 11 differ from their positions 0 to 2.
			optionValues = new int[3];
			optionText = new String[3];
			optionValues[0] = 1;
			optionText[0] = res.getString("lblEqualTo");
			optionValues[1] = 12;
			optionText[1] = res.getString("lblContains");
			optionValues[2] = 11;
			optionText[2] = res.getString("lblStartsWith");
		}
	}

}
