/*
 * Checks the GameData parameters screen in each version: wrapping of its list, value limits, the
 * per-trigger values in version 1, hint screens and the texts form. Each test opens a new 2x2 map
 * and presses -6 on it. The values array is read by reflection, "values" in version 0 and
 * "altValues" in version 1, so writes into it change the MIDlet's own array.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Form;

import org.junit.Assume;
import org.junit.Test;

/** Jobs 5 to 7: the level's parameters, their hints and the map's texts, in each version. */
public class ParametersTest extends BothVersions {

    /** Opens the parameters screen of a new map. */
    private void openParameters() throws Exception {
        Phone.startIn(version);
        Phone.newMap(2, 2, 0);
        Phone.key(-6);
        assertEquals("GameData", Phone.shown());
    }

    private int[] values() throws Exception {
        return (int[]) Phone.field(Phone.gameData(), version == 0 ? "values" : "altValues");
    }

    private static int selectedField() throws Exception {
        return Phone.intField(Phone.gameData(), "selectedField");
    }

    @Test
    public void listWrapsAndValuesStayWithin0To500() throws Exception {
        openParameters();
        int rows = ((Vector) Phone.field(Phone.gameData(), "fieldNames")).size();
        assertEquals(version == 0 ? 41 : 102, rows);
        // From the first row, -1 wraps to the last row and -2 wraps back to 0.
        Phone.key(-1);
        assertEquals(rows - 1, selectedField());
        Phone.key(-2);
        assertEquals(0, selectedField());
        // On row 2, -3 at 0 leaves 0, and two -4 presses raise it to 2.
        Phone.keys(-2, 2);
        Phone.key(-3);
        assertEquals(0, values()[2]);
        Phone.keys(-4, 2);
        assertEquals(2, values()[2]);
        // Setting 499 directly tests the cap: the first -4 reaches 500, and the second leaves it
        // there.
        values()[2] = 499;
        Phone.keys(-4, 2);
        assertEquals(500, values()[2]);
        Phone.key(-7);
        assertEquals("MapEditorCanvas", Phone.shown());
    }

    @Test
    public void eachTriggerKeepsItsFiveValues() throws Exception {
        Assume.assumeTrue(version == 1);
        openParameters();
        // Row 96 chooses a trigger, and rows 97 to 101 show that trigger's five values. After
        // switching trigger 1 to 2, row 97 reads 0 and row 101 reads 1. Back on trigger 1, they
        // read 2 and 0 again.
        Phone.keys(-2, 96);
        Phone.key(-3);
        assertEquals(1, values()[96]);
        Phone.key(-2);
        Phone.keys(-4, 2);
        Phone.keys(-2, 4);
        Phone.key(-3);
        Phone.keys(-1, 5);
        Phone.key(-4);
        assertEquals(2, values()[96]);
        assertEquals(0, values()[97]);
        assertEquals(1, values()[101]);
        Phone.key(-2);
        Phone.keys(-4, 4);
        Phone.key(-1);
        Phone.key(-3);
        assertEquals(2, values()[97]);
        assertEquals(0, values()[101]);
        Phone.key(-4);
        assertEquals(4, values()[97]);
        // Twenty more presses from 2 end at 20, so the trigger number stops at 20 and does not
        // wrap.
        Phone.keys(-4, 20);
        assertEquals(20, values()[96]);
    }

    @Test
    public void hintShowsTheFieldsTextAndReturnsToTheList() throws Exception {
        openParameters();
        // the last field has its own hint: reactor HP in 5.0, a caption in 6.2
        Phone.key(-1);
        // Key -5 opens the hint of the selected field.
        Phone.key(-5);
        assertEquals(version == 0 ? "Количество HP у ядерного реактора" : "Доп. параметр",
                Phone.field(Phone.screen(), "text"));
        Phone.key(-7);
        // The sleep gives the return to the list time beyond the events idle() waits for.
        Thread.sleep(100);
        assertEquals("GameData", Phone.shown());
        assertFalse((Boolean) Phone.field(Phone.gameData(), "helpRequested"));
        // the win condition's long hint wraps into many lines and scrolls
        Phone.key(-2);
        // From row 0, 21 presses in version 0 or 25 in version 1 reach the win condition, and '5'
        // also opens its hint.
        Phone.keys(-2, version == 0 ? 21 : 25);
        Phone.key('5');
        assertEquals("HelpCanvas", Phone.shown());
        assertTrue(((String) Phone.field(Phone.screen(), "text")).startsWith("Условие победы"));
        assertTrue(((Vector) Phone.field(Phone.screen(), "lines")).size() > 60);
        Phone.keys(-2, 3);
        // Three -2 presses scroll by three steps, so the offset becomes -3 times scrollStep.
        assertEquals(-3 * Phone.intField(Phone.screen(), "scrollStep"), Phone.intField(Phone.screen(), "scrollOffset"));
        Phone.key(-7);
        assertEquals("GameData", Phone.shown());
    }

    @Test
    public void textsFormShowsMarkupCodesAndReturns() throws Exception {
        openParameters();
        Phone.key(-6);
        assertEquals("Параметры", Phone.shown());
        // The texts form holds 3 items in version 0 and 10 in version 1.
        assertEquals(version == 0 ? 3 : 10, ((Form) Phone.screen()).size());
        Phone.command("Текст");
        assertEquals("Текст", Phone.shown());
        Phone.command("Назад");
        assertEquals("Параметры", Phone.shown());
        Phone.command("Назад");
        assertEquals("GameData", Phone.shown());
    }
}
