/*
 * Submits the player's nickname, chosen country and battle total to the score server on a
 * background thread, then appends the server's reply, or a fixed failure line, to the form. The
 * static fetch, which the scorecard list also uses, appends a path to the ScoreServer-URL
 * property, requires HTTP 200 and decodes the body as UTF-8. Any command returns to the menu
 * canvas.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Sends the nickname, country and total score to the score server and shows its answer.
 */
public final class CountryScreen extends Form implements CommandListener, Runnable {
	MatchstickWarriors_M3 midlet;
	Command back = new Command("Back", Command.BACK, 1);

	CountryScreen(MatchstickWarriors_M3 midlet) {
		super("Global Scorecard");
		this.midlet = midlet;
		addCommand(back);
		setCommandListener(this);
	}

	final void init() {
		append("Sending your score...\n");
		// The submit starts only when init is called, not when the form is built, and the request
		// runs off the event thread.
		new Thread(this).start();
	}

	public void run() {
		String answer;
		try {
			answer = fetch(midlet, "submit?name=" + encode(midlet.wannaCompeteScreen.getString().trim()) + "&country="
					+ encode(midlet.country) + "&score=" + midlet.canvas.totalScore);
		} catch (Exception e) {
			// Every failure ends as this one line, including a non-200 status thrown by fetch and
			// an unset country, which makes encode throw.
			answer = "The score server cannot be reached.";
		}
		append(answer);
	}

	public void commandAction(Command c, Displayable d) {
		midlet.menuCanvas.screenName = "menu";
		midlet.display.setCurrent(midlet.menuCanvas);
	}

	/**
	 * GETs a path below the ScoreServer-URL property and returns the answer's text.
	 */
	static String fetch(MatchstickWarriors_M3 midlet, String path) throws Exception {
		HttpConnection http = (HttpConnection) Connector.open(midlet.getAppProperty("ScoreServer-URL") + path);
		try {
			if (http.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new Exception("HTTP " + http.getResponseCode());
			}
			InputStream in = http.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			http.close();
		}
	}

	// percent-encodes a query value as UTF-8
	static String encode(String value) throws Exception {
		StringBuffer out = new StringBuffer();
		byte[] bytes = value.getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++) {
			// Masking turns a negative byte into 0 to 255, so b >> 4 can index the hex table; for
			// example, -61 becomes 195.
			int b = bytes[i] & 0xFF;
			if (b >= 'a' && b <= 'z' || b >= 'A' && b <= 'Z' || b >= '0' && b <= '9') {
				out.append((char) b);
			} else {
				// Two hex digits come from the high and low nibble; for example, a space (32)
				// becomes %20.
				out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return out.toString();
	}
}
