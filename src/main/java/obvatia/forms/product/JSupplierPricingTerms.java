/*
 * Edits one supplier price term in a Swing form. initialize creates the fields and jbInit lays
 * them out as a header panel above a pricing-terms panel. Both mapping methods first call
 * readParents, which fills the shared supplier, model, product and size fields. Those fields drive
 * the header text, which header rows are visible and the term's link. mapScreenToObject links the
 * term to one of size, product or model at level 3, 2 or 1. validateObject rejects a term whose
 * settings match another term in the parent model's per-item or volume tables. load and remove go
 * through the application server's product manager.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierPriceTerms;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.awt.BorderLayout;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * <p>Description: Create or edit/view a preset price-term for a specific supplier/model/product/size combination.</p>
 */
public class JSupplierPricingTerms extends JABSPresentationObject
{
	/**
	 * Header rows are read-only redisplay fields filled in mapObjectToScreen; the editable term
	 * fields start after titlePricingTermsDetails.
	 */
	protected JLabel lblSupplier;
	protected JABSRedisplayField txtSupplier;

	protected JLabel lblSupplierModel;
	protected JABSRedisplayField txtSupplierModel;

	protected JLabel lblSupplierProduct;
	protected JABSRedisplayField txtSupplierProduct;

	protected JLabel lblSupplierProductSize;
	protected JABSRedisplayField txtSupplierProductSize;

	protected JABSFaddingLabel titlePricingTermsDetails;

	protected JLabel lblStartDate;
	protected JABSDateField dfStartDate;

	protected JLabel lblOrderQty;
	protected JABSSpinField spOrderQuantity;

	protected JLabel lblDeliveryDays;
	protected JABSSpinField spDeliveryDays;

	protected JLabel lblCodeUniquely;
	protected JABSCheckBox cbCodeUniquely;

	protected JLabel lblPrewash;
	protected JABSCheckBox cbPrewash;

	protected JLabel lblPurchasePrice;
	protected JABSRealTextField txtPurchasePrice;

	/**
	 * Shows the supplier's currency code next to the purchase price; it is filled only when a
	 * supplier is known.
	 */
	protected JABSRedisplayField txtCurrency;

	protected JPanel panel1;
	protected ABSGridBagPanel panelHeaderInfo;

	protected JPanel panel2;
	protected ABSGridBagPanel panelPricingTerms;

	protected ABSResourceBundle res;

	/**
	 * The parent's header chain as assigned by readParents, which only sets these fields and never
	 * resets them to null.
	 */
	Supplier             supplier;
	SupplierModel        supplierModel;
	AggSupplierProduct   supplierProduct;
	AggSupplierProductSize supplierProductSize;

	/**
	 * Refreshed from getParentObject at the start of both mapping methods, so it follows whatever
	 * parent the form currently has.
	 */
	PersistentObject parent;

	/**
	 * Changed only through setPricesPerItem, which also sets the order-quantity range; creating
	 * the form does not set that range.
	 */
	boolean pricesPerItem = false;

	public boolean isPricesPerItem()
		{return pricesPerItem;}

	/**
	 * spOrderQuantity is created in initialize, so this must run after jbInit or it throws a
	 * NullPointerException. Example: true limits the spinner to 1..1, false to 2..9999.
	 */
	public void setPricesPerItem(boolean pricesPerItem)
		{
			this.pricesPerItem = pricesPerItem;
			// Per-item prices are fixed to a quantity of 1; volume prices need a quantity of at least 2.
			spOrderQuantity.setMinMaxValues(pricesPerItem ? 1 : 2, pricesPerItem ? 1 : 9999);
		}

	public JSupplierPricingTerms()
		{
			// A new term starts with ID -1; validateObject treats a negative ID as not yet saved
			// when it decides whether a listed term is the current one.
			setCurrentObject(new AggSupplierPriceTerms(-1L));
		}

