import java.io.InputStream;
import java.util.Properties;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs the game's own classes on MicroEmulator's device with no window: the MIDlet's start, its
 * properties from the JAD, RMS in memory, and frames painted on demand.
 */
final class GameHarness {
	static final Properties properties = new Properties();
	static MemoryRecordStoreManager records;
	static boolean ready;
	/**
	 * Taken when this class loads, before any test touches HighScores. restart() hands out clones
	 * because load() writes into the arrays in place.
	 */
	static final String[] firstNames = HighScores.names.clone();
	static final int[] firstScores = HighScores.scores.clone();
	static final int firstHighlighted = HighScores.highlighted;
	static final int firstUnlocked = HighScores.unlockedLevels;
	static int destroyed;

	static synchronized void setUp() throws Exception {
		// The emulator device and bridge are set once per JVM; later starts only clear the stores.
		if (ready) {
			return;
		}
		EmulatorContext context = new EmulatorContext() {
			// the tests paint every frame themselves, so the event thread's repaints paint nothing
			final DisplayComponent dc = new NoUiDisplayComponent() { public void repaintRequest(int x, int y, int w, int h) { } };
			final InputMethod im = new J2SEInputMethod();
			final DeviceDisplay dd = new J2SEDeviceDisplay(this);
			final FontManager fm = new J2SEFontManager();
			public DisplayComponent getDisplayComponent() { return dc; }
			public InputMethod getDeviceInputMethod() { return im; }
			public DeviceDisplay getDeviceDisplay() { return dd; }
			public FontManager getDeviceFontManager() { return fm; }
			public InputStream getResourceAsStream(String name) { return GameHarness.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		DeviceFactory.setDevice(DeviceImpl.create(context, GameHarness.class.getClassLoader(),
				DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
		// App properties come from the JAD in the working directory. Tests later change entries of
		// this same Properties object.
		try (InputStream jad = new java.io.FileInputStream("MatchstickWarriors_M3.jad")) {
			properties.load(jad);
		}
		records = new MemoryRecordStoreManager();
		MicroEmulator emulator = new MicroEmulator() {
			public RecordStoreManager getRecordStoreManager() { return records; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty(String key) { return properties.getProperty(key); }
			public InputStream getResourceAsStream(String name) { return GameHarness.class.getResourceAsStream(name); }
			public void notifyDestroyed(MIDletContext context) { destroyed++; }
			public void destroyMIDletContext(MIDletContext context) { }
			public int checkPermission(String permission) { return 1; }
			public boolean platformRequest(String url) { return false; }
		};
		records.init(emulator);
		MIDletBridge.setMicroEmulator(emulator);
		ready = true;
	}

	/**
	 * A MIDlet started as the host starts it on a new phone, with its frame thread stopped again
	 * by a pause; the tests paint the frames.
	 */
	static MatchstickWarriors_M3 start() throws Exception {
		setUp();
		// With the in-memory stores cleared, load() finds no record, as on a fresh install.
		records.deleteStores();
		return restart();
	}

	/** Starts again on the same phone storage, with the classes as a new JVM loads them. */
	static MatchstickWarriors_M3 restart() throws Exception {
		HighScores.names = firstNames.clone();
		HighScores.scores = firstScores.clone();
		HighScores.highlighted = firstHighlighted;
		HighScores.unlockedLevels = firstUnlocked;
		// Static state goes back to its class-load values, as a new JVM would have it. startApp()
		// then reads the table back from the kept stores.
		Castle.loaded = false;
		CatapultSprite.loaded = false;
		CombatantSprite.imagesLoaded = false;
		MatchstickWarriors_M3 midlet = new MatchstickWarriors_M3();
		MIDletBridge.setCurrentMIDlet(midlet);
		midlet.startApp();
		// Pausing clears frames, so the frame thread stops and only the tests' own frame() calls
		// paint.
		midlet.pauseApp();
		return midlet;
	}

	/** Paints one frame of the canvas, as the MIDlet's frame thread does. */
	static void frame(Canvas canvas) {
		// Each frame paints on a fresh 240 by 320 off-screen image, which no test inspects.
		Graphics g = Image.createImage(240, 320).getGraphics();
		if (canvas instanceof GameCanvas) {
			((GameCanvas) canvas).paint(g);
		} else {
			((GameCanvas2) canvas).paint(g);
		}
	}

	/** Waits for the display's event thread to show the expected screen. */
	static boolean shows(MatchstickWarriors_M3 midlet, Object expected) throws InterruptedException {
		// A new current screen takes effect on the event thread, so this polls for up to about 2
		// s.
		for (int i = 0; i < 200 && midlet.display.getCurrent() != expected; i++) {
			Thread.sleep(10);
		}
		return midlet.display.getCurrent() == expected;
	}

	/** Starts the game and answers the sound prompt with No, which leads to the intro. */
	static MatchstickWarriors_M3 startToIntro() throws Exception {
		MatchstickWarriors_M3 midlet = start();
		// Frames drive the loading bar. Up to 200 frames with short sleeps give the loader threads
		// time to finish.
		for (int i = 0; i < 200 && midlet.menuCanvas.screenName == "loading"; i++) {
			frame(midlet.menuCanvas);
			Thread.sleep(5);
		}
		midlet.menuCanvas.keyPressed(Canvas.KEY_POUND);
		return midlet;
	}

	/** From the intro through the menu, story and help pages to level select, then FIRE on a level. */
	static void pickLevel(MatchstickWarriors_M3 midlet, int level) throws Exception {
		GameCanvas menu = midlet.menuCanvas;
		for (int i = 0; i < 5; i++) {
			menu.keyPressed(FIRE_KEY);
		}
		// Level select starts on level 1, and each DOWN moves one level.
		for (int i = 1; i < level; i++) {
			menu.keyPressed(DOWN_KEY);
		}
		menu.keyPressed(FIRE_KEY);
	}

	/** Level select to battle: the level load bar runs until the battle is shown and started. */
	static GameCanvas2 battle(MatchstickWarriors_M3 midlet, int level) throws Exception {
		pickLevel(midlet, level);
		framesUntilShown(midlet, midlet.menuCanvas, midlet.canvas);
		midlet.canvas.keyPressed(FIRE_KEY);
		return midlet.canvas;
	}

	/** Paints frames of the shown canvas until it hands the display to the expected screen. */
	static boolean framesUntilShown(MatchstickWarriors_M3 midlet, Canvas painted, Object expected) throws Exception {
		// Stops after 400 frames and returns false rather than failing, so the caller decides.
		for (int i = 0; i < 400 && midlet.display.getCurrent() != expected; i++) {
			frame(painted);
			Thread.sleep(5);
		}
		return midlet.display.getCurrent() == expected;
	}

	static final int UP_KEY = -1;
	static final int DOWN_KEY = -2;
	static final int FIRE_KEY = -5;

	static void frames(Canvas canvas, int count) {
		for (int i = 0; i < count; i++) {
			frame(canvas);
		}
	}
}
