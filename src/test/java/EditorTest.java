/*
 * Checks, in each editor version, that a new map is made from the menu form and that key presses
 * on the editor move the cursor, choose, place, pick, fill and clear tiles. Each test starts the
 * MIDlet with Phone.startIn(version) and builds a map with Phone.newMap. It then drives keys and
 * commands and reads the MIDlet's private fields (layers, cursorX, selectedTile, statusText,
 * infoText) by reflection to check the result.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Test;

/** Jobs 3 and 4: a new map, and editing its tiles, in each version. */
public class EditorTest extends BothVersions {

    /**
     * The class is looked up through the running MIDlet's loader because each start after the
     * first loads the MIDlet's classes again, so the layer must be fetched anew after each start.
     */
    private static TiledLayer layer() throws Exception {
        return ((TiledLayer[]) Phone.field(Phone.midletClass("MapEditorCanvas"), "layers"))[0];
    }

    /**
     * Phone.screen() first waits for queued events, so the field is read from the screen on show
     * once the last key has been handled.
     */
    private static int at(String name) throws Exception {
        return Phone.intField(Phone.screen(), name);
    }

    @Test
    public void newMapIsOfItsSizeAndTerrain() throws Exception {
        Phone.startIn(version);
        assertEquals("MapEditorCanvas", Phone.newMap(5, 4, 2).getClass().getName());
        TiledLayer layer = layer();
        assertEquals(5, layer.getColumns());
        assertEquals(4, layer.getRows());
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 5; x++) {
                // With terrain 2 every cell must hold a tile from 55 to 58.
                assertTrue(layer.getCell(x, y) >= 55 && layer.getCell(x, y) <= 58);
            }
        }
        // Key -7 leaves the editor for the "Новая карта" form, and its "Назад" returns to the
        // menu.
        Phone.key(-7);
        assertEquals("Новая карта", Phone.shown());
        Phone.command("Назад");
        assertEquals("MenuCanvas", Phone.shown());
    }

    @Test
    public void emptyFieldWarnsAndMakesNoMap() throws Exception {
        Phone.startIn(version);
        // The map is kept before the attempt so the assertSame below can prove by identity that
        // the failed attempt replaced nothing.
        Object map = Phone.field(Phone.midletClass("MenuCanvas"), "currentMap");
        Phone.menu(0);
        ((TextField) ((Form) Phone.screen()).get(1)).setString("");
        Phone.command("Далее");
        assertEquals("Предупреждение.", Phone.shown());
        assertSame(map, Phone.field(Phone.midletClass("MenuCanvas"), "currentMap"));
    }

    @Test
    public void cursorMovesAndStopsAtTheEdges() throws Exception {
        Phone.startIn(version);
        Phone.newMap(3, 2, 0);
        // On a 3x2 map, four -4 presses and three -2 presses are one more than each axis allows,
        // so cursorX stops at 2 and cursorY at 1.
        Phone.keys(-4, 4);
        Phone.keys(-2, 3);
        assertEquals(2, at("cursorX"));
        assertEquals(1, at("cursorY"));
        // Likewise, four -3 and three -1 presses stop at 0,0.
        Phone.keys(-3, 4);
        Phone.keys(-1, 3);
        assertEquals(0, at("cursorX"));
        assertEquals(0, at("cursorY"));
        // Holding '6' and '8' must move the cursor more than one cell per hold, from 0,0 back to
        // the corner 2,1.
        Phone.hold('6', 600);
        Phone.hold('8', 600);
        assertEquals(2, at("cursorX"));
        assertEquals(1, at("cursorY"));
        assertEquals("x:2 y:1 Тайл:1", Phone.field(Phone.screen(), "infoText"));
        // Key -6 opens the parameters screen.
        Phone.key(-6);
        assertEquals("GameData", Phone.shown());
    }

    /** 3 steps up through the frames the version offers, and 1 steps back through the same. */
    @Test
    public void tileChoiceSkipsTheFramesNotOffered() throws Exception {
        // Inclusive ranges of selectedTile values that this version leaves out of the choice.
        int[][] skipped = version == 0
                ? new int[][] {{81, 88}, {97, 97}, {100, 102}, {105, 107}, {110, 112}, {116, 117},
                        {121, 122}, {126, 127}, {248, 255}}
                : new int[][] {{101, 102}, {106, 107}, {111, 112}, {116, 117}, {121, 122},
                        {126, 127}, {254, 255}};
        List<Integer> offered = new ArrayList<Integer>();
        for (int frame = 1; frame < 256; frame++) {
            boolean skip = false;
            for (int[] range : skipped) {
                // "|=" marks a frame as skipped if any range holds it: in version 0, 81 and 88 are
                // skipped and 89 is offered.
                skip |= frame >= range[0] && frame <= range[1];
            }
            if (!skip) {
                offered.add(frame);
            }
        }
        // After the highest offered frame, '3' wraps to 0, so 0 closes the cycle.
        offered.add(0);
        Phone.startIn(version);
        Phone.newMap(1, 1, 0);
        List<Integer> up = new ArrayList<Integer>();
        // One press per entry walks the whole cycle once, so the up list ends on 0 and the down
        // walk starts there.
        for (int i = 0; i < offered.size(); i++) {
            Phone.key('3');
            up.add(at("selectedTile"));
        }
        assertEquals(offered, up);
        List<Integer> down = new ArrayList<Integer>();
        for (int i = 0; i < offered.size(); i++) {
            Phone.key('1');
            down.add(at("selectedTile"));
        }
        // For [1, ..., 253, 0], reversing gives [0, 253, ..., 1]. Dropping the head and adding 0
        // gives [253, ..., 1, 0], which is what '1' yields from 0.
        Collections.reverse(offered);
        offered.remove(0);
        offered.add(0);
        assertEquals(offered, down);
    }

    @Test
    public void placePickAndClearATile() throws Exception {
        Phone.startIn(version);
        Phone.newMap(2, 1, 1);
        // After two '3' presses, '5' must write cell 3, one more than selectedTile. The pick with
        // '7' below checks the same offset the other way round.
        Phone.keys('3', 2);
        Phone.key('5');
        assertEquals(3, layer().getCell(0, 0));
        Phone.key(-4);
        // -4 moved the cursor to x 1, and the terrain cell found there is read so the pick can be
        // checked whatever it holds.
        int under = layer().getCell(1, 0);
        Phone.key('7');
        assertEquals(under - 1, at("selectedTile"));
        // Cell 0 is the empty cell of a TiledLayer, so '0' clears rather than writes.
        Phone.key('0');
        assertEquals(0, layer().getCell(1, 0));
        assertEquals(" Тайл", Phone.field(Phone.screen(), "statusText"));
    }

    /** From the centre of a 5x5 map, one fill to each corner, then a cleared rectangle. */
    @Test
    public void fillRectanglesInAllFourDirectionsAndClear() throws Exception {
        Phone.startIn(version);
        Phone.newMap(5, 5, 2);
        // Two -4 and two -2 presses put the cursor on the centre 2,2.
        Phone.keys(-4, 2);
        Phone.keys(-2, 2);
        Phone.key('9');
        assertEquals(" Заливка", Phone.field(Phone.screen(), "statusText"));
        int[][] moves = {{-3, -1}, {-4, -1}, {-3, -2}, {-4, -2}};
        for (int m = 0; m < 4; m++) {
            // Each round raises selectedTile by one, so round m fills with cell m + 2.
            Phone.key('3');
            // The first '5' marks a corner at the centre, and the status shows " +Заливка" while
            // that corner waits for the second '5'.
            Phone.key('5');
            assertEquals(" +Заливка", Phone.field(Phone.screen(), "statusText"));
            Phone.keys(moves[m][0], 2);
            Phone.keys(moves[m][1], 2);
            Phone.key('5');
            // Two -3 steps end at x 0, so the square spans x 0 to 2. Two -4 steps span 2 to 4, and
            // y works the same with -1 and -2. Only the current round's square is checked, since
            // the squares overlap.
            int x0 = moves[m][0] == -3 ? 0 : 2;
            int y0 = moves[m][1] == -1 ? 0 : 2;
            for (int y = y0; y < y0 + 3; y++) {
                for (int x = x0; x < x0 + 3; x++) {
                    assertEquals("fill " + m + " at " + x + "," + y, m + 2, layer().getCell(x, y));
                }
            }
            // back to the centre
            Phone.keys(moves[m][0] == -3 ? -4 : -3, 2);
            Phone.keys(moves[m][1] == -1 ? -2 : -1, 2);
        }
        // One -3 and one -1 step mark 1,1. Moving to 3,3 and pressing '0' clears that 3x3
        // rectangle instead of filling it.
        Phone.keys(-3, 1);
        Phone.keys(-1, 1);
        Phone.key('5');
        Phone.keys(-4, 2);
        Phone.keys(-2, 2);
        Phone.key('0');
        for (int y = 1; y < 4; y++) {
            for (int x = 1; x < 4; x++) {
                assertEquals(0, layer().getCell(x, y));
            }
        }
        // Corner 0,0 lies outside the cleared square and keeps cell 2 from round 0.
        assertEquals(2, layer().getCell(0, 0));
        Phone.key('9');
        assertEquals(" Тайл", Phone.field(Phone.screen(), "statusText"));
    }
}
