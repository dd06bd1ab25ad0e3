/*
 * Shows a text full screen as a scrollable page, with a title above it and a back label in a
 * bottom toolbar. The constructor wraps the text once into screen-wide rows: split cuts it into
 * paragraphs and wrapLines breaks each paragraph by measured width. paint then draws the rows that
 * fall inside the visible band, starting from scrollOffset. keyPressed moves scrollOffset one row
 * per up or down press, within the text's limits.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas {

    private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Row pitch is the font height plus 2 pixels; it is also the toolbar height and the scroll
     * step.
     */
    private static final int lineHeight = font.getHeight() + 2;

    private int width;
    private int height;
    private String text;
    private int scrollLimit;
    /**
     * Zero or negative: how many pixels the text is shifted up, where 0 shows the first row.
     */
    private int scrollOffset;
    private int scrollStep;
    private int contentHeight;
    private Vector lines;

    public HelpCanvas(String text, int scrollY) {
        this.setFullScreenMode(true);
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.text = text;
        this.scrollStep = lineHeight;
        // Bottom of the text band, leaving three rows for the title and toolbar; a 320-pixel
        // screen with 16-pixel rows gives 272.
        this.scrollLimit = height - (lineHeight * 3);
        this.wrapLines();
    }

    protected final void paint(Graphics graphics) {
        graphics.setColor(184, 180, 184);
        graphics.fillRect(0, 0, width, height);
        graphics.setFont(font);

        // Toolbar
        graphics.setColor(222, 222, 222);
        graphics.fillRect(0, height - lineHeight, width, lineHeight);
        graphics.setColor(0, 0, 0);
        graphics.drawString("Назад", width - 2, height - 4, Graphics.RIGHT | Graphics.BOTTOM);

        // Title "Справка"
        graphics.drawString("Справка", width / 2 - font.stringWidth("Справка") / 2, 1, Graphics.LEFT | Graphics.TOP);
        // Drawing the title again one pixel lower thickens its strokes.
        graphics.drawString("Справка", width / 2 - font.stringWidth("Справка") / 2, 2, Graphics.LEFT | Graphics.TOP);

        // Text
        int lineY = this.scrollOffset;
        for (int i = 0; i < lines.size(); i++) {
            // Rows scrolled fully above the top are skipped, but they still advance lineY.
            if (lineY + lineHeight > 0) {
                // The 3-pixel gap plus one row puts the first row just below the title.
                graphics.drawString(lines.elementAt(i).toString(), 1, lineY + 3 + lineHeight, Graphics.LEFT | Graphics.TOP);
            }
            lineY += lineHeight;
            if (lineY > scrollLimit) break;
        }
    }

    protected final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        switch (action) {
            case Canvas.UP:
                // Scrolling works only when the wrapped text is taller than the band; UP moves the
                // text down a row and stops at 0.
                if (contentHeight > scrollLimit) {
                    scrollOffset += scrollStep;
                    if (scrollOffset > 0) scrollOffset = 0;
                }
                break;
            case Canvas.DOWN:
                if (contentHeight > scrollLimit) {
                    scrollOffset -= scrollStep;
                    // With scrollLimit 272 and contentHeight 400, the offset can't go below -128,
                    // which brings the last row into the band.
                    if (scrollLimit - scrollOffset > contentHeight) {
                        scrollOffset = scrollLimit - contentHeight;
                    }
                }
                break;
        }

        // Key code -7 leaves help, clearing GameData's helpRequested flag before returning to the
        // previous screen.
        if (keyCode == -7) {
            GameData.instance.helpRequested = false;
            Main.midlet.dsp.setCurrent(MapEditorCanvas.parametersScreen);
        }

        this.repaint();
    }

    protected final void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    private void wrapLines() {
        this.lines = new Vector();
        String[] paragraphs = split(text, "\n");

        for (int p = 0; p < paragraphs.length; p++) {
            String str = paragraphs[p];
            int start = 0;
            int seek = 0;
            int listPos = 0;
            int rowPos = 0;
            boolean flag = true;
            this.scrollOffset = 0;

            while (flag) {
                // start is where the current word begins, at its leading space or at 0; indexOf
                // returns -1 when no space is left, which the check below turns into the last word
                // of the paragraph.
                int spaceIndex = str.indexOf(" ", start + 1);
                if (spaceIndex <= start) {
                    spaceIndex = str.length();
                    flag = false;
                }
                int wordWidth = font.stringWidth(str.substring(start, spaceIndex));

                // Greedy fill: with width 100, rowPos 80 and a next piece " cc" of width 30, the
                // total of 110 doesn't fit. The row up to that space is emitted, and "cc" starts
                // the next row with rowPos 30.
                if (rowPos + wordWidth < width) {
                    rowPos += wordWidth;
                    start = spaceIndex;
                } else {
                    lines.addElement(str.substring(listPos, seek));
                    listPos = seek + 1;
                    rowPos = wordWidth;

                    // A word wider than the screen is cut into screen-wide pieces, character by
                    // character.
                    if (wordWidth > width) {
                        int charPos = seek;
                        while (rowPos > width) {
                            int charWidth = 0;
                            while (charWidth < width) {
                                charPos++;
                                charWidth = font.stringWidth(str.substring(listPos, charPos));
                            }
                            // The inner loop stops on the first character that reaches the width,
                            // so stepping back gives the longest piece that fits.
                            charPos--;
                            int overflow = font.stringWidth(str.substring(listPos, charPos));
                            lines.addElement(str.substring(listPos, charPos));
                            rowPos -= overflow;
                            listPos = charPos;
                            start = charPos;
                        }
                        rowPos = 0;
                    } else {
                        start = spaceIndex;
                    }
                }
                seek = start;
            }
            // The rest of the paragraph becomes its last row; an empty paragraph yields one empty
            // row, so blank lines are kept.
            lines.addElement(str.substring(listPos, str.length()));
        }

        contentHeight = lines.size() * lineHeight;
    }

    /**
     * Splits on every occurrence and keeps empty pieces: "a\n\nb" gives "a", "", "b", and "a\n"
     * gives "a", "". An empty source, or an empty or null keyword, returns the source as the only
     * element.
     */
    private static String[] split(String source, String keyword) {
        if (!"".equals(source) && keyword != null && keyword.length() != 0) {
            Vector result = new Vector();
            int pos = 0;
            int keypos = source.indexOf(keyword, pos);

            while (keypos != -1) {
                result.addElement(source.substring(pos, keypos));
                pos = keypos + keyword.length();
                keypos = source.indexOf(keyword, pos);
            }

            result.addElement(source.substring(pos));
            String[] output = new String[result.size()];
            result.copyInto(output);
            return output;
        } else {
            return new String[]{source};
        }
    }
}
