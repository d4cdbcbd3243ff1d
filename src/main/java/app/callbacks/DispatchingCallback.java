package app.callbacks;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.k0_2;

import app.databinding.PinBinding;
import app.ui.dialogs.DefaultDialogFragment;
import app.ui.dialogs.DialogConfig;
import app.livedata.ChangeTrackingLiveData;
import app.settings.pin.PinFragment;

import com.dalvezo.crackle.ui.settings.pin.PinView;
import com.mparticle.internal.KitManager;
import com.mparticle.internal.KitsLoadedCallback;
import com.mparticle.j0_2;

import da.o1_2;
import da.u0_2;
import da.v0_2;
import da.w0_2;
import da.x0_2;

import fc.o_2;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// One callback object for several listener types; kind selects the behaviour.
public final class DispatchingCallback implements AppDatabaseRepository.Callback, q.a_2, androidx.lifecycle.a0_2, o_2.a_2, o_2.b_2, j0_2 {
    /**
     * Set once by the chosen constructor. Each method branches on it, and first and second must
     * hold the types that constructor accepts, or the casts below throw ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 16 goes to the KitManager overload. Every other kind, in practice 17, goes to the
     * KitsLoadedCallback one.
     */
    @Override
    public final void a() {
        switch (kind) {
            case 16:
                com.mparticle.internal.d_2.b((com.mparticle.internal.d_2)first, (KitManager)second);
                return;
            default:
                com.mparticle.internal.d_2.a((com.mparticle.internal.d_2)first, (KitsLoadedCallback)second);
                return;
        }
    }

    /**
     * This ignores kind, so only the kind 10 constructor supplies first and second of the types
     * cast here.
     */
    @Override
    public final void g(Object listener, fc.l_2 flags) {
        ea.u_2.h((ea.u_2)first, (x0_2)second, (ea.v_2)listener, flags);
    }

