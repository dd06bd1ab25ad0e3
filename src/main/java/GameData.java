/*
 * Holds the numeric header values of a level being edited, in one of two layouts picked by
 * settings.spriteSet: 41 values under labels for set 0, or 102 values under altLabels for set 1,
 * each filled from its own string defaults table. The constructor builds the per-field help texts,
 * reads the settings and loads the defaults. After that, paint draws a scrolling list of "caption
 * <value>" rows, and keyPressed moves the selection, steps the selected value, asks for help or
 * opens a texts form. In set 1, field 96 picks one of 20 trigger slots and fields 97 to 101 show
 * that slot's five numbers, which are swapped in and out of slotValues as field 96 changes. The
 * texts form and the markup reference form both report to commandAction, which saves through the
 * shared LevelWriter or returns to an earlier screen.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * Canvas editor for the numeric parameters of a map; the active value set (values with labels, or
 * altValues with altLabels) is chosen by settings.spriteSet, 0 or 1.
 *
 * A full-screen Canvas that also acts as its own CommandListener, so the class both draws the
 * screen and receives the commands of the texts form and the markup form it opens. The altLabels
 * array below has 102 captions (indices 0 to 101): 42 for tank limits, turret and map settings and
 * air support coordinates, then per-spawn-point blocks (10 enemy, 5 allied), and a trailing trigger
 * group ending at "Доп. параметр". Inserting or removing an entry shifts every later caption by one
 * index.
 *
 * It carries the hint texts for the level settings fields. The texts use "\n" for layout, and
 * Graphics.drawString neither wraps nor breaks at "\n", so any code that draws them must split the
 * lines and wrap them itself.
 */
public final class GameData extends Canvas implements CommandListener {

    /**
     * Small monospace font shared by all instances. Its height sets lineHeight and with it the row
     * pitch, and its stringWidth centres the title.
     */
    private static final Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * The width and height are read once in the constructor, right after full-screen mode is
     * requested. They are used for the background fill, visibleRows and the bottom labels, and
     * nothing in this class reads the size again.
     */
    private int canvasHeight;
    private int canvasWidth;
    /**
     * Set by the centre key. While it is true, paint hands the selected field's hint to a new
     * HelpCanvas instead of drawing the list. No method in this class sets it back to false.
     */
    public boolean helpRequested;
    /**
     * Static, so one writer serves every instance. Each constructor call replaces it with a new
     * LevelWriter.
     */
    private static LevelWriter levelWriter;
    /**
     * Loop counter for the paint loop, kept as a field and reset to 0 before each loop.
     */
    private int row;
    /**
     * Current values for sprite set 0, one per labels entry (41). The indices match labels,
     * defaultValues and the hints table.
     */
    public int[] values;
    /**
     * Current values for sprite set 1, one per altLabels entry (102). Index 96 holds the 1-based
     * trigger slot number, and 97 to 101 mirror that slot's entries in slotValues. The array is
     * allocated for both sets, because loadValues writes indices 97 to 101 whatever the set is.
     */
    public int[] altValues;

    /**
     * Points to the most recently constructed GameData.
     */
    public static GameData instance;
    /**
     * Default strings for values, parsed with Integer.parseInt. Each must be a plain decimal
     * integer, or the constructor throws NumberFormatException. It holds 41 entries, and the fill
     * loops index it by position in values, so it must be at least as long as labels.
     */
    public String[] defaultValues = new String[]{
        "2", "3", "0", "0", "0", "0", "0", "0", "0", "0",
        "0", "0", "0", "0", "1", "1", "1", "4", "1", "1",
        "1", "1", "0", "0", "0", "0", "0", "0", "0", "0",
        "0", "0", "20", "20", "20", "20", "0", "0", "0", "7", "3",};
    /**
     * Defaults for altValues, 102 entries in altLabels order. Index 96 is 1, so the first paint
     * sets slot to 0. Indices 97 to 101 hold 0, 0, 0, 1, 1, which are the same numbers the freshly
     * initialised slotValues hold for slot 0.
     */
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
    /**
     * Initial text of the name field in the texts form, which takes at most 70 characters.
     */
    public String mapName = "Название карты";
    /**
     * Initial text of the briefing field, which, like the debriefing field, is limited to 500
     * characters.
     */
    public String briefingText = "Текст брифинга";
    public String debriefingText = "Текст дебрифинга";
    /**
     * The three text fields of the most recently built texts form: name, briefing and debriefing,
     * in that order. Each left soft key press replaces them with new objects.
     */
    public TextField[] textFields;

    /**
     * Commands are recreated whenever the texts form or the markup form is built. commandAction
     * compares against these fields by reference, so only the newest instances are recognised.
     */
    private Command markupCommand;
    private Command backCommand;
    private Command markupBackCommand;
    private Form textsForm;
    /**
     * Uses Command.BACK with priority 2, the same as backCommand. The two are told apart only by
     * identity in commandAction.
     */
    private Command saveCommand;
    /**
     * Loaded in the constructor. Its spriteSet picks the layout throughout the class, and each
     * switch on it handles only 0 and 1.
     */
    private SettingsStore settings;
    /**
     * Seven message text fields, built only for sprite set 1, each time the texts form opens.
     */
    public TextField[] messageFields;
    /**
     * Trigger slot storage for 20 slots, with idx running from 0 to 19. Entries idx*3 to idx*3+2
     * (indices 0 to 59) hold the first three fields, 60+idx holds the fourth and 80+idx the fifth.
     * For idx 5 the entries are 15, 16, 17, 65 and 85. The constructor sets indices 60 to 99 to 1,
     * so the fourth and fifth values start at 1 and the first three start at 0.
     */
    public int[] slotValues;
    /**
     * Initial texts for the seven message fields. The entries start as null, which MIDP's
     * TextField accepts as empty text.
     */
    public String[] messageTexts;
    /**
     * Zero-based slot index, recomputed by every paint as altValues[96] - 1. storeSlot writes to
     * this index, and loadAdjacentSlot reads the slot one above or one below it.
     */
    private int slot;