	/**
	 * Fills the editable fields from the term, then the header rows from the parent's supplier,
	 * model, product and size. Header rows stay unchanged while those fields are null.
	 */
	@Override
	public void mapObjectToScreen(PersistentObject po)
		{
		// readParents must run before setHeaderComponentsVisible, because visibility is decided
		// from the fields it fills.
		AggSupplierPriceTerms supplierPricingTerms = (AggSupplierPriceTerms)po;

        parent = getParentObject();
        readParents( parent );

        setHeaderComponentsVisible( parent );

			dfStartDate.setDate(supplierPricingTerms.getStartDate());
			spOrderQuantity.setValue(supplierPricingTerms.getOrderQuantity());
			spDeliveryDays.setValue(supplierPricingTerms.getDeliveryDays());
			cbCodeUniquely.setSelected(supplierPricingTerms.getCodeUniquely() == 1);
			cbPrewash.setSelected(supplierPricingTerms.getPreWash() == 1);
			txtPurchasePrice.setValue(supplierPricingTerms.getPurchasePrice());
		if ( supplierProductSize != null )
			{
			// The size row shows the code plus the description in the current language. When that
			// language has no description, the text is empty, so code 42 shows as "42 | ".
			SizeDefinition size = supplierProductSize.getSize();
			String sizeDesc = "";
			if ( size.getDescription( ABSSettings.getCurrentLanguage() ) != null )
				sizeDesc = size.getDescription( ABSSettings.getCurrentLanguage() ).getDescription();

			txtSupplierProductSize.setText( size.getCode() + " | " + sizeDesc );
			}
		
		if ( supplierProduct != null )
			txtSupplierProduct.setText( JSupplierModel.headerText( supplierProduct, supplierProduct.getCode(), supplierProduct.getDescription(), getParentPresObj() ) );
		
		if ( supplierModel != null )
			txtSupplierModel.setText( JSupplierModel.headerText( supplierModel, supplierModel.getCode(), supplierModel.getDescription(), getParentPresObj() ) );

		if ( supplier != null )
			{
			// The supplier row joins number and name with " - ". The field turns to the inactive
			// colour when the inactive date compares below today.
			txtSupplier.setText( supplier.getSupplierNumber() + " - " + supplier.getName() );
			txtCurrency.setText( supplier.getCurrency().getCode() );
			Date currentDate = new Date( System.currentTimeMillis() );
			if ( ABSUtil.compareSQLDates( supplier.getDateinactive(), currentDate )  < 0 )
				txtSupplier.setBackground( ABSSettings.COLOR_INACTIVE );
			}

		if (getMode() != 1)
			{

				dfStartDate.setDate(supplierPricingTerms.getStartDate());
				spOrderQuantity.setValue(supplierPricingTerms.getOrderQuantity());
				spDeliveryDays.setValue(supplierPricingTerms.getDeliveryDays());
				cbCodeUniquely.setSelected(supplierPricingTerms.getCodeUniquely() == 1);
				cbPrewash.setSelected(supplierPricingTerms.getPreWash() == 1);
				txtPurchasePrice.setValue(supplierPricingTerms.getPurchasePrice());
			}
		}

	protected void mapScreenToObject(PersistentObject po)
		{
		if (po == null)
			return;

		// A null po returns above without touching anything; otherwise the cast assumes the form
		// only ever holds price terms.
		AggSupplierPriceTerms supplierPricingTerms = (AggSupplierPriceTerms)po;

        parent = getParentObject();

			supplierPricingTerms.setStartDate(dfStartDate.getSQLDate());
			supplierPricingTerms.setOrderQuantity(spOrderQuantity.getIntValue());
			supplierPricingTerms.setDeliveryDays(spDeliveryDays.getIntValue());
			supplierPricingTerms.setCodeUniquely(cbCodeUniquely.isSelected() ? 1 : 0);
			supplierPricingTerms.setPreWash(cbPrewash.isSelected() ? 1 : 0);
			supplierPricingTerms.setPurchasePrice(txtPurchasePrice.getValue());

		// Re-reading the parents here makes the link below use the current parent chain rather
		// than whatever was read when the term was shown.
		readParents( parent );
		if ( parent instanceof AggSupplierProductSize )
			{
			// A size parent gives level 3, a product parent level 2, and anything else is cast to
			// SupplierModel at level 1. In each case the other two links are cleared, so the term
			// points at one level only.
			supplierPricingTerms.setAggSupplierProductSize( supplierProductSize );
			supplierPricingTerms.setAggSupplierProduct( null );
			supplierPricingTerms.setSupplierModel( null );

			supplierPricingTerms.setPriceTermsLevel( 3 );
			}
		else if ( parent instanceof AggSupplierProduct )
			{
			supplierPricingTerms.setAggSupplierProduct( supplierProduct );
			supplierPricingTerms.setAggSupplierProductSize( null );
			supplierPricingTerms.setSupplierModel( null );

			supplierPricingTerms.setPriceTermsLevel( 2 );
			}
		else
			{
			supplierPricingTerms.setSupplierModel( (SupplierModel)parent );
			supplierPricingTerms.setAggSupplierProductSize( null );
			supplierPricingTerms.setAggSupplierProduct( null );

			supplierPricingTerms.setPriceTermsLevel( 1 );
			}
		}

