/*
 * Runs one battle stage of a side-on siege game on a MIDP Canvas. Images load in run() and reset()
 * sets the per-stage limits. Every paint call with the game running advances the simulation one
 * frame and draws it: the opening camera pan, the player catapult step, the enemy's choice of a
 * catapult shot or warrior attack once all its units are idle, the player's warrior volley,
 * drawing, hit tests, panning home and the win or loss check. Key handlers only set fields such as
 * pendingMove, selectedUnit, powerMeterActive, launched and warriorFired, which the next frame
 * reads. A round end adds roundScore to totalScore and sets gameOver, after which paint shows a
 * loading screen that fills in the menu images one per frame and then hands the display to
 * menuCanvas.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas2 extends Canvas implements Runnable {
	/**
	 * Shared hub through which every sprite, target row, the menu canvas and the display are
	 * reached. unit1 to unit4 are the enemy warriors respawned in enemyTurn, and unit5 to unit8
	 * are the warriors the player fires.
	 */
	MatchstickWarriors_M3 game;
	/**
	 * Fixed at 176 by the constructor and used to centre HUD items, while the clip and the HUD
	 * fills use a 240 by 320 area.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Running score over all stages; reset() leaves it alone, and each round end adds roundScore
	 * to it.
	 */
	int totalScore;
	/**
	 * Stage 1 to 10, read by nearly every method to decide which units and target slots exist.
	 * Enemy warriors: unit1 on stage 1, unit1-2 on 2, unit1-3 on 3-5, unit1-4 on 6-10. Player
	 * warriors: unit5 on 1-2, unit5-6 on 3-7, unit5-7 on 8-9, unit5-8 on 10.
	 */
	int stage;
	/**
	 * Counts frames that ran game logic; it freezes while paused or gameOver. It drives the
	 * opening-pan delay, banner and label blinking (modulo 2 and 5), the power meter step (modulo
	 * 5) and flame rerolls (modulo 3).
	 */
	int frameCount;
	/**
	 * Horizontal camera offset subtracted from every world x; 0 is the home view. Key moves,
	 * firing, unit switching, respawns and several round-end checks wait until it is back at 0.
	 */
	int scroll;
	int maxScroll;
	/**
	 * Frames spent holding at the far end of the opening pan; openingPan starts the return when it
	 * reaches 10.
	 */
	int panHoldTicks;
	int randomChoice;
	/**
	 * Drawn as the upper-left HUD bar that shrinks from 38 px as it nears maxDamage, and each unit
	 * adds 100 to the win bonus.
	 */
	int damageDealt;
	/**
	 * Drawn as the upper-right HUD bar against maxUnitCount; enemyTurn sets it back to 0 when the
	 * enemy warriors respawn.
	 */
	int enemyDamage;
	/**
	 * Player target slots set alight by enemy fire shots, counted in drawFireEffects. When it
	 * reaches maxFireHits the lower-left bar is empty and the loss countdown runs.
	 */
	int fireHits;
	/**
	 * Enemy target slots set alight by the player's catapult, counted in checkEnemyHits. Reaching
	 * maxHits empties the lower-right bar and wins the stage.
	 */
	int hits;
	int maxFireHits;
	int maxHits;
	int maxDamage;
	/**
	 * Player warrior count for the stage, set by reset(). At 0, warrior selection, aiming and
	 * firing are all refused and the catapult panel is forced.
	 */
	int unitCount;
	/**
	 * Enemy warrior count for the stage and the divisor of the enemyDamage bar.
	 */
	int maxUnitCount;
	/**
	 * Counts enemyTurn calls that chose a side with nothing alive. At 180, with the view home,
	 * that side respawns and the count restarts. The enemy catapult and warriors share this one
	 * counter.
	 */
	int spawnTimer;
	/**
	 * Vertical slide of the catapult aiming panel: 0 is fully shown and 30 fully hidden below the
	 * HUD. Both panels move 5 per frame, so a full slide takes 6 frames.
	 */
	int catapultPanelOffset = 30;
	int warriorPanelOffset = 30;
	/**
	 * Frames counted after the enemy bar empties; the scorecard appears once it reaches 30. Any
	 * non-zero value also stops the camera panning home.
	 */
	int endDelay;
	/**
	 * Frames of the loss countdown. While it is non-zero, panning home runs at 20 instead of 10
	 * and FIRE is ignored.
	 */
	int idleTicks;
	int hitScore;
	int bonusScore;
	int killScore;
	/**
	 * hitScore + killScore + bonusScore, plus bonus on a win, computed once when the round ends.
	 */
	int roundScore;
	int bonus;
	/**
	 * Width in pixels of the loading bar, growing 5 per loading-screen frame up to 80.
	 */
	int loadProgress;
	/**
	 * Current flame image (0 to 4) for each fire index passed to drawFireAnim. Several slots share
	 * an index and so flicker together.
	 */
	int[] fireFrames = new int[20];
	boolean paused = false;
	boolean soundOn = true;
	/**
	 * Recomputed every frame. Warrior volleys read it, and it is true for the whole volley because
	 * warriorFired alone sets it.
	 */
	boolean fireReady;
	boolean pannedOut;
	boolean started;
	/**
	 * Set once an enemy fire shot has hit something, so no further slot can be hit by that shot.
	 * reset() and the enemy catapult respawn in enemyTurn clear it.
	 */
	boolean flameActive;
	/**
	 * Set once the player's catapult shot has hit an enemy slot or the enemy catapult, so no
	 * further slot can score for that shot; reset() clears it.
	 */
	boolean hitRegistered;
	boolean loaded;
	/**
	 * Cleared at the start of frame logic and set again at its end, so a paint that arrives while
	 * a frame is being worked on only redraws nothing new.
	 */
	boolean frameReady = true;
	/**
	 * The player's catapult shot is in flight. The second FIRE press sets it, and while it is set
	 * the angle cannot change and the shot frames are not rebuilt.
	 */
	boolean launched;
	/**
	 * A player warrior volley is running. It pushes fireReady, blocks weapon changes and hides the
	 * weapon label until every warrior has finished.
	 */
	boolean warriorFired;
	boolean finalStage;
	boolean warriorSpent;
	/**
	 * First FIRE shows the power meter, which bounces the catapult's power between 0 and 4 until
	 * powerLocked freezes it at launch.
	 */
	boolean powerMeterActive;
	boolean powerLocked;
	boolean powerRising;
	boolean allOut;
	/**
	 * While true, paint skips all game logic and draws the loading screen, which ends by showing
	 * menuCanvas.
	 */
	boolean gameOver;
	/**
	 * One flag per playerTargets slot hit by enemy fire; index 11 stands for the player catapult
	 * itself. A set flag keeps its flames drawn and stops that slot being tested again.
	 */
	boolean[] fireHitFlags = new boolean[20];
	/**
	 * Same as fireHitFlags but for enemyTargets slots hit by the player's catapult; index 11
	 * stands for the enemy catapult.
	 */
	boolean[] hitFlags = new boolean[20];
	Image skyImage;
	Image groundImage;
	Image unitImage;
	Image angleImage;
	Image powerImage;
	Image archerIcon;
	Image catapultIcon;
	Image fireFrame1;
	Image fireFrame2;
	Image fireFrame3;
	Image fireFrame4;
	Image fireFrame5;
	Image pauseImage;
	/**
	 * "cleft", "cright", "wleft" or "wright" while a direction key is held at scroll 0, otherwise
	 * empty. A non-empty value makes paint call playerCatapult.think every frame.
	 */
	String pendingMove = "";
	/**
	 * Either "catapult" or "warrior". It picks what UP, DOWN and FIRE control, which HUD icon and
	 * panel show, and which prefix pendingMove gets.
	 */
	String selectedUnit = "catapult";
	/**
	 * "catapult", "warrior" or empty, chosen by enemyTurn. It decides whether the enemy catapult
	 * or the enemy warriors are stepped each frame.
	 */
	String enemyAction = "";
	Random random = new Random();

	/**
	 * maxHits, maxFireHits, maxDamage and maxUnitCount stay 0 until reset() runs, and paint
	 * divides by all four, so reset() has to come before the first game frame.
	 */
	GameCanvas2(MatchstickWarriors_M3 midlet) {
		this.game = midlet;
		this.screenWidth = 176;
		this.screenHeight = 208;
		this.stage = 1;
		this.fireHits = 0;
		this.hits = 0;
	}

	/**
	 * Loads the battle images into fields. An exception on one image skips every image after it
	 * and leaves them null, and loaded becomes true in every case.
	 */
	public final void run() {
		try {
			this.skyImage = Image.createImage("/sky.png");
			this.groundImage = Image.createImage("/ground.png");
			this.fireFrame1 = Image.createImage("/castlefire1.png");
			this.fireFrame2 = Image.createImage("/castlefire2.png");
			this.fireFrame3 = Image.createImage("/castlefire3.png");
			this.fireFrame4 = Image.createImage("/castlefire4.png");
			this.fireFrame5 = Image.createImage("/castlefire5.png");
			this.unitImage = Image.createImage("/unit.png");
			this.angleImage = Image.createImage("/angle.png");
			this.powerImage = Image.createImage("/power.png");
			this.archerIcon = Image.createImage("/archericon.png");
			this.catapultIcon = Image.createImage("/catapulticon.png");
			this.pauseImage = Image.createImage("/pause.png");
		} catch (Exception exc) {
			;
		}

		// Set even when a load above failed, since the catch block lets execution reach this line.
		this.loaded = true;
	}

	/**
	 * Draws a striped screen with a progress bar, and each call also loads at most one menu image
	 * into menuCanvas. With 17 images to fetch, the switch to the menu comes no earlier than the
	 * 18th call. A failed load leaves its field null, so the same image is tried again on the next
	 * call.
	 */
	public final void drawLoadingScreen(Graphics g) {
		int stripeX = 10;
		g.setColor(16008989);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);

		// Six 15 px stripes, 28 px apart, starting at x 10: 10, 38, 66, 94, 122 and 150.
		for (int b = 0; b < 6; ++b) {
			g.setColor(15234356);
			g.fillRect(stripeX, 0, 15, this.screenHeight);
			stripeX += 28;
		}

		// Grows 5 per call and sticks at 80, which takes 16 calls from 0. The bar's speed is
		// unrelated to how many images remain.
		if (this.loadProgress >= 80) {
			this.loadProgress = 80;
		} else {
			this.loadProgress += 5;
		}

		g.setColor(16566016);
		// x = 176 / 2 - 38 = 50, and the outline drawn next is 80 wide, the same as the largest
		// fill.
		g.fillRect(this.screenWidth / 2 - 38, this.screenHeight - 33, this.loadProgress, 3);
		g.setColor(0, 0, 0);
		g.drawRect(this.screenWidth / 2 - 38, this.screenHeight - 33, 80, 3);

		// one menu image is loaded per frame; once all are present the menu is shown
		try {
			if (this.game.menuCanvas.menuBackground == null) {
				this.game.menuCanvas.menuBackground = Image.createImage("/menu.png");
			} else if (this.game.menuCanvas.matchboxImage == null) {
				this.game.menuCanvas.matchboxImage = Image.createImage("/menunewmatchbox.png");
			} else if (this.game.menuCanvas.arrowUpImage == null) {
				this.game.menuCanvas.arrowUpImage = Image.createImage("/arrup.png");
			} else if (this.game.menuCanvas.arrowDownImage == null) {
				this.game.menuCanvas.arrowDownImage = Image.createImage("/arrdown.png");
			} else if (this.game.menuCanvas.lockImage == null) {
				this.game.menuCanvas.lockImage = Image.createImage("/lock.png");
			} else if (this.game.menuCanvas.startGameImage == null) {
				this.game.menuCanvas.startGameImage = Image.createImage("/startgame.png");
			} else if (this.game.menuCanvas.playAgainImage == null) {
				this.game.menuCanvas.playAgainImage = Image.createImage("/playagain.png");
			} else if (this.game.menuCanvas.instructionsImage == null) {
				this.game.menuCanvas.instructionsImage = Image.createImage("/instructions.png");
			} else if (this.game.menuCanvas.soundOffImage == null) {
				this.game.menuCanvas.soundOffImage = Image.createImage("/soundoff.png");
			} else if (this.game.menuCanvas.soundOnImage == null) {
				this.game.menuCanvas.soundOnImage = Image.createImage("/soundon.png");
			} else if (this.game.menuCanvas.topScoreImage == null) {
				this.game.menuCanvas.topScoreImage = Image.createImage("/topscore.png");
			} else if (this.game.menuCanvas.scoreCardImage == null) {
				this.game.menuCanvas.scoreCardImage = Image.createImage("/scorecard.png");
			} else if (this.game.menuCanvas.aboutImage == null) {
				this.game.menuCanvas.aboutImage = Image.createImage("/about.png");
			} else if (this.game.menuCanvas.exitImage == null) {
				this.game.menuCanvas.exitImage = Image.createImage("/exit.png");
			} else if (this.game.menuCanvas.continueImage == null) {
				this.game.menuCanvas.continueImage = Image.createImage("/continue.png");
			} else if (this.game.menuCanvas.newGameImage == null) {
				this.game.menuCanvas.newGameImage = Image.createImage("/newgame.png");
			} else if (this.game.menuCanvas.menuTextImage == null) {
				this.game.menuCanvas.menuTextImage = Image.createImage("/menutxt.png");
			} else {
				// Only runs once every menu image is present. Clearing gameOver here means the
				// next time this canvas is painted it runs the game again instead of this screen.
				this.loadProgress = 0;
				this.game.menuCanvas.menuIndex = 0;
				this.game.menuCanvas.progress = 0;
				this.gameOver = false;
				this.game.display.setCurrent(this.game.menuCanvas);
			}
		} catch (Exception exc) {
			;
		}

	}

	/**
	 * Does one frame of game logic and drawing per call. Hit tests run after drawing, so a slot
	 * hit found in one frame first shows its flames in the next frame.
	 */
	public final void paint(Graphics g) {
		// Moves the origin down 112 px. fillRect(0, -112, ...) in drawBackground therefore starts
		// at the canvas top, and the HUD at y 169 lands at 281.
		g.translate(0, 112);
		if (this.paused || this.gameOver) {
			if (this.gameOver) {
				this.drawLoadingScreen(g);
			} else if (this.paused) {
				// Anchor 3 centres the image on (88 + 32, 104 - 96) = (120, 8), which is y 120 on
				// the canvas after the translate.
				g.drawImage(this.pauseImage, this.screenWidth / 2 + 32, this.screenHeight / 2 - 56 - 40, 3);
			}

		} else {
			// Everything down to frameReady = true is the per-frame update; while paused or
			// gameOver none of it runs and frameCount stops.
			if (this.frameReady) {
				this.frameReady = false;
				++this.frameCount;
				// The opening camera pan waits 10 frames, then advances one step per frame until
				// started becomes true.
				if (!this.started && this.frameCount >= 10) {
					this.openingPan();
				}

				// The player catapult is stepped only while a move key is held or a shot is in
				// flight.
				if (this.pendingMove != "" || this.launched) {
					this.game.playerCatapult.think();
				}

				// Shot screen x is shotX + moveOffset - scroll. With shotX 94, moveOffset 40 and
				// scroll 0 the total is 134, which reaches 132.
				if (this.launched && this.game.playerCatapult.shotX + this.game.playerCatapult.moveOffset - this.scroll >= 132
						|| this.warriorFired) {
					this.fireReady = true;
				} else {
					this.fireReady = false;
				}

				// The enemy may choose a new action only when its catapult is idle (shotStage 0,
				// not aimed) and every enemy warrior on the stage has weaponPose 0 and no
				// direction. So enemyTurn runs on every frame in that state and never while an
				// enemy attack is under way.
				switch (this.stage) {
				case 1:
					if (this.started && this.game.enemyCatapult.shotStage == 0 && !this.game.enemyCatapult.aimed
							&& this.game.unit1.weaponPose == 0 && !this.game.unit1.directionKnown) {
						this.enemyTurn();
					}
					break;
				case 2:
					if (this.started && this.game.enemyCatapult.shotStage == 0 && !this.game.enemyCatapult.aimed
							&& this.game.unit1.weaponPose == 0 && !this.game.unit1.directionKnown
							&& this.game.unit2.weaponPose == 0 && !this.game.unit2.directionKnown) {
						this.enemyTurn();
					}
					break;
				case 3:
				case 4:
				case 5:
					if (this.started && this.game.enemyCatapult.shotStage == 0 && !this.game.enemyCatapult.aimed
							&& this.game.unit1.weaponPose == 0 && !this.game.unit1.directionKnown
							&& this.game.unit2.weaponPose == 0 && !this.game.unit2.directionKnown
							&& this.game.unit3.weaponPose == 0 && !this.game.unit3.directionKnown) {
						this.enemyTurn();
					}
					break;
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					if (this.started && this.game.enemyCatapult.shotStage == 0 && !this.game.enemyCatapult.aimed
							&& this.game.unit1.weaponPose == 0 && !this.game.unit1.directionKnown
							&& this.game.unit2.weaponPose == 0 && !this.game.unit2.directionKnown
							&& this.game.unit3.weaponPose == 0 && !this.game.unit3.directionKnown
							&& this.game.unit4.weaponPose == 0 && !this.game.unit4.directionKnown) {
						this.enemyTurn();
					}
					break;
				default:
					break;
				}

				// enemyAction stays "catapult" until enemyTurn replaces it, so the enemy catapult
				// keeps being stepped while its shot plays out.
				if (this.started && this.enemyAction == "catapult") {
					this.game.enemyCatapult.think();
				}

				// Moves the player's warrior volley. The view pans right 10 per frame while
				// fireReady; the warriors are updated every frame and are reset to their starting
				// pose once the volley has finished.
				switch (this.stage) {
				case 1:
				case 2:
					if (this.selectedUnit == "warrior" && this.warriorFired && this.fireReady) {
						// The view pans 10 per frame up to 385. Past that point the warriors'
						// arrowStartX moves forward instead, and allOut marks that the scroll limit
						// was reached.
						if (this.scroll >= 385) {
							this.allOut = true;
							this.game.unit5.arrowStartX += 10;
						} else {
							this.scroll += 10;
						}
					}

					// On stages 1 and 2 the volley ends when unit5's arrow is at screen x -165 or
					// more after allOut, or as soon as unit5 is dead and back in pose 0, with or
					// without allOut. The reset puts the arrow back at (37, 123).
					this.game.unit5.update();
					if (this.warriorFired && (this.allOut && this.game.unit5.arrowStartX - this.scroll + this.game.unit5.posX >= -165
							|| !this.game.unit5.alive && this.game.unit5.weaponPose == 0)) {
						this.game.unit5.weaponPose = 0;
						this.game.unit5.arrowHit = false;
						this.game.unit5.bodyFrame = CombatantSprite.fireOne;
						this.game.unit5.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit5.arrowStartX = 37;
						this.game.unit5.arrowStartY = 123;
						this.warriorFired = false;
						this.allOut = false;
					}
					break;
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					if (this.selectedUnit == "warrior" && this.warriorFired && this.fireReady) {
						if (this.scroll >= 385) {
							this.allOut = true;
							this.game.unit5.arrowStartX += 10;
							this.game.unit6.arrowStartX += 10;
						} else {
							this.scroll += 10;
						}
					}

					this.game.unit5.update();
					this.game.unit6.update();
					// From stage 3 on, allOut is needed first, then every player warrior on the
					// stage must have its arrow at screen x -165 or more, or be dead and in pose
					// 0.
					if (this.warriorFired && this.allOut && (this.game.unit5.arrowStartX - this.scroll + this.game.unit5.posX >= -165
							|| !this.game.unit5.alive && this.game.unit5.weaponPose == 0)
							&& (this.game.unit6.arrowStartX - this.scroll + this.game.unit6.posX >= -165
									|| !this.game.unit6.alive && this.game.unit6.weaponPose == 0)) {
						this.game.unit5.weaponPose = 0;
						this.game.unit5.arrowHit = false;
						this.game.unit5.bodyFrame = CombatantSprite.fireOne;
						this.game.unit5.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit5.arrowStartX = 37;
						this.game.unit5.arrowStartY = 123;
						this.game.unit6.weaponPose = 0;
						this.game.unit6.arrowHit = false;
						this.game.unit6.bodyFrame = CombatantSprite.fireOne;
						this.game.unit6.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit6.arrowStartX = 37;
						this.game.unit6.arrowStartY = 123;
						this.warriorFired = false;
						this.allOut = false;
					}
					break;
				case 8:
				case 9:
					if (this.selectedUnit == "warrior" && this.warriorFired) {
						if (this.fireReady) {
							if (this.scroll >= 385) {
								this.allOut = true;
								this.game.unit5.arrowStartX += 10;
								this.game.unit6.arrowStartX += 10;
								this.game.unit7.arrowStartX += 10;
							} else {
								this.scroll += 10;
							}
						}
					} else if (this.pendingMove == "") {
						// Outside a volley, and with no move key held, unit7 (and unit8 on stage
						// 10) has its legs set to the horseOne frames every frame.
						this.game.unit7.legImage = CombatantSprite.horseOne;
						this.game.unit7.legImageFlipped = CombatantSprite.horseOneFlipped;
					}

					this.game.unit5.update();
					this.game.unit6.update();
					this.game.unit7.update();
					if (this.warriorFired && this.allOut && (this.game.unit5.arrowStartX - this.scroll + this.game.unit5.posX >= -165
							|| !this.game.unit5.alive && this.game.unit5.weaponPose == 0)
							&& (this.game.unit6.arrowStartX - this.scroll + this.game.unit6.posX >= -165
									|| !this.game.unit6.alive && this.game.unit6.weaponPose == 0)
							&& (this.game.unit7.arrowStartX - this.scroll + this.game.unit7.posX >= -165
									|| !this.game.unit7.alive && this.game.unit7.weaponPose == 0)) {
						this.game.unit5.weaponPose = 0;
						this.game.unit5.arrowHit = false;
						this.game.unit5.bodyFrame = CombatantSprite.fireOne;
						this.game.unit5.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit5.arrowStartX = 37;
						this.game.unit5.arrowStartY = 123;
						this.game.unit6.weaponPose = 0;
						this.game.unit6.arrowHit = false;
						this.game.unit6.bodyFrame = CombatantSprite.fireOne;
						this.game.unit6.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit6.arrowStartX = 37;
						this.game.unit6.arrowStartY = 123;
						this.game.unit7.weaponPose = 0;
						this.game.unit7.arrowHit = false;
						this.game.unit7.bodyFrame = CombatantSprite.fireOne;
						this.game.unit7.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit7.arrowStartX = 37;
						this.game.unit7.arrowStartY = 123;
						this.warriorFired = false;
						this.allOut = false;
					}
					break;
				case 10:
					if (this.selectedUnit == "warrior" && this.warriorFired) {
						if (this.fireReady) {
							if (this.scroll >= 385) {
								this.allOut = true;
								this.game.unit5.arrowStartX += 10;
								this.game.unit6.arrowStartX += 10;
								this.game.unit7.arrowStartX += 10;
								this.game.unit8.arrowStartX += 10;
							} else {
								this.scroll += 10;
							}
						}
					} else if (this.pendingMove == "") {
						this.game.unit7.legImage = CombatantSprite.horseOne;
						this.game.unit8.legImage = CombatantSprite.horseOne;
						this.game.unit7.legImageFlipped = CombatantSprite.horseOneFlipped;
						this.game.unit8.legImageFlipped = CombatantSprite.horseOneFlipped;
					}

					this.game.unit5.update();
					this.game.unit6.update();
					this.game.unit7.update();
					this.game.unit8.update();
					if (this.warriorFired && this.allOut && (this.game.unit5.arrowStartX - this.scroll + this.game.unit5.posX >= -165
							|| !this.game.unit5.alive && this.game.unit5.weaponPose == 0)
							&& (this.game.unit6.arrowStartX - this.scroll + this.game.unit6.posX >= -165
									|| !this.game.unit6.alive && this.game.unit6.weaponPose == 0)
							&& (this.game.unit7.arrowStartX - this.scroll + this.game.unit7.posX >= -165
									|| !this.game.unit7.alive && this.game.unit7.weaponPose == 0)
							&& (this.game.unit8.arrowStartX - this.scroll + this.game.unit8.posX >= -165
									|| !this.game.unit8.alive && this.game.unit8.weaponPose == 0)) {
						this.game.unit5.weaponPose = 0;
						this.game.unit5.arrowHit = false;
						this.game.unit5.bodyFrame = CombatantSprite.fireOne;
						this.game.unit5.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit5.arrowStartX = 37;
						this.game.unit5.arrowStartY = 123;
						this.game.unit6.weaponPose = 0;
						this.game.unit6.arrowHit = false;
						this.game.unit6.bodyFrame = CombatantSprite.fireOne;
						this.game.unit6.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit6.arrowStartX = 37;
						this.game.unit6.arrowStartY = 123;
						this.game.unit7.weaponPose = 0;
						this.game.unit7.arrowHit = false;
						this.game.unit7.bodyFrame = CombatantSprite.fireOne;
						this.game.unit7.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit7.arrowStartX = 37;
						this.game.unit7.arrowStartY = 123;
						this.game.unit8.weaponPose = 0;
						this.game.unit8.arrowHit = false;
						this.game.unit8.bodyFrame = CombatantSprite.fireOne;
						this.game.unit8.bodyFrameFlipped = CombatantSprite.fireOneFlipped;
						this.game.unit8.arrowStartX = 37;
						this.game.unit8.arrowStartY = 123;
						this.warriorFired = false;
						this.allOut = false;
					}
				}

				// Enemy warriors are stepped only while enemyAction is "warrior". The finish test
				// below still runs every frame, so units that are dead or far off to the left have
				// their attack reset even when idle.
				switch (this.stage) {
				case 1:
					if (this.started && this.enemyAction == "warrior") {
						this.game.unit1.update();
					}

					// An enemy warrior attack ends once arrowStartX + posX + moveOffset drops
					// below -240 or the unit falls. On stages with several warriors all of them
					// must finish, and the shared CombatantSprite.action is cleared with them.
					if (this.game.unit1.arrowStartX + this.game.unit1.posX + this.game.unit1.moveOffset < -240 || !this.game.unit1.alive) {
						this.game.unit1.resetAttack();
						CombatantSprite.action = "";
					}
					break;
				case 2:
					if (this.started && this.enemyAction == "warrior") {
						this.game.unit1.update();
						this.game.unit2.update();
					}

					if ((this.game.unit1.arrowStartX + this.game.unit1.posX + this.game.unit1.moveOffset < -240 || !this.game.unit1.alive)
							&& (this.game.unit2.arrowStartX + this.game.unit2.posX + this.game.unit2.moveOffset < -240 || !this.game.unit2.alive)) {
						this.game.unit1.resetAttack();
						this.game.unit2.resetAttack();
						CombatantSprite.action = "";
					}
					break;
				case 3:
				case 4:
				case 5:
					if (this.started && this.enemyAction == "warrior") {
						this.game.unit1.update();
						this.game.unit2.update();
						this.game.unit3.update();
					}

					if ((this.game.unit1.arrowStartX + this.game.unit1.posX + this.game.unit1.moveOffset < -240 || !this.game.unit1.alive)
							&& (this.game.unit2.arrowStartX + this.game.unit2.posX + this.game.unit2.moveOffset < -240 || !this.game.unit2.alive)
							&& (this.game.unit3.arrowStartX + this.game.unit3.posX + this.game.unit3.moveOffset < -240 || !this.game.unit3.alive)) {
						this.game.unit1.resetAttack();
						this.game.unit2.resetAttack();
						this.game.unit3.resetAttack();
						CombatantSprite.action = "";
					}
					break;
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					if (this.started && this.enemyAction == "warrior") {
						this.game.unit1.update();
						this.game.unit2.update();
						this.game.unit3.update();
						this.game.unit4.update();
					}

					if ((this.game.unit1.arrowStartX + this.game.unit1.posX + this.game.unit1.moveOffset < -240 || !this.game.unit1.alive)
							&& (this.game.unit2.arrowStartX + this.game.unit2.posX + this.game.unit2.moveOffset < -240 || !this.game.unit2.alive)
							&& (this.game.unit3.arrowStartX + this.game.unit3.posX + this.game.unit3.moveOffset < -240 || !this.game.unit3.alive)
							&& (this.game.unit4.arrowStartX + this.game.unit4.posX + this.game.unit4.moveOffset < -240 || !this.game.unit4.alive)) {
						this.game.unit1.resetAttack();
						this.game.unit2.resetAttack();
						this.game.unit3.resetAttack();
						this.game.unit4.resetAttack();
						CombatantSprite.action = "";
					}
				}

				// Draw order sets depth. Background and target rows come first, then flames and
				// slot fires, then unit2 and unit4 behind the enemy catapult, unit6 and unit8
				// behind the player catapult, and unit1, unit3, unit5 and unit7 in front.
				this.drawBackground(g);
				this.game.playerTargets.draw(g);
				this.game.enemyTargets.draw(g);
				this.drawFlames(g);
				// Draws flames for slots flagged on earlier frames; checkEnemyHits further down
				// sets new flags, so a fresh hit burns from the next frame.
				this.drawEnemyHits(g);
				this.game.unit1.drawSlotFires(g);
				if (this.stage != 1) {
					this.game.unit2.drawSlotFires(g);
				}

				if (this.stage >= 3) {
					this.game.unit3.drawSlotFires(g);
				}

				if (this.stage >= 6) {
					this.game.unit4.drawSlotFires(g);
				}

				this.game.unit5.drawSlotFires(g);
				if (this.stage >= 3) {
					this.game.unit6.drawSlotFires(g);
				}

				if (this.stage >= 8) {
					this.game.unit7.drawSlotFires(g);
				}

				if (this.stage >= 10) {
					this.game.unit8.drawSlotFires(g);
				}

				if (this.stage != 1) {
					this.game.unit2.drawCharacter(g);
					this.game.unit2.drawOpponentHit(g);
				}

				if (this.stage >= 6) {
					this.game.unit4.drawCharacter(g);
					this.game.unit4.drawOpponentHit(g);
				}

				this.game.enemyCatapult.render(g);
				if (this.game.enemyCatapult.active) {
					this.drawCatapultHit(g);
				}

				if (this.stage >= 3) {
					this.game.unit6.drawCharacter(g);
					this.game.unit6.drawUserHit(g);
				}

				if (this.stage >= 10) {
					this.game.unit8.drawCharacter(g);
					this.game.unit8.drawUserHit(g);
				}

				this.game.playerCatapult.render(g);
				if (this.game.playerCatapult.active) {
					this.drawFlameHit(g);
				}

				this.game.unit1.drawCharacter(g);
				this.game.unit1.drawOpponentHit(g);
				if (this.stage >= 3) {
					this.game.unit3.drawCharacter(g);
					this.game.unit3.drawOpponentHit(g);
				}

				this.game.unit5.drawCharacter(g);
				this.game.unit5.drawUserHit(g);
				if (this.stage >= 8) {
					this.game.unit7.drawCharacter(g);
					this.game.unit7.drawUserHit(g);
				}

				// Hit tests come after all drawing. drawFireEffects checks the enemy shot against
				// player slots, checkEnemyHits checks the player shot against enemy slots, and
				// each unit checks its own arrows.
				this.drawFireEffects(g);
				this.checkEnemyHits(g);
				this.game.unit1.checkArrowHits(g);
				if (this.stage != 1) {
					this.game.unit2.checkArrowHits(g);
				}

				if (this.stage >= 3) {
					this.game.unit3.checkArrowHits(g);
				}

				if (this.stage >= 6) {
					this.game.unit4.checkArrowHits(g);
				}

				this.game.unit5.checkArrowHits(g);
				if (this.stage >= 3) {
					this.game.unit6.checkArrowHits(g);
				}

				if (this.stage >= 8) {
					this.game.unit7.checkArrowHits(g);
				}

				if (this.stage >= 10) {
					this.game.unit8.checkArrowHits(g);
				}

				// Pans the view home once no shot or volley is out, no listed enemy warrior is
				// burning or hit-checked, the enemy catapult is not hit and no win delay is
				// running.
				switch (this.stage) {
				case 1:
					if (!this.launched && !this.warriorFired && this.scroll > 0 && this.started && this.game.unit1.burnFrame == 0
							&& !this.game.enemyCatapult.hit && this.endDelay == 0) {
						if (!this.game.playerCatapult.hasShots && this.idleTicks == 0) {
							// 10 per frame normally, 20 while the catapult repair countdown or the
							// loss countdown runs. From 385, 10 per frame needs 39 frames (the
							// last step goes to -5 and is clamped to 0), while 20 per frame needs
							// 20.
							this.scroll -= 10;
						} else {
							this.scroll -= 20;
						}

						if (this.scroll < 0) {
							this.scroll = 0;
						}
					}
					break;
				case 2:
					if (!this.launched && !this.warriorFired && this.scroll > 0 && this.started && this.game.unit1.burnFrame == 0
							&& this.game.unit2.burnFrame == 0 && !this.game.enemyCatapult.hit && this.endDelay == 0) {
						if (!this.game.playerCatapult.hasShots && this.idleTicks == 0) {
							this.scroll -= 10;
						} else {
							this.scroll -= 20;
						}

						if (this.scroll < 0) {
							this.scroll = 0;
						}
					}
					break;
				case 3:
				case 4:
				case 5:
					if (!this.launched && !this.warriorFired && this.scroll > 0 && this.started && this.game.unit1.burnFrame == 0
							&& this.game.unit2.burnFrame == 0 && !this.game.unit3.hitChecked
							&& !this.game.enemyCatapult.hit && this.endDelay == 0) {
						if (!this.game.playerCatapult.hasShots && this.idleTicks == 0) {
							this.scroll -= 10;
						} else {
							this.scroll -= 20;
						}

						if (this.scroll < 0) {
							this.scroll = 0;
						}
					}
					break;
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					if (!this.launched && !this.warriorFired && this.scroll > 0 && this.started && this.game.unit1.burnFrame == 0
							&& this.game.unit2.burnFrame == 0 && !this.game.unit3.hitChecked && !this.game.unit4.hitChecked
							&& !this.game.enemyCatapult.hit && this.endDelay == 0) {
						if (!this.game.playerCatapult.hasShots && this.idleTicks == 0) {
							this.scroll -= 10;
						} else {
							this.scroll -= 20;
						}

						if (this.scroll < 0) {
							this.scroll = 0;
						}
					}
				}

				// The enemy bar width is 36 - hits * 36 / maxHits, which is 0 only when hits
				// reaches maxHits. With maxHits 14, 13 hits leave 36 - 33 = 3 px and 14 hits leave
				// 0. The win is tested before the loss, so a frame where both bars are empty
				// counts as a win.
				if (36 - this.hits * 36 / this.maxHits == 0) {
					if (this.endDelay >= 30) {
						if (this.stage >= 10) {
							this.game.menuCanvas.screenName = "scorecard";
							this.finalStage = true;
						} else {
							this.game.menuCanvas.screenName = "scorecard";
						}

						// Example: maxFireHits 10, fireHits 3, remainingHits 2, damageDealt 0
						// gives 700 + 200 + 0 = 900.
						this.bonus = (this.maxFireHits - this.fireHits) * 100 + CatapultSprite.remainingHits * 100 + this.damageDealt * 100;
						this.roundScore = this.hitScore + this.killScore + this.bonusScore + this.bonus;
						this.totalScore += this.roundScore;
						this.game.menuCanvas.progress = 0;
						this.gameOver = true;
					} else {
						++this.endDelay;
					}
				} else if (38 - this.fireHits * 38 / this.maxFireHits == 0) {
					// The loss waits for 30 frames in a row with the view scrolled home. Any frame
					// with scroll above 0 puts idleTicks back to 1, so the count starts over.
					if (this.idleTicks >= 30 && this.scroll == 0) {
						this.bonus = 0;
						this.roundScore = this.hitScore + this.killScore + this.bonusScore;
						this.totalScore += this.roundScore;
						this.game.menuCanvas.screenName = "scorecard";
						this.gameOver = true;
					} else {
						++this.idleTicks;
						if (this.scroll > 0) {
							this.idleTicks = 1;
						}
					}
				} else if (!this.game.playerCatapult.hasShots && CatapultSprite.remainingHits == 0) {
					switch (this.stage) {
					case 1:
					case 2:
						if (!this.game.unit5.alive && this.scroll == 0) {
							this.warriorSpent = true;
							this.bonus = 0;
							this.roundScore = this.hitScore + this.killScore + this.bonusScore;
							this.totalScore += this.roundScore;
							this.game.menuCanvas.screenName = "scorecard";
							this.gameOver = true;
						}
						break;
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						if (!this.game.unit5.alive && !this.game.unit6.alive && this.scroll == 0) {
							this.warriorSpent = true;
							this.bonus = 0;
							this.roundScore = this.hitScore + this.killScore + this.bonusScore;
							this.totalScore += this.roundScore;
							this.game.menuCanvas.screenName = "scorecard";
							this.gameOver = true;
						}
						break;
					case 8:
					case 9:
						if (!this.game.unit5.alive && !this.game.unit6.alive && !this.game.unit7.alive && this.scroll == 0) {
							this.warriorSpent = true;
							this.bonus = 0;
							this.roundScore = this.hitScore + this.killScore + this.bonusScore;
							this.totalScore += this.roundScore;
							this.game.menuCanvas.screenName = "scorecard";
							this.gameOver = true;
						}
						break;
					case 10:
						if (!this.game.unit5.alive && !this.game.unit6.alive && !this.game.unit7.alive && !this.game.unit8.alive
								&& this.scroll == 0) {
							this.warriorSpent = true;
							this.bonus = 0;
							this.roundScore = this.hitScore + this.killScore + this.bonusScore;
							this.totalScore += this.roundScore;
							this.game.menuCanvas.screenName = "scorecard";
							this.gameOver = true;
						}
					}
				}

				if (this.game.playerCatapult.hasShots) {
					// The banner blinks, drawn on even frames only, while hitTimer is non-zero,
					// and stays steady once it is 0. The box spans x 39 to 201, centred on 120.
					if (this.game.playerCatapult.hitTimer != 0 && this.frameCount % 2 == 0
							|| this.game.playerCatapult.hitTimer == 0) {
						g.setColor(16726557);
						g.fillRect(this.screenWidth / 2 - 81 + 32, -56, 162, 16);
						BitmapFont.drawString(g, "Catapault Repaired", this.screenWidth / 2 + 32, -51, 20, 0, BitmapFont.whiteFont);
					}

					g.setClip(0, 0, this.screenWidth, this.screenHeight);
					// Repair time, counted by damageBar, only counts down while the view is home
					// and the catapult is not taking a hit. At 0 the catapult returns to its
					// default pose with angle index 5, and the power meter is cleared.
					if (this.scroll == 0 && !this.game.playerCatapult.hit) {
						--this.game.playerCatapult.damageBar;
					}

					if (this.game.playerCatapult.damageBar <= 0) {
						this.game.playerCatapult.hasShots = false;
						this.game.playerCatapult.offsetX = -20;
						this.game.playerCatapult.angleIndex = 5;
						this.powerMeterActive = false;
						this.powerLocked = false;
					}
				}

				// HUD area. The clip is widened back to 240 by 320 and a black panel fills from y
				// 169 down.
				g.setClip(0, 0, 240, 320);
				g.setColor(0, 0, 0);
				g.fillRect(0, 169, 240, 320);
				g.drawImage(this.unitImage, 32, 169, 20);
				// Shows the catapult icon or the archer icon. At scroll 0 the selection is also
				// forced: to catapult when there are no warriors, and to warrior when the catapult
				// is inactive.
				if (this.game.playerCatapult.active && (this.selectedUnit == "catapult" || this.unitCount == 0)) {
					g.drawImage(this.catapultIcon, this.screenWidth / 2 + 32, 169 + this.unitImage.getHeight() / 2 + 3 + 32, 3);
					if (this.unitCount == 0 && this.scroll == 0) {
						this.selectedUnit = "catapult";
					}
				} else if (this.unitCount != 0 && (this.selectedUnit == "warrior" || !this.game.playerCatapult.active)) {
					g.drawImage(this.archerIcon, this.screenWidth / 2 + 32, 169 + this.unitImage.getHeight() / 2 + 3 + 32, 3);
					if (!this.game.playerCatapult.active && this.scroll == 0) {
						this.selectedUnit = "warrior";
					}
				}

				// Four HUD bars. On row 183 are damageDealt against maxDamage (38 px, left) and
				// enemyDamage against maxUnitCount (36 px, right). On row 196 are fireHits against
				// maxFireHits (left) and hits against maxHits (right). The right-hand bars move
				// their x by the lost part, so they shrink toward the right edge.
				g.setColor(162527);
				g.fillRect(45, 183, 38 - this.damageDealt * 38 / this.maxDamage, 5);
				g.setColor(16717077);
				g.fillRect(157 + this.enemyDamage * 36 / this.maxUnitCount, 183, 36 - this.enemyDamage * 36 / this.maxUnitCount, 5);
				g.setColor(162527);
				g.fillRect(45, 196, 38 - this.fireHits * 38 / this.maxFireHits, 5);
				g.setColor(16717077);
				// Example: maxHits 14 and hits 7 give 7 * 36 / 14 = 18, so the bar starts at x 175
				// and is 18 px wide.
				g.fillRect(157 + this.hits * 36 / this.maxHits, 196, 36 - this.hits * 36 / this.maxHits, 5);
				if (this.started) {
					// Only one panel moves up at a time: the other must first reach offset 30.
					// Switching from a shown warrior panel to the catapult takes this else-if's
					// path first, sliding warriorPanelOffset 0 to 30 in 6 frames. Once it is at
					// 30, this branch slides catapultPanelOffset 30 to 0 in another 6 frames.
					if (this.game.playerCatapult.active && (this.selectedUnit == "catapult" && this.warriorPanelOffset >= 30 || this.catapultPanelOffset < 30 || this.unitCount == 0)) {
						if (this.warriorPanelOffset >= 30) {
							if (this.scroll == 0 && this.selectedUnit == "catapult") {
								this.catapultPanelOffset -= 5;
								if (this.catapultPanelOffset <= 0) {
									this.catapultPanelOffset = 0;
								}
							} else {
								this.catapultPanelOffset += 5;
								if (this.catapultPanelOffset >= 30) {
									this.catapultPanelOffset = 30;
								}
							}
						} else {
							this.warriorPanelOffset += 5;
							if (this.warriorPanelOffset >= 30) {
								this.warriorPanelOffset = 30;
							}
						}

						g.drawImage(this.angleImage, 32, 179 + this.catapultPanelOffset, 20);
						g.setColor(16777178);
						// The angle label blinks, hidden every fifth frame, until the power meter
						// starts; after that it stays lit.
						if (!this.powerMeterActive && this.frameCount % 5 != 0 || this.powerMeterActive) {
							g.setColor(255, 255, 255);
							g.drawArc(65, 195 + this.catapultPanelOffset, 3, 3, 360, 360);
							// Shown angle is (angleIndex + 1) * 10 + 70: index 0 shows 80 and
							// index 5 shows 130.
							BitmapFont.drawString(g, "" + ((this.game.playerCatapult.angleIndex + 1) * 10 + 70), 57, 197 + this.catapultPanelOffset, 20, 0, BitmapFont.whiteFont);
							g.setClip(0, 0, this.screenWidth, this.screenHeight);
						}

						g.setClip(0, 0, 240, 320);
						g.drawImage(this.powerImage, 150, 179 + this.catapultPanelOffset, 20);
						g.setColor(16777178);
						if (this.powerMeterActive) {
							g.setColor(0, 255, 0);
							// Bar width is 50 - (4 - power) * 10, and its x moves right by the
							// same amount. Power 4 fills all 50 px from x 154; power 1 fills 20 px
							// from x 184.
							g.fillRect(154 + (4 - this.game.playerCatapult.power) * 10, 196 + this.catapultPanelOffset, 50 - (4 - this.game.playerCatapult.power) * 10, 5);
							g.setColor(255, 255, 255);
							g.drawRect(154, 196 + this.catapultPanelOffset, 50, 5);
							// Steps power once every 5 frames of game.canvas, up while powerRising
							// and down otherwise. The clamps below turn the direction at 4 and at
							// 0, so the meter bounces until powerLocked stops it.
							if (this.game.canvas.frameCount % 5 == 0 && !this.powerLocked) {
								if (this.powerRising) {
									++this.game.playerCatapult.power;
								} else {
									--this.game.playerCatapult.power;
								}
							}

							if (this.game.playerCatapult.power >= 4) {
								this.powerRising = false;
								this.game.playerCatapult.power = 4;
							} else if (this.game.playerCatapult.power <= 0) {
								this.powerRising = true;
								this.game.playerCatapult.power = 0;
							}
						}

						// Until launch, angleIndex picks the catapult body frame and shot start
						// point. Index 0 starts the shot at (128, 96) and index 5 at (94, 108);
						// any other index leaves the current values.
						if (!this.launched) {
							switch (this.game.playerCatapult.angleIndex) {
							case 0:
								this.game.playerCatapult.catBody = CatapultSprite.catFrame0;
								this.game.playerCatapult.catBodyFlip = CatapultSprite.catFrame0Flip;
								this.game.playerCatapult.shotX = 128;
								this.game.playerCatapult.shotY = 96;
								break;
							case 1:
								this.game.playerCatapult.catBody = CatapultSprite.catFrame1;
								this.game.playerCatapult.catBodyFlip = CatapultSprite.catFrame1Flip;
								this.game.playerCatapult.shotX = 121;
								this.game.playerCatapult.shotY = 94;
								break;
							case 2:
								this.game.playerCatapult.catBody = CatapultSprite.catFrame2;
								this.game.playerCatapult.catBodyFlip = CatapultSprite.catFrame2Flip;
								this.game.playerCatapult.shotX = 114;
								this.game.playerCatapult.shotY = 96;
								break;
							case 3:
								this.game.playerCatapult.catBody = CatapultSprite.catFrame3;
								this.game.playerCatapult.catBodyFlip = CatapultSprite.catFrame3Flip;
								this.game.playerCatapult.shotX = 106;
								this.game.playerCatapult.shotY = 98;
								break;
							case 4:
								this.game.playerCatapult.catBody = CatapultSprite.catFrame4;
								this.game.playerCatapult.catBodyFlip = CatapultSprite.catFrame4Flip;
								this.game.playerCatapult.shotX = 100;
								this.game.playerCatapult.shotY = 102;
								break;
							case 5:
								this.game.playerCatapult.catBody = CatapultSprite.catFrame5;
								this.game.playerCatapult.catBodyFlip = CatapultSprite.catFrame5Flip;
								this.game.playerCatapult.shotX = 94;
								this.game.playerCatapult.shotY = 108;
								break;
							default:
								break;
							}
						}
					} else if (this.unitCount != 0 && (this.selectedUnit == "warrior" || this.warriorPanelOffset < 30 || !this.game.playerCatapult.active)) {
						if (this.catapultPanelOffset >= 30) {
							if (this.scroll == 0 && this.selectedUnit == "warrior") {
								this.warriorPanelOffset -= 5;
								if (this.warriorPanelOffset <= 0) {
									this.warriorPanelOffset = 0;
								}
							} else {
								this.warriorPanelOffset += 5;
								if (this.warriorPanelOffset >= 30) {
									this.warriorPanelOffset = 30;
								}
							}
						} else {
							this.catapultPanelOffset += 5;
							if (this.catapultPanelOffset >= 30) {
								this.catapultPanelOffset = 30;
							}
						}

						g.drawImage(this.angleImage, 32, 179 + this.warriorPanelOffset, 20);
						g.setColor(16777178);
						if (!this.warriorFired && this.frameCount % 5 != 0) {
							g.setColor(255, 255, 255);
							g.drawArc(65, 195 + this.warriorPanelOffset, 3, 3, 360, 360);
							// Label is userWeapon * 10 + 10, so 10, 20 or 30 for weapons 0 to 2.
							// It blinks while aiming and is hidden for the whole volley.
							BitmapFont.drawString(g, "" + (CombatantSprite.userWeapon * 10 + 10), 57, 197 + this.warriorPanelOffset, 20, 0, BitmapFont.whiteFont);
							g.setClip(0, 0, this.screenWidth, this.screenHeight);
						}
					}
				}

				// Reopens frame logic for the next paint.
				this.frameReady = true;
			}

		}
	}

	/**
	 * This runs once per frame until started is set. It pans out 4 per frame to maxScroll, which is
	 * 331 after reset(), so the trip takes 83 frames. It then holds for 10 calls and pans back 4
	 * per frame; reaching 0 starts play.
	 */
	public final void openingPan() {
		if (!this.pannedOut) {
			this.scroll += 4;
			if (this.scroll >= this.maxScroll) {
				this.pannedOut = true;
				this.scroll = this.maxScroll;
				// The first count here plus nine more in the hold branch makes panHoldTicks reach
				// 10 and begin the return.
				++this.panHoldTicks;
			}
		} else if (this.panHoldTicks >= 10) {
			// Only openingPan ever sets started here, outside the FIRE key. From 331 at 4 per step
			// the return takes 83 steps, the last one clamped to 0.
			this.scroll -= 4;
			if (this.scroll <= 0) {
				this.scroll = 0;
				this.started = true;
			}
		} else {
			++this.panHoldTicks;
		}

	}

	/**
	 * Chooses the enemy's next action at random, or counts toward a respawn when the chosen side
	 * has nothing alive. When it only counts, enemyAction keeps its previous value.
	 */
	public final void enemyTurn() {
		// Java's % keeps the sign of nextInt(), so the remainder is -2 to 2, and Math.abs folds it
		// into 0, 1 or 2. Choice 1 picks the catapult, 2 picks the warriors and 0 clears the
		// action.
		this.randomChoice = Math.abs(this.random.nextInt() % 3);
		if (this.randomChoice == 1) {
			// An active enemy catapult takes the turn. Otherwise the call only counts toward its
			// respawn, which fully rearms it and clears flameActive for its next shot.
			if (this.game.enemyCatapult.active) {
				this.enemyAction = "catapult";
			} else {
				++this.spawnTimer;
				// The count rises only on calls that drew this side, and it needs scroll 0, so a
				// respawn takes well over 180 frames of idle enemy.
				if (this.spawnTimer >= 180 && this.scroll == 0) {
					this.game.enemyCatapult.active = true;
					this.game.enemyCatapult.damageBar = 0;
					this.game.enemyCatapult.hit = false;
					this.game.enemyCatapult.aimed = false;
					this.game.enemyCatapult.moveOffset = 0;
					this.game.enemyCatapult.shotStage = 0;
					this.flameActive = false;
					this.spawnTimer = 0;
				}
			}
		} else if (this.randomChoice == 2) {
			switch (this.stage) {
			case 1:
				if (this.game.unit1.alive) {
					this.enemyAction = "warrior";
				} else {
					++this.spawnTimer;
					if (this.spawnTimer >= 180 && this.scroll == 0) {
						this.game.unit1.alive = true;
						this.game.unit1.moveOffset = 0;
						this.game.unit1.weaponPose = 0;
						this.game.unit1.burnFrame = 0;
						this.game.unit1.arrowHit = false;
						this.game.unit1.directionKnown = false;
						this.game.unit1.arrowStartX = 30;
						this.game.unit1.arrowStartY = 123;
						CombatantSprite.action = "";
						this.spawnTimer = 0;
						this.enemyDamage = 0;
					}
				}
				break;
			case 2:
				// From stage 2 on, the warriors respawn together and only once all of them are
				// dead. If any one is alive, the whole group takes the turn.
				if (!this.game.unit1.alive && !this.game.unit2.alive) {
					++this.spawnTimer;
					if (this.spawnTimer >= 180 && this.scroll == 0) {
						this.game.unit1.alive = true;
						this.game.unit1.moveOffset = 0;
						this.game.unit1.weaponPose = 0;
						this.game.unit1.burnFrame = 0;
						this.game.unit1.arrowHit = false;
						this.game.unit1.directionKnown = false;
						this.game.unit1.arrowStartX = 30;
						this.game.unit1.arrowStartY = 123;
						this.game.unit2.alive = true;
						this.game.unit2.moveOffset = 0;
						this.game.unit2.weaponPose = 0;
						this.game.unit2.burnFrame = 0;
						this.game.unit2.arrowHit = false;
						this.game.unit2.directionKnown = false;
						this.game.unit2.arrowStartX = 30;
						this.game.unit2.arrowStartY = 123;
						CombatantSprite.action = "";
						this.spawnTimer = 0;
						this.enemyDamage = 0;
					}
				} else {
					this.enemyAction = "warrior";
				}
				break;
			case 3:
			case 4:
			case 5:
				if (!this.game.unit1.alive && !this.game.unit2.alive && !this.game.unit3.alive) {
					++this.spawnTimer;
					if (this.spawnTimer >= 180 && this.scroll == 0) {
						this.game.unit1.alive = true;
						this.game.unit1.moveOffset = 0;
						this.game.unit1.weaponPose = 0;
						this.game.unit1.burnFrame = 0;
						this.game.unit1.arrowHit = false;
						this.game.unit1.directionKnown = false;
						this.game.unit1.arrowStartX = 30;
						this.game.unit1.arrowStartY = 123;
						this.game.unit2.alive = true;
						this.game.unit2.moveOffset = 0;
						this.game.unit2.weaponPose = 0;
						this.game.unit2.burnFrame = 0;
						this.game.unit2.arrowHit = false;
						this.game.unit2.directionKnown = false;
						this.game.unit2.arrowStartX = 30;
						this.game.unit2.arrowStartY = 123;
						this.game.unit3.alive = true;
						this.game.unit3.moveOffset = 0;
						this.game.unit3.weaponPose = 0;
						this.game.unit3.burnFrame = 0;
						this.game.unit3.arrowHit = false;
						this.game.unit3.directionKnown = false;
						this.game.unit3.arrowStartX = 30;
						this.game.unit3.arrowStartY = 123;
						// unit3 and unit4 also have damageBar cleared on respawn, which unit1 and
						// unit2 do not.
						this.game.unit3.damageBar = 0;
						CombatantSprite.action = "";
						this.spawnTimer = 0;
						this.enemyDamage = 0;
					}
				} else {
					this.enemyAction = "warrior";
				}
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				if (!this.game.unit1.alive && !this.game.unit2.alive && !this.game.unit3.alive && !this.game.unit4.alive) {
					++this.spawnTimer;
					if (this.spawnTimer >= 180 && this.scroll == 0) {
						this.game.unit1.alive = true;
						this.game.unit1.moveOffset = 0;
						this.game.unit1.weaponPose = 0;
						this.game.unit1.burnFrame = 0;
						this.game.unit1.arrowHit = false;
						this.game.unit1.directionKnown = false;
						this.game.unit1.arrowStartX = 30;
						this.game.unit1.arrowStartY = 123;
						this.game.unit2.alive = true;
						this.game.unit2.moveOffset = 0;
						this.game.unit2.weaponPose = 0;
						this.game.unit2.burnFrame = 0;
						this.game.unit2.arrowHit = false;
						this.game.unit2.directionKnown = false;
						this.game.unit2.arrowStartX = 30;
						this.game.unit2.arrowStartY = 123;
						this.game.unit3.alive = true;
						this.game.unit3.moveOffset = 0;
						this.game.unit3.weaponPose = 0;
						this.game.unit3.burnFrame = 0;
						this.game.unit3.arrowHit = false;
						this.game.unit3.directionKnown = false;
						this.game.unit3.arrowStartX = 30;
						this.game.unit3.arrowStartY = 123;
						this.game.unit3.damageBar = 0;
						this.game.unit4.alive = true;
						this.game.unit4.moveOffset = 0;
						this.game.unit4.weaponPose = 0;
						this.game.unit4.burnFrame = 0;
						this.game.unit4.arrowHit = false;
						this.game.unit4.directionKnown = false;
						this.game.unit4.arrowStartX = 30;
						this.game.unit4.arrowStartY = 123;
						this.game.unit4.damageBar = 0;
						CombatantSprite.action = "";
						this.spawnTimer = 0;
						this.enemyDamage = 0;
					}
				} else {
					this.enemyAction = "warrior";
				}
			}
		} else {
			// Choice 0 leaves the enemy idle for this frame, and enemyTurn runs again on the next
			// idle frame.
			this.enemyAction = "";
		}

	}

	/**
	 * Every backdrop position subtracts scroll, the horizontal scroll of the battlefield.
	 */
	public final void drawBackground(Graphics g) {
		// Sky colour over the whole area the translate shifted down, from canvas y 0 to 320.
		g.setColor(2199295);
		g.fillRect(0, -112, 240, 320);
		// The backdrop is five 176-wide tiles placed at 0, 176, 352, 528 and 704, all shifted left
		// by scroll. A tile is drawn when its left or right edge falls in 0..239. With scroll 200,
		// the second tile starts at -24 and ends at 152, so it is drawn; the first ends at -24 and
		// is skipped.
		if (-this.scroll >= 0 && -this.scroll < 240 || -this.scroll + 176 >= 0 && -this.scroll + 176 < 240) {
			g.drawImage(this.skyImage, -this.scroll, 71, 20);
			g.drawImage(this.groundImage, -this.scroll, 130, 20);
		}

		if (176 - this.scroll >= 0 && 176 - this.scroll < 240 || -this.scroll + 352 >= 0 && -this.scroll + 352 < 240) {
			g.drawImage(this.skyImage, 176 - this.scroll, 71, 20);
			g.drawImage(this.groundImage, 176 - this.scroll, 130, 20);
		}

		if (352 - this.scroll >= 0 && 352 - this.scroll < 240 || -this.scroll + 528 >= 0 && -this.scroll + 528 < 240) {
			g.drawImage(this.skyImage, 352 - this.scroll, 71, 20);
			g.drawImage(this.groundImage, 352 - this.scroll, 130, 20);
		}

		if (528 - this.scroll >= 0 && 528 - this.scroll < 240 || -this.scroll + 704 >= 0 && -this.scroll + 704 < 240) {
			g.drawImage(this.skyImage, 528 - this.scroll, 71, 20);
			g.drawImage(this.groundImage, 528 - this.scroll, 130, 20);
		}

		if (704 - this.scroll >= 0 && 704 - this.scroll < 240 || -this.scroll + 880 >= 0 && -this.scroll + 880 < 240) {
			g.drawImage(this.skyImage, 704 - this.scroll, 71, 20);
			g.drawImage(this.groundImage, 704 - this.scroll, 130, 20);
		}

	}

	/**
	 * Tests the player's catapult shot, a 23 by 20 box at (lastX, shotY + bob), against enemy
	 * target slots, awarding 100 and one hit for the first slot that fits fully inside it.
	 * hitRegistered stops every test after the first hit, so when two slots fit the same frame the
	 * one tested earlier counts. A slot already flagged is never tested again.
	 */
	public final void checkEnemyHits(Graphics g) {
		if (this.stage == 2 || this.stage == 4 || this.stage == 5 || this.stage == 7 || this.stage == 9 || this.stage == 10) {
			// Slots 16 to 19 sit on row y 20 and exist only on stages 2, 4, 5, 7, 9 and 10.
			if (this.launched && !this.hitFlags[17] && !this.hitRegistered) {
				this.hitFlags[17] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[17], 20, 11, 8);
				if (this.hitFlags[17]) {
					this.hitRegistered = true;
					++this.hits;
					this.hitScore += 100;
				}
			}

			if (this.launched && !this.hitFlags[16] && !this.hitRegistered) {
				this.hitFlags[16] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[16], 20, 11, 8);
				if (this.hitFlags[16]) {
					this.hitRegistered = true;
					++this.hits;
					this.hitScore += 100;
				}
			}

			if (this.launched && !this.hitFlags[19] && !this.hitRegistered) {
				this.hitFlags[19] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[19], 20, 11, 8);
				if (this.hitFlags[19]) {
					this.hitRegistered = true;
					++this.hits;
					this.hitScore += 100;
				}
			}

			if (this.launched && !this.hitFlags[18] && !this.hitRegistered) {
				this.hitFlags[18] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[18], 20, 11, 8);
				if (this.hitFlags[18]) {
					this.hitRegistered = true;
					++this.hits;
					this.hitScore += 100;
				}
			}
		}

		// Slots 12 and 13 sit on row y 1 and slots 14 and 15 on row y 30; they exist on stages 3,
		// 4 and 6 to 10.
		if (this.stage == 3 || this.stage == 4 || this.stage == 6 || this.stage == 7 || this.stage == 8 || this.stage == 9 || this.stage == 10) {
			if (this.launched && !this.hitFlags[13] && !this.hitRegistered) {
				this.hitFlags[13] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[13], 1, 11, 8);
				if (this.hitFlags[13]) {
					this.hitRegistered = true;
					++this.hits;
					this.hitScore += 100;
				}
			}

			if (this.launched && !this.hitFlags[12] && !this.hitRegistered) {
				this.hitFlags[12] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[12], 1, 11, 8);
				if (this.hitFlags[12]) {
					this.hitRegistered = true;
					++this.hits;
					this.hitScore += 100;
				}
			}

			if (this.launched && !this.hitFlags[15] && !this.hitRegistered) {
				this.hitFlags[15] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[15], 30, 11, 8);
				if (this.hitFlags[15]) {
					this.hitRegistered = true;
					++this.hits;
					this.hitScore += 100;
				}
			}

			if (this.launched && !this.hitFlags[14] && !this.hitRegistered) {
				this.hitFlags[14] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[14], 30, 11, 8);
				if (this.hitFlags[14]) {
					this.hitRegistered = true;
					++this.hits;
					this.hitScore += 100;
				}
			}
		}

		// Slots 0 to 9 exist on every stage: 0, 1, 6 and 7 on row 51, 2 to 5 on row 80, and 8 and
		// 9 on row 30. Slot 4 is tested 7 px wide and slots 2, 3 and 5 are 9 px wide.
		if (this.launched && !this.hitFlags[1] && !this.hitRegistered) {
			this.hitFlags[1] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[1], 51, 11, 8);
			if (this.hitFlags[1]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[0] && !this.hitRegistered) {
			this.hitFlags[0] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[0], 51, 11, 8);
			if (this.hitFlags[0]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[3] && !this.hitRegistered) {
			this.hitFlags[3] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[3], 80, 9, 8);
			if (this.hitFlags[3]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[2] && !this.hitRegistered) {
			this.hitFlags[2] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[2], 80, 9, 8);
			if (this.hitFlags[2]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[5] && !this.hitRegistered) {
			this.hitFlags[5] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[5], 80, 9, 8);
			if (this.hitFlags[5]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[4] && !this.hitRegistered) {
			this.hitFlags[4] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[4], 80, 7, 8);
			if (this.hitFlags[4]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[7] && !this.hitRegistered) {
			this.hitFlags[7] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[7], 51, 11, 8);
			if (this.hitFlags[7]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[6] && !this.hitRegistered) {
			this.hitFlags[6] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[6], 51, 11, 8);
			if (this.hitFlags[6]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[9] && !this.hitRegistered) {
			this.hitFlags[9] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[9], 30, 11, 8);
			if (this.hitFlags[9]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

		if (this.launched && !this.hitFlags[8] && !this.hitRegistered) {
			this.hitFlags[8] = this.boundsOverlap(g, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20, this.game.enemyTargets.slotX[8], 30, 11, 8);
			if (this.hitFlags[8]) {
				this.hitRegistered = true;
				++this.hits;
				this.hitScore += 100;
			}
		}

	}

	/**
	 * Draws flames on flagged enemy slots until that slot pair's burnProgress entry passes its
	 * limit. Pairs map to entries 16/17 to 7, 18/19 to 8, 12/13 to 5, 14/15 to 6, 0/1 to 4, 2/3 to
	 * 3, 4/5 to 2, 6/7 to 1 and 8/9 to 0, with limits from 51 to 131.
	 */
	public final void drawEnemyHits(Graphics g) {
		if (this.stage == 2 || this.stage == 4 || this.stage == 5 || this.stage == 7 || this.stage == 9 || this.stage == 10) {
			// Fire indices 0 and 9 are shared by several slots, so those flames show the same
			// frame except on reroll frames, when each call draws its own fresh roll.
			if (this.hitFlags[17] && this.game.enemyTargets.burnProgress[7] <= 73) {
				this.drawFireAnim(g, this.game.enemyTargets.slotX[17], 20, 11, 8, 0);
			}

			if (this.hitFlags[16] && this.game.enemyTargets.burnProgress[7] <= 73) {
				this.drawFireAnim(g, this.game.enemyTargets.slotX[16], 20, 11, 8, 0);
			}

			if (this.hitFlags[19] && this.game.enemyTargets.burnProgress[8] <= 73) {
				this.drawFireAnim(g, this.game.enemyTargets.slotX[19], 20, 11, 8, 9);
			}

			if (this.hitFlags[18] && this.game.enemyTargets.burnProgress[8] <= 73) {
				this.drawFireAnim(g, this.game.enemyTargets.slotX[18], 20, 11, 8, 9);
			}
		}

		if (this.stage == 3 || this.stage == 4 || this.stage == 6 || this.stage == 7 || this.stage == 8 || this.stage == 9 || this.stage == 10) {
			if (this.hitFlags[13] && this.game.enemyTargets.burnProgress[5] <= 131) {
				this.drawFireAnim(g, this.game.enemyTargets.slotX[13], 1, 11, 8, 0);
			}

			if (this.hitFlags[12] && this.game.enemyTargets.burnProgress[5] <= 131) {
				this.drawFireAnim(g, this.game.enemyTargets.slotX[12], 1, 11, 8, 0);
			}

			if (this.hitFlags[15] && this.game.enemyTargets.burnProgress[6] <= 101) {
				this.drawFireAnim(g, this.game.enemyTargets.slotX[15], 30, 11, 8, 9);
			}

			if (this.hitFlags[14] && this.game.enemyTargets.burnProgress[6] <= 101) {
				this.drawFireAnim(g, this.game.enemyTargets.slotX[14], 30, 11, 8, 9);
			}
		}

		if (this.hitFlags[1] && this.game.enemyTargets.burnProgress[4] <= 79) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[1], 51, 11, 8, 1);
		}

		if (this.hitFlags[0] && this.game.enemyTargets.burnProgress[4] <= 79) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[0], 51, 11, 8, 0);
		}

		if (this.hitFlags[3] && this.game.enemyTargets.burnProgress[3] <= 51) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[3], 80, 11, 8, 3);
		}

		if (this.hitFlags[2] && this.game.enemyTargets.burnProgress[3] <= 51) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[2], 80, 11, 8, 2);
		}

		if (this.hitFlags[5] && this.game.enemyTargets.burnProgress[2] <= 51) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[5], 80, 11, 8, 5);
		}

		if (this.hitFlags[4] && this.game.enemyTargets.burnProgress[2] <= 51) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[4], 80, 11, 8, 4);
		}

		if (this.hitFlags[7] && this.game.enemyTargets.burnProgress[1] <= 80) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[7], 51, 11, 8, 7);
		}

		if (this.hitFlags[6] && this.game.enemyTargets.burnProgress[1] <= 80) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[6], 51, 11, 8, 6);
		}

		if (this.hitFlags[9] && this.game.enemyTargets.burnProgress[0] <= 101) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[9], 30, 11, 8, 9);
		}

		if (this.hitFlags[8] && this.game.enemyTargets.burnProgress[0] <= 101) {
			this.drawFireAnim(g, this.game.enemyTargets.slotX[8], 30, 11, 8, 8);
		}

	}

	/**
	 * Tests the player's shot against the enemy catapult while the shot is at shotStage 2 or
	 * lower. A hit adds 100 to bonusScore but does not count toward hits.
	 */
	public final void drawCatapultHit(Graphics g) {
		if (this.launched && !this.hitFlags[11] && !this.hitRegistered && this.game.playerCatapult.shotStage <= 2) {
			// Arguments are the reverse of the slot tests: here the 51 by 24 catapult box at
			// (catX, 119 + bob) must hold the whole 23 by 20 shot box.
			this.hitFlags[11] = this.boundsOverlap(g, this.game.enemyCatapult.catX, 119 + this.game.enemyCatapult.bob, 51, 24, this.game.playerCatapult.lastX, this.game.playerCatapult.shotY + this.game.playerCatapult.bob, 23, 20);
			if (this.hitFlags[11]) {
				this.hitRegistered = true;
				this.bonusScore += 100;
			}
		}

		// Once flagged, the blast is drawn on every frame until reset() clears the flag.
		if (this.hitFlags[11]) {
			this.game.enemyCatapult.renderBlast(g, this.game.enemyCatapult.catX, 119 + this.game.enemyCatapult.bob, 51, 40);
		}

	}

	/**
	 * Mirror of checkEnemyHits for an enemy fire shot landing on player slots, tested only while
	 * the enemy catapult's action is "fire". A hit sets flameActive and adds one to fireHits, with
	 * no score change.
	 */
	public final void drawFireEffects(Graphics g) {
		if (this.stage == 5 || this.stage == 6 || this.stage == 7 || this.stage == 10) {
			// Player slots 16 to 19 exist on stages 5, 6, 7 and 10, and slots 12 to 15 on stages 8
			// to 10, a different stage set from the enemy's rows.
			if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[17] && !this.flameActive) {
				this.fireHitFlags[17] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[17], 20, 11, 8);
				if (this.fireHitFlags[17]) {
					this.flameActive = true;
					++this.fireHits;
				}
			}

			if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[16] && !this.flameActive) {
				this.fireHitFlags[16] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[16], 20, 11, 8);
				if (this.fireHitFlags[16]) {
					this.flameActive = true;
					++this.fireHits;
				}
			}

			if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[19] && !this.flameActive) {
				this.fireHitFlags[19] = this.game.canvas.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[19], 20, 11, 8);
				if (this.fireHitFlags[19]) {
					this.flameActive = true;
					++this.fireHits;
				}
			}

			if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[18] && !this.flameActive) {
				this.fireHitFlags[18] = this.game.canvas.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[18], 20, 11, 8);
				if (this.fireHitFlags[18]) {
					this.flameActive = true;
					++this.fireHits;
				}
			}
		}

		if (this.stage == 8 || this.stage == 9 || this.stage == 10) {
			if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[13] && !this.flameActive) {
				this.fireHitFlags[13] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[13], 1, 11, 8);
				if (this.fireHitFlags[13]) {
					this.flameActive = true;
					++this.fireHits;
				}
			}

			if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[12] && !this.flameActive) {
				this.fireHitFlags[12] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[12], 1, 11, 8);
				if (this.fireHitFlags[12]) {
					this.flameActive = true;
					++this.fireHits;
				}
			}

			if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[15] && !this.flameActive) {
				this.fireHitFlags[15] = this.game.canvas.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[15], 30, 11, 8);
				if (this.fireHitFlags[15]) {
					this.flameActive = true;
					++this.fireHits;
				}
			}

			if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[14] && !this.flameActive) {
				this.fireHitFlags[14] = this.game.canvas.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[14], 30, 11, 8);
				if (this.fireHitFlags[14]) {
					this.flameActive = true;
					++this.fireHits;
				}
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[0] && !this.flameActive) {
			this.fireHitFlags[0] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[0], 51, 11, 8);
			if (this.fireHitFlags[0]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[1] && !this.flameActive) {
			this.fireHitFlags[1] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[1], 51, 11, 8);
			if (this.fireHitFlags[1]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[2] && !this.flameActive) {
			this.fireHitFlags[2] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[2], 80, 9, 8);
			if (this.fireHitFlags[2]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[3] && !this.flameActive) {
			this.fireHitFlags[3] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[3], 80, 9, 8);
			if (this.fireHitFlags[3]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[4] && !this.flameActive) {
			this.fireHitFlags[4] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[4], 80, 11, 8);
			if (this.fireHitFlags[4]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[5] && !this.flameActive) {
			this.fireHitFlags[5] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[5], 80, 9, 8);
			if (this.fireHitFlags[5]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[6] && !this.flameActive) {
			this.fireHitFlags[6] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[6], 51, 11, 8);
			if (this.fireHitFlags[6]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[7] && !this.flameActive) {
			this.fireHitFlags[7] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[7], 51, 11, 8);
			if (this.fireHitFlags[7]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[8] && !this.flameActive) {
			this.fireHitFlags[8] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[8], 30, 11, 8);
			if (this.fireHitFlags[8]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[9] && !this.flameActive) {
			this.fireHitFlags[9] = this.boundsOverlap(g, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20, this.game.playerTargets.slotX[9], 30, 11, 8);
			if (this.fireHitFlags[9]) {
				this.flameActive = true;
				++this.fireHits;
			}
		}

	}

	/**
	 * Player-side counterpart of drawEnemyHits, using the same slot-to-burnProgress pairing and
	 * limits on playerTargets.
	 */
	public final void drawFlames(Graphics g) {
		if (this.stage == 5 || this.stage == 6 || this.stage == 7 || this.stage == 10) {
			if (this.fireHitFlags[17] && this.game.playerTargets.burnProgress[7] <= 73) {
				this.game.canvas.drawFireAnim(g, this.game.playerTargets.slotX[17], 20, 11, 8, 0);
			}

			if (this.fireHitFlags[16] && this.game.playerTargets.burnProgress[7] <= 73) {
				this.drawFireAnim(g, this.game.playerTargets.slotX[16], 20, 11, 8, 0);
			}

			if (this.fireHitFlags[19] && this.game.playerTargets.burnProgress[8] <= 73) {
				this.drawFireAnim(g, this.game.playerTargets.slotX[19], 20, 11, 8, 9);
			}

			if (this.fireHitFlags[18] && this.game.playerTargets.burnProgress[8] <= 73) {
				this.drawFireAnim(g, this.game.playerTargets.slotX[18], 20, 11, 8, 9);
			}
		}

		if (this.stage == 8 || this.stage == 9 || this.stage == 10) {
			if (this.fireHitFlags[13] && this.game.playerTargets.burnProgress[5] <= 131) {
				this.game.canvas.drawFireAnim(g, this.game.playerTargets.slotX[13], 1, 11, 8, 0);
			}

			if (this.fireHitFlags[12] && this.game.playerTargets.burnProgress[5] <= 131) {
				this.drawFireAnim(g, this.game.playerTargets.slotX[12], 1, 11, 8, 0);
			}

			if (this.fireHitFlags[15] && this.game.playerTargets.burnProgress[6] <= 101) {
				this.drawFireAnim(g, this.game.playerTargets.slotX[15], 30, 11, 8, 9);
			}

			if (this.fireHitFlags[14] && this.game.playerTargets.burnProgress[6] <= 101) {
				this.drawFireAnim(g, this.game.playerTargets.slotX[14], 30, 11, 8, 9);
			}
		}

		if (this.fireHitFlags[0] && this.game.playerTargets.burnProgress[4] <= 79) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[0], 51, 11, 8, 0);
		}

		if (this.fireHitFlags[1] && this.game.playerTargets.burnProgress[4] <= 79) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[1], 51, 11, 8, 1);
		}

		if (this.fireHitFlags[2] && this.game.playerTargets.burnProgress[3] <= 51) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[2], 80, 11, 8, 2);
		}

		if (this.fireHitFlags[3] && this.game.playerTargets.burnProgress[3] <= 51) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[3], 80, 11, 8, 3);
		}

		if (this.fireHitFlags[4] && this.game.playerTargets.burnProgress[2] <= 51) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[4], 80, 11, 8, 4);
		}

		if (this.fireHitFlags[5] && this.game.playerTargets.burnProgress[2] <= 51) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[5], 80, 11, 8, 5);
		}

		if (this.fireHitFlags[6] && this.game.playerTargets.burnProgress[1] <= 80) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[6], 51, 11, 8, 6);
		}

		if (this.fireHitFlags[7] && this.game.playerTargets.burnProgress[1] <= 80) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[7], 51, 11, 8, 7);
		}

		if (this.fireHitFlags[8] && this.game.playerTargets.burnProgress[0] <= 101) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[8], 30, 11, 8, 8);
		}

		if (this.fireHitFlags[9] && this.game.playerTargets.burnProgress[0] <= 101) {
			this.drawFireAnim(g, this.game.playerTargets.slotX[9], 30, 11, 8, 9);
		}

	}

	/**
	 * Enemy fire shot against the player catapult box, tested while the enemy shot is at shotStage
	 * 2 or lower. A hit sets flameActive but adds nothing to fireHits, so it does not move the
	 * loss bar.
	 */
	public final void drawFlameHit(Graphics g) {
		if (this.game.enemyCatapult.action == "fire" && !this.fireHitFlags[11] && !this.flameActive && this.game.enemyCatapult.shotStage <= 2) {
			this.fireHitFlags[11] = this.boundsOverlap(g, this.game.playerCatapult.catX, 119 + this.game.playerCatapult.bob, 51, 24, this.game.enemyCatapult.lastX, this.game.enemyCatapult.shotY + this.game.enemyCatapult.bob, 23, 20);
			if (this.fireHitFlags[11]) {
				this.flameActive = true;
			}
		}

		if (this.fireHitFlags[11]) {
			this.game.playerCatapult.renderBlast(g, this.game.playerCatapult.catX, 119 + this.game.playerCatapult.bob, 51, 40);
		}

	}

	// true when the second rectangle lies completely inside the first
	public final boolean boundsOverlap(Graphics g, int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		boolean overlaps = false;
		// Edges may touch. First box (10, 10, 23, 20) and second (15, 20, 11, 8): 10 <= 15, 33 >=
		// 26, 10 <= 20 and 30 >= 28, so true. Moving the second to x 25 gives 36 > 33, so false.
		if (x1 <= x2 && x1 + w1 >= x2 + w2 && y1 <= y2 && y1 + h1 >= y2 + h2) {
			overlaps = true;
		}

		return overlaps;
	}

	/**
	 * Draws one flame image anchored at the bottom centre of a slot box. index picks an entry of
	 * fireFrames and must be 0 to 19.
	 */
	public final void drawFireAnim(Graphics g, int x, int y, int w, int h, int index) {
		// Rerolls the flame frame 0 to 4 on every third frame, so a flame holds each image for
		// three frames.
		if (this.frameCount % 3 == 0) {
			this.fireFrames[index] = Math.abs(this.random.nextInt() % 5);
		}

		switch (this.fireFrames[index]) {
		case 0:
			// Anchor 33 is bottom and horizontal centre, so a slot at (40, 51), 11 by 8, puts the
			// flame's bottom centre at (45, 59).
			g.drawImage(this.fireFrame1, x + w / 2, y + h, 33);
			break;
		case 1:
			g.drawImage(this.fireFrame2, x + w / 2, y + h, 33);
			break;
		case 2:
			g.drawImage(this.fireFrame3, x + w / 2, y + h, 33);
			break;
		case 3:
			g.drawImage(this.fireFrame4, x + w / 2, y + h, 33);
			break;
		case 4:
			g.drawImage(this.fireFrame5, x + w / 2, y + h, 33);
		}

	}

	/**
	 * Sets up a stage: it clears all per-round flags, counters, scores and hit arrays, restores
	 * the catapult's default pose, and sets the per-stage limits. stage has to be set first
	 * because the four switches at the end read it; a stage outside 1 to 10 keeps the previous
	 * limits.
	 */
	public final void reset() {
		this.started = false;
		this.frameReady = true;
		this.paused = false;
		this.fireReady = false;
		this.pannedOut = false;
		this.flameActive = false;
		this.hitRegistered = false;
		this.launched = false;
		this.warriorFired = false;
		this.powerMeterActive = false;
		this.powerLocked = false;
		// The power meter's first movement after a reset is upward; power itself is not set here.
		this.powerRising = true;
		this.finalStage = false;
		this.warriorSpent = false;
		this.allOut = false;
		this.frameCount = 0;
		// maxScroll 331 is how far the opening pan in openingPan travels.
		this.maxScroll = 331;
		this.scroll = 0;
		this.panHoldTicks = 0;
		this.randomChoice = 0;
		this.damageDealt = 0;
		this.enemyDamage = 0;
		this.fireHits = 0;
		this.hits = 0;
		this.spawnTimer = 0;
		this.catapultPanelOffset = 30;
		this.warriorPanelOffset = 30;
		this.endDelay = 0;
		this.idleTicks = 0;
		this.hitScore = 0;
		this.bonusScore = 0;
		this.killScore = 0;
		this.roundScore = 0;
		this.bonus = 0;

		// Covers all 20 slot indices, including index 11 used for the catapults.
		for (int i = 0; i < 20; ++i) {
			this.fireFrames[i] = 0;
			this.fireHitFlags[i] = false;
			this.hitFlags[i] = false;
		}

		this.pendingMove = "";
		this.selectedUnit = "catapult";
		this.enemyAction = "";
		CombatantSprite.action = "";
		this.game.playerCatapult.angleIndex = 5;
		this.game.playerCatapult.catBody = CatapultSprite.catFrame5;
		this.game.playerCatapult.catBodyFlip = CatapultSprite.catFrame5Flip;

		for (int i = 0; i < 20; ++i) {
			this.game.playerTargets.slotX[i] = 0;
			this.game.enemyTargets.slotX[i] = 0;
		}

		for (int i = 0; i < 10; ++i) {
			this.game.playerTargets.burnProgress[i] = 0;
			this.game.enemyTargets.burnProgress[i] = 0;
		}

		// maxFireHits is 10 for stages 1-4, 14 for 5-9 and 18 for stage 10.
		switch (this.stage) {
		case 1:
		case 2:
		case 3:
		case 4:
			this.maxFireHits = 10;
			break;
		case 5:
		case 6:
		case 7:
			this.maxFireHits = 14;
			break;
		case 8:
		case 9:
			this.maxFireHits = 14;
			break;
		case 10:
			this.maxFireHits = 18;
		}

		// unitCount and maxDamage are equal on each stage: 1, 2, 3 or 4, matching the number of
		// player warriors drawn.
		switch (this.stage) {
		case 1:
		case 2:
			this.unitCount = 1;
			this.maxDamage = 1;
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			this.unitCount = 2;
			this.maxDamage = 2;
			break;
		case 8:
		case 9:
			this.unitCount = 3;
			this.maxDamage = 3;
			break;
		case 10:
			this.unitCount = 4;
			this.maxDamage = 4;
		}

		// maxHits is 10 on stage 1, 14 on stages 2, 3, 5, 6 and 8, and 18 on stages 4, 7, 9 and
		// 10.
		switch (this.stage) {
		case 1:
			this.maxHits = 10;
			break;
		case 2:
		case 3:
		case 5:
		case 6:
		case 8:
			this.maxHits = 14;
			break;
		case 4:
		case 7:
		case 9:
		case 10:
			this.maxHits = 18;
		}

		// Matches the number of enemy warriors each stage updates: unit1 up to unit4.
		switch (this.stage) {
		case 1:
			this.maxUnitCount = 1;
			break;
		case 2:
			this.maxUnitCount = 2;
			break;
		case 3:
		case 4:
		case 5:
			this.maxUnitCount = 3;
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			this.maxUnitCount = 4;
		}

	}

	/**
	 * Calls HighScores.insert, then compares totalScore with the five stored scores. A score that
	 * beats none of them, including a tie with the lowest, goes to the "wannacompete" menu screen
	 * through gameOver. Otherwise a new ResultScreen is shown and scoreSubmitted is set.
	 */
	public final void checkRoundEnd() {
		HighScores.insert(HighScores.names, HighScores.scores);
		if (this.totalScore <= HighScores.scores[0] && this.totalScore <= HighScores.scores[1] && this.totalScore <= HighScores.scores[2] && this.totalScore <= HighScores.scores[3] && this.totalScore <= HighScores.scores[4]) {
			this.game.menuCanvas.screenName = "wannacompete";
			this.gameOver = true;
		} else {
			this.game.resultScreen = new ResultScreen(this.game);
			this.game.display.setCurrent(this.game.resultScreen);
			this.game.menuCanvas.scoreSubmitted = true;
		}

	}

	public final void keyPressed(int keyCode) {
		// These cases are MIDP game actions, and KEY_NUM0, the 0 key, which has no game action. The
		// default branch tests raw key codes. Its place among the cases does not change how the
		// switch matches.
		switch (keyCode == KEY_NUM0 ? KEY_NUM0 : this.getGameAction(keyCode)) {
		// Raises the catapult angle index up to 5, or the warrior weapon up to 2. The angle is
		// frozen once the power meter starts or the shot is launched, and the weapon is frozen
		// during a volley.
		case UP:
			if (this.selectedUnit == "catapult" && this.game.playerCatapult.active) {
				if (!this.launched && !this.powerMeterActive) {
					++this.game.playerCatapult.angleIndex;
					if (this.game.playerCatapult.angleIndex >= 5) {
						this.game.playerCatapult.angleIndex = 5;
					}
				}
			} else if (this.selectedUnit == "warrior" && this.unitCount != 0 && !this.warriorFired) {
				++CombatantSprite.userWeapon;
				if (CombatantSprite.userWeapon >= 2) {
					CombatantSprite.userWeapon = 2;
				}
			}
			break;
		// Only sets the move request at the home view; keyReleased clears it.
		case LEFT:
			if (this.scroll == 0) {
				if (this.selectedUnit == "catapult") {
					this.pendingMove = "cleft";
				} else {
					this.pendingMove = "wleft";
				}
			}
			break;
		default:
			if (keyCode != -6 && keyCode != Canvas.KEY_STAR && keyCode != -21 && keyCode != 21) {
				// Toggles pause on the listed raw codes, ignored once gameOver is set.
				if ((keyCode == -7 || keyCode == Canvas.KEY_POUND || keyCode == -22 || keyCode == 22) && !this.gameOver) {
					if (this.paused) {
						this.paused = false;
					} else if (!this.paused) {
						this.paused = true;
					}
				}
			} else if (!this.paused) {
				// The quit codes leave the stage, but only when not paused. gameOver makes the
				// next paint show the loading screen, which then hands the display to menuCanvas
				// on its "submenu" screen.
				this.game.menuCanvas.menuIndex = 0;
				this.game.menuCanvas.screenName = "submenu";
				this.gameOver = true;
			}
			break;
		case RIGHT:
			if (this.scroll == 0) {
				if (this.selectedUnit == "catapult") {
					this.pendingMove = "cright";
				} else {
					this.pendingMove = "wright";
				}
			}
			break;
		// Lowers the angle index to a floor of 0, or the warrior weapon to 0, under the same locks
		// as UP.
		case DOWN:
			if (this.selectedUnit == "catapult" && this.game.playerCatapult.active) {
				if (!this.launched && !this.powerMeterActive) {
					--this.game.playerCatapult.angleIndex;
					if (this.game.playerCatapult.angleIndex <= 0) {
						this.game.playerCatapult.angleIndex = 0;
					}
				}
			} else if (this.selectedUnit == "warrior" && this.unitCount != 0 && !this.warriorFired) {
				--CombatantSprite.userWeapon;
				if (CombatantSprite.userWeapon <= 0) {
					CombatantSprite.userWeapon = 0;
				}
			}
			break;
		case FIRE:
			// The first FIRE skips the opening pan by jumping openingPan to its finished state.
			if (!this.started) {
				this.started = true;
				this.pannedOut = true;
				this.scroll = 0;
				this.panHoldTicks = 10;
			} else if (this.scroll == 0 && this.idleTicks == 0) {
				if (this.selectedUnit == "catapult" && this.game.playerCatapult.active && !this.game.playerCatapult.hasShots) {
					// Two presses fire the catapult: the first starts the power meter and the
					// second locks the power and launches. hasShots, the repair countdown, blocks
					// both.
					if (!this.launched && !this.powerMeterActive) {
						this.powerMeterActive = true;
					} else if (!this.launched && this.powerMeterActive && !this.powerLocked) {
						this.powerLocked = true;
						this.launched = true;
					}
				} else if (this.selectedUnit == "warrior" && this.unitCount != 0) {
					// Warriors fire unless every player warrior on the stage is burning (burnFrame
					// not 0). FIRE during a volley only sets warriorFired again.
					switch (this.stage) {
					case 1:
					case 2:
						if (this.game.unit5.burnFrame == 0) {
							this.warriorFired = true;
						}
						break;
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						if (this.game.unit5.burnFrame != 0 && this.game.unit6.burnFrame != 0) {
							break;
						}

						this.warriorFired = true;
						break;
					case 8:
					case 9:
						if (this.game.unit5.burnFrame != 0 && this.game.unit6.burnFrame != 0 && this.game.unit7.burnFrame != 0) {
							break;
						}

						this.warriorFired = true;
						break;
					case 10:
						if (this.game.unit5.burnFrame != 0 && this.game.unit6.burnFrame != 0 && this.game.unit7.burnFrame != 0 && this.game.unit8.burnFrame != 0) {
							break;
						}

						this.warriorFired = true;
					}
				}
			}
			break;
		// Switches between catapult and warrior at the home view, refusing warriors when unitCount
		// is 0 and the catapult when it is inactive.
		case KEY_NUM0:
			if (this.scroll == 0) {
				if (this.selectedUnit == "catapult") {
					if (this.unitCount != 0) {
						this.selectedUnit = "warrior";
					}
				} else if (this.game.playerCatapult.active) {
					this.selectedUnit = "catapult";
				}
			}
		}

	}

	/**
	 * Releasing LEFT or RIGHT clears pendingMove, so paint stops stepping the catapult unless a
	 * shot is in flight. Other keys fall through to an empty default.
	 */
	public final void keyReleased(int keyCode) {
		switch (this.getGameAction(keyCode)) {
		case LEFT:
		case RIGHT:
			this.pendingMove = "";
		default:
		}
	}
}
