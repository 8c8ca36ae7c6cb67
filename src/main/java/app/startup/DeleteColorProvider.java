/*
 * Supplies, as a Function0, the color painted behind a card while it is swiped. It keeps the view
 * whose context resolves the color resource, plus a kind selector. Every case in both switches,
 * the default included, resolves the same startup_card_delete_background resource, so the kind
 * does not change the result. BaseCardViewHolder creates it with kind 0 and wraps it in a
 * LazyValue, which calls invoke.
 */
package app.startup;

import android.view.View;

import com.drarozo.fotoapp.R;

import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteColorProvider extends Lambda implements Function0 {

    public final int kind;
    public final View view;

    public DeleteColorProvider(View view, int kind) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.view = view;
    }

    /**
     * The color is read from the view's context at call time, so the view must be present whenever
     * the provider runs.
     */
    public final Integer getDeleteColor() {
        switch (this.kind) {
            case 0:
                return ContextCompat.getColor(this.view.getContext(), R.color.startup_card_delete_background);
            case 1:
                return ContextCompat.getColor(this.view.getContext(), R.color.startup_card_delete_background);
            case 2:
                return ContextCompat.getColor(this.view.getContext(), R.color.startup_card_delete_background);
            case 3:
                return ContextCompat.getColor(this.view.getContext(), R.color.startup_card_delete_background);
            case 4:
                return ContextCompat.getColor(this.view.getContext(), R.color.startup_card_delete_background);
            case 5:
                return ContextCompat.getColor(this.view.getContext(), R.color.startup_card_delete_background);
            default:
                return ContextCompat.getColor(this.view.getContext(), R.color.startup_card_delete_background);
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.getDeleteColor();
            }
            case 1: {
                return this.getDeleteColor();
            }
            case 2: {
                return this.getDeleteColor();
            }
            case 3: {
                return this.getDeleteColor();
            }
            case 4: {
                return this.getDeleteColor();
            }
            case 5: {
                return this.getDeleteColor();
            }
            default: {
                return this.getDeleteColor();
            }
        }
    }
}
