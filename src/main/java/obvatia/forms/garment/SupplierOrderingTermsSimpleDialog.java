/*
 * Opens a modal dialog for editing one supplier ordering terms record. The constructor stores the
 * frame and the record, builds the content through jbInit, then packs, positions and shows itself
 * modally. The embedded ordering terms panel takes its parent object from the record's first
 * non-null link: supplier model, then supplier product, then product size. When the dialog closes,
 * the panel is destroyed and released.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.forms.ABSSimpleDialog;
import obvatia.forms.product.JSupplierOrderingTerms;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;

public class SupplierOrderingTermsSimpleDialog extends ABSSimpleDialog
{


   private transient ABSResourceBundle res;
   private Frame                       frame;
   private JSupplierOrderingTerms absPresentationObject;
   private AggSupplierOrderingTerms               po;

   public SupplierOrderingTermsSimpleDialog(Frame frame)
   {
      // Without a record, the dialog edits a newly created, empty ordering terms object.
      this(frame, new AggSupplierOrderingTerms());
   }
   public SupplierOrderingTermsSimpleDialog(Frame frame, AggSupplierOrderingTerms po)
   {
      super(frame);
      this.frame = frame;
      this.po = po;
      res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
      // A failure while building the content is only logged, and the dialog is still packed and
      // shown.
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         ExceptionHandler.handleWithLogOnly(e, "");
      }

      pack();
      centerDialog();
      setModal(true);
      setLocationRelativeTo(frame); // after pack()
      setVisible(true);
   }

   public void jbInit() throws Exception
   {
      super.jbInit();
      setTitleDialog(res.getString("titleSupplierOrderingTerms"));
      absPresentationObject = new JSupplierOrderingTerms()
      {
         public PersistentObject getParentObject()
         {
            // The links are checked in this fixed order and the first non-null one wins. If all
            // three are null, there is no parent.
            if (SupplierOrderingTermsSimpleDialog.this.po.getSupplierModel() != null) return SupplierOrderingTermsSimpleDialog.this.po.getSupplierModel();
            if (SupplierOrderingTermsSimpleDialog.this.po.getAggSupplierProduct() != null) return SupplierOrderingTermsSimpleDialog.this.po.getAggSupplierProduct();
            if (SupplierOrderingTermsSimpleDialog.this.po.getAggSupplierProductSize() != null) return SupplierOrderingTermsSimpleDialog.this.po.getAggSupplierProductSize();
            return null;
         }
      };
      absPresentationObject.setParentFrame(frame);
      absPresentationObject.setParentPresentationObject(null);
      // All three links are passed to the panel as they are, even when only one of them is set.
      absPresentationObject.setSupplierModel(po.getSupplierModel());
      absPresentationObject.setSupplierProduct(po.getAggSupplierProduct());
      absPresentationObject.setSupplierProductSize(po.getAggSupplierProductSize());

      // editable
      absPresentationObject.setAccessLevel(1);
      absPresentationObject.setCurrentObject(po);
      JPanel centerPanel1 = new JPanel(new BorderLayout());
      centerPanel1.add(absPresentationObject, BorderLayout.CENTER);
      getContentPane().add(centerPanel1, BorderLayout.CENTER);
   }

   protected boolean actionsBeforeClosing()
   {
      // Closing destroys the panel and drops the reference, then returns true.
      absPresentationObject.actionDestroy();
      absPresentationObject = null;
      return true;
   }

}
