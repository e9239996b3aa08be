package unnamed;

import java.util.Random;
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
         return Image.createImage(path.endsWith(".png") ? path : path + ".png");
      } catch (Exception e) {
         System.out.println("image not found: " + path);
         return null;
      }
   }

   /** Fills a rectangle with a colour whose top byte is its opacity (0xCC000000 darkens). */
   public static void fillAlphaRect(Graphics g, int x, int y, int w, int h, int argb) {
      if (w <= 0 || h <= 0)
         return;
      int[] row = new int[w];
      for (int i = 0; i < w; i++)
         row[i] = argb;
      for (int j = 0; j < h; j++)
         g.drawRGB(row, 0, w, x, y + j, w, 1, true);
   }

   /** Darkens the screen one step further; true once it is black. */
   public static boolean fadeOut(Graphics g) {
      return fade(g, ++fadeStep);
   }

   /** Lightens the screen from black one step; true once it is clear. */
   public static boolean fadeIn(Graphics g) {
      return fade(g, FADE_STEPS - ++fadeStep);
   }

   private static boolean fade(Graphics g, int darkness) {
      fillAlphaRect(g, 0, 0, GameConstants.screenWidth, GameConstants.screenHeight, (255 * darkness / FADE_STEPS) << 24);
      if (fadeStep < FADE_STEPS)
         return false;
      fadeStep = 0;
      return true;
   }

   /** Returns min..max-1, so random(0, array.length) is a valid index. */
   public static int random(int min, int max) {
      return min + (rng.nextInt() >>> 1) % (max - min);
   }
}
