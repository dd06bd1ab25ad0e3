/*
 * A start-up screen. In full-screen mode it fills the display with black, scales the logo to the
 * whole canvas by bilinear interpolation, and draws a prompt from the centre downward. Any key
 * then shows the main menu, a static MenuCanvas with five entries built when the class loads.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas {

    private int canvasHeight;
    private int canvasWidth;
    private Image logoImage;
    
    /**
     * Created once when the class loads, so the menu exists before any key press, and every splash
     * screen shares it.
     */
    public static MenuCanvas mainMenu = new MenuCanvas(new String[]{"Новая карта", "Открыть карту", "Настройки", "О программе", "Выход"}, 30);

    SplashScreen() {
        setFullScreenMode(true);
        // The size is read after full-screen mode is set, so the scaled logo covers the whole
        // display.
        canvasHeight = getHeight();
        canvasWidth = getWidth();
        try {
            logoImage = Image.createImage("/img/logo.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics graphic) {
        graphic.setColor(0, 0, 0);
        graphic.fillRect(0, 0, canvasWidth, canvasHeight);
        // Bilinear scaling of the logo to the screen size
        int srcWidth = logoImage.getWidth();
        int srcHeight = logoImage.getHeight();
        int[] srcPixels = new int[srcWidth * srcHeight];
        logoImage.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] dstPixels = new int[canvasWidth * canvasHeight];
        // Dividing by the canvas size while using src - 1 keeps srcX at most srcWidth - 2 and srcY
        // at most srcHeight - 2, so the right and lower neighbours read below always exist. A 100
        // pixel wide logo on 240 pixels gives scaleX 99 / 240 = 0.4125, and x = 239 maps to 98.59,
        // so srcX is 98.
        float scaleX = (float) (srcWidth - 1) / canvasWidth;
        float scaleY = (float) (srcHeight - 1) / canvasHeight;
        int offset = 0;
        for (int y = 0; y < canvasHeight; y++) {
            for (int x = 0; x < canvasWidth; x++) {
                int srcX = (int) (scaleX * x);
                int srcY = (int) (scaleY * y);
                float fracX = scaleX * x - srcX;
                float fracY = scaleY * y - srcY;
                int index = srcY * srcWidth + srcX;
                int topLeft = srcPixels[index];
                int topRight = srcPixels[index + 1];
                int bottomLeft = srcPixels[index + srcWidth];
                int bottomRight = srcPixels[index + srcWidth + 1];
                // Each channel mixes the four neighbours with weights that sum to 1. For fracX
                // 0.25 and fracY 0.5, the two left pixels get 0.375 each and the two right pixels
                // 0.125 each.
                int red = (int) ((topLeft >> 16 & 0xff) * (1.0F - fracX) * (1.0F - fracY)
                        + (topRight >> 16 & 0xff) * fracX * (1.0F - fracY)
                        + (bottomLeft >> 16 & 0xff) * fracY * (1.0F - fracX)
                        + (bottomRight >> 16 & 0xff) * (fracX * fracY));
                int green = (int) ((topLeft >> 8 & 0xff) * (1.0F - fracX) * (1.0F - fracY)
                        + (topRight >> 8 & 0xff) * fracX * (1.0F - fracY)
                        + (bottomLeft >> 8 & 0xff) * fracY * (1.0F - fracX)
                        + (bottomRight >> 8 & 0xff) * (fracX * fracY));
                int blue = (int) ((topLeft & 0xff) * (1.0F - fracX) * (1.0F - fracY)
                        + (topRight & 0xff) * fracX * (1.0F - fracY)
                        + (bottomLeft & 0xff) * fracY * (1.0F - fracX)
                        + (bottomRight & 0xff) * (fracX * fracY));
                // Alpha is set to full, and the image is made with processAlpha false, so the
                // scaled logo is opaque.
                dstPixels[offset++] = 0xff000000 | (red << 16 & 0xff0000) | (green << 8 & 0xff00) | blue;
            }
        }
        // logoImage stays the loaded logo, so every paint scales it afresh and the same way.
        Image scaledImage = Image.createRGBImage(dstPixels, canvasWidth, canvasHeight, false);
        graphic.drawImage(scaledImage, canvasWidth / 2, canvasHeight / 2,  Graphics.HCENTER | Graphics.VCENTER);
        graphic.setColor(0);
        graphic.drawString("Press any key", canvasWidth / 2, canvasHeight / 2,  Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * A press of any key, whatever its code, moves to the main menu.
     */
    public final void keyPressed(int keyCode) {
        Main.midlet.dsp.setCurrent(mainMenu);
    }

}
