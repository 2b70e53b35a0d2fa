package obvatia.forms;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.customer.CompliancyDelegate;
import obvatia.forms.customer.ContractTreeDialogs;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ComponentValueChangedEvent;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JAbsPresentationObjectForCompliency;
import obvatia.swing.JAbsTreeDialogPresentationObject;
import obvatia.swing.PresentationObjectSaver;
import obvatia.swing.TreeComponentChangeAwareListener;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSExitButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.IndexIterator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Window with a tree of forms: on the left the nodes (a flat list in which each node names its
 * parent node by ID, 0 = top level), on the right the form of the selected node. All forms show
 * (a part of) the same parent object. A node with a save button saves its form (Save, F10); on
 * closing, unsaved changes are asked about. The value changes the forms announce
 * ({@link obvatia.swing.ChangeAwareComponent}) are passed on to every form of the tree.
 *
 * With a compliancy delegate, the forms of the nodes that use compliancy show the compliancy of
 * their fields with the contract's rules, and the tree shows the general compliancy of each
 * such form.
 */
public class TreeDialog extends JFrame implements DataEntryFormIC, TreeComponentChangeAwareListener {

    private static final long serialVersionUID = 1L;

    private static final String EMPTY_CARD = "empty";

    private transient ABSResourceBundle dialogRes = ABSResourceBundle.getBundle("Dialog_Res");

    private final List<? extends JAbsTreeDialogPresentationObject<? extends PersistentObject>> treeDialogs;
    private final CompliancyDelegate delegate;
    private int accessLevel;
    private int mode = 2;
    private boolean annotationsProcessed;

    /** Holds the parent object for the forms (their parent presentation object). */
    private final JABSPresentationObject parentHolder = new JABSPresentationObject();

    private JTree tree;
    private DefaultTreeModel treeModel;
    private JPanel cardPanel;
    private CardLayout cardLayout;
    private JABSFaddingLabel flNodeTitle;
    private JABSButton btnSave;
    private JABSButton btnExit;
    private final Map<JAbsTreeDialogPresentationObject<?>, String> cardNames = new HashMap<JAbsTreeDialogPresentationObject<?>, String>();
    /** The nodes whose form's object this dialog loaded (and stores). */
    private final java.util.Set<JAbsTreeDialogPresentationObject<?>> partsLoadedHere = new java.util.HashSet<JAbsTreeDialogPresentationObject<?>>();

    /**
     * @param treeDialogs the nodes, e.g. AbsTreeDialogListBuilder.getAllDialogForTreeDialogType
     * @param delegate the compliancy data of the contract, or null for no compliancy
     */
    public TreeDialog(Frame owner, String title,
            List<? extends JAbsTreeDialogPresentationObject<? extends PersistentObject>> treeDialogs, int accessLevel,
            CompliancyDelegate delegate) {
        super(title);
        this.treeDialogs = treeDialogs != null ? treeDialogs
                : new ArrayList<JAbsTreeDialogPresentationObject<? extends PersistentObject>>();
        this.accessLevel = accessLevel;
        this.delegate = delegate;
        if (delegate != null) {
            delegate.setParentPresentationObject(this);
        }
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        if (owner != null) {
            setIconImage(owner.getIconImage());
        }
        jbInit();
        setSize(new Dimension(900, 650));
        setLocationRelativeTo(owner);
    }

