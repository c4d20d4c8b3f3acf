/*
 * Declares a public suggestion repository interface whose body holds no methods.
 */
package com.branobex.app.musicplayer.data.repository;

public interface SuggestionRepo {
}
