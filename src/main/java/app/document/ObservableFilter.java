/*
 * Two-argument predicate that logs a debug line and reports whether its first argument is a
 * FolderObservable; the second argument is ignored. INSTANCE is the shared instance.
 */
package app.document;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import logging.Logger2;

public final class ObservableFilter extends Lambda implements Function2 {
  public static final ObservableFilter INSTANCE=new ObservableFilter(2);

  public ObservableFilter(int unused) {
    super(unused);
  }

  @Override
  public Object invoke(Object first, Object second) {
    if (Logger2.level()>0) Logger2.debug("setupFolderSpinner - observe",null);
    return first instanceof FolderObservable;
  }
}