    // Названия полей в режиме редактирования данных уровня
    private String altLabels[] = { "Лимит вражеских танков",
            "Врагов 1-ого уровня", "Врагов 2-ого уровня", "Врагов 3-ого уровня",
            "Врагов 4-ого уровня", "Врагов 5-ого уровня", "Врагов 6-ого уровня",
            "Врагов 7-ого уровня", "Врагов 8-ого уровня", "Лимит союзных танков",
            "Союзников 1-ого уровня", "Союзников 2-ого уровня",
            "Союзников 3-ого уровня", "Союзников 4-ого уровня",
            "Союзников 5-ого уровня", "Союзников 6-ого уровня",
            "Союзников 7-ого уровня", "Союзников 8-ого уровня",
            "Тип вражеских турелей", "Тип союзных турелей",
            "Высота турелей", "Дист. обнаруж. у турелей",
            "Режим прозрачности", "Уровень сложности карты", "Тип AI врагов",
            "Условие победы", "Поддержка с воздуха 1x",
            "Поддержка с воздуха 1y", "Поддержка с воздуха 2x",
            "Поддержка с воздуха 2y", "Поддержка с воздуха 3x",
            "Поддержка с воздуха 3y", "Кол-во врагов из с.т. №1",
            "Кол-во врагов из с.т. №2", "Кол-во врагов из с.т. №3",
            "Кол-во врагов из с.т. №4", "Кол-во врагов из с.т. №5",
            "Кол-во врагов из с.т. №6", "Кол-во врагов из с.т. №7",
            "Кол-во врагов из с.т. №8", "Кол-во врагов из с.т. №9",
            "Кол-во врагов из с.т. №10", "Тип AI врагов из с.т. №1",
            "Тип AI врагов из с.т. №2", "Тип AI врагов из с.т. №3",
            "Тип AI врагов из с.т. №4", "Тип AI врагов из с.т. №5",
            "Тип AI врагов из с.т. №6", "Тип AI врагов из с.т. №7",
            "Тип AI врагов из с.т. №8", "Тип AI врагов из с.т. №9",
            "Тип AI врагов из с.т. №10", "Активность вражеской с.т. №1",
            "Активность вражеской с.т. №2", "Активность вражеской с.т. №3",
            "Активность вражеской с.т. №4", "Активность вражеской с.т. №5",
            "Активность вражеской с.т. №6", "Активность вражеской с.т. №7",
            "Активность вражеской с.т. №8", "Активность вражеской с.т. №9",
            "Активность вражеской с.т. №10", "Ящик с цифрой 1",
            "Ящик с цифрой 2 ", "Ящик с цифрой 3", "HP у радара",
            "HP у ядерного реактора", "Музыкальный трек",
            "Дист. обнаруж. у вр. танков", "Очередь р. вр. с.т. №1",
            "Очередь р. вр. с.т. №2", "Очередь р. вр. с.т. №3",
            "Очередь р. вр. с.т. №4", "Очередь р. вр. с.т. №5",
            "Очередь р. вр. с.т. №6", "Очередь р. вр. с.т. №7",
            "Очередь р. вр. с.т. №8", "Очередь р. вр. с.т. №9",
            "Очередь р. вр. с.т. №10", "Спаун-точка игрока", "Союзников из с.т. №1",
            "Союзников из с.т. №2", "Союзников из с.т. №3",
            "Союзников из с.т. №4", "Союзников из с.т. №5",
            "Тип AI союзников из с.т. №1", "Тип AI союзников из с.т. №2",
            "Тип AI союзников из с.т. №3", "Тип AI союзников из с.т. №4",
            "Тип AI союзников из с.т. №5", "Активность союзной с.т. №1",
            "Активность союзной с.т. №2", "Активность союзной с.т. №3",
            "Активность союзной с.т. №4", "Активность союзной с.т. №5",
            "Доп. параметры уровня", "Триггер №", "Действие", "Параметр",
            "Задержка", "Акривация", "Доп. параметр" };

    // Названия полей версии 5.0, по одному на каждый байт заголовка уровня
    private String labels[] = { "Лимит вражеских танков",
            "Врагов 1-ого уровня", "Врагов 2-ого уровня", "Врагов 3-ого уровня",
            "Врагов 5-ого уровня", "Врагов 6-ого уровня", "Врагов 8-ого уровня",
            "Лимит союзных танков", "Союзников 1-ого уровня",
            "Союзников 2-ого уровня", "Союзников 3-ого уровня",
            "Союзников 5-ого уровня", "Союзников 6-ого уровня",
            "Союзников 8-ого уровня",
            "Тип вражеских турелей", "Тип союзных турелей",
            "Высота турелей", "Дист. обнаруж. у турелей",
            "Режим прозрачности", "Уровень сложности карты", "Тип AI врагов",
            "Условие победы", "Поддержка с воздуха 1x",
            "Поддержка с воздуха 1y", "Поддержка с воздуха 2x",
            "Поддержка с воздуха 2y", "Поддержка с воздуха 3x",
            "Поддержка с воздуха 3y", "Очередь р. вр. с.т. №1",
            "Очередь р. вр. с.т. №2", "Очередь р. вр. с.т. №3",
            "Очередь р. вр. с.т. №4", "Кол-во врагов из с.т. №1",
            "Кол-во врагов из с.т. №2", "Кол-во врагов из с.т. №3",
            "Кол-во врагов из с.т. №4", "Ящик с цифрой 1",
            "Ящик с цифрой 2 ", "Ящик с цифрой 3", "HP у радара",
            "HP у ядерного реактора" };

