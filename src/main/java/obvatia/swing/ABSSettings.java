/*
 * Holds the session state in private static fields behind static accessors, so every caller in the
 * process sees the same value of each. User, language, business unit, plant department and
 * workstation stay null until their setter runs, and the batch number starts at -1. The font name,
 * the toolbar-text flag and the enterprise mode have getters only, and nothing in the class
 * assigns them, so they keep their initial values ("Dialog", true and false).
 */
package obvatia.swing;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.plant.Workstation;

/**
 * The session: signed-in user, language, business unit, plant department and workstation, set at
 * sign-in, plus the client's display settings.
 */
public class ABSSettings {

    /** Background of a field that shows an inactive object. */
    public static final Color COLOR_INACTIVE = new Color(255, 204, 204);

    private static PersistentObject currentUser;
    private static Language currentLanguage;
    private static BusinessUnit currentBusinessUnit;
    private static PlantDepartment currentPlantDepartment;
    private static Workstation workstationSettings;
    /**
     * A raw list, shared by reference: the getter hands out this very object, so a change a caller
     * makes to it is seen by every later caller.
     */
    private static List allConfiguredLanguages = new ArrayList();
    /**
     * Starts at -1; the setter accepts any long, including -1, with no check.
     */
    private static long cleanroomBatchNumber = -1;
    private static String absFontName = "Dialog";
    private static boolean showToolbarText = true;
    /**
     * Not initialised, so it takes Java's default of false, and with no setter isEnterpriseMode
     * returns false.
     */
    private static boolean enterpriseMode;

    /**
     * Private and never called, so the class is used only through its static members.
     */
    private ABSSettings() {
    }

    public static PersistentObject getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(PersistentObject user) {
        currentUser = user;
    }

    public static Language getCurrentLanguage() {
        return currentLanguage;
    }

    public static void setCurrentLanguage(Language language) {
        currentLanguage = language;
    }

    public static BusinessUnit getCurrentBusinessUnit() {
        return currentBusinessUnit;
    }

    public static void setCurrentBusinessUnit(BusinessUnit businessUnit) {
        currentBusinessUnit = businessUnit;
    }

    public static PlantDepartment getCurrentPlantDepartment() {
        return currentPlantDepartment;
    }

    public static void setCurrentPlantDepartment(PlantDepartment plantDepartment) {
        currentPlantDepartment = plantDepartment;
    }

    public static Workstation getWorkstationSettings() {
        return workstationSettings;
    }

    public static void setWorkstationSettings(Workstation workstation) {
        workstationSettings = workstation;
    }

    /** Every language texts are kept in; never null. */
    public static List getAllConfiguredLanguages() {
        return allConfiguredLanguages;
    }

    public static void setAllConfiguredLanguages(List languages) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // the getter; a null argument becomes a fresh empty list, which keeps the getter from
        // returning null.
        allConfiguredLanguages = languages == null ? new ArrayList() : languages;
    }

    /** The cleanroom batch the workstation scans into (-1 when none). */
    public static long getCleanroomBatchNumber() {
        return cleanroomBatchNumber;
    }

    public static void setCleanroomBatchNumber(long batchNumber) {
        cleanroomBatchNumber = batchNumber;
    }

    public static String getABSFontName() {
        return absFontName;
    }

    public static boolean isShowToolbarText() {
        return showToolbarText;
    }

    public static boolean isEnterpriseMode() {
        return enterpriseMode;
    }
}
