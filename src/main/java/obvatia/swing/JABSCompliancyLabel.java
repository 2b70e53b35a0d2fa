/*
 * A Swing label shows a compliancy icon for one or more linked fields and opens a modal rule
 * editor when clicked. setDelegate works out the state: for each linked field it asks the delegate
 * whether the value matches across customers and looks up the stored rule through
 * getCompliancyRule. That lookup also records the current ContractCompliancy, and the rule value
 * 999 marks an entry with no stored rule. setCompliancy then picks a colour or gray icon and
 * refreshes any open editor. Saving in the editor creates, deletes or updates the entry on the
 * application server, reloads the contract's entries into the delegate and calls
 * refreshCompliancy, which runs setDelegate again. setDelegate must have been called before a
 * click, because the click handler reads the delegate.
 */
package obvatia.swing;

import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractAttribute;
import obvatia.bl.customer.ContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.ABSSimpleDialog;
import obvatia.forms.customer.CompliancyDelegate;
import obvatia.forms.customer.JContractCompliancyRule;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * This class represents a Compliency Label.
 * This class is used on forms to indicate the status of field value compliency against customer.
 * 
 * @see CompliancyDelegate
 */
@SuppressWarnings("serial")
public class JABSCompliancyLabel extends JABSLabel
{

	    /**
	     * Null means no icon is shown and clicks on the label are ignored.
	     */
	    private CompliancyDelegate.COMPLIANCY compliancy;
	    /**
	     * Overwritten by every getCompliancyRule call, so after setDelegate it holds the entry of
	     * the last field looked up; actionSave sets it to null after a deletion.
	     */
	    private ContractCompliancy contractCompliancy;
	    /**
	     * Set to 1 by default, 0 when bulk data is unavailable, 2 when a field is not compliant
	     * for all customers, and 3 when the rule looked up is 999, which overrides 0 and 2; it is
	     * handed to the editor.
	     */
	    private int compliancyStatus;
	    private CompliancyDelegate delegate;
	    /**
	     * Linked fields, kept free of duplicates by equals in setCompliancyLabelFor.
	     */
	    private List<ICompliancyField> labelForList = new ArrayList<ICompliancyField>();
	    /**
	     * At most one editor exists per label, because each click disposes the previous one first.
	     */
	    ModifyCompliancyTemplateLineDialog modifyDlg;
	    
	    public JABSCompliancyLabel() {
		    super();
		    // Both constructors register the click handler, so every instance opens the editor on
		    // click.
		    addClickListener();
		}
 
	    public JABSCompliancyLabel(String sCaption) {
		    super(sCaption);
		    addClickListener();
		}
	    
	    public CompliancyDelegate.COMPLIANCY getCompliancy() {
			return compliancy;
		}

		public void setCompliancy(CompliancyDelegate.COMPLIANCY compliancy, boolean grayIcons) {
			this.compliancy = compliancy;
			ImageIcon icon = null;
			if (compliancy != null) {
				// The gray variant is used when the compliancy data could not be loaded.
				icon = grayIcons ? CompliancyDelegate.getGrayIcon(compliancy) : CompliancyDelegate.getCompliancyIcon(compliancy);
			}
			setIcon(icon);
			// Keeps an open editor in step with the new status and entry.
			if (modifyDlg != null) {
				modifyDlg.refreshHeaderValues();
			}
			// Forces the look and feel to repaint the label after the icon change.
			updateUI();
		}

	    private void addClickListener() {
	    	addMouseListener(new MouseAdapter() {
		    	   @Override
		    	   public void mouseClicked(MouseEvent e) {
		    		   if (compliancy != null) {
		    			   try {
		    				    // Disposing the old dialog before building a new one releases its
		    				    // window resources.
		    				    if (modifyDlg != null) {
		    				    	modifyDlg.dispose();
		    				    	modifyDlg = null;
		    				    }
								modifyDlg = new ModifyCompliancyTemplateLineDialog(delegate.getAccessLevel(), getLabelForList());
			    				// Header values must be pushed before setVisible, because the
			    				// dialog is modal and setVisible blocks until it closes.
			    				modifyDlg.refreshHeaderValues();
								modifyDlg.setVisible(true);
							} catch (Exception e1) {
								ExceptionHandler.handle(e1);
							}
		    			   
		    		   }
		    	   }
		    	});
	    }
		
		/**
		 * Set related contract compliancy property for this label.
		 * 
		 * @param contractCompliancy
		 */
		public void setContractCompliancy(ContractCompliancy contractCompliancy) {
			this.contractCompliancy = contractCompliancy;
		}

