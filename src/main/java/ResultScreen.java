import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the player's name when the total makes the top five, then stores it with the score
 * and shows Top Score with the new row blinking.
 */
public final class ResultScreen extends TextBox implements CommandListener {
	// set once a new entry is saved; Top Score then offers the global submit
	static boolean canSubmit;
	MatchstickWarriors_M3 game;
	Command ok = new Command("OK", Command.OK, 1);

	ResultScreen(MatchstickWarriors_M3 game) {
		super("Enter your name", "", 10, TextField.ANY);
		this.game = game;
		addCommand(ok);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		String name = getString().trim();
		// A blank name keeps the box open and changes nothing.
		if (name.length() == 0) {
			return;
		}
		int spare = HighScores.scores.length - 1;
		int total = game.canvas.totalScore;
		// This counts the five best that are at least the total, so the new row goes below ties.
		// With 500, 400, 300, 200, 100 and a total of 350, it is row 2.
		HighScores.highlighted = 0;
		for (int i = 0; i < spare; i++) {
			if (HighScores.scores[i] >= total) {
				HighScores.highlighted++;
			}
		}
		HighScores.names[spare] = name;
		HighScores.scores[spare] = total;
		HighScores.sort(HighScores.names, HighScores.scores);
		HighScores.save();
		canSubmit = true;
		game.menuCanvas.screenName = "topscore";
		game.display.setCurrent(game.menuCanvas);
	}
}
