/*
 * Sets up a multi-read scanning screen and keeps this workstation's daily count information
 * alongside it. jbInit first loads the count info from the configuration manager, falling back to
 * an empty one on failure, and starts a new day's count when the stored date is not today. It then
 * builds a MultiRead component whose tag registration goes to the scan manager and places its
 * panels into this component. The remaining methods delegate to that MultiRead or save the count
 * info back.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.CountInfo;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.sql.Date;
import java.util.List;

import javax.swing.JPanel;

public class JOutscanMultiRead extends JABSPresentationObject {
    
    /**
     * Built in jbInit; the methods below use it without a null check, so they need jbInit to have
     * run.
     */
    private transient MultiRead multiRead;
    private CountInfo countInfo;

    public JOutscanMultiRead() {
        super();
    }

    public JOutscanMultiRead(DataEntryFormIC dataEntryFormIC) {
        super(dataEntryFormIC);
    }
    
    @Override
    protected void jbInit() {
        
        // The catch also falls back to an empty object, so a failed load never leaves countInfo
        // null.
        countInfo = new CountInfo();
        try {
            countInfo = ProxyAppServer.getInstance().getConfigurationMgr().
                    getCountInfo(ABSSettings.getWorkstationSettings().getID(), 2);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            countInfo = new CountInfo();
        }
        
        // A count from an earlier day is reset to today's date with a batch total of zero, so
        // totals restart each day.
        if (ABSUtil.compareSQLDates(countInfo.getCountDate(), new Date(System.currentTimeMillis())) != 0) {
            countInfo.setCountDate(new Date(System.currentTimeMillis()));
            countInfo.setBatchTotal(0);
        }              
        
        Frame parent = this.getParentFrame();
        if (parent == null) {//no parent frame => set main frame as parent
            parent = MainFrame.getInstance();
        }
        
        // Tag registration is passed through unchanged to the scan manager, with null as its sixth
        // argument.
        multiRead = new MultiRead(parent, 1) {            
            @Override
            public int registerScannedTags(
                    int screenType,
                    List<String> IDCodes, 
                    long multiReadScanBatchID, 
                    int subBatchNumber,
                    int operationOnIDCodes, 
                    boolean isContainer) throws Exception {  

                return (ProxyAppServer.getInstance().getScanMgr().registerScannedTagsForMultiRead(
                        screenType, IDCodes, multiReadScanBatchID, 
                        subBatchNumber, operationOnIDCodes, null, isContainer));
            }
        };

        multiRead.addPanelsToParentPanel(this, false);
        
    }
    
    public JPanel getCOMDevicesPanel() {
        return multiRead.getCOMDevicesPanel();
    }    
    
    public boolean actionBeforeClosing() {        
        return multiRead.actionBeforeClosing();         
    }
    
    /**
     * Failures are only logged, so the caller is not told whether the count was saved.
     */
    public void saveCountInfo() {
       try {            
            ProxyAppServer.getInstance().getConfigurationMgr().updateCountInfo(countInfo);
        } catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex, "Cannot save count info!");
        }
    }

    @Override
    public void actionDestroy() {
        multiRead.actionDestroy();
        super.actionDestroy();
    }

    /**
     * Returns the same object saveCountInfo sends, so changes made through it are what gets saved.
     */
    public CountInfo getCountInfo() {
        return countInfo;
    }
}
