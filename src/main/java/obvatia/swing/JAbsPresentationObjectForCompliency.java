package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.forms.TreeDialog;
import obvatia.forms.customer.CompliancyDelegate;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * 
 * This JABSPresentationObjectGeneric includes special support for compliency radio group.
 * 
 * Extends {@link JABSPresentationObjectGeneric} simply to include support for compliancy 
 * logic. In particular the compliency labels on the form are collected and
 * linked to the compliancy delegate.
 * 
 * @param <T> Entity type (dependent upon presentation object passed in to constructor)
 */
@SuppressWarnings("serial")
public abstract class JAbsPresentationObjectForCompliency <T extends PersistentObject> extends JABSPresentationObjectGeneric<T> implements TreeComponentChangeAwareListener{
		
	/** 
	 * Delegate class used for compliancy
	 * data and processing.
	 * See {@link #setCompliancyDelegate(CompliancyDelegate)}
	 */
	private CompliancyDelegate delegate;
	
	/** These are the registered labels as set by {@link #setCompliancyDelegate(CompliancyDelegate)}. */
	private HashMap<JABSCompliancyLabel, CompliancyDelegate.COMPLIANCY> registeredLabels;
	
	/** Listener */
	private transient CompliencyPropertyChangeListener compliencyListener = new CompliencyPropertyChangeListener();

	 /**
     * Storage for values.
     */
	protected Map<JComponent, Map<String, Object>> uiComponentRelationship = new HashMap<JComponent, Map<String, Object>>();
    
    public JAbsPresentationObjectForCompliency() {
    }

    public JAbsPresentationObjectForCompliency(int mode) {
    	super(mode);
    }    
    
    public JAbsPresentationObjectForCompliency(int mode, int accessLevel) {
    	super(mode, accessLevel);
    }
   
    public JAbsPresentationObjectForCompliency(DataEntryFormIC dataEntryFormIC) {
    	super(dataEntryFormIC);
    }

    public JAbsPresentationObjectForCompliency(int mode, int accessLevel, DataEntryFormIC dataEntryFormIC) throws RuntimeException {
    	super(mode, accessLevel, dataEntryFormIC);
    }

    /**
     * Set compliancy related delegate.
     * 
     * @param delegate
     */
	public void setCompliancyDelegate(CompliancyDelegate delegate) {
		this.delegate = delegate;
		// Labels are scanned and given the delegate only on the first call. Later calls replace
		// only this field, so the delegate must be assigned before the scan.
		if (registeredLabels == null)
        {
			registeredLabels = getRegisteredLabels(this);
        }
	}
    
 	/**
	 * 
	 * @param comp
	 * @param relatedComponentName
	 * @param value
	 */
	protected void setInitialValue (JComponent comp, String relatedComponentName, Object value)
    {
       // Creates the per-component map on first use. A repeated name overwrites the earlier value.
       Map<String, Object> rbFixedMap = uiComponentRelationship.get(comp);
       if (rbFixedMap == null) {
           rbFixedMap = new HashMap<String, Object>();
       }
       rbFixedMap.put(relatedComponentName, value);
       uiComponentRelationship.put(comp, rbFixedMap);
    }
	
	/**
	 * 
	 * @param comp
	 * @param relatedComponentName
	 * @return stored value, or null
	 */
	protected Object getRelatedValueForComponent(JComponent comp, String relatedComponentName)
    {
		// Looking up a value also registers an empty map for the component. Unknown names return
		// null.
		Map<String, Object> rbFixedMap = uiComponentRelationship.get(comp);
		if (rbFixedMap == null) {
		    rbFixedMap = new HashMap<String, Object>();
		    uiComponentRelationship.put(comp, rbFixedMap);
		}
		return rbFixedMap.get(relatedComponentName);
	}
	
	private void updateCompliencyRuleForLabel(JABSCompliancyLabel compliancyLabel) {
        registeredLabels.put(compliancyLabel,compliancyLabel.getCompliancy());
	}
	
	private HashMap<JABSCompliancyLabel, CompliancyDelegate.COMPLIANCY> getRegisteredLabels(Container container)
    {
		HashMap<JABSCompliancyLabel, CompliancyDelegate.COMPLIANCY> compliancyList = new HashMap<JABSCompliancyLabel, CompliancyDelegate.COMPLIANCY>();
        for (Component javaComp : container.getComponents()){
        	if (javaComp instanceof JABSCompliancyLabel) {
        		JABSCompliancyLabel compliancyLabel = (JABSCompliancyLabel)javaComp;
        		// setDelegate runs before the compliancy is read, so the map holds the calculated
        		// value.
        		compliancyLabel.setDelegate(delegate);
        		/* Do a lookup of component name for
        		 * the compliance label and attach the corresponding
        		 * compliance rule here (or null).
        		 * **/
	        	compliancyList.put(compliancyLabel, compliancyLabel.getCompliancy());
	        	// The listener is attached only after setDelegate, while registeredLabels is still
	        	// being built.
	        	compliancyLabel.addPropertyChangeListener(compliencyListener);
        	}  else if (javaComp instanceof Container)
            {
        		// Nested containers are searched recursively, but a label itself is not searched
        		// inside.
        		compliancyList.putAll(getRegisteredLabels((Container)javaComp));
            }
        }
        return compliancyList;
    }

	public CompliancyDelegate.COMPLIANCY getGeneralCompliancy() {
		if (delegate != null && registeredLabels != null) {
			// Values may be null for labels without a calculated compliancy.
			List<CompliancyDelegate.COMPLIANCY> list = new ArrayList<CompliancyDelegate.COMPLIANCY>(registeredLabels.values());
			return delegate.getGeneralCompliancy(list);
		} else {
			return null;
		}
	}
	
	private class CompliencyPropertyChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Only icon changes of compliancy labels count. JLabel fires "icon" when setIcon
			// changes the icon.
			if (evt == null || !"icon".equals(evt.getPropertyName()) || !(evt.getSource() instanceof JABSCompliancyLabel)) {
				return;
			}
			JABSCompliancyLabel label = (JABSCompliancyLabel) evt.getSource();
			updateCompliencyRuleForLabel(label);

			// The parent data entry form must be a TreeDialog here.
			TreeDialog dlg = (TreeDialog) getParentDataEntryForm();
			dlg.updateTreeComponent();
		}
	}

	/**
	 * Value changes reported to this level are ignored.
	 */
	@Override
	public void componentValueChanged(ComponentValueChangedEvent evt) {}


}
