/*
 * Plays the conveyor side of the RFID stack check on a loopback server socket. The WILGENGROEPHOST
 * and WILGENGROEPPORT settings point the screen at it. Once the screen connects, three lines are
 * sent: a keepalive, a line with a non-numeric field that must raise an error naming that field,
 * and a request for two items. When the screen exposes the parsed request, the two tags are read.
 * The test then checks the line the screen sends back and the green light. Reopening the screen
 * after the socket is closed must show one message and no dialog after it.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

import obvatia.appserver.Settings;
import obvatia.bl.scan.WilgengroepInterfaceRequest;
import obvatia.forms.MainFrame;
import obvatia.testsupport.Gui;

/**
 * Scan > RFID stack check: the conveyor on this machine sends a keepalive, a malformed line and a
 * request; the stack's tags are read and the answer goes back.
 */
public class StackCheckTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void requestReadAndReply() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // Port 0 lets the system pick a free port. A backlog of 1 covers the screen's single
        // connection.
        try (ServerSocket conveyor = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Settings.set("WILGENGROEPHOST", "localhost");
            Settings.set("WILGENGROEPPORT", String.valueOf(conveyor.getLocalPort()));
            RagBundleItemsTest.item("E3000001", false);
            RagBundleItemsTest.item("E3000002", false);
            Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemRFIDStackCheck"));
            final JMultiReadStackCheck screen = (JMultiReadStackCheck) Gui.call(() -> frame.getTabPanes().getSelectedComponent());
            try (Socket link = conveyor.accept()) {
                PrintWriter out = new PrintWriter(link.getOutputStream(), true);
                BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream()));
                out.println("keepalive");
                out.println("1,x");
                // In this request the second field is the item count, 2. The screen's reply,
                // checked below, is this line without its first field.
                out.println("1,2,3,456");
                javax.swing.JDialog error = Gui.waitForDialog();
                assertEquals(true, Gui.message(error).contains("x"));
                Gui.press(error, Gui.ok());
                WilgengroepInterfaceRequest request = null;
                // Polls every 50 ms, up to 100 times (about 5 seconds), until the screen holds the
                // parsed request.
                for (int i = 0; i < 100 && request == null; i++) {
                    Thread.sleep(50);
                    request = Gui.call(() -> screen.getWilgengroepInterfaceRequest());
                }
                assertNotNull(request);
                assertEquals(2, request.getNoOfItems());
                MultiReadScanTest.read(screen, "E3000001", "E3000002");
                assertEquals("2,3,456", in.readLine());
                assertEquals(Color.GREEN, Gui.call(() -> screen.getLight().getBackground()));
            }
        }
        // By now the try-with-resources has closed the conveyor socket. The reopened screen can
        // only report that, and after half a second no dialog may be showing.
        Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemRFIDStackCheck")); // no conveyor now: its message and nothing after
        Gui.press(Gui.waitForDialog(), Gui.ok()); Thread.sleep(500); assertEquals(null, Gui.showingWindow(javax.swing.JDialog.class));
    }
}
