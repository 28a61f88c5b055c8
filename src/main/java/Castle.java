/*
 * Draws one castle as nine towers and animates each tower burning from the top down. Each tower is
 * two tops plus a stack of wall pieces, and it starts to burn once both of its tops are flagged.
 * run() fills the seven shared static images and then sets loaded. draw(Graphics) is meant to be
 * called repeatedly and reads scroll, stage, frameCount and the per-slot flags from game.canvas.
 * Side 0 reads fireHitFlags and a non-zero side reads hitFlags, and the stage decides whether the
 * upper and outer tower pairs appear. Every draw call also advances the per-tower burnProgress
 * counters and ends by writing each top's screen x into slotX.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each instance keeps its own burn counters and slot positions, so two castles burn independently
 * of each other, while the seven images are static and shared by every instance. A Castle does no
 * loading in its constructor: the images exist only after run() has executed on some instance.
 */
public final class Castle implements Runnable {
   /**
    * Set at the start of every draw call and read only by the visibility test: 0 on side 0 and
    * -155 on a non-zero side. Because a non-zero side also gets offsetC 155, shift plus offsetC is
    * 0 on both sides, so both sides test the same base point; only the accepted range differs.
    */
   int shift;
   /**
    * Does two jobs. Zero versus non-zero picks the drawing branch, the flag array, the stage sets
    * and the visible range, and the same value is also added to every x as a pixel offset. A side
    * of 300 therefore both selects the second branch and moves the whole castle 300 pixels right
    * before scroll is subtracted.
    */
   int side;
   /**
    * Moves the second-left and second-right lower towers toward each other: added to the tower at
    * base 49 and subtracted from the one at base 103. For example, offsetB 5 puts their left tops
    * at 54 and 98, before side and scroll are applied.
    */
   int offsetB;
   /**
    * Shifts the right upper tower (flags 18 and 19) left. It is 0 on side 0 and 70 otherwise,
    * which moves that tower's base x from 112 to 42, so on a non-zero side it ends up left of the
    * other upper tower.
    */
   int offsetD;
   /**
    * Shifts the left upper tower (flags 16 and 17) right. It is 0 on side 0 and 20 otherwise,
    * moving its base x from 67 to 87, which together with offsetD swaps the order of the two upper
    * towers.
    */
   int offsetE;
   /**
    * Moves the outer lower pair inward: added at base 23 and subtracted at base 130. For example,
    * offsetA 10 gives left tops at 33 and 120. The bases sum to 153, so any offsetA keeps the pair
    * symmetric around x 76.5 before side and scroll.
    */
   int offsetA;
   /**
    * Added to the far-left tower at base 0 and subtracted from the far-right one at base 157. At
    * 155 on a non-zero side the two trade places: the first lands at 155 and the second at 2, so
    * the tall 131-pixel tower moves to the right end.
    */
   int offsetC;
   /**
    * Subtracted only from the door's x, so it moves the door left without moving any tower or any
    * slotX value.
    */
   int offsetY;
   /**
    * The only source of per-frame input. Each draw call reads canvas.scroll, stage and frameCount,
    * plus fireHitFlags or hitFlags, through this reference, and these values drive position,
    * visibility and burn timing.
    */
   MatchstickWarriors_M3 game;
   /**
    * Filled only by run(). Since the field is static, one run() call supplies the images for every
    * Castle, and a later call replaces them for all instances at once.
    */
   static Image topImage;
   static Image wallImage;
   static Image wallPart2Image;
   static Image doorImage;
   /**
    * Each burnt image is drawn at exactly the same coordinates as its intact counterpart. A top
    * image switches per flag, but a wall switches only when both tops of its tower are flagged, so
    * the burnt and intact stacks must keep identical piece layouts.
    */
   static Image topBurntImage;
   static Image wallBurntImage;
   static Image wallPart2BurntImage;
   /**
    * Screen x of each tower top, rewritten at the end of every draw call. The index matches the
    * flag index, so slotX[k] is where the top tested by flag k was placed. Entries 0 to 9 and 12
    * to 19 are written, always with scroll and side already applied, so values can be negative or
    * beyond the screen width.
    */
   int[] slotX = new int[20];
   /**
    * Pixels of wall burnt from the top down, one counter per tower. Counters 0 to 4 belong to the
    * lower towers whose flags are 8/9, 6/7, 4/5, 2/3 and 0/1. Counters 5 to 8 belong to the towers
    * whose flags are 12/13, 14/15, 16/17 and 18/19. They start at 0 and are only ever incremented
    * here.
    */
   int[] burnProgress = new int[10];
   /**
    * Set to true at the end of run(). Being static, it reflects whether run() has finished on any
    * instance, and draw does not consult it before using the images.
    */
   static boolean loaded;

   /**
    * Stores the caller's placement values, but derives offsetC, offsetD and offsetE from side
    * instead of taking them as arguments. Only side, offsetA, offsetB and offsetY come from the
    * caller.
    */
   public Castle(MatchstickWarriors_M3 game, int side, int offsetA, int offsetB, int unusedOffset, int offsetY) {
      this.game = game;
      this.side = side;
      this.offsetA = offsetA;
      this.offsetB = offsetB;
      this.offsetY = offsetY;
      this.shift = 0;
      this.offsetC = 0;
      this.offsetD = 0;
      this.offsetE = 0;
      // Only zero versus non-zero matters: any non-zero side, negative included, gets offsetC 155,
      // offsetD 70 and offsetE 20.
      if (this.side != 0) {
         this.offsetC = 155;
         this.offsetD = 70;
         this.offsetE = 20;
      } else {
         this.offsetD = this.offsetC = this.offsetE = 0;
      }

   }

   /**
    * Loads all seven images inside a single try block. If one createImage call throws, the loads
    * after it in this sequence are skipped and those fields keep whatever they held before. As a
    * Runnable it can be handed to a Thread, and draw passes these fields straight to drawImage, so
    * run() has to finish first.
    */
   public final void run() {
      try {
         // Names that start with "/" are resolved from the root of the application's resources,
         // not relative to this class's package.
         topImage = Image.createImage("/castletop.png");
         topBurntImage = Image.createImage("/castletopburn.png");
         wallImage = Image.createImage("/castlepart1new.png");
         wallBurntImage = Image.createImage("/castlepart1newburn.png");
         wallPart2Image = Image.createImage("/castlepart2.png");
         wallPart2BurntImage = Image.createImage("/castlepart2burn.png");
         doorImage = Image.createImage("/castledoor.png");
      } catch (Exception ignored) {
         ;
      }

      // Sits after the try/catch, so it becomes true once the attempt ends, whether or not every
      // image was created.
      loaded = true;
   }

