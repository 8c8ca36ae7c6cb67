/*
 * No-argument function whose shared instance makes a new MutableLiveData holding the long 0 on
 * each call. PrecisionViewModel uses it as the lazy initializer for its view state.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ZeroLongLiveDataFactory extends Lambda implements Function0
{
    public static final ZeroLongLiveDataFactory instance = new ZeroLongLiveDataFactory(0);

    public ZeroLongLiveDataFactory(int value)
    {
        // The int given to Lambda is the arity, so the instance passes 0 to match Function0.
        super(value);
    }

    @Override
    public final Object invoke()
    {
        MutableLiveData liveData = new MutableLiveData();
        // setValue must run on the main thread, so invoke has to be called there.
        liveData.setValue((long)0);
        return liveData;
    }
}
