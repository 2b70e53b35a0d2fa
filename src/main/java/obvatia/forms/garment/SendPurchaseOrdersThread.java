/*
 * Sends a batch of purchase orders on a background daemon thread while a progress dialog tracks
 * the work. The constructor reads the export directory, the PDF path and the report server port,
 * and picks the report language. It splits the orders by the supplier's send setting into file,
 * mail and other lists, then shows the dialog with a callback thread attached. run then sends the
 * file and other orders in one server call, exports each mail order as a PDF on the report server,
 * and finally asks the server to mail them. It advances a three-step bar after each stage, so
 * construction must finish before start.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.customer.Language;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.forms.MainFrame;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSProcessListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.JGenerationProgress;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;

public class SendPurchaseOrdersThread extends Thread implements ABSProcessListener
{
   ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseOrder_Res");

   private JGenerationProgress     progressDlg        = null;
   private ArrayList<PurchaseOrderHeader> ordersByFile = null;
   private ArrayList<PurchaseOrderHeader> ordersByMail = null;
   private ArrayList<PurchaseOrderHeader> ordersByOther = null;

   private String                  expPath            = null;

   private boolean                 resend             = false;

   private Language                language           = null;

   private int                     rmiPortReportServer      = 2004;

   private String                  pdfExportPath = null;

   SendPurchaseOrdersThread(ArrayList<PurchaseOrderHeader> orders, boolean resend, boolean refreshGridAtFinish) throws Exception
   {
      // A daemon thread does not keep the JVM running if the application exits while sending is
      // still in progress.
      setDaemon(true);
      this.resend = resend;
      try
      {
         // A failure here is rethrown as a RuntimeException naming the setting key, so
         // construction stops before any dialog is shown.
         expPath = ProxyAppServer.getInstance().getStringSettingValue("EXPDIRPURCHASEORDER");
      }
      catch (Exception e)
      {
         throw new RuntimeException(res.getString("msgFailToRetrieveSystemSetting") + " " + "EXPDIRPURCHASEORDER");
      }

      // Load rmi port report server.
      Properties prop = new Properties();
      FileInputStream fis = null;
      try
      {
         fis = new FileInputStream(MainFrame.getPropertyFileName());
         prop.load(fis);
      }
      catch (Exception ex)
      {
         // throw another exception
         throw new RuntimeException("Cannot Load absclient.properties.");
      }
      finally
      {
         try
         {
            if (fis != null)
            {
               fis.close();
            }
         }
         catch (Exception e)
         {
            // continue
            ExceptionHandler.handleWithLogOnly(e, "");
         }

      }// finally

      try
      {
         // If the key is absent the port falls back to 2004; a non-numeric value aborts
         // construction.
         rmiPortReportServer = Integer.parseInt(prop.getProperty("NSReportServerRMIPort", prop
               .getProperty("NSReportServerRMIPort", "2004")));
      }
      catch (Exception ex)
      {
         // throw another exception
         throw new RuntimeException("Cannot Read NSReportServerRMIPort.");
      }

      pdfExportPath = ProxyAppServer.getInstance().getStringSettingValue("PDFEXPORTPATH");
      // A null or blank path is rejected here because every mail order is exported as a PDF to
      // this path and passed to the mail send.
      if (pdfExportPath == null || pdfExportPath.trim().length() == 0)
      {
         throw new RuntimeException("PDFEXPORTPATH not found");
      }
      // The current language is used when it translates descriptions; otherwise the plant language
      // of the current business unit is used.
      if (ABSSettings.getCurrentLanguage().isTranslateDescription())
      {
         language = ABSSettings.getCurrentLanguage();
      }
      else
      {
         language = ABSSettings.getCurrentBusinessUnit().getPlant().getLanguage();
      }
      // The chosen language is reloaded by its ID through the customer manager, and its code is
      // later passed to each exported report.
      language = (Language) ProxyAppServer.getInstance().getCustomerMgr().genericLoad(language.getID(), Language.class);

      // sort orders.
      this.ordersByFile = new ArrayList<PurchaseOrderHeader>();
      this.ordersByMail = new ArrayList<PurchaseOrderHeader>();
      this.ordersByOther = new ArrayList<PurchaseOrderHeader>();
      for (PurchaseOrderHeader po : orders)
      {
         // Null orders and orders without a supplier are dropped here and are never sent.
         if(po!=null && po.getSupplier() != null) {
         // 2 = send by mail, 4 = send by file
         if(po.getSupplier().getSendPurchaseOrder() == 2) {
            ordersByMail.add(po);
         } else if(po.getSupplier().getSendPurchaseOrder() == 4) {
            ordersByFile.add(po);
         } else {
            // Any other send setting, for example 0 or 3, lands in this list, which run later
            // sends by file together with the file orders.
            ordersByOther.add(po);
         }
         }
      }

      // add dialog
      this.progressDlg = new JGenerationProgress(res.getString("Send_Purchase_Orders"), false, true, true);
      progressDlg.setSize(600, 300);
      progressDlg.addABSProcessListener(this);
      // The dialog is shown on the thread that builds this object, before start is called.
      progressDlg.setVisible(true);
      // The same callback object is given to the callback thread with the dialog and is passed to
      // both server send calls in run.
      CallbackObject callbackObj = new CallbackObject("" + this.hashCode());
      progressDlg.setCallbackObject(callbackObj);

      CallbackThread callbackThread = new CallbackThread(progressDlg, callbackObj);
      callbackThread.start();

   }

   public void run()
   {
      try
      {
         progressDlg.startProcess();
         // There is one unit per stage, and incrementBar runs after each stage even when that
         // stage has no orders, so the bar reaches 3 unless an exception occurs.
         this.progressDlg.setNoOfUnitsBar(3);
         // send orders by file.
         if(ordersByFile.size()>0 || ordersByOther.size()>0) {
            // The other orders are appended to the file list, so 2 file orders and 1 other order
            // go out as 3 orders in one call.
            ordersByFile.addAll(ordersByOther);
            ProxyAppServer.getInstance().getGarmentMgr().sendPurchaseOrdersByFile(progressDlg.getCallbackObject(),
                  ordersByFile, resend, expPath);
         }
         progressDlg.incrementBar();

         // export orders by mail.
         if(ordersByMail.size() > 0) {
            // There is one subunit per mail order. If the user cancels, the loop stops, but the
            // mail send below still receives the whole mail list.
            this.progressDlg.setNoOfSubunitsBar(ordersByMail.size());
            String msg = "Prepare orders to e-mail..";
            progressDlg.setMessage(msg);
            for (PurchaseOrderHeader po : ordersByMail)
            {
               if (progressDlg.isProcessCancelled())
               {
                  break;
               }
               // exportPurchaseOrder catches its own exceptions, so one failed export does not
               // stop the loop.
               exportPurchaseOrder(po);
               progressDlg.incrementSubUnitsBar();
            }// for
         }
         progressDlg.incrementBar();

         // send orders to mail.
         if(ordersByMail.size() > 0) {
            ProxyAppServer.getInstance().getGarmentMgr().sendPurchaseOrdersByMail(progressDlg.getCallbackObject(),
                  ordersByMail, resend, pdfExportPath);
         }
         progressDlg.incrementBar();

      }
      catch (Exception ex)
      {
         // An exception from any stage skips the remaining stages and is shown in an error dialog.
         ExceptionHandler.handleWithDialog(ex, res.getString("Failed_to_send"));
      }
      finally
      {
         // The dialog is disposed and processFinished is called whether the run succeeded or
         // failed.
         progressDlg.dispose();
         processFinished();
      }
   }

   /**
    * Both listener callbacks are empty. processFinished is also called directly at the end of run.
    */
   public void processStarted()
   {}

   public void processFinished()
   {
   }

   // Exports the purchase order report as PDF on the report server.
   private void exportPurchaseOrder(PurchaseOrderHeader po)
   {
      try
      {
         ArrayList<ReportParam> parameters = new ArrayList<ReportParam>();

         // The report receives a single parameter, the order ID, through a run ID created on the
         // server.
         parameters.add(new ReportParam(po.getID()));

         ReportEngineNew ren = new ReportEngineNew("PurchaseOrder.rpt");
         ren.setParameter("{?PARAM_LANGUAGECODE}", String.valueOf(language.getCode()));
         ren.setParameter("{?PARAM_SHOW_WORKORDER}", "false");
         ren.setParameter("{?PARAM_NUMBER}", String.valueOf(po.getPurchaseOrderNumber()));
         ren.setParameter("{?PARAM_SUPPLIER}", String.valueOf(po.getSupplier().getSupplierNumber()));

         // The returned run ID is passed to the report as PARAM_REPORT_RUN_ID.
         long reportRunID = ProxyAppServer.getInstance().getApplicationAccessMgr().createReportParams(parameters);

         ren.setParameter("{?PARAM_REPORT_RUN_ID}", String.valueOf(reportRunID));

         ren.setInvoiceInfo(new ReportEngineNew.InvoiceInfo(po.getPurchaseOrderNumber(),
               4, po.getSupplier().getSupplierNumber()));
         ren.setPdfExportPath(pdfExportPath);
         // The port is set and the report server is connected again for every exported order.
         PrintingEngineManager.getInstance().setReportServerRMIport(rmiPortReportServer);

         PrintingEngineManager.getInstance().connectReportServer();
         PrintingEngineManager.getInstance().exportReportOnServer(ren,
               ABSSettings.getWorkstationSettings().getDescription(), false);
         progressDlg.setMessage("Order " + po.getPurchaseOrderNumber() + " " + "successfully exported.");
      }
      catch (Exception e)
      {
         // Failures are reported per order in the dialog and handled, and the caller moves on to
         // the next order.
         progressDlg.setErrorMessage("Cannot export order " + po.getPurchaseOrderNumber());
         ExceptionHandler.handle(e);
      }

   }
}