	/**
	 * The header chain of the parent object, read when the term is shown and when it is mapped:
	 * its size, product, model and supplier. mapObjectToScreen and setHeaderComponentsVisible
	 * read these fields.
	 */
	private void readParents(PersistentObject parent)
		{
		if ( parent instanceof AggSupplierProductSize )
			{
			supplierProductSize = (AggSupplierProductSize)parent;
			supplierProduct     = supplierProductSize.getAggSupplierProduct();
			supplierModel       = supplierProduct.getSupplierModel();
			supplier            = supplierProductSize.getSupplier();
			}
		else if ( parent instanceof AggSupplierProduct )
			{
			supplierProduct = (AggSupplierProduct)parent;
			supplierModel   = supplierProduct.getSupplierModel();
			supplier        = supplierProduct.getSupplier();
			}
		else if ( parent instanceof SupplierModel )
			{
			supplierModel = (SupplierModel)parent;
			supplier      = supplierModel.getSupplier();
			}
		}

	public PersistentObject load(long oID)
		throws Exception
		{
		// Fetches the term by ID through the product manager's generic load; any server failure is
		// thrown on to the caller.
		AggSupplierPriceTerms supplierPricingTerms = (AggSupplierPriceTerms)ProxyAppServer.getInstance().getProductMgr().genericLoad(
				oID, AggSupplierPriceTerms.class);

			return supplierPricingTerms;
		}

	public void remove()
		throws Exception
		{
		AggSupplierPriceTerms supplierPricingTerms = (AggSupplierPriceTerms)getCurrentObject();
		// Deletes by the current object's ID and class; exceptions from the server reach the
		// caller unchanged.
		ProxyAppServer.getInstance().getProductMgr().genericDelete(supplierPricingTerms.getID(), AggSupplierPriceTerms.class);
		}

	protected void initialize()
		{
		// Every label text comes from the ModelsPerSupplier_Res bundle. This method must run
		// before any setter or mapping method, since they all use the components created here.
		res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

		lblSupplier = new JLabel();
		lblSupplier.setText(res.getString("lblSupplier"));
		lblSupplier.setName("lblSupplier");
		txtSupplier = new JABSRedisplayField();
		txtSupplier.setName("txtSupplier");
		txtSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		lblSupplierModel = new JLabel();
		lblSupplierModel.setText(res.getString("lblSupplierModel"));
		lblSupplierModel.setName("lblSupplierModel");
		txtSupplierModel = new JABSRedisplayField();
		txtSupplierModel.setName("txtSupplierModel");

		lblSupplierProduct = new JLabel();
		lblSupplierProduct.setText(res.getString("lblSupplierProduct"));
		lblSupplierProduct.setName("lblSupplierProduct");
		txtSupplierProduct = new JABSRedisplayField();
		txtSupplierProduct.setName("txtSupplierProduct");

		lblSupplierProductSize = new JLabel();
		lblSupplierProductSize.setText(res.getString("lblSupplierProductSize"));
		lblSupplierProductSize.setName("lblSupplierProductSize");
		txtSupplierProductSize = new JABSRedisplayField();
		txtSupplierProductSize.setName("txtSupplierProductSize");

		titlePricingTermsDetails = new JABSFaddingLabel();
		titlePricingTermsDetails.setText(res.getString("titlePricingTermsDetails"));
		titlePricingTermsDetails.setName("titlePricingTermsDetails");

		lblStartDate = new JLabel();
		lblStartDate.setText(res.getString("lblStartDate"));
		lblStartDate.setName("lblStartDate");
		dfStartDate = new JABSDateField();
		dfStartDate.setName("dfStartDate");

		lblOrderQty = new JLabel();
		lblOrderQty.setText(res.getString("lblOrderQty"));
		lblOrderQty.setName("lblOrderQty");
		spOrderQuantity = new JABSSpinField();
		spOrderQuantity.setName("spOrderQuantity");
		spOrderQuantity.setPreferredSize(ABSGridBagPanel.TINY_FIELD);

		lblDeliveryDays = new JLabel();
		lblDeliveryDays.setText(res.getString("lblDeliveryDays"));
		lblDeliveryDays.setName("lblDeliveryDays");
		spDeliveryDays = new JABSSpinField();
		spDeliveryDays.setName("spDeliveryDays");
		spDeliveryDays.setPreferredSize(ABSGridBagPanel.TINY_FIELD);


		lblCodeUniquely = new JLabel();
		lblCodeUniquely.setText(res.getString("lblCodeUniquely"));
		lblCodeUniquely.setName("lblCodeUniquely");
		cbCodeUniquely = new JABSCheckBox();
		cbCodeUniquely.setName("cbCodeUniquely");

		lblPrewash = new JLabel();
		lblPrewash.setText(res.getString("lblPrewash"));
		lblPrewash.setName("lblPrewash");
		cbPrewash = new JABSCheckBox();
		cbPrewash.setName("cbPrewash");

		lblPurchasePrice = new JLabel();
		lblPurchasePrice.setText(res.getString("lblPurchasePrice"));
		lblPurchasePrice.setName("lblPurchasePrice");
		txtPurchasePrice = new JABSRealTextField();
		txtPurchasePrice.setName("txtPurchasePrice");

		txtCurrency = new JABSRedisplayField();
		txtCurrency.setName("txtCurrency");
		txtCurrency.setPreferredSize(ABSGridBagPanel.TINY_FIELD);

		panel1 = new JPanel();
		panelHeaderInfo = new ABSGridBagPanel();

		panel2 = new JPanel();
		panelPricingTerms = new ABSGridBagPanel();
		}

