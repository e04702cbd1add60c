/*
 * Deep-copies a list by writing it to an in-memory Java serialization stream and reading it back,
 * so the elements come back as new objects.
 */
package com.zennerix.fossicker.thirdparty.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 深拷贝：通过序列化复制对象，元素必须可序列化
 */
public final class DeepCopyUtil {

    private DeepCopyUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        // The output stream is closed before toByteArray so that all buffered bytes are flushed. A
        // non-serializable element throws NotSerializableException, which is an IOException.
        try (ObjectOutputStream out = new ObjectOutputStream(byteOut)) {
            out.writeObject(src);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()))) {
            return (List<T>) in.readObject();
        }
    }
}
