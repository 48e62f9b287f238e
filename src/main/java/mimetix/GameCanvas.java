/*
 * Runs a dodge game on a full-screen MIDP canvas, where the player ducks under or jumps over
 * obstacles arriving at two heights, with banner images above and below the play area. The
 * constructor loads and scales images, builds the life bar, player, obstacles and end screens,
 * resets the round and schedules a RefreshTask on a Timer every 50 ms after a 100 ms delay. Game
 * logic advances inside paint: each paint during active play animates the player, spawns and moves
 * at most one obstacle, applies hits to the life bar and counts down the stage timer, then draws
 * the stage, lose and win overlays. Key and pointer handlers mostly set flags such as jumping,
 * ducking, paused and the selection index, which the next paint reads. The public static state and
 * running fields are shared beyond this instance.
 */
package mimetix;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import unnamed.BottomObstacle;
import unnamed.LifeBar;
import unnamed.LoseScreen;
import unnamed.Player;
import unnamed.SoundPlayer;
import unnamed.TopObstacle;
import unnamed.WinScreen;

public final class GameCanvas extends Canvas {
   private Timer gameTimer;
   /**
    * Selection index that stands for the game itself: selectedIndex equal to it means no banner is
    * selected, one below it selects the top banner link and one above it the bottom banner link.
    */
   private int baseIndex = 1;
   
    public int height = Config.screenHeight;
    public int width = Config.screenWidth;
    /**
     * Static, so each new canvas overwrites it; the top banner line sits at 50 - hudOffset and the
     * bottom one at height - 50 + hudOffset.
     */
    private static int hudOffset = 0;
    private int selectedIndex = 1;
    /**
     * Inclusive wrap range for selectedIndex; with both adVisible entries true it is 0 to 2.
     */
    private int minIndex;
    private int maxIndex;
    /**
     * Private and never changed here, so both banners are always selectable.
     */
    private static boolean[] adVisible = {true, true};
    private boolean orientationOk = true;
    /**
     * Gates the per-frame update in paint; it is cleared by banner selection, pausing, the ad view
     * and an orientation mismatch.
     */
    public static boolean running = true;
    private Font font;
    /**
     * Counts active frames only, wrapping at 1000, and drives the countdown once every 18 ticks.
     */
    private int tickCount;
    public static int STATE_PLAY = 1;
    private static int STATE_PAUSE = 2;
    public static int STATE_AD = 3;
    public static int state = STATE_PLAY;
    private MimeTix midlet;
    private LifeBar lifeBar;
    private Player player;
    private TopObstacle topObstacle;
    private LoseScreen loseScreen;
    private WinScreen winScreen;
    private BottomObstacle bottomObstacle;
    private SoundPlayer soundPlayer;
    private FullScreenAd fullScreenAd;
    /**
     * Shared by several phases: the ready delay, jump length, spawn timing, the level-clear delay
     * and the end-screen delay. Each phase sets it to 0 or 1 on entry, so a jump press also shifts
     * the spawn schedule.
     */
    private int frameCounter;
    private int randomValue;
    private Random random;
    private boolean jumping;
    private boolean ducking;
    private int canvasWidth;
    private Sprite soundButton;
    /**
     * Stage timer in units of 18 active frames; stage 1 starts at 100, stage 2 at 200 and stage 3
     * at 300.
     */
    private int countdown;
    private boolean levelCleared;
    private Image nextLevelImage;
    private int stage;
    private int speed;
    private boolean lost;
    private boolean paused;
    private boolean showReady;
    private boolean won;
    private Image readyImage;
    private Image pauseImage;
    /**
     * Life lost per hit; it shrinks each stage (width/24, then /40, then /60), so later stages
     * tolerate more hits.
     */
    private int step;
    /**
     * Half the width of the drawn red bar; the player loses when it reaches zero or below.
     */
    private int lifeWidth;
    private int hits;
    private int playerFrame;
    private Font smallFont;

