import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 1: the MIDlet starts on the splash screen, and any key opens the main menu. */
public class StartTest {

    @Test
    public void splashThenMenuWithFiveEntries() throws Exception {
        Phone.start("--appclassloader", "system");
        assertTrue(Phone.screen() instanceof SplashScreen);
        Phone.key('1');
        assertTrue(Phone.screen() instanceof MenuCanvas);
        Vector items = (Vector) Phone.field(Phone.screen(), "menuItems");
        assertEquals("[Новая карта, Открыть карту, Настройки, О программе, Выход]", items.toString());
        // a pause and a resume, as for a call, leave the menu on show
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertTrue(Phone.screen() instanceof MenuCanvas);
    }
}
