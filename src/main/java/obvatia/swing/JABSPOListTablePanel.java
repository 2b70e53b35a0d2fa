package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.NoDataFoundException;
import obvatia.forms.JPOPool;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The shared list screen of a business class whose form no other screen hosts: lists the records,
 * opens the form in a data-entry dialog to add, modify, view or duplicate, and deletes through the
 * form's own remove().
 */
public class JABSPOListTablePanel extends JABSTablePanel {

    /** The table model handed to the constructor, which asks for it before this class's fields are set. */
    private static final ThreadLocal<IABSTableModel> PENDING_MODEL = new ThreadLocal<IABSTableModel>();

    private Class<? extends PersistentObject> poClass;
    private Class<? extends JABSPresentationObject> formClass;
    /** The pooled form of the data-entry dialog, handed back to the pool when the screen closes. */
    private JABSPresentationObject pooledForm;
    /** What the screen tells the form before it shows a record; null when the form needs nothing. */
    private FormSetUp formSetUp;

    /** What a list screen tells its form about a record before the form shows it. */
    public interface FormSetUp {
        void beforeShow(JABSPresentationObject form, PersistentObject po) throws Exception;
    }

    private JABSPOListTablePanel(Class<? extends PersistentObject> poClass,
            Class<? extends JABSPresentationObject> formClass) {
        super(true, button_add | button_modify | button_delete | button_duplicate | button_print | button_showColumns | button_refresh);
        this.poClass = poClass;
        this.formClass = formClass;
    }

    public static JABSPOListTablePanel create(String title, Class<? extends PersistentObject> poClass,
            IABSTableModel tableModel, Class<? extends JABSPresentationObject> formClass) {
        PENDING_MODEL.set(tableModel);
        try {
            JABSPOListTablePanel panel = new JABSPOListTablePanel(poClass, formClass);
            panel.setTitle(title);
            return panel;
        } finally {
            PENDING_MODEL.remove();
        }
    }

    public void setFormSetUp(FormSetUp formSetUp) {
        this.formSetUp = formSetUp;
    }

    protected IABSTableModel initTableModel() {
        return PENDING_MODEL.get();
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel columns = new DefaultTableColumnModel();
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            TableColumn column = new TableColumn(i, 120);
            column.setHeaderValue(tableModel.getColumnName(i));
            columns.addColumn(column);
        }
        return columns;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return ProxyAppServer.getInstance().getHelperMgr().genericGetAll(sc, poClass);
    }

    private JABSPresentationObject createForm() throws Exception {
        return formClass.getDeclaredConstructor().newInstance();
    }

    public void deleteRecord(long id) throws Exception {
        JABSPresentationObject form = createForm();
        PersistentObject po = form.load(id);
        if (po == null) {
            throw new NoDataFoundException(poClass.getSimpleName() + " " + id);
        }
        form.setCurrentObject(po);
        form.remove();
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        // The form is taken from the pool of forms: a list screen opened again reuses it.
        final JABSPresentationObject form = JPOPool.getJPO(formClass);
        if (form == null) {
            return null;
        }
        pooledForm = form;
        JDataEntryDialog dialog = new JDataEntryDialog(getAccessLevel(), tableModel) {
            protected JABSPresentationObject createPresentationObject() {
                return form;
            }

            protected void updatePresentationObject(int modelIndex) throws Exception {
                if (formSetUp != null) {
                    formSetUp.beforeShow(form, (PersistentObject) tableModel.getObjectAt(modelIndex));
                }
                super.updatePresentationObject(modelIndex);
            }
        };
        dialog.setTitleForm(getTitle());
        return dialog;
    }

    public boolean actionDestroy(boolean poolJPO) {
        if (!super.actionDestroy(poolJPO)) {
            return false;
        }
        JPOPool.releaseJPO(pooledForm);
        pooledForm = null;
        return true;
    }
}
