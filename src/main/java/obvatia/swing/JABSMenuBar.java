/*
 * Builds the one menu bar of the main window, created lazily on the first getInstance call and
 * then reused. The constructor first makes ten menus and adds them to the bar, then fills them
 * through three helpers: addItem for a plain action, addTabItem for a screen opened in a tab, and
 * addListItem for the shared list screen of a business class. Each item's text and the title of
 * the tab it opens come from the same resource key, which also becomes the item's component name.
 * Items appear in the order they are added, whatever their place in the source. Finally,
 * showMenusWithItems hides any menu left without items. The bar also switches the session's
 * business unit and refills the main window's wizard tool bar from the signed-in user's workflows.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Workflow;
import obvatia.bl.customer.WEBUser;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.customer.JWebUser;
import obvatia.models.customer.WEBUserTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.bl.product.Activity;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.garment.LabelLayout;
import obvatia.forms.JLicenseInfo;
import obvatia.forms.MainFrame;
import obvatia.forms.customer.CustomerBudgetDefinitionTable;
import obvatia.forms.customer.CustomerProductConversionTable;
import obvatia.forms.applicationaccess.LabelPrinterTable;
import obvatia.forms.applicationaccess.LabelQueueGarmentTable;
import obvatia.forms.applicationaccess.JWorkflow;
import obvatia.forms.applicationaccess.SwitchBUDialog;
import obvatia.models.applicationaccess.WorkflowTableModel;
import obvatia.forms.applicationaccess.SystemSettingTable;
import obvatia.forms.applicationaccess.WebMenuGroupTable;
import obvatia.forms.garment.GarmentBatchDeliveryNotePanel;
import obvatia.forms.garment.JFlexFieldGroup;
import obvatia.forms.garment.JLabelLayout;
import obvatia.forms.garment.ShipmentListStatusControlForm;
import obvatia.forms.garment.SortingDefinitionGenericTable;
import obvatia.forms.garment.SupplierOrderingTermsSimpleDialog;
import obvatia.forms.garment.InquiryStockQuantitiesForm;
import obvatia.forms.product.JActivity;
import obvatia.forms.product.JSupplierProductRange;
import obvatia.models.garment.CodeDescriptionListTableModel;
import obvatia.models.product.ActivityTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.LastUserProperties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The main window's menu bar: one menu per area, each item opening a screen. A menu without items
 * stays hidden.
 */
public class JABSMenuBar extends JMenuBar {

    /**
     * Null until the first getInstance call; the private constructor keeps this the only way to
     * get a bar.
     */
    private static JABSMenuBar instance;

    /**
     * Every menu and item text, and every tab title opened from an item, is looked up here by the
     * item's key.
     */
    private ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");

    private JMenu menuApplicationAccess;
    private JMenu menuCustomer;
    private JMenu menuGarment;
    private JMenu menuProduct;
    private JMenu menuPlant;
    private JMenu menuScan;
    private JMenu menuDelivery;
    private JMenu menuORS;
    private JMenu menuBilling;
    private JMenu menuHelp;
    /**
     * Kept in a field so that setEnabledLoginMenu can reach the item after construction.
     */
    private JMenuItem itemLogin;

