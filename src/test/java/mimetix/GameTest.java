/*
 * Drives a running game through the emulator and checks it by reading pixels of a 240x400
 * off-screen image that frames are painted into, plus private fields read by reflection. newGame
 * starts a game from the menu; play paints frames on the event thread until a condition holds,
 * optionally steering with dodge, which holds 2 to jump and 8 to duck while the obstacle or the
 * bee overlaps the player sprite. The colour constants are the fills each overlay shows at fixed
 * probe points, and lifeBar counts red pixels in row 81.
 */
package mimetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.BottomObstacle;
import unnamed.TopObstacle;

public class GameTest {
    /**
     * RGB values without alpha, as Phone.pixel returns them.
     */
    private static final int READY = 0xF08C00, PAUSE = 0x3C3CE6, NEXT_LEVEL = 0x28C828;
    private static final int LOSE = 0x960000, WIN = 0xFFD700, GAME_OVER = 0x141E50;
    /**
     * Shared by all tests here; newGame replaces both.
     */
    private static GameCanvas game;
    private static Image screen;

    private static void newGame() throws Exception {
        Phone.menu();
        Phone.key(-5);
        game = (GameCanvas) Phone.waitFor(GameCanvas.class);
        // Same size as the device Phone starts, so probe coordinates match screen coordinates.
        screen = Image.createImage(240, 400);
    }

    /** Paints frames as the game's refresh timer does, until the condition holds; false if it never did. */
    private static boolean play(int most, boolean dodge, BooleanSupplier until) throws InterruptedException {
        // An array so the lambda can set it; it is read only after onEventThread has waited for
        // the job to finish.
        boolean[] reached = {false};
        Phone.onEventThread(() -> {
            // The condition is tested after each frame, so play stops on the first frame that
            // meets it and paints at most most frames.
            for (int i = 0; i < most && !reached[0]; i++) {
                if (dodge) {
                    dodge();
                }
                // Each paint advances the game one frame; the tests rely on this, as the
                // obstacle's x drops between calls.
                game.paint(screen.getGraphics());
                reached[0] = until.getAsBoolean();
            }
        });
        return reached[0];
    }

    private static boolean play(int frames) throws InterruptedException {
        // The condition never holds, so exactly frames frames are painted.
        return play(frames, false, () -> false);
    }

    /** Jumps over the obstacle and ducks under the bee while they reach Gilli, and closes the ads between levels. */
    private static void dodge() {
        // While an ad is up, a release at (25, 160) closes it so play can go on to the next level.
        if (GameCanvas.state == GameCanvas.STATE_AD) {
            game.pointerReleased(25, 160);
        }
        Sprite gilli = ((unnamed.Player) Phone.field(game, "player")).sprite;
        Sprite obstacle = ((BottomObstacle) Phone.field(game, "bottomObstacle")).getSprite();
        Sprite bee = ((TopObstacle) Phone.field(game, "topObstacle")).getSprite();
        // Bounding-rectangle overlap only; the jump key is pressed once, guarded by the jumping
        // field, and released as soon as there is no overlap.
        if (obstacle.isVisible() && obstacle.collidesWith(gilli, false)) {
            if (!((Boolean) Phone.field(game, "jumping"))) {
                game.keyPressed(50);
            }
        } else {
            game.keyReleased(50);
        }
        // Same scheme for ducking with key 8 while the bee overlaps.
        if (bee.isVisible() && bee.collidesWith(gilli, false)) {
            if (!((Boolean) Phone.field(game, "ducking"))) {
                game.keyPressed(56);
            }
        } else {
            game.keyReleased(56);
        }
    }

    private static int pixel(int x, int y) {
        return Phone.pixel(screen, x, y);
    }

    /** The red life bar's length on screen. */
    private static int lifeBar() {
        int length = 0;
        // A full bar is 180 pixels in this row; one hit removes 20, as the first test shows.
        for (int x = 0; x < 240; x++) {
            length += pixel(x, 81) == 0xFF0000 ? 1 : 0;
        }
        return length;
    }

    private static int gilliFrame() {
        return ((unnamed.Player) Phone.field(game, "player")).sprite.getFrame();
    }

    private static int soundState() {
        // The media Player held inside the object stored in soundPlayer.
        return ((Player) Phone.field(Phone.field(game, "soundPlayer"), "player")).getState();
    }

    @Test
    public void startShowsReadyThenTheObstacleComesFromTheRightAndAHitShortensTheBar() throws Exception {
        newGame();
        play(1);
        assertEquals(READY, pixel(120, 200));
        // A new game starts with a full bar.
        assertEquals(180, lifeBar());
        Sprite obstacle = ((BottomObstacle) Phone.field(game, "bottomObstacle")).getSprite();
        assertTrue(play(100, false, () -> obstacle.isVisible()));
        int x = obstacle.getX();
        play(2);
        assertTrue(obstacle.getX() < x);
        // A hit costs 20 of the 180 pixels and hides the obstacle.
        assertTrue(play(100, false, () -> lifeBar() < 180));
        assertEquals(160, lifeBar());
        assertFalse(obstacle.isVisible());
    }

    @Test
    public void twoJumpsAndEightDucksByKeyAndByTouch() throws Exception {
        newGame();
        // For each input, the key or pointer is held while one frame is painted and the sprite
        // frame is read: 0 with 8 held, 1 with 2 held, then the same with touches low (y 300) and
        // high (y 150).
        play(45);
        Phone.key(50);
        Phone.display.keyPressed(56);
        play(1);
        assertEquals(0, gilliFrame());
        Phone.display.keyReleased(56);
        Phone.display.keyPressed(50);
        play(1);
        assertEquals(1, gilliFrame());
        Phone.key(50);
        Phone.display.pointerPressed(100, 300);
        play(1);
        assertEquals(0, gilliFrame());
        Phone.touch(100, 300);
        Phone.display.pointerPressed(100, 150);
        play(1);
        assertEquals(1, gilliFrame());
    }

