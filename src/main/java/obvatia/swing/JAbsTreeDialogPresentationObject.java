package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.util.ExceptionHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Central wrapper for {@link JABSPresentationObjectGeneric} presentation objects.
 */
public abstract class JAbsTreeDialogPresentationObject <T extends PersistentObject> {

	/** Dialog ID. */
	private int dialogID;
	/** Parent ID. Points to a parent dialog in this heirarchy. */
	private int parentID;
	private String dialogName;
	private JABSPresentationObjectGeneric<T> dialog;
	private boolean hasSaveButton;
	private TreeComponentChangeAwareListener parentTreeComponentChangeAwareListener;
	private Map<JComponent, String> componentNames = new HashMap<JComponent, String>();
	private PropertyChangeListener propertyChangeListener; // Property change listener to work out value updates
	
   /**
    * 
    * @param dialogID constant for this particular dialog.
    * @param parentID constant for parent. Points to a parent dialog in this heirarchy.
    * @param dialogName The name of this particular dialog.
    * @param dialog - the actual presentation object to use.
    */
    protected JAbsTreeDialogPresentationObject (int dialogID, int parentID, String dialogName, JABSPresentationObjectGeneric<T> dialog, boolean hasSaveButton) {
    	this.dialogID = dialogID;
    	this.parentID = parentID;
    	this.dialogName = dialogName;
        this.dialog = dialog;
        this.hasSaveButton = hasSaveButton;
    }

    /**
	 * Fires initial values of components.
	 * 
	 * Sends the current value of every {@link ChangeAwareComponent} annotated
	 * component to the parent listener as a temporary change.
	 */
	public void fireIniialValues ()
    {
        if (dialog != null) {
        
	    	// Go through every class in object hierarchy that is still a JABSPresentationObjectGeneric
	    	for (Class<?> cClass = dialog.getClass ();JABSPresentationObjectGeneric.class.isAssignableFrom (cClass); cClass = cClass.getSuperclass ()) {
	    		Field [] fields = cClass.getDeclaredFields ();
	    		
	    		if (fields != null) {
		    		for (Field field : fields) {	
		    			if (JComponent.class.isAssignableFrom (field.getType ()) && field.isAnnotationPresent (ChangeAwareComponent.class)) {
		    				boolean accessible = field.isAccessible ();
		    				try {
		    					field.setAccessible (true);
		    					JComponent uiComponent = (JComponent) field.get (dialog);
		    					String componentName = field.getAnnotation (ChangeAwareComponent.class).componentName ();
		    					// Initial values are sent as temporary. fireValueChangedEvent
		    					// needs the listener set by processAnnotations, so that method
		    					// must run first.
		    					fireValueChangedEvent(componentName, getComponentValue(uiComponent), true);
		    				} catch (IllegalAccessException|IllegalArgumentException ex) {
		    					// A field that cannot be read is logged and skipped, and the other
		    					// fields are still processed.
		    					ExceptionHandler.handleWithLogOnly(ex, "");
	    					} finally {
		    					// The previous accessibility is restored whether or not the read
		    					// succeeded.
		    					field.setAccessible (accessible);
	    					}
		    			}
					}
	    		}
			}
        } else {
			System.out.println("NULL dialog " + this.getClass());
        }
    }
	
	/**
	 * Processes {@link ChangeAwareComponent} annotations for each dialog and its dialogs.
	 * 
	 *         
     * For each component for which the ChangeAwareComponent annotation 
     * was enabled, bind a property change listener to it.
	 * 
	 * @param parentListener - the parent listener held to notify parent about the component's value changed.
	 */
	public void processAnnotations(TreeComponentChangeAwareListener parentListener) {
        if (dialog != null) {
        	// We cache the parent listener so the parent can be notified of changes
	        parentTreeComponentChangeAwareListener = parentListener;
	        
	        // This is the central propertyChangeListener
	        propertyChangeListener = new PropertyChangeListener () {
	            @Override
	            public void propertyChange (PropertyChangeEvent evt)
	            {
	                if (evt.getSource () instanceof JComponent) {               
	                    JComponent uiComponent = (JComponent) evt.getSource ();
	                    // The component is looked up in componentNames to get the name from its
	                    // annotation.
	                    String componentName = componentNames.get (uiComponent);
	                    if (valueChanged (uiComponent, evt))
	                        {
	                        fireValueChangedEvent (componentName, getComponentValue (uiComponent), false);
	                        }
	                }
	            }
	        };
	        
	    	// Go through every class in object hierarchy that is still a JABSPresentationObjectGeneric
	    	for (Class<?> cClass = dialog.getClass ();JABSPresentationObjectGeneric.class.isAssignableFrom (cClass); cClass = cClass.getSuperclass ()) {
	    		Field [] fields = cClass.getDeclaredFields ();
	    		
	    		if (fields != null) {
		    		for (Field field : fields) {
		    			if (JComponent.class.isAssignableFrom (field.getType ()) && field.isAnnotationPresent (ChangeAwareComponent.class)) {
		    				boolean accessible = field.isAccessible ();
		    				try {
		    					field.setAccessible (true);
		    					JComponent uiComponent = (JComponent) field.get (dialog);
		    					String componentName = field.getAnnotation (ChangeAwareComponent.class).componentName ();
		    					// Annotated fields must already hold their components here,
		    					// because the name map and the listener use that same instance.
		    					componentNames.put(uiComponent, componentName);
								uiComponent.addPropertyChangeListener(propertyChangeListener);
		    				} catch (IllegalAccessException|IllegalArgumentException ex) {
		    					ExceptionHandler.handleWithLogOnly(ex, "");
	    					} finally {
		    					field.setAccessible (accessible);
	    					}
		    			}
					}
	    		}
			}
        } else {
			System.out.println("NULL dialog " + this.getClass());
        }
	}
		
