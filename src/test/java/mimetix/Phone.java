/*
 * Test harness for the mimetix tests: it boots MimeTix headless in MicroEmulator on a 240x400
 * device, records each URL the MIDlet asks the platform to open, and feeds keys, touches and
 * commands in from the test thread. Each input call ends by queueing an empty job with
 * callSerially and waiting for it, so the test goes on only after the event thread has reached
 * that job. waitFor, waitForCommand and lastUrl poll with sleeps up to a fixed count. Private
 * fields and a screen's command list are reached by reflection.
 */
package mimetix;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** MimeTix as MicroEmulator runs it, with input handed in through the host's event thread. */
final class Phone {
    /**
     * The emulator posts this prefix with platform requests; the rest of the text is the URL.
     */
    private static final String URL_MESSAGE = "MIDlet requests that the device handle the following URL: ";
    /**
     * Grows for the whole JVM run; callers note size() before an action and read past it.
     */
    static final Vector urls = new Vector();
    static MimeTix midlet;
    static DisplayAccess display;

    /** Starts MimeTix once per JVM (surefire forks one for each test class). */
    static synchronized void start(String jad) throws Exception {
        // Later calls return at once whatever jad they pass, so the first test in a JVM decides
        // the JAD.
        if (midlet != null) {
            return;
        }
        // The listener is added before the MIDlet starts so no early request is missed.
        Message.addListener((level, title, text, error) -> {
            if (text.startsWith(URL_MESSAGE)) {
                urls.addElement(text.substring(URL_MESSAGE.length()));
            }
        });
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "400",
                "mimetix.MimeTix", "--propertiesjad", jad});
        midlet = MimeTix.instance;
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Starts MimeTix and skips the loading ad, then shows the main menu with Start selected. */
    static MainCanvas menu() throws Exception {
        start("MimeTix.jad");
        // When the loading screen comes up first, its Skip command is waited for and pressed.
        if (waitFor(Displayable.class) instanceof LoadingScreen) {
            waitForCommand("Skip");
            command("Skip");
            waitFor(MainCanvas.class);
        }
        // The menu is shown again, then selectedMenu is forced to 1 and the state to menu, so
        // navigation from earlier tests does not carry over.
        onEventThread(() -> midlet.showMainMenu());
        MainCanvas menu = (MainCanvas) waitFor(MainCanvas.class);
        Field selected = MainCanvas.class.getDeclaredField("selectedMenu");
        selected.setAccessible(true);
        selected.setInt(menu, 1);
        menu.state = menu.menuState;
        return menu;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static Displayable waitFor(Class type) throws InterruptedException {
        // Up to 200 polls of 50 ms, about 10 s, then fails naming the expected and actual screens.
        for (int i = 0; i < 200 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue("expected " + type.getSimpleName() + " but was " + current(), type.isInstance(current()));
        return current();
    }

    static void onEventThread(Runnable job) throws InterruptedException {
        // Counted down in finally so a job that throws cannot leave the test waiting forever.
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                job.run();
            } finally {
                done.countDown();
            }
        });
        done.await();
    }

    static void key(int code) throws InterruptedException {
        // A full press and release, then a wait until the event thread catches up.
        display.keyPressed(code);
        display.keyReleased(code);
        onEventThread(() -> { });
    }

    static void touch(int x, int y) throws InterruptedException {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        onEventThread(() -> { });
    }

    static Vector commands() throws Exception {
        // getCommands is not public, so it is called by reflection on the current screen.
        Method method = Displayable.class.getDeclaredMethod("getCommands");
        method.setAccessible(true);
        return (Vector) method.invoke(current());
    }

    static Command findCommand(String label) throws Exception {
        Vector commands = commands();
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            // The first command with the label wins; null when none has it.
            if (c.getLabel().equals(label)) {
                return c;
            }
        }
        return null;
    }

    static void waitForCommand(String label) throws Exception {
        // Up to 100 polls of 50 ms, about 5 s.
        for (int i = 0; i < 100 && findCommand(label) == null; i++) {
            Thread.sleep(50);
        }
        assertTrue("no command " + label, findCommand(label) != null);
    }

    /** Presses a soft key's command, as the host does. */
    static void command(String label) throws Exception {
        // Command and screen are captured on the calling thread before dispatch.
        Command c = findCommand(label);
        Displayable d = current();
        onEventThread(() -> display.commandAction(c, d));
    }

    /** The URL the MIDlet last asked the phone to open. */
    static String lastUrl(int before) throws InterruptedException {
        // Up to 100 polls of 20 ms; if several URLs arrive, only the last is returned.
        for (int i = 0; i < 100 && urls.size() <= before; i++) {
            Thread.sleep(20);
        }
        return urls.size() > before ? (String) urls.lastElement() : null;
    }

    /** A private field's value, read as the screen would. */
    static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only the owner's own class, not superclasses; any failure
            // becomes an IllegalStateException.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The colour at x, y of a painted screen. */
    static int pixel(Image screen, int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off so results compare with 0xRRGGBB constants.
        return rgb[0] & 0xFFFFFF;
    }
}
