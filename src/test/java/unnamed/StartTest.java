package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
   @Test
   public void startShowsLoadingThenTitleMenuWithItsMusicWhoseEntriesMoveAndMusicToggles() throws Exception {
      AppMidlet app = Phone.start();
      // This is checked at once, because the loading screen is gone by the time the title is
      // reached.
      assertTrue(app.loading instanceof LoadingScreen);
      Phone.waitUntil(app, AppMidlet.STATE_TITLE);
      assertTrue(app.screen instanceof TitleScreen);
      TitleScreen title = (TitleScreen) app.screen;
      assertEquals(TitleScreen.NEW_GAME, title.selectedIndex);
      assertEquals("mj1", app.sound.track);
      assertNotNull(app.sound.player);
      // Two Downs from NEW_GAME reach MUSIC.
      Phone.press(app, GameConstants.keyDown);
      Phone.press(app, GameConstants.keyDown);
      assertEquals(TitleScreen.MUSIC, title.selectedIndex);
      Phone.press(app, GameConstants.keyFire);
      assertFalse(GameConstants.musicEnabled);
      // With music off, the volume is 0 and the player is released, not just paused.
      assertEquals(0, app.sound.volume);
      assertNull(app.sound.player);
      Phone.press(app, GameConstants.keyFire);
      assertTrue(GameConstants.musicEnabled);
      assertNotNull(app.sound.player);
      Phone.press(app, GameConstants.keyUp);
      Phone.press(app, GameConstants.keyUp);
      Phone.press(app, GameConstants.keyUp);
      assertEquals(TitleScreen.EXIT, title.selectedIndex);
      Phone.press(app, GameConstants.keyFire);
      // EXIT stops the frame loop.
      assertFalse(app.running);
   }
}
