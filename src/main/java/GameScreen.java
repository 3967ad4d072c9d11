/*
 * Runs the in-game part of a small lcdui game: a per-frame update (m_iUpdate), a matching paint
 * (m_iPaint) and key handlers, all branching on the shared static m_iState. In state 4 resources
 * load one group per frame. In play (state 5) timers spawn pickables, falling obstacles and
 * crates, which move in fixed point together with the parallax background and are tested against
 * the player's boxes. Lives, fuel and the star count decide the move to the level-clear banner,
 * game over, time up or the score board, and the score board's fire key resets the level data and
 * returns to the intro. Update and paint share counters: paint advances the frame counters, and
 * m_iFuelLevel also serves as an animation clock.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {
    /**
     * These flags and most counters below are static, so they outlive any one GameScreen object.
     * Only m_iReset and m_iReset1 set them back between games and levels.
     */
    protected static boolean bGameWin;
    protected static boolean m_bShake;
    protected static boolean m_bLevelComplete;
    protected static boolean m_isObstacleActive;
    protected static boolean m_bCrateAlive;
    protected static boolean m_bCrateHit;
    protected static boolean m_bDamage;
    Player m_oPlayer;
    /**
     * Starts at 4, so the first m_iUpdate calls begin loading. Values used: -1 hands control back
     * to MainCanvas, 4 loading, 5 play, 6 pause menu, 7 game won, 8 game over, 10 level-clear
     * banner, 13 level intro, 14 level list, 15 get-ready run-in, 16 time up, 17 score board.
     */
    protected static int m_iState = 4;
    protected static int m_iTotalScore;
    protected static int m_iPowerupOn;
    /**
     * Current level, 1 to 7 in play. It indexes the eight-entry gap arrays, so a value above 7
     * makes m_iReset1 throw inside its try block.
     */
    protected static int m_iLevel = 1;
    /**
     * Both frame counters are advanced only by m_iPaint in the play state. m_iFrameCounter paces
     * fuel use in m_iUpdate. m_iFrameCounter1, cleared by m_iReset1, holds off crate hits for the
     * first 40 painted frames of a level.
     */
    int m_iFrameCounter1;
    int m_iFrameCounter;
    protected static boolean m_bRestart;
    protected static boolean m_bExtendedJump;
    /**
     * Y of the power-up bar in the HUD. It slides up 4 px per frame to a floor of 265 while the
     * power-up runs, and is parked lower when the power-up ends.
     */
    private static int m_iBarY;
    /**
     * ARGB colour of the fade overlay in the won state. -1 is 0xFFFFFFFF, fully opaque white, and
     * m_iUpdate lowers only its alpha byte.
     */
    private static int m_iBkgTransParency;
    private static int m_iFallSpeed;
    private static int m_iMsgY;
    private static int m_iMsgY2;
    private static int m_iBaseY;
    private static int m_iPowerTime;
    private static int m_iObstVel;
    private static int m_iStage;
    private static int m_iBannerHeight;
    private static int m_iBannerTop;
    private static int m_iRunnerX;
    private static int m_iRunnerY;
    private static int m_iPlayerHeight;
    private static int m_iDamageTime;
    private static int m_iPickableGap;
    private static int m_iObstacleGap;
    private static int m_iCrateGap;
    private static int m_iPickableTime;
    private static int m_iObstacleTime;
    private static int m_iCrateTime;
    private static int m_iStarX;
    private static int m_iStarCount;
    private static int m_iMapMtSpeed;
    private static int m_iMapSbspeed;
    private static int m_iScrollSpeed;
    private static int m_iSeesaw_1H;
    private static int m_iSnowY;
    private static int m_iSeesawInc;
    private static int m_iMountainY;
    private static int m_iSeesawInc_1;
    private static int m_iBaseX;
    private static int m_iBaseGroundY;
    private static int m_iObstacleX;
    private static int m_iObstacleY;
    private static int m_iCrateX;
    private static int m_iCrateY;
    private static int m_iObstacleType;
    private static int m_iPickableCount;
    /**
     * Counts down from 1000 in normal play and ends the level at 0. The intro, won and score-board
     * states reuse it as a counter looping 0 to 100. m_iPaint takes it modulo 2, 3, 5 or 11 to
     * pick animation frames and blink phases.
     */
    private static int m_iFuelLevel;
    private static int m_iBonusScore;
    private static int m_iSubState;
    private static int m_iSelect;
    private static int m_iMenuNo;
    private static int m_iLevelScore;
    private static int m_iTargetStarCount;
    /**
     * Has two separate uses. m_iCreateEnemy sets it as the per-frame velocity loss of a falling
     * obstacle. m_iSetState(8) sets it to 5 as the gravity and bounce count of the game-over
     * messages.
     */
    private static int m_iObstacleRate;
    private static byte m_iLoadingCounter;
    /**
     * Lives, 3 after a reset. The life pickup adds one only while lives are below 3, and
     * m_iCheckFuel moves to state 8 at 0 or below.
     */
    private static byte m_iPlayAndBonusLives;
    /**
     * Each element is an int[5]: type, x, y, clip width, clip height. Types 0 to 7 are plain
     * pickups, 8 turns the power-up on, 9 adds a life, and 11 is a collected item shown as a
     * rising score. m_iPickableCount must match the vector size, because the update and draw loops
     * run to the count and not to size().
     */
    Vector m_vAnimPickables;
    Vector m_vSprite;
    public static Image m_imgRider1;
    public static Image m_imgRider2;
    public static Image m_imgRider3;
    public static Image m_imgRider4;
    public static Image m_imgRider5;
    public static Image m_imgRider6;
    public static Image m_imgRider7;
    public static Image m_imgRider9;
    public static Image m_imgRider10;
    public static Image m_imgRider11;
    public static Image m_imgRider12;

    /**
     * m_iLoadNext fills the slots step by step: 0 hud, 1 and 14 level numbers, 2 base, 3 mountain,
     * 4 sky, 5 snow, 6 welldone, 7 pickable strip, 8 and 9 the digit strips drawNum uses, 10
     * timeup, 11 powerup, 12 sandclock, 13 total, 15 lock, 17 photo, 18 level. Slot 16 is loaded
     * on first use in the game-over paint.
     */
    public static Image[] imagelist = new Image[20];

    private MainCanvas m_oCanvas;
    Runner m_oWheels;
    private Obstacle m_oObctCrate;
    private Obstacle m_oObctLand;

    private static final int m_iQuadX[] = new int[] {
        0, 240, 240, 0
    };

    private static final int m_iQuadY[] = new int[] {
        0, 0, 320, 320
    };
    /**
     * Frames between spawns, indexed by m_iLevel from 0 to 7. Level 1 gives a pickable group every
     * 40 frames, a crate every 75 and an obstacle every 100, and later levels shorten all three.
     */
    private static final int[] iPickableGap = new int[] {50,  40,  40, 30, 25, 20, 20, 20};
    private static final int[] iCrateGap = new int[]    {75,  75,  75, 70, 65, 65, 60, 60};
    private static final int[] iObstacleGap = new int[] {100, 100, 90, 90, 90, 80, 75, 70};
    private static final String[] ItemNames;

    static {
        String LVL1MSG2[] = {"Great Job! ! !", "", "", "", "", "   Congratulations ! ! !"};
        String LVL1MSG[] = {"SORRY. . . . ", "", "", "", "", "     try again . . ."};
        String[] LVL2MSG = {"welcome to the bonus level.", "", "get the bonus", "points", "", ""};
        // Pause-menu labels. Each label's index is the m_iMenuNo value that m_iKeyPressed acts on,
        // so the order matters: 0 resumes, 1 restarts through loading, 2 leaves to state -1.
        ItemNames = new String[] {"CONTINUE", "NEW GAME", "Main Menu"};
    }

    /**
     * Both obstacles share one AnimationData. If any load fails, the objects after it stay null and
     * only a message is printed.
     */
    public GameScreen(MainCanvas oCanvas) {
        m_oCanvas = oCanvas;
        try {
            Image oCharacterImage = Image.createImage("/character1.png");
            Image oObstacleImage = Image.createImage("/obstacle.png");
            AnimationData oCharacterAnim = new AnimationData("/character.anu", oCharacterImage, oCharacterImage, false);
            AnimationData oObstacleAnim = new AnimationData("/obstacle.anu", oObstacleImage, oObstacleImage, false);
            m_oWheels = new Runner(oCharacterAnim, this);
            m_oObctLand = new Obstacle(oObstacleAnim, this);
            m_oObctCrate = new Obstacle(oObstacleAnim, this);
            m_oPlayer = new Player(this);
        } catch (Exception e) {
            System.out.println(" error in creating game screen object ");
        }
    }

    // Loads one group of resources per call so the loading bar can advance
    private final void m_iLoadNext() {
        // The counter rises before the switch, so the first call lands on 1 and does nothing, and
        // resource groups load on calls 2 to 14. m_iPaint widens the loading bar by 8 px per
        // count.
        m_iLoadingCounter++;
        // MainCanvas.active is false only until step 15 has run. After that, a return to state 4
        // loads nothing but still waits for the counter to pass 14, so the bar fills the same way
        // before leaving.
        if (MainCanvas.active == false) {
            try {
                switch (m_iLoadingCounter) {
                    case 2: {
                        m_vAnimPickables = new Vector();
                        m_vSprite = new Vector();
                        break;
                    }
                    case 3: {
                        imagelist[1] = Image.createImage("/levelnumbers.png");
                        imagelist[18] = Image.createImage("/level.png");
                        break;
                    }
                    case 4: {
                        imagelist[2] = Image.createImage("/base.png");
                        break;
                    }
                    case 5: {
                        imagelist[3] = Image.createImage("/mountain.png");
                        break;
                    }
                    case 6: {
                        imagelist[4] = Image.createImage("/sky.png");
                        break;
                    }
                    case 7: {
                        imagelist[5] = Image.createImage("/snow.png");
                        break;
                    }
                    case 8: {
                        imagelist[6] = Image.createImage("/welldone.png");
                        break;
                    }
                    case 9: {
                        imagelist[7] = Image.createImage("/pickables.png");
                        break;
                    }
                    case 10: {
                        imagelist[17] = Image.createImage("/photo.png");
                        imagelist[8] = Image.createImage("/pickablefont.png");
                        break;
                    }
                    case 11: {
                        imagelist[9] = Image.createImage("/life_no.png");
                        break;
                    }
                    case 12: {
                        imagelist[0] = Image.createImage("/hud1.png");
                        imagelist[12] = Image.createImage("/sandclock.png");
                        break;
                    }
                    case 13: {
                        imagelist[10] = Image.createImage("/timeup.png");
                        imagelist[13] = Image.createImage("/total.png");
                        imagelist[14] = Image.createImage("/levelnumbers.png");
                        imagelist[15] = Image.createImage("/lock.png");
                        break;
                    }
                    case 14: {
                        imagelist[11] = Image.createImage("/powerup.png");
                        m_imgRider1 = Image.createImage("/char/character-fall1.png");
                        m_imgRider2 = Image.createImage("/char/character-fall2.png");
                        m_imgRider3 = Image.createImage("/char/character-fall3.png");
                        m_imgRider4 = Image.createImage("/char/character-fall4.png");
                        m_imgRider5 = Image.createImage("/char/character-fall5.png");
                        m_imgRider6 = Image.createImage("/char/character-jump1.png");
                        Image.createImage("/char/character-jump2.png");
                        m_imgRider7 = Image.createImage("/char/character-jump-sfx1.png");
                        Image.createImage("/char/character-jump-sfx3.png");
                        m_imgRider9 = Image.createImage("/char/character-normal1.png");
                        m_imgRider10 = Image.createImage("/char/character-normal2.png");
                        m_imgRider11 = Image.createImage("/char/character-normal-sfx1.png");
                        m_imgRider12 = Image.createImage("/char/character-normal-sfx2.png");
                        break;
                    }
                    // Step 15 runs after everything is loaded because m_iReset needs the vectors
                    // from step 2. It also sets MainCanvas.active, so later returns skip loading.
                    case 15: {
                        m_iReset();
                        m_bRestart = false;
                        MainCanvas.active = true;
                        // Level 1 goes straight to its intro screen (state 13). A later level
                        // opens the level list (state 14) first.
                        if (m_iLevel > 1)
                            m_iSetState(14);
                        else
                            m_iSetState(13);

                        System.out.println("  Loading all images " + m_iLevel);
                        break;
                    }

                    default:
                        break;
                }
            } catch (Exception e) {
                // A failed load is only printed. The counter has already moved on, so the next
                // call runs the next step and the failed slot stays null.
                System.out.println("exception in  m_iLoadNext " + m_iLoadingCounter + " error is " + e);
            }
        } else if (m_iLoadingCounter > 14) {
            // The pause menu's restart item and the score board set m_bRestart. With it set, the
            // game data is reset and the level list opens; without it, play resumes where it
            // stopped.
            if (m_bRestart) {
                m_iReset();
                m_iSetState(14);
                m_bRestart = false;
            } else {
                m_iSetState(5);
            }
            System.out.println("  don't Load all images ");
        }
    }

    /**
     * Full reset for a new game. It clears score, stars, menu choice, parallax offsets and
     * obstacle motion values, then runs m_iReset1 for the per-level part. m_iStarCount is cleared
     * only here, so stars carry over from level to level within one game.
     */
    protected final void m_iReset() {
        System.out.println("  null all variables ");
        MainCanvas.starsInitialized = 0;
        m_iPowerTime = 132;
        m_iStarX = 0;
        m_iStarCount = 0;
        m_iPlayerHeight = 20;
        m_iBarY = 190;
        m_iBkgTransParency = -1;
        m_iPowerupOn = 0;
        m_iStage = 0;
        m_iDamageTime = 10;
        m_iBaseY = 80;
        m_iObstVel = 80;
        m_iObstacleRate = 5;
        m_iMapMtSpeed = 0;
        m_iMapSbspeed = 0;
        m_iSeesaw_1H = -50;
        m_iSnowY = 163;
        m_iSeesawInc = -50;
        m_iMountainY = 121;
        m_iSeesawInc_1 = -50;
        m_iBaseX = -14;
        m_iBaseGroundY = 174;
        m_iSelect = -1;
        m_iMenuNo = 0;
        m_iTotalScore = 0;
        m_iLevelScore = 0;
        m_iSubState = 0;
        m_iReset1();
    }

    /**
     * Per-level reset. It is called by m_iReset, when a level is picked in the list, and when the
     * score board moves on. It reads m_iLevel for the spawn gaps and the star target, so m_iLevel
     * must already hold the level about to be played. An exception is caught and printed, and
     * fields after the failing statement keep their old values.
     */
    private final void m_iReset1() {
        try {
            m_iFrameCounter1 = 0;
            m_vAnimPickables.removeAllElements();
            m_vSprite.removeAllElements();
            m_iPickableCount = 0;
            m_iPlayAndBonusLives = 3;
            m_oPlayer.m_iPlayerX = 0;
            m_oPlayer.m_iPlayerY = 139;
            m_iFallSpeed = 1;
            m_iMsgY = 0;
            m_iMsgY2 = -4;
            m_bLevelComplete = false;
            m_bCrateAlive = false;
            m_bShake = false;
            m_isObstacleActive = false;
            m_bDamage = false;
            m_bCrateHit = false;
            bGameWin = false;
            m_iCrateTime = 0;
            m_iObstacleTime = 0;
            m_iPickableTime = 0;
            m_iPowerupOn = 0;
            m_iScrollSpeed = 4;
            m_iStage = 0;
            m_iBannerHeight = 0;
            m_iBannerTop = 160;
            m_iRunnerX = 0;
            m_iRunnerY = 170;
            m_iObstacleX = -10;
            m_iObstacleY = 31;
            m_oPlayer.m_iAnimState = 1;
            m_oPlayer.m_iAnimIndex = 0;
            m_oWheels.setPosition(0, 176 - Runner.margin);
            m_oObctLand.setPosition(m_iObstacleX, m_iObstacleY);
            m_oObctLand.setAnimation(2);
            // An m_iLevel outside 0 to 7 throws here, which skips everything below, including the
            // star target.
            m_iPickableGap = iPickableGap[m_iLevel];
            m_iObstacleGap = iObstacleGap[m_iLevel];
            m_iCrateGap = iCrateGap[m_iLevel];
            m_iBonusScore = 0;
            System.out.println("  setting the level for" + m_iLevel);
            switch (m_iLevel) {
                case 0:
                case 1:
                    // The target counts from the stars already collected, because m_iStarCount
                    // keeps its value across levels: entering level 2 with 30 stars sets a target
                    // of 70. The base grows by 15 per level, from 25 at levels 0 and 1 to 115 at
                    // level 7.
                    m_iTargetStarCount = 25 + m_iStarCount;
                    break;
                case 2:
                    m_iTargetStarCount = 40 + m_iStarCount;
                    break;
                case 3:
                    m_iTargetStarCount = 55 + m_iStarCount;
                    break;
                case 4:
                    m_iTargetStarCount = 70 + m_iStarCount;
                    break;
                case 5:
                    m_iTargetStarCount = 85 + m_iStarCount;
                    break;
                case 6:
                    m_iTargetStarCount = 100 + m_iStarCount;
                    break;
                case 7:
                    m_iTargetStarCount = 115 + m_iStarCount;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            System.out.println("  error in set level" + e);
        }
    }

    /**
     * Start value for the fuel counter. Every caller gets 1000, whatever sub-state it passes.
     */
    private final int m_iGetFuelLevel(int m_iSubState1) {
        return 1000;
    }

    /**
     * Runs at the end of each normal-play frame. Losing the last life is checked first, so with no
     * lives and no fuel the game-over state wins over time up. Either one replaces a state set
     * earlier in the same frame, such as the level-clear banner.
     */
    private final void m_iCheckFuel() {
        if (m_iPlayAndBonusLives <= 0) {
            m_iSetState(8);
        } else if (m_iFuelLevel <= 0) {
            m_iSetState(16);
            System.out.println(" checkGemeend  m_iStarCount    " + m_iStarCount);
        }
    }

    /**
     * Advances one frame of the state in m_iState, and m_iPaint draws the same state. Most
     * branches end in return, so nothing runs after the switch.
     */
    public final void m_iUpdate() {
        switch (m_iState) {
            case -1: {
                // Sets MainCanvas.state to 0 and rearms loading with a zero counter, so the next
                // time this screen runs it starts again from state 4.
                MainCanvas.state = 0;
                m_iLoadingCounter = 0;
                m_iSetState(4);
                break;
            }
            case 4: {
                m_iLoadNext();
                return;
            }
            case 5: {
                switch (m_iSubState) {
                    case 0: {
                        // m_iFrameCounter is advanced by m_iPaint, so fuel drops by one on every
                        // second painted frame, and a full 1000 lasts 2000 frames.
                        if (m_iFuelLevel > 0 && m_iFrameCounter % 2 == 0) {
                            m_iFuelLevel--;
                        }
                        // m_iStarX is the star count shown in the HUD. It climbs one per frame
                        // toward m_iStarCount, so a burst of pickups counts up visibly.
                        if (m_iStarX < m_iStarCount) {
                            m_iStarX++;
                        }
                        m_iUpdateScrollingMap();
                        m_oCanvas.updateStars(240, 320);
                        m_iPickableTime++;
                        // Each timer grows by one per frame, fires when it equals its gap, then
                        // restarts at 0. With level 1's gaps a pickable group appears every 40
                        // frames, an obstacle every 100 and a crate every 75. m_iCreateEnemy adds
                        // no obstacle below level 3.
                        if (m_iPickableGap - m_iPickableTime == 0) {
                            m_iCreatePickables();
                            m_iPickableTime = 0;
                        }
                        m_iObstacleTime++;
                        if (m_iObstacleGap - m_iObstacleTime == 0) {
                            m_iCreateEnemy();
                            m_iObstacleTime = 0;
                        }
                        m_iCrateTime++;
                        if (m_iCrateGap - m_iCrateTime == 0) {
                            m_iCreateCrate();
                            m_iCrateTime = 0;
                        }
                        // Objects move after spawning, so a new item takes its first step in the
                        // frame it is created.
                        m_iUpdatePickables();
                        m_iMoveEnemy();
                        m_iMoveCrate();
                        switch (m_iPowerupOn) {
                            // Without the power-up, contact costs lives. m_iMoveEnemy sets
                            // m_bDamage on an obstacle hit, and the life is taken only when
                            // m_iDamageTime falls from 10 below 0, eleven frames later. Further
                            // hits in that window do not restart the count.
                            case 0: {
                                if (m_oWheels.animState == 7) {
                                    m_oPlayer.m_iAnimState = 2;
                                }
                                if (m_bDamage == true) {
                                    m_iDamageTime--;
                                    if (m_iDamageTime < 0) {
                                        m_iPlayAndBonusLives--;
                                        m_bDamage = false;
                                        m_iDamageTime = 10;
                                        m_oWheels.setAnimation(5);
                                        if (m_iPlayAndBonusLives <= 0) {
                                            m_oPlayer.m_iAnimState = 8;
                                        }
                                    }
                                }
                                // A crate hit costs a life at once, unlike obstacle damage, and
                                // puts the player in anim state 4.
                                if (m_bCrateHit == true) {
                                    m_bCrateHit = false;
                                    m_iPlayAndBonusLives--;
                                    m_oPlayer.m_iAnimState = 4;
                                }
                                break;
                            }
                            case 1: {
                                // With the power-up on, hits cost no lives. An obstacle hit only
                                // switches the obstacle to animation 3. A crate hit picks the
                                // crate's next animation from its current one and the player's
                                // anim state.
                                if (m_bDamage) {
                                    m_oObctLand.setAnimation(3);
                                    m_bDamage = false;
                                }
                                if (m_bCrateHit) {
                                    m_bCrateHit = false;
                                    switch (m_oObctCrate.m_iCurrentAnim) {
                                        case 0: {
                                            if (m_oPlayer.m_iAnimState == 1 || m_oPlayer.m_iAnimState == 2) {
                                                m_oObctCrate.setAnimation(1);
                                            }
                                            break;
                                        }
                                        case 2: {
                                            if (m_oPlayer.m_iAnimState == 1 || m_oPlayer.m_iAnimState == 2 || m_oPlayer.m_iAnimState == 3 || m_oPlayer.m_iAnimState == 5) {
                                                m_oObctCrate.setAnimation(3);
                                            }
                                            break;
                                        }
                                        case 4: {
                                            if (m_oPlayer.m_iAnimState == 1 || m_oPlayer.m_iAnimState == 2) {
                                                m_oObctCrate.setAnimation(5);
                                            }
                                            break;
                                        }
                                        case 6:
                                        case 7: {
                                            if (m_oPlayer.m_iAnimState == 1 || m_oPlayer.m_iAnimState == 2) {
                                                m_oObctCrate.setAnimation(8);
                                            }
                                            break;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }
                                // The power-up lasts m_iPowerTime frames, 132 after a reset. When
                                // it expires, the scroll speed drops from 6 back to 4 and the
                                // timer refills for the next power-up.
                                m_iPowerTime--;
                                if (m_iPowerTime <= 0) {
                                    m_iPowerupOn = 0;
                                    m_iScrollSpeed = 4;
                                    m_iBarY = 302;
                                    m_iPowerTime = 132;
                                }
                                // This line also runs on the expiry frame, so the bar is left at
                                // 298. A later power-up lifts it 4 px per frame, and it clamps at
                                // 265 on the ninth frame (298 - 36 = 262). The reset value 190 is
                                // already below the floor, so the first power-up shows the bar at
                                // 265 at once.
                                m_iBarY -= 4;
                                if (m_iBarY <= 265) m_iBarY = 265;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        m_oWheels.updateAnimation();
                        m_iCheckLevelEnd();
                        // The level ends only when m_bLevelComplete is set and the wheels are in
                        // animation 0, 7 or 11. In any other animation the flag stays set and is
                        // checked again on later frames.
                        if (m_bLevelComplete && (m_oWheels.animState == 0 || m_oWheels.animState == 7 || m_oWheels.animState == 11)) {
                            m_oWheels.setAnimation(6);
                            m_bLevelComplete = false;
                            // bGameWin is set only when the target is reached at level 7 or above,
                            // which leads to the won state 7. Other levels go to the banner state
                            // 10.
                            if (bGameWin) {
                                m_iSetState(7);
                            } else {
                                m_iSetState(10);
                            }
                        }
                        m_iCheckFuel();
                        break;
                    }

                    case 1: {
                        // In the bonus sub-state the fuel never runs out. It counts down from 1006
                        // to 1000 and then jumps back to 1006, so it only drives frame choices in
                        // m_iPaint. m_iBonusScore counts frames up to 300, which ends the round.
                        if (m_iFuelLevel > 1000) {
                            m_iFuelLevel--;
                        } else {
                            m_iFuelLevel = 1006;
                        }
                        if (m_iBonusScore < 300) {
                            m_iBonusScore++;
                        } else {
                            m_iBonusScore = 300;
                        }
                        if (m_iStarX < m_iStarCount) {
                            m_iStarX++;
                        }
                        m_iUpdateScrollingMap();
                        m_oCanvas.updateStars(240, 320);
                        m_iPickableTime++;
                        // A bonus round spawns a pickable group every 20 frames and has no
                        // obstacles or crates, so it can end only through the 300-frame count.
                        if (20 - m_iPickableTime == 0) {
                            m_iCreatePickables();
                            m_iPickableTime = 0;
                        }
                        m_iUpdatePickables();
                        m_oWheels.updateAnimation();
                        m_iCheckLevelEnd();
                        if (m_bLevelComplete && (m_oWheels.animState == 0 || m_oWheels.animState == 7 || m_oWheels.animState == 11)) {
                            m_oWheels.setAnimation(6);
                            m_bLevelComplete = false;
                            System.out.println("changing bonus the level");
                            m_iBonusScore = 0;
                            // m_iSetState(17) recomputes m_iBonusScore from fuel. With fuel
                            // between 1000 and 1006, (1000 - fuel) / 100 truncates toward zero to
                            // 0, so a bonus round adds no fuel bonus.
                            m_iSetState(10);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 6: {
                return;
            }
            case 7: {
                // Here, as in the intro and score-board states, fuel is only a looping counter: it
                // climbs to 100, drops to 0 and starts over, which drives blinks and frame picks
                // in m_iPaint.
                if (m_iFuelLevel < 100) {
                    m_iFuelLevel++;
                } else {
                    m_iFuelLevel = 0;
                }
                m_iUpdateScrollingMap();
                m_oCanvas.updateStars(240, 320);
                if (!m_oWheels.isEnded()) {
                    m_oWheels.updateAnimation();
                    return;
                }
                // fade the overlay by lowering the alpha byte
                if (m_iBkgTransParency != 0xFFFFFF) {
                    // Starting from -1 (alpha 255), seventeen steps of 15 bring the alpha byte to
                    // 0. That leaves 0xFFFFFF, which stops the fade.
                    m_iBkgTransParency -= 0x0F000000;
                    return;
                }
                break;
            }
            case 8:
            case 9: {
                // The background keeps scrolling until the wheels reach animation 13. A wheels
                // animation of 0 or 7 is switched to 12 first.
                if (m_oWheels.animState != 13) {
                    m_iUpdateScrollingMap();
                    if (m_oWheels.animState == 0 || m_oWheels.animState == 7) {
                        m_oWheels.setAnimation(12);
                    }
                }
                // Two message pieces fall and bounce. m_iObstacleRate, set to 5 on entering state
                // 8, works as gravity and as a bounce count: each bounce raises it by one. After
                // five bounces it reaches 10, and both pieces are pinned at 128.
                if (m_iObstacleRate < 10) {
                    if (m_iMsgY < 128 && m_iMsgY2 < 128) {
                        // positions kept in 1/8 pixel steps while falling
                        m_iFallSpeed -= m_iObstacleRate;
                        // m_iFallSpeed is in eighths of a pixel, with negative values moving down.
                        // From its reset value 1, the first frame makes it -4, and (0 * 8 + 4) >>
                        // 3 leaves y at 0. The fraction is dropped every frame, so a piece starts
                        // to move only once the speed reaches -8 or beyond.
                        m_iMsgY2 = ((m_iMsgY2 << 3) - m_iFallSpeed) >> 3;
                        m_iMsgY = ((m_iMsgY << 3) - m_iFallSpeed) >> 3;
                    } else {
                        // A piece that reaches 128 is knocked back a few pixels, and the speed of
                        // 81 eighths sends both pieces up about 10 px on the next frame before
                        // gravity pulls them down again.
                        m_iMsgY -= 6;
                        m_iMsgY2 -= 2;
                        m_iFallSpeed = 81;
                        if (m_iObstacleRate < 10) {
                            m_iObstacleRate++;
                        }
                    }
                } else {
                    m_iMsgY = 128;
                    m_iMsgY2 = 128;
                }
                m_oCanvas.updateStars(240, 320);
                m_oWheels.updateAnimation();
                return;
            }

            case 10: {
                m_oWheels.updateAnimation();
                switch (m_iStage) {
                    case -1:
                    case 0:
                    case 1: {
                        // The banner grows 8 px per frame while its top rises 4 px, so it stays
                        // centred on y 160. From top 160 and height 0, thirteen frames give height
                        // 104, which passes 100 and starts closing. In state 10 it then closes to
                        // 0 and opens again until a key is pressed.
                        m_iBannerTop -= 4;
                        m_iBannerHeight += 8;
                        if (m_iBannerHeight > 100) {
                            m_iStage = 2;
                        }
                        break;
                    }
                    case 2: {
                        m_iBannerTop += 4;
                        m_iBannerHeight -= 8;
                        if (m_iBannerHeight <= 0) {
                            m_iStage = 0;
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }

            case 13: {
                if (m_iFuelLevel < 100) {
                    m_iFuelLevel++;
                } else {
                    m_iFuelLevel = 0;
                }
                m_oCanvas.updateStars(240, 320);
                return;
            }
            case 14: {
                return;
            }
            case 15: {
                m_iUpdateScrollingMap();
                m_oCanvas.updateStars(240, 320);
                switch (m_iStage) {
                    case 0: {
                        m_iRunnerY++;
                        m_iRunnerX += 4;
                        m_oWheels.setPosition(m_iRunnerX, m_iRunnerY);
                        m_oWheels.updateAnimation();
                        // The runner slides 4 px right and 1 px down per frame from ground 170
                        // until it reaches 196 - Runner.margin. It is then placed at its start point
                        // and the "Race!!" banner opens.
                        if (m_iRunnerY >= 175 - Runner.margin + 21) {
                            m_iStage = 1;
                            m_oWheels.setPosition(84, 176 - Runner.margin + 20);
                        }
                        break;
                    }
                    case 1: {
                        m_oWheels.updateAnimation();
                        m_iBannerTop -= 4;
                        m_iBannerHeight += 8;
                        if (m_iBannerHeight > 100) {
                            m_iStage = 2;
                        }
                        break;
                    }
                    case 2: {
                        m_oWheels.updateAnimation();
                        m_iBannerTop += 4;
                        m_iBannerHeight -= 8;
                        if (m_iBannerHeight < 0) {
                            m_iStage = 0;
                            // Play starts only after the banner has closed: fuel is filled to
                            // 1000, and the player and wheels get their starting animations.
                            m_iFuelLevel = m_iGetFuelLevel(m_iSubState);
                            m_iSetState(5);
                            System.out.println("in get ready going for  game start");
                            m_oPlayer.m_iAnimState = 1;
                            m_oWheels.setAnimation(2);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 16: {
                // As in game over, the scene scrolls until the wheels reach animation 4. The
                // time-up banner opens until its height reaches 40 and then stays at stage 2,
                // which this state's update leaves unchanged.
                if (m_oWheels.animState != 4) {
                    m_iUpdateScrollingMap();
                    if (m_oWheels.animState == 0 || m_oWheels.animState == 7) {
                        m_oWheels.setAnimation(4);
                    }
                }
                switch (m_iStage) {
                    case -1:
                    case 0:
                    case 1: {
                        m_iBannerTop -= 4;
                        m_iBannerHeight += 8;
                        if (m_iBannerHeight >= 40) {
                            m_iStage = 2;
                        }
                        break;
                    }
                    default:
                        break;
                }
                m_oCanvas.updateStars(240, 320);
                m_oWheels.updateAnimation();
                return;
            }
            case 17: {
                if (m_iFuelLevel < 100) {
                    m_iFuelLevel++;
                } else {
                    m_iFuelLevel = 0;
                }
                m_oCanvas.updateStars(240, 320);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Changes m_iState. Only three targets have side effects: 8 resets the fall rate for the
     * game-over pieces, 13 refills fuel, and 17 scores the finished level. An unknown value leaves
     * the state as it was.
     */
    private final void m_iSetState(int state) {
        switch (state) {
            case -1: {
                m_iState = -1;
                break;
            }
            case 4: {
                m_iState = 4;
                return;
            }
            case 5: {
                m_iState = 5;
                return;
            }
            case 6: {
                m_iState = 6;
                return;
            }
            case 7: {
                m_iState = 7;
                return;
            }
            case 8: {
                m_iObstacleRate = 5;
                m_iState = 8;
                return;
            }
            case 9: {
                m_iState = 9;
                return;
            }
            case 10: {
                m_iState = 10;
                return;
            }
            case 13: {
                m_iFuelLevel = m_iGetFuelLevel(-1);
                m_iState = 13;
                return;
            }
            case 14: {
                m_iState = 14;
                return;
            }
            case 15: {
                m_iState = 15;
                return;
            }
            case 16: {
                m_iState = 16;
                return;
            }
            case 17: {
                // The fuel bonus is (1000 - fuel) / 100 in whole steps. The total then adds 10 per
                // star, 10 per bonus step and 100 per life. With 400 fuel left, 30 stars and 2
                // lives, the bonus is 6 and the total grows by 300 + 60 + 200 = 560. m_iStarCount
                // holds every star since m_iReset.
                m_iBonusScore = (1000 - m_iFuelLevel) / 100;
                m_iTotalScore += m_iStarCount * 10 + m_iBonusScore * 10 + m_iPlayAndBonusLives * 100;
                m_iState = 17;
                // Fuel is refilled only after the bonus has been computed from it. Update state 17
                // then turns it into the looping counter.
                m_iFuelLevel = m_iGetFuelLevel(-1);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Arms one falling obstacle. Levels 1 and 2 get none, level 3 uses type 0 only, and higher
     * levels pick a type with MainCanvas.nextRandom. Each type sets a start position, a launch
     * speed m_iObstVel in eighths of a pixel and a per-frame slowdown m_iObstacleRate. m_iBaseY
     * holds the launch speed used after each ground contact.
     */
    private final void m_iCreateEnemy() {
        m_bShake = false;
        if (m_iLevel < 3) {
            return;
        }
        switch (m_iLevel) {
            case 4:
                m_iObstacleType = MainCanvas.nextRandom(2);
                break;
            case 5:
                m_iObstacleType = MainCanvas.nextRandom(3);
                break;
            case 6:
                m_iObstacleType = MainCanvas.nextRandom(3);
                break;
            case 7:
                m_iObstacleType = MainCanvas.nextRandom(4);
                break;
            default:
                m_iObstacleType = 0;
                break;
        }
        switch (m_iObstacleType) {
            case 0: {
                m_iObstacleY = 106;
                m_iObstacleX = -5;
                m_iBaseY = 80;
                m_iObstVel = 80;
                m_iObstacleRate = 18;
                break;
            }
            case 1: {
                m_iObstacleY = 142;
                m_iObstacleX = -60;
                m_iBaseY = 80;
                m_iObstVel = 80;
                m_iObstacleRate = 23;
                break;
            }
            case 2: {
                m_iObstacleY = 151;
                m_iObstacleX = -5;
                m_iBaseY = 80;
                m_iObstVel = 80;
                m_iObstacleRate = 25;
                break;
            }
            case 3: {
                m_iObstacleY = 146;
                m_iObstacleX = -5;
                m_iBaseY = 50;
                m_iObstVel = 50;
                m_iObstacleRate = 25;
                break;
            }
            default: {
                break;
            }
        }
        m_isObstacleActive = true;
    }

    /**
     * Places a crate just past the right edge at (245, 235) and chooses its animation by level.
     * Level 1 always gets animation 4, level 2 picks with nextRandom(2), and levels 3 to 7 pick
     * with nextRandom(3).
     */
    private final void m_iCreateCrate() {
        m_iCrateX = 245;
        m_iCrateY = 235;
        m_bCrateAlive = true;
        int m_iCrateType;
        switch (m_iLevel) {
            case 2:
                m_iCrateType = MainCanvas.nextRandom(2);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                m_iCrateType = MainCanvas.nextRandom(3);
                break;
            default:
                m_iCrateType = 1;
                break;
        }
        switch (m_iCrateType) {
            case 0: {
                m_oObctCrate.setAnimation(0);
                return;
            }
            case 1: {
                m_oObctCrate.setAnimation(4);
                return;
            }
            case 2: {
                m_oObctCrate.setAnimation(7);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Adds one spawn pattern of pickables at x 240 or further right. Patterns 0, 1, 8 and 9 add a
     * single item whose type is the pattern itself. Patterns 2 to 7 add four type-0 items in a
     * shape around a random height. Each of the four is its own int[], because the vector keeps
     * references and m_iUpdatePickables moves items in place.
     */
    private final void m_iCreatePickables() {
        int m_iStreetTemp[] = new int[5];
        int m_iRainTemp[][] = new int[4][5];
        // Shared centre height for the four-item shapes.
        int m_iRandomHeight = MainCanvas.randomRange(65, 130);
        int m_iPattern = 0;
        // The bonus sub-state draws the pattern with nextRandom(8); normal play draws with
        // nextRandom(9) or nextRandom(10) depending on the level. A draw of 8 while the power-up
        // is on becomes a shape instead. At levels 4 to 7, a 9 with lives at 3 or more also
        // becomes a shape, so no second power-up item spawns while one runs and no life item
        // spawns while lives are full.
        if (m_iSubState == 1) {
            m_iStreetTemp[0] = m_iPattern = MainCanvas.nextRandom(8);
        } else {
            switch (m_iLevel) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    m_iStreetTemp[0] = m_iPattern = MainCanvas.nextRandom(9);
                    if (m_iPowerupOn == 1 && m_iStreetTemp[0] == 8) {
                        m_iPattern = 2;
                        m_iStreetTemp[0] = 2;
                    }
                    break;
                }
                case 4:
                case 5:
                case 6:
                case 7: {
                    m_iStreetTemp[0] = m_iPattern = MainCanvas.nextRandom(10);
                    if (m_iPowerupOn == 1 && m_iStreetTemp[0] == 8) {
                        m_iPattern = 4;
                        m_iStreetTemp[0] = 4;
                        break;
                    }
                    if (m_iPlayAndBonusLives >= 3 && m_iStreetTemp[0] == 9) {
                        m_iPattern = 6;
                        m_iStreetTemp[0] = 6;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }

        // Field 0 of m_iStreetTemp already holds the pattern, so a single item keeps it as its
        // type. Plain items get a 27 x 46 clip, matching the 27 px frames used in
        // m_iDrawPickables.
        switch (m_iPattern) {
            case 0:
            case 1: {
                m_iStreetTemp[1] = 240;
                m_iStreetTemp[2] = MainCanvas.randomRange(65, 155);
                m_iStreetTemp[3] = 27;
                m_iStreetTemp[4] = 46;
                m_vAnimPickables.addElement(m_iStreetTemp);
                m_iPickableCount++;
                return;
            }
            case 2:
            case 3: {
                // Diamond shape: with h = 100 the items sit at (240, 100), (272, 68), (272, 132)
                // and (304, 100).
                m_iRainTemp[0][0] = 0;
                m_iRainTemp[0][1] = 240;
                m_iRainTemp[0][2] = m_iRandomHeight;
                m_iRainTemp[0][3] = 27;
                m_iRainTemp[0][4] = 46;
                m_iRainTemp[1][0] = 0;
                m_iRainTemp[1][1] = 240 + 32;
                m_iRainTemp[1][2] = m_iRandomHeight - 32;
                m_iRainTemp[1][3] = 27;
                m_iRainTemp[1][4] = 46;
                m_iRainTemp[2][0] = 0;
                m_iRainTemp[2][1] = 240 + 32;
                m_iRainTemp[2][2] = m_iRandomHeight + 32;
                m_iRainTemp[2][3] = 27;
                m_iRainTemp[2][4] = 46;
                m_iRainTemp[3][0] = 0;
                m_iRainTemp[3][1] = 240 + 64;
                m_iRainTemp[3][2] = m_iRandomHeight;
                m_iRainTemp[3][3] = 27;
                m_iRainTemp[3][4] = 46;
                for (int m_iPos5 = 0; m_iPos5 < 4; m_iPos5++) {
                    m_vAnimPickables.addElement(m_iRainTemp[m_iPos5]);
                    m_iPickableCount++;
                }
                return;
            }
            case 4:
            case 5: {
                // A column of three at x 240 (heights h - 32, h and h + 32), followed by one item
                // at (304, h).
                m_iRainTemp[0][0] = 0;
                m_iRainTemp[0][1] = 240;
                m_iRainTemp[0][2] = m_iRandomHeight;
                m_iRainTemp[0][3] = 27;
                m_iRainTemp[0][4] = 46;
                m_iRainTemp[1][0] = 0;
                m_iRainTemp[1][1] = 240;
                m_iRainTemp[1][2] = m_iRandomHeight - 32;
                m_iRainTemp[1][3] = 27;
                m_iRainTemp[1][4] = 46;
                m_iRainTemp[2][0] = 0;
                m_iRainTemp[2][1] = 240;
                m_iRainTemp[2][2] = m_iRandomHeight + 32;
                m_iRainTemp[2][3] = 27;
                m_iRainTemp[2][4] = 46;
                m_iRainTemp[3][0] = 0;
                m_iRainTemp[3][1] = 240 + 64;
                m_iRainTemp[3][2] = m_iRandomHeight;
                m_iRainTemp[3][3] = 27;
                m_iRainTemp[3][4] = 46;
                for (int m_iPos5 = 0; m_iPos5 < 4; m_iPos5++) {
                    m_vAnimPickables.addElement(m_iRainTemp[m_iPos5]);
                    m_iPickableCount++;
                }
                return;
            }
            case 6:
            case 7: {
                // A row at height h at x 240, 272 and 304, with one extra item 32 px above the
                // middle one.
                m_iRainTemp[0][0] = 0;
                m_iRainTemp[0][1] = 240;
                m_iRainTemp[0][2] = m_iRandomHeight;
                m_iRainTemp[0][3] = 27;
                m_iRainTemp[0][4] = 46;
                m_iRainTemp[1][0] = 0;
                m_iRainTemp[1][1] = 240 + 32;
                m_iRainTemp[1][2] = m_iRandomHeight;
                m_iRainTemp[1][3] = 27;
                m_iRainTemp[1][4] = 46;
                m_iRainTemp[2][0] = 0;
                m_iRainTemp[2][1] = 240 + 32;
                m_iRainTemp[2][2] = m_iRandomHeight - 32;
                m_iRainTemp[2][3] = 27;
                m_iRainTemp[2][4] = 46;
                m_iRainTemp[3][0] = 0;
                m_iRainTemp[3][1] = 240 + 64;
                m_iRainTemp[3][2] = m_iRandomHeight;
                m_iRainTemp[3][3] = 27;
                m_iRainTemp[3][4] = 46;
                for (int m_iPos5 = 0; m_iPos5 < 4; m_iPos5++) {
                    m_vAnimPickables.addElement(m_iRainTemp[m_iPos5]);
                    m_iPickableCount++;
                }
                return;
            }
            // The power-up item is 34 px wide and sits at a fixed height of 45.
            case 8: {
                m_iStreetTemp[1] = 240;
                m_iStreetTemp[2] = 45;
                m_iStreetTemp[3] = 34;
                m_iStreetTemp[4] = 46;
                m_vAnimPickables.addElement(m_iStreetTemp);
                m_iPickableCount++;
                return;
            }
            // The life item is 28 px wide, at a height from randomRange(45, 55).
            case 9: {
                m_iStreetTemp[1] = 240;
                m_iStreetTemp[2] = MainCanvas.randomRange(45, 55);
                m_iStreetTemp[3] = 28;
                m_iStreetTemp[4] = 46;
                m_vAnimPickables.addElement(m_iStreetTemp);
                m_iPickableCount++;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Moves the crate and flags a hit for m_iUpdate to act on. The crate moves while x is strictly
     * between -15 and 250. Once it leaves that range, m_bCrateAlive goes false and it is no longer
     * drawn.
     */
    private final void m_iMoveCrate() {
        if (m_iCrateX > -15 && m_iCrateX < 250) {
            // positions kept in half pixels while moving
            m_iCrateY <<= 1;
            m_iCrateX <<= 1;
            // In half pixels the crate moves 2 * m_iScrollSpeed px left and m_iScrollSpeed / 2 px
            // up per frame. From (245, 235) at speed 4 the next position is (237, 233), the same
            // slope the base layer follows in m_iUpdateScrollingMap.
            m_iCrateY -= m_iScrollSpeed;
            m_iCrateX -= m_iScrollSpeed << 2;
            m_iCrateY >>= 1;
            m_iCrateX >>= 1;
            int x1 = m_oWheels.getX();
            int y1 = m_oWheels.getY();
            switch (m_iPowerupOn) {
                case 0:
                    // Without the power-up, a hit counts only while the player's anim state is 1
                    // or 2 and more than 40 frames have been painted since m_iReset1. The player
                    // box is taken from the wheels' position and is m_iPlayerHeight tall: 10 while
                    // the down key holds animation 11, 20 otherwise.
                    if ((m_oPlayer.m_iAnimState == 2 || m_oPlayer.m_iAnimState == 1)
                            && m_checkCollision(m_iCrateX - 5, m_iCrateY - 10, 50, 30, x1 - 5, y1 - m_iPlayerHeight, 20, m_iPlayerHeight)
                            && m_iFrameCounter1 > 40) {
                        m_bCrateHit = true;
                    }
                    break;
                case 1:
                    // With the power-up on, any overlap with a smaller 30 x 30 crate box counts,
                    // whatever the player's state.
                    if (m_checkCollision(m_iCrateX, m_iCrateY - 30, 30, 30, x1, y1 - m_iPlayerHeight, 20, m_iPlayerHeight)) {
                        m_bCrateHit = true;
                    }
                    break;
                default:
                    break;
            }
            m_oObctCrate.setPosition(m_iCrateX, m_iCrateY);
            m_oObctCrate.m_iUpdateAnimation();
            System.out.println("m_iObsctacleX  " + m_iCrateX);
            return;
        }
        m_bCrateAlive = false;
    }

    /**
     * Moves every pickable, removes those that have left the screen, and handles collection.
     * Removing an element during the loop lowers both m_iPickableCount and m_iPos, so the element
     * that shifts into this index is not skipped.
     */
    private final void m_iUpdatePickables() {
        for (int m_iPos = 0; m_iPos < m_iPickableCount; m_iPos++) {
            int m_iItem[] = (int[]) m_vAnimPickables.elementAt(m_iPos);
            // An item is removed only when x is at most -10 and y is at most -5. One that leaves
            // on the left while still lower keeps moving up and left until y also passes -5.
            if (m_iItem[1] <= -10 && m_iItem[2] <= -5) {
                m_vAnimPickables.removeElementAt(m_iPos);
                m_iPickableCount--;
                m_iPos--;
                System.out.println(" remove element" + m_iPickableCount);
            } else {
                // Uncollected items move like the crate: 2 * speed px left and speed / 2 px up per
                // frame. They are tested against a 20 x 20 box at the player's position, not the
                // wheels' position used for crates.
                if (m_iItem[0] != 11) {
                    m_iItem[1] <<= 1;
                    m_iItem[2] <<= 1;
                    m_iItem[1] -= m_iScrollSpeed << 2;
                    m_iItem[2] -= m_iScrollSpeed;
                    m_iItem[1] >>= 1;
                    m_iItem[2] >>= 1;
                    if (m_checkCollision(m_iItem[1], m_iItem[2], m_iItem[3], m_iItem[4], m_oPlayer.m_iPlayerX, m_oPlayer.m_iPlayerY, 20, 20)) {
                        // Each frame of overlap adds a star before the type is checked. Types 0 to
                        // 7 become type 11 and stop colliding, and types 8 and 9 are removed. A
                        // type 9 touched while lives are already 3 stays in the list and adds a
                        // star on each frame of contact.
                        m_iStarCount++;
                        switch (m_iItem[0]) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7: {
                                // collected item turns into a floating score
                                m_iItem[0] = 11;
                                PlayScreen.show(1);
                                break;
                            }
                            case 8: {
                                m_oPlayer.m_iAnimState = 6;
                                // The power-up raises the scroll speed to 6, which speeds up the
                                // background and every moving item.
                                m_iPowerupOn = 1;
                                m_iScrollSpeed = 6;
                                m_vAnimPickables.removeElementAt(m_iPos);
                                m_iPickableCount--;
                                m_iPos--;
                                PlayScreen.show(2);
                                break;
                            }
                            case 9: {
                                if (m_iPlayAndBonusLives < 3) {
                                    m_iPlayAndBonusLives++;
                                    m_vAnimPickables.removeElementAt(m_iPos);
                                    m_iPickableCount--;
                                    m_iPos--;
                                    PlayScreen.show(3);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                } else {
                    // A collected item drifts as a score label: 4 px up per frame and sideways by
                    // a random step from randomRange(-1, 4). The test above removes it once both x
                    // and y are far enough off screen.
                    m_iItem[1] -= MainCanvas.randomRange(-1, 4);
                    m_iItem[2] -= 4;
                }
            }
        }
    }

    /**
     * Ground line under x, going from y 175 at x 0 down to 218 at x 240. At x 120 it is 175 + 5160
     * / 240 = 196.
     */
    private final int heightAt(int x) {
        return 175 + (x * 43) / 240;
    }

    /**
     * Moves the active obstacle along its arc and flags player damage. In flight it moves 12 px
     * right per frame (13 for type 3). Its velocity, in eighths of a pixel with up positive, drops
     * by m_iObstacleRate each frame. It stops being active once it leaves the 240 x 320 screen at
     * the top, the bottom or the right.
     */
    private final void m_iMoveEnemy() {
        int m_iCollisionY;
        if (m_isObstacleActive == false) {
            return;
        }

        switch (m_iObstacleType) {
            case 0:
                m_iCollisionY = heightAt(m_iObstacleX);
                if (m_iObstacleY < 0 || m_iObstacleY > 320 || m_iObstacleX > 240) {
                    m_isObstacleActive = false;
                    m_bShake = false;
                    return;
                }
                // heightAt gives the ground line under the obstacle. While the obstacle's bottom
                // (Y + 36) is above that line it flies with gravity and moves 12 px right. Once it
                // touches, m_bShake is set, which shakes the screen in m_iPaint. Each frame of
                // contact also lowers m_iBaseY by 3, and m_iObstVel takes that value, so every
                // later bounce starts slower.
                if (m_iCollisionY > (m_iObstacleY + 36)) {
                    m_bShake = false;
                    m_iObstVel -= m_iObstacleRate;
                    // Type 0 starts at (-5, 106) with velocity 80 and rate 18. Velocity 62 gives y
                    // = (848 - 62) >> 3 = 98, and the next frames give 92, 88, 87 and 88 as the
                    // velocity turns negative, so the obstacle rises and then falls toward the
                    // ground.
                    m_iObstacleY = ((m_iObstacleY << 3) - m_iObstVel) >> 3;
                    m_iObstacleX += 12;
                } else {
                    m_bShake = true;
                    m_iObstacleY -= 3;
                    m_iObstacleX += 2;
                    m_iBaseY -= 3;
                    m_iObstVel = m_iBaseY;
                }
                break;
            case 1:
                m_iCollisionY = heightAt(m_iObstacleX);
                if (m_iObstacleY < 0 || m_iObstacleY > 320 || m_iObstacleX > 240) {
                    m_isObstacleActive = false;
                    m_bShake = false;
                    return;
                }
                // Type 1 touches down 2 px later than the other types. On contact it moves 1 px
                // right and takes 2 rather than 3 off m_iBaseY.
                if (m_iCollisionY > (m_iObstacleY + 36 + 2)) {
                    m_bShake = false;
                    m_iObstVel -= m_iObstacleRate;
                    m_iObstacleY = ((m_iObstacleY << 3) - m_iObstVel) >> 3;
                    m_iObstacleX += 12;
                } else {
                    m_bShake = true;
                    m_iObstacleY -= 3;
                    m_iObstacleX += 1;
                    m_iBaseY -= 2;
                    m_iObstVel = m_iBaseY;
                }
                break;

            case 2:
                m_iCollisionY = heightAt(m_iObstacleX);
                if (m_iObstacleY < 0 || m_iObstacleY > 320 || m_iObstacleX > 240) {
                    m_bShake = false;
                    m_isObstacleActive = false;
                    return;
                }
                if (m_iCollisionY > (m_iObstacleY + 36)) {
                    m_bShake = false;
                    m_iObstVel -= m_iObstacleRate;
                    m_iObstacleY = ((m_iObstacleY << 3) - m_iObstVel) >> 3;
                    m_iObstacleX += 12;
                } else {
                    m_bShake = true;
                    m_iObstacleY -= 3;
                    m_iObstacleX += 2;
                    m_iBaseY -= 3;
                    m_iObstVel = m_iBaseY;
                }
                break;
            case 3:
                m_iCollisionY = heightAt(m_iObstacleX);
                if (m_iObstacleY < 0 || m_iObstacleY > 320 || m_iObstacleX > 240) {
                    m_isObstacleActive = false;
                    m_bShake = false;
                    return;
                }
                if (m_iCollisionY > (m_iObstacleY + 36)) {
                    m_bShake = false;
                    m_iObstVel -= m_iObstacleRate;
                    m_iObstacleY = ((m_iObstacleY << 3) - m_iObstVel) >> 3;
                    m_iObstacleX += 13;
                } else {
                    m_bShake = true;
                    m_iObstacleY -= 3;
                    m_iObstacleX += 2;
                    m_iBaseY -= 3;
                    m_iObstVel = m_iBaseY;
                }
                break;

            default:
                break;
        }

        // The sprite is drawn 18 px below the y used for the ground test.
        m_oObctLand.setPosition(m_iObstacleX, m_iObstacleY + 18);
        m_oObctLand.m_iUpdateAnimation();

        int x1 = m_oPlayer.m_iPlayerX;
        int y1 = m_oPlayer.m_iPlayerY;

        // Damage box: 25 x 25 at the obstacle's x and y + 8. It is tested against a 28 px wide box
        // that starts 15 px right of the player's x and runs from m_iPlayerHeight - 5 px above the
        // player's y to 5 px below it.
        if (m_checkCollision(m_iObstacleX, (m_iObstacleY + 18 - 10), 25, 25, x1 + 15, (y1 - m_iPlayerHeight + 5), 28, m_iPlayerHeight)) {
            m_bDamage = true;
        }
    }

    /**
     * Scrolls the background layers in half-pixel fixed point. At speed 4 the base moves 8 px left
     * and 2 px up per frame, the snow 4 px left, and the sky and mountain 1 px left. The 1 px step
     * happens because the right shift floors negative values: -100 - 1 = -101 becomes -51.
     */
    private final void m_iUpdateScrollingMap() {
        // layers move in half pixels at different speeds
        m_iMapSbspeed <<= 1;
        m_iMapMtSpeed <<= 1;
        m_iSeesaw_1H <<= 1;
        m_iSeesawInc <<= 1;
        m_iSeesawInc_1 <<= 1;

        m_iMapSbspeed -= m_iScrollSpeed;
        m_iMapMtSpeed -= m_iScrollSpeed << 2;
        m_iSeesaw_1H -= m_iScrollSpeed << 1;
        m_iSeesawInc -= m_iScrollSpeed >> 2;
        m_iSeesawInc_1 -= m_iScrollSpeed >> 2;

        m_iMapSbspeed >>= 1;
        m_iMapMtSpeed >>= 1;
        m_iSeesaw_1H >>= 1;
        m_iSeesawInc >>= 1;
        m_iSeesawInc_1 >>= 1;

        // The base tile repeats every 290 px across and 72 px down. After 36 frames at speed 4 the
        // offsets reach -288 and -72, and both go back to 0, near where the second copy drawn in
        // m_iDrawBackground stood.
        if (m_iMapSbspeed <= -71) {
            m_iMapSbspeed = 0;
            m_iMapMtSpeed = 0;
        }
        // The other layers wrap from -340 back to -50. That jump of 290 matches the spacing of the
        // two copies drawn of each layer.
        if (m_iSeesaw_1H <= -340) {
            m_iSeesaw_1H = -50;
        }
        if (m_iSeesawInc <= -340) {
            m_iSeesawInc = -50;
        }
        if (m_iSeesawInc_1 <= -340) {
            m_iSeesawInc_1 = -50;
        }
    }

    /**
     * Sets m_bLevelComplete, and m_iUpdate acts on it only when the wheels' animation allows. In
     * normal play the level ends at the star target from m_iReset1. In a bonus round it ends when
     * m_iBonusScore reaches 300.
     */
    private final void m_iCheckLevelEnd() {
        switch (m_iSubState) {
            case 0:
                if (m_iStarCount >= m_iTargetStarCount) {
                    if (m_iLevel < 7) {
                        m_bLevelComplete = true;
                        // Levels 3 and 6 set m_iSelect to 1, so the score board starts a bonus
                        // round at the same level before moving on.
                        if (m_iLevel % 3 == 0) {
                            m_iSelect = 1;
                        }
                        System.out.println(" changing the level" + m_iStarCount + "   m_iTargetStarCount" + m_iTargetStarCount);
                        return;
                    }
                    System.out.println("Game  win changing the level" + m_iStarCount + "   m_iTargetStarCount" + m_iTargetStarCount);
                    // Reaching the target at level 7 or above wins the game instead of moving to
                    // the next level.
                    bGameWin = true;
                    m_bLevelComplete = true;
                    return;
                }
                break;
            case 1:
                if (m_iBonusScore >= 300) {
                    m_bLevelComplete = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * This routine paints on the graphics buffer
     */
    public final void m_iPaint(Graphics g) {
        // Draws the frame for m_iState. Many branches narrow the clip to show one frame of a
        // sprite strip and then set it back to the full 240 x 320 screen, so later drawing is not
        // cut off.
        switch (m_iState) {
            case 4: {
                MenuScreen.drawBackground(g);
                g.drawImage(MenuScreen.images[5], 62, 283, 20);
                g.setColor(0xFF02EA);
                // The bar grows 8 px per loading step and is 120 px wide at step 15.
                g.fillRect(64, 292, m_iLoadingCounter * 8, 4);
                System.out.println("" + m_iLoadingCounter);
                return;
            }

            case 5: {
                // These counters advance only while play is painted, so fuel use and the crate
                // grace period in m_iUpdate depend on paint calls.
                m_iFrameCounter1++;
                m_iFrameCounter++;
                if (m_bShake) {
                    // While an obstacle touches the ground, the play scene is drawn 2 or 3 px
                    // lower, alternating with fuel parity, which makes it shake.
                    g.translate(0, 2 + m_iFuelLevel % 2);
                }
                m_iDrawBackground(g);

                switch (m_iSubState) {
                    case 0: {
                        if (m_isObstacleActive == true) {
                            m_iDrawObstacle(g);
                        }

                        m_iDrawPickables(g);

                        if (m_bCrateAlive == true) {
                            m_oObctCrate.m_iDrawAnim(g);
                        }
                        if (m_oPlayer.m_iAnimState == 6) {
                            g.setClip(0, 0, 240, 320);
                            // Graphics.setColor ignores the top byte, so this fills the screen
                            // with opaque red while the player is in anim state 6, which
                            // collecting the power-up sets.
                            g.setColor(0xFFBD0000);
                            g.fillRect(0, 0, 240, 320);
                        }
                        if (m_bDamage) {
                            // While damage is pending, the player is drawn only when fuel is a
                            // multiple of 3, so it blinks.
                            if (m_iFuelLevel % 3 == 0) {
                                m_oPlayer.m_iDrawAnim(g);
                            }
                        } else {
                            g.setClip(0, 0, 240, 320);
                            m_oPlayer.m_iDrawAnim(g);
                        }
                        // The HUD is clipped to the bottom 70 px, y 250 to 320.
                        g.setClip(0, 250, 240, 70);
                        if (m_iPowerupOn == 1) {
                            g.setClip(160, m_iBarY, 63, 16);
                            g.drawImage(imagelist[11], 160, m_iBarY, 20);
                            g.setClip(0, 250, 240, 70);
                            if (m_iPowerTime < 30 && m_iPowerTime % 2 == 0) {
                                g.setColor(0xFF000000);
                                g.fillRect(178, m_iBarY + 6, 45, 9);
                            }
                            g.setColor(0xFFBD0000);
                            // The power bar's fill is m_iPowerTime / 3 px wide: 44 px at the full
                            // 132, just inside the 45 px black block drawn on blink frames.
                            g.fillRect(179, m_iBarY + 7, m_iPowerTime / 3, 7);
                        }
                        // blink the fuel led when fuel runs low
                        if (m_iFuelLevel < 80 && m_iFuelLevel % 3 != 0) {
                            g.setColor(0xFF000000);
                            g.fillRect(51, 291, 65, 6);
                        }
                        g.setColor(0xFF02EA);
                        g.drawImage(imagelist[0], 2, 263, 20);
                        // The fuel bar is fuel / 11 px wide, 90 px at the full 1000.
                        g.fillRect(23, 280, m_iFuelLevel / 11, 4);
                        drawNum(g, m_iPlayAndBonusLives, 90, 296, true);
                        drawNum(g, m_iStarX, 171, 297, false);
                        break;
                    }

                    case 1: {
                        m_iDrawPickables(g);
                        m_oPlayer.m_iDrawAnim(g);
                        g.setClip(0, 250, 240, 80);
                        // The bonus HUD repeats the normal one without the power bar. Its low-fuel
                        // blink does not show, because fuel stays at 1000 or more in a bonus
                        // round.
                        if (m_iFuelLevel < 80 && m_iFuelLevel % 3 != 0) {
                            g.setColor(0xFF000000);
                            g.fillRect(43, 291, 65, 6);
                        }
                        g.setColor(0xFF02EA);
                        g.drawImage(imagelist[0], 2, 263, 20);
                        g.fillRect(23, 280, m_iFuelLevel / 11, 4);
                        drawNum(g, m_iPlayAndBonusLives, 90, 296, true);
                        drawNum(g, m_iStarX, 171, 297, false);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 6: {
                g.setColor(0x5AC7FF);
                g.fillRect(0, 80, 240, 150);
                g.setColor(0x051E55);
                g.fillRect(0, 83, 240, 144);
                int len = ItemNames.length;
                // Menu items sit 20 px apart from y 120. The selected one gets a label behind it
                // and is drawn highlighted.
                MenuScreen.drawCenteredLabel(g, ItemNames[m_iMenuNo], 120 + (m_iMenuNo * 20));
                for (int i = 0; i < len; i++) {
                    if (i == m_iMenuNo) {
                        m_oCanvas.resources.drawText(g, ItemNames[i], 120, (120 + (i * 20)), 0x11, true);
                    } else {
                        m_oCanvas.resources.drawText(g, ItemNames[i], 120, (120 + (i * 20)), 0x11, false);
                    }
                }

                g.setColor(0xFF000000);
                g.fillRect(0, 0, 240, 30);
                g.fillRect(0, 290, 240, 30);
                MenuScreen.drawLeftSoftKey(g, "select", 20);
                return;
            }

            case 7: {
                m_iDrawBackground(g);
                if (m_oWheels.isEnded()) {
                    // m_iQuadX and m_iQuadY give the corners (0,0), (240,0), (240,320), (0,320),
                    // which is the full 240x320 screen.
                    MainCanvas.directGraphics.fillPolygon(m_iQuadX, 0, m_iQuadY, 0, 4, 0x88051E55);
                    g.drawImage(imagelist[17], 20, 20, 20);
                    // The caption blinks as fuel loops 0 to 100 in state 7: it is highlighted
                    // while fuel % 11 is below 5.
                    if ((m_iFuelLevel % 11) < 5) {
                        m_oCanvas.resources.drawText(g, "Congratulations", 120, 220, 0x11, true);
                    } else {
                        m_oCanvas.resources.drawText(g, "Congratulations", 120, 220, 0x11, false);
                    }
                    m_oCanvas.resources.drawText(g, "You have mastered the Extreme ATV ", 120, 245, 0x11);
                    // The fade overlay is drawn last, over the text, using the alpha that
                    // m_iUpdate lowers.
                    MainCanvas.directGraphics.fillPolygon(m_iQuadX, 0, m_iQuadY, 0, 4, m_iBkgTransParency);
                    return;
                }
                break;
            }

            case 8: {
                m_iDrawBackground(g);
                // The game-over image is shown in two pieces, each at its own falling y. The first
                // clip shows the image's left 58 px at x 50. The second draws the image at x 66,
                // so its columns 64 to 115 show through the clip at x 130.
                g.setClip(50, m_iMsgY, 58, 16);
                try {
                    if (imagelist[16] == null)
                        imagelist[16] = Image.createImage("/gameover.png");
                } catch (Exception e) {}
                g.drawImage(imagelist[16], 50, m_iMsgY, 20);

                g.setClip(130, m_iMsgY2, 52, 16);
                g.drawImage(imagelist[16], 66, m_iMsgY2, 20);

                m_oPlayer.m_iDrawAnim(g);
                break;
            }

            case 10: {
                m_iDrawBackground(g);
                switch (m_iStage) {
                    case -1:
                    case 0:
                    case 1: {
                        g.setClip(0, 145, 240, 30);
                        g.setColor(0xFF000000);
                        // The clip to y 145..175 shows only the middle 30 px of the opening
                        // banner. Once the banner is at least 30 px tall, fixed edge lines frame
                        // the message image.
                        g.fillRect(0, m_iBannerTop + 2, 240, m_iBannerHeight);
                        if (m_iBannerHeight < 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, m_iBannerTop, 240, 2);
                            g.fillRect(0, 320 - m_iBannerTop, 240, 2);
                        }
                        if (m_iBannerHeight >= 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, 145, 240, 2);
                            g.fillRect(0, 173, 240, 2);
                            g.drawImage(imagelist[6], 120, 152, 17);
                        }
                        break;
                    }
                    case 2: {
                        g.setClip(0, 145, 240, 30);
                        g.setColor(0xFF000000);
                        g.fillRect(0, m_iBannerTop, 240, m_iBannerHeight);
                        if (m_iBannerHeight < 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, m_iBannerTop, 240, 2);
                            g.fillRect(0, 320 - m_iBannerTop, 240, 2);
                        }
                        if (m_iBannerHeight >= 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, 145, 240, 2);
                            g.fillRect(0, 173, 240, 2);
                            g.drawImage(imagelist[6], 120, 152, 17);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }

            case 13: {
                m_iDrawBackground(g);
                drawPanel(g);
                switch (m_iSubState) {
                    case 0:
                        g.setClip(59, 144, 50, 12);
                        g.drawImage(imagelist[13], 59, 144, 20);
                        // Shows the star target, which includes stars carried over from earlier
                        // levels.
                        drawNum(g, m_iTargetStarCount, 116, 144, false);
                        g.setClip(151, 125, 27, 46);
                        // Shows frame k = fuel % 5 of the 27 px pickable strip. The image is drawn
                        // at 151 - 27k, so its column 27k lands in the clip at x 151.
                        g.drawImage(imagelist[7], (120 - 27 * (m_iFuelLevel % 5) + 31), 125, 20);
                        drawLevelDigit(g, m_iLevel);
                        break;
                    case 1:
                        m_oCanvas.resources.drawText(g, "BONUS LEVEL", 120, 50, 0x11, true);
                        m_oCanvas.resources.drawText(g, "collect them all !!", 120, 110, 0x11);
                        break;
                    default:
                        break;
                }
                m_oCanvas.resources.drawText(g, "press fire", 120, 280, 0x11, false);
                return;
            }
            case 14: {
                MenuScreen.drawBackground(g);
                // Lists levels 1 to 7 down the screen, 20 px apart. m_iLevel is highlighted, and
                // each level above MenuScreen.selectedLevel gets a lock image beside it.
                for (int i = 1; i < 8; i++) {
                    if (i == m_iLevel) {
                        drawLevelNum(g, m_iLevel, 80, 20 + (20 * i), true);
                    } else {
                        drawLevelNum(g, i, 80, 20 + (20 * i), false);
                    }
                    if (i > MenuScreen.selectedLevel) {
                        g.drawImage(imagelist[15], 45, 18 + (20 * i), 20);
                    }
                }
                m_oCanvas.resources.drawText(g, "select level", 120, 280, 0x11, true);
                return;
            }
            case 15: {
                m_iDrawBackground(g);
                switch (m_iStage) {
                    case 0: {
                        m_oPlayer.m_iDrawAnim(g);
                        break;
                    }
                    case 1: {
                        m_oPlayer.m_iDrawAnim(g);
                        g.setClip(0, 145, 240, 30);
                        g.setColor(0xFF000000);
                        g.fillRect(0, m_iBannerTop + 2, 240, m_iBannerHeight);
                        if (m_iBannerHeight < 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, m_iBannerTop, 240, 2);
                            g.fillRect(0, 320 - m_iBannerTop, 240, 2);
                        }
                        if (m_iBannerHeight >= 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, 145, 240, 2);
                            g.fillRect(0, 173, 240, 2);
                            m_oCanvas.resources.drawText(g, "Race!!", 120, 153, 0x11, true);
                        }
                        break;
                    }
                    case 2: {
                        m_oPlayer.m_iDrawAnim(g);
                        g.setClip(0, 145, 240, 30);
                        g.setColor(0xFF000000);
                        g.fillRect(0, m_iBannerTop, 240, m_iBannerHeight);
                        if (m_iBannerHeight < 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, m_iBannerTop, 240, 2);
                            g.fillRect(0, 320 - m_iBannerTop, 240, 2);
                        }
                        if (m_iBannerHeight >= 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, 145, 240, 2);
                            g.fillRect(0, 173, 240, 2);
                            m_oCanvas.resources.drawText(g, "Race!!", 120, 153, 0x11, true);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }

            case 16: {
                m_iDrawBackground(g);
                switch (m_iStage) {
                    case -1:
                    case 0:
                    case 1: {
                        g.setClip(0, 145, 240, 30);
                        g.setColor(0xFF000000);
                        g.fillRect(0, m_iBannerTop + 2, 240, m_iBannerHeight);
                        if (m_iBannerHeight < 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, m_iBannerTop, 240, 2);
                            g.fillRect(0, 320 - m_iBannerTop, 240, 2);
                        }
                        if (m_iBannerHeight >= 30) {
                            g.setColor(0x008AD1);
                            g.fillRect(0, 145, 240, 2);
                            g.fillRect(0, 173, 240, 2);
                            g.drawImage(imagelist[10], 120, 152, 17);
                        }
                        break;
                    }
                    case 2: {
                        g.setClip(0, 145, 240, 30);
                        g.setColor(0xFF000000);
                        g.fillRect(0, m_iBannerTop, 240, m_iBannerHeight);
                        g.setColor(0x008AD1);
                        g.fillRect(0, 145, 240, 2);
                        g.fillRect(0, 173, 240, 2);
                        g.drawImage(imagelist[10], 120, 152, 17);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 17: {
                m_iDrawBackground(g);
                g.setColor(0x02325B);
                g.fillRect(10, 80, 220, 160);
                g.setColor(0x008AD1);
                g.drawRect(8, 78, 223, 163);
                g.setColor(0x5AC7FF);
                g.drawRect(6, 76, 227, 167);
                g.setColor(0xB2F0FF);
                g.drawRect(4, 74, 231, 171);

                g.setClip(43, 77, 27, 46);
                // Same frame pick as the intro: drawing the image at 43 - 27k puts frame k in the
                // clip at x 43.
                g.drawImage(imagelist[7], (20 - 27 * (m_iFuelLevel % 5) + 31) - 8, 77, 20);

                m_oCanvas.resources.drawText(g, "x  10", 76, 97, 0x14);
                m_oCanvas.resources.drawText(g, "x  10", 76, 132, 0x14);
                m_oCanvas.resources.drawText(g, "x  100", 76, 168, 0x14);

                drawNum(g, 10 * m_iStarCount, 141, 96, false);
                drawNum(g, 10 * m_iBonusScore, 141, 131, false);
                drawNum(g, 100 * m_iPlayAndBonusLives, 141, 167, false);
                drawNum(g, m_iTotalScore, 131, 203, true);

                // Alternates with fuel parity between strip columns 246..275 (30 px) and 276..301
                // (26 px). For k = fuel % 2 the image lands at -211 - 30k.
                g.setClip(35, 147, m_iFuelLevel % 2 == 1 ? 26 : 30, 46);
                g.drawImage(imagelist[7], (20 - (246 + 30 * (m_iFuelLevel % 2)) + 31) - 16, 153, 20);
                g.setClip(0, 0, 240, 320);

                g.drawImage(imagelist[12], 53, 129, 20);
                g.setClip(0, 0, 240, 320);

                g.setClip(66, 204, 37, 9);
                // Drawing the total image 50 px left of the clip at x 66 shows its columns 50 to
                // 86.
                g.drawImage(imagelist[13], 16, 204, 20);

                m_oCanvas.resources.drawText(g, "press fire", 120, 280, 0x11, false);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Draws the first 41 px of strip imagelist[1] at x, then the strip column for val at x + 65.
     * Digit 1 is 5 px wide at column 42, and 2 to 9 are 8 px wide from column 49 in steps of 8.
     * Highlighting draws the strip 10 px higher, so its second 10 px row shows. For val 3 at x 80
     * the strip lands at 88, so columns 57 to 64 appear at 145..152.
     */
    private final void drawLevelNum(Graphics g, int val, int x, int y, boolean m_iHilight) {
        int m_iTxtW = x + 65;
        int tmpY = y;
        if (m_iHilight) {
            tmpY -= 10;
        }
        g.setClip(x, y, 41, 10);
        g.drawImage(imagelist[1], x, tmpY, 20);
        switch (val) {
            case 1: {
                g.setClip(m_iTxtW, y, 5, 10);
                g.drawImage(imagelist[1], m_iTxtW - 42, tmpY, 20);
                break;
            }
            case 2: {
                g.setClip(m_iTxtW, y, 8, 10);
                g.drawImage(imagelist[1], m_iTxtW - 49, tmpY, 20);
                break;
            }
            case 3: {
                g.setClip(m_iTxtW, y, 8, 10);
                g.drawImage(imagelist[1], m_iTxtW - 57, tmpY, 20);
                break;
            }
            case 4: {
                g.setClip(m_iTxtW, y, 8, 10);
                g.drawImage(imagelist[1], m_iTxtW - 65, tmpY, 20);
                break;
            }
            case 5: {
                g.setClip(m_iTxtW, y, 8, 10);
                g.drawImage(imagelist[1], m_iTxtW - 73, tmpY, 20);
                break;
            }
            case 6: {
                g.setClip(m_iTxtW, y, 8, 10);
                g.drawImage(imagelist[1], m_iTxtW - 81, tmpY, 20);
                break;
            }
            case 7: {
                g.setClip(m_iTxtW, y, 8, 10);
                g.drawImage(imagelist[1], m_iTxtW - 89, tmpY, 20);
                break;
            }
            case 8: {
                g.setClip(m_iTxtW, y, 8, 10);
                g.drawImage(imagelist[1], m_iTxtW - 97, tmpY, 20);
                break;
            }
            case 9: {
                g.setClip(m_iTxtW, y, 8, 10);
                g.drawImage(imagelist[1], m_iTxtW - 105, tmpY, 20);
                break;
            }
            default:
                break;
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Same method with imagelist[18]: its first 54 px go at (80, 93), then the glyph for val shows
     * through a clip at x 145 whose width depends on the digit. For 3 the image lands at 54, so
     * columns 91 to 101 appear at 145..155.
     */
    private final void drawLevelDigit(Graphics g, int val) {
        g.setClip(80, 93, 54, 15);
        g.drawImage(imagelist[18], 80, 93, 20);
        switch (val) {
            case 0: {
                g.setClip(145, 93, 13, 15);
                g.drawImage(imagelist[18], 87, 93, 20);
                break;
            }
            case 1: {
                g.setClip(145, 93, 7, 15);
                g.drawImage(imagelist[18], 74, 93, 20);
                break;
            }
            case 2: {
                g.setClip(145, 93, 13, 15);
                g.drawImage(imagelist[18], 67, 93, 20);
                break;
            }
            case 3: {
                g.setClip(145, 93, 11, 15);
                g.drawImage(imagelist[18], 54, 93, 20);
                break;
            }
            case 4: {
                g.setClip(145, 93, 13, 15);
                g.drawImage(imagelist[18], 43, 93, 20);
                break;
            }
            case 5: {
                g.setClip(145, 93, 11, 15);
                g.drawImage(imagelist[18], 30, 93, 20);
                break;
            }
            case 6: {
                g.setClip(145, 93, 13, 15);
                g.drawImage(imagelist[18], 19, 93, 20);
                break;
            }
            case 7: {
                g.setClip(145, 93, 12, 15);
                g.drawImage(imagelist[18], 6, 93, 20);
                break;
            }
            case 8: {
                g.setClip(145, 93, 14, 15);
                g.drawImage(imagelist[18], -6, 93, 20);
                break;
            }
            case 9: {
                g.setClip(145, 93, 12, 15);
                g.drawImage(imagelist[18], -21, 93, 20);
                break;
            }
            default:
                break;
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Background box for the intro screen: a filled 200 x 150 panel with three outlines around it,
     * 2 px apart.
     */
    private final void drawPanel(Graphics g) {
        g.setColor(0x02325B);
        g.fillRect(20, 80, 200, 150);
        g.setColor(0x008AD1);
        g.drawRect(18, 78, 203, 153);
        g.setColor(0x5AC7FF);
        g.drawRect(16, 76, 207, 157);
        g.setColor(0xB2F0FF);
        g.drawRect(14, 74, 211, 161);
    }

    /**
     * Draws each pickable through a clip of its stored width and height, shifting the strip so the
     * wanted frame falls inside. Frames follow m_iFuelLevel, so in normal play they advance every
     * second frame.
     */
    private final void m_iDrawPickables(Graphics g) {
        for (int m_iPos = 0; m_iPos < m_iPickableCount; m_iPos++) {
            int m_iItem[] = (int[]) m_vAnimPickables.elementAt(m_iPos);
            switch (m_iItem[0]) {
                case 8: {
                    g.setClip(m_iItem[1], m_iItem[2], m_iItem[3], m_iItem[4]);
                    // Power-up item: three 36 px frames starting at strip column 140.
                    g.drawImage(imagelist[7], m_iItem[1] - (140 + 36 * (m_iFuelLevel % 3)), m_iItem[2], 20);
                    break;
                }
                case 9: {
                    g.setClip(m_iItem[1], m_iItem[2], m_iItem[3], m_iItem[4]);
                    // Life item: two 28 px frames starting at column 247.
                    g.drawImage(imagelist[7], m_iItem[1] - (247 + 28 * (m_iFuelLevel % 2)), m_iItem[2], 20);
                    break;
                }
                case 11: {
                    // A collected item shows 10 in the plain digit strip at its drifting position.
                    drawNum(g, 10, m_iItem[1], m_iItem[2], false);
                    break;
                }
                default: {
                    g.setClip(m_iItem[1], m_iItem[2], m_iItem[3], m_iItem[4]);
                    // Plain items: five 27 px frames starting at column 0.
                    g.drawImage(imagelist[7], m_iItem[1] - 27 * (m_iFuelLevel % 5), m_iItem[2], 20);
                    break;
                }
            }
        }
        g.setClip(0, 0, 240, 320);
    }

    private final void m_iDrawObstacle(Graphics g) {
        m_oObctLand.m_iDrawAnim(g);
    }

    /**
     * Draws the scrolling scene back to front. Sky, mountain and snow are each drawn twice, 290 px
     * apart, so when an offset wraps from -340 to -50 the second copy has taken the first one's
     * place. The base tile is drawn once fixed and twice moving, the second moving copy 290 px
     * right and 72 px lower, along the slope the base scrolls on.
     */
    private final void m_iDrawBackground(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(141, 270, 99, 132);
        g.setColor(53, 17, 26);
        g.fillRect(0, 185, 234, 135);

        // sky
        g.drawImage(imagelist[4], m_iSeesawInc_1, -6, 20);
        g.drawImage(imagelist[4], m_iSeesawInc_1 + 290, -6, 20);

        // mountain
        g.drawImage(imagelist[3], m_iSeesawInc, m_iMountainY, 20);
        g.drawImage(imagelist[3], m_iSeesawInc + 290, m_iMountainY, 20);

        // snow
        g.drawImage(imagelist[5], m_iSeesaw_1H, m_iSnowY, 20);
        g.drawImage(imagelist[5], m_iSeesaw_1H + 290, m_iSnowY, 20);

        // base
        g.drawImage(imagelist[2], -22, 175, 20);
        g.drawImage(imagelist[2], m_iBaseX + m_iMapMtSpeed, m_iBaseGroundY + m_iMapSbspeed, 20);
        g.drawImage(imagelist[2], m_iBaseX + m_iMapMtSpeed + 290, m_iBaseGroundY + m_iMapSbspeed + 72, 20);
    }

    /**
     * Inclusive overlap test of the rectangles (x, y, w, h) and (left, top, width, height), so
     * touching edges count as a hit. For (0, 0, 10, 10) and (10, 10, 5, 5): 10 >= 10, 0 <= 15, 10
     * >= 10 and 0 <= 15, so it returns true.
     */
    private static final boolean m_checkCollision(int x, int y, int w, int h, int left, int top, int width, int height) {
        boolean m_fResult = false;
        if ((x + w >= left) && (x <= left + width)) {
            if ((y + h) >= top) {
                if (y <= top + height) {
                    m_fResult = true;
                }
            }
        }
        return m_fResult;
    }

    /**
     * Draws val in decimal, one glyph per character, from a digit strip. Each glyph is spr px wide
     * and sits at column digit * spr, so the strip is shifted left by that much inside a clip one
     * glyph wide. Plain style uses imagelist[9] with 9 px glyphs and an 11 px clip height;
     * highlighted style uses imagelist[8] with 10 by 10. For 42 at x 171 in plain style, the strip
     * is drawn at 135 for the 4 and at 162 for the 2.
     */
    private static final void drawNum(Graphics g, int val, int x, int y, boolean m_iHilight) {
        String num = Integer.toString(val);
        int posX = x;
        int spr = 9;
        int width = 11;
        Image imgRef = imagelist[9];

        if (m_iHilight) {
            spr = 10;
            width = 10;
            imgRef = imagelist[8];
        }
        for (int i = 0; i < num.length(); i++) {
            char c = num.charAt(i);
            g.setClip(posX, y, spr, width);
            int dx = (c - '0') * spr;
            g.drawImage(imgRef, posX - dx, y, 20);
            posX += spr;
        }
        g.setClip(0, 0, 240, 320);
    }

    //*****************************************  Key Events  *********************************************

    /**
     * This method is called when some key is pressed
     */
    public final void m_iKeyPressed(int evt_m_iKeyCode) {
        // Routes a key press by m_iState. -1 and KEY_NUM2 act alike, as do -2 and KEY_NUM8, and
        // KEY_NUM5, -5 or -6 confirm. In play, -7 opens the pause menu (state 6), and play stays
        // frozen there because m_iUpdate does nothing in that state.
        switch (m_iState) {
            case 5: {
                switch (evt_m_iKeyCode) {
                    case -7: {
                        m_iSetState(6);
                        break;
                    }
                    case -2:
                    case Canvas.KEY_NUM8: {
                        // Pressing down while the wheels are in animation 0 switches them to
                        // animation 11 and halves the collision height to 10. m_iKeyReleased
                        // undoes both.
                        if (m_oWheels.animState == 0) {
                            m_oWheels.setAnimation(11);
                            m_iPlayerHeight = 10;
                        }
                        break;
                    }
                    case -1:
                    case Canvas.KEY_NUM2: {
                        // A jump resets the player's animation counters. Pressing again mid-jump
                        // sets m_bExtendedJump.
                        if (m_oPlayer.m_iAnimState == 2 || m_oPlayer.m_iAnimState == 1) {
                            m_oPlayer.m_iFrameIncrement = 0;
                            m_oPlayer.m_iFrameCounter = 0;
                            m_oPlayer.m_iFreeze = 0;
                            m_oPlayer.m_iCounter = 0;
                            m_oPlayer.m_iShortCounter = 0;
                            m_oPlayer.m_iAnimState = 3;
                        } else if (m_oPlayer.m_iAnimState == 3) {
                            m_bExtendedJump = true;
                        } else {
                            if (m_oWheels.animState == 7) {
                                m_oWheels.setAnimation(8);
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 6: {
                switch (evt_m_iKeyCode) {
                    case Canvas.KEY_NUM5:
                    case -6:
                    case -5: {
                        switch (m_iMenuNo) {
                            case 0: {
                                m_iMenuNo = 0;
                                m_iSetState(5);
                                return;
                            }
                            // Restart goes through the loading state. With MainCanvas.active
                            // already true, m_iLoadNext waits out 15 frames, then sees m_bRestart,
                            // resets the game and opens the level list. Before that, a current
                            // level at or above MenuScreen.selectedLevel raises it, unlocking
                            // levels up to this one.
                            case 1: {
                                m_iMenuNo = 0;
                                m_iLoadingCounter = 0;
                                m_bRestart = true;
                                if (m_iLevel >= MenuScreen.selectedLevel) {
                                    MainCanvas.level = m_iLevel;
                                    MenuScreen.selectedLevel = m_iLevel;
                                }
                                m_iSetState(4);
                                return;
                            }
                            case 2: {
                                m_iMenuNo = 0;
                                m_iSetState(-1);
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    case -2:
                    case Canvas.KEY_NUM8: {
                        // The menu choice wraps over the three items in both directions.
                        m_iMenuNo++;
                        if (m_iMenuNo > 2)
                            m_iMenuNo = 0;
                        break;
                    }
                    case -1:
                    case Canvas.KEY_NUM2: {
                        m_iMenuNo--;
                        if (m_iMenuNo < 0)
                            m_iMenuNo = 2;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 7:
            case 8:
            case 16: {
                switch (evt_m_iKeyCode) {
                    case Canvas.KEY_NUM5:
                    case -6:
                    case -5: {
                        // Sub-state 2 marks a finished game, so the score board's fire key goes to
                        // score entry instead of the next level.
                        m_iSubState = 2;
                        m_iSetState(17);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 10: {
                switch (evt_m_iKeyCode) {
                    case Canvas.KEY_NUM5:
                    case -6:
                    case -5: {
                        m_iSetState(17);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 13: {
                switch (evt_m_iKeyCode) {
                    case Canvas.KEY_NUM5:
                    case -6:
                    case -5: {
                        m_iSetState(15);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 14: {
                switch (evt_m_iKeyCode) {
                    case Canvas.KEY_NUM5:
                    case -6:
                    case -5: {
                        // m_iReset1 runs after the level is chosen because it reads m_iLevel for
                        // the gaps and the star target.
                        m_iReset1();
                        m_iSetState(13);
                        break;
                    }
                    case -2:
                    case Canvas.KEY_NUM8: {
                        // Up and down cycle through levels 1 to MenuScreen.selectedLevel and wrap
                        // at both ends.
                        m_iLevel++;
                        if (m_iLevel > MenuScreen.selectedLevel) {
                            m_iLevel = 1;
                        }
                        break;
                    }
                    case -1:
                    case Canvas.KEY_NUM2: {
                        m_iLevel--;
                        if (m_iLevel < 1) {
                            m_iLevel = MenuScreen.selectedLevel;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 17: {
                switch (evt_m_iKeyCode) {
                    case Canvas.KEY_NUM5:
                    case -6:
                    case -5: {
                        try {
                            // After a finished game, the score goes to MenuScreen.beginScoreEntry,
                            // the reached level is unlocked, and state -1 hands control back to
                            // MainCanvas. m_bRestart makes the next loading pass reset the game.
                            if (m_iSubState == 2) {
                                MenuScreen.beginScoreEntry(m_iTotalScore);
                                if (m_iLevel >= MenuScreen.selectedLevel) {
                                    MainCanvas.level = m_iLevel;
                                    MenuScreen.selectedLevel = m_iLevel;
                                }
                                m_bRestart = true;
                                m_iSetState(-1);
                                break;
                            }
                            // m_iSelect -1 moves to the next level. m_iSelect 1, set after levels
                            // 3 and 6, plays a bonus round at the same level and sets it back to
                            // -1, so the following score board advances. For example: level 3,
                            // banner, score board, bonus round at level 3, banner, score board,
                            // level 4. Either way the level data is reset and the intro, state 13,
                            // follows.
                            switch (m_iSelect) {
                                case -1:
                                    m_iLevel++;
                                    m_iTotalScore += m_iLevelScore;
                                    m_iSubState = 0;
                                    m_iReset1();
                                    break;
                                case 1:
                                    m_iTotalScore += m_iLevelScore;
                                    m_iReset1();
                                    m_iSubState = 1;
                                    m_iSelect = -1;
                                    break;
                                default:
                                    break;
                            }
                            m_iLevelScore = 0;
                            m_iSetState(13);
                        } catch (Exception e) {
                            System.out.println(" error in SCORE_BOARD" + e);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            default: {
                break;
            }
        }
    }

    /**
     * This method is called when a key is released
     */
    public final void m_iKeyReleased(int evt_m_iKeyCode) {
        // Only the down key matters on release. If the wheels are still in animation 11, they go
        // back to 0 and the collision height goes back to 20.
        switch (m_iState) {
            case 5: {
                switch (evt_m_iKeyCode) {
                    case Canvas.KEY_NUM5:
                    case -5: {
                        return;
                    }
                    case Canvas.KEY_NUM8:
                    case -2: {
                        if (m_oWheels.animState == 11) {
                            m_oWheels.setAnimation(0);
                            m_iPlayerHeight = 20;
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            default: {
                break;
            }
        }
    }
}