	protected void jbInit()
		{
		// Components must exist before the two layout methods add them to their panels, so
		// initialize comes first.
		initialize();

		jbInitHeader();

		jbInitOrderingTermsDetails();

        // lay out the panels

		setLayout(new BorderLayout());

		// The header panel sits at the north edge of an extra BorderLayout panel, placed at the
		// top of the form, while the pricing terms fill the centre.
		JPanel panelDummy = new JPanel();
		panelDummy.setLayout( new BorderLayout() );
		panelDummy.add( panelHeaderInfo, BorderLayout.NORTH );

        add( panelDummy,    BorderLayout.NORTH  );
        add( panelPricingTerms,    BorderLayout.CENTER );
		}

	protected int jbInitHeader()
		{
		// Each label goes in column 1 and its field in column 2 of the same row. Four
		// post-increments move line from 1 to 5, which is returned as the next free row.
		int line = 1;

		panelHeaderInfo.addComponent(lblSupplier, line, 1);
		panelHeaderInfo.addFilledComponent(txtSupplier, line++, 2, 3, 1, 2);

		panelHeaderInfo.addComponent(lblSupplierModel, line, 1);
		panelHeaderInfo.addFilledComponent(txtSupplierModel, line++, 2, 3, 1, 2);

		panelHeaderInfo.addComponent(lblSupplierProduct, line, 1);
		panelHeaderInfo.addFilledComponent(txtSupplierProduct, line++, 2, 3, 1, 2);

		panelHeaderInfo.addComponent(lblSupplierProductSize, line, 1);
		panelHeaderInfo.addFilledComponent(txtSupplierProductSize, line++, 2, 3, 1, 2);

		return line;
		}

	protected int jbInitOrderingTermsDetails()
		{
		int line = 1;

		// The title takes row 1; all six term rows go into a nested grid that is placed on row 2
		// of panelPricingTerms.
		panelPricingTerms.addFilledComponent(titlePricingTermsDetails, line++, 1, 3, 1, 2);

		ABSGridBagPanel dummyGridPanel = new ABSGridBagPanel();

		int linePanel = 1;
		dummyGridPanel.addComponent( lblStartDate, linePanel, 1 );
		dummyGridPanel.addFilledComponent( dfStartDate, linePanel++, 2, 1, 1, 2 );

		dummyGridPanel.addComponent( lblOrderQty, linePanel, 1 );
		dummyGridPanel.addFilledComponent( spOrderQuantity, linePanel++, 2, 1, 1, 2 );

		dummyGridPanel.addComponent( lblDeliveryDays, linePanel, 1 );
		dummyGridPanel.addFilledComponent( spDeliveryDays, linePanel++, 2, 1, 1, 2 );

		dummyGridPanel.addComponent( lblCodeUniquely, linePanel, 1 );
		dummyGridPanel.addFilledComponent( cbCodeUniquely, linePanel++, 2, 1, 1, 2 );

		dummyGridPanel.addComponent( lblPrewash, linePanel, 1 );
		dummyGridPanel.addFilledComponent( cbPrewash, linePanel++, 2, 1, 1, 2 );

		dummyGridPanel.addComponent( lblPurchasePrice, linePanel, 1 );
		// The price line does not increment linePanel, so price and currency share one row; the
		// currency call then moves to the next row.
		dummyGridPanel.addFilledComponent( txtPurchasePrice, linePanel, 2, 1, 1, 2 );
		dummyGridPanel.addComponent(txtCurrency, linePanel++, 3, 1, 1 );

		panelPricingTerms.addComponent( dummyGridPanel, line, 1, 2, 1 );

		// Returns 2, the row holding the nested grid, because line is not incremented after it is
		// placed.
		return line;
		}

