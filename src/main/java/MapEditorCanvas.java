/*
 * A full-screen tile map editor. The constructor reads the sprite set from SettingsStore and cuts
 * the chosen sheet into 20 by 20 frames. It then builds layers[0], either as random terrain or
 * from the map file at mapPath; a loaded file also fills GameData.instance. keyPressed changes the
 * shared cursor, scroll, tile, mode and selection fields and writes cells into layers[0], and
 * paint reads the same fields back to draw through an off-screen buffer. paint also asks for the
 * next frame and repeats the move for a held 2, 4, 6 or 8 key until keyReleased clears lastKey.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class MapEditorCanvas extends Canvas {

    /**
     * Canvas size, read once in the constructor after full-screen mode is set; the back buffer is
     * made at this size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Pixel offsets of the map. moveCursor keeps them equal to cursorX * tileWidth and cursorY *
     * tileHeight, so the cursor cell is always drawn at the screen centre.
     */
    private int scrollX, scrollY;
    /**
     * Cursor cell as a column and row, held by moveCursor within 0 to mapWidth - 1 and 0 to
     * mapHeight - 1.
     */
    private int cursorX, cursorY;
    /**
     * Zero-based frame of the sprite sheet. A placed cell gets selectedTile + 1, because
     * TiledLayer keeps 0 for an empty cell and numbers its tiles from 1.
     */
    private int selectedTile;
    /**
     * Map file path; only map type 3 reads from it.
     */
    public String mapPath;
    private String statusText;
    private Image spriteImage, backBuffer;
    private static Image spriteSheet;
    /**
     * editMode 0 places single tiles and 1 fills rectangles. selecting and selectionStarted are 1
     * while a fill rectangle is open. keyConsumed marks that the current press has already been
     * acted on, and paint resets it to 0.
     */
    private int editMode, selecting, selectionStarted, keyConsumed;
    /**
     * Cell where the fill began, plus the signed column and row distance from it to the cursor.
     * anchorX + selectionDeltaX stays equal to cursorX, and the same holds for rows.
     */
    private int anchorX, anchorY, selectionDeltaX, selectionDeltaY;
    /**
     * Raised by star and lowered by pound; paint turns 4 into 0 and -1 into 3.
     */
    private int variant;
    private Sprite cursorSprite;
    private Graphics bufferGraphics;
    /**
     * Code of the key held down, or 0 after keyReleased; paint repeats cursor moves for it.
     */
    private int lastKey;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String infoText;
    /**
     * cellIndex follows the cursor as cursorY * mapWidth + cursorX. cellValue is the layers[0]
     * cell under the cursor as read in the last paint, and frameCount is the number of frames in
     * the sheet.
     */
    private int tileWidth, tileHeight, mapWidth, mapHeight, cellIndex, fontHeight, frameCount, cellValue;
    /**
     * Set to 1 by the constructor, so layers holds one layer, and every edit goes to layers[0].
     */
    public int layerCount;
    private LayerManager layerManager = new LayerManager();
    public static TiledLayer[] layers;
    private static SettingsStore settings = new SettingsStore();
    /**
     * Set by the constructor to the most recently built editor.
     */
    public static MapEditorCanvas instance;
    private Random random = new Random();
    /**
     * Scratch layer that each createLayer call replaces and returns.
     */
    private static TiledLayer builtLayer;

    /**
     * Values 0 to 2 pick a random terrain range for a new map, and 3 loads mapPath. Key -7 returns
     * to the open-map form for 3 and to the new-map form otherwise.
     */
    private int mapType = 0;

    /**
     * The parameters screen, opened by key code -6.
     */
    public static GameData parametersScreen = new GameData();
    
    public MapEditorCanvas(int width, int height, String mapPath, int type) {
        // Settings must load first, because spriteSet picks the sheet image below and the file
        // format read in the type 3 branch.
        settings.load();
        try {
            switch (settings.spriteSet) {
                case 0:
                    spriteSheet = Image.createImage("/img/sprites.png");
                    break;
                case 1:
                    spriteSheet = Image.createImage("/img/sprites_pro.png");
            }
        } catch (Exception unused) {
        }
        instance = this;
        // Tiles are fixed at 20 by 20 pixels. The cursor sprite, the layers and every screen
        // offset in paint use these sizes.
        tileWidth = 20;
        tileHeight = 20;
        this.mapWidth = width;
        this.mapHeight = height;
        this.mapPath = mapPath;
        this.editMode = 0;
        this.layerCount = 1;
        this.fontHeight = this.font.getHeight();
        this.mapType = type;
        try {
            spriteImage = spriteSheet;
            // The sheet is cut into 20 by 20 frames. Their count becomes frameCount, which bounds
            // the tile chosen with keys 1 and 3.
            this.cursorSprite = new Sprite(spriteImage, tileWidth, tileHeight);
            this.frameCount = this.cursorSprite.getRawFrameCount();
        } catch (Exception unused) {
        }
        layers = new TiledLayer[layerCount];
        // Builds each layer; with layerCount 1 the body runs once. The screen setup at the end of
        // the body sits inside the loop, so it also runs once per layer.
        for(int i = 0; i < layerCount; i++) {
            // Types 0 to 2 build a random new map, and type 3 loads the file at mapPath.
            switch (this.mapType) {
                case 0:
                    layers[i] = createLayer(0);
                    break;
                case 1:
                    layers[i] = createLayer(1);
                    break;
                case 2:
                    layers[i] = createLayer(2);
                    break;
                case 3: {
                    switch (settings.spriteSet) {
                        case 0: {
                            try {
                                // Sprite set 0 reads the name, both texts and the values, and
                                // loadValues() runs only after all four are stored.
                                GameData.instance.mapName    = MapFileReader.readMapName(this.mapPath);
                                GameData.instance.briefingText     = MapFileReader.readBriefing(this.mapPath);
                                GameData.instance.debriefingText   = MapFileReader.readDebriefing(this.mapPath);
                                GameData.instance.defaultValues  = MapFileReader.readValues(this.mapPath);
                                GameData.instance.loadValues(); 
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                layers[i] = MapFileReader.loadTiledLayer(this.mapPath, spriteImage, tileWidth, tileHeight);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A layer that can't be read opens empty, at the size in the file's header.
                                layers[i] = new TiledLayer(mapWidth, mapHeight, spriteImage, tileWidth, tileHeight);
                            } 
                            break;
                        }
                        case 1: {
                            try {
                                // Values are copied element by element into the existing
                                // GameData.instance.altDefaultValues array, so that array must hold at least as
                                // many entries as the file lists.
                                GameData.instance.mapName   = MapFileReader.readAltMapName(this.mapPath);
                                GameData.instance.briefingText    = MapFileReader.readAltBriefing(this.mapPath);
                                GameData.instance.debriefingText  = MapFileReader.readAltDebriefing(this.mapPath);
                                String[] values = MapFileReader.readAltValues(this.mapPath);
                                int j = 0;
                                while (j < values.length) {
                                    GameData.instance.altDefaultValues[j] = values[j];
                                    j++;
                                }
                                GameData.instance.slotValues = MapFileReader.readSlotValues(this.mapPath);
                                GameData.instance.messageTexts[0] = MapFileReader.readMessage1(this.mapPath);
                                GameData.instance.messageTexts[1] = MapFileReader.readMessage2(this.mapPath);
                                GameData.instance.messageTexts[2] = MapFileReader.readMessage3(this.mapPath);
                                GameData.instance.messageTexts[3] = MapFileReader.readMessage4(this.mapPath);
                                GameData.instance.messageTexts[4] = MapFileReader.readMessage5(this.mapPath);
                                GameData.instance.messageTexts[5] = MapFileReader.readMessage6(this.mapPath);
                                GameData.instance.messageTexts[6] = MapFileReader.readMessage7(this.mapPath);

                                // A layer read failure is caught here, so loadValues() below still
                                // runs, and the layer opens empty, as in sprite set 0.
                                try {
                                    layers[i] = MapFileReader.loadAltTiledLayer(this.mapPath, spriteImage, tileWidth, tileHeight);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    layers[i] = new TiledLayer(mapWidth, mapHeight, spriteImage, tileWidth, tileHeight);
                                }
                                GameData.instance.loadValues();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A texts or tables read failure skips the layer load, so the layer
                                // opens empty too.
                                layers[i] = new TiledLayer(mapWidth, mapHeight, spriteImage, tileWidth, tileHeight);
                            }
                            break;
                        }
                    }
                    break;
                }
            }

            // Full-screen mode is set before getWidth and getHeight are read, so the back buffer
            // matches the full-screen size.
            setFullScreenMode(true);

            screenWidth = getWidth();
            screenHeight = getHeight();
            backBuffer = Image.createImage(screenWidth, screenHeight);
            bufferGraphics = backBuffer.getGraphics();

            // Adds the layers to the manager that paint draws. Later edits remove layers[0] and
            // append it again after changing its cells.
            for(int j = 0; j < layerCount; j++) { layerManager.append(layers[j]); }
        }

    }

    /**
     * Makes a mapWidth by mapHeight layer of random tiles, with both ends of each range included:
     * type 0 draws from 1 to 4, type 1 from 33 to 38, and type 2 from 55 to 58.
     */
    private TiledLayer createLayer(int tileType) {
        builtLayer = new TiledLayer(mapWidth, mapHeight, spriteImage, tileWidth, tileHeight);
        int[] cells = new int[mapWidth * mapHeight];
        int x = 0;
        int y = 0;
        for (int i = 0; i < mapWidth * mapHeight; i++) {
            switch (tileType) {
                case 0:
                    cells[i] = randomInRange(1, 4);
                    break;
                case 1:
                    cells[i] = randomInRange(33, 38);
                    break;
                case 2:
                    cells[i] = randomInRange(55, 58);
                    break;
            }
            // Only a tileType outside 0 to 2 leaves a cell at 0, and this turns such a cell into
            // tile 1, so no cell stays empty.
            if (cells[i] == 0) { cells[i] = 1; }
        }
        // Writes the values row by row. x wraps to 0 after mapWidth - 1, and y then grows; with
        // mapWidth 3, the value at i = 3 goes to column 0, row 1.
        for (int i = 0; i < cells.length; i++) {
            builtLayer.setCell(x, y, cells[i]);
            x++;
            if (x > mapWidth - 1) { x = 0; y = y + 1; }
        }
        return builtLayer;
    }

    /**
     * Inclusive on both ends: for (1, 4), nextInt(4) gives 0 to 3, so the result is 1 to 4.
     */
    private int randomInRange(int min, int max) { return min + this.random.nextInt(max - min + 1); }

    /**
     * Draws into backBuffer, in this order: backdrop, map, selection box or cursor frame, held
     * tile, then the bars and labels. The whole buffer is then copied to the screen with one
     * drawImage.
     */
    public final void paint(Graphics graphic) {
        bufferGraphics.setColor(105, 105, 105);
        bufferGraphics.fillRect(0, 0, screenWidth, screenHeight);
        bufferGraphics.setColor(184, 180, 184);
        // The map origin is the screen centre, minus half a tile, minus the scroll, which puts the
        // cursor cell at the centre. On a 240 pixel wide screen with cursorX 3, scrollX is 60 and
        // the map starts at 120 - 10 - 60 = 50, so column 3 begins at 110.
        bufferGraphics.fillRect(-scrollX + ((screenWidth / 2) - tileHeight / 2) - 1,
                -scrollY + ((screenHeight / 2) - tileHeight / 2) - 1,
                mapWidth * tileWidth + 1,
                mapHeight * tileHeight + 1);
        bufferGraphics.setColor(184, 180, 184);
        bufferGraphics.drawRect(-scrollX + ((screenWidth / 2) - tileHeight / 2) - 1,
                -scrollY + ((screenHeight / 2) - tileHeight / 2) - 1,
                mapWidth * tileWidth + 1,
                mapHeight * tileHeight + 1);
        // LayerManager.paint gets the screen point for the map's top-left corner, the same origin
        // that the backdrop and the selection box use.
        layerManager.paint(bufferGraphics,
                -scrollX + ((screenWidth /2) - tileWidth / 2),
                -scrollY + ((screenHeight /2) - tileHeight / 2));
        cursorSprite.setFrame(selectedTile);
        cursorSprite.setRefPixelPosition((screenWidth / 2) - tileWidth / 2,( screenHeight / 2) - tileHeight / 2);
        bufferGraphics.setColor(0xff0000);
        // With a selection open, the four branches turn the signed deltas into a top-left cell and
        // a size of |delta| + 1 cells, outlined one pixel outside the cells. For anchor (5, 5) and
        // deltas (-2, 1), the box starts at column 3, row 5 and spans 3 by 2 cells.
        if (selecting == 1) {
            if (selectionDeltaX < 0 && selectionDeltaY < 0) {
                bufferGraphics.drawRect(-scrollX + ((screenWidth /2) - tileWidth / 2) + (anchorX - (-selectionDeltaX)) * tileWidth - 1,
                        -scrollY + ((screenHeight /2) - tileHeight / 2) + (anchorY - (-selectionDeltaY)) * tileHeight - 1,
                        (-selectionDeltaX) * tileWidth + tileWidth + 1,
                        (-selectionDeltaY) * tileHeight + tileHeight + 1);
            }
            if (selectionDeltaX < 0 && selectionDeltaY >= 0) {
                bufferGraphics.drawRect(-scrollX + ((screenWidth /2) - tileWidth / 2) + (anchorX - (-selectionDeltaX)) * tileWidth - 1,
                        -scrollY + ((screenHeight /2) - tileHeight / 2) + (anchorY) * tileHeight - 1,
                        (-selectionDeltaX) * tileWidth + tileWidth + 1,
                        (selectionDeltaY) * tileHeight + tileHeight + 1);
            }
            if (selectionDeltaX >= 0 && selectionDeltaY < 0) {
                bufferGraphics.drawRect(-scrollX + ((screenWidth /2) - tileWidth / 2) + (anchorX) * tileWidth - 1,
                        -scrollY + ((screenHeight /2) - tileHeight / 2) + (anchorY - (-selectionDeltaY)) * tileHeight - 1,
                        (selectionDeltaX) * tileWidth + tileWidth + 1,
                        (-selectionDeltaY) * tileHeight + tileHeight + 1);
            }
            if (selectionDeltaX >= 0 && selectionDeltaY >= 0) {
                bufferGraphics.drawRect(-scrollX + ((screenWidth /2) - tileWidth / 2) + (anchorX) * tileWidth - 1,
                        -scrollY + ((screenHeight /2) - tileHeight / 2) + (anchorY) * tileHeight - 1,
                        (selectionDeltaX) * tileWidth + tileWidth + 1,
                        (selectionDeltaY) * tileHeight + tileHeight + 1);
            }
        } else {
            // With no selection open, a one-tile frame is drawn at the screen centre, where the
            // cursor cell lies.
            bufferGraphics.drawRect((screenWidth / 2) - tileWidth / 2,
                    (screenHeight / 2) - tileHeight / 2,
                    tileWidth - 1,
                    tileHeight - 1);
        }
        cursorSprite.setFrame(selectedTile);
        // The held tile is drawn centred on the screen over the cursor cell, placed by the
        // sprite's own width and height.
        cursorSprite.setRefPixelPosition((screenWidth / 2) - cursorSprite.getWidth() / 2,( screenHeight / 2) - cursorSprite.getHeight() / 2);
        cursorSprite.paint(bufferGraphics);
        bufferGraphics.setColor(184, 180, 184);
        // The top and bottom bars are one font line high. The top bar holds the position, tile
        // number and mode, and the bottom bar holds the two key labels.
        bufferGraphics.fillRect(0, 0, screenWidth, fontHeight);
        bufferGraphics.fillRect(0, screenHeight - fontHeight, screenWidth, fontHeight);
        bufferGraphics.setColor(184, 180, 184);
        bufferGraphics.drawRect(0, 0, screenWidth - 1, fontHeight);
        bufferGraphics.drawRect(0, screenHeight - fontHeight - 1, screenWidth - 1, fontHeight + 1);
        bufferGraphics.setColor(0);
        // cellValue is read here on each frame, so key 7 picks up whatever tile lay under the
        // cursor at the last paint.
        cellValue = layers[0].getCell(cursorX, cursorY);
        // The right-hand label names tile mode in mode 0 and fill mode in mode 1, with a plus sign
        // while a fill rectangle is open.
        if(editMode == 0) { statusText = " Тайл"; }
        if(editMode == 1 && selecting == 0) { statusText = " Заливка"; }
        if(editMode == 1 && selecting == 1) { statusText = " +Заливка"; }
        // The tile number shown is selectedTile + 1, the same value that a placed cell receives.
        infoText = new StringBuffer().append("x:").append(cursorX).append(" y:").append(cursorY).append(" Тайл:").append(selectedTile + 1).toString();
        bufferGraphics.drawString(infoText, 0, 0,  Graphics.TOP | Graphics.LEFT);
        bufferGraphics.drawString("Параметры", 2, screenHeight - 4,  Graphics.BOTTOM | Graphics.LEFT);
        bufferGraphics.drawString("Назад", screenWidth - 2, screenHeight - 4,  Graphics.BOTTOM | Graphics.RIGHT);
        bufferGraphics.drawString(statusText, screenWidth - 2, 0,  Graphics.TOP | Graphics.RIGHT);
        bufferGraphics.setColor(0);
        graphic.drawImage(backBuffer, 0, 0,  Graphics.TOP | Graphics.LEFT);
        // Requesting another paint from inside paint keeps frames coming, and that is what makes
        // the held-key moves below repeat.
        repaint();
        // Cleared on every frame, so the next press can again toggle the mode or open a selection.
        keyConsumed = 0;
        // Only keys 2, 4, 6 and 8 repeat here, once per frame while held; codes -1 to -4 move once
        // per press, in keyPressed.
        if (lastKey != 0) {
            switch (lastKey) {
                case Canvas.KEY_NUM2:
                    moveCursor(1);
                    break;
                case Canvas.KEY_NUM4:
                    moveCursor(3);
                    break;
                case Canvas.KEY_NUM6:
                    moveCursor(4);
                    break;
                case Canvas.KEY_NUM8:
                    moveCursor(2);
                    break;
            }
        }
        graphic.setColor(255,255,255);
        // Keeps variant within 0 to 3 after star or pound steps it one past either end.
        if (variant == 4) {
            variant = 0;
        }
        if (variant == -1) {
            variant = 3;
        }
        // With no selection open, the menu's cursor image goes at cell (anchorX + selectionDeltaX,
        // anchorY + selectionDeltaY). That cell is the cursor cell, and the image is drawn
        // straight to the screen, over the copied buffer.
        if (selecting != 1) { graphic.drawImage(MenuCanvas.instance.cursorImage,
                -scrollX + ((screenWidth /2) - tileWidth / 2) + (anchorX - (-selectionDeltaX)) * tileWidth,
                -scrollY + ((screenHeight /2) - tileHeight / 2) + (anchorY - (-selectionDeltaY)) * tileHeight,
                Graphics.TOP | Graphics.LEFT); }
    }

    // direction: 1 = up, 2 = down, 3 = left, 4 = right
    private void moveCursor(int direction) {
        // Each step moves cursorX, scrollX, selectionDeltaX and cellIndex together, and hitting an
        // edge undoes all four, so the links between them hold. With mapWidth 10 and cursorX 9, a
        // right step gives 10; cursorX then returns to 9, scrollX is set to 20 * 9 = 180, and the
        // delta and the index step back.
        if(direction == 4) {
            scrollX += tileWidth;
            cellIndex++;
            cursorX++;
            selectionDeltaX++;
            if (cursorX > mapWidth - 1) {
                cursorX = mapWidth - 1;
                selectionDeltaX--;
                scrollX = (tileWidth * (mapWidth - 1));
                cellIndex--;
            }
        }
        if(direction == 3) {
            scrollX -= tileWidth;
            cellIndex--;
            cursorX--;
            selectionDeltaX--;
            if (cursorX < 0) {
                selectionDeltaX++;
                cursorX = 0;
                scrollX = 0;
                cellIndex++;
            }
        }
        // Vertical steps move cellIndex by a whole row of mapWidth cells.
        if(direction == 1) {
            scrollY -= tileHeight;
            cellIndex -= mapWidth;
            cursorY--;
            selectionDeltaY--;
            if (cursorY < 0) {
                selectionDeltaY++;
                cursorY = 0;
                scrollY = 0;
                cellIndex += mapWidth;
            }
        }
        if(direction == 2) {
            scrollY += tileHeight;
            cellIndex += mapWidth;
            cursorY++;
            selectionDeltaY++;
            if (cursorY > mapHeight - 1) {
                selectionDeltaY--;
                cursorY = mapHeight - 1;
                scrollY = (tileHeight * (mapHeight - 1));
                cellIndex -= mapWidth;
            }
        }
    }

    /**
     * Handles one press in this order: screen switches, tile stepping, moves, layer re-ordering,
     * placing, picking, the mode toggle, fills and clearing. Several blocks can act on the same
     * key.
     */
    public final void keyPressed(int keyCode) {
        lastKey = keyCode;
        // Key -6 opens parametersScreen, the same for both sprite sets.
        if(lastKey == -6) {
            switch (settings.spriteSet) {
                case 0:
                    Main.midlet.dsp.setCurrent(parametersScreen);
                    break;
                case 1:
                    Main.midlet.dsp.setCurrent(parametersScreen);
                    break;
            }
        }
        // -7 goes back to the form that led here: the open-map form for a loaded map, and the
        // new-map form otherwise.
        if(lastKey == -7) {
            if(mapType == 3) {
                Main.midlet.dsp.setCurrent(MenuCanvas.instance.openMapForm);
            } else {
                Main.midlet.dsp.setCurrent(MenuCanvas.instance.newMapForm);
            }
        }
        // Key 1 steps to the previous frame, wrapping from 0 to frameCount - 1, then jumps over
        // index ranges the current set leaves out. In set 0, stepping down from 89 lands on 88 and
        // goes on to 80, so 81 to 88 are never chosen.
        if(lastKey == Canvas.KEY_NUM1) {
            selectedTile--;
            if (selectedTile < 0) { selectedTile = this.frameCount - 1; }
            if(settings.spriteSet == 0) {
                if (selectedTile == 255) {
                    selectedTile = 247;
                }
                if (selectedTile == 88) {
                    selectedTile = 80;
                }
                if (selectedTile == 97) {
                    selectedTile = 96;
                }
                if (selectedTile == 102) {
                    selectedTile = 99;
                }
                if (selectedTile == 107) {
                    selectedTile = 104;
                }
                if (selectedTile == 112) {
                    selectedTile = 109;
                }
                if (selectedTile == 117) {
                    selectedTile = 115;
                }
                if (selectedTile == 122) {
                    selectedTile = 120;
                }
                if (selectedTile == 127) {
                    selectedTile = 125;
                }
            } else if(settings.spriteSet == 1) {
                if (selectedTile == 102) {
                    selectedTile = 100;
                }
                if (selectedTile == 107) {
                    selectedTile = 105;
                }
                if (selectedTile == 112) {
                    selectedTile = 110;
                }
                if (selectedTile == 117) {
                    selectedTile = 115;
                }
                if (selectedTile == 122) {
                    selectedTile = 120;
                }
                if (selectedTile == 127) {
                    selectedTile = 125;
                }
                if (selectedTile == 255) {
                    selectedTile = 253;
                }
            }
        }
        // Key 3 skips the same ranges going up. In set 0, 80 plus one lands on 81 and jumps to 89,
        // and landing on 248 wraps to 0.
        if(lastKey == Canvas.KEY_NUM3) {
            selectedTile++;
            if (selectedTile > this.frameCount - 1) { selectedTile = 0; }
            if(settings.spriteSet == 0) {
                if (selectedTile == 248) {
                    selectedTile = 0;
                }
                if (selectedTile == 81) {
                    selectedTile = 89;
                }
                if (selectedTile == 97) {
                    selectedTile = 98;
                }
                if (selectedTile == 100) {
                    selectedTile = 103;
                }
                if (selectedTile == 105) {
                    selectedTile = 108;
                }
                if (selectedTile == 110) {
                    selectedTile = 113;
                }
                if (selectedTile == 116) {
                    selectedTile = 118;
                }
                if (selectedTile == 121) {
                    selectedTile = 123;
                }
                if (selectedTile == 126) {
                    selectedTile = 128;
                }
            } else if(settings.spriteSet == 1) {
                if (selectedTile == 101) {
                    selectedTile = 103;
                }
                if (selectedTile == 106) {
                    selectedTile = 108;
                }
                if (selectedTile == 111) {
                    selectedTile = 113;
                }
                if (selectedTile == 116) {
                    selectedTile = 118;
                }
                if (selectedTile == 121) {
                    selectedTile = 123;
                }
                if (selectedTile == 126) {
                    selectedTile = 128;
                }
                if (selectedTile == 254) {
                    selectedTile = 0;
                }
            }
        }
        // Codes -1 to -4 move up, down, left and right, once per press.
        if(lastKey == -1) {
            moveCursor(1);
        }
        if(lastKey == -2) {
            moveCursor(2);
        }
        if(lastKey == -3) {
            moveCursor(3);
        }
        if(lastKey == -4) {
            moveCursor(4);
        }
        if(lastKey == Canvas.KEY_STAR) {
            variant++;
        }
        if(lastKey == Canvas.KEY_POUND) {
            variant--;
        }
        // Star or pound removes each layer from the manager and appends it again; with one layer,
        // layers[0] stays the only entry.
        if (lastKey == Canvas.KEY_STAR || lastKey == Canvas.KEY_POUND) {
            int j = 0;
            for (int i = 0; i < layerCount; i++) {
                layerManager.remove(layers[j]);
                layerManager.append(layers[j]);
                j++;
                if (j > layerCount) {
                    j = 0;
                }
            }
        }
        // In tile mode, 5 or -5 writes selectedTile + 1 at the cursor, which is the frame the
        // cursor sprite shows.
        if (this.editMode == 0 && (lastKey == -5 || lastKey == Canvas.KEY_NUM5)) {
            layers[0].setCell(cursorX, cursorY, selectedTile + 1);
            layerManager.remove(layers[0]);
            layerManager.append(layers[0]);
        }
        // Key 7 copies the tile under the cursor into selectedTile; an empty cell (0) leaves the
        // choice as it was.
        if (lastKey == Canvas.KEY_NUM7) {
            if (cellValue != 0) { selectedTile = cellValue - 1; }
        }
        // keyConsumed stops the second test from undoing the first within the same press. Leaving
        // fill mode also drops any open selection.
        if (lastKey == Canvas.KEY_NUM9) {
            if (this.editMode == 0 && keyConsumed == 0) {
                this.editMode = 1;
                keyConsumed = 1;
            }
            if (this.editMode == 1 && keyConsumed == 0) {
                this.editMode = 0;
                selecting = 0;
                selectionStarted = 0;
                keyConsumed = 1;
            }
        }
        // In fill mode, the first 5 or -5 fixes the anchor at the cursor and opens a selection,
        // and keyConsumed keeps that same press from filling at once.
        if (this.editMode == 1) {
            if (lastKey == -5 || lastKey == Canvas.KEY_NUM5 || lastKey == -8 || lastKey == Canvas.KEY_NUM0) {
                if (selectionStarted == 0 && (lastKey == -5 || lastKey == Canvas.KEY_NUM5)) {
                    anchorX = cursorX;
                    anchorY = cursorY;
                    selectionDeltaX = 0;
                    selectionDeltaY = 0;
                    selectionStarted = 1;
                    keyConsumed = 1;
                    selecting = 1;
                }
                // The next 5 or -5 fills the rectangle with selectedTile + 1, while 0 or -8 fills
                // it with 0, which clears it; either way the selection closes. 0 or -8 before a
                // selection is open does nothing in this block.
                if (selectionStarted == 1 && keyConsumed == 0) {
                    if (lastKey == -5 || lastKey == Canvas.KEY_NUM5 || lastKey == -8 || lastKey == Canvas.KEY_NUM0) {
                        int index;
                        if (lastKey == -5 || lastKey == Canvas.KEY_NUM5) {
                            index = selectedTile + 1;
                        } else {
                            index = 0;
                        }
                        // As in paint, the signs of the deltas pick the top-left corner, and
                        // fillCells gets |delta| + 1 columns and rows. Anchor (5, 5) with deltas
                        // (-2, 1) fills 3 by 2 cells starting at column 3, row 5.
                        if (selectionDeltaX < 0 && selectionDeltaY < 0) {
                            layers[0].fillCells(anchorX - (- selectionDeltaX), anchorY - (- selectionDeltaY), (- selectionDeltaX) + 1, (- selectionDeltaY) + 1, index);
                        }
                        if (selectionDeltaX < 0 && selectionDeltaY >= 0) {
                            layers[0].fillCells(anchorX - (- selectionDeltaX), anchorY, (- selectionDeltaX) + 1, (selectionDeltaY) + 1, index);
                        }
                        if (selectionDeltaX >= 0 && selectionDeltaY < 0) {
                            layers[0].fillCells(anchorX, anchorY - (- selectionDeltaY), selectionDeltaX + 1, (- selectionDeltaY) + 1, index);
                        }
                        if (selectionDeltaX >= 0 && selectionDeltaY >= 0) {
                            layers[0].fillCells(anchorX, anchorY, selectionDeltaX + 1, selectionDeltaY + 1, index);
                        }
                    }
                    layerManager.remove(layers[0]);
                    layerManager.append(layers[0]);
                    selecting = 0;
                    selectionStarted = 0;
                }
            }
        }
        // 0 and -8 also clear the single cell under the cursor in either mode, after any fill
        // above.
        if (lastKey == -8 || lastKey == Canvas.KEY_NUM0) {
            layers[0].setCell(cursorX, cursorY, 0);
            layerManager.remove(layers[0]);
            layerManager.append(layers[0]);
        }
    }
    
    /**
     * Clearing lastKey stops the repeated moves that paint makes for a held key.
     */
    public final void keyReleased(int keyCode) { lastKey = 0; }

}
