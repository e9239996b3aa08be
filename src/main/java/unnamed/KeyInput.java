package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A box of text with three control characters: one breaks the line, one starts and one ends a
 * highlighted run. Up and down scroll it a line; reset scrolls back to the top.
 */
public final class KeyInput {
   public char newline;
   public char highlightOn;
   public char highlightOff;
   public int scroll;

   public KeyInput(char newline, char highlightOn, char highlightOff) {
      this.newline = newline;
      this.highlightOn = highlightOn;
      this.highlightOff = highlightOff;
   }

   public void reset() {
      scroll = 0;
   }

   /** Draws the text in a box over the lower part of the screen, highlighted runs in red. */
   public void drawText(Graphics g, String markup) {
      int lineH = GameConstants.smallFont.getHeight() + 2;
      int top = GameConstants.gameAreaY + 110;
      Draw.fillAlphaRect(g, GameConstants.gameAreaX + 10, top - 4, 220, 150, 0xCC000000);
      g.setFont(GameConstants.smallFont);
      // Lines scrolled past start negative, so they are measured for wrapping but not drawn.
      int x = GameConstants.gameAreaX + 16, line = -scroll;
      boolean highlighted = false;
      for (int i = 0; i < markup.length(); i++) {
         char c = markup.charAt(i);
         if (c == newline) {
            line++;
            x = GameConstants.gameAreaX + 16;
         } else if (c == highlightOn || c == highlightOff)
            highlighted = c == highlightOn;
         else {
            // Only 140 / lineH rows are drawn. Text below them still counts lines but stays
            // hidden.
            if (line >= 0 && line < 140 / lineH) {
               g.setColor(highlighted ? GameConstants.colorRed : GameConstants.colorWhite);
               g.drawChar(c, x, top + line * lineH, Graphics.TOP | Graphics.LEFT);
            }
            x += GameConstants.smallFont.charWidth(c);
            // Wrapping happens after the character that crossed the right edge, so that character
            // can overhang the box.
            if (x > GameConstants.gameAreaX + 220) {
               line++;
               x = GameConstants.gameAreaX + 16;
            }
         }
      }
   }

   public void keyPressed(int key) {
      // Scroll never goes below 0. Down has no upper bound, so scrolling past the end shows an
      // empty box.
      if (key == GameConstants.keyUp && scroll > 0)
         scroll--;
      else if (key == GameConstants.keyDown)
         scroll++;
   }

   public void keyReleased(int key) {
   }

   public void pointerPressed(int x, int y) {
      if (Draw.isPointerInButton(x, y, GameConstants.zoneUp, true) && scroll > 0)
         scroll--;
      else if (Draw.isPointerInButton(x, y, GameConstants.zoneDown, true))
         scroll++;
   }

   public void pointerReleased(int x) {
   }
}
