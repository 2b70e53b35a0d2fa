/*
 * Builds the ordered list of dialog entries that make up a contract tree, either for contract
 * components or for a contract product. Each entry carries its own ID, the ID of its parent entry
 * (0 for top-level entries), a caption from the ContractComponents_Res bundle, its dialog, and
 * flags for a save button and compliancy. The components list depends on two server lookups: the
 * BILLINGTAB integer setting, and whether the current business unit's plant has the BKLBASIS
 * module. The product list is fixed. Callers reach both lists through
 * getAllDialogForTreeDialogType.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.forms.customer.ContractTreeDialogs;
import obvatia.forms.customer.JContractCommentsOnInvoice;
import obvatia.forms.customer.JContractCommentsOnStatement;
import obvatia.forms.customer.JContractComponentsGrmCharges;
import obvatia.forms.customer.JContractComponentsGrmSettings;
import obvatia.forms.customer.JContractComponentsInvoiceEUSettings;
import obvatia.forms.customer.JContractComponentsInvoiceUSSettings;
import obvatia.forms.customer.JContractComponentsMiscellaneous;
import obvatia.forms.customer.JContractComponentsPayment;
import obvatia.forms.customer.JContractComponentsProducts;
import obvatia.forms.customer.JContractProductAdditionalBilling;
import obvatia.forms.customer.JContractProductBilling;
import obvatia.forms.customer.JContractProductGeneral;
import obvatia.forms.customer.JContractProductMiscellaneous;
import obvatia.forms.customer.JContractProductOrdering;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class AbsTreeDialogListBuilder {
	
	/**
	 * Dialog IDs for the components tree; they also serve as parent IDs for child entries, so they
	 * are kept distinct from each other and from the root ID 0.
	 */
	public static final int CONTRACT_COMPONENTS_GARMENTS			= 0x0001;
	public static final int CONTRACT_COMPONENTS_GARMENTS_CHARGES	= 0x0002;
	public static final int CONTRACT_COMPONENTS_INVOICING			= 0x0003;
	public static final int CONTRACT_COMPONENTS_INVOICING_US_SETTINGS = 0x0004;
	public static final int CONTRACT_COMPONENTS_INVOICE_COMMENTS	= 0x0005;
	public static final int CONTRACT_COMPONENTS_STATEMENT_COMMENTS	= 0x0006;
	public static final int CONTRACT_COMPONENTS_PAYMENTS			= 0x0007;
	public static final int CONTRACT_COMPONENTS_PRODUCTS			= 0x0009;	
	public static final int CONTRACT_COMPONENTS_PRICE_LISTS			= 0x000a;
	public static final int CONTRACT_COMPONENTS_GARMENTS_SETTINGS	= 0x000b;
	public static final int CONTRACT_COMPONENTS_INVOICING_EU_SETTINGS = 0x000c;
	public static final int CONTRACT_COMPONENTS_MISCELLANEOUS		= 0x000d;
	
	/**
	 * Dialog IDs for the product tree, in a range apart from the components IDs.
	 */
	public static final int CONTRACT_PRODUCT_GENERAL				= 0x0014;
	public static final int CONTRACT_PRODUCT_BILLING				= 0x0015;
	public static final int CONTRACT_PRODUCT_ADDITIONAL				= 0x0016;
	public static final int CONTRACT_PRODUCT_ORDERING				= 0x0017;
	public static final int CONTRACT_PRODUCT_MISCELLANEOUS			= 0x0018;
	
	/**
	 * Chooses which list getAllDialogForTreeDialogType builds.
	 */
	public static enum TreeDialogType {
		
		CONTRACT_COMPONENTS,
		CONTRACT_PRODUCT
		
	}
	
	private static List<ContractTreeDialogs<? extends PersistentObject>> buildContractComponentsDialogList() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
		
		// Both defaults stand when a server lookup fails: the failure is only logged, and the tree
		// then shows neither the garments and products sections nor the invoicing section.
		boolean hasBKLBASIS = false;
		int ssBillingTab = 0;
		try {
			ssBillingTab = ProxyAppServer.getInstance().getIntegerSettingValue("BILLINGTAB");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e,"");
		}
		try {
			hasBKLBASIS = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "BKLBASIS");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e,"");
		}
		
		List<ContractTreeDialogs<? extends PersistentObject>> dialogsList = new ArrayList<>();
		// Parent ID used for top-level entries.
		int rootId = 0;
		
		// With BKLBASIS, the Garments node (which has no dialog of its own) gets Charges and
		// Settings children, and Products is added at top level.
		if (hasBKLBASIS) {
			buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_GARMENTS, rootId, res.getString("treeGarments"), null);
			buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_GARMENTS_CHARGES, CONTRACT_COMPONENTS_GARMENTS, res.getString("treeGarmentCharges"), new JContractComponentsGrmCharges(), true);
			buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_GARMENTS_SETTINGS, CONTRACT_COMPONENTS_GARMENTS, res.getString("treeGarmentSettings"), new JContractComponentsGrmSettings(), true);
			buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_PRODUCTS, rootId, res.getString("treeProducts"), new JContractComponentsProducts(), true);
		}
		
		// BILLINGTAB picks the invoicing layout: 1 adds EU settings, 2 adds US settings and
		// statement comments, and any positive value adds invoice comments and the Payment node.
		// For example, 2 yields Invoicing, US settings, statement comments, invoice comments and
		// Payment, in that order.
		if (ssBillingTab > 0) {
			buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_INVOICING, rootId, res.getString("treeInvoicing"), null);
			if(ssBillingTab == 2) {
				buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_INVOICING_US_SETTINGS, CONTRACT_COMPONENTS_INVOICING, res.getString("treeInvoiceUSSet"), new JContractComponentsInvoiceUSSettings(), true);
				buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_STATEMENT_COMMENTS, CONTRACT_COMPONENTS_INVOICING, res.getString("treeStatementComments"), new JContractCommentsOnStatement(), true);
			}
			if(ssBillingTab == 1)
				buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_INVOICING_EU_SETTINGS, CONTRACT_COMPONENTS_INVOICING, res.getString("treeInvoiceEUSet"), new JContractComponentsInvoiceEUSettings(), true);
			buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_INVOICE_COMMENTS, CONTRACT_COMPONENTS_INVOICING, res.getString("treeInvoiceComments"), new JContractCommentsOnInvoice(), true);
			buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_PAYMENTS, rootId, res.getString("treePayment"), new JContractComponentsPayment(), true);
		}
		
		// Miscellaneous is always added last, so the list is never empty.
		buildAndAddContractTreeDialog(dialogsList, CONTRACT_COMPONENTS_MISCELLANEOUS, rootId, res.getString("treeMiscellaneous"), new JContractComponentsMiscellaneous(), true);
		
		return dialogsList;
	}
	
	/**
	 * Shortcut for an entry with compliancy off and a save button, as used for the parent nodes
	 * that have no dialog.
	 */
	private static <T extends PersistentObject> void buildAndAddContractTreeDialog(List<ContractTreeDialogs<? extends PersistentObject>> dialogsList, int dialogID, int parentID, String dialogName, JABSPresentationObjectGeneric<T> dialog) {
		buildAndAddContractTreeDialog(dialogsList, dialogID, parentID, dialogName, dialog, false);
	}
	
	/**
	 * Shortcut that keeps the save button on.
	 */
	private static <T extends PersistentObject> void buildAndAddContractTreeDialog(List<ContractTreeDialogs<? extends PersistentObject>> dialogsList, int dialogID, int parentID, String dialogName, JABSPresentationObjectGeneric<T> dialog, boolean useCompliancy) {
		buildAndAddContractTreeDialog(dialogsList, dialogID, parentID, dialogName, dialog, useCompliancy, true);
	}
	
	/**
	 * Entries are appended in call order, so in this class parents are always added before their
	 * children. The constructor takes hasSaveButton before useCompliancy, the reverse of this
	 * method's parameter order.
	 */
	private static <T extends PersistentObject> void buildAndAddContractTreeDialog(List<ContractTreeDialogs<? extends PersistentObject>> dialogsList, int dialogID, int parentID, String dialogName, JABSPresentationObjectGeneric<T> dialog, boolean useCompliancy, boolean hasSaveButton) {
		dialogsList.add(new ContractTreeDialogs<T>(dialogID, parentID, dialogName, dialog, hasSaveButton, useCompliancy));
	}
	
	/**
	 * Fixed product tree: General, Billing with its Additional child, Ordering and Miscellaneous,
	 * each with compliancy and a save button; nothing here depends on server settings.
	 */
	private static List<ContractTreeDialogs<? extends PersistentObject>> buildContractProductDialogList() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
		
		List<ContractTreeDialogs<? extends PersistentObject>> dialogsList = new ArrayList<>();
		int rootId = 0;
		
		buildAndAddContractTreeDialog(dialogsList, CONTRACT_PRODUCT_GENERAL, rootId, res.getString("treeGeneral"), new JContractProductGeneral(), true);
		buildAndAddContractTreeDialog(dialogsList, CONTRACT_PRODUCT_BILLING, rootId, res.getString("treeBilling"), new JContractProductBilling(), true);
		buildAndAddContractTreeDialog(dialogsList, CONTRACT_PRODUCT_ADDITIONAL, CONTRACT_PRODUCT_BILLING, res.getString("treeAdditional"), new JContractProductAdditionalBilling(), true);
		buildAndAddContractTreeDialog(dialogsList, CONTRACT_PRODUCT_ORDERING, rootId, res.getString("treeOrdering"), new JContractProductOrdering(), true);
		buildAndAddContractTreeDialog(dialogsList, CONTRACT_PRODUCT_MISCELLANEOUS, rootId, res.getString("treeMiscellaneous"), new JContractProductMiscellaneous(), true);
		
		return dialogsList;
	}
	
	/**
	 * Builds a fresh list on each call and creates new dialog instances each time.
	 */
	public static List<? extends JAbsTreeDialogPresentationObject<? extends PersistentObject>> getAllDialogForTreeDialogType(TreeDialogType type) {
		switch (type) {
			case CONTRACT_COMPONENTS:
				return buildContractComponentsDialogList();
			case CONTRACT_PRODUCT:
				return buildContractProductDialogList();
			default:
				throw new IllegalArgumentException("Invalid enum TreeDialogType: " + type + "!");
		}
	}
}
