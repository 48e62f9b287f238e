/*
 * Draws strings with a bitmap font. The constructor loads a font sheet into a static image and
 * slices it into 6×8-pixel sprite frames. drawText places each character in turn, six pixels
 * apart, and paints the frame found at that character's position in charset.
 */
package mimetix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {

    private Sprite sprite;
    /**
     * Each character's index in this string is its frame number in the font sheet, so this order
     * must match the image.
     */
    private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    private static Image fontImage;
    private int textX;
    private int textY;

    public TextRenderer() {
        try {
            fontImage = Image.createImage("/res/Text.png");
        } catch (Exception e) {
            System.out.println("Image is not loading ");
        }
        sprite = new Sprite(fontImage, 6, 8);
    }

    public final void drawText(final Graphics g, final String str, int startX, int startY, int yAlign, int xAlign) {
        int width = str.length();
        // the alignment arguments are not used; these fixed modes apply to every call
        int verticalMode = 6;
        int horizontalMode = 5;
        if (verticalMode == 1) {
            textY = startY;
        } else if (verticalMode == 2) {
            textY = startY + 8;
        } else if (verticalMode == 6) {
            // Offsets by half of the 8-pixel glyph height.
            textY = startY + 4;
        }
        if (horizontalMode == 3) {
            textX = startX;
        } else if (horizontalMode == 4) {
            textX = startX - width * 6;
        } else if (horizontalMode == 5) {
            // Centres the text: for "HI" at startX 40, 40 - 2*6/2 gives 34, so the glyphs start at
            // x 34 and 40.
            textX = startX - width * 6 / 2;
        }
        for (int i = 0; i < str.length(); i++) {
            int find = charset.indexOf(str.charAt(i));
            sprite.setRefPixelPosition(textX + i * 6, textY);
            sprite.setFrame(find);
            sprite.paint(g);
        }

    }
}