    @Test
    public void anEmptyBarShowsTheLoseImageThenTheGameOverScreen() throws Exception {
        newGame();
        // Without dodging, hits empty the bar; 3000 frames only bounds the wait.
        assertTrue(play(3000, false, () -> pixel(120, 200) == LOSE));
        play(1);
        assertEquals(0, lifeBar());
        assertTrue(play(60, false, () -> pixel(5, 100) == GAME_OVER));
    }

    @Test
    public void eachClearedLevelShowsTheNextLevelImageAndStageThreeEndsInTheWinImage() throws Exception {
        newGame();
        assertTrue(play(3000, true, () -> pixel(220, 240) == NEXT_LEVEL));
        assertEquals(2, Phone.field(game, "stage"));
        // The next-level image may still show from the first clear, so the stage field must also
        // read 3.
        assertTrue(play(5000, true, () -> pixel(220, 240) == NEXT_LEVEL && (Integer) Phone.field(game, "stage") == 3));
        assertTrue(play(2000, true, () -> pixel(120, 200) == WIN));
        assertTrue(play(60, false, () -> pixel(5, 100) == GAME_OVER));
    }

    @Test
    public void theAdBetweenLevelsOpensByTouchAndClosesByKeyBackToTheGame() throws Exception {
        newGame();
        FullScreenAd ad = (FullScreenAd) Phone.field(game, "fullScreenAd");
        // Waits until the full-screen ad image has loaded before playing to a level break.
        waitForAd();
        assertTrue(play(3000, true, () -> GameCanvas.state == GameCanvas.STATE_AD));
        // The game stops running while the ad is shown.
        assertFalse(GameCanvas.running);
        int before = Phone.urls.size();
        Phone.touch(215, 210);
        assertTrue(Phone.lastUrl(before).startsWith("http://localhost/"));
        // the clicked ad is gone: the game shows again, halted until # resumes it
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        assertFalse(GameCanvas.running);
        Phone.key(35);
        assertTrue(GameCanvas.running);
        // Loads another ad for the next level break.
        ad.refreshAd();
        waitForAd();
        assertTrue(play(5000, true, () -> GameCanvas.state == GameCanvas.STATE_AD));
        // This time up then fire close the ad and play resumes at once.
        Phone.key(-1);
        Phone.key(-5);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        assertTrue(GameCanvas.running);
    }

    private static void waitForAd() throws InterruptedException {
        // Gives up after 250 polls of 50 ms, about 12.5 s.
        for (int i = 0; i < 250 && FullScreenAd.adImage == null; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void starPausesHashResumesAndATouchOnThePauseImageResumes() throws Exception {
        newGame();
        play(45);
        // Key 42 (*) pauses; the obstacle keeps its x over 30 painted frames.
        Phone.key(42);
        Sprite obstacle = ((BottomObstacle) Phone.field(game, "bottomObstacle")).getSprite();
        int x = obstacle.getX();
        play(30);
        assertEquals(PAUSE, pixel(120, 200));
        assertEquals(x, obstacle.getX());
        Phone.key(35);
        play(1);
        assertFalse(pixel(120, 200) == PAUSE);
        Phone.key(42);
        // A touch at the probed centre of the pause image resumes as well.
        Phone.touch(120, 200);
        play(1);
        assertFalse(pixel(120, 200) == PAUSE);
        // up pauses and selects the top banner, down twice the bottom one; fire opens the selected one
        MainCanvas.topAdUrl = "http://localhost/top";
        MainCanvas.bottomAdUrl = "http://localhost/bottom";
        Phone.key(-1);
        int before = Phone.urls.size();
        Phone.key(-5);
        assertEquals("http://localhost/top", Phone.lastUrl(before));
        Phone.key(-2);
        Phone.key(-2);
        before = Phone.urls.size();
        Phone.key(-5);
        assertEquals("http://localhost/bottom", Phone.lastUrl(before));
    }

    @Test
    public void leftSoftKeyAndTheSoundButtonToggleTheMusic() throws Exception {
        newGame();
        // Left soft key (-6): the first press starts the music, the second leaves the player
        // PREFETCHED; the touch at (225, 70) does the same.
        Phone.key(-6);
        assertEquals(Player.STARTED, soundState());
        Phone.key(-6);
        assertEquals(Player.PREFETCHED, soundState());
        Phone.touch(225, 70);
        assertEquals(Player.STARTED, soundState());
        Phone.touch(225, 70);
        assertEquals(Player.PREFETCHED, soundState());
    }

    @Test
    public void backReturnsToTheMenuAndStartBeginsANewGame() throws Exception {
        newGame();
        // Lose some life first so the reset on a new game shows.
        assertTrue(play(300, false, () -> lifeBar() < 180));
        // Right soft key (-7) goes back to the menu.
        Phone.key(-7);
        Phone.waitFor(MainCanvas.class);
        Phone.key(-5);
        Phone.waitFor(GameCanvas.class);
        play(1);
        assertEquals(READY, pixel(120, 200));
        assertEquals(180, lifeBar());
        // The back icon at (230, 390) also returns to the menu.
        Phone.touch(230, 390);
        Phone.waitFor(MainCanvas.class);
    }
}