    @Override
    public final void e(Object input) {
        // The default branch serves kind 6, the only constructor that takes a
        // ChangeTrackingLiveData.
        switch (kind) {
            default:
                final ChangeTrackingLiveData this$0 = (ChangeTrackingLiveData)first;
                final androidx.lifecycle.a0_2 $observer = (androidx.lifecycle.a0_2)second;
                final Object it = input;
                final int stableVersion = ChangeTrackingLiveData.I_VERSION;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($observer, "$observer");
                // The atomic swap from true to false lets each pending value reach the observer
                // once. A later call with no new value set falls through and delivers nothing.
                if (this$0.hasValue.compareAndSet(true, false)) {
                    $observer.e(it);
                    return;
                }
                break;
            case 5:
                final PinFragment pinFragment = (PinFragment)first;
                final List pinItems = (List)second;
                final String pin = (String)input;
                final int pinVersion = PinFragment.I_VERSION;
                Intrinsics.checkNotNullParameter(pinFragment, "this$0");
                Intrinsics.checkNotNullParameter(pinItems, "$pinItems");
                final int length = pin.length();
                // Once four or more characters are entered, focus leaves the pin slots for the
                // footer text.
                if (length >= 4) {
                    final ViewDataBinding binding = pinFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((PinBinding)binding).footerText.requestFocus();
                }
                // Each slot index is compared with the pin length, so the slot just after the last
                // entered character is selected. For example, pin "12" across four slots selects
                // slot 2.
                Iterator<Object> iterator = pinItems.iterator();
                int n = 0;
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    if (n < 0) {
                        cc.c_2.i();
                        throw null;
                    }
                    final PinView pinView = (PinView)next;
                    pinView.setSelected(n == length);
                    final Character value = (n >= 0 && n <= ef.q_2.M(pin)) ? Character.valueOf(pin.charAt(n)) : null;
                    String transformDigit;
                    // A slot with no matching character gets an empty digit rather than null.
                    if (value == null || (transformDigit = value.toString()) == null) {
                        transformDigit = "";
                    }
                    pinView.setDigit(transformDigit);
                    ++n;
                }
                return;
            // Kind 4 shows the dialog through the fragment's parent fragment manager. Kind 3 below
            // uses the activity's support fragment manager instead.
            case 4:
                final k0_2 $viewModel = (k0_2)first;
                final Fragment this_$receiver = (Fragment)second;
                final DialogConfig fragmentDialog = (DialogConfig)input;
                Intrinsics.checkNotNullParameter($viewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(this_$receiver, "$this_observeDialogs");
                // The runtime class of the view model is passed, not the dialog config received as
                // input.
                final cf.c_2 viewModelClass = we.y_2.a($viewModel.getClass());
                final FragmentManager parentFragmentManager = this_$receiver.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "this.parentFragmentManager");
                DefaultDialogFragment.show(viewModelClass, parentFragmentManager);
                return;
            case 3:
                final k0_2 $activityViewModel = (k0_2)first;
                final FragmentActivity this_$activity = (g.h_2)second;
                final DialogConfig activityDialog = (DialogConfig)input;
                Intrinsics.checkNotNullParameter($activityViewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(this_$activity, "$this_observeDialogs");
                final cf.c_2 activityViewModelClass = we.y_2.a($activityViewModel.getClass());
                final FragmentManager supportFragmentManager = this_$activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                DefaultDialogFragment.show(activityViewModelClass, supportFragmentManager);
                return;
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 7 to 15, except 10, arrive here. The default branch is kind 15.
        switch (kind) {
            case 7:
                final v0_2 state = (v0_2)first;
                final bc.m_2 selections = (bc.m_2)second;
                final x0_2.c_2 eventListener = (x0_2.c_2)listener;
                final int playerVersion = da.y_2.E;
                eventListener.onTracksChanged(state.h, selections);
                return;
            case 8:
                ea.u_2.v((ea.v_2.a_2)first, (wa.a_2)second, (ea.v_2)listener);
                return;
            case 9:
                ea.u_2.a((ea.v_2.a_2)first, (u0_2)second, (ea.v_2)listener);
                return;
            case 11:
                ea.u_2.P((ea.v_2.a_2)first, (gc.o_2)second, (ea.v_2)listener);
                return;
            case 12:
                ea.u_2.w((ea.v_2.a_2)first, (o1_2)second, (ea.v_2)listener);
                return;
            case 13:
                ea.u_2.m((ea.v_2.a_2)first, (w0_2)second, (ea.v_2)listener);
                return;
            case 14:
                ea.u_2.E((ea.v_2.a_2)first, (fa.d_2)second, (ea.v_2)listener);
                return;
            default:
                ea.u_2.A((ea.v_2.a_2)first, (x0_2.b_2)second, (ea.v_2)listener);
                return;
        }
    }

    /**
     * Each constructor fixes kind by its argument types. These numbers must stay in step with the
     * branches in a, e and invoke.
     */
    public DispatchingCallback(final ea.v_2.a_2 first, final w0_2 second) {
        this.kind = 13;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ea.u_2 first, final x0_2 second) {
        this.kind = 10;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ea.v_2.a_2 first, final x0_2.b_2 second) {
        this.kind = 15;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(final Object database) {
        final q1.h_2.b_2 query = (q1.h_2.b_2)this.first;
        final q.a_2 mapper = (q.a_2)this.second;
        final t1.d_2 statement = ((t1.a_2)database).F(query.f);
        // Binding positions are 1-based, so argument i fills placeholder i + 1. For example, the
        // first list entry binds to placeholder 1.
        for (int i = 0; i < query.g.size(); ++i) {
            final Object value = query.g.get(i);
            // A null argument is bound as SQL NULL rather than skipped.
            if (value == null) {
                statement.b0(i + 1);
            }
            else if (value instanceof Long) {
                statement.v(i + 1, (long)value);
            }
            else if (value instanceof Double) {
                statement.n(i + 1, (double)value);
            }
            else if (value instanceof String) {
                statement.j(i + 1, (String)value);
            }
            else {
                // A value of any other type is skipped, and its placeholder is left without a
                // binding.
                if (!(value instanceof byte[])) {
                    continue;
                }
                statement.x(i + 1, (byte[])value);
            }
        }
        return mapper.apply(statement);
    }

    public DispatchingCallback(final k0_2 $viewModel, final Fragment this_$receiver) {
        this.kind = 4;
        this.first = $viewModel;
        this.second = this_$receiver;
    }
    public DispatchingCallback(final k0_2 $viewModel, final g.h_2 this_$receiver) {
        this.kind = 3;
        this.first = $viewModel;
        this.second = this_$receiver;
    }
    public DispatchingCallback(final com.mparticle.internal.d_2 first, final KitsLoadedCallback second) {
        this.kind = 17;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final RepositoryRequest first, final AppDatabaseRepository second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final PinFragment first, final List second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final com.mparticle.internal.d_2 first, final KitManager second) {
        this.kind = 16;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final v0_2 first, final bc.m_2 second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ea.v_2.a_2 first, final o1_2 second) {
        this.kind = 12;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ea.v_2.a_2 first, final u0_2 second) {
        this.kind = 9;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ea.v_2.a_2 first, final fa.d_2 second) {
        this.kind = 14;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ea.v_2.a_2 first, final gc.o_2 second) {
        this.kind = 11;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ea.v_2.a_2 first, final wa.a_2 second) {
        this.kind = 8;
        this.first = first;
        this.second = second;
    }
    public DispatchingCallback(final ChangeTrackingLiveData first, final androidx.lifecycle.a0_2 second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }
}