    /**
     * Any value used to pick from hints must stay between 0 and hints.length - 1.
     * The table has 41 entries, so that means 0 to 40.
     * The table has one entry per settings field, in field order: the enemy tank limit, six enemy
     * tank counts, seven friendly counts, then the turret, difficulty, behaviour and win condition
     * fields. After those come six air support entries, four spawn order entries, four spawn
     * count entries, three weapon box entries, and finally radar HP and reactor HP. Identical
     * texts stay as separate entries so that every field keeps its own slot. Removing or merging a
     * duplicate, or inserting an entry anywhere but the end, shifts every later hint onto the
     * wrong field and shrinks or grows the valid index range. The table is an instance field, so
     * each new instance builds its own copy of all the strings.
     */
    // Тексты подсказок к полям настроек уровня
    private String[] hints = {
        "Лимит вражеских танков\n\n" +
        "Количество вражеских танков, которые будут одновременно бороздить поле.\n" +
        "Важно, чтобы число было не больше, чем общая сумма вражеских танков, которые должны появиться на поле.",
        "Количество вражеских танков 1-ого уровня, которые должны появиться за весь уровень игры.\n\n" +
        "В зависимости от уровня сложности карты (который можно указать ниже), у танков будут следующие характеристики:\n" +
        "1 - 3 HP, обычные снаряды\n" +
        "2 - 3 HP, обычные снаряды, +1 скорость\n" +
        "3 - 5 HP, обычные снаряды, +1 скорость\n" +
        "4 - 3 HP, плазма, +4 HP силового поля, +1 скорость\n" +
        "5 - 5 HP, плазма, +2 скорость\n" +
        "HP - Hit Points, или уровень брони.",
        "Количество вражеских танков 2-ого уровня, которые должны появиться за весь уровень игры.\n\n" +
        "В зависимости от уровня сложности карты (который можно указать ниже), у танков будут следующие характеристики:\n" +
        "1 - 3 HP, обычные снаряды\n" +
        "2 - 3 HP, обычные снаряды, +1 скорость\n" +
        "3 - 5 HP, обычные снаряды, +1 скорость\n" +
        "4 - 3 HP, плазма, +4 HP силового поля, +1 скорость\n" +
        "5 - 5 HP, плазма, +2 скорость\n" +
        "HP - Hit Points, или уровень брони.",
        "Количество вражеских танков 3-ого уровня, которые должны появиться за весь уровень игры.\n\n" +
        "В зависимости от уровня сложности карты (который можно указать ниже), у танков будут следующие характеристики:\n" +
        "1 - 3 HP, обычные снаряды\n" +
        "2 - 3 HP, обычные снаряды, +1 скорость\n" +
        "3 - 5 HP, обычные снаряды, +1 скорость\n" +
        "4 - 3 HP, плазма, +4 HP силового поля, +1 скорость\n" +
        "5 - 5 HP, плазма, +2 скорость\n" +
        "HP - Hit Points, или уровень брони.",
        "Количество вражеских танков 5-ого уровня, которые должны появиться за весь уровень игры.\n\n" +
        "В зависимости от уровня сложности карты (который можно указать ниже), у танков будут следующие характеристики:\n" +
        "1 - 3 HP, обычные снаряды\n" +
        "2 - 3 HP, обычные снаряды, +1 скорость\n" +
        "3 - 5 HP, обычные снаряды, +1 скорость\n" +
        "4 - 3 HP, плазма, +4 HP силового поля, +1 скорость\n" +
        "5 - 5 HP, плазма, +2 скорость\n" +
        "HP - Hit Points, или уровень брони.",
        "Количество вражеских танков 6-ого уровня, которые должны появиться за весь уровень игры.\n\n" +
        "В зависимости от уровня сложности карты (который можно указать ниже), у танков будут следующие характеристики:\n" +
        "1 - 3 HP, обычные снаряды\n" +
        "2 - 3 HP, обычные снаряды, +1 скорость\n" +
        "3 - 5 HP, обычные снаряды, +1 скорость\n" +
        "4 - 3 HP, плазма, +4 HP силового поля, +1 скорость\n" +
        "5 - 5 HP, плазма, +2 скорость\n" +
        "HP - Hit Points, или уровень брони.",
        "Количество вражеских танков 8-ого уровня, которые должны появиться за весь уровень игры.\n\n" +
        "В зависимости от уровня сложности карты (который можно указать ниже), у танков будут следующие характеристики:\n" +
        "1 - 3 HP, обычные снаряды\n" +
        "2 - 3 HP, обычные снаряды, +1 скорость\n" +
        "3 - 5 HP, обычные снаряды, +1 скорость\n" +
        "4 - 3 HP, плазма, +4 HP силового поля, +1 скорость\n" +
        "5 - 5 HP, плазма, +2 скорость\n" +
        "HP - Hit Points, или уровень брони.",
        "Абсолютно то же самое, что и с вражескими танками, только эти - наши друзья",
        "Абсолютно то же самое, что и с вражескими танками, только эти - наши друзья",
        "Абсолютно то же самое, что и с вражескими танками, только эти - наши друзья",
        "Абсолютно то же самое, что и с вражескими танками, только эти - наши друзья",
        "Абсолютно то же самое, что и с вражескими танками, только эти - наши друзья",
        "Абсолютно то же самое, что и с вражескими танками, только эти - наши друзья",
        "Абсолютно то же самое, что и с вражескими танками, только эти - наши друзья",
        "Тип стандартных вражеских турелей (тех, на которых нет цифр, в т.ч. «неповоротных»):\n\n" +
        "1 - 8 HP, обычные снаряды\n" +
        "2 - 15 HP, обычные снаряды\n" +
        "3 - 8 HP, плазма \n" +
        "4 - 15 HP, плазма\n" +
        "5 - 15 HP, двойные снаряды\n" +
        "6 - 15 HP, двойная плазма\n" +
        "7 - 20 HP, бронебойные снаряды\n" +
        "8 - 25 HP, усиленные бронебойные снаряды\n" +
        "9 - 35 HP, ракеты\n" +
        "10 - 50 HP, бронебойные ракеты (нельзя убить встречным снарядом, но перезаряжается почти 3 секунды)\n" +
        "Те турели, спрайты которых помечены цифрами 2, 4, 6 и 9 - соответственно имеют такой тип, как подписано, независимо от значения этого поля",
        "Тип союзных турелей (помечены зеленой точкой):\n\n" +
        "1 - 5 HP, обычные снаряды\n" +
        "2 - 10 HP, обычные снаряды\n" +
        "3 - 5 HP, плазма\n" +
        "4 - 10 HP, плазма\n" +
        "5 - 10 HP, двойные снаряды\n" +
        "6 - 10 HP, двойная плазма\n" +
        "7 - 12 HP, бронебойные снаряды\n" +
        "8 - 12 HP, усиленные бронебойные снаряды\n" +
        "9 - 15 HP, ракеты\n" +
        "10 - 15 HP, бронебойные ракеты (нельзя убить встречным снарядом, но перезаряжается почти 3 секунды)\n" +
        "Союзные турели на всем уровне могут быть только одного типа.",
        "Высота турелей:\n\n" +
        "0 - снаряды турелей НЕ перелетают через стены\n" +
        "1 - снаряды перелетают через все стены, исключая бронированные\n" +
        "P.S. Это относится ко всему уровню",
        "На каком расстоянии (в клетках) турель начинает стрелять в танк.",
        "Пролетают ли снаряды сквозь дружеские танки и турели, или разбиваются о них.\n\n" +
        "1 - танки прозрачны (снаряды пролетают над танками)\n" +
        "2 - танки не прозрачны, но снаряды не наносят повреждения союзникам\n" +
        "3 - танки не прозрачны, и кроме того, свои снаряды повреждают союзников.\n" +
        "Обратите внимание - ракеты и динамит всегда наносят повреждение союзникам, даже если включен 2 или 3 режим.",
        "В зависимости от этой настройки все танки на уровне становятся мощнее. Про их характеристики подробнее написано в подсказках к полям «Количество врагов 1,2,...8 уровней»\n\n" +
        "Кроме того, 1-5 уровни сложности увеличивают также HP турелей, влияют на общую скорострельность врагов, на мощность взрывов ядерного реактора и камикадзе.",
        "Тип поведения вражеских танков (напишу позже)",
        "Условие победы и поражения в уровне:\n\n" +
        "1 - уничтожить все танки противника\n" +
        "2 - найти желтый флажок\n" +
        "3 - захватить красный флажок и вернуться на базу\n" +
        "4 - уничтожить все танки противника и найти желтый флажок\n" +
        "5 - уничтожить босса и найти желтый флажок\n" +
        "6 - собрать все синие флажки (максимум 7 штук)\n" +
        "7 - защитить желтый флаг от захвата ботами в течение 2 минут\n" +
        "8 - защитить желтый флаг в течение 3 минут\n" +
        "9 - защитить желтый флаг в течение 5 минут\n" +
        "10 - защитить желтый флаг в течение 7 минут\n" +
        "11 - защитить желтый флаг от захвата ботами и уничтожить все вражеские танки\n\n" +
        "Сопровождение:\n\n" +
        "12 - в живых должен остаться 1 союзник, уничтожить всех врагов\n" +
        "13 - в живых должно остаться 2 союзника, уничтожить всех врагов\n" +
        "14 - в живых должно остаться 3 союзника, уничтожить всех врагов\n" +
        "15 - в живых должен остаться 1 союзник, добраться до желтого флага\n" +
        "16 - в живых должно остаться 2 союзника, добраться до желтого флага\n" +
        "17 - в живых должно остаться 3 союзника, добраться до желтого флага\n\n" +
        "На время (кстати, при игре на время нельзя использовать «часы возмездия»):\n\n" +
        "20 - продержаться 40 секунд (плюс может быть призовым заездом)\n" +
        "21 - продержаться 1 минуту\n" +
        "22 - продержаться 2 минуты\n" +
        "23 - продержаться 3 минуты\n" +
        "24 - продержаться 5 минут\n" +
        "30 - уничтожить всех врагов за 1 минуту\n" +
        "31 - уничтожить всех врагов за 2 минуты\n" +
        "32 - уничтожить всех врагов за 3 минуты\n" +
        "35 - Собрать все синие флажки (максимум 7) за 1 минуту\n" +
        "36 - Собрать все синие флажки (максимум 7) за 2 минуты\n" +
        "37 - Собрать все синие флажки (максимум 7) за 3 минуты\n\n" +
        "Уничтожение и защита радаров, турелей:\n\n" +
        "50 - защищать радар в течение 1 минуты\n" +
        "51 - защищать радар в течение 2 минут\n" +
        "52 - защищать радар в течение 3 минут\n" +
        "53 - защищать радар в течение 5 минут\n" +
        "54 - защищать радар в течение 7 минут\n" +
        "55 - защищать радар, пока не кончатся враги\n" +
        "56 - уничтожить все вражеские радары\n" +
        "57 - уничтожить все вражеские ядерные реакторы\n" +
        "58 - уничтожить все вражеские радары и ядерные реакторы\n" +
        "59 - уничтожить все вражеские турели\n" +
        "60 - уничтожить все вражеские турели и танки\n" +
        "66 - медитативный уровень - сражаться бесполезно. Чтобы игрок ни делал, этот уровень закончится проигрышем.",
        "Поддержка с воздуха работает следующим образом:\n\n" +
        "Например, если значение полей «Поддержка с воздуха 1x» и «Поддержка с воздуха 1y», равны, соответственно, 10 и 15, то при подбирании первого синего флажка, самолет прилетит и разбомбит все к чертовой бабушке в точке, имеющей координаты ( 10; 15 ), считая от левого верхнего угла ( 0; 0 )\n\n (всего на уровне можно задать только 3 воздушные поддержки).",
        "Поддержка с воздуха работает следующим образом:\n\n" +
        "Например, если значение полей «Поддержка с воздуха 1x» и «Поддержка с воздуха 1y», равны, соответственно, 10 и 15, то при подбирании первого синего флажка, самолет прилетит и разбомбит все к чертовой бабушке в точке, имеющей координаты ( 10; 15 ), считая от левого верхнего угла ( 0; 0 )\n\n (всего на уровне можно задать только 3 воздушные поддержки).",
        "Поддержка с воздуха работает следующим образом:\n\n" +
        "Например, если значение полей «Поддержка с воздуха 1x» и «Поддержка с воздуха 1y», равны, соответственно, 10 и 15, то при подбирании первого синего флажка, самолет прилетит и разбомбит все к чертовой бабушке в точке, имеющей координаты ( 10; 15 ), считая от левого верхнего угла ( 0; 0 )\n\n (всего на уровне можно задать только 3 воздушные поддержки).",
        "Поддержка с воздуха работает следующим образом:\n\n" +
        "Например, если значение полей «Поддержка с воздуха 1x» и «Поддержка с воздуха 1y», равны, соответственно, 10 и 15, то при подбирании первого синего флажка, самолет прилетит и разбомбит все к чертовой бабушке в точке, имеющей координаты ( 10; 15 ), считая от левого верхнего угла ( 0; 0 )\n\n (всего на уровне можно задать только 3 воздушные поддержки).",
        "Поддержка с воздуха работает следующим образом:\n\n" +
        "Например, если значение полей «Поддержка с воздуха 1x» и «Поддержка с воздуха 1y», равны, соответственно, 10 и 15, то при подбирании первого синего флажка, самолет прилетит и разбомбит все к чертовой бабушке в точке, имеющей координаты ( 10; 15 ), считая от левого верхнего угла ( 0; 0 )\n\n (всего на уровне можно задать только 3 воздушные поддержки).",
        "Поддержка с воздуха работает следующим образом:\n\n" +
        "Например, если значение полей «Поддержка с воздуха 1x» и «Поддержка с воздуха 1y», равны, соответственно, 10 и 15, то при подбирании первого синего флажка, самолет прилетит и разбомбит все к чертовой бабушке в точке, имеющей координаты ( 10; 15 ), считая от левого верхнего угла ( 0; 0 )\n\n (всего на уровне можно задать только 3 воздушные поддержки).",
        "Если необходимо сделать так, чтобы танки появлялись не в случайно выбранных спаун-точках, а в определенном порядке, то этот порядок можно задать тут.",
        "Если необходимо сделать так, чтобы танки появлялись не в случайно выбранных спаун-точках, а в определенном порядке, то этот порядок можно задать тут.",
        "Если необходимо сделать так, чтобы танки появлялись не в случайно выбранных спаун-точках, а в определенном порядке, то этот порядок можно задать тут.",
        "Если необходимо сделать так, чтобы танки появлялись не в случайно выбранных спаун-точках, а в определенном порядке, то этот порядок можно задать тут.",
        "Количество вражеских танков, которые смогут вылезти из спаун-точки",
        "Количество вражеских танков, которые смогут вылезти из спаун-точки",
        "Количество вражеских танков, которые смогут вылезти из спаун-точки",
        "Количество вражеских танков, которые смогут вылезти из спаун-точки",
        "На поле могут быть три вида ящиков с оружием. Соответственно, здесь можно установить, какой тип оружия будет в первых, во вторых и в третьих типах ящиков:\n\n" +
        "0 - Подстава, пустой ящичек!=\n" +
        "1 - Обычные снаряды, 30 шт.\n" +
        "2 - Плазма, 20 шт.\n" +
        "3 - Двойная плазма, 20 шт.\n" +
        "4 - Двойные снаряды, 20 шт.\n" +
        "5 - Бронебойные обычные, 10 шт.\n" +
        "6 - Бронебойные усиленные, 10 шт.\n" +
        "7 - Мины ТМД-5, 10 шт.\n" +
        "8 - Мины ТМД-9, 5 шт.\n" +
        "9 - Динамит x70, 3 шт.\n" +
        "10 - Динамит x100, 2 шт.\n" +
        "11 - Динамит x160, 1 шт.\n" +
        "12 - Артиллерия, 2 шт.\n" +
        "13 - Управляемы ракеты, 1 шт.\n" +
        "14 - Боеголовки, 2 шт.\n" +
        "15 - Поддержка с воздуха, 1 шт.\n" +
        "16 - Танк-союзник, 1 шт.\n" +
        "17 - Силовое поле, 3 HP\n" +
        "18 - Временная броня, 1 HP\n" +
        "19 - Allah Akbar! - 1 шт.",
        "На поле могут быть три вида ящиков с оружием. Соответственно, здесь можно установить, какой тип оружия будет в первых, во вторых и в третьих типах ящиков:\n\n" +
        "0 - Подстава, пустой ящичек!=\n" +
        "1 - Обычные снаряды, 30 шт.\n" +
        "2 - Плазма, 20 шт.\n" +
        "3 - Двойная плазма, 20 шт.\n" +
        "4 - Двойные снаряды, 20 шт.\n" +
        "5 - Бронебойные обычные, 10 шт.\n" +
        "6 - Бронебойные усиленные, 10 шт.\n" +
        "7 - Мины ТМД-5, 10 шт.\n" +
        "8 - Мины ТМД-9, 5 шт.\n" +
        "9 - Динамит x70, 3 шт.\n" +
        "10 - Динамит x100, 2 шт.\n" +
        "11 - Динамит x160, 1 шт.\n" +
        "12 - Артиллерия, 2 шт.\n" +
        "13 - Управляемы ракеты, 1 шт.\n" +
        "14 - Боеголовки, 2 шт.\n" +
        "15 - Поддержка с воздуха, 1 шт.\n" +
        "16 - Танк-союзник, 1 шт.\n" +
        "17 - Силовое поле, 3 HP\n" +
        "18 - Временная броня, 1 HP\n" +
        "19 - Allah Akbar! - 1 шт.",
        "На поле могут быть три вида ящиков с оружием. Соответственно, здесь можно установить, какой тип оружия будет в первых, во вторых и в третьих типах ящиков:\n\n" +
        "0 - Подстава, пустой ящичек!=\n" +
        "1 - Обычные снаряды, 30 шт.\n" +
        "2 - Плазма, 20 шт.\n" +
        "3 - Двойная плазма, 20 шт.\n" +
        "4 - Двойные снаряды, 20 шт.\n" +
        "5 - Бронебойные обычные, 10 шт.\n" +
        "6 - Бронебойные усиленные, 10 шт.\n" +
        "7 - Мины ТМД-5, 10 шт.\n" +
        "8 - Мины ТМД-9, 5 шт.\n" +
        "9 - Динамит x70, 3 шт.\n" +
        "10 - Динамит x100, 2 шт.\n" +
        "11 - Динамит x160, 1 шт.\n" +
        "12 - Артиллерия, 2 шт.\n" +
        "13 - Управляемы ракеты, 1 шт.\n" +
        "14 - Боеголовки, 2 шт.\n" +
        "15 - Поддержка с воздуха, 1 шт.\n" +
        "16 - Танк-союзник, 1 шт.\n" +
        "17 - Силовое поле, 3 HP\n" +
        "18 - Временная броня, 1 HP\n" +
        "19 - Allah Akbar! - 1 шт.",
        "Количество HP у радара",
        "Количество HP у ядерного реактора"
    };

