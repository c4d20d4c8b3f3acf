// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException.
package org.schabi.newpipe.extractor.exceptions;

public class ContentNotAvailableException extends ParsingException {
    public ContentNotAvailableException(String message) {
        super(message);
    }

    public ContentNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
