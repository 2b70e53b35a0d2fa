package obvatia.bl.customer;

/** A special charge of a customer's product: a fixed price or a percentage, with a minimum and maximum amount (-999: none). */
public class CustomerSpecialChargePrice extends GenericPrice {

    private static final long serialVersionUID = 1L;

    private double percentage;
    private double minimumAmount;
    private double maximumAmount;

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public double getMinimumAmount() {
        return minimumAmount;
    }

    public void setMinimumAmount(double minimumAmount) {
        this.minimumAmount = minimumAmount;
    }

    public double getMaximumAmount() {
        return maximumAmount;
    }

    public void setMaximumAmount(double maximumAmount) {
        this.maximumAmount = maximumAmount;
    }
}
