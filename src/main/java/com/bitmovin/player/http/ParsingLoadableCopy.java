package com.bitmovin.player.http;

import dc.e0_2;

public class ParsingLoadableCopy<T> extends e0_2<T> {
    /**
     * Starts with the given loadable's current result; setResult changes only this copy's field.
     */
    public ParsingLoadableCopy(e0_2<T> parsingLoadable) {
        super(parsingLoadable.dataSource.a, parsingLoadable.dataSpec, parsingLoadable.type, parsingLoadable.parser);
        this.result = parsingLoadable.getResult();
    }

    public void setResult(T result) {
        this.result = result;
    }
}
