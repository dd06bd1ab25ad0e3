import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main
extends MIDlet
{
    public static Main midlet;
    public Display dsp;
    public static SplashScreen logo;

    public Main()
    {
	// Static handle that lets other screens reach the display and exit through Main.midlet.
	midlet = this;
    }

    public void startApp()
    {
	// startApp runs again when the MIDlet resumes from a pause; the screen on show stays then.
	if (dsp != null) {
	    return;
	}
	dsp = Display.getDisplay(this);
	logo = new SplashScreen();
	dsp.setCurrent(logo);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional)
    {
	notifyDestroyed();
    }
}
