/* Stand-in for the component library's KeyGenerator: written from its callers in this tree. */
package com.zennerix.newidea.component.redis;

/**
 * Builds a Redis key from module, group, key and appended parts. The setters change this instance
 * and return it, so callers copy a shared constant first.
 */
public interface KeyGenerator {

    /** A deep copy: later changes to the copy do not reach this instance. */
    KeyGenerator copy();

    KeyGenerator setModule(String module);

    KeyGenerator setGroup(String group);

    KeyGenerator setKey(String key);

    /** Adds one more segment after the existing ones. */
    KeyGenerator appendKey(Object part);

    /** The Redis key: the non-null segments joined by ':' (module:group:key:appended...). */
    String gen();
}
