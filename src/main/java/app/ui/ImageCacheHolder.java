package app.ui;

import androidx.appcompat.widget.f2;

public final class ImageCacheHolder
{
    public final f2 lruCache;

    public ImageCacheHolder()
    {
        // 5% of the maximum heap, in kilobytes
        int size = (int)((double)(Runtime.getRuntime().maxMemory() / 1024) * 0.05);
        // Example: a 256 MB maximum heap gives 262144 KB times 0.05, about 13107 KB.
        lruCache = new f2(size, 1);
    }
}
