/*
 * Builds an HTML help page of tooltip placeholders for a list of form classes. The list comes
 * either from a dialog, where the user adds classes and names the file, or from the two-argument
 * constructor, which generates the page at once. The classes kept in the inner table model drive
 * generation: generateHelpFile fills a page template with a link list and one section per class,
 * and each section is made from a second template. Each section comes from reflection over an
 * instance's declared fields and those of its superclasses. The fields become headed tables whose
 * id is a dotted path, the kind of id HTMLToolTipDocument.getToolTip can look up.
 */
package obvatia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

public class ABSTooltipPrinter extends JDialog implements ActionListener{
    
    private JLabel lblFileName;
    private JABSStringTextField txtFileName;
    private JABSTable tblClasses;
    /**
     * Keeps classes in the order they were added, and that order sets the order of links and
     * sections in the output; addRow does not check for duplicates, so a class added twice is
     * written twice.
     */
    private TMAccessibleClasses tmAccClasses;
    private JButton btnAddClass;
    private JButton btnOk;
    
    public ABSTooltipPrinter() {
        // The model must exist before jbInit, because jbInit builds the table on it and shows the
        // dialog.
        tmAccClasses = new TMAccessibleClasses();
        jbInit();
    }
    
    /**
     * Dummy constructor used for case when there is no any accessible jabs
     * panel in application.
     */
    public ABSTooltipPrinter(JABSTablePanel dummyTablePanel) {
        
    }
    