   // A burning tower is drawn burnt first, then the intact wall is drawn on top of it,
   // clipped to the part below the burn line; the burn line moves down every fifth frame.
   public final void draw(Graphics graphics) {
      // All x positions follow the pattern base - scroll + side ± offset. Increasing scroll
      // scrolls the whole castle left by the same amount.
      if (this.side == 0) {
         this.shift = 0;
         // Visibility test: the castle is drawn only if its left edge or its point 182 pixels
         // further right falls inside 0..181. Example: with offsetC 0 and side 0, scroll 100
         // puts the left edge at -100 and the right point at 82, so the castle is drawn.
         if (this.shift - this.game.canvas.scroll + this.side + this.offsetC >= 0 && this.shift - this.game.canvas.scroll + this.side + this.offsetC < 182 || 182 + this.shift - this.game.canvas.scroll + this.side + this.offsetC >= 0 && 182 + this.shift - this.game.canvas.scroll + this.side + this.offsetC < 182) {
            // On this side the upper pair (flags 16 to 19) appears only in stages 5, 6, 7 and 10.
            // In any other stage neither its images nor counters 7 and 8 are touched, so those
            // towers cannot progress in their burn during such a stage.
            if (this.game.canvas.stage == 5 || this.game.canvas.stage == 6 || this.game.canvas.stage == 7 || this.game.canvas.stage == 10) {
               // Each tower has two tops 11 pixels apart, each switched by its own flag. Here flag
               // 17 controls the top at base 67 and flag 16 the top at base 78.
               if (!this.game.canvas.fireHitFlags[17]) {
                  // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so every x and y passed to
                  // drawImage in this method is the image's top-left corner.
                  graphics.drawImage(topImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 20, 20);
               } else {
                  graphics.drawImage(topBurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 20, 20);
               }

               if (!this.game.canvas.fireHitFlags[16]) {
                  graphics.drawImage(topImage, 78 - this.game.canvas.scroll + this.side + this.offsetE, 20, 20);
               } else {
                  graphics.drawImage(topBurntImage, 78 - this.game.canvas.scroll + this.side + this.offsetE, 20, 20);
               }

               // The wall turns burnt only when both tops are flagged. With just one flag set,
               // this tower shows one burnt top over an intact wall, and counter 7 stays where it
               // is.
               if (this.game.canvas.fireHitFlags[17] && this.game.canvas.fireHitFlags[16]) {
                  // The stack starts at y 28 with a wallImage, continues with part2 pieces at 35,
                  // 57, 79 and 101 (22 apart), and closes with a wallImage at 123. The intact
                  // stack drawn below uses the same sequence, so the two layers line up pixel for
                  // pixel.
                  graphics.drawImage(wallBurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 28, 20);
                  graphics.drawImage(wallPart2BurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 35, 20);
                  graphics.drawImage(wallPart2BurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 57, 20);
                  graphics.drawImage(wallPart2BurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 79, 20);
                  graphics.drawImage(wallPart2BurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 101, 20);
                  graphics.drawImage(wallBurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 123, 20);
                  if (this.burnProgress[7] <= 102) {
                     // The intact wall is redrawn only below the burn line: the clip starts
                     // burnProgress[7] pixels below y 28 and shrinks by the same amount. At 0 it
                     // spans y 28 to 129. At 102 its height is 0, and the guard above then stops
                     // the redraw, so the burnt image beneath shows through fully.
                     graphics.setClip(66 - this.game.canvas.scroll + this.side + this.offsetE, 28 + this.burnProgress[7], 27, 102 - this.burnProgress[7]);
                     graphics.drawImage(wallImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 28, 20);
                     graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 35, 20);
                     graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 57, 20);
                     graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 79, 20);
                     graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 101, 20);
                     graphics.drawImage(wallImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 123, 20);
                     // The full 240 by 320 clip has to be set back before any other tower is
                     // drawn; without this reset every later image would be cut down to this
                     // 27-pixel strip. The call sets that full area rather than restoring whatever
                     // clip the caller had.
                     graphics.setClip(0, 0, 240, 320);
                     // The burn line advances one pixel only on frames where frameCount is a
                     // multiple of 5. A 102-pixel wall therefore takes 510 such frames to burn
                     // through.
                     if (this.game.canvas.frameCount % 5 == 0) {
                        // Counter 7 moves only while this branch runs: the castle passes the
                        // visibility test, the stage shows this pair, and both flags are set.
                        // Scrolling the castle out of range therefore pauses its burn.
                        ++this.burnProgress[7];
                     }
                  }
               } else {
                  // Intact branch. No counter moves here, so when both flags later become set, the
                  // burn starts from whatever value counter 7 holds, which is 0 unless it advanced
                  // before.
                  graphics.drawImage(wallImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 28, 20);
                  graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 35, 20);
                  graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 57, 20);
                  graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 79, 20);
                  graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 101, 20);
                  graphics.drawImage(wallImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 123, 20);
               }

               // Right upper tower at base 112 with offsetD subtracted. It follows the same
               // pattern as the left one but uses flags 19 and 18 and counter 8.
               if (!this.game.canvas.fireHitFlags[19]) {
                  graphics.drawImage(topImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 20, 20);
               } else {
                  graphics.drawImage(topBurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 20, 20);
               }

               if (!this.game.canvas.fireHitFlags[18]) {
                  graphics.drawImage(topImage, 123 - this.game.canvas.scroll + this.side - this.offsetD, 20, 20);
               } else {
                  graphics.drawImage(topBurntImage, 123 - this.game.canvas.scroll + this.side - this.offsetD, 20, 20);
               }

               if (this.game.canvas.fireHitFlags[19] && this.game.canvas.fireHitFlags[18]) {
                  graphics.drawImage(wallBurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 28, 20);
                  graphics.drawImage(wallPart2BurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 35, 20);
                  graphics.drawImage(wallPart2BurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 57, 20);
                  graphics.drawImage(wallPart2BurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 79, 20);
                  graphics.drawImage(wallPart2BurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 101, 20);
                  graphics.drawImage(wallBurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 123, 20);
                  // The guard and the clip height share the value 102. The last pass draws with a
                  // zero-height clip, and the counter can then step once more to 103, after which
                  // this block is skipped for good.
                  if (this.burnProgress[8] <= 102) {
                     // Example: with burnProgress[8] at 40, the clip starts at y 68 with height
                     // 62, so the intact wall shows on rows 68 to 129 and the burnt wall on rows
                     // 28 to 67 above it.
                     graphics.setClip(111 - this.game.canvas.scroll + this.side - this.offsetD, 28 + this.burnProgress[8], 27, 102 - this.burnProgress[8]);
                     graphics.drawImage(wallImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 28, 20);
                     graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 35, 20);
                     graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 57, 20);
                     graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 79, 20);
                     graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 101, 20);
                     graphics.drawImage(wallImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 123, 20);
                     graphics.setClip(0, 0, 240, 320);
                     if (this.game.canvas.frameCount % 5 == 0) {
                        ++this.burnProgress[8];
                     }
                  }
               } else {
                  graphics.drawImage(wallImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 28, 20);
                  graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 35, 20);
                  graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 57, 20);
                  graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 79, 20);
                  graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 101, 20);
                  graphics.drawImage(wallImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 123, 20);
               }
            }

            // On this side the outer pair (flags 12 to 15) appears only in stages 8, 9 and 10.
            // Stage 10 is therefore the one stage on side 0 that shows both the upper and the
            // outer pairs.
            if (this.game.canvas.stage == 8 || this.game.canvas.stage == 9 || this.game.canvas.stage == 10) {
               // The far-left tower's tops sit at y 1, the highest of any tower, and its wall
               // begins at y 9.
               if (!this.game.canvas.fireHitFlags[13]) {
                  graphics.drawImage(topImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 1, 20);
               } else {
                  graphics.drawImage(topBurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 1, 20);
               }

               if (!this.game.canvas.fireHitFlags[12]) {
                  graphics.drawImage(topImage, 11 - this.game.canvas.scroll + this.side + this.offsetC, 1, 20);
               } else {
                  graphics.drawImage(topBurntImage, 11 - this.game.canvas.scroll + this.side + this.offsetC, 1, 20);
               }

               if (this.game.canvas.fireHitFlags[13] && this.game.canvas.fireHitFlags[12]) {
                  // This taller stack pairs a wallImage and a part2 piece at 9/16, 38/45 and
                  // 67/74, then adds part2 pieces at 95 and 117. The clip below treats this as 131
                  // rows, from 9 to 139.
                  graphics.drawImage(wallBurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 9, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 16, 20);
                  graphics.drawImage(wallBurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 38, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 45, 20);
                  graphics.drawImage(wallBurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 67, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 74, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 95, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 117, 20);
                  // At one pixel per qualifying call, this tower takes 132 increments to pass its
                  // guard, the longest burn of the nine towers.
                  if (this.burnProgress[5] <= 131) {
                     // Example: burnProgress[5] at 100 gives a clip from y 109 with height 31, so
                     // only rows 109 to 139 still show the intact wall.
                     graphics.setClip(1 - this.game.canvas.scroll + this.side + this.offsetC, 9 + this.burnProgress[5], 27, 131 - this.burnProgress[5]);
                     graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 9, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 16, 20);
                     graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 38, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 45, 20);
                     graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 67, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 74, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 95, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 117, 20);
                     graphics.setClip(0, 0, 240, 320);
                     if (this.game.canvas.frameCount % 5 == 0) {
                        ++this.burnProgress[5];
                     }
                  }
               } else {
                  graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 9, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 16, 20);
                  graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 38, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 45, 20);
                  graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 67, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 74, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 95, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 117, 20);
               }

               // Far-right tower at base 157 minus offsetC. Its tops are at y 30 and its wall
               // starts at 38, the same heights as the outer-left lower tower at base 23.
               if (!this.game.canvas.fireHitFlags[15]) {
                  graphics.drawImage(topImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 30, 20);
               } else {
                  graphics.drawImage(topBurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 30, 20);
               }

               if (!this.game.canvas.fireHitFlags[14]) {
                  graphics.drawImage(topImage, 168 - this.game.canvas.scroll + this.side - this.offsetC, 30, 20);
               } else {
                  graphics.drawImage(topBurntImage, 168 - this.game.canvas.scroll + this.side - this.offsetC, 30, 20);
               }

               if (this.game.canvas.fireHitFlags[15] && this.game.canvas.fireHitFlags[14]) {
                  graphics.drawImage(wallBurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 38, 20);
                  graphics.drawImage(wallPart2BurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 45, 20);
                  graphics.drawImage(wallBurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 67, 20);
                  graphics.drawImage(wallPart2BurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 74, 20);
                  graphics.drawImage(wallPart2BurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 95, 20);
                  graphics.drawImage(wallPart2BurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 117, 20);
                  // Its wall covers 101 rows, 38 to 138, so counter 6 stops at 102 after its final
                  // zero-height pass.
                  if (this.burnProgress[6] <= 101) {
                     graphics.setClip(157 - this.game.canvas.scroll + this.side - this.offsetC, 38 + this.burnProgress[6], 27, 101 - this.burnProgress[6]);
                     graphics.drawImage(wallImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 38, 20);
                     graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 45, 20);
                     graphics.drawImage(wallImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 67, 20);
                     graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 74, 20);
                     graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 95, 20);
                     graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 117, 20);
                     graphics.setClip(0, 0, 240, 320);
                     if (this.game.canvas.frameCount % 5 == 0) {
                        ++this.burnProgress[6];
                     }
                  }
               } else {
                  graphics.drawImage(wallImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 38, 20);
                  graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 45, 20);
                  graphics.drawImage(wallImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 67, 20);
                  graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 74, 20);
                  graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 95, 20);
                  graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 117, 20);
               }
            }

            // The six lower towers below are drawn in every scene on this side. Only the upper and
            // outer pairs depend on stage.
            if (!this.game.canvas.fireHitFlags[9]) {
               // Outer-left lower tower, with flags 9 and 8 and counter 0. From here on, towers
               // are drawn whenever the castle passes the visibility test, whatever the stage.
               graphics.drawImage(topImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 30, 20);
            } else {
               graphics.drawImage(topBurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 30, 20);
            }

            if (!this.game.canvas.fireHitFlags[8]) {
               graphics.drawImage(topImage, 34 - this.game.canvas.scroll + this.side + this.offsetA, 30, 20);
            } else {
               graphics.drawImage(topBurntImage, 34 - this.game.canvas.scroll + this.side + this.offsetA, 30, 20);
            }

            // Same six-piece stack as the far-right tower, from y 38 down to the part2 piece at
            // 117.
            if (this.game.canvas.fireHitFlags[9] && this.game.canvas.fireHitFlags[8]) {
               graphics.drawImage(wallBurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 38, 20);
               graphics.drawImage(wallPart2BurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 45, 20);
               graphics.drawImage(wallBurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 67, 20);
               graphics.drawImage(wallPart2BurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 74, 20);
               graphics.drawImage(wallPart2BurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 117, 20);
               // Example: burnProgress[0] at 50 puts the clip at y 88 with height 51, so the
               // intact wall covers rows 88 to 138 and the burnt wall rows 38 to 87.
               if (this.burnProgress[0] <= 101) {
                  graphics.setClip(23 - this.game.canvas.scroll + this.side + this.offsetA, 38 + this.burnProgress[0], 27, 101 - this.burnProgress[0]);
                  graphics.drawImage(wallImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 38, 20);
                  graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 45, 20);
                  graphics.drawImage(wallImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 67, 20);
                  graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 74, 20);
                  graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 95, 20);
                  graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[0];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 38, 20);
               graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 45, 20);
               graphics.drawImage(wallImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 67, 20);
               graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 74, 20);
               graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 95, 20);
               graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 117, 20);
            }

            // Second-left lower tower, at base 49 plus offsetB. Its tops sit lower, at y 51, and
            // its wall starts at 59 with only five pieces.
            if (!this.game.canvas.fireHitFlags[7]) {
               graphics.drawImage(topImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 51, 20);
            } else {
               graphics.drawImage(topBurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 51, 20);
            }

            if (!this.game.canvas.fireHitFlags[6]) {
               graphics.drawImage(topImage, 60 - this.game.canvas.scroll + this.side + this.offsetB, 51, 20);
            } else {
               graphics.drawImage(topBurntImage, 60 - this.game.canvas.scroll + this.side + this.offsetB, 51, 20);
            }

            // Uses flags 7 and 6 and counter 1. The burnt stack has the same five pieces at 59,
            // 66, 88, 95 and 117 as the intact stack beneath.
            if (this.game.canvas.fireHitFlags[7] && this.game.canvas.fireHitFlags[6]) {
               graphics.drawImage(wallBurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 59, 20);
               graphics.drawImage(wallPart2BurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 66, 20);
               graphics.drawImage(wallBurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 88, 20);
               graphics.drawImage(wallPart2BurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 117, 20);
               // An 80-row wall (59 to 138) takes 81 qualifying calls, from 0 up to 81, before
               // this guard stops the redraw.
               if (this.burnProgress[1] <= 80) {
                  graphics.setClip(49 - this.game.canvas.scroll + this.side + this.offsetB, 59 + this.burnProgress[1], 27, 80 - this.burnProgress[1]);
                  graphics.drawImage(wallImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 59, 20);
                  graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 66, 20);
                  graphics.drawImage(wallImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 88, 20);
                  graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 95, 20);
                  graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     // Like every counter here, counter 1 steps only on calls where frameCount is
                     // a multiple of 5. If frameCount rises by one per call, 81 steps take about
                     // 405 calls.
                     ++this.burnProgress[1];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 59, 20);
               graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 66, 20);
               graphics.drawImage(wallImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 88, 20);
               graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 95, 20);
               graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 117, 20);
            }

            if (!this.game.canvas.fireHitFlags[5]) {
               // The centre tower takes no offset, so it stays at x 76/87 on both sides apart from
               // side and scroll.
               graphics.drawImage(topImage, 76 - this.game.canvas.scroll + this.side, 80, 20);
            } else {
               graphics.drawImage(topBurntImage, 76 - this.game.canvas.scroll + this.side, 80, 20);
            }

            // Flag 4 controls the centre's second top, at base 87.
            if (!this.game.canvas.fireHitFlags[4]) {
               graphics.drawImage(topImage, 87 - this.game.canvas.scroll + this.side, 80, 20);
            } else {
               graphics.drawImage(topBurntImage, 87 - this.game.canvas.scroll + this.side, 80, 20);
            }

            // The centre wall has three pieces starting at y 88, so it spans 51 rows to 138. Along
            // with the tower at base 103, it is the shortest burn: counter 2 stops at 52.
            if (this.game.canvas.fireHitFlags[5] && this.game.canvas.fireHitFlags[4]) {
               graphics.drawImage(wallBurntImage, 76 - this.game.canvas.scroll + this.side, 88, 20);
               graphics.drawImage(wallPart2BurntImage, 76 - this.game.canvas.scroll + this.side, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 76 - this.game.canvas.scroll + this.side, 117, 20);
               if (this.burnProgress[2] <= 51) {
                  // Example: burnProgress[2] at 20 gives a clip from y 108 with height 31, leaving
                  // rows 108 to 138 intact and rows 88 to 107 burnt.
                  graphics.setClip(76 - this.game.canvas.scroll + this.side, 88 + this.burnProgress[2], 27, 51 - this.burnProgress[2]);
                  graphics.drawImage(wallImage, 76 - this.game.canvas.scroll + this.side, 88, 20);
                  graphics.drawImage(wallPart2Image, 76 - this.game.canvas.scroll + this.side, 95, 20);
                  graphics.drawImage(wallPart2Image, 76 - this.game.canvas.scroll + this.side, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[2];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 76 - this.game.canvas.scroll + this.side, 88, 20);
               graphics.drawImage(wallPart2Image, 76 - this.game.canvas.scroll + this.side, 95, 20);
               graphics.drawImage(wallPart2Image, 76 - this.game.canvas.scroll + this.side, 117, 20);
            }

            // Second-right lower tower at base 103 minus offsetB, with flags 3 and 2 and counter
            // 3. Its tops are at y 80 and it has the same three-piece wall as the centre, even
            // though its offsetB partner at base 49 stands at y 51.
            if (!this.game.canvas.fireHitFlags[3]) {
               graphics.drawImage(topImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 80, 20);
            } else {
               graphics.drawImage(topBurntImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 80, 20);
            }

            if (!this.game.canvas.fireHitFlags[2]) {
               graphics.drawImage(topImage, 114 - this.game.canvas.scroll + this.side - this.offsetB, 80, 20);
            } else {
               graphics.drawImage(topBurntImage, 114 - this.game.canvas.scroll + this.side - this.offsetB, 80, 20);
            }

            if (this.game.canvas.fireHitFlags[3] && this.game.canvas.fireHitFlags[2]) {
               graphics.drawImage(wallBurntImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 88, 20);
               graphics.drawImage(wallPart2BurntImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 117, 20);
               if (this.burnProgress[3] <= 51) {
                  // Shares the centre's 51-row span from y 88, so both towers burn through after
                  // the same number of qualifying calls if they start together.
                  graphics.setClip(103 - this.game.canvas.scroll + this.side - this.offsetB, 88 + this.burnProgress[3], 27, 51 - this.burnProgress[3]);
                  graphics.drawImage(wallImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 88, 20);
                  graphics.drawImage(wallPart2Image, 103 - this.game.canvas.scroll + this.side - this.offsetB, 95, 20);
                  graphics.drawImage(wallPart2Image, 103 - this.game.canvas.scroll + this.side - this.offsetB, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[3];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 88, 20);
               graphics.drawImage(wallPart2Image, 103 - this.game.canvas.scroll + this.side - this.offsetB, 95, 20);
               graphics.drawImage(wallPart2Image, 103 - this.game.canvas.scroll + this.side - this.offsetB, 117, 20);
            }

            // Outer-right lower tower at base 130 minus offsetA, with flags 1 and 0 and counter 4.
            // Its tops are at y 51, the same height as the tower at base 49.
            if (!this.game.canvas.fireHitFlags[1]) {
               graphics.drawImage(topImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 51, 20);
            } else {
               graphics.drawImage(topBurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 51, 20);
            }

            if (!this.game.canvas.fireHitFlags[0]) {
               graphics.drawImage(topImage, 141 - this.game.canvas.scroll + this.side - this.offsetA, 51, 20);
            } else {
               graphics.drawImage(topBurntImage, 141 - this.game.canvas.scroll + this.side - this.offsetA, 51, 20);
            }

            if (this.game.canvas.fireHitFlags[1] && this.game.canvas.fireHitFlags[0]) {
               graphics.drawImage(wallBurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 59, 20);
               graphics.drawImage(wallPart2BurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 66, 20);
               graphics.drawImage(wallBurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 88, 20);
               graphics.drawImage(wallPart2BurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 117, 20);
               // Example: burnProgress[4] at 30 gives a clip from y 90 with height 49, so rows 90
               // to 138 are intact. At 79 the height reaches 0 and the counter can end at 80.
               if (this.burnProgress[4] <= 79) {
                  graphics.setClip(130 - this.game.canvas.scroll + this.side - this.offsetA, 60 + this.burnProgress[4], 27, 79 - this.burnProgress[4]);
                  graphics.drawImage(wallImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 59, 20);
                  graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 66, 20);
                  graphics.drawImage(wallImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 88, 20);
                  graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 95, 20);
                  graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[4];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 59, 20);
               graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 66, 20);
               graphics.drawImage(wallImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 88, 20);
               graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 95, 20);
               graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 117, 20);
            }
         }
      } else {
         // On a non-zero side, shift is -155, which cancels offsetC's 155 in the test below. The
         // accepted range is 0 to 245 rather than 0 to 181.
         this.shift = -155;
         // Example: side 500 and scroll 400 put the left point at 100, which is inside 0 to 245,
         // so the castle is drawn. Scroll 700 gives -200 and -18, both out of range, so only the
         // door and slotX are produced on that call.
         if (this.shift - this.game.canvas.scroll + this.side + this.offsetC >= 0 && this.shift - this.game.canvas.scroll + this.side + this.offsetC < 246 || 182 + this.shift - this.game.canvas.scroll + this.side + this.offsetC >= 0 && 182 + this.shift - this.game.canvas.scroll + this.side + this.offsetC < 246) {
            graphics.setColor(14790144);
            // On this side the upper pair appears in stages 2, 4, 5, 7, 9 and 10, which is not the
            // set of 5, 6, 7 and 10 used on side 0.
            if (this.game.canvas.stage == 2 || this.game.canvas.stage == 4 || this.game.canvas.stage == 5 || this.game.canvas.stage == 7 || this.game.canvas.stage == 9 || this.game.canvas.stage == 10) {
               // This side reads hitFlags for its burn flags where side 0 reads
               // fireHitFlags. The slot indices 0 to 19 mean the same on both sides.
               if (!this.game.canvas.hitFlags[17]) {
                  graphics.drawImage(topImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 20, 20);
               } else {
                  graphics.drawImage(topBurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 20, 20);
               }

               if (!this.game.canvas.hitFlags[16]) {
                  graphics.drawImage(topImage, 78 - this.game.canvas.scroll + this.side + this.offsetE, 20, 20);
               } else {
                  graphics.drawImage(topBurntImage, 78 - this.game.canvas.scroll + this.side + this.offsetE, 20, 20);
               }

               // Counters 7 and 8 belong to this instance, so a side-0 castle and a non-zero-side
               // castle burn their upper towers independently, even though both use the same
               // counter index.
               if (this.game.canvas.hitFlags[17] && this.game.canvas.hitFlags[16]) {
                  graphics.drawImage(wallBurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 28, 20);
                  graphics.drawImage(wallPart2BurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 35, 20);
                  graphics.drawImage(wallPart2BurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 57, 20);
                  graphics.drawImage(wallPart2BurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 79, 20);
                  graphics.drawImage(wallPart2BurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 101, 20);
                  graphics.drawImage(wallBurntImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 123, 20);
                  if (this.burnProgress[7] <= 102) {
                     // As on side 0, this clip starts at y 28, the top of the wall, so the whole
                     // 102-pixel wall height is covered.
                     graphics.setClip(66 - this.game.canvas.scroll + this.side + this.offsetE, 28 + this.burnProgress[7], 27, 102 - this.burnProgress[7]);
                     graphics.drawImage(wallImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 28, 20);
                     graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 35, 20);
                     graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 57, 20);
                     graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 79, 20);
                     graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 101, 20);
                     graphics.drawImage(wallImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 123, 20);
                     graphics.setClip(0, 0, 240, 320);
                     if (this.game.canvas.frameCount % 5 == 0) {
                        ++this.burnProgress[7];
                     }
                  }
               } else {
                  graphics.drawImage(wallImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 28, 20);
                  graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 35, 20);
                  graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 57, 20);
                  graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 79, 20);
                  graphics.drawImage(wallPart2Image, 67 - this.game.canvas.scroll + this.side + this.offsetE, 101, 20);
                  graphics.drawImage(wallImage, 67 - this.game.canvas.scroll + this.side + this.offsetE, 123, 20);
               }

               // With offsetD at 70, this tower's tops land at base 42 and 53. That is left of the
               // other upper tower's tops at 87 and 98, before side and scroll are applied.
               if (!this.game.canvas.hitFlags[19]) {
                  graphics.drawImage(topImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 20, 20);
               } else {
                  graphics.drawImage(topBurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 20, 20);
               }

               if (!this.game.canvas.hitFlags[18]) {
                  graphics.drawImage(topImage, 123 - this.game.canvas.scroll + this.side - this.offsetD, 20, 20);
               } else {
                  graphics.drawImage(topBurntImage, 123 - this.game.canvas.scroll + this.side - this.offsetD, 20, 20);
               }

               if (this.game.canvas.hitFlags[19] && this.game.canvas.hitFlags[18]) {
                  graphics.drawImage(wallBurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 28, 20);
                  graphics.drawImage(wallPart2BurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 35, 20);
                  graphics.drawImage(wallPart2BurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 57, 20);
                  graphics.drawImage(wallPart2BurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 79, 20);
                  graphics.drawImage(wallPart2BurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 101, 20);
                  graphics.drawImage(wallBurntImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 123, 20);
                  if (this.burnProgress[8] <= 102) {
                     // The clip and guard values (starting at 111, a height of 102 minus the
                     // counter) are the same as for this tower on side 0; only the flag array
                     // differs.
                     graphics.setClip(111 - this.game.canvas.scroll + this.side - this.offsetD, 28 + this.burnProgress[8], 27, 102 - this.burnProgress[8]);
                     graphics.drawImage(wallImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 28, 20);
                     graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 35, 20);
                     graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 57, 20);
                     graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 79, 20);
                     graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 101, 20);
                     graphics.drawImage(wallImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 123, 20);
                     graphics.setClip(0, 0, 240, 320);
                     if (this.game.canvas.frameCount % 5 == 0) {
                        ++this.burnProgress[8];
                     }
                  }
               } else {
                  graphics.drawImage(wallImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 28, 20);
                  graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 35, 20);
                  graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 57, 20);
                  graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 79, 20);
                  graphics.drawImage(wallPart2Image, 112 - this.game.canvas.scroll + this.side - this.offsetD, 101, 20);
                  graphics.drawImage(wallImage, 112 - this.game.canvas.scroll + this.side - this.offsetD, 123, 20);
               }
            }

            // On this side the outer pair appears in stages 3, 4, 6, 7, 8, 9 and 10. Combined with
            // the upper set, stages 2 and 5 add only the upper pair, stages 3, 6 and 8 only the
            // outer pair, stages 4, 7, 9 and 10 both, and any other stage shows the lower five
            // alone.
            if (this.game.canvas.stage == 3 || this.game.canvas.stage == 4 || this.game.canvas.stage == 6 || this.game.canvas.stage == 7 || this.game.canvas.stage == 8 || this.game.canvas.stage == 9 || this.game.canvas.stage == 10) {
               // With offsetC at 155, this tall tower, drawn first with flags 13 and 12, actually
               // lands at base x 155, at the right end of the castle.
               if (!this.game.canvas.hitFlags[13]) {
                  graphics.drawImage(topImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 1, 20);
               } else {
                  graphics.drawImage(topBurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 1, 20);
               }

               if (!this.game.canvas.hitFlags[12]) {
                  graphics.drawImage(topImage, 11 - this.game.canvas.scroll + this.side + this.offsetC, 1, 20);
               } else {
                  graphics.drawImage(topBurntImage, 11 - this.game.canvas.scroll + this.side + this.offsetC, 1, 20);
               }

               if (this.game.canvas.hitFlags[13] && this.game.canvas.hitFlags[12]) {
                  graphics.drawImage(wallBurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 9, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 16, 20);
                  graphics.drawImage(wallBurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 38, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 45, 20);
                  graphics.drawImage(wallBurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 67, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 74, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 95, 20);
                  graphics.drawImage(wallPart2BurntImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 117, 20);
                  if (this.burnProgress[5] <= 131) {
                     // Example: burnProgress[5] at 31 gives a clip from y 40 with height 100, so
                     // rows 40 to 139 are intact and rows 9 to 39 are burnt.
                     graphics.setClip(0 - this.game.canvas.scroll + this.side + this.offsetC, 9 + this.burnProgress[5], 27, 131 - this.burnProgress[5]);
                     graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 9, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 16, 20);
                     graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 38, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 45, 20);
                     graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 67, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 74, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 95, 20);
                     graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 117, 20);
                     graphics.setClip(0, 0, 240, 320);
                     if (this.game.canvas.frameCount % 5 == 0) {
                        ++this.burnProgress[5];
                     }
                  }
               } else {
                  graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 9, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 16, 20);
                  graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 38, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 45, 20);
                  graphics.drawImage(wallImage, 0 - this.game.canvas.scroll + this.side + this.offsetC, 67, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 74, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 95, 20);
                  graphics.drawImage(wallPart2Image, 0 - this.game.canvas.scroll + this.side + this.offsetC, 117, 20);
               }

               // Base 157 minus offsetC 155 puts this tower at x 2, at the left end. Compared with
               // side 0, the 131-row tower and this 101-row tower have traded ends.
               if (!this.game.canvas.hitFlags[15]) {
                  graphics.drawImage(topImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 30, 20);
               } else {
                  graphics.drawImage(topBurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 30, 20);
               }

               if (!this.game.canvas.hitFlags[14]) {
                  graphics.drawImage(topImage, 168 - this.game.canvas.scroll + this.side - this.offsetC, 30, 20);
               } else {
                  graphics.drawImage(topBurntImage, 168 - this.game.canvas.scroll + this.side - this.offsetC, 30, 20);
               }

               if (this.game.canvas.hitFlags[15] && this.game.canvas.hitFlags[14]) {
                  graphics.drawImage(wallBurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 38, 20);
                  graphics.drawImage(wallPart2BurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 45, 20);
                  graphics.drawImage(wallBurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 67, 20);
                  graphics.drawImage(wallPart2BurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 74, 20);
                  graphics.drawImage(wallPart2BurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 95, 20);
                  graphics.drawImage(wallPart2BurntImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 117, 20);
                  if (this.burnProgress[6] <= 101) {
                     // Example: burnProgress[6] at 101 gives a zero-height clip, so the wall shows
                     // fully burnt; the next qualifying call moves the counter to 102 and ends the
                     // redraw.
                     graphics.setClip(157 - this.game.canvas.scroll + this.side - this.offsetC, 38 + this.burnProgress[6], 27, 101 - this.burnProgress[6]);
                     graphics.drawImage(wallImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 38, 20);
                     graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 45, 20);
                     graphics.drawImage(wallImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 67, 20);
                     graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 74, 20);
                     graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 95, 20);
                     graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 117, 20);
                     graphics.setClip(0, 0, 240, 320);
                     if (this.game.canvas.frameCount % 5 == 0) {
                        ++this.burnProgress[6];
                     }
                  }
               } else {
                  graphics.drawImage(wallImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 38, 20);
                  graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 45, 20);
                  graphics.drawImage(wallImage, 157 - this.game.canvas.scroll + this.side - this.offsetC, 67, 20);
                  graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 74, 20);
                  graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 95, 20);
                  graphics.drawImage(wallPart2Image, 157 - this.game.canvas.scroll + this.side - this.offsetC, 117, 20);
               }
            }

            // From here the five lower towers are drawn at the same bases and heights as on side
            // 0, whenever the visibility test passes, regardless of stage.
            if (!this.game.canvas.hitFlags[9]) {
               graphics.drawImage(topImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 30, 20);
            } else {
               graphics.drawImage(topBurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 30, 20);
            }

            if (!this.game.canvas.hitFlags[8]) {
               graphics.drawImage(topImage, 34 - this.game.canvas.scroll + this.side + this.offsetA, 30, 20);
            } else {
               graphics.drawImage(topBurntImage, 34 - this.game.canvas.scroll + this.side + this.offsetA, 30, 20);
            }

            if (this.game.canvas.hitFlags[9] && this.game.canvas.hitFlags[8]) {
               graphics.drawImage(wallBurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 38, 20);
               graphics.drawImage(wallPart2BurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 45, 20);
               graphics.drawImage(wallBurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 67, 20);
               graphics.drawImage(wallPart2BurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 74, 20);
               graphics.drawImage(wallPart2BurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 117, 20);
               // Counter 0 stops at 102, as on side 0, since the wall spans rows 38 to 138.
               if (this.burnProgress[0] <= 101) {
                  graphics.setClip(23 - this.game.canvas.scroll + this.side + this.offsetA, 38 + this.burnProgress[0], 27, 101 - this.burnProgress[0]);
                  graphics.drawImage(wallImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 38, 20);
                  graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 45, 20);
                  graphics.drawImage(wallImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 67, 20);
                  graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 74, 20);
                  graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 95, 20);
                  graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[0];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 38, 20);
               graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 45, 20);
               graphics.drawImage(wallImage, 23 - this.game.canvas.scroll + this.side + this.offsetA, 67, 20);
               graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 74, 20);
               graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 95, 20);
               graphics.drawImage(wallPart2Image, 23 - this.game.canvas.scroll + this.side + this.offsetA, 117, 20);
            }

            if (!this.game.canvas.hitFlags[7]) {
               graphics.drawImage(topImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 51, 20);
            } else {
               graphics.drawImage(topBurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 51, 20);
            }

            if (!this.game.canvas.hitFlags[6]) {
               graphics.drawImage(topImage, 60 - this.game.canvas.scroll + this.side + this.offsetB, 51, 20);
            } else {
               graphics.drawImage(topBurntImage, 60 - this.game.canvas.scroll + this.side + this.offsetB, 51, 20);
            }

            // Five-piece wall from y 59. Counter 1 runs from 0 to 81 before its guard ends the
            // redraw.
            if (this.game.canvas.hitFlags[7] && this.game.canvas.hitFlags[6]) {
               graphics.drawImage(wallBurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 59, 20);
               graphics.drawImage(wallPart2BurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 66, 20);
               graphics.drawImage(wallBurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 88, 20);
               graphics.drawImage(wallPart2BurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 117, 20);
               if (this.burnProgress[1] <= 80) {
                  graphics.setClip(49 - this.game.canvas.scroll + this.side + this.offsetB, 59 + this.burnProgress[1], 27, 80 - this.burnProgress[1]);
                  graphics.drawImage(wallImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 59, 20);
                  graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 66, 20);
                  graphics.drawImage(wallImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 88, 20);
                  graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 95, 20);
                  graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[1];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 59, 20);
               graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 66, 20);
               graphics.drawImage(wallImage, 49 - this.game.canvas.scroll + this.side + this.offsetB, 88, 20);
               graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 95, 20);
               graphics.drawImage(wallPart2Image, 49 - this.game.canvas.scroll + this.side + this.offsetB, 117, 20);
            }

            if (!this.game.canvas.hitFlags[5]) {
               graphics.drawImage(topImage, 76 - this.game.canvas.scroll + this.side, 80, 20);
            } else {
               graphics.drawImage(topBurntImage, 76 - this.game.canvas.scroll + this.side, 80, 20);
            }

            if (!this.game.canvas.hitFlags[4]) {
               graphics.drawImage(topImage, 87 - this.game.canvas.scroll + this.side, 80, 20);
            } else {
               graphics.drawImage(topBurntImage, 87 - this.game.canvas.scroll + this.side, 80, 20);
            }

            // Centre tower, no offset. The three-piece wall from y 88 burns through once counter 2
            // passes 51.
            if (this.game.canvas.hitFlags[5] && this.game.canvas.hitFlags[4]) {
               graphics.drawImage(wallBurntImage, 76 - this.game.canvas.scroll + this.side, 88, 20);
               graphics.drawImage(wallPart2BurntImage, 76 - this.game.canvas.scroll + this.side, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 76 - this.game.canvas.scroll + this.side, 117, 20);
               if (this.burnProgress[2] <= 51) {
                  graphics.setClip(76 - this.game.canvas.scroll + this.side, 88 + this.burnProgress[2], 27, 51 - this.burnProgress[2]);
                  graphics.drawImage(wallImage, 76 - this.game.canvas.scroll + this.side, 88, 20);
                  graphics.drawImage(wallPart2Image, 76 - this.game.canvas.scroll + this.side, 95, 20);
                  graphics.drawImage(wallPart2Image, 76 - this.game.canvas.scroll + this.side, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[2];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 76 - this.game.canvas.scroll + this.side, 88, 20);
               graphics.drawImage(wallPart2Image, 76 - this.game.canvas.scroll + this.side, 95, 20);
               graphics.drawImage(wallPart2Image, 76 - this.game.canvas.scroll + this.side, 117, 20);
            }

            if (!this.game.canvas.hitFlags[3]) {
               graphics.drawImage(topImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 80, 20);
            } else {
               graphics.drawImage(topBurntImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 80, 20);
            }

            if (!this.game.canvas.hitFlags[2]) {
               graphics.drawImage(topImage, 114 - this.game.canvas.scroll + this.side - this.offsetB, 80, 20);
            } else {
               graphics.drawImage(topBurntImage, 114 - this.game.canvas.scroll + this.side - this.offsetB, 80, 20);
            }

            // Second-right tower from base 103 minus offsetB. Its 51-row wall from y 88 mirrors
            // the centre's.
            if (this.game.canvas.hitFlags[3] && this.game.canvas.hitFlags[2]) {
               graphics.drawImage(wallBurntImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 88, 20);
               graphics.drawImage(wallPart2BurntImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 117, 20);
               if (this.burnProgress[3] <= 51) {
                  graphics.setClip(103 - this.game.canvas.scroll + this.side - this.offsetB, 88 + this.burnProgress[3], 27, 51 - this.burnProgress[3]);
                  graphics.drawImage(wallImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 88, 20);
                  graphics.drawImage(wallPart2Image, 103 - this.game.canvas.scroll + this.side - this.offsetB, 95, 20);
                  graphics.drawImage(wallPart2Image, 103 - this.game.canvas.scroll + this.side - this.offsetB, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[3];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 103 - this.game.canvas.scroll + this.side - this.offsetB, 88, 20);
               graphics.drawImage(wallPart2Image, 103 - this.game.canvas.scroll + this.side - this.offsetB, 95, 20);
               graphics.drawImage(wallPart2Image, 103 - this.game.canvas.scroll + this.side - this.offsetB, 117, 20);
            }

            if (!this.game.canvas.hitFlags[1]) {
               graphics.drawImage(topImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 51, 20);
            } else {
               graphics.drawImage(topBurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 51, 20);
            }

            if (!this.game.canvas.hitFlags[0]) {
               graphics.drawImage(topImage, 141 - this.game.canvas.scroll + this.side - this.offsetA, 51, 20);
            } else {
               graphics.drawImage(topBurntImage, 141 - this.game.canvas.scroll + this.side - this.offsetA, 51, 20);
            }

            // Outer-right tower from base 130 minus offsetA. As on side 0, its clip starts at y 60
            // and covers 79 rows to 138.
            if (this.game.canvas.hitFlags[1] && this.game.canvas.hitFlags[0]) {
               graphics.drawImage(wallBurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 59, 20);
               graphics.drawImage(wallPart2BurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 66, 20);
               graphics.drawImage(wallBurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 88, 20);
               graphics.drawImage(wallPart2BurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 95, 20);
               graphics.drawImage(wallPart2BurntImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 117, 20);
               if (this.burnProgress[4] <= 79) {
                  graphics.setClip(130 - this.game.canvas.scroll + this.side - this.offsetA, 60 + this.burnProgress[4], 27, 79 - this.burnProgress[4]);
                  graphics.drawImage(wallImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 59, 20);
                  graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 66, 20);
                  graphics.drawImage(wallImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 88, 20);
                  graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 95, 20);
                  graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 117, 20);
                  graphics.setClip(0, 0, 240, 320);
                  if (this.game.canvas.frameCount % 5 == 0) {
                     ++this.burnProgress[4];
                  }
               }
            } else {
               graphics.drawImage(wallImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 59, 20);
               graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 66, 20);
               graphics.drawImage(wallImage, 130 - this.game.canvas.scroll + this.side - this.offsetA, 88, 20);
               graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 95, 20);
               graphics.drawImage(wallPart2Image, 130 - this.game.canvas.scroll + this.side - this.offsetA, 117, 20);
            }
         }
      }

      // The door is drawn after every tower, so it covers any tower part it overlaps. Being
      // outside both visibility branches, it is drawn on every call whatever the stage or scroll.
      // Example: side 0, scroll 0 and offsetY 10 put its top-left at (74, 106).
      graphics.drawImage(doorImage, 84 - this.game.canvas.scroll + this.side - this.offsetY, 106, 20);
      // slotX is refreshed outside the visibility branch as well, so it follows scroll even while
      // the castle is off screen or a pair is hidden by the stage. Each value repeats the x
      // formula of the matching top image above, so moving a tower means changing both places.
      this.slotX[19] = 112 - this.game.canvas.scroll + this.side - this.offsetD;
      this.slotX[18] = 123 - this.game.canvas.scroll + this.side - this.offsetD;
      this.slotX[17] = 67 - this.game.canvas.scroll + this.side + this.offsetE;
      this.slotX[16] = 78 - this.game.canvas.scroll + this.side + this.offsetE;
      this.slotX[15] = 157 - this.game.canvas.scroll + this.side - this.offsetC;
      this.slotX[14] = 168 - this.game.canvas.scroll + this.side - this.offsetC;
      // Example: on a non-zero side with side 300 and scroll 200, slotX[13] is 0 - 200 + 300 + 155
      // = 255, while slotX[15] is 157 - 200 + 300 - 155 = 102.
      this.slotX[13] = 0 - this.game.canvas.scroll + this.side + this.offsetC;
      this.slotX[12] = 11 - this.game.canvas.scroll + this.side + this.offsetC;
      // Each tower's two slots are always 11 pixels apart, the same spacing as its two top images,
      // whatever offsets apply.
      this.slotX[9] = 23 - this.game.canvas.scroll + this.side + this.offsetA;
      this.slotX[8] = 34 - this.game.canvas.scroll + this.side + this.offsetA;
      this.slotX[7] = 49 - this.game.canvas.scroll + this.side + this.offsetB;
      this.slotX[6] = 60 - this.game.canvas.scroll + this.side + this.offsetB;
      // Slots 5 and 4 carry no offset, so they depend only on side and scroll, like the centre
      // tower they belong to.
      this.slotX[5] = 76 - this.game.canvas.scroll + this.side;
      this.slotX[4] = 87 - this.game.canvas.scroll + this.side;
      this.slotX[3] = 103 - this.game.canvas.scroll + this.side - this.offsetB;
      this.slotX[2] = 114 - this.game.canvas.scroll + this.side - this.offsetB;
      // Slots 1 and 0 decrease as offsetA grows, while slots 9 and 8 increase by the same amount,
      // so the outer lower pair always moves symmetrically.
      this.slotX[1] = 130 - this.game.canvas.scroll + this.side - this.offsetA;
      this.slotX[0] = 141 - this.game.canvas.scroll + this.side - this.offsetA;
   }
}