		/**
		 * Link component to related compliency label.
		 * @param compliancyField - field to be evaluated for compliancy
		 */
		public void setCompliancyLabelFor(ICompliancyField compliancyField) {
			// A null field is rejected, since the back-link call below would fail on it.
			if (compliancyField == null) {
				throw new IllegalArgumentException("Invalid argument compliancyField!");
			}
			// A repeated field is not added again, but its back-link is still set.
			if (!labelForList.contains(compliancyField)) {
				labelForList.add(compliancyField);
			}
			compliancyField.setCompliancyLabel(this);
		}
	 	
		/**
		 * Get list of map fields.
		 * 
		 * @return list of components mapped to current label
		 */
		public List<ICompliancyField> getLabelForList() {
			// Returns the live list rather than a copy, so the editor dialog shares it with this
			// label.
			return labelForList;
		}
		
	 	@SuppressWarnings("serial")
		private class ModifyCompliancyTemplateLineDialog extends ABSSimpleDialog {
	 		private ABSResourceBundle res = ABSResourceBundle.getBundle("CompliancyTemplate_Res");
		    private JABSButton btnSave = new JABSSaveAndExitButton(true);
	 		/**
	 		 * The rule editor shown in the centre of the dialog, created by
	 		 * createPresentationObject.
	 		 */
	 		private JContractCompliancyRule modifyDlg;
	 		private List<ICompliancyField> labelForList;
            /**
             * Mirrors the editor's change flag; actionClose uses it to decide whether to ask
             * before closing.
             */
            protected boolean isSomethingChanged = false;

		    public ModifyCompliancyTemplateLineDialog(int accessLevel, List<ICompliancyField> labelForList) throws Exception {
		        // The dialog has no owner window and is excluded from toolkit modality, but it is
		        // modal itself.
		        super(null);
		        this.labelForList = labelForList;
		        setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
		        // The editor must exist before jbInit, because jbInit adds it to the content pane.
		        modifyDlg = createPresentationObject();
		        jbInit();
		        setTitleDialog(res.getString("titleCompliancyRule"));
		        Image img = ABSIconProvider.getInstance().getImage("/obvatia/icons/abslogo.png");
		        setIconImage(img);
		        setModal(true);
			}
		    
		    @Override
		    public void jbInit() throws Exception {
		        super.jbInit();
		        getContentPane().add(modifyDlg, BorderLayout.CENTER);
		        // Gives a 600 by 600 content area; pack sizes the window around it before it is
		        // centred.
		        getContentPane().setPreferredSize(new Dimension(600, 600));
		        pack();
		        centerDialog();
		    }

			@Override
			protected JABSScrollableToolBar buildToolBar() {
				ArrayList<JABSButton> listToolBar = new ArrayList<JABSButton>();
				
		        AbstractAction saveAction = new AbstractAction("save") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        actionSave();
                        debugUserAction("actionSave");
                    }
                };
                
