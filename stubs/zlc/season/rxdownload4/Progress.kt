// Stands in for rxdownload4's zlc.season.rxdownload4.Progress (not served by any registry here),
// written from the app's callers: the bytes written so far and the file's full size.
package zlc.season.rxdownload4

/**
 * Holds only the two counts, unlike rxdownload4's Progress, which also offers percent() and
 * size-text helpers such as downloadSizeStr().
 */
class Progress(val downloadSize: Long = 0L, val totalSize: Long = 0L)
