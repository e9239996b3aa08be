package unnamed;

import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The music player: one track at a time, named without path or extension (/music/NAME.mid).
 * volume 0 means the music option is off, so nothing is played.
 */
public final class Sound {
   /**
    * 0 turns the music off. play still records the track, and playBgm can start it once the volume
    * is raised again.
    */
   public int volume = 100;
   public Player player;
   public String track;
   public boolean looping;

   public void play(String name, boolean loop) {
      // Recorded before the volume check so that playBgm can start this track once music is
      // switched back on.
      track = name;
      looping = loop;
      // Only one player at a time: the previous one is stopped and closed first.
      stop();
      if (volume == 0)
         return;
      try {
         InputStream in = getClass().getResourceAsStream("/music/" + name + ".mid");
         player = Manager.createPlayer(in, "audio/midi");
         // A loop count of -1 repeats without end; 1 plays the track once.
         player.setLoopCount(loop ? -1 : 1);
         player.start();
      } catch (Exception e) {
         // A phone without a MIDI synthesizer plays the game silently.
         player = null;
      }
   }

   /** Starts the last track again, as after a pause or when music is switched back on. */
   public void playBgm() {
      if (track != null)
         play(track, looping);
   }

   public void stop() {
      if (player == null)
         return;
      try {
         // stop may throw. The player is still closed and dropped afterwards.
         player.stop();
      } catch (Exception e) {
      }
      player.close();
      player = null;
   }
}
