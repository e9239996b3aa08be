package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static drawing helpers shared by every screen: image loading and random numbers.
 */
public final class Draw {
   private static final Random rng = new Random();
   /** Frames a screen fade takes. */
   public static final int FADE_STEPS = 8;
   private static int fadeStep;

   /**
    * Callers name images without an extension (sprite sheets pass ".png"); both forms are found.
    * A missing image prints its name and gives null.
    */
   public static Image loadImage(String path) {
      try {
         // Only a missing ".png" is added, so "a" and "a.png" open the same file.
         return Image.createImage(path.endsWith(".png") ? path : path + ".png");
      } catch (Exception e) {
         System.out.println("image not found: " + path);
         return null;
      }
   }

   /** The lines of a UTF-8 text resource, trimmed, without the empty ones and the comments ('#'). */
   public static String[] readLines(String path) {
      String text;
      try {
         InputStream in = Draw.class.getResourceAsStream(path);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         int c;
         // The whole resource is read one byte at a time into memory before it is decoded.
         while ((c = in.read()) >= 0)
            bytes.write(c);
         in.close();
         text = new String(bytes.toByteArray(), "UTF-8");
      } catch (Exception e) {
         // A missing resource makes getResourceAsStream give null; the failed read is rethrown
         // with the path.
         throw new RuntimeException("not found: " + path);
      }
      Vector lines = new Vector();
      for (int start = 0, end; start < text.length(); start = end + 1) {
         // A last line without a newline runs to the end of the text; trim also removes the
         // carriage return of CRLF files.
         end = text.indexOf('\n', start);
         if (end < 0)
            end = text.length();
         String line = text.substring(start, end).trim();
         // A '#' counts only as the first character after trimming.
         if (line.length() > 0 && line.charAt(0) != '#')
            lines.addElement(line);
      }
      String[] result = new String[lines.size()];
      lines.copyInto(result);
      return result;
   }

   /** Fills a rectangle with a colour whose top byte is its opacity (0xCC000000 darkens). */
   public static void fillAlphaRect(Graphics g, int x, int y, int w, int h, int argb) {
      if (w <= 0 || h <= 0)
         return;
      // One row is built and drawn h times; drawRGB with alpha on blends by the top byte, so 0xCC
      // is 204 of 255.
      int[] row = new int[w];
      for (int i = 0; i < w; i++)
         row[i] = argb;
      for (int j = 0; j < h; j++)
         g.drawRGB(row, 0, w, x, y + j, w, 1, true);
   }

   /** Darkens the screen one step further; true once it is black. */
   public static boolean fadeOut(Graphics g) {
      // fadeStep runs 1 to 8: fadeOut darkness goes 1/8 to 8/8, fadeIn 7/8 down to 0; both share
      // the counter, so only one fade may run at a time.
      return fade(g, ++fadeStep);
   }

   /** Lightens the screen from black one step; true once it is clear. */
   public static boolean fadeIn(Graphics g) {
      return fade(g, FADE_STEPS - ++fadeStep);
   }

   private static boolean fade(Graphics g, int darkness) {
      // Darkness 4 gives 255 * 4 / 8 = 127, the colour 0x7F000000, half-transparent black.
      fillAlphaRect(g, 0, 0, GameConstants.screenWidth, GameConstants.screenHeight, (255 * darkness / FADE_STEPS) << 24);
      if (fadeStep < FADE_STEPS)
         return false;
      fadeStep = 0;
      return true;
   }


   /** Fills a rectangle with a colour whose top byte is its opacity. */
   public static void drawBox(Graphics g, int x, int y, int w, int h, int argb) {
      fillAlphaRect(g, x, y, w, h, argb);
   }

   /** A string in colour with a one-pixel outline around it. */
   public static void drawOutlinedString(Graphics g, String text, int x, int y, int anchor, int color, int outline) {
      g.setColor(outline);
      g.drawString(text, x - 1, y, anchor);
      g.drawString(text, x + 1, y, anchor);
      g.drawString(text, x, y - 1, anchor);
      g.drawString(text, x, y + 1, anchor);
      g.setColor(color);
      g.drawString(text, x, y, anchor);
   }

   /**
    * A number from a strip of ten digit cells w x h, its left edge at x: the strip's second row
    * when secondRow (another colour), spacing pixels between the digits.
    */
   public static void drawNumber(Image digits, Graphics g, int value, int x, int y, int w, int h, boolean visible, boolean secondRow, int spacing) {
      if (!visible)
         return;
      String text = String.valueOf(value);
      for (int i = 0; i < text.length(); i++)
         g.drawRegion(digits, (text.charAt(i) - '0') * w, secondRow ? h : 0, w, h, 0, x + i * (w + spacing), y, Graphics.TOP | Graphics.LEFT);
   }

   /**
    * Whether a touch at x,y falls on a zone of the screen: 0 up, 1 down, 2 left, 3 right (the edges
    * of the play area), 4 the left and 5 the right soft key (the bottom corners). inGameArea
    * moves the zones with the play area of a wider screen.
    */
   public static boolean isPointerInButton(int x, int y, int zone, boolean inGameArea) {
      if (inGameArea) {
         x -= GameConstants.gameAreaX;
         y -= GameConstants.gameAreaY;
      }
      // The zones are laid out for a 240 x 320 play area whatever the screen size.
      int w = 240, h = 320;
      // For example, down covers x 60 to 179 and y 230 to 289, and the soft keys take the bottom
      // 30 rows.
      int[][] zones = { { 60, 0, 120, 60 }, { 60, h - 90, 120, 60 }, { 0, 60, 60, h - 150 }, { w - 60, 60, 60, h - 150 }, { 0, h - 30, 60, 30 }, { w - 60, h - 30, 60, 30 } };
      int[] r = zones[zone];
      return x >= r[0] && y >= r[1] && x < r[0] + r[2] && y < r[1] + r[3];
   }

   /** The same test on the play area. */
   public static boolean isPointerInButton(int x, int y, int zone) {
      return isPointerInButton(x, y, zone, true);
   }

   /** Returns min..max-1, so random(0, array.length) is a valid index. */
   public static int random(int min, int max) {
      // >>> 1 clears the sign bit, so the remainder is never negative; max equal to min divides by
      // zero. random(0, 3) gives 0, 1 or 2.
      return min + (rng.nextInt() >>> 1) % (max - min);
   }
}