	protected boolean validateObject()
		{
		AggSupplierPriceTerms currentSupplierPricingTerm = (AggSupplierPriceTerms)getCurrentObject();

		// The casts assume the form is hosted by an AggSupplierPricingTermsDialog whose parent
		// presentation object is a JSupplierModel.
		AggSupplierPricingTermsDialog parentFrame =
			(AggSupplierPricingTermsDialog)getParentDataEntryForm();

		JSupplierModel parentPresentationObject =
			(JSupplierModel)parentFrame.getParentPresentationObject();

		ArrayList<AggSupplierPriceTerms> supplierPiecePricesList = parentPresentationObject.supplierModelPiecesPerItemTable.getTableModel().getDataArray();
		ArrayList<AggSupplierPriceTerms> supplierVolumePricesList = parentPresentationObject.supplierModelVolumePricesTable.getTableModel().getDataArray();
		// Per-item and volume terms are checked together, so a term may not repeat the settings of
		// a term in either table.
		ArrayList<AggSupplierPriceTerms> allPrices = new ArrayList<AggSupplierPriceTerms>();

		for( AggSupplierPriceTerms supplierPricePerItem : supplierPiecePricesList )
			allPrices.add( supplierPricePerItem );

		for( AggSupplierPriceTerms supplierVolumeTerm : supplierVolumePricesList )
			allPrices.add( supplierVolumeTerm );

		// Skip the term itself; any other term with identical settings is a duplicate
		for( AggSupplierPriceTerms supplierPricingTerm : allPrices )
			{
			// A listed term equal to the current one is skipped unless both IDs are negative and
			// mode is 1. Example: in mode 1, a new term with ID -1 and an equal listed term with
			// ID -1 are still compared field by field. Purchase price is not part of the
			// comparison. With empty tables the method returns true.
			if ( !( supplierPricingTerm.equals( currentSupplierPricingTerm ) &&
				( supplierPricingTerm.getID() >= 0 ||
				currentSupplierPricingTerm.getID() >= 0 ||
				getMode() != 1 ) ) &&
				ABSUtil.compareSQLDates( supplierPricingTerm.getStartDate(), currentSupplierPricingTerm.getStartDate() ) == 0 &&
				supplierPricingTerm.getOrderQuantity() == currentSupplierPricingTerm.getOrderQuantity() &&
				supplierPricingTerm.getDeliveryDays() == currentSupplierPricingTerm.getDeliveryDays() &&
				supplierPricingTerm.getPreWash() == currentSupplierPricingTerm.getPreWash() &&
				supplierPricingTerm.getCodeUniquely() == currentSupplierPricingTerm.getCodeUniquely() )
				{
				JOptionPane.showMessageDialog(this, res.getString("msgNotValidPriceTerm"),
							  res.getString("msgError"), JOptionPane.ERROR_MESSAGE);

				return false;
				}
			}

		return true;
		}

	public void actionDestroy()
		{
		// Only delegates to the superclass; no extra cleanup happens here.
		super.actionDestroy();
		}

	// Header rows are shown only for the levels that are set
	public void setHeaderComponentsVisible(PersistentObject parent)
		{
		// A null parent leaves every row's visibility as it was.
		if ( parent == null )
			return;

		// The supplier row is never hidden here; only the model, product and size rows follow
		// their fields.
		lblSupplierModel.setVisible( supplierModel != null );
		txtSupplierModel.setVisible( supplierModel != null );

		lblSupplierProduct.setVisible( supplierProduct != null );
		txtSupplierProduct.setVisible( supplierProduct != null );

		lblSupplierProductSize.setVisible( supplierProductSize != null );
		txtSupplierProductSize.setVisible( supplierProductSize != null );
		}
	}
