import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

// Command handling: shows the help text for the markup codes, saves the levels
// and returns to the previous screens.
public final class GameData extends Canvas implements CommandListener
{
    private int currentIndex;
    private static LevelWriter dataStore;
    private Command helpCommand;
    private Command backCommand;
    private Command backCommand2;
    private Form paramForm;
    private Command saveCommand;

    public final void commandAction(final Command commandAssigned, final Displayable displayableID)
    {
        if (commandAssigned == this.helpCommand) {
            final Form helpScreen = new Form("Текст");
            helpScreen.append("#w - Переключает цвет текста на белый\n#r - Переключает цвет текста на красный\n#t - Делает текст полупрозрачным\n~ - Делает перенос на следующую строку\n#s - Рисует «разделитель»\n#f - Вставляет значок папки\n#m - Вставляет значок конвертика\n#C - Вставляет значок монеты\n#S - Вставляет значок звезды\n#F - Вставляет значок центральной кнопки джойстика телефона\n#J - Вставляет значок джойстика телефона\n#< - Вставляет значок левой кнопки джойстика телефона\n#> - Вставляет значок правой кнопки джойстика телефона\n#L - Вставляет значок левой софт клавиши телефона\n#R - Вставляет значок правой софт клавиши телефона\n#T - Вставляет значок альтернативного игрового управления\n#0 .. #9 - Вставляет значок цифровой кнопки телефона\n#* - Вставляет значок кнопки «*» телефона\n## - Вставляет значок кнопки «#» телефона\n* - Вставляет значок звезды\n< - Вставляет значок монеты\n^a - Вставляет значок мины ТМД-5\n^b - Вставляет значок динамита x100\n^c - Вставляет значок «заморозки»\n^d - Вставляет значок «ускорения»\n^e - Вставляет значок бронебойного снаряда\n^f - Вставляет значок усиленного бронебойного снаряда\n^g - Вставляет значок мины ТМД-9\n^h - Вставляет значок динамита x70\n^i - Вставляет значок динамита x160\n^j - Вставляет значок «красной молнии»\n^k - Вставляет значок бомбардировщика\n^l - Вставляет значок силового поля\n^m - Вставляет значок временной брони танка\n^n - Вставляет значок постоянной брони танка\n^o - Вставляет значок гаечного ключа\n^p - Вставляет значок танка\n^q - Вставляет значок радара\n^r - Вставляет значок тепловизора\n^s - Вставляет «галочку»\n^t - Вставляет «крестик»\n^u - Вставляет значок восклицательного знака\n^v - Вставляет значок карты\n^w - Вставляет значок кампании\n^x - Вставляет значок листика с текстом\n^y - Вставляет значок «вернуться назад»\n^A - Вставляет «красную точку»\n^B - Вставляет «желтую точку»\n^C - Вставляет «зеленую точку»\n^J - Вставляет значок успешно выполненной миссии\n^K - Вставляет значок недоступной «заморозки»\n^L - Вставляет значок часов");
            // A new Command is created each time help opens. The check below compares by
            // reference, so only the command on the most recently shown help form returns to
            // paramForm. Type 2 is Command.BACK.
            this.backCommand2 = new Command("Назад", 2, 1);
            helpScreen.addCommand(this.backCommand2);
            // The help form reports to this same listener, which is what lets its back command be
            // handled below.
            helpScreen.setCommandListener(this);
            Main.midlet.dsp.setCurrent(helpScreen);
        }
        if (commandAssigned == this.saveCommand) {
            try {
                // The static store is shared by every instance. It receives the editor's layers,
                // map name and layer count together.
                GameData.dataStore.saveLevels(Editor.layers, Editor.instance.mapName, Editor.instance.layerCount);
            }
            catch (IOException ex) {}
            final Alert alertMsg = new Alert("Save", "Сохранено.", null, AlertType.CONFIRMATION);
            alertMsg.setTimeout(1000);
            // The two-argument setCurrent shows the alert for 1000 ms, then returns to this canvas
            // rather than to the previous screen.
            Main.midlet.dsp.setCurrent(alertMsg, this);
        }
        if (commandAssigned == this.backCommand) {
            // Leaving the editor goes to the screen Editor recorded as previous.
            Main.midlet.dsp.setCurrent(Editor.previousScreen);
        }
        if (commandAssigned == this.backCommand2) {
            // Leaving help goes back to paramForm, not to this canvas.
            Main.midlet.dsp.setCurrent(this.paramForm);
        }
    }
}
