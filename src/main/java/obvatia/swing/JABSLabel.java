/*
 * A JLabel that can be hidden by an access right: while the access right is 2, every call to
 * setVisible hides the label, whatever flag is passed in.
 */
package obvatia.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JABSLabel extends JLabel {
	/**
	 * Null means no restriction, and setVisible then behaves as in JLabel.
	 */
	protected Integer accessRight;
  public JABSLabel() {
	  super();
  }

  public JABSLabel(Icon image) {
	  super(image);
  }

  public JABSLabel(Icon image, int horizontalAlignment) {
	  super(image, horizontalAlignment);
  }

  public JABSLabel(String text) {
	  super(text);
  }

  public JABSLabel(String text, int horizontalAlignment) {
	  super(text, horizontalAlignment);
  }

  public JABSLabel(String text, Icon icon, int horizontalAlignment) {
	  super(text, icon, horizontalAlignment);
  }
  
  public void setVisible(boolean aFlag){
		if(accessRight != null)
    {
      // an access right of 2 keeps the label hidden
      aFlag = (aFlag) && (accessRight.intValue() != 2);
    }
    super.setVisible(aFlag);
  }
	
	  /**
	   * Stores the right without touching the current visibility; it takes effect on the next
	   * setVisible call.
	   */
	  public void setAccessRights(Integer accessRight) {
      this.accessRight = accessRight;
    }

}
