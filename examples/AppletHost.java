import gui.GameApplet;
import gui.Skin;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does an applet host's part for GameApplet, as no browser or JDK hosts applets any more: gives
 * the applet a stub and a context whose showDocument prints the address, calls init() and
 * start(), and shows the applet in a window of the skin's GameUI size.
 *
 * Run against the built classes: java -cp target/classes examples/AppletHost.java
 */
@SuppressWarnings("removal")
public class AppletHost {
    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AppletContext context = (AppletContext) Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
                new Class[] {AppletContext.class}, (proxy, method, values) -> {
                    if (method.getName().equals("showDocument")) System.out.println("showDocument " + values[0]);
                    return null;
                });
            AppletStub stub = (AppletStub) Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
                new Class[] {AppletStub.class}, (proxy, method, values) -> {
                    if (method.getName().equals("isActive")) return Boolean.TRUE;
                    return method.getName().equals("getAppletContext") ? context : null;
                });
            GameApplet applet = new GameApplet();
            applet.setStub(stub);
            applet.init();
            applet.start();

            JFrame frame = new JFrame("Applet host");
            applet.setPreferredSize(Skin.getBounds("GameUI").getSize());
            frame.add(applet);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
