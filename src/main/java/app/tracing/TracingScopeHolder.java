/*
 * Wrapper around one c_2 context, created by TracingContextHolder.currentContext().
 */
package app.tracing;

import dm.c_2;

public final class TracingScopeHolder {
   public final c_2 context;

   public TracingScopeHolder(c_2 context) {
      this.context = context;
   }
}
