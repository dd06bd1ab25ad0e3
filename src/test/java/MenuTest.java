/*
 * Checks the main menu's wrapping highlight, the About screen, exit, and the stored editor version
 * across starts. Each test starts Main through Phone and presses '1' first to leave the splash
 * screen before touching the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Jobs 2 and 10 to 12: the main menu, settings, about and exit. */
public class MenuTest {

    private static int selected() throws Exception {
        return Phone.intField(Phone.screen(), "selectedIndex");
    }

    @Test
    public void highlightWrapsBothWays() throws Exception {
        Phone.start();
        Phone.key('1');
        assertEquals(0, selected());
        // From entry 0, key -1 wraps to the last of the five, index 4, and -2 wraps back. The keys
        // '2' and '8' behave the same way.
        Phone.key(-1);
        assertEquals(4, selected());
        Phone.key(-2);
        assertEquals(0, selected());
        Phone.key('2');
        assertEquals(4, selected());
        Phone.key('8');
        assertEquals(0, selected());
        Phone.keys(-2, 2);
        assertEquals(2, selected());
    }

    @Test
    public void aboutShowsTheDescriptorsVersion() throws Exception {
        Phone.start();
        Phone.key('1');
        Phone.menu(3);
        assertEquals("О программе", Phone.shown());
        // Item 1 of the About form must match the version read from the manifest that Phone passes
        // as --propertiesjad.
        assertEquals("1.0.0", ((StringItem) ((Form) Phone.screen()).get(1)).getText());
        Phone.command("Назад");
        assertEquals("MenuCanvas", Phone.shown());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.key('1');
        Phone.menu(4);
        assertFalse(Phone.running());
    }

    /** The version is stored, the MIDlet ends, and the next start has that version's fields. */
    @Test
    public void chosenVersionIsStoredAndReadOnTheNextStart() throws Exception {
        Phone.start();
        Phone.key('1');
        Phone.menu(2);
        Phone.command("Назад");
        assertEquals("MenuCanvas", Phone.shown());
        // Version 1 is stored first, then version 0, so each start must read a value that differs
        // from the one stored before it. The MIDlet then has 102 or 41 field names.
        for (int version = 1; version >= 0; version--) {
            Phone.startIn(version);
            assertEquals(version == 0 ? 41 : 102, ((Vector) Phone.field(Phone.gameData(), "fieldNames")).size());
        }
    }
}
