/*
 * Checks the name entry after a lost round. A total that beats a stored score is saved under the
 * entered name in its sorted place, and a smaller total skips the name box and goes straight to
 * the global submit prompt. Each test seeds a known table, loses level 1 by maxing the fire hits,
 * and steps from the scorecard through game over.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultScreenTest {
	/** Loses level 1 with the given total: the scorecard, then FIRE to the game over page. */
	static MatchstickWarriors_M3 loseWithTotal(int total) throws Exception {
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		HighScores.names = new String[] { "Ann", "Bob", "Cy", "Di", "Ed", "-" };
		HighScores.scores = new int[] { 500, 400, 300, 200, 100, 0 };
		GameCanvas2 battle = GameHarness.battle(midlet, 1);
		battle.totalScore = total;
		// Setting fireHits to maxFireHits ends level 1 as a loss within the painted frames.
		battle.fireHits = battle.maxFireHits;
		GameHarness.framesUntilShown(midlet, battle, midlet.menuCanvas);
		assertEquals("scorecard", midlet.menuCanvas.screenName);
		GameHarness.frames(midlet.menuCanvas, 10);
		midlet.menuCanvas.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("gameover", midlet.menuCanvas.screenName);
		GameHarness.frames(midlet.menuCanvas, 10);
		midlet.menuCanvas.keyPressed(GameHarness.FIRE_KEY);
		return midlet;
	}

	@Test
	public void aTopFiveTotalIsStoredUnderTheEnteredName() throws Exception {
		MatchstickWarriors_M3 midlet = loseWithTotal(350);
		ResultScreen result = midlet.resultScreen;
		assertTrue(GameHarness.shows(midlet, result));
		// OK with an empty name keeps the box shown and leaves the spare slot at 0.
		result.commandAction(result.ok, result);
		assertTrue(GameHarness.shows(midlet, result));
		assertEquals(0, HighScores.scores[5]);
		result.setString("Zed");
		result.commandAction(result.ok, result);
		assertTrue(GameHarness.shows(midlet, midlet.menuCanvas));
		assertEquals("topscore", midlet.menuCanvas.screenName);
		// Only 500 and 400 are at least 350, so the new row lands at index 2.
		assertEquals(2, HighScores.highlighted);
		GameHarness.frame(midlet.menuCanvas);
		midlet.menuCanvas.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("wannacompete", midlet.menuCanvas.screenName);
		// Canceled by the FIRE on Top Score, canSubmit is false again.
		assertFalse(ResultScreen.canSubmit);
		// After a restart the stored table has Zed third, and Ed's 100 pushes the seeded 0 out of
		// the five.
		GameHarness.restart();
		assertArrayEquals(new String[] { "Ann", "Bob", "Zed", "Cy", "Di", "Ed" }, HighScores.names);
		assertArrayEquals(new int[] { 500, 400, 350, 300, 200, 100 }, HighScores.scores);
	}

	@Test
	public void aTotalBelowTheFiveBestOffersTheGlobalSubmit() throws Exception {
		// A total of 100 only ties Ed's 100, so no name box is created and the table stays as
		// seeded.
		MatchstickWarriors_M3 midlet = loseWithTotal(100);
		assertEquals("wannacompete", midlet.menuCanvas.screenName);
		assertEquals(null, midlet.resultScreen);
		assertArrayEquals(new int[] { 500, 400, 300, 200, 100, 0 }, HighScores.scores);
	}
}
