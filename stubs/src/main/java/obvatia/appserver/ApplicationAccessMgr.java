package obvatia.appserver;

import java.util.ArrayList;

import obvatia.bl.applicationaccess.LabelPrintEngine;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.Workflow;
import obvatia.bl.applicationaccess.WebMenuDialog;
import obvatia.bl.applicationaccess.WebMenuGroup;
import obvatia.bl.applicationaccess.WebUserDialog;
import obvatia.bl.customer.WEBUser;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.plant.Plant;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's application-access manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, label printers, label print engines and the label print queue.
 */
public class ApplicationAccessMgr extends GenericMgr {

    /** The label printers fulfilling the criteria. */
    public ArrayList getAllLabelPrinters(SelectionCriteria sc) throws ServerArchipelException {
        return genericGetAll(sc, LabelPrinter.class);
    }

    public void deleteLabelPrinter(long id) throws ServerArchipelException {
        genericDelete(id, LabelPrinter.class);
    }

    /** The label layout the printer prints by default, as stored now; null when it has none. */
    public LabelLayout getDefaultConfiguredLabelLayout(LabelPrinter printer) throws ServerArchipelException {
        LabelPrinter stored = printer == null ? null : (LabelPrinter) genericLoad(printer.getID(), LabelPrinter.class);
        if (stored == null || stored.getDefaultLabelLayout() == null) {
            return null;
        }
        return (LabelLayout) genericLoad(stored.getDefaultLabelLayout().getID(), LabelLayout.class);
    }

    /** The label jobs of the print queue fulfilling the criteria. */
    public ArrayList getAllPrintQueue(SelectionCriteria sc) throws ServerArchipelException {
        return genericGetAll(sc, PrintQueue.class);
    }

    /** The label job with the ID; NoDataFoundException when it is gone. */
    public PrintQueue getPrintQueue(long id) throws ServerArchipelException {
        PrintQueue pq = (PrintQueue) genericLoad(id, PrintQueue.class);
        if (pq == null) {
            throw new NoDataFoundException("No label job with ID " + id);
        }
        return pq;
    }

    public void deletePrintQueue(long id) throws ServerArchipelException {
        genericDelete(id, PrintQueue.class);
    }

    /** Every plant but the one given. */
    public ArrayList getAllPlantsForCopyPurgeConfiguration(long plantIdToBeExcluded) throws ServerArchipelException {
        ArrayList plants = genericGetAll(null, Plant.class);
        plants.remove(new Plant(plantIdToBeExcluded));
        return plants;
    }

    /** Sends a test e-mail through the SMTP server with the plant's mail settings (the mail stand-in writes it). */
    public void sendTestMail(long plantID, String smtpServer, int port, String user, String password, String to)
            throws ServerArchipelException {
        Plant plant = (Plant) genericLoad(plantID, Plant.class);
        try {
            MailStandIn.send(smtpServer, port, user, to, "Test e-mail",
                    "Test e-mail sent with the mail settings of plant " + (plant == null ? String.valueOf(plantID) : plant.getCode()) + ".");
        } catch (java.io.IOException e) {
            throw new ServerArchipelException("The test e-mail cannot be sent: " + e.getMessage());
        }
    }

    /** The label print engines that fulfil the criteria (e.g. description containing a text). */
    public ArrayList getAllLabelPrinterEngines(SelectionCriteria sc) throws ServerArchipelException {
        return genericGetAll(sc, LabelPrintEngine.class);
    }

    /** Stores the parameters of a report run under a new run ID, which it returns. */
    public long createReportParams(ArrayList params) throws ServerArchipelException {
        long runID = getStore().nextID();
        for (java.util.Iterator it = params.iterator(); it.hasNext();) {
            obvatia.bl.applicationaccess.ReportParam param = (obvatia.bl.applicationaccess.ReportParam) it.next();
            param.setReportRunID(runID);
            getStore().create(param);
        }
        return runID;
    }

    /** The menu dialogs of the group, in sequence. */
    private ArrayList getWebMenuDialogsOfGroup(long groupID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("webMenuGroup", SelectionCriteria.EQUAL, Long.valueOf(groupID), SelectionCriteria.AND);
        return genericGetAll(sc, WebMenuDialog.class);
    }

