// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

public class TextFormatBuilder {
    final TextFormat.Font mFont;
    final TextFormat.Size mSize;
    final TextFormat.FontEdge mFontEdge;
    final TextFormat.Color mFontColor, mBackgroundColor, mFillColor, mEdgeColor;
    final int mFontOpacity, mBackgroundOpacity, mFillOpacity;
    final String mBottomInset;

    public TextFormatBuilder(TextFormat.Font font, TextFormat.Size size, TextFormat.FontEdge fontEdge,
                             TextFormat.Color fontColor, TextFormat.Color backgroundColor, TextFormat.Color fillColor,
                             TextFormat.Color edgeColor, int fontOpacity, int backgroundOpacity, int fillOpacity,
                             String bottomInset) {
        mFont = font; mSize = size; mFontEdge = fontEdge;
        mFontColor = fontColor; mBackgroundColor = backgroundColor; mFillColor = fillColor; mEdgeColor = edgeColor;
        mFontOpacity = fontOpacity; mBackgroundOpacity = backgroundOpacity; mFillOpacity = fillOpacity;
        mBottomInset = bottomInset;
    }

    public TextFormat toTextFormat() {
        return new TextFormat(this);
    }
}
