/*
 * Chainable builder contract taking numeric options and string params, exposing metadata and a
 * release step.
 */
package app.player;

public interface ConfigBuilder {

    ConfigBuilder withOption(String name, Number value);
    ConfigBuilder withParam(String name, String value);

    KeyValue getMetadata();

    void release();
}
