package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The base of the story scenes: the field calls frame() every frame while a scene plays. update()
 * sets the scene up once, paintScene() steps it, paint() draws what lies over it.
 */
public class GameScreen {
   public GameCanvas game;
   public int state;
   public int frameDelay;
   public boolean started;

   public GameScreen(GameCanvas game) {
      this.game = game;
   }

   public void update() {
   }

   /** A scene with no steps of its own is over at once. */
   public void paintScene(Graphics g) {
      game.sceneDone = true;
   }

   public void paint(Graphics g) {
   }

   public void frame(Graphics g) {
      if (!started) {
         started = true;
         update();
      }
      paintScene(g);
      paint(g);
   }

   public void keyPressed(int keyCode) {
   }
}
