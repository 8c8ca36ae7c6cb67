package app.document;

import app.callbacks.Callback2;

import app.functions.LambdaBase;

import logging.Logger;

public final class ObservableFilter extends LambdaBase implements Callback2 {
  public static final ObservableFilter INSTANCE=new ObservableFilter(2);

  public ObservableFilter(int unused) {
    super(unused);
  }

  @Override
  public Object invoke(Object first, Object second) {
    if (Logger.level()>0) Logger.debug("setupFolderSpinner - observe",null);
    // Accepts only FolderObservable events; the second argument is ignored.
    return first instanceof FolderObservable;
  }
}
