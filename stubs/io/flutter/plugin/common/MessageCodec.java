/*
 * Stand-in for Flutter's MessageCodec (Flutter is an engine no registry serves): converts a message
 * to and from what a BinaryMessenger carries, which is a Java object here, not encoded bytes.
 */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
    Object encodeMessage(T message);

    T decodeMessage(Object message);
}
