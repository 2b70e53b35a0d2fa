package obvatia.swing;

/**
 * The value of a change-aware component changed: its name, the new value and whether the change
 * is temporary (the initial value sent when the dialog is set up).
 */
public class ComponentValueChangedEvent {

    private String componentName;
    private Object newValue;
    private boolean temporary;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public Object getNewValue() {
        return newValue;
    }

    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }
}