    /** The web menu group with its menu dialogs (in sequence). */
    public WebMenuGroup getWebMenuGroup(long id) throws ServerArchipelException {
        WebMenuGroup group = (WebMenuGroup) genericLoad(id, WebMenuGroup.class);
        if (group == null) {
            throw new NoDataFoundException("No web menu group with ID " + id);
        }
        group.setAllMenuDialogs(getWebMenuDialogsOfGroup(id));
        return group;
    }

    /** Stores a new web menu group (last in sequence) with its menu dialogs; returns its ID. */
    public long addWebMenuGroup(WebMenuGroup group) throws ServerArchipelException {
        ArrayList dialogs = group.getAllMenuDialogs();
        group.setAllMenuDialogs(new ArrayList());
        group.setSequence(genericGetAll(null, WebMenuGroup.class).size() + 1);
        long id = genericCreate(group);
        group.setAllMenuDialogs(dialogs);
        group.setID(id);
        storeMenuDialogs(group, true);
        return id;
    }

    /**
     * Stores the group, its descriptions and its menu dialogs (new ones added, the others
     * updated); with updateSequences the dialogs are numbered in the order of the list.
     */
    public void updateWebMenuGroup(PersistentObject po, boolean updateSequences) throws ServerArchipelException {
        WebMenuGroup group = (WebMenuGroup) po;
        ArrayList dialogs = group.getAllMenuDialogs();
        group.setAllMenuDialogs(new ArrayList());
        try {
            genericUpdate(group);
        } finally {
            group.setAllMenuDialogs(dialogs);
        }
        storeMenuDialogs(group, updateSequences);
    }

    private void storeMenuDialogs(WebMenuGroup group, boolean updateSequences) throws ServerArchipelException {
        WebMenuGroup reference = (WebMenuGroup) genericLoad(group.getID(), WebMenuGroup.class);
        ArrayList dialogs = group.getAllMenuDialogs() == null ? new ArrayList() : group.getAllMenuDialogs();
        for (int i = 0; i < dialogs.size(); i++) {
            WebMenuDialog dialog = (WebMenuDialog) dialogs.get(i);
            dialog.setWebMenuGroup(reference);
            if (updateSequences || dialog.getID() <= 0) {
                dialog.setSequence(i + 1);
            }
            if (dialog.getID() <= 0) {
                dialog.setID(genericCreate(dialog));
                // the web users chosen when the dialog was added to the group before it was stored
                if (dialog.getActionAutoAddToWebUsers() > 1) {
                    addDialogToWebUsers(group.getID(), dialog.getID(), dialog.getActionAutoAddToWebUsers() == 3);
                }
            } else if (genericLoad(dialog.getID(), WebMenuDialog.class) != null) {
                genericUpdate(dialog);
            }
        }
    }

    /** Adds a menu dialog at the end of its group; returns its ID. */
    public long addWebMenuDialog(WebMenuDialog dialog) throws ServerArchipelException {
        if (dialog.getWebMenuGroup() == null || genericLoad(dialog.getWebMenuGroup().getID(), WebMenuGroup.class) == null) {
            throw new ServerArchipelException("A menu dialog needs a stored web menu group");
        }
        long groupID = dialog.getWebMenuGroup().getID();
        dialog.setWebMenuGroup((WebMenuGroup) genericLoad(groupID, WebMenuGroup.class));
        dialog.setSequence(getWebMenuDialogsOfGroup(groupID).size() + 1);
        return genericCreate(dialog);
    }

    /** Numbers the groups in the order of the list. */
    public void updateAllWebMenuGroupsSequences(ArrayList groups) throws ServerArchipelException {
        for (int i = 0; i < groups.size(); i++) {
            WebMenuGroup group = (WebMenuGroup) genericLoad(((WebMenuGroup) groups.get(i)).getID(), WebMenuGroup.class);
            if (group != null) {
                group.setSequence(i + 1);
                genericUpdate(group);
            }
        }
    }

