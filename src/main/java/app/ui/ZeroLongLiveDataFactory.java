package app.ui;

import androidx.lifecycle.MutableLiveData;

import wm.DismissListener;
import lambdas.EnumBase;

/**
 * Shared factory whose live data starts at the long value zero rather than empty.
 */
public final class ZeroLongLiveDataFactory extends EnumBase implements DismissListener
{
    public static final ZeroLongLiveDataFactory instance = new ZeroLongLiveDataFactory(0);

    public ZeroLongLiveDataFactory(int value)
    {
        super(value);
    }

    @Override
    public final Object createLiveData()
    {
        MutableLiveData liveData = new MutableLiveData();
        liveData.k((long)0);
        return liveData;
    }
}
