package blog;

import app.blog.StartActionsProvider;
import app.startup.ActionClickListener;
import app.startup.ActionIconViewHolder;
import app.startup.IconActionCard;
import app.startup.StartupCallback;
import com.drarozo.android.fw.startup.NewStartupActivity;
import com.drarozo.fotoapp.R;
import torch.TorchUtils;

/**
 * Start card of the dynamic torch: its icon shows whether the torch is on, and a tap opens the
 * torch screen.
 */
public final class ContextClickListener implements StartupCallback {
    public final StartActionsProvider provider;

    public ContextClickListener(StartActionsProvider startActionsProvider) {
        this.provider = startActionsProvider;
    }

    @Override
    public void attach(NewStartupActivity activity) {
    }

    @Override
    public int getTitleResId() {
        return R.string.start_icon_action_torch_name;
    }

    @Override
    public int getIconResId() {
        return TorchUtils.getInstance().backend.isTorchOn() ? R.drawable.icon_torchOnButtonToolbar : R.drawable.ic_torch_off48;
    }

    @Override
    public ActionClickListener getClickListener() {
        return (ActionClickListener) this.provider.torchOnLazy.getValue();
    }

    @Override
    public int getDescriptionResId() {
        return R.string.start_icon_action_torch_name;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void bind(IconActionCard card, ActionIconViewHolder viewHolder) {
    }
}
