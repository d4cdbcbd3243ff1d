// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

/** Closed-caption style. */
public class TextFormat {
    public enum Font { DEFAULT, MONOSPACED_WITH_SERIFS, PROPORTIONAL_WITH_SERIFS, MONOSPACED_WITHOUT_SERIFS, PROPORTIONAL_WITHOUT_SERIFS, CASUAL, CURSIVE, SMALL_CAPITALS }

    public enum Size { DEFAULT, SMALL, MEDIUM, LARGE }

    public enum FontEdge { DEFAULT, RAISED, DEPRESSED, UNIFORM, DROP_SHADOW_RIGHT }

    public enum Color { DEFAULT, WHITE, BLACK, DARK_RED, BRIGHT_GREEN, BLUE, YELLOW, DARK_MAGENTA, CYAN }

    final Font mFont;
    final Size mSize;
    final FontEdge mFontEdge;
    final Color mFontColor, mBackgroundColor, mFillColor, mEdgeColor;
    final int mFontOpacity, mBackgroundOpacity, mFillOpacity;
    final String mBottomInset;

    TextFormat(TextFormatBuilder b) {
        mFont = b.mFont; mSize = b.mSize; mFontEdge = b.mFontEdge;
        mFontColor = b.mFontColor; mBackgroundColor = b.mBackgroundColor; mFillColor = b.mFillColor; mEdgeColor = b.mEdgeColor;
        mFontOpacity = b.mFontOpacity; mBackgroundOpacity = b.mBackgroundOpacity; mFillOpacity = b.mFillOpacity;
        mBottomInset = b.mBottomInset;
    }
}
