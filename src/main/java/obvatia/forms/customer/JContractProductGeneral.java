package obvatia.forms.customer;

import obvatia.bl.customer.ContractProduct;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JAbsPresentationObjectForCompliency;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import javax.swing.UIManager;

/**
 * Node "General" of the contract product tree: the contract product's general settings. Only the header
 * (the contract product, from the parent object) is built so far; it maps no fields, so saving
 * it stores nothing.
 */
public class JContractProductGeneral extends JAbsPresentationObjectForCompliency<ContractProduct> {

    private ABSResourceBundle res;
    private ContractProductPanel contractProductPanel;
    private JABSFaddingLabel flTitle;

    /** Starts with an empty contract product, so the header is shown once the parent is known. */
    public JContractProductGeneral() {
        super();
        setCurrentObject(new ContractProduct());
    }

    @Override
    protected void jbInit() {
        if (res == null) res = ABSResourceBundle.getBundle("ContractComponents_Res");
        contractProductPanel = new ContractProductPanel();
        flTitle = new JABSFaddingLabel(res.getString("treeGeneral"), UIManager.getFont("FaddingLabel.font"));

        int index = 1;
        ABSGridBagPanel myPanel = new ABSGridBagPanel();
        myPanel.addComponent(contractProductPanel.lblContract, index, 1, 1, 1);
        myPanel.addComponent(contractProductPanel.txtContract, index, 2, 2, 1);
        myPanel.addComponent(contractProductPanel.lblOwner, index, 4, 1, 1);
        myPanel.addComponent(contractProductPanel.txtOwner, index++, 5, 1, 1);
        myPanel.addComponent(contractProductPanel.lblProduct, index, 1, 1, 1);
        myPanel.addComponent(contractProductPanel.txtProduct, index, 2, 2, 1);
        myPanel.addComponent(contractProductPanel.lblStartDate, index, 4, 1, 1);
        myPanel.addComponent(contractProductPanel.dfStartDate, index++, 5, 1, 1);
        myPanel.addComponent(contractProductPanel.lblSizeFinishingMethod, index, 1, 1, 1);
        myPanel.addComponent(contractProductPanel.txtSize, index, 2, 1, 1);
        myPanel.addComponent(contractProductPanel.txtFinishingMethod, index, 3, 1, 1);
        myPanel.addComponent(contractProductPanel.lblEndDate, index, 4, 1, 1);
        myPanel.addComponent(contractProductPanel.dfEndDate, index, 5, 1, 1);

        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
        gridBagPanel.addComponent(myPanel, 1, 1, 5, 1);
        gridBagPanel.addFilledComponent(flTitle, 2, 1, 5, 1, GridBagConstraints.HORIZONTAL);

        setLayout(new BorderLayout());
        add(gridBagPanel, BorderLayout.NORTH);
    }

    /** Shows the contract product (the parent object) in the header. */
    @Override
    protected void mapObjectToScreen(ContractProduct po) {
        contractProductPanel.mapObjectToPanel((ContractProduct) getParentObject());
    }
}
