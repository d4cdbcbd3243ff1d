/*
 * Resolves registrations in a state map and routes actions to their target stores: source actions
 * to the SourceStore named by the action's source id, player actions to the unnamed PlayerStore,
 * and system actions to the unnamed NetworkClient. An action whose target is not registered is
 * dropped without error.
 */
package com.bitmovin.player.source3;



import java.util.Map;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class StateStoreKt {
    private static final <T extends NamedKey<?>> T lookupState(Map<StoreRegistration, NamedKey<?>> states,
            KClass<T> stateClass, String name) {
        // Builds a temporary key from the requested class and name, which StoreRegistration
        // equality matches to the stored key. A missing key, or a value that is not a NamedKey,
        // yields null.
        Object state = states.get(new StoreRegistration(stateClass, name));
        if (state instanceof NamedKey) {
            return (T) state;
        } else {
            return null;
        }
    }

    public static final NamedKey findState(Map states, KClass stateClass, String id) {
        return lookupState(states, stateClass, id);
    }

    private static final void forwardSourceAction(StateStore $this$forwardSourceAction, SourceAction action) {
        // find rather than get, so a source action for an id with no registered SourceStore is
        // silently ignored.
        SourceStore sourceStore = (SourceStore) $this$forwardSourceAction
                .find(Reflection.getOrCreateKotlinClass(SourceStore.class), action.getSourceId());
        if (sourceStore != null) {
            sourceStore.dispatch(action);
        }
    }

    public static final void dispatchSourceAction(StateStore $this$dispatchSourceAction, SourceAction action) {
        forwardSourceAction($this$dispatchSourceAction, action);
    }

    private static final void forwardPlayerAction(StateStore $this$forwardPlayerAction, PlayerAction action) {
        // A null name selects the single unnamed PlayerStore registration.
        PlayerStore playerStore = (PlayerStore) $this$forwardPlayerAction
                .find(Reflection.getOrCreateKotlinClass(PlayerStore.class), null);
        if (playerStore != null) {
            playerStore.dispatch(action);
        }
    }

    public static final void dispatchPlayerAction(StateStore $this$dispatchPlayerAction, PlayerAction action) {
        forwardPlayerAction($this$dispatchPlayerAction, action);
    }

    private static final void forwardSystemAction(StateStore $this$forwardSystemAction, SystemAction action) {
        NetworkClient networkClient = (NetworkClient) $this$forwardSystemAction
                .find(Reflection.getOrCreateKotlinClass(NetworkClient.class), null);
        if (networkClient != null) {
            networkClient.dispatch(action);
        }
    }

    public static final void dispatchSystemAction(StateStore $this$dispatchSystemAction, SystemAction action) {
        forwardSystemAction($this$dispatchSystemAction, action);
    }
}
