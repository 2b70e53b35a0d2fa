package obvatia.bl.customer;

/** A rent price: per type of rent (2 per change, 4 per frequency) the changes per week (-1 every change) and the invoice frequency number (10 weekly, 40 4-weekly, 110 monthly). */
public class GenericRentPrice extends GenericPrice {

    private static final long serialVersionUID = 1L;

    private int typeOfRent;
    private int changesPerWeek;
    private int invoiceFrequencyNumber;

    public int getTypeOfRent() {
        return typeOfRent;
    }

    public void setTypeOfRent(int typeOfRent) {
        this.typeOfRent = typeOfRent;
    }

    public int getChangesPerWeek() {
        return changesPerWeek;
    }

    public void setChangesPerWeek(int changesPerWeek) {
        this.changesPerWeek = changesPerWeek;
    }

    public int getInvoiceFrequencyNumber() {
        return invoiceFrequencyNumber;
    }

    public void setInvoiceFrequencyNumber(int invoiceFrequencyNumber) {
        this.invoiceFrequencyNumber = invoiceFrequencyNumber;
    }
}
