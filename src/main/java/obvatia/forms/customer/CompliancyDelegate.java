package obvatia.forms.customer;

import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractCompliancy;
import obvatia.dto.customer.DTOCompliancyCustomer;
import obvatia.forms.TreeDialog;
import obvatia.swing.ICompliancyField;
import obvatia.util.ABSIconProvider;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Holds the compliancy data of one contract for the forms that show it: the compliancy rules of
 * the contract's attributes and, once loaded, the values the contract's customers hold for them.
 * Rules: 999 not in contract, 0 suggested, 1 enforced (overrulable), 2 enforced.
 *
 * @see obvatia.swing.JABSCompliancyLabel
 */
public class CompliancyDelegate {

    public static enum COMPLIANCY {
        NOT_IN_CONTRACT("notincontract"),
        COMPLIANT("compliant"),
        OVERRULABLE("overrulable"),
        SUGGESTED("suggested"),
        NOT_COMPLIANT("notcompliant");

        private final String iconName;

        private COMPLIANCY(String iconName) {
            this.iconName = iconName;
        }
    }

    private static final String ICON_FOLDER = "/obvatia/icons/compliancy/";

    /** Set once the customers' values ("bulk" data) have been handed to the latest created delegate. */
    private static boolean dataAvailable;

    private final Contract contract;
    private final int mode;
    private final int accessLevel;
    private TreeDialog parentPresentationObject;
    private List<ContractCompliancy> contractCompliancyList = new ArrayList<ContractCompliancy>();
    private List<DTOCompliancyCustomer> allCustomers = new ArrayList<DTOCompliancyCustomer>();

    public CompliancyDelegate(Contract contract, int mode, int accessLevel) {
        this.contract = contract;
        this.mode = mode;
        this.accessLevel = accessLevel;
        dataAvailable = false;
    }

    public static ImageIcon getCompliancyIcon(COMPLIANCY compliancy) {
        return ABSIconProvider.getInstance().getImageIcon(ICON_FOLDER + compliancy.iconName + ".png");
    }

    public static ImageIcon getGrayIcon(COMPLIANCY compliancy) {
        return ABSIconProvider.getInstance().getImageIcon(ICON_FOLDER + compliancy.iconName + "_gray.png");
    }

    /** True once the values of the contract's customers are known. */
    public static boolean isDataAvailable() {
        return dataAvailable;
    }

    /**
     * The compliancy of a field under a rule: 999 not in contract; a suggestion (0) stays
     * suggested; an enforced rule (1, 2) is met only when every customer holds the contract's
     * value.
     */
    public static COMPLIANCY calculateCompliancy(int compliancyRule, boolean isSameValueForAllCustomers) {
        if (compliancyRule == 999) {
            return COMPLIANCY.NOT_IN_CONTRACT;
        }
        if (compliancyRule == 0) {
            return COMPLIANCY.SUGGESTED;
        }
        if (!isSameValueForAllCustomers) {
            return COMPLIANCY.NOT_COMPLIANT;
        }
        return compliancyRule == 1 ? COMPLIANCY.OVERRULABLE : COMPLIANCY.COMPLIANT;
    }

    /**
     * The compliancy of a group of fields (a form): not compliant when one of them is, not in
     * contract when all are, otherwise compliant; null when no field has one.
     */
    public COMPLIANCY getGeneralCompliancy(List<COMPLIANCY> compliancies) {
        COMPLIANCY general = null;
        if (compliancies == null) {
            return null;
        }
        for (COMPLIANCY c : compliancies) {
            if (c == null) {
                continue;
            }
            if (c == COMPLIANCY.NOT_COMPLIANT) {
                return COMPLIANCY.NOT_COMPLIANT;
            }
            if (c != COMPLIANCY.NOT_IN_CONTRACT) {
                general = COMPLIANCY.COMPLIANT;
            } else if (general == null) {
                general = COMPLIANCY.NOT_IN_CONTRACT;
            }
        }
        return general;
    }

    public Contract getContract() {
        return contract;
    }

    public int getMode() {
        return mode;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    /** The dialog hosting the compliancy forms; it reloads the rules after one was changed. */
    public TreeDialog getParentPresentationObject() {
        return parentPresentationObject;
    }

    public void setParentPresentationObject(TreeDialog parentPresentationObject) {
        this.parentPresentationObject = parentPresentationObject;
    }

    public List<ContractCompliancy> getContractCompliancyList() {
        return contractCompliancyList;
    }

    public void setContractCompliancyList(List<ContractCompliancy> contractCompliancyList) {
        this.contractCompliancyList = contractCompliancyList != null ? contractCompliancyList
                : new ArrayList<ContractCompliancy>();
    }

    /** The stored rule of the contract attribute with this internal name, or null. */
    public ContractCompliancy getContractCompliancy(String componentName) {
        for (ContractCompliancy cc : contractCompliancyList) {
            if (cc.getContractAttribute() != null && componentName != null
                    && componentName.equals(cc.getContractAttribute().getInternalName())) {
                return cc;
            }
        }
        return null;
    }

    /** The customers of the contract with their attribute values (empty until loaded). */
    public List<DTOCompliancyCustomer> getAllCustomers() {
        return allCustomers;
    }

    public void setAllCustomers(List<DTOCompliancyCustomer> allCustomers) {
        this.allCustomers = allCustomers != null ? allCustomers : new ArrayList<DTOCompliancyCustomer>();
        dataAvailable = allCustomers != null;
    }

    /** True when every customer holding a value for the field holds the field's value. */
    public boolean checkIfFieldIsCompliantForAllCustomers(ICompliancyField field) {
        String name = field.getComponentName();
        for (DTOCompliancyCustomer customer : allCustomers) {
            if (customer.existsValueForAttribute(name) && !field.isCompliant(customer.getValueForAttribute(name))) {
                return false;
            }
        }
        return true;
    }
}
