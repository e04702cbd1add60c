/* Stand-in for the component library's DefaultKeyGenerator: written from its callers in this tree. */
package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.KeyGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * The KeyGenerator in use everywhere. gen() gives module:group:key:part1:part2..., skipping the
 * parts that are null.
 */
public class DefaultKeyGenerator implements KeyGenerator {

    private static final String SEPARATOR = ":";

    private String module;
    private String group;
    private String key;
    private final List<String> appended = new ArrayList<>();

    public static DefaultKeyGenerator build() {
        return new DefaultKeyGenerator();
    }

    public static DefaultKeyGenerator build(String module, String group) {
        return build().setModule(module).setGroup(group);
    }

    public static DefaultKeyGenerator build(String module, String group, String key) {
        return build(module, group).setKey(key);
    }

    @Override
    public DefaultKeyGenerator copy() {
        DefaultKeyGenerator copy = new DefaultKeyGenerator();
        copy.module = module;
        copy.group = group;
        copy.key = key;
        copy.appended.addAll(appended);
        return copy;
    }

    @Override
    public DefaultKeyGenerator setModule(String module) {
        this.module = module;
        return this;
    }

    @Override
    public DefaultKeyGenerator setGroup(String group) {
        this.group = group;
        return this;
    }

    @Override
    public DefaultKeyGenerator setKey(String key) {
        this.key = key;
        return this;
    }

    /** The part is added as String.valueOf(part), so a null part becomes "null". */
    @Override
    public DefaultKeyGenerator appendKey(Object part) {
        appended.add(String.valueOf(part));
        return this;
    }

    @Override
    public String gen() {
        StringBuilder sb = new StringBuilder();
        add(sb, module);
        add(sb, group);
        add(sb, key);
        for (String part : appended) {
            add(sb, part);
        }
        return sb.toString();
    }

    private static void add(StringBuilder sb, String part) {
        if (part == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(SEPARATOR);
        }
        sb.append(part);
    }

    @Override
    public String toString() {
        return gen();
    }
}
