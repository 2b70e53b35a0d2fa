/*
 * Runs a Swing search dialog for delivery notes. The search combines a chosen date column, a date,
 * an optional customer and status check boxes into SelectionCriteria. initialiseInputControls
 * reads the JABSDeliveryNoteSearchField's filter flags and the workstation history setting to
 * create and preset the controls. paint_searchDialog then places them, and createSelectionCriteria
 * turns their state into status codes and conditions. checkAllFields and checkDeliveryDate read
 * the history setting, today's date and the one-week mark, and these are set only in
 * initialiseInputControls. The code casts searchField to JABSDeliveryNoteSearchField throughout,
 * so the dialog needs that subtype.
 */
package obvatia.forms.delivery;

import obvatia.bl.customer.Customer;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSExclusiveSearchDialog;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.JABSSearchField;
import obvatia.swing.calendar.DateChangeEvent;
import obvatia.swing.calendar.DateChangeListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class represents the Dialog of a delivery note search.
 * 
 */
public class JABSDeliveryNoteSearchDialog extends JABSExclusiveSearchDialog implements ListSelectionListener
{
	/**
	 * Loaded from the DeliveryNote_Res bundle in initialiseInputControls; every label, box text
	 * and warning in the dialog reads from it, so nothing using res may run before that method.
	 */
	ABSResourceBundle res;
	private JABSDateField dfDate;
	private JLabel lblCustomer;
	private JABSCustomerSearchField srfCustomer;
	private JLabel lblStatus;
	private JABSCheckBox cbPackingNote;
	private JABSCheckBox cbProgressORPostponed;
	private JABSCheckBox cbPrinted;
	private JABSCheckBox cbSpecialOrder;
	private JABSCheckBox cbCancelled;
	/**
	 * Today's date, fixed when initialiseInputControls runs; both date checks compare against it,
	 * so a dialog left open past midnight keeps the earlier day.
	 */
	private Date sqlToday;
	/**
	 * Seven days before the moment of initialisation, time of day included; only checkAllFields
	 * uses it, while checkDeliveryDate derives its own limit from sqlToday.
	 */
	private Calendar oneWeekBefore;
	
	//Workstation Settings
	int historyConsult = 0;

