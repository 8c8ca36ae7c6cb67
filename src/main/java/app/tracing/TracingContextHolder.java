package app.tracing;

import dm.c_2;
import dm.h_2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Picks a TracingContextManager once, while the class initializes, and exposes the current
 * context. The manager is the OpenTelemetry shim class loaded by name and passed through v4.k_2.k,
 * or a plain TracingContextManager when that class is absent. currentContext wraps h_2.b's value,
 * or c_2.d when that value is null, in a new TracingScopeHolder.
 */
public abstract class TracingContextHolder {
   public static final Logger logger = Logger.getLogger(TracingContextHolder.class.getName());
   public static final TracingContextManager manager = tryLoadTracingContextManager();

   private static TracingContextManager tryLoadTracingContextManager() {
      ClassLoader classLoader = TracingContextManager.class.getClassLoader();

      TracingContextManager loaded;
      try {
         // Passing true runs the loaded class's static initializer here.
         Class implementation = Class.forName("io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, classLoader);
         loaded = (TracingContextManager) v4.k_2.k(implementation, TracingContextManager.class);
      } catch (ClassNotFoundException e) {
         logger.log(Level.FINE, "Couldn't load full implementation for OpenTelemetry context manager, now loading original implementation.", e);
         loaded = new TracingContextManager();
      }

      return loaded;
   }

   public static TracingScopeHolder currentContext() {
      c_2 current = (c_2) h_2.b.get();
      if (current == null) {
         current = c_2.d;
      }
      c_2 context = current == null ? c_2.d : current;
      return new TracingScopeHolder(context);
   }
}
