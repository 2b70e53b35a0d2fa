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
 * Node "Payment" of the contract components tree: the contract's payment settings. Only its header is
 * built so far; it maps no fields, so saving it stores nothing.
 */
public class JContractComponentsPayment extends JAbsPresentationObjectForCompliency<Contract> {

    private ABSResourceBundle res;
    private JABSFaddingLabel flTitle;

    public JContractComponentsPayment() {
        super();
    }

    @Override
    protected void jbInit() {
        if (res == null) res = ABSResourceBundle.getBundle("ContractComponents_Res");
        flTitle = new JABSFaddingLabel(res.getString("treePayment"), UIManager.getFont("FaddingLabel.font"));

        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
        gridBagPanel.addFilledComponent(flTitle, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL);

        setLayout(new BorderLayout());
        add(gridBagPanel, BorderLayout.NORTH);
    }
}