    private void jbInit() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        buildNodes(root, 0);
        treeModel = new DefaultTreeModel(root);
        tree = new JTree(treeModel);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new CompliancyTreeCellRenderer());
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }

        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);
        cardPanel.add(new JPanel(), EMPTY_CARD);
        int i = 0;
        for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
            if (node.getDialog() != null) {
                String name = "node" + (i++);
                cardNames.put(node, name);
                node.getDialog().setParentDataEntryForm(this);
                node.getDialog().setParentPresentationObject(parentHolder);
                cardPanel.add(new JScrollPane(node.getDialog()), name);
            }
        }

        flNodeTitle = new JABSFaddingLabel("", UIManager.getFont("FaddingLabel.font"));
        JPanel right = new JPanel(new BorderLayout());
        right.add(flNodeTitle, BorderLayout.NORTH);
        right.add(cardPanel, BorderLayout.CENTER);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right);
        split.setDividerLocation(220);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buildToolBar(), BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);

        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                showSelectedNode();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionClose();
            }
        });
        if (tree.getRowCount() > 0) {
            tree.setSelectionRow(0);
        }
    }

    /** Adds the nodes whose parent ID is parentID under the tree node, and their children. */
    private void buildNodes(DefaultMutableTreeNode parent, int parentID) {
        for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
            if (node.getParentID() == parentID && node.getDialogID() != parentID) {
                DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
                parent.add(treeNode);
                buildNodes(treeNode, node.getDialogID());
            }
        }
    }

    private JABSScrollableToolBar buildToolBar() {
        btnSave = new JABSSaveButton(true);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSave();
            }
        });
        btnSave.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, true), "save");
        btnSave.getActionMap().put("save", new AbstractAction("save") {
            public void actionPerformed(ActionEvent e) {
                if (btnSave.isEnabled()) {
                    actionSave();
                }
            }
        });
        btnExit = new JABSExitButton(true);
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionClose();
            }
        });
        ArrayList<JABSButton> buttons = new ArrayList<JABSButton>();
        buttons.add(btnSave);
        buttons.add(btnExit);
        return new JABSScrollableToolBar(buttons);
    }

    /**
     * Shows the tree for a parent object (e.g. a contract or a contract product) in a mode (2
     * modify, 3 view): every form gets the object as its parent object, loads its own object for
     * it (load(parent ID); a form that loads nothing keeps its object) and shows it; compliancy
     * forms get the delegate with the contract's rules.
     */
    public void open(PersistentObject parentObject, int mode) {
        this.mode = mode;
        parentHolder.setCurrentObject(parentObject);
        if (delegate != null) {
            loadContractCompliancyRules();
        }
        for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
            JABSPresentationObjectGeneric<? extends PersistentObject> form = node.getDialog();
            if (form == null) {
                continue;
            }
            form.setMode(mode);
            form.setAccessLevel(isEditable() ? 0 : 1);
            PersistentObject po = null;
            if (parentObject != null && parentObject.getID() > 0) {
                try {
                    po = form.load(parentObject.getID());
                    if (po == null && form.getCurrentObject() != null) {
                        // A form that loads nothing itself shows the part of the parent object
                        // of its object's class, which this dialog then stores on save.
                        po = ProxyAppServer.getInstance().getContractMgr().loadContractPart(parentObject.getID(),
                                form.getCurrentObject().getClass());
                        partsLoadedHere.add(node);
                    }
                } catch (Exception e) {
                    ExceptionHandler.handleWithDialog(e, node.getDialogName(), this);
                }
            }
            form.setCurrentObject(po != null ? po : form.getCurrentObject());
            if (delegate != null && form instanceof JAbsPresentationObjectForCompliency && isUseCompliancy(node)) {
                ((JAbsPresentationObjectForCompliency<?>) form).setCompliancyDelegate(delegate);
            }
        }
        if (!annotationsProcessed) {
            for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
                if (node.getDialog() instanceof TreeComponentChangeAwareListener) {
                    node.processAnnotations(this);
                }
            }
            annotationsProcessed = true;
        }
        for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
            if (node.getDialog() instanceof TreeComponentChangeAwareListener) {
                node.fireIniialValues();
            }
        }
        showSelectedNode();
        updateTreeComponent();
        setVisible(true);
    }

    private static boolean isUseCompliancy(JAbsTreeDialogPresentationObject<?> node) {
        return !(node instanceof ContractTreeDialogs) || ((ContractTreeDialogs<?>) node).isUseCompliancy();
    }

    /**
     * Reloads the compliancy rules of the delegate's contract and recalculates every compliancy
     * label of the forms.
     */
    public void loadContractCompliancyRules() {
        if (delegate == null || delegate.getContract() == null) {
            return;
        }
        Contract contract = delegate.getContract();
        try {
            List<ContractCompliancy> rules = ProxyAppServer.getInstance().getContractMgr()
                    .getAllContractCompliancyForContract(contract.getID());
            for (ContractCompliancy cc : rules) {
                cc.setContract(contract);
            }
            delegate.setContractCompliancyList(rules);
        } catch (ServerArchipelException e) {
            ExceptionHandler.handle(e);
            return;
        }
        for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
            if (node.getDialog() != null) {
                refreshLabels(node.getDialog());
            }
        }
        updateTreeComponent();
    }

    private static void refreshLabels(Container container) {
        for (Component comp : container.getComponents()) {
            if (comp instanceof JABSCompliancyLabel) {
                ((JABSCompliancyLabel) comp).refreshCompliancy();
            } else if (comp instanceof Container) {
                refreshLabels((Container) comp);
            }
        }
    }

    /** Redraws the tree, so the nodes show the current compliancy of their forms. */
    public void updateTreeComponent() {
        if (tree != null) {
            tree.repaint();
        }
    }

    /** Passes a value change of one form on to every form of the tree. */
    public void componentValueChanged(ComponentValueChangedEvent evt) {
        for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
            if (node.getDialog() instanceof TreeComponentChangeAwareListener) {
                ((TreeComponentChangeAwareListener) node.getDialog()).componentValueChanged(evt);
            }
        }
    }

    /** The node selected in the tree, or null. */
    public JAbsTreeDialogPresentationObject<? extends PersistentObject> getSelectedTreeDialog() {
        TreePath path = tree.getSelectionPath();
        if (path == null) {
            return null;
        }
        Object userObject = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return userObject instanceof JAbsTreeDialogPresentationObject
                ? (JAbsTreeDialogPresentationObject<? extends PersistentObject>) userObject : null;
    }

    private void showSelectedNode() {
        JAbsTreeDialogPresentationObject<? extends PersistentObject> node = getSelectedTreeDialog();
        String card = node == null ? null : cardNames.get(node);
        cardLayout.show(cardPanel, card == null ? EMPTY_CARD : card);
        flNodeTitle.setText(node == null ? "" : node.getDialogName());
        btnSave.setEnabled(card != null && node.isHasSaveButton() && isEditable());
    }

    private boolean isEditable() {
        return accessLevel == 0 && mode != 3;
    }

    /** Saves the form of the selected node (only a node with a save button). */
    public boolean actionSave() {
        JAbsTreeDialogPresentationObject<? extends PersistentObject> node = getSelectedTreeDialog();
        if (node == null || node.getDialog() == null || !node.isHasSaveButton() || !isEditable()) {
            return false;
        }
        return saveNode(node);
    }

    private boolean saveNode(JAbsTreeDialogPresentationObject<? extends PersistentObject> node) {
        if (!PresentationObjectSaver.save(node.getDialog(), this)) {
            return false;
        }
        PersistentObject part = node.getDialog().getCurrentObject();
        if (partsLoadedHere.contains(node) && part != null) {
            try {
                ProxyAppServer.getInstance().getContractMgr().saveContractPart(part);
            } catch (Exception e) {
                node.getDialog().setSomethingChanged(true);
                ExceptionHandler.handleWithDialog(e, dialogRes.getString("msgCannot_save"), this);
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the window. Unsaved changes of nodes with a save button are asked about first (Yes
     * saves them, No drops them, Cancel keeps the window open).
     */
    public boolean actionClose() {
        List<JAbsTreeDialogPresentationObject<? extends PersistentObject>> changed = new ArrayList<JAbsTreeDialogPresentationObject<? extends PersistentObject>>();
        if (isEditable()) {
            for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
                if (node.getDialog() != null && node.isHasSaveButton() && node.getDialog().isSomethingChanged()) {
                    changed.add(node);
                }
            }
        }
        if (!changed.isEmpty() && isVisible()) {
            int answer = JOptionPane.showConfirmDialog(this, dialogRes.getString("msgSave_changes"),
                    dialogRes.getString("msgConfirmation"), JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (answer == JOptionPane.YES_OPTION) {
                for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : changed) {
                    selectNode(node);
                    if (!saveNode(node)) {
                        return false;
                    }
                }
            } else if (answer != JOptionPane.NO_OPTION) {
                return false;
            }
        }
        for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
            if (node.getDialog() != null) {
                if (!node.getDialog().actionBeforeClosing()) {
                    return false;
                }
            }
        }
        for (JAbsTreeDialogPresentationObject<? extends PersistentObject> node : treeDialogs) {
            if (node.getDialog() != null) {
                node.getDialog().setSomethingChanged(false);
                node.getDialog().actionDestroy();
            }
        }
        setVisible(false);
        dispose();
        return true;
    }

    public void actionCancel() {
        actionClose();
    }

    private void selectNode(JAbsTreeDialogPresentationObject<?> node) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
        for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) e.nextElement();
            if (treeNode.getUserObject() == node) {
                tree.setSelectionPath(new TreePath(treeNode.getPath()));
                return;
            }
        }
    }

    /**
     * Opens the tree from a table panel: the parent object is the selected row (the parent
     * form's object when no row is selected, e.g. in mode 1).
     */
    public boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric po) {
        PersistentObject parentObject = null;
        if (tablePanel != null && tablePanel.getSelectedObject() instanceof PersistentObject) {
            parentObject = (PersistentObject) tablePanel.getSelectedObject();
        } else if (po != null) {
            parentObject = po.getCurrentObject();
        }
        open(parentObject, mode);
        return true;
    }

    public boolean actionOpen(int mode, JABSTablePanel tablePanel) {
        return actionOpen(mode, tablePanel, null);
    }

    /** The tree has no rows to step through; the table's order is not used. */
    public void updateIterator(IndexIterator it) {
    }

    /** Records are not added here: the parent object is given to the tree. */
    public boolean actionAdd() {
        return false;
    }

    public boolean actionDuplicate() {
        return false;
    }

    /** Selects the first node of the tree. */
    public boolean actionFirst() {
        return selectRow(0);
    }

    /** Selects the node below the selected one. */
    public boolean actionNext() {
        return selectRow(tree.getLeadSelectionRow() + 1);
    }

    /** Selects the node above the selected one. */
    public boolean actionPrevious() {
        return selectRow(tree.getLeadSelectionRow() - 1);
    }

    /** Selects the last node of the tree. */
    public boolean actionLast() {
        return selectRow(tree.getRowCount() - 1);
    }

    private boolean selectRow(int row) {
        if (row < 0 || row >= tree.getRowCount()) {
            return false;
        }
        tree.setSelectionRow(row);
        return true;
    }

    public void enableSaveExitButtons(boolean val) {
        btnSave.setEnabled(val);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public int getMode() {
        return mode;
    }

    public CompliancyDelegate getCompliancyDelegate() {
        return delegate;
    }

    /** Shows a node's name with the general compliancy of its form as icon. */
    private class CompliancyTreeCellRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            Object userObject = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
            if (userObject instanceof JAbsTreeDialogPresentationObject
                    && ((JAbsTreeDialogPresentationObject<?>) userObject).getDialog() instanceof JAbsPresentationObjectForCompliency) {
                CompliancyDelegate.COMPLIANCY compliancy = ((JAbsPresentationObjectForCompliency<?>) ((JAbsTreeDialogPresentationObject<?>) userObject)
                        .getDialog()).getGeneralCompliancy();
                if (compliancy != null) {
                    setIcon(CompliancyDelegate.getCompliancyIcon(compliancy));
                }
            }
            return this;
        }
    }
}
