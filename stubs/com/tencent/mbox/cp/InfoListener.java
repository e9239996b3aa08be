/*
 * STAND-IN for the listener of the Tencent MBox SDK (QQ community, leaderboard, score upload),
 * which no registry serves: the one call the game implements.
 */
package com.tencent.mbox.cp;

public interface InfoListener {
   /** A reply: its type (12 the leaderboard, 3 an upload) and its code and text. */
   void a(int type, ResponseInfo info);
}
