package com.bitmovin.player.source;

import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.time.WindowInformation;

public final class PlayerEventCollectorKt {
    /**
     * Public entry point that passes everything unchanged to the internal collector.
     */
    public static final Object collectEvents(SourceStore sourceStore, ve.l_2 action, ne.d_2 continuation) {
        return collectEventsInternal(sourceStore, action, continuation);
    }

    // Collects window information updates from the store and hands each one to the action.
    private static final Object collectEventsInternal(SourceStore sourceStore,
            ve.l_2<? super WindowInformation, ke.m_2> action, ne.d_2<? super ke.m_2> continuation) {
        if_.y_2<WindowInformation> windowInformationFlow = sourceStore.getWindowInformation().getFlow();
        // The window flow is wrapped and passed through hf.h_2.j with argument 1 before it is
        // collected.
        if_.c_2 flow = hf.h_2.j(new if_.q_2(windowInformationFlow), 1);
        if_.d_2 collector = new if_.d_2() {
            public final Object onWindowInformation(WindowInformation windowInformation,
                    ne.d_2<? super ke.m_2> innerContinuation) {
                Object invokeResult = action.invoke(windowInformation);
                // A suspension marker from the action must be returned as is so this emit resumes
                // later.
                if (invokeResult == oe.a_2.COROUTINE_SUSPENDED) {
                    return invokeResult;
                }
                return ke.m_2.a;
            }

            @Override
            public Object emit(Object value, ne.d_2 innerContinuation) {
                return onWindowInformation((WindowInformation) value, innerContinuation);
            }
        };
        // A suspended result is passed back unchanged so the calling coroutine suspends instead of
        // treating collection as finished.
        Object collectResult = ((if_.l_2) flow).collect(collector, continuation);
        if (collectResult == oe.a_2.COROUTINE_SUSPENDED) {
            return collectResult;
        }
        return ke.m_2.a;
    }
}
