import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * Canvas editor for the numeric parameters of a map; the active value set (values or altValues,
 * with matching labels) is chosen by settings.self.spriteSet, 0 or 1.
 */
public final class GameData extends Canvas implements CommandListener {

    private static final Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int canvasHeight;
    private int canvasWidth;
    public boolean editRequested;
    private static LevelWriter dataStore;
    private int difficulty;
    public int[] values;
    public int[] altValues;

    public static GameData instance;
    public String[] defaultValues = new String[]{
        "2", "3", "0", "0", "0", "0", "0", "0", "0", "0",
        "0", "0", "0", "0", "1", "1", "1", "4", "1", "1",
        "1", "1", "0", "0", "0", "0", "0", "0", "0", "0",
        "0", "0", "20", "20", "20", "20", "0", "0", "0", "7", "3",};
    public String[] altDefaultValues = new String[]{
        "2", "3", "0", "0", "0", "0", "0", "0", "0", "0",
        "0", "0", "0", "0", "0", "0", "0", "0", "1", "1",
        "1", "4", "1", "1", "0", "1", "0", "0", "0", "0",
        "0", "0", "20", "20", "20", "20", "20", "20", "20", "20",
        "20", "20", "0", "0", "0", "0", "0", "0", "0", "0",
        "0", "0", "1", "1", "1", "1", "1", "1", "1", "1",
        "1", "1", "0", "0", "0", "7", "3", "0", "5", "0",
        "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
        "10", "10", "10", "10", "10", "0", "0", "0", "0", "0",
        "1", "1", "1", "1", "1", "0", "1", "0", "0", "0",
        "1", "1"};
    public String mapNameLabel = "Название карты";
    public String briefingTextLabel = "Текст брифинга";
    public String debriefingTextLabel = "Текст дебрифинга";
    public TextField[] paramFields;

    private Command helpCommand;
    private Command backCommand;
    private Command backCommand2;
    private Form paramForm;
    private Command saveCommand;
    private SettingsStore settings;
    public TextField[] messageFields;
    public int[] slotValues;
    public String[] messageTexts;
    private int slot;

    public GameData() {
        setFullScreenMode(true);
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        entities = new Vector();
        settings = new SettingsStore();
        dataStore = new LevelWriter();

        instance = this;
        values = new int[labels.length];
        altValues = new int[labels2.length];
        messageFields = new TextField[7];
        paramFields = new TextField[3];
        slotValues = new int[100];
        messageTexts = new String[7];
        lineHeight = font.getHeight();
        // Visible row count: height minus title and soft-key bands, divided by the 1.5-line row
        // pitch. With height 320 and lineHeight 16, that is (320 - 40) / 24 = 11 rows.
        lives = (canvasHeight - 2 * (lineHeight + 4)) / (3 * lineHeight / 2);
        level = 0;
        currentIndex = 0;
        settings.self.load();
        // Per-slot entries 60..99 start at 1 and entries 0..59 at 0, matching the defaults of
        // altValues[97..101].
        for (int i = 60; i < slotValues.length; ++i) {
            slotValues[i] = 1;
        }
        loadValues();
        switch (settings.self.spriteSet) {
            case 1:
                for (int i = 0; i < labels2.length; ++i) {
                    entities.addElement(labels2[i]);
                }
                for (int i = 0; i < altValues.length; ++i) {
                    altValues[i] = Integer.parseInt(altDefaultValues[i]);
                }
                break;
            case 0:
                for (int i = 0; i < labels.length; ++i) {
                    entities.addElement(labels[i]);
                }
                for (int i = 0; i < values.length; ++i) {
                    values[i] = Integer.parseInt(defaultValues[i]);
                }
        }
    }

