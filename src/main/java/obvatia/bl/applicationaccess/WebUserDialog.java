package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.WEBUser;

/** A menu dialog of the web portal given to a web user, with the report layout parameter it runs with. */
public class WebUserDialog extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private WEBUser webUser;
    private WebMenuDialog webMenuDialog;
    private String reportLayoutParameter;

    public WEBUser getWebUser() {
        return webUser;
    }

    public void setWebUser(WEBUser webUser) {
        this.webUser = webUser;
    }

    public WebMenuDialog getWebMenuDialog() {
        return webMenuDialog;
    }

    public void setWebMenuDialog(WebMenuDialog webMenuDialog) {
        this.webMenuDialog = webMenuDialog;
    }

    public String getReportLayoutParameter() {
        return reportLayoutParameter;
    }

    public void setReportLayoutParameter(String reportLayoutParameter) {
        this.reportLayoutParameter = reportLayoutParameter;
    }
}
