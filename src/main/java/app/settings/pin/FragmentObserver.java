/*
 * One observer class serves four sources for a PinFragment, and the kind given at construction
 * picks the behaviour. Kind 0 moves focus to the item list. Kind 1 turns adapter input on or off
 * by stage. Kind 2 handles events by notifying the callback and dismissing. Any other kind resets
 * selection, scroll and focus. The observed value is read only by kinds 1 and 2.
 */
package app.settings.pin;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.databinding.PinBinding;

import com.dalvezo.crackle.ui.settings.pin.PinVm;

public final class FragmentObserver implements Observer {
    /**
     * Fixed for the life of the instance; any value other than 0, 1 or 2 falls through to the
     * default branch.
     */
    public final int kind;
    public final PinFragment owner;

    public FragmentObserver(PinFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                ViewDataBinding binding = owner.binding;
                ((PinBinding) binding).itemList.requestFocus();
                return;
            }
            case 1: {
                PinVm.Stage stage = (PinVm.Stage) value;
                PinAdapter adapter = (PinAdapter) owner.adapter.getValue();
                // Input is disabled only while the stage is SURE, and notifyChanged makes the
                // adapter redraw with the new flag.
                adapter.inputEnabled = stage != PinVm.Stage.SURE;
                adapter.changeNotifier.notifyChanged();
                return;
            }
            case 2: {
                PinVm.Event event = (PinVm.Event) value;
                // A null event is ignored. CONFIRMED calls the callback, when one is set, before
                // dismissing, and CLOSED dismisses without calling it.
                if (event != null) {
                    switch (event) {
                        case CONFIRMED: {
                            PinCallback callback = owner.callback;
                            if (callback != null) {
                                callback.onPinConfirmed();
                            }
                            owner.dismiss();
                            break;
                        }
                        case CLOSED:
                            owner.dismiss();
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
            default: {
                ViewDataBinding binding = owner.binding;
                PinBinding pinBinding = (PinBinding) binding;
                // Scrolling to position 0 before requesting focus makes the first item the one
                // that receives focus.
                pinBinding.selectableView.setSelected(true);
                pinBinding.itemList.scrollToPosition(0);
                pinBinding.itemList.requestFocus();
                return;
            }
        }
    }
}