    /**
     * Order matters here: resetGame calls setFrame on both soundButton and player.sprite, so both
     * sprites must exist before it runs, and the player sprite is built only after player.load().
     */
    GameCanvas(MimeTix midlet) {
        this.baseIndex = 1;
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.tickCount = 0;
        this.setFullScreenMode(true); 
        this.midlet = midlet;
                // On screens 320 px tall or less, the banner lines move 15 px toward the edges,
                // for example to y = 35 and y = height - 35.
                if (this.height <= 320) {
                    hudOffset = 15;
                } else {
                    hudOffset = 0;
                }

                if (this.height <= 240) {
                    this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                } else {
                    this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
                }
                this.fullScreenAd = new FullScreenAd(this.midlet);
                this.lifeBar = new LifeBar(this);
                this.player = new Player(this);
                this.topObstacle =new TopObstacle(this);
                this.loseScreen = new LoseScreen(this);
                this.winScreen = new WinScreen(this);
                this.bottomObstacle = new BottomObstacle(this);
                this.soundPlayer = new SoundPlayer();
                
                // With adVisible fixed at true, this yields minIndex 0 and maxIndex 2, so the
                // selection cycles top banner, game, bottom banner.
                if (adVisible[0]) {
                    this.minIndex = 0;
                } else {
                    this.minIndex = 1;
                }

                if (adVisible[1]) {
                    this.maxIndex = this.baseIndex + 1;
                } else {
                    this.maxIndex = this.baseIndex;
                }

                // Sizes are fractions of the screen, e.g. the next-level image spans the full
                // width and about 98 px of a 320 px height.
                try {
                    ImageScaler.scale(Image.createImage("/res/items/score/TIMER2.png"), (int)(this.width * 0.13333333333333333D), (int)(this.height * 0.05D));
                    ImageScaler.scale(Image.createImage("/res/items/score/score.png"), (int)(this.width * 0.13333333333333333D), (int)(this.height * 0.05D));
                    this.nextLevelImage = ImageScaler.scale(Image.createImage("/res/items/score/nextlevel.png"), this.width, (int)(this.height * 0.30625D));
                    this.pauseImage = ImageScaler.scale(Image.createImage("/res/items/score/pause.png"), (int)(this.width * 0.42916666666666664D), (int)(this.height * 0.109375D));
                    this.readyImage = ImageScaler.scale(Image.createImage("/res/items/score/ready.png"), (int)(this.width * 0.42916666666666664D), (int)(this.height * 0.109375D));
                    // The sound sprite uses 26x25 frames; it is right-aligned just below the top
                    // banner image plus height/32 (10 px at 320 high).
                    this.soundButton = new Sprite(Image.createImage("/res/items/score/sound.png"), 26, 25);
                    this.soundButton.setPosition(this.width - this.soundButton.getWidth(), MainCanvas.topAdImage.getHeight() + this.height / 32);
                    this.soundButton.setFrame(0);
                } catch (IOException e) {
                    System.out.println("Exception loadImage--MyGameCanvas " + e);
                }

                this.fullScreenAd.setScreenSize(this.width, this.height);
                this.lifeBar.load();
                this.player.load();
                this.topObstacle.load();
                this.bottomObstacle.load();
                this.loseScreen.load();
                this.winScreen.load();
                // Slices the player image into nine equal frames: frame 0 is shown while ducking,
                // 1 while jumping, and 4 to 8 loop as the run cycle.
                this.player.sprite = new Sprite(Image.createImage(Player.playerImage), Player.playerImage.getWidth() / 9, Player.playerImage.getHeight());
                this.topObstacle .reset();
                this.bottomObstacle.reset();
                this.resetGame();
                // The timer is created once per canvas, with a 100 ms first delay and a 50 ms
                // period.
                if (this.gameTimer == null) {
                    this.gameTimer = new Timer();
                    this.gameTimer.schedule(new RefreshTask(this), 100L, 50L);
                }

    }

    /**
     * Restores round one. Life is set to 3*width/8 (90 px on a 240 px screen, drawn as a 180 px
     * bar), the hit cost to width/24 (10 px, so nine hits empty it), the stage to 1 and the
     * countdown to 100. The ready banner is shown, both obstacles are deactivated and play is
     * unblocked. canvasWidth is read here and used as the spawn x for obstacles.
     */
    public final void resetGame() {
        this.showReady = true;
        this.paused = false;
        this.lost = false;
        this.levelCleared = false;
        this.won = false;
        this.soundButton.setFrame(0);
        this.canvasWidth = this.getWidth();
        this.random = new Random();
        this.lifeBar.reset();
        this.frameCounter = 0;
        this.hits = 0;
        this.playerFrame = 4;
        this.player.sprite.setFrame(this.playerFrame);
        this.lifeWidth = 3 * this.width / 8;
        this.step = this.width / 24;
        this.stage = 1;
        this.speed = 4;
        this.player.reset();
        this.topObstacle.setActive(false);
        this.bottomObstacle.setActive(false);
        this.countdown = 100;
        running = true;
    }

