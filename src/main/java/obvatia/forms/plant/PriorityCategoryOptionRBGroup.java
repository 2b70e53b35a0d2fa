/*
 * Sets up a four-option radio group for priority category. Each label, taken from the employee
 * bundle, is paired with a stored value: new contract 2, renewal 3, replacement 4, increase stock
 * level 5.
 */
package obvatia.forms.plant;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

public class PriorityCategoryOptionRBGroup extends ABSRBBtnGroupModel
{
    protected ABSResourceBundle res = ABSResourceBundle.getBundle("Employee_Res");
    
    public PriorityCategoryOptionRBGroup()
    {
        optionValues = new int[4];
        optionText = new String[4];
        
        optionValues[0] = 2;
        optionText[0] = res.getString("priorityCategoryNewContract");
        
        optionValues[1] = 3;
        optionText[1] = res.getString("priorityCategoryRenewal");

        optionValues[2] = 4;
        optionText[2] = res.getString("priorityCategoryReplacement");
        
        optionValues[3] = 5;
        optionText[3] = res.getString("priorityCategoryIncreaseStockLevel");    

    }

}