    /**
     * The 6.2 hints, one per altLabels field: the hints entry of the 5.0 field that means the
     * same, or else the field's own caption. Built in the constructor from altHintIndex.
     */
    private String[] altHints;
    // hints index for each altLabels field, -1 where no 5.0 field means the same
    private static final int[] altHintIndex = {
        0, 1, 2, 3, -1, 4, 5, -1, 6, 7, 8, 9, 10, -1, 11, 12, -1, 13,
        14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
        32, 33, 34, 35, -1, -1, -1, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        36, 37, 38, 39, 40, -1, -1,
        28, 29, 30, 31, -1, -1, -1, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -1 };

    /**
     * Setup runs in a fixed order: full-screen mode before the size is read, then the settings
     * store and writer, the set 1 hint table, the arrays and the row geometry. Only after that are
     * the settings loaded, the slots initialised and the defaults loaded, because loadValues and
     * the final switch both depend on settings.spriteSet and on slotValues.
     */
    public GameData() {
        setFullScreenMode(true);
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        fieldNames = new Vector();
        settings = new SettingsStore();
        levelWriter = new LevelWriter();

        instance = this;
        // altHints gets one entry per altLabels caption. An altHintIndex value of 0 or more picks
        // that hints entry, and -1 falls back to the caption itself. For example, field 5 (level-5
        // enemies) maps to 4 and gets the same text as labels field 4, while field 4 (level-4
        // enemies) has no counterpart and shows its caption. altHintIndex therefore needs at least
        // altLabels.length entries and no value above 40.
        altHints = new String[altLabels.length];
        for (int i = 0; i < altHints.length; ++i) {
            altHints[i] = altHintIndex[i] < 0 ? altLabels[i] : hints[altHintIndex[i]];
        }
        // The array lengths follow the caption tables, so each value index lines up with the
        // caption paint draws beside it.
        values = new int[labels.length];
        altValues = new int[altLabels.length];
        // Creates seven message fields and texts, three text fields and 100 slot entries. The two
        // field arrays stay empty until the texts form is built.
        messageFields = new TextField[7];
        textFields = new TextField[3];
        slotValues = new int[100];
        messageTexts = new String[7];
        lineHeight = font.getHeight();
        // visibleRows is how many list rows fit between the title row and the bottom labels: the
        // height minus two rows of lineHeight + 4 px, divided by the row pitch of 1.5 lines. With
        // a 320 px screen and a 14 px font this gives (320 - 36) / 21 = 13 rows.
        visibleRows = (canvasHeight - 2 * (lineHeight + 4)) / (3 * lineHeight / 2);
        selectedField = 0;
        topField = 0;
        // Loaded before anything reads settings.spriteSet, which loadValues and the switch below
        // both use.
        settings.load();
        // The fourth and fifth slot entries (60 to 99) start at 1 and the first three stay 0. So
        // loadValues, which copies slot 0 into altValues[97..101], yields 0, 0, 0, 1, 1.
        for (int i = 60; i < slotValues.length; ++i) {
            slotValues[i] = 1;
        }
        // Runs after the slot setup so that it copies the initialised slot 0 values into
        // altValues.
        loadValues();
        // Fills fieldNames with the captions of the active set, which fixes the list length that
        // paint and keyPressed use (102 or 41). It also parses the defaults again. For set 1 this
        // overwrites altValues[97..101] with their defaults, which are the same numbers loadValues
        // just copied from slot 0.
        switch (settings.spriteSet) {
            case 1:
                for (int i = 0; i < altLabels.length; ++i) {
                    fieldNames.addElement(altLabels[i]);
                }
                for (int i = 0; i < altValues.length; ++i) {
                    altValues[i] = Integer.parseInt(altDefaultValues[i]);
                }
                break;
            case 0:
                for (int i = 0; i < labels.length; ++i) {
                    fieldNames.addElement(labels[i]);
                }
                for (int i = 0; i < values.length; ++i) {
                    values[i] = Integer.parseInt(defaultValues[i]);
                }
        }
    }

