/*
 * Carries one invoice header as a plain persistent bean whose one-line accessors store and return
 * fields unchanged. The customer, debtor and route stop each appear twice, as a business object
 * and as a DTO. The two forms are set separately, and nothing here keeps them in step. The billed
 * period is held as start and end month and week numbers, and the creator as a user id plus a
 * timestamp.
 */
package obvatia.bl.billing;

import java.sql.Date;
import java.sql.Timestamp;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.RouteStop;
import obvatia.dto.customer.DTOCustomer;
import obvatia.dto.delivery.DTORouteStop;

/**
 * An invoice: number, date, type (1 generated, 2 manual, 3 credit), collection type (0 COD),
 * the amount to pay, the customer, debtor and route stop it is for (as business objects or DTOs),
 * the address, the billed period and who made it when.
 */
public class InvoiceHeader extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * A java.sql.Date, so only the day counts and any time of day is dropped.
     */
    private Date invoiceDate;
    /**
     * Kept as a long, separate from the persistent id. Uniqueness is not checked here.
     */
    private long invoiceNumber;
    private int invoiceType;
    /**
     * The class comment gives 0 as COD. Other values are stored without a check.
     */
    private int realCollectionType;
    /**
     * A double, so amounts such as 0.1 are not exact binary values. Rounding for display or totals
     * must happen outside this class.
     */
    private double payThisAmount;
    private Customer customer;
    /**
     * The field is named like its type, DTOCustomer. In a declaration Java still reads that name
     * as the type, which is why DTODebtor below can be declared with it.
     */
    private DTOCustomer DTOCustomer;
    /**
     * Can differ from the customer. Both references are independent and may each be null.
     */
    private Customer debtor;
    private DTOCustomer DTODebtor;
    private RouteStop routeStop;
    private DTORouteStop DTORouteStop;
    private Address address;
    /**
     * Month and week bounds are plain ints that start at 0. No ordering (start not after end) or
     * range is enforced, and which pair a caller fills is its own choice.
     */
    private int startMonth;
    private int endMonth;
    private int startWeek;
    private int endWeek;
    /**
     * The creating user is kept only by id, not as an object, and stays 0 until set.
     */
    private long systemUserID;
    /**
     * Set by the caller. Nothing here fills it in automatically.
     */
    private Timestamp timestamp;

    public Date getInvoiceDate() { return invoiceDate; }
    public void setInvoiceDate(Date invoiceDate) { this.invoiceDate = invoiceDate; }
    public long getInvoiceNumber() { return invoiceNumber; }
    public void setInvoiceNumber(long invoiceNumber) { this.invoiceNumber = invoiceNumber; }
    public int getInvoiceType() { return invoiceType; }
    public void setInvoiceType(int invoiceType) { this.invoiceType = invoiceType; }
    public int getRealCollectionType() { return realCollectionType; }
    public void setRealCollectionType(int realCollectionType) { this.realCollectionType = realCollectionType; }
    public double getPayThisAmount() { return payThisAmount; }
    public void setPayThisAmount(double payThisAmount) { this.payThisAmount = payThisAmount; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }
    public DTOCustomer getDTOCustomer() { return DTOCustomer; }
    /**
     * The parameter is named dtoCustomer, and this. is needed because the field carries the type's
     * name. The same holds for the other two DTO setters.
     */
    public void setDTOCustomer(DTOCustomer dtoCustomer) { this.DTOCustomer = dtoCustomer; }
    public Customer getDebtor() { return debtor; }
    public void setDebtor(Customer debtor) { this.debtor = debtor; }
    public DTOCustomer getDTODebtor() { return DTODebtor; }
    public void setDTODebtor(DTOCustomer dtoDebtor) { this.DTODebtor = dtoDebtor; }
    public RouteStop getRouteStop() { return routeStop; }
    public void setRouteStop(RouteStop routeStop) { this.routeStop = routeStop; }
    public DTORouteStop getDTORouteStop() { return DTORouteStop; }
    public void setDTORouteStop(DTORouteStop dtoRouteStop) { this.DTORouteStop = dtoRouteStop; }
    public Address getAddress() { return address; }
    public void setAddress(Address address) { this.address = address; }
    public int getStartMonth() { return startMonth; }
    public void setStartMonth(int startMonth) { this.startMonth = startMonth; }
    public int getEndMonth() { return endMonth; }
    public void setEndMonth(int endMonth) { this.endMonth = endMonth; }
    public int getStartWeek() { return startWeek; }
    public void setStartWeek(int startWeek) { this.startWeek = startWeek; }
    public int getEndWeek() { return endWeek; }
    public void setEndWeek(int endWeek) { this.endWeek = endWeek; }
    public long getSystemUserID() { return systemUserID; }
    public void setSystemUserID(long systemUserID) { this.systemUserID = systemUserID; }
    public Timestamp getTimestamp() { return timestamp; }
    public void setTimestamp(Timestamp timestamp) { this.timestamp = timestamp; }
}
