/*
 * Chooses a FileSystemProvider once, when the class loads, and hands it out through a(). The flag
 * a.b selects wrapping the platform default provider, and otherwise d.a() supplies it.
 */
package j$.adapter;

import android.os.StrictMode;

import j$.desugar.sun.nio.fs.d;
import j$.nio.file.spi.FileSystemProvider;

import java.net.URI;
import java.nio.file.FileSystems;

public abstract class b {
    private static final FileSystemProvider defaultProvider;

    static {
        if (a.b) {
            defaultProvider = j$.nio.file.spi.b.A(FileSystems.getDefault().provider());
        } else {
            // Relax the thread policy so the provider may read from disk while loading
            if (a.c) {
                // The current policy is the builder's base, so only disk reads are added to it.
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().build());
            }
            defaultProvider = d.a();
        }
        defaultProvider.j(URI.create("file:///"));
    }

    public static FileSystemProvider a() {
        return defaultProvider;
    }
}