    /**
     * Makes the web menu dialogs without a licence inactive and returns how many there are. The
     * replacement holds no licence, so every web menu dialog is unlicensed.
     */
    public int setInactiveWebMenuDialogs() throws ServerArchipelException {
        ArrayList dialogs = genericGetAll(null, WebMenuDialog.class);
        for (int i = 0; i < dialogs.size(); i++) {
            WebMenuDialog dialog = (WebMenuDialog) dialogs.get(i);
            if (dialog.isActive()) {
                dialog.setActive(false);
                genericUpdate(dialog);
            }
        }
        return dialogs.size();
    }

    /** The web users' links (WebUserDialog) to the menu dialog. */
    public ArrayList getWebUsersPerWebDialog(long webMenuDialogID, boolean activeOnly) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("webMenuDialog", SelectionCriteria.EQUAL, Long.valueOf(webMenuDialogID), SelectionCriteria.AND);
        if (activeOnly) {
            sc.addCondition("webUser.active", SelectionCriteria.EQUAL, "Y", SelectionCriteria.AND);
        }
        return genericGetAll(sc, WebUserDialog.class);
    }

    /**
     * Gives the menu dialog to web users who don't have it: to every web user (allWebUsers), else
     * to the web users who have a menu dialog of the group.
     */
    public void addDialogToWebUsers(long groupID, long dialogID, boolean allWebUsers) throws ServerArchipelException {
        WebMenuDialog dialog = (WebMenuDialog) genericLoad(dialogID, WebMenuDialog.class);
        ArrayList links = genericGetAll(null, WebUserDialog.class);
        ArrayList users = genericGetAll(null, WEBUser.class);
        for (int u = 0; u < users.size(); u++) {
            WEBUser user = (WEBUser) users.get(u);
            boolean inGroup = false;
            boolean hasDialog = false;
            for (int l = 0; l < links.size(); l++) {
                WebUserDialog link = (WebUserDialog) links.get(l);
                if (link.getWebUser() != null && link.getWebUser().getID() == user.getID() && link.getWebMenuDialog() != null) {
                    hasDialog |= link.getWebMenuDialog().getID() == dialogID;
                    inGroup |= link.getWebMenuDialog().getWebMenuGroup() != null
                            && link.getWebMenuDialog().getWebMenuGroup().getID() == groupID;
                }
            }
            if (!hasDialog && (allWebUsers || inGroup)) {
                WebUserDialog link = new WebUserDialog();
                link.setWebUser(user);
                link.setWebMenuDialog(dialog);
                genericCreate(link);
            }
        }
    }

    /** Stores the changed link of a web user to a menu dialog (its report layout parameter). */
    public void updateWebUserDialog(WebUserDialog webUserDialog) throws ServerArchipelException {
        genericUpdate(webUserDialog);
    }

    /** Takes the user group off the workflow. */
    public void removeUserGroupPerWorkflow(long workflowID, long userGroupID) throws ServerArchipelException {
        Workflow wf = (Workflow) genericLoad(workflowID, Workflow.class);
        if (wf == null) {
            throw new NoDataFoundException("No workflow with ID " + workflowID);
        }
        for (java.util.Iterator it = wf.getAllUserGroups().iterator(); it.hasNext();) {
            if (((PersistentObject) it.next()).getID() == userGroupID) {
                it.remove();
            }
        }
        genericUpdate(wf);
    }

    /** The workflows the signed-in user's user group may start (the wizards of his tool bar), by code. */
    public ArrayList getWorkflowsOfSignedInUser() throws ServerArchipelException {
        ArrayList result = new ArrayList();
        SysUserProfile user = (SysUserProfile) genericLoad(getStore().getSignedInUserID(), SysUserProfile.class);
        if (user == null || user.getUserGroup() == null) {
            return result;
        }
        ArrayList all = genericGetAll(null, Workflow.class);
        for (int i = 0; i < all.size(); i++) {
            Workflow wf = (Workflow) all.get(i);
            if (wf.getAllUserGroups().contains(user.getUserGroup())) {
                result.add(wf);
            }
        }
        return result;
    }
}
