/*
 * Lists the server's score table. Building the form appends a waiting line and at once starts a
 * thread that fetches the scores path through the shared fetch, then appends the table text or a
 * fixed failure line. Any command returns to the menu canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Fetches the global score table from the score server and lists it.
 */
public final class HallOfFameScreen extends Form implements CommandListener, Runnable {
	MatchstickWarriors_M3 midlet;
	Command back = new Command("Back", Command.BACK, 1);

	HallOfFameScreen(MatchstickWarriors_M3 midlet) {
		super("Global Scorecard");
		this.midlet = midlet;
		addCommand(back);
		setCommandListener(this);
		append("Fetching the scores...\n");
		new Thread(this).start();
	}

	public void run() {
		String table;
		try {
			table = CountryScreen.fetch(midlet, "scores");
		} catch (Exception e) {
			table = "The score server cannot be reached.";
		}
		append(table);
	}

	public void commandAction(Command c, Displayable d) {
		midlet.menuCanvas.screenName = "menu";
		midlet.display.setCurrent(midlet.menuCanvas);
	}
}
