// Stand-in for the TextDrawable library's colour picker (not served): a fixed list of 20 colours
// from which callers pick one by a hash.
package palette;

import java.util.Arrays;
import java.util.List;

public final class ColorGenerator {
    public static final ColorGenerator DEFAULT = new ColorGenerator(Arrays.asList(
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB,
            0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784,
            0xFFAED581, 0xFFDCE775, 0xFFFFD54F, 0xFFFFB74D, 0xFFFF8A65,
            0xFFA1887F, 0xFF90A4AE, 0xFFD32F2F, 0xFF388E3C, 0xFF1976D2));

    public final List<Integer> colors;

    public ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }
}
