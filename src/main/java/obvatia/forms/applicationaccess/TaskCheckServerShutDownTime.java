/*
 * Polls the application server for a scheduled shutdown time and mirrors it in a shared warning
 * dialog. When a time is reported, the dialog is updated and shown on the event dispatch thread,
 * and the login menu is disabled when the dialog first appears. When no time is reported, a
 * visible dialog is hidden and login is enabled again. Each run makes a fresh server query.
 */
package obvatia.forms.applicationaccess;

import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSMenuBar;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.sql.Timestamp;
import java.util.TimerTask;

public class TaskCheckServerShutDownTime extends TimerTask {


	private Timestamp shutDownTime;
	public static final int PERIODICAL_TIME = 60000;
	public static final int DELAY_TIME = 10000;
	private JABSMenuBar menuBar;
	private Frame parentFrameOfDialog;


	public TaskCheckServerShutDownTime(Frame parentFrame, JABSMenuBar menuBar) {

		this.menuBar = menuBar;
		parentFrameOfDialog = parentFrame;

	}

    public void run() {

        try{
            // Null from the server means no shutdown is scheduled, which selects the hide branch
            // below.
            shutDownTime = ProxyAppServer.getInstance().getAppServerMgr().getServerShutDownTime();
            final ClusterShutDownWarningDlg warningDialog = ClusterShutDownWarningDlg.getInstance(parentFrameOfDialog);

            if(shutDownTime != null) {

                if(!warningDialog.isVisible())
                    warningDialog.setAlwaysOnTop(true);

                // Captured in a final local because the anonymous Runnable needs one, and the
                // field is overwritten before the queued code may run.
                final Timestamp scheduledShutDownTime = shutDownTime;
                ABSUtil.executeOnEventDispatchThread(new Runnable() {

                    public void run() {

                        warningDialog.setTimeToShutDown(scheduledShutDownTime);
                        
                        if(!warningDialog.isVisible()) {
                            warningDialog.setVisible(true);

                            if (menuBar != null) {
                                menuBar.setEnabledLoginMenu(false);
                            }
                        }
                    }

                });
            }
            else {

                if (warningDialog != null && warningDialog.isVisible()) {
	                ABSUtil.executeOnEventDispatchThread(new Runnable() {

	                    public void run() {

	                        warningDialog.setVisible(false);

	                        if (menuBar != null) {
	                            menuBar.setEnabledLoginMenu(true);
	                        }
	                    }

	                });
                }
            }
            shutDownTime = new Timestamp(System.currentTimeMillis());
        }
        catch(Exception ex){
           // Caught and only logged, since an exception escaping a TimerTask's run would stop its
           // Timer from running later checks.
           ExceptionHandler.handleWithLogOnly(ex, null);
        }
    }


}
