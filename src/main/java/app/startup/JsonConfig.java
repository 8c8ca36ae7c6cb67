/*
 * Configures the shared kotlinx Json: indented output, default values encoded, unknown keys
 * ignored and lenient parsing.
 */
package app.startup;

import kotlinx.serialization.json.JsonBuilder;

public final class JsonConfig extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  /**
   * Arity 1 because invoke takes only the builder.
   */
  public static final JsonConfig DEFAULT = new JsonConfig(1);

  public JsonConfig(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(Object builder) {
    this.invoke((JsonBuilder)builder);
    return kotlin.Unit.INSTANCE;
  }

  public final void invoke(JsonBuilder builder) {
    builder.setPrettyPrint(true);
    builder.setEncodeDefaults(true);
    builder.setIgnoreUnknownKeys(true);
    builder.setLenient(true);
  }
}
