package obvatia.bl.pwb;

import obvatia.bl.garment.Flag;

/**
 * A flag put on a resident's item at a scan, with the answer given to it.
 */
public class ResidentialScanFlag extends Flag {

    private static final long serialVersionUID = 1L;

    private String flagResponse;

    public String getFlagResponse() {
        return flagResponse;
    }

    public void setFlagResponse(String flagResponse) {
        this.flagResponse = flagResponse;
    }
}
