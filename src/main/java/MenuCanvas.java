/*
 * Draws the main menu as a full-screen list and moves a highlight bar through it with the keys.
 * Pressing fire on one of the last five entries opens the new-map, open-map, settings or about
 * form, or exits. Every form sends its commands to commandAction here. That method reads the
 * fields, builds a MapEditorCanvas from them or from the size MapFileReader reads, and shows it.
 * The static instance and currentMap fields give other classes this menu and the map being edited.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

final class MenuCanvas extends Canvas implements CommandListener {

    private Image grassImage;
    private Image sandImage;
    private Image concretesImage;
    private Image iconImage;
    private Image proIconImage;
    public Image cursorImage;
    public  Form newMapForm;
    public  Form openMapForm;
    private Form settingsForm;
    private Form aboutForm;
    private TextField widthField;
    private TextField heightField;
    private TextField pathField;
    private ChoiceGroup terrainChoice;
    private ChoiceGroup versionChoice;
    private Command nextCommand;
    private Command openCommand;
    private Command saveCommand;
    private Command backCommand;
    private String defaultWidth = "20";
    private String defaultHeight = "20";
    /**
     * Prefills the path field of both the new-map and the open-map form.
     */
    private String defaultPath = "E:/000.map";
    private String mapPath;
    public static MenuCanvas instance;
    /**
     * Starts as a 1×1 map with an empty path and terrain 0, so the field holds a map before the
     * user creates or opens one.
     */
    public static MapEditorCanvas currentMap = new MapEditorCanvas(1, 1, "", 0);
    private int screenWidth;
    private int screenHeight;
    private int topMargin;
    /**
     * Index into menuItems; keyPressed can step it to -1 or to menuItems.size() before wrapping it
     * back into range.
     */
    private int selectedIndex = 0;
    private int mapWidth = 0;
    private int mapHeight = 0;
    private Vector menuItems;
    private SettingsStore settings;
    /**
     * Receives the two-element size array from MapFileReader.readMapSize; index 0 is passed as the
     * width and index 1 as the height.
     */
    private static int[] mapSize;

    /**
     * Copies items into menuItems in order and draws the first entry at y = topMargin.
     */
    public MenuCanvas(String[] items, int topMargin) {
        setFullScreenMode(true);

        mapSize = new int[2];

        menuItems = new Vector();
        settings = new SettingsStore();
        menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        instance = this;
        screenWidth = getWidth();
        screenHeight = getHeight();
        this.topMargin = topMargin;
        // If one image fails to load, the trace is printed and every image after it in this block
        // stays null.
        try {
            Image.createImage("/img/map.png");
            Image.createImage("/img/folder.png");
            grassImage = Image.createImage("/img/icon_grass.png");
            sandImage = Image.createImage("/img/icon_sand.png");
            concretesImage = Image.createImage("/img/icon_concretes.png");
            iconImage = Image.createImage("/img/icon.png");
            proIconImage = Image.createImage("/img/icon_pro.png");
            cursorImage = Image.createImage("/img/cursor.png");
            Image.createImage("/img/targets.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        for (int i = 0; i < items.length; i++) {
            menuItems.addElement(items[i]);
        }
    }
    private int itemY = 50;
    private Font menuFont;

    public final void paint(Graphics g) {
        // Reset on every paint, so the list is laid out again from topMargin each time. With a
        // 16-pixel font and topMargin 50, entries sit at y 50, 66, 82.
        itemY = topMargin;
        g.setColor(105, 105, 105);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0, 0, 0);
        // The entries are drawn in menuFont, whose height spaces them and sizes the highlight bar.
        g.setFont(menuFont);
        for (int i = 0; i < menuItems.size(); i++) {
            // The HCENTER anchor centres each entry horizontally on screenWidth / 2.
            g.drawString(menuItems.elementAt(i).toString(), screenWidth / 2, itemY, Graphics.HCENTER | Graphics.TOP);
            // The selected entry gets a light bar and is then drawn again in white on top, so the
            // bar doesn't hide the text.
            if (selectedIndex == i) {
                g.setColor(222, 222, 222);
                // The bar is inset one pixel on the left, right and top and stops one pixel short
                // of the next entry's top.
                g.fillRect(1, itemY + 1, screenWidth - 2, menuFont.getHeight() - 1);
                g.setColor(255, 255, 255);
                g.drawString(menuItems.elementAt(i).toString(), screenWidth / 2, itemY, Graphics.HCENTER | Graphics.TOP);
                g.setColor(0, 0, 0);
            }
            itemY += menuFont.getHeight();
        }
    }

    public final void keyRepeated(int keyCode) {
    }

    /**
     * Fire, key 5 or key code -5 act on the selected entry. Keys 2 and 8, the UP and DOWN
     * constants and the UP and DOWN game actions move the highlight. The checks after the moves
     * wrap an index that has left the list.
     */
    public final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);

        // The last five menu entries are: new map, open map, settings, about, exit
        if (keyCode == Canvas.FIRE || keyCode == Canvas.KEY_NUM5
                || keyCode == -5) {
            // Actions are chosen by offset from the end of the list, so any entries before the
            // last five do nothing on fire. With five items, index 0 opens the new-map form and
            // index 4 exits.
            if (selectedIndex == menuItems.size() - 5) {
                newMapForm = new Form("Новая карта");
                pathField = new TextField("Сохранить в:      ", defaultPath, 80, TextField.ANY);
                widthField = new TextField("Размер карты X", defaultWidth, 3, TextField.NUMERIC);
                heightField = new TextField("Размер карты Y", defaultHeight, 3, TextField.NUMERIC);
                // The order of these names and images gives the terrain index handed to
                // MapEditorCanvas: 0 grass, 1 concrete slabs, 2 sand.
                String terrainNames[] = {"Травой", "Плитами", "Песком"};
                Image terrainImages[] = {grassImage, concretesImage, sandImage};
                terrainChoice = new ChoiceGroup("Изначально залит", Choice.POPUP, terrainNames, terrainImages);
                nextCommand = new Command("Далее", Command.SCREEN, 1);
                backCommand = new Command("Назад", Command.BACK, 2);
                newMapForm.append(pathField);
                newMapForm.append(widthField);
                newMapForm.append(heightField);
                newMapForm.append(terrainChoice);
                newMapForm.addCommand(nextCommand);
                newMapForm.addCommand(backCommand);
                newMapForm.setCommandListener(this);
                Main.midlet.dsp.setCurrent(newMapForm);
            }
            if (selectedIndex == menuItems.size() - 4) {
                openMapForm = new Form("Открыть карту");
                pathField = new TextField("Открыть:      ", defaultPath, 80, TextField.ANY);
                openCommand = new Command("Далее", Command.SCREEN, 1);
                backCommand = new Command("Назад", Command.BACK, 2);
                openMapForm.append(pathField);
                openMapForm.addCommand(openCommand);
                openMapForm.addCommand(backCommand);
                openMapForm.setCommandListener(this);
                Main.midlet.dsp.setCurrent(openMapForm);
            }
            if (selectedIndex == menuItems.size() - 3) {
                settingsForm = new Form("Настройки");
                // The selected position, 0 or 1, is what commandAction stores in
                // settings.spriteSet.
                String versionNames[] = {"(5.0.*)", "(6.2.*)"};
                Image versionImages[] = {iconImage, proIconImage};
                versionChoice = new ChoiceGroup("Версия редактора:", Choice.POPUP, versionNames, versionImages);
                settingsForm.append(versionChoice);
                saveCommand = new Command("Сохранить", Command.BACK, 1);
                backCommand = new Command("Назад", Command.BACK, 2);
                settingsForm.addCommand(backCommand);
                settingsForm.addCommand(saveCommand);
                settingsForm.setCommandListener(this);
                Main.midlet.dsp.setCurrent(settingsForm);
            }
            if (selectedIndex == menuItems.size() - 2) {
                aboutForm = new Form("О программе");
                aboutForm.append("Tankzors Map Editor Mobile Pro v");
                // Reads MIDlet-Version from the application descriptor or manifest.
                aboutForm.append(Main.midlet.getAppProperty("MIDlet-Version"));
                aboutForm.append("\n -=Автор=-\nMapAuthor\n\nИгра Танчики и Танчики ПРО и их спрайты и бэкграунды принадлежат ООО DaSuppaStudios.\n\n -=Благодарности=-\nSourceHelper - исходники MapCreator'a\n\nForumHelper - за помощь.\n\n -=Изменения=-\nПолностью доработан редактор для версии (5.0.*) и также (6.2.*)\n\n -=Сайт=-\nОф. сайт:\neditor-site.example\n");
                // Each form creates a new backCommand. Only the latest one matches in
                // commandAction, which is the one on the form being shown.
                backCommand = new Command("Назад", Command.BACK, 2);
                aboutForm.addCommand(backCommand);
                aboutForm.setCommandListener(this);
                Main.midlet.dsp.setCurrent(aboutForm);
            }
            if (selectedIndex == menuItems.size() - 1) {
                Main.midlet.destroyApp(true);
            }
        }

        if ((keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.UP)
                && selectedIndex >= 0) {
            selectedIndex--;
            repaint();
        }
        if ((keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.DOWN)
                && selectedIndex < menuItems.size()) {
            selectedIndex++;
            repaint();
        }
        if (gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2
                && selectedIndex >= 0) {
            selectedIndex--;
            repaint();
        }
        if (gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8
                && selectedIndex < menuItems.size()) {
            selectedIndex++;
            repaint();
        }

        // A FIRE game action from a key other than 5 also exits when the last entry is selected.
        if (gameAction == Canvas.FIRE && keyCode != Canvas.KEY_NUM5
                && selectedIndex == menuItems.size() - 1) {
            Main.midlet.destroyApp(true);
        }
        if (keyCode == Canvas.DOWN || keyCode == Canvas.KEY_NUM8
                && selectedIndex == menuItems.size()) {
            selectedIndex = 0;
            repaint();
        }
        if (keyCode == Canvas.UP || keyCode == Canvas.KEY_NUM2
                && selectedIndex < 0) {
            selectedIndex = menuItems.size() - 1;
            repaint();
        }
        // After a down step has pushed the index to menuItems.size(), it wraps to 0. With five
        // items, index 4 goes to 5 and then back to 0.
        if (gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8
                && selectedIndex == menuItems.size()) {
            selectedIndex = 0;
            repaint();
        }
        // After an up step has pushed the index below 0, it wraps to the last entry.
        if (gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2
                && selectedIndex < 0) {
            selectedIndex = menuItems.size() - 1;
            repaint();
        }
    }

    /**
     * Commands are matched by identity with the fields set when the forms were built.
     */
    public final void commandAction(Command command, Displayable disp) {
        if (command == nextCommand) {
            // Parses the sizes only if both fields have text. Empty text would make
            // Integer.parseInt throw.
            if (widthField.getString().length() != 0 && heightField.getString().length() != 0) {
                mapWidth = Integer.parseInt(widthField.getString());
                mapHeight = Integer.parseInt(heightField.getString());
            }
            // If any of the three fields is empty, a warning alert is shown and no map is created.
            if (widthField.getString().length() == 0 || heightField.getString().length() == 0
                    || pathField.getString().length() == 0) {
                Main.midlet.dsp.setCurrent(new Alert("Предупреждение.",
                        "Одно из полей пустое.", null, AlertType.WARNING));
            } else {
                int terrainIndex = terrainChoice.getSelectedIndex();
                mapPath = pathField.getString();
                mapWidth = Integer.parseInt(widthField.getString());
                mapHeight = Integer.parseInt(heightField.getString());
                // terrainIndex is the position chosen in terrainChoice, so 0, 1 or 2.
                currentMap = new MapEditorCanvas(mapWidth, mapHeight, mapPath,
                        terrainIndex);
            }
            // This repeats the emptiness test with non-short-circuit & and shows the map just
            // built only when all three fields have text.
            if (widthField.getString().length() != 0 & heightField.getString().length() != 0
                    & pathField.getString().length() != 0) {
                Main.midlet.dsp.setCurrent(currentMap);
            }
        }

        if (command == openCommand) {
            mapPath = pathField.getString();
            try {
                // readMapSize takes the width and height from the file at the path typed by the
                // user.
                mapSize = MapFileReader.readMapSize(mapPath);
            } catch (IOException ex) {
                ex.printStackTrace();
                // A path that can't be read opens no map; the alert returns to the form.
                Main.midlet.dsp.setCurrent(new Alert("Предупреждение.",
                        "Не удалось открыть файл.", null, AlertType.WARNING));
                return;
            }
            // A map built from a file gets 3 as its last argument, outside the 0–2 range the
            // new-map form can give.
            currentMap = new MapEditorCanvas(mapSize[0], mapSize[1], mapPath, 3);
            Main.midlet.dsp.setCurrent(currentMap);
        }
        // Every form's back command returns to the main menu held by SplashScreen.
        if (command == backCommand) {
            Main.midlet.dsp.setCurrent(SplashScreen.mainMenu);
        }
        if (command == saveCommand) {
            // Stores the chosen editor version before settings.save() writes it.
            settings.spriteSet = versionChoice.getSelectedIndex();
            settings.save();
            Alert alert = new Alert("Настройки",
                    "Сохранено.", null,
                    AlertType.CONFIRMATION);
            alert.setTimeout(1000);
            // The confirmation alert would return to this menu after 1000 ms. destroyApp runs
            // right after it, so saving the settings also ends the MIDlet.
            Main.midlet.dsp.setCurrent(alert, this);
            Main.midlet.destroyApp(true);
        }
    }
}
