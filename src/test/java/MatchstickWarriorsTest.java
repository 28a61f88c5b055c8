/*
 * Covers the start-up flow on the menu canvas: the loading bar until every loader has finished,
 * then the sound prompt, intro, menu wrapping, pages and exit. The tests paint each frame
 * themselves and step between screens with key presses, checking screen names and flags after each
 * step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MatchstickWarriorsTest {
	@Test
	public void startShowsLoadingBarThenAsksForSound() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.start();
		assertTrue(GameHarness.shows(midlet, midlet.menuCanvas));
		assertEquals("loading", midlet.menuCanvas.screenName);
		// Paints at most 200 frames, 5 ms apart, giving the loader threads time to finish.
		for (int i = 0; i < 200 && midlet.menuCanvas.screenName == "loading"; i++) {
			GameHarness.frame(midlet.menuCanvas);
			Thread.sleep(5);
		}
		assertEquals("soundreq", midlet.menuCanvas.screenName);
		// Leaving the loading screen requires every loaded flag to be set.
		assertTrue(Castle.loaded && CatapultSprite.loaded && CombatantSprite.imagesLoaded && midlet.canvas.loaded);
	}

	@Test
	public void soundPromptWaitsForTheMenuCanvasOwnLoader() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.start();
		GameCanvas menu = midlet.menuCanvas;
		// Past 60 the frames start no loader; every loader but the menu canvas's own runs now.
		menu.progress = 65;
		// Each of these loaders runs on its own thread, and the loop waits until all four report
		// loaded.
		new Thread(midlet.canvas).start();
		new Thread(midlet.playerTargets).start();
		new Thread(midlet.playerCatapult).start();
		new Thread(midlet.unit5).start();
		for (int i = 0; i < 200 && !(midlet.canvas.loaded && Castle.loaded && CatapultSprite.loaded && CombatantSprite.imagesLoaded); i++) {
			Thread.sleep(5);
		}
		// With every other loader done, five frames still show loading. Only after the menu
		// canvas's own run finishes on this thread do two frames reach the prompt.
		GameHarness.frames(menu, 5);
		assertEquals("loading", menu.screenName);
		menu.run();
		GameHarness.frames(menu, 2);
		assertEquals("soundreq", menu.screenName);
	}

	@Test
	public void soundAnswerLeadsToIntroAndFireToMenu() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		GameCanvas menu = midlet.menuCanvas;
		assertEquals("intro", menu.screenName);
		// Answering No with KEY_POUND leaves sound off and labels menu item 2 Sound Off. KEY_STAR
		// on the prompt turns sound on.
		assertFalse(midlet.canvas.soundOn);
		assertEquals("Sound Off", menu.mainMenuItems[2]);
		menu.screenName = "soundreq";
		menu.keyPressed(Canvas.KEY_STAR);
		assertEquals("intro", menu.screenName);
		assertTrue(midlet.canvas.soundOn);
		GameHarness.frames(menu, 20);
		menu.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("menu", menu.screenName);
	}

	@Test
	public void menuWrapsAndPagesReturnWithBack() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		GameCanvas menu = midlet.menuCanvas;
		menu.keyPressed(GameHarness.FIRE_KEY);
		// The menu has indexes 0 to 6: UP from 0 wraps to 6 and DOWN from 6 wraps to 0.
		menu.keyPressed(GameHarness.UP_KEY);
		assertEquals(6, menu.menuIndex);
		menu.keyPressed(GameHarness.DOWN_KEY);
		assertEquals(0, menu.menuIndex);
		menu.keyPressed(GameHarness.DOWN_KEY);
		menu.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("instruction", menu.screenName);
		GameHarness.frame(menu);
		// KEY_POUND returns from a page to the menu.
		menu.keyPressed(Canvas.KEY_POUND);
		assertEquals("menu", menu.screenName);
		menu.menuIndex = 5;
		menu.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("about", menu.screenName);
		menu.keyPressed(Canvas.KEY_POUND);
		assertEquals("menu", menu.screenName);
	}

	@Test
	public void exitFromMenuEndsTheMidlet() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		midlet.menuCanvas.keyPressed(GameHarness.FIRE_KEY);
		int before = GameHarness.destroyed;
		// UP from item 0 wraps to the last item, and FIRE there makes the MIDlet call
		// notifyDestroyed once, which the harness counts.
		midlet.menuCanvas.keyPressed(GameHarness.UP_KEY);
		midlet.menuCanvas.keyPressed(GameHarness.FIRE_KEY);
		assertEquals(before + 1, GameHarness.destroyed);
	}
}
