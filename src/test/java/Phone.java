import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet Main in MicroEmulator's Headless mode, with user.home in a folder of
 * the test's own and an E: root in the emulator's file system, and presses keys and commands the
 * way a user does. Each start after the first loads the MIDlet's classes again, as a new start of
 * the phone does; the record store ("--rms memory") stays for the whole JVM.
 */
final class Phone {

    static final File HOME;
    static final File E;

    static {
        try {
            HOME = Files.createTempDirectory("phone").toFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("user.home", HOME.getPath());
        E = new File(HOME, ".microemulator/filesystem/E:");
        E.mkdirs();
    }

    private static boolean started;

    /** Starts Main; extra are further emulator arguments, read at the first start only. */
    static void start(String... extra) throws Exception {
        if (!started) {
            String[] args = new String[extra.length + 6];
            System.arraycopy(extra, 0, args, 0, extra.length);
            args[extra.length] = "--impl";
            args[extra.length + 1] = "org.microemu.cldc.file.FileSystem";
            args[extra.length + 2] = "--propertiesjad";
            args[extra.length + 3] = "target/classes/META-INF/MANIFEST.MF";
            args[extra.length + 4] = "--quiet";
            args[extra.length + 5] = "Main";
            Headless.main(args);
            started = true;
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        idle();
    }

    /** Whether Main is the running MIDlet (it is not once it has ended). */
    static boolean running() {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        return access != null && access.getDisplayAccess() != null
                && access.midlet.getClass().getName().equals("Main");
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the emulator's event thread has handled everything queued so far. */
    static void idle() throws InterruptedException {
        for (int round = 0; round < 2 && running(); round++) {
            final Object done = new Object();
            final boolean[] ran = new boolean[1];
            synchronized (done) {
                display().getDisplay().callSerially(new Runnable() {
                    public void run() {
                        synchronized (done) {
                            ran[0] = true;
                            done.notifyAll();
                        }
                    }
                });
                long end = System.currentTimeMillis() + 5000;
                while (!ran[0] && running() && System.currentTimeMillis() < end) {
                    done.wait(100);
                }
            }
        }
    }

    static Displayable screen() throws InterruptedException {
        idle();
        return display().getCurrent();
    }

    /** The simple class name of the screen on show, or its title for a Form or an Alert. */
    static String shown() throws InterruptedException {
        Displayable d = screen();
        return d.getTitle() != null ? d.getTitle() : d.getClass().getName();
    }

    static void key(int code) throws InterruptedException {
        // one display for both: the press may end the MIDlet before the release
        DisplayAccess display = display();
        display.keyPressed(code);
        display.keyReleased(code);
        idle();
    }

    static void keys(int code, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            key(code);
        }
    }

    /** Holds a key down for the given time, as a thumb on the keypad does. */
    static void hold(int code, long millis) throws InterruptedException {
        display().keyPressed(code);
        Thread.sleep(millis);
        display().keyReleased(code);
        idle();
    }

    /** Chooses the command with this label on the screen on show. */
    static void command(String label) throws Exception {
        Displayable d = screen();
        java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector) m.invoke(d);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                display().commandAction(c, d);
                idle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown());
    }

    /** A field of an object of the MIDlet, read by name. */
    static Object field(Object o, String name) throws Exception {
        Class c = o instanceof Class ? (Class) o : o.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o instanceof Class ? null : o);
    }

    static int intField(Object o, String name) throws Exception {
        return ((Integer) field(o, name)).intValue();
    }

    /** A class of the running MIDlet, from the class loader that loaded it. */
    static Class midletClass(String name) throws Exception {
        return Class.forName(name, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
    }

    /** Starts Main in editor version 0 (5.0) or 1 (6.2), chosen in its settings, and opens the menu. */
    static void startIn(int version) throws Exception {
        start();
        key('1');
        menu(2);
        ((ChoiceGroup) ((Form) screen()).get(0)).setSelectedIndex(version, true);
        command("Сохранить");
        start();
        key('1');
    }

    /** Opens entry index of the main menu, counted from the top. */
    static void menu(int index) throws Exception {
        while (intField(screen(), "selectedIndex") != index) {
            key(-2);
        }
        key(-5);
    }

    /** Opens the map editor on a new map of w x h tiles of a terrain (0 grass, 1 plates, 2 sand). */
    static Displayable newMap(int w, int h, int terrain) throws Exception {
        menu(0);
        Form form = (Form) screen();
        ((TextField) form.get(1)).setString(String.valueOf(w));
        ((TextField) form.get(2)).setString(String.valueOf(h));
        ((ChoiceGroup) form.get(3)).setSelectedIndex(terrain, true);
        command("Далее");
        return screen();
    }

    /** The GameData object of the running MIDlet, the parameters screen. */
    static Object gameData() throws Exception {
        return field(midletClass("GameData"), "instance");
    }
}
