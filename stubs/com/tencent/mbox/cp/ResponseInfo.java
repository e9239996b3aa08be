/*
 * STAND-IN for the reply of the Tencent MBox SDK: a result code (0 success) and a text.
 */
package com.tencent.mbox.cp;

public class ResponseInfo {
   public int a;
   public String b;

   public ResponseInfo(int code, String text) {
      a = code;
      b = text;
   }
}
