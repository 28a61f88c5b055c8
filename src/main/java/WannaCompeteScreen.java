/*
 * Asks for a nickname of up to 10 characters. OK with a blank or all-space entry leaves the box
 * shown. Any other entry switches the menu canvas to the country picker, and the submit form later
 * reads the text back from this box.
 */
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

	WannaCompeteScreen(MatchstickWarriors_M3 midlet) {
		super("Your nickname", "", 10, TextField.ANY);
		this.midlet = midlet;
		addCommand(ok);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (getString().trim().length() == 0) {
			return;
		}
		midlet.menuCanvas.screenName = "setcountry";
		midlet.display.setCurrent(midlet.menuCanvas);
	}
}
