/*
 * A tabbed pane with two separate roles. In the first, insertTab builds a header for each tab,
 * made of a title label and a close button with mouse handling, and installs it on the main
 * frame's tab pane. In the second, the int constructor sets up lazy loading: the first time a tab
 * is selected, populate runs and then initComponents walks that tab's panel. That walk registers
 * input controls in formControls and listens to them, so that a change to a "text" property sets
 * somethingChanged. checkNotNullFields later walks the same list. Most of the presentation-object
 * methods here are empty hooks.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.forms.MainFrame;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JABSMainTabbedPane extends JTabbedPane implements ABSPresentationObject, PropertyChangeListener
{
  ABSResourceBundle res = ABSResourceBundle.getBundle("Dialog_Res");
  ABSResourceBundle res1 = ABSResourceBundle.getBundle(
			"MainFrame_Res");

  /**
   * One flag per tab, recording whether that tab has been populated; it is only created by the int
   * constructor, and stays null with the no-argument one.
   */
  protected boolean [] populateTab;
  protected boolean somethingChanged = false;

  /**
   * Raw list of controls found by initComponents; it grows as each tab is first selected, and
   * nothing in this class removes entries.
   */
  private ArrayList formControls = new ArrayList();

  public JABSMainTabbedPane()
  {
	  super();
  }

  /**
   * JTabbedPane.addTab goes through insertTab, so tabs added here also get the custom header.
   */
  public void addTab(String title, Component component){
	  super.addTab(title, component);
  }

  /**
   * Inserts at the given position with no icon and no tooltip.
   */
  public void addTab(String title, Component component, int index)
  {
	  insertTab(title, null, component, null, index);
  }
  
  public void insertTab(String title, Icon icon, Component component, String tip, final int index)
  {
	  super.insertTab(title, icon, component, tip, index);
	  
	  // The header is installed on the main frame's tab pane at the same index, not on this pane
	  // itself.
	  JTabbedPane tabbedPane=MainFrame.getInstance().getTabPanes();
	    
	  FlowLayout layout = new FlowLayout(FlowLayout.CENTER, 3, 6);
	  JPanel pnlTab = new JPanel(layout);
	  pnlTab.setOpaque(false);
	  
	  // JLabel for the title
	  JLabel lblTitle = new JLabel(title);
	  Font defaultFont=getFont();
	  lblTitle.setFont(defaultFont);
	  
	  //JButton for close button
	  JButton btnClose = new JButton();
	  btnClose.setOpaque(true);
	  btnClose.setRolloverIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/close_red.gif"));
	  btnClose.setRolloverEnabled(true);
	  btnClose.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/close_grey.gif"));
	  btnClose.setBorder(null);
	  btnClose.setBackground(null);
	  btnClose.setFocusable(false);
	  btnClose.setName("Close button");
	  
	  pnlTab.add(lblTitle);
	  pnlTab.add(btnClose);
	  
	  // Selects this tab before calling MainFrame.actionCloseTab, so the tab whose button was
	  // clicked is the selected one when the close action runs.
	  btnClose.addActionListener(
	    new ActionListener()
	    {
	      public void actionPerformed(ActionEvent ae)
	      {
	        tabbedPane.setSelectedComponent(component);
	        MainFrame.getInstance().actionCloseTab(ae);
	      }
	    }
	  );
	  
	  //If right click on panel tab
	  //Popup menu with close & close others
	  //If press third button and middle of mouse click close button
	  pnlTab.addMouseListener(new MouseListener()
	  {
	    public void mouseClicked(MouseEvent e) {}
	    
	    public void mousePressed(MouseEvent e) 
	    {
	      // A right click selects the tab and builds a fresh popup each time, offering "close" and
	      // "close others".
	      if (e.getButton() == MouseEvent.BUTTON3) //if press third button => pop menu appearad
	      {
	        tabbedPane.setSelectedComponent(component);
	        JPopupMenu popupMenu = new JPopupMenu();
	        JMenuItem itemClose = new JMenuItem();
	        itemClose.setText(res1.getString("lblClose"));
	        // Shows Ctrl+W as the item's shortcut; the true argument binds it to key release.
	        itemClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK, true));
	        itemClose.addActionListener(
	          new ActionListener()
	          {
	            public void actionPerformed(ActionEvent ae)
	            {
	              MainFrame.getInstance().actionCloseTab(ae);
	            }
	          }
	        );
	        JMenuItem itemCloseOthers = new JMenuItem();
	        itemCloseOthers.setText(res1.getString("lblCloseOthers"));
	        // Creates an inner-class listener bound to the MainFrame singleton.
	        itemCloseOthers.addActionListener(MainFrame.getInstance().new CloseOthersActionListener());
	        
	        popupMenu.add(itemClose);
	        popupMenu.add(itemCloseOthers);
	        popupMenu.show((JComponent)e.getSource(),e.getX(),e.getY());
	      }
	      // A middle click replays the close button's listeners; getComponent(1) is the button
	      // only because the label was added to pnlTab before it.
	      if (e.getButton() == MouseEvent.BUTTON2) //if we press middle of mouse, then do same as press close button
	      {
	        tabbedPane.setSelectedComponent(component);
	        for (ActionListener listener : ( (JButton) ( (JPanel) e.getSource()).getComponent(1)).getActionListeners())
	        {
	          listener.actionPerformed(new ActionEvent( ( (JButton) ( (JPanel) e.getSource()).getComponent(1)), ActionEvent.ACTION_PERFORMED, null));
	        }
	      }
	      
	      if (e.getButton() == MouseEvent.BUTTON1) //if press LEFT mouse button
	      {
	        // A local variable with the same name shadows the captured one; it is read again from
	        // MainFrame, and the tab is then selected by its index there.
	        JTabbedPane tabbedPane=MainFrame.getInstance().getTabPanes();
	        tabbedPane.setSelectedIndex(tabbedPane.indexOfComponent(component));
	      }
	    }
	    
	    public void mouseReleased(MouseEvent e) {}
	    
	    public void mouseEntered(MouseEvent e) {}
	    
	    public void mouseExited(MouseEvent e) {}
	    
	  });
	  pnlTab.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	  //new tab title
	  tabbedPane.setTabComponentAt(index, pnlTab);
	  tabbedPane.setSelectedComponent(component);
	  tabbedPane.revalidate();
	  tabbedPane.repaint();      
	  
	  // Index 0 to 8 get the keys 1 to 9 (e.g. index 2 gives VK_3), and index 9 gets key 0.
	  if (index!=9)
	  {
	    tabbedPane.setMnemonicAt(index, KeyEvent.VK_1 + index);
	  }
	  else
	  {
	    tabbedPane.setMnemonicAt(index, KeyEvent.VK_0);
	  }
  }


  /**
   * Unlike the no-argument constructor, this one sets up the per-tab lazy population driven by
   * selection changes.
   */
  public JABSMainTabbedPane(int nrTabs)
  {
    populateTab = new boolean[nrTabs];
    for (int i = 0; i < nrTabs; i++){
      populateTab[i] = false;
    }

    ChangeListener changeListener = new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        int index = ((JTabbedPane)e.getSource()).getSelectedIndex();
        // Index -1 means nothing is selected; on a tab's first selection, populate runs before its
        // controls are scanned, and the flag is set last. The tab's component must be a JPanel, or
        // the cast fails.
        if (index >= 0 && !populateTab[index])
        {
          populate();
          initComponents((JPanel)((JTabbedPane)e.getSource()).getComponentAt(index));
          populateTab[index] = true;
        }
      }
    };
    addChangeListener(changeListener);
  }

  /**
   * Registers controls recursively. A class whose direct superclass is JABSTablePanel or
   * JABSEditableTablePanel is registered (for the editable kind, its inner table is also listened
   * to). The listed containers are recursed into: JPanel, JABSMainTabbedPane and ABSGridBagPanel
   * together with their direct subclasses, and exact JTabbedPane, JScrollPane and JViewport. Any
   * other JComponent, except one of exact class JABSTable, is registered and listened to. The
   * checks use getSuperclass equality, so deeper subclasses fall through to the later branches.
   */
  protected void initComponents(Container container)
  {
    Component [] controls = container.getComponents();

    int nr = container.getComponentCount();
    JABSTablePanel panel;

    JABSEditableTablePanel table;

    JComponent field;

    for (int i=0; i < nr; i++)
    {
      if (controls[i].getClass().getSuperclass() == JABSTablePanel.class)
      {
        panel = (JABSTablePanel) controls[i];
        formControls.add(panel);
      }
      else
      if (controls[i].getClass().getSuperclass() == JABSEditableTablePanel.class)
      {
        table = (JABSEditableTablePanel) controls[i];
        formControls.add(table);
        // The listener goes on the panel's inner table, not on the panel itself.
        table.table.addPropertyChangeListener(this);
      }
      else
      if ( (controls[i].getClass() != JPanel.class) &&
          (controls[i].getClass().getSuperclass() != JPanel.class) &&
          (controls[i].getClass() != JTabbedPane.class) &&
          (controls[i].getClass() != JABSMainTabbedPane.class) &&
          (controls[i].getClass().getSuperclass() != JABSMainTabbedPane.class) &&
          (controls[i].getClass() != ABSGridBagPanel.class) &&
          (controls[i].getClass().getSuperclass() != ABSGridBagPanel.class) &&
          (controls[i].getClass() != JScrollPane.class) &&
          (controls[i].getClass() != JViewport.class))
      {
        if (JComponent.class.isAssignableFrom(controls[i].getClass()) && (controls[i].getClass() != JABSTable.class))
        {
          formControls.add(controls[i]);
          field = (JComponent) controls[i];
          field.addPropertyChangeListener(this);
        }
      }
      else {
        initComponents( (Container) controls[i]);
      }
    }
    controls = null;
  }
  /**
   * Registered controls that do not implement ABSDataEntryField are skipped. Stops at the first required but
   * empty field, warns using its accessible name, gives it focus and returns false. An empty list
   * returns true.
   */
  public boolean checkNotNullFields(){
    int n = formControls.size();
    String label = "";
    for(int i=0; i < n; i++)
    {
    	if (!(formControls.get(i) instanceof ABSDataEntryField))
    	{
    	  continue;
    	}
    	ABSDataEntryField field = (ABSDataEntryField)formControls.get(i);
      // A field counts as missing only when it is both marked not-null and reported as not filled.
      if (field.isNotNull() && !field.isFilled()){
	    	JComponent comp = (JComponent) formControls.get(i);
        JOptionPane.showMessageDialog(this, comp.getAccessibleContext().getAccessibleName() +
        " "  + res.getString("msgShould_be_filled"),
        res.getString("msgWarning"),JOptionPane.WARNING_MESSAGE);
	    	comp.grabFocus();
        return false;
      }
    }
    return true;
  }

  /**
   * Set to true by propertyChange; only this setter clears it again.
   */
  public void setSomethingChanged(boolean flag)
  {
    somethingChanged = flag;
  }

  /**
   * Empty hook, called on each tab's first selection with no tab index passed.
   */
  public void populate()
  {
  }

  public void reset(){
  }

  public boolean isSomethingChanged(){
    return somethingChanged;
  }
  
	public void mapObjectToPanel(PersistentObject po){
	
	}
  
  public void mapPanelToObject(PersistentObject po)
  {
  }
  
  /**
   * Only a change to the "text" property marks the pane changed; any other property is ignored.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    if ("text".equals(evt.getPropertyName()))
    {
      somethingChanged = true;
    }
  }

	/**
	 * The remaining presentation-object methods do nothing, and getCurrentObject and load always
	 * return null.
	 */
	public void setCurrentObject(PersistentObject currentObject) {
	}
	
	public PersistentObject getCurrentObject() {
		return null;
	}
	
	public void store() {
	}
	
	public void create() {
	}
	
	public void remove() {
	}
	
	public void fillDefaultValues() {
	}
	
	public void setAccessLevel(int accessLevel) {
	}
	
	public PersistentObject load(long oID){
		return null;
	}
}