	/**
	* Fire new component value changed event to the parent listener.
	*
	* @param componentName
	*/
	private void fireValueChangedEvent (String componentName, Object componentValue, boolean temporary) {
		ComponentValueChangedEvent evt = new ComponentValueChangedEvent ();
		evt.setComponentName (componentName);						
		evt.setNewValue (componentValue);
		evt.setTemporary (temporary);
		// The parent listener must already be set. The temporary flag separates initial values
		// from changes seen by the property listener.
		parentTreeComponentChangeAwareListener.componentValueChanged(evt);
	}
	
	/**
	 * Check if property changed is value change.
	 * 
	 * @param uiComponent
     * @param evt
	 * @return is value change
	 */
	private boolean valueChanged(JComponent uiComponent, PropertyChangeEvent evt)
	{
		boolean changed = false;
		// Only text, selectedItem and selectedValue events count, and other bound properties are
		// ignored.
		changed = evt.getPropertyName().equals ("text") ||
				evt.getPropertyName().equals ("selectedItem") ||
				evt.getPropertyName().equals ("selectedValue");
		if(changed){
			System.out.println("valueChanged? " + changed);
		}
		return changed;
	}
	
	/**
	 * Get value of component based on type.
	 * 
	 * @param uiComponent component to get value from
	 * @return value of component (null if not handled)
	 */
	private Object getComponentValue(JComponent uiComponent)
	{
		// JABSOptionsComboBox is tested before JComboBox, so for any component that is both, its
		// selected option is used instead of the raw item.
		if (uiComponent instanceof JABSOptionsComboBox) 
		{
			Object value = ((JABSOptionsComboBox)uiComponent).getSelectedOption ();
			return value;
		} 
		else if (uiComponent instanceof JComboBox) 
		{
			Object value = ((JComboBox)uiComponent).getSelectedItem ();
			return value;
		} 
		else if (uiComponent instanceof ABSRBBtnGroup) 
		{
			Object value = ((ABSRBBtnGroup)uiComponent).getSelectedValue ();
			return value;
		} 
		else if (uiComponent instanceof JABSRadioButton) 
		{
			// A radio button yields a Boolean. Unsupported types yield null, which is still fired.
			Object value = ((JABSRadioButton)uiComponent).isSelected ();
			return value;
		} 
		else
		{
			return null;
		}
	}
	
	/* Getters */
	
	public int getDialogID() {
		return dialogID;
	}

	public int getParentID() {
		return parentID;
	}

	public String getDialogName() {
		return dialogName;
	}

	public JABSPresentationObjectGeneric<T> getDialog() {
		return dialog;
	}
	
	/* Setters */
	
	public void setDialogID(int dialogID) {
		this.dialogID = dialogID;
	}
	
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	
	public void setDialogName(String dialogName) {
		this.dialogName = dialogName;
	}
	
	/**
	 * Accepts only compliancy presentation objects, while the constructor accepts any
	 * JABSPresentationObjectGeneric.
	 */
	public void setDialog(JAbsPresentationObjectForCompliency<T> dialog) {
		this.dialog = dialog;
	}

	public boolean isHasSaveButton() {
		return hasSaveButton;
	}

	public void setHasSaveButton(boolean hasSaveButton) {
		this.hasSaveButton = hasSaveButton;
	}
	
	@Override
	public String toString() {
		return dialogName;
	}
}
