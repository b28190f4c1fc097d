// Stands in for the browser that hosts the ZenraTec applet, and does its part and no more: it
// creates the applet, puts it in a frame, calls init() and start() and shows the frame.
package browser;

import javax.swing.JFrame;

import zenratec.core.ZenraTec;

public class AppletBrowser {

    public static void main(String[] args) {
        ZenraTec applet = new ZenraTec();
        JFrame frame = new JFrame("ZenraTec applet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }
}
