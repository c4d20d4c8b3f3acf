/*
 * An injector type with no methods. Hilt_SearchOnlineFragment only casts the component to it.
 */
package com.branobex.app.musicplayer.ui.search.online;

public interface SearchOnlineFragment_GeneratedInjector {
}
