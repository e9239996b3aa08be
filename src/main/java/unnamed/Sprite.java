package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite: numbered animations, each a list of frames cut from one image.
 *
 * The .sprite file is text, one entry a line, '#' starts a comment:
 *   f x y w h dx dy   a frame: the image region x,y,w,h, drawn at position + dx,dy
 *   a i j k ...       an animation: the frame numbers in order; the first line is animation 0
 */
public final class Sprite {
   public Image image;
   public int[][] frames;
   public int[][] animations;
   public int action;
   public int frame;
   public int x;
   public int y;
   public boolean loop = true;
   public boolean visible = true;

   /**
    * Frames are numbered in the order of their 'f' lines and animations in the order of their 'a'
    * lines. An 'a' line refers to frames by these numbers.
    */
   public Sprite(String spriteFile, String pngFile) {
      image = Draw.loadImage(pngFile);
      Vector frameRows = new Vector();
      Vector animRows = new Vector();
      String[] lines = Draw.readLines(spriteFile);
      for (int i = 0; i < lines.length; i++) {
         // The first character is the tag, so every line needs at least one. Comment lines are
         // parsed too, then discarded by the tag test.
         int[] values = numbers(lines[i].substring(1));
         if (lines[i].charAt(0) == 'f')
            frameRows.addElement(values);
         else if (lines[i].charAt(0) == 'a')
            animRows.addElement(values);
      }
      frames = new int[frameRows.size()][];
      frameRows.copyInto(frames);
      animations = new int[animRows.size()][];
      animRows.copyInto(animations);
   }

   /** A copy that shares the image and tables but keeps its own animation and position. */
   public Sprite(Sprite template) {
      image = template.image;
      frames = template.frames;
      animations = template.animations;
      action = template.action;
      loop = template.loop;
   }

   public void setAnimation(int animation) {
      // Choosing the running animation again does not restart it, so this can be called every
      // tick.
      if (action != animation)
         frame = 0;
      action = animation;
   }

   public int frameCount() {
      return animations[action].length;
   }

   /** One step of the current animation; a sprite that does not loop stays on its last frame. */
   public void advance() {
      // With 4 frames, frame 3 goes back to 0, or stays at 3 when loop is off.
      if (frame < frameCount() - 1)
         frame++;
      else if (loop)
         frame = 0;
   }

   public void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public int getWidth() {
      return frames[animations[action][frame]][2];
   }

   public void paint(Graphics g) {
      if (!visible || image == null)
         return;
      int[] f = frames[animations[action][frame]];
      // Transform 0 draws the region unrotated and unmirrored.
      g.drawRegion(image, f[0], f[1], f[2], f[3], 0, x + f[4], y + f[5], Graphics.TOP | Graphics.LEFT);
   }

   /**
    * A run of digits and '-' is one number; any other character separates numbers. For example, "
    * 10 -2 3" gives {10, -2, 3}.
    */
   private static int[] numbers(String text) {
      Vector values = new Vector();
      int start = -1;
      for (int i = 0; i <= text.length(); i++) {
         // A space past the end closes a number that runs to the last character.
         char c = i < text.length() ? text.charAt(i) : ' ';
         boolean digit = c == '-' || (c >= '0' && c <= '9');
         if (digit && start < 0)
            start = i;
         else if (!digit && start >= 0) {
            values.addElement(text.substring(start, i));
            start = -1;
         }
      }
      int[] result = new int[values.size()];
      for (int i = 0; i < result.length; i++)
         result[i] = Integer.parseInt((String) values.elementAt(i));
      return result;
   }
}