    // Saves the values at altValues[97..101] into the current slot.
    private void storeSlot() {
        // slotValues layout for idx 0..19: three values at idx*3 (0..59), one at 60+idx and one at
        // 80+idx. The 100-entry array holds exactly 20 slots.
        int idx = slot;
        slotValues[idx * 3] = altValues[97];
        slotValues[idx * 3 + 1] = altValues[98];
        slotValues[idx * 3 + 2] = altValues[99];
        slotValues[60 + idx] = altValues[100];
        slotValues[80 + idx] = altValues[101];
    }

    /**
     * Only valid while slot ± 1 stays within 0..19, which the 1..20 clamp on altValues[96]
     * ensures.
     */
    private void loadAdjacentSlot(boolean previous) {
        int idx = previous ? slot - 1 : slot + 1;
        altValues[97] = slotValues[idx * 3];
        altValues[98] = slotValues[idx * 3 + 1];
        altValues[99] = slotValues[idx * 3 + 2];
        altValues[100] = slotValues[60 + idx];
        altValues[101] = slotValues[80 + idx];
    }

    /**
     * Resets the active set to its defaults, then loads slot 0 into altValues[97..101] whatever
     * the sprite set is.
     */
    public final void loadValues() {
        switch (settings.self.spriteSet) {
            case 1:
                for (int i = 0; i < altValues.length; ++i) {
                    altValues[i] = Integer.parseInt(altDefaultValues[i]);
                }
                break;
            case 0:
                for (int i = 0; i < values.length; ++i) {
                    values[i] = Integer.parseInt(defaultValues[i]);
                }
        }
        altValues[97] = slotValues[0];
        altValues[98] = slotValues[1];
        altValues[99] = slotValues[2];
        altValues[100] = slotValues[60];
        altValues[101] = slotValues[80];
    }

    public final void paint(Graphics g) {
        // slot is refreshed only here, so storeSlot saves under the slot number from the last
        // paint, before a key changes altValues[96].
        slot = altValues[96] - 1;
        g.setColor(0xB8B4B8);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        if (editRequested) {
            HelpCanvas lf = null;
            switch (settings.self.spriteSet) {
                case 1:
                    lf = new HelpCanvas(altStringTable[level], 2);
                    break;
                case 0:
                    lf = new HelpCanvas(stringTable[level], 2);
                    break;
            }
            Main.midlet.dsp.setCurrent(lf);
        } else {
            String s = "Параметры";
            g.setColor(0x000000);
            g.drawString(s, canvasWidth / 2 - font.stringWidth(s) / 2, 1, 20);
            g.drawString(s, canvasWidth / 2 - font.stringWidth(s) / 2, 1, 20);
            // Row 0 holds the title, hence the +1. The box frames the selected row relative to the
            // scroll top currentIndex.
            g.drawRect(6, 1 + (level - currentIndex + 1) * (3 * lineHeight / 2), canvasWidth - 12, lineHeight + 4);
            g.setFont(font);
            difficulty = 0;
            // Draws from currentIndex downward, at most lives rows and never past the list end.
            while (difficulty < lives && difficulty < entities.size()) {
                switch (settings.self.spriteSet) {
                    case 1:
                        g.drawString((String) entities.elementAt(currentIndex + difficulty) + " <"
                                + altValues[currentIndex + difficulty] + ">", 11, 3 + (difficulty + 1) * (3 * lineHeight / 2), 20);
                        break;
                    case 0:
                        g.drawString((String) entities.elementAt(currentIndex + difficulty) + " <"
                                + values[currentIndex + difficulty] + ">", 11, 3 + (difficulty + 1) * (3 * lineHeight / 2), 20);
                }
                difficulty++;
            }
        }
        g.drawString("Текст", 2, canvasHeight - 4, Graphics.BASELINE | Graphics.LEFT);
        g.drawString("Назад", canvasWidth - 2, canvasHeight - 4, Graphics.BASELINE | Graphics.RIGHT);
    }

    private Vector entities;
    private int lineHeight;
    private int level;
    private int currentIndex;
    private int currentValue;
    private int lives;

