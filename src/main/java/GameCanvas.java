/*
 * Runs the game's menu side on one MIDP canvas. The string field screenName picks what paint()
 * draws and how keyPressed() reacts, so the canvas acts as a state machine: loading, sound prompt,
 * animated intro, menus, help pages, level select, level loading, score card, game over, high
 * scores and country selection. The constructor sets up texts, the MIDI player and the country
 * table. On the loading screen paint() starts run() and the other loaders' threads, and run()
 * fills the image fields and then sets loaded. Key handling changes screenName and fields that
 * paint() reads, and several screens hand control to other displayables through
 * midlet.display.setCurrent.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Runnable so that run() can load this canvas's images on its own thread, which paint() starts
 * from the loading screen; the same object is both drawing surface and image loader.
 */
public final class GameCanvas extends Canvas implements Runnable
 {

	/**
	 * Reached for the display, the game canvas (midlet.canvas), the sprite objects and the other
	 * screens this canvas switches to.
	 */
	MatchstickWarriors_M3 midlet;

    /**
     * Fixed logical width; paint() shifts the origin 32 pixels right, so this 176-wide area sits
     * centred in a 240-wide frame (32 + 176 + 32 = 240).
     */
    int width;

    /**
     * Fixed logical height of 208; full-screen fills use 240x320 starting at x=-32 instead.
     */
    int height;

    /**
     * Cursor row shared by the main menu (0..6), the submenu (0..3) and the level list (0..9);
     * several screen changes set it back to 0 because the ranges differ.
     */
    int menuIndex = 0;

    /**
     * Bar length in pixels, grown by 5 per frame; the loading, level-loading and image-release
     * screens all use it, and each starts from the value left before it unless the path into it
     * resets it.
     */
    int progress = 0;

    /**
     * Vertical shift for scrolling text and the level list; the level list keeps it between 0 and
     * -80 in steps of 16.
     */
    int scrollOffset;

    /**
     * Incremented at the start of every paint(); the menus reset it once it reaches 5 to time the
     * cursor blink, while other screens test it with %.
     */
    int frameCount = 0;

    /**
     * Random 0..9, drawn while the intro archer's pose is 0; the pose only advances while this
     * equals 1.
     */
    int blinkDelay;

    /**
     * Frames spent on the score card or game-over screen; FIRE is ignored there until it reaches
     * 10, and it goes back to 0 when FIRE is accepted.
     */
    int timerTicks;

    /**
     * Cycles 0..10 on the first help page: 0-4 show the catapult icon and 5-10 the archer icon, so
     * the icons alternate after 5 and 6 frames.
     */
    int flashCounter;

    Image arrowUpImage;

    Image arrowDownImage;

    Image introImage;

    Image menuBackground;

    Image lockImage;

    Image matchboxImage;

    Image startGameImage;

    Image instructionsImage;

    Image topScoreImage;

    Image scoreCardImage;

    Image aboutImage;

    Image exitImage;

    Image continueImage;

    Image newGameImage;

    Image menuTextImage;

    Image soundImage;

    Image soundOffImage;

    Image soundOnImage;

    Image currentButtonImage;

    Image castleTopImage;

    Image castlePartImage;

    Image castleBaseImage;

    /**
     * Screen key read by paint() and keyPressed(). This class only assigns string literals to it,
     * so its mix of == and equals() comparisons gives the same result for those values.
     */
    String screenName;

    /**
     * Menu labels. The menu draws images, not this text, but row 0's label ("Continue", "Play
     * Again" or other) picks the first button image and what FIRE does there, and row 2's label
     * holds the sound setting.
     */
    String[] mainMenuItems;

    String[] submenuItems;

    String[] levelItems;

    String[] introText;

    String[] gameplayHelpText;

    public String[] aboutText;

    public String[] hallOfFameText;

    public String[] wannaCompeteText;

    public String[] instructionText;

    String[] letterLabels;

    /**
     * One row per entry of letterLabels (26 rows), and every row ends with "other"; countryLetter
     * picks the row and countryIndex the entry.
     */
    String[][] countryNames;

    /**
     * Index 0..25 into both letterLabels and countryNames, wrapped by LEFT and RIGHT.
     */
    int countryLetter;

    /**
     * Entry within countryNames[countryLetter]; every LEFT or RIGHT press resets it to 0, so it
     * stays inside the new row, which may be shorter.
     */
    int countryIndex;

    /**
     * When true, the top-score table blinks the row at HighScores.highlighted; moving to the
     * submit prompt sets it back to false.
     */
    boolean scoreSubmitted;

    Random random;

    /**
     * MIDI player for intro.mid; it stays null if creation fails, and every start() or stop() call
     * on it sits in a try that catches Exception.
     */
    Player music;

    Image playAgainImage;

    /**
     * Set by run() once its image loading ends, even after a failed load; the loading screen waits
     * for it.
     */
    boolean loaded;

    /**
     * Initializes fonts, menu labels, audio, and countries lists.
     * <p>Assigns menu arrays, loads intro melody, prepares random instance.</p>
     */
    GameCanvas(MatchstickWarriors_M3 midlet){
       // Starts on the loading screen; paint() moves on from there once all assets report ready.
       screenName= "loading";
       // Seven rows, matching the seven button images the menu draws; UP and DOWN wrap using this
       // length.
       mainMenuItems=  new String[]{
       				"Start Game",
       				"Instructions",
       				"Sound On",
       				"Top Score",
       				"Global Scorecard",
       				"About Examplesoft",
       				"Exit"};
       // Four rows, in the same order as the submenu's continue, new game, menu and exit images.
       submenuItems= new String[]{
       			"Continue",
       			"New Game",
       			"Menu",
       			"Exit"};
       // Ten levels; FIRE on row menuIndex starts level menuIndex+1, and only if
       // HighScores.unlockedLevels is at least that number.
       levelItems=  new String[]
       				{"Level 1",
       				"Level 2",
       				"Level 3",
       				"Level 4",
       				"Level 5",
       				"Level 6",
       				"Level 7",
       				"Level 8",
       				"Level 9",
       				" Level 10"};
       // The two empty strings push the story down by two 15-pixel lines on the startgame screen.
       introText= new String[]
       			{"",
       			"",
       			"After a period",
       			"of relative peace",
       			"the 'Flame Wars'",
       			"have erupted once",
       			"again and evil forces",
       			"of Lord Sulphur",
       			"have laid seige",
       			"to Castle Matchbox.",
       			"Protect the castle",
       			"and its radiant",
       			"occupant Lady Inferno",
       			"from a fiery end."
       			};
       gameplayHelpText= new String[]{
       				   "Press UP/2 or DOWN/8 to",
       				   "set the correct angle and",       				   
       				   "press JOYSTICK/5 to fire.",
       				   "(you can control the",
       				   "power when you use a",
       				   "catapault)."
       				    };
       aboutText= new String[]{
       				"Did you know that",
       				"Fugu is a fatal delicacy?",
       				"Now experience the",
       				"same heart pounding",
       				"but yet deliciously",
       				"prepared, menu",
       				"of games @",
       				"   www.examplesoft.example.",
       				"What r u waiting for?",
       				"Get Hooked!"
       				};
       hallOfFameText=  new String[]{
       				"Retrieval of",
       				"Global Scorecard",
       				"will depend upon",
       				"carrier networks",
       				"and",
       				"handset capability."
				       				};
	    wannaCompeteText= new String[]{
	    				"Submit your score",
	    				"to compete",				    				
	    				"with gamers all",
	    				"round the globe.",
	    				"(This feature",
	    				"will depend on",
	    				"carrier networks",
	    				"and handset",
	    				"compatibility.)"
						    				};
        instructionText= new String[]{
        				"Destroy the enemy using",
        				"either a catapault or",
        				"an archer.",
        				"Press 0 to toggle",
        				"between the catapault",
        				 "and archer.",
        				 "Press 2 or 8 to set",
        				 "the correct angle",
        				"and press 5 to fire.",
        				"(you can control",
        				"the power when you",
        				"use a catapault)."
						        				};
		// Letters a..z at indices 0..25, aligned with the rows of countryNames.
		letterLabels= new String[]{
						"a",
						"b",
						"c",
						"d",
						"e",
						"f",
						"g",
						"h",
						"i",
						"j",
						"k",
						"l",
						"m",
						"n",
						"o",
						"p",
						"q",
						"r",
						"s",
						"t",
						"u",
						"v",
						"w",
						"x",
						"y",
						"z"
						};
       this.midlet = midlet;
       random= new Random();      
       BitmapFont.loadFonts();
       // Fixed size rather than getWidth()/getHeight(); every layout offset in paint() assumes
       // 176x208 inside a 240x320 frame.
       width= 176;
     	height= 208;     					
     	try{    	 
     		// The resource stream is read as MIDI and the player is prepared here, ahead of the
     		// intro. An IOException or MediaException is swallowed and leaves music null or not
     		// fully prepared.
     		music= Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"), "audio/midi");
     		// prefetch() realizes an unrealized player on its own, so by the realize() call the
     		// player is already past that state.
     		music.prefetch();
     		music.realize();
     	}catch ( IOException e){
     			}
     	catch ( MediaException e){
     			}
       // Rows 22 and 23 (w and x) hold only "other"; there must be 26 rows because countryLetter
       // wraps at 25.
       countryNames= new String[][]{
       				{"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},
					{"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"},
					{"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
					{"Denmark","other"},
					{"Ecuador","Egypt","Estonia","Ethiopia","other"},
					{"Finland","France","other"},
					{"Germany","Ghana","Greece","other"},
					{"Hong Kong","Hungary","other"},
					{"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
					{"Jamaica","Japan","Jordan","other"},
					{"Kazakhstan","Kenya","Kuwait","other"},
					{"Latvia","Lebanon","Libya","Lithuania","other"},
					{"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
					{"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
					{"Oman","other"},
					{"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
					{"Qatar","other"},
					{"Romania","Russia","other"},
					{"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain",
							"Sri Lanka","Sweden","Switzerland","Syria","other"},
					{"Taiwan","Tanzania","Thailand","Turkey","other"},
					{"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States","Uruguay","other"},
					{"Venezuela","Vietnam","other"},
					{"other"},
					{"other"},
					{"Yemen","other"},
					{"Zambia","Zimbabwe","other"}
				};
    }


    /**
     * Loads image assets in a background thread.
     * <p>Initializes background, menu items and button states.</p>
     */
    public final void run(){
       // All loads share one try, so the first createImage that throws leaves that field and every
       // later one unset; loaded is still set after the try.
       try{
            introImage = Image.createImage( "/intro.png");
   			menuBackground= Image.createImage( "/menu.png");
   			matchboxImage= Image.createImage( "/menunewmatchbox.png");
    		arrowUpImage= Image.createImage( "/arrup.png");
    		arrowDownImage= Image.createImage( "/arrdown.png");
    		lockImage= Image.createImage( "/lock.png");
    		
    		startGameImage= Image.createImage( "/startgame.png");    		
    		instructionsImage= Image.createImage( "/instructions.png");

    		soundOffImage= Image.createImage( "/soundoff.png");
    		soundOnImage= Image.createImage( "/soundon.png");
    		topScoreImage= Image.createImage( "/topscore.png");
    		scoreCardImage= Image.createImage( "/scorecard.png");
    		aboutImage= Image.createImage( "/about.png");
    		exitImage= Image.createImage( "/exit.png");
    		continueImage= Image.createImage( "/continue.png");
    		newGameImage= Image.createImage( "/newgame.png");
    		menuTextImage= Image.createImage( "/menutxt.png");
    		castleTopImage= Image.createImage( "/castletop40.png");
    		castlePartImage= Image.createImage( "/castlepart40.png");
    		castleBaseImage= Image.createImage( "/castlepart1new40.png");
    		// Defaults for the variable menu rows, reached only if every load succeeded: the first
    		// row shows Start Game and the sound row shows the off image until the prompt or menu
    		// changes them.
    		currentButtonImage=startGameImage;
    		soundImage=soundOffImage;
       }catch( Exception e){
       }
       // Set outside the try, so a failed load cannot hold the loading screen on this flag.
       loaded=true;
    }
    
    
    /**
     * Renders current screen based on state.
     * <p>Includes castle animation, intro transitions, menus, and scoring displays.</p>
     * 
     * @param graphics Graphics context use for rendering screen
     */
    public final void paint( Graphics graphics){
    	// Shifts the origin 32 pixels right to centre the 176-wide logical area; drawing at x=-32
    	// reaches the left screen edge.
    	graphics.translate(32,0);
    	graphics.setColor(255,255,255);
    	// Clears the logical area every frame; screens that cover the whole frame fill from -32
    	// themselves.
    	graphics.fillRect(0,0, width, height);
    	// Counted on every frame of every screen, before any screen reads it.
    	frameCount++;
    	if(screenName.equals("loading")){    		
    		graphics.setColor(255,255,255);
    		graphics.fillRect(-32,0,240,320);  
    		// progress steps 0, 5, 10, ... and is tested before the increment below, so the 13th
    		// frame (progress 60) starts the loader threads, once: this object's run(), the game
    		// canvas and three sprite objects.
    		if (progress==60){
    			new Thread(this).start();
    			new Thread(midlet.canvas).start();
    			new Thread(midlet.playerTargets).start();
    			new Thread(midlet.playerCatapult).start();
    			new Thread(midlet.unit5).start();
    		}
	    	// Anchor 3 is HCENTER|VCENTER, so the loading picture is centred at (88,160).
	    	graphics.drawImage(midlet.loadingImage,width/2, height/2+56,3);
    		graphics.setColor( 255, 0, 0);
    		// The red bar grows 5 pixels per frame from the picture's left edge, and the outline
    		// is as wide as the picture, so the bar is full when progress equals that width.
    		graphics.fillRect(width/2-(midlet.loadingImage.getWidth()/2), height/2+(midlet.loadingImage.getHeight()/2)+80, progress, 5);
    		graphics.setColor( 0, 0, 0);
    		graphics.drawRect(width/2-(midlet.loadingImage.getWidth()/2), height/2+(midlet.loadingImage.getHeight()/2)+80, midlet.loadingImage.getWidth(), 5);
    		progress+=5;
    		// The loading screen stays up until the bar is full and all five loaders report done,
    		// so a loader that never sets its flag keeps the game here forever.
    		if(progress>=midlet.loadingImage.getWidth() && loaded && midlet.canvas.loaded &&Castle.loaded && CatapultSprite.loaded && CombatantSprite.imagesLoaded){
    			screenName="soundreq";
    		 	// Leaves progress at the bar's full width once the screen changes.
    		 	progress=midlet.loadingImage.getWidth();
    		}    		
    	}else if(screenName=="soundreq" ){
    		graphics.setColor(0x840102);
    		graphics.fillRect(0,0,width,height);
    		graphics.drawImage( menuBackground, -32, 0,20);
    		// The matchbox panel is centred 56 pixels below the logical middle, the same place the
    		// menus draw it.
    		graphics.drawImage( matchboxImage, width/2+1, height/2+20+56,3);
    		BitmapFont.drawString( graphics, "Enable Sound?", width/2+4, height/2+56+11,20,0,BitmapFont.whiteFont);
    		graphics.setColor(0,0,0);
    		// Opens the clip to the whole 240x320 frame for the soft-key labels; anchors 40
    		// (BOTTOM|RIGHT) and 36 (BOTTOM|LEFT) pin them to the lower corners, at screen x 239
    		// and x 1.
    		graphics.setClip(-32,0,240,320);
	    	graphics.drawString("No(#)",207,319, 40);
	    	graphics.drawString("Yes(*)",-31,319, 36);
			// Restores the clip to the logical area.
			graphics.setClip(0,0,width,height);			
    	}else if(screenName.equals("intro")){    		
    		// Drops the loading picture once the intro is reached; in this class nothing sets the
    		// screen back to loading, the only branch that reads it.
    		midlet.loadingImage=null;
    		graphics.drawImage(introImage, -32, 0,20);
    		// Every intro coordinate below lands 66 pixels lower than written.
    		graphics.translate(0,66);
    		// canvas.soundOn is the sound-on flag; start() is called again on every intro frame, and any
    		// failure is ignored.
    		if(midlet.canvas.soundOn){
    			try{
    				music.start();    				
    			}catch(Exception e){
   				}
    		}
			// While an arrow is in flight (weaponPose above 0) only arrowOne is drawn; at frame 0
			// the image flickers between two frames, with headFrame 0-2 giving arrowOne and
			// 3-5 giving arrowTwo.
			if(midlet.unit5.weaponPose==0){
				if (midlet.unit5.headFrame<3)
				graphics.drawImage(CombatantSprite.arrowOne, midlet.unit5.arrowStartX-30, midlet.unit5.arrowStartY+28,20);
				else
				graphics.drawImage(CombatantSprite.arrowTwo, midlet.unit5.arrowStartX-30, midlet.unit5.arrowStartY+28,20);
			}
			else{
				graphics.drawImage(CombatantSprite.arrowOne, midlet.unit5.arrowStartX-30, midlet.unit5.arrowStartY+28,20);
			}
			// headFrame 0-2 and 3-5 also choose between two head images, so the heads switch every
			// three frames.
			if (midlet.unit5.headFrame<3)
			graphics.drawImage(CombatantSprite.headOne, 7, 144,20);
			else
			graphics.drawImage(CombatantSprite.headTwo, 7, 144,20);
			graphics.drawImage(midlet.unit5.legImage, 13, 154,20);
			graphics.drawImage(midlet.unit5.bodyFrame, 10, 146,20);
			graphics.drawImage(CombatantSprite.solShadow, 9, 180,20);
			
			// The opponent mirrors the archer. Its arrow's right edge is at 235 minus the archer's
			// arrow x minus 30 (anchor 24 is TOP|RIGHT), raised 100 pixels, so the two arrows move
			// toward each other. Example: arrow x 52 puts the left arrow at 22 and the mirrored
			// one's right edge at 153.
			if(midlet.unit5.weaponPose==0){
				if(midlet.unit5.headFrame<3)
				graphics.drawImage(CombatantSprite.arrowOneFlipped, 235 -midlet.unit5.arrowStartX-30, midlet.unit5.arrowStartY+28-100,24);
				else
				graphics.drawImage(CombatantSprite.arrowTwoFlipped, 235 -midlet.unit5.arrowStartX-30, midlet.unit5.arrowStartY+28-100,24);
			}
			else{
				graphics.drawImage(CombatantSprite.arrowOneFlipped, 235 -midlet.unit5.arrowStartX-30, midlet.unit5.arrowStartY+28-100,24);
			}
			if (midlet.unit5.headFrame<3)
			graphics.drawImage(CombatantSprite.headOneFlipped, 169, 44,24);
			else
			graphics.drawImage(CombatantSprite.headTwoFlipped, 169, 44,24);
			graphics.drawImage(midlet.unit5.legImageFlipped, 169-6, 44+10,24);
			graphics.drawImage(midlet.unit5.bodyFrameFlipped, 169-4, 44+2,24);
			graphics.drawImage(CombatantSprite.solShadow, 149, 80,20);
					
			// blinkDelay is redrawn every frame while weaponPose is 0, so the shot starts on the
			// first frame that draws a 1. Once the pose leaves 0 the value stays 1 and the pose
			// advances every frame until it wraps.
			if(blinkDelay==1){ midlet.unit5.weaponPose++;}
			// weaponPose runs through 0..14 and then wraps; each wrap draws a fresh blinkDelay in
			// 0..9 (Math.abs of a remainder by 10).
			if(midlet.unit5.weaponPose>=15){midlet.unit5.weaponPose=0;}
			if(midlet.unit5.weaponPose==0){
				blinkDelay= Math.abs(random.nextInt()%10);
			}
			// Starting at frame 3 the arrow climbs 5 pixels per frame, from 108 down to 53, while
			// arrowStartX moves 15 per frame; frame 0 puts it back at (37,123).
			switch(midlet.unit5.weaponPose){
				case 0:
					midlet.unit5.bodyFrame=CombatantSprite.fireOne;
					midlet.unit5.bodyFrameFlipped=CombatantSprite.fireOneFlipped;
					midlet.unit5.arrowStartX=37;
					midlet.unit5.arrowStartY=123;
					break;
				case 1:
					// posX goes down at frame 1 and back up at frame 2, so over a full cycle it
					// returns to its starting value.
					midlet.unit5.posX--;
					midlet.unit5.bodyFrameFlipped=CombatantSprite.fireTwoFlipped;
					midlet.unit5.bodyFrame=CombatantSprite.fireTwo;
					midlet.unit5.arrowStartY=118;
					break;
				case 2:
					midlet.unit5.posX++;
					midlet.unit5.bodyFrameFlipped=CombatantSprite.fireThreeFlipped;
					midlet.unit5.bodyFrame=CombatantSprite.fireThree;
					midlet.unit5.arrowStartY=113;
					break;
				case 3:
					midlet.unit5.bodyFrameFlipped=CombatantSprite.fireOneFlipped;
					midlet.unit5.bodyFrame=CombatantSprite.fireOne;
					midlet.unit5.arrowStartY=108;
					break;
				case 4:
					midlet.unit5.arrowStartY=103;
					break;								
				case 5:
					midlet.unit5.arrowStartY=98;
					break;
				case 6:
					midlet.unit5.arrowStartY=93;
					break;
				case 7:
					midlet.unit5.arrowStartY=88;
					break;
				case 8:
					midlet.unit5.arrowStartY=83;
					break;							
				case 9:
					midlet.unit5.arrowStartY=78;
					break;
				case 10:
					midlet.unit5.arrowStartY=73;
					break;
				case 11:
					midlet.unit5.arrowStartY=68;
					break;								
				case 12:
					midlet.unit5.arrowStartY=63;
					break;
				case 13:
					midlet.unit5.arrowStartY=58;
					break;
				case 14:
					midlet.unit5.arrowStartY=53;
					break;
								
			}	
			// Added after the switch, so frame 0 leaves the arrow at x 52 (37 + 15), and each
			// later frame adds 15, reaching 262 at frame 14.
			midlet.unit5.arrowStartX+=15;
			// headFrame cycles 0..5 and drives both the pose-0 arrow flicker and the head images
			// above.
			midlet.unit5.headFrame++;
			if(midlet.unit5.headFrame>5){
				midlet.unit5.headFrame=0;
			}
			// The catapult is drawn from the previous frame's state; its animation and shot are
			// advanced below for the next frame.
			graphics.drawImage(midlet.playerCatapult.shotImageFlip,midlet.playerCatapult.shotX+78,midlet.playerCatapult.shotY+50,24);
			graphics.drawImage(CatapultSprite.catShadowImage,166,194,24);
			graphics.drawImage(midlet.playerCatapult.catBodyFlip,173,144,24);
			graphics.drawImage(CatapultSprite.catapultImageFlip,167,169,24);
			graphics.drawImage(midlet.playerCatapult.wheelFront, 119, 186,20);
			graphics.drawImage(midlet.playerCatapult.wheelBack, 146, 186,20);

			// fireFrame counts up and holds at 18. The switch maps it to body frames (0-2 and 18
			// one pose, 3-4 and 10-11 another, and so on), and the cycle restarts only when the
			// shot sequence below sets it back to 0.
			midlet.playerCatapult.fireFrame++;
			if(midlet.playerCatapult.fireFrame>=18){ midlet.playerCatapult.fireFrame=18; }
			switch(midlet.playerCatapult.fireFrame){
				case 0:case 1:case 2:case 18:
					midlet.playerCatapult.catBody=CatapultSprite.catFrame5;
					midlet.playerCatapult.catBodyFlip=CatapultSprite.catFrame5Flip;
					break;
				case 3:case 4:case 10:case 11:
					midlet.playerCatapult.catBody=CatapultSprite.catFrame2;
					midlet.playerCatapult.catBodyFlip=CatapultSprite.catFrame2Flip;
					break;
				case 5:case 6:
					midlet.playerCatapult.catBodyFlip=CatapultSprite.catFrame0Flip;
					midlet.playerCatapult.catBody=CatapultSprite.catFrame0;
					break;
				case 7:case 8:case 9:
					midlet.playerCatapult.catBody=CatapultSprite.catFrame1;
					midlet.playerCatapult.catBodyFlip=CatapultSprite.catFrame1Flip;
					break;
				case 12:case 13:
					midlet.playerCatapult.catBody=CatapultSprite.catFrame3;
					midlet.playerCatapult.catBodyFlip=CatapultSprite.catFrame3Flip;
					break;
				case 14:case 15:case 16:case 17:
					midlet.playerCatapult.catBody=CatapultSprite.catFrame4;
					midlet.playerCatapult.catBodyFlip=CatapultSprite.catFrame4Flip;
					break;
			}
			// While shotStage is 0, a new angle index (0..5) and power (15..19) are drawn on every
			// frame, and each step of the flight uses the values current at that frame.
			if(midlet.playerCatapult.shotStage==0){
				midlet.playerCatapult.angleIndex= Math.abs(random.nextInt()%6);		
				midlet.playerCatapult.power= 15+Math.abs(random.nextInt()%5);
			}
				// tick grows only on even frameCount values, so the downward term rises by 1.1
				// pixels every two frames.
				if(frameCount%2==0){midlet.playerCatapult.tick++;}
				// Integer maths in hundredths: with power 15 and a table value of 100 the shot
				// moves 15 pixels left. The vertical step is (-power*elevation + 110*tick)/100, so
				// the shot climbs first and falls as tick grows.
				midlet.playerCatapult.shotX-=(midlet.playerCatapult.power*midlet.playerCatapult.powerTable[midlet.playerCatapult.angleIndex])/100;
				midlet.playerCatapult.shotY+= ((midlet.playerCatapult.power*midlet.playerCatapult.elevationTable[midlet.playerCatapult.angleIndex]*(-1))+(110*midlet.playerCatapult.tick))/100;
				// Reaching y 108 counts as a landing: the shot is pinned to (94,108) and shotStage
				// counts landings. After the tenth landing (stage above 9), tick, fireFrame and
				// shotStage go back to 0 and the return ends this paint call, so the throw starts
				// over on the next frame.
				if(midlet.playerCatapult.shotY>=108){
					midlet.playerCatapult.shotStage++;
					midlet.playerCatapult.shotY= 108;
					midlet.playerCatapult.shotX= 94;	
					if(midlet.playerCatapult.shotStage>9){ midlet.playerCatapult.tick=0; midlet.playerCatapult.fireFrame=0; midlet.playerCatapult.shotStage=0; return; }
				}
    	}else if (screenName== "startgame"  ){
    		try{
				// menuBackground can be null after the image-release screen; it is then reloaded
				// here and drawn from the next frame on, and a load failure is ignored. Other
				// screens repeat this pattern.
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}    		
    		// Story lines are 15 pixels apart from y 75, so with scrollOffset 0 the last of the 14
    		// lines sits at 75 + 13*15 = 270.
    		for(int i=0;i<introText.length;i++){
    			BitmapFont.drawString( graphics, introText[i], width/2, 75+(i*15)+scrollOffset,20,0,BitmapFont.whiteFont);
   			}
   			graphics.setClip(0,0,240,320);
    		graphics.setClip(0,0,width,height);
    	}else if (screenName== "gameplay1"  ){
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}
    		// Everything after this on the first help page lands 56 pixels lower than written.
    		graphics.translate(0,56);
    		BitmapFont.drawString( graphics, "Destroy the enemy using -", width/2, 60,20,0,BitmapFont.whiteFont);
    		BitmapFont.drawString( graphics, "Catapault -", (width/2)-50, 75,20,0,BitmapFont.whiteFont);
    		graphics.setClip(0,0,width,height);
    		// Anchor 17 is TOP|HCENTER.
    		graphics.drawImage( CatapultSprite.catapultImage, width/2+10, 70, 17);
    		graphics.drawImage( midlet.playerCatapult.wheelFront, 77, 87,20);
			graphics.drawImage( midlet.playerCatapult.wheelBack, 103, 87,20);
    			BitmapFont.drawString( graphics, "Archer.", (width/2)-63, 105,20,0,BitmapFont.whiteFont);						
    		graphics.setClip(0,0,240,320);
    		graphics.drawImage( CombatantSprite.solburnThree, (width/2)-32, 85, 17);
				BitmapFont.drawString( graphics, "Press   to toggle between", (width/2), 135,20,0,BitmapFont.whiteFont);
				BitmapFont.drawString( graphics, "the catapault and archer.-", (width/2), 150,20,0,BitmapFont.whiteFont);
				// The "0" fills the gap in "Press   to toggle" and is hidden on frames where
				// frameCount is a multiple of 5, so it blinks.
				if(frameCount%5!=0) BitmapFont.drawString( graphics, "0", (width/2)-39, 135,20,0,BitmapFont.whiteFont);						
			    graphics.setClip(0,0,240,320);
			    graphics.drawImage(midlet.canvas.unitImage, width/2, 226, 17);			    
			    if(flashCounter<5){
			    	// Both icons are centred 3 pixels below the middle of the unit panel, whose
			    	// top is at y 226.
			    	graphics.drawImage(midlet.canvas.catapultIcon, width/2, (170+(midlet.canvas.unitImage.getHeight()/2))+3+56,3);
			    }
			    else{
					graphics.drawImage(midlet.canvas.archerIcon, width/2, (170+(midlet.canvas.unitImage.getHeight()/2))+3+56,3);
			    }
			    flashCounter++;
			    if(flashCounter>10){ flashCounter=0; }
    	}else if (screenName== "gameplay2"  ){
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}    		
    		for(int i=0;i<gameplayHelpText.length;i++){
    			BitmapFont.drawString( graphics, gameplayHelpText[i], width/2, 131+(i*15),20,0,BitmapFont.whiteFont);
    		}
	    	// Wider clip so the angle and power images at x -32 and x 150, y 291, can reach beyond
	    	// the logical area.
	    	graphics.setClip(-32,0,240,320);
    		graphics.drawImage( midlet.canvas.angleImage, -32, 291,20);   
    		graphics.drawImage( midlet.canvas.powerImage,150, 291,20);   
    	}else if (screenName.equals("submenu")){
    		// Row images in submenuItems order, so menuIndex picks the matching row.
    		Image[] img= {continueImage, newGameImage,menuTextImage, exitImage };
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    			if(matchboxImage==null){
					matchboxImage= Image.createImage( "/menunewmatchbox.png");
				}else{
				   graphics.drawImage( matchboxImage, width/2+1, height/2+20+56,3);
				}
    		}catch( Exception e){
    		}
    		// Rows are centred 16 pixels apart from y 156; the cursor arrow's top-left is at y 155
    		// + 16*menuIndex, beside the selected row.
    		for(int i=0;i<img.length;i++)
    			graphics.drawImage( img[i], width/2+3, 100+(i*16)+56,3);
    		// Here frameCount runs 1..5: 1-2 show the first arrow image and 3-5 the second, then
    		// it is reset, giving a 5-frame blink.
    		if(frameCount<=2)
    			graphics.drawImage( CombatantSprite.arrowOne, 30, (99+menuIndex*16)+56,20);
    		else
    		 	graphics.drawImage( CombatantSprite.arrowTwo, 30, (99+menuIndex*16)+56,20);
    		if(frameCount>=5){
    			frameCount=0;
    		}
    	}else if (screenName.equals("menu")){
			// The intro picture is only used on the intro screen, so the menu releases it.
			if(introImage!=null){
				introImage=null;
			}    		
    		// Row 0's label picks its image: "Continue" after the submenu's Menu choice, "Play
    		// Again" after a game over, and Start Game otherwise.
    		if(mainMenuItems[0]=="Continue"){
    			currentButtonImage=continueImage;
    		}else if(mainMenuItems[0]=="Play Again"){
    			currentButtonImage=playAgainImage;
    		}else{
    			currentButtonImage=startGameImage;
    		}
    	    // Must stay in the order keyPressed expects for menuIndex: 0 first button, 1
    	    // instructions, 2 sound, 3 top score, 4 scorecard, 5 about, 6 exit.
    	    Image[] img= {currentButtonImage, instructionsImage,soundImage, topScoreImage, scoreCardImage, aboutImage, exitImage };
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    			if(matchboxImage==null){
					matchboxImage= Image.createImage( "/menunewmatchbox.png");
				}else{
				graphics.drawImage( matchboxImage, width/2+1, height/2+20+56,3);
				}
    		}catch( Exception e){
    		}    		
    		// Rows are centred 16 apart from y 131; with menuIndex 3 the arrow's top is at 74 + 48
    		// + 56 = 178, next to the row centred at 179.
    		for(int i=0;i<img.length;i++)
    			graphics.drawImage( img[i], width/2+3, 75+(i*16)+56,3);
    		if(frameCount<=2)
    			graphics.drawImage( CombatantSprite.arrowOne, 30, (74+menuIndex*16)+56,20);
    		else
    		 	graphics.drawImage( CombatantSprite.arrowTwo, 30, (74+menuIndex*16)+56,20);
    		if(frameCount>=5){
    			frameCount=0;
    		}
    	}else if (screenName== "levelscreen"){
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    			if(matchboxImage==null){
					matchboxImage= Image.createImage( "/menunewmatchbox.png");
				}else{
					graphics.drawImage( matchboxImage, width/2+1, height/2+20+56,3);
				}
    		}catch( Exception e){
    		}
    		for(int i=0;i<levelItems.length;i++){
    			// Only rows whose y falls in 143..220 are drawn, which fits five rows. With
    			// scrollOffset -16, row 0 at 127 is hidden and row 5 shows at 207.
    			if(((143+(i*16))+scrollOffset)>=143 && ((143+(i*16))+scrollOffset)<221){
	    			BitmapFont.drawString( graphics, levelItems[i], width/2+3, 143+(i*16)+scrollOffset,20,0,BitmapFont.whiteFont);
	    			// Each label is drawn a second time, one pixel lower.
	    			BitmapFont.drawString( graphics, levelItems[i], width/2+3, 143+(i*16)+1+scrollOffset,20,0,BitmapFont.whiteFont);
					graphics.setClip(0,0,240,320);
	    			// Rows past HighScores.unlockedLevels get the lock image; with 3 unlocked,
	    			// levels 4 to 10 are locked.
	    			if(i+1>HighScores.unlockedLevels)
	    				graphics.drawImage( lockImage, 120, 141+(i*16)+scrollOffset, 20);
    			}
    		}    		    		    		
    		// The cursor takes the same scroll shift as the rows, so it stays beside the selected
    		// level.
    		if(frameCount<=2)
    			graphics.drawImage( CombatantSprite.arrowOne, 35, (90+menuIndex*16)+scrollOffset+56,20);
    		else
    		 	graphics.drawImage( CombatantSprite.arrowTwo, 35, (90+menuIndex*16)+scrollOffset+56,20);
    		if(frameCount>=5){
    			frameCount=0;
    		}
    	}else if (screenName== "leveload"){    		
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    			if(matchboxImage==null){
					matchboxImage= Image.createImage( "/menunewmatchbox.png");
				}else{
					graphics.drawImage( matchboxImage, width/2+1, height/2+20+56,3);
				}
    		}catch( Exception e){
    		}
			    // Starting from 0 the bar fills in 16 frames; on the frame it reaches 80 the game
			    // canvas is reset and made current.
			    progress+=5;
				if(progress>=80){
					progress=80;
					midlet.canvas.reset();
					midlet.display.setCurrent(midlet.canvas);
					
				}
				// The sprite objects are rebuilt on every frame of this screen, including the
				// frame that switches to the game, and midlet.canvas.stage decides which extra
				// units exist.
				midlet.playerTargets= new Castle(midlet, 0, 0, 0, 0, 0);
				midlet.playerCatapult= new CatapultSprite(midlet, "user", -20);
				midlet.unit5= new CombatantSprite(midlet, "userwarrior", 80, 10);
    			midlet.enemyTargets= new Castle(midlet, 389, 107, 54, 75, 27);
				midlet.enemyCatapult= new CatapultSprite(midlet, "opponent", 379);
				midlet.unit1= new CombatantSprite(midlet,"opponentwarrior", 419, 10);
                // Extra units by stage: unit2 from stage 2, unit3 and unit6 from 3, unit4 from 6,
                // unit7 from 8 and unit8 from 10; below those stages the fields keep whatever they
                // held.
                if(midlet.canvas.stage>=3)
                midlet.unit6= new CombatantSprite(midlet, "userwarrior", 100, -10);
                if(midlet.canvas.stage>=2)
                midlet.unit2= new CombatantSprite(midlet,"opponentwarrior", 399, -10);
                if(midlet.canvas.stage>=8)
                midlet.unit7= new CombatantSprite(midlet, "userhorse", -10, 0);
                if(midlet.canvas.stage>=3)
                midlet.unit3= new CombatantSprite(midlet,"opponenthorse", 509, 0);
                if(midlet.canvas.stage>=10)
                midlet.unit8= new CombatantSprite(midlet, "userhorse", 10, -20);
                if(midlet.canvas.stage>=6)
				midlet.unit4= new CombatantSprite(midlet,"opponenthorse", 489, -20);
				graphics.setClip(0,0,240,320);
				graphics.setColor( 0xFCC700);
				graphics.fillRect(width/2 - 38, (height-33)+56,progress, 3);
				graphics.setColor( 0, 0, 0);
				graphics.drawRect(width/2 - 38, (height-33)+56,80, 3);
		
    			// The walking figure's x includes progress, so it advances with the bar; at
    			// progress 40 its arrow sits at x 73.
    			graphics.drawImage( CombatantSprite.arrowOne, width/2-55+progress, 146,20);
    			graphics.drawImage( CombatantSprite.headOne, width/2-65+progress, 137,20);
    			graphics.drawImage( CombatantSprite.walkOne, width/2-59+progress, 147,20);
    			graphics.drawImage( midlet.unit5.bodyFrame, width/2-62+progress, 139,20);		
    			graphics.drawImage( CombatantSprite.solShadow, width/2-63+progress, 173, 20);
    	}
    	else if(screenName=="scorecard"){
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}
			// Music is started on every frame of the score card while sound is on.
			if(midlet.canvas.soundOn){
    			try{
    				music.start();    				
    			}catch(Exception e){
   				}
    		}    		
    		graphics.translate(0,56);
    		BitmapFont.drawString(graphics, "Points", width/2+20, 50,20,0,BitmapFont.whiteFont);
    		BitmapFont.drawString(graphics, "Hits", width/2+60, 50,20,0,BitmapFont.whiteFont);
    		
    		BitmapFont.drawString(graphics, "100  X", width/2+35, 70,20,0,BitmapFont.whiteFont);
    		// Each count is a score divided by 100, shown after its "100 X" label; a hitScore of
    		// 700 shows 7.
    		BitmapFont.drawString(graphics, ""+(midlet.canvas.hitScore/100), (width/2+59), 70,20,0,BitmapFont.whiteFont);
    		
    		BitmapFont.drawString(graphics, "100  X", width/2+35, 105,20,0,BitmapFont.whiteFont);
    		BitmapFont.drawString(graphics, ""+(midlet.canvas.killScore/100), (width/2+59), 105,20,0,BitmapFont.whiteFont);
    		
    		BitmapFont.drawString(graphics, "100  X", width/2+35, 140,20,0,BitmapFont.whiteFont);
    		BitmapFont.drawString(graphics, ""+(midlet.canvas.bonusScore/100), (width/2+59), 140,20,0,BitmapFont.whiteFont);
    		
    		BitmapFont.drawString(graphics, "Bonus Points", width/2-38, 165,20,0,BitmapFont.whiteFont);
    		BitmapFont.drawString(graphics, ""+midlet.canvas.bonus, (width/2+45), 165,20,0,BitmapFont.whiteFont);
    		
    		BitmapFont.drawString(graphics, "Level Score", width/2-38, 180,20,0,BitmapFont.whiteFont);
    		BitmapFont.drawString(graphics, ""+midlet.canvas.roundScore, (width/2+45), 180,20,0,BitmapFont.whiteFont);
    		
    		BitmapFont.drawString(graphics, "Total Score", width/2-38, 195,20,0,BitmapFont.whiteFont);
    		BitmapFont.drawString(graphics, ""+midlet.canvas.totalScore, (width/2+45), 195,20,0,BitmapFont.whiteFont);
    		
    		graphics.setClip(0,0,240,320);
			// Builds a small castle from the three tile images, then covers (44,80) with a black
			// 8x9 block.
			graphics.drawImage(castleTopImage, 24, 63, 20);
			graphics.drawImage(castleTopImage, 32, 63, 20);
			graphics.drawImage(castleBaseImage, 24, 69, 20);
			graphics.drawImage(castlePartImage, 24, 74, 20);
			graphics.drawImage(castleTopImage, 40, 68, 20);
			graphics.drawImage(castleTopImage, 48, 68, 20);
			graphics.drawImage(castlePartImage, 40, 74, 20);
			graphics.drawImage(castleTopImage, 56, 63, 20);
			graphics.drawImage(castleTopImage, 64, 63, 20);
			graphics.drawImage(castleBaseImage, 56, 69, 20);
			graphics.drawImage(castlePartImage, 56, 74, 20);	
			graphics.setColor(0,0,0);
			graphics.fillRect(44,80,8,9);
			graphics.drawImage(CombatantSprite.solburnThree, width/2-38, 90, 17);
			graphics.drawImage(CatapultSprite.catapultImage, width/2-38, 135, 17);
			// Counts frames on the score card; keyPressed waits for 10 before accepting FIRE.
			timerTicks++;
    	}    	
    	else if(screenName=="gameover" ){
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}
			if(midlet.canvas.soundOn){
    			try{
    				music.start();    				
    			}catch(Exception e){
   				}
    		}
    		graphics.translate(0,56);
    		// finalStage chooses the victory text; otherwise seven lines of defeat text are drawn,
    		// 15 pixels apart from y 85.
    		if (midlet.canvas.finalStage){
    			BitmapFont.drawString( graphics, "Lord Sulphur's castle", width/2, 105,20,0,BitmapFont.whiteFont);
    			BitmapFont.drawString( graphics, "has been destroyed.", width/2, 120,20,0,BitmapFont.whiteFont);
    		}
    		else{
    			
    			BitmapFont.drawString( graphics, "You have failed", width/2, 85,20,0,BitmapFont.whiteFont);
    			BitmapFont.drawString( graphics, "and the castle", width/2, 100,20,0,BitmapFont.whiteFont);
    			BitmapFont.drawString( graphics, "has been reduced", width/2, 115,20,0,BitmapFont.whiteFont);
    			BitmapFont.drawString( graphics, "to ashes.", width/2, 130,20,0,BitmapFont.whiteFont);
    			BitmapFont.drawString( graphics, "Lady inferno", width/2, 145,20,0,BitmapFont.whiteFont);
    			BitmapFont.drawString( graphics, "has been forced", width/2, 160,20,0,BitmapFont.whiteFont);
    			BitmapFont.drawString( graphics, "to flee.", width/2, 175,20,0,BitmapFont.whiteFont);
    		}
    		graphics.setClip(0,0,width,height);
    		timerTicks++;
    	}
    	else if(screenName=="nullingimages"){
    					graphics.setColor(0xF4471D);
			    		graphics.fillRect(-32,0,240,320);    			
			    		graphics.setColor(0xE87534);
		    			// Six stripes, each 15 wide and spaced 28 apart from x 10, over the orange
		    			// fill.
		    			int stripeX=10;
		    			for(int j=0;j<6;j++){
	    					graphics.fillRect(stripeX, 0,15,height);
	    					stripeX+=28;
		    			}
						// The bar stops at 80, but the screen does not wait for it; it leaves once
						// every image in the chain below is null.
						if(progress>=80){
							progress=80;							
						}else{
							progress+=5;	
						}
						graphics.setColor( 0xFCC700);
						graphics.fillRect(width/2 - 38, (height-33)+56,progress, 3);
						graphics.setColor( 0, 0, 0);
						graphics.drawRect(width/2 - 38, (height-33)+56,80, 3);
						// release one image per frame while the progress bar runs
						if(menuBackground!=null){
							menuBackground=null;
						}else if(matchboxImage!=null){
							matchboxImage=null;
						}else if(arrowUpImage!=null){
							arrowUpImage=null;
						}else if(arrowDownImage!=null){
							arrowDownImage=null;
						}else if(lockImage!=null){
							lockImage=null;
						}else if(startGameImage!=null){
							startGameImage=null;
						}else if(playAgainImage!=null){
							playAgainImage=null;
						}else if(instructionsImage!=null){
							instructionsImage=null;
						}else if(soundOffImage!=null){
							soundOffImage=null;
						}else if(soundOnImage!=null){
							soundOnImage=null;
						}else if(topScoreImage!=null){
							topScoreImage=null;
						}else if(scoreCardImage!=null){
							scoreCardImage=null;
						}else if(aboutImage!=null){
							aboutImage=null;
						}else if(exitImage!=null){
							exitImage=null;
						}else if(continueImage!=null){
							continueImage=null;
						}else if(newGameImage!=null){
							newGameImage=null;
						}else if(menuTextImage!=null){
							menuTextImage=null;
						}else{
							// Reached once all 17 images in the chain are null: resets progress,
							// the other menu canvas's row and the game canvas's load progress,
							// then shows the game canvas. The castle tiles are not part of the
							// chain.
							progress=0;
							midlet.menuCanvas.menuIndex=0;
							midlet.canvas.loadProgress=0;
							midlet.display.setCurrent(midlet.canvas);
						}						
    	}
    	else if(screenName.equals("instruction")){
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}    		
    		// Heading image centred at the top (anchor 17), with the text below from y 121 in
    		// 15-pixel steps.
    		graphics.drawImage(instructionsImage, width/2, 76,17);
    		for(int i=0;i<instructionText.length;i++){
    			BitmapFont.drawString( graphics, instructionText[i], width/2, 121+(i*15)+scrollOffset,20,0,BitmapFont.whiteFont);
    		}
    		graphics.setClip(0,0,width,height);
    		graphics.setClip(0,0,240,320);
    		graphics.setColor( 0, 0, 0);
    		// Back label at the lower right of the full frame; "#" or a key grouped with it
    		// returns to the menu.
    		graphics.drawString("Back(#)",207,319, 40);
    		graphics.setClip(0,0,width,height);
		}
    else if(screenName.equals("topscore")){
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}
    		// Stops the music on every frame of this screen; any failure is ignored.
    		try{
    				music.stop();    				
    		}catch(Exception e){
   			}
   			graphics.drawImage( topScoreImage, width/2, 106,17);
    		// Sorts HighScores' names and scores on every frame before they are drawn.
    		HighScores.sort(HighScores.names, HighScores.scores);
    		// Draws every entry but the last. With a submitted score, the row at
    		// HighScores.highlighted blinks, hidden on frames where frameCount is a multiple of
    		// 10, while the other rows are always drawn.
    		for(int i=0;i<HighScores.scores.length-1;i++){
    			if(scoreSubmitted){
    				if(HighScores.highlighted==i ){
    					if(frameCount%10!=0){
		    				BitmapFont.drawString(graphics, ""+HighScores.names[i], 50, (155+(i*17))+2 -11,20,0,BitmapFont.whiteFont);
						    BitmapFont.drawString(graphics, ""+HighScores.scores[i], 118, (155+(i*17))+2 -11,20,0,BitmapFont.whiteFont);
    					}
	    			}
	    			else{
		    			if(HighScores.highlighted!=i){
			    			BitmapFont.drawString(graphics, ""+HighScores.names[i], 50, (155+(i*17))+2 -11,20,0,BitmapFont.whiteFont);
							BitmapFont.drawString(graphics, ""+HighScores.scores[i], 118, (155+(i*17))+2 -11,20,0,BitmapFont.whiteFont);
    					}
    				}
    			}
    			else{ 
					if(scoreSubmitted==false){
		    			BitmapFont.drawString(graphics, ""+HighScores.names[i], 50, (155+(i*17))+2 -11,20,0,BitmapFont.whiteFont);
						BitmapFont.drawString(graphics, ""+HighScores.scores[i], 118, (155+(i*17))+2 -11,20,0,BitmapFont.whiteFont);
    				}			
    			}
    		}
    		graphics.setClip(0,0,240,320);
    		graphics.setColor( 0xFCC700);    		
    		// Grid: one horizontal line per score entry at y 140 + 17*i, and three vertical lines
    		// at x 18, 83 and 148 from y 140 down to the last horizontal line.
    		for(int i=0;i<HighScores.scores.length;i++){
		    	graphics.drawLine(18, 150+(i*17)-10, 148, 150+(i*17)-10);
    		}
    		for(int i=0;i<3;i++){
    			graphics.drawLine(23+(i*65)-5, 140, 23+(i*65)-5, (150+((HighScores.scores.length-1)*17))-10);
    		}
			graphics.setClip(0,0,240,320);
    		graphics.setColor( 0, 0, 0);
    		graphics.drawString("Back(#)",207,319, 40);
    		graphics.setClip(0,0,240,320);
    	}
    	else if (screenName.equals("wannacompete")){    		
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}
    		try{
    				music.stop();    				
    		}catch(Exception e){
   			}
    		for(int i=0;i<wannaCompeteText.length;i++){
    			BitmapFont.drawString( graphics, wannaCompeteText[i], width/2, 121+(i*15)+scrollOffset,20,0,BitmapFont.whiteFont);
    		}
			graphics.setClip(-32,0,240,320);
			graphics.setClip(-32,0,240,320);
    		graphics.setColor( 0, 0, 0);
	    	graphics.drawString("No(#)",207,319, 40);
	    	graphics.drawString("Yes(*)",-31,319, 36);
			graphics.setClip(0,0,width,height);			
    	}
    	else if(screenName.equals("about")){
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}
    		graphics.drawImage(aboutImage, width/2, 76,17);
    		for(int i=0;i<aboutText.length;i++){
    			BitmapFont.drawString( graphics, ""+aboutText[i], width/2, 121+(i*15)+scrollOffset,20,0,BitmapFont.whiteFont);
    		}
    		graphics.setClip(0,0,width,height);
    		graphics.setClip(0,0,240,320);
    		graphics.setColor( 0, 0, 0);
    		graphics.drawString("Back(#)",207,319, 40);
    		graphics.setClip(0,0,width,height);
    	}
    	else if(screenName.equals("HOF")){    		
    		try{
				if(menuBackground==null){
					menuBackground= Image.createImage( "/menu.png");
				}else{
				   graphics.drawImage( menuBackground, -32, 0,20);
				}
    		}catch( Exception e){
    		}
    		graphics.drawImage( scoreCardImage, width/2, 106,17);

    		graphics.setClip(0,0,width,height);
    		// Notes are 14 pixels apart from y 145; "*" moves on to the hall-of-fame screen and
    		// "#" returns to the menu.
    		for(int i=0;i<hallOfFameText.length;i++){
    			BitmapFont.drawString( graphics, ""+hallOfFameText[i], width/2, 145+(i*14),20,0,BitmapFont.whiteFont);    			
    		}
    		graphics.setClip(-32,0,240,320);
    		graphics.setColor( 0, 0, 0);
    		graphics.drawString("Back(#)",207,319, 40);
    		graphics.drawString("Continue(*)",-31,319, 36);
			graphics.setClip(0,0,width,height);    		
    	}
    	else if(screenName.equals("setcountry")){
    		graphics.setColor(231,89,0);
    		graphics.fillRect(-32,0,240,320);
    		BitmapFont.drawString(graphics,"select your country", width/2, 30, 20,0,BitmapFont.whiteFont);
    		BitmapFont.drawString(graphics,"{", 10, 30, 20,0,BitmapFont.whiteFont);    		
    		BitmapFont.drawString(graphics,"}", width-9, 30, 20,0,BitmapFont.whiteFont);
			// The letter strip and country list below land 90 pixels lower than written.
			graphics.translate(0,90);
			// The strip has 15 slots, 10 pixels apart. For letters 0..14 it shows a..o with the
			// chosen one in white. Past that it slides so the chosen letter always sits in slot
			// 14: countryLetter 20 shows g..u with u highlighted.
			for(int i=0; i<15;i++){
				if(countryLetter<15){
					if(i==countryLetter){
	    				BitmapFont.drawString(graphics,letterLabels[i], 18+(i*10), 30, 20,0,BitmapFont.whiteFont);    			
					}else{
						BitmapFont.drawString(graphics,letterLabels[i], 18+(i*10), 30, 20,0,BitmapFont.blackFont);
					}					
				}else{ 
					if((i)==14){
	    				BitmapFont.drawString(graphics,letterLabels[(i)+(countryLetter-14)], 18+(i*10), 30, 20,0,BitmapFont.whiteFont);
					}else {
						BitmapFont.drawString(graphics,letterLabels[(i) + (countryLetter-14)], 18+(i*10), 30, 20,0,BitmapFont.blackFont);
					}
				}
			}			
			// Names for the chosen letter, 10 pixels apart from y 50, with countryIndex in white;
			// the longest row (S, 12 entries) ends at y 160.
			for(int i=0;i<countryNames[countryLetter].length;i++){
				if(i==countryIndex){				
					BitmapFont.drawString(graphics,countryNames[countryLetter][i], width/2,50+(i*10), 20,0,BitmapFont.whiteFont);
				}else{					
					BitmapFont.drawString(graphics,countryNames[countryLetter][i], width/2,50+(i*10), 20,0,BitmapFont.blackFont);
				}
			}					
    	}
    }

    /**
     * Handles UP, DOWN, RIGHT, LEFT keys logic.
     * <p>Invokes navigation and selections depending on current screen.</p>
     */
    public final void keyPressed( int keyCode){
    	// getGameAction maps the key to an action; keys whose action is not UP, DOWN, FIRE, LEFT
    	// or RIGHT fall to default, which checks the raw codes for "#", "*" and the codes grouped
    	// with them.
    	switch( getGameAction(keyCode)){
    		case UP:
    			if(screenName.equals("menu")){
	    			menuIndex-=1;
    	   			// Wraps from the top row to the last, so on the 7-row menu 0 goes to 6.
    	   			if(menuIndex<0) menuIndex= mainMenuItems.length-1;
	    		}else if(screenName.equals("submenu")){
    	   			menuIndex-=1;
    	   			if(menuIndex<0) menuIndex= submenuItems.length-1;  	   			
    	   			
    			}else if ((screenName.equals("levelscreen"))){
    				menuIndex--;
    				// After the move, a cursor in rows 0..4 scrolls the list back 16 pixels until
    				// the offset reaches 0. UP on row 0 gives -1, which skips scrolling and is
    				// clamped to 0.
    				if(menuIndex>=0&&menuIndex<5){
    					if(scrollOffset<0) scrollOffset+=16;
    				}
    				if(menuIndex<=0) menuIndex=0;
    	   			
    			}else if((screenName.equals("instruction"))||(screenName.equals("about"))||(screenName=="wannacompete")){
    				// These text pages ignore UP and DOWN.
    				return;
    			}else if (screenName.equals("setcountry")){
    				// Wraps from the first entry to the last of the current letter's row.
    				countryIndex= (countryIndex<=0 ? countryNames[countryLetter].length-1: countryIndex-1);
    			}
    		break;
    		case DOWN:
    			if(screenName.equals("menu")){
    				menuIndex+=1;
					if(menuIndex>mainMenuItems.length-1) menuIndex= 0;    				
    			}else if(screenName.equals("submenu")){
    				menuIndex+=1;
					if(menuIndex>submenuItems.length-1) menuIndex= 0;        				
    			}else if ((screenName.equals("levelscreen"))){
    				menuIndex++;
    				// Rows 5..9 scroll the list up 16 pixels per step, down to -80, which puts row
    				// 9 at y 207, the last visible slot.
    				if(menuIndex>=5&&menuIndex<=9){
    					if(scrollOffset>-80) scrollOffset-=16;
    				}    				
    				// No wrap here: the cursor stops at level 10.
    				if(menuIndex>levelItems.length-1) menuIndex= levelItems.length-1;
    			}else if((screenName.equals("instruction"))||(screenName.equals("about"))||(screenName=="wannacompete")){
    				return;
    			}else if(screenName.equals("setcountry")){
    				countryIndex= (countryIndex>=countryNames[countryLetter].length-1 ? 0: countryIndex+1);    				
    			}
    		break;
    		case FIRE:
    			if(screenName.equals("intro")){
    				screenName="menu";
    				currentButtonImage=startGameImage;
    				try{
	    				music.stop();
					}catch(Exception e){
					}
    			}else if (screenName=="startgame"){
    				screenName="gameplay1";
    			}else if (screenName=="gameplay1"){
    				screenName="gameplay2";
    			}else if (screenName=="gameplay2"){
    				// Moving from the help pages to level select starts a new run with total score
    				// 0 and CatapultSprite.remainingHits 3, the same reset the submenu's New Game
    				// does.
    				screenName="levelscreen";
    				menuIndex=0;
					scrollOffset=0;
					midlet.canvas.totalScore=0;
					CatapultSprite.remainingHits=3;
    			}else if(screenName=="scorecard"){
    				// FIRE is only accepted after 10 frames on the score card.
    				if(timerTicks>=10){
	    				// Level cleared when hits*36/maxHits comes to exactly 36. With maxHits 10,
	    				// hits 10 gives 360/10 = 36 and a result of 0, while hits 9 gives 32 and
	    				// 4. maxHits must not be 0, or the integer division throws
	    				// ArithmeticException.
	    				if(36-((midlet.canvas.hits*(36))/midlet.canvas.maxHits)==0){
	    					// A cleared level 10 ends the run. Otherwise the stage goes up by one,
	    					// a new highest level is stored in unlockedLevels and saved, and the
	    					// next level loads.
	    					if(midlet.canvas.stage>=10){
	    						screenName="gameover";
	    					}else{
	    						midlet.canvas.stage++;
	    						if(HighScores.unlockedLevels<midlet.canvas.stage){
	    							HighScores.unlockedLevels=midlet.canvas.stage;
	    							HighScores.save();
	    						}
	    						screenName= "leveload";
	    					}
	    				}else if(38-((midlet.canvas.fireHits*(38))/midlet.canvas.maxFireHits)==0){
	    					screenName="gameover";
	    				}else if(midlet.canvas.warriorSpent==true){
	    					screenName="gameover";
	    				}
	    				timerTicks=0;
	    				try{
		    				music.stop();
						}catch(Exception e){
						}
    				}
    			}
    			else if(screenName=="gameover"){
    				// After 10 frames, FIRE labels the first menu row "Play Again" and leaves the
    				// next step to midlet.canvas.checkRoundEnd(); screenName is not changed here.
    				if(timerTicks>=10){
    					try{
		    				music.stop();
						}catch(Exception e){
						}
    					menuIndex=0;
    					mainMenuItems[0]="Play Again";
    					currentButtonImage=playAgainImage;
	    				scrollOffset=0;
	    				midlet.canvas.checkRoundEnd();
	    				timerTicks=0;
	    			}
    			}
    			else if (screenName.equals("menu")){
    				// Labelled "Continue", row 0 resumes the game through the image-release
    				// screen; any other label opens the story pages.
    				if(menuIndex==0){
    					if(mainMenuItems[0]=="Continue"){
    						screenName="nullingimages";
    					}else{
		    				screenName="startgame";
						 	scrollOffset=0;
							menuIndex=0;
    					}    					    					
    				}
    				else if(menuIndex==1){
	    				scrollOffset=0;
    					screenName="instruction";
    				}
    				else if(menuIndex==2){
    					// Sound is switched by comparing the row label, so the label, soundImage
    					// and canvas.soundOn change together.
    					if(mainMenuItems[menuIndex].equals("Sound On")){
	    					mainMenuItems[menuIndex]="Sound Off";
	    					soundImage=soundOffImage;
	    					midlet.canvas.soundOn=false;
	    				}else if(mainMenuItems[menuIndex].equals("Sound Off")){
	    					mainMenuItems[menuIndex]="Sound On";
	    					soundImage=soundOnImage;
	    					midlet.canvas.soundOn=true;
    			    	}
    				}
    				else if(menuIndex==3){
    					screenName= "topscore";
    				}
    				else if(menuIndex==4){
	    				screenName="HOF";
    				}
    				else if(menuIndex==5){
    					scrollOffset=0;
	    				screenName="about";
    				}
    				else if(menuIndex==6){
    					exitGame();    					
    				}
    			}
    			else if (screenName=="levelscreen"){
    				// FIRE does nothing on a locked level; progress is reset so the level-loading
    				// bar starts empty.
    				if(HighScores.unlockedLevels>=(menuIndex+1)){
    					scrollOffset=0;
		    			midlet.canvas.stage=menuIndex+1;
		    			screenName="leveload";
		    			progress=0;
						try{
		    				music.stop();
						}catch(Exception e){
						}
    				}
    			}
    			else if(screenName.equals("submenu")){
    				if(menuIndex==0){
    					// Continue goes through the image-release screen, which ends by showing
    					// the game canvas.
    					screenName="nullingimages";
    				}
    				else if(menuIndex==1){
    					screenName="levelscreen";
    					menuIndex=0;
						scrollOffset=0;
						midlet.canvas.totalScore=0;
						CatapultSprite.remainingHits=3;
    				}
    				else if(menuIndex==2){
    					screenName="menu";
						menuIndex=0;
						// Labelling row 0 "Continue" lets the main menu resume the game later.
						mainMenuItems[0]="Continue";
						currentButtonImage=continueImage;
    				}
    				else if(menuIndex==3){
    					exitGame();
    				}
    			}
    			else if(screenName=="topscore"){
    				// canSubmit offers the submit prompt once: it is cleared on the way there, so
    				// a later FIRE goes straight to the menu.
    				if(ResultScreen.canSubmit){
	    				screenName="wannacompete";
	    				ResultScreen.canSubmit=false;
	    				scoreSubmitted=false;
    				}else{
	    				screenName="menu";
    				}
    			}
    			else if((screenName=="instruction")||(screenName=="about")){
    				screenName="menu";
    			}
    			else if(screenName.equals("setcountry")){
    				 // Stores the chosen name, then builds and initializes a new country screen
    				 // before making it current.
    				 midlet.country= countryNames[countryLetter][countryIndex];
    				 midlet.countryScreen= new CountryScreen(midlet);
    				 midlet.countryScreen.init();
    				 midlet.display.setCurrent(midlet.countryScreen);
    			}
    		break;
    		case RIGHT:
    			if(screenName.equals("setcountry")){
    				// Wraps z back to a.
    				countryLetter= (countryLetter>=25 ? 0: countryLetter+1);
    			}
    			// Reset on every RIGHT or LEFT press, whatever the screen.
    			countryIndex=0;
    		break;
    		case LEFT:
    			if(screenName.equals("setcountry")){
    				// Wraps a (0) around to z (25).
    				countryLetter= (countryLetter<=0 ? countryLetter+25: countryLetter-1);
    			}
    			countryIndex=0;
    		break;
			default:
			{
				// "#" and the codes grouped with it act as No or Back, matching the labels drawn
				// at the lower right.
				if ((  keyCode == -7 || keyCode == Canvas.KEY_POUND) || keyCode == -22 || keyCode == 22) {
					// Declining sound goes to the intro with row 2 labelled "Sound Off" and
					// soundOn false.
					if(screenName=="soundreq" ){
						screenName="intro";
						mainMenuItems[2]="Sound Off";
						midlet.canvas.soundOn=false;
						soundImage=soundOffImage;
					}else if(screenName=="topscore"){
						if(ResultScreen.canSubmit){
		    				screenName="wannacompete";
		    				ResultScreen.canSubmit=false;
		    				scoreSubmitted=false;
		    			}else{
		    				screenName="menu";
					    }
					}
					else if(screenName=="levelscreen"){
						menuIndex=0;
						screenName="menu";
					}
					else if(screenName=="intro" || screenName=="startgame" || screenName=="gameplay1" || screenName=="gameplay2" || screenName=="leveload" || screenName=="gameover" || screenName=="scorecard" || screenName=="submenu" || screenName=="nullingimages"){
					}
					else{
    					// Every other screen, such as instructions, about, the hall-of-fame note,
    					// the submit prompt, the menu itself or country selection, goes to the
    					// menu.
    					screenName="menu";
					}					
				}
				else if ((keyCode == -6 || keyCode == Canvas.KEY_STAR) || keyCode == -21 || keyCode == 21) {
					if(screenName=="soundreq" ){
						screenName="intro";
						mainMenuItems[2]="Sound On";
						midlet.canvas.soundOn=true;
						soundImage=soundOnImage;
					}if(screenName.equals("HOF")){
						// The hall-of-fame and submit screens are created anew on each press and
						// made current.
						midlet.hallOfFameScreen= new HallOfFameScreen(midlet);
					    midlet.display.setCurrent(midlet.hallOfFameScreen);
					}
					else if(screenName.equals("wannacompete")){
						midlet.wannaCompeteScreen= new WannaCompeteScreen(midlet);
				        midlet.display.setCurrent( midlet.wannaCompeteScreen );
					}
				}
			}
    	}
    }
    
    /**
     * Responds to key releases.
     * <p>No operation currently implemented for keyReleased.</p>
     */
    public final void keyReleased( int keyCode){
    	switch( getGameAction(keyCode)){
    		case UP:
    			if(!screenName.equals("instruction")){
    				if(!screenName.equals("about")){
    				}
    			}else{
    				return;
    			}    			
    		break;
    		case DOWN:
    			if(!screenName.equals("instruction")){
    				if(!screenName.equals("about")){    				
    				}
    			}else{
    				return;
    			}    			
    		break;
    		case FIRE:    			
    		break;
    		case RIGHT:
    			if(screenName.equals("setcountry") ){
    			}
    		break;
    		case LEFT:
    			if(screenName.equals("setcountry") ){
    			}
    		break;
    	}
    }
	/**
	 * Exits the game.
	 */
    final void exitGame(){
    	// Ends the MIDlet through notifyDestroyed(); this method does not stop the music or save
    	// scores first.
    	midlet.notifyDestroyed();
    }
}
