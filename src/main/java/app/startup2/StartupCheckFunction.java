/*
 * Function1 that ignores its argument: STARTUP_CHECK, kind 0, always yields TRUE, while
 * DEFAULT_CHECK and every other kind yield BlogConfig.instance.enabled, read at call time.
 */
package app.startup2;

import app.blog2.BlogConfig;

public final class StartupCheckFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final StartupCheckFunction STARTUP_CHECK = new StartupCheckFunction(0);
   public static final StartupCheckFunction DEFAULT_CHECK = new StartupCheckFunction(1);
   public final int kind;

   public StartupCheckFunction(int kind) {
      super(1);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object key) {
      Boolean result;
      switch (this.kind) {
         case 0:
            result = Boolean.TRUE;
            break;
         default:
            result = BlogConfig.instance.enabled;
      }

      return result;
   }
}
