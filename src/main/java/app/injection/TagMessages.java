package app.injection;

/**
 * The message of a binding mapper's error about a view's tag.
 */
public final class TagMessages {
    private TagMessages() {
    }

    public static String message(String text, Object tag) {
        return text + tag;
    }
}
