/*
 * Holds one shared SpanKey named "opencensus-trace-span-key", built with 25.
 */
package app.tracing;

import app.multi.SpanKey;

public abstract class SpanKeys {
   public static final SpanKey SPAN_KEY = new SpanKey("opencensus-trace-span-key", 25);
}
