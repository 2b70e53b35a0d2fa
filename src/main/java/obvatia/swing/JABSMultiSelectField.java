/*
 * An abstract field for choosing several persistent objects from an initial collection, through a
 * modal available/selected dialog. refreshText sums up the selection as the field's text: "please
 * select" or "all", "multiple" with an HTML tooltip listing each item, or the single item's
 * string, which subclasses supply through getPersistentObjectAsString. The inner dialog reads
 * initialCollection and selectedItems directly. After a successful save it replaces selectedItems
 * with a copy and refreshes the text. fillReportParameters turns the selection into report
 * parameters: either an "all" flag of true with list -1, or false plus one list value per selected
 * ID.
 */
package obvatia.swing;

import obvatia.bl.IPOCodeMLDescription;
import obvatia.bl.PersistentObject;
import obvatia.bl.PersistentObjectDesc;
import obvatia.bl.customer.Language;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("unchecked")
public abstract class JABSMultiSelectField<T extends PersistentObject> extends JABSExternalField {

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("JABSMultiSelectField_Res");
	
	private Window parentFrame;
	private String title;
	/**
	 * True means an empty selection counts as nothing chosen; false means an empty selection
	 * counts as all.
	 */
	private boolean defaultNothingSelected = true;
	
	private transient IABSTableModel externalTableModel;
	
	/**
	 * Null makes the "all" size -1 in the size comparisons below.
	 */
	private ArrayList<T> initialCollection; 
	private ArrayList<T> selectedItems = new ArrayList<T>();

	public JABSMultiSelectField(Window parentFrame, String title){
		this(parentFrame, title, null);
	}

    public JABSMultiSelectField(Window parentFrame, String title, 
					IABSTableModel externalTableModel){
        super();
    	this.externalTableModel = externalTableModel;
    	this.parentFrame = parentFrame;
        this.title = title;
        // At this point the selection is empty, so the text starts as "please select", or as "all"
        // when no initial collection is set either.
        refreshText();
    }
    
    public void setDefaultNothingSelected(boolean defaultNothingSelected) {
    	// The text is rebuilt only when the flag really changes.
    	boolean prev = this.defaultNothingSelected;
    	
		this.defaultNothingSelected = defaultNothingSelected;
		
		if(prev != this.defaultNothingSelected){
			refreshText();
		}
	}

	public boolean isDefaultNothingSelected() {
		return defaultNothingSelected;
	}

	/**
	 * Stored as given; the text is not refreshed until the next refreshText call.
	 */
	public void setInitialCollection(ArrayList<T> initialCollection) {
        this.initialCollection = initialCollection;
    }
    
    /**
     * Returns the live list, but a dialog save swaps in a new list, so a reference kept by the
     * caller can go stale.
     */
    public ArrayList<T> getSelectedItems() {
        return selectedItems;
    }

    public static void fillDefaultReportParameters(ReportEngineNew ren, String paramAll, String paramList) {
		ren.setParameter(paramAll, String.valueOf(true));
    	ren.setParameter(paramList, "-1");
	}
	
    public void fillReportParameters(ReportEngineNew ren, String paramAll, String paramList) {
        // Only counts are compared, never contents. For example, with 5 initial items and 2
        // selected, all=false and paramList is set twice, once per ID. With defaultNothingSelected
        // false and 0 selected, size becomes 5, so the defaults are used. With no initial
        // collection and defaultNothingSelected false, a null selection gives -2, which becomes
        // -1, and the defaults are used.
        int allSize = (initialCollection == null ? -1 : initialCollection.size());
        int size = selectedItems == null ? -2 : selectedItems.size();
        if (!defaultNothingSelected && size <= 0) {
        	size = allSize;
        }

        if (size == allSize) {
    		fillDefaultReportParameters(ren, paramAll, paramList);
        } else {
    		ren.setParameter(paramAll, String.valueOf(false));
            Iterator<T> iter = (selectedItems == null ? new ArrayList<T>() : selectedItems).iterator();
            T item = null;
            while (iter.hasNext()) {
                item = iter.next();
                ren.setParameter(paramList, String.valueOf(item.getID()));
            }
        }
    }

    
    protected String extractDescription(PersistentObjectDesc poDesc) { 
    	return extractDescription(poDesc, ABSSettings.getCurrentLanguage());
    	}
    
	/**
	 * A null descriptor, a missing description in that language, or a null text all yield an empty
	 * string.
	 */
	protected String extractDescription(PersistentObjectDesc poDesc, Language language) {
		
		String s = "";
		
		if ((poDesc != null) && (poDesc.getDescription(language) != null)) {
			s = poDesc.getDescription(language).getDescription();
		}
		
		if (s == null) {
			s = "";
		}
		
		return s;
	}
	
    protected abstract String getPersistentObjectAsString(T persistentObject);

