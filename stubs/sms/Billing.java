/*
 * STAND-IN for the SMS billing through which a phone buys the secret arts. It sends no message and
 * charges nothing: it answers unpaid, unless a test has set it paid with its own call.
 */
package sms;

public final class Billing {
   private static boolean paid;

   /** Only a test calls this. */
   public static void setPaid(boolean answer) {
      paid = answer;
   }

   /** Asks to buy the art with this code; true when the purchase is paid. */
   public static boolean buy(int code) {
      return paid;
   }
}
