package app.startup;

import aq.e_2;

public final class JsonConfig extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final JsonConfig DEFAULT = new JsonConfig(1);

  public JsonConfig(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(Object builder) {
    this.invoke((e_2)builder);
    return kotlin.Unit.INSTANCE;
  }

  /**
   * Sets four options on the builder of the shared json instance in StartupCardsViewModel.
   */
  public final void invoke(e_2 builder) {
    builder.f = true;
    builder.a = true;
    builder.c = true;
    builder.d = true;
  }
}
