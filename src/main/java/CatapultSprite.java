/*
 * Models one catapult, either the player's ("user") or the computer's ("opponent"): its movement,
 * launch animation, projectile flight, and the blast and damage it shows when struck. run loads
 * the frame images into static fields shared by every instance and sets loaded. The constructor
 * and run both copy the starting frames into per-instance fields. think moves the catapult, steps
 * fireFrame and shotStage, and calls advance for the shot's ballistic motion; render and
 * renderBlast then draw from the frames think picked. The two sides coordinate through game.canvas
 * fields such as launched, hitRegistered, flameActive and scroll.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CatapultSprite
  implements Runnable
{
  MatchstickWarriors_M3 game;
  /**
   * Frame images are static: run loads them once and every instance shares them. The _Flip set is
   * the mirrored art drawn for the opponent.
   */
  static Image  fireballFrame1;
  static Image  fireballFrame2;
  static Image  fireballFrame1Flip;
  static Image  fireballFrame2Flip;
  static Image  catFrame1;
  static Image  catFrame2;
  static Image  catFrame3;
  static Image  catFrame4;
  static Image  catFrame5;
  static Image  catFrame0;
  static Image  catFrame1Flip;
  static Image  catFrame2Flip;
  static Image  catFrame3Flip;
  static Image  catFrame4Flip;
  static Image  catFrame5Flip;
  static Image  catFrame0Flip;
  static Image  wheelFrame1;
  static Image  wheelFrame2;
  static Image  wheelFrame3;
  static Image  wheelFrame4;
  static Image  wheelFrame5;
  static Image  wheelFrame6;
  static Image  blastFrame1;
  static Image  blastFrame2;
  static Image  blastFrame3;
  static Image  blastFrame4;
  static Image  blastFrame1Flip;
  static Image  blastFrame2Flip;
  static Image  blastFrame3Flip;
  static Image  blastFrame4Flip;
  static Image  catapultImage;
  static Image  catapultImageFlip;
  static Image  catShadowImage;

  /**
   * Per-instance frame picks that think updates. render draws shotImage and catBody for the user,
   * and the Flip variants for the opponent.
   */
  Image shotImage;
  Image shotImageFlip;
  Image catBody;
  Image catBodyFlip;
  Image wheelFront;
  Image wheelBack;

  /**
   * Horizontal displacement of the catapult from its start, added to every drawn x, including the
   * shot's.
   */
  int moveOffset;
  /**
   * Either 0 or 1, added to y so the body bounces by one pixel; it toggles on every fifth frame
   * while moving.
   */
  int bob;
  /**
   * Steps once per pixel moved and selects the wheel frames; it is kept within 0..11.
   */
  int wheelPhase;
  /**
   * Launch animation counter, 0..18, that selects the body pose.
   */
  int fireFrame;
  /**
   * 0 means waiting, 1 in flight, and 2..9 the blast frames after landing; above 9 the shot
   * resets.
   */
  int shotStage;
  /**
   * Shot position in world coordinates; render subtracts canvas.scroll and adds moveOffset and
   * offsetX.
   */
  int shotX;
  int shotY;
  int offsetX;
  /**
   * Screen x where the shot was last drawn.
   */
  int lastX;
  int targetMoveOffset;

  /**
   * Screen x of the body's left edge as last drawn.
   */
  int catX;
  /**
   * Explosion step 0..4 drawn by renderBlast; it advances on every third frame.
   */
  int blastFrame;
  int blastX1;
  int blastX2;
  /**
   * Width of the red damage bar. It grows by 15 per finished blast and is capped at 45.
   */
  int damageBar;
  /**
   * Counts render calls since hit was set; at 20 the hit ends.
   */
  int hitTimer;

  /**
   * The user's value plus 15 sets launch speed; the opponent's value, 15..19, is used as is.
   */
  int power;
  /**
   * Flight time, advanced every second frame; it scales the downward pull in advance.
   */
  int tick;
  /**
   * Index 0..5 into elevationTable and powerTable.
   */
  int angleIndex;

  /**
   * Static, so one count is shared by every instance; only the user branch of render lowers it.
   */
  static int remainingHits;

  /**
   * Paired with powerTable: as the index rises, the upward part of the launch grows and the across
   * part shrinks. Index 5 gives 82 up and 57 across, both as percentages of launch speed.
   */
  public int[] elevationTable = { 50, 57, 64, 71, 77, 82 };

  public int[] powerTable = { 87, 82, 77, 71, 64, 57 };

  /**
   * Compared with == against literals, so it matches only when the constructor received the same
   * interned instance, as a source literal is.
   */
  String side;
  /**
   * The opponent's current intent: "cleft", "cright", "fire", or "" when idle.
   */
  String action;

  boolean active;
  /**
   * Set once the opponent starts moving toward a target, so the target is not re-rolled until the
   * shot finishes.
   */
  boolean aimed;

  /**
   * Set by renderBlast on the third blast; render then blinks the catapult.
   */
  boolean hit;
  /**
   * After a hit, true while remainingHits is not zero.
   */
  boolean hasShots;

  /**
   * Set by run after the loads, whether or not every image loaded.
   */
  static boolean loaded;

  Random random;

  public CatapultSprite(MatchstickWarriors_M3 gameInstance, String type, int xOffset)
  {
    random = new Random();
    game = gameInstance;
    side = type;
    offsetX = xOffset;
    // Shot start position: x 94 for the user and 110 for the opponent, y 108 for both. The stage-0
    // reset in think restores these.
    if (side == "user") {
      shotX = 94;
      shotY = 108;
    } else {
      shotX = 110;
      shotY = 108;
    }

    moveOffset = 0;
    bob = 0;
    wheelPhase = 0;
    fireFrame = 0;
    shotStage = 0;
    lastX = 0;
    targetMoveOffset = 0;
    catX = 0;
    blastFrame = 0;
    blastX1 = 0;
    blastX2 = 0;
    damageBar = 0;
    hitTimer = 0;
    tick = 0;
    angleIndex = 5;
    power = 0;
    action = "";

    active = true;
    aimed = false;
    hit = false;
    hasShots = false;

    // Copies whatever the static frames hold now. If run has not finished, these may be null until
    // run assigns them again.
    shotImage = fireballFrame1;
    shotImageFlip = fireballFrame1Flip;
    catBody = catFrame5;
    catBodyFlip = catFrame5Flip;
    wheelFront = wheelFrame4;
    wheelBack = wheelFrame2;
  }

  /**
   * Loads every frame image; the loads stop at the first one that throws, which only prints a
   * console line. It then points this instance's frame fields at the static images and sets
   * loaded.
   */
  public final void run()
  {
    try
    {
      fireballFrame1 = Image.createImage("/fireballnew1.png");
      fireballFrame2 = Image.createImage("/fireballnew2.png");
      fireballFrame1Flip = Image.createImage("/fireballnew1_f.png");
      fireballFrame2Flip = Image.createImage("/fireballnew2_f.png");

      catFrame1 = Image.createImage("/catpos1.png");
      catFrame2 = Image.createImage("/catpos2.png");
      catFrame3 = Image.createImage("/catpos3.png");
      catFrame4 = Image.createImage("/catpos4.png");
      catFrame5 = Image.createImage("/catpos5.png");
      catFrame0 = Image.createImage("/catpos0.png");
      catFrame1Flip = Image.createImage("/catpos1_f.png");
      catFrame2Flip = Image.createImage("/catpos2_f.png");
      catFrame3Flip = Image.createImage("/catpos3_f.png");
      catFrame4Flip = Image.createImage("/catpos4_f.png");
      catFrame5Flip = Image.createImage("/catpos5_f.png");
      catFrame0Flip = Image.createImage("/catpos0_f.png");

      wheelFrame1 = Image.createImage("/wheel1.png");
      wheelFrame2 = Image.createImage("/wheel2.png");
      wheelFrame3 = Image.createImage("/wheel3.png");
      wheelFrame4 = Image.createImage("/wheel4.png");
      wheelFrame5 = Image.createImage("/wheel5.png");
      wheelFrame6 = Image.createImage("/wheel6.png");

      blastFrame1 = Image.createImage("/blast1.png");
      blastFrame2 = Image.createImage("/blast2.png");
      blastFrame3 = Image.createImage("/blast3.png");
      blastFrame4 = Image.createImage("/blast4.png");
      blastFrame1Flip = Image.createImage("/blast1_f.png");
      blastFrame2Flip = Image.createImage("/blast2_f.png");
      blastFrame3Flip = Image.createImage("/blast3_f.png");
      blastFrame4Flip = Image.createImage("/blast4_f.png");
      catapultImage = Image.createImage("/catapult.png");
      catapultImageFlip = Image.createImage("/catapult_f.png");
      catShadowImage = Image.createImage("/catshadow.png");
    } catch (Exception e) {
      System.out.println("in wcccccccccccccccccccccccccccccccccccc");
    }

    shotImage = fireballFrame1;
    shotImageFlip = fireballFrame1Flip;
    catBody = catFrame5;
    catBodyFlip = catFrame5Flip;
    wheelFront = wheelFrame4;
    wheelBack = wheelFrame2;
    loaded = true;
  }

  /**
   * Moves the shot one frame along a ballistic path in integer pixels. Launch speed is split by
   * the two tables into across and up parts, and 110 * tick / 100 pulls it down, so the upward
   * step shrinks by about 1.1 pixels per tick. With power 0 and angleIndex 5, the user's shot
   * moves 15*57/100 = 8 across. Vertically it moves -1230/100 = -12 at tick 0 and -11 at tick 1,
   * and it starts falling once 110*tick exceeds 1230, from tick 12.
   */
  public final void advance() {
    if (side == "user") {
      if (game.canvas.frameCount % 2 == 0) {
        tick += 1;
      }
      shotX += (power + 15) * powerTable[angleIndex] / 100;

      if ((game.canvas.fireReady) && (shotStage <= 1)) {
        // While the projectile is in flight and fireReady is set, the same x step is added to the
        // canvas scroll. render() subtracts that value from every x, which scrolls the scene
        // along with the shot.
        game.canvas.scroll += (power + 15) * powerTable[angleIndex] / 100;
      }
      shotY += (-1 * (power + 15) * elevationTable[angleIndex] + 110 * tick) / 100;
    } else if (side == "opponent") {
      // Angle 0..5 and power 15..19 are rolled while shotStage is still 0, the frame firing
      // begins; Math.abs keeps the remainders non-negative.
      if ((action == "fire") && (shotStage == 0)) {
        angleIndex = Math.abs(random.nextInt() % 6);
        power = (15 + Math.abs(random.nextInt() % 5));
      }
      if (game.canvas.frameCount % 2 == 0) {
        tick += 1;
      }
      // The opponent's shot moves left and stops moving across once it lands at stage 2, while
      // think keeps y pinned.
      if (shotStage <= 1) {
        shotX -= power * powerTable[angleIndex] / 100;
      }
      shotY += (-1 * power * elevationTable[angleIndex] + 110 * tick) / 100;
    }
  }

  /**
   * Per-frame update. The user side follows canvas.pendingMove and canvas.launched; the opponent
   * picks its own target and decides when to fire. Both then run the pose sequence, advance the
   * shot, count blast stages after landing, and finally pick wheel frames from wheelPhase.
   */
  public final void think()
  {
    if (side == "user") {
      if (active) {
        if (game.canvas.pendingMove == "cleft") {
          moveOffset -= 1;
          // The user's moveOffset is held to -90..20. The wheels turn and the body bobs only while
          // moveOffset is inside that range.
          if (moveOffset <= -90) {
            moveOffset = -90;
          } else {
            wheelPhase -= 1;
            // The bob toggles only on frames divisible by 5, so moving gives a slow one-pixel
            // bounce.
            if (game.canvas.frameCount % 5 == 0)
              if (bob == 1) {
                bob = 0;
              }
              else
                bob = 1;
          }
        }
        else if (game.canvas.pendingMove == "cright") {
          moveOffset += 1;
          if (moveOffset >= 20) {
            moveOffset = 20;
          } else {
            wheelPhase += 1;
            if (game.canvas.frameCount % 5 == 0)
              if (bob == 1) {
                bob = 0;
              }
              else
                bob = 1;
          }
        }
      }
      // The launch sequence also runs while inactive if a shot is still out, so a shot fired
      // before deactivation finishes.
      if ((game.canvas.launched) && (
        (active) || ((!active) && (shotStage > 0)))) {
        fireFrame += 1;
        // fireFrame stops at 18, where the body returns to the rest pose catFrame5 and stays until
        // the shot resets.
        if (fireFrame >= 18) {
          fireFrame = 18;
        }
        // Pose sequence at one step per frame: 0-2 rest, 3-4 catFrame2, 5-6 catFrame0, 7-9
        // catFrame1, 10-11 catFrame2, 12-13 catFrame3, 14-17 catFrame4.
        switch (fireFrame)
        {
        case 18:
        case 1:
        case 0:
        case 2:
          catBody = catFrame5;
          catBodyFlip = catFrame5Flip;
          break;
        case 5:
        case 6:
          catBody = catFrame0;
          catBodyFlip = catFrame0Flip;
          break;
        case 7:
        case 8:
        case 9:
          catBody = catFrame1;
          catBodyFlip = catFrame1Flip;
          break;
        case 3:
        case 4:
        case 10:
        case 11:
          catBody = catFrame2;
          catBodyFlip = catFrame2Flip;
          break;
        case 12:
        case 13:
          catBody = catFrame3;
          catBodyFlip = catFrame3Flip;
          break;
        case 14:
        case 15:
        case 16:
        case 17:
          catBody = catFrame4;
          catBodyFlip = catFrame4Flip;
        }
        if (game.canvas.launched) {
          advance();
        }
        // A landing at y 121, or a hit registered by the canvas, pins the shot to the ground and
        // counts stages. Stage 10 comes nine frames after a landing from stage 1; it resets the
        // shot and the canvas power meter for the next launch.
        if ((shotY >= 121) || (game.canvas.hitRegistered)) {
          shotStage += 1;
          shotY = 121;
          if ((shotStage > 9) || 
            ((shotStage > 9) && (game.canvas.hitRegistered))) {
            game.canvas.launched = false;
            game.canvas.powerMeterActive = false;
            game.canvas.powerLocked = false;
            game.canvas.powerRising = true;
            power = 0;
            shotImage = fireballFrame1;
            shotImageFlip = fireballFrame1Flip;
            shotX = 94;
            shotY = 108;

            game.canvas.hitRegistered = false;
            tick = 0;
            fireFrame = 0;
            shotStage = 0;
          }
        }
        if (!game.canvas.hitRegistered) {
          // Stage 1 alternates fireball frames each frame, and stages 2..9 show blast frames 1..4
          // for two frames each. The whole switch is skipped while a hit is registered.
          switch (shotStage)
          {
          // Stage 0 puts the shot back at its start, discarding the step advance just took, then
          // moves to stage 1 in the same call.
          case 0:
            shotImage = fireballFrame1;
            shotImageFlip = fireballFrame1Flip;
            shotX = 94;
            shotY = 108;
            if (game.canvas.launched)
            {
              shotStage += 1;
              if (game.canvas.soundOn) {
              }
            }
            break;
          case 1:
            if (game.canvas.frameCount % 2 == 0) {
              shotImage = fireballFrame1;
              shotImageFlip = fireballFrame1Flip;
            } else {
              shotImage = fireballFrame2;
              shotImageFlip = fireballFrame2Flip;
            }
            break;
          case 2:
          case 3:
            shotImage = blastFrame1;
            shotImageFlip = blastFrame1Flip;
            break;
          case 4:
          case 5:
            shotImage = blastFrame2;
            shotImageFlip = blastFrame2Flip;
            break;
          case 6:
          case 7:
            shotImage = blastFrame3;
            shotImageFlip = blastFrame3Flip;
            break;
          case 8:
          case 9:
            shotImage = blastFrame4;
            shotImageFlip = blastFrame4Flip;
          }
        }
      }
      // wheelPhase wraps within 0..11. Each pair of phases picks one front/back frame combination,
      // so six distinct wheel poses cycle as moveOffset changes.
      if (wheelPhase > 11)
        wheelPhase = 0;
      else if (wheelPhase < 0) {
        wheelPhase = 11;
      }
      switch (wheelPhase)
      {
      case 10:
      case 11:
        wheelFront = wheelFrame3;
        wheelBack = wheelFrame1;
        return;
      case 8:
      case 9:
        wheelFront = wheelFrame2;
        wheelBack = wheelFrame6;
        return;
      case 6:
      case 7:
        wheelFront = wheelFrame1;
        wheelBack = wheelFrame5;
        return;
      case 4:
      case 5:
        wheelFront = wheelFrame6;
        wheelBack = wheelFrame4;
        return;
      case 2:
      case 3:
        wheelFront = wheelFrame5;
        wheelBack = wheelFrame3;
        return;
      case 0:
      case 1:
        wheelFront = wheelFrame4;
        wheelBack = wheelFrame2;
      }
    } else if (side == "opponent") {
      if (active) {
        if ((shotStage == 0) && (!aimed)) {
          // Picks a target from -10 to 94 on each idle frame until movement begins. If the roll
          // equals moveOffset, the opponent fires at once without setting aimed.
          targetMoveOffset = (Math.abs(random.nextInt() % 105) - 10);
        }
        // The opponent steps moveOffset by 1 per frame toward the target and fires only when
        // moveOffset equals it exactly.
        if (moveOffset > targetMoveOffset) {
          action = "cleft";
          aimed = true;
        } else if (moveOffset < targetMoveOffset) {
          action = "cright";
          aimed = true;
        } else {
          action = "fire";
        }
        // With moveOffset 0 and target 3, three "cright" frames bring it to 3, and the fourth
        // frame sets "fire".
        if (action == "cleft") {
          moveOffset -= 1;
          wheelPhase -= 1;
          if (game.canvas.frameCount % 5 == 0)
            if (bob == 1) {
              bob = 0;
            }
            else
              bob = 1;
        }
        else if (action == "cright") {
          moveOffset += 1;
          wheelPhase += 1;
          if (game.canvas.frameCount % 5 == 0)
            if (bob == 1) {
              bob = 0;
            }
            else
              bob = 1;
        }
      }
      // The opponent's launch mirrors the user's, keyed on action == "fire" and canvas.flameActive
      // in place of canvas.launched and canvas.hitRegistered.
      if ((action == "fire") && 
        (
        (active) || ((!active) && (shotStage > 0)))) {
        fireFrame += 1;
        if (fireFrame >= 18) {
          fireFrame = 18;
        }
        switch (fireFrame)
        {
        case 18:
        case 1:
        case 0:
        case 2:
          catBody = catFrame5;
          catBodyFlip = catFrame5Flip;
          break;
        case 5:
        case 6:
          catBody = catFrame0;
          catBodyFlip = catFrame0Flip;
          break;
        case 7:
        case 8:
        case 9:
          catBody = catFrame1;
          catBodyFlip = catFrame1Flip;
          break;
        case 3:
        case 4:
        case 10:
        case 11:
          catBody = catFrame2;
          catBodyFlip = catFrame2Flip;
          break;
        case 12:
        case 13:
          catBody = catFrame3;
          catBodyFlip = catFrame3Flip;
          break;
        case 14:
        case 15:
        case 16:
        case 17:
          catBody = catFrame4;
          catBodyFlip = catFrame4Flip;
        }
        if (action == "fire") {
          advance();
        }
        if ((shotY >= 121) || (game.canvas.flameActive)) {
          shotStage += 1;
          shotY = 121;
          // The reset clears action and aimed, so the next think rolls a new target.
          if ((shotStage > 9) || 
            ((shotStage > 9) && (game.canvas.flameActive))) {
            action = "";

            shotImage = fireballFrame1;
            shotImageFlip = fireballFrame1Flip;
            shotX = 110;
            shotY = 108;
            tick = 0;
            fireFrame = 0;
            shotStage = 0;
            game.canvas.flameActive = false;
            aimed = false;
          }
        }
        if (!game.canvas.flameActive) {
          switch (shotStage)
          {
          case 0:
            shotImage = fireballFrame1;
            shotImageFlip = fireballFrame1Flip;
            shotX = 110;
            shotY = 108;
            if (action == "fire")
            {
              shotStage += 1;
            }
            break;
          case 1:
            if (game.canvas.frameCount % 2 == 0) {
              shotImage = fireballFrame1;
              shotImageFlip = fireballFrame1Flip;
            } else {
              shotImage = fireballFrame2;
              shotImageFlip = fireballFrame2Flip;
            }
            break;
          case 2:
          case 3:
            shotImage = blastFrame1;
            shotImageFlip = blastFrame1Flip;
            break;
          case 4:
          case 5:
            shotImage = blastFrame2;
            shotImageFlip = blastFrame2Flip;
            break;
          case 6:
          case 7:
            shotImage = blastFrame3;
            shotImageFlip = blastFrame3Flip;
            break;
          case 8:
          case 9:
            shotImage = blastFrame4;
            shotImageFlip = blastFrame4Flip;
          }
        }
      }if (wheelPhase > 11)
        wheelPhase = 0;
      else if (wheelPhase < 0) {
        wheelPhase = 11;
      }
      switch (wheelPhase)
      {
      case 10:
      case 11:
        wheelFront = wheelFrame3;
        wheelBack = wheelFrame1;
        return;
      case 8:
      case 9:
        wheelFront = wheelFrame2;
        wheelBack = wheelFrame6;
        return;
      case 6:
      case 7:
        wheelFront = wheelFrame1;
        wheelBack = wheelFrame5;
        return;
      case 4:
      case 5:
        wheelFront = wheelFrame6;
        wheelBack = wheelFrame4;
        return;
      case 2:
      case 3:
        wheelFront = wheelFrame5;
        wheelBack = wheelFrame3;
        return;
      case 0:
      case 1:
        wheelFront = wheelFrame4;
        wheelBack = wheelFrame2;
      }
    }
  }

  /**
   * Draws the shot first and then the catapult, each shifted by moveOffset and offsetX and minus
   * canvas.scroll, then runs the hit timer. User images use anchor 20 (TOP|LEFT) and opponent
   * images 24 (TOP|RIGHT), so the opponent's x values are right edges.
   */
  public final void render(Graphics g) {
    // Resets the clip to a 240-pixel-wide area starting at y -112, clearing any smaller clip left
    // by earlier drawing.
    g.setClip(0, -112, 240, 320);
    if (side == "user") {
      if (((active) || ((!active) && (shotStage > 0))) && (!game.canvas.hitRegistered)) {
        // While hit, an idle shot is drawn only on even frames, so it blinks with the catapult; a
        // shot in flight or blasting is always drawn.
        if ((!hit) || ((hit) && (game.canvas.frameCount % 2 == 0) && (shotStage == 0)) || ((hit) && (shotStage > 0))) {
          // While the scroll follows the shot, the shot stays at screen x 132 + offsetX.
          if ((game.canvas.launched) && (game.canvas.fireReady)) {
            g.drawImage(shotImage, 132 + offsetX, shotY + bob, 20);
            lastX = (132 + offsetX);
          } else {
            g.drawImage(shotImage, shotX + moveOffset - game.canvas.scroll + offsetX, shotY + bob, 20);

            lastX = (shotX + moveOffset - game.canvas.scroll + offsetX);
          }
        }
      }
      if (active) {
        if ((!hit) || ((hit) && (game.canvas.frameCount % 2 == 0))) {
          // The catapult is drawn only when the body's left x, or the point 59 pixels to its
          // right, lies within the 240-pixel-wide screen.
          if (((92 + moveOffset - game.canvas.scroll + offsetX >= 0) && (92 + moveOffset - game.canvas.scroll + offsetX < 240)) || ((151 + moveOffset - game.canvas.scroll + offsetX >= 0) && (151 + moveOffset - game.canvas.scroll + offsetX < 240)))
          {
            g.drawImage(catShadowImage, 100 + moveOffset - game.canvas.scroll + offsetX, 144 + bob, 20);
            g.drawImage(catBody, 92 + moveOffset - game.canvas.scroll + offsetX, 94 + bob, 20);

            g.drawImage(catapultImage, 100 + moveOffset - game.canvas.scroll + offsetX, 119 + bob, 20);

            g.drawImage(wheelFront, 104 + moveOffset - game.canvas.scroll + offsetX, 136, 20);
            g.drawImage(wheelBack, 130 + moveOffset - game.canvas.scroll + offsetX, 136, 20);

            g.setColor(255, 0, 0);
            // damageBar is filled up to 45 pixels inside a 45-pixel outline.
            g.fillRect(103 + moveOffset - game.canvas.scroll + offsetX, 155 + bob, damageBar, 2);

            g.setColor(0, 0, 0);
            g.drawRect(103 + moveOffset - game.canvas.scroll + offsetX, 155 + bob, 45, 2);
          }

          catX = (92 + moveOffset - game.canvas.scroll + offsetX);
        }
      }
      // remainingHits drops once per hit, on the first counted frame. After 20 render calls the
      // hit ends, and the catapult goes inactive if no hits remain.
      if (hit) {
        hitTimer += 1;
        aimed = false;

        if (hitTimer == 1) {
          remainingHits -= 1;
        }
        if (remainingHits == 0) {
          hasShots = false;
        }
        else {
          hasShots = true;
        }
      }
      if (hitTimer >= 20) {
        hit = false;
        hitTimer = 0;
        if (remainingHits == 0)
          active = false;
      }
    }
    else if (side == "opponent") {
      if (((active) || ((!active) && (shotStage > 0))) && (!game.canvas.flameActive)) {
        if ((!hit) || ((hit) && (game.canvas.frameCount % 2 == 0) && (shotStage == 0)) || ((hit) && (shotStage > 0))) {
          // Keeps canvas.scroll from going negative before the opponent's shot is placed.
          if (game.canvas.scroll <= 0) {
            game.canvas.scroll = 0;
          }
          g.drawImage(shotImageFlip, shotX + moveOffset - game.canvas.scroll + offsetX, shotY + bob, 24);

          // Subtracting 23 turns the right-anchored x into a left x.
          lastX = (shotX + moveOffset - game.canvas.scroll + offsetX - 23);
        }
      }if ((active) && ((!hit) || ((hit) && (game.canvas.frameCount % 2 == 0)))) {
        if (((56 + moveOffset - game.canvas.scroll + offsetX >= 0) && (56 + moveOffset - game.canvas.scroll + offsetX < 240)) || ((115 + moveOffset - game.canvas.scroll + offsetX >= 0) && (115 + moveOffset - game.canvas.scroll + offsetX < 240)))
        {
          g.drawImage(catShadowImage, 106 + moveOffset - game.canvas.scroll + offsetX, 144 + bob, 24);
          g.drawImage(catBodyFlip, 113 + moveOffset - game.canvas.scroll + offsetX, 94 + bob, 24);

          g.drawImage(catapultImageFlip, 107 + moveOffset - game.canvas.scroll + offsetX, 119 + bob, 24);

          catX = (56 + moveOffset - game.canvas.scroll + offsetX);

          g.drawImage(wheelFront, 59 + moveOffset - game.canvas.scroll + offsetX, 136, 20);
          g.drawImage(wheelBack, 86 + moveOffset - game.canvas.scroll + offsetX, 136, 20);

          g.setColor(255, 0, 0);
          g.fillRect(59 + moveOffset - game.canvas.scroll + offsetX, 155 + bob, damageBar, 2);

          g.setColor(0, 0, 0);
          g.drawRect(59 + moveOffset - game.canvas.scroll + offsetX, 155 + bob, 45, 2);
        }
      }
      if (hit) {
        hitTimer += 1;
      }
      // For the opponent one hit is enough: 20 render calls after it, the catapult goes inactive.
      if (hitTimer >= 20) {
        active = false;
        hit = false;
        hitTimer = 0;
        aimed = false;
      }
    }
  }

  /**
   * Draws a two-part explosion inside the box given by x, y, width and height, anchored
   * bottom-centre (33 = BOTTOM|HCENTER). blastFrame steps every third frame, so each blast lasts
   * about fifteen frames. The first burst sits at half the width and half the height. The second,
   * one step behind, sits at a quarter of the height, at three quarters of the width for the user
   * or one quarter for the opponent.
   */
  public final void renderBlast(Graphics g, int x, int y, int width, int height)
  {
    if (game.canvas.frameCount % 3 == 0) {
      blastFrame += 1;
    }
    if (side == "user") {
      blastX1 = (x + 3 * width / 4);
      blastX2 = (x + width / 2);
    } else if (side == "opponent") {
      blastX1 = (x + width / 4);
      blastX2 = (x + width / 2);
    }
    switch (blastFrame)
    {
    case 0:
      g.drawImage(blastFrame1, blastX2, y + height / 2, 33);
      break;
    case 1:
      g.drawImage(blastFrame2, blastX2, y + height / 2, 33);g.drawImage(blastFrame1, blastX1, y + height / 4, 33);
      break;
    case 2:
      g.drawImage(blastFrame3, blastX2, y + height / 2, 33);g.drawImage(blastFrame2, blastX1, y + height / 4, 33);
      break;
    case 3:
      g.drawImage(blastFrame4, blastX2, y + height / 2, 33);g.drawImage(blastFrame3, blastX1, y + height / 4, 33);
      break;
    case 4:
      g.drawImage(blastFrame4, blastX1, y + height / 4, 33);
      // damageBar starts at 0 and grows by 15 per finished blast, so it is 30 on the third blast.
      // That blast is the one that sets `hit`.
      if (damageBar >= 30) {
        hit = true;
      }break;
    }

    // Each finished blast clears the opposing side's flags (slot 11 and the flame/hit flag),
    // restarts the blast, and grows damageBar, capped at 45.
    if (blastFrame > 4) {
      if (side == "user") {
        game.canvas.fireHitFlags[11] = false;
        blastFrame = 0;
        game.canvas.flameActive = false;
        damageBar += 15;
        if (damageBar >= 45)
          damageBar = 45;
      }
      else if (side == "opponent") {
        game.canvas.hitFlags[11] = false;
        blastFrame = 0;
        game.canvas.hitRegistered = false;
        damageBar += 15;
        if (damageBar >= 45)
          damageBar = 45;
      }
    }
  }
}
