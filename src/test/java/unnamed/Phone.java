package unnamed;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator without a window (record stores in files, so saves outlive a restart), and presses its keys. */
final class Phone {
   static AppMidlet start() throws Exception {
      Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "--resizableDevice", "240", "320", "unnamed.AppMidlet" });
      return (AppMidlet) MIDletBridge.getCurrentMIDlet();
   }

   /** Waits up to ten seconds for the MIDlet to reach the state. */
   static void waitUntil(AppMidlet app, int state) throws InterruptedException {
      for (int i = 0; i < 200 && (app.state != state || app.stateChanged || app.loading != null); i++)
         Thread.sleep(50);
      if (app.state != state)
         throw new AssertionError("state " + app.state + ", expected " + state);
   }

   /** A key press and release, then two frames for the screens to act on it. */
   static void press(AppMidlet app, int keyCode) throws InterruptedException {
      app.canvas.keyPressed(keyCode);
      app.canvas.keyReleased(keyCode);
      Thread.sleep(2 * 1000 / AppMidlet.FPS);
   }
}
