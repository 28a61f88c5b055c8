/*
 * Models one archer unit in a side-on battle, either the player's or the opponent's, on foot or
 * mounted, as chosen by the type string given at construction. run() loads every sprite into
 * static fields that all units share and then sets imagesLoaded. update() advances movement, the
 * opponent's walk-then-shoot choice and the firing pose once per frame. Each frame drawCharacter
 * draws the unit and its arrow and records lastArrowX and bodyX, which checkArrowHits, drawUserHit
 * and drawOpponentHit then read, so drawing must come before those tests. Hits land in flag arrays
 * and counters on game.canvas, drawSlotFires paints flames on struck slots, drawHitPose or
 * drawHorseHit play out a shot from game.enemyCatapult or game.playerCatapult, and resetAttack
 * readies the next arrow. Several statics (the arrow variants, action, the walking limits and
 * target) are shared by every unit and reset by each constructor call.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CombatantSprite implements Runnable {

	/**
	 * Owner through which the unit reaches the canvas state (frameCount, scroll, stage, hit flags
	 * and counters) and the target and catapult objects.
	 */
	MatchstickWarriors_M3 game;
	/**
	 * Sprite images are static, loaded once by run() and shared by every unit; the Flipped images
	 * are the ones drawn for opponent units.
	 */
	static Image headOne;
	static Image headOneFlipped;
	static Image headTwo;
	static Image headTwoFlipped;
	static Image fireOne;
	static Image fireTwo;
	static Image fireThree;
	static Image fireOneA;
	static Image fireTwoA;
	static Image fireThreeA;
	static Image fireOneB;
	static Image fireTwoB;
	static Image fireThreeB;
	static Image fireOneFlipped;
	static Image fireTwoFlipped;
	static Image fireThreeFlipped;
	static Image fireOneAFlipped;
	static Image fireTwoAFlipped;
	static Image fireThreeAFlipped;
	static Image fireOneBFlipped;
	static Image fireTwoBFlipped;
	static Image fireThreeBFlipped;
	static Image walkOne;
	static Image walkTwo;
	static Image walkThree;
	static Image walkOneFlipped;
	static Image walkTwoFlipped;
	static Image walkThreeFlipped;
	static Image horseOne;
	static Image horseOneFlipped;
	static Image horseTwo;
	static Image horseTwoFlipped;
	static Image solburnOne;
	static Image solburnTwo;
	static Image solburnThree;
	static Image solburnFour;
	static Image solburnFive;
	static Image arrowTwo;
	static Image arrowTwoFlipped;
	static Image arrowOne;
	static Image arrowOneFlipped;
	static Image arrowOneA;
	static Image arrowOneB;
	static Image arrowOneAFlipped;
	static Image arrowOneBFlipped;
	static Image solShadow;
	static Image horseShadow;
	/**
	 * Per-unit picks from the static images: the current bow pose, the leg frame and the arrow,
	 * each with the mirrored copy used for opponent units.
	 */
	Image bodyFrame;
	Image bodyFrameFlipped;
	Image legImage;
	Image legImageFlipped;
	Image arrowImage;
	Image arrowImageFlipped;
	/**
	 * Either 0 or 1; toggled every third frame while walking and added to the y of the body, the
	 * arrow and the arrow's hit box.
	 */
	int bob;
	/**
	 * Opponent-only walking offset added to posX when drawing; update moves it by one per frame
	 * toward targetMoveOffset.
	 */
	int moveOffset;
	/**
	 * Leg cycle counter kept in 0..5 by update; each walking step advances it.
	 */
	int animFrame;
	/**
	 * Cycles 0..5 in drawCharacter; values below 3 show the first head image, so each head image
	 * shows for three frames.
	 */
	int headFrame;
	/**
	 * Arrow position relative to the unit; set per variant before the shot, then moved each firing
	 * frame by update.
	 */
	int arrowStartX;
	int arrowStartY;
	int arrowWidth;
	int arrowHeight;
	/**
	 * Firing pose counter: 0 when ready, then raised each firing frame and held at 7.
	 */
	int weaponPose;
	/**
	 * Burn animation step, 0 when not burning; drawHitPose raises it and sets it back to 0 when
	 * the unit dies.
	 */
	int burnFrame;
	/**
	 * Screen x of the flying arrow as last drawn; checkArrowHits reads it as the arrow box's x.
	 */
	int lastArrowX;
	/**
	 * Unit position on the field; baseY is added to every y the unit draws.
	 */
	int posX;
	int baseY;
	/**
	 * Screen x of the body as last drawn; drawUserHit and drawOpponentHit use it as the x of the
	 * body hit box.
	 */
	int bodyX;
	int burnX;
	/**
	 * Step of the two-blast animation in drawHorseHit, running 0..5.
	 */
	int explosionFrame;
	/**
	 * Blast x positions worked out from the box passed to drawHorseHit.
	 */
	int upperBlastX;
	int lowerBlastX;
	/**
	 * Horse damage as the red bar's width: 0, 18 or 36, inside a 36-wide outline.
	 */
	int damageBar;
	/**
	 * Counts drawCharacter calls while isHitting; reaching 20 ends the horse's life.
	 */
	int blinkFrames;
	// arrow variant chosen by the player
	static int userWeapon;
	// arrow variant chosen by the opponent
	static int opponentWeapon;
	// opponent's walking target offset
	static int targetMoveOffset;
	/**
	 * Set once run() finishes its loading attempt.
	 */
	static boolean imagesLoaded;
	/**
	 * Static, so the walking limits are shared by every unit; each latch is set at its limit and
	 * cleared by walking the other way or by a death at that edge.
	 */
	static boolean atLeftLimit;
	static boolean atRightLimit;
	/**
	 * False once the unit is killed; a dead unit still finishes an arrow already in flight
	 * (weaponPose > 0).
	 */
	boolean alive;
	/**
	 * Set when the current arrow strikes a slot; it stops further hit tests and hides the arrow
	 * until resetAttack.
	 */
	boolean arrowHit;
	/**
	 * Set when a catapult shot overlaps the body; it keeps the burn or blast animation running
	 * until that animation clears it.
	 */
	boolean hitChecked;
	/**
	 * Opponent only: once a walking target is being followed no new one is rolled until this flag
	 * is cleared.
	 */
	boolean directionKnown;
	/**
	 * Set on a horse's second blast; while set the horse blinks and then dies.
	 */
	boolean isHitting;
	/**
	 * One of userwarrior, opponentwarrior, userhorse or opponenthorse; the methods branch on it,
	 * and any other value matches no branch.
	 */
	String type;
	/**
	 * Opponent state: wleft, wright, fire or empty. It is static, so all units share one value.
	 */
	static String action;
	Random random;

	/**
	 * Stores the position and picks the arrow start and leg frames for the type. The image fields
	 * copy the static images as they stand at this moment, so before run() has ever loaded them
	 * they hold null, and run() sets them again afterwards. Each call also resets the static arrow
	 * variants, walking target, limits and action shared with every other unit.
	 */
	public CombatantSprite(MatchstickWarriors_M3 game, String unitType, int x, int y) {

		random = new Random();
		this.game = game;
		type = unitType;
		posX = x;
		baseY = y;
		// User units start the arrow at x 37, opponents at x 30; both at y 123.
		if (unitType == "userwarrior") {
			arrowStartX = 37;
			arrowStartY = 123;
			legImage = walkOne;
			legImageFlipped = walkOneFlipped;
		} else if (unitType == "opponentwarrior") {
			arrowStartX = 30;
			arrowStartY = 123;
			legImage = walkOne;
			legImageFlipped = walkOneFlipped;
		} else if (unitType == "userhorse") {
			arrowStartX = 37;
			arrowStartY = 123;
			legImage = horseOne;
			legImageFlipped = horseOneFlipped;
		} else if (unitType == "opponenthorse") {
			arrowStartX = 30;
			arrowStartY = 123;
			legImage = horseOne;
			legImageFlipped = horseOneFlipped;
		}
		moveOffset = 0;
		bob = 0;
		animFrame = 0;
		headFrame = 0;
		weaponPose = 0;
		lastArrowX = 0;
		bodyX = 0;
		targetMoveOffset = 0;
		burnFrame = 0;
		burnX = 0;
		damageBar = 0;
		blinkFrames = 0;
		userWeapon = 0;
		opponentWeapon = 0;
		// Fixed arrow box size used by every hit test in checkArrowHits.
		arrowWidth = 23;
		arrowHeight = 17;
		alive = true;
		arrowHit = false;
		hitChecked = false;
		directionKnown = false;
		atLeftLimit = false;
		atRightLimit = false;
		isHitting = false;
		action = "";
		bodyFrame = fireOneB;
		bodyFrameFlipped = fireOneBFlipped;
		arrowImage = arrowOneB;
		arrowImageFlipped = arrowOneBFlipped;
	}

	public final void run() {

		// Loads the images in order; an exception skips the rest of the try block, the catch only
		// prints, and the code after it still runs.
		try {
			solburnOne = Image.createImage("/solburn1.png");
			solburnTwo = Image.createImage("/solburn2.png");
			solburnThree = Image.createImage("/solburn3.png");
			solburnFour = Image.createImage("/solburn4.png");
			solburnFive = Image.createImage("/solburn5.png");

			horseOne = Image.createImage("/horse1bluenew.png");
			horseOneFlipped = Image.createImage("/horse1bluenew_f.png");
			horseTwo = Image.createImage("/horse2bluenew.png");
			horseTwoFlipped = Image.createImage("/horse2bluenew_f.png");

			walkOne = Image.createImage("/walk1.png");
			walkOneFlipped = Image.createImage("/walk1_f.png");
			walkTwo = Image.createImage("/walk2.png");
			walkThree = Image.createImage("/walk3.png");
			walkTwoFlipped = Image.createImage("/walk2_f.png");
			walkThreeFlipped = Image.createImage("/walk3_f.png");
			fireOne = Image.createImage("/fire1.png");
			fireTwo = Image.createImage("/fire2.png");
			fireThree = Image.createImage("/fire3.png");

			fireOneA = Image.createImage("/fire1a.png");
			fireTwoA = Image.createImage("/fire2a.png");
			fireThreeA = Image.createImage("/fire3a.png");

			fireOneB = Image.createImage("/fire1b.png");
			fireTwoB = Image.createImage("/fire2b.png");
			fireThreeB = Image.createImage("/fire3b.png");

			fireOneFlipped = Image.createImage("/fire1_f.png");
			fireTwoFlipped = Image.createImage("/fire2_f.png");
			fireThreeFlipped = Image.createImage("/fire3_f.png");

			fireOneAFlipped = Image.createImage("/fire1a_f.png");
			fireTwoAFlipped = Image.createImage("/fire2a_f.png");
			fireThreeAFlipped = Image.createImage("/fire3a_f.png");

			fireOneBFlipped = Image.createImage("/fire1b_f.png");
			fireTwoBFlipped = Image.createImage("/fire2b_f.png");
			fireThreeBFlipped = Image.createImage("/fire3b_f.png");

			headOne = Image.createImage("/head1.png");
			headTwo = Image.createImage("/head2.png");
			headOneFlipped = Image.createImage("/head1_f.png");
			headTwoFlipped = Image.createImage("/head2_f.png");

			arrowOne = Image.createImage("/arrow1.png");
			arrowTwo = Image.createImage("/arrow2.png");
			arrowOneFlipped = Image.createImage("/arrow1_f.png");
			arrowTwoFlipped = Image.createImage("/arrow2_f.png");

			arrowOneA = Image.createImage("/arrow1a.png");
			arrowOneB = Image.createImage("/arrow1b.png");

			arrowOneAFlipped = Image.createImage("/arrow1a_f.png");

			arrowOneBFlipped = Image.createImage("/arrow1b_f.png");
			solShadow = Image.createImage("/solshadow.png");
			horseShadow = Image.createImage("/horseshadow.png");
		} catch (Exception _ex) {
			System.out.println("in warrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
		}
		// Done after loading so the instance fields point at the loaded images rather than at
		// whatever the constructor copied.
		bodyFrame = fireOneB;
		bodyFrameFlipped = fireOneBFlipped;
		arrowImage = arrowOneB;
		arrowImageFlipped = arrowOneBFlipped;
		if (type == "userwarrior") {
			arrowStartX = 37;
			arrowStartY = 123;
			legImage = walkOne;
			legImageFlipped = walkOneFlipped;
		} else if (type == "opponentwarrior") {
			arrowStartX = 30;
			arrowStartY = 123;
			legImage = walkOne;
			legImageFlipped = walkOneFlipped;
		} else if (type == "userhorse") {
			arrowStartX = 37;
			arrowStartY = 123;
			legImage = horseOne;
			legImageFlipped = horseOneFlipped;
		} else if (type == "opponenthorse") {
			arrowStartX = 30;
			arrowStartY = 123;
			legImage = horseOne;
			legImageFlipped = horseOneFlipped;
		}
		// Set last, after the instance fields point at the loaded images.
		imagesLoaded = true;
	}

	/**
	 * Runs once per frame. Types other than the four known ones return at once; opponent types
	 * take the first branch and always return from it, so the user code further down runs only for
	 * user types.
	 */
	public final void update() {

		if (type != "userwarrior" && type != "userhorse") {
			if (type != "opponentwarrior" && type != "opponenthorse")
				return;
			// This branch drives the opponent. It steps moveOffset one unit per frame toward
			// targetMoveOffset. When the two are equal it picks an arrow variant and starts firing.
			if (alive) {
				// animFrame wraps to 0 after 5, a six-step cycle: foot units hold each of three
				// leg frames for two steps, horses each of two frames for three steps.
				if (animFrame > 5)
					animFrame = 0;
				if (type == "opponentwarrior") {
					switch (animFrame) {
					case 0:
					case 1:
						legImage = walkOne;
						legImageFlipped = walkOneFlipped;
						break;

					case 2:
					case 3:
						legImage = walkTwo;
						legImageFlipped = walkTwoFlipped;
						break;

					case 4:
					case 5:
						legImage = walkThree;
						legImageFlipped = walkThreeFlipped;
						break;

					default:
						break;
					}
				} else if (type == "opponenthorse") {
					switch (animFrame) {
					case 0:
					case 1:
					case 2:
						legImage = horseOne;
						legImageFlipped = horseOneFlipped;
						break;

					case 3:
					case 4:
					case 5:
						legImage = horseTwo;
						legImageFlipped = horseTwoFlipped;
						break;

					default:
						break;
					}
				}
				// A new target is rolled only when not firing and not already walking. The
				// remainder lies in -119..119 and its absolute value in 0..119, so the target is
				// in -70..49; for example a remainder of -10 gives 10 - 70 = -60.
				if (weaponPose == 0 && !directionKnown)
					targetMoveOffset = Math.abs(random.nextInt() % 120) - 70;
				// Each frame moves one unit toward the target; reaching it with weaponPose 0
				// starts a shot.
				if (moveOffset > targetMoveOffset) {
					action = "wleft";
					directionKnown = true;
				} else if (moveOffset < targetMoveOffset) {
					action = "wright";
					directionKnown = true;
				} else if (moveOffset == targetMoveOffset) {
					if (weaponPose == 0) {
						// Like targetMoveOffset, the absolute remainder keeps the variant in 0..2,
						// matching the three cases of each arrow switch below.
						opponentWeapon = Math.abs(random.nextInt() % 3);
						action = "fire";
					} else if (burnFrame == 0)
						action = "fire";
					else if (weaponPose == 0)
						action = "";
				}
				if (action == "wleft") {
					moveOffset--;
					animFrame++;
					// The bob flips only on frames whose count is a multiple of three, so the body
					// rises or falls every third step.
					if (game.canvas.frameCount % 3 == 0)
						if (bob == 1)
							bob = 0;
						else
							bob = 1;
				} else if (action == "wright") {
					moveOffset++;
					animFrame++;
					if (game.canvas.frameCount % 3 == 0)
						if (bob == 1)
							bob = 0;
						else
							bob = 1;
				} else if (type == "opponenthorse") {
					legImage = horseOne;
					legImageFlipped = horseOneFlipped;
				}
				// Until firing starts, the bow and arrow images follow the opponent's current
				// choice, including one rolled on the frame that starts the shot. Once the shot
				// is under way they are left to the pose switch below.
				if (action != "fire" || weaponPose == 0)
					switch (opponentWeapon) {
					case 0:
						bodyFrame = fireOneB;
						bodyFrameFlipped = fireOneBFlipped;
						arrowImage = arrowOneB;
						arrowImageFlipped = arrowOneBFlipped;
						arrowStartX = 30;
						arrowStartY = 122;
						break;

					case 1:
						bodyFrame = fireOneA;
						bodyFrameFlipped = fireOneAFlipped;
						arrowImage = arrowOneA;
						arrowImageFlipped = arrowOneAFlipped;
						arrowStartX = 28;
						arrowStartY = 126;
						break;

					case 2:
						bodyFrame = fireOne;
						bodyFrameFlipped = fireOneFlipped;
						arrowImage = arrowOne;
						arrowImageFlipped = arrowOneFlipped;
						arrowStartX = 30;
						arrowStartY = 123;
						break;

					default:
						break;
					}
			}
			// A shot once started keeps going after death, so an arrow in flight still completes.
			if (action == "fire" && (alive || !alive && weaponPose > 0)) {
				weaponPose++;
				// weaponPose counts 1..7 and then holds at 7 for the rest of the flight; only
				// resetAttack puts it back to 0.
				if (weaponPose >= 7)
					weaponPose = 7;
				// The opponent's arrow flies leftward 10 units per frame. The vertical drift per
				// frame grows with the variant: 1, 2 or 3 units for opponentWeapon 0, 1 or 2.
				arrowStartX -= 10;
				if (opponentWeapon == 0)
					arrowStartY--;
				else if (opponentWeapon == 1)
					arrowStartY -= 2;
				else if (opponentWeapon == 2)
					arrowStartY -= 3;
				// Pose 2 steps the unit back by one and pose 4 forward by one, so posX ends where
				// it began; for example posX 50 becomes 49 at pose 2 and 50 again at pose 4.
				switch (weaponPose) {
				case 0:
				case 1:
					if (opponentWeapon == 0) {
						bodyFrame = fireOne;
						bodyFrameFlipped = fireOneFlipped;
					} else if (opponentWeapon == 1) {
						bodyFrame = fireOneA;
						bodyFrameFlipped = fireOneAFlipped;
					} else if (opponentWeapon == 2) {
						bodyFrame = fireOneB;
						bodyFrameFlipped = fireOneBFlipped;
					}
					// The opponent branch returns here rather than running on into the user code
					// below.
					return;

				case 2:
					posX--;
					// fall through

				case 3:
					if (opponentWeapon == 0) {
						bodyFrame = fireTwo;
						bodyFrameFlipped = fireTwoFlipped;
					} else if (opponentWeapon == 1) {
						bodyFrame = fireTwoA;
						bodyFrameFlipped = fireTwoAFlipped;
					} else if (opponentWeapon == 2) {
						bodyFrame = fireTwoB;
						bodyFrameFlipped = fireTwoBFlipped;
					}
					return;

				case 4:
					posX++;
					// fall through

				case 5:
					if (opponentWeapon == 0) {
						bodyFrame = fireThree;
						bodyFrameFlipped = fireThreeFlipped;
					} else if (opponentWeapon == 1) {
						bodyFrame = fireThreeA;
						bodyFrameFlipped = fireThreeAFlipped;
					} else if (opponentWeapon == 2) {
						bodyFrame = fireThreeB;
						bodyFrameFlipped = fireThreeBFlipped;
					}
					return;

				case 6:
				case 7:
					if (opponentWeapon == 0) {
						bodyFrame = fireOne;
						bodyFrameFlipped = fireOneFlipped;
					} else if (opponentWeapon == 1) {
						bodyFrame = fireOneA;
						bodyFrameFlipped = fireOneAFlipped;
					} else if (opponentWeapon == 2) {
						bodyFrame = fireOneB;
						bodyFrameFlipped = fireOneBFlipped;
					}
					return;

				default:
					return;
				}
			}
			return;
		}
		// From here on only user types run, with the same six-step leg cycle as the opponent.
		if (animFrame > 5)
			animFrame = 0;
		if (type == "userwarrior") {
			switch (animFrame) {
			case 0:
			case 1:
				legImage = walkOne;
				legImageFlipped = walkOneFlipped;
				break;

			case 2:
			case 3:
				legImage = walkTwo;
				legImageFlipped = walkTwoFlipped;
				break;

			case 4:
			case 5:
				legImage = walkThree;
				legImageFlipped = walkThreeFlipped;
				break;

			default:
				break;
			}
		} else if (type == "userhorse") {
			switch (animFrame) {
			case 0:
			case 1:
			case 2:
				legImage = horseOne;
				legImageFlipped = horseOneFlipped;
				break;

			case 3:
			case 4:
			case 5:
				legImage = horseTwo;
				legImageFlipped = horseTwoFlipped;
				break;

			default:
				break;
			}
		}
		// A unit being burned (burnFrame > 0) cannot move or re-aim until drawHitPose resets
		// burnFrame.
		if (alive && burnFrame == 0) {
			// pendingMove from the canvas drives the user unit; it is ignored while burning or
			// dead.
			if (game.canvas.pendingMove == "wleft") {
				if (!atLeftLimit) {
					posX--;
					// -30 is the left walking limit. Reaching it latches atLeftLimit until the
					// unit dies in drawHitPose or drawHorseHit.
					if (posX <= -30) {
						posX = -30;
						atLeftLimit = true;
					} else {
						atRightLimit = false;
						animFrame++;
						if (game.canvas.frameCount % 3 == 0)
							if (bob == 1)
								bob = 0;
							else
								bob = 1;
						if (game.canvas.soundOn && type == "userhorse")
							;
					}
				} else if (type == "userhorse") {
					legImage = horseOne;
					legImageFlipped = horseOneFlipped;
				}
			} else if (game.canvas.pendingMove == "wright") {
				if (!atRightLimit) {
					posX++;
					// 120 is the right walking limit and mirrors the -30 limit above, latching
					// atRightLimit.
					if (posX >= 120) {
						posX = 120;
						atRightLimit = true;
					} else {
						// Any step right that stays inside the limit clears atLeftLimit, so the
						// left latch also ends when the unit walks away from that edge.
						atLeftLimit = false;
						animFrame++;
						if (game.canvas.frameCount % 3 == 0)
							if (bob == 1)
								bob = 0;
							else
								bob = 1;
						if (game.canvas.soundOn && type == "userhorse")
							;
					}
				} else if (type == "userhorse") {
					legImage = horseOne;
					legImageFlipped = horseOneFlipped;
				}
			}
			// The arrow variant in userWeapon is applied only before the shot. Changing userWeapon
			// during flight would not swap the flying arrow's image.
			if (!game.canvas.warriorFired)
				switch (userWeapon) {
				case 0:
					bodyFrame = fireOneB;
					bodyFrameFlipped = fireOneBFlipped;
					arrowImage = arrowOneB;
					arrowImageFlipped = arrowOneBFlipped;
					arrowStartX = 37;
					arrowStartY = 122;
					break;

				case 1:
					bodyFrame = fireOneA;
					bodyFrameFlipped = fireOneAFlipped;
					arrowImage = arrowOneA;
					arrowImageFlipped = arrowOneAFlipped;
					arrowStartX = 39;
					arrowStartY = 126;
					break;

				case 2:
					bodyFrame = fireOne;
					bodyFrameFlipped = fireOneFlipped;
					arrowImage = arrowOne;
					arrowImageFlipped = arrowOneFlipped;
					arrowStartX = 37;
					arrowStartY = 123;
					break;

				default:
					break;
				}
		}
		// warriorFired comes from the canvas. Unlike the opponent, the user arrow's x is not moved
		// here; only its y drifts by 1, 2 or 3 per frame with userWeapon.
		if (game.canvas.warriorFired && (alive || !alive && weaponPose > 0)) {
			weaponPose++;
			if (weaponPose >= 7)
				weaponPose = 7;
			if (userWeapon == 0)
				arrowStartY--;
			else if (userWeapon == 1)
				arrowStartY -= 2;
			else if (userWeapon == 2)
				arrowStartY -= 3;
			// Same pose sequence as the opponent's, with one step back at pose 2 and one forward
			// at pose 4, but it breaks instead of returning.
			switch (weaponPose) {
			case 0:
			case 1:
				if (userWeapon == 0) {
					bodyFrame = fireOne;
					bodyFrameFlipped = fireOneFlipped;
				} else if (userWeapon == 1) {
					bodyFrame = fireOneA;
					bodyFrameFlipped = fireOneAFlipped;
				} else if (userWeapon == 2) {
					bodyFrame = fireOneB;
					bodyFrameFlipped = fireOneBFlipped;
				}
				break;

			case 2:
				posX--;
				// fall through

			case 3:
				if (userWeapon == 0) {
					bodyFrame = fireTwo;
					bodyFrameFlipped = fireTwoFlipped;
				} else if (userWeapon == 1) {
					bodyFrame = fireTwoA;
					bodyFrameFlipped = fireTwoAFlipped;
				} else if (userWeapon == 2) {
					bodyFrame = fireTwoB;
					bodyFrameFlipped = fireTwoBFlipped;
				}
				break;

			case 4:
				posX++;
				// fall through

			case 5:
				if (userWeapon == 0) {
					bodyFrame = fireThree;
					bodyFrameFlipped = fireThreeFlipped;
				} else if (userWeapon == 1) {
					bodyFrame = fireThreeA;
					bodyFrameFlipped = fireThreeAFlipped;
				} else if (userWeapon == 2) {
					bodyFrame = fireThreeB;
					bodyFrameFlipped = fireThreeBFlipped;
				}
				break;

			case 6:
			case 7:
				if (userWeapon == 0) {
					bodyFrame = fireOne;
					bodyFrameFlipped = fireOneFlipped;
				} else if (userWeapon == 1) {
					bodyFrame = fireOneA;
					bodyFrameFlipped = fireOneAFlipped;
				} else if (userWeapon == 2) {
					bodyFrame = fireOneB;
					bodyFrameFlipped = fireOneBFlipped;
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Tests the flying arrow against the other side's target slots and marks at most one new slot
	 * per arrow: each test is skipped once arrowHit is set or the slot's flag is already true. The
	 * arrow box is lastArrowX, arrowStartY + bob + baseY, 23 by 17, so drawCharacter must have run
	 * this frame. Slots are tried in a fixed order (17, 16, 19, 18, then 13, 12, 15, 14, then 0 to
	 * 9), so when the box overlaps two slots the earlier one wins.
	 */
	public final void checkArrowHits(Graphics g) {
		if (alive || !alive && weaponPose > 0) {
			if (type == "userwarrior" || type == "userhorse") {
				// Slots 16 to 19 sit at y 20 and can be hit only in stages 2, 4, 5, 7, 9 and 10.
				if (game.canvas.stage == 2 || game.canvas.stage == 4 || game.canvas.stage == 5 || game.canvas.stage == 7
						|| game.canvas.stage == 9 || game.canvas.stage == 10) {
					if (game.canvas.warriorFired && !game.canvas.hitFlags[17] && !arrowHit) {
						// The flag takes boundsOverlap's result directly, so a miss leaves it
						// false and the slot is tried again next frame.
						game.canvas.hitFlags[17] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, game.enemyTargets.slotX[17], 20, 11, 8);
						if (game.canvas.hitFlags[17]) {
							arrowHit = true;
							// Each user hit adds one to hits and 100 to hitScore.
							game.canvas.hits++;
							game.canvas.hitScore += 100;
						}
					}
					if (game.canvas.warriorFired && !game.canvas.hitFlags[16] && !arrowHit) {
						game.canvas.hitFlags[16] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, game.enemyTargets.slotX[16], 20, 11, 8);
						if (game.canvas.hitFlags[16]) {
							arrowHit = true;
							game.canvas.hits++;
							game.canvas.hitScore += 100;
						}
					}
					if (game.canvas.warriorFired && !game.canvas.hitFlags[19] && !arrowHit) {
						game.canvas.hitFlags[19] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, game.enemyTargets.slotX[19], 20, 11, 8);
						if (game.canvas.hitFlags[19]) {
							arrowHit = true;
							game.canvas.hits++;
							game.canvas.hitScore += 100;
						}
					}
					if (game.canvas.warriorFired && !game.canvas.hitFlags[18] && !arrowHit) {
						game.canvas.hitFlags[18] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, game.enemyTargets.slotX[18], 20, 11, 8);
						if (game.canvas.hitFlags[18]) {
							arrowHit = true;
							game.canvas.hits++;
							game.canvas.hitScore += 100;
						}
					}
				}
				// Slots 12 and 13 sit at y 1 and slots 14 and 15 at y 30; they count only in
				// stages 3, 4, 6, 7, 8, 9 and 10.
				if (game.canvas.stage == 3 || game.canvas.stage == 4 || game.canvas.stage == 6 || game.canvas.stage == 7
						|| game.canvas.stage == 8 || game.canvas.stage == 9 || game.canvas.stage == 10) {
					if (game.canvas.warriorFired && !game.canvas.hitFlags[13] && !arrowHit) {
						game.canvas.hitFlags[13] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, game.enemyTargets.slotX[13], 1, 11, 8);
						if (game.canvas.hitFlags[13]) {
							arrowHit = true;
							game.canvas.hits++;
							game.canvas.hitScore += 100;
						}
					}
					if (game.canvas.warriorFired && !game.canvas.hitFlags[12] && !arrowHit) {
						game.canvas.hitFlags[12] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, game.enemyTargets.slotX[12], 1, 11, 8);
						if (game.canvas.hitFlags[12]) {
							arrowHit = true;
							game.canvas.hits++;
							game.canvas.hitScore += 100;
						}
					}
					if (game.canvas.warriorFired && !game.canvas.hitFlags[15] && !arrowHit) {
						game.canvas.hitFlags[15] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, game.enemyTargets.slotX[15], 30, 11, 8);
						if (game.canvas.hitFlags[15]) {
							arrowHit = true;
							game.canvas.hits++;
							game.canvas.hitScore += 100;
						}
					}
					if (game.canvas.warriorFired && !game.canvas.hitFlags[14] && !arrowHit) {
						game.canvas.hitFlags[14] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, game.enemyTargets.slotX[14], 30, 11, 8);
						if (game.canvas.hitFlags[14]) {
							arrowHit = true;
							game.canvas.hits++;
							game.canvas.hitScore += 100;
						}
					}
				}
				// Slots 0 to 9 are tested in every stage: 0, 1, 6 and 7 at y 51, 2 to 5 at y 80
				// with 3 and 5 narrower at 9, and 8 and 9 at y 30.
				if (game.canvas.warriorFired && !game.canvas.hitFlags[0] && !arrowHit) {
					game.canvas.hitFlags[0] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[0], 51, 11, 8);
					if (game.canvas.hitFlags[0]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[1] && !arrowHit) {
					game.canvas.hitFlags[1] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[1], 51, 11, 8);
					if (game.canvas.hitFlags[1]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[2] && !arrowHit) {
					game.canvas.hitFlags[2] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[2], 80, 11, 8);
					if (game.canvas.hitFlags[2]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[3] && !arrowHit) {
					game.canvas.hitFlags[3] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[3], 80, 9, 8);
					if (game.canvas.hitFlags[3]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[4] && !arrowHit) {
					game.canvas.hitFlags[4] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[4], 80, 11, 8);
					if (game.canvas.hitFlags[4]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[5] && !arrowHit) {
					game.canvas.hitFlags[5] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[5], 80, 9, 8);
					if (game.canvas.hitFlags[5]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[6] && !arrowHit) {
					game.canvas.hitFlags[6] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[6], 51, 11, 8);
					if (game.canvas.hitFlags[6]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[7] && !arrowHit) {
					game.canvas.hitFlags[7] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[7], 51, 11, 8);
					if (game.canvas.hitFlags[7]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[8] && !arrowHit) {
					game.canvas.hitFlags[8] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[8], 30, 11, 8);
					if (game.canvas.hitFlags[8]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				if (game.canvas.warriorFired && !game.canvas.hitFlags[9] && !arrowHit) {
					game.canvas.hitFlags[9] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.enemyTargets.slotX[9], 30, 11, 8);
					if (game.canvas.hitFlags[9]) {
						arrowHit = true;
						game.canvas.hits++;
						game.canvas.hitScore += 100;
					}
				}
				// Returning keeps a user unit out of the opponent block below.
				return;
			}
			// The opponent shares checkArrowHits but uses playerTargets slots and fireHitFlags.
			// Its stage lists differ from the user's: 5, 6, 7, 10 for slots 16 to 19, and 8, 9, 10
			// for slots 12 to 15.
			if (type == "opponentwarrior" || type == "opponenthorse") {
				if (game.canvas.stage == 5 || game.canvas.stage == 6 || game.canvas.stage == 7 || game.canvas.stage == 10) {
					// The opponent tests only while action is fire, and each hit adds to fireHits
					// with no score.
					if (action == "fire" && !game.canvas.fireHitFlags[17] && !arrowHit) {
						game.canvas.fireHitFlags[17] = game.canvas.boundsOverlap(g, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, game.playerTargets.slotX[17],
								20, 11, 8);
						if (game.canvas.fireHitFlags[17]) {
							arrowHit = true;
							game.canvas.fireHits++;
						}
					}
					if (action == "fire" && !game.canvas.fireHitFlags[16] && !arrowHit) {
						game.canvas.fireHitFlags[16] = game.canvas.boundsOverlap(g, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, game.playerTargets.slotX[16],
								20, 11, 8);
						if (game.canvas.fireHitFlags[16]) {
							arrowHit = true;
							game.canvas.fireHits++;
						}
					}
					if (action == "fire" && !game.canvas.fireHitFlags[19] && !arrowHit) {
						game.canvas.fireHitFlags[19] = game.canvas.boundsOverlap(g, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, game.playerTargets.slotX[19],
								20, 11, 8);
						if (game.canvas.fireHitFlags[19]) {
							arrowHit = true;
							game.canvas.fireHits++;
						}
					}
					if (action == "fire" && !game.canvas.fireHitFlags[18] && !arrowHit) {
						game.canvas.fireHitFlags[18] = game.canvas.boundsOverlap(g, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, game.playerTargets.slotX[18],
								20, 11, 8);
						if (game.canvas.fireHitFlags[18]) {
							arrowHit = true;
							game.canvas.fireHits++;
						}
					}
				}
				if (game.canvas.stage == 8 || game.canvas.stage == 9 || game.canvas.stage == 10) {
					if (action == "fire" && !game.canvas.fireHitFlags[13] && !arrowHit) {
						game.canvas.fireHitFlags[13] = game.canvas.boundsOverlap(g, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, game.playerTargets.slotX[13],
								1, 11, 8);
						if (game.canvas.fireHitFlags[13]) {
							arrowHit = true;
							game.canvas.fireHits++;
						}
					}
					if (action == "fire" && !game.canvas.fireHitFlags[12] && !arrowHit) {
						game.canvas.fireHitFlags[12] = game.canvas.boundsOverlap(g, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, game.playerTargets.slotX[12],
								1, 11, 8);
						if (game.canvas.fireHitFlags[12]) {
							arrowHit = true;
							game.canvas.fireHits++;
						}
					}
					if (action == "fire" && !game.canvas.fireHitFlags[15] && !arrowHit) {
						game.canvas.fireHitFlags[15] = game.canvas.boundsOverlap(g, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, game.playerTargets.slotX[15],
								30, 11, 8);
						if (game.canvas.fireHitFlags[15]) {
							arrowHit = true;
							game.canvas.fireHits++;
						}
					}
					if (action == "fire" && !game.canvas.fireHitFlags[14] && !arrowHit) {
						game.canvas.fireHitFlags[14] = game.canvas.boundsOverlap(g, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, game.playerTargets.slotX[14],
								30, 11, 8);
						if (game.canvas.fireHitFlags[14]) {
							arrowHit = true;
							game.canvas.fireHits++;
						}
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[0] && !arrowHit) {
					game.canvas.fireHitFlags[0] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[0], 51, 11, 8);
					if (game.canvas.fireHitFlags[0]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[1] && !arrowHit) {
					game.canvas.fireHitFlags[1] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[1], 51, 11, 8);
					if (game.canvas.fireHitFlags[1]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[2] && !arrowHit) {
					game.canvas.fireHitFlags[2] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[2], 80, 11, 8);
					if (game.canvas.fireHitFlags[2]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[3] && !arrowHit) {
					game.canvas.fireHitFlags[3] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[3], 80, 9, 8);
					if (game.canvas.fireHitFlags[3]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[4] && !arrowHit) {
					game.canvas.fireHitFlags[4] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[4], 80, 11, 8);
					if (game.canvas.fireHitFlags[4]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[5] && !arrowHit) {
					game.canvas.fireHitFlags[5] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[5], 80, 9, 8);
					if (game.canvas.fireHitFlags[5]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[6] && !arrowHit) {
					game.canvas.fireHitFlags[6] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[6], 51, 11, 8);
					if (game.canvas.fireHitFlags[6]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[7] && !arrowHit) {
					game.canvas.fireHitFlags[7] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[7], 51, 11, 8);
					if (game.canvas.fireHitFlags[7]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[8] && !arrowHit) {
					game.canvas.fireHitFlags[8] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[8], 30, 11, 8);
					if (game.canvas.fireHitFlags[8]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
				if (action == "fire" && !game.canvas.fireHitFlags[9] && !arrowHit) {
					game.canvas.fireHitFlags[9] = game.canvas.boundsOverlap(g, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, game.playerTargets.slotX[9], 30, 11, 8);
					if (game.canvas.fireHitFlags[9]) {
						arrowHit = true;
						game.canvas.fireHits++;
					}
				}
			}
		}
	}

	/**
	 * Draws a flame on each struck slot of the other side, under the same stage rules as the
	 * matching tests in checkArrowHits, while that slot's burn progress stays within a limit.
	 * Slots come in pairs sharing one burnProgress entry: 16 and 17 use entry 7, 18 and 19 entry
	 * 8, 12 and 13 entry 5, 14 and 15 entry 6, then 0 and 1 entry 4, 2 and 3 entry 3, 4 and 5
	 * entry 2, 6 and 7 entry 1, and 8 and 9 entry 0.
	 */
	public final void drawSlotFires(Graphics g) {
		if (alive || !alive && weaponPose > 0) {
			if (type != "userwarrior" && type != "userhorse") {
				if (type != "opponentwarrior" && type != "opponenthorse")
					return;
				if (game.canvas.stage == 5 || game.canvas.stage == 6 || game.canvas.stage == 7 || game.canvas.stage == 10) {
					// The limit differs by pair, for example 102 here, 131 for slots 12 and 13 and
					// 51 for slots 2 to 5; once the entry is above it the flame is no longer
					// drawn.
					if (game.canvas.fireHitFlags[17] && game.playerTargets.burnProgress[7] <= 102)
						game.canvas.drawFireAnim(g, game.playerTargets.slotX[17], 20, 11, 8, 0);
					if (game.canvas.fireHitFlags[16] && game.playerTargets.burnProgress[7] <= 102)
						game.canvas.drawFireAnim(g, game.playerTargets.slotX[16], 20, 11, 8, 0);
					if (game.canvas.fireHitFlags[19] && game.playerTargets.burnProgress[8] <= 102)
						game.canvas.drawFireAnim(g, game.playerTargets.slotX[19], 20, 11, 8, 9);
					if (game.canvas.fireHitFlags[18] && game.playerTargets.burnProgress[8] <= 102)
						game.canvas.drawFireAnim(g, game.playerTargets.slotX[18], 20, 11, 8, 9);
				}
				if (game.canvas.stage == 8 || game.canvas.stage == 9 || game.canvas.stage == 10) {
					if (game.canvas.fireHitFlags[13] && game.playerTargets.burnProgress[5] <= 131)
						game.canvas.drawFireAnim(g, game.playerTargets.slotX[13], 1, 11, 8, 0);
					if (game.canvas.fireHitFlags[12] && game.playerTargets.burnProgress[5] <= 131)
						game.canvas.drawFireAnim(g, game.playerTargets.slotX[12], 1, 11, 8, 0);
					if (game.canvas.fireHitFlags[15] && game.playerTargets.burnProgress[6] <= 101)
						game.canvas.drawFireAnim(g, game.playerTargets.slotX[15], 30, 11, 8, 9);
					if (game.canvas.fireHitFlags[14] && game.playerTargets.burnProgress[6] <= 101)
						game.canvas.drawFireAnim(g, game.playerTargets.slotX[14], 30, 11, 8, 9);
				}
				if (game.canvas.fireHitFlags[0] && game.playerTargets.burnProgress[4] <= 79)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[0], 51, 11, 8, 0);
				if (game.canvas.fireHitFlags[1] && game.playerTargets.burnProgress[4] <= 79)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[1], 51, 11, 8, 1);
				if (game.canvas.fireHitFlags[2] && game.playerTargets.burnProgress[3] <= 51)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[2], 80, 11, 8, 2);
				if (game.canvas.fireHitFlags[3] && game.playerTargets.burnProgress[3] <= 51)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[3], 80, 11, 8, 3);
				if (game.canvas.fireHitFlags[4] && game.playerTargets.burnProgress[2] <= 51)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[4], 80, 11, 8, 4);
				if (game.canvas.fireHitFlags[5] && game.playerTargets.burnProgress[2] <= 51)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[5], 80, 11, 8, 5);
				if (game.canvas.fireHitFlags[6] && game.playerTargets.burnProgress[1] <= 80)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[6], 51, 11, 8, 6);
				if (game.canvas.fireHitFlags[7] && game.playerTargets.burnProgress[1] <= 80)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[7], 51, 11, 8, 7);
				if (game.canvas.fireHitFlags[8] && game.playerTargets.burnProgress[0] <= 101)
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[8], 30, 11, 8, 8);
				if (game.canvas.fireHitFlags[9] && game.playerTargets.burnProgress[0] <= 101) {
					game.canvas.drawFireAnim(g, game.playerTargets.slotX[9], 30, 11, 8, 9);
					return;
				}
			} else {
				// User units draw flames on enemyTargets from hitFlags, with the user's stage
				// lists.
				if (game.canvas.stage == 2 || game.canvas.stage == 4 || game.canvas.stage == 5 || game.canvas.stage == 7
						|| game.canvas.stage == 9 || game.canvas.stage == 10) {
					if (game.canvas.hitFlags[17] && game.enemyTargets.burnProgress[7] <= 102)
						game.canvas.drawFireAnim(g, game.enemyTargets.slotX[17], 20, 11, 8, 0);
					if (game.canvas.hitFlags[16] && game.enemyTargets.burnProgress[7] <= 102)
						game.canvas.drawFireAnim(g, game.enemyTargets.slotX[16], 20, 11, 8, 0);
					if (game.canvas.hitFlags[19] && game.enemyTargets.burnProgress[8] <= 102)
						game.canvas.drawFireAnim(g, game.enemyTargets.slotX[19], 20, 11, 8, 9);
					if (game.canvas.hitFlags[18] && game.enemyTargets.burnProgress[8] <= 102)
						game.canvas.drawFireAnim(g, game.enemyTargets.slotX[18], 20, 11, 8, 9);
				}
				if (game.canvas.stage == 3 || game.canvas.stage == 4 || game.canvas.stage == 6 || game.canvas.stage == 7
						|| game.canvas.stage == 8 || game.canvas.stage == 9 || game.canvas.stage == 10) {
					if (game.canvas.hitFlags[13] && game.enemyTargets.burnProgress[5] <= 131)
						game.canvas.drawFireAnim(g, game.enemyTargets.slotX[13], 1, 11, 8, 0);
					if (game.canvas.hitFlags[12] && game.enemyTargets.burnProgress[5] <= 131)
						game.canvas.drawFireAnim(g, game.enemyTargets.slotX[12], 1, 11, 8, 0);
					if (game.canvas.hitFlags[15] && game.enemyTargets.burnProgress[6] <= 101)
						game.canvas.drawFireAnim(g, game.enemyTargets.slotX[15], 30, 11, 8, 9);
					if (game.canvas.hitFlags[14] && game.enemyTargets.burnProgress[6] <= 101)
						game.canvas.drawFireAnim(g, game.enemyTargets.slotX[14], 30, 11, 8, 9);
				}
				if (game.canvas.hitFlags[0] && game.enemyTargets.burnProgress[4] <= 79)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[0], 51, 11, 8, 0);
				if (game.canvas.hitFlags[1] && game.enemyTargets.burnProgress[4] <= 79)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[1], 51, 11, 8, 1);
				if (game.canvas.hitFlags[2] && game.enemyTargets.burnProgress[3] <= 51)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[2], 80, 11, 8, 2);
				if (game.canvas.hitFlags[3] && game.enemyTargets.burnProgress[3] <= 51)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[3], 80, 11, 8, 3);
				if (game.canvas.hitFlags[4] && game.enemyTargets.burnProgress[2] <= 51)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[4], 80, 11, 8, 4);
				if (game.canvas.hitFlags[5] && game.enemyTargets.burnProgress[2] <= 51)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[5], 80, 11, 8, 5);
				if (game.canvas.hitFlags[6] && game.enemyTargets.burnProgress[1] <= 80)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[6], 51, 11, 8, 6);
				if (game.canvas.hitFlags[7] && game.enemyTargets.burnProgress[1] <= 80)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[7], 51, 11, 8, 7);
				if (game.canvas.hitFlags[8] && game.enemyTargets.burnProgress[0] <= 101)
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[8], 30, 11, 8, 8);
				if (game.canvas.hitFlags[9] && game.enemyTargets.burnProgress[0] <= 101) {
					game.canvas.drawFireAnim(g, game.enemyTargets.slotX[9], 30, 11, 8, 9);
					return;
				}
			}
		}
	}

	/**
	 * Draws the arrow first, then the unit if alive and on screen, and records lastArrowX and
	 * bodyX for the hit tests that follow. User images use anchor 20 (TOP|LEFT) at offsets from
	 * posX minus scroll; opponent images use anchor 24 at offsets from moveOffset + posX minus
	 * scroll.
	 */
	public final void drawCharacter(Graphics g) {
		if (alive) {
			// headFrame advances only while alive, so a dead unit's head cycle stops.
			headFrame++;
			if (headFrame > 5)
				headFrame = 0;
		}
		if (type == "userwarrior") {
			// The arrow stays drawn after death while a shot is under way, and disappears once it
			// has hit.
			if ((alive || !alive && weaponPose > 0) && !arrowHit) {
				// Before firing the arrow is drawn in hand at the scrolled position; once fired
				// its x leaves out scroll.
				if (game.canvas.warriorFired) {
					// lastArrowX records where the arrow was drawn. checkArrowHits uses it as the
					// arrow's x, so this method must run before the hit test each frame.
					g.drawImage(arrowImage, arrowStartX + posX, (arrowStartY + bob) + baseY, 20);
					lastArrowX = arrowStartX + posX;
				} else if (burnFrame == 0)
					g.drawImage(arrowImage, (arrowStartX - game.canvas.scroll) + posX, (arrowStartY + bob) + baseY, 20);
			}
			// The unit is drawn only if its left point (27) or right point (55) falls inside the
			// 240-wide screen; with scroll 0 and posX -40 those are -13 and 15, and the second
			// lets it draw.
			if (alive && burnFrame <= 0
					&& ((27 - game.canvas.scroll) + posX >= 0 && (27 - game.canvas.scroll) + posX < 240
							|| (55 - game.canvas.scroll) + posX >= 0 && (55 - game.canvas.scroll) + posX < 240)) {
				if (headFrame < 3)
					g.drawImage(headOne, (27 - game.canvas.scroll) + posX, 114 + baseY, 20);
				else
					g.drawImage(headTwo, (27 - game.canvas.scroll) + posX, 114 + baseY, 20);
				// bodyX is updated only when the unit is drawn.
				bodyX = (27 - game.canvas.scroll) + posX;
				g.drawImage(legImage, (33 - game.canvas.scroll) + posX, 124 + baseY, 20);
				g.drawImage(bodyFrame, (30 - game.canvas.scroll) + posX, (116 + bob) + baseY, 20);
				g.drawImage(solShadow, (29 - game.canvas.scroll) + posX, 150 + baseY, 20);
				return;
			}
		} else if (type == "userhorse") {
			// While blinking, a resting arrow shows on even frames only, but an arrow already
			// fired is drawn every frame.
			if ((alive || !alive && weaponPose > 0) && !arrowHit
					&& (!isHitting || isHitting && game.canvas.frameCount % 2 == 0 && weaponPose == 0
							|| isHitting && weaponPose > 0)) {
				if (game.canvas.warriorFired) {
					g.drawImage(arrowImage, arrowStartX + posX, (arrowStartY + bob) + baseY, 20);
					lastArrowX = arrowStartX + posX;
				} else if (burnFrame == 0)
					g.drawImage(arrowOne, (arrowStartX - game.canvas.scroll) + posX, (arrowStartY + bob) + baseY, 20);
			}
			// While isHitting, odd frames skip the horse, which makes it blink.
			if (alive && (!isHitting || isHitting && game.canvas.frameCount % 2 == 0)) {
				if ((17 - game.canvas.scroll) + posX >= 0 && (17 - game.canvas.scroll) + posX < 240
						|| (58 - game.canvas.scroll) + posX >= 0 && (58 - game.canvas.scroll) + posX < 240) {
					g.drawImage(horseShadow, (20 - game.canvas.scroll) + posX, 160 + baseY, 20);
					g.drawImage(legImage, (17 - game.canvas.scroll) + posX, 124 + baseY, 20);
					if (headFrame < 3)
						g.drawImage(headOne, (27 - game.canvas.scroll) + posX, (114 + bob) + baseY, 20);
					else
						g.drawImage(headTwo, (27 - game.canvas.scroll) + posX, (114 + bob) + baseY, 20);
					g.drawImage(bodyFrame, (30 - game.canvas.scroll) + posX, (116 + bob) + baseY, 20);
					// The red bar is damageBar wide inside a 36-wide black outline: empty, half
					// after one blast, full after two.
					g.setColor(255, 0, 0);
					g.fillRect((20 - game.canvas.scroll) + posX, 165 + baseY, damageBar, 2);
					g.setColor(0, 0, 0);
					g.drawRect((20 - game.canvas.scroll) + posX, 165 + baseY, 36, 2);
				}
				bodyX = (17 - game.canvas.scroll) + posX;
			}
			// blinkFrames counts every call while isHitting; at 20 the horse dies and its walking
			// target is cleared.
			if (isHitting)
				blinkFrames++;
			if (blinkFrames >= 20) {
				alive = false;
				isHitting = false;
				blinkFrames = 0;
				directionKnown = false;
				return;
			}
		} else if (type == "opponentwarrior") {
			// A burning opponent still draws an arrow already fired (weaponPose > 0).
			if ((alive && (burnFrame == 0 || weaponPose > 0) || !alive && weaponPose > 0) && !arrowHit) {
				if (action == "fire") {
					// Anchor 24 is TOP|RIGHT, so opponent images grow leftward from the x given.
					// The 22 subtracted below shifts lastArrowX to the arrow's left edge for the
					// hit test.
					g.drawImage(arrowImageFlipped, (arrowStartX + moveOffset) - game.canvas.scroll + posX,
							(arrowStartY + bob) + baseY, 24);
					lastArrowX = ((arrowStartX + moveOffset) + posX) - game.canvas.scroll - 22;
				} else if (burnFrame == 0)
					g.drawImage(arrowOneFlipped, (arrowStartX + moveOffset) - game.canvas.scroll + posX,
							(arrowStartY + bob) + baseY, 24);
			}
			if (alive && burnFrame <= 0) {
				// Visible if the point at -16 or at 39 past moveOffset + posX - scroll is on
				// screen.
				if ((-16 + moveOffset) - game.canvas.scroll + posX >= 0 && (-16 + moveOffset) - game.canvas.scroll + posX < 240
						|| (39 + moveOffset) - game.canvas.scroll + posX >= 0
								&& (39 + moveOffset) - game.canvas.scroll + posX < 240) {
					if (headFrame < 3)
						g.drawImage(headOneFlipped, (39 + moveOffset) - game.canvas.scroll + posX, 114 + baseY, 24);
					else
						g.drawImage(headTwoFlipped, (39 + moveOffset) - game.canvas.scroll + posX, 114 + baseY, 24);
					g.drawImage(legImageFlipped, (33 + moveOffset) - game.canvas.scroll + posX, 124 + baseY, 24);
					g.drawImage(bodyFrameFlipped, (36 + moveOffset) - game.canvas.scroll + posX, (116 + bob) + baseY, 24);
					g.drawImage(solShadow, (37 + moveOffset) - game.canvas.scroll + posX, 150 + baseY, 24);
				}
				// Unlike the user warrior, bodyX is set even when the unit is off screen.
				bodyX = (5 + moveOffset) - game.canvas.scroll + posX;
				return;
			}
		} else if (type == "opponenthorse") {
			if ((alive || !alive && weaponPose > 0) && !arrowHit
					&& (!isHitting || isHitting && game.canvas.frameCount % 2 == 0 && weaponPose == 0
							|| isHitting && weaponPose > 0)) {
				if (action == "fire") {
					g.drawImage(arrowImageFlipped, (arrowStartX + moveOffset) - game.canvas.scroll + posX,
							(arrowStartY + bob) + baseY, 24);
					lastArrowX = ((arrowStartX + moveOffset) + posX) - game.canvas.scroll - 22;
				} else if (burnFrame == 0)
					g.drawImage(arrowOneFlipped, (arrowStartX + moveOffset) - game.canvas.scroll + posX,
							(arrowStartY + bob) + baseY, 24);
			}
			if (alive && (!isHitting || isHitting && game.canvas.frameCount % 2 == 0)) {
				if ((6 + moveOffset) - game.canvas.scroll + posX >= 0 && (6 + moveOffset) - game.canvas.scroll + posX < 240
						|| (47 + moveOffset) - game.canvas.scroll + posX >= 0
								&& (47 + moveOffset) - game.canvas.scroll + posX < 240) {
					g.drawImage(horseShadow, (46 + moveOffset) - game.canvas.scroll + posX, 160 + baseY, 24);
					g.drawImage(legImageFlipped, (49 + moveOffset) - game.canvas.scroll + posX, 124 + baseY, 24);
					if (headFrame < 3)
						g.drawImage(headOneFlipped, (39 + moveOffset) - game.canvas.scroll + posX, (114 + bob) + baseY, 24);
					else
						g.drawImage(headTwoFlipped, (39 + moveOffset) - game.canvas.scroll + posX, (114 + bob) + baseY, 24);
					g.drawImage(bodyFrameFlipped, (36 + moveOffset) - game.canvas.scroll + posX, (116 + bob) + baseY, 24);
					g.setColor(255, 0, 0);
					// Same bar as the user horse, drawn from 10 past moveOffset + posX minus
					// scroll.
					g.fillRect((10 - game.canvas.scroll + moveOffset) + posX, 165 + baseY, damageBar, 2);
					g.setColor(0, 0, 0);
					g.drawRect((10 - game.canvas.scroll + moveOffset) + posX, 165 + baseY, 36, 2);
				}
				bodyX = (15 + moveOffset) - game.canvas.scroll + posX;
			}
			if (isHitting)
				blinkFrames++;
			// Same blinking death as the user horse.
			if (blinkFrames >= 20) {
				alive = false;
				isHitting = false;
				blinkFrames = 0;
				directionKnown = false;
			}
		}
	}

	/**
	 * Tests the user unit's body against the enemy catapult's shot and, once hit, plays the burn
	 * or blast each frame until that animation clears hitChecked. The test runs only while the
	 * shot's action is fire at shotStage 2 or below and no flame is active; a hit sets
	 * flameActive, which stops further tests until drawHitPose or drawHorseHit clears it.
	 */
	public final void drawUserHit(Graphics g) {
		if (alive) {
			if (game.enemyCatapult.action == "fire" && !hitChecked && !game.canvas.flameActive
					&& game.enemyCatapult.shotStage <= 2) {
				// The body box is bodyX, 114, 28 by 38, so drawCharacter must have set bodyX this
				// frame; the shot box is lastX and shotY + bob, 15 by 20. The body's y leaves out
				// baseY.
				hitChecked = game.canvas.boundsOverlap(g, bodyX, 114, 28, 38, game.enemyCatapult.lastX,
						game.enemyCatapult.shotY + game.enemyCatapult.bob, 15, 20);
				if (hitChecked)
					game.canvas.flameActive = true;
			}
			if (hitChecked) {
				if (type == "userwarrior") {
					// The warrior's burn is placed at the head's x, 27 past posX minus scroll.
					drawHitPose(g, (27 - game.canvas.scroll) + posX, 114 + baseY, 13, 38);
					return;
				}
				if (type == "userhorse")
					drawHorseHit(g, bodyX, 114 + baseY, 40, 58);
			}
		}
	}

	/**
	 * Same test against the player's catapult shot, gated by launched and hitRegistered instead; a
	 * hit sets hitRegistered and adds 100 to killScore once.
	 */
	public final void drawOpponentHit(Graphics g) {
		if (alive) {
			if (game.canvas.launched && !hitChecked && !game.canvas.hitRegistered && game.playerCatapult.shotStage <= 2) {
				hitChecked = game.canvas.boundsOverlap(g, bodyX, 114, 28, 38, game.playerCatapult.lastX,
						game.playerCatapult.shotY + game.playerCatapult.bob, 15, 20);
				if (hitChecked) {
					game.canvas.hitRegistered = true;
					game.canvas.killScore += 100;
				}
			}
			if (hitChecked) {
				if (type == "opponentwarrior") {
					drawHitPose(g, bodyX, 114 + baseY, 13, 38);
					return;
				}
				if (type == "opponenthorse")
					drawHorseHit(g, bodyX - 5, 114 + baseY, 40, 58);
			}
		}
	}

	/**
	 * burnFrame counts the burn frames, stepping once every third frame. Frames 0 to 4 pick the
	 * five burn images, and reaching 5 kills the unit, for example after about 15 frames.
	 */
	public final void drawHitPose(Graphics g, int x, int y, int width, int height) {
		if (game.canvas.frameCount % 3 == 0)
			burnFrame++;
		if (type == "userwarrior") {
			// The user burn is drawn at x as given; the opponent's at the middle of the width, for
			// example x + 6 for width 13.
			burnX = x;
			// An off-screen burn is not drawn but still advances and still kills.
			if (burnX >= 0 && burnX < 240)
				switch (burnFrame) {
				case 0:
					// Anchor 36 is BOTTOM|HCENTER, so y + height (114 + baseY + 38) puts the flames at
					// the unit's feet.
					g.drawImage(solburnOne, burnX, y + height, 36);
					break;

				case 1:
					g.drawImage(solburnTwo, burnX, y + height, 36);
					break;

				case 2:
					g.drawImage(solburnThree, burnX, y + height, 36);
					break;

				case 3:
					g.drawImage(solburnFour, burnX, y + height, 36);
					break;

				case 4:
				case 5:
					g.drawImage(solburnFive, burnX, y + height, 36);
					break;

				default:
					break;
				}
		} else if (type == "opponentwarrior") {
			burnX = x + width / 2;
			if (burnX >= 0 && burnX < 240)
				switch (burnFrame) {
				case 0:
					g.drawImage(solburnOne, burnX, y + height, 36);
					break;

				case 1:
					g.drawImage(solburnTwo, burnX, y + height, 36);
					break;

				case 2:
					g.drawImage(solburnThree, burnX, y + height, 36);
					break;

				case 3:
					g.drawImage(solburnFour, burnX, y + height, 36);
					break;

				case 4:
				case 5:
					g.drawImage(solburnFive, burnX, y + height, 36);
					break;

				default:
					break;
				}
		}
		// On reaching 5 the unit dies and hitChecked clears, which ends the calls from drawUserHit
		// or drawOpponentHit.
		if (burnFrame >= 5)
			if (type == "userwarrior") {
				// Clearing flameActive lets the next enemy shot be tested; the death adds one to
				// damageDealt and removes one from unitCount.
				game.canvas.flameActive = false;
				burnFrame = 0;
				alive = false;
				hitChecked = false;
				game.canvas.damageDealt++;
				game.canvas.unitCount--;
				// An x at or below -30 clears atLeftLimit, and one at or above 120 clears
				// atRightLimit.
				if (x <= -30) {
					atLeftLimit = false;
					return;
				}
				if (x >= 120) {
					atRightLimit = false;
					return;
				}
			} else if (type == "opponentwarrior") {
				// Clearing hitRegistered lets the player's next shot be tested against opponents;
				// enemyDamage counts the kill.
				game.canvas.hitRegistered = false;
				burnFrame = 0;
				alive = false;
				hitChecked = false;
				game.canvas.enemyDamage++;
			}
	}

	/**
	 * explosionFrame steps every third frame through two blasts placed apart on the horse. Frame 4
	 * sets isHitting if the horse already carries a previous hit (damageBar >= 18), which starts
	 * the blinking death in drawCharacter.
	 */
	public final void drawHorseHit(Graphics g, int x, int y, int width, int height) {
		if (game.canvas.frameCount % 3 == 0)
			explosionFrame++;
		// With width 40 the user horse's blasts sit at x + 30 and x + 20, the opponent horse's at
		// x + 10 and x + 20.
		if (type == "userhorse") {
			// Both blast x positions are built from x only; y supplies the vertical positions.
			upperBlastX = (x + (3 * width) / 4);
			lowerBlastX = (x + width / 2);
		} else if (type == "opponenthorse") {
			upperBlastX = (x + width / 4);
			lowerBlastX = (x + width / 2);
		}
		// Anchor 33 is BOTTOM|HCENTER, so each blast is centred on its x with its bottom at y + 43
		// (3 * 58 / 4 rounded down) for the lower blast or y + 29 for the upper one, with height
		// 58. The lower blast starts at step 0 and the upper one follows a step behind.
		switch (explosionFrame) {
		case 0:
			g.drawImage(CatapultSprite.blastFrame1, lowerBlastX, y + (3 * height) / 4, 33);
			break;

		case 1:
			g.drawImage(CatapultSprite.blastFrame2, lowerBlastX, y + (3 * height) / 4, 33);
			g.drawImage(CatapultSprite.blastFrame1, upperBlastX, y + height / 2, 33);
			break;

		case 2:
			g.drawImage(CatapultSprite.blastFrame3, lowerBlastX, y + (3 * height) / 4, 33);
			g.drawImage(CatapultSprite.blastFrame2, upperBlastX, y + height / 2, 33);
			break;

		case 3:
			g.drawImage(CatapultSprite.blastFrame4, lowerBlastX, y + (3 * height) / 4, 33);
			g.drawImage(CatapultSprite.blastFrame3, upperBlastX, y + height / 2, 33);
			break;

		case 4:
			g.drawImage(CatapultSprite.blastFrame4, upperBlastX, y + height / 2, 33);
			if (damageBar >= 18)
				isHitting = true;
			break;
		}
		// Step 5 draws nothing and ends the blast: hitChecked clears and the bar grows by 18.
		if (explosionFrame > 4)
			if (type == "userhorse") {
				game.canvas.flameActive = false;
				explosionFrame = 0;
				hitChecked = false;
				// Each finished blast removes one from unitCount; the blast that fills the bar
				// removes another and adds one to damageDealt.
				game.canvas.unitCount--;
				damageBar += 18;
				// Clamped at 36 so the fill never passes the outline.
				if (damageBar >= 36) {
					damageBar = 36;
					game.canvas.damageDealt++;
					game.canvas.unitCount--;
				}
				if (x <= -30) {
					atLeftLimit = false;
					return;
				}
				if (x >= 120) {
					atRightLimit = false;
					return;
				}
			} else if (type == "opponenthorse") {
				// The opponent horse adds to enemyDamage only when its bar fills.
				game.canvas.hitRegistered = false;
				explosionFrame = 0;
				hitChecked = false;
				damageBar += 18;
				if (damageBar >= 36) {
					damageBar = 36;
					game.canvas.enemyDamage++;
				}
			}
	}

	/**
	 * Readies the unit for another shot: clearing weaponPose, arrowHit and directionKnown lets the
	 * arrow be drawn and hit-tested again and lets update roll a new walking target. The images
	 * and arrow start follow opponentWeapon, with the same values as the pre-fire switch in
	 * update, whatever the unit's type.
	 */
	public final void resetAttack() {
		weaponPose = 0;
		arrowHit = false;
		directionKnown = false;
		if (opponentWeapon == 0) {
			bodyFrame = fireOneB;
			bodyFrameFlipped = fireOneBFlipped;
			arrowImage = arrowOneB;
			arrowImageFlipped = arrowOneBFlipped;
			arrowStartX = 30;
			arrowStartY = 122;
			return;
		}
		if (opponentWeapon == 1) {
			bodyFrame = fireOneA;
			bodyFrameFlipped = fireOneAFlipped;
			arrowImage = arrowOneA;
			arrowImageFlipped = arrowOneAFlipped;
			arrowStartX = 28;
			arrowStartY = 126;
			return;
		}
		if (opponentWeapon == 2) {
			bodyFrame = fireOne;
			bodyFrameFlipped = fireOneFlipped;
			arrowImage = arrowOne;
			arrowImageFlipped = arrowOneFlipped;
			arrowStartX = 30;
			arrowStartY = 123;
		}
	}

}
