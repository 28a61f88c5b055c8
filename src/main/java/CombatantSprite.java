import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CombatantSprite implements Runnable {

	MatchstickWarriors_M3 g;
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
	Image bodyFrame;
	Image bodyFrameFlipped;
	Image legImage;
	Image legImageFlipped;
	Image arrowImage;
	Image arrowImageFlipped;
	int bob;
	int moveOffset;
	int animFrame;
	int headFrame;
	int arrowStartX;
	int arrowStartY;
	int arrowWidth;
	int arrowHeight;
	int weaponPose;
	int burnFrame;
	int lastArrowX;
	int posX;
	int baseY;
	int bodyX;
	int burnX;
	int explosionFrame;
	int upperBlastX;
	int lowerBlastX;
	int damageBar;
	int blinkFrames;
	// arrow variant chosen by the player
	static int userWeapon;
	// arrow variant chosen by the opponent
	static int opponentWeapon;
	// opponent's walking target offset
	static int targetMoveOffset;
	static boolean imagesLoaded;
	static boolean atLeftLimit;
	static boolean atRightLimit;
	boolean alive;
	boolean arrowHit;
	boolean hitChecked;
	boolean directionKnown;
	boolean isHitting;
	String type;
	static String action;
	Random random;

	public CombatantSprite(MatchstickWarriors_M3 g, String s, int i, int j) {

		random = new Random();
		this.g = g;
		type = s;
		posX = i;
		baseY = j;
		if (s == "userwarrior") {
			arrowStartX = 37;
			arrowStartY = 123;
			legImage = walkOne;
			legImageFlipped = walkOneFlipped;
		} else if (s == "opponentwarrior") {
			arrowStartX = 30;
			arrowStartY = 123;
			legImage = walkOne;
			legImageFlipped = walkOneFlipped;
		} else if (s == "userhorse") {
			arrowStartX = 37;
			arrowStartY = 123;
			legImage = horseOne;
			legImageFlipped = horseOneFlipped;
		} else if (s == "opponenthorse") {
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
		imagesLoaded = true;
	}

	public final void update() {

		// The type strings are compared by reference, so callers must pass these exact literals.
		// Any other type returns at once and leaves the sprite unchanged.
		if (type != "userwarrior" && type != "userhorse") {
			if (type != "opponentwarrior" && type != "opponenthorse")
				return;
			// This branch drives the opponent. It steps moveOffset one unit per frame toward targetMoveOffset.
			// When the two are equal it picks an arrow variant and starts firing.
			if (alive) {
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
				if (weaponPose == 0 && !directionKnown)
					targetMoveOffset = Math.abs(random.nextInt() % 120) - 70;
				if (moveOffset > targetMoveOffset) {
					action = "wleft";
					directionKnown = true;
				} else if (moveOffset < targetMoveOffset) {
					action = "wright";
					directionKnown = true;
				} else if (moveOffset == targetMoveOffset) {
					if (weaponPose == 0) {
						// Like targetMoveOffset, the absolute remainder keeps the variant in 0..2, matching
						// the three cases of each arrow switch below.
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
					if (g.canvas.frameCount % 3 == 0)
						if (bob == 1)
							bob = 0;
						else
							bob = 1;
				} else if (action == "wright") {
					moveOffset++;
					animFrame++;
					if (g.canvas.frameCount % 3 == 0)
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
			// A unit that dies mid-shot (weaponPose > 0) still finishes its firing animation. A
			// dead unit that has not started firing is frozen.
			if (action == "fire" && (alive || !alive && weaponPose > 0)) {
				weaponPose++;
				// weaponPose saturates at 7, so the last case of the pose switch holds the recoil
				// frame until resetAttack clears it.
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
				// Poses 2 and 4 nudge posX left and then right by one unit, so the body shakes
				// during the shot and ends at its original place.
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
		// From here on the code serves only the user's units. Movement is read from the canvas key
		// state instead of a random target.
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
			if (g.canvas.pendingMove == "wleft") {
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
						if (g.canvas.frameCount % 3 == 0)
							if (bob == 1)
								bob = 0;
							else
								bob = 1;
						if (g.canvas.running && type == "userhorse")
							;
					}
				} else if (type == "userhorse") {
					legImage = horseOne;
					legImageFlipped = horseOneFlipped;
				}
			} else if (g.canvas.pendingMove == "wright") {
				if (!atRightLimit) {
					posX++;
					// 120 is the right walking limit and mirrors the -30 limit above, latching
					// atRightLimit.
					if (posX >= 120) {
						posX = 120;
						atRightLimit = true;
					} else {
						atLeftLimit = false;
						animFrame++;
						if (g.canvas.frameCount % 3 == 0)
							if (bob == 1)
								bob = 0;
							else
								bob = 1;
						if (g.canvas.running && type == "userhorse")
							;
					}
				} else if (type == "userhorse") {
					legImage = horseOne;
					legImageFlipped = horseOneFlipped;
				}
			}
			// The arrow variant in userWeapon is applied only before the shot. Changing userWeapon
			// during flight would not swap the flying arrow's image.
			if (!g.canvas.warriorFired)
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
		if (g.canvas.warriorFired && (alive || !alive && weaponPose > 0)) {
			weaponPose++;
			if (weaponPose >= 7)
				weaponPose = 7;
			// The user's arrow keeps its x here. Its flight along x comes from arrowStartX changes
			// made outside this method. Only the y drift of 1, 2 or 3 units per frame is applied
			// here.
			if (userWeapon == 0)
				arrowStartY--;
			else if (userWeapon == 1)
				arrowStartY -= 2;
			else if (userWeapon == 2)
				arrowStartY -= 3;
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
	 * This tests the flying arrow against each castle slot and marks the first slot struck. The
	 * arrowHit flag limits one arrow to one hit and one scoring. Each slot can be hit at most
	 * once, because its flag is never cleared here.
	 */
	public final void checkArrowHits(Graphics g1) {
		if (alive || !alive && weaponPose > 0) {
			if (type == "userwarrior" || type == "userhorse") {
				// The upper slots 16 to 19 can only be hit in the listed canvas stages; slots 12
				// to 15 follow the next stage list. Slots 0 to 9 can be hit in every stage.
				if (g.canvas.stage == 2 || g.canvas.stage == 4 || g.canvas.stage == 5 || g.canvas.stage == 7
						|| g.canvas.stage == 9 || g.canvas.stage == 10) {
					if (g.canvas.warriorFired && !g.canvas.hitFlags[17] && !arrowHit) {
						// The arrow box is 23 by 17 at the last drawn arrow position. Each target
						// box is 11 wide (9 for slots 3 and 5) and 8 high, at the slot's x and a
						// fixed y of 1, 20, 30, 51 or 80.
						g.canvas.hitFlags[17] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, g.enemyTargets.slotX[17], 20, 11, 8);
						if (g.canvas.hitFlags[17]) {
							arrowHit = true;
							g.canvas.hits++;
							// Every user hit adds 100 to hitScore and one to hits. Opponent hits
							// below only count fireHits.
							g.canvas.hitScore += 100;
						}
					}
					if (g.canvas.warriorFired && !g.canvas.hitFlags[16] && !arrowHit) {
						g.canvas.hitFlags[16] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, g.enemyTargets.slotX[16], 20, 11, 8);
						if (g.canvas.hitFlags[16]) {
							arrowHit = true;
							g.canvas.hits++;
							g.canvas.hitScore += 100;
						}
					}
					if (g.canvas.warriorFired && !g.canvas.hitFlags[19] && !arrowHit) {
						g.canvas.hitFlags[19] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, g.enemyTargets.slotX[19], 20, 11, 8);
						if (g.canvas.hitFlags[19]) {
							arrowHit = true;
							g.canvas.hits++;
							g.canvas.hitScore += 100;
						}
					}
					if (g.canvas.warriorFired && !g.canvas.hitFlags[18] && !arrowHit) {
						g.canvas.hitFlags[18] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, g.enemyTargets.slotX[18], 20, 11, 8);
						if (g.canvas.hitFlags[18]) {
							arrowHit = true;
							g.canvas.hits++;
							g.canvas.hitScore += 100;
						}
					}
				}
				if (g.canvas.stage == 3 || g.canvas.stage == 4 || g.canvas.stage == 6 || g.canvas.stage == 7
						|| g.canvas.stage == 8 || g.canvas.stage == 9 || g.canvas.stage == 10) {
					if (g.canvas.warriorFired && !g.canvas.hitFlags[13] && !arrowHit) {
						g.canvas.hitFlags[13] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, g.enemyTargets.slotX[13], 1, 11, 8);
						if (g.canvas.hitFlags[13]) {
							arrowHit = true;
							g.canvas.hits++;
							g.canvas.hitScore += 100;
						}
					}
					if (g.canvas.warriorFired && !g.canvas.hitFlags[12] && !arrowHit) {
						g.canvas.hitFlags[12] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, g.enemyTargets.slotX[12], 1, 11, 8);
						if (g.canvas.hitFlags[12]) {
							arrowHit = true;
							g.canvas.hits++;
							g.canvas.hitScore += 100;
						}
					}
					if (g.canvas.warriorFired && !g.canvas.hitFlags[15] && !arrowHit) {
						g.canvas.hitFlags[15] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, g.enemyTargets.slotX[15], 30, 11, 8);
						if (g.canvas.hitFlags[15]) {
							arrowHit = true;
							g.canvas.hits++;
							g.canvas.hitScore += 100;
						}
					}
					if (g.canvas.warriorFired && !g.canvas.hitFlags[14] && !arrowHit) {
						g.canvas.hitFlags[14] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
								arrowWidth, arrowHeight, g.enemyTargets.slotX[14], 30, 11, 8);
						if (g.canvas.hitFlags[14]) {
							arrowHit = true;
							g.canvas.hits++;
							g.canvas.hitScore += 100;
						}
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[0] && !arrowHit) {
					g.canvas.hitFlags[0] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[0], 51, 11, 8);
					if (g.canvas.hitFlags[0]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[1] && !arrowHit) {
					g.canvas.hitFlags[1] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[1], 51, 11, 8);
					if (g.canvas.hitFlags[1]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[2] && !arrowHit) {
					g.canvas.hitFlags[2] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[2], 80, 11, 8);
					if (g.canvas.hitFlags[2]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[3] && !arrowHit) {
					g.canvas.hitFlags[3] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[3], 80, 9, 8);
					if (g.canvas.hitFlags[3]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[4] && !arrowHit) {
					g.canvas.hitFlags[4] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[4], 80, 11, 8);
					if (g.canvas.hitFlags[4]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[5] && !arrowHit) {
					g.canvas.hitFlags[5] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[5], 80, 9, 8);
					if (g.canvas.hitFlags[5]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[6] && !arrowHit) {
					g.canvas.hitFlags[6] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[6], 51, 11, 8);
					if (g.canvas.hitFlags[6]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[7] && !arrowHit) {
					g.canvas.hitFlags[7] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[7], 51, 11, 8);
					if (g.canvas.hitFlags[7]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[8] && !arrowHit) {
					g.canvas.hitFlags[8] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[8], 30, 11, 8);
					if (g.canvas.hitFlags[8]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				if (g.canvas.warriorFired && !g.canvas.hitFlags[9] && !arrowHit) {
					g.canvas.hitFlags[9] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.enemyTargets.slotX[9], 30, 11, 8);
					if (g.canvas.hitFlags[9]) {
						arrowHit = true;
						g.canvas.hits++;
						g.canvas.hitScore += 100;
					}
				}
				return;
			}
			// The opponent shares checkArrowHits but uses playerTargets slots and fireHitFlags.
			// Its stage lists differ from the user's: 5, 6, 7, 10 for slots 16 to 19, and 8, 9, 10
			// for slots 12 to 15.
			if (type == "opponentwarrior" || type == "opponenthorse") {
				if (g.canvas.stage == 5 || g.canvas.stage == 6 || g.canvas.stage == 7 || g.canvas.stage == 10) {
					if (action == "fire" && !g.canvas.fireHitFlags[17] && !arrowHit) {
						g.canvas.fireHitFlags[17] = g.canvas.boundsOverlap(g1, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, g.playerTargets.slotX[17],
								20, 11, 8);
						if (g.canvas.fireHitFlags[17]) {
							arrowHit = true;
							g.canvas.fireHits++;
						}
					}
					if (action == "fire" && !g.canvas.fireHitFlags[16] && !arrowHit) {
						g.canvas.fireHitFlags[16] = g.canvas.boundsOverlap(g1, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, g.playerTargets.slotX[16],
								20, 11, 8);
						if (g.canvas.fireHitFlags[16]) {
							arrowHit = true;
							g.canvas.fireHits++;
						}
					}
					if (action == "fire" && !g.canvas.fireHitFlags[19] && !arrowHit) {
						g.canvas.fireHitFlags[19] = g.canvas.boundsOverlap(g1, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, g.playerTargets.slotX[19],
								20, 11, 8);
						if (g.canvas.fireHitFlags[19]) {
							arrowHit = true;
							g.canvas.fireHits++;
						}
					}
					if (action == "fire" && !g.canvas.fireHitFlags[18] && !arrowHit) {
						g.canvas.fireHitFlags[18] = g.canvas.boundsOverlap(g1, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, g.playerTargets.slotX[18],
								20, 11, 8);
						if (g.canvas.fireHitFlags[18]) {
							arrowHit = true;
							g.canvas.fireHits++;
						}
					}
				}
				if (g.canvas.stage == 8 || g.canvas.stage == 9 || g.canvas.stage == 10) {
					if (action == "fire" && !g.canvas.fireHitFlags[13] && !arrowHit) {
						g.canvas.fireHitFlags[13] = g.canvas.boundsOverlap(g1, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, g.playerTargets.slotX[13],
								1, 11, 8);
						if (g.canvas.fireHitFlags[13]) {
							arrowHit = true;
							g.canvas.fireHits++;
						}
					}
					if (action == "fire" && !g.canvas.fireHitFlags[12] && !arrowHit) {
						g.canvas.fireHitFlags[12] = g.canvas.boundsOverlap(g1, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, g.playerTargets.slotX[12],
								1, 11, 8);
						if (g.canvas.fireHitFlags[12]) {
							arrowHit = true;
							g.canvas.fireHits++;
						}
					}
					if (action == "fire" && !g.canvas.fireHitFlags[15] && !arrowHit) {
						g.canvas.fireHitFlags[15] = g.canvas.boundsOverlap(g1, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, g.playerTargets.slotX[15],
								30, 11, 8);
						if (g.canvas.fireHitFlags[15]) {
							arrowHit = true;
							g.canvas.fireHits++;
						}
					}
					if (action == "fire" && !g.canvas.fireHitFlags[14] && !arrowHit) {
						g.canvas.fireHitFlags[14] = g.canvas.boundsOverlap(g1, lastArrowX,
								(arrowStartY + bob) + baseY, arrowWidth, arrowHeight, g.playerTargets.slotX[14],
								30, 11, 8);
						if (g.canvas.fireHitFlags[14]) {
							arrowHit = true;
							g.canvas.fireHits++;
						}
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[0] && !arrowHit) {
					g.canvas.fireHitFlags[0] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[0], 51, 11, 8);
					if (g.canvas.fireHitFlags[0]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[1] && !arrowHit) {
					g.canvas.fireHitFlags[1] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[1], 51, 11, 8);
					if (g.canvas.fireHitFlags[1]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[2] && !arrowHit) {
					g.canvas.fireHitFlags[2] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[2], 80, 11, 8);
					if (g.canvas.fireHitFlags[2]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[3] && !arrowHit) {
					g.canvas.fireHitFlags[3] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[3], 80, 9, 8);
					if (g.canvas.fireHitFlags[3]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[4] && !arrowHit) {
					g.canvas.fireHitFlags[4] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[4], 80, 11, 8);
					if (g.canvas.fireHitFlags[4]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[5] && !arrowHit) {
					g.canvas.fireHitFlags[5] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[5], 80, 9, 8);
					if (g.canvas.fireHitFlags[5]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[6] && !arrowHit) {
					g.canvas.fireHitFlags[6] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[6], 51, 11, 8);
					if (g.canvas.fireHitFlags[6]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[7] && !arrowHit) {
					g.canvas.fireHitFlags[7] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[7], 51, 11, 8);
					if (g.canvas.fireHitFlags[7]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[8] && !arrowHit) {
					g.canvas.fireHitFlags[8] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[8], 30, 11, 8);
					if (g.canvas.fireHitFlags[8]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
				if (action == "fire" && !g.canvas.fireHitFlags[9] && !arrowHit) {
					g.canvas.fireHitFlags[9] = g.canvas.boundsOverlap(g1, lastArrowX, (arrowStartY + bob) + baseY,
							arrowWidth, arrowHeight, g.playerTargets.slotX[9], 30, 11, 8);
					if (g.canvas.fireHitFlags[9]) {
						arrowHit = true;
						g.canvas.fireHits++;
					}
				}
			}
		}
	}

	/**
	 * This draws a fire animation on each castle slot already hit, for as long as that slot's
	 * burnProgress stays at or below its limit. Adjacent slot pairs share one burnProgress entry,
	 * so both flames of a pair stop together.
	 */
	public final void drawArrows(Graphics g1) {
		if (alive || !alive && weaponPose > 0) {
			if (type != "userwarrior" && type != "userhorse") {
				if (type != "opponentwarrior" && type != "opponenthorse")
					return;
				if (g.canvas.stage == 5 || g.canvas.stage == 6 || g.canvas.stage == 7 || g.canvas.stage == 10) {
					if (g.canvas.fireHitFlags[17] && g.playerTargets.burnProgress[7] <= 102)
						g.canvas.drawFireAnim(g1, g.playerTargets.slotX[17], 20, 11, 8, 0);
					if (g.canvas.fireHitFlags[16] && g.playerTargets.burnProgress[7] <= 102)
						g.canvas.drawFireAnim(g1, g.playerTargets.slotX[16], 20, 11, 8, 0);
					if (g.canvas.fireHitFlags[19] && g.playerTargets.burnProgress[8] <= 102)
						g.canvas.drawFireAnim(g1, g.playerTargets.slotX[19], 20, 11, 8, 9);
					if (g.canvas.fireHitFlags[18] && g.playerTargets.burnProgress[8] <= 102)
						g.canvas.drawFireAnim(g1, g.playerTargets.slotX[18], 20, 11, 8, 9);
				}
				if (g.canvas.stage == 8 || g.canvas.stage == 9 || g.canvas.stage == 10) {
					if (g.canvas.fireHitFlags[13] && g.playerTargets.burnProgress[5] <= 131)
						g.canvas.drawFireAnim(g1, g.playerTargets.slotX[13], 1, 11, 8, 0);
					if (g.canvas.fireHitFlags[12] && g.playerTargets.burnProgress[5] <= 131)
						g.canvas.drawFireAnim(g1, g.playerTargets.slotX[12], 1, 11, 8, 0);
					if (g.canvas.fireHitFlags[15] && g.playerTargets.burnProgress[6] <= 101)
						g.canvas.drawFireAnim(g1, g.playerTargets.slotX[15], 30, 11, 8, 9);
					if (g.canvas.fireHitFlags[14] && g.playerTargets.burnProgress[6] <= 101)
						g.canvas.drawFireAnim(g1, g.playerTargets.slotX[14], 30, 11, 8, 9);
				}
				if (g.canvas.fireHitFlags[0] && g.playerTargets.burnProgress[4] <= 79)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[0], 51, 11, 8, 0);
				if (g.canvas.fireHitFlags[1] && g.playerTargets.burnProgress[4] <= 79)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[1], 51, 11, 8, 1);
				if (g.canvas.fireHitFlags[2] && g.playerTargets.burnProgress[3] <= 51)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[2], 80, 11, 8, 2);
				if (g.canvas.fireHitFlags[3] && g.playerTargets.burnProgress[3] <= 51)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[3], 80, 11, 8, 3);
				if (g.canvas.fireHitFlags[4] && g.playerTargets.burnProgress[2] <= 51)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[4], 80, 11, 8, 4);
				if (g.canvas.fireHitFlags[5] && g.playerTargets.burnProgress[2] <= 51)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[5], 80, 11, 8, 5);
				if (g.canvas.fireHitFlags[6] && g.playerTargets.burnProgress[1] <= 80)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[6], 51, 11, 8, 6);
				if (g.canvas.fireHitFlags[7] && g.playerTargets.burnProgress[1] <= 80)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[7], 51, 11, 8, 7);
				if (g.canvas.fireHitFlags[8] && g.playerTargets.burnProgress[0] <= 101)
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[8], 30, 11, 8, 8);
				// The final return only ends the method early and changes nothing else.
				if (g.canvas.fireHitFlags[9] && g.playerTargets.burnProgress[0] <= 101) {
					g.canvas.drawFireAnim(g1, g.playerTargets.slotX[9], 30, 11, 8, 9);
					return;
				}
			} else {
				if (g.canvas.stage == 2 || g.canvas.stage == 4 || g.canvas.stage == 5 || g.canvas.stage == 7
						|| g.canvas.stage == 9 || g.canvas.stage == 10) {
					if (g.canvas.hitFlags[17] && g.enemyTargets.burnProgress[7] <= 102)
						g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[17], 20, 11, 8, 0);
					if (g.canvas.hitFlags[16] && g.enemyTargets.burnProgress[7] <= 102)
						g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[16], 20, 11, 8, 0);
					if (g.canvas.hitFlags[19] && g.enemyTargets.burnProgress[8] <= 102)
						g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[19], 20, 11, 8, 9);
					if (g.canvas.hitFlags[18] && g.enemyTargets.burnProgress[8] <= 102)
						g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[18], 20, 11, 8, 9);
				}
				if (g.canvas.stage == 3 || g.canvas.stage == 4 || g.canvas.stage == 6 || g.canvas.stage == 7
						|| g.canvas.stage == 8 || g.canvas.stage == 9 || g.canvas.stage == 10) {
					if (g.canvas.hitFlags[13] && g.enemyTargets.burnProgress[5] <= 131)
						g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[13], 1, 11, 8, 0);
					if (g.canvas.hitFlags[12] && g.enemyTargets.burnProgress[5] <= 131)
						g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[12], 1, 11, 8, 0);
					if (g.canvas.hitFlags[15] && g.enemyTargets.burnProgress[6] <= 101)
						g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[15], 30, 11, 8, 9);
					if (g.canvas.hitFlags[14] && g.enemyTargets.burnProgress[6] <= 101)
						g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[14], 30, 11, 8, 9);
				}
				if (g.canvas.hitFlags[0] && g.enemyTargets.burnProgress[4] <= 79)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[0], 51, 11, 8, 0);
				if (g.canvas.hitFlags[1] && g.enemyTargets.burnProgress[4] <= 79)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[1], 51, 11, 8, 1);
				if (g.canvas.hitFlags[2] && g.enemyTargets.burnProgress[3] <= 51)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[2], 80, 11, 8, 2);
				if (g.canvas.hitFlags[3] && g.enemyTargets.burnProgress[3] <= 51)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[3], 80, 11, 8, 3);
				if (g.canvas.hitFlags[4] && g.enemyTargets.burnProgress[2] <= 51)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[4], 80, 11, 8, 4);
				if (g.canvas.hitFlags[5] && g.enemyTargets.burnProgress[2] <= 51)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[5], 80, 11, 8, 5);
				if (g.canvas.hitFlags[6] && g.enemyTargets.burnProgress[1] <= 80)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[6], 51, 11, 8, 6);
				if (g.canvas.hitFlags[7] && g.enemyTargets.burnProgress[1] <= 80)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[7], 51, 11, 8, 7);
				if (g.canvas.hitFlags[8] && g.enemyTargets.burnProgress[0] <= 101)
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[8], 30, 11, 8, 8);
				if (g.canvas.hitFlags[9] && g.enemyTargets.burnProgress[0] <= 101) {
					g.canvas.drawFireAnim(g1, g.enemyTargets.slotX[9], 30, 11, 8, 9);
					return;
				}
			}
		}
	}

	/**
	 * headFrame cycles 0..5 and alternates the two head images every three frames, but only while
	 * the unit is alive.
	 */
	public final void drawCharacter(Graphics g1) {
		if (alive) {
			headFrame++;
			if (headFrame > 5)
				headFrame = 0;
		}
		if (type == "userwarrior") {
			if ((alive || !alive && weaponPose > 0) && !arrowHit) {
				if (g.canvas.warriorFired) {
					// lastArrowX records where the arrow was drawn. checkArrowHits uses it as the
					// arrow's x, so this method must run before the hit test each frame.
					g1.drawImage(arrowImage, arrowStartX + posX, (arrowStartY + bob) + baseY, 20);
					lastArrowX = arrowStartX + posX;
				} else if (burnFrame == 0)
					g1.drawImage(arrowImage, (arrowStartX - g.canvas.power) + posX, (arrowStartY + bob) + baseY, 20);
			}
			// The body is drawn only if one of its two edge x positions lies within 0..239, which
			// skips units wholly off a 240-wide screen.
			if (alive && burnFrame <= 0
					&& ((27 - g.canvas.power) + posX >= 0 && (27 - g.canvas.power) + posX < 240
							|| (55 - g.canvas.power) + posX >= 0 && (55 - g.canvas.power) + posX < 240)) {
				if (headFrame < 3)
					g1.drawImage(headOne, (27 - g.canvas.power) + posX, 114 + baseY, 20);
				else
					g1.drawImage(headTwo, (27 - g.canvas.power) + posX, 114 + baseY, 20);
				// bodyX feeds the catapult hit test in drawUserHit and drawOpponentHit, so it is
				// refreshed only while the body is drawn.
				bodyX = (27 - g.canvas.power) + posX;
				g1.drawImage(legImage, (33 - g.canvas.power) + posX, 124 + baseY, 20);
				g1.drawImage(bodyFrame, (30 - g.canvas.power) + posX, (116 + bob) + baseY, 20);
				g1.drawImage(solShadow, (29 - g.canvas.power) + posX, 150 + baseY, 20);
				return;
			}
		} else if (type == "userhorse") {
			// While isHitting, the horse and its idle arrow blink by drawing only on even frames.
			// An arrow already fired is always drawn.
			if ((alive || !alive && weaponPose > 0) && !arrowHit
					&& (!isHitting || isHitting && g.canvas.frameCount % 2 == 0 && weaponPose == 0
							|| isHitting && weaponPose > 0)) {
				if (g.canvas.warriorFired) {
					g1.drawImage(arrowImage, arrowStartX + posX, (arrowStartY + bob) + baseY, 20);
					lastArrowX = arrowStartX + posX;
				} else if (burnFrame == 0)
					g1.drawImage(arrowOne, (arrowStartX - g.canvas.power) + posX, (arrowStartY + bob) + baseY, 20);
			}
			if (alive && (!isHitting || isHitting && g.canvas.frameCount % 2 == 0)) {
				if ((17 - g.canvas.power) + posX >= 0 && (17 - g.canvas.power) + posX < 240
						|| (58 - g.canvas.power) + posX >= 0 && (58 - g.canvas.power) + posX < 240) {
					g1.drawImage(horseShadow, (20 - g.canvas.power) + posX, 160 + baseY, 20);
					g1.drawImage(legImage, (17 - g.canvas.power) + posX, 124 + baseY, 20);
					if (headFrame < 3)
						g1.drawImage(headOne, (27 - g.canvas.power) + posX, (114 + bob) + baseY, 20);
					else
						g1.drawImage(headTwo, (27 - g.canvas.power) + posX, (114 + bob) + baseY, 20);
					g1.drawImage(bodyFrame, (30 - g.canvas.power) + posX, (116 + bob) + baseY, 20);
					g1.setColor(255, 0, 0);
					// The red bar grows 18 units per catapult hit up to the 36-unit frame drawn
					// next, so two hits fill it.
					g1.fillRect((20 - g.canvas.power) + posX, 165 + baseY, damageBar, 2);
					g1.setColor(0, 0, 0);
					g1.drawRect((20 - g.canvas.power) + posX, 165 + baseY, 36, 2);
				}
				bodyX = (17 - g.canvas.power) + posX;
			}
			if (isHitting)
				blinkFrames++;
			// After 20 frames of blinking the horse dies, and directionKnown is cleared. For
			// example, a second hit sets isHitting in drawHorseHit, and 20 draws later alive turns
			// false.
			if (blinkFrames >= 20) {
				alive = false;
				isHitting = false;
				blinkFrames = 0;
				directionKnown = false;
				return;
			}
		} else if (type == "opponentwarrior") {
			if ((alive && (burnFrame == 0 || weaponPose > 0) || !alive && weaponPose > 0) && !arrowHit) {
				if (action == "fire") {
					// Anchor 24 is TOP|RIGHT, so opponent images grow leftward from the x given.
					// The 22 subtracted below shifts lastArrowX to the arrow's left edge for the
					// hit test.
					g1.drawImage(arrowImageFlipped, (arrowStartX + moveOffset) - g.canvas.power + posX,
							(arrowStartY + bob) + baseY, 24);
					lastArrowX = ((arrowStartX + moveOffset) + posX) - g.canvas.power - 22;
				} else if (burnFrame == 0)
					g1.drawImage(arrowOneFlipped, (arrowStartX + moveOffset) - g.canvas.power + posX,
							(arrowStartY + bob) + baseY, 24);
			}
			if (alive && burnFrame <= 0) {
				if ((-16 + moveOffset) - g.canvas.power + posX >= 0 && (-16 + moveOffset) - g.canvas.power + posX < 240
						|| (39 + moveOffset) - g.canvas.power + posX >= 0
								&& (39 + moveOffset) - g.canvas.power + posX < 240) {
					if (headFrame < 3)
						g1.drawImage(headOneFlipped, (39 + moveOffset) - g.canvas.power + posX, 114 + baseY, 24);
					else
						g1.drawImage(headTwoFlipped, (39 + moveOffset) - g.canvas.power + posX, 114 + baseY, 24);
					g1.drawImage(legImageFlipped, (33 + moveOffset) - g.canvas.power + posX, 124 + baseY, 24);
					g1.drawImage(bodyFrameFlipped, (36 + moveOffset) - g.canvas.power + posX, (116 + bob) + baseY, 24);
					g1.drawImage(solShadow, (37 + moveOffset) - g.canvas.power + posX, 150 + baseY, 24);
				}
				// Unlike the user branch, bodyX is updated even when the opponent is off screen,
				// so hit tests keep following it.
				bodyX = (5 + moveOffset) - g.canvas.power + posX;
				return;
			}
		} else if (type == "opponenthorse") {
			if ((alive || !alive && weaponPose > 0) && !arrowHit
					&& (!isHitting || isHitting && g.canvas.frameCount % 2 == 0 && weaponPose == 0
							|| isHitting && weaponPose > 0)) {
				if (action == "fire") {
					g1.drawImage(arrowImageFlipped, (arrowStartX + moveOffset) - g.canvas.power + posX,
							(arrowStartY + bob) + baseY, 24);
					lastArrowX = ((arrowStartX + moveOffset) + posX) - g.canvas.power - 22;
				} else if (burnFrame == 0)
					g1.drawImage(arrowOneFlipped, (arrowStartX + moveOffset) - g.canvas.power + posX,
							(arrowStartY + bob) + baseY, 24);
			}
			if (alive && (!isHitting || isHitting && g.canvas.frameCount % 2 == 0)) {
				if ((6 + moveOffset) - g.canvas.power + posX >= 0 && (6 + moveOffset) - g.canvas.power + posX < 240
						|| (47 + moveOffset) - g.canvas.power + posX >= 0
								&& (47 + moveOffset) - g.canvas.power + posX < 240) {
					g1.drawImage(horseShadow, (46 + moveOffset) - g.canvas.power + posX, 160 + baseY, 24);
					g1.drawImage(legImageFlipped, (49 + moveOffset) - g.canvas.power + posX, 124 + baseY, 24);
					if (headFrame < 3)
						g1.drawImage(headOneFlipped, (39 + moveOffset) - g.canvas.power + posX, (114 + bob) + baseY, 24);
					else
						g1.drawImage(headTwoFlipped, (39 + moveOffset) - g.canvas.power + posX, (114 + bob) + baseY, 24);
					g1.drawImage(bodyFrameFlipped, (36 + moveOffset) - g.canvas.power + posX, (116 + bob) + baseY, 24);
					g1.setColor(255, 0, 0);
					g1.fillRect((10 - g.canvas.power + moveOffset) + posX, 165 + baseY, damageBar, 2);
					g1.setColor(0, 0, 0);
					g1.drawRect((10 - g.canvas.power + moveOffset) + posX, 165 + baseY, 36, 2);
				}
				bodyX = (15 + moveOffset) - g.canvas.power + posX;
			}
			if (isHitting)
				blinkFrames++;
			if (blinkFrames >= 20) {
				alive = false;
				isHitting = false;
				blinkFrames = 0;
				directionKnown = false;
			}
		}
	}

	/**
	 * This tests the user's unit against the opponent's catapult shot. flameActive makes one shot
	 * hit at most one unit until the burn finishes. The shot counts only while shotStage is at
	 * most 2.
	 */
	public final void drawUserHit(Graphics g1) {
		if (alive) {
			if (g.enemyCatapult.action == "fire" && !hitChecked && !g.canvas.flameActive
					&& g.enemyCatapult.shotStage <= 2) {
				// The unit box is 28 by 38 at bodyX and a fixed y of 114 (baseY is not added),
				// tested against a 15 by 20 box for the shot.
				hitChecked = g.canvas.boundsOverlap(g1, bodyX, 114, 28, 38, g.enemyCatapult.lastX,
						g.enemyCatapult.baseY + g.enemyCatapult.bob, 15, 20);
				if (hitChecked)
					g.canvas.flameActive = true;
			}
			if (hitChecked) {
				if (type == "userwarrior") {
					drawHitPose(g1, (27 - g.canvas.power) + posX, 114 + baseY, 13, 38);
					return;
				}
				if (type == "userhorse")
					drawHorseHit(g1, bodyX, 114 + baseY, 40, 58);
			}
		}
	}

	/**
	 * This is the mirror of drawUserHit for opponent units. hitRegistered plays the role of
	 * flameActive, and each hit adds 100 to killScore when it is first detected.
	 */
	public final void drawOpponentHit(Graphics g1) {
		if (alive) {
			if (g.canvas.launched && !hitChecked && !g.canvas.hitRegistered && g.playerCatapult.shotStage <= 2) {
				hitChecked = g.canvas.boundsOverlap(g1, bodyX, 114, 28, 38, g.playerCatapult.lastX,
						g.playerCatapult.baseY + g.playerCatapult.bob, 15, 20);
				if (hitChecked) {
					g.canvas.hitRegistered = true;
					g.canvas.killScore += 100;
				}
			}
			if (hitChecked) {
				if (type == "opponentwarrior") {
					drawHitPose(g1, bodyX, 114 + baseY, 13, 38);
					return;
				}
				if (type == "opponenthorse")
					drawHorseHit(g1, bodyX - 5, 114 + baseY, 40, 58);
			}
		}
	}

	/**
	 * burnFrame counts the burn frames, stepping once every third frame. Frames 0 to 4 pick the
	 * five burn images, and reaching 5 kills the unit, for example after about 15 frames.
	 */
	public final void drawHitPose(Graphics g1, int j, int k, int l, int i1) {
		if (g.canvas.frameCount % 3 == 0)
			burnFrame++;
		if (type == "userwarrior") {
			burnX = j;
			if (burnX >= 0 && burnX < 240)
				switch (burnFrame) {
				case 0:
					// Anchor 36 is BOTTOM|HCENTER, so k + i1 (114 + baseY + 38) puts the flames at
					// the unit's feet.
					g1.drawImage(solburnOne, burnX, k + i1, 36);
					break;

				case 1:
					g1.drawImage(solburnTwo, burnX, k + i1, 36);
					break;

				case 2:
					g1.drawImage(solburnThree, burnX, k + i1, 36);
					break;

				case 3:
					g1.drawImage(solburnFour, burnX, k + i1, 36);
					break;

				case 4:
				case 5:
					g1.drawImage(solburnFive, burnX, k + i1, 36);
					break;

				default:
					break;
				}
		} else if (type == "opponentwarrior") {
			// The opponent's burn is centred on its body: with a width of 13, 13 / 2 = 6 in
			// integer division, so the burn is drawn at bodyX + 6.
			burnX = j + l / 2;
			if (burnX >= 0 && burnX < 240)
				switch (burnFrame) {
				case 0:
					g1.drawImage(solburnOne, burnX, k + i1, 36);
					break;

				case 1:
					g1.drawImage(solburnTwo, burnX, k + i1, 36);
					break;

				case 2:
					g1.drawImage(solburnThree, burnX, k + i1, 36);
					break;

				case 3:
					g1.drawImage(solburnFour, burnX, k + i1, 36);
					break;

				case 4:
				case 5:
					g1.drawImage(solburnFive, burnX, k + i1, 36);
					break;

				default:
					break;
				}
		}
		if (burnFrame >= 5)
			if (type == "userwarrior") {
				g.canvas.flameActive = false;
				burnFrame = 0;
				alive = false;
				hitChecked = false;
				g.canvas.damageDealt++;
				// The unit count drops once per warrior death. For the horse, it drops once per
				// hit plus once more on the fatal hit.
				g.canvas.unitCount--;
				// A unit dying at a walking limit releases the matching movement lock so the next
				// unit can move back off the edge.
				if (j <= -30) {
					atLeftLimit = false;
					return;
				}
				if (j >= 120) {
					atRightLimit = false;
					return;
				}
			} else if (type == "opponentwarrior") {
				g.canvas.hitRegistered = false;
				burnFrame = 0;
				alive = false;
				hitChecked = false;
				g.canvas.enemyDamage++;
			}
	}

	/**
	 * explosionFrame steps every third frame through two blasts placed apart on the horse. Frame 4
	 * sets isHitting if the horse already carries a previous hit (damageBar >= 18), which starts
	 * the blinking death in drawCharacter.
	 */
	public final void drawHorseHit(Graphics g1, int j, int k, int l, int i1) {
		if (g.canvas.frameCount % 3 == 0)
			explosionFrame++;
		if (type == "userhorse") {
			// Both blast x positions are built from j only; k supplies the vertical positions.
			upperBlastX = (j + (3 * l) / 4) - 0;
			lowerBlastX = (j + l / 2) - 0;
		} else if (type == "opponenthorse") {
			upperBlastX = (j + l / 4) - 0;
			lowerBlastX = (j + l / 2) - 0;
		}
		switch (explosionFrame) {
		case 0:
			g1.drawImage(CatapultSprite.blastFrame1, lowerBlastX, k + (3 * i1) / 4, 33);
			break;

		case 1:
			g1.drawImage(CatapultSprite.blastFrame2, lowerBlastX, k + (3 * i1) / 4, 33);
			g1.drawImage(CatapultSprite.blastFrame1, upperBlastX, k + i1 / 2, 33);
			break;

		case 2:
			g1.drawImage(CatapultSprite.blastFrame3, lowerBlastX, k + (3 * i1) / 4, 33);
			g1.drawImage(CatapultSprite.blastFrame2, upperBlastX, k + i1 / 2, 33);
			break;

		case 3:
			g1.drawImage(CatapultSprite.blastFrame4, lowerBlastX, k + (3 * i1) / 4, 33);
			g1.drawImage(CatapultSprite.blastFrame3, upperBlastX, k + i1 / 2, 33);
			break;

		case 4:
			g1.drawImage(CatapultSprite.blastFrame4, upperBlastX, k + i1 / 2, 33);
			if (damageBar >= 18)
				isHitting = true;
			break;
		}
		if (explosionFrame > 4)
			if (type == "userhorse") {
				g.canvas.flameActive = false;
				explosionFrame = 0;
				hitChecked = false;
				g.canvas.unitCount--;
				// Each hit adds 18 and the value is capped at 36. For example, 0 becomes 18 after
				// the first hit, and 18 becomes 36 on the second, which counts as a kill.
				damageBar += 18;
				if (damageBar >= 36) {
					damageBar = 36;
					g.canvas.damageDealt++;
					g.canvas.unitCount--;
				}
				if (j <= -30) {
					atLeftLimit = false;
					return;
				}
				if (j >= 120) {
					atRightLimit = false;
					return;
				}
			} else if (type == "opponenthorse") {
				g.canvas.hitRegistered = false;
				explosionFrame = 0;
				hitChecked = false;
				damageBar += 18;
				if (damageBar >= 36) {
					damageBar = 36;
					g.canvas.enemyDamage++;
				}
			}
	}

	/**
	 * This readies the opponent for its next shot. Clearing directionKnown lets update choose a
	 * new walking target, and the images and arrow origin are reset to the current choice.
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