    /**
     * Constructor used when there is only one panel with accessible comps
     * in application.
     */
    public ABSTooltipPrinter(String fileName, JDataEntryPanel panel) {
        // Generates the file at once without building or showing any of the dialog's components;
        // the single class is taken from the panel's presentation object.
        tmAccClasses = new TMAccessibleClasses();
        tmAccClasses.addRow(panel.absPresentationObject.getClass());
        try {
            generateHelpFile(fileName);
            JOptionPane.showMessageDialog(this, fileName + " successfully generated",
                    "Success", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.toString(), "Error",  
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Both checks run for every event; a source can match at most one of the two buttons.
        if (e.getSource() == btnAddClass) {
            Class cls = enterClass();
            // Null means the user cancelled or the class could not be loaded, and nothing is added
            // in either case.
            if (cls != null) {
                tmAccClasses.addRow(cls);
            }
        }
        if (e.getSource() == btnOk) {
            // A blank name is rejected before any template is read or file written.
            if (txtFileName.getText() != null && !txtFileName.getText().equals("")) {
                try {
                    String fileName = generateHelpFile(txtFileName.getText());
                    JOptionPane.showMessageDialog(this, fileName + " successfully generated",
                            "Success", JOptionPane.INFORMATION_MESSAGE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, ex.toString(), "Error",  
                            JOptionPane.ERROR_MESSAGE);                    
                }
            } else {
                JOptionPane.showMessageDialog(this, "File name should be filled", "Error", 
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private String generateHelpFile(String fileName) throws Exception{
        String template = readTemplateFile("D:\\work\\genhlptemplate\\helptemplate.htm");
        // Each replaceKeyword call swaps only the first occurrence of its keyword, so the template
        // must contain all four keywords; if one is missing, substring throws and nothing is
        // written.
        template = replaceKeyword(template, "<%HeadTitle%>", fileName);
        template = replaceKeyword(template, "<%BodyTitle%>", fileName);
        template = replaceKeyword(template, "<%Links%>", getLinks());
        template = replaceKeyword(template, "<%Dialogs%>", getDialogsHelp());
        FileWriter fw = null;
        // For the input Orders, the result is a path in the fixed output folder ending in
        // Orders_en.html; the full path is returned for the success message.
        String fileNameRet = "D:\\work\\genhelp\\" + fileName + "_en.html";
        try {
            fw = new FileWriter(fileNameRet);
            fw.write(template);
            return fileNameRet;
        } finally {
            // An error on close is swallowed so that it cannot replace an exception thrown by
            // write or discard the returned path.
            try {
                if (fw != null) fw.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * Only classes assignable to JABSPresentationObject get a link. For obvatia.forms.JFoo, the
     * entry is an anchor to #JFoo labelled Foo; the target is the same name that getDialogHelp
     * puts in <%DialogName%>.
     */
    private String getLinks() {
        String links = "";
        Iterator it = tmAccClasses.classes.iterator();
        while(it.hasNext()) {
            Class cls = (Class)it.next();
            if (JABSPresentationObject.class.isAssignableFrom(cls)) {
                links += "<li><p><a href=#" + getClassNameNoPackage(cls) + ">" + getClassNameNoPackageNoJ(cls) + 
                    "</a></li>\n";
            }
        }
        return links;
    }
    
    /**
     * Reads the per-class template once and fills a fresh copy for each class in list order.
     * Unlike getLinks it does not filter, so every listed class must get through getTooltips.
     */
    private String getDialogsHelp() throws Exception {
        String dialogTemplate = readTemplateFile("D:\\work\\genhlptemplate\\helponetemplate.htm");
        String dialogsHelp = "";
        Iterator it = tmAccClasses.classes.iterator();
        while(it.hasNext()) {
            Class cls = (Class)it.next();
            dialogsHelp += getDialogHelp(dialogTemplate, cls);
        }
        return dialogsHelp;
    }
    
    private String getDialogHelp(String template, Class cls) throws Exception {
        String dialogHelp = template;
        dialogHelp = replaceKeyword(dialogHelp, "<%DialogName%>", getClassNameNoPackage(cls));
        dialogHelp = replaceKeyword(dialogHelp, "<%DialogTitle%>", getClassNameNoPackageNoJ(cls));
        dialogHelp = replaceKeyword(dialogHelp, "<%ToolTips%>", getTooltips(cls));
        return dialogHelp;
    }
    
    private String getTooltips(Class cls) throws Exception {
        String tooltips = "";
        Class type = cls;
        // newInstance needs an accessible no-argument constructor, and the cast needs a
        // JABSPresentationObject; if either fails, the whole file is abandoned. The loop then
        // climbs superclasses while they are still presentation objects and reads each level's
        // declared fields from this one instance. Inherited fields therefore come after the
        // subclass's own fields and carry the name of the class that declares them as their
        // prefix.
        JABSPresentationObject jpo = (JABSPresentationObject)type.newInstance();
        
        while(JABSPresentationObject.class.isAssignableFrom(type)) {
            Field fields[] = type.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                // Needed to read private fields; without it, get throws IllegalAccessException.
                fields[i].setAccessible(true);
                Object obj = fields[i].get(jpo);
                tooltips += getOneFieldTooltips(type, fields[i], obj, getClassNameNoPackage(type));
            }
            type = type.getSuperclass();
        }
        return tooltips;
    }

    /**
     * Chooses a branch by the field's declared type, not by its runtime value, and fields of any
     * other type add nothing. The type argument is the class declaring the field; it is used only
     * to find a radio group's initialization when the field value is null.
     */
    private String getOneFieldTooltips(Class type, Field field, Object obj, String prefix) throws Exception {
        String tooltips = "";
        if (ABSDataField.class.isAssignableFrom(field.getType())) {
            // The red placeholder is kept when the value is not a JComponent (null included) or
            // has no accessible name. Example: prefix JFoo and field txtName give a table with id
            // JFoo.txtName.
            String fieldName = "<font color=\"red\">" + field.getName() + "(No accessibble name set !!!)</font>";
            if (obj instanceof JComponent) {
                JComponent comp = (JComponent)obj;
                fieldName = comp != null && comp.getAccessibleContext() == null ? 
                        null : comp.getAccessibleContext().getAccessibleName();
                if (fieldName == null) {
                    fieldName = "<font color=\"red\">" + field.getName() + "(No accessibble name set !!!)</font>";
                }
            }
            tooltips += getTooltip(fieldName, prefix + "." + field.getName()) + "\n";
        } else if (ABSRBBtnGroup.class.isAssignableFrom(field.getType())) {
            String fieldName = "<font color=\"red\">" + field.getName() + "(Add appropriate description !!!)</font>";
            ABSRBBtnGroup rbBtnGroup = (ABSRBBtnGroup)obj;
            // A null group is rebuilt by asking ABSHelpKeysGenerator for the field's
            // initialization string in the class's source and, if that string is non-empty,
            // instantiating a group from it. Otherwise only the heading and an empty list are
            // written.
            if (rbBtnGroup == null) {
                String srcFileName = ABSHelpKeysGenerator.getSourceFileNameForJpo(type);
                String initString = ABSHelpKeysGenerator.findInitializationString(field.getName(), srcFileName);
                if (initString != null && !"".equals(initString)) {
                    rbBtnGroup = ABSHelpKeysGenerator.instantiateDummyButtonForClass(
                            initString, type);
                }
            }
            tooltips += "<h3><i>" + fieldName + "</i></h3><dir>\n";
            // Writes one tooltip per option and extends the id by the option value: field rbKind
            // with option A under JFoo gives JFoo.rbKind.A.
            for (int j = 0; rbBtnGroup != null && j < rbBtnGroup.getNoOfOptions(); j++) {
                fieldName = rbBtnGroup.getAccessibbleText(j);
                tooltips += getTooltip(fieldName, prefix + "." + field.getName() + "." + 
                        rbBtnGroup.getOptionValue(j)) + "\n";
            }
            tooltips += "</dir>\n";
        
        } else if (ABSDataEntryContainer.class.isAssignableFrom(field.getType())) {
            // A nested container is handled by recursion with the field name added to the prefix,
            // so ids become paths like JFoo.pnlAddr.txtCity; a null container gives an empty list.
            String fieldName = "<font color=\"red\">" + field.getName() + "(Add appropriate description !!!)</font>";
            tooltips += "<h3><i>" + fieldName + "</i></h3><dir>\n";
            ABSDataEntryContainer container = (ABSDataEntryContainer)obj;
            tooltips += getContainerTooltips(container, prefix + "." + field.getName());
            tooltips += "</dir>\n";
        }
        return tooltips;
    }
    
    /**
     * Strips the package and its dot. For obvatia.forms.JFoo the package length is 14, so
     * substring(15) gives "JFoo". The class must belong to a named package.
     */
    private String getClassNameNoPackage(Class type) {
        return type.getName().substring(
                type.getPackage().getName().length() + 1, type.getName().length());
    }

    /**
     * Skips one more character than getClassNameNoPackage, so the first letter of the simple name
     * is dropped: obvatia.forms.JFoo gives Foo.
     */
    private String getClassNameNoPackageNoJ(Class type) {
        return type.getName().substring(
                type.getPackage().getName().length() + 2, type.getName().length());
    }

    /**
     * Walks the container's class and its superclasses while they are JComponent subtypes and
     * reads declared fields from the container itself. The prefix stays the caller's dotted path
     * rather than switching to a class name.
     */
    private String getContainerTooltips(ABSDataEntryContainer container, String prefix) throws Exception {
        if (container == null) return "";
        String tooltips = "";
        Class type = container.getClass();
        while (JComponent.class.isAssignableFrom(type)) {
            Field fields[] = type.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                Object obj = fields[i].get(container);
                tooltips += getOneFieldTooltips(type, fields[i], obj, prefix);
            }
            type = type.getSuperclass();
        }
        return tooltips;
    }
    
    /**
     * The id attribute is the lookup key; the two rows are fixed placeholder text meant to be
     * edited in the generated file.
     */
    private String getTooltip(String name, String identifier) {
        String tooltip = "<h3>" + name + "</h3>\n";
        tooltip += "<table id=\"" + identifier + "\">\n";
            tooltip += "<tr><td>First line..</td></tr>\n";
            tooltip += "<tr><td>Second line..</td></tr>\n";
        tooltip += "</table>\n";
        return tooltip;
    }
    
    /**
     * Reads one char at a time using FileReader's default charset, and closes the reader even when
     * reading fails.
     */
    private String readTemplateFile(String fileName) throws Exception {
        String template = "";
        int ch;
        FileReader fr = null;
        try {
            fr = new FileReader(fileName);
            while((ch = fr.read()) != -1) {
                template += String.valueOf((char)ch);
            }
        } finally {
            if (fr != null) fr.close();
        }
        return template;
    }
    
    /**
     * Replaces only the first occurrence: "a<%X%>b" with keyword "<%X%>" and text "Q" gives "aQb".
     * If the keyword is absent, indexOf returns -1 and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    private String replaceKeyword(String template, String keyword, String text) {
        int index = template.indexOf(keyword);
        String newTemplate = template.substring(0, index) + text + 
            template.substring(index + keyword.length(), template.length());
        return newTemplate;
    }
    
    /**
     * Shows the prompt text above a text field in one confirm dialog. The field is read after the
     * dialog closes, and any answer other than OK returns null.
     */
    private String chooseClassName() {
        Object[] options = new Object[2];
        options[0] = "Enter class name: obvatia.forms.";
        options[1] = new JTextField();
        if (JOptionPane.OK_OPTION != 
                (JOptionPane.showConfirmDialog(this, options, "Choose class", 
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE))) 
            return null;
        // An empty entry yields "obvatia.forms.", which Class.forName rejects; enterClass then
        // reports it.
        return "obvatia.forms." + ((JTextField)options[1]).getText();
    }
    
    /**
     * Any failure to load the class, such as an unknown name, is shown to the user and turned into
     * null.
     */
    private Class enterClass() {
        try {
            String str = chooseClassName();
            if (str == null) {
                return null;
            }
            Class type = Class.forName(str);
            return type;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage() + ". Not found !");
            return null;
        }
    }
    
 	/**
 	 * The table shares tmAccClasses, so rows added with the Add class button appear at once. The
 	 * dialog is packed and shown before the constructor returns.
 	 */
 	private void jbInit() {
        this.lblFileName = new JLabel("Help file name");
        txtFileName = new JABSStringTextField();
        this.txtFileName.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        this.tblClasses = new JABSTable(this.tmAccClasses);
        this.tblClasses.setPreferredSize(ABSGridBagPanel.HUGE_2_FIELD);
        this.btnAddClass = new JButton("Add class");
        this.btnAddClass.addActionListener(this);
        this.btnOk = new JButton("Ok");
        this.btnOk.addActionListener(this);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(this.lblFileName, 1, 1);
        panel.addComponent(this.txtFileName, 1, 2);
        JABSScrollTablePane scrollPane = new JABSScrollTablePane(tblClasses);
        panel.addFilledComponent(scrollPane, 2, 1, 3, 3, 1);
        panel.addComponent(this.btnAddClass, 2, 4);
        panel.addComponent(this.btnOk, 3, 4);
        this.setContentPane(panel);
        this.pack();
        this.setVisible(true);
    }

    /**
     * One-column model whose rows are the Class objects themselves; the outer class reads classes
     * directly when generating output.
     */
    private class TMAccessibleClasses extends AbstractTableModel {
        private ArrayList classes = new ArrayList();
        
        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getRowCount()
         */
        public int getRowCount() {
            return classes.size();
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        public int getColumnCount() {
            return 1;
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        public Object getValueAt(int row, int col) {
            return classes.get(row);
        }
        
        public void addRow(final Class cls) {
            this.classes.add(cls);
            // Notifies the table so that the new row is displayed.
            this.fireTableDataChanged();
        }
    }

}
