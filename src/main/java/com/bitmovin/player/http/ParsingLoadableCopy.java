/*
 * Rebuilds a ParsingLoadable from another's data source, spec, type and parser, carrying over its
 * current result, which setResult can then replace.
 */
package com.bitmovin.player.http;

import com.google.android.exoplayer2.upstream.ParsingLoadable;


public class ParsingLoadableCopy<T> extends ParsingLoadable<T> {
    public ParsingLoadableCopy(ParsingLoadable<T> parsingLoadable) {
        super(parsingLoadable.dataSource.a, parsingLoadable.dataSpec, parsingLoadable.type, parsingLoadable.parser);
        this.result = parsingLoadable.getResult();
    }

    public void setResult(T result) {
        this.result = result;
    }
}