    // Saves the values at altValues[97..101] into the current slot.
    private void storeSlot() {
        // Uses the slot field, which the last paint set from altValues[96]. keyPressed calls it
        // before storing the new slot number, while slot still names the slot being left. For slot
        // 2 the writes go to entries 6, 7, 8, 62 and 82.
        int idx = slot;
        slotValues[idx * 3] = altValues[97];
        slotValues[idx * 3 + 1] = altValues[98];
        slotValues[idx * 3 + 2] = altValues[99];
        slotValues[60 + idx] = altValues[100];
        slotValues[80 + idx] = altValues[101];
    }

    /**
     * Copies the slot one below or one above the current slot field into altValues[97..101]. It
     * does not change slot itself: the next paint recomputes slot from altValues[96], which
     * keyPressed sets to the same new number. Callers keep idx within 0 to 19, since keyPressed
     * only steps down when the shown number is above 1 and only steps up when it is below 20.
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
     * Resets the active set's values to their parsed defaults, then, for either set, copies slot 0
     * from slotValues into altValues[97..101]. In set 1 the defaults reset altValues[96] to 1, so
     * the shown slot number and the copied slot agree.
     */
    public final void loadValues() {
        switch (settings.spriteSet) {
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

    /**
     * Either hands off to a help screen or draws the list. In both cases the soft key labels are
     * drawn last, in the bottom corners.
     */
    public final void paint(Graphics g) {
        // Recomputed on every paint, so slot follows altValues[96] only once a repaint has run.
        // The default value of 1 gives slot 0.
        slot = altValues[96] - 1;
        // The light grey fill clears the whole canvas, because the list is redrawn from scratch
        // each time.
        g.setColor(0xB8B4B8);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        // The help screen is built here rather than in keyPressed, from the field selected at
        // paint time. Set 0 reads hints directly, whose indices 0 to 40 match labels, and set 1
        // reads altHints.
        if (helpRequested) {
            HelpCanvas help = null;
            switch (settings.spriteSet) {
                case 1:
                    help = new HelpCanvas(altHints[selectedField], 2);
                    break;
                case 0:
                    help = new HelpCanvas(hints[selectedField], 2);
                    break;
            }
            // Makes the help canvas current. This canvas still finishes the paint and draws its
            // soft key labels.
            Main.midlet.dsp.setCurrent(help);
        } else {
            // The title is drawn before g.setFont(font), so it uses whatever font the Graphics
            // object has at that point, while its centring is computed with font.stringWidth.
            String s = "Параметры";
            g.setColor(0x000000);
            g.drawString(s, canvasWidth / 2 - font.stringWidth(s) / 2, 1, Graphics.TOP | Graphics.LEFT);
            g.drawString(s, canvasWidth / 2 - font.stringWidth(s) / 2, 1, Graphics.TOP | Graphics.LEFT);
            // Row 0 holds the title, hence the +1. The box frames the selected row relative to
            // topField, the first row shown.
            g.drawRect(6, 1 + (selectedField - topField + 1) * (3 * lineHeight / 2), canvasWidth - 12, lineHeight + 4);
            g.setFont(font);
            // Row r of the list sits at y = 3 + (r + 1) * pitch, where pitch = 3 * lineHeight / 2.
            // With a 14 px font the pitch is 21, so row 0 is at y = 24. The selection box for that
            // row starts at 22 and is 18 px tall, leaving 2 px above and below the text.
            row = 0;
            // Draws from topField downward, at most visibleRows rows and never past the list end.
            while (row < visibleRows && row < fieldNames.size()) {
                // Each row reads the caption and the value at the same index topField + row, so
                // fieldNames and the active value array must have the same length.
                switch (settings.spriteSet) {
                    case 1:
                        g.drawString(fieldNames.elementAt(topField + row) + " <"
                                + altValues[topField + row] + ">", 11, 3 + (row + 1) * (3 * lineHeight / 2), Graphics.TOP | Graphics.LEFT);
                        break;
                    case 0:
                        g.drawString(fieldNames.elementAt(topField + row) + " <"
                                + values[topField + row] + ">", 11, 3 + (row + 1) * (3 * lineHeight / 2), Graphics.TOP | Graphics.LEFT);
                }
                row++;
            }
        }
        // The bottom labels sit on a baseline 4 px above the bottom edge. The left label stands
        // for the texts form and the right one for leaving the editor, matching those two actions
        // in keyPressed.
        g.drawString("Текст", 2, canvasHeight - 4, Graphics.BASELINE | Graphics.LEFT);
        g.drawString("Назад", canvasWidth - 2, canvasHeight - 4, Graphics.BASELINE | Graphics.RIGHT);
    }

    /**
     * Captions of the active set in display order, filled once in the constructor.
     */
    private Vector fieldNames;
    /**
     * Font height in pixels. The row pitch is one and a half times this value, using integer
     * division.
     */
    private int lineHeight;
    /**
     * Index of the highlighted field, from 0 to fieldNames.size() - 1. The same index selects the
     * caption, the value and the hint.
     */
    private int selectedField;
    /**
     * Index of the first field drawn. keyPressed adjusts it so the selection stays on screen.
     */
    private int topField;
    /**
     * Working copy of the selected value while a key is handled. It is written back to the active
     * array after stepping.
     */
    private int currentValue;
    private int visibleRows;

    /**
     * Handles one key: it queues a repaint and takes the selected value, then moves the selection
     * with scrolling, steps the value, requests help, opens the texts form or leaves for the
     * current map screen. In each case the digit keys 2, 8, 4, 6 and 5 work alongside the negative
     * codes.
     */
    public final void keyPressed(int keyCode) {
        // numLines is how many rows are actually shown. It is smaller than visibleRows when the
        // list is short.
        int numLines = Math.min(visibleRows, fieldNames.size());
        // repaint only requests a later paint, so the state changes made below still appear in it.
        repaint();
        // left/right step from the value on screen, which may have been set or read from a file
        currentValue = settings.spriteSet == 1 ? altValues[selectedField] : values[selectedField];
        // Any key not listed leaves the state unchanged, but the repaint above still happens.
        switch (keyCode) {
            case -2:
            case '8':
                // Moving down wraps from the last field to the first. Otherwise the list scrolls
                // by one when the selection reaches the last shown row, unless that row is the
                // final field, so one row stays visible below the selection. With 13 shown rows
                // and topField 0, selecting field 12 makes topField 1.
                ++selectedField;
                if (selectedField >= fieldNames.size()) {
                    selectedField = 0;
                    topField = 0;
                } else if (selectedField == topField + numLines - 1 && selectedField != fieldNames.size() - 1) {
                    ++topField;
                }
                switch (settings.spriteSet) {
                    case 1:
                        currentValue = altValues[selectedField];
                        break;
                    case 0:
                        currentValue = values[selectedField];
                }
                break;
            case -1:
            case '2':
                // Moving up wraps from the first field to the last and scrolls so the last
                // numLines fields are shown: with 41 fields and 13 rows, topField becomes 28.
                // Otherwise the list scrolls up once the selection reaches the top shown row,
                // unless that row is already field 0.
                --selectedField;
                if (selectedField < 0) {
                    selectedField = fieldNames.size() - 1;
                    topField = fieldNames.size() - numLines;
                } else if (selectedField == topField && topField != 0) {
                    --topField;
                }
                switch (settings.spriteSet) {
                    case 1:
                        currentValue = altValues[selectedField];
                        break;
                    case 0:
                        currentValue = values[selectedField];
                }
                break;
            case -4:
            case '6':
                // Ordinary fields step up to at most 500. Field 96, the slot number, is capped at
                // 20: the current slot is saved, the next one is loaded into 97 to 101, and only
                // then is the new number stored. Field 96 exists only in set 1, the set with 102
                // fields.
                if (currentValue < 500 && selectedField != 96) {
                    ++currentValue;
                }
                if (selectedField == 96 && currentValue < 20) {
                    ++currentValue;
                    storeSlot();
                    loadAdjacentSlot(false);
                }

                // Writes the stepped value back. For field 96 this is what moves the slot that the
                // next paint computes.
                switch (settings.spriteSet) {
                    case 1:
                        altValues[selectedField] = currentValue;
                        break;
                    case 0:
                        values[selectedField] = currentValue;
                }
                break;
            case -3:
            case '4':
                // Ordinary fields step down to 0. The slot number stops at 1, so slot indices stay
                // at 0 or above, and the slot below is loaded after the current one is saved.
                if (currentValue > 0 && selectedField != 96) {
                    --currentValue;
                }
                if (selectedField == 96 && currentValue > 1) {
                    --currentValue;
                    storeSlot();
                    loadAdjacentSlot(true);
                }

                switch (settings.spriteSet) {
                    case 1:
                        altValues[selectedField] = currentValue;
                        break;
                    case 0:
                        values[selectedField] = currentValue;
                }
                break;
            case -5:
            // Only sets the flag; paint opens the help screen for the selected field.
            case '5':
                helpRequested = true;
                break;
            case -6:
                // Shown when the left soft key is pressed, which paint labels "Текст". Fields are
                // rebuilt each time from the current texts.
                textsForm = new Form("Параметры");
                // MIDP's TextField throws IllegalArgumentException when the initial text is longer
                // than its maximum size. So mapName must fit in 70 characters, and the two mission
                // texts in 500 each.
                textFields[0] = new TextField("Название:           ", mapName, 70, TextField.ANY);
                textFields[1] = new TextField("Текст до миссии:    ", briefingText, 500, TextField.ANY);
                textFields[2] = new TextField("Текст после миссии: ", debriefingText, 500, TextField.ANY);
                for (int i = 0; i < textFields.length; ++i) {
                    textsForm.append(textFields[i]);
                }
                // The seven message fields exist only for sprite set 1, which also saves the
                // trigger on screen, so that the file gets what the screen shows.
                if (settings.spriteSet == 1) {
                    storeSlot();
                    for (int i = 0; i < messageFields.length; ++i) {
                        // Each message field starts from its messageTexts entry and takes up to 70
                        // characters. Its label numbers the fields from 1.
                        messageFields[i] = new TextField("Сообщение №" + (i + 1) + ":", messageTexts[i], 70, TextField.ANY);
                        textsForm.append(messageFields[i]);
                    }
                }
                // New commands are created every time, and commandAction recognises them through
                // the fields just overwritten.
                markupCommand = new Command("Текст", Command.SCREEN, 1);
                backCommand = new Command("Назад", Command.BACK, 2);
                saveCommand = new Command("Сохранить", Command.BACK, 2);
                textsForm.addCommand(backCommand);
                textsForm.addCommand(markupCommand);
                textsForm.addCommand(saveCommand);
                // This canvas is the form's listener, so commandAction handles all three commands.
                textsForm.setCommandListener(this);
                Main.midlet.dsp.setCurrent(textsForm);
                break;
            case -7:
                // Leaves the editor for MenuCanvas.currentMap without saving or resetting anything
                // here.
                Main.midlet.dsp.setCurrent(MenuCanvas.currentMap);
        }
    }

    /**
     * Held keys repeat the same handling, so holding a direction keeps scrolling the list or
     * stepping a value, on devices that report key repeats.
     */
    public final void keyRepeated(int i) {
        keyPressed(i);
    }


    /**
     * Dispatches on command identity. The checks are separate ifs, but each incoming command can
     * match at most one field, because the four commands are separate objects.
     */
    public final void commandAction(final Command command, final Displayable disp)
    {
        if (command == this.markupCommand) {
            // The markup form is a plain reference of text codes. It is built fresh each time and
            // not kept in a field.
            final Form markupForm = new Form("Текст");
            markupForm.append("#w - Переключает цвет текста на белый\n#r - Переключает цвет текста на красный\n#t - Делает текст полупрозрачным\n~ - Делает перенос на следующую строку\n#s - Рисует «разделитель»\n#f - Вставляет значок папки\n#m - Вставляет значок конвертика\n#C - Вставляет значок монеты\n#S - Вставляет значок звезды\n#F - Вставляет значок центральной кнопки джойстика телефона\n#J - Вставляет значок джойстика телефона\n#< - Вставляет значок левой кнопки джойстика телефона\n#> - Вставляет значок правой кнопки джойстика телефона\n#L - Вставляет значок левой софт клавиши телефона\n#R - Вставляет значок правой софт клавиши телефона\n#T - Вставляет значок альтернативного игрового управления\n#0 .. #9 - Вставляет значок цифровой кнопки телефона\n#* - Вставляет значок кнопки «*» телефона\n## - Вставляет значок кнопки «#» телефона\n* - Вставляет значок звезды\n< - Вставляет значок монеты\n^a - Вставляет значок мины ТМД-5\n^b - Вставляет значок динамита x100\n^c - Вставляет значок «заморозки»\n^d - Вставляет значок «ускорения»\n^e - Вставляет значок бронебойного снаряда\n^f - Вставляет значок усиленного бронебойного снаряда\n^g - Вставляет значок мины ТМД-9\n^h - Вставляет значок динамита x70\n^i - Вставляет значок динамита x160\n^j - Вставляет значок «красной молнии»\n^k - Вставляет значок бомбардировщика\n^l - Вставляет значок силового поля\n^m - Вставляет значок временной брони танка\n^n - Вставляет значок постоянной брони танка\n^o - Вставляет значок гаечного ключа\n^p - Вставляет значок танка\n^q - Вставляет значок радара\n^r - Вставляет значок тепловизора\n^s - Вставляет «галочку»\n^t - Вставляет «крестик»\n^u - Вставляет значок восклицательного знака\n^v - Вставляет значок карты\n^w - Вставляет значок кампании\n^x - Вставляет значок листика с текстом\n^y - Вставляет значок «вернуться назад»\n^A - Вставляет «красную точку»\n^B - Вставляет «желтую точку»\n^C - Вставляет «зеленую точку»\n^J - Вставляет значок успешно выполненной миссии\n^K - Вставляет значок недоступной «заморозки»\n^L - Вставляет значок часов");
            // A new Command is created each time the markup form opens. The check below compares
            // by reference, so only the command on the most recently shown markup form returns to
            // textsForm.
            this.markupBackCommand = new Command("Назад", Command.BACK, 1);
            markupForm.addCommand(this.markupBackCommand);
            // The markup form reports to this same listener, which is what lets its back command be
            // handled below.
            markupForm.setCommandListener(this);
            Main.midlet.dsp.setCurrent(markupForm);
        }
        // Saving writes the map editor's layers through the shared writer and reports the outcome
        // in a short alert. Success and failure differ only in the message text and the alert
        // type.
        if (command == this.saveCommand) {
            String saveMessage = "Сохранено.";
            AlertType saveType = AlertType.CONFIRMATION;
            // The call reads MapEditorCanvas.instance, so the map editor must already exist when
            // Save is chosen.
            try {
                // The static writer is shared by every instance. It receives the editor's layers,
                // map name and layer count together.
                GameData.levelWriter.saveLevels(MapEditorCanvas.layers, MapEditorCanvas.instance.mapPath, MapEditorCanvas.instance.layerCount);
            }
            catch (IOException ex) {
                // The file was not written, so the alert says so.
                ex.printStackTrace();
                saveMessage = "Не сохранено.";
                saveType = AlertType.ERROR;
            }
            // The timeout is in milliseconds, so the alert closes after one second.
            final Alert alertMsg = new Alert("Save", saveMessage, null, saveType);
            alertMsg.setTimeout(1000);
            // This canvas is made current first, then the alert with the one-argument setCurrent,
            // which returns to this canvas after 1000 ms. MicroEmulator's setCurrent(alert, this)
            // leaves the texts form shown under the alert, and its text field keeps the key input.
            Main.midlet.dsp.setCurrent(this);
            Main.midlet.dsp.setCurrent(alertMsg);
        }
        if (command == this.backCommand) {
            // Leaving the texts form goes back to the parameters screen, MapEditorCanvas.parametersScreen.
            Main.midlet.dsp.setCurrent(MapEditorCanvas.parametersScreen);
        }
        if (command == this.markupBackCommand) {
            // Leaving the markup form goes back to textsForm, not to this canvas.
            Main.midlet.dsp.setCurrent(this.textsForm);
        }
    }
}