	/**
	 * Constructor.
	 * 
	 * @param searchField
	 */
	public JABSDeliveryNoteSearchDialog(JABSSearchField searchField)
	{
		this(searchField, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param searchField
	 * @param jFrame
	 */
	public JABSDeliveryNoteSearchDialog(final JABSSearchField searchField,
	    final JFrame jFrame)
	{
		this(searchField, jFrame, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param searchField
	 * @param jFrame
	 * @param filterForOriginSpecialOrder
	 */
	public JABSDeliveryNoteSearchDialog(final JABSSearchField searchField,
	    final JFrame jFrame, final boolean filterForOriginSpecialOrder)
	{
		super(searchField, jFrame);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void valueChanged(final ListSelectionEvent e)
	{
		// Skips intermediate events while the selection is still being dragged, so the label
		// changes once per final choice.
		if (e.getValueIsAdjusting())
		{
			return;
		}
		final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		if (!lsm.isSelectionEmpty())
		{
			// Takes the lowest selected index, which under single selection is the only one; the
			// cast below needs the list model to hold String entries.
			final Object obj = columnSelectionList.getModel().getElementAt(lsm.getMinSelectionIndex());
			lblFadding.setText(searchField.getFaddingLabelText().concat(" " + (String) obj));
		}
	}

	/**
	 * This method initializes the search dialog.
	 */
	@Override
	public void initialiseInputControls()
	{
		res = ABSResourceBundle.getBundle("DeliveryNote_Res");

		// Get workstationSettings
		try
		{
			// If reading the setting fails, the error is reported and historyConsult keeps its
			// current value, 0 on first use, which sets no date limit.
			historyConsult = ABSSettings.getWorkstationSettings().getDelNoteHistoryConsult();
		} catch (Exception e)
		{
			ExceptionHandler.handle(e);
		}
		sqlToday = new Date(Calendar.getInstance().getTime().getTime()); // set today SQLDate
		oneWeekBefore = Calendar.getInstance();
		oneWeekBefore.add(Calendar.DATE, -7);

		selectionListDimension = getSelectionListDimension(columnSelectionModel);
		scrollPane = new JScrollPane(columnSelectionList);
		scrollPane.setPreferredSize(selectionListDimension);
		scrollPane.setMinimumSize(selectionListDimension);
		scrollPane.getViewport().setBackground(columnSelectionList.getBackground());
		scrollPane.getViewport().add(columnSelectionList, null);
		// Only when the search field asks for history checks do column and date changes run
		// checkDeliveryDate; otherwise dates are checked only by checkAllFields at search time.
		if (((JABSDeliveryNoteSearchField) searchField).isFilterForHistoryConsult())
		{
			columnSelectionList.addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(final ListSelectionEvent e)
				{
					checkDeliveryDate();

				}
			});
		}
		columnSelectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selects the first column at start, so a date column is chosen before the user touches
		// the list.
		columnSelectionList.setSelectedIndex(0);

		dfDate = new JABSDateField();
		if (((JABSDeliveryNoteSearchField) searchField).isFilterForHistoryConsult())
		{
			dfDate.addDateChangeListener(new DateChangeListener()
			{
				@Override
				public void dateChanged(final DateChangeEvent e)
				{
					checkDeliveryDate();
				}
			});
		}

		lblCustomer = new JLabel(res.getString("lblCustomer1"));
		srfCustomer = new JABSCustomerSearchField();

		if (searchField.isFilterForInternalProcessingBU())
		{
			srfCustomer.setFilterCustomerActivitiesInternalProcessingCurrentBU(true);
		}
		// Picks one customer filter: a positive internal business-unit id wins; otherwise a
		// processing or invoicing unit equal to the current unit restricts to the business unit;
		// any other value, zero included, falls back to the processed-unit filter.
		if (((JABSDeliveryNoteSearchField) searchField).getFilterForProcessingOrInvoiceingOrInternalBU() > 0)
		{
			srfCustomer.setFilterForDefaultOrProcessingOrInvoiceingOrInternalBusinessUnitId(
			    ((JABSDeliveryNoteSearchField) searchField).getFilterForProcessingOrInvoiceingOrInternalBU());
		} else if (((JABSDeliveryNoteSearchField) searchField).getFilterForProcessingOrInvoiceingBU()
		           == ABSSettings.getCurrentBusinessUnit().getID())
		{
			srfCustomer.setFilterForBusinessUnit(true);
		} else
		{
			srfCustomer.setFilterForProcessedBU(true);
		}

		srfCustomer.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);

		final boolean packingNotes = ((JABSDeliveryNoteSearchField) searchField).isFilterForPackingNotes();
		final boolean outstandingNotes = ((JABSDeliveryNoteSearchField) searchField).isFilterForOutStandingNotes();
		final boolean printedNotes = ((JABSDeliveryNoteSearchField) searchField).isFilterForPrintedNotes();
		final boolean specialOrder = ((JABSDeliveryNoteSearchField) searchField).isFilterForSpecialOrder();

		final boolean showInactiveCustomers = ((JABSDeliveryNoteSearchField) searchField).isShowInactiveCustomers();
		if (showInactiveCustomers)
		{
			// Inactive customers can be selected, but are marked with a warning.
			srfCustomer.setFilterForActive(false);
			srfCustomer.setShowInactiveWarnings(true);
			srfCustomer.setChangeBackgroundColorOnInactive(true);
		}

		lblStatus = new JLabel(res.getString("lblStatus1"));
		cbPackingNote = new JABSCheckBox(res.getString("cbPacking_Note"));
		cbPackingNote.addItemListener(new MyItemListener());
		cbProgressORPostponed = new JABSCheckBox(res.getString("cbIn_Progress_Postponed"));
		cbProgressORPostponed.addItemListener(new MyItemListener());
		cbPrinted = new JABSCheckBox(res.getString("cbPrinted"));
		cbPrinted.addItemListener(new MyItemListener());
		cbSpecialOrder = new JABSCheckBox(res.getString("cbSpecialOrder"));
		cbSpecialOrder.addItemListener(new MyItemListener());
		cbCancelled = new JABSCheckBox(res.getString("cbCancelled"));
		cbCancelled.addItemListener(new MyItemListener());

		// Each main status box starts ticked from its flag and is enabled only if it and one of
		// the other two are ticked. Example: packing and printed on, outstanding off leaves
		// packing and printed changeable and outstanding greyed out. With one flag on, that box
		// stays ticked and locked. Enabled states are set only here; MyItemListener changes only
		// the find button.
		cbPackingNote.setSelected(packingNotes);
		cbPackingNote.setEnabled(packingNotes && (outstandingNotes || printedNotes));
		cbProgressORPostponed.setSelected(outstandingNotes);
		cbProgressORPostponed.setEnabled(outstandingNotes && (packingNotes || printedNotes));
		cbPrinted.setSelected(printedNotes);
		cbPrinted.setEnabled(printedNotes && (packingNotes || outstandingNotes));

		cbSpecialOrder.setSelected(specialOrder);

		// Outside the special-order origin, the special-order box starts cleared even if its flag
		// is set, and the cancelled box follows its own flag.
		if (!((JABSDeliveryNoteSearchField) searchField).isFilterForOriginSpecialOrder())
		{
			cbSpecialOrder.setSelected(false);
			cbCancelled.setSelected(((JABSDeliveryNoteSearchField) searchField).isFilterForCancelled());
			
			//Initialize find Button with "requirement to have at least one selected"
			btnFind.setEnabled(packingNotes || outstandingNotes || printedNotes);

		} else
		{
			// With the special-order origin, in-progress and printed are cleared after being
			// preset above, leaving packing and special order as the starting statuses; their
			// enabled states from above stay as they were.
			cbProgressORPostponed.setSelected(false);
			cbPrinted.setSelected(false);
			
			//Initialize find Button with "requirement to have at least one selected"
			btnFind.setEnabled(packingNotes || specialOrder);
		}

		// A default customer on the search field preselects the customer filter.
		if (((JABSDeliveryNoteSearchField) searchField).getDefaultCustomer() != null)
		{
			srfCustomer.setPersistentObject(((JABSDeliveryNoteSearchField) searchField).getDefaultCustomer());
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see obvatia.swing.JABSExclusiveSearchDialog#initialiseOutputControls()
	 */
	@Override
	public void initialiseOutputControls()
	{
		jScrollPane1.setPreferredSize(new Dimension(300, 200));
		super.initialiseOutputControls();
		btnStop.setRequestFocusEnabled(false);
	}

	/**
	 * This method lays out the components of the search panel.
	 */
	@Override
	public void paint_searchDialog()
	{
		myPanel.addComponent(scrollPane, 1, 1, 1, 3, GridBagConstraints.WEST, GridBagConstraints.BOTH);

		myPanel.addComponent(dfDate, 1, 2, 2, 1);
		myPanel.addComponent(find_stop_Panel, 1, 6, 1, 2, GridBagConstraints.WEST, GridBagConstraints.BOTH);

		myPanel.addComponent(lblCustomer, 2, 2);
		myPanel.addComponent(srfCustomer, 2, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		myPanel.addComponent(lblStatus, 3, 2);
		myPanel.addComponent(cbPackingNote, 3, 3);

		// Layout keys on isFilterForOriginJUSTSpecialOrder while the presets above key on
		// isFilterForOriginSpecialOrder; the cancelled box appears only in the special-order
		// layout and only with the cancelled filter on.
		if (!((JABSDeliveryNoteSearchField) searchField).isFilterForOriginJUSTSpecialOrder())
		{
			myPanel.addComponent(cbProgressORPostponed, 3, 4);
			myPanel.addComponent(cbPrinted, 3, 5);
		} else
		{
			myPanel.addComponent(cbSpecialOrder, 3, 4);
			myPanel.addComponent(cbPrinted, 3, 5);

			if (((JABSDeliveryNoteSearchField) searchField).isFilterForCancelled())
			{
				myPanel.addComponent(cbCancelled, 3, 6);
			}
		}

		scrollPane.grabFocus();
	}

	/**
	 * This method creates a Selection Criteria for the search
	 */
	@Override
	public SelectionCriteria createSelectionCriteria()
	{
		final ArrayList possibleStatuses = new ArrayList();

		if (cbPackingNote.isSelected())
		{
			// Packing notes
			possibleStatuses.add("10");
		}
		if (cbProgressORPostponed.isSelected())
		{
			possibleStatuses.add("20"); // in progress
			possibleStatuses.add("50"); // postponed
		}
		if (cbPrinted.isSelected())
		{
			possibleStatuses.add("30"); // printed
		}

		// With the special-order filter, codes 5 and 40 follow their boxes; otherwise 40 is added
		// whenever the cancelled filter is on, whatever the box shows. Example: packing and
		// printed ticked, with neither filter, gives ["10", "30"].
		if (((JABSDeliveryNoteSearchField) searchField).isFilterForSpecialOrder())
		{
			if (cbSpecialOrder.isSelected())
			{
				possibleStatuses.add("5"); // special order
			}
			if (cbCancelled.isSelected())
			{
				possibleStatuses.add("40"); // cancelled
			}
		} else if (((JABSDeliveryNoteSearchField) searchField).isFilterForCancelled())
		{
			possibleStatuses.add("40"); // cancelled
		}

		((JABSDeliveryNoteSearchField) searchField).setPossibleStatusCodes(possibleStatuses);
		// Builds the base criteria from the search field's filters, after the status list was
		// stored on it above.
		final SelectionCriteria sc = searchField.createSelectionCriteriaFromFilters();

		final String columnProperty = ((JABSExclusiveSearchField) searchField).getPropertyNameForListIndex(columnSelectionList.getSelectedIndex());

		// List positions 0 and 2 compare the date with operator code 1, every other position with
		// code 4; the compared property is the one the search field maps to the selected position.
		if ((columnSelectionList.getSelectedIndex() == 0) || (columnSelectionList.getSelectedIndex() == 2))
		{
			sc.addCondition(columnProperty, 1, dfDate.getSQLDate(), 9);
		} else
		{
			sc.addCondition(columnProperty, 4, dfDate.getSQLDate(), 9);
		}

		final Customer customer = (Customer) srfCustomer.getPersistentObject();
		// An unset customer or one with id -1 adds no condition; otherwise the match is on the
		// customer number, not the id.
		if ((customer != null) && (customer.getID() != -1L))
		{
			sc.addCondition("customernumber", 1, Long.valueOf(customer.getNumber()), 9);
		}

		return sc;
	}

	/**
	 * This method checks whether all necessary fields are filled in with correct values
	 */
	@Override
	public boolean checkAllFields()
	{
		// Without the date filter, any date passes.
		if (!((JABSDeliveryNoteSearchField) searchField).isFilterForDates())
		{
			return true;
		}

		// historyConsult 1 rejects dates before today and 2 rejects dates more than a week back.
		// Any other value, including the fallback 0, sets no limit. Only the days are compared, and
		// an empty date sets no limit.
		if ((historyConsult == 1) && (ABSUtil.compareSQLDates(dfDate.getDate(), sqlToday) < 0))
		{
			dfDate.requestFocus();
			JOptionPane.showMessageDialog(this, res.getString("msgToo_old_date_selected"),
			    res.getString("msgWarning1"), JOptionPane.WARNING_MESSAGE);
			// Requested again after the modal message returns, so the date field regains focus
			// once the warning is dismissed.
			dfDate.requestFocus();
			return false;
		}

		if ((historyConsult == 2) && (ABSUtil.compareSQLDates(dfDate.getDate(), oneWeekBefore.getTime()) < 0))
		{
			dfDate.requestFocus();
			JOptionPane.showMessageDialog(this, res.getString("msgToo_old_date_selected1"),
			    res.getString("msgWarning1"), JOptionPane.WARNING_MESSAGE);
			dfDate.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * This method closes the dialog
	 */
	@Override
	public void close_Dialog(final int selectedRow)
	{
		// Closes the customer field's own dialog before the base class closes this one.
		srfCustomer.closeDialog();
		super.close_Dialog(selectedRow);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see obvatia.swing.JABSExclusiveSearchDialog#updateSortCriterias()
	 */
	@Override
	protected void updateSortCriterias()
	{
		// nothing to update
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
	 * Keeps find enabled while any of the five status boxes is ticked, counting boxes not placed
	 * on the panel, such as a cancelled box ticked from its flag in the normal layout.
	 */
	private class MyItemListener implements ItemListener
	{
		@Override
		public void itemStateChanged(final ItemEvent ie)
		{
			if (!cbPackingNote.isSelected() && !cbProgressORPostponed.isSelected() && !cbPrinted.isSelected()
			    && !cbCancelled.isSelected() && !cbSpecialOrder.isSelected())
			{
				btnFind.setEnabled(false);
			} else
			{
				btnFind.setEnabled(true);
			}
		}
	}

	/**
	 * Checks the delivery date if it is not too old.
	 */
	public void checkDeliveryDate()
	{
		// Goes on only when the selected column maps to deliveryDate, in any letter case, or when
		// nothing is selected; other columns leave the date unchecked.
		if ((columnSelectionList.getSelectedIndex() >= 0)
		    && !"deliveryDate".equalsIgnoreCase(((JABSExclusiveSearchField) searchField).getPropertyNameForListIndex(columnSelectionList.getSelectedIndex())))
		{
			return;
		}
		// Setting 1 moves an earlier date up to today and setting 2 to seven days before today.
		// For example, a date ten days back becomes seven days back. Unlike checkAllFields, this
		// corrects the date instead of refusing the search.
		if ((historyConsult == 1) && (ABSUtil.compareSQLDates(dfDate.getDate(), sqlToday) < 0))
		{
			dfDate.setDate(sqlToday);
			JOptionPane.showMessageDialog(this, res.getString("msgWrongDateHistoryConsult1"),
			    res.getString("msgWarning1"), JOptionPane.ERROR_MESSAGE);
		}
		if ((historyConsult == 2) && (ABSUtil.compareSQLDates(dfDate.getDate(), ABSUtil.getDatePlusDays(sqlToday, -7)) < 0))
		{
			dfDate.setDate(ABSUtil.getDatePlusDays(sqlToday, -7));
			JOptionPane.showMessageDialog(this, res.getString("msgWrongDateHistoryConsult2"),
			    res.getString("msgWarning1"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Returns the customer  field.
	 * 
	 * @return the customer field.
	 */
	public JABSCustomerSearchField getSrfCustomer()
	{
		// Null until initialiseInputControls has run.
		return srfCustomer;
	}
}