    public final void keyPressed(int keyCode) {
        // repaint only queues a redraw, so the state changes below still show in the next paint.
        int numLines = Math.min(lives, entities.size());
        repaint();
        switch (keyCode) {
            case -2:
            case '8':
                ++level;
                if (level >= entities.size()) {
                    level = 0;
                    currentIndex = 0;
                } else if (level == currentIndex + numLines - 1 && level != entities.size() - 1) {
                    ++currentIndex;
                }
                switch (settings.self.spriteSet) {
                    case 1:
                        currentValue = altValues[level];
                        break;
                    case 0:
                        currentValue = values[level];
                }
                break;
            case -1:
            case '2':
                --level;
                if (level < 0) {
                    level = entities.size() - 1;
                    // Wrapping from the top moves the selection to the last entry and shows the
                    // final page.
                    currentIndex = entities.size() - numLines;
                } else if (level == currentIndex && currentIndex != 0) {
                    --currentIndex;
                }
                switch (settings.self.spriteSet) {
                    case 1:
                        currentValue = altValues[level];
                        break;
                    case 0:
                        currentValue = values[level];
                }
                break;
            case -4:
            case '6':
                // Ordinary parameters stay within 0..500; row 96 is the slot selector and has its
                // own range.
                if (currentValue < 500 && level != 96) {
                    ++currentValue;
                }
                // The slot selector stays within 1..20. The current slot must be stored before the
                // next one is loaded, or its edits are lost.
                if (level == 96 && currentValue < 20) {
                    ++currentValue;
                    storeSlot();
                    loadAdjacentSlot(false);
                }

                switch (settings.self.spriteSet) {
                    case 1:
                        altValues[level] = currentValue;
                        break;
                    case 0:
                        values[level] = currentValue;
                }
                break;
            case -3:
            case '4':
                if (currentValue > 0 && level != 96) {
                    --currentValue;
                }
                if (level == 96 && currentValue > 1) {
                    --currentValue;
                    storeSlot();
                    loadAdjacentSlot(true);
                }

                switch (settings.self.spriteSet) {
                    case 1:
                        altValues[level] = currentValue;
                        break;
                    case 0:
                        values[level] = currentValue;
                }
                break;
            case -5:
            case '5':
                editRequested = true;
                break;
            case -6:
                // Shown when the left soft key is pressed, which paint labels "Текст". Fields are
                // rebuilt each time from the current label strings.
                paramForm = new Form("Параметры");
                paramFields[0] = new TextField("Название:           ", mapNameLabel, 70, 0);
                paramFields[1] = new TextField("Текст до миссии:    ", briefingTextLabel, 500, 0);
                paramFields[2] = new TextField("Текст после миссии: ", debriefingTextLabel, 500, 0);
                for (int i = 0; i < paramFields.length; ++i) {
                    paramForm.append(paramFields[i]);
                }
                // The seven message fields exist only for sprite set 1.
                if (settings.self.spriteSet == 1) {
                    for (int i = 0; i < messageFields.length; ++i) {
                        messageFields[i] = new TextField("Сообщение №" + (i + 1) + ":", messageTexts[i], 70, 0);
                        paramForm.append(messageFields[i]);
                    }
                }
                helpCommand = new Command("Текст", 1, 1);
                backCommand = new Command("Назад", 2, 2);
                saveCommand = new Command("Сохранить", 2, 2);
                paramForm.addCommand(backCommand);
                paramForm.addCommand(helpCommand);
                paramForm.addCommand(saveCommand);
                paramForm.setCommandListener(this);
                Main.midlet.dsp.setCurrent(paramForm);
                break;
            case -7:
                // Right soft key, labelled "Назад", returns to the map screen.
                Main.midlet.dsp.setCurrent(MenuCanvas.currentMap);
        }
    }

    /**
     * Holding a key repeats the same single step.
     */
    public final void keyRepeated(int i) {
        keyPressed(i);
    }

}
