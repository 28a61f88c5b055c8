import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Takes the nickname a score is submitted under, then shows the country picker.
 */
public final class WannaCompeteScreen extends TextBox implements CommandListener {
	MatchstickWarriors_M3 midlet;
	Command ok = new Command("OK", Command.OK, 1);
	Command back = new Command("Back", Command.BACK, 2);

	WannaCompeteScreen(MatchstickWarriors_M3 midlet) {
		super("Your nickname", "", 10, TextField.ANY);
		this.midlet = midlet;
		addCommand(ok);
		addCommand(back);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == back) {
			midlet.menuCanvas.screenName = "menu";
		} else if (getString().trim().length() == 0) {
			return;
		} else {
			midlet.menuCanvas.screenName = "setcountry";
		}
		midlet.display.setCurrent(midlet.menuCanvas);
	}
}
