/*
 * Background thread holding a line-based TCP connection to an external interface that announces
 * stacks and receives a verdict for each one. The constructor connects at once; if that fails, the
 * error is shown in a dialog, socket stays null and run returns immediately. Each line received,
 * keepalives included, refreshes the last-message time on multiread, and any other line is parsed
 * into a WilgengroepInterfaceRequest handed to multiread. The loop stops at end of stream or,
 * after the next line, once stopThread was called, and the finally block then closes streams and
 * socket.
 */
package obvatia.forms.scan;

import obvatia.bl.scan.WilgengroepInterfaceRequest;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Date;

import org.apache.log4j.Logger;

public class WilgengroepInterfaceThread extends Thread {

	private ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadStackCheck_Res");
	private Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Volatile so a stopThread call from another thread is seen by the loop, which checks it only
	 * between lines while readLine blocks.
	 */
	private volatile boolean threadShouldStop;
	
	private Socket                socket;
    private PrintWriter           out;
    private BufferedReader        in;
    
    private JMultiReadStackCheck multiread;
    
    /**
     * Values sent as the first field of a reply.
     */
    public static final int RESPONSE_WINTERFACE_STACK_NOT_CORRECT = 0; 
    public static final int RESPONSE_WINTERFACE_STACK_CORRECT_NOT_COMPLETE = 1; 
    public static final int RESPONSE_WINTERFACE_STACK_CORRECT_COMPLETE = 2; 
    
    
    /**
     * Compared case-insensitively; such lines only refresh the last-message time.
     */
    private static final String KEEP_ALIVE = "keepalive";
    
    public WilgengroepInterfaceThread(JMultiReadStackCheck multiread, String host, int port){
		try {
			this.multiread = multiread;
			initializeCommunication(host, port);
		} catch(Exception e) {
			ExceptionHandler.handleWithDialog(e, res.getString("msgWilgengroepInterfaceConnectionError"));
		}
    }
    
	@Override
	public void run() {
		// Without a connection (already reported) there is nothing to read.
		if (socket == null)
			return;
		try {
			while (!threadShouldStop) { 
				String message;
				message = receiveMessage();
				// readLine returns null when the peer closes the connection, which ends the loop.
				if (message==null) {
					break;
				}
				multiread.setWigengroepLastMessageTime(System.currentTimeMillis());
				if (!KEEP_ALIVE.equalsIgnoreCase(message)) {
					String[] words;
					// For example "1,5,3,1001" gives RFID true, 5 items, belt 3 and stack 1001; a
					// missing or non-numeric field throws, is handled below, and the loop goes on
					// with the next line.
					words = message.split(",");
					try {
						multiread.setLightsOffWilgengroep();
						WilgengroepInterfaceRequest request = new WilgengroepInterfaceRequest();
						request.setRFID(words[0].equals("1"));
						request.setNoOfItems(Integer.parseInt(words[1]));
						request.setConveyorBeltID(Integer.valueOf(words[2]));
						request.setStackID(Long.parseLong(words[3]));
						log("Message received: "+message);
						multiread.setWilgengroepInterfaceRequest(request);
					} catch (Exception e) {
						ExceptionHandler.handle(e);
					}
				}
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		} finally {
			try {
				closeStreamsAndSocked();
			} catch (IOException e) {
				ExceptionHandler.handle(e);
			}	
		}
	}    
	
	private void closeStreamsAndSocked() throws IOException {
		// Without a connection there is nothing to close.
		if (socket == null)
			return;
		out.close();
		in.close();
		socket.close();
	}
	
	public void initializeCommunication(String ip, int port) throws IOException {
		socket = new Socket(ip, port);
		// Autoflush makes each println go out at once.
		out = new PrintWriter(socket.getOutputStream(), true);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
	}
	
	private void sendMessage(String message) {
		out.println(message);
		log("Message sent: "+message);
	}
	
	private String receiveMessage() throws IOException {
		return in.readLine();
	}
	
	public void stopThread() {
		threadShouldStop = true;
	}
	
	public void sendMessage(WilgengroepInterfaceRequest wilgengroepInterfaceRequest, int stackCorrectness) {
		// Reply format is "correctness,belt,stack", e.g. "2,3,1001" for a correct and complete
		// stack; the lights are then switched on with the same correctness value.
		String message = "";
		message = String.valueOf(stackCorrectness)+",";
		message += String.valueOf(wilgengroepInterfaceRequest.getConveyorBeltID())+"," +
			       String.valueOf(wilgengroepInterfaceRequest.getStackID());
		sendMessage(message);
		multiread.setLightsOnWilgengroep(stackCorrectness);
	}

	private void log(String message) {
		// Messages are formatted only when debug logging is enabled.
		if (logger.isDebugEnabled()) {
			logger.debug("["+new Date(System.currentTimeMillis())+"] "+message);
		}
	}		
}
