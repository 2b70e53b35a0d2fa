package obvatia.forms.customer;

import obvatia.bl.customer.Contract;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JAbsPresentationObjectForCompliency;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import javax.swing.UIManager;

/**
 * Node "Invoice comments" of the contract components tree: the contract's comments printed on invoices. Only its header is
 * built so far; it maps no fields, so saving it stores nothing.
 */
public class JContractCommentsOnInvoice extends JAbsPresentationObjectForCompliency<Contract> {

    private ABSResourceBundle res;
    private JABSFaddingLabel flTitle;

    public JContractCommentsOnInvoice() {
        super();
    }

    @Override
    protected void jbInit() {
        if (res == null) res = ABSResourceBundle.getBundle("ContractComponents_Res");
        flTitle = new JABSFaddingLabel(res.getString("treeInvoiceComments"), UIManager.getFont("FaddingLabel.font"));

        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
        gridBagPanel.addFilledComponent(flTitle, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL);

        setLayout(new BorderLayout());
        add(gridBagPanel, BorderLayout.NORTH);
    }
}