    /**
     * Any size other than the configured one blocks play, because all layout uses the fixed width
     * and height fields.
     */
    protected final void sizeChanged(int width, int height) {
        if (width != Config.screenWidth || height != Config.screenHeight) {
            this.orientationOk = false;
            return;
        }
        this.orientationOk = true;
    }

    protected final void paint(Graphics graphics) {
        // Play stays halted while the mismatch lasts; the message is laid out with the live
        // getWidth so it fits the rotated screen.
        if (!this.orientationOk) {
            running = false;
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(255, 255, 255);
            graphics.drawString("screen orientation change", this.getWidth() / 2, 55, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("is not supported", this.getWidth() / 2, 75, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("Please switch back to", this.getWidth() / 2, 95, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("previous screen orientation", this.getWidth() / 2, 115, Graphics.HCENTER | Graphics.TOP);
        } else {
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, this.width, this.height);
            graphics.setClip(0, 0, this.width, this.height);
            graphics.setColor(255, 255, 255);
            int x;
            // Draws, and during active play also advances the game by one step, so game speed
            // follows the repaint rate.
            if (state == STATE_PLAY) {
                this.lifeBar.draw(graphics);
                this.topObstacle .draw(graphics);
                this.player.sprite.paint(graphics);
                this.bottomObstacle.draw(graphics);
                // Calls start(1) on every paint while paused and centres the pause image over the
                // play area.
                if (this.paused) {
                    this.soundPlayer.start(1);
                    graphics.drawImage(this.pauseImage, this.width / 2 - this.pauseImage.getWidth() / 2, this.height / 2 - this.pauseImage.getHeight() / 2, 0);
                }

                // frameCounter starts at 0, so the ready image stays up until the paint where it
                // reaches 41, about 42 paints; it is then reset to 0 for play.
                if (this.showReady) {
                    graphics.drawImage(this.readyImage, this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
                    if (this.frameCounter > 40) {
                        this.showReady = false;
                        this.frameCounter = 0;
                    }

                    ++this.frameCounter;
                }

                graphics.setFont(this.smallFont);
                graphics.setColor(255, 0, 0);
                // The bar starts at width/8 and spans lifeWidth*2, so a full bar ends at
                // 7*width/8; only 176 px wide screens place it at height/4 instead of height/5.
                if (this.width == 176) {
                    graphics.setColor(255, 0, 0);
                    x = this.width / 8;
                    graphics.fillRect(x, this.height / 4, this.lifeWidth << 1, this.height / 40);
                } else {
                    graphics.setColor(255, 0, 0);
                    x = this.width / 8;
                    graphics.fillRect(x, this.height / 5, this.lifeWidth << 1, this.height / 40);
                }

                this.soundButton.paint(graphics);
                // Stage 1 advances once its countdown reaches 0: stage 2 gets countdown 200 and
                // step width/40 (6 px at 240, so 15 hits empty a full bar). Stage 2 then gets 300
                // and width/60 (4 px, 23 hits).
                if (this.stage == 1 && this.lifeWidth >= 0 && this.countdown == 0 && !this.levelCleared) {
                    this.levelCleared = true;
                    this.frameCounter = 1;
                    ++this.stage;
                    this.countdown = 200;
                    this.step = this.width / 40;
                    // Speed goes from 4 to 2 on the first advance and stays 2 after that.
                    if (this.speed > 2) {
                        this.speed -= 2;
                    }
                } else if (this.stage == 2 && this.lifeWidth >= 0 && this.countdown == 0 && !this.levelCleared) {
                    this.levelCleared = true;
                    this.frameCounter = 1;
                    ++this.stage;
                    this.countdown = 300;
                    this.step = this.width / 60;
                    if (this.speed > 2) {
                        this.speed -= 2;
                    }
                }

                // One game step runs only when no overlay (ready, pause, level clear, lose, win)
                // is active and running is set.
                if (running && !this.levelCleared && !this.lost && !this.paused && !this.showReady && !this.won) {
                    // The life bar updates only while the player is not in the duck frame 0.
                    if (this.player.sprite.getFrame() != 0) {
                        this.lifeBar.update();
                    }

                    if (this.topObstacle .getSprite().isVisible()) {
                        this.topObstacle .animate();
                    }

                    if (this.soundButton.getFrame() == 0) {
                        this.soundPlayer.stop(1);
                    }

                    // Frames 4 to 7 advance and any other frame snaps back to 4, giving the loop
                    // 4, 5, 6, 7, 8, 4; jump and duck then override it for this paint.
                    if (this.player.sprite.getFrame() < 8 && this.player.sprite.getFrame() > 3) {
                        this.player.sprite.nextFrame();
                    } else {
                        this.player.sprite.setFrame(4);
                    }

                    // A key press or tap sets frameCounter to 1, and the jump ends on the step
                    // where it reads 15, about 14 steps in the air.
                    if (this.jumping) {
                        this.player.sprite.setFrame(1);
                        if (this.frameCounter % 15 == 0) {
                            this.jumping = false;
                        }
                    } else if (this.ducking) {
                        this.player.sprite.setFrame(0);
                    }

                    // bounding boxes: MicroEmulator 2.0.4's pixel-level test reads the wrong frame of a multi-frame sprite and throws
                    if (this.topObstacle .getSprite().isVisible() && this.player.sprite.getFrame() != 0 && this.topObstacle .getSprite().collidesWith(this.player.sprite, false)) {
                        this.topObstacle .getSprite().setVisible(false);
                        ++this.hits;
                        if (this.lifeWidth > 0) {
                            this.lifeWidth -= this.step;
                        }
                    }

                    if (this.bottomObstacle.getSprite().isVisible() && this.player.sprite.getFrame() != 1 && this.bottomObstacle.getSprite().collidesWith(this.player.sprite, false)) {
                        this.bottomObstacle.getSprite().setVisible(false);
                        ++this.hits;
                        if (this.lifeWidth > 0) {
                            this.lifeWidth -= this.step;
                        }
                    }

                    // Wraps so the modulo spawn tests keep working in long runs.
                    if (this.frameCounter >= 10000) {
                        this.frameCounter = 0;
                    } else {
                        ++this.frameCounter;
                    }

                    // Every 30th step the top obstacle spawns with a 1-in-2 chance, at y =
                    // 112*height/320 (112 on a 320 px screen). Every 20th step the bottom one
                    // spawns at 218*height/320. Both require an empty screen, and on steps that
                    // are multiples of 60 a top spawn blocks the bottom check.
                    this.randomValue = this.random.nextInt(2);
                    if (this.frameCounter % 30 == 0 && this.randomValue == 0 && !this.bottomObstacle.getSprite().isVisible() && !this.topObstacle .getSprite().isVisible()) {
                        this.topObstacle .getSprite().setVisible(true);
                        this.topObstacle .place(this.canvasWidth, 112 * this.height / 320);
                    }

                    if (this.frameCounter % 20 == 0 && !this.topObstacle.getSprite().isVisible() && !this.bottomObstacle.getSprite().isVisible()) {
                        this.bottomObstacle.getSprite().setVisible(true);
                        this.bottomObstacle.place(this.canvasWidth, 218 * this.height / 320);
                    }

                    // An obstacle is deactivated once its right edge passes x = 0.
                    if (this.topObstacle .getSprite().isVisible()) {
                        this.topObstacle .move();
                        x = this.topObstacle .getSprite().getX();
                        if (x + this.topObstacle.getSprite().getWidth() <= 0) {
                            this.topObstacle.setActive(false);
                        }
                    }

                    if (this.bottomObstacle.getSprite().isVisible()) {
                        this.bottomObstacle.move();
                        x = this.bottomObstacle.getSprite().getX();
                        if (x + this.bottomObstacle.getSprite().getWidth() <= 0) {
                            this.bottomObstacle.setActive(false);
                        }
                    }

                    // At 18 steps per unit, stage 1's countdown of 100 lasts roughly 1800 active
                    // steps.
                    if (this.tickCount % 18 == 0 && this.countdown > 0) {
                        --this.countdown;
                    }

                    if (this.tickCount >= 1000) {
                        this.tickCount = 0;
                    } else {
                        ++this.tickCount;
                    }

                    // frameCounter is set to 1 so the lose image shows before the end text.
                    if (this.lifeWidth <= 0) {
                        this.lost = true;
                        this.frameCounter = 1;
                    }

                    // Stage 3 starts at 300, so the game is won after 50 countdown units, roughly
                    // 900 steps, not at zero.
                    if (this.stage == 3 && this.countdown == 250) {
                        this.won = true;
                        this.frameCounter = 1;
                    }
                }

                // frameCounter is 1 on entry, so the next-level image shows for 49 paints; life
                // and hits are then restored for the new stage.
                if (this.levelCleared) {
                    graphics.drawImage(this.nextLevelImage, 0, this.height / 3, Graphics.TOP | Graphics.LEFT);
                    this.soundPlayer.start(1);
                    if (this.frameCounter % 50 == 0) {                       
                        this.frameCounter = 0;
                        this.hits = 0;
                        this.lifeWidth = 3 * this.width / 8;
                        this.levelCleared = false;
                        // A loaded full-screen ad switches the canvas to the ad state; otherwise
                        // play resumes at once.
                        if (FullScreenAd.adImage != null) {
                            running = false;
                            state = STATE_AD;
                        } else {
                            running = true;
                            if (this.soundButton.getFrame() == 0) {
                                this.soundPlayer.stop(1);
                            }
                        }
                    } else {
                        ++this.frameCounter;
                    }
                }

                // Paints 1 to 59 show the lose image. At 60 the end text is drawn and the counter
                // set to 0, and since 0 % 60 is 0, every later paint redraws the end text.
                if (this.lost) {
                    this.soundPlayer.start(1);
                    if (this.frameCounter % 60 == 0) {
                        this.drawGameOver(graphics);
                        this.frameCounter = 0;
                    } else {
                        graphics.drawImage(this.loseScreen.getImage(), this.width / 2 - this.loseScreen.getImage().getWidth() / 2, this.height / 2 - this.loseScreen.getImage().getHeight() / 2, 0);
                        ++this.frameCounter;
                    }
                }

                // Same timing as the lose screen, using the win image.
                if (this.won) {
                    this.soundPlayer.start(1);
                    if (this.frameCounter % 60 == 0) {
                        this.drawGameOver(graphics);
                        this.frameCounter = 0;
                    } else {
                        graphics.drawImage(this.winScreen.getImage(), this.width / 2 - this.winScreen.getImage().getWidth() / 2, this.height / 2 - this.winScreen.getImage().getHeight() / 2, 0);
                        ++this.frameCounter;
                    }
                }

                this.drawHud(graphics);
                graphics.drawImage(SplashScreen.backIcon, this.width - SplashScreen.backIcon.getWidth(), this.height - SplashScreen.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else if (state == STATE_AD) {
                this.fullScreenAd.paintAd(graphics);
            }
        }

    }

    /**
     * Input is ignored entirely while the orientation is wrong; every handled key triggers a
     * repaint.
     */
    protected final void keyPressed(int keyCode) {
        if (this.orientationOk) {
            if (state == STATE_PLAY) {
                switch (keyCode) {
                    // Key code -7 leaves to the main menu.
                    case -7:
                        this.midlet.showMainMenu();
                        this.soundPlayer.start(1);
                        break;
                    // Key code -6 cycles the sound button frame; frame 1 starts the sound and any
                    // other frame stops it.
                    case -6:
                        this.soundButton.nextFrame();
                        if (this.soundButton.getFrame() == 1) {
                            this.soundPlayer.start(1);
                        } else {
                            this.soundPlayer.stop(1);
                        }
                        break;
                    case -5:
                        this.selectItem();
                        break;
                    // Key code -2 pauses and moves the selection forward. running is computed
                    // before wrapping: from 2, the index goes to 3 and running becomes false, then
                    // the index wraps to 0. On reaching 1 running is set again, but the game stays
                    // paused until resumed.
                    case -2:
                        if (!this.paused) {
                            this.paused = true;
                        }

                        ++this.selectedIndex;
                        if (this.selectedIndex != this.baseIndex) {
                            running = false;
                        }

                        if (this.selectedIndex == this.baseIndex) {
                            running = true;
                        }

                        if (this.selectedIndex > this.maxIndex) {
                            this.selectedIndex = this.minIndex;
                        }

                        if (this.selectedIndex == this.baseIndex && !this.paused && !this.showReady) {
                            this.paused = true;
                        }

                        break;
                    // Key code -1 mirrors the previous case in reverse, wrapping below minIndex to
                    // maxIndex.
                    case -1:
                        if (!this.paused) {
                            this.paused = true;
                        }

                        --this.selectedIndex;
                        if (this.selectedIndex != this.baseIndex) {
                            running = false;
                        }

                        if (this.selectedIndex == this.baseIndex) {
                            running = true;
                        }

                        if (this.selectedIndex < this.minIndex) {
                            this.selectedIndex = this.maxIndex;
                        }

                        if (this.selectedIndex == this.baseIndex && !this.paused) {
                            this.paused = true;
                        }

                        break;
                    // Resumes from pause and deselects any banner.
                    case KEY_POUND:
                        if (this.paused) {
                            this.paused = false;
                            if (this.soundButton.getFrame() == 0) {
                                this.soundPlayer.stop(1);
                            }
                        }

                        this.selectedIndex = this.baseIndex;
                        running = true;
                        break;
                    case KEY_STAR:
                        if (!this.paused) {
                            this.paused = true;
                        }

                        running = false;
                        break;
                    // frameCounter is restarted so the jump lasts its full 14 steps.
                    case KEY_NUM2:
                        this.frameCounter = 1;
                        this.jumping = true;
                        break;
                    case KEY_NUM8:
                        System.out.println("down................");
                        this.ducking = true;
                        break;
                    default:
                        break;
                }
            } else {
                // In any state other than play, keys go to the full-screen ad.
                this.fullScreenAd.handleKey(keyCode);
            }

            this.repaint();
        }

    }

    /**
     * Releases are handled only while running, so during a pause jump and duck flags are cleared
     * by pointerReleased instead.
     */
    protected final void keyReleased(int keyCode) {
        if (this.orientationOk && running) {
            switch (keyCode) {
                // Key code -7 falls through to the shared break after opening the menu.
                case -7:
                    running = false;
                    this.midlet.showMainMenu();
                case -2:
                case -1:
                default:
                    break;
                case KEY_NUM2:
                    this.jumping = false;
                    break;
                case KEY_NUM8:
                    this.ducking = false;
            }
        }

    }

    /**
     * Index 0 opens the top banner link and baseIndex + 1 the bottom one; any other index resumes
     * play.
     */
    private void selectItem() {
        if (this.selectedIndex == 0) {
            this.openLink(MainCanvas.topAdUrl);
        } else if (this.selectedIndex == this.baseIndex + 1) {
            this.openLink(MainCanvas.bottomAdUrl);
        } else {
            if (this.paused) {
                this.paused = false;
            }

            this.selectedIndex = this.baseIndex;
            running = true;
        }

    }

    /**
     * Draws over the whole canvas; the first line depends on whether the round was lost or won,
     * and the second line is always drawn.
     */
    private void drawGameOver(Graphics graphics) {
        graphics.setFont(this.font);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(255, 255, 255);
        graphics.drawImage(MainCanvas.backgroundImage, this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        int centerX;
        int centerY;
        if (this.lost) {
            
            centerX = this.width / 2;
            centerY = this.height / 2;
            graphics.drawString("Oops! Your Life Bar is empty. ", centerX, centerY - this.font.getHeight(), Graphics.HCENTER | Graphics.TOP);
        } else if (this.won) {
            centerX = this.width / 2;
            centerY = this.height / 2;
            graphics.drawString("Congrats!  YOU WON: ", centerX, centerY - this.font.getHeight(), Graphics.HCENTER | Graphics.TOP);
        }

        centerX = this.width / 2;
        centerY = this.height / 2;
        graphics.drawString("Press Back to Play Again", centerX, centerY + this.font.getHeight(), Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * A 2 px green line marks the selected banner. The image held in bottomAdImage is drawn with
     * its bottom at the upper line, and topAdImage is drawn from the lower line. Failures,
     * including a null image, are caught and printed.
     */
    private void drawHud(Graphics graphics) {
        try {
            if (this.selectedIndex == 0) {
                graphics.setColor(0, 255, 0);
                graphics.fillRect(0, 50 - hudOffset, this.width, 2);
            }
            if (this.selectedIndex == this.baseIndex + 1) {
                graphics.setColor(0, 255, 0);
                graphics.fillRect(0, this.height - 50 - 2 + hudOffset, this.width, 2);
            }

            graphics.drawImage(MainCanvas.bottomAdImage, this.width / 2 - MainCanvas.bottomAdImage.getWidth() / 2, 50 - hudOffset, Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawImage(MainCanvas.topAdImage, this.width / 2 - MainCanvas.topAdImage.getWidth() / 2, this.height - 50 + hudOffset, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            System.out.println("Exception drawAdd with GameCanvas : " + e);
        }

    }

    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Regions are tested in order: back icon, top strip, bottom strip (both sized by topAdImage's
     * height), then the sound button. Only after those do game taps count, and only during
     * unfinished play.
     */
    protected final void pointerPressed(int x, int y) {
        if (x > this.width - SplashScreen.backIcon.getWidth() && y > this.height - SplashScreen.backIcon.getHeight()) {
            this.midlet.showMainMenu();
            this.soundPlayer.start(1);
        } else if (y < MainCanvas.topAdImage.getHeight()) {
            this.openLink(MainCanvas.topAdUrl);
        } else if (y >= this.height - MainCanvas.topAdImage.getHeight()) {
            this.paused = true;

            try {
                this.midlet.platformRequest(MainCanvas.bottomAdUrl);
            } catch (Exception e) {
                return;
            }
        } else if (x >= this.soundButton.getX() && x <= this.width && y >= this.soundButton.getY() && y <= this.soundButton.getY() + this.soundButton.getHeight()) {
            this.soundButton.nextFrame();
            if (this.soundButton.getFrame() == 1) {
                this.soundPlayer.start(1);
            } else {
                this.soundPlayer.stop(1);
            }
        } else if (running && !this.lost && !this.won) {
            // Taps in the banner bands select and open that banner link, which also pauses play.
            if (y >= this.height - 50 + hudOffset) {
                this.selectedIndex = this.baseIndex + 1;
                this.selectItem();
            } else if (y < 50 - hudOffset) {
                this.selectedIndex = 0;
                this.selectItem();
            }

            // A tap above 3/5 of the height jumps and one below ducks; a tap exactly on that line
            // does neither.
            if (x > 0 && y < 3 * this.getHeight() / 5) {
                this.frameCounter = 1;
                this.jumping = true;
            } else if (x > 0 && y > 3 * this.getHeight() / 5) {
                this.ducking = true;
            }
        }

    }

    /**
     * States other than play and pause pass the release to the full-screen ad.
     */
    protected final void pointerReleased(int x, int y) {
        if (this.orientationOk) {
            if (state != STATE_PLAY && state != STATE_PAUSE) {
                this.fullScreenAd.handlePointer(x, y);
            } else {
                this.jumping = false;
                this.ducking = false;
                // Releasing within one pause-image height of the vertical centre resumes a pause,
                // e.g. y from 126 to 194 exclusive on a 320 px screen with a 34 px image.
                if (x > 0 && x < this.width && y > this.getHeight() / 2 - this.pauseImage.getHeight() && y < this.getHeight() / 2 + this.pauseImage.getHeight() && this.paused) {
                    this.paused = false;
                    this.selectedIndex = this.baseIndex;
                    running = true;
                }

                if (x > this.width - SplashScreen.backIcon.getWidth() && y > this.height - SplashScreen.backIcon.getHeight()) {
                    running = false;
                    this.midlet.showMainMenu();
                }
            }
        }

    }

    protected final void showNotify() {
        System.out.println("game Canvas Show Notify()  ");
    }

    /**
     * Pauses first so play is frozen while the platform handles the request; a failed request is
     * ignored and the game stays paused.
     */
    private void openLink(String url) {
        this.paused = true;

        try {
            this.midlet.platformRequest(url);
        } catch (Exception e) {
        }

    }
}
