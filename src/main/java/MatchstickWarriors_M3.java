import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It holds the screens and units that every other class reaches through it, and one
 * thread that repaints the shown canvas; each paint() of a canvas is one game frame.
 */
public final class MatchstickWarriors_M3 extends MIDlet implements Runnable {
	Display display;
	GameCanvas menuCanvas;
	GameCanvas2 canvas;
	Castle playerTargets;
	Castle enemyTargets;
	CatapultSprite playerCatapult;
	CatapultSprite enemyCatapult;
	CombatantSprite unit1;
	CombatantSprite unit2;
	CombatantSprite unit3;
	CombatantSprite unit4;
	CombatantSprite unit5;
	CombatantSprite unit6;
	CombatantSprite unit7;
	CombatantSprite unit8;
	Image loadingImage;
	String country;
	CountryScreen countryScreen;
	HallOfFameScreen hallOfFameScreen;
	WannaCompeteScreen wannaCompeteScreen;
	ResultScreen resultScreen;
	Thread frames;

	/**
	 * The first start builds the screens, the player's castle, catapult and first warrior, which
	 * the loading screen's loaders fill in; a start after a pause only resumes the frames.
	 */
	protected void startApp() {
		// display is null only on the first start. A resume after pauseApp reloads nothing and
		// rebuilds no screen.
		if (display == null) {
			display = Display.getDisplay(this);
			HighScores.load();
			try {
				loadingImage = Image.createImage("/loading.png");
			} catch (Exception e) {
			}
			menuCanvas = new GameCanvas(this);
			canvas = new GameCanvas2(this);
			playerTargets = new Castle(this, 0, 0, 0, 0, 0);
			playerCatapult = new CatapultSprite(this, "user", -20);
			unit5 = new CombatantSprite(this, "userwarrior", 80, 10);
			menuCanvas.setFullScreenMode(true);
			canvas.setFullScreenMode(true);
			display.setCurrent(menuCanvas);
		}
		// Every start makes a new frame thread. An older one ends because frames no longer names
		// it.
		frames = new Thread(this);
		frames.start();
	}

	protected void pauseApp() {
		// Clearing frames makes run() leave its loop after the current frame.
		frames = null;
	}

	protected void destroyApp(boolean unconditional) {
		frames = null;
	}

	/**
	 * Repaints the shown canvas about 20 times a second until the MIDlet is paused or destroyed.
	 */
	public void run() {
		Thread self = Thread.currentThread();
		while (frames == self) {
			Displayable shown = display.getCurrent();
			// serviceRepaints waits for paint() to finish, so one frame never overlaps the next.
			if (shown instanceof Canvas) {
				((Canvas) shown).repaint();
				((Canvas) shown).serviceRepaints();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}
}
