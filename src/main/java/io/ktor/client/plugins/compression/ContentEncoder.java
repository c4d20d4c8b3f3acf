/*
 * Type that BrotliEncoder implements to act as a Ktor content encoder.
 */
package io.ktor.client.plugins.compression;

public interface ContentEncoder {
}