				btnSave.setTABTraverseable(false);
                // Releasing F10 anywhere in the window triggers the same save path as clicking the
                // button.
                btnSave.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, true), "save");
                btnSave.getActionMap().put(saveAction.getValue(Action.NAME), saveAction);
                btnSave.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            actionSave();
                            debugUserAction("actionSave");
                        }
                });
                
                // Save stays disabled until the editor reports a change through
                // setSomethingChanged.
                btnSave.setEnabled(false);

				listToolBar.add(btnSave);
		        listToolBar.add(btnExit);

		        return new JABSScrollableToolBar(listToolBar);
			}
			
			
			/**
			 * Copies the label's current fields, entry, status and the label itself into the
			 * editor, so it shows the latest state after each setCompliancy.
			 */
			public void refreshHeaderValues() {
				modifyDlg.setLabelForList(labelForList);
				modifyDlg.setCurrentObject(JABSCompliancyLabel.this.contractCompliancy);
				modifyDlg.setCompliancyStatus(JABSCompliancyLabel.this.compliancyStatus);
				modifyDlg.setCompliancyLabel(JABSCompliancyLabel.this);
			}
			
			@Override
			public void centerDialog() {
		        Dimension screenSize =
		            Toolkit.getDefaultToolkit().getScreenSize();
		        Dimension frameSize = this.getSize();
		        // The size is clamped to the screen so the location is never negative; for
		        // example, a 616 by 639 window on a 1920 by 1080 screen is placed at 652, 220.
		        if (frameSize.height > screenSize.height) {
		            frameSize.height = screenSize.height;

		        }
		        if (frameSize.width > screenSize.width) {
		            frameSize.width = screenSize.width;
		        }
		        this.setLocation((screenSize.width - frameSize.width) / 2,
		                         (screenSize.height - frameSize.height) / 2);
		    }
			
			protected JContractCompliancyRule createPresentationObject() {
				modifyDlg = new JContractCompliancyRule(
						JABSCompliancyLabel.this.delegate.getMode(),
						JABSCompliancyLabel.this.delegate.getAccessLevel(), JABSCompliancyLabel.this.delegate) {
							@Override
							public String getInternalName() {
								// Reads the attribute name from the label's current entry, not
								// from the editor's object.
								return JABSCompliancyLabel.this.contractCompliancy.getContractAttribute().getInternalName();
							}
							@Override
							public String getRadioButtonText(int value) {
								// The first radio-group field returns the text of the button at
								// the given value, provided the button for its selected value is
								// selected; a combo box field returns the item at that index as
								// text; if neither applies, the result is null.
								for (ICompliancyField comp : ModifyCompliancyTemplateLineDialog.this.labelForList) {
									if (comp instanceof ABSCompliancyRBBtnGroup) {
										if (((ABSCompliancyRBBtnGroup) comp).getRBButton(((ABSCompliancyRBBtnGroup) comp).getSelectedValue()).isSelected()) {
											return ((ABSCompliancyRBBtnGroup) comp).getRBButton(value).getText();
										}
									} else if (comp instanceof ABSCompliancyRBBtnGroupModel.MyCompliancyComboBox) {
										return (((ABSCompliancyRBBtnGroupModel.MyCompliancyComboBox)comp).getItemAt(value)).toString();
									}
								}
								return null;
							}
							@Override
							public void setSomethingChanged(boolean somethingChanged) {
								// Ties the editor's change flag to the save button and to the
								// close prompt.
								ModifyCompliancyTemplateLineDialog.this.btnSave.setEnabled(somethingChanged);
								ModifyCompliancyTemplateLineDialog.this.isSomethingChanged = somethingChanged;
							}

				};
				return modifyDlg;	
			}
			
		    /**
		     * Actions.
		     */
		    public boolean actionSave(){
		    	// Copies the screen values into the editor's entry and moves the chosen rule onto
		    	// the label's own entry before the server call.
		    	ContractCompliancy cc = (ContractCompliancy) modifyDlg.getCurrentObject();
		    	((JABSPresentationObjectGeneric) modifyDlg).mapScreenToObject(cc);
		    	contractCompliancy.setCompliancyRule(cc.getCompliancyRule());
		    	Contract contract = cc.getContract();
		    	try {
		    		// A negative ID with a real rule is created, a positive ID with rule 999 is
		    		// deleted, and every other combination, including ID 0, is updated.
		    		if (cc.getID() < 0 && cc.getCompliancyRule() != 999) {
	    				ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(cc);
	    			} else if (cc.getID() > 0 && cc.getCompliancyRule() == 999) {
	    				ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(cc.getID(), ContractCompliancy.class);
	    				contractCompliancy = null;
	    			} else {
	    				ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(cc);
	    			}
		    		// Re-attach the contract to the reloaded entries
		    		List<ContractCompliancy> contractCompliancyList = ProxyAppServer.getInstance().getContractMgr().getAllContractCompliancyForContract(contract.getID());
		    		// The reloaded entries get the in-memory contract attached before they are
		    		// handed to the delegate.
		    		for (ContractCompliancy c : contractCompliancyList ) {
		    			c.setContract(contract);
		    		}
		    		delegate.setContractCompliancyList(contractCompliancyList);
		    	} catch (ServerArchipelException e) {
					ExceptionHandler.handle(e);
					// On a server error the dialog stays open and the method reports failure to
					// canCloseDialog.
					return false;
		    	}
	    		// The parent form, if any, reloads its rules before this label's icon is
	    		// recomputed.
	    		if (delegate.getParentPresentationObject() != null) {
	    			delegate.getParentPresentationObject().loadContractCompliancyRules();
	    		}
	    		// Recomputes the icon from the reloaded data before the dialog is hidden and
	    		// destroyed.
	    		refreshCompliancy();
	            setVisible(false);
	            actionDestroy();
	            
	            return true;
		    }
		    
            private boolean canCloseDialog() {
                // No discards edits by clearing the change flag; Yes closes only if saving
                // succeeds; Cancel or closing the prompt keeps the dialog open.
                int option = JOptionPane.showConfirmDialog(this, this.res.getString("msgSave"), this.res.getString("msgConfirmation"), JOptionPane.YES_NO_CANCEL_OPTION);
                if (JOptionPane.NO_OPTION == option) {
                    modifyDlg.setSomethingChanged(false);
                    return true;
                } else if (JOptionPane.YES_OPTION == option) {
                    return actionSave();
                }
                return false;
            }
	        
	        @Override
	        public boolean actionClose() {
	            boolean ret = false;
                boolean canCloseDialog = true;
                // The confirmation prompt only appears when unsaved edits are flagged.
                if (this.isSomethingChanged) {
                    canCloseDialog = canCloseDialog();
                }
                
                if (canCloseDialog) {
                    ret = super.actionClose();
    	            setVisible(false);
                    actionDestroy();
                    dispose();
                }
	            
	            return ret;
	        }

	 	}

		/**
		 * Set delegate. This is used
		 * to make decisions on proper icon to display
		 * see {@link #setCompliancy(CompliancyDelegate.COMPLIANCY, boolean)}
		 */
	    public void setDelegate(CompliancyDelegate delegate) {
	        // Recomputes icon and status from the linked fields; a null delegate leaves the rule
	        // at -1 and so clears the icon.
	        this.delegate = delegate;
	        CompliancyDelegate.COMPLIANCY compliancy = null;

	        int contractCompliancyRule = -1;
	        boolean isSameValueForAllCustomers = true;
	        boolean grayIcons = false; 	// Set when the compliancy data is not available.
	        // Reset on every call so a status from an earlier evaluation does not carry over.
	        compliancyStatus = 1;

	        if (labelForList != null) {
		        for (ICompliancyField field : labelForList) {

	    			// If using 'bulk' query data, then use that
		        	if (delegate != null && CompliancyDelegate.isDataAvailable()) 
		        	{
		        		// With bulk data, one field that is not compliant for all customers marks
		        		// the whole label as mixed.
		        		if (!this.delegate.checkIfFieldIsCompliantForAllCustomers(field))
		        		{
		        			isSameValueForAllCustomers = false;
		        			compliancyStatus = 2;
		        		}
	    				// Save this for later.
	    				contractCompliancyRule = getCompliancyRule(field.getComponentName());
		        	}
		        	else if (delegate != null) { 
		        		// Without bulk data only the first field is looked up, because of the
		        		// break below, and the icons are grayed.
		        		contractCompliancyRule = getCompliancyRule(field.getComponentName());
		                // Data not available.
		        		compliancyStatus = 0;
		        		grayIcons = true;
		        		break;
		        	}
		        }
	        }

	        // The rule stays at -1 only when no field was looked up, for example with an empty
	        // list, and then the compliancy stays null.
	        if (contractCompliancyRule > -1) {
				if (contractCompliancyRule == 999) {
					compliancyStatus = 3;
				} 
				// For example, rule 999 with every field compliant sets status 3 and passes 999
				// with true to calculateCompliancy.
				compliancy = CompliancyDelegate.calculateCompliancy(contractCompliancyRule, isSameValueForAllCustomers);
	        }
	        
	        // And in the end set the compliancy.
	        setCompliancy(compliancy, grayIcons);
	    }
	    
	    /**
	     * Get compliancy rule.
	     * 
	     * For given component, indicate what is the compliancy rule that
	     * has been set for the current customer.
	     * 
	     * @param componentName - name of the component we wish to retrieve from database.
	     * @return the compliancy rule as specified by {@link CompliancyDelegate}. 
	     */
	    public int getCompliancyRule(String componentName) {
	    	// Retrieve appropriate compliancy rule.
	    	ContractCompliancy cc = delegate.getContractCompliancy(componentName);
	    	// When the delegate has no entry, a placeholder with rule 999 is built, bound to the
	    	// component name and the delegate's contract, so the editor always has an object to
	    	// edit.
	    	if (cc == null) {
	    		cc = new ContractCompliancy();
	    		cc.setCompliancyRule(999); // no stored rule
	    		ContractAttribute ca = new ContractAttribute();
	    		ca.setInternalName(componentName);
	    		cc.setContractAttribute(ca);
	    		cc.setContract(delegate.getContract());
	    	} 
	    	// This side effect is the only place where setDelegate updates the entry the editor
	    	// shows.
	    	contractCompliancy = cc;
	    	return cc.getCompliancyRule();
	    }
	    
	    /***************************************************************
	     * Event handling.
	     ***************************************************************/
	    
	    /**
	     * Refresh header oval icon based on compliency.
	     */
		public void refreshCompliancy() {
			// The old value is kept so listeners receive both the old and the new compliancy.
			CompliancyDelegate.COMPLIANCY oldCompliancy = compliancy;
			setDelegate(delegate);
			// PropertyChangeSupport sends no event when the old and new values are equal and not
			// null, so listeners only hear about real changes.
			firePropertyChange("compliancyChanged", oldCompliancy, compliancy);
		}
		
}
