/*
 * A settings window that hosts the tabbed panel and button panel built by a
 * JABSGridSettingsCommon, adding only the icon, a title label, window listeners, a fixed size and
 * centring on screen. The constructor creates the common part first, because jbInit places that
 * object's panels into the content pane. Every instance is added to a static list when built and
 * removed again in dispose. Closing the window only cancels editing and hides it, so the frame and
 * its list entry stay until dispose is called.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.GridView;
import obvatia.util.ABSResourceBundle;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class JABSGridSettingsNew extends JFrame {
  private transient ABSResourceBundle resShowColumns =
  		ABSResourceBundle.getBundle("ShowColumns_Res");
  private transient ABSResourceBundle resSelCriteria =
    ABSResourceBundle.getBundle("SelectionCriteria_Res");
  
  private String title;

  
  private JABSFaddingLabel lblDlgTitle;
  /**
   * Shared by all instances: the constructor adds each new frame and dispose removes it, so a
   * frame that was only closed (hidden) stays in the list.
   */
  private static ArrayList<JABSGridSettingsNew> instances = 
  	new ArrayList<JABSGridSettingsNew>();
  
  private transient JABSGridSettingsCommon common;

  public JABSGridSettingsNew(IGridSettings parentObject, String title, 
  		String className, boolean isSelectionCriteriaActive, 
  		GridView currentGridView) {
  	
  	Image img = Toolkit.getDefaultToolkit().createImage(getClass().getResource(
						"/obvatia/icons/abslogo.png"));
		setIconImage(img);

		common = new JABSGridSettingsCommon(parentObject, className, this, currentGridView);

  	// A null title becomes an empty string, so the window title and the label text never end in
  	// "null".
  	this.title = (title == null ? "" : title);
  	
  	setTitle(resShowColumns.getString("Title") + this.title); 
  	
  	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Any failure while building the content is only printed, and the constructor still centres
    // and registers a frame that may be incomplete.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Must run after jbInit, because centring uses getSize, which jbInit has just set to 525 by
    // 460.
    centerDialog();
    instances.add(this);
  }

  private void jbInit() throws Exception {
  	
  	addWindowListener(new WindowAdapter() {
  		public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
				}
			  				public void windowActivated(WindowEvent e) {
			  					this_windowActivated(e);
			  				}
  	});

  	
    lblDlgTitle = new JABSFaddingLabel(); 
    lblDlgTitle.setText(resSelCriteria.getString("lblDlgTitle_Text2") + " - " + title);
    lblDlgTitle.setFont(UIManager.getFont("ABSTitleLabel.font"));
    getContentPane().add(lblDlgTitle, BorderLayout.NORTH);
    
    getContentPane().add(common.getTabbedPanel(), BorderLayout.CENTER);
    getContentPane().add(common.getSouthPanel(), BorderLayout.SOUTH);
    pack();
    
    // Overrides the size that pack just computed, so the window always opens at this fixed size.
    setSize(new Dimension(525, 460));
  }

  public void cancelEditing() {
  	common.cancelEditing();
  }
  
  /**
   * Hides the frame without disposing it, so it can be shown again with its state kept.
   */
  protected void disposeDlg() {
  	cancelEditing();
    setVisible(false);
  }

	void this_windowClosing(WindowEvent e) {
		disposeDlg();
	}

	void this_windowActivated(WindowEvent e) {
		common.this_windowActivated(e);
	}

  protected void centerDialog() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = getSize();

    // The size is clamped to the screen so the offsets below never go negative; e.g. a 1024x768
    // screen and a 525x460 frame give the location (249, 154).
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    setLocation( (screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
  }
  
  
  public void dispose() {
		instances.remove(this);

  	// Removes the children before the native window is released by super.dispose.
  	removeAll();
  	
  	super.dispose();
  }
}
