/*
 * Shows a fixed disclaimer paragraph, word-wrapped to the canvas width, between the top and bottom
 * ad banners. MainCanvas calls paintDisclaimer while in its disclaimer state and forwards key
 * presses and pointer releases here. The screen reads MainCanvas's static banner images and
 * offset, and it leaves by writing canvas.state back to the menu state. On canvases shorter than
 * 240 px the text is clipped between the banners and scrolls up 5 px per paint. Once the last line
 * rises above the bottom banner, the text restarts from the bottom of the clip.
 */
package mimetix;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen {

    private MainCanvas canvas;
    private int canvasWidth;
    /**
     * Package-private because MainCanvas.pointerPressed reads it to hit-test the bottom banner; it
     * is refreshed from the canvas on every paint.
     */
    int canvasHeight;
    private String disclaimerText =
            "This app is for fun and entertainment purpose only. " +
            "The results are for entertainment purposes only, and as such, " +
            "they come with no guarantee of accuracy or usability of the " +
            "information and advice contained within.";
    private String[] lines;
    private int textY;
    private int lineIndex;
    /**
     * Pixels subtracted from the text's starting y. It starts at MainCanvas.adOffset and is
     * advanced or reset only by short-screen paints.
     */
    private int scrollOffset = 0;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public DisclaimerScreen(final MainCanvas canvas) {
        this.canvas = canvas;
        canvasHeight = canvas.getHeight();
        canvasWidth = canvas.getWidth();
        scrollOffset = MainCanvas.adOffset;
    }

    final void paintDisclaimer(final Graphics g) {
        canvasHeight = canvas.getHeight();
        canvasWidth = canvas.getWidth();
        g.setColor(255, 255, 255);
        // Rewrapped on every paint, so the lines follow the current canvas width.
        lines = HelpScreen.wrapText(disclaimerText, font, canvasWidth);

        if (canvasHeight < 240) {
            textY = MainCanvas.topAdImage.getHeight() + 5 - scrollOffset;
            lineIndex = 0;
            g.setFont(font);
            // The clip keeps the scrolling text between the banners: with a 50 px banner on a 220
            // px canvas it spans y 55 to 165.
            g.setClip(0, MainCanvas.topAdImage.getHeight() + 5, canvasWidth, canvasHeight - 2 * (MainCanvas.topAdImage.getHeight()) - 10);
            while (lineIndex < lines.length) {

                g.drawString(lines[lineIndex], 2, textY, Graphics.LEFT | Graphics.TOP);
                textY += font.getHeight();
                lineIndex++;
            }
            // textY now sits just below the last line. While that point plus one line still
            // reaches the bottom banner, the text moves up 5 px per paint.
            if (textY + font.getHeight() > canvasHeight - MainCanvas.topAdImage.getHeight()) {
                scrollOffset += 5;
            }
            if (textY + font.getHeight() < canvasHeight - MainCanvas.topAdImage.getHeight()) {
                // Once the text has cleared, the offset turns negative so the next paint starts
                // the text at the clip's bottom: in the example, -220 + 110 = -110, giving a start
                // y of 55 + 110 = 165.
                scrollOffset = -canvasHeight + 2 * (MainCanvas.topAdImage.getHeight() + 5);
            }
            // Restores the full-canvas clip so the highlight strips and back icon drawn below are
            // not cut off.
            g.setClip(0, 0, canvasWidth, canvasHeight);
        } else {
            textY = MainCanvas.topAdImage.getHeight() + 5;
            lineIndex = 0;
            g.setFont(font);
            while (lineIndex < lines.length) {

                g.drawString(lines[lineIndex], 2, textY, Graphics.LEFT | Graphics.TOP);
                textY += font.getHeight();
                lineIndex++;
            }
        }


        // Draws 2 px highlight strips at the inner edges of the two banners; any exception here is
        // swallowed so the back icon still gets drawn.
        try {
            if (MainCanvas.topAdImage != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, MainCanvas.topAdImage.getHeight() - MainCanvas.adOffset, canvasWidth, 2);
            }
            if (MainCanvas.bottomAdImage != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, canvasHeight - MainCanvas.topAdImage.getHeight() - 2 + MainCanvas.adOffset, canvasWidth, 2);
            }
        } catch (Exception ex) {
        }

        g.drawImage(SplashScreen.backIcon, canvasWidth - SplashScreen.backIcon.getWidth(), canvasHeight - SplashScreen.backIcon.getHeight(),
                Graphics.TOP | Graphics.LEFT);




    }

    protected final void handleKey(final int keyCode) {
        // -7: back soft key, -5: fire
        switch (keyCode) {
            case -7:
                canvas.state = canvas.menuState;
                break;

            case -5:
                try {
                    canvas.midlet.platformRequest(MainCanvas.bottomAdUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
                break;
        }
    }

    /**
     * A tap on the bottom banner (outside the back icon's corner) or anywhere on the top banner
     * opens the ad link; a tap on the back icon returns to the menu.
     */
    protected final void handlePointer(final int x, final int y) {
        // These two rectangles together cover the bottom banner band except the bottom-right
        // corner occupied by the back icon.
        if ((x > 0 && x < canvasWidth && y > canvasHeight - MainCanvas.topAdImage.getHeight() && y < canvasHeight - SplashScreen.backIcon.getHeight())
                || (x > 0 && x < canvasWidth - SplashScreen.backIcon.getWidth() && y > canvasHeight - MainCanvas.topAdImage.getHeight() && y < canvasHeight)) {
            handleKey(-5);
        } else if (x > 0 && x < canvasWidth && y > 0 && y < MainCanvas.topAdImage.getHeight()) {
            handleKey(-5);
        } else if (x > canvasWidth - SplashScreen.backIcon.getWidth() && y > canvasHeight - SplashScreen.backIcon.getHeight()) {
            canvas.state = canvas.menuState;
        }

    }
}
