/*
 * Copies edits from one print definition detail field straight into the fragment's current
 * PrintDefinition as the user types. The mode selects the field: 0 is width, 1 height, 2 marginX,
 * 3 marginY, and any other value the name. Only afterTextChanged does real work; the other two
 * callbacks only check their argument for null.
 */
package app.selvero;

import android.text.Editable;
import android.text.TextWatcher;

import app.exposure3.PrintDefinition;

import kotlin.jvm.internal.Intrinsics;

public final class SelveRoTextWatcher implements TextWatcher{
    public final SelveRoDetailFragment fragment;
    /**
     * One watcher instance is attached per field, with the field chosen by this value.
     */
    public final int mode;

    public SelveRoTextWatcher(SelveRoDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch(mode){
            case 0: {
                Intrinsics.checkNotNullParameter(s, "s");
                try {
                    // Text that does not parse, such as an empty field or a lone "-", throws and
                    // is swallowed, so width keeps its last parsed value. For example, clearing
                    // "12.5" leaves width at 12.5. parseDouble ignores surrounding whitespace, and
                    // "1e2" gives 100.
                    double parseDouble = Double.parseDouble(s.toString());
                    PrintDefinition printDefinition = fragment.getItem();
                    // With no current item this throws a NullPointerException, which the catch
                    // also swallows, so the edit is dropped.
                    Intrinsics.checkNotNull(printDefinition);
                    printDefinition.width = parseDouble;
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }
            case 1:{
                Intrinsics.checkNotNullParameter(s, "s");
                try {
                    // Height follows the same rules: unparsable text leaves the previous value in
                    // place.
                    double parseDouble2 = Double.parseDouble(s.toString());
                    PrintDefinition printDefinition2 = fragment.getItem();
                    Intrinsics.checkNotNull(printDefinition2);
                    printDefinition2.height = parseDouble2;
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }
            case 2:{
                Intrinsics.checkNotNullParameter(s, "s");
                try {
                    // marginX follows the same rules as width.
                    double parseDouble = Double.parseDouble(s.toString());
                    PrintDefinition printDefinition = fragment.getItem();
                    Intrinsics.checkNotNull(printDefinition);
                    printDefinition.marginX = parseDouble;
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(s, "s");
                try {
                    // marginY follows the same rules as width.
                    double parseDouble5 = Double.parseDouble(s.toString());
                    PrintDefinition printDefinition5 = fragment.getItem();
                    Intrinsics.checkNotNull(printDefinition5);
                    printDefinition5.marginY = parseDouble5;
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }
            default:{
                Intrinsics.checkNotNullParameter(s, "s");
                try {
                    PrintDefinition printDefinition6 = fragment.getItem();
                    Intrinsics.checkNotNull(printDefinition6);
                    // Any text is accepted as the name, including an empty string. Here the catch
                    // only matters when there is no current item.
                    String s2 = s.toString();
                    Intrinsics.checkNotNullParameter(s2, "<set-?>");
                    printDefinition6.name = s2;
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }
        }
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

        // There is nothing to do before a change in any mode; only the null check runs.
        switch(mode) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Values are taken from the finished text in afterTextChanged, so mid-edit notifications
        // are ignored.
        switch(mode) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
        }
    }
}
