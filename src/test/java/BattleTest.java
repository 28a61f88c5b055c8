/*
 * Drives battles through the test harness by pressing keys on the battle canvas and painting its
 * frames one at a time. It checks catapult aiming and launch, the unit toggle and warrior shot,
 * winning a round, pausing, and that every stage can score. Each test starts a fresh MIDlet at the
 * intro and reaches the battle through level select. Frame loops are capped, so a shot that never
 * lands fails an assertion instead of hanging.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class BattleTest {
	/** FIRE starts the power meter, FIRE at meter step 1 launches; the frames fly the shot home. */
	static void launch(MatchstickWarriors_M3 midlet) {
		GameCanvas2 battle = midlet.canvas;
		battle.keyPressed(GameHarness.FIRE_KEY);
		// Frames advance the power meter, and the cap of 100 frames stops a meter that never
		// reaches step 1 from looping forever. The second FIRE launches at whatever step the meter
		// reached.
		for (int i = 0; i < 100 && midlet.playerCatapult.power != 1; i++) {
			GameHarness.frame(battle);
		}
		battle.keyPressed(GameHarness.FIRE_KEY);
		assertTrue(battle.launched);
		// The launched flag clears when the shot lands, and 400 frames bound the flight.
		for (int i = 0; i < 400 && battle.launched; i++) {
			GameHarness.frame(battle);
		}
	}

	@Test
	public void launchedShotHitsTheEnemyCastle() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		GameCanvas2 battle = GameHarness.battle(midlet, 1);
		assertEquals(1, battle.stage);
		assertTrue(battle.started);
		// UP raises the angle index by one and DOWN lowers it by one, so the final UP leaves index
		// 5 for the launch.
		battle.keyPressed(GameHarness.UP_KEY);
		assertEquals(5, midlet.playerCatapult.angleIndex);
		battle.keyPressed(GameHarness.DOWN_KEY);
		assertEquals(4, midlet.playerCatapult.angleIndex);
		battle.keyPressed(GameHarness.UP_KEY);
		launch(midlet);
		assertFalse(battle.launched);
		assertEquals(1, battle.hits);
		assertEquals(100, battle.hitScore);
		// A single landed shot must set exactly one of the first 20 hit flags.
		int burning = 0;
		for (int i = 0; i < 20; i++) {
			if (battle.hitFlags[i]) {
				burning++;
			}
		}
		assertEquals(1, burning);
	}

	@Test
	public void zeroKeyTogglesToTheArcherWhoseArrowHits() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		GameCanvas2 battle = GameHarness.battle(midlet, 1);
		// KEY_NUM0 switches between catapult and warrior, so the third press leaves the warrior
		// selected.
		battle.keyPressed(Canvas.KEY_NUM0);
		assertEquals("warrior", battle.selectedUnit);
		battle.keyPressed(Canvas.KEY_NUM0);
		assertEquals("catapult", battle.selectedUnit);
		battle.keyPressed(Canvas.KEY_NUM0);
		// Three UP presses on the warrior bring userWeapon to 2 before FIRE shoots.
		battle.keyPressed(GameHarness.UP_KEY);
		battle.keyPressed(GameHarness.UP_KEY);
		battle.keyPressed(GameHarness.UP_KEY);
		assertEquals(2, CombatantSprite.userWeapon);
		battle.keyPressed(GameHarness.FIRE_KEY);
		assertTrue(battle.warriorFired);
		for (int i = 0; i < 300 && battle.warriorFired; i++) {
			GameHarness.frame(battle);
		}
		assertFalse(battle.warriorFired);
		assertEquals(1, battle.hits);
		// The arrow either reports its hit or has already returned the weapon pose to 0.
		assertTrue(midlet.unit5.arrowHit || midlet.unit5.weaponPose == 0);
	}

	@Test
	public void wonRoundShowsTheScorecardAndFireLoadsTheNextLevel() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		GameCanvas2 battle = GameHarness.battle(midlet, 1);
		// Starting one hit short of maxHits makes the next landed shot win the round.
		battle.hits = battle.maxHits - 1;
		launch(midlet);
		for (int i = 0; i < 200 && !battle.gameOver; i++) {
			GameHarness.frame(battle);
		}
		GameCanvas menu = midlet.menuCanvas;
		assertEquals("scorecard", menu.screenName);
		// The total is the hit score plus the round bonus.
		assertEquals(battle.hitScore + battle.bonus, battle.totalScore);
		assertTrue(GameHarness.framesUntilShown(midlet, battle, menu));
		GameHarness.frames(menu, 10);
		menu.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("leveload", menu.screenName);
		assertEquals(2, battle.stage);
		assertEquals(2, HighScores.unlockedLevels);
		assertTrue(GameHarness.framesUntilShown(midlet, menu, battle));
		// Level 2 needs 14 hits and creates unit2. After a restart on the same storage the
		// unlocked count is still 2, which shows the win was saved.
		assertEquals(14, battle.maxHits);
		assertTrue(midlet.unit2 != null);
		GameHarness.restart();
		assertEquals(2, HighScores.unlockedLevels);
	}

	@Test
	public void pauseHoldsTheFrameAndSubmenuContinueReturns() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		GameCanvas2 battle = GameHarness.battle(midlet, 1);
		GameHarness.frame(battle);
		// KEY_POUND toggles pause. Paused frames leave frameCount unchanged, and the first
		// unpaused frame adds exactly one.
		battle.keyPressed(Canvas.KEY_POUND);
		int frame = battle.frameCount;
		GameHarness.frames(battle, 5);
		assertEquals(frame, battle.frameCount);
		battle.keyPressed(Canvas.KEY_POUND);
		GameHarness.frame(battle);
		assertEquals(frame + 1, battle.frameCount);
		// KEY_STAR opens the submenu on the menu canvas. FIRE there passes through nullingimages
		// back to the running battle.
		battle.keyPressed(Canvas.KEY_STAR);
		assertEquals("submenu", midlet.menuCanvas.screenName);
		assertTrue(GameHarness.framesUntilShown(midlet, battle, midlet.menuCanvas));
		midlet.menuCanvas.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("nullingimages", midlet.menuCanvas.screenName);
		assertTrue(GameHarness.framesUntilShown(midlet, midlet.menuCanvas, battle));
		assertFalse(battle.gameOver);
	}

	@Test
	public void everyStagePlaysWithItsUnits() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		// Unlocking all ten levels lets level select reach any stage.
		HighScores.unlockedLevels = 10;
		// The keys cycle FIRE, the unit toggle, FIRE, UP and the side keys -3 and -4, one every 25
		// frames. Key -3 is released ten frames into each 25-frame cycle.
		int[] keys = { GameHarness.FIRE_KEY, Canvas.KEY_NUM0, GameHarness.FIRE_KEY, GameHarness.UP_KEY, -3, -4 };
		for (int stage = 1; stage <= 10; stage++) {
			GameCanvas menu = midlet.menuCanvas;
			menu.screenName = "intro";
			menu.menuIndex = 0;
			midlet.display.setCurrent(menu);
			assertTrue(GameHarness.shows(midlet, menu));
			GameCanvas2 battle = GameHarness.battle(midlet, stage);
			assertEquals(stage, battle.stage);
			for (int i = 0; i < 1500 && !battle.gameOver; i++) {
				if (i % 25 == 0) {
					battle.keyPressed(keys[i / 25 % keys.length]);
				} else if (i % 25 == 10) {
					battle.keyReleased(-3);
				}
				GameHarness.frame(battle);
			}
			// Within 1500 frames each stage must land at least one hit or fire hit.
			assertTrue(battle.hits + battle.fireHits > 0);
			// GameHarness.battle returns the same canvas every time, so clearing gameOver is what
			// lets the next stage's frame loop run.
			battle.gameOver = false;
		}
	}
}
