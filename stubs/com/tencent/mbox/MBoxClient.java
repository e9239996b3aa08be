/*
 * STAND-IN for the client of the Tencent MBox service (QQ community, leaderboard, score upload),
 * which no registry serves. It is its own service: the scores uploaded on this phone are its
 * board, kept in the phone's record store "mbox", one record "score|nickname" each. Every reply
 * comes on its own thread; the community shows the board until Back gives the display back.
 */
package com.tencent.mbox;

import com.tencent.mbox.cp.InfoListener;
import com.tencent.mbox.cp.ResponseInfo;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class MBoxClient implements CommandListener {
   /** The name scores from this phone go under. */
   public static final String NICKNAME = "本机玩家";
   public static final int BOARD = 2005, COMMUNITY = 1;

   private Display display;
   private Displayable gameScreen;
   private InfoListener listener;

   public MBoxClient(MIDlet midlet, Display display, Displayable gameScreen, InfoListener listener, int screenW, int screenH, int softLeft, int softRight, int count, int gameId, String key) {
      this.display = display;
      this.gameScreen = gameScreen;
      this.listener = listener;
   }

   /** 2005: the top ten, best first, as "score|nickname|" pairs, answered as type 12. */
   public void a(int request) {
      if (request == BOARD)
         reply(12, 0, board());
   }

   /** (1, n): the community: the board on a screen of its own, Back returns to the game. */
   public void a(int request, int count) {
      if (request != COMMUNITY)
         return;
      Form form = new Form("QQ社区");
      String[] scores = top(count);
      for (int i = 0; i < scores.length; i++)
         form.append((i + 1) + ". " + scores[i].replace('|', ' ') + "\n");
      form.addCommand(new Command("返回", Command.BACK, 1));
      form.setCommandListener(this);
      display.setCurrent(form);
   }

   public void commandAction(Command c, Displayable d) {
      display.setCurrent(gameScreen);
   }

   /** Uploads a score; the reply (type 3) tells its rank on the board. */
   public void a(int score, String name, int a, int b, String c, String d, String e) {
      try {
         RecordStore store = RecordStore.openRecordStore("mbox", true);
         byte[] record = (score + "|" + NICKNAME).getBytes("UTF-8");
         store.addRecord(record, 0, record.length);
         store.closeRecordStore();
      } catch (Exception ex) {
         reply(3, 1, null);
         return;
      }
      int rank = 1;
      String[] scores = top(Integer.MAX_VALUE);
      for (int i = 0; i < scores.length; i++)
         if (value(scores[i]) > score)
            rank++;
      reply(3, 0, "上传成功，您的积分" + score + "在排行榜第" + rank + "名");
   }

   private void reply(final int type, final int code, final String text) {
      new Thread() {
         public void run() {
            listener.a(type, new ResponseInfo(code, text));
         }
      }.start();
   }

   private String board() {
      String[] scores = top(10);
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < scores.length; i++)
         text.append(scores[i]).append('|');
      return text.toString();
   }

   private static int value(String entry) {
      return Integer.parseInt(entry.substring(0, entry.indexOf('|')));
   }

   /** The best count scores as "score|nickname", best first. */
   private static String[] top(int count) {
      Vector scores = new Vector();
      try {
         RecordStore store = RecordStore.openRecordStore("mbox", true);
         for (int id = 1; id <= store.getNextRecordID() - 1; id++) {
            String entry = new String(store.getRecord(id), "UTF-8");
            int at = 0;
            while (at < scores.size() && value(entry) <= value((String) scores.elementAt(at)))
               at++;
            scores.insertElementAt(entry, at);
         }
         store.closeRecordStore();
      } catch (Exception e) {
         // An empty store is an empty board.
      }
      int n = Math.min(count, scores.size());
      String[] best = new String[n];
      for (int i = 0; i < n; i++)
         best[i] = (String) scores.elementAt(i);
      return best;
   }
}
