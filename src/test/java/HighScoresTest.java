/*
 * Checks that the names, scores and unlocked count written by save come back after a restart on
 * the same storage. It also checks that sort puts the highest first and keeps ties in order, and
 * that level select ignores FIRE on a locked level.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoresTest {
	@Test
	public void theTableAndTheUnlockedLevelsSurviveARestart() throws Exception {
		GameHarness.start();
		assertEquals(1, HighScores.unlockedLevels);
		HighScores.names = new String[] { "Ann", "Bob", "Cy", "Di", "Ed", "Flo" };
		HighScores.scores = new int[] { 900, 700, 500, 300, 100, 0 };
		HighScores.unlockedLevels = 4;
		HighScores.save();
		GameHarness.restart();
		assertArrayEquals(new String[] { "Ann", "Bob", "Cy", "Di", "Ed", "Flo" }, HighScores.names);
		assertArrayEquals(new int[] { 900, 700, 500, 300, 100, 0 }, HighScores.scores);
		assertEquals(4, HighScores.unlockedLevels);
	}

	@Test
	public void sortPutsTheHighestFirstAndKeepsTiesInOrder() {
		String[] names = { "a", "b", "c", "d", "e", "new" };
		// The new entry ties c at 200 and stays after it, giving b and d at 300, then c, new, a
		// and e.
		int[] scores = { 100, 300, 200, 300, 0, 200 };
		HighScores.sort(names, scores);
		assertArrayEquals(new String[] { "b", "d", "c", "new", "a", "e" }, names);
		assertArrayEquals(new int[] { 300, 300, 200, 200, 100, 0 }, scores);
	}

	@Test
	public void levelSelectIgnoresFireOnALockedLevelAndLoadsAnOpenOne() throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		GameCanvas menu = midlet.menuCanvas;
		// With only level 1 unlocked, FIRE on level 2 stays on level select, and UP back to level
		// 1 lets FIRE load it.
		GameHarness.pickLevel(midlet, 2);
		assertEquals("levelscreen", menu.screenName);
		GameHarness.frame(menu);
		menu.keyPressed(GameHarness.UP_KEY);
		menu.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("leveload", menu.screenName);
		assertEquals(1, midlet.canvas.stage);
	}
}
