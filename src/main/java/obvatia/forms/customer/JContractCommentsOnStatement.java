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
 * Node "Statement comments" of the contract components tree: the contract's comments printed on statements. Only its header is
 * built so far; it maps no fields, so saving it stores nothing.
 */
public class JContractCommentsOnStatement extends JAbsPresentationObjectForCompliency<Contract> {

    private ABSResourceBundle res;
    private JABSFaddingLabel flTitle;

    public JContractCommentsOnStatement() {
        super();
    }

    @Override
    protected void jbInit() {
        if (res == null) res = ABSResourceBundle.getBundle("ContractComponents_Res");
        flTitle = new JABSFaddingLabel(res.getString("treeStatementComments"), UIManager.getFont("FaddingLabel.font"));

        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
        gridBagPanel.addFilledComponent(flTitle, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL);

        setLayout(new BorderLayout());
        add(gridBagPanel, BorderLayout.NORTH);
    }
}
