/*
 * Extends Client with the distribution point where a private person is delivered. The search row
 * takes this client's department number from that point.
 */
package obvatia.bl.pwb;

import obvatia.bl.customer.DistributionPoint;

/**
 * A private client delivered at a distribution point.
 */
public class ClientPrivatePerson extends Client {

    private static final long serialVersionUID = 1L;

    /**
     * May be null, in which case the search row shows no department for this client.
     */
    private DistributionPoint distributionPoint;

    public ClientPrivatePerson() {
    }

    public ClientPrivatePerson(long id) {
        super(id);
    }

    public DistributionPoint getDistributionPoint() {
        return distributionPoint;
    }

    public void setDistributionPoint(DistributionPoint distributionPoint) {
        this.distributionPoint = distributionPoint;
    }

}
