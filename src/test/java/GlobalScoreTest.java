/*
 * Runs the score server stub as a separate Java process on a free local port and drives the
 * nickname, country and scorecard screens against it. The port comes from binding port 0 and
 * closing that socket. Setup waits until the stub accepts connections. Each test points the
 * ScoreServer-URL property either at the stub or at an address that cannot connect, and after the
 * class the property is set back to a fixed localhost URL.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GlobalScoreTest {
	static Process server;
	static int port;

	@BeforeClass
	public static void startTheScoreServer() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + port)
				.redirectOutput(new File("target/score-server.log")).redirectErrorStream(true).start();
		// Polls up to 300 times, 50 ms apart, and returns on the first successful connection. If
		// none succeeds, setup ends without error.
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("localhost", port)) {
				return;
			} catch (Exception notYet) {
				Thread.sleep(50);
			}
		}
	}

	@AfterClass
	public static void stopTheScoreServer() {
		server.destroy();
		GameHarness.properties.setProperty("ScoreServer-URL", "http://localhost:8765/");
	}

	/** The answer that the form's fetch thread appends after its first line. */
	static String answer(Form form) throws InterruptedException {
		// The form starts with its waiting line, so two or more items means the thread has
		// appended its answer. The wait is capped at about five seconds.
		for (int i = 0; i < 500 && form.size() < 2; i++) {
			Thread.sleep(10);
		}
		return ((StringItem) form.get(form.size() - 1)).getText();
	}

	static String submit(MatchstickWarriors_M3 midlet, String nickname, int letter, int row, int total) throws Exception {
		GameCanvas menu = midlet.menuCanvas;
		midlet.canvas.totalScore = total;
		menu.screenName = "wannacompete";
		// KEY_STAR on the wannacompete screen opens the nickname box. OK while the box is empty
		// keeps it shown, and OK after a name is set returns to the country picker.
		menu.keyPressed(Canvas.KEY_STAR);
		WannaCompeteScreen name = midlet.wannaCompeteScreen;
		assertTrue(GameHarness.shows(midlet, name));
		name.commandAction(name.ok, name);
		assertTrue(GameHarness.shows(midlet, name));
		name.setString(nickname);
		name.commandAction(name.ok, name);
		assertTrue(GameHarness.shows(midlet, menu));
		assertEquals("setcountry", menu.screenName);
		// The picker is moved by a number of key -4 presses and DOWN presses, and a frame is
		// painted before FIRE chooses the country.
		for (int i = 0; i < letter; i++) {
			menu.keyPressed(-4);
		}
		for (int i = 0; i < row; i++) {
			menu.keyPressed(GameHarness.DOWN_KEY);
		}
		GameHarness.frame(menu);
		menu.keyPressed(GameHarness.FIRE_KEY);
		assertTrue(GameHarness.shows(midlet, midlet.countryScreen));
		return answer(midlet.countryScreen);
	}

	static String viewScorecard(MatchstickWarriors_M3 midlet) throws Exception {
		GameCanvas menu = midlet.menuCanvas;
		midlet.countryScreen.commandAction(midlet.countryScreen.back, midlet.countryScreen);
		assertTrue(GameHarness.shows(midlet, menu));
		// Menu item 4 opens the HOF page, and KEY_STAR there opens the fetched table.
		menu.menuIndex = 4;
		menu.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("HOF", menu.screenName);
		menu.keyPressed(Canvas.KEY_STAR);
		assertTrue(GameHarness.shows(midlet, midlet.hallOfFameScreen));
		return answer(midlet.hallOfFameScreen);
	}

	@Test
	public void submittedScoresAreListedHighestFirst() throws Exception {
		GameHarness.properties.setProperty("ScoreServer-URL", "http://localhost:" + port + "/");
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		midlet.menuCanvas.keyPressed(GameHarness.FIRE_KEY);
		// Ann's 1200 is the only entry, so she is number 1 of 1. Thirteen -4 presses and three
		// DOWN presses choose New Zealand.
		assertTrue(submit(midlet, "Ann", 13, 3, 1200).contains("number 1 of 1"));
		assertEquals("New Zealand", midlet.country);
		assertTrue(submit(midlet, "Bob", 2, 2, 3400).contains("number 1 of 2"));
		// The table puts Bob's higher score first, each line giving rank, name, country in
		// parentheses and score.
		assertEquals("1. Bob (Peru) 3400\n2. Ann (New Zealand) 1200\n", viewScorecard(midlet));
	}

	@Test
	public void withNoServerEachScreenSaysSoAndBackWorks() throws Exception {
		// Appending the digit 1 to the port number makes the connection fail; for example, port
		// 40000 becomes 400001, which is beyond the valid range. Both screens then show the
		// failure line.
		GameHarness.properties.setProperty("ScoreServer-URL", "http://localhost:" + port + "1/");
		MatchstickWarriors_M3 midlet = GameHarness.startToIntro();
		midlet.menuCanvas.keyPressed(GameHarness.FIRE_KEY);
		assertEquals("The score server cannot be reached.", submit(midlet, "Cy", 0, 0, 10));
		assertEquals("The score server cannot be reached.", viewScorecard(midlet));
		midlet.hallOfFameScreen.commandAction(midlet.hallOfFameScreen.back, midlet.hallOfFameScreen);
		assertTrue(GameHarness.shows(midlet, midlet.menuCanvas));
		assertEquals("menu", midlet.menuCanvas.screenName);
	}
}