    private JABSMenuBar() {
        // Menus join the bar in creation order, which is their left-to-right order. The mnemonic
        // opens each one with Alt and its letter, for example Alt+A for this one.
        menuApplicationAccess = createMenu("menuApplicationAccess", KeyEvent.VK_A);
        menuCustomer = createMenu("menuCustomer", KeyEvent.VK_C);
        menuGarment = createMenu("menuGarment", KeyEvent.VK_G);
        menuProduct = createMenu("menuProduct", KeyEvent.VK_P);
        menuPlant = createMenu("menuPlant", KeyEvent.VK_L);
        menuScan = createMenu("menuScan", KeyEvent.VK_S);
        menuDelivery = createMenu("menuDelivery", KeyEvent.VK_D);
        menuORS = createMenu("menuORS", KeyEvent.VK_O);
        menuBilling = createMenu("menuBilling", KeyEvent.VK_B);
        menuHelp = createMenu("menuHelp", KeyEvent.VK_H);

        itemLogin = addItem(menuApplicationAccess, "itemLogin", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Sign-in may throw; the exception is shown in a dialog with its own message,
                    // and the menu stays usable.
                    MainFrame.getInstance().signIn();
                } catch (Exception ex) {
                    ExceptionHandler.handleWithDialog(ex, ex.getMessage());
                }
            }
        });
        addItem(menuApplicationAccess, "itemSwitchBU", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new dialog is built on each click, so it never keeps state from an earlier
                // switch.
                new SwitchBUDialog().setVisible(true);
            }
        });
        addItem(menuApplicationAccess, "itemLabelPrinters", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemLabelPrinters"), new LabelPrinterTable(MainFrame.getInstance()));
            }
        });
        addItem(menuApplicationAccess, "itemLabelQueue", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // the form the queue's table belongs to: it gives the table its access level
                JABSPresentationObject host = new JABSPresentationObject();
                LabelQueueGarmentTable queue = new LabelQueueGarmentTable(host);
                host.setLayout(new java.awt.BorderLayout());
                host.add(queue, java.awt.BorderLayout.CENTER);
                MainFrame.getInstance().openTab(res.getString("itemLabelQueue"), host);
                // The queue is loaded only after its tab exists, so the tab appears even while
                // rows are still being fetched.
                queue.populate();
            }
        });
        addItem(menuApplicationAccess, "itemSystemSettings", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemSystemSettings"), new SystemSettingTable(MainFrame.getInstance()));
            }
        });
        // A list screen for workflows, built from the Workflow class, its table model and its
        // form.
        addListItem(menuApplicationAccess, "itemWorkflows", Workflow.class, WorkflowTableModel.class, JWorkflow.class);
        // Added before the other customer items, so Web users is the first entry of the customer
        // menu.
        addListItem(menuCustomer, "itemWebUsers", WEBUser.class, WEBUserTableModel.class, JWebUser.class);
        addItem(menuApplicationAccess, "itemWebMenuGroups", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemWebMenuGroups"), new WebMenuGroupTable(MainFrame.getInstance()));
            }
        });
        JMenuItem itemExit = addItem(menuApplicationAccess, "itemExit", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().actionExit();
            }
        });
        // Alt+F4 triggers the exit item even while the menu is closed.
        itemExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_DOWN_MASK));

        addListItem(menuCustomer, "itemCustomers", obvatia.bl.customer.Customer.class,
                obvatia.models.customer.CustomerTableModel.class, obvatia.forms.customer.JCustomer.class);
        addListItem(menuCustomer, "itemContracts", obvatia.bl.customer.Contract.class,
                obvatia.models.customer.ContractTableModel.class, obvatia.forms.customer.JContract.class);
        // A lambda selects the Callable overload of addTabItem. The lambda runs on every click, so
        // each click builds a new screen.
        addTabItem(menuCustomer, "itemBudgetDefinitions", () -> new CustomerBudgetDefinitionTable(MainFrame.getInstance()));
        addTabItem(menuCustomer, "itemProductConversions", () -> new CustomerProductConversionTable(MainFrame.getInstance()));
        addListItem(menuCustomer, "itemRentDiscounts", obvatia.bl.customer.GeneralRentDiscount.class,
                obvatia.forms.customer.GeneralPriceLinesTable.LinesModel.class, obvatia.forms.customer.JGeneralRentDiscount.class);
        // the form of a customer's product is told the product's customer first
        addListItem(menuCustomer, "itemStandardDeliveryLines", obvatia.bl.customer.ProductListPerCustomer.class,
                obvatia.models.customer.ProductListPerCustomerListModel.class, obvatia.forms.customer.JStandardDeliveryLines.class,
                (form, po) -> ((obvatia.forms.customer.JStandardDeliveryLines) form).setCustomer((obvatia.bl.customer.Customer) ProxyAppServer
                        .getInstance().getCustomerMgr().genericLoad(((obvatia.bl.customer.ProductListPerCustomer) po).getCustomerID(),
                                obvatia.bl.customer.Customer.class)));
        // The factory makes an anonymous data-entry panel whose form is a JGeneralPriceLists, and
        // its title comes from the same key as the item.
        addTabItem(menuCustomer, "itemGeneralPriceLists", () -> new JDataEntryPanel(0, MainFrame.getInstance(),
                res.getString("itemGeneralPriceLists"), false) {
            protected JABSPresentationObject createPresentationObject() {
                return new obvatia.forms.customer.JGeneralPriceLists();
            }
        });

        // A list screen of activities; like every addListItem entry, it makes a new table model on
        // each click.
        addListItem(menuProduct, "itemActivities", Activity.class, ActivityTableModel.class, JActivity.class);
        // A Class argument selects the reflective overload, so JSupplierProductRange must have a
        // public no-argument constructor. Otherwise the click only shows an error dialog.
        addTabItem(menuProduct, "itemSupplierProductRange", JSupplierProductRange.class);
        addItem(menuProduct, "itemSupplierOrderingTerms", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // the dialog is for one set of existing terms: the user chooses them in the search dialog first
                JABSSearchField terms = new JABSSearchField() {
                    // Builds the search results' model and a column model with the first four
                    // model columns, each 120 pixels wide and titled by the model's own column
                    // name.
                    public void initTableModel() {
                        tblSearchResultsModel = new obvatia.models.product.SupplierOrderingTermsTableModel();
                        // owner, minimum quantity, delivery days, start: the end date only holds within one owner's terms
                        tableColumnModel = new javax.swing.table.DefaultTableColumnModel();
                        for (int col = 0; col < 4; col++) {
                            javax.swing.table.TableColumn column = new javax.swing.table.TableColumn(col, 120);
                            column.setHeaderValue(tblSearchResultsModel.getColumnName(col));
                            tableColumnModel.addColumn(column);
                        }
                    }

                    public void addRowsInTableModelForCondition(obvatia.callback.CallbackObject callback,
                            obvatia.util.SelectionCriteria sc) throws Exception {
                        // Fills the results straight from the product manager's generic query for
                        // the search's criteria.
                        setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getProductMgr()
                                .genericGetAll(sc, obvatia.bl.product.AggSupplierOrderingTerms.class));
                    }
                };
                terms.setTitle(res.getString("itemSupplierOrderingTerms"));
                terms.setFilterForActive(false);
                // The choice is read as soon as openSearchDialog returns; if nothing was chosen,
                // getPersistentObject is null and no dialog is built.
                terms.openSearchDialog();
                if (terms.getPersistentObject() != null) {
                    // The dialog is built for the chosen aggregate of terms, cast from the search
                    // field's persistent object.
                    new SupplierOrderingTermsSimpleDialog(MainFrame.getInstance(),
                            (obvatia.bl.product.AggSupplierOrderingTerms) terms.getPersistentObject());
                }
            }
        });
        addTabItem(menuProduct, "itemSuppliersPerProductSize", obvatia.forms.product.JProductSizeSuppliers.class);
        // The pre-wash days screen is this menu's only item, which keeps it from being hidden.
        addTabItem(menuPlant, "itemPreWashDays", obvatia.forms.plant.JBusinessUnitPreWashDays.class);

        // Delivery, ORS and billing
        addListItem(menuBilling, "itemLegalEntities", obvatia.bl.billing.LegalEntity.class,
                obvatia.models.billing.LegalEntityTableModel.class, obvatia.forms.billing.JLegalEntity.class);
        // The table is populated inside the factory, before openTab receives it; an exception
        // while populating opens no tab and is shown in a dialog.
        addTabItem(menuBilling, "itemRouteStatusControl", () -> {
            obvatia.forms.billing.RouteStatusControlTable table = new obvatia.forms.billing.RouteStatusControlTable();
            table.populate();
            return table;
        });
        // Each click builds a new delivery-note search field and wraps it in a one-field panel.
        addTabItem(menuDelivery, "itemFindDeliveryNote", () -> fieldPanel("itemFindDeliveryNote", new obvatia.forms.delivery.JABSDeliveryNoteSearchField()));
        addTabItem(menuDelivery, "itemFindRoute", () -> fieldPanel("itemFindRoute", new obvatia.forms.delivery.JABSRouteSearchField()));
        // Built like the label queue: the table sits in a form that fills the tab. Its rows load
        // with empty selection criteria.
        addTabItem(menuDelivery, "itemUniqueORPacks", () -> {
            // the form the OR pack table belongs to: it gives the table its access level
            JABSPresentationObject host = new JABSPresentationObject();
            obvatia.forms.delivery.UniqueORPackTable packs = new obvatia.forms.delivery.UniqueORPackTable(host);
            host.setLayout(new java.awt.BorderLayout());
            host.add(packs, java.awt.BorderLayout.CENTER);
            packs.populate(new obvatia.util.SelectionCriteria());
            return host;
        });
        // Populated before it is opened, like the route status control.
        addTabItem(menuORS, "itemORPackStatusControl", () -> {
            obvatia.forms.ors.ORPackStatusControlTable table = new obvatia.forms.ors.ORPackStatusControlTable();
            table.populate();
            return table;
        });
        addTabItem(menuORS, "itemCleanroomBatchPacking", () -> {
            obvatia.forms.ors.CleanroomBatchPackingTable table = new obvatia.forms.ors.CleanroomBatchPackingTable();
            table.populate();
            return table;
        });
        addListItem(menuORS, "itemCleanroomBatchContents", obvatia.bl.ors.CleanroomBatchCustomer.class,
                obvatia.models.ors.CleanroomBatchCustomerTableModel.class, obvatia.forms.ors.JCleanRoomBatchContentFromCleanroomBatch.class);
        // Each click builds a new straight/even return form and opens it in a tab.
        addTabItem(menuDelivery, "itemStraightEvenReturn",
                () -> new obvatia.forms.delivery.StraightEvenReturnForm(0, MainFrame.getInstance()));
        // The class passed is Customer, so this list shows customers, through a model and form of
        // their own, in the scan menu.
        addListItem(menuScan, "itemCustomerRagReasons", obvatia.bl.customer.Customer.class,
                obvatia.models.scan.CustomersForRagReasonTableModel.class, obvatia.forms.scan.JCustomerRagReason.class);
        // Label layouts and flex field groups share a model class, but each click builds its own
        // model instance, so the two screens never share rows.
        addListItem(menuGarment, "itemLabelLayouts", LabelLayout.class, CodeDescriptionListTableModel.class, JLabelLayout.class);
        // Opens a new delivery-note panel for garment batches, built through its no-argument
        // constructor.
        addTabItem(menuGarment, "itemGarmentBatchDeliveryNote", GarmentBatchDeliveryNotePanel.class);
        addItem(menuGarment, "itemSortFieldsPerCustomer", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemSortFieldsPerCustomer"), new SortingDefinitionGenericTable(false));
            }
        });
        addItem(menuGarment, "itemSortFieldsPerPlant", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemSortFieldsPerPlant"), new SortingDefinitionGenericTable(true));
            }
        });
        addListItem(menuGarment, "itemFlexFieldGroups", CharacteristicsTemplate.class, CodeDescriptionListTableModel.class, JFlexFieldGroup.class);
        addItem(menuGarment, "itemShipmentListStatusControl", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemShipmentListStatusControl"),
                        new ShipmentListStatusControlForm(MainFrame.getInstance()));
            }
        });
        // Lambda listeners hand the item's title to a static opener of ScanMenu, which does the
        // opening.
        addItem(menuScan, "itemCustomerContainerInscan", e -> obvatia.forms.scan.ScanMenu.openCustomerContainerInscan(res.getString("itemCustomerContainerInscan")));
        addItem(menuScan, "itemRegisterTreatments", e -> obvatia.forms.scan.ScanMenu.openRegisterTreatments(res.getString("itemRegisterTreatments")));
        addItem(menuScan, "itemPackingNoteContainerScan", e -> obvatia.forms.scan.ScanMenu.openPackingNoteContainerScan(res.getString("itemPackingNoteContainerScan")));
        addItem(menuScan, "itemPickingScan", e -> obvatia.forms.scan.ScanMenu.openPickingScan(res.getString("itemPickingScan")));
        // The rag-bundle opener is the only one of these that gets no title from here.
        addItem(menuScan, "itemRagBundleItems", e -> obvatia.forms.scan.ScanMenu.openRagBundleItems());
        addItem(menuScan, "itemOutscanSortBatch", e -> obvatia.forms.scan.ScanMenu.openOutscanSortBatch(res.getString("itemOutscanSortBatch")));
        addItem(menuScan, "itemRepairHistory", e -> obvatia.forms.scan.ScanMenu.openRepairHistory(res.getString("itemRepairHistory")));
        // A Class argument selects the reflective overload, so RepairScanForm must have a public
        // no-argument constructor.
        addTabItem(menuScan, "itemRepairScan", obvatia.forms.scan.RepairScanForm.class);
        addTabItem(menuScan, "itemCleanCountPerConsPoint", obvatia.forms.scan.CleanCountDeliveryTable.class);
        addTabItem(menuDelivery, "itemDayDeliveries", obvatia.forms.scan.DayDeliveryScanTable.class);
        addTabItem(menuDelivery, "itemCustomerDeliveries", obvatia.forms.scan.AllDeliveryScanTable.class);
        // Both RFID scan items open the same MultiReadScanForm, which differs only by the inscan
        // or outscan part passed in.
        addItem(menuScan, "itemRFIDInscan", e -> MainFrame.getInstance().openTab(res.getString("itemRFIDInscan"),
                new obvatia.forms.scan.MultiReadScanForm(new obvatia.forms.scan.JInscanMultiRead())));
        addItem(menuScan, "itemRFIDOutscan", e -> MainFrame.getInstance().openTab(res.getString("itemRFIDOutscan"),
                new obvatia.forms.scan.MultiReadScanForm(new obvatia.forms.scan.JOutscanMultiRead())));
        addItem(menuScan, "itemRFIDStackCheck", e -> MainFrame.getInstance().openTab(res.getString("itemRFIDStackCheck"),
                new obvatia.forms.scan.JMultiReadStackCheck()));
        addItem(menuScan, "itemRFIDAssembleORPack", e -> MainFrame.getInstance().openTab(res.getString("itemRFIDAssembleORPack"),
                new obvatia.forms.scan.AssemblePackScanForm()));
        addItem(menuScan, "itemIssuePoolGarmentsFromStock", e -> obvatia.forms.scan.ScanMenu.openIssuePoolGarmentsFromStock());
        addItem(menuScan, "itemIssueItemsStockDelivery", e -> MainFrame.getInstance().openTab(res.getString("itemIssueItemsStockDelivery"),
                new obvatia.forms.scan.IssueItemsStockDeliveryForm(MainFrame.getInstance())));
        // Bulk put-up is opened by a static method of MultiReadScanForm, which receives the item's
        // title.
        addItem(menuScan, "itemRFIDBulkPutUpByRoute", e -> obvatia.forms.scan.MultiReadScanForm.openBulkPutUpByRoute(res.getString("itemRFIDBulkPutUpByRoute")));

        // Opens the stock inquiry form in a new tab on each click.
        addItem(menuGarment, "itemStockInquiry", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemStockInquiry"),
                        new InquiryStockQuantitiesForm(MainFrame.getInstance()));
            }
        });
        addTabItem(menuGarment, "itemStockroomSuppPerProdSize", () -> new obvatia.forms.garment.JDefineStockroomSuppPerProdSize());
        addItem(menuGarment, "itemPurchasing", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemPurchasing"), new obvatia.forms.garment.JPurchasing());
            }
        });
        // Each click opens a new multi-read screen for receiving purchase-order items.
        addItem(menuGarment, "itemReceivePOMultiRead", e -> MainFrame.getInstance().openTab(res.getString("itemReceivePOMultiRead"),
                new obvatia.forms.garment.JReceiveItemsPOMultiRead()));
        addItem(menuGarment, "itemPurchaseRequisitions", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemPurchaseRequisitions"), new obvatia.forms.garment.JPurchaseRequisition());
            }
        });
        // Stock rooms and their locations get list screens of their own.
        addListItem(menuGarment, "itemStockRooms", obvatia.bl.garment.StockRoom.class,
                obvatia.models.garment.StockRoomTableModel.class, obvatia.forms.garment.JStockRoom.class);
        addListItem(menuGarment, "itemStockRoomLocations", obvatia.bl.garment.StockRoomLocation.class,
                obvatia.models.garment.StockRoomLocationTableModel.class, obvatia.forms.garment.JStockRoomLocation.class);
        addListItem(menuGarment, "itemWearerFunctions", obvatia.bl.garment.WearerFunction.class,
                obvatia.models.garment.WearerFunctionTableModel.class, obvatia.forms.garment.JWearerFunction.class);
        addListItem(menuGarment, "itemWorkOrderReferenceNumbers", obvatia.bl.garment.WorkOrderReferenceNumber.class,
                obvatia.models.garment.WorkOrderReferenceNumberTableModel.class, obvatia.forms.garment.JWorkOrderReferenceNumber.class);
        addItem(menuGarment, "itemWOProcessingStockRoom", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens as a window of its own, shown at once, not as a tab.
                new obvatia.forms.garment.WorkOrderProcessingStockRoomForm(MainFrame.getInstance()).setVisible(true);
            }
        });
        addItem(menuGarment, "itemPOStatusControl", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainFrame.getInstance().openTab(res.getString("itemPOStatusControl"),
                        new obvatia.forms.garment.PurchaseOrderStatusControlForm(MainFrame.getInstance()));
            }
        });

        addItem(menuHelp, "itemLicenseInfo", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The licence dialog is placed over the main window before it is shown.
                JLicenseInfo info = new JLicenseInfo(MainFrame.getInstance());
                info.setLocationRelativeTo(MainFrame.getInstance());
                info.setVisible(true);
            }
        });

        // Must run after every item is added; an item added later would not show a menu that was
        // hidden here.
        showMenusWithItems();
    }

    /**
     * The bar is built on the first call and returned on every later one.
     */
    public static JABSMenuBar getInstance() {
        if (instance == null) {
            instance = new JABSMenuBar();
        }
        return instance;
    }

    /**
     * Each menu is added to the bar as it is made, so creation order decides its position.
     */
    private JMenu createMenu(String key, int mnemonic) {
        JMenu menu = new JMenu(res.getString(key));
        menu.setMnemonic(mnemonic);
        add(menu);
        return menu;
    }

    /**
     * Naming the item after its key lets other code find it by that key whatever language the text
     * is in. The item goes at the end of its menu.
     */
    private JMenuItem addItem(JMenu menu, String key, ActionListener action) {
        JMenuItem item = new JMenuItem(res.getString(key));
        item.setName(key);
        item.addActionListener(action);
        menu.add(item);
        return item;
    }

    /** An item that opens the screen the factory builds in a new tab. */
    private JMenuItem addTabItem(JMenu menu, final String key, final java.util.concurrent.Callable<java.awt.Component> screen) {
        return addItem(menu, key, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The factory runs before openTab, so when it fails no empty tab is left
                    // behind.
                    MainFrame.getInstance().openTab(res.getString(key), screen.call());
                } catch (Exception ex) {
                    ExceptionHandler.handleWithDialog(ex, ex.getMessage());
                }
            }
        });
    }

    /**
     * An item that opens the shared list screen of a business class with its table model and
     * form in a new tab.
     */
    private JMenuItem addListItem(JMenu menu, final String key, final Class<? extends PersistentObject> poClass,
            final Class<? extends IABSTableModel> modelClass, final Class<? extends JABSPresentationObject> formClass) {
        // With no set-up step, the list screen opens its form with no extra preparation.
        return addListItem(menu, key, poClass, modelClass, formClass, null);
    }

    /** As above; the screen tells the form about each record first (formSetUp). */
    private JMenuItem addListItem(JMenu menu, final String key, final Class<? extends PersistentObject> poClass,
            final Class<? extends IABSTableModel> modelClass, final Class<? extends JABSPresentationObject> formClass,
            final JABSPOListTablePanel.FormSetUp formSetUp) {
        return addItem(menu, key, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // A new table model comes from the model class's no-argument constructor on
                    // every click. A missing constructor ends the click with an error dialog and
                    // opens no tab.
                    JABSPOListTablePanel screen = JABSPOListTablePanel.create(res.getString(key), poClass,
                            modelClass.getDeclaredConstructor().newInstance(), formClass);
                    screen.setFormSetUp(formSetUp);
                    MainFrame.getInstance().openTab(res.getString(key), screen);
                    // Rows load after the tab is open. If populate fails, the dialog is shown but
                    // the tab stays open, with no rows loaded.
                    screen.populate();
                } catch (Exception ex) {
                    ExceptionHandler.handleWithDialog(ex, ex.getMessage());
                }
            }
        });
    }

    /** An item that opens a new screen of the class (no-argument constructor) in a new tab. */
    private JMenuItem addTabItem(JMenu menu, final String key, final Class<? extends java.awt.Component> screenClass) {
        return addItem(menu, key, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Each click builds a fresh screen; any reflection failure, including an
                    // exception thrown by the constructor, is shown in a dialog.
                    MainFrame.getInstance().openTab(res.getString(key), screenClass.getDeclaredConstructor().newInstance());
                } catch (Exception ex) {
                    ExceptionHandler.handleWithDialog(ex, ex.getMessage());
                }
            }
        });
    }

    /** A screen holding one field (a search field) under its label. */
    private javax.swing.JPanel fieldPanel(String key, javax.swing.JComponent field) {
        // The field is widened to the long width before layout, so the search text has room.
        field.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        ABSGridBagPanel fields = new ABSGridBagPanel();
        fields.addComponent(new javax.swing.JLabel(res.getString(key)), 1, 1);
        fields.addComponent(field, 1, 2);
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
        // In the NORTH area the row keeps its preferred height at the top of the tab instead of
        // being stretched over it.
        panel.add(fields, java.awt.BorderLayout.NORTH);
        return panel;
    }

    private void showMenusWithItems() {
        for (int i = 0; i < getMenuCount(); i++) {
            // A menu with no items is hidden, and one with items is made visible, so calling this
            // again after changes fixes both cases.
            getMenu(i).setVisible(getMenu(i).getItemCount() > 0);
        }
    }

    /** Makes the chosen business unit the session's one. */
    public void actionBUSelected(BusinessUnit bu) {
        // Without a unit, nothing changes: not the session, the stored unit, the tool bar nor the
        // main window.
        if (bu == null) {
            return;
        }
        // The unit is set for the session first, then its ID is recorded with
        // LastUserProperties.setUsedBU. The tool bar is then refilled, and the main window shows
        // the session last, with everything else already updated.
        ABSSettings.setCurrentBusinessUnit(bu);
        LastUserProperties.setUsedBU(bu.getID());
        reloadWizardToolbar(bu);
        MainFrame.getInstance().showSession();
    }

    /**
     * Fills the main window's wizard tool bar again: a button for each workflow the signed-in
     * user's user group may start.
     */
    public void reloadWizardToolbar(BusinessUnit bu) {
        // Returns without doing anything when the main window is not built yet or has no wizard
        // tool bar.
        javax.swing.JToolBar toolBar = MainFrame.getInstance() == null ? null : MainFrame.getInstance().getWizardToolBar();
        if (toolBar == null) {
            return;
        }
        // The old buttons are removed before the server call. If the call fails, the bar keeps
        // only the buttons added before the failure, and the error is logged without a dialog.
        toolBar.removeAll();
        try {
            for (java.util.Iterator it = ProxyAppServer.getInstance().getApplicationAccessMgr().getWorkflowsOfSignedInUser().iterator(); it.hasNext();) {
                Workflow wf = (Workflow) it.next();
                javax.swing.JButton button = new javax.swing.JButton(wf.getDescription());
                // Each button shows the workflow's description, and its name carries the
                // workflow's code.
                button.setName(wf.getCode());
                // Not focusable, so clicking a tool bar button leaves focus in the field the user
                // was working in.
                button.setFocusable(false);
                toolBar.add(button);
            }
        } catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex, null);
        }
        // A bar without buttons is hidden. revalidate and repaint are needed because buttons were
        // added after layout.
        toolBar.setVisible(toolBar.getComponentCount() > 0);
        toolBar.revalidate();
        toolBar.repaint();
    }

    /** The log-in item is disabled while a server shutdown is announced. */
    public void setEnabledLoginMenu(boolean enabled) {
        // Only the log-in item is affected; every other item keeps its state.
        itemLogin.setEnabled(enabled);
    }
}