	private void refreshText() {
		String text = defaultNothingSelected ? res.getString("lblPleaseSelect_Text")
				: res.getString("lblAll_Text");
		String tooltipText = null;
		
		if (selectedItems != null) {
			int allSize = (initialCollection == null ? -1 : initialCollection.size());
	        int size = selectedItems.size();
			
	        // Mirrors fillReportParameters: selecting exactly as many items as the initial
	        // collection holds shows "all", and a null selection keeps the default text.
	        if (!defaultNothingSelected && size == 0) {
	        	size = allSize;
	        }

	        if (size == allSize) {
				text = res.getString("lblAll_Text"); 
			} else if (size > 1) {
				text = res.getString("lblMultiple_Text");
				
				// The tooltip is an HTML table with one row per selected item, in the
				// application's font.
				tooltipText = "<HTML><head>  <title> </title>  " +
						"<style type=\"text/css\">    td {       font-size : 10pt;      " +
						"font-family : " + ABSSettings.getABSFontName() + ";" +
						"    }" + "  </style>" + "</head>";
				tooltipText += "<body>   " +  
						"  <table border=\"0\" width=\"100%\" cellpadding=\"2\" cellspacing=\"0\">";
				for (T item : selectedItems) {
					tooltipText += "    <tr>" +
							"      <td>" + getPersistentObjectAsString(item) + " </td>" +
							"    </tr>";
				}
				tooltipText += "  </table>" + "</body>" + "</html>";				
				
			} else if (size == 1){
				text = getPersistentObjectAsString(selectedItems.get(0));
			}
		}
		
		setText(text);
		// Without a list tooltip, the tooltip repeats the text.
		if(tooltipText == null){
			tooltipText = text;
		}
		setToolTipText(tooltipText);
	}

	@Override
	public void openDialog() {
		// The dialog is built once and reused, so the parent and title in use at the first open
		// stay fixed.
		if(dialog == null){
			dialog = new AvailableTypesDlg<T>(parentFrame, title);
		}
		
		((AvailableTypesDlg)dialog).actionOpen();
	}

	@Override
	public void actionBeforeSettingVisible() {
		// Centres the dialog before it is made visible, using its current size.
		centerDialog(dialog);
	}
	
	
	public void centerDialog(Window dialog) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = dialog.getSize();

        if (frameSize.height > screenSize.height) {
          frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
          frameSize.width = screenSize.width;
        }
        dialog.setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
    }

	private class AvailableTypesDlg<T> extends JABSAvailableOptionsDialog {

		public AvailableTypesDlg(Window parent, String title){
	        super(parent, 0, Dialog.ModalityType.APPLICATION_MODAL, title);
	        
	        setTitleForm(title);

	        setTitleAvailable(JABSMultiSelectField.this.res.getString("titleAvailable"));
	        setTitleSelected(JABSMultiSelectField.this.res.getString("titleSelected"));

	        initialSettings();
		}
		
		public ArrayList getInitialCollectionAvailable() {
			return JABSMultiSelectField.this.initialCollection;
		}

		public ArrayList getCollectionSelected() {
			return JABSMultiSelectField.this.selectedItems;
		}

		/**
		 * Stores a copy of the dialog's list; null is kept as null, which leaves refreshText on
		 * its default text.
		 */
		public void setCollectionSelected(ArrayList newSelectedItems) {
			if (newSelectedItems != null){
				JABSMultiSelectField.this.selectedItems = new ArrayList<>(newSelectedItems);
			} else {
				JABSMultiSelectField.this.selectedItems = null;
			}
		}

		public PersistentObject selectedObject2TableObject(PersistentObject po) {
			return po;
		}

		public void fillHeaderPanelControls() {
        }
	
		
		/**
		 * The field text is refreshed only if the base save succeeded.
		 */
		protected boolean saveSelectedItems(){
			boolean b = super.saveSelectedItems();
			if(!b) {
				return false;
			}
			JABSMultiSelectField.this.refreshText();
			
			return true;
		}
		
		protected TableColumnModel initTableColumnModel() {
			// The field's own columns (given by its subclass) come first.
			if (JABSMultiSelectField.this.initTableColumnModel() != null)
				return JABSMultiSelectField.this.initTableColumnModel();
			// Fallback columns on model indexes 0 and 1, 75 and 150 wide, matching the code and
			// description columns of DefaultTableModel.
			TableColumnModel tcm = new DefaultTableColumnModel();
			tcm.addColumn(new TableColumn(0, 75));
			tcm.addColumn(new TableColumn(1, 150));
			
			return tcm;
		}
		
		protected IABSTableModel initTableModel() {
			// The field's own model (given by its subclass) comes first.
			if (JABSMultiSelectField.this.initTableModel() != null)
				return JABSMultiSelectField.this.initTableModel();
			// Without a subclass model, the external model passed to the constructor is used, and
			// only when that is null is the built-in two-column model created.
			return (JABSMultiSelectField.this.externalTableModel == null) ? new DefaultTableModel()
					: JABSMultiSelectField.this.externalTableModel;
		}
		
		private class DefaultTableModel extends ABSPOTableModel {
			

			public int getColumnCount() {
				return 2;
			}

			public Object getValueAt(int row, int col) {
				
				// Every row is cast to IPOCodeMLDescription, so the items must implement it;
				// column 1 shows an empty string when no description exists in the current
				// language.
				IPOCodeMLDescription sc = (IPOCodeMLDescription)getObjectAt(row);
				switch (col) {
					case 0:
						return sc.getCode();
					case 1:
					  return sc.getDescription(ABSSettings.getCurrentLanguage()) == null ?
										"" : sc.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
												}

				// Any column outside 0 and 1 yields null.
				return null;
			}

			public String getColumnName(int col) {
				switch (col) {
				case 0:
					return JABSMultiSelectField.this.res.getString("lblCode");
				case 1:
					return JABSMultiSelectField.this.res.getString("lblDescription");
				}

				return null;
			}

			public Class getColumnClass(int col) {
				return String.class;
			}
		}
		
  	}

}
