package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for app screens; subclasses must handle painting, release and both key and pointer press
 * and release events.
 */
public abstract class Screen {
   public AppMidlet app;

   public Screen(AppMidlet app) {
      this.app = app;
   }

   public abstract void paint(Graphics graphics);

   public abstract void release();

   public abstract void keyPressed(int keyCode);

   public abstract void pointerPressed(int x, int y);

   public abstract void keyReleased(int keyCode);

   public abstract void pointerReleased(int x, int y);
}
